/*
 * Declares the service calls for looking up and modifying an anti-proxy configuration by id.
 */
package com.h3c.imc.acm.antiProxy.func;

import com.h3c.imc.acm.entity.AntiProxyConfig;

public abstract interface AntiProxyConfigMgr {     //逻辑层接口
    
    public abstract AntiProxyConfig queryAntiProxyConfigById(Long id);
    
    public abstract void modifyAntiProxyConfig(AntiProxyConfig antiProxyConfig); 
    
}
