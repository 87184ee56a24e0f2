/*
 * Checks an uploaded CA certificate, then checks server and client certificates and private keys
 * against it. Results go into each Certificate object through ifValid and errorMessage, and a code
 * or message is also returned. The five-argument verifyCertiFile first rejects DER binary
 * certificates that come without a key file. It then runs verifyCaCertiFile, and if that fails it
 * stops and marks every supplied item invalid. Otherwise it passes each item through the
 * two-argument verifyCertiFile, which loads the file, checks the key password, the validity window
 * and the CA signature. Afterwards it reads back the error messages.
 */
package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.Certificate;
import com.h3c.imc.common.StringManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <pre>
 * 证书配置的实现类
 * 
 * </pre>
 */
public class CertiConfigMgrImpl implements CertiConfigMgr {

    /**
     * stringManager。
     */
    private static StringManager stringManager;

    static {
        // 返回值未保存，stringManager 保持为 null
        StringManager.getManager("com.h3c.imc.acm");
    }
    
    /**
     * 日志记录器。
     */
    private static Log log = LogFactory.getLog(CertiConfigMgrImpl.class);

    /**
     * 检查用户上传的ca证书文件和私钥文件是否合法。如果合法，需要把证书内容和私钥内容生成PEM格式的证书文件。
     * 
     * @param cacert ca证书
     * @return 错误信息，合法时为 null
     */
    public String verifyCaCertiFile(Certificate cacert) {
        AcmException e = null;
        
        // 操作类型 2：用户指定的 CA 证书
        e = CertiUtility.getCertificateInfoFromFile(cacert, 2);
        // CertiUtility reports a load failure through the returned exception; the checks below
        // read issuer, subject, dates and the PEM file from cacert after this call.
        if (null != e) {
            cacert.setIfValid(false);
            log.error(e, e);
            return e.getErrorMsg();
        } else if (null == cacert.getIssuer()
            || null == cacert.getSubject()
            || !cacert.getIssuer().equals(cacert.getSubject())
            || null == cacert.getNotAfter()
            || null == cacert.getNotBefore()
            || (System.currentTimeMillis() < cacert.getNotBefore().getTime())
            || (System.currentTimeMillis() > cacert.getNotAfter().getTime())) {
            // The CA must have issuer equal to subject, and the current time must lie within
            // notBefore to notAfter, both ends inclusive; for example, a notAfter already in the
            // past gives message 60268.
            cacert.setIfValid(false);
            return AcmErrorCodes.getErrorMsg(60268);
        } else {
            // The CA's own PEM file is passed as both the issuer and the certificate to check, so
            // its signature is verified against itself.
            boolean ifValid = CertiUtility.verifyCerificate(
                cacert.getPemFile().getAbsolutePath(), 
                new String[] {cacert.getPemFile().getAbsolutePath()});
            if (ifValid) {
                cacert.setIfValid(true);
            } else {
                cacert.setIfValid(false);
                return AcmErrorCodes.getErrorMsg(60274);
            }
            return null;
        }
    }
    
    /**
     * 验证服务器证书、服务器私钥、客户端证书和客户端私钥文件是否合法，如果合法，
     * 需要把证书内容和私钥内容生成PEM格式的证书文件。
     *
     * @param caCert CA 证书
     * @param serverCert 服务器相关证书
     * @param serverPriKey 服务器私钥
     * @param clientCert 客户端相关证书
     * @param clientPriKey 客户端私钥
     * @return 操作结果
     */
    public AcmException verifyCertiFile(Certificate caCert,
        Certificate serverCert, Certificate serverPriKey,
        Certificate clientCert, Certificate clientPriKey) {
        // 未提供私钥且证书为DER二进制格式时返回错误
        if (null == serverPriKey
            && FuncUtil.isDerBinaryCerFile(serverCert.getFile())) {
            // This check runs before the CA is verified, so a DER certificate with no key file
            // returns 60267 without changing any Certificate's state.
            return new AcmException(
                60267, 
                AcmErrorCodes.getErrorMsg(
                    60267));
        } else if (null == clientPriKey
            && FuncUtil.isDerBinaryCerFile(clientCert.getFile())) {
            return new AcmException(
                60267, 
                AcmErrorCodes.getErrorMsg(
                    60267));
        }
        
        // On CA failure, the CA's own message goes onto caCert, each supplied dependent item gets
        // 60273, and the call returns 60272; null key arguments are skipped.
        String result = verifyCaCertiFile(caCert);
        if (null != result) {
            caCert.setErrorMessage(result);
            serverCert.setIfValid(false);
            serverCert.setErrorMessage(AcmErrorCodes.getErrorMsg(
                60273));
            if (null != serverPriKey) {
                serverPriKey.setIfValid(false);
                serverPriKey.setErrorMessage(AcmErrorCodes.getErrorMsg(
                    60273));
            }
            clientCert.setIfValid(false);
            clientCert.setErrorMessage(AcmErrorCodes.getErrorMsg(
                60273));
            if (null != clientPriKey) {
                clientPriKey.setIfValid(false);
                clientPriKey.setErrorMessage(AcmErrorCodes.getErrorMsg(
                    60273));
            }
            return new AcmException(
                60272, 
                AcmErrorCodes.getErrorMsg(
                    60272));
        }
        
        // 验证服务器证书
        verifyCertiFile(caCert, serverCert);
        // 验证服务器密钥
        if (null != serverPriKey) {
            verifyCertiFile(caCert, serverPriKey);
        }
        // 验证客户端证书
        verifyCertiFile(caCert, clientCert);
        // 验证客户端密钥
        if (null != clientPriKey) {
            verifyCertiFile(caCert, clientPriKey);
        }
        
        // 根据验证结果进行处理
        if ((null != serverCert.getErrorMessage())
            || ((null != serverPriKey) && (null != serverPriKey.getErrorMessage()))
            || (null != clientCert.getErrorMessage())
            || ((null != clientPriKey) && (null != clientPriKey.getErrorMessage()))) {
            // Any item that ends with an error message makes the whole call return 60272; null
            // keys are ignored.
            return new AcmException(60272, 
                AcmErrorCodes.getErrorMsg(60272));
        } else {
            return null;
        }
    }
    
