/*
 * Maps a notification template row to TBL_USER_NOTIFY_TEMPLATE with field access, with ids drawn
 * from SEQ_USER_NOTIFY_TEMPLATE. The entity holds only its id and its template type.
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
 * 消息通知模板: one template per message template type; the manager lists them keyed by type.
 */
@Entity
@Table(name = "TBL_USER_NOTIFY_TEMPLATE")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_NOTIFY_TEMPLATE")
public class UserNotifyTemplate implements Serializable
{
    private static final long serialVersionUID = 453065841083341100L;

    /**
     * Stays null on a new template until the SEQ_GEN generator fills it at persist.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * One of the UserNotify.MSG_TEMPLATE_TYPE_* values.
     */
    @Column(name = "TEMPLATE_TYPE")
    private Integer templateType;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Integer getTemplateType()
    {
        return templateType;
    }

    /**
     * Accepts any Integer, including null; nothing here enforces the one-template-per-type rule or
     * checks that the value is a known type.
     */
    public void setTemplateType(Integer templateType)
    {
        this.templateType = templateType;
    }
}
