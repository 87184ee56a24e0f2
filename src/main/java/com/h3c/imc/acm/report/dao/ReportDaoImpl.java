/*
 * Runs HQL queries, and one native SQL query, for access-user report statistics: service use per
 * template, online users per service template, time-range security and online statistics, user and
 * blacklist totals, and per-group counts. Most methods take an optional list of authorized user
 * groups; null means no group restriction, while an empty list makes most of them return an empty
 * result without touching the database. Group ids are written into an IN clause as literals, while
 * most status, type and time values are bound to positional parameters in order. Each overload
 * without a group list delegates with null. Rows come back as Object arrays that are unpacked into
 * entities, maps keyed by id, or a single Long.
 */
package com.h3c.imc.acm.report.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceStatistics;
import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.acm.entity.OnlineStat;
import com.h3c.imc.acm.entity.SafeInsecurityStat;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * Extends HibernateDaoSupport, so every query goes through getHibernateTemplate(), which needs a
 * SessionFactory set on this bean before any method is called.
 */
public class ReportDaoImpl extends HibernateDaoSupport implements ReportDao {
    /**
     * Comma-separated status codes written verbatim into the native SQL IN list of
     * statisticTopListUsergroup; they are not bound parameters, so the text must stay a valid list
     * of SQL numbers.
     */
    private String userStatusIds = "1,3,4";

