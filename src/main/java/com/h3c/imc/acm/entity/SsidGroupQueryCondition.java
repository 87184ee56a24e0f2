package com.h3c.imc.acm.entity;

/**
 * Search criteria for SsidGroup queries. This is not an entity, so nothing here is persisted, and
 * unset fields stay null.
 */
public class SsidGroupQueryCondition {
	private String name;
	private Long serviceGroupId;
	private String ssid; 

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the serviceGroupId
	 */
	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	/**
	 * @param serviceGroupId the serviceGroupId to set
	 */
	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	/**
	 * @return the ssid
	 */
	public String getSsid() {
		return ssid;
	}

	/**
	 * @param ssid the ssid to set
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

}
