/*
 * Maps a pool user to TBL_USER_POOL with field access, with ids drawn from SEQ_USER_POOL. A row
 * records the user's name, password, directory DN and domain name, the configuration and server
 * the user came from, the group (its id as text plus its name), a service template id and an
 * invalid time. Every link to another record is a plain id or text rather than a mapped relation,
 * so the mapping neither joins nor checks any of them.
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

import org.hibernate.annotations.AccessType;

/**
 * 用户池: users known to an LDAP or third-party sync configuration but not yet created as access
 * users. The password is kept as the sync gives it (encrypted by the third-party sync).
 */
@Entity
@Table(name = "TBL_USER_POOL")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_POOL")
public class UserPool implements Serializable
{
    private static final long serialVersionUID = 720122352252498781L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "USER_NAME")
    private String userName;

    /**
     * Stored and returned exactly as given; this class neither encrypts nor decrypts the value.
     */
    @Column(name = "USER_PASSWORD")
    private String userPassword;

    /**
     * The user's distinguished name in the directory, kept as free text.
     */
    @Column(name = "USER_DN")
    private String userDn;

    @Column(name = "USER_DOMAIN_NAME")
    private String userDomainName;

    /**
     * Id of the sync configuration that produced the row, held as a plain Long with no relation
     * mapped.
     */
    @Column(name = "CONFIG_ID")
    private Long configId;

    /**
     * A plain server id; the mapping does not check that the server exists.
     */
    @Column(name = "SERVER_ID")
    private Long serverId;

    /**
     * Kept as text: callers store String.valueOf of the group id and read it back with Long.valueOf.
     */
    @Column(name = "USER_GROUP_ID")
    private String userGroupId;

    /**
     * Stored beside userGroupId as a copy, so a group renamed later leaves this value unchanged.
     */
    @Column(name = "GROUP_NAME")
    private String groupName;

    /**
     * A plain id; a null value means no template is recorded.
     */
    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long serviceTemplateId;

    /**
     * Mapped as TIMESTAMP, so the time of day is kept and not only the date.
     */
    @Column(name = "INVALID_TIME")
    @Temporal(TemporalType.TIMESTAMP)
    private Date invalidTime;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getUserPassword()
    {
        return userPassword;
    }

    public void setUserPassword(String userPassword)
    {
        this.userPassword = userPassword;
    }

    public String getUserDn()
    {
        return userDn;
    }

    public void setUserDn(String userDn)
    {
        this.userDn = userDn;
    }

    public String getUserDomainName()
    {
        return userDomainName;
    }

    public void setUserDomainName(String userDomainName)
    {
        this.userDomainName = userDomainName;
    }

    public Long getConfigId()
    {
        return configId;
    }

    public void setConfigId(Long configId)
    {
        this.configId = configId;
    }

    public Long getServerId()
    {
        return serverId;
    }

    public void setServerId(Long serverId)
    {
        this.serverId = serverId;
    }

    public String getUserGroupId()
    {
        return userGroupId;
    }

    /**
     * Any string is accepted. A value of 12 stored as "12" reads back as 12L, but a non-numeric
     * value would make Long.valueOf throw NumberFormatException when read.
     */
    public void setUserGroupId(String userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getGroupName()
    {
        return groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public Long getServiceTemplateId()
    {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId)
    {
        this.serviceTemplateId = serviceTemplateId;
    }

    public Date getInvalidTime()
    {
        return invalidTime;
    }

    public void setInvalidTime(Date invalidTime)
    {
        this.invalidTime = invalidTime;
    }
}
