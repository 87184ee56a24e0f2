package com.h3c.imc.acm.accessacl.dao;

import com.h3c.imc.acm.entity.AccessACL;
import com.h3c.imc.acm.entity.AccessACLRule;

import java.util.List;

/**
 * 访问控制功能
 * 
 */
public interface AccessACLDao
{

	/**
	 * 添加访问控制
	 * 
	 * @param aclStrategy
	 *            待添加的访问控制
	 * @return
	 */
	public void insert(AccessACL aclStrategy);

	/**
	 * 删除访问控制
	 * 
	 * @param aclStrategy
	 *            待删除的访问控制
	 * @return
	 */
	public void delete(AccessACL aclStrategy);

	/**
	 * 修改访问控制
	 * 
	 * @param aclStrategy
	 *            待修改的访问控制
	 * @return
	 */
	public void update(AccessACL aclStrategy);

	/**
	 * 读取访问控制策略
	 * 
	 * @param aclStrategyId
	 *            访问控制ID
	 * @return 访问控制
	 */
	public AccessACL readById(Long aclStrategyId);

	/**
	 * 根据名称读取访问控制
	 * 
	 * @param aclName
	 *            访问控制名称
	 * @return 访问控制
	 */
	public AccessACL readByName(String aclName);

	/**
	 * 读访问控制规则列表
	 * 
	 * @return 访问控制
	 */
	public List<AccessACL> readAllACLStrategy();

	/**
	 * 读取访问控制策略
	 * 
	 * @param serviceGroupId
	 *            服务组ID
	 * @return 访问控制
	 */
	public List<AccessACL> readByServiceGroup(Long serviceGroupId);

	/**
	 * 访问控制规则列表
	 * 
	 * @return 访问控制
	 */
	public List<AccessACLRule> readRuleByACLId(Long aclStrategyId);
    
    /**
     * 查询ACL是否被隔离策略使用过
     * @param aclId
     * @return
     * true：被使用
     * false：没有被使用
     */
    public boolean getIsUsedBySafeStrategy(Long aclId);

    /**
     * 判断指定的访问控制策略ID在接入策略中是否存在，即访问控制策略是否已经被接入策略关联
     * 
     * @param accessACLStrategyId 待判断的访问控制策略ID
     * @return true 如果存在返回true，否则返回false
     */
    public Boolean isBeingUsedByAccessRule(Long accessACLStrategyId);

}
