/*
 * Maps one row of table TBL_PARAMETER to an object that holds a single named system setting: a
 * database-generated id, the setting's name, its value kept as text, a value-type code, a unit,
 * text bounds and a description. Most of the class is public constants. String constants give the
 * PARAMETER_NAME under which a setting's row is stored, and int or String constants list the
 * values some of those settings take. A caller finds a row whose parameterName equals one of these
 * keys, then reads value, which is always a String. Any numeric or flag meaning has to be taken
 * from it outside this class. Because of @AccessType("field"), Hibernate reads and writes the
 * fields directly, so the accessors serve only application code.
 */
package com.h3c.imc.acm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 
 * ACM系统参数实体
 * 
 *
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PARAMETER")
public class Parameter {
    /**
     * 访客邮件预注册申请提交后，链接到用中心登入绑定生成访客时使用的参数
     */
    public static final String LINK_GUEST_PREREG = "LINK_GUEST_PREREG";
    
    /**
     * 允许注册的最大用户数量
     */
    public static final String UAM_USER_MAX_NUM = "UAM_USER_MAX_NUM";
    
    /**
     * SMCAT发短信发送平台参数
     */
    public static final String SHORT_MSG_PLAT_SMCAT = "SHORT_MSG_PLAT_SMCAT";
    
    /**
     * 自有短信平台参数
     */
    public static final String SHORT_MSG_PLAT_H3C = "SHORT_MSG_PLAT_H3C";
    
    /**
     * 第三方短信平台参数
     */
    public static final String SHORT_MSG_PLAT_THIRD_MSG_PLAT = "SHORT_MSG_PLAT_THIRD_MSG_PLAT";
    
    /**
     * CAMS服务器端口参数
     */
    public static final String CAMS_SERVER_PORT = "CAMS_SERVER_PORT";

    /**
     * 系统参数-【用户帐号过期天数】
     */
    public static final String PUB_AGING_TIME_NAME = "PUB_AGING_TIME";

    /**
     * 系统参数-【账号禁用周期/停用时间】
     */
    public static final String PUB_AUTH_LOCK_TIME_NAME = "PUB_AUTH_LOCK_TIME";

    /**
     * 系统参数-【停用策略生效天数】
     */
    public static final String PUB_ACCESS_STRATEGY_ACTIVE_DAY_NAME = "PUB_ACCESS_STRATEGY_ACTIVE_DAY";

    /**
     * 单次会话最大时长|用戶登錄最大在线时长
     */
    public static final String PUB_MAX_SESSION_TIME_NAME = "PUB_MAX_SESSION_TIME";

    /**
     * 单次会用最大流量|用戶登錄最大在线流量
     */
    public static final String PUB_MAX_SESSION_FLUX_NAME = "PUB_MAX_SESSION_FLUX";

    /**
     * 统计粒度单位 分、小时、天
     */
    public static final String SWH_TIME_STAT_UNIT_NAME = "SWH_TIME_STAT_UNIT";

    /**
     * 流量统计分流单位 B、KB、MB
     */
    public static final String SWH_FLUX_STAT_UNIT_NAME = "SWH_FLUX_STAT_UNIT";

    /**
     * 剩余流量的显示单位 B、KB、MB
     */
    public static final String SWH_REMAIN_FLUX_UNIT_NAME = "SWH_REMAIN_FLUX_UNIT";

    /**
     * 访问控制服务器向交换机下发访问控制信息时使用的协议端口类型
     */
    public static final String SWH_CONTROL_PORT_NAME = "SWH_CONTROL_PORT";

    /**
     * 系统参数-【EAD控制页面版本号】
     */
    public static final String PUB_TERMINAL_VERSION_RAND_NAME = "PUB_TERMINAL_VERSION";

    /**
     * 系统参数-【允许认证失败最大次数】
     */
    public static final String PUB_AUTH_FAIL_TIMES_NAME = "PUB_AUTH_FAIL_TIMES";

    /**
     * web应用服务器所在主机IP地址
     */
    public static final String CAMS_SERVER_IP_NAME = "CAMS_SERVER_IP";

    /**
     * 平台使用的数据库的地址
     */
    public static final String PLAT_DATABASE_ADDRESS_NAME = "PLAT_DATABASE_ADDRESS";

    /**
     * 认证日志详细信息需要保存的天数
     */
    public static final String PUB_ACM_DETAIL_TIME_NAME = "PUB_ACM_DETAIL_TIME";

    /**
     * 系统参数-【注销用户保留时间|单位天】
     */
    public static final String PUB_CANCEL_USER_RESERVE_TIME_NAME = "PUB_CANCEL_USER_RESERVE_TIME";

    /**
     * 访客账号失效后使用的参数，该参数标识的时间过后，访客账号会被自动删除。
     */
    public static final String PUB_EXPIRY_GUEST_RESERVE_TIME_NAME = "PUB_EXPIRY_GUEST_RESERVE_TIME";

    /**
     * 找回密码时使用的参数，当用户两次发送箱密验证短信时间小于这个时间时会提示/系统参数-【SMS短信下次请求最小间隔】
     * 用户短信邮箱密码校验请求间隔时间系统参数(单位：分钟)找回密码时间间隔参数
     */
    public static final String GET_PASSWORD_INTERVAL_TIME = "GET_PASSWORD_INTERVAL_TIME";
    /**
     *  用户短信邮箱密码校验请求间隔时间系统参数(单位：次)找回密码次数参数
     */
    public static final String FIND_PASSWORD_SIZE = "FIND_PASSWORD_SIZE";
    /**
     * 系统参数-手工输入新用户自助服务组/系统参数-【自服务用户所属用户组】
     */
    public static final String PUB_SELF_GUEST_USER_GROUP_NAME = "PUB_SELF_GUEST_USER_GROUP";

    /**
     * 系统参数-【日志保存时间】
     */
    public static final String PUB_LOG_STORE_TIME_NAME = "PUB_LOG_STORE_TIME";

    /**
     * 一次性提交的故障数量/系统参数-【故障最大提交数量】
     * 故障数量的限制值
     */
    public static final String TROUBLE_SUBMIT_LIMIT_NUM = "TROUBLE_SUBMIT_LIMIT_NUM";

    /**
     * 故障信息的保留时间/系统参数-【故障保留时间|单位天】
     * 故障数据的保留时间
     */
    public static final String TROUBLE_STORE_TIME = "TROUBLE_STORE_TIME";

    /**
     * 控制协议数据加密 0-不加密 1-加密/系统参数-【客户端报文是否加密】
     */
    public static final String PUB_CLIENT_PACKETS_ENCRYPTED_NAME = "PUB_CLIENT_PACKETS_ENCRYPTED";

    /**
     * LDAP同步时参数/系统参数-【LDAP每次同步用户的数量】
     * 每次取多少行
     */
    public static final String LDAP_SEARCH_SIZE = "LDAP_SEARCH_SIZE";
    
    /*
     * LDAP任务调度时间参数
     */
    public static final String LDAP_TASK_TIME = "LDAP_TASK_TIME";
    /**
     * LDAP任务调度计算机过滤参数
     */
    public static final String LDAP_FILTER_COMPUTER = "LDAP_FILTER_COMPUTER";
    
