/*
 * Runs the certificate managers, taken as beans from TestContext, through root CAs, CRLs and
 * server certificates. Root CAs and server certificates are added, read back and deleted. CRLs are
 * imported by hand and fetched by the update job from a local HTTP server. Uploaded files are
 * checked against their CA. The helpers build the inputs: parsedRoot parses a PEM root into a
 * CertiCa and must succeed before the caller adds it, upload wraps a PEM in a temp file inside a
 * Certificate, and revokedSerials reads back the stored CRL items of one CA. The root and HTTP
 * tests remove what they store in finally blocks.
 */
package com.h3c.imc.acm.certiconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.certiconfig.dao.CertiCrlDao;
import com.h3c.imc.acm.certiconfig.func.CertConstant;
import com.h3c.imc.acm.certiconfig.func.CertiCaMgr;
import com.h3c.imc.acm.certiconfig.func.CertiConfigMgr;
import com.h3c.imc.acm.certiconfig.func.CertiServerMgr;
import com.h3c.imc.acm.certiconfig.func.CertiUtility;
import com.h3c.imc.acm.certiconfig.func.CheckCertFileResult;
import com.h3c.imc.acm.certiconfig.func.CrlUpdateJob;
import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.acm.entity.CertiRevocationItem;
import com.h3c.imc.acm.entity.CertiServer;
import com.h3c.imc.acm.entity.Certificate;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * Certificates: root CAs, their CRLs imported by hand and fetched by the update job, server certificates,
 * and the openssl checks of uploaded certificate files.
 */
public class CertiConfigTest
{
    // Test certificates (EC P-256, valid for 100 years): two self-signed roots, a server certificate (serial 257)
    // issued by the first root, and the first root's CRL revoking serials 0x0101 and 0x0abcde.
    private static final String CA_ONE = ""
        + "-----BEGIN CERTIFICATE-----\n"
        + "MIIBjjCCATWgAwIBAgICEAEwCgYIKoZIzj0EAwIwJTEMMAoGA1UECgwDTGFiMRUw\n"
        + "EwYDVQQDDAxMYWIgUm9vdCBPbmUwIBcNMjYxMjE2MDc0NzQ3WhgPMjEyNjExMjIw\n"
        + "NzQ3NDdaMCUxDDAKBgNVBAoMA0xhYjEVMBMGA1UEAwwMTGFiIFJvb3QgT25lMFkw\n"
        + "EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEF7bM2TNyD9kvwMgIyor0k+wtvh9Xtkae\n"
        + "ZcIz5HZN1JeDnjXCf2e+zuC/Z4TXjpgFE4XvP+H87g6y77MkMKIQjaNTMFEwHQYD\n"
        + "VR0OBBYEFMiULlzzCQGbpzw9XAHealdGWlGWMB8GA1UdIwQYMBaAFMiULlzzCQGb\n"
        + "pzw9XAHealdGWlGWMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDRwAwRAIg\n"
        + "KzqCTjyuiUSLoEh3u97VR1oUu1hxalrLPZBdU/F4uTQCIACbL4E5dbsEiaLMF/62\n"
        + "51nkxETSdF7dIO1qoWXG3+tQ\n"
        + "-----END CERTIFICATE-----\n";

