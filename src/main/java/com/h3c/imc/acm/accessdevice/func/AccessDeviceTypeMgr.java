package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.acm.entity.PrivateAttribute;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 接入设备类型管理
 */
public interface AccessDeviceTypeMgr {
    /**
     * 根据设备类型id取得设备类型
     * 
     * @param accessDeviceId
     */
    AccessDeviceType queryAccessDeviceTypeById(Long accessDeviceId);
    
    /**
     * 根据私有属性id取得私有属性
     * 
     * @param privateAttributeId
     */
    PrivateAttribute queryPrivateAttributeById(Long privateAttributeId);
    
    /**
     * 查询所有设备类型
     * 
     * @return List<AccessDeviceType>-设备类型列表
     */
    List<AccessDeviceType> queryDeviceTypeList();
    
    /**
     * 增加设备类型
     * 
     * @param deviceType-设备类型
     */
    void addDeviceType(AccessDeviceType deviceType, List<PrivateAttribute> voucheList);
    
    /**
     * 修改设备类型
     * 
     * @param deviceType-设备类型
     */
    void modifyDeviceType(AccessDeviceType deviceType, List<PrivateAttribute> addList, List<PrivateAttribute> deleteList);
    
    /**
     * 删除设备类型
     * 
     * @param deviceType-设备类型
     */
    void deleteDeviceType(AccessDeviceType deviceType);
    
    /**
     * 上移设备类型
     * 
     * @param deviceType-设备类型
     */
    void upDeviceTypeLevel(AccessDeviceType deviceType);
    
    /**
     * 下移设备类型
     * 
     * @param deviceType-设备类型
     */
    void downDeviceTypeLevel(AccessDeviceType deviceType);
    
    /**
     * 查询分页显示的设备私有属性
     * 
     * @param mapCondition
     */
    ListResult<PrivateAttribute> queryPrivateAttributeListByCondition(Map<String, Object> mapCondition);
    
    /**
     * 查询所有接入设备类型
     */
    List<AccessDeviceType> queryAllAccessDeviceType();
    
    /**
     * 添加私有属性
     * 
     * @param privateAttribute
     */
    void addPrivateAttribute(PrivateAttribute privateAttribute);
    
    /**
     * 修改私有属性
     * 
     * @param privateAttribute
     */
    void modifyPrivateAttribute(PrivateAttribute privateAttribute);
    
    /**
     * 删除私有属性
     * 
     * @param privateAttribute
     */
    void deletePrivateAttribute(PrivateAttribute privateAttribute);
}
