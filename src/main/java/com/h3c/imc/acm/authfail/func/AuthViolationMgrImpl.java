/*
 * Serves violation-authentication log queries by delegating to an AuthViolationDao injected
 * through its setter. Paged queries pass straight through to the DAO. A lookup by id throws
 * AcmException 61500 when no record exists instead of returning null.
 */
package com.h3c.imc.acm.authfail.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.authfail.dao.AuthViolationDao;
import com.h3c.imc.acm.entity.AuthViolation;
import com.h3c.imc.common.ListResult;

import java.util.Map;

/** 违例认证日志接口实现类 */
public class AuthViolationMgrImpl implements AuthViolationMgr {
    private AuthViolationDao authViolationDao;

    @Override
    public ListResult<AuthViolation> queryList(Map<String, Object> queryParam, int start, int limit,
            String orderBy, boolean isDesc) {
        return authViolationDao.queryList(queryParam, start, limit, orderBy, isDesc);
    }

    @Override
    public AuthViolation queryAuthFailById(long id) {
        AuthViolation authViolation = authViolationDao.readById(id);
        // Uses the same 61500 code as the authentication-failure lookup, so a missing record of
        // either log type raises the same error.
        if (authViolation == null) {
            throw new AcmException(61500);
        }
        return authViolation;
    }

    /**
     * Get {@link #authViolationDao}
     * 
     * @return the authViolationDao {@link #authViolationDao}
     */
    public AuthViolationDao getAuthViolationDao() {
        return authViolationDao;
    }

    /**
     * Set {@link #authViolationDao}
     * 
     * @param authViolationDao
     *            the authViolationDao to set {@link #authViolationDao}
     */
    public void setAuthViolationDao(AuthViolationDao authViolationDao) {
        this.authViolationDao = authViolationDao;
    }
}
