/*
 * Gives each error condition a fixed int code, and turns a code into message text looked up
 * through StringManager. Callers use the public static final int fields, which Java treats as
 * compile-time constants and copies into the calling classes. They pass a code to getErrorMsg,
 * which builds the key "errorCode." followed by the decimal value and asks a StringManager for it.
 * The second getErrorMsg overload passes extra arguments along with that key. Apart from that
 * StringManager reference, set once when the class initializes, the class holds no state.
 */
package com.h3c.imc.acm;

import com.h3c.imc.common.StringManager;

/**
 * Holds constants plus two lookup helpers and has no instance state. Codes are grouped by feature,
 * and the blocks are not in numeric order. The 50600s, 60000s, 61000s, 62000s and higher ranges
 * appear interleaved through the class. Before picking a value for a new code, search the whole
 * class for it; the neighbouring lines do not show which numbers are already taken.
 */
public class AcmErrorCodes {

    /**
     * The only constructor is private, so code outside this class can neither create an instance
     * nor extend it. Every member is static and is reached through the class name.
     */
    private AcmErrorCodes() {
    }

    /**
     * General codes start the 60500 block. Each field here is static final and initialized from an
     * int literal, so it is a compile-time constant that the compiler copies into every class
     * using it. A changed value reaches those classes only after they are recompiled as well.
     */
    public static final int PARAMETER_IS_NULL = 60500;
    /**
     * The message for a code comes from the key errorCode.<value>. For example,
     * getErrorMsg(DATABASE_ACCESS_ERROR) asks for errorCode.60501. Renumbering a constant
     * therefore changes which message text its callers receive.
     */
    public static final int DATABASE_ACCESS_ERROR = 60501;
    public static final int UNKNOWN_ERROR = 60502;
    /**
     * The two DETAIL codes, 60503 and 60505, sit on either side of RESPONSE_TIMEOUT (60504).
     * Together these six constants form the consecutive run 60500–60505.
     */
    public static final int UNKNOWN_ERROR_DETAIL_IN_RUNLOG = 60503;
    public static final int RESPONSE_TIMEOUT = 60504;
    public static final int UNKNOWN_ERROR_DETAIL_IN_RESTFUL_RUNLOG = 60505;

    /**
     * SERVER_RESPONSE_ILLEGAL stands apart at 60590. No constant in this class uses 60506 through
     * 60589.
     */
    public static final int SERVER_RESPONSE_ILLEGAL = 60590;


    //ACM部分错误代码行
    public static final int ACCESS_AREA_STRATEGY_EXSIT = 60001;
    /**
     * The access-area strategy codes run 60001–60004, starting with ACCESS_AREA_STRATEGY_EXSIT
     * just above. The IP-group codes that follow restart at 60026, so each sub-feature has its own
     * sub-range with unused numbers between them.
     */
    public static final int ACCESS_AREA_STRATEGY_NOT_EXIST = 60002;
    public static final int ACCESS_AREA_STRATEGY_BEING_USED = 60003;
    public static final int ACCESS_AREA_STRATEGY_SELECT_NOT_EXIST = 60004;
    /**
     * The IP-group codes are consecutive from 60026 to 60030. The "not exist" and "select not
     * exist" cases are separate codes (60028 and 60030) and so have separate message keys.
     */
    public static final int ACCESS_IP_GROUP_REDUPLICATION_ERROR = 60026;
    public static final int ACCESS_IP_GROUP_NAME_REDUPLICATION_ERROR = 60027;
    public static final int ACCESS_IP_GROUP_NOT_EXIST_ERROR = 60028;
    public static final int ACCESS_IP_GROUP_IN_USE_ERROR = 60029;
    public static final int ACCESS_IP_GROUP_SELECT_NOT_EXIST_ERROR = 60030;
    /**
     * The access-time codes form the unbroken run 60051–60064. For example,
     * ACCESS_START_TIME_AFTER_2038 is 60061, and getErrorMsg(60061) reads the key errorCode.60061.
     */
    public static final int ACCESS_TIME_LIST_EMPTY = 60051;
    public static final int ACCESS_TIME_STRATEGY_EXSIT = 60052;
    public static final int ACCESS_TIME_STRATEGY_NOT_EXIST = 60053;
    public static final int ACCESS_TIME_STRATEGY_BEING_USED = 60054;
    /**
     * ACCESS_DB_OPERATION_ERROR (60055) is a separate value from DATABASE_ACCESS_ERROR (60501).
     * The two therefore resolve to different message keys even though both names mention database
     * access.
     */
    public static final int ACCESS_DB_OPERATION_ERROR = 60055;
    public static final int ACCESS_RTN_ILLEGAL_DATE_FORMAT = 60056;
    public static final int ACCESS_INSPIRE_TIME_NOT_EARLY_THAN_EXPIRE_TIME = 60057;
    public static final int ACCESS_START_TIME_NOT_LATE_THAN_END_TIME = 60058;
    public static final int ACCESS_START_TIME_CALENDAR_NOT_VALID = 60059;
    public static final int ACCESS_END_TIME_CALENDAR_NOT_VALID = 60060;
    public static final int ACCESS_START_TIME_AFTER_2038 = 60061;
    public static final int ACCESS_END_TIME_AFTER_2038 = 60062;
    /**
     * The last two time-strategy codes, 60063 and 60064, split the "in use" case by what uses the
     * strategy. ACCESS_TIME_STRATEGY_BEING_USED (60054) stays as a third, separate code.
     */
    public static final int ACCESS_TIME_STRATEGY_USED_BY_ACCESS_RULE = 60063;
    public static final int ACCESS_TIME_STRATEGY_USED_BY_ACCESS_SERVICE = 60064;

    /**
     * Service-template and related codes take 60101–60141, but not in declaration order.
     * SUB_IN_OUTER_LEVEL_NOT_EXIST (60130) and ACM_SELECT_NOT_EXSIT_ACCESS_TIME_STRATEGY (60131)
     * are declared among the 6011x and 6012x values. Read the whole block before choosing a new
     * number here.
     */
    public static final int ACM_SERVICE_TEMPLATE_EXSIT = 60101;
    public static final int ACM_SERVICE_TEMPLATE_NOT_EXSIT = 60102;
    public static final int ACM_SERVICE_TEMPLATE_IN_USE_ERROR = 60103;
    public static final int ACM_SERVICE_TEMPLATE_IN_USE_BY_DELETED_USERS_ERROR = 60104;
    public static final int ACM_SAFE_STRATEGY_NOT_EXSIT = 60105;
    public static final int ACM_SERVICE_SUFFIX_NOT_VALID = 60106;
    public static final int DEPOLY_VLAN_EMPTY = 60107;
    public static final int ACL_GROUP_EMPTY = 60108;
    public static final int INTER_GROUP_EMPTY = 60109;
    public static final int ACL_GROUP_AND_INTER_GROUP_EMPTY = 60110;
    /**
     * ACM_SERVICE_TEMPLATE_IN_USE_ERROR_EX (60111) is its own code, not an alias of
     * ACM_SERVICE_TEMPLATE_IN_USE_ERROR (60103), so each has a separate message key.
     */
    public static final int ACM_SERVICE_TEMPLATE_IN_USE_ERROR_EX = 60111;
    public static final int USER_IN_USER_GROUP_APPLY_ACM_SERVICE_TEMPLATE = 60112;
    public static final int USER_GROUP_NOT_EXSIT = 60113;
    public static final int ACM_SAFE_STRATEGY_SERVER_TIMEOUT = 60114;
    public static final int ACM_SERVICE_TEMPLATE_IN_LDAPCONFIG_ERROR = 60115;
    public static final int ACM_SERVICE_TEMPLATE_BAD_PRIORITY_ERROR = 60116;
    public static final int SEND_MEESAGE_ERROR = 60117;
    public static final int ACM_SERVICE_TEMPLATE_IN_GRADE_NODE = 60118;
    public static final int SUB_SAFE_LEVEL_NOT_EXIST = 60119;
    public static final int SUB_IN_OUTER_LEVEL_NOT_EXIST = 60130;
    /**
     * The ACM_SELECT_NOT_EXSIT_* group is declared as 60120, 60121, 60123, 60124, 60127, 60128,
     * 60131, 60125 and 60126. Numeric order and declaration order differ, so the next free value
     * cannot be read off the last line.
     */
    public static final int ACM_SAFE_STRATEGY_SELECT_NOT_EXSIT = 60120;
    public static final int ACM_SELECT_NOT_EXSIT_ATTR_DEPLOY_STRATEGY = 60121;
    public static final int ROAMING_SERVICE_ALREADY_EXIST = 60122;
    public static final int ACM_SELECT_NOT_EXSIT_SSID_GROUP_STRATEGY = 60123;
    public static final int ACM_SELECT_NOT_EXSIT_MAC_GROUP_STRATEGY = 60124;
    public static final int ACM_SELECT_NOT_EXSIT_TERNIMAL_VENDOR_STRATEGY = 60127;
    public static final int ACM_SELECT_NOT_EXSIT_TERNIMAL_OS_STRATEGY = 60128;
    public static final int ACM_SELECT_NOT_EXSIT_ACCESS_TIME_STRATEGY = 60131;
    public static final int ACM_SELECT_NOT_EXSIT_TERNIMAL_TYPE_STRATEGY = 60125;
    public static final int ACM_SELECT_NOT_EXSIT_ACCESS_RULE_STRATEGY = 60126;
    public static final int ACM_SELECT_NOT_EXSIT_CUSTOM_BYOD_PAGE = 601290;
    public static final int ACM_SELECT_NOT_EXSIT_IN_OUTER_CONFIG = 60129;
    /**
     * The mobile-office pair uses 60140 and 60141. No constant in this class uses 60132 through
     * 60139.
     */
    public static final int ACM_SELECT_NOT_EXSIT_MOBILE_OFFICE_CONFIG = 60140;
    public static final int ACM_SELECT_NOT_EXSIT_MOBILE_OFFICE_CONFIG_WITHPARA = 60141;

