/*
 * Carries the filters for a search of terminal type groups: a partial group name, a partial type
 * name and a service group id.
 */
package com.h3c.imc.acm.entity;

/**
 * 终端类型分组查询条件
 * Plain filter holder, not mapped; every field starts null.
 */
public class AcmTerminalTypeGroupQueryCondition
{
    /**
     * 分组名称，模糊匹配
     */
    private String name;

    /**
     * 终端类型名称，模糊匹配
     */
    private String type;

    /**
     * 所属服务分组ID；-1或null表示不限
     */
    private Long serviceGroupId;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    /**
     * A boxed Long, so either null or -1 can arrive here, and code reading the filter must treat
     * both as unrestricted.
     */
    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }
}
