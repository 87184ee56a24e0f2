/*
 * Shared constants: two request parameter names, four notification type codes and two SMS length
 * limits.
 */
package com.h3c.imc.acm.common;

public class NoteUtil {
	public final static String REQ_PARANAME_ACMUSERNAME = "un";
	public final static String REQ_PARANAME_TYPE = "t";
	public static final int TYPE_REGISTER_GUEST_NOTIFYPWD = 1;
	public static final int TYPE_PORTAL_USER_NOTIFYPWD = 2;
	public static final int TYPE_ACM_USER_NOTIFYPWD = 3;
	public static final int TYPE_ACM_GUEST_NOTIFYPWD = 4;

	public static final int SMS_ZH_LENGTH = 70;
	public static final int SMS_EN_LENGTH = 140;
}
