package com.h3c.imc.cams.job;

import static org.junit.Assert.assertNull;

import com.h3c.imc.TestContext;
import com.h3c.imc.cams.exporttask.func.ExportTaskConfigMgr;

import org.junit.Test;

/**
 * The export of accounts (export task 3, daily cycle), when its task is switched on; the monthly run leaves
 * a daily task alone.
 */
public class CamsExportAccountJobTest
{
    @Test
    public void exportsAccountsOnTheTasksCycleOnly()
    {
        final CamsExportAccountJob job = TestContext.bean("camsExportAccountJob");
        ExportTaskConfigMgr mgr = TestContext.bean("camsExportTaskConfigMgr");
        ExportJobs.allow(CamsExportAccountJob.ACCOUNT, true);
        try
        {
            job.executeByMonth();
            assertNull(mgr.queryExportTaskById(CamsExportAccountJob.ACCOUNT).getLastExportTime());
        }
        finally
        {
            ExportJobs.allow(CamsExportAccountJob.ACCOUNT, false);
        }
        ExportJobs.check(CamsExportAccountJob.ACCOUNT, "export.account.time", new Runnable()
        {
            public void run()
            {
                job.executeByDay();
            }
        });
    }
}