    /**
     * System-parameter and certificate codes fill 60201–60240 with one gap. No constant here uses
     * 60238: FILE_NOT_CERT_OR_PWD_ERROR jumps from CRL_UPDATE_FAILED's 60237 to 60239.
     */
    public static final int SYSPARAMETER_NOT_EXIST = 60201;    //参数不存在
    public static final int SYSPARAMETER_VALUE_INVAILD = 60202;    //参数值不合法
    public static final int URL_FORMAT_ERROR = 60203;
    public static final int USER_NOTIFY_NOT_EXIST = 60204;
    public static final int SERVER_CERTIFICATE_FILE_EXCEED_MAX_LENGTH = 60205;
    public static final int SERVER_PRIKEY_CERTIFICATE_FILE_EXCEED_MAX_LENGTH = 60206;
    public static final int ROOT_CERTIFICATE_FILE_EXCEED_MAX_LENGTH = 60207;
    /**
     * The NOT_FOUND codes for the server, private-key and root files (60208–60210) mirror the
     * EXCEED_MAX_LENGTH codes for the same three files (60205–60207). Both triples list the files
     * in the same order.
     */
    public static final int SERVER_CERTIFICATE_FILE_NOT_FOUND = 60208;
    public static final int SERVER_PRIKEY_CERTIFICATE_FILE_NOT_FOUND = 60209;
    public static final int ROOT_CERTIFICATE_FILE_NOT_FOUND = 60210;
    public static final int CERTIFICATE_FILE_NOT_FOUND = 60211;
    public static final int CERTIFICATE_CONFIG_ERROR = 60212;
    public static final int USER_NOTIFY_ALL_EMPTY = 60213;
    public static final int TERMINAL_VERSION_RAND_NOT_VALID = 60214;
    public static final int VALIDATE_SYSTEM_CONFIG_SEND_PACKET_ERROR = 60215;
    public static final int CLIENT_AUTORUN_PARAMETER_NOT_EXIST = 60216;
    public static final int USER_NOTIFY_PARAMETER_NOT_EXIST = 60217;
    public static final int STRATEGY_SERVICE_PARAMETER_NOT_EXIST = 60218;
    public static final int SYSTEM_PARAMETER_NOT_EXIST = 60219;
    public static final int RUN_PARAMETER_NOT_EXIST = 60220;
    /**
     * The CAMS server IP and port codes form two NOT_EXIST / VALUE_INVAILD pairs, 60221–60222 and
     * 60223–60224. They follow the same pattern as the general pair at 60201–60202.
     */
    public static final int SYSPARAMETER_CAMS_SERVER_IP_NOT_EXIST = 60221;
    public static final int SYSPARAMETER_CAMS_SERVER_IP_VALUE_INVAILD = 60222;
    public static final int SYSPARAMETER_CAMS_SERVER_PORT_NOT_EXIST = 60223;
    public static final int SYSPARAMETER_CAMS_SERVER_PORT_VALUE_INVAILD = 60224;
    /**
     * CERT_* and CRL_* codes run from 60225 to 60237. The names are spelled as declared, for
     * example CRL_VERSION_ERRROR and CRL_ISSUSER_BAD, and callers must use those exact spellings.
     */
    public static final int CERT_FILE_BAD = 60225;
    public static final int CERT_NOT_ROOT = 60226;
    public static final int CERT_NOT_SERVER = 60227;
    public static final int CERT_NEED_PWD = 60228;
    public static final int FILE_NOT_CERT = 60229;
    public static final int CERT_PARSE_FAIL = 60230;
    public static final int CRL_VERSION_ERRROR = 60231;
    public static final int CRL_FILE_BAD = 60232;
    public static final int CRL_NOT_CERT = 60233;
    public static final int CRL_ISSUSER_BAD = 60234;
    public static final int CERT_NOT_EXIST = 60235;
    public static final int CRL_NOT_USE = 60236;
    public static final int CRL_UPDATE_FAILED = 60237;
    public static final int FILE_NOT_CERT_OR_PWD_ERROR = 60239;
    public static final int USER_GROUP_ALREADY_USED = 60240;

    /**
     * The FAQ and client-dictionary codes run in sequence from 60241 to 60254.
     * FAQ_ATTACH_FILENAMEERROR takes 60254, after the three CLIENT_DIC codes, so the FAQ
     * attachment codes are not one contiguous range.
     */
    public static final int FAQ_SUMMARY_REPEAT = 60241;
    public static final int FAQ_DELETE_OR_NOTEXIST = 60242;
    public static final int FAQ_DBACCESS_ERROR = 60243;
    public static final int FAQ_ATTACH_SIZEOVER = 60244;
    public static final int FAQ_ATTACH_CONTENTERROR = 60245;
    public static final int FAQ_ATTACH_SUFFIXERROR = 60246;
    public static final int FAQ_ATTACH_NOTCHOOSEFILE = 60247;
    public static final int FAQ_INDEX_NOTNULL = 60248;
    public static final int FAQ_SEND_ERROR = 60249;
    public static final int FAQ_ATTACH_NOTEXIST = 60250;
    public static final int CLIENT_DIC_DUPLICATE = 60251;
    public static final int CLIENT_DIC_NO_EXIST = 60252;
    public static final int CLIENT_DIC_FORMATE_ERROR = 60253;
    public static final int FAQ_ATTACH_FILENAMEERROR = 60254;

    /**
     * The TROUBLE_* codes are consecutive from 60255 to 60265. The attachment cases (60258–60261)
     * parallel the FAQ attachment codes but are separate values with separate message keys.
     */
    public static final int TROUBLE_APPEND_DEFINE_EXIST = 60255;
    public static final int TROUBLE_APPEND_DEFINE_NONEXIST = 60256;
    public static final int TROUBLE_APPEND_DEFINE_REACH_MAX_COUNT = 60257;
    public static final int TROUBLE_ATTACH_SUFFIXERROR = 60258;
    public static final int TROUBLE_ATTACH_SIZEOVER = 60259;
    public static final int TROUBLE_ATTACH_NOTEXIST = 60260;
    public static final int TROUBLE_ATTACH_CONTENTERROR = 60261;
    public static final int TROUBLE_DELETE_OR_NOTEXIST = 60262;
    public static final int TROUBLE_SEND_ERROR = 60263;
    public static final int TROUBLE_DBACCESS_ERROR = 60264;
    public static final int TROUBLE_HAS_DEAL_ERROR = 60265;

    /**
     * The certificate-validation codes run unbroken from 60266 to 60276. CLIENTPRICER_INVALID
     * closes the run at 60276, after the CA and "deep" checks.
     */
    public static final int CANNOT_DEPLOY_POLICY_ERROR = 60266;
    public static final int DER_NOTSUPPORT_PRIVATEKEYINSERVERCER = 60267;
    public static final int CACER_INVALID = 60268;
    public static final int SERVERCER_INVALID = 60269;
    public static final int SERVERPRICER_INVALID = 60270;
    public static final int CLIENTCER_INVALID = 60271;
    public static final int CERTIFICATE_INVALID = 60272;
    public static final int CERTIFICATE_CA_INVALID = 60273;
    public static final int CACER_DEEP_INVALID = 60274;
    public static final int CERTIFICATE_DEEP_INVALID = 60275;
    public static final int CLIENTPRICER_INVALID = 60276;

    /**
     * The WSM and SMS user-group codes take 60277–60279, and CACER_ROOT_EXISTENT below takes
     * 60280. That ends the 602xx sequence.
     */
    public static final int WSM_CONFIG_NOT_ENABLE_ERROR = 60277;
    public static final int USER_GROUP_SMS_USED = 60278;
    public static final int WSM_CONFIG_ENABLE_USERS_MAX_ERROR = 60279;

    public static final int CACER_ROOT_EXISTENT = 60280;
    /**
     * 接入区域设备
     */
    public static final int ACCESS_DEVICE_NOT_EXSIT = 60300;
    /**
     * The access-device codes run from 60300 to 60310; the first, ACCESS_DEVICE_NOT_EXSIT, is
     * declared above. The two ATTRIBUTE duplicate cases, by attribute ID (60305) and by attribute
     * name (60310), are distinct codes.
     */
    public static final int ACCESS_DEVICE_ACCT_SHARE_KEY_NOT_DEFINE = 60301;
    public static final int ACCESS_DEVICE_TYPE_EXISTED = 60302;
    public static final int ACCESS_DEVICE_TYPE_VENDORID_EXISTED = 60303;
    public static final int ACCESS_DEVICE_TYPE_PRIORITY_CHANGED = 60304;//标准厂商设备类型优先级被修改
    public static final int ACCESS_DEVICE_TYPE_ATTRIBUTE_ATTRID_DUPLICATE = 60305;
    public static final int ACCESS_DEVICE_TYPE_ATTRIBUTE_NOT_EXISTED = 60306;
    public static final int ACCESS_DEVICE_TYPE_NOT_EXISTED = 60307;
    public static final int ACCESS_DEVICE_TYPE_IN_USE = 60308;
    public static final int ACCESS_DEVICE_TYPE_CANNOT_ADD_STANDARD = 60309;
    public static final int ACCESS_DEVICE_TYPE_ATTRIBUTE_ATTRNAME_DUPLICATE = 60310;

