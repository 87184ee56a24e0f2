/*
 * Maps one row of TBL_ACM_SERVICE_STRATEGY. Many such rows can belong to one AcmServiceTemplate,
 * and each names the policy and group ids that apply, with a priority, description, registration
 * page and two terminal limits. Ids use -1 for not used: every id field except inOuterPolicyId
 * starts at -1, so a new row applies none, and the two limits start at 0. Transient fields are
 * never stored. The name fields carry display names that callers fill in for the ids, and
 * upEnabled/downEnabled say whether a listed row may move.
 */
package com.h3c.imc.acm.entity;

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
 * Field access means the provider reads and writes the fields directly. The null-to-minus-one
 * mapping in getSafeStrategyId, getAttrDeployStrategyId and getInOuterPolicyId affects only
 * callers: a null column stays null in the field and is written back as null.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SERVICE_STRATEGY")
@Table(name = "TBL_ACM_SERVICE_STRATEGY")
public class AcmServiceStrategy implements Serializable {

    private static final long serialVersionUID = 6488553023749417219L;
    
    // 不使用策略时的取值 
    public static final Long ACCESS_TIME_STRATEGY_NOT_USE=-1L;
    /**
     * Sentinel ids for a policy or group that is not in use; the fields below initialize with the
     * literal -1L, which has the same value.
     */
    public static final Long SAFE_STRATEGY_NOT_USE =-1L;
    public static final Long ACCESS_AREA_STRATEGY_NOT_USE=-1L;
    public static final Long NOT_USE_ATTR_DEPLOY_STRATEGY=-1L;
    public static final Long NOT_USE_EMO_STRATEGY=-1L;
    /**
     * -2, the only sentinel here that differs from the -1 not-used value, so it is distinct from
     * NOT_USE_EMO_STRATEGY.
     */
    public static final Long EMO_AUTHORIZE_STRATEGY=-2L;
    public static final Long SSID_GROUP_NOT_USE=-1L;
    public static final Long AP_GROUP_NOT_USE=-1L;
    public static final Long MAC_GROUP_NOT_USE=-1L;
    public static final Long TERMINAL_VENDOR_NOT_USE=-1L;
    public static final Long TERMINAL_OS_NOT_USE=-1L;
    public static final Long TERMINAL_TYPE_NOT_USE=-1L;
    public static final Long DEFAULT_BYOD_PAGE=-1L;
    /**
     * Limit defaults are 0, not -1; boundMaxNum and onlineLimit start at these values.
     */
    public static final Integer DEFAULT_BOUND_MAX_NUM=0;
    public static final Integer DEFAULT_ONLINE_LIMIT=0;
    /**
     * Also -1, so a new row's accessRuleId, initialized to -1L, equals this constant as well as
     * the not-used sentinels.
     */
    public static final Long ACCESS_RULE_FORBIDEN=-1L;
    
    public static final int DEPLOY_IP_ADDRESS_NO=0;  //此业务不规划静态IP地址
    public static final int DEPLOY_IP_ADDRESS_YES=1;  //此业务规划静态IP地址
    
    /**
     * Primary key from sequence SEQ_ACM_SERVICE_STRATEGY via the generator named SEQ_GEN; null
     * until persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Owning template, joined on SERVICE_TEMPLATE_ID. With no fetch type given, JPA's many-to-one
     * default is eager, so loading a strategy also loads its template, unlike the lazy user link
     * in AcmService.
     */
    @ManyToOne
    @JoinColumn(name = "SERVICE_TEMPLATE_ID")
    private AcmServiceTemplate acmServiceTemplate;

    // 接入区域策略ID
    @Column(name = "ACCESS_AREA_STRATEGY_ID")
    private Long accessAreaStrategyId=-1L;  //默认配置为不使用

    // 安全策略组ID
    @Column(name = "SAFE_STRATEGY_ID")
    private Long safeStrategyId=-1L;  //默认配置为不使用

    // 属性下发策略ID
    @Column(name = "ATTR_POLICY_ID")
    private Long attrDeployStrategyId=NOT_USE_ATTR_DEPLOY_STRATEGY; //默认配置为不使用

