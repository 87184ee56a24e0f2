/*
 * Runs the scheduled LDAP synchronization and a separate cleanup of invalid LDAP users. execute
 * proceeds only on a non-backup host, when the hour matches LDAP_TASK_TIME and the day count fits
 * LDAP_TASK_CYCLE. It then syncs user groups for each server from ldapServerMgr, syncs every
 * enabled LdapConfig in sorted order, and deletes those servers' user groups again. Last it
 * refreshes licenses and writes start and stop operation-log entries. All managers are injected
 * through setters and must be set before either job method is called.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.deviceuser.func.DeviceUserLdapConfigMgr;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;
import com.h3c.imc.acm.ldapconfig.func.LdapUserMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.entity.HardwareInfo;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * LDAP同步定时任务.
 * 
 */
public class LdapDayJob {
	
    private LdapConfigMgr ldapConfigMgr;
    
    private DeviceUserLdapConfigMgr deviceUserLdapConfigMgr;
    
    private static Log log = LogFactory.getLog(LdapDayJob.class);
    
    private OperationLogMgr operationLogMgr = null;
    
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
    
    private ParameterMgr parameterMgr;
    
    private DBUtilDao dbUtilDao;
    
    private LdapUserMgr ldapUserMgr;
    
    /**
     * Used for the user-group sync before the config loop and the user-group deletion after it;
     * only a setter is provided.
     */
    private LdapServerMgr ldapServerMgr;
    	
    /**
     * 启动.
     */
	public void execute() {
		LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
		// A BACKUP host returns here, before any parameter is read or any operation log is
		// written.
		if(licenseAccess.queryHostType() != null
				&& licenseAccess.queryHostType() == HardwareInfo.HostType.BACKUP){
			if(log.isDebugEnabled()){
				log.debug("execute: the license of host is BACKUP.");
			}
			return;
		}
		
	    Parameter taskTimePara = parameterMgr.queryParameterByName("LDAP_TASK_TIME");
	    // A non-numeric value throws NumberFormatException, which is not caught and ends execute
	    // before the start log entry.
	    Integer taskTime = Integer.parseInt(taskTimePara.getValue());
	    //当前时间加10分钟后再比较小时
	    Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.MINUTE, 10);
	    // With LDAP_TASK_TIME 2, a trigger at 01:55 becomes 02:05 and passes, and so does one at
	    // 02:30. The run window is therefore 01:50 to 02:49. The shifted time is reused for every
	    // later comparison.
	    if (calendar.get(Calendar.HOUR_OF_DAY) != taskTime.intValue()) {
            return;
        }
	    Parameter cyclePara = parameterMgr.queryParameterByName("LDAP_TASK_CYCLE");
	    // Cycle is the number of days between runs: 0 disables the job, and 1 runs on every
	    // matching hour.
	    int cycle = Integer.valueOf(cyclePara.getValue());	    
	    log.info("now is " + calendar.getTime() + ", nowvalue is " + calendar.getTime().getTime()
	            + ", cycle is " + cycle);
	    //周期为0时不执行，直接返回
	    if (cycle == 0) {
	        return;
	    }
	    //每天运行只要判断时间正确就运行，后面直接跳过判断
	    if (cycle != 1) {
	        Parameter firstRunTimePara = parameterMgr.queryParameterByName("LDAP_TASK_FIRST_RUN");
	        long firstRunTime = Long.valueOf(firstRunTimePara.getValue());
	        // LDAP_TASK_FIRST_RUN holds epoch milliseconds. A shifted time earlier than it skips
	        // the run, which also keeps the day difference below from going negative.
	        if (calendar.getTime().getTime() < firstRunTime) {
	            log.warn("System clock is modified, now is " + calendar.getTime() + ", nowvalue is "
                    + calendar.getTime().getTime() + ", cycle is " + cycle + ", firstRunTime is "
                    + firstRunTime);
	            return;
	        }
            // Integer division gives whole elapsed days. With cycle 3, 6.2 days after the first
            // run gives 6, and 6 % 3 == 0 runs. After 7 days, 7 % 3 == 1 skips.
            long result = (calendar.getTime().getTime() - firstRunTime) / (1000 * 60 * 60 * 24);
            if (result % cycle != 0) {
                log.warn("Have not meet, now is " + calendar.getTime() + ", nowvalue is "
                        + calendar.getTime().getTime() + ", cycle is " + cycle + ", firstRunTime is "
                        + firstRunTime);
                return;
            } else {
                log.info("Task start to excute, now is " + calendar.getTime() + ", nowvalue is "
                        + calendar.getTime().getTime() + ", cycle is " + cycle + ", firstRunTime is "
                        + firstRunTime);
            }
	    }

