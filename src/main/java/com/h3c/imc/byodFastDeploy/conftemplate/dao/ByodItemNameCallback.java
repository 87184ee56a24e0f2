/*
 * Runs the HQL built by ByodItemDaoImpl.isNameExist inside a Hibernate session and returns the one
 * matching ByodItem or null. It binds the lowercased name, and binds the id to exclude only when
 * one was given.
 */
package com.h3c.imc.byodFastDeploy.conftemplate.dao;

import com.h3c.imc.byodFastDeploy.entity.ByodItem;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

final class ByodItemNameCallback implements HibernateCallback<ByodItem> {
	/**
	 * 对表对象进行操作的HQL语句。
	 * 
	 */
	private String hql;

	/**
	 * 名。
	 * 
	 */
	private String name;

	/**
	 * 实体的ID，可为空。
	 * 
	 */
	private Long id;

	private ByodItemDaoImpl owner;

	ByodItemNameCallback(ByodItemDaoImpl owner, String hql, String name, Long id) {
		super();
		this.hql = hql;
		this.name = name;

		this.id = id;
	}

	private ByodItem queryUniqueItem(Session session) {
		Query query = session.createQuery(hql);

		query.setString("name", name.toLowerCase());

		// The id is bound only when it is non-null, because only then does the HQL contain :id.
		// Setting a parameter the query lacks makes Hibernate throw.
		if (id != null) {
			query.setLong("id", id);
		}

		return (ByodItem) query.uniqueResult();

	}

	@Override
	public final ByodItem doInHibernate(Session session) {
		return queryUniqueItem(session);
	}

}
