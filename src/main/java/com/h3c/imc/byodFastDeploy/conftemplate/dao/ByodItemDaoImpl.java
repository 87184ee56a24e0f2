/*
 * Implements ByodItem persistence on the Hibernate template inherited from CommonDaoSupport. Name
 * checks compare lower(name) with a lowercased argument, so names clash regardless of case.
 * isNameExist hands its query to ByodItemNameCallback so it can bind named parameters inside a
 * session. readByCondition builds a table-level query with HibernetQueryImpl, maps the selected
 * columns by position onto ByodItem setters, and releases the query object when done. update
 * merges the passed entity and then evicts it.
 */
package com.h3c.imc.byodFastDeploy.conftemplate.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.byodFastDeploy.entity.ByodItem;
import com.h3c.imc.byodFastDeploy.entity.ByodItemQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置项管理类，提供和配置项管理相关的数据库操作实现。
 */
public class ByodItemDaoImpl extends CommonDaoSupport implements ByodItemDao {
	@Override
	public boolean ifExistById(Long id) {
		// Only the id column is selected because the check needs just a row count: any non-empty
		// result means the id exists.
		List result = getHibernateTemplate().find("select id from ByodItem  where id=?", id);
		if (result.size() != 0) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNameExitExcludeSelf(String name, Long id) {
		// Both sides are lowercased, so "Wifi1" and "WIFI1" count as the same name, and id <> ?
		// leaves out the item being edited.
		List result = getHibernateTemplate().find(
				"select id from ByodItem  where lower(name)=? and id <> ?",
				new Object[] { name == null ? null : name.toLowerCase(), id });
		if (result.size() != 0) {
			return true;
		}
		return false;
	}

	@Override
	public ListResult<ByodItem> readByCondition(ByodItemQueryCondition condition, PageCondition pageCondition) {

		// The instance taken here is handed back by query.release() in the finally block below,
		// even when the query throws.
		HibernetQueryImpl query = HibernetQueryImpl.getInstance();
		query.addTable("TBL_BYOD_ITEM", "bi");

		// The order of these addColumn calls fixes each column's position: ID is 0, NAME is 1, and
		// so on up to IF_WINDOWS at 6. resultMap must use the same positions.
		query.addColumn("TBL_BYOD_ITEM", "ID");
		query.addColumn("TBL_BYOD_ITEM", "NAME");
		query.addColumn("TBL_BYOD_ITEM", "DESCRIPTION");
		query.addColumn("TBL_BYOD_ITEM", "TYPE");
		query.addColumn("TBL_BYOD_ITEM", "IF_IOS");
		query.addColumn("TBL_BYOD_ITEM", "IF_ANDROID");
		query.addColumn("TBL_BYOD_ITEM", "IF_WINDOWS");

		String name = condition.getName();
		// A null or empty name adds no name filter.
		if (name != null && !name.equals("")) {
			query.addCondition("TBL_BYOD_ITEM", "NAME", String.class, HibernetQueryImpl.CONDITION_LIKE, name, true);
		}

		/* -1 表示查询全部类型 */
		Integer type = condition.getType();
		// The Integer type is widened to long to match the Long.class declared for TYPE. For
		// example, type 2 adds TYPE = 2L, while -1 or null adds no type filter.
		if (type != null && -1 != type.intValue()) {
			query.addCondition("TBL_BYOD_ITEM", "TYPE", Long.class, HibernetQueryImpl.CONDITION_EQUAL, type.longValue());
		}

		if (pageCondition != null) {
			// A null sort field adds no sort column, nor does a field name not listed below.
			String sortField = pageCondition.getSortField() == null ? "" : pageCondition.getSortField().trim();
			if (!sortField.equals("")) {
				// Matching is exact and case-sensitive against the page's property names. Each
				// match appends the physical column name as a sort column.
				if (sortField.equals("name")) {
					query.addSortColumn("NAME");
				}

				if (sortField.equals("description")) {
					query.addSortColumn("DESCRIPTION");
				}

				if (sortField.equals("type")) {
					query.addSortColumn("TYPE");
				}

				if (sortField.equals("ifIOS")) {
					query.addSortColumn("IF_IOS");
				}

				if (sortField.equals("description")) {
					query.addSortColumn("DESCRIPTION");
				}

				if (sortField.equals("ifAndroid")) {
					query.addSortColumn("IF_ANDROID");
				}

				if (sortField.equals("ifWindows")) {
					query.addSortColumn("IF_WINDOWS");
				}
			}

			// Reverse order is set only when the page asks for descending order. Otherwise the
			// query keeps its default order.
			if (!pageCondition.isAscend()) {
				query.setSortOrder(HibernetQueryImpl.SORT_ORDER_REVERSE);
			}
		}
		query.setEntityClass(ByodItem.class);
		// LinkedHashMap keeps the keys in insertion order. Each key is a column position from the
		// addColumn calls above, and its value is the ByodItem setter that receives that column.
		Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
		resultMap.put(0, "setId");
		resultMap.put(1, "setName");
		resultMap.put(2, "setDescription");
		resultMap.put(3, "setType");
		resultMap.put(4, "setIfIOS");
		resultMap.put(5, "setIfAndroid");
		resultMap.put(6, "setIfWindows");
		query.setConvert(true);
		query.setResultMap(resultMap);

		try {
			// The query object is passed to execute as the callback, and its result is cast to the
			// paged ListResult.
			return (ListResult<ByodItem>) getHibernateTemplate().execute(query);
		} finally {
			query.release();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ByodItem> queryByodItemByName(String name) {
		// The lookup is case-insensitive and returns every item whose name matches, not just the
		// first.
		return getHibernateTemplate().find("from ByodItem where lower(name) = ?", name.toLowerCase());
	}

	@Override
	public List<ByodItem> queryAllByodItems() {
		// Rows come back sorted by name.
		List<ByodItem> itemList = getHibernateTemplate().find("from ByodItem order by name");
		return itemList;
	}

	@Override
	public Object readById(Class<?> clazz, Serializable id) {
		return super.readById(clazz, id);
	}

	@Override
	public void delete(Object entity) {
		getHibernateTemplate().delete(entity);
	}

	@Override
	public void update(Object entity) {
		// merge copies the state of the detached entity onto the session's persistent instance.
		// evict then makes sure the caller's object stays detached from the session.
		getHibernateTemplate().merge(entity);
		getHibernateTemplate().evict(entity);
	}

	@Override
	public Serializable insert(Object entity) {
		// save returns the generated identifier of the new row.
		return getHibernateTemplate().save(entity);
	}

	@Override
	public boolean isExists(Class<?> clazz, String propertyName, Object value) {
		return super.isExists(clazz, propertyName, value);
	}

	@Override
	public List<?> readByField(Class<?> clazz, String propertyName, Object value) {
		return super.readByField(clazz, propertyName, value);
	}

	@Override
	public boolean isExistById(Long id) {
		// get returns null when no row has this id, so a missing item yields false instead of an
		// exception.
		ByodItem item = getHibernateTemplate().get(ByodItem.class, id);
		if (item == null) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isNameExist(String name, Long id) {
		// When id is null (add case), every item counts as a clash. When id is given (modify
		// case), the item's own row is excluded. For example, isNameExist("Mail", 5L) queries "...
		// lower(name)=:name and id <> :id".
		String queryString = "from ByodItem where lower(name)=:name";
		if (id != null) {
			queryString += " and id <> :id";
		}
		ByodItem item = getHibernateTemplate().execute(new ByodItemNameCallback(this, queryString, name, id));
		if (item != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isNameExit(String name) {
		// This is the same case-insensitive check as isNameExitExcludeSelf, but without excluding
		// any id.
		List result = getHibernateTemplate().find("select id from ByodItem  where lower(name)=?",
				name == null ? null : name.toLowerCase());
		if (result.size() != 0) {
			return true;
		}
		return false;
	}

}
