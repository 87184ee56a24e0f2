/*
 * Declares reading one anti-proxy configuration by id and writing back changes to it.
 */
package com.h3c.imc.acm.antiProxy.dao;

import com.h3c.imc.acm.entity.AntiProxyConfig;

public abstract interface AntiProxyConfigDao {    //接口
    
    public abstract AntiProxyConfig readById(Long id);
    
    public abstract void update(AntiProxyConfig antiProxyConfig);
    
}
