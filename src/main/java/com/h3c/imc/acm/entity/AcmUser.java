package com.h3c.imc.acm.entity;

import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.entity.UserBalance;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.OrderBy;

/**
 * User entity.
 */
@AccessType("field")
@Entity
@Table(name = "TBL_ACM_USER")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_USER")
public class AcmUser extends ComPageEntity implements Serializable {

	public static final int USER_STATUS_NORMAL = 1;
	public static final int USER_STATUS_CANCEL = 2;
	public static final int USER_STATUS_INACTIVIE = 3;
	public static final int USER_STATUS_SUSPENDED = 4;
	public static final int USER_STATUS_LDAP_DEFINE = 5;
	public static final int MUTE_TERMINAL_USER_STATUS_CANCEL = 6;
	public static final int USER_STATUS_PRE_CANCEL = 7; // 预销户状态
	public static final int USER_STATUS_PRE_ADD = 8; // 预开户状态
	public static final int USER_STATUS_THIRD_PARTY_DEFINE = 9; // 第三方认证用户
	/**
	 * These two are boxed Integer constants. Compare them with equals, because == on Integer
	 * compares references.
	 */
	public static final Integer PLAT_USER_STATUS_PRECREATE = 2; // 平台用户预开户状态
	public static final Integer PLAT_USER_STATUS_NORMAL = 0;    // 平台用户状态正常
	public static final String ANONYMOUS_STR = "anonymous";
	public static final String COMPUTER_STR = "computer"; // 计算机特定用户名
	public static final String DEFAULT_BYOD_STR = "byodanonymous"; // 自助注册专用匿名账号
	
	// Fee type
	public static final int FEETYPE_FREE = 0;
	/**
	 * FEETYPE_PRE (2) is the initial value of feeType.
	 */
	public static final int FEETYPE_PRE = 2;
	public static final int FEETYPE_AFTER = 3;

	// User type
	public static final int USERTYPE_ALL = 0;
	/**
	 * USERTYPE_ACCOUNT (1) is the initial value of userType.
	 */
	public static final int USERTYPE_ACCOUNT = 1;
	public static final int USERTYPE_CARD = 2;
	public static final int USERTYPE_GUEST = 4;
	public static final int THIRDPARTY_USER = 1; // 第三方认证用户
	public static final int NOT_THIRDPARTY_USER = 2; // 非第三方认证用户

	// Withdrawal type
	public static final int WITHDRAWTYPE_NONE = 0;
	public static final int WITHDRAWTYPE_ACTUAL = 1;
	public static final int WITHDRAWTYPE_FULL = 2;

	// Cancel type
	public static final int CANCELTYPE_MANDATORY = 1;
	public static final int CANCELTYPE_NORMAL = 2;
	public static final int CANCELTYPE_WITHDRAWAL = 3;

	// Expired Type
	public static final int SUSPEND_BY_DATE = 0;
	public static final int SUSPEND_BY_NUMBER = 1;
	
	public static String NO_CYCLE_SERVICE_COUNT = "0"; // 无周期性业务
	public static String ONE_CYCLE_SERVICE_COUNT = "1"; // 有一个周期性业务
	public static String MORE_CYCLE_SERVICE_COUNT = "2"; // 周期性业务大于1
	
	/**
	 * 用户类型
	 */
	public final static Integer MANAGE_TYPE_ACCOUNT = 0; // 一般账号
	/**
	 * These are the stored values of ifManageGuest. The guest invalid-date limit methods act only
	 * on MANAGE_TYPE_GUEST_MANAGER (1).
	 */
	public final static Integer MANAGE_TYPE_GUEST_MANAGER = 1; // 来宾管理员
	public final static Integer MANAGE_TYPE_GUEST_SUPER_MANAGER = 2; // 来宾超级管理员
	/**
	 * 默认来宾超级管理员，0为不是，1为被设置为默认管理员
	 */
	public static final Integer DEFAULT_GUEST_ADMIN_YES = 1;
	public static final Integer DEFAULT_GUEST_ADMIN_NO = 0;
	/**
	 * 是否同步用户，1为切换认证服务器时被同步的用户，0为切换认证服务器后新增的用户
	 */
	public static final int IS_SYNC = 1;
	public static final int IS_NOT_SYNC = 0;

	// 用户查询结果
	public static final int USER_SUCC = 1;
	/**
	 * The failure codes are negative; USER_SUCC is the only positive result.
	 */
	public static final int USER_NOTEXISTS = -1;
	public static final int USER_NOTGUESTADMIN = -2;
	public static final int USER_UNKNOW = -3;
	
	/**
	 * One bundle lookup is shared by all display-string getters in this class.
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
	
	/**
	 * Must stay unchanged for serialized instances of this class to be read back.
	 */
	private static final long serialVersionUID = 3969495354364120608L;

 

	/**
	 * 用户Id
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	@Column(name = "USER_ID")
	private Long userId;

	/**
	 * 平台用户Id
	 */
	@Column(name = "PLAT_USER_ID")
	private Long platUserId;

	/**
	 * 用户名称
	 */
	@Column(name = "USER_NAME")
	private String userName;

	/**
	 * 用户密码,密码长度与字段约束
	 */
	@Column(name = "USER_PASSWORD")
	private String userPassword;

	/**
	 * 用户密码确认
	 */
	@Transient
	private String passwordConfirm;

	/**
	 * 真实姓名
	 */
	@Column(name = "FULL_NAME")
	private String fullName;

	/**
	 * 用户组Id
	 */
	@Column(name = "USER_GROUP_ID")
	private Long userGroupId;

	/**
	 * 用户状态
	 */
	@Column(name = "STATUS")
	private Integer status;

	/**
	 * 用户创建时间
	 */
	@Column(name = "USER_CREATE_TIME")
	private Date userCreateTime;

	/**
	 * 用户注销时间
	 */
	@Column(name = "USER_CANCLE_TIME")
	private Date userCancleTime;

	/**
	 * 用户锁定时间
	 */
	@Column(name = "AUTH_LOCK")
	private Date authLock;

	/**
	 * 用户生效时间
	 */
	@Column(name = "VALID_TIME")
	private Date validTime;

	
	/**
	 * 用户失效时间
	 */
	@Column(name = "INVALID_TIME")
	private Date invalidTime;

	/**
	 * 短信发送时间
	 */
	@Column(name = "SENDSMS_TIME")
	private Date sendSMSTime;
	
	/**
	 * 接入端口
	 */
	@Column(name = "NAS_PORT")
	private Integer nasPort;
	
	/**
	 * VLAN2
	 */
	@Column(name = "VLAN2")
	private Long vlan2;
	
	/**
	 * Computer name
	 */
	@Column(name = "COMPUTER_NAME")
	private String computerName;
	
	/**
	 * 域名
	 */
	@Column(name = "BOUND_DOMAIN_NAME")
	private String boundDomainName;
	
	/**
	 * LTE用户的IMSI
	 */
	@Column(name = "IMSI_CODE")
	private String imsiCode;
	
	/**
	 * 用户的设备序列号
	 */
	@Column(name = "DEVICE_SN")
	private String deviceSn;
	
	/**
	 * 用户并发数
	 */
	@Column(name = "ONLINE_LIMIT")
	private Integer onlineLimit = 1;

	/**
	 * 用户并发数描述
	 */
	@Transient
	private String onlineLimitDis = "";
	
	/**
	 * 快速认证MAC数
	 */
	@Column(name = "PORTAL_FAST_AUTH_MAC_LIMIT")
	private Integer fastAuthMacLimit = 1;

	/**
	 * 快速认证MAC数描述
	 */
	@Transient
	private String fastAuthMacLimitDis = "";
	
	/**
	 * 空闲超时(s)
	 */
	@Column(name = "IDLE_TIMEOUT")
	private Integer idleTimeout;

	/**
	 * Holds the raw form value. getIdleTimeoutStr does not read it.
	 */
	@Transient
	private String idleTimeoutStr;

	/**
	 * 用户信息提示
	 */
	@Column(name = "PROMPT_INFO")
	private String promptInfo;

	/**
	 * 最后一次上网时间
	 */
	@Column(name = "LAST_USING_TIME")
	private Date lastUsingTime;

	/**
	 * 用户是否可以自己修改密码
	 */
	@Column(name = "IF_SELF_MODIFY_PASSWORD")
	private Boolean ifSelfModifyPsd = true;

	/**
	 * 是否遵循用户所属用户组的密码策略
	 */
	@Column(name = "IF_PASSWORD_POLICY")
	private Boolean ifPsdPolicy = false;

	/**
	 * 下次登录时修改密码时间
	 */
	@Column(name = "NEXT_LOGIN_MODIFY_PASSWORD")
	private Date nextLoginModifyPsd;

	/**
	 * 历史密码
	 */
	@Column(name = "PASSWORD_HISTORY")
	private String psdHistory;

	@Column(name = "CUSTOM_TYPE")
	private String customType;

	/**
	 * 是否是新增用户或者是被覆盖用户
	 */
	@Column(name = "IF_SYNC")
	private Integer ifSync;

	
	// 上述字段在数据库中有对应的字段
	// ****************************************************************

	/**
	 * 是否已经安装了EAD Pc终端组件
	 */
	@Transient
	private Boolean ifEADInstall = false;

	@Transient
	private Long servTempId;

	@Transient
	private String userDomainName;

	@Transient
	private String serviceTemplateName;

