/*
 * Maps a row of TBL_USER_BALANCE, which holds a balance and a credit limit for one user, service
 * and resource; the nested embeddable Id is its composite key. Hibernate reaches the fields
 * directly. A new entity starts with an empty Id and a credit limit of CREDITLIMIT_MAX, and
 * curBalance stays null until it is set.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 用于表示用户账户
 *
 */
@Entity
@AccessType("field")
@Table(name="TBL_USER_BALANCE")
public class UserBalance implements Serializable {
	public static final Long RESOURCE_CHINA = 860L;
	public static final Long SERVICE_ALL = 0L;
	public static final BigDecimal CREDITLIMIT_MAX = BigDecimal.valueOf(-1000000000L);
	public static final BigDecimal USERBALANCE_MAX = BigDecimal.valueOf(200000000L);
	private static final long serialVersionUID = 920733558542329869L;
	/**
	 * Two keys are equal only when all three parts are equal. All three parts of this instance
	 * must be non-null before equals or hashCode is called, because both methods call methods on
	 * them.
	 */
	@Embeddable
	public static class Id implements Serializable {
		private static final long serialVersionUID = -7957690542575882207L;
		@Column(name="USER_ID")
		private Long userId;
		@Column(name="SERVICE_ID")
		private Long serviceId;
		@Column(name="RESOURCE_ID")
		private Long resourceId;
		/**
		 * JPA needs this no-arg constructor to create the key; all three parts start null.
		 */
		public Id() {
		}
		public Id(Long userId, Long serviceId, Long resourceId) {
			this.userId = userId;
			this.serviceId = serviceId;
			this.resourceId = resourceId;
		}
		@Override
		public boolean equals(Object o) {
			if(o == null || !(o instanceof Id)) {
				return false;
			}
			Id id = (Id) o;
			if(!userId.equals(id.userId) || !serviceId.equals(id.serviceId) || !resourceId.equals(id.resourceId)) {
				return false;
			}
			return true;
		}
		/**
		 * Adds the three Long hash codes. For a small non-negative Long the hash equals the value,
		 * so userId 5, serviceId 0 and resourceId 860 give 865.
		 */
		@Override
		public int hashCode() {
			return userId.hashCode() + serviceId.hashCode() + resourceId.hashCode();
		}
		public Long getUserId() {
			return userId;
		}
		public void setUserId(Long userId) {
			this.userId = userId;
		}
		public Long getServiceId() {
			return serviceId;
		}
		public void setServiceId(Long serviceId) {
			this.serviceId = serviceId;
		}
		public Long getResourceId() {
			return resourceId;
		}
		public void setResourceId(Long resourceId) {
			this.resourceId = resourceId;
		}
	}
	/**
	 * The key starts as an empty Id, so getId().setUserId(...) works on a new entity without
	 * calling setId first.
	 */
	@EmbeddedId
	private Id id = new Id();
	
	@Column(name="CURRENT_BAL")
	private BigDecimal curBalance;

	@Column(name="CREDIT_LIMIT")
	private BigDecimal creditLimit = CREDITLIMIT_MAX;
	
	public BigDecimal getCurBalance() {
		return curBalance;
	}

	public void setCurBalance(BigDecimal curBalance) {
		this.curBalance = curBalance;
	}

	public BigDecimal getCreditLimit() {
		return creditLimit;
	}

	public void setCreditLimit(BigDecimal creditLimit) {
		this.creditLimit = creditLimit;
	}

	public Id getId() {
		return id;
	}

	public void setId(Id id) {
		this.id = id;
	}
}
