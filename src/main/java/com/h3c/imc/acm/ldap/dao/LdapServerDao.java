package com.h3c.imc.acm.ldap.dao;

import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUserGroup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * Title: com.h3c.imc.acm.ldap.dao.LdapServerDao
 * <p> Description: 提供了访问数据库的基本方法，加入域外认证插件后的数据存放接口 </p>
 *
 */
public interface LdapServerDao {

	/**
	 * 
	 * <p> Description: 根据serverIds更新LdapServer的managerPasswd字段（加密后保存）。 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.updateLdapServerPwd(List<Long> serverIds, String pwd) </p>
	 * @return  List<String>返回服务名
	 */
	public List<String> updateLdapServerPwd(final List<Long> serverIds, String pwd);
	
	/**
	 * 
	 * <p> Description: 向数据库中插入（LDAP_SERVER）记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.insert(LdapServer server) </p>
	 * @return  void
	 */
	public void insert(LdapServer server);
	
	
	/**
	 * 
	 * <p> Description: 实现对数据库中 LdapServer 表数据的查询，返回查询的所有结果 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readAll() </p>
	 * @return  List<LdapServer>LdapServer集合
	 */
	public List<LdapServer> readAll();
	
	/**
	 * 
	 * <p> Description: 查询所有LdapUserGroup记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readAllLdapUserGroup() </p>
	 * @return  List<LdapUserGroup>
	 */
	public List<LdapUserGroup> readAllLdapUserGroup();
	
	/**
	 * Writes the whole LdapUserGroup object back, so every field is taken from the passed object,
	 * including fields the caller did not change.
	 */
	public void updateLdapUserGroup(LdapUserGroup ldapUserGroup);
	
	/**
	 * 
	 * <p> Description: 运用数据库操作接口根据记录的ID值获取数据库中对应的LdapServer记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readById(java.lang.Long serverId) </p>
	 * @return  LdapServer
	 */
	public LdapServer readById(java.lang.Long serverId);
	
	/**
	 * 
	 * <p> Description: 根据ServerName获取数据库中对应的LdapServer记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByName(String) </p>
	 * @return  LdapServer
	 */
	public LdapServer readByName(String serverName);
	
	/**
	 * 
	 * <p> Description: 根据Ldap服务器地址获得服务器记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByIp(String serverIp) </p>
	 * @return  List<LdapServer>
	 */
	public List<LdapServer> readByIp(String serverIp);
	
	/**
	 * 
	 * <p> Description: 输入服务器组ID号，返回对应数据库内该服务器组的所有 LDAP SERVER(包括Default--初始版本默认分组) </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByServGrpId(Long serviceGroupId) </p>
	 * @return  List<LdapServer>
	 */
	public List<LdapServer> readByServGrpId(Long serviceGroupId);
	
	
	/**
	 * 
	 * <p> Description: 根据条件查看Ldap服务器records </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readLdapServerByCondition(QueryInfo queryInfo) </p>
	 * @return ListResult<LdapServer> 
	 *
	 */
	public ListResult<LdapServer> readLdapServerByCondition(QueryInfo queryInfo);
	
	/**
	 * 
	 * <p> Description: 返回属于给定服务器组的所有LDAP SERVER </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByServGrpId(Long[] serviceGroupIds) </p>
	 * @return  List<LdapServer>
	 */
	public List<LdapServer> readByServGrpId(Long[] serviceGroupIds);
	
	/**
	 * 
	 * <p> Description: 根据多个服务器ID查询LDAP SERVER </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByIdList(String serverIds) </p>
	 * @return  List<LdapServer>
	 * @param serverIds 多个服务器以','分割
	 */
	public List<LdapServer> readByIdList(String serverIds);
	
	
	/**
	 * 
	 * <p> Description: 实现对数据库中信息的更新，根据参数中的 LdapServer 对象更新数据库中记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.update(LdapServer server) </p>
	 * @return  void
	 */
	public void update(LdapServer server);
	
	
	/**
	 * 
	 * <p> Description: 实现对数据库中信息的删除，根据参数中所接受的 LdapServer 对象更新数据库中记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.delete(LdapServer server) </p>
	 * @return  void
	 */
	public void delete(LdapServer server);
	
	
	/**
	 * 
	 * <p> Description: 根据外服serverId查看是否有配置过域 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryLdapConfigByServerId(long serverId) </p>
	 * @return  boolean
	 */
	public boolean queryLdapConfigByServerId(long serverId);
	
	/**
	 * 
	 * <p> Description: 根据服务器IP，将ldap_server表中用户组同步类型为按组织单元同步的LdapServer对象查询出来 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.querySyncUserTypeByOU(String serverIp) </p>
	 * @return  List<LdapServer>
	 */
	public List<LdapServer> querySyncUserTypeByOU(String serverIp);
	
	
	/**
	 * 
	 * <p> Description: 根据服务器编号，将服务器代表的ou在usergroup表中对应的usergroupid查出来 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryUserGroupId(Long serverId) </p>
	 * @return  Long
	 */
	public Long queryUserGroupId(Long serverId);
	
