/*
 * Adds LDAP servers and sync configurations through the manager beans, then checks a sync run, a
 * query filtered by service group, AD group-to-service settings and a temporary user's login, all
 * against an in-memory directory started once for the class. addServerAndConfig is the shared
 * path: it adds a server on the directory's port, builds the configuration's XML from the
 * attribute mapping and adds the configuration, which then carries the generated server id. The
 * directory's two persons carry the run's prefix P, so their names differ from run to run.
 */
package com.h3c.imc.acm.ldapconfig.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.stub.PolicyServerStandIn;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.LdapADConfig;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapConfigQueryCondition;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUserAttribute;
import com.h3c.imc.acm.entity.UserException;
import com.h3c.imc.acm.entity.UserPool;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldap.mng.LdapSynConfig;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LDAP sync configurations through the acmLdapConfigMgr bean, as the host's LDAP sync pages add and run them,
 * against an in-memory LDAP server on 127.0.0.1. Access accounts stop at the licence server, which always refuses.
 */
public class LdapConfigMgrTest
{
    /**
     * startLdap sets it before any test runs, and stopLdap shuts it down with its connections
     * after the last test.
     */
    private static InMemoryDirectoryServer ldap;

    /**
     * The uid prefix is fixed once per class, so startLdap and the tests build the same names, for
     * example P + "ann".
     */
    private static final String P = TestContext.unique("l");

