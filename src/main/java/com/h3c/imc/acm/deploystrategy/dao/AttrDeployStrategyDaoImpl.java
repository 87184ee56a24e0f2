/*
 * Reads and writes attribute deploy strategies and their AttrContent rows through the
 * HibernateTemplate inherited from CommonDaoSupport. readAll joins the strategy table to the
 * service group table with the HibernetQueryImpl builder and maps each row onto an
 * AttrDeployStrategy by column position. The other reads and the bulk updates run HQL inside
 * HibernateCallback instances. readById, insert, delete and update map directly onto the
 * template's get, saveOrUpdate, delete and merge calls.
 */
package com.h3c.imc.acm.deploystrategy.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AttrDeployStrategy;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.type.Type;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Description: AttrDeployStrategyDaoImpl 存取私有属性下发策略数据库接口实现类
 */
public class AttrDeployStrategyDaoImpl extends CommonDaoSupport implements AttrDeployStrategyDao {

    @Override
    public ListResult<AttrDeployStrategy> readAll(String serviceGroupId, String sortField, boolean isAsc) {
        HibernetQueryImpl hqi = HibernetQueryImpl.getInstance();
        hqi.addTable("TBL_ACCESS_DEVICE_ATTR_POLICY", "ads");
        hqi.addTable("TBL_SERVICE_GROUP", "sg");
        hqi.setDistinct(false);
        // Joins each policy row to its service group by SERVICE_GROUP_ID = ID so the group NAME
        // can be selected as the fifth column.
        hqi.addTableRelation("TBL_ACCESS_DEVICE_ATTR_POLICY", "SERVICE_GROUP_ID", "TBL_SERVICE_GROUP", "ID", (byte) 0, true, false);
        hqi.addColumn("TBL_ACCESS_DEVICE_ATTR_POLICY", "ID", Long.class);
        // The alias keeps the strategy NAME apart from the service group NAME selected below, and
        // is the key used when sorting by strategy name.
        hqi.addColumn("TBL_ACCESS_DEVICE_ATTR_POLICY", "NAME as DEPLOYSTRATEGYNAME", String.class);
        hqi.addColumn("TBL_ACCESS_DEVICE_ATTR_POLICY", "SERVICE_GROUP_ID", Long.class);
        hqi.addColumn("TBL_ACCESS_DEVICE_ATTR_POLICY", "DESCRIPTION", String.class);
        hqi.addColumn("TBL_SERVICE_GROUP", "NAME", String.class);
        // MySQL查询需要列别名
        if(FuncUtil.isMySQL()){
            hqi.setColumnAlias(true);
            // Keys must equal the column names or aliases above, in the same order; the
            // LinkedHashMap keeps that insertion order.
            Map<String, Type> columnAliasMap = new LinkedHashMap<String, Type>();
            columnAliasMap.put("ID", Hibernate.LONG);
            columnAliasMap.put("DEPLOYSTRATEGYNAME", Hibernate.STRING);
            columnAliasMap.put("SERVICE_GROUP_ID", Hibernate.LONG);
            columnAliasMap.put("DESCRIPTION", Hibernate.STRING);
            columnAliasMap.put("NAME", Hibernate.STRING);
            hqi.setColumnAliasMap(columnAliasMap);
        }
        if (null != serviceGroupId) {
            // Filters on the group only when an id is given; a null serviceGroupId returns
            // strategies of every group.
            hqi.addCondition("TBL_ACCESS_DEVICE_ATTR_POLICY", "SERVICE_GROUP_ID", Long.class, 
                    (byte) 12, serviceGroupId);
        }
        
        // Start 0 with Integer.MAX_VALUE items reads every matching row in one page.
        hqi.setMaxItems(Integer.MAX_VALUE);
        hqi.setStartPos(0);
        // 排序定制
        if(sortField != null && !sortField.equals("name")) {
            if(sortField.equals("serviceGroupName")) {
                hqi.addSortColumn("NAME");
            } else {
                hqi.addSortColumn("DEPLOYSTRATEGYNAME");
            }
        } else {
            hqi.addSortColumn("DEPLOYSTRATEGYNAME");
        }
        // The sort order is changed only when descending is requested; otherwise the builder's
        // default applies.
        if ( !isAsc ) {
            hqi.setSortOrder((byte) 1);
        }
        hqi.setEntityClass(AttrDeployStrategy.class);
        
        // Map keys are column positions in addColumn order: position 0 (ID) goes to setId,
        // position 4 (group NAME) to setServiceGroupName. Adding or reordering a column requires
        // shifting these keys.
        Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setServiceGroupId");
        resultMap.put(3, "setDescription");
        resultMap.put(4, "setServiceGroupName");
        hqi.setResultMap(resultMap);
        
        ListResult<AttrDeployStrategy> res = new ListResult<AttrDeployStrategy>();
        // A null result from the template leaves the empty ListResult created above.
        Object result = getHibernateTemplate().execute(hqi);
        if (result != null) {
            res = (ListResult<AttrDeployStrategy>)result;
        }
        hqi.release();
        
        return res;
    }
    
