/*
 * Synchronizes device users from an LDAP directory into the local user store, driven by an
 * LdapConfig whose XML holds a DeviceUser template. synDeviceUserLdapConfig parses that template
 * and builds the attribute list through getLdapSynAttribute and collectLdapAttrNames. It then
 * marks the server and the config's users as syncing, searches the directory, and hands each
 * record to regist. regist creates or updates one user, checks the mapped values with the check
 * methods and writes an operation log. Totals and errors are written back onto the passed
 * LdapConfig rather than returned, and the finally block always resets the server's sync state.
 */
package com.h3c.imc.acm.deviceuser.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.XmlUtil;
import com.h3c.imc.acm.deviceuser.dao.DeviceUserDao;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserIp;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldap.mng.LdapConnection;
import com.h3c.imc.acm.ldap.mng.LdapOperationsMng;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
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
 * Holds no sync state of its own: each run keeps its counters in locals and publishes them on the
 * LdapConfig it was given, so the only fields are the injected collaborators and static constants.
 */
public class DeviceUserLdapConfigMgrImpl implements DeviceUserLdapConfigMgr {

	/**
	 * Marks template fields that hold an LDAP attribute name; for example, a field
	 * ftpDirectoryLdapAttrName is read through getFtpDirectoryLdapAttrName by
	 * collectLdapAttrNames.
	 */
	private static final String ldapAttrNameSuffix = "LdapAttrName";
    
	private static Log log = LogFactory.getLog(DeviceUserLdapConfigMgrImpl.class);


    /**
     * Supplies the texts for operation-log descriptions and for the duplicate IP range messages
     * built in regist.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * regist returns this when it inserted a new user, resultModified when it updated an existing
     * one, and null when the record failed.
     */
    private static final int resultAdded = 1;
    private static final int resultModified = 2;
    
    /**
     * Collaborators are set through the setters below and used without null checks, so all of them
     * must be injected before a sync runs.
     */
    private LdapServerMgr ldapServerMgr;
    private LdapConfigMgr ldapConfigMgr;
    
    private DBUtilDao dbUtilDao;
    private DeviceUserDao deviceUserDao;
    
    private OperationLogMgr operationLogMgr;
    
    private ParameterDao parameterDao;
    
