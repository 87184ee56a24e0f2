package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Each minute, the services that users booked to change at the end of their cycle are changed; that is
 * accounting's (CAMS) work, and without CAMS installed the job does nothing.
 */
public class ChangeUserServiceJobTest
{
    @Test
    public void doesNothingWithoutAccounting()
    {
        int starts = Jobs.logged("com.h3c.imc.acm", "changeUserService.job.start");
        ChangeUserServiceJob job = Jobs.job("acmChangeUserServiceJob");
        job.execute();
        job.execute();
        assertEquals(starts, Jobs.logged("com.h3c.imc.acm", "changeUserService.job.start"));
    }
}
