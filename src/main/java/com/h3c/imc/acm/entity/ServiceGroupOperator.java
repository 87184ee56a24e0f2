/*
 * Persistent link row tying an operator, held only as a numeric id, to a service group held as a
 * mapped entity, stored one pair per row in TBL_SERVICE_GROUP_OPERATOR.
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

/**
 * 业务组绑定操作员实体
 */
@Entity
@Table(name = "TBL_SERVICE_GROUP_OPERATOR")
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_SERVICE_GROUP_OPERATOR")
public class ServiceGroupOperator implements Serializable{
	private static final long serialVersionUID = 9079405723175409838L;

	/**
	 * Null on a new object; filled in on persist by the generator named SEQ_GEN declared on the
	 * class.
	 */
	@Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
	
	/**
	 * A bare id with no relationship mapping, so nothing checks that the operator exists.
	 */
	@Column(name = "OPERATOR_ID")
	private Long operatorId;
	
	@ManyToOne
	@JoinColumn(name = "SERVICE_GROUP_ID")
	private ServiceGroup serviceGroup;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(Long operatorId) {
		this.operatorId = operatorId;
	}

	public ServiceGroup getServiceGroup() {
		return serviceGroup;
	}

	public void setServiceGroup(ServiceGroup serviceGroup) {
		this.serviceGroup = serviceGroup;
	}
	
}
