/*
 * Stores and queries IP address groups. Simple reads and writes go through HibernateTemplate or
 * the BaseDaoImpl helpers. readList builds a paged query through HibernetQueryImpl by adding the
 * table and columns, one condition per filled filter, and the paging and sort settings. It then
 * adds a map from column index to AccessIpGroup setter names and runs the query through the
 * template. isUsedByServiceTemplate reports whether any AcmServiceStrategy row refers to a given
 * group id.
 */
package com.h3c.imc.acm.accessipgroup.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AccessIpGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * ip组数据接口实现类
 * 
 */
public class AccessIpGroupDaoImpl extends BaseDaoImpl implements
        AccessIpGroupDao {

    public void insert(AccessIpGroup obj) {
        this.getHibernateTemplate().save(obj);
    }

    public void delete(AccessIpGroup obj) {
        super.delete(obj);
    }

    public void update(AccessIpGroup obj) {
        super.update(obj);
    }

    @SuppressWarnings("unchecked")
    public List<AccessIpGroup> readAll() {
        // loadAll returns every group and sets no ordering.
        return this.getHibernateTemplate().loadAll(AccessIpGroup.class);
    }

    public AccessIpGroup readByIpGroupId(Long id) {
        // HibernateTemplate.get returns null when no row has this id.
        return this.getHibernateTemplate().get(
                AccessIpGroup.class, id);
    }

    public AccessIpGroup readByIpGroupName(String name) {
        @SuppressWarnings("unchecked")
        List<AccessIpGroup> list = super.readByField(AccessIpGroup.class,
                "name", name);

        // An empty list gives null; when several groups share the name, only the first one is
        // returned.
        if (list.size() == 0) {
            return null;
        }

        return list.get(0);
    }

    /**
     * 按条件分页查询ip组数据
     * 
     * @param condition
     *            查询条件
     * @param condition2
     *            判断查询开始结束位置以及排序字段
     * @param serviceGroupValue
     *            带域查询字符串表达式
     * @return 查询结果
     */
    @SuppressWarnings("unchecked")
    public ListResult readList(AccessIpGroupQueryCondition condition,
            PageCondition condition2, String serviceGroupValue) {
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();

        query.addTable("TBL_ACCESS_IP_GROUP", "aig");
        query.setDistinct(true);

        // The order of these addColumn calls fixes the column indexes 0 to 7 that resultMap maps
        // to setters, so adding, removing or reordering a column means changing resultMap to
        // match.
        query.addColumn("TBL_ACCESS_IP_GROUP", "ID");
        query.addColumn("TBL_ACCESS_IP_GROUP", "NAME");
        query.addColumn("TBL_ACCESS_IP_GROUP", "BEGIN_IP");
        query.addColumn("TBL_ACCESS_IP_GROUP", "END_IP");
        query.addColumn("TBL_ACCESS_IP_GROUP", "SERVICE_GROUP_ID");
        query.addColumn("TBL_ACCESS_IP_GROUP", "BEGIN_IPV6");
        query.addColumn("TBL_ACCESS_IP_GROUP", "END_IPV6");
        query.addColumn("TBL_ACCESS_IP_GROUP", "IP_TYPE");
        
        if (condition == null) {
            // A missing condition is replaced by an empty one, so the filter steps below call its
            // getters instead of dereferencing null.
            condition = new AccessIpGroupQueryCondition();
        }

        String name = condition.getName();
        // Blank names are skipped, and a non-blank name is trimmed and added with operator code 1
        // and the extra true flag.
        if (name != null && !"".equals(name.trim())) {
            name = name.trim();

            query.addCondition("TBL_ACCESS_IP_GROUP",
                    "NAME", String.class,
                    (byte) 1, name, true);
        }

        String beginIp = condition.getBeginIp();
        if (beginIp != null && !"".equals(beginIp.trim())) {
            beginIp = beginIp.trim();
            
            // Text accepted by FuncUtil.isValidPartOfIPv6 is filtered on the IPv6 columns;
            // anything else goes through FuncUtil.convertStringToIP, and that result, turned into
            // a string, is filtered on the IPv4 columns.
            if (FuncUtil.isValidPartOfIPv6(beginIp)) {
                // 统一IPv6地址格式并转为大写
                beginIp = FuncUtil.convertIPv6Addr(beginIp);
                beginIp = beginIp.toUpperCase();
                // In both branches the one entered address is compared with the END column using
                // code 5 and with the BEGIN column using code 7.
                query.addCondition("TBL_ACCESS_IP_GROUP",
                        "END_IPV6", String.class,
                        (byte) 5, beginIp);

                query.addCondition("TBL_ACCESS_IP_GROUP",
                        "BEGIN_IPV6", String.class,
                        (byte) 7, beginIp);
            } else {
                beginIp = FuncUtil.convertStringToIP(beginIp) + "";

                query.addCondition("TBL_ACCESS_IP_GROUP",
                        "END_IP", String.class,
                        (byte) 5, beginIp);
    
                query.addCondition("TBL_ACCESS_IP_GROUP",
                        "BEGIN_IP", String.class,
                        (byte) 7, beginIp);
            }
        }

        Long serviceGroupId = condition.getServiceGroupId();
        // A null id and -1 both select the serviceGroupValue expression with code 12; any other id
        // is matched against SERVICE_GROUP_ID with code 0.
        if (serviceGroupId == null || serviceGroupId == -1){
            query.addCondition("TBL_ACCESS_IP_GROUP",
                    "SERVICE_GROUP_ID", Long.class,
                    (byte) 12, serviceGroupValue);
        } else {
            query.addCondition("TBL_ACCESS_IP_GROUP",
                    "SERVICE_GROUP_ID", Long.class,
                    (byte) 0, serviceGroupId);
        }
        

        if (condition2 == null) {
            // With no page condition, all rows are requested, starting at position 0.
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            query.setMaxItems(condition2.getCount());
            query.setStartPos(condition2.getStartIndex());

            String sortField = condition2.getSortField();

            // Only name, serviceGroupId, beginIp and endIp add a sort column; any other field name
            // adds none, as do the IPv6 and ipType columns.
            if (sortField != null) {
                sortField = sortField.trim();
                if (sortField.equals("name")) {
                    query.addSortColumn("NAME");
                } else if (sortField.equals("serviceGroupId")) {
                    query.addSortColumn("SERVICE_GROUP_ID");
                } else if (sortField.equals("beginIp")) {
                    query.addSortColumn("BEGIN_IP");
                } else if (sortField.equals("endIp")) {
                    query.addSortColumn("END_IP");
                }
            }

            // Sort order 1 is set only when isAscend is false; otherwise the helper's own setting
            // is left unchanged.
            if (!condition2.isAscend()) {
                query.setSortOrder((byte) 1);
            }
        }

        query.setEntityClass(AccessIpGroup.class);

        // Each key is a column index from the addColumn calls and each value names the
        // AccessIpGroup setter for it; for example, index 2, BEGIN_IP, goes to setBeginIp.
        LinkedHashMap<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        resultMap.put(0, "setId");
        resultMap.put(1, "setName");
        resultMap.put(2, "setBeginIp");
        resultMap.put(3, "setEndIp");
        resultMap.put(4, "setServiceGroupId");
        resultMap.put(5, "setBeginIPv6");
        resultMap.put(6, "setEndIPv6");
        resultMap.put(7, "setIpType");
        query.setConvert(true);
        query.setResultMap(resultMap);

        // The HibernetQueryImpl instance is passed to execute as the callback, so the query runs
        // in the template's session, and release is called only after the result comes back.
        ListResult list = (ListResult) this.getHibernateTemplate().execute(
                query);

        query.release();

        return list;
    }

    @SuppressWarnings("unchecked")
    public boolean isUsedByServiceTemplate(final Long ipGroupId) {
        List<Long> list = (List<Long>) this.getHibernateTemplate().execute(
                new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        Query query = session
                                .createQuery("select sub.id from AcmServiceStrategy sub where sub.accessIpGroupId = :ipGroupId");
                        // setLong receives ipGroupId unboxed, so a null id throws
                        // NullPointerException.
                        query.setLong("ipGroupId", ipGroupId.longValue());
                        return query.list();
                    }
                });

        // Any strategy row holding this group id gives true. Only ids are selected, because the
        // result depends only on whether the list is empty.
        if (list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
