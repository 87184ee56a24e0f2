package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.entity.AccessDevice;

import java.util.List;

public interface AccessDeviceSyncMgr {
	/**
	 * Prefixes that mark portal and portal free-rule configuration text; each ends with a colon
	 * and space before the content.
	 */
	String PORTAL_STR_LABEL = "DEVICE_PORTAL_CONFIG: ";
	String PORTAL_FREERULE_STR_LABEL = "DEVICE_PORTAL_FREERULE_CONFIG: ";

	/**
	 * 自动或手动批量同步
	 * 
	 * @param devices
	 *            待同步设备信息集合
	 * @param autoSync
	 * @param operatorName
	 * @param operatorIp
	 */
    void syncDevList(List<AccessDevice> devices, boolean autoSync, String operatorName, String operatorIp);
    /**
     * 手动同步
     * @param deviceId
     * @param deviceIp
     * @param operatorName
     * @param operatorIp
     */
    void syncDev(Long deviceId, String deviceIp, String operatorName, String operatorIp);
    
    /**
     * 是否手动同步
     */
    boolean isManualSync();
}
