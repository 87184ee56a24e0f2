/*
 * Stand-in for the host platform's device type record: the model name of devices.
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
 * 设备型号
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DEV_TYPE")
public class DeviceType implements Serializable
{
    private static final long serialVersionUID = -2722845939346396716L;

    @Id
    @Column(name = "DEV_TYPE_ID", precision = 19, scale = 0)
    private BigInteger id;

    @Column(name = "DEV_TYPE_NAME")
    private String name;

    public BigInteger getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }
}
