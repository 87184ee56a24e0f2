/*
 * Cancels expired accounts of user type 4. execute computes a midnight cutoff from the
 * PUB_EXPIRY_GUEST_RESERVE_TIME parameter and queries the users whose invalid time ends by then.
 * cancelUser cancels each match through the platform user, writes operation-log entries for it and
 * exports the cancelled users to a timestamped CSV. After that pass, execute refreshes the three
 * licenses and sends message 70 through AcmUserMgr. The managers arrive through setters and must
 * be set before execute; userQueryCondition and exportHeaders are instance state rebuilt on each
 * run.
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
import com.h3c.imc.cams.exporttask.func.ExportTaskMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.usr.entity.User;

import java.io.File;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CancelGuestDayJob
{
    /**
     * Replaced with a new instance at the start of each execute, so filters from an earlier run
     * don't carry over.
     */
    private AcmUserQueryCondition userQueryCondition;

    private AcmUserMgr acmUserMgr;

    private AcmServiceMgr acmServiceMgr;

    private static Log log = LogFactory.getLog(CancelGuestDayJob.class);

    private OperationLogMgr operationLogMgr = null;

    /**
     * Shared static lookup for localized messages; the keys used below are resolved here, with
     * their arguments filled into the placeholders.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    /**
     * Field delimiter handed to doExport for the CSV file.
     */
    private String separator = ",";
    
    private ParameterMgr parameterMgr;
    
    /**
     * Column keys for the export. They are cleared and refilled on each cancelUser call, so
     * repeated runs don't pile up duplicate headers.
     */
    private List<String> exportHeaders = new ArrayList<String>();
    
    private DBUtilDao dbUtilDao;


    public void execute()
    {
    	userQueryCondition = new AcmUserQueryCondition();

    	
    	ArrayList<String> param = new ArrayList<String>();
    	// One page that starts at index 0 and holds up to Integer.MAX_VALUE rows, so the query
    	// returns every matching user at once.
    	PageCondition pc = new PageCondition();
    	pc.setStartIndex(0);
    	pc.setCount(Integer.MAX_VALUE);
    	
    	
    	if (log.isInfoEnabled())
        {
            log.info("begin to execute CancelGuestDayJob.");
        }
    	
    	
    	if (log.isInfoEnabled())
    	{
    		log.info("begin to delete user for invalid users. ");
    	}
    	Parameter invalidateDaysParam = parameterMgr.queryParameterByName("PUB_EXPIRY_GUEST_RESERVE_TIME");
    	// parseInt throws NumberFormatException on a non-numeric value. Nothing in execute catches
    	// it, so the job stops before any user is cancelled or any license is refreshed.
    	Integer invalidateDays = Integer.parseInt(invalidateDaysParam.getValue());
    	
    	Calendar cal = Calendar.getInstance();
    	// Steps back invalidateDays - 1 days, then truncates to 00:00:00.000. For example, with 3
    	// days a run on the 10th at 15:30 gives midnight of the 8th, and with 0 days the cutoff is
    	// midnight of the next day.
    	cal.add(Calendar.DATE, 1 - invalidateDays);
    	cal.set(Calendar.HOUR_OF_DAY, 0);
    	cal.set(Calendar.MINUTE, 0);
    	cal.set(Calendar.SECOND, 0);
    	cal.set(Calendar.MILLISECOND, 0);
    	Timestamp ts = new Timestamp(cal.getTime().getTime());
    	userQueryCondition.setUserType(4);
    	userQueryCondition.setInvalidTimeEnd(ts);
    	param.clear();
    	// The day count is the only argument for the cancel-reason message built in cancelUser.
    	param.add(0, String.valueOf(invalidateDays));
    	cancelUser(userQueryCondition, pc, param);
    	if (log.isInfoEnabled())
    	{
    		log.info("end to delete user for invalid users. ");
    	}

    	
    	// These calls run whatever the outcome of the pass, because cancelUser catches all of its
    	// own exceptions.
    	FuncUtil.updateUamLicense();
        FuncUtil.updateEadLicense();
        FuncUtil.updateCamsLicense();
    	
    	// The message is sent inside its own try, so a failure there is only logged and execute
    	// still returns normally.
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
     * Queries the matching users, cancels them one by one and exports those that went through.
     * Each user has its own try block, so a failure for one user is logged and the loop moves on,
     * and that user stays out of the CSV. Anything thrown outside the loop, including by the
     * opening log entry or the export, reaches the outer handler and is only logged.
     */
    public void cancelUser(AcmUserQueryCondition acmUserQueryCondition,
            PageCondition pageCondition,  ArrayList<String> param)
    {
        List<AcmUser> result = new LinkedList<AcmUser>();
        ListResult qur = acmUserMgr.advanceQueryList(
                acmUserQueryCondition, pageCondition, false);
        if (log.isInfoEnabled())
        {
            log.info("the number of guest that will be deleted  is :  " + qur.getData().size());
        }
        try
        {
            String desc =  sm
            .getString("acmSystemConfig.item.autoDelAcc.desc");
            // A single summary entry is written before the loop, even when the query found nobody.
            operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
            		43,
		    		OperationLogMgr.OperationResult.SUCCESS, desc,"");
         
            for (AcmUser acmUser : (List<AcmUser>) qur.getData())
            {
            	String reason = null;
            	try
                {
            		// The template id-to-name map is rebuilt from all templates for every user,
            		// inside that user's try block, so a failed template query skips only that
            		// user.
            		Map<Object,String> map = new HashMap<Object,String>();
            		List<AcmServiceTemplate> templateList = acmServiceMgr.queryAllAcmServiceTemplate();
            		for(AcmServiceTemplate template : templateList){
            			map.put(template.getServiceTemplateId(), template.getServiceTemplateName());
            		}
            		List<String> serviceTemplateNameList = new ArrayList<String>();
            		// Collects names for the user's services whose status is not 2. A template id
            		// that is absent from the map adds a null name.
            		for(AcmService acmService : acmUser.getAcmServices()){
            			if(!acmService.getStatus().equals(2)){
            				serviceTemplateNameList.add(map.get(acmService.getServTemplateId()));
            			}
            		}
                	// Cancellation goes through a platform User built only from the platform user
                	// id and the full name.
                	User platUser = new User();
                	platUser.setId(acmUser.getPlatUserId());
                	platUser.setUserName(acmUser.getFullName());
                    acmUserMgr.cancelUser(platUser, "$SYSTEM",
                            "127.0.0.1");
                    
                    // The reason is built only after cancelUser returns, so it is set only on
                    // users whose cancel call did not throw.
                    reason = sm
                    .getString("system.conf.acct.aotu.del.invalid.reason",new Object[]{param.get(0)});
                    
                    acmUser.setAutoCancelReason(reason);
                    
                    String auditDesc = reason;
                    // For each user, one entry records the reason, then one entry per collected
                    // template name, with the user name and template name filled in.
                    operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
                    						43, 
							                OperationLogMgr.OperationResult.SUCCESS, 
							                auditDesc, "");
                    for(String templateName : serviceTemplateNameList){
                    	String serviceDesc = sm
                        .getString("user.accessConfig.cancelService.operator", new Object[]{acmUser.getUserName(), templateName});
                        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 
		                        						43, 
								                        OperationLogMgr.OperationResult.SUCCESS, 
								                        serviceDesc, 
								                        serviceDesc);
                    }
                    // A user reaches the export list only if the cancel and every log write after
                    // it completed. A failed log write after a successful cancel also keeps the
                    // user out.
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

            //导出文件
            Date date = new Date();
            DateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");                
            String fileName = format.format(date);
            // The file name is the current JVM time to the second, under export/uam/autoCancelUser
            // in the server home. Two runs in the same second produce the same name.
            String fullFileName = ServerStartup.getImcHome()
            + File.separator + "export" + File.separator + "uam" + File.separator
            + "autoCancelUser" + File.separator + fileName + ".CSV";
            
            // Six columns in this fixed order, always including currentBalance.
            exportHeaders.clear();
            exportHeaders.add("userName");
            exportHeaders.add("fullName");
            exportHeaders.add("certification");
            exportHeaders.add("phone");
            exportHeaders.add("currentBalance");
            exportHeaders.add("autoCancelReason");
            
            // The exporter is looked up by bean name from the root application context at call
            // time. When the lookup yields null, no file is written and nothing is logged.
            ExportTaskMgr exportTaskMgr = (ExportTaskMgr) ServerContext
                            .getRootAppContext()
                            .getBean("camsExportTaskMgr");
            if (exportTaskMgr != null)
            {
                exportTaskMgr
                .doExport(result, exportHeaders, fullFileName, this.separator);
            }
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
