/*
 * Exercises the terminal-identification managers against the running context, each test fetching
 * its beans from TestContext and building names with TestContext.unique. One test adds two
 * vendors, DHCP fingerprints that name them, and a vendor group over both. Another stores a MAC
 * range and pages several fingerprint lists without a sort field. The last builds a two-level OS
 * tree and an OS group over one release. Refusals are checked through expectCode, which compares
 * only the AcmException error code, so each refused call must come after the rows it conflicts
 * with.
 */
package com.h3c.imc.acm.fingerPrint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTerminalOsGroup;
import com.h3c.imc.acm.entity.AcmTerminalOsGroupSub;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroup;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupSub;
import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintDhcpQueryCondition;
import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintMacQueryCondition;
import com.h3c.imc.acm.entity.FingerPrintUserAgentQueryCondition;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.fingerPrint.func.FingerPrintDhcpMgr;
import com.h3c.imc.acm.fingerPrint.func.FingerPrintMacMgr;
import com.h3c.imc.acm.fingerPrint.func.FingerPrintUserAgentMgr;
import com.h3c.imc.acm.fingerPrint.func.TerminalOsMgr;
import com.h3c.imc.acm.fingerPrint.func.TerminalVendorMgr;
import com.h3c.imc.acm.terminalGroup.func.AcmTerminalOsGroupMgr;
import com.h3c.imc.acm.terminalGroup.func.AcmTerminalVendorGroupMgr;
import com.h3c.imc.common.PageCondition;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Terminal identification: vendors and OS trees, DHCP fingerprints that name them, and terminal groups.
 */
public class TerminalIdentificationTest
{
    private static final String OP = "admin";

    private static final String IP = "127.0.0.1";

