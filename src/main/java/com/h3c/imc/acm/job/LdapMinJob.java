/*
 * Runs the scheduled LDAP server checks and the LDAP pre-user creation, and sets the guest logon
 * mode. For LDAP servers, execute first marks servers available again when the database clock's
 * minute of day is a multiple of their reconnect interval. It then re-reads the servers and
 * promotes standby servers whose switch interval has elapsed and which answer an LDAP search.
 * createAccount and immediatelyCreateAccount refresh license counts and run pre-user creation
 * behind one static running flag, so only one of them runs at a time in this JVM. createAccount
 * also works out the guest logon state from license data and writes it to the GUEST_LOGON_TYPE
 * parameter. Collaborators are injected through the setters and must be set before any job method
 * runs.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldap.mng.LdapConnection;
import com.h3c.imc.acm.ldap.mng.LdapEnvironment;
import com.h3c.imc.acm.ldap.mng.LdapOperationsMng;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;
import com.h3c.imc.acm.ldapconfig.func.PreCreateLdapUserMgr;
import com.h3c.imc.acm.licence.func.LicenceMgrImpl;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.control.LicenseInfo;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LDAP计时任务：
 * 1.每隔一个重连间隔对所有未启用LDAP服务器置为可用
 * 2.每隔一个切换间隔对所有备用LDAP服务器尝试接管主服务器的工作并进行重连
 * 3.根据LDAP配置情况同步账号
 */
public class LdapMinJob {

	/** 重连间隔非设置值 **/
	public static final int NON_SET_INTERVAL = -1;

	/** 日志 */
	private static Log log = LogFactory.getLog(LdapMinJob.class);
	
	/** 资源文件管理 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	
	/**
	 * Writes the operation-log entry after a successful standby switch and after an immediate
	 * pre-user creation.
	 */
	private OperationLogMgr operationLogMgr = null;
	
	/** LDAP服务器维护 */
	private LdapServerMgr ldapServerMgr;
	
	/** DBUtilDao实现类 */
	private DBUtilDao dbUtilDao;
	
	private LdapConfigMgr ldapConfigMgr;

	/**
	 * Does the actual pre-user creation, both scheduled and immediate, and the platform user
	 * update.
	 */
	private PreCreateLdapUserMgr preCreateLdapUserMgr;
	
	//防止Job执行两次
	private static volatile boolean running = false;

	/**
	 * Synchronized on the class, so the check and the set happen as one step for every instance
	 * and thread. A true result obliges the caller to clear running in a finally block, or no
	 * later run can start.
	 */
	private static synchronized boolean tryStartRunning() {
		if (running) {
			return false;
		}
		running = true;
		return true;
	}
	

