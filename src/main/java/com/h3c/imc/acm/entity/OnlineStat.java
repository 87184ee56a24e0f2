/*
 * Hibernate entity for one row of TBL_ONLINE_STAT: a stat time, an insert time, a cycle type and a
 * user group, plus four user counters. Ids come from the SEQ_ONLINE_STAT sequence through the
 * SEQ_GEN generator. Field access means Hibernate reads and writes the fields directly, so the
 * accessor logic, including the CommonUtils.cloneDate calls on the two dates, runs only when
 * application code calls it.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_ONLINE_STAT")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ONLINE_STAT")
public class OnlineStat
{
	public static final int				STAT_TYPE_SNAPSHOT	= 1;								// 快照
	public static final int				STAT_TYPE_TREND		= 2;								// 趋势

	/**
	 * Stays null on a new object, unless set by hand, until Hibernate fills it from
	 * SEQ_ONLINE_STAT on persist; GenerationType.AUTO lets the provider choose how the named
	 * generator is applied.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	@Column(name = "ID")
	private Long							id;

	@Column(name = "INSERT_TIME")
	private Date							insertTime;

	@Column(name = "STAT_TIME")
	private Date							statTime;

	/**
	 * A nullable Integer with no range check in this class; any value, null included, is stored as
	 * given.
	 */
	@Column(name = "STAT_CYCLE_TYPE")
	private Integer						statCycleType;

	@Column(name = "USER_GROUP_ID")
	private Long							userGroupId;

	/**
	 * The counters start at 0, so a row saved without calling their setters stores zeros rather
	 * than nulls; the setters accept null and would replace that default.
	 */
	@Column(name = "ONLINE_COUNT")
	private Integer						onlineCount			= 0;

	@Column(name = "SECURITY_COUNT")
	private Integer						securityCount		= 0;

	@Column(name = "INSECURITY_COUNT")
	private Integer						insecurityCount		= 0;

	@Column(name = "NO_SECURITY_COUNT")
	private Integer						noSecurityCount		= 0;

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Integer getInsecurityCount()
	{
		return insecurityCount;
	}

	public void setInsecurityCount(Integer insecurityCount)
	{
		this.insecurityCount = insecurityCount;
	}

	/**
	 * Both date getters and setters pass the value through CommonUtils.cloneDate on the way in and
	 * out.
	 */
	public Date getInsertTime()
	{
		return CommonUtils.cloneDate(insertTime);
	}

	public void setInsertTime(Date insertTime)
	{
		this.insertTime = CommonUtils.cloneDate(insertTime);
	}

	public Integer getNoSecurityCount()
	{
		return noSecurityCount;
	}

	public void setNoSecurityCount(Integer noSecurityCount)
	{
		this.noSecurityCount = noSecurityCount;
	}

	public Integer getOnlineCount()
	{
		return onlineCount;
	}

	public void setOnlineCount(Integer onlineCount)
	{
		this.onlineCount = onlineCount;
	}

	public Integer getSecurityCount()
	{
		return securityCount;
	}

	public void setSecurityCount(Integer securityCount)
	{
		this.securityCount = securityCount;
	}

	public Date getStatTime()
	{
		return CommonUtils.cloneDate(statTime);
	}

	public void setStatTime(Date statTime)
	{
		this.statTime = CommonUtils.cloneDate(statTime);
	}

	/**
	 * @return the statCycleType
	 */
	public Integer getStatCycleType()
	{
		return statCycleType;
	}

	/**
	 * @param statCycleType the statCycleType to set
	 */
	public void setStatCycleType(Integer statCycleType)
	{
		this.statCycleType = statCycleType;
	}

	/**
	 * @return the userGroupId
	 */
	public Long getUserGroupId()
	{
		return userGroupId;
	}

	/**
	 * @param userGroupId the userGroupId to set
	 */
	public void setUserGroupId(Long userGroupId)
	{
		this.userGroupId = userGroupId;
	}
}
