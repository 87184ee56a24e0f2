package com.h3c.imc.acm.ldapconfig.func;

import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapConfigQueryCondition;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Set;

/**
 * Several operations come in pairs: by id or by object (sysLdapConfigById, sysLdapConfig), for all
 * entries or one ldapID (modifyIfEdit), and with or without allowRes (queryLdapConfig).
 */
public interface LdapConfigMgr {
    /**
     * 接口：queryLdapConfig
     */
    public ListResult<LdapConfig> queryLdapConfig(LdapConfigQueryCondition qcond);

    /**
     * allowRes is a Set, so a repeated id counts once.
     */
    public ListResult<LdapConfig> queryLdapConfig(LdapConfigQueryCondition qcond, Set<Long> allowRes);

    /**
     * <p>
     * 描述：添加LdapConfig配置<br>
     */
    public void addLdapConfig(LdapConfig ldapConfig);

    /**
     * 接口：deleteLdapConfig
     */
    public void deleteLdapConfig(Long id, int type);

    /**
     * 接口：modifyLdapConfig
     */
    public void modifyLdapConfig(LdapConfig newLdapConfig);

    /**
     * <p>
     * 接口：queryAllLdapConfig
     * <p>
     */
    public List<LdapConfig> queryAllLdapConfig();

    /**
     * <p>
     * 接口：queryLdapConfigById
     * <p>
     */
    public LdapConfig queryLdapConfigById(long id);

    /**
     * 根据ldap名查找配置并返回结果
     *
     * @param name
     */
    public LdapConfig queryLdapConfigByName(String name);

    /**
     * <p>
     * 接口：sysLdapConfigById
     * <p>
     */
    public void sysLdapConfigById(long id);

    /**
     * <p>
     * 接口：sysLdapConfig
     * <p>
     */
    public void sysLdapConfig(LdapConfig ldap);


    /**
     * <p>
     * 根据服务器查找ldap配置
     * <p>
     */
    public List<LdapConfig> queryByServerName(String ldapServerId);

    public Long querySynAccordingNeed(Long LdapSerId);


    /**
     * 根据service组查询ldap配置列表
     *
     * @param serviceGroupIds
     * @return
     */
    public List<LdapConfig> queryLdapConfigByServiceGroupId(Long[] serviceGroupIds);

    /**
     * 根据dn查找要对什么进行添加操作
     *
     * @param ldapID,ldapUserDN,structure,scope
     * @return
     */
    public LdapConfig queryLdapConfigByDNInfo(Long ldapID, String ldapUserDN, String structure, Integer scope);

    /**
     * 修改同步ldap临时用户的标志
     */
    public void modifyIfSyncingLdapTmpUserFlag();

    /**
     * 设置配置信息的ifEdit属性
     */
    public void modifyIfEdit();

    /**
     * 设置某条配置信息的ifEdit属性
     *
     * @param ldapID
     */
    public void modifyIfEdit(Long ldapID);

    /**
     * 更新同步状态
     *
     * @param id
     */
    public void updateSyncState(Long id, int state);

    /**
     * @param ids
     * @return List
     */
    public List<LdapConfig> queryByIds(List<Long> ids);

    /**
     * 查询是否存在同步的策略
     *
     * @param ids
     * @return
     */
    public boolean existSynchronizedPolicy(Long[] ids);

}
