package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.acm.entity.AcmUser;

import org.junit.Test;

/**
 * Each minute, when AUTO_APPLY_SERVICE is 1, the services of every normal user follow the services of the
 * user's group. Normal users take a licence, which the licence server always refuses, so there are none: a run
 * changes nobody, and pre-created users are not its business.
 */
public class ChangeUserServByUserGrpJobTest
{
    @Test
    public void runsOnlyWhenServicesFollowGroups()
    {
        ChangeUserServByUserGrpJob job = Jobs.job("acmChangeUserServByUserGrpJob");
        AcmUser u1 = Jobs.user("cg", AcmUser.USER_STATUS_PRE_ADD);
        AcmUser u2 = Jobs.user("cg", AcmUser.USER_STATUS_PRE_ADD);
        int starts = Jobs.logged("com.h3c.imc.acm", "changeUserServByUserGrp.job.start");
        int ends = Jobs.logged("com.h3c.imc.acm", "changeUserServByUserGrp.job.end.success");
        try
        {
            Jobs.parameter("AUTO_APPLY_SERVICE", "0");
            job.execute();
            assertEquals(starts, Jobs.logged("com.h3c.imc.acm", "changeUserServByUserGrp.job.start"));

            Jobs.parameter("AUTO_APPLY_SERVICE", "1");
            job.execute();
            job.execute();
        }
        finally
        {
            Jobs.parameter("AUTO_APPLY_SERVICE", "0");
        }
        assertEquals(starts + 2, Jobs.logged("com.h3c.imc.acm", "changeUserServByUserGrp.job.start"));
        assertEquals(ends + 2, Jobs.logged("com.h3c.imc.acm", "changeUserServByUserGrp.job.end.success"));
        assertEquals(AcmUser.USER_STATUS_PRE_ADD, Jobs.status(u1));
        assertEquals(0, Jobs.jdbc().queryForInt("SELECT COUNT(*) FROM TBL_ACM_SERVICE WHERE USER_ID IN (?, ?)",
                u1.getUserId(), u2.getUserId()));
    }
}
