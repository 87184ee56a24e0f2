package com.h3c.imc.acm.ldap.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUserGroup;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldap.mng.LdapConnection;
import com.h3c.imc.acm.ldap.mng.LdapEnvironment;
import com.h3c.imc.acm.ldap.mng.LdapOperationsMng;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.faces.entity.OperateResult;
import com.h3c.imc.plat.PlatformException;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * @see com.h3c.imc.acm.ldap.func.LdapServerMgr
 */
public class LdapServerMgrImpl implements LdapServerMgr {

    /**
     * Static, so the value is a total across every instance and every sync since the setter last
     * assigned it. syncUserGroups and queryOusearch each add one for every user group they create.
     */
    public static int getAddSuccess() {
        return addSuccess;
    }

    public static int getAddFailure() {
        return addFailure;
    }

    /**
     * The setters are the only way this class resets a counter. The increments in the sync methods
     * only ever add to the current value, so a caller that wants per-run figures must set 0 before
     * the run.
     */
    public static void setAddSuccess(int addSuccess) {
        LdapServerMgrImpl.addSuccess = addSuccess;
    }

    public static void setAddFailure(int addFailure) {
        LdapServerMgrImpl.addFailure = addFailure;
    }

    public static int getConnectFailure() {
        return connectFailure;
    }
    public static void setConnectFailure(int connectFailure) {
        LdapServerMgrImpl.connectFailure = connectFailure;
    }
    /**
     * All three counters are plain static ints rather than instance fields, so two syncs running
     * at the same time add into the same totals.
     */
    private static int addSuccess;
    /**
     * Raised when a group name is longer than 32 characters, matches the ungrouped name ignoring
     * case, cannot be read back after adding, or makes addUserGroup throw PlatformException.
     */
    private static int addFailure;
    /**
     * Raised when syncUserGroups cannot connect or gets AcmException or NamingException while
     * doing so, and each time a search in queryOusearch fails with AcmException.
     */
    private static int connectFailure;

    private DBUtilDao dbUtilDao;
    /**
     * The key is mapped to true in the extend-info map of every user group that this class adds or
     * deletes through userGroupBaseMgr.
     */
    public static final String EXTENDEINFO_KEY = "LDAP";

    public void setServiceGroupMgr(ServiceGroupMgr serviceGroupMgr) {
        this.serviceGroupMgr = serviceGroupMgr;
    }

    public ServiceGroupMgr getServiceGroupMgr() {
        return serviceGroupMgr;
    }

    private ServiceGroupMgr serviceGroupMgr;

    

    /**
     * These two attribute names are the only attributes requested by the OU searches, and are the
     * keys read back from each result map.
     */
    private static final String distinguishedNameAttr = "distinguishedName";

    private static final String ouAttr = "ou";

    private static StringManager stringManager = StringManager
    .getManager("com.h3c.imc.acm");
    /**
     * Read once, when the class loads, from the resource key. Any directory name equal to it
     * ignoring case is refused as a group name, both at the root and at every OU level.
     */
    private static final String ungroupName = stringManager.getString("service.group.ungroup");

    private UserGroupBaseMgr userGroupBaseMgr;

    /**
     * Matches entries that are organizationalUnit with some ou value, or any entry with some o
     * value.
     */
    private static final String ouFilter = "(|(&(objectclass=organizationalUnit)(ou=*))(o=*))";

    /**
     * Appended after every message by writeLine, so the log stream gets Windows-style line ends
     * whatever the platform.
     */
    private static final String lineSeparator = "\r\n";
    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    private Log log = LogFactory.getLog(LdapServerMgrImpl.class);

    private LdapConfigMgr ldapConfigMgr;

    private OperateResult optResult = new OperateResult();

    private LdapServerDao ldapServerDao;

    private AcmUserDao acmUserDao;

    public OperateResult getOptResult() {
        return optResult;
    }

    public void setOptResult(OperateResult optResult) {
        this.optResult = optResult;
    }

    public AcmUserDao getAcmUserDao() {
        return acmUserDao;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao) {
        this.acmUserDao = acmUserDao;
    }

    private OperationLogMgr operationLogMgr = null;

