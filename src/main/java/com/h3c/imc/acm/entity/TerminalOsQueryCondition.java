package com.h3c.imc.acm.entity;

/**
 * Plain filter holder, not mapped: every criterion stays null until set, and a null or blank one
 * adds no condition.
 */
public class TerminalOsQueryCondition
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
