/*
 * Cancels accounts in up to three passes, each switched on by its own ENABLE parameter equal to 1:
 * users invalid for a set number of days, zero-balance users offline for a set number of days, and
 * users with a balance inside a set range offline for a set number of days. execute reads the
 * thresholds from ParameterMgr and builds an AcmUserQueryCondition per pass against the database
 * clock. It then calls cancelUser with a type code and the reason arguments. cancelUser cancels
 * each match, sets its reason, exports the cancelled users to a CSV and writes start and end
 * operation-log entries around the pass. After the passes, execute refreshes the three licenses
 * and sends message 70.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.exporttask.func.ExportTaskMgr;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CancelUserDayJob
{
    private AcmUserQueryCondition userQueryCondition;

    private AcmUserMgr acmUserMgr;

    private AcmServiceMgr acmServiceMgr;

    private static Log log = LogFactory.getLog(CancelUserDayJob.class);
    
    private static final String lineBreak = "\r\n"; 

    private OperationLogMgr operationLogMgr = null;

    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    private String reserved1;
    
    private String reserved2;
    
    private String separator = ",";
    
    private ParameterMgr parameterMgr;
    
    private List<String> exportHeaders = new ArrayList<String>();
    
    private DBUtilDao dbUtilDao;

    /**
     * A pass runs only when its ENABLE parameter parses to exactly this value.
     */
    private static int enabledFlag = 1;
    
    private static int defaultCode = 0;
    
    /**
     * Cancel type codes. cancelUser tests cancelType against the first two and treats any other
     * value as the balance-range case, which then needs exactly four reason arguments.
     */
    private static int invalidUserType = 1;
    
    private static int zeroBalanceType = 2;
    
    private static int balanceType = 3;

    public void execute()
    {
    	userQueryCondition = new AcmUserQueryCondition();
    	//获取数据时间
    	Timestamp ts = dbUtilDao.getDbCurDate(); 
    	Date date = new Date();
    	date.setTime(ts.getTime());
    	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
    	format.format(date);
    	// Read once here, then used in the third pass to format the balance bounds and to supply
    	// the display unit.
    	CurrencyInfo curInfo = CamsUtils.getCurrencyInfoInstance();

    	ArrayList<String> param = new ArrayList<String>();
    	// One page from index 0 with Integer.MAX_VALUE rows, shared by every pass, so each query
    	// returns all its matches at once.
    	PageCondition pc = new PageCondition();
    	pc.setStartIndex(0);
    	pc.setCount(Integer.MAX_VALUE);

    	if (log.isInfoEnabled())
        {
            log.info("begin to execute CancelUserDayJob.");
        }
    	
    	//删除已失效用户
    	Parameter enableParam = parameterMgr.queryParameterByName("ACCT_DEL_INVALIDATE_USER_ENABLE");
    	// parseInt throws NumberFormatException on a non-numeric value. execute has no catch for
    	// it, so the remaining passes, the license refresh and the message are all skipped.
    	Integer enable = Integer.parseInt(enableParam.getValue());
    	if (log.isInfoEnabled())
        {
            log.info("ACCT_DEL_INVALIDATE_USER_ENABLE: " + enable);
        }
    	if (enable != null && enable == enabledFlag)
        {
    		if (log.isInfoEnabled())
    		{
    			log.info("begin to delete user for invalid users. ");
    		}
    		Parameter invalidateDaysParam = parameterMgr.queryParameterByName("ACCT_DEL_INVALIDATE_USER_DAYS");
    		Integer invalidateDays = Integer.parseInt(invalidateDaysParam.getValue());
    		// The 24L makes the product a long, so large counts don't overflow an int. For
    		// example, 30 days is 2,592,000,000 ms, which is above Integer.MAX_VALUE, and the
    		// cutoff is ts minus that.
    		Timestamp tsS = new Timestamp(ts.getTime() - 1000 * 24L * 3600L * invalidateDays);
    		Parameter accountWildCastParams = parameterMgr.queryParameterByName("ACCT_DEL_INVALIDATE_USER_ACCOUNT");
    		String accountWildCast = accountWildCastParams.getValue();
    		// This pass reuses the condition created at the top of execute. The later passes each
    		// build a fresh one, so this pass's invalid-time and user-name filters don't leak into
    		// them.
    		userQueryCondition.setInvalidTimeEnd(tsS);
    		// "%" or null leaves the name unfiltered. Any other value gets "*" appended, so "abc"
    		// is queried as "abc*".
    		if (accountWildCast != null && !accountWildCast.equals("%"))
    		{
    			userQueryCondition.setUserName(accountWildCast + "*");
    		}
    		param.clear();
        	param.add(0, String.valueOf(invalidateDays));
    		cancelUser(userQueryCondition, pc,invalidUserType, param);
    		if (log.isInfoEnabled())
    		{
    			log.info("end to delete user for invalid users. ");
    		}
        }

    	//删除零余额用户
    	Parameter balanceZeroEnableParam = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_ZERO_ENABLE");
    	Integer balanceZeroEnable = Integer.parseInt(balanceZeroEnableParam.getValue());
    	if (balanceZeroEnable != null && balanceZeroEnable == enabledFlag)
    	{
    		if (log.isInfoEnabled())
    		{
    			log.info("begin to delete user for balance is 0 and not online for serveral days. ");
    		}
    		Parameter balanceZeroDaysParam = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_ZERO_DAYS");
    		Integer balanceZeroDays = Integer.parseInt(balanceZeroDaysParam.getValue());
    		Timestamp tsS = new Timestamp(ts.getTime() - 1000 * 24L * 3600L * balanceZeroDays);
    		Parameter accountWildCastParams = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_ZERO_ACCOUNT");
    		String accountWildCast = accountWildCastParams.getValue();
    		userQueryCondition = new AcmUserQueryCondition();
    		// Zero-balance pass: offline time up to the cutoff, with both balance bounds set to 0.
    		userQueryCondition.setOfflineTimeEnd(tsS);
    		userQueryCondition.setBalanceFrom((long) 0);
    		userQueryCondition.setBalanceTo((long) 0);
    		if (accountWildCast != null && !accountWildCast.equals("%"))
    		{
    			userQueryCondition.setUserName(accountWildCast + "*");
    		}
    		param.clear();
        	param.add(0, String.valueOf(balanceZeroDays));
    		cancelUser(userQueryCondition, pc, zeroBalanceType, param);
    		if (log.isInfoEnabled())
    		{
    			log.info("end to delete user for balance is 0 and not online for serveral days. ");
    		}
    	}
    	
    	//删除丢费用户
    	Parameter balanceEnabled = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_ENABLE");
    	Integer balanceEnable = Integer.parseInt(balanceEnabled.getValue());
    	if (balanceEnable != null && balanceEnable == enabledFlag)
    	{
    		if (log.isInfoEnabled())
    		{
    			log.info("begin to delete user for balance is  not 0 and not online for serveral days. ");
    		}
    		Parameter balanceDaysParam = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_DAYS");
    		Integer balanceDays = Integer.parseInt(balanceDaysParam.getValue());
    		Timestamp tsS = new Timestamp(ts.getTime() - 1000 * 24L * 3600L * balanceDays);
    		
    		CamsUtils.getCurrencyInfoInstance().getConversion();
    		Parameter lessThanBalanceParams = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_LESS");
    		String lessThanBalance = lessThanBalanceParams.getValue();
    		// Long.valueOf accepts only whole numbers, so a value such as 1.5 throws
    		// NumberFormatException, which stops execute.
    		BigDecimal lessThanBalanceInstance = BigDecimal.valueOf(Long.valueOf(lessThanBalance));
    		
    		Parameter moreThanBalanceParams = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_MORE");
    		String moreThanBalance = moreThanBalanceParams.getValue();
    		BigDecimal moreThanBalanceInstance = BigDecimal.valueOf(Long.valueOf(moreThanBalance));
    		
    		Parameter accountWildCastParams = parameterMgr.queryParameterByName("ACCT_DEL_USER_BAL_AMONG_ACCOUNT");
    		String accountWildCast = accountWildCastParams.getValue();
    		userQueryCondition = new AcmUserQueryCondition();
    		userQueryCondition.setOfflineTimeEnd(tsS);
    		// The MORE parameter is the lower balance bound and LESS is the upper one. For
    		// example, MORE 100 and LESS 500 query balances from 100 to 500.
    		userQueryCondition.setBalanceFrom(moreThanBalanceInstance.longValue());
    		userQueryCondition.setBalanceTo(lessThanBalanceInstance.longValue());
    		if (accountWildCast != null && !accountWildCast.equals("%"))
    		{
    			userQueryCondition.setUserName(accountWildCast + "*");
    		}
    		param.clear();
    		// The bounds are formatted with the currency info for the reason text only; the query
    		// keeps the raw long values.
    		String moreThanBalanceDisInstance = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(moreThanBalanceInstance, false, curInfo);
    		String lessThanBalanceDisInstance = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(lessThanBalanceInstance, false, curInfo);
        	// The order matters: cancelUser fills the balance reason from positions 0 to 3 as
        	// lower bound, upper bound, currency unit, days.
        	param.add(0, moreThanBalanceDisInstance);
        	param.add(1, lessThanBalanceDisInstance);
        	param.add(2, curInfo.getDisUnit());
        	String temp = balanceDays.toString();
        	param.add(3, temp);
    		cancelUser(userQueryCondition, pc, balanceType, param);
    		if (log.isInfoEnabled())
    		{
    			log.info("end to delete user for balance is  not 0 and not online for serveral days. ");
    		}
    	}
    	
    	
    	// Runs after all enabled passes, whether or not any users were found or cancelled, since
    	// cancelUser swallows its own exceptions.
    	FuncUtil.updateUamLicense();
        FuncUtil.updateEadLicense();
        FuncUtil.updateCamsLicense();
    	
    	// The message is sent in its own try, so a failure there is only logged.
    	try
        {
            acmUserMgr
                    .sendMessage(
                    		70, null);
        }
        catch (Exception e)
        {
            log.error("AcmUserActionBean::onDeleteAll", e);
        }
    	
        
        if (log.isInfoEnabled())
        {
            log.info("begin to execute CancelUserDayJob.");
        }
    }
    
    
    /**
     * Runs one pass: it queries the matches, cancels each user, picks that user's reason from
     * cancelType and param, then exports the cancelled users. Each user has its own try block, so
     * one failure is logged and the loop continues. Failures in the log entries or the export
     * reach the outer handler and are only logged.
     */
    public void cancelUser(AcmUserQueryCondition acmUserQueryCondition,
            PageCondition pageCondition, int cancelType, ArrayList<String> param)
    {
        List<AcmUser> result = new LinkedList<AcmUser>();
        ListResult qur = acmUserMgr.advanceQueryList(
                acmUserQueryCondition, pageCondition, false);
        if (log.isInfoEnabled())
        {
            log.info("the number of users that will be deleted  is :  " + qur.getData().size());
        }
        try
        {
            //日志，系统自动删除用户开始
            String start = sm.getString( "system.conf.acct.aotu.del.log.start");
            // The start message serves as both the description and the detail. It is written even
            // when the query found nobody.
            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
                        		43,
            		OperationLogMgr.OperationResult.SUCCESS, start, start);
         
            for (AcmUser acmUser : (List<AcmUser>) qur.getData())
            {
            	String reason = null;
            	try
                {
            		// The template map is rebuilt from all templates for every user, inside that
            		// user's try block, so a failed template query skips only that user.
            		Map<Object,String> map = new HashMap<Object,String>();
            		List<AcmServiceTemplate> templateList = acmServiceMgr.queryAllAcmServiceTemplate();
            		for(AcmServiceTemplate template : templateList){
            			map.put(template.getServiceTemplateId(), template.getServiceTemplateName());
            		}
            		List<String> serviceTemplateNameList = new ArrayList<String>();
            		for(AcmService acmService : acmUser.getAcmServices()){
            			if(!acmService.getStatus().equals(2)){
            				serviceTemplateNameList.add(map.get(acmService.getServTemplateId()));
            			}
            		}
                    // The AcmUser itself is cancelled. The reason is picked only after this call
                    // returns, so a user whose cancel throws gets no reason and stays out of the
                    // export.
                    acmUserMgr.cancelAcmUser(acmUser, "$SYSTEM",
                            "127.0.0.1");
                    //系统自动删除用户的原因
                    if (cancelType == invalidUserType)
                    {
                    	reason = sm
                    	.getString("system.conf.acct.aotu.del.invalid.reason",new Object[]{param.get(0)});
                    }
                    else if (cancelType == zeroBalanceType)
                    {
                    	// For the zero-balance type the message key depends on
                    	// CamsUtils.camsInstalled(): the bal.zero reason when it returns true,
                    	// otherwise the idle reason. Both take the day count.
                    	if (CamsUtils.camsInstalled())
                    	{
                    		reason = sm
                            .getString("system.conf.acct.aotu.del.bal.zero.reason",new Object[]{param.get(0)});
                    	}
                    	else
                    	{
                    		reason = sm
                            .getString("system.conf.acct.aotu.del.idle.reason",new Object[]{param.get(0)});
                    	}
                    }
                    else if (param.size() == 4)
                    {
                    	reason = sm
                        .getString("system.conf.acct.aotu.del.bal.reason",new Object[]{param.get(0), param.get(1), param.get(2), param.get(3)});
                    }
                    else 
                    {
                    	reason = start;
                    	log.error("CancelUserDayJob, execute():When Cancel the user with balance , the param is illegal.");
                    }
                    acmUser.setAutoCancelReason(reason);
                    
                    result.add(acmUser);
                }
                catch (AcmException e)
                {
                    // Error codes only decide what is logged. 61003 logs the localized cancel
                    // message, and every AcmException is logged with its stack trace afterwards.
                    switch (e.getErrorCode())
                    {
                        case 61000:
                        case 61001:
                            sm.getString(
                                    "user.accessConfig.acmUser.notExisted",
                                    new Object[] { acmUser.getUserName() });
                            break;
                        case 61003:
                            String desc2 = sm.getString(
                                    "user.accessConfig.cancel.operator",
                                    new Object[] { acmUser.getUserName() });
                            log.error(desc2);
                            break;
                        default:
                        {
                            log.error(e, e);
                        }
                    }
                    log.error(
                            "AcmUserActionBean::cancelUser: ", e);
                }
                catch (CamsException e)
                {
                    switch (e.getErrorCode())
                    {
                        case 61000:
                        case 61001:
                            sm.getString(
                                    "user.accessConfig.acmUser.notExisted",
                                    new Object[] { acmUser.getUserName() });
                            break;
                        default:
                    }
                    log.error(e, e);
                    log.error("CancelUserDayJob:: cancelUser():", e);
                }
                catch (Exception e)
                {
                    if (log.isErrorEnabled())
                    {
                        log.error("CancelUserDayJob:: cancelUser():", e);
                    }
                    log.error(e, e);
                }
            }

            String filePath = null;
            //导出文件
            Date date = new Date();
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");                
            String fileName = format.format(date);
            // The name is the JVM time to the second plus the string from
            // FuncUtil.getRandomString(1, 3). This time comes from new Date(), not from the
            // database clock used for the cutoffs.
            fileName += FuncUtil.getRandomString(1, 3);
            String fullFileName = ServerStartup.getImcHome()
            + File.separator + "export" + File.separator + "uam" + File.separator
            + "autoCancelUser" + File.separator + fileName + ".CSV";
            
            // Kept so the end log entry can name the file.
            filePath = fullFileName;
            this.exportHeaders.clear();
            exportHeaders.add("userName");
            exportHeaders.add("fullName");
            exportHeaders.add("certification");
            exportHeaders.add("phone");
            // currentBalance is included only when CamsUtils.camsInstalled() returns true, so the
            // CSV has five or six columns.
            if (CamsUtils.camsInstalled())
            {
            	exportHeaders.add("currentBalance");
            }
            exportHeaders.add("autoCancelReason");
            
            // The exporter is looked up by bean name at call time. When the lookup yields null,
            // the export is skipped silently.
            ExportTaskMgr exportTaskMgr = (ExportTaskMgr) ServerContext
                            .getRootAppContext()
                            .getBean("camsExportTaskMgr");
            if (exportTaskMgr != null)
            {
                exportTaskMgr
                .doExport(result, exportHeaders, fullFileName, this.separator);
            }
            
            //日志，系统自动删除用户结束
            String end = sm.getString( "system.conf.acct.aotu.del.log.end", new Object[]{filePath});
            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
            					43,
		    					OperationLogMgr.OperationResult.SUCCESS,
		    					end, end);
        }
        catch (Exception e)
        {
            log.error("AcmUserActionBean::onDeleteAll", e);
        }
    }


	public AcmUserMgr getAcmUserMgr() {
		return acmUserMgr;
	}


	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}


	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}


	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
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


	public AcmServiceMgr getAcmServiceMgr() {
		return acmServiceMgr;
	}


	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
		this.acmServiceMgr = acmServiceMgr;
	}

    
}
