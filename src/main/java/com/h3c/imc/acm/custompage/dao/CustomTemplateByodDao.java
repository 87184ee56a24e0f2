/*
 * Declares storage operations for BYOD page templates: listing by terminal type, lookup by id or
 * field, insert and update.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomTemplateByod;

import java.util.List;

public interface CustomTemplateByodDao {
	List<CustomTemplateByod> readAllByTerminal(String terminalType);

	CustomTemplateByod readById(Long id);

	List<CustomTemplateByod> readByField(String fieldName, String value);

	void insert(CustomTemplateByod byodTemplate);

	void update(CustomTemplateByod byodTemplate);

}
