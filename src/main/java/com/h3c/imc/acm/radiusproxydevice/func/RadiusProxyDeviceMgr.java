/*
 * Service contract for changing and reading the one radius proxy device record.
 */
package com.h3c.imc.acm.radiusproxydevice.func;

import com.h3c.imc.acm.entity.RadiusProxyDevice;

public interface RadiusProxyDeviceMgr {
    
    public void modifyRadiusProxyDevice(RadiusProxyDevice radiusProxyDevice);
    
    public RadiusProxyDevice readById();
}
