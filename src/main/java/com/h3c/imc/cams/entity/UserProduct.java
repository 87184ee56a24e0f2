/*
 * Maps a row of TBL_USER_PRODUCTS: a product a user has subscribed to, with its valid start time
 * and the bounds and state of its current charging cycle. The primary key is serviceId alone;
 * productId and userId are ordinary columns. Every Date goes through CommonUtils.cloneDate in the
 * constructors, getters and setters, and Hibernate uses field access, so it does not go through
 * these accessors. The flag constants are encoded differently: cycleFinished uses 0 for a finished
 * cycle, while ifFirstCycle and ifBill use 1 for the first cycle and for billed.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.common.CommonUtils;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 用于表示用户产品，即订购了什么套餐
 *
 */
@Entity
@AccessType("field")
@Table(name="TBL_USER_PRODUCTS")
public class UserProduct implements Serializable {
	private static final long serialVersionUID = 5402264632366773961L;

	/**
	 * 周期结束
	 */
	public static final Integer CYCLE_FINISHED = 0;
	/**
	 * 还没有周期结束
	 */
	public static final Integer CYCLE_UNFINISHED = 1;
	/** 
	 * 该资费未被特殊身份账单所结算
	 */
	public static final Integer IDENTITY_UNBILLED = 0;
	/** 
	 * 该资费已被特殊身份账单所结算
	 */
	public static final Integer IDENTITY_BILLED = 1;
	/**
	 * 表示第一个月的资费或者按多少天一个周期时的当前是第一个周期
	 */
	public static final Integer IS_FIRST_CYCLE = 1;
	/**
	 * 表示该资费不是第一个月的资费或者按多少天一个周期时当前不是第一个周期
	 */
	public static final Integer IS_NOT_FIRST_CYCLE = 0;
	
	@Column(name="PRODUCT_ID")
	private Long productId;
	
	@Column(name="USER_ID")
	private Long userId;

    @Id
	@Column(name="SERVICE_ID")
	private Long serviceId;
	
	@Column(name="CREATED_T")
	private Date createTime;
	
	@Column(name="VALID_START_T")
	private Date validStartTime;
	
	@Column(name="CYCLE_TYPE")
	private Integer cycleType = 0;
	
	@Column(name="CUR_CYCLE_START_T")
	private Date curCycleStartTime;
	
	@Column(name="CUR_CYCLE_END_T")
	private Date curCycleEndTime;
	
	/**
	 * A new instance starts with cycleType 0, cycleFinished CYCLE_FINISHED (0), ifFirstCycle
	 * IS_FIRST_CYCLE (1), ifBill IDENTITY_BILLED (1) and feeContinuous 0. A constructor that does
	 * not take one of these fields leaves its default in place.
	 */
	@Column(name="CYCLE_FINISHED")
	private Integer cycleFinished = CYCLE_FINISHED;
	
	@Column(name="IF_FIRST_CYCLE")
	private Integer ifFirstCycle = IS_FIRST_CYCLE;
	
	@Column(name="IF_BILL")
	private Integer ifBill = IDENTITY_BILLED;
	
	@Column(name="FEE_CONTINUOUS")
	private Integer feeContinuous = 0;
	
	@Column(name="CYCLE_DAYS_INTERVAL")
	private Integer cycleDaysInterval;

	/**
	 * JPA needs this no-arg constructor; every field without a default stays null.
	 */
	public UserProduct() {

	}

	/**
	 * Sets only the cycle type and the current cycle bounds. serviceId, the key, stays null, and
	 * ifFirstCycle stays IS_FIRST_CYCLE.
	 */
	public UserProduct(Integer cycleType, Date curCycleStartTime, Date curCycleEndTime) {
		this.cycleType = cycleType;
		this.curCycleStartTime = CommonUtils.cloneDate(curCycleStartTime);
		this.curCycleEndTime = CommonUtils.cloneDate(curCycleEndTime);
	}
	
	/**
	 * Sets the same fields as the three-argument cycle constructor and also replaces the
	 * ifFirstCycle default. For example, passing IS_NOT_FIRST_CYCLE with an interval of 30 gives
	 * ifFirstCycle 0 and cycleDaysInterval 30.
	 */
	public UserProduct(Integer cycleType, Date curCycleStartTime, Date curCycleEndTime, Integer ifFirstCycle, Integer cycleDaysInterval) {
		this.cycleType = cycleType;
		this.curCycleStartTime = CommonUtils.cloneDate(curCycleStartTime);
		this.curCycleEndTime = CommonUtils.cloneDate(curCycleEndTime);
		this.ifFirstCycle = ifFirstCycle;
		this.cycleDaysInterval = cycleDaysInterval;
	}
	
	/**
	 * Takes the key, the cycle end and the billing flag. For example, new UserProduct(7L, end,
	 * IDENTITY_UNBILLED) gives ifBill 0, while cycleType 0 and cycleFinished 0 come from the
	 * defaults and curCycleStartTime stays null.
	 */
	public UserProduct(Long serviceId, Date curCycleEndTime, Integer ifBill) {
		this.serviceId = serviceId;
		this.curCycleEndTime = CommonUtils.cloneDate(curCycleEndTime);
		this.ifBill = ifBill;
	}

	public Long getProductId() {
		return productId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public Date getCreateTime() {
		return CommonUtils.cloneDate(createTime);
	}

	public void setCreateTime(Date createTime) {
		this.createTime = CommonUtils.cloneDate(createTime);
	}

	public Date getValidStartTime() {
		return CommonUtils.cloneDate(validStartTime);
	}

	public void setValidStartTime(Date validStartTime) {
		this.validStartTime = CommonUtils.cloneDate(validStartTime);
	}

	public Integer getCycleType() {
		return cycleType;
	}

	public void setCycleType(Integer cycleType) {
		this.cycleType = cycleType;
	}

	public Date getCurCycleStartTime() {
		return CommonUtils.cloneDate(curCycleStartTime);
	}

	public void setCurCycleStartTime(Date curCycleStartTime) {
		this.curCycleStartTime = CommonUtils.cloneDate(curCycleStartTime);
	}

	public Date getCurCycleEndTime() {
		return CommonUtils.cloneDate(curCycleEndTime);
	}

	public void setCurCycleEndTime(Date curCycleEndTime) {
		this.curCycleEndTime = CommonUtils.cloneDate(curCycleEndTime);
	}

	public Integer getCycleFinished() {
		return cycleFinished;
	}

	public void setCycleFinished(Integer cycleFinished) {
		this.cycleFinished = cycleFinished;
	}
	
	public Integer getIfFirstCycle() {
		return ifFirstCycle;
	}

	public void setIfFirstCycle(Integer ifFirstCycle) {
		this.ifFirstCycle = ifFirstCycle;
	}

	public Integer getIfBill() {
		return ifBill;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public void setIfBill(Integer ifBill) {
		this.ifBill = ifBill;
	}

	public Integer getFeeContinuous() {
		return feeContinuous;
	}

	public void setFeeContinuous(Integer feeContinuous) {
		this.feeContinuous = feeContinuous;
	}

	public Integer getCycleDaysInterval() {
		return cycleDaysInterval;
	}

	public void setCycleDaysInterval(Integer cycleDaysInterval) {
		this.cycleDaysInterval = cycleDaysInterval;
	}
}
