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
 * MAC注册信息对应的用户: one access user bound to a registered MAC.
 */
@Entity
@Table(name = "TBL_MAC_REGIST_INFO_SUB")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_MAC_REGIST_INFO_SUB")
public class MacRegistInfoSub implements Serializable
{
    private static final long serialVersionUID = 680837449523224020L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * This side owns the MAC_REGIST_INFO_ID column, so the record must be set here for the link to
     * be stored.
     */
    @ManyToOne
    @JoinColumn(name = "MAC_REGIST_INFO_ID")
    private MacRegistInfo macRegistInfo;

    @Column(name = "USER_ID")
    private Long userId;

    /**
     * The column is USERNAME because MacRegistInfo orders its subs with the SQL clause
     * "userName".
     */
    @Column(name = "USERNAME")
    private String userName;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public MacRegistInfo getMacRegistInfo()
    {
        return macRegistInfo;
    }

    public void setMacRegistInfo(MacRegistInfo macRegistInfo)
    {
        this.macRegistInfo = macRegistInfo;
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
}
