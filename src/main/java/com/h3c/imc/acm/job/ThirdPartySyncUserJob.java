/*
 * Runs a user sync from an external source, either on a timer or once on demand, and applies the
 * user records that come back as broadcast messages. execute checks the stored ThirdPartyConfig
 * and the schedule, probes the source with a synchronous request, marks the config as syncing,
 * then broadcasts a start request tagged with a fresh syncKey. registerBroadcastMsg routes
 * incoming AsnSyncUserReq messages to handleSyncRes, which uses their identify field to tell
 * record updates (the bare key), cancellations (key plus "cancel") and the end of the run (key
 * plus "complete") apart. Updates are validated field by field in fillUserFields and saved to both
 * the AcmUser and the platform User, with failures collected in acmUserExceptions. The counters,
 * the complete flag and the exception list are instance state shared between execute and the
 * broadcast handler, reset at the start of each execute and read through getters.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MsgUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.common.WlanSsidUtil;
import com.h3c.imc.acm.common.XmlUtil;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ThirdPartDbAttribute;
import com.h3c.imc.acm.entity.ThirdPartDbSyncAttribute;
import com.h3c.imc.acm.entity.ThirdPartPluginAttribute;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.entity.UserException;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.acm.thirdPartconfig.func.ThirdPartMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.Receiver;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnQueryUserReq;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnSyncUser;
import com.h3c.imc.thirdparty.authn.asn1msg.thirdpartyauthncommon.AsnSyncUserReq;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.ibm.asn1.ASN1Type;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 该类主要用户手动同步第三方数据库数据和定时同步
 */
public class ThirdPartySyncUserJob {

    // 用户输出错误日志
    private static Log logger = LogFactory.getLog(ThirdPartySyncUserJob.class);

    /**
     * Writes every operation log entry of a sync, each with event code 43 and the operator login
     * name and IP address taken from config.
     */
    private OperationLogMgr operationLogMgr;

    /**
     * Label key under which a user's full name arrives in the label/name pairs of an update
     * record; fillUserFields reads it from the param map.
     */
    public static final String FULL_NAME = "fullName";

    /**
     * Label key for the certification number in an update record's label/name pairs.
     */
    public static final String CARD_NO = "certification";

    // 国际化资源文件
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    // 第三方数据库配置信息
    private ThirdPartyConfig config;

    /**
     * Loads the stored config (queryConfig) and saves it back (addConfig) when the syncing flag
     * changes.
     */
    private ThirdPartMgr thirdPartMgr;

    /**
     * Looks up, modifies and cancels AcmUser records, and sends message 70 once a run completes.
     */
    private AcmUserMgr acmUserMgr;

    // 接收到的总记录数
    private int count = 0;

    // ACM中成功更新修改账户数
    private int success = 0;

    // 是否接受更新完成
    private boolean complete = false;

    /**
     * Reads, modifies and cancels the platform User that each AcmUser points to through its plat
     * user id.
     */
    private UserBasicMgr platUserBasicMgr;

    // 用于唯一标志本次同步
    private String syncKey;

    // 更新异常信息
    private List<UserException> acmUserExceptions = new ArrayList<UserException>();

    // 数据库连接异常
    public static final int CONN_ERROR = 1;

    // SQL执行异常
    public static final int SQL_ERROR = 2;

    // 插件实现异常
    public static final int PLUGIN_INTER_IMPL_ERROR = 3;

    // 表示开始同步
    public static final int BEGIN_SYNC = 0;

    // 手动同步
    public static final int MANAL_SYNC = 0;

    // 定时同步
    public static final int TIME_SYNC = 1;

    public static final String MIN_IPADDRESS = "0.0.0.0";

    public static final String MAX_IPADDRESS = "255.255.255.255";

    public static final int MAX_NAS_PORT = 255;

    public static final int MIN_NAS_PORT = 0;

    public static final int MIN_VLAN_ID = 1;

    public static final int MAX_VLAN_ID = 4094;

    // 定时器启动日期格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // 是否是手动执行一次
    private boolean onceTask = false;

    // 定时器启动标志
    private boolean scheduled = false;

    /**
     * Appended to syncKey in the identify field of broadcasts that list accounts to cancel.
     */
    private String cancelSuffix = "cancel";

    /**
     * Appended to syncKey in the identify field of the broadcast that ends the current run.
     */
    private String completeSuffix = "complete";

