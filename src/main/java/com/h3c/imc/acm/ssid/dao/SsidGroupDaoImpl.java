/*
 * Implements SsidGroupDao on a Hibernate template: basic save, delete, merge and get, plus
 * hand-built queries for name conflicts, group lists filtered by service group, a paged list
 * search and a check for portal login pages. Most queries run inside HibernateCallback objects, so
 * they share the template's session and the caller's transaction. Several lookups return the
 * requested service group's groups together with the groups whose service group is
 * ServiceGroup.INIT_UNGROUP_ID. readList builds a SQL join through HibernetQueryImpl and maps each
 * row back onto SsidGroup setters.
 */
package com.h3c.imc.acm.ssid.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.SsidGroup;
import com.h3c.imc.acm.entity.SsidGroupQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class SsidGroupDaoImpl extends CommonDaoSupport implements SsidGroupDao {

    /**
     * 新增组
     * @param ssidGroup
     */
    public void insert(SsidGroup ssidGroup) {
        this.getHibernateTemplate().save(ssidGroup);
    }

    /**
     * 删除组
     * @param ssidGroup
     */
    public void delete(SsidGroup ssidGroup) {
        super.delete(ssidGroup);
    }

    /**
     * 修改组
     * @param ssidGroup
     */
    public void update(SsidGroup ssidGroup) {
        // merge applies the caller's object to the row with the same id, even when that object is
        // detached or another instance with that id is already in the session.
        this.getHibernateTemplate().merge(ssidGroup);
    }

    /**
     * 根据组id查找组
     * @param id
     * @return
     */
    public SsidGroup readByGroupId(Long id) {
        // Returns null when no row has this id; the manager turns that null into AcmException
        // 50618.
        return this.getHibernateTemplate().get(SsidGroup.class, id);
    }

    /**
     * 根据组名和id查找Group
     * @param name
     * @param id
     * @return
     */
    public SsidGroup readByNameAndId(final String name, final Long id) {
        // 根据名称查找组
        final StringBuffer hql = new StringBuffer("from SsidGroup where name = :name ");
        // 如果为修改操作.不查询本身
        if (id != null) {
            // On a rename, the group's own row is excluded. Renaming group 7 to "A" when group 7
            // is already "A" finds no conflict, but another group named "A" is returned.
            hql.append(" and id <> :id");
        }

        return (SsidGroup) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {

                Query query = session.createQuery(hql.toString());
                query.setParameter("name", name);

                // 修改
                if (id != null) {
                    query.setParameter("id", id);
                }

                List list = query.list();

                if (list != null && list.size() > 0) {
                    // Only the first match matters to callers, which just test the result for
                    // null.
                    return list.get(0); // 只返回一条.
                } else {
                    return null;
                }
            }
        });
    }

    /**
     * @param ssidGroupQueryCondition SsidGroupQueryCondition 查询条件
     * @param serviceGroupKeyword 
     * @param pageCondition PageCondition 分页条件
     * @return ListResult<SsidGroup>
     */
    @SuppressWarnings("unchecked")
	public ListResult<SsidGroup> readList(SsidGroupQueryCondition ssidGroupQueryCondition,
                                          PageCondition pageCondition, String serviceGroupKeyword) {

        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        // The join links each group's ID to the SSID_GROUP_ID of its SSIDs, so the search can
        // filter on SSID text while only group columns are selected; distinct is set because of
        // that join.
        query.addTable("TBL_ACM_SSID_GROUP", "adg");
        query.addTable("TBL_ACM_SSID", "ad");
        query.addTableRelation("TBL_ACM_SSID_GROUP", "ID", "TBL_ACM_SSID", "SSID_GROUP_ID",
                               (byte) 0, true, false);
        query.setDistinct(true);
        query.addColumn("TBL_ACM_SSID_GROUP", "ID");
        query.addColumn("TBL_ACM_SSID_GROUP", "NAME");
        query.addColumn("TBL_ACM_SSID_GROUP", "SERVICE_GROUP_ID");
        query.addColumn("TBL_ACM_SSID_GROUP", "DESCRIPTION");

        // 添加查询条件
        SsidGroupQueryCondition queryCondition = ssidGroupQueryCondition;
        // A null condition becomes an empty one, so the checks below add no filters and every
        // group is listed.
        if (queryCondition == null) {
            queryCondition = new SsidGroupQueryCondition();
        }
        // Null or blank names add no condition; a non-blank name is trimmed before use. The SSID
        // filter below follows the same rule.
        if (queryCondition.getName() != null && !"".equals(queryCondition.getName().trim())) {
            String name = queryCondition.getName().trim();
            query.addCondition("TBL_ACM_SSID_GROUP", "NAME", String.class,
                               (byte) 1, name, true);
        }
        if (queryCondition.getSsid() != null && !"".equals(queryCondition.getSsid().trim())) {
            String ssid = queryCondition.getSsid().trim();
            query.addCondition("TBL_ACM_SSID", "SSID", String.class,
                               (byte) 1, ssid, true);
        }

        // A service group id of -1 counts as no specific group. If it is -1 or null and the
        // keyword is non-blank, the keyword condition is used; if both are missing, the service
        // group is not filtered.
        if (queryCondition.getServiceGroupId() != null
                && queryCondition.getServiceGroupId().longValue() != -1) {
            query.addCondition("TBL_ACM_SSID_GROUP", "SERVICE_GROUP_ID", Long.class,
                               (byte) 0, queryCondition.getServiceGroupId(), true);
        } else if (StringUtils.isNotBlank(serviceGroupKeyword)) {
            query.addCondition("TBL_ACM_SSID_GROUP", "SERVICE_GROUP_ID", Long.class,
                               (byte) 12, serviceGroupKeyword, true);
        }

        // 设置分页属性
        if (pageCondition == null) {
            // Without a page condition, the whole result is returned from position 0.
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            query.setMaxItems(pageCondition.getCount());
            query.setStartPos(pageCondition.getStartIndex());
            // 设置排序
            String sortField = pageCondition.getSortField();
            if (sortField != null) {
                sortField = sortField.trim();
                // Only name, serviceGroupId and description map to a sort column; any other field
                // adds no sort.
                if (sortField.equals("name")) {
                    query.addSortColumn("NAME");
                } else if (sortField.equals("serviceGroupId")) {
                    query.addSortColumn("SERVICE_GROUP_ID");
                } else if (sortField.equals("description")) {
                    query.addSortColumn("DESCRIPTION");
                }
            }
            // The sort order is set only for ascending; otherwise the query's default order is
            // left unchanged.
            if (pageCondition.isAscend()) {
                query.setSortOrder((byte) 1);
            }
        }

        query.setEntityClass(SsidGroup.class);
        Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        // The keys are positions in the column list, so they must follow the order of the
        // addColumn calls above (ID, NAME, SERVICE_GROUP_ID, DESCRIPTION).
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setServiceGroupId");
        resultMap.put(3, "setDescription");
        query.setResultMap(resultMap);
        
        try {
            return (ListResult<SsidGroup>) this.getHibernateTemplate().execute(query);
        } finally {
            // The query instance is released even when execute throws.
            query.release();
        }
    }

    /**
     * 删除Ssid
     * @param ssidGroup
     */
    public void deleteSsidBySsidGroup(final SsidGroup ssidGroup) {
        this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {

                // A bulk HQL delete of every Ssid in the group; the returned count is ignored by
                // the caller.
                int resultCount = session.createQuery("delete from Ssid where ssidGroup = :ssidGroup")
                        .setParameter("ssidGroup", ssidGroup).executeUpdate();

                return resultCount;
            }
        });

    }

    /**
     * 根据服务组查询组id和组名
     * @param serviceGroupId 服务组id，为null时加载全部SsidGroup
     * @return List<Object> 每项为Object[]{组id, 组名}
     */
    public List<Object> readNameAndIdByServiceGrp(final Long serviceGroupId) {
        return this.getHibernateTemplate().executeFind(new HibernateCallback() {

            //查询名称与ID的List
            private List<Object> queryNameAndIdList(Session session) {
                // With no service group, every group is returned, ordered by name. Each row is an
                // Object[]{id, name}.
                String hql = "select  a.id, a.name from SsidGroup a  order by a.name asc";
                if (serviceGroupId != null) {
                    hql = "select  a.id, a.name from SsidGroup a "
                            + "where a.serviceGroupId = :serviceGroupId "
                            + " or a.serviceGroupId = :ungroupId order by a.name asc";
                }
                Query query = session.createQuery(hql);
                if (serviceGroupId != null) {
                    query.setParameter("serviceGroupId", serviceGroupId);
                    // Ungrouped groups are always included next to the requested service group.
                    query.setParameter("ungroupId", ServiceGroup.INIT_UNGROUP_ID);
                }
                return query.list();
            }

            public final Object doInHibernate(Session session) {
                return queryNameAndIdList(session);
            }
        });
    }

    /**
     * 根据服务组查询组(包括未分组的组)
     * @param serviceGroupId 服务组id
     * @return 组
     */
    public List<SsidGroup> readSsidGrpByServGroupId(final Long serviceGroupId) {
        // Positional parameters are bound in the array's order: the requested service group first,
        // the ungrouped id second.
        String hql = "from SsidGroup o where o.serviceGroupId = ?" + " or o.serviceGroupId = ? " + "order by o.name";
        Object[] values = new Object[] {serviceGroupId, ServiceGroup.INIT_UNGROUP_ID};
        return getHibernateTemplate().find(hql, values);
    }

    /**
     * @param ssidId
     * @return 查询是否有ssid关联了portal页面
     */
    public boolean isPortalLoginPageUsed(final Long ssidId) {
        return (Boolean) this.getHibernateTemplate().execute(new HibernateCallback() {
                public final Object doInHibernate(Session session) {
                    // A native SQL query on VALUE_ID; the result is true when at least one row is
                    // listed.
                    int portal_login_page = session
                            .createSQLQuery("SELECT * FROM TBL_PORTAL_LOGIN_PAGE WHERE VALUE_ID = ?")
                            .setParameter(0, ssidId).list().size();
                    if (portal_login_page > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
    }
}
