/*
 * Reads, counts, pages and bulk-updates access users (AcmUser) and a few related entities through
 * the Spring HibernateTemplate. Most list and count methods build a private Where object, fill it
 * through applyCondition or direct and() calls, and hand it to readPage, list, count or execute.
 * Those helpers append Where.toString() to a select or update text and then call Where.bind to
 * supply the numbered named parameters. readPage runs the same Where twice, once for the total and
 * once for the page, so both numbers come from identical conditions. Simpler lookups pass
 * positional HQL straight to HibernateTemplate.find or bulkUpdate.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 接入用户数据访问实现类：AcmUser的读写、分页查询、统计与批量更新（HQL）。
 */
public class AcmUserDaoImpl extends BaseDaoImpl implements AcmUserDao
{
    /**
     * Shared by all instances; only batchUpdateAcmUserBaseInfo writes to it, logging each user
     * whose property copy or update fails.
     */
    private static Log log = LogFactory.getLog(AcmUserDaoImpl.class);

    /** 不占用许可的用户状态：注销、预开户、第三方预创建 */
    private static final List<Integer> NO_LICENCE_STATUS = Arrays.asList(
            Integer.valueOf(AcmUser.USER_STATUS_CANCEL), Integer.valueOf(AcmUser.USER_STATUS_PRE_ADD),
            Integer.valueOf(AcmUser.USER_STATUS_THIRD_PARTY_DEFINE));

    /** 特殊用户名：匿名、计算机、BYOD匿名 */
    private static final List<String> SPECIAL_USER_NAMES = Arrays.asList(AcmUser.ANONYMOUS_STR,
            AcmUser.COMPUTER_STR, AcmUser.DEFAULT_BYOD_STR);

    public void insert(AcmUser user)
    {
        // save inserts the row and assigns the generated identifier to user, so the caller can
        // read getUserId() afterwards.
        getHibernateTemplate().save(user);
    }

    public void delete(AcmUser user)
    {
        getHibernateTemplate().delete(user);
    }

    public void update(AcmUser user)
    {
        // merge copies the state of user onto the persistent instance with that ID and returns
        // that instance, which is dropped here; the argument itself stays detached, so later
        // changes to it are not written.
        getHibernateTemplate().merge(user);
    }

    public Integer updateInvalidTime(Long userId, Date invalidTime)
    {
        // A bulk HQL update goes straight to the database and returns the affected row count,
        // which is 0 when no user has that ID; AcmUser objects already loaded in the session keep
        // the old invalidTime.
        return Integer.valueOf(getHibernateTemplate().bulkUpdate(
                "update AcmUser set invalidTime = ? where userId = ?", new Object[] { invalidTime, userId }));
    }

    public AcmUser readById(Long id)
    {
        // Hibernate's get returns null rather than throwing when no row has this ID.
        return getHibernateTemplate().get(AcmUser.class, id);
    }

    public List<AcmUser> readByPlatId(Long platId)
    {
        // Cancelled users are included; ordering by userId gives callers a stable order.
        return getHibernateTemplate().find("from AcmUser a where a.platUserId = ? order by a.userId", platId);
    }

    public AcmUser readByUserName(String userName)
    {
        // Cancelled users are skipped, so a reused name resolves to the live account; first()
        // turns an empty result into null and keeps the first row the database returns if several
        // match.
        return (AcmUser) first(getHibernateTemplate().find("from AcmUser a where a.userName = ? and a.status <> ?",
                new Object[] { userName, Integer.valueOf(AcmUser.USER_STATUS_CANCEL) }));
    }

    public AcmUser readAcmUserBasicInfoByUserName(String userName)
    {
        return readByUserName(userName);
    }

    public List<AcmUser> readByUserGrpId(Long groupId)
    {
        // Only cancelled members are left out; every other status stays in the result.
        return getHibernateTemplate().find("from AcmUser a where a.userGroupId = ? and a.status <> ?",
                new Object[] { groupId, Integer.valueOf(AcmUser.USER_STATUS_CANCEL) });
    }

    public long getAccessUserCount()
    {
        // This is a licence count, not a raw row count; countUsers leaves out the statuses in
        // NO_LICENCE_STATUS.
        return countUsers();
    }

    public long getEadUserCount()
    {
        return countEadLicense();
    }

    public ListResult readList(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        return readListByAdvance(condition, pageCondition, true);
    }

    public ListResult readListByAdvance(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        return readListByAdvance(condition, pageCondition, true);
    }

    /**
     * @param needStatusFilter true时不查已注销的用户（条件中指定了状态时按该状态查）
     */
    public ListResult readListByAdvance(AcmUserQueryCondition condition, PageCondition pageCondition,
            boolean needStatusFilter)
    {
        // Build the filter, then page it; with needStatusFilter false and no status in condition,
        // cancelled users are listed too.
        Where where = new Where();
        applyCondition(where, condition, false, needStatusFilter);
        return readPage(where, pageCondition);
    }

    public ListResult readExportList(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        return readExportList(condition, pageCondition, null);
    }

