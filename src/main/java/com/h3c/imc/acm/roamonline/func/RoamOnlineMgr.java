package com.h3c.imc.acm.roamonline.func;

import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 在线用户Mgr接口
 */
public interface RoamOnlineMgr {
    /**
     * 查询在线用户列表
     * @param condition 查询条件
     * @param pageCondition 翻页
     * @return 在线用户列表结果
     */
    public ListResult queryList(OnLineQueryCondition condition, PageCondition pageCondition);
    
    /**
     * Returns the online entry for the given proxy user, exactly as the DAO's readByProxyUser
     * returns it.
     */
    public Online queryOnlineByProxyUser(String proxyUser);
}
