/*
 * Maps one definition of an extra trouble field in TBL_ACM_TROUBLE_APPEND_DEFINE: its name,
 * position, type code, default value, numeric or length limits, and, through appendOptions, its
 * option rows. Type codes and limit constants live here as statics, and transient flags hold
 * in-memory state that is never stored. Two definitions are equal when their field names match,
 * and AcmTroubleAppendOption.equals relies on that when comparing the definitions its options
 * belong to.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

/**
 * 故障扩展定义实体
 * 
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TROUBLE_APPEND_DEFINE")
@Table(name = "TBL_ACM_TROUBLE_APPEND_DEFINE")
public class AcmTroubleAppendDefine implements Serializable {

	private static final long serialVersionUID = -9192506928948201537L;
	/**
	 * 本类型id
	 */
	@Id
	@Column(name = "DEFINE_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "FIELD_NAME")
	private String fieldName;

	/**
	 * New definitions start as the integer type (1) until setFieldType changes it, and the TYPE_
	 * constants below hold the codes 1 to 4.
	 */
	@Column(name = "FIELD_TYPE")
	private Integer fieldType = TYPE_INTEGER;

	@Column(name = "FIELD_INDEX")
	private Integer fieldIndex;

	@Column(name = "DEFAULT_VALUE")
	private String defaultValue;

	@Column(name = "FIELD_MIN")
	private Long fieldMin;

	@Column(name = "FIELD_MAX")
	private Long fieldMax;

	@Column(name = "FIELD_LEN")
	private Long fieldLen;

	/**
	 * Options are owned from their appendDefine side, so each option's appendDefine must point
	 * here for the link to be stored. They load together with the definition, sorted by id, and
	 * saving or deleting the definition cascades to them. An option removed from this set is
	 * deleted as an orphan, and the LinkedHashSet keeps insertion order for options added in
	 * memory.
	 */
	@OneToMany(cascade = CascadeType.ALL,
			mappedBy = "appendDefine", fetch = FetchType.EAGER)
	@OrderBy(value = "id")
	//将OneToMany中后续被删除的数据也删除
	@Cascade(org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
	private Set<AcmTroubleAppendOption> appendOptions = new LinkedHashSet<AcmTroubleAppendOption>();

	/**
	 * Transient, so a loaded definition has upEnabled and downEnabled true until a caller clears
	 * them.
	 */
	@Transient
	private boolean upEnabled = true;

	@Transient
	private boolean downEnabled = true;

	/**
	 * Starts at 1, the selected value, and is never stored.
	 */
	@Transient
	private Integer checkBoxDefalutValue = DEFAULT_VALUE_CHECKBOX_SELECT;

	@Transient
	private String allSelectOptions;

	@Transient
	private String oldFieldName;

	/**
	 * The type codes are written as they are into FIELD_TYPE, so changing a value would misread
	 * rows already saved.
	 */
	public static final int TYPE_INTEGER = 1;

	public static final int TYPE_ANY_CHARACTER = 2;

	public static final int TYPE_CHECKBOX = 3;

	public static final int TYPE_SELECT = 4;

	// checkBox控件时候后台选中默认值
	public static final int DEFAULT_VALUE_CHECKBOX_SELECT = 1;

	// checkBox控件时候后台未选中默认值
	public static final int DEFAULT_VALUE_CHECKBOX_NONSELECT = 0;

	public static final int MAX_COUNT = 16;

	// INT变量最小范围
	public static final long INTEGER_FIELD_MIN = Integer.MIN_VALUE;

	// INT变量最大范围
	public static final long INTEGER_FIELD_MAX = Integer.MAX_VALUE;

	// 字符串长度最小值
	public static final int STRING_LENGTH_MIN = 1;
	// 字符串长度最大值
	public static final int STRING_LENGTH_MAX = 64;
	public static final String PREFIX = "errorCode.";

	/**
	 * 
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 * @category redefined
	 */
	public int hashCode() {
		// Only fieldName feeds the hash, matching equals. A null name gives 31, and a name "A"
		// (hash 65) gives 31 + 65 = 96. Changing fieldName changes the hash, so a definition must
		// not be renamed while it sits in a hash-based collection.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fieldName == null) ? 0 : fieldName.hashCode());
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
		// The id and every other column are ignored, so two definitions with the same name are
		// equal even when stored as different rows, and a set keeps only one of them.
		AcmTroubleAppendDefine other = (AcmTroubleAppendDefine) obj;
		if (fieldName == null) {
			if (other.fieldName != null) {
				return false;
			}
		} else if (!fieldName.equals(other.fieldName)) {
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

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public Integer getFieldType() {
		return fieldType;
	}

	public void setFieldType(Integer fieldType) {
		this.fieldType = fieldType;
	}

	public Integer getFieldIndex() {
		return fieldIndex;
	}

	public void setFieldIndex(Integer fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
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

	public Set<AcmTroubleAppendOption> getAppendOptions() {
		return appendOptions;
	}

	public void setAppendOptions(Set<AcmTroubleAppendOption> appendOptions) {
		this.appendOptions = appendOptions;
	}

	public boolean isUpEnabled() {
		return upEnabled;
	}

	public void setUpEnabled(boolean upEnabled) {
		this.upEnabled = upEnabled;
	}

	public boolean isDownEnabled() {
		return downEnabled;
	}

	public void setDownEnabled(boolean downEnabled) {
		this.downEnabled = downEnabled;
	}

	public Integer getCheckBoxDefalutValue() {
		return checkBoxDefalutValue;
	}

	public void setCheckBoxDefalutValue(Integer checkBoxDefalutValue) {
		this.checkBoxDefalutValue = checkBoxDefalutValue;
	}

	public String getAllSelectOptions() {
		return allSelectOptions;
	}

	public void setAllSelectOptions(String allSelectOptions) {
		this.allSelectOptions = allSelectOptions;
	}

	public String getOldFieldName() {
		return oldFieldName;
	}

	public void setOldFieldName(String oldFieldName) {
		this.oldFieldName = oldFieldName;
	}

}
