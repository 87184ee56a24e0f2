/*
 * Answers user operation log queries by forwarding them to an injected AcmUserLogDao. It adds only
 * a guard on the id array for the paged list and a not-found check for a single read.
 * setUserLogDao has to run before either query, because both dereference the field.
 */
package com.h3c.imc.acm.operationlog.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.acm.operationlog.dao.AcmUserLogDao;
import com.h3c.imc.acm.operationlog.dto.AcmUserLogSearchDTO;
import com.h3c.imc.common.ListResult;

/**
 * <p>
 * 用户操作日志管理模块接口实现类。
 * </p>
 * 
 */

public class AcmUserLogMgrImpl implements AcmUserLogMgr
{
    private AcmUserLogDao userLogDao;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ListResult<UamUserLog> queryLogList(Long[] deviceIds,AcmUserLogSearchDTO searchDto,
                                               int page,
                                               int pageSize,
                                               String sortColumn,
                                               boolean ascending)
    {
        // A null or empty id array short-circuits to a null result, not an empty ListResult, and
        // the DAO is never called. Callers must handle null.
        if (deviceIds == null)
        {
            return null;
        }
        
        if(deviceIds.length == 0)
        {
            return null;
        }
        
        // 查询数据
        return userLogDao.queryLogList(deviceIds,searchDto,page,pageSize,sortColumn,ascending);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public UamUserLog queryLogById(long id)
    {
        // A missing row is turned into an AcmException carrying code 61451, so this method never
        // returns null.
        UamUserLog log = userLogDao.readById(id);
        if (log == null)
        {
            throw new AcmException(61451);
        }
        
        return log;
    }
    
    /**
     * @return 返回 userLogDao。
     */
    public AcmUserLogDao getUserLogDao()
    {
        return userLogDao;
    }
    
    /**
     * @param userLogDao 设置 userLogDao。
     */
    public void setUserLogDao(AcmUserLogDao userLogDao)
    {
        this.userLogDao = userLogDao;
    }
    
}