    /**
     * LDAPSERVER相关
     */
    public static final int LDAP_SERVER_NOT_EXISTED = 60400;
    /**
     * The LDAP-server codes cover 60400 to 60420 without gaps.
     * ACCESS_DEVICE_TYPE_ATTRIBUTE_ATTRNAME_DUPLICATE at 60310 is the closest lower value, so
     * numbers 60311–60399 are unused by any constant here.
     */
    public static final int LDAP_SERVER_REDUPLICATION_NAME_ERROR = 60401;

    public static final int LDAP_SERVER_REDUPLICATION_IP_ERROR = 60402;
    public static final int LDAP_CONFIG_IS_USED_ERROR = 60403;
    public static final int USER_BIND_WITH_LDAP_SERVER_ERROR = 60404;
    public static final int LDAP_SERVER_NO_USER = 60405;
    public static final int LDAP_PROTOCOL_ERROR = 60406;
    public static final int LDAP_CANNOT_CONNECT_ERROR = 60407;
    public static final int LDAP_BASEDN_ERROR = 60408;
    public static final int LDAP_SERVER_ERROR = 60409;
    public static final int LDAP_SERVER_UNKNOWN_ERROR = 60410;

    /**
     * The two export-file codes, 60411 and 60412, fall inside the LDAP-server run.
     * LDAP_EXPORT_NOSERVER is placed separately at 60418.
     */
    public static final int LDAP_EXPORT_FILE_EXIST_ERROR = 60411;
    public static final int LDAP_EXPORT_FILE_OPEN_ERROR = 60412;

    public static final int LDAP_SERVER_STANDBYIP_NULL = 60413;
    public static final int LDAP_SERVER_INVALI_DNAME_ERROR = 60414;
    public static final int LDAP_SERVER_INVALID_FILTER_ERROR = 60415;
    public static final int LDAP_SERVER_NONNAME_ERROR = 60416;
    public static final int LDAP_SERVER_NOMATCH_ERROR = 60417;
    public static final int LDAP_EXPORT_NOSERVER = 60418;

    public static final int LDAP_SYN_USER_SERVER_ERROR = 60419;

    public static final int LDAP_SUBBASEDN_ERROR = 60420;
    /**
     * LDAPCONFIG相关
     */
    public static final int LDAP_CONFIG_NOT_EXISTED = 60430;
    /**
     * The LDAP-config codes run from 60430 to 60456, with LDAP_CONFIG_NOT_EXISTED at 60430
     * declared above. No constant here uses 60421 through 60429.
     */
    public static final int LDAP_CONFIG_REDUPLICATION_NAME_ERROR = 60431;
    public static final int LDAP_CONFIG_SYN_USER_ERROR = 60432;
    public static final int LDAP_CONFIG_ERROR = 60433;
    public static final int LDAP_NO_DATA_SELECTED = 60434;
    public static final int LDAP_SYN_USER_SIZELIMIT_EXEEDED_ERROR = 60435;
    public static final int LDAP_SYN_ACM_USER_IS_EXISTS = 60436;
    public static final int LDAP_CONFIG_NOT_BOUNDING_ACM_USER = 60437;
    public static final int LDAP_CONFIG_ADD_USER_ERROR = 60438;
    public static final int LDAP_CONFIG_NO_SYN_NEW_USER = 60439;
    public static final int LDAP_SERVER_IS_USED_ERROR = 60440;
    public static final int LDAP_IP_SAME = 60441;
    public static final int LDAP_AUTO_STANDBYIP_NULL = 60442;
    public static final int LDAP_CONFIG_SYN_USERGROUP_NOT_EQUAL = 60443;
    public static final int LDAP_CONFIG_NO_GROUP_FOUND = 60444;
    public static final int LDAP_CONFIG_NO_GROUP_SERVICE = 60445;
    public static final int LDAP_CONFIG_NO_SERVICE = 60446;

    /**
     * LDAP_CONFIG_REDUPLICATION_ADCONFIG_ERROR continues the config run at 60447. The following
     * limit, license and transfer codes take 60448–60450 in order.
     */
    public static final int LDAP_CONFIG_REDUPLICATION_ADCONFIG_ERROR = 60447;
    public static final int LDAP_CONFIG_EXCEED_LIMIT = 60448;
    public static final int LDAP_UAM_BILL_LICENSE_NOT_EQUAL = 60449;
    public static final int LDAP_USER_ALREADY_EXIST_FORBIDDEN_TRANSFER = 60450;

    public static final int LDAP_USER_USERNAME_CHECK_SPACE = 60451;
    public static final int LDAP_USER_USERNAME_CHECK_VALID = 60452;
    public static final int LDAP_USER_UNBIND_FAIL = 60453;    //解绑用户失败

    public static final int LDAP_CHECK_USER_VALUE_FAILED = 60454;//4A侧用户数据验证不合法
    public static final int LDAP_SSL_CONNECT_ERROR = 60455;//4A侧证书建立连接不合法
    public static final int LDAP_CERT_NOT_IMPORTED = 60456;//4A侧证书未注册

    /**
     * The device-user LDAP sync codes take 60458–60471. No constant in this class uses 60457,
     * which lies between LDAP_CERT_NOT_IMPORTED (60456) and this block.
     */
    public static final int DEVICE_USER_LDAP_SYNC_USERNAME_ERROR = 60458;   //用户名错误
    public static final int DEVICE_USER_LDAP_SYNC_USER_NOTEXISTED = 60459;   //用户不存在
    public static final int DEVICE_USER_LDAP_SYNC_PASSWORD_ERROR = 60460;    //密码错误
    public static final int DEVICE_USER_LDAP_SYNC_LDAP_PWD_TOOLONG = 60461;    //LDAP用户密码过长
    public static final int DEVICE_USER_LDAP_SYNC_EXEC_ERROR = 60462;   //脚本执行异常
    public static final int DEVICE_USER_LDAP_SYNC_FTP_DIR_ERROR = 60463;   //xml文件目录错误
    public static final int DEVICE_USER_LDAP_SYNC_DEVICEIPBEGIN_ERROR = 60464;   //设备起始IP在设备同步功能中已经配置过
    public static final int DEVICE_USER_LDAP_SYNC_DEVICEIPEND_ERROR = 60465;   //设备结束IP在设备同步功能中已经配置过
    public static final int DEVICE_USER_LDAP_SYNC_DEVICEIP_RELATION_ERROR = 60466;   //设备起始IP大于结束IP
    public static final int DEVICE_USER_LDAP_SYNC_DEVICEIP_MISSING = 60467;   //设备ip不存在
    public static final int DEVICE_USER_LDAP_SYNC_XML_ERROR = 60468;   //解析xml文件失败
    public static final int DEVICE_USER_LDAP_SYNC_IP_REDUPLICATE = 60469;   //设备IP重复
    public static final int DEVICE_USER_LDAP_SYNC_NOT_SWITCH_FROM_SERVER = 60470;   //已经有了其他服务器的配置，不可以进行功能切换
    public static final int DEVICE_USER_LDAP_SYNC_USER_EXISTED = 60471;   //设备中已经存在相同用户，不允许同步

    /**
     * The codes at 60472–60478 continue directly after the sync block. Their names cover password,
     * LDAP status and user-state cases rather than sync.
     */
    public static final int RTN_PASSWORD_OVERDUE = 60472;
    public static final int LDAP_STATUS_DISABLED = 60473; //LDAP策略已禁用
    public static final int LDAP_SERVER_REDUPLICATION_PREFIX_ERROR = 60474;
    public static final int LDAP_USER_ALREADY_EXIST_PRIORITIY_LOW = 60475;
    public static final int USER_INVALID = 60476;
    public static final int LDAP_USER_INEXISTENCE = 60477;
    public static final int USER_STATUS_NOT_NORMAL = 60478;

    /**
     * The account codes run from 61000 to 61017, with 61010 unused by any constant here.
     * ROAMING_IN_USING is declared here but carries 61111, which numerically sits next to the
     * 611xx pre-registration block further down.
     */
    public static final int ACCOUNT_NOT_EXIST = 61000;
    public static final int ACCOUNT_CANCELLED = 61001;
    public static final int ACCOUNT_SUSPENDED = 61002;
    public static final int SERVICE_IN_USING = 61003;
    public static final int ROAMING_IN_USING = 61111;
    public static final int ACCOUNT_NAME_CHAR_VALIDATOR = 61004;
    public static final int ACCOUNT_NAME_EXISTED = 61005;
    public static final int ACCOUNT_PASSWORD_NOT_ACCORD = 61006;
    public static final int ACCOUNT_INVALID_TIME_SYSTEM = 61007;
    public static final int ACCOUNT_INVALID_TIME_LATE = 61008;
    public static final int ACCOUNT_IP_MAC_CONVERT = 61009;
    public static final int ACCOUNT_LICENSE_EXCEED = 61011;
    public static final int NO_USERGROUP_INFO = 61012;
    public static final int ACCOUNT_DELETE_FAIL = 61013;
    public static final int GUEST_MANAGER_HAS_GUESTS = 61014;
    public static final int GUESTMANAGER_CHANGE_HAS_GUESTS = 61015;
    public static final int GUEST_CANNOT_APPLY_SERVICE = 61016;
    public static final int ACCOUNT_NOT_EXIST_IN_USERGROUPS = 61017;

    //平台用户相关
    public static final int PLAT_USER_NOT_EXIST = 61020;
    /**
     * The platform-user codes take 61020–61027. The three PLAT_APPEND *_IMPORTING_ERROR codes
     * (61025–61027) follow the same add, modify, delete order as their names.
     */
    public static final int PLAT_USER_CANCELLED = 61021;
    public static final int PLAT_USER_HAS_ACM_USER_ALREADY = 61022;
    public static final int PLAT_USER_ADD_ERROR = 61023;
    public static final int PLAT_USER_CANCEL_ERROR = 61024;
    public static final int PLAT_APPEND_ADD_IMPORTING_ERROR = 61025;
    public static final int PLAT_APPEND_MODIFY_IMPORTING_ERROR = 61026;
    public static final int PLAT_APPEND_DEL_IMPORTING_ERROR = 61027;