    // 用户IP组ID
    @Column(name = "ACCESS_IP_GROUP_ID")
    private Long accessIpGroupId=-1L;  //默认配置为不使用

    
    // 终端手机厂商ID
    @Column(name = "VENDOR_GROUP_ID")
    private Long verdorGroupId=-1L;  //默认配置为不使用
    // 终端操作系统ID
    @Column(name = "OS_GROUP_ID")
    private Long osGroupId=-1L;  //默认配置为不使用
    // 终端类型ID
    @Column(name = "TYPE_GROUP_ID")
    private Long typeGroupId=-1L;  //默认配置为不使用
    
    // 接入策略组ID
    @Column(name = "ACCESS_STRATEGY_ID")
    private Long accessStrategyId=-1L;  //默认配置为不使用
    
    // SSID组ID
    @Column(name = "SSID_GROUP_ID")
    private Long ssidGroupId=-1L;  //默认配置为不使用
    
    // AP组ID
    @Column(name = "AP_GROUP_ID")
    private Long APGroupId=-1L;  //默认配置为不使用
    
    // MAC组ID
    @Column(name="MAC_GROUP_ID")
    private Long macGroupId=-1L;   // 默认为不使用
    
    // 接入规则ID
    @Column(name = "ACCESS_RULE_ID")
    private Long accessRuleId=-1L;
    
    //自定义注册页面
    @Column(name = "REGISTER_PAGE")
    private String registerPage;
    
    //内外网策略ID
    @Column(name = "IN_OUTER_POLICY_ID")
    private Long inOuterPolicyId;
    
    //移动办公ID
    @Column(name = "MOBILE_OFFICE_ID")
    private Long mobileOfficeId=-1L;
    
    // 优先级
    @Column(name = "PRIORITY")
    private Integer priority;
    
    // 业务描述
    @Column(name = "DESCRIPTION")
    private String description;
    
    //自定义信息策略ID
    @Column(name="CUSTOM_ID")
    private Long customId=-1L;
    
    //终端绑定的最大个数,0表示不限制
    @Column(name = "BOUND_MAX_NUM")
    private Integer boundMaxNum=DEFAULT_BOUND_MAX_NUM;  //默认配置为最大个数不限制
    
    // 终端限制允许在线总数
    @Column(name = "ONLINE_LIMIT")
    private Integer onlineLimit=DEFAULT_ONLINE_LIMIT;

    /**
     * Display name for safeStrategyId; like every name field below, it is not persisted and stays
     * null until a caller fills it.
     */
    @Transient
    private String safeStrategyName;

    @Transient
    private String inOuterPolicyName;    
    
    @Transient
    private String attrDeployStrategyName;

    @Transient
    private String mobileOfficeName;
    
    @Transient
    private String ipGroupName;

    @Transient
    private String areaAccessStrategyName;

    @Transient
    private String terminalInfoName;

    @Transient
    private String accessTimeStrategyName;
    
    @Transient
    private String ssidGroupName;
    
    @Transient
    private String APGroupName;
    
    @Transient
    private String macGroupName;
    
    @Transient
    private String accessRuleName;
    
    @Transient
    private String vendorGroupName;
    
    @Transient
    private String osGroupName;
    
    @Transient
    private String typeGroupName;
    
    @Transient
    private String customName;

    // 表示该行在服务模板查看页面列表上的升级移动按钮是否使能
    @Transient
    private Boolean upEnabled = true;

    // 表示该行在服务模板查看页面列表上的降级移动按钮是否使能
    @Transient
    private Boolean downEnabled = true;

