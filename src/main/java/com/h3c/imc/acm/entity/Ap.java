/*
 * JPA entity for table TBL_ACM_AP. Each row holds a NAS id string, an optional description and a
 * many-to-one link to an ApGroup. Field access is declared, so Hibernate maps the fields directly
 * rather than the accessors. The id comes from sequence SEQ_ACM_AP.
 */
package com.h3c.imc.acm.entity;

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

@Entity
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_AP")
@Table(name = "TBL_ACM_AP")
public class Ap implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null until the entity is persisted, when the SEQ_GEN sequence generator fills it.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;
	
	//ap的NAS ID
	@Column(name = "AP_NAS_ID")
	private String ap_nas_id;
	
	/**
	 * Stored as the foreign key AP_GROUP_ID, so many Ap rows can share one ApGroup. Under JPA
	 * defaults this association is fetched eagerly, and it is null when the column is null.
	 */
	@ManyToOne
	@JoinColumn(name = "AP_GROUP_ID")
	private ApGroup apGroup;
	
	@Column(name = "DESCRIPTION")
	private String description;

	public Long getId() 
	{
		return id;
	}

	public void setId(Long id) 
	{
		this.id = id;
	}

	public String getAp_nas_id() {
		return ap_nas_id;
	}

	public void setAp_nas_id(String ap_nas_id) {
		this.ap_nas_id = ap_nas_id;
	}

	public ApGroup getApGroup() {
		return apGroup;
	}

	public void setApGroup(ApGroup apGroup) {
		this.apGroup = apGroup;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
}
