/*
 * Validates and stores user-agent fingerprint entries through FingerPrintUserAgentDao and records
 * logged changes through OperationLogMgr. Each write path rejects a name that the DAO reports as
 * repeated, checks that any non-blank terminal vendor, type and operating system exists by name,
 * turns blank optional fields into null and trims the name before the insert or update. Modify
 * also requires the id to exist, and checks this before anything else. The add overload without
 * user and IP writes no log entry and swaps in the values readNameByName returns for vendor, type
 * and OS. Both dependencies are set through setters before use.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.FingerPrintUserAgentQueryCondition;
import com.h3c.imc.acm.entity.TerminalOs;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.fingerPrint.dao.FingerPrintUserAgentDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.apache.commons.lang.StringUtils;

public class FingerPrintUserAgentMgrImpl implements FingerPrintUserAgentMgr {
	/**
	 * Static and shared by all instances; it supplies the localized log texts and the not-exist
	 * message.
	 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	
	private FingerPrintUserAgentDao fingerPrintUserAgentDao;
	
	private OperationLogMgr optLog;

	@Override
	public ListResult<FingerPrintUserAgent> queryList(FingerPrintUserAgentQueryCondition queryCondition, PageCondition pageCondition) {
		return fingerPrintUserAgentDao.readList(queryCondition, pageCondition);
	}

	@Override
	public void addFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent, String logUser, String userIp) {
		//检查同名
		String duplicateName = fingerPrintUserAgentDao.ifNameRepeat(fingerPrintUserAgent);
		// Any non-blank result from ifNameRepeat counts as a clash, and that result is put into
		// the error message for 60161.
		if (!StringUtils.isBlank(duplicateName)) {
			throw new AcmException(60161,
					AcmErrorCodes.getErrorMsg(60161, duplicateName));
		}
		
		// The lookups run in the order vendor, type, OS, so when several values are missing, the
		// first missing one in that order decides the error thrown.
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalVendor())) {
			boolean isExists = fingerPrintUserAgentDao.isExists(TerminalVendor.class, "name", fingerPrintUserAgent.getTerminalVendor());
			if(!isExists){
				throw new AcmException(50609); //终端品牌不存在
			}
		}
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalType())) {
			boolean isTypeExists = fingerPrintUserAgentDao.isExists(TerminalType.class, "name", fingerPrintUserAgent.getTerminalType());
			if(!isTypeExists){
				throw new AcmException(50611); //终端类型不存在
			}
		}
		// OS is optional like vendor and type: only a non-blank value is checked against the name
		// property of TerminalOs.
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalOs())) {
			boolean isOsExists = fingerPrintUserAgentDao.isExists(TerminalOs.class, "name", fingerPrintUserAgent.getTerminalOs());
			if(!isOsExists){
				throw new AcmException(50613); //终端操作系统不存在
			} 
		}
		// Blank optional fields are stored as null, so a whitespace-only value such as " " never
		// reaches the row.
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalVendor())){
			fingerPrintUserAgent.setTerminalVendor(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalType())){
			fingerPrintUserAgent.setTerminalType(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getDescription())){
			fingerPrintUserAgent.setDescription(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalOs())){
			fingerPrintUserAgent.setTerminalOs(null);
		}
		// Trimming comes after the duplicate check, so " Chrome " is passed to ifNameRepeat as
		// given but stored and logged as "Chrome"; getName must be non-null here or trim throws.
		fingerPrintUserAgent.setName(fingerPrintUserAgent.getName().trim());
		fingerPrintUserAgentDao.insert(fingerPrintUserAgent);
		// The log is written only after insert returns, and it uses the trimmed name.
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.userAgent.log.add", new Object[]{fingerPrintUserAgent.getName()}), null);
	}

	@Override
	public void addFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent) {
		//检查同名
		String duplicateName = fingerPrintUserAgentDao.ifNameRepeat(fingerPrintUserAgent);
		if (!StringUtils.isBlank(duplicateName)) {
			throw new AcmException(60161,
					AcmErrorCodes.getErrorMsg(60161, duplicateName));
		}
		// Unlike the logged add, each vendor, type and OS that exists is replaced by the value
		// readNameByName returns, looked up under the entity name given as the second argument.
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalVendor())) {
			boolean isExists = fingerPrintUserAgentDao.isExists(TerminalVendor.class, "name", fingerPrintUserAgent.getTerminalVendor());
			if(!isExists){
				throw new AcmException(50609); //终端品牌不存在
			}else{
				String terminal = fingerPrintUserAgentDao.readNameByName(fingerPrintUserAgent.getTerminalVendor(), "TerminalVendor");
				fingerPrintUserAgent.setTerminalVendor(terminal);
			}
		}
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalType())) {
			boolean isTypeExists = fingerPrintUserAgentDao.isExists(TerminalType.class, "name", fingerPrintUserAgent.getTerminalType());
			if(!isTypeExists){
				throw new AcmException(50611); //终端类型不存在
			}else{
				String terminalType = fingerPrintUserAgentDao.readNameByName(fingerPrintUserAgent.getTerminalType(), "TerminalType");
				fingerPrintUserAgent.setTerminalType(terminalType);
			}
		}
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalOs())) {
			boolean isOsExists = fingerPrintUserAgentDao.isExists(TerminalOs.class, "name", fingerPrintUserAgent.getTerminalOs());
			if(!isOsExists){
				throw new AcmException(50613); //终端操作系统不存在
			}else{
				String os = fingerPrintUserAgentDao.readNameByName(fingerPrintUserAgent.getTerminalOs(), "TerminalOs");
				fingerPrintUserAgent.setTerminalOs(os);
			}
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalVendor())){
			fingerPrintUserAgent.setTerminalVendor(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalType())){
			fingerPrintUserAgent.setTerminalType(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getDescription())){
			fingerPrintUserAgent.setDescription(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalOs())){
			fingerPrintUserAgent.setTerminalOs(null);
		}
		// Same trim rule as the logged add; no operation-log entry follows this insert.
		fingerPrintUserAgent.setName(fingerPrintUserAgent.getName().trim());
		fingerPrintUserAgentDao.insert(fingerPrintUserAgent);
	}

	@Override
	public void deleteFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent, String logUser, String userIp) {
		// Deletes from the passed object without reading the row first; the log message uses the
		// object's name as given, untrimmed.
		fingerPrintUserAgentDao.delete(fingerPrintUserAgent);
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.userAgent.log.delete", new Object[]{fingerPrintUserAgent.getName()}), null);
	}

	@Override
	public void modifyFingerPrintUserAgent(FingerPrintUserAgent fingerPrintUserAgent, String logUser, String userIp) {
		// An unknown id fails first, with the caller's name in the not-exist message, before the
		// duplicate and lookup checks run.
		FingerPrintUserAgent finger = fingerPrintUserAgentDao.readByFingerPrintUserAgentId(fingerPrintUserAgent.getId());
		if (finger == null) {
			throw new AcmException(60166, stringManager.getString("fingerPrint.userAgent.not.exist", new Object[]{fingerPrintUserAgent.getName()}));
		}
		//检查同名
		String duplicateName = fingerPrintUserAgentDao.ifNameRepeat(fingerPrintUserAgent);
		// The object passed to ifNameRepeat still carries its id, so the DAO decides whether the
		// entry's own current name counts as a repeat.
		if (!StringUtils.isBlank(duplicateName)) {
			throw new AcmException(60161,
					AcmErrorCodes.getErrorMsg(60161, duplicateName));
		}

		boolean isExists = false;
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalVendor())) {
			isExists = fingerPrintUserAgentDao.isExists(TerminalVendor.class, "name", fingerPrintUserAgent.getTerminalVendor());
			if(!isExists){
				throw new AcmException(50609); //终端品牌不存在
			}
		}
		boolean isTypeExists = false;
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalType())) {
			isTypeExists = fingerPrintUserAgentDao.isExists(TerminalType.class, "name", fingerPrintUserAgent.getTerminalType());
			if(!isTypeExists){
				throw new AcmException(50611); //终端类型不存在
			}
		}
		boolean isOsExists = false;
		if (!StringUtils.isBlank(fingerPrintUserAgent.getTerminalOs())) {
			isOsExists = fingerPrintUserAgentDao.isExists(TerminalOs.class, "name", fingerPrintUserAgent.getTerminalOs());
			if(!isOsExists){
				throw new AcmException(50613); //终端操作系统不存在
			} 
		}
		// After validation, blank optional fields become null, as on add.
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalVendor())){
			fingerPrintUserAgent.setTerminalVendor(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalType())){
			fingerPrintUserAgent.setTerminalType(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getDescription())){
			fingerPrintUserAgent.setDescription(null);
		}
		if(StringUtils.isBlank(fingerPrintUserAgent.getTerminalOs())){
			fingerPrintUserAgent.setTerminalOs(null);
		}
		// The name is trimmed before update and log, matching what the add paths store.
		fingerPrintUserAgent.setName(fingerPrintUserAgent.getName().trim());
		fingerPrintUserAgentDao.update(fingerPrintUserAgent);
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.userAgent.log.modify", new Object[]{fingerPrintUserAgent.getName()}), null);
	}

	@Override
	public FingerPrintUserAgent queryFingerPrintUserAgentById(Long id) {
		// No not-found check; the DAO result is passed back unchanged.
		FingerPrintUserAgent userAgent = fingerPrintUserAgentDao.readByFingerPrintUserAgentId(id);
		return userAgent;
	}

	public OperationLogMgr getOptLog() {
		return optLog;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

	public FingerPrintUserAgentDao getFingerPrintUserAgentDao() {
		return fingerPrintUserAgentDao;
	}

	/**
	 * Injection point for the DAO that every method in this class depends on.
	 */
	public void setFingerPrintUserAgentDao(FingerPrintUserAgentDao fingerPrintUserAgentDao) {
		this.fingerPrintUserAgentDao = fingerPrintUserAgentDao;
	}
	
}
