/*
 * Takes the MAC group manager through a life cycle on one run's groups: two groups are added, read
 * and listed, duplicates are refused, one group is changed and then deleted. group() builds an
 * unsaved group in the ungrouped service group with one Mac per address, whose origin address
 * equals the address. Names come from TestContext.unique, and the addresses share a stem taken
 * from the clock, so each run's addresses differ from earlier ones.
 */
package com.h3c.imc.acm.mac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.Mac;
import com.h3c.imc.acm.entity.MacGroup;
import com.h3c.imc.acm.entity.MacGroupQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.mac.func.MacGroupMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * MAC groups: groups of MAC addresses added, read, modified and deleted through acmMacGroupMgr; group names and
 * addresses are unique.
 */
public class MacGroupMgrTest
{
    static MacGroup group(String name, String... addresses)
    {
        MacGroup group = new MacGroup();
        group.setName(name);
        group.setServiceGroupId(ServiceGroup.INIT_UNGROUP_ID);
        for (String address : addresses)
        {
            Mac mac = new Mac();
            mac.setMacAddress(address);
            mac.setOriginMacAddress(address);
            group.getMacs().add(mac);
        }
        return group;
    }

    @Test
    public void addsReadsModifiesAndDeletesGroupsOfUniqueMacs()
    {
        final MacGroupMgr mgr = TestContext.bean("acmMacGroupMgr");
        final String name = TestContext.unique("Macs");
        // Takes the low 32 bits of nanoTime as eight upper-case hex digits. For example,
        // 0x1A2B3C4D gives the addresses 1A2B3C4D0001 and 1A2B3C4D0002, twelve digits each.
        String stem = String.format("%08X", System.nanoTime() & 0xFFFFFFFFL);
        MacGroup g1 = group(name, stem + "0001", stem + "0002");
        mgr.addMacGroup(g1, "admin", "127.0.0.1", new ArrayList<String>());
        mgr.addMacGroup(group(name + "b", stem + "0003"), "admin", "127.0.0.1", new ArrayList<String>());
        // Group names are stored in lower case, so the read name is compared with
        // name.toLowerCase().
        assertEquals(name.toLowerCase(), mgr.queryByGroupIdWithoutMany(g1.getId()).getName());
        assertEquals(2L, mgr.queryMacs(g1.getId(), 0, 10).getRowCount());
        // Starting at row 1, the first row returned is the group's second address, ending in 0002.
        assertEquals(stem + "0002", mgr.queryMacs(g1.getId(), 1, 10).getData().get(0).getMacAddress());
        assertTrue(mgr.isMacExist(stem + "0003", null));
        // the list page finds each group holding a matching address once
        MacGroupQueryCondition condition = new MacGroupQueryCondition();
        // Every address in this run starts with the stem, so both groups match and the list has
        // two rows. Sorted by name, the name comes before the name plus "b".
        condition.setMac(stem);
        PageCondition page = new PageCondition();
        page.setCount(10);
        page.setSortField("name");
        ListResult<MacGroup> list = mgr.queryList(condition, page);
        assertEquals(2L, list.getRowCount());
        assertEquals(name.toLowerCase(), list.getData().get(0).getName());

        // a second group of the same name is refused, and so is a group with an address that another holds
        try
        {
            // The upper-cased name still clashes with the stored lower-case one and is refused
            // with 50614.
            mgr.addMacGroup(group(name.toUpperCase(), stem + "0009"), "admin", "127.0.0.1", new ArrayList<String>());
            fail("duplicate group name added");
        }
        catch (AcmException e)
        {
            assertEquals(50614, e.getErrorCode());
        }
        List<String> errors = new ArrayList<String>();
        try
        {
            // The address clash comes out as Spring's DataIntegrityViolationException rather than
            // AcmException, and the clashing address is written to the errors list passed in.
            mgr.addMacGroup(group(name + "c", stem + "0003"), "admin", "127.0.0.1", errors);
            fail("duplicate address added");
        }
        catch (DataIntegrityViolationException e)
        {
            assertEquals(Collections.singletonList(stem + "0003"), errors);
        }
        // No group named name plus "c" is left behind by the failed add.
        assertFalse(mgr.queryAllMacGroupMap().containsValue((name + "c").toLowerCase()));

        // the page passes the addresses taken out and the ones put in
        MacGroup read = mgr.queryMacGroupById(g1.getId());
        Set<Mac> removed = new HashSet<Mac>();
        for (Mac mac : read.getMacs())
        {
            if (mac.getMacAddress().equals(stem + "0002"))
            {
                removed.add(mac);
            }
        }
        // The changed group carries only the address to put in, and the removed set holds the 0002
        // address as read from the store, so the group ends with 0001 and 0004.
        MacGroup changed = group(read.getName(), stem + "0004");
        changed.setId(read.getId());
        mgr.modifyMacGroup(changed, removed, "admin", "127.0.0.1", new ArrayList<String>());
        assertEquals(2L, mgr.queryMacs(g1.getId(), 0, 10).getRowCount());
        assertFalse(mgr.isMacExist(stem + "0002", null));

        // After the delete, a read by id fails with 50615.
        mgr.deleteMacGroup(g1.getId(), "admin", "127.0.0.1");
        try
        {
            mgr.queryMacGroupById(g1.getId());
            fail("deleted group read");
        }
        catch (AcmException e)
        {
            assertEquals(50615, e.getErrorCode());
        }
    }
}
