/*
 * Maps one row of TBL_FINGERPRINT_USERAGENT, a fingerprint rule that pairs an HTTP User-Agent text
 * with the terminal vendor, type and OS it identifies. Every field is a plain column with no
 * relations. Hibernate reads and writes the fields directly under field access, so the accessors
 * carry no logic. The id comes from sequence SEQ_FINGERPRINT_USERAGENT on insert.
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
 * User-Agent指纹: the HTTP User-Agent text that marks a terminal's vendor, type and OS. Vendor,
 * type and OS are stored by name.
 */
@Entity
@Table(name = "TBL_FINGERPRINT_USERAGENT")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_FINGERPRINT_USERAGENT")
public class FingerPrintUserAgent implements Serializable
{
    private static final long serialVersionUID = 186186594511802511L;

    /**
     * Left null on a new instance and filled from the sequence when the row is first persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Stored exactly as the setter receives it, with no trimming or case change.
     */
    @Column(name = "NAME")
    private String name;

    @Column(name = "TERMINAL_VENDOR")
    private String terminalVendor;

    @Column(name = "TERMINAL_TYPE")
    private String terminalType;

    /**
     * Kept as the OS name text rather than a reference to another row, like vendor and type.
     */
    @Column(name = "TERMINAL_OS")
    private String terminalOs;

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

    public String getTerminalVendor()
    {
        return terminalVendor;
    }

    public void setTerminalVendor(String terminalVendor)
    {
        this.terminalVendor = terminalVendor;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }

    public String getTerminalOs()
    {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs)
    {
        this.terminalOs = terminalOs;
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
