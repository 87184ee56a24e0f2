package com.h3c.imc.acm.entity;

import java.util.List;

import com.h3c.imc.plat.entity.UserGroup;

/**
 * LDAP同步配置查询条件. Plain holder, not mapped: a null criterion adds no condition. The
 * defaults return every row from the first, unordered.
 */
public class LdapConfigQueryCondition
{
    private String name;

    private List<UserGroup> userGroupList;

    /**
     * 1 filters for on-demand sync configurations, any other value for the others.
     */
    private Integer ifSynAccordingNeed;

    private Long serverId;

    private Long serviceGroupId;

    private Integer syncUserType;

    /**
     * A mapped property of LdapConfig, optionally prefixed "ldapConfig."; anything else sorts nothing.
     */
    private String sortColumn;

    private boolean ascending = true;

    private int startRowIndex;

    /**
     * A negative value removes the limit.
     */
    private int maxItems = -1;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<UserGroup> getUserGroupList()
    {
        return userGroupList;
    }

    public void setUserGroupList(List<UserGroup> userGroupList)
    {
        this.userGroupList = userGroupList;
    }

    public Integer getIfSynAccordingNeed()
    {
        return ifSynAccordingNeed;
    }

    public void setIfSynAccordingNeed(Integer ifSynAccordingNeed)
    {
        this.ifSynAccordingNeed = ifSynAccordingNeed;
    }

    public Long getServerId()
    {
        return serverId;
    }

    public void setServerId(Long serverId)
    {
        this.serverId = serverId;
    }

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }

    public Integer getSyncUserType()
    {
        return syncUserType;
    }

    public void setSyncUserType(Integer syncUserType)
    {
        this.syncUserType = syncUserType;
    }

    public String getSortColumn()
    {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn)
    {
        this.sortColumn = sortColumn;
    }

    public boolean isAscending()
    {
        return ascending;
    }

    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    public int getStartRowIndex()
    {
        return startRowIndex;
    }

    public void setStartRowIndex(int startRowIndex)
    {
        this.startRowIndex = startRowIndex;
    }

    public int getMaxItems()
    {
        return maxItems;
    }

    public void setMaxItems(int maxItems)
    {
        this.maxItems = maxItems;
    }
}
