/*
 * Maps one row of TBL_ACM_USER_NAS_IP, tying an AcmUser to a single NAS IP address. Because of
 * field access, Hibernate reads and writes the fields directly, so the getters and setters serve
 * only callers.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * <br>
 * <strong>功能 : </strong>用户的NAS-IP实体<br>
 * <strong>用法 : </strong><br>
 * <strong>备注 : </strong><br>
 */
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_USER_NAS_IP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_USER_NAS_IP")
public class AcmUserNasIp implements Serializable
{
    /** serialVersionUID. */
    private static final long serialVersionUID = -1270232285125084842L;

    /**
     * Filled from the SEQ_ACM_USER_NAS_IP sequence, registered as SEQ_GEN on this class, when the
     * row is first saved.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * Many rows may point at one user, so a user can hold several NAS IP addresses.
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private AcmUser acmUser;

    /**
     * Held as a number, unlike the text column the IPv6 entity uses.
     */
    @Column(name = "NAS_IP")
    private Long nasIp;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public AcmUser getAcmUser()
    {
        return acmUser;
    }

    public void setAcmUser(AcmUser acmUser)
    {
        this.acmUser = acmUser;
    }

    public Long getNasIp()
    {
        return nasIp;
    }

    public void setNasIp(Long nasIp)
    {
        this.nasIp = nasIp;
    }

}
