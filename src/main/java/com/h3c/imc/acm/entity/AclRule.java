package com.h3c.imc.acm.entity;

/**
 * <pre>
 * 访问控制列表实体
 * </pre>
 *
 */
public class AclRule {
    /**
     * Kept as a string, so no numeric range is enforced here.
     */
    private String  aclNum;
    
    private String  resourceName;
    
    private String  ruleSetName;
    
    private String  ruleSetDesc;

    /**
     * Nullable Long, unset until a caller provides it.
     */
    private Long    ruleSetId;

    /**
     * Defaults to false. Nothing in this class sets it except setSelected.
     */
    private boolean selected = false;

    /**
     * @return the aclNum
     */
    public String getAclNum() {
        return aclNum;
    }

    /**
     * @param aclNum the aclNum to set
     */
    public void setAclNum(String aclNum) {
        this.aclNum = aclNum;
    }

    /**
     * @return the resourceName
     */
    public String getResourceName() {
        return resourceName;
    }

    /**
     * @param resourceName the resourceName to set
     */
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    /**
     * @return the ruleSetName
     */
    public String getRuleSetName() {
        return ruleSetName;
    }

    /**
     * @param ruleSetName the ruleSetName to set
     */
    public void setRuleSetName(String ruleSetName) {
        this.ruleSetName = ruleSetName;
    }

    /**
     * @return the ruleSetDesc
     */
    public String getRuleSetDesc() {
        return ruleSetDesc;
    }

    /**
     * @param ruleSetDesc the ruleSetDesc to set
     */
    public void setRuleSetDesc(String ruleSetDesc) {
        this.ruleSetDesc = ruleSetDesc;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the ruleSetId
     */
    public Long getRuleSetId() {
        return ruleSetId;
    }

    /**
     * @param ruleSetId the ruleSetId to set
     */
    public void setRuleSetId(Long ruleSetId) {
        this.ruleSetId = ruleSetId;
    }
  
}
