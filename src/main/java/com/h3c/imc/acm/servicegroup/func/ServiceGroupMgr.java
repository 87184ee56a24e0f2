package com.h3c.imc.acm.servicegroup.func;

import com.h3c.imc.acm.entity.ServiceGroup;

import java.util.List;

/**
 * 服务组管理类接口，实现服务组的管理操作
 */
public interface ServiceGroupMgr {
    /**
     * 增加服务组
     * @param serviceGroup 服务组对象
     */
    public void addServiceGroup(ServiceGroup serviceGroup);

    /**
     * 修改服务组
     * @param serviceGroup 服务组对象
     */
    public void modifyServiceGroup(ServiceGroup serviceGroup);

    /**
     * 删除服务组
     * @param serviceGroup 服务组对象
     */
    public void delelteServiceGroup(ServiceGroup serviceGroup);

    /**
     * 查询所有的服务组列表
     * @return List 返回查询到的服务组列表
     */
    public List<ServiceGroup> queryAllServiceGroups();

    /**
     * 查询所有的服务组列表，按服务组名称排序
     * @return List 返回查询到的服务组列表
     */
    public List<ServiceGroup> queryAllServiceGroupsSortByName();

    /**
     * 根据服务组编号返回服务组对象
     * @param id 服务组编号
     * @return ServiceGroup 返回查询到的服务组对象
     */
    public ServiceGroup queryServiceGroupById(Long id);

    /**
     * 根据服务组编号返回服务组名称
     * @param id 服务组编号
     * @return String 返回查询到的服务组名称
     */
    public String queryServiceGroupNameById(Long id);

    /**
     * 根据名称返回服务组对象
     * @param name  服务组名称
     * @return ServiceGroup 返回查询到的服务组对象
     */
    public ServiceGroup queryServiceGroupByName(String name);

    /**
     * 根据操作员编号返回关联的服务组对象
     * @param operatorId 操作员编号
     * @return ServiceGroup 操作员关联的服务组对象
     */
    public ServiceGroup queryServiceGroupByOperatorId(Long operatorId);

    /**
     * 根据服务组编号返回关联的操作员编号列表
     * @param serviceGroupId 服务组编号
     * @return List<Long> 关联的操作员编号对象列表
     */
    public List<Long> queryOperatorIdByServiceGroupId(Long serviceGroupId);

    /**
     * 查询所有已分组的操作员编号
     * @return List<Long> 所有已分组的操作员编号
     */
    public List<Long> queryAllGroupedOperatorId();

    /**
     * 修改EAD组件接入策略状态为Disable
     */
    public void changeEadServiceGroupDisabled();

    /**
     * 设置回调类对象
     * @param callbackMgr 回调类对象
     */
    public void registerCallbackMgr(ServiceGroupCallbackMgr callbackMgr);
}
