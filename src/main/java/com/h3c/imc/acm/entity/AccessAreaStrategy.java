/*
 * Hibernate entity for an area strategy in TBL_ACCESS_AREA_STRATEGY, with ids from
 * SEQ_ACCESS_AREA_STRATEGY and a lazily loaded set of AccessArea rows. The service group name and
 * the selected flag are transient, so they are filled and read only in memory.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.LinkedHashSet;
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

/**
 *准入控制策略区域策略类
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_AREA_STRATEGY")
@Table(name = "TBL_ACCESS_AREA_STRATEGY")
public class AccessAreaStrategy implements Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -6868097918737004704L;
	
	/**
	 * 未选择时的初始ID
	 */
	public static final Long INIT_UNSELECT_ID = -1L;
	
	

	/**
	 * ID
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * 策略名
	 */
	@Column(name = "STRATEGY_NAME")
	private String strategyName;
	
	/**
	 * 描述
	 */
	@Column(name = "STRATEGY_DESC")
	private String strategyDesc;
	
	/**
	 * 策略所包含的自主实例组ID
	 */
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;
	/**
	 * 策略所包含的自主实例组名
	 */
	@Transient
	private String serviceGroupName;

	// 是否已被选择
	@Transient
	private boolean selected;

	/**
	 * The set is the inverse side mapped by AccessArea.accessAreaStrategy, whose STRATEGY_ID join
	 * column is neither inserted nor updated. That column is written from AccessArea.strategyId
	 * instead, so adding an area here does not set it. Being lazy, the set must be read while the
	 * Hibernate session is open. Cascade ALL carries saves and deletes of this strategy to its
	 * areas, and LinkedHashSet keeps insertion order in memory.
	 */
	@OneToMany(mappedBy = "accessAreaStrategy", fetch = FetchType.LAZY, cascade = {CascadeType.ALL})
	private Set<AccessArea> accessArea = new LinkedHashSet<AccessArea>();
	
	/**
	 * JPA needs a no-argument constructor to instantiate the entity.
	 */
	public AccessAreaStrategy() {
		super();
	}

	/**
	 * @param id
	 * @param strategyName
	 * @param strategyDesc
	 * @param serviceGroupId
	 */
	public AccessAreaStrategy(Long id, String strategyName, String strategyDesc, Long serviceGroupId) {
		// The name is assigned directly, so unlike setStrategyName it is neither trimmed nor
		// checked for null.
		super();
		this.id = id;
		this.strategyName = strategyName;
		this.strategyDesc = strategyDesc;
		this.serviceGroupId = serviceGroupId;
	}

	
	public String getStrategyDesc() {
		return strategyDesc;
	}

	public void setStrategyDesc(String strategyDesc) {
		this.strategyDesc = strategyDesc;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public void setStrategyName(String strategyName) {
		// Names are stored trimmed; a null name throws a NullPointerException.
		this.strategyName = strategyName.trim();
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
	 * @return the accessArea
	 */
	public Set<AccessArea> getAccessArea() {
		return accessArea;
	}

	/**
	 * @param accessArea the accessArea to set
	 */
	public void setAccessArea(Set<AccessArea> accessArea) {
		// Replacing the set swaps the whole collection; with no orphan removal configured, areas
		// left out of the new set are not deleted.
		this.accessArea = accessArea;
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

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	
}
