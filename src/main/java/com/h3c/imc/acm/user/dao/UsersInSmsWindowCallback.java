/*
 * Loads guest users whose SMS send time lies strictly inside a time window and whose status is 1.
 * It is a HibernateCallback, so a HibernateTemplate can run it within its own session.
 */
package com.h3c.imc.acm.user.dao;

import com.h3c.imc.acm.entity.AcmUser;

import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

 final class UsersInSmsWindowCallback
    implements HibernateCallback<List<AcmUser>>
{
    private Date startTime;
    private Date endTime;
    
    UsersInSmsWindowCallback(AcmUserDaoImpl access, Date startTime, Date endTime)
    {
        this.startTime = startTime;
        this.endTime = endTime;
    }
    
    private List<AcmUser> queryUsersInSmsWindow(final Session session)
    {
        // Both bounds are exclusive, so a user whose sendSMSTime equals start or end is left out.
        // setTimestamp keeps the time of day, not only the date, when comparing.
        return session.createQuery("from AcmUser "
                        + "where userType = :userType "
                        + "and sendSMSTime > :start "
                        + "and sendSMSTime < :end "
                        + "and status = 1").setInteger(
                        "userType",
                        AcmUser.USERTYPE_GUEST).setTimestamp("start",
                        this.startTime).setTimestamp("end", endTime).list();
    }
    
    public List<AcmUser> doInHibernate(Session session)
    {
        return queryUsersInSmsWindow(session);
    }
}
