/*
 * Stand-in for the host platform's service of user groups, through Hibernate.
 */
package com.h3c.imc.plat.usergroup.func;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.plat.PlatformException;
import com.h3c.imc.plat.entity.UserGroup;

/**
 * 用户组管理实现
 */
public class UserGroupBaseMgrImpl extends CommonDaoSupport implements UserGroupBaseMgr
{
    /** The components' callbacks, in the order registered. */
    private final List<UserGroupMgr> userGroupMgrs = new ArrayList<UserGroupMgr>();

    @Override
    public void registeGroupUserGroupMgr(UserGroupMgr userGroupMgr)
    {
        synchronized (userGroupMgrs)
        {
            if (!userGroupMgrs.contains(userGroupMgr))
            {
                userGroupMgrs.add(userGroupMgr);
            }
        }
    }

    @Override
    public void addUserGroup(final UserGroup userGroup, String operatorName, String operatorIp)
        throws PlatformException
    {
        if (queryUserGroupByNameAndParentId(userGroup.getName(), userGroup.getParentId()) != null)
        {
            throw new PlatformException(USER_GROUP_NAME_EXIST, "User group " + userGroup.getName() + " exists");
        }
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws HibernateException
            {
                userGroup.setId(null);
                String parentPath = userGroup.getPath() == null ? ":" : userGroup.getPath();
                session.save(userGroup);
                userGroup.setPath(parentPath + userGroup.getId() + ":");
                return null;
            }
        });
        for (UserGroupMgr userGroupMgr : userGroupMgrs())
        {
            userGroupMgr.addUserGroup(userGroup, operatorName, operatorIp);
        }
    }

    @Override
    public void deleteUserGroup(UserGroup userGroup, String operatorName, String operatorIp)
        throws PlatformException
    {
        final Long id = userGroup.getId();
        if (id == null || !isExists(id) || UserGroup.UNGROUPED_ID.equals(id)
            || !getHibernateTemplate().find("select u.id from User u where u.userGroup.id = ?", id).isEmpty()
            || !getHibernateTemplate().find("select g.id from UserGroup g where g.parentId = ?", id).isEmpty())
        {
            throw new PlatformException(USER_GROUP_IN_USE, "User group " + id + " cannot be deleted");
        }
        for (UserGroupMgr userGroupMgr : userGroupMgrs())
        {
            userGroupMgr.deleteUserGroup(userGroup, operatorName, operatorIp);
        }
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws HibernateException
            {
                session.createQuery("delete from UserGroup g where g.id = :id").setLong("id", id.longValue())
                    .executeUpdate();
                return null;
            }
        });
    }

    @Override
    public boolean isExists(Long id)
    {
        return id != null && queryById(id) != null;
    }

    @Override
    public UserGroup queryById(Long id)
    {
        return id == null ? null : (UserGroup) readById(UserGroup.class, id);
    }

    @Override
    public UserGroup queryBasicInfoById(Long id)
    {
        return queryById(id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<UserGroup> queryAll()
    {
        return getHibernateTemplate().find("from UserGroup g order by g.id");
    }

    @Override
    public List<UserGroup> queryAllUserGroupsBasicInfo()
    {
        return queryAll();
    }

    @SuppressWarnings("unchecked")
    @Override
    public UserGroup queryUserGroupByNameAndParentId(String name, Long parentId)
    {
        List<UserGroup> groups;
        if (parentId == null)
        {
            groups = getHibernateTemplate().find("from UserGroup g where g.name = ? and g.parentId is null", name);
        }
        else
        {
            groups = getHibernateTemplate().find("from UserGroup g where g.name = ? and g.parentId = ?",
                new Object[] {name, parentId});
        }
        return groups.isEmpty() ? null : groups.get(0);
    }

    private List<UserGroupMgr> userGroupMgrs()
    {
        synchronized (userGroupMgrs)
        {
            return new ArrayList<UserGroupMgr>(userGroupMgrs);
        }
    }
}
