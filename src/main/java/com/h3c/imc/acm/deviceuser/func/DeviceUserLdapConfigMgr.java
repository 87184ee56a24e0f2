/*
 * Declares the entry point that synchronizes device users for an LDAP configuration, taking any
 * number of user names.
 */
package com.h3c.imc.acm.deviceuser.func;

import com.h3c.imc.acm.entity.LdapConfig;

public interface DeviceUserLdapConfigMgr
{
    /**
     * <p>同步指定的用户组和角色的用户的组属性和角色属性。</p>
     * 
     * @param ldapConfig
     */
    public void synDeviceUserLdapConfig(final LdapConfig ldapConfig, String... manualSyncUserNames);
    
}
