/*
 * Validates and stores fingerprint entries keyed by a start and end MAC address, using
 * FingerPrintMacDao for persistence and OperationLogMgr for the operation log. Add and modify
 * follow the same order: reject a range the DAO reports as conflicting, check that any named
 * terminal vendor and terminal type exist, upper-case both MAC bounds, turn blank optional text
 * into null, then insert or update. Modify first requires the id to exist. The add overload
 * without user and IP writes no log entry and replaces vendor and type with the values
 * readNameByName returns. Both dependencies are injected through setters and must be set before
 * any method runs.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintMacQueryCondition;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.fingerPrint.dao.FingerPrintMacDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import org.apache.commons.lang.StringUtils;

public class FingerPrintMacMgrImpl implements FingerPrintMacMgr {
	/**
	 * Static, so every instance shares it; it resolves the localized log and error texts for the
	 * keys used below.
	 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

	private FingerPrintMacDao fingerPrintMacDao;

	private OperationLogMgr optLog;

	@Override
	public ListResult<FingerPrintMac> queryList(FingerPrintMacQueryCondition queryCondition, PageCondition pageCondition) {
		return fingerPrintMacDao.readList(queryCondition, pageCondition);
	}

	@Override
	public void addFingerPrintMac(FingerPrintMac fingerPrintMac, String logUser, String userIp) {
		// The conflict check runs before the addresses are upper-cased, so the DAO receives the
		// bounds in the caller's original case.
		if (fingerPrintMacDao.isMacConflict(fingerPrintMac)) {
			throw new AcmException(60163);
		}
		// Vendor and type are optional: only a non-blank value is looked up by its name property,
		// and a blank one is stored as null further down.
		if (!StringUtils.isBlank(fingerPrintMac.getTerminalVendor())) {
			boolean isExists = fingerPrintMacDao.isExists(TerminalVendor.class, "name", fingerPrintMac.getTerminalVendor());
			if (!isExists) {
				throw new AcmException(50609);
			}
		}
		if (!StringUtils.isBlank(fingerPrintMac.getTerminalType())) {
			boolean isTypeExists = fingerPrintMacDao.isExists(TerminalType.class, "name", fingerPrintMac.getTerminalType());
			if (!isTypeExists) {
				throw new AcmException(50611);
			}
		}
		// Both bounds must be non-null here, or toUpperCase throws; for example 00-1a-2b becomes
		// 00-1A-2B before the insert and the log message.
		fingerPrintMac.setStartMacAddress(fingerPrintMac.getStartMacAddress().toUpperCase());
		fingerPrintMac.setEndMacAddress(fingerPrintMac.getEndMacAddress().toUpperCase());

		// Turning blanks into null keeps whitespace-only values such as "  " out of the stored
		// row.
		if (StringUtils.isBlank(fingerPrintMac.getTerminalVendor())) {
			fingerPrintMac.setTerminalVendor(null);
		}
		if (StringUtils.isBlank(fingerPrintMac.getTerminalType())) {
			fingerPrintMac.setTerminalType(null);
		}
		if (StringUtils.isBlank(fingerPrintMac.getDescription())) {
			fingerPrintMac.setDescription(null);
		}
		fingerPrintMacDao.insert(fingerPrintMac);
		// The log is written only after insert returns, so an insert that throws leaves no success
		// entry; the message shows the upper-cased start and end address.
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("fingerPrint.mac.log.add", new Object[] {fingerPrintMac.getStartMacAddress(), fingerPrintMac.getEndMacAddress()}), null);
	}

	/**
	 * Runs the same checks as the logged add but writes no log entry, and each vendor or type that
	 * exists is replaced by the value readNameByName returns for it.
	 */
	@Override
	public void addFingerPrintMac(FingerPrintMac fingerPrintMac) {
		if (fingerPrintMacDao.isMacConflict(fingerPrintMac)) {
			throw new AcmException(60163);
		}
		if (!StringUtils.isBlank(fingerPrintMac.getTerminalVendor())) {
			boolean isExists = fingerPrintMacDao.isExists(TerminalVendor.class, "name", fingerPrintMac.getTerminalVendor());
			if (!isExists) {
				throw new AcmException(50609);
			} else {
				String terminal = fingerPrintMacDao.readNameByName(fingerPrintMac.getTerminalVendor(), "TerminalVendor");
				fingerPrintMac.setTerminalVendor(terminal);
			}
		}
		if (!StringUtils.isBlank(fingerPrintMac.getTerminalType())) {
			boolean isTypeExists = fingerPrintMacDao.isExists(TerminalType.class, "name", fingerPrintMac.getTerminalType());
			if (!isTypeExists) {
				throw new AcmException(50611);
			} else {
				String terminalType = fingerPrintMacDao.readNameByName(fingerPrintMac.getTerminalType(), "TerminalType");
				fingerPrintMac.setTerminalType(terminalType);
			}
		}
		fingerPrintMac.setStartMacAddress(fingerPrintMac.getStartMacAddress().toUpperCase());
		fingerPrintMac.setEndMacAddress(fingerPrintMac.getEndMacAddress().toUpperCase());
		if (StringUtils.isBlank(fingerPrintMac.getTerminalVendor())) {
			fingerPrintMac.setTerminalVendor(null);
		}
		if (StringUtils.isBlank(fingerPrintMac.getTerminalType())) {
			fingerPrintMac.setTerminalType(null);
		}
		if (StringUtils.isBlank(fingerPrintMac.getDescription())) {
			fingerPrintMac.setDescription(null);
		}
		fingerPrintMacDao.insert(fingerPrintMac);
	}

	@Override
	public void deleteFingerPrintMac(FingerPrintMac fingerPrintMac, String logUser, String userIp) {
		// Deletes from the passed object without reading the row first, so the log message uses
		// whatever start and end address the caller supplied.
		fingerPrintMacDao.delete(fingerPrintMac);
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.mac.log.delete",
				new Object[] {fingerPrintMac.getStartMacAddress(), fingerPrintMac.getEndMacAddress()}), null);
	}

	@Override
	public void modifyFingerPrintMac(FingerPrintMac fingerPrintMac, String logUser, String userIp) {
		// The id must point to an existing row; the not-found message is built from the caller's
		// addresses because no stored row was found.
		FingerPrintMac finger = fingerPrintMacDao.readByFingerPrintMacId(fingerPrintMac.getId());
		if (finger == null) {
			throw new AcmException(60164, stringManager.getString("fingerPrint.mac.not.exist",
					new Object[] {fingerPrintMac.getStartMacAddress(), fingerPrintMac.getEndMacAddress()}));
		}
		// The conflict check runs after the existence check, so a missing id is reported before
		// any conflict.
		if (fingerPrintMacDao.isMacConflict(fingerPrintMac)) {
			throw new AcmException(60163);
		}
		boolean isExists = false;
		if (!StringUtils.isBlank(fingerPrintMac.getTerminalVendor())) {
			isExists = fingerPrintMacDao.isExists(TerminalVendor.class, "name", fingerPrintMac.getTerminalVendor());
			if (!isExists) {
				throw new AcmException(50609); //终端品牌不存在
			}
		}
		boolean isTypeExists = false;
		if (!StringUtils.isBlank(fingerPrintMac.getTerminalType())) {
			isTypeExists = fingerPrintMacDao.isExists(TerminalType.class, "name", fingerPrintMac.getTerminalType());
			if (!isTypeExists) {
				throw new AcmException(50611);//终端类型不存在
			}
		}
		fingerPrintMac.setStartMacAddress(fingerPrintMac.getStartMacAddress().toUpperCase());
		fingerPrintMac.setEndMacAddress(fingerPrintMac.getEndMacAddress().toUpperCase());
		if (StringUtils.isBlank(fingerPrintMac.getTerminalVendor())) {
			fingerPrintMac.setTerminalVendor(null);
		}
		if (StringUtils.isBlank(fingerPrintMac.getTerminalType())) {
			fingerPrintMac.setTerminalType(null);
		}
		if (StringUtils.isBlank(fingerPrintMac.getDescription())) {
			fingerPrintMac.setDescription(null);
		}
		// The normalized incoming object is written; the row read above is used only to confirm
		// that the id exists.
		fingerPrintMacDao.update(fingerPrintMac);
		optLog.insertLog(logUser, userIp, 43, OperationLogMgr.OperationResult.SUCCESS, stringManager.getString("fingerPrint.mac.log.modify",
				new Object[] {fingerPrintMac.getStartMacAddress(), fingerPrintMac.getEndMacAddress()}), null);
	}

	@Override
	public FingerPrintMac queryFingerPrintMacById(Long id) {
		FingerPrintMac fingerPrintMac = null;
		// No not-found check here, unlike modify; the DAO result is passed back unchanged.
		fingerPrintMac = fingerPrintMacDao.readByFingerPrintMacId(id);
		return fingerPrintMac;
	}

	public OperationLogMgr getOptLog() {
		return optLog;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

	public FingerPrintMacDao getFingerPrintMacDao() {
		return fingerPrintMacDao;
	}

	/**
	 * Injection point for the DAO that every method in this class depends on.
	 */
	public void setFingerPrintMacDao(FingerPrintMacDao fingerPrintMacDao) {
		this.fingerPrintMacDao = fingerPrintMacDao;
	}
}
