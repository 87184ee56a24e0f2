package com.h3c.imc.acm.thirdPartconfig.func;

import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.entity.ThirdPartyConfigSub;
import com.h3c.imc.acm.entity.UserPool;

import java.util.List;
import java.util.Map;

public interface ThirdPartMgr {
	public void addConfig(ThirdPartyConfig config) ;
	
	public ThirdPartyConfig queryConfig();
	
	public ThirdPartyConfig queryConfigForTemp();
	/**
	 * 添加外部认证配置的服务模板关联关系
	 * 
	 * @param configSubs
	 */
	public void insertServiceTemplate(List<ThirdPartyConfigSub> configSubs);

	public List<Long> readConfigSubServTmpId();
	/**
	 * 判断是否存在LDAP配置
	 * 
	 */
	public boolean ifExistsLdapConfig();
	
	/**
	 * 查询预生成的ACM用户
	 * 
	 * @param configId
	 */
	public Map<Long,Long> queryExistPerAcmUser(Long configId);
	
	/**
	 * 是否存在acm用户
	 * 
	 * @param configId
	 */
	public Boolean isExistAcmUser(Long configId);
	
	/**
	 * 根据外部配置ID查询外部配置信息
	 * 
	 */
	public ThirdPartyConfig queryConfigById(Long id);
	
	/**
	 * 删除预生成用户
	 * 
	 * @param id
	 */
	public void deletePreCreateAcmUser(Long id);
	
	/**
	 * 创建外部用户时，删除预生成的用户
	 * 
	 * @param configId 外部配置ID
	 * 
	 */
	public void deletePreCreateAcmUserByConfig(Long configId);
	
	/**
	 * 插入用户到用户池
	 * 
	 * @param userPool 用户池对象
	 * 
	 */
	public void insertUsersToPool(UserPool userPool);
	
	/**
	 * 删除用户池中用户
	 * 
	 * @param poolId 用户池ID
	 * 
	 */
	public void clearUserPool(Long poolId);
	
	/**
	 * 修改是否被修改标志位
	 * 
	 * @param poolId 用户池ID
	 * @param flag 标志位
	 * 
	 */
	public int editIfEdited(Long poolId, boolean flag);
	
	/**
	 * ACM第三方用户登录时认证
	 * 
	 * @param userName 用户名
	 * @param password 密码
	 */
	public int loginAsThirdAcmUser(String userName, String password, ThirdPartyConfig thirdCfg);
	
	/**
	 * 创建Acm第三方用户
	 */
	public int createAcmUser(String userName, String password, ThirdPartyConfig thirdCfg);
	
	/**
	 * 判断是否为第三方用户
	 * false:否
	 * true:是
	 */
	public Boolean ifThirdUser(String userName);
}