    /**
     * MSCHAPV2认证时参数/系统参数-【域控制器名】
     * MSCHAPV2认证时参数/系统参数-【域控制器登陆名】
     * MSCHAPV2认证时参数/系统参数-【域控制器IP】
     * MSCHAPV2认证时参数/系统参数-【域控制器密码】
     * MSCHAPV2认证时参数/系统参数-【域名系统服务器IP】
     * MSCHAPV2认证时参数/系统参数-【Windows网络监听端口号】
     */
    public static final String MSCHAPV2_DC_NAME = "MSCHAPV2_DC_NAME";
    /**
     * One of the six MSCHAPV2 keys covered by the block comment above MSCHAPV2_DC_NAME. Like most
     * keys here, its stored string is the same as the identifier, so a lookup by either name
     * reaches the same row.
     */
    public static final String MSCHAPV2_DC_IP = "MSCHAPV2_DC_IP";
    /**
     * Key in the MSCHAPV2 group. The trailing space after the semicolon is outside the string, so
     * the stored name is exactly "MSCHAPV2_VC_NAME".
     */
    public static final String MSCHAPV2_VC_NAME = "MSCHAPV2_VC_NAME"; 
    /**
     * Key in the MSCHAPV2 group whose row holds a text value. Like every row of this entity, it is
     * read back through getValue as a plain String.
     */
    public static final String MSCHAPV2_VC_PSWRD = "MSCHAPV2_VC_PSWRD";
    /**
     * Key in the MSCHAPV2 group, covered by the same block comment as the other five, which
     * describes them together rather than one at a time.
     */
    public static final String MSCHAPV2_DNS_IP = "MSCHAPV2_DNS_IP";
    /**
     * Last key of the MSCHAPV2 group. Its value comes back as text, so a port number has to be
     * parsed before use; for example "1234" becomes the int 1234.
     */
    public static final String MSCHAPV2_LCS_PORT = "MSCHAPV2_LCS_PORT";
    
    /**
     * MSCHAPV2认证日志级别/系统参数-【日志级别】
     */
    public static final String MSCHAPV2_LOG_LEVEL = "MSCHAPV2_LOG_LEVEL";
    
    /**
     * MSCHAPV2认证支持域控制器是否支持windows2008以上程序/系统参数-【是否支持Windows Server 2008】
     */
    public static final String MSCHAPV2_IS_WIN2008_OR_HIGHER = "MSCHAPV2_IS_WIN2008_OR_HIGHER";
    
    /*
     * LDAP是否开启校验和/系统参数-【LDAP是否开启校验和】
     */
    public static final String LDAP_CHECK_SUM_ENABLE = "LDAP_CHECK_SUM_ENABLE";
    /*
     * 每次同步的成功失败相同元素个数/系统参数-【LDAP每次同步的成功失败相同元素个数】
     */
    public static final String LDAP_TASK_CYCLE = "LDAP_TASK_CYCLE";
    /*
     * 控制是否预先处理关闭流程/系统参数-【LDAP预先处理关闭流程】
     */
    public static final String LDAP_TASK_FIRST_RUN = "LDAP_TASK_FIRST_RUN";
    
    /**
     * 用户数据同步后，用户认证是否需要验证用户密码参数/系统参数-【用户认证是否需要验证用户密码】
     */
    public static final String LDAP_NEED_USER_AUTH_REALTIME = "LDAP_NEED_USER_AUTH_REALTIME";
    
    /**
     * 同步时删除不存在用户的方式 0-不删除，1-删除，2-退网处理/系统参数-【同步时删除不存在用户的方式】
     */
    public static final String LDAP_DEL_NO_EXIST_USER = "LDAP_DEL_NO_EXIST_USER";
    
    /**
     * 注销远程在线用户业务下发类型/系统参数-【注销远程在线用户业务下发类型】
     */
    public static final String CANCEL_ONLINE_USER_SERVICE = "CANCEL_ONLINE_USER_SERVICE";
    
    /**
     * LDAP用户登陆切换认证服务器/系统参数-【同步LDAP用户登陆切换认证服务器】
     */
    public static final String LDAP_USER_SWITCH_FROM_SERVER = "LDAP_USER_SWITCH_FROM_SERVER";
    
    /**
     * MAC地址的个数
     */
    public static final String MAC_MAX = "MAX_MAC";
    /**
     * 利用MAC和端口的号的部分唯一的标识交换机
     */
    public static final String IF_MONITOR = "IF_MONITOR";

    /**
     * MAC地址与对应类型终端绑定地址保留时长/系统参数-【MAC地址绑定保留时间】MAC地址与对应类型终端绑定地址保留时长
     */
    public static final String MAC_BOUND_AGING_TIME = "MAC_BOUND_AGING_TIME";

    /**
     * MAC地址绑定保留时间默认值（15分钟）。
     */
    public static final int MAC_BOUND_AGING_TIME_DEFAULT = 15 * 60;
    /**
     * 已经有MAC地址绑定的用户，下次再有用CAMS客户端认证时拒绝认证时间
     */
    public static final String MAC_BOUND_DENY_FAST_AUTH_SEC = "MAC_BOUND_DENY_FAST_AUTH_SEC";

    /**
     * -【停用策略失败断开在线用户】0 表示popup彈窗提示，1表示停用向普通用户，普通用户不断开在线，停用的端口断开在线
     */
    public static final String DIS_SM_TERM_IF_AUTH_DENY = "DIS_SM_TERM_IF_AUTH_DENY";

    /** 绑定MAC认证服务端IP地址/系统参数-【绑定MAC认证服务器列表】 */
    public static final String EAD_USED_SERVICE_NAME = "EAD_USED_SERVICE";
    
    /**
     * IPv6 counterpart of EAD_USED_SERVICE_NAME. Its stored key adds the suffix "_IPV6" to
     * "EAD_USED_SERVICE", so the two lists live in separate rows and are read separately.
     */
    public static final String EAD_USED_SERVICE_NAME_IPV6 = "EAD_USED_SERVICE_IPV6";

    /** web应用服务器所在主机服务器地址/系统参数-【绑定MAC认证服务器IP】 */
    public static final String EAD_SERVER_IP_NAME = "EAD_SERVER_IP";

    /** EAD服务端服务所在的主机端口号/系统参数-【绑定MAC认证服务器端口】 */
    public static final String EAD_SERVER_PORT_NAME = "EAD_SERVER_PORT";
    
    /** MAC地址绑定关联的IP/系统参数-【绑定MAC关联的IP】 */
    public static final String EAD_PROXY_IP_NAME = "EAD_PROXY_IP";
    
    /** MAC地址绑定关联的端口/系统参数-【绑定MAC关联的端口】 */
    public static final String EAD_PROXY_PORT_NAME = "EAD_PROXY_PORT";
    
    /** 远程连接服务绑定的本地环回地址/系统参数-【远程绑定MAC地址】 */
    public static final String EAD_PROXY_CLIENT_IP = "EAD_PROXY_CLIENT_IP";
    
    /** NAD服务器IP的地址/系统参数-【接入审计管理服务器IP】 */
     public static final String DAM_SERVER_IP_NAME = "DAM_SERVER_IP";
     
     /** NAD服务器代理地址/系统参数-【接入审计管理代理地址】 */
     public static final String DAM_PROXY_IP_NAME = "DAM_PROXY_IP";
     
     /** NAD服务器端口/系统参数-【接入审计管理服务器端口】 */
     public static final String DAM_SERVER_PORT_NAME = "DAM_SERVER_PORT";
    /** iMC告警服务器IP的地址/系统参数-【iMC告警服务器IP】 */
     public static final String WARNING_SERVER_IP_NAME = "WARNING_SERVER_IP";
     
     /** iMC告警服务器端口/系统参数-【iMC告警服务器端口】 */
     public static final String WARNING_SERVER_PORT_NAME = "WARNING_SERVER_PORT";
    
    /**
     * 心跳包发包时间/系统参数-【MAC地址绑定心跳包发送时间】
     */
    public static final String EAD_BEAT_INTERVAL_NAME = "EAD_BEAT_INTERVAL";
    
    /**
     * 对方在规定时间什么都不发就认为已经掉线了的时间
     */
    public static final String EAD_BEAT_TIME_OUT_NAME = "EAD_BEAT_TIME_OUT";

    /**
     * EAD检查补丁时间间隔/系统参数-【绑定MAC预配置延迟升级时间】
     */
    public static final String EAD_PATCH_CHECK_INTERVAL_TIME_NAME = "EAD_PATCH_CHECK_INTERVAL_TIME";
    
    /** EAD服务器每隔多少分钟向另一客户机得到一个到客户机状态 */
    public static final String EAD_REAUTHENTICATE_INTERVAL_NAME = "EAD_REAUTHENTICATE_INTERVAL";
    
    /** EAD客户机自检间隔时间 */
    public static final String EAD_MONITOR_INTERVAL_NAME = "EAD_MONITOR_INTERVAL";
    
