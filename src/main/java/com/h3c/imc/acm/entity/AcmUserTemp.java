/*
 * Maps a row of TBL_ACM_USER_TEMP that holds one user's incoming data: account name, full name, ID
 * number, email, phone, unit and post codes, status, user type and a batch count. The row holds
 * values only and has no link to other entities. Ids come from SEQ_ACM_USER_TEMP, and field access
 * leaves the accessors free of mapping.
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
 * 待同步的接入用户：外部系统写入的用户数据，同步任务据此增删改接入用户和平台用户
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_USER_TEMP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_USER_TEMP")
public class AcmUserTemp implements Serializable
{
    private static final long serialVersionUID = -4387516128730692203L;

    /**
     * Null until the row is persisted, when the generator draws it from SEQ_ACM_USER_TEMP.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 帐号名
     */
    @Column(name = "USER_NAME")
    private String userName;

    /**
     * 用户姓名（平台用户名）
     */
    @Column(name = "FULL_NAME")
    private String fullName;

    /**
     * 证件号码
     */
    @Column(name = "CERTIFICATION")
    private String certification;

    /**
     * 电子邮件
     */
    @Column(name = "EMAIL")
    private String email;

    /**
     * 电话
     */
    @Column(name = "PHONE")
    private String phone;

    /**
     * 单位号（写入用户扩展属性）
     */
    @Column(name = "DWH")
    private String dwh;

    /**
     * 岗位代码（写入用户扩展属性）
     */
    @Column(name = "GWDM")
    private String gwdm;

    /**
     * 帐号状态，与AcmUser.status取值相同
     */
    @Column(name = "STATUS")
    private Integer status;

    /**
     * 用户类型，对应AcmUser.customType
     */
    @Column(name = "USER_TYPE")
    private String userType;

    /**
     * 本批待同步的用户数
     */
    @Column(name = "AMOUNT")
    private Integer amount;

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

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public String getCertification()
    {
        return certification;
    }

    public void setCertification(String certification)
    {
        this.certification = certification;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    /**
     * The unit number is kept as a String, so codes with leading zeros, such as "007", keep them.
     */
    public String getDwh()
    {
        return dwh;
    }

    public void setDwh(String dwh)
    {
        this.dwh = dwh;
    }

    /**
     * Also kept as a String, so a post code with leading zeros is stored and compared without
     * losing them.
     */
    public String getGwdm()
    {
        return gwdm;
    }

    public void setGwdm(String gwdm)
    {
        this.gwdm = gwdm;
    }

    /**
     * The value is an Integer with no constants of its own. It is null when the STATUS column is
     * NULL, so compare it with equals, not by unboxing.
     */
    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public String getUserType()
    {
        return userType;
    }

    public void setUserType(String userType)
    {
        this.userType = userType;
    }

    /**
     * AMOUNT is a column on each row, so the batch count is repeated on every user row rather than
     * kept once per batch. It reads null when the row has no value.
     */
    public Integer getAmount()
    {
        return amount;
    }

    public void setAmount(Integer amount)
    {
        this.amount = amount;
    }
}
