/*
 * Stores and queries CertiCa records through Hibernate. Insert, delete, update and read by id go
 * straight to the inherited CommonDaoSupport methods. The list query loads every row, newest id
 * first, and wraps them with their count. The duplicate check counts rows that match serial
 * number, issuer, subject and type all at once.
 */
package com.h3c.imc.acm.certiconfig.dao;

import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 证书DAO接口实现
 *
 */
public class CertiCaDaoImpl extends CommonDaoSupport implements CertiCaDao{

	@Override
	public void delete(CertiCa certiCa) {
		super.delete(certiCa);

	}

	@Override
	public void insert(CertiCa certiCa) {
		super.insert(certiCa);
	}

	@Override
	public boolean isConfigCaById(Long caId) {
		return false;
	}

	@Override
	public CertiCa readByCaId(Long caId) {
		// Looks up by primary key through readById, so caId has to be the CertiCa id, and the
		// untyped result is cast to CertiCa.
		CertiCa certiCa = (CertiCa) super.readById(CertiCa.class, caId);
		return certiCa;
	}

	@Override
	public void update(CertiCa certiCa) {
		super.update(certiCa);
	}

	@Override
	public ListResult<CertiCa> queryRootCertiCaList(){
	    // Sorting by id descending puts the highest ids first. The whole table is loaded, so the
	    // total stored in ListResult is just the list size and no separate count query runs.
	    String  hql = "From CertiCa ca order by id desc";
		List<CertiCa> list=new ArrayList<>();
		list = this.getHibernateTemplate().find(hql);
		ListResult<CertiCa> rs = new ListResult<>(list, list.size());
		return rs;
	}

	@Override
	public Boolean checkRootCert(Long serialNumber, String issuser, String subject,Long certiType) {
		Boolean checkRootCert = false;
		StringBuilder hql=new StringBuilder();
		// A Hibernate count(*) query returns one row holding a Long, which is why the first
		// element is cast to long below.
		hql.append("select count(*)");
		hql.append(" from ");
		hql.append(CertiCa.class.getSimpleName());
		hql.append(" c where c.serialNumber = ? and c.certiIssuser = ?");
		hql.append(" and c.certiSubject = ? and certiType = ?");
		// The values bind to the ? placeholders by position: serial number, issuer, subject, type.
		// Reordering either the array or the where clauses would compare values against the wrong
		// columns.
		List<Object> list = super.getHibernateTemplate().find(hql.toString(), new Object[]{serialNumber,issuser,subject,certiType});
		if (list != null && list.size() > 0) {
			long f = (long)list.get(0);
			// For example, two matching rows give f = 2 and the method returns true. A count of 0,
			// or an empty or null result, leaves the initial false.
			checkRootCert = f>0;
		}
		return checkRootCert;
	}

	@Override
	public List<CertiCa> queryRootCertiCaListByType(Long certiType){
		return (List<CertiCa>) this.readByField(CertiCa.class, "certiType", certiType);
	}

}
