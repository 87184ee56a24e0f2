/*
 * Exercises the SSID group manager. One helper builds a group in the ungrouped service group whose
 * SSIDs refer back to it, and another runs a call and returns its AcmException code. The test adds
 * two groups, reads one back and checks the lookups by service group. It then shows that an SSID
 * held by another group is refused with 50620 on both add and modify. Finally it replaces a
 * group's SSIDs, deletes the group and expects a read of it to fail with 50618.
 */
package com.h3c.imc.acm.ssid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.Ssid;
import com.h3c.imc.acm.entity.SsidGroup;
import com.h3c.imc.acm.ssid.func.SsidGroupMgr;

import java.util.LinkedHashSet;

import org.junit.Test;

/**
 * SSID groups: groups of SSIDs added, read, modified and deleted through acmSsidGroupMgr; an SSID belongs to
 * one group only.
 */
public class SsidGroupMgrTest
{
    static SsidGroup group(String name, String... ssids)
    {
        SsidGroup group = new SsidGroup();
        group.setName(name);
        group.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        // A LinkedHashSet keeps the SSIDs in the order given, and each Ssid refers back to its
        // group.
        group.setSsids(new LinkedHashSet<Ssid>());
        for (String s : ssids)
        {
            Ssid ssid = new Ssid();
            ssid.setSsid(s);
            ssid.setSsidGroup(group);
            group.getSsids().add(ssid);
        }
        return group;
    }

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
    public void addsReadsModifiesAndDeletesGroupsOfSsids()
    {
        final SsidGroupMgr mgr = TestContext.bean("acmSsidGroupMgr");
        final String name = TestContext.unique("ssids");
        // The SSIDs are given as -b before -a, yet the read below returns -a first, so the stored
        // order does not follow insertion.
        SsidGroup g1 = group(name, name + "-b", name + "-a");
        mgr.addSsidGroup(g1, "admin", "127.0.0.1");
        mgr.addSsidGroup(group(name + "2", name + "-c"), "admin", "127.0.0.1");
        SsidGroup read = mgr.querySsidGroupById(g1.getId());
        assertEquals(name + "-a", read.getSsids().iterator().next().getSsid());
        // A null service group id still yields g1's entry, which maps its id to its name.
        assertEquals(name, mgr.querySsidGroupMapByServGrpId(null).get(g1.getId()));
        // At least two, because groups left by earlier runs share the ungrouped service group.
        assertTrue(mgr.querySsidGrpByServGrpId(ServiceGroup.INIT_UNGROUP_ID).size() >= 2);

        // an SSID that another group holds is refused, on add and on modify
        assertEquals(50620, code(new Runnable()
        {
            public void run()
            {
                mgr.addSsidGroup(group(name + "3", name + "-c"), "admin", "127.0.0.1");
            }
        }));
        // taken reuses g1's id but adds -c, which the second group holds. The refused modify must
        // leave g1 with its two SSIDs.
        final SsidGroup taken = group(name, name + "-a", name + "-c");
        taken.setId(g1.getId());
        assertEquals(50620, code(new Runnable()
        {
            public void run()
            {
                mgr.modifySsidGroup(taken, "admin", "127.0.0.1");
            }
        }));
        assertEquals(2, mgr.querySsidGroupById(g1.getId()).getSsids().size());

        // Drops -b and adds -d, after which isSsidExist reports -b gone and -d present.
        SsidGroup changed = group(name, name + "-a", name + "-d");
        changed.setId(g1.getId());
        mgr.modifySsidGroup(changed, "admin", "127.0.0.1");
        assertFalse(mgr.isSsidExist(name + "-b"));
        assertTrue(mgr.isSsidExist(name + "-d"));

        // Deleting the group removes its SSIDs too, so -a no longer exists.
        mgr.deleteSsidGroup(g1.getId(), "admin", "127.0.0.1");
        assertFalse(mgr.isSsidExist(name + "-a"));
        final Long id = g1.getId();
        // Reading a deleted group throws 50618 instead of returning null.
        assertEquals(50618, code(new Runnable()
        {
            public void run()
            {
                mgr.querySsidGroupById(id);
            }
        }));
    }
}
