/*
 * Loads X.509 certificates from files, renders one as indented text, and classifies certificates
 * as CA, server or client by their extended key usage. The file-based checks first parse the file
 * with getCertificateFromPemFile, which returns null on any failure. They then pass that result to
 * a certificate-level check, where a null certificate causes an exception that is caught and
 * turned into false. Every method is static and keeps no state.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.certiconfig.func.CertiUtility;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.List;

/**
 *  证书帮助类
 */
public class CertHelp
{
	private static final String BASIC_CONSTRAINTS_OID = "2.5.29.19";
	private static final String PEM_DELIMITER = "-----";
	private static final String BEGIN_CERT_MARKER = "BEGIN CERTIFICATE";
	private static final String END_CERT_MARKER = "END CERTIFICATE";

	/**
	 * 判断是否CA证书
	 * @param theCertFile 证书文件
	 * @return true表示CA证书，false表示非CA证书
	 */
	public static boolean isCA(File theCertFile)
	{
		return CertiUtility.isCA(theCertFile);
	}
	
	/**
	 * 格式化证书，生成证书字符串
	 * @param cert 证书
	 * @param result 证书信息内容
	 * @param indentStr 缩进符
	 */
	public static void formatX509Certificate(X509Certificate cert, StringBuffer result, String indentStr)
	{
		// Each line is prefixed with indentStr so the block can sit inside a larger report; result
		// is appended to, never cleared.
		result.append(indentStr + "Certificate:\n");
		result.append(indentStr + "  Data:\n");
		result.append(indentStr + "    Version: " + cert.getVersion() + "\n");
		result.append(indentStr + "    Serial Number: " + cert.getSerialNumber() + "\n");
		result.append(indentStr + "    Signature Algorithm: " + cert.getSigAlgName() + "\n");
		result.append(indentStr + "    Issuer: " + cert.getIssuerX500Principal() + "\n");
		result.append(indentStr + "    Validity:\n");
		result.append(indentStr + "      Not Before: " + cert.getNotBefore() + " \n");
		result.append(indentStr + "      Not After: " + cert.getNotAfter() + " \n");
		result.append(indentStr + "    Subject: " + cert.getSubjectX500Principal() + "\n");
		result.append(indentStr + "    Extensions: \n");
		result.append(indentStr + "      X509v3 Basic Constraints:\n");
		// getBasicConstraints returns -1 for a non-CA certificate. Otherwise it returns the path
		// length limit, or Integer.MAX_VALUE when there is no limit.
		int pathlen = cert.getBasicConstraints();
		if (pathlen != -1)
		{
			result.append(indentStr + "        CA: TRUE, pathLen: " + pathlen + "\n");
		}
		else
		{
			result.append(indentStr + "        CA: FALSE\n");
		}
		List<String> extendedKeyUsageList = null;
		// A parse failure is swallowed and treated as having no extension, so only the Extended
		// Key Usage line is left out.
		try
		{
			extendedKeyUsageList = cert.getExtendedKeyUsage();
		}
		catch (CertificateParsingException ex)
		{
		}
		if (extendedKeyUsageList != null)
		{
			// The OIDs go on one line, each preceded by a space; for example, two purposes give
			// "Extended Key Usage: A B".
			result.append(indentStr + "      Extended Key Usage:");
			Iterator<String> extendedKeyUsageItr = extendedKeyUsageList.iterator();
			while (extendedKeyUsageItr.hasNext())
			{
				result.append(" ");
				String extendedKeyUsage = extendedKeyUsageItr.next();
				result.append(extendedKeyUsage);
			}
			result.append("\n");
		}
	}

	/**
	 * 判断是否windows服务器证书
	 * @param cert 证书
	 * @return true表示是windows服务器证书，false表示是其他类证书
	 */
	public static final boolean isWindowsServerCert(X509Certificate cert)
	{
		// Version 1 and 2 certificates cannot carry extensions, so they are accepted without any
		// usage check.
		if (cert.getVersion() < 3)
		{
			return true;
		}
		try
		{
			List<String> extendedKeyUsageList = cert.getExtendedKeyUsage();
			// A certificate with no extended key usage extension is rejected.
			if (extendedKeyUsageList != null)
			{
				Iterator<String> extendedKeyUsageItr = extendedKeyUsageList.iterator();
				while (extendedKeyUsageItr.hasNext())
				{
					String extendedKeyUsage = extendedKeyUsageItr.next();
					// Only this exact OID string counts. Other usages are ignored, and if none
					// matches the method falls through to false.
					if ("1.3.6.1.5.5.7.3.1".equals(extendedKeyUsage))
					{
						return true;
					}
				}
			}
			else
			{
				return false;
			}
		}
		catch (CertificateParsingException ex)
		{
			return false;
		}
		catch (Exception ex)
		{
			return false;
		}
		return false;
	}
	
