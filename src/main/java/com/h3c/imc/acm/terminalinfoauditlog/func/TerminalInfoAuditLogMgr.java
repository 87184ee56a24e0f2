package com.h3c.imc.acm.terminalinfoauditlog.func;

import com.h3c.imc.acm.entity.TerminalInfoAuditLog;
import com.h3c.imc.acm.entity.TerminalInfoAuditLogQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 盒子日志处理接口
 *
 * @filename :TerminalInfoAuditLogMgr.java
 */
public interface TerminalInfoAuditLogMgr {
    /**
     * 查询所有盒子日志
     *
     * @param qc
     * @param page
     * @return
     */
    public ListResult<TerminalInfoAuditLog> queryList(TerminalInfoAuditLogQueryCondition qc, PageCondition page);

    /**
     * 查询指定的盒子日志
     *
     * @param id 盒子日志id
     * @return
     */
    public TerminalInfoAuditLog queryById(Long id);
}
