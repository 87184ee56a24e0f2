/*
 * Stand-in for the host platform's operation log service: keeps each entry in TBL_OPERATION_LOG through
 * Hibernate, where a run reads them back (e.g. "from OperationLog").
 */
package com.h3c.imc.plat.operlog.func;

import java.util.Date;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.plat.operlog.entity.OperationLog;

/**
 * 操作日志管理实现
 */
public class OperationLogMgrImpl extends CommonDaoSupport implements OperationLogMgr
{
    @Override
    public void insertLog(String operatorName, String operatorIp, int type, OperationResult result,
        String description, String detail)
    {
        getHibernateTemplate().save(new OperationLog(operatorName, operatorIp, type,
            result == null ? null : result.name(), description, detail, new Date()));
    }
}
