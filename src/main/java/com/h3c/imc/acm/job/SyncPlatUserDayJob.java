/*
 * Runs a guarded three-step maintenance pass over mute-terminal configurations. A class-wide
 * static flag, set and checked under the class lock, stops two passes from overlapping, even
 * across instances. Other code can read the flag through isIfRunningSync. Each pass writes a start
 * operation record, syncs platform user names by config id, syncs each configuration in the cancel
 * state one at a time, removes pre-registered users, and always writes an end record in finally.
 * An error in one cancelled config or in the removal step is logged and the pass moves on. Other
 * errors end the pass early.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.muteterminal.func.MuteTerminalConfigMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *<p>
 *Description: <code>SyncPlatUserDayJob</code>类 设置过免申请终端的用户， 需要把平台表的北向中间表记录把
 *             异常状态的配置 删除或 更新免申请终端用户状态
 *</p>
 */
public class SyncPlatUserDayJob
{
    /**
     * Supplies every step of the pass. It is injected through the setter and must be set before
     * execute.
     */
    private MuteTerminalConfigMgr muteTerminalConfigMgr;

    /**
     * log
     */
    private static Log log = LogFactory.getLog(SyncPlatUserDayJob.class);

    /**
     * 该Job 运行标志量
     */
    private static boolean syncRunning = false;

    /**
     * 操作用户名
     */
    private static final String systemUserName = "$SYSTEM";

    /**
     * ip
     */
    private static final String localIp = "127.0.0.1";

    /**
     * operationLogMgr
     */
    private OperationLogMgr operationLogMgr;

    /**
     * 国际化配置文件
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * 同步平台用户名，处理取消生效的免申请终端配置，并移除预注册用户
     */
    public void execute()
    {
        // The check and the set happen under one lock, so two concurrent callers cannot both see
        // false and both start.
        synchronized (SyncPlatUserDayJob.class)
        {
            if (syncRunning)
            {
                log.info(" sync plat user name is running ! ");
                // This return happens before the try, so the running pass keeps its flag and no
                // end record is written for this call.
                return;
            }
            syncRunning = true;
        }
        try
        {
            // The start record uses the fixed system user name and loopback address. An exception
            // here is caught by the outer catch, and finally still clears the flag.
            operationLogMgr.insertLog(
                    systemUserName,
                    localIp,
                    43,
                    OperationLogMgr.OperationResult.SUCCESS,
                    stringManager.getString("muteTerminal.syncPlatUserDayJob.jobStart"),
                    null);
            // 1.同步平台北向表的用户跟acm用户表对应的记录
            muteTerminalConfigMgr.syncPlatUserNameByConfigId();
            log.info(" sync plat user name done ! ");
            // 2.同步取消生效的记录
            QueryInfo cancelInfo = new QueryInfo(MuteTerminalConfig.class);
            // Only configurations whose status equals the cancel constant are loaded. An empty
            // result skips the loop.
            cancelInfo.addEq("status", MuteTerminalConfig.CONFIG_STATUS_CANCEL);
            ListResult result = muteTerminalConfigMgr.queryMuteTerminalConfigList(cancelInfo);
            List<MuteTerminalConfig> configList = result.getData();
            // Each configuration has its own try, so one failure is logged by name and the rest
            // are still processed. An AcmException is reported as the config not existing.
            for (MuteTerminalConfig config : configList)
            {
                try
                {
                    muteTerminalConfigMgr.syncPlatUserName(config);
                }
                catch (AcmException e)
                {
                    log.error(" cancel config name " + config.getName() + " failed by config is not exist ! ");
                }
                catch (Exception e)
                {
                    log.error(" cancel config name " + config.getName() + " failed by " + e.getMessage());
                }
            }
            log.info(" delete all mute terminal success !");
            // 3.removePreUserByAcmUserId
            try
            {
                // A failure here is logged without the exception text and does not stop the
                // finally block.
                muteTerminalConfigMgr.removePreUserByAcmUserId();
                log.info("delete acm user success !");
            }
            catch (Exception e)
            {
                log.error(" delete acm user is failed !");
            }
        }
        catch (Exception e)
        {
            // Reached only when step 1, the cancel query, or the start record throws. Steps after
            // the failure point are skipped.
            log.error(" sync plat user job failed by " + e.getMessage());
        }
        finally
        {
            log.info(" flag is false !");
            // Cleared on every path after the flag was set, so the next scheduled run can start
            // even after a failure.
            syncRunning = false;
            operationLogMgr.insertLog(
                    systemUserName,
                    localIp,
                    43,
                    OperationLogMgr.OperationResult.SUCCESS,
                    stringManager.getString("muteTerminal.syncPlatUserDayJob.jobEnd"),
                    null);
        }

    }

    /**
     * @return the muteTerminalConfigMgr
     */
    public MuteTerminalConfigMgr getMuteTerminalConfigMgr()
    {
        return muteTerminalConfigMgr;
    }

    /**
     * @param muteTerminalConfigMgr
     *            the muteTerminalConfigMgr to set
     */
    public void setMuteTerminalConfigMgr(MuteTerminalConfigMgr muteTerminalConfigMgr)
    {
        this.muteTerminalConfigMgr = muteTerminalConfigMgr;
    }
    
    /**
     * 是否正在执行同步
     * @return
     */
    public static boolean isIfRunningSync(){
    	// Static, so callers can see whether a pass is running without a reference to the job
    	// bean.
    	return syncRunning;
    }

    /**
     * @return the operationLogMgr
     */
    public OperationLogMgr getOperationLogMgr()
    {
        return operationLogMgr;
    }

    /**
     * @param operationLogMgr
     *            the operationLogMgr to set
     */
    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

}