    /**
     * Returns strategies whose group is not in the comma-separated id list, ordered by the given
     * entity property. Both values are pasted into the HQL text, so they are checked against
     * patterns first.
     */
    public List<AttrDeployStrategy> readAllList(String serviceGroupIds,String sortField, boolean isAsc){
        // 拼接到HQL中的参数只允许ID列表和字段名
        if (serviceGroupIds != null && !serviceGroupIds.matches("[0-9,\\s-]*")) {
            throw new IllegalArgumentException("Invalid service group ids");
        }
        if (sortField != null && !sortField.matches("[A-Za-z0-9_.]*")) {
            throw new IllegalArgumentException("Invalid sort field");
        }
        final StringBuffer hql = new StringBuffer();
        hql.append("from AttrDeployStrategy attrDeployStrategy ");
        hql.append("where attrDeployStrategy.serviceGroupId not in (");
        hql.append(serviceGroupIds);
        hql.append(") order by attrDeployStrategy.");
        hql.append(sortField);
        if(isAsc){
            hql.append(" asc");
        }else{
            hql.append(" desc");
        }
        @SuppressWarnings("unchecked")
        List<AttrDeployStrategy> attrDeployStrategyList= (List<AttrDeployStrategy>)getHibernateTemplate().execute(new HibernateCallback(){
        public final Object doInHibernate(Session session) {
                Query hibernateQuery = session.createQuery(hql.toString());
                return hibernateQuery.list();
             }
          });
        return attrDeployStrategyList;
    }

    @Override
    public AttrDeployStrategy readById(Long id) {
        // Returns null when no row has this id.
        AttrDeployStrategy ads = getHibernateTemplate().get(AttrDeployStrategy.class, id);
        return ads;
    }

    @Override
    public void insert(AttrDeployStrategy strategy) {
        // saveOrUpdate saves a transient strategy and reattaches one that already has an
        // identifier.
        getHibernateTemplate().saveOrUpdate(strategy);
    }

    @Override
    public void delete(AttrDeployStrategy strategy) {
        getHibernateTemplate().delete(strategy);
    }

    @Override
    public void update(AttrDeployStrategy strategy) {
        // merge copies the given state onto the persistent instance, so the passed object itself
        // stays detached.
        getHibernateTemplate().merge(strategy);
    }

    @Override
    public Integer deleteAttrContent(final String propertyName, final Object value) {
        // Builds a bulk delete whose named parameter has the same name as the property; for
        // example propertyName "attrDeployStrategy" gives "... where attrDeployStrategy =
        // :attrDeployStrategy". The result is the number of rows deleted.
        final StringBuffer hql = new StringBuffer("delete from AttrContent attr where ");
        hql.append(propertyName);
        hql.append(" = :"+propertyName);
        return (Integer)getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                Query hibernateQuery = session.createQuery(hql.toString()).setParameter(propertyName, value);
                return Integer.valueOf(hibernateQuery.executeUpdate());
            }
        });
    }

    @Override
    public Integer updateContentAttrNumber(final Long attrId, final Integer attrNumber) {
        // Bulk HQL update of every AttrContent row with the given attrId; both arguments are
        // unboxed, so neither may be null.
        return (Integer)getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                StringBuffer hql = new StringBuffer();
                hql.append("update AttrContent attrContent set attrContent.");
                hql.append("attrNumber = :attrNumber ");
                hql.append("where attrContent.attrId = :attrId ");
                Query hibernateQuery = session.createQuery(hql.toString()).setInteger("attrNumber", attrNumber.intValue())
                    .setLong("attrId", attrId.longValue());
                return hibernateQuery.executeUpdate();
              }
        });
    }

    @Override
    public boolean isExists(Class entityClass, String propertyName, Object value) {
        return super.isExists(entityClass, propertyName, value);
    }

    @Override
    public boolean isExistsByName(String name) {
        // Compares lower-cased names, so "Gold" and "gold" count as the same; a null name throws
        // NullPointerException.
        List<?> list = getHibernateTemplate().find("from AttrDeployStrategy where LOWER(name)=?", name.toLowerCase());
        if(list != null && list.size() > 0){
            return true;
        }
        return false;
    }
    
    @Override
    public boolean isUsedByService(final Long id) {
        // COUNT returns a Long; any count above zero means at least one AcmServiceStrategy
        // references this strategy.
        final String hql = "SELECT COUNT(sub.id) FROM AcmServiceStrategy sub WHERE sub.attrDeployStrategyId=:strategyId";
        Long count = (Long)getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                Query hibernateQuery = session.createQuery(hql).setLong("strategyId", id.longValue());
                return hibernateQuery.uniqueResult();
                }
            });
        if ((count != null) && (0 < count.longValue())) {
            return true;
        } else {
            return false;
        }
    }

}
