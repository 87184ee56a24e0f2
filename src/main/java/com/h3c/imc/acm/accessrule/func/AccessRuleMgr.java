package com.h3c.imc.acm.accessrule.func;

import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AccessRuleQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;
import java.util.Map;

/**
 * Business layer for access rules. addAccessRule and modifyAccessRule write an operation log
 * entry. saveAccessRule and updateAccessRule run the same checks and normalisation without
 * logging. A null service group id is read as the ungrouped group. Name checks lower-case the name
 * before comparing, and the optional id excludes the rule being modified. deleteAccessRule refuses
 * rules still used by a service strategy.
 */
public interface AccessRuleMgr {

	/**
	 * 根据服务分组主键Id获取不分组或属于该服务分组的接入策略名称映射表
	 * 
	 * @param servGrpId
	 * @return
	 */
	Map<Long, String> queryAcceessRuleMapByServGrpId(Long servGrpId);

	/**
	 * 根据服务分组主键Id获取不分组或属于该服务分组的接入策略列表
	 * 
	 * @param servGrpId
	 * @return
	 */
	List<AccessRule> queryAccessRuleByServGrpId(Long servGrpId);

	/**
	 * 获取接入策略主键Id与名称映射表
	 * 
	 * @return
	 */
	Map<Long, String> queryAllAccessRuleMap();

	/**
	 * 获取接入策略列表
	 * 
	 * @return
	 */
	List<AccessRule> queryAllAccessRule();

	/**
	 * 根据主键Id获取接入策略信息
	 * 
	 * @param id
	 * @return
	 */
	AccessRule queryAccessRuleById(Long id);

	/**
	 * 根据接入策略名称获取接入策略信息
	 * 
	 * @param accessRuleName
	 * @return
	 */
	AccessRule queryAccessRuleByName(String accessRuleName);

	/**
	 * 是否存在某接入策略
	 * 
	 * @param filedName
	 *            属性名
	 * @param value
	 *            取值
	 * @return 为true,存在该取值；为false,不存在该取值
	 */
	boolean isExists(String filedName, Object value);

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
	boolean isExists(String filedName, Object value, Long id);

	/**
	 * 添加接入策略信息
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	void addAccessRule(AccessRule accessRule, String logUserName, String logIp);

	/**
	 * 修改接入策略信息
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	void modifyAccessRule(AccessRule accessRule, String logUserName,
			String logIp);

	/**
	 * 修改接入策略信息，不记录日志
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	void updateAccessRule(AccessRule accessRule, String logUserName,
			String logIp);

	/**
	 * 删除接入策略信息，不记录日志
	 * 
	 * @param accessRule
	 */
	void deleteAccessRule(AccessRule accessRule);

	/**
	 * 获取接入策略对象列表
	 * 
	 * @param condition
	 *            :查询条件
	 * @param pageCondition
	 *            :若为null则不分页,并忽略排序.
	 * @return
	 */
	ListResult<AccessRule> queryList(AccessRuleQueryCondition condition,
			PageCondition pageCondition);

	/**
	 * 添加接入策略信息，不记录日志
	 * 
	 * @param accessRule
	 * @param logUserName
	 * @param logIp
	 */
	void saveAccessRule(AccessRule accessRule, String logUserName, String logIp);

}
