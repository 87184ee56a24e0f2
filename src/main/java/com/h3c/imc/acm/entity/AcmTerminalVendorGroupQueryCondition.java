/*
 * Holds optional filter values (name, service group id, vendor) for querying terminal vendor
 * groups; a plain mutable bean with no persistence mapping, defaults or validation.
 */
package com.h3c.imc.acm.entity;

public class AcmTerminalVendorGroupQueryCondition {

	private String name;
	
	private Long serviceGroupId;
	
	private String vendor;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
}
