package com.h3c.imc.acm.parameter.dao;

import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;

/**
 * <p>
 * 参数管理实现类。
 * </p>
 * 
 */
public class ParameterDaoImpl extends CommonDaoSupport implements ParameterDao
{
    /**
     * <p>
     * 修改一个参【修改参数】
     * </p>
     * 
     * @param parameter 参数对象
     * @return void
     */
    public void update(Parameter parameter)
    {

        super.update(parameter);
    }
    
    /**
     * <p>
     * 根据id【查询参数】
     * </p>
     * @param id id
     * @return Parameter 参数对象
     */
    @SuppressWarnings("unchecked")
    public Parameter readById(Long id)
    {
        return (Parameter) super.readById(Parameter.class,id);
    }
    
    /**
     * <p>
     * 根据名称【查询参数】
     * </p>
     * @param parameterName parameterName
     * @return Parameter 参数对象
     */
    @SuppressWarnings("unchecked")
    public Parameter readByName(String parameterName)
    {
        
        List list = super.readByField(Parameter.class,"parameterName",parameterName);
        // A name with no row gives null. If several rows share the name, only the first row found
        // is returned.
        if (list.size() == 0)
        {
            return null;
        }
        
        return (Parameter) list.get(0);
    }
    
    /**
     * <p>
     * 根据名称在sessionFactory中【查询参数】
     * </p>
     * @param factory factory
     * @param parameterName parameterName
     * @return Parameter 参数对象
     */
    @SuppressWarnings("unchecked")
    public Parameter readByName(SessionFactory factory,String parameterName)
    {
        // The lookup runs in a session of the given factory. The finally block closes that session
        // whether the query returns a row, returns null or throws.
        Session session = factory.openSession();
        try
        {
            List parameterList = session.createCriteria(Parameter.class)
                                        .add(Restrictions.eq("parameterName", parameterName))
                                        .list();
            if (parameterList.size() == 0)
            {
                return null;
            }
            return (Parameter) parameterList.get(0);
        }
        finally
        {
            session.close();
        }
    }
    
}