    /**
     * No-argument constructor, which JPA needs in order to build the entity when loading rows.
     */
    public AcmServiceStrategy() {
        super();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the field as is, with no null mapping: a new row gives -1L, but a null column comes
     * back as null.
     */
    public Long getAccessAreaStrategyId() {
        return accessAreaStrategyId;
    }

    public void setAccessAreaStrategyId(Long accessAreaStrategyId) {
        this.accessAreaStrategyId = accessAreaStrategyId;
    }

    public Long getSafeStrategyId() {
        // A null SAFE_STRATEGY_ID is reported as -1L, equal to SAFE_STRATEGY_NOT_USE, so callers
        // see not used rather than null; the field itself stays null.
        return safeStrategyId == null ? -1L : safeStrategyId;
    }

    public void setSafeStrategyId(Long safeStrategyId) {
        this.safeStrategyId = safeStrategyId;
    }

    public Long getAttrDeployStrategyId() {
        // Same null mapping as getSafeStrategyId, returning the NOT_USE_ATTR_DEPLOY_STRATEGY
        // constant, which is also -1.
        if(attrDeployStrategyId == null){
            return  NOT_USE_ATTR_DEPLOY_STRATEGY;
        }
        return attrDeployStrategyId;
    }

    public void setAttrDeployStrategyId(Long attrDeployStrategyId) {
        this.attrDeployStrategyId = attrDeployStrategyId;
    }

    public Long getAccessIpGroupId() {
        return accessIpGroupId;
    }

    public void setAccessIpGroupId(Long accessIpGroupId) {
        this.accessIpGroupId = accessIpGroupId;
    }

    public Long getMacGroupId() {
        return macGroupId;
    }

    public void setMacGroupId(Long macGroupId) {
        this.macGroupId = macGroupId;
    }

    public Long getAccessRuleId() {
        return accessRuleId;
    }

    public void setAccessRuleId(Long accessRuleId) {
        this.accessRuleId = accessRuleId;
    }

    public String getRegisterPage() {
        return registerPage;
    }
    
    public void setRegisterPage(String registerPage) {
        this.registerPage = registerPage;
    }

    /**
     * Priority has no initializer, so it is null on a new row; nothing in this class orders rows
     * by it.
     */
    public Integer getPriority() {
        return priority;
    }
    
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public AcmServiceTemplate getAcmServiceTemplate() {
        return acmServiceTemplate;
    }

    public void setAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate) {
        this.acmServiceTemplate = acmServiceTemplate;
    }

    public Long getSsidGroupId() {
        return ssidGroupId;
    }

    public void setSsidGroupId(Long ssidGroupId) {
        this.ssidGroupId = ssidGroupId;
    }

    public Long getAccessStrategyId() {
        return accessStrategyId;
    }

    public void setAccessStrategyId(Long accessStrategyId) {
        this.accessStrategyId = accessStrategyId;
    }

    public String getSafeStrategyName() {
        return safeStrategyName;
    }

    public void setSafeStrategyName(String safeStrategyName) {
        this.safeStrategyName = safeStrategyName;
    }
    
    public String getAttrDeployStrategyName() {
        return attrDeployStrategyName;
    }

    public void setAttrDeployStrategyName(String attrDeployStrategyName) {
        this.attrDeployStrategyName = attrDeployStrategyName;
    }

    public String getIpGroupName() {
        return ipGroupName;
    }

    public void setIpGroupName(String ipGroupName) {
        this.ipGroupName = ipGroupName;
    }

    public String getAreaAccessStrategyName() {
        return areaAccessStrategyName;
    }

    public void setAreaAccessStrategyName(String areaAccessStrategyName) {
        this.areaAccessStrategyName = areaAccessStrategyName;
    }

    public String getTerminalInfoName() {
        return terminalInfoName;
    }

    public void setTerminalInfoName(String terminalInfoName) {
        this.terminalInfoName = terminalInfoName;
    }

    public String getAccessTimeStrategyName() {
        return accessTimeStrategyName;
    }

    public void setAccessTimeStrategyName(String accessTimeStrategyName) {
        this.accessTimeStrategyName = accessTimeStrategyName;
    }

    public String getSsidGroupName() {
        return ssidGroupName;
    }

    public void setSsidGroupName(String ssidGroupName) {
        this.ssidGroupName = ssidGroupName;
    }

    public String getAPGroupName() {
        return APGroupName;
    }

    /**
     * Assigns without "this." because the parameter name differs in case from the field.
     */
    public void setAPGroupName(String apGroupName) {
        APGroupName = apGroupName;
    }

    public String getMacGroupName() {
        return macGroupName;
    }

    public void setMacGroupName(String macGroupName) {
        this.macGroupName = macGroupName;
    }

