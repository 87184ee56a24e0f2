/*
 * Re-applies the system configuration through SystemConfigMgr whenever the static configDate is
 * later than the static syncDate. After each attempt, whether it succeeds or fails, syncDate is
 * moved to now.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.systemconfig.func.SystemConfigMgr;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Description: 系统配置生效的后台定时器  
 */

public class SystemConfigMinJob
{
    private SystemConfigMgr systemConfigMgr;    
    
    /**
     * Public and static, so any code can move it forward to ask for a re-apply on the next run.
     * Both dates are set at class load with configDate first, so syncDate is never earlier and
     * nothing runs until configDate is reassigned.
     */
    public static Date configDate = new Date();
    
    public static Date syncDate = new Date();
    
    private static Log log = LogFactory.getLog(SystemConfigMinJob.class);

    /**
     * 此函数由定时器定时执行。配置时间晚于上次同步时间时，
     * 重新使系统配置生效
     * 
     */
    public void execute()
    {
        if (log.isDebugEnabled())
        {
            log.debug("Begin to execute sysConfig.");
        }
        // For example, configDate 10:01 and syncDate 10:00 trigger validateSystemConfig, and the
        // next run, with syncDate now later, skips it.
        if (syncDate.before(configDate))
        {
            try
            {
                this.systemConfigMgr.validateSystemConfig();
            }
            catch (Exception e)
            {
                log.error("", e);
            }
            // Set even after an exception, so a failed apply is not retried until configDate moves
            // again.
            syncDate = new Date();
        }
    }

    public SystemConfigMgr getSystemConfigMgr() {
        return systemConfigMgr;
    }

    public void setSystemConfigMgr(SystemConfigMgr systemConfigMgr) {
        this.systemConfigMgr = systemConfigMgr;
    }

}