	/**
	 * Takes the time from the database rather than the local clock and reduces it to minute of
	 * day. For example, 14:30 gives 14*60+30 = 870. A server with interval 30 gets 870 % 30 = 0
	 * and is re-enabled; one with interval 60 gets 30 and is skipped. An interval of 0 makes the
	 * modulo throw ArithmeticException, which is outside the try and so leaves execute before any
	 * standby switching.
	 */
	public void execute() {
		// 将离线服务器置为可用
		List<LdapServer> list = ldapServerMgr.queryAllLdapServer();
		Iterator<LdapServer> it = list.iterator();
		Timestamp ts = dbUtilDao.getDbCurDate();
		java.util.Date date = new java.util.Date(ts.getTime());
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		while (it.hasNext()) {
			LdapServer server = it.next();
			//若未设置重连间隔则永远无需重连
			if (server.getReconnInterval() == NON_SET_INTERVAL) {
				continue;
			}
			int interval = server.getReconnInterval();
			//判断当前时间是否能够被重连间隔整除
			if (minute % interval == 0) {
				//完成重连间隔则将服务器置为可用
				server.setStatus(true);
				//将密码解密
				server.setManagerPasswd(FuncUtil.decryptData(server.getManagerPasswd()));
				try {
					ldapServerMgr.modifyLdapServer(server);
				} catch (AcmException acme) {
					// Failures only go to the debug log and the loop moves on to the next server.
					// Every branch builds the same message shape; only 60401 passes the server
					// name into getErrorMsg.
					switch (acme.getErrorCode()) {
					case 60400:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					case 60401:
						log.debug(stringManager.getString("llap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg(new Object[]{server.getServerName()})}));
						break;
					case 60402:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					case 60413:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					default:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					}
				} catch (RuntimeException e) {
					log.debug(stringManager.getString("lap.server.update.fail") + ": "
							+ stringManager.getString("commoninterface.actionHandle.unknown.error") + ": " + e.toString());
				}
			}
		}
		// 将备用服务器接管主服务器
		this.switchStandbyServers();
	}
		
	/**
	 * Considers only servers whose standStatus is not 1 and that allow auto switch. A server is
	 * promoted when it has a switchTime, a non-negative switch interval, enough hours have passed,
	 * and a live LDAP search succeeds. The password is decrypted on each in-memory record before
	 * any test, because the connection check uses it as the bind credential.
	 */
	private void switchStandbyServers() {
		// 将备用服务器接管主服务器
		List<LdapServer> list = ldapServerMgr.queryAllLdapServer();
		Iterator<LdapServer> it = list.iterator();
		Timestamp ts = dbUtilDao.getDbCurDate();
		java.util.Date curDate = new java.util.Date(ts.getTime());
		while (it.hasNext()) {
			LdapServer server = it.next();
			//将密码解密
			server.setManagerPasswd(FuncUtil.decryptData(server.getManagerPasswd()));
			//若服务器当前非主服务器
			if (server.getStandStatus() != 1) {
				//允许备用机尝试自动切换
				if (server.getAutoSwitch()) {
					//若未记录首次离线时间，或者未设置有效的切换间隔
					if (server.getSwitchTime() == null
							|| server.getSwitchInterval() < 0) {
						continue;
					}
					Date switchTime = server.getSwitchTime();
					long interval = server.getSwitchInterval();
					//尝试自动切换
					if (isSwitchIntervalElapsed(curDate, switchTime, interval)) {
						//完成条件判断之后尝试连接LDAP服务器
						//完成连接则将备机接管为主机
						if (checkLdapServerConnection(server)) {
							// Promotion clears the switch time, marks the server as primary and
							// available, and persists all three changes in one modifyLdapServer
							// call.
							server.setSwitchTime(null);
							server.setStandStatus(1);
							server.setStatus(true);
							try {
								ldapServerMgr.modifyLdapServer(server);
							} catch (AcmException acme) {
								switch (acme.getErrorCode()) {
								case 60400:
										log.debug(stringManager.getString("ldap.server.switch.fail") + ": "
												+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
									break;
									case 60401:
										log.debug(stringManager.getString("ldap.server.switch.fail") + ": "
												+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg(new Object[]{server.getServerName()})}));
									break;
									case 60402:
										log.debug(stringManager.getString("ldap.server.switch.fail") + ": "
												+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
									break;
									case 60413:
										log.debug(stringManager.getString("ldap.server.switch.fail") + ": "
												+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
									break;
								default:
										log.debug(stringManager.getString("ldap.server.switch.fail") + ": "
												+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
									break;
								}	
								// Skips the success log and the operation log below when the
								// update failed.
								continue;
							} catch (RuntimeException e) {
								log.debug(stringManager.getString("ldap.server.switch.fail") + ": "
										+ stringManager.getString("commoninterface.actionHandle.unknown.error") + ": " + e.toString());
								continue;
							}
							// The catch blocks above go on to the next server, so this log and the
							// operation log are written only when the update succeeded.
							log.debug(server.getServerName() + ": " + stringManager.getString("ldap.server.switch"));
							// Recorded as a system action, with the same text used for both
							// message fields.
							operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43, 
									OperationLogMgr.OperationResult.SUCCESS, 
									server.getServerName() + ": " + stringManager.getString("ldap.server.switch"), 
									server.getServerName() + ": " + stringManager.getString("ldap.server.switch"));
							
						}
					}
				}
			}
		}
		// Clears the queried list once every server has been handled.
		if(!list.isEmpty()){
			list.clear();
		}
	}

	/**
	 * 检查 ldap 服务器连通性
	 *
	 * @param server server
	 * @return 连通性
	 */
	private static boolean checkLdapServerConnection(LdapServer server) {
        try {
            LdapConnection ldapConnection = null;
            DirContext dirContext = null;
            try {
                String ldapServerUrl = new StringBuilder("ldap://").append(server.getServerIp()).append(":")
                        .append(server.getServerPort().toString()).toString();
                String principal = server.getManagerDn();
                String credentials = server.getManagerPasswd();
                String version = server.getServerVersion().toString();
                String baseDN = server.getBaseDn();
                String searchFilter = "(&(objectclass=*)(cn=*))";
                String connectWaitTime = server.getConnectWaitTime() == null ? "30000" : server
                        .getConnectWaitTime() * 1000 + "";
                int sendWaitTime = server.getSyncWaitTime() == null ? 0 : server.getSyncWaitTime() * 1000;
                LdapEnvironment environment = new LdapEnvironment(ldapServerUrl, principal, credentials,
                        connectWaitTime, version);
                ldapConnection = new LdapConnection(environment);
                dirContext = ldapConnection.getDirContext(server);
                Hashtable<?, ?> attrs = LdapOperationsMng.getAttributes(dirContext, baseDN, sendWaitTime, searchFilter);
                if (attrs.isEmpty()) {
                    throw new AcmException(60417);
                }
            } finally {
                if (ldapConnection != null) {
                    ldapConnection.closeDirContext(dirContext);
                }
            }
            return true;
        } catch (RuntimeException e) {
            // RuntimeException@see getAttributes
            return false;
        } catch (NamingException e) {
            // Naming Exception@see getAttributes
            return false;
        }
	}

	/**
	 * Runs the same reconnect pass that execute performs inline: skip servers with interval -1,
	 * and re-enable the rest when the database minute of day divides evenly by their interval.
	 */
	private void reconnectLdapServers() {
		// 将离线服务器置为可用
		List<LdapServer> list = ldapServerMgr.queryAllLdapServer();
		Iterator<LdapServer> it = list.iterator();
		Timestamp ts = dbUtilDao.getDbCurDate();
		java.util.Date date = new java.util.Date(ts.getTime());
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		while (it.hasNext()) {
			LdapServer server = it.next();
			//若未设置重连间隔则永远无需重连
			if (server.getReconnInterval() == NON_SET_INTERVAL) {
				continue;
			}
			int interval = server.getReconnInterval();
			//判断当前时间是否能够被重连间隔整除
			if (minute % interval == 0) {
				//完成重连间隔则将服务器置为可用
				server.setStatus(true);
				//将密码解密
				server.setManagerPasswd(
						FuncUtil.decryptData(server.getManagerPasswd()));
				try {
					ldapServerMgr.modifyLdapServer(server);
				} catch (AcmException acme) {
					switch (acme.getErrorCode()) {
					case 60400:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					case 60401:
						log.debug(stringManager.getString("llap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg(new Object[]{server.getServerName()})}));
						break;
					case 60402:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					case 60413:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					default:
						log.debug(stringManager.getString("lap.server.update.fail") + ": "
								+ stringManager.getString("operate.fail", new Object[]{acme.getErrorMsg()}));
						break;
					}					
				} catch (RuntimeException e) {
					log.debug(stringManager.getString("lap.server.update.fail") + ": "
							+ stringManager.getString("commoninterface.actionHandle.unknown.error") + ": " + e.toString());
				}
			}
		}
	}

	// Guest用户登录控制    	
	private static long onlineGuestCount = 0;
	
	/**
	 * Static, so it returns the count last stored by whichever instance ran the guest check; it is
	 * 0 before any run.
	 */
	public static long getOnlineGuestCount(){
		return onlineGuestCount;
	}
	
	/**
	 * True when the guest license carries no expiry date; only then is the guest mode treated as
	 * unexpired without a date check.
	 */
	private boolean permanentLicense = false;
	
	private Date guestLicenseExpireDate = null;
	
	/**
	 * Most guests allowed online: the license's max count, or 50 under a trial fallback license;
	 * it stays 0 when neither license applies.
	 */
	private long guestLicenseMax = 0;
	
	/**
	 * Static and never reset here, so the license is read once and later runs reuse the values
	 * held in these fields.
	 */
	private static boolean guestLicenseLoaded = false;
	
	//Guest的登录状态
	public static final int VALID = 0; //可以登录
	
	/**
	 * LIMIT and EXPIRE are the values written to GUEST_LOGON_TYPE when the guest count is at the
	 * cap or the license has lapsed.
	 */
	public static final int LIMIT = 1; //超过最大登录数目
	
	public static final int EXPIRE = 2; //Guest的license过期
	
	/**
	 * Scheduled entry point. It refreshes license limits, creates pre-users, then updates the
	 * guest logon mode. It returns at once if immediatelyCreateAccount or another call already
	 * holds the running flag. Any exception is logged, and the flag is still cleared.
	 */
	public void createAccount() {
		if(!tryStartRunning()){
			log.info("[PreCreate] PreCreating, return.");
			return;
		}

		log.info("[Create Ldap Pre-User Job] start");
		try {
			//根据license更新acm/uam的最大用户数目
		    if(!LicenceMgrImpl.isRegEIALicense()) {
                FuncUtil.updateUamLicense();
                FuncUtil.updateEadLicense();
            }
			FuncUtil.updateCamsLicense();
			
			preCreateLdapUserMgr.batchCreatePreUser();
			
			//当前如果不是OEM版本且未注册EIA license，更新guest登录模式
			if(!CommonUtils.isOEMVersion() && !LicenceMgrImpl.isRegEIALicense()) {
				//1.统计当前的Guest用户的在线数目
				OnlineMgr onlineMgr = (OnlineMgr)ServerContext.getRootAppContext().getBean("acmOnlineMgr");
				// Stored in the static field so getOnlineGuestCount reports it.
				onlineGuestCount = onlineMgr.queryOnlineGuestCount();
				
				//2.从license中读取Guest用户登录的控制信息
				if(!guestLicenseLoaded){
                    LicenseAccess license = LicenseAccess.getLicenseAccess();
					
					// Guest-User的license
    				LicenseInfo licenseInfo = license.queryLicenseInfoByCompontId("iMC-UAM-GUEST");
    				
    				// A missing expiry date marks the license permanent; otherwise its date is
    				// kept. Either way the cap is its max count.
    				if(licenseInfo != null) {
                        permanentLicense = licenseInfo.getExpireDate() == null;
                        if (!permanentLicense) {
                            guestLicenseExpireDate = licenseInfo.getExpireDate();
                        }
                        guestLicenseMax = licenseInfo.getMaxCount();
    				} else {						
    					// 如果Guest-User对应的license没有的话，则判断是不是试用版的iMC-UAM，然后再从iMC-UAM的license中读取过期信息
    					licenseInfo = license.queryLicenseInfoByCompontId("iMC-UAM");
    					// The fallback applies only to a trial license with an expiry date. In
    					// every other case the fields stay non-permanent, with no date and a cap
    					// of 0, which later yields EXPIRE.
    					if(licenseInfo != null && license.isTrialLicense() && licenseInfo.getExpireDate() != null) {
                            guestLicenseExpireDate = licenseInfo.getExpireDate();
                            guestLicenseMax = 50;
    					}
    				}
    				guestLicenseLoaded = true;
    				log.info("guest license info, permanent is " + permanentLicense + ", gusetLicenseMax is " 
    						+ guestLicenseMax + ", expireDate is " + guestLicenseExpireDate);
				}
				
				//3.判断当前的状态
				boolean isExpire = true;
				
				// isExpire starts true, so only a permanent license or a future expiry date clears
				// it; a non-permanent license without a date stays expired.
				if (permanentLicense) {
					isExpire = false;
				} else {
					if(guestLicenseExpireDate != null){
						Date now = new Date();
						isExpire = guestLicenseExpireDate.before(now);
					} else {
						//非永久性的license如果没有到期时间，则guest登录不可用
					}	
				}
				
				int guestLogonType;
					
				// The cap check is strict. With a cap of 50, 49 online guests gives VALID and 50
				// gives LIMIT.
				if(isExpire){
					guestLogonType = EXPIRE;
				} else {
					if(onlineGuestCount < guestLicenseMax){
						guestLogonType = VALID;
					} else {
						guestLogonType = LIMIT;
					}
				}
				
				if(log.isDebugEnabled()){
					log.debug("guestLogon Type is " + guestLogonType + ", isExpire is " + isExpire);
				}
				
				//4.更新全局的登录控制信息
				updateGuestLogonType(guestLogonType);
			} else {
				//如果是OEM版本或已注册EIA license，则不需要对Guest的登录进行控制
				updateGuestLogonType(VALID);
			}
			
		} catch (Exception e) {
			log.error("[Create Ldap Pre-User Job] error", e);
		} finally {
			// Cleared in finally so an exception in any earlier step does not block later runs.
			running = false;
			log.info("[Create Ldap Pre-User Job] finished.");
		}
	}
	
	/**
	 * Repeats the guest steps of createAccount without the OEM and EIA check and without the
	 * running guard. It shares the same static count and once-only license load.
	 */
	private void refreshGuestLogonType() {
		//1.统计当前的Guest用户的在线数目
		OnlineMgr onlineMgr = (OnlineMgr)ServerContext.getRootAppContext().getBean("acmOnlineMgr");
		onlineGuestCount = onlineMgr.queryOnlineGuestCount();
		
		//2.从license中读取Guest用户登录的控制信息
		if(!guestLicenseLoaded){
			LicenseAccess license = LicenseAccess.getLicenseAccess();
			
			// Guest-User的license
			LicenseInfo licenseInfo = license.queryLicenseInfoByCompontId("iMC-UAM-GUEST");
			
			if(licenseInfo != null) {
                permanentLicense = licenseInfo.getExpireDate() == null;
                if (!permanentLicense) {
                    guestLicenseExpireDate = licenseInfo.getExpireDate();
                }
                guestLicenseMax = licenseInfo.getMaxCount();
			} else {						
				// 如果Guest-User对应的license没有的话，则判断是不是试用版的iMC-UAM，然后再从iMC-UAM的license中读取过期信息
				licenseInfo = license.queryLicenseInfoByCompontId("iMC-UAM");
				if(licenseInfo != null && license.isTrialLicense() && licenseInfo.getExpireDate() != null) {
                    guestLicenseExpireDate = licenseInfo.getExpireDate();
                    guestLicenseMax = 50;
				}
			}
			guestLicenseLoaded = true;
			log.info("guest license info, permanent is " + permanentLicense + ", gusetLicenseMax is " 
					+ guestLicenseMax + ", expireDate is " + guestLicenseExpireDate);
		}
		
		//3.判断当前的状态
		boolean isExpire = true;
		
		if (permanentLicense) {
			isExpire = false;
		} else {
			if(guestLicenseExpireDate != null){
				Date now = new Date();
				isExpire = guestLicenseExpireDate.before(now);
			} else {
				//非永久性的license如果没有到期时间，则guest登录不可用
			}	
		}
		
		int guestLogonType;
			
		if(isExpire){
			guestLogonType = EXPIRE;
		} else {
			if(onlineGuestCount < guestLicenseMax){
				guestLogonType = VALID;
			} else {
				guestLogonType = LIMIT;
			}
		}
		
		if(log.isDebugEnabled()){
			log.debug("guestLogon Type is " + guestLogonType + ", isExpire is " + isExpire);
		}
		
		//4.更新全局的登录控制信息
		updateGuestLogonType(guestLogonType);
	}
	//更新系统参数表和系统参数配置界面（定时任务刷新）
	private static void updateGuestLogonType(int guestLogonType) {
		// TODO 如果配置更新加锁保护，这里也需要相应加锁
		try {
			// Reads the current parameter and writes only when the value changes, so the config
			// refresh runs only on a real change. A missing parameter or a non-numeric value
			// throws inside the try and is only logged, leaving the stored mode unchanged.
			ParameterDao parameterDao = (ParameterDao)ServerContext.getRootAppContext().getBean("acmParameterDao"); 
			Parameter p = parameterDao.readByName("GUEST_LOGON_TYPE");
			int currentGuestLogonType = Integer.valueOf(p.getValue()).intValue();
			
			if(guestLogonType != currentGuestLogonType){
				log.info("update guest logon, type is " + guestLogonType);
				
				p.setValue(String.valueOf(guestLogonType));
				parameterDao.update(p);
				//刷新系统参数配置界面
				SystemConfigMgr bean = (SystemConfigMgr)ServerContext.getRootAppContext().getBean("acmSystemConfigMgr");
				bean.validateSystemConfig();
			}			
		
		} catch (Exception e) {
			log.error("", e);
		}
	}

	/**
	 * Shares the running flag with createAccount, so each returns early while the other runs.
	 * Unlike the scheduled path it refreshes all three license limits unconditionally. The
	 * operation log is written under the caller's user and IP only when creation does not throw.
	 */
	public void immediatelyCreateAccount(String operateUser,String operateIp) {
		if(!tryStartRunning()){
			log.info("[PreCreate] PreCreating, return.");
			return;
		}

		log.info("[Create Ldap Pre-User] start");
		try {
			//根据license更新acm/uam的最大用户数目
			FuncUtil.updateUamLicense();
			FuncUtil.updateEadLicense();
			FuncUtil.updateCamsLicense();
						
			//立即执行预创建用户
			preCreateLdapUserMgr.immediatelyBatchCreatePreUser();
			
			//记录日志
			operationLogMgr.insertLog(operateUser
					, operateIp
					, 43
					, OperationLogMgr.OperationResult.SUCCESS
					, stringManager.getString("acm.ldap.SynPolicy.validate.finish.operateLog")
					, stringManager.getString("acm.ldap.SynPolicy.validate.finish.operateLog"));
			
		} catch (Exception e) {
			log.error("[Create Ldap Pre-User] error", e);
		} finally {
			running = false;
			log.info("[Create Ldap Pre-User] finished.");
		}
	}

	/*
	 * 更新平台用户信息。
	 */
	public void updatePlatUserInfo() {
		// Has no running guard, so it can overlap the creation jobs; failures are logged and not
		// rethrown.
		log.info("[Update plat user info Job] start");
		try {
			preCreateLdapUserMgr.updatePlatUserInfo();
		} catch (Exception e) {
			log.error("[Update plat user info Job] error", e);
		} finally {
			log.info("[Update plat user info Job]method finished.");
		}
	}
	
	/**
	 * 判断距上次切换时间是否已达到切换间隔
	 * 
	 * @param now 当前日期
	 * @param switchTime 上次切换时间
	 * @param intervalHours 切换间隔(小时)
	 * @return true表示切换间隔已满，否则表示未满
	 */
	private static boolean isSwitchIntervalElapsed(java.util.Date now, java.util.Date switchTime,
			long intervalHours) {
		// A null switch time never counts as elapsed. The gap is truncated to whole hours before
		// the comparison, so a switch time in the future gives zero or negative hours and stays
		// below any positive interval.
		if (switchTime == null) {
			return false;
		}
		long mSecs = now.getTime() - switchTime.getTime();
		double hours = mSecs / 1000.0 / 60 / 60;
		
		if ((long) hours < intervalHours) {
			return false;
		}
		return true;
	}
	
	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	public LdapServerMgr getLdapServerMgr() {
		return ldapServerMgr;
	}

	public void setLdapServerMgr(LdapServerMgr ldapServerMgr) {
		this.ldapServerMgr = ldapServerMgr;
	}

	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	public LdapConfigMgr getLdapConfigMgr() {
		return ldapConfigMgr;
	}

	public void setLdapConfigMgr(LdapConfigMgr ldapConfigMgr) {
		this.ldapConfigMgr = ldapConfigMgr;
	}

	/**
	 * Reports the shared flag set by tryStartRunning and cleared when createAccount or
	 * immediatelyCreateAccount finishes.
	 */
	public static boolean isRunning() {
		return running;
	}

	public PreCreateLdapUserMgr getPreCreateLdapUserMgr() {
		return preCreateLdapUserMgr;
	}

	public void setPreCreateLdapUserMgr(PreCreateLdapUserMgr preCreateLdapUserMgr) {
		this.preCreateLdapUserMgr = preCreateLdapUserMgr;
	}

}
