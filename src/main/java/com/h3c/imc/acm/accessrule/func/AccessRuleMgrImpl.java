/*
 * Business layer for access rules: it validates and normalizes rules, and logs some actions,
 * before handing storage to AccessRuleDao. Adds and edits re-check the lower-cased name for
 * duplicates and confirm that any referenced access-time strategy exists through AccessTimeMgr.
 * They then clear fields that a disabled feature makes meaningless and default a missing service
 * group to the ungrouped id before inserting or merging. addAccessRule and modifyAccessRule also
 * write a success entry through OperationLogMgr; saveAccessRule and updateAccessRule do the same
 * work without it. Deletion refuses rules that are missing or still referenced by a service
 * strategy.
 */
package com.h3c.imc.acm.accessrule.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessrule.dao.AccessRuleDao;
import com.h3c.imc.acm.accesstime.func.AccessTimeMgr;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AccessRuleQueryCondition;
import com.h3c.imc.acm.entity.AccessStrategy;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccessRuleMgrImpl implements AccessRuleMgr {

	/**
	 * Injected through the setter below, like the other two collaborators. Every method
	 * dereferences the DAO, so it must be set before use.
	 */
	private AccessRuleDao accessRuleDao; // 数据访问层接口
	private AccessTimeMgr accessTimeMgr;// 接入时间策略业务层接口
	private OperationLogMgr operationLogMgr; // 日志记录业务层接口

	/**
	 * Shared by all instances; it formats the success messages written to the operation log.
	 */
	private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

	public AccessRuleDao getAccessRuleDao() {
		return accessRuleDao;
	}

	public void setAccessRuleDao(AccessRuleDao accessRuleDao) {
		this.accessRuleDao = accessRuleDao;
	}

	public AccessTimeMgr getAccessTimeMgr() {
		return accessTimeMgr;
	}

	public void setAccessTimeMgr(AccessTimeMgr accessTimeMgr) {
		this.accessTimeMgr = accessTimeMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	/**
	 * 获取接入策略对象列表
	 * 
	 * @param condition
	 *            :查询条件
	 * @param pageCondition
	 *            :若为null则不分页,并忽略排序.
	 * @return
	 */
	@Override
	public ListResult<AccessRule> queryList(AccessRuleQueryCondition condition, PageCondition pageCondition) {
		return accessRuleDao.readList(condition, pageCondition);
	}

	/**
	 * 根据服务分组主键Id获取不分组或属于该服务分组的接入策略名称映射表
	 * 
	 * @param servGrpId
	 * @return
	 */
	@Override
	public Map<Long, String> queryAcceessRuleMapByServGrpId(Long servGrpId) {
		// A null group falls back to the ungrouped id, so the DAO then returns only ungrouped
		// rules.
		if (servGrpId == null) {
			servGrpId = ServiceGroup.INIT_UNGROUP_ID;
		}
		// LinkedHashMap keeps the DAO's name order in the id-to-name map.
		Map<Long, String> accessRuleNameMap = new LinkedHashMap<Long, String>();
		List<AccessRule> accessRuleList = accessRuleDao.readByServGrpId(servGrpId);
		if (accessRuleList != null) {
			for (AccessRule ar : accessRuleList) {
				accessRuleNameMap.put(ar.getId(), ar.getAccessRuleName());
			}
		}
		return accessRuleNameMap;
	}

	/**
	 * 根据服务分组主键Id获取不分组或属于该服务分组的接入策略列表
	 * 
	 * @param servGrpId
	 * @return
	 */
	@Override
	public List<AccessRule> queryAccessRuleByServGrpId(Long servGrpId) {
		if (servGrpId == null) {
			servGrpId = ServiceGroup.INIT_UNGROUP_ID;
		}
		return accessRuleDao.readByServGrpId(servGrpId);
	}

	/**
	 * 获取接入策略主键Id与名称映射表
	 * 
	 * @return
	 */
	@Override
	public Map<Long, String> queryAllAccessRuleMap() {
		// The map follows readAll's order, one entry per rule id.
		Map<Long, String> accessRuleNameMap = new LinkedHashMap<Long, String>();
		List<AccessRule> accessRuleList = accessRuleDao.readAll();
		for (AccessRule ar : accessRuleList) {
			accessRuleNameMap.put(ar.getId(), ar.getAccessRuleName());
		}
		return accessRuleNameMap;
	}

	/**
	 * 获取接入策略列表
	 * 
	 * @return
	 */
	@Override
	public List<AccessRule> queryAllAccessRule() {
		return accessRuleDao.readAll();
	}

	/**
	 * 根据主键Id获取接入策略信息
	 * 
	 * @param id
	 * @return
	 */
	@Override
	public AccessRule queryAccessRuleById(Long id) {
		return accessRuleDao.readById(id);
	}

	/**
	 * 根据接入策略名称获取接入策略信息
	 * 
	 * @param accessRuleName
	 * @return
	 */
	@Override
	public AccessRule queryAccessRuleByName(String accessRuleName) {
		return accessRuleDao.queryAccessRuleByName(accessRuleName);
	}

	/**
	 * 是否存在某接入策略
	 * 
	 * @param filedName
	 *            属性名
	 * @param value
	 *            取值
	 * @return 为true,存在该取值；为false,不存在该取值
	 */
	@Override
	public boolean isExists(String filedName, Object value) {
		// Name checks go to isNameExist with the value lower-cased and a null id, so no row is
		// excluded. The value must be a non-null String for the cast and toLowerCase. Every other
		// property goes to the generic isExists.
		if ("accessRuleName".equalsIgnoreCase(filedName)) {// 名称转为小写后再比较
			return accessRuleDao.isNameExist(((String) value).toLowerCase(), null);
		}
		return accessRuleDao.isExists(AccessRule.class, filedName, value);
	}

	/**
	 * 是否存在某接入策略
	 * 
	 * @param filedName
	 *            属性名
	 * @param value
	 *            取值
	 * @param id
	 *            要排除的接入策略主键Id:为null,添加; 否则为修改.
	 * @return 为true,存在该取值；为false,不存在该取值
	 */
	@Override
	public boolean isExists(String filedName, Object value, Long id) {
		// Passing id excludes the rule being edited from the name check. For any other property
		// the id is not used.
		if ("accessRuleName".equalsIgnoreCase(filedName)) {// 名称转为小写后再比较
			return accessRuleDao.isNameExist(((String) value).toLowerCase(), id);
		}
		return accessRuleDao.isExists(AccessRule.class, filedName, value);
	}

	/**
	 * 添加接入策略信息
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	@Override
	public void addAccessRule(AccessRule accessRule, String logUserName, String logIp) {
		// 再次检测接入策略名称是否重名
		boolean isExist;
		// A duplicate name throws 60181 before the rule is changed or stored. The name must be
		// non-null.
		isExist = accessRuleDao.isNameExist(accessRule.getAccessRuleName().toLowerCase(), null);
		if (isExist) {
			throw new AcmException(60181, AcmErrorCodes
					.getErrorMsg(60181));
		}
		// 再次检测是否有对应的接入时间策略
		if (accessRule.getAccessStrategyId() != null) {
			// A supplied strategy id that AccessTimeMgr cannot find throws 60053. This check runs
			// before the -1 handling below.
			AccessStrategy accessStrategy = accessTimeMgr.queryAccessTimeById(accessRule.getAccessStrategyId());
			if (accessStrategy == null) {
				throw new AcmException(60053, AcmErrorCodes
						.getErrorMsg(60053));
			}
		}
		// Fields that belong to a disabled feature are cleared, so stale values from the form are
		// not stored.
		if (!accessRule.getIfDeployQos()) {// 如果不部署Qos，则将Qos模板置null
			accessRule.setDeployQos(null);
		}
		if (!accessRule.getIfDeployAcl()) {// 如果不部署ACL，则将Acl和Acl类型置null
			accessRule.setAcl(null);
			accessRule.setRuleSetId(null);
		}
		// An id of -1 is stored as null.
		if (accessRule.getAccessStrategyId() != null && accessRule.getAccessStrategyId() == -1) {
			accessRule.setAccessStrategyId(null);
		}
		if (!accessRule.getIfBindToDomain()) {// 如果不绑定域，则不登陆
			accessRule.setIfLogonToDomain(false);
		}
		// Turning off the 1x client limit resets both modes to 0 and nulls every related limit and
		// check flag.
		if (!accessRule.getIfLimit1xClient()) {// 如果不限制1X客户端，则将和1X客户端相关的联动属性设为null
			accessRule.setFrameIpSetMode(0);
			accessRule.setCheckMode(0);
			accessRule.setIfLimitClientProxy(null);
			accessRule.setIfLimitServerProxy(null);
			accessRule.setIfLimitMultiNetworkCard(null);
			accessRule.setIfCheckModifyMac(null);
			accessRule.setIfCheckModifyIp(null);
			accessRule.setIfCheckSameMac(null);
			accessRule.setIfLimitMultiIP(null);
			accessRule.setIfLimitMultiOS(null);
			accessRule.setIfLimitVMWareNAT(null);
			accessRule.setIfLimitVMWareUSB(null);
		}
		// A CA flag of 0 is stored as null, along with its sub-type.
		if (accessRule.getCaFlag() == 0) {// 如果不开启CA验证，则将CA类型和CA子类型设为null
			accessRule.setCaFlag(null);
			accessRule.setCaSubType(null);
		}
		// 所属分组若为空则设为不分组；
		accessRule.setServiceGroupId(accessRule.getServiceGroupId() == null ? ServiceGroup.INIT_UNGROUP_ID
				: accessRule.getServiceGroupId());
		// The insert runs only after all the normalization above. The log entry follows it, so an
		// insert that throws leaves no success entry.
		accessRuleDao.insert(accessRule);
		// 记录日志
		operationLogMgr.insertLog(logUserName, logIp, 43, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("accessRule.log.saveaccessrule.success",
						new Object[] { accessRule.getAccessRuleName() }), null);
	}

	/**
	 * 添加接入策略信息，不记录日志
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	@Override
	public void saveAccessRule(AccessRule accessRule, String logUserName, String logIp) {
		// 再次检测接入策略名称是否重名
		boolean isExist;
		// Mirrors addAccessRule step for step but writes no log entry, so a change to one method's
		// checks or normalization usually belongs in both.
		isExist = accessRuleDao.isNameExist(accessRule.getAccessRuleName().toLowerCase(), null);
		if (isExist) {
			throw new AcmException(60181, AcmErrorCodes
					.getErrorMsg(60181));
		}
		// 再次检测是否有对应的接入时间策略
		if (accessRule.getAccessStrategyId() != null) {
			AccessStrategy accessStrategy = accessTimeMgr.queryAccessTimeById(accessRule.getAccessStrategyId());
			if (accessStrategy == null) {
				throw new AcmException(60053, AcmErrorCodes
						.getErrorMsg(60053));
			}
		}
		if (!accessRule.getIfDeployQos()) {// 如果不部署Qos，则将Qos模板置null
			accessRule.setDeployQos(null);
		}
		if (!accessRule.getIfDeployAcl()) {// 如果不部署ACL，则将Acl和Acl类型置null
			accessRule.setAcl(null);
			accessRule.setRuleSetId(null);
		}
		if (accessRule.getAccessStrategyId() != null && accessRule.getAccessStrategyId() == -1) {
			accessRule.setAccessStrategyId(null);
		}
		if (!accessRule.getIfBindToDomain()) {// 如果不绑定域，则不登陆
			accessRule.setIfLogonToDomain(false);
		}
		if (!accessRule.getIfLimit1xClient()) {// 如果不限制1X客户端，则将和1X客户端相关的联动属性设为null
			accessRule.setFrameIpSetMode(0);
			accessRule.setCheckMode(0);
			accessRule.setIfLimitClientProxy(null);
			accessRule.setIfLimitServerProxy(null);
			accessRule.setIfLimitMultiNetworkCard(null);
			accessRule.setIfCheckModifyMac(null);
			accessRule.setIfCheckModifyIp(null);
			accessRule.setIfCheckSameMac(null);
			accessRule.setIfLimitMultiIP(null);
			accessRule.setIfLimitMultiOS(null);
			accessRule.setIfLimitVMWareNAT(null);
			accessRule.setIfLimitVMWareUSB(null);
		}
		if (accessRule.getCaFlag() == 0) {// 如果不开启CA验证，则将CA类型和CA子类型设为null
			accessRule.setCaFlag(null);
			accessRule.setCaSubType(null);
		}
		// 所属分组若为空则设为不分组；
		accessRule.setServiceGroupId(accessRule.getServiceGroupId() == null ? ServiceGroup.INIT_UNGROUP_ID
				: accessRule.getServiceGroupId());
		// Unlike addAccessRule, no operation log entry is written after the insert.
		accessRuleDao.insert(accessRule);
	}

	/**
	 * 修改接入策略信息
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	@Override
	public void modifyAccessRule(AccessRule accessRule, String logUserName, String logIp) {
		// 再次检测当前要修改的接入策略对象是否存在
		AccessRule accessRuleInDao = accessRuleDao.readById(accessRule.getId());
		// The rule must already exist; if not, 60183 is raised with the submitted name.
		if (accessRuleInDao == null) {
			throw new AcmException(60183, AcmErrorCodes.getErrorMsg(
					60183, accessRule.getAccessRuleName()));
		}
		// 再次检测接入策略名称是否重名
		boolean isExist;
		// The rule's own id is excluded, so keeping the same name is allowed.
		isExist = accessRuleDao.isNameExist(accessRule.getAccessRuleName().toLowerCase(), accessRule.getId());
		if (isExist) {
			throw new AcmException(60181, AcmErrorCodes
					.getErrorMsg(60181));
		}
		// 再次检测是否有对应的接入时间策略
		if (accessRule.getAccessStrategyId() != null) {
			AccessStrategy accessTime = accessTimeMgr.queryAccessTimeById(accessRule.getAccessStrategyId());
			if (accessTime == null) {
				throw new AcmException(60053, AcmErrorCodes
						.getErrorMsg(60053));
			}
		}
		// Unlike the add path, this method leaves the ACL fields and ifCheckModifyIp as supplied.
		if (accessRule.getAccessStrategyId() != null && accessRule.getAccessStrategyId() == -1) {
			accessRule.setAccessStrategyId(null);
		}
		if (!accessRule.getIfDeployQos()) {
			accessRule.setDeployQos(null);
		}
		if (!accessRule.getIfLimit1xClient()) {
			accessRule.setIfLimitServerProxy(null);
			accessRule.setIfLimitClientProxy(null);
			accessRule.setIfLimitMultiNetworkCard(null);
			accessRule.setIfCheckModifyMac(null);
			accessRule.setFrameIpSetMode(0);
			accessRule.setCheckMode(0);
			accessRule.setIfCheckSameMac(null);
			accessRule.setIfLimitMultiIP(null);
			accessRule.setIfLimitMultiOS(null);
			accessRule.setIfLimitVMWareNAT(null);
			accessRule.setIfLimitVMWareUSB(null);
		}
		if (accessRule.getCaFlag() == 0) {
			accessRule.setCaFlag(null);
			accessRule.setCaSubType(null);
		}
		if (!accessRule.getIfBindToDomain()) {
			accessRule.setIfLogonToDomain(false);
		}
		// 所属分组若为空则设为不分组；
		accessRule.setServiceGroupId(accessRule.getServiceGroupId() == null ? ServiceGroup.INIT_UNGROUP_ID
				: accessRule.getServiceGroupId());
		// The DAO merges the caller's instance, and the success entry is logged only after that
		// call returns.
		accessRuleDao.update(accessRule);
		// 记录日志
		operationLogMgr.insertLog(logUserName, logIp, 43, OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("accessRule.log.modifyaccessrule.success",
						new Object[] { accessRule.getAccessRuleName() }),
				null);
	}

	/**
	 * 修改接入策略信息，不记录日志
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	@Override
	public void updateAccessRule(AccessRule accessRule, String logUserName, String logIp) {
		// 再次检测当前要修改的接入策略对象是否存在
		AccessRule accessRuleInDao = (AccessRule) accessRuleDao.readById(AccessRule.class, accessRule.getId());
		// Existence is checked through the DAO's generic class-and-id read rather than the typed
		// readById.
		if (accessRuleInDao == null) {
			throw new AcmException(60183, AcmErrorCodes.getErrorMsg(
					60183, accessRule.getAccessRuleName()));
		}
		// 再次检测接入策略名称是否重名
		boolean isExist;
		isExist = accessRuleDao.isNameExist(accessRule.getAccessRuleName().toLowerCase(), accessRule.getId());
		if (isExist) {
			// Unlike modifyAccessRule, the 60181 message here is formatted with the rule name.
			throw new AcmException(60181, AcmErrorCodes.getErrorMsg(
					60181, accessRule.getAccessRuleName()));
		}
		// 再次检测是否有对应的接入时间策略
		if (accessRule.getAccessStrategyId() != null) {
			AccessStrategy accessTime = accessTimeMgr.queryAccessTimeById(accessRule.getAccessStrategyId());
			if (accessTime == null) {
				throw new AcmException(60053, AcmErrorCodes
						.getErrorMsg(60053));
			}
		}
		if (accessRule.getAccessStrategyId() != null && accessRule.getAccessStrategyId() == -1) {
			accessRule.setAccessStrategyId(null);
		}
		if (!accessRule.getIfDeployQos()) {
			accessRule.setDeployQos(null);
		}
		if (!accessRule.getIfLimit1xClient()) {
			accessRule.setIfLimitServerProxy(null);
			accessRule.setIfLimitClientProxy(null);
			accessRule.setIfLimitMultiNetworkCard(null);
			accessRule.setIfCheckModifyMac(null);
			accessRule.setFrameIpSetMode(0);
			accessRule.setCheckMode(0);
			accessRule.setIfCheckSameMac(null);
			accessRule.setIfLimitMultiIP(null);
			accessRule.setIfLimitMultiOS(null);
			accessRule.setIfLimitVMWareNAT(null);
			accessRule.setIfLimitVMWareUSB(null);
		}
		if (accessRule.getCaFlag() == 0) {
			accessRule.setCaFlag(null);
			accessRule.setCaSubType(null);
		}
		if (!accessRule.getIfBindToDomain()) {
			accessRule.setIfLogonToDomain(false);
		}
		// 所属分组若为空则设为不分组；
		accessRule.setServiceGroupId(accessRule.getServiceGroupId() == null ? ServiceGroup.INIT_UNGROUP_ID
				: accessRule.getServiceGroupId());
		// Same merge as modifyAccessRule, but no log entry is written.
		accessRuleDao.update(accessRule);
	}

	/**
	 * 删除接入策略信息，不记录日志
	 * 
	 * @param accessRule
	 */
	@Override
	public void deleteAccessRule(AccessRule accessRule) {

		// 再次检测当前要删除的接入策略对象是否存在
		if (!accessRuleDao.isExists(AccessRule.class, "id", accessRule.getId())) {
			// The row is checked through the generic property lookup on "id"; a missing rule
			// raises 60183.
			throw new AcmException(60183, AcmErrorCodes.getErrorMsg(
					60183, accessRule.getAccessRuleName()));
		}
		// 再次检测是否有对应的服务策略
		if (accessRuleDao.isExists(AcmServiceStrategy.class, "accessRuleId", accessRule.getId())) {
			// A rule still referenced by any AcmServiceStrategy through accessRuleId cannot be
			// deleted and raises 60182.
			throw new AcmException(60182, AcmErrorCodes.getErrorMsg(
					60182, accessRule.getAccessRuleName()));
		}
		// Reached only after both checks pass; the caller's instance is handed to the DAO as it
		// is.
		accessRuleDao.delete(accessRule);
	}

}
