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
	 * @param caCert
	 * @param serverCert
	 * @param serverPriKey
	 * @param clientCert
	 * @param clientPriKey
	 * @return
	 */
	public AcmException verifyCertiFile(Certificate caCert,Certificate serverCert,
			Certificate serverPriKey,Certificate clientCert,Certificate clientPriKey);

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
	 * @param caCert
	 * @param cert
	 */
	void verifyCertiFile(Certificate caCert,Certificate cert);
}