    /** 绑定MAC协议数据加密标识 0-不加密 1-加密 */
    public static final String EAD_PACKETS_ENCRYPT = "EAD_PACKETS_ENCRYPT";
    
    /** 绑定MAC协议数据是否压缩 0-不压缩 1-压缩 */
    public static final String EAD_PACKETS_COMPRESSED = "EAD_PACKETS_COMPRESSED";
    
    /** 绑定MAC协议数据日志级别 */
    public static final String EAD_LOG_LEVEL = "EAD_LOG_LEVEL";

    /** 绑定MAC服务器是否记录认证成功日志 */
    public static final String EAD_LOG_ATT_SUCCEED_NAME = "EAD_LOG_ATT_SUCCEED";
    
    /** 绑定MAC服务器是否记录清除病毒日志 */
    public static final String EAD_LOG_CLEAN_VIRUS_NAME = "EAD_LOG_CLEAN_VIRUS";

    /**
     * 是否启用Wapi认证
     */
    public static final String  PUB_IF_WAPI_ENABLE = "PUB_IF_WAPI_ENABLE";

    /**
     * 是否开启Wapi扩展认证
     */
    public static final String  PUB_IF_WAPI_EXTEND_ENABLE = "PUB_IF_WAPI_EXTEND_ENABLE";

    /** 是否开启EAP 认证 0-否 1-是 */
    public static final String PUB_IF_EAP_ENABLE_NAME = "PUB_IF_EAP_ENABLE";
    
    /**
     * Enabled value for the row named by PUB_IF_EAP_ENABLE_NAME. The stored value is a String, so
     * it must be parsed before it is compared with this int; for example "1" parses to 1 and
     * matches.
     */
    public static final int PUB_EAP_ENABLE = 1;
    
    /**
     * Disabled value for PUB_IF_EAP_ENABLE_NAME. Because the constants are ints and the column is
     * text, a stored "0" equals this value only after parsing.
     */
    public static final int PUB_EAP_DISABLE = 0;
    
    /**
     * RSA认证参数/系统参数-【RSA服务器列表】
     * RSA服务器IP
     */
    public static final String RSA_SERVER_IP = "RSA_SERVER_IP";
    /**
     * RSA服务器端口
     */
    public static final String RSA_SERVER_PORT = "RSA_SERVER_PORT";
    /**
     * RSA服务器共享密钥
     */
    public static final String RSA_SERVER_SHAREKEY = "RSA_SERVER_SHAREKEY";
    /**
     * 是否启用RSA认证 1是 0否
     */
    public static final String RSA_IF_ENABLE = "RSA_IF_ENABLE";

    /**
     * RSA消息超时时间参数/系统参数-【RSA消息超时时间】
     */
    public static final String RSA_MSG_TIMEOUT = "RSA_MSG_TIMEOUT";

    /**
     * 绑定MAC服务器工作模式 0-从 1-主 注：主服务器表是服务器LDAP服务器和SWITCH通讯的主用，从服务器表示服务器用来作为容灾时使用
     */
    public static final String EAD_SWITCH_IF_MASTER = "EAD_SWITCH_IF_MASTER";
    
    /**
     * 经过邮件链接提交修改密码的访客及开户时，短信下发密码时是否需要密码安全核查
     */
    public static final String UAM_PREREGISTER_USER_SEC_CONFIRM = "UAM_PREREGISTER_USER_SEC_CONFIRM";
    
    /** 接入管理连接购买管家地址/系统参数-【购买通行证类服务时用户浏览器接入的服务IP（目前为密码修改地址）】   */
    public static final String PUB_INODE_MNG_IP = "LICENSE_MNG_IP";
    
    /**
     * Key of the self-service server address. The stored string begins with "PUB_" and does not
     * match the identifier, so queries must use the string and not the Java name.
     */
    public static final String SELFSERVICE_SERVER_IP_NAME = "PUB_SELFSERVICE_IP_ADDRESS";
    
    /**
     * IPv6 self-service address key. The stored string is "PUBSELFSERVICE_IPV6_ADDRESS" with no
     * underscore after PUB, which differs from the IPv4 key on the line above it, so it must be
     * used exactly as written.
     */
    public static final String SELFSERVICE_IPV6_NAME = "PUBSELFSERVICE_IPV6_ADDRESS";

    /**
     * Port key that goes with SELFSERVICE_SERVER_IP_NAME. It also carries the "PUB_" prefix in
     * storage that the identifier leaves out.
     */
    public static final String SELFSERVICE_SERVER_PORT_NAME = "PUB_SELFSERVICE_PORT";
    
    /**
     * Key for the end-user password-change limit. Its stored string is the same as its identifier.
     */
    public static final String PUB_ENDUSER_MODIFY_PASSWD_LIMIT = "PUB_ENDUSER_MODIFY_PASSWD_LIMIT";
    
    /**
     * Key for the self-modify setting. Like the other keys here, it names a row; the flag it holds
     * comes back as text from getValue.
     */
    public static final String PUB_SELF_MODIFY = "PUB_SELF_MODIFY";
    
    /** 预注册用户次数 */
    public static final String PUB_PREREGISTER_USER_TIMES = "PUB_PREREGISTER_USER_TIMES";
    
    /**  是否点击在线表的踢人功能/系统参数-【[0-否，1-是]】 */
    public static final String SSV_IF_KICK_OUT_USER = "SSV_IF_KICK_OUT_USER";

    /**
     * 是否允许在 WAN 连接中管理下属用户、在线用户
     */
    public static final String IF_VIEW_WAN_CONTROL = "IF_VIEW_WAN_CONTROL";

    /**
     * 是否查看 管理员、平台管理员 所使用过
     * 而当前操作员未使用过的 无线网卡/迷你 AP 的日志
     */
    public static final String IF_VIEW_UNAUTH_NETCARD_LOG = "IF_VIEW_UNAUTH_NETCARD_LOG";
    // 系统参数-【日志级别】
    public static final String PUB_LOG_LEVEL_NAME = "PUB_LOG_LEVEL";
    /**
     * 系统参数-【日志级别】Debug调试。
     */
    public static final int PUB_LOG_LEVEL_DEGUB = 4;
    /**
     * 系统参数-【日志级别】 Tip提示。
     */
    public static final int PUB_LOG_LEVEL_TIP = 3;
    /**
     * 系统参数-【日志级别】 Warning一般警告。
     */
    public static final int PUB_LOG_LEVEL_WARNING = 2;
    /**
     * 系统参数-【日志级别】 Major严重警告。
     */
    public static final int PUB_LOG_LEVEL_MAJOR = 1;
    /**
     * 系统参数-【日志级别】 Fatal致命错误。
     */
    public static final int PUB_LOG_LEVEL_FATAL = 0;

    // 系统参数-【日志保存路径】
    public static final String PUB_LOG_PATH_NAME = "PUB_LOG_PATH";

    // 系统参数-【日志保留时间】
    public static final String PUB_LOG_RESERVE_TIME_NAME = "PUB_LOG_RESERVE_TIME";
    
    //系统参数-【UAM服务所在的服务组】
    public static final String PUB_UAM_SERVICE_GROUP_NAME = "PUB_UAM_SERVICE_GROUP";
    
    //系统参数-【EAD服务所在的服务组】
    public static final String PUB_EAD_SERVICE_GROUP_NAME = "PUB_EAD_SERVICE_GROUP";
    
    /**
     * Value "0" for the rows named by PUB_UAM_SERVICE_GROUP_NAME and PUB_EAD_SERVICE_GROUP_NAME.
     * These constants are Strings, so they are matched against getValue with equals, not ==.
     */
    public static final String SERVICE_GROUP_DISABLE = "0";
    
    /**
     * Value "1" for the service-group rows. Since both sides are text, no parsing is needed to
     * compare it with a stored value.
     */
    public static final String SERVICE_GROUP_CAN = "1";
    
    /**
     * Value "2" for the service-group rows. Three values are defined for this setting: "0", "1"
     * and "2".
     */
    public static final String SERVICE_GROUP_CENTRAL = "2";
    
