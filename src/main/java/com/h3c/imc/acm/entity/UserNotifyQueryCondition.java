/*
 * Holds the filter values for a notification search. These are a name, a template type, two date
 * windows (invalid-time start and end, valid-time start and end) and a newVersion value. It is a
 * plain holder with no persistence mapping, and every field may be null. toString writes all seven
 * fields as name:value pairs on one line.
 */
package com.h3c.imc.acm.entity;

import java.util.Date;

/**
 * 通知查询条件
 * 
 *
 */
public class UserNotifyQueryCondition {
    /**
     * 通知名字
     */
    private String notifyName;

    /**
     * 模板类型
     */
    private Integer templateType;

    /**
     * 通知无效开始时间
     */
    private Date invalidTimeStart;

    /**
     * 通知无效截止时间
     */
    private Date invalidTimeEnd;

    /**
     * 生效开始时间
     */
    private Date validTimeStart;

    /**
     * 生效结束时间
     */
    private Date validTimeEnd;

    /**
     * 最新版本
     */
    private Integer newVersion;

    /**
     * 默认构造函数
     */
    public UserNotifyQueryCondition() {
        super();
    }

    /**
     * 获取toString
     */
    @Override
    public String toString() {
        // StringBuilder.append writes null fields as the text "null" and Dates through
        // Date.toString. For example, with only notifyName "a" set, the output is
        // "{notifyName:a,templateType:null,invalidTimeStart:null,invalidTimeEnd:null,validTimeStart:null,validTimeEnd:null,newVersion:null".
        StringBuilder builder = new StringBuilder();
        builder.append("{notifyName:").append(notifyName);
        builder.append(",templateType:").append(templateType);
        builder.append(",invalidTimeStart:").append(invalidTimeStart);
        builder.append(",invalidTimeEnd:").append(invalidTimeEnd);
        builder.append(",validTimeStart:").append(validTimeStart);
        builder.append(",validTimeEnd:").append(validTimeEnd);
        builder.append(",newVersion:").append(newVersion);
        return builder.toString();
    }

    /**
     * 获取notifyName
     * 
     * @return notifyName
     */
    public String getNotifyName() {
        return notifyName;
    }

    /**
     * 设置notifyName
     * 
     * @param notifyName
     *            要设置的 notifyName
     */
    public void setNotifyName(String notifyName) {
        // The name is stored unchanged. Null, empty or padded strings are not normalised here.
        this.notifyName = notifyName;
    }

    /**
     * 获取templateType
     * 
     * @return templateType
     */
    public Integer getTemplateType() {
        return templateType;
    }

    /**
     * 设置templateType
     * 
     * @param templateType
     *            要设置的 templateType
     */
    public void setTemplateType(Integer templateType) {
        this.templateType = templateType;
    }

    /**
     * 获取invalidTimeStart
     * 
     * @return invalidTimeStart
     */
    public Date getInvalidTimeStart() {
        return invalidTimeStart;
    }

    /**
     * 设置invalidTimeStart
     * 
     * @param invalidTimeStart
     *            要设置的 invalidTimeStart
     */
    public void setInvalidTimeStart(Date invalidTimeStart) {
        // The caller's Date object is kept by reference, so changing that Date later also changes
        // this condition. The same holds for the other three date setters.
        this.invalidTimeStart = invalidTimeStart;
    }

    /**
     * 获取invalidTimeEnd
     * 
     * @return invalidTimeEnd
     */
    public Date getInvalidTimeEnd() {
        return invalidTimeEnd;
    }

    /**
     * 设置invalidTimeEnd
     * 
     * @param invalidTimeEnd
     *            要设置的 invalidTimeEnd
     */
    public void setInvalidTimeEnd(Date invalidTimeEnd) {
        // No check is made that the end is after invalidTimeStart, so a reversed window is stored
        // as given.
        this.invalidTimeEnd = invalidTimeEnd;
    }

    /**
     * Kept by reference like the other dates. No ordering against validTimeEnd is enforced.
     */
    public void setValidTimeStart(Date validTimeStart) {
        this.validTimeStart = validTimeStart;
    }

    public Date getValidTimeStart() {
        return validTimeStart;
    }

    public void setValidTimeEnd(Date validTimeEnd) {
        this.validTimeEnd = validTimeEnd;
    }

    public Date getValidTimeEnd() {
        return validTimeEnd;
    }
    
    /**
     * Any Integer, including null, is accepted. This class gives no meaning to particular values.
     */
    public void setNewVersion(Integer newVersion) {
        this.newVersion = newVersion;
    }
    
    public Integer getNewVersion() {
        return newVersion;
    }
}
