/*
 * Maps one row of TBL_CLIENT_UPGRADE_ACMUSER, keyed from SEQ_CLIENT_UPGRADE_ACMUSER, linking an
 * upgrade task to a user id with a show flag. It is the owning side of ClientUpgrade.acmUserList,
 * so its clientUpgrade field alone decides the stored CLIENT_UPGRADE_ID.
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
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 客户端升级包和相关用户关系表 实体
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CLIENT_UPGRADE_ACMUSER")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CLIENT_UPGRADE_ACMUSER")
public class ClientUpgradeAcmUser implements Serializable {
    private static final long serialVersionUID = -4453738841510039174L;

    /**
     * Named values 0 and 1 for the ifShow column.
     */
    public static final Integer IF_SHOW_0 = Integer.valueOf(0);
    public static final Integer IF_SHOW_1 = Integer.valueOf(1);

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    /**
     * With NotFoundAction.IGNORE, a CLIENT_UPGRADE_ID that points at no task loads as a null
     * clientUpgrade instead of raising an error.
     */
    @ManyToOne
    @NotFound(action = NotFoundAction.IGNORE)
    @JoinColumn(name = "CLIENT_UPGRADE_ID")
    private ClientUpgrade clientUpgrade;

    /**
     * A plain id column with no mapped association, so the user must be looked up separately.
     */
    @Column(name = "USER_ID")
    private Long userId;

    @Column(name = "IF_SHOW")
    private Integer ifShow;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ClientUpgrade getClientUpgrade() {
        return clientUpgrade;
    }

    public void setClientUpgrade(ClientUpgrade clientUpgrade) {
        this.clientUpgrade = clientUpgrade;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getIfShow() {
        return ifShow;
    }

    public void setIfShow(Integer ifShow) {
        this.ifShow = ifShow;
    }

}