    //预注册用户相关
    public static final int ACCOUNT_NOT_PREUSER = 61029;
    /**
     * The pre-registration status codes use 61029–61033. The 61301–61324 block that follows covers
     * pre-registered user lookup and address-format checks.
     */
    public static final int ACCOUNT_PRECANCEL = 61030;
    public static final int ACCOUNT_NOT_NORMAL = 61031;
    public static final int GUEST_MANAGER_PRECANCEL = 61032;
    public static final int ACCOUNT_NOT_PRECANCEL = 61033;

    public static final int PREGISTERUSER_NOT_EXISTS = 61301;
    public static final int QUERYCONDITION_NOT_EXISTS = 61302;
    public static final int PREGISTERUSER_ID_NOT_EXISTS = 61303;
    public static final int PREGISTERUSER_NAME_NOT_EXISTS = 61304;
    public static final int PLAT_USER_IS_EXISTS = 61305;
    public static final int ACM_USER_IS_EXISTS = 61306;
    public static final int PREGISTERUSER_IS_EXISTS = 61307;
    public static final int PREGISTERUSER_IS_NULL = 61308;
    public static final int ACM_USER_NOT_EXISTS = 61309;
    public static final int PLAT_PRE_USER_NOT_EXISTS = 61310;
    public static final int USER_GROUP_NOT_EXISTS = 61311;
    public static final int SERVICE_NOT_EXISTS = 61312;
    /**
     * The address-format and limit codes form parallel triples: format errors IP, MAC and IPv6 at
     * 61314–61316, then max errors at 61317–61319 in the same order. IP_MAC_FORMAT_ERROR (61313)
     * comes before them as the combined case.
     */
    public static final int IP_MAC_FORMAT_ERROR = 61313;
    public static final int IP_FORMAT_ERROR = 61314;
    public static final int MAC_FORMAT_ERROR = 61315;
    public static final int IPV6_FORMAT_ERROR = 61316;
    public static final int IP_MAX_ERROR = 61317;
    public static final int MAC_MAX_ERROR = 61318;
    public static final int IPV6_MAX_ERROR = 61319;
    public static final int ACM_USER_CANNOT_PRECANCEL = 61320;
    public static final int IP_LAN_ERROR = 61321;
    public static final int IP_START_END_ERROR = 61322;
    public static final int IP_DUPLICATE_ERROR = 61323;
    public static final int IP_SERVICE_DUPLICATE_ERROR = 61324;

    // 设备管理用户
    public static final int DEV_MNG_USER_NOT_EXISTED = 61372;
    public static final int DEV_MNG_USERNAME_EXISTED = 61373;

    // 用户业务相关
    public static final int USER_SERVICE_EXISTED = 62000;
    /**
     * The user-service codes run from 62000 to 62006. They are declared between the 613xx and
     * 611xx blocks, which shows that declaration order does not follow value order here.
     */
    public static final int USER_SERVICE_CANCEL_EXISTED = 62001;//用户业务已取消
    public static final int USER_SERVICE_NOT_EXIST = 62002;
    public static final int USER_SERVICE_HAS_CANCEL = 62003;
    public static final int USER_SERVICE_IS_ONLINE = 62004;
    public static final int SERV_ALREADY_EXIST_ERROR = 62005;
    public static final int SERVTEMP_SUFFIX_REDUPLICATED_ERROR = 62006;

    // 预注册用户业务相关
    public static final int PRESERV_ALREADY_EXIST_ERROR = 61100;
    /**
     * The pre-registration service codes use 61100–61110, skipping 61107.
     * BYOD_REGIST_GUEST_IS_EXIST (61109) is declared after ACM_USER_CELLPNONE_EXIST (61110).
     */
    public static final int PRESERV_SUFFIX_REDUPLICATED_ERROR = 61101;
    public static final int USER_PRESERVICE_NOT_EXIST = 61102;
    public static final int PARSE_ERROR = 61103;
    public static final int CYCLE_SERVICE_NOT_EXIST = 61104;
    public static final int CYCLE_SERVICE_CANCELED = 61105;
    public static final int MAX_USERS_LIMIT = 61106;
    public static final int SERVICE_TEMPLATE_IN_USE_PRESERVICE = 61108;
    public static final int ACM_USER_CELLPNONE_EXIST = 61110;

    public static final int BYOD_REGIST_GUEST_IS_EXIST = 61109;

    // 下发相关错误码
    public static final int NAS_SEND_PACKET_ERROR = 61400;
    /**
     * The deploy-related codes run from 61400 to 61411, one per line. THIRD_PART_CONFIG_ERROR
     * further down uses 61440, so it falls numerically near this block without being declared in
     * it.
     */
    public static final int SERVER_RESPONSE_TIME_OUT_ERROR = 61401;

    public static final int DEPLOY_INFO_PARTIAL_SUCCESS_ERROR = 61402;

    public static final int USER_HAS_BEEN_OFFLINE = 61403;

    public static final int VIEW_DEFINE_NOT_EXIST = 61404;

    public static final int VIEW_DEFINE_NOT_SYNCHRONIZATION = 61405;

    public static final int VIEW_DEFINE_ALREADY_DELETE = 61406;

    public static final int VIEW_DEFINE_ALREADY_EXIST = 61407;

    public static final int USER_PROXY2SELF_NO_OFFLINE = 61408;

    public static final int USER_PROXY2PROXY_NO_OFFLINE = 61409;

    public static final int USER_CLIENT_ACL_NO_EXISTS = 61410;

    public static final int KICKOFF_ONLINE_USER_FAILURE = 61411;


    // 手动将用户加入黑名单错误码
    public static final int BLACKLIST_NOT_EXISTED = 61451;
    /**
     * The blacklist codes run 61451–61454. The authentication-failure codes that follow
     * (61500–61502) use the same NOT_EXISTED, USER_NOT_EXISTED, RECORD_NOT_EXISTED pattern at a
     * different base.
     */
    public static final int BLACKLIST_USER_NOT_EXISTED = 61452;
    public static final int USER_BLACLLIST_RECORD_NOT_EXISTED = 61453;
    public static final int USER_IN_BLACKLIST = 61454;

    // 认证失败错误码
    public static final int AUTHFAIL_NOT_EXISTED = 61500;
    public static final int AUTHFAIL_USER_NOT_EXISTED = 61501;
    public static final int USER_AUTHFAIL_RECORD_NOT_EXISTED = 61502;

    /**
     * ACM_DETAIL_INFO_NOT_EXIST stands alone at 61521. No other constant in this class uses 61503
     * through 61540.
     */
    public static final int ACM_DETAIL_INFO_NOT_EXIST = 61521;

    public static final int LICENCE_TOTAL_UNAVLIABLE = 61541;
    /**
     * The licence codes run 61541–61549. They come as TOTAL_UNAVLIABLE / EXCEED_MAXNUM pairs for
     * the unprefixed, UAM and CAMS variants, followed by three per-kind EXCEED_MAXNUM codes.
     */
    public static final int LICENCE_EXCEED_MAXNUM = 61542;
    public static final int UAM_LICENCE_TOTAL_UNAVLIABLE = 61543;
    public static final int UAM_LICENCE_EXCEED_MAXNUM = 61544;
    public static final int CAMS_LICENCE_TOTAL_UNAVLIABLE = 61545;
    public static final int CAMS_LICENCE_EXCEED_MAXNUM = 61546;
    public static final int UAM_USER_EXCEED_MAXNUM = 61547;
    public static final int UAM_GUEST_EXCEED_MAXNUM = 61548;
    public static final int EAD_USER_EXCEED_MAXNUM = 61549;

    public static final int ACM_SUPPLICANT_INVALID_PARAMETER = 61601;
    /**
     * The supplicant codes use 61601–61605. ACCT_SERVICE_TEMPLATE_NOT_EXSIT at 61603 is a
     * different value from ACM_SERVICE_TEMPLATE_NOT_EXSIT (60102).
     */
    public static final int ACM_SUPPLICANT_NOT_EXIST = 61602;
    public static final int ACCT_SERVICE_TEMPLATE_NOT_EXSIT = 61603;
    public static final int ACM_SUPPLICANT_ALREADY_EXISTENT = 61604;
    public static final int ACM_SUPPLICANT_DEFAULT_ALREADY_EXIST = 61605;

    public static final int UAM_SERVICE_GROUP_NOT_EXIST = 61700;
    public static final int UAM_SERVICE_GROUP_NAME_EXISTED = 61701;

    public static final int ACCOUNT_COMPONENT_LOGIN_ERROR = 62500;
    /**
     * The account-component codes are consecutive from 62500 to 62511. The UAM service-group pair
     * just above uses 61700 and 61701.
     */
    public static final int ACCOUNT_COMPONENT_LOGOUT_ERROR = 62501;
    public static final int ACCOUNT_COMPONENT_USER_EXISTED_ERROR = 62502;
    public static final int ACCOUNT_COMPONENT_ADD_USER_ERROR = 62503;
    public static final int ACCOUNT_COMPONENT_USER_NOT_EXISTED_ERROR = 62504;
    public static final int ACCOUNT_COMPONENT_USER_CANCEL_ERROR = 62505;
    public static final int ACCOUNT_COMPONENT_SERVICE_ADD_ERROR = 62506;
    public static final int ACCOUNT_COMPONENT_SERVICE_DEL_ERROR = 62507;
    public static final int ACCOUNT_COMPONENT_USER_CANCEL_SERVICES_ERROR = 62508;
    public static final int ACCOUNT_COMPONENT_USER_APPLY_SERVICES_ERROR = 62509;
    public static final int ACCOUNT_COMPONENT_USER_ONLINE_DELETE_ERROR = 62510;
    public static final int ACCOUNT_COMPONENT_SERVICE_MODIFY_ERROR = 62511;

