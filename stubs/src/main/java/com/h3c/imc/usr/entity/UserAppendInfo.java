/*
 * Stand-in for the host platform's record of a user's additional information: one row per user, one column for
 * each of the twenty fields that UserAppendDefine describes (column id COLUMN_01 .. COLUMN_20).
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
 * 用户扩展信息
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_APPEND")
public class UserAppendInfo extends AppendInfoColumns
{
    private static final long serialVersionUID = 2950853141786335201L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    @OneToOne
    @JoinColumn(name = "USER_ID")
    private User user;

    public UserAppendInfo()
    {
    }

    /**
     * @param user the user these fields belong to
     */
    public UserAppendInfo(User user)
    {
        this.user = user;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public User getUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }
}
