/*
 * Maps one row of TBL_PORTAL_MAC_BOUND, which ties a terminal MAC to an access user and a service
 * by plain ids, with a status and a binding time. The five transient fields hold display data.
 * Hibernate neither saves nor loads them, so they stay null on any instance not built by the list
 * queries. The id comes from sequence SEQ_PORTAL_MAC_BOUND on insert, and field access means the
 * accessors are bypassed when the row is loaded or saved.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Portal MAC绑定: a terminal MAC bound to an access user's service, so that the user passes portal
 * authentication from that terminal without logging in. The MAC is stored without separators.
 * The user and service columns are plain ids; the list queries fill the transient fields from the
 * joined user and service template rows.
 */
@Entity
@Table(name = "TBL_PORTAL_MAC_BOUND")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_MAC_BOUND")
public class PortalMacBound implements Serializable
{
    private static final long serialVersionUID = 364452054917325713L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Held as a plain id rather than an association, so loading a binding fetches no user row;
     * userName and fullName come only from the list queries' join.
     */
    @Column(name = "UAM_USER_ID")
    private Long uamUserId;

    @Column(name = "SERVICE_ID")
    private Long serviceId;

    /**
     * Stored without separators, so 00-0F-E2-12-34-56 is kept as 000FE2123456; a lookup must strip
     * separators from its input before comparing.
     */
    @Column(name = "MAC")
    private String mac;

    @Column(name = "STATUS")
    private Integer status;

    /**
     * Mapped as TIMESTAMP, so both the date and the time of day are stored.
     */
    @Column(name = "BOUND_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date boundTime;

    /**
     * Not a column: setting this or any other transient field changes nothing in the table when
     * the row is saved.
     */
    @Transient
    private String userName;

    @Transient
    private String fullName;

    @Transient
    private Long groupId;

    @Transient
    private Long serviceTemplateId;

    @Transient
    private String serviceTemplateName;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getUamUserId()
    {
        return uamUserId;
    }

    public void setUamUserId(Long uamUserId)
    {
        this.uamUserId = uamUserId;
    }

    public Long getServiceId()
    {
        return serviceId;
    }

    public void setServiceId(Long serviceId)
    {
        this.serviceId = serviceId;
    }

    public String getMac()
    {
        return mac;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Date getBoundTime()
    {
        return boundTime;
    }

    public void setBoundTime(Date boundTime)
    {
        this.boundTime = boundTime;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public Long getGroupId()
    {
        return groupId;
    }

    public void setGroupId(Long groupId)
    {
        this.groupId = groupId;
    }

    public Long getServiceTemplateId()
    {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId)
    {
        this.serviceTemplateId = serviceTemplateId;
    }

    public String getServiceTemplateName()
    {
        return serviceTemplateName;
    }

    public void setServiceTemplateName(String serviceTemplateName)
    {
        this.serviceTemplateName = serviceTemplateName;
    }
}
