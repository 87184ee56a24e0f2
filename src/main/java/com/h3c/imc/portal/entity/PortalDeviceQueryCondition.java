/*
 * Mutable holder of the filters for listing Portal devices, filled through its setters and read
 * back through its getters. It holds no logic and checks no value, so the meanings of -1 and null
 * noted on its fields are not applied here.
 */
package com.h3c.imc.portal.entity;

/**
 * Portal设备列表查询条件
 */
public class PortalDeviceQueryCondition
{
    /**
     * 设备名称（模糊匹配）
     */
    private String deviceName;

    /**
     * 设备版本，-1表示全部已知版本，null表示不限
     */
    private Integer version;

    /**
     * 部署结果
     */
    private String deployResult;

    /**
     * 服务分组ID，null或-1表示全部可见的服务分组
     */
    private Long serviceGroupId;

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public Integer getVersion()
    {
        return version;
    }

    /**
     * The value is stored as given, so -1 and null stay distinct here and keep their separate
     * meanings for the code that reads them.
     */
    public void setVersion(Integer version)
    {
        this.version = version;
    }

    public String getDeployResult()
    {
        return deployResult;
    }

    public void setDeployResult(String deployResult)
    {
        this.deployResult = deployResult;
    }

    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }
}