    // MAC黑白名单
    public static final int ACCESS_MAC_EXIST = 65001;
    /**
     * The MAC and HDSN list codes take 65001–65004 as EXIST / NOT_EXIST pairs. The SSID codes then
     * use 65010, 65011 and 65013; no constant here uses 65012.
     */
    public static final int ACCESS_MAC_NOT_EXIST = 65002;
    // HDSN黑白名单
    public static final int ACCESS_HDSN_EXIST = 65003;
    public static final int ACCESS_HDSN_NOT_EXIST = 65004;

    // SSID组
    public static final int ACCESS_SSID_EXIST = 65010;
    public static final int ACCESS_SSID_NOT_EXIST = 65011;
    public static final int ACCESS_SSID_EXCEEDS_LIMIT = 65013;

    // 计费策略
    public static final int ACM_SERVICE_TEMPLATE_RATEPOLICY_NOT_EXIST = 62600;
    /**
     * The charging-policy codes run from 62600 to 62607. The bill codes below continue at
     * 62608–62610 without a break.
     */
    public static final int RTN_STRATEGY_DATE_ERROR = 62601;
    public static final int ACM_USER_SUSPENDED = 62602;
    public static final int RTN_SERV_NOT_EXIST_ERROR = 62603;//服务不存在
    public static final int RTN_SYSTEM_OPERATION_BUSY_ERROR = 62604; //系统操作繁忙
    public static final int ACM_USER_ONLINE = 62605;//用户在线
    public static final int CAMS_SUSPENDED_ERROR = 62606;
    public static final int ACM_USER_ROAMING_ONLINE = 62607;        //用户漫游在线

    // 产生收费单错误
    public static final int CAMS_USER_BILL_INFO_ERROR = 62608;
    public static final int CAMS_INCORRECT_PAYMENT_ERROR = 62609;
    public static final int CAMS_INCORRECT_PAYMENT_INVALID = 62610;

    // 配置数据库错误
    public static final int CAMS_FEEPARA_CONFIG_DB_ERROR = 62665;
    /**
     * The fee-configuration codes sit at 62665–62667. No constant in this class uses 62611 through
     * 62664.
     */
    public static final int CAMS_BILL_HANDLLING_ERROR = 62666;
    public static final int CAMS_CANCEL_USER_ERROR = 62667;//计费用户注销失败

    public static final int CAMS_REDEEM_DAYS_NOTEXIST = 62850;
    /**
     * The 62850–62872 run is consecutive. The mute-terminal codes (62873–62876) and the suspend
     * codes (62877–62878) below extend the same sequence.
     */
    public static final int CAMS_REDEEM_DAYS_NOTRANGE = 62851;
    public static final int CAMS_NOT_SERVICE_AND_ENDTIME = 62852;
    public static final int ACM_USER_NOT_EXIST = 62853;
    public static final int ACM_USER_OPERATOR_NOT_CONTROL = 62854;
    public static final int ACM_USER_HAVE_NOT_SERVICE = 62855;
    public static final int ACM_USER_NOT_SUSPEND_DATE = 62856;
    public static final int ACM_USER_SUSPEND_DATE_BEFORE_CURRDATE = 62857;
    public static final int ACM_USER_NOT_ACCOUNT_USER = 62858;
    public static final int ACM_USER_HAD_CANCEL = 62859;
    public static final int ACM_USER_HAD_SUSPEND = 62860;
    public static final int ACM_USER_HAD_SUSPENDDATE = 62861;
    public static final int ACM_USER_HAD_PREBILL = 62862;
    public static final int ACM_USER_HAD_ONLINE = 62863;
    public static final int ACM_USER_CANNOT_SUSPENDBYNUMBER = 62864;
    /**
     * ACM_USER_HAVEMANY_CYCLESERVICE (62865), ACM_USER_NOT_CYCLETYPE_SERVICE (62866) and
     * ACM_USER_NOT_CYCLESERVICE (62872) are three separate values. Each has its own message key.
     */
    public static final int ACM_USER_HAVEMANY_CYCLESERVICE = 62865;
    public static final int ACM_USER_NOT_CYCLETYPE_SERVICE = 62866;
    public static final int ACM_USER_HAD_NOT_CYCLENDEDATE = 62867;
    public static final int ACM_USER_HAD_NOT_CYCSTARTDATE = 62868;
    public static final int ACM_USER_DATE_FORMAT_ERROR = 62869;
    public static final int ACM_USER_HAD_CANCELSUSPEND = 62870;
    public static final int ACM_USER_HAD_NOT_SUSPENDBUTTON = 62871;
    public static final int ACM_USER_NOT_CYCLESERVICE = 62872;

    //静默终端配置
    public static final int MUTE_TERMINAL_CONFIG_NAME_REPEAT = 62873;
    public static final int MUTE_TERMINAL_CONFIG_NUMBER_LIMIT = 62874;
    public static final int MUTE_TERMINAL_CONFIG_NOT_EXIST = 62875;
    public static final int ACM_SERVICE_TEMPLATE_IN_MUTE_TERMINAL_CONFIG_ERROR = 62876;

    //暂停用户相关
    public static final int ACM_USER_CANNOT_SUSPEND = 62877;
    public static final int ACM_USER_CANNOT_CANCEL = 62878;

    public static final int DUPLICATE_DOMAIN_TYPE = 65201;
    /**
     * The roaming-configuration codes run from 65201 to 65206. DUPLICATE_DOMAIN_TYPE_RSA extends
     * the run at 65206, after the five related codes.
     */
    public static final int DUPLICATE_IP_TYPE = 65202;
    public static final int MAX_NUM_BROKE = 65203;
    public static final int ROAM_CONF_NO_EXIST = 65204;
    public static final int INCONSISTENT_SHAREKEY = 65205;
    public static final int DUPLICATE_DOMAIN_TYPE_RSA = 65206;//同一组RSA配置不可设置在两个域下

    //属性下发
    public static final int ACM_ATTRDEPLOY_NOEXIST = 65402;
    /**
     * The attribute-deploy codes use 65402–65407. No constant in this class uses 65401.
     */
    public static final int ACM_ATTRDEPLOY_ISEXIST = 65403;
    public static final int ACM_ATTRDEPLOY_SERVICEGROUP_NOEXIST = 65404;
    public static final int ACM_ATTRDEPLOY_SERVICEGROUP_USED = 65405;
    public static final int ACM_ATTRDEPLOY_ATTR_NOEXIST = 65406;
    public static final int ACM_ATTRDEPLOY_ATTR_NOPRIVILEGE = 65407;

    //EAD相关
    public static final int DMA_ILLEGAL_RESPONSEDMAMSG = 66021;
    /**
     * The EAD-related codes are declared as 66021–66024, then 66030–66031, then 66050, 66052,
     * 66053 and finally 66051. SAFE_LEVEL_IN_USE is declared last but is not the highest value.
     */
    public static final int DMA_EADSERVER_ADDRESS_ERROR = 66022;
    public static final int DMA_USERINFO_ERROR = 66023;
    public static final int AVSOFTWARE_IN_USE_ERROR = 66024;
    public static final int REMOTE_CONNECTION_ERROR = 66030;
    public static final int REMOTE_SERVER_ERROR = 66031;
    public static final int SAFE_LEVEL_ALREADY_EXIST_ERROR = 66050;
    public static final int SAFE_LEVEL_NOT_EXIST_ERROR = 66052;
    public static final int NOTICE_EAD_SERVER_LEVEL_FAILED_ERROR = 66053;
    public static final int SAFE_LEVEL_IN_USE = 66051;

    //ACL组
    public static final int ACCESS_ACL_EXIST = 65301;
    public static final int ACCESS_ACL_NOT_EXIST = 65302;
    public static final int ACCESS_ACL_USED_BY_SERVICE = 65303;
    public static final int ACCESS_ACL_HAS_NO_PRIVILEGE = 65304;
    public static final int ACCESS_ACL_USED_BY_ACCESS_RULE = 65305;
    //防蹭网
    public static final int ANTI_PROXY_CONFIG_NOT_EXIST = 65305;

    //接入设备配置
    public static final int ACCESS_DEVICE_DEPLOY_ERROR = 65503;
    /**
     * The access-device configuration codes take 65503–65505, and the deploying or syncing delete
     * errors take 65701–65702.
     */
    public static final int ACCESS_DEVICE_NO_MANAGE = 65504;
    public static final int ACCESS_DEVICE_NO_SNMP = 65505;

    public static final int ACCESS_DEVICE_IS_DEPLOYING_DELETE_ERROR = 65701;
    public static final int ACCESS_DEVICE_IS_SYNCING_DELETE_ERROR = 65702;

    // 费用认证相关
    public static final int FEEAUTH_READ_FILE_ERROR = 60601;
    /**
     * The fee-authentication codes are 60601–60603. They sit numerically just after the 60500s
     * general block even though they are declared much later.
     */
    public static final int FEEAUTH_XML_DATA_PARSE_ERROR = 60602;
    public static final int FEEAUTH_XML_PARSER_CONFIGURATION_ERROR = 60603;

    public static final int ACCESSCONFIG_MUST_BOUND_SERVICE = 66601;
    /**
     * The two access-config binding codes are 66601 and 66602.
     */
    public static final int ACCESSCONFIG_MUST_BOUND_IP = 66602;

