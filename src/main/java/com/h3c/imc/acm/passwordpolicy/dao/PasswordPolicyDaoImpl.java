/*
 * Reads and updates the password policy entity through CommonDaoSupport. When an update has the
 * time limit enabled, it also stamps a password deadline on users. The deadline is the database's
 * current time plus the policy's invalid days, and it is written with JDBC on the Hibernate
 * session's connection inside a HibernateTemplate callback. Only users with IF_PASSWORD_POLICY = 1
 * whose NEXT_LOGIN_MODIFY_PASSWORD is still null receive it, so deadlines already set are kept.
 * setDbUtilDao must run before such an update.
 */
package com.h3c.imc.acm.passwordpolicy.dao;

import com.h3c.imc.acm.common.DBUtilDaoImpl;
import com.h3c.imc.acm.entity.PasswordPolicy;
import com.h3c.imc.common.CommonDaoSupport;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * <p>
 * 密码策略管理实现类
 * </p>
 * 
 */
public class PasswordPolicyDaoImpl extends CommonDaoSupport implements PasswordPolicyDao
{    
    /**
     * 数据库工具
     */
    DBUtilDaoImpl dbUtilDao;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public PasswordPolicy readById(Long id)
    {
        return (PasswordPolicy) super.readById(PasswordPolicy.class,id);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void update(final PasswordPolicy passwordPolicy)
    {
        // The policy entity is updated first. The user deadline update below runs only when the
        // time limit flag is on; otherwise this method is a plain entity update.
        super.update(passwordPolicy);
        if (passwordPolicy.getTimeLimitEnable())
        {
            HibernateCallback callback = new HibernateCallback()
            {
                public Object doInHibernate(Session session) throws HibernateException,
                                                                    SQLException
                {
                    Connection conn = session.connection();
                    // The current time comes from the database rather than the JVM, so the
                    // deadline follows the database clock.
                    Timestamp cur = dbUtilDao.getDbCurDate();
                    Calendar c = Calendar.getInstance();
                    c.setTime(cur);
                    // Calendar carries day overflow into the month and year. For example, with
                    // invalidDays 30, the result is the same time of day 30 days after the
                    // database time.
                    c.add(Calendar.DAY_OF_MONTH, passwordPolicy.getInvalidDays());
                    java.util.Date newDate= c.getTime();  
                    // The result is converted to java.sql.Date for PreparedStatement.setDate,
                    // which binds it as an SQL DATE value.
                    java.sql.Date sqldate=new java.sql.Date(newDate.getTime()); 
                    int ret = 0;
                    // The IS NULL condition means users who already have a deadline keep it.
                    // Calling update again with the limit still on does not push existing
                    // deadlines further out.
                    String updateUserSql = "UPDATE TBL_ACM_USER SET " +
                                           "NEXT_LOGIN_MODIFY_PASSWORD=?  " +
                                           "WHERE IF_PASSWORD_POLICY = 1 AND " +
                                           "NEXT_LOGIN_MODIFY_PASSWORD IS NULL ";
                    PreparedStatement ps = conn.prepareStatement(updateUserSql);
                    try
                    {
                        if (ps != null)
                        {
                            ps.setDate(1, sqldate);
                            ret = ps.executeUpdate();
                        }
                    }
                    finally
                    {
                        // Only the statement is closed here. The connection belongs to the
                        // Hibernate session and is left for the template to manage.
                        if (ps != null)
                        {
                            ps.close();
                        }
                    }
                    
                    // Returns the updated row count, but update ignores the value that execute
                    // returns.
                    return ret;
                }
            };
            this.getHibernateTemplate().execute(callback);
        }
        
    }

    /**
     * @return 返回 dbUtilDao。
     */
    public DBUtilDaoImpl getDbUtilDao()
    {
        return dbUtilDao;
    }

    /**
     * @param dbUtilDao 设置 dbUtilDao。
     */
    public void setDbUtilDao(DBUtilDaoImpl dbUtilDao)
    {
        this.dbUtilDao = dbUtilDao;
    }
}
