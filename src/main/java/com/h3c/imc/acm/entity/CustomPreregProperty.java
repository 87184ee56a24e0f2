/*
 * Maps one field shown on a pre-registration form. It holds the field's column and display names,
 * position, data type, default-value rule, numeric bounds, length limit and visibility, plus
 * drop-down options owned through CustomPreregPropertyOpt. Three fields are transient and exist
 * only while the object is in memory. getFieldMax and getFieldMin turn the BigDecimal bounds into
 * display strings, using the private isIntValue check to drop decimals from whole numbers that fit
 * in an int. compareTo orders properties by fieldIndex so a list can be sorted into display order.
 */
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

/**
 * @ClassName: CustomPreregProperty
 * @Description: 本地化定制-预注册(属性部分)
 */
@SuppressWarnings("serial")
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PREREG_PROPERTY")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PREREG_PROPERTY")
public class CustomPreregProperty implements Serializable, Comparable<CustomPreregProperty> {
	private static final long serialVersionUID = 1L;

	// 数据类型：数字
	public static final Integer DATATYPE_INTEGER = UserAppendDefine.FIELD_TYPE_INTEGER;
	// 数据类型：小数
	public static final Integer DATATYPE_DECIMAL = UserAppendDefine.FIELD_TYPE_DECIMAL;
	// 数据类型：字母数字组合
	public static final Integer DATATYPE_LETTER_OR_NUMBER = UserAppendDefine.FIELD_TYPE_LETTER_OR_NUMBER;
	// 数据类型：单行文本
	public static final Integer DATATYPE_CHARACTER = UserAppendDefine.FIELD_TYPE_CHARACTER;
	// 数据类型：下拉框
	public static final Integer DATATYPE_OPTION = UserAppendDefine.FIELD_TYPE_OPTION;
	// 数据类型：Email
	public static final Integer DATATYPE_EMAIL = 100;
	// 数据类型：手机号码
	public static final Integer DATATYPE_PHONE = 101;
	// 数据类型：IPv4
	public static final Integer DATATYPE_IPV4 = 102;
	// 数据类型：IPv6
	public static final Integer DATATYPE_IPV6 = 103;
	// 数据类型：MAC地址
	public static final Integer DATATYPE_MAC = 104;
	// 数据类型：有特殊限制的认证账号
	public static final Integer DATATYPE_SPEC_USERNAME = 105;

	// 内容类型：附加属性
	public static final String TYPE_APPEND = "append";

	// 默认值
	// 默认值：随机生成（注册自动生成）
	public static final String DEFAULT_TYPE_RANDOM = "random";
	// 默认值：固定值
	public static final String DEFAULT_TYPE_FIXED = "fixed";
	// 默认值：无
	public static final String DEFAULT_TYPE_NONE = "none";