    private static final String CA_TWO = ""
        + "-----BEGIN CERTIFICATE-----\n"
        + "MIIBkDCCATWgAwIBAgICIAEwCgYIKoZIzj0EAwIwJTEMMAoGA1UECgwDTGFiMRUw\n"
        + "EwYDVQQDDAxMYWIgUm9vdCBUd28wIBcNMjYxMjE2MDc0NzQ3WhgPMjEyNjExMjIw\n"
        + "NzQ3NDdaMCUxDDAKBgNVBAoMA0xhYjEVMBMGA1UEAwwMTGFiIFJvb3QgVHdvMFkw\n"
        + "EwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAErWcGjaYZogLgt8VgwBeLo5h+CZlMNwtd\n"
        + "evqUhX4l6wEGOKhOLOPF0EPuSm2RRB0ORSkFs8tPzSvYP1qca74lCaNTMFEwHQYD\n"
        + "VR0OBBYEFISxG+QWJjMmvR2cCUW9Vn/KdJ8+MB8GA1UdIwQYMBaAFISxG+QWJjMm\n"
        + "vR2cCUW9Vn/KdJ8+MA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSQAwRgIh\n"
        + "AObOlscXd7augYNAeEuRb+vUVozLMsjMbFf2YQd3SXX7AiEAw8S68xNujtEvP4jA\n"
        + "nG1sPqSR5AN0trDDGTsTxZeX/qo=\n"
        + "-----END CERTIFICATE-----\n";

    /**
     * Issued by CA_ONE rather than self-issued, so it serves both as the server certificate and as
     * the upload that must be refused as a CA.
     */
    private static final String SERVER = ""
        + "-----BEGIN CERTIFICATE-----\n"
        + "MIIBMzCB2QICAQEwCgYIKoZIzj0EAwIwJTEMMAoGA1UECgwDTGFiMRUwEwYDVQQD\n"
        + "DAxMYWIgUm9vdCBPbmUwIBcNMjYxMjE2MDc0NzQ3WhgPMjEyNjExMjIwNzQ3NDda\n"
        + "MCMxDDAKBgNVBAoMA0xhYjETMBEGA1UEAwwKcmFkaXVzLmxhYjBZMBMGByqGSM49\n"
        + "AgEGCCqGSM49AwEHA0IABLa+nM6FDgPClALvmmUT7JgyOMMkxVpK16CWP5Pmo5kM\n"
        + "eMq8oF/7t7hPtZvt7+On6f3KtQlSXRm7qBN2pPd4eHQwCgYIKoZIzj0EAwIDSQAw\n"
        + "RgIhAJza4BoEJsOKR4/mvERnQZtZeGEPhkzyZxtZ+LsRYQCqAiEAvIto5oAIeTY6\n"
        + "0WTdBv65vhQt3PviUAGPJL4NtrlRmvg=\n"
        + "-----END CERTIFICATE-----\n";

    /**
     * The serials come back from storage as the hex text "0101" and "0abcde", leading zero kept,
     * as the assertion on revokedSerials shows.
     */
    private static final String CRL_ONE = ""
        + "-----BEGIN X509 CRL-----\n"
        + "MIHuMIGUAgEBMAoGCCqGSM49BAMCMCUxDDAKBgNVBAoMA0xhYjEVMBMGA1UEAwwM\n"
        + "TGFiIFJvb3QgT25lFw0yNjEyMTYwNzQ3NDdaGA8yMTI2MTEyMjA3NDc0N1owKzAT\n"
        + "AgIBARcNMjUwMTAxMDAwMDAwWjAUAgMKvN4XDTI1MDEwMjAwMDAwMFqgDzANMAsG\n"
        + "A1UdFAQEAgIQADAKBggqhkjOPQQDAgNJADBGAiEA3gX1olKEF5DV9TN8aElGN3Jb\n"
        + "ATPXIuyhlPZeKTIoGhQCIQDOrt1OcqMF9rSNTRGq+3Z8GGVtl5ZxKb3alr6Bp5fo\n"
        + "4Q==\n"
        + "-----END X509 CRL-----\n";

