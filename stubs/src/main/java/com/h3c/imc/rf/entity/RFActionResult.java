/*
 * Stand-in for the host platform's outcome of running an action: state 0 success, 1 failure, with its text.
 */
package com.h3c.imc.rf.entity;

import java.io.Serializable;

/**
 * 联动动作结果
 */
public class RFActionResult implements Serializable
{
    private static final long serialVersionUID = -1788012562101950373L;

    private RFAction action;

    private int state;

    private String desc;

    public void setAction(RFAction action)
    {
        this.action = action;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    /** @return 0 success, 1 failure: what the host reads back */
    public int getState()
    {
        return state;
    }

    /** @return the outcome's text, shown by the host */
    public String getDesc()
    {
        return desc;
    }
}
