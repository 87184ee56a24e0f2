/*
 * Maps one row of TBL_BYOD_DEPLOY_HISTORY. Because of field access, Hibernate reads and writes the
 * fields directly, and the getters and setters serve application code only. On insert, the id
 * comes from SEQ_BYOD_DEPLOY_HISTORY through the SEQ_GEN generator. The user name and login name
 * sit in their own columns beside USER_ID, so a row keeps the values it was saved with.
 */
package com.h3c.imc.byodFastDeploy.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * One BYOD deploy to a user's terminal: who, when, which kind, and a description. The rows of a
 * user are deleted with the user.
 */
@Entity
@Table(name = "TBL_BYOD_DEPLOY_HISTORY")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_DEPLOY_HISTORY")
@AccessType("field")
public class ByodDeployHistory implements Serializable
{
    /**
     * Fixed serial version, so serialized instances stay readable as long as it is unchanged.
     * Changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 7765301843307281316L;

    /**
     * Leave this null for a new row. The SEQ_GEN generator fills it from the named database
     * sequence when the row is saved.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    /**
     * 下发类型
     */
    @Column(name = "TYPE")
    private Integer type;

    /**
     * 接入用户ID
     */
    @Column(name = "USER_ID")
    private Long userId;

    /**
     * 用户姓名
     */
    @Column(name = "USER_NAME")
    private String userName;

    /**
     * 帐号名
     */
    @Column(name = "LOGIN_NAME")
    private String loginName;

    /**
     * 下发时间
     */
    @Column(name = "DEPLOY_TIME")
    private Date deployTime;

    /**
     * 描述
     */
    @Column(name = "DESCRIPTION")
    private String description;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    /**
     * Boxed Integer, so a row with no TYPE value gives null, and unboxing that to int throws.
     */
    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getLoginName()
    {
        return loginName;
    }

    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }

    public Date getDeployTime()
    {
        return deployTime;
    }

    public void setDeployTime(Date deployTime)
    {
        this.deployTime = deployTime;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
