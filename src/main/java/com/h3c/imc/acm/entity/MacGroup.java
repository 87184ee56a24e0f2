package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * MAC Group
 *
 */
@Entity
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_MAC_GROUP")
@Table(name = "TBL_ACM_MAC_GROUP")
public class MacGroup implements Serializable
{

    private static final long serialVersionUID = -5044179901747502215L;

    /** 最大值**/
    public static final int MAX = 10000;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "NAME", unique = true)
    private String name;

    /**
     * This field is not mapped to a column, so it stays null on loaded groups until code fills it.
     */
    @Transient
    private String serviceGroupName;
    
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;

    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * mappedBy makes Mac.macGroup the owner of MAC_GROUP_ID, so adding a Mac to this set alone
     * writes nothing; set its macGroup too. Deleting the group cascades the delete to its Macs.
     * The set is loaded lazily, so reading it outside an open session can fail.
     */
    @OneToMany(fetch = FetchType.LAZY, mappedBy = "macGroup")
    @Cascade(value = CascadeType.DELETE)
    private Set<Mac> macs = new HashSet<Mac>();

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        // Groups are equal by name, ignoring case, so name must be set before equals or hashCode
        // runs.
        if (obj == null) return false;

        if (obj instanceof MacGroup)
        {
            MacGroup mac = (MacGroup) obj;

            if (this.name.equalsIgnoreCase(mac.getName())) return true;
        }

        return false;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // The hash comes from name, so renaming a group that is already in a HashSet or used as a
        // HashMap key leaves it in the wrong bucket.
        // Case is folded the same way equalsIgnoreCase compares, so equal groups hash alike.
        int hash = 0;
        for (int i = 0; i < this.name.length();)
        {
            int cp = this.name.codePointAt(i);
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(cp));
            i += Character.charCount(cp);
        }
        return hash;
    }

    /**
     * @return the macs
     */
    public Set<Mac> getMacs()
    {
        return macs;
    }

    /**
     * @param macs the macs to set
     */
    public void setMacs(Set<Mac> macs)
    {
        this.macs = macs;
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
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the serviceGroupId
     */
    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    /**
     * @param serviceGroupId the serviceGroupId to set
     */
    public void setServiceGroupId(long serviceGroupId)
    {
        // A primitive argument binds to this overload, and a null can only go to the Long overload
        // below; both store the same field.
        this.serviceGroupId = serviceGroupId;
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
     * @return the serviceGroupName
     */
    public String getServiceGroupName()
    {
        return serviceGroupName;
    }

    /**
     * @param serviceGroupName the serviceGroupName to set
     */
    public void setServiceGroupName(String serviceGroupName)
    {
        this.serviceGroupName = serviceGroupName;
    }

    /**
     * @param serviceGroupId the serviceGroupId to set
     */
    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }

}
