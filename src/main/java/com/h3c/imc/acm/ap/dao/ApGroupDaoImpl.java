/*
 * Reads and writes AP groups through the Hibernate template. readList builds a paged, filtered and
 * sorted SQL query with HibernetQueryImpl, which joins each group to its APs and maps the result
 * columns onto ApGroup setters. The other reads use HQL or native SQL in HibernateCallbacks: a
 * name lookup that can skip one ID, a check for login-page use, and an ID and name list for a
 * service group plus the ungrouped group. Writes use save, merge, the inherited delete and a bulk
 * HQL delete of a group's APs.
 */
package com.h3c.imc.acm.ap.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.ApGroup;
import com.h3c.imc.acm.entity.ApGroupQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * AP组DAO
 * 
 */
public class ApGroupDaoImpl extends CommonDaoSupport implements ApGroupDao {

    @Override
    public void insert(ApGroup group) {
        // save makes the group persistent; the ID it generates is set on the object.
        this.getHibernateTemplate().save(group);
    }

    @Override
    public void delete(ApGroup group) {
        // Deletion goes through CommonDaoSupport, not straight to the template.
        super.delete(group);
    }

    @Override
    public ListResult<ApGroup> readList(ApGroupQueryCondition condition, PageCondition pageParam, String serviceGroupId) {
        // A builder instance that is filled step by step, run by the template, and released once
        // the result has been read.
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        query.addTable("TBL_ACM_AP_GROUP", "adg");
        // 需要根据ap名称查询，所以获取table1和table2,并且和table设置关联
        query.addTable("TBL_ACM_AP", "ad");
        // 设置两个表的关系
        query.addTableRelation("TBL_ACM_AP_GROUP", "ID", "TBL_ACM_AP", "AP_GROUP_ID",
                (byte) 0, true, false);
        // The join gives one row per AP, so a group with three APs would appear three times
        // without DISTINCT.
        query.setDistinct(true);
        // 附加字段的查询
        query.addColumn("TBL_ACM_AP_GROUP", "ID");
        query.addColumn("TBL_ACM_AP_GROUP", "NAME");
        query.addColumn("TBL_ACM_AP_GROUP", "SERVICE_GROUP_ID");
        query.addColumn("TBL_ACM_AP_GROUP", "DESCRIPTION");

        // A null condition becomes an empty one, so no filters are added.
        if (condition == null) {
            condition = new ApGroupQueryCondition();
        }
        String name = condition.getName();
        // Blank or whitespace-only filters are ignored, and the others are trimmed before use.
        if (name != null && !"".equals(name.trim())) {
            name = name.trim();
            query.addCondition("TBL_ACM_AP_GROUP", "NAME", String.class, (byte) 1,
                    name, true);
        }
        String ap_nas_id = condition.getAp_nas_id();
        if (ap_nas_id != null && !"".equals(ap_nas_id.trim())) {
            ap_nas_id = ap_nas_id.trim();
            query.addCondition("TBL_ACM_AP", "AP_NAS_ID", String.class, (byte) 1,
                    ap_nas_id, true);
        }
        Long serviceGrpId = condition.getServiceGroupId();
        // 当业务组 ID 设值且不为 -1 时
        if (serviceGrpId != null && serviceGrpId.longValue() != -1l) {
            query.addCondition("TBL_ACM_AP_GROUP", "SERVICE_GROUP_ID", Long.class,
                    (byte) 0, serviceGrpId, true);
        }
        // 如果业务组ID没有设置值
        else if (StringUtils.isNotBlank(serviceGroupId)) {
            // Used only when no usable ID is in the condition; the string is passed as the value
            // with a different operator flag.
            query.addCondition("TBL_ACM_AP_GROUP", "SERVICE_GROUP_ID", Long.class,
                    (byte) 12, serviceGroupId, true);
        }

        if (pageParam == null) {
            // With no paging given, every row is returned, starting at 0.
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            query.setMaxItems(pageParam.getCount());
            query.setStartPos(pageParam.getStartIndex());
            String sortBy = pageParam.getSortField();
            if (sortBy != null) {
                sortBy = sortBy.trim();// 去空白符
                // 排序的字段
                if (sortBy.equals("name")) {
                    query.addSortColumn("NAME");
                } else if (sortBy.equals("serviceGroupId")) {
                    query.addSortColumn("SERVICE_GROUP_ID");
                } else if (sortBy.equals("description")) {
                    query.addSortColumn("DESCRIPTION");
                }
            }
            // The order is set only for ascending; otherwise the builder keeps its own default.
            if (pageParam.isAscend()) {
                query.setSortOrder((byte) 1);
            }
        }
        // Map来指定数据和实体属性的对应关系
        query.setEntityClass(ApGroup.class);
        // Maps each result column index to the ApGroup setter that receives its value.
        LinkedHashMap<Integer, String> maps = new LinkedHashMap<Integer, String>();
        maps.put(0, "setId");
        maps.put(1, "setName");
        maps.put(2, "setServiceGroupId");
        maps.put(3, "setDescription");
        query.setResultMap(maps);

        ListResult<ApGroup> result = (ListResult<ApGroup>) this.getHibernateTemplate().execute(
                query);
        // Released only after execute returns; an exception thrown by execute skips this call.
        query.release();
        return result;
    }

