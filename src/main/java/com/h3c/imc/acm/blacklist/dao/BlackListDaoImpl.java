/*
 * Reads and writes blacklist records through Spring's HibernateTemplate, building HQL as strings.
 * queryList joins each record to its user, leaves out records of type 3 and users of status 2, and
 * adds optional filters from the search map as positional parameters. It runs a count query first,
 * then the same clause with ordering and paging added. The single-user reads return the first
 * match or null, and exists builds on readByUser. The two grouped-count queries return raw
 * Object[] rows that the manager sums.
 */
package com.h3c.imc.acm.blacklist.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 黑名单的DAO类.
 */
public class BlackListDaoImpl extends CommonDaoSupport implements
		BlackListDao {
	/**
	 * Upper bound on rows per page: a requested maxResults of 5000 is cut to 1000, while 20 stays
	 * 20.
	 */
	private static final int MAX_RESULTS = 1000;
	// like语句使用的转义子句
	private String escapeDiagonal = FuncUtil.getEscapeDiagonal();

	/**
	 * 获取特定条件下的黑名单列表.
	 * 
	 * @param searchValues
	 *            查询条件值域
	 * @param firstResult
	 *            (-1代表无此查询条件)
	 * @param maxResults
	 *            (-1代表无此查询条件)
	 * @param orderBy
	 * @param asc
	 * @return
	 */
	@Override
	public ListResult<BlackList> queryList(final Map<String, Object> searchValues, final int firstResult,
			final int maxResults, final String orderBy, final boolean asc) {
		// Runs inside one Hibernate session callback, so the count query and the list query share
		// a session. The result carries the page of rows plus the total from before paging.
		return (ListResult<BlackList>) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				// Positional parameter values, added in the same order as their ? placeholders are
				// appended to hql. Both queries bind from this list by index, so the two must stay
				// in step.
				List values = new ArrayList();
				// Constructor expression: BlackList needs a constructor taking these thirteen
				// values in this order. userName and fullName are filled from the joined user.
				String selectSql = 
					"SELECT new BlackList(blacklist.id,blacklist.userId,acmuser.userName,acmuser.fullName,blacklist.type,blacklist.insertTime,"
							+ "blacklist.loginIp,blacklist.loginMac,blacklist.loginIPv6,blacklist.nasIp,blacklist.nasPort,blacklist.faultCount,blacklist.nasIPv6)";

				// Shared FROM/WHERE part. It is prefixed with count(*) for the total and with
				// selectSql for the rows, so every filter added below applies to both.
				StringBuilder hql = new StringBuilder(
						" FROM BlackList blacklist , AcmUser acmuser where acmuser.userId = blacklist.userId"
								+ " and blacklist.type!=3"
								+ " and acmuser.status!=2");

				// A null map means no optional filters, so only the fixed type and status
				// conditions apply.
				if (searchValues != null) {
					String name = (String) searchValues.get("name");
					if (!StringUtils.isBlank(name)) {
						// The name is wrapped with transformLikeCondition, as the MAC and IPv6
						// filters wrap their values.
						hql.append(new StringBuilder(" and acmuser.userName like ? ")
								.append(escapeDiagonal).toString());
						// transformLikeCondition prepares the value as a LIKE pattern, paired with
						// the escape clause appended after the placeholder.
						values.add(CommonUtils.transformLikeCondition(name));
					}
					Integer blacklistType = (Integer) searchValues.get("type");
					// -1 stands for all types and adds no condition, just like a missing value.
					if (blacklistType != null && !blacklistType.equals(-1)) {
						hql.append(" and blacklist.type = ?");
						values.add(blacklistType);
					}

					Date startTime = (Date) searchValues.get("startTime");
					if (startTime != null) {
						hql.append(" and blacklist.insertTime >= ?");
						values.add(startTime);
					}
					Date endTime = (Date) searchValues.get("endTime");
					if (endTime != null) {
						// Moves the end bound to 23:59:59 of the same day. An end date given at
						// midnight therefore still matches records inserted later that day.
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(endTime);
						calendar.set(Calendar.HOUR_OF_DAY, 23);
						calendar.set(Calendar.MINUTE, 59);
						calendar.set(Calendar.SECOND, 59);
						hql.append(" and blacklist.insertTime <= ?");
						values.add(calendar.getTime());
					}
					
					String scopeHostIPMin = (String) searchValues.get("loginIpFrom");
					String scopeHostIPMax = (String) searchValues.get("loginIpTo");
					// IPv4 bounds are compared as numbers, so each string goes through
					// convertHostIpToLong. Either bound may be given alone.
					if(StringUtils.isNotBlank(scopeHostIPMin)){
						hql.append(" and blacklist.loginIp >= ?");
						values.add(CommonUtils.convertHostIpToLong(scopeHostIPMin));
					}
					if(StringUtils.isNotBlank(scopeHostIPMax)){
						hql.append(" and blacklist.loginIp <= ?");
						values.add(CommonUtils.convertHostIpToLong(scopeHostIPMax));
					}
					
					
					String userMac = (String)searchValues.get("loginMAC");
					if (!StringUtils.isBlank(userMac)) {
						hql.append(new StringBuilder(" and blacklist.loginMac like ? ")
								.append(escapeDiagonal).toString());
						// The MAC is normalised by getMACInfo before being turned into a LIKE
						// pattern.
						values.add(CommonUtils.transformLikeCondition(FuncUtil.getMACInfo(userMac)));
					}
					
					String ipv6 = (String)searchValues.get("loginIPv6");
					if(!StringUtils.isBlank(ipv6)){
						hql.append(new StringBuilder(" and blacklist.loginIPv6 like ? ")
						   .append(escapeDiagonal).toString());
						// Upper-cased before matching, so lower-case input is compared in upper
						// case.
						values.add(CommonUtils.transformLikeCondition(ipv6.toUpperCase()));
					}
					
					
					// Group ids are written into the clause as a literal IN list rather than
					// bound, so they add nothing to values.
					if(searchValues.get("groupIds") != null) {						
						Long[] ids = (Long[])searchValues.get("groupIds");
						String groupval = FuncUtil.formatInClause(ids);
						hql.append(new StringBuilder(" and acmuser.userGroupId in ").append(groupval).toString());
					}
				}
				String countSql = "select count(*) ";
				// Counted before ORDER BY is appended, because ordering does not change the total.
				Query countQuery = session.createQuery(countSql + hql);
				if (values.size() > 0) {
					for (int i = 0; i < values.size(); ++i) {
						countQuery.setParameter(i, values.get(i));
					}
				}
				// count(*) comes back as a Long. This is the total over all filtered rows,
				// independent of firstResult and maxResults.
				long count = ((Long) countQuery.uniqueResult());
				// 排序字段直接拼入HQL, 只接受简单属性名
				if (!StringUtils.isBlank(orderBy) && orderBy.matches("\\w+")) {
					// userName is a property of the joined user; any other accepted name is taken
					// as a BlackList property. For example, insertTime with asc false gives "
					// order by blacklist.insertTime desc ".
					if(orderBy.equals("userName")){
						hql.append(" order by acmuser.").append(orderBy);
					}
					else{
						hql.append(" order by blacklist.").append(orderBy);
					}
					if (!asc) 
						hql.append(" desc ");
					
				}
				Query query = session.createQuery(selectSql + hql.toString());
				if (values.size() > 0) {
					for (int j = 0; j < values.size(); ++j) {
						query.setParameter(j, values.get(j));
					}
				}
				// A negative firstResult leaves the offset unset; 0 and above are passed through.
				if (firstResult >= 0) {
					query.setFirstResult((firstResult == 0) ? 0 : firstResult);
				}
				// Only -1 means unlimited; any other value is capped by MAX_RESULTS.
				if (maxResults != -1) {
					query.setMaxResults(Math.min(MAX_RESULTS, maxResults));
				}
				List blackList = query.list();
				return new ListResult(blackList, count);
			}
		});
	}

	@Override
	public void delete(BlackList blackList) {
		getHibernateTemplate().delete(blackList);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#readByUser(Long)
	 */
	@Override
	public BlackList readByUser(Long userId) {
		// Records of type 3 are ignored. When a user has several matching records, the first one
		// the database returns is used, since no ordering is given.
		List queryBlacklist = getHibernateTemplate()
				.findByNamedParam(
						"from BlackList blacklist where blacklist.userId = :userID"
								+ " and blacklist.type!=3", "userID", userId);
		if (queryBlacklist.size() != 0) {
			return (BlackList) queryBlacklist.get(0);
		}
		return null;
	}

	@Override
	public List<BlackList> readListByUser(Long userId) {
		// Same filter as readByUser, but returns every match instead of the first.
		List queryBlacklist = getHibernateTemplate().findByNamedParam(
				"from BlackList blacklist where blacklist.userId = :userID"
						+ " and blacklist.type!=3",
				"userID", userId);
		return queryBlacklist;
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#readByIdType(Long)
	 */
	@Override
	public BlackList readByIdType(Long userId) {
		// Also ignores type 4, so a user whose only records are of types 3 or 4 gets null here.
		// addBlacklist uses this result to decide whether the user is already listed.
		List queryBlacklist = getHibernateTemplate().findByNamedParam(
				"from BlackList blacklist where blacklist.userId = :userID" +
						" and blacklist.type!=3" +
						" and blacklist.type!=4", 
						"userID", userId);
		if (queryBlacklist.size() != 0) {
			return (BlackList) queryBlacklist.get(0);
		}
		return null;
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#insert(BlackList)
	 */
	@Override
	public void insert(BlackList blackList) {
		getHibernateTemplate().save(blackList);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#readById(Long)
	 */
	@Override
	public BlackList readById(Long id) {
		return (BlackList) super.readById(BlackList.class, id);
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#exists(Long)
	 */
	@Override
	public boolean exists(Long userId) {
		// True when readByUser finds a record, so records of type 3 do not count.
		return (readByUser(userId) != null) ? true : false;
	}

	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#deleteByUser(Long)
	 */
	@Override
	public void deleteByUser(Long userId) {
		// Unlike the reads, this has no type filter. Records of every type for the user are loaded
		// and then removed in one deleteAll call.
		List lst = getHibernateTemplate().findByNamedParam("from BlackList blacklist where blacklist.userId = :userID",
				"userID", userId);
		getHibernateTemplate().deleteAll(lst);
	}
	
	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#queryByUserIdList(String, Object...)
	 */
	@Override
	public Map<Long, Boolean> queryByUserIdList(final String inClauseUserIdList, final Object... params) {
		// LinkedHashMap keeps user ids in the order the query returns them. Only blacklisted ids
		// appear, each mapped to true, and any other id is simply absent.
		final Map<Long, Boolean> ret = new LinkedHashMap<Long, Boolean>();
		final StringBuilder sql = new StringBuilder() ;
		// The string is appended as-is after "in ", so it must already be a parenthesised list
		// such as (1,2,3).
		sql.append("select blacklist.userId from BlackList blacklist where blacklist.userId in ").append(inClauseUserIdList);
		sql.append(" and blacklist.type!=3");
		List userIdList = (List) getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(Session session) {
				return session.createQuery(sql.toString()).list();
			}
		});
		if(userIdList != null && userIdList.size() > 0){
			for(Object o : userIdList){
				// Ids are normalised through Number.longValue whatever numeric type the query
				// yields. A user with several records appears several times in the rows but is
				// kept once.
				Long userId = ((Number)o).longValue();
				if(ret.containsKey(userId)){
					continue;
				}
				ret.put(userId, true);
			}
		}
		return ret;
	}
	
	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#readByGroupAndType()
	 */
	@Override
	public List readByGroupAndType() {
		List ret = null;
		StringBuilder sql = new StringBuilder();		
		String groupIdName = "u.userGroupId";
		String typeName = "b.type";
		String onlineUserName = "u.userId";
		String blacklistUserName = "b.userId";
		// Builds "select u.userGroupId,b.type,count(*) from BlackList b,AcmUser u where
		// u.userId=b.userId group by u.userGroupId,b.type". Each row is Object[]{groupId, type,
		// count}. Unlike queryList, no type or status filter is applied.
		sql.append("select ").append(groupIdName).append(",").append(typeName).append(",").append("count(*)")
			.append(" from BlackList b,AcmUser u where ").append(onlineUserName).append("=").append(blacklistUserName)
			.append(" group by ").append(groupIdName).append(",").append(typeName);		
		ret = getHibernateTemplate().find(sql.toString());
		
		return ret;
	}
	
	/**
	 * @see com.h3c.imc.acm.blacklist.dao.BlackListDao#readByType()
	 */
	@Override
	public List readByType() {
		List ret = null;
		StringBuilder sql = new StringBuilder();		
		String typeName = "b.type";		
		// Each row is Object[]{type, count}. There is no join to users, so records are counted
		// whatever the user's status.
		sql.append("select ").append(typeName).append(",").append("count(*)")
		   .append(" from BlackList b").append(" group by ").append(typeName);		
		ret = getHibernateTemplate().find(sql.toString());
		
		return ret;
	}
}
