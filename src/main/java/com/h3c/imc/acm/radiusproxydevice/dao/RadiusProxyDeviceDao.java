/*
 * Declares storage access for a single radius proxy device record: updating it, and reading it
 * without any id argument.
 */
package com.h3c.imc.acm.radiusproxydevice.dao;

import com.h3c.imc.acm.entity.RadiusProxyDevice;

public interface RadiusProxyDeviceDao
{
    public void update(RadiusProxyDevice radiusProxyDevice);
    
    public RadiusProxyDevice readById();

}
