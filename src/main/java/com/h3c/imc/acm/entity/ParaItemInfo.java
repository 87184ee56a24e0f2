/*
 * Holds one configuration item as an id, a name and a description, plus Long constants for the
 * item ids 17 through 22 that callers can compare against paraItemInfoId.
 */
package com.h3c.imc.acm.entity;

/**
 * 
 * <pre>
 * 配置项
 * </pre>
 * 
 */
public class ParaItemInfo
{
	/**
	 * 安全加固配置项ID：17
	 */
	public static final Long CONFIG_TYPE_SNAC = 17L;

	/**
	 * 安全加固配置项通知ID：18
	 */
	public static final Long CONFIG_TYPE_NOTE = 18L;

	/**
	 * 安全加固配置项短信息配置ID：19
	 */
	public static final Long CONFIG_TYPE_SMS_CONFIG = 19L;

	/**
	 * 账号失效提醒配置ID：20
	 */
	public static final Long CONFIG_TYPE_ACCOUNT_INVALID_PROMPT = 20L;

	/**
	 * 账号失效提醒配置连带修改手机号码ID：21
	 */
	public static final Long CONFIG_TYPE_ACCOUNT_INVALID_PROMPT_PHONENUMBER = 21L;

	/**
	 * 账号失效提醒配置连带修改radius代理接入的设备ID：22
	 */
	public static final Long CONFIG_TYPE_ACCOUNT_INVALID_RADIUS_PROXY_ACCESS_DEVICE = 22L;

	/**
	 * A nullable Long; match it against the constants with equals, because == on Long compares
	 * object identity.
	 */
	private Long paraItemInfoId;
	private String paraItemInfoName;
	private String paraItemInfoDesc;

	public String getParaItemInfoDesc()
	{
		return paraItemInfoDesc;
	}

	public void setParaItemInfoDesc(String paraItemInfoDesc)
	{
		this.paraItemInfoDesc = paraItemInfoDesc;
	}

	public Long getParaItemInfoId()
	{
		return paraItemInfoId;
	}

	public void setParaItemInfoId(Long paraItemInfoId)
	{
		this.paraItemInfoId = paraItemInfoId;
	}

	public String getParaItemInfoName()
	{
		return paraItemInfoName;
	}

	public void setParaItemInfoName(String paraItemInfoName)
	{
		this.paraItemInfoName = paraItemInfoName;
	}
}
