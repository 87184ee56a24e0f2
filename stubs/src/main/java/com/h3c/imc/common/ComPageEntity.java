/*
 * Stand-in for the host platform's base of the entities that its list pages show: the row's menu link, whether
 * the row can be selected, and which of its cells have their links turned off.
 */
package com.h3c.imc.common;

import java.io.Serializable;

/**
 * 列表页面实体基类
 */
public class ComPageEntity implements Serializable
{
    private static final long serialVersionUID = 6281949410376226516L;

    /** The script that opens the row's operation menu; set by the subclass that has one. */
    protected String operExtClickUrl;

    /** Whether the row can be selected in a list. */
    protected boolean selectEnabled = true;

    /**
     * @param columnName the name of a column of the list
     * @return whether that cell's link is turned off; none is, unless a subclass says so
     */
    public boolean linkDisabled(String columnName)
    {
        return false;
    }
}
