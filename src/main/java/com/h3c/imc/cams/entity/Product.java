/*
 * Maps one TBL_PRODUCT row, with PRODUCT_ID drawn from SEQ_PRODUCT through seq_gen. Several field
 * names differ from their columns: id is PRODUCT_ID, name is PRODUCT_NAME, desc is PRODUCT_DESC,
 * startTime is START_DATE and endTime is END_DATE. HQL must use the field names and native SQL the
 * column names.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 计费产品。每个策略对应一个产品（Strategy.productId），产品通过ProductEventMap关联计费套餐。
 */
@Entity
@AccessType("field")
@Table(name = "TBL_PRODUCT")
@SequenceGenerator(name = "seq_gen", sequenceName = "SEQ_PRODUCT")
public class Product implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 3410948576311218652L;

    /**
     * 产品ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_gen")
    @Column(name = "PRODUCT_ID")
    private Long id;

    /**
     * 产品名称，与策略名称相同
     */
    @Column(name = "PRODUCT_NAME")
    private String name;

    /**
     * 产品描述
     */
    @Column(name = "PRODUCT_DESC")
    private String desc;

    /**
     * 服务类型
     */
    @Column(name = "SERVICE_TYPE")
    private Integer serviceType;

    /**
     * No automatic stamp is declared, so this stays null unless a caller sets it.
     */
    @Column(name = "CREATE_TIME")
    private Date createTime;

    /**
     * The field is named startTime but maps to START_DATE, and endTime below maps to END_DATE. A
     * rename must change the field and the mapping together.
     */
    @Column(name = "START_DATE")
    private Date startTime;

    @Column(name = "END_DATE")
    private Date endTime;

    public Long getId()
    {
        return id;
    }

    /**
     * Leave this null on a new product so that seq_gen assigns it on save. CreateStrategyCallback
     * copies product.getId() into the strategy before saving the strategy, so the product it uses
     * must already have this id.
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDesc()
    {
        return desc;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public Integer getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(Integer serviceType)
    {
        this.serviceType = serviceType;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }
}
