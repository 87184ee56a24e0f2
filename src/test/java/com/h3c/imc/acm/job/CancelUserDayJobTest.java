package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * J27: the daily cancelling of accounts expired for more than ACCT_DEL_INVALIDATE_USER_DAYS days whose names
 * start with ACCT_DEL_INVALIDATE_USER_ACCOUNT, with the list of them exported to a file.
 */
public class CancelUserDayJobTest
{
    @Test
    public void cancelsLongExpiredAccountsOfThePrefixAndExportsThem() throws Exception
    {
        String prefix = TestContext.unique("cu");
        AcmUser old1 = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(40), null);
        AcmUser old2 = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(31), null);
        AcmUser recent = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(10), null);
        AcmUser other = Jobs.user("ot", AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(40), null);
        File dir = new File(ServerStartup.getImcHome(), "export/uam/autoCancelUser");
        File[] before = dir.listFiles();
        CancelUserDayJob job = Jobs.job("acmCancelUserDayJob");
        try
        {
            // switched off: nobody is cancelled
            job.execute();
            assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(old1));

            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_ENABLE", "1");
            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_DAYS", "30");
            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_ACCOUNT", prefix);
            job.execute();
        }
        finally
        {
            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_ENABLE", "0");
            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_ACCOUNT", "%");
        }
        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(old1));
        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(old2));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(recent));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(other));

        List<File> exported = Jobs.newFiles(dir, before);
        assertEquals(1, exported.size());
        String text = FileUtils.readFileToString(exported.get(0));
        assertTrue(text.contains(old1.getUserName()));
        assertTrue(text.contains(old2.getUserName()));
        assertTrue(text.contains("system.conf.acct.aotu.del.invalid.reason"));
        assertFalse(text.contains(recent.getUserName()));
    }
}
