/*
 * Exercises the access-user manager from the running test context. platUser and acmUser build a
 * new platform person and an unsaved pre-created account, and other test classes reuse them. One
 * test adds two users with bindings and services, reads them back, queries one, forces two
 * refusals, then modifies and cancels one of them. The other test checks the error code when a
 * suspension is lifted while the server port parameter is zero. Names come from TestContext.unique
 * so that repeated runs don't clash. Refusals are read as error codes through
 * AcmServiceMgrTest.code.
 */
package com.h3c.imc.acm.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.acmservice.AcmServiceMgrTest;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserNasIp;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.AcmUserWlanSsid;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.acm.entity.UserMultiVlan;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Access users: users added with their service, bound IP/MAC, VLAN, NAS IP and SSID, read back, modified,
 * queried and cancelled through acmUserMgr.
 */
public class AcmUserMgrTest
{
    /** A platform user, as the host's user pages add it. */
    public static Long platUser()
    {
        UserBasicMgr platMgr = TestContext.bean("platUserBaseMgr");
        User user = new User();
        user.setUserName(TestContext.unique("Person "));
        user.setCertification(TestContext.unique("ID"));
        // The id is read from the same object after addBasicUser, so that call must fill it in.
        platMgr.addBasicUser(user);
        return user.getId();
    }

    /** An access user as the add page fills it; status 8 (pre-created) takes no licence. */
    public static AcmUser acmUser(String name, Integer status)
    {
        AcmUser user = new AcmUser();
        user.setUserName(name);
        user.setUserPassword("Secret1");
        // Each call creates a new platform person, so two accounts made by this helper never share
        // one.
        user.setPlatUserId(platUser());
        user.setStatus(status);
        return user;
    }

