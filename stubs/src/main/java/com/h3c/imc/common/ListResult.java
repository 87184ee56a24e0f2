/*
 * Stand-in for the host platform's paged query result: the rows of one page and the total row count of the query.
 */
package com.h3c.imc.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页查询结果
 *
 * @param <T> row type
 */
public class ListResult<T> implements Serializable
{
    private static final long serialVersionUID = -2620317815413706461L;

    /** The rows of this page. */
    private List<T> data;

    /** The number of rows that the whole query matches. */
    private long rowCount;

    /**
     * An empty result: no rows, a count of 0.
     */
    public ListResult()
    {
        this(new ArrayList<T>(), 0L);
    }

    /**
     * @param data the rows of this page
     * @param rowCount the number of rows that the whole query matches
     */
    public ListResult(List<T> data, long rowCount)
    {
        this.data = data;
        this.rowCount = rowCount;
    }

    /**
     * @return the rows of this page
     */
    public List<T> getData()
    {
        return data;
    }

    /**
     * @return the number of rows that the whole query matches
     */
    public long getRowCount()
    {
        return rowCount;
    }
}
