/*
 * Carries one row of the LDAP user list: the access user's id, name, full name and group, its LDAP
 * binding, and optionally the LDAP server's id, name, IP, base DN, status and sync type. It is a
 * plain serializable bean with no mapping or logic. The list query creates it and calls the
 * setters, and callers read it back through the getters. Every field is a wrapper or reference
 * type, so any column the query did not fill reads back as null rather than zero or false.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

/**
 * LDAP用户列表的一行: an access user joined with its LDAP binding, and with the LDAP server's
 * columns when the query asks for them. Not mapped; the list query fills it through its setters.
 */
public class LdapBindUserInfo implements Serializable
{
    private static final long serialVersionUID = 224958922593199054L;

    private Long userId;

    private String userName;

    private String fullName;

    private Long userGroupId;

    private Long configId;

    private Integer ifExist;

    /**
     * This field and the server fields after it stay null unless the query selected the LDAP
     * server's columns, so code reading them must allow for null.
     */
    private Long serverId;

    private String serverName;

    private String serverIp;

    private String baseDn;

    /**
     * A Boolean rather than a boolean, so an unfilled status is null and must be checked before
     * unboxing.
     */
    private Boolean status;

    private Integer syncType;

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String fullName)
    {
        this.fullName = fullName;
    }

    public Long getUserGroupId()
    {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId)
    {
        this.userGroupId = userGroupId;
    }

    public Long getConfigId()
    {
        return configId;
    }

    public void setConfigId(Long configId)
    {
        this.configId = configId;
    }

    public Integer getIfExist()
    {
        return ifExist;
    }

    public void setIfExist(Integer ifExist)
    {
        this.ifExist = ifExist;
    }

    public Long getServerId()
    {
        return serverId;
    }

    public void setServerId(Long serverId)
    {
        this.serverId = serverId;
    }

    public String getServerName()
    {
        return serverName;
    }

    public void setServerName(String serverName)
    {
        this.serverName = serverName;
    }

    public String getServerIp()
    {
        return serverIp;
    }

    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    public String getBaseDn()
    {
        return baseDn;
    }

    public void setBaseDn(String baseDn)
    {
        this.baseDn = baseDn;
    }

    public Boolean getStatus()
    {
        return status;
    }

    public void setStatus(Boolean status)
    {
        this.status = status;
    }

    public Integer getSyncType()
    {
        return syncType;
    }

    public void setSyncType(Integer syncType)
    {
        this.syncType = syncType;
    }
}
