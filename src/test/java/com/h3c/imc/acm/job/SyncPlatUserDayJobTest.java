package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MuteTerminalConfig;
import com.h3c.imc.acm.muteterminal.func.MuteTerminalConfigMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.util.List;

import org.junit.Test;

/**
 * The daily tidy-up of mute terminal users: a pre-created user that a terminal took (the access server made it
 * normal) gets its platform name (prefix-account); the users in use stay.
 */
public class SyncPlatUserDayJobTest
{
    @Test
    public void namesTheUsersThatTerminalsTook() throws Exception
    {
        MuteTerminalConfigMgr mgr = TestContext.bean("acmMuteTerminalConfigMgr");
        UserBasicMgr platMgr = TestContext.bean("platUserBaseMgr");
        MuteTerminalConfig config = MuteTerminalJobTest.config(Jobs.service(TestContext.unique("spu")), null);
        for (int i = 0; i < 600 && MuteTerminalJob.isJobRunning(); i++)
        {
            Thread.sleep(100);
        }
        Jobs.<MuteTerminalJob>job("acmMuteTerminalJob").execute();
        List<AcmUser> pre = mgr.queryPreUserListByMuteConfigId(config.getId(), 5);
        AcmUser t1 = pre.get(0);
        AcmUser t2 = pre.get(1);
        // two terminals authenticated with their pre-created users
        Jobs.jdbc().update("UPDATE TBL_ACM_USER SET STATUS = 1 WHERE USER_ID IN (?, ?)", t1.getUserId(),
                t2.getUserId());
        // the configuration's service changed: the users no terminal took are cancelled
        assertEquals(Integer.valueOf(pre.size() - 2), mgr.cancelPreUserByMuteTerminalId(config.getId()));

        Jobs.<SyncPlatUserDayJob>job("acmSyncPlatUserDayJob").execute();

        for (AcmUser t : new AcmUser[] {t1, t2})
        {
            User plat = platMgr.queryBasicInfoById(t.getPlatUserId());
            assertEquals(config.getUserNamePrefix() + "-" + t.getUserName(), plat.getUserName());
            assertEquals(t.getUserName(), plat.getCertification());
            assertEquals(AcmUser.USER_STATUS_NORMAL, Jobs.status(t));
        }
        // the users that no terminal took are removed
        assertEquals(0, Jobs.jdbc().queryForInt("SELECT COUNT(*) FROM TBL_ACM_USER WHERE USER_ID = ?",
                pre.get(2).getUserId()));
    }
}