    /**
     * plats非空时只导出这些用户（忽略condition），否则按condition导出。
     */
    public ListResult readExportList(AcmUserQueryCondition condition, PageCondition pageCondition,
            List<AcmUser> plats)
    {
        Where where = new Where();
        // A non-empty plats list overrides condition entirely: only the IDs of these users are
        // used, and the result is still paged by pageCondition.
        if (plats != null && !plats.isEmpty())
        {
            List<Long> userIds = new ArrayList<Long>();
            for (AcmUser user : plats)
            {
                userIds.add(user.getUserId());
            }
            where.and("a.userId in (?)", userIds);
        }
        else
        {
            // A null or empty plats list falls back to the normal condition with cancelled users
            // hidden.
            applyCondition(where, condition, false, true);
        }
        return readPage(where, pageCondition);
    }

    /**
     * 供策略选择用户：只查正常状态的用户。
     */
    public ListResult readPlatUserListByAdvance(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        Where where = new Where();
        // The status filter is off here because the fixed status = normal below narrows the result
        // anyway; if condition also carries a status, both equalities must hold, so a non-normal
        // status there yields an empty page.
        applyCondition(where, condition, false, false);
        where.and("a.status = ?", Integer.valueOf(AcmUser.USER_STATUS_NORMAL));
        return readPage(where, pageCondition);
    }

    public boolean exists(String userName)
    {
        // Both sides are lowercased, so "Bob" and "bob" count as the same name; userName must not
        // be null. Users of every status are counted.
        List list = getHibernateTemplate().find("select count(a.userId) from AcmUser a where lower(a.userName) = ?",
                userName.toLowerCase());
        // A count query without grouping always yields exactly one row, so get(0) exists even when
        // nothing matches.
        return ((Number) list.get(0)).longValue() > 0;
    }

    /**
     * 注销后的用户名：userName#deleteN#，N比已有的同名注销记录的最大序号大1（首次为0）。
     */
    public String userNameHistoryHandle(Long userId)
    {
        // The user must exist; readById returns null otherwise and getUserName then fails.
        AcmUser user = readById(userId);
        String userName = user.getUserName();
        // Example: for user bob with earlier names bob#delete0# and bob#delete3#, if
        // FuncUtil.lookupNumber gives 0 and 3 for them the maximum is 3 and the result is
        // bob#delete4#; with no earlier name the maximum is -1 and the result is bob#delete0#.
        return userName + "#delete" + (maxHistoryNumber(readListByLikeCond(userName + "#delete%")) + 1) + "#";
    }

    /**
     * 注销后的服务名：serviceName#deleteN#，N的取法同userNameHistoryHandle。
     */
    public String serviceNameHistoryHandle(Long serviceId)
    {
        AcmService service = getHibernateTemplate().get(AcmService.class, serviceId);
        String serviceName = service.getServiceName();
        // This looks at AcmService names only, so service and user suffixes are numbered
        // independently.
        List<String> names = getHibernateTemplate().find(
                "select s.serviceName from AcmService s where s.serviceName like ?", serviceName + "#delete%");
        return serviceName + "#delete" + (maxHistoryNumber(names) + 1) + "#";
    }

    public ListResult readByQueryInfo(QueryInfo queryInfo)
    {
        return getCommonDaoSupport().queryList(queryInfo);
    }

    public List<AcmUser> readAll()
    {
        return getHibernateTemplate().loadAll(AcmUser.class);
    }

    /**
     * 正常状态的用户
     */
    public List<AcmUser> readUserByStatus()
    {
        // Every normal-status user, unpaged.
        return getHibernateTemplate().find("from AcmUser a where a.status = ?",
                Integer.valueOf(AcmUser.USER_STATUS_NORMAL));
    }

    public int changeStatus(AcmUser acmUser)
    {
        // Writes the status carried by acmUser without loading the entity and returns the number
        // of rows changed.
        return getHibernateTemplate().bulkUpdate("update AcmUser set status = ? where userId = ?",
                new Object[] { acmUser.getStatus(), acmUser.getUserId() });
    }

    /**
     * @param likeexp like表达式，通配符由调用者给出
     */
    public List<String> readListByLikeCond(String likeexp)
    {
        // No status filter is applied, which lets userNameHistoryHandle see the names of cancelled
        // users.
        return getHibernateTemplate().find("select a.userName from AcmUser a where a.userName like ?", likeexp);
    }

    /**
     * 占用许可的用户数：不含已注销、预开户和第三方预创建的用户。
     */
    public long countUsers()
    {
        // NO_LICENCE_STATUS is a collection, so Where.bind expands it through setParameterList
        // into the in list.
        Where where = new Where();
        where.and("a.status not in (?)", NO_LICENCE_STATUS);
        return count("select count(a.userId) from AcmUser a", where);
    }

    /**
     * 占用EAD许可的用户数：有正常服务且其服务模板使用了安全策略的用户。
     */
    public long countEadLicense()
    {
        // The outer count is over users, so a user with several qualifying services still counts
        // once; the subquery joins service, user and template strategy and needs safeStrategyId
        // above 0.
        Where where = new Where();
        where.and("a.status not in (?)", NO_LICENCE_STATUS);
        where.and("exists (select s.serviceId from AcmService s, AcmServiceStrategy st"
                + " where s.acmUser = a and s.status = 1"
                + " and st.acmServiceTemplate.serviceTemplateId = s.servTemplateId"
                + " and st.safeStrategyId > ?)", Long.valueOf(0L));
        return count("select count(a.userId) from AcmUser a", where);
    }

