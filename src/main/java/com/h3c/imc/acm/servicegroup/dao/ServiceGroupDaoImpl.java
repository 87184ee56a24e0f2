/*
 * Stores and reads service groups and their operator links through the Hibernate template
 * inherited from CommonDaoSupport, and also offers raw SQL helpers. The single-group reads evict
 * their result from the session, so callers get detached objects, and their edits reach the
 * database only through update. update rewrites the group and then replaces its whole set of
 * operator links. The operator lookups join ServiceGroup to serviceGroupOperators, and
 * readByOperatorId falls back to the default ungrouped group rather than returning nothing.
 */
package com.h3c.imc.acm.servicegroup.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.ServiceGroupOperator;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;
import java.util.Set;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 服务组Dao层实现类，实现服务组的数据库操作
 */
public class ServiceGroupDaoImpl extends CommonDaoSupport implements
        ServiceGroupDao {
    /**
     * 插入服务组
     * @param serviceGroup 服务组对象
     */
    public void insert(ServiceGroup serviceGroup) {
        // persist attaches the new group to the session, and its row is written when the session
        // flushes.
        this.getHibernateTemplate().persist(serviceGroup);
    }

    /**
     * 用户修改服务组，级联保存相关操作员
     * @param serviceGroup 服务组对象
     */
    public void update(ServiceGroup serviceGroup) {
        this.getHibernateTemplate().update(serviceGroup);
        // The operator set is read from the caller's object before the bulk delete. The bulk HQL
        // runs directly in the database and does not touch this in-memory set, so the set still
        // holds the links to write back.
        Set<ServiceGroupOperator> sgoSet = serviceGroup.getServiceGroupOperators();
        // Links are replaced wholesale rather than compared. If the database holds operators {1,2}
        // and the set holds {2,3}, both old rows are deleted and rows for 2 and 3 are saved, so an
        // empty set leaves the group with no operators.
        this.getHibernateTemplate().bulkUpdate(
                "delete from ServiceGroupOperator sgo where sgo.serviceGroup = ?",
                serviceGroup
        );
        // Each link in the set is saved as a new row once the delete has cleared the old ones.
        for (ServiceGroupOperator sgo : sgoSet) {
            this.getHibernateTemplate().save(sgo);
        }
    }

    /**
     * 删除服务组
     * @param serviceGroup 服务组对象
     */
    public void delete(ServiceGroup serviceGroup) {
        // Hibernate reattaches a detached instance, such as one returned by readById, before
        // removing it, so the group only needs to carry its identifier.
        this.getHibernateTemplate().delete(serviceGroup);
    }

    /**
     * 查询所有的服务组列表
     * @return List 返回查询到的服务组列表
     */
    @SuppressWarnings("unchecked")
    public List<ServiceGroup> readAll() {
        // Sorted by identifier. readAllSortByName runs the same query ordered by name instead.
        return (List<ServiceGroup>)super.readByHql("from ServiceGroup order by id");
    }

    /**
     * 查询所有的服务组列表，按服务组名称排序
     * @return List 返回查询到的服务组列表
     */
    @SuppressWarnings("unchecked")
    public List<ServiceGroup> readAllSortByName() {
        return (List<ServiceGroup>)super.readByHql("from ServiceGroup order by name");
    }

    /**
     * 根据ID返回服务组对象
     * @param id 服务组编号
     * @return ServiceGroup 返回查询到的服务组对象
     */
    public ServiceGroup readById(Long id) {
        ServiceGroup serviceGroup = (ServiceGroup)super.readById(ServiceGroup.class, id);
        // Evicting detaches the loaded group, so later changes the caller makes are not flushed
        // automatically and must go through update.
        getHibernateTemplate().evict(serviceGroup);
        return serviceGroup;
    }

    /**
     * 根据名称返回服务组对象
     * @param name 服务组名称
     * @return ServiceGroup 返回查询到的服务组对象
     */
    @SuppressWarnings("unchecked")
    public ServiceGroup readByName(String name) {
        List<ServiceGroup> serviceGroupList = getHibernateTemplate()
                .findByNamedParam(
                        "from ServiceGroup sg where sg.name = :serviceGroupName ",
                        "serviceGroupName",
                        name);
        ServiceGroup serviceGroup = null;
        
        // Names are matched exactly. If several groups share a name, only the first row returned
        // is used, and an empty result leaves null.
        if (serviceGroupList.size() > 0) {
            serviceGroup = serviceGroupList.get(0);
        }
        getHibernateTemplate().evict(serviceGroup);
        return serviceGroup;
    }

    /**
     * 根据操作员ID返回关联的服务组对象
     * @param operatorId 操作员ID
     * @return ServiceGroup 操作员关联的服务组对象
     */
    public ServiceGroup readByOperatorId(final Long operatorId) {
        StringBuilder sbHql = new StringBuilder();
        // distinct collapses the join rows into groups. uniqueResult then throws Hibernate's
        // NonUniqueResultException if the operator is linked to more than one group, and it gives
        // null if the operator is linked to none.
        sbHql.append("select distinct sg ");
        sbHql.append("from ServiceGroup sg join sg.serviceGroupOperators sgo ");
        sbHql.append("where sgo.operatorId = :operatorId");
        final String hql = sbHql.toString();
        return (ServiceGroup)this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);
                query.setParameter("operatorId", operatorId);
                ServiceGroup serviceGroup = (ServiceGroup)query.uniqueResult();
                
                if (serviceGroup == null) {
                    // 操作员未关联服务组时，查询未分组默认服务组
                    query = session.createQuery("select sg from ServiceGroup sg where sg.id = :serviceGroupId");
                    query.setParameter("serviceGroupId", ServiceGroup.INIT_UNGROUP_ID);
                    serviceGroup = (ServiceGroup)query.uniqueResult();
                    if (serviceGroup == null) {
                        // 如果还是为空，则返回ID为未分组默认服务组ID的新对象
                        serviceGroup = new ServiceGroup();
                        serviceGroup.setId(ServiceGroup.INIT_UNGROUP_ID);
                    }
                }
                // Every path yields a non-null group: the linked one, the stored default group, or
                // a new unsaved object that carries only the default ID. Callers can therefore
                // read getId without a null check.
                return serviceGroup;
            }
        });
    }

    /**
     * 根据服务组ID返回关联的操作员ID列表
     * @param serviceGroupId 服务组ID
     * @return List<Long> 关联的操作员ID对象列表
     */
    public List<Long> readByServiceGroupId(final Long serviceGroupId) {
        // Returns each operator ID in the group once. An unknown group ID, or a group without
        // operators, yields an empty list rather than null.
        StringBuilder sbHql = new StringBuilder();
        sbHql.append("select distinct sgo.operatorId ");
        sbHql.append("from ServiceGroup sg join sg.serviceGroupOperators sgo ");
        sbHql.append("where sg.id = :serviceGroupId");
        final String hql = sbHql.toString();
        List<Long> operatorIds = (List<Long>)this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);
                query.setParameter("serviceGroupId", serviceGroupId);
                return query.list();
            }
        });
        return operatorIds;
    }

    /**
     * 查询所有已分组的操作员编号
     * @return List<Long> 所有已分组的操作员编号
     */
    public List<Long> readAllGroupedOperatorId() {
        // With no where clause, this collects every operator ID linked to any group, each listed
        // once, including links to the default ungrouped group if it has rows.
        StringBuilder sbHql = new StringBuilder();
        sbHql.append("select distinct sgo.operatorId ");
        sbHql.append("from ServiceGroup sg join sg.serviceGroupOperators sgo ");
        final String hql = sbHql.toString();
        List<Long> operatorIds = (List<Long>)this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);
                return query.list();
            }
        });
        return operatorIds;
    }

    /**
     * 执行sql语句
     * @param sql sql语句
     * @param params 参数字符串
     */
    public void updateBySql(final String sql, final Object... params) {
        getHibernateTemplate().execute(
            new HibernateCallback() {  
                public final Object doInHibernate(Session session){  
                    SQLQuery query = session.createSQLQuery(sql);  
                    if (params != null) {
                        // Parameters bind by position from index 0 in the order given, so
                        // params[0] fills the first placeholder. A null array runs the SQL with
                        // nothing bound.
                        for (int i = 0; i < params.length; i++) {
                            query.setParameter(i, params[i]);
                        }
                    }
                    // The count of affected rows goes back to execute, but this method drops it,
                    // so callers cannot tell whether any rows changed.
                    return Integer.valueOf(query.executeUpdate());  
                }  
            }
         );  
    }
    
    /**
     * 根据sql语句查询结果
     * @param sql sql语句
     * @return 结果集列表
     */
    @SuppressWarnings("unchecked")
    public List<Object[]> queryBySql(final String sql){
        // Runs the native SQL exactly as given, with no parameter binding, and returns Hibernate's
        // raw result list.
        return (List<Object[]>)getHibernateTemplate().execute(new HibernateCallback(){
            public Object doInHibernate(Session session){
                SQLQuery query = session.createSQLQuery(sql);
                return query.list();
            }
        });
    }

    /**
     * 是否为Oracle库
     * @return true为Oracle库
     */
    public boolean isOracle(){
        // Answers from FuncUtil rather than from this DAO's session.
        return FuncUtil.isOracle();
    }
}
