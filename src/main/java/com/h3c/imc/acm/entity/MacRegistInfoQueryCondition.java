/*
 * Holds the criteria for listing registered MAC records: user name, MAC address, status, an
 * insert-time window, terminal vendor, type and OS, and a set of user group ids. It is a mutable
 * bean with no logic or defaults. A caller sets only the fields it wants to filter on and leaves
 * the rest null. It carries no sort or paging fields.
 */
package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * Plain filter holder, not mapped: a null or blank criterion adds no condition.
 */
public class MacRegistInfoQueryCondition
{
    private String userName;

    private String macAddress;

    private Integer status;

    /**
     * The two insert-time bounds are independent: either one may be null, which leaves that end of
     * the window open.
     */
    private Date startInsertTime;

    private Date endInsertTime;

    private String terminalVendor;

    private String terminalType;

    private String terminalOs;

    /**
     * Comma-separated user group ids.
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

    public String getTerminalVendor()
    {
        return terminalVendor;
    }

    public void setTerminalVendor(String terminalVendor)
    {
        this.terminalVendor = terminalVendor;
    }

    public String getTerminalType()
    {
        return terminalType;
    }

    public void setTerminalType(String terminalType)
    {
        this.terminalType = terminalType;
    }

    public String getTerminalOs()
    {
        return terminalOs;
    }

    public void setTerminalOs(String terminalOs)
    {
        this.terminalOs = terminalOs;
    }

    public String getUserGroupIds()
    {
        return userGroupIds;
    }

    /**
     * Takes the ids as one string, for example "3,7,12" for groups 3, 7 and 12; a null or blank
     * value adds no group filter.
     */
    public void setUserGroupIds(String userGroupIds)
    {
        this.userGroupIds = userGroupIds;
    }
}