    /**
     * 占用计费许可的用户数：有正常服务且其服务模板使用了计费策略的用户。
     */
    public long countCamsLicense()
    {
        // A user counts once when any of its services with status 1 uses a template whose
        // feeStrategyId differs from StrategyConstants.FREE_USER_FLAG.
        Where where = new Where();
        where.and("a.status not in (?)", NO_LICENCE_STATUS);
        where.and("exists (select s.serviceId from AcmService s, AcmServiceTemplate t"
                + " where s.acmUser = a and s.status = 1 and t.serviceTemplateId = s.servTemplateId"
                + " and t.feeStrategyId <> ?)", StrategyConstants.FREE_USER_FLAG);
        return count("select count(a.userId) from AcmUser a", where);
    }

    /**
     * 用户正常服务所订购的产品
     */
    public List<UserProduct> readUserProduct(Long userId)
    {
        // Only products whose serviceId points at an AcmService with status 1 are returned, unlike
        // readUserProductByUserId which returns all of the user's products.
        return getHibernateTemplate().find("from UserProduct p where p.userId = ? and exists"
                + " (select s.serviceId from AcmService s where s.serviceId = p.serviceId and s.status = 1)", userId);
    }

    /**
     * 根据用户ID和账单状态读取用户的账单。
     */
    public List<Bill> readBillByUserId(Long userId, int cycle)
    {
        // The cycle argument is compared with billStatus, not with a billing period.
        return getHibernateTemplate().find("from Bill b where b.userId = ? and b.billStatus = ?",
                new Object[] { userId, Integer.valueOf(cycle) });
    }

    public List<UserProduct> readUserProductByUserId(Long userId)
    {
        return getHibernateTemplate().find("from UserProduct p where p.userId = ?", userId);
    }

    /**
     * 用户未出账（当前周期）账单的固定费用之和，没有未出账账单时为null（销户时据此放行）。
     */
    public BigDecimal readFixedAmountFromCycleBill(Long userId)
    {
        // An HQL sum over no matching rows, or over only null amounts, returns one row holding
        // null, so the method can return null even when the list is not empty.
        List list = getHibernateTemplate().find(
                "select sum(b.fixedAmount) from Bill b where b.userId = ? and b.billStatus = ?",
                new Object[] { userId, Bill.STATUS_UNBILLED });
        return list.isEmpty() ? null : (BigDecimal) list.get(0);
    }