	/**
	 * 
	 * <p> Description: 向数据库中插入LdapUserGroup记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.insertLdapUserGroup(LdapUserGroup ldapUserGroup) </p>
	 * @return  void
	 */
	public void insertLdapUserGroup(LdapUserGroup ldapUserGroup);
	
	
	/**
	 * 
	 * <p> Description: 根据 baseDN、serverIp 和父用户组ID 查询LdapUserGroup对象</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readLdapUserGroupByServerIp(String baseDN, String serverIp, Long parentUserGroupId) </p>
	 * @return LdapUserGroup
	 *
	 */
	public LdapUserGroup readLdapUserGroupByServerIp(String baseDN, String serverIp, Long parentUserGroupId);

	/**
	 * 
	 * <p> Description: 根据 baseDN、LDAP服务器ID 和父用户组ID 查询LdapUserGroup对象</p>
	 * @return LdapUserGroup，不存在时为null
	 *
	 */
	public LdapUserGroup readLdapUserGroupByServerId(String baseDN, Long ldapServerId, Long parentUserGroupId);
	
	/**
	 * 
	 * <p> Description: 用来检查baseDN是否已经存在</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.isCanAdd
	 * (String baseDN, String serverIp) </p>
	 * @return List<LdapUserGroup>
	 *
	 */
	public List<LdapUserGroup> isCanAdd(String baseDN, String serverIp);
	
	/**
	 * 
	 * <p> Description:通过ldap服务器ip获取该服务器底下的所有ou的dn </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryDNByIp(String serverIp) </p>
	 * @return  List<String>
	 *
	 */
	public List<String> queryDNByIp(String serverIp);
	
	/**
	 * 
	 * <p> Description: 通过ldapusergroup表的usergroupid取出一行LdapUserGroup记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryGroupByUserGroupId(Long userGroupId) </p>
	 * @return List<LdapUserGroup>
	 *
	 */
	public List<LdapUserGroup> queryGroupByUserGroupId(Long userGroupId);
	
	
	/**
	 * 
	 * <p> Description: 根据userGroupId更新LdapUserGroup记录的ifExist状态</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.updateStatus(Long groupId, long status) </p>
	 * @return void
	 *
	 */
	public void updateStatus(Long groupId, long status);
	
	/**
	 * 
	 * <p> Description: 判断该用户组对应的LdapUserGroup记录的ifExist是否为1 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryIfExist(Long userGroupId) </p>
	 * @return boolean
	 *
	 */
	public boolean queryIfExist(Long userGroupId);
	
	
	/**
	 * 
	 * <p> Description: 获得该ldap服务器所有ou对应的usergroupid </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryUserGroupIds(Long serverId) </p>
	 * @return  List<Long>
	 *
	 */
	public List<Long> queryUserGroupIds(Long serverId);
	
	
	/**
	 * 
	 * <p> Description: 查看该用户组是否用在外部服务器上 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.isUsedByLdapServer(long parentUserGroupId) </p>
	 * @return  boolean
	 *
	 */
	public boolean isUsedByLdapServer(long parentUserGroupId);
	
	/**
	 * 
	 * <p> Description: 判断这个用户组是不是外部ou</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.isLdapUserGroup(long userGroupId) </p>
	 * @return boolean
	 *
	 */
	public boolean isLdapUserGroup(long userGroupId);

	/**
	 * 
	 * <p> Description: 通过一个外部ou得到对应的usergroupid</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readUserGroupIdByDN
	 * (String dn, long serverId) </p>
	 * @return Long
	 *
	 */
	public Long readUserGroupIdByDN(String dn, long serverId);
	
	/**
	 * 
	 * <p> Description: 查询服务器同步类型为按ou同步并且usergroup能对应上的</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.queryServerIdByUserGroupId
	 * (Long userGroupId)</p>
	 * @return List<Long>
	 *
	 */
	public List<Long> queryServerIdByUserGroupId(Long userGroupId);
	
	/**
	 * 
	 * <p> Description: 根据外部新增的usergroupid，查询有几个服务器对应这个usergroupid </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readCountByUserGroupId(Long userGroupId) </p>
	 * @return  Long
	 *
	 */
	public Long readCountByUserGroupId(Long userGroupId);
	
	
	/**
	 * 
	 * <p> Description:删除LdapUserGroup对应记录 </p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.deleteLdapUserGroup(Long userGroupId, Long ldapServerId) </p>
	 * @return   void
	 *
	 */
	public void deleteLdapUserGroup(Long userGroupId, Long ldapServerId);
	
	
	
	/**
	 * 
	 * <p> Description: 按照域名前缀查询服务器</p>
	 * <p> com.h3c.imc.acm.ldap.dao.LdapServerDao.readByPrefix(String prefix)</p>
	 * @return List<LdapServer>
	 *
	 */
	public List<LdapServer> readByPrefix(String prefix);

}
