/*
 * Asks AccessDeviceDeployDao to update deployment results, passing the state "deploying", a cutoff
 * two hours before the current time, the state "failed" and a localized over-time message; which
 * rows change is decided in the DAO. Start and end entries go to both the application log and the
 * operation log under the injected operator name and IP.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DeployConfigRepairHourJob {
    private static Log LOG = LogFactory.getLog(DeployConfigRepairHourJob.class);

    /**
     * 用到国际化资源文件的部分
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    private AccessDeviceDeployDao accessDeviceDeployDao;

    private OperationLogMgr operationLogMgr;

    /**
     * Injected operator name and IP, used for both operation log entries.
     */
    private String operatorName;

    private String operatorIp;

    /**
     * DAO exceptions are caught and logged, so the end entries are always written. The operation
     * log detail argument is null for both entries.
     */
    public void execute() {
        LOG.info(stringManager.getString("accessDevice.deployConfig.repair.task.start"));
        operationLogMgr.insertLog(operatorName, operatorIp, 43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessDevice.deployConfig.repair.task.start"), null);
        // Calendar.add with HOUR and -2 also moves the date back across midnight. The cutoff is
        // computed in the default time zone.
        Calendar c = Calendar.getInstance();// 可以对每个时间域单独修改
        c.add(Calendar.HOUR, -2);
        Date deployTime = c.getTime();
        try {
            accessDeviceDeployDao.updateDeployResult("deploying", deployTime, "failed",
                    stringManager.getString("accessDevice.deployConfig.deployFailMessage.deployOverTime"));
        } catch (Exception e) {
            LOG.error("DeployConfigRepairHourJob::execute", e);
        }
        LOG.info(stringManager.getString("accessDevice.deployConfig.repair.task.end"));
        operationLogMgr.insertLog(operatorName, operatorIp, 43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("accessDevice.deployConfig.repair.task.end"), null);

    }

    public AccessDeviceDeployDao getAccessDeviceDeployDao() {
        return accessDeviceDeployDao;
    }

    public void setAccessDeviceDeployDao(AccessDeviceDeployDao accessDeviceDeployDao) {
        this.accessDeviceDeployDao = accessDeviceDeployDao;
    }

    public OperationLogMgr getOperationLogMgr() {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorIp() {
        return operatorIp;
    }

    public void setOperatorIp(String operatorIp) {
        this.operatorIp = operatorIp;
    }


}
