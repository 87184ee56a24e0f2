package com.h3c.imc.acm.accessacl.dao;

import com.h3c.imc.acm.entity.AccessACLRule;

/**
 * 访问控制功能
 * 
 */
public interface AccessACLRuleDao
{

	/**
	 * 添加访问控制规则
	 * 
	 * @param aclStrategyRule
	 *            待添加的访问控制规则
	 * @return
	 */
	public void insert(AccessACLRule aclStrategyRule);

	/**
	 * 删除访问控制规则
	 * 
	 * @param aclStrategyRule
	 *            待删除的访问控制规则
	 * @return
	 */
	public void delete(AccessACLRule aclStrategyRule);

	/**
	 * 修改访问控制规则
	 * 
	 * @param aclStrategyRule
	 *            待修改的访问控制规则
	 * @return
	 */
	public void update(AccessACLRule aclStrategyRule);

	/**
	 * 读取访问控制策略规则
	 * 
	 * @param ruleId
	 *            访问控制规则ID
	 * @return 访问控制
	 */
	public AccessACLRule readById(Long ruleId);

}
