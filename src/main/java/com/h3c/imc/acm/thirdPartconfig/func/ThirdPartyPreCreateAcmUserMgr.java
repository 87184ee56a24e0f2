package com.h3c.imc.acm.thirdPartconfig.func;

/**
 * 预生成外部认证用于ACM用户
 */
public interface ThirdPartyPreCreateAcmUserMgr {
	
	/**
	 * 预生成用户
	 */
	public void createPreAcmUser();
	
	/**
	 * 删除预生成的ACM用户
	 */
	public void deletePreCreateAcmUser(Long id);
}
