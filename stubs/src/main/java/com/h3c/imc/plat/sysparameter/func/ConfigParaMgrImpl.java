/*
 * Stand-in for the host platform's service of its system parameters: the internet proxy as the settings give it
 * (proxyType DIRECT, HTTP or SOCKS; DIRECT, no proxy, unless set).
 */
package com.h3c.imc.plat.sysparameter.func;

import java.net.Proxy;

import com.h3c.imc.plat.entity.InetProxyCfg;

/**
 * 系统参数管理实现
 */
public class ConfigParaMgrImpl implements ConfigParaMgr
{
    private String proxyType = Proxy.Type.DIRECT.name();

    private String proxyHost;

    private String proxyPort;

    private String proxyUserName;

    private String proxyPassword;

    @Override
    public InetProxyCfg queryInternetProxyPara()
    {
        return new InetProxyCfg(Proxy.Type.valueOf(proxyType.trim().toUpperCase()), proxyHost, proxyPort,
            proxyUserName, proxyPassword);
    }

    public void setProxyType(String proxyType)
    {
        this.proxyType = proxyType;
    }

    public void setProxyHost(String proxyHost)
    {
        this.proxyHost = proxyHost;
    }

    public void setProxyPort(String proxyPort)
    {
        this.proxyPort = proxyPort;
    }

    public void setProxyUserName(String proxyUserName)
    {
        this.proxyUserName = proxyUserName;
    }

    public void setProxyPassword(String proxyPassword)
    {
        this.proxyPassword = proxyPassword;
    }
}
