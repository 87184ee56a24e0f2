package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.acm.entity.Certificate;
import com.h3c.imc.common.StringManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CertiUtility {

	private static final String PEM_DELIMITER = "-----";

	private static final String PEM_BEGIN_MARKER = "BEGIN CERTIFICATE";

	private static final String PEM_END_MARKER = "END CERTIFICATE";
	private static final StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	private static Log logger = LogFactory.getLog(CertiUtility.class);

	/**
	 * 存放应答码与对应的提示信息
	 */
	public static final Map<Integer, String> ERROR_MAP = new HashMap<Integer, String>();

	/**
	 * 将CertiCa转换为map
	 */
	public static Map convertCertiCaToMap(CertiCa ca) {

		Map map = new HashMap();
		String crlUri = ca.getCrlUri();
		Integer crlBegin = ca.getCrlBegin();
		Integer crlInterval = ca.getCrlInterval();
		map.put("type", ca.getCrlType());
		map.put("interval", crlInterval);
		map.put("time", crlBegin);
		map.put("caId", ca.getId());
		map.put("Issuser", ca.getCertiIssuser());
		map.put("subject", ca.getCertiSubject());
		map.put("url", crlUri);

		return map;
	}

	static {

		ERROR_MAP.put(60205, stringManager.getString("errorCode.60205"));
		ERROR_MAP.put(60225, stringManager.getString("acm.info.code.60225"));
		ERROR_MAP.put(60226, stringManager.getString("acm.info.code.60226"));
		ERROR_MAP.put(60227, stringManager.getString("acm.info.code.60227"));
		ERROR_MAP.put(60228, stringManager.getString("acm.info.code.60228"));
		ERROR_MAP.put(60229, stringManager.getString("acm.info.code.60229"));
		ERROR_MAP.put(60230, stringManager.getString("acm.info.code.60230"));
		ERROR_MAP.put(60231, stringManager.getString("acm.info.code.60231"));
		ERROR_MAP.put(60232, stringManager.getString("acm.info.code.60232"));
		ERROR_MAP.put(60233, stringManager.getString("acm.info.code.60233"));
		ERROR_MAP.put(60234, stringManager.getString("acm.info.code.60234"));
		ERROR_MAP.put(60235, stringManager.getString("acm.info.code.60235"));
		ERROR_MAP.put(60236, stringManager.getString("acm.info.code.60236"));
		ERROR_MAP.put(60237, stringManager.getString("acm.info.code.60237"));
		ERROR_MAP.put(60239, stringManager.getString("acm.info.code.60238"));

		ERROR_MAP.put(60267, AcmErrorCodes.getErrorMsg(60267));

		ERROR_MAP.put(200, stringManager.getString("acm.info.code.200"));
		ERROR_MAP.put(201, stringManager.getString("acm.info.code.201"));
		ERROR_MAP.put(401, stringManager.getString("acm.info.code.401"));
		ERROR_MAP.put(501, stringManager.getString("acm.info.code.501"));
		ERROR_MAP.put(1000, stringManager.getString("acm.info.code.1000"));
		ERROR_MAP.put(1001, stringManager.getString("acm.info.code.1001"));
		ERROR_MAP.put(1002, stringManager.getString("acm.info.code.1002"));
		ERROR_MAP.put(404, stringManager.getString("acm.info.code.404"));
		ERROR_MAP.put(2000, stringManager.getString("acm.info.code.2000"));

	}

	public static String getResultInfo(Integer errCode) {
		String errInfo = ERROR_MAP.get(errCode);

		if (errInfo == null || errInfo.trim().equals("")) {
			errInfo = stringManager.getString("acm.not.cert");
		}

		return errInfo;
	}

	/**
	 * 判断证书是否为CA证书
	 */
	public static boolean isCA(File file) {
		if (file == null || !file.exists() || !file.isFile()) {
			return false;
		}
		try {
			String absolutePath = file.getAbsolutePath();
			return verifyCerificate(absolutePath, new String[] { absolutePath });
		} catch (Throwable t) {
			logger.error("", t);
		}
		return false;
	}

	/**
	 * 将PEM格式的公钥证书文件读取为<code>X509Certificate</code>对象
	 */
	public static X509Certificate getCertificateFromPemFile(File file) {

		X509Certificate cert = null;
		BufferedReader certReader = null;
		StringBuilder certContent = new StringBuilder();
		ByteArrayInputStream certStream = null;
		boolean isCertContent = false;

		try {

			certReader = new BufferedReader(new FileReader(file));
			String line = null;
			while ((line = certReader.readLine()) != null) {

				if (line.startsWith(PEM_DELIMITER)
						&& line.endsWith(PEM_DELIMITER)) {

					if (!isCertContent) {
						int index = line.toUpperCase().indexOf(PEM_BEGIN_MARKER);
						if (index > 0) {
							isCertContent = true;
							certContent.append(line + "\n");
						}
					} else {

						int index = line.toUpperCase().indexOf(PEM_END_MARKER);
						if (index > 0) {

							certContent.append(line);
							break;
						}
					}
				} else if (isCertContent) {
					certContent.append(line + "\n");
				}
			}

			certStream = new ByteArrayInputStream(
					certContent.toString().getBytes());
			CertificateFactory cf = CertificateFactory
					.getInstance("X.509");
			cert = (X509Certificate) cf
					.generateCertificate(certStream);
		} catch (CertificateException ce) {

			logger.info("prepare to obtain cert info by openssl.");
			cert = readCertInfoWithOpenssl(file);
			logger.info("finish obtaining cert info by openssl.");
			if (cert == null) {
				logger.error("", ce);
				throw new AcmException(60230,
						stringManager.getString("acm.info.code.60230"));
			}
		} catch (Exception je) {
			logger.info("prepare to obtain cert info with openssl.");
			cert = readCertInfoWithOpenssl(file);
			logger.info("finish obtaining cert info with openssl.");
			if (cert == null) {
				logger.error("", je);
				throw new AcmException(60225,
						stringManager.getString("acm.info.code.60225"));
			}
		}

		finally {

			try {
				if (certReader != null) {
					certReader.close();
				}

				if (certStream != null) {
					certStream.close();
				}

			} catch (Exception ie) {
				logger.error("", ie);
			}
		}
		return cert;
	}

	private static final String SERIAL_NUMBER_PATTERN = "(\\x20)*Serial Number(\\x20)*:(.)*";
	private static final String SUBJECT_PATTERN = "(\\x20)*Subject(\\x20)*:(.)*";
	private static final String NOT_BEFORE_PATTERN = "(\\x20)*Not Before(\\x20)*:(.)*";
	private static final String NOT_AFTER_PATTERN = "(\\x20)*Not After(\\x20)*:(.)*";
	private static final String ISSUER_PATTERN = "(\\x20)*Issuer(\\x20)*:(.)*";
	private static final String VERSION_PATTERN = "(\\x20)*Version(\\x20)*:(.)*";

	/**
	 * 通过openssl命令解析证书信息，失败时返回null
	 */
	private static AcmX509Certificate readCertInfoWithOpenssl(File file) {

		String osName = System.getProperty("os.name");
		String fileSeparator = System.getProperty("file.separator");

		String absolutePath = file.getAbsolutePath();
		String certPath = CertConstant.certPath;
		String cmdString;
		if ("Solaris".equalsIgnoreCase(osName)
				|| "Linux".equalsIgnoreCase(osName)
				|| "HP-UX".equalsIgnoreCase(osName)
				|| "SunOS".equalsIgnoreCase(osName)) {

			cmdString = certPath + fileSeparator + "openssl x509 -text -noout -in "
					+ absolutePath;
		} else {
			cmdString = "\"" + certPath + fileSeparator + "openssl\" x509 -text -noout -in "
					+ "\"" + absolutePath + "\" ";
		}

		Process proc = null;
		boolean success = true;
		AcmX509Certificate cert = new AcmX509Certificate();
		try {

			proc = Runtime.getRuntime().exec(cmdString, null, new File(certPath));

			BufferedReader in = new BufferedReader(new InputStreamReader(proc
					.getInputStream()));
			String line = null;
			Pattern p = null;
			while ((line = in.readLine()) != null) {

				logger.info(line);

				p = Pattern.compile(SERIAL_NUMBER_PATTERN);
				if (p.matcher(line).matches()) {
					cert.setSerialNumber(new BigInteger(line.substring(
							line.indexOf(":") + 1, line.indexOf("(")).trim()));
					continue;
				}

				p = Pattern.compile(SUBJECT_PATTERN);
				if (p.matcher(line).matches()) {
					cert.setSubject(line.substring(line.indexOf(":") + 1)
							.trim());
					continue;
				}

				p = Pattern.compile(NOT_BEFORE_PATTERN);
				if (p.matcher(line).matches()) {
					cert.setNotBefore(new Date(line
							.substring(line.indexOf(":") + 1).trim()));
					continue;
				}

				p = Pattern.compile(NOT_AFTER_PATTERN);
				if (p.matcher(line).matches()) {
					cert.setNotAfter(new Date(line
							.substring(line.indexOf(":") + 1).trim()));
					continue;
				}

				p = Pattern.compile(ISSUER_PATTERN);
				if (p.matcher(line).matches()) {
					cert.setIssuer(line.substring(line.indexOf(":") + 1)
							.trim());
					continue;
				}

				p = Pattern.compile(VERSION_PATTERN);
				if (p.matcher(line).matches()) {
					cert.setVersion(Integer.valueOf(line.substring(
							line.indexOf(":") + 1, line.indexOf("("))
							.trim()));
					continue;
				}
			}

			logger.info(cert.toString());

		} catch (Exception e) {
			logger.error("", e);
			success = false;

			try {
				if (proc != null) {
					proc.destroy();
				}
			} catch (Exception e1) {
				logger.error("", e1);
			}
		}
		logger.info(success ? "obtain cert info success."
				: "obtain cert info failed.");
		return success ? cert : null;
	}

	/**
	 * 验证证书链，传递参数时，将权威机构的证书文件全路径放在第一位，
	 * 需要验证的证书或证书链放在第二位
	 */
	public static boolean verifyCerificate(String caPath, String[] filePaths) {
		StringBuilder verifyVCertiKeyCmd = new StringBuilder();
		verifyVCertiKeyCmd.append(getOpensslTool()).append("verify -CAfile ")
				.append(confirmQuotes()).append(caPath)
				.append(confirmQuotes());
		for (String file : filePaths) {
			verifyVCertiKeyCmd.append(" ").append(confirmQuotes()).append(file)
					.append(confirmQuotes());
		}
		String strLog = verifyVCertiKeyCmd.toString();
		logger.info(strLog);

		Process process = null;
		boolean success = false;
		try {
			process = Runtime.getRuntime().exec(strLog, null,
					new File(CertConstant.certPath));

			BufferedReader errReader = new BufferedReader(
					new InputStreamReader(process.getErrorStream()));
			String line = null;
			while ((line = errReader.readLine()) != null) {

				logger.info(line);
				if (!StringUtils.isBlank(line)) {
					return false;
				}
			}

			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			List<String> messages = new ArrayList<String>();
			while ((line = in.readLine()) != null) {
				logger.info(line);
				if (!StringUtils.isBlank(line)) {
					messages.add(line);
				}
			}

			if (filePaths.length != messages.size()) {
				return false;
			} else {
				String avaiableSign = null;
				for (int i = 0; i < filePaths.length; i++) {
					avaiableSign = filePaths[i] + ": OK";
					if (!avaiableSign.equalsIgnoreCase(messages.get(i))) {
						return false;
					} else {
						success = true;
					}
				}
			}
		} catch (IOException e) {
			logger.error(e, e);
			success = false;
		} finally {
			try {
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
				logger.info(e);
				if (logger.isDebugEnabled()) {
					logger.error(e, e);
				}
			}
		}
		return success;

	}

	/**
	 * 验证用户保护口令是否正确
	 */
	public static boolean verifyProtectedPwd(String keyPath, String pwd) {
		StringBuilder verifyPwdCmd = new StringBuilder();

		verifyPwdCmd.append(getOpensslTool()).append("pkcs8 -topk8 -in ")
				.append(confirmQuotes()).append(keyPath)
				.append(confirmQuotes()).append(" -passin pass:");

		if (pwd != null && pwd.length() > 0)
			verifyPwdCmd.append(pwd);

		verifyPwdCmd.append(" -nocrypt -out tmpfile_tmp.u9u");

		String strLog = verifyPwdCmd.toString();
		// 日志中不输出口令
		logger.info(pwd != null && pwd.length() > 0
				? strLog.replace("pass:" + pwd, "pass:******") : strLog);

		String[] verifyPwdArgs = new String[] {
				CertConstant.certPath + System.getProperty("file.separator")
						+ "openssl", "pkcs8", "-topk8", "-in", keyPath,
				"-passin", "pass:" + (pwd != null ? pwd : ""), "-nocrypt",
				"-out", "tmpfile_tmp.u9u" };

		Process process = null;
		try {
			process = Runtime.getRuntime().exec(verifyPwdArgs, null,
					new File(CertConstant.certPath));

			BufferedReader errReader = new BufferedReader(
					new InputStreamReader(process.getErrorStream()));
			String line = null;
			while ((line = errReader.readLine()) != null) {

				logger.info(line);
				if (!StringUtils.isBlank(line)) {
					return false;
				}
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			while ((line = in.readLine()) != null) {
				logger.info(line);
				if (!StringUtils.isBlank(line)) {
					return false;
				}
			}
		} catch (Exception e) {
			logger.error(e, e);
			return false;
		} finally {
			try {
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
				logger.info(e);
				if (logger.isDebugEnabled()) {
					logger.error(e, e);
				}
			}
		}
		return true;
	}

	/**
	 * 通过证书文件获取证书的相应信息
	 */
	public static AcmException getCertificateInfoFromFile(
			Certificate acmCertificate, int certType) {
		try {

			acmCertificate.setOriPemContentType(confirmPemContentBySimpleWay(acmCertificate.getFile()));

			if (acmCertificate.getOriPemContentType() != -1) {
				acmCertificate.setPemFile(acmCertificate.getFile());
			} else {
				CertRunTime certRun = new CertRunTime();
				File file = certRun.convertPem(acmCertificate.getFile(),
						acmCertificate,
						certType,
						acmCertificate.getPrivateKeyPassword() == null ? ""
								: acmCertificate.getPrivateKeyPassword(),
						CertConstant.certPath, 0);
				acmCertificate.setPemFile(file);
			}

			acmCertificate
					.setIfPriKeyFileOnly(acmCertificate.getOriPemContentType() == 2
							|| (acmCertificate.getOriPemContentType() == -1 && confirmPemContentBySimpleWay(acmCertificate
									.getPemFile()) == 2));

			if (!acmCertificate.isIfPriKeyFileOnly()) {
				X509Certificate cert = CertiUtility
						.getCertificateFromPemFile(acmCertificate.getPemFile());

				acmCertificate.setIssuer(cert.getIssuerX500Principal()
						.getName("RFC2253"));
				acmCertificate.setSubject(cert.getSubjectX500Principal()
						.getName("RFC2253"));
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(cert.getNotBefore());
				acmCertificate.setNotBefore(calendar.getTime());
				calendar.setTime(cert.getNotAfter());
				acmCertificate.setNotAfter(calendar.getTime());
			}
		} catch (AcmException e1) {
			logger.error(e1);
			if (logger.isDebugEnabled()) {
				logger.error(e1, e1);
			}
			return e1;
		} catch (Throwable t) {
			logger.error(t);
			if (logger.isDebugEnabled()) {
				logger.error(t, t);
			}
			return new AcmException(60225,
					stringManager.getString("acm.info.code.60225"));
		}

		return null;
	}

	public static String getOpensslTool() {

		String osName = System.getProperty("os.name");
		String fileSeparator = System.getProperty("file.separator");

		String opensslTool;
		if ("Solaris".equalsIgnoreCase(osName)
				|| "Linux".equalsIgnoreCase(osName)
				|| "HP-UX".equalsIgnoreCase(osName)
				|| "SunOS".equalsIgnoreCase(osName)) {

			opensslTool = CertConstant.certPath + fileSeparator
					+ "openssl ";
		} else {

			opensslTool = "\"" + CertConstant.certPath + fileSeparator
					+ "openssl\" ";
		}
		return opensslTool;
	}

	public static String confirmQuotes() {
		String osName = System.getProperty("os.name");

		String quotes = "";
		if (!"Solaris".equalsIgnoreCase(osName)
				&& !"Linux".equalsIgnoreCase(osName)
				&& !"HP-UX".equalsIgnoreCase(osName)
				&& !"SunOS".equalsIgnoreCase(osName)) {

			quotes = "\"";
		}
		return quotes;
	}

	/**
	 * 遇到第一个PEM分隔行时返回true，没有分隔行或读取失败时返回false
	 */
	public static boolean isCerificatePemForm(BufferedReader reader) {
		try {
			String line = reader.readLine();
			while (line != null) {
				String l = line.trim().toUpperCase();

				if (l.equals("-----BEGIN CERTIFICATE-----")) {
					return true;
				} else if (l.startsWith("-----")) {
					return true;
				}

				line = reader.readLine();
			}
		} catch (Exception e) {
			return false;
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
		return false;
	}

	/**
	 * 返回值：1 仅证书，2 仅私钥，3 证书和私钥，-1 无法识别
	 */
	public static int confirmPemContentBySimpleWay(File pemFile) {
		BufferedReader cipherTextReader = null;
		int pemContentType = -1;
		try {

			cipherTextReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(pemFile)));

			String beginPriKey = "-----BEGIN";
			String endPriKey = "PRIVATE KEY-----";
			String beginCert = "-----BEGIN CERTIFICATE-----";

			String line = null;
			boolean ifPublicCert = false;
			boolean ifPriKey = false;

			while ((line = cipherTextReader.readLine()) != null) {
				line = line.trim().toUpperCase();
				if (line.equals(beginCert)) {
					ifPublicCert = true;
					continue;
				}
				if (line.startsWith(beginPriKey) && line.endsWith(endPriKey)) {
					ifPriKey = true;
				}
			}
			if (ifPublicCert && ifPriKey) {
				pemContentType = 3;
			} else if (ifPublicCert) {
				pemContentType = 1;
			} else if (ifPriKey) {
				pemContentType = 2;
			}
		} catch (Exception e) {
			logger.error(e, e);
		} finally {
			try {
				if (cipherTextReader != null)
					cipherTextReader.close();
			} catch (Exception e) {
				logger.error(e, e);
			}
		}
		return pemContentType;
	}

	@SuppressWarnings("deprecation")
	public static final CheckCertFileResult checkCrl(InputStream crlInputStream,
			Map map) {
		CheckCertFileResult result = new CheckCertFileResult();
		String subject = (String) map.get("subject");

		try {
			CertificateFactory certFactory = CertificateFactory
					.getInstance("X.509");

			X509CRL crl = (X509CRL) certFactory.generateCRL(crlInputStream);
			if (crl.getVersion() != 2) {
				result.setErrCode(60231);

				return result;
			}

			String crlIssuser = crl.getIssuerX500Principal().getName(
					"RFC2253");
			String subjectCn = getCN(subject);
			String crlCn = getCN(crlIssuser);
			if ((subjectCn != null || crlCn == null)
					&& (subjectCn == null || crlCn == null || !subjectCn
							.equalsIgnoreCase(crlCn))) {

				result.setErrCode(60234);
				return result;
			}
			result.setSuccess(true);
			result.setCrl(crl);
		} catch (CertificateException e) {
			logger.error(null, e);
			result.setErrCode(60233);
			return result;
		} catch (CRLException e) {
			logger.error(null, e);
			result.setErrCode(60232);
			return result;
		}

		result.setErrCode(0);
		return result;
	}

	public static String getCN(String subject) {
		if (StringUtils.isNotBlank(subject)) {
			String[] array = subject.split(",");
			for (String s : array) {
				String[] keyValue = s.split("=");
				if (keyValue.length > 1
						&& keyValue[0].equalsIgnoreCase("CN")) {
					return keyValue[1];
				}
			}
		}
		return null;
	}

	/**
	 * 格式化时间
	 */
	public static final String formatCalendar(Calendar calendar, Boolean showTime) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int date = calendar.get(Calendar.DATE);
		StringBuffer tmp = new StringBuffer("").append(String.valueOf(year))
				.append("-").append(padToTwoDigits(month)).append("-")
				.append(padToTwoDigits(date));
		if (showTime) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			int second = calendar.get(Calendar.SECOND);
			tmp.append(" ").append(padToTwoDigits(hour)).append(":")
					.append(padToTwoDigits(minute)).append(":")
					.append(padToTwoDigits(second));
		}
		return tmp.toString();
	}

	private static String padToTwoDigits(int num) {
		if (num > 9) {
			return String.valueOf(num);
		} else {
			return new StringBuilder("0").append(String.valueOf(num))
					.toString();
		}
	}

	/**
	 * 检测文件大小是否合法
	 */
	public static boolean validFileSize(InputStream inputStream) {
		byte[] buff = new byte[1024];
		int impRelationNum = 0;
		try {
			int nRead;
			while (-1 != (nRead = inputStream.read(buff))) {
				impRelationNum += nRead;
			}

		} catch (IOException e) {
			return false;
		}

		return !(impRelationNum > 10485760L);
	}

	public static File saveCertiFile(List<CertiCa> cas) {
		File certiFile = null;
		BufferedWriter stream = null;
		StringBuilder sb = new StringBuilder(); 
		try {

			certiFile = File.createTempFile("cer_", ".tmp");

			stream = new BufferedWriter(new FileWriter(certiFile));
			long file_size = 0;
			for (CertiCa ca : cas) {
				file_size += ca.getCertiContent().length();

				stream.write(ca.getCertiContent());
				stream.write("\r\n");
				sb.append(ca.getCertiContent());  
				if (file_size > 10485760L) {
					certiFile = null;
					logger.error("the certificate file overflow MAX_SIZE.");
					break;
				}
			}
			logger.error("the certificate content is "+sb.toString());
		} catch (Exception e) {
			logger.error("",e);
		}
		 finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					logger.error(e);
					if (logger.isDebugEnabled()) {
						logger.error(e, e);
					}
				}
			}
		}

		return certiFile;
	}
	  
	public static File saveServerCertiFile(String serverCert){
		File certiFile = null;
		BufferedWriter stream = null;
		StringBuilder sb = new StringBuilder(); 
		try {

			certiFile = File.createTempFile("cer_", ".tmp");

			stream = new BufferedWriter(new FileWriter(certiFile));
			long file_size = 0;
		 
				file_size = serverCert.length();

				stream.write(serverCert);
				stream.write("\r\n");
				sb.append(serverCert);  
				if (file_size > 10485760L) {
					certiFile = null;
					logger.error("the certificate file overflow MAX_SIZE.");
					
				}
			 
			logger.error("the certificate content is "+sb.toString());
		} catch (Exception e) {
			logger.error("",e);
		}
		 finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					logger.error(e);
					if (logger.isDebugEnabled()) {
						logger.error(e, e);
					}
				}
			}
		}

		return certiFile;
	}

	public static File saveCertiFile(InputStream inputStream) {

		byte[] buff = new byte[10240];
		BufferedOutputStream bufferedOutputStream = null;
		File file = null;
		try {
			file = File.createTempFile("cer_", ".tmp");
			bufferedOutputStream = new BufferedOutputStream(
					new FileOutputStream(file));
			int nRead;
			long file_size = 0;
			StringBuilder sb = new StringBuilder();
			while (-1 != (nRead = inputStream.read(buff))) {
				bufferedOutputStream.write(buff, 0, nRead);
				sb.append(new String(buff)); 
				file_size += nRead;
				if (file_size > 10485760L) {
					file = null;
					logger.error("the certificate file overflow MAX_SIZE.");
					break;
				}
			}
			logger.error("the certificate content is "+sb.toString());
		} catch (Exception e) {
			logger.error(e);
			if (logger.isDebugEnabled()) {
				logger.error(e, e);
			}
			file = null;
		} finally {
			if (bufferedOutputStream != null) {
				try {
					bufferedOutputStream.close();
				} catch (IOException e) {
					logger.error(e);
					if (logger.isDebugEnabled()) {
						logger.error(e, e);
					}
				}
			}
		}
		return file;
	}

}
