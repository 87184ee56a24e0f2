/*
 * Stand-in for the host platform's data access of users' records, through Hibernate.
 */
package com.h3c.imc.usr.user.dao;

import java.util.List;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendInfo;

/**
 * 用户数据访问实现
 */
public class UserDaoImpl extends CommonDaoSupport implements UserDao
{
    @Override
    public boolean isNameExists(User user, boolean exceptSelf)
    {
        List<?> ids;
        if (exceptSelf && user.getId() != null)
        {
            ids = getHibernateTemplate().find("select u.id from User u where u.userName = ? and u.id <> ?",
                new Object[] {user.getUserName(), user.getId()});
        }
        else
        {
            ids = getHibernateTemplate().find("select u.id from User u where u.userName = ?", user.getUserName());
        }
        return !ids.isEmpty();
    }

    @Override
    public void update(User user)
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
}
