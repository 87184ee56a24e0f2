/*
 * Declares LDAP server management: group sync and group deletion keyed by server or base DN,
 * server add, change, delete and password change, and queries by id, id list, IP, condition or
 * service group. It also declares connectivity tests, attribute reads and connection creation.
 * LdapExportMgrImpl here calls queryLdapServerById and getLdapAttributes with a base DN, and
 * treats a null or an empty attribute table as separate failures.
 */
package com.h3c.imc.acm.ldap.func;

import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.ldap.mng.LdapConnection;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.List;

/**
 * queryLdapServerById and the id forms of isConnected and getLdapAttributes take a primitive long,
 * so a null Long argument throws NullPointerException when unboxed.
 */
public interface LdapServerMgr {

    //syn_group_ldap_server - begin
    Long queryUserGroupId(Long serverId);
    
    /**
     * 删除同步组
     */
    void deleteUserGroups(Long serverId, String flag, String groupMustInOu);
    
    void syncUserGroups(LdapServer server, OutputStream out, String flag, String groupMustInOu);
    
    /**
     * Unlike deleteUserGroups, which is keyed by server id and returns nothing, this form is keyed
     * by a base DN, takes an output stream and returns a list of integers.
     */
    List<Integer> deleteUserGroup(OutputStream out, String baseDn, String flag, String groupMustInOu);
    
    /**
     * 由provisioning_group判断同步组和同步用户是否存在
     */
    boolean queryIfExist(Long id);
    
    /**
     * 通过基准DN查看同步组，用来判断是同步组还是同步用户
     */
    List<Long> queryUserGroupIds(Long serverId);
    
    List<String> queryDNByIp(String masterIp);
    

    // syn_group_ldap_server - end

    /**
     * 修改LDAP服务器密码
     */
    List<String> modifyLdapServerPwd(List<Long> ldapServerIdList, String newPassword);
    
    /**
     * 新加LDAP服务器
     */
    public void addLdapServer(LdapServer ldapServer);
    
    public void deleteLdapServer(Long serverId, String serverName, String serverIP);
    
    /**
     * 修改LDAP服务器
     */
    public void modifyLdapServer(LdapServer ldapServer);
    
    /**
     * 查询所有的LDAP服务器的信息
     */
    public List<LdapServer> queryAllLdapServer();
    
    /**
     * 按条件查询LDAP服务器
     */
    public ListResult<LdapServer> queryLdapServerByCondition(QueryInfo queryInfo);
    
    /**
     * 按ID列表查LDAP服务器的信息
     */
    public List<LdapServer> queryLdapServerByIdList(List<Long> ids);
    
    /**
     * 按ID查询LDAP服务器
     */
    public LdapServer queryLdapServerById(long serverId);
    
    /**
     * 测试某台服务器是否可以联接上
     */
    public int isConnected(long ldapServerId) throws javax.naming.NamingException;
    
    /**
     * 测试某台服务器是否可以联接上
     */
    public int isConnected(LdapServer ldapServer) throws javax.naming.NamingException;
    
    /**
     * 获得某台服务器下的属性信息
     */
    public Hashtable<String, Object> getLdapAttributes(long id);
    
    /**
     * 获得某台服务器下的属性信息
     */
    public Hashtable<String, Object> getLdapAttributes(LdapServer ldapServer);
    
    /**
     * 获得某台服务器下的属性信息
     */
    public Hashtable<String, Object> getLdapAttributes(LdapServer ldapServer, String baseDn);
    
    /**
     * 检测指定的服务器标志的属性文件是否存在
     */
    public boolean queryLdapConfigByServerId(long ldapServerId);
    
    /**
     * 根据指定ServerIp查找LdapServer
     */
    public List<LdapServer> queryLdapServerByIp(String serverIp);
    
    /**
     * 获取ldap连接
     */
    public LdapConnection obtainLdapConn(LdapServer ldapServer);

    /**
     * The Long and Long[] overloads cannot be told apart for a bare null argument, so such a call
     * does not compile without a cast.
     */
    List<LdapServer> queryLdapServerByServGrpId(Long serviceGroupId);

    List<LdapServer> queryLdapServerByServGrpId(Long[] serviceGroupId);

    List<LdapServer> querySyncUserTypeByOU(String vid);
}
