/*
 * Runs the scheduled export for the task whose configuration id is ACCOUNT, with user types 3 and
 * 4, on a daily or a monthly trigger. Both public entry points build the same type list and differ
 * only in the cycle value they pass on. The shared private method reads the task configuration and
 * does nothing unless export is allowed. Otherwise it writes a start entry to the operation log,
 * hands the work to the export manager, and reports the outcome to both the class logger and the
 * operation log. The three managers are supplied through setters and must be set before either
 * entry point runs.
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

public class CamsExportAccountJob{
	
    /**
     * Configuration id looked up in the export task settings to decide whether this job may run.
     */
    public static final long ACCOUNT = 3;
    
    
    private ExportTaskMgr camsExportTaskMgr;
    
    public void executeByDay()
    {
    	// A new list is built on each call, so the daily and monthly runs never hand the export
    	// manager the same list object.
    	List<Integer> userTypelst = new ArrayList<Integer>();
    	userTypelst.add(3);
    	userTypelst.add(4);
    	// Only this cycle value separates the daily run from the monthly one, which passes 4.
    	int exportCycle = 2;
    	runExportWithLog(userTypelst, exportCycle);      
    }
    
    public void executeByMonth()
    {
    	List<Integer> userTypelst = new ArrayList<Integer>();
    	userTypelst.add(3);
    	userTypelst.add(4);
    	int exportCycle = 4;
    	runExportWithLog(userTypelst, exportCycle);
    	
    }
    
    private void runExportWithLog(List<Integer> userTypelst, int exportCycle)
    {
    	// The configuration is read on every run, so turning export off takes effect at the next
    	// scheduled call.
    	ExportTask result = exportTaskConfigMgr.queryExportTaskById(ACCOUNT);

		// Any value other than 1 skips the run entirely, with no log line or operation log entry.
		if (result.getAllowExport() == 1)
		{
			log.info(stringManager.getString("export.account.time.start"));
	        
	        // The start entry is written before the export begins, so a run that later fails
	        // leaves a start record followed by a failure record. The fixed operator string, the
	        // loopback address and the code 43 are reused unchanged by every entry below.
	        operationLogMgr.insertLog("$SYSTEM",
	                "127.0.0.1",
	                43,
	                OperationResult.SUCCESS,
	                stringManager.getString("export.account.time.start"), //说明
	                stringManager.getString("export.account.time.start") //复合项
	                );
			try{
		            camsExportTaskMgr.startExport(userTypelst, exportCycle, operationLogMgr);
		    }
		    catch(CamsException cams)
		    {
		    	// Error code 62808 is treated as a stop rather than a failure: it is recorded with
		    	// a SUCCESS result and the stop message. Every other CamsException is recorded as
		    	// FAILURE with its own message.
		    	if(cams.getErrorCode() == 62808)
		    	{
		    		// The exception message is appended with no separator, and unlike the failure
		    		// branches no stack trace is passed to the logger.
		    		log.info(stringManager.getString("export.account.time.stop") + cams.getMessage());
			        
			        operationLogMgr.insertLog("$SYSTEM",
			                "127.0.0.1",
			                43,
			                OperationResult.SUCCESS,
			                stringManager.getString("export.account.time.stop"), //说明
			                stringManager.getString("export.account.time.stop") //复合项
			                );
		    	}
		    	else
		    	{
		    		log.info(stringManager.getString("export.account.time.failure") + ": ",cams);
			        
			        operationLogMgr.insertLog("$SYSTEM",
			                "127.0.0.1",
			                43,
			                OperationResult.FAILURE,
			                stringManager.getString("export.account.time.failure"), //说明
			                cams.getMessage() //复合项
			                );
		    	}
		    }
		    catch(RuntimeException e)
		    {
		    	// Reached only for exceptions other than CamsException, since that handler is
		    	// matched first. This handler and the last one write the same failure entry, with
		    	// the exception message, which may be null, as the composite item.
		    	log.info(stringManager.getString("export.account.time.failure") + ": ", e);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                43,
		                OperationResult.FAILURE,
		                stringManager.getString("export.account.time.failure"), //说明
		                e.getMessage() //复合项
		                );
		    }
		    catch(Exception ex)
		    {
		    	log.info(stringManager.getString("export.account.time.failure") + ": ", ex);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                43,
		                OperationResult.FAILURE,
		                stringManager.getString("export.account.time.failure"), //说明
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
    

    private static Log log = LogFactory.getLog(CamsExportAccountJob.class);

    private OperationLogMgr operationLogMgr;
    
    /**
     * Message bundle shared by all instances; each key used here is looked up from it at the
     * moment of logging.
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");

    public static Log getLog()
    {
        return log;
    }

    /**
     * Static, so replacing the logger here affects every instance of this job.
     */
    public static void setLog(Log log)
    {
        CamsExportAccountJob.log = log;
    }
    
    public OperationLogMgr getOperationLogMgr()
    {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

    private ExportTaskConfigMgr exportTaskConfigMgr;

	public ExportTaskConfigMgr getExportTaskConfigMgr() {
		return exportTaskConfigMgr;
	}

	public void setExportTaskConfigMgr(ExportTaskConfigMgr exportTaskConfigMgr) {
		this.exportTaskConfigMgr = exportTaskConfigMgr;
	}

}
