/*
 * Reads, looks up and deletes deploy-history records. readByCondition builds a query on
 * TBL_BYOD_DEPLOY_HISTORY with HibernetQueryImpl: it selects seven columns, adds a filter only for
 * each condition field that is set, and takes the sort column and direction from the page
 * condition. It then maps each result row onto a ByodDeployHistory through a position-to-setter
 * map and runs the query through the Hibernate template. readById and deleteByUserId work on the
 * entity mapping instead of table and column names.
 */
package com.h3c.imc.byodFastDeploy.byodDeployLog.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistory;
import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistoryQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.LinkedHashMap;

public class ByodDeployLogDaoImpl extends CommonDaoSupport implements ByodDeployLogDao {

    /**
     * {@inheritDoc}
     */
    @Override
    public ListResult<ByodDeployHistory> readByCondition(ByodDeployHistoryQueryCondition condition, PageCondition pageCondition)
    {
        // The query object is obtained per call and released in the finally block at the end, so
        // it is released whether execute returns or throws.
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        query.addTable("TBL_BYOD_DEPLOY_HISTORY", "bdh");
        // The order of these addColumn calls fixes the positions that the setterMap keys refer to
        // below: position 0 is ID and position 6 is DESCRIPTION.
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "ID"); 
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "TYPE");
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "USER_ID");
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "USER_NAME");
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "LOGIN_NAME");
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "DEPLOY_TIME");
        query.addColumn("TBL_BYOD_DEPLOY_HISTORY", "DESCRIPTION");
        
        //拼接查询条件
        String temp = null;
        // A null or empty user name skips the name filter; any other value adds a USER_NAME
        // condition.
        temp = condition.getUserName();
        if(temp != null && !"".equals(temp)){
            query.addCondition("TBL_BYOD_DEPLOY_HISTORY", "USER_NAME", String.class, HibernetQueryImpl.CONDITION_LIKE, temp, true);
        }
        // The two time bounds are inclusive and independent. With only a begin time, every record
        // deployed at or after it matches; with both, records between them match, ends included.
        Date tempDate = condition.getBeginTime();
        if(tempDate != null){
            query.addCondition("TBL_BYOD_DEPLOY_HISTORY", "DEPLOY_TIME", Date.class, HibernetQueryImpl.CONDITION_LARGE_EQUAL, tempDate);
        }
        tempDate = condition.getEndTime();
        if(tempDate != null){
            query.addCondition("TBL_BYOD_DEPLOY_HISTORY", "DEPLOY_TIME", Date.class, HibernetQueryImpl.CONDITION_LESS_EQUAL, tempDate);
        }
        
        //设置排序字段和排序方向
        String sortParamName = pageCondition.getSortField() == null ? "" : pageCondition.getSortField().trim();
        // Only these four names add a sort column; any other name, or none, adds none.
        if("deployTime".equals(sortParamName)){
            query.addSortColumn("DEPLOY_TIME");
        }
        if("userName".equals(sortParamName)){
            query.addSortColumn("USER_NAME");
        }
        if("loginName".equals(sortParamName)){
            query.addSortColumn("LOGIN_NAME");
        }
        if("type".equals(sortParamName)){
            query.addSortColumn("TYPE");
        }

        // Descending order is set even when no sort column was added above.
        if(!pageCondition.isAscend()){
            query.setSortOrder(HibernetQueryImpl.SORT_ORDER_REVERSE);
        }
        
        //封装结果集
        query.setEntityClass(ByodDeployHistory.class);
        
        // The keys must match the addColumn positions. Reordering either list without the other
        // would call the wrong setter for a column, for example putting USER_NAME into setUserId.
        LinkedHashMap<Integer, String> setterMap = new LinkedHashMap<Integer, String>();
        setterMap.put(0, "setId");
        setterMap.put(1, "setType");
        setterMap.put(2, "setUserId");
        setterMap.put(3, "setUserName");
        setterMap.put(4, "setLoginName");
        setterMap.put(5, "setDeployTime");
        setterMap.put(6, "setDescription");
        query.setConvert(true);
        query.setResultMap(setterMap);
      
        try {
            return (ListResult<ByodDeployHistory>)this.getHibernateTemplate().execute(query);
        } finally {
            query.release();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ByodDeployHistory readById(Long id)
    {
        return (ByodDeployHistory)super.readById(ByodDeployHistory.class, id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deleteByUserId(Long id)
    {
        // Bulk HQL delete on the entity property userId; it removes every matching record and does
        // nothing when none match.
        this.getHibernateTemplate().bulkUpdate("delete from ByodDeployHistory bdh where bdh.userId = ?", id);
    }
}
