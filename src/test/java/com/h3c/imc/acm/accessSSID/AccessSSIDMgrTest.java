/*
 * Runs one scenario against the acmAccessSSIDMgr bean of the started program. Two SSIDs that share
 * a unique prefix are added, then found by a paged search sorted on SSID. One of them is modified.
 * An added duplicate and a rename onto a taken name must both fail with error code 65010. Finally
 * the first SSID is deleted.
 */
package com.h3c.imc.acm.accessSSID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessSSID.func.AccessSSIDMgr;
import com.h3c.imc.acm.entity.AccessSSID;
import com.h3c.imc.acm.entity.AccessSSIDCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import org.junit.Test;

/**
 * Access SSIDs: SSIDs added, searched, modified and deleted through acmAccessSSIDMgr.
 */
public class AccessSSIDMgrTest
{
    /**
     * Builds an unsaved SSID with the fixed description "lab", which the search assertions read
     * back.
     */
    static AccessSSID ssid(String name)
    {
        AccessSSID ssid = new AccessSSID();
        ssid.setSSID(name);
        ssid.setDescription("lab");
        return ssid;
    }

    @Test
    public void addsSearchesModifiesAndDeletesSsids()
    {
        AccessSSIDMgr mgr = TestContext.bean("acmAccessSSIDMgr");
        // The nanoTime suffix makes name new to this run, so the search on name below can only
        // match the two SSIDs added here.
        String name = TestContext.unique("wlan");
        AccessSSID s1 = ssid(name + "a");
        mgr.addAccessSSID(s1, "admin", "127.0.0.1");
        mgr.addAccessSSID(ssid(name + "b"), "admin", "127.0.0.1");

        AccessSSIDCondition condition = new AccessSSIDCondition();
        // The condition holds the shared prefix, not a full SSID, so the expected count of 2
        // relies on the search matching both name + "a" and name + "b".
        condition.setSSID(name);
        PageCondition page = new PageCondition();
        page.setCount(10);
        page.setSortField("SSID");
        // The assertions below expect name + "b" first, so with the sort field SSID, direction
        // false gives descending order.
        page.setDirection(false);
        condition.setPageCondition(page);
        ListResult<AccessSSID> list = mgr.queryByCondition(condition);
        assertEquals(2L, list.getRowCount());
        assertEquals(name + "b", list.getData().get(0).getSSID());
        assertEquals("lab", list.getData().get(1).getDescription());

        // s1's id is read after addAccessSSID, so the add stores the new id into the object that
        // was passed in.
        AccessSSID read = mgr.queryAccessSSIDById(s1.getId());
        read.setDescription("changed");
        mgr.modifyAccessSSID(read, "admin", "127.0.0.1");
        assertEquals("changed", mgr.queryAccessSSIDById(s1.getId()).getDescription());

        // a second SSID of the same name is refused, and so is renaming one to another's name
        try
        {
            mgr.addAccessSSID(ssid(name + "a"), "admin", "127.0.0.1");
            fail("duplicate SSID added");
        }
        catch (AcmException e)
        {
            assertEquals(65010, e.getErrorCode());
        }
        // read still has s1's id but now carries s2's name, so the modify must treat it as a clash
        // with another row, not as the same SSID.
        read.setSSID(name + "b");
        try
        {
            mgr.modifyAccessSSID(read, "admin", "127.0.0.1");
            fail("renamed to a taken SSID");
        }
        catch (AcmException e)
        {
            assertEquals(65010, e.getErrorCode());
        }
        // Deletion goes through a fresh read of s1, and a later lookup of the deleted id returns
        // null rather than throwing.
        mgr.deleteAccessSSID(mgr.queryAccessSSIDById(s1.getId()), "admin", "127.0.0.1");
        assertNull(mgr.queryAccessSSIDById(s1.getId()));
    }
}
