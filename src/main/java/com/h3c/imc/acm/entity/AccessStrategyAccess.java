package com.h3c.imc.acm.entity;

/**
 * <pre>
 * 准入组策略与时间策略中间表
 * </pre>
 * 
 */
public class AccessStrategyAccess {
	/**
	 * One pairing of a strategy with an access time, joined by these two ids.
	 */
	private Long strategyID;

	private Long accessID; 

	/**
	 * Nullable; nothing here checks it against the AccessTime type constants.
	 */
	private Integer accessType;

	/**
	 * @return the accessID
	 */
	public Long getAccessID() {
		return accessID;
	}

	/**
	 * @param accessID
	 *            the accessID to set
	 */
	public void setAccessID(Long accessID) {
		this.accessID = accessID;
	}

	/**
	 * @return the accessType
	 */
	public Integer getAccessType() {
		return accessType;
	}

	/**
	 * @param accessType
	 *            the accessType to set
	 */
	public void setAccessType(Integer accessType) {
		this.accessType = accessType;
	}

	/**
	 * @return the strategyID
	 */
	public Long getStrategyID() {
		return strategyID;
	}

	/**
	 * @param strategyID
	 *            the strategyID to set
	 */
	public void setStrategyID(Long strategyID) {
		this.strategyID = strategyID;
	}

}
