/*
 * Runs an HQL select held in a StringBuilder, with one named parameter bound, and returns the
 * resulting list. The builder is read only when Hibernate invokes the callback.
 */
package com.h3c.imc.acm.accessdevice.dao;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

final class DomainListCallback implements HibernateCallback<Object> {
	private StringBuilder queryBuilder;
	private String paramName;
	private Object paramValue;

	DomainListCallback(StringBuilder builder, String paramName,
			Object paramValue) {
		this.queryBuilder = builder;
		this.paramName = paramName;
		this.paramValue = paramValue;
	}

	/**
	 * The list is empty when no row matches. Its element type is whatever entity the query
	 * selects.
	 */
	public final Object doInHibernate(Session session) {
		return session.createQuery(this.queryBuilder.toString())
				.setParameter(this.paramName, this.paramValue).list();
	}
}