    /** 接入详细段区间长度/系统参数-【接入详细段区间长度】 */
    public static final String PUB_ACCESS_DETAIL_DIVIDE = "PUB_ACCESS_DETAIL_DIVIDE";
    
    /**
     * Key for the UAM deploy session timeout. Its stored string is the same as the identifier.
     */
    public static final String PUB_UAM_DEPLOY_SESSION_TIMEOUT = "PUB_UAM_DEPLOY_SESSION_TIMEOUT";
    
    /**
     * 配置是否安装计费组件系统参数值为1代表安装。0代表没有安装。
     */
    public static final String IS_ACCT_COMPONENT_INSTALL = "IS_ACCT_COMPONENT_INSTALL";
    
    /**
     * 计费组件使用的IP地址。
     */
    public static final String ACCT_COMPONENT_IP = "ACCT_COMPONENT_IP";
    
    /**
     * 计费组件服务命令的端口地址。
     */
    public static final String ACCT_COMMAND_PORT = "ACCT_COMMAND_PORT";
    
    /**
     * 计费组件WEB的端口地址。
     */
    public static final String ACCT_WEB_PORT = "ACCT_COMPONENT_WEB_PORT";
    
    /**
     * 计费组件Radius认证使用的端口地址。
     */
    public static final String ACCT_COMPONENT_AUTH_PORT = "ACCT_COMPONENT_AUTH_PORT";
    
    /**
     * 计费组件Radius计费使用的端口地址。
     */
    public static final String ACCT_COMPONENT_ACCT_PORT = "ACCT_COMPONENT_ACCT_PORT";
    
    /**
     * 计费组件Radius 连接共享密钥。
     */
    public static final String ACCT_COMPONENT_AUTH_SHARE_KEY = "ACCT_COMPONENT_AUTH_SHARE_KEY";
    
    /**
     * 计费组件NAC 连接数据库名。
     */
    public static final String ACCT_COMPONENT_DATABASE_NAME = "ACCT_COMPONENT_DATABASE_NAME";
    
    /**
     * 计费组件NAC 连接数据库用户名。
     */
    public static final String ACCT_COMPONENT_DATABASE_USERNAME = "ACCT_COMPONENT_DATABASE_USERNAME";
    
    /**
     * 计费组件NAC 连接数据库密码。
     */
    public static final String ACCT_COMPONENT_DATABASE_PASSWORD = "ACCT_COMPONENT_DATABASE_PASSWORD";
    
    /**
     * 计费组件NAC 连接数据库类型。
     */
    public static final String ACCT_COMPONENT_DATABASE_DRIVER = "ACCT_COMPONENT_DATABASE_DRIVER";
    
    /**
     * 计费组件 NAC连接数据库URL。
     */
    public static final String ACCT_COMPONENT_DATABASE_URL = "ACCT_COMPONENT_DATABASE_URL";
    
    /**
     * Key whose stored string leaves out the "IS_" prefix of its identifier, so the table row is
     * named "IMPORT_TO_ACCT_COMPONENT_SYNCN".
     */
    public static final String IS_IMPORT_TO_ACCT_COMPONENT_SYNCN = "IMPORT_TO_ACCT_COMPONENT_SYNCN";
    
    /**
     * iMC 服务器IP地址。
     */
    public static final String IMC_SERVER_IP = "iMC_SERVER_IP";
    
    /**
     * iMC 服务器Web端口号。
     */
    public static final String IMC_SERVER_WEB_PORT = "iMC_SERVER_WEB_PORT";
    
    /** 接入MAC类型/系统参数-【注册用户接入是否要求终端MAC必须存在】 */
    public static final String ACCESS_MAC_TYPE = "ACCESS_MAC_TYPE";
    
    /** 接入mac类型 */
    public static final int MAC_TYPE_DEPENDABLE = 1;
    /**
     * Value 0 for the row named by ACCESS_MAC_TYPE, paired with MAC_TYPE_DEPENDABLE = 1. A stored
     * "0" parsed to int selects this case.
     */
    public static final int MAC_TYPE_UNDEPENDABLE = 0;
    
    /**
     * EAD传输服务器异地部署的超时时间/系统参数-【绑定MAC远程串传超时时间】
     */
    public static final String EAD_REMOTE_WAIT_TIME = "EAD_REMOTE_WAIT_TIME";
    
    /**
     * 绑定MAC升级终端延迟升级时间/系统参数-【MAC地址绑定定时升级时间】
     */
    public static final String EAD_AUTO_DEPLOY_TIME = "EAD_AUTO_DEPLOY_TIME";
    
    /**
     * 绑定MAC更新策略文件的时间/系统参数-【MAC地址绑定更新策略文件时间】
     */
    public static final String EAD_STRATEGY_UPDATE_TIME = "EAD_STRATEGY_UPDATE_TIME";

    /**
     * EAD是否保存安全日志/系统参数-【绑定MAC是否保存安全日志】
     */
    public static final String EAD_REPORT_SAFE_LOG = "EAD_REPORT_SAFE_LOG";

    /**
     * EAD日志保存时间/系统参数-【绑定MAC日志保存时间】
     */
    public static final String EAD_REPORT_TIME = "EAD_REPORT_TIME";
    
    /**
     * 报表数据保留时间/系统参数-【报表数据历史保留时间】
     */
    public static final String REPORT_DATA_RESERVE_TIME="REPORT_DATA_RESERVE_TIME";

    /**
     * 是否启用proxy/系统参数-【是否启用PROXY服务器】
     */
    public static final String ENABLE_PROXY = "ENABLE_PROXY";
    
    /**
     * 是否记录认证失败日志/系统参数-【是否记录认证失败日志】
     */
    public static final String ENABLE_AUTH_FAIL_SYSLOG = "ENABLE_AUTH_FAIL_SYSLOG";
    
    /**
     * 认证请求队列告警/系统参数-【iMC用户访问控制认证队列告警】
     */
    public static final String ENABLE_AUTH_QUEUE_ALARM = "ENABLE_AUTH_QUEUE_ALARM";
    
    /** Syslog服务器地址/系统参数-【Syslog服务器地址】 */
    public static final String SYSLOG_SERVER_IP = "SYSLOG_SERVER_IP";
    
    /** 是否记录安全日志 */
    public static final String ENABLE_SAFE_LOG_SYSLOG = "ENABLE_SAFELOG_SYSLOG";

    /**
     * 是否能查看旧的安全日志
     */
    public static final String CAN_QUERY_OLD_SAFE_LOG = "QUERY_OLD_SAFE_LOG";
    
    /**
     * 策略分发的方式
     */
    public static final String DEPLOY_POLICY = "DEPLOY_POLICY";
    
    /**
     * 是否允许远程连接客户端输入密码/系统参数-【是否允许远程连接客户端输入密码】
     */
    public static final String ENABLE_REMOTE_CONN_PWD = "ENABLE_REMOTE_CONN_PWD";
    
    /** 是否启用认证防爆破 0-否 1-是 */
    public static final String ENABLE_ANTI_AUTH_ATTACK="ENABLE_UAM_DEAMON_ANTI_ATTACK";

    /** 用户名斜杠转换方式 */
    public static final String PUB_AUTH_SLASH_CONVERSION_MODE = "PUB_AUTH_SLASH_CONVERSION_MODE";

    /**
     * 系统参数-【安全日志保留时间】
     */
    public static final String PUB_SECLOG_STORE_TIME_NAME = "PUB_SECLOG_STORE_TIME";
    
    /**
     * EAD审计日志保存时间/系统参数-【绑定MAC审计日志保留时间】
     */
    public static final String EAD_AUDIT_LOG_STORE_TIME_NAME = "EAD_AUDIT_LOG_STORE_TIME";
    
    /**
     * EAD关联认证日志保存时间/系统参数-【绑定MAC关联的认证日志保留时间】
     */
    public static final String EAD_AUDIT_LOG_STORE_NUM_NAME = "EAD_AUDIT_LOG_STORE_NUM";
    
