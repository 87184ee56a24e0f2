/*
 * Manages AP groups by checking rules through ApGroupDao before each write and then recording an
 * operation-log entry through OperationLogMgr. Add and modify reject a name already in use and any
 * AP whose NAS id is already stored. Delete refuses a group that a service strategy or a portal
 * login page still uses. A failed check throws AcmException before anything is written, and the
 * log entry is written only after the DAO call returns. Both collaborators are injected through
 * setters and must be set before any method is called.
 */
package com.h3c.imc.acm.ap.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.ap.dao.ApGroupDao;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.Ap;
import com.h3c.imc.acm.entity.ApGroup;
import com.h3c.imc.acm.entity.ApGroupQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

public class ApGroupMgrImpl implements ApGroupMgr {
	/**
	 * Shared localized-message lookup; the Object[] arguments fill the placeholders, for example
	 * the group name in each log text or the NAS id in the AP-exists error.
	 */
	private static StringManager messages = StringManager
			.getManager("com.h3c.imc.acm");

	private ApGroupDao apGroupDao;
	private OperationLogMgr optLog;

	/**
	 * Runs in a fixed order: name check, per-AP NAS id check, insert, then log. Any failed check
	 * throws before the insert, so neither a row nor a log entry is written.
	 */
	@Override
	public void addApGroup(ApGroup apGroup, String userId, String userName) {
		// 判断AP组名是否已经存在，若存在则抛出异常
		if (apGroupDao.readByNameAndId(apGroup.getName(), null) != null) {
			AcmException acmException = new AcmException(50641);
			throw acmException;
		}

		// AP组包括的AP的nasid不能已经存在，否则抛出异常
		for (Ap ap : apGroup.getAps()) {
			if (isApExist(ap.getAp_nas_id())) {
				AcmException acmException = new AcmException(50643, 
						messages.getString("apGroup.manage.apNasId.exist", 
								new Object[] { ap.getAp_nas_id() }));
				throw acmException;
			}
		}

		apGroupDao.insert(apGroup);

		optLog.insertLog(userId, userName, 43, OperationLogMgr.OperationResult.SUCCESS,
				messages.getString("apGroup.log.add",
						new Object[] { apGroup.getName() }), null);
	}

	@Override
	public ListResult<ApGroup> queryList(ApGroupQueryCondition queryCondition,
			PageCondition page, String sortInfo) {
		return apGroupDao.readList(queryCondition, page, sortInfo);
	}

	@Override
	public boolean isApExist(String apNasId) {
		// Searches the Ap entity's ap_nas_id across stored APs in every group, not just in one
		// group.
		return apGroupDao.isExists(Ap.class, "ap_nas_id", apNasId);
	}

	@Override
	public ApGroup queryApGroupById(long apId) {
		// Never returns null: an unknown id throws the same code (50642) that deleteApGroup and
		// modifyApGroup use for a missing group.
		ApGroup apGroup = apGroupDao.readByGroupId(apId);
		if (apGroup == null) {
			AcmException acmException = new AcmException(50642);
			throw acmException;
		}
		return apGroup;
	}
	
	/**
	 * Transactional, so any exception thrown by a check leaves the group in place. The checks run
	 * in order: existence, strategy reference, portal page; only then is the group deleted and
	 * logged.
	 */
	@Override
	@Transactional
	public void deleteApGroup(Long id, String userId, String userName) {
		ApGroup apGroup = apGroupDao.readByGroupId(id);
		if (apGroup == null) {
			AcmException acmException = new AcmException(50642);
			throw acmException;
		}

		// 判断AP组是否已经被业务策略使用
		if (apGroupDao.isExists(AcmServiceStrategy.class, "APGroupId",
				apGroup.getId())) {
			AcmException acmException = new AcmException(50644);
			throw acmException;
		}

		// portal登录页面已经被使用
		if (apGroupDao.isPortalLoginPageUsed(id)) {
			AcmException ex = new AcmException(50645);
			throw ex;
		}

		apGroupDao.delete(apGroup);

		optLog.insertLog(userId, userName, 43, OperationLogMgr.OperationResult.SUCCESS,
				messages.getString("apGroup.log.delete",
						new Object[] { apGroup.getName() }), null);
	}
	
