/*
 * Removes all IPv4 or all IPv6 NAS IP bindings of one user. Each method runs a single HQL bulk
 * delete inside a Spring HibernateTemplate callback.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.common.BaseDaoImpl;
import com.h3c.imc.acm.entity.AcmUser;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 用户绑定的NAS IP Dao实现
 * 
 */
public class AcmUserNasIpDaoImpl
    extends BaseDaoImpl
    implements AcmUserNasIpDao
{

    public void deleteIpv4ByUser(final AcmUser acmUser){
        getHibernateTemplate().execute(new HibernateCallback()
        {
            @Override
            public Object doInHibernate(final Session s)
            {
                // The query matches on the mapped acmUser association, so the passed user must
                // carry its identifier. The row count from executeUpdate goes back to execute, but
                // the method discards it.
                return s.createQuery("delete from AcmUserNasIp"
                        +" where acmUser = :acmUser")
                        .setParameter("acmUser",acmUser)
                        .executeUpdate();
            }
        });
    }

    public void deleteIpv6ByUser(final AcmUser acmUser){
        getHibernateTemplate().execute(new HibernateCallback()
        {
            @Override
            public Object doInHibernate(final Session s)
            {
                // This is the same delete as the IPv4 case, run against AcmUserNasIpv6. The two
                // bindings are cleared independently, so removing every binding of a user takes
                // both calls.
                return s.createQuery("delete from AcmUserNasIpv6"
                        +" where acmUser = :acmUser")
                        .setParameter("acmUser",acmUser)
                        .executeUpdate();
            }
        });
    }
}