    /**
     * Passes only when the call throws AcmException with this code. If the call returns normally,
     * fail raises an AssertionError, which this catch does not take, so the test stops there; any
     * other exception type also passes through and fails the test.
     */
    private static void expectCode(int code, Runnable call)
    {
        try
        {
            call.run();
            fail("expected error " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    private static TerminalVendor vendor(String name)
    {
        TerminalVendor vendor = new TerminalVendor();
        vendor.setName(name);
        return vendor;
    }

    /**
     * The options string is stored as the fingerprint's name, and the one-space description is the
     * blank value that the test later reads back as null.
     */
    private static FingerPrintDhcp dhcp(String options, String vendor, String os)
    {
        FingerPrintDhcp print = new FingerPrintDhcp();
        print.setName(options);
        print.setTerminalVendor(vendor);
        print.setTerminalOs(os);
        print.setDescription(" ");
        return print;
    }

    @Test
    public void vendorsFingerprintsAndVendorGroups()
    {
        TerminalVendorMgr vendors = TestContext.bean("acmTerminalVendorMgr");
        FingerPrintDhcpMgr prints = TestContext.bean("acmFingerPrintDhcpMgr");
        AcmTerminalVendorGroupMgr groups = TestContext.bean("acmTerminalVendorGroupMgr");
        final String a = TestContext.unique("VendorA");
        final String b = TestContext.unique("VendorB");
        vendors.addTerminalVendor(vendor(a), OP, IP);
        // The second vendor goes in with spaces around its name; the lookup by the bare name below
        // shows that the name is stored trimmed.
        vendors.addTerminalVendor(vendor(" " + b + " "), OP, IP);
        assertEquals(b, vendors.readObjByName(b).getName());
        // Adding a vendor whose name is already stored is refused with 50608.
        expectCode(50608, () -> vendors.addTerminalVendor(vendor(a), OP, IP));

        // Both fingerprints share this option prefix and differ only by the suffixes a and b, so
        // each check below hits one known row.
        final String options = TestContext.unique("1,3,6,15,");
        FingerPrintDhcp first = dhcp(options + "a", a, null);
        prints.addFingerPrintDhcp(first, OP, IP);
        prints.addFingerPrintDhcp(dhcp(options + "b", b, null), OP, IP);
        // Filtering by vendor a, with a null page argument, must find only the first fingerprint.
        FingerPrintDhcpQueryCondition byVendor = new FingerPrintDhcpQueryCondition();
        byVendor.setTerminalVendor(a);
        List<?> found = prints.queryList(byVendor, null).getData();
        assertEquals(1, found.size());
        assertEquals(options + "a", ((FingerPrintDhcp) found.get(0)).getName());
        // The blank description set by dhcp comes back as null.
        assertEquals(null, prints.queryFingerPrintDhcpById(first.getId()).getDescription());
        // The same option string under the other vendor is still refused with 60162, so the
        // options alone make a duplicate.
        expectCode(60162, () -> prints.addFingerPrintDhcp(dhcp(options + "a", b, null), OP, IP));
        // A vendor name that was never added is refused with 50609.
        expectCode(50609, () -> prints.addFingerPrintDhcp(dhcp(options + "c", a + "x", null), OP, IP));
        // A vendor that a fingerprint names stays.
        expectCode(50631, () -> vendors.deleteTerminalVendor(vendors.readObjByName(a).getId(), OP, IP));

        AcmTerminalVendorGroup group = new AcmTerminalVendorGroup();
        group.setName(TestContext.unique("VendorGroup"));
        // Each sub points back to its group as well as sitting in the group's set, so both sides
        // of the link are set before saving.
        for (String name : new String[] {a, b})
        {
            AcmTerminalVendorGroupSub sub = new AcmTerminalVendorGroupSub();
            sub.setVendor(name);
            sub.setAcmTerminalVendorGroup(group);
            group.getTerminalVendorGroupSubs().add(sub);
        }
        groups.addTerminalVendorGroup(group, OP, IP);
        // The group's id is filled in by the add, and reading the group by it returns both subs.
        assertEquals(2, groups.queryAcmTerminalVendorGrpById(group.getId()).getTerminalVendorGroupSubs().size());
        assertTrue(groups.isTerminalVendorGroupSubExist(b));
        Set<String> grouped = new HashSet<String>();
        for (AcmTerminalVendorGroupSub sub : groups.queryAllVendorSubs())
        {
            grouped.add(sub.getVendor());
        }
        assertTrue(grouped.containsAll(Arrays.asList(a, b)));
        assertTrue(groups.isExistsForVendorGroup(a, group));
        // A second group that claims vendor b, already in the first group, is refused with 60191.
        final AcmTerminalVendorGroup other = new AcmTerminalVendorGroup();
        other.setName(TestContext.unique("VendorGroup"));
        AcmTerminalVendorGroupSub taken = new AcmTerminalVendorGroupSub();
        taken.setVendor(b);
        taken.setAcmTerminalVendorGroup(other);
        other.getTerminalVendorGroupSubs().add(taken);
        expectCode(60191, () -> groups.addTerminalVendorGroup(other, OP, IP));
    }

    @Test
    public void macFingerprintsAndPagesWithoutASortField()
    {
        FingerPrintMacMgr macs = TestContext.bean("acmFingerPrintMacMgr");
        FingerPrintMac mac = new FingerPrintMac();
        // The range is added in upper case and then modified to lower-case addresses on the same
        // object; the reads below show the stored addresses upper-cased.
        mac.setStartMacAddress("7A7B7C000001");
        mac.setEndMacAddress("7A7B7C00000F");
        macs.addFingerPrintMac(mac, OP, IP);
        mac.setStartMacAddress("7a7b7c000002");
        mac.setEndMacAddress("7a7b7c00000e");
        macs.modifyFingerPrintMac(mac, OP, IP);
        assertEquals("7A7B7C000002", macs.queryFingerPrintMacById(mac.getId()).getStartMacAddress());
        assertEquals("7A7B7C00000E", macs.queryFingerPrintMacById(mac.getId()).getEndMacAddress());

        // A page with no sort field lists in stored order.
        PageCondition page = new PageCondition();
        // A count of 1000 with no sort field; the same page object is then reused for the DHCP and
        // user-agent lists, which must still return data.
        page.setCount(1000);
        page.setSortField(null);
        FingerPrintMacQueryCondition byMac = new FingerPrintMacQueryCondition();
        // 7A7B7C000005 lies inside the modified range 7A7B7C000002 to 7A7B7C00000E, so the query
        // by this address finds that one range.
        byMac.setMacAddress("7A7B7C000005");
        assertEquals(1, macs.queryList(byMac, page).getData().size());
        FingerPrintDhcpMgr prints = TestContext.bean("acmFingerPrintDhcpMgr");
        assertTrue(prints.queryList(new FingerPrintDhcpQueryCondition(), page).getData() != null);
        FingerPrintUserAgentMgr agents = TestContext.bean("acmFingerPrintUserAgentMgr");
        assertTrue(agents.queryList(new FingerPrintUserAgentQueryCondition(), page).getData() != null);
    }

    @Test
    public void osTreeAndOsGroups()
    {
        final TerminalOsMgr oses = TestContext.bean("acmTerminalOsMgr");
        AcmTerminalOsGroupMgr groups = TestContext.bean("acmTerminalOsGroupMgr");
        TerminalOs root = new TerminalOs();
        root.setName(TestContext.unique("OsFamily"));
        // A null parent adds the family at the top level; the release added under it is stored
        // with the family as its parent name and layer 2.
        oses.addOsType(null, root, OP, IP);
        TerminalOs child = new TerminalOs();
        child.setName(TestContext.unique("OsRelease"));
        oses.addOsType(oses.readObjByName(root.getName()), child, OP, IP);
        TerminalOs stored = oses.readObjByName(child.getName());
        assertEquals(root.getName(), stored.getParentName());
        assertEquals(Integer.valueOf(2), stored.getLayer());
        assertEquals(1, oses.queryOsByConditionName(root.getName()).size());
        final TerminalOs again = new TerminalOs();
        again.setName(child.getName());
        // Reusing the release's name for a new top-level entry is refused with 50612, so names are
        // checked across the whole tree, not only under one parent.
        expectCode(50612, () -> oses.addOsType(null, again, OP, IP));
        // A family with releases stays.
        final Long rootId = oses.readObjByName(root.getName()).getId();
        expectCode(50639, () -> oses.deleteOsType(rootId, OP, IP));
        // A family with releases keeps its name, and no release takes another's name.
        final TerminalOs renamed = oses.readObjByName(root.getName());
        renamed.setName(TestContext.unique("OsFamily"));
        // Renaming the family is refused with the same 50639 as deleting it.
        expectCode(50639, () -> oses.modifyOsType(renamed, OP, IP));
        final TerminalOs twin = new TerminalOs();
        twin.setName(TestContext.unique("OsRelease"));
        // A second release under the same family, which then tries to take the first release's
        // name.
        oses.addOsType(oses.readObjByName(root.getName()), twin, OP, IP);
        final TerminalOs clash = oses.readObjByName(twin.getName());
        clash.setName(child.getName());
        expectCode(50612, () -> oses.modifyOsType(clash, OP, IP));

        AcmTerminalOsGroup group = new AcmTerminalOsGroup();
        group.setName(TestContext.unique("OsGroup"));
        // The sub names the OS and its parent family, and points back to the group.
        AcmTerminalOsGroupSub sub = new AcmTerminalOsGroupSub();
        sub.setOs(child.getName());
        sub.setParentName(root.getName());
        sub.setAcmTerminalOsGroup(group);
        group.getTerminalOsGroupSubs().add(sub);
        groups.addTerminalOsGroup(group, OP, IP);
        // queryAllOsGrpMap maps each group id to that group's name.
        assertEquals(group.getName(), groups.queryAllOsGrpMap().get(group.getId()));
        assertTrue(groups.isTerminalOsGroupSubExist(child.getName()));
        // An OS in a group stays.
        final Long childId = stored.getId();
        // childId comes from the release as read before grouping; once the release is in a group,
        // its delete is refused with 50621.
        expectCode(50621, () -> oses.deleteOsType(childId, OP, IP));
    }
}
