/*
 * Stand-in for the host platform's record of one choice of an additional user field of the option type.
 */
package com.h3c.imc.usr.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 扩展信息下拉选项
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_APPEND_OPTIONS")
public class UserAppendOptions implements Serializable
{
    private static final long serialVersionUID = 4472208917640187139L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    @ManyToOne
    @JoinColumn(name = "DEFINE_ID")
    private UserAppendDefine define;

    @Column(name = "OPTIONS_VALUE")
    private String optionsValue;

    public String getOptionsValue()
    {
        return optionsValue;
    }
}
