/*
 * Maps one link row in TBL_CUSTOM_MESSAGE_SUB that pairs a CustomSms, through SMS_ID, with a user
 * group id. The message is an entity reference fetched eagerly by default for @ManyToOne. The
 * group is only an id, with no mapped relation.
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
 * 定制短信与用户组的关联：一条短信发给哪个用户组
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CUSTOM_MESSAGE_SUB")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CUSTOM_MESSAGE_SUB")
public class CustomSmsSub implements Serializable
{
    private static final long serialVersionUID = -1588206547381062250L;

    // 编号
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 所属短信. This side owns the SMS_ID column, so the message must be set here for the link to
     * be stored.
     */
    @ManyToOne
    @JoinColumn(name = "SMS_ID")
    private CustomSms customSms;

    /**
     * 关联的用户组ID
     */
    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public CustomSms getCustomSms()
    {
        return customSms;
    }

    /**
     * No cascade is declared here, so the message must already be persistent when this row is
     * flushed. Otherwise Hibernate rejects the reference to an unsaved object.
     */
    public void setCustomSms(CustomSms customSms)
    {
        this.customSms = customSms;
    }

    public Long getUserGroupId()
    {
        return userGroupId;
    }

    /**
     * Stored as a plain id. This mapping does not check that the group exists.
     */
    public void setUserGroupId(Long userGroupId)
    {
        this.userGroupId = userGroupId;
    }
}
