/*
 * JPA entity for one access service type of the Portal server: a generated id from its own
 * sequence and a name, in its own table. The mapping declares no unique constraint on the name, so
 * this class does not enforce the no-duplicates rule noted on that field.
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
 * Portal服务器的接入服务类型。整个列表在修改时被全部删除后重新插入。
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_SERVICE_TYP")
@Table(name = "TBL_PORTAL_SERVICE_TYPE")
public class PortalServiceType implements Serializable
{
    private static final long serialVersionUID = -3620437319655710263L;

    /**
     * 服务类型ID
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 服务类型名称，不可重复
     */
    @Column(name = "NAME")
    private String name;

    public Long getId()
    {
        return id;
    }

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
}