    /**
     * Runs one full sync for config; a null config does nothing. The caller reads the results from
     * config: total records, successes (added plus modified), the failure flag and every collected
     * AcmException. These are set after each record and again in finally, so they are present even
     * when the whole run fails.
     */
    @Override
    public void synDeviceUserLdapConfig(LdapConfig config, String... args) {
        /*
         * 同步Ldap配置时，如果配置对象为null直接返回。
         */
        if (null == config) {
            return;
        }
        // Collects per-record errors from regist as well as the one whole-run error; a failing
        // record adds its error here and the loop goes on with the next record.
        List<AcmException> errors = new ArrayList<AcmException>();
        int registAddCount = 0;
        int registUpdateCount = 0;
        int ldapSynCount = 0;
        boolean ldapSynHasFailure = false;
        
        LdapConnection conn = null;
        DirContext dc = null;
        String localeStr = "";
        // A locale is taken only from exactly one non-null argument; passing two arguments, for
        // example, leaves localeStr empty.
        if(args != null && args.length == 1 && args[0] != null){
        	localeStr = args[0];
        }
        try {
        	LdapServer server = null;
            try {
                // A failed server lookup is rethrown with its message localized by localeStr, and
                // the outer catch then records it as the run's failure.
                server = ldapServerMgr.queryLdapServerById(config.getServerId());
            } catch (AcmException e) {            	
            	throw new AcmException(e.getErrorCode(), AcmErrorCodes.getErrorMsg(e.getErrorCode(), localeStr));
            }           

            // Fields of the template ending in LdapAttrName name directory attributes; its other
            // fields are the default values used for new users.
            final String xml = config.getConfigXml();
            DeviceUser deviceUser = (DeviceUser) XmlUtil.convertXmlToObject(
                    xml, DeviceUser.class);
            /*
             * 解析XML配置出错说明配置不合法，直接结束同步。
             */
            if (null == deviceUser) {
                throw new AcmException(60468,
                        AcmErrorCodes.getErrorMsg(60468));
            }
            
            // The search then asks only for mapped attributes plus the server's login-name and
            // password attributes, instead of whole entries.
            String[] attributesStr = this.getLdapSynAttribute(deviceUser, server);
            // Sync state 1 is set here and reset to 0 in finally. Every user row of this config is
            // set to LDAP status 1; regist sets status 2 on each user it saves, so rows left at 1
            // were not written by this run.
            ldapConfigMgr.updateSyncState(config.getServerId(), 1);
            this.updateDevUserLdapStatus(config.getId(), 1);
            List<Map<String, Object>> results = null;
            try {
                conn = ldapServerMgr.obtainLdapConn(server);
                dc = conn.getDirContext(server);
                
                // The wait time is in seconds and is passed on in milliseconds; for example, 30
                // becomes 30000, and null gives 0.
                int timeLimited = server.getSyncWaitTime() == null ? 0 : server.getSyncWaitTime() * 1000;
                
                results = LdapOperationsMng.search(dc, config.getSubBaseDn(), timeLimited, config.getFilter(), attributesStr, config.getIfSyncingOnlyOneLevel());
            } catch (AcmException e) {
            	// Connection and search failures are rethrown with the server name as message
            	// argument, so the run's failure log names the server.
            	throw new AcmException(e.getErrorCode(), AcmErrorCodes.getErrorMsg(e.getErrorCode(), server.getServerName()));
            }           
            
            for (Map<String, Object> result : results) {
                // A null result means regist already logged the failure and added its error to
                // errors.
                Integer registResult = regist(deviceUser, config, server, result, errors);
                if (null == registResult) {
                    ldapSynHasFailure = true;
                } else if (this.resultAdded == registResult) {
                    registAddCount ++;
                } else if (this.resultModified == registResult) {
                    registUpdateCount ++;
                }
                
                // The counters are copied onto config after every record, so config holds the
                // running totals while the loop is still going.
                ldapSynCount ++;
                config.setLdapSynCount(ldapSynCount);
                config.setLdapSynSuccessCount(registAddCount + registUpdateCount);
                config.setLdapSynHasFailure(ldapSynHasFailure);
            }
            
            // The last figure is the failed records; for example, 10 records with 6 added and 3
            // modified report 1 failure.
            this.writeOperationLog(config, true, 
            		stringManager.getString("ldap.config.sync.success.description", 
            				new Object[] {config.getName(), 
            				ldapSynCount, 
            				registAddCount, 
            				registUpdateCount,
            				ldapSynCount - registAddCount - registUpdateCount}),
                    null);
        } catch (Exception e) {
        	// 该任务整体失败
        	ldapSynHasFailure = true;
        	// AcmExceptions are kept as they are and only debug-logged; any other exception is
        	// logged at error level and replaced by AcmException 60503, so the operation log
        	// always gets an AcmException message.
        	AcmException acmEx = null;
            if (e instanceof AcmException) {
            	if (log.isDebugEnabled()) {
    				log.debug(e, e);
    			}
            	acmEx = (AcmException) e;
            } else {    
            	log.error(e, e);
    			acmEx = new AcmException(60503);			
            }
            errors.add(acmEx);
            this.writeOperationLog(config, false, 
            		stringManager.getString("ldap.config.sync.failed.title", new Object[] {config.getName()}), acmEx.getErrorMsg());
        } finally {
            // The server's sync state is reset even when the run failed before it was set to 1,
            // for example when the server lookup threw.
            ldapConfigMgr.updateSyncState(config.getServerId(), 0);
            
            // conn stays null when the lookup or connection failed, so there is nothing to close;
            // a failure while closing adds error 60410 and does not change the counters.
            if (null != conn) {
                try {
                	conn.closeDirContext(dc);
                } catch (javax.naming.NamingException ne) {
                	log.error(ne, ne);
                	errors.add(new AcmException(60410, ne.toString()));
                }
            }
            // Final totals overwrite the per-record ones; errors are attached last, holding both
            // record errors and any whole-run error.
            config.setLdapSynCount(ldapSynCount);
            config.setLdapSynSuccessCount(registAddCount + registUpdateCount);
            config.setLdapSynHasFailure(ldapSynHasFailure);
            config.setAcmExceptions(errors);
        }
    }

