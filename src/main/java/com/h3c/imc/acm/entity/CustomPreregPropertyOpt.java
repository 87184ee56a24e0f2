/*
 * Maps one drop-down choice of a pre-registration property as a row of
 * TBL_CUSTOM_PREREG_PROPERTY_OPT holding a single string value, with its id taken from the
 * SEQ_CUSTOM_PREREG_PROPERTY_OPT sequence.
 */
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
 * @ClassName: CustomPreregPropertyOpt
 * @Description: 本地化定制-预注册(属性部分)/下拉框选项部分
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PREREG_PROPERTY_OPT")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PREREG_PROPERTY_OPT")
public class CustomPreregPropertyOpt {
	// 自动增长主键
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	// 关联本地化定制(预注册)-属性
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "PROPERTY_ID")
	private CustomPreregProperty property;

	// 值
	@Column(name = "OPT_VALUE")
	private String optValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public CustomPreregProperty getProperty() {
		return property;
	}

	/**
	 * This side owns the relationship: PROPERTY_ID is written from this field, so an option added
	 * only to a property's list is stored without a link unless this is set too.
	 */
	public void setProperty(CustomPreregProperty property) {
		this.property = property;
	}

	public String getOptValue() {
		return optValue;
	}

	public void setOptValue(String optValue) {
		this.optValue = optValue;
	}
}
