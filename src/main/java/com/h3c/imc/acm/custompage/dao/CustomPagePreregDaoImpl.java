/*
 * Reads and writes pre-registration custom pages, their sub-pages, their preset properties, the
 * property templates and the value options of those properties, using the Hibernate template
 * inherited from CommonDaoSupport. Simple reads and writes pass straight to the shared helpers or
 * to persist, merge and delete. readByTerminalType runs a native join, maps each row into a page
 * by column position, then calls readByCustomPagePrereg once per page to attach its sub-pages.
 * Value options have no entity here and are deleted by native SQL, keyed either by property id or
 * by column name.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomPagePrereg;
import com.h3c.imc.acm.entity.CustomPagePreregSub;
import com.h3c.imc.acm.entity.CustomPreregProperty;
import com.h3c.imc.acm.entity.CustomPreregPropertyTmp;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class CustomPagePreregDaoImpl extends CommonDaoSupport implements
		CustomPagePreregDao {

	public List<CustomPagePrereg> readAll() {
		List<CustomPagePrereg> pagePreregList = super
				.readAll(CustomPagePrereg.class);
		return pagePreregList;
	}

	public CustomPagePrereg readById(Long id) {
		CustomPagePrereg pagePrereg = (CustomPagePrereg) super.readById(
				CustomPagePrereg.class, id);
		return pagePrereg;
	}

	public CustomPreregProperty readPropertyById(Long id) {
		CustomPreregProperty property = (CustomPreregProperty) super.readById(
				CustomPreregProperty.class, id);
		return property;

	}

	public List<CustomPagePrereg> readByField(String fieldName, String value) {
		List<CustomPagePrereg> pagePreregList = (List<CustomPagePrereg>) super
				.readByField(CustomPagePrereg.class, fieldName, value);
		return pagePreregList;
	}

	public List<CustomPreregProperty> readPropertyByField(String fieldName,
			String value) {
		List<CustomPreregProperty> properties = (List<CustomPreregProperty>) super
				.readByField(CustomPreregProperty.class, fieldName, value);
		return properties;
	}

	/**
	 * Binds columnName to the single positional placeholder by exact equality, so properties of
	 * different pages that share one column name all come back.
	 */
	public List<CustomPreregProperty> readPreregPropertyByColumnName(
			String columnName) {
		StringBuilder hql = new StringBuilder();
		hql.append("from CustomPreregProperty");
		hql.append(" where columnName = ?");
		return getHibernateTemplate().find(hql.toString(), columnName);
	}

	/**
	 * Lists pages whose template has the given terminal type, each carrying the template's name,
	 * terminal type and template type plus its sub-pages. A null group id is treated as the
	 * ungrouped id.
	 */
	public List<CustomPagePrereg> readByTerminalType(Long serviceGroupId,
			final String terminalType) {
		if (serviceGroupId == null) {
			serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
		}

		// The outer pagePrereg.* expands to the seven subquery columns, so row indexes 0 to 6 are
		// ID, CUSTOM_NAME, PAGE_TYPE, PATH_NAME, DESCRIPTION, TEMPLATE_ID and SERVICE_GROUP_ID,
		// and 7 to 9 are the three template columns; the mapping loop below depends on this order.
		final StringBuffer sql = new StringBuffer();
		sql
				.append(
						"select pagePrereg.*, template.TEMPLATE_NAME templateName, template.TERMINAL_TYPE terminalType, template.TEMPLATE_TYPE templateType ")
				.append("from ");
		sql.append("TBL_CUSTOM_TEMPLATE_PREREG template ");
		sql.append(" right outer join (").append("select ");
		sql
				.append(
						"pagePrereg.ID, pagePrereg.CUSTOM_NAME, pagePrereg.PAGE_TYPE, ")
				.append(" pagePrereg.PATH_NAME, pagePrereg.DESCRIPTION, ")
				.append("pagePrereg.TEMPLATE_ID, pagePrereg.SERVICE_GROUP_ID")
				.append(" from ");
		sql.append("TBL_CUSTOM_PAGE_PREREG pagePrereg) pagePrereg");
		sql.append(" on ");
		// The where test on template.TERMINAL_TYPE drops any page row that the right outer join
		// kept without a matching template.
		sql.append("template.ID = pagePrereg.TEMPLATE_ID");
		// With the all-groups id no group filter is added. For a group id of 5 the clause reads
		// (pagePrereg.SERVICE_GROUP_ID = 5 or pagePrereg.SERVICE_GROUP_ID = ungrouped id) and
		// template.TERMINAL_TYPE = ?, so ungrouped pages appear for every group. Group ids are
		// written into the text, and the terminal type is the only bound parameter, at index 0, in
		// both branches.
		if (serviceGroupId == ServiceGroup.INIT_ALLGROUP_ID) {
			sql.append(
					" where template.TERMINAL_TYPE = ?")
					.append(" order by pagePrereg.id");
		} else {
			sql.append(" where ").append("(pagePrereg.SERVICE_GROUP_ID = ")
					.append(serviceGroupId).append(" or ")
					.append("pagePrereg.SERVICE_GROUP_ID = ").append(
							ServiceGroup.INIT_UNGROUP_ID).append(")  and ")
					.append("template.TERMINAL_TYPE = ?")
					.append(" order by pagePrereg.id");
		}

		@SuppressWarnings("unchecked")
		List<Object[]> objList = (List<Object[]>) getHibernateTemplate()
				.execute(new HibernateCallback() {
					@SuppressWarnings("unchecked")
					private List querySql(Session session) {
						SQLQuery q = session.createSQLQuery(sql.toString());
						q.setString(0, terminalType);
						return q.list();
					}

					public final Object doInHibernate(Session session)
							throws HibernateException {
						SQLQuery q = session.createSQLQuery(sql.toString());
						q.setString(0, terminalType);
						return q.list();
					}
				});
		List<CustomPagePrereg> pagePreregList = new ArrayList<CustomPagePrereg>();
		try {
			if (objList != null && objList.size() != 0) {
				for (int i = 0; i < objList.size(); i++) {
					Object[] obj = objList.get(i);
					CustomPagePrereg pagePrereg = new CustomPagePrereg();
					// Numeric columns go through toString and Long.valueOf, which accepts whatever
					// numeric type the JDBC driver returns for ID, TEMPLATE_ID and
					// SERVICE_GROUP_ID.
					pagePrereg.setId(Long.valueOf(obj[0].toString()));
					pagePrereg.setCustomName((String) obj[1]);
					pagePrereg.setPageType((String) obj[2]);
					pagePrereg.setPathName((String) obj[3]);
					pagePrereg.setDescription((String) obj[4]);
					pagePrereg.setTemplateId(Long.valueOf(obj[5].toString()));
					pagePrereg.setServiceGroupId(Long.valueOf(obj[6].toString()));
					pagePrereg.setTemplateName((String) obj[7]);
					pagePrereg.setTerminalType((String) obj[8]);
					pagePrereg.setTemplateType((String) obj[9]);
					// One more query runs per page to fetch its sub-pages. The setter is called
					// only when some exist, so a page without sub-pages keeps the entity's default
					// for that field.
					List<CustomPagePreregSub> preregSubList = this
							.readByCustomPagePrereg(pagePrereg);
					if (preregSubList != null && preregSubList.size() > 0) {
						pagePrereg.setPagePreregs(preregSubList);
					}
					pagePreregList.add(pagePrereg);
				}
			}
		} catch (NumberFormatException e) {
		}
		// If a numeric column fails to parse, the loop stops and the pages mapped before that row
		// are still returned.
		return pagePreregList;
	}

	/**
	 * Binds the page entity itself as the named parameter, so Hibernate compares by its identifier
	 * and the page must already carry its id. Sub-pages come back in id order.
	 */
	public List<CustomPagePreregSub> readByCustomPagePrereg(
			final CustomPagePrereg prereg) {
		final StringBuilder hql = new StringBuilder();
		hql.append("from CustomPagePreregSub");
		hql.append(" where ").append("pagePrereg").append(" = :").append(
				"pagePrereg").append(" order by id");

		List customList = (List) getHibernateTemplate().execute(
				new HibernateCallback() {
					public final Object doInHibernate(Session session)
							throws HibernateException {
						Query q = session.createQuery(hql.toString()).setParameter(
								"pagePrereg", prereg);
						return q.list();
					}
				});
		return (List<CustomPagePreregSub>) customList;
	}

	public void insert(CustomPagePrereg pagePrereg) {
		this.getHibernateTemplate().persist(pagePrereg);
	}

	public void insertPreregProperty(CustomPreregProperty property) {
		getHibernateTemplate().persist(property);
	}

	/**
	 * merge copies the property's state onto the persistent instance with the same id; the
	 * argument itself is not made persistent.
	 */
	public void modifyPreregProperty(CustomPreregProperty property) {
		getHibernateTemplate().merge(property);
	}

	/**
	 * Returns the largest FIELD_INDEX among property rows whose CUSTOM_ID equals customId, or null
	 * when none match, since SQL max over no rows is null. The value comes back as an Object of
	 * the driver's numeric type.
	 */
	public Object readMaxFiledIndexByColumnId(Long customId) {

		StringBuilder sql = new StringBuilder();
		sql.append("select max(FIELD_INDEX) from ");
		sql.append("TBL_CUSTOM_PREREG_PROPERTY ");
		sql.append(" where CUSTOM_ID = '").append(customId).append("'");

		return getHibernateTemplate().execute(
				new HibernateCallback() {
					public final Object doInHibernate(Session session)
							throws HibernateException {
						SQLQuery q = session.createSQLQuery(sql.toString());
						return q.uniqueResult();
					}
				});

	}

	public void deletePreregProperty(CustomPreregProperty property) {
		getHibernateTemplate().delete(property);
	}

	public void update(CustomPagePrereg pagePrereg) {
		this.getHibernateTemplate().merge(pagePrereg);
	}

	public void updatePreregProp(CustomPreregProperty property) {
		getHibernateTemplate().merge(property);
	}

	/**
	 * Each property is read back by id first. Those that read back as null are skipped and never
	 * merged, and this costs one extra select per property.
	 */
	public void updatePreregProps(List<CustomPreregProperty> properties) {
		for (CustomPreregProperty property : properties) {
			if (null == this.readPropertyById(property.getId())) {
				continue;
			}
			getHibernateTemplate().merge(property);
		}

	}

	/**
	 * The page's properties are loaded by that page and deleted one at a time, then the page, whose
	 * row they reference. Their value options in TBL_CUSTOM_PREREG_PROPERTY_OPT are not touched here.
	 */
	public void delete(CustomPagePrereg pagePrereg) {
		List<CustomPreregProperty> preregProperties = this
				.readAllProperty(pagePrereg);
		if (preregProperties != null && preregProperties.size() > 0) {
			for (CustomPreregProperty property : preregProperties) {
				this.deletePreregProperty(property);
			}
		}
		this.getHibernateTemplate().delete(pagePrereg);
	}

	/***
	 * 删除一个自定义页面的一个预置字段下所有的值选项
	 * 
	 * @param pagePreregPropId
	 *            : 指定预置字段的id
	 */
	public void deletePropertyOpt(Long pagePreregPropId) {

		final StringBuilder sql = new StringBuilder();

		// The native delete works on the table directly, so option entities already loaded in the
		// session are not updated.
		sql.append("delete from ");
		sql.append("TBL_CUSTOM_PREREG_PROPERTY_OPT");
		sql.append(" where PROPERTY_ID = ").append(pagePreregPropId);

		getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session)
					throws HibernateException {
				SQLQuery q = session.createSQLQuery(sql.toString());
				q.executeUpdate();
				return null;
			}
		});
	}

	/**
	 * Removes the value options of every property whose COLUMN_NAME equals columnName, across all
	 * pages, through a correlated EXISTS on the property table. The property rows themselves stay.
	 */
	public void deletePropertyOptByColumnName(final String columnName) {

		final StringBuilder sql = new StringBuilder();
		sql.append("delete from ");
		sql.append("TBL_CUSTOM_PREREG_PROPERTY_OPT");
		sql.append(" where ");
		sql.append("EXISTS(select 1 from TBL_CUSTOM_PREREG_PROPERTY property");
		sql.append(" where property.ID = PROPERTY_ID and property.COLUMN_NAME");
		sql.append(" = ?)");

		getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session)
					throws HibernateException {
				SQLQuery q = session.createSQLQuery(sql.toString());
				q.setString(0, columnName);
				q.executeUpdate();
				return null;
			}
		});

	}

	public List<CustomPreregPropertyTmp> readAllPropertyTmp(String pageType) {
		StringBuilder hql = new StringBuilder();
		hql.append("from CustomPreregPropertyTmp");
		hql.append(" where pageType = ?");
		hql.append(" order by id");
		return getHibernateTemplate().find(hql.toString(), pageType);
	}

	/**
	 * Same lookup as readByCustomPagePrereg but for properties. delete uses it to find the rows to
	 * remove before the page.
	 */
	public List<CustomPreregProperty> readAllProperty(
			final CustomPagePrereg prereg) {
		final StringBuffer hql = new StringBuffer();
		hql.append("from CustomPreregProperty");
		hql.append(" where ").append("pagePrereg").append(" = :").append(
				"pagePrereg").append(" order by id");
		List customList = (List) getHibernateTemplate().execute(
				new HibernateCallback() {
					public final Object doInHibernate(Session session)
							throws HibernateException {
						Query q = session.createQuery(hql.toString()).setParameter(
								"pagePrereg", prereg);
						return q.list();
					}
				});
		return (List<CustomPreregProperty>) customList;
	}

	public CustomPagePreregSub readCustomPagePreregSubByID(Long id) {
		CustomPagePreregSub preregSub = (CustomPagePreregSub) super.readById(
				CustomPagePreregSub.class, id);
		return preregSub;
	}
}
