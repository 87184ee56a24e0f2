/*
 * Declares the persistence operations for custom SMS messages and for the link rows that tie each
 * message to user groups: message create, read, update and delete, lookups by ID, title or group
 * plus type, and removal of link rows by message, by row ID, by message-group pair or by group.
 */
package com.h3c.imc.acm.sms.dao;

import com.h3c.imc.acm.common.BaseDao;
import com.h3c.imc.acm.entity.CustomSms;
import com.h3c.imc.acm.entity.CustomSmsSub;

import java.util.List;

/**
 * 
 * 自定义短信DAO
 * 
 */
public interface CustomSmsDao extends BaseDao {
    /**
     * 
     * 插入自定义短信
     */
    public void insert(CustomSms customSms);

    /**
     * 
     * 删除自定义短信
     */
    public void delete(CustomSms customSms);

    /**
     * 
     * 更改自定义短信
     */
    public void update(CustomSms customSms);

    /**
     * 
     * 获取所有的自定义短信
     */
    public List<CustomSms> readAll();

    /**
     * 
     * 根据ID获取自定义短信
     */
    public CustomSms readById(Long smsId);

    /**
     * 
     * 根据短信主题获取自定义短信
     * 
     * @param smsTitle
     */
    public CustomSms readBySmsTitle(String smsTitle);

    /**
     * 
     * 根据用户组ID和短信类型获取自定义短信
     * 
     * @param userGroupId
     * @param smsType
     */
    public CustomSms readById(Long userGroupId, String smsType);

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
     * Removes every link row that points at the given user group, whichever message it belongs to.
     */
    public void deleteSubByGroupId(Long userGroupId);
}
