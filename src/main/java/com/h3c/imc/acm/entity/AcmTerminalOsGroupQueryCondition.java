/*
 * Carries the filters for a search of OS groups: a partial group name, a partial OS name and a
 * service group id.
 */
package com.h3c.imc.acm.entity;

/**
 * 终端操作系统分组查询条件
 * Plain filter holder, not mapped; every field starts null.
 */
public class AcmTerminalOsGroupQueryCondition
{
    /**
     * 分组名称，模糊匹配
     */
    private String name;

    /**
     * 操作系统名称，模糊匹配
     */
    private String os;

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

    public String getOs()
    {
        return os;
    }

    public void setOs(String os)
    {
        this.os = os;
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
