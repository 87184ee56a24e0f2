/*
 * Implements CustomTemplatePortalDao on CommonDaoSupport. Terminal-type listing uses HQL, id and
 * field lookups use the shared helpers, and writes use save and merge.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomTemplatePortal;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

public class CustomTemplatePortalDaoImpl extends CommonDaoSupport implements
		CustomTemplatePortalDao {

	/**
	 * terminalType fills the single positional placeholder, so templates of other terminal types
	 * are left out; results come in ascending id order.
	 */
	public List<CustomTemplatePortal> readAllByTerminal(String terminalType) {
		String hql = "from CustomTemplatePortal template where template.terminalType = ?"
				+ " order by template.id";

		List<CustomTemplatePortal> templatePortals = (List<CustomTemplatePortal>) getHibernateTemplate()
				.find(hql, terminalType);
		return templatePortals;
	}

	public CustomTemplatePortal readById(Long id) {
		CustomTemplatePortal portal = (CustomTemplatePortal) super.readById(
				CustomTemplatePortal.class, id);
		return portal;
	}

	public List<CustomTemplatePortal> readByField(String fieldName, String value) {
		List<CustomTemplatePortal> portalList = (List<CustomTemplatePortal>) super
				.readByField(CustomTemplatePortal.class, fieldName, value);
		return portalList;
	}

	public void insert(CustomTemplatePortal portalTemplate) {
		this.getHibernateTemplate().save(portalTemplate);
	}

	public void update(CustomTemplatePortal portalTemplate) {
		this.getHibernateTemplate().merge(portalTemplate);
	}

}
