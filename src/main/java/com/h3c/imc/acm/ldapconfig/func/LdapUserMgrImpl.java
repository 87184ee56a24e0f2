/*
 * Manages LDAP-bound user accounts: it links existing ACM users to LDAP configurations and unlinks
 * them, lists them, checks logins against an LDAP server or a stored password, and hands a newly
 * authenticated LDAP name one of the waiting accounts with IF_EXIST 4. For a name with no account,
 * ifValidLdapTempUser may call authenticateLdapUser, which searches the eligible servers and
 * records a UserPool entry. changeLdapTempUser then reruns that check, reads the entry, takes over
 * a waiting LdapUser in the same configuration, renames it and its services, and applies licences
 * through useLicense. Data access goes through DAOs injected by setters, plus beans fetched from
 * ServerContext at call time. Most results are integer codes where 0 means success.
 */
package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.LdapCertCa;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.LdapUserQueryCondition;
import com.h3c.imc.acm.entity.NoLdapUserQueryCondition;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldap.func.LdapCertCaMgr;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;
import com.h3c.imc.acm.licence.func.LicenceMgr;
import com.h3c.imc.acm.licence.func.LicenceMgrImpl;
import com.h3c.imc.acm.macbound.func.CompareUserPasswd;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.dao.PlatUserDao;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.NestedRuntimeException;
import org.springframework.transaction.annotation.Transactional;

public class LdapUserMgrImpl implements LdapUserMgr
{
    /**
     * Returned by authenticateLdapUser when the pool entry's server has its status flag off; the
     * negative value keeps it apart from 0 and the other codes this class returns itself.
     */
    public static final Integer LDAP_STATUS_DISABLED = -1;
    
    private LdapUserDao ldapUserDao;
    
    private LdapConfigDao ldapConfigDao;
    
    private LdapServerDao ldapServerDao;
    
    private AcmUserDao acmUserDao;
    
    /**
     * Used only by useLicense to reserve UAM and CAMS licences.
     */
    private LicenceMgr licenceMgr;
    
    /**
     * Runs the raw SQL built in deleteInvalidLdapUser.
     */
    private DBUtilDao dbUtilDao;
    
    /**
     * Used by deleteLdapUser to read the status of the platform user behind an ACM user.
     */
    private PlatUserDao platUserDao;
    
    /**
     * Platform user status that deleteLdapUser refuses to unlink when a user group is given.
     */
    public static final Integer PLAT_USER_STATUS_PRECREATE = 2;

    private static Log logger = LogFactory.getLog(LdapUserMgrImpl.class);

    @Override
    public void addLdapUser(LdapUser ldapUser, String userGroupId)
    {
        // Checks run in this order, so the first one to fail decides the code. The ACM user must
        // exist by name, no LdapUser may exist yet for the given user id, the configuration must
        // exist, and the caller's group must cover the user's group.
        AcmUser acmUser = acmUserDao.readByUserName(ldapUser.getUserName());
        if (acmUser == null)
        {
            throw new AcmException(61000);
        }
        
        LdapUser ldapUser2 = ldapUserDao.readByUserId(ldapUser.getUserId());
        if (ldapUser2 != null)
        {
            throw new AcmException(60404);
        }
        
        LdapConfig ldapConfig = ldapConfigDao
                .readById(ldapUser.getConfigId());
        if (ldapConfig == null)
        {
            throw new AcmException(60400);
        }
        
        // check userGroupId
        Boolean bflag = FuncUtil.checkUserGroup(acmUser.getUserGroupId().toString(), userGroupId);
        if(!bflag){
            throw new AcmException(61000);
        }
               
        try
        {
            // The insert and the flag reset below only happen after all checks pass. The four
            // settings turn off password self-change, password policy and the forced change at
            // next login on the linked account.
            ldapUserDao.insert(ldapUser);
            acmUser.setIfSelfModifyPsd(false);
            acmUser.setIfPsdPolicy(false);
            acmUser.setIfNeedChangeNext(false);
            acmUser.setNextLoginModifyPsd(null);
            acmUserDao.update(acmUser);

        }
        catch (NestedRuntimeException e)
        {
            // A concurrent insert can pass the read check above and still hit the unique index
            // IND_LDAP_USER. That database error, nested two causes deep in the Spring exception,
            // maps to the same code 60404 as the read check, and any other failure is rethrown
            // unchanged.
            if (e.getCause().getCause() instanceof SQLException
                    && e.getCause().getCause().getMessage().contains("IND_LDAP_USER"))
            {
            	throw new AcmException(60404);
            }
            else
            {
                throw e;
            }
        }
    }

