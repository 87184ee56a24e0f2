/*
 * Scheduled reset that sets every user's password-recovery SMS count back to 0 with one SQL
 * update. Start and end entries go to the operation log as system actions around the update.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 短信找回密码控制
 * 定时重置用户找回密码短信发送次数为0。
 */

public class ResetUserFindPasswordSizeJob {
	 /* 日志对象 */
	private static Log log = LogFactory.getLog(ResetUserFindPasswordSizeJob.class);

	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm"); //国际化消息资源

	private static final String systemUser = "$SYSTEM";  //后台操作

	private static final String localIp = "127.0.0.1";  //本机IP
	private OperationLogMgr operationLogMgr;
	private DBUtilDao dbUtilDao;

	/**
	 * The end log entry is outside the try, so it is written even when the update fails; the
	 * failure itself goes only to the error log.
	 */
	public void execute(){
		
		log.info("begin to execute ResetUserFindPasswordSizeJob.");
		
		operationLogMgr.insertLog(systemUser, localIp, 
				43, 
				OperationLogMgr.OperationResult.SUCCESS, 
				stringManager.getString("muteTerminal.resetUserFindPasswordSizeJob.jobStart"), null);
		
		try{
			
			// Rows that are already null or 0 are left out, so only counters that are actually in
			// use get rewritten.
			String sql = "UPDATE TBL_ACM_USER SET FIND_PASSWORD_SIZE_HISTORY = 0 WHERE FIND_PASSWORD_SIZE_HISTORY IS NOT NULL AND FIND_PASSWORD_SIZE_HISTORY != 0 ";
			dbUtilDao.updateBySql(sql);
			
			log.info("reset user find password times success.");
		}catch(Exception e) {
			
			log.error("execute ResetUserFindPasswordSizeJob failed by " + e.getMessage());
		}
		operationLogMgr.insertLog(systemUser, localIp, 
				43, 
				OperationLogMgr.OperationResult.SUCCESS, 
				stringManager.getString("muteTerminal.resetUserFindPasswordSizeJob.jobEnd"), null);
	}




	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this. operationLogMgr= operationLogMgr;
	}




	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

}
