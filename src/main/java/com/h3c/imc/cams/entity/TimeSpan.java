/*
 * Maps one row of TBL_TIME_SPAN, which links a named time span with a priority to a rate plan ID
 * and a rate ID. A span holds either absolute start and end dates or relative start and end
 * offsets, and its type is a plain integer. Both Date fields are cloned on every get and set, so a
 * caller who changes a Date it passed in or got back does not change the entity. The access type
 * is field, so Hibernate reads and writes the fields directly and does not go through these
 * accessors.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * The persistent class for the TBL_TIME_SPAN database table.
 * 这张表说明了一段时间里具体应该走第几套资费，其中时间可以
 * 是绝对的某个时间段，也可以是相对时间。
 */
@Entity
@AccessType("field")
@Table(name="TBL_TIME_SPAN")
@SequenceGenerator(name="seq_gen",sequenceName="SEQ_TIME_SPAN")
public class TimeSpan implements Serializable {
	private static final long serialVersionUID = 8383748024995167469L;
	/**
	 * 主键id
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO, generator="seq_gen")
	@Column(name="SPAN_ID")
	private long id;
	/**
	 * 时间段的名称。
	 */
	@Column(name="SPAN_NAME")
	private String name;
	/**
	 * 优先级。
	 */
	@Column(name="PRIORITY")
	private Integer priority;
	/**
	 * 时间段类型
	 */
	@Column(name="SPAN_TYPE")
	private Integer type;
	/**
	 * 绝对时间段的开始时间
	 */
	@Column(name="ABS_START_T")
	private Date absStartTime;
	/**
	 * 绝对时间段的结束时间
	 */
	@Column(name="ABS_END_T")
	private Date absEndTime;
	/**
	 * 相对时间段的开始的偏移。
	 */
	@Column(name="RELATIVE_START_OFFSET")
	private Long relativeStartOffset;
	/**
	 * 相对时间段的结束的偏移。
	 */
	@Column(name="RELATIVE_END_OFFSET")
	private Long relativeEndOffset;
	/**
	 * 对应的资费计划ID。
	 */
	@Column(name="RATE_PLAN_ID")
	private Long ratePlanId;
	/**
	 * 对应的费率ID。
	 */
	@Column(name="RATE_ID")
	private Long rateId;

	/**
	 * The key is a primitive long, so a new instance reports 0 until Hibernate assigns a key from
	 * the seq_gen generator, which is backed by SEQ_TIME_SPAN.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}
	
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * Returns a clone, or null when no start time is set; calling setTime on the result does not
	 * move the stored start time.
	 */
	public Date getAbsStartTime() {
		if (absStartTime == null) {
			return null;
		}
		return (Date)absStartTime.clone();
	}

	public void setAbsStartTime(Date absStartTime) {
		// Null is stored as null; any other Date is cloned, so later changes to the caller's
		// object do not reach this entity.
		this.absStartTime = absStartTime == null ? null : (Date)absStartTime.clone();
	}

	public Date getAbsEndTime() {
		if (absEndTime == null) {
			return null;
		}
		return (Date)absEndTime.clone();
	}

	public void setAbsEndTime(Date absEndTime) {
		this.absEndTime = absEndTime == null ? null : (Date)absEndTime.clone();
	}

	/**
	 * The offsets are Long values, which cannot be changed, so unlike the absolute times they are
	 * stored and returned without a copy.
	 */
	public Long getRelativeStartOffset() {
		return relativeStartOffset;
	}

	public void setRelativeStartOffset(Long relativeStartOffset) {
		this.relativeStartOffset = relativeStartOffset;
	}

	public Long getRelativeEndOffset() {
		return relativeEndOffset;
	}

	public void setRelativeEndOffset(Long relativeEndOffset) {
		this.relativeEndOffset = relativeEndOffset;
	}

	public Long getRateId() {
		return rateId;
	}

	public void setRateId(Long rateId) {
		this.rateId = rateId;
	}

	public Long getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(Long ratePlanId) {
		this.ratePlanId = ratePlanId;
	}
}
