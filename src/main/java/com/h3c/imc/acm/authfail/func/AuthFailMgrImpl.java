/*
 * Serves authentication-failure log queries and deletions by delegating to an injected
 * AuthFailDao, which must be set through setAuthFailDao before any call. Paged queries pass their
 * filter map, offset, page size and sort options straight to the DAO. The batch variant uses the
 * DAO's no-limit query instead. A lookup by id raises AcmException 61500 when the record is
 * absent, and deletion reuses that lookup, so a missing id fails before anything is deleted.
 * Stored error codes are turned into an ordered code-to-remark map.
 */
package com.h3c.imc.acm.authfail.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.authfail.dao.AuthFailDao;
import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.acm.entity.ErrorCode;
import com.h3c.imc.common.ListResult;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** 认证错误日志接口实现类 */
public class AuthFailMgrImpl implements AuthFailMgr {
    /** 认证错误日志DAO */
    private AuthFailDao authFailDao;

    @Override
    public ListResult<AuthFail> queryList(Map<String, Object> queryParam, int start, int limit,
            String orderBy, boolean isDesc) {
        return authFailDao.queryList(queryParam, start, limit, orderBy, isDesc);
    }

    @Override
    public ListResult<AuthFail> queryListForBatch(Map<String, Object> queryParam, int start,
            int limit, String orderBy, boolean isDesc) {
        // Batch path: calls queryAllListNolimit rather than queryList, still forwarding start and
        // limit, with the last argument fixed to false.
        return authFailDao.queryAllListNolimit(queryParam, start, limit, orderBy, isDesc, false);
    }

    @Override
    public ListResult<AuthFail> queryListByUser(Map<String, Object> queryParam, Long userId,
            int start, int limit, String orderBy, boolean isDesc) {
        return authFailDao.queryListByUser(queryParam, userId, start, limit, orderBy, isDesc);
    }

    @Override
    public void deleteAuthFail(AuthFail authFail) {
        // Reloads the record by id so the DAO deletes the stored entity rather than the caller's
        // object; an unknown id throws AcmException 61500 here and no delete is issued.
        AuthFail authFailEntity = this.queryAuthFailById(authFail.getId());
        authFailDao.delete(authFailEntity);
    }

    @Override
    public void deleteAuthFailByUser(Long userId) {
        authFailDao.deleteByUser(userId);
    }

    @Override
    public List<AuthFail> queryByUser(Long userId) {
        return authFailDao.readByUserId(userId);
    }

    @Override
    public AuthFail queryAuthFailById(long id) {
        AuthFail authFail = authFailDao.readById(id);
        // A missing row becomes AcmException 61500 instead of a null return, so callers never
        // receive null from this method.
        if (authFail == null) {
            throw new AcmException(61500);
        }
        return authFail;
    }

    @Override
    public List<AuthFail> queryAuthFailByOccureTime(Date beginTime, Date endTime) {
        return authFailDao.readByOccureTime(beginTime, endTime);
    }

    @Override
    public Map<Long, String> queryAllErrorCode() {
        // LinkedHashMap keeps the DAO's row order; a later row with the same error code overwrites
        // the earlier remark, and a null list yields an empty map.
        Map<Long, String> map = new LinkedHashMap<Long, String>();
        List<ErrorCode> result = authFailDao.readAllErrorCode();
        if (result != null) {
            for (ErrorCode temp : result) {
                map.put(temp.getErrorCode(), temp.getServiceRemark());
            }
        }
        return map;
    }

    /**
     * Set {@link #authFailDao}
     * 
     * @param authFailDao
     *            the authFailDao to set
     */
    public void setAuthFailDao(AuthFailDao authFailDao) {
        this.authFailDao = authFailDao;
    }
}
