/*
 * Declares persistence operations for charging strategies and their templates, and for the
 * product, rate-plan and time-span rows tied to a product. Reads return single entities, plain
 * lists or paged ListResult values. deleteTimeSpan and deleteRateInfo take rate-plan ids, such as
 * those returned by readRatePlanIdsByProductId.
 */
package com.h3c.imc.cams.strategymng.dao;

import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.entity.Template;
import com.h3c.imc.cams.strategymng.func.StrategyCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

public interface StrategyMngDao {
    /**
     * Generic write operations that accept any mapped entity.
     */
    void delete(Object entity);
    void save(Object entity);
    void update(Object entity);
    
    //查询分页的策略列表
    public ListResult<Strategy> readStrategyList(QueryInfo queryInfo);
    
    //查询策略
    public Strategy readStrategyById(Long id);
    
    //检查是否已经存在同名的策略
    public Strategy readStrategyByName(String name);
    
    //检查策略是否被引用
    public boolean isStrategyUsed(Long strategyId);
    
    //根据服务组编号查询
    public List<Strategy> readStrategyListByGrpIds(List<Long> serviceGrpIds);

    public List<Strategy> readStrategyListByGrpId(Long serviceGrpId);
    
    //根据编号查询和自定义条件查询
    public List<Strategy> readStrategyListByIds(List<Long> ids);
    /**
     * Filtered, sorted and paged query whose result carries the total match count alongside the
     * page.
     */
    public ListResult<Strategy> readStrategyList(StrategyCondition condition);
    
    //查询全部策略
    public List<Strategy> readAllStrategy();
    
    //检查是否已经存在同名的指定类型
    public boolean isExists(Class<?> cls, String propName, Object propValue);
    
    public List<Template> readAllTemplates();
    public Template readTemplateById(Long templateId);
    
    //查询计费套餐id
    public List<Long> readRatePlanIdsByProductId(Long productId);
    
    //查询时间选择器id
    public List<Long> readSelectorIdsByProductId(Long productId);
    
    //删除套餐事件关系
    public void deleteProductEventByProductId(Long productId);
    
    //删除时间跨度
    public void deleteTimeSpan(List<Long> ratePlanIds);
    
    //删除单价
    public void deleteRateInfo(List<Long> ratePlanIds);
    
    //删除套餐
    public void delteProduct(Long productId);
    
    /**
     * Moves every strategy in one service group to another group.
     */
    public void updateStrategyGrp(Long oldGrpId, Long newGrpId);
}
