/*
 * A plain holder of three policy-search filters. It is not persisted and validates nothing, and a
 * fresh instance has all three filters switched off.
 */
package com.h3c.imc.byodFastDeploy.entity;

/**
 * BYOD策略列表查询条件。空字符串和-1表示该项不作为条件，因此字段默认取这些值而不是null。
 */
public class ByodPolicyQueryCondition
{
    /**
     * 策略名称（模糊匹配），""表示不限
     */
    private String name = "";

    /**
     * 策略下的用户名（模糊匹配），""表示不限
     */
    private String byodPolicyUserName = "";

    /**
     * 策略下的用户分组ID，-1表示不限
     */
    private Long userGroupId = -1L;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getByodPolicyUserName()
    {
        return byodPolicyUserName;
    }

    /**
     * Same rule as name: "" means no limit, and null is not that default.
     */
    public void setByodPolicyUserName(String byodPolicyUserName)
    {
        this.byodPolicyUserName = byodPolicyUserName;
    }

    public Long getUserGroupId()
    {
        return userGroupId;
    }

    /**
     * null is distinct from -1L, the default that means no group filter.
     */
    public void setUserGroupId(Long userGroupId)
    {
        this.userGroupId = userGroupId;
    }
}
