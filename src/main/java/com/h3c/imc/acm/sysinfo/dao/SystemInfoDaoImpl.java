/*
 * Persists system information entities through the Spring Hibernate template: it reads by ID,
 * inserts, deletes, merges whole entities, and changes a single value with an HQL bulk update.
 */
package com.h3c.imc.acm.sysinfo.dao;

import com.h3c.imc.acm.entity.SystemInfo;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

public class SystemInfoDaoImpl extends HibernateDaoSupport implements SystemInfoDao
{

	@Override
	public SystemInfo readById(Long id)
	{
		// Returns null when no row has this ID.
		return getHibernateTemplate().get(SystemInfo.class, id);
	}

	@Override
	public void update(SystemInfo systemInfo)
	{
		getHibernateTemplate().merge(systemInfo);
	}
	
	@Override
	public void update(Long infoId, final String infoValue)
	{
        final Long id = infoId;
        // The bulk update goes straight to the database, so a SystemInfo already loaded in the
        // session keeps its old value; a null infoId fails at longValue.
        getHibernateTemplate().execute(new HibernateCallback() { 
                public final Object doInHibernate(Session session) { 
                    Query query = session.createQuery("update SystemInfo info set info.infoValue = :infoValue where info.infoId = :infoId"); 
                    return query.setString("infoValue", infoValue) 
                                .setLong("infoId", id.longValue())
                                .executeUpdate();
                }
            }); 
	}

	@Override
	public void insert(SystemInfo systemInfo)
	{
		getHibernateTemplate().save(systemInfo);
	}

	@Override
	public void delete(SystemInfo systemInfo)
	{
	    getHibernateTemplate().delete(systemInfo);
	}

}
