/*
 * JPA entity for one attribute deployment strategy, stored in TBL_ACCESS_DEVICE_ATTR_POLICY with
 * its id drawn from the SEQ_ACCESS_DEVICE_ATTR_POLICY sequence. Its AttrContent rows are loaded
 * eagerly with it, kept in DEVICE_TYPE_ID order, and saved or deleted along with it. The group
 * name and the enable flags are @Transient page state and are never written to the table.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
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

/**
 * AttrDeployStrategy entity. 属性部署策略实体
 * 
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_DEVICE_ATTR_POLICY")
@Table(name="TBL_ACCESS_DEVICE_ATTR_POLICY")
public class AttrDeployStrategy extends ComPageEntity implements Serializable
{
	
	private static final long serialVersionUID = -606675847809445690L;
	/**
	 * Generated from SEQ_GEN on insert; it stays null until the entity is persisted.
	 */
	@Id
	@Column(name="ID")
	@GeneratedValue(strategy=GenerationType.AUTO,generator="SEQ_GEN")
	private Long id;
	
	@Column(name="NAME")
	private String name;
	
	/**
	 * New strategies start in the ungrouped service group unless a group id is set.
	 */
	@Column(name="SERVICE_GROUP_ID")
	private Long serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
	
	/**
	 * Display name for the group, filled by the caller rather than loaded by JPA.
	 */
	@Transient
	private String serviceGroupName;
	
	@Column(name = "INSERT_TIME")
	private Date insertTime;
	
	@Column(name="DESCRIPTION")
	private String description;
	
    /**
     * Page-only switches that default to enabled and are not persisted.
     */
    @Transient
    private boolean modifyEnabled = true;
    
    @Transient
    private boolean deleteEnabled = true;
    
    @Transient
    private boolean selectEnabled = true;
    
	@Transient
	private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();
	
	public boolean linkDisabled(String methodName){
		boolean result = false;
		
		return result;
	}
	
	/**
	 * The owning side is AttrContent.attrDeployStrategy. The LinkedHashSet keeps the
	 * DEVICE_TYPE_ID order in which the rows are loaded.
	 */
	@OneToMany(mappedBy = "attrDeployStrategy", cascade = CascadeType.ALL, fetch = FetchType.EAGER)  
	@OrderBy(clause="DEVICE_TYPE_ID")
	private Set<AttrContent> attrContents = new LinkedHashSet<AttrContent>();

	/** default constructor */
	public AttrDeployStrategy()
	{
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Long getServiceGroupId()
	{
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId)
	{
		this.serviceGroupId = serviceGroupId;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getServiceGroupName()
	{
		return serviceGroupName;
	}

	public void setServiceGroupName(String serviceGroupName)
	{
		this.serviceGroupName = serviceGroupName;
	}

	public Set<AttrContent> getAttrContents()
	{
		return attrContents;
	}

	/**
	 * Replaces the whole set. The contents are saved through the cascade, so each AttrContent
	 * should reference this strategy.
	 */
	public void setAttrContents(Set<AttrContent> attrContents)
	{
		this.attrContents = attrContents;
	}

	public Date getInsertTime()
	{
		return insertTime;
	}

	public void setInsertTime(Date insertTime)
	{
		this.insertTime = insertTime;
	}

	public boolean isModifyEnabled() {
		return modifyEnabled;
	}

	public void setModifyEnabled(boolean modifyEnabled) {
		this.modifyEnabled = modifyEnabled;
	}

	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	public void setDeleteEnabled(boolean deleteEnabled) {
		this.deleteEnabled = deleteEnabled;
	}

	public boolean isSelectEnabled() {
		return selectEnabled;
	}

	public void setSelectEnabled(boolean selectEnabled) {
		this.selectEnabled = selectEnabled;
	}

	public Map<String, Boolean> getLinkDisabled() {
		return linkDisabled;
	}

	public void setLinkDisabled(Map<String, Boolean> linkDisabled) {
		this.linkDisabled = linkDisabled;
	}

}
