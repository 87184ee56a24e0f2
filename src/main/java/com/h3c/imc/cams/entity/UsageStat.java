/*
 * Maps TBL_USAGE_STAT rows, each with an id from SEQ_USAGE_STAT and the start of one statistics
 * period. There is no setter for id, so only Hibernate fills it, through field access, when it
 * saves or loads a row.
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
 * One usage statistics row of the accounting reports; the reports read the span of their start times.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USAGE_STAT")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USAGE_STAT")
public class UsageStat implements Serializable
{
    /**
     * Fixed serial version; changing it breaks reading earlier serialized instances.
     */
    private static final long serialVersionUID = 5311904623178830118L;

    /**
     * Read-only to callers: it is null on a new instance until the instance is saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /** 统计时段的开始时间 */
    @Column(name = "STAT_START")
    private Date statStart;

    public Long getId()
    {
        return id;
    }

    public Date getStatStart()
    {
        return statStart;
    }

    public void setStatStart(Date statStart)
    {
        this.statStart = statStart;
    }
}
