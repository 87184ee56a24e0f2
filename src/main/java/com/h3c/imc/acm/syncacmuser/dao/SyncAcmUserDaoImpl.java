/*
 * Synchronizes ACM users from the staging table TBL_ACM_USER_TEMP. Set-difference queries find the
 * names still to add and the synced user ids to remove, and HQL queries read staged rows, type
 * mismatches and counts. Native updates copy phone, email and two append columns into the platform
 * user tables. Native SQL goes through the injected dbUtilDao and entity queries through the
 * Hibernate template. The platform table names depend on database type and deployment;
 * getTableNames resolves them once and caches them in two fields that both update methods share.
 * Update failures are logged and not rethrown.
 */
package com.h3c.imc.acm.syncacmuser.dao;

import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmUserTemp;
import com.h3c.imc.acm.ldapconfig.func.PreCreateLdapUserMgrImpl;
import com.h3c.imc.common.CommonDaoSupport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

@SuppressWarnings("unchecked")
public class SyncAcmUserDaoImpl extends CommonDaoSupport implements SyncAcmUserDao {

	private static Log log = LogFactory.getLog(PreCreateLdapUserMgrImpl.class);

	private DBUtilDao dbUtilDao;

	/**
	 * Cached qualified names of the platform user and user-append tables; both stay null until the
	 * first getTableNames call fills them together.
	 */
	private String userTableName = null;
	private String userAppendTableName = null;

