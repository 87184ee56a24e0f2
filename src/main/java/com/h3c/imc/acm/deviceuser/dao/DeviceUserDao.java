/*
 * Declares the persistence operations for DeviceUser: a paged and filtered query, insert, update
 * and delete, lookups and existence checks by id or user name, and removal of a user's IP and role
 * rows.
 */
package com.h3c.imc.acm.deviceuser.dao;

import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.common.ListResult;

public interface DeviceUserDao
{
	ListResult<DeviceUser> readDeviceUser(DeviceUserQueryCondition condition);
	
	void insert(DeviceUser deviceUser);
	
	void delete(DeviceUser deviceUser);
	
	void update(DeviceUser deviceUser);
	
	DeviceUser readByUserId(Long userId);
	
	void deleteDeviceUserIp(Long userId);
	
	void deleteDeviceUserRole(Long userId);
	
	boolean existById(Long id);
	
	boolean existByUserName(String userName);
	
	DeviceUser readByUserName(String userName);
	
}