    public OperationLogMgr getOperationLogMgr() {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * {@inheritDoc}
     */
	@Override
	public List<String> modifyLdapServerPwd(List<Long> serverIdList,
			String password) {
		// Splits the ids into sublists of at most 1000, and each sublist becomes one DAO call. For
		// example, 2500 ids give sublists of 1000, 1000 and 500, so there are three updates, and
		// the returned DNs are concatenated in that order.
		List<List<Long>> serverIDSub = FuncUtil.splitList(serverIdList, 1000);
		List<String> dnList = new ArrayList<String>();
		for (List<Long> serverIdSub : serverIDSub) {
			int serverIdSize = serverIdSub.size();
			// Skips empty sublists, so an empty id list makes no DAO call and returns an empty
			// list. The password goes to the DAO exactly as received.
			if (serverIdSize > 0) {
				dnList.addAll(ldapServerDao.updateLdapServerPwd(serverIdSub,
						password));
			}
		}
		return dnList;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void addLdapServer(LdapServer server) {
        // check the ldapServerName is exist
        if (null != ldapServerDao.readByName(server.getServerName())) {
            // The checks below run in order, and the first failure throws before anything is
            // written. Defaults are set on the caller's object as the code reaches them, so a
            // rejected object may already carry some of them.
            throw new AcmException(60401);
        }

        // Only for divide type 3 must the prefix be unused. Any existing server read by the same
        // prefix rejects the new one.
        if (server.getDivideType().intValue() == 3) {
        	List<LdapServer> serverList = ldapServerDao.readByPrefix(server.getPrefix());
        	if (serverList != null && serverList.size() > 0) {
        		throw new AcmException(60474);
        	}
        }

        if (null == server.getSyncType()) {
            server.setSyncType(1);
        }
        
        // A null, empty or all-whitespace password attribute is replaced by "userPassword". A
        // value with only leading or trailing spaces is kept untrimmed.
        if (server.getUserPWDAttr() == null || 
        		"".equals(server.getUserPWDAttr()) || 
        		"".equals(server.getUserPWDAttr().trim()) ||
        		server.getUserPWDAttr().trim() == null) {
        	server.setUserPWDAttr("userPassword");
        }
        
        // check the ip and basedn had connected by other server
        List<LdapServer> serverList1 = ldapServerDao.readByIp(server
                .getServerIp());
        
        // Maps each existing server at this IP to its base DN with semicolons, commas and spaces
        // removed. For example, "dc=a, dc=b" and "dc=a;dc=b" both become "dc=adc=b", so they count
        // as the same DN; letter case is left as is.
        Map<Long, String> serverIdDN = new HashMap<Long, String>();

        for (LdapServer ldapserver : serverList1) {
			serverIdDN.put(ldapserver.getServerId(), ldapserver.getBaseDn().replaceAll(";", "").replaceAll(",", "").replaceAll(" ", ""));
		}

        // A second server at the same IP with an equivalent base DN is refused. The IP is matched
        // by whatever readByIp does with the string.
        if (serverIdDN.containsValue(server.getBaseDn().replaceAll(";", "").replaceAll(",", "").replaceAll(" ", ""))) {
            throw new AcmException(60402);

        }
		// A missing switch interval defaults to 24.
		if (null == server.getSwitchInterval()) {
			server.setSwitchInterval(24);
		}			
   	
		// A stand status of 0 means the standby IP is the active address (see isConnected), so it
		// must not be blank.
		if (server.getStandStatus().intValue() == 0
				&& StringUtils.isBlank(server.getStandByIP())) {
			throw new AcmException(60413);
		}
        
        // Auto switching also needs a standby IP. getAutoSwitch is unboxed here, so it must be
        // non-null.
        if (StringUtils.isBlank(server.getStandByIP()) && server.getAutoSwitch()) {
        	throw new AcmException(60442);
        } 
        if (StringUtils.isNotBlank(server.getStandByIP()) && server.getServerIp().equals(server.getStandByIP())) {
        	throw new AcmException(60441);
        } 
    	if (server.getStandStatus().intValue() == 0) {
        	//record the switch time
        	Timestamp curDate = dbUtilDao.getDbCurDate();
        	// When the server starts on the standby address, the switch time is taken from the
        	// database clock rather than the JVM clock.
        	server.setSwitchTime(new Date(curDate.getTime()));
        }
        
        if (null == server.getIfRealTimeAuth()) {
        	server.setIfRealTimeAuth(1);
        }
       
   	    //encrypt the managerpassword
   	    String decryptPwd = FuncUtil.encryptData(server.getManagerPasswd());
   	    // The caller supplies the manager password in plain text, and it is stored encrypted.
   	    // queryLdapServerById reverses this when reading.
   	    server.setManagerPasswd(decryptPwd);
   	    
        // write to db
        ldapServerDao.insert(server);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteLdapServer(Long serveId, String opUser, String opIp) {
        // read form db
        LdapServer server = ldapServerDao.readById(serveId);
        // Deletion order: refuse if missing, refuse if any LDAP configuration still references the
        // id, delete the server row, then clean up its groups.
        if (null == server){
            throw new AcmException(60400);
        }
        
        // All configurations are loaded and scanned in memory. A match compares the Long id with
        // equals, so the config's server id must hold the same value and type.
        List<LdapConfig> configs = ldapConfigMgr.queryAllLdapConfig();
        
        for (LdapConfig ldapConfig : configs) {
			if (serveId.equals(ldapConfig.getServerId())) {
				  throw new AcmException(60440);
			}
		}
        
        // delete from db
        ldapServerDao.delete(server);
        
        // Groups are removed only for user group sync type 1. This runs after the server row is
        // gone, and deleteUserGroups reads the group ids by server id from the mapping table, not
        // from the server row.
        if(server.getUserGroupSyncType().intValue() == 1) {
        	// delete user group from db
        	deleteUserGroups(server.getServerId(), opUser, opIp);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void modifyLdapServer(LdapServer server) {
        // read form db
    	LdapServer ldapServer = ldapServerDao.readById(server.getServerId());
        // Follows the same validation as addLdapServer, but reads the stored record to keep the
        // sync type and to decide the switch time.
        if (null == ldapServer){
            throw new AcmException(60400);
        }

        //check the serverip and basedn had exist in other server
        List<LdapServer> serverList1 = ldapServerDao.readByIp(server.getServerIp());
        
        Map<Long, String> serverIdDN = new HashMap<Long, String>();

        for (LdapServer ldapserver : serverList1) {
			serverIdDN.put(ldapserver.getServerId(), ldapserver.getBaseDn().replaceAll(";", "").replaceAll(",", "").replaceAll(" ", ""));
		}

        // Unlike add, the match is ignored when the edited server's own id is among the servers at
        // that IP, so re-saving a server with its unchanged IP and DN passes.
        if (serverIdDN.containsValue(server.getBaseDn().replaceAll(";", "").replaceAll(",", "").replaceAll(" ", "")) 
        		&& (!serverIdDN.containsKey(server.getServerId()))) {
            throw new AcmException(60402);

        }
        
        // The sync type is always copied from the stored record, so any value the caller put in
        // the object is discarded.
        server.setSyncType(ldapServerDao.readById(server.getServerId()).getSyncType());
        
        //check whether there is a default value when the time is null
        if (null == server.getSwitchInterval()) {
			server.setSwitchInterval(24);
		}	
        
        // The password attribute default is applied only when the server type equals 0. Other
        // types keep a blank or null value.
        if (server.getServerType().equals(0) && 
        		(server.getUserPWDAttr() == null || 
        		"".equals(server.getUserPWDAttr()) || 
        		"".equals(server.getUserPWDAttr().trim()) ||
        		server.getUserPWDAttr().trim() == null)) {
        	server.setUserPWDAttr("userPassword");
        }
        
      //check Ldap Server is ActiveStandby	
		if (server.getStandStatus().intValue() == 0
				&& StringUtils.isBlank(server.getStandByIP())) {
			throw new AcmException(60413);
		}
        
        if (StringUtils.isBlank(server.getStandByIP()) && server.getAutoSwitch()) {
        	throw new AcmException(60442);
        }
        if (StringUtils.isNotBlank(server.getStandByIP()) && server.getServerIp().equals(server.getStandByIP())) {
        	throw new AcmException(60441);
        } 
        
        
        LdapServer server1 = ldapServerDao.readById(server.getServerId());
        // The switch time changes only when the stand status changes. Switching to 0 stamps the
        // database time, switching away from 0 clears it, and an unchanged status keeps whatever
        // switch time the caller's object carries.
        if(!server1.getStandStatus().equals(server.getStandStatus())){
        	if(server.getStandStatus().intValue() == 0){
        		//record the switch time
        		Timestamp curDate = dbUtilDao.getDbCurDate();
        		server.setSwitchTime(new Date(curDate.getTime()));
        	}else{
        		server.setSwitchTime(null);
        	}
        
        }
        
        if (null == server.getIfRealTimeAuth()) {
        	server.setIfRealTimeAuth(1);
        }
        
        //encrypt the managerpassword
   	    String decryptPwd = FuncUtil.encryptData(server.getManagerPasswd());
   	    // As in add, a plain-text password is expected, because it is encrypted again before the
   	    // update.
   	    server.setManagerPasswd(decryptPwd);
        
        // write to db
            ldapServerDao.update(server);
    }

    @Override
    public List<LdapServer> queryAllLdapServer() {
        return ldapServerDao.readAll();
    }

    @Override
    public List<LdapServer> queryLdapServerByServGrpId(Long servGrpId) {
        // A null group id is treated as the ungrouped service group.
        if (servGrpId == null){
            servGrpId = ServiceGroup.INIT_UNGROUP_ID;
        }

        return ldapServerDao.readByServGrpId(servGrpId);
    }

    @Override
    public ListResult<LdapServer> queryLdapServerByCondition(QueryInfo query) {
        // A null query gives an empty result with total 0 instead of a DAO call.
        if(query == null){
            return new ListResult<LdapServer>(new ArrayList<LdapServer>(),0L);
        }
        return ldapServerDao.readLdapServerByCondition(query);
    }

    @Override
    public List<LdapServer> queryLdapServerByServGrpId(Long[] servGrpIdArray) {
        if (null == servGrpIdArray || servGrpIdArray.length <= 0){
            return new ArrayList<LdapServer>();
        }
        return ldapServerDao.readByServGrpId(servGrpIdArray);
    }

    @Override
    public List<LdapServer> queryLdapServerByIdList(List<Long> serverIdList) {
        // Builds a comma-separated id string for the DAO. For example, [5, 9] becomes "5,9,", and
        // deleting the last character gives "5,9". The empty case returns early, so there is
        // always a trailing comma to remove.
        if (null == serverIdList || serverIdList.size() == 0){
            return new ArrayList<LdapServer>();
        }

        StringBuilder condition = new StringBuilder();
        for (Long id : serverIdList) {
            condition.append(id).append(",");
        }

        condition.deleteCharAt(condition.length() - 1);

        return ldapServerDao.readByIdList(condition.toString());
    }

    @Override
    public LdapServer queryLdapServerById(long serverId) {
        // read from db
        LdapServer ldapServer = ldapServerDao.readById(serverId);
        // A missing record throws 60400, so callers never get null back.
        if (null== ldapServer){
              throw new AcmException(60400);
        }

        //input the decryptPwd
        String decryptPwd = FuncUtil.decryptData(ldapServer.getManagerPasswd());
        // The returned object holds the decrypted password. Saving it back through
        // modifyLdapServer encrypts it again.
        ldapServer.setManagerPasswd(decryptPwd);
        //set service group name
        ServiceGroup servGroup = serviceGroupMgr.queryServiceGroupById(ldapServer.getServiceGroupId());
        // The service group name is filled in for display, and a null service group from the
        // manager would fail here.
        ldapServer.setServiceGroupName(servGroup.getName());
        return ldapServer;
    }

    /**
     * Besides storing the DAO, the setter converts stored numeric IPs to strings for every server
     * and LDAP user group whose IP string is blank and whose numeric IP is non-zero, so the DAO
     * must be ready to read and update when it is injected.
     */
    public void setLdapServerDao(LdapServerDao ldapServerDao) {
        this.ldapServerDao = ldapServerDao;
        List<LdapServer> list = this.ldapServerDao.readAll();
        for(LdapServer ls : list){
        	if(StringUtils.isBlank(ls.getServerIp()) && ls.getMasterIp() != null && 
        			ls.getMasterIp() != 0L){
        		 ls.setServerIp(FuncUtil.convertLongValueToStringIP(ls.getMasterIp()));
        		 // The standby IP is converted only inside the server-IP branch. A record whose
        		 // server IP is already set keeps a blank standby IP even if a numeric backup IP
        		 // exists.
        		 if(StringUtils.isBlank(ls.getStandByIP()) && ls.getBackupIP() != null && 
        		 		ls.getBackupIP() != 0L){
        			 ls.setStandByIP(FuncUtil.convertLongValueToStringIP(ls.getBackupIP()));
        		 }
        		 this.ldapServerDao.update(ls);
        	}
        }
        
        // The same conversion applies to LDAP user group rows, which carry only a server IP.
        List<LdapUserGroup> list1 = this.ldapServerDao.readAllLdapUserGroup();
        for (LdapUserGroup ldapUserGroup : list1) {
			if (StringUtils.isBlank(ldapUserGroup.getServerIp())
					&& ldapUserGroup.getMasterIp() != null
					&& ldapUserGroup.getMasterIp() != 0L) {
				ldapUserGroup.setServerIp(FuncUtil
						.convertLongValueToStringIP(ldapUserGroup.getMasterIp()));
				this.ldapServerDao.updateLdapUserGroup(ldapUserGroup);
			}
		}
    }
    
    /**
     * Same server-IP conversion as the first loop of setLdapServerDao, without the user group
     * pass.
     */
    private void syncServerIps(){
    	List<LdapServer> list = this.ldapServerDao.readAll();
        for(LdapServer ls : list){
        	if(StringUtils.isBlank(ls.getServerIp()) && ls.getMasterIp() != null && 
        			ls.getMasterIp() != 0L){
        		 ls.setServerIp(FuncUtil.convertLongValueToStringIP(ls.getMasterIp()));
        		 if(StringUtils.isBlank(ls.getStandByIP()) && ls.getBackupIP() != null && 
        		 		ls.getBackupIP() != 0L){
        			 ls.setStandByIP(FuncUtil.convertLongValueToStringIP(ls.getBackupIP()));
        		 }
        		 this.ldapServerDao.update(ls);
        	}
        }
    }
    
    /**
     * Converts numeric master IPs to strings for LDAP user group rows whose IP string is blank.
     */
    private void syncUserGroupIps(){
    	List<LdapUserGroup> list = this.ldapServerDao.readAllLdapUserGroup();
        for(LdapUserGroup ls : list){
        	if(StringUtils.isBlank(ls.getServerIp()) && ls.getMasterIp() != null && 
        			ls.getMasterIp() != 0L){
        		 ls.setServerIp(FuncUtil.convertLongValueToStringIP(ls.getMasterIp()));
        		 this.ldapServerDao.updateLdapUserGroup(ls);
        	}
        }
    }

    /**
     * Loads the record through queryLdapServerById, which throws when the id is missing and
     * returns the password decrypted, ready for the bind.
     */
    @Override
    public int isConnected(long serverId) throws NamingException {
        // read ldap server record from db
        LdapServer server = this.queryLdapServerById(serverId);

        if (null == server) {
            throw new AcmException(60400);
        }
        return isConnected(server);
    }

    /**
     * Returns 1 if the record's status flag is true and 2 otherwise. It returns only after a bind
     * succeeds and at least one entry under the base DN has the user name attribute; any failure
     * is thrown instead.
     */
    @Override
    public int isConnected(LdapServer server) throws NamingException {
        // The outer try exists only to pass everything thrown inside, including a NamingException
        // from opening or closing the context, through sneakyThrow. Callers such as syncUserGroups
        // catch NamingException.
        try {
        LdapConnection ldapConnection = null;
        DirContext dirContext = null;
        try {
	        // create the connection
	    	if (server.getStandStatus().intValue() == 0 && StringUtils.isBlank(server.getStandByIP())) {
	    		// Checked here as well as on save, because a stored record could hold stand status
	    		// 0 without a standby IP.
	    		throw new AcmException(60413);
	    	}
	    	
	        String curip = server.getStandStatus().intValue() == 0 ? server.getStandByIP() : server.getServerIp();
	        String URL = new StringBuilder("ldap://").append(curip).append(":").append(server.getServerPort().toString()).toString();
	        String security_Principal = server.getManagerDn();
	        String security_Credentials = server.getManagerPasswd();
	        String protocolVersion = server.getServerVersion().toString();
	
	        // query exist dn
	        String baseDN = server.getBaseDn();
	        // For user name attribute "uid" the filter is "(&(objectclass=*)(uid=*))", so the test
	        // passes only if at least one entry has that attribute.
	        String filter = new StringBuilder("(&(objectclass=*)(").append(server.getUserNameAttr()).append("=*))").toString();
	
	        // The connect timeout defaults to 30000 ms. A stored wait time is in seconds, so 15
	        // becomes 15000 ms.
	        int timeOut = 30000;
	        // if c_Connect_Wait_Time is not null,use c_Connect_Wait_Time record change(s) to ms.
	        if (server.getConnectWaitTime() != null) {
	            timeOut = server.getConnectWaitTime() * 1000;
	        }
	        String connectWaitTime = String.valueOf(timeOut);
	
	        // if c_Sync_Wait_Time is not null,use c_Sync_Wait_Time record change(s) to ms.
	        int syncWaitTime = 0;
	        // The sync wait defaults to 0 ms when unset; otherwise it is seconds times 1000.
	        if (server.getSyncWaitTime() != null) {
	            syncWaitTime = server.getSyncWaitTime() * 1000;
	        }
	
	        LdapEnvironment ldapEnvironment = new LdapEnvironment(URL, security_Principal, security_Credentials, connectWaitTime, protocolVersion);
	        ldapConnection = new LdapConnection(ldapEnvironment);
	        dirContext = ldapConnection.getDirContext(server);
	        Hashtable<String, Object> map = LdapOperationsMng.getAttributes(dirContext, baseDN, syncWaitTime, filter);
	        // An empty attribute table throws 60417. syncUserGroups reports this as a server with
	        // no users.
	        if (map.isEmpty()) {
				throw new AcmException(60417);
			}
	        if (server.getStatus()) {
	        	 return 1;
	        } else {
	        	 return 2;
	        }
        }
        finally{
	        	// The context is closed only if a connection object was created. A NamingException
	        	// from closing goes out through sneakyThrow like any other failure.
	        	if (ldapConnection != null) {
					ldapConnection.closeDirContext(dirContext);
				}
        	}
        } catch (Throwable t) {
            // rethrow checked exceptions unchanged without declaring them
            throw sneakyThrow(t);
        }
    }
    
    /**
     * Same flow as isConnected, but it returns the attribute table, and the filter is the server's
     * stored filter after replaceFilterInvalidUser. This overload does not check for a blank
     * standby IP.
     */
    @Override
    public Hashtable<String, Object> getLdapAttributes(long serverId) {
        // read ldap server record from db
        LdapServer server = this.queryLdapServerById(serverId);

        if (null == server) {
            throw new AcmException(60400);
        }

        // create the connection
        String curip = server.getStandStatus().intValue() == 0 ? server.getStandByIP() : server.getServerIp();
        // The URL, credentials, version and timeouts are built as in isConnected, so the two
        // methods must be kept in step.
        String URL = new StringBuilder("ldap://").append(curip).append(":").append(server.getServerPort().toString()).toString();
        String security_Principal = server.getManagerDn();
        String security_Credentials = server.getManagerPasswd();
        String protocolVersion = server.getServerVersion().toString();

        // query exist dn
        String baseDN = server.getBaseDn();
        String originalFilter = server.getFilter();
        String filter = LdapOperationsMng.replaceFilterInvalidUser(originalFilter);

        int timeOut = 30000;
        // if c_Connect_Wait_Time is not null,use c_Connect_Wait_Time record change(s) to ms.
        if (server.getConnectWaitTime() != null) {
            timeOut = server.getConnectWaitTime() * 1000;
        }
        String connectWaitTime = String.valueOf(timeOut);

        // if c_Sync_Wait_Time is not null,use c_Sync_Wait_Time record change(s) to ms.
        int syncWaitTime = 0;
        if (server.getSyncWaitTime() != null) {
            syncWaitTime = server.getSyncWaitTime() * 1000;
        }

        LdapEnvironment ldapEnvironment = new LdapEnvironment(URL, security_Principal, security_Credentials, connectWaitTime, protocolVersion);
        LdapConnection ldapConnection = null;
        DirContext dirContext = null;
        try {
        	ldapConnection = new LdapConnection(ldapEnvironment);
			dirContext = ldapConnection.getDirContext(server);
			Hashtable<String, Object> attributes = LdapOperationsMng.getAttributes(dirContext, baseDN, syncWaitTime, filter);
			if (attributes.isEmpty()) {
				throw new AcmException(60417);
			}
			else {
				return attributes;
			}
        }
        finally{
        	// If closing throws NamingException, the AcmException 60410 thrown from this finally
        	// replaces both the returned table and any exception raised in the try block.
        	if (ldapConnection != null) {
        		try {
    				ldapConnection.closeDirContext(dirContext);
    			} catch (NamingException e) {
    				throw new AcmException(60410);
    			}
			}
        }
	
    }

    @Override
    public Hashtable<String, Object> getLdapAttributes(LdapServer server) {
        // Delegates with a null base node, which the next overload replaces by the server's own
        // base DN.
        return getLdapAttributes(server, null);
    }

    /**
     * The manager password is used exactly as held in the object, so the caller must pass a
     * decrypted one. baseDNode, when non-null, replaces the server's base DN as the search root.
     */
    @Override
    public Hashtable<String, Object> getLdapAttributes(LdapServer server, String baseDNode) {
        // create the connection
        String curip = server.getStandStatus().intValue() == 0 ? server.getStandByIP() : server.getServerIp();
        String URL = new StringBuilder("ldap://").append(curip).append(":").append(server.getServerPort().toString()).toString();
        String security_Principal = server.getManagerDn();
        String security_Credentials = server.getManagerPasswd();
        String protocolVersion = server.getServerVersion().toString();

        // query exist dn
        String baseDN = baseDNode == null ? server.getBaseDn() : baseDNode;
        String originalFilter = server.getFilter();
        String filter = LdapOperationsMng.replaceFilterInvalidUser(originalFilter);

        int timeOut = 30000;
        // if c_Connect_Wait_Time is not null,use c_Connect_Wait_Time record change(s) to ms.
        if (server.getConnectWaitTime() != null) {
            timeOut = server.getConnectWaitTime() * 1000;
        }
        String connectWaitTime = String.valueOf(timeOut);

        // if c_Sync_Wait_Time is not null,use c_Sync_Wait_Time record change(s) to ms.
        int syncWaitTime = 0;
        if (server.getSyncWaitTime() != null) {
            syncWaitTime = server.getSyncWaitTime() * 1000;
        }

        LdapEnvironment ldapEnvironment = new LdapEnvironment(URL, security_Principal, security_Credentials, connectWaitTime, protocolVersion);
        LdapConnection ldapConnection = null;
        DirContext dirContext = null;
        try {
        	ldapConnection = new LdapConnection(ldapEnvironment);
			dirContext = ldapConnection.getDirContext(server);
			Hashtable<String, Object> attributes = LdapOperationsMng.getAttributes(dirContext, baseDN, syncWaitTime, filter);
			if (attributes.isEmpty()) {
				throw new AcmException(60417);
			}
			else {
				return attributes;
			}
        }
        finally{
        	if (ldapConnection != null) {
        		try {
    				ldapConnection.closeDirContext(dirContext);
    			} catch (NamingException e) {
    				throw new AcmException(60410);
    			}
			}
        }
    }

    @Override
    public LdapConnection obtainLdapConn(LdapServer ldapServer) {
    	
        // Only builds the environment and connection object, with no network work here. The caller
        // must call getDirContext and later closeDirContext, and must have decrypted the password
        // first.
        String URL = new StringBuilder("ldap://").append(ldapServer.getStandStatus().intValue() == 0 ? ldapServer.getStandByIP() : ldapServer.getServerIp()).append(":").append(ldapServer.getServerPort()).toString();

        String servPwd = ldapServer.getManagerPasswd();

        // Uses the same connect timeout rule as the other methods: 30000 ms by default, otherwise
        // seconds times 1000. No sync wait is set here.
        int timeOut = 30000;
        if (ldapServer.getConnectWaitTime() != null) {
            timeOut = ldapServer.getConnectWaitTime() * 1000;
        }
        String connectWaitTime = String.valueOf(timeOut);
        LdapEnvironment ldapEnvironment = new LdapEnvironment(URL, ldapServer.getManagerDn(), servPwd, connectWaitTime, ldapServer.getServerVersion().toString());
        return new LdapConnection(ldapEnvironment);
    }

    @Override
    public boolean queryLdapConfigByServerId(long serverId) {
        return ldapServerDao.queryLdapConfigByServerId(serverId);
    }

    @Override
    public List<LdapServer> queryLdapServerByIp(String ip) {
        return ldapServerDao.readByIp(ip);
    }

    public LdapConfigMgr getLdapConfigMgr() {
        return ldapConfigMgr;
    }

    public void setLdapConfigMgr(LdapConfigMgr ldapConfigMgr) {
        this.ldapConfigMgr = ldapConfigMgr;
    }

    public LdapServerDao getLdapServerDao(){
        return ldapServerDao;
    }

	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}
	@Override
	public List<LdapServer> querySyncUserTypeByOU(String classSyncTypeName) {
		return ldapServerDao.querySyncUserTypeByOU(classSyncTypeName);
	}
	
	// Handle User Group
	@Override
	public Long queryUserGroupId(Long ldapServerId){
		return ldapServerDao.queryUserGroupId(ldapServerId);
	}

	@Override
	public List<Long> queryUserGroupIds(Long ldapServerID) {
		return ldapServerDao.queryUserGroupIds(ldapServerID);
	}
	
	/**
	 * Flow: decrypt the password, test the connection, derive the root group name from the base
	 * DN, check the name, create or find the root group and its mapping row, then recurse over the
	 * OUs with queryOusearch. Every early return still closes the context in the outer finally.
	 */
	@Override
	public void syncUserGroups(LdapServer server, OutputStream logBuffer, String opUser, String opIp) {
		DirContext dirContext = null;
		int flag = -1;
		int pathLength = 1;
		LdapConnection ldapConnection = null;

		String domain = null;
		UserGroup userGroup = new UserGroup();
		
		// Decrypts in place on the caller's object, so afterwards it holds the plain password, as
		// obtainLdapConn and isConnected need.
		server.setManagerPasswd(FuncUtil.decryptData(server.getManagerPasswd()));
		
		try {
		try {
			ldapConnection = obtainLdapConn(server);
			dirContext = ldapConnection.getDirContext(server);
			
			// isConnected opens and closes a second context of its own. The context opened above
			// stays open for the OU searches.
			flag = isConnected(server);
			if (flag == 2 
				|| flag == 1) {
				//Continue
			}
			else {
				connectFailure++;
				writeLine(logBuffer, stringManager.getString("ldap.server.connect.dn.error", new Object[]{server.getServerName()}));
				return;
			}
		}
		catch (AcmException acE) {
			// Every connection failure adds one to connectFailure and logs a line. The error code
			// only chooses the message: 60408 gives the connect-DN message, 60417 the no-users
			// message, and any other code its formatted error text.
			connectFailure++;
			if (acE.getErrorCode() == 60408) {
				writeLine(logBuffer, stringManager.getString("ldap.server.connect.dn.error", new Object[]{server.getServerName()}));
				return;
			}
			else if (acE.getErrorCode() == 60417) {
				writeLine(logBuffer, stringManager.getString("user.group.synusergroup.error.no.users", 
		    			new Object[]{server.getServerName()}));
				return;
			}
			else {
				writeLine(logBuffer, stringManager.getString("operate.fail", new Object[]{acE.getErrorMsg(new Object[]{server.getServerName()})}));
				return;
			}
			
		}
		catch (NamingException e) {
			connectFailure++;
			writeLine(logBuffer, stringManager.getString("ldap.server.connect.dn.error", new Object[]{server.getServerName()}));
			return;
		}

		// The trimmed DN is the key for the mapping rows. The untrimmed getBaseDn() is what the
		// recursion searches from.
		String baseDN = server.getBaseDn().trim();
		
		boolean found = false;

		String serverIp = server.getServerIp();

		
		// The domain runs from just after the first '=' up to the first ',' or ';' that has no
		// backslash before it. For example, "dc=example,dc=com" matches "e," ending at 11, giving
		// substring(3, 10) = "example"; "cn=a\,b,dc=x" skips the escaped comma and gives "a\,b".
		int domainStart = baseDN.indexOf("=") + 1;
		int domainEnd = -1;

		Pattern p = Pattern.compile("[^\\\\][,;]{1}");
		Matcher m = p.matcher(baseDN);
		found = m.find();
		if (found) {
			domainEnd = m.end();
		}
		if (domainEnd != -1) {
			domain = baseDN.substring(domainStart, domainEnd - 1).trim();
		} else {
			// A base DN with no unescaped separator, such as "o=test", ends the sync with no group
			// created and nothing counted or logged.
			return;
		}
		// Names longer than 32 characters are refused, with the failure counted, written to the
		// audit log and to the stream. Nothing below the root is synced then.
		if(domain.length() > 32) {
			++addFailure;

			// Write to op-audit log
			operationLogMgr.insertLog(
					opUser,
					opIp,
					43,
					OperationLogMgr.OperationResult.FAILURE,
					stringManager.getString("user.syncusergroup.msg",
							new Object[]{server.getServerName(), domain}),
					stringManager.getString("user.syncusergroup.name.max",
							new Object[]{server.getServerName(), domain}));
			
			writeLine(logBuffer, stringManager.getString("user.syncusergroup.name.max",
	    			new Object[]{server.getServerName(), domain}));
			
			return;
		}
		// The root name may not equal the ungrouped name ignoring case, checked after the length
		// rule, with the same counting and logging.
		if(ungroupName.equalsIgnoreCase(domain)) {
			++addFailure;
			
			// Write to op-audit log
			operationLogMgr.insertLog(
					opUser,
					opIp,
					43,
					OperationLogMgr.OperationResult.FAILURE,
					stringManager.getString("user.syncusergroup.msg",
							new Object[]{server.getServerName(), domain}),
					stringManager.getString(
							"user.syncusergroup.name.cannot.ungroup",
							new Object[]{server.getServerName(), domain, domain}));
			
			writeLine(logBuffer, stringManager.getString("user.syncusergroup.name.cannot.ungroup", 
					new Object[]{server.getServerName(), domain, domain}));
			
			return;
		}
		userGroup.setName(domain);
		// With a configured parent, the parent must exist. Its path becomes the new group's path,
		// and pathLength becomes the number of pieces String.split returns for that path on ':',
		// with trailing empty pieces dropped. Without a parent, pathLength stays 1 and the path is
		// ":".
		if(server.getParentUserGroupId() != null){
			UserGroup parentUserGroup = userGroupBaseMgr.queryById(server.getParentUserGroupId());
			if(parentUserGroup == null){
				operationLogMgr.insertLog(
						opUser,
						opIp,
						43,
						OperationLogMgr.OperationResult.FAILURE,
						stringManager.getString("user.syncusergroup.msg",
								new Object[]{server.getServerName(), domain}),
						stringManager.getString("user.group.parentusergroup.not.exist",
								new Object[]{server.getServerName(), domain}));
				
				writeLine(logBuffer, stringManager.getString("user.group.parentusergroup.not.exist",
		    			new Object[]{server.getServerName(), domain}));
				
				return;
			}else{
				String path = parentUserGroup.getPath();
				pathLength = path.split(":").length;
				userGroup.setPath(path);
				userGroup.setParentId(server.getParentUserGroupId());
			}	
		}else{
			userGroup.setPath(":");
		}
		
		// The extend-info map carries EXTENDEINFO_KEY mapped to true into the user group manager.
		Map extenInfoMap = new HashMap<String, Boolean>();
		extenInfoMap.put(EXTENDEINFO_KEY, true);
		userGroup.setExtendInfo(extenInfoMap);
		
		Long userGroupId = null;
		// The root and everything below it are skipped when the parent path is already deeper than
		// the configured maximum group depth.
		if (pathLength <= FuncUtil.getMaxUserGroupCount()) {
			// Looks up an existing mapping first by DN, server id and parent, then by DN, server
			// IP and parent. The IP match lets a second server record for the same directory reuse
			// a group instead of creating a duplicate.
			LdapUserGroup ldapUserGroup = ldapServerDao.readLdapUserGroupByServerId(baseDN,server.getServerId(),server.getParentUserGroupId());
			if (ldapUserGroup == null) {
				LdapUserGroup ldapUserGroupByIp = ldapServerDao.readLdapUserGroupByServerIp(baseDN,serverIp,server.getParentUserGroupId());
				if (ldapUserGroupByIp == null) {
					// A new group is created only when neither lookup finds a mapping. A
					// PlatformException is counted and logged but does not stop the sync, because
					// the lookup below may still find a group with that name.
					try {
						userGroupBaseMgr.addUserGroup(userGroup, opUser, opIp);
						addSuccess ++;
						
						operationLogMgr
						.insertLog(
								opUser,
								opIp,
								43,
								OperationLogMgr.OperationResult.SUCCESS,
								stringManager
										.getString(
												"user.group.syncusergroup.success.single",
												new Object[]{userGroup.getName()}),
								stringManager
										.getString(
												"user.group.syncusergroup.success.single",
												new Object[]{userGroup.getName()}));
					} 
					catch (PlatformException e) {
						++addFailure;
						operationLogMgr
						.insertLog(
								opUser,
								opIp,
								43,
								OperationLogMgr.OperationResult.FAILURE,
								stringManager.getString(
										"user.syncusergroup.msg",
										new Object[]{server.getServerName(), userGroup.getName()}),
								stringManager.getString(
										"errorCode.50601", new Object[]{server.getServerName(), userGroup.getName()}));
						
						writeLine(logBuffer, stringManager.getString("errorCode.50601", new Object[]{server.getServerName(), userGroup.getName()}));
					}
				} 
				// The id comes from a fresh lookup by name and parent, so it also covers a group
				// that the add refused because it already existed.
				UserGroup existUserGroup = userGroupBaseMgr.queryUserGroupByNameAndParentId(domain, server.getParentUserGroupId());
				if(existUserGroup != null){
					userGroupId = existUserGroup.getId();
				}
				// A mapping row is written only if none exists for this DN and server id. When the
				// IP lookup matched, that mapping's group id wins over the name lookup.
				if(ldapServerDao.readUserGroupIdByDN(baseDN, server.getServerId()) == null){
					LdapUserGroup ldapOUGroup = new LdapUserGroup();
					ldapOUGroup.setLdapServerId(server.getServerId());
					if (ldapUserGroupByIp != null) {
						userGroupId = ldapUserGroupByIp.getUserGroupId();
						ldapOUGroup.setUserGroupId(ldapUserGroupByIp.getUserGroupId());
					}else {
						ldapOUGroup.setUserGroupId(userGroupId);
					}
					ldapOUGroup.setParentUserGroupId(server.getParentUserGroupId());
					// The root row is flagged as root, marked as existing, and given level
					// pathLength. For example, with no parent the level is 1.
					ldapOUGroup.setIfRoot(1L);
					ldapOUGroup.setDn(baseDN);
					ldapOUGroup.setServerIp(serverIp);
					ldapOUGroup.setIfExist(1L);
					ldapOUGroup.setUserGroupLevel(pathLength);
					ldapServerDao.insertLdapUserGroup(ldapOUGroup);
				}
			} else {
				// An existing mapping is reused as is, and its status is set to 1.
				userGroupId = ldapUserGroup.getUserGroupId();
				ldapServerDao.updateStatus(userGroupId, 1L);
				
			}
			// Recursion starts at level pathLength, so OU groups get levels pathLength + 1 and
			// below.
			queryOusearch(dirContext,server,server.getBaseDn(),userGroupId,logBuffer,pathLength,opUser,opIp);	
		}
		} finally {
			// Closes the context opened at the start after the whole recursion has finished. A
			// close failure is only logged.
			if (ldapConnection != null) {
				try {
					ldapConnection.closeDirContext(dirContext);
				} catch (NamingException e) {
					log.error("", e);
				}
			}
		}
	}
	
	/**
	 * Searches baseDN for OU entries and, for each, creates or reuses a child group under
	 * ParentGroupId and recurses into that entry's DN. All levels share the caller's open
	 * dirContext, and count is the depth of the current level.
	 */
	public void queryOusearch(DirContext dirContext, LdapServer server, String baseDN, long ParentGroupId, OutputStream logBuffer, int count, String opUser, String opIp) {
			       long serverId = server.getServerId();
			       String[] attributes = new String[2];
				   attributes[0] = distinguishedNameAttr;
				   attributes[1] = ouAttr;
				   int syncWaitTime = 0;
				   
				   if (server.getSyncWaitTime() != null) {
				       syncWaitTime = server.getSyncWaitTime() * 1000;
				   }
				   List<Map<String, Object>> organisationUnitAttrs = new ArrayList<Map<String, Object>>();
				   try {
				       // A failed search counts one connect failure and returns from this level
				       // only. Siblings at higher levels still continue.
				       organisationUnitAttrs = LdapOperationsMng.search(dirContext,baseDN, syncWaitTime,ouFilter, attributes, true);
				   } 
				   catch (AcmException e) {
				       connectFailure++;
				       if (e.getErrorCode() == 60408) {
				    	   writeLine(logBuffer, stringManager.getString("ldap.server.connect.dn.error", new Object[]{server.getServerName()}));
				       } else {
				    	   writeLine(logBuffer, stringManager.getString("operate.fail", new Object[]{e.getErrorMsg(new Object[]{server.getServerName()})}));
				       }
				       return;
				   } 
				   
				   // Children are processed only while count is below the maximum depth. count is
				   // incremented once per level and passed by value, so siblings share the same
				   // level.
				   if (organisationUnitAttrs.size() > 0 && count < FuncUtil.getMaxUserGroupCount()) {
					   count = count + 1;
					   for (Map organisationUnitAttr : organisationUnitAttrs) {
						   String ouDN = (String) organisationUnitAttr.get(distinguishedNameAttr);
						   String ouName = (String) organisationUnitAttr.get(ouAttr);
						   String subDN = null;
						   // Without a distinguishedName value, the DN is built from the entry's
						   // UserDN value. For example, "ou=Sales" under "dc=x,dc=y" gives
						   // "ou=Sales,dc=x,dc=y" and the name "Sales", the text after the first
						   // '='.
						   if (StringUtils.isBlank(ouDN)) {
							   subDN = (String) organisationUnitAttr.get("UserDN"); 
							   ouDN = subDN + "," + baseDN;
							   ouName = subDN.substring(subDN.indexOf("=") + 1, subDN.length());
						   } else if (ouName == null) {
							   // With a DN present but no ou value, as for an o entry, the name is
							   // taken from UserDN the same way. For example, "o=Lab" gives "Lab".
							   subDN = (String) organisationUnitAttr.get("UserDN");
							   ouName = subDN.substring(subDN.indexOf("=") + 1, subDN.length());
						   }
						   // Refused names are counted and logged, and continue skips this entry's
						   // whole subtree, so nothing beneath it is synced.
						   if(ouName.length() > 32) {
				        		++addFailure;
				        	
				        		// Write to op-audit log
								operationLogMgr.insertLog(
										opUser,
										opIp,
										43,
										OperationLogMgr.OperationResult.FAILURE,
										stringManager.getString("user.syncusergroup.msg",
												new Object[]{server.getServerName(), ouName}),
										stringManager.getString("user.syncusergroup.name.max",
												new Object[]{server.getServerName(), ouName}));
								
								writeLine(logBuffer, stringManager.getString("user.syncusergroup.name.max",
					    			new Object[]{server.getServerName(), ouName}));
								
								continue;
						    }
						   if(ungroupName.equalsIgnoreCase(ouName)) {
				        		++addFailure;
				        	
				        		// Write to op-audit log
								operationLogMgr.insertLog(
										opUser,
										opIp,
										43,
										OperationLogMgr.OperationResult.FAILURE,
										stringManager.getString("user.syncusergroup.msg",
												new Object[]{server.getServerName(), ouName}),
										stringManager.getString(
												"user.syncusergroup.name.cannot.ungroup",
												new Object[]{server.getServerName(), ouName, ouName}));
								
								writeLine(logBuffer, stringManager.getString("user.syncusergroup.name.cannot.ungroup", 
										new Object[]{server.getServerName(), ouName, ouName}));
								
								continue;
						    }
						   UserGroup userGroup = new UserGroup();
						   userGroup.setName(ouName);
						   userGroup.setParentId(ParentGroupId);
						   Map extenInfoMap = new HashMap<String, Boolean>();
						   extenInfoMap.put(EXTENDEINFO_KEY, true);
						   userGroup.setExtendInfo(extenInfoMap);
						   // The new group takes its parent's path as read from the group manager,
						   // so the parent group must exist.
						   userGroup.setPath(userGroupBaseMgr.queryById(ParentGroupId).getPath());
						   //check exist usergroup
						   LdapUserGroup ldapUserGroupCheck = ldapServerDao.readLdapUserGroupByServerId(ouDN,server.getServerId(),ParentGroupId);
						   // As for the root, the mapping is looked up first by DN and server id,
						   // then by DN and server IP, and a group is created only if both lookups
						   // miss.
						   Long userGroupId = null;
						   Long parentUserGroupId = null;
						   if (ldapUserGroupCheck == null) {
							   LdapUserGroup ldapUserGroupByIp = ldapServerDao.readLdapUserGroupByServerIp(ouDN,server.getServerIp(),ParentGroupId);
							   if (ldapUserGroupByIp == null) {
								   try {
									userGroupBaseMgr.addUserGroup(userGroup, opUser, opIp);
									UserGroup childUserGroup = userGroupBaseMgr.queryUserGroupByNameAndParentId(ouName, ParentGroupId);
									// If the group cannot be read back by name under the parent
									// after adding, it is deleted again, counted as an invalid
									// name, and its subtree skipped.
									if(childUserGroup == null){
										userGroupBaseMgr.deleteUserGroup(userGroup, opUser, opIp);
										++addFailure;
										// Write to op-audit log
												operationLogMgr
												.insertLog(
														opUser,
														opIp,
														43,
														OperationLogMgr.OperationResult.FAILURE, 
														stringManager.getString("user.syncusergroup.msg",
																new Object[]{server.getServerName(), userGroup.getName()}),
														stringManager.getString(
																"user.syncusergroup.name.invalid",
																new Object[]{server.getServerName(), userGroup.getName()}));
												
										    writeLine(logBuffer, stringManager.getString("user.syncusergroup.name.invalid", 
														new Object[]{server.getServerName(), userGroup.getName()}));
										   continue;
									}
									// A success takes the group and parent ids from the read-back
									// group, which the mapping row and the recursion then use.
									++addSuccess;
									parentUserGroupId = childUserGroup.getParentId();
									userGroupId = childUserGroup.getId();
								    // Write to op-audit log
										operationLogMgr
												.insertLog(
														opUser,
														opIp,
														43,
														OperationLogMgr.OperationResult.SUCCESS, 
														stringManager
																.getString(
																		"user.group.syncusergroup.success.single",
																		new Object[]{userGroup.getName()}),
														stringManager
																.getString(
																		"user.group.syncusergroup.success.single",
																		new Object[]{userGroup.getName()}));
								   } 
								   catch (PlatformException e) {
									   // On a failed add the failure is still counted and logged.
									   // If a group with this name already exists under the
									   // parent, its ids are used and processing carries on;
									   // otherwise the subtree is skipped.
									   ++addFailure;
									   // Write to op-audit log
											operationLogMgr
											.insertLog(
													opUser,
													opIp,
													43,
													OperationLogMgr.OperationResult.FAILURE,
													stringManager.getString(
															"user.syncusergroup.msg",
															new Object[]{server.getServerName(), userGroup.getName()}),
													stringManager.getString(
															"errorCode.50601", new Object[]{server.getServerName(), userGroup.getName()}));
										
										writeLine(logBuffer, stringManager.getString("errorCode.50601", new Object[]{server.getServerName(), userGroup.getName()}));
									   
									   UserGroup existUserGroup = userGroupBaseMgr.queryUserGroupByNameAndParentId(ouName, ParentGroupId);
									   if (existUserGroup == null) {
										   continue;
									   }
									   userGroupId = existUserGroup.getId();
									   parentUserGroupId = existUserGroup.getParentId();
								   }
							   } 
							   // Writes a mapping row only when none exists for this DN and server
							   // id, preferring the group id from an IP match over the one just
							   // created.
							   if (ldapServerDao.readUserGroupIdByDN(ouDN,server.getServerId()) == null) {
								   LdapUserGroup ldapOUGroup = new LdapUserGroup(); 
								   ldapOUGroup.setLdapServerId(serverId); 
								   if (ldapUserGroupByIp != null) {
									   userGroupId = ldapUserGroupByIp.getUserGroupId();
									   ldapOUGroup.setUserGroupId(ldapUserGroupByIp.getUserGroupId());
								   }else {
									   ldapOUGroup.setUserGroupId(userGroupId);
								   }
								   ldapOUGroup.setDn(ouDN);
								   ldapOUGroup.setServerIp(server.getServerIp());
								   ldapOUGroup.setParentUserGroupId(parentUserGroupId);
								   ldapOUGroup.setIfRoot(0L);
								   ldapOUGroup.setIfExist(1L);
								   // The level stored is the depth after the increment. For
								   // example, children of a root at level 1 are stored at level 2.
								   ldapOUGroup.setUserGroupLevel(count);
								   ldapServerDao.insertLdapUserGroup(ldapOUGroup);
							   }
						   } 
						   else {
							   // For a known DN the existing group is kept, and only its status is
							   // set to 1.
							   userGroupId = ldapUserGroupCheck.getUserGroupId();
							   ldapServerDao.updateStatus(userGroupId, 1L);
						   }
							// Recurses with the child's DN as the new search base and its group as
							// the parent.
							queryOusearch(dirContext, server, ouDN, userGroupId, logBuffer, count, opUser, opIp);
					  }
				}
				
	}
	
	/**
	 * Writes the message in the platform default charset, followed by CRLF. A null message or
	 * stream writes nothing, and an IOException is logged, never thrown, so the sync continues.
	 */
	private void writeLine(OutputStream outputStream, String message) {
		try {
			if (message != null && outputStream != null) {
				outputStream.write(message.getBytes(), 0, message.getBytes().length);
				outputStream.write(lineSeparator.getBytes(), 0, lineSeparator.getBytes().length);
			}
		} 
		catch (IOException e) {
			log.error("", e);
		}
	}
	
	/**
	 * Compares the DNs recorded for this IP with those still found in the directory, then removes
	 * the groups whose DNs are gone. Returns [success count, failure count].
	 */
	@Override
	public List<Integer> deleteUserGroup(OutputStream outputStream,String ip,String opUser, String opIp){
		List<Integer> value =  new ArrayList<Integer>();
		int successNum = 0;
		int failedNum = 0;
		List<String> DNIdList = queryDNByIp(ip);
		// The IP is passed as the argument to querySyncUserTypeByOU, and each returned server is
		// scanned in turn.
		List<LdapServer> syncUserType = querySyncUserTypeByOU(ip);
		Set<String> DNFromLdap = new HashSet<String>();
		List<Long> userGroupIdList = new ArrayList<Long>(); 

    	String[] attributes = new String[2];
        attributes[0] = distinguishedNameAttr;
        attributes[1] = ouAttr;
		for (LdapServer serverOU : syncUserType) {
			if (serverOU != null) {
				// The decrypted password is written back into the returned server objects before
				// connecting.
				serverOU.setManagerPasswd(FuncUtil
						.decryptData(serverOU.getManagerPasswd()));
				DirContext dirContext = null;
				LdapConnection ldapConnection = null;
				try{
				ldapConnection = obtainLdapConn(serverOU);
				dirContext = ldapConnection
						.getDirContext(serverOU);
				} catch (Exception e) {
					// Counts are still 0 at this point, so any connect or search failure returns
					// [0, 0] and deletes nothing, even if other servers were already scanned.
					log.error(e);
					value.add(successNum);
					value.add(failedNum);
					return value;
				}
				String baseDN = serverOU.getBaseDn().trim();
				int syncWaitTime = 0;
				if (serverOU.getSyncWaitTime() != null) {
					syncWaitTime = serverOU.getSyncWaitTime() * 1000;
				}
				// The base DN itself counts as present, so the root group is never removed here.
				DNFromLdap.add(baseDN);
		    	List<Map<String, Object>> organisationUnitAttrs = new ArrayList<Map<String, Object>>();
		    	try {
		    		organisationUnitAttrs = LdapOperationsMng.search(dirContext,
		    				baseDN, syncWaitTime, ouFilter,
		    				attributes, false);
				} catch (Exception e) {
					log.error(e);
					value.add(successNum);
					value.add(failedNum);
					return value;
				} finally {
					// Runs after both a successful and a failed search. ldapConnection is set by
					// now, because a failed getDirContext has already returned.
					try {
						ldapConnection.closeDirContext(dirContext);
					} catch (NamingException e) {
						log.error(e);
					}
				}
		
		if (organisationUnitAttrs.size() > 0) {
			for (Map organisationUnitAttr : organisationUnitAttrs) {
				String ouDN = (String) organisationUnitAttr
						.get(distinguishedNameAttr);
				String ouName = (String) organisationUnitAttr.get(ouAttr);
				String subDN = null;
				if (StringUtils.isBlank(ouDN)) {
					subDN = (String) organisationUnitAttr.get("UserDN");
					ouDN = subDN + "," + baseDN;
					ouName = subDN.substring(subDN.indexOf("=") + 1,
							subDN.length());
				}
				// Every OU DN found is added, built from UserDN and the base DN when
				// distinguishedName is blank, in the same way as in queryOusearch.
				DNFromLdap.add(ouDN);
				
			}
		}
		}
		}
		// Only recorded DNs missing from every scanned server's results are handled. Each may
		// yield several group ids through isCanAdd.
		for(String DN: DNIdList){
			if(!DNFromLdap.contains(DN)){
				List<LdapUserGroup> ldapUserGroups = ldapServerDao.isCanAdd(DN,ip);
				for(LdapUserGroup ldapUserGroup: ldapUserGroups){
					userGroupIdList.add(ldapUserGroup.getUserGroupId());
				}
			}
	}
		// Group ids are handled in the reverse of the order they were collected.
		Collections.reverse(userGroupIdList);
		for(Long userGroupId : userGroupIdList) {
			List<Long> userIdList = acmUserDao.queryAcmUserByUserGroupId(userGroupId);
			if(userIdList != null && userIdList.size() > 0) {
				for(Long userId : userIdList) {
					User user = userBasicMgr.queryBasicInfoById(userId);
					if(user != null){
						try {
							// Each member is moved to the ungrouped group. A failed move is logged
							// and skipped, and the re-query below decides what happens.
							userBasicMgr.transferUser(user, UserGroup.UNGROUPED_ID,opUser,opIp);
						} catch (Exception e) {
							log.error("",e);
						}
					}
				}
			}
			userIdList = acmUserDao.queryAcmUserByUserGroupId(userGroupId);
			UserGroup userGroup = userGroupBaseMgr.queryBasicInfoById(userGroupId);
			// A group that still has members after the moves counts as a failure, has its mapping
			// status set to 2, and is kept.
			if(userIdList != null && userIdList.size() != 0){
				failedNum ++;
				writeLine(outputStream, stringManager.getString("user.group.deleteusergroup.failure.single", new Object[]{userGroup != null ? userGroup.getName() : String.valueOf(userGroupId)}));
				ldapServerDao.updateStatus(userGroupId, 2L);
				continue;
			}
			
			// An empty group that the manager cannot read is neither counted nor deleted, and its
			// mapping rows stay.
			if(userGroup != null){
				try {
					Map extenInfoMap = new HashMap<String, Boolean>();
					extenInfoMap.put(EXTENDEINFO_KEY, true);
					userGroup.setExtendInfo(extenInfoMap);
					userGroupBaseMgr.deleteUserGroup(userGroup, opUser, opIp);
					++successNum;
					// After a successful delete, all mapping rows for the group are removed, with
					// no server id given.
					ldapServerDao.deleteLdapUserGroup(userGroupId, null);
                    // Write to op-audit log
                    operationLogMgr
                            .insertLog(
                                    opUser,
                                    opIp,
                                    43,
                                    OperationLogMgr.OperationResult.SUCCESS, 
                                    stringManager
                                            .getString(
                                                    "user.group.deleteusergroup.success.single",
                                                    new Object[]{userGroup.getName()}),
                                    stringManager
                                            .getString(
                                                    "user.group.deleteusergroup.success.single",
                                                    new Object[]{userGroup.getName()}));
				} catch (PlatformException e) {
					// Any delete failure sets the status to 2 and counts one failure. Only error
					// code 50610 writes a message line; other platform codes are silent.
					ldapServerDao.updateStatus(userGroupId, 2L);
					++failedNum;
				    switch (e.getErrorCode()) {
					    case 50610:
					    	writeLine(outputStream, stringManager.getString("errorCode.50610", new Object[]{userGroup.getName()}));
					    	
					    	break;
	                    default:
	                        break;
				    }
					
				}catch(Exception e){
					ldapServerDao.updateStatus(userGroupId, 2L);
					++failedNum;
					writeLine(outputStream, e.getMessage());
				}
			}
		}
		// For example, three groups deleted and one kept give [3, 1].
		value.add(successNum);
		value.add(failedNum);
		return value;
	}
	
	
	@Override
	public List<String> queryDNByIp(String ip){
		return ldapServerDao.queryDNByIp(ip);
	}
	
	
	@Override
	public boolean queryIfExist(Long userGroupId){
		return ldapServerDao.queryIfExist(userGroupId);
	}

    /**
     * Removes every group mapped to the server, handling group ids from highest to lowest. Each
     * group is emptied of users first, and its mapping rows for this server are always removed,
     * whether or not the group itself is deleted.
     */
    @Override
    public void deleteUserGroups(Long serverID, String opUser,
            String opIp) {
        List<Long> userGroupIdList = queryUserGroupIds(serverID);
        // Sorts the DAO's list in place, then reverses it. For example, [4, 9, 7] becomes [9, 7,
        // 4].
        Collections.sort(userGroupIdList);
        Collections.reverse(userGroupIdList);
        
        for(Long userGroupId : userGroupIdList) {
        	// The count is read before any change and decides below whether the group itself may
        	// be deleted.
        	long ldapCount = ldapServerDao.readCountByUserGroupId(userGroupId);
        	
			List<Long> userIdList = acmUserDao.queryAcmUserByUserGroupId(userGroupId);
			if(userIdList != null && userIdList.size() > 0) {
				for(Long userId : userIdList) {
					User user = userBasicMgr.queryBasicInfoById(userId);
					if(user != null){
						try {
							userBasicMgr.transferUser(user, UserGroup.UNGROUPED_ID,opUser,opIp);
						} catch (Exception e) {
							log.error("",e);
						}
					}
				}
			}
			userIdList = acmUserDao.queryAcmUserByUserGroupId(userGroupId);
			// The group is deleted only when its count was exactly 1 and no members remain.
			// Otherwise only its mapping rows for this server are removed.
			if ((ldapCount == 1) && ((userIdList == null) || (userIdList.size() == 0))) {
				UserGroup userGroup = userGroupBaseMgr
						.queryBasicInfoById(userGroupId);
				if (userGroup != null) {
					Map extenInfoMap = new HashMap<String, Boolean>();
					extenInfoMap.put(EXTENDEINFO_KEY, true);
					userGroup.setExtendInfo(extenInfoMap);
					try {
						userGroupBaseMgr.deleteUserGroup(userGroup, opUser,
								opIp);
						// Write to op-audit log
                        operationLogMgr
                                .insertLog(
                                        opUser,
                                        opIp,
                                        43,
                                        OperationLogMgr.OperationResult.SUCCESS, 
                                        stringManager
                                                .getString(
                                                        "user.group.deleteusergroup.success.single",
                                                        new Object[]{userGroup.getName()}),
                                        stringManager
                                                .getString(
                                                        "user.group.deleteusergroup.success.single",
                                                        new Object[]{userGroup.getName()}));
					} catch (PlatformException e) {
						// Delete failures are swallowed here. Only code 50610 is logged, and no
						// line goes to any stream.
						switch (e.getErrorCode()) {
						case 50610:
							    log.error(e);                                    
								break;
						default:
							break;
						}
					}
				}
			}
			// Runs for every group, whether or not it was deleted, and removes only the rows for
			// this server.
			ldapServerDao.deleteLdapUserGroup(userGroupId, serverID);
        }
        
    }
    private UserBasicMgr userBasicMgr;

	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
	}

	/**
	 * Injected under a different name from the field; deleteUserGroup and deleteUserGroups use it
	 * to look up and move users.
	 */
	public void setPlatUserBasicMgr(UserBasicMgr userBasicMgr) {
		this.userBasicMgr = userBasicMgr;
	}

	/**
	 * The unchecked cast to T is erased at runtime, so any Throwable, checked ones included, is
	 * rethrown unchanged without a throws clause. The declared RuntimeException return lets
	 * callers write "throw sneakyThrow(t)".
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
