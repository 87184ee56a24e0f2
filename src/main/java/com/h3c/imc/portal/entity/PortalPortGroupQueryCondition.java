/*
 * Mutable holder of the filters for listing the authentication port groups of one device. The
 * class applies none of the protocol or NAT flag rules noted on its fields. It keeps both port
 * bounds as text, so it neither parses them nor checks that the start is not above the end.
 */
package com.h3c.imc.portal.entity;

/**
 * 认证端口组（Portal端口组）列表查询条件
 */
public class PortalPortGroupQueryCondition
{
    /**
     * 所属设备ID
     */
    private Long deviceId;

    /**
     * 端口组名称（模糊匹配）
     */
    private String portName;

    /**
     * 协议，"HTTP"或"HTTPS"，其他值不作为条件
     */
    private String protocol;

    /**
     * NAT标志，-1表示0或1
     */
    private Integer natFlag;

    /**
     * 起始端口
     */
    private String startPort;

    /**
     * 结束端口
     */
    private String endPort;

    public Long getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(Long deviceId)
    {
        this.deviceId = deviceId;
    }

    public String getPortName()
    {
        return portName;
    }

    public void setPortName(String portName)
    {
        this.portName = portName;
    }

    public String getProtocol()
    {
        return protocol;
    }

    public void setProtocol(String protocol)
    {
        this.protocol = protocol;
    }

    public Integer getNatFlag()
    {
        return natFlag;
    }

    public void setNatFlag(Integer natFlag)
    {
        this.natFlag = natFlag;
    }

    public String getStartPort()
    {
        return startPort;
    }

    /**
     * Kept as a String, so a blank or non-numeric port is stored unchanged.
     */
    public void setStartPort(String startPort)
    {
        this.startPort = startPort;
    }

    public String getEndPort()
    {
        return endPort;
    }

    public void setEndPort(String endPort)
    {
        this.endPort = endPort;
    }
}
