package com.h3c.imc.acm.entity;

public class MacGroupQueryCondition
{
    /** 分组名称 */
    private String name;
    
    /**
     * This is the default for serviceGroupId. The field is a Long, so compare with equals rather
     * than ==.
     */
    public static final Long CURRENTOPT_ALLSERVGRP = -1L;
    
    /** 服务分组ID */
    private Long serviceGroupId = CURRENTOPT_ALLSERVGRP;
    
    /** MAC条件 */
    private String mac;
    
    /** 是否需要查询不需要分组的区域 */
    private Boolean ifNeedUngroup = true;

    /**
     * @return the name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * @return the serviceGroupId
     */
    public Long getServiceGroupId()
    {
        return serviceGroupId;
    }

    /**
     * @return the mac
     */
    public String getMac()
    {
        return mac;
    }

    /**
     * @param mac the mac to set
     */
    public void setMac(String mac)
    {
        this.mac = mac;
    }

    /**
     * @param serviceGroupId the serviceGroupId to set
     */
    public void setServiceGroupId(Long serviceGroupId)
    {
        this.serviceGroupId = serviceGroupId;
    }

    /**
     * @return the ifNeedUngroup
     */
    public Boolean getIfNeedUngroup()
    {
        // ifNeedUngroup defaults to true, but the setter accepts null, so unboxing it needs a
        // check.
        return ifNeedUngroup;
    }

    /**
     * @param ifNeedUngroup the ifNeedUngroup to set
     */
    public void setIfNeedUngroup(Boolean ifNeedUngroup)
    {
        this.ifNeedUngroup = ifNeedUngroup;
    }
    
}
