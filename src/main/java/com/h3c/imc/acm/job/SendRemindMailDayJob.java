/*
 * Sends reminder emails to two groups of accounting users: prepaid users whose balance is below a
 * configured threshold, and postpaid users with bills in status 3 whose total is not covered by
 * their latest payment balance. sendmail first passes a bill-day gate and a mail-enable parameter.
 * It then reads each group with SQL through the service DAO and builds each body from localized
 * templates plus address and service sections. Each mail goes out through the mail server manager
 * with at most one retry, and every outcome is written to both the log and the operation log.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.PlatformException;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.res.mail.func.MailServerCfgMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBaseMgr;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds collaborators injected through the setters below; none is checked for null, so all of them
 * must be set before sendmail runs.
 */
public class SendRemindMailDayJob 
{
	/**
	 * Message and mail-template lookup by key; the overloads taking an Object[] fill those values
	 * into the text in array order.
	 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	
	private static Log log = LogFactory.getLog(SendRemindMailDayJob.class);
	
	private MailServerCfgMgr mailServerCfgMgr;
	
	private UserBaseMgr userBaseMgr;
	
	private AcmUserMgr acmUserMgr;
	
	private ParameterDao parameterDao;
	
	private AcmServiceDao acmServiceDao;
	
	private OperationLogMgr operationLogMgr;
	
	/**
     * 账单日是否已经扫描过
     */
    private static boolean billDayChecked = false;
	
