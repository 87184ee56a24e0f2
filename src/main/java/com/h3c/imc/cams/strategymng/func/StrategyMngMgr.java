package com.h3c.imc.cams.strategymng.func;

import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.entity.Template;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.plat.entity.Operator;

import java.util.List;

/**
 * 策略信息和模板信息管理接口<br/>
 *
 */
public interface StrategyMngMgr {
    /**
     * 添加策略
     * @param strategy
     */
    public void addStrategy(Strategy strategy);
    
    /**
     * 修改策略
     * @param strategy
     */
    public void modifyStrategy(Strategy strategy);
    
    /**
     * 删除策略，如果策略已经被关联到业务组则不能删除
     * @param strategy
     */
    public void deleteStrategy(Strategy strategy);
    
    /**
     * 查询所有策略信息
     * @param queryInfo
     * @return
     */
    public ListResult<Strategy> queryStrategyList(QueryInfo queryInfo);
    
    /**
     * 通过操作员的根结点查询套餐策略
     * 
     * @param optr
     * @return
     */
    public List<Strategy> queryStrategyListByOperator(Operator optr);
    
    /**
     * 查询作用于该业务组的所用套餐策略
     * @param svcGrpId 业务组ID
     * @return 套餐策略
     */
    public List<Strategy> queryStrategyListBySvcGrpId(Long svcGrpId);
    
    /**
     * 根据一组策略ID获取一组策略列表
     * @param strategyIds
     * @return
     */
    public List<Strategy> queryStrategyListByIds(List<Long> strategyIds);
    
    /**
     * 根据条件查询策略信息
     * @param condition 查询条件
     * @return 满足查询条件的结果
     */
    public ListResult<Strategy> queryStrategyList(StrategyCondition condition);
    
    /**
     * 根据ID查询策略
     * @param strategyId 策略ID
     * @return 满足查询条件的结果
     */
    public Strategy queryStrategyById(Long strategyId);
    
    /**
     * 根据Name查询策略
     * @param name 名称
     * @return 满足查询条件的结果
     */
    public Strategy queryStrategyByName(String name);

    /**
     * 判断策略是否存在。
     * @param name
     * @return 策略是否存在的标志。
     */
    public boolean isStrategyNameExist(String name);
    
    /**
     * 判断折扣是否存在。
     * @param name
     * @return 折扣是否存在的标志。 
     */
    public boolean isDiscountNameExist(String name);
    
    /**
     * 查询所有的模板
     * @return
     */
    public List<Template> queryAllTemplates();
    
    /**
     * 通过Id判断策略是否存在
     * @return
     */
    public boolean isStrategyExist(Long id);
    /**
     * 通过Id查询模板
     * @return
     */
    public Template queryTemplateById(Long id);
}
