/*
 * Adds two MACs that share a ten-digit prefix, finds both through a separated form of that prefix,
 * modifies one, and checks that a case-changed duplicate and a second delete are refused with
 * error codes.
 */
package com.h3c.imc.acm.accessmac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessmac.func.AccessMacMgr;
import com.h3c.imc.acm.entity.AccessMac;
import com.h3c.imc.acm.entity.AccessMacCondition;
import com.h3c.imc.common.ListResult;

import org.junit.Test;

/**
 * Access MACs: MAC addresses added, searched, modified and deleted through acmAccessMacMgr.
 */
public class AccessMacMgrTest
{
    static AccessMac mac(String address)
    {
        AccessMac mac = new AccessMac();
        mac.setMacAddress(address);
        return mac;
    }

    @Test
    public void addsSearchesModifiesAndDeletesMacs()
    {
        final AccessMacMgr mgr = TestContext.bean("acmAccessMacMgr");
        // Eight hex digits from the low 32 bits of the clock; with "0a" in front and a two-digit
        // suffix each address has twelve hex digits and no separators.
        String stem = String.format("%08x", System.nanoTime() & 0xFFFFFFFFL);
        // stored as entered, searched with the separators that the search strips
        final String prefix = "0a" + stem;
        AccessMac m1 = mac(prefix + "01");
        mgr.addAccessMac(m1, "admin", "127.0.0.1");
        mgr.addAccessMac(mac(prefix + "02"), "admin", "127.0.0.1");

        AccessMacCondition condition = new AccessMacCondition();
        // For stem 1a2b3c4d the search text is 0a-1a-2b:3c4d, mixing both separators.
        condition.setMacAddress("0a-" + stem.substring(0, 2) + "-" + stem.substring(2, 4) + ":" + stem.substring(4));
        condition.setSortColumn("macAddress");
        condition.setAscending(true);
        ListResult<AccessMac> list = mgr.queryByCondition(condition);
        assertEquals(2L, list.getRowCount());
        // Addresses are read back upper-cased, and the ascending sort puts the 01 address first.
        assertEquals((prefix + "01").toUpperCase(), list.getData().get(0).getMacAddress());

        AccessMac read = mgr.queryAccessMacById(m1.getId());
        read.setMacAddress(prefix + "0a");
        mgr.modifyAccessMac(read, "admin", "127.0.0.1");
        assertEquals((prefix + "0A").toUpperCase(), mgr.queryAccessMacById(m1.getId()).getMacAddress());

        // the same address in other case is refused
        try
        {
            // The stored 02 address, upper-cased, must be refused with code 65001.
            mgr.addAccessMac(mac(prefix.toUpperCase() + "02"), "admin", "127.0.0.1");
            fail("duplicate MAC added");
        }
        catch (AcmException e)
        {
            assertEquals(65001, e.getErrorCode());
        }
        mgr.deleteAccessMac(read, "admin", "127.0.0.1");
        assertNull(mgr.queryAccessMacById(m1.getId()));
        try
        {
            // A second delete of the same entity fails with 65002 instead of passing silently.
            mgr.deleteAccessMac(read, "admin", "127.0.0.1");
            fail("deleted twice");
        }
        catch (AcmException e)
        {
            assertEquals(65002, e.getErrorCode());
        }
    }
}
