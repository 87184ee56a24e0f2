/*
 * Carries portal server settings in memory, with no persistence mapping: server address and port,
 * timeouts, log level, heartbeat intervals, connection charset and several switches held as
 * strings. It also holds lists of access service types and portal web servers. Callers fill it
 * through the setters and read it back. The only computed value is the web server count, which
 * tolerates a list that was never set.
 */
package com.h3c.imc.portal.entity;

import java.util.List;

public class PortalServerInfo {

    /**
     * 服务IP地址
     */
    private String serverIp;

    /**
     * 服务端口
     */
    private Integer serverPort;

    /**
     * 请求超时时间
     */
    private Integer requestTimeout;

    /**
     * 日志级别
     */
    private Integer logLevel = 3;

    /**
     * serverHeartbeatInterval
     */
    private Integer serverHeartbeatInterval;

    /**
     * userHeartbeatInterval
     */
    private Integer userHeartbeatInterval;

    /**
     * 连接portal服务器超时时间
     */
    private String connPortalserverTimeout;

    /**
     * 连接portal服务器字符编码
     */
    private String connPortalserverCharset;

    /**
     * 用户门户是否检查HttpPortal头
     */
    private String checkHttpPtHeadEnabled;

    /**
     * 是否缓存域信息
     */
    private String cacheDomainInfoEnabled;
    
    /**
     * portal在线窗口http模式
     */
    private String onlineWindowHttpMode;

    /**
     * portal在线窗口https模式
     */
    private String onlineWindowHttpsMode;

    /**
     * 设置接入服务
     */
    private List<PortalServiceType> serviceTypeList;

    /**
     * Portal web服务信息
     */
    private List<PortalWebServer> portalWebServerList;

    /**
     * Returns 0 both when the list was never set and when it is empty, so callers can use the
     * count without a null check; a list of two servers gives 2.
     */
    public int getPortalWebServerListSize() {
        if (portalWebServerList == null) {
            return 0;
        }
        return portalWebServerList.size();
    }

    /**
     * @return the logLevel
     */
    public Integer getLogLevel() {
        // Starts at 3 on a new instance; the setter accepts null, which this getter then returns
        // as is.
        return logLevel;
    }

    /**
     * @param logLevel the logLevel to set
     */
    public void setLogLevel(Integer logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * @return the requestTimeout
     */
    public Integer getRequestTimeout() {
        return requestTimeout;
    }

    /**
     * @param requestTimeout the requestTimeout to set
     */
    public void setRequestTimeout(Integer requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    /**
     * @return the serverIp
     */
    public String getServerIp() {
        return serverIp;
    }

    /**
     * @param serverIp the serverIp to set
     */
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    /**
     * @return the serverPort
     */
    public Integer getServerPort() {
        // An Integer that stays null until set; no port range check is made here.
        return serverPort;
    }

    /**
     * @param serverPort the serverPort to set
     */
    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    /**
     * 获取设置接入服务
     *
     * @return 设置接入服务
     */
    public List<PortalServiceType> getServiceTypeList() {
        // Returns the stored list itself, not a copy, so changes the caller makes to it are seen
        // by this object; null until set.
        return serviceTypeList;
    }

    /**
     * 设置设置接入服务
     *
     * @param serviceTypeList 设置接入服务
     */
    public void setServiceTypeList(List<PortalServiceType> serviceTypeList) {
        // Keeps the caller's list reference, so later changes to that list show up here.
        this.serviceTypeList = serviceTypeList;
    }

    /**
     * @return the serverHeartbeatInterval
     */
    public Integer getServerHeartbeatInterval() {
        return serverHeartbeatInterval;
    }

    /**
     * @param serverHeartbeatInterval the serverHeartbeatInterval to set
     */
    public void setServerHeartbeatInterval(Integer serverHeartbeatInterval) {
        this.serverHeartbeatInterval = serverHeartbeatInterval;
    }

    /**
     * @return the userHeartbeatInterval
     */
    public Integer getUserHeartbeatInterval() {
        return userHeartbeatInterval;
    }

    /**
     * @param userHeartbeatInterval the userHeartbeatInterval to set
     */
    public void setUserHeartbeatInterval(Integer userHeartbeatInterval) {
        this.userHeartbeatInterval = userHeartbeatInterval;
    }

    public List<PortalWebServer> getPortalWebServerList() {
        // Same reference behaviour as the service type list; getPortalWebServerListSize reads this
        // same field.
        return portalWebServerList;
    }

    public void setPortalWebServerList(List<PortalWebServer> portalWebServerList) {
        this.portalWebServerList = portalWebServerList;
    }

    /**
     * Unlike requestTimeout, this timeout is kept as a string, and this class does no parsing or
     * range check on it.
     */
    public String getConnPortalserverTimeout() {
        return connPortalserverTimeout;
    }

    public void setConnPortalserverTimeout(String connPortalserverTimeout) {
        this.connPortalserverTimeout = connPortalserverTimeout;
    }

    /**
     * @return connPortalserverCharset
     */
    public String getConnPortalserverCharset() {
        return connPortalserverCharset;
    }

    /**
     * @param connPortalserverCharset 要设置的 connPortalserverCharset
     */
    public void setConnPortalserverCharset(String connPortalserverCharset) {
        this.connPortalserverCharset = connPortalserverCharset;
    }

    /**
     * @return the cacheDomainInfoEnabled
     */
    public String getCacheDomainInfoEnabled() {
        // The enable switches are strings, so callers decide which values are accepted, and
        // nothing here converts them to booleans.
        return cacheDomainInfoEnabled;
    }

    /**
     * @param cacheDomainInfoEnabled the cacheDomainInfoEnabled to set
     */
    public void setCacheDomainInfoEnabled(String cacheDomainInfoEnabled) {
        this.cacheDomainInfoEnabled = cacheDomainInfoEnabled;
    }

    /**
     * @return checkHttpPtHeadEnabled
     */
    public String getCheckHttpPtHeadEnabled() {
        return checkHttpPtHeadEnabled;
    }

    /**
     * @param checkHttpPtHeadEnabled 要设置的 checkHttpPtHeadEnabled
     */
    public void setCheckHttpPtHeadEnabled(String checkHttpPtHeadEnabled) {
        this.checkHttpPtHeadEnabled = checkHttpPtHeadEnabled;
    }

    /**
     * The HTTP and HTTPS online window modes are stored separately; setting one leaves the other
     * unchanged.
     */
    public String getOnlineWindowHttpMode() {
        return onlineWindowHttpMode;
    }

    public void setOnlineWindowHttpMode(String onlineWindowHttpMode) {
        this.onlineWindowHttpMode = onlineWindowHttpMode;
    }

    public String getOnlineWindowHttpsMode() {
        return onlineWindowHttpsMode;
    }

    public void setOnlineWindowHttpsMode(String onlineWindowHttpsMode) {
        this.onlineWindowHttpsMode = onlineWindowHttpsMode;
    }

}
