/*
 * Checks the rules that access users follow, through the user and service managers held in two
 * fields. The helpers build unique service templates, set one MAC, VLAN and SSID on a user the way
 * the forms send them, add such users with chosen services, and turn an advanced query into sorted
 * user names. The tests use these to check queries by binding, ordering and cancelling services in
 * one modification, bindings and password history across modifications, refused adds, modifies and
 * cancels, and a person moved to another group. Refusals are read as error codes through
 * AcmServiceMgrTest.code.
 */
package com.h3c.imc.acm.user;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.AcmUserWlanSsid;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.acm.entity.UserMultiVlan;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.usr.entity.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * The rules that access users rest on: queries by what a user is bound to, services ordered and cancelled through a
 * modification, bindings kept across one, and the refusals of add, modify and cancel.
 */
public class AcmUserRulesTest
{
    /**
     * Both managers come from TestContext when each test instance is made, and every helper and
     * test uses them.
     */
    private final AcmUserMgr mgr = TestContext.bean("acmUserMgr");

    private final AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");

    private AcmServiceTemplate service(String suffix)
    {
        // The template name is made unique; only the suffix is chosen by the caller, because it
        // ends up in the user's service name after the @.
        String name = TestContext.unique("rsvc");
        AcmServiceTemplate service = AcmServiceMgrTest.service(name);
        service.setServiceSuffix(suffix);
        serviceMgr.addAcmServiceTemplate(service, "admin", "127.0.0.1");
        // Read back by name so the caller gets the stored template with its id, which byService
        // and the service modification need.
        return serviceMgr.queryServiceByName(name);
    }

    /** The user with its MAC, VLAN and SSID bindings set anew, as the add and modify forms send them. */
    private static AcmUser boundForm(AcmUser user, String mac, long vlanId, String ssid)
    {
        UserIPMACInfo ipMac = new UserIPMACInfo();
        ipMac.setIp(0x0A0A0A0AL);
        ipMac.setIpEnd(0x0A0A0A0AL);
        ipMac.setMacAddress(mac);
        ipMac.setAcmUser(user);
        // Each set is replaced rather than added to, so a user read back from the manager drops
        // its stored bindings and holds exactly this one MAC, VLAN and SSID.
        user.setIpMacInfos(new LinkedHashSet<UserIPMACInfo>(Collections.singleton(ipMac)));
        UserMultiVlan vlan = new UserMultiVlan();
        vlan.setVlanID(vlanId);
        vlan.setAcmUser(user);
        user.setMultiVlanID(new LinkedHashSet<UserMultiVlan>(Collections.singleton(vlan)));
        AcmUserWlanSsid wlan = new AcmUserWlanSsid();
        wlan.setWlanSsid(ssid);
        wlan.setAcmUser(user);
        user.setWlanSsidSet(new LinkedHashSet<AcmUserWlanSsid>(Collections.singleton(wlan)));
        return user;
    }

    /** A pre-created user bound to a MAC, a VLAN and an SSID, holding the services given. */
    private AcmUser boundUser(String name, String mac, long vlanId, String ssid, AcmServiceTemplate... services)
    {
        // Built on AcmUserMgrTest.acmUser, so each bound user also gets a new platform person and
        // the password Secret1.
        AcmUser user = boundForm(AcmUserMgrTest.acmUser(name, AcmUser.USER_STATUS_PRE_ADD), mac, vlanId, ssid);
        Set<AcmServiceTemplate> set = new LinkedHashSet<AcmServiceTemplate>();
        // The varargs array may be empty, which gives a user with no services; LinkedHashSet keeps
        // the order the caller gave.
        Collections.addAll(set, services);
        mgr.addAcmUser(user, set, "admin", "127.0.0.1");
        // Callers read getUserId from this object, so the add must fill the id in.
        return user;
    }

    private List<String> names(AcmUserQueryCondition condition)
    {
        List<String> names = new ArrayList<String>();
        // A default PageCondition is passed; the cast below holds because the data list carries
        // AcmUser rows.
        for (Object user : mgr.advanceQueryList(condition, new PageCondition()).getData())
        {
            names.add(((AcmUser) user).getUserName());
        }
        // Sorted so that comparisons don't depend on the order the query returns.
        Collections.sort(names);
        return names;
    }

