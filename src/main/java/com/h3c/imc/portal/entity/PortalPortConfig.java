/*
 * Persists one interface's portal settings per row of TBL_PORTAL_PORT_CONFIG, linked to its
 * deployment record through DEPLOY_ID. It stores whether portal and MAC quick authentication are
 * on, the authentication network, and the trigger period and threshold, which start at 300 and 0.
 * The byname, ip and ifDeploy fields are transient and carry interface details that are not saved.
 */
package com.h3c.imc.portal.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_PORT_CONFIG")
@Table(name = "TBL_PORTAL_PORT_CONFIG")
public class PortalPortConfig implements Serializable
{
	public static final String ERROR_IFDESC_LOOPBACK = "LOOPBACK";
	
	public static final String ERROR_IFDESC_NULL = "NULL";
	
	public static final String ERROR_IFDESC_LOCALIP = "127.0.0.1";

	public static final int STATUS_SELECTE_ENABLE = 1;

	public static final int STATUS_SELECTE_DISABLE = 0;

	public static final int STATUS_SELECTE_CURRENT = 2;
	
	public static final int MAXIMUM_AUTHNETWORK = 32;
	
	public static final int DEFAULT_TRIGGER_PERIOD = 300;
	
	public static final int DEFAULT_TRIGGER_THRESHOLD = 0;

	private static final long serialVersionUID = -8107295063216158085L;

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;
	
	/**
	 * Owning side of the link from PortalDeviceDeploy.portConfigs; this reference, not membership
	 * in that set, decides DEPLOY_ID.
	 */
	@ManyToOne
	@JoinColumn(name="DEPLOY_ID")
	private PortalDeviceDeploy portalDeviceDeploy;

	@Column(name = "IF_DESC")
	private String interfaceDesc;
	
	/**
	 * Primitive fields, so a new row stores false, 300 or 0 rather than null unless a setter
	 * changes them.
	 */
	@Column(name = "IF_PORTAL_AUTH")
	private boolean ifPortalAuth = false;
	
	@Column(name = "AUTH_NETWORK")
	private String authNetwork;
	
	@Column(name = "IF_MAC_QUICKAUTH")
	private boolean ifMacQuickAuth = false;
	
	/**
	 * Defaults from DEFAULT_TRIGGER_PERIOD and DEFAULT_TRIGGER_THRESHOLD apply to every instance
	 * built by either constructor.
	 */
	@Column(name = "TRIGGER_PERIOD")
	private int triggerPeriod = DEFAULT_TRIGGER_PERIOD;
	
	@Column(name = "TRIGGER_THRESHOLD")
	private int triggerThreshold = DEFAULT_TRIGGER_THRESHOLD;
	
	/**
	 * Transient: filled by callers or the four-argument constructor and lost on reload.
	 */
	@Transient
	private String byname;
	
	@Transient
	private String ip;
	
	@Transient
	private boolean ifDeploy;
	
	/**
	 * Needed by JPA, which creates instances through it when loading rows.
	 */
	public PortalPortConfig()
	{
		
	}
	
	/**
	 * Sets the interface description, byname, ip and the parent link, leaving flags and trigger
	 * values at their defaults. It does not add itself to the parent's portConfigs, so the caller
	 * adds it there for the cascade to save it with the parent.
	 */
	public PortalPortConfig(String interfaceDesc,String byname, String ip, PortalDeviceDeploy portalDeviceDeploy)
	{
		this.interfaceDesc = interfaceDesc;
		this.byname = byname;
		this.ip = ip;
		this.portalDeviceDeploy = portalDeviceDeploy;
	}
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getInterfaceDesc()
	{
		return interfaceDesc;
	}

	public void setInterfaceDesc(String interfaceDesc)
	{
		this.interfaceDesc = interfaceDesc;
	}

	public String getAuthNetwork()
	{
		return authNetwork;
	}

	public void setAuthNetwork(String authNetwork)
	{
		this.authNetwork = authNetwork;
	}

	public String getByname()
	{
		return byname;
	}

	public void setByname(String byname)
	{
		this.byname = byname;
	}

	public String getIp()
	{
		return ip;
	}

	public void setIp(String ip)
	{
		this.ip = ip;
	}

	public PortalDeviceDeploy getPortalDeviceDeploy()
	{
		return portalDeviceDeploy;
	}

	public void setPortalDeviceDeploy(PortalDeviceDeploy portalDeviceDeploy)
	{
		this.portalDeviceDeploy = portalDeviceDeploy;
	}

	public boolean isIfMacQuickAuth()
	{
		return ifMacQuickAuth;
	}

	public void setIfMacQuickAuth(boolean ifMacQuickAuth)
	{
		this.ifMacQuickAuth = ifMacQuickAuth;
	}

	public int getTriggerPeriod()
	{
		return triggerPeriod;
	}

	public void setTriggerPeriod(int triggerPeriod)
	{
		this.triggerPeriod = triggerPeriod;
	}

	public int getTriggerThreshold()
	{
		return triggerThreshold;
	}

	public void setTriggerThreshold(int triggerThreshold)
	{
		this.triggerThreshold = triggerThreshold;
	}

	public boolean isIfPortalAuth()
	{
		return ifPortalAuth;
	}

	public void setIfPortalAuth(boolean ifPortalAuth)
	{
		this.ifPortalAuth = ifPortalAuth;
	}

	public boolean isIfDeploy()
	{
		return ifDeploy;
	}

	public void setIfDeploy(boolean ifDeploy)
	{
		this.ifDeploy = ifDeploy;
	}
}