    /**
     * 查询名称为name的ap组(忽略id指定的对象)
     * @param name
     * @param id
     * @return
     */
    @Override
    public ApGroup readByNameAndId(final String name, final Long id) {
        // Finds a group with this exact name, leaving out the group with the given ID, so a rename
        // can check for clashes without matching itself.
        final StringBuffer hql = new StringBuffer("from ApGroup where name = :name ");
        if (id != null) {
            hql.append(" and id <> :id");
        }
        return (ApGroup) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {

                Query query = session.createQuery(hql.toString());
                query.setParameter("name", name);
                if (id != null) {
                    query.setParameter("id", id);
                }
                List list = query.list();

                // Returns the first match, or null if there is none.
                if (list != null && list.size() > 0) {
                    return list.get(0);
                }
                return null;
            }
        });
    }

    @Override
    public ApGroup readByGroupId(Long id) {
        // get returns null for an unknown ID.
        return this.getHibernateTemplate().get(ApGroup.class, id);
    }

    @Override
    public boolean isPortalLoginPageUsed(final Long groupId) {
        return (Boolean) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                // Native SQL; any row in the login page table that refers to the group counts as
                // use.
                List<?> list = session.createSQLQuery("SELECT * FROM TBL_PORTAL_LOGIN_PAGE WHERE AP_GROUP_ID = ?")
                        .setParameter(0, groupId).list();
                return list.size() > 0 ? true : false;
            }

        });
    }

    @Override
    public void deleteApByApGroup(final ApGroup apGroup) {
        this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                // A bulk HQL delete of every AP that references the group; it returns a row count,
                // which is discarded.
                return session.createQuery("delete from Ap where apGroup = :apGroup").setParameter("apGroup", apGroup)
                        .executeUpdate();
            }

        });
    }

    @Override
    public void update(ApGroup group) {
        // merge copies the detached group's state onto the persistent instance; the object passed
        // in stays detached.
        this.getHibernateTemplate().merge(group);
    }

    @Override
    public List<Object[]> readNameAndIdByServiceGrp(final Long serviceGroupId) {
        return (List<Object[]>) this.getHibernateTemplate().executeFind(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                String hql = "";
                // A null service group returns the ID and name of every group, sorted by name.
                if (serviceGroupId == null) {
                    hql = "select  a.id, a.name from ApGroup a  order by a.name asc";

                } else {
                    // Otherwise the query also includes groups in the ungrouped group. For
                    // example, ID 5 returns groups in 5 or in INIT_UNGROUP_ID, sorted by name.
                    hql = "select  a.id, a.name from ApGroup a where a.serviceGroupId = :serviceGroupId "
                            + " or a.serviceGroupId = :ungroupId order by a.name asc";
                }
                Query query = session.createQuery(hql);
                if (serviceGroupId != null) {
                    query.setParameter("serviceGroupId", serviceGroupId);
                    query.setParameter("ungroupId", ServiceGroup.INIT_UNGROUP_ID);
                }
                return query.list();
            }
        });
    }
}
