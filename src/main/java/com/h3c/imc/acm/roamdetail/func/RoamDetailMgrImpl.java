/*
 * Serves roam detail record reads by passing each request straight to a RoamDetailDao, which must
 * be injected through setRoamDetailDao before any query runs. Each query method is read-only with
 * SUPPORTS propagation, so it joins a caller's open transaction and otherwise runs without one.
 */
package com.h3c.imc.acm.roamdetail.func;

import com.h3c.imc.acm.entity.AcmDetail;
import com.h3c.imc.acm.entity.AcmDetailQueryCondition;
import com.h3c.imc.acm.roamdetail.dao.RoamDetailDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * 漫游话单业务实现类
 * 
 * @see RoamDetailMgr
 */
public class RoamDetailMgrImpl implements RoamDetailMgr{
    /**
     * 漫游话单属性
     */
    private RoamDetailDao roamDetailDao;
 
    /**
     * 根据id查找已经下线的漫游用户记录
     * 
     * @param id 漫游ID
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public AcmDetail queryRoamDetailById(Long id) {
        // Returns whatever the DAO reads for the key; no check is made here on a null id.
        return roamDetailDao.readById(id);
    }
    
    /**
     * 条件查询漫游话单记录
     * 
     * @param condition 查询条件实体
     * @param pageCondition 分页条件实体
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public ListResult queryList(AcmDetailQueryCondition condition, 
                                PageCondition pageCondition) {
        // Filtering and paging are done entirely by the DAO; both arguments pass through
        // unchanged.
        return roamDetailDao.readList(condition, pageCondition);
    }
    
    /**
     * 高级查询
     */
    @Override
    @Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
    public ListResult advanceQueryList(AcmDetailQueryCondition condition, 
                                PageCondition pageCondition)
    {
        return roamDetailDao.readListByAdvance(condition, pageCondition);
    }

    public RoamDetailDao getRoamDetailDao() {
        return roamDetailDao;
    }

    /**
     * Until this is called the field stays null and every query method fails with a
     * NullPointerException.
     */
    public void setRoamDetailDao(RoamDetailDao roamDetailDao) {
        this.roamDetailDao = roamDetailDao;
    }
    
    
}
