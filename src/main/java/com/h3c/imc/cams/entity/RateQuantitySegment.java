/*
 * Maps one row of TBL_RATE_QUANTITY_SEGMENT, keyed by the embedded RateQuantitySegmentPk, with its
 * SEGMENT_MIN and SEGMENT_MAX columns held in fields named min and max, plus a quantity flag. One
 * extra value, unitAmount, is kept in memory only. The accessors store and return values without
 * checks, so nothing here keeps min from exceeding max.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_RATE_QUANTITY_SEGMENT")
public class RateQuantitySegment implements Serializable {

    private static final long serialVersionUID = -4934143184503233509L;

    @Id
    private RateQuantitySegmentPk rateQuantitySegmentPk;

    @Column(name = "SEGMENT_MIN")
    private Long min;

    @Column(name = "SEGMENT_MAX")
    private Long max;

    @Column(name = "QUANTITY_FLAG")
    private Integer quantityFlag;

    /**
     * Not mapped to any column, so it is null after loading until a caller sets it, and saving
     * never writes it.
     */
    @Transient
    private Long unitAmount;

    public RateQuantitySegmentPk getRateQuantitySegmentPk() {
        return rateQuantitySegmentPk;
    }

    public void setRateQuantitySegmentPk(RateQuantitySegmentPk rateQuantitySegmentPk) {
        this.rateQuantitySegmentPk = rateQuantitySegmentPk;
    }

    public Long getMin() {
        return min;
    }

    public void setMin(Long min) {
        this.min = min;
    }

    public Long getMax() {
        return max;
    }

    public void setMax(Long max) {
        this.max = max;
    }

    public Integer getQuantityFlag() {
        return quantityFlag;
    }

    public void setQuantityFlag(Integer quantityFlag) {
        this.quantityFlag = quantityFlag;
    }

    public Long getUnitAmount() {
        return unitAmount;
    }

    public void setUnitAmount(Long unitAmount) {
        this.unitAmount = unitAmount;
    }

}
