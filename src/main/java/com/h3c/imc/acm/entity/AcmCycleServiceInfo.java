/*
 * Holds rows from HQL select-new queries, with one constructor per projection, and exposes them
 * read-only through getters. Fields that the chosen constructor does not set stay null.
 */
package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * 周期服务信息：HQL "select new" 查询结果，不映射到表。
 */
public class AcmCycleServiceInfo
{
    /**
     * 用户ID
     */
    private Long userId;

    /**
     * 服务模板ID
     */
    private Long serviceTemplateId;

    /**
     * 服务名
     */
    private String serviceName;

    /**
     * 服务ID
     */
    private Long serviceId;

    /**
     * 服务后缀
     */
    private String serviceSuffix;

    /**
     * 当前周期结束时间
     */
    private Date curCycleEndTime;

    /**
     * 用户当前周期内的服务：后缀、服务模板ID和当前周期结束时间
     */
    public AcmCycleServiceInfo(String serviceSuffix, Long serviceTemplateId, Date curCycleEndTime)
    {
        // HQL picks the constructor by argument count and types, so the query must select suffix,
        // template id and end time in this order. userId, serviceName and serviceId remain null.
        this.serviceSuffix = serviceSuffix;
        this.serviceTemplateId = serviceTemplateId;
        this.curCycleEndTime = curCycleEndTime;
    }

    /**
     * 需变换的用户服务：用户ID、服务模板ID、服务名和服务ID
     */
    public AcmCycleServiceInfo(Long userId, Long serviceTemplateId, String serviceName, Long serviceId)
    {
        // Used for the four-column projection; serviceSuffix and curCycleEndTime remain null for
        // objects built here.
        this.userId = userId;
        this.serviceTemplateId = serviceTemplateId;
        this.serviceName = serviceName;
        this.serviceId = serviceId;
    }

    public Long getUserId()
    {
        return userId;
    }

    public Long getServiceTemplateId()
    {
        return serviceTemplateId;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public Long getServiceId()
    {
        return serviceId;
    }

    public String getServiceSuffix()
    {
        return serviceSuffix;
    }

    public Date getCurCycleEndTime()
    {
        return curCycleEndTime;
    }
}
