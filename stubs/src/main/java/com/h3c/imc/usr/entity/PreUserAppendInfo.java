/*
 * Stand-in for the host platform's record of a pre-registered user's additional information: one row per
 * pre-user, one column for each of the twenty fields that UserAppendDefine describes.
 */
package com.h3c.imc.usr.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 预开户用户扩展信息
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PRE_USER_APPEND")
public class PreUserAppendInfo extends AppendInfoColumns
{
    private static final long serialVersionUID = -3520127608861930544L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    @OneToOne
    @JoinColumn(name = "USER_ID")
    private PreUser preUser;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public PreUser getPreUser()
    {
        return preUser;
    }

    public void setPreUser(PreUser preUser)
    {
        this.preUser = preUser;
    }
}
