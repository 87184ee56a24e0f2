package com.h3c.imc.acm.accessrule.dao;

import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.AccessRuleQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.io.Serializable;
import java.util.List;

/**
 * Persistence operations for access rules. The name check and the name lookup compare the name
 * exactly as passed, so any case folding is up to the caller.
 */
public interface AccessRuleDao {

	/**
	 * 判断接入策略名称是否已存在
	 * 
	 * @param accessRuleName
	 * @param id
	 *            : 为null,添加; 否则为修改.
	 * @return
	 */
	boolean isNameExist(String accessRuleName, Long id);

	/**
	 * 添加接入策略,调用前接入策略名称不能重复
	 * 
	 * @param accessRule
	 */
	void insert(AccessRule accessRule);

	/**
	 * 根据主键Id获取接入策略
	 * 
	 * @param id
	 * @return
	 */
	AccessRule readById(Long id);

	/**
	 * Generic lookup by entity class and key. The caller casts the returned object.
	 */
	Object readById(Class<?> clazz, Serializable id);

	/**
	 * 更新接入策略
	 * 
	 * @param accessRule
	 */
	void update(AccessRule accessRule);

	/**
	 * 根据服务分组Id获取不分组或属于该服务分组的接入策略列表
	 * 
	 * @param servGrpId
	 * @return
	 */
	List<AccessRule> readByServGrpId(Long servGrpId);

	/**
	 * 获取接入策略对象列表
	 * 
	 * @param condition
	 *            :查询条件
	 * @param pageCondition
	 *            :若为null则不分页,并忽略排序.
	 * @return
	 */
	ListResult<AccessRule> readList(AccessRuleQueryCondition condition,
			PageCondition pageCondition);

	void delete(AccessRule accessRule);

	/**
	 * True when any row of the given class has this property value. Used for ids and for
	 * references from other entities.
	 */
	boolean isExists(Class<?> classType, String propertyName, Object value);

	List<AccessRule> readAll();

	AccessRule queryAccessRuleByName(String accessRuleName);
}
