/*
 * Manages portal device records: add, modify and delete check the input against stored devices,
 * write through the DAOs and then record an operation log entry, while the query methods pass
 * straight to PortalDeviceDao. IPv4 devices are checked for clashes between primary and secondary
 * addresses, and IPv6 devices for an equal address; each check skips the record with the same
 * device id. Adding a device also creates its deploy record. Deleting removes deploy records first
 * and is refused while the shared deploy status in PortalDeviceDeployMgrImpl shows that device as
 * deploying. Injecting PortalDeviceDao immediately runs changePasswordToBase64, so the DAO must
 * already be usable at that point.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;
import com.h3c.imc.portal.entity.PortalDeviceQueryCondition;
import com.h3c.imc.portal.entity.PortalPortGroup;
import com.h3c.imc.portal.portalconf.dao.PortalDeviceDao;
import com.h3c.imc.portal.portalconf.dao.PortalDeviceDeployDao;
import com.h3c.imc.portal.portalconf.dao.PortalPortGroupDao;

import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * PORTAL设备管理接口实现
 * 
 */
public class PortalDeviceMgrImpl implements PortalDeviceMgr {
	/**
	 * Device persistence; its setter also starts the share key encryption pass over all stored
	 * devices.
	 */
	private PortalDeviceDao portalDeviceDao;

	/**
	 * Used only by modifyPortalDevice to read the device's port groups for the NAT rule.
	 */
	private PortalPortGroupDao portalPortGroupDao;

	/**
	 * Holds the per-device deploy rows that are created on add and removed on delete.
	 */
	private PortalDeviceDeployDao portalDeviceDeployDao;

	/**
	 * Receives one SUCCESS entry with operation code 43 after each successful add, modify and
	 * delete.
	 */
	private OperationLogMgr optLog;

	private static Log log = LogFactory.getLog(PortalDeviceMgrImpl.class);

	/**
	 * Resolves the localized log messages such as portalDevice.log.add, which are filled with the
	 * device name.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.portal");

	/**
	 * 新增PORTAL设备
	 * 
	 * @param portalDevice
	 *            PORTAL设备
	 * @param userName
	 *            登录帐号
	 * @param ip
	 *            登录IP
	 */
	@Transactional
	public void addPortalDevice(PortalDevice portalDevice, String userName,
			String ip) {
		// 检查设备名称是否重复
		PortalDevice ptd = this.portalDeviceDao.readByName(portalDevice
				.getDeviceName());
		// Names must be unique across all devices, and 70001 is raised before any address check.
		if (ptd != null) {
			throw new PortalException(70001);
		}
		// 检查IP地址是否重复
		if (portalDevice.getIpv6AddrStr() == null) {// IPv4
			// A null IPv6 string marks the device as IPv4. Stored devices are compared one by one
			// and the first clash throws, so nothing is written when any clash exists.
			List<PortalDevice> portalDeviceList = this.portalDeviceDao
					.readAllIPv4();
			for (PortalDevice device : portalDeviceList) {
				// 如果ID相同，则判断该设备是在编辑当前设备
				if ((portalDevice.getDeviceId() != null)
						&& (device.getDeviceId().longValue() == portalDevice
								.getDeviceId().longValue())) {
					// Skips the record with the same id so a device does not clash with itself. A
					// null id on the input matches no record.
					continue;
				}
				// 判断主用IP是否一致
				if (device.getPriIpAddress().longValue() == portalDevice
						.getPriIpAddress().longValue()) {
					// PORTAL设备IPv4地址已存在
					throw new PortalException(70003);
				}
				// A stored secondary address only counts when that device runs in double mode. For
				// example, if a stored double-mode device has secondary address S, a new device
				// whose primary address is S gets 70003.
				if ((device.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE)
						&& (device.getSecIpAddress().longValue() == portalDevice
								.getPriIpAddress().longValue())) {
					// PORTAL设备IPv4地址已存在
					throw new PortalException(70003);
				}
				// Only a double-mode input has a secondary address to check. A clash with either
				// address of a stored device is reported as 70004, kept apart from the
				// primary-address code 70003.
				if (portalDevice.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE) {
					if (device.getPriIpAddress().longValue() == portalDevice
							.getSecIpAddress().longValue()) {
						throw new PortalException(70004);
					}
					if ((device.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE)
							&& (device.getSecIpAddress().longValue() == portalDevice
									.getSecIpAddress().longValue())) {
						throw new PortalException(70004);
					}
				}
			}
		} else {// IPv6
			// IPv6 devices are compared only with other IPv6 devices, on the single address
			// string. A match is a compareIpV6 result of 0 rather than plain string equality.
			List<PortalDevice> portalDeviceList = this.portalDeviceDao
					.readAllIPv6();
			String ipStr = portalDevice.getIpv6AddrStr();
			for (PortalDevice device : portalDeviceList) {
				// 如果ID相同，则判断该设备是在编辑当前设备
				if ((portalDevice.getDeviceId() != null)
						&& (device.getDeviceId().longValue() == portalDevice
								.getDeviceId().longValue())) {
					continue;
				}
				// 判断主用IP是否一致
				if (IpMacUtils.compareIpV6(device.getIpv6AddrStr(), ipStr) == 0) {
					// PORTAL设备IPv6地址已存在
					throw new PortalException(70006);
				}
			}
		}
		portalDevice.setShareKey(portalDevice.getShareKey());
		// 插入对象
		portalDeviceDao.insert(portalDevice);
		// 添加记录到PortalDeviceDeploy表
		PortalDeviceDeploy deploy = new PortalDeviceDeploy();
		// The deploy row takes the device id read after the insert. It starts with an empty server
		// IP, an empty redirect URL and the result init.
		deploy.setDeviceId(portalDevice.getDeviceId());
		deploy.setPortalServerIp("");
		deploy.setRedirectUrlBefore("");
		deploy.setDeployResult("init");
		deploy.setInsertTime(new Date());
		this.portalDeviceDeployDao.insert(deploy);

		// 插入一条操作日志
		this.optLog.insertLog(
				userName,
				ip,
				43,
				OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("portalDevice.log.add",
						new Object[] { portalDevice.getDeviceName() }), null);
	}

