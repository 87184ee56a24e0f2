package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
@Table(name = "TBL_TERMINAL_VENDOR_GROUP_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TERMINAL_VENDOR_GROUP_SUB")
public class AcmTerminalVendorGroupSub	implements Serializable,Comparable<AcmTerminalVendorGroupSub>
{
	private static final long serialVersionUID = 4973652253908895105L;
	
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "VENDOR")
	private String vendor;

	/**
	 * This side owns the VENDOR_GROUP_ID column, so the group must be set here for the link to be
	 * stored. The group loads lazily: loaded with an entry, its sorted entries would compare that
	 * entry before its vendor is read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "VENDOR_GROUP_ID")
	private AcmTerminalVendorGroup acmTerminalVendorGroup;
	
	@Transient
	private boolean selected;

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getVendor()
	{
		return vendor;
	}

	public void setVendor(String vendor)
	{
		this.vendor = vendor;
	}

	public AcmTerminalVendorGroup getAcmTerminalVendorGroup()
	{
		return acmTerminalVendorGroup;
	}

	public void setAcmTerminalVendorGroup(
			AcmTerminalVendorGroup acmTerminalVendorGroup)
	{
		this.acmTerminalVendorGroup = acmTerminalVendorGroup;
	}

	/**
	 * Orders by vendor ignoring case, so "abc" and "ABC" compare equal and a sorted set keeps only
	 * one of them. equals is not overridden to match. A null vendor on either side throws
	 * NullPointerException.
	 */
	@Override
	public int compareTo(AcmTerminalVendorGroupSub o)
	{
		return this.vendor.compareToIgnoreCase(o.getVendor());
	}

}
