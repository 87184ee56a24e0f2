package com.h3c.imc.acm.common;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.metadata.ClassMetadata;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 通用数据访问实现类，经会话工厂（sessionFactory）读写实体。
 * QueryInfo查询交给平台的CommonDaoSupport，用同一个HibernateTemplate执行。
 */
public class BaseDaoImpl extends HibernateDaoSupport implements BaseDao
{
    public void insert(Object entity)
    {
        getHibernateTemplate().save(entity);
    }

    public void update(Object entity)
    {
        getHibernateTemplate().update(entity);
    }

    public void insertOrUpdate(Object entity)
    {
        getHibernateTemplate().saveOrUpdate(entity);
    }

    public void delete(Object entity)
    {
        getHibernateTemplate().delete(entity);
    }

    public <T> T readById(Class<T> clazz, Serializable id)
    {
        return getHibernateTemplate().get(clazz, id);
    }

    public <T> List<T> readByField(Class<T> clazz, String fieldName, Object value)
    {
        return getHibernateTemplate().find(
                "from " + clazz.getName() + " o where o." + fieldName + " = ?", value);
    }

    public <T> List<T> readAll(Class<T> clazz)
    {
        return getHibernateTemplate().loadAll(clazz);
    }

    public <T> List<T> readAll(Class<T> clazz, boolean ascend)
    {
        ClassMetadata metadata = getSessionFactory().getClassMetadata(clazz);
        return readAll(clazz, ascend, metadata.getIdentifierPropertyName());
    }

    public <T> List<T> readAll(Class<T> clazz, boolean ascend, String orderField)
    {
        return getHibernateTemplate().find("from " + clazz.getName() + " o order by o."
                + orderField + (ascend ? " asc" : " desc"));
    }

    public List readByHql(String hql)
    {
        return getHibernateTemplate().find(hql);
    }

    public List readByHql(String hql, Object[] params)
    {
        return getHibernateTemplate().find(hql, params);
    }

    public List readBySQL(final String sql, final Object[] params)
    {
        return getHibernateTemplate().execute(new HibernateCallback<List>()
        {
            public List doInHibernate(Session session)
            {
                SQLQuery query = session.createSQLQuery(sql);
                setParameters(query, params);
                return query.list();
            }
        });
    }

    public long countByHql(String hql, Object[] params)
    {
        List result = getHibernateTemplate().find("select count(*) " + hql, params);
        return ((Number) result.get(0)).longValue();
    }

    public int executeHQL(String hql)
    {
        return getHibernateTemplate().bulkUpdate(hql);
    }

    public int executeHQL(String hql, Object[] params)
    {
        return getHibernateTemplate().bulkUpdate(hql, params);
    }

    public int executeSQL(final String sql)
    {
        return getHibernateTemplate().execute(new HibernateCallback<Integer>()
        {
            public Integer doInHibernate(Session session)
            {
                return Integer.valueOf(session.createSQLQuery(sql).executeUpdate());
            }
        }).intValue();
    }

    public boolean isExists(Class clazz, String fieldName, Object value)
    {
        return isExists(clazz, new String[] { fieldName }, new Object[] { value });
    }

    public boolean isExists(Class clazz, String[] fieldNames, Object[] values)
    {
        StringBuilder hql = new StringBuilder("select count(*) from ");
        hql.append(clazz.getName()).append(" o");
        for (int i = 0; i < fieldNames.length; i++)
        {
            hql.append(i == 0 ? " where o." : " and o.").append(fieldNames[i]).append(" = ?");
        }
        List result = getHibernateTemplate().find(hql.toString(), values);
        return ((Number) result.get(0)).longValue() > 0;
    }

    public List queryByQueryInfo(QueryInfo queryInfo)
    {
        return getCommonDaoSupport().queryByQueryInfo(queryInfo);
    }

    /**
     * 按查询信息分页查询实体
     * @param queryInfo 查询信息
     * @return 本页记录及总数
     */
    public ListResult queryList(QueryInfo queryInfo)
    {
        return getCommonDaoSupport().queryList(queryInfo);
    }

    /**
     * @return 平台的CommonDaoSupport，与本DAO共用HibernateTemplate
     */
    protected CommonDaoSupport getCommonDaoSupport()
    {
        CommonDaoSupport support = new CommonDaoSupport();
        support.setHibernateTemplate(getHibernateTemplate());
        return support;
    }

    /**
     * 依次设置查询的位置参数
     */
    private static void setParameters(Query query, Object[] params)
    {
        for (int i = 0; params != null && i < params.length; i++)
        {
            query.setParameter(i, params[i]);
        }
    }
}
