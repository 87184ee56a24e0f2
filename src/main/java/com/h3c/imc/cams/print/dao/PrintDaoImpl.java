/*
 * Persists print configs and print fields through Spring's HibernateTemplate, with most lookups
 * keyed by beanId. Custom HQL runs inside HibernateCallback instances with named parameters, and
 * the final hql buffers let the anonymous callbacks capture them.
 */
package com.h3c.imc.cams.print.dao;

import com.h3c.imc.cams.entity.PrintConfig;
import com.h3c.imc.cams.entity.PrintField;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PrintDaoImpl extends CommonDaoSupport implements
		PrintDao {
	
	public void insert(PrintConfig printConfig) {
		// saveOrUpdate inserts a transient config but updates one that already carries an
		// identifier, so no duplicate check happens here.
		getHibernateTemplate().saveOrUpdate(printConfig);
	}
	
	public PrintConfig readByBeanId(final String beanId) {
		final StringBuffer hql = new StringBuffer();
		hql.append("from PrintConfig printConfig ");
		hql.append("where printConfig.beanId = :beanId ");

		return (PrintConfig)
			getHibernateTemplate().execute(new HibernateCallback() {
				public final Object doInHibernate(Session session) {
					// uniqueResult gives null when no config matches and throws if more than one
					// row has this beanId.
					return session.createQuery(hql.toString()).
						setString("beanId", beanId).uniqueResult();
				}
			});
	}
	
	public void update(PrintConfig printConfig) {
		// merge copies the given state onto the persistent instance, and the passed object itself
		// stays detached.
		getHibernateTemplate().merge(printConfig);
	}
	
	public void insertField(PrintField printField) {
		getHibernateTemplate().saveOrUpdate(printField);
	}
	
	public void deleteField(PrintField printField) {
		getHibernateTemplate().delete(printField);
	}
	
	public List<PrintField> readFieldsByBeanId(String beanId) {
		QueryInfo queryInfo = new QueryInfo(PrintField.class);
		queryInfo.addEq("beanId", beanId);
		queryInfo.addSortField("priority", true);
		
		// Filters on beanId and orders by priority through QueryInfo, then runs the inherited
		// queryByQueryInfo.
		return (List<PrintField>) queryByQueryInfo(queryInfo);
	}
	
	public Long readSelectedFieldCount(final String beanId) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select count(printField.id) from PrintField printField ");
		hql.append("where printField.beanId = :beanId ");
		// Counts only fields flagged selected = 1, and the count comes back as a Long.
		hql.append("and printField.selected = 1 ");

		return (Long)
			getHibernateTemplate().execute(new HibernateCallback() {
				public final Object doInHibernate(Session session) {
					return session.createQuery(hql.toString()).
						setString("beanId", beanId).uniqueResult();
				}
			});
	}
	
	public void updateField(PrintField printField) {
		getHibernateTemplate().merge(printField);
	}
	
	@Override
	public boolean isExistsByBeanId(Class clazz, String beanId) {
		return isExists(clazz, "beanId", beanId);
	}

	public void updateContent(final String beanId, final String content) {
		final StringBuffer hql = new StringBuffer();
		hql.append("update PrintConfig printConfig ");
		hql.append("set printConfig.content = :content ");
		hql.append("where printConfig.beanId = :beanId ");
		
		getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				// A bulk HQL update writes straight to the database and bypasses configs already
				// loaded in the session; the affected-row count is discarded, so an unknown beanId
				// changes nothing and raises no error.
				return session.createQuery(hql.toString()).
						setString("content", content).
						setString("beanId", beanId).
						executeUpdate();
			}
		});
	}
	
	public String readContent(final String beanId) {
		final StringBuffer hql = new StringBuffer();
		hql.append("select printConfig.content from PrintConfig printConfig ");
		hql.append("where printConfig.beanId = :beanId ");
		
		return (String) getHibernateTemplate().execute(
				new HibernateCallback() {
					public final Object doInHibernate(Session session) {
						// Returns just the content column, or null when no config has this beanId.
						return session.createQuery(hql.toString()).
								setString("beanId", beanId).uniqueResult();
					}
				});
	}
}
