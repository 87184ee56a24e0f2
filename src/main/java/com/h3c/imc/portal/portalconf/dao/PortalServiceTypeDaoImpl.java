/*
 * Implements service-type storage on the base class's Hibernate template. Insert saves one entity,
 * readAll loads every stored row of the type, and deleteAll passes the set to the base class.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.portal.entity.PortalServiceType;

import java.util.List;
import java.util.Set;

public class PortalServiceTypeDaoImpl extends CommonDaoSupport implements PortalServiceTypeDao {

    @Override
    public void insert(PortalServiceType obj) {
        getHibernateTemplate().save(obj);
    }

    @Override
    public void deleteAll(Set<PortalServiceType> set) {
        super.deleteAll(set);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<PortalServiceType> readAll() {
        return getHibernateTemplate().loadAll(PortalServiceType.class);
    }
}
