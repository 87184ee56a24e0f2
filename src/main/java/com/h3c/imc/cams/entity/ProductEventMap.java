/*
 * Maps one row of TBL_PRODUCT_EVENT_MAP, identified by the pairing of a product id and an event
 * type held in the embedded ProductEventPk key. Each row carries quantity settings (minimum,
 * increment, invalid), a time point type, a rounding mode, a cash limit, and the ids of a rate
 * plan and a selector. Values only pass through getters and setters, and no rule in this class
 * ties them together.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_PRODUCT_EVENT_MAP")
public class ProductEventMap implements Serializable {

	private static final long serialVersionUID = -5110246952161391193L;

	/**
	 * The embedded key's PRODUCT_ID and EVENT_TYPE columns form the primary key, so Hibernate
	 * tells loaded rows apart through ProductEventPk.equals and hashCode.
	 */
	@Id
	private ProductEventPk productEventPk;
	@Column(name = "RATE_TIME_POINT_TYPE")
	private Integer rateTimePointType;
	@Column(name = "MIN_QUANTITY")
	private Integer minQuantity;
	@Column(name = "INCR_QUANTITY")
	private Integer incrQuantity;
	@Column(name = "INVALID_QUANTITY")
	private Integer invalidQuantity;
	/**
	 * The field is named roundMode but maps to column ROUNDING_MODE; HQL queries must use the
	 * field name.
	 */
	@Column(name = "ROUNDING_MODE")
	private Integer roundMode;
	@Column(name = "CASH_LIMIT")
	private Long cashLimit;
	/**
	 * The Rate entity has a column of the same name.
	 */
	@Column(name = "RATE_PLAN_ID")
	private Long ratePlanId;
	@Column(name = "SELECTOR_ID")
	private Long selectorId;

	
	
	public ProductEventPk getProductEventPk() {
		return productEventPk;
	}
	public void setProductEventPk(ProductEventPk productEventPk) {
		this.productEventPk = productEventPk;
	}
	public Integer getRateTimePointType() {
		return rateTimePointType;
	}
	public void setRateTimePointType(Integer rateTimePointType) {
		this.rateTimePointType = rateTimePointType;
	}
	public Integer getMinQuantity() {
		return minQuantity;
	}
	public void setMinQuantity(Integer minQuantity) {
		this.minQuantity = minQuantity;
	}
	public Integer getIncrQuantity() {
		return incrQuantity;
	}
	public void setIncrQuantity(Integer incrQuantity) {
		this.incrQuantity = incrQuantity;
	}
	public Integer getInvalidQuantity() {
		return invalidQuantity;
	}
	public void setInvalidQuantity(Integer invalidQuantity) {
		this.invalidQuantity = invalidQuantity;
	}
	public Integer getRoundMode() {
		return roundMode;
	}
	public void setRoundMode(Integer roundMode) {
		this.roundMode = roundMode;
	}
	public Long getCashLimit() {
		return cashLimit;
	}
	public void setCashLimit(Long cashLimit) {
		this.cashLimit = cashLimit;
	}
	public Long getRatePlanId() {
		return ratePlanId;
	}
	public void setRatePlanId(Long ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
	public Long getSelectorId() {
		return selectorId;
	}
	public void setSelectorId(Long selectorId) {
		this.selectorId = selectorId;
	}
	
	 

}
