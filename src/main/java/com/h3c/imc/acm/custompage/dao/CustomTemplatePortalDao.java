/*
 * Declares storage operations for portal page templates: listing by terminal type, lookup by id or
 * field, insert and update.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomTemplatePortal;

import java.util.List;

public interface CustomTemplatePortalDao {
	List<CustomTemplatePortal> readAllByTerminal(String terminalType);

	CustomTemplatePortal readById(Long id);

	List<CustomTemplatePortal> readByField(String fieldName, String value);

	void insert(CustomTemplatePortal portalTemplate);

	void update(CustomTemplatePortal portalTemplate);
}
