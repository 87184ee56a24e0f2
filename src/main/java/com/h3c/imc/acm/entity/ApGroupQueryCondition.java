/*
 * Plain, unmapped holder for filter values (name, service group id, NAS id). Every field starts
 * null until a caller sets it.
 */
package com.h3c.imc.acm.entity;

public class ApGroupQueryCondition
{
	private String name;
	
	private Long serviceGroupId;
	
	private String ap_nas_id;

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

	public String getAp_nas_id() {
		return ap_nas_id;
	}

	public void setAp_nas_id(String ap_nas_id) {
		this.ap_nas_id = ap_nas_id;
	}
	
	
}