    private static InputStream stream(String text)
    {
        // Each call makes a new stream because a parse consumes it; checkCrl below is called more
        // than once on the same text. US-ASCII covers PEM, which is base64 with ASCII armour
        // lines.
        return new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * The CRL type is manual here, and the HTTP test switches it after parsing. The assert stops
     * the test on a failed parse, before a caller adds a half-filled CA. On success the parse
     * fills subject, serial and content on this same object, which the callers then read.
     */
    private static CertiCa parsedRoot(CertiCaMgr mgr, String pem, Long type)
    {
        CertiCa ca = new CertiCa();
        ca.setCertiType(type);
        ca.setFileName("root.pem");
        ca.setCrlType(CertiCaMgr.TYPE_CRL_UPDATE_MANUAL);
        ca.setIns(stream(pem));
        assertTrue(mgr.parseCertRoot(ca).isSuccess());
        return ca;
    }

    /**
     * Reads CRL items straight from the DAO, not through the manager, so the assertions see what
     * was stored. A set drops order and duplicates, and a CA with no CRL items gives an empty set.
     */
    private static Set<String> revokedSerials(Long caId)
    {
        Set<String> serials = new HashSet<String>();
        for (CertiRevocationItem item : TestContext.<CertiCrlDao>bean("acmCertiCrlDao").readCrlByCaId(caId))
        {
            serials.add(item.getCaSerialNum());
        }
        return serials;
    }

    /**
     * The managers take a File, so the PEM is written to a temp file first. The callers pass type
     * 2 when a CA file is checked and 1 for a server certificate.
     */
    private static Certificate upload(String pem, int type) throws IOException
    {
        File file = File.createTempFile("upload_", ".pem");
        Files.write(file.toPath(), pem.getBytes(StandardCharsets.US_ASCII));
        Certificate cert = new Certificate();
        cert.setFile(file);
        cert.setFileName(file.getName());
        cert.setType(type);
        return cert;
    }

    @Test
    public void rootCertificatesAndAnImportedCrl()
    {
        CertiCaMgr mgr = TestContext.bean("acmCertiCaMgr");
        CertiCa one = parsedRoot(mgr, CA_ONE, CertiCaMgr.ID_EAP);
        CertiCa two = parsedRoot(mgr, CA_TWO, CertiCaMgr.ID_WAPI);
        assertEquals("CN=Lab Root One,O=Lab", one.getCertiSubject());
        assertEquals(4097L, one.getSerialNumber().longValue());
        mgr.addCertiCa(one);
        mgr.addCertiCa(two);
        try
        {
            // Stored content is the PEM with its trailing newline trimmed and each line break
            // turned into CRLF, so the expected value rebuilds that form from CA_ONE.
            assertEquals(CA_ONE.trim().replace("\n", "\r\n"), mgr.readByCaId(one.getId()).getCertiContent());
            assertEquals("CN=Lab Root Two,O=Lab", mgr.readByCaId(two.getId()).getCertiIssuser());
            try
            {
                // A fresh parse of the same PEM gives a second CertiCa with the same subject and
                // serial. Adding it must throw; fail only runs if it does not.
                mgr.addCertiCa(parsedRoot(mgr, CA_ONE, CertiCaMgr.ID_EAP));
                fail("the same root twice");
            }
            catch (AcmException e)
            {
                assertEquals(60280, e.getErrorCode());
            }

            // The first root's CRL is refused for the second root, and stored for its own.
            Map<?, ?> twoMap = CertiUtility.convertCertiCaToMap(two);
            // Two different refusals with their own codes: a CRL whose issuer is not this root,
            // and a file that is a certificate rather than a CRL.
            assertEquals(60234, CertiUtility.checkCrl(stream(CRL_ONE), twoMap).getErrCode());
            assertEquals(60232, CertiUtility.checkCrl(stream(CA_ONE), twoMap).getErrCode());
            // updateCrl takes the result of checkCrl, so the check must run against the map of the
            // same root that the CRL is stored for.
            mgr.updateCrl(CertiUtility.checkCrl(stream(CRL_ONE), CertiUtility.convertCertiCaToMap(one)), one.getId());
            assertEquals(new HashSet<String>(java.util.Arrays.asList("0101", "0abcde")), revokedSerials(one.getId()));
            CertiCa stored = mgr.readByCaId(one.getId());
            // After the import the root row records both the update result and the finished
            // status.
            assertEquals(CertConstant.CRL_UPDATE_SUCCESS, stored.getCrlResult());
            assertEquals(CertConstant.CRL_STATUS_FINISH, stored.getCrlStatus());
            assertTrue(revokedSerials(two.getId()).isEmpty());
        }
        finally
        {
            assertTrue(mgr.delCertiCa(one));
            assertTrue(mgr.delCertiCa(two));
        }
        // After deletion a read gives null, and a second delete reports false rather than
        // throwing.
        assertNull(mgr.readByCaId(one.getId()));
        assertFalse(mgr.delCertiCa(one));
    }

    @Test
    public void binaryRootIsConvertedToPemByOpenssl()
    {
        CertiCaMgr mgr = TestContext.bean("acmCertiCaMgr");
        // Removes the armour lines and newlines, leaving only the base64 body, which is then
        // decoded to the binary certificate bytes.
        String body = CA_TWO.replaceAll("-----[A-Z ]+-----|\\n", "");
        CertiCa ca = new CertiCa();
        ca.setCertiType(CertiCaMgr.ID_WAPI);
        ca.setFileName("root.cer");
        ca.setIns(new ByteArrayInputStream(java.util.Base64.getDecoder().decode(body)));
        assertTrue(mgr.parseCertRoot(ca).isSuccess());
        assertEquals("CN=Lab Root Two,O=Lab", ca.getCertiSubject());
        // The parse turns the binary form back into PEM in the same CRLF form that stored roots
        // have.
        assertEquals(CA_TWO.trim().replace("\n", "\r\n"), ca.getCertiContent());

        // Neither PEM nor a certificate: refused.
        CertiCa junk = new CertiCa();
        junk.setFileName("root.cer");
        junk.setIns(stream("junk"));
        CheckCertFileResult result = mgr.parseCertRoot(junk);
        assertFalse(result.isSuccess());
        // The text "junk" is neither PEM nor a decodable certificate, so the parse fails with this
        // code instead of throwing.
        assertEquals(60225, result.getErrCode());
    }

    @Test
    public void crlUpdateJobFetchesTheListOverHttp() throws IOException
    {
        // Port 0 lets the system pick a free port, which is read back from getAddress to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only /ca.crl is served; HttpServer answers any other path with 404, which the failure
        // case below relies on.
        server.createContext("/ca.crl", exchange -> {
            byte[] body = CRL_ONE.getBytes(StandardCharsets.US_ASCII);
            // The length is sent before the body is written, and close ends the exchange so the
            // client's read finishes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        CertiCaMgr mgr = TestContext.bean("acmCertiCaMgr");
        CertiCa ca = parsedRoot(mgr, CA_ONE, CertiCaMgr.ID_EAP);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        ca.setCrlType(CertiCaMgr.TYPE_CRL_UPDATE_HTTP);
        ca.setCrlUri(base + "/ca.crl");
        mgr.addCertiCa(ca);
        try
        {
            // The job takes its settings from a map built from the CA, and the manager goes into
            // the same map under CertConstant.CA_IF. The same map is passed to the constructor and
            // to nowExecute.
            @SuppressWarnings("unchecked")
            Map<Object, Object> jobData = CertiUtility.convertCertiCaToMap(ca);
            jobData.put(CertConstant.CA_IF, mgr);
            assertTrue(new CrlUpdateJob(jobData).nowExecute(jobData).isSuccess());
            assertEquals(2, revokedSerials(ca.getId()).size());
            // The update keeps the CA's CRL type as HTTP.
            assertEquals(Integer.valueOf(CertiCaMgr.TYPE_CRL_UPDATE_HTTP), mgr.readByCaId(ca.getId()).getCrlType());

            // A missing list is a failure with the HTTP status; the stored serials stay.
            jobData.put(CertConstant.CRL_URL, base + "/none.crl");
            // The result's error code is the HTTP status itself: 404, because no context serves
            // /none.crl.
            assertEquals(404, new CrlUpdateJob(jobData).nowExecute(jobData).getErrCode());
            CertiCa stored = mgr.readByCaId(ca.getId());
            assertEquals(CertConstant.CRL_UPDATE_FAILURE, stored.getCrlResult());
            assertEquals(Integer.valueOf(404), stored.getCrlFailReason());
            assertEquals(2, revokedSerials(ca.getId()).size());
        }
        finally
        {
            // stop(0) shuts the server down without waiting for open exchanges.
            server.stop(0);
            mgr.delCertiCa(ca);
        }
    }

    @Test
    public void serverCertificateIsParsedAndStored()
    {
        CertiServerMgr mgr = TestContext.bean("acmCertiServerMgr");
        CertiServer cs = new CertiServer();
        cs.setCertiServerType(CertiCaMgr.ID_EAP);
        cs.setServerfileName("server.pem");
        cs.setServerIns(stream(SERVER));
        assertTrue(mgr.parseCertServer(cs, 0, "", 0).isSuccess());
        assertEquals("CN=radius.lab,O=Lab", cs.getCertiSubject());
        assertEquals("CN=Lab Root One,O=Lab", cs.getCertiIssuser());
        mgr.addCertiServer(cs);
        // The lookup matches serial 257, issuer, subject and type. The same certificate is not
        // found under the WAPI type, so the type is part of the match.
        assertTrue(mgr.checkServerCert(257L, cs.getCertiIssuser(), cs.getCertiSubject(), CertiCaMgr.ID_EAP));
        assertFalse(mgr.checkServerCert(257L, cs.getCertiIssuser(), cs.getCertiSubject(), CertiCaMgr.ID_WAPI));
        // Both dates are cut to whole seconds before the comparison, so a difference in
        // milliseconds between the parsed and stored values does not fail it.
        assertEquals(cs.getValidEnd().getTime() / 1000, mgr.getCertiServer(cs.getId()).getValidEnd().getTime() / 1000);
        assertTrue(mgr.delCertiServer(cs));
        assertNull(mgr.getCertiServer(cs.getId()));

        // An upload that is no certificate is refused.
        CertiServer bad = new CertiServer();
        bad.setServerfileName("server.txt");
        bad.setServerIns(stream("not a certificate\n"));
        CheckCertFileResult result = mgr.parseCertServer(bad, 0, "", 0);
        assertFalse(result.isSuccess());
        // A text upload that is no certificate is refused with this code rather than an exception.
        assertEquals(60229, result.getErrCode());
    }

    @Test
    public void uploadedFilesAreCheckedAgainstTheirCa() throws IOException
    {
        CertiConfigMgr mgr = TestContext.bean("acmCertiConfigMgr");
        Certificate caOne = upload(CA_ONE, 2);
        Certificate caTwo = upload(CA_TWO, 2);
        // verifyCaCertiFile returns null on success and the error message text otherwise, and it
        // records the outcome in the Certificate's ifValid.
        assertNull(mgr.verifyCaCertiFile(caOne));
        assertNull(mgr.verifyCaCertiFile(caTwo));
        assertTrue(caOne.getIfValid());

        // A server certificate is not self-issued, so it is no CA.
        Certificate notCa = upload(SERVER, 2);
        // The expected text is looked up from AcmErrorCodes by code, so a change of wording does
        // not break the test.
        assertEquals(AcmErrorCodes.getErrorMsg(60268), mgr.verifyCaCertiFile(notCa));
        assertFalse(notCa.getIfValid());

        Certificate server = upload(SERVER, 1);
        // verifyCertiFile returns nothing that is checked; its outcome lands in the server
        // Certificate's ifValid and errorMessage.
        mgr.verifyCertiFile(caOne, server);
        assertTrue(server.getIfValid());
        Certificate foreign = upload(SERVER, 1);
        // SERVER was issued by the first root, so checking it against the second root fails.
        mgr.verifyCertiFile(caTwo, foreign);
        assertFalse(foreign.getIfValid());
        assertEquals(AcmErrorCodes.getErrorMsg(60275), foreign.getErrorMessage());
    }
}
