/*
 * Carries the filter values for a bill search, with -1 defaults for user group, service template,
 * bill type and bill status, which the constant comments mark as no restriction. The BILL_STATUS
 * codes 1 to 4 equal Bill's STATUS_UNBILLED through STATUS_PAID, and BILL_TYPE_HAND and
 * BILL_TYPE_AUTO equal Bill.TYPE_MANUAL and Bill.TYPE_AUTO, so a chosen value matches a stored
 * bill's code directly; -1 has no Bill counterpart. The class only holds state and runs no query
 * itself.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

/**
 * 账单查询条件
 *
 */
public class BillQueryCondition {

    /** 账单类型：不限 */
    public static final Integer BILL_TYPE_UNLIMIT = -1;

    /** 账单类型：手动出账 */
    public static final Integer BILL_TYPE_HAND = 1;

    /** 账单类型：自动出账 */
    public static final Integer BILL_TYPE_AUTO = 2;

    /** 账单状态：不限 */
    public static final Integer BILL_STATUS_UNLIMIT = -1;

    /** 账单状态：未出帐 */
    public static final Integer BILL_STATUS_UNBILLED = 1;

    /** 账单状态：未支付 */
    public static final Integer BILL_STATUS_BILLED = 2;

    /** 账单状态：欠费 */
    public static final Integer BILL_STATUS_UNPAID = 3;

    /** 账单状态：已支付 */
    public static final Integer BILL_STATUS_PAYID = 4;
    /** 用户分组ID */
    private Long userGroupId = -1L;

    /** 用户分组名称 */
    private String userGroupName;

    /** 账户ID */
    private Long accountId;

    /** 账户名称 */
    private String accountName;

    /** 服务模板ID */
    private Long serviceTemplateId = -1L;
    
    /** 账单类型 */
    private Integer billType = BILL_TYPE_UNLIMIT;

    /** 账单状态 */
    private Integer billStatus = BILL_STATUS_UNLIMIT;

    /** 缴费类型 */
    private Integer payType;

    /** 开始时间 */
    private Date startTime;

    /** 结束时间 */
    private Date endTime;

    /** 账单创建开始时间 */
    private Date billCreateStartTime;

    /** 账单创建结束时间 */
    private Date billCreateEndTime;

    /** 用户组内含所有子用户组 */
    private String userGroupIdExtend = "NULL";

    public Long getUserGroupId() {
        return userGroupId;
    }

    /**
     * Accepts any Long, null included, which replaces the -1 default that means no group filter.
     */
    public void setUserGroupId(Long userGroupId) {
        this.userGroupId =  userGroupId;
    }

  

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Returns BILL_TYPE_UNLIMIT until a type is set; getBillStatus likewise returns
     * BILL_STATUS_UNLIMIT.
     */
    public Integer getBillType() {
        return billType;
    }

    public void setBillType(Integer billType) {
        this.billType = billType;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    /**
     * startTime and endTime go through CommonUtils.cloneDate on both get and set.
     */
    public Date getStartTime() {
    	return CommonUtils.cloneDate(startTime);
    }

    public void setStartTime(Date startTime) {
        this.startTime =  CommonUtils.cloneDate(startTime);
    }

    public Date getEndTime() {
    	return CommonUtils.cloneDate(endTime);
    }

    public void setEndTime(Date endTime) {
        this.endTime =  CommonUtils.cloneDate(endTime);
    }

    /**
     * Defaults to the four-letter text NULL, not a Java null, so a check for null does not detect
     * the unset state.
     */
    public String getUserGroupIdExtend() {
        return userGroupIdExtend;
    }

    public void setUserGroupIdExtend(String userGroupIdExtend) {
        this.userGroupIdExtend = userGroupIdExtend;
    }

    public Long getServiceTemplateId() {
        return serviceTemplateId;
    }

    public void setServiceTemplateId(Long serviceTemplateId) {
        this.serviceTemplateId = serviceTemplateId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Integer getPayType() {
        return payType;
    }

    public void setPayType(Integer payType) {
        this.payType = payType;
    }

    /**
     * Unlike startTime and endTime, the create-time bounds are stored and returned as the caller's
     * own Date object, so later changes to that object show in this condition.
     */
    public Date getBillCreateStartTime() {
        return billCreateStartTime;
    }

    public void setBillCreateStartTime(Date billCreateStartTime) {
        this.billCreateStartTime = billCreateStartTime;
    }

    public Date getBillCreateEndTime() {
        return billCreateEndTime;
    }

    public void setBillCreateEndTime(Date billCreateEndTime) {
        this.billCreateEndTime = billCreateEndTime;
    }

    public String getUserGroupName() {
        return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
        this.userGroupName = userGroupName;
    }
 

}
