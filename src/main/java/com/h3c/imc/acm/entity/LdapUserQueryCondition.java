/*
 * Carries the filter values for a query over LDAP users: the server, the user group by id or by
 * name, the user name, state and service template, plus an extended QueryCondition. It is a plain
 * holder with no validation. userGroupId, userState and servTmpId start at -1 rather than null,
 * allUserGroups starts false and serverType starts at 1. serverId, userGroupName, userName,
 * configId and extendFilter start null.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.QueryCondition;

public class LdapUserQueryCondition {

    /** 
     * 用户所属Server
     */
    private Long serverId;
    
    /** 
     * 用户所属OU，userGroupId和userGroupName必填其中一个
     */
    private Long userGroupId = -1L;
    
    /**
     * Starts null while userGroupId starts at -1; nothing in this class enforces that one of the
     * two is supplied, so that rule has to be checked by the code that consumes the condition.
     */
    private String userGroupName ;
    
    /** 
     * 用户名
     */
    private String userName;
    
    /** 
     * 用户状态
     */
    private Integer userState = -1;
    
    /** 
     * 服务模板Id
     */
    private Long servTmpId = -1L;
    
    /** 
     * 用户权限（Server下用户所属OU是取根节点还是符合条件的OU）
     */
    private Boolean allUserGroups  = false;
    
    /** 
     * 称列表、称列表页面模糊查询条件
     */
    private QueryCondition extendFilter;
    
    /** 
     * 本地用户列表查询条件
     */
    private Long configId;
    
    /**
     * The field name begins with "get", so its accessors are isGetServerInfo and setGetServerInfo;
     * it is primitive and false by default.
     */
    private boolean getServerInfo = false;
    
    /**
     * Boxed Integer defaulting to 1, so it is never null unless setServerType(null) is called.
     */
    private Integer serverType = 1;

    /**
     * @return the userGroupId
     */
    public Long getUserGroupId()
    {
        return userGroupId;
    }

    
    /**
     * @param userGroupId the userGroupId to set
     */
    public void setUserGroupId(Long userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    
    
    /**
     * @return userName
     */
    public String getUserName()
    {
        return userName;
    }


    
    /**
     * @param userName
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }


    /**
     * @return serverId
     */
    public Long getServerId()
    {
        return serverId;
    }


    
    /**
     * @param serverId
     */
    public void setServerId(Long serverId)
    {
        this.serverId = serverId;
    }


    /**
     * @return userState
     */
    public Integer getUserState()
    {
        return userState;
    }


    
    /**
     * @param userState
     */
    public void setUserState(Integer userState)
    {
        this.userState = userState;
    }


    /**
     * @return servTmpId
     */
    public Long getServTmpId()
    {
        return servTmpId;
    }


    
    /**
     * @param servTmpId
     */
    public void setServTmpId(Long servTmpId)
    {
        this.servTmpId = servTmpId;
    }


    /**
     * @return allUserGroups
     */
    public Boolean getAllUserGroups()
    {
        // Returns a boxed Boolean that starts false; setAllUserGroups(null) would make this return
        // null, and unboxing that would throw NullPointerException.
        return allUserGroups;
    }


    
    /**
     * @param allUserGroups
     */
    public void setAllUserGroups(Boolean allUserGroups)
    {
        this.allUserGroups = allUserGroups;
    }


    /**
     * @return extendFilter
     */
    public QueryCondition getExtendFilter()
    {
        return extendFilter;
    }


    
    /**
     * @param extendFilter
     */
    public void setExtendFilter(QueryCondition extendFilter)
    {
        this.extendFilter = extendFilter;
    }


    /**
     * @return configId
     */
    public Long getConfigId()
    {
        return configId;
    }


    
    /**
     * @param configId
     */
    public void setConfigId(Long configId)
    {
        this.configId = configId;
    }


    
    /**
     * @return userGroupName
     */
    public String getUserGroupName()
    {
        return userGroupName;
    }


    
    /**
     * @param userGroupName
     */
    public void setUserGroupName(String userGroupName)
    {
        this.userGroupName = userGroupName;
    }


    /**
     * @return serverType
     */
    public Integer getServerType()
    {
        return serverType;
    }


    
    /**
     * @param serverType
     */
    public void setServerType(Integer serverType)
    {
        this.serverType = serverType;
    }


    /**
     * @return getServerInfo
     */
    public boolean isGetServerInfo()
    {
        // Returns false unless setGetServerInfo(true) was called.
        return getServerInfo;
    }


    
    /**
     * @param getServerInfo
     */
    public void setGetServerInfo(boolean getServerInfo)
    {
        this.getServerInfo = getServerInfo;
    }
    
    




}
