/*
 * Maps one configured SSID row: a generated id, the SSID name and a free-text description.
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
 * 接入SSID配置
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACCESS_SSID")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_SSID")
public class AccessSSID implements Serializable
{
    private static final long serialVersionUID = 6174523190834462207L;

    /**
     * Null until the entity is first saved, then taken from SEQ_ACCESS_SSID.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * SSID名称; HQL names it as the property "SSID".
     */
    @Column(name = "SSID")
    private String SSID;

    /**
     * No length or null rule is declared here, so any limits come only from the column itself.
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

    public String getSSID()
    {
        return SSID;
    }

    /**
     * Hibernate uses field access here, so the property name is the field name SSID in upper case.
     * Renaming the field also changes the name that every query must use.
     */
    public void setSSID(String SSID)
    {
        this.SSID = SSID;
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
