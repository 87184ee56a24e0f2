/*
 * Runs the export of task ONLINEDETAIL, user type 2, on either a daily or an hourly trigger, but
 * only the trigger matching the cycle stored in the task configuration actually exports. Each
 * trigger reads the configuration and checks that export is allowed and that the stored cycle
 * equals its own value. If both hold, it calls execute with that cycle. execute writes a start
 * entry to the operation log, calls the export manager, and reports the outcome under code 43 to
 * both the class logger and the operation log. The managers are injected through setters and must
 * be set before any trigger runs.
 */
package com.h3c.imc.cams.job;

import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.exporttask.func.ExportTaskConfigMgr;
import com.h3c.imc.cams.exporttask.func.ExportTaskMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.operlog.func.OperationLogMgr.OperationResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CamsExportDetailJob
{
    private ExportTaskConfigMgr exportTaskConfigMgr;
    
    /**
     * Configuration id of the task that both triggers read.
     */
    public static final long ONLINEDETAIL = 1;
    
    private ExportTaskMgr camsExportTaskMgr;
    
    public void executeByDay()
    {
    	ExportTask result = exportTaskConfigMgr.queryExportTaskById(ONLINEDETAIL);
    	
        
    	// The null check must come first because the stored cycle is compared with == against an
    	// int. A null value would throw NullPointerException on unboxing.
    	if(result.getAllowExport() == 1 && result.getExportCycle() != null)
    	{
    		// Example: with a stored cycle of 5, this daily trigger does nothing and only
    		// executeByHour exports, so the two triggers never both export for one configuration.
    		if(result.getExportCycle() == 2)
    		{
    			execute(2);
    		}
    	}
    	
    }
    
    public void executeByHour()
    {
    	ExportTask result = exportTaskConfigMgr.queryExportTaskById(ONLINEDETAIL);
    	
    	if(result.getAllowExport() == 1 && result.getExportCycle() != null)
    	{
    		if(result.getExportCycle() == 5)
    		{
    			execute(5);
    		}
    	}
    }
    
    /**
     * Public and unguarded: calling it directly skips the allow and cycle checks made by the two
     * triggers, and the given cycle goes to the export manager as is.
     */
    public void execute(Integer exportCycle)
    {
    	 List<Integer> userTypelst = new ArrayList<Integer>();
         userTypelst.add(2);
         
       
         log.info(stringManager.getString("export.detail.time.start"));
         
         // The start entry is written before the export, so a failed run leaves a start record
         // followed by a failure record.
         operationLogMgr.insertLog("$SYSTEM",
                 "127.0.0.1",
                 43,
                 OperationResult.SUCCESS,
                 stringManager.getString("export.detail.time.start"), //说明
                 stringManager.getString("export.detail.time.start") //复合项
                 );
         try{
        	 camsExportTaskMgr.startExport(userTypelst, exportCycle, operationLogMgr);
         }
         catch(CamsException cams)
         {
        	// 62808 counts as a stop and is recorded with a SUCCESS result and the stop message.
        	// Every other code falls to the FAILURE branch with the exception message.
        	if(cams.getErrorCode() == 62808)
        	{
        		log.info(stringManager.getString("export.detail.time.stop") + cams.getMessage());
 		        
 		        operationLogMgr.insertLog("$SYSTEM",
 		                "127.0.0.1",
 		                43,
 		                OperationResult.SUCCESS,
 		                stringManager.getString("export.detail.time.stop"), //说明
 		                stringManager.getString("export.detail.time.stop") //复合项
 		                );
        	}
        	else
        	{
        		// Unlike the stop branch, the throwable is passed to the logger, so its stack
        		// trace is kept.
        		log.info(stringManager.getString("export.detail.time.failure") + ": ", cams);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                43,
		                OperationResult.FAILURE,
		                stringManager.getString("export.detail.time.failure"), //说明
		                cams.getMessage() //复合项
		                );
        	}
         }
         catch(RuntimeException e)
         {
        	 // Reached only for exceptions other than CamsException, since that handler is matched
        	 // first. This handler and the final one write identical failure entries.
        	 log.info(stringManager.getString("export.detail.time.failure") + ": ", e);
 	        
 	        operationLogMgr.insertLog("$SYSTEM",
 	                "127.0.0.1",
 	                43,
 	                OperationResult.FAILURE,
 	                stringManager.getString("export.detail.time.failure"), //说明
 	                e.getMessage() //复合项
 	                );
         }
         catch(Exception ex)
         {
        	 log.info(stringManager.getString("export.detail.time.failure") + ": ", ex);
 	        
 	        operationLogMgr.insertLog("$SYSTEM",
 	                "127.0.0.1",
 	                43,
 	                OperationResult.FAILURE,
 	                stringManager.getString("export.detail.time.failure"), //说明
 	                ex.getMessage() //复合项
 	                );
         }
    }
    
    public ExportTaskMgr getCamsExportTaskMgr()
    {
        return camsExportTaskMgr;
    }

    public void setCamsExportTaskMgr(ExportTaskMgr camsExportTaskMgr)
    {
        this.camsExportTaskMgr = camsExportTaskMgr;
    }
    
    private static Log log = LogFactory.getLog(CamsExportDetailJob.class);

    private OperationLogMgr operationLogMgr;
    
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

    public static Log getLog()
    {
        return log;
    }

    /**
     * Static, so it swaps the logger for every instance of this job.
     */
    public static void setLog(Log log)
    {
        CamsExportDetailJob.log = log;
    }
    
    public OperationLogMgr getOperationLogMgr()
    {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

	public ExportTaskConfigMgr getExportTaskConfigMgr() {
		return exportTaskConfigMgr;
	}

	public void setExportTaskConfigMgr(ExportTaskConfigMgr exportTaskConfigMgr) {
		this.exportTaskConfigMgr = exportTaskConfigMgr;
	}
}
