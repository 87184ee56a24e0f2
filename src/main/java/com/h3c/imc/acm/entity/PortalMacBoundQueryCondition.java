package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * Portal MAC绑定查询条件. Plain holder, not mapped: a null or blank criterion adds no condition.
 */
public class PortalMacBoundQueryCondition
{
    private String userName;

    private String macAddress;

    /**
     * -1 or null: any service template; -2: bindings without a service.
     */
    private Long serviceTemplateId;

    /**
     * -1 or null: any status.
     */
    private Integer status;

    private Date startInsertTime;

    private Date endInsertTime;

    /**
     * Comma-separated user group ids; users without a group match too.
     */
    private String userGroupIds;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public Long getServiceTemplateId()
    {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId)
    {
        this.serviceTemplateId = serviceTemplateId;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Date getStartInsertTime()
    {
        return startInsertTime;
    }

    public void setStartInsertTime(Date startInsertTime)
    {
        this.startInsertTime = startInsertTime;
    }

    public Date getEndInsertTime()
    {
        return endInsertTime;
    }

    public void setEndInsertTime(Date endInsertTime)
    {
        this.endInsertTime = endInsertTime;
    }

    public String getUserGroupIds()
    {
        return userGroupIds;
    }

    public void setUserGroupIds(String userGroupIds)
    {
        this.userGroupIds = userGroupIds;
    }
}
