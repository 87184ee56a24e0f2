/*
 * Maps one entry of a terminal type group: a type name, its parent's name, and the owning group.
 * The group reference here is what writes TYPE_GROUP_ID, and the group's set is only the inverse
 * view loaded from that column.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 终端类型分组的一项
 */
@Entity
@AccessType("field")
@Table(name = "TBL_TERMINAL_TYPE_GROUP_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TERMINAL_TYPE_GROUP_SUB")
public class AcmTerminalTypeGroupSub implements Serializable
{
    private static final long serialVersionUID = 6830557390246871306L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 终端类型名称（TBL_TERMINAL_TYPE.NAME）
     */
    @Column(name = "TYPE")
    private String type;

    /**
     * 父节点名称；为null时本项是根节点，其子节点（父节点名为本项名称的）都属于本分组
     */
    @Column(name = "PARENT_NAME")
    private String parentName;

    /**
     * This side owns the TYPE_GROUP_ID column, so the group must be set here for the link to be
     * stored.
     */
    @ManyToOne
    @JoinColumn(name = "TYPE_GROUP_ID")
    private AcmTerminalTypeGroup acmTerminalTypeGroup;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getParentName()
    {
        return parentName;
    }

    /**
     * With parentName null the entry is a root. For example, type T with no parent covers T and
     * every type whose parent name is T.
     */
    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    public AcmTerminalTypeGroup getAcmTerminalTypeGroup()
    {
        return acmTerminalTypeGroup;
    }

    /**
     * Pair this with adding the entry to the group's set. Setting only one side leaves the objects
     * in memory and the stored link disagreeing until the group is reloaded.
     */
    public void setAcmTerminalTypeGroup(AcmTerminalTypeGroup acmTerminalTypeGroup)
    {
        this.acmTerminalTypeGroup = acmTerminalTypeGroup;
    }
}
