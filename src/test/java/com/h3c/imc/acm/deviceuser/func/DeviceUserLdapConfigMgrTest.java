/*
 * Starts an in-memory LDAP directory with four people under ou=admins, registers an LDAP server
 * and a sync configuration whose XML holds a device-user template, and runs
 * acmDeviceUserLdapConfigMgr's sync on that configuration. The template names the LDAP attributes
 * that supply each administrator's exec priority and FTP directory, and gives one device IP range.
 * The directory starts once for the class and shuts down after it; the test checks the counts and
 * errors the sync leaves on the configuration, then the administrators bound to it.
 */
package com.h3c.imc.acm.deviceuser.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.XmlUtil;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserIp;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Device administrators synced from an LDAP server (in memory, on 127.0.0.1) through the
 * acmDeviceUserLdapConfigMgr bean, as the LDAP sync page runs it for a device-user configuration.
 */
public class DeviceUserLdapConfigMgrTest
{
    /**
     * Shared by startLdap, person, stopLdap and the test; it is set before any entry is added.
     */
    private static InMemoryDirectoryServer ldap;

    /**
     * Prefix of the four uids, so the test can pick out the synced administrators by name.
     */
    private static final String P = TestContext.unique("d");

    @BeforeClass
    public static void startLdap() throws Exception
    {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=dev,dc=test");
        cfg.addAdditionalBindCredentials("cn=admin,dc=dev,dc=test", "secret");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
            InetAddress.getByName("127.0.0.1"), 0, null));
        ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=dev,dc=test", "objectClass: domain", "dc: dev");
        ldap.add("dn: ou=admins,dc=dev,dc=test", "objectClass: organizationalUnit", "ou: admins");
        // employeeNumber holds the exec priority and description the FTP directory: alice 3, bob
        // 15, carol 16, dave 1.
        person(P + "alice", "3", "/flash/alice");
        person(P + "bob", "15", "/flash/bob");
        person(P + "carol", "16", "/flash/carol");
        person(P + "dave", "1", "/flash/dave");
        // Listening starts only after every entry is in place.
        ldap.startListening();
    }

    private static void person(String uid, String priority, String dir) throws Exception
    {
        // Each password is "p-" followed by the uid.
        ldap.add("dn: uid=" + uid + ",ou=admins,dc=dev,dc=test", "objectClass: inetOrgPerson", "uid: " + uid,
            "cn: " + uid, "sn: " + uid, "userPassword: p-" + uid, "employeeNumber: " + priority,
            "description: " + dir);
    }

    @AfterClass
    public static void stopLdap()
    {
        ldap.shutDown(true);
    }

    @Test
    public void syncAddsUsersFromLdapAndRefusesBadOnes()
    {
        LdapServerMgr serverMgr = TestContext.bean("acmLdapServerMgr");
        LdapServer server = new LdapServer();
        // no reconnect interval, as the page leaves it unset (-1)
        server.setReconnInterval(-1);
        server.setServerName(TestContext.unique("dvsrv"));
        server.setServerVersion(3);
        server.setServerIp("127.0.0.1");
        // The server points at the in-memory listener's port, which is known only once it listens.
        server.setServerPort(ldap.getListenPort());
        server.setBaseDn("dc=dev,dc=test");
        server.setManagerDn("cn=admin,dc=dev,dc=test");
        server.setManagerPasswd("secret");
        server.setServerType(1);
        server.setUserNameAttr("uid");
        server.setUserGroupSyncType(0);
        server.setServiceGroupId(1L);
        serverMgr.addLdapServer(server);

        DeviceUser template = new DeviceUser();
        template.setUserPassWord("tmpl-pw");
        template.setLoginService(1);
        // These are attribute names, not values: the sync reads each entry's employeeNumber and
        // description into exec priority and FTP directory.
        template.setExecPriorityLdapAttrName("employeeNumber");
        template.setFtpDirectoryLdapAttrName("description");
        DeviceUserIp ip = new DeviceUserIp();
        ip.setType(DeviceUserIp.DEVICE_IP);
        ip.setDeviceIpBegin(0x7f000001L);
        ip.setDeviceIpEnd(0x7f000002L);
        template.getDeviceUserIp().add(ip);

        LdapConfigMgr configMgr = TestContext.bean("acmLdapConfigMgr");
        LdapConfig config = new LdapConfig();
        config.setName(TestContext.unique("dvcfg"));
        config.setServerId(server.getServerId());
        config.setState(1);
        config.setIfSynType(false);
        config.setIfSynNewUser(true);
        config.setIfSynExistUser(true);
        config.setFilter("(objectClass=inetOrgPerson)");
        config.setSubBaseDn("ou=admins,dc=dev,dc=test");
        config.setSyncUserType(2);
        // The template goes into the configuration as XML.
        config.setConfigXml(XmlUtil.convertObjectToXml(template, DeviceUser.class));
        configMgr.addLdapConfig(config);

        // An administrator added by hand is not taken over by the sync.
        DeviceUser manual = new DeviceUser();
        // dave exists as a local administrator before the sync runs.
        manual.setUserName(P + "dave");
        manual.setUserPassWord("local");
        manual.setLoginService(1);
        ((DeviceUserMgr) TestContext.bean("acmDeviceUserMgr")).addDeviceUser(manual);

        DeviceUserLdapConfigMgr mgr = TestContext.bean("acmDeviceUserLdapConfigMgr");
        // The configuration is read back from its manager, and the sync records its counts and
        // AcmExceptions on this object.
        LdapConfig stored = configMgr.queryLdapConfigById(config.getId());
        mgr.synDeviceUserLdapConfig(stored);

        // All four entries are counted and two succeed; the codes are compared as a set, so the
        // order of the two refusals is not checked.
        assertEquals(4, stored.getLdapSynCount().intValue());
        assertEquals(2, stored.getLdapSynSuccessCount().intValue());
        Set<Integer> codes = new HashSet<Integer>();
        for (AcmException e : stored.getAcmExceptions())
        {
            codes.add(e.getErrorCode());
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(60462, 60471)), codes);

        DeviceUserQueryCondition cond = new DeviceUserQueryCondition();
        cond.setLdapConfigId(config.getId());
        Map<String, DeviceUser> byName = new HashMap<String, DeviceUser>();
        for (DeviceUser u : ((DeviceUserMgr) TestContext.bean("acmDeviceUserMgr")).queryDeviceUser(cond).getData())
        {
            byName.put(u.getUserName(), u);
        }
        // Only alice and bob are bound to this configuration, so carol and the hand-added dave are
        // the two not taken.
        assertEquals(2, byName.size());
        assertEquals(Integer.valueOf(3), byName.get(P + "alice").getExecPriority());
        assertEquals("/flash/bob", byName.get(P + "bob").getFtpDirectory());
        // The stored DN is the entry's full DN under ou=admins.
        assertEquals("uid=" + P + "alice,ou=admins,dc=dev,dc=test", byName.get(P + "alice").getUserDn());
        // Bob has the template's one device IP range.
        assertEquals(1, byName.get(P + "bob").getDeviceUserIp().size());
        assertEquals(Integer.valueOf(DeviceUser.LDAP_STATUS_NORMAL), byName.get(P + "bob").getLdapStatus());
        assertTrue(byName.get(P + "alice").getLdapUserPassword() != null);
    }
}