	@Transient
	private String vlanID;
	
	
	/**
	 * 用户分配的多个接入VLAN方式
	 */
	@OneToMany(mappedBy = "acmUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@OrderBy(clause = "VLAN_ID")
	private Set<UserMultiVlan> multiVlanID = new LinkedHashSet<UserMultiVlan>(
			0);
	
	/**
	 * 用户接入的SSID
	 */
	@Transient
	private String wlanSsid;
	
	/**
	 * 用户分配的多个接入SSID
	 */
	@OneToMany(mappedBy = "acmUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@OrderBy(clause = "WLAN_SSID")
	private Set<AcmUserWlanSsid> wlanSsidSet = new LinkedHashSet<AcmUserWlanSsid>(0);
	
	/**
	 * 用户接入的设备IP
	 */
	@Transient
	private String nasIp; 		  
	
	/**
	 * 用户允许接入的设备IP
	 */
	@OneToMany(mappedBy = "acmUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@OrderBy(clause = "NAS_IP")
	private Set<AcmUserNasIp> nasIpSet = new LinkedHashSet<AcmUserNasIp>(0);

    /**
     * 用户接入的设备IPv6 
     */
	@Transient
    private String nasIpv6;                
    
    /**
     * 用户允许接入的设备IPv6地址
     */
	@OneToMany(mappedBy = "acmUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@OrderBy(clause = "NAS_IPV6")
	private Set<AcmUserNasIpv6> nasIpv6Set = new LinkedHashSet<AcmUserNasIpv6>(0);

	/**
	 * List of ip macs that this user containing.
	 */
	@OneToMany(mappedBy = "acmUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@OrderBy(clause = "FRAMED_IP,MAC_ADDRESS")
	private Set<UserIPMACInfo> ipMacInfos = new LinkedHashSet<UserIPMACInfo>(0);

	/**
	 * Services Instance.
	 */
	@OneToMany(mappedBy = "acmUser", cascade = { CascadeType.REMOVE }, fetch = FetchType.EAGER)
	private Set<AcmService> acmServices = new LinkedHashSet<AcmService>(0);

	/**
	 * User balances.
	 */
	@OneToMany(fetch = FetchType.EAGER)
	@JoinColumn(name = "USER_ID", insertable = false, updatable = false)
	private Set<UserBalance> userBalances = new LinkedHashSet<UserBalance>(0);

	/**
	 * List of service templates that this user have applied.
	 */
	@Transient
	private List<AcmServiceTemplate> servModel = new ArrayList<AcmServiceTemplate>();

	@Transient
	private List<AcmServiceTemplate> appliedSevModel = new ArrayList<AcmServiceTemplate>();

	@Transient
	private List<AcmServiceTemplate> servPreModel = new ArrayList<AcmServiceTemplate>();

	/**
	 * Portal MAC Bound
	 */
	@Transient
	private List<PortalMacBound> macBounds = new ArrayList<PortalMacBound>();

	/**
	 * ipV4, ipV6 and mac below hold the single values taken from this map.
	 */
	@Deprecated
	@Transient
	private Map<String, String> ipMacDisInfo = new LinkedHashMap<String, String>();

	/**
	 * ipMacDisInfo 获取的IPV4地址
	 */
	@Transient
	private String ipV4;

	/**
	 * ipMacDisInfo 获取的IPV6地址
	 */
	@Transient
	private String ipV6;

	/**
	 * ipMacDisInfo 获取的MAC地址
	 */
	@Transient
	private String mac;

	/**
	 * 此用户是否在黑名单中 添加进黑名单页面会使用
	 */
	@Transient
	private boolean blackState;

	@Transient
	private String blackDesc;

	/**
	 * UAM是否启用了Ldap，此字段提供给页面做图标显示
	 */
	@Transient
	private boolean ldapState;

	/**
	 * 是否被选中,主要用来组批量删除用户的时候使用
	 */
	@Transient
	private boolean selected = false;

	@Transient
	private Boolean ifNeedChangeNext = false;

	/**
	 * 是否为匿名用户
	 */
	@Transient
	private boolean anonymous;

	/**
	 * 预开户状态
	 */
	@Transient
	private boolean preCreate;

	/**
	 * 是否显示匿名用户
	 */
	@Transient
	private boolean showAnymou;
	
	
	/**
	 * 是否为哑终端
	 */
	@Transient
	private boolean computer;
	
	/**
	 * 是否显示哑终端
	 */
	@Transient
	private boolean showComputer;

	/**
	 * 是否为员工免认证自助注册账号
	 */
	@Transient
	private boolean byod;
	
	/**
	 * 是否显示员工免认证自注册账号
	 */
	@Transient
	private boolean showByod;
	
	// ***********本模块专用******************************************************************************

	/**
	 * 用户类型:
	 * 
	 * 1 -- account
	 * 
	 * 2 -- card
	 */
	@Column(name = "USER_TYPE")
	private Integer userType = USERTYPE_ACCOUNT;

	/**
	 * 计费方式: 0 -- 免费
	 * 
	 * 1 -- 组合计费
	 * 
	 * 2 -- 预付费
	 * 
	 * 3 -- 后付费
	 */
	@Column(name = "FEE_TYPE")
	private Integer feeType = FEETYPE_PRE; // 默认预付费

	/**
	 * 充值卡面值
	 */
	@Column(name = "CARD_PREPAY")
	private BigDecimal cardPrepay = BigDecimal.ZERO; // 默认0.0

	/**
	 * 是否可在自助页面自己交费
	 */
	@Column(name = "IF_SELF_PAY")
	private Boolean ifSelfPay = true;

	/**
	 * 开户充值金额数
	 */
	@Transient
	private String cardPrepayStr = "0";// 默认0.0

	/**
	 * 开户时选择的业务杂费类别
	 */
	@Transient
	private String incidentalFee = "0";// 默认0.0

	/**
	 * 开户时选择的业务杂费类别Id
	 */
	@Transient
	private Long incidentalType = 0L;// 默认0

	/**
	 * 用户组名
	 */
	@Transient
	private String userGroupName;
	
	/**
	 * 用户组名
	 */
	@Transient
	private String allUserGroupName;

	/**
	 * 暂停起始时间
	 */
	@Column(name = "PAUSE_START_TIME")
	private Date pauseStartDate;

	/**
	 * 暂停截止时间
	 */
	@Column(name = "PAUSE_END_TIME")
	private Date pauseEndDate;
	
	/**
	 * 0，1，2分别对应正常用户，来宾管理员，超级来宾管理员。
	 */
	@Column(name = "IF_MANAGE_GUEST")
	private Integer ifManageGuest = MANAGE_TYPE_ACCOUNT;
	
	/**
	 * 该字段标识了来宾管理员来宾账户有效期限最大值
	 */
	@Column(name = "GUEST_MGR_SET_INVD_LIMIT")
	private Integer guestMgrSetInvDateLimit;
	
	/**
	 * 该字段标识了来宾管理员来宾账户有效期限标识单位
	 * 1:day
	 * 2:hour
	 * 3:min
	 */
	@Column(name = "GUEST_MGR_SET_INVD_LIMIT_UNIT")
	private Integer guestMgrSetInvDateLimitUnit;
	
	/**
	 * 该字段可为空，当添加为来宾管理员时，不能为空，之后不能被修改
	 */
	@Column(name = "GUEST_MANAGER_ID")
	private Long guestManagerId;
	
	/**
	 * 该字段可为空，当添加为来宾管理员时，不能为空，之后不能被修改
	 */
	@Column(name = "GUEST_DEPARTMENT")
	private String guestDepartment;
	
	/**
	 * 该字段可为空，当添加为来宾管理员时，不能为空，之后不能被修改
	 */
	@Column(name = "GUEST_HOST")
	private String guestHost;
	
	/**
	 * Only DEFAULT_GUEST_ADMIN_YES (1) counts as the default guest admin in getIfDefGuestAdminStr;
	 * the field starts at DEFAULT_GUEST_ADMIN_NO.
	 */
	@Column(name = "IF_MANAGE_GUEST_DEFAULT")
	private Integer ifDefGuestAdmin = DEFAULT_GUEST_ADMIN_NO;
	
	@Transient
	private String ifDefGuestAdminStr;
	
	/**
	 * 是否启用自助注册短信通知，默认关闭
	 */
	@Column(name = "IF_SEND_SMS_NTF")
	private Boolean ifSendSMSAppNotify = false;
	
	/**
	 * 是否启用自助注册邮件通知，默认关闭
	 */
	@Column(name = "IF_SEND_EMAIL_NTF")
	private Boolean ifSendEmailAppNotify = false;

	/**
	 * Mute Terminal configuration id
	 */
	@Column(name = "MUTE_TERMINAL_CONFIG_ID")
	private Long muteTerminalConfigId;

	/**
	 * mobile phone
	 */
	@Column(name = "CELLPHONE")
	private String cellphone;
	
	/**
	 * Mute Terminal verification code
	 */
	@Column(name = "CELLPHONE_PASSWORD")
	private String cellphonePassword;
	
	@Transient
	private String cellphonePasswordConfirm;
	
	/**
	 * The initial value 0 equals WITHDRAWTYPE_NONE.
	 */
	@Transient
	private Integer withdrawalType = WITHDRAWTYPE_NONE;

	/**
	 * The initial value 1 equals CANCELTYPE_MANDATORY.
	 */
	@Transient
	private Integer cancelType = CANCELTYPE_MANDATORY;

	/**
	 * 销户/修改充值卡退款额度
	 */
	@Transient
	private BigDecimal returnMoney;

	/**
	 * 修改充值卡缴费额度
	 */
	@Transient
	private BigDecimal paymentMoney;

	@Transient
	private String cancelDate;
	
	@Transient
	private BigDecimal currentBalance;

	@Transient
	private boolean ifOwe;

	/**
	 * The reason of auto cancel
	 */
	@Transient
	private String autoCancelReason;
	
	@Transient
	private String guestManagerName;

	/**
	 * 注销用户时用户全部业务映射
	 */
	@Transient
	private Map<Long, AcmService> withdrawServiceMap = new HashMap<Long, AcmService>();

	/**
	 * 添加来宾用户失效时间
	 */
	@Transient
	private String guestInvalidTimeStr;

	/**
	 * 用户认证密码的过期时间
	 */
	@Column(name = "PASSWORD_END_TIME")
	private Date pEndTime;

	@Column(name = "WSM_CONFIG_ENABLE")
	private Integer ifWsmEnable = 0;
	
	@Transient
	private String guestHostName;
	
	/**
	 * 手机绑定时间
	 */
	@Column(name = "CELLPHONE_BIND_TIME")
	private Date cellphoneBindTime;

	public Date getCellphoneBindTime() {
		return cellphoneBindTime;
	}

	public void setCellphoneBindTime(Date cellphoneBindTime) {
		this.cellphoneBindTime = cellphoneBindTime;
	}
	/**
	 * 第三方认证配置Id，非空则为第三方认证用户
	 */
	@Column(name ="THIRD_PARTY_CONFIG_ID")
	private Long thirdPartyConfID;
	
	/**
	 * 摘要，用户描述信息
	 */
	@Column(name = "SUMMARY")
	private String summary;
	
	/**
	 * 地址
	 */
	@Transient
	private String address;
	
	@Transient
	private String managerUserGroupName;
	
	/**
	 * Default constructor for AcmUser
	 */
	public AcmUser() {

	}
	
	/**
	 * 构造函数AcmUser
	 * @param userId
	 * @param userName
	 * @param fullName
	 * @param userGroupId
	 * @param status
	 * @param userCreateTime
	 * @param invalidTime
	 * @param servTempId
	 * @param serviceTemplateName
	 */
	public AcmUser(Long userId, String userName, String fullName, Long userGroupId, Integer status,
			Date userCreateTime, Date invalidTime, Long servTempId, String serviceTemplateName) {

		// Only these fields and the two transient template fields are set. All other fields keep
		// their initial values, such as onlineLimit 1 and feeType 2.
		this.userId = userId;
		this.userName = userName;
		this.fullName = fullName;
		this.userGroupId = userGroupId;
		this.status = status;
		this.userCreateTime = CommonUtils.cloneDate(userCreateTime);
		this.invalidTime = CommonUtils.cloneDate(invalidTime);

		this.servTempId = servTempId;
		this.serviceTemplateName = serviceTemplateName;

	}

	/**
	 * 构造函数AcmUser
	 * @param userId
	 * @param platUserId
	 * @param userName
	 * @param userPassword
	 * @param fullName
	 * @param userGroupId
	 * @param status
	 * @param userCreateTime
	 * @param userCancleTime
	 * @param invalidTime
	 * @param pauseStartDate
	 * @param onlineLimit
	 * @param idleTimeout
	 * @param promptInfo
	 * @param feeType
	 * @param cardPrepay
	 * @param ifSelfPay
	 * @param userType
	 */
	public AcmUser(Long userId, Long platUserId, String userName, String userPassword, String fullName,
            Long userGroupId, Integer status, Date userCreateTime, Date userCancleTime, Date invalidTime,
            Date pauseStartDate, Integer onlineLimit, Integer idleTimeout, String promptInfo, Integer feeType,
            BigDecimal cardPrepay, boolean ifSelfPay, Integer userType) {
        // This constructor does not set fastAuthMacLimit, so it keeps its initial value 1.
        // onlineLimit, feeType, cardPrepay and userType take the passed values, even null, in
        // place of their defaults.
        super();

        this.userId = userId;
        this.platUserId = platUserId;
        this.userName = userName;
        this.userPassword = userPassword;
        this.fullName = fullName;
        this.userGroupId = userGroupId;
        this.status = status;

        this.userCreateTime = CommonUtils.cloneDate(userCreateTime);
        this.userCancleTime = CommonUtils.cloneDate(userCancleTime);
        this.invalidTime = CommonUtils.cloneDate(invalidTime);
        this.pauseStartDate = CommonUtils.cloneDate(pauseStartDate);

        this.onlineLimit = onlineLimit;
        this.idleTimeout = idleTimeout;
        this.promptInfo = promptInfo;

        this.feeType = feeType;
        this.cardPrepay = cardPrepay;
        this.ifSelfPay = ifSelfPay;

        this.userType = userType;
    }
	
	/**
	 * 构造函数AcmUser
	 * @param userId
	 * @param platUserId
	 * @param userName
	 * @param userPassword
	 * @param fullName
	 * @param userGroupId
	 * @param status
	 * @param userCreateTime
	 * @param userCancleTime
	 * @param invalidTime
	 * @param pauseStartDate
	 * @param onlineLimit
	 * @param fastAuthMacLimit
	 * @param idleTimeout
	 * @param promptInfo
	 * @param feeType
	 * @param cardPrepay
	 * @param ifSelfPay
	 * @param userType
	 * @param nasPort
	 * @param vlan2
	 * @param deviceSn
	 * @param cellphonePassword
	 * @param pEndTime
	 */
    public AcmUser(Long userId, Long platUserId, String userName, String userPassword, String fullName,
            Long userGroupId, Integer status, Date userCreateTime, Date userCancleTime, Date invalidTime,
            Date pauseStartDate, Integer onlineLimit, Integer fastAuthMacLimit, Integer idleTimeout, String promptInfo,
            Integer feeType, BigDecimal cardPrepay, boolean ifSelfPay, Integer userType, Integer nasPort, Long vlan2,
            String deviceSn, String cellphonePassword, Date pEndTime) {
        // Every argument replaces the field default, including nulls for onlineLimit,
        // fastAuthMacLimit, feeType and userType.
        super();

        this.userId = userId;
        this.platUserId = platUserId;
        this.userName = userName;
        this.userPassword = userPassword;
        this.fullName = fullName;
        this.userGroupId = userGroupId;
        this.status = status;

        this.userCreateTime = CommonUtils.cloneDate(userCreateTime);
        this.userCancleTime = CommonUtils.cloneDate(userCancleTime);
        this.invalidTime = CommonUtils.cloneDate(invalidTime);
        this.pauseStartDate = CommonUtils.cloneDate(pauseStartDate);

        this.onlineLimit = onlineLimit;
        this.fastAuthMacLimit = fastAuthMacLimit;
        this.idleTimeout = idleTimeout;
        this.promptInfo = promptInfo;

        this.feeType = feeType;
        this.cardPrepay = cardPrepay;
        this.ifSelfPay = ifSelfPay;

        this.userType = userType;
        
        this.nasPort = nasPort;
        this.vlan2 = vlan2;

        this.deviceSn = deviceSn;
        this.cellphonePassword = cellphonePassword;
        this.pEndTime = CommonUtils.cloneDate(pEndTime);
    }
    
    /**
     * 
     * @param userId
     * @param platUserId
     * @param userName
     * @param userPassword
     * @param fullName
     * @param userGroupId
     * @param status
     * @param userCreateTime
     * @param userCancleTime
     * @param invalidTime
     * @param pauseStartDate
     * @param onlineLimit
     * @param fastAuthMacLimit
     * @param idleTimeout
     * @param promptInfo
     * @param feeType
     * @param cardPrepay
     * @param ifSelfPay
     * @param userType
     * @param nasPort
     * @param vlan2
     * @param deviceSn
     */
    public AcmUser(Long userId, Long platUserId, String userName, String userPassword, String fullName,
            Long userGroupId, Integer status, Date userCreateTime, Date userCancleTime, Date invalidTime,
            Date pauseStartDate, Integer onlineLimit, Integer fastAuthMacLimit, Integer idleTimeout, String promptInfo,
            Integer feeType, BigDecimal cardPrepay, boolean ifSelfPay, Integer userType, Integer nasPort, Long vlan2,
            String deviceSn) {
        // Delegates to the full constructor with cellphonePassword and pEndTime both null.
        this(userId, platUserId, userName, userPassword, fullName, userGroupId, status, userCreateTime, userCancleTime,
                invalidTime, pauseStartDate, onlineLimit, fastAuthMacLimit, idleTimeout, promptInfo, feeType,
                cardPrepay, ifSelfPay, userType, nasPort, vlan2, deviceSn, null, null);
    }

    /**
     * 构造函数
     * @param userId
     * @param platUserId
     * @param userName
     * @param userPassword
     * @param fullName
     * @param userGroupId
     * @param status
     * @param userCreateTime
     * @param userCancleTime
     * @param invalidTime
     * @param pauseStartDate
     * @param onlineLimit
     * @param idleTimeout
     * @param promptInfo
     * @param feeType
     * @param cardPrepay
     * @param ifSelfPay
     * @param userType
     * @param nasPort
     * @param vlan2
     */
    public AcmUser(Long userId, Long platUserId, String userName, String userPassword, String fullName,
            Long userGroupId, Integer status, Date userCreateTime, Date userCancleTime, Date invalidTime,
            Date pauseStartDate, Integer onlineLimit, Integer idleTimeout, String promptInfo, Integer feeType,
            BigDecimal cardPrepay, boolean ifSelfPay, Integer userType, Integer nasPort, Long vlan2) {
        // This constructor leaves fastAuthMacLimit at 1, and deviceSn, cellphonePassword and
        // pEndTime unset.
        super();

        this.userId = userId;
        this.platUserId = platUserId;
        this.userName = userName;
        this.userPassword = userPassword;
        this.fullName = fullName;
        this.userGroupId = userGroupId;
        this.status = status;

        this.userCreateTime = CommonUtils.cloneDate(userCreateTime);
        this.userCancleTime = CommonUtils.cloneDate(userCancleTime);
        this.invalidTime = CommonUtils.cloneDate(invalidTime);
        this.pauseStartDate = CommonUtils.cloneDate(pauseStartDate);

        this.onlineLimit = onlineLimit;
        this.idleTimeout = idleTimeout;
        this.promptInfo = promptInfo;

        this.feeType = feeType;
        this.cardPrepay = cardPrepay;
        this.ifSelfPay = ifSelfPay;

        this.userType = userType;

        this.nasPort = nasPort;
        this.vlan2 = vlan2;
    }
	
	/**
	 * 设置是否来自ldap关联
	 * 
	 * @param configId ldap Config id
	 */
	public void setConfigId(Long configId) {

		// Only whether the id is null is kept; the id itself is not stored. A null id marks the
		// user as not LDAP.
		ldapState = configId != null;
	}

	/**
	 * 获取认证锁定时间
	 * 
	 * @return the auth lock date
	 */
	public Date getAuthLock() {

		return CommonUtils.cloneDate(authLock);
	}

	/**
	 * 设置认证锁定时间
	 * 
	 * @param authLock the auth lock date
	 */
	public void setAuthLock(Date authLock) {

		this.authLock = CommonUtils.cloneDate(authLock);
	}

	/**
	 * 获取真实名称
	 * 
	 * @return the fullname
	 */
	public String getFullName() {

		return fullName;
	}

	/**
	 * 设置真实名称
	 * 
	 * @param fullName the full name
	 */
	public void setFullName(String fullName) {

		this.fullName = fullName;
	}

	/**
	 * 获取空闲超时时间
	 * 
	 * @return the idle time out in seconds
	 */
	public Integer getIdleTimeout() {

		return idleTimeout;
	}
	
	/**
	 * 设置空闲时间
	 * 
	 * @param idleTimeout the idle time out in seconds
	 */
	public void setIdleTimeout(Integer idleTimeout) {

		this.idleTimeout = idleTimeout;
	}

	/**
	 * Getter for ifPsdPolicy.
	 * 
	 * @return the ifPsdPolicy
	 */
	public Boolean getIfPsdPolicy() {

		return ifPsdPolicy;
	}

	/**
	 * Setter for ifPsdPolicy.
	 * 
	 * @param ifPsdPolicy the ifPsdPolicy to set
	 */
	public void setIfPsdPolicy(Boolean ifPsdPolicy) {

		this.ifPsdPolicy = ifPsdPolicy;
	}

	/**
	 * 获取用户自己修改密码
	 * 
	 * @return the ifSelfModifyPsd
	 */
	public Boolean getIfSelfModifyPsd() {

		return ifSelfModifyPsd;
	}

	/**
	 * 设置用户自己修改密码
	 * 
	 * @param ifSelfModifyPsd the ifSelfModifyPsd to set
	 */
	public void setIfSelfModifyPsd(Boolean ifSelfModifyPsd) {

		this.ifSelfModifyPsd = ifSelfModifyPsd;
	}

	/**
	 * 获取失效时间
	 * 
	 * @return date the invalid Time
	 */
	public Date getInvalidTime() {

		// A new SimpleDateFormat is built per call because SimpleDateFormat is not thread-safe and
		// cannot be shared as a static field.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// A stored time that formats to 2038-01-01 00:00 in the default time zone is reported as
		// null, so callers treat it as unset. The pattern ignores seconds, so 00:00:59 on that day
		// matches too. getInvalidTimeOriginal returns the raw value.
		if (null!=invalidTime && "2038-01-01 00:00".equals(sdf.format(invalidTime))) {
			
			return null;
		}
		else return CommonUtils.cloneDate(invalidTime);
	}

	/**
	 * 获取原始时间
	 * 
	 * @return the cloned date
	 */
	public Date getInvalidTimeOriginal() {

		// Returns the stored value as is, including the 2038-01-01 00:00 value that getInvalidTime
		// hides.
		return CommonUtils.cloneDate(invalidTime);
	}

	/**
	 * Invalid time to String.
	 * 
	 * @return the invalid time
	 */
	public String getInvalidTimeStr() {

		// Both null and the 2038-01-01 00:00 value give "". Any other time is shown as yyyy-MM-dd
		// HH:mm, with seconds dropped.
		if (null != invalidTime) {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			if ("2038-01-01 00:00".equals(sdf.format(invalidTime))) {
				
				return "";
			}
			else return sdf.format(invalidTime);
		}

		return "";
	}

	/**
	 * 设置失效时间
	 * 
	 * @param invalidTime the invalid time
	 */
	public void setInvalidTime(Date invalidTime) {

		this.invalidTime = CommonUtils.cloneDate(invalidTime);
	}

	/**
	 * Get the valid time of user
	 * 
	 * @return valid time of user
	 */
	public Date getValidTime() {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		
		// Same rule as getInvalidTime: a valid time that formats to 2038-01-01 00:00 is reported
		// as null.
		if (null!=validTime && "2038-01-01 00:00".equals(sdf.format(validTime))) {
			
			return null;
		}
		else return CommonUtils.cloneDate(validTime);
	}

	/**
	 * Valid time to String.
	 * 
	 * @return the valid time
	 */
	public String getValidTimeStr() {

		// Same display rule as getInvalidTimeStr: null and 2038-01-01 00:00 both give "".
		if (null != validTime) {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			if ("2038-01-01 00:00".equals(sdf.format(validTime))) {
				
				return "";
			}
			else return sdf.format(validTime);
		}

		return "";
	}

	/**
	 * Set the valid time of user
	 * 
	 * @param validTime the valid time of user
	 */
	public void setValidTime(Date validTime) {

		this.validTime = CommonUtils.cloneDate(validTime);
	}

	/**
	 * 获取最后一次上网时间
	 * 
	 * @return the lastUsingTime
	 */
	public String getLastUsingTimeStr() {

		// The same blank rule applies to the last-using time. The Date getter below still returns
		// the raw value.
		if (null != lastUsingTime) {
			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			
			if ("2038-01-01 00:00".equals(sdf.format(lastUsingTime))) {
				
				return "";
			}
			else return sdf.format(lastUsingTime);
		}

		return "";
	}

	/**
	 * Getter for lastUsingTime.
	 * 
	 * @return the lastUsingTime
	 */
	public Date getLastUsingTime() {

		return CommonUtils.cloneDate(lastUsingTime);
	}

	/**
	 * Setter for lastUsingTime.
	 * 
	 * @param lastUsingTime the lastUsingTime to set
	 */
	public void setLastUsingTime(Date lastUsingTime) {

		this.lastUsingTime = CommonUtils.cloneDate(lastUsingTime);
	}

	/**
	 * NAS Port.
	 * 
	 * @return the nasPort
	 */
	public Integer getNasPort() {

		return nasPort;
	}

	/**
	 * Setter for nasPort.
	 * 
	 * @param nasPort the nasPort to set
	 */
	public void setNasPort(Integer nasPort) {

		this.nasPort = nasPort;
	}

	/**
	 * Getter for nextLoginModifyPsd.
	 * 
	 * @return the nextLoginModifyPsd
	 */
	public Date getNextLoginModifyPsd() {

		return CommonUtils.cloneDate(nextLoginModifyPsd);
	}

	/**
	 * Setter for nextLoginModifyPsd.
	 * 
	 * @param nextLoginModifyPsd the nextLoginModifyPsd to set
	 */
	public void setNextLoginModifyPsd(Date nextLoginModifyPsd) {

		this.nextLoginModifyPsd = CommonUtils.cloneDate(nextLoginModifyPsd);
	}

	/**
	 * Getter for onlineLimit.
	 * 
	 * @return the onlineLimit
	 */
	public Integer getOnlineLimit() {

		return onlineLimit;
	}
	
	/**
	 * Setter for onlineLimit.
	 * 
	 * @param onlineLimit the onlineLimit to set
	 */
	public void setOnlineLimit(Integer onlineLimit) {

		this.onlineLimit = onlineLimit;
	}

	/**
	 * Getter for promptInfo.
	 * 
	 * @return the promptInfo
	 */
	public String getPromptInfo() {

		return promptInfo;
	}

	/**
	 * Setter for promptInfo.
	 * 
	 * @param promptInfo the promptInfo to set
	 */
	public void setPromptInfo(String promptInfo) {

		this.promptInfo = promptInfo;
	}

	/**
	 * @return the psdHistory
	 */
	public String getPsdHistory() {

		return psdHistory;
	}

	/**
	 * @param psdHistory the psdHistory to set
	 */
	public void setPsdHistory(String psdHistory) {

		this.psdHistory = psdHistory;
	}

	/**
	 * Getter for status.
	 * 
	 * @return the status
	 */
	public Integer getStatus() {

		return status;
	}

	/**
	 * Getter for statusStr.
	 * 
	 * @return the statusStr
	 */
	public String getStatusStr() {

		if (null != status) {
			// The bundle key is "user.query.status." plus the code, so status 4 looks up
			// user.query.status.4.
			return sm.getString("user.query.status." + status);
		}
		return "";
	}
	
	/**
	 * Setter for status.
	 * 
	 * @param status the status to set
	 */
	public void setStatus(Integer status) {

		this.status = status;
	}

	/**
	 * Getter for userCancleTime.
	 * 
	 * @return the userCancleTime
	 */
	public Date getUserCancleTime() {

		return CommonUtils.cloneDate(userCancleTime);
	}

	/**
	 * Setter for userCancleTime.
	 * 
	 * @param userCancleTime the userCancleTime to set
	 */
	public void setUserCancleTime(Date userCancleTime) {

		this.userCancleTime = CommonUtils.cloneDate(userCancleTime);
	}

	/**
	 * Getter for userCreateTimeStr.
	 * 
	 * @return the userCreateTimeStr
	 */
	public String getUserCreateTimeStr() {

		if (null != userCreateTime) {
			
			// This pattern is date-only, so any time during 2038-01-01 gives "", not just
			// midnight.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			
			if ("2038-01-01".equals(sdf.format(userCreateTime))) {
				
				return "";
			}
			else return sdf.format(userCreateTime);
		}

		return "";
	}

	/**
	 * Getter for userCreateTime.
	 * 
	 * @return the userCreateTime
	 */
	public Date getUserCreateTime() {

		return CommonUtils.cloneDate(userCreateTime);
	}

	/**
	 * Setter for userCreateTime.
	 * 
	 * @param userCreateTime the userCreateTime to set
	 */
	public void setUserCreateTime(Date userCreateTime) {

		this.userCreateTime = CommonUtils.cloneDate(userCreateTime);
	}

	/**
	 * Getter for userGroupId.
	 * 
	 * @return the userGroupId
	 */
	public Long getUserGroupId() {

		return userGroupId;
	}

	/**
	 * Setter for userGroupId.
	 * 
	 * @param userGroupId the userGroupId to set
	 */
	public void setUserGropuId(Long userGroupId) {

		this.userGroupId = userGroupId;
	}

	/**
	 * Get user name.
	 * 
	 * @return user name
	 */
	public String getUserName() {

		return userName;
	}
	
	/**
	 * Get user name picture url.
	 * 
	 * @return url
	 */
	public String getUserNamePicUrl() {
		
		// Unlike getUserNameObj, this returns the blank icon for third-party users.
		if (isLdapState()) {
			return "uam/icon_user_ldap_16x16.png";
		}
		
		return "uam/icon_blank_16x16.png";
	}
	
	/**
	 * Get user name object.
	 * 
	 * @return object 包含图标路径和用户名，第三方用户显示专用图标
	 */
	public Object getUserNameObj() {
	    Object[] stringArray = new Object[2];
	    // Element 0 is the icon path and element 1 the user name. LDAP takes precedence, so a user
	    // who is both LDAP and third-party gets the LDAP icon.
	    if (isLdapState()) {
	        stringArray[0] = "uam/icon_user_ldap_16x16.png";
	    } else {
	        if (isThirdPartyUser()) {
	            stringArray[0] = "uam/icon_user_third_16x16.png";
	        } else {
	            stringArray[0] = "uam/icon_blank_16x16.png";
	        }
	    }
	    
	    stringArray[1] = userName;
        return stringArray;
    }
	
	/**
	 * 设置用户名称
	 * 
	 * @param userName the user name
	 */
	public void setUserName(String userName) {
		
		this.userName = userName;
	}

	/**
	 * 获取用户密码
	 * 
	 * @return the user _ password
	 */
	public String getUserPassword() {
		
		return userPassword;
	}
	
	/**
	 * 设置用户密码
	 * 
	 * @param userPassword the user _ password
	 */
	public void setUserPassword(String userPassword) {
	
		this.userPassword = userPassword;
	}

	/**
	 * 获取用户ID
	 * 
	 * @return the user id
	 */
	public Long getUserId() {

		return userId;
	}

	/**
	 * 设置用户ID
	 * 
	 * @param userId the user id
	 */
	public void setUserId(Long userId) {

		this.userId = userId;
	}

	/**
	 * 用户应用服务集合
	 * 
	 * @return the acmServices
	 */
	public Set<AcmService> getAcmServices() {

		return acmServices;
	}

	/**
	 * 用户应用服务集合
	 * 
	 * @param acmServices the acmServices to set
	 */
	public void setAcmServices(Set<AcmService> acmServices) {

		this.acmServices = acmServices;
	}

	/**
	 * ip mac 信息的集合
	 * 
	 * @return the ipMacInfos
	 */
	public Set<UserIPMACInfo> getIpMacInfos() {

		return ipMacInfos;
	}

	/**
	 * ip mac 信息的集合
	 * 
	 * @param ipMacInfos the ipMacInfos to set
	 */
	public void setIpMacInfos(Set<UserIPMACInfo> ipMacInfos) {

		this.ipMacInfos = ipMacInfos;
	}

	/**
	 * 服务模板名称
	 * 
	 * @return the serviceTemplateName
	 */
	public String getServiceTemplateName() {

		return serviceTemplateName;
	}

	/**
	 * 服务模板名称
	 * 
	 * @param serviceTemplateName the serviceTemplateName to set
	 */
	public void setServiceTemplateName(String serviceTemplateName) {

		this.serviceTemplateName = serviceTemplateName;
	}

	/**
	 * 服务模板ID
	 * 
	 * @return the servTempId
	 */
	public Long getServTempId() {

		return servTempId;
	}

	/**
	 * 服务模板ID
	 * 
	 * @param servTempId the servTempId to set
	 */
	public void setServTempId(Long servTempId) {

		this.servTempId = servTempId;
	}

	/**
	 * 是否被选中
	 * 
	 * @return the selected
	 */
	public boolean isSelected() {

		return selected;
	}

	/**
	 * 设置被选中
	 * 
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {

		this.selected = selected;
	}

	/**
	 * Getter for platUserId.
	 * 
	 * @return the platUserId
	 */
	public Long getPlatUserId() {

		return platUserId;
	}

	/**
	 * Setter for platUserId.
	 * 
	 * @param platUserId the platUserId to set
	 */
	public void setPlatUserId(Long platUserId) {

		this.platUserId = platUserId;
	}

	/**
	 * Getter for passwordConfirm.
	 * 
	 * @return the passwordConfirm
	 */
	public String getPasswordConfirm() {

		return passwordConfirm;
	}

	/**
	 * Setter for passwordConfirm.
	 * 
	 * @param passwordConfirm the passwordConfirm to set
	 */
	public void setPasswordConfirm(String passwordConfirm) {

		this.passwordConfirm = passwordConfirm;
	}

	/**
	 * Getter for servModel, sorted by service template name.
	 * 
	 * @return the servModel
	 */
	public List<AcmServiceTemplate> getServModel() {
		
	    
		// Sorts the field's list in place on every call, so anyone holding this list sees the new
		// order. Templates with an empty or null name come first. The rest are compared ignoring
		// case, giving "", "alpha", "Beta", "gamma". Collections.sort is stable, so templates with
		// equal keys keep their relative order.
		Collections.sort(servModel, new Comparator() {

            @Override
            public final int compare(Object o, Object o1) {
                AcmServiceTemplate template = (AcmServiceTemplate) o;
                AcmServiceTemplate template1 = (AcmServiceTemplate) o1;
                if (compareServiceTemplateName(template, template1) != 0) {
                    return compareServiceTemplateName(template, template1);
                } else {
                    return 0;
                }
            }

            private int compareServiceTemplateName(AcmServiceTemplate servTemplate,
                    AcmServiceTemplate servTemplate1) {
                String serviceTemplateName = servTemplate.getServiceTemplateName();
                String serviceTemplateNameT1 = servTemplate1.getServiceTemplateName();
                // StringUtils.isEmpty treats null and "" alike, so a null name and an empty name
                // compare as equal.
                if (StringUtils.isEmpty(serviceTemplateName)
                        && StringUtils.isEmpty(serviceTemplateNameT1)) {
                    return 0;
                } else if (!StringUtils.isEmpty(serviceTemplateName)
                        && StringUtils.isEmpty(serviceTemplateNameT1)) {
                    return 1;
                } else if (StringUtils.isEmpty(serviceTemplateName)
                        && !StringUtils.isEmpty(serviceTemplateNameT1)) {
                    return -1;
                } else {
                    return serviceTemplateName.compareToIgnoreCase(serviceTemplateNameT1);
                }
            }
        });
		return servModel;
	}
	
	/**
	 * 去除IP-MAC集合中IP或者MAC重复的信息
	 * 
	 */
	@SuppressWarnings("unused")
    public void removeRepeatIpOrMac(){
	    // A null or empty set is left as it is. Otherwise the set is rebuilt from the distinct IPs
	    // and the distinct trimmed, non-blank MACs. The original IP-to-MAC pairing of each row is
	    // not kept.
	    if ((null == ipMacInfos) || ipMacInfos.size() == 0) {
	        return;
	    }
	    //去重后的集合信息
	    Set<Long> ips = new HashSet<Long>();
	    Set<String> macs = new HashSet<String>();
	    for (UserIPMACInfo ipmacinfo : ipMacInfos) {
	        if (null != ipmacinfo.getIp()) {
	            ips.add(ipmacinfo.getIp());
	        }
	        // Only the trimmed form is collected, so "aa" and " aa " count as one MAC. A blank or
	        // whitespace-only MAC is skipped entirely.
	        if (StringUtils.isNotBlank(ipmacinfo.getMacAddress())) {
	            macs.add(ipmacinfo.getMacAddress().trim());
	        }
	    }
	    //集合信息转为数组,便于重新添加
	    Long[] ipList = new Long[ips.size()];
        ips.toArray(ipList);
	    
        String[] macList = new String[macs.size()];
        macs.toArray(macList);
        
	    // The set is cleared in place rather than replaced. Callers and the mapped association
	    // keep the same Set instance.
	    ipMacInfos.clear();
	    // This counter is 1-based. Index i - 1 is used for both arrays, and the loop runs while
	    // either array still has an element at that position.
	    int i = 1;
	    //添加新的ip-mac信息
	    while (ipList.length >= i || macList.length >= i) {
	        UserIPMACInfo usrIPMacInfo = new UserIPMACInfo();
	        if (ipList.length >= i) {
	            usrIPMacInfo.setIp(ipList[i - 1]);
	        }
	        if (macList.length >= i) {
	            usrIPMacInfo.setMacAddress(macList[i - 1]);
	        }
	        // Each new row must point back at this user, because the association is mapped by
	        // acmUser on the row's side.
	        usrIPMacInfo.setAcmUser(this);
	        ipMacInfos.add(usrIPMacInfo);
	        i++;
	    }
	}

	/**
	 * Setter for servModel.
	 * 
	 * @param servModel the servModel to set
	 */
	public void setServModel(List<AcmServiceTemplate> servModel) {

		this.servModel = servModel;
	}

	/**
	 * Getter for ipMacDisInfo.
	 * 
	 * @return the ipMacDisInfo
	 */
	public Map<String, String> getIpMacDisInfo() {

		return ipMacDisInfo;
	}

	/**
	 * Setter for ipMacDisInfo.
	 * 
	 * @param ipMacDisInfo the ipMacDisInfo to set
	 */
	public void setIpMacDisInfo(Map<String, String> ipMacDisInfo) {

		this.ipMacDisInfo = ipMacDisInfo;
	}

	/**
	 * Getter for blackDesc.
	 * 
	 * @return the blackDesc
	 */
	public String getBlackDesc() {

		return blackDesc;
	}

	/**
	 * Setter for blackDesc.
	 * 
	 * @param blackDesc the blackDesc to set
	 */
	public void setBlackDesc(String blackDesc) {

		this.blackDesc = blackDesc;
	}

	/**
	 * Getter for blackState.
	 * 
	 * @return the blackState
	 */
	public boolean isBlackState() {
		
		return blackState;
	}

	/**
	 * Setter for blackState.
	 * 
	 * @param blackState the blackState to set
	 */
	public void setBlackState(boolean blackState) {
		
		this.blackState = blackState;
	}

	/**
	 * @return the ifNeedChangeNext
	 */
	public Boolean getIfNeedChangeNext() {
		
		return ifNeedChangeNext;
	}


	/**
	 * @param ifNeedChangeNext the ifNeedChangeNext to set
	 */
	public void setIfNeedChangeNext(Boolean ifNeedChangeNext) {
	
		this.ifNeedChangeNext = ifNeedChangeNext;
	}

	/**
	 * @return the anonymous
	 */
	public boolean isAnonymous() {

		return anonymous;
	}

	/**
	 * @param anonymous the anonymous to set
	 */
	public void setAnonymous(boolean anonymous) {

		this.anonymous = anonymous;
	}

	/**
	 * @return the showAnymou
	 */
	public boolean isShowAnymou() {

		return showAnymou;
	}

	/**
	 * @param showAnymou the showAnymou to set
	 */
	public void setShowAnymou(boolean showAnymou) {

		this.showAnymou = showAnymou;
	}

	/**
	 * 转换成分钟时间 界面显示时做一个转换
	 * 
	 * @return idleTimeoutStr the idleTimeoutStr to MIN
	 */
	public String getIdleTimeoutStr() {
		
		// The value is stored in seconds and shown in whole minutes by integer division: 150 gives
		// "2", 59 gives "0". Null and 0 both give "".
		if (idleTimeout==null || idleTimeout==0) {
			
			return "";
		}
		else {
			
			return String.valueOf(idleTimeout / 60);
		}
	}

	/**
	 * @return the idleTimeoutStr
	 */
	public String getIdleTimeoutStrEx() {
	
		// Returns the raw string set through setIdleTimeoutStr. Unlike getIdleTimeoutStr, it is
		// not derived from idleTimeout.
		return idleTimeoutStr;
	}

	/**
	 * @param idleTimeoutStr the idleTimeoutStr to set
	 */
	public void setIdleTimeoutStr(String idleTimeoutStr) {

		this.idleTimeoutStr = idleTimeoutStr;
	}
	
	/**
	 * @return the onlineLimitDis
	 */
	public String getOnlineLimitDis() {
		
		return onlineLimitDis;
	}

	/**
	 * @param onlineLimitDis the onlineLimitDis to set
	 */
	public void setOnlineLimitDis(String onlineLimitDis) {
		
		this.onlineLimitDis = onlineLimitDis;
	}

	/**
	 * 判断是否为LDAP用户
	 * 
	 * @return the ldapState
	 */
	public boolean isLdapState() {

		return ldapState;
	}
	
	/**
	 * 判断是否为ThirdParty用户
	 * 
	 * @return value
	 */
	public boolean isThirdPartyUser() {
	    // A non-null third-party config id alone marks a third-party user. The id's value is not
	    // checked.
	    if (thirdPartyConfID != null) {
	        return true;
	    }
	    return false;
	}

	/**
	 * @param ldapState the ldapState to set
	 */
	public void setLdapState(boolean ldapState) {

		this.ldapState = ldapState;
	}

	public Boolean getIfEADInstall() {
	
		return ifEADInstall;
	}


	public void setIfEADInstall(Boolean ifEADInstall) {
		this.ifEADInstall = ifEADInstall;
	}

	public String getWlanSsid() {
		return wlanSsid;
	}


public void setWlanSsid(String wlanSsid) {
	// Null, empty or whitespace-only input is stored as null. Anything else is trimmed, so " guest
	// " is kept as "guest".
	if (wlanSsid == null || wlanSsid.trim().equals("")) {
		this.wlanSsid = null;
	}
	else this.wlanSsid = wlanSsid.trim();
}


public String getComputerName() {
	return computerName;
}


public void setComputerName(String computerName) {
	// Blank input is stored as null; anything else is stored trimmed.
	if (computerName == null || computerName.trim().equals("")) {
		this.computerName = null;
	}
	else this.computerName = computerName.trim();
}


public Long getVlan2() {
	return vlan2;
}


public void setVlan2(Long vlan2) {
	this.vlan2 = vlan2;
}


	/**
	 * @return the appliedSevModel
	 */
	public List<AcmServiceTemplate> getAppliedSevModel() {
		return appliedSevModel;
	}

	/**
	 * @param appliedSevModel the appliedSevModel to set
	 */
	public void setAppliedSevModel(List<AcmServiceTemplate> appliedSevModel) {
		this.appliedSevModel = appliedSevModel;
	}

	/**
	 * @return the boundDomainName
	 */
	public String getBoundDomainName() {
		return boundDomainName;
	}

	/**
	 * @param boundDomainName the boundDomainName to set
	 */
	public void setBoundDomainName(String boundDomainName) {
		// Blank input is stored as null; anything else is stored trimmed.
		if (boundDomainName == null || boundDomainName.trim().equals("")) {
			this.boundDomainName = null;
		}
		else this.boundDomainName = boundDomainName.trim();
	}

	/**
	 * 用户交费方式: 
	 * 
	 * 0 -- 免费 
	 * 
	 * 1 -- 组合 
	 * 
	 * 2 -- 预付费 
	 * 
	 * 3 -- 后付费 
	 * 
	 * 4 -- 优惠卡
	 * 
	 * @return the feeType
	 */
	public Integer getFeeType() {

		return feeType;
	}

	/**
	 * 用户交费方式: 
	 * 
	 * 0 -- 免费 
	 * 
	 * 1 -- 组合 
	 * 
	 * 2 -- 预付费
	 * 
	 * 3 -- 后付费
	 * 
	 * 4 -- 优惠卡
	 * 
	 * @param feeType the feeType to set
	 */
	public void setFeeType(Integer feeType) {
	
		this.feeType = feeType;
	}

	/**
	 * @return the cardPrepay.
	 */
	public BigDecimal getCardPrepay() {
	
		return cardPrepay;
	}

	/**
	 * @param cardPrepay the cardPrepay to set.
	 */
	public void setCardPrepay(BigDecimal cardPrepay) {
	
		this.cardPrepay = cardPrepay;
	}

	/**
	 * @return the ifSelfPay
	 */
	public Boolean getIfSelfPay() {
	
		return ifSelfPay;
	}

	/**
	 * @param ifSelfPay the ifSelfPay to set
	 */
	public void setIfSelfPay(Boolean ifSelfPay) {
	
		this.ifSelfPay = ifSelfPay;
	}

	/**
	 * 开户充值金额数
	 * 
	 * @return the cardPrepayStr
	 */
	public String getCardPrepayStr() {

		return cardPrepayStr;
	}

	/**
	 * @param cardPrepayStr the cardPrepayStr to set
	 */
	public void setCardPrepayStr(String cardPrepayStr) {
	
		this.cardPrepayStr = cardPrepayStr;
	}

	/**
	 * @return the userGroupName
	 */
	public String getUserGroupName() {
	
		return userGroupName;
	}

	/**
	 * @param userGroupName the userGroupName to set
	 */
	public void setUserGroupName(String userGroupName) {
	
		this.userGroupName = userGroupName;
	}

	/**
	 * A ccount types: 
	 * 
	 * 0 -- 全部用户
	 * 
	 * 1 -- 账号用户
	 * 
	 * 2 -- 充值卡用户
	 * 
	 * @return the userType
	 */
	public Integer getUserType() {
	
		return userType;
	}

	/**
	 * A ccount types: 
	 * 
	 * 1 -- 账号用户
	 * 
	 * 2 -- 充值卡用户 
	 * 
	 * @param userType the userType to set
	 */
	public void setUserType(Integer userType) {
	
		this.userType = userType;
	}



	/**
	 * @return the withdrawalType
	 */
	public Integer getWithdrawalType() {
	
		return withdrawalType;
	}

	/**
	 * @param withdrawalType the withdrawalType to set
	 */
	public void setWithdrawalType(Integer withdrawalType) {
	
		this.withdrawalType = withdrawalType;
	}

	/**
	 * 选择暂定的开始时间
	 * 
	 * @return the pauseStartDate.
	 */
	public Date getPauseStartDate() {
	
		return pauseStartDate;
	}

	/**
	 * @param pauseStartDate the pauseStartDate to set.
	 */
	public void setPauseStartDate(Date pauseStartDate) {
	
		this.pauseStartDate = pauseStartDate;
	}

	/**
	 * @return the pauseEndDate
	 */
	public Date getPauseEndDate() {
	
		return pauseEndDate;
	}

	/**
	 * @param pauseEndDate the pauseEndDate to set
	 */
	public void setPauseEndDate(Date pauseEndDate) {
	
		this.pauseEndDate = pauseEndDate;
	}

	/**
	 * @return the cancelType
	 */
	public Integer getCancelType() {
	
		return cancelType;
	}

	/**
	 * @param cancelType the cancelType to set
	 */
	public void setCancelType(Integer cancelType) {
	
		this.cancelType = cancelType;
	}

	/**
	 * @return the returnMoney
	 */
	public BigDecimal getReturnMoney() {
	
		return returnMoney;
	}

	/**
	 * @param returnMoney the returnMoney to set
	 */
	public void setReturnMoney(BigDecimal returnMoney) {
	
		this.returnMoney = returnMoney;
	}

	/**
	 * @return the paymentMoney
	 */
	public BigDecimal getPaymentMoney() {
	
		return paymentMoney;
	}

	/**
	 * @param paymentMoney the paymentMoney to set
	 */
	public void setPaymentMoney(BigDecimal paymentMoney) {
	
		this.paymentMoney = paymentMoney;
	}

	/**
	 * Getter for feeTypeStr.
	 * 
	 * @return the feeTypeStr
	 */
	public String getFeeTypeStr() {
		
		if (null!=feeType) {
			
			// Uses the same key scheme as getStatusStr: feeType 2 looks up
			// user.accessConfig.edit.field.feeType.short.2. A null fee type gives "".
			return sm.getString("user.accessConfig.edit.field.feeType.short." + feeType);
		}
		else return "";
	}

	/**
	 * @return the cancelDate
	 */
	public String getCancelDate() {
	
		return cancelDate;
	}

	/**
	 * @param cancelDate the cancelDate to set
	 */
	public void setCancelDate(String cancelDate) {
	
		this.cancelDate = cancelDate;
	}

	/**
	 * @return the currentBalance
	 */
	public BigDecimal getCurrentBalance() {
	
		return currentBalance;
	}

	/**
	 * @param currentBalance the currentBalance to set
	 */
	public void setCurrentBalance(BigDecimal currentBalance) {
	
		this.currentBalance = currentBalance;
	}

	/**
	 * Current balance formatted by the currency info.
	 * 
	 * @return the balance in string format.
	 */
	public String getCurrentBalanceStr() {

		if (null != currentBalance) {

			// Formatting goes through the shared currency info from CamsUtils. A null balance
			// gives "".
			return CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(
					currentBalance, false, CamsUtils.getCurrencyInfoInstance());
		}
		else return "";
	}

	/**
	 * @return the withdrawServiceMap
	 */
	public Map<Long, AcmService> getWithdrawServiceMap() {
	
		return withdrawServiceMap;
	}

	/**
	 * @param withdrawServiceMap the withdrawServiceMap to set
	 */
	public void setWithdrawServiceMap(Map<Long, AcmService> withdrawServiceMap) {
	
		this.withdrawServiceMap = withdrawServiceMap;
	}

	/**
	 * @return the guestManagerId
	 */
	public Long getGuestManagerId() {
	
		return guestManagerId;
	}

	/**
	 * @param guestManagerId the guestManagerId to set
	 */
	public void setGuestManagerId(Long guestManagerId) {
	
		this.guestManagerId = guestManagerId;
	}

	/**
	 * @return the guestDepartment
	 */
	public String getGuestDepartment() {
	
		return guestDepartment;
	}

	/**
	 * @param guestDepartment the guestDepartment to set
	 */
	public void setGuestDepartment(String guestDepartment) {
	
		this.guestDepartment = guestDepartment;
	}

	/**
	 * @return the guestHost
	 */
	public String getGuestHost() {
	
		return guestHost;
	}

	/**
	 * @param guestHost the guestHost to set
	 */
	public void setGuestHost(String guestHost) {
	
		this.guestHost = guestHost;
	}

	/**
	 * @return the ifOwe
	 */
	public boolean isIfOwe() {
	
		return ifOwe;
	}

	/**
	 * @param ifOwe the ifOwe to set
	 */
	public void setIfOwe(boolean ifOwe) {
	
		this.ifOwe = ifOwe;
	}

	/**
	 * Getter for userBalances.
	 * 
	 * @return the userBalances
	 */
	public Set<UserBalance> getUserBalances() {

		return userBalances;
	}

	/**
	 * Setter for userBalances.
	 * 
	 * @param userBalances the userBalances to set
	 */
	public void setUserBalances(Set<UserBalance> userBalances) {

		this.userBalances = userBalances;
	}

	/**
	 * @return the autoCancelReason
	 */
	public String getAutoCancelReason() {

		return autoCancelReason;
	}

	/**
	 * @param autoCancelReason the autoCancelReason to set
	 */
	public void setAutoCancelReason(String autoCancelReason) {

		this.autoCancelReason = autoCancelReason;
	}

	/**
	 * 获取管理帐号还是一般账号或来宾账号
	 * 
	 * @return the ifManageGuest
	 */
	public Integer getIfManageGuest() {
		return ifManageGuest;
	}

	/**
	 * 设置管理帐号还是一般账号或来宾账号
	 * 
	 * @param ifManageGuest the ifManageGuest to set
	 */
	public void setIfManageGuest(Integer ifManageGuest) {
		this.ifManageGuest = ifManageGuest;
	}

	/**
	 * @return the guestManagerName
	 */
	public String getGuestManagerName() {
		return guestManagerName;
	}

	/**
	 * @param guestManagerName the guestManagerName to set
	 */
	public void setGuestManagerName(String guestManagerName) {
		this.guestManagerName = guestManagerName;
	}

	/**
	 * @return the muteTerminalConfigId
	 */
	public Long getMuteTerminalConfigId() {
		return muteTerminalConfigId;
	}

	/**
	 * @param muteTerminalConfigId the muteTerminalConfigId to set
	 */
	public void setMuteTerminalConfigId(Long muteTerminalConfigId) {
		this.muteTerminalConfigId = muteTerminalConfigId;
	}

	/**
	 * @return the servPreModel
	 */
	public List<AcmServiceTemplate> getServPreModel() {
		return servPreModel;
	}
	
	/**
	 * @param servPreModel the servPreModel to set
	 */
	public void setServPreModel(List<AcmServiceTemplate> servPreModel) {
		this.servPreModel = servPreModel;
	}
	
	/**
	 * Getter for isShowServPreInfo
	 * 
	 * @return the isShowServPreInfo
	 */
	public boolean isShowServPreInfo() {
		// True only when the list is non-null and holds at least one template.
		if (null != servPreModel && servPreModel.size() > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return the computer
	 */
	public boolean isComputer() {
		return computer;
	}

	/**
	 * @param computer the computer to set
	 */
	public void setComputer(boolean computer) {
		this.computer = computer;
	}

	/**
	 * @return the showComputer
	 */
	public boolean isShowComputer() {
		return showComputer;
	}

	/**
	 * @param showComputer the showComputer to set
	 */
	public void setShowComputer(boolean showComputer) {
		this.showComputer = showComputer;
	}
	
	/**
	 * Getter for mute terminal state.
	 * 
	 * @return the muteTerminalState
	 */
	public boolean isMuteTerminalState() {

		// A non-null mute terminal config id alone marks a mute terminal user.
		if (null != muteTerminalConfigId) {
			return true;
		}
		else return false;
	}
	
	/**
	 * @return the incidentalFee
	 */
	public String getIncidentalFee() {
		return incidentalFee;
	}

	/**
	 * @param incidentalFee the incidentalFee to set
	 */
	public void setIncidentalFee(String incidentalFee) {
		this.incidentalFee = incidentalFee;
	}
	
	/**
	 * @return the incidentalType
	 */
	public Long getIncidentalType() {
		return incidentalType;
	}

	/**
	 * @param incidentalType the incidentalType to set
	 */
	public void setIncidentalType(Long incidentalType) {
		this.incidentalType = incidentalType;
	}

	/**
	 * @return the vlanID
	 */
	public String getVlanID() {
		return vlanID;
	}

	/**
	 * @param vlanID the vlanID to set
	 */
	public void setVlanID(String vlanID) {
		this.vlanID = vlanID;
	}

	/**
	 * 获取多个接入vlans方式
	 * 
	 * @return the multiVlanID
	 */
	public Set<UserMultiVlan> getMultiVlanID() {
		return multiVlanID;
	}

	/**
	 * 设置多个接入vlans方式
	 * 
	 * @param multiVlanID the multiVlanID to set
	 */
	public void setMultiVlanID(Set<UserMultiVlan> multiVlanID) {
		this.multiVlanID = multiVlanID;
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
		// Blank input is stored as null; anything else is stored trimmed.
		if (imsiCode == null || imsiCode.trim().equals("")) {
			this.imsiCode = null;
		}
		else this.imsiCode = imsiCode.trim();
	}

	/**
	 * @return the userDomainName
	 */
	public String getUserDomainName() {
		return userDomainName;
	}

	/**
	 * @param userDomainName the userDomainName to set
	 */
	public void setUserDomainName(String userDomainName) {
		this.userDomainName = userDomainName;
	}

	/**
	 * @return the customType
	 */
	public String getCustomType() {
		return customType;
	}

	/**
	 * @param customType the customType to set
	 */
	public void setCustomType(String customType) {
		this.customType = customType;
	}

	/**
	 * @return ifSync
	 */
	public Integer getIfSync() {
		return ifSync;
	}

	/**
	 * @param ifSync the ifSync to set
	 */
	public void setIfSync(Integer ifSync) {
		this.ifSync = ifSync;
	}

    /**
     * @param ipV4 the ipV4 to set
     */
    public void setIpV4(String ipV4) {
        this.ipV4 = ipV4;
    }

    /**
     * @return the ipV4
     */
    public String getIpV4() {
        return ipV4;
    }

    /**
     * @param ipV6 the ipV6 to set
     */
    public void setIpV6(String ipV6) {
        this.ipV6 = ipV6;
    }

    /**
     * @return the ipV6
     */
    public String getIpV6() {
        return ipV6;
    }

    /**
     * @param mac the mac to set
     */
    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * @return the mac
     */
    public String getMac() {
        return mac;
    }

	public Integer getFastAuthMacLimit() {
	
		return fastAuthMacLimit;
	}

	
	public void setFastAuthMacLimit(Integer fastAuthMacLimit) {
	
		this.fastAuthMacLimit = fastAuthMacLimit;
	}
	
	public String getFastAuthMacLimitDis() {
		
		return fastAuthMacLimitDis;
	}
	
	public void setFastAuthMacLimitDis(String fastAuthMacLimitDis) {
		
		this.fastAuthMacLimitDis = fastAuthMacLimitDis;
	}
	
    public String getNasIpv6() {
        return nasIpv6;
    }

	
    public void setNasIpv6(String nasIpv6) {
        this.nasIpv6 = nasIpv6;
    }

	public String getDeviceSn() {
		return deviceSn;
	}


	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}
	
	public boolean isPreCreate() {
		return preCreate;
	}

	public void setPreCreate(boolean preCreate) {
		this.preCreate = preCreate;
	}
	
	//获取用户允许接入的SSID
	public Set<AcmUserWlanSsid> getWlanSsidSet() {
		return wlanSsidSet;
	}
	//设置用户允许接入的SSID

	public void setWlanSsidSet(Set<AcmUserWlanSsid> wlanSsidSet) {
		this.wlanSsidSet = wlanSsidSet;
	}
	
	//获取用户允许接入的设备IP地址
	public Set<AcmUserNasIp> getNasIpSet() {
		return nasIpSet;
	}
	//设置用户允许接入的设备IP地址
	public void setNasIpSet(Set<AcmUserNasIp> nasIpSet) {
		this.nasIpSet = nasIpSet;
	}
	
	public Set<AcmUserNasIpv6> getNasIpv6Set() {
		return nasIpv6Set;
	}


	public void setNasIpv6Set(Set<AcmUserNasIpv6> nasIpv6Set) {
		this.nasIpv6Set = nasIpv6Set;
	}


	public String getNasIp() {
		return nasIp;
	}


	public void setNasIp(String nasIp) {
		this.nasIp = nasIp;
	}

	public boolean isShowByod() {
		return showByod;
	}

	public void setShowByod(boolean showByod) {
		this.showByod = showByod;
	}

	public boolean isByod() {
		return byod;
	}

	public void setByod(boolean byod) {
		this.byod = byod;
	}

	public Integer getIfDefGuestAdmin() {
		return ifDefGuestAdmin;
	}

	public void setIfDefGuestAdmin(Integer ifDefGuestAdmin) {
		this.ifDefGuestAdmin = ifDefGuestAdmin;
	}
	
	public String getIfDefGuestAdminStr() {
		// Any value other than DEFAULT_GUEST_ADMIN_YES, including null, shows the "no" text. The
		// result is also cached in ifDefGuestAdminStr, overwriting any earlier value.
		ifDefGuestAdminStr = DEFAULT_GUEST_ADMIN_YES.equals(ifDefGuestAdmin) ? sm
				.getString("acmSystemConfig.item.yes")
				: sm.getString("acmSystemConfig.item.no");
		return ifDefGuestAdminStr;
	}
	
	public String getGuestManagerTypeStr(){
		// A null manager type gives "". Otherwise the bundle key is acmGuet.query.manageType plus
		// the value, so type 2 looks up acmGuet.query.manageType.2.
		if (this.ifManageGuest == null) {
			return "";
		}

		return  sm.getString("acmGuet.query.manageType."+this.ifManageGuest);
		
	}

	/**
	 * to display invalid time in add guest user page
	 * @param guestInvalidTimeStr
	 */
	public void setGuestInvalidTimeStr(String guestInvalidTimeStr) {
		this.guestInvalidTimeStr = guestInvalidTimeStr;
	}


	public String getGuestInvalidTimeStr() {
		// When an invalid time is visible, it is formatted, written into guestInvalidTimeStr and
		// returned. Otherwise the method returns whatever setGuestInvalidTimeStr stored, which may
		// be null. Because getInvalidTime hides 2038-01-01 00:00, that value also falls back to
		// the stored string.
		if (null != this.getInvalidTime()) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			guestInvalidTimeStr = sdf.format(this.getInvalidTime());
			return guestInvalidTimeStr;
		}
		return guestInvalidTimeStr;
	}
	
	public String getGuestUserGroupName(){
		// Side effect: a null group name is replaced with "" in the field itself, so
		// getUserGroupName also returns "" after this call.
		this.userGroupName = this.userGroupName == null ? "": this.userGroupName;
		return this.userGroupName;
	}

	/**
	 * @return the cellphone
	 */
	public String getCellphone() {
		return cellphone;
	}


	/**
	 * @param cellphone the cellphone to set
	 */
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}


	/**
	 * @return the cellphonePassword
	 */
	public String getCellphonePassword() {
		return cellphonePassword;
	}


	/**
	 * @param cellphonePassword the cellphonePassword to set
	 */
	public void setCellphonePassword(String cellphonePassword) {
		this.cellphonePassword = cellphonePassword;
	}


	/**
	 * @return the cellphonePasswordConfirm
	 */
	public String getCellphonePasswordConfirm() {
		return cellphonePasswordConfirm;
	}


	/**
	 * @param cellphonePasswordConfirm the cellphonePasswordConfirm to set
	 */
	public void setCellphonePasswordConfirm(String cellphonePasswordConfirm) {
		this.cellphonePasswordConfirm = cellphonePasswordConfirm;
	}

	public Date getpEndTime() {
		return CommonUtils.cloneDate(pEndTime);
	}

	public void setpEndTime(Date pEndTime) {
		this.pEndTime = CommonUtils.cloneDate(pEndTime);
	}
    
	/**
	 * @return the last send sms time
	 */
	public Date getSendSMSTime() {
		return sendSMSTime;
	}
	
	/**
	 * @param sendSMSTime the last send sms time
	 */
	public void setSendSMSTime(Date sendSMSTime) {
		this.sendSMSTime = CommonUtils.cloneDate(sendSMSTime);
	}

	public Integer getIfWsmEnable() {
		return ifWsmEnable;
	}

	public void setIfWsmEnable(Integer ifWsmEnable) {
		this.ifWsmEnable = ifWsmEnable;
	}
	
	/**
	 * Get the macBounds.
	 * 
	 * @return the macBounds
	 */
	public List<PortalMacBound> getMacBounds() {
		
		return macBounds;
	}

	/**
	 * Setter for macBounds.
	 * 
	 * @param macBounds the macBounds to set
	 */
	public void setMacBounds(List<PortalMacBound> macBounds) {
		
		this.macBounds = macBounds;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}


	/**
	 * 封装一个用户名字字段，能支持扩张取不同字段显示到页面（如hostName）
	 * 
	 * @return the guestHostName
	 */
	public String getGuestHostName() {
		return guestHostName;
	}
	/**
	 * 给全部账户列表的宿主（来宾管理员名称）字段赋值
	 * 
	 * @param guestHostName the guestHostName to set
	 */
	public void setGuestHostName(String guestHostName) {
		this.guestHostName = guestHostName;
	}

	public Integer getGuestMgrSetInvDateLimit() {
		return guestMgrSetInvDateLimit;
	}

	public void setGuestMgrSetInvDateLimit(Integer guestMgrSetInvDateLimit) {
		this.guestMgrSetInvDateLimit = guestMgrSetInvDateLimit;
	}

	public Integer getGuestMgrSetInvDateLimitUnit() {
		return guestMgrSetInvDateLimitUnit;
	}

	public void setGuestMgrSetInvDateLimitUnit(Integer guestMgrSetInvDateLimitUnit) {
		this.guestMgrSetInvDateLimitUnit = guestMgrSetInvDateLimitUnit;
	}

	/**
	 * 转换用于显示的字符串类型
	 * 
	 * @return 有效期限及单位，无限制时为空串
	 */
	public String getInvdLimitStr() {
		// Uses the same guard as getInvdLimitMaxDate. For example, limit 3 with unit 1 gives "3"
		// followed by the day text from the bundle. An unknown unit leaves unit null and gives "".
		if (!MANAGE_TYPE_GUEST_MANAGER.equals(ifManageGuest) || null == guestMgrSetInvDateLimit
				|| null == guestMgrSetInvDateLimitUnit) {
			return "";
		}
		String unit = null;
		switch (guestMgrSetInvDateLimitUnit) {
		case 1:
			unit = sm.getString("acmSystemConfig.day");
			break;
		case 2:
			unit = sm.getString("acmSystemConfig.hour.guest.parameter");
			break;
		case 3:
			unit = sm.getString("acmSystemConfig.min");
			break;
		}
		if (null != unit) {
			return guestMgrSetInvDateLimit + unit;
		}
		return "";
	}

	/**
	 * 获取时间限制的最大值
	 * 
	 * @return 精确到分的最大失效时间
	 */
	public Date getInvdLimitMaxDate(Date currentDate) {
		// Only a guest manager (ifManageGuest 1) with both a limit and a unit set has a maximum.
		// Every other user gets null.
		if (!MANAGE_TYPE_GUEST_MANAGER.equals(ifManageGuest) || null == guestMgrSetInvDateLimit
				|| null == guestMgrSetInvDateLimitUnit) {
			return null;
		}
		// A null currentDate means the current time.
		Date maxDate = currentDate != null ? currentDate : new Date();
		Calendar ca = Calendar.getInstance();
		ca.setTime(maxDate);
		// Unit 1 adds days, 2 adds hours and 3 adds minutes. Any other unit leaves the start time
		// unchanged, though it is still truncated to the minute below. Calendar.add carries into
		// larger fields, so adding 90 minutes also moves the hour.
		switch (guestMgrSetInvDateLimitUnit) {
		case 1:
			ca.add(Calendar.DAY_OF_YEAR, guestMgrSetInvDateLimit);
			break;
		case 2:
			ca.add(Calendar.HOUR_OF_DAY, guestMgrSetInvDateLimit);
			break;
		case 3:
			ca.add(Calendar.MINUTE, guestMgrSetInvDateLimit);
			break;
		}
		// The time is formatted and parsed back to drop seconds and milliseconds. For example,
		// 10:15:42.123 plus 2 hours gives 12:15:00.000. Both steps use the default time zone, so
		// the round trip keeps the same minute.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return sdf.parse(sdf.format(ca.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取第三方认证标识
	 */
	public Long getThirdPartyConfID() {
        return thirdPartyConfID;
    }

	/**
	 * 第三方认证标识
	 */
    public void setThirdPartyConfID(Long thirdPartyConfID) {
        this.thirdPartyConfID = thirdPartyConfID;
    }
    
    /**
     * 用户属性摘要信息
     * @return the summary
     */
    public String getSummary() {
        return summary;
    }
    
    /**
     * 用户属性摘要信息
     * @param summary the summary to set
     */
    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
	 * 管理用户组名
	 */
	public String getManagerUserGroupName() {
		return managerUserGroupName;
	}
	
	/**
	 * 设置管理用户组名
	 */
	public void setManagerUserGroupName(String managerUserGroupName) {
		this.managerUserGroupName = managerUserGroupName;
	}
	/**
     * 访客管理员描述中的用户组名字段
     */
	public void setAllUserGroupName(String allUserGroupName) {
		this.allUserGroupName = allUserGroupName;
	}

	public String getAllUserGroupName() {
		return allUserGroupName;
	}

	public Boolean isIfSendSMSAppNotify() {
		return ifSendSMSAppNotify;
	}
	
	public String getIfSendSMSAppNotifyStr(){
		// The Boolean is unboxed here, so the flag must be non-null. It starts as false, and only
		// setIfSendSMSAppNotify can change that.
		if(ifSendSMSAppNotify){
			return sm.getString("acmSystemConfig.item.yes");
		}else{
			return sm.getString("acmSystemConfig.item.no");
		}
	}

	public void setIfSendSMSAppNotify(Boolean ifSendSMSAppNotify) {
		this.ifSendSMSAppNotify = ifSendSMSAppNotify;
	}

	public Boolean isIfSendEmailAppNotify() {
		return ifSendEmailAppNotify;
	}
	
	public String getIfSendEmailAppNotifyStr(){
		// The Boolean is unboxed here, so the flag must be non-null. It starts as false.
		if(ifSendEmailAppNotify){
			return sm.getString("acmSystemConfig.item.yes");
		}else{
			return sm.getString("acmSystemConfig.item.no");
		}
	}

	public void setIfSendEmailAppNotify(Boolean ifSendEmailAppNotify) {
		this.ifSendEmailAppNotify = ifSendEmailAppNotify;
	}
	
	
}
