/*
 * Composite key embedded in RateBalImpacts, built from the rate, segment, resource and impact-type
 * columns. Equality and hashing compare all four fields by value, so two separately built keys
 * with the same column values count as the same row, both in hash-based collections and for the
 * persistence layer.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class RateBalImpactsPk implements Serializable {

    private static final long serialVersionUID = 4884570868697153860L;

    @Column(name = "RATE_ID")
    private Long rateId;

    @Column(name = "SEGMENT_ID")
    private Long segmentId;

    @Column(name = "RESOURCE_ID")
    private Integer resourceId;

    @Column(name = "IMPACT_TYPE")
    private Integer impactType;

    public Long getRateId() {
        return rateId;
    }

    public void setRateId(Long rateId) {
        this.rateId = rateId;
    }

    public Long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(Long segmentId) {
        this.segmentId = segmentId;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public void setResourceId(Integer resourceId) {
        this.resourceId = resourceId;
    }

    public Integer getImpactType() {
        return impactType;
    }

    public void setImpactType(Integer impactType) {
        this.impactType = impactType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RateBalImpactsPk)) {
            return false;
        }
        RateBalImpactsPk other = (RateBalImpactsPk) o;
        // Objects.equals treats two nulls as equal, so a key with unset fields still compares
        // without throwing.
        return Objects.equals(rateId, other.rateId) && Objects.equals(segmentId, other.segmentId)
                && Objects.equals(resourceId, other.resourceId) && Objects.equals(impactType, other.impactType);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares; changing one method without the other
        // breaks lookups.
        return Objects.hash(rateId, segmentId, resourceId, impactType);
    }

}
