/*
 * Manages server-certificate records through a DAO and parses uploaded server certificates and
 * private-key files into a CertiServer, reporting the outcome as a CheckCertFileResult with a
 * success flag and a numeric error code. The three parse methods share one pipeline: copy the
 * chosen upload stream into a temp file while feeding an MD5 digest, reject uploads over 10 MiB,
 * convert the file to PEM with CertRunTime.convertPem, read the PEM text line by line, then
 * extract subject, validity and sometimes issuer and serial into cs. The DAO-backed methods need
 * setCertiServerDao to have been called first. Checked failures during parsing come back as error
 * codes rather than exceptions.
 */
package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.certiconfig.dao.CertiServerDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.CertiServer;
import com.h3c.imc.common.ListResult;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class CertiServerMgrImpl implements com.h3c.imc.acm.certiconfig.func.CertiServerMgr
{

    /**
     * Injected through setCertiServerDao; until then it is null and every DAO-backed method fails
     * with a NullPointerException.
     */
    private CertiServerDao certiServerDao = null;

    @Override
    public void addCertiServer(CertiServer cs)
    {
        certiServerDao.insert(cs);
    }

    @Override
    public boolean delCertiServer(CertiServer cs)
    {
        // Returns true only when a record is found by cs.getId() and deleted; a missing record
        // leaves the store untouched and yields false.
        boolean flag = false;
        CertiServer temp = certiServerDao.readByCaId(cs.getId());
        if (null != temp)
        {
            certiServerDao.delete(temp);
            flag = true;
        }
        return flag;
    }

    /**
     * Parses either the server certificate (type 0, from getServerIns) or the private-key file
     * (type 1, from getPrivateIns) of cs and fills cs with what it finds. Only 0 and 1 select a
     * temp file and stream. An areaFlag of 1 reports certificate parse failures as 60228 instead
     * of 60225, and makes a key upload that is in certificate PEM form fail with 60228.
     */
    @Override
    public CheckCertFileResult parseCertServer(CertiServer cs, int type,
            String password, int areaFlag)
    {
        CheckCertFileResult result = new CheckCertFileResult();
        CertRunTime certQuery = new CertRunTime();

        MessageDigest CaDigest;
        File caCertPemFile = null;
        InputStream is = null;
        long fileLen = 0;
        String certContent = "";
        try
        {
            // A missing MD5 provider and an I/O error during the copy both map to the same code,
            // 60225.
            CaDigest = MessageDigest.getInstance("MD5");
            String certName = "serverCer_";
            if (type == 1)
            {
                certName = "priKeyCer_";
                caCertPemFile = File.createTempFile(certName, ".dat");
                is = cs.getPrivateIns();
            }
            else if (type == 0)
            {
                certName = "serverCer_";
                caCertPemFile = File.createTempFile(certName, ".dat");
                is = cs.getServerIns();
            }
            // The upload stream of cs is consumed here and cannot be read again by a later call.
            fileLen = copyUpload(is, caCertPemFile, CaDigest);
        }
        catch (NoSuchAlgorithmException e1)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
            return result;
        }
        catch (IOException e1)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
            return result;
        }
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes: a file of exactly that size passes,
        // one byte more returns 60205.
        if (fileLen > 1024 * 1024 * 10)
        {
            result.setSuccess(false);
            result.setErrCode(60205);
            return result;
        }
        try
        {
            // convertPem returns the file to read from now on, which replaces the temp-file
            // reference; an AcmException's own error code is passed through, while an IOException
            // becomes 60230.
            caCertPemFile = certQuery.convertPem(caCertPemFile, cs, type,
                    password, CertConstant.certPath, areaFlag);
        }
        catch (AcmException e)
        {
            result.setSuccess(false);
            result.setErrCode(e.getErrorCode());
            return result;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            result.setSuccess(false);
            result.setErrCode(60230);
            return result;
        }
        // Lines are rejoined with CRLF whatever the file used, so "A\nB" becomes "A\r\nB\r\n"; the
        // last CRLF is trimmed when the content is stored on cs.
        BufferedReader reader = null;
        try
        {

            reader = new BufferedReader(new FileReader(caCertPemFile));
            String tempString = null;
            while ((tempString = reader.readLine()) != null)
            {
                certContent += tempString + "\r\n";
            }

        }
        catch (FileNotFoundException e)
        {
            result.setSuccess(false);
            result.setErrCode(60235);
        }
        catch (IOException e)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
        // Only the certificate upload is parsed as an X.509 certificate; the key upload skips
        // straight to storing its text.
        if (type == 0)
        {
            X509Certificate cert = null;
            try
            {
                cert = CertiUtility.getCertificateFromPemFile(caCertPemFile);
            }
            catch (AcmException e)
            {
                // The areaFlag choice only changes which error code is reported; both paths stop
                // parsing.
                if (areaFlag == 1)
                {
                    result.setSuccess(false);
                    result.setErrCode(60228);
                    return result;
                }
                else
                {
                    result.setSuccess(false);
                    result.setErrCode(60225);
                    return result;
                }
            }
            // 名称格式化
            String issuer = "";
            String subject = "";

            // AcmX509Certificate supplies its own issuer and subject strings; any other
            // certificate uses the RFC 2253 form of its X500Principal names.
            if (cert instanceof AcmX509Certificate)
            {

                issuer = ((AcmX509Certificate) cert).getIssuer();
                subject = ((AcmX509Certificate) cert).getSubject();
            }
            else
            {
                X500Principal p = cert.getSubjectX500Principal();
                subject = p.getName(X500Principal.RFC2253);
                X500Principal p2 = cert.getIssuerX500Principal();
                issuer = p2.getName(X500Principal.RFC2253);
            }
            // Trims the subject to start at the first "CN", so "OU=Dev,CN=srv1,O=Lab" becomes
            // "CN=srv1,O=Lab"; the match is on those two letters anywhere in the string, and a
            // subject without them is kept whole.
            int index = subject.indexOf("CN");
            if (index >= 0)
            {
                subject = subject.substring(index);
            }

            // BigInteger.longValue keeps only the low 64 bits, so a serial number wider than that
            // is stored truncated; it is set on cs before the empty-subject check below.
            long sn = cert.getSerialNumber().longValue();
            cs.setSerialNumber(sn);

            // An empty subject is rejected with 60227 after the serial number has already been
            // written to cs.
            if ("".equals(subject))
            {
                result.setSuccess(false);
                result.setErrCode(60227);
                return result;
            }

            cs.setCertiSubject(subject);
            cs.setCertiIssuser(issuer);

            // Calendar.getTime builds a new Date for the same instant, so cs does not hold the
            // certificate's own Date objects.
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(cert.getNotBefore());
            Date notbefore = calendar.getTime();
            cs.setValidBegin(notbefore);

            calendar.setTime(cert.getNotAfter());
            Date notafter = calendar.getTime();
            cs.setValidEnd(notafter);
        }
        if (type == 0)
        {
            // Drops the trailing "\r\n" appended by the read loop, for example "L1\r\nL2\r\n" is
            // stored as "L1\r\nL2".
            cs.setCertiContent(certContent.substring(0, certContent.length() - 2));
        }
        else
        {
            // The key text is stored on cs before the areaFlag check, so a rejected upload still
            // leaves it set there.
            cs.setPriFileContent(certContent.substring(0, certContent.length() - 2));
            BufferedReader reader2 = null;
            try
            {
                reader2 = new BufferedReader(new InputStreamReader(
                        new FileInputStream(caCertPemFile)));

                if (areaFlag == 1)
                {
                    if (CertiUtility.isCerificatePemForm(reader2))
                    {
                        result.setSuccess(false);
                        result.setErrCode(60228);
                        return result;
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                result.setSuccess(false);
                result.setErrCode(60235);
                return result;
            }
            finally
            {
                // Runs on the early 60228 return as well, so the second reader is closed on every
                // path out of the try.
                closeQuietly(reader2);
            }

        }
        result.setSuccess(true);
        result.setCs(cs);
        return result;
    }

    /**
     * Runs the same pipeline as parseCertServer, but for a certificate it records only the subject
     * and validity dates: no issuer, no serial number and no empty-subject check. An IOException
     * from convertPem maps to 60230 without printing a stack trace.
     */
    @Override
    public CheckCertFileResult parseCertPrivate(CertiServer cs, int type,
            String password, int areaFlag)
    {
        CheckCertFileResult result = new CheckCertFileResult();
        CertRunTime certQuery = new CertRunTime();

        MessageDigest CaDigest;
        File caCertPemFile = null;
        InputStream is = null;
        long fileLen = 0;
        String certContent = "";
        try
        {
            CaDigest = MessageDigest.getInstance("MD5");
            String certName = "serverCer_";
            if (type == 1)
            {
                certName = "priKeyCer_";
                caCertPemFile = File.createTempFile(certName, ".dat");
                is = cs.getPrivateIns();
            }
            else if (type == 0)
            {
                certName = "serverCer_";
                caCertPemFile = File.createTempFile(certName, ".dat");
                is = cs.getServerIns();
            }
            fileLen = copyUpload(is, caCertPemFile, CaDigest);
        }
        catch (NoSuchAlgorithmException e1)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
            return result;
        }
        catch (IOException e1)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
            return result;
        }
        if (fileLen > 1024 * 1024 * 10)
        {
            result.setSuccess(false);
            result.setErrCode(60205);
            return result;
        }
        try
        {
            caCertPemFile = certQuery.convertPem(caCertPemFile, cs, type,
                    password, CertConstant.certPath, areaFlag);
        }
        catch (AcmException e)
        {
            result.setSuccess(false);
            result.setErrCode(e.getErrorCode());
            return result;
        }
        catch (IOException e)
        {
            result.setSuccess(false);
            result.setErrCode(60230);
            return result;
        }
        BufferedReader reader = null;
        try
        {

            reader = new BufferedReader(new FileReader(caCertPemFile));
            String tempString = null;
            while ((tempString = reader.readLine()) != null)
            {
                certContent += tempString + "\r\n";
            }

        }
        catch (FileNotFoundException e)
        {
            result.setSuccess(false);
            result.setErrCode(60235);
        }
        catch (IOException e)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
        if (type == 0)
        {
            X509Certificate cert = null;
            try
            {
                cert = CertiUtility.getCertificateFromPemFile(caCertPemFile);
            }
            catch (AcmException e)
            {
                if (areaFlag == 1)
                {
                    result.setSuccess(false);
                    result.setErrCode(60228);
                    return result;
                }
                else
                {
                    result.setSuccess(false);
                    result.setErrCode(60225);
                    return result;
                }
            }
            // 名称格式化

            X500Principal p = cert.getSubjectX500Principal();
            // Here the subject always comes from the RFC 2253 form of the certificate's
            // X500Principal, with no special case for AcmX509Certificate.
            String subject = p.getName(X500Principal.RFC2253);
            int index = subject.indexOf("CN");
            if (index >= 0)
            {
                subject = subject.substring(index);
            }

            cs.setCertiSubject(subject);

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(cert.getNotBefore());
            Date notbefore = calendar.getTime();
            cs.setValidBegin(notbefore);

            calendar.setTime(cert.getNotAfter());
            Date notafter = calendar.getTime();
            cs.setValidEnd(notafter);
        }
        if (type == 0)
        {
            cs.setCertiContent(certContent.substring(0, certContent.length() - 2));
        }
        else
        {
            cs.setPriFileContent(certContent.substring(0, certContent.length() - 2));
            BufferedReader reader2 = null;
            try
            {
                reader2 = new BufferedReader(new InputStreamReader(
                        new FileInputStream(caCertPemFile)));

                if (areaFlag == 1)
                {
                    if (CertiUtility.isCerificatePemForm(reader2))
                    {
                        result.setSuccess(false);
                        result.setErrCode(60228);
                        return result;
                    }
                }
            }
            catch (FileNotFoundException e)
            {
                result.setSuccess(false);
                result.setErrCode(60235);
                return result;
            }
            finally
            {
                closeQuietly(reader2);
            }

        }
        result.setSuccess(true);
        result.setCs(cs);
        return result;
    }

    /**
     * Handles one upload that holds both the certificate and the private key: the same PEM text is
     * stored as certificate content and as key content. Unlike the other parse methods, the
     * certificate is parsed whatever the type, and a certificate parse error passes its own code
     * through instead of mapping by areaFlag.
     */
    @Override
    public CheckCertFileResult
    parseCertServerAndPrivate(CertiServer cs, int type, String password,
            int areaFlag)
    {
        CheckCertFileResult result = new CheckCertFileResult();
        CertRunTime certQuery = new CertRunTime();

        MessageDigest CaDigest;
        File caCertPemFile = null;
        InputStream is = null;
        long fileLen = 0;
        String certContent = "";
        try
        {
            CaDigest = MessageDigest.getInstance("MD5");
            String certName = "serverCer_";
            if (type == 1)
            {
                certName = "priKeyCer_";
                caCertPemFile = File.createTempFile(certName, ".dat");
                is = cs.getPrivateIns();
            }
            else if (type == 0)
            {
                certName = "serverCer_";
                caCertPemFile = File.createTempFile(certName, ".dat");
                is = cs.getServerIns();
            }
            fileLen = copyUpload(is, caCertPemFile, CaDigest);
        }
        catch (NoSuchAlgorithmException e1)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
            return result;
        }
        catch (IOException e1)
        {
            result.setSuccess(false);
            result.setErrCode(60225);
            return result;
        }
        if (fileLen > 1024 * 1024 * 10)
        {
            result.setSuccess(false);
            result.setErrCode(60205);
            return result;
        }
        try
        {
            // 处理DER格式证书

            if (FuncUtil.isDerBinaryCerFile(caCertPemFile))
            {
                // Thrown inside the try so the AcmException handler below turns it into a failed
                // result with code 60267 before any PEM conversion is tried.
                throw new AcmException(60267);
            }
            caCertPemFile = certQuery.convertPem(caCertPemFile, cs, type,
                    password, CertConstant.certPath, areaFlag);
        }
        catch (AcmException e)
        {
            result.setSuccess(false);
            result.setErrCode(e.getErrorCode());
            return result;
        }
        catch (IOException e)
        {
            result.setSuccess(false);
            result.setErrCode(60230);
            return result;
        }
        BufferedReader reader = null;
        try
        {

            // Read failures here are only printed; the method carries on to parse the certificate
            // from the same file.
            reader = new BufferedReader(new FileReader(caCertPemFile));
            String tempString = null;
            while ((tempString = reader.readLine()) != null)
            {
                certContent += tempString + "\r\n";
            }

        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }

        X509Certificate cert = null;
        try
        {
            cert = CertiUtility.getCertificateFromPemFile(caCertPemFile);
        }
        catch (AcmException e)
        {
            result.setSuccess(false);
            result.setErrCode(e.getErrorCode());
            return result;
        }
        // A null certificate is treated as a conversion failure with code 60230; without this
        // check the name extraction below would throw.
        if (cert == null)
        {
            result.setSuccess(false);
            result.setErrCode(60230);
            return result;
        }
        // 名称格式化
        String issuer = "";
        String subject = "";
        if (cert instanceof AcmX509Certificate)
        {

            issuer = ((AcmX509Certificate) cert).getIssuer();
            subject = ((AcmX509Certificate) cert).getSubject();
        }
        else
        {
            X500Principal p = cert.getSubjectX500Principal();
            subject = p.getName(X500Principal.RFC2253);
            X500Principal p2 = cert.getIssuerX500Principal();
            issuer = p2.getName(X500Principal.RFC2253);
        }
        // Same CN trimming as in parseCertServer: the subject is cut to begin at the first "CN"
        // match, if any.
        int index = subject.indexOf("CN");
        if (index >= 0)
        {
            subject = subject.substring(index);
        }

        long sn = cert.getSerialNumber().longValue();
        cs.setSerialNumber(sn);

        if ("".equals(subject))
        {
            result.setSuccess(false);
            result.setErrCode(60227);
            return result;
        }

        cs.setCertiSubject(subject);
        cs.setCertiIssuser(issuer);

        // Both fields receive the identical combined text with its trailing CRLF removed.
        cs.setCertiContent(certContent.substring(0, certContent.length() - 2));
        cs.setPriFileContent(certContent.substring(0, certContent.length() - 2));

        Calendar calendar = Calendar.getInstance();

        calendar.setTime(cert.getNotBefore());
        Date notbefore = calendar.getTime();
        cs.setValidBegin(notbefore);

        calendar.setTime(cert.getNotAfter());
        Date notafter = calendar.getTime();
        cs.setValidEnd(notafter);

        // 检测是否为PEM格式
        BufferedReader reader2;
        // Opened outside the try/finally that closes it, so a failed open returns 60235 without
        // any close attempt.
        try
        {
            reader2 = new BufferedReader(new InputStreamReader(
                    new FileInputStream(caCertPemFile)));
        }
        catch (FileNotFoundException e)
        {
            result.setSuccess(false);
            result.setErrCode(60235);
            return result;
        }

        try
        {
            if (areaFlag == 1)
            {
                // With areaFlag 1 the upload is rejected with 60228 when isCerificatePemForm
                // reports certificate PEM form, after cs has already been filled in.
                if (CertiUtility.isCerificatePemForm(reader2))
                {
                    result.setSuccess(false);
                    result.setErrCode(60228);
                    return result;
                }
            }
        }
        finally
        {
            closeQuietly(reader2);
        }

        result.setSuccess(true);
        result.setCs(cs);
        return result;
    }

    @Override
    public CertiServer getCertiServer(Long id)
    {
        // Looks up through readByCaId, the same DAO call delCertiServer uses; the result is
        // whatever the DAO returns for that id.
        return certiServerDao.readByCaId(id);
    }

    public CertiServerDao getCertiServerDao()
    {
        return certiServerDao;
    }

    public void setCertiServerDao(CertiServerDao certiServerDao)
    {
        this.certiServerDao = certiServerDao;
    }

    @Override
    public ListResult<CertiServer> queryServerCertiCaList()
    {
        return certiServerDao.queryServerCertiCaList();
    }

    @Override
    public List<CertiServer> queryByCaId(Long caId)
    {
        return certiServerDao.queryByCaId(caId);
    }

    @Override
    public Boolean checkServerCert(Long serialNumber, String certiIssuser,
            String certiSubject, Long certiServerType)
    {
        // Passes the four matching fields straight to the DAO and returns its answer unchanged.
        return certiServerDao.checkServerCert(serialNumber, certiIssuser,
                certiSubject, certiServerType);
    }

    /**
     * Copies the upload into the file, feeding each block to the digest, and closes both
     * streams. The whole stream is copied before its size is checked, so an oversized upload is
     * still fully written to disk.
     *
     * @return the number of bytes copied
     */
    private static long copyUpload(InputStream is, File file, MessageDigest digest)
            throws IOException
    {
        // The copy moves at most 10,240 bytes per read.
        byte[] buf = new byte[10240];
        long fileLen = 0;
        int len;
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try
        {
            // read returns -1 at end of stream; a shorter read, say 300 bytes, writes and digests
            // only buf[0..300), never stale bytes left from an earlier block.
            while (-1 != (len = is.read(buf)))
            {
                fileLen += len;
                bos.write(buf, 0, len);
                digest.update(buf, 0, len);
            }
        }
        finally
        {
            // The nested finally closes the input stream even when closing the output stream
            // throws.
            try
            {
                bos.close();
            }
            finally
            {
                is.close();
            }
        }
        return fileLen;
    }

    /**
     * Accepts null so callers can call it for a reader that was never opened; a close failure is
     * printed rather than thrown, so it cannot replace the result the caller is returning.
     */
    private static void closeQuietly(BufferedReader r)
    {
        if (r != null)
        {
            try
            {
                r.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

}
