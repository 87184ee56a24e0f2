package com.h3c.imc.acm.ldapconfig.dao;

import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapConfigQueryCondition;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO for LDAP sync policies (LdapConfig).
 */
public interface LdapConfigDao {
	
	/**
	 * A non-null serviceGroupIds set takes the place of the condition's own service group id.
	 * Returns one page of policies and the total match count.
	 */
	public ListResult<LdapConfig> readLdapConfig(LdapConfigQueryCondition condition,Set<Long> serviceGroupIds);
	
	public void insert(LdapConfig ldapConfig);
	
	public List<LdapConfig> readAll();
	
	public LdapConfig readById(Long id);
	
	/**
	 * Names are not assumed unique. The first match is returned, or null if none match.
	 */
	public LdapConfig readByName(String name);
	
	public void update(LdapConfig ldapConfig);
	
	public void delete(LdapConfig ldapConfig);
	
	public List<LdapConfig> readByServerName(String serverName);
	
	/**
	 * Null elements are ignored. A null, empty or all-null array gives an empty list.
	 */
	public List<LdapConfig> readByServiceGroupIds(Long[] serviceGroupIds);
	
	/**
	 * 统计开启按需同步的同步策略个数，id不为空时只统计该策略
	 * @param id
	 */
	public Long countSynAccordingNeed(Long id);
	
	 /** 
     * 查询同步策略是否存在
     * @param id       同步策略编号
     * @return        true|存在, false|不存在
     */
	public boolean isExistent(Long id);
	
	/**
	 * BatchUpdateIfPreCreatingField(批量更新同步策略预建模字段)
	 * @param id       同步策略编号
	 * @param ifPreCreating    同步策略预建模字段的值
	 * @return 被更新的记录数
	 */
	public int updateIfPreCreatingField(Long id, Integer ifPreCreating);
	
	/**
	 * Sets the ifEdited flag on the policy with this id and returns the number of rows updated.
	 */
	public int updateIfEditedField(Long id, Integer ifEdited);
	
    /**
     * readSynConfigIds获取所有开启按需同步的同步策略ID
     * @return 同步策略ID列表
     */
	public List<Long> readSynConfigIds();
	
	 /**
     * 按用户组更新同步策略中的用户组信息
     * @param oldUserGroupId 旧用户组ID
     * @param newUserGroupId 新用户组ID
     * @return  被修改的同步策略个数
     */
    public int batchUpdateUserGroupIdField(Long oldUserGroupId, Long newUserGroupId);
    
    /**
     * 获取所有开启按需同步，且同步用户为临时用户的同步策略ID
     * @return 同步策略ID列表
     */
	public List<Long> readSynConfigIdsByIfSynLdapTmpUser();
	
	/**
	 * 查询同步策略是否存在
	 * @param serverId
	 * @param subBaseDn
	 * @param filter
	 * @param syncUserType
	 */
	public LdapConfig readByDNInfo(Long serverId, String subBaseDn,String filter, Integer syncUserType);
	
	/**
	 * 根据ID列表获取LDAP同步策略信息
	 * 
	 * @param idList
	 */
	public List<LdapConfig> readByIdList(String idList);
	
	/**
	 * 根据用户组ID获取同步策略ID
	 * 
	 * @param userGroupId
	 */
	public List<Long> readConfigIdByUserGroupId(Long userGroupId);
	
	/**
	 * 根据服务器id获取ID集合
	 * @param serverId
	 */
	public List<Long> readConfigIdByServerId(Long serverId);
	
	/**
	 * 用户组变更，将该用户组下开启按需同步的同步策略置为已编辑(1)
	 * @param userGroupId
	 */
	public void updateIfEdit(Long userGroupId);
	
	/**
     * 服务器配置变更，遍历更新同步策略为编辑状态
     * @param serverIds    服务器Ids
     */
    public void updateIfEdit(List<Long> serverIds);
    
    /**
	 * 查询用户vlanID表
	 */
	public Map<Long, Set<String>> queryLdapUserVlanID();
	
	/**
	 * 查询无线用户SSID表
	 */
	public Map<Long, Set<String>> queryLdapUserWlanSsID();
	
	/**
	 * 查询用户NAS_IP表
	 */
	public Map<Long, Set<String>> queryLdapUserNasIPv4();
	
	 /**
     * 用户组或者策略组中是否存在同步策略（同步配置为启用）
     * @param serviceGroupIds
     */
    public boolean existSynchronizedPolicy(String serviceGroupIds);
}
