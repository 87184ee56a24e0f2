package com.h3c.imc.acm.deploystrategy.func;

import com.h3c.imc.acm.entity.AttrDeployStrategy;
import com.h3c.imc.common.ListResult;

/**
 * Description: 下发策略接口
 */
public interface AttrDeployStrategyMgr {

    /**
     * 查询所有
     * @param serviceGroupId 业务组ID
     * @param sortField 排序字段
     * @param isAsc 是否正序
     * @return listResult
     */
    ListResult<AttrDeployStrategy> queryAttrDeployStrategyAll(String serviceGroupId, String sortField, boolean isAsc);
   
    /**
     * 根据ID查询
     * @param id 下发策略Id
     * @return 策略实体
     */
    AttrDeployStrategy queryAttrDeployStrategyById(Long id);

    /**
     * 新增下发策略
     * @param strategy 下发策略
     */
    void addAttrDeployStrategy(AttrDeployStrategy strategy);
    
    /**
     * 删除下发策略
     * @param strategy 下发策略
     */
    void deleteAttrDeployStrategy(AttrDeployStrategy strategy);
    
    /**
     * 修改下发策略
     * @param strategy 下发策略
     */
    void modifyAttrDeployStrategy(AttrDeployStrategy strategy);
    
    /**
     * 属性下发策略是否存在
     * @param propertyName 要匹配的属性
     * @param value 要匹配的值
     * @return true or false
     */
    boolean isExists(String propertyName, Object value);
    
    /**
     * 根据属性名和值删除属性下发内容
     * @param propertyName 类属性： Entity属性的名称
     * @param value 要匹配的值
     * @return 返回删除的属性下发内容个数
     */
    Integer deleteAttrContent(String propertyName, Object value);
    
}
