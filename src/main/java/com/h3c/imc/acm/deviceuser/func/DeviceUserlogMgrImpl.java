/*
 * Thin front for device-user log queries. Each method returns an empty result or null when its
 * argument is null, and otherwise hands the call straight to the injected DeviceUserlogDao, which
 * must be set first.
 */
package com.h3c.imc.acm.deviceuser.func;

import com.h3c.imc.acm.deviceuser.dao.DeviceUserlogDao;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserLog;
import com.h3c.imc.acm.entity.DeviceUserLogQueryCondition;
import com.h3c.imc.common.ListResult;

public class DeviceUserlogMgrImpl implements DeviceUserlogMgr {
	private DeviceUserlogDao deviceUserlogDao;

	/**
	 * 获取deviceUserlogDao
	 * 
	 * @return 返回 deviceUserlogDao。
	 */
	public DeviceUserlogDao getDeviceUserlogDao() {
		return deviceUserlogDao;
	}

	/**
	 * 设置deviceUserlogDao
	 * 
	 * @param deviceUserlogDao
	 *            设置 deviceUserlogDao。
	 */
	public void setDeviceUserlogDao(DeviceUserlogDao deviceUserlogDao) {
		this.deviceUserlogDao = deviceUserlogDao;
	}

	/**
	 * 查询设备用户管理日志记录
	 */
	@Override
	public ListResult<DeviceUserLog> queryDeviceUserLog(DeviceUserLogQueryCondition condition, boolean notPage) {
		if (condition == null)
			return new ListResult<DeviceUserLog>();
		// notPage is passed through unchanged; per the interface, true asks for every matching
		// record and false for one page.
		return deviceUserlogDao.queryDeviceUserLog(condition, notPage);
	}

	/**
	 * 按ID查询设备管理用户记录
	 */
	@Override
	public DeviceUserLog queryDeviceUserLogById(Long logId) {
		// A null id yields null rather than an exception, so callers must check the result.
		if (logId == null)
			return null;
		return deviceUserlogDao.queryDeviceUserLogById(logId);

	}
	
	/**
	 * 查询设备管理用户
	 */
	@Override
	public DeviceUser queryDeviceUserByName(String userName) {
		if (userName == null)
			return null;
		return deviceUserlogDao.queryDeviceUserByName(userName);
	}
}
