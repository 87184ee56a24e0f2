/*
 * A plain holder for deploy-history search filters. It is not mapped to a table and checks none of
 * its values.
 */
package com.h3c.imc.byodFastDeploy.entity;

import java.util.Date;

/**
 * BYOD下发历史查询条件。用户名为""表示不限；起止时间各自可为null，表示该端不限。
 */
public class ByodDeployHistoryQueryCondition
{
    /**
     * 用户名（模糊匹配），""表示不限
     */
    private String userName = "";

    /**
     * 下发时间下限
     */
    private Date beginTime;

    /**
     * 下发时间上限
     */
    private Date endTime;

    public String getUserName()
    {
        return userName;
    }

    /**
     * Only "" is the unrestricted default; passing null gives a different value from that default.
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Date getBeginTime()
    {
        return beginTime;
    }

    /**
     * null leaves the lower end open, and endTime below works the same way for the upper end.
     */
    public void setBeginTime(Date beginTime)
    {
        this.beginTime = beginTime;
    }

    public Date getEndTime()
    {
        return endTime;
    }

    public void setEndTime(Date endTime)
    {
        this.endTime = endTime;
    }
}