	/**
	 * 判断是否windows服务器证书
	 * @param file 证书文件
	 * @return true表示是windows服务器证书，false表示是其他类证书
	 */
	public static final boolean isWindowsServerCert(File file)
	{
		boolean result = false;
		try
		{
			X509Certificate cert = getCertificateFromPemFile(file);
			// A null certificate from a failed parse makes isWindowsServerCert throw, which lands
			// in the catch below and yields false.
			result = isWindowsServerCert(cert) ? true : false;
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.err);
			return false;
		}
		
		return result;
	}
	
	/**
	 * 判断是否windows客户端证书
	 * @param file 证书文件
	 * @return true表示是windows客户端证书，false表示是其他类证书
	 */
	public static final boolean isWindowsClientCert(File file)
	{
		boolean result = false;
		try
		{
			X509Certificate cert = getCertificateFromPemFile(file);
			// Follows the same flow as isWindowsServerCert(File), but checks the client usage OID
			// through isWindowsClientCert2.
			result = isWindowsClientCert2(cert) ? true: false;
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.err);
			return false;
		}
		
		return result;
	}
	
	/**
	 * 判断是否windows客户端证书
	 * @param cert 证书
	 * @return true表示是windows客户端证书，false表示是其他类证书
	 */
	private static final boolean isWindowsClientCert2(X509Certificate cert)
	{
		// Mirrors isWindowsServerCert(X509Certificate) except for the OID it matches.
		if (cert.getVersion() < 3)
		{
			return true;
		}
		try
		{
			List<String> extendedKeyUsageList = cert.getExtendedKeyUsage();
			if (extendedKeyUsageList != null)
			{
				Iterator<String> extendedKeyUsageItr = extendedKeyUsageList.iterator();
				while (extendedKeyUsageItr.hasNext())
				{
					String extendedKeyUsage = extendedKeyUsageItr.next();
					if ("1.3.6.1.5.5.7.3.2".equals(extendedKeyUsage))
					{
						return true;
					}
				}
			}
			else
			{
				return false;
			}
		}
		catch (CertificateParsingException ex)
		{
			return false;
		}
		catch (Exception ex)
		{
			return false;
		}
		return false;
	}
	
	public static X509Certificate getCertificateFromPemFile(File certFile)
	{
		X509Certificate result = null;
		BufferedReader resourceReader = null;
		String currentLine = null;
		StringBuilder sb = new StringBuilder();
		boolean readCertContent = false;
		InputStream bis = null;
		try
		{
			resourceReader = new BufferedReader(new FileReader(certFile));
			while ((currentLine = resourceReader.readLine()) != null)
			{
				// Only lines that both start and end with five dashes act as markers. Any other
				// line is body text, kept only once the BEGIN marker has been seen.
				if (currentLine.startsWith(PEM_DELIMITER)
					&& currentLine.endsWith(PEM_DELIMITER))
				{
					if (!readCertContent)
					{
						// indexOf must be above 0, which holds because the line starts with the
						// dashes: "-----BEGIN CERTIFICATE-----" upper-cased finds the marker at 5.
						// Lower-case markers match as well.
						if (currentLine.toUpperCase().indexOf(
							BEGIN_CERT_MARKER) > 0)
						{
							readCertContent = true;
							sb.append(currentLine + "\n");
						}
						continue;
					}
					else if (currentLine.toUpperCase().indexOf(END_CERT_MARKER) > 0)
					{
						sb.append(currentLine);
						break;
					}
				}
				else
				{
					if (readCertContent)
					{
						sb.append(currentLine + "\n");
					}
				}
			}
			System.out.println(sb.toString());
			// If no BEGIN marker was found, the buffer is empty, generateCertificate throws, and
			// the method returns null.
			bis = new ByteArrayInputStream(sb.toString().getBytes());
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			result = (X509Certificate) certFactory.generateCertificate(bis);
		}
		catch (Exception ex)
		{
			// Failures are printed, not rethrown, so callers must handle a null result.
			ex.printStackTrace(System.err);
		}
		finally
		{
			try
			{
				if (resourceReader != null)
				{
					resourceReader.close();
				}
				if (bis != null)
				{
					bis.close();
					bis = null;
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace(System.err);
			}
		}
		return result;
	}
	
	public static X509Certificate getCertificateFromFile(File certFile)
	{
		InputStream bis = null;
		X509Certificate cert = null;
		try
		{
			bis = new FileInputStream(certFile);
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			// The X.509 factory accepts both DER and Base64-encoded input here, without the line
			// filtering done for PEM files.
			cert = (X509Certificate) certFactory.generateCertificate(bis);
		}
		catch (Exception ex)
		{
			ex.printStackTrace(System.err);
		}
		finally
		{
			try
			{
				bis.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace(System.err);
			}
		}
		return cert;
	}

	public static X509Certificate getCertificateFromFile(String certFilePath)
	{
		return getCertificateFromFile(new File(certFilePath));
	}

	public static void main(String args[])
	{
	}
}
