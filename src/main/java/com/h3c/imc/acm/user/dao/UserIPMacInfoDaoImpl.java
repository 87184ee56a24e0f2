/*
 * Stores UserIPMACInfo entities through HibernateTemplate. Single records go through per-entity
 * calls, while bulk reads and deletes use HQL keyed by the owning AcmUser.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserIPMacInfoDaoImpl extends CommonDaoSupport implements UserIPMacInfoDao {
	@Override
	public UserIPMACInfo readById(Long id) {
		return (UserIPMACInfo) super.readById(UserIPMACInfo.class, id);
	}
	
	@Override
	public void insert(UserIPMACInfo userIPMACInfo) {
		getHibernateTemplate().save(userIPMACInfo);
	}

	@Override
	public void update(UserIPMACInfo userIPMACInfo) {
		// update reattaches the given instance, so Hibernate rejects it if a different object with
		// the same id is already in the session.
		getHibernateTemplate().update(userIPMACInfo);
	}

	@Override
	public void delete(UserIPMACInfo userIPMACInfo) {
		getHibernateTemplate().delete(userIPMACInfo);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<UserIPMACInfo> readByUser(AcmUser acmUser) {
		return getHibernateTemplate().findByNamedParam(
				"from UserIPMACInfo where acmUser = :acmUser", "acmUser",acmUser);
	}

	@Override
	public void deleteByUser(final AcmUser acmUser) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
                // The bulk delete runs directly in the database. UserIPMACInfo objects already
                // loaded, for example by readByUser, stay in the session.
                String hql="delete from UserIPMACInfo where acmUser = :acmUser";
                Query query = session.createQuery(hql).setParameter("acmUser", acmUser);
                return query.executeUpdate();
            }
        });
	}
}
