/*
 * Adds LDAP servers through the server manager bean and checks what it stores, connects to,
 * refuses and exports, against an in-memory directory started once for the class. startLdap must
 * run before any test, because most servers here are built on its listening port, and stopLdap
 * shuts it down after the last test. Each test takes names from TestContext.unique and uses its
 * own base DN, because the manager refuses a repeated server name (60401) or a repeated base DN
 * (60402).
 */
package com.h3c.imc.acm.ldap.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.entity.AttrValuePair;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.bootstrap.ServerStartup;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.faces.model.DataModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LDAP servers through the acmLdapServerMgr bean, as the host's LDAP server pages add, check and read them,
 * against an in-memory LDAP server on 127.0.0.1.
 */
public class LdapServerMgrTest
{
    /**
     * Shared by all tests of the class: startLdap sets it before any test runs and stopLdap shuts
     * it down after the last.
     */
    private static InMemoryDirectoryServer ldap;

    @BeforeClass
    public static void startLdap() throws Exception
    {
        // The in-memory directory accepts entries only under this base DN, so every entry added
        // here and in the group-sync test sits under dc=srv,dc=test.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=srv,dc=test");
        // This is the manager DN and password that server() gives every server; a bind with any
        // other password fails, which the wrong-password check in the first test relies on.
        cfg.addAdditionalBindCredentials("cn=admin,dc=srv,dc=test", "secret");
        // Port 0 lets the system pick a free port, which the tests read back through
        // getListenPort() once the server is listening.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
            InetAddress.getByName("127.0.0.1"), 0, null));
        ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=srv,dc=test", "objectClass: domain", "dc: srv");
        // Adds two branches with one person each: ou=staff holds uid=u-staff and ou=guests holds
        // uid=u-guests. The export test reads these two persons back as its user rows.
        for (String ou : new String[] { "staff", "guests" })
        {
            ldap.add("dn: ou=" + ou + ",dc=srv,dc=test", "objectClass: organizationalUnit", "ou: " + ou);
            ldap.add("dn: uid=u-" + ou + ",ou=" + ou + ",dc=srv,dc=test", "objectClass: inetOrgPerson",
                "uid: u-" + ou, "cn: u-" + ou, "sn: u");
        }
        ldap.startListening();
    }

    @AfterClass
    public static void stopLdap()
    {
        // Passing true also closes the open client connections.
        ldap.shutDown(true);
    }

    /** A server as the add page fills it, on the in-memory LDAP server. */
    static LdapServer server(String name, String baseDn, int port)
    {
        // Each call returns a new record with no server id; addLdapServer fills the id in, and the
        // tests read it back through getServerId().
        LdapServer s = new LdapServer();
        // no reconnect interval, as the page leaves it unset (-1)
        s.setReconnInterval(-1);
        s.setServerName(name);
        s.setServerVersion(3);
        s.setServerIp("127.0.0.1");
        s.setServerPort(port);
        s.setBaseDn(baseDn);
        s.setManagerDn("cn=admin,dc=srv,dc=test");
        s.setManagerPasswd("secret");
        s.setServerType(1);
        s.setUserNameAttr("uid");
        s.setUserGroupSyncType(0);
        s.setServiceGroupId(1L);
        return s;
    }

    /**
     * Expects addLdapServer to throw AcmException with the given code. fail() throws an
     * AssertionError, which this catch does not take, so an add that succeeds fails the test.
     */
    private static void refused(LdapServerMgr mgr, LdapServer s, int code)
    {
        try
        {
            mgr.addLdapServer(s);
            fail("expected " + code);
        }
        catch (AcmException e)
        {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void addConnectReadAndRefuseDuplicates() throws Exception
    {
        LdapServerMgr mgr = TestContext.bean("acmLdapServerMgr");
        String staffName = TestContext.unique("staff");
        LdapServer staff = server(staffName, "ou=staff,dc=srv,dc=test", ldap.getListenPort());
        // The guests base DN has a space after each comma, yet it is added and connects just like
        // the staff one.
        LdapServer guests = server(TestContext.unique("guests"), "ou=guests, dc=srv, dc=test", ldap.getListenPort());
        mgr.addLdapServer(staff);
        mgr.addLdapServer(guests);

        // A read by id returns the manager password in plain text and a sync type of 1, although
        // server() sets no sync type.
        LdapServer read = mgr.queryLdapServerById(staff.getServerId());
        assertEquals("secret", read.getManagerPasswd());
        assertEquals(Integer.valueOf(1), read.getSyncType());
        List<Long> ids = new ArrayList<Long>();
        ids.add(staff.getServerId());
        ids.add(guests.getServerId());
        assertEquals(2, mgr.queryLdapServerByIdList(ids).size());

        // isConnected by id returns 1 for each of the two servers on the in-memory port.
        assertEquals(1, mgr.isConnected(staff.getServerId()));
        assertEquals(1, mgr.isConnected(guests.getServerId()));

        // Uses the staff name on a new base DN, which is refused with 60401.
        refused(mgr, server(staffName, "ou=other,dc=srv,dc=test", ldap.getListenPort()), 60401);
        // Uses a new name on the staff base DN, written with two spaces after a comma. It is still
        // taken as the same base DN and refused with 60402, so the comparison ignores that
        // spacing.
        refused(mgr, server(TestContext.unique("same"), "ou=staff,  dc=srv,dc=test", ldap.getListenPort()), 60402);

        LdapServer wrongPwd = mgr.queryLdapServerById(guests.getServerId());
        wrongPwd.setManagerPasswd("wrong");
        try
        {
            // This overload tries the settings of the record it is given, not the stored ones, so
            // the wrong password makes it throw 60409 instead of returning a status.
            mgr.isConnected(wrongPwd);
            fail("a wrong manager password does not bind");
        }
        catch (AcmException e)
        {
            assertEquals(60409, e.getErrorCode());
        }
    }

    @Test
    public void exportWritesSelectedAttributes() throws Exception
    {
        LdapServerMgr mgr = TestContext.bean("acmLdapServerMgr");
        LdapServer s = server(TestContext.unique("exp"), "dc=srv,dc=test", ldap.getListenPort());
        mgr.addLdapServer(s);
        // The host's install lays down the export folder beside its home.
        File dir = new File(new File(ServerStartup.getImcHome()).getParentFile(), "export/uam");
        // mkdirs leaves an existing folder as it is, so repeated runs reuse it.
        dir.mkdirs();

        LdapExportMgr export = TestContext.bean("acmLdapExportMgr");
        String filter = "(objectClass=inetOrgPerson)";
        // Lists, as AttrValuePair rows in the data model, the attributes of the entries that match
        // the filter under ou=staff.
        DataModel model = export.queryUserAttr(s.getServerId(), filter, "ou=staff,dc=srv,dc=test");
        for (AttrValuePair pair : (List<AttrValuePair>) model.getWrappedData())
        {
            // Marks uid and cn and clears every other row. Both values are u-staff or u-guests for
            // these persons, so a line reads the same whichever value comes first.
            pair.setSelected("uid".equals(pair.getAttr()) || "cn".equals(pair.getAttr()));
        }
        String name = TestContext.unique("exp") + ".txt";
        // The export searches the whole server base dc=srv,dc=test rather than ou=staff, so both
        // persons are written, each as one comma-joined line; the test expects three lines in all.
        export.exportFile(model, name, s.getServerId(), "dc=srv,dc=test", true, ",", filter);
        List<String> lines = Files.readAllLines(new File(dir, name).toPath());
        assertEquals(3, lines.size());
        assertTrue(lines.contains("u-staff,u-staff") && lines.contains("u-guests,u-guests"));
        try
        {
            // Exporting to the same file name again is refused with 60411 and leaves the written
            // file in place.
            export.exportFile(model, name, s.getServerId(), "dc=srv,dc=test", true, ",", filter);
            fail("an export file is never overwritten");
        }
        catch (AcmException e)
        {
            assertEquals(60411, e.getErrorCode());
        }
        try
        {
            // A base DN outside the server's dc=srv,dc=test is refused with 60420.
            export.queryUserAttr(s.getServerId(), filter, "dc=other,dc=test");
            fail("the base DN lies under the server's");
        }
        catch (AcmException e)
        {
            assertEquals(60420, e.getErrorCode());
        }
    }

    @Test
    public void groupSyncTakesAnOrganizationWithoutOuValue() throws Exception
    {
        // as a directory that keeps each entry's distinguishedName, an organization has no ou value
        String top = TestContext.unique("og");
        // Builds a fresh branch for each run, so the organization and its person are new every
        // time.
        String org = "o=acme,ou=" + top + ",dc=srv,dc=test";
        ldap.add("dn: ou=" + top + ",dc=srv,dc=test", "objectClass: organizationalUnit", "ou: " + top);
        // extensibleObject lets the organization entry carry distinguishedName, which the
        // organization class alone would not allow under the directory's schema check.
        ldap.add("dn: " + org, "objectClass: organization", "objectClass: extensibleObject", "o: acme",
            "distinguishedName: " + org);
        ldap.add("dn: uid=u-" + top + "," + org, "objectClass: inetOrgPerson", "uid: u-" + top, "cn: u", "sn: u");
        LdapServerMgr mgr = TestContext.bean("acmLdapServerMgr");
        LdapServer s = server(TestContext.unique("og"), "ou=" + top + ",dc=srv,dc=test", ldap.getListenPort());
        // With group sync type 1 (server() sets 0), the sync below is expected to make the
        // organization into a user group keyed by its DN.
        s.setUserGroupSyncType(1);
        mgr.addLdapServer(s);

        // as the day job passes it: the stored record, its password encrypted
        LdapServer stored = mgr.queryLdapServerById(s.getServerId());
        // The read returns the password in plain text, as the first test shows, so it is encrypted
        // again here before the sync.
        stored.setManagerPasswd(FuncUtil.encryptData("secret"));
        mgr.syncUserGroups(stored, null, "admin", "127.0.0.1");
        LdapServerDao dao = TestContext.bean("acmLdapServerDao");
        // Looks up the group by the organization's full DN and this server id; a null id would
        // mean the sync did not create it.
        assertNotNull(dao.readUserGroupIdByDN(org, s.getServerId()));
    }

    @Test
    public void standbyRules()
    {
        LdapServerMgr mgr = TestContext.bean("acmLdapServerMgr");
        // Each server here gets its own base DN (sb1 to sb4), so the 60402 base-DN rule cannot
        // fire before the standby rule under test.
        LdapServer noStandby = server(TestContext.unique("sb"), "ou=sb1,dc=srv,dc=test", 389);
        // Standby status 0 with no standby IP set is refused with 60413.
        noStandby.setStandStatus(0);
        refused(mgr, noStandby, 60413);

        LdapServer autoSwitch = server(TestContext.unique("sb"), "ou=sb2,dc=srv,dc=test", 389);
        // Automatic switching with no standby IP is refused with 60442.
        autoSwitch.setAutoSwitch(true);
        refused(mgr, autoSwitch, 60442);

        LdapServer sameIp = server(TestContext.unique("sb"), "ou=sb3,dc=srv,dc=test", 389);
        sameIp.setStandByIP("127.0.0.1");
        refused(mgr, sameIp, 60441);

        LdapServer onStandby = server(TestContext.unique("sb"), "ou=sb4,dc=srv,dc=test", 389);
        onStandby.setStandByIP("127.0.0.2");
        // With a distinct standby IP, the same status 0 is accepted, and the stored record gets a
        // switch time.
        onStandby.setStandStatus(0);
        mgr.addLdapServer(onStandby);
        assertTrue(mgr.queryLdapServerById(onStandby.getServerId()).getSwitchTime() != null);
    }
}
