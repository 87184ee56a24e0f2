/*
 * Maps one User-Agent row to TBL_PORTAL_USERAGENT, with a name and a description. Field access
 * means Hibernate reads and writes the fields directly, so the getters and setters are plain
 * accessors for callers.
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
 * 无感知认证的User-Agent: a User-Agent text under which portal users pass without perceiving
 * authentication. Names are compared with the same rules as the fingerprint User-Agents.
 */
@Entity
@Table(name = "TBL_PORTAL_USERAGENT")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_USERAGENT")
public class PortalUserAgent implements Serializable
{
    private static final long serialVersionUID = 349146822595486258L;

    /**
     * Left null on a new row; the SEQ_GEN generator declared on the class fills it from
     * SEQ_PORTAL_USERAGENT when the row is persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * The matched User-Agent text; the mapping declares no length, nullability or uniqueness
     * constraint on it.
     */
    @Column(name = "NAME")
    private String name;

    @Column(name = "DESCRIPTION")
    private String description;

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
}
