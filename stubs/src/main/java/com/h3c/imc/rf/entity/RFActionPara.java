/*
 * Stand-in for the host platform's parameter of an action: its name, type, whether an operator sets it, and the
 * value the platform passes when it runs the action.
 */
package com.h3c.imc.rf.entity;

import java.io.Serializable;

/**
 * 联动动作参数
 */
public class RFActionPara implements Serializable
{
    private static final long serialVersionUID = 7803166125419716549L;

    private RFAction action;

    private String name;

    private String type;

    private int configurable;

    private String value;

    public void setAction(RFAction action)
    {
        this.action = action;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setConfigurable(int configurable)
    {
        this.configurable = configurable;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
