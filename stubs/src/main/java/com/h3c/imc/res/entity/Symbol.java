/*
 * Stand-in for the host platform's topology symbol record: a node of the topology views (a view, a subnet, or a
 * device with symbol type 3 whose PHY_ID is the device's id).
 */
package com.h3c.imc.res.entity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 拓扑符号
 */
@Entity
@AccessType("field")
@Table(name = "TBL_SYMBOL")
public class Symbol implements Serializable
{
    private static final long serialVersionUID = -5409519009926372181L;

    /** Symbol type of a device. */
    public static final int TYPE_DEVICE = 3;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "SYMBOL_ID", columnDefinition = "bigint")
    private BigInteger id;

    @Column(name = "SYMBOL_TYPE")
    private Integer symbolType;

    @Column(name = "PARENT_SYMBOL_ID", precision = 19, scale = 0)
    private BigInteger parentSymbolId;

    @Column(name = "SYMBOL_NAME")
    private String name;

    @Column(name = "SYMBOL_DESC")
    private String desc;

    /**
     * Depth in the view tree: 1 for the root, 2 for a view.
     */
    @Column(name = "SYMBOL_LEVEL")
    private Integer level;

    /**
     * The id of what the symbol shows (the device's id for a device symbol), 0 for none.
     */
    @Column(name = "PHY_ID", precision = 19, scale = 0)
    private BigInteger phyId;

    public BigInteger getId()
    {
        return id;
    }

    public void setId(BigInteger id)
    {
        this.id = id;
    }

    public Integer getSymbolType()
    {
        return symbolType;
    }

    public void setSymbolType(Integer symbolType)
    {
        this.symbolType = symbolType;
    }

    public BigInteger getParentSymbolId()
    {
        return parentSymbolId;
    }

    public void setParentSymbolId(BigInteger parentSymbolId)
    {
        this.parentSymbolId = parentSymbolId;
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

    public Integer getLevel()
    {
        return level;
    }

    public void setLevel(Integer level)
    {
        this.level = level;
    }

    public BigInteger getPhyId()
    {
        return phyId;
    }

    public void setPhyId(BigInteger phyId)
    {
        this.phyId = phyId;
    }
}
