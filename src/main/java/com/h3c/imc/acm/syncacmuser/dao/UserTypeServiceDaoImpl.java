/*
 * Stores the link between a custom user type and its services with Hibernate. UserTypeService
 * holds one row per type, including its WLAN SSID, and UserTypeServiceSub holds the service
 * template ids for a type. Reads filter by customType through bound parameters, inserts save
 * entities through the template, and deletes run bulk HQL statements per type.
 */
package com.h3c.imc.acm.syncacmuser.dao;

import com.h3c.imc.acm.entity.UserTypeService;
import com.h3c.imc.acm.entity.UserTypeServiceSub;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

@SuppressWarnings("unchecked")
public class UserTypeServiceDaoImpl extends CommonDaoSupport implements UserTypeServiceDao {

	@Override
	public List<Long> queryByUserType(final String userType) {
		return ((List<Long>) this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				// Returns the service template ids of every sub row for the type; an unknown type
				// gives an empty list.
				Query query = session.createQuery("select u.serviceTemplateId FROM UserTypeServiceSub u WHERE u.customType  = :customType");
				query.setString("customType", userType);
				List<Long> result = query.list();
				return result;
			}
		}));
	}

	@Override
	public String querySsidByUserType(final String userType) {
		return (String) this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				// uniqueResult gives null when no row has this type and throws if several do.
				Query query = session.createQuery("select u.wlanSsid FROM UserTypeService u WHERE u.customType = :customType");
				query.setString("customType", userType);
				String result = (String) query.uniqueResult();
				return result;
			}
		});
	}

	@Override
	public List<UserTypeService> readAll(boolean orderAsc, String orderField) {
		// Only customType and description are spliced into the order by clause; a null, empty or
		// other field returns the rows unsorted.
		if (orderField == null || "".equals(orderField) || (!"customType".equals(orderField) && !"description".equals(orderField))) {
			return super.readByHql("from UserTypeService");
		} else {
			if (orderAsc) {
				return super.readByHql(new StringBuilder("from UserTypeService order by ").append(orderField).append(" asc").toString());
			} else {
				return super.readByHql(new StringBuilder("from UserTypeService order by ").append(orderField).append(" desc").toString());
			}
		}
	}

	@Override
	public void insertUserTypeService(UserTypeService userTypeService) {
		getHibernateTemplate().save(userTypeService);
	}

	@Override
	public UserTypeService readByUserType(String customType) {
		// bound parameter so that quotes in the type name cannot alter the query
		List list = getHibernateTemplate().find("select distinct(u) from UserTypeService u where u.customType = ?", customType);
		// Returns the first matching row, or null when none matches.
		if (list.size() > 0)
			return (UserTypeService) list.get(0);
		return null;
	}

	@Override
	public void deleteUserTypeServiceByType(final String customType) {
		this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {

				// The bulk HQL delete runs directly against the database; the callback returns the
				// affected row count, but the method discards it.
				return session.createQuery("delete from UserTypeService where customType = :customType").setString("customType", customType).executeUpdate();
			}
		});
	}

	@Override
	public void deleteUserTypeServiceSubByType(final String customType) {
		this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {

				// Removes every sub row of the type, and with them all of its template links, in
				// one statement.
				return session.createQuery("delete from UserTypeServiceSub where customType = :customType").setString("customType", customType).executeUpdate();
			}
		});
	}

	@Override
	public void insertUserTypeServiceSub(UserTypeServiceSub userTypeServiceSub) {
		getHibernateTemplate().save(userTypeServiceSub);
	}
}
