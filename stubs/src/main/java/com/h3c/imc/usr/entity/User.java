/*
 * Stand-in for the host platform's user record: the person that the components' accounts (the module's AcmUser,
 * through its PLAT_USER_ID) belong to.
 */
package com.h3c.imc.usr.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

import com.h3c.imc.plat.entity.UserGroup;

/**
 * 平台用户
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER")
public class User implements Serializable
{
    private static final long serialVersionUID = -6000526436213465702L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "USER_ID")
    private Long id;

    @Column(name = "USER_NAME")
    private String userName;

    /**
     * 证件号码
     */
    @Column(name = "CERTIFICATION")
    private String certification;

    @Column(name = "ADDRESS")
    private String address;

    @Column(name = "PHONE")
    private String phone;

    @Column(name = "EMAIL")
    private String email;

    /**
     * 0 正常，2 预开户
     */
    @Column(name = "STATUS")
    private Integer status;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "USER_CREATE_TIME")
    private Date userCreateTime;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "USER_CANCEL_TIME")
    private Date userCancelTime;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "USER_GROUP")
    private UserGroup userGroup;

    /**
     * The USER_GROUP column as read; userGroup is what is written.
     */
    @Column(name = "USER_GROUP", insertable = false, updatable = false)
    private Long groupId;

    @Transient
    private String groupName;

    @OneToOne(mappedBy = "user")
    private UserAppendInfo userAppend;

    @Transient
    private Long appendInfoId;

    @Transient
    private String resultStr;

    @Transient
    private String strUserCreateTime;

    /*
     * The additional fields COLUMN_01 .. COLUMN_20 as read with the user for an export (see fillAppendInfoColumns).
     */
    @Transient
    private String appendInfoColumn1;

    @Transient
    private String appendInfoColumn2;

    @Transient
    private String appendInfoColumn3;

    @Transient
    private String appendInfoColumn4;

    @Transient
    private String appendInfoColumn5;

    @Transient
    private String appendInfoColumn6;

    @Transient
    private String appendInfoColumn7;

    @Transient
    private String appendInfoColumn8;

    @Transient
    private String appendInfoColumn9;

    @Transient
    private String appendInfoColumn10;

    @Transient
    private String appendInfoColumn11;

    @Transient
    private String appendInfoColumn12;

    @Transient
    private String appendInfoColumn13;

    @Transient
    private String appendInfoColumn14;

    @Transient
    private String appendInfoColumn15;

    @Transient
    private String appendInfoColumn16;

    @Transient
    private String appendInfoColumn17;

    @Transient
    private String appendInfoColumn18;

    @Transient
    private String appendInfoColumn19;

    @Transient
    private String appendInfoColumn20;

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

    public String getCertification()
    {
        return certification;
    }

    public void setCertification(String certification)
    {
        this.certification = certification;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Date getUserCreateTime()
    {
        return userCreateTime;
    }

    public void setUserCreateTime(Date userCreateTime)
    {
        this.userCreateTime = userCreateTime;
    }

    public Date getUserCancelTime()
    {
        return userCancelTime;
    }

    public void setUserCancelTime(Date userCancelTime)
    {
        this.userCancelTime = userCancelTime;
    }

    public UserGroup getUserGroup()
    {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup)
    {
        this.userGroup = userGroup;
        this.groupId = userGroup == null ? null : userGroup.getId();
    }

    /**
     * @return the id of the user's group
     */
    public Long getGroupId()
    {
        return userGroup != null ? userGroup.getId() : groupId;
    }

    public void setGroupId(Long groupId)
    {
        this.groupId = groupId;
    }

    /**
     * @return the name of the user's group
     */
    public String getGroupName()
    {
        return userGroup != null ? userGroup.getName() : groupName;
    }

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
    }

    public UserAppendInfo getUserAppend()
    {
        return userAppend;
    }

    public void setUserAppend(UserAppendInfo userAppend)
    {
        this.userAppend = userAppend;
    }

    public Long getAppendInfoId()
    {
        return appendInfoId;
    }

    public void setAppendInfoId(Long appendInfoId)
    {
        this.appendInfoId = appendInfoId;
    }

    public String getResultStr()
    {
        return resultStr;
    }

    public void setResultStr(String resultStr)
    {
        this.resultStr = resultStr;
    }

    public String getStrUserCreateTime()
    {
        return strUserCreateTime;
    }

    public void setStrUserCreateTime(String strUserCreateTime)
    {
        this.strUserCreateTime = strUserCreateTime;
    }

    /**
     * Copies the additional fields of userAppend into appendInfoColumn1 .. appendInfoColumn20, where an export
     * reads them; all stay null for a user without additional information.
     */
    public void fillAppendInfoColumns()
    {
        if (userAppend == null)
        {
            return;
        }
        appendInfoColumn1 = userAppend.getColumn_01();
        appendInfoColumn2 = userAppend.getColumn_02();
        appendInfoColumn3 = userAppend.getColumn_03();
        appendInfoColumn4 = userAppend.getColumn_04();
        appendInfoColumn5 = userAppend.getColumn_05();
        appendInfoColumn6 = userAppend.getColumn_06();
        appendInfoColumn7 = userAppend.getColumn_07();
        appendInfoColumn8 = userAppend.getColumn_08();
        appendInfoColumn9 = userAppend.getColumn_09();
        appendInfoColumn10 = userAppend.getColumn_10();
        appendInfoColumn11 = userAppend.getColumn_11();
        appendInfoColumn12 = userAppend.getColumn_12();
        appendInfoColumn13 = userAppend.getColumn_13();
        appendInfoColumn14 = userAppend.getColumn_14();
        appendInfoColumn15 = userAppend.getColumn_15();
        appendInfoColumn16 = userAppend.getColumn_16();
        appendInfoColumn17 = userAppend.getColumn_17();
        appendInfoColumn18 = userAppend.getColumn_18();
        appendInfoColumn19 = userAppend.getColumn_19();
        appendInfoColumn20 = userAppend.getColumn_20();
    }
}