		//为LDAP同步生成定时操作日志
		log.info(stringManager.getString("ldap.timer.start"));
		// The start entry is written only after every scheduling check has passed.
		operationLogMgr.insertLog("$SYSTEM",
				"127.0.0.1",
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
				.getString("ldap.timer.start"), stringManager
				.getString("ldap.timer.start"));
		//对ldap同步配置排序后再同步
		List<LdapConfig> list;
		try {
			List<LdapServer> typeList = ldapServerMgr.querySyncUserTypeByOU(null);
			Set<String> ouSetJmlt = new HashSet<String>();
			if (null != typeList && typeList.size() > 0) {
			    for (LdapServer ldapServer : typeList) {
			        ouSetJmlt.add(ldapServer.getServerIp());
					// Server IPs go into a set, so duplicate IPs lead to a single deleteUserGroup
					// call after the config loop.
					ldapServerMgr.syncUserGroups(ldapServer, null, "$SYSTEM",
					        "127.0.0.1");
	            }
			}
			list = ldapConfigMgr.queryAllLdapConfig();
			// Sorting uses LdapConfig's natural ordering, so configs are synced in the same order
			// on every run.
			Collections.sort(list);
			for (LdapConfig ldapConfig : list) {
				LdapConfig config = ldapConfig;
				// This check sits outside the per-config try. An exception here, such as unboxing
				// a null state, goes to the outer catch and skips the remaining configs and the
				// group deletion.
				if (config.getIfSynType()
						&& config.getState().intValue() == 1) {
					try {
						// Sync user type 1 syncs by id through ldapConfigMgr. Any other type goes
						// through the device-user path, which first stamps the system operator
						// onto the config object.
						if(config.getSyncUserType()==1){
							ldapConfigMgr.sysLdapConfigById(config.getId());
						}else{
							//设置操作员IP和登录名
							config.setOperatorIpAddress("127.0.0.1");
							config.setOperatorLoginName("$SYSTEM");
							deviceUserLdapConfigMgr.synDeviceUserLdapConfig(config);
						}
					} catch(AcmException acme){
						// Error 60430 and every other code write the same failure entry, titled
						// with the config name. The message is built from the exception with that
						// name.
						switch (acme.getErrorCode()) {
						case 60430:
							operationLogMgr
							.insertLog(
											"$SYSTEM",
											"127.0.0.1",
											43,
											OperationLogMgr.OperationResult.FAILURE,
											stringManager.getString(
													"ldap.timer.sync.failtitle",
													new Object[] {config.getName()}),
													acme.getErrorMsg(new Object[] {config.getName()}));
							break;
							default:
								operationLogMgr
								.insertLog(
										"$SYSTEM",
										"127.0.0.1",
										43,
										OperationLogMgr.OperationResult.FAILURE,
										stringManager
												.getString(
														"ldap.timer.sync.failtitle",
														new Object[] {config.getName()}),
										acme.getErrorMsg(new Object[] {config.getName()}));
								break;
						}
						log.error("LdapDayJob::execute() ", acme);
					}catch (RuntimeException e) {
						// An unexpected runtime failure on one config gets a generic failure
						// entry, and the loop continues with the next config.
						operationLogMgr
						.insertLog(
										"$SYSTEM",
										"127.0.0.1",
										43,
										OperationLogMgr.OperationResult.FAILURE,
										stringManager
												.getString(
														"ldap.timer.sync.fail"),
														stringManager
														.getString("ldap.timer.sync.unknown.error"));
						log.error("LdapDayJob::execute() ", e);
					}
				}
			}
			// Reached only when the whole loop finished, so groups synced at the start are not
			// deleted if the outer catch ran.
			if (null != ouSetJmlt && ouSetJmlt.size() > 0) {
                for (String tempServerIp : ouSetJmlt) {
                	ldapServerMgr.deleteUserGroup(null, tempServerIp, "$SYSTEM",
                            "127.0.0.1");
                }
            }
		} catch (Exception sysErrorExcetpion) {
			// Any exception from group sync, config query or group deletion ends the sync stage.
			// License refresh and the stop entry below still run.
			operationLogMgr.insertLog(
					"$SYSTEM",
					"127.0.0.1",
					43,
					OperationLogMgr.OperationResult.FAILURE,
					stringManager
							.getString("ldap.timer.sync.fail"),
							stringManager
							.getString("ldap.timer.sync.unknown.error"));
			log.error("LdapDayJob::execute() ", sysErrorExcetpion);
		}
		// The license refreshes run on every pass that got past the scheduling checks, whatever
		// the sync outcome.
		FuncUtil.updateUamLicense();
		FuncUtil.updateEadLicense();
		FuncUtil.updateCamsLicense();
		
