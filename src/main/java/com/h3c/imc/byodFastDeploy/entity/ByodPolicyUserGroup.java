package com.h3c.imc.byodFastDeploy.entity;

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
 * One row per user group assigned to a policy, holding the group id and name. A user group can
 * belong to one policy only.
 */
@Entity
@Table(name = "TBL_BYOD_POLICY_USERGROUP")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_POLICY_USERGROUP")
@AccessType("field")
public class ByodPolicyUserGroup implements Serializable
{
    private static final long serialVersionUID = -4438123719860524571L;

    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id;

    /**
     * Owning side of the policy's byodPolicyUserGroups set: POLICY_ID is written from this field,
     * so it must be set for the link to persist.
     */
    @ManyToOne
    @JoinColumn(name = "POLICY_ID")
    private ByodPolicy byodPolicy;

    @Column(name = "USERGROUP_ID")
    private Long userGroupId;

    @Column(name = "USERGROUP_NAME")
    private String userGroupName;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public ByodPolicy getByodPolicy()
    {
        return byodPolicy;
    }

    public void setByodPolicy(ByodPolicy byodPolicy)
    {
        this.byodPolicy = byodPolicy;
    }

    public Long getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public String getUserGroupName()
    {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName)
    {
        this.userGroupName = userGroupName;
    }
}
