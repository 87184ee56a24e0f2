/*
 * Trusts a server's certificate chain only if it validates against the single X.509 certificate
 * given to the constructor as text. checkServerTrusted parses that text on each call, builds a
 * simple JDK validator with it as the only trusted certificate and lets the validator decide.
 * LdapSSLSocketFactory in this package creates one instance per connection from the certificate
 * text its thread set.
 */
package com.h3c.imc.acm.ldap.mng;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;

import javax.net.ssl.X509TrustManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import sun.security.validator.Validator;

public class LdapX509TrustManager implements X509TrustManager {
    
    private Log log = LogFactory.getLog(LdapX509TrustManager.class);
    
    public LdapX509TrustManager(String certContent){
        this.certContent = certContent;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    private String certContent = "";

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Empty or null chains and auth types are rejected with IllegalArgumentException before
        // any parsing.
        if (chain == null || chain.length == 0) {
            throw new IllegalArgumentException(
                    "null or zero-length certificate chain");
        }
        if (authType == null || authType.length() == 0) {
            throw new IllegalArgumentException(
                    "null or zero-length authentication type");
        }
        Collection<X509Certificate> trustedCerts = new ArrayList<X509Certificate>();

        X509Certificate ca = null;
        ByteArrayInputStream bais = null;
        try {
            // The text is turned into bytes in the platform default charset and parsed by
            // CertificateFactory; on a parse error the error is logged and the trusted set passed
            // to the validator stays empty.
            bais = new ByteArrayInputStream(certContent.getBytes());
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ca = (X509Certificate) cf.generateCertificate(bais);
        } catch (Exception e) {
            log.error("", e);
        } finally{
            try{
                if(bais != null){
                    bais.close();
                }
            }catch(Exception e){
                log.error("", e);
            }
        }
        if (ca != null) {
            trustedCerts.add(ca);
        }
        // construct the validator with the
        // trusted certificates.
        Validator validator = Validator.
                getInstance(Validator.TYPE_SIMPLE,
                Validator.VAR_TLS_SERVER,
                trustedCerts);

        // validate throws CertificateException when the chain does not check out against the
        // trusted set; on success the last element of the returned chain is logged at debug level.
        X509Certificate[] trusted = validateWith(validator, chain, authType);
        if (log.isDebugEnabled()) {
            log.debug("Found trusted certificate:");
            log.debug(trusted[trusted.length - 1]);
        }
    }

    private static X509Certificate[] validateWith(Validator validator,
            X509Certificate[] chain, String authType) throws CertificateException {
        return validator.validate(chain, null, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

}
