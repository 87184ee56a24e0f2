/*
 * Carries the basic fields of a parsed certificate (version, serial number, issuer, subject and
 * validity dates) in an X509Certificate subtype so it can be passed wherever that type is
 * expected. Issuer and subject are plain strings with their own getters and setters. The standard
 * principal, key, signature, encoding and extension accessors return null, checkValidity and
 * verify do nothing, and toString prints the stored fields.
 */
package com.h3c.imc.acm.certiconfig.func;

import java.math.BigInteger;
import java.security.Principal;
import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Set;

/**
 * 证书解析结果的简单载体，只保存基本字段，其余方法为空实现
 */
public class AcmX509Certificate extends X509Certificate {

	/**
	 * Defaults that hold until a setter runs: serial 1, empty issuer and subject, both dates set
	 * to the moment of construction, and version 3.
	 */
	private BigInteger serialNumber = BigInteger.ONE;
	private String subject = "";
	private Date notBefore = new Date();
	private Date notAfter = new Date();
	private String issuer = "";
	private int version = 3;

	@Override
	public void checkValidity() {
	}

	@Override
	public void checkValidity(Date date) {
	}

	@Override
	public int getBasicConstraints() {
		// Under the X509Certificate contract, 0 means a CA with path length zero, not the -1 used
		// for a non-CA certificate.
		return 0;
	}

	/**
	 * Returns issuer as a plain String, separate from getIssuerDN, which returns null.
	 */
	public String getIssuer() {
		return issuer;
	}

	@Override
	public Principal getIssuerDN() {
		return null;
	}

	@Override
	public boolean[] getIssuerUniqueID() {
		return null;
	}

	@Override
	public boolean[] getKeyUsage() {
		return null;
	}

	@Override
	public Date getNotAfter() {
		// Returns the stored Date object itself, so a caller that mutates it changes this
		// certificate's notAfter as well.
		return notAfter;
	}

	@Override
	public Date getNotBefore() {
		return notBefore;
	}

	@Override
	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	@Override
	public String getSigAlgName() {
		return null;
	}

	@Override
	public String getSigAlgOID() {
		return null;
	}

	@Override
	public byte[] getSigAlgParams() {
		return null;
	}

	@Override
	public byte[] getSignature() {
		return null;
	}

	@Override
	public Principal getSubjectDN() {
		return null;
	}

	public String getSubject() {
		return subject;
	}

	@Override
	public boolean[] getSubjectUniqueID() {
		return null;
	}

	@Override
	public byte[] getTBSCertificate() {
		return null;
	}

	@Override
	public int getVersion() {
		// Whatever setVersion stored, or 3 if it was never set; no range check is applied.
		return version;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public void setNotAfter(Date notAfter) {
		this.notAfter = notAfter;
	}

	public void setNotBefore(Date notBefore) {
		this.notBefore = notBefore;
	}

	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = serialNumber;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Writes a header line and then one name = value line per field, each ending in CRLF. The
		// dates print through Date.toString in the default time zone.
		StringBuilder sb = new StringBuilder();
		sb.append("cert parse result:");
		sb.append("\r\n");
		sb.append("version" + " = " + version);
		sb.append("\r\n");
		sb.append("issuer" + " = " + issuer);
		sb.append("\r\n");
		sb.append("notBefore" + " = " + notBefore);
		sb.append("\r\n");
		sb.append("notAfter" + " = " + notAfter);
		sb.append("\r\n");
		sb.append("serial" + " = " + serialNumber);
		sb.append("\r\n");
		sb.append("subject" + " = " + subject);
		sb.append("\r\n");
		return sb.toString();

	}

	@Override
	public byte[] getEncoded() {
		return null;
	}

	@Override
	public PublicKey getPublicKey() {
		return null;
	}

	/**
	 * Has an empty body, so neither verify overload ever throws a signature or key exception, and
	 * no signature is checked.
	 */
	@Override
	public void verify(PublicKey key) {
	}

	@Override
	public void verify(PublicKey key, String sigProvider) {

	}

	@Override
	public Set<String> getCriticalExtensionOIDs() {
		return null;
	}

	@Override
	public byte[] getExtensionValue(String oid) {
		return null;
	}

	@Override
	public Set<String> getNonCriticalExtensionOIDs() {
		return null;
	}

	@Override
	public boolean hasUnsupportedCriticalExtension() {
		// Returns false, which agrees with getCriticalExtensionOIDs returning null instead of a
		// set of extension ids.
		return false;
	}

}
