package com.h3c.imc.acm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 
 * 自助化定制属性选项实体
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_BYOD_PROPERTY_OPT")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_BYOD_PROPERTY_OPT")
public class CustomByodPropertyOpt {

	/**
	 * id
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * 所属的自定义属性
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private CustomByodProperty property;

	/**
	 * 选项的值
	 */
	@Column(name = "OPT_VALUE")
	private String optValue;

	/**
	 * 获取id.
	 * 
	 * @return id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 设置id.
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 获取property.
	 * 
	 * @return property
	 */
	public CustomByodProperty getProperty() {
		// Loaded lazily, so the property's own fields are read only on first access, which needs
		// an open session.
		return property;
	}

	/**
	 * 设置property.
	 * 
	 * @param property
	 *            the property to set
	 */
	public void setProperty(CustomByodProperty property) {
		// This side owns PROPERTY_ID. If an option is only added to the property's list and this
		// is not called, the column stays unset.
		this.property = property;
	}

	/**
	 * 获取optValue.
	 * 
	 * @return optValue
	 */
	public String getOptValue() {
		return optValue;
	}

	/**
	 * 设置optValue.
	 * 
	 * @param optValue
	 *            the optValue to set
	 */
	public void setOptValue(String optValue) {
		this.optValue = optValue;
	}

}
