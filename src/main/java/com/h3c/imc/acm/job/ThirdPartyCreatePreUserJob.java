/*
 * Runs when scheduled to create pre-registered users from third-party configuration by calling
 * ThirdPartyPreCreateAcmUserMgr.createPreAcmUser. A static running flag, shared by all instances
 * and open to other code through the static accessors, makes execute return early while it is
 * true. The flag is cleared in finally after each call that gets past the check.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.thirdPartconfig.func.ThirdPartyPreCreateAcmUserMgr;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 *<p>
 *Description: 该类是解析第三方配置触发创建预注册的定时任务对象
 *</p>
 */
public class ThirdPartyCreatePreUserJob
{
    private static Log log = LogFactory.getLog(ThirdPartyCreatePreUserJob.class);

    private ThirdPartyPreCreateAcmUserMgr thirdPartyPreCreateAcmUserMgr;

    /**
     * Static and read and written without synchronization. Within execute it is only read and
     * cleared, and setRunning is the method that changes it to any other value.
     */
    private static boolean running = false;

    public void execute()
    {
        // When another caller has set the flag, this run only logs and returns. It does not reach
        // the finally block, so the flag stays set.
        if (running)
        {
            log.info("[Create third party auth Pre-User] PreCreating, return.");
            return;
        }
        log.info("[Create third party auth Pre-User] start");
        try
        {
            this.thirdPartyPreCreateAcmUserMgr.createPreAcmUser();
        }
        catch (Exception e)
        {
            log.error("[Create third party auth Pre-User] error", e);
        }
        finally
        {

            // Cleared whether createPreAcmUser returned or threw, so a flag raised through
            // setRunning(true) is dropped at the end of any run that passes the check.
            running = false;

            log.info("[Create third party auth Pre-User] finished.");
        }
    }

    /**
     * @return the thirdPartyPreCreateAcmUserMgr
     */
    public ThirdPartyPreCreateAcmUserMgr getThirdPartyPreCreateAcmUserMgr()
    {
        return thirdPartyPreCreateAcmUserMgr;
    }

    /**
     * @param thirdPartyPreCreateAcmUserMgr
     *            the thirdPartyPreCreateAcmUserMgr to set
     */
    public void setThirdPartyPreCreateAcmUserMgr(
            ThirdPartyPreCreateAcmUserMgr thirdPartyPreCreateAcmUserMgr)
    {
        this.thirdPartyPreCreateAcmUserMgr = thirdPartyPreCreateAcmUserMgr;
    }

    /**
     * @return the running
     */
    public static boolean isRunning()
    {
        return running;
    }

    /**
     * @param running
     *            the running to set
     */
    public static void setRunning(boolean running)
    {
        // Static setter for the shared flag. True makes every later execute call return early
        // until something clears it.
        ThirdPartyCreatePreUserJob.running = running;
    }
}
