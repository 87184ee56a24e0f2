/*
 * Stores AcmViewDefine rows through Spring's HibernateTemplate and reads them back with HQL
 * strings built on each call, each run inside a HibernateCallback session. Rows are grouped by
 * viewId and ranked by an integer priority. upPriority and downPriority swap a row with its
 * neighbour, and updateForDelete shifts later rows down by one so that the ranks stay contiguous
 * after a removal. Every write that follows a lookup goes through update, which merges the changed
 * entity back into the session.
 */
package com.h3c.imc.acm.viewdef.dao;

import com.h3c.imc.acm.entity.AcmViewDefine;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * AcmViewDefineDao实现
 * @ClassName AcmViewDefineDaoImpl
 * 
 */
public class AcmViewDefineDaoImpl extends CommonDaoSupport implements AcmViewDefineDao {
	/**
	 * this is delete Method.
	 * 
	 * @param viewDefine
	 *            AcmViewDefine
	 */
	@Override
	public void delete(AcmViewDefine viewDefine) {
		this.getHibernateTemplate().delete(viewDefine);
	}

	/**
	 * this is insert Method.
	 * 
	 * @param viewDefine
	 *            AcmViewDefine
	 */
	@Override
	public void insert(AcmViewDefine viewDefine) {
		this.getHibernateTemplate().save(viewDefine);
	}

	/**
	 * this is readByViewId Method.
	 * 
	 * @param viewId
	 *            Integer
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> readByViewId(Integer viewId) {
		// Only rows with status 1 are returned, sorted ascending by priority; readAllByViewId
		// below runs the same query without the status filter.
		final String hql = "select vd from AcmViewDefine vd where vd.viewId=" + viewId
				+ " and vd.status=1" + " order by vd.priority";
		// executeFind hands back the raw List from the callback, so the unchecked conversion to
		// List<AcmViewDefine> is suppressed.
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> result = this.getHibernateTemplate().executeFind(new HibernateCallback() {
			// The anonymous callback reads hql from the enclosing method, which is why that string
			// is declared final.
			public final Object doInHibernate(Session session) {
				return session.createQuery(hql).list();
			}
		});
		return result;
	}
	
	/**
	 * this is readAllByViewId Method.
	 * 
	 * @param viewId
	 *            Integer
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> readAllByViewId(Integer viewId) {
		final String hql = "select vd from AcmViewDefine vd where vd.viewId=" + viewId
				+ " order by vd.priority";
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> result = this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				return session.createQuery(hql).list();
			}
		});
		return result;
	}
	
	/**
	 * this is update Method.
	 * 
	 * @param viewDefine
	 *            AcmViewDefine
	 */
	@Override
	public void update(AcmViewDefine viewDefine) {
		// merge copies the given object's state onto the session's persistent instance, so objects
		// loaded by earlier queries can be passed straight in.
		this.getHibernateTemplate().merge(viewDefine);
	}

	/**
	 * this is upPriority Method.
	 * 
	 * @param priority
	 *            Integer
	 * @param viewId
	 *            Integer
	 */
	@Override
	public void upPriority(Integer priority, Integer viewId) {
		// Both rows, the one at priority and the one at priority - 1, are looked up before either
		// is changed, so the swap works from the old values.
		final String currentHql = "select vd from AcmViewDefine vd where vd.priority=" + priority
				+ " and vd.viewId=" + viewId;
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> currentResult = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public final Object doInHibernate(Session session) {
						return session.createQuery(currentHql).list();
					}
				});
		final String previousHql = "select vd from AcmViewDefine vd where vd.priority="
				+ (priority - 1) + " and vd.viewId=" + viewId;
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> previousResult = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public final Object doInHibernate(Session session) {
						return session.createQuery(previousHql).list();
					}
				});
		// At least one row must exist at each priority, since get(0) throws
		// IndexOutOfBoundsException on an empty list.
		AcmViewDefine current = currentResult.get(0);
		AcmViewDefine previous = previousResult.get(0);
		// Example: upPriority(3, 7) gives the row ranked 3 priority 2 and the row ranked 2
		// priority 3, a swap within view 7.
		current.setPriority(priority - 1);
		previous.setPriority(priority);
		this.update(current);
		this.update(previous);
	}

	/**
	 * this is downPriority Method.
	 * 
	 * @param priority
	 *            Integer
	 * @param viewId
	 *            Integer
	 */
	@Override
	public void downPriority(Integer priority, Integer viewId) {
		// This mirrors upPriority but pairs the row at priority with the one at priority + 1.
		final String currentHql = "select vd from AcmViewDefine vd where vd.priority=" + priority
				+ " and vd.viewId=" + viewId;
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> currentResult = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public final Object doInHibernate(Session session) {
						return session.createQuery(currentHql).list();
					}
				});
		final String nextHql = "select vd from AcmViewDefine vd where vd.priority="
				+ (priority + 1) + " and vd.viewId=" + viewId;
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> nextResult = this.getHibernateTemplate().executeFind(
				new HibernateCallback() {
					public final Object doInHibernate(Session session) {
						return session.createQuery(nextHql).list();
					}
				});
		AcmViewDefine current = currentResult.get(0);
		AcmViewDefine next = nextResult.get(0);
		// Example: downPriority(3, 7) moves the row at 3 to 4 and the row at 4 to 3.
		current.setPriority(priority + 1);
		next.setPriority(priority);
		this.update(current);
		this.update(next);
	}

	/**
	 * this is updateForDelete Method.
	 * 
	 * @param priority
	 *            Integer
	 * @param viewId
	 *            Integer
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void updateForDelete(Integer priority, Integer viewId) {
		// Selects every row of the view ranked after the given priority, lowest first.
		final String hql = "select vd from AcmViewDefine vd where vd.priority>" + priority
				+ " and vd.viewId=" + viewId + " order by vd.priority";
		List<AcmViewDefine> result = this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				return session.createQuery(hql).list();
			}
		});
		// If nothing ranks after the given priority, no row is touched.
		if (result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				AcmViewDefine viewDefine = result.get(i);
				// Example: after the row at priority 2 is deleted, rows at 3, 4 and 5 become 2, 3
				// and 4.
				viewDefine.setPriority(viewDefine.getPriority() - 1); // 优先级减1
				this.update(viewDefine);
			}
		}
	}

	/**
	 * this is queryViewDefineById Method.
	 * 
	 * @param id
	 *            Long
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> queryViewDefineById(Long id) {
		// A list is returned even though the filter is on id; an id with no row gives an empty
		// list.
		final String hql = "select vd from AcmViewDefine vd where vd.id=" + id
				+ " order by vd.priority";
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> result = this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				return session.createQuery(hql).list();
			}
		});
		return result;
	}

	/**
	 * this is queryViewDefineByAttribute Method.
	 * 
	 * @param attributeName
	 *            String
	 * @param viewId
	 *            Integer
	 * @return List<AcmViewDefine>
	 */
	@Override
	public List<AcmViewDefine> queryViewDefineByAttribute(final String attributeName, Integer viewId) {
		// The attribute name is bound as a named parameter through setString, while viewId is
		// concatenated into the string as in the other queries.
		final String hql = "select vd from AcmViewDefine vd where vd.attributeName=:attributeName"
				+ " and vd.viewId=" + viewId + " order by vd.priority";
		@SuppressWarnings("unchecked")
		List<AcmViewDefine> result = this.getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				return session.createQuery(hql).setString("attributeName", attributeName).list();
			}
		});
		return result;
	}
}