    /**
     * Returns the distinct attribute names to request: every LdapAttrName value of the template
     * user and of each template IP range, except the "-1" marker, plus the server's user-name
     * attribute and, when set, its password attribute. The array comes from a HashSet, so its
     * order is unspecified.
     */
    public String[] getLdapSynAttribute(DeviceUser deviceUser, LdapServer server) {
        Set<String> attributesSet = new HashSet<String>();
        
        String[] dvcUsrLdapAttrName = collectLdapAttrNames(DeviceUser.class, deviceUser).toArray(
                new String[] {});

        attributesSet.addAll(Arrays.asList(dvcUsrLdapAttrName));
        
        // Each template IP range contributes its begin and end attribute names, so ranges mapped
        // from the directory are fetched by the search.
        if (null != deviceUser.getDeviceUserIp()) {
            Set<DeviceUserIp> deviceUserIps = deviceUser.getDeviceUserIp();
            for (DeviceUserIp deviceUserIp : deviceUserIps) {
                String[] dvcUsrIpLdapAttrName = collectLdapAttrNames(
                		DeviceUserIp.class, deviceUserIp).toArray(new String[] {});
                attributesSet.addAll(Arrays.asList(dvcUsrIpLdapAttrName));
            }
        }
        
        
        /**
         * 用户登录LDAP名称属性要在Ldap属性同步中同步
         */
        attributesSet.add(server.getUserNameAttr());
        
        // The password attribute is added only when configured, whereas the user-name attribute is
        // always added because regist reads it for every record.
        if (null != server.getUserPWDAttr() ){
        	attributesSet.add(server.getUserPWDAttr());
        }
        return attributesSet.toArray(new String[] {});
    }

    /**
     * Finds attribute names by reflection. For each field of clazz whose name ends with the
     * suffix, it looks for a no-argument method named "get" plus the field name with its first
     * letter in upper case, calls it on obj, and keeps the result unless it is "-1". Only members
     * declared directly on clazz are examined, as getDeclaredFields and getDeclaredMethods return
     * no inherited ones.
     */
    private static <T> Set<String> collectLdapAttrNames(Class<T> clazz, T obj) {
        Set<String> attributes = new HashSet<String>();

        Method[] methods = clazz.getDeclaredMethods();
        Field[] fields = clazz.getDeclaredFields();
        
        // One builder is reused for every field and is cleared at the top of each iteration.
        StringBuilder methodName = new StringBuilder();
        String attrName = null;

        for (Field field : fields) {
            methodName.delete(0, methodName.length());
            String fieldName = field.getName();

            if (fieldName.endsWith(ldapAttrNameSuffix)) {
                methodName.append("get").append(fieldName.substring(0, 1).toUpperCase());
                methodName.append(fieldName.substring(1));
                
                // The label ends the method search at the first getter that matches, so each field
                // contributes at most one name.
                methodLoop : for (Method method : methods) {
                	
                    if (methodName.toString().equals(method.getName()) && 
                    		0 == method.getGenericParameterTypes().length) {
                    	
                    	try {
                            attrName = (String) method.invoke(obj);                           
                        } catch (Exception e) {
                            // 取值失败时沿用上一次取到的属性名
                        }
                    	if(!("-1".equals(attrName)))
                          attributes.add(attrName);
                        
                        break methodLoop;
                    }
                }
            }
        }

        return attributes;
    }
    
