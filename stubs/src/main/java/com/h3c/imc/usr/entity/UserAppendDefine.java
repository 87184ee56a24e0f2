/*
 * Stand-in for the host platform's definition of one additional user field: which column of TBL_USER_APPEND
 * (column id COLUMN_01 .. COLUMN_20) holds it, its name, type, bounds, default and choices.
 */
package com.h3c.imc.usr.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 用户扩展信息定义
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_APPEND_DEFINE")
public class UserAppendDefine implements Serializable
{
    private static final long serialVersionUID = -8291036640455322816L;

    /** 数字 */
    public static final Integer FIELD_TYPE_INTEGER = Integer.valueOf(1);

    /** 小数 */
    public static final Integer FIELD_TYPE_DECIMAL = Integer.valueOf(2);

    /** 字母数字组合 */
    public static final Integer FIELD_TYPE_LETTER_OR_NUMBER = Integer.valueOf(3);

    /** 单行文本 */
    public static final Integer FIELD_TYPE_CHARACTER = Integer.valueOf(4);

    /** 下拉框 */
    public static final Integer FIELD_TYPE_OPTION = Integer.valueOf(5);

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    /**
     * The TBL_USER_APPEND column, e.g. "COLUMN_01".
     */
    @Column(name = "COLUMN_ID")
    private String columnId;

    @Column(name = "FIELD_NAME")
    private String fieldName;

    @Column(name = "FIELD_TYPE")
    private Integer fieldType;

    /**
     * Most characters, for the letter-or-number and character types.
     */
    @Column(name = "FIELD_LEN")
    private Integer fieldLen;

    /**
     * Bounds of the number types, as text.
     */
    @Column(name = "FIELD_MAX")
    private String fieldMax;

    @Column(name = "FIELD_MIN")
    private String fieldMin;

    @Column(name = "REQUIRED")
    private Boolean required;

    @Column(name = "DEFAULT_VALUE")
    private String defaultValue;

    @Column(name = "SHOW_FOR_PRE_REGISTER_USER")
    private boolean showForPreRegisterUser;

    @OneToMany(mappedBy = "define", fetch = FetchType.EAGER)
    private Set<UserAppendOptions> options = new HashSet<UserAppendOptions>();

    public String getColumnId()
    {
        return columnId;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public Integer getFieldType()
    {
        return fieldType;
    }

    public Integer getFieldLen()
    {
        return fieldLen;
    }

    public String getFieldMax()
    {
        return fieldMax;
    }

    public String getFieldMin()
    {
        return fieldMin;
    }

    public Boolean getRequired()
    {
        return required;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public boolean isShowForPreRegisterUser()
    {
        return showForPreRegisterUser;
    }

    public Set<UserAppendOptions> getOptions()
    {
        return options;
    }
}
