package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.ObjectUtils;
import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.OrderBy;

/**
 * Mac注册信息表
 * @Description: MacRegistInfo
 */
@Entity
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_MAC_REGIST_INFO")
@Table(name = "TBL_MAC_REGIST_INFO")
public class MacRegistInfo implements Serializable
{
    /**
     * Keep this value fixed so serialized instances written earlier can still be read back.
     */
    private static final long serialVersionUID = 6497587011372421776L;
    
    /**
     * The Integer constants must be compared with equals or ObjectUtils.equals. == on Integer
     * compares references, not values.
     */
    public static final Integer STATUS_ENABLE = 0; // 启用
    
    public static final Integer STATUS_DISABLE = 1; // 禁用
    
    public static final Integer ENABLE_ONLINE_NO = 0; // 不允许发起检测
    
    public static final Integer ENABLE_ONLINE_YES = 1; // 允许发起检测
    
    public static final Integer OBTAINED_BY_UA_NO = 0; // 外设类型没有用户代理获取
    
    public static final Integer OBTAINED_BY_UA_YES = 1; // 外设类型由用户代理获取
    
    /**
     * These string constants must be compared with equals, not ==.
     */
    public static final String INSERT_TYPE_AUTO = "self"; // 用户自动绑定mac
    
    public static final String INSERT_TYPE_HAND = "manual"; // 手工添加mac
    
    public static final String OBTAIN_MODE_DHCP = "DHCP";
    
    public static final String OBTAIN_MODE_HTTP = "HTTP";
    
    public static final String OBTAIN_MODE_MAC = "MAC";
    
    public static final String OBTAIN_MODE_OPERATOR = "OPERATOR";
    
    /**
     * Resolves the status labels shown by getMacStatus.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    @Column(name = "MAC")
    private String mac;
    
    @Column(name = "UAM_USER_ID")
    private Long uamUserId;
    
    /**
     * The field is spelled creatTime but maps to column CREATE_TIME. Keep the column name if the
     * field is renamed.
     */
    @Column(name = "CREATE_TIME")
    private Date creatTime;
    
    @Column(name = "SERVICE_ID")
    private Long serviceId;
    
    /**
     * There is no default, so status stays null until set, and getMacStatus shows null as enabled.
     */
    @Column(name = "STATUS")
    private Integer status;
    
    /**
     * New records default to INSERT_TYPE_AUTO ("self"). Only records set to INSERT_TYPE_HAND
     * ("manual") count as hand-added.
     */
    @Column(name = "INSERT_TYPE")
    private String insertType = INSERT_TYPE_AUTO;
    
    @Column(name = "BOUND_TIME")
    private Date boundTime;
    
    @Column(name = "USER_IPV4")
    private Long userIpv4;
    
    @Column(name = "USER_IPV6")
    private String userIpv6;
    
    @Column(name = "TERMINAL_TYPE")
    private String terminalType;
    
    @Column(name = "TERMINAL_OS")
    private String terminalOs;
    
    @Column(name = "TERMINAL_VENDOR")
    private String terminalVendor;
    
    @Column(name = "OBTAIN_MODE_TYPE")
    private String obtainModeType;
    
    @Column(name = "OBTAIN_MODE_OS")
    private String obtainModeOs;
    
    @Column(name = "OBTAIN_MODE_VENDOR")
    private String obtainModeVendor;
    
    @Column(name = "WLAN_SSID")
    private String wlanSsid;
    
    @Column(name = "CONFLICT_TIME")
    private Date conflictTime;
    
    @Column(name = "DESCRIPTION")
    private String description;
    
    /**
     * Meant to hold ENABLE_ONLINE_NO (0) or ENABLE_ONLINE_YES (1). There is no default, so it is
     * null until set.
     */
    @Column(name = "ENABLE_ONLINE")
    private Integer enableOnline;
    
    @Column(name = "CHECK_PWD_TIME")
    private Date checkPwdTime;
    
    /**
     * Meant to hold OBTAINED_BY_UA_NO (0) or OBTAINED_BY_UA_YES (1). It is null until set.
     */
    @Column(name = "OBTAINED_BY_USERAGENT")
    private Integer obtainedByUserAgent;
    
    @Column(name = "DNS_IP")
    private Long dnsIp;
    
    @Column(name = "TERM_STAMP")
    private String termStamp;
    
    @Column(name = "DHCP_OPTION55")
    private String dhcpOption55;
    
    @Column(name = "HTTP_USERAGENT")
    private String httpUserAgent;
    
    /**
     * Transient fields are never stored. Callers fill them for display, and they are empty again
     * on every reload.
     */
    @Transient
    private String userName;
    
    @Transient
    private String fullName;
    
    @Transient
    private Long groupId;
    
    @Transient
    private Long serviceTemplateId;
    