    @Override
    public void deleteLdapUser(Long ldapUserId, String userGroup)
    {
        LdapUser ldapUser = ldapUserDao.readByUserId(ldapUserId);
        if (ldapUser == null)
        {
            throw new AcmException(60405);
        }
        // A null userGroup skips every check below and deletes the row at once. With a group
        // given, the linked ACM user must exist, its platform user must not be in pre-create
        // status, and the group check must pass.
        if(null != userGroup)
        {
            AcmUser acmUser = acmUserDao.readById(ldapUser.getUserId());
            if(acmUser == null)
            {
                throw new AcmException(61000);
            }
            
            if(platUserDao.readById(acmUser.getPlatUserId()).getStatus() == PLAT_USER_STATUS_PRECREATE.intValue())
            {
                throw new AcmException(60453);
            }
            //check
            Boolean bflag = FuncUtil.checkUserGroup(acmUser.getUserGroupId().toString(), userGroup);
            if(!bflag){
                throw new AcmException(61017);
            }
        }
        ldapUserDao.delete(ldapUser);
    }

    @Override
    public void modifyLdapUser(LdapUser ldapUser)
    {

    }

    @Override
    public ListResult queryList(LdapUserQueryCondition ladpUserQucond,
            PageCondition pageCondition)
    {
        // Filtering and paging happen entirely in the DAO; this method and the two below add no
        // checks of their own.
        return ldapUserDao.readList(ladpUserQucond, pageCondition);
    }

    @Override
    public ListResult queryNoLdapUserList(NoLdapUserQueryCondition ladpUserQucond,
            PageCondition pageCondition)
    {
        return ldapUserDao.readNoLdapUserList(ladpUserQucond, pageCondition);
    }

    @Override
    public List<LdapUser> queryAll(){
        return ldapUserDao.readAllLdapUser();
    }

	@Override
	public void deleteInvalidLdapUser() {
		// The three stages must run in this order. The platform-table deletes find their rows
		// through TBL_ACM_USER and TBL_LDAP_USER, and the child-table deletes through
		// TBL_LDAP_USER, so deleting either of those earlier would leave the later statements
		// matching nothing.
		StringBuilder buffer = new StringBuilder();
        String sqlText = null;
        try
        {
            // Platform tables are keyed by PLAT_USER_ID, so their rows are found by joining the
            // ACM user to its LdapUser. Only users whose LdapUser has IF_EXIST 4 and whose
            // CONFIG_ID no longer has a TBL_LDAP_CONFIG row are removed.
            String[] tables = new String[]{qualifyTableName(appendUserTable),qualifyTableName(userTable)};
            for (String table : tables)
            {
                buffer.append("DELETE FROM ").append(table)
                .append(" WHERE USER_ID IN (")
                .append("SELECT A.PLAT_USER_ID FROM TBL_ACM_USER A,TBL_LDAP_USER B WHERE A.USER_ID = B.USER_ID")
                .append(" AND B.IF_EXIST=4")
                .append(" AND NOT EXISTS (")
                .append("SELECT ID FROM TBL_LDAP_CONFIG WHERE ID=B.CONFIG_ID))");
                sqlText = buffer.toString();
                dbUtilDao.updateBySql(sqlText);
                // Clearing the builder lets one buffer serve every statement; without it each
                // statement would also carry the text of the ones before it.
                buffer.delete(0, buffer.length());
            }
            
            // delete child tables info
            for (  Map.Entry<String,String> entry : TABLE_RELATION_MAP.entrySet())
            {
                // Each entry gives a child table and its user id column, so for TBL_ACM_SERVICE
                // the condition reads USER_ID=TBL_ACM_SERVICE.USER_ID. HashMap iteration order is
                // unspecified, which does not matter here because these statements depend only on
                // TBL_LDAP_USER.
                buffer.append("DELETE FROM ").append(entry.getKey())
                .append(" WHERE EXISTS (")
                .append("SELECT USER_ID FROM TBL_LDAP_USER WHERE IF_EXIST=4")
                .append(" AND USER_ID=").append(entry.getKey()).append(".")
                .append(entry.getValue())
                .append(" AND NOT EXISTS (SELECT ID FROM TBL_LDAP_CONFIG WHERE ID=TBL_LDAP_USER.CONFIG_ID))");
                sqlText = buffer.toString();
                dbUtilDao.updateBySql(sqlText);
                buffer.delete(0, buffer.length());
            }
            
            // delete tbl_ldap_user
            buffer.append("DELETE FROM TBL_LDAP_USER WHERE IF_EXIST=4")
            .append(" AND NOT EXISTS (SELECT ID FROM TBL_LDAP_CONFIG WHERE ID=TBL_LDAP_USER.CONFIG_ID)");
            // The LdapUser rows go last, once no statement above still needs them to find
            // dependent rows.
            sqlText = buffer.toString();
            dbUtilDao.updateBySql(sqlText);
        }
        catch (Exception e)
        {
            // A failure at any stage is only logged. This method does not roll back statements
            // that already ran, and the caller gets no exception.
            logger.error("delete invalid precreate use error.",e);
        }
	}
	
	
	private String qualifyTableName(String tableName)
    {
        // Prefixes a platform table name with the schema or link that reaches the platform
        // database. Worked cases for TBL_USER: distributed Oracle gives TBL_USER@platdb, and
        // distributed with another type gives [uam2platdblink].platDbName.platDbUserName.TBL_USER.
        // When not distributed, Oracle gives platDbUserName.TBL_USER, type MySQL gives
        // platDbName.TBL_USER, and any other type gives platDbName.platDbUserName.TBL_USER.
        boolean oracle = "Oracle".equals(FuncUtil.getUamDBType());
        boolean sqlServer = "MySQL".equals(FuncUtil.getUamDBType());

        String qualifiedTableName = null;

        StringBuffer schemaTableName = new StringBuffer();
        boolean distributed = true;
        if (FuncUtil.isDistributed())
        {
            if (oracle)
            {
                schemaTableName.append(tableName).append("@")
                        .append(platDbSchema);
            }
            else
            {
                schemaTableName = schemaTableName.append("[");
                schemaTableName.append("uam2platdblink").append("].");
                schemaTableName.append(platDbName).append(".");
                schemaTableName.append(platDbUserName).append(".");
                schemaTableName.append(tableName);
            }
            // Clearing the flag after the distributed branch keeps the second block from adding a
            // second prefix, so exactly one of the two blocks writes the name.
            distributed = false;
        }

        if (distributed)
        {
            if (!oracle)
            {
                schemaTableName.append(platDbName).append(".");
            }
            
            if (!sqlServer)
            {   
                schemaTableName.append(platDbUserName).append(".");
            }
            
            schemaTableName.append(tableName);
        }
        qualifiedTableName = schemaTableName.toString();
        return qualifiedTableName;
    }
	
