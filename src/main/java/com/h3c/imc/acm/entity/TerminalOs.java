/*
 * Maps an operating-system entry to TBL_TERMINAL_OS with field access, with ids drawn from
 * SEQ_TERMINAL_OS. Besides the parent's name, each row stores the parent's id, a path string and a
 * layer number, which together place the entry in the OS tree. The entity keeps no rule linking
 * these values, so whoever writes a row must keep them consistent with each other.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 终端操作系统定义。OS entries form a tree in which a child names its parent by parentName; a root
 * has no parent name and layer 1.
 */
@Entity
@Table(name = "TBL_TERMINAL_OS")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TERMINAL_OS")
public class TerminalOs implements Serializable
{
    private static final long serialVersionUID = 412069669202138316L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * A root leaves this unset. Because children refer to their parent by name, renaming an entry
     * leaves its children pointing at the old name unless their parentName is changed too.
     */
    @Column(name = "PARENT_NAME")
    private String parentName;

    /**
     * A plain number held alongside parentName rather than a mapped relation, so the mapping
     * performs no join and no existence check.
     */
    @Column(name = "PARENT_ID")
    private Long parentId;

    /**
     * A free-text column; the mapping gives it no format.
     */
    @Column(name = "PATH")
    private String path;

    /**
     * A boxed Integer, so a row built without a layer holds null rather than 0.
     */
    @Column(name = "LAYER")
    private Integer layer;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getParentName()
    {
        return parentName;
    }

    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }

    public Long getParentId()
    {
        return parentId;
    }

    public void setParentId(Long parentId)
    {
        this.parentId = parentId;
    }

    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    public Integer getLayer()
    {
        return layer;
    }

    public void setLayer(Integer layer)
    {
        this.layer = layer;
    }
}