	/**
	 * 修改PORTAL设备
	 * 
	 * @param portalDevice
	 *            PORTAL设备
	 * @param userName
	 *            登录帐号
	 * @param ip
	 *            登录IP
	 */
	@Transactional
	public void modifyPortalDevice(PortalDevice portalDevice, String userName,
			String ip) {
		// 先判断Portal设备是否存在
		PortalDevice dbDevice = portalDeviceDao.readById(portalDevice
				.getDeviceId());
		// A device that no longer exists yields 70002 before any address check runs.
		if (dbDevice == null) {
			throw new PortalException(70002);
		}

		if (portalDevice.getIpv6AddrStr() == null) {// IPv4
			// 检查IP地址是否重复
			List<PortalDevice> portalDeviceList = portalDeviceDao.readAllIPv4();
			for (PortalDevice device : portalDeviceList) {
				// Skips the stored copy of this same device so its unchanged addresses do not
				// clash with themselves.
				if (device.getDeviceId().longValue() == portalDevice
						.getDeviceId().longValue()) {
					continue;
				}
				// 判断主用IP是否一致
				if (device.getPriIpAddress().longValue() == portalDevice
						.getPriIpAddress().longValue()) {
					// PORTAL设备IPv4地址已存在
					throw new PortalException(70003);
				}
				if ((device.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE)
						&& (device.getSecIpAddress().longValue() == portalDevice
								.getPriIpAddress().longValue())) {
					// PORTAL设备IPv4地址已存在
					throw new PortalException(70003);
				}
				if (portalDevice.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE) {
					if (device.getPriIpAddress().longValue() == portalDevice
							.getSecIpAddress().longValue()) {
						throw new PortalException(70004);
					}
					if ((device.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE)
							&& (device.getSecIpAddress().longValue() == portalDevice
									.getSecIpAddress().longValue())) {
						throw new PortalException(70004);
					}
				}
			}
			// 运行模式为1时，PORTAL端口组不能使用NAT
			if (portalDevice.getRunningMode().intValue() == PortalDevice.RUNNING_MODE_DOUBLE) {
				// A device in double mode is rejected with 70005 when any of its port groups has
				// the NAT flag set.
				List<PortalPortGroup> natPortGroupList = this.portalPortGroupDao
						.readByDeviceId(portalDevice.getDeviceId());
				for (PortalPortGroup natGroup : natPortGroupList) {
					if (natGroup.getNatFlag().intValue() == PortalPortGroup.NAT_FLAG_YES) {
						throw new PortalException(70005);
					}
				}
			}
		} else { // IPv6
			List<PortalDevice> portalDeviceList = this.portalDeviceDao
					.readAllIPv6();
			String ipStr = portalDevice.getIpv6AddrStr();
			for (PortalDevice device : portalDeviceList) {
				// 如果ID相同，则判断该设备是在编辑当前设备
				if ((portalDevice.getDeviceId() != null)
						&& (device.getDeviceId().longValue() == portalDevice
								.getDeviceId().longValue())) {
					continue;
				}
				// 判断主用IP是否一致
				if (IpMacUtils.compareIpV6(device.getIpv6AddrStr(), ipStr) == 0) {
					// PORTAL设备IPv6地址已存在
					throw new PortalException(70006);
				}
			}

		}

		portalDevice.setShareKey(portalDevice.getShareKey());
		// 更新portal 设备对象
		portalDeviceDao.update(portalDevice);

		// 插入一条操作日志
		this.optLog.insertLog(
				userName,
				ip,
				43,
				OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("portalDevice.log.modify",
						new Object[] { portalDevice.getDeviceName() }), null);
	}

