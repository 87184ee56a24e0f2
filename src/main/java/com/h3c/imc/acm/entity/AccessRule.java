/*
 * JPA entity for one row of TBL_ACCESS_RULE: a named access rule with its authentication mode, EAP
 * and CA types, VLAN/QoS/ACL/IP deployment settings, binding checks, client restriction flags and
 * automatic re-authentication limits. Persistent fields map one-to-one to columns, while
 * @Transient string fields carry display names or form text that is never stored. Two pairs of
 * accessors translate between form strings and stored numbers, rates in units of 1024 and the QoS
 * priority, using -1 as the stored value for "not set". Some getters and setters replace null with
 * a default, and setCaFlag stores CERT_MODE_DOWN as null, which getCaFlag turns back into 0.
 */
package com.h3c.imc.acm.entity;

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
 * Field access means Hibernate reads and writes the fields directly, so the null defaults and
 * conversions in the getters and setters are skipped when a row is loaded or saved; a NULL column
 * stays null in the field even where the getter reports a default.
 */
@Entity
@Table(name = "TBL_ACCESS_RULE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_RULE")
@AccessType("field")
public class AccessRule implements Serializable {
	/**
	 * Values held in caFlag. CERT_MODE_DOWN gets special handling: the setter stores it as null,
	 * and the getter returns it when the field is null.
	 */
	public static final int CERT_MODE_DOWN = 0;
	public static final int CERT_MODE_EAP = 1;
	public static final int CERT_MODE_WAPI = 2;

	/**
	 * Values for caType and caSubType. caType uses the CA_TYPE_* group and caSubType the
	 * CA_SUB_TYPE_* group.
	 */
	public static final int CA_TYPE_WAPI = 2;
	public static final int CA_TYPE_TLS = 13;
	public static final int CA_TYPE_PEAP = 25;
	public static final int CA_SUB_TYPE_CHAPV2 = 26;
	public static final int CA_SUB_TYPE_MD5 = 4;

	/**
	 * Values for deployAclType, whose field is a Long; compare with longValue() rather than
	 * equals() against these int constants, since a boxed Long never equals a boxed Integer.
	 */
	public static final int ACL_TYPE_INPUT = 1;
	public static final int ACL_TYPE_SELECT = 2;
	public static final int ACL_TYPE_ACCESS = 3;


	/**
	 * Values for frameIpSetMode; the field itself has no default, so it can also be null.
	 */
	public static final int FRAME_IP_SET_MODE_NOLIMIT = 0;
	public static final int FRAME_IP_SET_MODE_STATIC = 1;
	public static final int FRAME_IP_SET_MODE_DYNAMIC = 2;

	/**
	 * Values for checkMode. The field starts at CHECK_MODE_0, and setCheckMode(null) falls back to
	 * it as well.
	 */
	public static final int CHECK_MODE_0 = 0;
	public static final int CHECK_MODE_1 = 1;

    public static final int DEPLOY_IP_ADDRESS_NO = 0;
    public static final int DEPLOY_IP_ADDRESS_YES = 1;

    /**
     * Fallbacks for autoReauthInterval and autoReauthTimes, used by the field initializers, the
     * getters and the setters whenever the value is null.
     */
    public static final Long AUTO_REAUTH_INTERVAL_DEFAULT = 30L;
    public static final Long AUTO_REAUTH_TIMES_DEFAULT = 3L;

	/**
	 * Message lookup for the com.h3c.imc.acm resource bundle; in this class it is read only by
	 * getAutoReauthTimesStr to fetch the localized "unlimited" text.
	 */
	private static StringManager sm = StringManager
			.getManager("com.h3c.imc.acm");

    /**
     * Fixed so that serialized instances stay readable across class changes that keep the field
     * layout compatible.
     */
    private static final long serialVersionUID = -8043177812022382067L;

