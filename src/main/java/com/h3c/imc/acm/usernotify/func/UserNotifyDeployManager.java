/*
 * Delivers pop-up notification messages to the clients of online users in two ways. When broadcast
 * 41004 carries a job id, it loads that notify record, expands its relation rows into user ids,
 * and looks up their online sessions in batches of 1000. It drops sessions that fail the template
 * rule and pushes each batch asynchronously with code 21522. When request 21521 arrives from a
 * logging-in client, it finds that user's session, stores the client port, and returns the active
 * messages that pass the same template rules. Message text comes from createMsgContent, which
 * fills placeholders from account expiry, URLs and SQL-based balance and cycle figures. The
 * registered handlers read the DAO and OnlineMgr fields when a message arrives, so every setter
 * must be called before traffic reaches them.
 */
package com.h3c.imc.acm.usernotify.func;

import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MsgUtil;
import com.h3c.imc.acm.dif.asnmsg.asndiferrcode.AsnDifErrCode;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserAuthQuery;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsg;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsgList;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsgListReq;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsgListReqSeqOf;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnUserNotifyMsgListSeqOf;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.stm.asnmsg.stmcommon.AsnExecuteTask;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.usernotify.dao.UserNotifyDao;
import com.h3c.imc.common.Receiver;
import com.h3c.imc.common.RequestReceiver;
import com.h3c.imc.common.StringManager;
import com.ibm.asn1.ASN1Type;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 客户端消息时间和认证通过时下发客户端消息
 */
public class UserNotifyDeployManager 
{
   
    /**
     * Destination id passed to MsgUtil.sendAsyncMsgWithoutResponse when a batch of messages is
     * pushed to online clients.
     */
    public static final char DIF_ID = 'Z';
    
    /**
     * Placeholder that createMsgContent replaces with the account's original invalid time,
     * formatted as yyyy-MM-dd HH:mm, or with EMPTY_EXPR when no time is found.
     */
    public static final String INVALID_EXPR = "${invalidTime}";
    
    /**
     * Placeholder that createMsgContent fills with the popup URL or the link URL, depending on the
     * template type.
     */
    public static final String DEPLOY_URL_EXPR = "${deployUrlCustom}";
    
    /**
     * Placeholder and map key for the formatted amount followed by a space and the currency
     * display name.
     */
    public static final String BALANCE_EXPR = "${balance}";

    /**
     * Map key for the amount alone, without the currency name; callers parse it with
     * Double.parseDouble for threshold checks, and createMsgContent does not substitute it.
     */
    public static final String BALANCE_EXPR_NOCUR = "${balanceNoCur}";
    
    /**
     * Placeholder and map key for the remaining-cycle text and the used-time text built by the two
     * retrieveCycle methods.
     */
    public static final String CYCLE_INFO_EXPR = "${cycleInfo}";
    
    /**
     * A single space, written in place of a placeholder when no value is available, so the
     * placeholder text never reaches the user.
     */
    public static final String EMPTY_EXPR = " ";
    
    /**
     * Passed as the BILL_STATUS bind value in queryUserBillCash, and compared with the user's fee
     * type in the owed-payment rule.
     */
    public static final int BILL_STATUS_UNPAID = 3;
    
    /**
     * Cycle type for which retrieveCycleRemainTime uses the day-based wording and the days
     * interval, instead of the month wording and the cycle type value.
     */
    public static final int CYCLE_TYPE_DAYS = 7;
    
    public static final String ENABLE_NOTIFY_BALANCE = "IF_NOTIFY_BALANCE";
    
	public static final String ENABLE_NOTIFY_OWED_PAYMENT = "IF_NOTIFY_OWED_PAYMENT";

	public static final String INVALID_NOTIFY_MSG = "PUB_INVAlID_NOTIFY_MSG";
	
	public static final String INVALID_NOTIFY_THRESHOLD = "PUB_INVAlID_NOTIFY_THRESHOLD";
	
	public static final String INVALID_NOTIFY_FORMAT = "PUB_INVAlID_NOTIFY_FORMAT";
    
    private static Log log = LogFactory.getLog(UserNotifyDeployManager.class);
    
    /**
     * Collaborators injected through the setters at the end of the class; all lookups and both
     * message handlers go through them.
     */
    private UserNotifyDao userNotifyDao;
    
    private AcmUserDao acmUserDao;
    
    private OnlineMgr onlineMgr;
    
    private AcmServiceDao acmServiceDao;

    /**
     * Localized text bundle; the message constants below are resolved from it once, when the class
     * loads.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

	public static final String MSG_BALANCE_NOTIFY = stringManager.getString("usernotify.message.account.balance");

	public static final String MSG_OWED_PAYMENT_NOTIFY = stringManager.getString("usernotify.message.account.due");
	
	public static final String MSG_FEE_CYCLE_MONTH = stringManager.getString("usernotify.message.account.cycle.months.msg");
	
	public static final String MSG_FEE_CYCLE_DAY = stringManager.getString("usernotify.message.account.cycle.days.msg");

	public static final String MSG_CYCLE_ONLINE_TIME = stringManager.getString("usernotify.message.account.currCycle.usedTime");
	
	/**
	 * The unit words are padded with spaces so that consecutive number-unit pairs read apart, for
	 * example "1 day 2 hour".
	 */
	public static final String DAY = " " + stringManager.getString("userNotify.day") + " ";
	
	public static final String HOUR = " " + stringManager.getString("userNotify.hour") + " ";
	
	public static final String MINUTE = " " + stringManager.getString("userNotify.minute") + " ";
	
	/**
	 * SECOND has no trailing space and ends with the full-stop text instead, because it is always
	 * the last unit appended.
	 */
	public static final String SECOND = " " + stringManager.getString("userNotify.second") + stringManager.getString("acmFullStop");
    
    /**
     * 初始化
     */
    public void init()
    {
        // The two registrations are independent; after both, this instance serves scheduled pushes
        // and login queries.
        registerBroadcastMsg();
        registerRequestMsg();
    }
    
    public void registerBroadcastMsg()
    {
        // Registers for broadcast 41004 with an AsnExecuteTask template; payloads of any other
        // type are ignored without a log entry.
        MsgUtil.registerBroadcastMsg(41004, new AsnExecuteTask(), new Receiver()
        {
            public void handleMsg(ASN1Type asn1Type)
            {
                if (asn1Type instanceof AsnExecuteTask)
                {
                    AsnExecuteTask msg = (AsnExecuteTask)asn1Type;
                    // The task's jobId is used as the primary key of the UserNotify record to
                    // deploy.
                    UserNotify userNotify = userNotifyDao.readById(msg.jobId.longValue());
                    
                    if (userNotify != null)
                    {
                        log.info("Begin to deploy client msg.");
                        log.info("The jobId is " + msg.jobId.longValue());
                        
                        // True when the record's invalid time is already past; such a job returns
                        // without sending anything, despite the variable's name.
                        boolean ifValid = userNotify.getInvalidTime().before(new Date());
                        
                        if (ifValid)
                        {
                            log.info("The job is invalid.");
                            return;
                        }
                        
                        // Passes no session, because deployMsg works out the target users and
                        // their sessions from the record itself.
                        deployMsg(userNotify, null, msg);
                    }
                    else
                    {
                        log.info("not found the job task");
                    }
                }
            }
            
        });
    }
    
