/*
 * Reads and writes service templates and their strategy rows through the Spring HibernateTemplate
 * inherited from BaseDaoImpl. Most reads build an HQL or native SQL string, then run it either
 * through find or inside a HibernateCallback that receives the open Session. Many reads then evict
 * each loaded entity, so callers can change the returned objects without those changes being
 * flushed back by the session. Group-scoped reads always add ServiceGroup.INIT_UNGROUP_ID, so
 * ungrouped templates come back alongside the requested group. Two list reads use a
 * HibernetQueryImpl builder from getInstance that must be handed back with release in a finally
 * block.
 */
package com.h3c.imc.acm.acmservice.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.DBUtilDaoImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AcmAccessSceneCondition;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Inherits getHibernateTemplate and readByField from BaseDaoImpl; every method here reaches the
 * database through that template, so all of them share its session handling.
 */
public class AcmServiceDaoImpl extends BaseDaoImpl implements AcmServiceDao {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#delete(com.h3c.imc.acm.entity
     * .AcmServiceTemplate)
     */
    @Override
    public void delete(AcmServiceTemplate acmServiceTemplate) {
        // Hibernate deletes the row identified by the entity's id; whether related strategy rows
        // go too depends on the mapping, not on this method.
        this.getHibernateTemplate().delete(acmServiceTemplate);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#insert(com.h3c.imc.acm.entity
     * .AcmServiceTemplate)
     */
    @Override
    public void insert(AcmServiceTemplate acmServiceTemplate) {
        // save inserts the entity and assigns its identifier according to the mapping, so the
        // caller's instance carries the new id afterwards.
        this.getHibernateTemplate().save(acmServiceTemplate);
    }

    /**
     * Shortcut that passes readCancel as true, so templates in every status except canceled are
     * returned.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readByUserGroupId(Long id) {
        return readByUserGroupId(id, true);
    }

    /**
     * Joins templates to UserGroupService rows on serviceTemplateId and keeps those linked to the
     * given user group; the status clause depends on readCancel.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readByUserGroupId(final Long userGroupId, boolean readCancel) {
        // A null group id returns a fresh empty list without querying; otherwise the later
        // longValue call would throw a NullPointerException.
        if (userGroupId == null) {
            return new ArrayList<AcmServiceTemplate>();
        }

        StringBuilder hqlBuilder = new StringBuilder(
                "select A from AcmServiceTemplate A, UserGroupService B");
        hqlBuilder.append(" where A.serviceTemplateId=B.serviceTemplateId");
        hqlBuilder.append(" and B.userGroupId = :userGroupId");

        // With readCancel true every status except STATUS_CANCELED passes; with false only
        // STATUS_NORMAL passes. The status constant is written into the text, and only the group
        // id is bound.
        if (readCancel) {
            hqlBuilder.append(" and A.status != ").append(AcmServiceTemplate.STATUS_CANCELED);
        } else {
            hqlBuilder.append(" and A.status = ").append(AcmServiceTemplate.STATUS_NORMAL);
        }

        final String hql = hqlBuilder.toString();

        // The query runs inside a callback so it can use the named parameter; unlike most reads
        // here, the loaded templates are not evicted afterwards.
        return (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                List<AcmServiceTemplate> services = session.createQuery(hql).setLong("userGroupId",
                        userGroupId.longValue()).list();
                return services;
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readByIdList(java.lang.Long[])
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readByIdList(Long[] acmSet) {

        // Only normal-status templates whose id is in acmSet are loaded. acmSet must be non-null,
        // because its length sizes the placeholder list.
        StringBuilder sb = new StringBuilder();

        sb.append("from AcmServiceTemplate where status=").append(
                AcmServiceTemplate.STATUS_NORMAL);

        sb.append(" and serviceTemplateId in ( ");

        // Appends one "?," per id; for three ids the text becomes "in ( ?,?,?," before the
        // trailing comma is trimmed.
        for (int i = 1; i <= acmSet.length; i++) {
            sb.append("?,");
        }
        // Removes the last character, the final comma, so three ids end as "in ( ?,?,?)".
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        String hql = sb.toString();
        // find binds the array elements in order to the positional placeholders, so the element
        // order in acmSet must match the generated "?" list.
        List<AcmServiceTemplate> list = this.getHibernateTemplate().find(
                hql, acmSet);
        // 将查询结果从一级缓存中移除
        if (list != null) {
            for (AcmServiceTemplate acmServiceTemplate : list) {
                // Evicting detaches each template from the session, so later edits by the caller
                // are not flushed automatically and a later read loads fresh state from the
                // database.
                this.getHibernateTemplate().evict(acmServiceTemplate);
            }
        }
        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readById(java.lang.Long)
     */
    @Override
    public AcmServiceTemplate readById(Long entityId) {
        // HibernateTemplate.get returns null when no row has this id, so only a found template is
        // evicted.
        AcmServiceTemplate acmServiceTemplate = this.getHibernateTemplate().get(
                AcmServiceTemplate.class, entityId);
        // 将查询结果从一级缓存中移除
        if (acmServiceTemplate != null) {
            this.getHibernateTemplate().evict(acmServiceTemplate);
        }
        return acmServiceTemplate;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readBySql(java.lang.String, java.lang.Object[])
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Object[]> readBySql(final String sql, final Object... params) {
        // Runs caller-supplied native SQL and binds params to positional placeholders starting at
        // index 0. A null params array binds nothing, and the raw rows are returned without
        // eviction.
        return (List<Object[]>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createSQLQuery(sql);
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        query.setParameter(i, params[i]);
                    }
                }
                List<Object[]> list = query.list();
                return list;
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readList(boolean, java.lang
     * .String)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readList(boolean readCancel, String sortColumn) {

        // The builder is obtained here and released in the finally block, so it is released even
        // when building or running the query throws.
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        try {
            query.addTable("TBL_ACM_SERVICE_TEMPLATE", "st");
            query.setDistinct(false);
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.*");
            // The two branches pass different operator codes as well as different status constants
            // to addCondition, so the readCancel flag controls both the value and the comparison.
            if (readCancel) {
                query.addCondition("TBL_ACM_SERVICE_TEMPLATE", "STATUS",
                        Integer.class, (byte) 2,
                        AcmServiceTemplate.STATUS_CANCELED);
            } else {
                query.addCondition("TBL_ACM_SERVICE_TEMPLATE", "STATUS",
                        Integer.class, (byte) 0,
                        AcmServiceTemplate.STATUS_NORMAL);
            }
            // A start of 0 and a maximum of Integer.MAX_VALUE fetch every matching row in one
            // page.
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
            // A null or whitespace-only sortColumn adds no ordering. Otherwise the column is
            // prefixed with the table alias, so "SERVICE_TEMPLATE_NAME" becomes
            // "st.SERVICE_TEMPLATE_NAME".
            if (sortColumn != null && !"".equals(sortColumn.trim())) {
                query.addSortColumn("st." + sortColumn);
            }
            // The entity class and the alias "st" match the st.* column list above, and the
            // result's data is read back as AcmServiceTemplate objects.
            query.setEntityClass(AcmServiceTemplate.class);
            query.setEntityAlias("st");

            // The builder is itself passed to execute as the callback. A null ListResult gives an
            // empty list; otherwise its data is returned after each entry is evicted.
            ListResult listResult = (ListResult) this.getHibernateTemplate()
                    .execute(query);

            List<AcmServiceTemplate> list = null;
            if (listResult != null) {
                list = listResult.getData();
                // 将查询结果从一级缓存中移除
                if (list != null) {
                    for (AcmServiceTemplate acmServiceTemplate : list) {
                        this.getHibernateTemplate().evict(acmServiceTemplate);
                    }
                }
            } else {
                list = new ArrayList<AcmServiceTemplate>();
            }
            return list;
        } finally {
            query.release();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readList(java.lang.Long,
     * boolean)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readList(Long serviceGroupId, boolean readCancel) {
        // 如果服务分组ID为空，则取出默认分组的服务模板
        if (serviceGroupId == null) {
            // A null group falls back to the ungrouped id, and both group placeholders then carry
            // the same value, so only ungrouped templates match.
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }

        // Placeholders bind in order: the status, the requested group, then INIT_UNGROUP_ID. A
        // template therefore matches when it is in the requested group or is ungrouped.
        if (readCancel) {
            List<AcmServiceTemplate> list = this
                    .getHibernateTemplate()
                    .find(
                    "from AcmServiceTemplate where status!=? and (serviceGroupId=? or serviceGroupId=?)",
                    new Object[] { AcmServiceTemplate.STATUS_CANCELED, serviceGroupId,
                            ServiceGroup.INIT_UNGROUP_ID });
            // 将查询结果从一级缓存中移除
            if (list != null) {
                for (AcmServiceTemplate acmServiceTemplate : list) {
                    this.getHibernateTemplate().evict(acmServiceTemplate);
                }
            }
            return list;
        } else {
            List<AcmServiceTemplate> list = this
                    .getHibernateTemplate()
                    .find(
                    "from AcmServiceTemplate where status=? and (serviceGroupId=? or serviceGroupId=?)",
                    new Object[] { AcmServiceTemplate.STATUS_NORMAL, serviceGroupId,
                            ServiceGroup.INIT_UNGROUP_ID });
            // 将查询结果从一级缓存中移除
            if (list != null) {
                for (AcmServiceTemplate acmServiceTemplate : list) {
                    this.getHibernateTemplate().evict(acmServiceTemplate);
                }
            }
            return list;
        }

    }

    /**
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readListByServiceGroupIds(boolean,
     *      String, Long...)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readListByServiceGroupIds(final boolean includeCanceled, final String orderColumn,
            final Long... serviceGroupIds) {
        // Builds HQL inside the session callback. The loaded templates are not evicted, so they
        // stay attached to the session that ran the query.
        return (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                String sql = "";
                Query query = null;
                Integer status = null;
                // includeCanceled true excludes only STATUS_CANCELED; false keeps only
                // STATUS_NORMAL. In both cases the value is bound to the named parameter :status.
                if (includeCanceled) {
                    sql += "from AcmServiceTemplate a where a.status!=:status";
                    status = AcmServiceTemplate.STATUS_CANCELED;
                } else {
                    sql += "from AcmServiceTemplate a where a.status=:status";
                    status = AcmServiceTemplate.STATUS_NORMAL;
                }
                // A null or empty serviceGroupIds array adds no group filter, so templates of all
                // groups are returned. A null orderColumn sorts by serviceTemplateId, and any
                // other value is appended unaliased as a property name.
                if (serviceGroupIds != null && serviceGroupIds.length > 0) {
                    sql += " and a.serviceGroupId in(:serviceGroupIds) order by "
                            + (orderColumn == null ? "serviceTemplateId" : orderColumn);
                    query = session.createQuery(sql);
                    query.setParameter("status", status);
                    // setParameterList expands the array into the IN list; for ids {1,4} the
                    // clause becomes in(?,?).
                    query.setParameterList("serviceGroupIds", serviceGroupIds);
                } else {
                    sql += " order by " + (orderColumn == null ? "serviceTemplateId" : orderColumn);
                    query = session.createQuery(sql);
                    query.setParameter("status", status);
                }
                List<AcmServiceTemplate> list = query.list();
                return list;
            }
        });

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readListByHSql(java.lang
     * .String, java.lang.Object[])
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readListByHSql(String sql, Object... param) {
        // A null sql or a null param array returns an empty list without querying. A varargs call
        // with no arguments passes an empty array, not null, so it still runs.
        if (sql == null || param == null) {
            return new ArrayList<AcmServiceTemplate>();
        }
        List<AcmServiceTemplate> list = this.getHibernateTemplate().find(sql, param);
        // 将查询结果从一级缓存中移除
        if (list != null) {
            for (AcmServiceTemplate acmServiceTemplate : list) {
                this.getHibernateTemplate().evict(acmServiceTemplate);
            }
        }
        return list;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readByName(java.lang.String)
     */
    @Override
    public AcmServiceTemplate readByName(String name) {
        // Only the first template with this name is used and evicted. With no match the method
        // returns null, and any further matches are ignored.
        @SuppressWarnings("unchecked")
        List<AcmServiceTemplate> acmServList = this
                .readByField(AcmServiceTemplate.class, "serviceTemplateName", name);

        AcmServiceTemplate acmServiceTemplate = null;
        if (acmServList != null && acmServList.size() > 0) {
            acmServiceTemplate = acmServList.get(0);
            // 将查询结果从一级缓存中移除
            this.getHibernateTemplate().evict(acmServiceTemplate);
        }
        return acmServiceTemplate;
    }

    @Override
    public String getNextHistoryNameHistory(String name) {
        // This default suffix index 0 is returned when find yields null; an empty result also
        // produces index 0, because maxTemp stays -1 and -1 + 1 is 0.
        String serviceTemplateHistoryName = name + "#delete0#";

        // Loads templates in status 3 whose name starts with the given name followed by "#delete";
        // their names are scanned for the highest index already used.
        @SuppressWarnings("unchecked")
        List<AcmServiceTemplate> serviceTemplateList = this
                .getHibernateTemplate()
                .find(
                "from AcmServiceTemplate servTmp where servTmp.serviceTemplateName like ? and servTmp.status=3",
                        name + "#delete%");

        if (serviceTemplateList != null) {
            // The highest value FuncUtil.lookupNumber returns across the matches is kept. If it
            // returns 0 and 2 for two existing names, the result is name + "#delete3#".
            int maxTemp = -1;
            for (AcmServiceTemplate servTmp : serviceTemplateList) {
                String tmpName = servTmp.getServiceTemplateName().trim();
                int curr = FuncUtil.lookupNumber(tmpName);
                if (maxTemp < curr) {
                    maxTemp = curr;
                }

            }
            serviceTemplateHistoryName = name + "#delete" + (maxTemp + 1) + "#";
        }
        return serviceTemplateHistoryName;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#update(com.h3c.imc.acm.entity
     * .AcmServiceTemplate)
     */
    @Override
    public void update(AcmServiceTemplate acmServiceTemplate) {
        // Bulk-deletes every strategy row of this template first, so saving the current set
        // afterwards cannot leave stale or duplicate rows. The bulk statement goes straight to the
        // database and does not touch strategy objects already loaded in the session.
        this.getHibernateTemplate().bulkUpdate(
            "delete from AcmServiceStrategy sub where sub.acmServiceTemplate = ?", acmServiceTemplate);
        // The template's strategy set must be non-null, because its iterator is used directly.
        // Each member is saved as a new row before the template itself is updated.
        Set<AcmServiceStrategy> serviceStrategySet = acmServiceTemplate.getAcmServiceStrategys();
        Iterator<AcmServiceStrategy> rules = serviceStrategySet.iterator();
        while (rules.hasNext()) {
            AcmServiceStrategy acmServiceStrategysItem = rules.next();
            this.getHibernateTemplate().save(acmServiceStrategysItem);

        }
        // The template row is updated last, after its strategy rows have been replaced.
        this.getHibernateTemplate().update(acmServiceTemplate);
    }

    @Override
    public void updateBySql(final String sql, final Object... params) {
        // Runs native SQL for data changes and binds params by position from index 0.
        // executeUpdate's row count is returned to execute, but this method discards it.
        this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createSQLQuery(sql);
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        query.setParameter(i, params[i]);
                    }
                }
                return query.executeUpdate();
            }
        });
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#
     * applyEadLicenseByServiceTmpId(java.lang.Long)
     */
    @Override
    public long applyEadLicenseByServiceTmpId(final Long serviceTmpId) {
        // Counts distinct USER_IDs that have a service row with STATUS 1 on the given template,
        // where the template's STATUS is 1 or 2 and the user's STATUS is 1, 3, 4 or 7. The NOT
        // EXISTS part drops any user who also has a STATUS 1 service on a template that has a
        // strategy with a positive safe_strategy_id.
        final StringBuffer apslSizeSql = new StringBuffer();
        // 统计使用该服务模板、且没有任何绑定安全策略的服务的用户数
        apslSizeSql
                .append("SELECT COUNT(DISTINCT a.USER_ID) FROM ead.TBL_ACM_SERVICE a LEFT OUTER JOIN ead.TBL_ACM_SERVICE_TEMPLATE b ON a.SERVICE_TEMPLATE_ID = b.SERVICE_TEMPLATE_ID ")
                .append("LEFT OUTER JOIN ead.TBL_ACM_USER e ON a.USER_ID = e.USER_ID WHERE (a.STATUS = 1) AND (b.STATUS IN (1, 2)) AND (b.SERVICE_TEMPLATE_ID = (:tmpId)) ")
                .append("AND e.STATUS IN (1,3,4,7) AND (NOT EXISTS (SELECT c.USER_ID FROM ead.TBL_ACM_SERVICE c INNER JOIN ( ")
                .append(
                        "select distinct f.service_template_id from tbl_acm_service_template f left outer join TBL_ACM_SERVICE_STRATEGY g on f.service_template_id=g.service_template_id ")
                .append(
                        "where ( g.safe_strategy_id is not null and g.safe_strategy_id > 0  and f.status in (1,2))) d ")
                .append("ON c.SERVICE_TEMPLATE_ID = d.SERVICE_TEMPLATE_ID WHERE (c.STATUS = 1) AND a.USER_ID = c.USER_ID))");
        final String sql = apslSizeSql.toString();
        // The single id is wrapped in a list because the SQL writes the parameter as "(:tmpId)"
        // and binds it with setParameterList.
        final List<Long> tmpIds = new ArrayList<Long>();
        tmpIds.add(serviceTmpId);

        Long apsl = (Long) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {

                Object result = session.createSQLQuery(sql).setParameterList("tmpId", tmpIds).uniqueResult();
                // uniqueResult returns the driver's count object, and FuncUtil.getLongValue turns
                // it into the Long that execute returns.
                return FuncUtil.getLongValue(result);

            }
        });
        return apsl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readGuestServiceTemplateListByType
     * (java.lang.Integer, com.h3c.imc.acm.entity.ServiceGroup)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readGuestServiceTemplateListByType(Integer servTmpType,
            ServiceGroup serviceGroup) {
        // Builds a four-table native query that reads one row per template, with that template's
        // safe strategy name and service group name, and maps each row onto AcmServiceTemplate
        // setters.
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        try {
            query.addTable("TBL_ACM_SERVICE_TEMPLATE", "st");
            query.addTable("TBL_ACM_SERVICE_STRATEGY", "sts");
            query.addTable("TBL_SAFE_STRATEGY", "ss");
            query.addTable("TBL_SERVICE_GROUP", "sg");

            // 服务模板ID
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.SERVICE_TEMPLATE_ID");
            // 服务模板名称
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.SERVICE_TEMPLATE_NAME");
            // 状态
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.STATUS");
            // 服务标识
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.SERVICE_SUFFIX");
            // 服务描述
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.DESCRIPTION");
            // 服务类型
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.TYPE");
            // 收费标识ID
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.ACCT_STRATEGY_ID");
            // 所属服务组
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.SERVICE_GROUP_ID");
            // 是否独立部署IP
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.IF_DEPLOY_IP_ADDRESS");
            // 是否用于自助注册
            query.addColumn("TBL_ACM_SERVICE_TEMPLATE", "st.IF_AUTOREGGUEST_SERVICE", Boolean.class);

            // 默认安全策略名称
            query.addColumn("TBL_SAFE_STRATEGY", "ss.STRATEGY_NAME");

            // 服务组名称
            query.addColumn("TBL_SERVICE_GROUP", "sg.NAME");

            // Joins template to strategy, strategy to safe strategy, and template to service
            // group. The byte and boolean arguments select the join style the builder applies.
            query.addTableRelation("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_TEMPLATE_ID",
                    "TBL_ACM_SERVICE_STRATEGY", "SERVICE_TEMPLATE_ID",
                    (byte) 0, true, false);
            query.addTableRelation("TBL_ACM_SERVICE_STRATEGY", "SAFE_STRATEGY_ID",
                    "TBL_SAFE_STRATEGY", "STRATEGY_ID", (byte) 0,
                    true, false);
            query.addTableRelation("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_GROUP_ID",
                    "TBL_SERVICE_GROUP", "ID", (byte) 0, true,
                    false);

            // Canceled templates are excluded and only templates of type servTmpType are kept. The
            // strategy PRIORITY must be 0, the same priority readServiceStrategyByPriory filters
            // on, so the strategy name read comes from that row.
            query.addCondition("TBL_ACM_SERVICE_TEMPLATE", "STATUS", Integer.class,
                    (byte) 2, AcmServiceTemplate.STATUS_CANCELED);
            query.addCondition("TBL_ACM_SERVICE_TEMPLATE", "TYPE", Integer.class,
                    (byte) 0, servTmpType);
            query.addCondition("TBL_ACM_SERVICE_STRATEGY", "PRIORITY", Integer.class,
                    (byte) 0, Integer.valueOf(0));
            // With no serviceGroup there is no group filter. The ungrouped group alone yields its
            // own id as a string, and any other group yields "(U,5)" for group 5, where U is
            // INIT_UNGROUP_ID; this string goes to the builder with code 12.
            if (serviceGroup != null) {
                // 查询指定服务组
                String serviceGroupIds = String.valueOf(ServiceGroup.INIT_UNGROUP_ID);
                // 非默认分组，查询默认分组和指定分组
                if (!Long.valueOf(ServiceGroup.INIT_UNGROUP_ID).equals(serviceGroup.getId())) {
                    serviceGroupIds = "(" + serviceGroupIds + "," + serviceGroup.getId() + ")";
                }
                query.addCondition("TBL_ACM_SERVICE_TEMPLATE", "SERVICE_GROUP_ID", String.class,
                        (byte) 12, serviceGroupIds);
            }

            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
            query.setEntityClass(AcmServiceTemplate.class);

            // Keys are result column positions in the order of the addColumn calls above, from 0
            // for SERVICE_TEMPLATE_ID to 11 for the group NAME. Adding or reordering a column
            // means changing both lists together.
            Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
            resultMap.put(0, "setServiceTemplateId");
            resultMap.put(1, "setServiceTemplateName");
            resultMap.put(2, "setStatus");
            resultMap.put(3, "setServiceSuffix");
            resultMap.put(4, "setDescription");
            resultMap.put(5, "setType");
            resultMap.put(6, "setFeeStrategyId");
            resultMap.put(7, "setServiceGroupId");
            resultMap.put(8, "setIfDeployIpAddress");
            resultMap.put(9, "setIfAutoRegGuestService");
            resultMap.put(10, "setSafeStrategyDefaultName");
            resultMap.put(11, "setServiceGroupName");
            query.setConvert(true);
            query.setResultMap(resultMap);

            // As in readList, a null ListResult gives an empty list, and otherwise each converted
            // template is evicted before the list is returned.
            ListResult listResult = (ListResult) this.getHibernateTemplate().execute(query);

            List<AcmServiceTemplate> list = null;
            if (listResult != null) {
                list = listResult.getData();
                // 将查询结果从一级缓存中移除
                if (list != null) {
                    for (AcmServiceTemplate acmServiceTemplate : list) {
                        this.getHibernateTemplate().evict(acmServiceTemplate);
                    }
                }
            } else {
                list = new ArrayList<AcmServiceTemplate>();
            }
            return list;
        } finally {
            query.release();
        }
    }

    /**
     * 判断服务模板是否被使用
     * 
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readServiceTemplateUsedById(java.lang.Long)
     */
    @Override
    public boolean readServiceTemplateUsedById(final Long servTemplateId) {
        // Counts AcmService rows whose user has userType 4 and status 1, 3 or 4, whose own status
        // is 1, and which point at this template. The method returns true when the count is above
        // zero.
        Long count = (Long) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery("select count(acmService.serviceId) from"
                        + " AcmService acmService where acmService.acmUser.userType = :userType"
                        + " and acmService.acmUser.status in (:statuses) and "
                        + "acmService.status = :acmServiceStatus and acmService.servTemplateId =:servTemplateId ");
                Object[] statuses = new Object[] { 1, 3, 4 };
                query.setInteger("userType", 4);
                query.setParameterList("statuses", statuses);
                query.setInteger("acmServiceStatus", 1);
                query.setLong("servTemplateId", servTemplateId);
                Long count = (Long) query.uniqueResult();
                return count;
            }
        });
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 查询被访客用户使用的服务模板ID
     * 
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readServiceTemplateIdUsedById()
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Long> readServiceTemplateIdUsedById() {
        // Uses the same user-type and status filters as readServiceTemplateUsedById, but collects
        // the distinct template ids instead of counting, so the two queries should be changed
        // together.
        return (List<Long>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery("select distinct(acmService.servTemplateId) from"
                        + " AcmService acmService where acmService.acmUser.userType = :userType"
                        + " and acmService.acmUser.status in (:statuses) and "
                        + "acmService.status = :acmServiceStatus");
                Object[] statuses = new Object[] { 1, 3, 4 };
                query.setInteger("userType", 4);
                query.setParameterList("statuses", statuses);
                query.setInteger("acmServiceStatus", 1);
                List<Long> list = query.list();
                return list;
            }
        });

    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#
     * readAccessIpGroupByServGrpId(java.lang.Long)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AccessIpGroup> readAccessIpGroupByServGrpId(Long svrGrpId) {
        // 如果服务分组ID为空，则取出默认分组的访问IP组
        if (svrGrpId == null) {
            // A null group falls back to the ungrouped id, as in readList, so only the ungrouped
            // access IP groups are returned.
            svrGrpId = ServiceGroup.INIT_UNGROUP_ID;
        }
        List<AccessIpGroup> list = this.getHibernateTemplate().find(
            "from AccessIpGroup where serviceGroupId=? or serviceGroupId=?",
            new Object[] { svrGrpId, ServiceGroup.INIT_UNGROUP_ID });
        if (list != null) {
            for (AccessIpGroup accessIpGroup : list) {
                this.getHibernateTemplate().evict(accessIpGroup);
            }
        }
        return list;
    }

    /**
     * 根据suffix和groupIds查询serviceTemplate列表
     * @param suffixs suffixs
     * @param needNullOfSuffix needNullOfSuffix
     * @param groupIds groupIds
     * @return 服务模板列表
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readServiceTemplateBySuffixAndGroupId(final List<String> suffixs, final boolean needNullOfSuffix,
            final List<Long> groupIds) {
        // Canceled templates are always excluded. With suffixs ["a"] and needNullOfSuffix true, a
        // template matches "a" or a null or empty suffix; with an empty suffixs list and false, no
        // suffix filter is added.
        final StringBuilder hql = new StringBuilder("from AcmServiceTemplate a where a.status!=");
        hql.append(AcmServiceTemplate.STATUS_CANCELED);
        // suffixs条件
        if (suffixs != null && suffixs.size() > 0 && needNullOfSuffix) {
            hql.append(" and (serviceSuffix in(:serviceSuffixs) or serviceSuffix is null or serviceSuffix = '')");
        } else if (suffixs != null && suffixs.size() > 0) {
            hql.append(" and serviceSuffix in(:serviceSuffixs)");
        } else if (needNullOfSuffix) {
            hql.append(" and (serviceSuffix is null or serviceSuffix = '')");
        }
        // groupIds条件
        if (groupIds != null) {
            // A null groupIds adds no group filter; a non-null list restricts templates to those
            // groups.
            hql.append(" and a.serviceGroupId in(:serviceGroupIds)");
        }
        hql.append(" order by a.serviceSuffix");
        List<AcmServiceTemplate> result = (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql.toString());
                // The binding tests repeat the tests that built the text, so each named parameter
                // is bound exactly when the HQL contains it.
                if (suffixs != null && suffixs.size() > 0) {
                    query.setParameterList("serviceSuffixs", suffixs);
                }
                if (groupIds != null) {
                    query.setParameterList("serviceGroupIds", groupIds);
                }
                List<AcmServiceTemplate> list = query.list();
                return list;
            }
        });
        return result;
    }

    /**
     * 查询所有服务模版
     * @return 服务模板列表
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readAllAcmServTemp() {
        // Returns every template whatever its status, without eviction.
        return (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery("from AcmServiceTemplate o");
                List<AcmServiceTemplate> list = query.list();
                return list;
            }
        });
    }

    /**
     * 根据服务标识后缀和服务组ID读取服务模板列表<br/>
     * 只读取非独立部署IP的正常状态服务
     * <p/>
     * 
     * @param servSuffix 服务标识后缀（可为空）
     * @param servGrpId 服务组Id（可为空）
     * @return 服务模板列表
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceTemplate> readServListBySuffixAndGrpId(final String servSuffix,
            final Long servGrpId) {
        // Joins templates to their strategies and those strategies' access rules, keeping rules
        // with ifDeployIpAddress 0. distinct keeps a template that has several such rules from
        // appearing more than once.
        final StringBuilder hql = new StringBuilder(
                "select distinct(a) from AcmServiceTemplate a, AccessRule b , AcmServiceStrategy c ");
        hql.append(" where a = c.acmServiceTemplate and c.accessRuleId = b.id and b.ifDeployIpAddress = ");
        hql.append(0);
        hql.append(" and a.status=").append(AcmServiceTemplate.STATUS_NORMAL);
        // StringUtils.isBlank treats null, empty and whitespace-only text alike, so "  " selects
        // templates with a null or empty suffix.
        if (StringUtils.isBlank(servSuffix)) {
            hql.append(" and (a.serviceSuffix is null or a.serviceSuffix = '') ");
        } else {
            hql.append(" and a.serviceSuffix = :suffix ");
        }
        // The group id is appended as a literal rather than bound; a null group means any group.
        if (servGrpId != null) {
            hql.append(" and a.serviceGroupId = ").append(servGrpId);
        }
        List<AcmServiceTemplate> result = (List<AcmServiceTemplate>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql.toString());
                if (!StringUtils.isBlank(servSuffix)) {
                    query.setParameter("suffix", servSuffix);
                }
                List<AcmServiceTemplate> list = query.list();
                return list;
            }
        });
        return result;
    }

    /**
     * 根据ID读取服务状态
     * @param serviceTemplateId 服务模板ID
     * @return 服务状态
     */
    @Override
    @SuppressWarnings("unchecked")
    public Integer readServStatusById(Long serviceTemplateId) {

        // The template must exist: an empty result makes get(0) throw IndexOutOfBoundsException
        // instead of returning null.
        List<Integer> list = this.getHibernateTemplate().find(
                "select o.status from AcmServiceTemplate o where o.serviceTemplateId = "
                        + serviceTemplateId);
        return list.get(0);
    }

    /**
     * 查询服务模板关联ip部署接入配置的条数
     * @param serviceTemplateId 服务模板ID
     * @return 条数
     */
    @Override
    public long readCountForDelolyIpAddress(final Long serviceTemplateId) {

        // Counts this template's strategy rows whose access rule has ifDeployIpAddress 1;
        // readCountForifIpBound runs the same join on ifIpBound.
        return (Long) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session
                        .createQuery("select count(*) from AcmServiceStrategy a , AccessRule b where "
                                + "a.accessRuleId = b.id and b.ifDeployIpAddress = 1 and a.acmServiceTemplate.serviceTemplateId "
                                + "=:acmServiceTemplateId");
                query.setParameter("acmServiceTemplateId", serviceTemplateId);

                Long count = (Long) query.uniqueResult();
                return count;
            }
        });
    }
    
    /*
     * (non-Javadoc)
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readCountForifIpBound(java.lang.Long)
     */
    @Override
    public long readCountForifIpBound(final Long serviceTemplateId) {

        // Mirrors readCountForDelolyIpAddress but tests ifIpBound = 1 on the joined access rule.
        return (Long) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session
                        .createQuery("select count(*) from AcmServiceStrategy a , AccessRule b where "
                                + "a.accessRuleId = b.id and b.ifIpBound = 1 and a.acmServiceTemplate.serviceTemplateId "
                                + "=:acmServiceTemplateId");
                query.setParameter("acmServiceTemplateId", serviceTemplateId);

                Long count = (Long) query.uniqueResult();
                return count;
            }
        });
    }

    /**
     * 根据服务ID读取服务模板
     * @param serviceId 服务ID
     * @return 服务模板
     */
    @Override
    public AcmServiceTemplate readByServiceId(final Long serviceId) {

        // Finds the service's template through AcmService.servTemplateId. uniqueResult returns
        // null when the service id is unknown.
        return (AcmServiceTemplate) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session
                        .createQuery("select servTemp from AcmServiceTemplate servTemp, AcmService acmService where "
                                + "servTemp.serviceTemplateId = acmService.servTemplateId and acmService.serviceId=:serviceId");
                query.setParameter("serviceId", serviceId);

                return query.uniqueResult();
            }
        });
    }

    /**
     * 读取用于自助注册的默认访客服务模板
     * @param ifAutoRegGuestService 是否用于自助注册
     * @return 服务模板
     */
    @Override
    public AcmServiceTemplate readDefaultGuestServiceTemplate(final Integer ifAutoRegGuestService) {

        // Picks the template whose ifAutoRegGuestService equals the argument, skipping status 3.
        // uniqueResult throws if more than one template matches, so at most one may carry the
        // flag.
        return (AcmServiceTemplate) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session
                        .createQuery("from AcmServiceTemplate servTemp where servTemp.ifAutoRegGuestService="
                                + ":ifAutoRegGuestService and servTemp.status != 3");
                query.setParameter("ifAutoRegGuestService", ifAutoRegGuestService);

                return query.uniqueResult();
            }
        });
    }

    /**
     * 根据接入场景条件读取服务关联策略
     * @param sceneCon 接入场景条件
     * @return 服务关联策略列表
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceStrategy> readServiceStrategyByStrategyId(
            final AcmAccessSceneCondition sceneCon) {

        // Selects this template's strategy rows with PRIORITY other than 0, ordered by PRIORITY
        // ascending. Each constraint group passes when its group column is -1 or the scene value
        // is a member of the referenced group; the time window uses the database's current date
        // inlined as a literal.
        String sql = "select * from ead.TBL_ACM_SERVICE_STRATEGY strategy where strategy.PRIORITY !=0 and "
                + " strategy.SERVICE_TEMPLATE_ID = ?"
                + " and "
                + "(exists "
                + "(select 1 from ead.TBL_ACCESS_AREA_STRATEGY zhu,ead.TBL_ACCESS_AREA sub  where zhu.ID = sub.STRATEGY_ID and "
                +
                // 接入设备IP地址约束
                " strategy.ACCESS_AREA_STRATEGY_ID = zhu.ID  and sub.NAS_IP = ?"
                + ") "
                + " or strategy.ACCESS_AREA_STRATEGY_ID =-1)"
                + " and "
                +
                // 接入访问ip约束
                "(exists "
                + "(select 1 from ead.TBL_ACCESS_IP_GROUP  where strategy.ACCESS_IP_GROUP_ID = ID "
                + " and BEGIN_IP <= ?"
                + "  and END_IP >= ?"
                + ") "
                + " or strategy.ACCESS_IP_GROUP_ID =-1)"
                + " and "
                +
                // ssid名约束
                "(exists "
                + "(select 1 from ead.TBL_ACM_SSID zhu, ead.TBL_ACM_SSID_GROUP sub  where zhu.ID = sub.SERVICE_GROUP_ID and "
                + " strategy.SSID_GROUP_ID = zhu.ID  and sub.NAME = ?"
                + ") " + " or strategy.SSID_GROUP_ID =-1)" + " and "
                +
                // mac地址约束
                "(exists "
                + "(select 1 from ead.TBL_ACM_MAC_GROUP zhu, ead.TBL_ACM_MAC sub  where zhu.ID = sub.MAC_GROUP_ID and "
                + " strategy.MAC_GROUP_ID = zhu.ID  and sub.MAC_ADDRESS = ?"
                + ") " + " or strategy.MAC_GROUP_ID =-1)" + " and "
                +
                // 终端厂家约束
                "(exists "
                + "(select 1 from ead.TBL_TERMINAL_VENDOR_GROUP zhu,ead.TBL_TERMINAL_VENDOR_GROUP_SUB sub  where zhu.ID = sub.VENDOR_GROUP_ID and "
                + " strategy.VENDOR_GROUP_ID = zhu.ID  and sub.VENDOR = ?"
                + ") " + " or strategy.VENDOR_GROUP_ID =-1)" + " and "
                +
                // 终端类支持的操作系统
                "(exists "
                + "(select 1 from ead.TBL_TERMINAL_OS_GROUP zhu, ead.TBL_TERMINAL_OS_GROUP_SUB sub  where zhu.ID = sub.OS_GROUP_ID and "
                + " strategy.OS_GROUP_ID = zhu.ID and sub.OS = ?" + ") "
                + " or strategy.OS_GROUP_ID =-1)" + " and "
                +
                // 时段策略约束
                "(exists "
                + "(select 1 from ead.TBL_ACCESS_STRATEGY zhu, ead.TBL_ACCESS_SPAN sub  where zhu.STRATEGY_ID = sub.STRATEGY_ID and "
                + " strategy.ACCESS_STRATEGY_ID = zhu.STRATEGY_ID and sub.ACCESS_FLAG =1 and sub.INSPIRE_TIME < "
                + this.getDbCurDateStr() + " and " + this.getDbCurDateStr()
                + " < sub.EXPIRE_TIME) "
                + " or strategy.ACCESS_STRATEGY_ID =-1)" + " and "
                +
                // 终端类型约束
                "(exists "
                + "(select 1 from ead.TBL_TERMINAL_TYPE_GROUP zhu, ead.TBL_TERMINAL_TYPE_GROUP_SUB sub  where zhu.ID = sub.TYPE_GROUP_ID and "
                + " strategy.TYPE_GROUP_ID = zhu.ID  and sub.TYPE = ?"
                + ") " + " or strategy.TYPE_GROUP_ID =-1)"
                + " order by strategy.PRIORITY";

        // 按SQL中占位符的顺序绑定的条件值
        final Object[] params = new Object[] { sceneCon.getServiceTemplateId(), sceneCon.getNasIp(),
                sceneCon.getAccessIp(), sceneCon.getAccessIp(), String.valueOf(sceneCon.getSsidName()),
                String.valueOf(sceneCon.getMacAddress()), String.valueOf(sceneCon.getVendorName()),
                String.valueOf(sceneCon.getOsName()), String.valueOf(sceneCon.getTypeName()) };
        // Binding order follows the placeholders: template id, NAS IP, access IP twice for the
        // BEGIN_IP and END_IP bounds, then SSID, MAC, vendor, OS and type. String.valueOf turns a
        // null field into the text "null", which only a -1 group column lets through.
        final String session_sql = sql;
        return (List<AcmServiceStrategy>) this.getHibernateTemplate().execute(
                new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        // addEntity maps the select * columns of each row onto an
                        // AcmServiceStrategy instance.
                        Query query = session.createSQLQuery(session_sql)
                                .addEntity(AcmServiceStrategy.class);
                        for (int i = 0; i < params.length; i++) {
                            query.setParameter(i, params[i]);
                        }

                        List<AcmServiceStrategy> sstrategys = query.list();
                        return sstrategys;
                    }
                });
    }

    /**
     * Builds a date literal for inlining into SQL. The dbUtilDao bean is looked up from the root
     * application context on every call.
     */
    public String getDbCurDateStr() {

        DBUtilDaoImpl dbutil = (DBUtilDaoImpl) ServerContext.getRootAppContext().getBean(
                "dbUtilDao");
        String reStr = "";
        // The database type is compared to "Oracle" case-insensitively. If the date's text form
        // ends in a two-character fraction such as ".0", the Oracle branch cuts it so the text
        // fits the to_date mask; other databases get the full text in quotes.
        if ("Oracle".equalsIgnoreCase(FuncUtil.getUamDBType())) {
            String curDate = dbutil.getDbCurDate() + "";
            curDate = curDate.substring(0, curDate.length() - 2);
            reStr = "to_date('" + curDate + "','yyyy-MM-dd HH24:MI:SS')";
        } else {
            reStr = "'" + dbutil.getDbCurDate() + "'";
        }
        return reStr;
    }

    /**
     * @see com.h3c.imc.acm.acmservice.dao.AcmServiceDao#readServiceStrategyByRuleId(java.lang.Long)
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceStrategy> readServiceStrategyByRuleId(Long ruleId) {
        // Returns every strategy row that references this access rule; the rule id is appended as
        // a literal.
        return (List<AcmServiceStrategy>) this.getHibernateTemplate().find(
                "from AcmServiceStrategy serStrategy where serStrategy.accessRuleId = " + ruleId);
    }

    /**
     * 根据服务模板ID读取默认优先级的服务关联策略
     * @param serviceTemplateId serviceTemplateId
     * @return List<AcmServiceStrategy>
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<AcmServiceStrategy> readServiceStrategyByPriory(Long serviceTemplateId) {
        // Priority 0 is the one readServiceStrategyByStrategyId excludes, so these two reads split
        // a template's strategies between them.
        String sql = "from AcmServiceStrategy a"
                + " where a.priority = " + 0
                + " and  a.acmServiceTemplate.serviceTemplateId = " + serviceTemplateId;
        return this.getHibernateTemplate().find(sql);
    }

    /**
     * 根据Id查询服务关联策略
     * @param accessandSendMessageId accessandSendMessageId
     * @return AcmServiceStrategy
     */
    @Override
    @SuppressWarnings("unchecked")
    public AcmServiceStrategy readServiceStrategyById(Long accessandSendMessageId) {
        // Returns the first strategy with this id, or null when none is found.
        String sql = "from AcmServiceStrategy a"
                + " where a.id = " + accessandSendMessageId;
        List<AcmServiceStrategy> list = this.getHibernateTemplate().find(sql);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据访客快速部署类型查询服务
     * @param serviceSuffix serviceSuffix
     * @return AcmServiceTemplate
     */
    @Override
    @SuppressWarnings("unchecked")
    public AcmServiceTemplate queryServiceByType(Integer type) {
        // Returns the first normal-status template whose ifGuestFastDeploy equals type. There is
        // no ordering, so when several match, the database decides which comes first.
        String sql = "from AcmServiceTemplate a"
                + " where a.ifGuestFastDeploy = " + type
                + " and a.status = " + AcmServiceTemplate.STATUS_NORMAL;
        List<AcmServiceTemplate> list = this.getHibernateTemplate().find(sql);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 根据服务ID查询服务
     * @param serviceSuffix serviceSuffix
     * @return AcmServiceTemplate
     */
    @Override
    @SuppressWarnings("unchecked")
    public AcmServiceTemplate queryServiceById(Long id) {
        // Returns null both when the id is unknown and when the template is not in normal status.
        String sql = "from AcmServiceTemplate a"
                + " where a.serviceTemplateId = " + id
                + " and a.status = " + AcmServiceTemplate.STATUS_NORMAL;
        List<AcmServiceTemplate> list = this.getHibernateTemplate().find(sql);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 根据服务名称查询服务
     * @param serviceName serviceName
     * @return AcmServiceTemplate
     */
    @Override
    @SuppressWarnings("unchecked")
    public AcmServiceTemplate queryServiceByName(String serviceName) {
        // The name is bound positionally, and only the first normal-status match is returned.
        String sql = "from AcmServiceTemplate a"
                + " where a.serviceTemplateName = ?"
                + " and a.status = " + AcmServiceTemplate.STATUS_NORMAL;
        List<AcmServiceTemplate> list = this.getHibernateTemplate().find(sql, serviceName);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }

        return null;
    }

    /**
     * 服务模板名称是否已存在
     * 
     * @param serviceTemplateName 服务模板名称
     * @param serviceTemplateId 新建时传null，编辑时需传服务模板ID
     * @return 存在返回true，否则返回false
     */
    @Override
    public boolean isNameExist(final String serviceTemplateName, final Long serviceTemplateId) {
        // No status filter is applied, so canceled templates also count. When editing, the
        // template's own id is excluded, so keeping its current name is not reported as a clash.
        String tmpHql = "from AcmServiceTemplate where serviceTemplateName=:serviceTemplateName";
        if (serviceTemplateId != null) {
            tmpHql += " and serviceTemplateId <> :serviceTemplateId";
        }
        final String hql = tmpHql;
        // 判断是否已经存在
        AcmServiceTemplate serviceTemplate = this.getHibernateTemplate().execute(
                new HibernateCallback<AcmServiceTemplate>() {
                    @Override
                    public AcmServiceTemplate doInHibernate(Session session) {
                        Query query = session.createQuery(hql).setString("serviceTemplateName", serviceTemplateName);
                        if (serviceTemplateId != null) {
                            query.setLong("serviceTemplateId", serviceTemplateId);
                        }
                        // uniqueResult returns null when no other template has the name, and
                        // throws if two or more do.
                        AcmServiceTemplate serviceTemplate = (AcmServiceTemplate) query.uniqueResult();
                        return serviceTemplate;
                    }
                });
        return serviceTemplate != null;
    }
}
