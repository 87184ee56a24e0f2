package com.h3c.imc.acm.entity;

/**
 * <pre>
 * 分组查询条件
 * </pre>
 *
 */
public class AccessIpGroupQueryCondition {
    /**
     * Unlike AccessIpGroup, the name is stored exactly as given: no trimming, and null is
     * accepted.
     */
    private String  name;
    /**
     * IPv4 bounds are plain strings here, not the numbers the entity stores, so callers must
     * convert them before comparing with stored rows.
     */
    private String  beginIp;
    private String  endIp;
    private String  beginIPv6;
    private String  endIPv6;
    /**
     * No default, unlike AccessIpGroup.ipType. A fresh condition has null here, which is distinct
     * from the IPv4 value 1.
     */
    private Integer ipType;

    
    private Long serviceGroupId;

    
    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    
    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
    
    

    /**
     * @return the beginIp
     */
    public String getBeginIp() {
        return beginIp;
    }

    
    /**
     * @param beginIp the beginIp to set
     */
    public void setBeginIp(String beginIp) {
        this.beginIp = beginIp;
    }

    
    /**
     * @return the endIp
     */
    public String getEndIp() {
        return endIp;
    }

    
    /**
     * @param endIp the endIp to set
     */
    public void setEndIp(String endIp) {
        this.endIp = endIp;
    }

    /**
     * @return the serviceGroupId
     */
    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    
    /**
     * @param serviceGroupId the serviceGroupId to set
     */
    public void setServiceGroupId(Long serviceGroupId) {
        this.serviceGroupId = serviceGroupId;
    }

    /**
     * @return the beginIPv6
     */
    public String getBeginIPv6() {
        return beginIPv6;
    }
    
    /**
     * @param beginIPv6 the beginIPv6 to set
     */
    public void setBeginIPv6(String beginIPv6) {
        this.beginIPv6 = beginIPv6;
    }
    
    /**
     * @return the endIPv6
     */
    public String getEndIPv6() {
        return endIPv6;
    }
    
    /**
     * @param endIPv6 the endIPv6 to set
     */
    public void setEndIPv6(String endIPv6) {
        this.endIPv6 = endIPv6;
    }

    /**
     * @return the ipType
     */
    public Integer getIpType() {
        return ipType;
    }
    
    /**
     * @param ipType the ipType to set
     */
    public void setIpType(Integer ipType) {
        this.ipType = ipType;
    }
    

}
