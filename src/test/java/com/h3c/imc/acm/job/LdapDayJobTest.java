/*
 * Runs the LDAP day job with the time and cycle parameters set to an off hour, then to a zero
 * cycle, then to the due hour, and counts the start entries each run logs.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * The LDAP synchronisation, run at the hour LDAP_TASK_TIME (ten minutes ahead) every LDAP_TASK_CYCLE days;
 * at any other hour, or with cycle 0 (off), it does nothing.
 */
public class LdapDayJobTest
{
    @Test
    public void runsAtItsHourOnly()
    {
        LdapDayJob job = Jobs.job("acmLdapDayJob");
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.MINUTE, 10);
        // Hour of now plus ten minutes, which the job takes as due.
        int hour = soon.get(Calendar.HOUR_OF_DAY);
        int starts = Jobs.logged("com.h3c.imc.acm", "ldap.timer.start");
        try
        {
            Jobs.parameter("LDAP_TASK_CYCLE", "1");
            // Twelve hours away, so never the due hour: for hour 23 this gives 11.
            Jobs.parameter("LDAP_TASK_TIME", String.valueOf((hour + 12) % 24));
            job.execute();
            assertEquals(starts, Jobs.logged("com.h3c.imc.acm", "ldap.timer.start"));

            Jobs.parameter("LDAP_TASK_TIME", String.valueOf(hour));
            Jobs.parameter("LDAP_TASK_CYCLE", "0");
            job.execute();
            assertEquals(starts, Jobs.logged("com.h3c.imc.acm", "ldap.timer.start"));

            Jobs.parameter("LDAP_TASK_CYCLE", "1");
            // Two runs at the due hour log two starts.
            job.execute();
            job.execute();
            assertEquals(starts + 2, Jobs.logged("com.h3c.imc.acm", "ldap.timer.start"));
        }
        finally
        {
            // Leaves cycle 1 and hour 2 set.
            Jobs.parameter("LDAP_TASK_CYCLE", "1");
            Jobs.parameter("LDAP_TASK_TIME", "2");
        }
    }
}
