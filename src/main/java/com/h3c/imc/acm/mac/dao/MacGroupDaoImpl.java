/*
 * Implements MAC group data access on Spring's HibernateTemplate, which every method goes through.
 * Simple checks and reads run HQL inside HibernateCallback instances on the template's session.
 * The paged reads instead build a HibernetQueryImpl description of tables, joins, columns,
 * conditions, paging and sort, pass it to the template's execute, and map each result column by
 * position to an entity setter. Each HibernetQueryImpl taken from getInstance is released in a
 * finally block after it runs.
 */
package com.h3c.imc.acm.mac.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.Mac;
import com.h3c.imc.acm.entity.MacGroup;
import com.h3c.imc.acm.entity.MacGroupQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class MacGroupDaoImpl extends CommonDaoSupport implements MacGroupDao {
	
	/**
	 * Returns true when a group already has this name. A non-null groupId leaves that group's own
	 * row out, so a group being edited does not match itself. uniqueResult makes Hibernate throw
	 * if more than one row matches.
	 */
	public boolean isNameExist(final String name,final Long groupId) {
		HibernateCallback<MacGroup> action = new HibernateCallback<MacGroup>() {
			public final MacGroup doInHibernate(Session session) {
				String hql = "from MacGroup where name=:macGroupName";
				if(groupId != null){
					hql += " and id <> :id";
				}
				Query query = session.createQuery(hql).
				setString("macGroupName", name);
				// The id parameter is bound only when the clause was appended above, because
				// Hibernate rejects a parameter name the HQL does not declare.
				if(groupId != null){
					query.setLong("id", groupId);
				}
				return (MacGroup) query.uniqueResult();
			}
		};
		MacGroup group = getHibernateTemplate().execute(action);
		if (group != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Follows the same pattern as isNameExist on Mac rows matched by macAddress, with the optional
	 * exclusion applied to the Mac id column.
	 */
	public boolean isMacExist(final String mac,final Long groupId) {
		HibernateCallback<Mac> action = new HibernateCallback<Mac>() {
			public final Mac doInHibernate(Session session) {
				String hql = "from Mac where macAddress=:mac";
				if(groupId != null){
					hql += " and id <> :id";
				}
				Query query = session.createQuery(hql).
				setString("mac", mac);
				if(groupId != null){
					query.setLong("id", groupId);
				}
				return (Mac) query.uniqueResult();
			}
		};
		Mac group = getHibernateTemplate().execute(action);
		if (group != null) {
			return true;
		} else {
			return false;
		}
	}
	@Override
	public void insert(MacGroup group) {
		// save always inserts a new row, whereas update and insertMac use saveOrUpdate, which
		// inserts or updates depending on whether the entity is transient or detached.
		getHibernateTemplate().save(group);	
	}
	@Override
	public void insertMac(Mac mac) {
		getHibernateTemplate().saveOrUpdate(mac);
		
	}
	@Override
	public void update(MacGroup group) {
		getHibernateTemplate().saveOrUpdate(group);
	}
	@Override
	public MacGroup readByGroupId(final Long groupId) {
		return getHibernateTemplate().execute(new HibernateCallback<MacGroup>(){
			@SuppressWarnings("unchecked")
			public final MacGroup doInHibernate(Session session) {
				// session.get returns null when no group has this id, and the collection step is
				// then skipped.
				MacGroup group = (MacGroup) session.get(MacGroup.class, groupId);
				// 加载多情况
				if (group != null) {
					// Forces the MAC collection to load while the callback's session is still
					// open, so it is filled before the group is returned.
					Hibernate.initialize(group.getMacs());
				}
				return group;
			}
		});
	}
	
	@Override
	public ListResult<Mac> readMacs(final Long macGroupId, final int maxItems, final int startPos) {
		// Pages through one group's addresses by relating the MAC table's MAC_GROUP_ID to the
		// group table's ID, filtering on the given group id, and sorting by MAC_ADDRESS.
		return getHibernateTemplate().execute(new HibernateCallback<ListResult<Mac>>() {
			@Override
			public final ListResult<Mac> doInHibernate(Session session) {
				HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
				hibernetQuery.addTable("TBL_ACM_MAC", "macs");
				hibernetQuery.addTable("TBL_ACM_MAC_GROUP", "macgroup");
				hibernetQuery.addTableRelation("TBL_ACM_MAC", "MAC_GROUP_ID", 
						"TBL_ACM_MAC_GROUP", "ID", (byte) 0);
				hibernetQuery.addColumn("TBL_ACM_MAC", "MAC_ADDRESS");
				hibernetQuery.addColumn("TBL_ACM_MAC", "DESCRIPTION");
				hibernetQuery.addCondition("TBL_ACM_MAC", "MAC_GROUP_ID", Long.class,(byte) 0, macGroupId);
				hibernetQuery.setMaxItems(maxItems);
				hibernetQuery.setStartPos(startPos);
				hibernetQuery.addSortColumn("MAC_ADDRESS");
			
				hibernetQuery.setSortOrder((byte) 0);
				hibernetQuery.setEntityClass(Mac.class);
				// Position keys follow the addColumn order: column 0, MAC_ADDRESS, goes to
				// setMacAddress and column 1, DESCRIPTION, goes to setDescription, so the two
				// lists must stay in step.
				LinkedHashMap<Integer, String> fieldMap = new LinkedHashMap<Integer, String>();
				fieldMap.put(0, "setMacAddress");
				fieldMap.put(1, "setDescription");
				hibernetQuery.setResultMap(fieldMap);
				ListResult<Mac> rows;
				try {
					// The template runs the assembled query from inside this callback, and the
					// finally block releases the query object even when execution throws.
					rows = (ListResult<Mac>) getHibernateTemplate().execute(hibernetQuery);
				} finally {
					hibernetQuery.release();
				}
				System.out.println(rows.getRowCount());
				return rows;
			}});
	}
	
	@Override
	public MacGroup readByGroupIdWithoutMany(final Long groupId) {
		return getHibernateTemplate().execute(new HibernateCallback<MacGroup>(){
			@SuppressWarnings("unchecked")
			public final MacGroup doInHibernate(Session session) {
				// Binds the id as a positional HQL parameter and returns the first row, or null
				// when none matches, without initializing the MAC collection as readByGroupId
				// does.
				List<MacGroup> groups = session.createQuery("from MacGroup where id = ?")
						.setLong(0, groupId)
						.list();
				if (groups != null && groups.size() > 0) {
					return groups.get(0);
				}
				else {
					return null;
				}
			}
		});
	}
	
	@Override
	public ListResult<MacGroup> readList(MacGroupQueryCondition condition, PageCondition pageCondition) {
		// Builds one page of groups, optionally filtered by name, by one of their MAC addresses,
		// and by service group.
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		hibernetQuery.addTable("TBL_ACM_MAC_GROUP", "acg");
		hibernetQuery.addTable("TBL_ACM_MAC", "ac");
		hibernetQuery.addTableRelation("TBL_ACM_MAC_GROUP", "ID", 
				"TBL_ACM_MAC", "MAC_GROUP_ID", (byte)0, Boolean.TRUE, Boolean.FALSE);
		// Joining each group to its MACs can yield one row per MAC with identical group columns,
		// and distinct collapses these to one row per group.
		hibernetQuery.setDistinct(true);
		hibernetQuery.addColumn("TBL_ACM_MAC_GROUP", "ID");
		hibernetQuery.addColumn("TBL_ACM_MAC_GROUP", "NAME");
		hibernetQuery.addColumn("TBL_ACM_MAC_GROUP", "SERVICE_GROUP_ID");
		hibernetQuery.addColumn("TBL_ACM_MAC_GROUP", "DESCRIPTION");
		
		// A null condition becomes a default one so the getters below can be called.
		if(null==condition){
			condition = new MacGroupQueryCondition();
		}
		
		String name = condition.getName();

		// Blank or whitespace-only name and mac filters are skipped, and non-blank ones are
		// trimmed first, so " lab " searches for "lab".
		if (name != null && !"".equals(name.trim())) {
			String objectName = name.trim();
				hibernetQuery.addCondition("TBL_ACM_MAC_GROUP", "NAME", String.class,
						(byte)1, objectName, true);
		}
		String mac = condition.getMac();
		if (mac != null && !"".equals(mac.trim())) {
			String objectName = mac.trim();
				hibernetQuery.addCondition("TBL_ACM_MAC", "MAC_ADDRESS", String.class,
						(byte)1, objectName,true);
		}
		// When ungrouped groups are wanted, the value is a parenthesised pair, such as "(" +
		// INIT_UNGROUP_ID + ",7)" for service group 7, covering both ids. Otherwise a specific
		// service group filters on that single id unless it equals CURRENTOPT_ALLSERVGRP, which
		// adds no filter.
		if(condition.getIfNeedUngroup()){
			String serviceGroupId = "("+ServiceGroup.INIT_UNGROUP_ID + "," + condition.getServiceGroupId()+")";
			hibernetQuery.addCondition("TBL_ACM_MAC_GROUP", "SERVICE_GROUP_ID", Long.class,
					(byte)12, serviceGroupId);
		}else if(!condition.getServiceGroupId().equals(MacGroupQueryCondition.CURRENTOPT_ALLSERVGRP)){
		//添加条件serviceGroup对应id
				hibernetQuery.addCondition("TBL_ACM_MAC_GROUP", "SERVICE_GROUP_ID", Long.class,(byte)0, condition.getServiceGroupId());
		}
		if (pageCondition != null) {
			hibernetQuery.setMaxItems(pageCondition.getCount());
			hibernetQuery.setStartPos(pageCondition.getStartIndex());
			String sortField = pageCondition.getSortField();
			// Only the three known field names add a sort column, and any other non-null value
			// adds none.
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("name"))
					hibernetQuery.addSortColumn("NAME");
				else if (sortField.equals("serviceGroupId"))
					hibernetQuery.addSortColumn("SERVICE_GROUP_ID");
				else if (sortField.equals("description"))
					hibernetQuery.addSortColumn("DESCRIPTION");

			}
			// The sort order is set only for descending pages, so ascending pages keep the order
			// the query object starts with.
			if (!pageCondition.isAscend()) {
				hibernetQuery.setSortOrder((byte) 1);
			}

		}else{
			// Without a page condition, every matching row is fetched starting at position 0.
			hibernetQuery.setMaxItems(Integer.MAX_VALUE);
			hibernetQuery.setStartPos(0);
		}
		
		hibernetQuery.setEntityClass(MacGroup.class);
		// Setter positions mirror the four addColumn calls, so ID, NAME, SERVICE_GROUP_ID and
		// DESCRIPTION map to setId, setName, setServiceGroupId and setDescription.
		LinkedHashMap<Integer, String> fieldMap = new LinkedHashMap<Integer, String>();
		fieldMap.put(0, "setId");
		fieldMap.put(1, "setName");
		fieldMap.put(2, "setServiceGroupId");
		fieldMap.put(3, "setDescription");
		hibernetQuery.setConvert(true);
		hibernetQuery.setResultMap(fieldMap);
		ListResult<MacGroup> rows;
		try {
			rows = (ListResult<MacGroup>) getHibernateTemplate().execute(hibernetQuery);
		} finally {
			hibernetQuery.release();
		}
		return rows;
	}
	
	@Override
	public List<Object> readNameAndIdByServiceGrp(final Long serviceGroupId) {
		return getHibernateTemplate().executeFind(new HibernateCallback(){
			@SuppressWarnings("unchecked")
			public final Object doInHibernate(Session session) {
				// A null serviceGroupId returns every group, while a given one returns groups in
				// that service group or in the ungroup id. Each list element is an Object[] of id
				// then name, because the HQL selects two values.
				String querySql = "select  a.id, a.name from MacGroup a  ";
				if(serviceGroupId != null){
						querySql = "select  a.id, a.name from MacGroup a where a.serviceGroupId = :serviceGroupId  or a.serviceGroupId = :ungroupId ";
				}
			
				Query query = session.createQuery(querySql);
			
				// Parameters are bound only for the filtered query, the only one that declares
				// them.
				if(serviceGroupId != null){
					query.setParameter("serviceGroupId",serviceGroupId);
					query.setParameter("ungroupId",ServiceGroup.INIT_UNGROUP_ID);
				}
				return query.list();
			}
		});
	
	}
	
}
