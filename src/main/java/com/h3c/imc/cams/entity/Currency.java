/*
 * Maps TBL_CURRENCY rows. Their ids come from the preset data, so no generator or sequence is
 * declared, and any saved instance needs its id set by hand. Together, the conversion and decimals
 * of the display row say how an amount counted in the smallest unit becomes a display amount.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 系统货币单位。行是预置的，代码只读取和更新，不新增：
 * type为5的行（CURRENCY_ID=5）是展示单位，带进制和保留小数位；type为1的行是最小单位。
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CURRENCY")
public class Currency implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 2983127415366041207L;

    /**
     * 货币ID，预置值
     */
    @Id
    @Column(name = "CURRENCY_ID")
    private Long currencyId;

    /**
     * 货币名称
     */
    @Column(name = "CURRENCY_NAME")
    private String currencyName;

    /**
     * 展示名称
     */
    @Column(name = "DISPLAY_NAME")
    private String displayName;

    /**
     * 进制：一个展示单位折合的最小单位数
     */
    @Column(name = "CONVERSION")
    private Integer conversion;

    /**
     * 保留小数位
     */
    @Column(name = "DECIMALS")
    private Integer decimals;

    /**
     * 单位类型：5为展示单位，1为最小单位
     */
    @Column(name = "TYPE")
    private Integer type;

    public Long getCurrencyId()
    {
        return currencyId;
    }

    /**
     * With no generator, the id set here is the stored key. It must match a preset CURRENCY_ID,
     * for example 5 for the display unit.
     */
    public void setCurrencyId(Long currencyId)
    {
        this.currencyId = currencyId;
    }

    public String getCurrencyName()
    {
        return currencyName;
    }

    public void setCurrencyName(String currencyName)
    {
        this.currencyName = currencyName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public Integer getConversion()
    {
        return conversion;
    }

    /**
     * Example: with conversion 100, an amount of 250 in the smallest unit is 2.5 display units.
     */
    public void setConversion(Integer conversion)
    {
        this.conversion = conversion;
    }

    public Integer getDecimals()
    {
        return decimals;
    }

    /**
     * Number of fraction digits kept when the display amount is shown. With decimals 2, the 2.5
     * above is shown as 2.50.
     */
    public void setDecimals(Integer decimals)
    {
        this.decimals = decimals;
    }

    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }
}
