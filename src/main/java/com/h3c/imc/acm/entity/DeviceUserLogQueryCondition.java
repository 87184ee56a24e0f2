/*
 * Holds the filters for the device-user log search: user name, login service, status, a time range
 * and a sort column. Only values are stored here. Nothing ties startTime to endTime, so a start
 * after the end is kept as given.
 */
package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * 设备管理用户接入日志查询条件。
 * Plain filter holder, not mapped; every field starts null.
 */
public class DeviceUserLogQueryCondition
{
    /**
     * 用户名，模糊匹配、不区分大小写
     */
    private String userName;

    /**
     * 登录服务类型；null或-1表示不限
     */
    private Integer loginService;

    /**
     * 结果状态；null或-1表示不限
     */
    private Integer status;

    /**
     * 发生时间下限（含）
     */
    private Date startTime;

    /**
     * 发生时间上限（含）
     */
    private Date endTime;

    /**
     * 排序字段："occureTime"按发生时间，其他按用户名
     */
    private String sortColumn;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Integer getLoginService()
    {
        return loginService;
    }

    public void setLoginService(Integer loginService)
    {
        this.loginService = loginService;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public Date getStartTime()
    {
        return startTime;
    }

    /**
     * Stores the Date object itself, so later changes to that object change the filter. The same
     * holds for endTime.
     */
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

    public String getSortColumn()
    {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn)
    {
        this.sortColumn = sortColumn;
    }
}
