/*
 * Collects constants shared by the certificate and CRL code. These include CRL update mode names
 * paired with numeric codes (Import 1, HTTP 2, LDAP 3, HTTPS 4), front-end attribute keys, log
 * keys, HTTP check and download status codes, and certificate result codes from 60000 and 60225 to
 * 60236. ADV_FILE_MAX_TOTAL_SIZE works out to 1024*1024*10 = 10,485,760 bytes, computed as an int
 * and then widened to long. fileSeparator is declared above certPath, so it is already set when
 * certPath is built during static initialization. If imc.home is unset, concatenation turns the
 * null into the text "null". ID_EAP and ID_WAPI are Long 100 and 200.
 */
package com.h3c.imc.acm.certiconfig.func;

/**
 * 证书常量类
 *
 */
public class CertConstant {
	/**
	 * CRL自动更新类型:大于24小时
	 */
	public static final int MAX_INTERVAL = 30;
	/**
	 * CRL规则类型:24小时
	 */
	public static final int MAX_TIME = 24;
	/**
	 * CRL自动更新类型:HTTP方式
	 */
	public static final String TYPE_HTTP = "HTTP";
	/**
	 * CRL自动更新类型:手动导入方式
	 */
	public static final String TYPE_MANUAL = "Import";
	/**
	 * CRL规则类型:LDAP方式
	 */
	public static final String TYPE_LDAP = "LDAP";
	/**
	 * CRL规则类型:HTTPS方式
	 */
	public static final String TYPE_HTTPS = "HTTPS";
	/**
	 * CRL自动更新类型:HTTP方式数值
	 */
	public static final int TYPE_HTTP_VALUE = 2;
	/**
	 * CRL自动更新类型:手动导入方式数值
	 */
	public static final int TYPE_MANUAL_VALUE = 1;
	/**
	 * CRL规则类型:LDAP方式数值
	 */
	public static final int TYPE_LDAP_VALUE = 3;
	/**
	 * CRL规则类型:HTTPS方式数值
	 */
	public static final int TYPE_HTTPS_VALUE = 4;
	/**
	 * CRL前台属性字符:类型
	 */
	public static final String CRL_TYPE = "type";
	/**
	 * CRL前台属性字符:频率
	 */
	public static final String CRL_INTERVAL = "interval";
	/**
	 * CRL前台属性字符:时间
	 */
	public static final String CRL_TIME = "time";
	/**
	 * CRL前台属性字符:URL地址
	 */
	public static final String CRL_URL = "url";
	/**
	 * CRL前台属性字符:CAID地址
	 */
	public static final String CA_ID = "caId";
	/**
	 * CRL前台属性字符:CAISSUSER地址
	 */
	public static final String CA_ISSUSER = "Issuser";
	/**
	 * CRL前台属性字符:CASUBJECT地址
	 */
	public static final String CA_SUBJECT = "subject";
	/**
	 * Front-end keys are matched as exact, case-sensitive strings, and CA_ISSUSER is spelled with
	 * a capital letter ("Issuser") while the keys around it are lower case.
	 */
	public static final String CA_IF = "interface";
	/**
	 * 日志:登陆用户名
	 */
	public static final String LOGIN_NAME = "loginname";
	/**
	 * 日志:登陆IP
	 */
	public static final String LOGIN_IP = "loginip";
	/**
	 * 日志:INTEFACE
	 */
	public static final String INTEFACE = "operaLog";
	/**
	 * These are private, static and not final, so no code outside this class can read them. They
	 * hold -99, -1 to -6 and 0 unless something inside the class reassigns them.
	 */
	private static int sentinelValueA = -99;
	private static int sentinelValueB = -1;
	private static int sentinelValueC = -2;
	private static int sentinelValueD = -3;
	private static int sentinelValueE = -4;
	private static int sentinelValueF = -5;
	private static int sentinelValueG = -6;
	private static int sentinelValueH = 0;
	/**
	 * 页头信息：http成功
	 * 页尾信息：成功
	 */
	public static final int HTTP_OK = 200;
	/**
	 * 页头信息：找不到页面
	 * 页尾信息：找不到证书
	 */
	public static final int ERROR_FOUND_NOT = 404;
	/**
	 * 页头信息：Ping不通
	 * 页尾信息：Ping不通
	 */
	public static final int ERROR_PING_NOT = 2000;
	/**
	 * 页头信息：长度错误
	 * 页尾信息：Content-type错误
	 */
	public static final int ERROR_CONTENT = 201;
	/**
	 * 页头信息：认证错误
	 * 页尾信息：解析错误
	 */
	public static final int ERROR_CLIENT = 401;
	/**
	 * 页头信息：服务错误
	 * 页尾信息：http连不上
	 */
	public static final int ERROR_SERVER = 501;
	/**
	 * 未知错误
	 */
	public static final int ERROR_UNKNOW = 1000;
	/**
	 * http未知错误
	 */
	public static final int HTTP_NOTHING = 1001;
	/**
	 * http检测通过
	 */
	public static final int HTTP_VALID = 1002;

