/*
 * Carries the filters, the sort order and the page window for a device-user list query. It is a
 * mutable bean with no logic, so a caller sets only the criteria it needs and passes the object
 * on. A fresh instance filters nothing, sorts nothing and returns every row from the first.
 */
package com.h3c.imc.acm.entity;

/**
 * 设备管理用户查询条件。
 * Plain filter holder, not mapped; the filters start null, which means no filter.
 */
public class DeviceUserQueryCondition
{
    /**
     * 用户名，模糊匹配、不区分大小写
     */
    private String userName;

    /**
     * 登录服务类型；null或-1表示不限
     */
    private Integer serviceType;

    /**
     * 认证源(LDAP配置)ID；null表示不限
     */
    private Long ldapConfigId;

    /**
     * 排序属性路径，如devUser.userName；null表示不排序
     */
    private String sortColumn;

    /**
     * 是否升序
     */
    private boolean ascending = true;

    /**
     * 分页起始行，从0开始
     */
    private int startIndex = 0;

    /**
     * 每页最大行数；负数表示不限，所以新建的条件取全部行
     */
    private int maxItems = -1;

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public Integer getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(Integer serviceType)
    {
        this.serviceType = serviceType;
    }

    public Long getLdapConfigId()
    {
        return ldapConfigId;
    }

    public void setLdapConfigId(Long ldapConfigId)
    {
        this.ldapConfigId = ldapConfigId;
    }

    public String getSortColumn()
    {
        return sortColumn;
    }

    public void setSortColumn(String sortColumn)
    {
        this.sortColumn = sortColumn;
    }

    public boolean isAscending()
    {
        return ascending;
    }

    /**
     * Has effect only when a sort column is set, because a null sortColumn means no ordering at
     * all.
     */
    public void setAscending(boolean ascending)
    {
        this.ascending = ascending;
    }

    public int getStartIndex()
    {
        return startIndex;
    }

    /**
     * Rows before this offset are skipped; with maxItems 20, a startIndex of 40 returns the third
     * page, rows 40 to 59.
     */
    public void setStartIndex(int startIndex)
    {
        this.startIndex = startIndex;
    }

    public int getMaxItems()
    {
        return maxItems;
    }

    public void setMaxItems(int maxItems)
    {
        this.maxItems = maxItems;
    }
}
