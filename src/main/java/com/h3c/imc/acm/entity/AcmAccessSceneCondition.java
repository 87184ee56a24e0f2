/*
 * Carries the facts of one access attempt to a lookup of the strategy a service applies in that
 * scene: the service template, the device and client addresses, the SSID, the MAC, and the
 * terminal's vendor, OS and type names. It has only getters and setters, so a caller fills in what
 * it knows and each unset value stays null.
 */
package com.h3c.imc.acm.entity;

/**
 * 接入场景条件：按接入场景查找服务关联策略时的条件值。
 * Plain holder, not mapped; every value stays null until set.
 */
public class AcmAccessSceneCondition
{
    /**
     * 服务模板ID
     */
    private Long serviceTemplateId;

    /**
     * 接入设备IP地址（数值形式，与TBL_ACCESS_AREA.NAS_IP相同）
     */
    private Long nasIp;

    /**
     * 接入IP地址（数值形式，与TBL_ACCESS_IP_GROUP的BEGIN_IP/END_IP比较）
     */
    private Long accessIp;

    /**
     * SSID名称
     */
    private String ssidName;

    /**
     * MAC地址
     */
    private String macAddress;

    /**
     * 终端厂商名
     */
    private String vendorName;

    /**
     * 终端操作系统名
     */
    private String osName;

    /**
     * 终端类型名
     */
    private String typeName;

    public Long getServiceTemplateId()
    {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId)
    {
        this.serviceTemplateId = serviceTemplateId;
    }

    public Long getNasIp()
    {
        return nasIp;
    }

    public void setNasIp(Long nasIp)
    {
        this.nasIp = nasIp;
    }

    public Long getAccessIp()
    {
        return accessIp;
    }

    /**
     * Because the client address is numeric, it can be tested against a begin/end range with plain
     * comparisons instead of text matching.
     */
    public void setAccessIp(Long accessIp)
    {
        this.accessIp = accessIp;
    }

    public String getSsidName()
    {
        return ssidName;
    }

    public void setSsidName(String ssidName)
    {
        this.ssidName = ssidName;
    }

    public String getMacAddress()
    {
        return macAddress;
    }

    /**
     * Stored as given. AccessMac documents its addresses as upper case, so a value in another case
     * may need converting before it can match.
     */
    public void setMacAddress(String macAddress)
    {
        this.macAddress = macAddress;
    }

    public String getVendorName()
    {
        return vendorName;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    public String getOsName()
    {
        return osName;
    }

    public void setOsName(String osName)
    {
        this.osName = osName;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String typeName)
    {
        this.typeName = typeName;
    }
}