    /**
     * EAD是否根节点/系统参数-【是否开启双机热备】
     */
    public static final String EAD_IS_ROOT_NODE = "EAD_IS_ROOT_NODE";

    /**
     * ead客户端是否开启管家端acl功能/系统参数-【绑定MAC客户端是否启用用户自定义例外】
     */
    public static final String EAD_ENABLE_CLIENT_ACL = "EAD_ENABLE_CLIENT_ACL";
    
    /**
     * Key for the double-device portal setting. The name is stored as written, and its value comes
     * back as text.
     */
    public static final String PORTAL_ENABLE_DOUBLE_DEVICE = "PORTAL_ENABLE_DOUBLE_DEVICE";
    
    /**
     * 按天计费系统-账单生成启动时间/系统参数-【账单产生起始时间】
     */
    public static final String PUB_BILL_TIME = "PUB_BILL_TIME";
    
    /**
     * 按天计费系统-账单内容所保留的年数/系统参数-【计费明细保留时间(年)】
     */
    public static final String PUB_BILL_DETAIL_REMAIN_TIME = "PUB_BILL_DETAIL_REMAIN_TIME";
    
    /**
     * 按天计费系统-用户充值记录所保留的年数/系统参数-【计费充值记录保留时间(年)】
     */
    public static final String PUB_PAY_RECORD_TIME = "PUB_PAY_RECORD_TIME";
    
    /**
     * 按天计费系统-黑名单判定所需要的周期数/系统参数-【拒绝认证区间】
     */
    public static final String PUB_BLACK_LIST_PERIOD_NUMBER = "PUB_BLACK_LIST_PERIOD_NUMBER";

    /**
     * 计费系统工作模式(是否保存流量统计值 0-返还 1-划拨)
     */
    public static final String SWH_NEED_TARIFF_SWITCH = "SWH_NEED_TARIFF_SWITCH";
    
    /**
     * 按天计费系统-系统自动恢复周期/系统参数-【系统恢复暂停周期/自助服务系统自动恢复暂停周期】
     */
    public static final String PUB_SELF_PAUSE_RESTORE_INTERVAL = "PUB_SELF_PAUSE_RESTORE_INTERVAL";
    
    /**
     * 按天计费系统-是否开启自助服务暂停和恢复功能（0-不开启 1-开启暂停 2-开启恢复）/系统参数-【自服务暂停恢复是否开启】
     */
    public static final String PUB_SELF_PAUSE = "PUB_SELF_PAUSE";

    /**
     * Key for self-charge. It sits beside PUB_SELF_PAUSE and PUB_SELF_PAUSE_RESTORE, each of which
     * names a row of its own.
     */
    public static final String PUB_SELF_CHARGE = "PUB_SELF_CHARGE";
    
    /**
     * Key for self pause-restore. It is a different row from PUB_SELF_PAUSE_RESTORE_INTERVAL,
     * which is declared above and holds the restore period.
     */
    public static final String PUB_SELF_PAUSE_RESTORE = "PUB_SELF_PAUSE_RESTORE";
    
    /**
     * 用户流量限制
     */
    public static final String MAX_SESSION_FLUX = "PUB_MAX_SESSION_FLUX";

    
    /**
     * Key for the automatic pause-restore flag. Its stored string is the same as its identifier.
     */
    public static final String PUB_AUTO_RESTORE_PAUSE_FLAG = "PUB_AUTO_RESTORE_PAUSE_FLAG";
    
    /**
     * 按天计费系统-系统默认重计费阈值，表示账户余额/系统参数-【系统重计费阈值】
     */
    public static final String PUB_CALC_THRESHOLD = "PUB_CALC_THRESHOLD";
    
    /**
     * 按天计费系统-用户扣费周期失败的最大次数/系统参数-【最大扣费失败的周期数】
     */
    public static final String PUB_MAX_CYCLE_FAILURE = "PUB_MAX_CYCLE_FAILURE";    
    
    /**
     * 按天计费系统-系统提前扣费周期
     */
    public static final String PUB_CYCLE_AHEAD = "PUB_CYCLE_AHEAD";
    
    /**
     * 按天计费系统-充值失败次数/系统参数-【充值失败次数】
     */
    public static final String PUB_CHARGE_FAIL_TIMES = "PUB_CHARGE_FAIL_TIMES";
    
    /**
     * 业务周期余额提醒的阈值/系统参数-【余额提醒阈值】
     */
    public static final String PUB_BALANCE_ALERT_THRESHOLD = "PUB_BALANCE_ALERT_THRESHOLD";
    
    /**
     * 按账户提醒或流量提醒方式 1-按账户 2-按业务/系统参数-【欠费催缴短信的发送方式】
     */
    public static final String PUB_INVAlID_NOTIFY_FORMAT = "PUB_INVAlID_NOTIFY_FORMAT"; 
    
    /**
     * 欠费账户数量阈值/系统参数-【欠费账户数量阈值】
     */
    public static final String PUB_INVAlID_NOTIFY_THRESHOLD = "PUB_INVAlID_NOTIFY_THRESHOLD";    
    /**
     * 是否发送欠费账户提醒 0-不发送 1-发送/系统参数-【欠费账户定制短信】
     */
    public static final String PUB_INVAlID_NOTIFY_MSG = "PUB_INVAlID_NOTIFY_MSG"; 
    
    /** 布尔型参数取值：真 */
    public static final String CAMS_SERVICE_BOOLEAN_VALUE_TRUE = "1";
    
    /** 布尔型参数取值：假 */
    public static final String CAMS_SERVICE_BOOLEAN_VALUE_FALSE = "0";
    
    /**
     * 周期费用返还方式
     */
    public static final String CYCLE_FEE_HAND_BACK_TYPE = "CYCLE_FEE_HAND_BACK_TYPE";
    /**
     * Value 0 for the row named by CYCLE_FEE_HAND_BACK_TYPE. The stored text must be parsed before
     * it is compared with these ints.
     */
    public static final int CYCLE_FEE_HAND_BACK_TYPE_NONE = 0;
    /**
     * Value 1 for CYCLE_FEE_HAND_BACK_TYPE. For example, a stored "1" parses to 1 and selects this
     * case.
     */
    public static final int CYCLE_FEE_HAND_BACK_TYPE_ACTUAL = 1;
    /**
     * Value 2 for CYCLE_FEE_HAND_BACK_TYPE, the highest of the three codes 0 to 2 defined here.
     */
    public static final int CYCLE_FEE_HAND_BACK_TYPE_ALL = 2;
    
    /**
     * 账户注销方式
     */
    public static final String ACCOUNT_CANCELED_TYPE = "ACCOUNT_CANCELED_TYPE";
    /**
     * Value 2 for ACCOUNT_CANCELED_TYPE. The three codes are declared in the order 2, 3, 1, and no
     * constant is given for 0.
     */
    public static final int ACCOUNT_CANCELED_TYPE_CHECK_OUT = 2;
    /**
     * Value 3 for ACCOUNT_CANCELED_TYPE, the largest cancel code declared.
     */
    public static final int ACCOUNT_CANCELED_TYPE_HANDBACK_CYCLEFEE = 3;
    /**
     * Value 1 for ACCOUNT_CANCELED_TYPE. It is declared last even though it is the smallest code.
     */
    public static final int ACCOUNT_CANCELED_TYPE_FORCE = 1;
    
    /**
     * Key for the counter-component install flag. Its stored string is the same as its identifier.
     */
    public static final String IF_COUNTER_COMP_INSTALL = "IF_COUNTER_COMP_INSTALL";
    
    /**
     * Key whose stored string "ENABLE_IP_V6" differs from the identifier ENABLE_IPV6_CONTROL, so
     * lookups must use the string.
     */
    public static final String ENABLE_IPV6_CONTROL = "ENABLE_IP_V6";
    
    /**
     * Key for the portal IPv6 switch. It is kept in a row apart from the one named by
     * ENABLE_IPV6_CONTROL.
     */
    public static final String ENABLE_PORTAL_IP_V6 = "ENABLE_PORTAL_IP_V6";
    
