package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalIpGroup;
import com.h3c.imc.portal.entity.PortalIpGroupQueryCondition;

import java.util.List;
import java.util.Map;

/**
 * 
 * PortalIpGroup操作对应的Dao接口
 *  
 */
public interface PortalIpGroupDao
{
    /**
     * 保存PortalIpGroup
     * @param portalIpGroup 待保存PortalIpGroup数据
     */
    public void insert(PortalIpGroup portalIpGroup);

    /**
     * 删除ipGroupId对应的PortalIpGroup对象
     * @param ipGroup 待删除ipGroupId对应的PortalIpGroup对象
     */
    public void delete(PortalIpGroup ipGroup);

    /**
     * 更新PortalIpGroup
     * @param portalIpGroup 待更新PortalIpGroup数据
     */
    public void update(PortalIpGroup portalIpGroup);

    /**
     * 查询全部PortalIpGroup
     * @return 全部PortalIpGroup的集合
     */
    public List<PortalIpGroup> readAll();

    /**
     * 查询IPv4地址类型的PortalIpGroup
     * @return IPv4地址类型的PortalIpGroup
     */
    public List<PortalIpGroup> readAllIpv4();

    /**
     * 查询IPv6地址类型的PortalIpGroup
     * @return IPv6地址类型的PortalIpGroup
     */
    public List<PortalIpGroup> readAllIpv6();

    /**
     * 根据id查询PortalIpGroup
     * @param id id
     * @return 指定id的PortalIpGroup
     */
    public PortalIpGroup readByIpGroupId(Long id);

    /**
     * 根据名称查询PortalIpGroup
     * @param name name
     * @return PortalIpGroup
     */
    public PortalIpGroup readByIpGroupName(String name);

    /**
     * 查询PortalIpGroup列表
     * @param condition 条件
     * @param pageCondition 分页
     * @param deviceNames 设备名称
     * @param deviceIds 设备ID 
     * @return PortalIpGroup列表
     */
    public ListResult readList(
    		PortalIpGroupQueryCondition condition,
    		PageCondition pageCondition, Map<String,Long> deviceNames,
    		Map<Long,String> deviceIds);
    
    /**
     * 查询可用的IP地址组
     * @param deviceId 设备ID
     * @return 可用IP地址组列表
     */
    public List<PortalIpGroup> readAvailablePortalIpGroups(final Long deviceId);
}
