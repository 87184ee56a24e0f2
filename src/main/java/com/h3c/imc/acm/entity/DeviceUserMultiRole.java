/*
 * Maps one row of TBL_DEVICE_USER_ROLE, holding a single role string for a device user. Several
 * rows can point at the same DeviceUser through the USER_ID foreign key. Field access lets
 * Hibernate read and write the fields directly instead of going through these accessors.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 设备管理用户的一个角色：一个设备用户可有多个角色，每个一行
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DEVICE_USER_ROLE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_USER_ROLE")
public class DeviceUserMultiRole implements Serializable
{
    private static final long serialVersionUID = 8873204562611097403L;

    /**
     * Left null on a new instance and filled from sequence SEQ_DEVICE_USER_ROLE when the row is
     * first persisted.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 角色
     */
    @Column(name = "USER_ROLE")
    private String role;

    /**
     * 所属设备用户. This side owns the USER_ID column, so the user must be set here for the link
     * to be stored.
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private DeviceUser deviceUser;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }

    public DeviceUser getDeviceUser()
    {
        return deviceUser;
    }

    /**
     * Only changes the in-memory link; the new USER_ID value reaches the table when this row is
     * saved or flushed.
     */
    public void setDeviceUser(DeviceUser deviceUser)
    {
        this.deviceUser = deviceUser;
    }
}
