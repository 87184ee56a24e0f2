package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.OrderBy;

@Entity
@Table(name = "TBL_ACM_SSID_GROUP")
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SSID_GROUP")
public class SsidGroup implements Serializable {
	
	private static final long serialVersionUID = 21439669257204808L;
	/**
	 * Cap of 256 SSIDs. This class does not enforce it, and setSsids accepts a set of any size.
	 */
	public static final int MAX_TOTAL_SSID_NUM = 256;

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "NAME")
	private String name;

	/**
	 * Plain id column, not a relation, so the service group is neither loaded nor checked.
	 */
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;
	
	@Column(name = "DESCRIPTION")
	private String description;
	
	/**
	 * Ssid.ssidGroup owns the link, so adding an Ssid to this set alone writes no foreign key.
	 * Eager fetch loads every SSID with the group, fetched in SSID column order. Cascade ALL
	 * carries save and delete through to them.
	 */
	@OneToMany(mappedBy="ssidGroup",fetch=FetchType.EAGER, cascade=CascadeType.ALL)
	@OrderBy(clause="SSID")
	private Set<Ssid> ssids;
	
	/**
	 * Not persisted. It stays null after load until a caller fills it.
	 */
	@Transient
	private String serviceGroupName;
	

	/**
	 * @return the ssids
	 */
	public Set<Ssid> getSsids() {
		return ssids;
	}

	/**
	 * @param ssids the ssids to set
	 */
	public void setSsids(Set<Ssid> ssids) {
		this.ssids = ssids;
	}

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	

	/**
	 * @return the serviceGroupId
	 */
	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	/**
	 * @param serviceGroupId the serviceGroupId to set
	 */
	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the serviceGroupName
	 */
	public String getServiceGroupName() {
		return serviceGroupName;
	}

	/**
	 * @param serviceGroupName the serviceGroupName to set
	 */
	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

}
