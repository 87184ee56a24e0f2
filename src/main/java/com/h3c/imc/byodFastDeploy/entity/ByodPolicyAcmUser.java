/*
 * Maps one user assigned to a BYOD policy, stored as a row with the policy's foreign key and the
 * user's id and name.
 */
package com.h3c.imc.byodFastDeploy.entity;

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
 * Defines no equals or hashCode, so ByodPolicy's HashSet holds these by object identity.
 */
@Entity
@Table(name = "TBL_BYOD_POLICY_ACM_USER")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_POLICY_ACM_USER")
@AccessType("field")
public class ByodPolicyAcmUser implements Serializable {
	private static final long serialVersionUID = 2136672031847593239L;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	@Column(name = "ID")
	private Long id;

	/**
	 * This is the owning side, so POLICY_ID is written from this field. ByodPolicy's set is
	 * mappedBy it, so this field must be set for the link to save.
	 */
	@ManyToOne
	@JoinColumn(name = "POLICY_ID")
	private ByodPolicy byodPolicy;

	@Column(name = "USER_ID")
	private Long userId;

	/**
	 * ByodPolicy orders its set of these rows by this name.
	 */
	@Column(name = "USER_NAME")
	private String byodPolicyUserName;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ByodPolicy getByodPolicy() {
		return byodPolicy;
	}

	public void setByodPolicy(ByodPolicy byodPolicy) {
		this.byodPolicy = byodPolicy;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getByodPolicyUserName() {
		return byodPolicyUserName;
	}

	public void setByodPolicyUserName(String byodPolicyUserName) {
		this.byodPolicyUserName = byodPolicyUserName;
	}
}
