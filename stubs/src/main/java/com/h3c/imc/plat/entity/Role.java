/*
 * Stand-in for the host platform's operator role record: the role that grants an operator its rights.
 */
package com.h3c.imc.plat.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 操作员角色
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ROLE")
public class Role implements Serializable
{
    private static final long serialVersionUID = -7425516270938434412L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "ID")
    private Long id;

    /**
     * e.g. "ADMIN" for the role that may see everything.
     */
    @Column(name = "ROLE_NAME")
    private String roleName;

    public String getRoleName()
    {
        return roleName;
    }
}
