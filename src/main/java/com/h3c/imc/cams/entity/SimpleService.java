/*
 * Holds one subscribed service for display: its id, template name, fee type, suffix, description,
 * charge type and rate policy name, all set together by the constructor and changeable through
 * setters. A separate selected flag, which the constructor does not take, records whether the
 * entry is selected; it starts false and changes only through setSelected. No persistence mapping
 * is declared, so instances hold only what callers put in them.
 */
package com.h3c.imc.cams.entity;

public class SimpleService {
   
    //业务订购ID
    private Long serviceId;
    //业务模板名称
    private String serviceTemplateName;
    //业务类型--0：上网业务 1：语音业务
    private Integer feeType;
    //业务后缀
    private String serviceSuffix;
    //业务描述
    private String description;
    //业务用量
    private Integer chargeType;
    //业务资费
    private String ratePolicyName;
    
    /**
     * A primitive boolean, so it is false for every new instance and never null.
     */
    private boolean selected;
    
    /**
     * The arguments are stored as given, with no null checks, in the same order as the field
     * declarations.
     */
    public SimpleService(Long serviceId, String serviceTemplateName,
            Integer feeType, String serviceSuffix, String description,
            Integer chargeType, String ratePolicyName) {
        this.serviceId = serviceId;
        this.serviceTemplateName = serviceTemplateName;
        this.feeType = feeType;
        this.serviceSuffix = serviceSuffix;
        this.description = description;
        this.chargeType = chargeType;
        this.ratePolicyName = ratePolicyName;
    }
    
    public Long getServiceId() {
        return serviceId;
    }
    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }
    public String getServiceTemplateName() {
        return serviceTemplateName;
    }
    public void setServiceTemplateName(String serviceTemplateName) {
        this.serviceTemplateName = serviceTemplateName;
    }
    public Integer getFeeType() {
        return feeType;
    }
    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }
    public String getServiceSuffix() {
        return serviceSuffix;
    }
    public void setServiceSuffix(String serviceSuffix) {
        this.serviceSuffix = serviceSuffix;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public Integer getChargeType() {
        return chargeType;
    }
    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }
    public String getRatePolicyName() {
        return ratePolicyName;
    }
    public void setRatePolicyName(String ratePolicyName) {
        this.ratePolicyName = ratePolicyName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
