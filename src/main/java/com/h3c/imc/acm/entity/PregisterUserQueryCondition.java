/*
 * Carries the filter and paging values for a search over pre-registered users: text criteria, a
 * time window, and a row window given by an offset and a maximum count. It is a mutable bean with
 * no validation, and its setters store values exactly as given.
 */
package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * Plain filter holder, not mapped: a null or blank criterion adds no condition. A fresh condition returns
 * every row from the first.
 */
public class PregisterUserQueryCondition
{
    private String fullname;

    private String username;

    private String certification;

    private String address;

    private String email;

    private String phone;

    /**
     * Nothing here checks that startTime is before endTime, so an inverted window is passed on
     * unchanged.
     */
    private Date startTime;

    private Date endTime;

    /**
     * Zero-based offset of the first row returned.
     */
    private int startRowIndex;

    /**
     * Defaults to Integer.MAX_VALUE, the largest int, so an unpaged query is not capped. For the
     * third page of ten rows, set startRowIndex to 20 and maxItems to 10.
     */
    private int maxItems = Integer.MAX_VALUE;

    public String getFullname()
    {
        return fullname;
    }

    public void setFullname(String fullname)
    {
        this.fullname = fullname;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getCertification()
    {
        return certification;
    }

    public void setCertification(String certification)
    {
        this.certification = certification;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getEmail()
    {
        return email;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public String getPhone()
    {
        return phone;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }

    public int getStartRowIndex()
    {
        return startRowIndex;
    }

    /**
     * No range check: a negative offset is stored as given.
     */
    public void setStartRowIndex(int startRowIndex)
    {
        this.startRowIndex = startRowIndex;
    }

    public int getMaxItems()
    {
        return maxItems;
    }

    /**
     * Zero or negative counts are stored as given; setting Integer.MAX_VALUE again restores the
     * uncapped default.
     */
    public void setMaxItems(int maxItems)
    {
        this.maxItems = maxItems;
    }
}