		//为LDAP同步生成定时操作日志
		operationLogMgr.insertLog("$SYSTEM",
				"127.0.0.1",
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
				.getString("ldap.timer.stop"), stringManager
				.getString("ldap.timer.stop"));
		log.info(stringManager.getString("ldap.timer.stop"));
	}	
	/**
	 * 删除控制无效用户
	 */
	public void deleteInvalidUserForLdap() {
		log.info("[Delete Invalid user for Ldap Job] start.");
		try {
			// Failures are logged and swallowed, so the caller never sees an exception.
			ldapUserMgr.deleteInvalidLdapUser();
		} catch(Exception ex) {
			log.error("[Delete Invalid user for Ldap Job] error, ", ex);
			return;
		} finally {
			// Runs on both success and failure, so "finished" is logged even after an error.
			log.info("[Delete Invalid user for Ldap Job] finished.");
		}
		
	}
	                 
	public LdapConfigMgr getLdapConfigMgr() {
		return ldapConfigMgr;
	}
	public void setLdapConfigMgr(LdapConfigMgr ldapConfigMgr) {
		this.ldapConfigMgr = ldapConfigMgr;
	}
	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}
	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}
	public DBUtilDao getDbUtilDao() {
		return dbUtilDao;
	}
	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}
	
	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}
	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	public LdapUserMgr getLdapUserMgr() {
		return ldapUserMgr;
	}

	public void setLdapUserMgr(LdapUserMgr ldapUserMgr) {
		this.ldapUserMgr = ldapUserMgr;
	}

	/**
	 * 获取deviceUserLdapConfigMgr.
	 * 
	 * @return deviceUserLdapConfigMgr
	 */
	public DeviceUserLdapConfigMgr getDeviceUserLdapConfigMgr() {
		return deviceUserLdapConfigMgr;
	}

	/**
	 * 赋值deviceUserLdapConfigMgr.
	 * 
	 * @param deviceUserLdapConfigMgr the deviceUserLdapConfigMgr to set
	 */
	public void setDeviceUserLdapConfigMgr(
			DeviceUserLdapConfigMgr deviceUserLdapConfigMgr) {
		this.deviceUserLdapConfigMgr = deviceUserLdapConfigMgr;
	}
	/**
	 * @param ldapServerMgr the ldapServerMgr to set
	 */
	public void setLdapServerMgr(LdapServerMgr ldapServerMgr) {
		this.ldapServerMgr = ldapServerMgr;
	}
	
}
