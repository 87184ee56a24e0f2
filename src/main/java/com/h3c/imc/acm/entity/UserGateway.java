/*
 * Maps one gateway ARP entry, made of an access device id, a gateway IP and a MAC address, to
 * TBL_USER_GATEWAY with field access, with ids drawn from SEQ_USER_GATEWAY. Both addresses are
 * stored as text, and the entity neither parses nor validates them.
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
 * 用户网关ARP表项: a gateway's IP and MAC address configured on an access device, so that
 * the device answers ARP for the gateway. The device is a plain id.
 */
@Entity
@Table(name = "TBL_USER_GATEWAY")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_GATEWAY")
public class UserGateway implements Serializable
{
    private static final long serialVersionUID = 886034517943634246L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * A plain Long rather than a mapped relation, so the mapping does not check that the device
     * exists and does not touch this row when the device changes.
     */
    @Column(name = "ACCESS_DEVICE_ID")
    private Long accessDeviceId;

    /**
     * Gateway IP address in dotted text.
     */
    @Column(name = "IP_ADDRESS")
    private String strIpAddress;

    /**
     * The entity enforces no format or letter case here, so any comparison with another MAC string
     * depends on the form callers write.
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

    public Long getAccessDeviceId()
    {
        return accessDeviceId;
    }

    public void setAccessDeviceId(Long accessDeviceId)
    {
        this.accessDeviceId = accessDeviceId;
    }

    public String getStrIpAddress()
    {
        return strIpAddress;
    }

    /**
     * Stores the string unchanged, with no check that it is a valid address.
     */
    public void setStrIpAddress(String strIpAddress)
    {
        this.strIpAddress = strIpAddress;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }
}
