package com.h3c.imc.acm.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * 插件式认证定义配置对象。
 */
@XmlRootElement(name = "pluginConfig")
@XmlAccessorType(XmlAccessType.FIELD)
public class ThirdPartPluginAttribute
{
    /**
     * 远程身份校验
     */
    public static final int IDENTITY_CHECK_REMOTE = 0;
    
    /**
     * 本地身份校验
     */
    public static final int IDENTITY_CHECK_LOCAL = 1;
    
    /**
     * 身份校验
     */
    @XmlElement
    private Integer identityCheck;
    
    /**
     * 是否备份
     */
    @XmlElement
    private boolean ifBackup;
    
    /**
     * 是否删除
     */
    @XmlTransient
    private boolean ifDelete;
    
    /**
     * 到期策略 - 天
     */
    @XmlElement
    private Integer days;

    /**
     * 到期策略 - 小时
     */
    @XmlElement
    private Integer hours;

    /**
     * 还回给imc的，第一次轮循时间，方便后面往前端返回用
     */
    @XmlElement
    private Long firstRunTime;
    
    /**
     * 指定的用户组
     */
    @XmlElement
    private Integer userGroupId;

    /**
     * Getter method for the attribute identityCheck.
     *
     * @return the identityCheck
     */
    public Integer getIdentityCheck()
    {
        // identityCheck has no default here, unlike ThirdPartWebAttribute, which starts at
        // IDENTITY_CHECK_REMOTE. It is null when the XML lacks the element.
        return identityCheck;
    }

    /**
     * Setter method for the attribute identityCheck.
     *
     * @param identityCheck the identityCheck set
     */
    public void setIdentityCheck(Integer identityCheck)
    {
        this.identityCheck = identityCheck;
    }

    /**
     * Getter method for the attribute ifDelete.
     *
     * @return the ifDelete
     */
    public boolean isIfDelete()
    {
        // ifDelete is @XmlTransient, so it is always false after a reload.
        return ifDelete;
    }

    /**
     * Setter method for the attribute ifDelete.
     *
     * @param ifDelete the ifDelete set
     */
    public void setIfDelete(boolean ifDelete)
    {
        this.ifDelete = ifDelete;
    }

    /**
     * Getter method for the attribute ifBackup.
     *
     * @return the ifBackup
     */
    public boolean isIfBackup()
    {
        return ifBackup;
    }

    /**
     * Setter method for the attribute ifBackup.
     *
     * @param ifBackup the ifBackup set
     */
    public void setIfBackup(boolean ifBackup)
    {
        this.ifBackup = ifBackup;
    }

    /**
     * Getter method for the attribute days.
     *
     * @return the days
     */
    public Integer getDays()
    {
        // days and hours are Integer and are null when not configured. Check them before unboxing.
        return days;
    }

    /**
     * Setter method for the attribute days.
     *
     * @param days the days set
     */
    public void setDays(Integer days)
    {
        this.days = days;
    }

    /**
     * Getter method for the attribute hours.
     *
     * @return the hours
     */
    public Integer getHours()
    {
        return hours;
    }

    /**
     * Setter method for the attribute hours.
     *
     * @param hours the hours set
     */
    public void setHours(Integer hours)
    {
        this.hours = hours;
    }

    /**
     * Getter method for the attribute firstRunTime.
     *
     * @return the firstRunTime
     */
    public Long getFirstRunTime()
    {
        // firstRunTime is a Long and is null until set.
        return firstRunTime;
    }

    /**
     * Setter method for the attribute firstRunTime.
     *
     * @param firstRunTime the firstRunTime set
     */
    public void setFirstRunTime(Long firstRunTime)
    {
        this.firstRunTime = firstRunTime;
    }

    /**
     * Getter method for the attribute userGroupId.
     *
     * @return the userGroupId
     */
    public Integer getUserGroupId()
    {
        // userGroupId is null when no user group was chosen.
        return userGroupId;
    }

    /**
     * Setter method for the attribute userGroupId.
     *
     * @param userGroupId the userGroupId set
     */
    public void setUserGroupId(Integer userGroupId)
    {
        this.userGroupId = userGroupId;
    }

}