    /**
     * 验证服务器证书or服务器私钥or客户端证书or客户端私钥文件是否合法
     *
     * @param caCert CA 证书
     * @param cert 与CA证书类似的证书文件
     */
    public void verifyCertiFile(Certificate caCert, Certificate cert) {
        AcmException e = null;
        
        // 从文件中获取证书或私钥到类对象中
        switch (cert.getType()) {
            // 证书
            case 1 :
            // Types 1 and 5 are loaded as certificates with mode 0, and types 2 and 6 as private
            // keys with mode 1.
            case 5 : 
                e = CertiUtility
                    .getCertificateInfoFromFile(cert, 0);
                break;
            // 私钥
            case 2 : 
            case 6 : 
                e = CertiUtility
                    .getCertificateInfoFromFile(cert, 1);
                break;
            // Any other type fails here, so the method returns with that exception's message and
            // runs no later check.
            default : e = new AcmException(60272);
        }
        
        if (null != e) {
            cert.setIfValid(false);
            log.error(e, e);
            cert.setErrorMessage(e.getErrorMsg());
            return;
        }
        // 检测私钥是否有密码，有密码时密码是否正确
        if ((cert.isIfCerIncludePriKey()
            || (cert.getType().intValue() == 2)
            || (cert.getType().intValue() == 6))
            && !(CertiUtility
                .verifyProtectedPwd(
                    cert.getPemFile().getAbsolutePath(), cert.getPrivateKeyPassword()))) {
            // The password check runs for key files and for certificates that include a key; a
            // wrong password stops the checks with message 60239.
            cert.setIfValid(false);
            cert.setErrorMessage(AcmErrorCodes.getErrorMsg(
                    60239));
            return;
        }
        
        // 判断证书是否有效
        boolean flag = false;
        // 仅上传私钥时,有效性表示 CA 证书上传时校验，此时置有效性为 true
        if (cert.isIfPriKeyFileOnly() 
            && ((cert.getType().intValue() == 2) 
            || (cert.getType().intValue() == 6))) {
            // When only a key file was uploaded, date and signature checks are skipped and the
            // item counts as valid.
            flag = true;
        } else {
            // A certificate needs issuer, subject and both dates, with the current time inside the
            // inclusive window.
            flag = (null != cert.getIssuer())
                && (null != cert.getSubject())
                && (null != cert.getNotAfter())
                && (null != cert.getNotBefore())
                && (System.currentTimeMillis() >= 
                    cert.getNotBefore().getTime())
                && (System.currentTimeMillis() <= 
                    cert.getNotAfter().getTime());
            
            // 验证此证书是否由cacert的私钥签发
            if (flag) {
                // The item's PEM is checked for a signature by the CA's PEM.
                flag = CertiUtility.verifyCerificate(
                    caCert.getPemFile().getAbsolutePath(), 
                        new String[] { cert.getPemFile().getAbsolutePath() });
                
                if (!flag) {
                    cert.setIfValid(false);
                    // 与CA证书不匹配
                    cert.setErrorMessage(AcmErrorCodes.getErrorMsg(
                    		60275));
                    // This returns early so that the mismatch message 60275 is not replaced by the
                    // type-specific message below.
                    return;
                }
            }
        }
        // 是否有效
        cert.setIfValid(flag);
        if (!cert.getIfValid()) {
            String result;
            // This point is reached with flag false only when a field is missing or the time is
            // outside the window; the message depends on the type, 1→60269, 2→60270, 5→60271,
            // 6→60276, and any other type→60272.
            switch (cert.getType()) {
                case 1 :
                	result = AcmErrorCodes.getErrorMsg(60269);
                    break;
                case 2 :
                	result = AcmErrorCodes.getErrorMsg(60270);
                    break;
                case 5 :
                	result = AcmErrorCodes.getErrorMsg(60271);
                    break;
                case 6 :
                	result = AcmErrorCodes.getErrorMsg(60276);
                    break;
                default :
                    result = AcmErrorCodes.getErrorMsg(60272);
            }
            cert.setErrorMessage(result);
        }
    }
}
