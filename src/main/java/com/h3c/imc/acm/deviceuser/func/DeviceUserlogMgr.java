package com.h3c.imc.acm.deviceuser.func;

import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserLog;
import com.h3c.imc.acm.entity.DeviceUserLogQueryCondition;
import com.h3c.imc.common.ListResult;

/**
 * 设备管理用户管理接口
 */
public interface DeviceUserlogMgr {
	/**
	 * 查询设备用户管理日志记录
	 * 
	 * @param condition
	 *            查询条件
	 * @param notPage
	 *            设备用户管理记录是否分页查询 true 不分页 false 分页
	 * @return 设备用户管理记录
	 */
	public ListResult<DeviceUserLog> queryDeviceUserLog(DeviceUserLogQueryCondition condition, boolean notPage);

	/**
	 * 按ID查询设备管理用户记录
	 * 
	 * @param logId
	 * 
	 * @return 日志实体
	 */
	public DeviceUserLog queryDeviceUserLogById(Long logId);
	
	/**
	 * 查询设备管理用户
	 * 
	 * @param userName
	 *            查询内容
	 * @return 设备管理用户
	 */
    public DeviceUser queryDeviceUserByName(String userName);
}
