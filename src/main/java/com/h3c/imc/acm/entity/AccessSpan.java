package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

/**
 * <pre>
 * 接入有效期
 * </pre>
 *
 */
public class AccessSpan {
	private Long strategyId;

	private Date inspireTime;

	private Date expireTime;

	/**
	 * Nullable Integer with no default, so callers must handle null before unboxing.
	 */
	private Integer accessFlag;

	/**
	 * @return the strategyId
	 */
	public Long getStrategyId() {
		return strategyId;
	}

	/**
	 * @param strategyId
	 *            the strategyId to set
	 */
	public void setStrategyId(Long strategyId) {
		this.strategyId = strategyId;
	}

	/**
	 * @return the inspireTime
	 */
	public Date getInspireTime() {
		// Every date getter and setter here goes through CommonUtils.cloneDate. Keep any new date
		// accessor the same way.
		return CommonUtils.cloneDate(inspireTime);
	}

	/**
	 * @param inspireTime
	 *            the inspireTime to set
	 */
	public void setInspireTime(Date inspireTime) {
		this.inspireTime = CommonUtils.cloneDate(inspireTime);
	}

	/**
	 * @return the expireTime
	 */
	public Date getExpireTime() {
		return CommonUtils.cloneDate(expireTime);
	}

	/**
	 * @param expireTime
	 *            the expireTime to set
	 */
	public void setExpireTime(Date expireTime) {
		this.expireTime = CommonUtils.cloneDate(expireTime);
	}

	/**
	 * @return the accessFlag
	 */
	public Integer getAccessFlag() {
		return accessFlag;
	}

	/**
	 * @param accessFlag
	 *            the accessFlag to set
	 */
	public void setAccessFlag(Integer accessFlag) {
		this.accessFlag = accessFlag;
	}

}
