package com.h3c.imc.acm.entity;

import com.h3c.imc.common.NumberUtils;
import com.h3c.imc.usr.entity.UserAppendDefine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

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
 * 
 * 自助化定制属性实体
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_BYOD_PROPERTY")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_BYOD_PROPERTY")
public class CustomByodProperty implements Serializable,
		Comparable<CustomByodProperty> {

	/**
	 * 序列号
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 整型
	 */
	public static final Integer DATATYPE_INTEGER = UserAppendDefine.FIELD_TYPE_INTEGER;

	/**
	 * 浮点型
	 */
	public static final Integer DATATYPE_DECIMAL = UserAppendDefine.FIELD_TYPE_DECIMAL;

	/**
	 * 字母或数字
	 */
	public static final Integer DATATYPE_LETTER_OR_NUMBER = UserAppendDefine.FIELD_TYPE_LETTER_OR_NUMBER;

	/**
	 * 字符型
	 */
	public static final Integer DATATYPE_CHARACTER = UserAppendDefine.FIELD_TYPE_CHARACTER;

	/**
	 * 选项
	 */
	public static final Integer DATATYPE_OPTION = UserAppendDefine.FIELD_TYPE_OPTION;

	/**
	 * 电子邮箱
	 */
	public static final Integer DATATYPE_EMAIL = 100;

	/**
	 * 手机号码
	 */
	public static final Integer DATATYPE_PHONE = 101;

	/**
	 * IP地址
	 */
	public static final Integer DATATYPE_IPV4 = 102;

	/**
	 * IPv6地址
	 */
	public static final Integer DATATYPE_IPV6 = 103;

	/**
	 * MAC地址
	 */
	public static final Integer DATATYPE_MAC = 104;
	
	/**
	 * 特殊用户名
	 */
	public static final Integer DATATYPE_SPEC_USERNAME = 105;

	/**
	 * 追加的字段类型
	 */
	public static final String TYPE_APPEND = "append";

	/**
	 * 随机
	 */
	public static final String DEFAULT_TYPE_RANDOM = "random";
	
	/**
	 * 固定
	 */
	public static final String DEFAULT_TYPE_FIXED = "fixed";
	
	/**
	 * 无
	 */
	public static final String DEFAULT_TYPE_NONE = "none";

	/**
	 * guestAdmin显示
	 */
	@Transient
	private String guestAdminStr;

	/**
	 * id
	 */
	@Id
	@Column(name = "ID")
	@OrderBy("id ASC")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;
	
	/**
	 * 属性的树形节点id
	 */
	@Column(name = "SUB_ID")
	private Long subId;
	
	/**
	 * 数据库字段名
	 */
	@Column(name = "COLUMN_NAME")
	private String columnName;
	
	/**
	 * 属性名称
	 */
	@Column(name = "FIELD_NAME")
	private String name;

	/**
	 * 属性类型
	 */
	@Column(name = "FIELD_TYPE")
	private String type;

	/**
	 * 别名
	 */
	@Column(name = "FIELD_ALIAS")
	private String alias;

	/**
	 * 排序序号
	 */
	@Column(name = "FIELD_INDEX")
	private Integer fieldIndex;

	/**
	 * 字段数据类型
	 */
	@Column(name = "DATA_TYPE")
	private Integer dataType;

	/**
	 * 为空默认值
	 */
	@Column(name = "INIT_IF_NULL")
	private Boolean initIfNull;

	/**
	 * 页面上是否设置必填
	 */
	@Column(name = "UI_IF_NULL")
	private Boolean uiIfNull;

	/**
	 * 属性默认值类型
	 */
	@Column(name = "DEFAULT_TYPE")
	private String defaultType;

	/**
	 * 默认值
	 */
	@Column(name = "DEFAULT_VALUE")
	private String defaultValue;

	/**
	 * 最大值
	 */
	@Column(name = "MAX_VALUE")
	private BigDecimal maxValue;

	/**
	 * 最小值
	 */
	@Column(name = "MIN_VALUE")
	private BigDecimal minValue;

	/**
	 * 字符串最大长度
	 */
	@Column(name = "STRING_MAX_LEN")
	private Integer stringMaxLen;

	/**
	 * 提示
	 */
	@Column(name = "TIP_MESSAGE")
	private String tipMessage;

	/**
	 * 页面上是否展示
	 */
	@Column(name = "IF_VISIBLE")
	private Boolean ifVisible;

	/**
	 * 选项
	 */
	@OneToMany(mappedBy = "property", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
	@Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
	private List<CustomByodPropertyOpt> options = new ArrayList<CustomByodPropertyOpt>();

	/**
	 * 是否是必填属性
	 */
	@Transient
	private Boolean mustProperty;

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
	 * 获取name
	 * 
	 * @return name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置name.
	 * 
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取type.
	 * 
	 * @return type
	 */
	public String getType() {
		// TYPE_APPEND gives the value append for appended fields.
		return type;
	}

	/**
	 * 设置type.
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * 获取alias.
	 * 
	 * @return alias
	 */
	public String getAlias() {
		return alias;
	}

	/**
	 * 设置alias.
	 * 
	 * @param alias
	 *            the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * 获取fieldIndex.
	 * 
	 * @return fieldIndex
	 */
	public Integer getFieldIndex() {
		return fieldIndex;
	}

	/**
	 * 设置fieldIndex.
	 * 
	 * @param fieldIndex
	 *            the fieldIndex to set
	 */
	public void setFieldIndex(Integer fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	/**
	 * 获取dataType.
	 * 
	 * @return dataType
	 */
	public Integer getDataType() {
		// Holds one of the DATATYPE_ constants. Values 100 to 105 are defined in this class; the
		// others come from UserAppendDefine.
		return dataType;
	}

	/**
	 * 设置dataType.
	 * 
	 * @param dataType
	 *            the dataType to set
	 */
	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	/**
	 * 获取initIfNull.
	 * 
	 * @return initIfNull
	 */
	public Boolean getInitIfNull() {
		return initIfNull;
	}

	/**
	 * 设置initIfNull.
	 * 
	 * @param initIfNull
	 *            the initIfNull to set
	 */
	public void setInitIfNull(Boolean initIfNull) {
		this.initIfNull = initIfNull;
	}

	/**
	 * 获取uiIfNull.
	 * 
	 * @return uiIfNull
	 */
	public Boolean getUiIfNull() {
		return uiIfNull;
	}

	/**
	 * 设置uiIfNull.
	 * 
	 * @param uiIfNull
	 *            the uiIfNull to set
	 */
	public void setUiIfNull(Boolean uiIfNull) {
		this.uiIfNull = uiIfNull;
	}

	/**
	 * 获取mustProperty.
	 * 
	 * @return mustProperty
	 */
	public Boolean getMustProperty() {
		// Transient: set at runtime and never stored in TBL_CUSTOM_BYOD_PROPERTY.
		return mustProperty;
	}

	/**
	 * 设置mustProperty.
	 * 
	 * @param mustProperty
	 *            the mustProperty to set
	 */
	public void setMustProperty(Boolean mustProperty) {
		this.mustProperty = mustProperty;
	}

	/**
	 * 获取defaultType.
	 * 
	 * @return defaultType
	 */
	public String getDefaultType() {
		// The DEFAULT_TYPE_ constants give the values random, fixed and none.
		return defaultType;
	}

	/**
	 * 设置defaultType.
	 * 
	 * @param defaultType
	 *            the defaultType to set
	 */
	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}

	/**
	 * 获取defaultValue.
	 * 
	 * @return defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * 设置defaultValue.
	 * 
	 * @param defaultValue
	 *            the defaultValue to set
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * 获取maxValue.
	 * 
	 * @return maxValue
	 */
	public BigDecimal getMaxValue() {
		return maxValue;
	}

	/**
	 * 设置maxValue.
	 * 
	 * @param maxValue
	 *            the maxValue to set
	 */
	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * 获取minValue.
	 * 
	 * @return minValue
	 */
	public BigDecimal getMinValue() {
		return minValue;
	}

	/**
	 * 设置minValue.
	 * 
	 * @param minValue
	 *            the minValue to set
	 */
	public void setMinValue(BigDecimal minValue) {
		this.minValue = minValue;
	}

	/**
	 * 获取stringMaxLen.
	 * 
	 * @return stringMaxLen
	 */
	public Integer getStringMaxLen() {
		return stringMaxLen;
	}

	/**
	 * 设置stringMaxLen.
	 * 
	 * @param stringMaxLen
	 *            the stringMaxLen to set
	 */
	public void setStringMaxLen(Integer stringMaxLen) {
		this.stringMaxLen = stringMaxLen;
	}

	/**
	 * 获取tipMessage.
	 * 
	 * @return tipMessage
	 */
	public String getTipMessage() {
		return tipMessage;
	}

	/**
	 * 设置tipMessage.
	 * 
	 * @param tipMessage
	 *            the tipMessage to set
	 */
	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	/**
	 * 获取ifVisible.
	 * 
	 * @return ifVisible
	 */
	public Boolean getIfVisible() {
		return ifVisible;
	}

	/**
	 * 设置ifVisible.
	 * 
	 * @param ifVisible
	 *            the ifVisible to set
	 */
	public void setIfVisible(Boolean ifVisible) {
		this.ifVisible = ifVisible;
	}

	/**
	 * 获取columnName.
	 * @return columnName
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * 设置columnName.
	 * @param columnName the columnName to set
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * 获取subId.
	 * @return subId
	 */
	public Long getSubId() {
		return subId;
	}

	/**
	 * 设置subId.
	 * @param subId the subId to set
	 */
	public void setSubId(Long subId) {
		this.subId = subId;
	}

	/**
	 * 获取options.
	 * @return options
	 */
	public List<CustomByodPropertyOpt> getOptions() {
		return options;
	}

	/**
	 * 设置options.
	 * @param options the options to set
	 */
	public void setOptions(List<CustomByodPropertyOpt> options) {
		// Options are saved with cascade ALL and orphan deletion, and the option side owns
		// PROPERTY_ID. Each option therefore needs its property set to this entity before saving.
		this.options = options;
	}

	/**
	 * Text form of maxValue for display. An unset maxValue gives an empty string. When
	 * isWholeNumber holds there are no decimals, e.g. 100.00 gives 100. Otherwise
	 * BigDecimal.toString is used, which may give exponent notation such as 1E-7.
	 */
	public String getFieldMax() {
		String maxStr = "";
		if (maxValue == null) {
			return maxStr;
		}
		if (isWholeNumber(maxValue)) {
			maxStr = NumberUtils.format(maxValue, 0);
		} else {
			maxStr = maxValue.toString();
		}
		return maxStr;
	}

	/**
	 * 判断是否为可用int表示的整数
	 */
	private static boolean isWholeNumber(BigDecimal bigDecimal) {
		if (bigDecimal == null) {
			return false;
		}
		// intValue truncates and wraps outside the int range, so a fraction fails here (2.5
		// against 2), and so does a large value (3000000000 wraps to a negative int). A fraction
		// too small for a double, such as 5.0000000000000001, compares equal and counts as whole.
		if (bigDecimal.doubleValue() != bigDecimal.intValue()) {
			return false;
		}
		try {
			// Second range check: parsing the long's text throws NumberFormatException for any
			// value outside the int range.
			Integer.parseInt(bigDecimal.longValue() + "");
		} catch (NumberFormatException e) {
			return false;
		}

		return true;
	}

	/**
	 * Same formatting as getFieldMax, except that an unset minValue returns null rather than an
	 * empty string.
	 */
	public String getFieldMin() {
		String minStr = null;
		if (minValue == null) {
			return minStr;
		}
		if (isWholeNumber(minValue)) {
			minStr = NumberUtils.format(minValue, 0);
		} else {
			minStr = minValue.toString();
		}
		return minStr;
	}

	/**
	 * Orders ascending by fieldIndex. Both sides need a non-null fieldIndex, or this throws
	 * NullPointerException. A null argument fails the instanceof test and compares as equal.
	 */
	@Override
	public int compareTo(CustomByodProperty o) {
		if (o instanceof CustomByodProperty) {
			return this.getFieldIndex().intValue()
					- o.getFieldIndex().intValue();
		} else {
			return 0;
		}
	}

	/**
	 * Transient display text, never stored.
	 */
	public String getGuestAdminStr() {
		return guestAdminStr;
	}

	public void setGuestAdminStr(String guestAdminStr) {
		this.guestAdminStr = guestAdminStr;
	}

}
