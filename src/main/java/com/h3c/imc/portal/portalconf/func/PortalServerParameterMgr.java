package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.portal.entity.PortalServerInfo;
import com.h3c.imc.portal.entity.PortalServerParameter;
import com.h3c.imc.portal.entity.PortalWebServer;

import java.util.List;

/**
 * Reads and changes the portal server settings, keeps the list of portal web servers and builds
 * login URLs for them. The URL methods take flags for HTTPS and IPv6. The overloads differ in
 * whether a specific web server is named or one is chosen.
 */
public interface PortalServerParameterMgr {
    /**
     * 修改portal server信息
     * 
     * @param portalServerInfo
     */
    public void modifyPortalInfo(PortalServerInfo portalServerInfo,
            String userName, String ipAddr, String singleUrl,
            boolean portalServerChanged);

    /**
     * 获取portal server信息
     */
    public PortalServerInfo queryPortalInfo();

    /**
     * 查询portal server配置信息
     * 
     * @param parameterName
     */
    public PortalServerParameter queryParameter(String parameterName);

    /**
     * 查询所有的web server
     */
    public List<PortalWebServer> queryAllPortalWebServer();

    /**
     * 刷新所有的web server
     */
    public void refreshPortalWebServerInfo();

    /**
     * 选取一台WEBSERVER
     * 
     * @return 返回IPV4的登录地址
     */
    public String chooseOnePortalWebIPv4Url();
    
    /**
     * 选取一台WEBSERVER
     * 
     * @return 返回IPV6的登录地址
     */
    public String chooseOnePortalWebIPv6Url();

    /**
     * 单点登录到指定的WEBSERVER
     * 
     * @param enableHttps
     *            配置是否启用HTTPS
     * @param isIpv6
     *            配置IP类型，是否是IPV6
     * @param portalWebServerId
     *            指定WEBSERVER
     */
    public String loginPortalWebUrl(boolean enableHttps, boolean isIpv6,
            Object portalWebServerId);

    /**
     * 单点登录到WEBSERVER
     * 
     * @param enableHttps
     *            配置是否启用HTTPS
     * @param isIpv6
     *            配置IP类型，是否是IPV6
     * @param userName
     * @param currentUser
     * @param isSSL
     */
    public String loginPortalWebUrl(boolean enableHttps, boolean isIpv6,
            String userName, String currentUser, boolean isSSL);

    /**
     * 单点登录到指定的WEBSERVER
     * 
     * @param enableHttps
     * @param isIpv6
     * @param portalWebServerId
     */
    public String loginPortalWebUrlInfo(boolean enableHttps, boolean isIpv6,
            Long portalWebServerId);
}
