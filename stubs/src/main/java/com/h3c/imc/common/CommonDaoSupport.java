/*
 * Stand-in for the host platform's base DAO: Spring's HibernateDaoSupport with the common reads and writes that
 * the module's DAOs call on it (by id, by one property, by HQL, by a QueryInfo, with or without a row count).
 */
package com.h3c.imc.common;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 公共DAO基类
 */
public class CommonDaoSupport extends HibernateDaoSupport
{
    /**
     * @return the entity of that class with that id, or null
     */
    public Object readById(Class<?> clazz, Serializable id)
    {
        return getHibernateTemplate().get(clazz, id);
    }

    /**
     * @return all entities of the class
     */
    public List readAll(Class<?> clazz)
    {
        return getHibernateTemplate().find("from " + clazz.getName());
    }

    /**
     * @return the entities whose property (a property path) equals the value; a null value matches null
     */
    public List readByField(Class<?> clazz, String propertyName, Object value)
    {
        String hql = "from " + clazz.getName() + " obj where obj." + propertyName;
        if (value == null)
        {
            return getHibernateTemplate().find(hql + " is null");
        }
        return getHibernateTemplate().find(hql + " = ?", value);
    }

    /**
     * @return the rows of the HQL query
     */
    public List readByHql(String hql)
    {
        return getHibernateTemplate().find(hql);
    }

    /**
     * @return whether an entity of the class has that value in that property
     */
    public boolean isExists(Class<?> clazz, String propertyName, Object value)
    {
        return isExists(clazz, new String[] {propertyName}, new Object[] {value});
    }

    /**
     * @return whether an entity of the class has each value in the property at the same index
     */
    public boolean isExists(Class<?> clazz, String[] propertyNames, Object[] values)
    {
        QueryInfo queryInfo = new QueryInfo(clazz);
        for (int i = 0; i < propertyNames.length; i++)
        {
            queryInfo.addEq(propertyNames[i], values[i]);
        }
        return count(queryInfo) > 0;
    }

    /**
     * @return the number of rows that the HQL query gives
     */
    public Long getRecordCount(final String hql)
    {
        return (Long) getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session)
            {
                String trimmed = hql.trim();
                if (trimmed.toLowerCase().startsWith("from "))
                {
                    Number count = (Number) session.createQuery("select count(*) " + trimmed).uniqueResult();
                    return Long.valueOf(count == null ? 0L : count.longValue());
                }
                return Long.valueOf(session.createQuery(trimmed).list().size());
            }
        });
    }

    /**
     * @return the identifier given to the saved entity
     */
    public Serializable insert(Object entity)
    {
        return getHibernateTemplate().save(entity);
    }

    /**
     * Writes the entity's state to its row (merged, so a detached entity may be passed).
     */
    public void update(Object entity)
    {
        getHibernateTemplate().merge(entity);
    }

    public void delete(Object entity)
    {
        getHibernateTemplate().delete(entity);
    }

    public void deleteAll(Collection<?> entities)
    {
        getHibernateTemplate().deleteAll(entities);
    }

    /**
     * @return the rows of the query with its paging: the values of the one selected field, or else the entities
     */
    public List queryByQueryInfo(final QueryInfo queryInfo)
    {
        return (List) getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session)
            {
                Query query = createQuery(session, queryInfo.getHqlString(), queryInfo.getNamedParams());
                if (queryInfo.getStartRowIndex() > 0)
                {
                    query.setFirstResult(queryInfo.getStartRowIndex());
                }
                if (queryInfo.getMaxItems() >= 0)
                {
                    query.setMaxResults(queryInfo.getMaxItems());
                }
                return query.list();
            }
        });
    }

    /**
     * @return one page of the query (as queryByQueryInfo) with the number of rows of the whole query
     */
    public ListResult queryList(QueryInfo queryInfo)
    {
        return new ListResult(queryByQueryInfo(queryInfo), count(queryInfo));
    }

    private long count(final QueryInfo queryInfo)
    {
        Number count = (Number) getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session)
            {
                return createQuery(session, queryInfo.getCountHqlString(), queryInfo.getNamedParams()).uniqueResult();
            }
        });
        return count == null ? 0L : count.longValue();
    }

    private static Query createQuery(Session session, String hql, Map<String, Object> params)
    {
        Query query = session.createQuery(hql);
        for (Map.Entry<String, Object> param : params.entrySet())
        {
            if (param.getValue() instanceof Collection)
            {
                query.setParameterList(param.getKey(), (Collection<?>) param.getValue());
            }
            else
            {
                query.setParameter(param.getKey(), param.getValue());
            }
        }
        return query;
    }
}
