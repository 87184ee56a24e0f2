package com.h3c.imc.acm.portalmacbound.dao;

import com.h3c.imc.acm.entity.PortalMacBound;
import com.h3c.imc.acm.entity.PortalMacBoundQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * Storage for portal MAC bindings. Each binding links a MAC to a user and, when SERVICE_ID is set,
 * to a service. The implementation's readByUserId and readPortalMacBoundByUserId return null
 * rather than an empty list when nothing matches.
 */
public abstract interface PortalMacBoundDao
{
    /**
     * 插入对象
     * @param macBound macBound
     */
    public abstract void insert(PortalMacBound macBound);

    /**
     * 更新对象属性
     * @param macBound macBound
     */
    public abstract void update(PortalMacBound macBound);

    /**
     * 根据ID删除对象
     * @param macBound macBound
     */
    public abstract void delete(PortalMacBound macBound);

    /**
     * 根据ID查询对象
     * @param macBoundId macBoundId
     * @return macBound
     */
    public abstract PortalMacBound readById(Long macBoundId);

    /**
     * 根据serviceId删除对象
     * @param serviceId serviceId
     */
    public abstract void deleteMacBoundByServiceId(Long serviceId);

    /**
     * 根据userId删除对象
     * @param userId userId
     */
    public abstract void deleteMacBoundByUserId(Long userId);

    /**
     * 根据serviceTemplateId删除对象
     * @param serviceTemplateId  serviceTemplateId
     */
    public abstract void deleteMacBoundByServiceTemplateId(Long serviceTemplateId);

    /**
     * 查询MAC绑定对象
     * @param queryCondition 查询条件
     * @param pageCondition 分页条件
     * @return 查询结果
     */
    public abstract ListResult<PortalMacBound> readList(
            PortalMacBoundQueryCondition queryCondition, PageCondition pageCondition);

    /**
     * 获取指定用户ID相关的MAC绑定信息
     *
     * @param userId
     *          指定用户ID
     * @return
     *        与指定用户ID相关的MAC绑定信息
     */
    public abstract List<PortalMacBound> readByUserId(Long userId);

    /**
     * 获取MAC绑定对象
     * @param queryCondition 查询条件
     * @return 查询结果
     */
    public abstract ListResult<?> queryList(QueryInfo queryCondition);
/**
     * 获取MAC对象
     * @param mac mac
     * @return mac
     */
    public abstract PortalMacBound readPortalMacBoundByMac(String mac);
    /**
     * 获取MAC绑定对象
     * @param userId userId
     * @return mac
     */
    public abstract List<PortalMacBound> readPortalMacBoundByUserId(Long userId);
}
