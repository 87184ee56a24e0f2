/*
 * Holds the portal module's numeric error codes and turns a code into a localized message. Codes
 * sit in blocks by area: 70001-70008 devices, 70051-70053 port groups, 70101-70103 server
 * settings, 70201-70207 IP groups, 70251-70257 login pages, 70301 a null parameter and 70401-70404
 * smart terminals. The 70301 constant is declared after the 70400 block, so source order is not
 * numeric order. FINGER_PRINT_USER_AGENT_INVALID takes 70256 inside the login-page block despite
 * its different prefix. A new code needs a matching errorCode entry in the message resources used
 * by the StringManager.
 */
package com.h3c.imc.portal;

import com.h3c.imc.common.StringManager;

public class PortalErrorCodes {

	/**
	 * Private constructor: the class only carries static members and is never instantiated.
	 */
	private PortalErrorCodes() {
		
	}
	/**
	 * Manager bound to this class, so message keys resolve in the resources that
	 * StringManager.getManager finds for PortalErrorCodes.
	 */
	private static StringManager	messageManager	= StringManager.getManager(PortalErrorCodes.class);
	
	public static String getErrorMsg(int errorCode)
	{
		// The key is "errorCode." plus the decimal code, e.g. 70001 becomes "errorCode.70001";
		// what comes back for an unknown key is up to StringManager.
		String m = messageManager.getString("errorCode." + errorCode);
		return m;
	}
	
	/**
	 * 设备名称重复错误
	 */
	public static final int	PORTAL_DEVICE_REDUPLICATION_NAME_ERROR = 70001;
	
	/**
	 * 设备不存在 错误
	 */
	public static final int	PORTAL_DEVICE_NOT_EXISTED_ERROR        = 70002;

	/**
	 * 设备主认证地址重复 
	 */
	public static final int	PORTAL_DEVICE_REDUPLICATION_PRI_IP_ADDRESS_ERROR   = 70003;
	
	/**
	 * 设备从认证地址 重复
	 */
	public static final int	PORTAL_DEVICE_REDUPLICATION_SEC_IP_ADDRESS_ERROR   = 70004;
	
	/**
	 * 设备不是路由模式
	 */
	public static final int	PORTAL_DEVICE_RUNNING_MODE_NAT_ERROR           = 70005;
	
	/**
	 * 设备ipv6地址重复
	 */
	public static final int	PORTAL_DEVICE_IPV6_DUP_ERROR           = 70006;
	
	/**
	 * 设备不是分发成功
	 */
	public static final int	PORTAL_DEVICE_DEPLOY_UNMANAGE           = 70007;
	

	/**
	 * 设备分发中。。
	 */
	public static final int	PORTAL_DEVICE_DEPLOY_DEPLOYING           = 70008;
	
	// -------------------------------------------------
	
	/**
	 * 端口组名称重复
	 */
	public static final int	PORTAL_PORT_GROUP_REDUPLICATION_NAME_ERROR = 70051;
	
	/**
	 * 端口组不存在
	 */
	public static final int	PORTAL_PORT_GROUP_NOT_EXISTED_ERROR = 70052;
	/**
	 * 端口组中不能添加端口
	 */
	public static final int PORTAL_PORT_GROUP_CROSSOVER_ERROR = 70053;
	
	// -------------------------------------------------
	
	/**
	 * 服务器参数错误
	 */
	public static final int	PORTAL_SERVER_PARAMETER_NOT_EXISTED = 70101;
	
	/**
	 * 服务类型名称重复
	 */
	public static final int	PORTAL_SERVER_SERVICE_TYPE_REDUPLICATION_NAME_ERROR = 70102;
	
	/**
	 * 服务类型 不存在
	 */
	public static final int	PORTAL_SERVER_SERVICE_TYPE_NOT_EXISTED = 70103;

	// -------------------------------------------------
	
	/**
	 * ip地址组ip重复
	 */
	public static final int	PORTAL_IP_GROUP_REDUPLICATION_ERROR = 70201;
	
	/**
	 * ip地址组名称重复
	 */
	public static final int	PORTAL_IP_GROUP_NAME_REDUPLICATION_ERROR = 70202;
	
	/**
	 * ip地址组被使用
	 */
	public static final int	PORTAL_IP_GROUP_IN_USE_ERROR = 70203;
	
	/**
	 * ip地址组 不存在 
	 */
	public static final int	PORTAL_IP_GROUP_NOT_EXIST_ERROR = 70204;
	
	/**
	 * ip地址组 被其他设备使用 
	 */
	public static final int	PORTAL_IP_GROUP_USED_BY_OTHER_DEVICE_ERROR = 70205;
	
	/**
	 * 修改的ip包含自己原来的ip地址组
	 */
	public static final int	PORTAL_IP_GROUP_SELF_REDUPLICATION_ERROR = 70206;
	
	/**
	 * ip地址组不存在或类型已改变
	 */
	public static final int	PORTAL_IP_GROUP_NOT_EXIST_OR_TYPE_CHANGE_ERROR = 70207;
	
	// -------------------------------------------------
	
	/**
	 * portal认证页面 名称重复 
	 */
	public static final int	PORTAL_LOGIN_PAGE_REDUPLICATION_ERROR = 70251;
	
	/**
	 * portal认证页面 不存在 
	 */
	public static final int	PORTAL_LOGIN_PAGE_NOT_EXIST_ERROR = 70252;
	
	/**
	 * portal认证页面超过最大数量 
	 */
	public static final int	PORTAL_LOGIN_PAGE_RECORD_NUM_EXCEED_ERROR = 70253;
	
	/**
	 * portal设备不支持Http辅助地址 
	 */
	public static final int	PORTAL_LOGIN_PAGE_NOTSUPPORT_IP2 = 70254;
	
	/**
	* 无线组不存在
	*/
	public static final int	PORTAL_LOGIN_PAGE_SSID_GROUP_NOT_EXIST_ERROR = 70255;
	
	/**
	 * userAgent 不合法
	 */
	public static final int	FINGER_PRINT_USER_AGENT_INVALID = 70256;
	
	/**
	* ap组不存在
	*/
	public static final int	PORTAL_LOGIN_PAGE_AP_GROUP_NOT_EXIST_ERROR = 70257;
	
	// -------------------------------------------------
	
	/**
	 * 智能终端不存在
	 */
	public static final int	PORTAL_SMART_TERMINAL_NOT_EXISTED_ERROR = 70401;
	
	/**
	 * 智能终端已存在
	 */
	public static final int	PORTAL_SMART_TERMINAL_ISEXISTED_ERROR = 70402;
	
	/**
	 * userroitem contains same ostype vastype
	 */
	public static final int	PORTAL_SMART_TERMINAL_SAME_OSBROW_VS_ERROR = 70403;
	
	/**
	 * userroitem contains same os all vas
	 */
	public static final int	PORTAL_SMART_TERMINAL_OSBROW_VS_ALL_ERROR = 70404;
	
	 // -------------------------------------------------
    /**
     * 公共服务参数错误
     */
    public static final int PORTAL_PARAMETER_IS_NULL = 70301;
	
}
