/*
 * Maps a TBL_RATE_PLAN row that holds only a generated id and a creation time. Everything else
 * about the plan is stored in other tables keyed by this id.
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
 * 计费套餐。Rate、TimeSpan、DaysInSpan、TimeOfDay和ProductEventMap通过RATE_PLAN_ID引用其id。
 */
@Entity
@AccessType("field")
@Table(name = "TBL_RATE_PLAN")
@SequenceGenerator(name = "seq_gen", sequenceName = "SEQ_RATE_PLAN")
public class RatePlan implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = -8024386120715390412L;

    /**
     * 套餐ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_gen")
    @Column(name = "RATE_PLAN_ID")
    private Long id;

    /**
     * Nothing stamps this automatically; it stays null unless a caller sets it.
     */
    @Column(name = "CREATE_TIME")
    private Date createTime;

    public Long getId()
    {
        return id;
    }

    /**
     * Leave this null on a new plan so that seq_gen assigns it from SEQ_RATE_PLAN. Rows that
     * reference the plan need this id, so they can only be written once the plan is saved.
     */
    public void setId(Long id)
    {
        this.id = id;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }
}
