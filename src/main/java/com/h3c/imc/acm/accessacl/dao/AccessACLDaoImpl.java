/*
 * Stores and reads access control (ACL) strategies through Hibernate and answers whether a
 * strategy is still referenced. Reads by id return an object evicted from the session, so edits to
 * it are saved only through update, which merges them. Usage is checked in two places: a native
 * SQL count over the safe strategy table and an existence check on access rules.
 */
package com.h3c.imc.acm.accessacl.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessACL;
import com.h3c.imc.acm.entity.AccessACLRule;
import com.h3c.imc.acm.entity.AccessRule;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 访问控制功能
 * 
 */
public class AccessACLDaoImpl extends CommonDaoSupport implements
        AccessACLDao
{

    public void insert(AccessACL aclStrategy)
    {
        getHibernateTemplate().save(aclStrategy);
    }

    public void delete(AccessACL aclStrategy)
    {
        getHibernateTemplate().delete(aclStrategy);
    }

    public void update(AccessACL aclStrategy)
    {
        getHibernateTemplate().merge(aclStrategy);
    }

    public List<AccessACL> readAllACLStrategy()
    {
        return getHibernateTemplate().find(" from AccessACL ");
    }

    public AccessACL readById(Long aclStrategyId)
    {

        // After loading, pending session changes are flushed and the object is evicted, so later
        // edits by the caller are not saved implicitly. A missing id returns null without
        // flushing.
        AccessACL aclStrategy = getHibernateTemplate().get(
                AccessACL.class, aclStrategyId);

        if (aclStrategy != null)
        {
            // 刷新会话后将对象从会话中移除
            getHibernateTemplate().flush();
            getHibernateTemplate().evict(aclStrategy);
        }

        return aclStrategy;
            

    }

    @SuppressWarnings("unchecked")
    public AccessACL readByName(String aclName)
    {
        // Exact name match; unlike the SSID lookup, neither side is lowercased. Only the first row
        // is returned if several rows share the name.
        List list = getHibernateTemplate().find(
                "from AccessACL f where f.aclName=?", aclName);

        if (list.size() > 0)
        {
            return (AccessACL) list.get(0);
        }
        else
        {
            return null;
        }
    }

    public List<AccessACL> readByServiceGroup(Long serviceGroupId)
    {
        // Also returns strategies in the initial ungrouped group, so every group's list includes
        // those alongside its own.
        return (List<AccessACL>) getHibernateTemplate().find(
                "from AccessACL cacl where cacl.serviceGroupId = ? "
                        + "or cacl.serviceGroupId = ?", 
                        new Object[] {serviceGroupId, ServiceGroup.INIT_UNGROUP_ID});
    }

    public List<AccessACLRule> readRuleByACLId(Long aclStrategyId)
    {
        return getHibernateTemplate().find(
                "from AccessACLRule r where r.aclStrategyId = ?",
                aclStrategyId);
            }

    /**
     * 查询ACL是否被隔离策略使用过
     * @param aclId
     * @return
     * true：被使用
     * false：没有被使用
     */
    public boolean getIsUsedBySafeStrategy(Long aclId)
    {
        final StringBuffer sql = new StringBuffer();

        // Native SQL on the ead schema. A safe strategy uses the ACL if either its isolation
        // access ACL column or its safe access ACL column matches, and the same named parameter is
        // bound in both places.
        sql.append(
                "SELECT COUNT(a.STRATEGY_ID) FROM ead.TBL_SAFE_STRATEGY a ")
                        .append(
                                "WHERE (a.ISOLATION_ACCESS_ACL_ID = (:tmpId)) OR (a.SAFE_ACCESS_ACL_ID = (:tmpId))");

        final ArrayList<Long> ids = new ArrayList<Long>();
        ids.add(aclId);

        Long count = (Long) getHibernateTemplate().execute(new HibernateCallback(){
            public final Object doInHibernate(Session session){
                Query query = session.createSQLQuery(sql.toString())
                        .setParameterList("tmpId", (Collection) ids);

                return FuncUtil.getLongValue(query.uniqueResult());
            }
        });

        // Any matching row, for example a count of 1, means the ACL is in use.
        if(count > 0)
        {
            return true;
        }else
        {
            return false;
        }

    }

    public Boolean isBeingUsedByAccessRule(Long accessACLStrategyId)
    {
        return super.isExists(AccessRule.class,
                              "accessACLStrategyId",
                              accessACLStrategyId);
    }

}
