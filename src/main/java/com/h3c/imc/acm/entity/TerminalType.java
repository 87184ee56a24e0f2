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
 * 终端类型定义。Types form a tree in which a child names its parent by parentName; a root has
 * no parent name and layer 1.
 */
@Entity
@Table(name = "TBL_TERMINAL_TYPE")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TERMINAL_TYPE")
public class TerminalType implements Serializable
{
    private static final long serialVersionUID = 966571452995519183L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

    @Column(name = "PARENT_NAME")
    private String parentName;

    @Column(name = "LAYER")
    private Integer layer;

    /**
     * Full name in English, copied to a MAC registration that takes this type.
     */
    @Column(name = "EN_NAME")
    private String enName;

    /**
     * Full name in Chinese, copied to a MAC registration that takes this type.
     */
    @Column(name = "ZH_NAME")
    private String zhName;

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

    public Integer getLayer()
    {
        return layer;
    }

    public void setLayer(Integer layer)
    {
        this.layer = layer;
    }

    public String getEnName()
    {
        return enName;
    }

    public void setEnName(String enName)
    {
        this.enName = enName;
    }

    public String getZhName()
    {
        return zhName;
    }

    public void setZhName(String zhName)
    {
        this.zhName = zhName;
    }
}
