/*
 * Maps one row of TBL_ACM_MAC: a MAC address tied to a MacGroup through MAC_GROUP_ID, plus two
 * non-persisted fields used while handling input. Identity for equals, hashCode and compareTo
 * rests only on macAddress, compared without regard to case. As a result, id, group and
 * description never affect equality or ordering. setMacAddress also overwrites originMacAddress
 * with the same text, so any separate original value must be set after it.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Locale;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_MAC")
@Table(name = "TBL_ACM_MAC")
public class Mac implements Serializable, Comparable<Mac>
{
    private static final long serialVersionUID = -1687993738166536365L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Declared unique at the column level, while Java equality for this class ignores case.
     */
    @Column(name = "MAC_ADDRESS", unique = true)
    private String macAddress;

    /**
     * Owning side of the relationship that MacGroup maps with mappedBy = "macGroup", so the join
     * column is written from this field.
     */
    @ManyToOne
    @JoinColumn(name = "MAC_GROUP_ID")
    private MacGroup macGroup;

    @Column(name = "DESCRIPTION")
    private String description;
    
    /**
     * origin macAddress,not the macAddress in hex-stream
     */
    @Transient
    private String originMacAddress;
    
    /**
     * the linenumber for error tip
     */
    @Transient
    private int lineNumber;

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(Mac o)
    {
        // Orders addresses ignoring case, which agrees with equals; throws NullPointerException
        // when either address is null. For example, "0a" sorts before "0B" because 'a' compares
        // below 'b'.
        return getMacAddress().compareToIgnoreCase(o.getMacAddress());
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Lowercasing with Locale.ENGLISH fixes the case fold regardless of the default locale, so
        // "00-1A" and "00-1a" give the same hash, as equals requires; a null address yields 31 * 1
        // + 0 = 31.
        result = prime * result
                + ((macAddress == null) ? 0 : macAddress.toLowerCase(Locale.ENGLISH).hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if (obj == null) return false;
        // instanceof rather than a class comparison lets a subclass instance equal a Mac that has
        // the same address.
        if (!(obj instanceof Mac)) return false;
        Mac other = (Mac) obj;
        // Two null addresses count as equal; otherwise equalsIgnoreCase decides, and it returns
        // false when the other address is null.
        if (macAddress == null)
        {
            if (other.macAddress != null) return false;
        } else if (!macAddress.equalsIgnoreCase(other.macAddress))
        {
            return false;
        }
        return true;
    }

    /**
     * @return the id
     */
    public Long getId()
    {
        return id;
    }

    /**
     * @param id the id to set
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * @return the macAddress
     */
    public String getMacAddress()
    {
        return macAddress;
    }

    /**
     * @param macAddress the macAddress to set
     */
    public void setMacAddress(String macAddress)
    {
        // toCharArray throws NullPointerException on null, so the argument must not be null.
        // copyValueOf builds a new String with the same characters, and because this runs before
        // the assignment, both fields hold the same text afterwards.
        this.setOriginMacAddress(String.copyValueOf(macAddress.toCharArray()));
        this.macAddress = macAddress;
    }

    /**
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * @return the macGroup
     */
    public MacGroup getMacGroup()
    {
        return macGroup;
    }

    /**
     * @param macGroup the macGroup to set
     */
    public void setMacGroup(MacGroup macGroup)
    {
        this.macGroup = macGroup;
    }

    
    /**
     * @return the originMacAddress
     */
    public String getOriginMacAddress()
    {
        return originMacAddress;
    }
    
    /**
     * @param originMacAddress the originMacAddress to set
     */
    public void setOriginMacAddress(String originMacAddress)
    {
        this.originMacAddress = originMacAddress;
    }

    /**
     * @return the lineNumber
     */
    public int getLineNumber()
    {
        return lineNumber;
    }

    /**
     * @param lineNumber the lineNumber to set
     */
    public void setLineNumber(int lineNumber)
    {
        // The field is transient, so it is not persisted, and it reads 0 on any instance where it
        // was never set.
        this.lineNumber = lineNumber;
    }

}
