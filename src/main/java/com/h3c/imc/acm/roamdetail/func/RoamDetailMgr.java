package com.h3c.imc.acm.roamdetail.func;

import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 漫游话单业务接口
 * 
 * @see RoamDetailMgrImpl
 */
public interface RoamDetailMgr {
    /**
     * Method: queryRoamDetailById(根绝ID查找相关漫游话单)
     * 
     * @param id 漫游话单表的主键ID
     */
    AcmDetail queryRoamDetailById(Long id);
     
    /**
     * Method: queryList(查询漫游话单列表)
     * 
     * @param condition 查询条件实体
     * @param pageCondition 分页条件实体
     */
    ListResult queryList(AcmDetailQueryCondition condition, 
                                  PageCondition pageCondition);
    /**
     * Method: advanceQueryList(高级查询)
     * 
     * @param condition 查询条件实体
     * @param pageCondition 分页条件实体
     * @return 查询结果
     */
    public ListResult advanceQueryList(AcmDetailQueryCondition condition, 
            PageCondition pageCondition);
}
