/*
 * Maps one configured MAC address row: an id taken from SEQ_ACCESS_MAC on first save, and the
 * address text.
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
 * 接入MAC地址配置
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACCESS_MAC")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_MAC")
public class AccessMac implements Serializable
{
    private static final long serialVersionUID = -2231746502968213575L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * MAC地址，保存为大写
     */
    @Column(name = "MAC_ADDRESS")
    private String macAddress;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    /**
     * Stores the string exactly as passed, with no case change or format check. Callers that rely
     * on the upper-case rule must convert before calling, e.g. aa:bb becomes AA:BB.
     */
    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }
}
