package com.h3c.imc.acm.ldapconfig.func;

/**
 * <p> 说明：LDAP用户批量预创建功能 </p>
 */
public interface PreCreateLdapUserMgr {

    /**
     * 功能：LDAP用户批量预创建
     */
    void batchCreatePreUser();
    
    /**
     * 功能：LDAP用户批量预创建(立即)
     */
    void immediatelyBatchCreatePreUser();
    
    /**
     * 功能：创建一个LDAP用户
     *
     * @param pldapUserId 平台LDAP的ID
     */
    void createPreUser(Long pldapUserId);
    
    /**
     * 功能：更新预创建用户的外围信息
     */
    void updatePlatUserInfo();
    
    /**
     * 标识:预创建中告警
     */
    public static final String PRE_CREATE_WARNING = "2";
    
    /**
     * 标识:预创建成功
     */
    public static final String PRE_CREATE_SUCCESSFUL = "1";
    
    /**
     * 标识:预创建失败
     */
    public static final String PRE_CREATE_FAILDED = "0";
}
