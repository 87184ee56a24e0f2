/*
 * Declares storage operations for pre-registration page templates: listing by terminal type,
 * lookup by id or field, insert and update.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomTemplatePrereg;

import java.util.List;

public interface CustomTemplatePreregDao {
	List<CustomTemplatePrereg> readAllByTerminal(String terminalType);

	CustomTemplatePrereg readById(Long id);

	List<CustomTemplatePrereg> readByField(String fieldName, String value);

	void insert(CustomTemplatePrereg preregTemplate);

	void update(CustomTemplatePrereg preregTemplate);
}
