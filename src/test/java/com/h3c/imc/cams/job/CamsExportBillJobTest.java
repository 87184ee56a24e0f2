package com.h3c.imc.cams.job;

import com.h3c.imc.TestContext;

import org.junit.Test;

/**
 * The daily export of user bills (export task 2), when its task is switched on.
 */
public class CamsExportBillJobTest
{
    @Test
    public void exportsBillsOnlyWhenTheTaskIsOn()
    {
        final CamsExportBillJob job = TestContext.bean("camsExportBillJob");
        ExportJobs.check(CamsExportBillJob.USERBILL, "export.bill.time", new Runnable()
        {
            public void run()
            {
                job.execute();
            }
        });
    }
}
