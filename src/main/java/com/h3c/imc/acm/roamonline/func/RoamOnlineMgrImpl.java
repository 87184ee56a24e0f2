/*
 * Passes online-user queries straight to the injected RoamOnlineDao and adds no checks of its own,
 * so paging, filtering and the result of a proxy-user lookup that finds nothing are all decided by
 * the DAO.
 */
package com.h3c.imc.acm.roamonline.func;

import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.roamonline.dao.RoamOnlineDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 在线用户Mgr接口实现类
 */
public class RoamOnlineMgrImpl implements RoamOnlineMgr {
    /**
     * Must be set through setRoamOnlineDao before either query runs, since both query methods call
     * it without a null check.
     */
    private RoamOnlineDao roamOnlineDao;

    /**
     * 查询在线用户列表
     * @param condition 查询条件
     * @param pageCondition 翻页
     * @return 在线用户列表结果
     */
    public ListResult queryList(OnLineQueryCondition condition, PageCondition pageCondition) {
        return roamOnlineDao.readList(condition, pageCondition);
    }

    public Online queryOnlineByProxyUser(String proxyUser) {
        return roamOnlineDao.readByProxyUser(proxyUser);
    }

    public RoamOnlineDao getRoamOnlineDao() {
        return roamOnlineDao;
    }

    public void setRoamOnlineDao(RoamOnlineDao roamOnlineDao) {
        this.roamOnlineDao = roamOnlineDao;
    }
}