    public String getAccessRuleName() {
        return accessRuleName;
    }

    public void setAccessRuleName(String accessRuleName) {
        this.accessRuleName = accessRuleName;
    }

    /**
     * Both move flags default to true on each new instance and are not stored, so a reloaded row
     * has both enabled until they are set again.
     */
    public Boolean getUpEnabled() {
        return upEnabled;
    }

    public void setUpEnabled(Boolean upEnabled) {
        this.upEnabled = upEnabled;
    }

    public Boolean getDownEnabled() {
        return downEnabled;
    }

    public void setDownEnabled(Boolean downEnabled) {
        this.downEnabled = downEnabled;
    }
    
    public String getDescription() {
        return description;
    }

    
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Accessor names keep the field's verdorGroupId spelling; its default of -1 matches
     * TERMINAL_VENDOR_NOT_USE.
     */
    public Long getVerdorGroupId() {
        return verdorGroupId;
    }

    public void setVerdorGroupId(Long verdorGroupId) {
        this.verdorGroupId = verdorGroupId;
    }

    public Long getOsGroupId() {
        return osGroupId;
    }

    public void setOsGroupId(Long osGroupId) {
        this.osGroupId = osGroupId;
    }

    public Long getTypeGroupId() {
        return typeGroupId;
    }

    public void setTypeGroupId(Long typeGroupId) {
        this.typeGroupId = typeGroupId;
    }

    public String getVendorGroupName() {
        return vendorGroupName;
    }

    public void setVendorGroupName(String vendorGroupName) {
        this.vendorGroupName = vendorGroupName;
    }

    public String getOsGroupName() {
        return osGroupName;
    }

    public void setOsGroupName(String osGroupName) {
        this.osGroupName = osGroupName;
    }

    public String getTypeGroupName() {
        return typeGroupName;
    }

    public void setTypeGroupName(String typeGroupName) {
        this.typeGroupName = typeGroupName;
    }

    public Long getInOuterPolicyId() {
        // inOuterPolicyId has no initializer, so a new row reports -1L here while the field, and
        // the column written from it, hold null.
        return inOuterPolicyId == null ? -1L : inOuterPolicyId;
    }

    public void setInOuterPolicyId(Long inOuterPolicyId) {
        this.inOuterPolicyId = inOuterPolicyId;
    }

    public String getInOuterPolicyName() {
        return inOuterPolicyName;
    }

    public void setInOuterPolicyName(String inOuterPolicyName) {
        this.inOuterPolicyName = inOuterPolicyName;
    }

    /**
     * customId and mobileOfficeId start at -1L like the policy ids, though no named constant here
     * covers them.
     */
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
    
    public Long getMobileOfficeId() {
        return mobileOfficeId;
    }
    
    public void setMobileOfficeId(Long mobileOfficeId) {
        this.mobileOfficeId = mobileOfficeId;
    }
    
    public String getMobileOfficeName() {
        return mobileOfficeName;
    }
    
    public void setMobileOfficeName(String mobileOfficeName) {
        this.mobileOfficeName = mobileOfficeName;
    }

	public void setBoundMaxNum(Integer boundMaxNum) {
		this.boundMaxNum = boundMaxNum;
	}

	/**
	 * Returns the field as is: a new row gives 0 from DEFAULT_BOUND_MAX_NUM, and a null column
	 * comes back as null.
	 */
	public Integer getBoundMaxNum() {
		return boundMaxNum;
	}

	public void setOnlineLimit(Integer onlineLimit) {
		this.onlineLimit = onlineLimit;
	}

	/**
	 * Same for the online limit: 0 from DEFAULT_ONLINE_LIMIT on a new row, and a null column is
	 * passed through as null.
	 */
	public Integer getOnlineLimit() {
		return onlineLimit;
	}

	/**
	 * Field and accessors use the capitalized APGroupId name; under field access the mapping
	 * follows the field, bound to column AP_GROUP_ID.
	 */
	public Long getAPGroupId() {
	    return APGroupId;
	}

	public void setAPGroupId(Long apGroupId) {
		APGroupId = apGroupId;
	}

}