    //短信发送错误码
    public static final int SENDNOTE_NONPHONENUMBER = 67001;
    /**
     * The SMS codes run from 67001 to 67009, then 67011. 67010 is not used by any constant here,
     * because the deprecated alias below shares 67009.
     */
    public static final int SENDNOTE_UAMUSERINVALID = 67002;
    public static final int SENDNOTE_SERVER_RESPONSE_TIMEOUT = 67003;
    public static final int SENDNOTE_ERROR = 67004;
    public static final int SENDNOTE_CANNT_GET_PWD = 67005;
    public static final int SENDNOTE_CANNT_GET_LDAPPWD = 67006;
    public static final int SENDNOTE_ERROR_MODEM_ERROR = 67007;
    public static final int SENDNOTE_ERROR_MODEM_ERROR_GUEST = 67008;
    public static final int CUSTOM_SMS_NONE = 67009;
    @Deprecated
    public static final int SENDNOTE_NONCUSTOMSMS = CUSTOM_SMS_NONE;
    public static final int CUSTOM_SMS_NONE_OUTNUMBER = 67011;//自定义短信数量不足

    //Portal智能终端
    public static final int PORTAL_SMART_TERMINAL_NOT_EXISTED_ERROR = 70401;
    /**
     * The Portal smart-terminal codes run 70401–70404.
     */
    public static final int PORTAL_SMART_TERMINAL_ISEXISTED_ERROR = 70402;
    public static final int PORTAL_SMART_TERMINAL_SAME_OSBROW_VS_ERROR = 70403;
    // 已经按浏览器，操作系统，角色设置了
    public static final int PORTAL_SMART_TERMINAL_OSBROW_VS_ALL_ERROR = 70404;
    // 已经设置了所有条件

    //Portal MAC绑定
    public static final int PORTAL_MAC_BOUND_NOT_EXISTS = 70451;
    //MAC绑定不存在
    public static final int PORTAL_MAC_BOUND_UNKNOW = 70452;
    //未知错误
    public static final int PORTAL_MAC_USER_BOUND_SAVE_ERROR = 70453;
    //保存失败
    public static final int PORTAL_MAC_BOUND_RELEASE_FAIL_ONLINE = 70454;
    //用户在线，解除绑定失败
    public static final int PORTAL_MAC_USER_BOUND_DELETE_ERROR = 70455;
    //删除失败
    public static final int PORTAL_MAC_BOUND_NOT_EXISTS_USER = 70456;
    //用户不存在
    public static final int PORTAL_MAC_BOUND_BATCH_IMPORT_VENDOR_NOEXIST = 70458;
    //批量导入厂商不存在
    public static final int PORTAL_MAC_BOUND_BATCH_IMPORT_TERMINAL_TYPE_NOEXIST = 70459;
    //批量导入终端类型不存在
    public static final int PORTAL_MAC_BOUND_BATCH_IMPORT_OS_TYPE_NOEXIST = 70460;
    //批量导入终端操作系统类型不存在
    public static final int PORTAL_MAC_BOUND_EXIST = 70471;
    /**
     * The MAC-bound codes are declared out of order: 70451–70460 (skipping 70457), then 70471 and
     * 70472, then 70461–70463. The SNAC codes below take 70464–70465, and no constant here uses
     * 70466 through 70470.
     */
    public static final int SINGLE_ACCOUNT_MAC_NUM_REACH_MAX_LIMIT = 70472;//单账号已经超过最大限制数，不允许添加
    public static final int PORTAL_MAC_BOUND_DELETE_NOT_ALLOW = 70461;
    //不允许删除
    public static final int PORTAL_MAC_BOUND_STATUS_DISADLE_ALREADY = 70462;
    //已经禁用
    public static final int PORTAL_MAC_BOUND_STATUS_ENADLE_ALREADY = 70463;

    //SNAC联动
    public static final int SNAC_ONLINE_ISNULL = 70464;
    //在线信息为空
    public static final int SNAC_ACCOUNT_DISACCORD = 70465;
    //账号不一致

    //BYOD 安全客户端管理错误码
    public static final int BYOD_CLIENT_EXIST = 67501;    //客户端配置的参数已经存在
    /**
     * The BYOD client codes run from 67501 to 67531 with several numbers unused: 67507,
     * 67521–67524 and 67527–67528. Pick new values only after checking the whole run.
     */
    public static final int BYOD_CLIENT_NOT_EXIST = 67502;
    public static final int BYODPOLICY_ALREADY_EXIST = 67503;
    public static final int USERGROUP_ALREADY_IN_USE = 67504; //用户组已被使用
    public static final int USERGROUP_NOT_EXIST = 67505;
    public static final int BYODPOLICY_NOT_EXIST = 67506;
    public static final int USERGROUP_SELECTONEATLEAST = 67508; //至少选择一个用户组
    public static final int BYODITEM_SELECTONEATLEAST = 67509;
    public static final int BYOD_ITEM_EXIST = 67510; //检测项组名已存在
    public static final int BYOD_ITEM_NOT_EXIST = 67511;
    public static final int BYOD_ITEM_IN_USE = 67512; //检测项组被安全策略使用
    public static final int PACK_ANDROID_CLIENT_FAILED = 67513; //打包android客户端失败
    public static final int BYOD_IP_UNAVLIABLE = 67514;   //校验的IP地址不可用
    public static final int NO_SCEP = 67515;
    public static final int NO_BASICIOS = 67516;
    public static final int SELECT_AT_LEAST_OF_FOUR = 67517;
    public static final int ANDROID_SELECT_AT_LEAST = 67518;
    public static final int BYOD_CLIENT_ENOUGH = 67519; //安全客户端太多
    public static final int BYOD_CLIENT_TYPE_EXIST = 67520; //该类型安全客户端已经存在
    public static final int BYOD_DEPLOY_HISTORY_NOT_EXIST = 67525;   //下发历史不存在
    public static final int PACK_WINDOWS_CLIENT_FAILED = 67526; //打包windows客户端失败
    public static final int BYOD_ITEM_WIFI_ALL_EMPTY = 67529;
    public static final int BYOD_POLICY_ACMUSER_EXIST = 67530;
    public static final int BYOD_POLICY_TEMPLATE_GENERATION_ERROR = 67531;

    /**
     * THIRD_PART_CONFIG_ERROR is declared apart from its numeric neighbours. At 61440 it falls
     * between the deploy codes (61400–61411) and the blacklist codes (61451–61454).
     */
    public static final int THIRD_PART_CONFIG_ERROR = 61440;

    /**
     * StringManager.getManager is called with this class during class initialization. Either
     * getErrorMsg method triggers that initialization before it runs. Reading one of the int
     * constants from another class does not, because the value is copied in at compile time. The
     * field is private and assigned only here, so every lookup goes through this single reference.
     */
    private static StringManager stringManager = StringManager.getManager(AcmErrorCodes.class);

    /**
     * Builds the key by string concatenation. For DATABASE_ACCESS_ERROR (60501) the key is
     * errorCode.60501. Any int is accepted, including values with no constant here: 0 gives
     * errorCode.0 and -1 gives errorCode.-1. The result is whatever getString returns for that
     * key.
     */
    public static String getErrorMsg(int errorcode) {
        String msg = stringManager.getString("errorCode." + errorcode);
        return msg;
    }

    /**
     * Uses the same key as the one-argument form and passes args to getString along with it. A
     * call with only a code still binds to the one-argument overload, because Java picks a
     * fixed-arity method before a varargs one. A call such as getErrorMsg(THIRD_ERROR_MESSAGE,
     * text) reaches this method with args holding text.
     */
    public static String getErrorMsg(int errorcode, Object... args) {
        String msg = stringManager.getString("errorCode." + errorcode, args);
        return msg;
    }

    /**
     * The parameter and guest-user codes run from 62400 to 62438. 62404 is not used by any
     * constant here, sitting between USER_NAME_EXIST (62403) and GUEST_IN_BLACKLIST (62405).
     */
    public static final int PARAMETER_VALUE_NULL = 62400;
    public static final int PARAMETER_VALUE_ERROR = 62401;
    public static final int LDAP_USER_NOT_GUEST = 62402;   //用户不是个人访客用户
    public static final int USER_NAME_EXIST = 62403;   //在数据库中已经存在个人访客用户名
    public static final int GUEST_IN_BLACKLIST = 62405;   //个人访客在黑名单中
    public static final int PARAM_MAX_AMOUNT = 62406;   //查询条件过多,须减少查询条件
    public static final int LDAP_CONFIG_NOT_EXIST = 62407;   //LDAPCONFIG不存在
    public static final int LDAP_CONFIG_WITH_DEVICE_USER = 62408;   //LDAPCONFIG和设备用户绑定
    public static final int EMAIL_ADDRESS_INVALID = 62409; //电子邮件地址不合法

    /**
     * The proxy no-deploy pair (62420, 62421) sits in the same 624xx range as the proxy no-offline
     * pair, which is declared much earlier at 61408 and 61409.
     */
    public static final int USER_PROXY2SELF_NO_DEPLOY = 62420;
    public static final int USER_PROXY2PROXY_NO_DEPLOY = 62421;
    public static final int ACCESS_TIME_RANGE = 62422;
    public static final int SUSPEND_USER_PARAM_NOT_NULL = 62423;
    public static final int ACCESS_SERVICE_NOT_EXIST = 62424; //不存在的接入服务
    public static final int ACCESS_SERVICE_NOT_APPLY = 62425; //ACM用户没有分配接入服务
    public static final int ACCESS_SERVICE_SAME_SUFFIX = 62426;
    public static final int NOT_APPLY_SERVICE = 62427;
    public static final int SERVICE_MUST_BIND_IP = 62428;
    public static final int MONEY_DECIMAL_ERROR = 62429; //金额小数位数错误
    public static final int PAY_AMOUNT_RANGE_ERROR = 62430; //缴费金额超出范围
    public static final int ACM_PAYAMOUNT_RETURN_MONEY_INVALID_ERROR = 62431; //退款金额无效
    public static final int USER_SERVICE_HAS_CANCEL_OR_NOAPPLY = 62432;

