/*
 * Defines the service contract for custom SMS messages: storing and editing messages, attaching
 * them to user groups, reading the groups attached, and turning a message template into the text
 * for a named user. Link-row maintenance passes straight through to the DAO.
 */
package com.h3c.imc.acm.sms.func;

import com.h3c.imc.acm.entity.CustomSms;
import com.h3c.imc.acm.entity.CustomSmsSub;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.List;
import java.util.Set;

/**
 * 
 * 自定义短信功能接口
 * 
 */
public interface CustomSmsMgr {
    /**
     * 
     * 新增自定义短信
     * 
     * @param customSms
     */
    public void insert(CustomSms customSms);

    /**
     * 
     * 新增自定义短信
     * 
     * @param customSms
     */
    public void addSmsGroup(CustomSms customSms, List<UserGroup> userGroupList);

    /**
     * 
     * 修改自定义短信用户组
     * 
     * @param customSms
     */
    public void modifySmsUser(CustomSms customSms, List<UserGroup> userGroupList);

    /**
     * 
     * 删除自定义短信
     * 
     * @param customSms
     */
    public void delete(CustomSms customSms);

    /**
     * 
     * 修改自定义短信
     * 
     * @param customSms
     */
    public void update(CustomSms customSms);

    /**
     * 
     * 查询所有自定义短信
     */
    public List<CustomSms> queryAll();

    /**
     * 
     * 查询自定义短信
     * 
     * @param customSmsId
     *            ：自定义短信ID
     */
    public CustomSms queryById(Long customSmsId);

    /**
     * 判断自定义短信id是否存在
     * 
     * @param id
     */
    public boolean isExists(Long id);

    /**
     * 判断自定义短信主题是否存在
     * 
     * @param smsTitle
     */
    public boolean isExistsBySmsTitle(String smsTitle);

    /**
     * 
     * 根据用户组ID和短信类型查询自定义短信
     * 
     * @param userGroupId
     *            ：用户组ID
     * @param smsType
     *            ：短信类型
     */
    public CustomSms queryById(Long userGroupId, String smsType);

    /**
     * 
     * 查询关联自定义短信的用户组(customSmsId为空时，查询所有自定义短信的用户组；不为空时，查询指定自定义短信的用户组)
     * 
     * @param customSmsId
     *            ：自定义短信ID
     */
    public List<UserGroup> queryUserGroup(Long customSmsId);

    /**
     * 根据短信类型查询用户组
     * 
     * @param smsType
     */
    public List<UserGroup> queryUserGroup(String smsType);

    /**
     * 
     * 根据自定义短信ID查询其所关联的用户组
     */
    public List<CustomSmsSub> readSubBySmsId(Long smsId);

    /**
     * 
     * 根据自定义短信ID删除其所关联的用户组
     */
    public void deleteSubBySmsId(Long smsId);

    /**
     * 
     * 根据子表ID删除其所关联的用户组
     */
    public void deleteSubById(Long customSmsSubId);

    /**
     * 
     * 删除短信用户组关系
     */
    public void deleteSub(Long smsId, Long userGroupId);

    /**
     * Returns the placeholder tokens that occur in the content, or null when the content is blank
     * or contains none, so null means the text can be sent unchanged.
     */
    public Set<String> confirmReplaceName(String smsContent);

    /**
     * Drops all message links of one user group; the group deletion callback relies on this.
     */
    public void deleteSubByGroupId(Long userGroupId);

    /**
     * Fills the message of the given type for the named user; types other than "open" and "regist"
     * yield null in the implementation.
     */
    public String confirmMSMContent(String smsType, String userName);
}
