/*
 * Stand-in for the host platform's user services (UserBaseMgr and UserBasicMgr in one bean): the platform's users
 * in TBL_USER and TBL_USER_APPEND, read and written through Hibernate.
 */
package com.h3c.imc.usr.user.func;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.usr.UserException;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendInfo;

/**
 * 用户管理实现
 */
public class UserBaseMgrImpl extends CommonDaoSupport implements UserBaseMgr, UserBasicMgr
{
    /** Status of a user in use. */
    private static final Integer STATUS_NORMAL = Integer.valueOf(0);

    /** The components' callbacks, by name, in the order registered. */
    private final Map<String, UserMgr> extendMgrs = new LinkedHashMap<String, UserMgr>();

    @Override
    public void registerExtendMgr(String name, UserMgr userMgr)
    {
        synchronized (extendMgrs)
        {
            extendMgrs.put(name, userMgr);
        }
    }

    @Override
    public void addBasicUser(final User user) throws UserException
    {
        if (!queryBasicInfoByNameAndIdentity(user.getUserName(), user.getCertification()).isEmpty())
        {
            throw new UserException(USER_NAME_AND_CERTIFICATION_EXIST);
        }
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws HibernateException
            {
                user.setId(null);
                if (user.getStatus() == null)
                {
                    user.setStatus(STATUS_NORMAL);
                }
                if (user.getUserCreateTime() == null)
                {
                    user.setUserCreateTime(new Date());
                }
                session.save(user);
                UserAppendInfo append = user.getUserAppend();
                if (append != null)
                {
                    append.setId(null);
                    append.setUser(user);
                    session.save(append);
                    user.setAppendInfoId(append.getId());
                }
                return null;
            }
        });
    }

    @Override
    public void modifyBasicUser(User user)
    {
        saveUser(user);
    }

    @Override
    public void cancelBasicUser(User user)
    {
        List<User> users = new ArrayList<User>();
        users.add(user);
        removeUsers(users);
    }

    @Override
    public User queryBasicInfoById(Long id)
    {
        return id == null ? null : (User) readById(User.class, id);
    }

    @Override
    public User queryUserInfoById(Long id)
    {
        return queryBasicInfoById(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<User> queryBasicInfoByNameAndIdentity(String userName, String certification)
    {
        return getHibernateTemplate().find("from User u where u.userName = ? and u.certification = ?",
            new Object[] {userName, certification});
    }

    @Override
    public void transferUser(User user, Long userGroupId, String operatorName, String operatorIp)
    {
        UserGroup group = (UserGroup) readById(UserGroup.class, userGroupId);
        user.setUserGroup(group);
        User stored = queryBasicInfoById(user.getId());
        if (stored != null)
        {
            stored.setUserGroup(group);
            getHibernateTemplate().merge(stored);
        }
        for (UserMgr userMgr : extendMgrs())
        {
            userMgr.modifyUserGroup(user, operatorName, operatorIp);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<User> queryUsersByCondition(QueryInfo queryInfo)
    {
        ListResult<User> result = queryList(queryInfo);
        if (result.getData() != null)
        {
            for (Object row : result.getData())
            {
                if (row instanceof User)
                {
                    ((User) row).fillAppendInfoColumns();
                }
            }
        }
        return result;
    }

    @Override
    public void deleteUsersForUAM(List<User> users, String operatorName, String operatorIp)
    {
        for (UserMgr userMgr : extendMgrs())
        {
            userMgr.deleteUsers(users, operatorName, operatorIp);
        }
        removeUsers(users);
    }

    /**
     * Writes the user and its additional information, inserting the latter when it has no id yet.
     */
    private void saveUser(User user)
    {
        UserAppendInfo append = user.getUserAppend();
        user.setUserAppend(null);
        try
        {
            getHibernateTemplate().merge(user);
        }
        finally
        {
            user.setUserAppend(append);
        }
        if (append != null)
        {
            append.setUser(user);
            if (append.getId() == null || append.getId().longValue() == 0L)
            {
                List<?> ids = getHibernateTemplate().find("select a.id from UserAppendInfo a where a.user.id = ?",
                    user.getId());
                append.setId(ids.isEmpty() ? null : (Long) ids.get(0));
            }
            UserAppendInfo stored = getHibernateTemplate().merge(append);
            append.setId(stored.getId());
        }
    }

    /**
     * Removes the users and their additional information.
     */
    private void removeUsers(final List<User> users)
    {
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws HibernateException
            {
                for (User user : users)
                {
                    if (user == null || user.getId() == null)
                    {
                        continue;
                    }
                    session.createQuery("delete from UserAppendInfo a where a.user.id = :id")
                        .setLong("id", user.getId().longValue()).executeUpdate();
                    session.createQuery("delete from User u where u.id = :id")
                        .setLong("id", user.getId().longValue()).executeUpdate();
                }
                return null;
            }
        });
    }

    private List<UserMgr> extendMgrs()
    {
        synchronized (extendMgrs)
        {
            return new ArrayList<UserMgr>(extendMgrs.values());
        }
    }
}
