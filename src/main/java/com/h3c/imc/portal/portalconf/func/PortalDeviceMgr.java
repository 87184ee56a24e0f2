package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceQueryCondition;

import java.util.List;
import java.util.Map;

/**
 * 类PortalDeviceMgr.java的实现描述：PortalDevice Manger类
 */
public interface PortalDeviceMgr {
    
    /**
     * 添加portal设备
     * 
     * @param p
     */
    void addPortalDevice(PortalDevice p, String privateIp, String publicIp);

    /**
     * 根据ID删除Portal设备
     * 
     * @param id
     */
    void deletePortalDevice(Long id, String privateIp, String publicIp);

    /**
     * 更新Portal设备
     * 
     * @param p
     */
    void modifyPortalDevice(PortalDevice p, String privateIp, String publicIp);
    
    /**
     * 获取所有的Portal设备
     */
    List<PortalDevice> queryAllPortalDevice();
    
    /**
     * 根据Portal设备ID获取对象，
     * 
     * @param deviceId
     */

    PortalDevice queryPortalDeviceById(Long deviceId);
    
    /**
     * 查询Portal设备列表
     */
    ListResult queryPortalDeviceList(PortalDeviceQueryCondition condition,
            PageCondition pageCondition, Map<String, Long> allDeviceNameIdMap,
            Map<Long, String> allDeviceIdNameMap);
}
