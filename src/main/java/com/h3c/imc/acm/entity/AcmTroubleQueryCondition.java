/*
 * Collects the criteria of one trouble search: text fields, status codes, and start/end date pairs
 * for commit, trouble, deal and feedback times. Every date is passed through CommonUtils.cloneDate
 * both when it is set and when it is read, while strings and integers are stored and returned as
 * given. The four integer conditions start at -1 from the two constants, and no method checks that
 * a start date precedes its end.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

import java.util.Date;

/**
 * 故障查询条件实体
 * 
 */
public class AcmTroubleQueryCondition {
	
	/**
	 * 状态类条件的缺省值
	 */
	public static final Integer STSTE_NEGATIVE_ONE = -1;
	
	/**
	 * 典型故障条件的缺省值
	 */
	public static final Integer TYPICAL_NEGATIVE_ONE = -1;
	
    // 工单号
    private String flowId;

    // 创建者
    private String accountName;

    // 创建者username
    private String userName;

    // 联系电话
    private String telepnone;

    // 地址
    private String address;

    // 処理状态
    private Integer state = STSTE_NEGATIVE_ONE;
    
    // 反馈满意度
    private Integer feedbackSati = STSTE_NEGATIVE_ONE ;

    /**
     * Starts at -1 like feedbackSati, reusing the state default rather than a constant of its own.
     */
    private Integer feedbackUsed = STSTE_NEGATIVE_ONE;

    // 反馈信息
    private String feedbackInfo;
    
    // 反馈时间开始
    private Date feedbackTimeStart;

    // 反馈时间结束
    private Date feedbackTimeEnd;
    
    // 提交时间开始
    private Date commitTimeStart;

    // 提交时间结束
    private Date commitTimeEnd;

    // 故障时间开始
    private Date troubleTimeStart;

    // 故障时间结束
    private Date troubleTimeEnd;

    // 摘要
    private String abstracts;

    // 描述
    private String description;

    // 处理人
    private String operator;

    // 是否典型
    private Integer typical = TYPICAL_NEGATIVE_ONE;

    // 処理时间开始
    private Date dealTimeStart;

    // 処理时间结束
    private Date dealTimeEnd;

    // 解决方案
    private String result;

    /**
     * 用户组ID
     */
    private String userGroupId;

    /**
     * Flow id, account name and user name are plain strings with no default, so they read null
     * until set.
     */
    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * The getter and setter keep the field's spelling telepnone, so the bean property is named
     * telepnone too.
     */
    public String getTelepnone() {
        return telepnone;
    }

    public void setTelepnone(String telepnone) {
        this.telepnone = telepnone;
    }

    /**
     * Returns -1 until setState is called, and null can also be stored, so callers must handle
     * both.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    /**
     * Each date getter returns the result of CommonUtils.cloneDate rather than the field, and each
     * setter stores that method's result rather than the argument. Any date accessor added here
     * must keep the same pairing.
     */
    public Date getCommitTimeStart() {
        return CommonUtils.cloneDate(commitTimeStart);
    }

    /**
     * A null argument is handed to cloneDate as well, so what is stored then depends on that
     * method.
     */
    public void setCommitTimeStart(Date commitTimeStart) {
        this.commitTimeStart = CommonUtils.cloneDate(commitTimeStart);
    }

    public Date getCommitTimeEnd() {
        return CommonUtils.cloneDate(commitTimeEnd);
    }

    public void setCommitTimeEnd(Date commitTimeEnd) {
        this.commitTimeEnd = CommonUtils.cloneDate(commitTimeEnd);
    }

    public Date getTroubleTimeStart() {
        return CommonUtils.cloneDate(troubleTimeStart);
    }

    public void setTroubleTimeStart(Date troubleTimeStart) {
        this.troubleTimeStart = CommonUtils.cloneDate(troubleTimeStart);
    }

    public Date getTroubleTimeEnd() {
        return CommonUtils.cloneDate(troubleTimeEnd);
    }

    public void setTroubleTimeEnd(Date troubleTimeEnd) {
        this.troubleTimeEnd = CommonUtils.cloneDate(troubleTimeEnd);
    }

    public String getAbstracts() {
        return abstracts;
    }

    public void setAbstracts(String abstracts) {
        this.abstracts = abstracts;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Like state, typical reads -1 until set, here taken from TYPICAL_NEGATIVE_ONE.
     */
    public Integer getTypical() {
        return typical;
    }

    public void setTypical(Integer typical) {
        this.typical = typical;
    }

    /**
     * The deal, trouble, commit and feedback ranges are independent, and nothing ties a start to
     * its end or one range to another.
     */
    public Date getDealTimeStart() {
        return CommonUtils.cloneDate(dealTimeStart);
    }

    public void setDealTimeStart(Date dealTimeStart) {
        this.dealTimeStart = CommonUtils.cloneDate(dealTimeStart);
    }

    public Date getDealTimeEnd() {
        return CommonUtils.cloneDate(dealTimeEnd);
    }

    public void setDealTimeEnd(Date dealTimeEnd) {
        this.dealTimeEnd = CommonUtils.cloneDate(dealTimeEnd);
    }
    
    public Date getFeedbackTimeStart() {
        return CommonUtils.cloneDate(feedbackTimeStart);
    }

    public void setFeedbackTimeStart(Date feedbackTimeStart) {
        this.feedbackTimeStart = CommonUtils.cloneDate(feedbackTimeStart);
    }
    
    public Date getFeedbackTimeEnd() {
        return CommonUtils.cloneDate(feedbackTimeEnd);
    }

    public void setFeedbackTimeEnd(Date feedbackTimeEnd) {
        this.feedbackTimeEnd = CommonUtils.cloneDate(feedbackTimeEnd);
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * The satisfaction and used conditions start at -1 and accept any Integer, null included.
     */
    public Integer getFeedbackSati() {
        return feedbackSati;
    }

    public void setFeedbackSati(Integer feedbackSati) {
        this.feedbackSati = feedbackSati;
    }

    public Integer getFeedbackUsed() {
        return feedbackUsed;
    }

    public void setFeedbackUsed(Integer feedbackUsed) {
        this.feedbackUsed = feedbackUsed;
    }

    /**
     * Feedback text is stored unchanged, with no trimming or length limit.
     */
    public String getFeedbackInfo() {
        return feedbackInfo;
    }

    public void setFeedbackInfo(String feedbackInfo) {
        this.feedbackInfo = feedbackInfo;
    }
    
}
