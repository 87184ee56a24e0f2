/*
 * Maps one row of TBL_FINGERPRINT_MAC, a fingerprint rule that links a span of MAC addresses to a
 * terminal vendor and type. The span is given by its first and last address. Fields are plain
 * columns with no relations, read and written directly under field access. The id comes from
 * sequence SEQ_FINGERPRINT_MAC on insert.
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
 * MAC地址段指纹: a range of MAC addresses, upper-case text compared as strings, that marks a
 * terminal's vendor and type. Vendor and type are stored by name.
 */
@Entity
@Table(name = "TBL_FINGERPRINT_MAC")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_FINGERPRINT_MAC")
public class FingerPrintMac implements Serializable
{
    private static final long serialVersionUID = 315443548134580207L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Because the bounds are compared as text, a start of 00:0F:E2:00:00:00 and an end of
     * 00:0F:E2:FF:FF:FF take in 00:0F:E2:12:34:56. A lower-case letter sorts after every digit and
     * upper-case letter, so lower-case input would fall outside such a range.
     */
    @Column(name = "START_MAC_ADDRESS")
    private String startMacAddress;

    @Column(name = "END_MAC_ADDRESS")
    private String endMacAddress;

    /**
     * Holds the vendor's name as plain text rather than a reference to another row; the type
     * column works the same way.
     */
    @Column(name = "TERMINAL_VENDOR")
    private String terminalVendor;

    @Column(name = "TERMINAL_TYPE")
    private String terminalType;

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

    public String getStartMacAddress()
    {
        return startMacAddress;
    }

    public void setStartMacAddress(String startMacAddress)
    {
        this.startMacAddress = startMacAddress;
    }

    public String getEndMacAddress()
    {
        return endMacAddress;
    }

    public void setEndMacAddress(String endMacAddress)
    {
        this.endMacAddress = endMacAddress;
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

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