    @Test
    public void queriesFindUsersByWhatTheyAreBoundTo()
    {
        // The prefix is used in both user names and in the SSIDs, and conditions that set it as
        // the user name keep out users from other runs.
        String prefix = TestContext.unique("rq");
        AcmServiceTemplate service = service("q");
        AcmUser one = boundUser(prefix + "a", "00:AA:BB:CC:DD:01", 301L, prefix + "-one", service);
        AcmUser two = boundUser(prefix + "b", "00:AA:BB:CC:DD:02", 302L, prefix + "-two");

        AcmUserQueryCondition byMac = new AcmUserQueryCondition();
        byMac.setUserName(prefix);
        // The lower-case tail of the second MAC: the single result, two, shows the match ignores
        // case and needs only part of the address.
        byMac.setMacAddr("cc:dd:02");
        AcmUserQueryCondition byVlan = new AcmUserQueryCondition();
        byVlan.setUserName(prefix);
        byVlan.setVlanId(301);
        AcmUserQueryCondition bySsid = new AcmUserQueryCondition();
        // The SSID and service conditions carry no name prefix; the SSID holds the prefix and the
        // template was just made, so each still finds one user.
        bySsid.setWlanSsid(prefix + "-two");
        AcmUserQueryCondition byService = new AcmUserQueryCondition();
        byService.setServTmpId(service.getServiceTemplateId());
        AcmUserQueryCondition byIp = new AcmUserQueryCondition();
        byIp.setUserName(prefix);
        byIp.setIpAddrFrom("10.10.10.1");
        byIp.setIpAddrTo("10.10.10.20");

        assertEquals(Collections.singletonList(two.getUserName()), names(byMac));
        assertEquals(Collections.singletonList(one.getUserName()), names(byVlan));
        assertEquals(Collections.singletonList(two.getUserName()), names(bySsid));
        assertEquals(Collections.singletonList(one.getUserName()), names(byService));
        assertEquals(2, names(byIp).size());
    }

