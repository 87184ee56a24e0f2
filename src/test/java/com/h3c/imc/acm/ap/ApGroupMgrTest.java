/*
 * Builds AP groups in memory, with each access point identified by a NAS ID, and checks how
 * acmApGroupMgr adds, reads, modifies and deletes them. group links every Ap back to its group and
 * puts the group in the ungrouped service group. code returns the AcmException code of a call that
 * must fail. The test relies on the add filling in the group's id, which the later reads, the
 * modify and the delete all use.
 */
package com.h3c.imc.acm.ap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.ap.func.ApGroupMgr;
import com.h3c.imc.acm.entity.Ap;
import com.h3c.imc.acm.entity.ApGroup;
import com.h3c.imc.acm.entity.ServiceGroup;

import org.junit.Test;

/**
 * AP groups: groups of access points (by NAS ID) added, read, modified and deleted through acmApGroupMgr; an
 * access point belongs to one group only.
 */
public class ApGroupMgrTest
{
    static ApGroup group(String name, String... nasIds)
    {
        ApGroup group = new ApGroup();
        group.setName(name);
        group.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        // Each NAS ID becomes one Ap, whose back-reference is set before it joins the group's set.
        for (String nasId : nasIds)
        {
            Ap ap = new Ap();
            ap.setAp_nas_id(nasId);
            ap.setApGroup(group);
            group.getAps().add(ap);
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
        // This line is never reached, because fail throws, but the compiler still needs a return
        // here.
        return 0;
    }

    @Test
    public void addsReadsModifiesAndDeletesGroupsOfAps()
    {
        final ApGroupMgr mgr = TestContext.bean("acmApGroupMgr");
        final String name = TestContext.unique("aps");
        ApGroup g1 = group(name, name + "-1", name + "-2");
        mgr.addApGroup(g1, "admin", "127.0.0.1");
        mgr.addApGroup(group(name + "b", name + "-3"), "admin", "127.0.0.1");
        assertEquals(2, mgr.queryApGroupById(g1.getId()).getAps().size());
        assertTrue(mgr.isApExist(name + "-3"));
        // A null service group id is passed, and the returned map from group id to name must map
        // this group's id to its name.
        assertEquals(name, mgr.queryAPGroupMapByServGrpId(null).get(g1.getId()));

        // a second group of the same name, and an AP that another group holds, are refused
        assertEquals(50641, code(new Runnable()
        {
            public void run()
            {
                // The refusal comes from the name alone: AP -9 is held by no group, and the check
                // below shows the refused group stored no AP.
                mgr.addApGroup(group(name, name + "-9"), "admin", "127.0.0.1");
            }
        }));
        assertEquals(50643, code(new Runnable()
        {
            public void run()
            {
                // AP -3 already belongs to the group named name plus "b", so a new group claiming
                // it is refused with 50643.
                mgr.addApGroup(group(name + "c", name + "-3"), "admin", "127.0.0.1");
            }
        }));
        assertFalse(mgr.isApExist(name + "-9"));

        // the group keeps one of its APs and takes a new one
        ApGroup changed = group(name, name + "-1", name + "-4");
        // Giving the new group the stored id makes the modify replace g1's APs. AP -1 stays, -2 is
        // dropped and -4 is added, which leaves two.
        changed.setId(g1.getId());
        mgr.modifyApGroup(changed, "admin", "127.0.0.1");
        assertEquals(2, mgr.queryApGroupById(g1.getId()).getAps().size());
        assertFalse(mgr.isApExist(name + "-2"));
        assertTrue(mgr.isApExist(name + "-4"));

        mgr.deleteApGroup(g1.getId(), "admin", "127.0.0.1");
        // Deleting the group removes its APs too, and a later read by the group's id raises 50642.
        assertFalse(mgr.isApExist(name + "-1"));
        final Long id = g1.getId();
        assertEquals(50642, code(new Runnable()
        {
            public void run()
            {
                mgr.queryApGroupById(id);
            }
        }));
    }
}
