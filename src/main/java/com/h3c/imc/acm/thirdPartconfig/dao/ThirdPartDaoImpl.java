/*
 * Data access for third-party configuration: it reads the active (status 1) or temporary (status
 * 0) config, replaces service-template sub rows, manages the user pool, and removes pre-created
 * ACM users (status 9) together with their dependent rows. Simple reads and writes go through the
 * inherited HibernateTemplate with HQL. The two delete methods build native SQL and run it through
 * dbUtilDao, so that field must be injected before they are called. Both delete methods get the
 * qualified names of the platform user tables from getUserTableNames, and the result depends on
 * the deployment mode and the database type.
 */
package com.h3c.imc.acm.thirdPartconfig.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.entity.ThirdPartyConfigSub;
import com.h3c.imc.acm.entity.UserPool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ThirdPartDaoImpl extends BaseDaoImpl implements ThirdPartDao {

    /**
     * Injected through setDbUtilDao and used only by the two pre-created-user delete methods to
     * run native DELETE statements; if it is never set, those methods fail on their first
     * statement.
     */
    private DBUtilDao dbUtilDao;

    @Override
    public void insert(ThirdPartyConfig config) {
        // saveOrUpdate lets the same call store a new config or update one Hibernate already sees
        // as persistent.
        getHibernateTemplate().saveOrUpdate(config);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ThirdPartyConfig readConfig() {
        // Status 1 marks the config in use; with no ORDER BY, if several rows match, the one
        // returned is whichever the database lists first.
        List<ThirdPartyConfig> config = this
                .getHibernateTemplate()
                .find("from ThirdPartyConfig cfg where cfg.status = ?",
                        Integer.valueOf(1));
        if (null != config && config.size() > 0) {
            return config.get(0);
        } else {
            return null;
        }
    }

	@Override
	@SuppressWarnings("unchecked")
	public ThirdPartyConfig readConfigForTemp() {
		// Same lookup as readConfig but for status 0 rows; an empty or null result gives null.
		List<ThirdPartyConfig> config = this.getHibernateTemplate().find("from ThirdPartyConfig cfg where cfg.status = ?", Integer.valueOf(0));
        if (null != config && config.size() > 0) {
            return config.get(0);
        }else{
        	return null;
        }
        
	}

    @Override
    public void insertServiceTemplate(List<ThirdPartyConfigSub> configSubList) {
        // The delete has no WHERE clause, so every sub row of every config is removed before the
        // new list is saved; callers must pass the complete set, and an empty list leaves the
        // table empty. Saving before deleting would wipe out the rows just saved.
        this.getHibernateTemplate().bulkUpdate("delete from ThirdPartyConfigSub");
        this.getHibernateTemplate().saveOrUpdateAll(configSubList);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Long> readConfigSubServTmpId() {
        // Returns serviceId from every sub row with no DISTINCT, so duplicates stay in the list.
        return (List<Long>) this.getHibernateTemplate().find("select serviceId from ThirdPartyConfigSub");
    }

    @Override
    @SuppressWarnings("unchecked")
    public Map<Long, Long> queryExistPerAcmUser(final Long configId) {
    	// The callback gives access to the Session, which is needed to run native SQL against
    	// TBL_ACM_USER instead of an HQL query.
    	return  (Map<Long, Long>)getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Map<Long, Long> acmUserMap = new HashMap<Long, Long>();
    	        final String SELECT_EXIST_PER_ACM_USER =
    	                "select USER_ID, PLAT_USER_ID from TBL_ACM_USER " +
    	                "where STATUS = :status " +
    	                "and THIRD_PARTY_CONFIG_ID = :thirdpartId";
    	        SQLQuery query = session.createSQLQuery(SELECT_EXIST_PER_ACM_USER);
    	        query.setInteger("status", AcmUser.USER_STATUS_THIRD_PARTY_DEFINE);
    	        query.setLong("thirdpartId", configId.longValue());
    	        List<Object> list = query.list();
    	        // The null check sits in the loop condition, so a null list simply yields an empty
    	        // map.
    	        for (int i = 0; null != list && i < list.size(); i++) {
    	            Object[] o = (Object[]) list.get(i);
    	            // The map is keyed by USER_ID with PLAT_USER_ID as value; if a USER_ID
    	            // appeared twice, the later row's value would overwrite the earlier one.
    	            acmUserMap.put(FuncUtil.getLongValue(o[0]),
    	                           FuncUtil.getLongValue(o[1]));
    	        }
    	        return acmUserMap;
			}});
    }

    @Override
    @SuppressWarnings("unchecked")
    public Boolean isExistAcmUser(Long thirdPartyConfID) {
        // Status 1 is a literal here; the method returns true as soon as at least one such user is
        // bound to the given config.
        List<AcmUser> userList = this
                .getHibernateTemplate()
                .find("from AcmUser where status=1 and thirdPartyConfID=?",
                        thirdPartyConfID);
        if (null == userList || 0 == userList.size()) {
            return false;
        }
        return true;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ThirdPartyConfig queryConfigById(Long id) {
        // Both the id and status 1 must match, so asking for the id of a status 0 config returns
        // null.
        List<ThirdPartyConfig> configList = this.getHibernateTemplate().find("FROM ThirdPartyConfig WHERE id=? and status=?",
                new Object[] { id, Integer.valueOf(1) });
        if (null != configList && configList.size() > 0) {
            return configList.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void deletePreCreateAcmUserByConfig(Long configId) {
        // delete UAM_USER
        StringBuilder sb = new StringBuilder();
        // Index 0 is the user table and index 1 is its append table, both already qualified for
        // the current deployment.
        String[] userTableArray = getUserTableNames();
        String tbl_user = userTableArray[0];
        String tbl_user_append = userTableArray[1];
        // Rows are selected through TBL_ACM_USER rows with STATUS=9 joined to the config, so
        // TBL_ACM_USER itself must be deleted last; removing it earlier would make every later
        // subquery match nothing. A null configId is appended as the text null, and the resulting
        // comparison matches no row.
        sb.append("DELETE FROM ").append(tbl_user_append).append(" WHERE USER_ID IN ")
        .append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(")");
        String sql = sb.toString();
        // The builder is cleared after each statement so it can be reused for the next one.
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // The platform user rows are removed only after their append rows, which the previous
        // statement deleted.
        sb.append("DELETE FROM ").append(tbl_user).append(" WHERE USER_ID IN ")
        .append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(")");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete SERVICE
        sb.append("DELETE FROM TBL_ACM_SERVICE WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE ")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(" AND TBL_ACM_SERVICE.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete USER_PRODUCT
        sb.append("DELETE FROM TBL_USER_PRODUCTS WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE ")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(" AND TBL_USER_PRODUCTS.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete USER_BALANCE
        sb.append("DELETE FROM TBL_USER_BALANCE WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE ")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(" AND TBL_USER_BALANCE.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete SSID
        sb.append("DELETE FROM TBL_ACM_USER_WLAN_SSID WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE ")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(" AND TBL_ACM_USER_WLAN_SSID.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete NAS
        sb.append("DELETE FROM TBL_ACM_USER_NAS_IP WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE ")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(" AND TBL_ACM_USER_NAS_IP.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete VLAN
        sb.append("DELETE FROM TBL_USER_VLAN WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_THIRD_PARTY_CONFIG B WHERE ")
        .append(" A.THIRD_PARTY_CONFIG_ID = B.ID AND A.STATUS=9")
        .append(" AND B.ID=").append(configId)
        .append(" AND TBL_USER_VLAN.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete ACM_USER
        sb.append("DELETE FROM TBL_ACM_USER WHERE STATUS=9")
        .append(" AND THIRD_PARTY_CONFIG_ID =").append(configId);
        sql = sb.toString();
        sb.delete(0, sb.length());
        // This is the final step because every earlier subquery finds its targets through these
        // STATUS=9 rows.
        dbUtilDao.updateBySql(sql);
    }

    @Override
    public void deletePreCreateAcmUser(Long userId) {
     // delete UAM_USER
        StringBuilder sb = new StringBuilder();
        String[] userTableArray = getUserTableNames();
        String tbl_user = userTableArray[0];
        String tbl_user_append = userTableArray[1];
        // Same sequence as deletePreCreateAcmUserByConfig but keyed by a single ACM user id; if
        // that user does not have STATUS=9, every statement matches nothing and no rows are
        // removed.
        sb.append("DELETE FROM ").append(tbl_user_append).append(" WHERE USER_ID IN ")
        .append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A WHERE")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(")");
        String sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        sb.append("DELETE FROM ").append(tbl_user).append(" WHERE USER_ID IN ")
        .append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A WHERE")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(")");
        sql = sb.toString();
        sb.delete(0, sb.length());
        // Each statement runs separately through dbUtilDao, so whether a failure part way leaves
        // earlier deletions in place depends on the surrounding transaction.
        dbUtilDao.updateBySql(sql);
        // delete SERVICE
        sb.append("DELETE FROM TBL_ACM_SERVICE WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(" AND TBL_ACM_SERVICE.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete USER_PRODUCT
        sb.append("DELETE FROM TBL_USER_PRODUCTS WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(" AND TBL_USER_PRODUCTS.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete USER_BALANCE
        sb.append("DELETE FROM TBL_USER_BALANCE WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(" AND TBL_USER_BALANCE.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete SSID
        sb.append("DELETE FROM TBL_ACM_USER_WLAN_SSID WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(" AND TBL_ACM_USER_WLAN_SSID.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete NAS
        sb.append("DELETE FROM TBL_ACM_USER_NAS_IP WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(" AND TBL_ACM_USER_NAS_IP.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete VLAN
        sb.append("DELETE FROM TBL_USER_VLAN WHERE EXISTS ")
        .append("(SELECT A.USER_ID FROM TBL_ACM_USER A WHERE ")
        .append(" A.STATUS=9")
        .append(" AND A.USER_ID=").append(userId)
        .append(" AND TBL_USER_VLAN.USER_ID = A.USER_ID)");
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
        // delete ACM_USER
        sb.append("DELETE FROM TBL_ACM_USER WHERE STATUS=9")
        .append(" AND USER_ID =").append(userId);
        sql = sb.toString();
        sb.delete(0, sb.length());
        dbUtilDao.updateBySql(sql);
    }
    
    /**
     * Returns the user table name followed by the append table name. For example, with database
     * name db and user name usr: distributed Oracle gives TBL_USER@platdb; distributed non-Oracle
     * gives [uam2platdblink].db.usr.TBL_USER; standalone MySQL gives db.TBL_USER; standalone
     * Oracle gives usr.TBL_USER; any other standalone type gives db.usr.TBL_USER.
     */
    private static String[] getUserTableNames() {
		String platDbLinkName =FuncUtil.getPlatDBName();
		String platDBUserName = FuncUtil.getPlatDBUserName();
		String deployMode = "platdb";

		// The type strings are compared exactly, so any other value, or a different case, takes
		// the non-Oracle and non-MySQL paths.
		boolean isOracle = "Oracle".equals(FuncUtil.getUamDBType());
		boolean isMySql = "MySQL".equals(FuncUtil.getUamDBType());

		StringBuffer sqlBuf = new StringBuffer();

		String uamUserStr = null;
		String uamUserAppendStr = null;

		if (FuncUtil.isDistributed()) {
			if (isOracle) {
				sqlBuf.append(("TBL_USER@")).append(deployMode);
				uamUserStr = sqlBuf.toString();
				
				// The buffer is cleared because the Oracle append-table name shares no prefix with
				// the user-table name.
				sqlBuf.delete(0, sqlBuf.length());
				sqlBuf.append("TBL_USER_APPEND@").append(deployMode);
				uamUserAppendStr = sqlBuf.toString();
			} else {
				sqlBuf.append(("[uam2platdblink")).append("].");
				sqlBuf.append(platDbLinkName).append(".");
				sqlBuf.append(platDBUserName);
				// The user-table name is built by concatenating onto a copy of the buffer, so the
				// buffer keeps the shared prefix for the append-table name on the next line.
				uamUserStr = sqlBuf.toString() + ".TBL_USER";
				
				sqlBuf.append(".TBL_USER_APPEND");
				uamUserAppendStr = sqlBuf.toString();
			}	
		} else { // 单机部署
			// Oracle names leave out the database name and MySQL names leave out the user name;
			// any other type gets both parts.
			if (!isOracle) {
				sqlBuf.append(platDbLinkName).append(".");
			}
			if (!isMySql) {
				sqlBuf.append(platDBUserName).append(".");
			}
			// As in the distributed branch, TBL_USER is concatenated onto a copy, leaving the
			// prefix in the buffer for TBL_USER_APPEND.
			uamUserStr = sqlBuf.toString() + ("TBL_USER");
			
			sqlBuf.append(("TBL_USER_APPEND"));
			uamUserAppendStr = sqlBuf.toString();
		}
		return new String[] {uamUserStr, uamUserAppendStr};
	}

    @Override
    public void insertUsersToPool(UserPool userPool) {
        // Uses save rather than saveOrUpdate, so each call inserts a new pool row.
        this.getHibernateTemplate().save(userPool);
    }

    @Override
    public void clearUserPool(Long configId) {
        // Removes every pool entry of the config; configId is concatenated into the HQL, and a
        // null id produces a comparison with null that matches no rows.
        this.getHibernateTemplate().bulkUpdate("delete from UserPool where configId ="+configId);
    }
    
    @Override
    public int editIfEdited(Long configId,boolean ifEdited){
    	// The boolean is concatenated as the literal true or false, and the returned count is the
    	// number of configs updated, 0 when the id is unknown.
    	String hql="update ThirdPartyConfig set ifEdited="+ifEdited+
    			" where id="+configId.toString();
    	return this.getHibernateTemplate().bulkUpdate(hql);
    }
    
    @Override
    public int updateUserGroupIdField(Long oldGroupId, Long newGroupId,
			boolean ifEdited) {
		// Moves every config from the old user group to the new one and sets ifEdited on all of
		// them; the toString calls throw if either group id is null.
		String hql = "update ThirdPartyConfig set userGroupId="
				+ newGroupId.toString() + ",ifEdited = " + ifEdited
				+ " where userGroupId=" + oldGroupId.toString();
		return getHibernateTemplate().bulkUpdate(hql);
	}
    
    @SuppressWarnings("unchecked")
    @Override
    public List<Long> queryPreAcmUserId(Long configId){
    	// Returns the ids of the pre-created (status 9) ACM users of the config, which are the
    	// same rows deletePreCreateAcmUserByConfig removes.
    	return this.getHibernateTemplate().find("select id from AcmUser where status = 9 and thirdPartyConfID = "+configId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public AcmUser queryAcmUser(String userName) {
        // Only active (status 1) users that belong to some third-party config are matched; if
        // several share the name, the first row the database returns is used.
        List<AcmUser> acmUserList = this
                .getHibernateTemplate()
                .find("from AcmUser where status = 1 and thirdPartyConfID is not null and userName = ?",
                        userName);
        // The list is used without a null check, so this relies on find returning a list even when
        // nothing matches.
        if (acmUserList.size() > 0) {
            return acmUserList.get(0);
        } else {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserPool queryAcmUserFromUserPool(String userName) {
        // The lookup is not limited to one config, so if a name is in several configs' pools, the
        // first row returned wins.
        List<UserPool> userList = this.getHibernateTemplate().find("from UserPool where userName = ?",
                userName);
        if (userList.size() > 0) {
            return userList.get(0);
        } else {
            return null;
        }
    }

    public DBUtilDao getDbUtilDao() {
        return dbUtilDao;
    }

    /**
     * Setter used to inject the DBUtilDao that the native-SQL delete methods depend on.
     */
    public void setDbUtilDao(DBUtilDao dbUtilDao) {
        this.dbUtilDao = dbUtilDao;
    }
    
    
}
