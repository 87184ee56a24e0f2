/*
 * Refreshes license usage counts once a day in three stages, each marked by start and stop
 * operation records written as "$SYSTEM" from the loopback address. Stage one counts UAM users
 * through AcmUserMgr and stores the count with LicenceMgr. Stage two writes only its start and
 * stop records. Stage three counts CAMS users and stores that count. Nothing is caught, so an
 * exception in any count, update or insertLog call ends the run and skips every later stage and
 * record.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.licence.func.LicenceMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Description:更新UAM+EAD授权的定时器
 */

public class UamLicenseDayJob
{

    /**
     * 日志存放对象
     */
    private static Log log = LogFactory.getLog(UamLicenseDayJob.class);

    /**
     *接入用户记录操作对象
     */
    private OperationLogMgr operationLogMgr = null;

    /**
     *接入用户信息接口对象
     */
    private AcmUserMgr acmUserMgr = null;

    /**
     * License授权信息接口对象
     */
    private LicenceMgr licenceMgr = null;

    /**
     * 国际化配置文件
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * 更新UAM+EAD授权的定时器的执行方法
     */
    public void execute()
    {
        /**
         * 第一步：更新UAM授权
         */
        if (log.isDebugEnabled())
        {
            log.debug(stringManager.getString("uamLicense.timer.start"));
        }
        // The same localized text goes in both message arguments of the record. Each stage's
        // records follow this pattern.
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("uamLicense.timer.start"), stringManager
                        .getString("uamLicense.timer.start"));

        /**
         *获取UAM用户的个数
         */
        long uam = acmUserMgr.countUamLicense();
        /**
         *更新UAM用户当前的使用个数
         */
        licenceMgr.updateUamLicense(uam);
        // Reached only after the UAM count has been stored. If counting or updating throws, no
        // stop record is written for this stage.
        if (log.isDebugEnabled())
        {
            log.debug(stringManager.getString("uamLicense.timer.stop"));
        }
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("uamLicense.timer.stop"), stringManager
                        .getString("uamLicense.timer.stop"));

        /**
         * 第二步：更新UAM+Ead授权
         */
        if (log.isDebugEnabled())
        {
            log.debug(stringManager.getString("eadLicense.timer.start"));
        }
        // There is no count or update between this start record and the stop record that follows.
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("eadLicense.timer.start"), stringManager
                        .getString("eadLicense.timer.start"));
        if (log.isDebugEnabled())
        {
            log.debug(stringManager.getString("eadLicense.timer.stop"));
        }
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("eadLicense.timer.stop"), stringManager
                        .getString("eadLicense.timer.stop"));

        /**
         * 第三部：更新UAM+CAMS用户授权
         */
        if (log.isDebugEnabled())
        {
            log.debug(stringManager.getString("camsLicense.timer.start"));
        }
        // Stage three depends on stages one and two having finished without an exception.
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("camsLicense.timer.start"), stringManager
                        .getString("camsLicense.timer.start"));
        // 获取CAMS用户数
        long cams = acmUserMgr.countCamsLicense();

        // 更新cams用户数
        licenceMgr.updateCamsLicense(cams);
        // Reached only after the CAMS count has been stored with LicenceMgr.
        if (log.isDebugEnabled())
        {
            log.debug(stringManager.getString("camsLicense.timer.stop"));
        }
        operationLogMgr.insertLog("$SYSTEM", "127.0.0.1", 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager
                        .getString("camsLicense.timer.stop"), stringManager
                        .getString("camsLicense.timer.stop"));
    }

    /**
     * @return the log
     */
    public static Log getLog()
    {
        return log;
    }

    /**
     * @param log
     *            the log to set
     */
    public static void setLog(Log log)
    {
        // Replaces the static logger shared by all instances of this class.
        UamLicenseDayJob.log = log;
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
        // Must be set before execute, because every stage writes operation records through it
        // without a null check.
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * @return the acmUserMgr
     */
    public AcmUserMgr getAcmUserMgr()
    {
        return acmUserMgr;
    }

    /**
     * @param acmUserMgr
     *            the acmUserMgr to set
     */
    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        this.acmUserMgr = acmUserMgr;
    }

    /**
     * @return the licenceMgr
     */
    public LicenceMgr getLicenceMgr()
    {
        return licenceMgr;
    }

    /**
     * @param licenceMgr
     *            the licenceMgr to set
     */
    public void setLicenceMgr(LicenceMgr licenceMgr)
    {
        this.licenceMgr = licenceMgr;
    }
}
