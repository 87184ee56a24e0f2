/*
 * Maps one row of TBL_CLIENT_UPGRADE_GROUP, keyed from SEQ_CLIENT_UPGRADE_GROUP, pairing an
 * upgrade task id with a user group id. Both ids are plain columns with no association, so unlike
 * the user rows these are not cascaded from ClientUpgrade and must be written and removed by their
 * callers.
 */
package com.h3c.imc.acm.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * 客户端升级包和相关用户组关系表 实体
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_CLIENT_UPGRADE_GROUP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CLIENT_UPGRADE_GROUP")
public class ClientUpgradeGroup {
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    @Column(name = "CLIENT_UPGRADE_ID")
    private Long clientUpgradeId;

    @Column(name = "USER_GROUP_ID")
    private Long userGroupId;

    public ClientUpgradeGroup() {
        super();
    }

    /**
     * Leaves id null, so the sequence assigns it when the row is persisted.
     */
    public ClientUpgradeGroup(Long clientUpgradeId, Long userGroupId) {
        super();
        this.clientUpgradeId = clientUpgradeId;
        this.userGroupId = userGroupId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClientUpgradeId() {
        return clientUpgradeId;
    }

    public void setClientUpgradeId(Long clientUpgradeId) {
        this.clientUpgradeId = clientUpgradeId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

}
