/*
 * Persistent row in TBL_ACM_SYSLOG_JOB recording a job number with its start and end times. It
 * also holds shared int constants for two log kinds and for eight severity levels numbered 0 to 7,
 * from the most urgent down to debug.
 */
package com.h3c.imc.acm.entity;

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
 * 系统日志配置实体
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_SYSLOG_JOB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SYSLOG_JOB")
public class SysLogJob implements Serializable {

	private static final long serialVersionUID = 5852658300364605764L;
	// log类型
	public static final int AUTH_FAILURE_LOG = 1;
	// log类型
	public static final int SECURITY_LOG = 2;
	// 紧急。系统瘫痪等
	public static final int SEVERITY_URGENCY = 0;
	// 警告。需要立即采取措施。
	public static final int SEVERITY_CALL = 1;
	// 危险。危险情况。
	public static final int SEVERITY_KEY = 2;
	// 错误。发生故障
	public static final int SEVERITY_ERROR = 3;
	// 报警。不发生故障，可能影响性能。
	public static final int SEVERITY_ALARM = 4;
	// 通知。可查询的日志
	public static final int SEVERITY_NOTICE = 5;
	// 提示。可查询的日志但不易识别
	public static final int SEVERITY_CLEW =6;
	// 调试
	public static final int SEVERITY_DEBUG=7;

	/**
	 * Starts at 0L rather than null and has no setter, so only the persistence layer assigns it,
	 * writing the field directly under field access.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	@Column(name = "ID")
	private Long id=0l;
	@Column(name = "JOB_ID")
	private Integer jobId;
	/**
	 * Setters keep the passed Date reference, so the caller mutating that Date afterwards changes
	 * this record; no check keeps endTime after startTime.
	 */
	@Column(name = "START_TIME")
	private Date startTime;
	@Column(name = "END_TIME")
	private Date endTime;


	public Long getId() {
		return id;
	}

	public Integer getJobId() {
		return jobId;
	}

	public void setJobId(Integer jobId) {
		this.jobId = jobId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

}
