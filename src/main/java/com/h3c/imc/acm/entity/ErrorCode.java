package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 认证失败原因码: the text that describes an error code of the access server. The code itself
 * is the key, so rows are read by code, never generated.
 */
@Entity
@Table(name = "TBL_ERROR_CODE")
@AccessType("field")
public class ErrorCode implements Serializable
{
    private static final long serialVersionUID = 105482903513087749L;

    @Column(name = "ERROR_CODE")
    @Id
    private Long errorCode;

    /**
     * The column is SERVER_REMARK, the name the failure list joins on.
     */
    @Column(name = "SERVER_REMARK")
    private String serviceRemark;

    public Long getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(Long errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getServiceRemark()
    {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark)
    {
        this.serviceRemark = serviceRemark;
    }
}
