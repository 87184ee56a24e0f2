package com.h3c.imc.cams.job;

import com.h3c.imc.TestContext;

import org.junit.Test;

/**
 * The daily export of payment records (export task 4), when its task is switched on.
 */
public class CamsExportPayJobTest
{
    @Test
    public void exportsPaymentsOnlyWhenTheTaskIsOn()
    {
        final CamsExportPayJob job = TestContext.bean("camsExportPayJob");
        ExportJobs.check(CamsExportPayJob.TYPE_PAYRECORDINFO, "export.pay.time", new Runnable()
        {
            public void run()
            {
                job.execute();
            }
        });
    }
}
