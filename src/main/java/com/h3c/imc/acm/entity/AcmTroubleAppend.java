/*
 * Maps one row of TBL_ACM_TROUBLE_SUB, a named and typed value attached to an AcmTrouble, with ids
 * drawn from the SEQ_TROUBLE_SUB sequence. Alongside the persisted columns it holds transient
 * limits, a selection flag and select options that live only in memory. Equality and hashing cover
 * the persisted fields together with the three transient limits, but not the selection flag or the
 * options.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.List;

import javax.faces.model.SelectItem;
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

import org.hibernate.annotations.AccessType;

/**
 * Field access means Hibernate reads and writes the fields directly, so getters and setters run no
 * logic during loading or saving.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TROUBLE_SUB")
@Table(name = "TBL_ACM_TROUBLE_SUB")
public class AcmTroubleAppend implements Serializable {

	private static final long serialVersionUID = -8073694087666415802L;
	@Id
	@Column(name = "TROUBLE_SUB_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "DEFINE_NAME")
	private String defineName;

	@Column(name = "DEFINE_VALUE")
	private String defineValue;

	// 定义类型
	@Column(name = "DEFINE_TYPE")
	private Integer type;

	/**
	 * Many rows can point to one trouble through the TROUBLE_ID join column, and this side holds
	 * that foreign key.
	 */
	@ManyToOne
	@JoinColumn(name = "TROUBLE_ID")
	private AcmTrouble trouble;

	/**
	 * fieldMax, fieldMin and fieldLen are not stored, so a loaded row has them null until a caller
	 * sets them, yet they still feed equals and hashCode.
	 */
	@Transient
	private Long fieldMax;

	@Transient
	private Long fieldMin;

	@Transient
	private Long fieldLen;

	@Transient
	private Boolean selected;

	@Transient
	private List<SelectItem> optionList;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDefineName() {
		return defineName;
	}

	public void setDefineName(String defineName) {
		this.defineName = defineName;
	}

	public String getDefineValue() {
		return defineValue;
	}

	public void setDefineValue(String defineValue) {
		this.defineValue = defineValue;
	}

	public AcmTrouble getTrouble() {
		return trouble;
	}

	public void setTrouble(AcmTrouble trouble) {
		this.trouble = trouble;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 * @category redefined
	 */
	public int hashCode() {
		// Folds each field in with the 31 multiplier in the same order as equals, with a null
		// counting as 0, and the int arithmetic wraps silently. Since id and the transient limits
		// take part, the hash changes when an id is assigned or a limit is set, so an instance
		// must not be changed while it sits in a hash-based collection.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((defineName == null) ? 0 : defineName.hashCode());
		result = prime * result + ((defineValue == null) ? 0 : defineValue.hashCode());
		result = prime * result + ((fieldLen == null) ? 0 : fieldLen.hashCode());
		result = prime * result + ((fieldMax == null) ? 0 : fieldMax.hashCode());
		result = prime * result + ((fieldMin == null) ? 0 : fieldMin.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((trouble == null) ? 0 : trouble.hashCode());
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 * @category redefined
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes rather than using instanceof means an instance of a subclass is
		// never equal to a plain one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		AcmTroubleAppend other = (AcmTroubleAppend) obj;
		if (defineName == null) {
			if (other.defineName != null) {
				return false;
			}
		} else if (!defineName.equals(other.defineName)) {
			return false;
		}
		if (defineValue == null) {
			if (other.defineValue != null) {
				return false;
			}
		} else if (!defineValue.equals(other.defineValue)) {
			return false;
		}
		if (fieldLen == null) {
			if (other.fieldLen != null) {
				return false;
			}
		} else if (!fieldLen.equals(other.fieldLen)) {
			return false;
		}
		if (fieldMax == null) {
			if (other.fieldMax != null) {
				return false;
			}
		} else if (!fieldMax.equals(other.fieldMax)) {
			return false;
		}
		if (fieldMin == null) {
			if (other.fieldMin != null) {
				return false;
			}
		} else if (!fieldMin.equals(other.fieldMin)) {
			return false;
		}
		if (id == null) {
			if (other.id != null) {
				return false;
			}
		} else if (!id.equals(other.id)) {
			return false;
		}
		if (trouble == null) {
			if (other.trouble != null) {
				return false;
			}
		} else if (!trouble.equals(other.trouble)) {
			return false;
		}
		if (type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!type.equals(other.type)) {
			return false;
		}
		return true;
	}

	/**
	 * A null flag reads as false here, while getSelected returns the raw value, null included.
	 */
	public boolean isSelected() {
		return Boolean.TRUE.equals(selected);
	}

	/**
	 * The primitive overload boxes its argument, so it never stores null, while the Boolean
	 * overload below can.
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Boolean getSelected() {
		return selected;
	}

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}

	public List<SelectItem> getOptionList() {
		return optionList;
	}

	public void setOptionList(List<SelectItem> optionList) {
		this.optionList = optionList;
	}

	public Long getFieldMax() {
		return fieldMax;
	}

	public void setFieldMax(Long fieldMax) {
		this.fieldMax = fieldMax;
	}

	public Long getFieldMin() {
		return fieldMin;
	}

	public void setFieldMin(Long fieldMin) {
		this.fieldMin = fieldMin;
	}

	public Long getFieldLen() {
		return fieldLen;
	}

	public void setFieldLen(Long fieldLen) {
		this.fieldLen = fieldLen;
	}
}