    /**
     * ACM_USER_CREATE_TIME_ERROR continues the sequence at 62433. The password and notification
     * codes below carry it on to 62438.
     */
    public static final int ACM_USER_CREATE_TIME_ERROR = 62433;

    public static final int MODIFY_PWD_NOT_LDAP = 62434; //不可以修改用户密码
    public static final int USER_PASSWORD_ERROR = 62435;
    public static final int APPLY_SERVICE_NOT_REPEAT = 62436;  //用户不可以多次分配相同服务
    public static final int USER_NOTIFY_TYPE_REPEAT = 62437;
    public static final int USER_NOTIFY_SEND_FAILURE = 62438; //用户提醒邮件、短信发送失败

    /**
     * The guest-registration and guest-manager codes use 62475–62499 with gaps at 62479 and
     * 62486–62487. GUEST_MANAGER_REG_LIMIT (62497) is declared before 62488.
     * DEFAULT_GUEST_ADMIN_NONE (62489) is declared far below, next to
     * NOTIFY_MNG_TO_REGGUEST_FAILED_SENDERROR.
     */
    public static final int GUEST_REGISTER_EXIST = 62475;
    public static final int GUEST_REGISTER_DENY = 62476;
    public static final int GUEST_REGISTER_NOT_EXIST = 62477;
    public static final int GUEST_REGISTER_TYPE_ERROR = 62478;
    public static final int GUEST_MANAGER_NOT_EXIST = 62480;
    public static final int GUEST_SERVICE_NOT_EXIST = 62481;
    public static final int GUEST_SERVICE_NOT_APPLY = 62482;
    public static final int ADD_GUEST_USER_WARN = 62483;
    public static final int GUEST_USER_TYPE_ERROR = 62484;
    public static final int GUEST_MANAGER_EXIST = 62485;
    public static final int GUEST_MANAGER_REG_LIMIT = 62497;

    public static final int GUEST_MANAGER_DEFAULT_SERVICE_NONE = 62488;
    public static final int USERNAME_INCLUDE_RESERVED_WORD = 62493;
    public static final int GUEST_MGR_SET_INVDLIMIT_OVERFLOW = 62494;
    public static final int GUEST_PHONE_USED = 62495;
    public static final int UAM_USERNAME_INVALID = 62496;

    public static final int UAM_LDAPUSER_CANNTCONFIRMLOGIN = 62498;
    public static final int NOTIFY_MNG_REG_GUEST_MNGNOTEXISTED = 62499;

    /**
     * The user-group and terminal codes start at 50601, the lowest values in the class. The
     * phone-number codes 67201–67204 are declared inside this block even though their values
     * belong to the 67xxx range.
     */
    public static final int PLAT_SYNC_USERGROUP_EXIST_ERROR = 50601;
    public static final int PLAT_SYNC_USERGROUP_HAS_SUB_ERROR = 50610;
    public static final int USERGROUP_USEED_BY_LDAPSERVER = 50603;
    public static final int USERGROUP_SYNC_BY_LDAPSERVER = 50604;
    public static final int USERGROUP_ADD_SUB_GROUPS = 50605;
    public static final int PARENT_GROUP_NOT_EXIST = 50606;
    public static final int COMPUTER_SERV_NOT_ONE = 50607;
    public static final int VENDOR_EXIT = 50608;
    public static final int VENDOR_NOT_EXIT = 50609;
    public static final int PHONE_NUMBER_NOT_EXIT = 67201;
    public static final int PHONE_NUMBER_EXIT = 67202;
    public static final int PHONE_NUMBER_EXIT_OTHER = 67203;
    public static final int PHONE_NUMBER_EXIT_DELETE = 67204;

    public static final int TERMINAL_TYPE_EXIT = 50610;
    public static final int TERMINAL_TYPE_NOT_EXIT = 50611;

    public static final int OS_TYPE_EXIT = 50612;
    public static final int OS_TYPE_NOT_EXIT = 50613;

    public static final int MAC_GROUP_EXIT = 50614;
    public static final int MAC_GROUP_NOT_EXIT = 50615;
    public static final int MAC_NOT_EXIT = 50616;

    public static final int SSID_GROUP_EXIT = 50617;
    public static final int SSID_GROUP_NOT_EXIT = 50618;
    public static final int MAC_GROUP_NAME_EXIT = 50619;
    public static final int SSID_EXIT = 50620;

    /**
     * The TERMINAL_*_IS_BEING_USED_BY_* codes run from 50621 to 50632 in groups of four. Each
     * group covers the group, MAC, DHCP and user-agent cases, in that order, for OS, then type,
     * then vendor.
     */
    public static final int TERMINAL_OS_IS_BEING_USED_BY_OSGROUP = 50621;
    public static final int TERMINAL_OS_IS_BEING_USED_BY_MAC = 50622;
    public static final int TERMINAL_OS_IS_BEING_USED_BY_DHCP = 50623;
    public static final int TERMINAL_OS_IS_BEING_USED_BY_USER_AGENT = 50624;
    public static final int TERMINAL_TYPE_IS_BEING_USED_BY_TERMINALTYPEGROUP = 50625;
    public static final int TERMINAL_TYPE_IS_BEING_USED_BY_MAC = 50626;
    public static final int TERMINAL_TYPE_IS_BEING_USED_BY_DHCP = 50627;
    public static final int TERMINAL_TYPE_IS_BEING_USED_BY_USER_AGENT = 50628;
    public static final int TERMINAL_VENDOR_IS_BEING_USED_BY_VENDORGROUP = 50629;
    public static final int TERMINAL_VENDOR_IS_BEING_USED_BY_MAC = 50630;
    public static final int TERMINAL_VENDOR_IS_BEING_USED_BY_DHCP = 50631;
    public static final int TERMINAL_VENDOR_IS_BEING_USED_BY_USER_AGENT = 50632;
    public static final int SSID_GROUP_IS_BEING_USED_BY_SERVICE_ERROR = 50633;
    public static final int MAC_GROUP_IS_BEING_USED_BY_SERVICE_ERROR = 50634;
    public static final int SSID_NOT_EXIT = 50635;
    public static final int ACCESS_MAC_GROUP_EMPTY = 50636;
    public static final int SSID_GROUP_IS_BEING_USED_BY_PORTAL_LOGIN_PAGE = 50637;
    public static final int PARENT_OS_IS_NOT_EXSIT = 50638;
    public static final int PARENT_TYPE_IS_NOT_EXSIT = 50639;
    public static final int OS_HAS_CHILDREN = 50639;
    public static final int TYPE_HAS_CHILDREN = 50640;

    /**
     * The AP-group codes continue the 506xx block at 50641–50646. Their usage cases follow the
     * same SERVICE and PORTAL_LOGIN_PAGE pattern as the SSID-group codes.
     */
    public static final int AP_GROUP_EXIT = 50641; //AP组已存在
    public static final int AP_GROUP_NOT_EXIT = 50642; //AP组不存在
    public static final int AP_EXIT = 50643; //AP已存在
    public static final int AP_GROUP_IS_BEING_USED_BY_SERVICE_ERROR = 50644;
    public static final int AP_GROUP_IS_BEING_USED_BY_PORTAL_LOGIN_PAGE = 50645;
    public static final int ACM_SELECT_NOT_EXSIT_AP_GROUP_STRATEGY = 50646;

    // ACM-BYOD MAC管理
    public static final int TERMINAL_INFO_GROUP_EXSIT = 60151;
    /**
     * The terminal-info and fingerprint codes run from 60151 to 60180. 60160 is not used by any
     * constant here, and PREGISTERUSER_TIMES_OVER_LIMIT (60179) sits in this run despite its
     * separate heading.
     */
    public static final int TERMINAL_INFO_GROUP_NOT_EXIST = 60152;
    public static final int TERMINAL_INFO_GROUP_BEING_USED_BY_SERVICE = 60153;
    public static final int TERMINAL_INFO_GROUP_SELECT_NOT_EXIST = 60154;
    public static final int TERMINAL_INFO_EXIST = 60155;
    public static final int TERMINAL_INFO_GROUP_BEING_USED_BY_PORTAL_LOGIN_PAGE = 60156;
    public static final int TERMINAL_OS_GROUP_BEING_USED_BY_PORTAL_LOGIN_PAGE = 60157;

    public static final int MAC_BOUND_INFO_EXIST = 60158;
    public static final int MAC_BOUND_INFO_STATUS_ERROR = 60159;
    public static final int USER_AGENT_NAME_REDUPLICATION_ERROR = 60161;
    public static final int DHCP_NAME_REDUPLICATION_ERROR = 60162;
    public static final int MAC_REDUPLICATION_ERROR = 60163;
    public static final int FINGER_PRINT_MAC_NOT_EXIST_ERROR = 60164;
    public static final int FINGER_PRINT_DHCP_NOT_EXIST_ERROR = 60165;
    public static final int FINGER_PRINT_USER_AGENT_NOT_EXIST_ERROR = 60166;
    public static final int FINGER_PRINT_USER_AGENT_NOT_MATCH = 60167;
    public static final int BYOD_USER_NOT_ONLINE = 60168;
    public static final int BYOD_USER_MAC_NOT_EXIST = 60169;
    public static final int BYOD_USER_IP_MORE_ONLINE = 60170;
    public static final int BYOD_ACM_USER_NOT_EXIST = 60171;
    public static final int BYOD_GUEST_USER_NAME_INVALID = 60172;
    public static final int BYOD_GUEST_MANAGER_NOT_EXIST = 60173;
    public static final int BYOD_GUEST_USER_NAME_ERROR = 60174;
    public static final int BYOD_USER_MAC_CONFLICT_IS_KICKOFF = 60175;
    public static final int BYOD_PRE_USER_IS_EXIST = 60176;
    public static final int BYOD_PRE_REGIST_ACM_USER_IS_EXIST = 60177;
    public static final int BYOD_PRE_REGIST_GUEST_IS_EXIST = 60178;

