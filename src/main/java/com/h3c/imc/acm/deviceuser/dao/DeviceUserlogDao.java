/*
 * Declares reads for device user access logs: a paged, filtered query, a single log by id, and a
 * device user looked up by name.
 */
package com.h3c.imc.acm.deviceuser.dao;

import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserLog;
import com.h3c.imc.acm.entity.DeviceUserLogQueryCondition;
import com.h3c.imc.common.ListResult;

public interface DeviceUserlogDao {
    /**
     * 用户接入日志查询， 查询所有。
     * 需要处理按分页
     * 
     * @param condition
     * @param retedFilter
     * @return
     */
    public ListResult<DeviceUserLog> queryDeviceUserLog(DeviceUserLogQueryCondition condition,
            boolean retedFilter);
    
    /**
     * 通过ID得到一条用户接入日志数据
     * 
     * @param id
     * @return
     */
    public DeviceUserLog queryDeviceUserLogById(Long id);
    
    /**
     * The implementation returns the first matching user, or null when none match.
     */
    DeviceUser queryDeviceUserByName(String userName);
}
