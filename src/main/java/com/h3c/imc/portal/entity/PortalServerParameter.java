/*
 * JPA entity for one global Portal server setting, stored as a name and a text value in its own
 * table, with its id taken from its own sequence. The value is kept as text whatever the setting
 * means, so a reader has to parse any number or flag. The mapping declares no unique constraint on
 * the name, so nothing in this class stops two rows from having the same name.
 */
package com.h3c.imc.portal.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * Portal服务器全局参数，按名称（如PORTAL_SERVER_LOG_LEVEL）保存一个文本值。
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_SERVER_PARAMETER")
@Table(name = "TBL_PORTAL_SERVER_PARAMETER")
public class PortalServerParameter implements Serializable
{
    private static final long serialVersionUID = 5476219038847713025L;

    /**
     * 参数ID
     */
    @Id
    @Column(name = "PARAMETER_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long parameterId;

    /**
     * 参数名称
     */
    @Column(name = "PARAMETER_NAME")
    private String parameterName;

    /**
     * 参数值（文本）
     */
    @Column(name = "VALUE")
    private String value;

    public Long getParameterId()
    {
        return parameterId;
    }

    public void setParameterId(Long parameterId)
    {
        this.parameterId = parameterId;
    }

    public String getParameterName()
    {
        return parameterName;
    }

    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
