/*
 * Manages device users through the injected DeviceUserDao. Queries pass straight through. Add and
 * modify trim and lowercase the user name, reject a name another user already holds, and encrypt
 * the password with FuncUtil before writing. The single-user read reverses this: it decrypts the
 * stored password and flattens the user's role set into a display string. The DAO must be set
 * through setDeviceUserDao before any method runs, and null arguments return early instead of
 * failing.
 */
package com.h3c.imc.acm.deviceuser.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.deviceuser.dao.DeviceUserDao;
import com.h3c.imc.acm.entity.DeviceUser;
import com.h3c.imc.acm.entity.DeviceUserMultiRole;
import com.h3c.imc.acm.entity.DeviceUserQueryCondition;
import com.h3c.imc.common.ListResult;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * 设备管理用户节点管理实现类
 */
public class DeviceUserMgrImpl implements DeviceUserMgr {

	private DeviceUserDao userDao;

	private static Log log = LogFactory.getLog(DeviceUserMgrImpl.class);

	@Override
	public ListResult<DeviceUser> queryDeviceUser(DeviceUserQueryCondition condition) {
		if (condition == null)
			return new ListResult<DeviceUser>();
		log.debug("Func method queryDeviceUser ");
		return userDao.readDeviceUser(condition);
	}

	@Override
	@Transactional
	public void addDeviceUser(DeviceUser user) {
		if (user == null)
			return;
		log.debug("Func method addDeviceUser ");
		// User names are stored trimmed and lowercased, so " Admin " becomes "admin"; a null name
		// throws a NullPointerException here.
		String userName = user.getUserName().trim().toLowerCase();
		if (this.userDao.existByUserName(userName)) {
			throw new AcmException(61373);
		}
		user.setUserName(userName);
		String encryptPwd = FuncUtil.encryptData(user.getUserPassWord());
		user.setUserPassWord(encryptPwd);
		userDao.insert(user);
	}

	@Override
	@Transactional
	public void deleteDeviceUser(DeviceUser user) {
		if (user == null)
			return;
		log.debug("Func method deleteDeviceUser ");
		if (!userDao.existById(user.getUserId()))
			throw new AcmException(61372);
		userDao.delete(user);
	}

	@Override
	@Transactional
	public void modifyDeviceUser(DeviceUser user) {
		if (user == null)
			return;
		log.debug("Func method modifyDeviceUser ");
		String userName = user.getUserName().trim().toLowerCase();
		DeviceUser oldUser = this.userDao.readByUserId(user.getUserId());
		if (oldUser == null)
			throw new AcmException(61372);
		// The duplicate check is skipped when only case or surrounding spaces change, e.g. old
		// "Admin" to new " admin ", since the user keeps its own name.
		if (!oldUser.getUserName().equalsIgnoreCase(userName) && this.userDao.existByUserName(userName)) {
			throw new AcmException(61373);
		}
		// The user's existing IP and role rows are deleted before the update, inside the same
		// @Transactional method.
		this.userDao.deleteDeviceUserIp(user.getUserId());
		this.userDao.deleteDeviceUserRole(user.getUserId());
		user.setUserName(userName);
		// The incoming password is taken as plain text and encrypted again, matching
		// queryDeviceUserByUserId, which hands out the decrypted value.
		String encryptPwd = FuncUtil.encryptData(user.getUserPassWord());
		user.setUserPassWord(encryptPwd);
		userDao.update(user);
	}

	@Override
	public DeviceUser queryDeviceUserByUserId(Long userId) {
		if (userId == null)
			return new DeviceUser();
		log.debug("Func method queryDeviceUserByUserId : " + userId);
		if (!userDao.existById(userId))
			throw new AcmException(61372);
		DeviceUser user = userDao.readByUserId(userId);
		String decryptPwd = FuncUtil.decryptData(user.getUserPassWord());
		user.setUserPassWord(decryptPwd);
		// multiRole转字符串display
		Set<DeviceUserMultiRole> multiRoles = user.getMultiRole();
		// Each role is followed by CRLF, so roles "a" and "b" give "a\r\nb\r\n" in the set's
		// iteration order; an empty set leaves roles untouched.
		if (multiRoles.size() > 0) {
			StringBuffer display = new StringBuffer();
			Iterator<DeviceUserMultiRole> iterator = multiRoles.iterator();
			while (iterator.hasNext()) {
				DeviceUserMultiRole result = iterator.next();
				display.append(result.getRole()).append("\r\n");
			}
			user.setRoles(display.toString());
		}
		return user;
	}

	@Override
	public boolean userExistById(Long userId) {
		if (userId == null)
			return false;
		return this.userDao.existById(userId);
	}

	public DeviceUserDao getDeviceUserDao() {
		return userDao;
	}

	public void setDeviceUserDao(DeviceUserDao userDao) {
		this.userDao = userDao;
	}

}
