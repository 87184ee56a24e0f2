/*
 * Holds filters for access rule queries: a service group id that defaults to ALL, a rule name
 * stored in lower case, and an ifNeedUngroup flag that starts true.
 */
package com.h3c.imc.acm.entity;

/**
 * <pre>
 * 用于准入组策略查询
 * </pre>
 *
 */
public class AccessRuleQueryCondition{
	/**
	 * Default serviceGroupId value, -1.
	 */
	public final static Long ALL = -1L;

	private Boolean ifNeedUngroup = true;

	private Long serviceGroupId = ALL;

	private String accessRuleName = "";

	
	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	
	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	
	public String getAccessRuleName() {
		return accessRuleName;
	}

	
	public void setAccessRuleName(String accessRuleName) {
		// Lower-cases the name on write, so null input throws.
		this.accessRuleName = accessRuleName.toLowerCase();
	}

	
	public Boolean getIfNeedUngroup() {
		return ifNeedUngroup;
	}

	
	public void setIfNeedUngroup(Boolean ifNeedUngroup) {
		this.ifNeedUngroup = ifNeedUngroup;
	}
	
	
}
