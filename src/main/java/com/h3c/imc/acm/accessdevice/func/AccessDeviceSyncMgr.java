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
	 * @param pformList
	 *            待同步设备信息集合
	 * @param isManual
	 * @param operator
	 * @param ip
	 */
    void syncDevList(List<AccessDevice> pformList, boolean isManual, String operator, String ip);
    /**
     * 手动同步
     * @param deviceIds
     * @param isSyncTemplate 是否同步设备模板
     * @param userName
     * @param ip
     */
    void syncDev(Long deviceIds, String isSyncTemplate, String userName, String ip);
    
    /**
     * 是否手动同步
     */
    boolean isManualSync();
}
