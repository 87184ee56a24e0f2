/*
 * Implements CustomSelfserviceForMobileDao on CommonDaoSupport in the same way as the non-mobile
 * DAO. Both list reads are HQL ordered by ascending id, lookups use the shared readById and
 * readByField helpers, and writes call save, merge and delete on the Hibernate template.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomSelfserviceLinkForMobile;
import com.h3c.imc.acm.entity.CustomSelfservicePropForMobile;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

public class CustomSelfserviceForMobileDaoImpl extends CommonDaoSupport
		implements CustomSelfserviceForMobileDao {

	public List<CustomSelfservicePropForMobile> readAll() {
		String hql = "from CustomSelfservicePropForMobile order by id asc";
		List<CustomSelfservicePropForMobile> propList = super.readByHql(hql);
		return propList;
	}

	public CustomSelfservicePropForMobile readById(Long id) {
		CustomSelfservicePropForMobile prop = (CustomSelfservicePropForMobile) super
				.readById(CustomSelfservicePropForMobile.class, id);
		return prop;
	}

	public void insert(CustomSelfservicePropForMobile prop) {
		// save assigns the generated identifier to prop and makes it persistent.
		this.getHibernateTemplate().save(prop);
	}

	public void update(CustomSelfservicePropForMobile prop) {
		// merge copies prop's state onto the persistent instance with the same id; prop itself
		// stays detached.
		this.getHibernateTemplate().merge(prop);
	}

	public void delete(CustomSelfservicePropForMobile prop) {
		this.getHibernateTemplate().delete(prop);
	}

	public List<CustomSelfserviceLinkForMobile> readAllLink() {
		String hql = "from CustomSelfserviceLinkForMobile order by id asc";
		List<CustomSelfserviceLinkForMobile> linkList = super.readByHql(hql);
		return linkList;
	}

	public CustomSelfserviceLinkForMobile readByLinkId(Long linkId) {
		CustomSelfserviceLinkForMobile link = (CustomSelfserviceLinkForMobile) super
				.readById(CustomSelfserviceLinkForMobile.class, linkId);
		return link;
	}

	/**
	 * Returns the first link whose linkName matches, or null when none does. If several share a
	 * name, which one comes first is not ordered here.
	 */
	public CustomSelfserviceLinkForMobile readByLinkName(String linkName) {
		List<CustomSelfserviceLinkForMobile> linkList = (List<CustomSelfserviceLinkForMobile>) super
				.readByField(CustomSelfserviceLinkForMobile.class, "linkName",
						linkName);
		if (linkList != null && linkList.size() > 0) {
			return linkList.get(0);
		}
		return null;
	}

	public void insert(CustomSelfserviceLinkForMobile link) {
		this.getHibernateTemplate().save(link);
	}

	public void update(CustomSelfserviceLinkForMobile link) {
		this.getHibernateTemplate().merge(link);
	}

	public void delete(CustomSelfserviceLinkForMobile link) {
		this.getHibernateTemplate().delete(link);
	}

	/**
	 * customId is passed as a Long to readByField, unlike the String name used in readByLinkName.
	 */
	public List<CustomSelfserviceLinkForMobile> readByCustomId(Long customId) {
		List<CustomSelfserviceLinkForMobile> linkList = (List<CustomSelfserviceLinkForMobile>) super
				.readByField(CustomSelfserviceLinkForMobile.class, "customId",
						customId);
		return linkList;
	}
}
