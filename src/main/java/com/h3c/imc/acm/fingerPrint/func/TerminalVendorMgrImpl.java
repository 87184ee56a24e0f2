/*
 * Manages terminal vendors, a flat list keyed by name, through the injected TerminalVendorDao. Add
 * trims the name and rejects duplicates. Delete refuses while fingerprints or vendor groups refer
 * to the vendor's name. Modify requires the id to exist. Each successful write is followed by a
 * single operation-log entry with resource type 43, so rejected requests are not logged. Reads
 * pass straight through to the DAO. Both collaborators are set through setters before use.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupSub;
import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.entity.TerminalVendorQueryCondition;
import com.h3c.imc.acm.fingerPrint.dao.TerminalVendorDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 功能说明: 终端厂商接口的实现
 * 
 */
public class TerminalVendorMgrImpl implements TerminalVendorMgr {

	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

	private OperationLogMgr optLog;

	private TerminalVendorDao terminalVendorDao;

	/**
	 * Resource type used in the operation log. It is the same 43 that the terminal type and guest
	 * deployment managers pass as a literal.
	 */
	private static final int OPERATERLOG_RESOURCETYPE = 43;

	/**
	 * 保存终端厂商定义。
	 * 
	 * @param terminalVendor 终端厂商定义
	 */
	@Override
	public void addTerminalVendor(TerminalVendor terminalVendor, String operator, String operatorIp) {
		// The name is trimmed only when it is non-blank, so a null name passes through unchanged.
		// The duplicate check then runs on the trimmed value.
		if (StringUtils.isNotBlank(terminalVendor.getName())) {
			terminalVendor.setName(terminalVendor.getName().trim());
		}
		// A name that already exists is rejected with 50608 before the insert, so no row and no
		// log are written.
		if (terminalVendorDao.readByName(terminalVendor.getName())) {
			throw new AcmException(50608,
					stringManager.getString(terminalVendor.getName()));
		}

		terminalVendorDao.insert(terminalVendor);

		optLog.insertLog(operator, operatorIp, OPERATERLOG_RESOURCETYPE, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("vendor.add.success.log", new Object[] { terminalVendor.getName() }), null);
	}

	/**
	 * 根据终端厂商定义的主键删除终端厂商定义。
	 * 
	 * @param id 终端厂商Id
	 */
	@Override
	public void deleteTerminalVendor(Long id, String operator, String operatorIp) {
		TerminalVendor terminalVendor = terminalVendorDao.readById(id);
		if (terminalVendor == null) {
			throw new AcmException(50609);
		}
		// Fingerprint tables refer to vendors by name under the property "terminalVendor", and
		// group members refer to them under "vendor". The order of the checks decides which code
		// is reported when the vendor is referenced in several places: MAC 50630, then DHCP 50631,
		// then user-agent 50632, then groups 50629.
		if (terminalVendorDao.isExists(FingerPrintMac.class, "terminalVendor", terminalVendor.getName())) {
			throw new AcmException(50630);
		}

		if (terminalVendorDao.isExists(FingerPrintDhcp.class, "terminalVendor", terminalVendor.getName())) {
			throw new AcmException(50631);
		}

		if (terminalVendorDao.isExists(FingerPrintUserAgent.class, "terminalVendor", terminalVendor.getName())) {
			throw new AcmException(50632);
		}
		if (terminalVendorDao.isExists(AcmTerminalVendorGroupSub.class, "vendor", terminalVendor.getName()))
			throw new AcmException(50629);
		// Unlike terminal types, vendors have no parent links here, so there is no check for
		// children before the delete.
		terminalVendorDao.delete(terminalVendor);

		optLog.insertLog(operator, operatorIp, OPERATERLOG_RESOURCETYPE, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("vendor.del.success.log", new Object[] { terminalVendor.getName() }), null);
	}

	/**
	 * 根据每页数量到第几页查询终端厂商列表
	 * 
	 * @param terminalVendorQueryCondition 数量到第几页查询终端厂商列表
	 * @param pagecondition 每页数量
	 * @return 查询到的终端厂商列表
	 */
	@Override
	public ListResult<TerminalVendor> queryList(TerminalVendorQueryCondition terminalVendorQueryCondition,
			PageCondition pagecondition) {
		return terminalVendorDao.readList(terminalVendorQueryCondition, pagecondition);
	}

	/**
	 * 根据Id查询终端厂商定义
	 * 
	 * @param id 主键
	 * @return 查询到的终端厂商定义
	 */
	@Override
	public TerminalVendor queryTerminalVendorById(long id) {
		TerminalVendor terminalVendor = terminalVendorDao.readById(id);
		if (terminalVendor == null) {
			throw new AcmException(50609);
		}
		return terminalVendor;
	}

	@Override
	public List<TerminalVendor> queryAllTerminalVendor() {
		return terminalVendorDao.readAll();
	}

	@Override
	public String queryTerminalVendorNameById(Long id) {
		String name = terminalVendorDao.readNameById(id);
		// A blank name is reported with 50609, the same code as a missing vendor.
		if (StringUtils.isBlank(name)) {
			throw new AcmException(50609);
		}
		return name;
	}

	public void setTerminalVendorDao(TerminalVendorDao terminalVendorDao) {
		this.terminalVendorDao = terminalVendorDao;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

	@Override
	public void modifyTerminalVendor(TerminalVendor terminalVendor, String operator, String operatorIp) {
		// 校验该供应商是否存在
		TerminalVendor vendor = terminalVendorDao.readById(terminalVendor.getId());
		if (vendor == null) {
			throw new AcmException(50609);
		}
		// The caller's object is written as given. The record loaded above serves only the
		// existence check.
		terminalVendorDao.update(terminalVendor);
		optLog.insertLog(operator, operatorIp, OPERATERLOG_RESOURCETYPE, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("vendor.modify.success.log", new Object[] { terminalVendor.getName() }), null);
	}

	@Override
	public boolean isExists(String propertyName, Object value) {
		// The property name string goes straight to the DAO and is checked against TerminalVendor
		// records.
		return terminalVendorDao.isExists(TerminalVendor.class, propertyName, value);
	}

	@Override
	public Boolean readByName(String name) {
		return terminalVendorDao.readByName(name);
	}

	@Override
	public TerminalVendor readObjByName(String name) {
		return terminalVendorDao.readObjByName(name);
	}

}
