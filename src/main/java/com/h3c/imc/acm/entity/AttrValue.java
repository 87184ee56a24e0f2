package com.h3c.imc.acm.entity;

/**
 * 属性的一个取值（一行输入），供属性内容视图编辑。Not mapped; equality is identity, so a list
 * removes exactly the row it is given.
 */
public class AttrValue
{
    /**
     * 取值文本，null表示无值
     */
    private String value;

    /**
     * 空行
     */
    public AttrValue()
    {
    }

    public AttrValue(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    /**
     * @return true when there is no value at all (null); an empty string still counts as a value
     */
    public boolean isNull()
    {
        return value == null;
    }
}
