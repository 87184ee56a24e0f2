/*
 * Persists one portal port group through JPA/Hibernate. A group holds a device's portal settings:
 * port range, redirect protocol, NAT and client-protection flags, authentication mode, heartbeat
 * values, login page and owning customer. Hibernate reads and writes the annotated fields
 * directly. The @Transient fields carry display text or looked-up names that callers fill in and
 * read back without being stored. Two getters compute their values: getNatFlagStr turns the stored
 * NAT flag into localized text through the shared string manager, and getLoginPageType classifies
 * the login page file name, asking FuncUtil about the DC case.
 */
package com.h3c.imc.portal.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Field access means Hibernate maps the fields rather than the getters, so the logic in
 * getNatFlagStr and getLoginPageType never runs during load or save; new ids come from the
 * database sequence named here through the SEQ_GEN generator.
 */
@Entity
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_PORT_GROUP")
@Table(name = "TBL_PORTAL_PORT_GROUP")
public class PortalPortGroup implements Serializable {

    /**
     * 开启自动重定向所有协议
     */
    public static final String PROTOCOL_ALL = "ALL";

    /**
     * 开启自动重定向HTTP协议
     */
    public static final String PROTOCOL_HTTP = "HTTP";

    /**
     * 开启自动重定向HTTPS协议
     */
    public static final String PROTOCOL_HTTPS = "HTTPS";

    // 用户接入是否进行网络地址转换：全部
    public static final int NAT_FLAG_ALL = -1;

    /**
     * 否
     */
    public static final int NAT_FLAG_NO = 0;

    /**
     * 是
     */
    public static final int NAT_FLAG_YES = 1;

    // 客户端防护：否
    public static final int CLIENT_PROTECT_FLAG_NO = 0;

    /**
     * 是
     */
    public static final int CLIENT_PROTECT_FLAG_YES = 1;

    // 页面语言：此项可禁用，支持值：空字符串，Chinese，English，动态
    /**
     * 动态
     */
    public static final String LANGUAGE_DYNAMIC = "Dynamic";

    /**
     * 中文
     */
    public static final String LANGUAGE_ZH = "Chinese";

    /**
     * 英文
     */
    public static final String LANGUAGE_EN = "English";

    // 快速登入方式：此项可禁用，支持参数：0、1
    /**
     * 否
     */
    public static final int FAST_LOGIN_NO = 1;

    /**
     * 是
     */
    public static final int FAST_LOGIN_YES = 0;

    // 显示错误信息提示: 此项可禁用，支持参数：0、1
    /**
     * 否
     */
    public static final int DISPLAY_ERRORMSG_NO = 0;

    /**
     * 是
     */
    public static final int DISPLAY_ERRORMSG_YES = 1;

    // 用户认证模式：此项可禁用，支持参数：0、1 、2
    public static final int PAPCHAP_CHAP = 0;

    /**
     * 用户名/密码认证
     */
    public static final int PAPCHAP_PAP = 1;

    /**
     * EAP
     */
    public static final int PAPCHAP_EAP = 2;

    //登陆页面类型，页面
    public static final Integer LOGINPAGETYPE_PAGE = 1;

    //登陆页面类型，内置dc瘦客户端
    public static final Integer LOGINPAGETYPE_DC = 2;

    //登陆页面类型，其他
    public static final Integer LOGINPAGETYPE_OTHER = 3;


    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 832818585393184396L;

    // ---------- Instance Variables ----------