	/**
	 * Runs one reminder pass: a prepaid pass, then a postpaid pass, writing start and end entries
	 * to the operation log around them.
	 */
	public void sendmail()
	{
		try
		{
		    // Leaves without logging anything, and without setting billDayChecked, so a later call
		    // after the check passes is still treated as the first.
		    if(!CamsUtils.camsInstalled())
		    {
		        return;
		    }
            // The first call that gets past this gate runs whatever the date, because
            // billDayChecked starts false. After that, calls run only when today's day of month
            // equals PUB_BILL_TIME, and every call on that day runs. Example: bill day 15, first
            // call on the 3rd runs; calls on the 4th to 14th return; calls on the 15th run again.
            Calendar cal = Calendar.getInstance();
            int date = cal.get(Calendar.DAY_OF_MONTH);
            Parameter billDay = parameterDao.readByName("PUB_BILL_TIME");
    		// A non-numeric PUB_BILL_TIME throws NumberFormatException, which the outer catch logs
    		// before anything is sent.
    		if (Integer.parseInt(billDay.getValue()) != date) {
    			if(billDayChecked) {
    				return;
    			}
    		}
    		// The flag is set before any mail work, so it stays set even if the pass later fails
    		// in the outer catch.
    		billDayChecked = true;
    		
			log.info(stringManager.getString("cams.send.mail.start"));
			    		
			/*******************接口输出IPv6地址*******************/
			Parameter parameterV6 = parameterDao.readByName("ENABLE_IP_V6");
			// IPv6 addresses are added to mail bodies only when ENABLE_IP_V6 is 1. A non-numeric
			// value throws and ends the run through the outer catch.
			Integer iEnableIPv6 = Integer.valueOf(parameterV6.getValue());
			boolean bEnableIPv6 = false;
			if(iEnableIPv6 != null && iEnableIPv6.intValue() == 1)
			{
				bEnableIPv6 = true;
			}
			
			// The same local is reused for the mail switch. A value of "0" ends the run with only
			// a log line and no operation-log entries, because the start entry is written after
			// this check.
			parameterV6 = parameterDao.readByName("PUB_OWE_SEND_MAIL");
			if(parameterV6.getValue().equals("0")){
				log.info(stringManager.getString("cams.send.mail.end"));
				return;
			}
			
			// Every operation-log entry in this job uses the system operator name, the loopback
			// address and code 43, varying only the result and message.
			operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
			        43, OperationLogMgr.OperationResult.SUCCESS, 
			        stringManager.getString("cams.send.mail.start"), 
			        stringManager.getString("cams.send.mail.start"));
			
			// Placeholder text shown in a service line when a template has no suffix.
			String nullMailInfo = stringManager.getString("mail_info_null");
			// Selects prepaid accounts (FEE_TYPE 2) in status 1, 3 or 7 whose balance row for
			// service 0 and resource 860 is below the PUB_BALANCE_ALERT_THRESHOLD parameter. The
			// columns are account id, account name, current balance and platform user id, read
			// below by index 0 to 3.
			String sql = "SELECT A.USER_ID,A.USER_NAME,B.CURRENT_BAL,A.PLAT_USER_ID FROM TBL_ACM_USER A,TBL_USER_BALANCE B,TBL_PARAMETER C WHERE " +
			             "A.USER_ID=B.USER_ID AND A.FEE_TYPE=2 AND B.SERVICE_ID=0 AND B.RESOURCE_ID=860 AND C.PARAMETER_NAME='PUB_BALANCE_ALERT_THRESHOLD' "+
						 "AND B.CURRENT_BAL<C.VALUE AND A.STATUS IN (1,3,7)";
			List<Object[]> preUserList = acmServiceDao.readBySql(sql);

			if(!preUserList.isEmpty()){
				for (int i = 0; i < preUserList.size(); i++){
					Object[] userInfo = preUserList.get(i);
					// Rows with no platform user id, no platform user, or a blank email are
					// skipped without any log entry.
					if (null==userInfo[3]) continue;
					User  user = userBaseMgr.queryBasicInfoById(Long.parseLong(userInfo[3].toString()));
					if(user == null)
					{
						continue;
					}
					String userName = user.getUserName();
					String userMail = user.getEmail();
					if(StringUtils.isBlank(userMail)){
						continue;
					}
					String subject = stringManager.getString("get_prepay_remind_mail_subject");
					// The balance is parsed as a double and wrapped in a BigDecimal only for
					// CamsUtils to format it.
					BigDecimal fees=new BigDecimal(Double.parseDouble(userInfo[2].toString()));
					String strFee=CamsUtils.convertBigDecimalFeeToString(fees,true);
					// The content template gets, in order, the account name, the platform user
					// name and the formatted balance.
					String mailBody = stringManager.getString("get_prepay_remind_mail_content", 
							new Object[]{userInfo[1].toString(),userName,strFee});
					
					// Account details come from the account id in column 0. The IP/MAC set and
					// service list are used directly, so an exception here reaches the outer catch
					// and no later user in this run gets mail.
					AcmUser acmUser = this.acmUserMgr.queryAcmUserById(Long.parseLong(userInfo[0].toString()));
					Set<UserIPMACInfo> ipMacInfoList = acmUser.getIpMacInfos();
					// When the account has address bindings, their section is appended after the
					// main content. The section heading is added even if every binding is filtered
					// out below.
					if(!ipMacInfoList.isEmpty())
					{
						//存在IP/MAC信息
						String ipMacInfo = "";
						//IP/MAC部分前态信息
						String bodyInfo1 = stringManager.getString("get_prepay_remind_mail_macip");
						
						// Insertion-ordered sets keep addresses in the order first seen and hold
						// each address once, so repeated bindings list an address a single time.
						Set<String> ipSet = new LinkedHashSet<String>();
						Set<String> macSet = new LinkedHashSet<String>();
						
						/*******************接口输出IPv6地址*******************/
						Set<String> ipv6Set = new LinkedHashSet<String>();
						
						// Per binding, an IPv4 value that is null or 0 is ignored and the rest are
						// converted to host text. Blank MACs are ignored, and IPv6 text is kept
						// only when IPv6 output is enabled.
						for(UserIPMACInfo userIPMACInfo : ipMacInfoList)
						{
							if(null != userIPMACInfo.getIp()
									&& 0 != userIPMACInfo.getIp()
									&& !ipSet.contains(CommonUtils.convertLongToHostIp(userIPMACInfo.getIp()))){
								ipSet.add(CommonUtils.convertLongToHostIp(userIPMACInfo.getIp()));
							}
							
							if(StringUtils.isNotBlank(userIPMACInfo.getMacAddress()) && !macSet.contains(userIPMACInfo.getMacAddress())){
								macSet.add(userIPMACInfo.getMacAddress());
							}
							
							/*******************接口输出IPv6地址*******************/
							//ipv6地址存在
							if(bEnableIPv6 && StringUtils.isNotBlank(userIPMACInfo.getIpv6())
									&& !ipv6Set.contains(userIPMACInfo.getIpv6()))
							{
								ipv6Set.add(userIPMACInfo.getIpv6());
							}
							
						}
						//IP地址信息
						if(!ipSet.isEmpty())
						{
							String body = stringManager.getString("get_prepay_remind_mail_ipInfo");
							for(String ip : ipSet)
							{
								body += stringManager.getString("get_prepay_remind_mail_ip", new Object[]{ip});
							}
							
							ipMacInfo += body;
						}
						//MAC地址信息
						if(!macSet.isEmpty())
						{
							String body = stringManager.getString("get_prepay_remind_mail_macInfo");
							for(String mac : macSet)
							{
								body += stringManager.getString("get_prepay_remind_mail_mac", new Object[]{mac});
							}
							
							ipMacInfo += body;
						}
						/*******************接口输出IPv6地址*******************/
						//IPv6地址信息 ipv6地址存在
						if(!ipv6Set.isEmpty())
						{
							String body = stringManager.getString("get_prepay_remind_mail_ipv6Info");
							for(String ipv6 : ipv6Set)
							{
								body += stringManager.getString("get_prepay_remind_mail_ipv6", new Object[]{ipv6});
							}
							
							ipMacInfo += body;
						}
						mailBody += bodyInfo1 + ipMacInfo;
					}
					// Each service template adds one line. A null or empty suffix becomes the
					// placeholder, and a null or blank start or end time becomes "N/A". The suffix
					// is tested before trimming, so a suffix of only spaces prints as an empty
					// string.
					String servMacInfo = "";
					//业务信息部分前态信息
					String bodyInfo = stringManager.getString("get_remind_mail_serv");
					List<AcmServiceTemplate> serviceTemplateList = acmUser.getServModel();
					if(!serviceTemplateList.isEmpty())
					{
						for(AcmServiceTemplate serviceTemplate : serviceTemplateList)
						{
							String serviceSuffix = (serviceTemplate.getServiceSuffix()==null||
									serviceTemplate.getServiceSuffix().length()==0)?nullMailInfo:serviceTemplate.getServiceSuffix().trim();
					        String startTime = (serviceTemplate.getCurCycleStartTime()==null||
					        		serviceTemplate.getCurCycleStartTime().toString().trim().length()==0)?"N/A":serviceTemplate.getCurCycleStartTime().toString().trim();
					        String endTime = (serviceTemplate.getCurCycleEndTime()==null||
					        		serviceTemplate.getCurCycleEndTime().toString().trim().length()==0)?"N/A":serviceTemplate.getCurCycleEndTime().toString().trim();
							servMacInfo+=stringManager.getString("get_remind_mail_servInfo", 
									new Object[]{serviceTemplate.getServiceTemplateName(),serviceSuffix,startTime,endTime});
						}
						// The service heading is appended only when the account has at least one
						// template.
						mailBody+=bodyInfo+servMacInfo;
					}
					try {
						// A success writes one log line and one success entry naming the account.
						mailServerCfgMgr.sendMail(userMail, subject, mailBody);
						log.info(stringManager.getString("send_mail_success", new Object[]{acmUser.getUserName()}));
						operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
					            43, OperationLogMgr.OperationResult.SUCCESS, 
					            stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}), 
					            stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}));
					} catch (PlatformException e) {
						// These two error codes are handled as a mail-server connection failure.
						// They write a failure entry and the end entry, then return from sendmail,
						// so no later prepaid user and no postpaid user gets mail in this run.
						if(e.getErrorCode() == 50220 ||
							            e.getErrorCode() == 50221)
							        {
							            log.error("",e);
							            log.info(stringManager.getString("send_mail_server_connect_failure"));
							            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
							                    43, OperationLogMgr.OperationResult.FAILURE, 
							                    stringManager.getString("send_mail_server_connect_failure"), 
							                    stringManager.getString("send_mail_server_connect_failure"));
							            log.info(stringManager.getString("cams.send.mail.end"));
							            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
							                    43, OperationLogMgr.OperationResult.SUCCESS, 
							                    stringManager.getString("cams.send.mail.end"), 
							                    stringManager.getString("cams.send.mail.end"));
							            return;
							        }
							        // Any other send error is logged and the same mail is sent
							        // once more. If the retry fails too, a failure entry is
							        // written and the loop moves on to the next user.
							        log.error("",e);
							        log.info(stringManager.getString("send_mail_failure_resend",new Object[]{acmUser.getUserName()}));
							        try
							        {
							            mailServerCfgMgr.sendMail(userMail, subject, mailBody);
							            log.info(stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}));
							            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
							                    43, OperationLogMgr.OperationResult.SUCCESS, 
							                    stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}), 
							                    stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}));
							        }
							        catch(PlatformException e1)
							        {
							            log.error("",e1);
							            log.info(stringManager.getString("send_mail_failure",new Object[]{acmUser.getUserName()}));
							            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
							                    43, OperationLogMgr.OperationResult.FAILURE, 
							                    stringManager.getString("send_mail_failure",new Object[]{acmUser.getUserName()}), 
							                    stringManager.getString("send_mail_failure",new Object[]{acmUser.getUserName()}));
							        }
					}
				}
			}
			//查询后付费欠费用户
			sql = "SELECT A.USER_ID,A.USER_NAME,SUM(B.FIXED_AMOUNT+B.CASH_USED) AS TOTAL_FEE FROM TBL_ACM_USER A,TBL_BILL B WHERE " +
					"A.USER_ID=B.USER_ID AND A.FEE_TYPE=3 AND B.BILL_STATUS=3 AND A.STATUS IN (1,3,7) " +
					"GROUP BY A.USER_ID,A.USER_NAME";
			
			// Columns are account id, account name and the per-account sum of FIXED_AMOUNT plus
			// CASH_USED over postpaid accounts (FEE_TYPE 3) in status 1, 3 or 7 with bills in
			// status 3.
			List<Object[]> overPayUserList = acmServiceDao.readBySql(sql);
			
			// With no such accounts the run ends here with the end entries, and the payment query
			// is skipped.
			if(overPayUserList.isEmpty())
			{
				log.info(stringManager.getString("cams.send.mail.end"));
				operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
						43, OperationLogMgr.OperationResult.SUCCESS, 
						stringManager.getString("cams.send.mail.end"), 
						stringManager.getString("cams.send.mail.end"));
				return;
			}
			// For each postpaid account in the same statuses, picks the payment record with the
			// highest PAYMENT_ID and returns its balance.
			sql = "SELECT A.USER_ID,A.BALANCE FROM TBL_PAYMENT_RECORD A,(SELECT USER_ID,MAX(PAYMENT_ID) AS PAYMENT_ID " +
					"FROM TBL_PAYMENT_RECORD GROUP BY USER_ID) B,TBL_ACM_USER C WHERE A.USER_ID=B.USER_ID AND " +
					"A.PAYMENT_ID=B.PAYMENT_ID AND A.USER_ID=C.USER_ID AND C.FEE_TYPE=3 AND C.STATUS in (1,3,7)";
			
			List<Object[]> preUserInfoList = acmServiceDao.readBySql(sql);
			
			// Keyed by the account id as text so it matches overPayUser[0].toString(); a repeated
			// id keeps the last balance read.
			Map<String, Double> payBalance = new LinkedHashMap<String, Double>();
			
			if(!preUserInfoList.isEmpty())
			{
				for(Object[] preUserInfo : preUserInfoList)
				{
					payBalance.put(preUserInfo[0].toString(), Double.parseDouble(preUserInfo[1].toString()));
				}
			}
			for(Object[] overPayUser : overPayUserList)
			{
				// remainFee is the summed bill total minus the latest payment balance, or the
				// whole total when the account has no payment record. Example: total 120.00 and
				// balance 30.00 give 90.00 and a mail is sent. A balance of 150.00 gives -30.00
				// and the account is skipped. Equal values give 0.00, which is not below zero, so
				// a mail is still sent.
				Double totalFee = Double.parseDouble(overPayUser[2].toString());
				Double preFee = 0.00;
				if(payBalance.containsKey(overPayUser[0].toString())){
					preFee = Double.parseDouble(payBalance.get(overPayUser[0].toString()).toString().trim());
				}
				Double remainFee = totalFee - preFee;
				if(remainFee < 0.00)
				{
					continue;
				}
								
				// Unlike the prepaid pass, the platform user comes from the account's own platform
				// id through queryUserInfoById. A null account here throws and ends the run
				// through the outer catch.
				AcmUser acmUser = acmUserMgr.queryAcmUserById(Long.parseLong(overPayUser[0].toString()));
				
				User  user = userBaseMgr.queryUserInfoById(acmUser.getPlatUserId());
				if(user == null)
				{
					continue;
				}
				String userMail = user.getEmail();
				if(StringUtils.isBlank(userMail))
				{
					continue;
				}
				String belongTo = user.getUserName();
				String subject = stringManager.getString("get_postpay_remind_mail_subject");
				String strTotalFee = CamsUtils.convertBigDecimalFeeToString(new BigDecimal(totalFee.doubleValue()), true);
				String strPreFee = CamsUtils.convertBigDecimalFeeToString(new BigDecimal(preFee.doubleValue()), true);
				String strRemainFee = CamsUtils.convertBigDecimalFeeToString(new BigDecimal(remainFee.doubleValue()), true);
				// The postpaid template gets, in order, the bill total, the account name, the
				// platform user name, the payment balance and the remaining amount, each formatted
				// by CamsUtils.
				String bodyInfo = stringManager.getString("get_postpay_remind_mail_content", 
						new Object[]{strTotalFee, acmUser.getUserName(), belongTo, strPreFee, strRemainFee});
				// Builds the same address section as the prepaid pass with the same message keys,
				// so changing one of those keys changes both mails.
				Set<UserIPMACInfo> ipMacInfoList = acmUser.getIpMacInfos();
				if(!ipMacInfoList.isEmpty())
				{
					//存在IP/MAC信息
					String ipMacInfo = "";
					//IP/MAC部分前态信息
					String bodyInfo1 = stringManager.getString("get_prepay_remind_mail_macip");
					
					Set<String> ipSet = new LinkedHashSet<String>();
					Set<String> macSet = new LinkedHashSet<String>();
					
					/*******************接口输出IPv6地址*******************/
					Set<String> ipv6Set = new LinkedHashSet<String>();
					
					for(UserIPMACInfo userIPMACInfo : ipMacInfoList)
					{
						if(null != userIPMACInfo.getIp()
								&& 0 != userIPMACInfo.getIp()
								&& !ipSet.contains(CommonUtils.convertLongToHostIp(userIPMACInfo.getIp()))){
							ipSet.add(CommonUtils.convertLongToHostIp(userIPMACInfo.getIp()));}
						
						if(StringUtils.isNotBlank(userIPMACInfo.getMacAddress()) && !macSet.contains(userIPMACInfo.getMacAddress())){
							 macSet.add(userIPMACInfo.getMacAddress());
						}
						
						/*******************接口输出IPv6地址*******************/
						//ipv6地址存在
						if(bEnableIPv6 && StringUtils.isNotBlank(userIPMACInfo.getIpv6())
								&& !ipv6Set.contains(userIPMACInfo.getIpv6()))
						{
							ipv6Set.add(userIPMACInfo.getIpv6());
						}
					}
					//IP地址信息
					if(!ipSet.isEmpty())
					{
						String body = stringManager.getString("get_prepay_remind_mail_ipInfo");
						for(String ip : ipSet)
						{
							body += stringManager.getString("get_prepay_remind_mail_ip", new Object[]{ip});
						}
						
						ipMacInfo += body;
					}
					//MAC地址信息
					if(!macSet.isEmpty())
					{
						String body = stringManager.getString("get_prepay_remind_mail_macInfo");
						for(String mac : macSet)
						{
							body += stringManager.getString("get_prepay_remind_mail_mac", new Object[]{mac});
						}
						
						ipMacInfo += body;
					}
					/*******************接口输出IPv6地址*******************/
					//IPv6地址信息 ipv6地址存在
					if(!ipv6Set.isEmpty())
					{
						String body = stringManager.getString("get_prepay_remind_mail_ipv6Info");
						for(String ipv6 : ipv6Set)
						{
							body += stringManager.getString("get_prepay_remind_mail_ipv6", new Object[]{ipv6});
						}
						
						ipMacInfo += body;
					}
					bodyInfo += bodyInfo1 + ipMacInfo;
				}
				String servMacInfo = "";
				//业务信息部分前态信息
				String bodyInfo2 = stringManager.getString("get_remind_mail_serv");
				List<AcmServiceTemplate> serviceTemplateList = acmUser.getServModel();
				if(!serviceTemplateList.isEmpty())
				{
					for(AcmServiceTemplate serviceTemplate : serviceTemplateList)
					{
						String serviceSuffix = (serviceTemplate.getServiceSuffix()==null||
								serviceTemplate.getServiceSuffix().length()==0)?nullMailInfo:serviceTemplate.getServiceSuffix().trim();
				        String startTime = (serviceTemplate.getCurCycleStartTime()==null||
				        		serviceTemplate.getCurCycleStartTime().toString().trim().length()==0)?"N/A":serviceTemplate.getCurCycleStartTime().toString().trim();
				        String endTime = (serviceTemplate.getCurCycleEndTime()==null||
				        		serviceTemplate.getCurCycleEndTime().toString().trim().length()==0)?"N/A":serviceTemplate.getCurCycleEndTime().toString().trim();
						servMacInfo+=stringManager.getString("get_remind_mail_servInfo", new Object[]{serviceTemplate.getServiceTemplateName(),serviceSuffix,startTime,endTime});
					}
					
					bodyInfo+=bodyInfo2+servMacInfo;
				}
				try {
					// Error handling matches the prepaid pass: codes 50220 and 50221 end the whole
					// run, and other errors get one retry.
					mailServerCfgMgr.sendMail(user.getEmail(), subject, bodyInfo);
					log.info(stringManager.getString("send_mail_success", new Object[]{acmUser.getUserName()}));
					operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
				            43, OperationLogMgr.OperationResult.SUCCESS, 
				            stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}), 
				            stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}));
				} catch (PlatformException e) {
					if(e.getErrorCode() == 50220 ||
						            e.getErrorCode() == 50221)
						        {
						            log.error("",e);
						            log.info(stringManager.getString("send_mail_server_connect_failure"));
						            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
						                    43, OperationLogMgr.OperationResult.FAILURE, 
						                    stringManager.getString("send_mail_server_connect_failure"), 
						                    stringManager.getString("send_mail_server_connect_failure"));
						            log.info(stringManager.getString("cams.send.mail.end"));
						            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
						                    43, OperationLogMgr.OperationResult.SUCCESS, 
						                    stringManager.getString("cams.send.mail.end"), 
						                    stringManager.getString("cams.send.mail.end"));
						            return;
						        }
						        log.error("",e);
						        log.info(stringManager.getString("send_mail_failure_resend",new Object[]{acmUser.getUserName()}));
						        try
						        {
						            mailServerCfgMgr.sendMail(user.getEmail(), subject, bodyInfo);
						            log.info(stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}));
						            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
						                    43, OperationLogMgr.OperationResult.SUCCESS, 
						                    stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}), 
						                    stringManager.getString("send_mail_success",new Object[]{acmUser.getUserName()}));
						        }
						        catch(PlatformException e1)
						        {
						            log.error("",e1);
						            log.info(stringManager.getString("send_mail_failure",new Object[]{acmUser.getUserName()}));
						            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
						                    43, OperationLogMgr.OperationResult.FAILURE, 
						                    stringManager.getString("send_mail_failure",new Object[]{acmUser.getUserName()}), 
						                    stringManager.getString("send_mail_failure",new Object[]{acmUser.getUserName()}));
						        }
				}
			}
			
			// Reached only when both passes finish without returning early.
			log.info(stringManager.getString("cams.send.mail.end"));
			operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
			        43, OperationLogMgr.OperationResult.SUCCESS, 
			        stringManager.getString("cams.send.mail.end"), 
			        stringManager.getString("cams.send.mail.end"));
		}
		catch (Exception e) {
			// Any exception not handled above, such as a parse failure or DAO error, is logged and
			// swallowed. No end entry is written, and billDayChecked stays set.
			log.error("",e);
		}
	}

	/**
	 * @return the mailServerCfgMgr
	 */
	public MailServerCfgMgr getMailServerCfgMgr() {
		return mailServerCfgMgr;
	}

	/**
	 * @param mailServerCfgMgr the mailServerCfgMgr to set
	 */
	public void setMailServerCfgMgr(MailServerCfgMgr mailServerCfgMgr) {
		this.mailServerCfgMgr = mailServerCfgMgr;
	}

	/**
	 * @return the userBaseMgr
	 */
	public UserBaseMgr getUserBaseMgr() {
		return userBaseMgr;
	}

	/**
	 * @param userBaseMgr the userBaseMgr to set
	 */
	public void setUserBaseMgr(UserBaseMgr userBaseMgr) {
		this.userBaseMgr = userBaseMgr;
	}

	/**
	 * @return the acmUserMgr
	 */
	public AcmUserMgr getAcmUserMgr() {
		return acmUserMgr;
	}

	/**
	 * @param acmUserMgr the acmUserMgr to set
	 */
	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}

	/**
	 * Source of PUB_BILL_TIME, ENABLE_IP_V6 and PUB_OWE_SEND_MAIL, read by name on each run.
	 */
	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;
	}

	public ParameterDao getParameterDao() {
		return parameterDao;
	}

	/**
	 * @return the log
	 */
	public static Log getLog() {
		return log;
	}

	/**
	 * @param log the log to set
	 */
	public static void setLog(Log log) {
		SendRemindMailDayJob.log = log;
	}

	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	/**
	 * @param acmServiceDao the acmServiceDao to set
	 */
	public void setAcmServiceDao(AcmServiceDao acmServiceDao) {
		this.acmServiceDao = acmServiceDao;
	}

	/**
	 * @return the acmServiceDao
	 */
	public AcmServiceDao getAcmServiceDao() {
		return acmServiceDao;
	}

}
