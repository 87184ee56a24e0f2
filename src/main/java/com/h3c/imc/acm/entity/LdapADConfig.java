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
 * LDAP同步配置下AD组与服务的对应: one row per group DN of a sync configuration, naming the
 * service that users of the group get and the group's priority (the smallest non-zero number wins).
 */
@Entity
@Table(name = "TBL_LDAP_AD_CONFIG")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_LDAP_AD_CONFIG")
public class LdapADConfig implements Serializable
{
    private static final long serialVersionUID = 702948902293525483L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Id of the LdapConfig that owns this row; several rows may share it.
     */
    @Column(name = "CONFIG_ID")
    private Long configId;

    @Column(name = "GROUP_DN")
    private String groupDN;

    @Column(name = "SERVICE_ID")
    private Long serviceId;

    @Column(name = "PRIORITY")
    private Integer priority;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getConfigId()
    {
        return configId;
    }

    public void setConfigId(Long configId)
    {
        this.configId = configId;
    }

    public String getGroupDN()
    {
        return groupDN;
    }

    public void setGroupDN(String groupDN)
    {
        this.groupDN = groupDN;
    }

    public Long getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(Long serviceId)
    {
        this.serviceId = serviceId;
    }

    public Integer getPriority()
    {
        return priority;
    }

    public void setPriority(Integer priority)
    {
        this.priority = priority;
    }
}
