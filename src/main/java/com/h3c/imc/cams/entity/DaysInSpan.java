/*
 * Maps one row of TBL_DAYS_IN_SPAN: a named day range tied to a rate plan and a session time span,
 * with the rate it uses and its day-of-month, day-of-week and month-of-year selections kept as
 * strings. The key dayRangeId is drawn from sequence SEQ_DAYS_IN_SPAN through generator SEQ_GEN.
 * The accessors only read and write the fields.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * With field access Hibernate reads and writes the private fields directly, so logic added to
 * these getters or setters would not run when rows are loaded or saved.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DAYS_IN_SPAN")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DAYS_IN_SPAN")
// 选择会话时间间隔的时间定义实体对象DaysInSpan与TBL_DAYS_IN_SPAN相对应
public class DaysInSpan implements Serializable {

	/**
	 * Kept fixed so serialized instances stay compatible across builds while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 7893693682037216859L;

	/* 产品ID */
	@Column(name = "RATE_PLAN_ID")
	private Long ratePlanId;

	/* 会话时间间隔的ID */
	@Column(name = "SPAN_ID")
	private Long spandId;

	/* 时间段ID */
	@Id
	@Column(name = "DAY_RANGE_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long dayRangeId;

	/* 时间段名称 */
	@Column(name = "DAY_RANGE_NAME")
	private String dayRangeName;

	/* 费率 */
	@Column(name = "RATE_ID")
	private Long rateId;

	/* 月中的天 */
	@Column(name = "DAYS_OF_MONTH")
	private String daysOfMonth;

	/* 周中的天 */
	@Column(name = "DAYS_OF_WEEK")
	private String daysOfWeek;

	/* 年中的月 */
	@Column(name = "MONTH_OF_YEAR")
	private String monthOfYear;

	public Long getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(Long ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	/**
	 * The property is spelled spandId while its column is SPAN_ID, so queries and callers written
	 * against the property name must use this exact spelling.
	 */
	public Long getSpandId() {
		return spandId;
	}

	public void setSpandId(Long spandId) {
		this.spandId = spandId;
	}

	public Long getDayRangeId() {
		return dayRangeId;
	}

	public void setDayRangeId(Long dayRangeId) {
		this.dayRangeId = dayRangeId;
	}

	public String getDayRangeName() {
		return dayRangeName;
	}

	public void setDayRangeName(String dayRangeName) {
		this.dayRangeName = dayRangeName;
	}

	public Long getRateId() {
		return rateId;
	}

	public void setRateId(Long rateId) {
		this.rateId = rateId;
	}

	public String getDaysOfMonth() {
		return daysOfMonth;
	}

	public void setDaysOfMonth(String daysOfMonth) {
		this.daysOfMonth = daysOfMonth;
	}

	public String getDaysOfWeek() {
		return daysOfWeek;
	}

	public void setDaysOfWeek(String daysOfWeek) {
		this.daysOfWeek = daysOfWeek;
	}

	public String getMonthOfYear() {
		return monthOfYear;
	}

	public void setMonthOfYear(String monthOfYear) {
		this.monthOfYear = monthOfYear;
	}

}
