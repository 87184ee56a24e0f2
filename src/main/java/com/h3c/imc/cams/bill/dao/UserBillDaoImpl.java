/*
 * Reads and updates bill rows in TBL_BILL through Spring's HibernateTemplate, using three styles:
 * hand-built native SQL inside session callbacks, the HibernetQueryImpl column builder with a
 * setter map, and HQL against mapped entities. The main list query builds a data SQL and a count
 * SQL side by side from the same filter conditions. It binds one shared positional parameter list
 * to both, then maps each result row into a Bill by column index. The other methods fetch one bill
 * or one user's bills, test for bills still in the creating status, cancel a user's unpaid bills
 * and load a user product. The class declares no fields of its own, and each method runs on its
 * own.
 */
package com.h3c.imc.cams.bill.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.BillQueryCondition;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
 * 进行用户账单相关数据库操作的DAO层实现类.
 *
 */
public class UserBillDaoImpl extends CommonDaoSupport implements
		UserBillDao {

	/**
	 * Delegates with needTotal true, so the result carries the full matching row count from a
	 * separate count query.
	 */
	@Override
	public ListResult<Bill> queryBillList(BillQueryCondition condition,
			PageCondition pageCondition) {
		return this.queryBillList(condition, pageCondition, true);
	}

	@Override
	public ListResult<Bill> queryBillList(final BillQueryCondition condition,
			final PageCondition pageCondition, final boolean needTotal) {
		// All work runs inside one Hibernate session callback. The returned ListResult holds the
		// mapped bills for the requested page, plus either the total count or the page size (see
		// the end of the method).
		return (ListResult) getHibernateTemplate().execute(new HibernateCallback() {
			@SuppressWarnings("unchecked")
			public Object doInHibernate(Session session) {
				// The database type decides only how the two bill time columns are selected. Any
				// value other than MySQL or SQLServer takes the to_char branch.
				boolean isMySql = "MySQL".equals(FuncUtil.getUamDBType());
				boolean isSQLServer = "SQLServer".equals(FuncUtil
				        .getUamDBType());
				StringBuilder selectSql = new StringBuilder(
						"SELECT b.BILL_ID,b.USER_ID,b.SERVICE_ID,b.SERVICE_TYPE,");
				// In this branch BILL_CREATE_TIME and BILL_TIME come back as text formatted
				// 'YYYY-MM-DD HH24:MI:SS', while in the other branch they come back as the
				// driver's native value. Both reach FuncUtil.parseDateWithSecond at indexes 12 and
				// 13, and the column order here must stay as the mapping loop below reads it.
				if (!isSQLServer && !isMySql) {
					selectSql.append("b.START_TIME,b.END_TIME,b.FIXED_AMOUNT,b.USED_AMOUNT,b.USAGE_UNIT,b.CASH_USED,");
					selectSql.append("b.BONUS_CASH,b.BONUS_CASH_USED,");
					selectSql.append("to_char(b.BILL_CREATE_TIME,'YYYY-MM-DD HH24:MI:SS'),");
					selectSql.append("to_char(b.BILL_TIME,'YYYY-MM-DD HH24:MI:SS'),");
					selectSql.append("b.BILL_TYPE,b.BILL_STATUS,b.SERVICE_TEMPLATE_ID,");
					selectSql.append("acmUser.USER_NAME,acmUser.FULL_NAME");
				} else {
                    selectSql.append("b.START_TIME,b.END_TIME,b.FIXED_AMOUNT,b.USED_AMOUNT,b.USAGE_UNIT,b.CASH_USED,");
					selectSql.append("b.BONUS_CASH,b.BONUS_CASH_USED,b.BILL_CREATE_TIME,b.BILL_TIME,b.BILL_TYPE,");
					selectSql.append("b.BILL_STATUS,b.SERVICE_TEMPLATE_ID,acmUser.USER_NAME,acmUser.FULL_NAME");
				}
				
				// fromSql joins users directly and later gets ORDER BY appended, whereas countSql
				// wraps the user filters in a subquery aliased u that is closed further down. Both
				// must receive the same predicates in the same order, because a single paramValues
				// list is bound to each.
				StringBuilder fromSql = new StringBuilder(
						" FROM TBL_BILL b INNER JOIN TBL_ACM_USER acmUser");
				fromSql.append(" ON B.USER_ID=acmUser.USER_ID WHERE acmUser.USER_TYPE=? AND acmUser.STATUS<>?");
				StringBuilder countSql = new StringBuilder(
						" FROM TBL_BILL b INNER JOIN (SELECT USER_ID,USER_NAME,FULL_NAME FROM TBL_ACM_USER acmUser");			
				countSql.append("  WHERE acmUser.USER_TYPE=? AND acmUser.STATUS<>?");
				// The first two positional parameters are the USER_TYPE and STATUS values of the
				// base WHERE clause. Every later filter that appends a "?" appends its value here
				// in the same order.
				List<Object> paramValues = new ArrayList<Object>();
				paramValues.add(1);
				paramValues.add(2);
				if (condition != null) {
					String accountName = condition.getAccountName();
					if (StringUtils.isNotBlank(accountName)) {
						// The LIKE pattern gets its escape clause from FuncUtil. The name is
						// lower-cased before CommonUtils.transformLikeCondition builds the bound
						// pattern value.
						countSql.append(" AND acmUser.USER_NAME LIKE ? " +FuncUtil.getEscapeDiagonal());
						fromSql.append(" AND acmUser.USER_NAME LIKE ? "+FuncUtil.getEscapeDiagonal());
						accountName = accountName.toLowerCase();
						paramValues.add(CommonUtils.transformLikeCondition(accountName));
					}
					Integer payType = condition.getPayType();
					// A value of -1 means no filter for payType, as it does for the group,
					// template, bill type and status filters below.
					if (payType != null && -1 != payType) {
						countSql.append(" AND acmUser.FEE_TYPE=?");
						fromSql.append(" AND acmUser.FEE_TYPE=?");
						paramValues.add(payType);
					}
					Long userGroupId = condition.getUserGroupId();
					if (userGroupId != null && -1 != userGroupId) {
						// The single group id is written into both SQL texts as a literal, so it
						// adds no entry to paramValues and does not shift parameter positions.
						countSql.append(" AND acmUser.USER_GROUP_ID=")
							.append(userGroupId);
						fromSql.append(" AND acmUser.USER_GROUP_ID=")
						.append(userGroupId);
					} else if (null != condition.getUserGroupIdExtend()) {
						String[] groupIds = StringUtils.split(
								String.valueOf(condition.getUserGroupIdExtend()), ", ");
						StringBuilder groupIdPlaceholders = new StringBuilder();
						for (String groupId : groupIds) {
							if (groupIdPlaceholders.length() > 0) {
								groupIdPlaceholders.append(",");
							}
							groupIdPlaceholders.append("?");
							paramValues.add(Long.valueOf(groupId));
						}
						countSql.append(" AND acmUser.USER_GROUP_ID in(");
						countSql.append(groupIdPlaceholders)
							.append(")");
						
						fromSql.append(" AND acmUser.USER_GROUP_ID in(");
						fromSql.append(groupIdPlaceholders)
							.append(")");
					}
					// Closes the user subquery of countSql. From here on, the remaining filters
					// are on bill columns in both queries.
					countSql.append(") u ON b.USER_ID = u.USER_ID WHERE 1=1");
					if (null != condition.getAccountId()) {
						countSql.append(" AND b.USER_ID=?");
						fromSql.append(" AND b.USER_ID=?");
						paramValues.add(condition.getAccountId());
					}
					// The calendar only round-trips startTime, so the bound value equals the given
					// start time.
					Calendar calendar = Calendar.getInstance();
					Date startTime = condition.getStartTime();
					if (startTime != null) {
						calendar.setTime(startTime);
						countSql.append(" AND START_TIME >=?");
						fromSql.append(" AND START_TIME >=?");
						paramValues.add(calendar.getTime());
					}
					Date endTime = condition.getEndTime();
					if (endTime != null) {
						// Both time bounds filter on START_TIME. The Date held by condition is
						// changed in place to 23:59:59 of its day, so the caller sees the moved
						// time. An end date at 00:00 of a day thus includes bills starting up to
						// 23:59:59 that day.
						endTime.setHours(23);
						endTime.setMinutes(59);
						endTime.setSeconds(59);
						countSql.append(" AND START_TIME <=?");
						fromSql.append(" AND START_TIME <=?");
						paramValues.add(endTime);
					}
					// The bill creation bounds are bound exactly as given, without the end-of-day
					// adjustment applied to endTime.
					if (null != condition.getBillCreateStartTime()) {
						countSql.append(" AND BILL_CREATE_TIME >=?");
						fromSql.append(" AND BILL_CREATE_TIME >=?");
						paramValues.add(condition.getBillCreateStartTime());
					}
					if (null != condition.getBillCreateEndTime()) {
						countSql.append(" AND BILL_CREATE_TIME <=?");
						fromSql.append(" AND BILL_CREATE_TIME <=?");
						paramValues.add(condition.getBillCreateEndTime());
					}
					Long serviceTemplateId = condition.getServiceTemplateId();
					if (serviceTemplateId != null && -1 != serviceTemplateId) {
						countSql.append(" AND SERVICE_TEMPLATE_ID =?");
						fromSql.append(" AND SERVICE_TEMPLATE_ID =?");
						paramValues.add(serviceTemplateId);
					}

					Integer billType = condition.getBillType();
					if (billType != null && -1 != billType) {
						countSql.append(" AND BILL_TYPE =?");
						fromSql.append(" AND BILL_TYPE =?");
						paramValues.add(billType);
					}

					Integer billStatus = condition.getBillStatus();
					if (billStatus != null && -1 != billStatus) {
						countSql.append(" AND BILL_STATUS =?");
						fromSql.append(" AND BILL_STATUS =?");
						paramValues.add(billStatus);
					}

				} else {
					// 没有查询条件时也要闭合子查询
					countSql.append(") u ON b.USER_ID = u.USER_ID WHERE 1=1");
				}
				// rowCount stays 0 until it is set, either by the count query or, when needTotal
				// is false, by the page size.
				long rowCount = 0;
				if (needTotal) {
					// 获取数据的总记录数
					Query countQuery = session
							.createSQLQuery("select count(b.BILL_ID)"
									+ countSql.toString());
					// Parameters are bound by zero-based position in the order they were added,
					// which matches the order of the "?" marks in countSql.
					if (paramValues.size() > 0) {
						for (int i = 0; i < paramValues.size(); i++) {
							countQuery.setParameter(i, paramValues.get(i));
						}
					}
					// The count comes back as a single numeric value whose Java type depends on
					// the driver, hence the cast to Number.
					rowCount = ((Number) countQuery.uniqueResult()).longValue();
				}
				// With no paging, rows come newest BILL_ID first. With paging, sorting is
				// ascending unless isAscend is false, in which case DESC is added.
				if (pageCondition == null) {
					fromSql.append(" order by b.BILL_ID DESC");
				} else {
					String sortField = pageCondition.getSortField();
					if (sortField != null) {
						// userName is the only sort key that uses the joined user table.
						// billCreateTime sorts by BILL_ID, and unknown keys fall back to BILL_ID.
						if (sortField.equals("userName")) {
							fromSql.append(" order by acmUser.USER_NAME");
						} else {
							if (sortField.equals("startTime")) {
								fromSql.append(" order by b.START_TIME");
							} else if (sortField.equals("endTime")) {
								fromSql.append(" order by b.END_TIME");
							} else if (sortField.equals("billCreateTime")) {
								fromSql.append(" order by b.BILL_ID");
							} else if (sortField.equals("billTime")) {
								fromSql.append(" order by b.BILL_TIME");
							} else {
								fromSql.append(" order by b.BILL_ID");
							}
						}
					} else {
						fromSql.append(" order by b.BILL_ID");
					}
					if (!pageCondition.isAscend()) {
						fromSql.append(" DESC");
					}
				}
				// The data query can reuse paramValues because fromSql received the same
				// placeholders, in the same order, as countSql.
				String sql = selectSql + fromSql.toString();
				Query dataQuery = session.createSQLQuery(sql);
				if (paramValues.size() > 0) {
					for (int i = 0; i < paramValues.size(); i++) {
						dataQuery.setParameter(i, paramValues.get(i));
					}
				}
				// Without a page condition the query returns all rows, starting from index 0.
				if (pageCondition == null) {
					dataQuery.setFirstResult(0);
					dataQuery.setMaxResults(Integer.MAX_VALUE);
				} else {
					dataQuery.setFirstResult(pageCondition.getStartIndex());
					dataQuery.setMaxResults(pageCondition.getCount());
				}

				// Each row is an Object[] in select-column order, so the indexes below must match
				// selectSql.
				List<Object[]> sqlList = dataQuery.list();
				List<Bill> billList = new ArrayList<Bill>();
				// Null columns map to null. Ids go through FuncUtil.getLongValue and codes through
				// Number.intValue. Money columns are cast straight to BigDecimal, so a driver
				// returning another type there throws ClassCastException. Null name columns become
				// an empty string.
				for (Object[] objects : sqlList) {
					Bill bill = new Bill();
					bill
							.setBillId(objects[0] != null ? FuncUtil
									.getLongValue(objects[0])
									: null);
					bill.setUserId(objects[1] != null ? FuncUtil
							.getLongValue(objects[1]) : null);
					bill.setServiceId(objects[2] != null ? FuncUtil
							.getLongValue(objects[2]) : null);
					bill
							.setServiceType(objects[3] != null ? Integer
									.valueOf(((Number) objects[3]).intValue())
									: null);
					// Start and end times use the without-second parser, while the create and bill
					// times at 12 and 13 use the with-second parser.
					bill.setStartTime(FuncUtil.parseDateWithoutSecond(objects[4]));
					bill.setEndTime(FuncUtil.parseDateWithoutSecond(objects[5]));
					bill.setFixedAmount(objects[6] != null ? (BigDecimal) objects[6]
							: null);
					bill.setUsedAmount(objects[7] != null ? (BigDecimal) objects[7]
							: null);
					bill.setUsageUnit(objects[8] != null ? Integer
							.valueOf(((Number) objects[8]).intValue()) : null);
					bill.setCashUsed(objects[9] != null ? (BigDecimal) objects[9]
							: null);
					bill
							.setBonusCash(objects[10] != null ? (BigDecimal) objects[10]
									: null);
					bill
							.setBonusCashUsed(objects[11] != null ? (BigDecimal) objects[11]
									: null);
					bill.setBillCreateTime(FuncUtil.parseDateWithSecond(objects[12]));
					bill.setBillTime(FuncUtil.parseDateWithSecond(objects[13]));
					bill.setBillType(objects[14] != null ? Integer
							.valueOf(((Number) objects[14]).intValue()) : null);
					bill.setBillStatus(objects[15] != null ? Integer
							.valueOf(((Number) objects[15]).intValue()) : null);
					bill.setServiceTemplateId(objects[16] != null ? FuncUtil.getLongValue(objects[16])
							: null);
					bill.setUserName(objects[17] != null ? (String) objects[17]
							: "");
					bill.setFullName(objects[18] != null ? (String) objects[18]
							: "");
					billList.add(bill);
				}
				// When the total is skipped, rowCount becomes the number of rows on this page, not
				// the number of matching rows.
				if (!needTotal) {
					rowCount = sqlList.size();
				}
				return new ListResult(billList, rowCount);
			}
		});
	}

	/**
	 * Unlike queryBillList, this selects from TBL_BILL alone, so userName and fullName stay unset.
	 * A null userId drops the user filter and returns bills of every user.
	 */
	@Override
	public ListResult<Bill> queryBillListByUserId(Long userId,
			PageCondition pageCondition) {
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		hibernetQuery.addTable("TBL_BILL", "b");
		hibernetQuery.setDistinct(false);
		// The order of the addColumn calls defines result indexes 0 to 16, which resultMap below
		// maps to Bill setters. Change both places together.
		hibernetQuery.addColumn("TBL_BILL", "BILL_ID", Long.class);
		hibernetQuery.addColumn("TBL_BILL", "USER_ID", Long.class);
		hibernetQuery.addColumn("TBL_BILL", "SERVICE_ID", Long.class);
		hibernetQuery.addColumn("TBL_BILL", "SERVICE_TYPE", Integer.class);
		hibernetQuery.addColumn("TBL_BILL", "START_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "END_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "FIXED_AMOUNT", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "USED_AMOUNT", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "USAGE_UNIT", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "CASH_USED", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "BONUS_CASH", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "BONUS_CASH_USED", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_CREATE_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_TYPE", Integer.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_STATUS", Integer.class);
		hibernetQuery.addColumn("TBL_BILL", "SERVICE_TEMPLATE_ID", Long.class);
		if (userId != null) {
			hibernetQuery.addCondition("TBL_BILL", "USER_ID", Long.class,
					(byte) 0, userId);
		}
		// Without paging, all rows are returned from position 0 and no sort column is added.
		if (pageCondition == null) {
			hibernetQuery.setMaxItems(Integer.MAX_VALUE);
			hibernetQuery.setStartPos(0);
		} else {
			hibernetQuery.setMaxItems(pageCondition.getCount());
			hibernetQuery.setStartPos(pageCondition.getStartIndex());
			// Uses the same key-to-column mapping as queryBillList, except that userName is not
			// handled and falls back to BILL_ID.
			String sortField = pageCondition.getSortField();
			if (sortField != null) {
				if (sortField.equals("startTime")) {
					hibernetQuery.addSortColumn("b.START_TIME");
				} else if (sortField.equals("endTime")) {
					hibernetQuery.addSortColumn("b.END_TIME");
				} else if (sortField.equals("billCreateTime")) {
					hibernetQuery.addSortColumn("b.BILL_ID");
				} else if (sortField.equals("billTime")) {
					hibernetQuery.addSortColumn("b.BILL_TIME");
				} else {
					hibernetQuery.addSortColumn("b.BILL_ID");
				}
			} else {
				hibernetQuery.addSortColumn("b.BILL_ID");
			}
			// (byte) 1 is set only when descending order is requested; otherwise the sort order is
			// left as the builder has it.
			if (!pageCondition.isAscend()) {
				hibernetQuery.setSortOrder((byte) 1);
			}
		}
		hibernetQuery.setEntityClass(Bill.class);
		Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
		resultMap.put(0, "setBillId");
		resultMap.put(1, "setUserId");
		resultMap.put(2, "setServiceId");
		resultMap.put(3, "setServiceType");
		resultMap.put(4, "setStartTime");
		resultMap.put(5, "setEndTime");
		resultMap.put(6, "setFixedAmount");
		resultMap.put(7, "setUsedAmount");
		resultMap.put(8, "setUsageUnit");
		resultMap.put(9, "setCashUsed");
		resultMap.put(10, "setBonusCash");
		resultMap.put(11, "setBonusCashUsed");
		resultMap.put(12, "setBillCreateTime");
		resultMap.put(13, "setBillTime");
		resultMap.put(14, "setBillType");
		resultMap.put(15, "setBillStatus");
		resultMap.put(16, "setServiceTemplateId");
		hibernetQuery.setResultMap(resultMap);
		// If execute yields null, an empty ListResult is returned.
		ListResult listResult = new ListResult();
		Object rowList = getHibernateTemplate().execute(hibernetQuery);
		if (rowList != null) {
			listResult = (ListResult) rowList;
		}
		// The builder instance obtained from getInstance is released once the query has run.
		hibernetQuery.release();
		return listResult;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Bill queryBillById(Long billId) {
		// A null id returns null without touching the database.
		if (billId == null) {
			return null;
		}
		HibernetQueryImpl hibernetQuery = HibernetQueryImpl.getInstance();
		hibernetQuery.addTable("TBL_BILL", "b");
		hibernetQuery.addTable("TBL_ACM_USER", "u");
		// Joins each bill to its user on USER_ID, so that columns 17 and 18 can fill userName and
		// fullName.
		hibernetQuery.addTableRelation("TBL_BILL", "USER_ID", "TBL_ACM_USER",
				"USER_ID", (byte) 0, true, false);
		hibernetQuery.addColumn("TBL_BILL", "BILL_ID", Long.class);
		hibernetQuery.addColumn("TBL_BILL", "USER_ID", Long.class);
		hibernetQuery.addColumn("TBL_BILL", "SERVICE_ID", Long.class);
		hibernetQuery.addColumn("TBL_BILL", "SERVICE_TYPE", Integer.class);
		hibernetQuery.addColumn("TBL_BILL", "START_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "END_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "FIXED_AMOUNT", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "USED_AMOUNT", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "USAGE_UNIT", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "CASH_USED", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "BONUS_CASH", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "BONUS_CASH_USED", BigDecimal.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_CREATE_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_TIME", Date.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_TYPE", Integer.class);
		hibernetQuery.addColumn("TBL_BILL", "BILL_STATUS", Integer.class);
		hibernetQuery.addColumn("TBL_BILL", "SERVICE_TEMPLATE_ID", Long.class);
		hibernetQuery.addColumn("TBL_ACM_USER", "USER_NAME", String.class);
		hibernetQuery.addColumn("TBL_ACM_USER", "FULL_NAME", String.class);
		hibernetQuery.addCondition("TBL_BILL", "BILL_ID", Long.class,
				(byte) 0, billId);

		// At most one row is requested, since the only condition is the BILL_ID match.
		hibernetQuery.setMaxItems(1);
		hibernetQuery.setEntityClass(Bill.class);
		Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
		resultMap.put(0, "setBillId");
		resultMap.put(1, "setUserId");
		resultMap.put(2, "setServiceId");
		resultMap.put(3, "setServiceType");
		resultMap.put(4, "setStartTime");
		resultMap.put(5, "setEndTime");
		resultMap.put(6, "setFixedAmount");
		resultMap.put(7, "setUsedAmount");
		resultMap.put(8, "setUsageUnit");
		resultMap.put(9, "setCashUsed");
		resultMap.put(10, "setBonusCash");
		resultMap.put(11, "setBonusCashUsed");
		resultMap.put(12, "setBillCreateTime");
		resultMap.put(13, "setBillTime");
		resultMap.put(14, "setBillType");
		resultMap.put(15, "setBillStatus");
		resultMap.put(16, "setServiceTemplateId");
		resultMap.put(17, "setUserName");
		resultMap.put(18, "setFullName");
		hibernetQuery.setResultMap(resultMap);
		Object billList = getHibernateTemplate().execute(hibernetQuery);
		if (billList != null) {
			List<Bill> list = ((ListResult<Bill>) billList).getData();
			// The loop runs at most once: it returns the first bill and releases the builder
			// before returning. With no rows, control falls through to the release and the null
			// below.
			for (int i = 0; i < 1 && i < list.size(); i++) {
				Bill bill = list.get(i);
				hibernetQuery.release();
				return bill;
			}

		}
		hibernetQuery.release();
		return null;
	}

	@Override
	public boolean isAbnormalByServiceId(final Long serviceId) {
		// Returns true when at least one bill for the service still has status
		// Bill.STATUS_CREATING. The constant is written into the SQL text, while the service id is
		// bound.
		return (Boolean) getHibernateTemplate().execute(new HibernateCallback() {
			public Object doInHibernate(Session session) {

				StringBuilder sql = new StringBuilder();
				sql.append(
						"SELECT SERVICE_ID FROM TBL_BILL WHERE SERVICE_ID = ? AND BILL_STATUS = ")
						.append(Bill.STATUS_CREATING);
				Query query = session.createSQLQuery(sql.toString());
				query.setParameter(0, serviceId);
				List<Long> result = query.list();
				return result.size() != 0;
			}
		});

	}

    @Override
    public boolean isAbnormalByUserId(final Long userId) {
        // Does the same check keyed by user, returning true if any of the user's bills has status
        // Bill.STATUS_CREATING.
        return (Boolean) getHibernateTemplate().execute(
                new HibernateCallback() {
                    @SuppressWarnings("unchecked")
                    public Object doInHibernate(Session session) {
                        
                        StringBuilder sql = new StringBuilder();
                        sql.append(
                                "SELECT USER_ID FROM TBL_BILL WHERE USER_ID = ? AND BILL_STATUS = ")
                                .append(Bill.STATUS_CREATING);
                        Query query = session.createSQLQuery(sql.toString());
                        query.setParameter(0, userId);
                        List<Long> result = query.list();
                        return result.size() != 0;
                    }
                });
    }
    
    /**
     * Sets every bill of the user whose status is not Bill.STATUS_PAID to Bill.STATUS_CANCEL,
     * including bills already cancelled. The updated-row count returned by the callback is
     * dropped, because the method is void.
     */
    @Override
    public void cancelNonPaidBill(final Long userId) {
        getHibernateTemplate().execute(
                new HibernateCallback() {
                    public Object doInHibernate(Session session) {
                        
                        StringBuilder sql = new StringBuilder();
                        sql.append("UPDATE TBL_BILL SET BILL_STATUS = ? WHERE USER_ID = ? AND BILL_STATUS <> ?");
                        Query query = session.createSQLQuery(sql.toString());
                        query.setParameter(0, Bill.STATUS_CANCEL);
                        query.setParameter(1, userId);
                        query.setParameter(2, Bill.STATUS_PAID);
                        int updateCount = query.executeUpdate();
                        return updateCount;
        }
       });
    }
    
    /**
     * Uses HQL on the mapped Bill entity, so results come from the entity mapping rather than from
     * rows mapped by index. The vararg statuses become the IN list, so a call with statuses 1 and
     * 2 matches bills in either status.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<Bill> readBilledUnbilledBills(final Long userId, final Integer... billStatuses) {
        return (List<Bill>) getHibernateTemplate().execute(
                new HibernateCallback() {
                    public Object doInHibernate(Session session) {
                        String hql = "from Bill b where b.userId = :userId and b.billStatus in (:billStatus)";
                        Query query = session.createQuery(hql);
                        // userId must not be null, since setLong unboxes it to a primitive long.
                        query.setLong("userId", userId);
                        query.setParameterList("billStatus", Arrays.asList(billStatuses));
                        List<Bill> result = query.list();
                        return result;
                    }
                });
    }
    
    /**
     * uniqueResult returns null when no product has the service id and throws
     * NonUniqueResultException when more than one does. serviceId must not be null, because
     * setLong unboxes it.
     */
    @Override
    public UserProduct readUserProduct(final Long serviceId) {
        return (UserProduct) getHibernateTemplate().execute(
                new HibernateCallback() {
                    public Object doInHibernate(Session session) {
                        String hql = "from UserProduct product where product.serviceId = :serviceId";
                        Query query = session.createQuery(hql);
                        query.setLong("serviceId", serviceId);
                        return query.uniqueResult();
                    }
                });
    }
}
