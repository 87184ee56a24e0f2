package com.h3c.imc.acm.parameter.func;

import com.h3c.imc.acm.entity.Parameter;

import org.hibernate.SessionFactory;

/**
 * <p>
 * 参数管理接口。
 * </p>
 * 
 */
public interface ParameterMgr
{
    /**
     * <p>
     * 保存参数
     * </p>
     * 
     * @param parameter 参数对象
     * @return void
     */
    void modifyParameter(Parameter parameter);
    
    /**
     * <p>
     * 根据参数ID查询参数
     * </p>
     * 
     * @param id Id
     * @return Parameter 参数对象
     */
    Parameter queryParameterById(Long id);
    
    /**
     * <p>
     * 根据参数名称查询参数
     * </p>
     * 
     * @param parameterName 参数名称
     * @return Parameter 参数对象
     */
    Parameter queryParameterByName(String parameterName);
    
    /**
     * <p>
     * 根据参数名称查询参数值
     * </p>
     * 
     * @param parameterName 参数名称
     * @return Parameter 参数值
     */
    String queryParameterValByName(String parameterName);
    
    /**
     * <p>
     * 根据参数名称查询参数
     * </p>
     * 
     * @param factory 会话工厂
     * @param parameterName 参数名称
     * @return Parameter 参数对象
     */
    Parameter queryParameterByName(SessionFactory factory,String parameterName);
    
    /**
     * <p>
     * 判断是否可以修改修复策略参数
     * @return
     * <li>true：可以修改</li>
     * <li>false：不可以修改</li>
     * </p>
     */
    boolean canModifyDeployPolicy();
    
    /**
     * <p>
     * 判断是否可以修改上报参数
     * 存在上级节点时不允许修改
     * @return
     * <li>true：可以修改</li>
     * <li>false：不可以修改</li>
     * </p>
     */
    boolean canModifyReportParam();
    
    /**
     * <p>
     * 将所有用户的WSM_CONFIG_ENABLE置为0
     * </p>
     */
    void canModifyWsmConfig();

}