	// 自动增长主键
	@Id
	@Column(name = "ID")
	@OrderBy(value = "id ASC")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	// 本地化定制(预注册)
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "CUSTOM_ID")
	private CustomPagePrereg pagePrereg;

	// 字段名
	@Column(name = "COLUMN_NAME")
	private String columnName;

	// 内容
	@Column(name = "FIELD_NAME")
	private String name;

	// 字段类型
	@Column(name = "FIELD_TYPE")
	private String type;

	// 显示名
	@Column(name = "FIELD_ALIAS")
	private String alias;

	// 显示顺序
	@Column(name = "FIELD_INDEX")
	private Integer fieldIndex;

	// 数据类型
	@Column(name = "DATA_TYPE")
	private Integer dataType;

	// 是否补充空值
	@Column(name = "INIT_IF_NULL")
	private Boolean initIfNull;

	// 是否补充控件
	@Column(name = "UI_IF_NULL")
	private Boolean uiIfNull;

	// 默认值类型：随机生成(random)|固定值(fixed)|无(none)
	@Column(name = "DEFAULT_TYPE")
	private String defaultType;

	// 默认值
	@Column(name = "DEFAULT_VALUE")
	private String defaultValue;

	// 上限
	@Column(name = "MAX_VALUE")
	private BigDecimal maxValue;

	// 下限
	@Column(name = "MIN_VALUE")
	private BigDecimal minValue;

	// 最大字符数
	@Column(name = "STRING_MAX_LEN")
	private Integer stringMaxLen;

	// 输入提示
	@Column(name = "TIP_MESSAGE")
	private String tipMessage;

	// 是否可见
	@Column(name = "IF_VISIBLE")
	private Boolean ifVisible;

	// 下拉框选项
	@OneToMany(mappedBy = "property", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Cascade({ org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
	private List<CustomPreregPropertyOpt> options = new ArrayList<CustomPreregPropertyOpt>();

	// 是否必填(临时变量，不持久化)
	@Transient
	private Boolean mustProperty;

	// 注册方式(临时变量，不持久化)
	@Transient
	private String guestAdminStr;

	// 默认值(临时变量，不持久化)
	@Transient
	private String tempDefaultValue;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public CustomPagePrereg getPagePrereg() {
		return pagePrereg;
	}

	public void setPagePrereg(CustomPagePrereg pagePrereg) {
		this.pagePrereg = pagePrereg;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public Integer getFieldIndex() {
		return fieldIndex;
	}

	public void setFieldIndex(Integer fieldIndex) {
		this.fieldIndex = fieldIndex;
	}

	/**
	 * Compared against the DATATYPE_ constants: the first five reuse the UserAppendDefine
	 * field-type codes, while 100 to 105 are defined only in this class.
	 */
	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public Boolean getInitIfNull() {
		return initIfNull;
	}

	public void setInitIfNull(Boolean initIfNull) {
		this.initIfNull = initIfNull;
	}

	public Boolean getUiIfNull() {
		return uiIfNull;
	}

	public void setUiIfNull(Boolean uiIfNull) {
		this.uiIfNull = uiIfNull;
	}

	/**
	 * Transient, like guestAdminStr and tempDefaultValue: it is never written to the table and is
	 * null again whenever the entity is loaded.
	 */
	public Boolean getMustProperty() {
		return mustProperty;
	}

	public void setMustProperty(Boolean mustProperty) {
		this.mustProperty = mustProperty;
	}

	/**
	 * The constants define random, fixed and none for this field; nothing here ties defaultValue
	 * to the chosen type.
	 */
	public String getDefaultType() {
		return defaultType;
	}

	public void setDefaultType(String defaultType) {
		this.defaultType = defaultType;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public BigDecimal getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(BigDecimal maxValue) {
		this.maxValue = maxValue;
	}

	public BigDecimal getMinValue() {
		return minValue;
	}

	public void setMinValue(BigDecimal minValue) {
		this.minValue = minValue;
	}

	public Integer getStringMaxLen() {
		return stringMaxLen;
	}

	public void setStringMaxLen(Integer stringMaxLen) {
		this.stringMaxLen = stringMaxLen;
	}

	public String getTipMessage() {
		return tipMessage;
	}

	public void setTipMessage(String tipMessage) {
		this.tipMessage = tipMessage;
	}

	public Boolean getIfVisible() {
		return ifVisible;
	}

	public void setIfVisible(Boolean ifVisible) {
		this.ifVisible = ifVisible;
	}

	/**
	 * Options load eagerly and cascade every operation with orphan deletion, so an option removed
	 * from this list is deleted when the session flushes; the list starts empty rather than null.
	 */
	public List<CustomPreregPropertyOpt> getOptions() {
		return options;
	}

	/**
	 * Each option's property must point back to this object, because with mappedBy the PROPERTY_ID
	 * column is written from CustomPreregPropertyOpt.property, not from this list.
	 */
	public void setOptions(List<CustomPreregPropertyOpt> options) {
		this.options = options;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Returns an empty string when no upper bound is set. A whole number that fits in an int goes
	 * through NumberUtils.format with 0 as the second argument; anything else uses
	 * BigDecimal.toString, so 2.5 gives "2.5".
	 */
	public String getFieldMax() {
		if (null == maxValue) {
			return "";
		} else if (isIntValue(maxValue)) {
			return NumberUtils.format(maxValue, 0);
		} else {
			return maxValue.toString();
		}
	}

	/**
	 * Null gives false. The first test compares the double form with the int-truncated form: for
	 * 2.5 these are 2.5 and 2, so the result is false; for 10.00 both are 10, so it goes on. The
	 * long value is then turned into text and parsed as an int, and true comes back only when that
	 * parse succeeds.
	 */
	private static boolean isIntValue(BigDecimal value) {
		if (value == null) {
			return false;
		}

		// 判断小数位是否为零
		if (value.doubleValue() != value.intValue()) {
			return false;
		}
		// 若为零判断long值是否超出int
		try {
			Integer.parseInt(value.longValue() + "");
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Formats like getFieldMax, except that a missing lower bound returns null instead of an empty
	 * string, so callers must handle null here.
	 */
	public String getFieldMin() {
		if (null == minValue) {
			return null;
		} else if (isIntValue(minValue)) {
			return NumberUtils.format(minValue, 0);
		} else {
			return minValue.toString();
		}
	}

	/**
	 * 根据fieldIndex进行排序
	 */
	@Override
	public int compareTo(final CustomPreregProperty test) {
		int result = 0;
		// The instanceof test fails only for a null argument, which returns 0.
		if (test instanceof CustomPreregProperty) {
			final CustomPreregProperty prop = test;
			// Both fieldIndex values are unboxed, so a null on either side throws
			// NullPointerException. A negative difference puts this property first: index 2
			// against 5 gives -3.
			return this.getFieldIndex().intValue() - prop.getFieldIndex().intValue();
		}
		return result;
	}

	public String getGuestAdminStr() {
		return guestAdminStr;
	}

	public void setGuestAdminStr(String guestAdminStr) {
		this.guestAdminStr = guestAdminStr;
	}

	public String getTempDefaultValue() {
		return tempDefaultValue;
	}

	public void setTempDefaultValue(String tempDefaultValue) {
		this.tempDefaultValue = tempDefaultValue;
	}

}
