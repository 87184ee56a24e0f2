/*
 * Stand-in for the host platform's operator record: a person who manages the platform through its pages.
 */
package com.h3c.imc.plat.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 操作员
 */
@Entity
@AccessType("field")
@Table(name = "TBL_OPERATOR")
public class Operator implements Serializable
{
    private static final long serialVersionUID = 2249317716426871541L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    @Column(name = "NAME")
    private String name;

    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ROLE_ID")
    private Role role;

    public Long getId()
    {
        return id;
    }

    public Role getRole()
    {
        return role;
    }
}
