/*
 * JPA entity for table TBL_USERTYPE_SERVICE, where each row maps a custom type string to a
 * wireless SSID with a description. Ids come from sequence SEQ_USERTYPE_SERVICE. All setters store
 * their values unchanged. The same CUSTOM_TYPE column also appears in UserTypeServiceSub, where it
 * is paired with service template ids.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * UserTypeService entity.
 */
@Entity
@AccessType("field")
@Table(name="TBL_USERTYPE_SERVICE")
@SequenceGenerator(name="SEQ_GEN", sequenceName="SEQ_USERTYPE_SERVICE")
public class UserTypeService implements Serializable {
	
	private static final long serialVersionUID = 6508776883832890875L;

	/**
     * 自增
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
	
    /**
	 * 自定义类型关联
	 */
    @Column(name="CUSTOM_TYPE")
	private String customType;
	
    /**
	 * 无线SSID
	 */
    @Column(name="WLAN_SSID")
	private String wlanSsid;
	
    /**
	 * 描述
	 */
    @Column(name="DESCRIPTION")
	private String description;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCustomType() {
		return customType;
	}

	/**
	 * The value is stored as given. Matching against UserTypeServiceSub rows depends on the exact
	 * string, including its case and spacing.
	 */
	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public String getWlanSsid() {
		return wlanSsid;
	}

	/**
	 * The SSID is stored without trimming or a null check, so blank values pass through.
	 */
	public void setWlanSsid(String wlanSsid) {
		this.wlanSsid = wlanSsid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}    

}
