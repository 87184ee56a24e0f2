/*
 * Declares persistence operations for portal login page sets. PortalLoginPageParent entities are
 * written and read whole, while the PortalLoginPage entries that refer to a parent are read by
 * customId, read as user-agent values, or deleted per parent id.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.portal.entity.PortalLoginPage;
import com.h3c.imc.portal.entity.PortalLoginPageParent;

import java.util.List;
import java.util.Map;

/**
 * 对portal页面表的操作类
 */
public interface PortalLoginPageDao {

    /**
     * 
     * @param portalLoginPageParent
     */
    void insert(PortalLoginPageParent portalLoginPageParent);

    /**
     * 
     * @param portalLoginPageParent
     * @return
     */
    public PortalLoginPageParent update(
            PortalLoginPageParent portalLoginPageParent);

    /**
     * 
     * @param portalLoginPageParent
     */
    public void delete(PortalLoginPageParent portalLoginPageParent);

    /**
     * 通过customId 查询所有的portalLoginPage
     * 
     * @param customId
     * @return
     */
    List<PortalLoginPage> readByCustomId(Long customId);

    /**
     * In PortalLoginPageDaoImpl, this keeps only the parents whose serviceGroupId is a key of
     * groupNameIdMap, ordered by ascending id.
     */
    List<PortalLoginPageParent> readAll(Map<String, Long> groupIdMap,
            Map<Long, String> groupNameIdMap);

    List<PortalLoginPageParent> readAll();

    PortalLoginPageParent readById(Long id);

    boolean isExists(Class<?> entityClass, String field, Object fieldValue);
    
    /**
     * 获取所有user-agent字符串
     * @return
     */
    List<String> readAllUserAgents();
    
    /**
     * 根据parentId删除相应的PortalLoginPage
     * @param parentId
     */
    void deletePortalLoginPagesForParent(Long parentId);
    
}
