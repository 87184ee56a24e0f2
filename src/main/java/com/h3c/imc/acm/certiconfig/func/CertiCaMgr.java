package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * Manages root CA certificates and their CRLs.
 */
public interface CertiCaMgr {	
	
	/**认证类型ID：EAP*/
	public final static Long ID_EAP = 100L;
	
	/**认证类型ID：WAPI*/
	public final static Long ID_WAPI = 200L;
	
	/**
	 * CRL update types 1 to 4.
	 */
	static final int TYPE_CRL_UPDATE_MANUAL = 1;
	
	static final int TYPE_CRL_UPDATE_HTTP = 2;
	
	static final int TYPE_CRL_UPDATE_LDAP = 3;
	
	static final int TYPE_CRL_UPDATE_HTTPS = 4;
	
	/**
	 * 获取CA证书信息
	 * 
	 * @param id
	 * @return
	 */
	CertiCa readByCaId(Long id);
	
	/**
	 * 增加CA证书
	 * 
	 * @param vo
	 */
	void addCertiCa(CertiCa vo);
	
	/**
	 * 删除CA证书
	 * 
	 * @param vo
	 * @return
	 */
	boolean delCertiCa(CertiCa vo);
	
	/**
	 * 校验证书文件
	 * 
	 * @param vo
	 * @return
	 */
	CheckCertFileResult parseCertRoot(CertiCa vo);
	
	/**
	 * 更新crl
	 * 
	 * @param checkCrlFileResult
	 * @param id
	 */
	void updateCrl(CheckCertFileResult checkCrlFileResult, Long id);
	
	
	/**
	 * With saveCaNot false, the stored CRL result, type and failure reason are left unchanged.
	 */
	void updateCrl(CheckCertFileResult checkCrlFileResult, Long caId, boolean saveCaNot); 
	
	/**
	 * 修改系统参数
	 * @param parameter
	 * @return void
	 */
	void updateSystemParameter(Parameter parameter);
	
	/**
	 * 查询CA证书列表
	 * 
	 * @return
	 */
	ListResult<CertiCa> queryRootCertiCaList();
	
	/**
     * 根据认证类型查询CA证书
	 * 
	 * @param type
     * @return
     */
	List<CertiCa> queryRootCertiCaListByType(Long type);
}
