/*
 * Maps a row of TBL_ANTI_PROXY_CONFIG that holds only its id.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 防代理配置。Rows are read and modified by id only; none is created here.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ANTI_PROXY_CONFIG")
public class AntiProxyConfig implements Serializable
{
    private static final long serialVersionUID = -7164830057542926419L;

    /**
     * 配置ID
     */
    @Id
    @Column(name = "ID")
    private Long configId;

    public Long getConfigId()
    {
        return configId;
    }

    /**
     * No generator is declared on the id, so an object saved through this class needs its id set
     * here first.
     */
    public void setConfigId(Long configId)
    {
        this.configId = configId;
    }
}
