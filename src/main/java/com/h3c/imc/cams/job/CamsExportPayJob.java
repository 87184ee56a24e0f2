/*
 * Runs the monthly export of task TYPE_PAYRECORDINFO, passing type 5 and cycle 4 to the export
 * manager. execute reads the task configuration and returns without any logging unless export is
 * allowed. Otherwise it writes a start entry to the operation log, runs the export, and reports
 * the result under operation code 82 to both the class logger and the operation log. The export,
 * configuration and operation log managers come in through setters and must be set before execute
 * runs.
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

public class CamsExportPayJob
{
    
    private ExportTaskMgr camsExportTaskMgr;
    
    private ExportTaskConfigMgr exportTaskConfigMgr;
    
    /**
     * Configuration id of the task that decides whether this job may run.
     */
    public static final long TYPE_PAYRECORDINFO = 4;
    
    public void execute()
    {
    	// Read on every run, so a change to the allow flag takes effect at the next call.
    	ExportTask result = exportTaskConfigMgr.queryExportTaskById(TYPE_PAYRECORDINFO);
    	
        // Any value other than 1 ends the run here with nothing recorded.
        if (result.getAllowExport() == 1)
        {
        	// Type 5 and cycle 4 are fixed, so this job has a single schedule, unlike the account
        	// and detail jobs.
        	List<Integer> typelst = new ArrayList<Integer>();
        	typelst.add(5);
        	int exportCycle = 4;
        	
            log.info(stringManager.getString("export.pay.time.start"));
	        
	        // The start record comes before the export, so each allowed run leaves one whatever
	        // happens next. The fixed operator string, loopback address and code 82 are reused
	        // unchanged by every entry below.
	        operationLogMgr.insertLog("$SYSTEM",
	                "127.0.0.1",
	                82,
	                OperationResult.SUCCESS,
	                stringManager.getString("export.pay.time.start"), //说明
	                stringManager.getString("export.pay.time.start") //复合项
	                );
			try{
				camsExportTaskMgr.startExport(typelst, exportCycle, operationLogMgr);
			}
			catch(CamsException cams)
		    {
		    	// Code 62808 is treated as a stop: it gets a SUCCESS result, the stop message as
		    	// both description and composite item, and no stack trace in the log line.
		    	if(cams.getErrorCode() == 62808)
		    	{
		    		log.info(stringManager.getString("export.pay.time.stop") + cams.getMessage());
			        
			        operationLogMgr.insertLog("$SYSTEM",
			                "127.0.0.1",
			                82,
			                OperationResult.SUCCESS,
			                stringManager.getString("export.pay.time.stop"), //说明
			                stringManager.getString("export.pay.time.stop") //复合项
			                );
		    	}
		    	else
		    	{
		    		// Other codes are failures. They are logged with their stack trace and
		    		// recorded with the exception message, which may be null, as the composite
		    		// item.
		    		log.info(stringManager.getString("export.pay.time.failure") + ": ",cams);
			        
			        operationLogMgr.insertLog("$SYSTEM",
			                "127.0.0.1",
			                82,
			                OperationResult.FAILURE,
			                stringManager.getString("export.pay.time.failure"), //说明
			                cams.getMessage() //复合项
			                );
		    	}
		    }
		    catch(RuntimeException e)
		    {
		    	// This handler and the next see only what the CamsException handler did not match,
		    	// and both write identical failure entries. Anything that is not an Exception
		    	// leaves execute uncaught.
		    	log.info(stringManager.getString("export.pay.time.failure") + ": ", e);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                82,
		                OperationResult.FAILURE,
		                stringManager.getString("export.pay.time.failure"), //说明
		                e.getMessage() //复合项
		                );
		    }
		    catch(Exception ex)
		    {
		    	log.info(stringManager.getString("export.pay.time.failure") + ": ", ex);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                82,
		                OperationResult.FAILURE,
		                stringManager.getString("export.pay.time.failure"), //说明
		                ex.getMessage() //复合项
		                );
		    }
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
    
    private static Log log = LogFactory.getLog(CamsExportPayJob.class);
    
    private OperationLogMgr operationLogMgr;
    
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

    public static Log getLog()
    {
        return log;
    }

    /**
     * Static setter, so a new logger applies to all instances.
     */
    public static void setLog(Log log)
    {
        CamsExportPayJob.log = log;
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
