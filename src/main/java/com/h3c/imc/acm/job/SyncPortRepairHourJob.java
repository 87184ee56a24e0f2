/*
 * Runs when scheduled to mark port synchronizations that have been running too long as failed. It
 * writes a start operation record under the configured operator name and IP, computes a cutoff two
 * hours before now, and asks AccessDeviceDeployDao to move "synchronizing" results to "failed"
 * with a localized over-time message. A DAO error is logged, and the end log line and end
 * operation record are written either way. The DAO, operation log manager, operator name and
 * operator IP are all set through setters before the job runs.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *<p>
 *Description: <code>SyncPortRepairHourJob</code>类
 *             执行把正在同步的状态改为不成功
 *</p>
 */
public class SyncPortRepairHourJob
{
    /**
     * log
     */
    private static Log log = LogFactory.getLog(SyncPortRepairHourJob.class);
    /**
     * 国际化配置文件
     */
    private static StringManager stringManager =
            StringManager.getManager("com.h3c.imc.acm");
    /**
     * AccessDeviceDeployDao
     */
    private AccessDeviceDeployDao accessDeviceDeployDao;
    /*
     * 操作日志
     */
    private OperationLogMgr operationLogMgr;

    /**
     * 操作员名称
     */
    private String operatorName;

    /**
     * 操作员IP
     */
    private String operatorIp;
    /**
     * 把正在同步超过保存的最长超时时长的记录修改成同步失败 执行方法
     */
    public void execute()
    {
        log.info(stringManager.getString("accessDevice.portSync.repair.task.start"));
        // Unlike the other jobs, the operator name and IP come from configuration. If they are
        // unset, null is passed through to insertLog.
        operationLogMgr.insertLog(operatorName, 
                operatorIp, 
                43, 
                OperationLogMgr.OperationResult.SUCCESS, 
                stringManager.getString("accessDevice.portSync.repair.task.start"), 
                null);
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR with -2 moves the clock back two hours. A run at 10:30 passes 08:30 as the
        // cutoff.
        calendar.add(Calendar.HOUR, -2);
        Date date = calendar.getTime();
        try
        {
            // The old status "synchronizing", the cutoff, the new status "failed" and the
            // localized over-time reason go to the DAO in a single call. Which rows count as past
            // the cutoff is decided there.
            accessDeviceDeployDao.updateSyncResult("synchronizing",
                    date,
                    "failed",
                    stringManager.getString("accessDevice.portSync.syncFailMessage.syncOverTime"));
        }
        catch (Exception e)
        {
            // Only the DAO call is guarded. An exception from either insertLog call leaves execute
            // without being caught.
            log.error("SyncPortRepairHourJob::execute", e);
        }
        log.info(stringManager.getString("accessDevice.portSync.repair.task.end"));
        operationLogMgr.insertLog(operatorName, 
                operatorIp, 
                43, 
                OperationLogMgr.OperationResult.SUCCESS, 
                stringManager.getString("accessDevice.portSync.repair.task.end"), 
                null);
    }
    
    /**
     * @return the operationLogMgr
     */
    public OperationLogMgr getOperationLogMgr()
    {
        return operationLogMgr;
    }
    /**
     * @param operationLogMgr the operationLogMgr to set
     */
    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }
    /**
     * @return the operatorName
     */
    public String getOperatorName()
    {
        return operatorName;
    }
    /**
     * @param operatorName the operatorName to set
     */
    public void setOperatorName(String operatorName)
    {
        // Injected value that is written into both operation records.
        this.operatorName = operatorName;
    }
    /**
     * @return the operatorIp
     */
    public String getOperatorIp()
    {
        return operatorIp;
    }
    /**
     * @param operatorIp the operatorIp to set
     */
    public void setOperatorIp(String operatorIp)
    {
        this.operatorIp = operatorIp;
    }

    /**
     * @return the accessDeviceDeployDao
     */
    public AccessDeviceDeployDao getAccessDeviceDeployDao()
    {
        return accessDeviceDeployDao;
    }

    /**
     * @param accessDeviceDeployDao
     *            the accessDeviceDeployDao to set
     */
    public void setAccessDeviceDeployDao(AccessDeviceDeployDao accessDeviceDeployDao)
    {
        this.accessDeviceDeployDao = accessDeviceDeployDao;
    }
}
