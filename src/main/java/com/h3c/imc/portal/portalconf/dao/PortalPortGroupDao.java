/*
 * Declares the persistence contract for PortalPortGroup. It covers single-entity writes, lookups
 * that return one group or a list for a given key, and a paged search that builds a ListResult
 * from a query condition and a PageCondition.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalPortGroup;
import com.h3c.imc.portal.entity.PortalPortGroupQueryCondition;

import java.util.List;

public interface PortalPortGroupDao {

	public void insert(PortalPortGroup portalPortGroup);

	public void delete(PortalPortGroup portalPortGroup);

	void update(PortalPortGroup portalPortGroup);

	List<PortalPortGroup> readAll();

	List<PortalPortGroup> readByCustomId(Long customId);

	List<PortalPortGroup> readByDeviceId(Long deviceId);

	PortalPortGroup readById(Long id);

	PortalPortGroup readByName(String name);

	ListResult readPortalPortGroupList(PortalPortGroupQueryCondition condition,
			PageCondition page);

}
