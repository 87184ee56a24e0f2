/*
 * Maps a row of TBL_USER_CHARGE_FAIL, which records a user ID and a failure count. Its key is a
 * Long taken from the sequence SEQ_USER_CHARGE_FAIL.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;
import javax.persistence.Entity;

/**
 * 表示用户扣费失败的记录
 *
 */
@Entity
@AccessType("field")
@Table(name="TBL_USER_CHARGE_FAIL")
@SequenceGenerator(name="SEQ_GEN", sequenceName="SEQ_USER_CHARGE_FAIL")
public class UserChargeFail implements Serializable {
	private static final long serialVersionUID = -6712306154631375751L;
	@Id
	@Column(name="FAIL_ID")
	@GeneratedValue(strategy=GenerationType.AUTO, generator="SEQ_GEN")
	private Long failId;
	
	@Column(name="USER_ID")
	private Long userId;
	
	/**
	 * The property is named failTimes but maps to the column FAIL_TIME, so HQL uses failTimes and
	 * native SQL uses FAIL_TIME.
	 */
	@Column(name="FAIL_TIME")
	private Integer failTimes;

	public Long getFailId() {
		return failId;
	}

	public void setFailId(Long failId) {
		this.failId = failId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Integer getFailTimes() {
		return failTimes;
	}

	public void setFailTimes(Integer failTimes) {
		this.failTimes = failTimes;
	}
}
