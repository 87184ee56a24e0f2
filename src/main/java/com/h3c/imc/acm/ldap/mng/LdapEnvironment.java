package com.h3c.imc.acm.ldap.mng;

/**
 * ldap的链接参数
 */
public class LdapEnvironment {

    /**
     * 最长等待时间毫秒
     */
    public static final String MAX_TIME_LIMIT = "30000";

   
   

    /**
     * ldap连接url
     */
    private String url;

    /**
     * 管理用户名
     */
    private String adminUID;

    /**
     * 管理密码
     */
    private String adminPWD;

    /**
     * 超时时间
     */
    private String timeOut;

    /**
     * 版本
     */
    private String version;

    /**
     * 构造函数
     */
    public LdapEnvironment() {
    }

    /**
     * 构造函数
     * 
     * @param url
     *            ldap连接url
     * @param adminUID
     *            管理用户名
     * @param adminPWD
     *            管理密码
     * @param timeOut
     *            超时时间
     * @param version
     *            版本
     */
    public LdapEnvironment(String url, String adminUID, String adminPWD,
            String timeOut, String version) {
        // All values are kept as strings because LdapConnection puts them straight into the JNDI
        // environment. A null admin ID or password leaves that property unset in the connection.
        this.url = url;
        this.adminUID = adminUID;
        this.adminPWD = adminPWD;
        this.timeOut = timeOut;
        this.version = version;
    }

    /**
     * GetAdminPWD
     * 
     * @return the adminPWD
     */
    public String getAdminPWD() {
        return adminPWD;
    }

    /**
     * GetAdminUID
     * 
     * @return the adminUID
     */
    public String getAdminUID() {
        return adminUID;
    }

    /**
     * GetTimeOut
     * 
     * @return the timeOut
     */
    public String getTimeOut() {
        return timeOut;
    }

    /**
     * GetUrl
     * 
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * GetVersion
     * 
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * SetVersion
     * 
     * @param version
     *            the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * SetAdminPWD
     * 
     * @param adminPWD
     *            the adminPWD to set
     */
    public void setAdminPWD(String adminPWD) {
        this.adminPWD = adminPWD;
    }

    /**
     * SetAdminUID
     * 
     * @param adminUID
     *            the adminUID to set
     */
    public void setAdminUID(String adminUID) {
        this.adminUID = adminUID;
    }

    /**
     * SetTimeOut
     * 
     * @param timeOut
     *            the timeOut to set
     */
    public void setTimeOut(String timeOut) {
        // Used only for non-SSL connections, as the connect timeout in milliseconds.
        this.timeOut = timeOut;
    }

    /**
     * SetUrl
     * 
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

}
