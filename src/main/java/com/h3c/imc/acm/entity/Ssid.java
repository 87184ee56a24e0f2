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
 * 无线SSID: one SSID name of an SSID group. An SSID may belong to one group only.
 */
@Entity
@Table(name = "TBL_ACM_SSID")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SSID")
public class Ssid implements Serializable
{
    private static final long serialVersionUID = 216122890338340260L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "SSID")
    private String ssid;

    /**
     * This side owns the SSID_GROUP_ID column, so the group must be set here for the link to be
     * stored.
     */
    @ManyToOne
    @JoinColumn(name = "SSID_GROUP_ID")
    private SsidGroup ssidGroup;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getSsid()
    {
        return ssid;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public SsidGroup getSsidGroup()
    {
        return ssidGroup;
    }

    public void setSsidGroup(SsidGroup ssidGroup)
    {
        this.ssidGroup = ssidGroup;
    }
}
