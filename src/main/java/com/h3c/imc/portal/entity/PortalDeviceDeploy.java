/*
 * Persists one portal deployment record per row of TBL_PORTAL_DEPLOY_CONFIG, and takes its key
 * from the SEQ_PORTAL_DEPLOY_CONFIG sequence. The record owns two child collections, free rules
 * and port configurations. Every persistence operation cascades to them, and they load eagerly
 * with the parent. Both collections are mapped by the child's portalDeviceDeploy field, so the
 * DEPLOY_ID link is written from the child side. Each child must therefore point back at this
 * record as well as sit in its set. Transient string fields carry values for display and are never
 * stored.
 */
package com.h3c.imc.portal.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.OrderBy;

/**
 * Field access makes Hibernate read and write the annotated fields directly, so logic added to
 * getters or setters does not run during loading or saving.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_DEPLOY_CONFIG")
@Table(name = "TBL_PORTAL_DEPLOY_CONFIG")
public class PortalDeviceDeploy implements Serializable
{

	private static final long serialVersionUID = -6435480585633634480L;

	public static final int DEPLOYTYPE_V3_ROUTER = 1;
	public static final int DEPLOYTYPE_V3_SWITCH = 2;
	public static final int DEPLOYTYPE_V5_DEVICE = 3;
	
	/**
	 * These strings are the values kept in DEPLOY_RESULT; a new instance starts at
	 * DEPLOY_RESULT_INIT.
	 */
	public static final String DEPLOY_RESULT_SUCCEED = "succeed";
	public static final String DEPLOY_RESULT_FAILED = "failed";
	public static final String DEPLOY_RESULT_DEPLOYING = "deploying";
	public static final String DEPLOY_RESULT_INIT = "init";
	
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;
	
	@Column(name = "DEVICE_ID")
	private Long deviceId;
	
	@Column(name = "PORTAL_SERVER_IP")
	private String portalServerIp;

	@Column(name = "REDIRECT_URL_BEFORE")
	private String redirectUrlBefore;
	
	@Column(name = "REDIRECT_URL_AFTER")
	private String redirectUrlAfter;
	
	@Column(name = "DEPLOY_TIME")
	private Date deployTime;
	
	@Column(name = "DEPLOY_RESULT")
	private String deployResult = DEPLOY_RESULT_INIT;
	
	@Column(name = "FAIL_MSG")
	private String failMessage;
	
	/**
	 * Mapped as a large object, so the CLI text is not held to an ordinary column length.
	 */
	@Lob
	@Column(name = "CLI_PROCESS")
	private String cliDeploy;
	
	@Column(name = "INSERT_TIME")
	private Date insertTime;
	
	/**
	 * The order clause is SQL applied when the set is loaded, and the LinkedHashSet keeps that
	 * order. For example, rules with INDEX_NUM 0 and IDs 5 and 3, plus one with INDEX_NUM 1 and ID
	 * 1, come back as 3, 5, 1.
	 */
	@OneToMany(mappedBy="portalDeviceDeploy",cascade=CascadeType.ALL,fetch = FetchType.EAGER)
	@OrderBy(clause = "INDEX_NUM, ID")
	private Set<PortalFreeRule> freeRules = new LinkedHashSet<PortalFreeRule>();
	
	/**
	 * Port configurations load in ID order; cascade ALL means saving or deleting this record does
	 * the same to each one in the set.
	 */
	@OneToMany(mappedBy="portalDeviceDeploy",cascade=CascadeType.ALL,fetch = FetchType.EAGER)
	@OrderBy(clause = "ID")
	private Set<PortalPortConfig> portConfigs = new LinkedHashSet<PortalPortConfig>();
	
	/**
	 * Not mapped to any column, so its value is lost when the entity is reloaded.
	 */
	@Transient
	private String shareKey;
	
	@Transient
	private String ip2FlagStr;
	
	@Transient
	private String deployTimeStr;
	
	@Transient
	private String deployResultStr;
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(Long deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getPortalServerIp()
	{
		return portalServerIp;
	}

	public void setPortalServerIp(String portalServerIp)
	{
		this.portalServerIp = portalServerIp;
	}

	public String getRedirectUrlBefore()
	{
		return redirectUrlBefore;
	}

	public void setRedirectUrlBefore(String redirectUrlBefore)
	{
		this.redirectUrlBefore = redirectUrlBefore;
	}

	public String getRedirectUrlAfter()
	{
		return redirectUrlAfter;
	}

	public void setRedirectUrlAfter(String redirectUrlAfter)
	{
		this.redirectUrlAfter = redirectUrlAfter;
	}

	public Date getDeployTime()
	{
		return deployTime;
	}

	public void setDeployTime(Date deployTime)
	{
		this.deployTime = deployTime;
	}

	public String getDeployResult()
	{
		return deployResult;
	}

	public void setDeployResult(String deployResult)
	{
		this.deployResult = deployResult;
	}

	public String getFailMessage()
	{
		return failMessage;
	}

	public void setFailMessage(String failMessage)
	{
		this.failMessage = failMessage;
	}

	public Date getInsertTime()
	{
		return insertTime;
	}

	public void setInsertTime(Date insertTime)
	{
		this.insertTime = insertTime;
	}

	public String getCliDeploy()
	{
		return cliDeploy;
	}

	public void setCliDeploy(String cliDeploy)
	{
		this.cliDeploy = cliDeploy;
	}

	public Set<PortalFreeRule> getFreeRules()
	{
		return freeRules;
	}

	/**
	 * Swaps in the given set as is; each rule in it still needs setPortalDeviceDeploy pointing
	 * here for its DEPLOY_ID to be written.
	 */
	public void setFreeRules(Set<PortalFreeRule> freeRules)
	{
		this.freeRules = freeRules;
	}

	public Set<PortalPortConfig> getPortConfigs()
	{
		return portConfigs;
	}

	public void setPortConfigs(Set<PortalPortConfig> portConfigs)
	{
		this.portConfigs = portConfigs;
	}

	public String getShareKey()
	{
		return shareKey;
	}

	public void setShareKey(String shareKey)
	{
		this.shareKey = shareKey;
	}

	public String getIp2FlagStr()
	{
		return ip2FlagStr;
	}

	public void setIp2FlagStr(String ip2FlagStr)
	{
		this.ip2FlagStr = ip2FlagStr;
	}

	public String getDeployTimeStr()
	{
		return deployTimeStr;
	}

	public void setDeployTimeStr(String deployTimeStr)
	{
		this.deployTimeStr = deployTimeStr;
	}

	public String getDeployResultStr()
	{
		return deployResultStr;
	}

	public void setDeployResultStr(String deployResultStr)
	{
		this.deployResultStr = deployResultStr;
	}
}