	/**
	 * 删除PORTAL设备
	 * 
	 * @param portalDeviceId
	 *            PORTAL设备id
	 * @param userName
	 *            登录帐号
	 * @param ip
	 *            登录IP
	 */
	@Transactional
	public void deletePortalDevice(Long portalDeviceId, String userName,
			String ip) {
		// 查询是否存在portal设备对象
		PortalDevice portalDevice = portalDeviceDao.readById(portalDeviceId);
		// The device must exist; its name is kept for the log message written after deletion.
		if (portalDevice == null) {
			throw new PortalException(70002);
		}
		// 当前下发PORTAL设备配置无法删除此PORTAL设备
		if (portalDeviceId.equals(PortalDeviceDeployMgrImpl
				.getDeviceDeployStatus().getDeviceId())
				&& "deploying".equals(PortalDeviceDeployMgrImpl
						.getDeviceDeployStatus().getDeployResult())) {
			// PortalDeviceDeployMgrImpl exposes one shared deploy status. Deletion is refused with
			// 70008 only while that status names this device and its result is deploying.
			throw new PortalException(70008);
		}

		// Deploy rows are removed before the device row they refer to.
		this.portalDeviceDeployDao.deleteByDeviceId(portalDeviceId);
		// 删除portal 设备对象
		portalDeviceDao.delete(portalDevice);

		// 插入一条操作日志
		this.optLog.insertLog(
				userName,
				ip,
				43,
				OperationLogMgr.OperationResult.SUCCESS,
				stringManager.getString("portalDevice.log.delete",
						new Object[] { portalDevice.getDeviceName() }), null);
	}

	/**
	 * 查询所有PORTAL设备
	 */
	public List<PortalDevice> queryAllPortalDevice() {
		return portalDeviceDao.readAll();
	}

	/**
	 * 根据PORTAL设备ID查询PORTAL设备
	 * 
	 * @param portalDeviceId
	 *            PORTAL设备ID
	 * @return PORTAL设备
	 */
	public PortalDevice queryPortalDeviceById(Long portalDeviceId) {
		PortalDevice portalDevice = portalDeviceDao.readById(portalDeviceId);
		// Throws 70002 rather than returning null, so callers never receive null.
		if (portalDevice == null) {
			throw new PortalException(70002);
		}
		return portalDevice;
	}

	/**
	 * 查询符合条件的PORTAL设备列表
	 * 
	 * @param condition
	 *            查询条件对象
	 * @param pageCondition
	 *            分页查询对象
	 * @param permitedDeviceMap
	 *            根据权限过滤OBJ名称
	 * @return 查询结果
	 */
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult queryPortalDeviceList(
			PortalDeviceQueryCondition condition, PageCondition pageCondition,
			Map<String, Long> permitedDeviceMap, Map<Long, String> permitedMap) {

		// Runs in a read-only transaction that joins an existing one if present. The DAO does the
		// filtering and paging using the two permission maps.
		return portalDeviceDao.readPortalDeviceList(condition, pageCondition,
				permitedDeviceMap, permitedMap);
	}

	public PortalDeviceDao getPortalDeviceDao() {
		return portalDeviceDao;
	}

	public void setPortalDeviceDao(PortalDeviceDao portalDeviceDao) {
		this.portalDeviceDao = portalDeviceDao;
		// Because this runs on injection, the encryption pass runs as soon as the DAO is set,
		// before any other method can be called.
		this.changePasswordToBase64();
	}

	/**
	 * 将portal设备密钥加密成base64格式
	 */
	public void changePasswordToBase64() {
		// A key whose FuncUtil.decryptData result is non-blank is treated as already encrypted and
		// left alone. Any other non-blank key is replaced by the FuncUtil.encryptData output and
		// saved. Blank keys and blank encryption results leave the row untouched, so a second pass
		// changes nothing for keys that are already encrypted.
		log.info("encrypt device's key to base64 start.");
		List<PortalDevice> pls = this.portalDeviceDao.readAll();
		for (Iterator iterator = pls.iterator(); iterator.hasNext();) {
			PortalDevice ptd = (PortalDevice) iterator.next();
			if (StringUtils.isNotBlank(ptd.getShareKey())) {
				String temp = FuncUtil.decryptData(ptd.getShareKey());
				if (StringUtils.isNotBlank(temp)) {
					continue;
				}

				temp = FuncUtil.encryptData(ptd.getShareKey());
				if (StringUtils.isNotBlank(temp)) {
					ptd.setShareKey(temp);
					// A failed update is logged with the device name and the loop moves on to the
					// next device, so one bad row does not stop the pass.
					try {
						this.portalDeviceDao.update(ptd);
					} catch (Exception e) {
						log.error("", e);
						log.info("Fail to encrypt password. ERROR::"
								+ ptd.getDeviceName());
					}
				}
			}
		}
		log.info("encrypt device's key to base64 end.");
	}

	public PortalPortGroupDao getPortalPortGroupDao() {
		return portalPortGroupDao;
	}

	public void setPortalPortGroupDao(PortalPortGroupDao portalPortGroupDao) {
		this.portalPortGroupDao = portalPortGroupDao;
	}

	public OperationLogMgr getOptLog() {
		return optLog;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}

	public PortalDeviceDeployDao getPortalDeviceDeployDao() {
		return portalDeviceDeployDao;
	}

	public void setPortalDeviceDeployDao(
			PortalDeviceDeployDao portalDeviceDeployDao) {
		this.portalDeviceDeployDao = portalDeviceDeployDao;
	}

}
