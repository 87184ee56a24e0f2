/*
 * Tests the hourly deploy repair. Deploy-status rows for fresh device ids are inserted through the
 * deploy DAO, the job bean runs, and each row's result is read back by device and deploy type.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;

import java.util.Date;

import org.junit.Test;

/**
 * The hourly repair of device configuration deployments left "deploying" for over two hours.
 */
public class DeployConfigRepairHourJobTest
{
    static AccessDeviceDeployStatus status(String result, long hoursAgo)
    {
        AccessDeviceDeployStatus status = new AccessDeviceDeployStatus();
        // nanoTime gives each row its own device id, so the rows do not collide with those of
        // earlier runs.
        status.setDeviceId(System.nanoTime());
        status.setDeployType("aaa");
        status.setDeployResult(result);
        // 3600000 ms is one hour; with hoursAgo 3 the deploy time is 10,800,000 ms before now,
        // past the two-hour limit.
        status.setDeployTime(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
        TestContext.<AccessDeviceDeployDao>bean("acmAccessDeviceDeployDao").insertOrUpdateDeployStatus(status);
        return status;
    }

    static String result(AccessDeviceDeployStatus status)
    {
        return TestContext.<AccessDeviceDeployDao>bean("acmAccessDeviceDeployDao").readDeployStatusByType(
                status.getDeviceId(), "aaa").getDeployResult();
    }

    @Test
    public void failsStaleDeploymentsOnly()
    {
        AccessDeviceDeployStatus stale1 = status("deploying", 3);
        AccessDeviceDeployStatus stale2 = status("deploying", 30);
        AccessDeviceDeployStatus recent = status("deploying", 0);
        // Five hours old but already "success", so it is not repaired; only "deploying" rows are.
        AccessDeviceDeployStatus done = status("success", 5);
        int ends = Jobs.logged("com.h3c.imc.acm", "accessDevice.deployConfig.repair.task.end");

        Jobs.<DeployConfigRepairHourJob>job("acmDeployConfigRepairHourJob").execute();

        assertEquals("failed", result(stale1));
        assertEquals("failed", result(stale2));
        // The stored fail message is the bundle key itself.
        assertEquals("accessDevice.deployConfig.deployFailMessage.deployOverTime", Jobs.jdbc().queryForObject(
                "SELECT FAIL_MESSAGE FROM TBL_ACM_DEVICE_DEPLOY_STATUS WHERE DEVICE_ID = ?", String.class, stale1.getDeviceId()));
        // one still within its two hours, and one that ended, are left as they are
        assertEquals("deploying", result(recent));
        assertEquals("success", result(done));
        // Each run writes one end entry to the operation log.
        assertEquals(ends + 1, Jobs.logged("com.h3c.imc.acm", "accessDevice.deployConfig.repair.task.end"));
    }
}
