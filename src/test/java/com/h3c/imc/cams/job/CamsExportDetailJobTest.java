package com.h3c.imc.cams.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.job.Jobs;

import org.junit.Test;

/**
 * The export of access details (export task 1, daily cycle), when its task is switched on; the hourly run
 * leaves a daily task to the daily one.
 */
public class CamsExportDetailJobTest
{
    @Test
    public void exportsDetailsOnTheTasksCycleOnly()
    {
        final CamsExportDetailJob job = TestContext.bean("camsExportDetailJob");
        int starts = Jobs.logged("com.h3c.imc.cams", "export.detail.time.start");
        ExportJobs.allow(CamsExportDetailJob.ONLINEDETAIL, true);
        try
        {
            job.executeByHour();
            assertEquals(starts, Jobs.logged("com.h3c.imc.cams", "export.detail.time.start"));
        }
        finally
        {
            ExportJobs.allow(CamsExportDetailJob.ONLINEDETAIL, false);
        }
        ExportJobs.check(CamsExportDetailJob.ONLINEDETAIL, "export.detail.time", new Runnable()
        {
            public void run()
            {
                job.executeByDay();
            }
        });
    }
}
