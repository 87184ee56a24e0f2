/*
 * Manages LDAP synchronization configurations and runs the sync that turns directory entries into
 * platform users, ACM users, their services and LdapUser link rows. Plain queries and edits go to
 * LdapConfigDao, while sysLdapConfig collects the DNs to search and passes each entry to syncUser;
 * it recurses through queryOusearch when groups follow the OU tree. syncUser calls fillUserFields,
 * registPlatUser, fetchServiceTemplates when needed, registAcmUser and saveLdapUser in turn.
 * Per-run state sits in instance fields, refreshed at the start of each run and guarded by
 * sysLdapConfig's synchronized modifier. Afterwards handleNonExistUsers flags or cancels the users
 * the run did not return.
 */
package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.common.WlanSsidUtil;
import com.h3c.imc.acm.deviceuser.dao.DeviceUserDao;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserNasIp;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.acm.entity.LdapADConfig;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapConfigQueryCondition;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.LdapUserQueryCondition;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserException;
import com.h3c.imc.acm.entity.UserMultiVlan;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldap.mng.LdapConnection;
import com.h3c.imc.acm.ldap.mng.LdapEnvironment;
import com.h3c.imc.acm.ldap.mng.LdapGroupOperationMng;
import com.h3c.imc.acm.ldap.mng.LdapOperationsMng;
import com.h3c.imc.acm.ldap.mng.LdapSynConfig;
import com.h3c.imc.acm.ldap.mng.ServiceAttribute;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;
import com.h3c.imc.acm.licence.func.LicenceMgrImpl;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.user.func.AcmUserServiceMgr;
import com.h3c.imc.acm.usergroupservice.func.UserGroupServiceMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.control.LicenseInfo;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendInfo;
import com.h3c.imc.usr.user.dao.UserDao;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.SearchResult;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapConfigMgrImpl implements LdapConfigMgr
{

    /**
     * Created lazily by md5Summary on the first summary and then reused for all later ones;
     * digest() resets the MessageDigest after each call, so successive summaries do not mix their
     * input.
     */
    private static MessageDigest md5Digest = null;

    /**
     * ACM Dao 接口
     */
    private BaseDao acmBaseDao;

    public static final String MIN_IPADDRESS = "0.0.0.0";

    public static final String MAX_IPADDRESS = "255.255.255.255";

    /** nas端口的最大值 */
    public static final int MAX_NAS_PORT = 255;

    /** nas端口的最小值 */
    public static final int MIN_NAS_PORT = 0;

    /** vlanID的最小值 */
    public static final int MIN_VLAN_ID = 1;

    /** vlanID的最大值 */
    public static final int MAX_VLAN_ID = 4094;
    
    /** 用户自动同步时自动过滤计算机 */
    private boolean filterComputer = true;

    /**
     * String manager.
     */
    private static StringManager stringManager = StringManager
        .getManager("com.h3c.imc.acm");

    /** 日志 **/
    private static Log log = LogFactory.getLog(LdapConfigMgrImpl.class);
    
    /**
     * Filter used by queryOusearch to find candidate groups. It matches organizationalUnit entries
     * that carry an ou value, or any entry with an o attribute, so the walk covers both
     * organizational units and organizations below a DN.
     */
    private static final String ouFilter = "(|(&(objectclass=organizationalUnit)(ou=*))(o=*))";
    
    /**
     * Attribute requested from each OU hit to obtain its full DN. When the directory returns no
     * value for it, queryOusearch rebuilds the DN from the relative UserDN key and the parent DN
     * instead.
     */
    private static final String distinguishedNameAttr = "distinguishedName";
    
    /**
     * Second attribute requested by queryOusearch, the OU's own name, alongside
     * distinguishedNameAttr.
     */
    private static final String ouAttr = "ou";
    
    /**
     * Injected through setLdapConfigDao, which at that moment also backfills the invalid-time
     * attribute and format of the stored configurations.
     */
    private LdapConfigDao ldapConfigDao;

    /** 数据库基本操作类 */
    private DBUtilDao dbUtilDao;

    /** LDAP服务接口 */
    private LdapServerDao ldapServerDao;

    /** 平台用户接口定义 */
    private UserBasicMgr platUserBasicMgr;
    
    /** LDAP服务器接口 **/
    private LdapServerMgr ldapServerMgr;

    /**
     * Supplies the default service templates of a user group. sysLdapConfig queries it once per DN
     * and walks up the parent groups when inheritance is enabled.
     */
    private UserGroupServiceMgr userGroupServiceMgr;
    
    /** ACM用户接口定义 */
    private AcmUserMgr acmUserMgr;

    /** 用户组接口定义 **/
    private UserGroupBaseMgr userGroupBaseMgr;

    /** ACM用户服务接口 **/
    private AcmServiceMgr acmServiceMgr;

    /**
     * Used by registAcmUser to find and remove a user's online sessions before that user's
     * services are changed.
     */
    private OnlineMgr onlineMgr;

    /** ACM用户服务接口 **/
    private AcmUserServiceMgr acmUserServiceMgr;

    /**
     * Gives the list of defined append attributes that SyncState loads, and validates each
     * directory value against its definition in fillUserFields.
     */
    private UserAppendDefineMgr userAppendDefineMgr;

    /** 服务组接口 **/
    private ServiceGroupMgr serviceGroupMgr;

    /**
     * Reads and writes the LdapUser rows that link an ACM user to the configuration it was
     * synchronized from.
     */
    private LdapUserDao ldapUserDao;

    /** 日志管理类 **/
    private OperationLogMgr operationLogMgr = null;

    /**
     * Provides the per-group priorities that getGroupService passes to groupServiceUtil when it
     * maps directory groups to services.
     */
    private LdapADConfigMgr ldapADConfigMgr;
    
    /**
     * Computes the group-to-service mappings, and the service set that results for one user, when
     * the server synchronizes by group membership.
     */
    private GroupServiceUtil groupServiceUtil;

    /**
     * Source of the runtime switches read during a sync: the computer-name filter, checksum
     * skipping, deletion of vanished users and the switch that lets a user move between
     * configurations.
     */
    private ParameterDao parameterDao;
    
    /**
     * When not injected, this DAO is looked up as the platUserDao bean on the first sync.
     * registPlatUser uses it for the duplicate-name check and to write changed platform users.
     */
    private UserDao userDao;
    
    /**
     * Consulted only by deleteDevUserLdapConfig, which refuses the deletion while device users
     * still reference the configuration.
     */
    private DeviceUserDao deviceUserDao;
    
    /**
     * Database link name that qualifyTableName appends for a distributed Oracle deployment, giving
     * for example TBL_USER@platdb.
     */
    private static final String PLAT_DB_NAME = "platdb";

    /**
     * uam的数据库中存放平台数据的数据库名
     */
    private String platDbName = FuncUtil.getPlatDBName();

    /**
     * 存放平台用户的USER名
     */
    private String platDbUserName = FuncUtil.getPlatDBUserName();
    
    /**
     * Patterns selected by index through the dateFormat value of the sync configuration; index -1
     * means none was chosen and yyyy-MM-dd is used. fillUserFields parses every pattern directly
     * except the last one, dd MMM yyyy, whose text normalizeDate first rewrites to yyyy-MM-dd. For
     * example, index 15 selects yyyy-MM-dd and index 24 selects the month-name form.
     */
    private static final String[] DATE_FORMATS = new String[] { "yyMMdd",
        "MMddyy", "ddMMyy", "yy-MM-dd", "dd-MM-yy", "MM-dd-yy", "yy/MM/dd",
        "MM/dd/yy", "dd/MM/yy", "yy.MM.dd", "MM.dd.yy", "dd.MM.yy", "yyyyMMdd",
        "MMddyyyy", "ddMMyyyy", "yyyy-MM-dd", "dd-MM-yyyy", "MM-dd-yyyy",
        "yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy", "yyyy.MM.dd", "MM.dd.yyyy",
        "dd.MM.yyyy", "dd MMM yyyy" };

    /**
     * Platform user table, always addressed through qualifyTableName because it may sit in another
     * database or schema.
     */
    private static final String USER_TABLE = "TBL_USER";
    
    /**
     * Platform append-info table. During the cascade delete its rows are removed before the rows
     * of USER_TABLE.
     */
    private static final String USER_APPEND_TABLE = "TBL_USER_APPEND";

    public static final int MAX_USER_NUM = 1000;

    /** 记录那些不能同步的用户 */
    private List<UserException> userExceptions = new LinkedList<UserException>();

    /**
     * Operator name recorded whenever the sync moves a platform user to another user group through
     * transferUser.
     */
    public static final String LDAP_SYNC_OPERATOR_NAME = "$LDAP_SYNC";

    /**
     * Error code raised inside registPlatUser when another platform user already has the new name.
     * The local catch there logs a failed modification and returns instead of aborting the entry.
     */
    public static final int PLAT_USER_EXIST = 50611;

    /**
     * Existing VLAN ids per ACM user id, reloaded at the start of each sync. registAcmUser
     * rebuilds them into the multi-VLAN set of an existing user whenever the VLAN attribute is not
     * taken from the directory.
     */
    private Map<Long, Set<String>> ldapUserVlanIdMap;

    /**
     * Existing WLAN SSIDs per ACM user id, rebuilt into the SSID set of an existing user when
     * WlanSsid is not mapped from the directory.
     */
    private Map<Long, Set<String>> ldapUserWlanSsidMap;

    /**
     * Existing NAS IPv4 addresses per ACM user id, rebuilt into the NAS IP set of an existing user
     * when NasIp is not mapped from the directory.
     */
    private Map<Long, Set<String>> ldapUserNasIpMap;

    /**
     * Maps a group id to its group name. It is filled from all user groups at the start of a sync
     * and used only to word the log entry when syncUser moves a user between groups.
     */
    private Map<Long, String> userGroupNameMap;
    
    /**
     * A null condition returns an empty ListResult without any query. Otherwise the DAO reads with
     * a null service-group set, which applies no group restriction.
     */
    @Override
    public ListResult<LdapConfig> queryLdapConfig(
        LdapConfigQueryCondition condition)
    {
        ListResult<LdapConfig> result = null;

        if (condition == null)
        {
            result = new ListResult<LdapConfig>();

        }
        else
        {
            result = ldapConfigDao.readLdapConfig(condition, null);

        }

        return result;
    }

    /**
     * Same as the one-argument form, but the caller's service-group ids are forwarded so the DAO
     * can limit the rows. A null condition still yields an empty result.
     */
    @Override
    public ListResult<LdapConfig> queryLdapConfig(
        LdapConfigQueryCondition condition, Set<Long> serviceGroupsIdBelongTo)
    {
        ListResult<LdapConfig> result = null;

        if (condition == null)
        {
            result = new ListResult<LdapConfig>();

        }
        else
        {
            result = ldapConfigDao
                .readLdapConfig(condition, serviceGroupsIdBelongTo);

        }

        return result;
    }

    @Override
    public void addLdapConfig(LdapConfig ldapConfig)
    {
        // Names are unique: if a configuration with the same name already exists, the method
        // throws 60431 before anything is inserted.
        LdapConfig result = ldapConfigDao.readByName(ldapConfig.getName());
        if (result != null)
        {
            throw new AcmException(60431);

        }
        ldapConfigDao.insert(ldapConfig);
    }

    @Override
    public void deleteLdapConfig(Long id, int type)
    {
        // A missing id throws 60430. Type 1 runs the ACM-user cascade and type 2 runs the
        // device-user check; any other type returns after the lookup without deleting anything.
        LdapConfig old = ldapConfigDao.readById(id);
        if (old == null)
        {
            throw new AcmException(60430);
        }
        if (type == 1)
        {
            deleteAcmUserLdapConfig(old);
        }
        else if (type == 2)
        {
            deleteDevUserLdapConfig(old);
        }
    }

    /**
     * Deletes an ACM-user configuration with raw SQL, and the order matters. It marks the link
     * rows, removes the service, product, balance, SSID and NAS IP rows, the platform append info
     * and the platform users, then the ACM users, the link rows and the configuration. Every
     * dependent statement finds its users by joining TBL_ACM_USER (STATUS=5) with TBL_LDAP_USER on
     * CONFIG_ID. Those two tables are therefore emptied last; otherwise the earlier statements
     * would match nothing.
     */
    public void deleteAcmUserLdapConfig(LdapConfig old)
    {
        Long id = old.getId();
        LdapUserQueryCondition ldapUserQueryCondition = new LdapUserQueryCondition();
        ldapUserQueryCondition.setConfigId(id);
        ldapUserQueryCondition.setAllUserGroups(true);
        // The list query covers all user groups. If it returns any LdapUser of this configuration,
        // the deletion is refused with 60403 before any statement runs.
        ListResult<LdapUser> result = ldapUserDao.readList(
            ldapUserQueryCondition, null);
        if (result.getRowCount() != 0)
        {
            throw new AcmException(60403);
        }

        StringBuilder sql = new StringBuilder();

        // Every link row of the configuration gets IF_EXIST=5 first, before any row is deleted.
        sql.append("UPDATE TBL_LDAP_USER SET IF_EXIST=5 WHERE ");
        sql.append("CONFIG_ID=").append(old.getId());
        String tmpSql = sql.toString();

        // The builder is reused for each statement: it is emptied after each toString, otherwise
        // the next statement would be appended to the previous one.
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // delete user and service
        sql.append("DELETE FROM TBL_ACM_SERVICE WHERE EXISTS ");
        // The EXISTS subquery ties each service row to an ACM user with STATUS=5 whose link row
        // carries this CONFIG_ID. The product, balance, SSID and NAS IP deletes below repeat the
        // same shape.
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
            .append(id);
        sql.append(" AND TBL_ACM_SERVICE.USER_ID = A.USER_ID)");

        tmpSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // Product rows of the same set of users, matched through the same join.
        sql.append("DELETE FROM TBL_USER_PRODUCTS WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
            .append(id);
        sql.append(" AND TBL_USER_PRODUCTS.USER_ID = A.USER_ID)");

        tmpSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // Balance rows of the same set of users.
        sql.append("DELETE FROM TBL_USER_BALANCE WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
            .append(id);
        sql.append(" AND TBL_USER_BALANCE.USER_ID = A.USER_ID)");

        tmpSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // SSID binding rows of the same set of users.
        sql.append("DELETE FROM TBL_ACM_USER_WLAN_SSID WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
            .append(id);
        sql.append(" AND TBL_ACM_USER_WLAN_SSID.USER_ID = A.USER_ID)");

        tmpSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // NAS IP binding rows of the same set of users.
        sql.append("DELETE FROM TBL_ACM_USER_NAS_IP WHERE EXISTS ");
        sql.append("(SELECT A.USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
        sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
            .append(id);
        sql.append(" AND TBL_ACM_USER_NAS_IP.USER_ID = A.USER_ID)");

        tmpSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // Platform rows are addressed through qualifyTableName and selected by PLAT_USER_ID. Any
        // failure in these two statements is logged and swallowed, so the ACM-side deletes still
        // run. Append info goes first, then the user rows.
        try
        {
            sql.append("DELETE FROM ");
            sql.append(qualifyTableName(USER_APPEND_TABLE));
            sql.append(" WHERE USER_ID IN ");
            sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
            sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
                .append(id).append(")");

            tmpSql = sql.toString();
            sql.delete(0, sql.length());
            dbUtilDao.updateBySql(tmpSql);

            // Platform user rows of the ACM users being removed, selected through the same join.
            sql.append("DELETE FROM ");
            sql.append(qualifyTableName(USER_TABLE));
            sql.append(" WHERE USER_ID IN ");
            sql.append("(SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A, TBL_LDAP_USER B WHERE ");
            sql.append(" A.USER_ID = B.USER_ID AND A.STATUS=5 AND B.CONFIG_ID=")
                .append(id).append(")");

            tmpSql = sql.toString();
            sql.delete(0, sql.length());
            dbUtilDao.updateBySql(tmpSql);
        }
        catch (Exception e)
        {
            log.error("LdapConfigMgrImpl::deleteLdapConfig", e);
        }

        // ACM users are removed only after every statement above has run, because all of those
        // statements locate their users through this table.
        sql.append("DELETE FROM TBL_ACM_USER WHERE STATUS=5 AND EXISTS ");
        sql.append("(SELECT B.USER_ID FROM TBL_LDAP_USER B WHERE B.CONFIG_ID=");
        sql.append(id).append(" AND TBL_ACM_USER.USER_ID = B.USER_ID)");
        tmpSql = sql.toString();
        sql.delete(0, sql.length());
        dbUtilDao.updateBySql(tmpSql);

        // Link rows are deleted without a status filter, so every row with this CONFIG_ID goes.
        sql.append("DELETE FROM TBL_LDAP_USER WHERE CONFIG_ID=").append(id);
        tmpSql = sql.toString();
        dbUtilDao.updateBySql(tmpSql);

        // The configuration row is deleted last, once nothing refers to it any more.
        ldapConfigDao.delete(old);
    }

    public void deleteDevUserLdapConfig(LdapConfig old)
    {
        // Device users are found by their LDAP configuration id. Any match refuses with 60403;
        // otherwise only the configuration row is deleted and no user data is touched.
        DeviceUserQueryCondition condition = new DeviceUserQueryCondition();
        condition.setLdapConfigId(old.getId());
        if (deviceUserDao.readDeviceUser(condition).getRowCount() != 0)
        {
            throw new AcmException(60403);
        }

        ldapConfigDao.delete(old);
    }

    @Override
    public void modifyLdapConfig(LdapConfig ldapConfig)
    {
        // Only checks by id that the configuration exists (60430 if missing); the name is not
        // checked again for uniqueness before the full update.
        LdapConfig old = ldapConfigDao.readById(ldapConfig.getId());
        if (old == null)
        {
            throw new AcmException(60430);

        }
        ldapConfigDao.update(ldapConfig);
    }

    @Override
    public List<LdapConfig> queryAllLdapConfig()
    {
        return ldapConfigDao.readAll();
    }

    @Override
    public LdapConfig queryLdapConfigById(long id)
    {
        // Also resolves the service group name through serviceGroupMgr and sets it on the returned
        // object. getGroupService turns the 60430 thrown here into its null result.
        LdapConfig config = ldapConfigDao.readById(id);
        if (config == null)
        {
            throw new AcmException(60430);
        }
        config.setServiceGroupName(serviceGroupMgr
            .queryServiceGroupById(config.getServiceGroupId()).getName());
        return config;
    }

    @Override
    public LdapConfig queryLdapConfigByName(String name)
    {
        // Throws 60430 rather than returning null when no configuration has the given name.
        LdapConfig config = ldapConfigDao.readByName(name);
        if (config == null)
        {
            throw new AcmException(60430);
        }
        return config;
    }

    @Override
    public Long querySynAccordingNeed(Long serverId)
    {
        // Counts through the DAO for the given server id.
        return ldapConfigDao.countSynAccordingNeed(serverId);

    }

    @Override
    public void sysLdapConfigById(long id)
    {
        // Error 60117 from the sync is swallowed with a debug log, so the caller sees success. Any
        // other AcmException is rethrown as a new one with the same code and message.
        LdapConfig ldapConfig = ldapConfigDao.readById(id);
        if (ldapConfig == null)
        {
            throw new AcmException(60430);
        }
        try
        {
            this.sysLdapConfig(ldapConfig);

        }
        catch (AcmException e)
        {
            if (e.getErrorCode() == 60117)
            {
                if (log.isDebugEnabled())
                {
                    log.debug(e.getErrorMsg());
                }
            }
            else
            {
                throw new AcmException(e.getErrorCode(), e.getErrorMsg());
            }

        }
    }

    /**
     * Synchronized on this instance because a run rewrites shared fields such as userExceptions
     * and the binding maps. SyncState is built before the try, so its 60430 or 60400 escapes
     * without the sync flag or the statistics being touched. Inside the try, IF_SYNCING is set to
     * 1, the DNs are collected and searched, and each entry goes to syncUser. Statistics are
     * copied onto ldapConfig on every exit path. An AcmException leaves with its code and anything
     * else becomes 60433. The finally block resets IF_SYNCING to 0 and closes the context.
     */
    @Override
    public synchronized void sysLdapConfig(LdapConfig ldapConfig)
    {
        // Looks up the platform user DAO from the root application context when it was not
        // injected; registPlatUser needs it.
        if(userDao == null)
        {
            userDao = (UserDao) ServerContext.getRootAppContext().getBean(
                "platUserDao");
        }
        //用户自动同步时自动过滤用户名中是否以$结尾
        Parameter parameter = parameterDao.readByName("LDAP_FILTER_COMPUTER");
        // LDAP_FILTER_COMPUTER is read again on each run. When the parameter row is missing,
        // filterComputer keeps the value of the previous run, true by default; while it is true,
        // fillUserFields rejects account names ending in $.
        if (null != parameter)
        {
            filterComputer = "1".equals(parameter.getValue());
        }

        // 重置用户异常
        userExceptions.clear();
        // userExceptions, cleared just above, is an instance list handed to ldapConfig at the end.
        // Clearing it keeps one run's failures out of the next run's report.
        String filter = "";
        LdapConnection connection = null;
        DirContext context = null;

        // Maps each DN to its group level. It is a HashMap, so the DNs are later searched in hash
        // order, not in the order they were found.
        Map<String, Integer> dnMap = new HashMap<String, Integer>();

        // The constructor loads every configuration and server, resets the counters on ldapConfig
        // and parses its XML. It throws 60430 if the configuration is gone and 60400 if its server
        // is gone.
        SyncState syncState = new SyncState(ldapConfig);

        LdapSynConfig synConfig = syncState.getSynConfig();

        LdapServer server = syncState.getServer();
        // The divide type and division string come from the server and decide how fillUserFields
        // cuts the domain part out of account names.
        syncState.setDivideType(server.getDivideType());
        syncState.setPrefix(server.getDivision());

        // 存放LdapUser的Summary-userDn
        Map<String, String> mapSummary = new HashMap<String, String>();

        try
        {
            // 同步前初始化Summary的值
            List<?> listAllDn = acmBaseDao
                .readByHql("select userDn,summary from LdapUser where configId=? and userDn is not null and ifExist=2",
                    new Long[] { ldapConfig.getId() });
            Object[] objArray = null;
            // Each row is [userDn, summary] of an LdapUser of this configuration with ifExist=2.
            // Entries returned by this run are removed from mapSummary in the loop below, so
            // whatever remains belongs to users the directory no longer returned.
            // handleNonExistUsers then flags those users by summary.
            for (Object objObj : listAllDn)
            {
                objArray = (Object[]) objObj;
                mapSummary.put((String) objArray[0], (String) objArray[1]);
            }

            // Type 1 means user groups follow the directory tree, so the groups are synchronized
            // from the server before any user. In the other branch the stored manager password is
            // decrypted in place on the server object before the connection is built.
            if (server.getUserGroupSyncType().intValue() == 1)
            {
                this.ldapServerMgr.syncUserGroups(server, null, ldapConfig
                    .getOperatorLoginName(), ldapConfig.getOperatorIpAddress());
            }
            else
            {
                server.setManagerPasswd(FuncUtil.decryptData(server.getManagerPasswd()));
            }

            // The search base and the LDAP filter come from the configuration's sub base DN and
            // filter.
            String rootDn = ldapConfig.getSubBaseDn();
            filter = ldapConfig.getFilter();

            // 标记为同步中，保证同时只能有一个同步操作进行
            updateSyncState(ldapConfig.getId(), 1);

            // createLdapConnection picks the standby or the primary address. The DirContext opened
            // here is replaced for every DN in the loop below.
            connection = createLdapConnection(server);
            context = connection.getDirContext(server);

            // The attribute list is the configured attributes plus the server's password
            // attribute. couple is a TreeMap, so its toString lists the keys in sorted order and
            // gives buildSummary a stable input.
            String[] seachArguments = syncState.getAttributeNames();
            TreeMap<String, String> couple = syncState.getSyncAttributeCouple();
            // The sync wait time is configured in seconds and passed on in milliseconds, so 30
            // gives 30000; when unset it stays 0.
            int connectWaitTimeLimit = 0;
            if (server.getSyncWaitTime() != null)
            {
                connectWaitTimeLimit = 1000 * server.getSyncWaitTime().intValue();
            }
            // 搜索的结果
            List<Map<String, Object>> userList = null;

            // 初始化所有的Ldap用户为同步不成功
            ldapUserDao
                .executeHQL(
                    "update LdapUser set synFlag=? where ifExist<? and summary is null and configId=?",
                    new Object[] { LdapUser.SYNFLAG_NO, Integer.valueOf(4),
                        ldapConfig.getId() });
            // Set when a license-limit error (61544, 61547 or 61549) occurs; all remaining entries
            // and DNs are then skipped. The HQL just above marks link rows that have ifExist below
            // 4 and a null summary as not synchronized. Rows that this run does not reach again
            // are later picked up by handleNonExistUsers.
            boolean covered = false;

            // Filled only for sync type 2, where services come from group membership instead of
            // user-group templates.
            List<SearchResult> groups = null;
            Map<String, String> groupServiceMap = null;

            // 如果按照组成员同步，则先获取全部的组信息
            if (server.getSyncType() != null
                && server.getSyncType().intValue() == 2)
            {
                // All groups under the sub base DN are fetched once and mapped to services by
                // getGroupService. A null from either step aborts the run with 60433.
                groups = LdapGroupOperationMng.getAllGroup(context, ldapConfig
                    .getSubBaseDn(), connectWaitTimeLimit);
                groupServiceMap = getGroupService(groups, ldapConfig.getId());
                if (groups == null || groupServiceMap == null)
                {
                    throw new AcmException(60433);
                }
            }

            if (server.getUserGroupSyncType().intValue() == 1)
            {
                // Works out the level of the root DN in the user-group tree. With a parent group,
                // the level is the number of colon-separated parts of that group's path; a path of
                // 1:5:9 gives 3. Without a parent group, it is the path length of the group
                // already mapped to the DN minus one, or 1 if no group is mapped.
                int baseLevel = 1;// 根组
                // 先找父的分组，从中找出组织结构的层级
                Long parentGroup = server.getParentUserGroupId();
                // Trimmed so the root key matches the trimmed DNs that queryOusearch adds.
                rootDn = rootDn.trim();
                if (parentGroup != null)
                {
                    UserGroup group = userGroupBaseMgr.queryById(server
                        .getParentUserGroupId());
                    if (group == null)
                    {
                        throw new AcmException(
                            50606, stringManager
                                .getString("errorCode.50606",
                                    new Object[] { ldapConfig.getName() }));
                    }
                    else
                    {
                        String path = group.getPath();
                        baseLevel = path.split(":").length;
                    }
                }
                // 上级分组为空，根据dn获得该组织结构的组层级
                else
                {
                    Long id = ldapServerDao.readUserGroupIdByDN(rootDn, server
                        .getServerId());
                    if (id != null)
                    {
                        UserGroup ug = userGroupBaseMgr.queryById(id);
                        baseLevel = ug.getPath().split(":").length - 1;
                    }
                }
                // 将目录结构的根目录放入
                dnMap.put(rootDn, baseLevel);

                // When only one level is synchronized, no OUs below the root are collected, and
                // only the root DN is searched.
                if (!ldapConfig.getIfSyncingOnlyOneLevel())
                {
                    queryOusearch(context, server, rootDn, baseLevel, dnMap);
                }
            }
            else
            {
                // 用户分组策略为用户自己配置
                dnMap.put(ldapConfig.getSubBaseDn().trim(), 0);
            }
            
            // The binding maps are reloaded on each run, so registAcmUser sees the rows as they
            // are now rather than as a previous run left them.
            ldapUserVlanIdMap = ldapConfigDao.queryLdapUserVlanID();
            ldapUserWlanSsidMap = ldapConfigDao.queryLdapUserWlanSsID();
            ldapUserNasIpMap = ldapConfigDao.queryLdapUserNasIPv4();
            
            // The name map is rebuilt only when at least one group exists; otherwise the field
            // keeps whatever the previous run left in it.
            List<UserGroup> allUserGroups = userGroupBaseMgr.queryAll();
            if (allUserGroups != null && allUserGroups.size() > 0)
            {
                userGroupNameMap = new HashMap<Long, String>();
                for (UserGroup ug : allUserGroups)
                {
                    userGroupNameMap.put(ug.getId(), ug.getName());
                }
            }
            
            Set<String> keyset = dnMap.keySet();

            log.info("ldapconfig sync begin");
            // The loop keeps iterating after covered is set, but it does nothing for the remaining
            // DNs.
            for (String ouDN : keyset)
            {
                // 如果已达到用户数上限，则忽略后续的同步
                if (!covered)
                {
                    //对每一个用户组而言，设置（重新创建）LDAP连接
                    Integer level = dnMap.get(ouDN);
                    // The context is closed and reopened for every DN, so each search starts on a
                    // fresh DirContext.
                    connection.closeDirContext(context);
                    context = connection.getDirContext(server);
                    // Chooses the search from the DN's level, where max is
                    // FuncUtil.getMaxUserGroupCount(). The last argument is the flag that the
                    // level-0 branch takes from getIfSyncingOnlyOneLevel. Levels 1 to max-1 pass
                    // true, and so does any level at or above max when only one level is
                    // synchronized. A level at or above max otherwise passes false. Level 0, used
                    // when the configuration sets the group, searches the sub base DN with the
                    // configuration's own flag. With max 5, level 3 passes true and level 5 passes
                    // false, since queryOusearch adds nothing deeper than max.
                    if (level < FuncUtil.getMaxUserGroupCount()
                        && level > 0
                        || (level >= FuncUtil.getMaxUserGroupCount() && ldapConfig
                            .getIfSyncingOnlyOneLevel()))
                    {
                        userList = LdapOperationsMng.search(context, ouDN
                            , connectWaitTimeLimit, filter, seachArguments,
                            true);
                    }
                    else if (level >= FuncUtil.getMaxUserGroupCount()
                        && !ldapConfig.getIfSyncingOnlyOneLevel())
                    {
                        userList = LdapOperationsMng.search(context, ouDN
                            , connectWaitTimeLimit, filter, seachArguments,
                            false);
                    }
                    else if (level == 0)
                    {
                        // 查找根节点
                        userList = LdapOperationsMng.search(context, ldapConfig
                            .getSubBaseDn(), connectWaitTimeLimit, filter,
                            seachArguments, ldapConfig.getIfSyncingOnlyOneLevel());
                    }
                    // Logged once per DN, after its search has finished.
                    log.info("ldapconfig search finish for "
                        + ldapConfig.getName());

                    // In tree mode, the group mapped to the DN is looked up first, then each
                    // ancestor DN formed by dropping the first RDN: ou=a,ou=b,dc=x, then
                    // ou=b,dc=x, then dc=x. If none is mapped, the server's parent group is used,
                    // else group 1. In the other mode, every user goes to the configuration's own
                    // group.
                    Long userGroupId;
                    // 如果用户的策略为自己配置策略，则统一设置为同一个用户组，否则按照dn找到对应的用户组
                    if (server.getUserGroupSyncType().intValue() == 1)
                    {
                        // 寻找当前dn对应的用户组
                        userGroupId = ldapServerDao.readUserGroupIdByDN(ouDN,
                            server.getServerId());
                        String dn = ouDN;
                        // 尝试对它的上级 上上级 找对应用户组
                        while (userGroupId == null && dn.contains(","))
                        {
                            dn = dn.substring(dn.indexOf(",") + 1);
                            userGroupId = ldapServerDao.readUserGroupIdByDN(dn,
                                server.getServerId());
                        }
                        if (userGroupId == null && null != server.getParentUserGroupId())
                        {
                            // 如果找不到用户所在Ldap OU对应的平台用户组，则设置为上级用户组
                            userGroupId = server.getParentUserGroupId();
                        }
                        else if (userGroupId == null)
                        {
                            // 如果找不到ldap OU对应的用户组，则放到根组下Key 1
                            userGroupId = 1L;
                        }
                    }
                    else
                    {
                        // 设置为统一分组
                        userGroupId = ldapConfig.getUserGroupId();
                    }
                    // May come back null; syncUser then falls back to the ungrouped group.
                    UserGroup userGroup = userGroupBaseMgr.queryById(userGroupId);

                    // The group's default services are prepared here only when auto-apply is on
                    // and the sync type is not 2. If the group has no templates, inheritance is
                    // enabled and groups follow the tree, the parent chain is walked until an
                    // ancestor has templates or the chain ends.
                    Set<AcmServiceTemplate> puserService = null;
                    // 不是按组成员同步，如果使用用户组服务功能，则添加用户组的默认服务
                    if (FuncUtil.isAutoApplyService()
                        && server.getSyncType().intValue() != 2)
                    {
                        puserService = new HashSet<AcmServiceTemplate>();
                        List<AcmServiceTemplate> serviceTemp = userGroupServiceMgr
                            .queryAcmServTmpByUserGrpId(userGroupId);
                        // 如果当前设置的分组下没有服务，就到上层访问
                        if (serviceTemp.size() == 0
                            && ldapConfig.getIfExtendsService()
                            && server.getUserGroupSyncType().intValue() == 1)
                        {
                            Long parentId = userGroup.getParentId();
                            while (parentId != null)
                            {
                                serviceTemp = userGroupServiceMgr
                                    .queryAcmServTmpByUserGrpId(parentId);
                                if (serviceTemp.size() > 0)
                                {
                                    break;
                                }
                                UserGroup serviceGroup = userGroupBaseMgr
                                    .queryById(parentId);
                                parentId = serviceGroup == null ? null
                                    : serviceGroup.getParentId();
                            }
                        }
                        // Every template is marked as an addition before it reaches the users.
                        if (serviceTemp != null)
                        {
                            for (AcmServiceTemplate acmServiceTemplate : serviceTemp)
                            {
                                acmServiceTemplate
                                    .setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
                            }
                        }
                        puserService.addAll(serviceTemp);
                    }

                    // Snapshot of the group's templates. registAcmUser adds cancellation templates
                    // to the set it receives and can clear it, so puserService is rebuilt from
                    // this copy before each user.
                    Set<AcmServiceTemplate> avaliableService = new HashSet<AcmServiceTemplate>();
                    if (puserService != null)
                    {
                        avaliableService.addAll(puserService);
                    }

                    // 依次保存该dn下用户的信息
                    for (Map<String, Object> eleMap : userList)
                    {
                        if (covered)
                        {
                            break;
                        }
                        // The search returns DNs relative to the searched base, so the base is
                        // appended: cn=bob found under ou=staff,dc=x becomes cn=bob,ou=staff,dc=x.
                        // This must happen before the lookup, because the mapSummary keys are full
                        // DNs.
                        eleMap.put("UserDN", eleMap.get("UserDN") + "," + ouDN);
                        String summaryOld = mapSummary.get(eleMap.get("UserDN"));
                        // Removing the DN from mapSummary marks the user as still present in the
                        // directory.
                        mapSummary.remove(eleMap.get("UserDN"));

                        // Absent attributes are set to an empty string, so an absent attribute and
                        // an empty one give the same summary and the same field handling.
                        for (String searchArgument : seachArguments)
                        {
                            if (eleMap.get(searchArgument) == null)
                            {
                                // 为下边的信息比较提供方便
                                eleMap.put(searchArgument, "");
                            }
                        }

                        // 平台用户
                        User u = new User();
                        try
                        {
                            // 每个用户重置服务集合
                            if (puserService != null)
                            {
                                puserService.clear();
                                puserService.addAll(avaliableService);
                                for (AcmServiceTemplate template : puserService)
                                {
                                    template.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
                                }
                            }
                            // 计算当前用户的summary值，与原值相同则不进行下一步处理
                            boolean isLdapValSummaryOK = false;
                            // LDAP_CHECK_SUM_ENABLE is read for every entry. When its value is 1,
                            // an entry whose summary equals the stored one counts as processed and
                            // successful without any database write. Otherwise the new summary is
                            // carried on so it can be stored.
                            Parameter checkSumParameter = parameterDao
                                .readByName("LDAP_CHECK_SUM_ENABLE");
                            if (null != checkSumParameter
                                && "1".equals(checkSumParameter.getValue()))
                            {
                                isLdapValSummaryOK = true;
                            }
                            if (isLdapValSummaryOK)
                            {
                                String summary = buildSummary(ldapConfig,
                                    seachArguments, eleMap, couple.toString());
                                // A null summary means MD5 was unavailable or failed; the entry is
                                // skipped and not counted.
                                if (summary == null)
                                {
                                    log.error("summaryStr is null, dn is "
                                        + eleMap.get("UserDN"));
                                    continue;
                                }

                                // 如果当前同步的用户没有待更新，直接进行下一次同步
                                if (StringUtils.equals(summary, summaryOld))
                                {
                                    // Both counters rise for an unchanged user, and the success
                                    // count is copied onto ldapConfig at once.
                                    syncState.setSynCount(syncState.getSynCount() + 1);
                                    syncState
                                        .setSuccessCount(syncState.getSuccessCount() + 1);
                                    ldapConfig
                                        .setLdapSynSuccessCount(syncState.getSuccessCount());
                                    continue;
                                }
                                else
                                {
                                    // saveLdapUser reads this key and stores the value on the link
                                    // row, which gives the next run something to compare against.
                                    eleMap.put("_ldap_val_summary", summary);
                                }
                            }

                            syncUser(syncState, eleMap, context, groups, u,
                                userGroup, puserService, groupServiceMap);

                        }
                        catch (UserException e)
                        {
                            // Validation failures from fillUserFields: a failed operation is
                            // logged with the directory user name, and the run moves on to the
                            // next entry.
                            String attrName = synConfig
                                .getUserImportRuleValueMap().get("UserName");
                            String baseName = (String) eleMap.get(attrName);
                            this
                                .logOperation(
                                    ldapConfig,
                                    false,
                                    stringManager
                                        .getString(
                                            "ldap.config.acmuser.add.fail",
                                            new Object[] { ldapConfig.getName(), baseName }),
                                    e.getErrorMessage(ldapConfig.getName()));
                            continue;
                        }
                        catch (AcmException e)
                        {
                            // 记录操作异常日志
                            String attrName = synConfig
                                .getUserImportRuleValueMap().get("UserName");
                            String userName = (String) eleMap.get(attrName);

                            // Codes 60408, 60409, 60414 and 60415 break out of the switch and end
                            // the whole run with 60419 below; for 60408 the vanished users are
                            // flagged first. Every other code is logged, and the run continues
                            // with the next entry.
                            switch (e.getErrorCode())
                            {
                                case 60408:
                                    handleNonExistUsers(ldapConfig, mapSummary);
                                    break;

                                case 60409:
                                case 60414:
                                case 60415:
                                    break;

                                case 60436:
                                case 60437:
                                    this
                                        .logOperation(
                                            ldapConfig,
                                            false,
                                            stringManager.getString(
                                                "ldap.config.acmuser.add.fail",
                                                new Object[] { ldapConfig.getName(), userName }),
                                            e.getErrorMsg(new Object[]{userName}));
                                    if (log.isDebugEnabled())
                                    {
                                        // Logged at error level, but only when debug logging is
                                        // enabled.
                                        log.error(
                                            "LdapConfigMgrImpl::sysLdapConfig",
                                            e);
                                    }
                                    continue;

                                case 61544:
                                case 61547:
                                case 61549:
                                    // On the first license-limit failure, covered is set so no
                                    // further entries are processed, and this entry's platform
                                    // user object is cancelled once. Errors from that cancel are
                                    // only logged.
                                    if (!covered)
                                    {
                                        try
                                        {
                                            covered = true;
                                            platUserBasicMgr
                                                .cancelBasicUser(u);
                                        }
                                        catch (Exception e1)
                                        {
                                            log.error(
                                                "LdapConfigMgrImpl::sysLdapConfig",
                                                e1);
                                        }
                                    }
                                    this.logOperation(ldapConfig,
                                        false,
                                        stringManager.getString(
                                            "ldap.config.acmuser.add.fail",
                                            new Object[] { ldapConfig.getName(), userName }), e
                                            .getErrorMsg(new Object[]{userName}));
                                    continue;

                                default:
                                    // 记录操作异常日志
                                    this
                                        .logOperation(
                                            ldapConfig,
                                            false,
                                            stringManager.getString(
                                                "ldap.config.acmuser.add.fail",
                                                new Object[] { ldapConfig.getName(), userName }),
                                            e.getErrorMsg());
                                    if (log.isDebugEnabled())
                                    {
                                        log.error(
                                            "LdapConfigMgrImpl::sysLdapConfig",
                                            e);
                                    }
                                    continue;
                            }

                            // Reached only through the break cases. The counters are copied onto
                            // ldapConfig before 60419 is thrown, which the outer AcmException
                            // handler rethrows.
                            ldapConfig.setAcmUserExceptions(userExceptions);
                            ldapConfig.setLdapSynCount(syncState.getSynCount());
                            ldapConfig.setLdapSynSuccessCount(syncState.getSuccessCount());
                            ldapConfig.setLdapSynSuccessNewUserCount(syncState
                                .getSuccessNewUserCount());

                            throw new AcmException(60419,
                                            stringManager.getString(
                                                            "errorCode.60406",
                                                            new Object[] { server.getServerName() }));
                        }
                        // Reached only by entries that did not hit a license limit, because those
                        // cases continue past this line.
                        covered = false;
                        // The entry map is emptied once the entry has been processed.
                        eleMap.clear();
                    }// end for 某一OU用户的导入
                    log.info("ldapconfig sync finish for "
                        + ldapConfig.getName());
                }
            }// 所有OU用户的导入完毕

            // 统计LDAP中无效状态的用户数
            handleNonExistUsers(ldapConfig, mapSummary);
            // Statistics for the finished run, including the users that handleNonExistUsers
            // flagged just before.
            ldapConfig.setAcmUserExceptions(userExceptions);
            ldapConfig.setLdapSynCount(syncState.getSynCount());
            ldapConfig.setLdapSynSuccessCount(syncState.getSuccessCount());
            ldapConfig
                .setLdapSynSuccessNewUserCount(syncState.getSuccessNewUserCount());
            // Counts the link rows of this configuration with status 3 after flagging; a null list
            // counts as 0.
            List<LdapUser> tempListAllStateNoExit = ldapUserDao
                .readListByConfigIdAndStatus(ldapConfig.getId(), 3);
            if (tempListAllStateNoExit != null)
            {
                ldapConfig
                    .setLdapSynSuccessStateNoExistCount(tempListAllStateNoExit
                        .size());
            }
            else
            {
                ldapConfig.setLdapSynSuccessStateNoExistCount(0);
            }

            // userList holds the results of the last DN searched.
            userList.clear();

            // 同步完成后，发出通知
            acmUserMgr.sendMessage(70, null);
        }
        catch (AcmException e)
        {
            // 如果用户数超过上限，将多余用户状态设置为无效
            if (e.getErrorCode() == 60408)
            {
                // Even when the run stopped on 60408, the users not returned so far are still
                // flagged.
                handleNonExistUsers(ldapConfig, mapSummary);
            }
            // 记录操作日志
            log.error("LdapConfigMgrImpl::sysLdapConfig", e);
            ldapConfig.setAcmUserExceptions(userExceptions);
            ldapConfig.setLdapSynCount(syncState.getSynCount());
            ldapConfig.setLdapSynSuccessCount(syncState.getSuccessCount());
            ldapConfig
                .setLdapSynSuccessNewUserCount(syncState.getSuccessNewUserCount());
            // After the counters are copied, rethrown as a new exception with the same code and
            // message.
            throw new AcmException(e.getErrorCode(), e.getErrorMsg());
        }
        catch (Exception e)
        {
            // 记录操作日志
            log.error("LdapConfigMgrImpl::sysLdapConfig", e);
            ldapConfig.setAcmUserExceptions(userExceptions);
            ldapConfig.setLdapSynCount(syncState.getSynCount());
            ldapConfig.setLdapSynSuccessCount(syncState.getSuccessCount());
            ldapConfig
                .setLdapSynSuccessNewUserCount(syncState.getSuccessNewUserCount());
            // Any other failure becomes 60433, with the exception text as its message.
            throw new AcmException(60433, e
                .toString());
        }
        finally
        {
            // 取消同步中标记
            updateSyncState(ldapConfig.getId(), 0);
            // Always runs, so IF_SYNCING returns to 0. A NamingException while closing becomes
            // 60410 and replaces whatever the try block threw.
            if (null != connection)
            {
                try
                {
                    connection.closeDirContext(context);
                }
                catch (NamingException e)
                {
                    throw new AcmException(60410,
                        e.toString());
                }
            }
        }
    }

    /**
     * Builds the change-detection fingerprint of one entry. A TreeMap keeps the keys sorted, so
     * the same data always gives the same string, for example {UserDN=cn=bob,dc=x,
     * allSynCoupleStr=..., cn=bob, ...}. Besides the searched attributes it adds the
     * configuration's group id, the full DN and the attribute mapping, so changing any of those
     * changes every summary and forces a resync. md5Summary reduces the string to 32 hex
     * characters, or to null if MD5 fails.
     */
    private static String buildSummary(LdapConfig ldapConfig,
        String[] seachArguments, Map<String, Object> eleMap, String couple)
    {
        String syn = null;
        // 将map按照字典升序排序
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        for (String searchArgument : seachArguments)
        {
            treeMap.put(searchArgument, eleMap.get(searchArgument));
        }

        treeMap.put("iMCUserGrpId", ldapConfig.getUserGroupId());
        treeMap.put("UserDN", eleMap.get("UserDN"));

        treeMap.put("allSynCoupleStr", couple);
        syn = treeMap.toString();
        String synSummaryStr = md5Summary(syn);
        if (log.isDebugEnabled())
        {
            log.debug("ldap syn attrs:" + syn);
            log.debug("ldap syn attrs summary:" + synSummaryStr);
        }

        return synSummaryStr;
    }

    /**
     * Flags and optionally cancels users the run did not see. First, the summaries left in
     * mapSummary get synFlag NO and ifExist 3 in batches of 999 values, so 2500 summaries give
     * batches of 999, 999 and 502. Then, if LDAP_DEL_NO_EXIST_USER is 1, the ACM user of every
     * link row still marked not synchronized is cancelled. Its platform user is cancelled too when
     * no other ACM user shares it. Otherwise updateLdapUserNoExist is called.
     */
    private void handleNonExistUsers(LdapConfig ldapConfig,
        Map<String, String> mapSummary)
    {

        // 由于sql对in原语的字符串数量作了限制，所以必需将该集合进行分割后进行更新操作
        if (mapSummary != null && mapSummary.size() > 0)
        {

            List<String> list = new ArrayList<String>();
            list.addAll(mapSummary.values());
            List<List<String>> subList = FuncUtil.splitList(list, 999);
            StringBuilder builder = new StringBuilder();
            Iterator<List<String>> it = subList.iterator();
            while (it.hasNext())
            {
                builder.delete(0, builder.length());
                Iterator<String> iter = (it.next()).iterator();
                while (iter.hasNext())
                {
                    String summary = iter.next();
                    if (summary != null)
                    {
                        // Summaries are quoted straight into the HQL string; null summaries are
                        // skipped.
                        builder.append("'").append(summary).append("',");
                    }
                }

                // The trailing comma is dropped. A batch made only of null summaries leaves the
                // builder empty and runs no update.
                if (builder.length() > 0)
                {
                    builder.delete(builder.length() - 1, builder.length());
                    acmBaseDao
                        .executeHQL(
                            "update LdapUser set synFlag=?,ifExist=? where summary in("
                                + builder.toString()
                                + ") and configId=?",
                            new Object[] { LdapUser.SYNFLAG_NO,
                            Integer.valueOf(3), ldapConfig.getId() });
                }
            }
        }

        // 获取该系统同步删除无效用户开关
        Parameter parameter = parameterDao
            .readByName("LDAP_DEL_NO_EXIST_USER");
        boolean isLdapSynDel = false;
        if (null != parameter
            && "1".equals(parameter.getValue()))
        {
            isLdapSynDel = true;
        }
        if (isLdapSynDel)
        {
            List<LdapUser> listNoSynUser = ldapUserDao
                .readListByConfigIdAndSynFlag(ldapConfig.getId(),
                    LdapUser.SYNFLAG_NO);
            if (listNoSynUser != null)
            {
                // Each failure is logged and the loop moves on, so one bad user does not stop the
                // rest.
                for (LdapUser ldapUser : listNoSynUser)
                {
                    AcmUser acmUser = acmUserMgr.queryAcmUserById(ldapUser
                        .getUserId());
                    if (acmUser != null)
                    {
                        try
                        {
                            acmUserMgr
                                .cancelAcmUser(acmUser, "$SYSTEM", "127.0.0.1");
                            // Logged as $SYSTEM from the loopback address with operation type 43.
                            operationLogMgr.insertLog(
                                "$SYSTEM",
                                "127.0.0.1",
                                43,
                                OperationLogMgr.OperationResult.SUCCESS,
                                stringManager
                                    .getString(
                                        "ldap.config.acmuser.del.operator",
                                        new Object[] { acmUser.getUserName() }), "");
                        }
                        catch (Exception e)
                        {
                            log.error("cancel acm user error, acm user id is "
                                + acmUser.getUserId(), e);
                        }
                        // 检查是否有其他账号也关联该平台账号
                        List<AcmUser> list = acmUserMgr
                            .queryAcmUserByPlatId(acmUser.getPlatUserId());
                        // Queried after the cancel, so an empty list means the platform user has
                        // no ACM user left; it is then cancelled as well.
                        if (0 == list.size())
                        {
                            try
                            {
                                User platUser = FuncUtil
                                    .getPlatUserBasicInfoById(acmUser
                                        .getPlatUserId(), true);
                                if (null != platUser)
                                {
                                    String userName = platUser.getUserName();
                                    platUserBasicMgr
                                        .cancelBasicUser(platUser);
                                    operationLogMgr
                                        .insertLog(
                                            "$SYSTEM",
                                            "127.0.0.1",
                                            43,
                                            OperationLogMgr.OperationResult.SUCCESS,
                                            stringManager.getString(
                                                "ldap.config.platuser.del.operator",
                                                new Object[] { userName }), "");
                                }
                            }
                            catch (Exception e)
                            {
                                log.error(
                                    "cancel plat user error, plat user id is "
                                        + acmUser.getPlatUserId(), e);
                            }
                        }
                    }
                }
            }
        }
        else
        {
            ldapUserDao.updateLdapUserNoExist(ldapConfig.getId());
        }

    }
    
    /**
     * Depth-first walk of the OU tree below rootDn that records each OU or organization DN in
     * dnMap with its group level. Each call searches with the one-level flag set and recurses into
     * every hit at the level plus one. It stops once getMaxUserGroupCount() minus the level is no
     * longer positive. With a maximum of 5 and a root at level 2, children get 3, grandchildren 4
     * and the next generation 5, and the search at level 5 adds nothing.
     */
    public void queryOusearch(DirContext context, LdapServer server,
        String rootDn, int baseLevel,  Map<String, Integer> dnMap)
    {
        List<Map<String, Object>> list = null;
        String filter = ouFilter;
        String[] seachArguments = new String[] { distinguishedNameAttr,
            ouAttr };

        int connectWaitTimeLimit = 0;
        if (server.getSyncWaitTime() != null)
        {
            connectWaitTimeLimit = 1000 * server.getSyncWaitTime().intValue();
        }
        list = LdapOperationsMng.search(context, rootDn, connectWaitTimeLimit,
            filter, seachArguments, true);
        int range = FuncUtil.getMaxUserGroupCount() - baseLevel;

        // 只有还可以继续往下建组的情况下才执行下一步操作
        if (list.size() > 0 && range > 0)
        {
            // 组层级加一
            baseLevel++;
            // baseLevel was raised once just above, before this loop, so all siblings share one
            // level and each recursive call starts from it.
            for (Map<String, Object> dnMapInfo : list)
            {
                String dn = (String) dnMapInfo.get(distinguishedNameAttr);
                String name = (String) dnMapInfo.get(ouAttr);
                if (dn == null)
                {
                    // Fallback when no distinguishedName came back: the relative DN is joined to
                    // the parent, so ou=sales under dc=x gives ou=sales,dc=x.
                    String dnNoSfx = (String) dnMapInfo.get("UserDN");
                    String ouNoSfx = dnNoSfx + "," + rootDn;
                    name = dnNoSfx.substring(dnNoSfx.indexOf("=") + 1);
                    dn = ouNoSfx;
                }
                // Keys are trimmed. A DN that is already in the map is overwritten with the level
                // from the latest path.
                dnMap.put(dn.trim(), baseLevel);
                queryOusearch(context, server, dn.trim(), baseLevel, dnMap);
            }
        }
    }

    /*
     * 按ID更新同步状态
     */
    @Override
    public void updateSyncState(Long id, int syncState)
    {

        // Writes IF_SYNCING on the configuration row: 1 while a sync runs and 0 afterwards. The
        // values are concatenated into the SQL.
        StringBuilder sql = new StringBuilder();

        sql.append("UPDATE TBL_LDAP_CONFIG SET IF_SYNCING=");
        sql.append(syncState).append(" WHERE ID=");
        sql.append(id);

        dbUtilDao.updateBySql(sql.toString());
    }

    /**
     * 根据ldapSever所指示的ldap服务器建立ldap连接
     * 
     * @param server
     *            LDAP服务器的配置
     * @return LDAP连接
     */
    private static LdapConnection createLdapConnection(LdapServer server)
    {

        String serviceProviderUrl = "ldap://";

        if (0 == server.getStandStatus())
        {
            serviceProviderUrl += server.getStandByIP();
        }
        else
        {
            serviceProviderUrl += server.getServerIp();
        }

        serviceProviderUrl = serviceProviderUrl + ":" + server.getServerPort();

        // Connect timeout in milliseconds. It is 30000 unless the server sets one in seconds, in
        // which case 10 gives 10000.
        String connectWaitTimeLimitStr = "30000";
        if (server.getConnectWaitTime() != null)
        {
            connectWaitTimeLimitStr = ""
                + (1000 * server.getConnectWaitTime().intValue());
        }

        // The manager DN and password are passed as the server object holds them, together with
        // the server version as a string.
        LdapEnvironment environment = new LdapEnvironment(serviceProviderUrl,
            server.getManagerDn(), server.getManagerPasswd(),
            connectWaitTimeLimitStr, server.getServerVersion().toString());

        LdapConnection connection = new LdapConnection(environment);

        return connection;
    }

    /**
     * Maps each group DN to its service string through groupServiceUtil, using the group
     * priorities stored for this configuration. The loop is cut off after 600000 ms, ten minutes,
     * and returns the partial map. Any exception is logged and gives null, including 60430 from
     * queryLdapConfigById; sysLdapConfig turns that null into 60433.
     */
    public Map<String, String> getGroupService(List<SearchResult> groups,
        Long configId)
    {
        Map<String, String> groupServiceMap = new HashMap<String, String>();
        try
        {
            LdapConfig ldapConfig = queryLdapConfigById(configId);
            List<LdapADConfig> ldapADConfigList = ldapADConfigMgr
                .queryLdapADConfigById(ldapConfig.getId());
            
            Map<String, Integer> groupPriority = new HashMap<String, Integer>();
            for (LdapADConfig ac : ldapADConfigList)
            {
                groupPriority.put(ac.getGroupDN(), ac.getPriority());
            }           
            Date begin = new Date();
            Long different = 0l;
            for (SearchResult g : groups)
            {
                // The distinguishedName attribute of each search result is the map key.
                String groupDn = (String) g.getAttributes().get(
                    "distinguishedName").get(0);
                String service = groupServiceUtil.getService(groupDn, groups,
                    groupPriority, ldapConfig.getLevel());
                groupServiceMap.put(groupDn, service);
                Date current = new Date();
                different = current.getTime() - begin.getTime();
                if (different > 600000)
                {
                    if (log.isDebugEnabled())
                    {
                        log
                            .debug("Compute the correspondence of the group and service use more than ten minutes,break the process and return some of the correspondence map.");
                    }
                    return groupServiceMap;
                }
            }
        }
        catch (Exception e)
        {
            log.error("", e);
            return null;
        }

        return groupServiceMap;
    }

    // 同步用户，包括同步到平台用户、平台用户的附加信息及已定义属性和认证用户
    private void syncUser(SyncState syncState, Map<String, Object> eleMap,
        DirContext context, List<SearchResult> groups, User u,
        UserGroup userGroup, Set<AcmServiceTemplate> puserService,
        Map<String, String> groupServiceMap)
    {

        // 同步成功的认证用户更改平台用户对应的相关信息
        AcmUser acmUser = new AcmUser();
        // Processes one directory entry. It counts the entry, fills u and acmUser from the
        // attributes, looks up the existing ACM user by name with its link row, and resolves the
        // platform user. Name, domain and configuration conflicts are rejected with recorded
        // exceptions. It then calls registPlatUser, fetchServiceTemplates when needed,
        // registAcmUser and saveLdapUser in that order, and ends with a group transfer and its log
        // entry.
        UserAppendInfo appendInfo = new UserAppendInfo();
        LinkedHashMap<Long, LdapConfig> configMap = syncState.getConfigMap();

        LdapConfig ldapConfig = syncState.getLdapConfig();
        boolean userSwitchFromServer = syncState.isUserSwitchFromServerEnabled();

        // Counted up front. The paths that skip the entry without error subtract it again: the one
        // where new users are not wanted and the last branch of saveLdapUser.
        syncState.setSynCount(syncState.getSynCount() + 1);
        User plantUser;

        // 如果未指定组，则认证用户将归属到未分组
        if (userGroup == null)
        {
            // 未指定，使用未分组的id
            Long groupId = UserGroup.UNGROUPED_ID;
            // When no group was resolved, the user is sent to the ungrouped group.
            UserGroup group = userGroupBaseMgr.queryBasicInfoById(groupId);
            userGroup = group;
        }
        u.setUserGroup(userGroup);

        // 设置acm用户初始值
        acmUser.setStatus(AcmUser.USER_STATUS_NORMAL);
        // Defaults for a new ACM user; fillUserFields sets everything else.
        acmUser.setUserCreateTime(new Date());
        acmUser.setIfSelfModifyPsd(false);

        // Validation errors leave as UserException and reach the per-entry handler in
        // sysLdapConfig.
        fillUserFields(syncState, eleMap, u, appendInfo, acmUser);

        // 判断是否修改 设置同步前的属性值
        AcmUser acmUserOld = acmUserMgr.queryAcmUserBasicInfoByName(acmUser
            .getUserName());

        LdapUser ldapUserOld = null;
        // 先找本地
        if (acmUserOld != null)
        {
            // The link row is found through the existing ACM user's id, so a name with no ACM user
            // has no link row.
            ldapUserOld = ldapUserDao.readByUserId(acmUserOld.getUserId());
        }
        // 已存在同名用户且域用户名不一致时，抛出异常
        if ((acmUserOld != null && ldapUserOld != null)
            && (null != acmUser.getUserDomainName() && null != ldapUserOld
                .getUserDomainName())
            && (!acmUser.getUserDomainName().equalsIgnoreCase(
                ldapUserOld.getUserDomainName()))
            && (ldapUserOld.getIfExist().intValue() != 1))
        {
            // The same ACM name is already linked under a different domain name and the link row's
            // ifExist is not 1: the conflict is recorded and rejected with 60436.
            UserException exception = new UserException();
            exception.setUserName(u.getUserName());
            exception.setSynExceptionMsg(stringManager.getString(
                "ldap.sync.user.exist", new Object[] { acmUser.getUserName(), acmUser
                    .getUserDomainName() }));
            userExceptions.add(exception);
            throw new AcmException(60436);
        }

        // 首先按照Id来找平台用户
        plantUser = null;
        // Looks up the platform user in three steps. The first uses the old ACM user's platform id
        // together with the name and certification. The second uses the name and certification
        // alone, and the third the old platform id only. The first hit wins and is reloaded with
        // its basic information.
        if (u != null && StringUtils.isNotBlank(u.getUserName())
            && StringUtils.isNotBlank(u.getCertification())
            && acmUserOld != null && acmUserOld.getPlatUserId() != null)
        {
            plantUser = FuncUtil.getPlatUserBasicInfoByIdNameAndCertification(
                acmUserOld.getPlatUserId(), u.getUserName(), u
                    .getCertification(), true);
        }
        // 如果找不到，那么按照用户名，证件号来找平台用户
        if (plantUser == null && StringUtils.isNotBlank(u.getUserName())
            && StringUtils.isNotBlank(u.getCertification()))
        {
            plantUser = acmUserMgr.queryPlatUserByNameAndCertification(u
                .getUserName(), u.getCertification());
            if (plantUser != null)
            {
                plantUser = FuncUtil.getPlatUserBasicInfoById(plantUser
                    .getId(), true);
            }
        }
        // 如果按照这两种方式仍然找不到，那么按照Id来找
        if (plantUser == null && acmUserOld != null
            && acmUserOld.getPlatUserId() != null)
        {
            plantUser = FuncUtil.getPlatUserBasicInfoById(acmUserOld
                .getPlatUserId(), true);
        }

        // 如果平台用户发生变化,并且原平台用户没有ACM用户，则删除
        if (plantUser != null && acmUserOld != null && ldapUserOld != null
            && acmUserOld.getPlatUserId() != null
            && !acmUserOld.getPlatUserId().equals(plantUser.getId()))
        {
            // The entry now resolves to a different platform user. The old platform user is
            // cancelled only when no ACM user, or only this one, still points at it.
            List<AcmUser> acmUserList = acmUserMgr
                .queryAcmUserByPlatId(acmUserOld.getPlatUserId());
            if (acmUserList == null
                || acmUserList.size() == 0
                || (acmUserList.size() == 1 && acmUserList.get(0).getUserId()
                    .equals(acmUserOld.getUserId())))
            {
                try
                {
                    User oldPlatUser = FuncUtil
                        .getPlatUserBasicInfoById(acmUserOld.getPlatUserId(),
                            true);
                    platUserBasicMgr.cancelBasicUser(oldPlatUser);
                }
                catch (Exception e)
                {
                    log.error("cancel plat user error, plat user id is "
                        + acmUserOld.getPlatUserId(), e);
                }
            }
        }

        // 在当前同步开始之前，如果在平台上已经存在同名用户，并且同名用户不来源于同一个LDAP同步配置
        // 当优先级别设置开关关闭时，不允许同步，并且给出日志
        // 当优先级别设置开关打开时，根据优先级别进行同步（如果当前同步的LDAP优先级别高于原同步的LDAP优先级别则允许，否则不允许）
        // 优先级别数值越小表示优先级越高
        if (ldapUserOld != null)
        {
            // The user was last synchronized by another configuration. With the switch off this is
            // refused with 60450. With it on, 60475 is thrown when the old link row's ifExist is
            // not 3 and this configuration's priority value is lower than the old one's.
            LdapConfig oldLdapConfig = configMap.get(ldapUserOld.getConfigId());
            if (!ldapConfig.getId().equals(oldLdapConfig.getId()))
            {
                if (!userSwitchFromServer)
                {
                    LdapConfig oldConfig = configMap.get(ldapUserOld.getConfigId());

                    UserException exception = new UserException();
                    exception.setUserName(u.getUserName());
                    String errorMsg = stringManager.getString("errorCode.60450",
                        new Object[]
                        { acmUser.getUserName(), oldConfig.getName() });
                    exception.setSynExceptionMsg(errorMsg);
                    userExceptions.add(exception);
                    throw new AcmException(60450, errorMsg);
                }
                else if (ldapUserOld.getIfExist().intValue() != 3
                    && ldapConfig.getPriority() < oldLdapConfig.getPriority())
                {
                    LdapConfig oldConfig = configMap.get(ldapUserOld.getConfigId());

                    UserException exception = new UserException();
                    exception.setUserName(u.getUserName());
                    String errorMsg = stringManager.getString("errorCode.60475",
                        new Object[]
                        { acmUser.getUserName(), oldConfig.getName() });
                    exception.setSynExceptionMsg(errorMsg);
                    userExceptions.add(exception);
                    throw new AcmException(60475, errorMsg);
                }
            }
        }

        // if a user is already exist, then we shouldn't insert the same one
        if (plantUser == null && acmUserOld != null)
        {
            // An ACM user with this name exists, but no platform user was found: 60436.
            UserException exception = new UserException();
            exception.setUserName(u.getUserName());
            exception.setSynExceptionMsg(stringManager.getString(
                "errorCode.60436", new Object[] { acmUser.getUserName() }));
            userExceptions.add(exception);
            throw new AcmException(60436);
        }
        if (plantUser != null &&  acmUserOld != null &&  ldapUserOld == null 
            && (ldapConfig.getIfSynNewUser() || ldapConfig.getIfSynExistUser()))
        {
            // The platform user and the ACM user both exist but were never linked to a
            // configuration, and this configuration syncs new or existing users: 60437.
            UserException exception = new UserException();
            exception.setUserName(u.getUserName());
            exception.setSynExceptionMsg(stringManager.getString(
                "errorCode.60437", new Object[] { acmUser.getUserName() }));
            userExceptions.add(exception);
            throw new AcmException(60437);
        }
        // 同步的用户在平台不存在，且不同步新用户，则直接忽略该用户
        if (plantUser == null && acmUserOld == null
            && !ldapConfig.getIfSynNewUser())
        {
            // The entry is skipped without error, and the count taken above is undone.
            syncState.setSynCount(syncState.getSynCount() - 1);
            return;
        }

        // 如果平台用户状态为待注册，修改为正常
        boolean precreatePlatUser = false;
        // A platform user still in the precreate state whose ACM user is normal is set to status
        // 0. registPlatUser and registAcmUser then log it as added.
        if (plantUser != null
            && plantUser.getStatus() == AcmUser.PLAT_USER_STATUS_PRECREATE
            .intValue()
            && acmUserOld != null
            && acmUserOld.getStatus().intValue() == AcmUser.USER_STATUS_NORMAL)
        {
            // 修改平台用户状态为正常
            plantUser.setStatus(0);
            precreatePlatUser = true;
        }
        
        String oldUserGroupName = "";
        if (null != plantUser)
        {
            // Group name before the sync, kept for the change log at the end.
            oldUserGroupName = userGroupNameMap.get(plantUser.getUserGroup().getId());
        }
        // 同步平台用户
        registPlatUser(syncState, u, plantUser, appendInfo, acmUser, ldapUserOld,
                precreatePlatUser);

        // Null when sysLdapConfig prepared no group templates, that is with auto-apply off or sync
        // type 2. The services then come from group membership or from the attribute rules.
        if (puserService == null)
        {
            // 获取同步用户的服务
            puserService = fetchServiceTemplates(syncState, context, eleMap, groups, u,
                acmUser, groupServiceMap);

        }
        //注册ACM用户
        acmUser.setUserGropuId(plantUser != null ? plantUser.getGroupId()
            : userGroup.getId());
        // The group and platform id come from the platform user that was found. For a new platform
        // user they come from u after registPlatUser has run.
        acmUser.setPlatUserId(plantUser != null ? plantUser.getId() : u
            .getId());
        
        try
        {
            registAcmUser(syncState, u, plantUser, acmUser, acmUserOld,
                puserService, ldapUserOld, precreatePlatUser);
        }
        catch (AcmException e)
        {
            // If this call created the platform user and adding the ACM user then failed, that
            // platform user is cancelled so it is not left behind; the exception is rethrown.
            if (acmUserOld == null && plantUser == null && u != null
                && u.getId() != null)
            {
                try
                {
                    platUserBasicMgr.cancelBasicUser(u);
                }
                catch (Exception e1)
                {
                    log.error(e1, e1);
                }
            }
            throw e;
        }
        
        // 更新ldapuser表中所对应的信息
        Long ldapCofigIdOld = null;
        Long ldapConfigIdNew = ldapConfig.getId();
        if (ldapUserOld != null)
        {
            ldapCofigIdOld = ldapUserOld.getConfigId();
        }
        else
        {
            // Cleared for a new link, so only ldapCofigIdOld decides the log branch below.
            ldapConfigIdNew = null;
        }

        // Writes or updates the link row and counts the success. It takes the user id from acmUser
        // as it stands after registAcmUser.
        saveLdapUser(syncState, eleMap, plantUser, acmUser, acmUserOld,
            ldapUserOld);
        ldapConfig.setLdapSynSuccessCount(syncState.getSuccessCount());
        
        String newUserGroupName = "";
        // 如果指定的用户组与原用户组不一致则转移用户的用户组
        // 如果用户为待注册平台用户，无需处理
        if (null != plantUser && plantUser.getGroupId().longValue() != userGroup.getId().longValue()
            && plantUser.getStatus() != AcmUser.PLAT_USER_STATUS_PRECREATE.intValue())
        {
            // Moves the platform user to the resolved group when the groups differ and the user is
            // not precreated. If the transfer fails, the user goes to the ungrouped group instead.
            try
            {
                platUserBasicMgr.transferUser(plantUser, userGroup.getId(),
                    LDAP_SYNC_OPERATOR_NAME, ldapConfig.getOperatorIpAddress());
                newUserGroupName = userGroupNameMap.get(userGroup.getId());
            }
            catch (ApplicationException e)
            {
                // 转移失败时转移到未分组
                platUserBasicMgr.transferUser(plantUser,
                    UserGroup.UNGROUPED_ID, LDAP_SYNC_OPERATOR_NAME, ldapConfig.getOperatorIpAddress());
                newUserGroupName = userGroupNameMap.get(UserGroup.UNGROUPED_ID);
            }
        }

        // Logged only when both names are known and differ. A new link, or one whose old
        // configuration has the same sub base DN, gets the plain group-change message; any other
        // case gets the OU-change message.
        if (StringUtils.isNotBlank(oldUserGroupName)
            && StringUtils.isNotBlank(newUserGroupName)
            && !newUserGroupName.equals(oldUserGroupName))
        {
            if (ldapCofigIdOld == null || configMap.get(ldapConfigIdNew).getSubBaseDn().equals(
                configMap.get(ldapCofigIdOld).getSubBaseDn()))
            {
                this.logOperation(
                    ldapConfig,
                    true,
                    stringManager.getString("ldap.config.userGroup.change",
                        new Object[]
                        { ldapConfig.getName(), acmUser.getUserName(),
                            oldUserGroupName, newUserGroupName }), "");
            }
            else
            {
                this.logOperation(
                    ldapConfig,
                    true,
                    stringManager.getString("ldap.config.ou.userGroup.change",
                        new Object[]
                        { ldapConfig.getName(), acmUser.getUserName(),
                            oldUserGroupName, newUserGroupName }), "");
            }
        }          
   }

    /**
     * <p>
     * 方法名: fillUserFields
     * </p>
     * <p>
     * 功能描述: 设置用户信息
     * </p>
     * <p>
     * 输入参数：
     * {@link com.h3c.imc.acm.ldapconfig.func.LdapConfigMgrImpl.SyncState}
     * syncState
     * @param attributeMap
     *            属性列表
     * @param u
     *            平台用户
     * @param appendInfo 附加信息
     * @param acmUser ACM用户
     *            </p>
     * <p>
     * 返回类型: void
     * </p>
     */
    private void fillUserFields(SyncState syncState,
        Map<String, Object> attributeMap, User u, UserAppendInfo appendInfo,
        AcmUser acmUser)
    {

        // Maps one entry's attributes onto u, acmUser and appendInfo. Rule type 0 takes the value
        // of the attribute named in the value map; any other type uses the value-map entry itself
        // as a fixed value. The outer loop visits every attribute and checks every rule against
        // it, so fixed values are set again on each pass. A failed check adds a UserException to
        // userExceptions and throws it, which ends the entry.
        LdapConfig config = syncState.getLdapConfig();
        LdapServer server = syncState.getServer();
        // A copy is used because the list is cleared at the end of this method and the original
        // belongs to SyncState.
        List<UserAppendDefine> userAppendDefineList = syncState
            .getAppendDefines() == null ? null : new ArrayList<UserAppendDefine>(
            syncState.getAppendDefines());
        LdapSynConfig synConfig = syncState.getSynConfig();
        // Default yyyy-MM-dd parser for invalid times. It is used when no date format was chosen,
        // and after normalizeDate has rewritten the text.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

        LinkedHashMap<String, String> userImportRuleTypeMap = synConfig
            .getUserImportRuleTypeMap();
        LinkedHashMap<String, String> userImportRuleValueMap = synConfig
            .getUserImportRuleValueMap();
        LinkedHashMap<String, String> appendImportRuleTypeMap = synConfig
            .getAppendImportRuleTypeMap();
        LinkedHashMap<String, String> appendImportRuleValueMap = synConfig
            .getAppendImportRuleValueMap();

        // 日期格式
        int dateIndex = syncState.getDateFormatIndex();

        // 金额小数位数
        int decimals = syncState.getDecimals2();

        /**
         * 先处理平台用户名，以免后续其他属性报异常状态时无法写入日志
         */
        if ("0".equals(synConfig.getUserImportRuleTypeMap().get("FullName")))
        {
            // Pre-pass, so that any exception raised for a later field already carries the user's
            // full name.
            for (Map.Entry<String, Object> entry : attributeMap.entrySet())
            {
                String attrName = entry.getKey();
                if (attrName.equals(userImportRuleValueMap.get("FullName")))
                {
                    String attrValue = (String) entry.getValue();
                    u.setUserName(attrValue);
                    acmUser.setFullName(attrValue);
                    break;
                }
            }
        }

        /**
         * 依次处理每一个字段类型
         */

        for (Map.Entry<String, Object> entry : attributeMap.entrySet())
        {
            // 获取每一个属性的名字，和值
            String attrName = entry.getKey();
            // Every attribute value is cast to String.
            String attrValue = (String) entry.getValue();

            if ("0".equals(userImportRuleTypeMap.get("FullName")))
            {
                if (attrName.equals(userImportRuleValueMap.get("FullName")))
                {
                    // Required: a blank value, or one over 64 characters, is rejected.
                    if (StringUtils.isBlank(attrValue)
                        || !isMaxLength(attrValue, 64))
                    {
                        UserException exception = new UserException(
                            "FullName", null, attrValue);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    u.setUserName(attrValue);
                    acmUser.setFullName(attrValue);
                }
            }
            else
            // "1"
            {
                u.setUserName(userImportRuleValueMap
                    .get("FullName"));
                acmUser.setFullName(userImportRuleValueMap
                    .get("FullName"));
            }
            
            /**
             * 处理证件号
             */
            if ("0".equals(userImportRuleTypeMap.get("Certification")))
            {
                if (attrName.equals(userImportRuleValueMap.get("Certification")))
                {
                    // The certification is required too, with the same 64-character limit.
                    if (StringUtils.isBlank(attrValue)
                        || !isMaxLength(attrValue, 64))
                    {
                        UserException exception = new UserException(
                            "Certification", u.getUserName(), attrValue);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    u.setCertification(attrValue);
                }
            }
            else
            {
                u.setCertification(userImportRuleValueMap
                    .get("Certification"));
            }

            /**
             * 处理地址
             */
            if ("0".equals(userImportRuleTypeMap.get("Address")))
            {
                if (attrName.equals(userImportRuleValueMap.get("Address")))
                {
                    // Optional: a blank value passes, but a non-blank address over 127 characters
                    // is rejected.
                    if (StringUtils.isNotBlank(attrValue)
                        && !isMaxLength(attrValue, 127))
                    {
                        UserException exception = new UserException("Address",
                            u.getUserName(), attrValue);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    u.setAddress(attrValue);
                }
            }
            else
            {
                u.setAddress(userImportRuleValueMap.get("Address"));
            }

            /**
             * 处理电话
             */
            if ("0".equals(userImportRuleTypeMap.get("Phone")))
            {
                if (attrName.equals(userImportRuleValueMap.get("Phone")))
                {
                    // Optional: a non-blank phone needs at most 32 characters and must pass
                    // phoneValidate.
                    if (StringUtils.isNotBlank(attrValue)
                        && (!isMaxLength(attrValue, 32) || !phoneValidate(attrValue)))
                    {
                        UserException exception = new UserException("Phone",
                            u.getUserName(), attrValue);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    u.setPhone(attrValue);
                }
            }
            else
            {
                u.setPhone(userImportRuleValueMap.get("Phone"));
            }

            /**
             * 处理邮箱
             */
            if ("0".equals(userImportRuleTypeMap.get("Email")))
            {
                if (attrName.equals(userImportRuleValueMap.get("Email")))
                {
                    // Optional: a non-blank email needs at most 128 characters and must pass
                    // emailValidate.
                    if (StringUtils.isNotBlank(attrValue)
                        && (!isMaxLength(attrValue, 128) || !emailValidate(attrValue)))
                    {
                        UserException exception = new UserException("Email", u
                            .getUserName(), attrValue);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    u.setEmail(attrValue);
                }
            }
            else
            {
                u.setEmail(userImportRuleValueMap.get("Email"));
            }

            /**
             * 处理用户名
             */
            if ("0".equals(userImportRuleTypeMap.get("UserName")))
            {
                if (attrName.equals(userImportRuleValueMap.get("UserName")))
                {
                    // The raw value is kept as the domain name. attrValueForAcmUser is cut at the
                    // divider and prefixed before it becomes the ACM user name.
                    String attrValueForAcmUser = attrValue;

                    if (StringUtils.isBlank(attrValue)
                        || !isMaxLength(attrValueForAcmUser, 64))
                    {
                        UserException exception = new UserException(
                            "UserName", u.getUserName(), attrValueForAcmUser);
                        userExceptions.add(exception);
                        throw exception;
                    }

                    // 如果用户名包含双空格或以$结尾，需要记录异常日志
                    if (attrValueForAcmUser.contains("  "))
                    {
                        // A name that contains a double space is rejected outright.
                        UserException exception = new UserException(
                            "UserName", u.getUserName(), attrValueForAcmUser);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    // While filterComputer is set, names ending in $ are rejected and never
                    // imported.
                    if (filterComputer && attrValueForAcmUser.endsWith("$"))
                    {
                        UserException exception = new UserException(
                            "UserName", u.getUserName(), attrValueForAcmUser);
                        userExceptions.add(exception);
                        throw exception;

                    }

                    // 设置域用户名
                    acmUser.setUserDomainName(attrValue);
                    // 按分隔符截取用户名
                    if (syncState.getDivideType() == 1
                        || syncState.getDivideType() == 2)
                    {
                        // Divide type 1 keeps the text after the last divider, so DOMAIN\bob gives
                        // bob. Type 2 keeps the text before the first divider, so bob@domain gives
                        // bob. A name without the divider is left unchanged.
                        int divideType = syncState.getDivideType();
                        String divider = syncState.getPrefix();
                        if (divideType == 1)
                        {
                            // 存在间隔符
                            int position = attrValueForAcmUser.lastIndexOf(divider);
                            if (position != -1)
                            {
                                attrValueForAcmUser = attrValueForAcmUser.substring(position + divider.length());
                            }
                        }
                        else
                        {
                            // 存在间隔符，-1表示不存在间隔符 不做处理
                            int position = attrValueForAcmUser.indexOf(divider);
                            if (position != -1)
                            {
                                attrValueForAcmUser = attrValueForAcmUser.substring(0,
                                    position);
                            }
                        }
                    }
                    // A name that is only the divider part ends up empty after cutting and is
                    // rejected; under type 2, for example, any name that starts with the divider.
                    if("".equals(attrValueForAcmUser))
                    {
                        UserException exception = new UserException(
                            "UserName", u.getUserName(), attrValueForAcmUser);
                        userExceptions.add(exception);
                        throw exception;
                    }

                    // 用户名校验,当导入用户名错误时，报导入用户异常
                    if (!FuncUtil.isValidAccountName(attrValueForAcmUser))
                    {
                        UserException exception = new UserException(
                            "UserName", u.getUserName(), attrValueForAcmUser);
                        userExceptions.add(exception);
                        throw exception;
                    }

                    // 如果添加域名前缀，则将前缀加到ACM用户上
                    if (null != server)
                    {
                        // For server type 1 with divide type 3 and a non-blank prefix,
                        // FuncUtil.linkPrefixString joins the prefix and the name with "/".
                        if (server.getServerType().intValue() == 1
                            && server.getDivideType().intValue() == 3
                            && StringUtils.isNotBlank(server.getPrefix()))
                        {
                            // 此时加上前缀
                            attrValueForAcmUser = FuncUtil.linkPrefixString(server
                                .getPrefix(), attrValueForAcmUser, "/");
                        }
                    }
                    // The ACM user name is stored in lower case.
                    acmUser.setUserName(attrValueForAcmUser.toLowerCase());
                }
            }
            else
            {
                // Fixed-value name: any divide type other than 0 is applied. Type 1 keeps the text
                // after the last divider, and every other type keeps the text before the first
                // one.
                String attrValueForAcmName = userImportRuleValueMap
                    .get("UserName");
                // 设置域用户名
                acmUser.setUserDomainName(attrValueForAcmName);
                acmUser.setUserDomainName(attrValueForAcmName);
                if (syncState.getDivideType() != 0)
                {
                    int divideType = syncState.getDivideType();
                    String divider = syncState.getPrefix();
                    if (divideType == 1)
                    {
                        // 存在间隔符
                        int position = attrValueForAcmName.lastIndexOf(divider);
                        if (position != -1)
                        {
                            attrValueForAcmName = attrValueForAcmName.substring(position
                                + divider.length());
                        }
                    }
                    else
                    {
                        // 存在间隔符，-1表示不存在间隔符 不做处理
                        int position = attrValueForAcmName.indexOf(divider);
                        if (position != -1)
                        {
                            attrValueForAcmName = attrValueForAcmName.substring(0,
                                position);
                        }
                    }
                }
                if("".equals(attrValueForAcmName))
                {
                    UserException exception = new UserException(
                        "UserName", u.getUserName(), attrValueForAcmName);
                    userExceptions.add(exception);
                    throw exception;
                }
                if (null != server)
                {
                    if (server.getServerType().intValue() == 1
                        && server.getDivideType().intValue() == 3
                        && StringUtils.isNotBlank(server.getPrefix()))
                    {
                        // 此时加上前缀
                        attrValueForAcmName = FuncUtil.linkPrefixString(server
                            .getPrefix(), attrValueForAcmName, "/");
                    }
                }
                acmUser.setUserName(attrValueForAcmName);
            }

            /**
             * 处理失效时间
             */
            if ("0".equals(userImportRuleTypeMap.get("InvalidTime")))
            {
                if (attrName.equals(userImportRuleValueMap.get("InvalidTime")))
                {
                    String inValidTime = attrValue;
                    Date invalidTimeValue;
                    try
                    {
                        SimpleDateFormat inValidTimeFormatter;
                        // The chosen pattern parses the value directly, except dd MMM yyyy. That
                        // form is first rewritten by normalizeDate, so 5 Jan 2030 becomes
                        // 2030-01-05, and then read by the default parser. With no pattern chosen,
                        // the default parser is used directly.
                        if (-1 != dateIndex)
                        {
                            if (!"dd MMM yyyy".equalsIgnoreCase(DATE_FORMATS[dateIndex]))
                            {
                                inValidTimeFormatter = new SimpleDateFormat(
                                    DATE_FORMATS[dateIndex]);
                                invalidTimeValue = inValidTimeFormatter
                                    .parse(inValidTime);
                            }
                            else
                            {
                                inValidTime = normalizeDate(
                                    DATE_FORMATS[dateIndex], inValidTime);
                                invalidTimeValue = formatter.parse(inValidTime);
                            }
                        }
                        else
                        {
                            invalidTimeValue = formatter.parse(inValidTime);
                        }

                        // A date already in the past is rejected, and the message names the
                        // expected pattern.
                        if (invalidTimeValue != null
                            && invalidTimeValue.before(new Date()))
                        {
                            String errorMessage = stringManager.getString(
                                "ldap.config.errorLog.invalid.invalidTimeEx",
                                new Object[]
                                { config.getName(), u.getUserName(),
                                    inValidTime, dateIndex == -1 ? "yyyy-MM-dd" : DATE_FORMATS[dateIndex] });
                            UserException exception = new UserException(
                                "InvalidTime",
                                u.getUserName(), errorMessage);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        // Dates after the fixed upper bound of 2145887999999 ms since the epoch
                        // are rejected as too late.
                        if (invalidTimeValue
                            .after(new Date(2145887999999l)))
                        {
                            String errorMessage = stringManager.getString(
                                "ldap.config.errorLog.invalid.invalidTime.lateTime",
                                new Object[]
                                { config.getName(), u.getUserName(),
                                    inValidTime });
                            UserException exception = new UserException(
                                "InvalidTime",
                                u.getUserName(), errorMessage);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setInvalidTime(invalidTimeValue);
                    }
                    catch (ParseException e1)
                    {
                        // Text that cannot be parsed is reported with the same message as a past
                        // date.
                        String errorMessage = stringManager.getString(
                            "ldap.config.errorLog.invalid.invalidTimeEx",
                            new Object[]
                            { config.getName(), u.getUserName(), inValidTime,
                                dateIndex == -1 ? "yyyy-MM-dd" : DATE_FORMATS[dateIndex] });
                        UserException exception = new UserException("InvalidTime",
                            u.getUserName(), errorMessage);
                        userExceptions.add(exception);
                        throw exception;
                    }
                }
            }
            else
            {
                try
                {
                    // A fixed invalid time must be in yyyy-MM-dd form; otherwise the entry fails.
                    Date invalidTimeValue = formatter
                        .parse(userImportRuleValueMap
                            .get("InvalidTime"));
                    acmUser.setInvalidTime(invalidTimeValue);
                }
                catch (ParseException e1)
                {
                    String errorMessage = stringManager.getString(
                        "ldap.config.errorLog.invalid.invalidTime",
                        new Object[]
                        { config.getName(), u.getUserName(),
                            userImportRuleValueMap.get("InvalidTime") });
                    UserException exception = new UserException("InvalidTime",
                        u.getUserName(), errorMessage);
                    userExceptions.add(exception);
                    throw exception;
                }
            }

            /**
             * 处理密码
             */
            if ("0".equals(userImportRuleTypeMap.get("UserPassword")))
            {
                if (attrName.equals(userImportRuleValueMap.get("UserPassword")))
                {
                    String userPWD = null;
                    userPWD = attrValue;
                    // Required, non-empty and at most 64 characters. It is stored here as read;
                    // registAcmUser encrypts it before comparing it with an existing user's
                    // password.
                    if (StringUtils.isBlank(userPWD) || !isNonEmpty(userPWD)
                        || !isMaxLength(userPWD, 64))
                    {
                        UserException exception = new UserException(
                            "UserPassword", u.getUserName(), userPWD);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    acmUser.setUserPassword(userPWD);

                }
            }
            else
            {
                acmUser.setUserPassword(userImportRuleValueMap
                    .get("UserPassword"));
            }

            /**
             * 处理最大空闲时间
             */
            if ("0".equals(userImportRuleTypeMap.get("IdleTimeout")))
            {
                if (attrName.equals(userImportRuleValueMap.get("IdleTimeout")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String idleTimeout = attrValue;
                        // Minutes from 1 to 600, stored in seconds, so 30 becomes 1800.
                        if (!isInRange(idleTimeout, 1L, 600L))
                        {
                            UserException exception = new UserException(
                                "IdleTimeout", u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser
                            .setIdleTimeout(idleTimeout.equals("") ? null
                                : Integer.valueOf(Integer.valueOf(idleTimeout)
                                    .intValue() * 60));
                    }
                }
            }
            else
            {
                String copyStr = userImportRuleValueMap
                    .get("IdleTimeout");
                // A fixed idle timeout is also taken as minutes and multiplied by 60; an empty one
                // clears the timeout.
                if (!copyStr.equals(""))
                {
                    if (userImportRuleValueMap.get("IdleTimeout")
                        .length() > 0)
                    {
                        acmUser.setIdleTimeout(Integer
                            .valueOf(
                                userImportRuleValueMap
                                    .get("IdleTimeout")).intValue() * 60);
                    }
                }
                else
                {
                    acmUser.setIdleTimeout(null);
                }
            }

            /**
             * 处理最大并发数
             */
            if ("0".equals(userImportRuleTypeMap.get("OnlineLimit")))
            {
                if (attrName.equals(userImportRuleValueMap.get("OnlineLimit")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String onlineLimit = attrValue;
                        // Allows 1 to 255 concurrent sessions.
                        if (!isInRange(onlineLimit, 1L, 255L))
                        {
                            UserException exception = new UserException(
                                "OnlineLimit", u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setOnlineLimit(onlineLimit.equals("") ? null
                            : Integer.valueOf(onlineLimit));
                    }
                }
            }
            else
            {
                // Fixed value: an empty one clears the limit, and anything else is parsed as an
                // integer.
                String copyStr = userImportRuleValueMap
                    .get("OnlineLimit");
                if (!copyStr.equals(""))
                {
                    acmUser
                        .setOnlineLimit(Integer
                            .valueOf(userImportRuleValueMap
                                .get("OnlineLimit")));
                }
                else
                {
                    acmUser.setOnlineLimit(null);
                }
            }

            /**
             * 处理最大MAC数目
             */
            if ("0".equals(userImportRuleTypeMap.get("MacBoundLimit")))
            {
                if (attrName.equals(userImportRuleValueMap.get("MacBoundLimit")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String macBoundLimit = attrValue;
                        // Allows 0 to 5 MAC addresses.
                        if (!isInRange(macBoundLimit, 0L, 5L))
                        {
                            UserException exception = new UserException(
                                "MacBoundLimit", u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setFastAuthMacLimit(Integer.valueOf(macBoundLimit));
                    }
                }
            }
            else
            {
                String copyStr = userImportRuleValueMap
                    .get("MacBoundLimit");
                // A fixed MAC limit is set only when it is present and non-empty; otherwise the
                // field keeps its default.
                if (copyStr != null && !copyStr.equals(""))
                {
                    acmUser
                        .setFastAuthMacLimit(Integer
                            .valueOf(userImportRuleValueMap
                                .get("MacBoundLimit")));
                }
            }

            /**
             * 处理升级提示信息
             */
            if ("0".equals(userImportRuleTypeMap.get("PromptInfo")))
            {
                if (attrName.equals(userImportRuleValueMap.get("PromptInfo")))
                {
                    // Allows at most 60 characters.
                    if (StringUtils.isNotBlank(attrValue)
                        && !isMaxLength(attrValue, 60))
                    {
                        UserException exception = new UserException(
                            "PromptInfo", u.getUserName(), attrValue);
                        userExceptions.add(exception);
                        throw exception;
                    }
                    acmUser.setPromptInfo(attrValue);
                }
            }
            else
            {
                acmUser.setPromptInfo(userImportRuleValueMap
                    .get("PromptInfo"));
            }

            /**
             * 处理绑定NASIP
             */
            if ("0".equals(userImportRuleTypeMap.get("NasIp")))
            {
                if (attrName.equals(userImportRuleValueMap.get("NasIp")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String nasIP = attrValue;
                        // 检测IP的合法性
                        String regex = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
                        // Requires a dotted IPv4 address whose four octets are each 0 to 255,
                        // matched against the trimmed value, so an octet of 300 fails. Directory
                        // values are split into the set on CRLF; fixed values below are split on
                        // |.
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(nasIP.trim());
                        if (!m.matches())
                        {
                            UserException exception = new UserException("NasIp",
                                u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setNasIp(nasIP.trim());
                        acmUser.setNasIpSet(MultiIpUtil.divideIpv4ForSet(
                            nasIP.trim(), acmUser, "\\r\\n"));
                    }
                }
            }
            else
            {
                if (StringUtils.isNotBlank(userImportRuleValueMap
                    .get("NasIp")))
                {
                    acmUser.setNasIp(userImportRuleValueMap
                        .get("NasIp"));
                    acmUser.setNasIpSet(MultiIpUtil.divideIpv4ForSet(
                        userImportRuleValueMap.get("NasIp"), acmUser,
                        "\\|"));
                }
                else
                {
                    acmUser.setNasIp(null);
                    acmUser.setNasIpSet(null);
                }

            }

            /**
             * 处理绑定NASPORT
             */
            if ("0".equals(userImportRuleTypeMap.get("NasPort")))
            {
                if (attrName.equals(userImportRuleValueMap.get("NasPort")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String nasPort = attrValue;
                        int min = MIN_NAS_PORT;
                        int max = MAX_NAS_PORT;
                        // The port must be between MIN_NAS_PORT and MAX_NAS_PORT, 0 to 255.
                        if (!isInRange(nasPort, min, max))
                        {
                            UserException exception = new UserException("NasPort",
                                u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setNasPort(Integer.parseInt(nasPort.trim()));
                    }
                }
            }
            else
            {
                if (StringUtils.isNotBlank(userImportRuleValueMap
                    .get("NasPort")))
                {
                    acmUser.setNasPort(Integer.parseInt(userImportRuleValueMap
                        .get("NasPort")));
                }
                else
                {
                    acmUser.setNasPort(null);
                }
            }

            /**
             * 处理绑定Vlan
             */
            if ("0".equals(userImportRuleTypeMap.get("Vlan")))
            {
                if (attrName.equals(userImportRuleValueMap.get("Vlan")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String vlanId = attrValue;
                        int min = MIN_VLAN_ID;
                        int max = MAX_VLAN_ID;
                        // VLAN ids must be 1 to 4094. The multi-VLAN set is split on CRLF for
                        // directory values and on | for fixed ones.
                        if (!isInRange(vlanId, min, max))
                        {
                            UserException exception = new UserException("Vlan",
                                u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setVlanID(vlanId.trim());
                        acmUser.setMultiVlanID(MultiVlanIDUtil
                            .divideMultiVlanForStr(vlanId.trim(), acmUser, "\\r\\n"));
                    }
                }
            }
            else
            {
                if (StringUtils.isNotBlank(userImportRuleValueMap
                    .get("Vlan")))
                {
                    acmUser.setVlanID(userImportRuleValueMap
                        .get("Vlan"));
                    acmUser.setMultiVlanID(MultiVlanIDUtil.divideMultiVlanForStr(
                            userImportRuleValueMap.get("Vlan"), acmUser,
                            "\\|"));
                }
                else
                {
                    acmUser.setVlanID(null);
                    acmUser.setMultiVlanID(null);
                }

            }
            
            /**
             * 处理STag
             */
            if ("0".equals(userImportRuleTypeMap.get("Vlan2")))
            {
                if (attrName.equals(userImportRuleValueMap.get("Vlan2")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String vlanId = attrValue;
                        int min = MIN_VLAN_ID;
                        int max = MAX_VLAN_ID;
                        if (!isInRange(vlanId, min, max))
                        {
                            UserException exception = new UserException("Vlan2",
                                u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        // The outer VLAN has the same range but is stored as a single Long, with
                        // no set.
                        acmUser.setVlan2(Long.parseLong(vlanId.trim()));
                    }
                }
            }
            else
            {
                if (StringUtils.isNotBlank(userImportRuleValueMap
                    .get("Vlan2")))
                {
                    acmUser.setVlan2(Long.parseLong(userImportRuleValueMap
                        .get("Vlan2")));
                }
                else
                {
                    acmUser.setVlan2(null);
                }

            }

            /**
             * 处理无线服务
             */
            if ("0".equals(userImportRuleTypeMap.get("WlanSsid")))
            {
                if (attrName.equals(userImportRuleValueMap.get("WlanSsid")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String wlanSsid = attrValue;
                        // Allows at most 120 characters. Only the text is set here; registAcmUser
                        // splits a changed value into the SSID set.
                        if (!isMaxLength(wlanSsid, 120))
                        {
                            UserException exception = new UserException(
                                "WlanSsid", u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setWlanSsid(wlanSsid);
                    }
                }
            }
            else
            {
                if (StringUtils.isNotBlank(userImportRuleValueMap
                    .get("WlanSsid")))
                {
                    acmUser.setWlanSsid(userImportRuleValueMap
                        .get("WlanSsid"));
                    acmUser.setWlanSsidSet(WlanSsidUtil.divideWlanSsid(
                        userImportRuleValueMap.get("WlanSsid"),
                        acmUser, "\\|"));
                }
                else
                {
                    acmUser.setWlanSsid(null);
                    acmUser.setWlanSsidSet(null);
                }
            }

            /**
             * 处理设备序列号
             */
            if ("0".equals(userImportRuleTypeMap.get("DeviceSn")))
            {
                if (attrName.equals(userImportRuleValueMap.get("DeviceSn")))
                {
                    if (StringUtils.isNotBlank(attrValue))
                    {
                        String deviceSn = attrValue;
                        if (!isMaxLength(deviceSn, 128))
                        {
                            UserException exception = new UserException(
                                "DeviceSn", u.getUserName(), attrValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                        acmUser.setDeviceSn(deviceSn);
                    }
                }
            }
            else
            {
                if (StringUtils.isNotBlank(userImportRuleValueMap
                    .get("DeviceSn")))
                {
                    acmUser.setDeviceSn(userImportRuleValueMap
                        .get("DeviceSn"));
                }
                else
                {
                    acmUser.setDeviceSn(null);
                }
            }
            // Charging fields are handled only when CamsUtils reports it installed. FeeType
            // defaults to 2 and SelfPay to true. A bad value for either only adds a UserException
            // and does not stop the entry.
            if (CamsUtils.camsInstalled())
            {
                try
                {
                    String feeType = userImportRuleValueMap.get("FeeType");
                    if (null != feeType)
                    {
                        acmUser.setFeeType(Integer.valueOf(feeType));
                    }
                    else
                    {
                        acmUser.setFeeType(2);
                    }
                }
                catch (Exception feeTypeE)
                {
                    userExceptions.add(new UserException("FeeType",
                        u.getUserName(), attrValue));
                }
                String cardPrepay = userImportRuleTypeMap.get("CardPrepay");
                // A CardPrepay taken from the directory must be 0 to 1000000; a fixed one defaults
                // to "0" when absent.
                if (cardPrepay != null && cardPrepay.equals("0"))
                {
                    if (attrName.equals(userImportRuleValueMap.get("CardPrepay")))
                    {
                        if (StringUtils.isNotBlank(attrValue))
                        {
                            String cardPrepayStr = attrValue;
                            int min = 0;
                            int max = 1000000;
                            if (!isInRange(cardPrepayStr, min, max))
                            {
                                String errorMessage = stringManager
                                    .getString(
                                        "ldap.config.errorLog.invalid.cardPrepay",
                                        new Object[]
                                        { config.getName(),
                                            userImportRuleValueMap
                                                .get("CardPrepay"),
                                            decimals, min, max });
                                UserException exception = new UserException(
                                    "CardPrepay",
                                    u.getUserName(), errorMessage);
                                userExceptions.add(exception);
                                throw exception;
                            }
                            acmUser.setCardPrepayStr(cardPrepayStr);
                        }
                    }

                }
                else
                {
                    String cardPrepayStr = userImportRuleValueMap
                        .get("CardPrepay");
                    acmUser.setCardPrepayStr(cardPrepayStr == null ? "0"
                        : cardPrepayStr);
                }

                try
                {
                    String ifSelfPay = userImportRuleValueMap
                        .get("SelfPay");
                    if (StringUtils.isNotBlank(ifSelfPay))
                    {
                        acmUser.setIfSelfPay(Boolean.valueOf(ifSelfPay));
                    }
                    else
                    {
                        acmUser.setIfSelfPay(true);
                    }
                }
                catch (Exception selfPayE)
                {
                    userExceptions.add(new UserException("SelfPay",
                        u.getUserName(), attrValue));
                }
            }

            /**
             * 处理附加信息属性值
             */
            Set<String> userAppendSet = appendImportRuleTypeMap.keySet();
            // Append rules. Type 0 finds the definition whose column id matches
            // case-insensitively, validates the value with userAppendDefineMgr and sets it through
            // BeanUtils on the lower-cased property. Type 1 sets the fixed value. Any failure
            // rejects the entry.
            for (String userAppend : userAppendSet)
            {
                UserAppendDefine userAppendDefine = null;
                if ("0".equals(appendImportRuleTypeMap.get(userAppend)))
                {
                    // 根据ldap模版配置寻找对应的附加属性
                    if (attrName.equals(appendImportRuleValueMap.get(userAppend)))
                    {
                        try
                        {
                            String value = attrValue;
                            for (UserAppendDefine define : userAppendDefineList)
                            {
                                // 找到对应的用户定义,并判断用户值合法否
                                if (define.getColumnId().toLowerCase().equals(userAppend.toLowerCase()))
                                {
                                    userAppendDefine = define;
                                    userAppendDefineMgr.isValidAppendInfo(
                                        value, define);
                                    break;
                                }
                            }
                            BeanUtils.setProperty(appendInfo, userAppend.toLowerCase(), value);
                        }
                        catch (Exception e)
                        {
                            if (log.isDebugEnabled())
                            {
                                log.debug("", e);
                            }

                            // When a definition was found, the reported value names the field, as
                            // in {Department, x}.
                            String itemValue = userAppendDefine == null ? attrValue
                                : "{"
                                    + userAppendDefine.getFieldName()
                                    + ", "
                                    + attrValue + "}";
                            UserException exception = new UserException(
                                "AppendInfo",
                                u.getUserName(), itemValue);
                            userExceptions.add(exception);
                            throw exception;
                        }
                    }
                }
                else if ("1".equals(appendImportRuleTypeMap.get(userAppend)))
                {
                    // 获取默认值
                    try
                    {
                        BeanUtils.setProperty(appendInfo, userAppend.toLowerCase(),
                            appendImportRuleValueMap.get(userAppend));

                    }
                    catch (Exception e)
                    {
                        UserException exception = new UserException(
                            "AppendInfo",
                            u.getUserName(), appendImportRuleValueMap.get(userAppend));
                        userExceptions.add(exception);
                        throw exception;
                    }

                }
            }
        }// end 处理属性字段
        // 未配置导入规则的附加属性使用默认值
        if (userAppendDefineList != null)
        {
            // Definitions without an import rule get their default value. A failure here aborts
            // with 60433 rather than a UserException.
            for (UserAppendDefine define : userAppendDefineList)
            {
                if (appendImportRuleTypeMap.get(define.getColumnId()) == null
                    || appendImportRuleTypeMap.get(define.getColumnId())
                        .equals(""))
                {
                    try
                    {
                        BeanUtils.setProperty(appendInfo, define.getColumnId()
                            .toLowerCase(), define.getDefaultValue());
                    }
                    catch (Exception e)
                    {
                        throw new AcmException(60433);
                    }
                }
            }
            userAppendDefineList.clear();
        }
    }

    /**
     * 将"dd MMM yyyy"格式的日期字符串转换为yyyy-MM-dd格式，失败时返回原值
     * 
     * @param formatStr
     *            日期格式
     * @param value
     *            日期字符串
     * @return String 将日期字符串转换的结果
     */
    private static String normalizeDate(String formatStr, String value)
    {
        // Example: "5" Jan "2030", with the quotes, splits into three tokens. The quotes are
        // stripped, the day is padded to 05 and the month prefix is matched, giving 2030-01-05;
        // parsing and formatting that again yields the canonical text. Input that is not three
        // tokens comes back unchanged. So does input whose month matches no prefix, because the
        // parse fails and the catch returns the value.
        try
        {
            SimpleDateFormat fomatter = new SimpleDateFormat("yyyy-MM-dd");
            if (!"dd MMM yyyy".equals(formatStr))
            {
                return value;
            }
            /* 如果是以dd MMM yyyy的形式存在则在此加以处理 */
            String values[] = value.trim().split(" ");
            if ((values == null) || (values.length != 3)
                || (values[0] == null) || (values[0].trim().equals(""))
                || (values[1] == null) || (values[1].trim().equals(""))
                || (values[2] == null) || (values[2].trim().equals("")))
            {
                return value;
            }

            // 去除日的双引号
            while (values[0].startsWith("\"") && values[0].length() > 1)
            {
                values[0] = values[0].substring(1);
            }
            // After stripping, a token that was nothing but quotes is left as a single quote, and
            // the input is then returned unchanged.
            if (values[0].startsWith("\""))
            {
                return value;
            }
            while (values[0].endsWith("\"") && values[0].length() > 1)
            {
                values[0] = values[0].substring(0, values[0].length() - 1);
            }
            if (values[0].endsWith("\""))
            {
                return value;
            }
            
            // 去除年的双引号
            while (values[2].startsWith("\"") && values[2].length() > 1)
            {
                values[2] = values[2].substring(1);
            }
            if (values[2].startsWith("\""))
            {
                return value;
            }
            while (values[2].endsWith("\"") && values[2].length() > 1)
            {
                values[2] = values[2].substring(0, values[2].length() - 1);
            }
            if (values[2].endsWith("\""))
            {
                return value;
            }
            
            // 如果日是1位，需补0
            if (values[0].trim().length() == 1)
            {
                // A one-digit day is padded, so 5 becomes 05.
                values[0] = "0" + values[0].trim();
            }
            // Only the first three letters count, compared in upper case, so Jan, JANUARY and
            // january all match.
            if (values[1].trim().toUpperCase().startsWith("JAN"))
            {
                value = values[2] + "-01-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("FEB"))
            {
                value = values[2] + "-02-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("MAR"))
            {
                value = values[2] + "-03-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("APR"))
            {
                value = values[2] + "-04-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("MAY"))
            {
                value = values[2] + "-05-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("JUN"))
            {
                value = values[2] + "-06-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("JUL"))
            {
                value = values[2] + "-07-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("AUG"))
            {
                value = values[2] + "-08-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("SEP"))
            {
                value = values[2] + "-09-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("OCT"))
            {
                value = values[2] + "-10-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("NOV"))
            {
                value = values[2] + "-11-" + values[0];
            }
            else if (values[1].trim().toUpperCase().startsWith("DEC"))
            {
                value = values[2] + "-12-" + values[0];
            }

            // Round trip through SimpleDateFormat, which is lenient by default.
            return fomatter.format(fomatter.parse(value.trim()));

        }
        catch (Exception e)
        {
            if (log.isDebugEnabled())
            {
                log.debug("date time error, getRFCDate user failed. ", e);
            }
            return value;
        }
    }

    /**
     * <p>
     * 方法名: hasUserChanged
     * </p>
     * <p>
     * 功能描述: 判断用户信息是否修改
     * </p>
     * <p>
     * 输入参数：
     * 
     * @param u
     *            新用户信息
     * @param oldPlatUser
     *            原用户信息
     * @param synConfig
     *            同步表达式
     * @param appendInfo 用户附加信息
     *            </p>
     * <p>
     * 返回类型: boolean
     * </p>
     */
    private boolean hasUserChanged(User u, User oldPlatUser,
        UserAppendInfo appendInfo, LdapSynConfig synConfig)
    {

        // Compares the new values in u with oldPlatUser and copies each difference onto
        // oldPlatUser; the caller then writes oldPlatUser. Name and certification are always
        // compared, while address, phone and email are compared only when taken from the
        // directory. For append attributes with a fixed rule, the stored value is copied into
        // appendInfo, so the later update keeps it; for the others, a differing value marks a
        // change. A bean access failure records a UserException and throws 60433.
        boolean hasChanged = false;
        LinkedHashMap<String, String> userImportRuleTypeMap = synConfig
            .getUserImportRuleTypeMap();
        LinkedHashMap<String, String> appendImportRuleTypeMap = synConfig
            .getAppendImportRuleTypeMap();
        LinkedHashMap<String, String> appendImportRuleValueMap = synConfig
            .getAppendImportRuleValueMap();

        if (!StringUtils.equals(u.getUserName(), oldPlatUser.getUserName()))
        {
            hasChanged = true;
            oldPlatUser.setUserName(u.getUserName());
        }

        if (!StringUtils.equals(u.getCertification(), oldPlatUser
            .getCertification()))
        {
            hasChanged = true;
            oldPlatUser.setCertification(u.getCertification());
        }

        if (userImportRuleTypeMap.get("Address").equals("0")
            && !StringUtils.equals(u.getAddress(), oldPlatUser.getAddress()))
        {
            hasChanged = true;
            oldPlatUser.setAddress(u.getAddress());
        }

        if (userImportRuleTypeMap.get("Phone").equals("0")
            && !StringUtils.equals(u.getPhone(), oldPlatUser.getPhone()))
        {
            hasChanged = true;
            oldPlatUser.setPhone(u.getPhone());
        }

        if (userImportRuleTypeMap.get("Email").equals("0")
            && !StringUtils.equals(u.getEmail(), oldPlatUser.getEmail()))
        {
            hasChanged = true;
            oldPlatUser.setEmail(u.getEmail());
        }

        // 设置不做更改的附加属性值

        Set<String> keySet = appendImportRuleTypeMap.keySet();
        for (String name : keySet)
        {
            if (appendImportRuleTypeMap.get(name).equals("1"))
            {
                try
                {
                    Object tempValueObject = BeanUtils.getProperty(oldPlatUser
                        .getUserAppend(), name.toLowerCase());
                    BeanUtils.setProperty(appendInfo, name.toLowerCase(),
                        tempValueObject);
                }
                catch (Exception e)
                {
                    UserException ex = new UserException();
                    ex.setCheckItemName("appendInfo");
                    ex.setItemValue(appendImportRuleValueMap.get(name));
                    ex.setUserName(u.getUserName());
                    userExceptions.add(ex);
                    throw new AcmException(60433);
                }
            }
            else
            {
                try
                {
                    if (!ObjectUtils.equals(BeanUtils.getProperty(oldPlatUser
                        .getUserAppend(), name.toLowerCase()), BeanUtils
                        .getProperty(appendInfo, name.toLowerCase())))
                    {
                        hasChanged = true;
                    }
                }
                catch (Exception e)
                {
                    UserException ex = new UserException();
                    ex.setCheckItemName("appendInfo");
                    ex.setItemValue(appendImportRuleValueMap.get(name));
                    ex.setUserName(u.getUserName());
                    userExceptions.add(ex);
                    throw new AcmException(60433);
                }

            }
        }
        return hasChanged;
    }

    /*
     * 比较新老acm用户 return true : 需要更新 false : 不需要更新
     */
    private boolean hasAcmUserChanged(AcmUser newAcmUser,
        AcmUser oldAcmUser, LdapSynConfig synConfig)
    {
        boolean hasChanged = false;
        LinkedHashMap<String, String> userImportRuleTypeMap = synConfig
            .getUserImportRuleTypeMap();

        if (!StringUtils.equals(newAcmUser.getFullName(), oldAcmUser.getFullName()))
        {
            hasChanged = true;
            oldAcmUser.setFullName(newAcmUser.getFullName());
        }

        if ("0".equals(userImportRuleTypeMap.get("InvalidTime"))
            && newAcmUser.getInvalidTime() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getInvalidTime(), oldAcmUser
                .getInvalidTime()))
            {
                hasChanged = true;
                oldAcmUser.setInvalidTime(newAcmUser.getInvalidTime());
            }
        }
        if ("0".equals(userImportRuleTypeMap.get("IdleTimeout"))
            && newAcmUser.getIdleTimeout() != null)
        {

            if (!ObjectUtils.equals(newAcmUser.getIdleTimeout(), oldAcmUser
                .getIdleTimeout()))
            {
                hasChanged = true;
                oldAcmUser.setIdleTimeout(newAcmUser.getIdleTimeout());
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("OnlineLimit"))
            && newAcmUser.getOnlineLimit() != null)
        {
            // 需要更新该acmUser
            if (!ObjectUtils.equals(newAcmUser.getOnlineLimit(), oldAcmUser
                .getOnlineLimit()))
            {
                hasChanged = true;
                oldAcmUser.setOnlineLimit(newAcmUser.getOnlineLimit());
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("MacBoundLimit"))
            && newAcmUser.getFastAuthMacLimit() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getFastAuthMacLimit(), oldAcmUser
                .getFastAuthMacLimit()))
            {
                hasChanged = true;
                oldAcmUser.setFastAuthMacLimit(newAcmUser.getFastAuthMacLimit());
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("PromptInfo"))
            && newAcmUser.getPromptInfo() != null)
        {
            if (!StringUtils.equals(newAcmUser.getPromptInfo(), oldAcmUser
                .getPromptInfo()))
            {
                hasChanged = true;
                oldAcmUser.setPromptInfo(newAcmUser.getPromptInfo());
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("UserPassword"))
            && newAcmUser.getUserPassword() != null)
        {
            String userPWD = FuncUtil.encryptData(newAcmUser.getUserPassword());
            if (!StringUtils.equals(userPWD, oldAcmUser.getUserPassword()))
            {
                hasChanged = true;
                oldAcmUser.setUserPassword(userPWD);
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("NasIp"))
            && newAcmUser.getNasIp() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getNasIp(), oldAcmUser
                .getNasIp()))
            {
                hasChanged = true;
                oldAcmUser.setNasIp(newAcmUser.getNasIp());
                // 更新原用户的AcmUserNasIp
                Set<AcmUserNasIp> set = new HashSet<AcmUserNasIp>();
                for (AcmUserNasIp val : newAcmUser.getNasIpSet())
                {
                    val.setAcmUser(oldAcmUser);
                    set.add(val);
                }
                oldAcmUser.setNasIpSet(set);
            }
        }
        else
        {
            Set<String> curSet = ldapUserNasIpMap.get(oldAcmUser.getUserId());
            if (curSet != null && curSet.size() > 0)
            {
                String[] strArr = new String[curSet.toArray().length];
                for (int i = 0; i < curSet.toArray().length; i++)
                {    
                    strArr[i] = (String)curSet.toArray()[i];
                }
                oldAcmUser.setNasIpSet(MultiIpUtil.divideNasIpForSet(strArr, oldAcmUser));
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("NasPort"))
            && newAcmUser.getNasPort() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getNasPort(), oldAcmUser
                .getNasPort()))
            {
                hasChanged = true;
                oldAcmUser.setNasPort(newAcmUser.getNasPort());
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("Vlan"))
            && newAcmUser.getVlanID() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getVlanID(), oldAcmUser
                .getVlanID()))
            {
                hasChanged = true;
                oldAcmUser.setVlanID(newAcmUser.getVlanID());
                //同时更新UserMultiVlan
                Set<UserMultiVlan> set = new HashSet<UserMultiVlan>();
                for (UserMultiVlan val : newAcmUser.getMultiVlanID())
                {
                    val.setAcmUser(oldAcmUser);
                    set.add(val);
                }
                oldAcmUser.setMultiVlanID(set);
                
            }
        }
        else
        {
            Set<String> curSet = ldapUserVlanIdMap.get(oldAcmUser.getUserId());
            if (curSet != null && curSet.size() > 0)
            {
                String[] strArr = new String[curSet.toArray().length];
                for (int i = 0; i < curSet.toArray().length; i++)
                {    
                    strArr[i] = (String)curSet.toArray()[i];
                }
                oldAcmUser.setMultiVlanID(MultiVlanIDUtil.divideMultiVlanForSet(strArr, oldAcmUser));
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("Vlan2"))
            && newAcmUser.getVlan2() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getVlan2(), oldAcmUser
                .getVlan2()))
            {
                hasChanged = true;
                oldAcmUser.setVlan2(newAcmUser.getVlan2());
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("WlanSsid"))
            && newAcmUser.getWlanSsid() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getWlanSsid(), oldAcmUser
                .getWlanSsid()))
            {
                hasChanged = true;
                oldAcmUser.setWlanSsid(newAcmUser.getWlanSsid());
                // 更新原用户的AcmUserWlanSsid
                if (StringUtils.isNotBlank(newAcmUser.getWlanSsid()))
                {
                    oldAcmUser.setWlanSsidSet(WlanSsidUtil.divideWlanSsid(
                        newAcmUser.getWlanSsid().trim(), oldAcmUser, "\\r\\n"));
                }
            }
        }
        else
        {
            Set<String> curSet = ldapUserWlanSsidMap.get(oldAcmUser.getUserId());
            if (curSet != null && curSet.size() > 0)
            {
                String[] strArr = new String[curSet.toArray().length];
                for (int i = 0; i < curSet.toArray().length; i++)
                {    
                    strArr[i] = (String)curSet.toArray()[i];
                }
                oldAcmUser.setWlanSsidSet(WlanSsidUtil.divideWlanSsidForSet(strArr, oldAcmUser));
            }
        }

        if ("0".equals(userImportRuleTypeMap.get("DeviceSn"))
            && newAcmUser.getDeviceSn() != null)
        {
            if (!ObjectUtils.equals(newAcmUser.getDeviceSn(), oldAcmUser
                .getDeviceSn()))
            {
                hasChanged = true;
                oldAcmUser.setDeviceSn(newAcmUser.getDeviceSn());
            }
        }

        if (!ObjectUtils.equals(newAcmUser.getPlatUserId(), oldAcmUser
            .getPlatUserId()))
        {
            hasChanged = true;
            oldAcmUser.setPlatUserId(newAcmUser.getPlatUserId());
        }

        return hasChanged;
    }

    /**
     * getServiceTemplates
     * 
     * @param syncState
     * @param eleMap
     *            eleMap
     * @param context
     *            context
     * @param groups
     *            List<SearchResult>
     * @param u
     *            User
     * @param acmUser
     *            AcmUser
     * @param groupServiceMap
     *            Map<String, String>
     * @return Set<AcmServiceTemplate>
     * @throws AcmException
     */
    private Set<AcmServiceTemplate> fetchServiceTemplates(
        SyncState syncState, DirContext context,
        Map<String, Object> eleMap, List<SearchResult> groups, User u,
        AcmUser acmUser, Map<String, String> groupServiceMap)
    {
        // Returns the service templates for one user. With sync type 2, it searches for the user's
        // DN with userNameAttr=domain name, as in uid=bob, finds the user's groups and asks
        // groupServiceUtil for their services with the configuration's default service; any
        // failure there is recorded and becomes 60433. Otherwise every key of the service rule map
        // is a template id. Missing templates (60102) are skipped and other lookup errors are
        // rethrown with their code.
        LdapServer server = syncState.getServer();
        LdapSynConfig synConfig = syncState.getSynConfig();
        LdapConfig config = syncState.getLdapConfig();
        Set<AcmServiceTemplate> puserService = new HashSet<AcmServiceTemplate>();
        LinkedHashMap<String, List<ServiceAttribute>> serviceImportRuleMap = synConfig
            .getServiceImportRuleMap();

        // 如果按组成员同步，根据用户所在组分析用户的服务
        if (server.getSyncType() != null
            && server.getSyncType().intValue() == 2)
        {
            try
            {

                String userNameAttr = server.getUserNameAttr();
                String userName = acmUser.getUserDomainName();
                String filter = userNameAttr + "=" + userName;

                String userList = null;
                int connectWaitTimeLimit = 0;
                if (server.getSyncWaitTime() != null)
                {
                    connectWaitTimeLimit = 1000 * server
                        .getSyncWaitTime().intValue();
                }
                userList = LdapOperationsMng.searchDName(context, config
                    .getSubBaseDn(), connectWaitTimeLimit, filter, config
                    .getIfSyncingOnlyOneLevel());
                // 获取用户所在的组信息
                List<String> userGroups = LdapGroupOperationMng
                    .getParents(groups, userList);
                // 搜索每个用户所属组对应的服务，并去掉多余的服务
                puserService = groupServiceUtil.getUserService(userGroups, config
                    .getId(), config.getDefaultServiceId(), groupServiceMap);

            }
            catch (RuntimeException e)
            {
                log.error("getServiceTemplates", e);

                UserException exception = new UserException();
                exception.setUserName(u.getUserName());
                exception.setItemValue(e.getMessage());
                userExceptions.add(exception);
                throw new AcmException(60433);
            }
            catch (Exception e)
            {
                log.error("getServiceTemplates", e);

                UserException exception = new UserException();
                exception.setUserName(u.getUserName());
                exception.setItemValue(e.getMessage());
                userExceptions.add(exception);
                throw new AcmException(60433);
            }

        }
        // 按照ldap模版，根据用户属性，来为用户分配服务
        else
        {
            // 按照用户配置规则，给用户分配对应的服务
            Set<String> serviceKeySet = serviceImportRuleMap.keySet();
            for (String serviceFlow : serviceKeySet)
            {

                AcmServiceTemplate currentServiceTemp = null;
                // 检测当前服务模板是否存在
                try
                {
                    currentServiceTemp = acmServiceMgr
                        .queryAcmServiceTemplateById(Long.valueOf(serviceFlow));
                }
                catch (AcmException e)
                {
                    AcmException ex = e;
                    // 如果当前服务模版不存在 忽略该服务
                    if (e.getErrorCode() == 60102)
                    {
                        continue;
                    }
                    if (log.isDebugEnabled())
                    {
                        log.error("getServiceTemplates", ex);
                    }

                    UserException exception = new UserException();
                    exception.setUserName(u.getUserName());
                    String errorMessage = stringManager.getString(
                        "ldap.config.errorLog.error.prefix", new Object[] { u
                            .getUserName() })
                        + ex.getErrorMsg();
                    exception.setSynExceptionMsg(errorMessage);
                    userExceptions.add(exception);
                    throw new AcmException(ex.getErrorCode());
                }

                puserService.add(currentServiceTemp);
                if (eleMap == null)
                {
                    continue;
                }
                // 获得当前服务的属性
                List<ServiceAttribute> serviceAttributes = serviceImportRuleMap
                    .get(serviceFlow);

                // Attributes are walked from last to first, so if several are IP_ADDRESS, the
                // earliest one in the list is set last and wins.
                for (int i = serviceAttributes.size() - 1; i >= 0; i--)
                {
                    ServiceAttribute serviceAttr = serviceAttributes.get(i);
                    if (serviceAttr.getName().equals("IP_ADDRESS"))
                    {

                        // The named attribute must be present and non-empty, and then must hold a
                        // legal IPv4 address; that value becomes the deploy address.
                        if (eleMap.get(serviceAttr.getValue()) == null
                            || eleMap.get(serviceAttr.getValue()).equals(""))
                        {
                            // 当前值不合法 加入错误结果,设置部署设备ip失败类型
                            UserException exception = new UserException();
                            exception.setCheckItemName("deployIp.");
                            exception.setItemValue((String) eleMap.get(serviceAttr
                                .getValue()));
                            exception.setUserName(u.getUserName());
                            userExceptions.add(exception);
                            throw new AcmException(60433);

                        }
                        String deployIpStr = (String) eleMap.get(serviceAttr
                            .getValue());
                        if (deployIpStr == null
                            || !(deployIpStr.length() == 0 || IpMacUtils
                                .isLegalIpV4(deployIpStr)))
                        {
                            // 当前值不合法 加入错误结果,设置部署设备ip失败类型
                            UserException exception = new UserException();
                            exception.setCheckItemName("deployIp.");
                            exception.setItemValue((String) eleMap.get(serviceAttr
                                .getValue()));
                            exception.setUserName(u.getUserName());
                            userExceptions.add(exception);
                            throw new AcmException(60433);

                        }

                        // 设置部署设备ip
                        currentServiceTemp
                            .setIfDeployIpAddressName((String) eleMap.get(serviceAttr
                                .getValue()));
                    }
                }

            }

        }
        return puserService;

    }

    private void saveLdapUser(SyncState syncState,
        Map<String, Object> eleMap, User plantUser, AcmUser acmUser,
        AcmUser acmUserOld, LdapUser ldapUserOld)
    {

        // Writes the link row, reusing the old row or creating one with the ACM user's id. It sets
        // the configuration, ifExist 2, synFlag YES, the domain name, the DN and the summary. A
        // new row is inserted when the new-user or existing-user policy matches, counting a
        // success and a new user. An old row is updated when an ACM user already existed, counting
        // a success. In any other case the entry's count is taken back.
        boolean alreadyExis = false;
        if (ldapUserOld != null)
        {
            alreadyExis = true;
        }
        LdapServer server = syncState.getServer();
        LdapConfig config = syncState.getLdapConfig();

        // 更新ldap_user表信息
        if(ldapUserOld == null)
        {
            ldapUserOld = new LdapUser();
            ldapUserOld.setUserId(acmUser.getUserId());
        }
 
        ldapUserOld.setConfigId(config.getId());
        // ifExist 2 is the value that sysLdapConfig's summary query reads at the start of the next
        // run.
        ldapUserOld.setIfExist(2);
        ldapUserOld.setSynDate(new Date());
        ldapUserOld.setSynFlag(LdapUser.SYNFLAG_YES);
        ldapUserOld.setUserDomainName(acmUser.getUserDomainName());
        ldapUserOld.setGroupName(null);
        String userDnWithConfigRoot = (String) eleMap.get("UserDN");
        if (StringUtils.isBlank(userDnWithConfigRoot))
        {
            // When the entry has no DN, the sub base DN is stored instead.
            ldapUserOld.setUserDn(config.getSubBaseDn());
        }
        else
        {
            // 直接使用已构造好的全路径名称
            ldapUserOld.setUserDn(userDnWithConfigRoot);
        }

        // 将同步到的用户的summary设置为最新的
        ldapUserOld.setSummary((String) eleMap.get("_ldap_val_summary"));

        // 更新ldap用户密码
        Object tem1 = eleMap.get(server.getUserPWDAttr());
        // A non-empty password attribute is stored encrypted; an empty or missing one leaves the
        // stored password as it was.
        String propValue = tem1 == null ? null : tem1.toString();
        if (propValue != null && !propValue.equals(""))
        {
            ldapUserOld.setUserPassword(FuncUtil.encryptData(propValue));
        }
        if (((config.getIfSynNewUser() && plantUser == null)
            || (plantUser != null && config.getIfSynExistUser()))
            && !alreadyExis)
        {
            ldapUserDao.insert(ldapUserOld);
            syncState.setSuccessCount(syncState.getSuccessCount() + 1);
            syncState.setSuccessNewUserCount(syncState.getSuccessNewUserCount() + 1);
        }
        else if (acmUserOld != null && alreadyExis)
        {
            ldapUserDao.update(ldapUserOld);
            syncState.setSuccessCount(syncState.getSuccessCount() + 1);
        }
        else
        {
            syncState.setSynCount(syncState.getSynCount() - 1);
        }
    }

    /**
     * 同步认证用户
     * 
     * @param syncState
     *            同步状态
     * @param u
     *            用户
     * @param plantUser
     *            平台用户
     * @param acmUser
     *            ACM用户
     * @param acmUserOld
     *            原ACM用户
     * @param puserService
     *            服务集合
     * @param ldapUserOld
     *            原LDAP用户
     * @param precreatePlatUser
     *            平台用户是否由待注册转为正常
     */
    private void registAcmUser(SyncState syncState, User u,
        User plantUser, AcmUser acmUser, AcmUser acmUserOld,
        Set<AcmServiceTemplate> puserService, LdapUser ldapUserOld,
        boolean precreatePlatUser)
    {

        // Adds the ACM user when none exists and the policy allows, logging the user and each
        // service. For an existing linked user, it copies each directory-mapped field that is set
        // and differs onto acmUserOld. For sync type 2 or auto-apply it then reconciles services:
        // current services still wanted are marked default, and unwanted ones are added as
        // cancellations. Any remaining addition or cancellation takes the user offline and
        // modifies it with services; a field change alone triggers a plain modify.
        LdapServer server = syncState.getServer();
        LdapSynConfig synConfig = syncState.getSynConfig();
        LdapConfig config = syncState.getLdapConfig();

        String operatorName = config.getOperatorLoginName();
        String operatorIp = config.getOperatorIpAddress();

        try
        {
            if (((config.getIfSynNewUser() && plantUser == null)
                || (plantUser != null && config.getIfSynExistUser()))
                && acmUserOld == null)
            {
                // isUserLimitReached returns true here or, in the other license mode, throws
                // 61547. A limit reached here gives 61544.
                if (!isUserLimitReached())
                {
                    acmUserMgr.addAcmUser(acmUser, puserService, true, operatorName, operatorIp, true);

                    //记录增加用户日志
                    logOperation(config, true, stringManager.getString("ldap.config.acmuser.add.operator",
                            new Object[] { config.getName(), acmUser.getUserName() }), "");
                    for (AcmServiceTemplate serviceTemplate : puserService)
                    {
                        logOperation(config, true, stringManager.getString("ldap.config.addService.operator",
                                new Object[] { config.getName(), acmUser.getUserName(), serviceTemplate.getServiceTemplateName() }), "");
                    }
                    return;
                }
                throw new AcmException(61544, AcmErrorCodes
                    .getErrorMsg(61544));
            }
            // There is nothing more to do unless the platform user, the old ACM user and the link
            // row all exist.
            if (plantUser == null || acmUserOld == null
                || ldapUserOld == null)
            {
                return;
            }
            // A precreated platform user that was turned normal is logged as an added ACM user.
            if (precreatePlatUser)
            {
                logOperation(config, true, stringManager.getString("ldap.config.acmuser.add.operator",
                        new Object[] { config.getName(), acmUser.getUserName() }), "");
            }

            //判断平台用户以及域用户信息是否变化
            LinkedHashMap<String, String> userImportRuleTypeMap = synConfig
                    .getUserImportRuleTypeMap();
            boolean hasChange = false;

            // The full name is compared whatever its rule type.
            if (!StringUtils.equals(acmUser.getFullName(), acmUserOld.getFullName()))
            {
                hasChange = true;
                acmUserOld.setFullName(acmUser.getFullName());
            }

            if ("0".equals(userImportRuleTypeMap.get("InvalidTime"))
                && acmUser.getInvalidTime() != null)
            {
                if (!ObjectUtils.equals(acmUser.getInvalidTime(), acmUserOld
                    .getInvalidTime()))
                {
                    hasChange = true;
                    acmUserOld.setInvalidTime(acmUser.getInvalidTime());
                }
            }
            if ("0".equals(userImportRuleTypeMap.get("IdleTimeout"))
                && acmUser.getIdleTimeout() != null)
            {

                if (!ObjectUtils.equals(acmUser.getIdleTimeout(), acmUserOld
                    .getIdleTimeout()))
                {
                    hasChange = true;
                    acmUserOld.setIdleTimeout(acmUser.getIdleTimeout());
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("OnlineLimit"))
                && acmUser.getOnlineLimit() != null)
            {
                // 需要更新该acmUser
                if (!ObjectUtils.equals(acmUser.getOnlineLimit(), acmUserOld
                    .getOnlineLimit()))
                {
                    hasChange = true;
                    acmUserOld.setOnlineLimit(acmUser.getOnlineLimit());
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("MacBoundLimit"))
                && acmUser.getFastAuthMacLimit() != null)
            {
                if (!ObjectUtils.equals(acmUser.getFastAuthMacLimit(),
                    acmUserOld.getFastAuthMacLimit()))
                {
                    hasChange = true;
                    acmUserOld.setFastAuthMacLimit(acmUser
                        .getFastAuthMacLimit());
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("PromptInfo"))
                && acmUser.getPromptInfo() != null)
            {
                if (!StringUtils.equals(acmUser.getPromptInfo(), acmUserOld
                    .getPromptInfo()))
                {
                    hasChange = true;
                    acmUserOld.setPromptInfo(acmUser.getPromptInfo());
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("UserPassword"))
                && acmUser.getUserPassword() != null)
            {
                // The new password is encrypted before the comparison, and the encrypted form is
                // what gets stored.
                String userPWD = FuncUtil.encryptData(acmUser
                    .getUserPassword());
                if (!StringUtils.equals(userPWD, acmUserOld
                    .getUserPassword()))
                {
                    hasChange = true;
                    acmUserOld.setUserPassword(userPWD);
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("NasIp"))
                && acmUser.getNasIp() != null)
            {
                if (!ObjectUtils.equals(acmUser.getNasIp(),
                    acmUserOld.getNasIp()))
                {
                    hasChange = true;
                    acmUserOld.setNasIp(acmUser.getNasIp());
                    // 更新原用户的AcmUserNasIp
                    Set<AcmUserNasIp> set = new HashSet<AcmUserNasIp>();
                    for (AcmUserNasIp val : acmUser.getNasIpSet())
                    {
                        val.setAcmUser(acmUserOld);
                        set.add(val);
                    }
                    acmUserOld.setNasIpSet(set);
                }
            }
            else
            {
                // When the NAS IP is not taken from the directory, the existing addresses loaded
                // in ldapUserNasIpMap are rebuilt into the set on acmUserOld, so acmUserOld still
                // holds them when it is modified below.
                Set<String> curSet = ldapUserNasIpMap.get(acmUserOld.getUserId());
                if (curSet != null && curSet.size() > 0)
                {
                    String[] strArr = new String[curSet.toArray().length];
                    for (int i = 0; i < curSet.toArray().length; i++)
                    {    
                        strArr[i] = (String)curSet.toArray()[i];
                    }
                    acmUserOld.setNasIpSet(MultiIpUtil.divideNasIpForSet(strArr, acmUserOld));
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("NasPort"))
                && acmUser.getNasPort() != null)
            {
                if (!ObjectUtils.equals(acmUser.getNasPort(), acmUserOld
                    .getNasPort()))
                {
                    hasChange = true;
                    acmUserOld.setNasPort(acmUser.getNasPort());
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("Vlan"))
                && acmUser.getVlanID() != null)
            {
                if (!ObjectUtils.equals(acmUser.getVlanID(), acmUserOld
                    .getVlanID()))
                {
                    hasChange = true;
                    acmUserOld.setVlanID(acmUser.getVlanID());
                    //同时更新UserMultiVlan
                    Set<UserMultiVlan> set = new HashSet<UserMultiVlan>();
                    for (UserMultiVlan val : acmUser.getMultiVlanID())
                    {
                        val.setAcmUser(acmUserOld);
                        set.add(val);
                    }
                    acmUserOld.setMultiVlanID(set);
                    
                }
             }
             else
             {
                // Same rebuild for the existing VLAN ids.
                Set<String> curSet = ldapUserVlanIdMap.get(acmUserOld.getUserId());
                if (curSet != null && curSet.size() > 0)
                {
                    String[] strArr = new String[curSet.toArray().length];
                    for (int i = 0; i < curSet.toArray().length; i++)
                    {    
                        strArr[i] = (String)curSet.toArray()[i];
                    }
                    acmUserOld.setMultiVlanID(MultiVlanIDUtil.divideMultiVlanForSet(strArr, acmUserOld));
                    
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("Vlan2"))
                && acmUser.getVlan2() != null)
            {
                if (!ObjectUtils.equals(acmUser.getVlan2(), acmUserOld
                    .getVlan2()))
                {
                    hasChange = true;
                    acmUserOld.setVlan2(acmUser.getVlan2());
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("WlanSsid"))
                && acmUser.getWlanSsid() != null)
            {
                if (!ObjectUtils.equals(acmUser.getWlanSsid(), acmUserOld
                    .getWlanSsid()))
                {
                    hasChange = true;
                    acmUserOld.setWlanSsid(acmUser.getWlanSsid());
                    // 更新原用户的AcmUserWlanSsid
                    if (StringUtils.isNotBlank(acmUser.getWlanSsid()))
                    {
                        acmUserOld.setWlanSsidSet(WlanSsidUtil.divideWlanSsid(
                            acmUser.getWlanSsid().trim(), acmUserOld, "\\r\\n"));
                    }
                }
            }
            else
            {
                // Same rebuild for the existing SSIDs.
                Set<String> curSet = ldapUserWlanSsidMap.get(acmUserOld.getUserId());
                if (curSet != null && curSet.size() > 0)
                {
                    String[] strArr = new String[curSet.toArray().length];
                    for (int i = 0; i < curSet.toArray().length; i++)
                    {    
                        strArr[i] = (String)curSet.toArray()[i];
                    }
                    acmUserOld.setWlanSsidSet(WlanSsidUtil.divideWlanSsidForSet(strArr, acmUserOld));
                }
            }

            if ("0".equals(userImportRuleTypeMap.get("DeviceSn"))
                && acmUser.getDeviceSn() != null)
            {
                if (!ObjectUtils.equals(acmUser.getDeviceSn(), acmUserOld
                    .getDeviceSn()))
                {
                    hasChange = true;
                    acmUserOld.setDeviceSn(acmUser.getDeviceSn());
                }
            }

            // A change of platform user also counts as a change.
            if (!ObjectUtils.equals(acmUser.getPlatUserId(), acmUserOld
                .getPlatUserId()))
            {
                hasChange = true;
                acmUserOld.setPlatUserId(acmUser.getPlatUserId());
            }

            if (acmUserOld != null
                    && acmUserOld.getIdleTimeout() != null)
                {
                    // Keeps a minutes string next to the value in seconds, so 1800 gives "30".
                    int idleTimeout = acmUserOld.getIdleTimeout();
                    String idleTimeoutStr = String.valueOf(idleTimeout / 60);
                    acmUserOld.setIdleTimeoutStr(idleTimeoutStr);
                   
                }

            // && binds tighter than ||, so this block runs for sync type 2, or whenever auto-apply
            // is on.
            if (server.getSyncType() != null
                    && server.getSyncType().intValue() == 2
                    || FuncUtil.isAutoApplyService())
                {
                    // 获取原有用户已有的服务
                    AcmUser existAcmUser = acmUserMgr.queryAcmUserBasicInfoByName(
                        acmUser.getUserName());
                    // The services the user has now, matched by template id.
                    List<AcmService> currentServiceList = acmUserServiceMgr.queryByUser(
                        existAcmUser);
                    for (AcmService serviceItem : currentServiceList)
                    {
                        boolean isUnique = true;
                        // A current service that the sync also wants is marked default and left
                        // alone. One the sync does not want is looked up and added as a
                        // cancellation.
                        for (AcmServiceTemplate templateItem : puserService)
                        {
                            if (serviceItem.getServTemplateId().equals(
                                    templateItem.getServiceTemplateId()))
                            {
                                // 将operatorType置默认，即不处理
                                templateItem
                                    .setOperatorType(AcmServiceTemplate.SERV_OPER_DEFAULT);
                                isUnique = false;
                                break;
                            }
                        }
                        // 如果原先有的服务，在现在的同步条件里无法找到，则认为应删除现有的用户服务
                        if (isUnique)
                        {
                            AcmServiceTemplate temp = acmServiceMgr
                                .queryAcmServiceTemplateById(serviceItem
                                    .getServTemplateId());
                            temp
                                .setOperatorType(AcmServiceTemplate.SERV_OPER_CANCEL);
                            puserService.add(temp);
                        }
                    }

                    // Templates still marked as additions are services the user does not have yet.
                    boolean hasUpdate = false;
                    for (AcmServiceTemplate template : puserService)
                    {
                        if (template.getOperatorType().equals(
                            AcmServiceTemplate.SERV_OPER_CANCEL)
                            || template.getOperatorType().equals(
                                AcmServiceTemplate.SERV_OPER_ADD))
                        {
                            hasUpdate = true;
                            break;
                        }
                    }
                    if (hasUpdate)
                    {
                        // 用户在线时先强制下线
                        List<?> onlineList = onlineMgr.queryOnlineByUserId(existAcmUser.getUserId());
                        // Online sessions are removed before the services change.
                        if(onlineList != null && onlineList.size() != 0)
                        {
                            onlineMgr.deleteOnline(existAcmUser.getUserId(), operatorName, operatorIp);
                        }

                        acmUserMgr.modifyAcmUser(acmUserOld, puserService, operatorName,
                            operatorIp, false, true);

                        // 记录服务变化日志
                        for (AcmServiceTemplate template : puserService)
                        {

                            if (template.getOperatorType().equals(
                                AcmServiceTemplate.SERV_OPER_ADD))
                            {
                                String message=null;
                                if(2==server.getSyncType().intValue())
                                {
                                    message = stringManager.getString("ldap.config.addService.operator",
                                            new Object[] { config.getName(), acmUser.getUserName(), template.getServiceTemplateName() }); 
                                }else
                                {
                                    message = stringManager.getString("ldap.config.addService.operator.change",
                                            new Object[] { config.getName(), acmUser.getUserName(), template.getServiceTemplateName() });
                                }                                     
                                logOperation(config, true, message, "");
                            }
                            else if (template.getOperatorType().equals(
                                AcmServiceTemplate.SERV_OPER_CANCEL))
                            {
                                String message=null;
                                if(2==server.getSyncType().intValue())
                                {
                                    message = stringManager.getString("ldap.config.cancelService.operator",
                                            new Object[] { config.getName(), acmUser.getUserName(), template.getServiceTemplateName() }); 
                                }else
                                {
                                    message = stringManager.getString("ldap.config.cancelService.operator.change",
                                            new Object[] { config.getName(), acmUser.getUserName(), template.getServiceTemplateName() });
                                }
                                logOperation(config, true, message, "");
                            }
                        }
                        return;
                    }
                    // No service change: with a field change, the set is cleared and the user is
                    // saved without touching services.
                    if (hasChange)
                    {
                        puserService.clear();
                        acmUserMgr.modifyAcmUser(acmUserOld, false);
                    }
                    return;
                }

            if (hasChange)
            {
                if (puserService != null)
                {
                    puserService.clear();
                }
                acmUserMgr.modifyAcmUser(acmUserOld, false);
            }
        }
        catch (AcmException ex)
        {
            if (log.isDebugEnabled())
                log.error("LdapConfigMgrImpl::registAcmUser", ex);
            // 从返回的错误依据错误信息，写入异常
            UserException exception = new UserException();
            // The failure is recorded for the report with a prefixed message before the exception
            // is rethrown; AcmExceptions keep their code and anything else becomes 60432.
            exception.setUserName(u.getUserName());
            String errorMessage = stringManager.getString(
                "ldap.config.errorLog.error.prefix", new Object[] { u.getUserName() })
                + ex.getErrorMsg();
            exception.setSynExceptionMsg(errorMessage);
            userExceptions.add(exception);
            throw new AcmException(ex.getErrorCode(), ex.getErrorMsg());
        }
        catch (Exception ex)
        {
            log.error("LdapConfigMgrImpl::registAcmUser", ex);

            UserException exception = new UserException();
            exception.setUserName(u.getUserName());
            String errorMessage = stringManager.getString(
                "ldap.config.errorLog.error.prefix", new Object[] { u.getUserName() })
                + stringManager.getString("errorCode.60432");
            exception.setSynExceptionMsg(errorMessage);
            userExceptions.add(exception);
            throw new AcmException(60432);
        }
    }

    /**
     * <p>
     * 方法名: isUserLimitReached
     * </p>
     * <p>
     * 功能描述: 判断用户数是否已达到许可上限
     * 
     * 
     * @return boolean [true:是]
     *         </p>
     * <p>
     * 返回类型: boolean
     * </p>
     */
    private static boolean isUserLimitReached()
    {
        // In the first license mode, reaching the maximum throws 61547 instead of returning true,
        // so callers see an exception. Otherwise the maximum comes from the main license
        // component; when that is 0 and a guest component exists, it becomes 5. The limit counts
        // as reached when the current license number is at least that maximum, so with 0 plus a
        // guest license, 5 users already reach it.
        if (LicenceMgrImpl.isRegEIALicense())
        {

            if (LicenceMgrImpl.getUamUserNum() >= LicenceMgrImpl
                .fetchUamUserMax())
            {
                throw new AcmException(61547,
                    AcmErrorCodes.getErrorMsg(61547));
            }
            return false;
        }

        LicenseAccess access = LicenseAccess.getLicenseAccess();
        LicenseInfo licenseInfo = access
            .queryLicenseInfoByCompontId("iMC-UAM");
        int maxValue = licenseInfo.getMaxCount();
        if (maxValue == 0
            && (licenseInfo = access
                .queryLicenseInfoByCompontId("iMC-UAM-GUEST")) != null)
        {
            maxValue += 5;
        }
        if (LicenceMgrImpl.getUamLicenseNo() >= maxValue)
        {
            return true;
        }
        return false;
    }

    /**
     * 同步平台用户
     * 
     * @param u
     *            用户
     * @param plantUser
     *            平台用户
     * @param appendInfo 附加信息
     * @param acmUser
     *            ACM用户
     * @param ldapUserOld
     *            原LDAP用户
     * @param precreatePlatUser
     *            平台用户是否由待注册转为正常
     */
    private void registPlatUser(SyncState syncState, User u,
        User plantUser, UserAppendInfo appendInfo, AcmUser acmUser, LdapUser ldapUserOld,
        boolean precreatePlatUser)
    {
        // Adds u as a new platform user, with its append info attached, when the configuration
        // syncs new users and none was found; if the license limit is reached, nothing is added
        // here. A found and linked platform user is updated when hasUserChanged reports a
        // difference or the user was precreated. Failures of that update, including a duplicate
        // name, are logged as a failed modification and the method returns normally.
        LdapSynConfig synConfig = syncState.getSynConfig();
        LdapConfig config = syncState.getLdapConfig();

        try
        {
            // 判断是否同步新平台用户或已存在平台用户
            if (config.getIfSynNewUser() && plantUser == null)
            {
                if (!isUserLimitReached())
                {
                    appendInfo.setUser(u);
                    u.setUserAppend(appendInfo);
                    platUserBasicMgr.addBasicUser(u);

                    logOperation(config, true, stringManager.getString("ldap.config.platuser.add.operator",
                            new Object[] { config.getName(), u.getUserName() }), "");
                }

            }
            else if (plantUser != null && ldapUserOld != null)
            {
                // 更新发生变化的平台用户信息
                boolean hasChange = hasUserChanged(u, plantUser, appendInfo,
                    synConfig);

                if (precreatePlatUser||hasChange)
                {
                    // 仅在有不一致的情况下更新
                    try
                    {
                        // 不允许同名
                        if (userDao.isNameExists(plantUser, true))
                        {
                            throw new com.h3c.imc.usr.UserException(PLAT_USER_EXIST);
                        }

                        // 正常更新用户，添加附加属性信息
                        if (plantUser.getUserAppend() != null)
                        {
                            // The append info takes the id of the existing append row, so the
                            // update writes that row.
                            appendInfo.setId(plantUser.getUserAppend().getId());
                        }
                        // The stored user is reloaded and the five basic fields are copied onto it
                        // before saving. If it cannot be reloaded, plantUser itself is saved.
                        User userTmp = platUserBasicMgr.queryBasicInfoById(plantUser
                            .getId());

                        if (userTmp != null)
                        {
                            appendInfo.setUser(userTmp);
                            userTmp.setUserAppend(appendInfo);
                            userTmp.setUserName(plantUser.getUserName());
                            userTmp.setCertification(plantUser.getCertification());
                            userTmp.setAddress(plantUser.getAddress());
                            userTmp.setPhone(plantUser.getPhone());
                            userTmp.setEmail(plantUser.getEmail());
                            userDao.update(userTmp);
                        }
                        else
                        {
                            appendInfo.setUser(plantUser);
                            plantUser.setUserAppend(appendInfo);
                            // 更新用户信息和附加信息
                            userDao.update(plantUser);
                        }
                        if (precreatePlatUser)
                        {
                             logOperation(config, true, stringManager.getString("ldap.config.platuser.add.operator",
                                     new Object[] { config.getName(), u.getUserName() }), "");
                        }
                       
                        //更新用户属性
                        acmUserMgr.modifyUser(plantUser,null,null);
                    }
                    catch (Exception e)
                    {

                        String errorMessage;
                        if (e instanceof com.h3c.imc.usr.UserException)
                        {
                            errorMessage = stringManager.getString(
                                "ldap.config.errorLog.error.prefix", new Object[] { u
                                    .getUserName() })
                                + ((com.h3c.imc.usr.UserException) e).getErrorMsg(new Object[]
                                    { u.getUserName(), u.getCertification() });
                        }
                        else
                        {
                            errorMessage = stringManager.getString(
                                "ldap.config.errorLog.error.prefix", new Object[] { u
                                    .getUserName() })
                                + stringManager.getString("errorCode.60438");

                        }
                        this.logOperation(config, false, stringManager.getString(
                            "ldap.config.platuser.modify.operator", new Object[] { config
                                .getName(), acmUser.getUserName() }),
                            errorMessage);
                        return;
                    }
                }

            }
        }
        catch (AcmException ex)
        {
            if (log.isDebugEnabled())
            {
                log.debug("registPlatUser", ex);
            }
            UserException exception = new UserException();
            exception.setUserName(u.getUserName());
            String errorMessage = stringManager.getString(
                "ldap.config.errorLog.error.prefix", new Object[] { u.getUserName() })
                + ex.getErrorMsg();
            exception.setSynExceptionMsg(errorMessage);
            userExceptions.add(exception);
            // AcmExceptions keep their code after a UserException is recorded; any other failure
            // becomes 60438.
            throw new AcmException(ex.getErrorCode());

        }
        catch (Exception ex)
        {
            log.error("registPlatUser", ex);

            UserException exception = new UserException();
            exception.setUserName(u.getUserName());
            String errorMessage;
            if (ex instanceof com.h3c.imc.usr.UserException)
            {
                errorMessage = stringManager.getString(
                    "ldap.config.errorLog.error.prefix", new Object[] { u.getUserName() })
                    + ((com.h3c.imc.usr.UserException) ex).getErrorMsg(new Object[]
                        { u.getUserName(), u.getCertification() });
            }
            else
            {
                errorMessage = stringManager.getString(
                    "ldap.config.errorLog.error.prefix", new Object[] { u.getUserName() })
                    + stringManager.getString("errorCode.60438");

            }
            exception.setSynExceptionMsg(errorMessage);
            userExceptions.add(exception);
            throw new AcmException(60438);
        }

    }

    private String qualifyTableName(String tablename)
    {
        // Builds the table name by how the platform database is reached. Distributed Oracle gives
        // TBL_USER@platdb; another distributed database gives a bracketed link name, the database
        // name, the user name and the table. Standalone Oracle gives user.table and standalone
        // MySQL gives database.table. Any other standalone database gives database.user.table.
        final boolean isOracle = "Oracle".equals(FuncUtil.getUamDBType());
        final boolean isMySQL = "MySQL".equals(FuncUtil.getUamDBType());

        StringBuffer result = new StringBuffer();
        // 分布式情况
        if (FuncUtil.isDistributed())
        {
            // Oracle
            if (isOracle)
            {
                // userTable@platdb
                result.append(tablename).append("@").append(PLAT_DB_NAME);
            }
            else
            {
                // [uam2platdblink].platdb.platuser.userTable
                result.append("[").append("uam2platdblink").append("].");
                result.append(platDbName).append(".");
                result.append(platDbUserName).append(".");
                result.append(tablename);
            }
        } // standalone
        else
        {
            // 非Oracle时加数据库名
            if (!isOracle)
            {
                result.append(platDbName).append(".");
            }
            // 非MySQL时加用户名
            if (!isMySQL)
            {
                result.append(platDbUserName).append(".");
            }
            result.append(tablename);
        }
        return result.toString();
    }

    /**
     * Accessor pair for groupServiceUtil, exposed under the name util.
     */
    public GroupServiceUtil getUtil()
    {
        return groupServiceUtil;
    }

    public void setUtil(GroupServiceUtil util)
    {
        this.groupServiceUtil = util;
    }

    @Override
    public List<LdapConfig> queryByServerName(String serverName)
    {
        return ldapConfigDao.readByServerName(serverName);
    }

    public void setLdapUserDao(LdapUserDao ldapUserDao)
    {
        this.ldapUserDao = ldapUserDao;
    }

    /**
     * Besides storing the DAO, it backfills every stored configuration that lacks an invalid-time
     * attribute. The configuration's XML is parsed, and if InvalidTime is taken from the
     * directory, the attribute name and the format chosen by dateFormat are saved. A parse result
     * other than 0, or any exception, skips that configuration with a log entry.
     */
    public void setLdapConfigDao(LdapConfigDao ldapConfigDao)
    {
        this.ldapConfigDao = ldapConfigDao;
        // set user invalid time attribute
        List<LdapConfig> ldapConfigs = ldapConfigDao.readAll();
        for (LdapConfig ldapConfig : ldapConfigs)
        {
            // A double negative: the condition is true when the attribute is blank.
            if (!StringUtils.isNotBlank(ldapConfig.getInvalidTimeAttr()))
            {
                try
                {
                    LdapSynConfig syncConfig = new LdapSynConfig();
                    syncConfig.setConfigXml(ldapConfig.getConfigXml());
                    int result = syncConfig.unmarshal();
                    if (result != 0)
                    {
                        log.error("parse xml error, ldap config name is "
                            + ldapConfig.getName());
                        continue;
                    }
                    if (syncConfig.getUserImportRuleTypeMap().get("InvalidTime")
                        .equals("0"))
                    {
                        ldapConfig.setInvalidTimeAttr(syncConfig
                            .getUserImportRuleValueMap().get("InvalidTime"));
                        int dateIndex = Integer.valueOf(syncConfig
                            .getUserImportRuleValueMap().get("dateFormat"));
                        ldapConfig
                            .setInvalidTimeFormat(LdapConfig.USER_INVALID_DATE_ARRAY[dateIndex]);
                        ldapConfigDao.update(ldapConfig);
                    }
                }
                catch (Exception e)
                {
                    log.error("", e);
                }

            }
        }
    }

    public AcmUserMgr getAcmUserMgr()
    {
        return acmUserMgr;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        this.acmUserMgr = acmUserMgr;
    }

    public UserBasicMgr getPlatUserBasicMgr()
    {
        return platUserBasicMgr;
    }

    public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr)
    {
        this.platUserBasicMgr = platUserBasicMgr;
    }

    public UserGroupBaseMgr getUserGroupBaseMgr()
    {
        return userGroupBaseMgr;
    }

    public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr)
    {
        this.userGroupBaseMgr = userGroupBaseMgr;
    }

    public LdapServerDao getLdapServerDao()
    {
        return ldapServerDao;
    }

    public void setLdapServerDao(LdapServerDao ldapServerDao)
    {
        this.ldapServerDao = ldapServerDao;
    }

    public DBUtilDao getDbUtilDao()
    {
        return dbUtilDao;
    }

    public void setDbUtilDao(DBUtilDao dbUtilDao)
    {
        this.dbUtilDao = dbUtilDao;
    }

    public AcmServiceMgr getAcmServiceMgr()
    {
        return acmServiceMgr;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr)
    {
        this.acmServiceMgr = acmServiceMgr;
    }

    public OperationLogMgr getOperationLogMgr()
    {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * Counts UTF-16 chars, so the limit is in chars rather than bytes.
     */
    private static boolean isMaxLength(String value, int max)
    {
        return (value.length() <= max);
    }

    private static boolean isNonEmpty(String value)
    {
        return (value.length() > 0);
    }

    /**
     * An empty value counts as in range. The value is not trimmed, so " 5" fails to parse and
     * counts as out of range, while "5" within 1 to 600 passes.
     */
    private static boolean isInRange(String value, long min, long max)
    {
        // treat empty as default value
        if (value.length() == 0)
        {
            return true;
        }
        long v;
        try
        {
            v = Long.parseLong(value);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
        return (v >= min && v <= max);
    }

    /**
     * emailValidate
     * 
     * @param string
     *            String
     * @return boolean
     */
    public static boolean emailValidate(String string)
    {
        // Whole-string match: word characters in parts separated by -, + or ., then an @, then a
        // domain with at least one dot. A domain without a dot fails.
        if (string == null)
        {
            return false;
        }
        final String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.matches();
    }

    /**
     * phoneValidate
     * 
     * @param string
     *            String
     * @return boolean
     */
    public static boolean phoneValidate(String string)
    {
        // Whole-string match of 1 to 32 characters drawn from digits, whitespace, -, +, ( and ).
        // For example, (01) 234-567 passes and any letter fails.
        if (string == null)
        {
            return false;
        }
        final String regex = "[\\d\\s[-+()]]{1,32}";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(string);
        return m.matches();
    }

    private static boolean isValidOptionalIp(String value)
    {
        return ((value.length() == 0) || (IpMacUtils.isLegalIpV4(value)));
    }

    /**
     * 记录LDAP配置操作日志
     * 
     * @param ldapConfig
     * @param isSuccess
     * @param name
     * @param message
     */
    private void logOperation(LdapConfig ldapConfig, boolean isSuccess,
        String name, String message)
    {
        // Logs as the operator stored on the configuration, with operation type 43 and a success
        // or failure result.
        String operatorIp = ldapConfig.getOperatorIpAddress();
        String operatorName = ldapConfig.getOperatorLoginName();
        this.operationLogMgr.insertLog(operatorName, operatorIp,
            43, isSuccess ? OperationLogMgr.OperationResult.SUCCESS
                : OperationLogMgr.OperationResult.FAILURE, name, message);
    }

    public void setServiceGroupMgr(ServiceGroupMgr serviceGroupMgr)
    {
        this.serviceGroupMgr = serviceGroupMgr;
    }

    // 根据服务组查询ldap配置信息
    @Override
    public List<LdapConfig> queryLdapConfigByServiceGroupId(
        Long[] serviceGroupIds)
    {
        return ldapConfigDao.readByServiceGroupIds(serviceGroupIds);
    }

    @Override
    public LdapConfig queryLdapConfigByDNInfo(Long domainId, String subBaseDN,
        String filter, Integer level)
    {
        return ldapConfigDao.readByDNInfo(domainId, subBaseDN, filter, level);
    }

    @Override
    public void modifyIfSyncingLdapTmpUserFlag()
    {
        // Sets IF_SYNING_LDAP_TMP_USER to 1 on every configuration with IF_SYN_ACCORDING_NEED=1.
        StringBuilder sql = new StringBuilder();

        sql.append("UPDATE TBL_LDAP_CONFIG SET IF_SYNING_LDAP_TMP_USER=1");
        sql.append(" WHERE ");
        sql.append("IF_SYN_ACCORDING_NEED=").append(1);

        dbUtilDao.updateBySql(sql.toString());
    }

    @Override
    public void modifyIfEdit()
    {
        // Same selection as above, setting IF_EDITED to 1.
        StringBuilder sql = new StringBuilder();

        sql.append("UPDATE TBL_LDAP_CONFIG SET IF_EDITED=1");
        sql.append(" WHERE ");
        sql.append("IF_SYN_ACCORDING_NEED=").append(1);

        dbUtilDao.updateBySql(sql.toString());
    }

    @Override
    public void modifyIfEdit(Long id)
    {
        // Marks the configuration with this id. It then passes the same id to
        // queryServerIdByUserGroupId and calls the list form of updateIfEdit with any server ids
        // returned.
        ldapConfigDao.updateIfEdit(id);
        List<Long> serverIds = ldapServerDao.queryServerIdByUserGroupId(id);
        if(serverIds!=null&&serverIds.size()>0){
            ldapConfigDao.updateIfEdit(serverIds);
        }
    }

    @Override
    public List<LdapConfig> queryByIds(List<Long> ids)
    {
        // A null or empty list returns an empty list without a query. Otherwise the ids are joined
        // with commas, so 3, 7 and 9 give "3,7,9".
        if(ids == null || ids.size() == 0)
            return new ArrayList<LdapConfig>();
        StringBuilder idsBuilder = new StringBuilder();
        for(Long id : ids)
        {
            idsBuilder.append(id).append(",");
        }
        idsBuilder.deleteCharAt(idsBuilder.length() - 1);
        return ldapConfigDao.readByIdList(idsBuilder.toString());
    }

    @Override
    public boolean existSynchronizedPolicy(Long[] ids)
    {
        // Joins the ids as "3,7,9" with no trailing comma; a null or empty array passes null to
        // the DAO.
        StringBuilder idsBuilder = new StringBuilder();
        if (ids != null && ids.length > 0)
        {
            for (int j = 0; j < ids.length; j++)
            {
                idsBuilder.append(ids[j].toString());
                if (j+1 <ids.length)
                    idsBuilder.append(",");
            }
            return ldapConfigDao.existSynchronizedPolicy(idsBuilder
                .toString());
        }
        else
        {
            return ldapConfigDao.existSynchronizedPolicy(null);
        }
    }

    public AcmUserServiceMgr getAcmUserServiceMgr()
    {
        return acmUserServiceMgr;
    }

    public void setAcmUserServiceMgr(AcmUserServiceMgr acmUserServiceMgr)
    {
        this.acmUserServiceMgr = acmUserServiceMgr;
    }

    public OnlineMgr getOnlineMgr()
    {
        return onlineMgr;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr)
    {
        this.onlineMgr = onlineMgr;
    }

    public ParameterDao getParameterDao()
    {
        return parameterDao;
    }

    public void setParameterDao(ParameterDao dao)
    {
        // On injection it also brings the version-type parameter in line with
        // CommonUtils.isOEMVersion, 1 if true and 0 otherwise, and updates the row only when it
        // differs. A missing parameter or a non-numeric value is logged and ignored.
        this.parameterDao = dao;

        // 启动时按当前版本类型更新参数IMC_VERSION_TYPE
        try
        {
            Parameter para = dao.readByName("IMC_VERSION_TYPE");
            Integer paraType = Integer.valueOf(para.getValue());
            boolean legal = CommonUtils.isOEMVersion();
            int codeType = legal ? 1 : 0;
            if (codeType != paraType)
            {
                log.info("update version info, value is " + codeType);
                para.setValue(String.valueOf(codeType));
                dao.update(para);
            }
        }
        catch (Exception e)
        {
            log.error("", e);
        }

    }

    public UserAppendDefineMgr getUserAppendDefineMgr()
    {
        return userAppendDefineMgr;
    }

    public void setUserAppendDefineMgr(
        UserAppendDefineMgr userAppendDefineMgr)
    {
        this.userAppendDefineMgr = userAppendDefineMgr;
    }

    public LdapADConfigMgr getLdapADConfigMgr()
    {
        return ldapADConfigMgr;
    }

    public void setLdapADConfigMgr(LdapADConfigMgr ldapADConfigMgr)
    {
        this.ldapADConfigMgr = ldapADConfigMgr;
    }

    /**
     * 内部数据结构。 主要用于同步过程的数据交互。
     */
    final class SyncState
    {
        /**
         * synCount counts the entries processed in this run; syncUser raises it and lowers it
         * again for skipped entries. successCount includes unchanged entries skipped by checksum,
         * and successNewUserCount counts inserted link rows.
         */
        private int synCount;// 本次同步ldap用户数目

        private int successCount;// 本次同步成功ldap用户数目

        private int successNewUserCount;// 本次同步成功新增ldap用户数目

        /**
         * -1 means no format was chosen; fillUserFields then parses with yyyy-MM-dd.
         */
        private int dateFormatIndex = -1;// 日期格式编号

        /**
         * Decimal places of the currency, used only in the CardPrepay error message.
         */
        private int decimals = 0;// 金额小数位数

        /**
         * True unless the switch parameter exists with a value other than 1.
         */
        boolean userSwitchFromServer = true;// 开关

        private LdapServer server;// 选定的ldap服务器

        private LdapSynConfig synConfig;// 配置选项，此处用于同步的用户属性等

        private LdapConfig ldapConfig;// 配置

        /**
         * Every configuration by id, so syncUser can look up the configuration a user last came
         * from.
         */
        private LinkedHashMap<Long, LdapConfig> configMap;// 存储所有ldapConfig

        private LinkedHashMap<Long, String> serverIpMap;// 存储所有ldapServer的IP

        private List<UserAppendDefine> appendDefines;

        private String[] attributeNames;// 同步用户属性列表

        /**
         * Replaced in the constructor by the map from the sync configuration, with UserPWD added.
         */
        private TreeMap<String, String> syncAttributeCouple = new TreeMap<String, String>();

        /**
         * Set by sysLdapConfig from the server after construction, not by the constructor.
         */
        private Integer divideType;

        private String prefix;

        private LdapConfigMgrImpl ldapConfigMgr;

        public SyncState(LdapConfig ldapConfig)
        {
            // Load order matters: the configuration must be among all stored configurations (60430
            // otherwise), then its server among all servers (60400 otherwise).
            this.configMap = new LinkedHashMap<Long, LdapConfig>();
            List<LdapConfig> confs = ldapConfigDao.readAll();
            if (confs != null)
            {
                for (LdapConfig conf : confs)
                {
                    this.configMap.put(conf.getId(), conf);
                }
            }

            if (!this.configMap.containsKey(ldapConfig.getId()))
            {
                throw new AcmException(60430);
            }

            this.server = null;
            this.serverIpMap = new LinkedHashMap<Long, String>();
            List<LdapServer> servers = ldapServerDao.readAll();
            if (servers != null)
            {
                for (LdapServer server : servers)
                {
                    serverIpMap.put(server.getServerId(), server.getServerIp());
                    if (server.getServerId().longValue() == ldapConfig
                        .getServerId().longValue())
                    {
                        this.server = server;
                    }
                }
            }
            if (this.server == null)
            {
                throw new AcmException(60400);
            }

            // Counters on the shared configuration object are zeroed here, so they describe only
            // this run.
            this.ldapConfig = ldapConfig;

            // 重置本次同步的统计数目
            ldapConfig.setLdapSynCount(0); // 本次同步ldap用户数目
            ldapConfig.setLdapSynSuccessCount(0); // 本次同步成功ldap用户数目
            ldapConfig.setLdapSynSuccessNewUserCount(0); // 本次同步成功新增ldap用户数目
            ldapConfig.setLdapSynSuccessStateNoExistCount(0); // 失效用户数

            this.synConfig = new LdapSynConfig();
            synConfig.setConfigXml(ldapConfig.getConfigXml());

            List<String> attribueArray = synConfig.getAttribueArray();
            this.syncAttributeCouple = this.synConfig.getSyncAttribueCouple();
            // One extra slot holds the server's password attribute, so [cn, mail] becomes [cn,
            // mail, <password attribute>].
            this.attributeNames = new String[attribueArray.size() + 1];
            attribueArray.toArray(this.attributeNames);
            this.attributeNames[attribueArray.size()] = this.server
                .getUserPWDAttr();
            this.syncAttributeCouple.put("UserPWD", this.server
                .getUserPWDAttr());

            // When the parameter is missing, the default true stays.
            Parameter parameter = parameterDao.readByName("LDAP_USER_SWITCH_FROM_SERVER");
            if (null != parameter)
            {
                userSwitchFromServer = "1".equals(parameter.getValue());
            }

            // 获取日期格式
            this.dateFormatIndex = -1;
            // A non-numeric dateFormat is logged and leaves the index at -1.
            if (synConfig.getUserImportRuleTypeMap().get("InvalidTime")
                .equals("0"))
            {
                String dateFormat = synConfig
                    .getUserImportRuleValueMap().get("dateFormat");

                try
                {
                    this.dateFormatIndex = Integer.parseInt(dateFormat);
                }
                catch (Exception e)
                {
                    log.error("LdapConfigMgrImpl::sysLdapConfig", e);
                }
            }

            // 获取货币小数位数
            this.decimals = 0;
            // Read only when CamsUtils reports it installed; otherwise the value stays 0.
            if (CamsUtils.camsInstalled())
            {
                this.decimals = CamsUtils.getCurrencyInfoInstance()
                    .getDecimals();
            }
            
            // 初始化用户附加属性列表
            this.appendDefines = userAppendDefineMgr.queryAllUserAppends();

        }

        public final int getSynCount()
        {
            return synCount;
        }

        public final void setSynCount(int count)
        {
            this.synCount = count;
        }

        public final int getSuccessCount()
        {
            return successCount;
        }

        public final void setSuccessCount(int count)
        {
            this.successCount = count;
        }

        public final int getSuccessNewUserCount()
        {
            return successNewUserCount;
        }

        public final void setSuccessNewUserCount(int count)
        {
            this.successNewUserCount = count;
        }

        public final int getDateFormatIndex()
        {
            return dateFormatIndex;
        }

        private void setDateFormatIndex(int index)
        {
            this.dateFormatIndex = index;
        }

        public final int getDecimals2()
        {
            return decimals;
        }

        private void setDecimals(int scl)
        {
            this.decimals = scl;
        }

        public final LdapConfig getLdapConfig()
        {
            return ldapConfig;
        }

        private void setLdapConfig(LdapConfig ldapConfig)
        {
            this.ldapConfig = ldapConfig;
        }

        public final LinkedHashMap<Long, LdapConfig> getConfigMap()
        {
            return configMap;
        }

        private void setConfigMap(LinkedHashMap<Long, LdapConfig> configMap)
        {
            this.configMap = configMap;
        }

        public final LdapServer getServer()
        {
            return server;
        }

        private void setServer(LdapServer server)
        {
            this.server = server;
        }

        public final LdapSynConfig getSynConfig()
        {
            return synConfig;
        }

        private void setSynConfig(LdapSynConfig synConfig)
        {
            this.synConfig = synConfig;
        }

        @SuppressWarnings("unused")
        private LinkedHashMap<Long, String> getServerIpMapInternal()
        {
            return serverIpMap;
        }

        @SuppressWarnings("unused")
        private void setServerIpMap(LinkedHashMap<Long, String> serverIpMap)
        {
            this.serverIpMap = serverIpMap;
        }

        public final List<UserAppendDefine> getAppendDefines()
        {
            return appendDefines;
        }

        private void setAppendDefines(List<UserAppendDefine> appendDefines)
        {
            this.appendDefines = appendDefines;
        }

        public final String[] getAttributeNames()
        {
            return attributeNames;
        }

        private void setAttributeNames(String[] attributeNames)
        {
            this.attributeNames = attributeNames;
        }

        public final Integer getDivideType()
        {
            return divideType;
        }

        public final void setDivideType(Integer divideType)
        {
            this.divideType = divideType;
        }

        public final String getPrefix()
        {
            return prefix;
        }

        public final void setPrefix(String prefix)
        {
            this.prefix = prefix;
        }

        public final boolean isUserSwitchFromServerEnabled()
        {
            return userSwitchFromServer;
        }

        private void setUserSwitchFromServer(boolean userSwitchFromServer)
        {
            this.userSwitchFromServer = userSwitchFromServer;
        }

        public final TreeMap<String, String> getSyncAttributeCouple()
        {
            return syncAttributeCouple;
        }

        private void setSyncAttributeCouple(
            TreeMap<String, String> syncAttributeCouple)
        {
            this.syncAttributeCouple = syncAttributeCouple;
        }
    }

    public DeviceUserDao getDeviceUserDao()
    {
        return deviceUserDao;
    }

    public void setDeviceUserDao(DeviceUserDao dao)
    {
        this.deviceUserDao = dao;
    }

    public LdapServerMgr getLdapServerMgr()
    {
        return ldapServerMgr;
    }

    public void setLdapServerMgr(LdapServerMgr ldapServerMgr)
    {
        this.ldapServerMgr = ldapServerMgr;
    }

    public UserGroupServiceMgr getUserGroupServiceMgr()
    {
        return userGroupServiceMgr;
    }

    public void setUserGroupServiceMgr(UserGroupServiceMgr userGroupServiceMgr)
    {
        this.userGroupServiceMgr = userGroupServiceMgr;
    }

    public BaseDao getAcmBaseDao()
    {
        return acmBaseDao;
    }

    public void setAcmBaseDao(BaseDao acmBaseDao)
    {
        this.acmBaseDao = acmBaseDao;
    }
    
    /**
     * Hex MD5 of the text, encoded with the JVM default charset. A null input gives null, and the
     * 16 digest bytes give 32 lowercase hex characters. A missing algorithm or any other failure
     * is logged and yields null, which makes sysLdapConfig skip the entry.
     */
    private static String md5Summary(String text)
    {
        String result = null;
        if (text == null)
        {
            return result;
        }
        try
        {
            if (md5Digest == null)
            {
                try
                {
                    md5Digest = MessageDigest.getInstance("MD5");
                }
                catch (NoSuchAlgorithmException e)
                {
                    log.error(e, e);
                    return null;
                }
            }

            byte[] md5Bytes = md5Digest.digest(text.getBytes());
            if (md5Bytes == null)
            {
                return null;
            }

            StringBuffer roleSb = new StringBuffer();
            roleSb.append(convertByteArrayToAsciiString(md5Bytes));

            result = new String(roleSb);
        }
        catch (Exception e)
        {
            log.error("", e);
        }

        return result;
    }
    
    /**
     * Lowercase hex with two characters per byte, in byte order; for example, bytes 0x0F and 0xA0
     * give "0fa0". A null array gives null.
     */
    public static String convertByteArrayToAsciiString(byte[] barray)
    {
        if (barray == null)
        {
            return null;
        }
        char[] achars = new char[2];

        int size = barray.length;
        StringBuffer result = new StringBuffer();

        for (int index = 0; index < size; index++)
        {
            // Masking with 0xff turns a negative byte into 0 to 255, so -1 becomes ff rather than
            // a sign-extended value.
            int bindex = barray[index] & 0xff;
            // High nibble first. Values 10 to 15 map to the letters a to f, and 0 to 9 map to
            // their digits.
            achars[0] = (char) (bindex >>> 4);
            if (achars[0] > 9)
            {
                achars[0] = (char) (achars[0] + 'a' - 10);
            }
            else
            {
                achars[0] = (char) (achars[0] + '0');
            }
            achars[1] = (char) (bindex & 0xf);
            if (achars[1] > 9)
            {
                achars[1] = (char) (achars[1] + 'a' - 10);
            }
            else
            {
                achars[1] = (char) (achars[1] + '0');
            }

            result.append(achars);
        }

        return new String(result);
    }
    
}