    /**
     * 该来宾管理员所管理的未注销来宾数
     */
    public Long readManagedGuestCount(Long userId)
    {
        Where where = new Where();
        where.and("a.guestManagerId = ?", userId);
        where.and("a.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        // Counts guests of this manager in every status except cancelled.
        return Long.valueOf(count("select count(a.userId) from AcmUser a", where));
    }

    /**
     * 把param中的属性值（属性名到值）写到条件所选的各个用户上。
     * @return 写入失败的用户名
     */
    public List<String> batchUpdateAcmUserBaseInfo(AcmUserQueryCondition condition, Map<?, ?> param,
            String operator)
    {
        // Selects the same users readList would show for condition, all of them without paging,
        // and then changes them one at a time.
        Where where = new Where();
        applyCondition(where, condition, false, true);
        // first -1 and max -1 tell list to apply no row limits.
        List<AcmUser> users = list("from AcmUser a", where, null, -1, -1);
        List<String> failed = new ArrayList<String>();
        for (AcmUser user : users)
        {
            try
            {
                // Every entry of param goes to every selected user; BeanUtils converts each value
                // to the property's type, and an unknown property or failed conversion throws into
                // the catch below.
                for (Map.Entry<?, ?> entry : param.entrySet())
                {
                    BeanUtils.setProperty(user, String.valueOf(entry.getKey()), entry.getValue());
                }
                // update reattaches the changed user to the session so its new state is written.
                getHibernateTemplate().update(user);
            }
            catch (Exception e)
            {
                // One failing user does not stop the loop: its name is logged together with the
                // operator and returned, and the remaining users are still processed.
                log.error("batch update of user " + user.getUserName() + " by " + operator + " failed", e);
                failed.add(user.getUserName());
            }
        }
        // Empty both when every user was updated and when the condition matched no one.
        return failed;
    }

    /**
     * 平台用户为预开户状态、将被置为正常的用户：用户名、平台用户名、第三方配置ID
     */
    public List<Object[]> readAcmUserNameAndCreateTime()
    {
        // Each row is Object[]{AcmUser userName, platform User userName, thirdPartyConfID}; users
        // bound to a mute terminal config are left out.
        return getHibernateTemplate().find("select a.userName, u.userName, a.thirdPartyConfID"
                + " from AcmUser a, com.h3c.imc.usr.entity.User u"
                + " where a.platUserId = u.id and a.status = ? and a.muteTerminalConfigId is null and u.status = ?",
                new Object[] { Integer.valueOf(AcmUser.USER_STATUS_NORMAL), AcmUser.PLAT_USER_STATUS_PRECREATE });
    }

    public void batchUpdateAcmUserGroupInfo(List<Long> userIds, Long userGrpId)
    {
        // No alias is used because the update HQL names AcmUser without one; userIds is bound as a
        // list.
        Where where = new Where();
        where.and("userId in (?)", userIds);
        // groupId is the update's own named parameter; Where names its parameters p0, p1 and so
        // on, so the two sets do not collide.
        execute("update AcmUser set userGroupId = :groupId", where, "groupId", userGrpId);
    }

    public List<Long> readUserIdListByPlatId(Long platId)
    {
        return getHibernateTemplate().find("select a.userId from AcmUser a where a.platUserId = ?", platId);
    }

    public List<AcmUser> readTopNAcmUserByPlatId(Long platId, int topNum)
    {
        Where where = new Where();
        where.and("a.platUserId = ?", platId);
        // Ordered by userId and capped at topNum rows; a topNum of 0 or less returns every
        // matching user, since list only limits when max is above 0.
        return list("from AcmUser a", where, " order by a.userId", 0, topNum);
    }

    public AcmUser readBasicInfoByUserId(Long userId)
    {
        return readById(userId);
    }

    public void batchUpdateAcmUserFullNameByPlatId(Long platId, String fullName)
    {
        // Changes every AcmUser of that platform user at once, whatever its status.
        getHibernateTemplate().bulkUpdate("update AcmUser set fullName = ? where platUserId = ?",
                new Object[] { fullName, platId });
    }

    /**
     * 只把updateProperties中列出的属性从user写到数据库。
     * @return 更新的记录数
     */
    public int updateAcmUserBasicInfo(AcmUser user, final Map<String, Integer> updateProperties)
    {
        // With nothing to write, return 0 without touching the database.
        if (updateProperties == null || updateProperties.isEmpty())
        {
            return 0;
        }
        // Insertion order keeps the SET list and the parameter binding in the same order; only the
        // keys of updateProperties are used, its Integer values are never read.
        final Map<String, Object> values = new LinkedHashMap<String, Object>();
        StringBuilder hql = new StringBuilder("update AcmUser set ");
        for (String property : updateProperties.keySet())
        {
            try
            {
                // The value comes from user, read by PropertyUtils without type conversion.
                values.put(property, PropertyUtils.getProperty(user, property));
            }
            catch (Exception e)
            {
                // A bad property name aborts before any statement runs, so no partial update
                // happens.
                throw new IllegalArgumentException("AcmUser has no property " + property, e);
            }
            // The separator is chosen after put: a size of 1 means this is the first property, so
            // no comma. Example: keys fullName then cellphone give "update AcmUser set fullName =
            // :fullName, cellphone = :cellphone where userId = :userId".
            hql.append(values.size() == 1 ? "" : ", ").append(property).append(" = :").append(property);
        }
        hql.append(" where userId = :userId");
        // userId is added after the loop so it does not disturb the size-based comma logic.
        values.put("userId", user.getUserId());
        final String updateHql = hql.toString();
        // A session callback gives access to a Query object for named parameters; the result is
        // the number of rows updated.
        return getHibernateTemplate().execute(new HibernateCallback<Integer>()
        {
            public Integer doInHibernate(Session session)
            {
                Query query = session.createQuery(updateHql);
                for (Map.Entry<String, Object> entry : values.entrySet())
                {
                    query.setParameter(entry.getKey(), entry.getValue());
                }
                return Integer.valueOf(query.executeUpdate());
            }
        }).intValue();
    }

    /**
     * 用户组下的用户对应的平台用户ID
     */
    public List<Long> queryAcmUserByUserGroupId(Long userGroupId)
    {
        // distinct, since several access users can share one platform user.
        return getHibernateTemplate().find("select distinct a.platUserId from AcmUser a"
                + " where a.userGroupId = ? and a.status <> ?",
                new Object[] { userGroupId, Integer.valueOf(AcmUser.USER_STATUS_CANCEL) });
    }

    /**
     * 可随用户组变更服务的用户：正常状态的用户
     */
    public List<Long> queryAllCanChangeServUserId()
    {
        // Same selection as readUserByStatus, returning IDs only.
        return getHibernateTemplate().find("select a.userId from AcmUser a where a.status = ?",
                Integer.valueOf(AcmUser.USER_STATUS_NORMAL));
    }

    public void changeUserStatus(Long pushId, Integer integer)
    {
        // Same effect as changeStatus, with the ID and status passed separately.
        getHibernateTemplate().bulkUpdate("update AcmUser set status = ? where userId = ?",
                new Object[] { integer, pushId });
    }

    /**
     * 未注销用户绑定的IP段（起始IP到结束IP）；userGroup非空时不含该用户自己的。
     */
    public Map<Long, Long> readUserIpMap(Long userGroup)
    {
        // Only ranges with both ends set and a start above 0 are read, from users that are not
        // cancelled.
        Where where = new Where();
        where.and("m.acmUser.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        where.and("m.ip is not null and m.ipEnd is not null and m.ip > ?", Long.valueOf(0L));
        // userGroup is compared with the user ID, so this user's own ranges are left out.
        if (userGroup != null)
        {
            where.and("m.acmUser.userId <> ?", userGroup);
        }
        List<Object[]> rows = list("select m.ip, m.ipEnd from UserIPMACInfo m", where, null, -1, -1);
        Map<Long, Long> result = new LinkedHashMap<Long, Long>();
        for (Object[] row : rows)
        {
            // Keyed by start address: if two rows share a start, the later row's end replaces the
            // earlier one; LinkedHashMap keeps the query's row order.
            result.put((Long) row[0], (Long) row[1]);
        }
        return result;
    }

    /**
     * 未注销用户的设备序列号和IMSI：每行为{deviceSn, imsiCode}
     */
    public List<Object[]> queryDevSnImsi()
    {
        // Each row has at least one of the two values set, but either element alone may be null.
        return getHibernateTemplate().find("select a.deviceSn, a.imsiCode from AcmUser a"
                + " where a.status <> ? and (a.deviceSn is not null or a.imsiCode is not null)",
                Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
    }

    /**
     * 未注销的来宾数
     */
    public long readGuestCount()
    {
        Where where = new Where();
        where.and("a.userType = ?", Integer.valueOf(AcmUser.USERTYPE_GUEST));
        where.and("a.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        // Counts guest-type users in every status except cancelled.
        return count("select count(a.userId) from AcmUser a", where);
    }

    /**
     * 按条件查询用户；userId非空时只查该管理员管理的来宾。
     * startTime、endTime不参与查询。
     */
    public ListResult queryExpoundUser(AcmUserQueryCondition condition, Integer startTime, Integer endTime,
            Long userId, PageCondition start)
    {
        Where where = new Where();
        applyCondition(where, condition, false, true);
        // userId is a guest manager's ID and adds one more condition on top of condition.
        if (userId != null)
        {
            where.and("a.guestManagerId = ?", userId);
        }
        return readPage(where, start);
    }

    /**
     * 已绑定该手机号的其他未注销用户（userId为空时不排除任何用户）
     */
    public AcmUser readByCellphoneAndId(String cellphone, Long userId)
    {
        Where where = new Where();
        where.and("a.cellphone = ?", cellphone);
        where.and("a.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        if (userId != null)
        {
            where.and("a.userId <> ?", userId);
        }
        // At most one row is read; first returns null when no other live user holds this number.
        return first(list("from AcmUser a", where, null, 0, 1));
    }

    /**
     * 短信发送时间在(startTime, endTime)之间的正常来宾
     */
    public List<AcmUser> readUserList(Date startTime, Date endTime)
    {
        // The query itself runs in UsersInSmsWindowCallback, which receives this DAO and both
        // bounds.
        return getHibernateTemplate().execute(new UsersInSmsWindowCallback(this, startTime, endTime));
    }

    /**
     * 正常状态的用户
     */
    public ListResult readListByAdvanceForNotify(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        Where where = new Where();
        // As in readPlatUserListByAdvance, the cancelled filter is off because the normal-status
        // condition follows.
        applyCondition(where, condition, false, false);
        where.and("a.status = ?", Integer.valueOf(AcmUser.USER_STATUS_NORMAL));
        return readPage(where, pageCondition);
    }

    public void updateIfWsmEnable(List userIds, Integer ifWsmEnable)
    {
        // A null or empty ID list returns before any query, so no empty in list is built.
        if (userIds == null || userIds.isEmpty())
        {
            return;
        }
        Where where = new Where();
        where.and("userId in (?)", userIds);
        // The number of updated rows from execute is dropped.
        execute("update AcmUser set ifWsmEnable = :ifWsmEnable", where, "ifWsmEnable", ifWsmEnable);
    }

    /**
     * 未注销的用户，不存在时为null
     */
    public AcmUser readByIdForNotify(Long userId)
    {
        Where where = new Where();
        where.and("a.userId = ?", userId);
        where.and("a.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        // Reads at most one row and returns null for a cancelled or missing user.
        return first(list("from AcmUser a", where, null, 0, 1));
    }

    /**
     * @param userIds 以逗号分隔的用户ID，这些用户不在结果中
     */
    public ListResult readListByAdvanceForByodPolicy(AcmUserQueryCondition acmUserQueryCondition,
            PageCondition pageCondition, String userIds)
    {
        Where where = new Where();
        // The condition is applied first with cancelled users hidden, then the exclusion list is
        // added.
        applyCondition(where, acmUserQueryCondition, false, true);
        List<Long> excluded = new ArrayList<Long>();
        // StringUtils.split treats every comma and every space as a separator and drops empty
        // tokens, so "3, 5,7" gives 3, 5 and 7; a null string becomes empty and excludes nothing,
        // and a non-numeric token throws NumberFormatException.
        for (String id : StringUtils.split(StringUtils.defaultString(userIds), ", "))
        {
            excluded.add(Long.valueOf(id));
        }
        // The not in condition is only added when at least one ID was given.
        if (!excluded.isEmpty())
        {
            where.and("a.userId not in (?)", excluded);
        }
        return readPage(where, pageCondition);
    }

    /**
     * 正常状态的用户
     */
    public ListResult readListByAdvanceForMac(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        return readListByAdvanceForNotify(condition, pageCondition);
    }

    /**
     * 该用户组及其各级下级用户组中未注销用户的ID
     */
    public List<Long> readUserIdByUserGrpId(final Long userGrpId)
    {
        // groupIds collects the start group and every descendant; the callback below adds to it,
        // so it is final.
        final List<Long> groupIds = new ArrayList<Long>();
        groupIds.add(userGrpId);
        getHibernateTemplate().execute(new HibernateCallback<Object>()
        {
            public Object doInHibernate(Session session)
            {
                // Breadth-first walk: each round asks for the children of the groups found in the
                // previous round.
                List<Long> parents = new ArrayList<Long>(groupIds);
                while (!parents.isEmpty())
                {
                    List<Long> children = session.createQuery(
                            "select g.id from com.h3c.imc.plat.entity.UserGroup g where g.parentId in (:parents)")
                            .setParameterList("parents", parents).list();
                    // Dropping IDs already collected keeps a group from being walked twice, so
                    // even a parentId cycle ends; the loop stops when a round finds no new group.
                    // Example: if group 1 has children 2 and 3 and group 2 has child 4, the rounds
                    // give [2, 3], [4], [] and groupIds ends as [1, 2, 3, 4].
                    children.removeAll(groupIds);
                    groupIds.addAll(children);
                    parents = children;
                }
                // The callback's result is unused; its output is groupIds.
                return null;
            }
        });
        // After the walk, a single query covers all collected groups.
        Where where = new Where();
        where.and("a.userGroupId in (?)", groupIds);
        where.and("a.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        return list("select a.userId from AcmUser a", where, null, -1, -1);
    }

    /**
     * 正常状态的BYOD匿名用户（byodanonymous），不存在时为null
     */
    public AcmUser isHaveByodnonymous()
    {
        // Exact name and normal status; the first match is returned, or null.
        return (AcmUser) first(getHibernateTemplate().find("from AcmUser a where a.userName = ? and a.status = ?",
                new Object[] { AcmUser.DEFAULT_BYOD_STR, Integer.valueOf(AcmUser.USER_STATUS_NORMAL) }));
    }

    /**
     * 修改该用户所属平台用户的用户名
     */
    public void modifyBasicUserName(Long userId, String userName)
    {
        AcmUser user = readById(userId);
        if (user == null)
        {
            // Nothing happens when the access user does not exist.
            return;
        }
        // Renames the platform User row, not AcmUser.userName.
        getHibernateTemplate().bulkUpdate("update com.h3c.imc.usr.entity.User set userName = ? where id = ?",
                new Object[] { userName, user.getPlatUserId() });
    }

    /**
     * 同readListByAdvance，但文本条件按相等而不是包含来匹配。
     */
    public ListResult readListByAdvanceExact(AcmUserQueryCondition condition, PageCondition pageCondition)
    {
        Where where = new Where();
        // exact is true, so Where.text compares text fields with equality and keeps their case.
        applyCondition(where, condition, true, true);
        return readPage(where, pageCondition);
    }

    /**
     * 把查询条件加到where上。
     * @param exact true时文本按相等匹配，否则按包含匹配
     * @param needStatusFilter 条件中没有状态时，是否排除已注销的用户
     */
    private void applyCondition(Where where, AcmUserQueryCondition c, boolean exact, boolean needStatusFilter)
    {
        if (c == null)
        {
            // A null condition is replaced with a fresh AcmUserQueryCondition so every getter
            // below can be called.
            c = new AcmUserQueryCondition();
        }
        where.text("a.userName", c.getUserName(), exact);
        where.text("a.fullName", c.getFullName(), exact);
        where.text("a.guestDepartment", c.getGuestDepartment(), exact);
        where.text("a.cellphone", c.getCellphone(), exact);
        where.text("a.computerName", c.getComputerName(), exact);
        where.text("a.boundDomainName", c.getBoundDomainName(), exact);
        where.text("a.deviceSn", c.getDeviceSn(), exact);
        where.text("a.imsiCode", c.getImsiCode(), exact);
        // A group ID of -1 means any group.
        if (c.getUserGroupId() != null && c.getUserGroupId().longValue() != -1L)
        {
            where.and("a.userGroupId = ?", c.getUserGroupId());
        }
        // An explicit status wins; the cancelled filter only applies when no status was asked for.
        if (c.getStatus() != null)
        {
            where.and("a.status = ?", c.getStatus());
        }
        else if (needStatusFilter)
        {
            where.and("a.status <> ?", Integer.valueOf(AcmUser.USER_STATUS_CANCEL));
        }
        // USERTYPE_ALL adds no type condition.
        if (c.getUserType() != null && c.getUserType().intValue() != AcmUser.USERTYPE_ALL)
        {
            where.and("a.userType = ?", c.getUserType());
        }
        where.range("a.userCreateTime", c.getCreateTimeStart(), c.getCreateTimeEnd());
        where.range("a.validTime", c.getValidTimeStart(), c.getValidTimeEnd());
        where.range("a.invalidTime", c.getInvalidTimeStart(), c.getInvalidTimeEnd());
        // offline since: the last time the user was online
        where.range("a.lastUsingTime", c.getOfflineTimeStart(), c.getOfflineTimeEnd());
        // Each bound is a separate exists over UserBalance, converted to BigDecimal; with from 10
        // and to 50, one balance row must be at least 10 and one must be at most 50.
        if (c.getBalanceFrom() != null)
        {
            where.and("exists (select b.id.userId from UserBalance b where b.id.userId = a.userId"
                    + " and b.curBalance >= ?)", BigDecimal.valueOf(c.getBalanceFrom().longValue()));
        }
        if (c.getBalanceTo() != null)
        {
            where.and("exists (select b.id.userId from UserBalance b where b.id.userId = a.userId"
                    + " and b.curBalance <= ?)", BigDecimal.valueOf(c.getBalanceTo().longValue()));
        }
        where.equal("a.ifManageGuest", c.getIfManageGuest());
        where.equal("a.guestManagerId", c.getGuestManagerId());
        where.equal("a.onlineLimit", c.getOnlineLimit());
        where.equal("a.nasPort", c.getNasPort());
        where.equal("a.feeType", c.getFeeType());
        where.equal("a.ifWsmEnable", c.getIfWsmEnable());
        // The value is boxed as an Integer before binding, whatever numeric type the getter
        // returns.
        if (c.getIdleTimeout() != null)
        {
            where.and("a.idleTimeout = ?", Integer.valueOf(c.getIdleTimeout().intValue()));
        }
        // -1 means no filter on fastAuthMacLimit.
        if (c.getFastAuthMacLimit() != null && c.getFastAuthMacLimit().intValue() != -1)
        {
            where.and("a.fastAuthMacLimit = ?", c.getFastAuthMacLimit());
        }
        if (c.isFilterMuteUser())
        {
            where.and("a.muteTerminalConfigId is null");
        }
        // Leaves out the anonymous, computer and BYOD-anonymous user names listed in
        // SPECIAL_USER_NAMES.
        if (c.isIfFiletSpecialUsers())
        {
            where.and("a.userName not in (?)", SPECIAL_USER_NAMES);
        }
        // -1 means any template; otherwise the user needs a service with status 1 on that
        // template.
        if (c.getServTmpId() != null && c.getServTmpId().longValue() != -1L)
        {
            where.and("exists (select s.serviceId from AcmService s where s.acmUser = a and s.status = 1"
                    + " and s.servTemplateId = ?)", c.getServTmpId());
        }
        if (c.getThirdPartyUserStatus() != null)
        {
            // Only the two flag values filter; any other value adds no condition.
            if (c.getThirdPartyUserStatus().intValue() == AcmUser.THIRDPARTY_USER)
            {
                where.and("a.thirdPartyConfID is not null");
            }
            else if (c.getThirdPartyUserStatus().intValue() == AcmUser.NOT_THIRDPARTY_USER)
            {
                where.and("a.thirdPartyConfID is null");
            }
        }
        if (c.getLdapConfigId() != null)
        {
            where.and("exists (select l.id from LdapUser l where l.userId = a.userId and l.configId = ?)",
                    c.getLdapConfigId());
        }
        // 1 keeps users that have an AcmServicePre row; any other value keeps users that have
        // none.
        if (c.getExistServicePre() != null)
        {
            where.and((c.getExistServicePre().intValue() == 1 ? "" : "not ")
                    + "exists (select p.id from AcmServicePre p where p.userId = a.userId)");
        }
        // Matching ignores case and position: input "aa:bb" becomes like "%AA:BB%".
        if (StringUtils.isNotBlank(c.getMacAddr()))
        {
            where.and("exists (select m.id from UserIPMACInfo m where m.acmUser = a and upper(m.macAddress) like ?)",
                    "%" + c.getMacAddr().trim().toUpperCase() + "%");
        }
        if (StringUtils.isNotBlank(c.getIpAddrFrom()))
        {
            where.and("exists (select m.id from UserIPMACInfo m where m.acmUser = a and m.ipEnd >= ?)",
                    Long.valueOf(CommonUtils.convertHostIpToLong(c.getIpAddrFrom().trim())));
        }
        if (StringUtils.isNotBlank(c.getIpAddrTo()))
        {
            where.and("exists (select m.id from UserIPMACInfo m where m.acmUser = a and m.ip <= ?)",
                    Long.valueOf(CommonUtils.convertHostIpToLong(c.getIpAddrTo().trim())));
        }
        if (c.getVlanId() != null)
        {
            where.and("exists (select v.id from UserMultiVlan v where v.acmUser = a and v.vlanID = ?)",
                    Long.valueOf(c.getVlanId().longValue()));
        }
        // The SSID is trimmed and matched exactly.
        if (StringUtils.isNotBlank(c.getWlanSsid()))
        {
            where.and("exists (select w.id from AcmUserWlanSsid w where w.acmUser = a and w.wlanSsid = ?)",
                    c.getWlanSsid().trim());
        }
        // Platform-user text filters; unlike Where.text they keep the case of both sides.
        platUserText(where, "u.certification", c.getIdentity(), exact);
        platUserText(where, "u.phone", c.getPhone(), exact);
        platUserText(where, "u.email", c.getEmail(), exact);
        platUserText(where, "u.address", c.getAddress(), exact);
        // Keeps users whose platform User has the requested status.
        if (c.getPlatUserStatus() != null)
        {
            where.and("a.platUserId in (select u.id from com.h3c.imc.usr.entity.User u where u.status = ?)",
                    c.getPlatUserStatus());
        }
    }

    /**
     * 按平台用户的文本属性过滤
     */
    private static void platUserText(Where where, String property, String value, boolean exact)
    {
        // Exact mode compares the trimmed value with =; otherwise "abc" becomes like "%abc%".
        if (StringUtils.isNotBlank(value))
        {
            where.and("a.platUserId in (select u.id from com.h3c.imc.usr.entity.User u where " + property
                    + (exact ? " = ?)" : " like ?)"), exact ? value.trim() : "%" + value.trim() + "%");
        }
    }

    /**
     * 分页读取用户：总数和当前页
     */
    private ListResult readPage(Where where, PageCondition page)
    {
        // The total is counted with the same where before paging, so it covers all matching rows,
        // not just this page.
        long total = count("select count(a.userId) from AcmUser a", where);
        // Used when no page or no valid sort field is given.
        String order = " order by a.userName asc";
        int first = 0;
        int max = -1;
        if (page != null)
        {
            // sortField is concatenated into the HQL, so only names that pass isProperty reach the
            // query text; blank or unknown fields keep the userName order.
            String sortField = StringUtils.trimToEmpty(page.getSortField());
            if (sortField.length() > 0 && isProperty(sortField))
            {
                order = " order by a." + sortField + (page.isAscend() ? " asc" : " desc");
            }
            // A negative start becomes 0, which list treats as the first row.
            first = Math.max(page.getStartIndex(), 0);
            // A count of 0 or less means no row limit in list.
            max = page.getCount();
        }
        List<AcmUser> data = list("from AcmUser a", where, order, first, max);
        return new ListResult<AcmUser>(data, total);
    }

    /**
     * AcmUser是否有这个属性（用于排序字段）
     */
    private boolean isProperty(String name)
    {
        if ("userId".equals(name))
        {
            return true;
        }
        // Hibernate's class metadata lists mapped properties but not the identifier, which is why
        // userId is checked separately above.
        return Arrays.asList(getSessionFactory().getClassMetadata(AcmUser.class).getPropertyNames()).contains(name);
    }

    private long count(String select, Where where)
    {
        List result = list(select, where, null, -1, -1);
        // The count select has no grouping, so it returns exactly one numeric row.
        return ((Number) result.get(0)).longValue();
    }

    /**
     * @param first 第一条的序号，小于0时不限
     * @param max 最多条数，不大于0时不限
     */
    private <T> List<T> list(final String select, final Where where, final String order, final int first,
            final int max)
    {
        return getHibernateTemplate().execute(new HibernateCallback<List<T>>()
        {
            public List<T> doInHibernate(Session session)
            {
                // The text is assembled as select plus where plus order, so select must not carry
                // its own where; bind has to follow createQuery.
                Query query = session.createQuery(select + where.toString() + (order == null ? "" : order));
                where.bind(query);
                // A first of 0 or less leaves the query starting at the first row.
                if (first > 0)
                {
                    query.setFirstResult(first);
                }
                // A max of 0 or less leaves the query unlimited.
                if (max > 0)
                {
                    query.setMaxResults(max);
                }
                return query.list();
            }
        });
    }

    /**
     * 执行带一个命名参数（name）的批量更新
     */
    private int execute(final String update, final Where where, final String name, final Object value)
    {
        return getHibernateTemplate().execute(new HibernateCallback<Integer>()
        {
            public Integer doInHibernate(Session session)
            {
                Query query = session.createQuery(update + where.toString());
                // The update's own parameter is set by name, so binding it before the Where
                // parameters is fine.
                query.setParameter(name, value);
                where.bind(query);
                return Integer.valueOf(query.executeUpdate());
            }
        }).intValue();
    }

    /**
     * 已有注销名中的最大序号，没有时为-1
     */
    private static int maxHistoryNumber(List<String> names)
    {
        // Starting at -1 makes the next suffix 0 when no earlier name exists.
        int max = -1;
        for (String name : names)
        {
            // The largest number FuncUtil.lookupNumber gives for any name wins.
            max = Math.max(max, FuncUtil.lookupNumber(name));
        }
        return max;
    }

    private static <T> T first(List<T> list)
    {
        // Returns null for both a null and an empty list.
        return (list == null || list.isEmpty()) ? null : list.get(0);
    }

    /**
     * HQL的where子句及其命名参数；条件中的?依次换成命名参数。
     */
    private static final class Where
    {
        /**
         * Holds the condition text, empty until the first condition is added.
         */
        private final StringBuilder clause = new StringBuilder();

        /**
         * Values keyed p0, p1 and so on, in the order the conditions were added.
         */
        private final Map<String, Object> params = new LinkedHashMap<String, Object>();

        /**
         * 加一个不带参数的条件
         */
        void and(String condition)
        {
            // The first condition opens with " where ", later ones join with " and ", so an empty
            // Where adds nothing to the query.
            clause.append(clause.length() == 0 ? " where " : " and ").append(condition);
        }

        /**
         * 加一个带一个参数（?）的条件；集合参数用于in (?)
         */
        void and(String condition, Object value)
        {
            // The name comes from the current size: the first parameter is p0, the second p1;
            // params only grows, so names never repeat.
            String name = "p" + params.size();
            params.put(name, value);
            // Every ? in condition becomes the same name, so a condition can mention its value
            // more than once but cannot take two different values.
            and(condition.replace("?", ":" + name));
        }

        void equal(String property, Object value)
        {
            if (value != null)
            {
                // A null value adds no condition.
                and(property + " = ?", value);
            }
        }

        void range(String property, Date from, Date to)
        {
            // Both bounds are inclusive, and each is added only when set.
            if (from != null)
            {
                and(property + " >= ?", from);
            }
            if (to != null)
            {
                and(property + " <= ?", to);
            }
        }

        void text(String property, String value, boolean exact)
        {
            if (StringUtils.isNotBlank(value))
            {
                if (exact)
                {
                    and(property + " = ?", value.trim());
                }
                else
                {
                    // a trailing * asks for the names that start with the rest (the jobs' account prefix "test*")
                    String v = value.trim().toLowerCase();
                    // Both sides are lowercased. Example: "Test*" becomes like "test%" (prefix
                    // match) and "tes" becomes like "%tes%"; exact mode only trims and keeps the
                    // case.
                    and("lower(" + property + ") like ?", v.endsWith("*") ? v.substring(0, v.length() - 1) + "%"
                            : "%" + v + "%");
                }
            }
        }

        void bind(Query query)
        {
            for (Map.Entry<String, Object> entry : params.entrySet())
            {
                if (entry.getValue() instanceof Collection)
                {
                    // Collections go through setParameterList so that in (:p0) expands to one
                    // placeholder per element.
                    query.setParameterList(entry.getKey(), (Collection) entry.getValue());
                }
                else
                {
                    query.setParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        public String toString()
        {
            // Returns the clause alone, which list and execute append directly after their select
            // or update text.
            return clause.toString();
        }
    }
}
