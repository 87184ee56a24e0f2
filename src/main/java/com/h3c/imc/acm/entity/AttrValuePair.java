/*
 * Pairs an attribute name with a value of any type and a selection flag, for lists where a user
 * picks attributes.
 */
package com.h3c.imc.acm.entity;

/**
 * 属性名与属性值的一对，及是否被选中（如LDAP属性导出时选择要导出的属性）。Not mapped.
 */
public class AttrValuePair
{
    /**
     * 属性名
     */
    private String attr;

    /**
     * 属性值
     */
    private Object value;

    /**
     * 是否选中
     */
    private Boolean selected;

    /**
     * Leaves all three fields null until they are set.
     */
    public AttrValuePair()
    {
    }

    public AttrValuePair(String attr, Object value, Boolean selected)
    {
        this.attr = attr;
        this.value = value;
        this.selected = selected;
    }

    public String getAttr()
    {
        return attr;
    }

    public void setAttr(String attr)
    {
        this.attr = attr;
    }

    /**
     * The value is an Object, so callers cast it to the type the attribute is known to hold.
     */
    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    /**
     * May return null. Using it directly in a condition unboxes it and throws NullPointerException
     * in that case.
     */
    public Boolean getSelected()
    {
        return selected;
    }

    public void setSelected(Boolean selected)
    {
        this.selected = selected;
    }
}