    /**
     * Key for the guest logon type. The value is text, and any code held there has to be
     * interpreted by the caller.
     */
    public static final String GUEST_LOGON_TYPE = "GUEST_LOGON_TYPE";
    
    /**
     * Key for the version type. Its stored string is the same as its identifier.
     */
    public static final String IMC_VERSION_TYPE = "IMC_VERSION_TYPE";
    
    /**
     * Key for the self-service trouble switch. It is separate from TROUBLE_SUBMIT_LIMIT_NUM and
     * TROUBLE_STORE_TIME.
     */
    public static final String ENABLE_SSV_TROUBLE = "ENABLE_SSV_TROUBLE";
    
    /**
     * Key for the batch-operation switch. Its stored string is the same as its identifier.
     */
    public static final String ENABLE_BATCH_OPERATION = "ENABLE_BATCH_OPERATION";
    
    /**
     * Key for balance notification. It is a row of its own, apart from
     * PUB_BALANCE_ALERT_THRESHOLD, which holds the threshold.
     */
    public static final String IF_NOTIFY_BALANCE = "IF_NOTIFY_BALANCE";
    
    /**
     * Key for owed-payment notification. It is a row of its own, apart from the
     * PUB_INVAlID_NOTIFY_* keys.
     */
    public static final String IF_NOTIFY_OWED_PAYMENT = "IF_NOTIFY_OWED_PAYMENT";
    
    /**
     * 计费用户自动删除相关参数
     */
    public static final String DEL_INVALIDATE_USER_ENABLE = "ACCT_DEL_INVALIDATE_USER_ENABLE";
    /**
     * Enable flag for one deletion rule. Its stored string begins with "ACCT_", the same as its
     * identifier.
     */
    public static final String ACCT_DEL_USER_BAL_ZERO_ENABLE = "ACCT_DEL_USER_BAL_ZERO_ENABLE";
    /**
     * Second deletion enable flag. Each rule in this group has its own enable row.
     */
    public static final String ACCT_DEL_USER_BAL_ENABLE = "ACCT_DEL_USER_BAL_ENABLE";
    /**
     * Day-count key that goes with DEL_INVALIDATE_USER_ENABLE. The identifier leaves out the
     * "ACCT_" prefix that the stored string keeps.
     */
    public static final String DEL_INVALIDATE_USER_DAYS = "ACCT_DEL_INVALIDATE_USER_DAYS";
    /**
     * Day-count key that goes with ACCT_DEL_USER_BAL_ZERO_ENABLE. The stored string carries the
     * "ACCT_" prefix.
     */
    public static final String DEL_USER_BAL_ZERO_DAYS = "ACCT_DEL_USER_BAL_ZERO_DAYS";
    /**
     * Day-count key that goes with ACCT_DEL_USER_BAL_ENABLE. As with the other keys on these
     * lines, the string, not the identifier, is the row name.
     */
    public static final String DEL_USER_BAL_DAYS = "ACCT_DEL_USER_BAL_DAYS";
    /**
     * Key of a balance threshold row in the deletion group. Its value is text and needs parsing
     * before any numeric comparison.
     */
    public static final String DEL_USER_BAL_MORE = "ACCT_DEL_USER_BAL_MORE";
    /**
     * Key of the second balance threshold row, which sits beside DEL_USER_BAL_MORE. It is also
     * stored under an "ACCT_" prefix.
     */
    public static final String DEL_USER_BAL_LESS = "ACCT_DEL_USER_BAL_LESS";
    /**
     * Account key in the deletion group for the rule named "invalidate". The pattern is one
     * ENABLE, one DAYS and one ACCOUNT key per rule.
     */
    public static final String DEL_INVALIDATE_USER_ACCOUNT = "ACCT_DEL_INVALIDATE_USER_ACCOUNT";
    /**
     * Account key for the zero-balance deletion rule. It follows the same naming pattern as the
     * keys above it.
     */
    public static final String DEL_USER_BAL_ZERO_ACCOUNT = "ACCT_DEL_USER_BAL_ZERO_ACCOUNT";
    /**
     * Account key for the balance deletion rule. Here the stored string says "AMONG", while the
     * enable and days keys of this rule say "BAL".
     */
    public static final String DEL_USER_BAL_AMONG_ACCOUNT = "ACCT_DEL_USER_BAL_AMONG_ACCOUNT";
    
    /**
     * Key for the client protection password. Like every value here, it is returned as plain text
     * by getValue.
     */
    public static final String INODE_PROTECT_PASSWORD = "INODE_PROTECT_PASSWORD";
    
    /**
     * Key for the portal IP. Its stored string is the same as its identifier.
     */
    public static final String PORTAL_IP = "PORTAL_IP";
    
    /**
     * 认证通知服务器相关参数
     */
    public static final String PUB_USED_AUTH_NOTIFY = "PUB_USED_AUTH_NOTIFY";
    /**
     * Auth-notify server IP key, part of the group introduced by PUB_USED_AUTH_NOTIFY.
     */
    public static final String PUB_AUTH_NOTIFY_SERVER_IP = "PUB_AUTH_NOTIFY_SERVER_IP";
    /**
     * Auth-notify server port key. Its text value must be parsed to get a number.
     */
    public static final String PUB_AUTH_NOTIFY_SERVER_PORT = "PUB_AUTH_NOTIFY_SERVER_PORT";
    /**
     * Auth-notify shared-key key. Its value is held as a String in the VALUE column, the same as
     * every other setting.
     */
    public static final String PUB_AUTH_NOTIFY_SERVER_SHARE_KEY = "PUB_AUTH_NOTIFY_SERVER_SHARE_KEY";
    
    /**
     * Key for the user-group limit. Its stored string is the same as its identifier.
     */
    public static final String PUB_USER_GROUP_LIMIT = "PUB_USER_GROUP_LIMIT";
    
    /**
     * Key for the limit on pre-service user applications. Its stored string is the same as its
     * identifier.
     */
    public static final String PUB_MAX_APPLY_PRESERVICE_USER = "PUB_MAX_APPLY_PRESERVICE_USER";
    
    /**
     * ACM用户查询导出记录数/系统参数-【最大导出excel记录条数】
     */
    public static final String UAM_EXPORT_MAXRECORDNUMBER = "UAM_EXPORT_MAXRECORDNUMBER";
    
    /**
     * CAMS安全日志最大条数/系统参数-【最大同种安全告警事件数】安全日志最大条数限制
     */
    public static final String CAMS_INCIDENTSL_MAXCOUNT = "CAMS_INCIDENTSL_MAXCOUNT";
    
   /**
    * 是否允许CAMS同步ACM用户到CAMS/系统参数-【是否允许同步接入用户】
    */
    public static final String IF_ENABLE_SYNC_ACMUSER = "IF_ENABLE_SYNC_ACMUSER";
    
   /**
    * 是否可取消正在进行的配置信息推送
    */
    public static final String CAMS_IF_ENABLE_CANCEL_USER = "CAMS_IF_ENABLE_CANCEL_USER";
    
    /**
     * 是否启用账号IP绑定业务
     */
    public static final String PUB_ACCESS_IP_SERVICE = "PUB_ACCESS_IP_SERVICE";

    /**
     * 对非法客户端采取措施
     */
    public static final String UAM_BLACKLIST_INVALID_CLIENT = "UAM_BLACKLIST_INVALID_CLIENT";
    
    /**
     * 接入系统页面展示设备KEY的方式
     * 1和空：展示掩码 2：完全清空 3：展示明文
     */
    public static final String PUB_DEVICE_KEY_SHOW_TYPE = "PUB_DEVICE_KEY_SHOW_TYPE";

    /**
     * 存在本地数据库的免认证帐号ID串，用‘；’分割，如1;2;3;4
     */
    public static final String AUTH_WITH_DB_ERROR = "AUTH_WITH_DB_ERROR";

    /*** 启用账号IP绑定业务 1启用,其他不启用 */
    public static final int ENABLE_ACCOUNT_IP_SEVICE = 1;
    
