/*
 * Declares the reads for terminal info audit log records: a filtered, paged list read driven by a
 * query condition and page settings, a single read by numeric id, and a boolean check on an entity
 * class, field name and value.
 */
package com.h3c.imc.acm.terminalinfoauditlog.dao;

import com.h3c.imc.acm.entity.TerminalInfoAuditLog;
import com.h3c.imc.acm.entity.TerminalInfoAuditLogQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 盒子操作日志记录dao接口
 *
 * @filename :TerminalInfoAuditLogDao.java
 */
public interface TerminalInfoAuditLogDao {

    /**
     * 查询所有盒子日志
     *
     * @param qc
     * @param page
     * @return
     */
    public ListResult<TerminalInfoAuditLog> readList(TerminalInfoAuditLogQueryCondition qc, PageCondition page);

    /**
     * 查询指定的盒子日志
     *
     * @param id 盒子日志id
     * @return
     */
    public TerminalInfoAuditLog readById(Long id);

    boolean isExists(Class<?> entityClass, String fieldName, Object propertyValue);
}
