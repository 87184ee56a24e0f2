/*
 * Stores LDAP server CA certificate records through a DAO and turns an uploaded certificate stream
 * into a filled-in LdapCertCa. Records are keyed by LDAP server IP: adding updates the record
 * already stored for that IP and otherwise inserts, and deleting removes the record found by that
 * IP. When the DAO is injected, records with a blank server IP get one derived from their numeric
 * master IP. parseCertRoot copies the upload to a temp file, converts it to PEM and accepts only
 * CA certificates. It then copies issuer, subject, serial number, validity and PEM text into the
 * record, returning 0 or a nonzero code.
 */
package com.h3c.imc.acm.ldap.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.certiconfig.func.CertConstant;
import com.h3c.imc.acm.certiconfig.func.CertRunTime;
import com.h3c.imc.acm.certiconfig.func.CertiUtility;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.LdapCertCa;
import com.h3c.imc.acm.ldap.dao.LdapCertCaDao;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LdapCertCaMgrImpl implements LdapCertCaMgr {

    private LdapCertCaDao ldapCertCaDao = null;

    public LdapCertCaDao getLdapCertCaDao() {
        return ldapCertCaDao;
    }

    /**
     * Injection starts a repair pass over every stored record, so the DAO must be usable at this
     * point; a null argument fails inside fillLdapServerIps when readAll is called.
     */
    public void setLdapCertCaDao(LdapCertCaDao ldapCertCaDao) {
        this.ldapCertCaDao = ldapCertCaDao;
        
        // 对没有LDAP服务器IP的证书记录，用主IP补全
        fillLdapServerIps();
    }

    private void fillLdapServerIps(){
        List<LdapCertCa> list = ldapCertCaDao.readAll();
        
        for (Iterator<LdapCertCa> iterator = list.iterator(); iterator.hasNext();) {
            
            LdapCertCa ldapCertCa = iterator.next();
            // Only records whose server IP is blank and whose master IP is set and nonzero are
            // rewritten, each with its own update; records that already have an IP are not
            // touched.
            if (StringUtils.isBlank(ldapCertCa.getLdapServerIp())) {
                if (ldapCertCa.getMasterIp() != null && ldapCertCa.getMasterIp() != 0L) {
                    ldapCertCa.setLdapServerIp(
                            FuncUtil.convertLongValueToStringIP(ldapCertCa.getMasterIp()));
                    ldapCertCaDao.update(ldapCertCa);
                }
            }
        }
        
    }
    
    
    
    private Log log = LogFactory.getLog(LdapCertCaMgrImpl.class);

    public List<LdapCertCa> queryAllCa() {
        return ldapCertCaDao.readAll();
    }

    /**
     * 把证书写入数据库
     */
    public void addCertiCa(LdapCertCa certiCa) {
        LdapCertCa dbCert;

        // The IP lookup makes this an upsert: the stored id is copied onto the incoming object so
        // the update replaces that row instead of adding a second record for the same IP.
        if ((dbCert = ldapCertCaDao.readByCaIp(certiCa.getLdapServerIp())) != null) {
            certiCa.setId(dbCert.getId());
            ldapCertCaDao.update(certiCa);
        } else {
            ldapCertCaDao.insert(certiCa);
        }

    }

    /**
     * 删除一个已经添加的LDAP服务器证书
     */
    public boolean delCertiCa(LdapCertCa ldapCert) {
        boolean isDel = false;
        LdapCertCa dbCert;
        // Only the server IP of the argument is used, and the stored record is what gets deleted;
        // false means nothing was stored for that IP.
        if ((dbCert = ldapCertCaDao.readByCaIp(ldapCert.getLdapServerIp())) != null) {
            ldapCertCaDao.delete(dbCert);
            isDel = true;
        }

        return isDel;

    }

    /**
     * 分析证书内容，并存到LdapCertCa中
     * 使用此函数后需要把InputStream关闭
     */
    public int parseCertRoot(LdapCertCa certiCa) {
        CertRunTime certRuntime = new CertRunTime();
        int rt = 0;
        BufferedOutputStream bos = null;
        File tmpSrcFile = null;
        MessageDigest md = null;
        int w;
        int readResult;
        // A long count keeps the size check below correct for uploads past the int range.
        long readNum = 0;
        byte[] buffer = new byte[1024 * 10];
        InputStream ins = null;
        BufferedReader reader = null;
        String content = "";
        String subject;
        int start = 0;

        try {
            // The stream is copied to the temp file in 10 KB chunks, each chunk also fed to an MD5
            // digest and added to the byte count.
            md = MessageDigest.getInstance("MD5");
            tmpSrcFile = File.createTempFile("caCer_", ".dat");
            bos = new BufferedOutputStream(new FileOutputStream(tmpSrcFile));
            ins = certiCa.getIns();
            while (-1 != (readResult = ins.read(buffer))) {
                w = readResult;
                bos.write(buffer, 0, w);
                md.update(buffer, 0, w);
                readNum += w;
            }
            bos.close();
        } catch (NoSuchAlgorithmException e) {
            log.error("", e);
            rt = 60225;

            return rt;
        } catch (IOException e) {
            // On a read or write failure the partial temp file is closed and deleted before
            // returning 60225.
            log.error("", e);
            rt = 60225;
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ce) {
                    log.error("", ce);
                }
            }
            if (tmpSrcFile != null) {
                tmpSrcFile.delete();
            }

            return rt;
        }
        // 读入证书文件肯定不能超过10M
        if (readNum > 1024 * 1024 * 10L) {
            // The limit is checked after the full copy: 10485760 bytes is still accepted, and one
            // byte more returns 60205 and removes the temp file.
            rt = 60205;
            tmpSrcFile.delete();

            return rt;
        }
        File outPem = null;

        try {
            // 转换成Pem文件
            outPem = certRuntime.convertPem(tmpSrcFile, certiCa, 2, "", CertConstant.certPath, 0);

        } catch (AcmException e) {
            log.error("", e);
            rt = 60225;

            return rt;
        } catch (IOException e) {
            log.error("", e);
            rt = 60225;

            return rt;
        } finally {
            // convertPem may return the input file itself, so the temp file is deleted only when
            // the result is a different file; if convertPem threw, outPem is null and the temp
            // file is always deleted.
            if (!tmpSrcFile.equals(outPem)) {
                tmpSrcFile.delete();
            }
        }

        // Pem证书文件判断是否为CA证书，不是CA证书则不允许导入
        if (!CertiUtility.isCA(outPem)) {
            // Non-CA certificates return 60226 before any field of certiCa is set.
            rt = 60226;
            tmpSrcFile.delete();

            return rt;
        }

        // 以下是读取证书内容和获取证书详细信息
        try {
            reader = new BufferedReader(new FileReader(outPem));
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Lines are rejoined with CRLF whatever endings the PEM file used; the final CRLF
                // is cut off when the content is stored.
                content += line + "\r\n";
     
            }

        } catch (FileNotFoundException e) {
            log.error("", e);
            rt = 60235;
            tmpSrcFile.delete();
            return rt;
        } catch (IOException e) {
            log.error("", e);
            rt = 60225;
            tmpSrcFile.delete();

            return rt;

        } finally{
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                log.error("", e);
            }
        }

        // 根据证书读出证书内容
        X509Certificate cert = null;
        try {
            // The PEM file is parsed again into an X509Certificate; the finally deletes the temp
            // file whether or not parsing succeeds, its last use here.
            cert = CertiUtility.getCertificateFromPemFile(outPem);
        } catch (Exception e) {
            log.error("", e);
            rt = 60230;
            return rt;
        } finally {
            tmpSrcFile.delete();
        }
        try {
            String name = cert.getIssuerX500Principal().getName(X500Principal.RFC2253);
            // BigInteger.longValue keeps only the low 64 bits of the serial number, and it is set
            // before the issuer check, so a rejected certificate still leaves it on certiCa.
            certiCa.setCaSerialNumber(cert.getSerialNumber().longValue());
            // An issuer DN that is blank after trimming returns 60225, and no field after the
            // serial number is set.
            if (name != null && !name.trim().equals("")) {
                 
                certiCa.setCertiIssuser(name);
              
                subject = cert.getSubjectX500Principal().getName(X500Principal.RFC2253);
                // indexOf finds the first occurrence of the letters CN and the subject is cut from
                // there, e.g. OU=Dev,CN=Root CA,O=Example becomes CN=Root CA,O=Example; a subject
                // without CN is kept whole.
                start = subject.indexOf("CN");
              
                if (start >= 0) {
                    subject = subject.substring(start);    
                }
                certiCa.setCertiSubject(subject);
                certiCa.setCertiIssuser(cert.getIssuerX500Principal().getName(X500Principal.RFC2253));

                // Passing each date through the Calendar keeps the same instant, so the validity
                // bounds are copied unchanged.
                Calendar cal = Calendar.getInstance();

                cal.setTime(cert.getNotBefore());
                certiCa.setValidBegin(cal.getTime());
                cal.setTime(cert.getNotAfter());
                certiCa.setValidEnd(cal.getTime());
                
                // Removes the CRLF added after the last line; an empty PEM makes this substring
                // throw, and the catch turns that into 60225.
                certiCa.setCertiContent(content.substring(0, content.length() - 2));
            } else {
                log.error("cert.getIssuerX500Principal().getName(X500Principal.RFC2253) is null");
                rt = 60225;
                return rt;
            }
        } catch (Exception e) {
            log.error("", e);
            rt = 60225;

            return rt;
        }

        // Returns 0 on success; each early return above carries a nonzero code.
        return rt;
    }

    @Override
    public LdapCertCa readByCaId(Long id) {
        
        return ldapCertCaDao.readByCaId(id);
    }

    @Override
    public LdapCertCa readByCaIp(String serverIp) {
        
        return ldapCertCaDao.readByCaIp(serverIp);
    }

}