    @Override
    public List<AcmServiceStatistics> countService(
            List<UserGroup> listAuthorizeUserGroup) {
        // Joins each service to its template and counts services per template; the single ? is
        // s.status, bound to Integer 1 in the find call below.
        StringBuilder queryStr = new StringBuilder(
                "select st.serviceTemplateId, st.serviceTemplateName,count(*) ").append(
                "from AcmService s,AcmServiceTemplate st where s.status= ? and s.servTemplateId=st.serviceTemplateId ");
        // A null or empty list adds no group filter here, so both count over all groups. For group
        // ids 3, 7, 9 the loop yields "and s.acmUser.userGroupId in (3,7,9) "; reading the first
        // id before the loop keeps commas only between ids.
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and s.acmUser.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(") ");
        }
        // Descending count puts the most used template first in the returned list.
        queryStr.append("group by st.serviceTemplateId,st.serviceTemplateName order by count(*) desc");
        List<Object> rawResult = getHibernateTemplate().find(
                queryStr.toString(), Integer.valueOf(1));
        List<AcmServiceStatistics> result = new ArrayList<AcmServiceStatistics>();
        // Each row is [templateId, templateName, count]; the id and the count(*) value are cast to
        // Long before unboxing.
        for (int i = 0; i < rawResult.size(); i++) {
            AcmServiceStatistics serviceStatictiscs = new AcmServiceStatistics();
            Object[] objects = (Object[]) rawResult.get(i);
            serviceStatictiscs.setServiceTemplateId(((Long) objects[0]).longValue());;
            serviceStatictiscs.setServiceName((String) objects[1]);
            serviceStatictiscs.setUsedAmount(((Long) objects[2]).longValue());
            result.add(serviceStatictiscs);
        }
        return result;
    }

    @Override
    public List<AcmServiceStatistics> countServiceTopN() {
        // No row limit is applied: every template with matching services is returned, sorted by
        // usage.
        return countService(null);
    }

    @Override
    public Map<Long, Long> countOnlineUserByServTmp(
            List<UserGroup> listAuthorizeUserGroup, long[] servtmps) {
        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new LinkedHashMap<Long, Long>();
        }
        // "where 1=1" lets every later filter start with " and" whether or not an earlier filter
        // was added.
        StringBuilder queryStr = new StringBuilder(
                "select o.servTempId,count(*) from Online o where 1=1");
        // servtmps must not be null; an empty array adds no template filter. For {10, 12} this
        // appends " and o.servTempId in (10,12) ".
        if (servtmps.length > 0) {
            queryStr.append(" and o.servTempId in (").append(servtmps[0]);
            for (int i = 1; i < servtmps.length; i++) {
                queryStr.append(",").append(servtmps[i]);
            }
            queryStr.append(") ");
        }
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append(" and o.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(") ");
        }
        queryStr.append("group by o.servTempId");
        List<Object> rawResult = getHibernateTemplate().find(queryStr.toString());

        // Keys are template ids and values online counts, in the order the rows arrive; templates
        // with no online rows are absent from the map rather than mapped to zero.
        Map<Long, Long> result = new LinkedHashMap<Long, Long>();
        for (int i = 0; i < rawResult.size(); i++) {
            Object[] objects = (Object[]) rawResult.get(i);
            result.put((Long) objects[0], (Long) objects[1]);
        }
        return result;
    }

    @Override
    public Map<Long, Long> countOnlineUserByServTmp(long[] servtmps) {
        return countOnlineUserByServTmp(null, servtmps);
    }

    @Override
    public List<SafeInsecurityStat> statSafeInsecurity(
            List<UserGroup> listAuthorizeUserGroup, Date startTime, Date endTime, int type) {
        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new ArrayList<SafeInsecurityStat>();
        }
        // type, startTime and endTime are bound in that order to the three ? markers; both time
        // bounds are inclusive.
        StringBuilder queryStr = new StringBuilder(
                "from SafeInsecurityStat stat ").append(
                "where stat.statCycleType=? and stat.statTime>=? and stat.statTime<=? ");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and stat.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(") ");
        }
        // Newest statistics come first here, while statOnline sorts oldest first.
        queryStr.append("order by stat.statTime desc");
        // The unchecked cast relies on a plain "from SafeInsecurityStat" query returning only
        // entities of that class.
        return (List<SafeInsecurityStat>) getHibernateTemplate().find(
                queryStr.toString(), new Object[] { type, startTime, endTime });
    }

    @Override
    public List<SafeInsecurityStat> statSafeInsecurity(Date startTime,
            Date endTime, int type) {
        return statSafeInsecurity(null, startTime, endTime, type);
    }

    @Override
    public List<OnlineStat> statOnline(List<UserGroup> listAuthorizeUserGroup, Date startTime,
                                       Date endTime, int type) {
        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new ArrayList<OnlineStat>();
        }
        // Same inclusive time range as statSafeInsecurity, with the type boxed explicitly and
        // results sorted by ascending statTime.
        StringBuilder queryStr = new StringBuilder(
                "from OnlineStat stat ").append(
                "where stat.statCycleType=? and stat.statTime>=? ").append("and stat.statTime<=?");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and stat.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(") ");
        }
        queryStr.append("order by stat.statTime");
        return (List<OnlineStat>) getHibernateTemplate().find(queryStr.toString(),
                new Object[] { Integer.valueOf(type), startTime, endTime });
    }

    @Override
    public List<OnlineStat> statOnline(Date startTime, Date endTime, int type) {
        return statOnline(null, startTime, endTime, type);
    }

    @Override
    public long countTotalAcmUserNo(List<UserGroup> listAuthorizeUserGroup) {
        // count(*) without group by always yields exactly one row, so get(0) is the total and is
        // unboxed to long. status is bound to 1, and an empty group list adds no filter, so all
        // groups are counted.
        StringBuilder queryStr = new StringBuilder(
                "select count(*) from AcmUser u ").append("where u.status=? ");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and u.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(") ");
        }
        return ((Long) getHibernateTemplate().find(queryStr.toString(),
                Integer.valueOf(1)).get(0));
    }

    @Override
    public long countTotalBlackNo(List<UserGroup> listAuthorizeUserGroup) {
        // Joins blacklist entries to users so the user's group can be filtered; entries whose type
        // equals BlackList.AUTH_FAILED are left out. As in countTotalAcmUserNo, an empty list adds
        // no filter.
        StringBuilder queryStr = new StringBuilder(
                "select count(*) from BlackList b,AcmUser u ").append(
                "where u.userId=b.userId and b.type!=? ");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and u.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(") ");
        }
        return ((Long) getHibernateTemplate().find(queryStr.toString(),
                BlackList.AUTH_FAILED).get(0));
    }

    /**
     * 统计用户组的黑名单数量，统计用户组根据用户组授权过滤，过滤不在授权范围内的数据
     *
     * @param listAuthorizeUserGroup 授权用户组列表
     * @return Map：用户组Id为key，黑名单数量为value
     */
    @Override
    public Map<Long, Long> statUserGroupBlack(List<UserGroup> listAuthorizeUserGroup) {
        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new LinkedHashMap<Long, Long>();
        }
        // Same join and exclusion as countTotalBlackNo, grouped per user group; groups with no
        // remaining entries do not appear in the map.
        StringBuilder queryStr = new StringBuilder(
                "select u.userGroupId,count(*)").append(
                " from BlackList b,AcmUser u where u.userId=b.userId and b.type!=? ");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and u.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(")");
        }
        queryStr.append(" group by u.userGroupId");
        List<Object> rawResult = getHibernateTemplate().find(queryStr.toString(),
                BlackList.AUTH_FAILED);
        Map<Long, Long> result = new LinkedHashMap<Long, Long>();
        for (int i = 0; i < rawResult.size(); i++) {
            Object[] objects = (Object[]) rawResult.get(i);
            result.put((Long) objects[0], (Long) objects[1]);
        }
        return result;
    }

    @Override
    public Map<Long, Long> statUserGroupBlack() {
        return statUserGroupBlack(null);
    }

    /**
     * 统计用户组的接入用户数量，统计用户组根据用户组授权过滤，过滤不在授权范围内的数据
     *
     * @param listAuthorizeUserGroup 授权用户组列表
     * @return Map：用户组Id为key，接入用户数量为value
     */
    @Override
    public Map<Long, Long> statUserNoByGroup(List<UserGroup> listAuthorizeUserGroup) {
        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new LinkedHashMap<Long, Long>();
        }
        // Five values are bound below in this order: 2, 5, 6 and 9 fill the NOT IN list and 4
        // fills the userType comparison.
        StringBuilder queryStr = new StringBuilder(
                "select u.userGroupId,count(*) from AcmUser u ").append(
                "where u.status not in(?, ?, ?, ?)").append(" and u.userType <> ? ");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and u.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(")");
        }
        queryStr.append(" group by u.userGroupId");
        List<Object> rawResult = getHibernateTemplate().find(
                queryStr.toString(),
                new Object[] { Integer.valueOf(2),
                        Integer.valueOf(5),
                        Integer.valueOf(6),
                        Integer.valueOf(9), Integer.valueOf(4) });
        Map<Long, Long> result = new LinkedHashMap<Long, Long>();
        for (int i = 0; i < rawResult.size(); i++) {
            Object[] objects = (Object[]) rawResult.get(i);
            result.put((Long) objects[0], (Long) objects[1]);
        }
        return result;
    }

    @Override
    public Map<Long, Long> statUserNoByGroup() {
        return statUserNoByGroup(null);
    }

    @Override
    public long countTotalAcmUserNo() {
        return countTotalAcmUserNo(null);
    }

    @Override
    public long countTotalBlackNo() {
        return countTotalBlackNo(null);
    }

    @Override
    public List<AcmServiceStatistics> countService(
            List<Long> userGroupIds, List<Long> serviceGroupIds) {
        /** 授权用户组列表为空，无任何授权数据，返回空 */
        if (userGroupIds != null && userGroupIds.size() == 0) {
            return new ArrayList<AcmServiceStatistics>();
        }
        // Takes plain ids instead of UserGroup objects and joins them with StringUtils.join, so
        // [3, 7] becomes "in (3,7) ".
        StringBuilder sql = new StringBuilder(
                "select st.serviceTemplateId, st.serviceTemplateName,count(*) ")
                .append("from AcmService s,AcmServiceTemplate st where s.status= ? and s.servTemplateId=st.serviceTemplateId ");

        /** 接入用户授权过滤 */
        if (userGroupIds != null && !userGroupIds.isEmpty()) {
            sql.append("and s.acmUser.userGroupId in (").append(StringUtils.join(userGroupIds, ",")).append(") ");
        }
        /** 服务分组用户授权过滤 */
        if (serviceGroupIds != null && !serviceGroupIds.isEmpty()) {
            // Service group ids filter by the template's serviceGroupId; a null or empty list adds
            // no filter, while an empty userGroupIds list returns nothing.
            sql.append("and st.serviceGroupId in (").append(StringUtils.join(serviceGroupIds, ",")).append(") ");
        }
        // Status 5 is a literal rather than a bound value, so only the one ? for s.status stays,
        // bound to 1 in find.
        sql.append("and s.acmUser.status <> 5 ");
        sql.append("group by st.serviceTemplateId,st.serviceTemplateName order by count(*) desc");

        List<Object> rawResult = getHibernateTemplate().find(sql.toString(), Integer.valueOf(1));
        List<AcmServiceStatistics> result = new ArrayList<AcmServiceStatistics>();
        for (int i = 0; i < rawResult.size(); i++) {
            AcmServiceStatistics serviceStatictiscs = new AcmServiceStatistics();
            Object[] objects = (Object[]) rawResult.get(i);
            serviceStatictiscs.setServiceTemplateId(((Long) objects[0]).longValue());;
            serviceStatictiscs.setServiceName((String) objects[1]);
            serviceStatictiscs.setUsedAmount(((Long) objects[2]).longValue());
            result.add(serviceStatictiscs);
        }
        return result;
    }

    @Override
    public List<Long> statisticTopListUsergroup(final Integer topN, List<UserGroup> listAuthorizeUserGroup) {
        // Native SQL joining users to online rows: each online row of a matching user counts once
        // toward that user's group, so c is online rows per group, not distinct users.
        StringBuilder hquery = new StringBuilder();
        hquery.append("SELECT u.USER_GROUP_ID, COUNT(*) c ");
        hquery.append(" FROM TBL_ACM_USER u, TBL_ONLINE o ");
        hquery.append(" WHERE u.STATUS IN (").append(userStatusIds).append(") ");
        hquery.append(" AND u.USER_ID = o.USER_ID ");

        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new ArrayList<Long>();
        }

        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0
                && null != listAuthorizeUserGroup && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            // For group ids 3 and 7 this appends "AND u.USER_GROUP_ID IN (3,7)"; the text before
            // it already ends with a space.
            hquery.append("AND u.USER_GROUP_ID IN (").append(it.next().getId());
            while (it.hasNext()) {
                hquery.append(",").append(it.next().getId());
            }
            hquery.append(")");
        }

        hquery.append(" GROUP BY u.USER_GROUP_ID");

        // c is the count alias, so groups are ranked by online row count, highest first, before
        // the row limit applies.
        hquery.append(" ORDER BY c DESC");
        final String sql = hquery.toString();
        @SuppressWarnings("unchecked")
        final List<Object[]> data = getHibernateTemplate().executeFind(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                SQLQuery query = session.createSQLQuery(sql);
                query.setFirstResult(0);
                query.setMaxResults(topN);
                return query.list();
            }
        });
        // No matching online rows gives an empty list rather than null.
        if(null == data || data.size() == 0){
            return new ArrayList<Long>();
        }
        List<Long> userGroupIds = new ArrayList<Long>();
        for(Object[] object:data){
            // Only the group id column is kept and the counts are dropped, but list order still
            // follows the ranking. The raw native column value is converted with
            // FuncUtil.getLongValue instead of being cast.
            userGroupIds.add(FuncUtil.getLongValue(object[0]));
        }
        return userGroupIds;
    }

    /**
     * 统计用户组的认证用户数量，统计用户组根据用户组授权过滤，过滤不在授权范围内的数据
     *
     * @param listAuthorizeUserGroup 授权用户组列表
     * @return Map：用户组Id为key，认证用户数量为value
     */
    @Override
    public Map<Long, Long> statAccessUserByGroup(List<UserGroup> listAuthorizeUserGroup) {
        // 授权用户组筛选不为空，但是授权用户组列表为空，无任何授权数据，返回空
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() == 0) {
            return new LinkedHashMap<Long, Long>();
        }
        // userType is bound to 4 and status to 1, in that order; groups with no matching users are
        // absent from the map.
        StringBuilder queryStr = new StringBuilder(
                "select u.userGroupId,count(*) from AcmUser u ").append(
                "where u.userType=? and u.status=? ");
        // 接入用户授权过滤
        if (listAuthorizeUserGroup != null && listAuthorizeUserGroup.size() > 0) {
            Iterator<UserGroup> it = listAuthorizeUserGroup.iterator();
            queryStr.append("and u.userGroupId in (").append(it.next().getId());
            while (it.hasNext()) {
                queryStr.append(",").append(it.next().getId());
            }
            queryStr.append(")");
        }
        queryStr.append(" group by u.userGroupId");
        List<Object> rawResult = getHibernateTemplate().find(queryStr.toString(),
                new Object[] { Integer.valueOf(4),
                Integer.valueOf(1) });
        Map<Long, Long> result = new LinkedHashMap<Long, Long>();
        for (int i = 0; i < rawResult.size(); i++) {
            Object[] objects = (Object[]) rawResult.get(i);
            result.put((Long) objects[0], (Long) objects[1]);
        }
        return result;
    }
}
