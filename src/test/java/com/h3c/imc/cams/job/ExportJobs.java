package com.h3c.imc.cams.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.job.Jobs;
import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.exporttask.func.ExportTaskConfigMgr;

/**
 * What the export job tests share: an export task switched on and off as the export settings page does, and the
 * run of a job read back from the task and the operation log.
 */
final class ExportJobs
{
    private ExportJobs()
    {
    }

    static void allow(long taskId, boolean allow)
    {
        ExportTaskConfigMgr mgr = TestContext.bean("camsExportTaskConfigMgr");
        ExportTask task = mgr.queryExportTaskById(taskId);
        task.setAllowExport(allow ? 1 : 0);
        if (allow)
        {
            // as new: never exported
            task.setLastExportTime(null);
        }
        mgr.modifyExportTask(task);
    }

    /**
     * Runs the job with its task switched off (nothing happens) and on (the task exports, its last export time is
     * kept, and the run is logged from start to end).
     */
    static void check(long taskId, String logKey, Runnable job)
    {
        ExportTaskConfigMgr mgr = TestContext.bean("camsExportTaskConfigMgr");
        int starts = Jobs.logged("com.h3c.imc.cams", logKey + ".start");
        int stops = Jobs.logged("com.h3c.imc.cams", logKey + ".stop");
        allow(taskId, false);
        job.run();
        assertEquals(starts, Jobs.logged("com.h3c.imc.cams", logKey + ".start"));
        assertNull(mgr.queryExportTaskById(taskId).getLastExportTime());
        allow(taskId, true);
        try
        {
            job.run();
        }
        finally
        {
            allow(taskId, false);
        }
        assertEquals(starts + 1, Jobs.logged("com.h3c.imc.cams", logKey + ".start"));
        assertEquals(stops + 1, Jobs.logged("com.h3c.imc.cams", logKey + ".stop"));
        assertNotNull(mgr.queryExportTaskById(taskId).getLastExportTime());
    }
}
