/*
 * Maps one row of TBL_ACM_USER_NAS_IPV6, tying an AcmUser through USER_ID to one IPv6 NAS address.
 * Keys come from the SEQ_ACM_USER_NAS_IPV6 sequence, and Hibernate uses field access.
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
* <br>
* <strong>功能 : </strong>用户的NAS-IPv6实体<br>
* <strong>用法 : </strong><br>
* <strong>备注 : </strong><br>
*/
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_USER_NAS_IPV6")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_USER_NAS_IPV6")
public class AcmUserNasIpv6 implements Serializable {
	/** serialVersionUID. */
	private static final long serialVersionUID = -1270232285125084842L;

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * Many-to-one, so one user may own several IPv6 NAS entries.
	 */
	@ManyToOne
	@JoinColumn(name = "USER_ID")
	private AcmUser acmUser;

	/**
	 * Stored as text, because a 128-bit IPv6 address would not fit in the Long that the IPv4
	 * entity uses.
	 */
	@Column(name = "NAS_IPV6")
	private String nasIpv6;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public AcmUser getAcmUser() {
		return acmUser;
	}

	public void setAcmUser(AcmUser acmUser) {
		this.acmUser = acmUser;
	}

	public String getNasIpv6() {
		return nasIpv6;
	}

	/**
	 * Named setNasIp, yet it writes nasIpv6; callers set the address through this name.
	 */
	public void setNasIp(String nasIpv6) {
		this.nasIpv6 = nasIpv6;
	}

}
