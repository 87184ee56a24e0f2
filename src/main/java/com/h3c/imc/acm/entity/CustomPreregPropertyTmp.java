/*
 * Maps one preset field template row in TBL_CUSTOM_PREREG_PROPERTY_TMP: the page type it belongs
 * to, its column and field names, field and data kinds, a null rule, numeric bounds and a text
 * length limit. Rows hold values only, with no entity links. Several properties are named
 * differently from their columns, so HQL uses the field names and native SQL uses the column
 * names.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 本地化定制-预注册属性模板：某种页面预置的字段，新建页面时据此生成页面属性
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_PREREG_PROPERTY_TMP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_PREREG_PROPERTY_TMP")
public class CustomPreregPropertyTmp implements Serializable
{
    private static final long serialVersionUID = 5581029636470943112L;

    /**
     * Null until persisted, when it is drawn from SEQ_CUSTOM_PREREG_PROPERTY_TMP.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 所属页面类型，如"guest"（访客注册）或"result"（结果页面）
     */
    @Column(name = "PAGE_TYPE")
    private String pageType;

    /**
     * 字段对应的列名
     */
    @Column(name = "COLUMN_NAME")
    private String columnName;

    /**
     * 字段名
     */
    @Column(name = "FIELD_NAME")
    private String name;

    /**
     * 字段种类
     */
    @Column(name = "FIELD_TYPE")
    private String type;

    /**
     * 数据类型，取值同CustomPreregProperty.dataType
     */
    @Column(name = "DATA_TYPE")
    private Integer dateType;

    /**
     * 是否允许为空
     */
    @Column(name = "INIT_IF_NULL")
    private Boolean initIfnull;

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

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getPageType()
    {
        return pageType;
    }

    public void setPageType(String pageType)
    {
        this.pageType = pageType;
    }

    public String getColumnName()
    {
        return columnName;
    }

    public void setColumnName(String columnName)
    {
        this.columnName = columnName;
    }

    /**
     * The property is name, but the column is FIELD_NAME. An HQL query writes name, while SQL
     * writes FIELD_NAME.
     */
    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The property is type and the column is FIELD_TYPE, so HQL and SQL must each use their own
     * name.
     */
    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * The property is dateType, but it maps DATA_TYPE. HQL must use dateType as spelled, and SQL
     * uses DATA_TYPE.
     */
    public Integer getDateType()
    {
        return dateType;
    }

    public void setDateType(Integer dateType)
    {
        this.dateType = dateType;
    }

    /**
     * This is a Boolean that is null when INIT_IF_NULL is NULL, so unboxing it directly can throw.
     */
    public Boolean getInitIfnull()
    {
        return initIfnull;
    }

    public void setInitIfnull(Boolean initIfnull)
    {
        this.initIfnull = initIfnull;
    }

    /**
     * Compare bounds with compareTo, not equals. BigDecimal equals also checks scale, so 1.0 and
     * 1.00 are unequal under equals but compareTo returns 0.
     */
    public BigDecimal getMaxValue()
    {
        return maxValue;
    }

    public void setMaxValue(BigDecimal maxValue)
    {
        this.maxValue = maxValue;
    }

    public BigDecimal getMinValue()
    {
        return minValue;
    }

    public void setMinValue(BigDecimal minValue)
    {
        this.minValue = minValue;
    }

    /**
     * Null when the column is NULL, so check before unboxing it to an int length.
     */
    public Integer getStringMaxLen()
    {
        return stringMaxLen;
    }

    public void setStringMaxLen(Integer stringMaxLen)
    {
        this.stringMaxLen = stringMaxLen;
    }
}
