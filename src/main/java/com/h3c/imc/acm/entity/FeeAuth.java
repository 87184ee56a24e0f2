/*
 * Plain serializable holder, with no persistence mapping, for one fee authentication or accounting
 * log entry, where every value, the time included, is kept as a String. The constants name the
 * codes for request, success and failure of authentication and of accounting that the type field
 * carries.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

public class FeeAuth implements Serializable {
    private static final long serialVersionUID = 5776027026342213139L;
    
    /**
     * Authentication codes are "1" to "3", and accounting uses "4" and "5". The accounting failure
     * code is "4F", which begins with the accounting request code "4", so codes must be compared
     * whole with equals, not by prefix.
     */
    public static final String CODE_AUTHENTICATE_REQUEST     = "1";
    public static final String CODE_AUTHENTICATE_SUCCESS     = "2";
    public static final String CODE_AUTHENTICATE_FAILED     = "3";
    public static final String CODE_ACCOUNTING_REQUEST          = "4";
    public static final String CODE_ACCOUNTING_SUCCESS                = "5";
    public static final String CODE_ACCOUNTING_FAILED                = "4F";
    
    
    
    /**
     * Kept as text; this class never parses or checks its format.
     */
    private String insertTime;//后台执行时间
    private String serviceType;
    private String serviceName;
    /**
     * Plain String, so any value is accepted; nothing here checks it against the CODE_ constants.
     */
    private String type; // 1 : '申请',  2 : '成功',  3 : '失败'
    private String reqRespId;//申请请求 次数ID
    private String eventId;
    private String logContent;//操作内容描述
    
    
    public FeeAuth() {
	super();
    }
    /**
     * Copies the seven arguments in field order. All are Strings, so swapped arguments compile
     * without error.
     */
    public FeeAuth(String insertTime, String serviceType, String serviceName, String type, String reqRespId, String eventId,
	    String logContent) {
	super();
	this.insertTime = insertTime;
	this.serviceType = serviceType;
	this.serviceName = serviceName;
	this.type = type;
	this.reqRespId = reqRespId;
	this.eventId = eventId;
	this.logContent = logContent;
    }
    public String getInsertTime() {
        return insertTime;
    }
    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
    public String getServiceType() {
        return serviceType;
    }
    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
    public String getServiceName() {
        return serviceName;
    }
    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getReqRespId() {
        return reqRespId;
    }
    public void setReqRespId(String reqRespId) {
        this.reqRespId = reqRespId;
    }
    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String getLogContent() {
        return logContent;
    }
    public void setLogContent(String logContent) {
        this.logContent = logContent;
    }
    
    

}