    @Test
    public void addsQueriesModifiesAndCancelsUsers()
    {
        // Final so the anonymous Runnables below can call it.
        final AcmUserMgr mgr = TestContext.bean("acmUserMgr");
        AcmServiceMgr serviceMgr = TestContext.bean("acmServiceMgr");
        String serviceName = TestContext.unique("usvc");
        AcmServiceTemplate service = AcmServiceMgrTest.service(serviceName);
        // The suffix becomes part of the user's service name: for name1 it reads back as the
        // lower-case name1 followed by @lab.
        service.setServiceSuffix("lab");
        serviceMgr.addAcmServiceTemplate(service, "admin", "127.0.0.1");
        // Read back by name so that the set given to addAcmUser holds the stored template rather
        // than the form object.
        service = serviceMgr.queryServiceByName(serviceName);

        final String name1 = TestContext.unique("Ua");
        AcmUser user1 = acmUser(name1, AcmUser.USER_STATUS_PRE_ADD);
        UserIPMACInfo ipMac = new UserIPMACInfo();
        ipMac.setIp(0x0A000001L);
        ipMac.setMacAddress("00:11:22:33:44:55");
        // Each binding points back at its user and is also put into the user's set, so both sides
        // of the relation are filled before the add.
        ipMac.setAcmUser(user1);
        user1.getIpMacInfos().add(ipMac);
        UserMultiVlan vlan = new UserMultiVlan();
        vlan.setVlanID(100L);
        vlan.setAcmUser(user1);
        user1.getMultiVlanID().add(vlan);
        AcmUserNasIp nasIp = new AcmUserNasIp();
        nasIp.setNasIp(0x7F000001L);
        nasIp.setAcmUser(user1);
        user1.getNasIpSet().add(nasIp);
        AcmUserWlanSsid ssid = new AcmUserWlanSsid();
        ssid.setWlanSsid("corp");
        ssid.setAcmUser(user1);
        user1.getWlanSsidSet().add(ssid);
        Set<AcmServiceTemplate> services = new LinkedHashSet<AcmServiceTemplate>();
        services.add(service);
        mgr.addAcmUser(user1, services, "admin", "127.0.0.1");

        String name2 = TestContext.unique("Ub");
        AcmUser user2 = acmUser(name2, AcmUser.USER_STATUS_PRE_ADD);
        // An empty set rather than null: this user is added without any service.
        mgr.addAcmUser(user2, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");

        AcmUser read1 = mgr.queryAcmUserById(user1.getUserId());
        // The stored name is the lower-case form of the one given, and the stored password is not
        // the plain text, so reads compare against toLowerCase and never against Secret1.
        assertEquals(name1.toLowerCase(), read1.getUserName());
        assertFalse("Secret1".equals(read1.getUserPassword()));
        assertEquals(1, read1.getIpMacInfos().size());
        assertEquals("00:11:22:33:44:55", read1.getIpMacInfos().iterator().next().getMacAddress());
        assertEquals(Long.valueOf(100L), read1.getMultiVlanID().iterator().next().getVlanID());
        assertEquals(Long.valueOf(0x7F000001L), read1.getNasIpSet().iterator().next().getNasIp());
        assertEquals("corp", read1.getWlanSsidSet().iterator().next().getWlanSsid());
        assertEquals(1, read1.getAcmServices().size());
        assertEquals(name1.toLowerCase() + "@lab", read1.getAcmServices().iterator().next().getServiceName());
        // exists is given the lower-case name, the form the name is stored in.
        assertTrue(mgr.exists(name2.toLowerCase()));

        AcmUserQueryCondition condition = new AcmUserQueryCondition();
        condition.setUserName(name2.toLowerCase());
        PageCondition page = new PageCondition();
        // Only the count is set; a row count of 1 shows that the name condition matches user2
        // alone.
        page.setCount(10);
        ListResult list = mgr.queryList(condition, page);
        assertEquals(1L, list.getRowCount());

        // a second user of the same name is refused, and a normal user needs the licence that the server refuses
        assertEquals(61005, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                // Same name1 as user1 but a new person, so the name alone causes the refusal
                // 61005.
                mgr.addAcmUser(acmUser(name1, AcmUser.USER_STATUS_PRE_ADD), new HashSet<AcmServiceTemplate>(), "admin",
                    "127.0.0.1");
            }
        }));
        assertEquals(61543, AcmServiceMgrTest.code(new Runnable()
        {
            public void run()
            {
                // A unique name and no services, so the normal status is the only difference from
                // the adds that succeed.
                mgr.addAcmUser(acmUser(TestContext.unique("Uc"), AcmUser.USER_STATUS_NORMAL),
                    new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
            }
        }));

        // The stored record is read first so the modification starts from it, with its id and
        // bindings.
        AcmUser modify = mgr.queryAcmUserById(user2.getUserId());
        // Given as text; the assertion below shows 15 stored as 900, that is 15 times 60.
        modify.setIdleTimeoutStr("15");
        modify.setPromptInfo("hello");
        // Null is passed for the services because this step only changes account fields.
        mgr.modifyAcmUser(modify, null, "admin", "127.0.0.1");
        AcmUser modified = mgr.queryAcmUserById(user2.getUserId());
        assertEquals(Integer.valueOf(900), modified.getIdleTimeout());
        assertEquals("hello", modified.getPromptInfo());

        // Cancelling hides the user from lookups by name but keeps the row: by id it still reads
        // back with cancel status and the name renamed to the lower-case name plus #delete0#.
        mgr.cancelAcmUser(modified, "admin", "127.0.0.1");
        assertNull(mgr.queryAcmUserByName(name2));
        AcmUser cancelled = mgr.queryAcmUserById(user2.getUserId());
        assertEquals(Integer.valueOf(AcmUser.USER_STATUS_CANCEL), cancelled.getStatus());
        assertEquals(name2.toLowerCase() + "#delete0#", cancelled.getUserName());
        // user1 is untouched by cancelling user2, and the lookup by name finds it from name1 as
        // given, not lower-cased.
        assertNotNull(mgr.queryAcmUserByName(name1));
    }

    @Test
    public void liftingASuspensionWithServerPortZeroGives60202()
    {
        final AcmUserMgr mgr = TestContext.bean("acmUserMgr");
        final AcmUser user = acmUser(TestContext.unique("Us"), AcmUser.USER_STATUS_PRE_ADD);
        mgr.addAcmUser(user, new HashSet<AcmServiceTemplate>(), "admin", "127.0.0.1");
        ParameterMgr params = TestContext.bean("acmParameterMgr");
        // The parameter lives in the shared store, so its value is kept and put back in the
        // finally block; without that, later tests would run with port 0.
        Parameter port = params.queryParameterByName("CAMS_SERVER_PORT");
        String kept = port.getValue();
        port.setValue("0");
        params.modifyParameter(port);
        try
        {
            assertEquals(60202, AcmServiceMgrTest.code(new Runnable()
            {
                public void run()
                {
                    mgr.cancelSuspendUser(user.getUserId());
                }
            }));
        }
        finally
        {
            port.setValue(kept);
            // Restored even when the assertion fails.
            params.modifyParameter(port);
        }
    }
}
