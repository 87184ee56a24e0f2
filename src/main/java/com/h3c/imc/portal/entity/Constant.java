/*
 * Integer return codes for portal operations, with 0 meaning success and -1 an unknown error, plus
 * two string constants.
 */
package com.h3c.imc.portal.entity;

public class Constant {
	/** 0:表示执行成功 */
	public static final int RTN_OK = 0;

	/** 1:表示交换KEY 错误 */
	public static final int RTN_KEYWRONG = 1;

	/** 2:查询网络对象或用户组对象属性失败 */
	public static final int RTN_ATTRFAIL = 2;

	/** 3:发送Connect报文失败 */
	public static final int RTN_SENDFAIL = 3;

	/** 4:接收/解析 Ack-Connect数据包失败 */
	public static final int RTN_RCVFAIL = 4;

	/** 5. 发送给PC 的数据包是个非法的portal数据包 */
	public static final int RTN_REQPKT_FORMAT_ERR = 5;

	/** 6. 从PC 端收到的数据包是个非法的 ack-portal数据包 */
	public static final int RTN_ACKPKT_FORMAT_ERR = 6;

	/** 7. 内部错误 */
	public static final int RTN_INTERNAL_ERR = 7;

	/** -1. 未知错误 */
	public static final int RTN_UNKNOWNERR = -1;
	
	/**
	 * Each of these string constants has its own name as its value.
	 */
	public static final String PORTAL_SERV_SERICTYPE		= "PORTAL_SERV_SERICTYPE";
	public static final String PORTAL_WEB_SERVLIST			= "PORTAL_WEB_SERVLIST";
}