    public void registerRequestMsg()
    {
        // Registers request 21521; the reply always carries a list, with error code 65001 on the
        // normal path, 65008 when the user is unknown or has no session, and 65002 for a wrong
        // payload type.
        MsgUtil.registerRequestMsg(21521, new AsnUserAuthQuery(), new RequestReceiver()
        {
            
            public ASN1Type handleRequestReceiver(int cmdType, int seqNo, ASN1Type asn1Type)
            {
                AsnUserNotifyMsgList resList = new AsnUserNotifyMsgList();
                
                if (asn1Type instanceof AsnUserAuthQuery)
                {
                    AsnUserAuthQuery query = (AsnUserAuthQuery)asn1Type;
                    
					// The raw user name bytes are decoded as UTF-8, and the part before "@" is
					// used as the login name, so "user1@domain" looks up "user1".
					String userName = UserNotifyDeployManager.this.encodeUtf8String(query.userName);
					String loginName = StringUtils.substringBefore(userName, "@");

                    AcmUser user = acmUserDao.readAcmUserBasicInfoByUserName(loginName);
                    
                    // The list is created before the early return so that even the unknown-user
                    // reply carries an empty list.
                    resList.userNotifyMsgList = new AsnUserNotifyMsgListSeqOf();
                    
                    if (user == null) 
                    {
                        resList.errorCode = new AsnDifErrCode(65008);
                        return resList;
                    }
                    
                    // The session is matched first by the client's IP and MAC from the query.
                    Online online = onlineMgr.queryOnlineByIpOrMac(query.userIp.longValue(), encodeUtf8String(query.userMacAddress));
                    
                    // A device type of 1 is passed to readUserNotifyForLogin as its flag; any
                    // other value passes false.
                    boolean messageIfOne = query.deviceType.intValue() == 1 ? true : false;
                    
                    // A session found by IP and MAC that belongs to a different user is dropped,
                    // so the next step falls back to the first session listed under this user's
                    // id.
                    if (online != null 
                        && !online.getUserId().equals(user.getUserId()))
                    {
                        online = null;
                    }
                    
                    if (online == null)
                    {
                        List<Online> onlineList = onlineMgr.queryOnlineByUserId(user.getUserId());
                        
                        if (onlineList != null && onlineList.size() > 0)
                        {
                            online = onlineList.get(0);
                        }
                    }
                    
                    if (online != null)
                    {
                        // Storing the port from the query is what later lets createAndDeployMsg
                        // address pushes to this client; a missing group id is copied from the
                        // user record before modifyOnline saves the session.
                        online.setClientMsgPort(query.port.intValue());
                        
                        if (online.getUserGroupId() == null)
                        {
                            online.setUserGroupId(user.getUserGroupId());
                        }
                        
                        onlineMgr.modifyOnline(online);
                                                    
                        // Candidate messages for this user and group; each one is checked below
                        // against its validity window and its template rule.
                        List<UserNotify> dbList = userNotifyDao.readUserNotifyForLogin(user.getUserId(), user.getUserGroupId(), messageIfOne);
                        
						// This item is only reused by the final else branch; the template branches
						// build their own item_.
						AsnUserNotifyMsg item = new AsnUserNotifyMsg();
                        
                        Date now = new Date();
                        
                        List<UserNotify> sentList = new ArrayList<UserNotify>();
                        
                        for (UserNotify un : dbList)
                        {
                            // Only messages whose valid time is strictly before now and whose
                            // invalid time is strictly after now go on; a message whose valid time
                            // equals now is skipped.
                            if (!un.getValidTime().before(now) || !un.getInvalidTime().after(now)) // 必须生效中的消息才参与
                            {
                                continue;                                
                            }

                            if (un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_1))
                            {
                            	// Balance template: the message is sent only when 0 <= balance <=
                            	// threshold. With a threshold of 10, "5.00" is sent, while "12.00"
                            	// and "-1.00" are not; a null map or a missing key also sends
                            	// nothing.
                            	HashMap<String,String> map = retrieveUserBalance(un, online);
                                if (map != null && map.containsKey(BALANCE_EXPR_NOCUR))
                                {
                                    //小于配置的金额的且账户余额大于等于0的通知，然后通知用户
                                	double balance = Double.parseDouble(map.get(BALANCE_EXPR_NOCUR));
                                    if ( balance <= un.getNotifyThreshold() && balance >= 0)
                                    {
                                        sentList.add(un);
                                        AsnUserNotifyMsg item_ = createAndDeployMsg(un, online, user, query);
                                        
                                        resList.userNotifyMsgList.add(item_);
                                    }
                                }
                            }
                            else if (un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_3))
                            {
								// Expiry template: the message is sent when the account's invalid
								// time falls at or before now plus threshold days. With a
								// threshold of 7, an account expiring in 3 days is notified and
								// one expiring in 10 days is not; an account with no invalid time
								// is skipped.
								if (user.getInvalidTime() != null)
								{
									// 判断过期时间,比通知过期时间提前
									Calendar cl = Calendar.getInstance();
									// 获取提前天数
									cl.add(Calendar.DAY_OF_YEAR, un.getNotifyThreshold().intValue());
									// 需要提前的时间
									long calendarL = cl.getTime().getTime();
									long userinTime = user.getInvalidTime().getTime();
									// 过期时间在提前天数之内时,需要发送通知
									if (calendarL >= userinTime)
									{
										sentList.add(un);
										AsnUserNotifyMsg item_ = createAndDeployMsg(un, online, user, query);

										resList.userNotifyMsgList.add(item_);
									}
								}
                            }
                            else if (un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_2))
                            {
                            	// Owed-payment template: the message is sent when the amount is
                            	// above 0 and the user's fee type equals BILL_STATUS_UNPAID.
                            	// retrieveUserBalance reports 0 for this template when the balance
                            	// is not negative, so only accounts with a negative balance can
                            	// pass.
                            	HashMap<String, String> map = retrieveUserBalance(un, online);
                            	if (map != null && map.containsKey(BALANCE_EXPR_NOCUR))
                                {
                            		double balance = Double.parseDouble(map.get(BALANCE_EXPR_NOCUR));
                            		// 有欠费金额时通知用户
									if (balance > 0 && user.getFeeType().equals(BILL_STATUS_UNPAID))
									{
										sentList.add(un);
										AsnUserNotifyMsg item_ = createAndDeployMsg(un, online, user, query);

										resList.userNotifyMsgList.add(item_);
									}
                                }
                            }
                            else
                            {
                                // Any other template type is sent without a condition once it is
                                // inside its validity window.
                                item = createAndDeployMsg(un, online, user, query);
                                sentList.add(un);
                                
                                resList.userNotifyMsgList.add(item);
                            }
                        }
                        
                        // The success code is set even when no message passed the filters, so an
                        // empty list with 65001 means there is nothing to show.
                        resList.errorCode = new AsnDifErrCode(65001);
                        
                        log.info("send message for user:" + loginName + ",list size is:" + resList.userNotifyMsgList.size());
                        
                        // only update related for notify msg
                        for (UserNotify un : sentList)
                        {
                            // Only records with cycle type MSG_TYPE_3 get a relation write after
                            // sending. User type 1 updates the existing relation row for this user
                            // id; other user types insert a new row marked IF_SHOW_1 carrying the
                            // user and group.
                            if (UserNotify.MSG_TYPE_3.equals(un.getCycleType()))
                            {
                                if (un.getUserType().intValue() == UserNotify.USER_TYPE_1.intValue())
                                {
                                    // The update expects an SQL IN list, so a single id is wrapped
                                    // as "(id)".
                                    String sql = "(" + online.getUserId() + ")";                                                       
                                    userNotifyDao.updateUserNotifyRelated(sql, un);
                                }
                                else
                                {
                                    UserNotifyAcmUser unau = new UserNotifyAcmUser();
                                    unau.setIfShow(UserNotifyAcmUser.IF_SHOW_1);
                                    unau.setUserId(online.getUserId());
                                    unau.setUserNotify(un);
                                    unau.setUserGroupId(user.getUserGroupId());
                                    
                                    userNotifyDao.saveUserNotifyRelated(unau);
                                }
                            }
                        }
                    }
                    else
                    {
                        // not find on this server
                        log.error("the user is not online.user name is:" + user.getUserName());
                        // The user exists but has no session here, so the reply carries an empty
                        // list and 65008.
                        resList.userNotifyMsgList = new AsnUserNotifyMsgListSeqOf();
                        resList.errorCode = new AsnDifErrCode(65008);
                    }
                }
                else
                {
                    // The command code matched but the payload was not an AsnUserAuthQuery, so the
                    // reply carries an empty list with 65002.
                    log.error("Receive the right cmd code, but not the correct request type.");
                    resList.userNotifyMsgList = new AsnUserNotifyMsgListSeqOf();
                    resList.errorCode = new AsnDifErrCode(65002);
                }                    
                
                return resList;
            }
            
        });
    }
    
    /**
     * 按照UTF-8编码CHAR字节
     * 
     * @param chars 字节数组
     * @return 字符串
     */
	public String encodeUtf8String(byte[] chars) {
		// A null array gives an empty string instead of an exception.
		if (chars == null) {
			return "";
		}
		
		try {
			// Java requires every runtime to support UTF-8, so the fallback to the platform
			// charset below is only reached in theory.
			return new String(chars, "utf-8");
		} catch (UnsupportedEncodingException e) {
			log.error(StringUtils.EMPTY, e);
		}

		return new String(chars);
	}

    /**
     * Resolves the target user ids from the record's relation rows, then, batch by batch, loads
     * their sessions, drops those that fail the template rule and pushes the rest. restDeployUsers
     * tracks targets not yet reached online, and the final block records the deployment for
     * once-per-cycle records.
     */
    public void deployMsg(UserNotify un, Online online, AsnExecuteTask task)
    {
        int userType = un.getUserType().intValue();
        
        int cycleType = un.getCycleType().intValue();
        
        Set<UserNotifyAcmUser> set = un.getAcmUserList();
        
        List<Long> deployUserList = new ArrayList<Long>();
        
        List<Long> deployOnlineList = new ArrayList<Long>();
        
        List<Long> restDeployUsers = new ArrayList<Long>();
        
        // For user type 1 the relation rows name users directly, and only rows marked IF_SHOW_0
        // become targets.
        if (userType == UserNotify.USER_TYPE_1.intValue())
        {
            for (UserNotifyAcmUser item : set)
            {
                if (item.getIfShow().equals(UserNotifyAcmUser.IF_SHOW_0))
                {
                    deployUserList.add(item.getUserId());
                    restDeployUsers.add(item.getUserId());
                }
            }
        }
        else if (userType == UserNotify.USER_TYPE_2.intValue() || userType == UserNotify.USER_TYPE_3.intValue())
        {
            Iterator<UserNotifyAcmUser> it = set.iterator();
            
            ArrayList<Long> userGroupList = new ArrayList<Long>();
            
            ArrayList<Long> exclusionUserList = new ArrayList<Long>();
            
            while (it.hasNext())
            {
                UserNotifyAcmUser unau = it.next();
                Long userGrpId = unau.getUserGroupId();
                if (userGrpId != null)
                {
                    userGroupList.add(userGrpId);
                }
                else
                {
                    if (unau.getIfShow().equals(UserNotifyAcmUser.IF_SHOW_1))
                    {
                        exclusionUserList.add(unau.getUserId());
                    }
                }
            }
            
            log.info("init usergrouplistsize:" + userGroupList.size());
                                    
            for (Long userGrpId : userGroupList)
            {
                List<Long> userList = acmUserDao.readUserIdByUserGrpId(userGrpId);
                
                log.info("find userIdListForUserGroup:" + userList.size());
                
                deployUserList.addAll(userList);
            }
                                    
            // removeAll drops every occurrence of an excluded id, including duplicates added when
            // a user belongs to two listed groups.
            deployUserList.removeAll(exclusionUserList);
            // Every target starts as not yet reached; ids are removed from this list as their
            // sessions are served in each batch.
            restDeployUsers.addAll(deployUserList);
        }
        
        List<Online> splitOnlineList = new ArrayList<Online>();
        
        List<Long> nowOnlineUserIdList = new ArrayList<Long>();
        
        log.info("deploy user list size:" + deployUserList.size());
        
        // Each sub-list from splitList, requested with size 1000, becomes one IN clause, which
        // keeps each session query bounded.
        List<List<Long>> splitList = FuncUtil.splitList(deployUserList, 1000);
        
        for (int i = 0; i < splitList.size(); i++)
        {
            List<Long> list = splitList.get(i);
            
            Long[] userIdArray = list.toArray(new Long[0]);
            
            String userIdCondition = FuncUtil.formatInClause(userIdArray);

            List<Online> onlineList = onlineMgr.queryUserIdCondition(userIdCondition);
            
            // splitOnlineList starts with every session of the batch and is narrowed by removing
            // ineligible ones. Removal uses this separate list, so the loop over onlineList is not
            // disturbed.
            splitOnlineList.addAll(onlineList);    
            
            for (Online online1 : onlineList)
            {
                // This is the inverse of the login-path balance rule: a session is removed when
                // balance > threshold or balance < 0, or when the balance lookup returns null. A
                // map without the amount key leaves the session in.
                if (un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_1))
                {
					HashMap<String, String> map = retrieveUserBalance(un, online1);
					if (map != null)
					{
						if (map.containsKey(BALANCE_EXPR_NOCUR))
						{
							double balance = Double.parseDouble(map.get(BALANCE_EXPR_NOCUR));
							if ((balance) > un.getNotifyThreshold() || balance < 0)
							{
								splitOnlineList.remove(online1);
							}
						}
					}
					else
					{
						splitOnlineList.remove(online1);
					}

				}
                else if (un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_3))
                {
					// The expiry rule needs the account record, found by the session's login name.
					// The session is removed when the account expires later than now plus
					// threshold days, or has no invalid time.
					String userName = StringUtils.substringBefore(online1.getUserName(), "@");
					AcmUser user = acmUserDao.readAcmUserBasicInfoByUserName(userName);
					// 判断是否过期时间早于通知要求过期时间消息
					if (user.getInvalidTime() != null)
					{
						Calendar cl = Calendar.getInstance();
						cl.add(Calendar.DAY_OF_YEAR, un.getNotifyThreshold().intValue());
						long calendarL = cl.getTime().getTime();
						long userInvalidTime = user.getInvalidTime().getTime();
						if (calendarL < userInvalidTime)
						{
							splitOnlineList.remove(online1);
						}
					}
					else
					{
						splitOnlineList.remove(online1);
					}

				}
                else if (un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_2))
                {
                	// The owed-payment rule keeps a session only when the amount is above 0 and
                	// the user's fee type is unpaid; a null balance map removes it.
                	String userName = StringUtils.substringBefore(online1.getUserName(), "@");
                	
                	AcmUser user = acmUserDao.readAcmUserBasicInfoByUserName(userName);
                	
					HashMap<String, String> map = retrieveUserBalance(un, online1);
					if (map != null)
					{
						if (map.containsKey(BALANCE_EXPR_NOCUR))
						{
							double balance = Double.parseDouble(map.get(BALANCE_EXPR_NOCUR));
							if (!(balance > 0) || !user.getFeeType().equals(BILL_STATUS_UNPAID))
							{
								splitOnlineList.remove(online1);
							}
						}
					}
					else
					{
						splitOnlineList.remove(online1);
					}
                }
                
            }
        
            // One push per batch, containing only the sessions that survived the filters of this
            // batch.
            createAndDeployMsg(un, splitOnlineList, task);
            
            log.info("deploy online user list size is:" + splitOnlineList.size());
            
            for (Online online1 : splitOnlineList)
            {
                nowOnlineUserIdList.add(online1.getUserId());
            }
            
            // Clearing the list after the push and the id collection lets the next batch start
            // from its own sessions only.
            splitOnlineList.clear();            
            
            deployOnlineList.addAll(nowOnlineUserIdList);
            // Users reached in this batch leave restDeployUsers, so after the loop it holds the
            // targets that had no eligible session.
            restDeployUsers.removeAll(nowOnlineUserIdList);
            
            log.info("deploy end:" + restDeployUsers.size() + " left.");
        }
                                
        // Deployment is recorded only for records with cycle type MSG_TYPE_3 and chance
        // MSG_ONCE_DEPLOY_CHANCE_3. User type 1 updates relation rows for the deployed ids, again
        // in IN clauses of at most 1000.
        if (UserNotify.MSG_TYPE_3.intValue() == cycleType)
        {
            if (un.getNotifyTypeChance() == UserNotify.MSG_ONCE_DEPLOY_CHANCE_3)
            {                
                if (userType == UserNotify.USER_TYPE_1.intValue())
                {
                    List<List<Long>> splitList2 = FuncUtil.splitList(deployOnlineList, 1000);
                    
                    for (int i = 0; i < splitList2.size(); i++)
                    {
                        List<Long> userIdList = splitList2.get(i);
                        
                        Long[] userIdArray = userIdList.toArray(new Long[0]);
                        
                        String userIdCondition = FuncUtil.formatInClause(userIdArray);
                        
                        userNotifyDao.updateUserNotifyRelated(userIdCondition, un);
                    }
                }
                else
                {
                    List<UserNotifyAcmUser> unauList = new ArrayList<UserNotifyAcmUser>();
                    
                    for (Long userId : restDeployUsers)
                    {
                        UserNotifyAcmUser unau = new UserNotifyAcmUser();
                        unau.setIfShow(UserNotifyAcmUser.IF_SHOW_0);
                        unau.setUserId(userId);
                        unau.setUserNotify(un);
                        
                        unauList.add(unau);
                    }
                    
                    // createAndDeployMsg copies notifyTypeChanceChanged into each item's
                    // deployTypeChance, so messages built from the updated record carry
                    // MSG_ONCE_DEPLOY_CHANCE_2.
                    un.setNotifyTypeChanceChanged(UserNotify.MSG_ONCE_DEPLOY_CHANCE_2);
                    
                    userNotifyDao.update(un);
                }                
            }
        }
    }
    
    /**
     * Builds one message item. With a request (login path) the addressing fields are copied from
     * the query; without one (push path) they come from the session. online must be non-null on
     * both paths, because the proxy IP is always read from it.
     */
    public AsnUserNotifyMsg createAndDeployMsg(UserNotify un, Online online, AcmUser user, AsnUserAuthQuery request)
    {
        AsnUserNotifyMsg item = new AsnUserNotifyMsg();
        
        if (request != null)
        {
            item.userName = request.userName;
            item.userIp = request.userIp;
            item.port = request.port;
            item.userMacAddress = request.userMacAddress;
        }
        else
        {
            // On the push path the user name is the part of the service name before "@". A missing
            // framed IP or client port becomes 0 and a missing MAC becomes empty bytes.
            item.userName = getUtf8Byte(StringUtils.substringBefore(online.getServiceName(), "@"));
            item.userIp = online.getFramedIp()!= null ? BigInteger.valueOf(online.getFramedIp()) : BigInteger.ZERO;
            item.port = online.getClientMsgPort() != null ? BigInteger.valueOf(online.getClientMsgPort()) : BigInteger.ZERO;
            item.userMacAddress = online.getMacAddress() == null ? getUtf8Byte(StringUtils.EMPTY) : getUtf8Byte(online.getMacAddress());
        }
                    
        item.jobId = un.getId() == null ? BigInteger.ZERO: BigInteger.valueOf(un.getId());
        item.templateType = BigInteger.valueOf(un.getNotifyTemplateType());
        // The item takes the changed chance value, not notifyTypeChance, which is why deployMsg
        // updates that field.
        item.deployTypeChance = BigInteger.valueOf(un.getNotifyTypeChanceChanged());
        item.popupTime = BigInteger.valueOf(un.getNotifyPopupTime());
        item.level = BigInteger.valueOf(un.getNotifyLevel());
        item.popUpType = BigInteger.valueOf(un.getPopUpType());
        item.popUpUrl = un.getPopUpUrl() == null ? getUtf8Byte(StringUtils.EMPTY) : getUtf8Byte(un.getPopUpUrl());
        item.popUpWidth = BigInteger.valueOf(un.getPopUpWidth());
        item.popUpHeight = BigInteger.valueOf(un.getPopUpHeight());
        item.title = un.getPopUpTitle() == null ? getUtf8Byte(StringUtils.EMPTY) : getUtf8Byte(un.getPopUpTitle());
        
		// A blank message skips placeholder work altogether; otherwise createMsgContent fills in
		// the placeholders using the session and, on the login path, the user.
		if (StringUtils.isBlank(un.getMessage()))
		{
			item.message = getUtf8Byte(StringUtils.EMPTY);
		}
		else
		{
			item.message = getUtf8Byte(createMsgContent(un, online, user));
		}

		item.proxyIp = online.getProxyIp() == null ? getUtf8Byte(StringUtils.EMPTY) : getUtf8Byte(online.getProxyIp());

        // A null frequency is sent as -1 rather than 0.
        item.frequency = un.getFrequency() == null ? BigInteger.valueOf(-1) : BigInteger.valueOf(un.getFrequency());
        item.url = un.getUrl() == null ? getUtf8Byte(StringUtils.EMPTY): getUtf8Byte(un.getUrl());
        item.urlDesc = un.getUrlDesc() == null? getUtf8Byte(StringUtils.EMPTY) : getUtf8Byte(un.getUrlDesc());
        
        // The extended info is always empty bytes.
        item.extendedInfo = StringUtils.EMPTY.getBytes();
        
        return item;
    }
    
	/**
	 * Encodes to UTF-8; the platform-charset fallback only runs if that encoding were unsupported.
	 */
	public byte[] getUtf8Byte(String str)
	{
		try
		{
			return str.getBytes("utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			log.error("", e);
		}

		return str.getBytes();
	}
    
    /**
     * Builds one request with an item per session and sends it asynchronously with code 21522,
     * expecting no reply. If building an item throws, the loop stops, and the items added before
     * it are still sent.
     */
    public void createAndDeployMsg(UserNotify un, List<Online> onlineList, AsnExecuteTask task)
    {
        AsnUserNotifyMsgListReq msg = new AsnUserNotifyMsgListReq();
        
        msg.userNotifyMsgList = new AsnUserNotifyMsgListReqSeqOf();

        try
        {
            for (Online online : onlineList)
            {
                AsnUserNotifyMsg item = createAndDeployMsg(un, online, null, null);
                
                msg.userNotifyMsgList.add(item);
            }
        }
        catch (Throwable t)
        {
            log.error("add msg to delpoy occur error", t);
        }
        
        // An empty batch sends nothing and only logs.
        if (msg.userNotifyMsgList.size() > 0)
        {
            MsgUtil.sendAsyncMsgWithoutResponse(21522, DIF_ID, msg);
        }
        else
        {
            log.info("Deploy msgs to online users, but list size is 0.");
        }
    }
    
    /**
     * Deprecated. Expands each relation row's group id through queryAcmUserByUserGroupId and then
     * readByPlatId into per-user rows marked IF_SHOW_0. It adds them to the record's set and saves
     * the record.
     */
    @Deprecated
    public void createUserAuthMsg(UserNotify un)
    {
        Set<UserNotifyAcmUser> allUserSet = un.getAcmUserList();
        
        List<UserNotifyAcmUser> addUserList = new ArrayList<UserNotifyAcmUser>();
        
        for (Iterator<UserNotifyAcmUser> it = allUserSet.iterator(); it.hasNext();)
        {
            UserNotifyAcmUser item = it.next();
            long rootUserGroupId = item.getUserGroupId();
            List<Long> resList = acmUserDao.queryAcmUserByUserGroupId(rootUserGroupId);
            
            Iterator<Long> iter = resList.iterator();
            
            while (iter.hasNext())
            {
                Long id = iter.next();
                List<AcmUser> userList = acmUserDao.readByPlatId(id);
                
                for (AcmUser au : userList)
                {
                    Long userId = au.getUserId();
                    UserNotifyAcmUser tmp = new UserNotifyAcmUser();
                    tmp.setUserId(userId);
                    tmp.setIfShow(UserNotifyAcmUser.IF_SHOW_0);
                    tmp.setUserNotify(un);
                    
                    addUserList.add(tmp);
                }
            }
        }
        
        allUserSet.addAll(addUserList);
        un.setAcmUserList(allUserSet);
        userNotifyDao.update(un);
    }
    
    /**
     * 创建消息模版实例
     * 
     * @param un
     * @param online
     * @param user
     * @return 替换占位符后的消息内容
     */
    public String createMsgContent(UserNotify un, Online online, AcmUser user)
    {
        // Replaces placeholders in getMessageStr, while the presence checks read getMessage. For
        // example, "Balance ${balance}" with amount "12.50" and currency name "EUR" becomes
        // "Balance 12.50 EUR".
        String msg = un.getMessageStr();
        
        if (StringUtils.isBlank(un.getMessageStr()))
        {
			msg = StringUtils.EMPTY;
        }
        else
        {
            if (un.getMessage().contains(INVALID_EXPR))
            {
            	// The invalid time comes from the given user when present, otherwise from the
            	// account looked up through the session.
            	String invalidStr = retrieveInvalidTime(un, user, online);
                if (invalidStr != null)
                {
                    msg = msg.replace(INVALID_EXPR, invalidStr);
                }
                else
                {
                    msg = msg.replace(INVALID_EXPR, EMPTY_EXPR);
                }
            }
            
            if (un.getMessage().contains(DEPLOY_URL_EXPR))
            {
                // The URL is chosen by template: template 4 with a URL popup type uses the popup
                // URL, template 5 uses the link URL, and every other case writes a space.
                if (UserNotify.MSG_TEMPLATE_TYPE_4.equals(un.getNotifyTemplateType()))
                {
                    if (UserNotify.POPUP_TYPE_URL.equals(un.getPopUpType()))
                    {
                        msg = msg.replace(DEPLOY_URL_EXPR, un.getPopUpUrl());
                    }
                    else
                    {
                        msg = msg.replace(DEPLOY_URL_EXPR, EMPTY_EXPR);
                    }
                }
                else if (UserNotify.MSG_TEMPLATE_TYPE_5.equals(un.getNotifyTemplateType()))
                {
                    msg = msg.replace(DEPLOY_URL_EXPR, un.getUrl());
                }
                else
                {
                    msg = msg.replace(DEPLOY_URL_EXPR, EMPTY_EXPR);
                }
            }
        
            if ((un.getMessage().contains(BALANCE_EXPR) || un.getMessage().contains(CYCLE_INFO_EXPR))) 
            {                        
            	// When the balance lookup returns null, the balance and cycle placeholders stay in
            	// the text unchanged. For templates other than 1 and 2 the map is empty, so they
            	// also stay.
            	HashMap<String, String> map = retrieveUserBalance(un, online);                        
                
                if (map != null)
                {
                    if (map.containsKey(CYCLE_INFO_EXPR))
                    {
                        msg = msg.replace(CYCLE_INFO_EXPR, map.get(CYCLE_INFO_EXPR));
                    }
                    if (map.containsKey(BALANCE_EXPR))
                    {
                        msg = msg.replace(BALANCE_EXPR, map.get(BALANCE_EXPR));
                    }
                }
            }
        }
        
        // The final text is only logged at debug level, and only when a session is known.
        if (online != null && log.isDebugEnabled())
        {
            log.debug("For loginName:" + online.getServiceName() + ", the msg content is "  + msg);
        }
        
        return msg;
    }
    
	/**
	 * Returns the original invalid time formatted as yyyy-MM-dd HH:mm, or null when no user or
	 * account is found or the account has no such time.
	 */
	public String retrieveInvalidTime(UserNotify un, AcmUser user, Online online) 
	{
		String invalidTime_ = null;
		
		SimpleDateFormat ft = null;
		if (user != null)
		{
			ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			invalidTime_ = user.getInvalidTimeOriginal() == null ? null : ft.format(user.getInvalidTimeOriginal());
		}
		else
		{
			if (online != null)
			{
				String loginName = StringUtils.substringBefore(online.getUserName(), "@");
				AcmUser tmpUser = acmUserDao.readAcmUserBasicInfoByUserName(loginName);
                
				if (tmpUser != null)
				{
					ft = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					invalidTime_ = tmpUser.getInvalidTimeOriginal() == null ? null : ft.format(tmpUser.getInvalidTimeOriginal());
				}
			}
		}

		return invalidTime_;
    }
    
    /**
     * 查询账户余额
     * 
     * @param un
     * @param online
     * @return 余额及周期信息, 查询失败时返回null
     */
	public HashMap<String, String> retrieveUserBalance(UserNotify un, Online online)
	{
		try
		{
			HashMap<String, String> map = new HashMap<String, String>();

			if (online.getServiceId() == null)
			{
				log.error("retrieveUserBalance:service id is null.");
				return null;
			}

			Long serviceId = online.getServiceId();
			Long userId = online.getUserId();

			if (log.isDebugEnabled())
			{
				log.debug("userNotifyDeployManager.retrieveUserBalance.begin");
			}

			// 账户余额通知和欠费通知
			Boolean type1 = un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_1);
			Boolean type2 = un.getNotifyTemplateType().equals(UserNotify.MSG_TEMPLATE_TYPE_2);

			String sql_ = "SELECT SUM(A.CURRENT_BAL) CURRENT_BAL FROM TBL_USER_BALANCE A, TBL_ACM_SERVICE B WHERE A.USER_ID=B.USER_ID AND A.RESOURCE_ID=860 AND B.SERVICE_ID=?";

			// 账户快启通知和账户过期通知时,不需要金额值
			if (type1 || type2)
			{
				// The summed CURRENT_BAL for the session's service. A null sum throws at
				// doubleValue and ends in the outer catch, which returns null.
				List<BigDecimal> list = acmServiceDao.readBySql(sql_, serviceId);

				if (list.size() > 0)
				{
					BigDecimal balance = list.get(0);
					double balanceDouble = balance.doubleValue();
					// The currency row gives the display name, the conversion divisor and the
					// number of decimals. The divisor defaults to 0 and the decimals to 0 when
					// their columns are null.
					sql_ = "SELECT DISPLAY_NAME,CONVERSION,DECIMALS FROM TBL_CURRENCY WHERE CURRENCY_ID=5";
					List<Object[]> currencyList = acmServiceDao.readBySql(sql_);
					if (currencyList.size() > 0)
					{
						String displayName = (String) currencyList.get(0)[0] == null ? StringUtils.EMPTY : ((String) currencyList.get(0)[0]).trim();
						Double conversion = 0d;
						int decimals = 0;
						if (currencyList.get(0)[1] != null)
						{
							conversion = Double.parseDouble(FuncUtil.getLongValue(currencyList.get(0)[1]).toString());
						}

						if (currencyList.get(0)[2] != null)
						{
							decimals = FuncUtil.getLongValue(currencyList.get(0)[2]).intValue();
						}

						// Each backslash is doubled and each dollar sign gets a backslash before
						// it, the escaping a regex replacement string needs.
						displayName = displayName.replaceAll("\\\\", "\\\\\\\\");
						displayName = displayName.replaceAll("\\$", "\\\\\\$");

						// Template 1 divides the balance by the conversion whatever its sign; for
						// example, a sum of 2500 with conversion 100 gives 25. Template 2 reports
						// 0 when the balance is not negative; when it is negative, it reports the
						// unpaid bill cash divided by the conversion. If that cash is null or 0,
						// the raw negative sum is kept without division.
						if (balanceDouble >= 0)
						{
							// 当账户余额大于等于0
							if (!type1)
							{
								// 如果不是余额通知,余额都设置为0
								balanceDouble = 0;
							}
							else
							{
								// 账户余额通知并且余额大于等于0
								balanceDouble = balanceDouble / conversion;
							}
						}
						else if (type2)
						{
							if (!(balanceDouble >= 0))
							{
								// 欠费通知并且账户小于0
								Double billCash = queryUserBillCash(userId);

								if (billCash == null || billCash.doubleValue() == 0)
								{
									if (log.isDebugEnabled())
									{
										log.debug("userNotifyDeployManager.retrieveUserBalance.none.unpaid");
									}
								}
								else
								{
									// For example, a balance of -3000 with unpaid bill cash of
									// 4500 and conversion 100 reports 45.
									balanceDouble = (double) billCash / conversion;
								}
							}
							else
							{
								// 欠费通知并且账户金额大于等于0
								if (type1)
								{
									// 并且为余额通知的情况下
									balanceDouble = balanceDouble / conversion;
								}
							}
						}
						else
						{
							// 账户余额通知并且金额小于0
							balanceDouble = balanceDouble / conversion;
						}
						// The "#" pattern with minimum fraction digits set to the currency
						// decimals gives 25 -> "25.00" when decimals is 2. With 0 decimals the
						// value is rounded by DecimalFormat's default half-even mode, so 2.5
						// becomes "2".
						DecimalFormat df = new DecimalFormat("#");
						df.setMinimumFractionDigits(decimals);

						String amount = df.format(balanceDouble);

						// 首位为小数点时，前面补0
						if (amount.indexOf(".") == 0)
						{
							amount = "0" + amount;
						}
						map.put(BALANCE_EXPR, amount + " " + displayName);
						map.put(BALANCE_EXPR_NOCUR, amount);

						// The cycle text is the remaining-cycle text followed by the used-time
						// text. When the used time is null a space is stored first, and the
						// remaining text, if any, then overwrites it. If either lookup throws, the
						// map is still returned further down with its balance keys but possibly no
						// cycle key.
						try
						{
							String remindCycleTimeString = retrieveCycleRemainTime(serviceId);

							String remindUsedCycle = retrieveCycleOnlineTime(serviceId);

							StringBuilder sbCycleString = new StringBuilder();

							if (remindCycleTimeString != null)
							{
								sbCycleString.append(remindCycleTimeString);
							}

							if (remindUsedCycle != null)
							{
								sbCycleString.append(remindUsedCycle);
							}
							else
							{
								map.put(CYCLE_INFO_EXPR, EMPTY_EXPR);
							}

							if (sbCycleString.length() > 0)
							{
								map.put(CYCLE_INFO_EXPR, sbCycleString.toString());
							}

							return map;
						}
						catch (Exception e)
						{
							log.error("", e);
						}
					}
					else
					{
						log.error("userNotifyDeployManager.retrieveUserBalance.dbError");
						return null;
					}
				}
				else
				{
					return null;
				}
			}

			// This return is reached for templates other than 1 and 2 with an empty map, or after
			// the cycle lookup threw.
			return map;
		}
		catch (Throwable e)
		{
			log.error(StringUtils.EMPTY, e);
		}

		return null;
	}
    
    /**
     * Returns the raw balance sum, not divided by the conversion, when the record's
     * notifyTypeChance equals MSG_TEMPLATE_TYPE_1 and a currency row exists; a null sum counts as
     * 0. Every other case returns null.
     */
    public Double retrieveUserBalanceDouble(UserNotify un, Online online)
    { 
        if (online.getServiceId() == null)
        {
            log.error("retrieveUserBalance:service id is null.");
            return null;
        }
        
        Long serviceId = online.getServiceId(); 
                        
        if (log.isDebugEnabled())
        {
            log.debug("userNotifyDeployManager.retrieveUserBalance.begin");
        }
        
        Boolean type1 = un.getNotifyTypeChance().equals(UserNotify.MSG_TEMPLATE_TYPE_1);
        if (type1)
        {
            String sql = "SELECT SUM(A.CURRENT_BAL) CURRENT_BAL FROM TBL_USER_BALANCE A, TBL_ACM_SERVICE B WHERE A.USER_ID=B.USER_ID AND A.RESOURCE_ID=860 AND B.SERVICE_ID=?";
            List<BigDecimal> resList = acmServiceDao.readBySql(sql, serviceId);
            
            if (resList != null && resList.size() > 0)
            {
                BigDecimal balance = new BigDecimal(0);
                double balance_ = 0;
                if (resList.get(0) != null)
                {
                    balance = resList.get(0);
                    balance_ = balance.doubleValue();
                }                               
                
                sql = "SELECT DISPLAY_NAME,CONVERSION,DECIMALS FROM TBL_CURRENCY WHERE CURRENCY_ID=5";
                resList = acmServiceDao.readBySql(sql);
                if (resList.size() > 0)
                {
                    return balance_;
                }
                else
                {
                    log.error("userNotifyDeployManager.retrieveUserBalance.dbError");
                    return null;
                }                
            }
        }
        
        return null;
    }
    
    /**
     * Reads the first cycle row for the service and formats the time left until the cycle end. The
     * cycle end is formatted as text under Oracle and read as a date value on other databases; a
     * value that is not a Date, Timestamp or String, or that fails to parse, returns null.
     */
    private String retrieveCycleRemainTime(long serviceId)
    {
        StringBuilder s = new StringBuilder();
        
        String sql_ = "";
        
        if (FuncUtil.isOracle())
        {
           sql_ = "SELECT CYCLE_TYPE,CYCLE_DAYS_INTERVAL, to_char(CUR_CYCLE_END_T,'YYYY-MM-DD HH24:MI:SS') as CUR_CYCLE_END_T FROM TBL_USER_PRODUCTS WHERE SERVICE_ID=? AND CYCLE_TYPE >= 1";
        }
        else
        {
            sql_ = "SELECT CYCLE_TYPE,CYCLE_DAYS_INTERVAL,CUR_CYCLE_END_T FROM TBL_USER_PRODUCTS WHERE SERVICE_ID=? AND CYCLE_TYPE >= 1";
        }
        
        List<Object[]> list = acmServiceDao.readBySql(sql_, serviceId);
        if (list.size() > 0)
        {
            int cycleType = 0;
            if (list.get(0)[0] != null)
            {
                cycleType = FuncUtil.getLongValue(list.get(0)[0]).intValue();
            }
            int cycleDaysInterval = 0;
            if (list.get(0)[1] != null)
            {
                cycleDaysInterval = FuncUtil.getLongValue(list.get(0)[1]).intValue();
            }
            
            Date now = null;
            if (list.get(0)[2].getClass().equals(Date.class))
            {
                now = (Date)list.get(0)[2];
            }
            else if (list.get(0)[2].getClass().equals(Timestamp.class))
            {
                now = (Timestamp)list.get(0)[2];
            }
            else if (list.get(0)[2].getClass().equals(String.class))
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                
                try
                {
                    now = sdf.parse(list.get(0)[2].toString());
                }
                catch (ParseException e)
                {
                    log.error("", e);
                    now = null;
                }
            }
            
            if (now == null)
            {
                return null;
            }
            
            // The gap to the cycle end is split into whole units, so 90061 seconds gives 1 day, 1
            // hour, 1 minute and 1 second. A cycle end in the past gives only non-positive parts,
            // and then only the prefix text is returned.
            long time = now.getTime() - System.currentTimeMillis();
            
            time = time / 1000;
            long days = time / (60 * 60 * 24);
            long hours = time %(60 * 60 * 24) /(60 * 60);
            long minutes = time % (60 * 60) / 60;
            long second = time % 60;
            
            if (cycleType == CYCLE_TYPE_DAYS)
            {
                s.append(MSG_FEE_CYCLE_DAY);
            }
            else
            {
                s.append(MSG_FEE_CYCLE_MONTH);
            }
            
            // Leading zero units are left out, but once a larger unit is present the smaller ones
            // are printed even when zero, so 3600 seconds reads "1 hour 0 minute 0 second".
            if (days > 0)
            {
                s.append(days).append(DAY);
            }
            if (days > 0 || hours > 0)
            {
                s.append(hours).append(HOUR);
            }
            if (days > 0 || hours > 0 || minutes > 0)
            {
                s.append(minutes).append(MINUTE);
            }
            if (days > 0 || hours > 0 || minutes > 0 || second > 0)
            {
                s.append(second).append(SECOND);
            }
            
            String expiryTime = null;
            
            // Replaces the first "#Cycle" in the text with the days interval for day cycles, or
            // with the cycle type value otherwise.
            if (cycleType == CYCLE_TYPE_DAYS)
            {
                expiryTime = s.toString().replaceFirst("#Cycle", String.valueOf(cycleDaysInterval));
            }
            else
            {
                expiryTime = s.toString().replaceFirst("#Cycle", String.valueOf(cycleType));
            }
            
            if (log.isInfoEnabled())
            {
                log.info("userNotifyDeployManager："+"retrieveCycleRemainTime："+expiryTime.toString());
            }
            return expiryTime;
        }
        
        return null;
    }
    
    /**
     * Sums USED_AMOUNT for bills of usage unit 1 whose start time falls on the calendar day of the
     * cycle start, from 00:00:00.000 to 23:59:59.999, and formats the sum as seconds. It returns
     * null when there is no cycle row, no start date, no non-null amount, or a total of 0 or less.
     */
    private String retrieveCycleOnlineTime(long serviceId)
    {
        long onlineTime = 0;
        
        StringBuilder s = new StringBuilder();
        
        String sql_ = "";
        
        sql_ = "SELECT CUR_CYCLE_START_T FROM TBL_USER_PRODUCTS WHERE SERVICE_ID=? AND CYCLE_TYPE >=1";
        
        List<Date> list = acmServiceDao.readBySql(sql_, serviceId);
        Calendar cl = Calendar.getInstance();
        Calendar cl2 = Calendar.getInstance();
        
        if (list.size() > 0)
        {
            if (null != list.get(0))
            {
                cl.setTime(list.get(0));
                cl2.setTime(list.get(0));
                
                // 查询使用时长
                sql_ = "SELECT USED_AMOUNT FROM TBL_BILL WHERE SERVICE_ID=? AND START_TIME>=? AND START_TIME<=? AND USAGE_UNIT=1";
                
                cl.set(Calendar.HOUR_OF_DAY, 0);
                cl.set(Calendar.MINUTE, 0);
                cl.set(Calendar.SECOND, 0);
                cl.set(Calendar.MILLISECOND, 0);
                
                cl2.set(Calendar.HOUR_OF_DAY, 23);
                cl2.set(Calendar.MINUTE, 59);
                cl2.set(Calendar.SECOND, 59);
                cl2.set(Calendar.MILLISECOND, 999);
                
                list = acmServiceDao.readBySql(sql_, serviceId, new Timestamp(cl.getTime().getTime()), new Timestamp(cl2.getTime().getTime()));
                
                boolean isOnlineTime = false;
                
                Long onlineTime_ = null;
                
                int listSize = list.size();
                
                // The rows are summed from last to first; the order does not affect the total, and
                // null rows are skipped.
                while (listSize > 0)
                {
                    if (list.get(listSize - 1) != null)
                    {
                        onlineTime_ = FuncUtil.getLongValue(list.get(listSize - 1));
                    
                        if (null != onlineTime_)
                        {
                            isOnlineTime = true;
                        
                            onlineTime += onlineTime_;
                        }
                    }
                    
                    --listSize;
                }
                
                if (!isOnlineTime)
                {
                    return null;
                }
                
                if (onlineTime <= 0)
                {
                    if (log.isInfoEnabled())
                    {
                        log.info("userNotifyDeployManager" + "retrieveCycleOnlineTime" + "userNotifyDeployManager.retrieveCycleOnlineTime.warn");
                    }
                    return null;
                }                    
                
                // The total is split into units as seconds, so 3725 gives 1 hour, 2 minutes and 5
                // seconds.
                long days = onlineTime / (60 * 60 * 24);
                long hours = onlineTime %(60 * 60 * 24) /(60 * 60);
                long minutes = onlineTime % (60 * 60) / 60;
                long second = onlineTime % 60; 

                s.append(MSG_CYCLE_ONLINE_TIME);
                if (days > 0)
                {
                    s.append(days).append(DAY);
                }
                if (days > 0 || hours > 0)
                {
                    s.append(hours).append(HOUR);
                }
                if (days > 0 || hours > 0 || minutes > 0)
                {
                    s.append(minutes).append(MINUTE);
                }
                if (days > 0 || hours > 0 || minutes > 0 || second > 0)
                {
                    s.append(second).append(SECOND);
                }
                
                if (log.isInfoEnabled())
                {
                    log.info("userNotifyDeployManager："+"retrieveCycleOnlineTime："+s.toString());
                }
                
                return s.toString();
            }
        }
        else
        {
            return null;
        }
        
        return null;
    }
    
    /**
     * Returns the sum of CASH_USED+FIXED_AMOUNT over the user's bills with the unpaid status, plus
     * CHANGE_OUT from the payment record with the highest payment_id. For example, bills of 30 and
     * 20 with a change of 5 give 55. A null sum or a missing change counts as 0; null is returned
     * only when the first query yields no list or no rows.
     */
    public Double queryUserBillCash(Long userId)
    {
        String sql = "SELECT SUM(CASH_USED+FIXED_AMOUNT) as CASH FROM TBL_BILL A WHERE USER_ID=? AND BILL_STATUS=?";
        
        List<BigDecimal> resList = acmServiceDao.readBySql(sql, userId, BILL_STATUS_UNPAID);
        
        if (resList != null && resList.size() > 0)
        {
            double amount = 0;
            
            if (resList.get(0) != null)
            {
                BigDecimal res = resList.get(0);
                amount = res.doubleValue();
            }
            
            // 加上最近一次付款记录中的找零金额
            sql = "SELECT CHANGE_OUT  FROM TBL_PAYMENT_RECORD A WHERE USER_ID=?  AND payment_id in(     select max(payment_id) from TBL_PAYMENT_RECORD where USER_ID=? )";
            resList = acmServiceDao.readBySql(sql, userId, userId);
            
            double changeOut = 0;
            
            
            if(resList.size()>0 && resList.get(0)!=null){
            	BigDecimal res = resList.get(0);
            	changeOut = res.doubleValue();
            }
            

            if (log.isDebugEnabled())
            {
                log.debug("userNotifyDeployManager.queryUserBillCash.success");
            }
            
            return amount + changeOut;
        }
        
        return null;
    }

    /**
     * Plain accessors used for injection; the handlers registered in init read these fields each
     * time a message arrives.
     */
    public UserNotifyDao getUserNotifyDao()
    {
        return userNotifyDao;
    }

    public void setUserNotifyDao(UserNotifyDao userNotifyDao)
    {
        this.userNotifyDao = userNotifyDao;
    }

    public AcmUserDao getAcmUserDao()
    {
        return acmUserDao;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao)
    {
        this.acmUserDao = acmUserDao;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr)
    {
        this.onlineMgr = onlineMgr;
    }

    public OnlineMgr getOnlineMgr()
    {
        return onlineMgr;
    }

    public AcmServiceDao getAcmServiceDao()
    {
        return acmServiceDao;
    }

    public void setAcmServiceDao(AcmServiceDao acmServiceDao)
    {
        this.acmServiceDao = acmServiceDao;
    }        
}
