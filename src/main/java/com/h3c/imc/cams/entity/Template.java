/*
 * Maps a TBL_TEMPLATE row. No generator is declared, so the id is taken as it comes from the
 * preset data. serviceType and subType are plain boxed integers, and this class places no limit on
 * their values.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 计费策略模板。行是预置的，代码只读取；Strategy.templateId（TMPL_ID）指向其id。
 * 子类型3对应费用模式1，子类型2对应费用模式2。
 */
@Entity
@AccessType("field")
@Table(name = "TBL_TEMPLATE")
public class Template implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = -5170920861428867031L;

    /**
     * 模板ID，预置值
     */
    @Id
    @Column(name = "TMPL_ID")
    private Long id;

    /**
     * 服务类型
     */
    @Column(name = "SERVICE_TYPE")
    private Integer serviceType;

    /**
     * 子类型
     */
    @Column(name = "SUB_TYPE")
    private Integer subType;

    public Long getId()
    {
        return id;
    }

    /**
     * Since the id is preset and not generated, setting it changes which stored template this
     * instance stands for.
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    public Integer getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(Integer serviceType)
    {
        this.serviceType = serviceType;
    }

    /**
     * Returns the boxed value, so a null SUB_TYPE gives null here, and unboxing it to int throws.
     */
    public Integer getSubType()
    {
        return subType;
    }

    public void setSubType(Integer subType)
    {
        this.subType = subType;
    }
}