    @BeforeClass
    public static void startLdap() throws Exception
    {
        // Only entries under dc=cfg,dc=test are accepted, and the admin bind below is the manager
        // DN that every server here uses.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=cfg,dc=test");
        cfg.addAdditionalBindCredentials("cn=admin,dc=cfg,dc=test", "secret");
        // Port 0 lets the system choose a free port, which addServerAndConfig reads with
        // getListenPort().
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
            InetAddress.getByName("127.0.0.1"), 0, null));
        ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=cfg,dc=test", "objectClass: domain", "dc: cfg");
        ldap.add("dn: ou=people,dc=cfg,dc=test", "objectClass: organizationalUnit", "ou: people");
        // Each person gets cn "Full " plus the uid, a mail address and userPassword "pw-" plus the
        // uid. The sync test expects the cn values in its refusals, and the login test passes
        // these passwords.
        for (String uid : new String[] { P + "ann", P + "ben" })
        {
            ldap.add("dn: uid=" + uid + ",ou=people,dc=cfg,dc=test", "objectClass: inetOrgPerson", "uid: " + uid,
                "cn: Full " + uid, "sn: x", "mail: " + uid + "@example.com", "userPassword: pw-" + uid);
        }
        ldap.startListening();
    }

    @AfterClass
    public static void stopLdap()
    {
        ldap.shutDown(true);
    }

    private static LdapUserAttribute attributes()
    {
        // This attribute mapping is used by every configuration here: full name from cn, user name
        // from uid and e-mail from mail. Every other field is set to -1 with a fixed or empty
        // value beside it, and the service template list is empty.
        LdapUserAttribute a = new LdapUserAttribute();
        a.setFullName("cn");
        a.setUserName("uid");
        a.setEmail("mail");
        a.setAddress("-1");
        a.setPhone("-1");
        a.setPlatUserCertification("-1");
        a.setInvalidTime("-1");
        a.setUserPassword("-1");
        a.setUserPasswordValue("pw123456");
        a.setIdleTimeout("-1");
        a.setIdleTimeoutValue("");
        a.setOnlineLimit("-1");
        a.setOnlineLimitValue("0");
        a.setMacBoundLimit("-1");
        a.setMacBoundLimitValue("1");
        a.setPromptInfo("-1");
        a.setPromptInfoValue("");
        a.setNasIp("-1");
        a.setNasIpValue("");
        a.setNasPort("-1");
        a.setNasPortValue("");
        a.setVlan("-1");
        a.setVlanValue("");
        a.setVlan2("-1");
        a.setVlan2Value("");
        a.setWlanSsid("-1");
        a.setWlanSsidValue("");
        a.setDeviceSn("-1");
        a.setDeviceSnValue("");
        a.setServiceTemplates(new ArrayList<AcmServiceTemplate>());
        return a;
    }

    /** A server on the in-memory LDAP server and a sync configuration of its people, as the pages add them. */
    private static LdapConfig addServerAndConfig(String baseDn)
    {
        LdapServer server = new LdapServer();
        // no reconnect interval, as the page leaves it unset (-1)
        server.setReconnInterval(-1);
        server.setServerName(TestContext.unique("cfgsrv"));
        server.setServerVersion(3);
        server.setServerIp("127.0.0.1");
        server.setServerPort(ldap.getListenPort());
        // Callers pass different base DNs (dc=cfg,dc=test, ou=query,... and ou=people,...) because
        // the server manager refuses a second server on a base DN already stored.
        server.setBaseDn(baseDn);
        server.setManagerDn("cn=admin,dc=cfg,dc=test");
        server.setManagerPasswd("secret");
        server.setServerType(1);
        server.setUserNameAttr("uid");
        server.setUserGroupSyncType(0);
        server.setServiceGroupId(1L);
        ((LdapServerMgr) TestContext.bean("acmLdapServerMgr")).addLdapServer(server);

        LdapConfig config = new LdapConfig();
        config.setName(TestContext.unique("cfg"));
        // The server id can be read here only because addLdapServer on the line above has set it.
        config.setServerId(server.getServerId());
        config.setState(1);
        config.setIfSynType(false);
        config.setIfSynNewUser(true);
        config.setIfSynExistUser(true);
        config.setFilter("(objectClass=inetOrgPerson)");
        config.setSubBaseDn("ou=people,dc=cfg,dc=test");
        config.setUserGroupId(1L);
        // The XML is built from the configuration after its fields above are set, together with
        // the attribute mapping. It is then copied onto the configuration before the add stores
        // it.
        LdapSynConfig xml = new LdapSynConfig();
        xml.setConfigXml(config, attributes(), null);
        config.setConfigXml(xml.getConfigXml());
        ((LdapConfigMgr) TestContext.bean("acmLdapConfigMgr")).addLdapConfig(config);
        return config;
    }

    @Test
    public void addSyncAndRefuseDuplicateName()
    {
        LdapServerMgr serverMgr = TestContext.bean("acmLdapServerMgr");
        LdapConfigMgr mgr = TestContext.bean("acmLdapConfigMgr");
        LdapConfig config = addServerAndConfig("dc=cfg,dc=test");

        // This configuration has only its name set, and the name check alone refuses it with
        // 60431.
        LdapConfig again = new LdapConfig();
        again.setName(config.getName());
        try
        {
            mgr.addLdapConfig(again);
            fail("a configuration name is unique");
        }
        catch (AcmException e)
        {
            assertEquals(60431, e.getErrorCode());
        }
        try
        {
            // A server used by a stored configuration cannot be deleted; the attempt fails with
            // 60440.
            serverMgr.deleteLdapServer(config.getServerId(), "admin", "127.0.0.1");
            fail("a server that a configuration uses stays");
        }
        catch (AcmException e)
        {
            assertEquals(60440, e.getErrorCode());
        }

        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        // Marks the index of the next message the policyServerStandIn bean will receive; the
        // sync's first message, of type 70, is expected at that index.
        int before = policyServer.getReceived().size();
        LdapConfig stored = mgr.queryLdapConfigByName(config.getName());
        // Runs the sync on the stored record: both persons are counted, none succeeds, and each
        // refusal is recorded on the record itself.
        mgr.sysLdapConfig(stored);
        assertEquals(70, policyServer.getReceived().get(before).getMsgType());
        assertEquals(2, stored.getLdapSynCount().intValue());
        assertEquals(0, stored.getLdapSynSuccessCount().intValue());
        Set<String> refused = new HashSet<String>();
        // The refusals name each user by the cn value ("Full " plus the uid), not by the uid.
        for (UserException e : stored.getAcmUserExceptions())
        {
            refused.add(e.getUserName());
        }
        assertEquals(new HashSet<String>(Arrays.asList("Full " + P + "ann", "Full " + P + "ben")), refused);
    }

    @Test
    public void queryKeepsToTheOperatorsServiceGroups()
    {
        LdapConfigMgr mgr = TestContext.bean("acmLdapConfigMgr");
        LdapConfig config = addServerAndConfig("ou=query,dc=cfg,dc=test");
        LdapConfigQueryCondition condition = new LdapConfigQueryCondition();
        // The unique name narrows the query to this one configuration, so each result holds one
        // row or none.
        condition.setName(config.getName());
        // the configuration is in service group 1
        assertEquals(1, mgr.queryLdapConfig(condition, new HashSet<Long>(Arrays.asList(1L, 2L, 3L))).getData().size());
        // A set of service groups that does not include 1 hides the configuration.
        assertEquals(0, mgr.queryLdapConfig(condition, new HashSet<Long>(Arrays.asList(2L, 3L, 4L))).getData().size());
    }

    @Test
    public void adSettingsMapGroupsToServices()
    {
        LdapADConfigMgr mgr = TestContext.bean("acmLdapADConfigMgr");
        // nanoTime gives a configuration id used by nothing else in the run, so the rows below are
        // the only ones stored under it.
        long configId = System.nanoTime();
        // Two services for the staff DN and one for guests: the staff query returns 11 and 12, and
        // two distinct DNs are listed.
        String[][] rows = { { "cn=staff,dc=cfg,dc=test", "11" }, { "cn=staff,dc=cfg,dc=test", "12" },
            { "cn=guests,dc=cfg,dc=test", "13" } };
        for (String[] row : rows)
        {
            LdapADConfig ad = new LdapADConfig();
            ad.setConfigId(configId);
            ad.setGroupDN(row[0]);
            ad.setServiceId(Long.valueOf(row[1]));
            ad.setPriority(1);
            mgr.addLdapADConfig(ad);
        }
        assertEquals(new HashSet<Long>(Arrays.asList(11L, 12L)),
            new HashSet<Long>(mgr.queryServiceId(configId, "cn=staff,dc=cfg,dc=test")));
        assertEquals(2, mgr.queryDistinctDNById(configId).size());
        // Deleting by configuration id removes all three rows at once.
        mgr.deleteLdapADConfigById(configId);
        assertEquals(0, mgr.queryLdapADConfigById(configId).size());
        try
        {
            // The negated id names no stored setting, so the single delete fails with 60445.
            mgr.deleteLdapADConfig(-configId);
            fail("a missing AD setting");
        }
        catch (AcmException e)
        {
            assertEquals(60445, e.getErrorCode());
        }
    }

    @Test
    public void poolUserAuthenticatesAgainstLdap()
    {
        LdapConfig config = addServerAndConfig("ou=people,dc=cfg,dc=test");
        // Puts a temporary user in the pool, tied to this configuration and server and carrying
        // the DN of the directory person ann.
        UserPool pooled = new UserPool();
        pooled.setUserName(P + "ann");
        pooled.setUserDn("uid=" + P + "ann,ou=people,dc=cfg,dc=test");
        pooled.setConfigId(config.getId());
        pooled.setServerId(config.getServerId());
        ((LdapUserDao) TestContext.bean("acmLdapUserDao")).insertTempUser(pooled);

        LdapUserMgr mgr = TestContext.bean("acmLdapUserMgr");
        // The password arrives encrypted with FuncUtil.encryptData, and ann's own password returns
        // 0.
        assertEquals(0, mgr.ifValidLdapTempUser(P + "ann", FuncUtil.encryptData("pw-" + P + "ann")));
        // ben's password, given for ann, returns the incorrect-password code.
        assertEquals(LdapUtil.RTN_INCORRECT_PASSWORD_ERROR,
            mgr.ifValidLdapTempUser(P + "ann", FuncUtil.encryptData("pw-" + P + "ben")));
        // A name that is not in the pool returns 1.
        assertEquals(1, mgr.ifValidLdapTempUser(P + "nobody", FuncUtil.encryptData("x")));
    }
}
