/*
 * Stores and queries CertiServer records through Hibernate and mirrors the CA DAO. Basic CRUD goes
 * straight to CommonDaoSupport. queryServerCertiCaList loads all rows with the highest id first.
 * checkServerCert counts rows that match serial number, issuer, subject and certiServerType
 * together. queryByCaId returns the rows of a single server certificate type.
 */
package com.h3c.imc.acm.certiconfig.dao;

import com.h3c.imc.acm.entity.CertiServer;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端证书DAO接口实现
 *
 */
public class CertiServerDaoImpl extends CommonDaoSupport implements CertiServerDao {

	@Override
	public void delete(CertiServer singleInfo) {
		super.delete(singleInfo);
	}

	@Override
	public void insert(CertiServer singleInfo) {
		super.insert(singleInfo);
	}


	@Override
	public CertiServer readByCaId(Long caId) {
		// Despite the method name, this reads by primary key through readById, so the argument has
		// to be the CertiServer id.
		CertiServer certiServer = (CertiServer) super.readById(CertiServer.class, caId);
		return certiServer;
	}

	@Override
	public void update(CertiServer singleInfo) {
		super.update(singleInfo);
	}

	/**
	 * 查询EAP客户端/WAPI客户端证书
	 *
	 * @return ListResult<CertiServer> 结果集
	 */
	@Override
	public ListResult<CertiServer> queryServerCertiCaList(){
	    // Loads the entire table ordered by id descending, and the ListResult total is the size of
	    // that list rather than a separate count.
	    String  hql = "From CertiServer ca order by id desc";
		List<CertiServer> list=new ArrayList<>();
		list = this.getHibernateTemplate().find(hql);
		ListResult<CertiServer> rs = new ListResult<>(list, list.size());
		return rs;
	}

	/**
	 * 校验是否重复 已存在重复EAP或WAPI客户端证书记录时：
	 * Serial Number、Subject、Issuer这三个字段均相同，则返回true;
	 * Serial Number、Subject、Issuer三个字段有一个不同，则返回false；
	 * @param serialNumber <br/>
	 *            序列号
	 * @param issuser <br/>
	 *            使用单位
	 * @param subject <br/>
	 *            主体
	 * @param certiServerType <br/>
	 *            certiServerType
	 * @return 存在重复返回true, 否则返回false
	 */
	@Override
	public Boolean checkServerCert(Long serialNumber, String issuser, String subject,Long certiServerType) {
		// Stays false when the query returns nothing, so only a positive count turns it true.
		Boolean checkRootCert = false;

		StringBuilder hql=new StringBuilder();
		hql.append("select count(*)");
		hql.append(" from ");
		hql.append(CertiServer.class.getSimpleName());
		hql.append(" c where c.serialNumber = ? and c.certiIssuser = ?");
		// certiServerType has no alias prefix, but HQL resolves it against the single entity c.
		// The four placeholders bind in the order serial number, issuer, subject, type.
		hql.append(" and c.certiSubject = ? and certiServerType = ?");
		List<Object> list = super.getHibernateTemplate().find(hql.toString(), new Object[]{serialNumber,issuser,subject,certiServerType});

		if (list != null && list.size() > 0) {
			// Hibernate returns count(*) as a Long. For example, a count of 1 gives f = 1 and the
			// result is true, while 0 gives false.
			long f = (long)list.get(0);
			checkRootCert = f>0;
		}
		return checkRootCert;
	}

	@Override
	public List<CertiServer> queryByCaId(Long certiServerType) {

		// Filters on the certiServerType property, not on an id, so the argument is a type value
		// and all certificates of that type are returned.
		return (List<CertiServer>) this.readByField(CertiServer.class, "certiServerType", certiServerType);
	}



}
