/*
 * Plain holder, neither a JPA entity nor Serializable, pairing a service template's id and name
 * with two counts: users currently online and users subscribed.
 */
package com.h3c.imc.acm.entity;

public class AcmServiceStatistics {
    /**
     * 业务模版ID
     */
    private Long serviceTemplateId;
    /**
     * 业务模版名称
     */
    private String serviceName;
    
    /**
     * 当前在线人数
     */
    private Long onlineNumber;

    /**
     * 已订阅用户数
     */
    private Long usedAmount;

    /**
     * Counts are boxed Longs that start null, so an unset count is distinct from a count of zero.
     */
    public Long getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(Long onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public Long getServiceTemplateId() {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId) {
        this.serviceTemplateId = serviceTemplateId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Long getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(Long usedAmount) {
        this.usedAmount = usedAmount;
    }

}
