/*
 * Declares operations on LDAP group-to-service configuration rows: add, modify, delete by id,
 * queries by LDAP id, the service ids bound to one group DN, and the distinct group DNs under an
 * LDAP id.
 */
package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.entity.LdapADConfig;

import java.util.List;

public interface LdapADConfigMgr {
    public void addLdapADConfig(LdapADConfig ldapADConfig);

    public void modifyLdapADConfig(LdapADConfig ldapADConfig);

    public void deleteLdapADConfig(Long id);

    public List<LdapADConfig> queryAllLdapADConfig();

    public List<LdapADConfig> queryLdapADConfigById(long id);

    public void deleteLdapADConfigById(Long id);

    /**
     * 接口：queryServiceId
     * <p>
     * 根据ldapid和组名获得服务id
     */
    public List<Long> queryServiceId(Long ldapId, String ldapGroup);

    /**
     * 根据ldapID查找所有不同的组名
     */
    public List<String> queryDistinctDNById(long id);

    /**
     * 根据id获取ldapADConfig对象
     */
    public LdapADConfig readById(Long id);
}
