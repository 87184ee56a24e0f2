/*
 * Stand-in for the host platform's internet proxy parameters: how the platform's servers reach the internet.
 */
package com.h3c.imc.plat.entity;

import java.io.Serializable;
import java.net.Proxy;

/**
 * 互联网代理配置
 */
public class InetProxyCfg implements Serializable
{
    private static final long serialVersionUID = -1131427312932009513L;

    private final Proxy.Type proxyType;

    private final String proxyHost;

    private final String proxyPort;

    private final String authUserName;

    private final String authPassword;

    /**
     * @param proxyType    DIRECT for no proxy
     * @param proxyHost    the proxy's host
     * @param proxyPort    the proxy's port, as text
     * @param authUserName the user name to give the proxy, or blank for none
     * @param authPassword its password
     */
    public InetProxyCfg(Proxy.Type proxyType, String proxyHost, String proxyPort, String authUserName,
        String authPassword)
    {
        this.proxyType = proxyType;
        this.proxyHost = proxyHost;
        this.proxyPort = proxyPort;
        this.authUserName = authUserName;
        this.authPassword = authPassword;
    }

    public Proxy.Type getProxyType()
    {
        return proxyType;
    }

    public String getProxyHost()
    {
        return proxyHost;
    }

    public String getProxyPort()
    {
        return proxyPort;
    }

    public String getAuthUserName()
    {
        return authUserName;
    }

    public String getAuthPassword()
    {
        return authPassword;
    }
}
