package com.h3c.imc.acm.certiconfig.dao;

import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * 证书数据接口
 *
 */
public interface CertiCaDao {
	/**
	 * Looks the certificate up by primary key through readById, so caId is the CertiCa entity id.
	 */
	public CertiCa readByCaId(Long caId);

	public void insert(CertiCa certiCa);

	/**
	 * Takes the loaded entity, not an id, so callers read the record first with readByCaId.
	 */
	public void delete(CertiCa certiCa);

	/**
	 * Writes every mapped field of the entity passed in, so pass a fully populated object.
	 */
	public void update(CertiCa certiCa);

	/**
	 * 判断是否已经配置在ca
	 *
	 * @param caId
	 *            ca的ID
	 * @return true 已经存在，false不存在
	 */
	public boolean isConfigCaById(Long caId);


	/**
	 * EAP/WAPI证书列表
	 *
	 * @return ListResult<CertiCa> 结果集
	 */
	ListResult<CertiCa> queryRootCertiCaList();

	/**
	 * 校验是否重复 已存在重复第三方CA根证书记录时：<br/>
	 * 1.Serial Number、Subject、Issuer这三个字段均相同，则返回true;<br/>
	 * 2.Serial Number、Subject、Issuer三个字段有一个不同，则返回false；
	 * @param serialNumber <br/>
	 *            序列号
	 * @param certiIssuser <br/>
	 *            使用单位
	 * @param certiSubject <br/>
	 *            主体
	 * @param certiType <br/>
	 *            根证书还是crl
	 * @return 存在重复返回true, 否则返回false
	 */
	public Boolean checkRootCert(Long serialNumber,String certiIssuser,String certiSubject,Long certiType);

	/**
	 * 查询第三方CA根证书
	 *
	 * @param certiType
	 *           根证书还是crl
	 * @return 该类型的证书列表
	 */
	public List<CertiCa> queryRootCertiCaListByType(Long certiType);



}
