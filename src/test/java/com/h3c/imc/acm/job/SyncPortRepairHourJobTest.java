/*
 * Seeds four device synchronisation rows through the deploy DAO, runs the hourly repair job once,
 * and reads each row back. Only the rows still "synchronizing" with an old or missing sync time
 * should turn "failed". The job's end log line should appear exactly once more.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;

import java.util.Date;

import org.junit.Test;

/**
 * The hourly repair of device port synchronisations left "synchronizing" for over two hours.
 */
public class SyncPortRepairHourJobTest
{
    /**
     * The device id comes from System.nanoTime, so each call writes a fresh row and reruns don't
     * collide. A null hoursAgo leaves the sync time empty; 3 gives now minus 10,800,000 ms.
     */
    static AccessDeviceSyncStatus status(String result, Long hoursAgo)
    {
        AccessDeviceSyncStatus status = new AccessDeviceSyncStatus();
        status.setDeviceId(System.nanoTime());
        status.setSyncResult(result);
        status.setSyncTime(hoursAgo == null ? null : new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
        TestContext.<AccessDeviceDeployDao>bean("acmAccessDeviceDeployDao").insertOrUpdateSyncStatus(status);
        return status;
    }

    static String result(AccessDeviceSyncStatus status)
    {
        return TestContext.<AccessDeviceDeployDao>bean("acmAccessDeviceDeployDao").readSyncStatusByDeviceId(
                status.getDeviceId()).getSyncResult();
    }

    /**
     * The four rows cover each case. Three hours "synchronizing" is past the two-hour limit, and
     * an untimed row has no time to judge. A row started now is recent, and a five-hour-old
     * "success" is not synchronizing at all.
     */
    @Test
    public void failsStaleAndUntimedSynchronisationsOnly()
    {
        AccessDeviceSyncStatus stale = status("synchronizing", 3L);
        AccessDeviceSyncStatus untimed = status("synchronizing", null);
        AccessDeviceSyncStatus recent = status("synchronizing", 0L);
        AccessDeviceSyncStatus done = status("success", 5L);
        // The count is taken before the run, so the check compares the increase and holds whatever
        // earlier runs logged.
        int ends = Jobs.logged("com.h3c.imc.acm", "accessDevice.portSync.repair.task.end");

        Jobs.<SyncPortRepairHourJob>job("acmSyncPortRepairHourJob").execute();

        assertEquals("failed", result(stale));
        assertEquals("failed", result(untimed));
        // The stale row also gets the over-time fail message key, not just the result.
        assertEquals("accessDevice.portSync.syncFailMessage.syncOverTime", Jobs.jdbc().queryForObject(
                "SELECT FAIL_MESSAGE FROM TBL_ACM_DEVICE_SYNC_STATUS WHERE DEVICE_ID = ?", String.class, stale.getDeviceId()));
        assertEquals("synchronizing", result(recent));
        assertEquals("success", result(done));
        assertEquals(ends + 1, Jobs.logged("com.h3c.imc.acm", "accessDevice.portSync.repair.task.end"));
    }
}