	/**
	 * adv file地址长的上限
	 */
	public static final long ADV_FILE_MAX_TOTAL_SIZE = 1024 * 1024 * 10; // 总的上限
	/**
	 * 定义文件路径分隔符。
	 */
	public static final String fileSeparator = System.getProperty("file.separator");
	/**
	 * The values 0 and 1 also appear as CRL_UPDATE_FAILURE, CRL_UPDATE_SUCCESS, CRL_STATUS_FINISH
	 * and TYPE_MANUAL_VALUE, so a number on its own does not show which group it belongs to. Each
	 * field should be compared only against constants from its own group.
	 */
	public static final int TYPE_RUN = 0;
	public static final int TYPE_CHECK = 1;
	/**
	 * 自动更新:已完成
	 */
	public static final Integer CRL_STATUS_FINISH = 1;
	/**
	 * 自动更新:未完成
	 */
	public static final Integer CRL_STATUS_DOING = 2;
	/**
	 * 自动更新：自动更新的状态：更新成功
	 */
	public static final Integer CRL_UPDATE_SUCCESS = 1;
	/**
	 * 自动更新：自动更新的状态：更新失败
	 */
	public static final Integer CRL_UPDATE_FAILURE = 0;
	/**
	 * 证书：操作成功
	 */
	public static final int CERT_OPERRATOR_SUCCESS = 60000;
	/**
	 * 证书：非法Cert文件
	 */
	public static final int CERT_FILE_BAD = 60225;
	/**
	 * 证书：非法根证书文件
	 */
	public static final int CERT_NOT_ROOT = 60226;
	/**
	 * 证书：非法服务器证书文件
	 */
	public static final int CERT_NOT_SERVER = 60227;
	/**
	 * 证书：证书或私钥需要解密
	 */
	public static final int CERT_NEED_PWD = 60228;
	/**
	 * 证书：文件不是证书
	 */
	public static final int FILE_NOT_CERT = 60229;
	/**
	 * 证书：证书解析失败
	 */
	public static final int CERT_PARSE_FAIL = 60230;
	/**
	 * 证书：CRL版本不正确
	 */
	public static final int CRL_VERSION_ERRROR = 60231;
	/**
	 * 证书：非法CRL文件
	 */
	public static final int CRL_FILE_BAD = 60232;
	/**
	 * 证书：不是CRL文件
	 */
	public static final int CRL_NOT_CERT = 60233;
	/**
	 * 证书：CRL使用单位不正确
	 */
	public static final int CRL_ISSUSER_BAD = 60234;
	/**
	 * 证书:证书不存在
	 */
	public static final int CERT_NOT_EXIST = 60235;
	/**
	 * 证书:CRL还没在使用
	 */
	public static final int CRL_NOT_USE = 60236;
	/**
	 * 更新CRL失败
	 */
	public static final int CRL_UPDATE_FAILED = 60236;

	/**
	 * 配置的EAP客户端证书ID
	 */
	public static final Long ID_EAP = (long) 100.0;
	/**
	 * 配置的WAPI客户端证书ID
	 */
	public static final Long ID_WAPI = (long) 200.0;

	/**
	 * 下载的导入类型 HTTP
	 */
	public static final int ERROR_TYPE_HTTP = 100;
	/**
	 * 下载的导入类型 LDAP
	 */
	public static final int ERROR_TYPE_LDAP = 200;
	/**
	 * 上传证书文件本地路径
	 */
	public static final String certPath = System.getProperty("imc.home")
			+ CertConstant.fileSeparator + "certPath";


}
