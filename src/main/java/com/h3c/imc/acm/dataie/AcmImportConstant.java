/*
 * Holds the string keys that the ACM user import uses to look up its category and fields in the
 * import value map, grouped into account settings, access device and terminal binding.
 */
package com.h3c.imc.acm.dataie;

public class AcmImportConstant {
	/**
	 * Key of the ACM category map; importOnce returns without importing when the value map lacks
	 * it.
	 */
	public static final String CATEGORY_ACM = "ACM_USER_CATEGORY";
	public static final String SUBCATEGORY_ACM_INFO = "ACM_SUBCATEGORY_USER_INFO";
	public static final String SUBCATEGORY_ACM_SERVICE = "ACM_SUBCATEGORY_USER_SERVICE";
	public static final String SUBCATEGORY_ACM_USER_DEVICE = "ACM_SUBCATEGORY_USER_DEVICE";
	public static final String SUBCATEGORY_ACM_USER_TERMINAL = "ACM_SUBCATEGORY_USER_TERMINAL";

	// 基本信息
	public static final String FIELD_ACM_USER_ACCOUNT = "ACM_USER_ACCOUNT";
	public static final String FIELD_ACM_USER_MAXIDLE = "ACM_USER_MAXIDLE";

	public static final String FIELD_ACM_USER_PASSWORD = "ACM_USER_PASSWORD";
	public static final String FIELD_ACM_USER_PERMIT_CHANGEPSW = "ACM_USER_PERMIT_CHANGEPSW";
	public static final String FIELD_ACM_USER_PASSWORD_POLICY = "ACM_USER_PASSWORD_POLICY";
	public static final String FIELD_ACM_USER_CHANGEPSW_NEXT = "ACM_USER_CHANGEPSW_NEXT";
	/**
	 * Value is parsed as yyyy-MM-dd; a null value means the system end date.
	 */
	public static final String FIELD_ACM_USER_INVALIDTIME = "ACM_USER_INVALIDTIME";
	public static final String FIELD_ACM_USER_ONLINENUM = "ACM_USER_ONLINENUM";

	public static final String FIELD_ACM_USER_PROMPTINFO = "ACM_USER_PROMPTINFO";
	/**
	 * The importer casts this field's value to a DataModel wrapping a list of service templates.
	 */
	public static final String FIELD_ACM_USER_SERVICELIST = "ACM_USER_SERVICELIST";

	// 设备信息
	public static final String FIELD_ACM_DEVICE_IP = "ACM_DEVICE_IP";
	public static final String FIELD_ACM_DEVICE_PORT = "ACM_DEVICE_PORT";
	public static final String FIELD_ACM_DEVICE_VLAN = "ACM_DEVICE_VLAN";

	// 终端信息
	public static final String FIELD_ACM_TERMINAL_IP = "ACM_TERMINAL_IP";
	public static final String FIELD_ACM_TERMINAL_MAC = "ACM_TERMINAL_MAC";
}