    /**
     * M note串口/系统参数-【M note串口】
     */
    public static final String UAM_M_NOTE_SERIAL_PORT = "M_NOTE_SERIAL_PORT";
    
    /**
     * 串口速率/系统参数-【串口速率】
     */
    public static final String UAM_M_NOTE_SPEED = "M_NOTE_SPEED";

    /**
     * 国际代码/系统参数-【移动电话国际代码】
     */
    public static final String UAM_M_NOTE_COUNTRY_CODE = "M_NOTE_COUNTRY_CODE";

    /**
     * 移动号码《单位》/系统参数-【移动电话短信中心号码】
     */
    public static final String UAM_M_NOTE_CENTER_CODE = "M_NOTE_CENTER_CODE";
    
    /**
     * 短信网关是否通过MC 进行转发
     */
    public static final String SMS_PROXY_ENABLE = "SMS_PROXY_ENABLE";
    
    /**
     * 中间件平台地址
     */
    public static final String SMS_PROXY_ADDRESS = "SMS_PROXY_ADDRESS";
    
    /**
     * 中间件平台端口
     */
    public static final String SMS_PROXY_PORT = "SMS_PROXY_PORT";
    
    /**
     * 用户帐号名称
     */
    public static final String SMS_PROXY_NAME = "SMS_PROXY_NAME";
    
    /**
     * 用户密码
     */
    public static final String SMS_PROXY_PASSWORD = "SMS_PROXY_PASSWORD";
    
    /**
     * 是否启用SNAC 功能
     */
    public static final String UAM_SNAC_FUNCTION = "SNAC_FUNCTION";
    
    /**
     * 用户注册最大MAC 数量/系统参数-【MAC地址注册数量】
     */
    public static final String MAC_REGIST_MAX_COUNT = "MAC_REGIST_MAX_COUNT";
    
    /**
     * 允许MAC 地址重复绑定时，用户在线时强制下线操作,如果1 且报文识别类型为单播，则认证时会强制踢除所有其他用户
     * 禁用0
     */
    public static final String UAM_FORCE_OTHER_LOGOFF = "FORCE_OTHER_LOGOFF";

    /**
     * 是否允许一个访客手机号和多个访客账户或删除时删除信息（访客账户，密码，手机号）
     */
    public static final String GUEST_ALLOW_MULTI_TEL = "GUEST_ALLOW_MULTI_TEL";
    
    /**
     * 当注册RADIUS 用户时，使用用户名@域名参数(包括PLAT用户申请为Guest 用户)
     * 0-不添加,1,hotspot, 2:iMC name
     */
    public static final String GUEST_LIMIT_PLATUSER = "GUEST_LIMIT_PLATUSER";

    

    /**
     * 是否启动自注册功能，0-不启动,1-启用
     */
    public static final String UAM_PRE_GUEST_AUTO_REG = "PRE_GUEST_AUTO_REG";
    
    /**
     * 快速认证AUTO_RERG的启动帐号模式 为1  启动账号模式
     * 为2 启动服务模式
     */
    public static final String UAM_PRE_GUEST_AUTO_REG_FAST_AUTH_MAC_LIMIT = "AUTO_REG_FAST_AUTH_MAC_LIMIT";
    
    
    /**
     * -【账号注册后绑定的无线MAC地址的有效时间，0表示永久】
     */
    public static final String UAM_PRE_GUEST_AUTO_REG_DAY = "PRE_GUEST_AUTO_REG_DAY";

    /**
     * 注册后绑定MAC的有效时间单位，1-天，2-小时，3-分钟
     */
    public static final String UAM_PRE_GUEST_AUTO_REG_DAY_UNIT = "PRE_GUEST_AUTO_REG_DAY_UNIT";
    /**
     * 是否需要简单注册code验证，1-需要，0-不需要
     */
    public static final String GUEST_SIMPLE_REG_CODE_ENABLE = "GUEST_SIMPLE_REG_CODE_ENABLE";
    /**
     * 简单注册的登陆码
     */
    public static final String GUEST_SIMPLE_REG_CODE = "GUEST_SIMPLE_REG_CODE";
    
    /**
     * 是否允许运维员修改访客账户是否可用，继续，删除，锁定，修改访客信息和用户组下发类型
     */
    public static final String GUEST_CHANG_MANAGER_ENABLED = "GUEST_CHANG_MANAGER_ENABLED";
    
    /** 时间单位：1、天  */
    public static final int TIME_UNIT_DAY = 1;
    
    /** 时间单位：2、小时  */
    public static final int TIME_UNIT_HOUR = 2;
    
    /** 时间单位：3、分钟  */
    public static final int TIME_UNIT_MIN = 3;
    
    /**
     * 是否触发802.1X 客户端更新 0-不触发，1-触发
     */
    public static final String PUB_IF_SM_CLIENT_UPDATE = "PUB_IF_SM_CLIENT_UPDATE";
    
    /**
     * iNode 客户端升级的最低版本号
     */
    public static final String PUB_SM_CLIENT_VERSION = "PUB_SM_CLIENT_VERSION";
    
    /**
     * 安全管家客户端升级url
     */
    public static final String PUB_SM_CLIENT_UPDATE_URL = "PUB_SM_CLIENT_UPDATE_URL";

    /**
     * Excel认证详细记录导出时，使用的每个Excel文件存放的记录数（单位：条）
     */
    public static final String UAM_EXPORTING_ACCESS_DETAIL_SECONDS = "EXPORTING_ACCESS_DETAIL_SECONDS";
    
    /**
     * CA验证是否校验客户端证书CN 属性
     */
    public static final String UAM_EAP_IS_VERIFY_CERT_CN = "EAP_IS_VERIFY_CERT_CN";

   /**
    * 访客用户的先申请后认证功能是否开启 1-开启 0-不启用
    */
    public static final String GUEST_ALLOW_APPLY_MANY_SERVICE = "GUEST_ALLOW_APPLY_MANY_SERVICE";
    
    /**
     * Generic flag value "1". It holds the same text as CAMS_SERVICE_BOOLEAN_VALUE_TRUE, so the
     * two constants match the same stored values.
     */
    public static final String YES_ENABLED = "1";
    
    /**
     * Generic flag value "0". It holds the same text as CAMS_SERVICE_BOOLEAN_VALUE_FALSE.
     */
    public static final String NO_DISABLED = "0";
    
    /**
     * 是否自动下发匹配上的服务，1-下发，0-不下发
     */
    public static final String AUTO_APPLY_SERVICE = "AUTO_APPLY_SERVICE";
    
    /**
     * Value "0" for the AUTO_APPLY_SERVICE row, matching the 0 in its comment. It is compared with
     * equals on the text.
     */
    public static final String AUTO_APPLY_SERVICE_NO = "0";
    
    /**
     * Value "1" for AUTO_APPLY_SERVICE. For example, getValue() returning "1" means services are
     * dispatched.
     */
    public static final String AUTO_APPLY_SERVICE_YES = "1";
    
    /**
     * 短信平台参数
     */
    public static final String SHORT_MSG_PLAT = "SHORT_MSG_PLAT";

    /**
     * 申请访客通知人员，1-通知用户名，0-通知手机号。
     * 申请访客通知人员，2-通知用户名和手机号,其他值-和1一致
     */
    public static final String NOTE_NUM_TYPE = "NOTE_NUM_TYPE";
    
    /** 0-通知手机号 */
    public static final String NUM_PHONE = "0";
    
    /** 1-通知用户名 */
    public static final String NUM_USERNAME = "1";
    
    /** 2-通知用户名和手机号 */
    public static final String NUM_PHONE_USERNAME = "2";
    
    /**
     * 是否启用邮件欠费通知功能    0-不开启，1-开启
     */
    public static final String OWE_SEND_MAIL = "PUB_OWE_SEND_MAIL";
    
    /**
     * MAC注册信息冲突处理方式
     */
    public static final String MAC_REGIST_INFO_CONFLICT = "MAC_REGIST_INFO_CONFLICT";
    
    /** 客户的规则 0不能忽略*/
    public static final String MAC_REGIST_INFO_CONFLICT_NO = "0";

