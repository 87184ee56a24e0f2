/*
 * Maps one row of TBL_RATE_BAL_IMPACTS through field access, identified by the embedded composite
 * key RateBalImpactsPk rather than by a single column. The three amount columns are nullable Long
 * wrappers that the accessors pass through unchanged, with no range or null checks.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_RATE_BAL_IMPACTS")
public class RateBalImpacts implements Serializable {

    private static final long serialVersionUID = 2005481976683185189L;

    /**
     * The whole embedded object is the identifier, so its equals and hashCode decide whether two
     * instances stand for the same row.
     */
    @Id
    private RateBalImpactsPk rateBalImpactsPk;

    @Column(name = "FIX_AMOUNT")
    private Long fixAmount;

    @Column(name = "SCALED_AMOUNT")
    private Long scaledAmount;

    @Column(name = "MIN_UNIT_AMOUNT")
    private Long minUnitAmount;

    public RateBalImpactsPk getRateBalImpactsPk() {
        return rateBalImpactsPk;
    }

    public void setRateBalImpactsPk(RateBalImpactsPk rateBalImpactsPk) {
        this.rateBalImpactsPk = rateBalImpactsPk;
    }

    public Long getFixAmount() {
        return fixAmount;
    }

    public void setFixAmount(Long fixAmount) {
        this.fixAmount = fixAmount;
    }

    public Long getScaledAmount() {
        return scaledAmount;
    }

    public void setScaledAmount(Long scaledAmount) {
        this.scaledAmount = scaledAmount;
    }

    public Long getMinUnitAmount() {
        return minUnitAmount;
    }

    public void setMinUnitAmount(Long minUnitAmount) {
        this.minUnitAmount = minUnitAmount;
    }

}
