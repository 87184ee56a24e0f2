/*
 * Manages terminal types stored as a tree in which each type points to its parent by name, with
 * all storage done by the injected TerminalTypeDao. Add, modify and delete each validate against
 * the DAO first, then write, then record one success entry through OperationLogMgr, so a rejected
 * or failing write leaves no log. Add derives the new type's layer from its parent. Delete refuses
 * while anything still refers to the type's name. Most queries pass straight through to the DAO,
 * except queryAllTypeByName, which merges matches with their parents. Both collaborators are
 * injected through setters and must be set before any method runs.
 */
package com.h3c.imc.acm.fingerPrint.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.AcmTerminalTypeGroupSub;
import com.h3c.imc.acm.entity.FingerPrintDhcp;
import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.TerminalType;
import com.h3c.imc.acm.entity.TerminalTypeQueryCondition;
import com.h3c.imc.acm.fingerPrint.dao.TerminalTypeDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class TerminalTypeMgrImpl implements TerminalTypeMgr {
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");
	private OperationLogMgr optLog;
	private TerminalTypeDao terminalTypeDao;

	@Override
	public void addTerminalType(TerminalType parent, TerminalType terminalType, String operator, String operatorIp) {
		// The name is trimmed only when it is non-blank, which avoids dereferencing a null name.
		// The trimmed value is the one checked for duplicates, so " A " collides with an existing
		// "A".
		if (StringUtils.isNotBlank(terminalType.getName())) {
			terminalType.setName(terminalType.getName().trim());
		}
		// readByName returning true means the name is already taken, and error 50610 is thrown
		// before anything is inserted.
		if (terminalTypeDao.readByName(terminalType.getName())) {
			throw new AcmException(50610,
					stringManager.getString(terminalType.getName()));
		}
		// A null parent means the new type sits at the top level. The placeholder has layer 0 and
		// no name, so the new type gets layer 1 and a null parent name.
		if (parent == null) {
			parent = new TerminalType();
			parent.setLayer(0);
		}
		// The parent is validated only when it carries an id. The lookup is by name, not id, so a
		// parent whose name matches no stored type is rejected with 50639.
		if (null != parent.getId() && !terminalTypeDao.isExists(TerminalType.class, "name", parent.getName())) {
			throw new AcmException(50639, stringManager.getString(parent
					.getName()));
		}
		terminalType.setParentName(parent.getName());
		// The layer is one below the parent: a parent at layer 2 gives 3. A parent with a null
		// layer is treated like the root, giving 1.
		terminalType.setLayer(parent.getLayer() == null ? 1 : parent.getLayer() + 1);
		terminalTypeDao.insert(terminalType);
		optLog.insertLog(operator, operatorIp, 43, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("terminalType.add.success.log", new Object[] { terminalType.getName() }), null);
	}

	@Override
	public void deleteTerminalType(Long id, String operator, String operatorIp) {
		// The stored record is loaded first because every reference check below matches on its
		// name, not on the id.
		TerminalType terminalType = terminalTypeDao.readById(id);
		if (terminalType == null) {
			throw new AcmException(50611);
		}
		// The checks run in a fixed order, so a type that is referenced in several places reports
		// the first match: MAC fingerprints (50626), then DHCP (50627), then user-agent (50628),
		// then group members (50625).
		if (terminalTypeDao.isExists(FingerPrintMac.class, "terminalType", terminalType.getName())) {
			throw new AcmException(50626);
		}

		if (terminalTypeDao.isExists(FingerPrintDhcp.class, "terminalType", terminalType.getName())) {
			throw new AcmException(50627);
		}

		if (terminalTypeDao.isExists(FingerPrintUserAgent.class, "terminalType", terminalType.getName())) {
			throw new AcmException(50628);
		}

		if (terminalTypeDao.isExists(AcmTerminalTypeGroupSub.class, "type", terminalType.getName())) {
			throw new AcmException(50625);
		}

		// Children are found by parent name, and any child blocks deletion with 50640, so a
		// subtree has to be removed bottom up. A null list counts as no children.
		List<TerminalType> childs = terminalTypeDao.readChildrenByParentName(terminalType.getName());
		if ((childs != null) && (childs.size() > 0))
			throw new AcmException(50640);
		terminalTypeDao.delete(terminalType);
		optLog.insertLog(operator, operatorIp, 43, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("terminalType.del.success.log", new Object[] { terminalType.getName() }), null);
	}

	@Override
	public ListResult<TerminalType> queryList(TerminalTypeQueryCondition condition, PageCondition pageCondition) {
		return terminalTypeDao.readList(condition, pageCondition);
	}

	@Override
	public TerminalType queryTerminalTypeById(long id) {
		TerminalType terminalType = terminalTypeDao.readById(id);
		if (terminalType == null) {
			throw new AcmException(50611);
		}
		return terminalType;
	}

	@Override
	public List<TerminalType> queryAllTerminalType() {
		return terminalTypeDao.readAll(true);
	}

	@Override
	public List<TerminalType> queryAllType() {
		// Differs from queryAllTerminalType only in the flag it passes to readAll.
		return terminalTypeDao.readAll(false);
	}

	@Override
	public String queryTerminalTypeNameById(Long id) {
		String name = terminalTypeDao.readNameById(id);
		// A null or whitespace-only name is reported with the same 50611 code as a missing id.
		if (StringUtils.isBlank(name)) {
			throw new AcmException(50611);
		}
		return name;
	}

	@Override
	public void modifyTerminalType(TerminalType type, String operator, String operatorIp) {
		// The loaded record serves only as the existence check. The caller's object is the one
		// written, as given.
		TerminalType terminalType = terminalTypeDao.readById(type.getId());
		if (terminalType == null) {
			throw new AcmException(50611);
		}
		terminalTypeDao.update(type);
		optLog.insertLog(operator, operatorIp, 43, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("terminalType.modify.success.log", new Object[] { type.getName() }), null);
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

	public void setTerminalTypeDao(TerminalTypeDao terminalTypeDao) {
		this.terminalTypeDao = terminalTypeDao;
	}

	@Override
	public boolean isExists(String propertyName, Object value) {
		return terminalTypeDao.isExists(TerminalType.class, propertyName, value);
	}

	/**
	 * 查询指定名称的终端类型及其父节点，按Id去重。
	 */
	@Override
	public List<TerminalType> queryAllTypeByName(String name) {
		List<TerminalType> terminalTypeRet = new ArrayList<TerminalType>();
		List<TerminalType> tts = terminalTypeDao.queryTypeByName(name);
		List<TerminalType> pts = new ArrayList<TerminalType>();
		// Only the direct parent of each match is fetched, so grandparents are not included. A
		// parent name that resolves to nothing is skipped.
		for (TerminalType tt : tts) {
			if (null != tt.getParentName()) {
				TerminalType pt = terminalTypeDao.readObjByName(tt.getParentName());
				if (pt != null) {
					pts.add(pt);
				}

			}
		}
		tts.addAll(pts);
		// Deduplication by id keeps the first occurrence, so all matches come before their
		// parents. For example, matches A(5, parent P) and B(6, parent P) give [A, B, P, P], which
		// becomes [A, B, P]. The contains check is linear, so the work grows quadratically with
		// the list size.
		List<Long> ll = new ArrayList<Long>();

		for (TerminalType tt : tts) {
			if (!ll.contains(tt.getId())) {
				ll.add(tt.getId());
				terminalTypeRet.add(tt);
			}
		}

		return terminalTypeRet;
	}

	@Override
	public TerminalType readObjByName(String name) {
		return terminalTypeDao.readObjByName(name);
	}

	@Override
	public Map<String, Long> countNumOfChildNodes() {
		return terminalTypeDao.countNumOfChildNodes();
	}

	@Override
	public List<TerminalType> queryTypeByConditionName(String conditionName) {
		return terminalTypeDao.queryTypeByConditionName(conditionName);
	}

	@Override
	public List numOfChildNodesList(String parentName) {
		return this.terminalTypeDao.countNumOfChildNodesList(parentName);
	}

}