    @Transient
    private String serviceTemplateName;

    // 是否选择
    @Transient
    private boolean selected = false;
    
    @Transient
    private String resultUrl;
    
    @Transient
    private boolean ifGuest;
    
    @Transient
    private String conflictOfflineMsg;
    
    /**
     * Transient and defaulting to true, so every loaded or new instance starts with
     * kickOffOnlineUser on until a caller turns it off.
     */
    @Transient
    private boolean kickOffOnlineUser = true;
    
    /**
     * MacRegistInfoSub owns the foreign key (mappedBy), so each sub must have its macRegistInfo
     * set for the link to be stored. EAGER loads every sub with this record. Cascade ALL carries
     * save, merge and delete on to the subs.
     */
    @OneToMany(mappedBy = "macRegistInfo", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
    @OrderBy(clause = "userName")
    private Set<MacRegistInfoSub> macRegistInfoSubs;
    
    @Transient
    private Long customPageId;
    
    /**
     * The column is TERMINAL_TYPE_PARENT_NAME although the field is terminalTypePname. Both names
     * must change together in the mapping.
     */
    @Column(name = "TERMINAL_TYPE_PARENT_NAME")
    private String terminalTypePname;
    
    @Column(name = "TERMINAL_TYPE_FULL_NAME_ZH")
    private String terminalTypeFullNameZh;
    
    @Column(name = "TERMINAL_TYPE_FULL_NAME_EN")
    private String terminalTypeFullNameEn;
    
    @Column(name = "TERMINAL_OS_PARENT_NAME")
    private String terminalOsPname;
    
    @Column(name = "SERVICE_STRATEGY_ID")
    private Long serviceStrategyId;
    
    /**
     * Only serviceStrategyId is persisted. The name has to be looked up again after each load.
     */
    @Transient
    private String serviceStrategyName;

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the serviceId
     */
    public Long getServiceId() {
        return serviceId;
    }

    /**
     * @param serviceId
     *            the serviceId to set
     */
    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * @return the insertType
     */
    public String getInsertType() {
        return insertType;
    }

    /**
     * @param insertType
     *            the insertType to set
     */
    public void setInsertType(String insertType) {
        this.insertType = insertType;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName the fullName to set
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return the serviceTemplateId
     */
    public Long getServiceTemplateId() {
        return serviceTemplateId;
    }

    /**
     * @param serviceTemplateId
     *            the serviceTemplateId to set
     */
    public void setServiceTemplateId(Long serviceTemplateId) {
        this.serviceTemplateId = serviceTemplateId;
    }

    /**
     * @return the serviceTemplateName
     */
    public String getServiceTemplateName() {
        return serviceTemplateName;
    }

    /**
     * @param serviceTemplateName
     *            the serviceTemplateName to set
     */
    public void setServiceTemplateName(String serviceTemplateName) {
        this.serviceTemplateName = serviceTemplateName;
    }

    /**
     * @return the bindTime
     */
    public Date getBoundTime() {
        return boundTime;
    }

    /**
     * @param bindTime
     *            the bindTime to set
     */
    public void setBoundTime(Date bindTime) {
        this.boundTime = bindTime;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected
     *            the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the groupId
     */
    public Long getGroupId() {
        return groupId;
    }

    /**
     * @param groupId
     *            the groupId to set
     */
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Display label for status. Only STATUS_DISABLE (1) shows the disable text; STATUS_ENABLE, any
     * other value and null all show the enable text.
     */
    public String getMacStatus() {
        String mStatus = sm.getString("portalMacBound.list.status.enable");
        // ObjectUtils.equals tolerates a null status, so a record with no status set does not
        // throw here.
        if (ObjectUtils.equals(MacRegistInfo.STATUS_DISABLE, this.status)) {
            mStatus = sm.getString("portalMacBound.list.status.disable");
        }
        return mStatus;
    }

    /**
     * Returns "" rather than null when boundTime is unset, so pages can print the result directly.
     */
    public String getMacBoundTime() {
        String mType = "";
        if (boundTime != null) {
            // A new formatter is built on every call because SimpleDateFormat is not thread-safe,
            // so one shared static instance would be unsafe under concurrent requests. HH is the
            // 24-hour clock, so 2 pm prints as 14, in the JVM's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mType = formatter.format(boundTime);
        }
        return mType;
    }

    /**
     * Same rules as getMacBoundTime, applied to conflictTime: "" when unset, otherwise a
     * yyyy-MM-dd HH:mm:ss string.
     */
    public String getMacConflictTime() {
        String mType = "";
        if (conflictTime != null) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mType = formatter.format(conflictTime);
        }
        return mType;
    }

    /**
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

    /**
     * @param mac
     *            the mac to set
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * @return the uamUserId
     */
    public Long getUamUserId() {
        return uamUserId;
    }

    /**
     * @param uamUserId
     *            the uamUserId to set
     */
    public void setUamUserId(Long uamUserId) {
        this.uamUserId = uamUserId;
    }

    /**
     * @return the creatTime
     */
    public Date getCreatTime() {
        return creatTime;
    }

    /**
     * @param creatTime
     *            the creatTime to set
     */
    public void setCreatTime(Date creatTime) {
        this.creatTime = creatTime;
    }

    /**
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * @param status
     *            the status to set
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * @return the userIpv4
     */
    public Long getUserIpv4() {
        return userIpv4;
    }

    /**
     * @param userIpv4
     *            the userIpv4 to set
     */
    public void setUserIpv4(Long userIpv4) {
        this.userIpv4 = userIpv4;
    }

    /**
     * @return the userIpv6
     */
    public String getUserIpv6() {
        return userIpv6;
    }

    /**
     * @param userIpv6
     *            the userIpv6 to set
     */
    public void setUserIpv6(String userIpv6) {
        this.userIpv6 = userIpv6;
    }

    /**
     * @return the terminalType
     */
    public String getTerminalType() {
        return terminalType;
    }

    /**
     * @param terminalType
     *            the terminalType to set
     */
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * @return the terminalOs
     */
    public String getTerminalOs() {
        return terminalOs;
    }

    /**
     * @param terminalOs
     *            the terminalOs to set
     */
    public void setTerminalOs(String terminalOs) {
        this.terminalOs = terminalOs;
    }

    /**
     * @return the terminalVendor
     */
    public String getTerminalVendor() {
        return terminalVendor;
    }

    /**
     * @param terminalVendor
     *            the terminalVendor to set
     */
    public void setTerminalVendor(String terminalVendor) {
        this.terminalVendor = terminalVendor;
    }

    /**
     * @return the wlanSsid
     */
    public String getWlanSsid() {
        return wlanSsid;
    }

    /**
     * @param wlanSsid
     *            the wlanSsid to set
     */
    public void setWlanSsid(String wlanSsid) {
        this.wlanSsid = wlanSsid;
    }

    /**
     * @return the conflictTime
     */
    public Date getConflictTime() {
        return conflictTime;
    }

    /**
     * @param conflictTime
     *            the conflictTime to set
     */
    public void setConflictTime(Date conflictTime) {
        this.conflictTime = conflictTime;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @return the resultUrl
     */
    public String getResultUrl() {
        return resultUrl;
    }

    /**
     * @param resultUrl
     *            the resultUrl to set
     */
    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    /**
     * @return the ifGuest
     */
    public boolean isIfGuest() {
        return ifGuest;
    }

    /**
     * @param ifGuest
     *            the ifGuest to set
     */
    public void setIfGuest(boolean ifGuest) {
        this.ifGuest = ifGuest;
    }

    /**
     * @return the obtainModeType
     */
    public String getObtainModeType() {
        return obtainModeType;
    }

    /**
     * @param obtainModeType
     *            the obtainModeType to set
     */
    public void setObtainModeType(String obtainModeType) {
        this.obtainModeType = obtainModeType;
    }

    /**
     * @return the obtainModeOs
     */
    public String getObtainModeOs() {
        return obtainModeOs;
    }

    /**
     * @param obtainModeOs
     *            the obtainModeOs to set
     */
    public void setObtainModeOs(String obtainModeOs) {
        this.obtainModeOs = obtainModeOs;
    }

    /**
     * @return the obtainModeVendor
     */
    public String getObtainModeVendor() {
        return obtainModeVendor;
    }

    /**
     * @param obtainModeVendor
     *            the obtainModeVendor to set
     */
    public void setObtainModeVendor(String obtainModeVendor) {
        this.obtainModeVendor = obtainModeVendor;
    }

    /**
     * @return the enableOnline
     */
    public Integer getEnableOnline() {
        return enableOnline;
    }

    /**
     * @param enableOnline
     *            the enableOnline to set
     */
    public void setEnableOnline(Integer enableOnline) {
        this.enableOnline = enableOnline;
    }

    /**
     * @return the conflictOfflineMsg
     */
    public String getConflictOfflineMsg() {
        return conflictOfflineMsg;
    }

    /**
     * @param conflictOfflineMsg
     *            the conflictOfflineMsg to set
     */
    public void setConflictOfflineMsg(String conflictOfflineMsg) {
        this.conflictOfflineMsg = conflictOfflineMsg;
    }

    /**
     * @return the checkPwdTime
     */
    public Date getCheckPwdTime() {
        return checkPwdTime;
    }

    /**
     * @param checkPwdTime
     *            the checkPwdTime to set
     */
    public void setCheckPwdTime(Date checkPwdTime) {
        this.checkPwdTime = checkPwdTime;
    }

    /**
     * @return the obtainedByUserAgent
     */
    public Integer getObtainedByUserAgent() {
        return obtainedByUserAgent;
    }

    /**
     * @param obtainedByUserAgent
     *            the obtainedByUserAgent to set
     */
    public void setObtainedByUserAgent(Integer obtainedByUserAgent) {
        this.obtainedByUserAgent = obtainedByUserAgent;
    }

    /**
     * @return the dnsIp
     */
    public Long getDnsIp() {
        return dnsIp;
    }

    /**
     * @param dnsIp
     *            the dnsIp to set
     */
    public void setDnsIp(Long dnsIp) {
        this.dnsIp = dnsIp;
    }

    /**
     * @return the kickOffOnlineUser
     */
    public boolean isKickOffOnlineUser() {
        return kickOffOnlineUser;
    }

    /**
     * @param kickOffOnlineUser
     *            the kickOffOnlineUser to set
     */
    public void setKickOffOnlineUser(boolean kickOffOnlineUser) {
        this.kickOffOnlineUser = kickOffOnlineUser;
    }

    /**
     * @return the termStamp
     */
    public String getTermStamp() {
        return termStamp;
    }

    /**
     * @param termStamp
     *            the termStamp to set
     */
    public void setTermStamp(String termStamp) {
        this.termStamp = termStamp;
    }

    /**
     * @return the customPageId
     */
    public Long getCustomPageId() {
        return customPageId;
    }

    /**
     * @param customPageId
     *            the customPageId to set
     */
    public void setCustomPageId(Long customPageId) {
        this.customPageId = customPageId;
    }

    /**
     * @param dhcpOption55 the dhcpOption55 to set
     */
    public void setDhcpOption55(String dhcpOption55) {
        this.dhcpOption55 = dhcpOption55;
    }

    /**
     * @return the dhcpOption55
     */
    public String getDhcpOption55() {
        return dhcpOption55;
    }
    
    public void setHttpUserAgent(String httpUserAgent) {
        this.httpUserAgent = httpUserAgent;
    }
    
    public String getHttpUserAgent() {
        return httpUserAgent;
    }
    
    /**
     * This returns the live set, so edits to it change this entity. There is no initializer, so it
     * is null on a new instance until it is set or loaded.
     */
    public Set<MacRegistInfoSub> getMacRegistInfoSubs() {
        return macRegistInfoSubs;
    }

    /**
     * @param macRegistInfoSubs the macRegistInfoSubs to set
     */
    public void setMacRegistInfoSubs(Set<MacRegistInfoSub> macRegistInfoSubs) {
        this.macRegistInfoSubs = macRegistInfoSubs;
    }
    
    /**
     * @return the terminalTypePname
     */
    public String getTerminalTypePname() {
        return terminalTypePname;
    }

    /**
     * @param terminalTypePname the terminalTypePname to set
     */
    public void setTerminalTypePname(String terminalTypePname) {
        this.terminalTypePname = terminalTypePname;
    }

    /**
     * @return the terminalTypeFullNameZh
     */
    public String getTerminalTypeFullNameZh() {
        return terminalTypeFullNameZh;
    }

    /**
     * @param terminalTypeFullNameZh the terminalTypeFullNameZh to set
     */
    public void setTerminalTypeFullNameZh(String terminalTypeFullNameZh) {
        this.terminalTypeFullNameZh = terminalTypeFullNameZh;
    }

    /**
     * @return the terminalTypeFullNameEn
     */
    public String getTerminalTypeFullNameEn() {
        return terminalTypeFullNameEn;
    }

    /**
     * @param terminalTypeFullNameEn the terminalTypeFullNameEn to set
     */
    public void setTerminalTypeFullNameEn(String terminalTypeFullNameEn) {
        this.terminalTypeFullNameEn = terminalTypeFullNameEn;
    }

    /**
     * @return the terminalOsPname
     */
    public String getTerminalOsPname() {
        return terminalOsPname;
    }

    /**
     * @param terminalOsPname the terminalOsPname to set
     */
    public void setTerminalOsPname(String terminalOsPname) {
        this.terminalOsPname = terminalOsPname;
    }

	/**
	 * @param serviceStrategyId the serviceStrategyId to set
	 */
	public void setServiceStrategyId(Long serviceStrategyId) {
		this.serviceStrategyId = serviceStrategyId;
	}

	/**
	 * @return the serviceStrategyId
	 */
	public Long getServiceStrategyId() {
		return serviceStrategyId;
	}

	/**
	 * @param serviceStrategyName the serviceStrategyName to set
	 */
	public void setServiceStrategyName(String serviceStrategyName) {
		this.serviceStrategyName = serviceStrategyName;
	}

	/**
	 * @return the serviceStrategyName
	 */
	public String getServiceStrategyName() {
		return serviceStrategyName;
	}
    
    
}
