package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.bootstrap.ServerStartup;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * Each minute, when IF_ENABLE_SYNC_ACMUSER is 1 and the source filled TBL_ACM_USER_TEMP anew, its accounts are
 * added (the platform users; the access accounts stop at the licence server, which always refuses), and what
 * failed is written to export/uam/synacmUserErrorLog.txt.
 */
public class SyncAcmUserJobTest
{
    static void source(String name)
    {
        Jobs.jdbc().update("INSERT INTO TBL_ACM_USER_TEMP (USER_NAME, FULL_NAME, CERTIFICATION, EMAIL, PHONE, STATUS,"
                + " USER_TYPE, AMOUNT) VALUES (?, ?, ?, ?, ?, 1, 'student', 3)", name, "Full " + name, "id-" + name,
                name + "@example.com", "123");
    }

    @Test
    public void addsTheSourcesAccountsWhenEnabled() throws Exception
    {
        File log = new File(new File(ServerStartup.getImcHome()).getParentFile(), "export/uam/synacmUserErrorLog.txt");
        log.getParentFile().mkdirs();
        log.delete();
        String a = TestContext.unique("sja");
        String b = TestContext.unique("sjb");
        String c = TestContext.unique("sjc");
        // the source writes three accounts; AMOUNT tells how many it will have written
        source(a);
        source(b);
        SyncAcmUserJob job = Jobs.job("acmSyncAcmUserJob");
        UserBasicMgr users = TestContext.bean("platUserBaseMgr");
        try
        {
            // switched off: nothing is synced
            Jobs.parameter("IF_ENABLE_SYNC_ACMUSER", "0");
            job.execute();
            assertFalse(log.exists());
            assertEquals(0, users.queryBasicInfoByNameAndIdentity("Full " + a, "id-" + a).size());

            // enabled, but the source has not written all three yet
            Jobs.parameter("IF_ENABLE_SYNC_ACMUSER", "1");
            job.execute();
            assertFalse(log.exists());

            source(c);
            job.execute();
        }
        finally
        {
            Jobs.parameter("IF_ENABLE_SYNC_ACMUSER", "0");
            Jobs.jdbc().update("DELETE FROM TBL_ACM_USER_TEMP WHERE USER_NAME IN (?, ?, ?)", a, b, c);
        }
        assertEquals(1, users.queryBasicInfoByNameAndIdentity("Full " + a, "id-" + a).size());
        assertEquals(1, users.queryBasicInfoByNameAndIdentity("Full " + b, "id-" + b).size());
        assertEquals(1, users.queryBasicInfoByNameAndIdentity("Full " + c, "id-" + c).size());
        assertTrue(log.exists());
        // one line for each access account that the licence server refused
        assertEquals("errorCode.61543\r\nerrorCode.61543\r\nerrorCode.61543\r\n", FileUtils.readFileToString(log));
    }
}
