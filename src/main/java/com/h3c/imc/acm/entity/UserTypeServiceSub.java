/*
 * JPA entity for table TBL_USERTYPE_SERVICE_SUB, where each row pairs a custom type string with
 * one service template id. Ids come from sequence SEQ_USERTYPE_SERVICE_SUB. servModel is a
 * transient list of AcmServiceTemplate objects: JPA neither saves nor loads it, so it holds only
 * what code puts into it.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * UserTypeServiceSub entity.
 */
@Entity
@AccessType("field")
@Table(name="TBL_USERTYPE_SERVICE_SUB")
@SequenceGenerator(name="SEQ_GEN", sequenceName="SEQ_USERTYPE_SERVICE_SUB")
public class UserTypeServiceSub implements Serializable {
	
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
	 * 服务模板
	 */
    @Column(name="SERVICE_TEMPLATE_ID")
	private Long serviceTemplateId;
	
	/**
	 * Starts as an empty ArrayList, so getServModel returns a non-null list unless
	 * setServModel(null) has been called. After a load from the database it is empty.
	 */
	@Transient
	private List<AcmServiceTemplate> servModel = new ArrayList<AcmServiceTemplate>();
	

	public List<AcmServiceTemplate> getServModel() {
        return servModel;
    }

    /**
     * Stores the caller's list itself, so later changes made through either reference are seen by
     * both.
     */
    public void setServModel(List<AcmServiceTemplate> servModel) {
        this.servModel = servModel;
    }

    public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	public Long getServiceTemplateId() {
		return serviceTemplateId;
	}

	/**
	 * Only the raw template id is stored. servModel is not updated to match it.
	 */
	public void setServiceTemplateId(Long serviceTemplateId) {
		this.serviceTemplateId = serviceTemplateId;
	}
}
