/*
 * Stand-in for the host platform's description of a custom topology view (a group of device symbols).
 */
package com.h3c.imc.res.entity;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * 视图信息
 */
public class GroupInfo implements Serializable
{
    private static final long serialVersionUID = -1045040767396318869L;

    private BigInteger id;

    private BigInteger parentId;

    private String name;

    private String desc;

    public BigInteger getId()
    {
        return id;
    }

    public void setId(BigInteger id)
    {
        this.id = id;
    }

    public BigInteger getParentId()
    {
        return parentId;
    }

    public void setParentId(BigInteger parentId)
    {
        this.parentId = parentId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }
}
