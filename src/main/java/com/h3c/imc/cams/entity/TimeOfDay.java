/*
 * Maps one row of TBL_TIME_OF_DAY: a named range with start and end offsets, tied to a rate plan,
 * a span and a rate through plain id columns. Only dayRangeId is the identifier; the other ids are
 * ordinary Long columns with no relationship mapping, so loading a row does not load the plan,
 * span or rate.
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
@Table(name = "TBL_TIME_OF_DAY")
public class TimeOfDay implements Serializable {

    private static final long serialVersionUID = -9111605628495435459L;

    @Column(name = "RATE_PLAN_ID")
    private Long ratePlanId;

    @Column(name = "SPAN_ID")
    private Long spanId;

    /**
     * The sole key, so two rows sharing a rate plan and span are told apart only by this value.
     */
    @Id
    @Column(name = "DAY_RANGE_ID")
    private Long dayRangeId;

    @Column(name = "TOD_NAME")
    private String todName;

    /**
     * The start and end offsets are stored as given; nothing here checks that the start comes
     * before the end.
     */
    @Column(name = "START_OFFSET")
    private Long startOffset;

    @Column(name = "END_OFFSET")
    private Long endOffset;

    @Column(name = "RATE_ID")
    private Long rateId;

    public Long getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(Long ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public Long getSpanId() {
        return spanId;
    }

    public void setSpanId(Long spanId) {
        this.spanId = spanId;
    }

    public Long getDayRangeId() {
        return dayRangeId;
    }

    public void setDayRangeId(Long dayRangeId) {
        this.dayRangeId = dayRangeId;
    }

    public String getTodName() {
        return todName;
    }

    public void setTodName(String todName) {
        this.todName = todName;
    }

    public Long getStartOffset() {
        return startOffset;
    }

    public void setStartOffset(Long startOffset) {
        this.startOffset = startOffset;
    }

    public Long getEndOffset() {
        return endOffset;
    }

    public void setEndOffset(Long endOffset) {
        this.endOffset = endOffset;
    }

    public Long getRateId() {
        return rateId;
    }

    public void setRateId(Long rateId) {
        this.rateId = rateId;
    }

}
