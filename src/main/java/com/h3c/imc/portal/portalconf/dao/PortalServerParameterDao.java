/*
 * Declares an update, plus lookups by id or by name, for portal server parameter records.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.portal.entity.PortalServerParameter;

public interface PortalServerParameterDao {

	public void update(PortalServerParameter portalServerParameter);

	public PortalServerParameter readById(Long serverParameterId);

	public PortalServerParameter readByName(String serverParameterName);
}
