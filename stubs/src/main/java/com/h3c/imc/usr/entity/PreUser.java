/*
 * Stand-in for the host platform's pre-registered user record: a person who registered and waits to be made a
 * user; the module's PregisterUser points at it through PLAT_USER_ID.
 */
package com.h3c.imc.usr.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * 预开户用户
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PRE_USER")
public class PreUser implements Serializable
{
    private static final long serialVersionUID = 5516094417035262541L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "USER_ID")
    private Long id;

    @Column(name = "USER_NAME")
    private String userName;

    @Column(name = "CERTIFICATION")
    private String certification;

    @Column(name = "ADDRESS")
    private String address;

    @Column(name = "PHONE")
    private String phone;

    @Column(name = "EMAIL")
    private String email;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "USER_CREATE_TIME")
    private Date userCreateTime;

    @OneToOne(mappedBy = "preUser")
    private PreUserAppendInfo preuserAppend;

    /**
     * The outcome text a registration page shows for this pre-user; never stored.
     */
    @Transient
    private String resultStr;

    public Long getId()
    {
        return id;
    }

    public String getAddress()
    {
        return address;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getEmail()
    {
        return email;
    }

    public PreUserAppendInfo getPreuserAppend()
    {
        return preuserAppend;
    }

    public String getResultStr()
    {
        return resultStr;
    }

    /**
     * @return the time of registration as "yyyy-MM-dd HH:mm:ss", or null
     */
    public String getStrUserCreateTime()
    {
        return userCreateTime == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(userCreateTime);
    }
}
