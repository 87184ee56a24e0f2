/*
 * Maps a terminal vendor, a name and a description, to TBL_TERMINAL_VENDOR with field access, with
 * ids drawn from SEQ_TERMINAL_VENDOR.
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
 * 终端厂商定义。Fingerprints and vendor-group members refer to a vendor by its name.
 */
@Entity
@Table(name = "TBL_TERMINAL_VENDOR")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TERMINAL_VENDOR")
public class TerminalVendor implements Serializable
{
    private static final long serialVersionUID = 376416544569722454L;

    /**
     * Stays null until persisted; the SEQ_GEN generator declared on the class fills it.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Other rows refer to a vendor by this name rather than by id, so renaming a vendor leaves
     * those references on the old name unless they are updated too. The mapping declares no
     * uniqueness constraint.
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
