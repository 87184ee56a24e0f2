package com.h3c.imc.acm.entity;

/**
 * 查询条件
 */
public class AccessAreaQueryCondition {
	/*
	 * 策略名称
	 */
	private String strategyName = "";
	/*
	 * 设备IP
	 */
	private String deviceIp = "";
	/*
	 * 设备IPv6
	 */
	private String deviceIPv6 = "";
	/*
	 * 自主业务组id
	 */
	private Long serviceGroupId;

	/**
	 * @return the deviceIp
	 */
	public String getDeviceIp() {
		// The string criteria start as empty strings, not null. Setters store whatever is given,
		// null included.
		return deviceIp;
	}

	/**
	 * @param deviceIp the deviceIp to set
	 */
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

	/**
	 * @return the strategyName
	 */
	public String getStrategyName() {
		return strategyName;
	}

	/**
	 * @param strategyName the strategyName to set
	 */
	public void setStrategyName(String strategyName) {
		this.strategyName = strategyName;
	}

	/**
	 * @return the serviceGroupId
	 */
	public Long getServiceGroupId() {
		// No default. It stays null until set.
		return serviceGroupId;
	}

	/**
	 * @param serviceGroupId the serviceGroupId to set
	 */
	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	/**
	 * @return the deviceIPv6
	 */
	public String getDeviceIPv6() {
		return deviceIPv6;
	}

	/**
	 * @param deviceIPv6 the deviceIPv6 to set
	 */
	public void setDeviceIPv6(String deviceIPv6) {
		this.deviceIPv6 = deviceIPv6;
	}

	
}
