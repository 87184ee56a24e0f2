/*
 * Reads online roaming sessions from the Online entity through Hibernate: one lookup by account
 * and one paged, filtered listing. readList builds a single HQL where clause from each filled
 * field of the query condition. Like patterns and dates go into an insertion-ordered map of named
 * parameters, while numbers and IPv4 addresses, converted to longs, are written straight into the
 * text. The same where clause and parameters drive both the page query, with an optional order by,
 * and a count query. Both queries run in one session inside a HibernateCallback, so the result
 * carries the page rows and the overall total.
 */
package com.h3c.imc.acm.roamonline.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * Gets readByField and the Hibernate template from CommonDaoSupport.
 */
public class RoamOnlineDaoImpl extends CommonDaoSupport implements RoamOnlineDao {

    /**
     * 转义字符
     */
    private String escapeDiagonal = FuncUtil.getEscapeDiagonal();

    /**
     * 根据在线账号信息查询在线信息
     * 
     *@param proxyUser 在线账号
     */
    @Override
    public Online readByProxyUser(String proxyUser) {
        List<Online> list = super.readByField(Online.class, "proxyUser", proxyUser);
        // Only the first matching row is returned, and null when there is none.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据条件分页查询在线用户信息
     * 
     * @param condition 查询条件
     * @param pageCondition 分页条件
     */
    @Override
    public ListResult readList(OnLineQueryCondition condition, PageCondition pageCondition) {
        // These are final so the anonymous HibernateCallback below can capture them.
        final int startIndex;
        final int count;
        String sortField = "";
        boolean ascend = true;
        // 如果前台没传分页，我们这里默认当作没有分页处理.
        // 也就是说我们这里可以让查询函数不支持分页，使分页更加独立
        if (pageCondition == null) {
            // With no page condition the whole result is read: start 0, count Integer.MAX_VALUE,
            // ascending, with no sort field.
            startIndex = 0;
            count = Integer.MAX_VALUE;
        } else {
            startIndex = pageCondition.getStartIndex();
            count = pageCondition.getCount();
            ascend = pageCondition.isAscend();
            // trimToEmpty turns a null sort field into an empty string, which later means no order
            // by.
            sortField = StringUtils.trimToEmpty(pageCondition.getSortField());
        }

        StringBuffer hql = new StringBuffer();
        // The constructor expression selects 22 columns, so Online needs a constructor taking them
        // in exactly this order.
        hql.append("select new Online(o.id,o.proxyUser,o.nasIp,o.natIp,o.nasPort,o.deviceSn, o.imsiCode, o.framedIp,");
        hql.append("o.macAddress,o.safeState,o.beginTime,o.proxyType,o.proxyIpSrc,");
        hql.append("o.proxyIpDes, o.framedIPv6, o.clientAcl, o.customerizedTime, o.nasIPv6, o.proxyIPv6Src, o.proxyIPv6Des, o.connectId, o.acctSessionId) from Online o");
        StringBuffer where = new StringBuffer();
        // A LinkedHashMap keeps the named parameters in the order their clauses were added; the
        // same map is bound to both the page query and the count query.
        final Map<Object, Object> params = new LinkedHashMap<Object, Object>();
        // Tracks whether the where clause has no condition yet, which decides whether the next
        // clause needs a leading and.
        boolean empty = true;

        if (condition == null) {
            // A null condition is replaced by a blank one, so only the fixed userId and proxyType
            // clauses apply.
            condition = new OnLineQueryCondition();
        }

        String userName = condition.getProxyUser();

        if (!StringUtils.isEmpty(userName)) {
            // The account match ignores case: the column is lowered in HQL, and the lowered input
            // goes through transformLikeCondition before being bound as the like pattern, with the
            // FuncUtil escape suffix after it.
            userName = CommonUtils.transformLikeCondition(userName.toLowerCase(), true);
            where.append("LOWER(o.proxyUser) like :proxyUser");
            where.append(this.escapeDiagonal);
            params.put("proxyUser", userName);
            empty = false;
        }
        Date onlineTimeStart = condition.getOnlineTimeStart();
        if (onlineTimeStart != null) {
            // Each optional clause repeats this step: the first one only clears empty, and any
            // later one is prefixed with and.
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.beginTime >= :beginTimeStart");
            // Dates are bound as parameters; start and end bounds are inclusive and either may be
            // given alone.
            params.put("beginTimeStart", onlineTimeStart);
        }
        
        Date onlineTimeEnd = condition.getOnlineTimeEnd();
        if (onlineTimeEnd != null) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.beginTime <= :beginTimeEnd");
            params.put("beginTimeEnd", onlineTimeEnd);
        }
        //输入了下线时长查询开始时间
        Date customerizedTimeStart = condition.getCustomerizedTimeStart();
        if (customerizedTimeStart != null) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.customerizedTime >= :customerizedTimeStart");
            // The customerizedTime range is built the same way as the beginTime range above.
            params.put("customerizedTimeStart", customerizedTimeStart);
        }
        //输入了下线时长查询结束时间
        Date customerizedTimeEnd = condition.getCustomerizedTimeEnd();
        if (customerizedTimeEnd != null) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.customerizedTime <= :customerizedTimeEnd");
            params.put("customerizedTimeEnd", customerizedTimeEnd);
        }
        
        Integer nasPort = condition.getNasPort();
        // The port is written into the HQL as a number rather than bound as a parameter.
        if (nasPort != null) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.nasPort = ").append(nasPort);
        }

        String userMac = condition.getUserMac();
        if (StringUtils.isNotBlank(userMac)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }

            userMac = userMac.trim();
            // The trimmed MAC goes through FuncUtil.getMACInfo and is then lowered and turned into
            // a like pattern, matched against the lowered stored address.
            userMac = FuncUtil.getMACInfo(userMac);
            userMac = CommonUtils.transformLikeCondition(userMac.toLowerCase(), true);
            where.append(" LOWER(o.macAddress) like :macAddress1 ").append(this.escapeDiagonal);
            params.put("macAddress1", userMac);
        }

        /***************** 动态条件查询 ******************/
        String filterValue = null;
        // NAS IP地址条件
        filterValue = condition.getNasIpFrom();
        // IPv4 bounds are converted to longs with IpMacUtils and compared as numbers, so From and
        // To are inclusive; with only From set, the clause is just o.nasIp >= that long.
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.nasIp >= ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));

        }
        filterValue = condition.getNasIpTo();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.nasIp <= ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));
        }

        // NAT IP地址条件
        filterValue = condition.getNatIpFrom();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.natIp >= ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));

        }
        filterValue = condition.getNatIpTo();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.natIp <= ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));
        }
        
        // Framed IP地址条件
        filterValue = condition.getUserIpFrom();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.framedIp >= ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));
        }
        filterValue = condition.getUserIpTo();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.framedIp <= ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));
        }
        
        // 复杂动态条件，分别表示各个状态在线量
        Integer safeState = condition.getSafeState();
        // A value of -1 means no state filter. 10 selects states 3 through 8, 9 selects states 0
        // or 1, and any other value must match exactly; for example, 9 adds (o.safeState = 0 or
        // o.safeState = 1).
        if (safeState != null && safeState != -1) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            if (safeState == 10) {
                where.append("o.safeState >= 3");
                where.append(" and o.safeState <= 8");
            } else if (safeState == 9) {
                where.append("(o.safeState = 0");
                where.append(" or o.safeState = 1)");
            } else {
                where.append("o.safeState = ").append(safeState);
            }
        }

        // The userId = -1 clause is added on every call, so from here on empty is always false,
        // and every later clause is joined with and, including the IPv6 one, which does not test
        // empty.
        if (empty) {
            empty = false;
        } else {
            where.append(" and ");
        }
        where.append(" o.userId = -1 ");
        
        // 漫游在线的报文类型条件
        Integer proxyType = condition.getProxyType();
        // A null proxyType or -1 limits rows to types 2 or 4; any other value must match that type
        // exactly.
        if (proxyType != null) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            if (proxyType == -1) {
                where.append(" (o.proxyType = 2 or o.proxyType = 4 ) ");   
            } else {
                where.append("o.proxyType = ").append(proxyType);
            }
        } else {
            if (empty) {
                empty = false;
                where.append(" (o.proxyType = 2 or o.proxyType = 4 ) ");
            } else {
                where.append(" and (o.proxyType = 2 or o.proxyType = 4 ) ");
            }
        }

        // Source and destination proxy addresses must match exactly on the long form of the IPv4
        // address.
        filterValue = condition.getProxyIpSrc();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.proxyIpSrc = ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));
        }
        filterValue = condition.getProxyIpDes();
        if (filterValue != null && !"".equals(filterValue)) {
            if (empty) {
                empty = false;
            } else {
                where.append(" and ");
            }
            where.append("o.proxyIpDes = ").append(IpMacUtils.convertIpV4ToLong(filterValue.trim()));
        }
        
        // 分页IPv6地址查询
        String userIpv6 = condition.getUserIpv6();
        if (userIpv6 != null && !"".equals(userIpv6)) {
            if (!empty) {
                where.append(" and ");
            }
            // The IPv6 match ignores case because both the column and the pattern are upper-cased.
            userIpv6 = CommonUtils.transformLikeCondition(userIpv6.toUpperCase(), true);
            where.append("UPPER(o.framedIPv6) like :framedIPv6  ").append(this.escapeDiagonal);
            params.put("framedIPv6", userIpv6);
        }
        
        // Because the userId clause is always present, whereCause is never empty, and both queries
        // always get a where.
        String whereCause = where.toString().trim();
        // 处理排序字段
        if (sortField.length() > 0) {
            // nasIP, nasPort and framedIp skip the class-field check, and any other name must pass
            // FuncUtil.isClassField or sorting is dropped. The name is inserted as given, so
            // beginTime with ascend false gives " order by o.beginTime desc".
            if ("nasIP".equalsIgnoreCase(sortField) || "nasPort".equalsIgnoreCase(sortField)) {
                sortField = new StringBuilder(" order by o.").append(sortField).toString();
                sortField += (ascend ? " asc" : " desc");
            }
            else if ("framedIp".equalsIgnoreCase(sortField)) {
                sortField = new StringBuilder(" order by o.").append(sortField).toString();
                sortField += (ascend ? " asc" : " desc");
            } else if (FuncUtil.isClassField(Online.class, sortField)) {
                sortField = new StringBuilder(" order by o.").append(sortField).toString();
                sortField += (ascend ? " asc" : " desc");
            } else {
                sortField = "";
            }
        }

        hql.append(whereCause.length() > 0 ? " where " : " ");
        hql.append(whereCause);
        hql.append(sortField);
        final String hqlQuery = hql.toString();

        StringBuffer countHql = new StringBuffer();
        // The count query reuses the where clause and parameters without the order by, so total
        // counts the matching rows across all pages.
        countHql.append("select count(*) from Online o ");
        countHql.append(whereCause.length() > 0 ? " where " : " ");
        countHql.append(whereCause);
        final String subHql = countHql.toString();

        HibernateCallback callback = new HibernateCallback() {

            public final Object doInHibernate(Session sess) {
                // 查询本页面的在线用户
                Query query = sess.createQuery(hqlQuery);
                FuncUtil.associateVariables(query, params);
                // A negative start is read as 0, and a negative count as no limit.
                query.setFirstResult(startIndex < 0 ? 0 : startIndex);
                query.setMaxResults(count < 0 ? Integer.MAX_VALUE : count);
                List<Online> result = query.list();

                // 统计总数
                query = sess.createQuery(subHql);
                FuncUtil.associateVariables(query, params);
                // count(*) comes back as a Long, giving the total in the same session after the
                // page is read.
                long total = (Long) query.uniqueResult();
                return new ListResult(result, total);
            }
        };

        // The template runs the callback, and its ListResult is returned as is.
        ListResult result = (ListResult) getHibernateTemplate().execute(callback);
        return result;
    }
}
