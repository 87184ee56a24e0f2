/*
 * Stores the radius proxy device through CommonDaoSupport. Reads always fetch the row whose id is
 * 1, so this DAO works on one fixed record only.
 */
package com.h3c.imc.acm.radiusproxydevice.dao;

import com.h3c.imc.acm.entity.RadiusProxyDevice;
import com.h3c.imc.common.CommonDaoSupport;

public class RadiusProxyDeviceDaoImpl extends CommonDaoSupport implements RadiusProxyDeviceDao {

    private static final Long defaultId = 1l;
    public void update(RadiusProxyDevice radiusProxyDevice)
    {
        super.update(radiusProxyDevice);
    }
    
    public RadiusProxyDevice readById()
    {
        return (RadiusProxyDevice) super.readById(RadiusProxyDevice.class,defaultId);
    }
    
}
