/*
 * Stand-in for the host platform's user group record: the groups that the platform's users belong to.
 */
package com.h3c.imc.plat.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 用户组
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_GROUP")
public class UserGroup implements Serializable
{
    private static final long serialVersionUID = 7131652712207862377L;

    /**
     * Id of the group of users without a group of their own; its row is laid down with the schema.
     */
    public static final Long UNGROUPED_ID = Long.valueOf(-1L);

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    @Column(name = "NAME")
    private String name;

    @Column(name = "PARENT_ID")
    private Long parentId;

    /**
     * Ids of the ancestors and of the group itself, as the platform writes them.
     */
    @Column(name = "PATH")
    private String path;

    @Column(name = "DESCRIPTION")
    private String desc;

    /**
     * What the group's pages and the components' callbacks pass along with the group; never stored.
     */
    @Transient
    private Map<String, Object> extendInfo = new HashMap<String, Object>();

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

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public Map getExtendInfo()
    {
        return extendInfo;
    }

    @SuppressWarnings("unchecked")
    public void setExtendInfo(Map extendInfo)
    {
        this.extendInfo = extendInfo;
    }
}
