/*
 * Adds two gateway entries for one device through acmUserGatewayMgr, then modifies one entry's MAC
 * and deletes it. The test checks the device's entries after each step. Each entry pairs an IP
 * string and a MAC string with the device id.
 */
package com.h3c.imc.acm.arp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.arp.func.UserGatewayMgr;
import com.h3c.imc.acm.entity.UserGateway;

import org.junit.Test;

/**
 * User gateways: a device's gateway IP/MAC pairs (ARP) added, modified and deleted through acmUserGatewayMgr.
 */
public class UserGatewayMgrTest
{
    static UserGateway gateway(Long deviceId, String ip, String mac)
    {
        UserGateway g = new UserGateway();
        g.setAccessDeviceId(deviceId);
        g.setStrIpAddress(ip);
        g.setMacAddress(mac);
        return g;
    }

    @Test
    public void addsModifiesAndDeletesTheGatewaysOfADevice()
    {
        UserGatewayMgr mgr = TestContext.bean("acmUserGatewayMgr");
        // The clock value serves as a device id, so the per-device counts are meant to cover only
        // this test's entries.
        Long deviceId = System.nanoTime();
        mgr.addUserGateway(gateway(deviceId, "127.0.0.1", "00-11-22-33-44-01"), "admin", "127.0.0.1");
        mgr.addUserGateway(gateway(deviceId, "127.0.0.2", "00-11-22-33-44-02"), "admin", "127.0.0.1");
        assertEquals(2, mgr.queryUserGatewayByAccessDevId(deviceId).size());

        // Whichever entry the list returns first is the one modified and later deleted.
        UserGateway read = mgr.queryUserGatewayByAccessDevId(deviceId).get(0);
        UserGateway byId = mgr.queryUserGatewayById(read.getId());
        byId.setMacAddress("00-11-22-33-44-0A");
        mgr.modifyUserGateway(byId, "admin", "127.0.0.1");
        assertEquals("00-11-22-33-44-0A", mgr.queryUserGatewayById(read.getId()).getMacAddress());
        // The list of all entries may also hold other devices' entries, so only a lower bound is
        // checked.
        assertTrue(mgr.getAllArpList().size() >= 2);

        mgr.deleteUserGateway(mgr.queryUserGatewayById(read.getId()), "admin", "127.0.0.1");
        // Deleting one of the two entries leaves the other in place.
        assertEquals(1, mgr.queryUserGatewayByAccessDevId(deviceId).size());
    }
}
