/*
 * Reads and writes terminal vendor groups and their vendor sub-rows through Spring's
 * HibernateTemplate. Plain save, delete, merge and get cover single groups. The paged group list
 * is built with HibernetQueryImpl and mapped onto the entity by setter names. The other lookups
 * run HQL inside HibernateCallback instances that capture the method's final parameters and
 * locals. The sub rows link to a group through acmTerminalVendorGroup, and the paged vendor query
 * lists only vendors that no sub row references.
 */
package com.h3c.imc.acm.terminalGroup.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroup;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupSub;
import com.h3c.imc.acm.entity.AcmVendorQueryCondition;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AcmTerminalVendorGroupDaoImpl extends BaseDaoImpl implements AcmTerminalVendorGroupDao {
    @Override
    public void insert(AcmTerminalVendorGroup privVendorGroupBean) {
        getHibernateTemplate().save(privVendorGroupBean);
    }
    
    @Override
    public void delete(AcmTerminalVendorGroup privilegedVendorGroupBean) {
        getHibernateTemplate().delete(privilegedVendorGroupBean);
    }
    
    @Override
    public void update(AcmTerminalVendorGroup privilegedVendorGroupBean) {
        // merge copies the given object's state onto the persistent instance rather than attaching
        // it, so it works for the detached objects that readById returns.
        getHibernateTemplate().merge(privilegedVendorGroupBean);
    }
    
    @Override
    public AcmTerminalVendorGroup readById(Long id) {
        // get returns null rather than throwing when no row has this id, so callers must check for
        // null.
        AcmTerminalVendorGroup acmTerminalVendorGroup =
            getHibernateTemplate().get(AcmTerminalVendorGroup.class, id);
        if (acmTerminalVendorGroup != null) {
            // Evicting detaches the entity, so later changes the caller makes to it are not
            // flushed automatically; they reach the database only through update.
            getHibernateTemplate().evict(acmTerminalVendorGroup);
        }
        return acmTerminalVendorGroup;
    }
    
    /**
     * 按条件分页查询终端厂商分组
     * 
     * @param queryCondition
     * @param pageCondition
     * @param serviceGroupName 服务所属群组名称
     * @return 终端厂商分组列表
     */
    @SuppressWarnings("unchecked")
    @Override
    public ListResult<AcmTerminalVendorGroup> readList(AcmTerminalVendorGroupQueryCondition queryCondition,
        PageCondition pageCondition, String serviceGroupName) {
        AcmTerminalVendorGroupQueryCondition qCond = queryCondition;
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        
        // 表连接: TBL_TERMINAL_VENDOR_GROUP.ID = TBL_TERMINAL_VENDOR_GROUP_SUB.VENDOR_GROUP_ID
        query.addTable("TBL_TERMINAL_VENDOR_GROUP", "o");
        // The sub table is joined so the vendor filter below can test
        // TBL_TERMINAL_VENDOR_GROUP_SUB.VENDOR.
        query.addTable("TBL_TERMINAL_VENDOR_GROUP_SUB", "vs");
        query.addTableRelation("TBL_TERMINAL_VENDOR_GROUP", "ID", "TBL_TERMINAL_VENDOR_GROUP_SUB",
            "VENDOR_GROUP_ID", (byte) 0, true, false);
        // A group with several matching sub rows would come back once per sub row without
        // DISTINCT.
        query.setDistinct(true);
        
        // select ID,NAME,DESCRIPTION,SERVICE_GROUP_ID
        query.addColumn("TBL_TERMINAL_VENDOR_GROUP", "ID");
        query.addColumn("TBL_TERMINAL_VENDOR_GROUP", "NAME");
        query.addColumn("TBL_TERMINAL_VENDOR_GROUP", "DESCRIPTION");
        query.addColumn("TBL_TERMINAL_VENDOR_GROUP", "SERVICE_GROUP_ID");
        if (qCond == null) {// 若无查询条件，则创建空的查询条件类，防止后续空指针异常
            qCond = new AcmTerminalVendorGroupQueryCondition();
        }
        // 若查询条件中设置了名称，则加入到where语句中
        String name = qCond.getName();
        // Blank or whitespace-only names add no filter; otherwise the trimmed name is used.
        if (!StringUtils.isBlank(name)) {
            name = name.trim();
            query.addCondition("TBL_TERMINAL_VENDOR_GROUP", "NAME", String.class, (byte) 1,
                name, true);
        }
        // 若查询条件中设置了厂商，则加入到where语句中
        String vendor = qCond.getVendor();
        // The vendor filter is on the joined sub table, so a group matches when any of its vendors
        // matches.
        if (vendor != null && !"".equals(vendor.trim())) {
            vendor = vendor.trim();
            query.addCondition("TBL_TERMINAL_VENDOR_GROUP_SUB", "VENDOR", String.class, (byte) 1,
                vendor, true);
        }
        Long serviceGroupId = qCond.getServiceGroupId();
        // Both null and -1 mean no id was given. A concrete id takes precedence, and
        // serviceGroupName is consulted only when neither id form applies.
        if (serviceGroupId != null && serviceGroupId != -1L) {// 若查询条件中设置了服务所属群组(id)，则加入到where语句中
            query.addCondition("TBL_TERMINAL_VENDOR_GROUP", "SERVICE_GROUP_ID", Long.class,
                (byte) 0, serviceGroupId, true);
        } else if (StringUtils.isNotBlank(serviceGroupName)) {// 若查询条件中设置了服务所属群组(类似查询),则加入到where语句中
            query.addCondition("TBL_TERMINAL_VENDOR_GROUP", "SERVICE_GROUP_ID", Long.class,
                (byte) 12, serviceGroupName, true);
        }
        // Without a page condition the query starts at 0 and takes up to Integer.MAX_VALUE rows,
        // which in effect means all rows.
        if (pageCondition == null) {
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            query.setMaxItems(pageCondition.getCount());
            query.setStartPos(pageCondition.getStartIndex());
            String sortName = StringUtils.trim(pageCondition.getSortField());
            // Only the sort fields "name" and "serviceGroupId" map to a column; any other field
            // adds no sort column.
            if (sortName != null) {
                if (sortName.equals("name")) {
                    query.addSortColumn("o.NAME");
                } else if (sortName.equals("serviceGroupId")) {
                    query.addSortColumn("SERVICE_GROUP_ID");
                }
            }
            boolean isAscend = pageCondition.isAscend();
            // The sort order is set only for ascending requests; descending leaves whatever order
            // HibernetQueryImpl uses by default.
            if (isAscend) {
                query.setSortOrder((byte) 1);
            }
        }
        // 将查询所得字段依次映射到AcmTerminalVendorGroup中
        query.setEntityClass(AcmTerminalVendorGroup.class);
        LinkedHashMap<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        // The keys are column positions in the order the four addColumn calls added them, so a new
        // column needs both a new addColumn call and a new entry here at the matching index.
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setDescription");
        resultMap.put(3, "setServiceGroupId");
        query.setConvert(true);
        query.setResultMap(resultMap);
        ListResult<AcmTerminalVendorGroup> qr =
            (ListResult<AcmTerminalVendorGroup>)getHibernateTemplate().execute(query);
        // The query object is released only after execute has returned the result.
        query.release();
        
        return qr;
    }
    
    /**
     * 根据服务群组ID，查询Name,和VendorGroupId,如果服务群组ID为空，则查询出所有的厂商分组
     * 
     * @param servGrpId 服务群组ID
     * @return List<Object[]> （Long VendorGroupId,String VendorGroup）
     */
    @Override
    public List<Object> readNameAndIdByServiceGrp(final Long servGrpId) {
        return getHibernateTemplate().executeFind(new HibernateCallback() {
        
            private List<Object> queryNameAndIdByServGrp(Session session) {
                StringBuilder sb = new StringBuilder();
                sb.append("select  a.id, a.name from AcmTerminalVendorGroup a  ");
                // The where clause and the two parameter bindings below share the same null test,
                // so the named parameters in the HQL always match the ones bound. For example,
                // servGrpId 5 returns groups in service group 5 plus those in
                // ServiceGroup.INIT_UNGROUP_ID.
                if (servGrpId != null) {// 如果传入的servGrpId，则查询出此服务群组下关联的厂商分组以及未分组
                    sb.append("where a.serviceGroupId = :serviceGroupId  or a.serviceGroupId = :ungroupId ");
                }
                Query query = session.createQuery(sb.toString());
                if (servGrpId != null) {// 如果传入的servGrpId，则查询出此服务群组下关联的厂商分组
                    query.setParameter("serviceGroupId", servGrpId);
                    query.setParameter("ungroupId", ServiceGroup.INIT_UNGROUP_ID);
                }
                // With two selected properties each element is an Object[]{id, name}, which
                // callers cast.
                return query.list();
            }
        
            @Override
            public Object doInHibernate(Session session) {
                return queryNameAndIdByServGrp(session);
            }
        });
    }
    
    @Override
    public List<AcmTerminalVendorGroupSub> readAllVendorSubs() {
        return super.readAll(AcmTerminalVendorGroupSub.class);
    }
    
    /**
     * 根据厂商分组删除所有从表信息
     * 
     * @param group 对象
     */
    @Override
    public void deleteSubsByTerminalVendorGrp(final AcmTerminalVendorGroup group) {
        getHibernateTemplate().execute(new HibernateCallback() {
        
            public final Object doInHibernate(Session session) {
                // A bulk HQL delete goes straight to the database and bypasses the session, so sub
                // entities already loaded in the session are not updated by it; the return value
                // is the deleted row count.
                Query query = session.createQuery("delete from AcmTerminalVendorGroupSub "
                    + "where acmTerminalVendorGroup = :acmTerminalVendorGroup");
                query.setParameter("acmTerminalVendorGroup", group);
                return query.executeUpdate();
            }
        });
        
    }
    
    /**
     * 根据名字查询是否有重复的名称的记录存在
     * 
     * @param name 名称
     * @param id 编辑时排除的分组ID
     * @return 终端厂商分组；无重复的名称，则返回NULL；否则返回查询的记录
     */
    @Override
    public AcmTerminalVendorGroup readByNameAndId(final String name, final Long id) {
        // 排除自己编辑
        final StringBuffer hql = new StringBuffer("from AcmTerminalVendorGroup where name = :name ");
        
        // 编辑
        if (id != null) {
            // When editing, the group's own id is excluded so keeping the same name is not
            // reported as a duplicate; with a null id every group with that exact name counts.
            hql.append(" and id <> :id");
        }
        
        AcmTerminalVendorGroup privateVendorGroup = (AcmTerminalVendorGroup)getHibernateTemplate().execute(
            new HibernateCallback() {
            
                public final Object doInHibernate(Session session) {
                    Query query = session.createQuery(hql.toString());
                    query.setParameter("name", name);
                    if (id != null) {
                        query.setParameter("id", id);
                    }
                    List<?> list = query.list();
                    // Only the first match is returned, and null means the name is free.
                    if (list != null && list.size() > 0) {
                        return list.get(0);
                    } else {
                        return null;
                    }
                    
                }
            });
        return privateVendorGroup;
    }
    
    /**
     * 新增或者编辑时查询已经纳管的列表是否有对应的终端厂商记录
     * 
     * @param vendor 终端厂商名称
     * @param vendorGroup 厂商分组
     * @return true，有名称；false，无名称
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean isExistsForVendorGroup(final String vendor, final AcmTerminalVendorGroup vendorGroup) {
        return (Boolean)getHibernateTemplate().execute(new HibernateCallback() {
        
            public final Object doInHibernate(Session session) {
                StringBuilder sb = new StringBuilder();
                sb
                    .append("from AcmTerminalVendorGroupSub where vendor = :vendor and acmTerminalVendorGroup = :vendorGroup");
                Query query = session.createQuery(sb.toString());
                query.setParameter("vendor", vendor);
                query.setParameter("vendorGroup", vendorGroup);
                // Any matching sub row means this vendor is already in this group; all matches are
                // loaded only to be counted.
                return query.list().size() > 0 ? true : false;
            }
            
        });
    }
    
    /**
     * 根据条件查询未分组的终端厂商列表
     * 
     * @param queryCondition
     * @param pageConditon
     * @return 终端厂商列表
     */
    @Override
    public ListResult<TerminalVendor> readByCondition(AcmVendorQueryCondition queryCondition,
        PageCondition pageConditon) {
        // 设置分页
        final int startIndex;
        final int maxResults;
        // A missing page condition means start at 0 with no practical limit.
        if (pageConditon == null) {
            startIndex = 0; // 分页查询开始位置
            maxResults = Integer.MAX_VALUE; // 分页查询每页显示的最大记录数
        } else {
            startIndex = pageConditon.getStartIndex(); // 分页查询开始位置
            maxResults = pageConditon.getCount(); // 分页查询每页显示的最大记录数
            boolean isAscend = pageConditon.isAscend(); // 获取升序或降序标志
            String sortName = StringUtils.trim(pageConditon.getSortField());
        
        }
        // The subquery collects every vendor name used in any group's sub rows, so only vendors in
        // no group are listed.
        final StringBuffer hql =
            new StringBuffer(
                "from TerminalVendor t where t.name not in (select a.vendor from AcmTerminalVendorGroupSub a group by a.vendor)"
                    + " ");
        // 设置条件
        final StringBuffer countHql =
            new StringBuffer(
                "select count(*) from TerminalVendor t where t.name not in (select a.vendor from AcmTerminalVendorGroupSub a group by a.vendor)"
                    + " ");
        // queryCondition must not be null, because getName is called on it directly.
        String name = queryCondition.getName();
        if (StringUtils.isNotBlank(name)) {
            name = name.trim();
        }
        // The value returned by transformLikeCondition, not the raw name, decides whether a filter
        // is added and is the value bound to likeName.
        final String likeName = CommonUtils.transformLikeCondition(name);
        if (StringUtils.isNotBlank(likeName)) {
            hql.append(" and lower(t.name) like lower(:likeName)").append(
                FuncUtil.getEscapeDiagonal());
            // The count query gets the same filter so the total matches the filtered list, but it
            // has no order by.
            countHql.append(" and lower(t.name) like lower(:likeName)").append(
                FuncUtil.getEscapeDiagonal());
        
        }
        // 按名称排序
        hql.append(" order by  t.name ");
        ListResult<TerminalVendor> result =
            (ListResult<TerminalVendor>)getHibernateTemplate().execute(new HibernateCallback() {
            
                @SuppressWarnings("unchecked")
                public final Object doInHibernate(Session session) {
                    Query query = session.createQuery(hql.toString());
                    // Negative paging values are corrected here; for example, startIndex -5
                    // becomes 0 and maxResults -1 becomes Integer.MAX_VALUE.
                    query.setFirstResult(startIndex < 0 ? 0 : startIndex);
                    query.setMaxResults(maxResults < 0 ? Integer.MAX_VALUE : maxResults);
                    Query countQuery = session.createQuery(countHql.toString());
                    if (StringUtils.isNotBlank(likeName)) {
                        // The value is wrapped in % on both sides for a substring match, and both
                        // sides of the comparison are lowercased, so "abc" matches "XABCY".
                        query.setParameter("likeName", "%" + likeName + "%");
                        countQuery.setParameter("likeName", "%" + likeName + "%");
                    }
                    // The total comes from the separate count query, so ListResult carries one
                    // page of rows plus the full number of matches.
                    Number num = (Number)countQuery.uniqueResult();
                    return new ListResult<TerminalVendor>(query.list(), num.longValue());
                }
            });
        
        return result;
    }
}
