/*
 * Stand-in for the host platform's paging condition: first row, page size, sort field and direction.
 */
package com.h3c.imc.common;

import java.io.Serializable;

/**
 * 分页条件
 */
public class PageCondition implements Serializable
{
    private static final long serialVersionUID = 4417335127296911367L;

    /** Index of the first row, from 0. */
    private int startIndex;

    /** Number of rows of the page. */
    private int count;

    /** The field to sort by; empty for none. */
    private String sortField = "";

    /** True to sort ascending. */
    private boolean ascend = true;

    public int getStartIndex()
    {
        return startIndex;
    }

    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public String getSortField()
    {
        return sortField;
    }

    public void setSortField(String sortField)
    {
        this.sortField = sortField;
    }

    /**
     * @return true when sorting ascending
     */
    public boolean isAscend()
    {
        return ascend;
    }

    /**
     * @param ascend true to sort ascending, false descending
     */
    public void setDirection(boolean ascend)
    {
        this.ascend = ascend;
    }
}
