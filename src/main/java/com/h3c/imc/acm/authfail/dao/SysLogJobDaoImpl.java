/*
 * Reads and saves SysLogJob entities through HibernateTemplate.
 */
package com.h3c.imc.acm.authfail.dao;

import com.h3c.imc.acm.entity.SysLogJob;
import com.h3c.imc.common.CommonDaoSupport;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class SysLogJobDaoImpl extends CommonDaoSupport implements SysLogJobDao {
    public SysLogJob readSysLogJob(final Integer jobId) {
        return (SysLogJob) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                // Matches on the jobId property with a named parameter. uniqueResult gives null
                // when no row matches and throws when more than one matches.
                return (SysLogJob) session
                        .createQuery("from SysLogJob sysLogJob where sysLogJob.jobId = :jobId")
                        .setInteger("jobId", jobId).uniqueResult();
            }
        });
    }

    public void saveSysLogJob(SysLogJob job) {
        // Uses update rather than save, so the job must be an already stored entity with its
        // identifier set.
        getHibernateTemplate().update(job);
    }
}
