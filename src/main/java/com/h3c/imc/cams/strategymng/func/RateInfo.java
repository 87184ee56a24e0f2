/*
 * Holds the settings of one rate segment as plain fields with getter and setter pairs, and has no
 * logic of its own. The defaults mark an unset segment: type 1 and resource Integer.MAX_VALUE, the
 * same values as StrategyConstants.SEGMENT_TYPE_ONCE_CONTINUOUS and NUMBER_NULL_FOR_DATABASE. The
 * selectorRates list starts empty, and the id, bonus and quantity fields start as null.
 */
package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.cams.entity.RateQuantitySegment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 此类定义了CAMS主套计费策略费率信息
 *
 */
@SuppressWarnings("rawtypes")
public class RateInfo {
    /**
     * 设置费率段的类型。<br/>
     * 对应XML中segment的own表示类型，“1”表示连续单次。
     * <li>1: 连续单次。这里的单次指单次事件。</li>
     * <li>3: 循环计数。</li>
     */
    private int segmentType = 1;
    
    /**
     * 设置费率段的资源。<br/>
     * 对应于XML中segment的attr，默认值为Integer.MAX_VALUE，相当于NULL。
     */
    private int segmentResource = Integer.MAX_VALUE;
    
    /**
     * 设置费率段的房费率策略<br/>
     * null表示此房费率段没有资费信息
     */
    private Long ratePlanId;
    
    /**
     * 设置费率段的费率id
     */
    private Long rateId;
    
    /**
     * 设置费率段响应的选择器id和优先级
     */
    private List<long[]> selectorRates = new ArrayList<long[]>();
    
    /**
     * 费率段标识
     */
    private int segmentId;
    
    /**
     * 设置费率段的优先级。
     */
    private int priority;
    
    /**
     * 设置费率段的赠送信息。<br/>
     * 以Map序列化XML的形式表示，Map的key是赠送的资源，Map的value是赠送的数量。无赠送时，此值为NULL。
     */
    private Map<Long, Long> bonus;
    
    /**
     * 设置费率段的量段信息，无量段信息时为NULL。
     */
    private RateQuantitySegment[] quantitySegs;

    /**
     * 设置时间段ID
     */
    private Long timeSpanId;
    
    /**
     * 设置日段ID
     */
    private Long dayRangeId;
    
    /**
     * The int field is boxed on return, so this getter and the other Integer getters never give
     * null, even though their return type allows it.
     */
    public Integer getSegmentType() {
        return segmentType;
    }

    /**
     * Takes a primitive, so passing a null Integer here, or to the other int setters, throws
     * NullPointerException during unboxing.
     */
    public void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
    }

    public Integer getSegmentResource() {
        return segmentResource;
    }

    public void setSegmentResource(int segmentResource) {
        this.segmentResource = segmentResource;
    }

    public Long getRatePlanId() {
        return ratePlanId;
    }

    public void setRatePlanId(Long ratePlanId) {
        this.ratePlanId = ratePlanId;
    }

    public Long getRateId() {
        return rateId;
    }

    public void setRateId(Long rateId) {
        this.rateId = rateId;
    }

    /**
     * Returns the field itself, not a copy, so adding to the returned list changes this object.
     */
    public List<long[]> getSelectorRates() {
        return selectorRates;
    }

    /**
     * Replaces the list outright; passing null makes the getter return null instead of the initial
     * empty list.
     */
    public void setSelectorRates(List<long[]> selectorRates) {
        this.selectorRates = selectorRates;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Map<Long, Long> getBonus() {
        return bonus;
    }

    public void setBonus(Map<Long, Long> bonus) {
        this.bonus = bonus;
    }

    public Integer getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    /**
     * The array is handed out as stored, so changes to its elements are seen by this object.
     */
    public RateQuantitySegment[] getQuantitySegs() {
        return quantitySegs;
    }
    
    public void setQuantitySegs(RateQuantitySegment[] quantitySegs) {
        this.quantitySegs = quantitySegs;
    }

    public Long getTimeSpanId() {
        return timeSpanId;
    }

    public void setTimeSpanId(Long timeSpanId) {
        this.timeSpanId = timeSpanId;
    }

    public Long getDayRangeId() {
        return dayRangeId;
    }

    public void setDayRangeId(Long dayRangeId) {
        this.dayRangeId = dayRangeId;
    }
}
