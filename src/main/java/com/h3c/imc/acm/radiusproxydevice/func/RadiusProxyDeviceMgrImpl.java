/*
 * Service layer that passes radius proxy device updates and reads straight through to
 * RadiusProxyDeviceDao. Both methods use the DAO field directly, so setRadiusProxyDeviceDao must
 * be called before either of them.
 */
package com.h3c.imc.acm.radiusproxydevice.func;

import com.h3c.imc.acm.entity.RadiusProxyDevice;
import com.h3c.imc.acm.radiusproxydevice.dao.RadiusProxyDeviceDao;

public class RadiusProxyDeviceMgrImpl implements RadiusProxyDeviceMgr {

    /**
     * Stays null until the setter supplies it.
     */
    private RadiusProxyDeviceDao radiusProxyDeviceDao;

    public void modifyRadiusProxyDevice(RadiusProxyDevice radiusProxyDevice)
    {
        radiusProxyDeviceDao.update(radiusProxyDevice);
    }
    
    public RadiusProxyDevice readById()
    {
        return radiusProxyDeviceDao.readById();
    }
    
    /**
     * @return Returns the radiusProxyDeviceDao.
     */
    public RadiusProxyDeviceDao getRadiusProxyDeviceDao()
    {
        return radiusProxyDeviceDao;
    }

    /**
     * @param radiusProxyDeviceDao The radiusProxyDeviceDao to set.
     */
    public void setRadiusProxyDeviceDao(RadiusProxyDeviceDao radiusProxyDeviceDao)
    {
        this.radiusProxyDeviceDao = radiusProxyDeviceDao;
    }
}
