/*
 * Runs the monthly export for the task configured under id USERBILL, covering user type 1 only.
 * execute reads the task configuration first and does nothing unless export is allowed. Otherwise
 * it records a start entry in the operation log and calls the export manager with the type list
 * and cycle 4. Results go both to the class logger and, under operation code 82, to the operation
 * log. The export manager, the operation log manager and the configuration manager come in through
 * setters and must be set before execute is called.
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

public class CamsExportBillJob{
	private ExportTaskMgr camsExportTaskMgr;
	
    public static final long USERBILL = 2;

    private static Log log = LogFactory.getLog(CamsExportBillJob.class);
    
    
    private OperationLogMgr         operationLogMgr;
    
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.cams");
    

    public void execute()
    {    	
    	// Looked up at each run, so a change to the allow flag applies from the next call.
    	ExportTask result = exportTaskConfigMgr.queryExportTaskById(USERBILL);
    	
		// Only the value 1 lets the run proceed; any other value returns with nothing logged.
		if (result.getAllowExport() == 1)
		{
			// User type 1 and cycle 4 are fixed here; unlike the account job, there is no second
			// entry point with another cycle.
			List<Integer> userTypelst = new ArrayList<Integer>();
	    	userTypelst.add(1);
	    	int exportCycle = 4;
	    	
	    	log.info(stringManager.getString("export.bill.time.start"));
	        
	        // Written before the export, so every run that gets this far leaves a start record
	        // whatever the outcome.
	        operationLogMgr.insertLog("$SYSTEM",
	                "127.0.0.1",
	                82,
	                OperationResult.SUCCESS,
	                stringManager.getString("export.bill.time.start"), //说明
	                stringManager.getString("export.bill.time.start") //复合项
	                );
			try{
				camsExportTaskMgr.startExport(userTypelst, exportCycle, operationLogMgr);
			}
			catch(CamsException cams)
		    {
		    	// 62808 is treated as a stop, not a failure. It gets a SUCCESS entry with the stop
		    	// message as both description and composite item, and the logger gets the message
		    	// without a stack trace.
		    	if(cams.getErrorCode() == 62808)
		    	{
		    		log.info(stringManager.getString("export.bill.time.stop") + cams.getMessage());
			        
			        operationLogMgr.insertLog("$SYSTEM",
			                "127.0.0.1",
			                82,
			                OperationResult.SUCCESS,
			                stringManager.getString("export.bill.time.stop"), //说明
			                stringManager.getString("export.bill.time.stop") //复合项
			                );
		    	}
		    	else
		    	{
		    		// Other CamsException codes are logged with the stack trace and recorded as
		    		// FAILURE, with the exception message as the composite item.
		    		log.info(stringManager.getString("export.bill.time.failure") + ": ",cams);
			        
			        operationLogMgr.insertLog("$SYSTEM",
			                "127.0.0.1",
			                82,
			                OperationResult.FAILURE,
			                stringManager.getString("export.bill.time.failure"), //说明
			                cams.getMessage() //复合项
			                );
		    	}
		    }
		    catch(RuntimeException e)
		    {
		    	// Catch order matters: CamsException is matched first, so this handler and the
		    	// next see only other exceptions, and both write the same failure entry. Anything
		    	// that is not an Exception leaves execute uncaught.
		    	log.info(stringManager.getString("export.bill.time.failure") + ": ", e);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                82,
		                OperationResult.FAILURE,
		                stringManager.getString("export.bill.time.failure"), //说明
		                e.getMessage() //复合项
		                );
		    }
		    catch(Exception ex)
		    {
		    	log.info(stringManager.getString("export.bill.time.failure") + ": ", ex);
		        
		        operationLogMgr.insertLog("$SYSTEM",
		                "127.0.0.1",
		                82,
		                OperationResult.FAILURE,
		                stringManager.getString("export.bill.time.failure"), //说明
		                ex.getMessage() //复合项
		                );
		    }
		}
    }

	public static Log getLog() {
		return log;
	}


	/**
	 * Static setter, so replacing the logger here affects every instance.
	 */
	public static void setLog(Log log) {
		CamsExportBillJob.log = log;
	}

	public ExportTaskMgr getCamsExportTaskMgr() {
		return camsExportTaskMgr;
	}

	public void setCamsExportTaskMgr(ExportTaskMgr camsExportTaskMgr) {
		this.camsExportTaskMgr = camsExportTaskMgr;
	}

	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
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
