/*
 * Stand-in for the host platform's operation log entry: one row per logged operation.
 */
package com.h3c.imc.plat.operlog.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.AccessType;

/**
 * 操作日志
 */
@Entity
@AccessType("field")
@Table(name = "TBL_OPERATION_LOG")
public class OperationLog implements Serializable
{
    private static final long serialVersionUID = 6084612880310425218L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    @Column(name = "OPERATOR_NAME")
    private String operatorName;

    @Column(name = "OPERATOR_IP")
    private String operatorIp;

    @Column(name = "OPERATION_TYPE")
    private int type;

    /**
     * The name of the OperationLogMgr.OperationResult.
     */
    @Column(name = "RESULT")
    private String result;

    @Column(name = "DESCRIPTION", length = 2000)
    private String description;

    @Column(name = "DETAIL", length = 2000)
    private String detail;

    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "OPERATION_TIME")
    private Date time;

    public OperationLog()
    {
    }

    public OperationLog(String operatorName, String operatorIp, int type, String result, String description,
        String detail, Date time)
    {
        this.operatorName = operatorName;
        this.operatorIp = operatorIp;
        this.type = type;
        this.result = result;
        this.description = description;
        this.detail = detail;
        this.time = time;
    }

    public Long getId()
    {
        return id;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public String getOperatorIp()
    {
        return operatorIp;
    }

    public int getType()
    {
        return type;
    }

    public String getResult()
    {
        return result;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDetail()
    {
        return detail;
    }

    public Date getTime()
    {
        return time;
    }
}
