/*
 * Adds portal IP groups whose ranges sit in a per-run block of addresses. It checks the code of
 * each refused add or rename, that a freed range can be used again, which groups a service group's
 * list holds, and how a query by address matches. Range ends are kept as long values written as
 * decimal strings, while the query by address takes the dotted form made by FuncUtil. Each refusal
 * goes through refused, which fails when the call returns and otherwise compares the
 * PortalException's code.
 */
package com.h3c.imc.portal.portalconf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.portal.entity.PortalIpGroup;
import com.h3c.imc.portal.entity.PortalIpGroupQueryCondition;
import com.h3c.imc.portal.portalconf.dao.PortalIpGroupDaoImpl;
import com.h3c.imc.portal.portalconf.func.PortalIpGroupMgr;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The portal's IP groups: an IPv4 range may overlap no other group's range, nor its own NAT range; shared end
 * points count as overlap.
 */
public class PortalIpGroupMgrTest
{
    private static PortalIpGroup group(String name, long begin, long end)
    {
        PortalIpGroup group = new PortalIpGroup();
        group.setIpGroupName(name);
        // Ends are stored as the decimal string of the long value, not in dotted form, which is
        // what the read-back check below expects.
        group.setBeginIp(String.valueOf(begin));
        group.setEndIp(String.valueOf(end));
        group.setType(0);
        return group;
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
    public void refusesOverlappingRanges()
    {
        final PortalIpGroupMgr mgr = TestContext.bean("portalIpGroupMgr");
        // Each run takes a block of 256 addresses from the clock's low 16 bits; the offsets used
        // here, up to 120, stay inside the block.
        final long base = 0x0B000000L + (System.nanoTime() & 0xFFFF) * 256;
        final PortalIpGroup first = group(TestContext.unique("ipg"), base, base + 20);
        PortalIpGroup second = group(TestContext.unique("ipg"), base + 21, base + 30);
        mgr.addPortalIpGroup(first, "admin", "127.0.0.1");
        mgr.addPortalIpGroup(second, "admin", "127.0.0.1");
        assertEquals(String.valueOf(base + 21), mgr.queryPortalIpGroupById(second.getIpGroupId()).getBeginIp());

        // A taken name is refused with 70202 even though its range, 40 to 50, overlaps nothing.
        refused(70202, () -> mgr.addPortalIpGroup(group(first.getIpGroupName(), base + 40, base + 50), "admin", "x"));
        // a shared end point, a range inside another
        refused(70201, () -> mgr.addPortalIpGroup(group(TestContext.unique("ipg"), base + 30, base + 35), "admin", "x"));
        // 5 to 6 lies wholly inside first's 0 to 20.
        refused(70201, () -> mgr.addPortalIpGroup(group(TestContext.unique("ipg"), base + 5, base + 6), "admin", "x"));
        // a NAT range that overlaps the group's own range
        PortalIpGroup nat = group(TestContext.unique("ipg"), base + 100, base + 110);
        nat.setIsNat(1);
        nat.setBeginNatIp(base + 105);
        // The NAT range 105 to 120 shares 105 to 110 with the group's own range of 100 to 110.
        nat.setEndNatIp(base + 120);
        refused(70206, () -> mgr.addPortalIpGroup(nat, "admin", "x"));

        mgr.deletePortalIpGroup(second.getIpGroupId(), "admin", "127.0.0.1");
        refused(70204, () -> mgr.queryPortalIpGroupById(second.getIpGroupId()));
        // 30 to 35 was refused above only for sharing 30 with second; with second deleted it now
        // fits.
        mgr.addPortalIpGroup(group(TestContext.unique("ipg"), base + 30, base + 35), "admin", "127.0.0.1");
    }

    /**
     * A rename sends the range the group already holds, and the modify must not count that range
     * as overlapping the group itself.
     */
    @Test
    public void renamesAGroupKeepingItsRange()
    {
        PortalIpGroupMgr mgr = TestContext.bean("portalIpGroupMgr");
        long base = 0x0C000000L + (System.nanoTime() & 0xFFFF) * 256;
        PortalIpGroup group = group(TestContext.unique("ipg"), base, base + 20);
        mgr.addPortalIpGroup(group, "admin", "127.0.0.1");
        String name = TestContext.unique("ipg");
        group.setIpGroupName(name);
        mgr.modifyPortalIpGroup(group, "admin", "127.0.0.1");
        assertEquals(name, mgr.queryPortalIpGroupById(group.getIpGroupId()).getIpGroupName());
    }

    @Test
    public void refusesARenameToAnotherGroupsName()
    {
        final PortalIpGroupMgr mgr = TestContext.bean("portalIpGroupMgr");
        long base = 0x0D000000L + (System.nanoTime() & 0xFFFF) * 256;
        PortalIpGroup first = group(TestContext.unique("ipg"), base, base + 20);
        final PortalIpGroup second = group(TestContext.unique("ipg"), base + 30, base + 40);
        mgr.addPortalIpGroup(first, "admin", "127.0.0.1");
        mgr.addPortalIpGroup(second, "admin", "127.0.0.1");
        second.setIpGroupName(first.getIpGroupName());
        // A rename to a taken name gets the same 70202 as an add under that name.
        refused(70202, () -> mgr.modifyPortalIpGroup(second, "admin", "127.0.0.1"));
    }

    @Test
    public void listsTheGroupsOfAServiceGroupAndTheUngrouped()
    {
        PortalIpGroupMgr mgr = TestContext.bean("portalIpGroupMgr");
        PortalIpGroupDaoImpl dao = TestContext.bean("portalIpGroupDao");
        long base = 0x0E000000L + (System.nanoTime() & 0xFFFF) * 256;
        Long serviceGroupId = 100000L + (System.nanoTime() & 0xFFFF);
        PortalIpGroup inGroup = group(TestContext.unique("ipg"), base, base + 20);
        inGroup.setServiceGroupId(serviceGroupId);
        PortalIpGroup ungrouped = group(TestContext.unique("ipg"), base + 30, base + 40);
        ungrouped.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        PortalIpGroup elsewhere = group(TestContext.unique("ipg"), base + 50, base + 60);
        elsewhere.setServiceGroupId(serviceGroupId + 1);
        mgr.addPortalIpGroup(inGroup, "admin", "127.0.0.1");
        mgr.addPortalIpGroup(ungrouped, "admin", "127.0.0.1");
        mgr.addPortalIpGroup(elsewhere, "admin", "127.0.0.1");
        // Both template flags must give the same membership: the service group's own groups and
        // the ungrouped ones, never another group's.
        for (boolean isTemplate : new boolean[] {false, true})
        {
            List<String> names = new ArrayList<String>();
            for (PortalIpGroup g : dao.readList(serviceGroupId, isTemplate))
            {
                names.add(g.getIpGroupName());
            }
            assertTrue(names.toString(), names.contains(inGroup.getIpGroupName()));
            assertTrue(names.toString(), names.contains(ungrouped.getIpGroupName()));
            assertTrue(names.toString(), !names.contains(elsewhere.getIpGroupName()));
        }
    }

    @Test
    public void findsTheGroupsHoldingAnAddressByItsValue()
    {
        PortalIpGroupMgr mgr = TestContext.bean("portalIpGroupMgr");
        long base = 0x0A000000L + (System.nanoTime() & 0xFFFF) * 256;
        Long serviceGroupId = 200000L + (System.nanoTime() & 0xFFFF);
        PortalIpGroup group = group(TestContext.unique("ipg"), base, base + 20);
        group.setServiceGroupId(serviceGroupId);
        mgr.addPortalIpGroup(group, "admin", "127.0.0.1");

        PortalIpGroupQueryCondition condition = new PortalIpGroupQueryCondition();
        condition.setServiceGroupId(serviceGroupId);
        condition.setBeginIp(FuncUtil.convertLongValueToStringIP(base + 5));
        // base + 5 lies inside base to base + 20, so the one group is found.
        assertEquals(1, mgr.queryList(condition, null, null, null).getData().size());
        // an address of one digit fewer, whose digits sort between those of the range's ends
        condition.setBeginIp(FuncUtil.convertLongValueToStringIP(base / 10 + 1));
        // An empty result shows that the query compares addresses as numbers, not by their digits.
        assertEquals(0, mgr.queryList(condition, null, null, null).getData().size());
    }
}
