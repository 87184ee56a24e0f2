/*
 * Reads and writes AcmService records and answers per-service and per-user lookups against the
 * service, template, bill and per-user detail tables. Single-entity calls go through the inherited
 * Hibernate template with HQL. The template and billing lookups run native SQL inside a
 * HibernateCallback, so they use the template's session. The batch readers take a list of user
 * ids, write them into the SQL as an IN list, and fold the returned rows into one map entry per
 * user, with several values joined by "|". The single-result lookups return the first row
 * Hibernate gives back, or null when nothing matches.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AcmUserServiceDaoImpl extends CommonDaoSupport implements AcmUserServiceDao{

	@Override
	public AcmService readById(Long id) {
		return (AcmService)super.readById(AcmService.class, id);
	}

	@SuppressWarnings("unchecked")
	@Override
	public AcmService readByName(String serviceName) {
		// Rows with status 2, the ones readCancelledServiceByUser lists, are excluded. If several
		// other services share the name, the query has no ORDER BY, so which one comes back
		// depends on the database's row order.
		List<AcmService> userList = this.getHibernateTemplate().findByNamedParam(
				"from AcmService service where service.serviceName = :serviceName and service.status!=2", "serviceName",
				serviceName);
		if (userList.size() > 0)
			return userList.get(0);
		else
			return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<AcmService> readByUser(AcmUser user) {
		return this.getHibernateTemplate().findByNamedParam(
				"from AcmService service where service.acmUser = :acmUser and service.status!=2", "acmUser", user);
	}

	@Override
	public void insert(AcmService o) {
		this.getHibernateTemplate().save(o);
	}

	@Override
	public void update(AcmService o) {
		this.getHibernateTemplate().update(o);
	}

	@Override
	public void delete(AcmService o) {
		this.getHibernateTemplate().delete(o);
	}

	@SuppressWarnings("unchecked")
	@Override
	public AcmService readByUserAndServTmp(AcmUser user,AcmServiceTemplate template) {
		// Matches on the template's id rather than the template object, and only on status 1 rows.
		// The template argument must be non-null because getServiceTemplateId is called on it
		// before the query runs.
		List<AcmService> serviceList = this.getHibernateTemplate().findByNamedParam(
				"from AcmService service where service.acmUser = :acmUser and service.servTemplateId = :servTemplateId and service.status=1", 
				new String[]{"acmUser","servTemplateId"},new Object[]{user,template.getServiceTemplateId()});
		if (serviceList.size() > 0)
			return serviceList.get(0);
		else
			return null;
	}

	@Override
	public ListResult readByQueryInfo(QueryInfo qi) {
		return this.queryList(qi);
	}


	@Override
	public List<String> readByLikeCond(String serviceName)
	{
		// No wildcards are added and no status filter applies, since the argument is bound
		// unchanged. So "abc%" finds every name starting with abc, including status 2 services,
		// while "abc" is an exact match.
		StringBuilder builder = new StringBuilder("select service.serviceName from AcmService service where service.serviceName like ?");

		List<String> list  = this.getHibernateTemplate().find(builder.toString(), serviceName);
		return list;
	}

	

	@Override
	public String readServiceTmpName(final Long serviceId) {
		
		// Joins service to template on SERVICE_TEMPLATE_ID and skips templates with STATUS 4.
		// Returns the first name found, or null when the service has no such template.
		return (String)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("SELECT B.SERVICE_TEMPLATE_NAME FROM TBL_ACM_SERVICE A INNER JOIN TBL_ACM_SERVICE_TEMPLATE B ");
				sqlStr.append("ON A.SERVICE_TEMPLATE_ID = B.SERVICE_TEMPLATE_ID WHERE B.STATUS <> 4 AND A.SERVICE_ID = ?");
				Query query = session.createSQLQuery(sqlStr.toString());
				query.setParameter(0, serviceId);
				List<Object> list = query.list();
				if(list.size() != 0)
				{
					return list.get(0);
				}
				return null;
			}
		});
		
	}

	@Override
	public boolean userFirstCycleFeeFree(final Long serviceId,final Long userId) {
		
		// Returns true as soon as one joined row exists. For a row to match, the service must
		// belong to the user, the user's STATUS must not be 4, a TBL_USER_PRODUCTS row must link
		// the user and the service, the template must have IF_FEE_BY_DAY = 2, and that product row
		// must carry the UserProduct.IS_FIRST_CYCLE flag.
		return (Boolean)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("SELECT * FROM TBL_ACM_SERVICE_TEMPLATE A, TBL_USER_PRODUCTS B, TBL_ACM_USER C, TBL_ACM_SERVICE D WHERE ");
				sqlStr.append("D.SERVICE_ID = ? AND C.USER_ID = ? AND C.STATUS <> 4 AND C.USER_ID = B.USER_ID AND B.SERVICE_ID = D.SERVICE_ID ");
				sqlStr.append("AND D.USER_ID = C.USER_ID AND D.SERVICE_TEMPLATE_ID = A.SERVICE_TEMPLATE_ID ");
				sqlStr.append("AND A.IF_FEE_BY_DAY = 2 AND B.IF_FIRST_CYCLE = ");
				// The constant is concatenated into the SQL text rather than bound, so its string
				// form must be a valid SQL literal.
				sqlStr.append(UserProduct.IS_FIRST_CYCLE);
				
				Query query = session.createSQLQuery(sqlStr.toString());
				query.setParameter(0, serviceId);
				query.setParameter(1, userId);
				
				List<Object> list = query.list();
				if(list.size() > 0)
				{
					return true;				
				}
				return false;
			}		
		});
	}

	@Override
	public AcmService readLockAcmServcie(Long serviceId) {
		// LockMode.UPGRADE makes Hibernate read the row under a pessimistic database lock that
		// lasts until the surrounding transaction ends, so the call only locks anything inside a
		// transaction. Returns null when no row has this id.
		return this.getHibernateTemplate().get(AcmService.class, serviceId,LockMode.UPGRADE);
	}

	@Override
	public BigDecimal readFixedAmountFromCycleBill(final Long serviceId) {
		// Only BILL_STATUS 1 rows are read, and when several exist the first returned row wins.
		// The cast requires FIXED_AMOUNT to come back as a BigDecimal; null means no matching
		// bill.
		return (BigDecimal)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("select FIXED_AMOUNT from TBL_CYCLE_BILL where SERVICE_ID = ? and BILL_STATUS = 1");
				
				Query query = session.createSQLQuery(sqlStr.toString());
				query.setParameter(0, serviceId);
				List<Object> list = query.list();
				if(list.size() != 0)
				{
					return list.get(0);
				}
				return null;
			}
		});
	}

	@Override
	public BigDecimal readFixedAmountFromBill(final Long serviceId) {
		// Same lookup as readFixedAmountFromCycleBill, but against TBL_BILL instead of
		// TBL_CYCLE_BILL.
		return (BigDecimal)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("select FIXED_AMOUNT from TBL_BILL where SERVICE_ID = ? and BILL_STATUS = 1");
				
				Query query = session.createSQLQuery(sqlStr.toString());
				query.setParameter(0, serviceId);
				List<Object> list = query.list();
				if(list.size() != 0)
				{
					return list.get(0);
				}
				return null;
			}
		});
	}

	@Override
	public Long readCycleUnBilledNumByServ(final Long serviceId) {
		// COUNT yields exactly one row, so uniqueResult has a value here, and a service with no
		// BILL_STATUS 1 cycle bill gives 0. The native number is passed through
		// FuncUtil.getLongValue before the Long cast.
		return (Long)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("select count(SERVICE_ID) from TBL_CYCLE_BILL where SERVICE_ID = ? and BILL_STATUS = 1");
				
				Query query = session.createSQLQuery(sqlStr.toString());
				query.setParameter(0, serviceId);				
				return FuncUtil.getLongValue(query.uniqueResult());
			}
		});
	}

	@Override
	public Long readCycleUnBilledNumByUser(final Long userId) {
		// Same as readCycleUnBilledNumByServ, but counts BILL_STATUS 1 cycle bills across all of
		// the user's services.
		return (Long)this.getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				StringBuilder sqlStr = new StringBuilder();
				sqlStr.append("select count(USER_ID) from TBL_CYCLE_BILL where USER_ID = ? and BILL_STATUS = 1");
				
				Query query = session.createSQLQuery(sqlStr.toString());
				query.setParameter(0, userId);
				
				return FuncUtil.getLongValue(query.uniqueResult());
			}
		});
	}

	@Override
	public List<AcmService> readAll() {
		// Unlike readByUser and readByName, loads every row, including status 2 services.
		return this.getHibernateTemplate().loadAll(AcmService.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public AcmService readByUserAndServiceName(AcmUser user, String serviceName) {
		// Has no status filter, so a status 2 service with this name is also found. Returns the
		// first row, or null.
		List<AcmService> serviceList = this.getHibernateTemplate().findByNamedParam(
				"from AcmService service where service.acmUser = :acmUser and service.serviceName = :serviceName", 
				new String[]{"acmUser","serviceName"},new Object[]{user,serviceName});
		if (serviceList.size() > 0)
			return serviceList.get(0);
		else
			return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> readCancelledServiceByUser(AcmUser user) {		
		// Returns only the names of this user's status 2 services, the rows that readByUser
		// filters out.
		return this.getHibernateTemplate().findByNamedParam(
				"select service.serviceName from AcmService service where service.acmUser = :acmUser and service.status=2", "acmUser", user);
	}

	@Override
	public Map<Long, String> readUserServiceTemplateName(List<Long> userIdList)
	{
		//将List<Long> userIdList的中的对象放到一个StringBuilder中
		StringBuilder userIdList_SB = new StringBuilder();
		// Builds the IN-list text, so ids [5, 7] become " (5,7)". userIdList must hold at least
		// one id; if it is empty, lastIndexOf returns -1 and deleteCharAt throws
		// StringIndexOutOfBoundsException.
		userIdList_SB.append(" (");
		for (Long userId : userIdList)
		{
			userIdList_SB.append(userId).append(",");
		}

		//删除userIdList_SB最后面的“，”
		userIdList_SB.deleteCharAt(userIdList_SB.lastIndexOf(","));

		userIdList_SB.append(")");

		List<Object[]> list = null;
		// LinkedHashMap keeps users in the order their first row arrives. Users with no status 1
		// service get no entry at all.
		Map<Long, String> resultMap = new LinkedHashMap<Long, String>();

		StringBuilder sql = new StringBuilder("SELECT USER_ID,SERVICE_TEMPLATE_NAME");
		sql.append(" FROM TBL_ACM_SERVICE A, TBL_ACM_SERVICE_TEMPLATE S");
		sql.append(" WHERE A.SERVICE_TEMPLATE_ID=S.SERVICE_TEMPLATE_ID");
		sql.append(" AND A.STATUS=1 AND A.USER_ID IN ");

		sql.append(userIdList_SB.toString());

		// The native list holds one Object[] per row, with element 0 as USER_ID and element 1 as
		// SERVICE_TEMPLATE_NAME, matching the select order.
		list = (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback()
		{
			public final Object doInHibernate(Session session)
			{
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());

				return sqlQuery.list();
			}
		});

		if (list != null && list.size() > 0)
		{
			Long userId;
			String templateName;

			for (Object[] rowData : list)
			{
				userId = ((Number) rowData[0]).longValue();
				// A null template name counts as an empty string. For example, rows (5,"A"),
				// (5,"B") and (7,null) give {5:"A|B", 7:""}.
				if(rowData[1] == null)
				{
					templateName = "";
				}
				else
				{
					templateName = (String) rowData[1];
				}
				
				if (!resultMap.containsKey(userId))
				{
					resultMap.put(userId, templateName);
				}
				else
				{
					resultMap.put(userId, resultMap.get(userId) + "|"
							+ templateName);
				}

			}
		}

		return resultMap;
	}

	@Override
	public Map<Long, String> readUserVlanID(List<Long> userIdList)
	{
		//将List<Long> userIdList的中的对象放到一个StringBuilder中
		StringBuilder userIdList_SB = new StringBuilder();
		userIdList_SB.append(" (");
		for (Long userId : userIdList)
		{
			userIdList_SB.append(userId).append(",");
		}

		//删除userIdList_SB最后面的“，”
		userIdList_SB.deleteCharAt(userIdList_SB.lastIndexOf(","));

		userIdList_SB.append(")");

		List<Object[]> list = null;
		Map<Long, String> resultMap = new LinkedHashMap<Long, String>();

		// No status or ordering condition is applied, and each user's VLAN ids are joined in row
		// order. For example, rows (3,10) and (3,20) give {3:"10|20"}.
		StringBuilder sql = new StringBuilder("SELECT USER_ID,VLAN_ID");
		sql.append(" FROM TBL_USER_VLAN A");
		sql.append(" WHERE A.USER_ID IN ");

		sql.append(userIdList_SB.toString());

		list = (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback()
		{
			public final Object doInHibernate(Session session)
			{
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());

				return sqlQuery.list();
			}
		});

		if (list != null && list.size() > 0)
		{
			Long userId;
			Long vlanID;
			StringBuffer result;

			for (Object[] rowData : list)
			{
				userId = ((Number) rowData[0]).longValue();
				// VLAN_ID is read through a Number cast, so each value must be numeric and
				// non-null.
				vlanID = ((Number) rowData[1]).longValue();

				if (!resultMap.containsKey(userId))
				{
					result = new StringBuffer();
					result.append(vlanID.toString());
					
					resultMap.put(userId, result.toString());	
				}
				else
				{
					result = new StringBuffer();
					result.append(resultMap.get(userId)).append("|")
							.append(vlanID.toString());

					resultMap.put(userId, result.toString());
				}

			}
		}

		return resultMap;
	}

	/**
	 * Splits each TBL_USER_IP_MAC_INFO row across three maps keyed by user id. A user appears in a
	 * map only if one of their rows has a value for that column, and several values are joined
	 * with "|" through appendValue and appendRange. userIdList must be non-empty, as in
	 * readUserServiceTemplateName.
	 */
	@Override
			//0:userIPMap,1:userMacMap,2:userIPV6Map;
	public List<Map<Long, String>> readUserIpMacInfo(List<Long> userIdList)
	{
		//将List<Long> userIdList的中的对象放到一个StringBuilder中
		StringBuilder userIdList_SB = new StringBuilder();
		userIdList_SB.append(" (");
		for (Long userId : userIdList)
		{
			userIdList_SB.append(userId).append(",");
		}
	
		//删除userIdList_SB最后面的“，”
		userIdList_SB.deleteCharAt(userIdList_SB.lastIndexOf(","));
	
		userIdList_SB.append(")");			
		
		// These are HashMaps, unlike the LinkedHashMaps of the other batch readers, so user order
		// is not kept.
		Map<Long, String> userIPMap = new HashMap<Long, String>();
		Map<Long, String> userMacMap = new HashMap<Long, String>();
		Map<Long, String> userIPV6Map = new HashMap<Long, String>();	
		
		List<Map<Long,String>> resultList = new LinkedList<Map<Long,String>>();
		// The add order fixes the positions callers index into, so it must stay IPv4, MAC, IPv6.
		resultList.add(userIPMap);
		resultList.add(userMacMap);
		resultList.add(userIPV6Map);	
		
		StringBuilder sql = new StringBuilder("SELECT USER_ID,FRAMED_IP,MAC_ADDRESS,FRAMED_IP_V6,FRAMED_IP_END");
		sql.append(" FROM TBL_USER_IP_MAC_INFO A");
		sql.append(" WHERE A.USER_ID IN ");
		
		sql.append(userIdList_SB.toString());
		
		List<Object[]> list = (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback() 
		{
			public final Object doInHibernate(Session session) 
			{
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
	
				return sqlQuery.list();
			}
		});
		
		if (list != null && list.size() > 0)
		{
			Long userId;	
			String startIP;
			String endIP;
			String macAddress;
			String ipv6Address;
	
			for (Object[] rowData : list)
			{
				userId 			= ((Number) rowData[0]).longValue();			
				// FRAMED_IP and FRAMED_IP_END hold numbers, which
				// FuncUtil.convertLongValueToStringIP turns into IP strings. A null column stays
				// null.
				startIP 		= rowData[1] 	== null ? null :FuncUtil.convertLongValueToStringIP(((Number) rowData[1]).longValue());
				macAddress 		= rowData[2] 	== null ? null :(String) rowData[2];
				ipv6Address 	= rowData[3] 	== null ? null :(String) rowData[3];
				endIP			= rowData[4]	== null ? null :FuncUtil.convertLongValueToStringIP(((Number) rowData[4]).longValue());
				
				// FRAMED_IP_END is only used together with a start address, so a row with an end
				// but no start adds nothing to the IPv4 map. Its MAC and IPv6 columns are still
				// recorded on their own.
				if(startIP != null)
				{
					if(endIP != null)
					{
						appendRange(userIPMap, userId,startIP,endIP);
					}
					else
					{
						appendValue(userIPMap, userId,startIP);
					}				
					
				}				
				
				if(macAddress != null)
				{
					appendValue(userMacMap, userId,macAddress);
				}			
				
				if(ipv6Address != null)
				{
					appendValue(userIPV6Map, userId,ipv6Address);
				}				
			}
		}
		
		return resultList;
	}
	
	/**
	 * Starts the user's entry, or appends to it after a "|". For example, existing "a" plus "b"
	 * gives "a|b".
	 */
	private static void appendValue(Map<Long, String> resultMap,Long userId,String value)
	{
		StringBuffer result = new StringBuffer();
		if (!resultMap.containsKey(userId))
		{
			result.append(value);
		}
		else
		{
			result.append(resultMap.get(userId)).append("|")
					.append(value);
		}
		resultMap.put(userId, result.toString());
	}
	
	private static void appendRange(Map<Long, String> resultMap,Long userId,String startValue,String endValue)
	{
		StringBuffer result = new StringBuffer();
		if (!resultMap.containsKey(userId))
		{			
			if(startValue.equals(endValue))
			{
				result.append(startValue);
			}
			else
			{
				result.append(startValue);
				result.append("-");
				result.append(endValue);
			}
		}
		else
		{
			result.append(resultMap.get(userId)).append("|");
			if(startValue.equals(endValue))
			{
				result.append(startValue);
			}
			else
			{
				result.append(startValue);
				result.append("-");
				result.append(endValue);
			}
		}
		resultMap.put(userId, result.toString());
	}

	@Override
	public List<AcmServiceTemplate> readServTempByUserId(final Long userId) 
	{
		// Joins active (status 1) services to their templates in the WHERE clause. There is no
		// distinct, so a user with two active services on one template gets that template twice.
		final StringBuilder builder = new StringBuilder("select b from AcmService a,AcmServiceTemplate b");
		builder.append(" where a.servTemplateId = b.serviceTemplateId and a.status = 1");
		builder.append(" and a.acmUser.userId = :userId");
		final String hql = builder.toString();
		return (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() 
		{
			public final Object doInHibernate(Session session){
				// setLong takes a primitive long, so a null userId fails while unboxing, before
				// any query runs.
				Query query = session.createQuery(hql).setLong("userId", userId);
				return query.list();
		}});
		
	}

	@Override
	public Map<Long, String> readUserWlanSsid(List<Long> userIdList) 
	{
		//将List<Long> userIdList的中的对象放到一个StringBuilder中
		StringBuilder userIdList_SB = new StringBuilder();
		userIdList_SB.append(" (");
		for (Long userId : userIdList)
		{
			userIdList_SB.append(userId).append(",");
		}
	
		//删除userIdList_SB最后面的“，”
		userIdList_SB.deleteCharAt(userIdList_SB.lastIndexOf(","));
	
		userIdList_SB.append(")");
	
		List<Object[]> list = null;
		Map<Long, String> resultMap = new LinkedHashMap<Long, String>();
	
		// Uses the same batching and "|" joining as readUserVlanID, with WLAN_SSID read as a
		// String.
		StringBuilder sql = new StringBuilder("SELECT USER_ID,WLAN_SSID");
		sql.append(" FROM TBL_ACM_USER_WLAN_SSID A");
		sql.append(" WHERE A.USER_ID IN ");
	
		sql.append(userIdList_SB.toString());
	
		list = (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback()
		{
			public final Object doInHibernate(Session session)
			{
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
	
				return sqlQuery.list();
			}
		});
	
		if (list != null && list.size() > 0)
		{
			Long userId;
			String ssid;
			StringBuffer result;
	
			for (Object[] rowData : list)
			{
				userId = ((Number) rowData[0]).longValue();
				ssid  = (String) rowData[1];
	
				if (!resultMap.containsKey(userId))
				{
					result = new StringBuffer();
					result.append(ssid).toString();
					
					resultMap.put(userId, result.toString());	
				}
				else
				{
					result = new StringBuffer();
					result.append(resultMap.get(userId)).append("|")
							.append(ssid).toString();
	
					resultMap.put(userId, result.toString());
				}
	
			}
		}
	
		return resultMap;
	}

	@Override
	public Map<Long, String> readUserNasIp(List<Long> userIdList) 
	{
		//将List<Long> userIdList的中的对象放到一个StringBuilder中
		StringBuilder userIdList_SB = new StringBuilder();
		userIdList_SB.append(" (");
		for (Long userId : userIdList)
		{
			userIdList_SB.append(userId).append(",");
		}
	
		//删除userIdList_SB最后面的“，”
		userIdList_SB.deleteCharAt(userIdList_SB.lastIndexOf(","));
	
		userIdList_SB.append(")");
	
		List<Object[]> list = null;
		Map<Long, String> resultMap = new LinkedHashMap<Long, String>();
	
		StringBuilder sql = new StringBuilder("SELECT USER_ID,NAS_IP");
		sql.append(" FROM TBL_ACM_USER_NAS_IP A");
		sql.append(" WHERE A.USER_ID IN ");
	
		sql.append(userIdList_SB.toString());
	
		list = (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback()
		{
			public final Object doInHibernate(Session session)
			{
				SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
	
				return sqlQuery.list();
			}
		});
	
		if (list != null && list.size() > 0)
		{
			Long userId;
			String nasIP;
			StringBuffer result;
	
			for (Object[] rowData : list)
			{
				userId = ((Number) rowData[0]).longValue();
				// NAS_IP holds a number that FuncUtil.convertLongToHostIp turns into host IP text.
				// The Number cast requires each value to be non-null.
				nasIP  = FuncUtil.convertLongToHostIp(((Number) rowData[1]).longValue());
	
				if (!resultMap.containsKey(userId))
				{
					result = new StringBuffer();
					result.append(nasIP).toString();
					
					resultMap.put(userId, result.toString());	
				}
				else
				{
					result = new StringBuffer();
					result.append(resultMap.get(userId)).append("|")
							.append(nasIP).toString();

					resultMap.put(userId, result.toString());
				}
	
			}
		}
	
		return resultMap;
		
	}

	@Override
	public Map<Long, String> readUserNasIpv6(List<Long> userIdList) {
		//将List<Long> userIdList的中的对象放到一个StringBuilder中
				StringBuilder userIdList_SB = new StringBuilder();
				userIdList_SB.append(" (");
				for (Long userId : userIdList)
				{
					userIdList_SB.append(userId).append(",");
				}
			
				//删除userIdList_SB最后面的“，”
				userIdList_SB.deleteCharAt(userIdList_SB.lastIndexOf(","));
			
				userIdList_SB.append(")");
			
				List<Object[]> list = null;
				Map<Long, String> resultMap = new LinkedHashMap<Long, String>();
			
				// Same as readUserNasIp, except NAS_IPV6 is already stored as text and is appended
				// unchanged.
				StringBuilder sql = new StringBuilder("SELECT USER_ID,NAS_IPV6");
				sql.append(" FROM TBL_ACM_USER_NAS_IPV6 A");
				sql.append(" WHERE A.USER_ID IN ");
			
				sql.append(userIdList_SB.toString());
			
				list = (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback()
				{
					public final Object doInHibernate(Session session)
					{
						SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
			
						return sqlQuery.list();
					}
				});
			
				if (list != null && list.size() > 0)
				{
					Long userId;
					String nasIPV6;
					StringBuffer result;
			
					for (Object[] rowData : list)
					{
						userId = ((Number) rowData[0]).longValue();
						nasIPV6  = (String) rowData[1];
			
						if (!resultMap.containsKey(userId))
						{
							result = new StringBuffer();
							result.append(nasIPV6).toString();
							
							resultMap.put(userId, result.toString());	
						}
						else
						{
							result = new StringBuffer();
							result.append(resultMap.get(userId)).append("|")
									.append(nasIPV6).toString();
			
							resultMap.put(userId, result.toString());
						}
			
					}
				}
			
				return resultMap;
	}
}
