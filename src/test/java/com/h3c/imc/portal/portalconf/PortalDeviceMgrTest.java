/*
 * Adds two portal devices and reads them back with the deploy row each add creates. It then checks
 * which further adds are refused and with which code, and that a deleted device can be neither
 * read nor deleted again. Each refusal goes through refused, which fails the test when the call
 * returns and otherwise compares the PortalException's code.
 */
package com.h3c.imc.portal.portalconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.portalconf.func.PortalDeviceDeployMgr;
import com.h3c.imc.portal.portalconf.func.PortalDeviceMgr;

import org.junit.Test;

/**
 * Portal devices as the host's pages manage them: added, read back with their deploy row, refused on a name or an
 * address that is already taken, and deleted.
 */
public class PortalDeviceMgrTest
{
    private static PortalDevice device(String name, long priIp, int mode, long secIp)
    {
        PortalDevice device = new PortalDevice();
        device.setDeviceName(name);
        device.setRunningMode(mode);
        device.setPriIpAddress(priIp);
        device.setSecIpAddress(secIp);
        device.setVersion(2);
        device.setPort(2000);
        device.setShareKey("key");
        device.setLocalChallenge(0);
        device.setLogoutRepeatTime(2);
        return device;
    }

    private static void refused(int code, Runnable call)
    {
        try
        {
            call.run();
            fail("expected PortalException " + code);
        }
        catch (PortalException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void addsQueriesRefusesAndDeletesDevices()
    {
        final PortalDeviceMgr mgr = TestContext.bean("portalDeviceMgr");
        PortalDeviceDeployMgr deployMgr = TestContext.bean("portalDeviceDeployMgr");
        // Each run takes a block of eight addresses, base plus 0 to 7, from the clock's low 16
        // bits; the offsets used, 0, 1, 2, 5, 6 and 7, all fall inside it.
        long base = 0x7F000000L + (System.nanoTime() & 0xFFFF) * 8;
        PortalDevice first = device(TestContext.unique("pd1"), base, 1, base + 1);
        PortalDevice second = device(TestContext.unique("pd2"), base + 2, 0, 0);
        mgr.addPortalDevice(first, "admin", "127.0.0.1");
        mgr.addPortalDevice(second, "admin", "127.0.0.1");

        assertEquals(first.getDeviceName(), mgr.queryPortalDeviceById(first.getDeviceId()).getDeviceName());
        assertEquals(base + 2, mgr.queryPortalDeviceById(second.getDeviceId()).getPriIpAddress().longValue());
        // A device that has never been deployed keeps the deploy result "init".
        assertEquals("init", deployMgr.queryByPortDeviceId(second.getDeviceId()).getDeployResult());

        // a taken name, a primary that is another device's secondary (mode 1), a secondary that is taken
        refused(70001, () -> mgr.addPortalDevice(device(first.getDeviceName(), base + 5, 0, 0), "admin", "127.0.0.1"));
        // base + 1 is the secondary of first, which runs in mode 1, so it cannot serve as a new
        // primary.
        refused(70003, () -> mgr.addPortalDevice(device(TestContext.unique("pd3"), base + 1, 0, 0), "admin",
            "127.0.0.1"));
        // The new secondary, base + 2, is already the primary of second.
        refused(70004, () -> mgr.addPortalDevice(device(TestContext.unique("pd4"), base + 6, 1, base + 2), "admin",
            "127.0.0.1"));
        // a device whose mode 0 makes its secondary count for nothing
        PortalDevice third = device(TestContext.unique("pd5"), base + 7, 0, base + 1);
        mgr.addPortalDevice(third, "admin", "127.0.0.1");
        // The add went through and filled in the device id.
        assertNotNull(third.getDeviceId());

        mgr.deletePortalDevice(second.getDeviceId(), "admin", "127.0.0.1");
        refused(70002, () -> mgr.queryPortalDeviceById(second.getDeviceId()));
        // A second delete of the same id meets the same code as a read of it.
        refused(70002, () -> mgr.deletePortalDevice(second.getDeviceId(), "admin", "127.0.0.1"));
    }
}
