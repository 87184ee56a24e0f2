/*
 * Stores LdapADConfig rows through the Spring HibernateTemplate inherited from CommonDaoSupport.
 * Plain create, read, update and delete calls go to the template or the base class. The
 * configId-based methods either read by the configId field or run small HQL queries inside a
 * HibernateCallback, so the template opens and handles the session.
 */
package com.h3c.imc.acm.ldapconfig.dao;

import com.h3c.imc.acm.entity.LdapADConfig;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class LdapADConfigDaoImpl extends CommonDaoSupport implements LdapADConfigDao {
   
    @Override
    public void insert(LdapADConfig ldapADConfig) {
        this.getHibernateTemplate().save(ldapADConfig);
    }

    @Override
    public List<LdapADConfig> readAll() {
        return this.getHibernateTemplate().loadAll(LdapADConfig.class);
    }
    
    @Override
    public LdapADConfig readById(Long id) {
        // HibernateTemplate.get returns null when no row has this id rather than throwing.
        return this.getHibernateTemplate().get(LdapADConfig.class, id);
    }
    
    @Override
    public void update(LdapADConfig ldapADConfig) {
        super.update(ldapADConfig);
    }
    
    @Override
    public void delete(LdapADConfig ldapADConfig) {
        super.delete(ldapADConfig);
    }

	@Override
	public List<LdapADConfig> queryLdapADConfigById(long configId) {
		List<LdapADConfig> objs = readByField(LdapADConfig.class, "configId", configId);
		return objs;
	}

	@Override
	public void deleteLdapADConfigById(Long configId) {
		// Removes rows one at a time through delete, so an unknown configId finds an empty list
		// and removes nothing.
		List<LdapADConfig> objs = queryLdapADConfigById(configId);
		for (LdapADConfig obj : objs) {
			delete(obj);
		}
	}
	
	@Override
	public List<Long> queryServiceId(final Long configId, final String groupDN){
		List<Long> serviceIds = (List<Long>) this.getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(final Session session) {
				String hql = "select serviceId from LdapADConfig where configId = :configId and groupDN = :groupDN";
				Query query = session.createQuery(hql);
				// setLong takes a primitive long, so configId must not be null here.
				query.setLong("configId", configId);
				query.setString("groupDN", groupDN);
				return query.list();
			}
		});
		return serviceIds;
	}
	
	@Override
	public List<String> queryDistinctDNById(final Long configId){
		List<String> distinctDNs = (List<String>) this.getHibernateTemplate()
				.execute(new HibernateCallback() {
					public final Object doInHibernate(final Session session) {
						// distinct keeps each groupDN once per configId, e.g. three rows carrying
						// two different DNs give a two-element list.
						String hql = "select distinct(groupDN) from LdapADConfig where configId = :configId";
						Query query = session.createQuery(hql);
						query.setLong("configId", configId);
						return query.list();
					}
				});
		return distinctDNs;
	}

}