    @Test
    public void servicesAreOrderedAndCancelledThroughAModification()
    {
        AcmServiceTemplate first = service("one");
        AcmServiceTemplate second = service("two");
        AcmUser user = boundUser(TestContext.unique("rs"), "00:AA:BB:CC:DD:03", 303L, "s", first);

        // The stored user is sent back as the form, with its bindings left as read.
        AcmUser form = mgr.queryAcmUserById(user.getUserId());
        // The operator type on each template tells the modification what to do: the held first is
        // cancelled and the new second is ordered, in one call.
        first.setOperatorType(AcmServiceTemplate.SERV_OPER_CANCEL);
        second.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
        mgr.modifyAcmUser(form, new LinkedHashSet<AcmServiceTemplate>(java.util.Arrays.asList(first, second)), "admin",
            "127.0.0.1");

        List<String> active = new ArrayList<String>();
        List<String> cancelled = new ArrayList<String>();
        // Status 1 marks an active service; any other status counts as cancelled here.
        for (AcmService service : mgr.queryAcmUserById(user.getUserId()).getAcmServices())
        {
            (service.getStatus().intValue() == 1 ? active : cancelled).add(service.getServiceName());
        }
        assertEquals(Collections.singletonList(user.getUserName() + "@two"), active);
        // The cancelled service stays with the user, its name user@one followed by #delete0#.
        assertEquals(Collections.singletonList(user.getUserName() + "@one#delete0#"), cancelled);

        // a service that a user still holds is not deleted; one that its users gave up is
        assertEquals(60103, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                // second is still held as active, so deleting its template is refused with 60103.
                serviceMgr.deleteAcmServiceTemplate(second, "admin", "127.0.0.1");
            }
        }));
        // first is read again by id for the delete; its only user has cancelled it, so the delete
        // goes through.
        serviceMgr.deleteAcmServiceTemplate(serviceMgr.queryAcmServiceTemplateById(first.getServiceTemplateId()),
            "admin", "127.0.0.1");
    }

    @Test
    public void aModificationKeepsBindingsAndPasswordHistory() throws Exception
    {
        AcmUser user = boundUser(TestContext.unique("rm"), "00:AA:BB:CC:DD:04", 304L, "keep");
        // Two passes, VLAN 400 then 401, each on a freshly read user; the checks below show that
        // only the last VLAN remains and that the MAC is not stored twice.
        for (int i = 0; i < 2; i++)
        {
            // the form sends the bindings as it shows them, rebuilt from its text
            AcmUser form = mgr.queryAcmUserById(user.getUserId());
            AcmUser bound = boundForm(form, "00:AA:BB:CC:DD:04", 400L + i, "keep");
            mgr.modifyAcmUser(bound);
        }

        AcmUser read = mgr.queryAcmUserById(user.getUserId());
        assertEquals(1, read.getMultiVlanID().size());
        assertEquals(Long.valueOf(401L), read.getMultiVlanID().iterator().next().getVlanID());
        assertEquals("keep", read.getWlanSsidSet().iterator().next().getWlanSsid());
        assertEquals(1, read.getIpMacInfos().size());
        // Split on ';', the history holds two entries, and the later one equals the stored
        // password.
        assertEquals(2, read.getPsdHistory().split(";").length);
        assertEquals(read.getUserPassword(), read.getPsdHistory().split(";")[1]);
    }

    @Test
    public void refusesWhatTheFormsMustNotDo() throws Exception
    {
        final AcmUser user = AcmUserMgrTest.acmUser(TestContext.unique("rr"), AcmUser.USER_STATUS_PRE_ADD);
        // '1' followed by up to ten digits taken from nanoTime makes a number that differs between
        // runs, which matters because a second user with the same number is refused.
        String phone = "1" + System.nanoTime() % 10000000000L;
        // Surrounding spaces are added so that the read-back shows they are trimmed before
        // storing.
        user.setCellphone(" " + phone + " ");
        // An expiry in 2045 comes back with year 2038 from getInvalidTimeOriginal, as the
        // assertion below shows.
        user.setInvalidTime(new SimpleDateFormat("yyyy-MM-dd").parse("2045-06-01"));
        mgr.addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
        AcmUser read = mgr.queryAcmUserById(user.getUserId());
        Calendar expiry = Calendar.getInstance();
        expiry.setTime(read.getInvalidTimeOriginal());
        assertEquals(2038, expiry.get(Calendar.YEAR));
        assertEquals(phone, read.getCellphone());

        final AcmUser samePhone = AcmUserMgrTest.acmUser(TestContext.unique("rr"), AcmUser.USER_STATUS_PRE_ADD);
        samePhone.setCellphone(phone);
        final AcmUser noPerson = AcmUserMgrTest.acmUser(TestContext.unique("rr"), AcmUser.USER_STATUS_PRE_ADD);
        // -5 and -7 match no row: the missing platform person is refused on add with 61020, and
        // the missing user on modify with 61000.
        noPerson.setPlatUserId(Long.valueOf(-5L));
        final AcmUser unknown = AcmUserMgrTest.acmUser(TestContext.unique("rr"), AcmUser.USER_STATUS_PRE_ADD);
        unknown.setUserId(Long.valueOf(-7L));
        assertEquals(61110, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.addAcmUser(samePhone, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
            }
        }));
        assertEquals(61020, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.addAcmUser(noPerson, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
            }
        }));
        assertEquals(61000, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.modifyAcmUser(unknown);
            }
        }));

        // a pre-created user becomes a normal one only with a licence, which the server refuses
        assertEquals(61543, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                // Read fresh so the status change starts from the stored record; it is refused
                // with 61543 and the status stays pre-created.
                mgr.preUser2Normal(mgr.queryAcmUserById(user.getUserId()));
            }
        }));
        assertEquals(Integer.valueOf(AcmUser.USER_STATUS_PRE_ADD), mgr.queryAcmUserById(user.getUserId()).getStatus());

        // Once read is cancelled, both cancelling again through the original user object and
        // modifying the cancelled record give 61001.
        mgr.cancelAcmUser(read, "admin", "127.0.0.1");
        assertEquals(61001, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.cancelAcmUser(user, "admin", "127.0.0.1");
            }
        }));
        assertEquals(61001, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                mgr.modifyAcmUser(mgr.queryAcmUserById(user.getUserId()), null, "admin", "127.0.0.1");
            }
        }));
    }

    @Test
    public void aPersonMovedToAnotherGroupTakesTheirAccountsAlong()
    {
        AcmUser user = boundUser(TestContext.unique("rg"), "00:AA:BB:CC:DD:05", 305L, "g");
        UserGroupBaseMgr groupMgr = TestContext.bean("platUserGroupBaseMgr");
        UserGroup group = new UserGroup();
        group.setName(TestContext.unique("rgrp"));
        groupMgr.addUserGroup(group, "admin", "127.0.0.1");
        // The platform person behind the account is read through the access-user manager.
        User person = mgr.queryPlatUserById(user.getPlatUserId());

        // Moving the person also moves its access account: both the account's user group id and
        // the person's group id read back as the new group.
        mgr.transUserGroup(person, group, "admin", "127.0.0.1");
        assertEquals(group.getId(), mgr.queryAcmUserById(user.getUserId()).getUserGroupId());
        assertEquals(group.getId(), mgr.queryPlatUserById(user.getPlatUserId()).getGroupId());
    }
}
