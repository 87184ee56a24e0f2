/*
 * Hibernate-backed storage for access MAC entries, built on CommonDaoSupport and its
 * HibernateTemplate. Simple reads and writes delegate directly to the template. readByCondition
 * builds one shared where clause and runs a list query and a count query, with the same bound
 * parameters, inside a single session callback. It returns the rows together with their total.
 */
package com.h3c.imc.acm.accessmac.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessMac;
import com.h3c.imc.acm.entity.AccessMacCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AccessMacDaoImpl extends CommonDaoSupport implements AccessMacDao
{
    /**
     * 删除接入MAC地址组
     * 
     * @param accessMac
     *            接入MAC地址组配置
     */
    public void delete(AccessMac accessMac)
    {
        getHibernateTemplate().delete(accessMac);
    }
    
    /**
     * 新增接入MAC地址组
     * 
     * @param accessMac
     *            接入MAC地址组配置
     */
    public void insert(AccessMac accessMac)
    {
        getHibernateTemplate().save(accessMac);
    }
    
    /**
     * 读取所有MAC地址组配置
     * 
     * @return 接入MAC地址组配置列表
     */
    @SuppressWarnings("unchecked")
    public List<AccessMac> readAll()
    {
        return getHibernateTemplate().find("from AccessMac d order by d.id asc");
    }
    
    /**
     * 按条件查询
     * 
     * @param cond
     *            查询条件
     * @return 接入MAC地址组配置列表
     */
    @SuppressWarnings("unchecked")
    public ListResult<AccessMac> readByCondition(AccessMacCondition cond)
    {
        // Named parameters collected here are bound to both the list query and the count query, so
        // the two see the same filter.
        final Map<String, String> params = new HashMap<String, String>();
        
        final StringBuilder hql = new StringBuilder();
        hql.append("select accessMac from AccessMac accessMac ");
        
        StringBuilder condition = new StringBuilder();
        condition.append("where 1=1 ");
        
        if (StringUtils.isEmpty(cond.getMacAddress()) == false)
        {
            // The search text is passed through FuncUtil.getMACInfo and then upper-cased. The
            // column is upper-cased too, so the like match ignores letter case.
            String searchValue = FuncUtil.getMACInfo(cond.getMacAddress()
                    .trim());
            condition
                    .append(new StringBuilder(
                            " and UPPER(accessMac.macAddress) like :macAddress ")
                            .append(FuncUtil.getEscapeDiagonal()).toString());
            params.put("macAddress", CommonUtils.transformLikeCondition(searchValue.toUpperCase()));
        }
        
        // 拼接查询条件
        hql.append(condition.toString());
        
        // 拼接排序字段，只接受属性名，防止HQL注入
        if (!StringUtils.isBlank(cond.getSortColumn())
                && cond.getSortColumn().matches("[A-Za-z_][A-Za-z0-9_.]*"))
        {
            // Only names matching an identifier pattern, optionally dotted, reach the order by.
            // For example, macAddress passes, while "id desc" is rejected because of its space,
            // and then no order clause is added.
            hql.append(new StringBuilder(" order by accessMac.").append(
                    cond.getSortColumn()).append(" ").toString());
            hql.append(cond.isAscending() ? "asc" : "desc");
        }
        
        final String listHql = hql.toString();
        
        // The count reuses the where clause but not the order by, and counts distinct ids, so the
        // total follows the filter regardless of sorting.
        final String countHql = new StringBuilder(
                "select count(distinct accessMac.id) from AccessMac accessMac ")
                .append(condition.toString()).toString();
        ListResult<AccessMac> result = (ListResult<AccessMac>) getHibernateTemplate()
                .execute(new HibernateCallback()
                {
                    public final Object doInHibernate(Session session)
                    {
                        Query listQuery = session.createQuery(listHql);
                        FuncUtil.associateVariables(listQuery, params);
                        List<AccessMac> list = listQuery.list();
                        
                        Query countQuery = session.createQuery(countHql);
                        FuncUtil.associateVariables(countQuery, params);
                        // An HQL count without grouping returns one Long, which is unboxed here.
                        long listSize = (Long) countQuery.uniqueResult();
                        
                        return new ListResult<AccessMac>(list, listSize);
                    }
                });
        return result;
    }
    
    /**
     * 根据ID读取接入MAC地址组配置
     * 
     * @param id
     *            配置ID
     * @return 接入MAC地址组配置
     */
    public AccessMac readById(Long id)
    {
        return (AccessMac) super.readById(AccessMac.class, id);
    }
    
    /**
     * 修改接入MAC地址组
     * 
     * @param accessMac
     *            接入MAC地址组配置
     */
    public void update(AccessMac accessMac)
    {
        // merge copies the given state onto the persistent instance with the same id, or inserts
        // it if none exists; the argument itself stays detached.
        getHibernateTemplate().merge(accessMac);
    }
    
    public AccessMac readAccessMacByMac(String macAddress)
    {
        // Exact equality on the stored value, unlike the like search in readByCondition; callers
        // pass an upper-cased address.
        List list = getHibernateTemplate().find(
                "from AccessMac d where d.macAddress=?", macAddress);
        
        // 只返回第一条匹配记录
        if (list.size() > 0)
        {
            // With no matching row, null is returned instead.
            AccessMac tempGroup = (AccessMac) list.get(0);
            return tempGroup;
        }
        
        return null;
        
    }
    
}
