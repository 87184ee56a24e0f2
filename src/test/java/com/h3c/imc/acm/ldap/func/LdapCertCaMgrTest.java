package com.h3c.imc.acm.ldap.func;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.LdapCertCa;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.ldap.mng.LdapSSLSocketFactory;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.ResultCode;
import com.unboundid.util.ssl.KeyStoreKeyManager;
import com.unboundid.util.ssl.SSLUtil;
import com.unboundid.util.ssl.cert.ManageCertificates;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.net.ssl.SSLSocket;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * LDAP servers reached over SSL, trusted through the CA certificate stored for the server's address
 * (acmLdapCertCaMgr), against an in-memory LDAPS server on 127.0.0.1 with a certificate made for the test.
 */
public class LdapCertCaMgrTest
{
    /**
     * Shared by both tests; started once before them and shut down after.
     */
    private static InMemoryDirectoryServer ldap;

    /**
     * The server certificate in PEM form, which the tests hand to the code under test as the CA to
     * trust.
     */
    private static String pem;

    @BeforeClass
    public static void startLdaps() throws Exception
    {
        File dir = Files.createTempDirectory("ldaps").toFile();
        String store = new File(dir, "server.jks").getPath();
        String pemFile = new File(dir, "server.pem").getPath();
        certificates("generate-self-signed-certificate", "--keystore", store, "--keystore-password", "secret",
            "--keystore-type", "JKS", "--alias", "server", "--subject-dn", "CN=127.0.0.1,O=Test", "--days-valid", "30",
            "--subject-alternative-name-ip-address", "127.0.0.1", "--basic-constraints-is-ca", "true");
        certificates("export-certificate", "--keystore", store, "--keystore-password", "secret", "--alias", "server",
            "--output-format", "PEM", "--output-file", pemFile);
        // Trimmed so surrounding whitespace from the exported file isn't stored with the
        // certificate.
        pem = new String(Files.readAllBytes(new File(pemFile).toPath()), "US-ASCII").trim();

        // The base DN here must match the one given to the LDAP server at the start of the first
        // test.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("dc=ssl,dc=test");
        cfg.addAdditionalBindCredentials("cn=admin,dc=ssl,dc=test", "secret");
        SSLUtil ssl = new SSLUtil(new KeyStoreKeyManager(store, "secret".toCharArray(), "JKS", "server"), null);
        // Port 0 picks a free port; both tests read it back through getListenPort.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPSConfig("ldaps",
            InetAddress.getByName("127.0.0.1"), 0, ssl.createSSLServerSocketFactory(), null));
        ldap = new InMemoryDirectoryServer(cfg);
        // Entries must be added before listening; a base entry and one user give the bind
        // something to find.
        ldap.add("dn: dc=ssl,dc=test", "objectClass: domain", "dc: ssl");
        ldap.add("dn: uid=s1,dc=ssl,dc=test", "objectClass: inetOrgPerson", "uid: s1", "cn: s1", "sn: s");
        ldap.startListening();
    }

    /**
     * Runs the certificate tool in-process. Its output goes to one buffer, which becomes the
     * assertion message if the tool fails.
     */
    private static void certificates(String... args)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ResultCode rc = ManageCertificates.main(null, out, out, args);
        assertEquals(out.toString(), ResultCode.SUCCESS, rc);
    }

    @AfterClass
    public static void stopLdaps()
    {
        // true also closes any connections still open, so no thread keeps the listener alive.
        ldap.shutDown(true);
    }

    @Test
    public void sslConnectsThroughStoredCaOnly() throws Exception
    {
        LdapServerMgr mgr = TestContext.bean("acmLdapServerMgr");
        LdapServer server = LdapServerMgrTest.server(TestContext.unique("ssl"), "dc=ssl,dc=test", ldap.getListenPort());
        server.setManagerDn("cn=admin,dc=ssl,dc=test");
        server.setIfSSL(true);
        mgr.addLdapServer(server);

        LdapCertCaMgr certs = TestContext.bean("acmLdapCertCaMgr");
        try
        {
            // With no CA stored for the address, the check must throw error 60456 rather than
            // connect.
            mgr.isConnected(server.getServerId());
            fail("no CA certificate is stored for the address");
        }
        catch (AcmException e)
        {
            assertEquals(60456, e.getErrorCode());
        }

        LdapCertCa ca = new LdapCertCa();
        ca.setLdapServerIp("127.0.0.1");
        ca.setCertiContent(pem);
        certs.addCertiCa(ca);
        assertTrue(certs.readByCaIp("127.0.0.1").getCertiContent().contains("BEGIN CERTIFICATE"));
        // Once the CA is stored, the same server checks as connected (1).
        assertEquals(1, mgr.isConnected(server.getServerId()));
        // Deleting the CA restores the state, so the other test and reruns start without a CA for
        // 127.0.0.1.
        assertTrue(certs.delCertiCa(ca));
    }

    @Test
    public void aConnectionKeepsTheCaItsThreadSetWhileAnotherThreadSetsItsOwn() throws Exception
    {
        // another server's CA, set by a connection that another thread opens meanwhile
        File dir = Files.createTempDirectory("ldaps").toFile();
        String store = new File(dir, "other.jks").getPath();
        String pemFile = new File(dir, "other.pem").getPath();
        certificates("generate-self-signed-certificate", "--keystore", store, "--keystore-password", "secret",
            "--keystore-type", "JKS", "--alias", "other", "--subject-dn", "CN=other,O=Test", "--days-valid", "30",
            "--basic-constraints-is-ca", "true");
        certificates("export-certificate", "--keystore", store, "--keystore-password", "secret", "--alias", "other",
            "--output-format", "PEM", "--output-file", pemFile);
        final String otherPem = new String(Files.readAllBytes(new File(pemFile).toPath()), "US-ASCII").trim();

        LdapSSLSocketFactory.setCertiContent(pem);
        Thread other = new Thread(() -> LdapSSLSocketFactory.setCertiContent(otherPem));
        other.start();
        // join makes the other thread's set finish before the socket is created, so the overlap
        // happens every run rather than by timing.
        other.join();
        // JNDI makes the factory in the connecting thread, after the certificate was set
        SSLSocket socket = (SSLSocket) LdapSSLSocketFactory.getDefault().createSocket("127.0.0.1", ldap.getListenPort());
        try
        {
            // The handshake succeeds only if the factory trusts the certificate this thread set,
            // not the one the other thread set last.
            socket.startHandshake();
        }
        finally
        {
            socket.close();
        }
    }
}
