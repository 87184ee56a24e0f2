/*
 * Implements MacBoundDao over the HibernateTemplate inherited from CommonDaoSupport. Simple reads
 * and writes use the inherited insert, delete, readById, readByField and readByHql helpers. Bulk
 * deletes and updates run as HQL or native SQL through bulkUpdate or a HibernateCallback, changing
 * rows in the database without loading entities. The paged listing builds a two-table native query
 * with HibernetQueryImpl and maps the result columns back onto MacRegistInfo setters by position.
 * Several list reads return null instead of an empty list, so callers must check for null.
 */
package com.h3c.imc.acm.macbound.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.entity.MacRegistInfoQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class MacBoundDaoImpl extends CommonDaoSupport implements
		MacBoundDao {

	@Override
	public void insert(MacRegistInfo macBound) {
		super.insert(macBound);
	}

	@Override
	public void update(MacRegistInfo macBound) {
		// Merge copies the given object's state onto the session's persistent instance, loading
		// that instance if needed; the argument itself stays detached.
		getHibernateTemplate().merge(macBound);
	}

	@Override
	public void delete(MacRegistInfo macBound) {
		super.delete(macBound);
	}

	@Override
	public MacRegistInfo readById(Long id) {
		return (MacRegistInfo) super.readById(
				MacRegistInfo.class, id);
	}

	@Override
	public void deleteMacBoundByServiceId(Long serviceId) {
		StringBuffer hql = new StringBuffer();
		hql.append("DELETE FROM MacRegistInfo macBound ");
		// The id is appended into the HQL text rather than bound as a parameter; the bulk delete
		// removes rows without loading or cascading through entities.
		hql.append(" WHERE macBound.serviceId = ").append(serviceId);
		getHibernateTemplate().bulkUpdate(hql.toString());
	}

	@Override
	public void deleteMacBoundByUserId(Long userId) {
		StringBuffer hql = new StringBuffer();
		hql.append("DELETE FROM MacRegistInfo macBound ");
		// Same shape as the service-id delete, keyed on uamUserId.
		hql.append(" WHERE macBound.uamUserId = ").append(userId);
		getHibernateTemplate().bulkUpdate(hql.toString());
	}

	@Override
	public void deleteMacBoundByServiceTemplateId(final Long serviceTemplateId) {
		final StringBuffer sql = new StringBuffer();
		// Native SQL removes TBL_PORTAL_MAC_BOUND rows whose SERVICE_ID and UAM_USER_ID together
		// match a TBL_ACM_SERVICE row with the given template; for example, a bound row for
		// service 7 and user 3 goes when user 3's service 7 uses that template.
		sql
				.append("DELETE FROM TBL_PORTAL_MAC_BOUND");
		sql
				.append(" WHERE EXISTS(SELECT 1 FROM TBL_ACM_SERVICE acmService");
		sql
				.append(" WHERE TBL_PORTAL_MAC_BOUND.SERVICE_ID = acmService.SERVICE_ID ");
		sql
				.append(" AND TBL_PORTAL_MAC_BOUND.UAM_USER_ID = acmService.USER_ID");
		sql
				.append(" AND acmService.SERVICE_TEMPLATE_ID =").append(
						serviceTemplateId)
				.append(")");

		// The callback runs the statement in the template's session; the affected-row count it
		// returns is discarded.
		HibernateCallback<Object> callback = new HibernateCallback<Object>() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql.toString());
				return query.executeUpdate();
			}
		};
		getHibernateTemplate().execute(callback);
	}

	@Override
	public ListResult<MacRegistInfo> readList(
			MacRegistInfoQueryCondition queryCondition,
			PageCondition pageCondition) {
		// The query is distinct over TBL_MAC_REGIST_INFO (alias macBound) and TBL_ACM_USER (alias
		// acmUser), related by UAM_USER_ID to USER_ID; these aliases must match the sort column
		// strings further down.
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl
				.getInstance();
		hibernetQuery.addTable("TBL_MAC_REGIST_INFO", "macBound");
		hibernetQuery.addTable("TBL_ACM_USER", "acmUser");
		hibernetQuery.setDistinct(true);

		hibernetQuery.addTableRelation("TBL_MAC_REGIST_INFO",
				"UAM_USER_ID", "TBL_ACM_USER", "USER_ID",
				(byte) 0, true, false);

		// Column order fixes each value's position in a result row: the 14 registration columns
		// take positions 0 to 13 and the three user columns 14 to 16, so adding or moving a column
		// means renumbering resultMap below.
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "ID");
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO",
				"UAM_USER_ID");
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "MAC");
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "TERMINAL_VENDOR");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "TERMINAL_TYPE");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "TERMINAL_OS");
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "STATUS");
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO",
				"BOUND_TIME");
		
		hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "OBTAIN_MODE_VENDOR");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "OBTAIN_MODE_TYPE");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "OBTAIN_MODE_OS");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "CONFLICT_TIME");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "TERMINAL_TYPE_FULL_NAME_ZH");
        hibernetQuery.addColumn("TBL_MAC_REGIST_INFO", "TERMINAL_TYPE_FULL_NAME_EN");
		

		hibernetQuery.addColumn("TBL_ACM_USER", "USER_NAME");
		hibernetQuery.addColumn("TBL_ACM_USER", "FULL_NAME");
		hibernetQuery.addColumn("TBL_ACM_USER", "USER_GROUP_ID");

		// 添加查询条件
		if (queryCondition != null) {
			String userName = queryCondition.getUserName();
			if (StringUtils.isNotBlank(userName)) {
				hibernetQuery.addCondition("TBL_ACM_USER",
						"USER_NAME", String.class, (byte) 1 ,
						userName, true);
			}
			String macAddress = queryCondition.getMacAddress();
			if (StringUtils.isNotBlank(macAddress)) {
				// The MAC filter is uppercased and passed through FuncUtil.getMACInfo before
				// matching, so a lower-case entry still works.
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"MAC", String.class, (byte) 1 ,
						FuncUtil.getMACInfo(macAddress
								.toUpperCase()));
			}
			Integer status = queryCondition.getStatus();
			// A null status or -1 means no status filter.
			if ((status != null) && (status.intValue() != -1)) {
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"STATUS", Integer.class, (byte) 0 ,
						status);
			}
			Date startInsertTime = queryCondition.getStartInsertTime();
			if (startInsertTime != null) {
				// Start and end times each add their own bound on BOUND_TIME, so either may be
				// given alone.
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"BOUND_TIME", Date.class, (byte) 5 ,
						startInsertTime);
			}
			Date endInsertTime = queryCondition.getEndInsertTime();
			if (endInsertTime != null) {
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"BOUND_TIME", Date.class, (byte) 7 ,
						endInsertTime);
			}
			String terminalVendor = queryCondition.getTerminalVendor();
			if (StringUtils.isNotBlank(terminalVendor)) {
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"TERMINAL_VENDOR", String.class, (byte) 1,
						terminalVendor, true);
			}
			String terminalType = queryCondition.getTerminalType();
			if (StringUtils.isNotBlank(terminalType)) {
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"TERMINAL_TYPE", String.class, (byte) 1,
						terminalType, true);
			}
			String terminalOs = queryCondition.getTerminalOs();
			if (StringUtils.isNotBlank(terminalOs)) {
				hibernetQuery.addCondition("TBL_MAC_REGIST_INFO",
						"TERMINAL_OS", String.class, (byte) 1,
						terminalOs, true);
			}
			String userGroupIds = queryCondition.getUserGroupIds();
			if (StringUtils.isNotBlank(userGroupIds)) {
				// A non-blank userGroupIds string adds two conditions on USER_GROUP_ID: the first
				// carries the string, the second no value.
				hibernetQuery.addCondition("TBL_ACM_USER",
						"USER_GROUP_ID", Long.class, (byte) 12,
						userGroupIds, false, true, false, true);
				hibernetQuery.addCondition("TBL_ACM_USER",
						"USER_GROUP_ID", Long.class, (byte) 8,
						null, false, false, true, false);
			}			
		}
		// 如果没必要分页
		if (pageCondition == null) {
			// Without a page condition the query starts at 0 with Integer.MAX_VALUE as the item
			// limit, so every matching row comes back.
			hibernetQuery.setMaxItems(2147483647);
			hibernetQuery.setStartPos(0);

		} else {
			hibernetQuery.setMaxItems(pageCondition.getCount());
			hibernetQuery.setStartPos(pageCondition.getStartIndex());

			// The sort field is trimmed first, so " boundTime " sorts by macBound.BOUND_TIME;
			// null, empty or unknown names add no sort column.
			String sort = pageCondition.getSortField();
			if (sort != null) {
				sort = sort.trim();
			}
			if ((sort != null) && (!"".equals(sort))) {
				if (sort.equals("userName"))
					hibernetQuery.addSortColumn("acmUser.USER_NAME");
				else if (sort.equals("fullName"))
					hibernetQuery.addSortColumn("acmUser.FULL_NAME");
				else if (sort.equals("boundTime"))
					hibernetQuery.addSortColumn("macBound.BOUND_TIME");
				else if (sort.equals("macAddress"))
					hibernetQuery.addSortColumn("macBound.MAC");
				else if (sort.equals("status"))
					hibernetQuery.addSortColumn("macBound.STATUS");
				else if (sort.equals("terminalVendor"))
                    hibernetQuery.addSortColumn("macBound.TERMINAL_VENDOR");
                else if (sort.equals("terminalType"))
                    hibernetQuery.addSortColumn("macBound.TERMINAL_TYPE");
                else if (sort.equals("terminalOs"))
                    hibernetQuery.addSortColumn("macBound.TERMINAL_OS");
			}

			// The sort order is changed only when the page is not ascending; otherwise the query
			// builder's default stays.
			if (!pageCondition.isAscend()) {
				hibernetQuery.setSortOrder((byte) 1);
			}
		}

		hibernetQuery.setEntityClass(MacRegistInfo.class);

		// Keys are result positions and values are setter names on the entity class; position 14,
		// acmUser.USER_NAME, goes to setUserName, and position 16, USER_GROUP_ID, goes to
		// setGroupId.
		Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
		resultMap.put(Integer.valueOf(0), "setId");
		resultMap.put(Integer.valueOf(1), "setUamUserId");
		resultMap.put(Integer.valueOf(2), "setMac");
		resultMap.put(Integer.valueOf(3), "setTerminalVendor");
		resultMap.put(Integer.valueOf(4), "setTerminalType");
        resultMap.put(Integer.valueOf(5), "setTerminalOs");
		resultMap.put(Integer.valueOf(6), "setStatus");
		resultMap.put(Integer.valueOf(7), "setBoundTime");
		resultMap.put(Integer.valueOf(8), "setObtainModeVendor");
		resultMap.put(Integer.valueOf(9), "setObtainModeType");
		resultMap.put(Integer.valueOf(10), "setObtainModeOs");
		resultMap.put(Integer.valueOf(11), "setConflictTime");
		resultMap.put(Integer.valueOf(12), "setTerminalTypeFullNameZh");
		resultMap.put(Integer.valueOf(13), "setTerminalTypeFullNameEn");
		resultMap.put(Integer.valueOf(14), "setUserName");
		resultMap.put(Integer.valueOf(15), "setFullName");
		resultMap.put(Integer.valueOf(16), "setGroupId");
		
		hibernetQuery.setResultMap(resultMap);

		// The query object itself is passed to execute as the callback that runs the query.
		ListResult result = (ListResult) getHibernateTemplate()
				.execute(hibernetQuery);

		return result;
	}

	@Override
	public MacRegistInfo readMacRegistInfoByMac(String mac) {
		// Returns the first of possibly several matches, or null; the MAC is compared as given,
		// without the uppercase and FuncUtil conversion that readList applies.
		List<MacRegistInfo> macBounds = super
				.readByField(MacRegistInfo.class, "mac", mac);
		if ((macBounds != null) && (macBounds.size() != 0)) {
			return macBounds.get(0);
		}
		return null;
	}
	
	@Override
	public MacRegistInfo readMacRegistInfoByIp(Long userIpv4) {
		// Same first-match-or-null rule, keyed on userIpv4.
		List<MacRegistInfo> macBounds = super
				.readByField(MacRegistInfo.class, "userIpv4", userIpv4);
		if ((macBounds != null) && (macBounds.size() != 0)) {
			return macBounds.get(0);
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MacRegistInfo> readMacRegistInfoByUserId(Long userId) {
		// An empty result is turned into null, so callers must test for null rather than for
		// emptiness.
		List<MacRegistInfo> macBounds = super.readByField(
				MacRegistInfo.class, "uamUserId", userId);
		if ((macBounds != null) && (macBounds.size() != 0)) {
			return macBounds;
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MacRegistInfo> readMacBoundByUserIdSort(Long userId) {
		// The user id is bound positionally; newest boundTime comes first, and no match gives an
		// empty list, not null.
		return getHibernateTemplate().find(
				"from MacRegistInfo where uamUserId=? order by boundTime desc",
				new Object[] { userId });
	}

	@Override
	public void updateMacRegistInfoUserId(final Long userId) {
		// Unbinds all of the user's records: uamUserId becomes null, status 1, and boundTime
		// current_date(); userId must be non-null because longValue() is called on it, and
		// entities already loaded in the session keep their old values after this bulk update.
		getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query;
				String userHql = "update MacRegistInfo set uamUserId = null, status = 1 , boundTime = current_date() where uamUserId = :userId";
				query = session.createQuery(userHql.toString());
				query.setLong("userId", userId.longValue());
				return query.executeUpdate();
			}
		});
	}

	@Override
	public void updateMacRegistInfoToByodnonymous(final Long userId, final Long byodnonymousUserId) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query;
				// Same update, but the records are handed to byodnonymousUserId instead of
				// cleared; both ids are bound with setParameter.
				String userHql = "update MacRegistInfo set uamUserId = :byodnonymousUserId, status = 1 , boundTime = current_date()  where uamUserId = :userId";
				query = session.createQuery(userHql.toString());
				query.setParameter("byodnonymousUserId", byodnonymousUserId);
				query.setParameter("userId", userId);
				return query.executeUpdate();
			}
		});
	}

	@Override
	public MacRegistInfo queryById(final Long id) {
		// Get returns null when no row exists; evicting the found object detaches it, so later
		// changes to it are not flushed unless passed to update.
		MacRegistInfo macBound = getHibernateTemplate().get(
				MacRegistInfo.class, id);
		if (macBound != null) {
			getHibernateTemplate().evict(macBound);
		}
		return macBound;
	}

	@Override
	public void deleteUserByMacInfo(final MacRegistInfo macBound) {
		getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				// Deletes only MacRegistInfoSub rows whose macRegistInfo association is the given
				// record; the MacRegistInfo row itself stays.
				String hql = "delete from MacRegistInfoSub where macRegistInfo = :macRegistInfo";
				Query update = session.createQuery(hql);
				update.setParameter("macRegistInfo", macBound);
				return update.executeUpdate();
			}
		});

	}

	@Override
	public void deleteMacAcmUserByUserId(Long userId) {
		// The user id is concatenated into the HQL text for this bulk delete of MacRegistInfoSub
		// rows.
		getHibernateTemplate().bulkUpdate(
				new StringBuilder().append(
						"delete from MacRegistInfoSub where userId=").append(
						userId).toString());
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MacRegistInfo> readByMac(
			MacRegistInfo macRegistInfo) {
		// Finds records sharing either the MAC or the description; for a new record (null id)
		// every match returns, while for an existing one its own id is excluded, so editing record
		// 5 does not find itself.
		if (macRegistInfo.getId() == null) {
			return getHibernateTemplate().find(
					"from MacRegistInfo a where (a.mac=? or a.description=?)",
					new Object[] { macRegistInfo.getMac(), macRegistInfo.getDescription() });
		}
		return getHibernateTemplate().find(
				"from MacRegistInfo a where a.id!=? and (a.mac=? or a.description=?)",
				new Object[]{macRegistInfo.getId(), macRegistInfo.getMac(), macRegistInfo.getDescription()});
		
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MacRegistInfo> readMacRegistInfoByServiceStrategyId(
			Long userId, Long serviceStrategyId) {
		// Both ids are concatenated into the HQL text, matched against uamUserId and
		// serviceStrategyId; no rows gives null.
		List<MacRegistInfo> macBoundList = super.readByHql(new StringBuilder()
				.append("from MacRegistInfo m where m.uamUserId=").append(
						userId).append(" and m.serviceStrategyId=").append(
						serviceStrategyId).toString());
		if ((macBoundList == null) || (macBoundList.size() == 0))
			return null;
		return macBoundList;
	}
}
