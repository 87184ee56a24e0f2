package com.h3c.imc.acm.entity;

import com.h3c.imc.common.PageCondition;

/**
 * 客户端管理IP查询条件：只带分页和排序信息。
 * The page condition must be set before a query; it starts null.
 */
public class ClientDicQueryCondition
{
    private PageCondition pageCondition;

    public PageCondition getPageCondition()
    {
        return pageCondition;
    }

    public void setPageCondition(PageCondition pageCondition)
    {
        this.pageCondition = pageCondition;
    }
}
