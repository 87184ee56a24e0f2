/*
 * A plain, unpersisted holder for item-search filters. A fresh instance carries both "no
 * condition" defaults.
 */
package com.h3c.imc.byodFastDeploy.entity;

/**
 * BYOD配置项列表查询条件。名称为""、类型为-1表示该项不作为条件。
 */
public class ByodItemQueryCondition
{
    /**
     * 配置项名称（模糊匹配），""表示不限
     */
    private String name = "";

    /**
     * 配置项类型（ByodItem.TYPE_*），-1表示查询全部类型
     */
    private Integer type = -1;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Integer getType()
    {
        return type;
    }

    /**
     * Integer allows null, which is not the -1 sentinel.
     */
    public void setType(Integer type)
    {
        this.type = type;
    }
}