    /**
     * Creates or updates one local device user from a directory record. On success it returns
     * resultAdded or resultModified. On any exception it writes a failed operation log, adds an
     * AcmException whose message starts with the add or modify description, and returns null. The
     * caller counts null as a failed record.
     */
    public Integer regist(DeviceUser deviceUser, LdapConfig config, LdapServer server,
            Map<String, Object> record, List<AcmException> errors) {
        DeviceUser usr = null;
        String userName = null;
        // Starting at resultAdded means a failure before the user lookup is reported with the add
        // description.
        int result = resultAdded;
        
        try {
        	// Raw value of the server's login-name attribute; the cast expects the search result
        	// to hold a String under that key.
        	final String userNameStr = (String)record.get(server.getUserNameAttr());
        	// The server's divide type is passed as division and its division value as spliter.
        	// For example, type 1 with spliter "\\" turns "CORP\\Alice" into "Alice".
        	userName = this.confirmUserNameValue(
        			userNameStr, server.getDivideType(),
        			server.getDivision());       			
        	// Lowercasing makes lookup and storage case-insensitive: "Alice" is looked up and
        	// stored as "alice".
        	userName = userName == null ? null : userName.toLowerCase();
        	
        	if(!this.checkUserName(userName))
    		{
    			throw new AcmException(60458,
    					AcmErrorCodes.getErrorMsg(60458,userName)+stringManager.getString("acm.devMngUser.errorMsgs.account"));
    		}
        	 
        	// A null result means no local user has this name, so the record takes the add path.
        	usr = deviceUserDao.readByUserName(userName);
            
        	if (null == usr) {
            	result = resultAdded;
            	
            	// When the config does not allow new users, an unknown name fails the record with
            	// 60459 and is counted as failed.
            	if (!config.getIfSynNewUser()) {
            		throw new AcmException(60459,
                          AcmErrorCodes.getErrorMsg(60459));
            	}
            	usr = new DeviceUser();
            	
            	usr.setUserName(userName);
            	// The unsplit directory value, such as "CORP\\Alice", is kept next to the derived
            	// login name "alice".
            	usr.setLdapUserDomainName(userNameStr);
                usr.setCreateTime(new Date());
                usr.setLoginService(deviceUser.getLoginService());
            } else {
            	result = resultModified;
            	
            	// Existing users whose LDAP status is -1 are not updated; the record fails with
            	// 60471.
            	if (-1 == usr.getLdapStatus().intValue()) {
            		
            		throw new AcmException(60471,
                          AcmErrorCodes.getErrorMsg(60471));
            	}
                /*
                 * 此处判断用户所在LDAP服务器ID和配置ID，是否与当前正在同步的相同；
                 * 若属于其它服务器且参数不允许切换，则抛出异常
                 */
                LdapConfig redunLdapConfig = null;
                // A conflict is checked only when the user belongs to another config. Because of
                // short-circuit evaluation, that other config is queried only then. If it uses the
                // same server, the user simply moves to this config. The assignment inside the
                // condition sets redunLdapConfig for the message at 297.
                if (!usr.getLdapConfigId().equals(config.getId())
                        && !(redunLdapConfig = ldapConfigMgr.queryLdapConfigById(usr.getLdapConfigId()))
                                .getServerId().equals(server.getServerId())) {
                	Parameter parameter = parameterDao.readByName("LDAP_USER_SWITCH_FROM_SERVER");  
                	// Only a parameter value of "0" blocks the move; a missing parameter or any
                	// other value lets this config take the user over.
                	if(parameter != null && "0".equals(parameter.getValue())) {                  		
	                    LdapServer redunLdapServer = ldapServerMgr.queryLdapServerById(redunLdapConfig.getServerId());
	                  
	                    throw new AcmException(60470, 
	                      AcmErrorCodes.getErrorMsg(60470, redunLdapServer.getServerName(),redunLdapConfig.getName()));
                	} 	              	
                }               
            }
        	
            // These are set on both paths. Status 2 replaces the 1 written by
            // updateDevUserLdapStatus once the user is saved.
            usr.setLdapConfigId(config.getId());
            usr.setLastSynTime(new Date());
            usr.setLdapStatus(2);
            
            /**
             * Ldap属性用户DN的查找
             */
            final String dn = (String) record.get("UserDN"); 
            // The record's "UserDN" entry is treated as relative and joined with the sub base DN;
            // for example, "cn=alice" and "ou=staff" give "cn=alice,ou=staff". A blank value
            // stores the base DN alone.
            if (StringUtils.isNotBlank(dn)) { 
            	usr.setUserDn(dn+","+config.getSubBaseDn());
            } else {
            	usr.setUserDn(config.getSubBaseDn());
            }
            
            
            /**
             * ldap用户密码属性的查找并加密存储
             */
            Object pwdObject = record.get(server.getUserPWDAttr());            
            // toString is used because the password value in the record map is not cast to String,
            // unlike the other attributes.
            final String pwdStr =  (pwdObject == null ? null : pwdObject.toString());
            // A blank directory password clears the stored one. A non-blank one longer than 256
            // characters fails the record, with the value masked in the message; otherwise it is
            // stored encrypted.
            if(StringUtils.isNotBlank(pwdStr))
            {
            	//需要判断ldap属性密码不能大于256
            	if(!this.checkLdapUserPassword(pwdStr))
            	{
            		throw new AcmException(60461,AcmErrorCodes.getErrorMsg(60461,"******"));
            	}
            	usr.setLdapUserPassword(FuncUtil.encryptData(pwdStr));
            }
            else
            {
            	usr.setLdapUserPassword(null);
            }
            
            
            /*
             * 解析设备用户的登录密码，如果对应状态是"-1"那么新用户插入默认值，已存在用户保持不变。
             * 如果非法抛异常，合法则加密保存。
             */
            if ("-1".equals(deviceUser.getUserPassWordLdapAttrName())) {
                if (resultAdded == result) {
                    usr.setUserPassWord(FuncUtil
                            .encryptData(deviceUser.getUserPassWord()));
                }
            } else {
                // Unlike priority and FTP directory, a mapped password must be 1 to 32 characters,
                // so a missing attribute (null) or an empty value fails the whole record.
                String propName = deviceUser.getUserPassWordLdapAttrName();
                String propValue = (String) record.get(propName);
                
                if(this.checkUserPwd(propValue))
                {
                	usr.setUserPassWord(
                        FuncUtil.encryptData(propValue));
                }
                else
                {
                	throw new AcmException(60460,
                          AcmErrorCodes.getErrorMsg(60460,"******"));
                }
                               
                
            }
            
            /*
             * 解析设备用户的登录执行权限，如果对应状态是"-1"那么新用户插入默认值，已存在用户保持不变。
             */
            if ("-1".equals(deviceUser.getExecPriorityLdapAttrName())) {
            	if (resultModified == result) {
            		// 用户已存在时不更新执行权限           		
            	} else {
            		usr.setExecPriority(deviceUser
                            .getExecPriority());
            	}
            } else {
                String propName = deviceUser.getExecPriorityLdapAttrName();
                String propValue = (String) record.get(propName);
                            
                // A blank value clears the priority. Otherwise the trimmed value must parse as an
                // integer from 0 to 15: " 3 " gives 3, while "16" and "abc" both fail with 60462.
                if ( ! StringUtils.isBlank(propValue) ) {
               
                	try {
                		propValue = propValue.trim();
                		Integer intPropVal = Integer.valueOf(propValue);
    	            	
    	               if(this.checkExecPriority(intPropVal))
    	               {
    	            	   usr.setExecPriority(intPropVal);
    	               }
    	               else
    	               {
    	                    throw new AcmException(60462,
    	                           AcmErrorCodes.getErrorMsg(60462,propValue));
    	               }
                	} catch(NumberFormatException e) {   
                		throw new AcmException(60462,
		                           AcmErrorCodes.getErrorMsg(60462,propValue));
                	}
	            } else {
	            	usr.setExecPriority(null);
                }               
            }

            /*
             * 解析设备用户的登录目录，如果对应状态是"-1"那么新用户插入默认值，已存在用户保持不变。
             */
            if ("-1".equals(deviceUser.getFtpDirectoryLdapAttrName())) {
                if (resultAdded == result) {
                    usr.setFtpDirectory(deviceUser.getFtpDirectory());
                }
            } else {
                String propName = deviceUser.getFtpDirectoryLdapAttrName();
                String propValue = (String) record.get(propName);
                
                // A blank value clears the FTP directory; otherwise the trimmed value is stored
                // when it is 1 to 127 characters long, and the record fails with 60463 when it is
                // not.
                if ( ! StringUtils.isBlank(propValue) ) {
                	final String trimedValue = propValue.trim();
                	
               	 if(this.checkftpDir(trimedValue))
               	 {
               		usr.setFtpDirectory(trimedValue);	 
               	 }
               	 else
               	 {
               		throw new AcmException(60463,
                            AcmErrorCodes.getErrorMsg(60463,trimedValue));
               	 }
                }
                else {
                	usr.setFtpDirectory(null);
                }
            }
            // IP ranges are built only for new users. For an existing user, the save step calls
            // deleteDeviceUserIp with its id before update, and no ranges are built from the
            // template.
            if (resultAdded == result) {
            	Set<DeviceUserIp> userIps = deviceUser.getDeviceUserIp(); 
                // A new user needs at least one template range; without one, every new user fails
                // with 60467.
                if (null == userIps || userIps.size() == 0) {
                    throw new AcmException(60467,
                        AcmErrorCodes.getErrorMsg(60467));
                }
               
                List<DeviceUserIp> needInsertIps = new ArrayList<DeviceUserIp>();
                DeviceUserIp needInsertIp = null;
                
                // For each template range, begin and end are taken from the template when their
                // attribute name is "-1". Otherwise the record value must be a legal IPv4 string,
                // which is converted to a number so the two ends can be compared.
                for(DeviceUserIp userIp : userIps)
                {
        		String propName = null;
        		String propValue = null;
        		Long deviceIpBegin = null;
  			    Long deviceIpEnd = null;
  			   
        		
                	 if("-1".equals(userIp.getDeviceIpBeginLdapAttrName()))
                	 {
                		 deviceIpBegin = userIp.getDeviceIpBegin();               		 
                	 } 
                	 else
                	 {              
	                	 propName = userIp.getDeviceIpBeginLdapAttrName();
	                     propValue = (String) record.get(propName);
	                     
	                     if(IpMacUtils.isLegalIpV4(propValue))
	                     {
			                    deviceIpBegin = FuncUtil.convertStringToIP(propValue);
	                     }
		                 else
		                 {
		                   	throw new AcmException(60464,
		                              AcmErrorCodes.getErrorMsg(60464,propValue));
		                 }
                	 }
 			    
                	 if("-1".equals(userIp.getDeviceIpEndLdapAttrName()))
                	 {
                		 deviceIpEnd = userIp.getDeviceIpEnd();              		
                	 }
                	 else
                	 {
	                	 propName = userIp.getDeviceIpEndLdapAttrName();
	                     propValue = (String) record.get(propName);
	                     
	                     if(IpMacUtils.isLegalIpV4(propValue))
	                     {
			                  deviceIpEnd = FuncUtil.convertStringToIP(propValue);
	                     }
		                 else
		                 {
		                   	throw new AcmException(60465,
		                              AcmErrorCodes.getErrorMsg(60465,propValue));
		                 }
                	 }
 			   
 			   if(deviceIpEnd >= deviceIpBegin)
 			   {
	                needInsertIp = new DeviceUserIp();
	                
	                needInsertIp.setType(userIp.getType());
	                needInsertIp.setDeviceIpBegin(deviceIpBegin);
	                needInsertIp.setDeviceIpBeginStr(FuncUtil.convertLongValueToStringIP(deviceIpBegin));	                
	                needInsertIp.setDeviceIpEnd(deviceIpEnd);
	                needInsertIp.setDeviceIpEndStr(FuncUtil.convertLongValueToStringIP(deviceIpEnd));
	                // The back reference ties each range to the user being saved, so it is stored
	                // with that user on insert.
	                needInsertIp.setDeviceUser(usr);
	                needInsertIps.add(needInsertIp);
 			   }
 			   else
 			   {
 				throw new AcmException(60466,
	                              AcmErrorCodes.getErrorMsg(60466,FuncUtil.convertLongValueToStringIP(deviceIpBegin),FuncUtil.convertLongValueToStringIP(deviceIpEnd)));
 			   }
                }
                
                /*
                 * 从LDAP域和映射后的IP域找到重复的条目给予抛出异常
                 */
                List<DeviceUserIp> hasFindedIps = new ArrayList<DeviceUserIp>();
                // Each entry is removed from the copy before comparing, so it is never matched
                // with itself and each pair is compared only once. Two ranges count as duplicates
                // when type, begin string and end string all match, and the first duplicate found
                // ends both loops.
                hasFindedIps.addAll(needInsertIps);
                
                boolean hasFind = false;
                DeviceUserIp hasFindIp = null;
                for(DeviceUserIp userip : needInsertIps)
                {
                	hasFindedIps.remove(userip);
                	for(DeviceUserIp findip : hasFindedIps)
                	{
                		if(userip.getType().equals(findip.getType())
                				&& userip.getDeviceIpBeginStr().equals(findip.getDeviceIpBeginStr())
                				&& userip.getDeviceIpEndStr().equals(findip.getDeviceIpEndStr()))
                		{
                			hasFind = true;
                			hasFindIp = userip;
                			break;
                		}
                	}
                	
                	if(hasFind)
                		break;
                }
                
                if(hasFind)
                {
                	
                	String errrorTypeStr = "";
                	
                	// Type 1 selects the ctlip duplicate message, and any other type selects the
                	// devip one; both show the range as "begin - end".
                	if(hasFindIp.getType() == 1)
                	{
                		errrorTypeStr = stringManager.getString(
    		        			"ldap.config.sync.devuser.ctlip.reduplicate",
    		        			new Object[] {hasFindIp.getDeviceIpBeginStr()+" - "+hasFindIp.getDeviceIpEndStr()});
                	}
                	else
                	{
                		errrorTypeStr = stringManager.getString(
    		        			"ldap.config.sync.devuser.devip.reduplicate",
    		        			new Object[] {hasFindIp.getDeviceIpBeginStr()+" - "+hasFindIp.getDeviceIpEndStr()});
                	}
                	
                	throw new AcmException(
                    		60469,
                    		AcmErrorCodes.getErrorMsg(60469,errrorTypeStr));
                }
                
                // A fresh set built from the validated list replaces the template's ranges on the
                // new user.
                usr.setDeviceUserIp(new HashSet<DeviceUserIp>(needInsertIps));
            }
            
            // New users are inserted. Existing users have deleteDeviceUserIp called for their id
            // before update, and both calls run only after every check above has passed.
            if (resultAdded == result) {          	
                deviceUserDao.insert(usr);
            } else {
            	deviceUserDao.deleteDeviceUserIp(usr.getUserId());
                deviceUserDao.update(usr);
            }            
            
            // One success entry per user is logged, in addition to the summary that
            // synDeviceUserLdapConfig writes after the loop.
            if (resultAdded == result) {
            	this.writeOperationLog(config, true, 
            			stringManager.getString("ldap.config.sync.add.devuser", new Object[] {config.getName(), usr.getUserName()}), null);
            } else {
            	this.writeOperationLog(config, true, 
            			stringManager.getString("ldap.config.sync.modify.devuser", new Object[] {config.getName(), usr.getUserName()}), null);
            }
            return result;
        } catch (Exception e) {
        	// Errors are mapped as in synDeviceUserLdapConfig: AcmExceptions are kept, and
        	// anything else becomes 60503.
        	AcmException acmEx = null;
        	if (e instanceof AcmException) {
        		if(log.isDebugEnabled()){
				  log.debug(e, e);
        		}
        		acmEx = (AcmException) e;
        	} else {
        		log.error(e, e);
        		acmEx = new AcmException(60503);
        	}
        	
    		String description;
            // result reflects how far regist got: a failure after an existing user was found is
            // logged as a modify, and userName may still be null if the failure came before it was
            // derived.
            if (resultAdded == result) {
            	description = stringManager.getString(
            			"ldap.config.sync.add.devuser", new Object[] {config.getName(), userName});
            } else {
            	description = stringManager.getString(
            			"ldap.config.sync.modify.devuser", new Object[] {config.getName(), userName});
            }
            this.writeOperationLog(config, false, description, acmEx.getErrorMsg());
            
            // The description is prepended so that each entry in the caller's error list names the
            // config and the user it concerns.
            AcmException acmEx1 = new AcmException(acmEx.getErrorCode(), description + acmEx.getErrorMsg());
            errors.add(acmEx1);
        }

        // Reached only through the catch block, which signals the failed record to the caller.
        return null;
    }
    
