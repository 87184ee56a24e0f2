package com.h3c.imc.acm.entity;

/**
 * Plain filter holder, not mapped: a null or blank name adds no condition.
 */
public class PortalUserAgentQueryCondition
{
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