	@Override
	public int ifValidLdapTempUser(String userName,String password)
	{
	    // Returns 0 when the name passes, 1 when it does not, or the code from
	    // authenticateLdapUser. A name that already belongs to an AcmUser is rejected first with
	    // 1, so the rest only handles names that have no account.
	    StringBuilder hqlBuffer = new StringBuilder();
	    List userList;
	    
	    hqlBuffer.append("from AcmUser a where a.userName = ?");
	    userList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{userName});
        if (userList != null && userList.size() > 0)
        {
            return 1;
        }
	    
        // check if ldapTempUser exists
        hqlBuffer.delete(0, hqlBuffer.length());
        // The pool entry is joined to its server to learn whether that server wants real-time
        // authentication; only the first row is used.
        hqlBuffer.append("select a.userPassword, b.ifRealTimeAuth from UserPool a , LdapServer b where a.serverId=b.serverId and a.userName=?");
        userList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{userName});
        if(userList != null && userList.size() != 0)
        {
            String pwd = (String) ((Object[]) userList.get(0))[0];
            int realTimeFlag = (Integer) ((Object[]) userList.get(0))[1];

            // A pool entry with no stored password, or a server set to real-time authentication,
            // goes back to LDAP; otherwise the stored password is compared with the argument as
            // given. That comparison works because authenticateLdapUser stores the caller's
            // password argument unchanged in the pool entry.
            if (pwd == null || realTimeFlag == 1)
            {
                Integer statusCode = authenticateLdapUser(userName, password);
                logger.info("ldap authenticate result code:" + statusCode);
                return statusCode;
            }

            if (StringUtils.equals(password, pwd))
            {
                return 0;
            }
            else
            {
                return 1;
            }
        }else
        {
            //check if need authenticate now
            ParameterMgr parameterMgr = (ParameterMgr) ServerContext.getRootAppContext().getBean(
                    "acmParameterMgr");
            // With no pool entry, the LDAP_NEED_USER_AUTH_REALTIME parameter decides, and its
            // value must parse as an integer. Value 1 runs the server search in
            // authenticateLdapUser, which also creates the pool entry on success; any other value
            // returns 1.
            Parameter parameter = parameterMgr.queryParameterByName("LDAP_NEED_USER_AUTH_REALTIME");
            Integer flag = Integer.valueOf(parameter.getValue());
            
            if(flag.intValue() == 1)
            {
                Integer statusCode = authenticateLdapUser(userName, password);
                logger.info("ldap need authenticate, result code is "+statusCode);
                return statusCode;
            }else
            {
                return 1;
            }
             
        }
	}

	private Integer authenticateLdapUser(String userName, String password)
	{
	    StringBuilder hqlBuffer = new StringBuilder();
        List userList;
	    
        // Two paths follow. A known pool entry binds directly with its stored DN, while an unknown
        // name is searched for on the eligible servers and, on success, recorded as a new pool
        // entry.
        hqlBuffer.append("from UserPool a where a.userName=?");
        userList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{userName});
        if(userList != null && userList.size() != 0)
        {
            UserPool userPool = (UserPool) userList.get(0);
            LdapServer server = ldapServerDao.readById(userPool.getServerId());
            boolean configStatus = ldapConfigDao.isExistent(userPool.getConfigId());
            // A pool entry whose configuration was deleted, or whose server no longer exists,
            // cannot be authenticated and yields 1.
            if (configStatus == false || server == null)
            {
                logger.info("config is null.");
                return 1;
            }
            else
            {
                String tempUserDn = userPool.getUserDn();
                String serverIp = server.getServerIp();
                String version = server.getServerVersion().toString();
                int port = server.getServerPort().intValue();
                boolean nConnection = server.getStatus();
                
                // DR: only check status.
                Integer standFlag = server.getStandStatus();
                // Stand status 0 switches to the standby address, and with no standby address set
                // the attempt stops with 1. The certificate below is still looked up by the
                // primary address.
                if(standFlag == 0){
                    if(StringUtils.isBlank(server.getStandByIP())){
                        logger.info("StandByIP is null.");
                        return 1;
                    }else{
                        serverIp = server.getStandByIP();
                    }
                }else{
                    serverIp = server.getServerIp();
                }
                
                // Unlike the search path below, a disabled server here ends the whole attempt with
                // LDAP_STATUS_DISABLED instead of moving on to other servers.
                if(!nConnection){
						return LDAP_STATUS_DISABLED;
                }
                
                LdapCertCa ldapCertCa = null;
                if(server.getIfSSL())
                {
                    LdapCertCaMgr ldapCertCaMgr = (LdapCertCaMgr) ServerContext
                            .getRootAppContext().getBean("acmLdapCertCaMgr");
                    ldapCertCa = ldapCertCaMgr.readByCaIp(server.getServerIp());
					if (ldapCertCa == null)
					{
						logger.warn("cert is not imported, server name is "
								+ server.getServerName());
						return 60456;
					}
				}

                // The password argument goes through FuncUtil.decryptData before the bind, so it
                // is expected in the form FuncUtil encrypts.
                Integer authenticate = LdapUtil.authenticate(tempUserDn, serverIp, version, port, FuncUtil.decryptData(password),ldapCertCa);
                return authenticate;
            }
        }else
        {
			// Servers are tried in readAll order, and the first one that both authenticates the
			// user and holds a matching configuration wins. A server that fails any check below is
			// skipped, and if none succeeds the result is 8.
			List ldapServerList = ldapServerDao.readAll();
			logger.info("LdapTempUser not found, name is " + userName);
			for (Iterator iterator = ldapServerList.iterator(); iterator
					.hasNext();) {
				// A server qualifies only with sync type 1, user group sync type 2, status on, a
				// usable address (the standby one when stand status is 0) and at least one
				// configuration with ifSynAccordingNeed 1.
				LdapServer ldapServer = (LdapServer) iterator.next();
				String serverIp = ldapServer.getServerIp();

				//ldap server support user realauth must userGroupSyncType is 2
				if (ldapServer.getSyncType().intValue() != 1
						|| ldapServer.getUserGroupSyncType().intValue() != 2)
				{
					continue;
				}

                if (!ldapServer.getStatus())
                {
                    continue;
                }

                Integer standFlag = ldapServer.getStandStatus();
                if (standFlag == 0) {
                    if (StringUtils.isBlank(ldapServer.getStandByIP())) {
                        continue;
                    } else {
                        serverIp = ldapServer.getStandByIP();
                    }
                } else {
                    serverIp = ldapServer.getServerIp();
                }

                // get base dns
                List baseDnsList = ldapUserDao
                        .readByHql(
                                "from LdapConfig a where a.ifSynAccordingNeed=1 and a.serverId=?",
                                new Object[] { ldapServer.getServerId() });
                if (baseDnsList == null || baseDnsList.size() == 0) {
                    continue;
                }

                UserPool tmpUser = new UserPool();
                String checkUserName = userName;
                
                // A server with divide type 3 only accepts names written prefix/name whose prefix
                // matches its own, ignoring case; any other server rejects names that contain a
                // slash. For CORP/alice against a server with prefix corp, the search uses alice,
                // while the pool entry still stores CORP/alice.
                if(userName.indexOf("/") != -1){
                	// userName start with domain name prefix
                	// if prefix is null.
                	if(ldapServer.getDivideType().intValue() != 3){
                		logger.info("Ldap server prefix not found, name is "
    							+ userName);
                		continue;
                	}
                	// if prefix not equals.
                	if(!ldapServer.getPrefix().equalsIgnoreCase(userName.substring(0, userName.indexOf("/")))){
                		logger.info("Ldap server prefix not equal, name is "
    							+ userName);
                		continue;
                	}
                	
                	checkUserName = userName.substring(userName.indexOf("/")+1);
                }else if(ldapServer.getDivideType().intValue() == 3){
                	// userName has not prefix
                	logger.info("user has not prefix, name is " + userName);
                	continue;
                }

                // A missing certificate for an SSL server skips only that server instead of ending
                // the whole attempt.
                LdapCertCa ldapCertCa = null;
                if(ldapServer.getIfSSL())
                {
                    LdapCertCaMgr ldapCertCaMgr = (LdapCertCaMgr) ServerContext
                            .getRootAppContext().getBean("acmLdapCertCaMgr");
                    ldapCertCa = ldapCertCaMgr.readByCaIp(ldapServer
                            .getServerIp());
					if (ldapCertCa == null)
					{
						logger.warn("cert is not imported, server name is "
								+ ldapServer.getServerName());
						continue;
					}
				}
				
				// This overload searches under the server's base DN with the manager account and
				// fills tmpUser with the DN it finds, which the matching below reads.
				int authenticate = LdapUtil.authenticate(checkUserName,
						serverIp,
						String.valueOf(ldapServer.getServerVersion()),
						ldapServer.getServerPort().intValue(),
						ldapServer.getBaseDn(), ldapServer.getManagerDn(),
						FuncUtil.decryptData(ldapServer.getManagerPasswd()),
						ldapServer.getUserNameAttr(),
						FuncUtil.decryptData(password), tmpUser, ldapCertCa);
                logger.info("ldap auth, the result is " + authenticate);

                if (authenticate == 0) {
                    for (ListIterator configIterator = baseDnsList.listIterator(); configIterator
                            .hasNext();) {
                        LdapConfig ldapConfig = (LdapConfig) configIterator.next();
                        // Both DNs are normalised before the suffix test: semicolons become
                        // commas, then each is trimmed and lowercased. Example: user DN
                        // cn=alice,ou=staff,dc=ex,dc=com matches sub base DN
                        // OU=Staff;DC=ex;DC=com, so the user takes that configuration's id, server
                        // and user group.
                        String subDn = ldapConfig.getSubBaseDn()
                                .replaceAll(";", ",").trim().toLowerCase();
                        String userDn = tmpUser.getUserDn().replaceAll(";", ",")
                                .trim().toLowerCase();
                        logger.info("subDn is " + subDn + ", userDn is "
                                + userDn);
                        if (userDn.endsWith(subDn)) {
                            tmpUser.setConfigId(ldapConfig.getId());
                            tmpUser.setServerId(ldapConfig.getServerId());
                            tmpUser.setUserGroupId(String.valueOf(ldapConfig
                                    .getUserGroupId()));
                            tmpUser.setUserName(userName);
                            tmpUser.setUserPassword(password);
                            // The inserted pool entry is what later calls to ifValidLdapTempUser
                            // and changeLdapTempUser find by name.
                            ldapUserDao.insertTempUser(tmpUser);
                            
                            return 0;                
                        }
                    }
                }
			}

            return 8;
		}
	}
	
    @Override
    public int loginAsLdapAcmUser(String userName, String password)
    {
        // check if userName is in acmuser.
        AcmUser acmUser = acmUserDao
                .readAcmUserBasicInfoByUserName(userName);
        if (acmUser == null)
        {
            logger.info("acmuser is null.");
            return 62853;
        }

        // check if the acm user is an ldap user, if yes, get userDn from
        // ldapuser.
        LdapUser ldapUser = queryLdapUserById(acmUser.getUserId());
        if (ldapUser == null)
        {
            logger.info("ldapUser is null.");
            return 60405;
        }

        // check the ldap config is ok ?
        LdapConfig ldapConfig = ldapConfigDao
                .readById(ldapUser.getConfigId());
        if (ldapConfig == null)
        {
            logger.warn("ldapConfig is null.");
            return 62407;
        }

        LdapServer server = ldapServerDao.readById(ldapConfig
                .getServerId());
        if (server == null)
        {
            return 60400;
        }
        String tempUserDn = ldapUser.getUserDn();
        int ifExist = ldapUser.getIfExist();
        String pwd = ldapUser.getUserPassword();
        String serverIp = server.getServerIp();
        String version = server.getServerVersion().toString();
        int port = server.getServerPort().intValue();
        String baseDn = server.getBaseDn();
        String managerDn = server.getManagerDn();
        String managerPasswd = FuncUtil.decryptData(server.getManagerPasswd());
        String userNameAttr = server.getUserNameAttr();
        boolean nConnection = server.getStatus().booleanValue();
        Integer ifRealTimeAuth = server.getIfRealTimeAuth();
        Integer standFlag = server.getStandStatus();

        // IF_EXIST 3 is refused with 60405 before any address or password check.
        if (ifExist == 3)
        {
            return 60405;
        }

        // DR: only check status.
        if (standFlag == 0)
        {
            // The standby check comes before the stored-password check, so stand status 0 with no
            // standby address returns 60407 even when the stored password would match.
            if (StringUtils.isBlank(server.getStandByIP()))
            {
                return 60407;
            }
            else
            {
                serverIp = server.getStandByIP();
            }
        }
        else
        {
            serverIp = server.getServerIp();
        }

        // not realtime auth in wizard, or the server is not connected: check the stored password.
        if (pwd != null && (ifRealTimeAuth.intValue() != 1 || nConnection == false))
        {
            // The stored password is decrypted first. A value starting with { is checked through
            // CompareUserPasswd.verifyPassword, anything else by exact string comparison, and a
            // mismatch gives 62435. A disconnected server with no stored password falls through to
            // 60407 below.
            String tmpPwd = FuncUtil.decryptData(pwd);
            if (tmpPwd.startsWith("{"))
            {
                if (!CompareUserPasswd.verifyPassword(tmpPwd, password))
                {
                    return 62435;
                }
                else
                {
                    return 0;
                }
            }
            else if (tmpPwd.compareTo(password) != 0)
            {
                return 62435;
            }
            else
            {
                return 0;
            }
        }

        if (nConnection == false)
        {
            logger.error("nConnection is 0");
            return 60407;
        }
       
        // realtime auth.
        int resultCode = 0;
        
        // get ldap certificate.
        LdapCertCa ldapCertCa = null;
        // As in authenticateLdapUser, the certificate is looked up by the primary address even
        // when the standby address is in use.
        if (server.getIfSSL())
        {
            LdapCertCaMgr ldapCertCaMgr = (LdapCertCaMgr) ServerContext
                    .getRootAppContext().getBean("acmLdapCertCaMgr");
            ldapCertCa = ldapCertCaMgr.readByCaIp(server.getServerIp());
			if (ldapCertCa == null)
			{
				logger.warn("cert is not imported, server name is "
						+ server.getServerName());
				return 60456;
			}
		}

        // if userDn is not null, not need to search baseDn.
        if (tempUserDn == null || "null".equals(tempUserDn) || "".equals(tempUserDn))
        {
            // The literal string null counts as no DN, like null or empty, and then the user is
            // searched by name under the base DN with the manager account. Here the password is
            // passed as received, without the decryptData step used in authenticateLdapUser.
            resultCode = LdapUtil.authenticate(userName, serverIp, version, port,
                    baseDn, managerDn, managerPasswd, userNameAttr, password, null,ldapCertCa);
        }
        else
        {
            resultCode = LdapUtil.authenticate(tempUserDn, serverIp, version, port, password,ldapCertCa);
        }

        return resultCode;
    }
    
	/**
	 * Turns a validated temporary ldap user into one of the precreated ldap accounts.
	 * Returns 0 on success, otherwise a non-zero result code.
	 */
	@Override
	@Transactional
	public int changeLdapTempUser(String userName,String password){
	    StringBuilder hqlBuffer = new StringBuilder();
	    
	    // The validity check runs first and may itself create, through the server search in
	    // authenticateLdapUser, the pool entry read next; any non-zero result is returned
	    // unchanged.
	    int statusCode = ifValidLdapTempUser(userName,password);
	    if (statusCode != 0)
        {
	        return statusCode;
        }
	    
	    // check if ldapTempUser exists
	    hqlBuffer.append("from UserPool a where a.userName=?");
	    List userList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{userName});
	    if(userList == null || userList.size() == 0)
        {
            return 1;
        }else
        {
            UserPool user = (UserPool) userList.get(0);
            hqlBuffer.delete(0, hqlBuffer.length());
            hqlBuffer.append("from LdapUser a where a.ifExist=? and a.configId=?");
            // Candidates are LdapUser rows with IF_EXIST 4 in the same configuration as the pool
            // entry; without one there is no account to take over and the result is 1.
            List ldapUserList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{Integer.valueOf(4), user.getConfigId()});
            if(ldapUserList == null || ldapUserList.size() == 0){
                return 1;
            }
        
        //trans ldapUser to acmUser.
        LdapUser ldapUser = (LdapUser) ldapUserList.get(((ldapUserList.size()+0)-1)/2);
        AcmUser acmUser = ldapUserDao.readById(AcmUser.class, ldapUser.getUserId());
        acmUser.setStatus(AcmUser.USER_STATUS_NORMAL);
        acmUser.setUserCreateTime(new Date());
        acmUser.setLastUsingTime(new Date());
        acmUser.setUserName(userName.toLowerCase());
        acmUser.setFullName(userName.toLowerCase());
        
        // The templates of the account's active services (status 1) feed useLicense, which runs
        // before the update, so the account is only written once the licences were applied.
        List st = ldapUserDao.readByHql("from AcmServiceTemplate a where EXISTS (select b.servTemplateId from AcmService b where b.acmUser.userId="
            + acmUser.getUserId() + " and b.status=1 and a.serviceTemplateId=b.servTemplateId)");
        Set<AcmServiceTemplate> netServiceTemplates=new HashSet();
        netServiceTemplates.addAll(st);
        
        useLicense(acmUser,netServiceTemplates);
        //check successful, then update acmuser.
        ldapUserDao.update(acmUser);
        
        // The account moves from IF_EXIST 4 to 2, so it is no longer offered as a candidate, and
        // takes the DN, password and domain name recorded in the pool entry.
        ldapUser.setIfExist(2);
        ldapUser.setUserDn(user.getUserDn());
        ldapUser.setUserName(userName.toLowerCase());
        ldapUser.setUserPassword(user.getUserPassword());
        ldapUser.setUserDomainName(user.getUserDomainName());
        ldapUserDao.insertOrUpdate(ldapUser);
        
        hqlBuffer.delete(0, hqlBuffer.length());
        hqlBuffer.append("from AcmService a where a.acmUser.userName=? and a.status=?");
        
        // The query matches the new lowercased name, so it relies on the renamed AcmUser written
        // above being visible in the same transaction.
        List serviceList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{userName.toLowerCase(), Integer.valueOf(1)});
        if(serviceList != null)
            {
            for (Iterator iterator = serviceList.iterator(); iterator.hasNext();)
            {
                AcmService acmService = (AcmService) iterator.next();
                String serviceName = acmService.getServiceName();
                // A service name with exactly one @ keeps its suffix, so pre001@isp becomes
                // alice@isp for user Alice; a name with no @ or with several becomes just the new
                // name.
                String[] splits = serviceName.split("@");
                if(splits.length == 2)
                {
                    serviceName = userName.toLowerCase()+"@"+splits[1];
                }else
                {
                    serviceName = userName.toLowerCase();
                }

                acmService.setServiceName(serviceName);
                ldapUserDao.update(acmService);
            }
        }
        }
        
        return 0;
	}
	
    public void useLicense(AcmUser acmUser,
            Set<AcmServiceTemplate> netServiceTemplate) {

        int _safeTypeNumber = 0;
        for (AcmServiceTemplate nst : netServiceTemplate) {

            if (nst.isUsedSafeStrategy()) {
                _safeTypeNumber = 1;
                break;
            }
        }

        // The names anonymous and computer, in any case, set these marks; only the anonymous mark
        // changes the counts below.
        if ("anonymous".equalsIgnoreCase(acmUser.getUserName()))
            acmUser.setAnonymous(true);
        if ("computer".equalsIgnoreCase(acmUser.getUserName()))
            acmUser.setComputer(true);

        if (_safeTypeNumber != 0 && acmUser.isAnonymous()
                && acmUser.getOnlineLimit() != null
                && acmUser.getOnlineLimit() != 0) {

            int _onlineNumber = acmUser.getOnlineLimit();

        }

        // One UAM licence is applied per account. The exception is an anonymous account without a
        // registered EIA licence, which takes its online limit, or 255 when the limit is null or
        // 0: limit 50 applies 50, and limit 0 applies 255.
        int applyNumber = 1;
        if (acmUser.isAnonymous()
                && !LicenceMgrImpl.isRegEIALicense()) {

            if (acmUser.getOnlineLimit() != null
                    && acmUser.getOnlineLimit() != 0) {
                applyNumber = acmUser.getOnlineLimit();
            } else {
                applyNumber = 255;
            }

        }

        licenceMgr.applyUamLicence(applyNumber);

        // CAMS licences are applied only when CAMS is installed and at least one template's fee
        // strategy is not FREE_USER_FLAG, so an empty template set applies none. The anonymous
        // count follows the same limit-or-255 rule, without the EIA check.
        if (CamsUtils.camsInstalled()) {
            int prepareCamsLicence = 0;

            // a cams licence is needed only if some template is not free of charge
            for (AcmServiceTemplate nst : netServiceTemplate) {

                if (!StrategyConstants.FREE_USER_FLAG.equals(nst
                        .getFeeStrategyId())) {
                    prepareCamsLicence = 1;
                    break;
                }
            }
            if (prepareCamsLicence != 0) {
                int camsLicenseNumber = 1;
                if (acmUser.isAnonymous()) {
                    if (acmUser.getOnlineLimit() != null
                            && acmUser.getOnlineLimit() != 0) {
                        camsLicenseNumber = acmUser.getOnlineLimit();
                    } else {
                        camsLicenseNumber = 255;
                    }
                }

                licenceMgr.applyCamsLicence(camsLicenseNumber);
            }
        }
    }
	
	@Override
	public LdapUser queryLdapUserById(Long userId){
	    return ldapUserDao.readByUserId(userId);
	}

	@Override
	public Long ifLdapUser(String userName)
	{
		// returns the ldap user id of the named acm user, or null if it is no ldap user
		StringBuilder hqlBuffer = new StringBuilder();
		hqlBuffer.append("select a.id from LdapUser a , AcmUser b"
				+ " where a.userId = b.userId and b.userName = ?");
		List userList = ldapUserDao.readByHql(hqlBuffer.toString(), new Object[]{userName});
		if (userList == null || userList.size() <= 0)
		{
		    return null;
		}
		Long user = (Long) userList.get(0);
		return user;
	}
	
	/**
	 * These getters expose the injected DAOs; the setters below fill them, along with the licence
	 * manager and the platform database names.
	 */
	public PlatUserDao getPlatUserDao(){
	    return platUserDao;
	}
	
	public LdapConfigDao getLdapConfigDao()
	{
	    return ldapConfigDao;
	}
	
	public LdapUserDao getLdapUserDao(){
	    return ldapUserDao;
	}
	
	public DBUtilDao getDbUtilDao(){
        return dbUtilDao;
    }
	
    /**
     * platDbSchema is the name that qualifyTableName appends after @ for distributed Oracle. The
     * two table names are the platform tables that deleteInvalidLdapUser cleans first.
     */
    private static final String platDbSchema = "platdb";
    private static final String appendUserTable = "TBL_USER_APPEND";
    private static final String userTable = "TBL_USER";
    
    /**
     * Read from FuncUtil when the instance is built; the setters below can replace them, and
     * qualifyTableName reads them on each call.
     */
    private String platDbName = FuncUtil.getPlatDBName();
    private String platDbUserName = FuncUtil.getPlatDBUserName();
    
    /**
     * Maps each child table cleaned by deleteInvalidLdapUser to the column that holds its user id;
     * every value here is USER_ID.
     */
    public static final Map<String, String> TABLE_RELATION_MAP = new HashMap<String, String>();
    static 
    {
    	TABLE_RELATION_MAP.put("TBL_ACM_USER", "USER_ID");
    	TABLE_RELATION_MAP.put("TBL_ACM_SERVICE", "USER_ID");
    	TABLE_RELATION_MAP.put("TBL_USER_PRODUCTS", "USER_ID");
    	TABLE_RELATION_MAP.put("TBL_USER_BALANCE", "USER_ID");
    }
    
    public void setLdapUserDao(LdapUserDao ldapUserDao)
    {
        this.ldapUserDao = ldapUserDao;
    }

    public void setLdapConfigDao(LdapConfigDao ldapConfigDao)
    {
        this.ldapConfigDao = ldapConfigDao;
    }

    public void setLdapServerDao(LdapServerDao ldapServerDao)
    {
        this.ldapServerDao = ldapServerDao;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao)
    {
        this.acmUserDao = acmUserDao;
    }

    public void setDbUtilDao(DBUtilDao dbUtilDao)
    {
        this.dbUtilDao = dbUtilDao;
    }
    
    public void setPlatUserDao(PlatUserDao platUserDao)
    {
        this.platUserDao = platUserDao;
    }
    public void setPlatDbName(String platDbName){
        this.platDbName = platDbName;
    }
    
    public void setPlatDbUserName(String platDbUserName){
        this.platDbUserName = platDbUserName;
    }

    public void setLicenceMgr(LicenceMgr licenceMgr)
    {
        this.licenceMgr = licenceMgr;
    }
}