    /**
     * Primary key drawn from database sequence SEQ_ACCESS_RULE through the SEQ_GEN generator; it
     * stays null on a new instance until the entity is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "ACCESS_RULE_NAME")
    private String accessRuleName;

    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;

    /**
     * Not stored; only set and read through its accessors, alongside the persisted serviceGroupId.
     */
    @Transient
    private String serviceGroupName;


    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "ACCESS_STRATEGY_ID")
    private Long accessStrategyId;

    /**
     * Not stored; a display name that pairs with accessStrategyId.
     */
    @Transient
    private String accessTimeStrategyName;

    /** 是否下发IP地址 */
    @Column(name = "IF_DEPLOY_IP_ADDRESS")
    private Boolean ifDeployIpAddress;

    /**
     * Not stored; text form that pairs with the persisted Boolean ifDeployIpAddress, which the
     * class does not keep in sync.
     */
    @Transient
    private String ifDeployIpAddressName;

    /** 限速的值 */
    @Column(name = "DOWN_AVERAGE_RATE")
    private Long downAverageRate;

    @Column(name = "UP_AVERAGE_RATE")
    private Long upAverageRate;

    /**
     * Form text for upAverageRate in units of 1024; getTempUpRate recomputes and overwrites it on
     * every call.
     */
    @Transient
    private String tempUpRate;

    /**
     * Form text for downAverageRate, recomputed and overwritten by getTempDownRate in the same
     * way.
     */
    @Transient
    private String tempDownRate;

    /** 服务质量优先级 */
    @Column(name = "QOS_PRIORITY")
    private Integer qosPriority;

    /** 临时存放qos优先级 */
    @Transient
    private String priorityForStr;

    /** 是否启用RSA算法 */
    @Column(name = "IF_ENABLE_RSA")
    private Boolean ifEnableRsa = false;

    /** 密码校验方式 */
    @Column(name = "PASSWORD_CHECK_TYPE")
    private Integer passwordCheckType;

    /** 认证协议:0:普元 1:EAP 2：wapi*/
    @Column(name = "CA_FLAG")
    private Integer caFlag = CERT_MODE_DOWN;

    /** CA_TYPE:0x0d:TLS 0x02:WAPI */
    @Column(name = "CA_TYPE")
    private Integer caType;

    /** 用于临时存放caType */
    @Transient
    private String caTypeName;

    /** EAP认证方式 */
    @Column(name = "CA_SUB_TYPE")
    private Integer caSubType;

    /** 用于临时存放eap方式 */
    @Transient
    private String caSubTypeName;

    /** 是否进行VLAN下发 */
    @Column(name = "IF_DEPLOY_VLAN")
    private Boolean ifDeployVlan;

    /** VLAN下发字段 */
    @Column(name = "DEPLOY_VLAN")
    private String deployVlan;

    /** 是否进行QOS下发 */
    @Column(name = "IF_DEPLOY_QOS")
    private Boolean ifDeployQos = false;

    /** QOS下发字段 */
    @Column(name = "DEPLOY_QOS")
    private String deployQos;

    /** 下发用户组 */
    @Column(name = "DEPLOY_USER_GROUP")
    private String deployUserGroup;

    /** 是否进行ACL下发 */
    @Column(name = "IF_DEPLOY_ACL")
    private Boolean ifDeployAcl = false;

    /** ACL输入方式 1手动输入 2从策略中选择 3为接入策略使用的哪个ACL */
    @Column(name = "DEPLOY_ACL_TYPE")
    private Long deployAclType;

    /** ACL下发字段 */
    @Column(name = "ACL")
    private String acl;

    /** 安全规则 */
    @Column(name = "RULE_SET_ID")
    private Long ruleSetId;

    /** 安全规则名称 */
    @Transient
    private String ruleSetName;

    /** 访问ACL策略ID */
    @Column(name = "ACCESS_ACL_STRATEGY_ID")
    private Long accessACLStrategyId;

    /** 是否校验NAS IP */
    @Column(name = "IF_NAS_IP_BOUND")
    private Boolean ifNasIpBound;

    /** 是否校验接入端口 */
    @Column(name = "IF_NAS_PORT_BOUND")
    private Boolean ifNasPortBound;

    /**
     * Unlike the neighbouring binding flags this column is an Integer, so it can carry more than
     * two states besides null.
     */
    @Column(name = "IF_VLAN_BOUND")
    private Integer ifVlanBound;

    /** 是否校验重认证IP */
    @Column(name = "IF_IP_BOUND")
    private Boolean ifIpBound;

    /**
     * Starts false on a new instance, but a NULL column loaded through field access still leaves
     * it null.
     */
    @Column(name = "IF_IPV6_BOUND")
    private Boolean ifIpv6Bound = false;

    /** 是否校验接入MAC */
    @Column(name = "IF_MAC_BOUND")
    private Boolean ifMacBound = false;

    /** 是否绑定到IMSI号*/
    @Column(name = "IF_BIND_TO_IMSI")
    private Boolean ifBindToIMSI = false;

    /** 是否校验接入机器名 */
    @Column(name = "IF_COMPUTER_NAME_BOUND")
    private Boolean ifComputerNameBound;

    /**
     * Defaults to false for new instances, the same as ifLogonToDomain below.
     */
    @Column(name = "IF_BIND_TO_DOMAIN")
    private Boolean ifBindToDomain = false;

    @Column(name = "IF_LOGON_TO_DOMAIN")
    private Boolean ifLogonToDomain = false;

    /** 是否绑定AP的SSID号 */
    @Column(name = "IF_WLAN_SSID_BOUND")
    private Boolean ifWlanSsidBound;

    /** 是否绑定AP设备序列号 */
    @Column(name = "IF_BIND_DEVICE_SN")
    private Boolean ifBindDeviceSn;

    /** 是否限制协助接入MAC */
    @Column(name = "IF_LIMIT_ACCESS_MAC")
    private Boolean ifLimitAccessMac;
    
    /** 是否SSID特殊策略*/
    @Column(name = "IF_SSID_POLICY_ENABLED")
    private Boolean ifSSIDPolicyEnabled = Boolean.FALSE;
    
    /**是否限制协助接入硬盘SN **/
    @Column(name = "IF_LIMIT_ACCESS_HDSN")
    private Boolean ifLimitAccessHDSN;

    /** 是否限制1X接入 */
    @Column(name = "IF_LIMIT_1X_CLIENT")
    private Boolean ifLimit1xClient = false;

    /**
     * 自检策略
     */
    @Column(name = "CHECK_MODE")
    private Integer checkMode = CHECK_MODE_0;

    /** 是否限制Server端代理 */
    @Column(name = "IF_LIMIT_SERVER_PROXY")
    private Boolean ifLimitServerProxy;

    /** 是否限制Client端代理 */
    @Column(name = "IF_LIMIT_CLIENT_PROXY")
    private Boolean ifLimitClientProxy;

    /** 是否限制多网卡设备接入 */
    @Column(name = "IF_LIMIT_MULTI_NETWORK_CARD")
    private Boolean ifLimitMultiNetworkCard;

    /** 是否限制多操作系统接入 */
    @Column(name = "IF_LIMIT_MULTI_OS")
    private Boolean ifLimitMultiOS;



    /** 是否限制修改IP */
    @Column(name = "IF_CHECK_MODIFY_IP")
    private Boolean ifCheckModifyIp;

    /** 是否自动重认证 */
    @Column(name = "IF_AUTO_REAUTH_ENABLED")
    private Boolean ifAutoReauthEnabled = Boolean.FALSE;

    /** 自动重认证间隔 */
    @Column(name = "AUTO_REAUTH_INTERVAL")
    private Long autoReauthInterval = AUTO_REAUTH_INTERVAL_DEFAULT;

    /** 自动重认证次数 */
    @Column(name = "AUTO_REAUTH_TIMES")
    private Long autoReauthTimes = AUTO_REAUTH_TIMES_DEFAULT;

    /**
     * This flag and the ones below have no initializer, so null (never set) stays distinct from
     * false.
     */
    @Column(name = "IF_LIMIT_CONFIG_MULTI_IP")
    private Boolean ifLimitMultiIP;

    @Column(name = "IF_CHECK_MODIFY_MAC")
    private Boolean ifCheckModifyMac;

    @Column(name = "IF_CHECK_SAME_MAC")
    private Boolean ifCheckSameMac;

    @Column(name = "IF_LIMIT_VMWARE_NAT")
    private Boolean ifLimitVMWareNAT;

    @Column(name = "IF_LIMIT_VMWARE_USB")
    private Boolean ifLimitVMWareUSB;
    
    /** 是否限制在虚拟机中运行 */
	@Column(name = "IF_LIMIT_EXECINVM")
	private Boolean ifLimitExecInVM;
    

    /**
     * The three per-OS flags are independent nullable Booleans with no default.
     */
    @Column(name = "IF_LIMIT_WINDOWS_DC")
    private Boolean ifLimitWindowsDC;

    @Column(name = "IF_LIMIT_LINUX_DC")
    private Boolean ifLimitLinuxDC;

    @Column(name = "IF_LIMIT_MACOS_DC")
    private Boolean ifLimitMacosDC;

    /** 分配IP地址方式*/
    @Column(name = "FRAMED_IP_SET_MODE")
    private Integer frameIpSetMode;

    /**
     * 分配IP地址方式描述
     */
    @Transient
	private String frameIpSetModeName;

    /**
     * 自检策略描述
     */
    @Transient
	private String checkModeSetModeName;

	/**
	 * Derives the text from qosPriority on every call instead of returning the cached field,
	 * treating both null and -1 as unset. For example, 5 gives "5", while -1 gives null, and the
	 * cached priorityForStr is overwritten either way.
	 */
	public String getQosPriorityForStr() {
		if (qosPriority != null && qosPriority != -1) {
			priorityForStr = qosPriority.toString();
		} else {
			priorityForStr = null;
		}
		return priorityForStr;
	}

	/**
	 * A null or empty string stores the -1 sentinel instead of null. A non-numeric string makes
	 * Integer.valueOf throw NumberFormatException after priorityForStr has been assigned, leaving
	 * qosPriority unchanged.
	 */
	public void setQosPriorityForStr(String priorityForStr) {
		if (priorityForStr != null && !priorityForStr.equals("")){
			this.priorityForStr = priorityForStr;
			this.qosPriority = Integer.valueOf(priorityForStr);
		} else {
			this.qosPriority = -1;
			this.priorityForStr = null;
		}
	}

	/**
	 * Converts the stored rate to form units with integer division by 1024, so remainders are
	 * dropped. For example, 5120 gives "5" and 1500 gives "1"; null or -1 gives null.
	 */
	public String getTempDownRate() {
		if (downAverageRate != null && downAverageRate != -1) {
			tempDownRate = String.valueOf(downAverageRate/1024);
		} else {
			tempDownRate = null;
		}
		return tempDownRate;
	}

	/**
	 * Shifting left by 10 multiplies by 1024, so "5" stores 5120; an empty or null string stores
	 * -1. Only multiples of 1024 survive a round trip through getTempDownRate exactly, and a
	 * non-numeric string throws NumberFormatException.
	 */
	public void setTempDownRate(String tempDownRate) {
		if (tempDownRate != null && !tempDownRate.equals("")) {
			this.tempDownRate = tempDownRate;
			downAverageRate = Long.valueOf(this.tempDownRate) << 10;
		} else {
			this.tempDownRate = null;
			downAverageRate = -1L;
		}
	}

	/**
	 * Same conversion as getTempDownRate, applied to upAverageRate; for example, 2048 gives "2".
	 */
	public String getTempUpRate() {
		if (upAverageRate != null && upAverageRate != -1) {
			tempUpRate = String.valueOf(upAverageRate/1024);
		} else {
			tempUpRate = null;
		}
		return tempUpRate;
	}

	/**
	 * Same conversion as setTempDownRate: "2" stores 2048, and an empty string stores -1.
	 */
	public void setTempUpRate(String tempUpRate) {
		if (tempUpRate != null && !tempUpRate.equals("")) {
			this.tempUpRate = tempUpRate;
			upAverageRate = Long.valueOf(this.tempUpRate) << 10;
		} else {
			this.tempUpRate = null;
			upAverageRate = -1L;
		}
	}

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessRuleName() {
        return accessRuleName;
    }

    public void setAccessRuleName(String accessRuleName) {
        this.accessRuleName = accessRuleName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getAccessStrategyId() {
        return accessStrategyId;
    }

    public void setAccessStrategyId(Long accessStrategyId) {
        this.accessStrategyId = accessStrategyId;
    }

    /**
     * The raw value bypasses the unit conversion; -1 here means unset under the string accessors.
     */
    public Long getDownAverageRate() {
        return downAverageRate;
    }

    /**
     * Writes the raw stored value directly; the value is not divided by 1024, and tempDownRate is
     * not updated until getTempDownRate is next called.
     */
    public void setDownAverageRate(Long downAverageRate) {
        this.downAverageRate = downAverageRate;
    }

    public Long getUpAverageRate() {
        return upAverageRate;
    }

    public void setUpAverageRate(Long upAverageRate) {
        this.upAverageRate = upAverageRate;
    }

    /**
     * A null field is reported as CERT_MODE_DOWN, so callers always get a non-null mode. This
     * covers rows whose column was stored as null by setCaFlag.
     */
    public Integer getCaFlag() {
    	if(caFlag == null){
    		return CERT_MODE_DOWN;
    	}
        return caFlag;
    }

    /**
     * CERT_MODE_DOWN is stored as null, so the column is null for that mode. A round trip gives
     * set(0), then the field holds null, then get returns 0. Other values, including null, are
     * stored as given.
     */
    public void setCaFlag(Integer caFlag) {
    	if(caFlag != null && caFlag.equals(CERT_MODE_DOWN)){
    		caFlag = null;
    	}
        this.caFlag = caFlag;
    }

    public Integer getCaType() {
        return caType;
    }

    public void setCaType(Integer caType) {
        this.caType = caType;
    }

    public Integer getCaSubType() {
        return caSubType;
    }

    public void setCaSubType(Integer caSubType) {
        this.caSubType = caSubType;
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

    public String getAcl() {
        return acl;
    }

    public void setAcl(String acl) {
        this.acl = acl;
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

    public void setAccessACLStrategyId(Long accessACLStrategyId) {
        this.accessACLStrategyId = accessACLStrategyId;
    }

    /**
     * Raw Integer state; the class does not check it against a set of allowed values.
     */
    public Integer getIfVlanBound() {
		return ifVlanBound;
	}

	public void setIfVlanBound(Integer ifVlanBound) {
		this.ifVlanBound = ifVlanBound;
	}

	public Boolean getIfLimitWindowsDC() {
        return ifLimitWindowsDC;
    }

    public void setIfLimitWindowsDC(Boolean ifLimitWindowsDC) {
        this.ifLimitWindowsDC = ifLimitWindowsDC;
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

    public Integer getFrameIpSetMode() {
		return frameIpSetMode;
	}

	public void setFrameIpSetMode(Integer frameIpSetMode) {
		this.frameIpSetMode = frameIpSetMode;
	}

	/**
	 * Static accessor for the serialization id, unrelated to entity state.
	 */
	public static long getSerialversionuid() {
        return serialVersionUID;
    }

	public Long getDeployAclType() {
		return deployAclType;
	}

	public void setDeployAclType(Long deployAclType) {
		this.deployAclType = deployAclType;
	}

	/**
	 * Transient display text for caType, kept only in memory.
	 */
	public void setCaTypeName(String caTypeName) {
		this.caTypeName = caTypeName;
	}

	public String getCaTypeName() {
		return caTypeName;
	}

	/**
	 * Transient display text for caSubType, set by callers and never stored.
	 */
	public String getCaSubTypeName() {
		return caSubTypeName;
	}

	public void setCaSubTypeName(String caSubTypeName) {
		this.caSubTypeName = caSubTypeName;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public String getServiceGroupName() {
		return serviceGroupName;
	}

	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

	public String getAccessTimeStrategyName() {
		return accessTimeStrategyName;
	}

	public void setAccessTimeStrategyName(String accessTimeStrategyName) {
		this.accessTimeStrategyName = accessTimeStrategyName;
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

	/**
	 * Transient description of frameIpSetMode; nothing here keeps it consistent with the numeric
	 * mode.
	 */
	public String getFrameIpSetModeName() {
		return frameIpSetModeName;
	}

	public void setFrameIpSetModeName(String frameIpSetModeName) {
		this.frameIpSetModeName = frameIpSetModeName;
	}

	/**
	 * Returns the raw Boolean, which may be null since the field has no default.
	 */
	public Boolean getIfDeployIpAddress() {
		return ifDeployIpAddress;
	}

	public void setIfDeployIpAddress(Boolean ifDeployIpAddress) {
		this.ifDeployIpAddress = ifDeployIpAddress;
	}

	/**
	 * Defaults to false on new instances, but may be null after loading a NULL column.
	 */
	public Boolean getIfEnableRsa() {
		return ifEnableRsa;
	}

	public void setIfEnableRsa(Boolean ifEnableRsa) {
		this.ifEnableRsa = ifEnableRsa;
	}

	public Integer getPasswordCheckType() {
		return passwordCheckType;
	}

	public void setPasswordCheckType(Integer passwordCheckType) {
		this.passwordCheckType = passwordCheckType;
	}

	public Boolean getIfDeployQos() {
		return ifDeployQos;
	}

	public void setIfDeployQos(Boolean ifDeployQos) {
		this.ifDeployQos = ifDeployQos;
	}

	public Boolean getIfDeployAcl() {
		return ifDeployAcl;
	}

	public void setIfDeployAcl(Boolean ifDeployAcl) {
		this.ifDeployAcl = ifDeployAcl;
	}

	public Boolean getIfBindToDomain() {
        return ifBindToDomain;
    }

    public void setIfBindToDomain(Boolean ifBindToDomain) {
        this.ifBindToDomain = ifBindToDomain;
    }

    public Boolean getIfLogonToDomain() {
        return ifLogonToDomain;
    }

    public void setIfLogonToDomain(Boolean ifLogonToDomain) {
        this.ifLogonToDomain = ifLogonToDomain;
    }

	public Boolean getIfMacBound() {
		return ifMacBound;
	}

	public void setIfMacBound(Boolean ifMacBound) {
		this.ifMacBound = ifMacBound;
	}

	public Boolean getIfBindToIMSI() {
		return ifBindToIMSI;
	}

	public void setIfBindToIMSI(Boolean ifBindToIMSI) {
		this.ifBindToIMSI = ifBindToIMSI;
	}

	public Boolean getIfLimit1xClient() {
		return ifLimit1xClient;
	}

	public void setIfLimit1xClient(Boolean ifLimit1xClient) {
		this.ifLimit1xClient = ifLimit1xClient;
	}

	public Boolean getIfLimitServerProxy() {
		return ifLimitServerProxy;
	}

	public void setIfLimitServerProxy(Boolean ifLimitServerProxy) {
		this.ifLimitServerProxy = ifLimitServerProxy;
	}

	public Boolean getIfLimitMultiNetworkCard() {
		return ifLimitMultiNetworkCard;
	}

	public void setIfLimitMultiNetworkCard(Boolean ifLimitMultiNetworkCard) {
		this.ifLimitMultiNetworkCard = ifLimitMultiNetworkCard;
	}

	public Boolean getIfLimitMultiOS() {
		return ifLimitMultiOS;
	}

	public void setIfLimitMultiOS(Boolean ifLimitMultiOS) {
		this.ifLimitMultiOS = ifLimitMultiOS;
	}

	public Boolean getIfCheckModifyIp() {
		return ifCheckModifyIp;
	}

	public void setIfCheckModifyIp(Boolean ifCheckModifyIp) {
		this.ifCheckModifyIp = ifCheckModifyIp;
	}

	public Boolean getIfLimitMultiIP() {
		return ifLimitMultiIP;
	}

	public void setIfLimitMultiIP(Boolean ifLimitMultiIP) {
		this.ifLimitMultiIP = ifLimitMultiIP;
	}

	public Boolean getIfCheckModifyMac() {
		return ifCheckModifyMac;
	}

	public void setIfCheckModifyMac(Boolean ifCheckModifyMac) {
		this.ifCheckModifyMac = ifCheckModifyMac;
	}

	public Boolean getIfCheckSameMac() {
		return ifCheckSameMac;
	}

	public void setIfCheckSameMac(Boolean ifCheckSameMac) {
		this.ifCheckSameMac = ifCheckSameMac;
	}

	public Boolean getIfLimitAccessHDSN() {
		return ifLimitAccessHDSN;
	}

	public void setIfLimitAccessHDSN(Boolean ifLimitAccessHDSN) {
		this.ifLimitAccessHDSN = ifLimitAccessHDSN;
	}

	public Boolean getIfLimitClientProxy() {
		return ifLimitClientProxy;
	}

	public void setIfLimitClientProxy(Boolean ifLimitClientProxy) {
		this.ifLimitClientProxy = ifLimitClientProxy;
	}

	public Boolean getIfNasIpBound() {
		return ifNasIpBound;
	}

	public void setIfNasIpBound(Boolean ifNasIpBound) {
		this.ifNasIpBound = ifNasIpBound;
	}

	public Boolean getIfNasPortBound() {
		return ifNasPortBound;
	}

	public void setIfNasPortBound(Boolean ifNasPortBound) {
		this.ifNasPortBound = ifNasPortBound;
	}

	public Boolean getIfIpBound() {
		return ifIpBound;
	}

	public void setIfIpBound(Boolean ifIpBound) {
		this.ifIpBound = ifIpBound;
	}

	public Boolean getIfIpv6Bound() {
		return ifIpv6Bound;
	}

	public void setIfIpv6Bound(Boolean ifIpv6Bound) {
		this.ifIpv6Bound = ifIpv6Bound;
	}

    public Boolean getIfComputerNameBound() {
		return ifComputerNameBound;
	}

	public void setIfComputerNameBound(Boolean ifComputerNameBound) {
		this.ifComputerNameBound = ifComputerNameBound;
	}

	public Boolean getIfWlanSsidBound() {
		return ifWlanSsidBound;
	}

	public void setIfWlanSsidBound(Boolean ifWlanSsidBound) {
		this.ifWlanSsidBound = ifWlanSsidBound;
	}

	public Boolean getIfBindDeviceSn() {
		return ifBindDeviceSn;
	}

	public void setIfBindDeviceSn(Boolean ifBindDeviceSn) {
		this.ifBindDeviceSn = ifBindDeviceSn;
	}

    public Boolean getIfLimitAccessMac() {
        return ifLimitAccessMac;
    }

    public void setIfLimitAccessMac(Boolean ifLimitAccessMac) {
        this.ifLimitAccessMac = ifLimitAccessMac;
    }

	public String getDeployVlan() {
		return deployVlan;
	}

	public void setDeployVlan(String deployVlan) {
		this.deployVlan = deployVlan;
	}

	public Boolean getIfDeployVlan() {
		return ifDeployVlan;
	}

	public void setIfDeployVlan(Boolean ifDeployVlan) {
		this.ifDeployVlan = ifDeployVlan;
	}

	/**
	 * The raw value may be the -1 sentinel written by setQosPriorityForStr; callers comparing
	 * priorities should treat -1 as unset.
	 */
	public Integer getQosPriority() {
		return qosPriority;
	}

	/**
	 * Bypasses the string conversion, so priorityForStr refreshes only when getQosPriorityForStr
	 * is next called.
	 */
	public void setQosPriority(Integer qosPriority) {
		this.qosPriority = qosPriority;
	}

	/**
	 * Returns 30 when the field is null, which can happen after Hibernate loads a NULL column,
	 * because field access skips the setter's null check.
	 */
	public Long getAutoReauthInterval() {
		if (autoReauthInterval == null) {
			return AUTO_REAUTH_INTERVAL_DEFAULT;
		}
		return autoReauthInterval;
	}

	/**
	 * Replaces null with AUTO_REAUTH_INTERVAL_DEFAULT after assignment, so any value set through
	 * this method is never null.
	 */
	public void setAutoReauthInterval(Long autoReauthInterval) {
		this.autoReauthInterval = autoReauthInterval;
		if (this.autoReauthInterval == null) {
			this.autoReauthInterval = AUTO_REAUTH_INTERVAL_DEFAULT;
		}
	}

	/**
	 * Returns 3 when the field is null, for the same field-access reason as getAutoReauthInterval.
	 */
	public Long getAutoReauthTimes() {
		if (autoReauthTimes == null) {
			return AUTO_REAUTH_TIMES_DEFAULT;
		}
		return autoReauthTimes;
	}

    /**
     * Counts of 9999 or more are shown as the localized unlimited text; null shows the default 3;
     * anything else shows the number itself. For example, 10000 gives the bundle text for key
     * acmServiceTemplate.autoReauthTimes.unlimit, and 5 gives "5". The null check in the first
     * condition keeps unboxing from throwing.
     */
    public String getAutoReauthTimesStr() {
        if (this.autoReauthTimes != null && this.autoReauthTimes >= 9999) {
            return sm.getString("acmServiceTemplate.autoReauthTimes.unlimit");
        }
        if (this.autoReauthTimes == null) {
            return String.valueOf(AUTO_REAUTH_TIMES_DEFAULT);
        }
        return String.valueOf(this.autoReauthTimes);
    }

	/**
	 * Replaces null with AUTO_REAUTH_TIMES_DEFAULT, so values set through this method are never
	 * null. The setter does not clamp large counts; getAutoReauthTimesStr treats them as
	 * unlimited.
	 */
	public void setAutoReauthTimes(Long autoReauthTimes) {
		this.autoReauthTimes = autoReauthTimes;
		if (this.autoReauthTimes == null) {
			this.autoReauthTimes = AUTO_REAUTH_TIMES_DEFAULT;
		}
	}

	/**
	 * Transient description of checkMode, set by callers and never stored.
	 */
	public String getCheckModeSetModeName() {
		return checkModeSetModeName;
	}

	public void setCheckModeSetModeName(String checkModeSetModeName) {
		this.checkModeSetModeName = checkModeSetModeName;
	}

	/**
	 * Starts as Boolean.FALSE on new instances; it can still be null after loading a NULL column
	 * or after setting null here.
	 */
	public Boolean getIfSSIDPolicyEnabled() {
		return ifSSIDPolicyEnabled;
	}

	public void setIfSSIDPolicyEnabled(Boolean ifSSIDPolicyEnabled) {
		this.ifSSIDPolicyEnabled = ifSSIDPolicyEnabled;
	}

	/**
	 * Starts as Boolean.FALSE; unlike the interval and count, this flag has no null fallback in
	 * its accessors.
	 */
	public Boolean getIfAutoReauthEnabled() {
		return ifAutoReauthEnabled;
	}

	public void setIfAutoReauthEnabled(Boolean ifAutoReauthEnabled) {
		this.ifAutoReauthEnabled = ifAutoReauthEnabled;
	}

	/**
	 * Unlike the re-auth getters, this returns the field as is, so a NULL column loaded through
	 * field access yields null rather than CHECK_MODE_0.
	 */
	public Integer getCheckMode() {
		return checkMode;
	}

	/**
	 * Assigns first and then substitutes CHECK_MODE_0 for null, so a value set through this method
	 * is always one of the non-null Integers.
	 */
	public void setCheckMode(Integer checkMode) {
		this.checkMode = checkMode;
		if(checkMode == null){
			this.checkMode = CHECK_MODE_0;
		}
	}

	/**
	 * Nullable Boolean with no default; null and false are both possible states.
	 */
	public Boolean getIfLimitVMWareNAT() {
		return ifLimitVMWareNAT;
	}

	public void setIfLimitVMWareNAT(Boolean ifLimitVMWareNAT) {
		this.ifLimitVMWareNAT = ifLimitVMWareNAT;
	}

	public Boolean getIfLimitVMWareUSB() {
		return ifLimitVMWareUSB;
	}

	public void setIfLimitVMWareUSB(Boolean ifLimitVMWareUSB) {
		this.ifLimitVMWareUSB = ifLimitVMWareUSB;
	}
	
	/**
	 * Plain setter; null is stored as is, with no default applied.
	 */
	public void setIfLimitExecInVM(Boolean ifLimitExecInVM) {
		this.ifLimitExecInVM = ifLimitExecInVM;
	}
	public Boolean getIfLimitExecInVM() {
		return ifLimitExecInVM;
	}
}