    /**
     * 端口组ID
     */
    @Id
    @Column(name = "PORT_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long portId;

    /**
     * 端口组名称
     */
    @Column(name = "PORT_NAME")
    private String portName;

    /**
     * 设备ID
     */
    @Column(name = "DEVICE_ID")
    private Long deviceId;
    
    /**
     * 设备名称
     */
    @Column(name = "DEVICE_NAME")
    private String deviceName;

    /**
     * 页面语言：此项可禁用,language,支持值：空字符串，Chinese，English，动态
     */
    @Column(name = "LANGUAGE")
    private String language;

    /**
     * 起始端口号：此项可禁用,startPort
     */
    @Column(name = "START_PORT")
    private String startPort;

    /**
     * 结束端口号：此项可禁用,endPort
     */
    @Column(name = "END_PORT")
    private String endPort;

    /**
     * 开启自动重定向协议：此项可禁用,支持参数：HTTP、HTTPS、ALL
     */
    @Column(name = "PROTOCOL")
    private String protocol;

    /**
     * 快速登入方式：此项可禁用
     */
    @Column(name = "FAST_LOGIN")
    private Integer fastLogin;

    /**
     * 用户接入是否进行网络地址转换：此项可禁用natFlag,支持参数：0、1
     */
    @Column(name = "NAT_FLAG")
    private Integer natFlag = NAT_FLAG_NO;

    //客户端防护：此项可禁用,支持参数：0、1
    @Column(name = "CLIENT_PROTECT_FLAG")
    private Integer clientProtectFlag = CLIENT_PROTECT_FLAG_NO;
    /**
     * 显示错误信息提示: 此项可禁用,displayErrormsg,支持参数：0、1
     */
    @Column(name = "DISPLAY_ERRORMSG")
    private Integer displayErrormsg;

    /**
     * 用户认证模式：此项可禁用,papOrChap,支持参数：0、1、2
     */
    @Column(name = "PAPCHAP")
    private Integer papChap;

    /**
     * 可选：ip组名称，此项可禁用,ipGroupName
     */
    @Column(name = "IPGROUP_NAME")
    private String ipgroupName;

    /**
     * 心跳时间,beatInterval
     */
    @Column(name = "BEAT_INTERVAL")
    private Integer beatInterval;
    
    /**
     * 心跳连接超时次数
     */
    @Column(name = "BEAT_TIMEOUT")
    private Integer beatTimeout;

    /**
     * 默认域,userDomain
     */
    @Column(name = "USER_DOMAIN")
    private String userDomain;

    /**
     * 认证页面：此项可禁用,loginPage
     */
    @Column(name = "LOGIN_PAGE")
    private String loginPage;

    /**
     * 端口组描述
     */
    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * 用户属性类型
     */
    @Column(name = "USER_ATTR_TYPE")
    private String userAttrType;

    /**
     * Primitive boolean, so the field itself can never hold null; a new group starts with fast
     * authentication off.
     */
    @Column(name = "IF_PORTAL_FAST_AUTH")
    private boolean portalFastAuthSupport = false;

    /**
     * Portal认证页面所属客户ID
     */
    @Column(name = "CUSTOM_ID")
    private Long customId;

    /**
     * Portal认证页面所属父策略ID
     */
    @Column(name = "PAGE_POLICY_ID")
    private Long portalLoginPageParentId = -1L;

    /**
     * Portal认证页面所属父策略名称
     */
    @Transient
    private String portalLoginPageParentName;

    /**
     * Portal认证页面所属客户
     */
    @Transient
    private String customName;

    /**
     * Static, so one instance is shared by every group and is neither mapped by JPA nor written by
     * Java serialization; getNatFlagStr uses it to fetch text under the com.h3c.imc.portal name.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.portal");

    /**
     * Transient, so a value set here does not survive a save and reload; only callers fill and
     * read it.
     */
    @Transient
    private String portalVersion;

    /**
     * fastLoginStr, displayErrormsgStr, papChapStr and clientProtectFlagStr are plain holders:
     * unlike natFlagStr, no getter derives them from the numeric flags, so each stays null until a
     * caller sets it.
     */
    @Transient
    private String fastLoginStr;

    @Transient
    private String natFlagStr;

    @Transient
    private String displayErrormsgStr;

    @Transient
    private String papChapStr;
    @Transient
    private String clientProtectFlagStr;

    public String getClientProtectFlagStr() {
        return clientProtectFlagStr;
    }

    public void setClientProtectFlagStr(String clientProtectFlagStr) {
        this.clientProtectFlagStr = clientProtectFlagStr;
    }

    public Integer getBeatInterval() {
        return beatInterval;
    }

    public void setBeatInterval(Integer beatInterval) {
        this.beatInterval = beatInterval;
    }

    public Integer getBeatTimeout() {
        return beatTimeout;
    }

    public void setBeatTimeout(Integer beatTimeout) {
        this.beatTimeout = beatTimeout;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Integer getDisplayErrormsg() {
        return displayErrormsg;
    }

    public void setDisplayErrormsg(Integer displayErrormsg) {
        this.displayErrormsg = displayErrormsg;
    }

    public String getEndPort() {
        return endPort;
    }

    public void setEndPort(String endPort) {
        this.endPort = endPort;
    }

    /**
     * The stored coding is FAST_LOGIN_YES = 0 and FAST_LOGIN_NO = 1, the reverse of the other
     * yes/no flags in this class, where 1 means yes.
     */
    public Integer getFastLogin() {
        return fastLogin;
    }

    public void setFastLogin(Integer fastLogin) {
        this.fastLogin = fastLogin;
    }

    public String getIpgroupName() {
        return ipgroupName;
    }

    public void setIpgroupName(String ipgroupName) {
        this.ipgroupName = ipgroupName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLoginPage() {
        return loginPage;
    }

    public void setLoginPage(String loginPage) {
        this.loginPage = loginPage;
    }

    public Integer getNatFlag() {
        return natFlag;
    }

    /**
     * Accepts any Integer, including null and NAT_FLAG_ALL (-1), with no range check; the value
     * decides what getNatFlagStr returns.
     */
    public void setNatFlag(Integer natFlag) {
        this.natFlag = natFlag;
    }

    /**
     * Values follow PAPCHAP_CHAP (0), PAPCHAP_PAP (1) and PAPCHAP_EAP (2), but the setter does not
     * enforce that range.
     */
    public Integer getPapChap() {
        return papChap;
    }

    public void setPapChap(Integer papChap) {
        this.papChap = papChap;
    }

    public Long getPortId() {
        return portId;
    }

    public void setPortId(Long portId) {
        this.portId = portId;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
     * Ports are kept as strings exactly as given; nothing here checks that they are numeric or
     * that the start port is not above the end port.
     */
    public String getStartPort() {
        return startPort;
    }

    public void setStartPort(String startPort) {
        this.startPort = startPort;
    }

    public String getUserDomain() {
        return userDomain;
    }

    public void setUserDomain(String userDomain) {
        this.userDomain = userDomain;
    }

    public String getPortalVersion() {
        return portalVersion;
    }

    public void setPortalVersion(String portalVersion) {
        this.portalVersion = portalVersion;
    }

    public String getDisplayErrormsgStr() {
        return displayErrormsgStr;
    }

    public void setDisplayErrormsgStr(String displayErrormsgStr) {
        this.displayErrormsgStr = displayErrormsgStr;
    }

    public String getFastLoginStr() {
        return fastLoginStr;
    }

    public void setFastLoginStr(String fastLoginStr) {
        this.fastLoginStr = fastLoginStr;
    }

    /**
     * @return the natFlagStr
     */
    public String getNatFlagStr() {
        // natFlag is an Integer compared with an int constant, so it is unboxed here and must be
        // non-null when this getter runs; a stored 1 skips this branch and takes the yes text
        // below.
        if (natFlag == NAT_FLAG_NO) {
            natFlagStr = sm.getString("portalPortGroup.info.natFlag.no");
        } else if (natFlag == NAT_FLAG_YES) {
            natFlagStr = sm.getString("portalPortGroup.info.natFlag.yes");
        }
        // Any other value, such as NAT_FLAG_ALL (-1), matches neither branch, so whatever
        // setNatFlagStr last stored is returned unchanged, or null if nothing was set.
        return natFlagStr;
    }

    /**
     * @param natFlagStr the natFlagStr to set
     */
    public void setNatFlagStr(String natFlagStr) {
        // A value set here survives only while natFlag is outside 0 and 1; for those two values
        // the next getNatFlagStr call overwrites it with the looked-up text.
        this.natFlagStr = natFlagStr;
    }

    /**
     * @return the papChapStr
     */
    public String getPapChapStr() {
        return papChapStr;
    }

    /**
     * @param papChapStr the papChapStr to set
     */
    public void setPapChapStr(String papChapStr) {
        this.papChapStr = papChapStr;
    }

    public String getUserAttrType() {
        return userAttrType;
    }

    public void setUserAttrType(String userAttrType) {
        this.userAttrType = userAttrType;
    }

    /**
     * loginPageTypeStr is a display holder independent of getLoginPageType: setting it does not
     * change the computed type, and the computed type never fills it.
     */
    public void setLoginPageTypeStr(String loginPageTypeStr) {
        this.loginPageTypeStr = loginPageTypeStr;
    }

    @Transient
    private String loginPageTypeStr;

    public String getLoginPageTypeStr() {
        return loginPageTypeStr;
    }

    public Integer getLoginPageType() {
        // Derived from loginPage on every call rather than stored, so changing the login page
        // changes the result at once; a null or whitespace-only page yields LOGINPAGETYPE_OTHER
        // (3).
        String loginPage = this.getLoginPage();
        if (loginPage == null || loginPage.trim().length() <= 0) {
            return LOGINPAGETYPE_OTHER;
        }

        // Matching is exact after trimming surrounding whitespace, so " index_default.jsp " gives
        // LOGINPAGETYPE_PAGE (1), while a different letter case or a path prefix falls through to
        // OTHER.
        if ("index_default.jsp".equals(loginPage.trim())) {
            return LOGINPAGETYPE_PAGE;
        } else if ("index_dc_default.jsp".equals(loginPage.trim())) {
            // The DC default page counts as DC (2) only when FuncUtil reports the DC component
            // installed; otherwise the same file name is reported as OTHER (3).
            if (FuncUtil.inodeDCInstalled()) {
                return LOGINPAGETYPE_DC;
            } else {
                return LOGINPAGETYPE_OTHER;
            }
        }

        // Every other non-blank page name, such as a custom page, is classed as OTHER.
        return LOGINPAGETYPE_OTHER;
    }

    public boolean isPortalFastAuthSupport() {
        return portalFastAuthSupport;
    }

    public void setPortalFastAuthSupport(boolean portalFastAuthSupport) {
        this.portalFastAuthSupport = portalFastAuthSupport;
    }

    public Integer getClientProtectFlag() {
        return clientProtectFlag;
    }

    public void setClientProtectFlag(Integer clientProtectFlag) {
        this.clientProtectFlag = clientProtectFlag;
    }

    public Long getCustomId() {
        return customId;
    }

    public void setCustomId(Long customId) {
        this.customId = customId;
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * The field starts at -1L on a new instance, so a group with no parent page policy stores -1
     * in PAGE_POLICY_ID unless this setter is called; passing null stores null instead.
     */
    public void setPortalLoginPageParentId(Long portalLoginPageParentId) {
        this.portalLoginPageParentId = portalLoginPageParentId;
    }

    public Long getPortalLoginPageParentId() {
        return portalLoginPageParentId;
    }

    /**
     * The parent policy name and customName are transient and are not loaded with the ids, so they
     * stay null until a caller resolves and sets them.
     */
    public void setPortalLoginPageParentName(String portalLoginPageParentName) {
        this.portalLoginPageParentName = portalLoginPageParentName;
    }

    public String getPortalLoginPageParentName() {
        return portalLoginPageParentName;
    }

}
