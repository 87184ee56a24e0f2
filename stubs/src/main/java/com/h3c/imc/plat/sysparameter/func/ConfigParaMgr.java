/*
 * Stand-in for the host platform's service of its system parameters.
 */
package com.h3c.imc.plat.sysparameter.func;

import com.h3c.imc.plat.entity.InetProxyCfg;

/**
 * 系统参数管理
 */
public interface ConfigParaMgr
{
    /**
     * @return the internet proxy parameters
     */
    InetProxyCfg queryInternetProxyPara();
}