    /**
     * 方法功能:执行同步动作 <br>
     */
    public void execute() {

        // 是否是定时器启动
        scheduled = false;
        // 重新设置完成标志
        complete = false;
        // 接收总记录数
        count = 0;
        // success数
        success = 0;
        // Clears the shared list so getAcmUserExceptions only reports errors from this run.
        acmUserExceptions.clear();

        // req carries the request; its type starts as BEGIN_SYNC and is switched to TIME_SYNC
        // further down for timer runs.
        AsnQueryUserReq req = new AsnQueryUserReq();
        req.type = BigInteger.valueOf(BEGIN_SYNC);

        // resq is filled in by the synchronous probe; only its code field is read.
        AsnQueryUserReq resq = new AsnQueryUserReq();

        // 非手动执行一次时，按定时任务处理
        if (!onceTask) {
        	//设置定时器启动标志
            scheduled = true;
            // The timer path reloads the config on every tick, so a manual run depends on config
            // having been set through setThirdPartyConfig beforehand.
            config = thirdPartMgr.queryConfig();

            // 获取第三方数据库同步的策略配置
            if (config == null || (!config.getIfBackup()) || (!config.getEnabled())) {
                // A missing config, or one with backup or enabled switched off, ends the tick
                // without logging.
                return;
            }

            // 若备份服务启动则判断当前时间是否是同步时间，若都符合则当前系统时间和同步数据库时间间隔低于5个小时
            // 表示同步出错，应去检验是什么原因产生的
            if (!isSyncTime(config)) {
                return;
            }

            // Sets configId already here because the probe below sends req before the later
            // re-assignment.
            req.configId = BigInteger.valueOf(config.getId());
            // A syncing flag left over from an earlier run is honoured for 5 hours (5 * 60 * 60 *
            // 1000 = 18,000,000 ms) after its syncTime; past that it is treated as stale and the
            // run goes ahead with only a warning.
            if (config.getIfSyncing()) {
                long nowTime = (new Date()).getTime();
                // Example: a flag stamped 6 hours ago gives a gap of 21,600,000 ms, above the
                // limit, so the run restarts; a flag stamped 2 hours ago blocks the run.
                if ((nowTime - config.getSyncTime().getTime()) > 5 * 60 * 60 * 1000L) {
                    logger.warn("ThirdPartConfigBean:: onSync():sync time out");
                } else {
                    logger.warn(stringManager.getString("thirdPart.db.sync"));
                    
                    operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
                    		OperationLogMgr.OperationResult.FAILURE, stringManager.getString("ldap.timer.sync.fail"),	stringManager.getString("thirdPart.db.sync"));
                    // Returns without touching the flag so the run in progress keeps it.
                    return;
                }
            }

            // Probes the source with the synchronous message 21505 before starting; code 0 is sent
            // for database configs and 2 for plugin configs, and other config types skip the
            // probe.
            try {
                //如果同步类型为数据库，并且是定时启动的
                if (config.getConfigType().intValue() == 0 && scheduled) {
                    req.code = BigInteger.valueOf(0L);
                    req.identify = "".getBytes();
                    MsgUtil.sendSyncReq(21505, 'i', req, resq);
                    // A response code of CONN_ERROR or SQL_ERROR aborts the tick with an error log
                    // and a failure entry; any other code lets the sync proceed.
                    if (resq.code.intValue() == CONN_ERROR) {
                        logger.error(new StringBuilder("ThirdPartySyncUserJob:: timeTask").append(
                                stringManager.getString("thirdPart.db.connect.failure")).toString());
                        
                        operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
                        		OperationLogMgr.OperationResult.FAILURE, stringManager.getString("thirdparty.timer.sync.fail"), stringManager.getString("thirdPart.db.connect.failure"));
                        return;
                    } else if (resq.code.intValue() == SQL_ERROR) {
                        logger.error(new StringBuilder("ThirdPartySyncUserJob:: timeTask").append(
                                stringManager.getString("thirdPart.db.backupSql.error")).toString());
                        
                        operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
                        		OperationLogMgr.OperationResult.FAILURE, stringManager.getString("thirdparty.timer.sync.fail"), stringManager.getString("thirdPart.db.backupSql.error"));
                        return;
                    }
                //如果同步方式是插件方式
                } else if (config.getConfigType().intValue() == 2 && scheduled) {
                    // For plugin configs only PLUGIN_INTER_IMPL_ERROR in the response aborts the
                    // tick.
                    req.code = BigInteger.valueOf(2L);
                    req.identify = "".getBytes();
                    MsgUtil.sendSyncReq(21505, 'i', req, resq);

                    if (resq.code.intValue() == PLUGIN_INTER_IMPL_ERROR) {
                    	
                        operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
                        		OperationLogMgr.OperationResult.FAILURE, stringManager.getString("thirdparty.timer.sync.fail"), 
                        			stringManager.getString("thirdPart.plugin.sync.failure.reason.authImpl.notFind"));
                        return;
                    }
                }
            } catch (Exception e) {
                logger.error(new StringBuilder("ThirdPartySyncUserJob:: timeTask").append(
                        stringManager.getString("thirdPart.db.backupSql.error")).toString());
                
                // Any exception from the probe, including one thrown while reading resq.code, is
                // logged and ends the tick, so a failed probe never marks the config as syncing.
                operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(),	43,
                		OperationLogMgr.OperationResult.FAILURE, stringManager.getString("thirdparty.timer.sync.fail"),	stringManager.getString("thirdPart.db.unKnownException"));
                return;
            }

           
            logger.info(stringManager.getString("thirdparty.timer.start"));
            operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(),	43, 
            		OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("thirdparty.timer.start"), null);
            
            // Marks the config as syncing and stamps the time before broadcasting, so a timer tick
            // within the next 5 hours refuses to start; handleSyncRes clears the flag when the
            // completion message arrives.
            config.setIfSyncing(true);
            config.setSyncTime(new Date());
            thirdPartMgr.addConfig(config);
        } else {
            // A manual run skips the schedule, probe and syncing flag; clearing onceTask here
            // makes the next execute call take the timer path again.
            onceTask = false;
        }
        //在第一次同步时间秒+Key(唯一标识本次同步)
        syncKey = String.valueOf((new Date()).getTime());

        // 定时启动时标记为定时同步
        if (scheduled) {
            // Manual runs keep type BEGIN_SYNC, which has the same value 0 as MANAL_SYNC.
            req.type = BigInteger.valueOf(TIME_SYNC);
        }

        // 数据到重新封装
        req.configId = BigInteger.valueOf(config.getId());
        // Broadcasts message 21502 with syncKey as identify; handleSyncRes only acts on later
        // broadcasts whose identify starts from this same key, so replies to an earlier run are
        // ignored.
        if (config.getConfigType().intValue() == 0) {
            req.code = BigInteger.valueOf(BEGIN_SYNC);
            req.identify = syncKey.getBytes();
            //发送广播消息，开始同步数据
            MsgUtil.sendBroadcastMsg(21502, 'i', req);
            logger.info("sync user strat");
            // The database branch returns here, so at most one of the two broadcasts is sent.
            return;
        } 
        // The plugin branch sends the same broadcast with code 2; configs of any other type send
        // nothing.
        if (config.getConfigType().intValue() == 2) {
            req.code = BigInteger.valueOf(2L);
            req.identify = syncKey.getBytes();
            MsgUtil.sendBroadcastMsg(21502, 'i', req);
            logger.info("sync user strat");
        }
    }

	/**
	 * 方法功能:根据配置情况判定是否是时间到 <br>
	 */
	private static boolean isSyncTime(ThirdPartyConfig config) {
		// The schedule settings come from the config's XML: database configs (type 0) parse as
		// ThirdPartDbAttribute, every other type as ThirdPartPluginAttribute.
		try {
			Integer startTime;
			Integer days;
			Long firstRunTime;
			if (config.getConfigType().intValue() == 0) {
				ThirdPartDbAttribute dbAttribute = (ThirdPartDbAttribute) XmlUtil
						.convertXmlToObject(config.getConfigXml(), ThirdPartDbAttribute.class);

				startTime = dbAttribute.getHours();
				days = dbAttribute.getDays();
				firstRunTime = dbAttribute.getFirstRunTime();
			} else {
				ThirdPartPluginAttribute pluginAttribute = (ThirdPartPluginAttribute) XmlUtil
						.convertXmlToObject(config.getConfigXml(), ThirdPartPluginAttribute.class);

				startTime = pluginAttribute.getHours();
				days = pluginAttribute.getDays();
				firstRunTime = pluginAttribute.getFirstRunTime();
			}
			// 若当前时间非设置的同步的时间则返回false、
			Calendar nowTime = Calendar.getInstance();
			// 该处主要是用10分钟误差判断，因为我们获取到当前时间+10分钟，在比较小时
			nowTime.add(Calendar.MINUTE, 10);
			// Adding 10 minutes first widens the match: with hours 2 the hour check passes from
			// 01:50 to 02:49 local time, since 01:50 shifts to 02:00 and 02:49 to 02:59.
			if (nowTime.get(Calendar.HOUR_OF_DAY) != startTime.intValue()) {
				return false;
			}
			// A period of 1 day runs at every matching hour without consulting firstRunTime.
			if (days == 1) {
				return true;
			}
			//若当前时间早于首次执行时间则返回false
			if (nowTime.getTime().getTime() < firstRunTime) {
				return false;
			}
			// Whole days since the first run, truncated; example with days 3: a shifted time 6
			// days and 5 hours after firstRunTime gives 6, and 6 % 3 == 0 runs, while 7 days gives
			// 7 % 3 == 1 and skips.
			long betweenDays = (nowTime.getTime().getTime() - firstRunTime) / (1000 * 3600 * 24);
			if ((betweenDays % days) == 0) {
				return true;
			}
			return false;
		} catch (Exception e) {
			// Any exception, such as malformed XML, a missing hours value or a days value of 0 in
			// the modulo, ends in false, so the tick is skipped rather than failing.
			logger.error("unmarshal xml error");
			return false;
		}
	}

	/** 注册接收第三方用户同步广播消息 */
	public void registerBroadcastMsg() {
		// Replies reach handleSyncRes only after this registration; each broadcast 21503 is parsed
		// as an AsnSyncUserReq and messages of any other type are dropped.
		MsgUtil.registerBroadcastMsg(21503, new AsnSyncUserReq(), new Receiver() {

			public final void handleMsg(ASN1Type pdu) {
				if (logger.isDebugEnabled()) {
					logger.debug("accept thirdparty userinfo, start sync");
				}
				if (pdu instanceof AsnSyncUserReq) {
					AsnSyncUserReq req = (AsnSyncUserReq) pdu;
					handleSyncRes(req);
				}
			}
		});
	}

	/**
	 * 方法功能:处理第三方数据库广播到来时的数据 <br>
	 */
	protected void handleSyncRes(AsnSyncUserReq req) {
		try {
			// The identify bytes are decoded with the platform default charset and compared with
			// the key exactly; the bare key marks a single user update.
			if (new String(req.identify).equals(syncKey)) {
				updateUser(req);
				return;
			}
			// The completion message is logged to the operation log only for timer runs, but it
			// always sets complete and clears the syncing flag.
			if (new String(req.identify).equals(syncKey + completeSuffix)) {
				if (scheduled) {
					//日志记录
					logger.info(stringManager.getString("thirdparty.timer.stop"));
					
					operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(),	43, 
							OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("thirdparty.timer.stop"), null);
				}
				
				// complete is what callers poll through isComplete to learn that the run finished.
				complete = true;
				/** 第三方配置更新数据库 */
				config.setIfSyncing(false);
				config.setSyncTime(new Date());

				// Persists the cleared flag so the next timer tick is not blocked by the 5-hour
				// rule in execute.
				thirdPartMgr.addConfig(config);

				acmUserMgr.sendMessage(70, null);
			} else if (new String(req.identify).equals(syncKey + cancelSuffix)) {
				// Identify values matching none of the three forms fall through and are ignored.
				cancelUsers(req);
			}
		} catch (AcmException ex) {
			logger.error("ThirdPartySyncUserJob::execute", ex);
			return;
		} catch (Exception e) {
			logger.error("ThirdPartySyncUserJob::execute", e);
			return;
		}
	}

    /**
     * Cancels the accounts named in req.userInfo: each entry's name is an account name, and names
     * with no AcmUser are skipped silently; each cancellation or failure is written to the
     * operation log.
     */
    private void cancelUsers(AsnSyncUserReq req) {
        for (int i = 0; i < req.userInfo.size(); i++) {
            AsnSyncUser user = (AsnSyncUser) req.userInfo.get(i);
            // Only the name field of each entry is read; its label is not used here.
            AcmUser acmUser = acmUserMgr.queryAcmUserByName(new String(user.name));

            if (acmUser != null) {
            	
            	//删除ACM用户
                try {
                    // A failure to cancel the AcmUser is logged, but the loop still goes on to the
                    // platform-user step below.
                    acmUserMgr.cancelAcmUser(acmUser, config.getOperatorLoginName(), config.getOperatorIpAddress(), true);
                    
                    operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
                    		OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("thirdparty.config.acmuser.del.operator.success", 
                    				new Object[] {acmUser.getUserName()}), "");
                    
                } catch (AcmException e) {
                	
                	operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
                    		OperationLogMgr.OperationResult.FAILURE, stringManager.getString("thirdparty.config.acmuser.del.operator.failure", 
                    				new Object[] {acmUser.getUserName()}), e.getErrorMsg());
                } catch (Exception e) {
                    logger.error(new StringBuilder("cancel acm user error, acm user name is ").append(acmUser.getUserName()).toString(), e);
                }
                
                //删除平台用户
                List<?> userlist = acmUserMgr.queryAcmUserByPlatId(acmUser.getPlatUserId());
				// The platform User is cancelled only when no AcmUser refers to its id any more,
				// so a platform user shared with another account survives.
				if (userlist == null || userlist.size() == 0) {
					try {
						User platUser = FuncUtil
								.getPlatUserBasicInfoById(acmUser.getPlatUserId(), true);
						if (platUser != null) {
							String userName = platUser.getUserName();
							platUserBasicMgr.cancelBasicUser(platUser);
							
							operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(), 43,
									OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("thirdparty.config.platuser.del.operator.success",
											new Object[] { userName }), "");
						}
					} catch (Exception e) {
						// The caught type here is the platform module's UserException, not the
						// entity UserException used elsewhere in this class; its error text is
						// formatted with the account's full name, while any other exception is
						// only written to the error log.
						if (e instanceof com.h3c.imc.usr.UserException) {
							operationLogMgr.insertLog(config.getOperatorLoginName(), config.getOperatorIpAddress(),
									43, OperationLogMgr.OperationResult.FAILURE,
									stringManager.getString("thirdparty.config.platuser.del.operator.failure",
											new Object[] { acmUser.getFullName() }),
									((com.h3c.imc.usr.UserException) e).getErrorMsg(new Object[] { acmUser.getFullName() }));
						} else {
							logger.error(new StringBuilder("cancel plat user error, plat user name is ")
									.append(acmUser.getFullName()).toString(), e);
						}
					}

				}
            }
        }
        // License counts are refreshed once per cancel batch, after the loop, even when nothing
        // was cancelled.
        FuncUtil.updateUamLicense();
        FuncUtil.updateEadLicense();
        FuncUtil.updateCamsLicense();
    }

    /**
     * Applies one update record to an existing account; accounts that do not exist or whose
     * getThirdPartyConfID() is null are skipped without an error entry.
     */
    private void updateUser(AsnSyncUserReq req) {
    	
    	//查询ACM用户是否存在，存在则更新用户信息
        AcmUser acmUser = acmUserMgr.queryAcmUserByName(new String(req.userName));
        if (acmUser == null || acmUser.getThirdPartyConfID() == null) {
            return;
        }

        User platUser = platUserBasicMgr.queryBasicInfoById(acmUser.getPlatUserId());
        if (platUser == null) {
            return;
        }

        // count is incremented before validation, so it includes records later rejected; success
        // counts only records whose three saves all completed.
        ++count;
        Map<String, String> param = new HashMap<String, String>();
        // Each entry becomes a label-to-value pair; a label repeated in one record keeps its last
        // value.
        for (int i = 0; i < req.userInfo.size(); i++) {
            AsnSyncUser user = (AsnSyncUser) req.userInfo.get(i);
            param.put(new String(user.label), new String(user.name));
        }

        // An empty invalidTime is treated as absent, leaving the account's expiry unchanged.
        if (!"".equals(new String(req.invalidTime))) {
            param.put("invalidTime", new String(req.invalidTime));
        }
        // 转换异常直接返回
        if (!fillUserFields(platUser, acmUser, param)) {
            return;
        }
        if (param.get("summary") != null) {
            acmUser.setSummary(param.get("summary"));
        }

        // The password is only checked for length; an empty password passes and is stored
        // encrypted like any other.
        String userPwd = new String(req.password);
        //先验证密码合法性  目前不必设置密码为非空
        if (!isWithinLength(userPwd, 64)) {
            UserException userException = new UserException("ThirdPartyUserPassword", acmUser.getFullName(), userPwd);
            acmUserExceptions.add(userException);
            return;
        }
        acmUser.setUserPassword(FuncUtil.encryptData(userPwd));
        // Saves the AcmUser, then the platform User, then calls modifyUser with the platform User;
        // a throw at any step records one error entry and skips success++.
        try {

            // 更新数据
            acmUserMgr.modifyAcmUser(acmUser);
            platUserBasicMgr.modifyBasicUser(platUser);

            //更新下发
            acmUserMgr.modifyUser(platUser, null, null);
            success++;
        } catch (AcmException exception) {
            if (logger.isDebugEnabled()) {
                logger.error("ThirdPartySyncUserJob::updateAcmUser", exception);
            }
            // 拼接异常
            UserException userEx = new UserException();
            userEx.setUserName(platUser.getUserName());
            userEx.setSynExceptionMsg(stringManager.getString("thirdparty.config.errorLog.error.prefix",
                    new Object[] { acmUser.getFullName() }) + exception.getErrorMsg());
            acmUserExceptions.add(userEx);
        } catch (Exception exception) {
            logger.error("updateAcmUser", exception);
            // 拼接异常
            UserException userEx = new UserException();
            userEx.setUserName(platUser.getUserName());
            // Platform-module UserException text is formatted with the user name and
            // certification; any other exception gets the generic unknown-error text.
            if (exception instanceof com.h3c.imc.usr.UserException) {
                userEx.setSynExceptionMsg(stringManager.getString("thirdparty.config.errorLog.error.prefix",
                        new Object[] { platUser.getUserName() })
                        + ((com.h3c.imc.usr.UserException) exception).getErrorMsg(new Object[] { platUser.getUserName(),
                                platUser.getCertification() }));
            } else {
                userEx.setSynExceptionMsg(stringManager.getString("thirdparty.config.errorLog.error.prefix",
                        new Object[] { platUser.getUserName() })
                        + stringManager.getString("thirdparty.config.errorLog.unknow.error"));
            }
            acmUserExceptions.add(userEx);
        }
    }

    private void addUserToPool(AsnSyncUserReq req) {
        try {
            UserPool userPool = new UserPool();
            // 用户名称为空 直接忽略
            if (StringUtils.isBlank(new String(req.userName))) {
                return;
            }
            userPool.setUserName(new String(req.userName));
            String pwd = new String(req.password);
            if (StringUtils.isNotBlank(pwd)) {
                userPool.setUserPassword(FuncUtil.encryptData(pwd));
            }
            userPool.setConfigId(config.getId());
            // 过期时间设置
            if (StringUtils.isNotBlank(new String(req.invalidTime))) {
                try {
                    userPool.setInvalidTime(dateFormat.parse(new String(req.invalidTime)));
                } catch (ParseException e) {
                    logger.error("sync thirdpartyUser into user_pool", e);
                }
            } else {
                userPool.setInvalidTime(dateFormat.parse("2038-01-01 00:00"));
            }
            this.thirdPartMgr.insertUsersToPool(userPool);
        } catch (Exception e) {
            logger.error("sync thirdpartyUser into user_pool", e);
        }
    }

    /**
     * 方法功能:将第三方数据中的配置信息转换到ACM用户中,没有值的不需要更改 <br>
     */
    private boolean fillUserFields(User platUser, AcmUser acmUser, Map<String, String> param) {

        // Checks keys in a fixed order and writes each accepted value into platUser or acmUser at
        // once; the first invalid value appends one UserException and returns false, so keys after
        // it are not read. Keys absent from param leave their fields unchanged. As called from
        // updateUser every value is a non-null string, so the empty string is the edge case that
        // matters: range-checked fields accept it.
        if (param.containsKey(FULL_NAME)) {
            String fullName = param.get(FULL_NAME);
            // Full name must be 1 to 64 characters; it replaces the platform user name too, so
            // error entries raised further down name the user by the new value.
            if (fullName == null || !isNotEmpty(fullName) || !isWithinLength(fullName, 64)) {
                // 设置异常信息
                UserException userException = new UserException("FullName", null, fullName);
                acmUserExceptions.add(userException);
                return false;
            } else {
                platUser.setUserName(fullName);
                acmUser.setFullName(fullName);
            }
        }
        if (param.containsKey(CARD_NO)) {
            String cardno = param.get(CARD_NO);
            if (cardno == null || !isNotEmpty(cardno) || !isWithinLength(cardno, 64)) {
                // 设置异常信息
                UserException userException = new UserException("Certification", platUser.getUserName(), cardno);
                acmUserExceptions.add(userException);
                return false;
            } else {
                platUser.setCertification(cardno);
            }
        }

        if (param.containsKey("address")) {
            String address = param.get("address");
            // Address may be empty and up to 127 characters.
            if (address != null && !isWithinLength(address, 127)) {
                // 设置异常信息
                UserException userException = new UserException("Address", platUser.getUserName(), address);
                acmUserExceptions.add(userException);
                return false;

            } else {
                platUser.setAddress(address);
            }

        }

        if (param.containsKey("phone")) {
            String phone = param.get("phone");
            // Phone needs at most 32 characters and a match of phoneValidate; an empty phone fails
            // because that pattern needs at least one character.
            if (phone != null && (!(isWithinLength(phone, 32) && phoneValidate(phone)))) {
                // 设置异常信息
                UserException userException = new UserException("Phone", platUser.getUserName(), phone);
                acmUserExceptions.add(userException);
                return false;
            } else {
                platUser.setPhone(phone);
            }
        }

        if (param.containsKey("email")) {
            String email = param.get("email");
            if (email != null && !(isWithinLength(email, 128) && emailValidate(email))) {
                UserException userException = new UserException("Email", platUser.getUserName(), email);
                acmUserExceptions.add(userException);
                return false;
            } else {
                platUser.setEmail(email);
            }
        }

        if (param.containsKey("invalidTime")) {
            String strDate = param.get("invalidTime");
            Date invalidTime = null;
            try {
                // Parsing uses the instance's "yyyy-MM-dd HH:mm" format, so a value without the
                // time part throws ParseException and gets the same message as an expiry in the
                // past.
                invalidTime = dateFormat.parse(strDate);
                if (invalidTime != null && invalidTime.before(new Date())) {
                    String invalidTimeMsg = stringManager.getString(
                    		"thirdparty.config.errorLog.invalid.invalidTimeEx", new Object[] { platUser.getUserName(), strDate, "yyyy-MM-dd HH:mm"});
                    UserException userException = new UserException("InvalidTime", platUser.getUserName(),
                            invalidTimeMsg);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                	// 有效期必须早于2038年
                	Date date = new Date(2145887999999L);
                	// Expiries after the fixed cutoff are rejected with the lateTime message; only
                	// a time between now and the cutoff is stored.
                	if (invalidTime.after(date)) {
                		String invalidTimeMsg = stringManager.getString(
                				"thirdparty.config.errorLog.invalid.invalidTime.lateTime",new Object[] { platUser.getUserName(), strDate});
                		UserException userException = new UserException("InvalidTime", platUser.getUserName(),
                				invalidTimeMsg);
                		acmUserExceptions.add(userException);
                		return false;
                	}                	
                    acmUser.setInvalidTime(invalidTime);
                }
            } catch (ParseException e) {
                String invalidTimeMsg = stringManager.getString(
                		"thirdparty.config.errorLog.invalid.invalidTimeEx", new Object[] { platUser.getUserName(), strDate, "yyyy-MM-dd HH:mm"});
                UserException userException = new UserException("InvalidTime", platUser.getUserName(), invalidTimeMsg);
                acmUserExceptions.add(userException);
                return false;
            }

        }
        if (param.containsKey("idleTimeout")) {
            String idleTmp = param.get("idleTimeout");
            Integer idleTime = null;
            if (idleTmp != null) {
                // Idle timeout arrives in minutes, 1 to 600, and is stored in seconds: "30"
                // becomes 1800; an empty string passes the range check and clears the timeout to
                // null.
                if (!isInRange(idleTmp, 1, 600)) {
                    UserException userException = new UserException("IdleTimeout", platUser.getUserName(), idleTmp);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    idleTime = idleTmp.equals("") ? null : new Integer(Integer.valueOf(idleTmp) * 60);
                    acmUser.setIdleTimeout(idleTime);
                }
            }
        }

        if (param.containsKey("onlineLimit")) {
            String onlineTmp = param.get("onlineLimit");
            Integer onlineLimit = null;
            if (onlineTmp != null) {
                if (!isInRange(onlineTmp, 1, 255)) {
                    UserException userException = new UserException("OnlineLimit", platUser.getUserName(), onlineTmp);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    // Online limit is 1 to 255; an empty string clears it to null.
                    onlineLimit = onlineTmp.equals("") ? null : new Integer(onlineTmp);
                    acmUser.setOnlineLimit(onlineLimit);
                }
            }
        }

        /** MAC数量绑定 **/
        if (param.containsKey("fastAuthMacLimit")) {
            String fastAuthMacLimit = param.get("fastAuthMacLimit");
            if (fastAuthMacLimit != null) {
                // The MAC limit is 0 to 5; an empty string passes and, unlike the two fields
                // above, leaves the stored limit unchanged.
                if (!isInRange(fastAuthMacLimit, 0, 5)) {
                    // 制作异常信息
                    UserException userException = new UserException("MacBoundLimit", platUser.getUserName(),
                            fastAuthMacLimit);
                    acmUserExceptions.add(userException);
                    return false;
                } else if (!fastAuthMacLimit.equals("")) {
                    acmUser.setFastAuthMacLimit(new Integer(fastAuthMacLimit));
                }
            }
        }

        /** 提示信息 **/
        if (param.containsKey("promptInfo")) {
            String promptInfo = param.get("promptInfo");
            if (!isWithinLength(promptInfo, 60)) {
                UserException userException = new UserException("PromptInfo", platUser.getUserName(), promptInfo);
                acmUserExceptions.add(userException);
                return false;
            }
            acmUser.setPromptInfo(promptInfo);
        }

        /** nasIp验证 **/
        if (param.containsKey("nasIp")) {
            String nasIp = param.get("nasIp");
            if (nasIp != null) {
                String rexp = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
                Pattern pat = Pattern.compile(rexp);
                Matcher mat = pat.matcher(nasIp.trim());
                if (!mat.matches()) {
                    // 制作异常信息
                    UserException userException = new UserException("NasIp", platUser.getUserName(), nasIp);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    acmUser.setNasIp(nasIp.trim());
                    acmUser.setNasIpSet(MultiIpUtil.divideIpv4ForSet(nasIp.trim(), acmUser, "\\r\\n"));
                }
            }
        }

        /** nasport验证 **/
        if (param.containsKey("nasPort")) {
            String nasPort = param.get("nasPort");
            if (nasPort != null) {
                // The range 0 to 255 is checked on the untrimmed text, so " 5" fails; an empty
                // string passes and leaves the port unchanged.
                if (!isInRange(nasPort, 0, 255)) {
                    // 制作异常信息
                    UserException userException = new UserException("NasPort", platUser.getUserName(), nasPort);
                    acmUserExceptions.add(userException);
                    return false;
                } else if (!nasPort.equals("")) {
                    acmUser.setNasPort(Integer.parseInt(nasPort.trim()));
                }
            }
        }

        /** vlan **/
        if (param.containsKey("vlan")) {
            String vlan = param.get("vlan");
            if (vlan != null) {
                // VLAN must be 1 to 4094 on the untrimmed text; an empty string passes and stores
                // an empty VLAN ID.
                if (!isInRange(vlan, 1, 4094)) {
                    // 制作异常信息
                    UserException userException = new UserException("Vlan", platUser.getUserName(), vlan);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    acmUser.setVlanID(vlan.trim());
                    acmUser.setMultiVlanID(MultiVlanIDUtil.divideMultiVlanForStr(vlan.trim(), acmUser, "\\r\\n"));
                }
            }
        }

        // 添加vlan2 设置
        if (param.containsKey("vlan2")) {
            String vlan = param.get("vlan2");
            if (vlan != null) {
                // vlan2 uses the same 1 to 4094 range and is stored as a Long.
                if (!isInRange(vlan, 1, 4094)) {
                    // 制作异常信息
                    UserException userException = new UserException("Vlan2", platUser.getUserName(), vlan);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    acmUser.setVlan2(Long.parseLong(vlan.trim()));
                }
            }
        }

        /** wlanssid **/
        if (param.containsKey("wlanSsid")) {
            String wlanssid = param.get("wlanSsid");
            if (wlanssid != null) {
                // SSID text is only limited to 120 characters before being stored and split.
                if (!isWithinLength(wlanssid, 120)) {
                    // 制作异常信息
                    UserException userException = new UserException("WlanSsid", platUser.getUserName(), wlanssid);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    acmUser.setWlanSsid(wlanssid);
                    acmUser.setWlanSsidSet(WlanSsidUtil.divideWlanSsid(wlanssid, acmUser, "\\r\\n"));
                }
            }
        }

        /** deviceSn **/
        if (param.containsKey("deviceSn")) {
            String deviceSn = param.get("deviceSn");
            if (deviceSn != null) {
                // Device serial number is only limited to 128 characters.
                if (!isWithinLength(deviceSn, 128)) {
                    // 制作异常信息
                    UserException userException = new UserException("DeviceSn", platUser.getUserName(), deviceSn);
                    acmUserExceptions.add(userException);
                    return false;
                } else {
                    acmUser.setDeviceSn(deviceSn);

                }
            }
        }
        
        // 添加自助缴费设置
        if (CamsUtils.camsInstalled()) {
        	if (param.containsKey("selfPay")) {
        		String selfPay = param.get("selfPay");
        		if (selfPay != null) {
        			// selfPay is read only when CamsUtils.camsInstalled() is true, and must equal
        			// the string form of SELF_PAY_ALLOW or SELF_PAY_FORBID exactly, with case and
        			// spaces counted.
        			if (!ThirdPartDbSyncAttribute.SELF_PAY_ALLOW.toString().equals(selfPay)
        				&& !ThirdPartDbSyncAttribute.SELF_PAY_FORBID.toString().equals(selfPay)) {
        				 // 制作异常信息
        				UserException userException = new UserException("selfPay", platUser.getUserName(), selfPay);
        				acmUserExceptions.add(userException);
        				return false;
        			} else {
        				if (ThirdPartDbSyncAttribute.SELF_PAY_ALLOW.toString().equals(selfPay)) {        					
        					acmUser.setIfSelfPay(true);
        				} else if (ThirdPartDbSyncAttribute.SELF_PAY_FORBID.toString().equals(selfPay)) {        					
        					acmUser.setIfSelfPay(false);
        				}        				
        			}
        		}
        	}
        }

        // true means every key present in param passed its check.
        return true;
    }

    /**
     * Counts UTF-16 chars with an inclusive limit: a 64-char string passes a limit of 64, 65 chars
     * fail; a null string throws NullPointerException.
     */
    private static boolean isWithinLength(String str, int length) {
        if (str.length() <= length) {
            return true;
        }
        return false;
    }

    /**
     * Whitespace counts as content, so " " passes.
     */
    private static boolean isNotEmpty(String str) {
        if (str.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * An empty string is valid; otherwise the text must parse as a long (optional sign, no spaces)
     * and lie within the inclusive bounds: isInRange("600", 1, 600) is true, "0" and "601" are
     * false, "abc" is false.
     */
    private static boolean isInRange(String num, long start, long end) {
        // 若长度为空则视为合法
        if (num.length() == 0) {
            return true;
        }
        long number = 0;
        try {
            number = Long.parseLong(num);
        } catch (NumberFormatException ex) {
            return false;
        }
        // 超出范围则非法
        if (number < start || number > end) {
            return false;
        }
        return true;
    }

    /**
     * 电子邮件验证
     */
    public boolean emailValidate(String emailStr) {
        if (emailStr == null) {
            return false;
        }
        String rexp = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern pat = Pattern.compile(rexp);
        Matcher m = pat.matcher(emailStr);
        return m.matches();
    }

    /**
     * 手机号码验证
     */
    public boolean phoneValidate(String phoneStr) {
        if (phoneStr == null) {
            return false;
        }

        // One to 32 characters drawn from digits, whitespace and the signs - + ( ), so "(010)
        // 1234-5678" matches and letters do not.
        String rexp = "[\\d\\s[-+()]]{1,32}";
        Pattern pat = Pattern.compile(rexp);
        Matcher m = pat.matcher(phoneStr);
        return m.matches();
    }

    public AcmUserMgr getAcmMgr() {
        return acmUserMgr;
    }

    public void setAcmMgr(AcmUserMgr acmMgr) {
        this.acmUserMgr = acmMgr;
    }

    public ThirdPartMgr getThirdPartMgr() {
        return thirdPartMgr;
    }

    /**
     * Holds the config of the current run; the timer path of execute replaces it on every tick.
     */
    public ThirdPartyConfig getThirdPartyConfig() {
        return config;
    }

    /**
     * Must be called before a manual run, since that path of execute never loads the config
     * itself.
     */
    public void setThirdPartyConfig(ThirdPartyConfig thirdPartyConfig) {
        this.config = thirdPartyConfig;
    }

    /**
     * Becomes true only when the completion broadcast for the current syncKey arrives; execute
     * resets it to false.
     */
    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Records saved successfully in the current run; execute resets it to 0.
     */
    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Update records that matched an existing linked account in the current run, including
     * rejected ones.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the live list; execute clears it at the start of every run, so callers wanting to
     * keep errors must copy them.
     */
    public List<UserException> getAcmUserExceptions() {
        return acmUserExceptions;
    }

    public void setAcmUserExceptions(List<UserException> acmUserExceptions) {
        this.acmUserExceptions = acmUserExceptions;
    }

    /**
     * Setting true makes the next execute a single manual run; execute sets it back to false.
     */
    public void setOnceTask(boolean onceTask) {
        this.onceTask = onceTask;
    }

    public boolean isOnceTask() {
        return onceTask;
    }

    public void setThirdPartMgr(ThirdPartMgr thirdPartMgr) {
        this.thirdPartMgr = thirdPartMgr;
    }

    public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr) {
        this.platUserBasicMgr = platUserBasicMgr;
    }
    
    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}
}
