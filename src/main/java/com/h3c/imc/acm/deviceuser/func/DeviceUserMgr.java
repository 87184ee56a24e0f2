package com.h3c.imc.acm.deviceuser.func;

import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.common.ListResult;

import org.springframework.transaction.annotation.Transactional;

/**
 * 设备用户管理模块接口
 */
public interface DeviceUserMgr {
    /**
     * 根据查询条件查询所有符合条件的设备用户的信息
     * 
     * @param deviceUserQueryCondition
     *            查询的条件
     * @return ListResult<DeviceUser> 查询的结果列表
     */

    ListResult<DeviceUser> queryDeviceUser(DeviceUserQueryCondition deviceUserQueryCondition);

    /**
     * 返回一条记录
     * 
     * @param recId
     *            记录的唯一标识
     * @return DeviceUser
     */

    DeviceUser queryDeviceUserByUserId(Long recId);

    /**
     * 更新设备用户
     * 
     * @param deviceUser
     */
    @Transactional
    void modifyDeviceUser(DeviceUser deviceUser);

    /**
     * Deletes the given device user inside a Spring-managed transaction.
     */
    @Transactional
    void deleteDeviceUser(DeviceUser deviceUser);

    /**
     * Adds the given device user inside a Spring-managed transaction.
     */
    @Transactional
    void addDeviceUser(DeviceUser deviceUser);

    /**
     * 判断指定的id是否存在
     * 
     * @param id
     * @return 存在返回true，不存在返回false
     */
    boolean userExistById(Long id);

}
