/*
 * Runs the daily port-sync job over three new devices of a freshly added device type, one of them
 * marked as already synchronising, and waits for the job's background run to finish. Completion is
 * detected by a rise in the count that Jobs.logged returns for the end message, and the refusal by
 * a rise in failure rows of the operation log carrying the busy-device text. Both counts are taken
 * before the run, so rows left by earlier runs do not affect the checks.
 */
package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceDeployMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceTypeMgr;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.common.StringManager;

import org.junit.Test;

/**
 * The daily port synchronisation of every access device, in the background. Devices that the platform does
 * not manage need none; a device still being synchronised is left to that run.
 */
public class AutoSyncPortsDayJobTest
{
    static AccessDevice device(AccessDeviceType type)
    {
        AccessDevice device = new AccessDevice();
        device.setNasIp(0x0A000000L + (System.nanoTime() & 0xffffffL));
        device.setAuthShareKey("secret");
        device.setAcctShareKey("secret");
        // 1812 and 1813 are the standard RADIUS authentication and accounting ports.
        device.setAuthPort(1812L);
        device.setAcctPort(1813L);
        device.setServiceType(AccessDevice.defaultServiceType);
        device.setProtocolType(1);
        device.setAccessDeviceType(type);
        TestContext.<AccessDeviceMgr>bean("acmAccessDeviceMgr").addAccessDevice(device);
        return device;
    }

    static String result(AccessDevice device)
    {
        return TestContext.<AccessDeviceDeployMgr>bean("acmAccessDeviceDeployMgr").querySyncStatusByDeviceId(
                device.getId()).getSyncResult();
    }

    @Test
    public void synchronisesEveryDeviceOnce() throws Exception
    {
        AccessDeviceType type = new AccessDeviceType();
        type.setManufacturerName(TestContext.unique("vendor"));
        type.setManufacturerForShort(type.getManufacturerName());
        type.setVendorId(2011);
        TestContext.<AccessDeviceTypeMgr>bean("acmAccessDeviceTypeMgr").addDeviceType(type, null);
        AccessDevice d1 = device(type);
        AccessDevice d2 = device(type);
        AccessDevice busy = device(type);
        AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        // The busy device's status row is set to synchronizing before the job starts, which is
        // what makes the job refuse that device.
        AccessDeviceSyncStatus status = deployMgr.querySyncStatusByDeviceId(busy.getId());
        status.setSyncResult("synchronizing");
        deployMgr.addOrModifySyncStatus(status);
        String refused = "SELECT COUNT(*) FROM TBL_OPERATION_LOG WHERE RESULT = 'FAILURE' AND DETAIL = ?";
        String busyText = StringManager.getManager("com.h3c.imc.acm").getString(
                "accessDevice.portSync.fail.synchronizing", new Object[] {busy.getStrDeviceIp()});
        int refusals = Jobs.jdbc().queryForInt(refused, busyText);
        int ends = Jobs.logged("com.h3c.imc.acm", "accessDevice.portSync.autoSync.log.end");

        Jobs.<AutoSyncPortsDayJob>job("acmAutoSyncPortsDayJob").execute();

        // execute returns before the background work ends, so this polls every 100 ms, at most 300
        // times or about 30 seconds, until the end-message count grows.
        for (int i = 0; i < 300 && Jobs.logged("com.h3c.imc.acm", "accessDevice.portSync.autoSync.log.end") == ends; i++)
        {
            Thread.sleep(100);
        }
        assertEquals(ends + 1, Jobs.logged("com.h3c.imc.acm", "accessDevice.portSync.autoSync.log.end"));
        assertEquals("needless", result(d1));
        assertEquals("needless", result(d2));
        // the device that another run is synchronising is refused, and the refusal logged
        assertEquals(refusals + 1, Jobs.jdbc().queryForInt(refused, busyText));
    }
}
