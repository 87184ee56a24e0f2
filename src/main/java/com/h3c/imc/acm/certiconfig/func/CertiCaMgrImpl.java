/*
 * Manages CA root certificates: it stores, reads and deletes them through a DAO, turns an uploaded
 * certificate stream into issuer, subject, serial number and PEM text, and records the outcome of
 * CRL updates. parseCertRoot copies the upload to a temp file and rejects anything over 10 MB. It
 * hands the file to CertRunTime.convertPem for PEM conversion, then reads the PEM text and parses
 * the certificate from it. updateCrl saves the CA as in progress, stores the revoked serials
 * through the CRL manager, then saves the final status, date and result with addCertiCa.
 * addCertiCa updates a CA whose id is already stored and otherwise inserts it after a duplicate
 * check.
 */
package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.certiconfig.dao.CertiCaDao;
import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;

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
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CertiCaMgrImpl implements CertiCaMgr {

	private CertiCaDao certiCaDao = null;

	private CertiCrlMgr certiCrlMgr = null;

	private ParameterDao parameterDao; // 用于更新系参

	private Log logger = LogFactory.getLog(CertiCaMgrImpl.class);

	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * Passes saveCaNot as true, so the result, type and failure reason are recorded as well as the
	 * status and date.
	 */
	public void updateCrl(CheckCertFileResult checkCrlFileResult, Long id){
		updateCrl(checkCrlFileResult, id, true);
	}
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.h3c.imc.acm.certiconfig.func.CertiCaMgr#updateCrl(com.h3c.imc.acm
	 * .certiconfig.func.CheckCertFileResult, java.lang.Long, boolean)
	 */
	public void updateCrl(CheckCertFileResult checkCrlFileResult, Long id,boolean saveCaNot) {
		// The id must name a stored CA, because vo is dereferenced on the very next line.
		CertiCa vo = readByCaId(id);
		// Kept so that a failed check restores the previous CRL date instead of stamping a new
		// one.
		Date beforeDate = vo.getCrlDate();
		if (checkCrlFileResult.isSuccess()) {
			// 更新数据
			java.security.cert.X509CRL crl = checkCrlFileResult.getCrl();
			
            // The in-progress status is saved before the revoked serials are stored, and vo is
            // reread so the later changes apply to the stored copy.
            vo.setCrlStatus(CertConstant.CRL_STATUS_DOING);
            addCertiCa(vo);
            vo = this.readByCaId(id);
			// 吊销证书序列号
			certiCrlMgr.addCrl((Set) crl.getRevokedCertificates(), id);
			vo.setCrlDate(Calendar.getInstance().getTime());// 每次更新都需要更新时间
			if(saveCaNot){
				vo.setCrlResult(CertConstant.CRL_UPDATE_SUCCESS);
				// A type of HTTP stays HTTP, and any other type, manual and LDAP included, is
				// saved as HTTPS; getCrlType must not be null because intValue is called on it.
				if((vo.getCrlType().intValue()==CertiCaMgr.TYPE_CRL_UPDATE_HTTP)){
					vo.setCrlType(CertiCaMgr.TYPE_CRL_UPDATE_HTTP);	
				}else{
					vo.setCrlType(CertiCaMgr.TYPE_CRL_UPDATE_HTTPS);
				}
				// On success the fail reason is set to 200, not cleared.
				vo.setCrlFailReason(200);
			}

		} else {
			vo.setCrlDate(beforeDate);
			if(saveCaNot){
				vo.setCrlResult(CertConstant.CRL_UPDATE_FAILURE);
				if((vo.getCrlType().intValue()==CertiCaMgr.TYPE_CRL_UPDATE_HTTP)){
					vo.setCrlType(CertiCaMgr.TYPE_CRL_UPDATE_HTTP);	
				}else{
					vo.setCrlType(CertiCaMgr.TYPE_CRL_UPDATE_HTTPS);
				}
				// The failure code comes from the check result, so callers must set it before
				// passing a failed result.
				vo.setCrlFailReason(checkCrlFileResult.getErrCode());
			}

		}
		// 将状态设置为完成
		vo.setCrlStatus(CertConstant.CRL_STATUS_FINISH);
		// The second save writes the finished status together with the date and result; the id
		// exists, so addCertiCa takes its update path.
		this
				.addCertiCa(vo);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.h3c.imc.acm.certiconfig.func.CertiCaMgr#addCertiCa(com.h3c.imc.acm
	 * .entity.CertiCa)
	 */
	public void addCertiCa(CertiCa vo) {
		CertiCa tempCa = null;
		// A null id skips the lookup and always goes to the create branch.
		if (vo.getId() != null) {
			tempCa = certiCaDao.readByCaId(vo.getId());
		}
		if (tempCa != null) { // update
			certiCaDao.update(vo);
		} else { // create
			// A stored CA with the same serial number, issuer, subject and type counts as a
			// duplicate and raises AcmException 60280 instead of an insert.
			if (certiCaDao.checkRootCert(vo.getSerialNumber(), vo
					.getCertiIssuser(), vo.getCertiSubject(), vo.getCertiType()))
				throw new AcmException(60280);
			certiCaDao.insert(vo);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.h3c.imc.acm.certiconfig.func.CertiCaMgr#parseCertRoot(com.h3c.imc.
	 * acm.entity.CertiCa)
	 */
	public CheckCertFileResult parseCertRoot(CertiCa certiCa) {
		CheckCertFileResult checkCertFileResult = new CheckCertFileResult();
		// Parse Certificate
		CertRunTime certRunTime = new CertRunTime();
		final int bufSize = 10 * 1024;
		byte[] buffer = new byte[bufSize];
		File tempFile = null;
		File outputFile = null;
		int len = 0;
		int fileSize = 0;
		BufferedOutputStream outputStream = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			// Created in the default temp folder with the prefix caCer_ and the suffix .dat.
			tempFile = File.createTempFile("caCer_", ".dat");
			outputStream = new BufferedOutputStream(
					new FileOutputStream(tempFile));
			InputStream is = certiCa.getIns();
			while (-1 != (len = is.read(buffer))) {
				outputStream.write(buffer, 0, len);
				md5.update(buffer, 0, len);
				fileSize += len;
			}
			// Closed here so every buffered byte reaches the file before convertPem reads it.
			outputStream.close();
		} catch (NoSuchAlgorithmException e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60225);
			logger.error("", e);
			return checkCertFileResult;
		} catch (IOException e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60225);
			logger.error("", e);
			return checkCertFileResult;
		} finally {
			try {
				if (outputStream != null)
					outputStream.close();
			} catch (IOException e) {
				logger.error("", e);
			}
		}
		// 10 MB limit
		if (fileSize > 10485760L) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60205);
			return checkCertFileResult;
		}
		try {
			// 将二进制序列转换为pem格式文件
			outputFile = certRunTime.convertPem(tempFile, certiCa,
					CertRunTime.RootCert, "", CertConstant.certPath,
					0);
		} catch (AcmException e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60225);
			logger.error("", e);
			return checkCertFileResult;
		} catch (IOException e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60225);
			logger.error("", e);
			return checkCertFileResult;
		}
		BufferedReader bReader = null;
		String outputString = "";
		try {
			bReader = new BufferedReader(new FileReader(outputFile));
			String line = "";
			while ((line = bReader.readLine()) != null) {
				// Each line is followed by CRLF; for the lines A and B the text becomes
				// "A\r\nB\r\n" before the last two characters are stripped.
				outputString += line + "\r\n";
			}
		} catch (FileNotFoundException e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60235);
			logger.error("", e);
			return checkCertFileResult;
		} catch (IOException e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60225);
			logger.error("", e);
			return checkCertFileResult;
		} finally {
			try {
				if (bReader != null)
					bReader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		X509Certificate certificate = null;
		try {
			// The certificate is parsed from the converted PEM file, not from the string just
			// built; a failure is reported as 60230.
			certificate = CertiUtility
					.getCertificateFromPemFile(outputFile);
		} catch (Exception e) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60230);
			logger.error("", e);
			return checkCertFileResult;
		}
		String issuserName = null;
		String subjectName = null;
		// AcmX509Certificate supplies its own issuer and subject strings, while other certificates
		// use the RFC 2253 form, such as CN=Root,O=Org.
		if (certificate instanceof AcmX509Certificate) {
			AcmX509Certificate cert2 = (AcmX509Certificate) certificate;
			issuserName = cert2.getIssuer();
			subjectName = cert2.getSubject();
		} else {
			issuserName = certificate.getIssuerX500Principal().getName(
					X500Principal.RFC2253);
			subjectName = certificate.getSubjectX500Principal().getName(
					X500Principal.RFC2253);
		}
		// The serial number is set before the names are checked, so certiCa carries it even when a
		// failure result is returned.
		certiCa.setSerialNumber(certificate.getSerialNumber().longValue());
		if (issuserName == null || issuserName.trim().equals("")||subjectName == null || subjectName.trim().equals("")) {
			checkCertFileResult.setSuccess(false);
			checkCertFileResult.setErrCode(60225);
			logger.error("cert.getIssuerX500Principal().getName(X500Principal.RFC2253) is null");
			return checkCertFileResult;
		}
		certiCa.setCertiIssuser(issuserName);
		certiCa.setCertiSubject(subjectName);
		// Drops the trailing CRLF, which turns "A\r\nB\r\n" into "A\r\nB".
		outputString = outputString.substring(0, outputString.length() - 2);
		certiCa.setCertiContent(outputString);
		checkCertFileResult.setSuccess(true);
		// Only a successful result carries the filled-in certiCa, which callers then pass to
		// addCertiCa.
		checkCertFileResult.setCa(certiCa);
		return checkCertFileResult;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.h3c.imc.acm.certiconfig.func.CertiCaMgr#delCertiCa(com.h3c.imc.acm
	 * .entity.CertiCa)
	 */
	public boolean delCertiCa(CertiCa vo) {
		CertiCa tempCa = null;
		boolean isDel = false;
		// The stored record, not the caller's vo, is deleted, and false is returned when the id is
		// not found.
		tempCa = certiCaDao.readByCaId(vo.getId());
		if (tempCa != null) { // delete
			certiCaDao.delete(tempCa);
			isDel = true;
		}
		return isDel;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.h3c.imc.acm.certiconfig.func.CertiCaMgr#queryRootCertiCaList()
	 */
	public ListResult<CertiCa> queryRootCertiCaList() {
		return certiCaDao.queryRootCertiCaList();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.h3c.imc.acm.certiconfig.func.CertiCaMgr#readByCaId(java.lang
	 * .Long)
	 */
	public CertiCa readByCaId(Long id) {
		return certiCaDao.readByCaId(id);
	}

	public CertiCaDao getCertiCaDao() {
		return certiCaDao;
	}

	public void setCertiCaDao(CertiCaDao certiCaDao) {
		this.certiCaDao = certiCaDao;
	}

	public CertiCrlMgr getCertiCrlMgr() {
		return certiCrlMgr;
	}

	public void setCertiCrlMgr(CertiCrlMgr certiCrlMgr) {
		this.certiCrlMgr = certiCrlMgr;
	}

	public void updateSystemParameter(Parameter parameter) {
		// 更新meta系统参数表
		parameterDao.update(parameter);
	}

	public ParameterDao getParameterDao() {
		return parameterDao;
	}

	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;
	}

	@Override
	public List<CertiCa> queryRootCertiCaListByType(Long type){
		return certiCaDao.queryRootCertiCaListByType(type);
	}
}
