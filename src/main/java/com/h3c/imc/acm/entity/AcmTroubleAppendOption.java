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
 * 故障扩展下拉框的选项
 * 
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TROUBLE_APPEND_OPTION")
@Table(name = "TBL_ACM_TROUBLE_APPEND_OPTION")
public class AcmTroubleAppendOption implements Serializable {

	private static final long serialVersionUID = -8596127155037124386L;

	@Id
	@Column(name = "OPTION_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * This is the owning side of AcmTroubleAppendDefine.appendOptions. DEFINE_ID comes from this
	 * reference, so an option without it is stored unlinked.
	 */
	@ManyToOne
	@JoinColumn(name = "DEFINE_ID")
	private AcmTroubleAppendDefine appendDefine;

	@Column(name = "OPTION_VALUE")
	private String optionValue;

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 * @category redefined
	 */
	public int hashCode() {
		// The hash follows optionValue alone, so renaming a definition leaves the hashes of options
		// already in its appendOptions set unchanged. Two options with the same value under one
		// definition are equal, so that set keeps only one. A null value gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((optionValue == null) ? 0 : optionValue.hashCode());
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
		if (getClass() != obj.getClass()) {
			return false;
		}
		AcmTroubleAppendOption other = (AcmTroubleAppendOption) obj;
		if (appendDefine == null) {
			if (other.appendDefine != null) {
				return false;
			}
		} else if (!appendDefine.equals(other.appendDefine)) {
			return false;
		}
		if (optionValue == null) {
			if (other.optionValue != null) {
				return false;
			}
		} else if (!optionValue.equals(other.optionValue)) {
			return false;
		}
		return true;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOptionValue() {
		return optionValue;
	}

	public void setOptionValue(String optionValue) {
		this.optionValue = optionValue;
	}

	public AcmTroubleAppendDefine getAppendDefine() {
		return appendDefine;
	}

	public void setAppendDefine(AcmTroubleAppendDefine appendDefine) {
		this.appendDefine = appendDefine;
	}

}
