package com.h3c.imc.acm.deploystrategy.dao;

import com.h3c.imc.acm.entity.AttrDeployStrategy;
import com.h3c.imc.common.ListResult;

/**
 * Description:私有属性策略下发接口
 * 属性下发接口
 */
public interface AttrDeployStrategyDao{
    /**
     * 查询所有
     * @param serviceGroupId 业务组ID
     * @param sortField 排序字段
     * @param isAsc 是否正序
     * @return
     */
    ListResult<AttrDeployStrategy> readAll(String serviceGroupId, String sortField, boolean isAsc);
   
    /**
     * 根据ID查询
     * @param id 下发策略ID
     * @return 对应的策略实体类
     */
    AttrDeployStrategy readById(Long id);
    
    /**
     * 新增策略
     * @param strategy 下发策略
     */
    void insert(AttrDeployStrategy strategy);
    
    /**
     * 删除策略
     * @param strategy 下发策略
     */
    void delete(AttrDeployStrategy strategy);
    
    /**
     * 修改策略
     * @param strategy 下发策略
     */
    void update(AttrDeployStrategy strategy);
    
    /**
     * 根据属性名和值删除属性下发内容
     * @param propertyName 类属性： Entity属性的名称
     * @param value 要匹配的值
     * @return 返回删除的属性下发内容个数
     */
    Integer deleteAttrContent(String propertyName, Object value);
    
    /**
     * 根据属性ID更新属性下发内容的属性编号
     * @param attrId 属性ID
     * @param attrNumber 属性编号
     * @return 返回修改的属性下发内容个数
     */
    Integer updateContentAttrNumber(Long attrId, Integer attrNumber);
    
    /**
     * 根据类属性和值来查询集合中是否存在该值
     * @param entityClass 实体类
     * @param propertyName 类属性
     * @param value 属性对应值
     * @return true or false
     */
    boolean isExists(Class entityClass, String propertyName, Object value);
    
    /**
     * 根据策略名称查询是否存在
     * @param name 策略名称
     * @return true or false
     */
    boolean isExistsByName(String name);
    
    /**
     * 策略是否被业务使用
     * @param id 策略ID
     * @return true or false
     */
    boolean isUsedByService(Long id);
    
    
    
}
