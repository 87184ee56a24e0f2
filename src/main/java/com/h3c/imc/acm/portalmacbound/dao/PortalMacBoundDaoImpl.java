/*
 * Stores and queries bindings between users' MAC addresses and their services on the shared
 * Hibernate DAO base. Single-row writes go through the base class or merge, deletes by service or
 * user run as bulk HQL statements, and the template-based delete runs native SQL with a correlated
 * EXISTS. The paged list and the per-user read build joins across users, services, service
 * templates and bindings with the project's query builder, mapping each result column to an entity
 * setter by position.
 */
package com.h3c.imc.acm.portalmacbound.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.PortalMacBound;
import com.h3c.imc.acm.entity.PortalMacBoundQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * <p>
 * Portal MAC绑定数据库接口实现类.
 * </p>
 * 
 */
public class PortalMacBoundDaoImpl extends CommonDaoSupport implements 
    PortalMacBoundDao 
{

    /**
     * {@inheritDoc} 插入对象
     * 
     */
    public void insert(PortalMacBound macBound)
    {
        super.insert(macBound);
    }

    /**
     * {@inheritDoc} 更新对象属性
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#update(
     *      com.h3c.imc.acm.entity.PortalMacBound)
     */
    public void update(PortalMacBound macBound)
    {
        // merge copies the argument's state onto the persistent binding, so a detached or newly
        // built object carrying an existing id can be passed in.
        getHibernateTemplate().merge(macBound);
    }

    /**
     * {@inheritDoc} 根据ID删除对象
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#delete(
     *      com.h3c.imc.acm.entity.PortalMacBound)
     */
    public void delete(PortalMacBound macBound)
    {
        super.delete(macBound);
    }

    /**
     * {@inheritDoc} 根据ID查询对象
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#readById(Long)
     */
    public PortalMacBound readById(Long macBoundId)
    {
        return (PortalMacBound) super.readById(PortalMacBound.class, macBoundId);
    }

    /**
     * {@inheritDoc} 根据serviceId删除对象
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#deleteMacBoundByServiceId(Long)
     */
    public void deleteMacBoundByServiceId(Long serviceId)
    {
        // Bulk HQL delete on the entity's serviceId property; it runs directly in the database, so
        // binding objects already loaded in the current session are not removed from it.
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM PortalMacBound macBound ");
        sql.append(" WHERE macBound.serviceId = ").append(serviceId);

        getHibernateTemplate().bulkUpdate(sql.toString());
    }

    /**
     * {@inheritDoc} 根据userId删除对象
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#deleteMacBoundByUserId(Long)
     */
    public void deleteMacBoundByUserId(Long userId)
    {
        // Same bulk delete pattern keyed on uamUserId, removing every binding of one user in a
        // single statement.
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM PortalMacBound macBound ");
        sql.append(" WHERE macBound.uamUserId = ").append(userId);

        getHibernateTemplate().bulkUpdate(sql.toString());
    }

    /**
     * {@inheritDoc} 根据serviceTemplateId删除对象
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#deleteMacBoundByServiceTemplateId(Long)
     */
    public void deleteMacBoundByServiceTemplateId(Long serviceTemplateId)
    {
        // Native SQL naming tables and columns rather than entity properties: a binding row is
        // deleted only when a service row exists with the same SERVICE_ID and the same user, and
        // that service belongs to the given template.
        StringBuffer sql = new StringBuffer();
        sql.append("DELETE FROM TBL_PORTAL_MAC_BOUND");
        sql.append(" WHERE EXISTS(SELECT 1 FROM TBL_ACM_SERVICE acmService");
        sql.append(" WHERE");
        sql.append(" TBL_PORTAL_MAC_BOUND.SERVICE_ID = acmService.SERVICE_ID ");
        sql.append(" AND TBL_PORTAL_MAC_BOUND.UAM_USER_ID = acmService.USER_ID");
        sql.append(" AND ").append("acmService.SERVICE_TEMPLATE_ID =").append(serviceTemplateId).append(")");
        
        // The callback runs the statement on the template's session; the row count from
        // executeUpdate goes back to execute but this method drops it.
        this.getHibernateTemplate().execute(new HibernateCallback<Object>()
        {
            public final Object doInHibernate(Session session)
            {
                SQLQuery sqlQuery = session.createSQLQuery(sql.toString());
                return sqlQuery.executeUpdate();
            }
        });
    }

    /**
     * {@inheritDoc} 查询MAC绑定对象
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#readList(PortalMacBoundQueryCondition, PageCondition)
     */
    public ListResult<PortalMacBound> readList(PortalMacBoundQueryCondition queryCondition,
            PageCondition pageCondition)
    {
        // Builds one distinct query over four aliased tables; the aliases are what the sort
        // columns below refer to, e.g. macBound.MAC.
        HibernetQueryImpl hqi = HibernetQueryImpl.getInstance();
        hqi.addTable("TBL_ACM_USER", "acmUser");
        hqi.addTable("TBL_ACM_SERVICE", "service");
        hqi.addTable("TBL_ACM_SERVICE_TEMPLATE", "serviceTemplate");
        hqi.addTable("TBL_PORTAL_MAC_BOUND", "macBound");
        hqi.setDistinct(true);

        // Each binding joins to its user and its service, and the service to its template; all
        // three relations pass the same extra arguments.
        hqi.addTableRelation("TBL_PORTAL_MAC_BOUND", "UAM_USER_ID", "TBL_ACM_USER", "USER_ID",
                (byte) 0, true, false);
        hqi.addTableRelation("TBL_PORTAL_MAC_BOUND", "SERVICE_ID", "TBL_ACM_SERVICE",
                "SERVICE_ID", (byte) 0, true, false);

        hqi.addTableRelation("TBL_ACM_SERVICE", "SERVICE_TEMPLATE_ID", "TBL_ACM_SERVICE_TEMPLATE",
                "SERVICE_TEMPLATE_ID", (byte) 0, true, false);

        // Column order here fixes the row positions used by the result map below; inserting a
        // column shifts every later position.
        hqi.addColumn("TBL_ACM_USER", "USER_NAME");
        hqi.addColumn("TBL_ACM_USER", "FULL_NAME");
        hqi.addColumn("TBL_ACM_USER", "USER_GROUP_ID");
        hqi.addColumn("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID");
        hqi.addColumn("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_NAME");
        hqi.addColumn("TBL_PORTAL_MAC_BOUND", "ID");
        hqi.addColumn("TBL_PORTAL_MAC_BOUND", "UAM_USER_ID");
        hqi.addColumn("TBL_PORTAL_MAC_BOUND", "SERVICE_ID");
        hqi.addColumn("TBL_PORTAL_MAC_BOUND", "MAC");
        hqi.addColumn("TBL_PORTAL_MAC_BOUND", "STATUS");
        hqi.addColumn("TBL_PORTAL_MAC_BOUND", "BOUND_TIME");

        // A null query condition adds no filters, so every binding matches.
        if (queryCondition != null)
        {
            String userName = queryCondition.getUserName();
            if (StringUtils.isNotBlank(userName))
            {
                // Only a non-blank user name filters; this call passes one more flag than the
                // other string conditions.
                hqi.addCondition("TBL_ACM_USER", "USER_NAME", String.class, (byte) 1,
                        userName, true);
            }

            String macAddress = queryCondition.getMacAddress();
            if (StringUtils.isNotBlank(macAddress))
            {
                // 将MAC地址转成没有连接符的MAC地址
                String notConnectorMac = FuncUtil.getMACInfo(macAddress.toUpperCase());
                // The input is upper-cased before normalisation, so the filter value does not
                // depend on the letter case typed.
                hqi.addCondition("TBL_PORTAL_MAC_BOUND", "MAC", String.class,
                        (byte) 1, notConnectorMac);
            }

            Long serviceTemplateId = queryCondition.getServiceTemplateId();
            // Three cases: null or -1 add no template filter; -2 instead adds a SERVICE_ID
            // condition with a null value under code 8; any other id filters on
            // SERVICE_TEMPLATE_ID, e.g. 5 keeps only bindings whose service uses template 5.
            if (serviceTemplateId != null && -1L != serviceTemplateId
                    && -2L != serviceTemplateId)
            {
                hqi.addCondition("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID", String.class,
                        (byte) 0, serviceTemplateId);
            }
            else if (serviceTemplateId != null && -2L == serviceTemplateId)
            {
                hqi.addCondition("TBL_PORTAL_MAC_BOUND", "SERVICE_ID", Integer.class,
                        (byte) 8, null);
            }

            Integer macBoundStatus = queryCondition.getStatus();
            // A status of -1, like null, leaves all statuses in the result.
            if (macBoundStatus != null && -1 != macBoundStatus)
            {
                hqi.addCondition("TBL_PORTAL_MAC_BOUND", "STATUS", Integer.class,
                        (byte) 0, macBoundStatus);
            }

            Date startInsertTime = queryCondition.getStartInsertTime();
            if (startInsertTime != null)
            {
                // Start and end times each add their own BOUND_TIME condition with a different
                // code, so either bound can be used alone or both together.
                hqi.addCondition("TBL_PORTAL_MAC_BOUND", "BOUND_TIME", Date.class,
                        (byte) 5, startInsertTime);
            }

            Date endInsertTime = queryCondition.getEndInsertTime();
            if (endInsertTime != null)
            {
                hqi.addCondition("TBL_PORTAL_MAC_BOUND", "BOUND_TIME", Date.class,
                        (byte) 7, endInsertTime);
            }

            String userGroupIds = queryCondition.getUserGroupIds();
            if (StringUtils.isNotBlank(userGroupIds))
            {
                // The group id string is handed to the builder whole as a single value; this call
                // and the null-group call below pass different flag sets.
                hqi.addCondition("TBL_ACM_USER", "USER_GROUP_ID", Long.class, (byte) 12,
                		userGroupIds, false, true, false, true);
                
                // also match users whose USER_GROUP_ID is null
                hqi.addCondition("TBL_ACM_USER", "USER_GROUP_ID", Long.class, (byte) 8,
                		null, false, false, true, false);
            }
        }

        // Without a page condition the query is unbounded from position 0; otherwise count and
        // start index select the page.
        if (pageCondition == null)
        {
            hqi.setMaxItems(Integer.MAX_VALUE);
            hqi.setStartPos(0);
        }
        else
        {
            hqi.setMaxItems(pageCondition.getCount());
            hqi.setStartPos(pageCondition.getStartIndex());

            // StringUtils.trim returns null for a null sort field, so no sort column is added then.
            String sortField = StringUtils.trim(pageCondition.getSortField());
            if (sortField != null && !"".equals(sortField))
            {
                // Each accepted field name maps to an aliased column; any other name adds no sort
                // column and is ignored silently.
                if (sortField.equals("userName"))
                    hqi.addSortColumn("acmUser.USER_NAME");
                else if (sortField.equals("fullName"))
                    hqi.addSortColumn("acmUser.FULL_NAME");
                else if (sortField.equals("serviceTemplateName"))
                    hqi.addSortColumn("serviceTemplate.SERVICE_TEMPLATE_NAME");
                else if (sortField.equals("boundTime"))
                    hqi.addSortColumn("macBound.BOUND_TIME");
                else if (sortField.equals("macAddress"))
                    hqi.addSortColumn("macBound.MAC");
                else if (sortField.equals("status"))
                    hqi.addSortColumn("macBound.STATUS");
            }

            // Descending is set whenever ascend is false, even if no sort column was chosen above.
            if (!pageCondition.isAscend())
            {
                hqi.setSortOrder((byte) 1);
            }
        }

        hqi.setEntityClass(PortalMacBound.class);

        // Keys are the column positions from the addColumn calls, each naming the setter on
        // PortalMacBound that receives it, e.g. position 2 is USER_GROUP_ID into setGroupId and
        // position 10 is BOUND_TIME into setBoundTime.
        LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(0, "setUserName");
        map.put(1, "setFullName");
        map.put(2, "setGroupId");
        map.put(3, "setServiceTemplateId");
        map.put(4, "setServiceTemplateName");
        map.put(5, "setId");
        map.put(6, "setUamUserId");
        map.put(7, "setServiceId");
        map.put(8, "setMac");
        map.put(9, "setStatus");
        map.put(10, "setBoundTime");
        hqi.setResultMap(map);

        // The builder is passed to execute as the callback, and its result is cast to a typed
        // ListResult.
        ListResult<PortalMacBound> ret = (ListResult<PortalMacBound>) getHibernateTemplate().execute(
                hqi);
        return ret;
    }

    /**
     * {@inheritDoc} 获取指定用户ID相关的MAC绑定信息
     * 
     * @see com.h3c.imc.acm.portalmacbound.dao.PortalMacBoundDao#readByUserId(Long)
     */
    public List<PortalMacBound> readByUserId(Long userId)
    {
        // Same four tables as readList but without the group id column, so result positions here
        // are one lower than readList's from the template id onward.
        HibernetQueryImpl queryImpl = HibernetQueryImpl.getInstance();
        queryImpl.addTable("TBL_ACM_USER", "acmUser");
        queryImpl.addTable("TBL_ACM_SERVICE", "service");
        queryImpl.addTable("TBL_ACM_SERVICE_TEMPLATE", "serviceTemplate");
        queryImpl.addTable("TBL_PORTAL_MAC_BOUND", "macBound");
        queryImpl.setDistinct(true);

        // These relations use the shorter builder overload, and a fourth links user to service by
        // USER_ID, so a row is kept only when the service belongs to the same user as the binding.
        queryImpl.addTableRelation("TBL_ACM_USER", "USER_ID", "TBL_PORTAL_MAC_BOUND",
                "UAM_USER_ID", (byte) 0);
        queryImpl.addTableRelation("TBL_ACM_SERVICE", "SERVICE_ID", "TBL_PORTAL_MAC_BOUND",
                "SERVICE_ID", (byte) 0);

        queryImpl.addTableRelation("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID",
                "TBL_ACM_SERVICE", "SERVICE_TEMPLATE_ID", (byte) 0);

        queryImpl.addTableRelation("TBL_ACM_USER", "USER_ID", "TBL_ACM_SERVICE", "USER_ID",
                (byte) 0);

        queryImpl.addColumn("TBL_ACM_USER", "USER_NAME");
        queryImpl.addColumn("TBL_ACM_USER", "FULL_NAME");
        queryImpl.addColumn("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID");
        queryImpl.addColumn("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_NAME");
        queryImpl.addColumn("TBL_PORTAL_MAC_BOUND", "ID");
        queryImpl.addColumn("TBL_PORTAL_MAC_BOUND", "UAM_USER_ID");
        queryImpl.addColumn("TBL_PORTAL_MAC_BOUND", "SERVICE_ID");
        queryImpl.addColumn("TBL_PORTAL_MAC_BOUND", "MAC");
        queryImpl.addColumn("TBL_PORTAL_MAC_BOUND", "STATUS");
        queryImpl.addColumn("TBL_PORTAL_MAC_BOUND", "BOUND_TIME");

        // A null user id adds no user filter, so bindings of all users are read.
        if (userId != null)
        {
            queryImpl.addCondition("TBL_ACM_USER", "USER_ID", Long.class,
                    (byte) 0, userId);

        }

        // Sort order code 1 is the one readList sets for descending requests, so bindings come
        // newest BOUND_TIME first.
        queryImpl.addSortColumn("macBound.BOUND_TIME");
        queryImpl.setSortOrder((byte) 1);

        queryImpl.setEntityClass(PortalMacBound.class);

        LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();
        map.put(0, "setUserName");
        map.put(1, "setFullName");
        map.put(2, "setServiceTemplateId");
        map.put(3, "setServiceTemplateName");
        map.put(4, "setId");
        map.put(5, "setUamUserId");
        map.put(6, "setServiceId");
        map.put(7, "setMac");
        map.put(8, "setStatus");
        map.put(9, "setBoundTime");
        queryImpl.setResultMap(map);

        ListResult<PortalMacBound> macBoundList = (ListResult<PortalMacBound>) getHibernateTemplate()
                .execute(queryImpl);

        // An empty or null result gives null rather than an empty list, so callers must check for
        // null.
        if (macBoundList != null && macBoundList.getRowCount() > 0)
        {
            return macBoundList.getData();
        }
        return null;
    }

    /**
     * Returns the first binding whose mac equals the argument as given, with none of the
     * upper-casing or normalisation readList applies; null when none match.
     */
    public PortalMacBound readPortalMacBoundByMac(String mac)
    {
        List<PortalMacBound> macBoundList = super.readByField(PortalMacBound.class, "mac", mac);
        if(macBoundList == null || macBoundList.size() == 0)
        {
            return null;
        }
        return macBoundList.get(0);
    }

    /**
     * Plain field lookup on uamUserId without the joins of readByUserId; like it, an empty result
     * comes back as null.
     */
    public List<PortalMacBound> readPortalMacBoundByUserId(Long userId)
    {
        List<PortalMacBound> macBoundList = super.readByField(PortalMacBound.class, "uamUserId", userId);
        if(macBoundList == null || macBoundList.size() == 0)
        {
            return null;
        }
        return macBoundList;
    }
}
