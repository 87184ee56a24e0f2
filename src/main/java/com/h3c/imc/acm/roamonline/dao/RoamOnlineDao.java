package com.h3c.imc.acm.roamonline.dao;

import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * Read access to roaming online records. The implementation returns null from readByProxyUser when
 * no record matches the account.
 */
public interface RoamOnlineDao {
    /**
     * 根据proxyUser来获取Online对象
     * 
     * @param proxyUser 账号
     * 
     * @return roamonline对象
     */
    public Online readByProxyUser(String proxyUser);
    
    /**
     * 功能：分页读取OnLine数据信息
     * 
     * @param condition 漫游在线的条件实体类
     * @param pageCondition 分页条件
     * 
     * @return 分页信息
     */
    public ListResult readList(OnLineQueryCondition condition, PageCondition pageCondition);
}
