package com.h3c.imc.acm.job;

import static org.junit.Assert.assertEquals;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;

import org.junit.Test;

/**
 * Each minute, LDAP servers marked down are marked up again when their reconnect interval (minutes of the day)
 * comes round, for the access server to try them; one with no interval, or whose interval is not due, is left alone.
 */
public class LdapMinJobTest
{
    static InMemoryDirectoryServer ldap() throws Exception
    {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=job,dc=test");
        cfg.addAdditionalBindCredentials("cn=admin,dc=job,dc=test", "secret");
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("127.0.0.1"), 0,
                null));
        InMemoryDirectoryServer ldap = new InMemoryDirectoryServer(cfg);
        ldap.add("dn: dc=job,dc=test", "objectClass: domain", "dc: job");
        ldap.startListening();
        return ldap;
    }

    /** A server as the LDAP server page adds it, then marked down (as the access server marks it). */
    static LdapServer down(InMemoryDirectoryServer ldap, int reconnInterval) throws Exception
    {
        LdapServer s = new LdapServer();
        s.setServerName(TestContext.unique("ldapjob"));
        ldap.add("dn: ou=" + s.getServerName() + ",dc=job,dc=test", "objectClass: organizationalUnit",
                "ou: " + s.getServerName());
        s.setServerVersion(3);
        s.setServerIp("127.0.0.1");
        s.setServerPort(ldap.getListenPort());
        // one server for each base DN
        s.setBaseDn("ou=" + s.getServerName() + ",dc=job,dc=test");
        s.setManagerDn("cn=admin,dc=job,dc=test");
        s.setManagerPasswd("secret");
        s.setServerType(1);
        s.setUserNameAttr("uid");
        s.setUserGroupSyncType(0);
        s.setServiceGroupId(1L);
        s.setReconnInterval(reconnInterval);
        TestContext.<LdapServerMgr>bean("acmLdapServerMgr").addLdapServer(s);
        Jobs.jdbc().update("UPDATE TBL_LDAP_SERVER SET STATUS = 0 WHERE SERVER_ID = ?", s.getServerId());
        return s;
    }

    static boolean up(LdapServer s)
    {
        return Boolean.TRUE.equals(TestContext.<LdapServerMgr>bean("acmLdapServerMgr").queryLdapServerById(
                s.getServerId()).getStatus());
    }

    @Test
    public void marksServersUpOnTheirInterval() throws Exception
    {
        InMemoryDirectoryServer ldap = ldap();
        try
        {
            LdapServer s1 = down(ldap, 1);
            LdapServer s2 = down(ldap, 1);
            LdapServer manual = down(ldap, LdapMinJob.NON_SET_INTERVAL);
            // due at 00:00 and 23:59 only
            LdapServer notDue = down(ldap, 1439);

            Jobs.<LdapMinJob>job("acmLdapMinJob").execute();

            assertEquals(true, up(s1));
            assertEquals(true, up(s2));
            assertEquals(false, up(manual));
            assertEquals(false, up(notDue));
        }
        finally
        {
            ldap.shutDown(true);
        }
    }
}
