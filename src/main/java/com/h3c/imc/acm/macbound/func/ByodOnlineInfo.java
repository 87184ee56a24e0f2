/*
 * Mutable, serializable bean that ties an online user to a MAC binding. It carries the user's ids
 * and name, the MAC address, the IP addresses, and the service template and name. Values go in and
 * out only through the paired getters and setters. No field is checked or defaulted, so any of
 * them may be null.
 */
package com.h3c.imc.acm.macbound.func;

import java.io.Serializable;

/**
 * 描述：bind onlineUser to macBound
 */
public class ByodOnlineInfo implements Serializable {
	
	/**
	 * Kept fixed so that serialized instances stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = 6039611883719866155L;
	
	private Long id;
	private Long userId;
	private String userName;
	/**
	 * Held in numeric form as a Long, like nasIp; the IPv6 NAS address has no numeric form and is
	 * kept separately as text.
	 */
	private Long framedIp;
	private String macAddress;
	private Long nasIp;
	/**
	 * Sits beside nasIp, which holds the numeric address, so a record can carry either address or
	 * both.
	 */
	private String nasIPv6;
	private Long serviceTemplateId;
	private String serviceName;
	private String registerPage;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Long getFramedIp() {
		return framedIp;
	}
	public void setFramedIp(Long framedIp) {
		this.framedIp = framedIp;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
	public Long getNasIp() {
		return nasIp;
	}
	public void setNasIp(Long nasIp) {
		this.nasIp = nasIp;
	}
	
	/**
	 * @return 返回 nasIPv6
	 */
	public String getNasIPv6() {
		return nasIPv6;
	}
	
	/**
	 * @param nasIPv6 要设置的 nasIPv6
	 */
	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}
	
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getRegisterPage() {
		return registerPage;
	}
	public void setRegisterPage(String registerPage) {
		this.registerPage = registerPage;
	}
	public Long getServiceTemplateId() {
		return serviceTemplateId;
	}
	public void setServiceTemplateId(Long serviceTemplateId) {
		this.serviceTemplateId = serviceTemplateId;
	}

}
