/*
 * Declares the portal deployment manager: look up a deployment by portal device id, add or modify
 * one, check whether a property value exists, and deploy a record to a device.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;

/**
 * 类PortalDeviceDeployMgr.java的实现描述：PortalDeviceDeploy Manager类
 */
public  interface PortalDeviceDeployMgr {

    /**
     * 根据Portal设备ID获得Portal设备配置部署
     * 
     * @param deviceId
     */
    PortalDeviceDeploy queryByPortDeviceId(Long deviceId);
    
    void addPortalDeviceDeploy(PortalDeviceDeploy portalDeviceDeploy);
    
    void modifyPortalDeviceDeploy(PortalDeviceDeploy portalDeviceDeploy);
    
    boolean isExists(String propertyName, Object value);
    
    void deploy(PortalDeviceDeploy portalDeviceDeploy, PortalDevice portalDevice);
    
}
