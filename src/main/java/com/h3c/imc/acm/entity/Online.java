package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

/**
 * This class implement all fields of the TBL_ONLINE in the database.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ONLINE")
@Table(name = "TBL_ONLINE")
public class Online extends ComPageEntity implements Serializable {

	public static final int SAFE_UNLIMIT = -1;
	
	/**
	 * 0 and 1 match the first two entries of the SAFE_STATE list.
	 */
	public static final int NEEDLESS_SAFE_CHECK = 0;
	
	public static final int WAITING_SAFE_CHECK = 1;

	/**
	 * 健康检查安全状态
	 */
	public static final int SAFESTATE_SAFETY = 2;

	/**
	 * 健康检查安全状态
	 */
	public static final int SAFESTATE_MONITOR = 3;

	/**
	 * 健康检查安全状态
	 */
	public static final int SAFESTATE_REMIND = 4;

	/**
	 * 健康检查安全状态
	 */
	public static final int SAFESTATE_INSULATE = 5;

	/**
	 * States 6 to 10 continue the numbering stored in SAFE_STATE beyond the list in the field's
	 * own comment. Each value selects its label through the key online.safeState plus the number.
	 */
	public static final int SAFESTATE_OFFLINE = 6;

	public static final int SAFESTATE_WAITING_ISOLATE = 7;
	
	public static final int SAFESTATE_WAITING_OFFLINE = 8;
	
	public static final int SAFESTATE_SEALED = 9;
	
	public static final int SAFESTATE_INSECURITY = 10;
	
	/**
	 * NAS到终端
	 */
	public static final int NAS2HOST = 1;

	/**
	 * NAS到代理服务器
	 */
	public static final int NAS2PROXY = 2;

	/**
	 * 代理服务器到终端
	 */
	public static final int PROXY2SELF = 3;

	/**
	 * 代理服务器到代理服务器
	 */
	public static final int PROXY2PROXY = 4;

	/**
	 * 客户端类型WINDOWS
	 */
	public static final String OS_TYPE_WINDOWS = "windows";

	/**
	 * 客户端类型MAC
	 */
	public static final String OS_TYPE_MAC = "MAC";

	/**
	 * 客户端类型LINUX
	 */
	public static final String OS_TYPE_LINUX = "linux";
	/**
	 * 客户端类型DC
	 */
	public static final String CLIENT_TYPE_DC = "DC";

	/**
	 * StringManager for sharing
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
	private static StringManager playSm = StringManager.getManager("com.h3c.imc.plat");
	/**
	 * 客户端类型Unknown
	 */
	public static final String OS_TYPE_UNKONWN = sm
			.getString("user.index.client.os.unkonwn.stat");

	/**
	 * 客户端版本Other
	 */
	public static final String CLIENT_VERSION_OTHER = sm
			.getString("user.index.client.version.other.stat");

	/**
	 * 客户端版本Unknown
	 */
	public static final String CLIENT_VERSION_UNKONWN = sm
			.getString("user.index.client.version.unkonwn.stat");

	/**
	 * These labels are read from the resource bundle when the class loads, so sm must stay
	 * declared above them.
	 */
	public static final String CLIENT_VERSION_INVALID = sm
			.getString("user.index.client.version.invalid.stat");

	/**
	 * A session with this protocol type shows empty traffic totals.
	 */
	public static final int PROTOCOL_TYPE_NONSTANDARD = 0;

	public static final int PROTOCOL_TYPE_STANDARD = 1;

	// 漫游不关联设备,添加一条假在线,设置该参数
	public static final int ROAM_USER_ID = -1;

	/**
	 * Keep this value unchanged, or previously serialized instances can no longer be read back.
	 */
	private static final long serialVersionUID = -9222828747678907598L;

	/**
	 * The primary key, taken from the sequence generator
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * The ID of user on-line
	 */
	@Column(name = "USER_ID")
	private Long userId;

	/**
	 * The corresponding user name
	 */
	@Column(name = "USER_NAME")
	private String userName;

	/**
	 * The corresponding user full name
	 */
	@Column(name = "FULL_NAME")
	private String fullName;

	/**
	 * The ID of the service on-line
	 */
	@Column(name = "SERVICE_ID")
	private Long serviceId;

	/**
	 * The id of the service template on-line
	 */
	@Column(name = "SERVICE_TEMPLATE_ID")
	private Long servTempId;

	/**
	 * The name of the service template on-line
	 */
	@Transient
	private String serviceTemplateName;

	/**
	 * The time started to go on-line as java.util.Date type
	 */
	@Column(name = "BEGIN_TIME")
	private Date beginTime;

	/**
	 * The time started to use the service on-line as string, it is only for
	 * display
	 */
	@Transient
	private String beginTimeAsString;

	/**
	 * The end point of the client
	 */
	@Column(name = "CLIENT_ID")
	private String clientId;

	/**
	 * The IPV4 address of the user on-line
	 */
	@Column(name = "FRAMED_IP")
	private Long framedIp;

	/**
	 * The IPV4 address of the user on-line as String use for UNIQUE
	 */
	@Transient
	private String framedIpStr;

	/**
	 * The MAC address of the user on-line
	 */
	@Column(name = "MAC_ADDRESS")
	private String macAddress;

	/**
	 * The time the NAS device started
	 */
	@Column(name = "NAS_START_TIME")
	private Long nasStartTime;

	/**
	 * The time the NAS device started as string
	 */
	@Transient
	private String nasStartTimeAsString;

	/**
	 * The IPV4 address of the NAS device on-line
	 */
	@Column(name = "NAS_IP")
	private Long nasIp;

	/**
	 * The string of IPV4 address of the NAS device on-line
	 */
	@Transient
	private String nasIpStr;

	/**
	 * The IPV6 address of the NAS device on-line
	 */
	@Column(name = "NAS_IPV6")
	private String nasIPv6;
	
	/**
	 * The IPV4 address of the backup NAS device
	 */
	@Column(name = "BACKUP_NAS_IP")
	private Long backupNasIp;
	/**
	 * The IPv4 address of NAT
	 */
	@Column(name = "NAT_IP")
	private Long natIp;

	/**
	 * The string of IPV4 address of NAT
	 */
	@Transient
	private String natIpStr;

	/**
	 * The NAS port of the device on-line
	 */
	@Column(name = "NAS_PORT")
	private Integer nasPort;

	@Column(name = "NAS_SLOT")
	private Integer nasSlot;

	@Column(name = "NAS_SUB_SLOT")
	private Integer nasSubSlot;

	/**
	 * The the value of Nas-id carried in the request packet
	 */
	@Column(name = "DEVICE_SN")
	private String deviceSn;
	
	/**
	 * imsi Code
	 */
	@Column(name = "IMSI_CODE")
	private String imsiCode;

	/**
	 * The VLAN information used by the user on-line
	 */
	@Column(name = "VLAN")
	private Integer vlan;

	@Column(name = "VLAN2")
	private Integer vlan2;

	/**
	 * The time started to go on-line as java.util.Date type
	 */
	@Column(name = "TIMESTAMP")
	private Date timestamp;

	/**
	 * The time started to go on-line as string, it is only for display
	 */
	@Transient
	private String timestampAsString;

	/**
	 * The connection ID
	 */
	@Column(name = "CONNECT_ID")
	private Long connectId;

	/**
	 * The session ID of the user on-line
	 */
	@Column(name = "ACCT_SESSION_ID")
	private String acctSessionId;

	/**
	 * The update time of authentication records
	 */
	@Column(name = "UPDATE_TIME")
	private Date updateTime;

	/**
	 * (OS type for the user client)
	 */
	@Column(name = "OS_TYPE")
	private String osType;

	/**
	 * The update time of authentication records as string, it is only for
	 * display
	 */
	@Transient
	private String updateTimeAsString;

	/**
	 * session time of the user on-line used
	 */
	@Column(name = "SESSION_TIME")
	private Long sessionTime;

	/**
	 * Input octets of the user on-line
	 */
	@Column(name = "IN_OCTETS")
	private Long inOctets;

	/**
	 * Output octets of the user on-line
	 */
	@Column(name = "OUT_OCTETS")
	private Long outOctets;

	/**
	 * Big value number of received octets from device .
	 */
	@Column(name = "IN_GIGAWORDS")
	private Long inGigaWords;

	/**
	 * Big value number of sent octets to device .
	 */
	@Column(name = "OUT_GIGAWORDS")
	private Long outGigaWords;

	/**
	 * input octets after parsed
	 */
	@Transient
	private String inOctetsTotal;

	/**
	 * output octets after parsed
	 */
	@Transient
	private String outOctetsTotal;

	/**
	 * The event sequence ID of authentication records the user on-line
	 */
	@Column(name = "EVENT_SEQ_ID")
	private String eventSeqId;

	/**
	 * Indicate whether the service is device-independent
	 */
	@Column(name = "IF_DEVICE_INDEPENDENT")
	private Integer ifDeviceIndependent = 0;

	/**
	 * indicate whether the service is device-independent in the form of string
	 */
	@Transient
	private String ifDeviceIndependentStr;

	/**
	 * The indicator of health examination;
	 * <ul>
	 * <li>0--not need check</li>
	 * <li>1--check before login in</li>
	 * <li>2--pass check</li>
	 * <li>3--passive monitor</li>
	 * <li>4--passive remind</li>
	 * <li>5-- passive isolate</li>
	 * <li>6--passive offline</li>
	 * </ul>
	 */
	@Column(name = "SAFE_STATE")
	private Integer safeState;

	/**
	 * The indicator of health examination in the form of string
	 */
	@Transient
	private String safeStateStr;

	/**
	 * True if safeStateStr is clicked
	 */
	@Transient
	private boolean linkDisabled;

	/**
	 * The language used by client
	 */
	@Column(name = "HW_CLIENT_LANG")
	private String clientLang;

	/**
	 * The language used by client in the form of string ,it is only for display
	 */
	@Transient
	private String clientLangStr;

	/**
	 * The client version used by client currently
	 */
	@Column(name = "HW_CLIENT_VERSION")
	private String clientVersion;

	/**
	 * The port used by client
	 */
	@Column(name = "HW_CLIENT_PORT")
	private Integer clientPort;

	/**
	 * Access Control List (ACL) issued by the RADIUS server
	 */
	@Column(name = "ACL")
	private String acl;

	/**
	 * deploy vlan
	 */
	@Column(name = "DEPLOY_VLAN")
	private String deployVlan;

	/**
	 * client acl id
	 */
	@Column(name = "CLIENT_ACL")
	private Long clientAcl;

	/**
	 * client acl name
	 */
	@Transient
	private String clientAclStr;

	/**
	 * The name of clientAcl
	 */
	@Transient
	private String clientAclName;

	/**
	 * Notification information pushed by AAA to the client after successful
	 * authentication
	 */
	@Column(name = "PROMPT_INFO")
	private String promptInfo;

	/**
	 * traffic status
	 */
	@Column(name = "FLUX_STATUS")
	private Integer fluxStatus;

	/**
	 * traffic status in the form of string
	 */
	@Transient
	private String fluxStatusStr;

	/**
	 * wireless SSID
	 */
	@Column(name = "WLAN_SSID")
	private String wlanSsid;

	/**
	 * the host name of user's computer
	 */
	@Column(name = "COMPUTER_NAME")
	private String computerName;

	/**
	 * bound domain name
	 */
	@Column(name = "BOUND_DOMAIN_NAME")
	private String boundDomainName;

	/**
	 * proxy type
	 */
	@Column(name = "PROXY_TYPE")
	private Integer proxyType;

	@Transient
	private String proxyTypeStr;

	/**
	 * source proxy IP
	 */
	@Column(name = "PROXY_IP_S")
	private Long proxyIpSrc;

	/**
	 * source proxy IP in the form of string
	 */
	@Transient
	private String proxyIpSrcStr;

	/**
	 * source proxy IPv6 address
	 */
	@Column(name = "PROXY_IPV6_S")
	private String proxyIPv6Src;

	/**
	 * destination proxy IP
	 */
	@Column(name = "PROXY_IP_D")
	private Long proxyIpDes;

	/**
	 * destination proxy IP in the form of string
	 */
	@Transient
	private String proxyIpDesStr;

	/**
	 * destination proxy IPv6 address
	 */
	@Column(name = "PROXY_IPV6_D")
	private String proxyIPv6Des;

	/**
	 * proxy user
	 */
	@Column(name = "PROXY_USER")
	private String proxyUser;

	/**
	 * The IPV6 address of the user on-line
	 */
	@Column(name = "FRAMED_IP_V6")
	private String framedIPv6;

	/**
	 * Indicate protocol type supported by client.
	 */
	@Column(name = "PROTOCOL_TYPE")
	private Integer protocolType;

	/**
	 * Indicate protocol type supported by client of string type.
	 */
	@Transient
	private String protocolTypeStr;

	@Column(name = "OS_VERSION")
	private String osVersion;
	
	@Column(name = "OS_KERNEL_VERSION")
	private String osKernelVersion;

	@Column(name = "SERVICE_NAME")
	private String serviceName;

	@Transient
	private boolean selected;
	
	/**
	 * Indicate whether user has been added to the black list
	 */
	@Transient
	private boolean inBlackList = false;
	
	/**
	 * Indicate the user group id
	 */
	@Column(name = "USER_GROUP_ID")
	private Long userGroupId;
	
	@Column(name = "Client_TYPE")
	private String clientType;
	
	@Transient
    private String userGroup;

	/**
	 * The service group ID
	 */
	@Transient
	private Long svcGrpId;

	/**
	 * The proxy type with description
	 */
	@Transient
	private String proxyTypeDes;

	/**
	 * DC最后一次up时间
	 */
	@Column(name = "CLIENT_CUSTOM_TIME")
	private Date customerizedTime;

	@Transient
	private String customerizedTimeAsString;

	/**
     * AP label.
     */
    @Transient
    private String apLabel;
    
	/**
	 * 终端类型 ID
	 */
	@Column(name = "TERMINAL_TYPE")
	private String terminalType;

	/**
	 * 终端厂商
	 */
	@Column(name = "TERMINAL_VENDOR")
	private String terminalVendor;

	/**
	 * 终端操作系统
	 */
	@Column(name = "TERMINAL_OS")
	private String terminalOs;
	
	/**
	 * PC版：认证服务器的注册网页
	 */
	@Column(name = "REGISTER_PAGE")
	private String registerPage;

	@Column(name = "SAFE_STRATEGY_ID")
	private Long safeStrategyId;

	@Column(name = "ACCESS_RULE_ID")
	private Long accessRuleId;

	@Column(name = "ATTR_POLICY_ID")
	private Long attrPolicyId;

	@Column(name = "IN_OUTER_POLICY_ID")
	private Long inOuterPolicyId;
	
	@Column(name = "CLIENT_MSG_PORT")
    private Integer clientMsgPort;
	
	/** 代理IP地址  **/
	@Column(name = "EAD_PROXY_IP")
	private String proxyIp;
	
	@Column(name = "NAS_ID")
	private String nasId;

	/**
	 * 健康检查策略名称
	 */
	@Transient
	private String safestrategyName;

	/**
	 * 访问授权策略名称
	 */
	@Transient
	private String accessRuleName;

	/**
	 * @return the ClientType
	 */
	public String getClientType() {
		return this.clientType;
	}

	/**
	 * @param clientType the ClientType to set
	 */
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	/**
	 * 接入位置ID
	 */
	@Column(name = "MOBILE_OFFICE_ID")
	private Long mobileOfficeId = -1L;

	/**
	 * 接入位置名称
	 */
	@Transient
	private String mobileOfficeName;

	/**
	 * 安全策略名称
	 */
	@Transient
	private String attrDeployStrategyName;

	/**
	 * 内外网用户部署策略名称
	 */
	@Transient
	private String inOuterPolicyName;

	@Transient
	private boolean clientAclLink;

	/**
	 * Constructor
	 */
	public Online() {

	}

	/**
	 * @param id
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param serviceId
	 * @param serviceName
	 * @param servTempId
	 * @param serviceTemplateName
	 * @param beginTime
	 * @param framedIp
	 * @param macAddress
	 * @param nasStartTime
	 * @param nasIp
	 * @param backupNasIp
	 * @param natIp
	 * @param nasPort
	 * @param nasSlot
	 * @param nasSubSlot
	 * @param deviceSn
	 * @param imsiCode
	 * @param vlan
	 * @param timestamp
	 * @param connectId
	 * @param acctSessionId
	 * @param updateTime
	 * @param sessionTime
	 * @param eventSeqId
	 * @param ifDeviceIndependent
	 * @param safeState
	 * @param clientLang
	 * @param clientVersion
	 * @param clientPort
	 * @param acl
	 * @param promptInfo
	 * @param inOctets
	 * @param outOctets
	 * @param inGigaWords
	 * @param outGigaWords
	 * @param fluxStatus
	 * @param clientId
	 * @param vlan2
	 * @param wlanSsid
	 * @param computerName
	 * @param proxyType
	 * @param proxyIpSrc
	 * @param proxyIpDes
	 * @param proxyUser
	 * @param boundDomainName
	 * @param protocolType
	 * @param framedIPv6
	 * @param osType
	 * @param clientAcl
	 * @param osVersion
	 * @param deployVlan
	 */
	public Online(Long id, Long userId, String userName, String fullName,
			Long serviceId, String serviceName, Long servTempId,
			String serviceTemplateName, Date beginTime, Long framedIp,
			String macAddress, Long nasStartTime, Long nasIp, Long backupNasIp,
			Long natIp, Integer nasPort, Integer nasSlot, Integer nasSubSlot,String deviceSn,String imsiCode,
			Integer vlan, Date timestamp, Long connectId, String acctSessionId,
			Date updateTime, Long sessionTime, String eventSeqId,
			Integer ifDeviceIndependent, Integer safeState, String clientLang,
			String clientVersion, Integer clientPort, String acl,
			String promptInfo, Long inOctets, Long outOctets, Long inGigaWords,
			Long outGigaWords, Integer fluxStatus, String clientId,
			Integer vlan2, String wlanSsid, String computerName,
			Integer proxyType, Long proxyIpSrc, Long proxyIpDes,
			String proxyUser, String boundDomainName, Integer protocolType,
			String framedIPv6, String osType, Long clientAcl, String osVersion,
			String deployVlan, String clientType, Date customerizedTime, String terminalType,String terminalVendor, String terminalOs,
			Long safeStrategyId,Long accessRuleId,Long attrPolicyId,Long inOuterPolicyId) {
		// serviceTemplateName is transient and the base constructor has no slot for it, so it is
		// assigned after delegation.
		this(id, userId, userName, fullName, serviceId, serviceName,
				servTempId, beginTime, framedIp, macAddress, nasStartTime,
				nasIp, backupNasIp, natIp, nasPort, nasSlot, nasSubSlot,deviceSn,imsiCode,
				vlan, timestamp, connectId, acctSessionId, updateTime,
				sessionTime, eventSeqId, ifDeviceIndependent, safeState,
				clientLang, clientVersion, clientPort, acl, promptInfo,
				inOctets, outOctets, inGigaWords, outGigaWords, fluxStatus,
				clientId, vlan2, wlanSsid, computerName, proxyType, proxyIpSrc,
				proxyIpDes, proxyUser, boundDomainName, protocolType,
				framedIPv6, osType, clientAcl, osVersion, deployVlan,
				clientType, customerizedTime, terminalType, terminalVendor,terminalOs, safeStrategyId,accessRuleId,attrPolicyId,inOuterPolicyId
				);
		this.serviceTemplateName = serviceTemplateName;
	}

	/**
	 * @param id
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param serviceId
	 * @param serviceName
	 * @param servTempId
	 * @param beginTime
	 * @param framedIp
	 * @param macAddress
	 * @param nasStartTime
	 * @param nasIp
	 * @param backupNasIp
	 * @param natIp
	 * @param nasPort
	 * @param nasSlot
	 * @param nasSubSlot
	 * @param deviceSn
	 * @param imsiCode
	 * @param vlan
	 * @param timestamp
	 * @param connectId
	 * @param acctSessionId
	 * @param updateTime
	 * @param sessionTime
	 * @param eventSeqId
	 * @param ifDeviceIndependent
	 * @param safeState
	 * @param clientLang
	 * @param clientVersion
	 * @param clientPort
	 * @param acl
	 * @param promptInfo
	 * @param inOctets
	 * @param outOctets
	 * @param inGigaWords
	 * @param outGigaWords
	 * @param fluxStatus
	 * @param clientId
	 * @param vlan2
	 * @param wlanSsid
	 * @param computerName
	 * @param proxyType
	 * @param proxyIpSrc
	 * @param proxyIpDes
	 * @param proxyUser
	 * @param boundDomainName
	 * @param protocolType
	 * @param framedIPv6
	 * @param osType
	 * @param clientAcl
	 * @param osVersion
	 * @param deployVlan
	 */
	public Online(Long id, Long userId, String userName, String fullName,
			Long serviceId, String serviceName, Long servTempId,
			Date beginTime, Long framedIp, String macAddress,
			Long nasStartTime, Long nasIp, Long backupNasIp, Long natIp,
			Integer nasPort, Integer nasSlot, Integer nasSubSlot,String deviceSn,String imsiCode,
			Integer vlan, Date timestamp, Long connectId, String acctSessionId,
			Date updateTime, Long sessionTime, String eventSeqId,
			Integer ifDeviceIndependent, Integer safeState, String clientLang,
			String clientVersion, Integer clientPort, String acl,
			String promptInfo, Long inOctets, Long outOctets, Long inGigaWords,
			Long outGigaWords, Integer fluxStatus, String clientId,
			Integer vlan2, String wlanSsid, String computerName,
			Integer proxyType, Long proxyIpSrc, Long proxyIpDes,
			String proxyUser, String boundDomainName, Integer protocolType,
			String framedIPv6, String osType, Long clientAcl, String osVersion,
			String deployVlan, String clientType, Date customerizedTime, String terminalType,String terminalVendor,
			String terminalOs, Long safeStrategyId,Long accessRuleId,Long attrPolicyId,
			Long inOuterPolicyId){
		this.id = id;
		this.userId = userId;
		this.userName = userName;
		this.fullName = fullName;
		this.serviceId = serviceId;
		this.serviceName = serviceName;
		this.servTempId = servTempId;
		this.beginTime = CommonUtils.cloneDate(beginTime);
		this.framedIp = framedIp;
		this.macAddress = macAddress;
		this.nasStartTime = nasStartTime;
		this.nasIp = nasIp;
		this.backupNasIp = backupNasIp;
		this.natIp = natIp;
		this.nasPort = nasPort;
		this.nasSlot = nasSlot;
		this.deviceSn = deviceSn;
		this.imsiCode = imsiCode;
		this.nasSubSlot = nasSubSlot;
		this.vlan = vlan;
		this.timestamp = CommonUtils.cloneDate(timestamp);
		this.connectId = connectId;
		this.acctSessionId = acctSessionId;
		this.updateTime = CommonUtils.cloneDate(updateTime);
		this.sessionTime = sessionTime;
		this.eventSeqId = eventSeqId;
		// This replaces the field's default of 0, so a null argument leaves the field null.
		this.ifDeviceIndependent = ifDeviceIndependent;
		this.safeState = safeState;
		this.clientLang = clientLang;
		this.clientVersion = clientVersion;
		this.clientPort = clientPort;
		this.acl = acl;
		this.promptInfo = promptInfo;
		this.inOctets = inOctets;
		this.outOctets = outOctets;
		this.inGigaWords = inGigaWords;
		this.outGigaWords = outGigaWords;
		this.fluxStatus = fluxStatus;
		this.clientId = clientId;
		this.vlan2 = vlan2;
		this.wlanSsid = wlanSsid;
		this.computerName = computerName;
		this.boundDomainName = boundDomainName;
		this.proxyType = proxyType;
		this.proxyIpSrc = proxyIpSrc;
		this.proxyIpDes = proxyIpDes;
		this.proxyUser = proxyUser;
		this.protocolType = protocolType;
		this.framedIPv6 = framedIPv6;
		this.osType = osType;
		this.clientAcl = clientAcl;
		this.osVersion = osVersion;
		this.deployVlan = deployVlan;
		this.clientType = clientType;
		this.customerizedTime = CommonUtils.cloneDate(customerizedTime);
		this.terminalType = terminalType;
		this.terminalVendor = terminalVendor;
		this.terminalOs = terminalOs;
		this.safeStrategyId = safeStrategyId;
		this.accessRuleId = accessRuleId;
		this.attrPolicyId = attrPolicyId;
		this.inOuterPolicyId = inOuterPolicyId;
	}

	/**
	 * @param id
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param serviceId
	 * @param serviceName
	 * @param servTempId
	 * @param svcGrpId
	 * @param beginTime
	 * @param framedIp
	 * @param macAddress
	 * @param nasStartTime
	 * @param nasIp
	 * @param backupNasIp
	 * @param natIp
	 * @param nasPort
	 * @param nasSlot
	 * @param nasSubSlot
	 * @param deviceSn
	 * @param imsiCode
	 * @param vlan
	 * @param timestamp
	 * @param connectId
	 * @param acctSessionId
	 * @param updateTime
	 * @param sessionTime
	 * @param eventSeqId
	 * @param ifDeviceIndependent
	 * @param safeState
	 * @param clientLang
	 * @param clientVersion
	 * @param clientPort
	 * @param acl
	 * @param promptInfo
	 * @param inOctets
	 * @param outOctets
	 * @param inGigaWords
	 * @param outGigaWords
	 * @param fluxStatus
	 * @param clientId
	 * @param vlan2
	 * @param wlanSsid
	 * @param computerName
	 * @param proxyType
	 * @param proxyIpSrc
	 * @param proxyIpDes
	 * @param proxyUser
	 * @param boundDomainName
	 * @param protocolType
	 * @param framedIPv6
	 * @param osType
	 * @param clientAcl
	 * @param osVersion
	 * @param deployVlan
	 */
	public Online(Long id, Long userId, String userName, String fullName,
			Long serviceId, String serviceName, Long servTempId, Long svcGrpId,
			Date beginTime, Long framedIp, String macAddress,
			Long nasStartTime, Long nasIp, Long backupNasIp, Long natIp,
			Integer nasPort, Integer nasSlot, Integer nasSubSlot,String deviceSn,String imsiCode,
			Integer vlan, Date timestamp, Long connectId, String acctSessionId,
			Date updateTime, Long sessionTime, String eventSeqId,
			Integer ifDeviceIndependent, Integer safeState, String clientLang,
			String clientVersion, Integer clientPort, String acl,
			String promptInfo, Long inOctets, Long outOctets, Long inGigaWords,
			Long outGigaWords, Integer fluxStatus, String clientId,
			Integer vlan2, String wlanSsid, String computerName,
			Integer proxyType, Long proxyIpSrc, Long proxyIpDes,
			String proxyUser, String boundDomainName, Integer protocolType,
			String framedIPv6, String osType, Long clientAcl, String osVersion,
			String deployVlan, String clientType, Date customerizedTime, String terminalType,String terminalVendor,String terminalOs,
			Long safeStrategyId,Long accessRuleId,Long attrPolicyId,Long inOuterPolicyId) {
		// svcGrpId is transient and not taken by the base constructor, hence the separate
		// assignment below.
		this(id, userId, userName, fullName, serviceId, serviceName,
				servTempId, beginTime, framedIp, macAddress, nasStartTime,
				nasIp, backupNasIp, natIp, nasPort, nasSlot, nasSubSlot,deviceSn,imsiCode,
				vlan, timestamp, connectId, acctSessionId, updateTime,
				sessionTime, eventSeqId, ifDeviceIndependent, safeState,
				clientLang, clientVersion, clientPort, acl, promptInfo,
				inOctets, outOctets, inGigaWords, outGigaWords, fluxStatus,
				clientId, vlan2, wlanSsid, computerName, proxyType, proxyIpSrc,
				proxyIpDes, proxyUser, boundDomainName, protocolType,
				framedIPv6, osType, clientAcl, osVersion, deployVlan,
				clientType , customerizedTime, terminalType, terminalVendor,terminalOs ,safeStrategyId,
				accessRuleId,attrPolicyId,inOuterPolicyId);
		this.svcGrpId = svcGrpId;
		
	}

    /**
	 * support ipv6
	 * 
	 * @param id
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param serviceId
	 * @param serviceName
	 * @param servTempId
	 * @param beginTime
	 * @param framedIp
	 * @param macAddress
	 * @param nasStartTime
	 * @param nasIp
	 * @param backupNasIp
	 * @param natIp
	 * @param nasPort
	 * @param deviceSn
	 * @param imsiCode
	 * @param nasSlot
	 * @param nasSubSlot
	 * @param vlan
	 * @param timestamp
	 * @param connectId
	 * @param acctSessionId
	 * @param updateTime
	 * @param sessionTime
	 * @param eventSeqId
	 * @param ifDeviceIndependent
	 * @param safeState
	 * @param clientLang
	 * @param clientVersion
	 * @param clientPort
	 * @param acl
	 * @param promptInfo
	 * @param inOctets
	 * @param outOctets
	 * @param inGigaWords
	 * @param outGigaWords
	 * @param fluxStatus
	 * @param clientId
	 * @param vlan2
	 * @param wlanSsid
	 * @param computerName
	 * @param proxyType
	 * @param proxyIpSrc
	 * @param proxyIpDes
	 * @param proxyUser
	 * @param boundDomainName
	 * @param protocolType
	 * @param framedIPv6
	 * @param osType
	 * @param clientAcl
	 * @param osVersion
	 * @param osKernelVersion
	 * @param deployVlan
	 * @param clientType
	 * @param customerizedTime
	 * @param nasIPv6
	 * @param proxyIPv6Src
	 * @param proxyIPv6Des
	 * @param terminalType
	 * @param terminalVendor
	 * @param terminalOs
	 * @param safeStrategyId
	 * @param accessRuleId
	 * @param attrPolicyId
	 * @param inOuterPolicyId
	 */
	public Online(Long id, Long userId, String userName, String fullName,
			Long serviceId, String serviceName, Long servTempId,
			Date beginTime, Long framedIp, String macAddress,
			Long nasStartTime, Long nasIp, Long backupNasIp, Long natIp,
			Integer nasPort, String deviceSn,String imsiCode, Integer nasSlot,Integer nasSubSlot,
			Integer vlan, Date timestamp, Long connectId, String acctSessionId,
			Date updateTime, Long sessionTime, String eventSeqId,
			Integer ifDeviceIndependent, Integer safeState, String clientLang,
			String clientVersion, Integer clientPort, String acl,
			String promptInfo, Long inOctets, Long outOctets, Long inGigaWords,
			Long outGigaWords, Integer fluxStatus, String clientId,
			Integer vlan2, String wlanSsid, String computerName,
			Integer proxyType, Long proxyIpSrc, Long proxyIpDes,
			String proxyUser, String boundDomainName, Integer protocolType,
			String framedIPv6, String osType, Long clientAcl, String osVersion,
			String osKernelVersion, String deployVlan, String clientType, Date customerizedTime,
			String nasIPv6 ,String proxyIPv6Src,String proxyIPv6Des,
			String terminalType,String terminalVendor, String terminalOs,
			Long safeStrategyId,Long accessRuleId,Long attrPolicyId,Long inOuterPolicyId) {
		// The IPv6 signature takes deviceSn and imsiCode before nasSlot and nasSubSlot. The
		// arguments are reordered here to match the base constructor, so callers must follow this
		// signature's order, not the base one's.
		this(id, userId, userName, fullName, serviceId, serviceName,
				servTempId, beginTime, framedIp, macAddress, nasStartTime,
				nasIp, backupNasIp, natIp, nasPort, nasSlot, nasSubSlot,deviceSn,imsiCode,
				vlan, timestamp, connectId, acctSessionId, updateTime,
				sessionTime, eventSeqId, ifDeviceIndependent, safeState,
				clientLang, clientVersion, clientPort, acl, promptInfo,
				inOctets, outOctets, inGigaWords, outGigaWords, fluxStatus,
				clientId, vlan2, wlanSsid, computerName, proxyType, proxyIpSrc,
				proxyIpDes, proxyUser, boundDomainName, protocolType,
				framedIPv6, osType, clientAcl, osVersion, deployVlan,
				clientType , customerizedTime, terminalType, terminalVendor,terminalOs,safeStrategyId,
				accessRuleId,attrPolicyId,inOuterPolicyId);
		this.osKernelVersion= osKernelVersion;
		this.nasIPv6= nasIPv6;
		this.proxyIPv6Src = proxyIPv6Src;
		this.proxyIPv6Des = proxyIPv6Des;
	}
    /**
	 * support mobile office
	 * @param id
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param serviceId
	 * @param serviceName
	 * @param servTempId
	 * @param beginTime
	 * @param framedIp
	 * @param macAddress
	 * @param nasStartTime
	 * @param nasIp
	 * @param backupNasIp
	 * @param natIp
	 * @param nasPort
	 * @param deviceSn
	 * @param imsiCode
	 * @param nasSlot
	 * @param nasSubSlot
	 * @param vlan
	 * @param timestamp
	 * @param connectId
	 * @param acctSessionId
	 * @param updateTime
	 * @param sessionTime
	 * @param eventSeqId
	 * @param ifDeviceIndependent
	 * @param safeState
	 * @param clientLang
	 * @param clientVersion
	 * @param clientPort
	 * @param acl
	 * @param promptInfo
	 * @param inOctets
	 * @param outOctets
	 * @param inGigaWords
	 * @param outGigaWords
	 * @param fluxStatus
	 * @param clientId
	 * @param vlan2
	 * @param wlanSsid
	 * @param nasId
	 * @param computerName
	 * @param proxyType
	 * @param proxyIpSrc
	 * @param proxyIpDes
	 * @param proxyUser
	 * @param boundDomainName
	 * @param protocolType
	 * @param framedIPv6
	 * @param osType
	 * @param clientAcl
	 * @param osVersion
	 * @param osKernelVersion
	 * @param deployVlan
	 * @param clientType
	 * @param customerizedTime
	 * @param nasIPv6
	 * @param proxyIPv6Src
	 * @param proxyIPv6Des
	 * @param terminalType
	 * @param terminalVendor
	 * @param terminalOs
	 * @param safeStrategyId
	 * @param accessRuleId
	 * @param attrPolicyId
	 * @param inOuterPolicyId
	 * @param mobileOfficeId
	 */
	public Online(Long id, Long userId, String userName, String fullName,
			Long serviceId, String serviceName, Long servTempId,
			Date beginTime, Long framedIp, String macAddress,
			Long nasStartTime, Long nasIp, Long backupNasIp, Long natIp,
			Integer nasPort, String deviceSn,String imsiCode, Integer nasSlot,Integer nasSubSlot,
			Integer vlan, Date timestamp, Long connectId, String acctSessionId,
			Date updateTime, Long sessionTime, String eventSeqId,
			Integer ifDeviceIndependent, Integer safeState, String clientLang,
			String clientVersion, Integer clientPort, String acl,
			String promptInfo, Long inOctets, Long outOctets, Long inGigaWords,
			Long outGigaWords, Integer fluxStatus, String clientId,
			Integer vlan2, String wlanSsid, String nasId, String computerName,
			Integer proxyType, Long proxyIpSrc, Long proxyIpDes,
			String proxyUser, String boundDomainName, Integer protocolType,
			String framedIPv6, String osType, Long clientAcl, String osVersion,
			String osKernelVersion, String deployVlan, String clientType, Date customerizedTime,
			String nasIPv6 ,String proxyIPv6Src,String proxyIPv6Des,
			String terminalType,String terminalVendor, String terminalOs,
			Long safeStrategyId,Long accessRuleId,Long attrPolicyId,Long inOuterPolicyId, Long mobileOfficeId){
		// Same reordering as the IPv6 constructor. This is the only constructor chain that sets
		// nasId and mobileOfficeId; the others leave mobileOfficeId at its -1 default.
		this(id, userId, userName, fullName, serviceId, serviceName,
				servTempId, beginTime, framedIp, macAddress, nasStartTime,
				nasIp, backupNasIp, natIp, nasPort, nasSlot, nasSubSlot,deviceSn,imsiCode,
				vlan, timestamp, connectId, acctSessionId, updateTime,
				sessionTime, eventSeqId, ifDeviceIndependent, safeState,
				clientLang, clientVersion, clientPort, acl, promptInfo,
				inOctets, outOctets, inGigaWords, outGigaWords, fluxStatus,
				clientId, vlan2, wlanSsid, computerName, proxyType, proxyIpSrc,
				proxyIpDes, proxyUser, boundDomainName, protocolType,
				framedIPv6, osType, clientAcl, osVersion, deployVlan,
				clientType , customerizedTime, terminalType, terminalVendor,terminalOs,safeStrategyId,
				accessRuleId,attrPolicyId,inOuterPolicyId);
		this.osKernelVersion= osKernelVersion;
		this.nasIPv6= nasIPv6;
		this.proxyIPv6Src = proxyIPv6Src;
		this.proxyIPv6Des = proxyIPv6Des;
		this.mobileOfficeId = mobileOfficeId;
		this.nasId = nasId;
	}

    /**
     * 跨域刷新简化版构造函数
     * @param id
     * @param eadUser
     * @param nasIp
     * @param natIp
     * @param nasPort
     * @param nasID
     * @param imsiCode
     * @param framedIp
     * @param macAddress
     * @param safeState
     * @param startTime
     * @param eadType
     * @param eadSrcIp
     * @param eadDestIp
     * @param ipv6
     * @param clientAcl
     * @param customerizedTime
     * @param ipv6_NasIP
     * @param eadSrcIPv6
     * @param eadDestIPv6
     * @param connectId
     * @param acctSessionId
     */
    public Online(Long id, String eadUser, Long nasIp, Long natIp, Integer nasPort,
            String nasID, String imsiCode, Long framedIp , String macAddress , Integer safeState,
            Date startTime, Integer eadType, Long eadSrcIp, Long eadDestIp, String ipv6,
            Long clientAcl, Date customerizedTime, String ipv6_NasIP, String eadSrcIPv6,String eadDestIPv6,
            Long connectId, String acctSessionId) {    
        // This reduced constructor leaves userId, userName, the service fields and the traffic
        // counters null. mobileOfficeId stays -1 and ifDeviceIndependent stays 0.
        this.id = id;
        this.beginTime = CommonUtils.cloneDate(startTime);
        this.framedIp = framedIp;
        this.macAddress=macAddress;
        this.nasIp = nasIp;
        this.natIp = natIp;
        this.nasPort = nasPort;
        // The NAS identifier passed here is stored in deviceSn; the nasId field is left untouched.
        this.deviceSn = nasID;
        this.imsiCode = imsiCode;
        this.safeState = safeState;
        this.proxyType = eadType;
        this.proxyIpSrc = eadSrcIp;
        this.proxyIpDes = eadDestIp;
        // The user name given to this constructor goes into proxyUser, not userName.
        this.proxyUser = eadUser;
        this.framedIPv6 = ipv6;
        this.clientAcl = clientAcl;
        this.customerizedTime = customerizedTime;
        this.nasIPv6 = ipv6_NasIP;
        this.proxyIPv6Src = eadSrcIPv6;
        this.proxyIPv6Des = eadDestIPv6;
        this.connectId = connectId;
        this.acctSessionId  = acctSessionId;
    }  
	public String getAcctSessionId() {
		return acctSessionId;
	}

	/**
	 * @param acctSessionId
	 *            the acctSessionId to set
	 */
	public void setAcctSessionId(String acctSessionId) {
		this.acctSessionId = acctSessionId;
	}

	/**
	 * @return the acl
	 */
	public String getAcl() {
		return acl;
	}

	/**
	 * @param acl
	 *            the acl to set
	 */
	public void setAcl(String acl) {
		this.acl = acl;
	}

	/**
	 * @return the beginTime
	 */
	public Date getBeginTime() {
		return CommonUtils.cloneDate(beginTime);
	}

	/**
	 * @param beginTime
	 *            the beginTime to set
	 */
	public void setBeginTime(Date beginTime) {
		this.beginTime = CommonUtils.cloneDate(beginTime);
	}

	/**
	 * @return the beginTimeAsString
	 */
	public String getBeginTimeAsString() {
		if (null != beginTime) {
			// A new formatter is built per call because SimpleDateFormat instances are not
			// thread-safe. The text uses the JVM default zone. With a null beginTime, the last
			// value set or formatted is returned.
			beginTimeAsString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(beginTime);
		}
		return beginTimeAsString;
	}

	/**
	 * @param beginTimeAsString
	 *            the beginTimeAsString to set
	 */
	public void setBeginTimeAsString(String beginTimeAsString) {
		this.beginTimeAsString = beginTimeAsString;
	}

	/**
	 * @return the clientLang
	 */
	public String getClientLang() {
		return clientLang;
	}

	/**
	 * @param clientLang
	 *            the clientLang to set
	 */
	public void setClientLang(String clientLang) {
		this.clientLang = clientLang;
	}

	/**
	 * @return The port used by the user's client
	 */
	public Integer getClientPort() {
		return clientPort;
	}

	/**
	 * @param clientPort
	 */
	public void setClientPort(Integer clientPort) {
		this.clientPort = clientPort;
	}

	/**
	 * @return the clientVersion
	 */
	public String getClientVersion() {
		return clientVersion;
	}

	/**
	 * @param clientVersion
	 *            the clientVersion to set
	 */
	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	/**
	 * @return the connectId
	 */
	public Long getConnectId() {
		return connectId;
	}

	/**
	 * @param connectId
	 *            the connectId to set
	 */
	public void setConnectId(Long connectId) {
		this.connectId = connectId;
	}

	/**
	 * @return the eventSeqId
	 */
	public String getEventSeqId() {
		return eventSeqId;
	}

	/**
	 * @param eventSeqId
	 *            the eventSeqId to set
	 */
	public void setEventSeqId(String eventSeqId) {
		this.eventSeqId = eventSeqId;
	}

	/**
	 * @return The IPV4 address of the user on-line
	 */
	public Long getFramedIp() {
		return framedIp;
	}

	/**
	 * @param framedIp
	 *            The IPV4 address of the user on-line
	 */
	public void setFramedIp(Long framedIp) {
		this.framedIp = framedIp;
	}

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

	public String getFramedIpStr() {
		// Zero is treated the same as null and shown as an empty string. Any value stored through
		// setFramedIpStr is overwritten on every call.
		framedIpStr = (framedIp != null && framedIp != 0L) ? IpMacUtils
				.convertLongToIpV4(framedIp) : "";
		return framedIpStr;
	}

	public void setFramedIpStr(String framedIpStr) {
		this.framedIpStr = framedIpStr;
	}

	public String getNasIpStr() {
		// The value stored by setNasIpStr is never read; the text is always derived from nasIPv6
		// or nasIp.
		return getNasIPv4v6();
	}

	public void setNasIpStr(String nasIpStr) {
		this.nasIpStr = nasIpStr;
	}

	public void setNatIpStr(String natIpStr) {
		this.natIpStr = natIpStr;
	}

	public String getIfDeviceIndependentStr() {
		// The label is looked up on every call from the raw value. A null flag produces a key
		// ending in "null".
		ifDeviceIndependentStr = sm.getString("online.deviceIndependent."
				+ ifDeviceIndependent);
		return ifDeviceIndependentStr;
	}

	public void setIfDeviceIndependentStr(String ifDeviceIndependentStr) {
		this.ifDeviceIndependentStr = ifDeviceIndependentStr;
	}

	public String getSafeStateStr() {
		// Null state yields an empty string. Otherwise the key is the state number, for example
		// online.safeState.5 for SAFESTATE_INSULATE.
		safeStateStr = safeState == null ? "" : sm
				.getString("online.safeState." + safeState);
		return safeStateStr;
	}

	public void setSafeStateStr(String safeStateStr) {
		this.safeStateStr = safeStateStr;
	}

	public String getClientLangStr() {
		// A blank language returns null rather than an empty string. A code other than CH or EN,
		// in any case, returns whatever clientLangStr already held.
		if (StringUtils.isNotBlank(clientLang)) {
			if (clientLang.equalsIgnoreCase("CH")) {
				clientLangStr = sm.getString("online.client.lang.CH");
			} else if (clientLang.equalsIgnoreCase("EN")) {
				clientLangStr = sm.getString("online.client.lang.EN");
			}
			return clientLangStr;
		}
		return null;
	}

	public void setClientLangStr(String clientLangStr) {
		this.clientLangStr = clientLangStr;
	}

	public String getClientAclStr() {
		// The text comes from clientAclName, not from the clientAcl id, and null becomes an empty
		// string.
		clientAclStr = clientAclName == null ? "" : clientAclName;
		return clientAclStr;
	}

	public void setClientAclStr(String clientAclStr) {
		this.clientAclStr = clientAclStr;
	}

	public String getFluxStatusStr() {
		// Null status yields an empty string; any other value is appended to the resource key as
		// is.
		fluxStatusStr = fluxStatus == null ? "" : sm
				.getString("online.flux.status." + fluxStatus);
		return fluxStatusStr;
	}

	public void setFluxStatusStr(String fluxStatusStr) {
		this.fluxStatusStr = fluxStatusStr;
	}

	public String getProxyTypeStr() {
		if (proxyType == null) {
			proxyTypeStr = "";
		} else if (proxyType > 0 && proxyType < 5) {
			proxyTypeStr = sm.getString("acct.online.maincolumn.proxyType"
					+ proxyType);
		}
		return proxyTypeStr;
	}

	public void setProxyTypeStr(String proxyTypeStr) {
		this.proxyTypeStr = proxyTypeStr;
	}

	public String getProxyIpSrcStr() {
		// Zero means no source proxy and yields an empty string.
		proxyIpSrcStr = (proxyIpSrc != null && proxyIpSrc != 0L) ? IpMacUtils
				.convertLongToIpV4(proxyIpSrc) : "";
		return proxyIpSrcStr;
	}

	public void setProxyIpSrcStr(String proxyIpSrcStr) {
		this.proxyIpSrcStr = proxyIpSrcStr;
	}

	public String getProxyIpDesStr() {
		// Zero means no destination proxy and yields an empty string.
		proxyIpDesStr = (proxyIpDes != null && proxyIpDes != 0L) ? IpMacUtils
				.convertLongToIpV4(proxyIpDes) : "";
		return proxyIpDesStr;
	}

	public void setProxyIpDesStr(String proxyIpDesStr) {
		this.proxyIpDesStr = proxyIpDesStr;
	}

	public String getProtocolTypeStr() {
		// Null yields an empty string; 0 and 1 map to the non-standard and standard keys.
		protocolTypeStr = protocolType == null ? "" : sm
				.getString("accessDevice.protocolType." + protocolType);
		return protocolTypeStr;
	}

	public void setProtocolTypeStr(String protocolTypeStr) {
		this.protocolTypeStr = protocolTypeStr;
	}

	/**
	 * @return the ifDeviceIndependent
	 */
	public Integer getIfDeviceIndependent() {
		return ifDeviceIndependent;
	}

	/**
	 * @param ifDeviceIndependent
	 *            the ifDeviceIndependent to set
	 */
	public void setIfDeviceIndependent(Integer ifDeviceIndependent) {
		this.ifDeviceIndependent = ifDeviceIndependent;
	}

	/**
	 * @return the inGigaWords
	 */
	public Long getInGigaWords() {
		return inGigaWords;
	}

	/**
	 * @param inGigaWords
	 *            the inGigaWords to set
	 */
	public void setInGigaWords(Long inGigaWords) {
		this.inGigaWords = inGigaWords;
	}

	/**
	 * @return the inOctets
	 */
	public Long getInOctets() {
		return inOctets;
	}

	/**
	 * @param inOctets
	 *            the inOctets to set
	 */
	public void setInOctets(Long inOctets) {
		this.inOctets = inOctets;
	}

	/**
	 * @return the macAddress
	 */
	public String getMacAddress() {
		return macAddress;
	}

	/**
	 * @param macAddress
	 *            the macAddress to set
	 */
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * @return the nasIp
	 */
	public Long getNasIp() {
		return nasIp;
	}

	/**
	 * @param nasIp
	 *            the nasIp to set
	 */
	public void setNasIp(Long nasIp) {
		this.nasIp = nasIp;
	}

	/**
	 * @return the backupNasIp
	 */
	public Long getBackupNasIp() {
		return backupNasIp;
	}

	/**
	 * @param backupNasIp
	 *            the backupNasIp to set
	 */
	public void setBackupNasIp(Long backupNasIp) {
		this.backupNasIp = backupNasIp;
	}

	/**
	 * @return the natIp
	 */
	public Long getNatIp() {
		return natIp;
	}

	/**
	 * @param natIp
	 *            the natIp to set
	 */
	public void setNatIp(Long natIp) {
		this.natIp = natIp;
	}

	/**
	 * @return the nasSlot
	 */
	public Integer getNasSlot() {
		return nasSlot;
	}

	/**
	 * @param nasSlot
	 *            the nasSlot to set
	 */
	public void setNasSlot(Integer nasSlot) {
		this.nasSlot = nasSlot;
	}

	/**
	 * @return the nasStartTime
	 */
	public Long getNasStartTime() {
		return nasStartTime;
	}

	/**
	 * @param nasStartTime
	 *            the nasStartTime to set
	 */
	public void setNasStartTime(Long nasStartTime) {
		this.nasStartTime = nasStartTime;
	}

	/**
	 * @return the outGigaWords
	 */
	public Long getOutGigaWords() {
		return outGigaWords;
	}

	/**
	 * @param outGigaWords
	 *            the outGigaWords to set
	 */
	public void setOutGigaWords(Long outGigaWords) {
		this.outGigaWords = outGigaWords;
	}

	/**
	 * @return the outOctets
	 */
	public Long getOutOctets() {
		return outOctets;
	}

	/**
	 * @param outOctets
	 *            the outOctets to set
	 */
	public void setOutOctets(Long outOctets) {
		this.outOctets = outOctets;
	}

	/**
	 * @return the promptInfo
	 */
	public String getPromptInfo() {
		return promptInfo;
	}

	/**
	 * @param promptInfo
	 *            the promptInfo to set
	 */
	public void setPromptInfo(String promptInfo) {
		this.promptInfo = promptInfo;
	}

	/**
	 * 获取安全状态
	 * 
	 * @return
	 */
	public Integer getSafeState() {
		return safeState;
	}

	/**
	 * @param safeState
	 *            the safeState to set
	 */
	public void setSafeState(Integer safeState) {
		this.safeState = safeState;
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
	 * @return the sessionTime
	 */
	public Long getSessionTime() {
		return sessionTime;
	}
	
	public String getSessionTimeStr(){
		// A null session time yields an empty string instead of being passed to the formatter.
		if(sessionTime == null){
			return "";
		}
		return FuncUtil.parseTime(sessionTime);
	}

	/**
	 * @param sessionTime
	 *            the sessionTime to set
	 */
	public void setSessionTime(Long sessionTime) {
		this.sessionTime = sessionTime;
	}

	/**
	 * @return the timestamp
	 */
	public Date getTimestamp() {
		return CommonUtils.cloneDate(timestamp);
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = CommonUtils.cloneDate(timestamp);
	}

	/**
	 * @return the updateTime
	 */
	public Date getUpdateTime() {
		return CommonUtils.cloneDate(updateTime);
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = CommonUtils.cloneDate(updateTime);
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		// This is a static accessor, so it needs no instance.
		return serialVersionUID;
	}

	public String getFullName() {
		return this.fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Long getServTempId() {
		return servTempId;
	}

	public void setServTempId(Long servTempId) {
		this.servTempId = servTempId;
	}

	public String getServiceTemplateName() {
		return serviceTemplateName;
	}

	public void setServiceTemplateName(String serviceTemplateName) {
		this.serviceTemplateName = serviceTemplateName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
	 * @return the updateTimeAsString
	 */
	public String getUpdateTimeAsString() {
		if (null != updateTime) {
			// With a null updateTime, the previously stored text is returned rather than being
			// cleared.
			updateTimeAsString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(updateTime);
		}
		return updateTimeAsString;
	}

	/**
	 * @return the inBlackList
	 */
	public boolean isInBlackList() {
		return inBlackList;
	}

	/**
	 * @param inBlackList
	 *            the inBlackList to set
	 */
	public void setInBlackList(boolean inBlackList) {
		this.inBlackList = inBlackList;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public Integer getNasPort() {
		return nasPort;
	}

	public void setNasPort(Integer nasPort) {
		this.nasPort = nasPort;
	}

	public Integer getNasSubSlot() {
		return nasSubSlot;
	}

	public void setNasSubSlot(Integer nasSubSlot) {
		this.nasSubSlot = nasSubSlot;
	}

	public Integer getVlan() {
		return vlan;
	}

	public void setVlan(Integer vlan) {
		this.vlan = vlan;
	}

	public String getInOctetsTotal() {
		// A null protocolType is not treated as non-standard, so the total is computed for it.
		// Non-standard protocol sessions always show an empty
		// total.
		if (protocolType != null && protocolType == PROTOCOL_TYPE_NONSTANDARD) {
			inOctetsTotal = "";
		} else {
			if (inOctets == null) {
				inOctetsTotal = "";
			} else if (inGigaWords == null || inGigaWords == 0L) {
				inOctetsTotal = inOctets.toString();
			} else {
				inOctetsTotal = "";
				// The high word counts whole 2^32-octet wraps. Example: inGigaWords 1 and inOctets
				// 5 give (1 << 32) + 5 = 4294967301.
				inOctetsTotal = inOctetsTotal
						+ ((inGigaWords << 32) + inOctets);
			}
		}
		return inOctetsTotal;
	}

	public String getOutOctetsTotal() {
		// As with the input total, a null protocolType still yields the computed total.
		if (protocolType != null && protocolType == PROTOCOL_TYPE_NONSTANDARD) {
			outOctetsTotal = "";
		} else {
			if (outOctets == null) {
				outOctetsTotal = "";
			} else if (outGigaWords == null || outGigaWords == 0L) {
				outOctetsTotal = outOctets.toString();
			} else {
				outOctetsTotal = "";
				// Same composition as the input side: outGigaWords 2 and outOctets 10 give
				// 8589934602.
				outOctetsTotal = outOctetsTotal
						+ ((outGigaWords << 32) + outOctets);
			}
		}
		return outOctetsTotal;
	}

	public String getTimestampAsString() {
		if (null != timestamp) {
			// With a null timestamp, the previously stored text is returned rather than being
			// cleared.
			timestampAsString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(timestamp);
		}

		return timestampAsString;
	}

	public void setTimestampAsString(String timestampAsString) {
		this.timestampAsString = timestampAsString;
	}

	public String getNasStartTimeAsString() {
		nasStartTimeAsString = "";
		// Null, zero and negative start times all yield an empty string, never a formatted epoch.
		if (null != nasStartTime && nasStartTime > 0L) {
			// add timezone tansform
		    Calendar calendar = Calendar.getInstance();
            TimeZone timeZone = TimeZone.getDefault();
            long offset = timeZone.getRawOffset();
            // nasStartTime is counted in seconds, hence the factor of 1000. The default zone's raw
            // offset is subtracted before formatting in that same zone, so the printed text is the
            // UTC wall-clock reading of the value. Example: 3600 in a UTC+8 zone gives 3,600,000 −
            // 28,800,000 = −25,200,000 ms, which prints as 1970-01-01 01:00:00. getRawOffset
            // ignores daylight saving, so during DST the text is shifted by the DST amount.
            calendar.setTimeInMillis(nasStartTime*1000-offset);
            Date nastime = calendar.getTime();
            // add timezone tansform end
			nasStartTimeAsString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.format(nastime);
		}

		return nasStartTimeAsString;
	}

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public String getUserGroup() {
		return userGroup;
	}

	public void setUserGroup(String userGroup) {
		this.userGroup = userGroup;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Integer getVlan2() {
		return vlan2;
	}

	public void setVlan2(Integer vlan2) {
		this.vlan2 = vlan2;
	}

	public String getComputerName() {
		return computerName;
	}

	public void setComputerName(String computerName) {
		this.computerName = computerName;
	}

	public String getWlanSsid() {
		return wlanSsid;
	}

	public void setWlanSsid(String wlanSsid) {
		this.wlanSsid = wlanSsid;
	}

	public Integer getFluxStatus() {
		return fluxStatus;
	}

	public void setFluxStatus(Integer fluxStatus) {
		this.fluxStatus = fluxStatus;
	}

	/**
	 * 终端登录类型
	 * 
	 * @return
	 */
	public Integer getProxyType() {
		return proxyType;
	}

	public void setProxyType(Integer proxyType) {
		this.proxyType = proxyType;
	}

	public Long getProxyIpSrc() {
		return proxyIpSrc;
	}

	public void setProxyIpSrc(Long proxyIpSrc) {
		this.proxyIpSrc = proxyIpSrc;
	}

	public Long getProxyIpDes() {
		return proxyIpDes;
	}

	public void setProxyIpDes(Long proxyIpDes) {
		this.proxyIpDes = proxyIpDes;
	}

	public String getProxyUser() {
		return proxyUser;
	}

	public void setProxyUser(String proxyUser) {
		this.proxyUser = proxyUser;
	}

	public String getBoundDomainName() {
		return boundDomainName;
	}

	public void setBoundDomainName(String boundDomainName) {
		this.boundDomainName = boundDomainName;
	}

	public Integer getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(Integer protocolType) {
		this.protocolType = protocolType;
	}

	/**
	 * @return the osType
	 */
	public String getOsType() {
		return osType;
	}

	/**
	 * @param osType
	 *            the osType to set
	 */
	public void setOsType(String osType) {
		this.osType = osType;
	}

	/**
	 * @return the framedIPv6
	 */
	public String getFramedIPv6() {
		return framedIPv6;
	}

	/**
	 * @param framedIPv6
	 *            the framedIPv6 to set
	 */
	public void setFramedIPv6(String framedIPv6) {
		this.framedIPv6 = framedIPv6;
	}

	/**
	 * The value stored by setNatIpStr is never read. Unlike the framed and proxy IPs, a zero natIp
	 * is not treated as absent and is still converted.
	 */
	public String getNatIpStr() {
		String result = "";
		if (natIp == null) {
			result = "";
		} else {
			result = IpMacUtils.convertLongToIpV4(natIp);
		}

		return result;
	}

	/**
	 * Return true if nat ip is not null,also nat ip is not equals to nas ip.
	 * 
	 * @return
	 */
	public boolean isSupportNat() {
		// equals compares the Long values. A non-null natIp with a null nasIp counts as NAT.
		if ((null != natIp) && (!natIp.equals(nasIp))) {
			return true;
		}
		return false;
	}

	/**
	 * @return the svcGrpId
	 */
	public Long getSvcGrpId() {
		return svcGrpId;
	}

	/**
	 * @param svcGrpId
	 *            the svcGrpId to set
	 */
	public void setSvcGrpId(Long svcGrpId) {
		this.svcGrpId = svcGrpId;
	}

	public Long getClientAcl() {
		return clientAcl;
	}

	public void setClientAcl(Long clientAcl) {
		this.clientAcl = clientAcl;
	}

	public String getClientAclName() {
		return clientAclName;
	}

	public void setClientAclName(String clientAclName) {
		this.clientAclName = clientAclName;
	}

	public String getProxyTypeDes() {
		return proxyTypeDes;
	}

	public void setProxyTypeDes(String proxyTypeDes) {
		this.proxyTypeDes = proxyTypeDes;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion() {
		return osVersion;
	}

	/**
	 * @param osVersion
	 *            the osVersion to set
	 */
	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	/**
	 * @return the OsKernelVersion
	 */
	public String getOsKernelVersion() {
		return osKernelVersion;
	}

	/**
	 * @param osKernelVersion
	 *            the OsKernelVersion to set
	 */
	public void setOsKernelVersion(String osKernelVersion) {
		this.osKernelVersion = osKernelVersion;
	}

	/**
	 * @return the deployVlan
	 */
	public String getDeployVlan() {
		return deployVlan;
	}

	/**
	 * @param deployVlan
	 *            the deployVlan to set
	 */
	public void setDeployVlan(String deployVlan) {
		this.deployVlan = deployVlan;
	}

	public Date getCustomerizedTime() {
		return CommonUtils.cloneDate(customerizedTime);
	}

	public void setCustomerizedTime(Date customerizedTime) {
		this.customerizedTime = CommonUtils.cloneDate(customerizedTime);
	}

	public String getCustomerizedTimeAsString() {
		if (null != customerizedTime) {
			// With a null customerizedTime, the previously stored text is returned rather than
			// being cleared.
			customerizedTimeAsString = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss").format(customerizedTime);
		}

		return customerizedTimeAsString;
	}

	public void setCustomerizedTimeAsString(String customerizedTimeAsString) {
		this.customerizedTimeAsString = customerizedTimeAsString;
	}

	/**
	 * EAD support IPv6
	 * 
	 * @return the nasIPv6
	 */
	public String getNasIPv6() {
		return nasIPv6;
	}

	/**
	 * @param nasIPv6
	 *            the nasIPv6 to set
	 */
	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}

	/**
	 * EAD support IPv6
	 * 
	 * @return the proxyIPv6Src
	 */
	public String getProxyIPv6Src() {
		return proxyIPv6Src;
	}

	/**
	 * EAD support IPv6
	 * 
	 * @param proxyIPv6Src
	 *            the proxyIPv6Src to set
	 */
	public void setProxyIPv6Src(String proxyIPv6Src) {
		this.proxyIPv6Src = proxyIPv6Src;
	}

	/**
	 * EAD support IPv6
	 * 
	 * @return the proxyIPv6Des
	 */
	public String getProxyIPv6Des() {
		return proxyIPv6Des;
	}

	/**
	 * EAD support IPv6
	 * 
	 * @param proxyIPv6Des
	 *            the proxyIPv6Des to set
	 */
	public void setProxyIPv6Des(String proxyIPv6Des) {
		this.proxyIPv6Des = proxyIPv6Des;
	}

	/**
	 * NAS设备IPV6地址,解析成字符串
	 */
	public String getNasIPv4v6() {
		// A non-blank IPv6 address takes precedence over the IPv4 long. When neither is present
		// the result is null, not an empty string.
		if (StringUtils.isNotBlank(nasIPv6)) {
			return nasIPv6;
		}

		if (null != nasIp) {
			return FuncUtil.convertLongValueToStringIP(nasIp);
		}

		return null;
	}

	/**
	 * EAD代理IPV6地址,解析成字符串
	 */
	public String getProxyIPv4v6Src() {
		// Same precedence as the NAS address: IPv6 text first, then the IPv4 long, else null.
		if (StringUtils.isNotBlank(proxyIPv6Src)) {
			return proxyIPv6Src;
		}

		if (null != proxyIpSrc) {
			return FuncUtil.convertLongValueToStringIP(proxyIpSrc);
		}

		return null;
	}

	/**
	 * EAD目的IPV6地址,解析成字符串
	 */
	public String getProxyIPv4v6Des() {
		// Same precedence as the NAS address: IPv6 text first, then the IPv4 long, else null.
		if (StringUtils.isNotBlank(proxyIPv6Des)) {
			return proxyIPv6Des;
		}

		if (null != proxyIpDes) {
			return FuncUtil.convertLongValueToStringIP(proxyIpDes);
		}
		return null;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	/**
	 * @return the apLabel.
	 */
	public String getApLabel() {
		return apLabel;
	}

	/**
	 * @param apLabel
	 *            the apLabel to set.
	 */
	public void setApLabel(String apLabel) {
		this.apLabel = apLabel;
	}

	/**
	 * @return the imsiCode
	 */
	public String getImsiCode() {
		return imsiCode;
	}

	/**
	 * @param imsiCode the imsiCode to set
	 */
	public void setImsiCode(String imsiCode) {
		this.imsiCode = imsiCode;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalVendor() {
		return terminalVendor;
	}

	public void setTerminalVendor(String terminalVendor) {
		this.terminalVendor = terminalVendor;
	}

	public String getTerminalOs() {
		return terminalOs;
	}

	public void setTerminalOs(String terminalOs) {
		this.terminalOs = terminalOs;
	}

	/**
	 * PC版：认证服务器的注册网页
	 */
	public String getRegisterPage() {
		return registerPage;
	}

	/**
	 * PC版：认证服务器的注册网页
	 * @param registerPage the registerPage to set
	 */
	public void setRegisterPage(String registerPage) {
		this.registerPage = registerPage;
	}

	public String getSafestrategyName() {
		return safestrategyName;
	}

	public void setSafestrategyName(String safestrategyName) {
		this.safestrategyName = safestrategyName;
	}

	public String getAccessRuleName() {
		return accessRuleName;
	}

	public void setAccessRuleName(String accessRuleName) {
		this.accessRuleName = accessRuleName;
	}

	/**
	 * 安全策略名称
	 * @return attrDeployStrategyName
	 */
	public String getAttrDeployStrategyName() {
		return attrDeployStrategyName;
	}

	/**
	 * 安全策略名称
	 * @param attrDeployStrategyName
	 */
	public void setAttrDeployStrategyName(String attrDeployStrategyName) {
		this.attrDeployStrategyName = attrDeployStrategyName;
	}

	public Long getAccessRuleId() {
		return this.accessRuleId;
	}

	public void setAccessRuleId(Long accessRuleId) {
		this.accessRuleId = accessRuleId;
	}

	public Long getSafeStrategyId() {
		return this.safeStrategyId;
	}

	public void setSafeStrategyId(Long safeStrategyId) {
		this.safeStrategyId = safeStrategyId;
	}

	public Long getAttrPolicyId() {
		return this.attrPolicyId;
	}

	public void setAttrPolicyId(Long attrPolicyId) {
		this.attrPolicyId = attrPolicyId;
	}

	/**
	 * 内外网用户部署策略名称
	 * @return inOuterPolicyName
	 */
	public String getInOuterPolicyName() {
		return inOuterPolicyName;
	}

	/**
	 * 内外网用户部署策略名称
	 * @param inOuterPolicyName
	 */
	public void setInOuterPolicyName(String inOuterPolicyName) {
		this.inOuterPolicyName = inOuterPolicyName;
	}

    public Long getInOuterPolicyId() {
        return inOuterPolicyId;
    }

    public void setInOuterPolicyId(Long inOuterPolicyId) {
        this.inOuterPolicyId = inOuterPolicyId;
    }


    public String getOperExtClickUrl() {
        // The menu call embeds the row id as uuid; a null id appears as the text "null".
        operExtClickUrl = "imc_openMenuPageTip(this,'/imc/acm/online/operate_menu.xhtml?uuid="
                + this.getId() + "',250,300);";
        return operExtClickUrl;
    }
    
    @Override
    public boolean linkDisabled(String columnName) {
        // Order matters here. A clientAcl cell with no ACL name is always disabled, before
        // clientAclLink is consulted; only after that do clientAcl and serviceTemplateName follow
        // the clientAclLink flag.
        if ("clientAcl".equals(columnName) && StringUtils.isBlank(clientAclName)) {
            return true;
        } else if("safeStateStr".equals(columnName)){
        	// The safe-state cell follows the linkDisabled flag alone.
        	return this.isLinkDisabled();
        } else if("clientAcl".equals(columnName) || "serviceTemplateName".equals(columnName) ){
        	return this.isClientAclLink();
        }
        
        return false;
    }

    
    /**
     * True to set safeStateStr is clicked
     * @param linkDisabled
     */
	public void setLinkDisabled(boolean linkDisabled) {
		this.linkDisabled = linkDisabled;
	}

	/**
	 * True if safeStateStr is clicked
	 * @return
	 */
	public boolean isLinkDisabled() {
		return linkDisabled;
	}

	/**
	 * Return true if clientACL and the name of the service template are linked
	 * @return
	 */
	public boolean isClientAclLink() {
		return clientAclLink;
	}

	/**
	 * True to set clientACL and the name of the service template linked
	 * @param clientAclLink
	 */
	public void setClientAclLink(boolean clientAclLink) {
		this.clientAclLink = clientAclLink;
	}

	/**
	 * 接入位置ID
	 * 
	 * @return mobileOfficeId
	 */
	public Long getMobileOfficeId() {
		return mobileOfficeId;
	}

	/**
	 * 接入位置ID
	 * 
	 * @param mobileOfficeId
	 */
	public void setMobileOfficeId(Long mobileOfficeId) {
		this.mobileOfficeId = mobileOfficeId;
	}

	/**
	 * 接入位置名称
	 * 
	 * @return mobileOfficeName
	 */
	public String getMobileOfficeName() {
		return mobileOfficeName;
	}

	/**
	 * 接入位置名称
	 * 
	 * @param mobileOfficeName
	 */
	public void setMobileOfficeName(String mobileOfficeName) {
		this.mobileOfficeName = mobileOfficeName;
	}

    /**
     * @param clientMsgPort
     * the clientMsgPort to set
     */
    public void setClientMsgPort(Integer clientMsgPort) {
        this.clientMsgPort = clientMsgPort;
    }

    /**
     * @return the clientMsgPort
     */
    public Integer getClientMsgPort() {
        return clientMsgPort;
    }

	/**
	 * 设置NasID
	 * @param nasId
	 */
	public void setNasId(String nasId){
		this.nasId = nasId;
	}

	/**
	 * 获取NasId
	 * 
	 * @return
	 */
	public String getNasId() {
		return this.nasId;
	}

	/**
	 * @return the proxyIp
	 */
	public String getProxyIp() {
		return proxyIp;
	}

	/**
	 * @param proxyIp the proxyIp to set
	 */
	public void setProxyIp(String proxyIp) {
		this.proxyIp = proxyIp;
	}	
}
