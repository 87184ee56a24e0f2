/*
 * Implements the access area strategy reads as Hibernate callbacks run through the inherited
 * template. From the single HQL text held in QueryInfo, the paged read derives two queries: a
 * distinct select and a count of distinct ids. It binds the same named parameters to both and
 * returns the page together with the total.
 */
package com.h3c.imc.acm.accessarea.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessAreaStrategy;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AccessAreaStrategyDaoImpl extends CommonDaoSupport
  implements AccessAreaStrategyDao
{
  public boolean isExistent(final Long id)
  {
    // A null id yields false without touching the database.
    if (id == null) {
      return false;
    }
    final Number result = (Number)getHibernateTemplate().execute(new HibernateCallback()
    {
      public final Object doInHibernate(Session session) {
        Query query = session.createQuery("select count(*) from AccessAreaStrategy a where a.id = :id");
        query.setLong("id", id.longValue());
        return (Number)query.uniqueResult();
      }
    });
    // Any count above zero means the strategy exists.
    if (result.longValue() > 0L)
      return true;
    return false;
  }

  public ListResult<AccessAreaStrategy> readListByCondition(final QueryInfo queryInfo)
  {
    ListResult result;
    if ((result = (ListResult)getHibernateTemplate().execute(new HibernateCallback()
    {
      public final Object doInHibernate(Session session) {
        String hqlString = queryInfo.getHqlString();
        StringBuilder builder = new StringBuilder();
        // Keeps the text after the first "from" and puts "select distinct" and the alias in front.
        // With alias a and "from AccessAreaStrategy a where a.name = :n order by a.name", the
        // select keeps the where and order by parts.
        String selectHql = builder.append("select distinct ").append(queryInfo.getAlias())
          .append(" from ").append(StringUtils.substringAfter(hqlString, "from")).toString();
        // Clears the builder so it can be reused for the count query.
        builder.delete(0, builder.length());
        // the count query must not carry the "order by" clause
        String countHql;
        // For that example, the count takes only the text between "from" and "order", so the order
        // by clause is dropped. Without an order by clause, the whole tail is kept.
        if (StringUtils.contains(hqlString, "order by")) {
          countHql = builder.append("select count(distinct ").append(queryInfo.getAlias()).append(".id) from ")
            .append(StringUtils.substringBetween(hqlString, "from", "order")).toString();
        } else {
          countHql = builder.append("select count(distinct ").append(queryInfo.getAlias()).append(".id) from ")
            .append(StringUtils.substringAfter(hqlString, "from")).toString();
        }
        Query query = session.createQuery(selectHql);
        FuncUtil.associateVariables(query, queryInfo.getNamedParams());
        // Paging applies only when both the start row and the maximum are set. A -1 in either
        // returns every row, while the count still covers all matches.
        if (queryInfo.getStartRowIndex() != -1 && queryInfo.getMaxItems() != -1) {
          query.setFirstResult(queryInfo.getStartRowIndex());
          query.setMaxResults(queryInfo.getMaxItems());
        }
        List list = query.list();
        Query countQuery = session.createQuery(countHql);
        // The count query needs the same named parameters as the select.
        FuncUtil.associateVariables(countQuery, queryInfo.getNamedParams());
        Number count = (Number)countQuery.uniqueResult();
        return new ListResult(list, count.longValue());
      }
    })) == null) {
      return new ListResult(new ArrayList(), 0L);
    }
    return result;
  }
}
