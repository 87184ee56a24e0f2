/*
 * Exercises the acmAccessAreaMgr bean against devices added through acmAccessDeviceMgr. Area
 * strategies are built from device addresses, looked up by a member's address, modified and
 * deleted. Devices are also moved between areas or out of every area, both for IPv4 and for an
 * IPv6-only device. Addresses come from System.nanoTime so each run uses devices not yet stored,
 * and names come from TestContext.unique.
 */
package com.h3c.imc.acm.accessarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessarea.func.AccessAreaMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.entity.AccessArea;
import com.h3c.imc.acm.entity.AccessAreaStrategy;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.ServiceGroup;

import org.junit.Test;

/**
 * Access areas: area strategies made of access devices added, read, modified and deleted through acmAccessAreaMgr;
 * a device belongs to one area only.
 */
public class AccessAreaMgrTest
{
    /** An access device at the address, added as the device page adds it. */
    static long device(long nasIp)
    {
        // Delegates with no IPv6 address and returns the same address, so a caller can add a
        // device and keep its address in one expression.
        device(nasIp, null);
        return nasIp;
    }

    /** An access device at the IPv4 and IPv6 addresses, either of them null, added as the device page adds it. */
    static void device(Long nasIp, String nasIPv6)
    {
        AccessDevice device = new AccessDevice();
        device.setNasIp(nasIp);
        device.setNasIPv6(nasIPv6);
        device.setAuthShareKey("secret");
        device.setAuthPort(1812L);
        device.setAcctPort(1813L);
        device.setServiceType(AccessDevice.defaultServiceType);
        AccessDeviceMgr deviceMgr = TestContext.bean("acmAccessDeviceMgr");
        deviceMgr.addAccessDevice(device);
    }

    /**
     * Builds an unsaved area with one member per IPv4 address given. With no addresses it is an
     * empty area, which is used for the duplicate-name check and as a move target.
     */
    static AccessAreaStrategy area(String name, long... nasIps)
    {
        AccessAreaStrategy area = new AccessAreaStrategy();
        area.setStrategyName(name);
        area.setStrategyDesc("building");
        for (long nasIp : nasIps)
        {
            AccessArea member = new AccessArea();
            member.setNasIP(nasIp);
            area.getAccessArea().add(member);
        }
        return area;
    }

    /**
     * Returns the code of the AcmException thrown by r, and fails the test if r throws none.
     */
    static int code(Runnable r)
    {
        try
        {
            r.run();
        }
        catch (AcmException e)
        {
            return e.getErrorCode();
        }
        fail("no AcmException");
        return 0;
    }

    @Test
    public void addsReadsModifiesAndDeletesAreasOfDevices()
    {
        final AccessAreaMgr mgr = TestContext.bean("acmAccessAreaMgr");
        // Adds an even offset from 0 to 65534 to 0x7F010000, so ip and ip + 1 both lie in
        // 0x7F010000 to 0x7F01FFFF. For example, a masked value of 5 gives offset 10, and the
        // devices sit at base + 10 and base + 11.
        long ip = 0x7F010000L + (System.nanoTime() & 0x7FFF) * 2;
        long ip1 = device(ip);
        long ip2 = device(ip + 1);
        final String name = TestContext.unique("area");
        // The first area takes both devices.
        mgr.addAccessArea(area(name, ip1, ip2), "admin", "127.0.0.1");
        // a device already in an area is left out of another
        mgr.addAccessArea(area(name + "b", ip2), "admin", "127.0.0.1");

        // ip2 stayed with the first area, so looking it up by address finds that area's name.
        AccessAreaStrategy found = mgr.queryAccessAreaByNasIp(ip2, null);
        assertEquals(name, found.getStrategyName());
        final AccessAreaStrategy read = mgr.queryAccessAreaById(found.getId());
        // The first area still has both members, so the second add did not take ip2 away from it.
        assertEquals(2, read.getAccessArea().size());
        assertEquals(ServiceGroup.INIT_UNGROUP_ID, read.getServiceGroupId());

        // changed reuses the first name but lists only ip1. It carries the stored id and group, so
        // the modify replaces the member list of the existing area instead of creating another
        // one.
        AccessAreaStrategy changed = area(name, ip1);
        changed.setId(read.getId());
        changed.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        mgr.modifyAccessArea(changed, "admin", "127.0.0.1");
        assertEquals(1, mgr.queryAccessAreaById(read.getId()).getAccessArea().size());
        // Dropping ip2 from the list frees it, so a lookup by its address now returns null.
        assertNull(mgr.queryAccessAreaByNasIp(ip2, null));

        // a second area of the same name is refused
        assertEquals(60001, code(new Runnable()
        {
            public void run()
            {
                mgr.addAccessArea(area(name), "admin", "127.0.0.1");
            }
        }));
        // After deletion, a lookup by ip1 returns null, while queryAccessAreaById on the deleted
        // id throws with code 60002 instead of returning null.
        mgr.deleteAccessArea(read, "admin", "127.0.0.1");
        assertNull(mgr.queryAccessAreaByNasIp(ip1, null));
        assertEquals(60002, code(new Runnable()
        {
            public void run()
            {
                mgr.queryAccessAreaById(read.getId());
            }
        }));
    }

