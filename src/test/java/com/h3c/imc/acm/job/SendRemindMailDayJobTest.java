package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.res.mail.func.MailServerCfgMgrImpl;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.Calendar;

import org.junit.Test;

/**
 * Daily, prepaid users whose balance is below PUB_BALANCE_ALERT_THRESHOLD are reminded by mail. Balances
 * belong to the accounting component; this installation has none (no "iMC-CAMS" in imc.components), so the job
 * refuses at once: no mail reaches the SMTP listener and nothing is logged, even for a user below the threshold.
 */
public class SendRemindMailDayJobTest
{
    @Test
    public void mailsNobodyWithoutTheAccountingComponent() throws Exception
    {
        // a prepaid user, online, with a mail address and a balance of 100 (threshold 500)
        AcmUser user = Jobs.user("rm", AcmUser.USER_STATUS_PRE_ADD);
        UserBasicMgr users = TestContext.bean("platUserBaseMgr");
        User plat = users.queryBasicInfoById(user.getPlatUserId());
        plat.setEmail("prepaid@example.com");
        users.modifyBasicUser(plat);
        Jobs.jdbc().update("UPDATE TBL_ACM_USER SET FEE_TYPE = 2, STATUS = 1 WHERE USER_ID = ?", user.getUserId());
        assertEquals(1, Jobs.jdbc().update("UPDATE TBL_USER_BALANCE SET CURRENT_BAL = 100 WHERE USER_ID = ?",
                user.getUserId()));

        // the host's mail settings point at a listener on this machine; mailing is on, and today is the bill day
        ServerSocket smtp = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        MailServerCfgMgrImpl mail = TestContext.bean("platMailServerCfgMgr");
        mail.setSmtpHost("127.0.0.1");
        mail.setSmtpPort(smtp.getLocalPort());
        mail.setSender("module@localhost");
        ParameterMgr params = TestContext.bean("acmParameterMgr");
        String sendMail = params.queryParameterByName("PUB_OWE_SEND_MAIL").getValue();
        String billDay = params.queryParameterByName("PUB_BILL_TIME").getValue();
        int started = Jobs.logged("com.h3c.imc.acm", "cams.send.mail.start");
        SendRemindMailDayJob job = Jobs.job("acmSendRemindMailDayJob");
        try
        {
            Jobs.parameter("PUB_OWE_SEND_MAIL", "1");
            Jobs.parameter("PUB_BILL_TIME", String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
            job.sendmail();
        }
        finally
        {
            Jobs.parameter("PUB_OWE_SEND_MAIL", sendMail);
            Jobs.parameter("PUB_BILL_TIME", billDay);
        }
        assertFalse(CamsUtils.camsInstalled());
        assertEquals(started, Jobs.logged("com.h3c.imc.acm", "cams.send.mail.start"));
        smtp.setSoTimeout(500);
        try
        {
            smtp.accept();
            fail("a mail was sent");
        }
        catch (SocketTimeoutException e)
        {
            // nobody connected
        }
        finally
        {
            smtp.close();
        }
    }
}