    //预注册用户修改
    public static final int PREGISTERUSER_TIMES_OVER_LIMIT = 60179;

    public static final int SNAC_MAC_NUM_REACH_MAX_LIMIT = 60180;

    /**
     * BYOD_NO_SAME_SERVICE_SUFFIX_WITH_ANONYMOUSE uses 60299, the number just below the
     * access-device block that starts at 60300.
     */
    public static final int BYOD_NO_SAME_SERVICE_SUFFIX_WITH_ANONYMOUSE = 60299;

    /**
     * The access-rule codes take 60181–60183, and 60184–60186 are unused by any constant here. The
     * next two codes are 60187 and 60188.
     */
    public static final int ACCESS_RULE_NAME_REDUPLICATION_ERROR = 60181;
    public static final int ACCESS_RULE_IS_BEING_USED_BY_SERVICE_ERROR = 60182;
    public static final int ACCESS_RULE_NOT_EXIST = 60183;
    public static final int TERMINAL_INFO_AUDIT_LOG_NOT_EXIST = 60187;
    public static final int FINGER_PRINT_USER_AGENT_INVALID = 60188;

    /**
     * The vendor, OS and type group codes run from 60190 to 60200, except that
     * TERMINAL_TYPE_GROUP_BEING_USED_BY_SERVICE takes 60189. Each group keeps the order EXIST,
     * SUB_EXIST, NOT_EXIST, BEING_USED_BY_SERVICE.
     */
    public static final int TERMINAL_VENDOR_GROUP_EXIST = 60190;              //厂商组名已存在
    public static final int TERMINAL_VENDOR_GROUP_SUB_EXIST = 60191;              //存在子代
    public static final int TERMINAL_VENDOR_GROUP_NOT_EXIST = 60192;              //厂商组名不存在
    public static final int TERMINAL_VENDOR_GROUP_BEING_USED_BY_SERVICE = 60193;              //厂商组被业务策略所使用，不可改变
    public static final int TERMINAL_OS_GROUP_EXIST = 60194;              //操作系统组名已存在
    public static final int TERMINAL_OS_GROUP_SUB_EXIST = 60195;              //存在子代
    public static final int TERMINAL_OS_GROUP_NOT_EXIST = 60196;              //操作系统组名不存在
    public static final int TERMINAL_OS_GROUP_BEING_USED_BY_SERVICE = 60197;              //操作系统组被业务策略所使用，不可改变
    public static final int TERMINAL_TYPE_GROUP_EXIST = 60198;              //终端类型组已存在
    public static final int TERMINAL_TYPE_GROUP_SUB_EXIST = 60199;              //存在子代
    public static final int TERMINAL_TYPE_GROUP_NOT_EXIST = 60200;              //终端类型组不存在
    public static final int TERMINAL_TYPE_GROUP_BEING_USED_BY_SERVICE = 60189;              //终端类型组被业务策略所使用，不可改变

    /**
     * The third-party codes occupy 64000–64005. This is the only block in the 64xxx range.
     */
    public static final int THIRD_SERVER_DISCONNECT = 64000;    //第三方服务器连接失败
    public static final int THIRD_AUTHN_SQL_ERROR = 64001;    //数据库查询失败
    public static final int THIRD_USER_ISNOT_EXSIT = 64002;    //第三方用户不存在报此错误码
    public static final int THIRD_PASSWORD_ERROR = 64003;    //第三方用户密码错误
    public static final int THIRD_USER_INVALID_TIME = 64004;    //第三方用户失效时间错误
    public static final int THIRD_ERROR_MESSAGE = 64005;    //第三方错误提示信息,动态拼接的提示信息

    /**
     * The custom-field validation codes are 68001–68006, and CUSTOM_INVALID_ACCOUNT, declared in
     * the SSV block below, takes 68016.
     */
    public static final int CUSTOM_INVALID_EMAIL = 68001;
    public static final int CUSTOM_INVALID_CHARACTER = 68002;
    public static final int CUSTOM_INVALID_IP = 68003;
    public static final int CUSTOM_INVALID_IPADDR = 68004;
    public static final int CUSTOM_INVALID_MAC = 68005;
    public static final int CUSTOM_INVALID_SPECIAL_CHARACTER = 68006;

    /**
     * NOTIFY_MNG_TO_REGGUEST_FAILED_SENDERROR (69102) and DEFAULT_GUEST_ADMIN_NONE (62489) are
     * declared together but belong to different numeric ranges.
     */
    public static final int NOTIFY_MNG_TO_REGGUEST_FAILED_SENDERROR = 69102;
    public static final int DEFAULT_GUEST_ADMIN_NONE = 62489;

    // SSV 错误码
    public static final int SSV_PAGEFILE_FAIL_CREATE = 68007;
    public static final int SSV_IMGDIC_FAIL_CREATE = 68008;
    public static final int SSV_PAGEFILEANDIMGDIC_FAIL_CREATE = 68009;
    public static final int SSV_CUSTOMDIC_FAIL_CREATE = 68010;
    public static final int SSV_CUSTOMDIC_FAIL_DELETE = 68011;
    public static final int SSV_TEMPLATE_ERROR = 68012;
    public static final int SSV_CONNECT_TIMEOUT = 68013;
    public static final int SSV_NOT_DEPLOY = 68014;
    public static final int SSV_SYSMUST_SIGN_HIDE = 68015;
    public static final int CUSTOM_INVALID_ACCOUNT = 68016;
    public static final int SSV_SAVEFAIL_NOT_EXIT = 68017;
    public static final int SSV_DEFAULTVALUE_NOTEMPTY = 68018;
    public static final int SSV_DEFAULTVALUE_MUSTEMPTY = 68019;
    public static final int SSV_SYSNEED_NOTEMPTY = 68020;

    /**
     * The custom-page codes run 69001–69010. The PORTAL entries from 69003 onward carry their own
     * inline comments.
     */
    public static final int CUSTOM_PAGE_FILE_ERROR = 69001;
    public static final int CUSTOM_PAGE_PREREG_NOT_EXIST = 69002;

    public static final int CUSTOM_PAGE_PORTAL_NOT_EXIST = 69003;//门户服务器配置不存在
    public static final int CUSTOM_PAGE_SENDMESSAGE_ERROR = 69004; //发送信息失败
    public static final int CUSTOM_PAGE_PORTAL_PARAMS_ERROR = 69005;//收到门户服务器上传的JSON对象值不合法
    public static final int CUSTOM_PAGE_PORTALL_OPERATETYPE_ERROR = 69006;//收到门户服务器PORTAL模板操作方式非法
    public static final int CUSTOM_PAGE_PORTAL_DB_NOFIND_ERROR = 69007;//PORTAL自定义模板ID在自定页面查找不到
    public static final int CUSTOM_PAGE_PORTAL_BUILDFILE_ERROR = 69008;//生成PORTAL模板失败
    public static final int CUSTOM_PAGE_PORTAL_UNZIPFILE_ERROR = 69009;//解压缩PORTAL模板文件包失败
    public static final int CUSTOM_PAGE_PORTAL_READBASEFILE_ERROR = 69010;//PORTAL模板读基础配置文件信息出错

    /**
     * The guest and login-check codes start the 80000 range at 80000–80006. These are the highest
     * values in the class.
     */
    public static final int GUEST_NUMBER_BLANK = 80000;
    public static final int GUEST_NOT_SEND_MESSAGE_BUT_PWD_BLANK = 80001;
    public static final int LOGIN_INFO_CHECK_FAILED = 80002;
    public static final int LOGIN_INFO_CHECK_FAILED_NOTEXIST = 80003;
    public static final int LOGIN_INFO_CHECK_USERIP_LIMITE = 80004;
    public static final int LOGIN_INFO_CHECK_USER_ERROR = 80005;
    public static final int LOGIN_INFO_PASSWORD_INVALID = 80006;

    /**
     * The SSV modify and login-related codes continue at 80007–80017. No constant here uses 80013,
     * which lies between SSV_USER_PASSWORD_ERROR (80012) and SCENA_MAC_NUM_REACH_MAX_LIMIT
     * (80014).
     */
    public static final int SSV_MODIFY_USER_INFO_EXIST = 80007;
    public static final int SSV_MODIFY_USER_INFO_NOEXIST = 80008;
    public static final int SSV_MODIFY_USER_PASSWORD_NOALLOW = 80009;
    public static final int SSV_MODIFY_USER_NOALLOW = 80010;
    public static final int SSV_USER_OLDPASSWORD_ERROR = 80011;
    public static final int SSV_USER_PASSWORD_ERROR = 80012;
    public static final int SCENA_MAC_NUM_REACH_MAX_LIMIT = 80014;
    public static final int EMAIL_ADDR_ISBLANK = 80015;
    public static final int IP_MAC_NOT_NULL = 80016;
    public static final int MAC_BOUND_INFO_EXIST_ALREADY = 80017;


    /**
     * The final three codes, 80018–80020, extend the 800xx sequence. A new code added after them
     * would take 80021 unless an unused lower number is chosen.
     */
    public static final int ONLINE_USER_NOEXIT = 80018;
    public static final int USER_INACTIVIE = 80019;
    public static final int UAM_CONNECT_TIME_OUT_ERROR = 80020;



}
