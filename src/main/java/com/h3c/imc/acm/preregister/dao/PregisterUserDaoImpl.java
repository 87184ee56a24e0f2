/*
 * Stores and queries pre-registered user records through Spring's HibernateTemplate, passing
 * single-record operations straight to it. The three list methods share one pattern. Each resolves
 * the qualified name of the platform pre-user table, then builds a HibernetQueryImpl that links
 * TBL_REGISTER_UAM_USER to that table on PLAT_USER_ID and user_id. It adds filters, sorting and
 * paging, executes the query and releases it in a finally block. The qualified table name depends
 * on the UAM database type and on whether the deployment is distributed; whichever list method
 * runs first computes it and caches it in platUserTable.
 */
package com.h3c.imc.acm.preregister.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.PregisterUser;
import com.h3c.imc.acm.entity.PregisterUserQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class PregisterUserDaoImpl extends CommonDaoSupport implements PregisterUserDao {
	/**
	 * Number of calendar days that addOneDay adds to an end date.
	 */
	private static final int defaultValue = 1;
	private static final String registerTable = "TBL_REGISTER_UAM_USER";
	private static final String preUserTable = "tbl_pre_user";
	private static final String createTimeColumn = "USER_CREATE_TIME";
	private static final String platUserIdColumn = "PLAT_USER_ID";
	private static final String fullNameColumn = "FULL_NAME";
	private static final String userNameColumn = "USER_NAME";
	private static final String userTypeColumn = "USER_TYPE";
	
	/**
	 * Qualified name of the platform pre-user table, null until the first list query builds it. It
	 * then serves as the join target and as the table for the certification, address, email and
	 * phone filters.
	 */
	private String platUserTable;
	/**
	 * Platform database name and schema owner name, read once when the instance is created and
	 * used only to build platUserTable.
	 */
	private String platDbName = FuncUtil.getPlatDBName();
	private String platDbUserName = FuncUtil.getPlatDBUserName();
	/**
	 * Database link name placed after "@" in the distributed, non-SQL Server case.
	 */
	private static final String platDbLink = "platdb"; 
	
	public void delete(PregisterUser user) {
		getHibernateTemplate().delete(user);
	}
	
	public void insert(PregisterUser user) {
		getHibernateTemplate().save(user);
	}
	
	public ListResult<PregisterUser> readAll(String sortField, boolean asc) {
		// The comparisons are case-sensitive, so any other spelling counts as none of the three
		// types.
		boolean isOralce = "Oracle".equals(FuncUtil.getUamDBType());
		boolean isMySql = "MySQL".equals(FuncUtil.getUamDBType());
		boolean isSqlServer = "SQLServer".equals(FuncUtil.getUamDBType());
		// Worked results: distributed SQL Server gives "[uam2platdblink]." + platDbName + "." +
		// platDbUserName + ".tbl_pre_user"; distributed other types give "tbl_pre_user@platdb";
		// local MySQL gives platDbName + ".tbl_pre_user"; local Oracle gives platDbUserName +
		// ".tbl_pre_user"; any other local type gets both prefixes.
		if(platUserTable == null) {
			StringBuffer buffer = new StringBuffer();
			if (FuncUtil.isDistributed()) {
				if(isSqlServer){
					buffer.append("[uam2platdblink").append("].");
					buffer.append(this.platDbName).append(".");
					buffer.append(this.platDbUserName);
					this.platUserTable = buffer.toString();
					this.platUserTable = this.platUserTable + ".tbl_pre_user";
				}
				else{
					buffer.append(preUserTable);
					buffer.append("@");
					buffer.append(platDbLink);
					this.platUserTable = buffer.toString();
				}
				
			}else {
				// Oracle skips the database-name prefix and MySQL skips the owner prefix.
				if (!isOralce) {
					buffer.append(this.platDbName).append(".");
				}
				if (!isMySql) {
					buffer.append(this.platDbUserName).append(".");
				}
				this.platUserTable = buffer.toString();
				this.platUserTable = this.platUserTable + preUserTable;
			}
		}
		// The query object comes from a factory method and must be released after use; the finally
		// block below does this even when execution throws.
		HibernetQueryImpl hqi = HibernetQueryImpl.getInstance();
		hqi.addTable(registerTable, "pr");
		hqi.addTable(this.platUserTable, "plat");
		// Selecting pr.* with entity alias pr maps only register-table columns onto PregisterUser;
		// the platform table is used for the join and its filters.
		hqi.addColumn(registerTable, "pr.*");
		String sortp = null;
		// sortField must not be null; any value other than fullName, createTime or userName adds
		// no sort column, and asc is then ignored.
		if (sortField.equals("fullName")) {
			sortp = "pr." + fullNameColumn;
		} else if (sortField.equals("createTime")) {
			sortp = "pr." + createTimeColumn;
		} else if (sortField.equals("userName")) {
			sortp = "pr." + userNameColumn;
		}
		if (sortp != null) {
			hqi.addSortColumn(sortp);
			// When asc is true the sort order is left unset.
			if (!asc) {
				hqi.setSortOrder((byte) 1);
			}
		}
		hqi.addTableRelation(registerTable, platUserIdColumn, this.platUserTable, "user_id",(byte) 0,true,false);
		// Restricts results to USER_TYPE 1, whereas readByConditionForPreGuest uses 4.
		hqi.addCondition(registerTable, userTypeColumn, 
				Integer.class, (byte) 0, Integer.valueOf(1), true);
		hqi.setEntityClass(PregisterUser.class);
		hqi.setEntityAlias("pr");
		try {
			// The query object is passed as the callback, so HibernateTemplate runs it inside a
			// session and its result is cast to ListResult.
			return (ListResult)getHibernateTemplate().execute(hqi);
		} finally {
			hqi.release();
		}
	}

	public PregisterUser readById(Long id) {
		return getHibernateTemplate().get(PregisterUser.class, id);
	}
	
	public PregisterUser readByName(String userName) {
		// readByField may match several rows; only the first is returned, or null when none match.
		List<PregisterUser> list = readByField(PregisterUser.class, "userName", userName);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	public void update(PregisterUser user) {
	    // merge copies the state onto a persistent instance; the argument itself stays detached,
	    // so later changes to it are not saved.
	    getHibernateTemplate().merge(user);
	}

	public ListResult<PregisterUser> readByCondition(PregisterUserQueryCondition condition, String sortField, boolean asc){
		// A null condition is replaced by a default one, whose start row and max items then set
		// the paging.
		if (condition == null) {
			condition = new PregisterUserQueryCondition();
		}
		int offset = condition.getStartRowIndex();
		int length = condition.getMaxItems();
		// Same lazy table-name resolution as readAll; whichever of the three list methods runs
		// first fills the shared field.
		if (platUserTable == null) {
			boolean isOralce = "Oracle".equals(FuncUtil.getUamDBType());
			boolean isMySql = "MySQL".equals(FuncUtil.getUamDBType());
			boolean isSqlServer = "SQLServer".equals(FuncUtil.getUamDBType());
			StringBuffer buffer = new StringBuffer();
			if (FuncUtil.isDistributed()) {
				if(isSqlServer){
					buffer.append("[uam2platdblink").append("].");
					buffer.append(this.platDbName).append(".");
					buffer.append(this.platDbUserName);
					this.platUserTable = buffer.toString();
					this.platUserTable = this.platUserTable + ".tbl_pre_user";
				}
				else{
					buffer.append(preUserTable);
					buffer.append("@");
					buffer.append(platDbLink);
					this.platUserTable = buffer.toString();
				}
			}else {
				if (!isOralce) {
					buffer.append(this.platDbName).append(".");
				}
				if (!isMySql) {
					buffer.append(this.platDbUserName).append(".");
				}
				this.platUserTable = buffer.toString();
				this.platUserTable = this.platUserTable + preUserTable;
			}		
		}
		
		HibernetQueryImpl hqi = HibernetQueryImpl.getInstance();
		hqi.addTable(registerTable, "pr");
		if (platUserTable != null) {			
			hqi.addTable(platUserTable, "plat");
		} else {
			if (logger.isErrorEnabled()) {
				logger.error("PregisterUserDaoImpl: platUserDBTbl is null");
			}
		}
		
		// Each text filter is added only when non-empty, so null and "" both leave that column
		// unfiltered.
		String fullName = condition.getFullname();
		if (!StringUtils.isEmpty(fullName)) {
			hqi.addCondition(registerTable, fullNameColumn, 
					String.class, (byte) 1, fullName, true);
		}
		Date startCreateTime = condition.getStartTime();
		if (startCreateTime != null) {
			hqi.addCondition(registerTable, createTimeColumn, 
					Date.class, (byte) 4, startCreateTime);
		}
		// The end bound passed to the query is one day after the given end time; an end time at
		// midnight of some day becomes midnight of the next day.
		Date endCreateTime = condition.getEndTime();
		if (endCreateTime != null) {
			hqi.addCondition(registerTable, createTimeColumn, 
					Date.class, (byte) 6, addOneDay(endCreateTime));
		}
		String userName = condition.getUsername();
		if (!StringUtils.isEmpty(userName)) {
			hqi.addCondition(registerTable, userNameColumn, 
					String.class, (byte) 1, userName, true);
		}
		
		// Certification, address and email are columns of the platform table, so these filters
		// depend on the relation added below.
		String cardId = condition.getCertification();
		if (!StringUtils.isEmpty(cardId)) {
			hqi.addCondition(platUserTable, "certification", 
					String.class, (byte) 1, cardId, true);
		}
		
		String address = condition.getAddress();
		if (!StringUtils.isEmpty(address)) {
			hqi.addCondition(platUserTable, "address", 
					String.class, (byte) 1, address, true);
		}
		
		String email = condition.getEmail();
		if (!StringUtils.isEmpty(email)) {
			hqi.addCondition(platUserTable, "email", 
					String.class, (byte) 1, email, true);
		}
		
		// Unlike the optional filters, the user-type restriction is always added.
		hqi.addCondition(registerTable, userTypeColumn, 
				Integer.class, (byte) 0, Integer.valueOf(1), true);
			
		String sortp = null;
		if (sortField.equals("fullName")) {
			sortp = "pr." + fullNameColumn;
		} else if (sortField.equals("createTime")) {
			sortp = "pr." + createTimeColumn;
		} else if (sortField.equals("userName")) {
			sortp = "pr." + userNameColumn;
		}
		
		if (sortp != null) {
			hqi.addSortColumn(sortp);
			if (!asc) {
				hqi.setSortOrder((byte) 1);
			}
		}
		
		hqi.addTableRelation(registerTable, platUserIdColumn, this.platUserTable, "user_id",(byte) 0,true,false);
		hqi.setEntityClass(PregisterUser.class);
		hqi.setEntityAlias("pr");
		// Paging values come from the condition and apply to the filtered, sorted result.
		hqi.setMaxItems(length);
		hqi.setStartPos(offset);
		hqi.addColumn(registerTable, "pr.*");
		try {
			return (ListResult)getHibernateTemplate().execute(hqi);
		} finally {
			hqi.release();
		}
	}
	
	private static Date addOneDay(Date date) {
		// Calendar adds one calendar day in the default time zone, so across a daylight-saving
		// change the result may differ from the input by 23 or 25 hours.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, defaultValue);
		Date newDate = new Date(cal.getTimeInMillis());
		return newDate;
	}

	/**
	 * guestManagerId must be non-null, because longValue is called on it inside the callback.
	 */
	public Integer deleteGuestManagerReference(final Long guestManagerId) {
		return (Integer)getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session){ 		
				// Bulk HQL update that clears guestManagerId on every pre-registered user
				// referencing the given manager. It returns executeUpdate's row count and bypasses
				// entities already loaded in the session.
				return session.createQuery(
						"update PregisterUser pru set pru.guestManagerId = null where pru.guestManagerId = :guestManagerId").setLong("guestManagerId", guestManagerId.longValue()).executeUpdate();
				}
		 });
	}
	
	public List queryExpireDate(Timestamp date) {
		// Returns every pre-registered user whose createTime is at or before the given timestamp,
		// with no user-type filter and no paging.
		List<PregisterUser> list = getHibernateTemplate().find("from PregisterUser user where user.createTime <= ? ", date);
		return list;
	}

	public AcmUser readByUserName(String userName) {
		// Reads AcmUser rather than PregisterUser, returning the first match by userName or null.
		List<AcmUser> list = readByField(AcmUser.class, "userName", userName);
		if (list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/**
	 * Same filters and paging as readByCondition plus a phone filter, but with no sorting and with
	 * USER_TYPE 4 instead of 1.
	 */
	public ListResult<PregisterUser> readByConditionForPreGuest(PregisterUserQueryCondition condition) {
		if (condition == null) {
			condition = new PregisterUserQueryCondition();
		}
		int offset = condition.getStartRowIndex();
		int length = condition.getMaxItems();
		if (platUserTable == null) {
			boolean isOralce = "Oracle".equals(FuncUtil.getUamDBType());
			boolean isMySql = "MySQL".equals(FuncUtil.getUamDBType());
			boolean isSqlServer = "SQLServer".equals(FuncUtil.getUamDBType());
			StringBuffer buffer = new StringBuffer();
			if (FuncUtil.isDistributed()) {
				if(isSqlServer){
					buffer.append("[uam2platdblink").append("].");
					buffer.append(this.platDbName).append(".");
					buffer.append(this.platDbUserName);
					this.platUserTable = buffer.toString();
					this.platUserTable = this.platUserTable + ".tbl_pre_user";
				}
				else{
					buffer.append(preUserTable);
					buffer.append("@");
					buffer.append(platDbLink);
					this.platUserTable = buffer.toString();
				}
			}else {
				if (!isOralce) {
					buffer.append(this.platDbName).append(".");
				}
				if (!isMySql) {
					buffer.append(this.platDbUserName).append(".");
				}
				this.platUserTable = buffer.toString();
				this.platUserTable = this.platUserTable + preUserTable;
			}		
		}
		
		HibernetQueryImpl hqi = HibernetQueryImpl.getInstance();
		hqi.addTable(registerTable, "pr");
		if (platUserTable != null) {			
			hqi.addTable(platUserTable, "plat");
		} else {
			if (logger.isErrorEnabled()) {
				logger.error("PregisterUserDaoImpl: platUserDBTbl is null");
			}
		}
		
		String fullName = condition.getFullname();
		if (!StringUtils.isEmpty(fullName)) {
			hqi.addCondition(registerTable, fullNameColumn, 
					String.class, (byte) 1, fullName, true);
		}
		Date startCreateTime = condition.getStartTime();
		if (startCreateTime != null) {
			hqi.addCondition(registerTable, createTimeColumn, 
					Date.class, (byte) 4, startCreateTime);
		}
		Date endCreateTime = condition.getEndTime();
		if (endCreateTime != null) {
			hqi.addCondition(registerTable, createTimeColumn, 
					Date.class, (byte) 6, addOneDay(endCreateTime));
		}
		String userName = condition.getUsername();
		if (!StringUtils.isEmpty(userName)) {
			hqi.addCondition(registerTable, userNameColumn, 
					String.class, (byte) 1, userName, true);
		}
		
		String cardId = condition.getCertification();
		if (!StringUtils.isEmpty(cardId)) {
			hqi.addCondition(platUserTable, "certification", 
					String.class, (byte) 1, cardId, true);
		}
		
		String address = condition.getAddress();
		if (!StringUtils.isEmpty(address)) {
			hqi.addCondition(platUserTable, "address", 
					String.class, (byte) 1, address, true);
		}
		
		String email = condition.getEmail();
		if (!StringUtils.isEmpty(email)) {
			hqi.addCondition(platUserTable, "email", 
					String.class, (byte) 1, email, true);
		}
		//用于宾客管理电话查询
		String phone = condition.getPhone();
		// Unlike the other text filters, phone is trimmed for the emptiness check, so
		// whitespace-only input adds no filter; the untrimmed value is what gets passed.
		if (phone != null && !"".equals(phone.trim())) {
			hqi.addCondition(platUserTable, "phone", 
					String.class, (byte) 0, phone, true);
		}
		hqi.addCondition(registerTable,userTypeColumn, 
					Integer.class, (byte) 0, Integer.valueOf(4), true);
		// The relation is added after all filters, matching the other list methods.
		hqi.addTableRelation(registerTable, platUserIdColumn, this.platUserTable, "user_id",(byte) 0,true,false);
		hqi.setEntityClass(PregisterUser.class);
		hqi.setEntityAlias("pr");
		hqi.setMaxItems(length);
		hqi.setStartPos(offset);
		hqi.addColumn(registerTable, "pr.*");
		try {
			return (ListResult)getHibernateTemplate().execute(hqi);
		} finally {
			hqi.release();
		}
	}
}