	@Override
	public List<String> queryInsertAcmUsers() {
		List<String> resultList = new ArrayList<String>();
		StringBuffer sb = new StringBuffer();
		// The left join with a null check keeps only staged names that have no row in
		// TBL_ACM_USER, so the result is the users still to be created.
		sb.append("select a.USER_NAME from  TBL_ACM_USER_TEMP a  left join ");
		sb.append(" TBL_ACM_USER b on a.USER_NAME = b.USER_NAME where b.USER_NAME is null");
		List<String> list = dbUtilDao.queryBySql(sb.toString());
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String userName = (String) iter.next();
			resultList.add(userName);
		}
		return resultList;
	}

	@Override
	public List<Long> queryDeleteAcmUsers() {
		List<Long> resultList = new ArrayList<Long>();
		StringBuffer sb = new StringBuffer();
		// Anti-join in the other direction: ACM users with no staged row of the same name.
		sb.append("select a.USER_ID from TBL_ACM_USER a left join TBL_ACM_USER_TEMP b on a.USER_NAME = b.USER_NAME where b.USER_NAME is null ");
		// Only rows flagged IF_SYNC = 1 and with STATUS other than 2 are returned, so rows with
		// any other IF_SYNC value are never offered for deletion.
		sb.append("and a.IF_SYNC = 1 ");
		sb.append("and a.STATUS <> 2");
		// The native query yields the numeric USER_ID as BigDecimal, which the loop narrows with
		// longValue.
		List<BigDecimal> list = dbUtilDao.queryBySql(sb.toString());
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			BigDecimal userId = (BigDecimal) iter.next();
			resultList.add(userId.longValue());
		}
		return resultList;
	}

	@Override
	public void updatePlatUserInfo() {

		try {
			String[] tableNames = getTableNames();
			String userTableName = tableNames[0];
			StringBuilder sb = new StringBuilder();
			sb.append("update ").append(userTableName);
			// Correlated subqueries match a platform row to a staged row by user_name = FULL_NAME
			// and equal certification, and copy that row's phone and email.
			sb.append(" set phone =");
			sb.append("(select b.phone from  TBL_ACM_USER_TEMP b where ").append(userTableName).append(".user_name = b.FULL_NAME and  ").append(userTableName).append(
					".certification = b.CERTIFICATION ),");
			sb.append("email = (select b.EMAIL from  TBL_ACM_USER_TEMP b where ").append(userTableName).append(".user_name = b.FULL_NAME and ").append(userTableName)
					.append(".certification = b.CERTIFICATION )");
			// The exists clause limits the update to platform rows that have such a match, so
			// unmatched rows keep their values instead of being set to null by the subqueries.
			sb.append("where exists (select c.USER_NAME from  TBL_ACM_USER_TEMP c where  ").append(userTableName).append(".user_name = c.FULL_NAME and ").append(
					userTableName).append(".certification = c.CERTIFICATION and  tbl_user.status = 0 )");
			String updatePlatUserInfo = sb.toString();
			if (log.isDebugEnabled()) {
				log.debug(updatePlatUserInfo);
			}
			// A failed update is logged and ends the method; the outer catch covers failures while
			// resolving table names, so no exception reaches the caller.
			try {
				dbUtilDao.updateBySql(updatePlatUserInfo);
			} catch (Exception e) {
				log.error("[Update plat-user] error, ", e);
				return;
			}
		} catch (Exception e) {
			log.error("[Update plat-user] error, ", e);
		}

	}

	/**
	 * <p>
	 * Get the table names.
	 * </p>
	 * 
	 * @return
	 */
	private String[] getTableNames() {

		// Returns the cached pair once both names are known, so the database type and plat
		// settings are read only on the first successful call.
		if (userTableName != null && userAppendTableName != null) {
			return new String[] { userTableName, userAppendTableName };
		}

		String linkName = "platdb";
		boolean isOracle = "Oracle".equals(FuncUtil.getUamDBType());
		boolean isMySQL = "MySQL".equals(FuncUtil.getUamDBType());

		String platDBName = FuncUtil.getPlatDBName();
		String platDbUserName = FuncUtil.getPlatDBUserName();
		StringBuffer sb = new StringBuffer();
		boolean isDistributed = FuncUtil.isDistributed();
		// Example with plat DB name P and user U: distributed Oracle gives TBL_USER@platdb and
		// TBL_USER_APPEND@platdb, while distributed on another type gives
		// [uam2platdblink].P.U.TBL_USER.
		if (isDistributed) {
			if (isOracle) {
				userTableName = new StringBuilder("TBL_USER@").append(linkName).toString();
				userAppendTableName = new StringBuilder("TBL_USER_APPEND@").append(linkName).toString();
			} else {
				sb.append("[uam2platdblink").append("].");
				sb.append(platDBName).append(".");
				sb.append(platDbUserName);
				userTableName = sb.toString();
				// userTableName is taken from sb before the append suffix is added, so both names
				// share the same prefix.
				userTableName += ".TBL_USER";
				sb.append(".TBL_USER_APPEND");
				userAppendTableName = sb.toString();
			}
		} else {
			// Non-distributed prefixes with P and U: Oracle gives U.TBL_USER, MySQL gives
			// P.TBL_USER, and any other type gives P.U.TBL_USER.
			if (!isOracle) {
				sb.append(platDBName).append(isMySQL ? "" : ".");
			}
			if (!isMySQL) {
				sb.append(platDbUserName);
			}
			userTableName = sb.toString();
			userTableName += ".TBL_USER";
			sb.append(".TBL_USER_APPEND");
			userAppendTableName = sb.toString();
		}

		return new String[] { userTableName, userAppendTableName };
	}

	@Override
	public AcmUserTemp readByUserName(final String userName) {
		HibernateCallback action = new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				// uniqueResult returns null when no staged row has this name and throws if more
				// than one does.
				Query query = session.createQuery("FROM AcmUserTemp WHERE userName = :userName");
				query.setString("userName", userName);

				return (AcmUserTemp) query.uniqueResult();
			}
		};

		return (AcmUserTemp) this.getHibernateTemplate().execute(action);
	}

	@Override
	public List<Long> queryCustomTypeChanges() {
		StringBuffer sb = new StringBuffer();
		// HQL join of AcmUser and AcmUserTemp on user name; returns the ids of synced users whose
		// customType no longer equals the staged userType.
		sb.append("SELECT A.userId FROM AcmUser A ,");
		sb.append(" AcmUserTemp B WHERE A.userName = B.userName and A.customType <> B.userType and A.ifSync = 1");
		return this.getHibernateTemplate().find(sb.toString());
	}

	@Override
	public void updatePlatUserAppendInfo(String departmentName, String positionName) {

		String[] tableNames = getTableNames();
		String userAppendTableName = tableNames[1];
		// departmentName and positionName are column names in the append table, trimmed and
		// lowercased before being spliced in, so " Dept " becomes dept; a null name skips its
		// update.
		if (departmentName != null) {
			StringBuffer sbDepartment = new StringBuffer();
			sbDepartment.append("update ").append(userAppendTableName).append(" set ").append(departmentName.trim().toLowerCase());
			// The value comes from the staged row whose user maps to this append row through
			// TBL_ACM_USER.PLAT_USER_ID; the exists clause leaves rows without such a link
			// unchanged.
			sbDepartment.append("=(select A.DWH from TBL_ACM_USER_TEMP A, TBL_ACM_USER B where A.USER_NAME = B.USER_NAME");
			sbDepartment.append(" AND B.PLAT_USER_ID=").append(userAppendTableName).append(".user_id) ");
			sbDepartment.append(" where exists (select B.USER_ID from  TBL_ACM_USER_TEMP A,TBL_ACM_USER B where ");
			sbDepartment.append("A.USER_NAME = B.USER_NAME AND B.PLAT_USER_ID=").append(userAppendTableName).append(".user_id)");
			// Each update is caught separately, so a failed department update still lets the
			// position update run.
			try {
				dbUtilDao.updateBySql(sbDepartment.toString());
			} catch (Exception e) {
				log.error("[Update user append info bumenmingcheng] error, ", e);
			}
		}
		if (positionName != null) {
			StringBuffer sbPosition = new StringBuffer();
			sbPosition.append("update ").append(userAppendTableName).append(" set ").append(positionName.trim().toLowerCase());
			sbPosition.append("=(select A.GWDM from TBL_ACM_USER_TEMP A,TBL_ACM_USER B where A.USER_NAME = B.USER_NAME");
			sbPosition.append(" AND B.PLAT_USER_ID=").append(userAppendTableName).append(".user_id)");
			sbPosition.append(" where exists (select B.USER_ID from  TBL_ACM_USER_TEMP A,TBL_ACM_USER B where ");
			sbPosition.append("A.USER_NAME = B.USER_NAME AND B.PLAT_USER_ID=").append(userAppendTableName).append(".user_id)");
			try {
				dbUtilDao.updateBySql(sbPosition.toString());
			} catch (Exception e) {
				log.error("[Update user append info yonghugangwei] error, ", e);
			}
		}

	}

	@Override
	public int queryNeedAddCount() {
		// max over an empty table yields null, which the callback maps to 0.
		final StringBuffer hql = new StringBuffer("select max(amount) from AcmUserTemp ");
		return ((Integer) this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				Integer result = (Integer) session.createQuery(hql.toString()).uniqueResult();
				return result == null ? 0 : result.intValue();
			}
		})).intValue();
	}

	/**
	 * Injected DAO for native SQL; it must be set before queryInsertAcmUsers, queryDeleteAcmUsers
	 * or either update method is called.
	 */
	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	@Override
	public long queryAllCount() {
		// count(a.amount) counts only the staged rows whose amount is not null.
		final StringBuffer hql = new StringBuffer("select count(a.amount) from AcmUserTemp a ");
		return ((Long) this.getHibernateTemplate().execute(new HibernateCallback() {
			@Override
			public final Object doInHibernate(Session session) {
				Long result = (Long) session.createQuery(hql.toString()).uniqueResult();
				return result;
			}
		})).longValue();
	}
}
