/*
 * Implements notification persistence with the Spring Hibernate template inherited from
 * CommonDaoSupport. Saves, deletes and merges go through the template, most reads pass HQL strings
 * to the inherited readByHql, and link-row deletes use bulkUpdate with ids appended into the HQL
 * text. The filtered search builds one shared WHERE fragment and named-parameter map, then runs a
 * data query and a count query in the same session callback. Targeting rows in UserNotifyAcmUser
 * hold a userId, a userGroupId, or the group id -10, which the login query matches for any user.
 * An ifShow of 1 on a user's row hides that notification from that user.
 */
package com.h3c.imc.acm.usernotify.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.acm.entity.UserNotifyAcmUser;
import com.h3c.imc.acm.entity.UserNotifyGroup;
import com.h3c.imc.acm.entity.UserNotifyQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserNotifyDaoImpl extends CommonDaoSupport implements UserNotifyDao {

    @Override
    public void insert(UserNotify userNotify) {
        getHibernateTemplate().save(userNotify);
    }

    @Override
    public void delete(UserNotify userNotify) {
        getHibernateTemplate().delete(userNotify);
    }

    @Override
    public void update(UserNotify userNotify) {
        // merge copies the given state onto a persistent instance instead of attaching the passed
        // object, so the argument stays detached. This matches readById, which evicts its result.
        getHibernateTemplate().merge(userNotify);
    }

    @Override
    public List<UserNotify> readAll() {
        return super.readByHql("from UserNotify order by id desc");
    }
    @Override
    public List<UserNotify> readAllOldEmpty() {
        // The left join keeps notifications that have no targeting rows, and the null test keeps
        // only those. The result is old-version (newVersion 0) notifications with no
        // UserNotifyAcmUser row at all.
        return super.readByHql("select a from UserNotify a left join a.acmUserList b where a.newVersion = 0 and b.userNotify.id is null");
    }

    @Override
    public ListResult<UserNotify> queryByCondition(UserNotifyQueryCondition queryCond, PageCondition pageCond) {
        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        // Both queries start with WHERE 1=1 so each optional filter can be appended as " AND ...".
        // The same cond text and params map feed both queries, keeping the total consistent with
        // the returned data.
        StringBuffer count = new StringBuffer("SELECT count(*) FROM UserNotify userNotify WHERE 1=1 ");
        StringBuffer data = new StringBuffer("FROM UserNotify userNotify WHERE 1=1 ");
        StringBuffer cond = new StringBuffer();
        if (queryCond.getNotifyName() != null && !queryCond.getNotifyName().equals("")) {
            // The name match ignores case because both the column and the input are lowercased.
            // transformLikeCondition turns the input into a LIKE pattern, and an escape clause
            // from FuncUtil follows the placeholder.
            String name = CommonUtils.transformLikeCondition(queryCond.getNotifyName().toLowerCase(), true);
            cond.append(" AND LOWER(userNotify.notifyName) LIKE :name ").append(FuncUtil.getEscapeDiagonal());
            params.put("name", name);
        }
        // A template type or version of -1 means no filter, the same as null.
        if (queryCond.getTemplateType() != null && queryCond.getTemplateType() != -1) {
            cond.append(" AND userNotify.notifyTemplateType=:type ");
            params.put("type", queryCond.getTemplateType());
        }
        // Each time bound is inclusive and optional, so a start only, an end only, or both give a
        // one-sided or two-sided range.
        if (queryCond.getInvalidTimeStart() != null) {
            cond.append(" AND userNotify.invalidTime >=:invalidTimeStart ");
            params.put("invalidTimeStart", queryCond.getInvalidTimeStart());
        }
        if (queryCond.getInvalidTimeEnd() != null) {
            cond.append(" AND userNotify.invalidTime <=:invalidTimeEnd ");
            params.put("invalidTimeEnd", queryCond.getInvalidTimeEnd());
        }
        if (queryCond.getValidTimeStart() != null) {
            cond.append(" AND userNotify.validTime >=:validTimeStart ");
            params.put("validTimeStart", queryCond.getValidTimeStart());
        }
        if (queryCond.getValidTimeEnd() != null) {
            cond.append(" AND userNotify.validTime <=:validTimeEnd ");
            params.put("validTimeEnd", queryCond.getValidTimeEnd());
        }
        if (queryCond.getNewVersion() != null && queryCond.getNewVersion() != -1) {
            cond.append(" AND userNotify.newVersion=:version ");
            params.put("version", queryCond.getNewVersion());
        }

        String orderBy = "";
        String sort = pageCond.getSortField();
        // The sort field is appended verbatim as an HQL path. Without a sort field, the data query
        // has no ORDER BY.
        if (sort != null) {
            String sequ = pageCond.isAscend() ? "ASC" : "DESC";
            orderBy = new StringBuilder(" ORDER BY ").append(sort).append(" ").append(sequ).toString();
        }

        final String hql = data.toString() + cond.toString() + orderBy;
        // The count query takes the same conditions but no ORDER BY.
        final String countHql = count.toString() + cond.toString();

        return (ListResult<UserNotify>) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(final Session session) {
                Query query = session.createQuery(hql); // 查找语句
                FuncUtil.associateVariables(query, params); // 参数赋值
                // No first or max result is set, so the whole filtered list is returned; the page
                // condition only supplies the sort here.
                List list = query.list(); // 查找并赋值

                Query countQuery = session.createQuery(countHql);
                FuncUtil.associateVariables(countQuery, params); // 参数赋值
                // An HQL count(*) yields a Long, hence the cast.
                Long total = (Long) countQuery.uniqueResult(); // 查找并赋值
                return new ListResult<UserNotify>(list, total);
            }
        });
    }

    @Override
    public UserNotify readById(Long id) {
        UserNotify userNotify = (UserNotify) super.readById(UserNotify.class, id);
        // Evicting detaches the loaded entity from the session, so later changes to it are not
        // flushed automatically and must go through update.
        getHibernateTemplate().evict(userNotify);
        return userNotify;
    }

    @Override
    public List<UserNotifyGroup> readNotifyGroupByNotifyId(Long id) {
        // Filters on the nested property userNotify.userNotifyId of UserNotifyGroup.
        return super.readByField(UserNotifyGroup.class, "userNotify.userNotifyId", id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void deleteUserNotifyGroupById(Long id) {
        // bulkUpdate runs the HQL delete directly in the database without loading entities; the id
        // is concatenated into the query text.
        getHibernateTemplate().bulkUpdate("delete from UserNotifyGroup where id=" + id);
    }

    @Override
    public void deleteUserNotifyGroupByNotifyId(Long id) {
        getHibernateTemplate().bulkUpdate("delete from UserNotifyGroup where userNotify.id=" + id);
    }

    @Override
    public void deleteUserNotifyAcmUserByNotifyId(Long id) {
        getHibernateTemplate().bulkUpdate("delete from UserNotifyAcmUser where userNotify.id=" + id);
    }

    @Override
    public void deleteUserNotifyGroup(Long userNotifyId, Long userGroupId) {
        // Removes only the link between one notification and one group, leaving that group's links
        // to other notifications.
        getHibernateTemplate().bulkUpdate(
                "delete from UserNotifyGroup where userNotify.id=" + userNotifyId + " and userGroupId=" + userGroupId);
    }

    @Override
    public void deleteUserNotifyGroupByGroupId(Long id) {
        getHibernateTemplate().bulkUpdate("delete from UserNotifyGroup where userGroupId=" + id);
    }

    /**
     * 从根据用户id查询告知信息的列表
     */
    @Override
    public List<UserNotify> readUserNotifyByUserId(Long userId) {
        // Returns only new-version notifications whose targeting row for this user still has
        // ifShow 0.
        return super.readByHql("select userNotify from UserNotifyAcmUser ur where ur.userNotify.newVersion=1"
                + " and ur.userId=" + userId + " and ur.ifShow = 0");
    }

    /**
     * 从根据用户组id查询告知信息的列表
     */
    @Override
    public List<UserNotify> readUserNotifyByUserGroupId(Long userGroupId) {
        return super.readByHql("select userNotify from UserNotifyAcmUser ur where ur.userNotify.newVersion=1"
                + " and ur.userGroupId=" + userGroupId + " and ur.ifShow = 0");
    }

    @Override
    public List<UserNotify> readUserNotifyAllGroup() {
        // Returns new-version notifications targeted at a group through rows that have a group id,
        // no user id, and a group id other than -10.
        return super.readByHql("select userNotify from UserNotifyAcmUser ur where ur.userNotify.newVersion=1"
                + " and ur.userGroupId!=null and ur.userId =null and ur.userGroupId!=-10");
    }

    @Override
    public List<UserNotify> readUserNotifyForLogin(Long userId, Long userGroupId, boolean fromAdmin) {
        String condition = "";
        // For non-admin logins, template type 4 notifications also need popUpRunType 2; admin
        // logins accept type 4 regardless.
        if (!fromAdmin) {
            condition = " and ur.userNotify.popUpRunType =2";
        }
        // A notification qualifies when it is new-version, its notifyTypeChanceChanged is 2, 4 or
        // 5, and it passes the template-type rule. It must also match one of three targeting rows:
        // the user's group row with no ifShow-1 row for this user, the user's own row with ifShow
        // 0, or a -10 group row with no ifShow-1 row for this user. distinct drops repeats when a
        // notification matches through both a group row and a user row.
        String hql =
                "select distinct ur.userNotify from UserNotifyAcmUser ur where ur.userNotify.newVersion = 1 "
                        + " and (ur.userNotify.notifyTypeChanceChanged = 2 or ur.userNotify.notifyTypeChanceChanged = 4 or ur.userNotify.notifyTypeChanceChanged = 5) "
                        + " and ((ur.userGroupId=" + userGroupId + " and not exists(select a.userId from UserNotifyAcmUser a where a.userId is not null "
                        + "and a.userId = " + userId + " and a.userNotify=ur.userNotify and a.ifShow = 1 )) "
                        + "or (ur.userId = " + userId + " and ur.ifShow = 0) "
                        + "or (ur.userGroupId = -10 and not exists(select b.userId from UserNotifyAcmUser b where b.userId is not null and b.userId = "
                        + userId + " and b.userNotify=ur.userNotify and b.ifShow = 1))) and "
                        + "((ur.userNotify.notifyTemplateType in (1,2,3,5) or (ur.userNotify.notifyTemplateType = 4" + condition + ")))";
        return super.readByHql(hql);
    }

    @Override
    public Long updateUserNotifyRelated(final String userIds, final UserNotify userNotify) {
        return (Long) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(final Session session) {
                // userIds is inserted as-is after IN, so the caller must pass a parenthesised list
                // such as (3,7); only notifyId is bound as a parameter.
                String hql = "update UserNotifyAcmUser a set a.ifShow = 1 "
                        + "where a.userNotify.id = :notifyId  and a.userId in " + userIds;
                Query query = session.createQuery(hql);
                query.setParameter("notifyId", userNotify.getId());
                int updateCount = query.executeUpdate();
                // executeUpdate gives an int row count, which FuncUtil.getLongValue converts to
                // the Long this method returns.
                Long updateCtn = FuncUtil.getLongValue(updateCount);
                return updateCtn;
            }
        });

    }

    @Override
    public void saveUserNotifyRelated(UserNotifyAcmUser params) {
        getHibernateTemplate().save(params);
    }

    @Override
    public void insertNotifyRelated(List<UserNotifyAcmUser> params) {
        // saveOrUpdateAll saves rows without an identifier and updates rows that already have one.
        getHibernateTemplate().saveOrUpdateAll(params);
    }

    @Override
    public int countNotify() {
        StringBuffer data = new StringBuffer("SELECT count(*) FROM UserNotify userNotify WHERE 1=1 ");

        final String hql = data.toString();
        // The callback returns a boxed int, so the Integer cast holds. The count covers every
        // notification, old and new version.
        int count = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(final Session session) {
                Query query = session.createQuery(hql); // 查找语句
                Long lCount = (Long) query.uniqueResult();
                int iCount = lCount.intValue();
                return iCount;
            }
        });
        return count;
    }

    @Override
    public int countNewNotify() {
        StringBuffer data =
                new StringBuffer("SELECT count(*) FROM UserNotify userNotify WHERE 1=1 and userNotify.newVersion=1");

        final String hql = data.toString();
        // Same as countNotify but counts only notifications with newVersion 1.
        int count = (Integer) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(final Session session) {
                Query query = session.createQuery(hql); // 查找语句
                Long lCount = (Long) query.uniqueResult();
                int iCount = lCount.intValue();
                return iCount;
            }
        });
        return count;
    }

    @Override
    public List<UserNotify> readByUserNotifyName(String userNotifyName) {
        // 名称作为参数绑定，避免拼接进HQL
        return getHibernateTemplate().find("from UserNotify un where un.notifyName = ?", userNotifyName);
    }

    @Override
    public List<UserNotifyAcmUser> readAllRelated() {
        // Returns targeting rows that carry exactly one of user id and group id; rows with both or
        // with neither are left out.
        return super
                .readByHql("from UserNotifyAcmUser ur where ((ur.userId=null and ur.userGroupId!=null) or (ur.userId!=null and ur.userGroupId=null))");
    }
    
    @Override
    public List<UserNotify> readAllOldNotify() {
        // Returns every old-version notification (newVersion 0), whether or not it has targeting
        // rows.
        return super
                .readByHql("from UserNotify un where 1=1 and un.newVersion=0");
    }
}
