/*
 * Reads the one proxy device the manager returns and expects its id to be 1. It then overwrites
 * the NAS address, status, inner suffix and share key, saves the device and reads it again to
 * check that each field came back as written.
 */
package com.h3c.imc.acm.radiusproxydevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.RadiusProxyDevice;
import com.h3c.imc.acm.radiusproxydevice.func.RadiusProxyDeviceMgr;

import org.junit.Test;

/**
 * RADIUS proxy device: the single shipped proxy device read and saved through acmRadiusProxyDeviceMgr.
 */
public class RadiusProxyDeviceMgrTest
{
    @Test
    public void readsAndSavesTheProxyDevice()
    {
        RadiusProxyDeviceMgr mgr = TestContext.bean("acmRadiusProxyDeviceMgr");
        RadiusProxyDevice device = mgr.readById();
        assertEquals(Long.valueOf(1L), device.getId());
        device.setNasIp(0x7F000001L);
        device.setStatus(Boolean.TRUE);
        device.setInnerSuffix("corp");
        device.setShareKey("proxykey");
        mgr.modifyRadiusProxyDevice(device);

        RadiusProxyDevice read = mgr.readById();
        assertEquals(Long.valueOf(0x7F000001L), read.getNasIp());
        assertTrue(read.getStatus());
        assertEquals("corp", read.getInnerSuffix());
        assertEquals("proxykey", read.getShareKey());
    }
}
