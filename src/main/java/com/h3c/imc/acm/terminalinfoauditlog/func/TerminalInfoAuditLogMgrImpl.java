/*
 * Service layer over the audit log DAO: list queries pass straight through, while a single read
 * turns a missing record into an AcmException with code 60187 and the message looked up for that
 * code.
 */
package com.h3c.imc.acm.terminalinfoauditlog.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.entity.TerminalInfoAuditLog;
import com.h3c.imc.acm.entity.TerminalInfoAuditLogQueryCondition;
import com.h3c.imc.acm.terminalinfoauditlog.dao.TerminalInfoAuditLogDao;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 盒子操作日志记录mgr处理类
 *
 * @filename :TerminalInfoAuditLogMgrImpl.java
 */
public class TerminalInfoAuditLogMgrImpl implements TerminalInfoAuditLogMgr {

    // 盒子日志记录的dao操作类
    private TerminalInfoAuditLogDao terminalInfoAuditLogDao;

    /**
     * 查询所有盒子日志
     *
     * @param ref
     * @param page
     * @return
     */
    @Override
    public ListResult<TerminalInfoAuditLog> queryList(TerminalInfoAuditLogQueryCondition ref, PageCondition page) {
        // Nothing is checked here; null conditions or page settings reach the DAO, which treats
        // them as no filter and no paging.
        return terminalInfoAuditLogDao.readList(ref, page);
    }

    /**
     * 查询指定的盒子日志
     *
     * @param id 盒子日志id
     * @return
     */
    @Override
    public TerminalInfoAuditLog queryById(Long id) {
        TerminalInfoAuditLog terminalInfoAuditLog = terminalInfoAuditLogDao.readById(id);
        // Callers therefore never get null from queryById; an id with no record raises an
        // exception instead.
        if (terminalInfoAuditLog == null) {
            throw new AcmException(60187,
                    AcmErrorCodes.getErrorMsg(60187));
        }
        return terminalInfoAuditLog;
    }

    public TerminalInfoAuditLogDao getTerminalInfoAuditLogDao() {
        return terminalInfoAuditLogDao;
    }

    /**
     * The DAO is injected through this setter and must be set before either query method runs.
     */
    public void setTerminalInfoAuditLogDao(TerminalInfoAuditLogDao terminalInfoAuditLogDao) {
        this.terminalInfoAuditLogDao = terminalInfoAuditLogDao;
    }
}
