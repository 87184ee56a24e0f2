package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * AP分组：一组按NAS ID标识的AP
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_AP_GROUP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_AP_GROUP")
public class ApGroup implements Serializable
{
    private static final long serialVersionUID = -2650347810916373229L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 分组名称
     */
    @Column(name = "NAME")
    private String name;

    /**
     * 描述
     */
    @Column(name = "DESCRIPTION")
    private String description;

    /**
     * 所属服务分组ID
     */
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;

    /**
     * The group's APs. Each AP owns its link column, so it must point at this group to be
     * stored. Saving, merging or deleting the group cascades to them; they load eagerly, since
     * callers read them from detached groups.
     */
    @OneToMany(mappedBy = "apGroup", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private Set<Ap> aps = new HashSet<Ap>();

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

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }

    public Set<Ap> getAps()
    {
        return aps;
    }

    public void setAps(Set<Ap> aps)
    {
        this.aps = aps;
    }
}
