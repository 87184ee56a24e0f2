/*
 * Hibernate-backed implementation of the incidental type and payment store, built on the
 * CommonDaoSupport helpers and Spring's HibernateTemplate. Type reads and writes delegate directly
 * to the template. Payment queries run inside HibernateCallback blocks that open one or two HQL
 * queries on the same session. Paged reads pair a row query with a count query over the same
 * filter, so the count covers all matches and not just the page. Filtered payment lists also join
 * AcmUser, filling user name, full name and status into each result through an IncidentalPayment
 * constructor expression.
 */
package com.h3c.imc.cams.incidental.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.cams.entity.IncidentalPayment;
import com.h3c.imc.cams.entity.IncidentalType;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class IncidentalTypeDaoImp extends CommonDaoSupport implements IncidentalTypeDao {
	/**
	 * Escape clause appended after each user-supplied LIKE pattern for userName, fullName and
	 * description, so those filters match the value with its escape rule applied.
	 */
	private String escapeSuffix = FuncUtil.getEscapeDiagonal();
	/**
	 * Only types with id of 100 or more are listed, sorted by typeName; true gives ascending order
	 * and false descending.
	 */
	@Override
	public List<IncidentalType> readAll(boolean ascending) {
		if(ascending){
			return super.readByHql("from IncidentalType where id >= 100 order by typeName asc");
		}else{
			return super.readByHql("from IncidentalType where id >= 100 order by typeName desc");
		}
	}
	
	@Override
	public void insert(IncidentalType incidentalType) {
		getHibernateTemplate().save(incidentalType);
	}

	@Override
	public void delete(IncidentalType incidentalType) {
		getHibernateTemplate().delete(incidentalType);
	}

	@Override
	public IncidentalType readByID(Long id) {
		return (IncidentalType)super.readById(IncidentalType.class, id);
	}

	/**
	 * Uses merge, so the passed instance is not itself attached to the session and a detached
	 * object can be written back.
	 */
	@Override
	public void update(IncidentalType incidentalType) {
		getHibernateTemplate().merge(incidentalType);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<IncidentalPayment> getIncidentalPaymentByIncidentalType(
			Long incidentalTypeId) {
		
		return (List<IncidentalPayment>)super.readByField(IncidentalPayment.class, "paymentMode", incidentalTypeId);
	}

	/**
	 * Rows come newest first by paymentId, and the count query ignores paging; with limit 10 and
	 * start 20 the list holds rows 21 to 30 while the count is the user's full total.
	 */
	@Override
	public ListResult<IncidentalPayment> readIncidentalPaymentRecordByUserId(
			final Long userId, final Integer limit, final Integer start) {
		return (ListResult<IncidentalPayment>)getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(Session session) {
				String countHql = "select count(prd.paymentId) from IncidentalPayment prd where prd.userId = :userId ";
				String sql = "from IncidentalPayment prd where prd.userId = :userId order by prd.paymentId desc";
				Query query = session.createQuery(sql);
				Query countQuery = session.createQuery(countHql);
				query.setLong("userId", userId);
				countQuery.setLong("userId", userId);
				query.setMaxResults(limit);
				query.setFirstResult(start);
				return new ListResult<IncidentalPayment>(query.list(), (Long)countQuery.uniqueResult());
			}
		});
	}

	/**
	 * Inner join with AcmUser, so a payment whose user row is absent yields null; uniqueResult
	 * also gives null when no payment has this id.
	 */
	@Override
	public IncidentalPayment readIncidentalPaymentByID(final Long id) {
		return (IncidentalPayment)getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(Session session) {
				String sql = "select new com.h3c.imc.cams.entity.IncidentalPayment(prd.paymentId ,au.userId, prd.paymentDate,prd.payAmount,prd.paymentMode,prd.flowId,prd.operatorName,prd.operatorIp,prd.description,au.userName,au.fullName,au.status,prd.paymentType,prd.counteract) from IncidentalPayment prd ,AcmUser au where prd.paymentId = :paymentId and prd.userId = au.userId ";
				Query query = session.createQuery(sql);
				query.setLong("paymentId", id);
				return query.uniqueResult();
			}
		});
	}
	
	/**
	 * A single where clause in tempHql is shared by the count and select queries, with each ?
	 * added in step with its value in values so positional indexes line up. Filters only apply
	 * when params is non-empty.
	 */
	@Override
	public ListResult<IncidentalPayment> readIncidentalPaymentList(final Map<String, Object> params) {
		return (ListResult<IncidentalPayment>)getHibernateTemplate().execute(new HibernateCallback(){
			public final Object doInHibernate(Session session) {
				List<Object> values = new ArrayList<Object>();
				StringBuilder selectHql = new StringBuilder("select new com.h3c.imc.cams.entity.IncidentalPayment(prd.paymentId ,au.userId, prd.paymentDate,prd.payAmount,prd.paymentMode,prd.flowId,prd.operatorName,prd.operatorIp,prd.description,au.userName,au.fullName,au.status,prd.paymentType,prd.counteract) ");
				StringBuilder countHql = new StringBuilder("select count(prd.paymentId) ");
				StringBuilder tempHql = new StringBuilder("from IncidentalPayment prd ,AcmUser au where prd.userId = au.userId ");
				if(params != null && params.size()>0){
					String userName = (String) params.get("userName");
					if(StringUtils.isNotEmpty(userName)){
						tempHql.append(new StringBuilder("and au.userName like ? ").append(escapeSuffix).toString());
						values.add(userName);
					}
					String fullName = (String) params.get("fullName");
					if(StringUtils.isNotEmpty(fullName)){
						tempHql.append(new StringBuilder("and au.fullName like ? ").append(escapeSuffix).toString());
						values.add(fullName);
					}
					String operatorName = (String) params.get("operatorName");
					if(StringUtils.isNotEmpty(operatorName)){
						// A trailing % switches the operator filter from exact match to LIKE.
						if(operatorName.endsWith("%")){
							tempHql.append(" and prd.operatorName like ? ");
						}else{
							tempHql.append(" and prd.operatorName = ? ");
						}
						values.add(operatorName);
					}
					Long paymentMode = (Long) params.get("paymentMode");
					// -1 and null both mean no filter, here and for status, paymentType and
					// userGroupId.
					if(paymentMode != null && paymentMode != -1L){
						tempHql.append(" and prd.paymentMode = ? ");
						values.add(paymentMode);
					}
					Integer status = (Integer) params.get("status");
					// This excludes users whose status equals the given value instead of selecting
					// them.
					if(status != null && status != -1){
						tempHql.append(" and au.status != ? ");
						values.add(status);
					}
					Integer paymentType = (Integer) params.get("paymentType");
					if(paymentType != null && paymentType != -1){
						tempHql.append(" and prd.paymentType = ? ");
						values.add(paymentType);
					}
					
					// Added whenever params is non-empty, so users with status 5 never appear in a
					// filtered list.
					tempHql.append(" and au.status != ? ");
					values.add(5);
					// The start date is moved to 00:00:00.000 and the end date to 23:59:59.999, so
					// a start and end on the same day cover that whole day.
					Date startDate = (Date) params.get("paymentStartDate");
					if(startDate != null){
						tempHql.append(" and prd.paymentDate >= ? ");
						Calendar ca = Calendar.getInstance();
						ca.setTime(startDate);
						ca.set(Calendar.HOUR_OF_DAY, 0);
						ca.set(Calendar.MINUTE, 0);
						ca.set(Calendar.SECOND, 0);
						ca.set(Calendar.MILLISECOND, 0);
						values.add(ca.getTime());
					}
					Date endDate = (Date) params.get("paymentEndDate");
					if(endDate != null){
						tempHql.append(" and prd.paymentDate <= ? ");
						Calendar ca = Calendar.getInstance();
						ca.setTime(endDate);
						ca.set(Calendar.HOUR_OF_DAY, 23);
						ca.set(Calendar.MINUTE, 59);
						ca.set(Calendar.SECOND, 59);
						ca.set(Calendar.MILLISECOND, 999);
						values.add(ca.getTime());
					}
					Long userGroupId = (Long) params.get("userGroupId");
					if(userGroupId != null && userGroupId != -1L){
						tempHql.append(" and au.userGroupId = ? ");
						values.add(userGroupId);
					}
					// Group ids are written straight into the HQL rather than bound, so they add
					// no ? and do not shift the parameter indexes.
					List<Long> userGroupList = (List<Long>) params.get("userGroupIdList");
					if(userGroupList != null && userGroupList.size()>0){
						tempHql.append(" and au.userGroupId in (");
						tempHql.append(userGroupList.get(0));
						for(int i=1; i<userGroupList.size(); i++){
							tempHql.append(",");
							tempHql.append(userGroupList.get(i));
						}
						tempHql.append(")");
					}
					String description = (String) params.get("description");
					if(StringUtils.isNotEmpty(description)){
						tempHql.append(new StringBuilder("and prd.description like ? ").append(escapeSuffix).toString());
						values.add(description);
					}
				}
				
				// The count query is built before any order by is appended, keeping the ordering
				// out of the count.
				Query countQuery = session.createQuery(countHql.append(tempHql.toString()).toString());
				
				if(params != null && params.size()>0){
					String sortableColumn = (String) params.get("sortableColumn");
					Boolean ascending = (Boolean) params.get("ascending");
					if(StringUtils.isNotEmpty(sortableColumn) && ascending != null){
						tempHql.append(buildOrderBy(sortableColumn, ascending));
					}
				}
				Query query = session.createQuery(selectHql.append(tempHql.toString()).toString());
				
				// The same values are bound to both queries at matching positions, which works
				// because both share tempHql.
				int length = values.size();
				if(length>0){
					for(int i=0; i<length; i++){
						query.setParameter(i, values.get(i));
						countQuery.setParameter(i, values.get(i));
					}
				}
				
				// Only the select query is paged; a negative startRowIndex is ignored.
				if(params != null){
					Integer maxItems = (Integer) params.get("maxItems");
					if(maxItems != null){
						query.setMaxResults(maxItems);
					}
					Integer startRowIndex = (Integer) params.get("startRowIndex");
					if(startRowIndex != null && startRowIndex >= 0){
						query.setFirstResult(startRowIndex == 0 ? 0 : startRowIndex);
					}
				}
				
				List list = query.list();
				Long count = (Long)countQuery.uniqueResult();
				return new ListResult<IncidentalPayment>(list, count);
			}
		});
	}
	
	/**
	 * Maps a client sort key to its aliased column, prd for payment fields and au for user fields,
	 * then adds the direction.
	 */
	private static String buildOrderBy(String sortableColumn, Boolean ascending) {
		StringBuilder orderBy = new StringBuilder(" order by ");
		if(("flowId").equals(sortableColumn)) {
			orderBy.append("prd.flowId");
		} else if(("userName").equals(sortableColumn)) {
			orderBy.append("au.userName");
		} else if(("fullName").equals(sortableColumn)) {
			orderBy.append("au.fullName");
		} else if(("payAmount").equals(sortableColumn)) {
			orderBy.append("prd.payAmount");
		} else if(("paymentDate").equals(sortableColumn)) {
			orderBy.append("prd.paymentDate");
		} else if(("paymentMode").equals(sortableColumn)) {
			orderBy.append("prd.paymentMode");
		} else if(("operatorName").equals(sortableColumn)) {
			orderBy.append("prd.operatorName");
		} else if (("paymentType").equals(sortableColumn)) {
			orderBy.append("prd.paymentType");
		}

		orderBy.append((ascending.booleanValue()) ? " asc " : " desc ");
		return orderBy.toString();
	}

	/**
	 * Finds the payment whose counteract field points at the given payment id; uniqueResult
	 * returns null when none does.
	 */
	@Override
	public IncidentalPayment queryByCounteract(final Long id) {
		return (IncidentalPayment) getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public Object doInHibernate(Session session) {
				String hql = "from IncidentalPayment where counteract = ?";
				return session.createQuery(hql).setLong(0, id).uniqueResult();
			}
		});
		
	}
	
}
