/*
 * A JPA entity for rows of the TBL_ACM_SERVICE_TEMPLATE_SUB table, each tied to one parent
 * AcmServiceTemplate through a many-to-one link. It stores integer on/off flags, strategy ids that
 * use -1 for "not used", bandwidth rates, re-authentication limits and an audit cycle. It also
 * holds transient name fields that callers fill for display. Several accessors convert between
 * stored and user-facing forms: rates through a factor of 1024, the audit cycle between minutes
 * and seconds, and priority and re-auth times to strings. Because field access is declared, the
 * persistence layer bypasses these accessors, so their defaults and conversions apply only to code
 * that calls them.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Field-level access means Hibernate reads and writes the fields directly, so the null-to-default
 * logic in getters such as getSafeStrategyId or getAutoReauthInterval never reaches the database;
 * a null column stays null in the field. The SEQ_GEN generator declared here is the one referenced
 * by the id mapping below.
 */
@Entity
@AccessType(value = "field")
@Table(name = "TBL_ACM_SERVICE_TEMPLATE_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SERVICE_TEMPLATE_SUB")
public class AcmServiceTemplateSub implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1629698011553562015L;
    /**
     * 证书模式
     */
    public static final int CERT_MODE_DOWN = 0;
    /**
     * The certificate mode values are 0, 1 and 2; no field in this class stores them directly.
     */
    public static final int CERT_MODE_EAP = 1;
    /**
     * Last of the certificate mode values; the three constants form a contiguous range from 0 to
     * 2.
     */
    public static final int CERT_MODE_WAPI = 2;
    /**
     * CA证书类型及子类型
     */
    public static final int CA_TYPE_WAPI = 2;
    /**
     * The CA_TYPE_* values are meant for the caType field and the CA_SUB_TYPE_* values for
     * caSubType; the numbers are not consecutive, so compare against these constants rather than
     * assuming a range.
     */
    public static final int CA_TYPE_TLS = 13;
    /**
     * Another caType value, following the same rule of comparing against the named constant.
     */
    public static final int CA_TYPE_PEAP = 25;
    /**
     * A caSubType value; the sub-type constants are 26 and 4, so they share no obvious ordering
     * with the type constants.
     */
    public static final int CA_SUB_TYPE_CHAPV2 = 26;
    /**
     * Second caSubType value, set apart from CA_SUB_TYPE_CHAPV2 only by its number.
     */
    public static final int CA_SUB_TYPE_MD5 = 4;
    /**
     * 部署ACL的方式
     */
    public static final int ACL_TYPE_INPUT = 1;
    /**
     * These three values describe how an ACL is deployed and line up with selectAclType.
     * ACL_TYPE_INPUT equals 1, which is the value getSelectAclType substitutes when the field is
     * null.
     */
    public static final int ACL_TYPE_SELECT = 2;
    /**
     * Third ACL deployment type; the values run from 1 to 3, with no zero entry.
     */
    public static final int ACL_TYPE_ACCESS = 3;
    /**
     * 获取IP地址的模式
     */
    public static final int FRAME_IP_SET_MODE_NOLIMIT = 0;
    /**
     * Values for frameIpSetMode; 1 and 2 match the static and dynamic meanings documented on that
     * field, and 0 adds a no-limit case.
     */
    public static final int FRAME_IP_SET_MODE_STATIC = 1;
    /**
     * Dynamic mode, the highest of the three frameIpSetMode values.
     */
    public static final int FRAME_IP_SET_MODE_DYNAMIC = 2;
    /**
     * 检查模式
     */
    public static final int CHECK_MODE_0 = 0;
    /**
     * The two checkMode values, 0 and 1.
     */
    public static final int CHECK_MODE_1 = 1;
    /**
     * 是否部署IP地址的标识符
     **/
    public static final Integer DEPLOY_IP_ADDRESS = 1;
    /**
     * Boxed Integer form of the 0/1 flag for ifDeployIpAddress; DEPLOY_IP_ADDRESS_NO and
     * DEPLOY_IP_ADDRESS_YES below carry the same values as primitive ints.
     */
    public static final Integer NOT_DEPLOY_IP_ADDRESS = 0;
    /**
     * -1 marks a strategy reference as unused; the strategy id fields below default to this same
     * -1 through literals or these constants.
     */
    public static final Long SAFE_STRATEGY_NOT_USE = -1l;
    /**
     * Same -1 sentinel, for the access time strategy.
     */
    public static final Long ACCESS_TIME_STRATEGY_NOT_USE = -1l;
    /**
     * Same -1 sentinel, for accessAreaStrategyId, which defaults to -1.
     */
    public static final Long ACCESS_AREA_STRATEGY_NOT_USE = -1l;
    /**
     * Same -1 sentinel; attrDeployStrategyId is initialized from this constant.
     */
    public static final Long NOT_USE_ATTR_DEPLOY_STRATEGY = -1l;
    /**
     * Primitive int pair with the same 0/1 values as NOT_DEPLOY_IP_ADDRESS and DEPLOY_IP_ADDRESS.
     */
    public static final int DEPLOY_IP_ADDRESS_NO = 0;
    /**
     * Primitive yes value, equal to DEPLOY_IP_ADDRESS.
     */
    public static final int DEPLOY_IP_ADDRESS_YES = 1;
    /**
     * Default re-auth interval, used both as the field initializer and as the null fallback in
     * getAutoReauthInterval and setAutoReauthInterval. It is not final, so reassigning it changes
     * the default for every instance created afterwards and the fallback for all instances.
     */
    public static Long AUTO_REAUTH_INTERVAL_DEFAULT = 30l;
    /**
     * Default re-auth count, with the same role and mutability as AUTO_REAUTH_INTERVAL_DEFAULT,
     * but for autoReauthTimes.
     */
    public static Long AUTO_REAUTH_TIMES_DEFAULT = 3l;
    /**
     * Shared message lookup for the com.h3c.imc.acm package. It is static, so it is not part of
     * the serialized or persisted state, and only getAutoReauthTimesStr uses it.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
    /**
     * Primary key filled from the SEQ_GEN sequence; it stays null on a new instance until the
     * entity is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    /**
     * Starts at -1, meaning no access area strategy; the getter returns the field as-is, including
     * null.
     */
    @Column(name = "ACCESS_AREA_STRATEGY_ID")
    private Long accessAreaStrategyId = -1l;
    /**
	 * @see #SAFE_STRATEGY_NOT_USE
	 */
    @Column(name = "SAFE_STRATEGY_ID")
    private Long safeStrategyId = -1l;
    /**
     * The field name differs from its ATTR_POLICY_ID column, so queries by column and by property
     * use different names.
     */
    @Column(name = "ATTR_POLICY_ID")
    private Long attrDeployStrategyId = NOT_USE_ATTR_DEPLOY_STRATEGY;
    /**
     * Defaults to -1, the same not-used sentinel as the strategy ids.
     */
    @Column(name = "ACCESS_IP_GROUP_ID")
    private Long accessIpGroupId = -1l;
    /**
     * 0:不绑定
     * 1:绑定
     **/
    @Column(name = "IF_BOUND")
    private Integer ifBound = 1;
    /**
     * The owning side of the link to the parent template; the SERVICE_TEMPLATE_ID column is
     * written from this reference.
     */
    @ManyToOne
    @JoinColumn(name = "SERVICE_TEMPLATE_ID")
    private AcmServiceTemplate acmServiceTemplate;
    /**
     * Raw stored rate; getTempDownRate divides it by 1024 for display and treats -1 and null as no
     * rate.
     */
    @Column(name = "DOWN_AVERAGE_RATE")
    private Long downAverageRate;
    /**
     * Raw stored rate with the same /1024 and -1 handling, through getTempUpRate.
     */
    @Column(name = "UP_AVERAGE_RATE")
    private Long upAverageRate;
    /**
     * 认证方式列表中，是否启用Portal快速方式。
     */
    @Column(name = "IF_PORTAL_FAST_AUTH")
    private boolean portalFastAuthSupport = false;
    /**
     * The transient fields are never persisted and start as null on every load; callers must fill
     * them before display.
     */
    @Transient
    private String safeStrategyName;
    @Transient
    private String attrDeployStrategyName;
    @Transient
    private String ipGroupName;
    @Transient
    private String areaAccessStrategyName;
    @Transient
    private String ifBoundName;
    @Transient
    private String ifPatchCheckName;

    /**
     * No initializer, unlike the other strategy ids; getAccessStrategyId maps null to -1.
     */
    @Column(name = "ACCESS_STRATEGY_ID")
    private Long accessStrategyId;

    @Transient
    private String accessStrategyName;
    @Column(name = "IF_DEPLOY_IP_ADDRESS")
    private Integer ifDeployIpAddress;
    @Column(name = "IF_DEPLOY_ACL")
    private Integer ifDeployAcl;
    @Column(name = "ACL")
    private String acl;
    /**
     * 规则集(单个)
     */
    @Column(name = "RULE_SET_ID")
    private Long ruleSetId;
    @Column(name = "ACCESS_ACL_STRATEGY_ID")
    private Long accessACLStrategyId;
    /**
     * 部署规则的方式，为空时按1处理
     */
    @Column(name = "DEPLOY_ACL_TYPE")
    private Long selectAclType;
    @Column(name = "ONLINE_UNAUTH_ACL")
    private Long onlineUnauthACL;
    @Column(name = "OFFLINE_ACL")
    private Long offlineACL;
    @Column(name = "IF_DEPLOY_VLAN")
    private Integer ifDeployVlan;
    @Column(name = "DEPLOY_VLAN")
    private String deployVlan;
    @Column(name = "IF_DEPLOY_QOS")
    private Integer ifDeployQos;
    @Column(name = "DEPLOY_QOS")
    private String deployQos;
    @Column(name = "IF_DEPLOY_USER_GROUP")
    private Integer ifDeployUserGroup;
    @Column(name = "DEPLOY_USER_GROUP")
    private String deployUserGroup;
    /**
     * 绑定网络设备IP(IfNasIpBound)
     **/
    @Column(name = "IF_NAS_IP_BOUND")
    private Integer ifNasIpBound;
    @Column(name = "IF_NAS_PORT_BOUND")
    private Integer ifNasPortBound;
    @Column(name = "IF_VLAN_BOUND")
    private Integer ifVlanBound;
    @Column(name = "IF_IP_BOUND")
    private Integer ifIpBound;
    @Column(name = "IF_MAC_BOUND")
    private Integer ifMacBound;
    @Column(name = "IF_WLAN_SSID_BOUND")
    private Integer ifWlanSsidBound;
    /**
     * Defaults to 0, as do ifBindDeviceSn, ifSSIDPolicyEnabled and ifAutoReauthEnabled; the other
     * Integer flags start as null.
     */
    @Column(name = "IF_ENABLE_RSA")
    private Integer ifEnableRsa = 0;
    @Column(name = "IF_COMPUTER_NAME_BOUND")
    private Integer ifComputerNameBound;
    @Column(name = "IF_LOGON_TO_DOMAIN")
    private Integer ifLogonToDomain;
    @Column(name = "IF_BIND_TO_DOMAIN")
    private Integer ifBindToDomain;
    @Column(name = "IF_BIND_TO_IMSI")
    private Integer ifBindToIMSI;
    @Column(name = "IF_BIND_DEVICE_SN")
    private Integer ifBindDeviceSn = 0;
    /**
     * 是否禁止使用非标准802.1x客户端
     */
    @Column(name = "IF_LIMIT_1X_CLIENT")
    private Integer ifLimit1xClient;
    /**
     * 是否禁止使用服务器代理
     */
    @Column(name = "IF_LIMIT_SERVER_PROXY")
    private Integer ifLimitServerProxy;
    /**
     * 是否禁止使用客户端代理
     */
    @Column(name = "IF_LIMIT_CLIENT_PROXY")
    private Integer ifLimitClientProxy;
    @Column(name = "IF_LIMIT_MULTI_NETWORK_CARD")
    private Integer ifLimitMultiNetworkCard;
    /**
     * The operating-system limits are Boolean and can be true, false or null, unlike the
     * neighbouring Integer flags.
     */
    @Column(name = "IF_LIMIT_WINDOWS_DC")
    private Boolean ifLimitWindowsDC;
    @Column(name = "IF_LIMIT_LINUX_DC")
    private Boolean ifLimitLinuxDC;
    @Column(name = "IF_LIMIT_MACOS_DC")
    private Boolean ifLimitMacosDC;
    @Column(name = "IF_LIMIT_CONFIG_MULTI_IP")
    private Integer ifLimitMultiIP;
    @Column(name = "IF_LIMIT_MULTI_OS")
    private Integer ifLimitMultiOS;
    @Column(name = "IF_LIMIT_ACCESS_MAC")
    private Integer ifLimitAccessMac;
    /**
     * Defaults to 0.
     */
    @Column(name = "IF_SSID_POLICY_ENABLED")
    private Integer ifSSIDPolicyEnabled = 0;
    @Column(name = "IF_LIMIT_ACCESS_HDSN")
    private Integer ifLimitAccessHDSN;
    /**
     * 1分配静态IP
     * 2表示动态IP
     **/
    @Column(name = "FRAMED_IP_SET_MODE")
    private Integer frameIpSetMode;
    /**
     * Transient display text for checkMode.
     */
    @Transient
    private String checkModeSetModeName;
    @Column(name = "CHECK_MODE")
    private Integer checkMode;
    @Column(name = "IF_AUDIT_UNAUTH_NETCARD")
    private Integer ifAuditUnauthNetcard;

    /**
     * Interval for auditing unauthorized network cards; no unit conversion is applied to it in
     * this class.
     */
    @Column(name = "AUDIT_UNAUTH_NETCARD_INTERVAL")
    private Integer auditUnauthNetcardInterval;

    @Column(name = "IF_CHECK_MODIFY_IP")
    private Integer ifCheckModifyIp;

    /**
     * Defaults to 0; the interval and times below are kept regardless of whether re-authentication
     * is enabled.
     */
    @Column(name = "IF_AUTO_REAUTH_ENABLED")
    private Integer ifAutoReauthEnabled = 0;
    /**
     * Initialized from the static default when the object is constructed; a null loaded from the
     * database is covered by the getter.
     */
    @Column(name = "AUTO_REAUTH_INTERVAL")
    private Long autoReauthInterval = AUTO_REAUTH_INTERVAL_DEFAULT;

    /**
     * Initialized the same way; values of 9999 and above are shown as unlimited by
     * getAutoReauthTimesStr.
     */
    @Column(name = "AUTO_REAUTH_TIMES")
    private Long autoReauthTimes = AUTO_REAUTH_TIMES_DEFAULT;

    @Column(name = "IF_CHECK_MODIFY_MAC")
    private Integer ifCheckModifyMac;
    @Column(name = "IF_CHECK_SAME_MAC")
    private Integer ifCheckSameMac;
    /**
     * 是否加载ca证书,0不加载,1加载
     */
    @Column(name = "CA_FLAG")
    private Integer caFlag = 0;
    @Column(name = "CA_TYPE")
    private Integer caType;
    /**
     * Sub-type paired with caType; it has no default and no null fallback.
     */
    @Column(name = "CA_SUB_TYPE")
    private Integer caSubType;
    //是否禁止通过该认证方式上网到互联网
    @Column(name = "IF_LIMIT_INET_TO_OUTER")
    private Integer ifLimitInetToOuter;
    //是否上网到互联网时进行行为审计
    @Column(name = "IF_AUDIT_INET_TO_OUTER")
    private Integer ifAuditInetToOuter;

    /**
     * 上网到互联网行为审计策略
     */
    @Column(name = "AUDIT_INET_TO_OUTER_ID")
    private Long auditStrategyId;
    /**
     * 行为审计记录周期，按秒存储，对外以分钟为单位
     */
    @Column(name = "AUDIT_INET_TO_OUTER_CYCLE")
    private Integer auditInetToOuterCycle;
    /**
     * The transient rate strings are caches rebuilt on every getter call from the stored Long, so
     * assigning them directly has no lasting effect.
     */
    @Transient
    private String tempUpRate;
    @Transient
    private String tempDownRate;
    @Column(name = "IF_IPV6_BOUND")
    private Integer ifIpv6Bound;
    /**
     * Integer priority; -1 and null both display as no priority through getPriorityForStr.
     */
    @Column(name = "PRIORITY")
    private Integer priority;
    /**
     * Transient string view of priority, kept in step by its getter and setter.
     */
    @Transient
    private String priorityForStr;
    /**
     * 是否配置补丁检查，默认为不配置
     */
    @Column(name = "IF_DISTRIBUTE_PATCHCHECK")
    private Integer ifDistributePatchCheck = 0;
    /**
     * Display name for caType, filled by callers.
     */
    @Transient
    private String caTypeName;
    @Transient
    private String caSubTypeName;
    @Transient
    private String ifDeployIpAddressName;
    @Transient
    private String ruleSetName;
    @Transient
    private String frameIpSetModeName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccessAreaStrategyId() {
        return accessAreaStrategyId;
    }

    public void setAccessAreaStrategyId(Long accessAreaStrategyId) {
        this.accessAreaStrategyId = accessAreaStrategyId;
    }

    public Long getAccessIpGroupId() {
        return accessIpGroupId;
    }

    public void setAccessIpGroupId(Long accessIpGroupId) {
        this.accessIpGroupId = accessIpGroupId;
    }

    public AcmServiceTemplate getAcmServiceTemplate() {
        return acmServiceTemplate;
    }

    public void setAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate) {
        this.acmServiceTemplate = acmServiceTemplate;
    }

    public Integer getIfBound() {
        return ifBound;
    }

    public void setIfBound(Integer ifBound) {
        this.ifBound = ifBound;
    }

    public Long getSafeStrategyId() {
        // Null is reported as -1 without being written back, so the field itself can still hold
        // null. The int -1 is widened and boxed into a Long.
        return safeStrategyId == null ? -1 : safeStrategyId;
    }

    public void setSafeStrategyId(Long safeStrategyId) {
        this.safeStrategyId = safeStrategyId;
    }

    public Long getAccessStrategyId() {
        // Same null-to--1 mapping as getSafeStrategyId, also without writing back to the field.
        return accessStrategyId == null ? -1 : accessStrategyId;
    }

    public void setAccessStrategyId(Long accessStrategyId) {
        this.accessStrategyId = accessStrategyId;
    }

    public Long getOnlineUnauthACL() {
        return onlineUnauthACL;
    }

    public void setOnlineUnauthACL(Long onlineUnauthACL) {
        this.onlineUnauthACL = onlineUnauthACL;
    }

    public Long getOfflineACL() {
        return offlineACL;
    }

    public void setOfflineACL(Long offlineACL) {
        this.offlineACL = offlineACL;
    }

    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
    }

    public Integer getCaFlag() {
        // Unlike getSafeStrategyId, this stores the 0 default in the field, so after the first
        // call the object itself no longer holds null.
        if (caFlag == null) {
            caFlag = 0;
        }
        return caFlag;
    }

    public void setCaFlag(Integer caFlag) {
        this.caFlag = caFlag;
    }

    public Integer getCaSubType() {
        return caSubType;
    }

    public void setCaSubType(Integer caSubType) {
        this.caSubType = caSubType;
    }

    public Integer getCaType() {
        return caType;
    }

    public void setCaType(Integer caType) {
        this.caType = caType;
    }

    public String getDeployQos() {
        return deployQos;
    }

    public void setDeployQos(String deployQos) {
        this.deployQos = deployQos;
    }

    public String getDeployUserGroup() {
        return deployUserGroup;
    }

    public void setDeployUserGroup(String deployUserGroup) {
        this.deployUserGroup = deployUserGroup;
    }

    public String getDeployVlan() {
        return deployVlan;
    }

    public void setDeployVlan(String deployVlan) {
        this.deployVlan = deployVlan;
    }

    public Long getDownAverageRate() {
        return downAverageRate;
    }

    public void setDownAverageRate(Long downAverageRate) {
        this.downAverageRate = downAverageRate;
    }

    public Integer getFrameIpSetMode() {
        return frameIpSetMode;
    }

    public void setFrameIpSetMode(Integer frameIpSetMode) {
        this.frameIpSetMode = frameIpSetMode;
    }

    public Integer getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(Integer checkMode) {
        this.checkMode = checkMode;
    }

    public Integer getIfBindToDomain() {
        return ifBindToDomain;
    }

    public void setIfBindToDomain(Integer ifBindToDomain) {
        this.ifBindToDomain = ifBindToDomain;
    }

    public Integer getIfCheckModifyMac() {
        return ifCheckModifyMac;
    }

    public void setIfCheckModifyMac(Integer ifCheckModifyMac) {
        this.ifCheckModifyMac = ifCheckModifyMac;
    }

    public Integer getIfComputerNameBound() {
        return ifComputerNameBound;
    }

    public void setIfComputerNameBound(Integer ifComputerNameBound) {
        this.ifComputerNameBound = ifComputerNameBound;
    }

    public Integer getIfDeployAcl() {
        return ifDeployAcl;
    }

    public void setIfDeployAcl(Integer ifDeployAcl) {
        this.ifDeployAcl = ifDeployAcl;
    }

    public Integer getIfDeployIpAddress() {
        return ifDeployIpAddress;
    }

    public void setIfDeployIpAddress(Integer ifDeployIpAddress) {
        this.ifDeployIpAddress = ifDeployIpAddress;
    }

    public Integer getIfDeployQos() {
        return ifDeployQos;
    }

    public void setIfDeployQos(Integer ifDeployQos) {
        this.ifDeployQos = ifDeployQos;
    }

    public Integer getIfDeployUserGroup() {
        return ifDeployUserGroup;
    }

    public void setIfDeployUserGroup(Integer ifDeployUserGroup) {
        this.ifDeployUserGroup = ifDeployUserGroup;
    }

    public Integer getIfDeployVlan() {
        return ifDeployVlan;
    }

    public void setIfDeployVlan(Integer ifDeployVlan) {
        this.ifDeployVlan = ifDeployVlan;
    }

    public Integer getIfEnableRsa() {
        return ifEnableRsa;
    }

    public void setIfEnableRsa(Integer ifEnableRsa) {
        this.ifEnableRsa = ifEnableRsa;
    }

    public Integer getIfIpBound() {
        return ifIpBound;
    }

    public void setIfIpBound(Integer ifIpBound) {
        this.ifIpBound = ifIpBound;
    }

    public Integer getIfIpv6Bound() {
        return ifIpv6Bound;
    }

    public void setIfIpv6Bound(Integer ifIpv6Bound) {
        this.ifIpv6Bound = ifIpv6Bound;
    }

    public Integer getIfLimit1xClient() {
        return ifLimit1xClient;
    }

    public void setIfLimit1xClient(Integer ifLimit1xClient) {
        this.ifLimit1xClient = ifLimit1xClient;
    }

    public Integer getIfLimitClientProxy() {
        return ifLimitClientProxy;
    }

    public void setIfLimitClientProxy(Integer ifLimitClientProxy) {
        this.ifLimitClientProxy = ifLimitClientProxy;
    }

    public Integer getIfLimitInetToOuter() {
        return ifLimitInetToOuter;
    }

    public void setIfLimitInetToOuter(Integer ifLimitInetToOuter) {
        this.ifLimitInetToOuter = ifLimitInetToOuter;
    }

    public Boolean getIfLimitLinuxDC() {
        return ifLimitLinuxDC;
    }

    public void setIfLimitLinuxDC(Boolean ifLimitLinuxDC) {
        this.ifLimitLinuxDC = ifLimitLinuxDC;
    }

    public Boolean getIfLimitMacosDC() {
        return ifLimitMacosDC;
    }

    public void setIfLimitMacosDC(Boolean ifLimitMacosDC) {
        this.ifLimitMacosDC = ifLimitMacosDC;
    }

    public Integer getIfLimitServerProxy() {
        return ifLimitServerProxy;
    }

    public void setIfLimitServerProxy(Integer ifLimitServerProxy) {
        this.ifLimitServerProxy = ifLimitServerProxy;
    }

    public Boolean getIfLimitWindowsDC() {
        return ifLimitWindowsDC;
    }

    public void setIfLimitWindowsDC(Boolean ifLimitWindowsDC) {
        this.ifLimitWindowsDC = ifLimitWindowsDC;
    }

    public Integer getIfLogonToDomain() {
        return ifLogonToDomain;
    }

    public void setIfLogonToDomain(Integer ifLogonToDomain) {
        this.ifLogonToDomain = ifLogonToDomain;
    }

    public Integer getIfMacBound() {
        return ifMacBound;
    }

    public void setIfMacBound(Integer ifMacBound) {
        this.ifMacBound = ifMacBound;
    }

    public Integer getIfNasIpBound() {
        return ifNasIpBound;
    }

    public void setIfNasIpBound(Integer ifNasIpBound) {
        this.ifNasIpBound = ifNasIpBound;
    }

    public Integer getIfNasPortBound() {
        return ifNasPortBound;
    }

    public void setIfNasPortBound(Integer ifNasPortBound) {
        this.ifNasPortBound = ifNasPortBound;
    }

    public Integer getIfVlanBound() {
        return ifVlanBound;
    }

    public void setIfVlanBound(Integer ifVlanBound) {
        this.ifVlanBound = ifVlanBound;
    }

    public Integer getIfWlanSsidBound() {
        return ifWlanSsidBound;
    }

    public void setIfWlanSsidBound(Integer ifWlanSsidBound) {
        this.ifWlanSsidBound = ifWlanSsidBound;
    }

    public Long getRuleSetId() {
        return ruleSetId;
    }

    public void setRuleSetId(Long ruleSetId) {
        this.ruleSetId = ruleSetId;
    }

    public Long getAccessACLStrategyId() {
        return accessACLStrategyId;
    }

    public void setAccessACLStrategyId(Long strategyId) {
        this.accessACLStrategyId = strategyId;
    }

    public Long getSelectAclType() {
        // Writes 1 (ACL_TYPE_INPUT) into the field when it is null, as the field comment requires,
        // so later reads of the field see 1.
        if (selectAclType == null) {
            selectAclType = new Long(1);
        }
        return selectAclType;
    }

    public void setSelectAclType(Long selectAclType) {
        this.selectAclType = selectAclType;
    }

    public Long getUpAverageRate() {
        return upAverageRate;
    }

    public void setUpAverageRate(Long upAverageRate) {
        this.upAverageRate = upAverageRate;
    }

    public String getAreaAccessStrategyName() {
        return areaAccessStrategyName;
    }

    public void setAreaAccessStrategyName(String areaAccessStrategyName) {
        this.areaAccessStrategyName = areaAccessStrategyName;
    }

    public String getIfBoundName() {
        return ifBoundName;
    }

    public void setIfBoundName(String ifBoundName) {
        this.ifBoundName = ifBoundName;
    }

    public String getIpGroupName() {
        return ipGroupName;
    }

    public void setIpGroupName(String ipGroupName) {
        this.ipGroupName = ipGroupName;
    }

    public String getSafeStrategyName() {
        return safeStrategyName;
    }

    public void setSafeStrategyName(String safeStrategyName) {
        this.safeStrategyName = safeStrategyName;
    }

    public String getAccessStrategyName() {
        return accessStrategyName;
    }

    public void setAccessStrategyName(String accessStrategyName) {
        this.accessStrategyName = accessStrategyName;
    }

    public String getCaTypeName() {
        return caTypeName;
    }

    public void setCaTypeName(String caTypeName) {
        this.caTypeName = caTypeName;
    }

    public String getCaSubTypeName() {
        return caSubTypeName;
    }

    public void setCaSubTypeName(String caSubTypeName) {
        this.caSubTypeName = caSubTypeName;
    }

    public String getIfDeployIpAddressName() {
        return ifDeployIpAddressName;
    }

    public void setIfDeployIpAddressName(String ifDeployIpAddressName) {
        this.ifDeployIpAddressName = ifDeployIpAddressName;
    }

    public String getRuleSetName() {
        return ruleSetName;
    }

    public void setRuleSetName(String ruleSetName) {
        this.ruleSetName = ruleSetName;
    }

    public String getFrameIpSetModeName() {
        return frameIpSetModeName;
    }

    public void setFrameIpSetModeName(String frameIpSetModeName) {
        this.frameIpSetModeName = frameIpSetModeName;
    }

    public String getCheckModeSetModeName() {
        return checkModeSetModeName;
    }

    public void setCheckModeSetModeName(String checkModeSetModeName) {
        this.checkModeSetModeName = checkModeSetModeName;
    }

    /**
     * @return 下行速率，单位kbps，即rate除以1024
     */
    public String getTempDownRate() {
        // Both null and the -1 sentinel mean no rate. Division truncates: a stored 5120 gives "5"
        // and 2047 gives "1".
        if (downAverageRate != null && downAverageRate != -1) {
            tempDownRate = String.valueOf(downAverageRate / 1024);
        } else {
            tempDownRate = null;
        }
        return tempDownRate;
    }

    /**
     * 以kbps设置下行速率，空值清空速率
     */
    public void setTempDownRate(String downAverageRate) {
        // The parameter shadows the Long field of the same name, so this.downAverageRate is the
        // stored value. Shifting left by 10 multiplies by 1024, so "5" becomes 5120, which
        // getTempDownRate turns back into "5". Text that is not a whole number, including
        // surrounding spaces, makes Long.valueOf throw NumberFormatException, and inputs of 2^53
        // or more lose high bits in the shift.
        if (downAverageRate != null && !downAverageRate.equals("")) {
            tempDownRate = downAverageRate;
            this.downAverageRate = Long.valueOf(tempDownRate) << 10;
        } else {
            // Null or empty input clears both the cache and the stored rate rather than setting
            // -1.
            tempDownRate = null;
            this.downAverageRate = null;
        }
    }

    /**
     * @return 上行速率，单位kbps，即rate除以1024
     */
    public String getTempUpRate() {
        // Same null and -1 handling and truncating division as getTempDownRate, here for the
        // upload rate.
        if (upAverageRate != null && upAverageRate != -1) {
            tempUpRate = String.valueOf(upAverageRate / 1024);
        } else {
            tempUpRate = null;
        }
        return tempUpRate;
    }

    /**
     * 以kbps设置上行速率，空值清空速率
     */
    public void setTempUpRate(String upAverageRate) {
        // Mirrors setTempDownRate, with the same shadowed parameter name. For example, "10" is
        // stored as 10240; non-numeric text throws NumberFormatException.
        if (upAverageRate != null && !upAverageRate.equals("")) {
            tempUpRate = upAverageRate;
            this.upAverageRate = Long.valueOf(tempUpRate) << 10;
        } else {
            // Null or empty input clears both values.
            tempUpRate = null;
            this.upAverageRate = null;
        }
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getPriorityForStr() {
        // -1 is treated like null, so a priority of -1 displays as nothing.
        if (priority != null && priority != -1) {
            priorityForStr = priority.toString();
        } else {
            priorityForStr = null;
        }
        return priorityForStr;
    }

    public void setPriorityForStr(String priorityForStr) {
        // Integer.valueOf throws NumberFormatException on non-numeric text. An input of "-1" is
        // stored as -1, after which getPriorityForStr returns null.
        if (priorityForStr != null && !priorityForStr.equals("")) {
            this.priorityForStr = priorityForStr;
            priority = Integer.valueOf(priorityForStr);
        } else {
            // Empty input clears priority to null rather than to -1.
            priority = null;
            this.priorityForStr = null;
        }
    }

    public Integer getIfCheckModifyIp() {
        return ifCheckModifyIp;
    }

    public void setIfCheckModifyIp(Integer ifCheckModifyIp) {
        this.ifCheckModifyIp = ifCheckModifyIp;
    }

    public Integer getIfAuditUnauthNetcard() {
        return ifAuditUnauthNetcard;
    }

    public void setIfAuditUnauthNetcard(Integer ifAuditUnauthNetcard) {
        this.ifAuditUnauthNetcard = ifAuditUnauthNetcard;
    }

    public Integer getAuditUnauthNetcardInterval() {
        return auditUnauthNetcardInterval;
    }

    public void setAuditUnauthNetcardInterval(Integer auditUnauthNetcardInterval) {
        this.auditUnauthNetcardInterval = auditUnauthNetcardInterval;
    }

    public Integer getIfLimitMultiNetworkCard() {
        return ifLimitMultiNetworkCard;
    }

    public void setIfLimitMultiNetworkCard(Integer ifLimitMultiNetworkCard) {
        this.ifLimitMultiNetworkCard = ifLimitMultiNetworkCard;
    }

    public Integer getIfDistributePatchCheck() {
        return ifDistributePatchCheck;
    }

    public void setIfDistributePatchCheck(Integer ifDistributePatchCheck) {
        this.ifDistributePatchCheck = ifDistributePatchCheck;
    }

    public String getIfPatchCheckName() {
        return ifPatchCheckName;
    }

    public void setIfPatchCheckName(String ifPatchCheckName) {
        this.ifPatchCheckName = ifPatchCheckName;
    }

    public Integer getIfCheckSameMac() {
        return ifCheckSameMac;
    }

    public void setIfCheckSameMac(Integer ifCheckSameMac) {
        this.ifCheckSameMac = ifCheckSameMac;
    }

    public Long getAttrDeployStrategyId() {
        return attrDeployStrategyId;
    }

    public void setAttrDeployStrategyId(Long attrDeployStrategyId) {
        this.attrDeployStrategyId = attrDeployStrategyId;
    }

    public String getAttrDeployStrategyName() {
        return attrDeployStrategyName;
    }

    public void setAttrDeployStrategyName(String attrDeployStrategyName) {
        this.attrDeployStrategyName = attrDeployStrategyName;
    }

    public Integer getIfBindToIMSI() {
        return ifBindToIMSI;
    }

    public void setIfBindToIMSI(Integer ifBindToIMSI) {
        this.ifBindToIMSI = ifBindToIMSI;
    }

    public Integer getIfLimitMultiIP() {
        return ifLimitMultiIP;
    }

    public void setIfLimitMultiIP(Integer ifLimitMultiIP) {
        this.ifLimitMultiIP = ifLimitMultiIP;
    }

    public Integer getIfLimitMultiOS() {
        return ifLimitMultiOS;
    }

    public void setIfLimitMultiOS(Integer ifLimitMultiOS) {
        this.ifLimitMultiOS = ifLimitMultiOS;
    }

    public Integer getIfLimitAccessMac() {
        return ifLimitAccessMac;
    }

    public void setIfLimitAccessMac(Integer ifLimitAccessMac) {
        this.ifLimitAccessMac = ifLimitAccessMac;
    }

    public Integer getIfLimitAccessHDSN() {
        return ifLimitAccessHDSN;
    }

    public void setIfLimitAccessHDSN(Integer ifLimitAccessHDSN) {
        this.ifLimitAccessHDSN = ifLimitAccessHDSN;
    }

    public boolean isPortalFastAuthSupport() {
        return portalFastAuthSupport;
    }

    public void setPortalFastAuthSupport(boolean portalFastAuthSupport) {
        this.portalFastAuthSupport = portalFastAuthSupport;
    }

    public Integer getIfBindDeviceSn() {
        return ifBindDeviceSn;
    }

    public void setIfBindDeviceSn(Integer ifBindDeviceSn) {
        this.ifBindDeviceSn = ifBindDeviceSn;
    }

    public void setIfAuditInetToOuter(Integer ifAuditInetToOuter) {
        this.ifAuditInetToOuter = ifAuditInetToOuter;
    }

    public Integer getIfAuditInetToOuter() {
        return ifAuditInetToOuter;
    }

    /**
     * 参数单位为分钟，入库时按秒存储
     */
    public void setAuditInetToOuterCycle(Integer integer) {
        // The value is multiplied into seconds, e.g. 5 minutes is stored as 300. A null argument
        // clears the value.
        this.auditInetToOuterCycle = integer == null ? null : integer * 60;
    }

    /**
     * 返回以分钟为单位的周期，未设置时默认30分钟
     */
    public Integer getAuditInetToOuterCycle() {
        if (this.auditInetToOuterCycle == null) {
            this.auditInetToOuterCycle = 30 * 60;
        }
        return this.auditInetToOuterCycle / 60;
    }

    public void setAuditStrategyId(Long auditStrategyId) {
        this.auditStrategyId = auditStrategyId;
    }

    public Long getAuditStrategyId() {
        return auditStrategyId;
    }

    public Integer getIfSSIDPolicyEnabled() {
        return ifSSIDPolicyEnabled;
    }

    public void setIfSSIDPolicyEnabled(Integer ifSSIDPolicyEnabled) {
        this.ifSSIDPolicyEnabled = ifSSIDPolicyEnabled;
    }

    public Integer getIfAutoReauthEnabled() {
        return ifAutoReauthEnabled;
    }

    public void setIfAutoReauthEnabled(Integer ifAutoReauthEnabled) {
        this.ifAutoReauthEnabled = ifAutoReauthEnabled;
    }

    public Long getAutoReauthInterval() {
        // Falls back to the static default without writing it into the field.
        if (autoReauthInterval == null) {
            return AUTO_REAUTH_INTERVAL_DEFAULT;
        } else {
            return autoReauthInterval;
        }
    }

    public void setAutoReauthInterval(Long autoReauthInterval) {
        // Null is replaced at once by the current default, so a null reaches the field only
        // through direct field access, such as loading from the database.
        this.autoReauthInterval = autoReauthInterval;
        if (this.autoReauthInterval == null) {
            this.autoReauthInterval = AUTO_REAUTH_INTERVAL_DEFAULT;
        }
    }

    public Long getAutoReauthTimes() {
        // Returns the default without storing it, as getAutoReauthInterval does.
        if (autoReauthTimes == null) {
            return AUTO_REAUTH_TIMES_DEFAULT;
        } else {
            return autoReauthTimes;
        }
    }

    public String getAutoReauthTimesStr() {
        // Reads the field directly rather than through getAutoReauthTimes, so null returns an
        // empty string instead of the default count. Any value of 9999 or more returns the
        // localized unlimited text; for example, 5 gives "5" and 10000 gives that message.
        if (autoReauthTimes != null && autoReauthTimes >= 9999l) {
            return sm.getString("acmServiceTemplate.autoReauthTimes.unlimit");
        }
        if (autoReauthTimes == null) {
            return "";
        }
        return String.valueOf(autoReauthTimes);
    }

    public void setAutoReauthTimes(Long autoReauthTimes) {
        // Like setAutoReauthInterval, null is turned into the static default straight away.
        this.autoReauthTimes = autoReauthTimes;
        if (this.autoReauthTimes == null) {
            this.autoReauthTimes = AUTO_REAUTH_TIMES_DEFAULT;
        }
    }
}
