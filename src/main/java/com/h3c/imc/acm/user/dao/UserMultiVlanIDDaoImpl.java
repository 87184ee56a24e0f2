/*
 * Clears a user's UserMultiVlan rows with one bulk HQL delete bound to the AcmUser entity, run
 * inside a HibernateCallback. The row count from executeUpdate is discarded, and loaded instances
 * stay in the session.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.common.CommonDaoSupport;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserMultiVlanIDDaoImpl extends CommonDaoSupport implements UserMultiVlanIDDao{
	@Override
	public void deleteByUser(final AcmUser acmUser) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {
                String hql="delete from UserMultiVlan where acmUser = :acmUser";
                Query query = session.createQuery(hql).setParameter("acmUser", acmUser);
                return query.executeUpdate();
            }
        });	    
	}
}
