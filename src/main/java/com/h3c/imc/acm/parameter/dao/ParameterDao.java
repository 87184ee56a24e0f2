package com.h3c.imc.acm.parameter.dao;

import com.h3c.imc.acm.entity.Parameter;

import org.hibernate.SessionFactory;

/**
 * <p>
 * 参数管理接口。
 * </p>
 * 
 */
public interface ParameterDao
{
    /**
     * <p>
     * 修改一个参【修改参数】
     * </p>
     * 
     * @param parameter 参数对象
     * @return void
     */
    void update(Parameter parameter);
    
    /**
     * <p>
     * 根据id【查询参数】
     * </p>
     * 
     * @param id Id
     * @return Parameter 参数对象
     */
    Parameter readById(Long id);
    
    /**
     * <p>
     * 根据名称【查询参数】
     * </p>
     * 
     * @param name 参数名称
     * @return Parameter 参数对象
     */
    Parameter readByName(String name);
    
    /**
     * <p>
     * 根据名称在sessionFactory中【查询参数】
     * </p>
     * 
     * @param factory 会话工厂
     * @param name 参数名称
     * @return Parameter 参数对象
     */
    Parameter readByName(SessionFactory factory,String name);
}
