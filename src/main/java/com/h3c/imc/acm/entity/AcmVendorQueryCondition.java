package com.h3c.imc.acm.entity;

/**
 * 未分组终端厂商查询条件
 * Plain filter holder, not mapped; every field starts null.
 */
public class AcmVendorQueryCondition
{
    /**
     * 终端厂商名称，模糊匹配
     */
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
