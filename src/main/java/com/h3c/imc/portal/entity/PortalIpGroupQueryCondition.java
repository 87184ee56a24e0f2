/*
 * Mutable holder of the filters for listing IP address groups. Its setters store the values as
 * given, without parsing the address texts or checking their IP version.
 */
package com.h3c.imc.portal.entity;

/**
 * IP地址组列表查询条件
 */
public class PortalIpGroupQueryCondition
{
    /**
     * IP地址组名称（模糊匹配）
     */
    private String ipGroupName;

    /**
     * 落在地址组范围内的IP地址，IPv4或IPv6文本
     */
    private String beginIp;

    /**
     * 落在NAT地址范围内的IPv4地址文本
     */
    private String beginNatIp;

    /**
     * 服务分组ID，null或-1表示全部可见的服务分组
     */
    private Long serviceGroupId;

    public String getIpGroupName()
    {
        return ipGroupName;
    }

    public void setIpGroupName(String ipGroupName)
    {
        this.ipGroupName = ipGroupName;
    }

    public String getBeginIp()
    {
        return beginIp;
    }

    /**
     * IPv4 or IPv6 text is accepted, while beginNatIp is IPv4 only. Neither one is validated in
     * this class.
     */
    public void setBeginIp(String beginIp)
    {
        this.beginIp = beginIp;
    }

    public String getBeginNatIp()
    {
        return beginNatIp;
    }

    public void setBeginNatIp(String beginNatIp)
    {
        this.beginNatIp = beginNatIp;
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
