/*
 * Persists one free rule per row of TBL_PORTAL_FREE_RULE, tied to its deployment record through
 * DEPLOY_ID. This side of the link owns the foreign key, and the parent's freeRules set is filled
 * from it on load. The type field holds one of the TYPE_ constants, status starts at STATUS_NORMAL
 * and index starts at 0. equalsValues compares rules by their matching content rather than by
 * identity.
 */
package com.h3c.imc.portal.entity;

import com.h3c.imc.acm.common.FuncUtil;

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

import org.hibernate.annotations.AccessType;

/**
 * portal配置功能
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_FREE_RULE")
@Table(name = "TBL_PORTAL_FREE_RULE")
public class PortalFreeRule implements Serializable
{
	public static final int MAXIMUM_V3SWITCH_FREEIP = 28;
	
	public static final String TYPE_FREE_IP = "free-ip";
	
	public static final String TYPE_FREE_USER = "free-user";
	
	public static final String TYPE_FREE_RULE = "free-rule";
	
	public static final int STATUS_UNDO = 0;
	
	public static final int STATUS_NORMAL = 1;
	
	private static final long serialVersionUID = 5848018518521457016L;

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * Setting this reference is what writes DEPLOY_ID; adding the rule to the parent's set alone
	 * leaves the column empty.
	 */
	@ManyToOne
	@JoinColumn(name = "DEPLOY_ID")
	private PortalDeviceDeploy portalDeviceDeploy;

	@Column(name = "TYPE")
	private String type;

	/**
	 * Stored as STATUS_NORMAL unless changed; STATUS_UNDO is the other value defined here.
	 */
	@Column(name = "STATUS")
	private Integer status = STATUS_NORMAL;

	/**
	 * The parent loads rules sorted by INDEX_NUM then ID, so rules left at the default 0 come back
	 * in ID order.
	 */
	@Column(name = "INDEX_NUM")
	private Integer index = 0;

	@Column(name = "IF_DESC")
	private String interfaceDesc;

	@Column(name = "VLAN_ID")
	private Integer vlanId;

	@Column(name = "SRC_IP_MASK")
	private String sourceIpMask;

	@Column(name = "SRC_MAC")
	private String sourceMac;

	@Column(name = "DEST_IP_MASK")
	private String destinationIpMask;

	/**
	 * Compares type, interface description, both IP masks, source MAC and VLAN ID through FuncUtil
	 * helpers. It ignores id, status, index and the parent, so rules from two different
	 * deployments can match. The argument must not be null, since its getters are called directly.
	 */
	public boolean equalsValues(PortalFreeRule entity)
	{
		if (FuncUtil.equalsIgnoreBlank(type, entity.getType())
				&& FuncUtil.equalsIgnoreBlank(interfaceDesc, entity.getInterfaceDesc())
				&& FuncUtil.equalsIgnoreBlank(destinationIpMask, entity.getDestinationIpMask())
				&& FuncUtil.equalsIgnoreBlank(sourceIpMask, entity.getSourceIpMask())
				&& FuncUtil.equalsNumber(vlanId, entity.getVlanId())
				&& FuncUtil.equalsIgnoreBlank(sourceMac, entity.getSourceMac()))
		{
			return true;
		}
		// The checks short-circuit left to right, so the first differing field ends the comparison
		// here.
		return false;
	}
	
	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public String getInterfaceDesc()
	{
		return interfaceDesc;
	}

	public void setInterfaceDesc(String interfaceDesc)
	{
		this.interfaceDesc = interfaceDesc;
	}

	public Integer getVlanId()
	{
		return vlanId;
	}

	public void setVlanId(Integer vlanId)
	{
		this.vlanId = vlanId;
	}

	public String getSourceIpMask()
	{
		return sourceIpMask;
	}

	public void setSourceIpMask(String sourceIpMask)
	{
		this.sourceIpMask = sourceIpMask;
	}

	public String getSourceMac()
	{
		return sourceMac;
	}

	public void setSourceMac(String sourceMac)
	{
		this.sourceMac = sourceMac;
	}

	public String getDestinationIpMask()
	{
		return destinationIpMask;
	}

	public void setDestinationIpMask(String destinationIpMask)
	{
		this.destinationIpMask = destinationIpMask;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public PortalDeviceDeploy getPortalDeviceDeploy()
	{
		return portalDeviceDeploy;
	}

	public void setPortalDeviceDeploy(PortalDeviceDeploy portalDeviceDeploy)
	{
		this.portalDeviceDeploy = portalDeviceDeploy;
	}

	public Integer getIndex()
	{
		return index;
	}

	public void setIndex(Integer index)
	{
		this.index = index;
	}
}
