/*
 * Exercises the daily cancel job against the started program. Users are added through Jobs under a
 * unique name prefix, and system parameters switch one cancel rule on for that prefix. The job
 * bean then runs, and the test reads each user's status back from the database and looks for an
 * export file that appeared during the run. Each test lists the export folder before the run so
 * that Jobs.newFiles can pick out the new file, and resets the parameters it switched in a finally
 * block.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.bootstrap.ServerStartup;

import java.io.File;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * The daily cancelling of accounts expired for more than ACCT_DEL_INVALIDATE_USER_DAYS days whose names
 * start with ACCT_DEL_INVALIDATE_USER_ACCOUNT, with the list of them exported to a file; and of accounts whose
 * balance is zero and that have been offline for more than ACCT_DEL_USER_BAL_ZERO_DAYS days.
 */
public class CancelUserDayJobTest
{
    @Test
    public void cancelsLongExpiredAccountsOfThePrefixAndExportsThem() throws Exception
    {
        // With a unique prefix the rule reaches the users made here and not those left by other
        // runs.
        String prefix = TestContext.unique("cu");
        AcmUser old1 = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(40), null);
        // Expired 31 days ago, one day past the 30-day limit set below, so it must be cancelled;
        // recent (10 days) and other (a different prefix) must stay pre-created.
        AcmUser old2 = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(31), null);
        AcmUser recent = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(10), null);
        AcmUser other = Jobs.user("ot", AcmUser.USER_STATUS_PRE_ADD, Jobs.daysAgo(40), null);
        File dir = new File(ServerStartup.getImcHome(), "export/uam/autoCancelUser");
        // The listing may be null if the folder does not exist yet; newFiles accepts that.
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
            // Switches the rule off and sets the account back to "%"; the 30-day setting stays as
            // set.
            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_ENABLE", "0");
            Jobs.parameter("ACCT_DEL_INVALIDATE_USER_ACCOUNT", "%");
        }
        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(old1));
        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(old2));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(recent));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(other));

        List<File> exported = Jobs.newFiles(dir, before);
        // Exactly one new file, so the run writes one export for both cancelled users.
        assertEquals(1, exported.size());
        String text = FileUtils.readFileToString(exported.get(0));
        assertTrue(text.contains(old1.getUserName()));
        assertTrue(text.contains(old2.getUserName()));
        // The reason appears in the file as the bundle key itself, matched as literal text.
        assertTrue(text.contains("system.conf.acct.aotu.del.invalid.reason"));
        assertFalse(text.contains(recent.getUserName()));
    }

    /** The access server saw the user last the given days ago; the accounting keeps the user's balance. */
    static void used(AcmUser user, int daysAgo, int balance)
    {
        Jobs.jdbc().update("UPDATE TBL_ACM_USER SET LAST_USING_TIME = ? WHERE USER_ID = ?", Jobs.daysAgo(daysAgo),
                user.getUserId());
        // The assertion that one row changed shows that adding the user created its balance row,
        // so the balance really is set.
        assertEquals(1, Jobs.jdbc().update("UPDATE TBL_USER_BALANCE SET CURRENT_BAL = ? WHERE USER_ID = ?", balance,
                user.getUserId()));
    }

    @Test
    public void cancelsOnlyZeroBalanceAccountsOfflineLongEnough() throws Exception
    {
        String prefix = TestContext.unique("cz");
        AcmUser zero = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD);
        AcmUser rich = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD);
        AcmUser recent = Jobs.user(prefix, AcmUser.USER_STATUS_PRE_ADD);
        // Offline 40 days with balance 0, so it is cancelled; rich differs only by its balance of
        // 5, and recent has been offline only 2 of the 30 days.
        used(zero, 40, 0);
        used(rich, 40, 5);
        used(recent, 2, 0);
        File dir = new File(ServerStartup.getImcHome(), "export/uam/autoCancelUser");
        File[] before = dir.listFiles();
        ParameterMgr params = TestContext.bean("acmParameterMgr");
        String[] names = { "ACCT_DEL_USER_BAL_ZERO_ENABLE", "ACCT_DEL_USER_BAL_ZERO_DAYS",
            "ACCT_DEL_USER_BAL_ZERO_ACCOUNT" };
        // The current values are saved first, so the finally block restores exactly what was
        // there.
        String[] was = new String[names.length];
        for (int i = 0; i < names.length; i++)
        {
            was[i] = params.queryParameterByName(names[i]).getValue();
        }
        CancelUserDayJob job = Jobs.job("acmCancelUserDayJob");
        try
        {
            Jobs.parameter("ACCT_DEL_USER_BAL_ZERO_ENABLE", "1");
            Jobs.parameter("ACCT_DEL_USER_BAL_ZERO_DAYS", "30");
            Jobs.parameter("ACCT_DEL_USER_BAL_ZERO_ACCOUNT", prefix);
            job.execute();
        }
        finally
        {
            for (int i = 0; i < names.length; i++)
            {
                Jobs.parameter(names[i], was[i]);
            }
        }
        assertEquals(AcmUser.USER_STATUS_CANCEL, Jobs.status(zero));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(rich));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(recent));

        List<File> exported = Jobs.newFiles(dir, before);
        assertEquals(1, exported.size());
        String text = FileUtils.readFileToString(exported.get(0));
        // without the accounting component the reason is the idle one
        assertTrue(text.contains(zero.getUserName()));
        assertTrue(text.contains("system.conf.acct.aotu.del.idle.reason"));
        // Neither the user with a balance nor the recently used one is listed in the export.
        assertFalse(text.contains(rich.getUserName()));
        assertFalse(text.contains(recent.getUserName()));
    }
}
