/*
 * Implements CustomTemplateByodDao on CommonDaoSupport. Terminal-type listing uses HQL, id and
 * field lookups use the shared helpers, and writes use save and merge.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomTemplateByod;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

public class CustomTemplateByodDaoImpl extends CommonDaoSupport implements
		CustomTemplateByodDao {

	/**
	 * terminalType fills the single positional placeholder, so templates of other terminal types
	 * are left out; results come in ascending id order.
	 */
	public List<CustomTemplateByod> readAllByTerminal(String terminalType) {
		String hql = "from CustomTemplateByod template where template.terminalType = ?"
				+ " order by template.id";

		List<CustomTemplateByod> templateByods = (List<CustomTemplateByod>) getHibernateTemplate()
				.find(hql, terminalType);
		return templateByods;
	}

	public CustomTemplateByod readById(Long id) {
		CustomTemplateByod byod = (CustomTemplateByod) super.readById(
				CustomTemplateByod.class, id);
		return byod;
	}

	public List<CustomTemplateByod> readByField(String fieldName, String value) {
		List<CustomTemplateByod> byodList = (List<CustomTemplateByod>) super
				.readByField(CustomTemplateByod.class, fieldName, value);
		return byodList;
	}

	public void insert(CustomTemplateByod byodTemplate) {
		this.getHibernateTemplate().save(byodTemplate);
	}

	public void update(CustomTemplateByod byodTemplate) {
		this.getHibernateTemplate().merge(byodTemplate);
	}

}