    /**
     * Accepts a non-blank name made of letters, digits, underscore, hyphen (\x2d) and dot,
     * optionally followed by one "@" and more of the same characters. For example, "alice.b@corp"
     * passes, while "alice b" and "a@b@c" fail.
     */
    public boolean checkUserName(String value)
    {
    	if(StringUtils.isBlank(value))
    		return false;
    	
    	Pattern p = null;
    	p = Pattern.compile("[A-Za-z0-9_\\x2d.]+(@[A-Za-z0-9_\\x2d.]+)?");

        Matcher matcher = p.matcher(value);
        
        return matcher.matches();
    }
    
    /**
     * Null and empty fail; 1 to 32 characters pass, so a 33-character value is rejected.
     */
    public boolean checkUserPwd(String value)
    {
    	if(null == value)
    		return false;
    	
    	if(value.length() > 0 && value.length() <= 32)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Null passes; otherwise 0 to 15 inclusive. regist only passes parsed, non-null values.
     */
    public boolean checkExecPriority(Integer value)
    {
    	if(null == value)
    		return true;
    	
    	if(value >= 0 && value <= 15)
    		return true;
    	else
    		return false;
    }
    
    /**
     * Null passes; otherwise the length must be 1 to 127 characters, so an empty string fails.
     */
    public boolean checkftpDir(String value)
    {
    	if(null == value)
    		return true;
    	
    	if(value.length() > 0 && value.length() <= 127)
    		return true;
    	else
    		return false;
    }

	/**
	 * Null and empty both pass; only values longer than 256 characters fail.
	 */
	public boolean checkLdapUserPassword(String value)
	{
		if(null == value)
    		return true;
    	
    	if(value.length() <= 256)
    		return true;
    	else
    		return false;
	}
    /**
     * Derives the login name from the raw directory value. Cases 0 and 3 keep the whole value;
     * case 1 keeps the part after the last spliter; case 2 keeps the part before the first one.
     * The result is always trimmed. With "@", case 2 turns "alice@corp" into "alice". Any other
     * division returns null, which checkUserName then rejects.
     */
    public String confirmUserNameValue(String userName, Integer division, String spliter) {
        if (null == userName) {
            return null;
        }
        switch (division) {
        case 0:
        case 3: {
            return userName.trim();
        }
        case 1: {
        	int index = userName.lastIndexOf(spliter);
        	// When the spliter is absent, the whole value is kept and trimmed, just as in cases 0
        	// and 3.
        	if (index != -1) {
        		userName = userName.substring(index + spliter.length());
        	}
        	return userName.trim();
        }
        case 2: {
        	int index = userName.indexOf(spliter);
        	if (index != -1) {
        		userName = userName.substring(0, index);
        	}
        	return userName.trim();
        }
        default: {
        	return null;
        }
        
        }
    }
    
    /**
     * 更新设备用户配置ID关联的所有设备用户的Ldap状态为状态字段参数值
     * @param configId	 	LDAP配置ID
     * @param ldapStatus    新的LDAP记录状态
     */
    public void updateDevUserLdapStatus(Long configId,int ldapStatus)
    {
    	// Both values are numbers appended into one statement; for example, status 1 and config 7
    	// give UPDATE TBL_DEVICE_USER SET LDAP_STATUS=1 WHERE CONFIG_ID=7.
    	StringBuilder builder = new StringBuilder();
    	builder.append("UPDATE TBL_DEVICE_USER SET LDAP_STATUS=").append(ldapStatus);
    	builder.append(" WHERE CONFIG_ID=").append(configId);
    	
    	dbUtilDao.updateBySql(builder.toString());
    }

    /**
     * Every entry uses the operator IP and login name carried on config, and the same case type
     * 43, so all sync entries share one category.
     */
    private void writeOperationLog(LdapConfig config, boolean success, String description, String errorMsg) {
        String hostIp = config.getOperatorIpAddress();
        String account = config.getOperatorLoginName();
        int caseType = 43;
        OperationLogMgr.OperationResult result = success ? OperationLogMgr.OperationResult.SUCCESS : OperationLogMgr.OperationResult.FAILURE;
        operationLogMgr.insertLog(account, hostIp, caseType, result, description, errorMsg);
    }
    
	/**
	 * Getters and setters exist so the collaborators can be injected; the sync methods only read
	 * the fields.
	 */
	public LdapServerMgr getLdapServerMgr() {
		return ldapServerMgr;
	}

	public void setLdapServerMgr(LdapServerMgr ldapServerMgr) {
		this.ldapServerMgr = ldapServerMgr;
	}

	public LdapConfigMgr getLdapConfigMgr() {
		return ldapConfigMgr;
	}

	public void setLdapConfigMgr(LdapConfigMgr ldapConfigMgr) {
		this.ldapConfigMgr = ldapConfigMgr;
	}

	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	public DeviceUserDao getDeviceUserDao() {
		return deviceUserDao;
	}

	public void setDeviceUserDao(DeviceUserDao deviceUserDao) {
		this.deviceUserDao = deviceUserDao;
	}

	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	public ParameterDao getParameterDao() {
		return parameterDao;
	}

	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;
	}
}
