/*
 * Adds two adjacent 256-address groups and finds them by name and by an address they hold. It then
 * shrinks one and checks that an overlapping range, a repeated name and a lookup after delete each
 * fail with their own error code.
 */
package com.h3c.imc.acm.accessipgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessipgroup.func.AccessIpGroupMgr;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AccessIpGroupQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import org.junit.Test;

/**
 * Access IP groups: IPv4 ranges added, searched, modified and deleted through acmAccessIpGroupMgr; ranges may
 * not overlap.
 */
public class AccessIpGroupMgrTest
{
    static AccessIpGroup group(String name, long begin, long end)
    {
        AccessIpGroup group = new AccessIpGroup();
        group.setName(name);
        group.setBeginIp(begin);
        group.setEndIp(end);
        group.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        return group;
    }

    /**
     * Runs r and returns the code of the AcmException it throws; if none is thrown, fail raises an
     * AssertionError, so the final return is never reached.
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
    public void addsSearchesModifiesAndDeletesRangesThatDoNotOverlap()
    {
        final AccessIpGroupMgr mgr = TestContext.bean("acmAccessIpGroupMgr");
        final String name = TestContext.unique("net");
        // 10.x.y.0/24 and the next /24, fresh for this run
        final long base = 0x0A000000L + ((System.nanoTime() >> 8) & 0xFFFF) * 512;
        // With a clock offset of 1, base is 0x0A000200; group a covers base to base + 255 and
        // group b base + 256 to base + 511, and each offset step moves base by 512, the width of
        // both groups together.
        mgr.addAccessIpGroup(group(name + "a", base, base + 255), "admin", "127.0.0.1");
        mgr.addAccessIpGroup(group(name + "b", base + 256, base + 511), "admin", "127.0.0.1");

        AccessIpGroupQueryCondition condition = new AccessIpGroupQueryCondition();
        condition.setName(name);
        PageCondition page = new PageCondition();
        page.setCount(10);
        page.setSortField("beginIp");
        // The third argument is the service-group list as a parenthesised string, here holding
        // only the ungrouped id.
        ListResult list = mgr.queryList(condition, page, "(" + ServiceGroup.INIT_UNGROUP_ID + ")");
        assertEquals(2L, list.getRowCount());
        AccessIpGroup first = (AccessIpGroup) list.getData().get(0);
        assertEquals(name + "a", first.getName());
        assertEquals(Long.valueOf(base + 255), first.getEndIp());

        // the group that holds an address is found by that address
        AccessIpGroupQueryCondition byAddress = new AccessIpGroupQueryCondition();
        byAddress.setBeginIp(CommonUtils.convertLongToHostIp(base + 300));
        // base + 300 lies inside b's range, base + 256 to base + 511; no page condition is given.
        list = mgr.queryList(byAddress, null, "(" + ServiceGroup.INIT_UNGROUP_ID + ")");
        assertEquals(1L, list.getRowCount());
        assertEquals(name + "b", ((AccessIpGroup) list.getData().get(0)).getName());

        final AccessIpGroup read = mgr.queryAccessIpGroupById(first.getId());
        // Shrinks a to base through base + 127, leaving base + 128 to base + 255 free.
        read.setEndIp(base + 127);
        mgr.modifyAccessIpGroup(read, "admin", "127.0.0.1");
        assertEquals(Long.valueOf(base + 127), mgr.queryAccessIpGroupById(first.getId()).getEndIp());

        // a range that overlaps another group's, and a second group of the same name, are refused
        assertEquals(60026, code(new Runnable()
        {
            public void run()
            {
                // base + 100 to base + 300 overlaps a (up to base + 127) and b (from base + 256),
                // so the add fails on overlap.
                mgr.addAccessIpGroup(group(name + "c", base + 100, base + 300), "admin", "127.0.0.1");
            }
        }));
        assertEquals(60027, code(new Runnable()
        {
            public void run()
            {
                // base + 128 to base + 200 lies in the gap freed above, so only the repeated name
                // makes this add fail.
                mgr.addAccessIpGroup(group(name + "a", base + 128, base + 200), "admin", "127.0.0.1");
            }
        }));

        mgr.deleteAccessIpGroup(read.getId(), "admin", "127.0.0.1");
        assertEquals(60028, code(new Runnable()
        {
            public void run()
            {
                // Once deleted, a lookup by id throws with code 60028 instead of returning null.
                mgr.queryAccessIpGroupById(read.getId());
            }
        }));
    }
}
