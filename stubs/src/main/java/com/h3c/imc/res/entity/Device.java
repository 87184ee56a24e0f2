/*
 * Stand-in for the host platform's device record: a managed network device (the access devices' NAS).
 */
package com.h3c.imc.res.entity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 设备
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DEV")
public class Device implements Serializable
{
    private static final long serialVersionUID = 1848471410520718434L;

    @Id
    @Column(name = "DEV_ID", precision = 19, scale = 0)
    private BigInteger id;

    @Column(name = "DEV_LABEL")
    private String label;

    @Column(name = "DEV_IP")
    private String ip;

    @Column(name = "DEV_IP_MASK")
    private String ipMask;

    /**
     * -1 unmanaged, 0 unknown, higher for worse alarms.
     */
    @Column(name = "DEV_RUN_STATE")
    private Integer runState;

    @Column(name = "DEV_TYPE_ID", precision = 19, scale = 0)
    private BigInteger typeId;

    @Column(name = "SYSOID")
    private String sysoid;

    /**
     * The device group that the device is in.
     */
    @Column(name = "DEV_GROUP_ID")
    private Long groupId;

    public BigInteger getId()
    {
        return id;
    }

    public String getLabel()
    {
        return label;
    }

    public String getIp()
    {
        return ip;
    }

    public String getIpMask()
    {
        return ipMask;
    }

    public Integer getRunState()
    {
        return runState;
    }

    public BigInteger getTypeId()
    {
        return typeId;
    }

    public String getSysoid()
    {
        return sysoid;
    }

    public Long getGroupId()
    {
        return groupId;
    }
}