    @Test
    public void movesADeviceBetweenAreasAndOutOfThem()
    {
        AccessAreaMgr mgr = TestContext.bean("acmAccessAreaMgr");
        // Adds a masked nanoTime of up to 32767 to the base 0x7F040000, which keeps this device
        // apart from the addresses of the other scenarios.
        long ip = device(0x7F040000L + (System.nanoTime() & 0x7FFF));
        String name = TestContext.unique("area");
        mgr.addAccessArea(area(name, ip), "admin", "127.0.0.1");
        mgr.addAccessArea(area(name + "b"), "admin", "127.0.0.1");
        Long first = mgr.queryAccessAreaByNasIp(ip, null).getId();
        Long second = null;
        // An empty area cannot be found by address, so the second area's id comes from scanning
        // all areas for its name.
        for (AccessAreaStrategy a : mgr.queryAllAccessArea())
        {
            second = (name + "b").equals(a.getStrategyName()) ? a.getId() : second;
        }

        // The move returns true and leaves the first area with no members, so placing a device in
        // a new area takes it out of its old one.
        assertTrue(mgr.moveDeviceAccessArea(second, ip, null));
        assertEquals(second, mgr.queryAccessAreaByNasIp(ip, null).getId());
        assertEquals(0, mgr.queryAccessAreaById(first).getAccessArea().size());
        // Moving to AccessAreaStrategy.INIT_UNSELECT_ID takes the device out of every area instead
        // of placing it in one.
        assertTrue(mgr.moveDeviceAccessArea(AccessAreaStrategy.INIT_UNSELECT_ID, ip, null));
        assertNull(mgr.queryAccessAreaByNasIp(ip, null));
        assertEquals(0, mgr.queryAccessAreaById(second).getAccessArea().size());
    }

    @Test
    public void findsAndRemovesADeviceThatHasOnlyAnIpv6Address()
    {
        AccessAreaMgr mgr = TestContext.bean("acmAccessAreaMgr");
        // The last group is nanoTime masked to 16 bits in hex. For example, 0x1a2b gives
        // 2001:db8::1a2b.
        String ipv6 = "2001:db8::" + Long.toHexString(System.nanoTime() & 0xFFFF);
        device(null, ipv6);
        String name = TestContext.unique("area");
        AccessAreaStrategy area = area(name);
        // The member is built by hand because area only builds IPv4 members.
        AccessArea member = new AccessArea();
        member.setNasIPv6(ipv6);
        area.getAccessArea().add(member);
        mgr.addAccessArea(area, "admin", "127.0.0.1");

        // Both the lookup and the move take null for the IPv4 address and use the IPv6 string
        // alone.
        assertEquals(name, mgr.queryAccessAreaByNasIp(null, ipv6).getStrategyName());
        assertTrue(mgr.moveDeviceAccessArea(AccessAreaStrategy.INIT_UNSELECT_ID, null, ipv6));
        assertNull(mgr.queryAccessAreaByNasIp(null, ipv6));
    }
}