	/**
	 * Requires the group's id to be set, because the group is loaded by that id before anything
	 * else happens.
	 */
	@Override
	public void modifyApGroup(ApGroup apGroup, String userId,String userName) {
		ApGroup filterApGroup = null;
		if ((filterApGroup = apGroupDao.readByGroupId(apGroup.getId())) == null) {
			AcmException acmException = new AcmException(50642);
			throw acmException;
		}

		if (apGroupDao.readByNameAndId(apGroup.getName(), apGroup.getId()) != null) {
			AcmException acmException = new AcmException(50641);
			throw acmException;
		}
		// Removes the group's stored APs before the NAS id loop. Otherwise the group's own
		// unchanged APs would still be in the table, and resubmitting them would fail the
		// existence check.
		apGroupDao.deleteApByApGroup(apGroup);
		for (Ap ap : apGroup.getAps()) {
			if (isApExist(ap.getAp_nas_id())) {
				AcmException acmException = new AcmException(50643, 
						messages.getString("apGroup.manage.ap.exist", 
								new Object[]{ap.getAp_nas_id()}));
				throw acmException;
			}
			// Clears each AP's id, because the rows those ids pointed to were deleted just above.
			ap.setId(null);
		}
		apGroupDao.update(apGroup);

		optLog.insertLog(userId, userName, 43, OperationLogMgr.OperationResult.SUCCESS,
				messages.getString("apGroup.log.modify",
						new Object[] { apGroup.getName() }), null);
	}

	/**
	 * Passes null straight to the DAO, unlike queryAPGroupMapByServGrpId, which replaces null with
	 * the ungrouped id.
	 */
	@Override
	public Map<Long, String> queryAllAPGroupMap() {
		Map<Long, String> stragetegyMap = new LinkedHashMap<Long, String>();
		List<Object[]> stragetegyList = apGroupDao.readNameAndIdByServiceGrp(null);
		for (int i=0;i<stragetegyList.size();i++) {
			Object[] obj = stragetegyList.get(i);
			// Each row is [id, name]. The LinkedHashMap keeps the DAO's row order, and a repeated
			// id would overwrite the earlier name.
			stragetegyMap.put((Long)obj[0], obj[1].toString());
		}
		return stragetegyMap;
	}
	
	@Override
	public Map<Long, String> queryAPGroupMapByServGrpId(Long servGrpId) {
		// A null service group becomes ServiceGroup.INIT_UNGROUP_ID, so null returns only that
		// group's APs; use queryAllAPGroupMap to get every group.
		if(servGrpId==null){
			servGrpId=ServiceGroup.INIT_UNGROUP_ID;
		}
		Map<Long, String> stragetegyMap = new LinkedHashMap<Long, String>();
		List<Object[]> stragetegyList = apGroupDao.readNameAndIdByServiceGrp(servGrpId);
		for (int i=0;i<stragetegyList.size();i++) {
			Object[] obj = stragetegyList.get(i);
			stragetegyMap.put((Long)obj[0], obj[1].toString());
		}
		return stragetegyMap;
	}

	/**
	 * 判断apGroup某属性值是否存在
	 * 
	 * @param propertyName
	 *            属性名
	 * @param value
	 *            属性值
	 * @return 存在=true 不存在=false
	 */
	@Override
	public boolean isExists(String propertyName, Object value) {
		// Checks the ApGroup entity, for example isExists("name", "G1") returns true when any
		// stored group has that name.
		return this.apGroupDao.isExists(ApGroup.class, propertyName, value);
	}

	public ApGroupDao getApGroupDao() {
		return apGroupDao;
	}

	public void setApGroupDao(ApGroupDao apGroupDao) {
		this.apGroupDao = apGroupDao;
	}

	public OperationLogMgr getOptLog() {
		return optLog;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

}
