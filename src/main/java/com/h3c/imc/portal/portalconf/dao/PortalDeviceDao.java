package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceQueryCondition;

import java.util.List;
import java.util.Map;

/**
 * 
 * PortalDevice操作对应的Dao接口
 */
public interface PortalDeviceDao
{
    /**
     * 保存PortalDevice
     * @param portalDevice 待保存PortalDevice数据
     */
    public void insert(PortalDevice portalDevice);

    /**
     * 更新PortalDevice
     * @param modifiedPortalDevice 待更新PortalDevice数据
     */
    public void update(PortalDevice modifiedPortalDevice);

    /**
     * 更新指定设备的sysoid
     * @param deviceId 设备id
     * @param sysOid 新的sysoid
     * @return 更新的记录数
     */
    public Integer updateSysoid(Long deviceId,String sysOid);
    
    /**
     * 删除PortalDevice以及对应的认证服务器配置（portPortalGroup）信息,
     * 并清除不再被其他端口使用的IP地址组的设备名称
     * @param pd 待删除PortalDevice实例
     */
    public void delete(PortalDevice pd);

    /**
     * 查询全部PortalDevice
     * @return 全部PortalDevice的集合
     */
    public List<PortalDevice> readAll();

    /**
     * 查询全部的PortalDevice中IPv4地址类型pordalDevice
     * @return 全部的PortalDevice中IPv4地址类型pordalDevice
     */
    public List<PortalDevice> readAllIPv4();

    /**
     * 查询全部的portaldevice中IPv6地址类型portalDevice
     * @return 全部的portaldevice中IPv6地址类型portalDevice
     */
    public List<PortalDevice> readAllIPv6();

    /**
     * 根据id查询PortalDevice
     * @param id id
     * @return 指定id的pordalDevice
     */
    public PortalDevice readById(Long id);

    /**
     * 根据名称查询PortalDevice,若设备名称不重复应该只有一条
     * @param deviceName 设备名称
     * @return 指定名称的PortalDevice
     */
    public PortalDevice readByName(String deviceName);

    /**
     * 根据IP查询PortalDevice
     * @param ipv4_long ipv4地址
     * @return 指定ip的PortalDevice
     */
    public PortalDevice readByIpAddress(Long ipv4_long);

    /**
     * 查询PortalDevice列表
     * @param condition 查询条件
     * @param pageCondition 分页信息
     * @param portTypes 设备认证端口类型
     * @param ipGroupNames 服务分组id对应的名称,未指定服务分组时按其全部id查询
     * @return 设备列表查询列表对应的结果集
     */
    public ListResult readPortalDeviceList(PortalDeviceQueryCondition condition,
    		PageCondition pageCondition, Map<String,Long> portTypes,Map<Long,String> ipGroupNames);
}
