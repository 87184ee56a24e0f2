package com.h3c.imc.acm.acmservice.func;

import com.h3c.imc.acm.entity.AcmServiceTemplate;

/**
 * Callbacks run after a service template is added, modified or deleted, registered through
 * AcmServiceMgr.registerCallbackMgr. Each returns an int; only modify also receives the service
 * name.
 */
public interface AcmServiceCallbackMgr {
	
	/**
	 * 增加认证服务后的回调函数
	 * 
	 * @param serviceTmp
	 * @return
	 */
	public int acmServiceTemplateAddProc(AcmServiceTemplate serviceTmp, String opt, String pageId) ;
	
	/**
	 * 修改认证服务后的回调函数
	 * 
	 * @param serviceTmp
	 * @return
	 */
	public int acmServiceTemplateModifyProc(AcmServiceTemplate serviceTmp, String opt, String pageId, String serviceName);
	
	/**
	 * 删除认证服务后的回调函数
	 * 
	 * @param serviceTmp
	 * @return
	 */
	public int acmServiceTemplateDelProc(AcmServiceTemplate serviceTmp, String opt, String pageId);
	
	
}
