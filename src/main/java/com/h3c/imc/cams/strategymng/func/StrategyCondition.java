/*
 * Carries the filters, paging window and sort order for a strategy list query, as passed to
 * StrategyMngMgr.queryStrategyList(StrategyCondition). It only stores values: nothing here checks
 * that sortField is one of the SORTFIELD_ constants or that startIndex and maxItems are
 * non-negative.
 */
package com.h3c.imc.cams.strategymng.func;

import java.util.List;

/**
 * 策略查询的查询条件<br/>
 *
 */
public class StrategyCondition {
    /**
     * 排序字段，策略名字段
     */
    public static final int SORTFIELD_NAME = 1;

    /**
     * 排序字段，收费类型字段
     */
    public static final int SORTFIELD_CHARGE_TYPE = 2;

    /**
     * 排序字段，所属业务组字段
     */
    public static final int SORTFIELD_SERVICE_GRP = 3;
    
    /**
     * 查询条件：策略名称
     */
    private String name;
    
    /**
     * 查询条件：收费类型
     */
    private Integer chargeType;
    
    /**
     * 查询条件：所属业务组
     */
    private Long serviceGrpId;
    
    /**
     * 可查询的结点, null表示不限制策略所属结点
     */
    private List<Long> serviceGrpIds;
    
    /**
     * 开始序号
     */
    private int startIndex;
    
    /**
     * 最大条目数
     */
    private int maxItems;
    
    /**
     * 排序字段
     */
    private Integer sortField;
    
    /**
     * 排序类型：升序或降序
     */
    private boolean ascending;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getChargeType() {
		return chargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	public Long getServiceGrpId() {
		return serviceGrpId;
	}

	public void setServiceGrpId(Long serviceGrpId) {
		this.serviceGrpId = serviceGrpId;
	}

	/**
	 * Defaults to 0 when never set, as maxItems does, and ascending defaults to false, since these
	 * are primitives; the boxed filter fields start as null instead.
	 */
	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getMaxItems() {
		return maxItems;
	}

	public void setMaxItems(int maxItems) {
		this.maxItems = maxItems;
	}

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

	public Integer getSortField() {
		return sortField;
	}

	/**
	 * Accepts any Integer, including null; the SORTFIELD_ constants above are the values defined
	 * for this field.
	 */
	public void setSortField(Integer sortField) {
		this.sortField = sortField;
	}

    public List<Long> getServiceGrpIds() {
        return serviceGrpIds;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list change this condition.
     */
    public void setServiceGrpIds(List<Long> serviceGrpIds) {
        this.serviceGrpIds = serviceGrpIds;
    }    
}
