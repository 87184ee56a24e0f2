/*
 * Stand-in for the host platform's service of pre-registered users, through Hibernate.
 */
package com.h3c.imc.usr.preuser.func;

import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.usr.entity.PreUser;
import com.h3c.imc.usr.entity.PreUserAppendInfo;

/**
 * 预开户用户管理实现
 */
public class PreUserMgrImpl extends CommonDaoSupport implements PreUserMgr
{
    @SuppressWarnings("unchecked")
    @Override
    public List<PreUser> queryAllPreUsers()
    {
        return readAll(PreUser.class);
    }

    @Override
    public PreUser queryPreUserInfoById(Long id)
    {
        return id == null ? null : (PreUser) readById(PreUser.class, id);
    }

    @Override
    public void modifyPreUser(PreUser preUser)
    {
        getHibernateTemplate().merge(preUser);
        PreUserAppendInfo append = preUser.getPreuserAppend();
        if (append != null)
        {
            getHibernateTemplate().merge(append);
        }
    }

    @Override
    public void deletePreUser(final PreUser preUser)
    {
        getHibernateTemplate().execute(new HibernateCallback()
        {
            public Object doInHibernate(Session session) throws HibernateException
            {
                PreUser stored = (PreUser) session.get(PreUser.class, preUser.getId());
                if (stored != null)
                {
                    if (stored.getPreuserAppend() != null)
                    {
                        session.delete(stored.getPreuserAppend());
                    }
                    session.delete(stored);
                }
                return null;
            }
        });
    }
}