    /** 忽略服务注册规则冲突告警  1忽略*/
    public static final String MAC_REGIST_INFO_CONFLICT_YES = "1";

    /**
     * BYOD服务器地址
     */
    public static final String BYOD_SERVER_IP_NAME = "DNS_PROXY_IP";

    /**
     * BYOD暂停账户密码保存时间
     */
    public static final String BYOD_PASSWORD_AGING_TIME = "BYOD_PASSWORD_AGING_TIME";
    
    /**
     * 快速认证自动创建访客的短信模版
     */
    public static final String UAM_INIT_SMS = "UAM_INIT_SMS";
    
    /**
     * 快速认证自动创建开户用户的密码有效期
     */
    public static final String PUB_PASSWORD_EXPIRE_TIME = "PUB_GUEST_PASSWORD_EXPIRE_TIME";
    
    /**
     * 快速认证自动创建开户用户的密码有效期时间单位
     */
    public static final String UAM_GUEST_PASSWORD_EXPIRE_TIME_UNIT = "GUEST_PASSWORD_EXPIRE_TIME_UNIT";

    /**
     * BYOD服务器设备被管理端口
     */
    public static final String BYOD_HTTPS_PORT = "BYOD_HTTPS_PORT";

    
    /**
     * 自助注册账号创建完成后是否发送短信（是:1，否:0）。
     */
    public static final String SEND_SMS_AFTER_CREATE_GUEST = "SEND_SMS_AFTER_CREATE_GUEST";

    /**
     * 自助注册账号创建完成后是否发送邮件（是:1，否:0）。
     */
    public static final String SEND_EMAIL_AFTER_CREATE_GUEST = "SEND_EMAIL_AFTER_CREATE_GUEST";


    /**
     * 可在二维码模式中增加是否显示图片二维码选项，默认显示。
     * 如不显示，则访客证件打印页面的二维码使用标准用户二维码，其格式为：username&&password&&4。
     */
    public static final String SHOW_TDIMG_AFTER_PREREG_GUEST = "SHOW_TDIMG_AFTER_PREREG_GUEST";
    
    
    /**
     * 快速认证自动创建开户用户名规则 
     */
    public static final String AUTOCREATE_GUEST_NAME_RULE = "AUTOCREATE_GUEST_NAME_RULE";          //生成用户名的策略
         /**
          * Rule value "1" for the row named by AUTOCREATE_GUEST_NAME_RULE. It is a value, not a
          * key, even though the indentation places it under that key.
          */
         public static final String AUTOCREATE_GUEST_NAME_RULE_1 = "1";               //1.按手机号作为用户名
         /**
          * Rule value "2". This is the only naming rule that also uses the prefix row
          * AUTOCREATE_GUEST_NAME_RULE_PRE.
          */
         public static final String AUTOCREATE_GUEST_NAME_RULE_2 = "2";               //2.按前n位+时间顺序生成用户名
         /**
          * Rule value "3", the last of the three name-rule values.
          */
         public static final String AUTOCREATE_GUEST_NAME_RULE_3 = "3";               //3.按时间顺序生成用户名
         /**
          * Unlike the three constants above it, this is a key: it names the row that holds the
          * prefix length used by rule "2".
          */
         public static final String AUTOCREATE_GUEST_NAME_RULE_PRE = "AUTOCREATE_GUEST_NAME_RULE_PRE";   //前n位
    /**
     * 快速认证自动创建开户用户密码规则
     */
    public static final String AUTOCREATE_GUEST_PWD_RULE_NUM = "AUTOCREATE_GUEST_PWD_RULE_NUM";  //生成密码的长度
    /**
     * Key of the password-type row, separate from AUTOCREATE_GUEST_PWD_RULE_NUM, which holds the
     * length.
     */
    public static final String AUTOCREATE_GUEST_PWD_RULE_TYPE = "AUTOCREATE_GUEST_PWD_RULE_TYPE"; //生成密码的方式
         /**
          * Password type value "1" for the row named by AUTOCREATE_GUEST_PWD_RULE_TYPE.
          */
         public static final String AUTOCREATE_GUEST_PWD_RULE_TYPE_1 = "1";           //1.数字
         /**
          * Password type value "2" for AUTOCREATE_GUEST_PWD_RULE_TYPE.
          */
         public static final String AUTOCREATE_GUEST_PWD_RULE_TYPE_2 = "2";           //2.字母大小写
         /**
          * Password type value "3", the last of the three password types.
          */
         public static final String AUTOCREATE_GUEST_PWD_RULE_TYPE_3 = "3";           //3.数字、字母大小写

    /**
     * 参数ID
     */
    @Id
    @Column(name = "PARAMETER_ID")
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long parameterId;
    /**
     * 参数名称
     */
    @Column(name = "PARAMETER_NAME")
    private String parameterName;

    /**
     * Code for the kind of data held in value. It is a boxed Integer, so it may be null when the
     * column is empty, and unboxing it then throws a NullPointerException.
     */
    @Column(name = "VALUE_TYPE")
    private Integer valueType;
    /**
     * The setting itself, always stored as text whatever valueType says. Flags such as "1" and "0"
     * are compared as Strings, and numbers have to be parsed.
     */
    @Column(name = "VALUE")
    private String value;
    /**
     * Unit text kept with the setting. This entity does not use it to scale value.
     */
    @Column(name = "UNIT")
    private String unit;

    /**
     * Upper bound, held as text. Comparing bounds as Strings goes wrong for numbers:
     * "10".compareTo("9") is negative, so numeric checks have to parse first.
     */
    @Column(name = "MAXIUM")
    private String maxium;
    /**
     * Lower bound, held as text under the same rule as maxium, so it needs parsing before any
     * numeric range check.
     */
    @Column(name = "MINIUM")
    private String minium;
    /**
     * Free-text description stored with the row.
     */
    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * Returns the description field as it was loaded. Because of field access, Hibernate does not
     * call this method.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Stores the description without any checks. Changes are saved only when the persistence
     * context flushes this entity.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the upper bound as raw text, which may be null if the column is empty.
     */
    public String getMaxium() {
        return maxium;
    }

    /**
     * Stores the upper bound text without comparing it with value or minium.
     */
    public void setMaxium(String maxium) {
        this.maxium = maxium;
    }

    /**
     * Returns the lower bound as raw text, which may be null if the column is empty.
     */
    public String getMinium() {
        return minium;
    }

    /**
     * Stores the lower bound text. Nothing here keeps minium at or below maxium.
     */
    public void setMinium(String minium) {
        this.minium = minium;
    }

    /**
     * With IDENTITY generation the database assigns this key on insert, so it stays null on a new
     * object until the insert runs.
     */
    public Long getParameterId() {
        return parameterId;
    }

    /**
     * Sets the primary key by hand. For new rows the generated IDENTITY value normally fills it
     * instead.
     */
    public void setParameterId(Long parameterId) {
        this.parameterId = parameterId;
    }

    /**
     * Returns the key that callers match against constants such as PUB_AGING_TIME_NAME; String
     * equals is needed, not ==.
     */
    public String getParameterName() {
        return parameterName;
    }

    /**
     * Stores the row name. It must equal one of the key strings above for the row to be found by
     * those constants.
     */
    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    /**
     * Returns the unit text exactly as it is stored.
     */
    public String getUnit() {
        return unit;
    }

    /**
     * Stores the unit text. It does not convert value.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the raw text value. For example, for the row named by PUB_IF_EAP_ENABLE_NAME a
     * caller gets "1", which must be parsed before it is compared with PUB_EAP_ENABLE.
     */
    public String getValue() {
        return value;
    }

    /**
     * Stores the text as given, with no check against valueType, minium or maxium, so any range
     * check has to be done by the caller first.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the type code, which may be null. Callers unboxing it must handle that case.
     */
    public Integer getValueType() {
        return valueType;
    }

    /**
     * Stores the type code. This class does not reconcile value with it.
     */
    public void setValueType(Integer valueType) {
        this.valueType = valueType;
    }
}
