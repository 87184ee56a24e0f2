/*
 * Carries the filter criteria for a paged query of user operation log entries: a time window, user
 * name, operation text, user type, an IP range given as from and to strings, an IPv6 string,
 * operation type, group id and group name. Instances are Serializable with a fixed
 * serialVersionUID. Each field is reached only through its own getter and setter. The two date
 * fields are the only ones whose accessors route the value through CommonUtils.cloneDate, both
 * when it is stored and when it is read back.
 */
package com.h3c.imc.acm.operationlog.dto;

import com.h3c.imc.common.CommonUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 用户操作日志查询DTO
 * </p>
 * 
 */
public class AcmUserLogSearchDTO implements Serializable
{
    /**
     * 序列化版本ID
     */
    private static final long serialVersionUID = -1743804566540408093L;
    /**
     * @semanticTags 起始时间
     */
    private java.util.Date startTime;
    /**
     * @semanticTags 终止时间
     */
    private java.util.Date endTime;
    /**
     * @semanticTags 用户名称
     */
    private String userName;
    /**
     * @semanticTags 操作
     */
    private String description;
    /**
     * @semanticTags 用户类型
     */
    private int userType;
    /**
     * 用户IP
     */
    private String userIpFrom;
    /**
     * 用户IP
     */
    private String userIpTo;
    /**
     * @semanticTags 操作类型
     */
    private int operateType = -1;
    /**
     * @semanticTags 用户组ID
     */
    private Long groupId = -1l;
    
    /**
     * @semanticTags 用户组名称
     */
    private String userGroupName;
    
    /**
     * @semanticTags 用户IPv6
     */
    private String userIPv6;
    
    public String getDescription()
    {
        return description;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * The value comes back through CommonUtils.cloneDate rather than as the stored field. That is
     * unlike the String and number getters, which return their fields directly.
     */
    public Date getEndTime()
    {
        return CommonUtils.cloneDate(endTime);
    }
    
    /**
     * The incoming Date goes through CommonUtils.cloneDate before it is stored. getEndTime applies
     * the same call on the way out.
     */
    public void setEndTime(Date endTime)
    {
        this.endTime = CommonUtils.cloneDate(endTime);
    }
    
    public Date getStartTime()
    {
        return CommonUtils.cloneDate(startTime);
    }
    
    /**
     * Uses the same cloneDate handling as setEndTime. Start and end are stored independently, with
     * no check here that start precedes end.
     */
    public void setStartTime(Date startTime)
    {
        this.startTime = CommonUtils.cloneDate(startTime);
    }
    
    public String getUserName()
    {
        return userName;
    }
    
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
    
    /**
     * Holds a boxed Long that starts at -1L rather than null. A DTO whose setter was never called
     * therefore reports -1, while a setter call with null can leave it null.
     */
    public Long getGroupId()
    {
        return groupId;
    }
    
    public void setGroupId(Long groupId)
    {
        this.groupId = groupId;
    }
    
    /**
     * userType has no initializer, so an unset DTO reports 0 here, unlike operateType and groupId,
     * which start at -1.
     */
    public int getUserType()
    {
        return userType;
    }
    
    public void setUserType(int userType)
    {
        this.userType = userType;
    }
    
    public String getUserGroupName()
    {
        return userGroupName;
    }
    
    public void setUserGroupName(String userGroupName)
    {
        this.userGroupName = userGroupName;
    }

	/**
	 * Starts at -1 rather than 0, so a DTO that never had setOperateType called returns -1.
	 */
	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

    /**
     * @return 返回 userIPv6。
     */
    public String getUserIPv6()
    {
        return userIPv6;
    }

    /**
     * @param userIPv6 设置 userIPv6。
     */
    public void setUserIPv6(String userIPv6)
    {
        this.userIPv6 = userIPv6;
    }

    /**
     * @return 返回 userIpFrom。
     */
    public String getUserIpFrom()
    {
        // userIpFrom and userIpTo are plain strings with no format or ordering check in this
        // class.
        return userIpFrom;
    }

    /**
     * @param userIpFrom 设置 userIpFrom。
     */
    public void setUserIpFrom(String userIpFrom)
    {
        this.userIpFrom = userIpFrom;
    }

    /**
     * @return 返回 userIpTo。
     */
    public String getUserIpTo()
    {
        return userIpTo;
    }

    /**
     * @param userIpTo 设置 userIpTo。
     */
    public void setUserIpTo(String userIpTo)
    {
        this.userIpTo = userIpTo;
    }
}
