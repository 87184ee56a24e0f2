/*
 * Declares storage for portal service types: insert one, delete a given set, read all.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.portal.entity.PortalServiceType;

import java.util.List;
import java.util.Set;

public interface PortalServiceTypeDao {

    public void insert(PortalServiceType obj);

    public void deleteAll(Set<PortalServiceType> types);

    public List<PortalServiceType> readAll();

}
