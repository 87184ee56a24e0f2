/*
 * Adds portal devices with addresses from a per-run block and deploys a portal server address to
 * each through PortalDeviceDeployMgr. It then checks both the stored deploy row and the
 * configuration that MsgComm holds for the device. A last device is deleted between reading its
 * deploy row and deploying it, and that deploy must then fail with code 70002.
 */
package com.h3c.imc.portal.portalconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;
import com.h3c.imc.portal.portalconf.func.PortalDeviceDeployMgr;
import com.h3c.imc.portal.portalconf.func.PortalDeviceMgr;

import java.math.BigInteger;

import org.junit.Test;

/**
 * A portal device's configuration deployed through the platform to the device, and its result stored.
 */
public class PortalDeviceDeployMgrTest
{
    /**
     * Adds a minimal device, then sets its platform device id on the same object after the add, so
     * the id reaches the deploy through the object passed to it.
     */
    private static PortalDevice device(PortalDeviceMgr mgr, long ip, long platId)
    {
        PortalDevice device = new PortalDevice();
        device.setDeviceName(TestContext.unique("pdd"));
        device.setRunningMode(0);
        device.setPriIpAddress(ip);
        device.setSecIpAddress(0L);
        device.setVersion(2);
        device.setPort(2000);
        device.setShareKey("key");
        device.setLocalChallenge(0);
        device.setLogoutRepeatTime(2);
        mgr.addPortalDevice(device, "admin", "127.0.0.1");
        device.setPlatDeviceId(BigInteger.valueOf(platId));
        return device;
    }

    @Test
    public void deploysToEachDeviceAndStoresTheResult()
    {
        PortalDeviceMgr devices = TestContext.bean("portalDeviceMgr");
        final PortalDeviceDeployMgr mgr = TestContext.bean("portalDeviceDeployMgr");
        // The clock's low 16 bits, times 8, move each run to its own block of eight addresses;
        // with low bits 3 the block starts 24 past the fixed base, and the test uses offsets 0, 1
        // and 5.
        long base = 0x7E000000L + (System.nanoTime() & 0xFFFF) * 8;
        long platBase = 900000L + (System.nanoTime() & 0xFFFF) * 2;
        for (int i = 0; i < 2; i++)
        {
            PortalDevice device = device(devices, base + i, platBase + i);
            PortalDeviceDeploy deploy = mgr.queryByPortDeviceId(device.getDeviceId());
            deploy.setPortalServerIp("127.0.0." + (i + 1));
            deploy.setRedirectUrlBefore("http://127.0.0.1:8080/portal");
            mgr.deploy(deploy, device);

            PortalDeviceDeploy read = mgr.queryByPortDeviceId(device.getDeviceId());
            assertEquals("succeed", read.getDeployResult());
            assertEquals("127.0.0." + (i + 1), read.getPortalServerIp());
            String config = MsgComm.getMsgComm().getDeviceConfig(device.getPlatDeviceId());
            assertTrue(config, config.contains("portalserver_ip 127.0.0." + (i + 1)));
        }

        // a deploy of a device that has none any more
        final PortalDevice gone = device(devices, base + 5, platBase + 5);
        // The row is read while the device still exists, so the deploy below gets a real row for a
        // device that is gone.
        final PortalDeviceDeploy deploy = mgr.queryByPortDeviceId(gone.getDeviceId());
        devices.deletePortalDevice(gone.getDeviceId(), "admin", "127.0.0.1");
        try
        {
            mgr.deploy(deploy, gone);
            fail("expected PortalException 70002");
        }
        catch (PortalException e)
        {
            assertEquals(70002, e.getErrorCode());
        }
    }
}
