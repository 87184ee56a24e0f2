/*
 * Maps one row of TBL_USER_NOTIFY to a notification message, with an id drawn from sequence
 * SEQ_UAM_USER_NOTIFY through the SEQ_GEN generator. The persisted fields hold numeric codes whose
 * meanings are the public constants above them. With field access, the columns are read and
 * written directly, while some accessors convert units: frequency is stored in minutes but exposed
 * in hours, and the threshold is stored in minutes but exposed in days. The transient *Str fields
 * are display labels that most getters rebuild on every call from the persisted codes, using
 * resource keys resolved through the shared StringManager. getTimeDesc renders the schedule from
 * the startTime map and deployCycleUnitType, and callers must fill that map first.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * User Notify Message TBL_USER_NOTIFY Entity
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_USER_NOTIFY")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_UAM_USER_NOTIFY")
public class UserNotify implements Serializable {

    private static final long serialVersionUID = -253642348516186495L;

    /**
     * One manager for the "com.h3c.imc.acm" bundle, shared by all instances. Every label getter
     * and both schedule formatters resolve their resource keys through it.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    public static final long SYSTEM_MESSAGE = 100L;

    public static final int MAX_LIMITED_SIZE = 32;

    public static final Integer TYPE_1 = 1;

    public static final Integer TYPE_2 = 2;

    public static final Integer TYPE_3 = 3;

    public static final Integer SHOW_TYPE_1 = 1;

    public static final Integer SHOW_TYPE_2 = 2;

    /**
     * user Type
     */
    public static final Integer USER_TYPE_1 = 1;

    /**
     * user Type
     */
    public static final Integer USER_TYPE_2 = 2;

    /**
     * user Type
     */
    public static final Integer USER_TYPE_3 = 3;

    public static final Integer LIMITED_SIZE = 30;

    public static final Integer LIMITED_ACMUSER_SIZE = 1000;

    /**
     * 消息模板（1：安全策略）
     */
    public static final Integer MSG_TEMPLATE_TYPE_1 = 1;

    /**
     * 消息模板（2：通用客户端下载地址）
     */
    public static final Integer MSG_TEMPLATE_TYPE_2 = 2;

    /**
     * 消息模板（3：广播播报）
     */
    public static final Integer MSG_TEMPLATE_TYPE_3 = 3;

    /**
     * 消息模板（4：接入方式有更新）
     */
    public static final Integer MSG_TEMPLATE_TYPE_4 = 4;

    /**
     * 消息模板（5：客户端自动弹出消息）
     */
    public static final Integer MSG_TEMPLATE_TYPE_5 = 5;

    /**
     * 消息等级
     */
    public static final Integer MSG_LEVEL_1 = 1;

    /**
     * 消息等级
     */
    public static final Integer MSG_LEVEL_2 = 2;

    /**
     * 消息等级
     */
    public static final Integer MSG_LEVEL_3 = 3;

    /**
     * 投放机会（一次性投放 - 1：登录时）
     */
    public static final Integer MSG_ONCE_DEPLOY_CHANCE_1 = 1;

    /**
     * 投放机会（一次性投放 - 2：访问资源时）
     */
    public static final Integer MSG_ONCE_DEPLOY_CHANCE_2 = 2;

    /**
     * 投放机会（一次性投放 - 3：首次学习时）
     */
    public static final Integer MSG_ONCE_DEPLOY_CHANCE_3 = 3;

    /**
     * 投放机会（周期性投放 - 4：登录时）
     */
    public static final Integer MSG_CYCLE_DEPLOY_CHANCE_4 = 4;

    /**
     * 投放机会（周期性投放 - 5：访问资源时）
     */
    public static final Integer MSG_CYCLE_DEPLOY_CHANCE_5 = 5;

    /**
     * 投放机会（周期性投放 - 6：首次学习时）
     */
    public static final Integer MSG_CYCLE_DEPLOY_CHANCE_6 = 6;

    /**
     * 消息投放方式（3：周期性）
     */
    public static final Integer MSG_TYPE_3 = 3;

    /**
     * 消息投放方式（1：常驻）
     */
    public static final Integer MSG_TYPE_1 = 1;

    /**
     * 投放周期（5：定时器）
     */
    public static final Integer FIXED_TIME = 5;

    /**
     * 投放周期（4：按年）
     */
    public static final Integer YEARLY_TIME = 4;

    /**
     * 投放周期（3：按月）
     */
    public static final Integer MONTHLY_TIME = 3;

    /**
     * 投放周期（2：按周）
     */
    public static final Integer WEEKLY_TIME = 2;

    /**
     * 投放周期（1：按天）
     */
    public static final Integer DAYLY_TIME = 1;

    /**
     * notify status(normal)
     */
    public static final Integer STATUS_NORMAL = 1;

    /**
     * notify status(invalid)
     */
    public static final Integer STATUS_INVALID = 2;

    /**
     * popup_type 通知消息访问方式-转跳URL
     */
    public static final Integer POPUP_TYPE_URL = 0;

    /**
     * popup_type 通知消息访问方式-运行程序
     */
    public static final Integer POPUP_TYPE_EXE = 1;

    /**
     * popup_run_type 运行方式
     */
    public static final Integer POPUP_RUN_TYPE_NOW = 1;

    /**
     * popup_run_type 运行方式
     */
    public static final Integer POPUP_RUN_TYPE_AFTERAUTH = 2;

    /**
     * 所有用户组
     */
    public static final Long ALL_USERGROUP = -10L;

    /**
     * 老版通知消息
     */
    public static final Integer VERSION_OLD = 0;

    /**
     * 新版通知消息
     */
    public static final Integer VERSION_NEW = 1;

    /**
     * 时间（1：星期日）
     */
    public static final int WEEK_SUNDAY = 1;

    /**
     * 时间（2：星期一）
     */
    public static final int WEEK_MONDAY = 2;

    /**
     * 时间（3：星期二）
     */
    public static final int WEEK_TUESDAY = 3;

    /**
     * 时间（4：星期三）
     */
    public static final int WEEK_WEDNESDAY = 4;

    /**
     * 时间（5：星期四）
     */
    public static final int WEEK_THURSDAY = 5;

    /**
     * 时间（6：星期五）
     */
    public static final int WEEK_FRIDAY = 6;

    /**
     * 时间（7：星期六）
     */
    public static final int WEEK_SARTURDAY = 7;

    /**
     * year
     */
    public static final String YEAR = "year";

    /**
     * month
     */
    public static final String MONTH = "month";

    /**
     * day
     */
    public static final String DAY = "day";

    /**
     * week day
     */
    public static final String DAYOFWEEK = "dayOfWeek";

    /**
     * time (hour)
     */
    public static final String HOUR = "hour";

    /**
     * time(min)
     */
    public static final String MINUTE = "minute";

    /**
     * time(sec)
     */
    public static final String SECOND = "second";

    /**
     * Null until the entity is persisted. The value then comes from the class-level SEQ_GEN
     * generator, which is bound to sequence SEQ_UAM_USER_NOTIFY.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    /**
     * 消息名称
     */
    @Column(name = "NOTIFY_NAME")
    private String notifyName;

    /**
     * 消息模板，5：自动弹出消息
     */
    @Column(name = "NOTIFY_TEMPLATE_TYPE")
    private Integer notifyTemplateType = MSG_TEMPLATE_TYPE_5;

    /**
     * 消息生效时间
     */
    @Column(name = "NOTIFY_THRESHOLD")
    private Long notifyThreshold = 10 * 24 * 60L;

    /**
     * 弹出后停留时间（s）
     */
    @Column(name = "NOTIFY_POPUP_TIME")
    private Integer notifyPopupTime = 10;

    /**
     * 投放机会
     */
    @Column(name = "NOTIFY_TYPE_CHANCE")
    private Integer notifyTypeChance = MSG_ONCE_DEPLOY_CHANCE_1;

    /**
     * 消息等级，2：中
     */
    @Column(name = "NOTIFY_LEVEL")
    private Integer notifyLevel = MSG_LEVEL_2;

    /**
     * 运行方式：认证后运行
     */
    @Column(name = "POPUP_RUN_TYPE")
    private Integer popUpRunType = POPUP_RUN_TYPE_AFTERAUTH;

    /**
     * 消息类型：转跳URL
     */
    @Column(name = "POPUP_TYPE")
    private Integer popUpType = POPUP_TYPE_URL;

    /**
     * 消息URL
     */
    @Column(name = "POPUP_URL")
    private String popUpUrl;

    /**
     * 弹出框显示宽度
     */
    @Column(name = "POPUP_WIDTH")
    private Integer popUpWidth = 120;

    /**
     * 弹出框显示高度
     */
    @Column(name = "POPUP_HEIGHT")
    private Integer popUpHeight = 120;

    /**
     * 消息有效时间
     */
    @Column(name = "VALID_TIME")
    private Date validTime;

    /**
     * 消息投放时间 (一次性投放)
     */
    @Column(name = "DEPLOY_TIME")
    private Date deployTime;

    /**
     * 周期单位类型(周期性投放)
     */
    @Column(name = "DEPLOY_CYCLE_TYPE")
    private Integer deployCycleUnitType = DAYLY_TIME;

    /**
     * 周期间隔(周期性投放)
     */
    @Column(name = "DEPLOY_CYCLE_INTERVAL")
    private Integer deployCycleInterval = 1;

    /**
     * 消息标题
     */
    @Column(name = "POPUP_TITLE")
    private String popUpTitle;

    /**
     * 消息内容
     */
    @Column(name = "MESSAGE")
    private String message;

    /**
     * 通知消息类型(1：常驻，3：周期性)
     */
    @Column(name = "NOTIFY_TYPE")
    private Integer cycleType = MSG_TYPE_3;

    /**
     * 通知频率(一次性投放)
     */
    @Column(name = "FREQUENCY")
    private Integer frequency;

    /**
     * 用户类型(1:终端用户;2:短信用户;3:接入用户)
     */
    @Column(name = "USER_TYPE")
    private Integer userType = USER_TYPE_1;

    /**
     * 通知消息的web显示方式
     */
    @Column(name = "SHOW_TYPE")
    private Integer showType;

    /**
     * 通知消息展示URL
     */
    @Column(name = "URL")
    private String url;

    /**
     * URL描述
     */
    @Column(name = "URL_DESC")
    private String urlDesc;

    /**
     * 创建时间
     */
    @Column(name = "CREATE_TIME")
    private Date createTime;

    /**
     * 过期时间
     */
    @Column(name = "INVALID_TIME")
    private Date invalidTime;

    /**
     * 老版通知消息(0) / 新版通知消息(1)
     */
    @Column(name = "NEW_VERSION")
    private Integer newVersion = VERSION_NEW;

    /**
     * 通知方式修改标识
     */
    @Column(name = "NOTIFY_TYPE_CHANCE_CHANGED")
    private Integer notifyTypeChanceChanged = 0;

    /**
     * 消息状态
     */
    @Column(name = "ENABLE_STATUS")
    private Integer enableStatus = STATUS_NORMAL;

    /**
     * 月定时器，每月投放日期
     */
    @Column(name = "TIMER_DAY")
    private Integer timerDay = 1;

    /**
     * The inverse side of the relation: UserNotifyGroup owns the link through its userNotify
     * property. The set is loaded eagerly with the message, and with CascadeType.ALL, persisting,
     * merging or removing this entity is passed on to every member.
     */
    @OneToMany(mappedBy = "userNotify", fetch = FetchType.EAGER, cascade = { CascadeType.ALL })
    private Set<UserNotifyGroup> userGroupList;

    /**
     * Same mapping as the group set: eager, owned by UserNotifyAcmUser.userNotify, with every
     * operation cascaded from this entity.
     */
    @OneToMany(mappedBy = "userNotify", fetch = FetchType.EAGER, cascade = { CascadeType.ALL })
    private Set<UserNotifyAcmUser> acmUserList;

    /**
     * Not persisted and separate from enableStatus, which is the column ENABLE_STATUS. It holds
     * only what a caller sets and starts at STATUS_NORMAL.
     */
    @Transient
    private Integer status = STATUS_NORMAL;

    /**
     * Starts as "" so getMessageStr returns an empty string, not null, when message is null and
     * nothing was set.
     */
    @Transient
    private String messageStr = "";

    @Transient
    private String typeStr;

    /**
     * Any value set here lasts only until the next getInvalidTimeStr call, which overwrites it
     * from invalidTime.
     */
    @Transient
    private String invalidTimeStr;

    /**
     * Like invalidTimeStr, getValidTimeStr overwrites this value from validTime on every call.
     */
    @Transient
    private String validTimeStr;

    @Transient
    private String statusStr;

    @Transient
    private String newVersionStr;

    /**
     * Schedule parts as strings, keyed by the YEAR, MONTH, DAY, DAYOFWEEK, HOUR, MINUTE and SECOND
     * constants. Both formatters read it. Each value that is parsed must be a decimal integer, and
     * a missing time part is printed as "00".
     */
    @Transient
    private Map<String, String> startTime = new HashMap<String, String>();

    /**
     * This field and the label fields after it are recomputed by their getters, so a value passed
     * to their setters is normally replaced on the next read.
     */
    @Transient
    private String showTypeStr;

    @Transient
    private String popUpTypeStr;

    @Transient
    private String popUpRunTypeStr;

    @Transient
    private String notifyTypeChanceStr;

    @Transient
    private String notifyLevelStr;

    @Transient
    private String cycleTypeStr;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public Set<UserNotifyGroup> getUserGroupList() {
        return userGroupList;
    }

    public void setUserGroupList(Set<UserNotifyGroup> userGroupList) {
        this.userGroupList = userGroupList;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * The caller passes hours, and the column stores minutes: 3 becomes 180. Null stays null. Very
     * large values overflow the int multiplication.
     */
    public void setFrequency(Integer hours) {
        this.frequency = hours != null ? Integer.valueOf(hours * 60) : null;
    }

    /**
     * @return the frequency
     */
    public Integer getFrequency() {
        // Turns the stored minutes back into hours with integer division: 180 gives 3. A column
        // value that is not a multiple of 60 is truncated, so 90 gives 1. Field access lets the
        // database value bypass setFrequency.
        if (frequency != null) {
            return frequency / 60;
        }
        return null;
    }

    /**
     * @return the userType
     */
    public Integer getUserType() {
        return userType;
    }

    /**
     * @param userType the userType to set
     */
    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    /**
     * @return the showType
     */
    public Integer getShowType() {
        return showType;
    }

    /**
     * @param showType the showType to set
     */
    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    /**
     * @return the createTime
     */
    public Date getCreateTime() {
        // createTime and invalidTime pass through CommonUtils.cloneDate both when read and when
        // set, whereas getValidTime and getDeployTime return the stored Date reference directly.
        return CommonUtils.cloneDate(createTime);
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(Date createTime) {
        this.createTime = CommonUtils.cloneDate(createTime);
    }

    /**
     * @return the invalidTime
     */
    public Date getInvalidTime() {
        return CommonUtils.cloneDate(invalidTime);
    }

    /**
     * @param invalidTime the invalidTime to set
     */
    public void setInvalidTime(Date invalidTime) {
        this.invalidTime = CommonUtils.cloneDate(invalidTime);
    }

    /**
     * @return the acmUserList
     */
    public Set<UserNotifyAcmUser> getAcmUserList() {
        return acmUserList;
    }

    /**
     * @param acmUserList the acmUserList to set
     */
    public void setAcmUserList(Set<UserNotifyAcmUser> acmUserList) {
        this.acmUserList = acmUserList;
    }

    /**
     * @return messageStr
     */
    public String getMessageStr() {
        // When message is present, the cached field is replaced with the trimmed message, so
        // surrounding whitespace never reaches the caller. Otherwise the last value set, or the
        // initial "", is returned.
        if (message != null) {
            this.messageStr = getMessage().trim();
        }
        return messageStr;
    }

    /**
     * @param messageStr
     */
    public void setMessageStr(String messageStr) {
        this.messageStr = messageStr;
    }

    /**
     * @return typeStr
     */
    public String getTypeStr() {
        return typeStr;
    }

    /**
     * @param typeStr
     */
    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    /**
     * @return invalidTimeStr
     */
    public String getInvalidTimeStr() {
        // A new SimpleDateFormat is built on each call because that class is not thread-safe. The
        // pattern keeps minute precision and drops seconds, and it uses the JVM's default time
        // zone. A null invalidTime gives "", never null.
        if (getInvalidTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            invalidTimeStr = sdf.format(getInvalidTime()).trim();
        } else {
            invalidTimeStr = "";
        }
        return invalidTimeStr;
    }

    /**
     * @param invalidTimeStr
     */
    public void setInvalidTimeStr(String invalidTimeStr) {
        this.invalidTimeStr = invalidTimeStr;
    }

    /**
     * @return validTimeStr
     */
    public String getValidTimeStr() {
        // Same formatting rules as getInvalidTimeStr, applied to validTime. A missing value also
        // gives "".
        if (getValidTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            validTimeStr = sdf.format(getValidTime()).trim();
        } else {
            validTimeStr = "";
        }
        return validTimeStr;
    }

    /**
     * @param validTimeStr
     */
    public void setValidTimeStr(String validTimeStr) {
        this.validTimeStr = validTimeStr;
    }

    /**
     * @return the notifyName
     */
    public String getNotifyName() {
        return notifyName;
    }

    /**
     * @param notifyName the notifyName to set
     */
    public void setNotifyName(String notifyName) {
        this.notifyName = notifyName;
    }

    /**
     * @return the notifyTemplateType
     */
    public Integer getNotifyTemplateType() {
        return notifyTemplateType;
    }

    /**
     * @param notifyTemplateType the notifyTemplateType to set
     */
    public void setNotifyTemplateType(Integer notifyTemplateType) {
        this.notifyTemplateType = notifyTemplateType;
    }

    /**
     * @return the notifyThreshold
     */
    public Long getNotifyThreshold() {
        // The stored minutes are divided by 1440 to give whole days: the default 14400 gives 10,
        // and a remainder is dropped. The stored value must not be null, or unboxing throws.
        return notifyThreshold / (24 * 60L);
    }

    /**
     * @param notifyThreshold the notifyThreshold to set
     */
    public void setNotifyThreshold(Long notifyThreshold) {
        // Days become minutes: 7 becomes 10080. The argument must not be null, since the
        // multiplication unboxes it.
        this.notifyThreshold = notifyThreshold * 24 * 60L;
    }

    /**
     * @return the notifyPopupTime
     */
    public Integer getNotifyPopupTime() {
        return notifyPopupTime;
    }

    /**
     * @param notifyPopupTime the notifyPopupTime to set
     */
    public void setNotifyPopupTime(Integer notifyPopupTime) {
        this.notifyPopupTime = notifyPopupTime;
    }

    /**
     * @return the notifyTypeChance
     */
    public Integer getNotifyTypeChance() {
        return notifyTypeChance;
    }

    /**
     * @param notifyTypeChance the notifyTypeChance to set
     */
    public void setNotifyTypeChance(Integer notifyTypeChance) {
        this.notifyTypeChance = notifyTypeChance;
    }

    /**
     * @return the notifyLevel
     */
    public Integer getNotifyLevel() {
        return notifyLevel;
    }

    /**
     * @param notifyLevel the notifyLevel to set
     */
    public void setNotifyLevel(Integer notifyLevel) {
        this.notifyLevel = notifyLevel;
    }

    /**
     * @return the popUpRunType
     */
    public Integer getPopUpRunType() {
        return popUpRunType;
    }

    /**
     * @param popUpRunType the popUpRunType to set
     */
    public void setPopUpRunType(Integer popUpRunType) {
        this.popUpRunType = popUpRunType;
    }

    /**
     * @return the popUpType
     */
    public Integer getPopUpType() {
        return popUpType;
    }

    /**
     * @param popUpType the popUpType to set
     */
    public void setPopUpType(Integer popUpType) {
        this.popUpType = popUpType;
    }

    /**
     * @return the popUpUrl
     */
    public String getPopUpUrl() {
        return popUpUrl;
    }

    /**
     * @param popUpUrl the popUpUrl to set
     */
    public void setPopUpUrl(String popUpUrl) {
        this.popUpUrl = popUpUrl;
    }

    /**
     * @return the popUpWidth
     */
    public Integer getPopUpWidth() {
        return popUpWidth;
    }

    /**
     * @param popUpWidth the popUpWidth to set
     */
    public void setPopUpWidth(Integer popUpWidth) {
        this.popUpWidth = popUpWidth;
    }

    /**
     * @return the popUpHeight
     */
    public Integer getPopUpHeight() {
        return popUpHeight;
    }

    /**
     * @param popUpHeight the popUpHeight to set
     */
    public void setPopUpHeight(Integer popUpHeight) {
        this.popUpHeight = popUpHeight;
    }

    /**
     * @return the validTime
     */
    public Date getValidTime() {
        return validTime;
    }

    /**
     * @param validTime the validTime to set
     */
    public void setValidTime(Date validTime) {
        this.validTime = validTime;
    }

    /**
     * @return the deployTime
     */
    public Date getDeployTime() {
        return deployTime;
    }

    /**
     * @param deployTime the deployTime to set
     */
    public void setDeployTime(Date deployTime) {
        this.deployTime = deployTime;
    }

    /**
     * @return the deployCycleInterval
     */
    public Integer getDeployCycleInterval() {
        return deployCycleInterval;
    }

    /**
     * @param deployCycleInterval the deployCycleInterval to set
     */
    public void setDeployCycleInterval(Integer deployCycleInterval) {
        this.deployCycleInterval = deployCycleInterval;
    }

    /**
     * @return the deployCycleUnitType
     */
    public Integer getDeployCycleUnitType() {
        return deployCycleUnitType;
    }

    /**
     * @param deployCycleUnitType the deployCycleUnitType to set
     */
    public void setDeployCycleUnitType(Integer deployCycleUnitType) {
        this.deployCycleUnitType = deployCycleUnitType;
    }

    /**
     * @return the cycleType
     */
    public Integer getCycleType() {
        return cycleType;
    }

    /**
     * @param cycleType the cycleType to set
     */
    public void setCycleType(Integer cycleType) {
        this.cycleType = cycleType;
    }

    /**
     * @return the newVersion
     */
    public Integer getNewVersion() {
        return newVersion;
    }

    /**
     * @param newVersion the newVersion to set
     */
    public void setNewVersion(Integer newVersion) {
        this.newVersion = newVersion;
    }

    /**
     * The persisted ENABLE_STATUS, with the same code values as the transient status field. Only
     * this one reaches the database.
     */
    public Integer getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(Integer enableStatus) {
        this.enableStatus = enableStatus;
    }

    /**
     * Persisted flag that starts at 0. Nothing in this class reads it.
     */
    public Integer getNotifyTypeChanceChanged() {
        return notifyTypeChanceChanged;
    }

    public void setNotifyTypeChanceChanged(Integer notifyTypeChanceChanged) {
        this.notifyTypeChanceChanged = notifyTypeChanceChanged;
    }

    /**
     * The day of the month used by both formatters when the unit is MONTHLY_TIME. They ignore
     * startTime's DAY in that case and need this value to be non-null.
     */
    public void setTimerDay(Integer timerDay) {
        this.timerDay = timerDay;
    }

    /**
     * Return the timer day: timerDay
     * 
     * @return the timerDay
     */
    public Integer getTimerDay() {
        return timerDay;
    }

    /**
     * 
     * Set the value: status
     * 
     * @param status
     */
    public void setStatus(Integer status) {
        // Transient, so a value set here is lost when the entity is reloaded.
        this.status = status;
    }

    /**
     * Return the value: status
     * 
     * @return the status
     */
    public Integer getStatus() {
        return status;
    }

    /**
     * 
     * Set the value: url
     * 
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Return the value: url
     * 
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 
     * Set the value: urlDesc
     * 
     * @param urlDesc
     */
    public void setUrlDesc(String urlDesc) {
        this.urlDesc = urlDesc;
    }

    /**
     * Return the value: urlDesc
     * 
     * @return the urlDesc
     */
    public String getUrlDesc() {
        return urlDesc;
    }

    /**
     * @param statusStr
     */
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    /**
     * @return statusStr
     */
    public String getStatusStr() {
        return statusStr;
    }

    /**
     * 
     * return the message time: timeDesc
     * 
     * @return timeDesc
     */
    public String getTimeDesc() {
        // The branch follows the JVM default locale, not a request locale. Under "zh", unit words
        // come from the bundle and a space separates date and time. Under any other language,
        // month names are used and ", " separates the parts. Both read the current startTime map.
        if (!"zh".equals(Locale.getDefault().getLanguage())) {
            return formatCycleTimeNamed(getStartTime());
        }
        return formatCycleTime(getStartTime());
    }

    /**
     * The date part depends on deployCycleUnitType, and " HH:MM:SS" is always added. A null unit,
     * or FIXED_TIME, adds no date part, so the result begins with a space. Comparing with the
     * constant on the left keeps a null unit from throwing.
     */
    private String formatCycleTime(Map<String, String> startTime) {
        StringBuilder timeDesc = new StringBuilder();
        if (Integer.valueOf(YEARLY_TIME).equals(deployCycleUnitType)) {
            // The stored month is treated as zero-based, hence +1. With MONTH "0", DAY "5", HOUR
            // "8", MINUTE "30" and no SECOND, the result is "1", the month word, "5", the day
            // word, then " 08:30:00". A missing MONTH makes Integer.valueOf throw
            // NumberFormatException.
            timeDesc.append(Integer.valueOf(startTime.get(MONTH)).intValue() + 1)
                    .append(sm.getString("accessTime.month"));
            timeDesc.append(startTime.get(DAY)).append(sm.getString("accessTime.day"));
        } else if (Integer.valueOf(MONTHLY_TIME).equals(deployCycleUnitType)) {
            // The monthly schedule takes its day from timerDay, not from startTime.
            timeDesc.append(timerDay.toString()).append(sm.getString("accessTime.day"));
        } else if (Integer.valueOf(WEEKLY_TIME).equals(deployCycleUnitType)) {
            // DAYOFWEEK follows the WEEK_* numbering, 1 for Sunday through 7 for Saturday. A value
            // outside that range adds an empty name.
            timeDesc.append(getWeekName(Integer.valueOf(startTime.get(DAYOFWEEK)).intValue()));
        } else if (Integer.valueOf(DAYLY_TIME).equals(deployCycleUnitType)) {
            // A daily schedule has no date, only the day unit word before the time.
            timeDesc.append(sm.getString("accessTime.strategy.time.type.day"));
        }
        // This separator is added even when no date part was written.
        timeDesc.append(" ");
        // Each part is padded separately, so "8", "5" and null give "08:05:00".
        timeDesc.append(padTwoDigits(startTime.get(HOUR))).append(":");
        timeDesc.append(padTwoDigits(startTime.get(MINUTE))).append(":");
        timeDesc.append(padTwoDigits(startTime.get(SECOND)));
        return timeDesc.toString();
    }

    /**
     * The variant for languages other than Chinese. The daily case returns only the padded time,
     * with no separator. Every other unit ends with ", " and the time, so FIXED_TIME or a null
     * unit gives a string that starts with ", ".
     */
    private String formatCycleTimeNamed(Map<String, String> startTime) {
        StringBuilder timeDesc = new StringBuilder();
        if (Integer.valueOf(DAYLY_TIME).equals(deployCycleUnitType)) {
            timeDesc.append(padTwoDigits(startTime.get(HOUR))).append(":");
            timeDesc.append(padTwoDigits(startTime.get(MINUTE))).append(":");
            timeDesc.append(padTwoDigits(startTime.get(SECOND)));
            return timeDesc.toString();
        } else if (Integer.valueOf(YEARLY_TIME).equals(deployCycleUnitType)) {
            // As in formatCycleTime, MONTH is zero-based and shifted to the 1-to-12 numbering that
            // getMonthName expects. MONTH "11" with DAY "3" gives the December name, " 03".
            int month = Integer.valueOf(startTime.get(MONTH)).intValue() + 1;
            String monthName = getMonthName(month);
            timeDesc.append(monthName).append(" ");
            timeDesc.append(padTwoDigits(startTime.get(DAY)));
        } else if (Integer.valueOf(MONTHLY_TIME).equals(deployCycleUnitType)) {
            // timerDay 7 prints as "07". A null timerDay throws when toString is called.
            timeDesc.append(padTwoDigits(timerDay.toString()));
        } else if (Integer.valueOf(WEEKLY_TIME).equals(deployCycleUnitType)) {
            timeDesc.append(getWeekName(Integer.valueOf(startTime.get(DAYOFWEEK)).intValue()));
        }

        timeDesc.append(", ");
        timeDesc.append(padTwoDigits(startTime.get(HOUR))).append(":");
        timeDesc.append(padTwoDigits(startTime.get(MINUTE))).append(":");
        timeDesc.append(padTwoDigits(startTime.get(SECOND)));
        return timeDesc.toString();
    }

    /**
     * Java only allows constant expressions as case labels, which is why the WEEK_* constants are
     * primitive int, not Integer. Any number with no label returns "".
     */
    private static String getWeekName(int n) {
        String weekName = "";
        switch (n) {
            case WEEK_SUNDAY:
                weekName = sm.getString("accessTime.strategy.time.sun");
                break;
            case WEEK_MONDAY:
                weekName = sm.getString("accessTime.strategy.time.mon");
                break;
            case WEEK_TUESDAY:
                weekName = sm.getString("accessTime.strategy.time.tue");
                break;
            case WEEK_WEDNESDAY:
                weekName = sm.getString("accessTime.strategy.time.wen");
                break;
            case WEEK_THURSDAY:
                weekName = sm.getString("accessTime.strategy.time.thr");
                break;
            case WEEK_FRIDAY:
                weekName = sm.getString("accessTime.strategy.time.fri");
                break;
            case WEEK_SARTURDAY:
                weekName = sm.getString("accessTime.strategy.time.sat");
                break;
        }
        return weekName;
    }

    /**
     * @param n month number, 1 = January
     */
    private static String getMonthName(int n) {
        // Takes 1 to 12. Any other number returns "", so a bad MONTH value quietly drops the month
        // name.
        String monthName = "";
        switch (n) {
            case 1:
                monthName = sm.getString("userNotify.attr.month.january");
                break;
            case 2:
                monthName = sm.getString("userNotify.attr.month.february");
                break;
            case 3:
                monthName = sm.getString("userNotify.attr.month.march");
                break;
            case 4:
                monthName = sm.getString("userNotify.attr.month.april");
                break;
            case 5:
                monthName = sm.getString("userNotify.attr.month.may");
                break;
            case 6:
                monthName = sm.getString("userNotify.attr.month.june");
                break;
            case 7:
                monthName = sm.getString("userNotify.attr.month.july");
                break;
            case 8:
                monthName = sm.getString("userNotify.attr.month.august");
                break;
            case 9:
                monthName = sm.getString("userNotify.attr.month.september");
                break;
            case 10:
                monthName = sm.getString("userNotify.attr.month.october");
                break;
            case 11:
                monthName = sm.getString("userNotify.attr.month.november");
                break;
            case 12:
                monthName = sm.getString("userNotify.attr.month.december");
                break;
        }
        return monthName;
    }

    /**
     * Null becomes "00", and a single character gets a leading zero: "5" gives "05", while ""
     * gives "0". Strings of two or more characters are returned as is, with no trimming or numeric
     * check.
     */
    private static String padTwoDigits(String s) {
        if (s == null) {
            return "00";
        }
        return s.length() < 2 ? new StringBuilder("0").append(s).toString() : s;
    }

    /**
     * 
     * Set the value: startTime
     * 
     * @param startTime
     */
    public void setStartTime(Map<String, String> startTime) {
        // Replaces the map reference itself. Passing null makes both formatters throw at their
        // first get.
        this.startTime = startTime;
    }

    /**
     * Return the value: startTime
     * 
     * @return the startTime
     */
    public Map<String, String> getStartTime() {
        return startTime;
    }

    /**
     * 
     * return the cycle unit text
     * 
     * @return cycle unit text
     */
    public String getCycleTypeUnitStr() {
        // deployCycleUnitType must be non-null, since equals is called on it. FIXED_TIME or any
        // other unmapped code gives "".
        if (deployCycleUnitType.equals(DAYLY_TIME)) {
            return sm.getString("accessTime.strategy.time.type.day");
        } else if (deployCycleUnitType.equals(WEEKLY_TIME)) {
            return sm.getString("accessTime.strategy.time.type.week");
        } else if (deployCycleUnitType.equals(MONTHLY_TIME)) {
            return sm.getString("accessTime.strategy.time.type.month");
        } else if (deployCycleUnitType.equals(YEARLY_TIME)) {
            return sm.getString("accessTime.strategy.time.type.year");
        } else if (deployCycleUnitType.equals(YEARLY_TIME)) {
            return sm.getString("accessTime.strategy.time.type.year");
        }

        return "";

    }

    /**
     * 
     * Set the value: popUpTypeStr
     * 
     * @param popUpTypeStr
     */
    public void setPopUpTypeStr(String popUpTypeStr) {
        this.popUpTypeStr = popUpTypeStr;
    }

    /**
     * return the message playtype text: popUpTypeStr
     * 
     * @return popUpTypeStr
     */
    public String getPopUpTypeStr() {
        // Recomputed on each call from popUpType, which must be non-null. Codes other than
        // POPUP_TYPE_URL and POPUP_TYPE_EXE give "".
        if (popUpType.equals(POPUP_TYPE_URL)) {
            popUpTypeStr = sm.getString("acmSystemConfig.item.clientautorun.autoRunType.url");
        } else if (popUpType.equals(POPUP_TYPE_EXE)) {
            popUpTypeStr = sm.getString("acmSystemConfig.item.clientautorun.autoRunType.exe");
        } else {
            popUpTypeStr = "";
        }
        return popUpTypeStr;
    }

    /**
     * 
     * Set the value: popUpRunTypeStr
     * 
     * @param popUpRunTypeStr
     */
    public void setPopUpRunTypeStr(String popUpRunTypeStr) {
        this.popUpRunTypeStr = popUpRunTypeStr;
    }

    /**
     * return the run type text
     * 
     * @return run type text
     */
    public String getPopUpRunTypeStr() {
        // The two known run-type codes return their looked-up label at once. Any other code stores
        // and returns "". popUpRunType must be non-null.
        if (popUpRunType.equals(POPUP_RUN_TYPE_NOW)) {
            popUpTypeStr = sm.getString("acmSystemConfig.item.clientautorun.popUpRunType.now");
            return popUpTypeStr;
        } else if (popUpRunType.equals(POPUP_RUN_TYPE_AFTERAUTH)) {
            popUpTypeStr = sm.getString("acmSystemConfig.item.clientautorun.popUpRunType.afterAuth");
            return popUpTypeStr;
        } else {
            popUpRunTypeStr = "";
        }
        return popUpRunTypeStr;
    }

    /**
     * 
     * Set the value: notifyTypeChanceStr
     * 
     * @param notifyTypeChanceStr
     */
    public void setNotifyTypeChanceStr(String notifyTypeChanceStr) {
        this.notifyTypeChanceStr = notifyTypeChanceStr;
    }

    /**
     * Return the value: notifyTypeChanceStr
     * 
     * @return the notifyTypeChanceStr
     */
    public String getNotifyTypeChanceStr() {
        // Codes 1 to 3 map to the one-time deployment labels and 4 to 6 to the periodic ones.
        // Anything else, such as 0, gives "". notifyTypeChance must be non-null.
        if (notifyTypeChance.equals(MSG_ONCE_DEPLOY_CHANCE_1)) {
            notifyTypeChanceStr = sm.getString("usernotify.message.notify.once.chance.1");
        } else if (notifyTypeChance.equals(MSG_ONCE_DEPLOY_CHANCE_2)) {
            notifyTypeChanceStr = sm.getString("usernotify.message.notify.once.chance.2");
        } else if (notifyTypeChance.equals(MSG_ONCE_DEPLOY_CHANCE_3)) {
            notifyTypeChanceStr = sm.getString("usernotify.message.notify.once.chance.3");
        } else if (notifyTypeChance.equals(MSG_CYCLE_DEPLOY_CHANCE_4)) {
            notifyTypeChanceStr = sm.getString("usernotify.message.notify.cycle.chance.4");
        } else if (notifyTypeChance.equals(MSG_CYCLE_DEPLOY_CHANCE_5)) {
            notifyTypeChanceStr = sm.getString("usernotify.message.notify.cycle.chance.5");
        } else if (notifyTypeChance.equals(MSG_CYCLE_DEPLOY_CHANCE_6)) {
            notifyTypeChanceStr = sm.getString("usernotify.message.notify.cycle.chance.6");
        } else {
            notifyTypeChanceStr = "";
        }
        return notifyTypeChanceStr;
    }

    /**
     * 
     * Set the value: notifyLevelStr
     * 
     * @param notifyLevelStr
     */
    public void setNotifyLevelStr(String notifyLevelStr) {
        this.notifyLevelStr = notifyLevelStr;
    }

    /**
     * Return the value: notifyLevelStr
     * 
     * @return the notifyLevelStr
     */
    public String getNotifyLevelStr() {
        // Only levels 1, 2 and 3 have labels, and any other level gives "". The default level 2
        // selects "usernotify.message.level.2".
        if (notifyLevel.equals(MSG_LEVEL_1)) {
            notifyLevelStr = sm.getString("usernotify.message.level.1");
        } else if (notifyLevel.equals(MSG_LEVEL_2)) {
            notifyLevelStr = sm.getString("usernotify.message.level.2");
        } else if (notifyLevel.equals(MSG_LEVEL_3)) {
            notifyLevelStr = sm.getString("usernotify.message.level.3");
        } else {
            notifyLevelStr = "";
        }
        return notifyLevelStr;
    }

    /**
     * 
     * Set the value: cycleTypeStr
     * 
     * @param cycleTypeStr
     */
    public void setCycleTypeStr(String cycleTypeStr) {
        this.cycleTypeStr = cycleTypeStr;
    }

    /**
     * Return the value: cycleTypeStr
     * 
     * @return the cycleTypeStr
     */
    public String getCycleTypeStr() {
        // Only MSG_TYPE_1 and MSG_TYPE_3 are mapped. A cycleType of 2, for instance, gives "".
        if (cycleType.equals(MSG_TYPE_1)) {
            cycleTypeStr = sm.getString("usernotify.message.cycle.type.1");
        } else if (cycleType.equals(MSG_TYPE_3)) {
            cycleTypeStr = sm.getString("usernotify.message.cycle.type.3");
        } else {
            cycleTypeStr = "";
        }
        return cycleTypeStr;
    }

    /**
     * 
     * Set the value: popUpTitle
     * 
     * @param popUpTitle
     */
    public void setPopUpTitle(String popUpTitle) {
        this.popUpTitle = popUpTitle;
    }

    /**
     * Return the value: popUpTitle
     * 
     * @return the popUpTitle
     */
    public String getPopUpTitle() {
        return popUpTitle;
    }

    /**
     * 
     * Set the value: showTypeStr
     * 
     * @param showTypeStr
     */
    public void setShowTypeStr(String showTypeStr) {
        this.showTypeStr = showTypeStr;
    }

    /**
     * Return the value: showTypeStr
     * 
     * @return the showTypeStr
     */
    public String getShowTypeStr() {
        // showType has no default, so it must be set before this is called, or intValue throws.
        // SHOW_TYPE_1 selects the first label, and every other value, not just 2, falls back to
        // the second.
        if (showType.intValue() == SHOW_TYPE_1.intValue()) {
            showTypeStr = sm.getString("acmSystemConfig.item.usernotify.show.type.1");
        } else {
            showTypeStr = sm.getString("acmSystemConfig.item.usernotify.show.type.2");
        }
        return showTypeStr;
    }

    /**
     * 
     * Set the value: newVersionStr
     * 
     * @param newVersionStr
     */
    public void setNewVersionStr(String newVersionStr) {
        this.newVersionStr = newVersionStr;
    }

    /**
     * Return the value: newVersionStr
     * 
     * @return the newVersionStr
     */
    public String getNewVersionStr() {
        // Only VERSION_NEW gets the new-version label. Every other value, including VERSION_OLD
        // and any unknown code, gets the old-version label.
        if (newVersion.intValue() == VERSION_NEW.intValue()) {
            newVersionStr = sm.getString("usernotify.message.usernotify.add.newVersion");
        } else {
            newVersionStr = sm.getString("usernotify.message.usernotify.add.oldVersion");
        }
        return newVersionStr;
    }

}
