/*
 * Maps a row of TBL_SSV_MOBILE_PROP that holds only an id drawn from SEQ_SSV_MOBILE_PROP.
 */
package com.h3c.imc.acm.entity;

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
 * 本地化定制-移动终端自助服务页面属性。Rows are listed, read, added, changed and removed by id only.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_SSV_MOBILE_PROP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_SSV_MOBILE_PROP")
public class CustomSelfservicePropForMobile implements Serializable
{
    private static final long serialVersionUID = 4431879250174339025L;

    // 自动增长主键
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    public Long getId()
    {
        return id;
    }

    /**
     * A null id lets the generator assign one on save. A non-null id marks the object as an
     * existing row rather than a new one.
     */
    public void setId(Long id)
    {
        this.id = id;
    }
}
