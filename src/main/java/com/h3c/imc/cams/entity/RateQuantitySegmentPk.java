/*
 * Composite key embedded in RateQuantitySegment, made of the segment and rate ids, with equals and
 * hashCode both built from those two fields so that keys with equal values match.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class RateQuantitySegmentPk implements Serializable {

    private static final long serialVersionUID = 1312650613862750926L;
    /**
     * A primitive long, so it defaults to 0 and can never be null, unlike rateId; for that reason
     * equals compares it with == instead of Objects.equals.
     */
    @Column(name = "SEGMENT_ID")
    private long segmentId;
    @Column(name = "RATE_ID")
    private Long rateId;

    public long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }

    public Long getRateId() {
        return rateId;
    }

    public void setRateId(Long rateId) {
        this.rateId = rateId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RateQuantitySegmentPk)) {
            return false;
        }
        RateQuantitySegmentPk other = (RateQuantitySegmentPk) o;
        return segmentId == other.segmentId && Objects.equals(rateId, other.rateId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(segmentId, rateId);
    }

}
