/*
 * Sets the find-password counters of two new users, leaves a third unset, runs the reset job bean
 * once, and checks each counter and the job's start and end log entries.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.h3c.imc.acm.entity.AcmUser;

import org.junit.Test;

/**
 * The daily reset of the self-service "find password" counters.
 */
public class ResetUserFindPasswordSizeJobTest
{
    @Test
    public void resetsCountersOfEveryUserAndLeavesUnsetOnes()
    {
        AcmUser u1 = Jobs.user("fp", AcmUser.USER_STATUS_PRE_ADD);
        AcmUser u2 = Jobs.user("fp", AcmUser.USER_STATUS_PRE_ADD);
        // This user never gets a count, so its column stays NULL.
        AcmUser never = Jobs.user("fp", AcmUser.USER_STATUS_PRE_ADD);
        // the self-service page counts each use
        Jobs.jdbc().update("UPDATE TBL_ACM_USER SET FIND_PASSWORD_SIZE_HISTORY = ? WHERE USER_ID = ?", 3, u1.getUserId());
        Jobs.jdbc().update("UPDATE TBL_ACM_USER SET FIND_PASSWORD_SIZE_HISTORY = ? WHERE USER_ID = ?", 5, u2.getUserId());
        // The log counts are read before the run, so the checks below go by the difference.
        int starts = Jobs.logged("com.h3c.imc.acm", "muteTerminal.resetUserFindPasswordSizeJob.jobStart");
        int ends = Jobs.logged("com.h3c.imc.acm", "muteTerminal.resetUserFindPasswordSizeJob.jobEnd");

        Jobs.<ResetUserFindPasswordSizeJob>job("acmResetUserFindPasswordSizeJob").execute();

        String sql = "SELECT FIND_PASSWORD_SIZE_HISTORY FROM TBL_ACM_USER WHERE USER_ID = ?";
        // The counters of 3 and 5 are both reset to 0.
        assertEquals(0, Jobs.jdbc().queryForObject(sql, Integer.class, u1.getUserId()).intValue());
        assertEquals(0, Jobs.jdbc().queryForObject(sql, Integer.class, u2.getUserId()).intValue());
        // a user who never used it keeps no count
        assertNull(Jobs.jdbc().queryForObject(sql, Integer.class, never.getUserId()));
        assertEquals(starts + 1, Jobs.logged("com.h3c.imc.acm", "muteTerminal.resetUserFindPasswordSizeJob.jobStart"));
        // One run adds exactly one end entry.
        assertEquals(ends + 1, Jobs.logged("com.h3c.imc.acm", "muteTerminal.resetUserFindPasswordSizeJob.jobEnd"));
    }
}
