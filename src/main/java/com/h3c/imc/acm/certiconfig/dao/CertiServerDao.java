package com.h3c.imc.acm.certiconfig.dao;

import com.h3c.imc.acm.entity.CertiServer;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * 客户端证书数据接口
 *
 */
public interface CertiServerDao {

	/**
	 * Adds one client certificate row. Use checkServerCert first to avoid a second row with the
	 * same serial, issuer, subject and type.
	 */
	public void insert(CertiServer singleInfo);

	public void delete(CertiServer singleInfo);

	public void update(CertiServer singleInfo);

	/**
	 * Reads the CertiServer by its own primary key through readById.
	 */
	public CertiServer readByCaId(Long caId);
	/**
	 * 查询EAP客户端/WAPI客户端证书
	 *
	 * @return ListResult<CertiServer> 结果集
	 */
	ListResult<CertiServer> queryServerCertiCaList();
	/**
	 * 查询EAP客户端/WAPI客户端证书
	 *
	 * @param certiServerType 证书类型
	 * @return List<CertiServer> 结果集
	 */
	List<CertiServer> queryByCaId(Long certiServerType);
	/**
	 * 校验是否重复 已存在重复EAP或WAPI客户端证书记录时：
	 * Serial Number、Subject、Issuer这三个字段均相同，则返回true;
	 * Serial Number、Subject、Issuer三个字段有一个不同，则返回false；
	 * @param serialNumber <br/>
	 *            序列号
	 * @param certiIssuser <br/>
	 *            使用单位
	 * @param certiSubject <br/>
	 *            主体
	 * @param certiServerType <br/>
	 *            certiServerType
	 * @return 存在重复返回true, 否则返回false
	 */
	public Boolean checkServerCert(Long serialNumber,String certiIssuser,String certiSubject,Long certiServerType);
}
