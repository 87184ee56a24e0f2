/*
 * Stand-in for the host ACL component's rule set record: a numbered ACL with its name.
 */
package com.h3c.imc.acl.aclresource.orm;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * ACL规则集
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACL_RULE_SET")
public class AclRuleSet implements Serializable
{
    private static final long serialVersionUID = -4603427307000187418L;

    @Id
    @Column(name = "RULE_SET_ID", precision = 19, scale = 0)
    private BigInteger id;

    @Column(name = "ACL_NUMBER")
    private Integer number;

    @Column(name = "NAME")
    private String name;
}
