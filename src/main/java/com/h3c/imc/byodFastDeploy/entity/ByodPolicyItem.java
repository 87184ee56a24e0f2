package com.h3c.imc.byodFastDeploy.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * One link row of a policy's byodItems set (TBL_BYOD_POLICY_ITEM), read on its own to tell whether any policy uses
 * an item. The rows are written through ByodPolicy; the pair of ids is the key.
 */
@Entity
@Table(name = "TBL_BYOD_POLICY_ITEM")
@AccessType("field")
public class ByodPolicyItem implements Serializable
{
    private static final long serialVersionUID = 2650731843215306119L;

    @Id
    @Column(name = "POLICY_ID")
    private Long policyId;

    @Id
    @Column(name = "ITEM_ID")
    private Long itemId;

    public Long getPolicyId()
    {
        return policyId;
    }

    public Long getItemId()
    {
        return itemId;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ByodPolicyItem))
        {
            return false;
        }
        ByodPolicyItem other = (ByodPolicyItem) obj;
        return String.valueOf(policyId).equals(String.valueOf(other.policyId))
            && String.valueOf(itemId).equals(String.valueOf(other.itemId));
    }

    @Override
    public int hashCode()
    {
        return String.valueOf(policyId).hashCode() * 31 + String.valueOf(itemId).hashCode();
    }
}
