/*
 * Stand-in for the host platform's record of a device's interface (port).
 */
package com.h3c.imc.res.entity;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 设备接口
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DEV_IF")
public class IfInfo implements Serializable
{
    private static final long serialVersionUID = 8227346880406227712L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "IF_ID")
    private Long id;

    @Column(name = "DEV_ID", precision = 19, scale = 0)
    private BigInteger devId;

    @Column(name = "IF_INDEX")
    private Integer ifIndex;

    @Column(name = "IF_DESC")
    private String ifDesc;
}
