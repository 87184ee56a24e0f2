package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.Certificate;

/*******************************************************************************
 * 证书管理层接口类
 * 
 * 
 */
public interface CertiConfigMgr {

	/**
	 * 校验证书文件
	 * 
	 * @param nsServer
	 * @param nsPrivacy
	 * @param nskeyfileRoot
	 * @param nsRoot
	 * @param nsCerPkcs12
	 * @return
	 */
	public AcmException verifyCertiFile(Certificate nsServer,Certificate nsPrivacy,
			Certificate nskeyfileRoot,Certificate nsRoot,Certificate nsCerPkcs12);

	/**
	 * verify the CA file
	 * 
	 * @param cert
	 * @return
	 */
	public String verifyCaCertiFile(Certificate cert);
	
	/**
	 * 根据ca证书verify签名服务器证书
	 * 
	 * @param nsServer
	 * @param nskeyfileRoot
	 */
	void verifyCertiFile(Certificate nsServer,Certificate nskeyfileRoot);
}
