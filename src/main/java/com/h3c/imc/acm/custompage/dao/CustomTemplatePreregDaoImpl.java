/*
 * Implements CustomTemplatePreregDao on CommonDaoSupport. Terminal-type listing uses HQL, id and
 * field lookups use the shared helpers, and writes use save and merge.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomTemplatePrereg;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

public class CustomTemplatePreregDaoImpl extends CommonDaoSupport implements
		CustomTemplatePreregDao {

	/**
	 * terminalType fills the single positional placeholder, so templates of other terminal types
	 * are left out; results come in ascending id order.
	 */
	public List<CustomTemplatePrereg> readAllByTerminal(String terminalType) {
		String hql = "from CustomTemplatePrereg template where template.terminalType = ?"
				+ " order by template.id";

		List<CustomTemplatePrereg> templatePreregs = (List<CustomTemplatePrereg>) getHibernateTemplate()
				.find(hql, terminalType);
		return templatePreregs;
	}

	public CustomTemplatePrereg readById(Long id) {
		CustomTemplatePrereg prereg = (CustomTemplatePrereg) super.readById(
				CustomTemplatePrereg.class, id);
		return prereg;
	}

	public List<CustomTemplatePrereg> readByField(String fieldName, String value) {
		List<CustomTemplatePrereg> preregList = (List<CustomTemplatePrereg>) super
				.readByField(CustomTemplatePrereg.class, fieldName, value);
		return preregList;
	}

	public void insert(CustomTemplatePrereg preregTemplate) {
		this.getHibernateTemplate().save(preregTemplate);
	}

	public void update(CustomTemplatePrereg preregTemplate) {
		this.getHibernateTemplate().merge(preregTemplate);
	}

}
