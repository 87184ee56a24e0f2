/*
 * Pairs a strategy id with its display name as a serializable value object. It has no persistence
 * mapping, so whatever code builds it fills its fields.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

/**
 * 安全策略的编号和名称, read from the security strategy table for selection lists. Not mapped.
 */
public class SafeStrategyInfo implements Serializable
{
    private static final long serialVersionUID = 794662386157935890L;

    /**
     * A boxed Long, so an unset id stays null rather than 0.
     */
    private Long strategyId;

    private String strategyName;

    public Long getStrategyId()
    {
        return strategyId;
    }

    public void setStrategyId(Long strategyId)
    {
        this.strategyId = strategyId;
    }

    public String getStrategyName()
    {
        return strategyName;
    }

    public void setStrategyName(String strategyName)
    {
        this.strategyName = strategyName;
    }
}
