/*
 * Pages through authentication violation records with native SQL on SQL Server, Oracle or MySQL.
 * Optional filters from the condition map are appended to a shared FROM clause, and their values
 * go into a positional parameter list in the same order. That clause first drives a count query
 * for the total, then, with sorting added, the page query. Each result row is turned into an
 * AuthViolation, with null columns replaced by defaults, and returned together with the total.
 */
package com.h3c.imc.acm.authfail.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AuthViolation;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AuthViolationDaoImpl extends CommonDaoSupport implements AuthViolationDao{
	/**
	 * Caps the page size: a limit of 5000 fetches 1000 rows, while a limit of -1 applies no cap at
	 * all.
	 */
	private static final int MAX_ROWS=1000;
	/**
	 * Text appended after every LIKE placeholder, taken from FuncUtil once per instance.
	 */
	private String escapeChar = FuncUtil.getEscapeDiagonal();
	private static Log logger = LogFactory.getLog(AuthFailDaoImpl.class);
	@Override
	public ListResult<AuthViolation> queryList(final Map<String, Object> conditionMap, final int start, final int limit, 
			final String sortCol, final boolean isAscending) {
		return super.getHibernateTemplate().execute(new HibernateCallback<ListResult<AuthViolation>>() {

			@Override
			public ListResult<AuthViolation> doInHibernate(Session session) {
				// Positional values; their order must match the order in which the "?"
				// placeholders are appended to fromSql.
				List<Object> params = new ArrayList<Object>();
				StringBuilder selectSql = new StringBuilder("");
				StringBuilder fromSql = new StringBuilder("");
				// All three branches select the same ten columns in the same order, and the row
				// mapping below reads them by index 0 to 9.
				if(FuncUtil.isSqlServer()) {
					selectSql.append("SELECT A.ID,A.USER_ID,A.USER_NAME,A.LOGIN_NAME,");
					selectSql.append("A.FRAMED_IP,A.FRAMED_IP_V6,A.MAC_ADDRESS,A.TIMESTAMP,");
					selectSql.append("A.VIOLATION_TYPE,A.VIOLATION_ACTION ");
					fromSql.append(" FROM TBL_AUTH_VIOLATION A");
					// "where 1=1" lets every optional filter begin with AND.
					fromSql.append(" where 1=1");
				}else if (FuncUtil.isOracle()) {
					// Oracle returns the timestamp as text in this pattern, which the mapping
					// parses with a matching SimpleDateFormat.
					selectSql.append("SELECT A.ID,A.USER_ID,A.USER_NAME,A.LOGIN_NAME,A.FRAMED_IP,A.FRAMED_IP_V6,A.MAC_ADDRESS,to_char(A.TIMESTAMP,'YYYY-MM-DD HH24:MI:SS'),A.VIOLATION_TYPE,A.VIOLATION_ACTION ");
                    fromSql.append(" FROM TBL_AUTH_VIOLATION A where 1=1"); 			
				}else if (FuncUtil.isMySQL()) {
					selectSql.append("SELECT A.ID,A.USER_ID,A.USER_NAME,A.LOGIN_NAME,A.FRAMED_IP,A.FRAMED_IP_V6,A.MAC_ADDRESS,A.TIMESTAMP,A.VIOLATION_TYPE,A.VIOLATION_ACTION  ");
					fromSql.append(" FROM TBL_AUTH_VIOLATION A");
					fromSql.append(" where 1=1");	
					
				}else {
					// Only logs the error; selectSql and fromSql stay empty.
					logger.error("No Support Dabase Type: " + FuncUtil.getDatabaseType());
				}
				// A null map applies no filters.
				if(conditionMap != null ) {
					Date startTime = (Date) conditionMap.get("startTime");
					if (startTime != null) {
						fromSql.append(" AND A.TIMESTAMP >= ?");
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(startTime);
						// Start second set to 0 and end second set to 59, so 10:15:42 to 10:20:05
						// becomes 10:15:00 to 10:20:59 and whole minutes are included.
						calendar.set(Calendar.SECOND, 0);
						params.add(calendar.getTime());
					}
					Date endTime = (Date) conditionMap.get("endTime");
					if (endTime != null) {
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(endTime);
						calendar.set(Calendar.SECOND, 59);
						fromSql.append(" AND A.TIMESTAMP <= ?");
						params.add(calendar.getTime());
					}
					// The user id is bound as the String from the map.
					if (!StringUtils.isBlank((String) conditionMap.get("userID"))) {
						fromSql.append(" AND A.USER_ID = ? ");
						params.add((String) conditionMap.get("userID"));
					}
					// The name and login values are bound unchanged, so they match as patterns
					// only if the caller put wildcards in them.
					if (!StringUtils.isBlank((String) conditionMap.get("username"))) {
						fromSql.append(" AND A.USER_NAME like ? ").append(escapeChar);
						params.add((String) conditionMap.get("username"));
					}
					if (!StringUtils.isBlank((String) conditionMap.get("loginname"))) {
						fromSql.append(" AND A.LOGIN_NAME like ? ").append(escapeChar);
						params.add((String) conditionMap.get("loginname"));
					}
					String framedIPFrom = (String) conditionMap.get("framedIPFrom");
					String framedIPTo = (String) conditionMap.get("framedIPTo");
					// 判断起始使用的IP地址是否为空
					if (StringUtils.isNotBlank(framedIPFrom)) {
						fromSql.append(" AND A.FRAMED_IP >= ?");
						params.add(CommonUtils.convertHostIpToLong(framedIPFrom));
					}
					// 判断结束使用的IP地址是否为空
					if (StringUtils.isNotBlank(framedIPTo)) {
						fromSql.append(" AND A.FRAMED_IP <= ?");
						params.add(CommonUtils.convertHostIpToLong(framedIPTo));
					}
					if (!StringUtils.isBlank((String) conditionMap.get("macAddress"))) {
						fromSql.append(" AND A.MAC_ADDRESS like ? ").append(escapeChar);
						// The MAC value goes through FuncUtil.getMACInfo and then
						// transformLikeCondition; the IPv6 value is upper-cased first, then
						// transformed the same way.
						params.add(CommonUtils.transformLikeCondition(FuncUtil
								.getMACInfo((String) conditionMap.get("macAddress"))));
					}
					if (!StringUtils.isBlank((String) conditionMap.get("framedIPv6"))) {
						fromSql.append(" AND A.FRAMED_IP_V6 like ? ").append(escapeChar);
						params.add(CommonUtils.transformLikeCondition(((String) conditionMap.get("framedIPv6")).toUpperCase()));
					}
					if (!StringUtils.isBlank((String) conditionMap.get("authViolationType"))) {
						fromSql.append(" AND A.VIOLATION_TYPE like ? ").append(escapeChar);
						params.add(((String) conditionMap.get("authViolationType")));
					}
					if (conditionMap.get("authViolationAction") != null) {
						fromSql.append(" AND A.VIOLATION_ACTION = ? ");
						// The action must be an Integer in the map and is matched exactly.
						params.add((Integer) conditionMap.get("authViolationAction"));
					}
				}
				
				// The count is built before ORDER BY is appended, so it uses only the filters.
				Query query = session.createSQLQuery("select count(A.ID)" + fromSql.toString());
				if(params.size() > 0){
	    			for(int i = 0; i < params.size(); i++){
			    		if(params.get(i) instanceof Date){
			    			// setTimestamp keeps the time of day, which the minute-precise bounds
			    			// rely on.
			    			query.setTimestamp(i, (Date) params.get(i));
			    		}else{
			    			query.setParameter(i, params.get(i));
			    		}
		    		}
		    	}
				long total = FuncUtil.getLongValue(query.uniqueResult());
				// Any non-blank sortCol sorts by A.TIMESTAMP, descending when isAscending is
				// false; a blank sortCol leaves the order unspecified.
				if(!StringUtils.isBlank(sortCol)){
					fromSql.append(" order by A.TIMESTAMP");
					if (!isAscending) {
						fromSql.append(" desc ");
					}
				}
				Query listQuery = session.createSQLQuery(selectSql + fromSql.toString());
				if(params.size() > 0){
	    			for(int i = 0; i < params.size(); i++){
			    		if(params.get(i) instanceof Date){
			    			// The page query binds the same dates again, here through a Calendar.
			    			Calendar calendar = Calendar.getInstance();
							calendar.setTime((Date) params.get(i));
			    			listQuery.setCalendar(i, calendar);
			    		}else{
			    			listQuery.setParameter(i, params.get(i));
			    		}
		    		}
		    	}
				if (start >= 0) {
					// Any start of 0 or more becomes the offset; a negative start gives no offset.
					listQuery.setFirstResult(start == 0 ? 0 : start);
				}
				if (limit != -1) {
					listQuery.setMaxResults(Math.min(MAX_ROWS, limit));
				}
				List<AuthViolation> authViolations = new ArrayList<AuthViolation>();
				List<Object[]> queryList = listQuery.list();
				for (Object[] obj : queryList) {
					// Defaults for null columns: id 0, user id and IP null, text columns "", and
					// occurrence time the current time.
					Long id = (obj[0] == null) ? 0L : FuncUtil.getLongValue(obj[0]);
					Long userId = (obj[1] == null) ? null : FuncUtil.getLongValue(obj[1]);
					String userName = (obj[2] == null) ? "" : (String) obj[2];
					String loginName = (obj[3] == null) ? "" : (String) obj[3];
					Long framedIP = (obj[4] == null) ? null : FuncUtil.getLongValue(obj[4]);
					String frame_ipv6 = (obj[5] == null) ? "" : (String) obj[5];
					String macAddress = (obj[6] == null) ? "" : (String) obj[6];
					Date occurTime;
					// The else branch parses the Oracle text; on a ParseException the time stays
					// the current time.
					if(FuncUtil.isSqlServer()||FuncUtil.isMySQL()){
						occurTime = (obj[7] == null) ? new Date() : (Date)obj[7];
					}else{
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//处理oracle传回的时间格式 
						occurTime = new Date();
						if(null !=obj[7]){
							try
							{
							occurTime =  sdf.parse(obj[7].toString() );
							}
							catch (ParseException e)
							{
							e.printStackTrace();
							}
						}
						occurTime = (obj[7] == null) ? new Date() : occurTime;
					}
					String violationType = (obj[8] == null) ? null : (String) obj[8];
					// Passes null in the ninth constructor slot.
					AuthViolation violation = new AuthViolation(id, userId, userName, loginName, occurTime, macAddress, framedIP, frame_ipv6, null, violationType);
					// The action is set only when the column is non-null.
					if (obj[9] != null) {
						violation.setViolationAction(FuncUtil.getIntegerValue(obj[9]));
					}
					authViolations.add(violation);
				}
				// Pairs the mapped page with the total from the count query.
				return new ListResult<AuthViolation>(authViolations, total);
			}
		});
	}
	public AuthViolation readById(Long id) {
	    // Delegates to CommonDaoSupport.readById and casts the result.
	    return (AuthViolation) super.readById(AuthViolation.class, id);
	}
}
