/*
 * Applies the mute-terminal configs that have normal status by adding and deleting their
 * pre-created users, one config at a time. A static flag, checked and set under the class lock,
 * keeps a second run from starting while one is active. A first pass decides whether the run gets
 * start and end operation-log entries, and a second pass applies each config. A failure on one
 * config is logged and does not stop the rest.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.muteterminal.func.MuteTerminalConfigMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 静默终端任务
 * 定时扫描静默终端配置，为配置的静默终端预创建用户
 */
public class MuteTerminalJob {
	
	private  MuteTerminalConfigMgr muteTerminalConfigMgr;
	
	private static Log log = LogFactory.getLog(MuteTerminalJob.class);
	
	/**
	 * Checked and set under the class lock in execute and cleared in its finally block;
	 * isJobRunning exposes it.
	 */
	private static volatile boolean jobRunning = false;//是否在运行
	
	private static final String systemUser = "$SYSTEM";  //后台操作
	
	private static final String localIp = "127.0.0.1";  //本机IP
	
	private static final int preUserCountLimit = 1000;  //预创用户个数上限，用于判断是否记录操作日志
	
	private  OperationLogMgr operationLogMgr;
	
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm"); //国际化消息资源

	
	/**
	 * The guard sits in a synchronized block, so two triggers cannot both see false and start.
	 */
	public void execute(){
				synchronized (MuteTerminalJob.class)
				{
				if(jobRunning)
			    {
					log.info("job is running");
					return;
			    }
				
				jobRunning = true;
				}
				boolean isExecute = false; //判断是否生产操作日志
				try
				{
					jobRunning = true;
					
					ListResult result = null ;
					QueryInfo info = new QueryInfo(MuteTerminalConfig.class); 
					info.addEq("status", MuteTerminalConfig.CONFIG_STATUS_NORMAL); 
					result = muteTerminalConfigMgr.queryMuteTerminalConfigList(info);
					
					// Logging is decided by the first config that is either modified or has fewer
					// than 1000 pre-users, and the scan stops there. With unmodified configs
					// holding 1200 and 300 pre-users, the second one turns logging on; if every
					// config is unmodified and at or above 1000, no start or end entry is written.
					if(null != result && null != result.getData())
					{
						List<MuteTerminalConfig> muteTerminalConfig = (List<MuteTerminalConfig>)result.getData();
						Iterator<MuteTerminalConfig> iterator = muteTerminalConfig.iterator();
						Long preCount = 0l;
						while(iterator.hasNext())
						{
							MuteTerminalConfig temp = iterator.next();
							if(MuteTerminalConfig.HAS_MODIFY.equals(temp.getIfModify())) //判断配置是否被修改
							{
								isExecute = true;
								break;
							}
							preCount =  muteTerminalConfigMgr.queryPreUserCountByMuteConfigId(temp.getId());
							if(preCount.intValue() < preUserCountLimit) //未超过预创用户上限则记录操作日志
							{
								isExecute = true;
								break;
							}
							
						}
					}
					
					if(isExecute)
					{//记录开始日志
						operationLogMgr.insertLog(systemUser, localIp,
								43,
								OperationLogMgr.OperationResult.SUCCESS, 
								stringManager.getString("muteTerminal.muteTerminalJob.jobStart"),null);
					}

					// Second pass over the same result list, this time applying every config.
					List<MuteTerminalConfig> muteTerminalConfig = (List<MuteTerminalConfig>)result.getData();
					Iterator<MuteTerminalConfig> iterator = muteTerminalConfig.iterator();
					while(iterator.hasNext())
					{
						MuteTerminalConfig temp = iterator.next();
						
						// Per-config errors are caught here so the loop goes on with the next
						// config.
						try {
							muteTerminalConfigMgr.addAndDeletePreUser(temp);
						} catch (AcmException e) {
							switch (e.getErrorCode()) {
								case 60102:
										log.error(" config name is " + temp.getName() + " failed by " + e.getErrorMsg());
									break;
								case 62875:
										log.error(" config name is " + temp.getName() + " failed by config is not exist !");
									break;
								default:
										log.error(" config name is " + temp.getName() + " failed by " + e.getErrorMsg());
									break;
							}
						}
						catch (Exception e) {
							log.error("config name is " + temp.getName() + "failed by " + e.getMessage());
						}
					}
					
					log.info(" all muteTerminalConfig complete!");
				
			}
			catch(Exception e)
			{
				log.error(" run error log  " + e.getMessage());
			}
		    finally
			{
				// The flag is cleared before the end log is written. The end entry appears only
				// when the start entry was meant to be written.
				jobRunning = false;
				if(isExecute)
				{//记录结束日志
					operationLogMgr.insertLog(systemUser, localIp,
							43,
							OperationLogMgr.OperationResult.SUCCESS, 
							stringManager.getString("muteTerminal.muteTerminalJob.jobEnd"),null);
				}
				log.info(" jobStatus is not running !");
			}
		
	}
	
	
	

	public MuteTerminalConfigMgr getMuteTerminalConfigMgr() {
		return muteTerminalConfigMgr;
	}

	public void setMuteTerminalConfigMgr(
			MuteTerminalConfigMgr muteTerminalConfigMgr) {
		this.muteTerminalConfigMgr = muteTerminalConfigMgr;
	}


	public static boolean isJobRunning() {
		return jobRunning;
	}




	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

}
