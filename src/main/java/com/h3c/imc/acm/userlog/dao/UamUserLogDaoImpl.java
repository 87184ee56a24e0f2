/*
 * Persists a user log entry by saving it through the inherited Hibernate template.
 */
package com.h3c.imc.acm.userlog.dao;

import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.common.CommonDaoSupport;

public class UamUserLogDaoImpl extends CommonDaoSupport implements UamUserLogDao {

    @Override
    public void insert(UamUserLog uamUserLog) {
        getHibernateTemplate().save(uamUserLog);

    }

}
