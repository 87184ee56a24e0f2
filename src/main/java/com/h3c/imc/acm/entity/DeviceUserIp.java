/*
 * JPA entity for TBL_DEVICE_USER_IP, where each row is one IP range (begin and end held as Long
 * numbers) of a given type, linked to its DeviceUser through USER_ID. The same fields are also
 * mapped to XML as the element device-user-ip, with type, both range ends and both LDAP attribute
 * names as attributes. The id and the owning user stay out of the XML. The four transient fields
 * hold display strings, the LDAP attribute names and a selection flag; they never reach the
 * database and are filled only through their setters. equals and hashCode use the same eight
 * fields, leaving out deviceUser and selected.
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
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.AccessType;

/**
 * Field access means Hibernate and JAXB both read and write the fields directly, so the getters
 * and setters below are bypassed when loading, saving and marshalling.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DEVICE_USER_IP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_USER_IP")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "device-user-ip")
public class DeviceUserIp implements Serializable {

	private static final long serialVersionUID = 2494382244468191695L;

	/**
	 * Codes for the type field; setType accepts any Integer, so nothing here holds type to these
	 * two values.
	 */
	public static final int CONTROL_IP = 1; // 控制ip
	public static final int DEVICE_IP = 2; // 设备IP

	/**
	 * Generated from sequence SEQ_DEVICE_USER_IP, so it is null until the entity is persisted;
	 * kept out of XML.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	@XmlTransient
	private Long id;
	
	@Column(name = "TYPE")
	@XmlAttribute
	private Integer type;

	/**
	 * Numeric form of the range start; its display form in deviceIpBeginStr is not derived from it
	 * in this class.
	 */
	@Column(name = "BEGIN_IP")
	@XmlAttribute
	private Long deviceIpBegin;
	
	/**
	 * Written to XML but never stored, and it starts as the string "-1" until a caller sets it.
	 */
	@Transient
	@XmlAttribute
	private String deviceIpBeginLdapAttrName = "-1";

	@Column(name = "END_IP")
	@XmlAttribute
	private Long deviceIpEnd;
	
	@Transient
	@XmlAttribute
	private String deviceIpEndLdapAttrName = "-1";

	/**
	 * Back-reference to the owning user; kept out of XML, and equals and hashCode ignore it.
	 */
	@ManyToOne
	@JoinColumn(name = "USER_ID")
	@XmlTransient
	private DeviceUser deviceUser;

	/**
	 * UI-only flag: not persisted, not in XML, and ignored by equals and hashCode.
	 */
	@Transient
	@XmlTransient
	private boolean selected = false;
	
	/** 用于展示的IP范围字符串  */
	@Transient
	@XmlTransient
	private String deviceIpBeginStr;

	/**
	 * Display counterpart of deviceIpEnd, set only through setDeviceIpEndStr; nothing here
	 * converts between the two.
	 */
	@Transient
	@XmlTransient
	private String deviceIpEndStr;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDeviceIpBegin() {
		return deviceIpBegin;
	}

	public void setDeviceIpBegin(Long deviceIpBegin) {
		this.deviceIpBegin = deviceIpBegin;
	}


	public Long getDeviceIpEnd() {
		return deviceIpEnd;
	}

	public void setDeviceIpEnd(Long deviceIpEnd) {
		this.deviceIpEnd = deviceIpEnd;
	}

	public DeviceUser getDeviceUser() {
		return deviceUser;
	}

	public void setDeviceUser(DeviceUser deviceUser) {
		this.deviceUser = deviceUser;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getDeviceIpBeginLdapAttrName() {
		return deviceIpBeginLdapAttrName;
	}

	public void setDeviceIpBeginLdapAttrName(String deviceIpBeginLdapAttrName) {
		this.deviceIpBeginLdapAttrName = deviceIpBeginLdapAttrName;
	}

	public String getDeviceIpEndLdapAttrName() {
		return deviceIpEndLdapAttrName;
	}

	public void setDeviceIpEndLdapAttrName(String deviceIpEndLdapAttrName) {
		this.deviceIpEndLdapAttrName = deviceIpEndLdapAttrName;
	}
	
	public String getDeviceIpBeginStr() {
		return deviceIpBeginStr;
	}

	public void setDeviceIpBeginStr(String deviceIpBeginStr) {
		this.deviceIpBeginStr = deviceIpBeginStr;
	}

	public String getDeviceIpEndStr() {
		return deviceIpEndStr;
	}

	public void setDeviceIpEndStr(String deviceIpEndStr) {
		this.deviceIpEndStr = deviceIpEndStr;
	}

	/**
	 * Combines eight fields in a fixed order with multiplier 31, a null field adding 0. Because id
	 * is one of them, the hash of a new instance changes once the id is generated, so it must be
	 * re-added to any hash-based collection after saving.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + 
				((deviceIpBegin == null) ? 0 : deviceIpBegin.hashCode());
		result = prime * result + 
				((deviceIpBeginLdapAttrName == null) ? 
						0 : deviceIpBeginLdapAttrName.hashCode());
		result = prime * result
				+ ((deviceIpBeginStr == null) ? 0 : deviceIpBeginStr.hashCode());
		result = prime * result + ((deviceIpEnd == null) ? 0 : deviceIpEnd.hashCode());
		result = prime * result + ((deviceIpEndLdapAttrName == null) ? 
				0 : deviceIpEndLdapAttrName.hashCode());
		result = prime * result
				+ ((deviceIpEndStr == null) ? 0 : deviceIpEndStr.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	/**
	 * Equal only when both objects are of exactly this class and all eight fields match
	 * null-safely; this is the same field set hashCode uses, which keeps the two consistent.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals a DeviceUserIp.
		if (getClass() != obj.getClass())
			return false;
		DeviceUserIp other = (DeviceUserIp) obj;
		if (deviceIpBegin == null) {
			if (other.deviceIpBegin != null)
				return false;
		} else if (!deviceIpBegin.equals(other.deviceIpBegin))
			return false;
		if (deviceIpBeginLdapAttrName == null) {
			if (other.deviceIpBeginLdapAttrName != null)
				return false;
		} else if (!deviceIpBeginLdapAttrName.equals(other.deviceIpBeginLdapAttrName))
			return false;
		if (deviceIpBeginStr == null) {
			if (other.deviceIpBeginStr != null)
				return false;
		} else if (!deviceIpBeginStr.equals(other.deviceIpBeginStr))
			return false;
		if (deviceIpEnd == null) {
			if (other.deviceIpEnd != null)
				return false;
		} else if (!deviceIpEnd.equals(other.deviceIpEnd))
			return false;
		if (deviceIpEndLdapAttrName == null) {
			if (other.deviceIpEndLdapAttrName != null)
				return false;
		} else if (!deviceIpEndLdapAttrName.equals(other.deviceIpEndLdapAttrName))
			return false;
		if (deviceIpEndStr == null) {
			if (other.deviceIpEndStr != null)
				return false;
		} else if (!deviceIpEndStr.equals(other.deviceIpEndStr))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (type == null) {
			if (other.type != null)
				return false;
		} else if (!type.equals(other.type))
			return false;
		return true;
	}
	
}
