/*
 * JPA entity for table TBL_USER_VLAN, where each row ties one AcmUser to one VLAN id, with ids
 * from SEQ_USER_VLAN. Because the user link is many-to-one through USER_ID, a user bound to
 * several VLANs has several rows that all point to that user.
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
 * 用户多绑Vlan实体
 * 
 *
 */

@Entity
@AccessType("field")
@Table(name = "TBL_USER_VLAN")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_USER_VLAN")
public class UserMultiVlan implements Serializable {
    /**
     * The public no-argument constructor lets JPA create instances when it loads rows.
     */
    public UserMultiVlan() {
        super();
    }

    private static final long serialVersionUID = 1L;

    /**
     * 自增
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 用户实体
     */
    @ManyToOne
    @JoinColumn(name = "USER_ID")
    private AcmUser acmUser;

    /**
     * VLAN_ID
     */
    @Column(name = "VLAN_ID")
    private Long vlanID;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public AcmUser getAcmUser() {
        return acmUser;
    }

    /**
     * Setting the user here changes the USER_ID this row is saved with. The user's side of the
     * link is not updated by this class.
     */
    public void setAcmUser(AcmUser acmUser) {
        this.acmUser = acmUser;
    }

    public Long getVlanID() {
        return vlanID;
    }

    /**
     * The VLAN id is stored as given, with no range or null check.
     */
    public void setVlanID(Long vlanID) {
        this.vlanID = vlanID;
    }


}
