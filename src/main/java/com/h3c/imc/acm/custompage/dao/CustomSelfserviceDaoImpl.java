/*
 * Implements CustomSelfserviceDao on CommonDaoSupport. Both list reads are HQL ordered by
 * ascending id, lookups go through the shared readById and readByField helpers, and writes call
 * the Hibernate template's save, merge and delete directly.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomSelfserviceLink;
import com.h3c.imc.acm.entity.CustomSelfserviceProp;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

public class CustomSelfserviceDaoImpl extends CommonDaoSupport implements
		CustomSelfserviceDao {

	public List<CustomSelfserviceProp> readAll() {
		StringBuilder hql = new StringBuilder();
		hql.append("from CustomSelfserviceProp order by id asc");
		List<CustomSelfserviceProp> propList = super.readByHql(hql.toString());
		return propList;
	}

	public CustomSelfserviceProp readById(Long id) {
		CustomSelfserviceProp prop = (CustomSelfserviceProp) super.readById(
				CustomSelfserviceProp.class, id);
		return prop;
	}

	public void insert(CustomSelfserviceProp prop) {
		// save assigns the generated identifier to prop and makes it persistent.
		this.getHibernateTemplate().save(prop);
	}

	public void update(CustomSelfserviceProp prop) {
		// merge copies prop's state onto the persistent instance with the same id; prop itself
		// stays detached.
		this.getHibernateTemplate().merge(prop);
	}

	public void delete(CustomSelfserviceProp prop) {
		this.getHibernateTemplate().delete(prop);
	}

	public List<CustomSelfserviceLink> readAllLink() {
		StringBuilder hql = new StringBuilder();
		hql.append("from CustomSelfserviceLink order by id asc");
		List<CustomSelfserviceLink> linkList = super.readByHql(hql.toString());
		return linkList;
	}

	public CustomSelfserviceLink readByLinkId(Long linkId) {
		CustomSelfserviceLink link = (CustomSelfserviceLink) super.readById(
				CustomSelfserviceLink.class, linkId);
		return link;
	}

	/**
	 * Returns the first link whose linkName matches, or null when none does. If several share a
	 * name, which one comes first is not ordered here.
	 */
	public CustomSelfserviceLink readByLinkName(String linkName) {
		List<CustomSelfserviceLink> linkList = (List<CustomSelfserviceLink>) super
				.readByField(CustomSelfserviceLink.class, "linkName", linkName);
		if (linkList != null && linkList.size() > 0) {
			return linkList.get(0);
		}
		return null;
	}

	public void insert(CustomSelfserviceLink link) {
		this.getHibernateTemplate().save(link);
	}

	public void update(CustomSelfserviceLink link) {
		this.getHibernateTemplate().merge(link);
	}

	public void delete(CustomSelfserviceLink link) {
		this.getHibernateTemplate().delete(link);
	}

	/**
	 * customId is passed as a Long to readByField, unlike the String values used by the other
	 * field lookups.
	 */
	public List<CustomSelfserviceLink> readByCustomId(Long customId) {
		List<CustomSelfserviceLink> linkList = (List<CustomSelfserviceLink>) super
				.readByField(CustomSelfserviceLink.class, "customId", customId);
		return linkList;
	}
}
