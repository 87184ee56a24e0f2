/*
 * Maps TBL_INCIDENTAL_TYPE rows, each a named payment type whose key is drawn from sequence
 * SEQ_INCIDENTAL_TYPE through SEQ_GEN. Besides plain accessors it exposes the class's
 * serialVersionUID through a static method.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.common.ComPageEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_INCIDENTAL_TYPE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_INCIDENTAL_TYPE")
public class IncidentalType extends ComPageEntity implements Serializable {

	private static final long serialVersionUID = -6429096590120308133L;

	/**
	 * 初始化ID值。
	 */
	public final static int ID_INITIAL = 100;

	/**
	 * The id is null on new instances and is assigned from the sequence when the entity is
	 * persisted.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;	// 主键Id

	@Column(name = "TYPE_NAME")
	private String typeName;	//缴费类型名称

	public IncidentalType() {
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getTypeName() {
		return this.typeName;
	}

	/**
	 * Static, so it returns the fixed serialVersionUID without any instance. It is not an accessor
	 * for a persisted field.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
