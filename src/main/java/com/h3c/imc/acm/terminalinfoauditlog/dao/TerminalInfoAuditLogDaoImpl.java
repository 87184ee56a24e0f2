/*
 * Builds and runs a paged query on the terminal info audit log table, then fills a
 * TerminalInfoAuditLog from each row by calling setters named per column. readList gets a pooled
 * query builder, adds six columns, optional MAC and insert-time filters, paging and at most one
 * sort column, runs it through the Hibernate template and releases the builder. readById loads one
 * entity by key.
 */
package com.h3c.imc.acm.terminalinfoauditlog.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.TerminalInfoAuditLog;
import com.h3c.imc.acm.entity.TerminalInfoAuditLogQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 盒子操作日志记录dao实现类
 *
 * @filename :TerminalInfoAuditLogDaoImpl.java
 */
public class TerminalInfoAuditLogDaoImpl extends CommonDaoSupport implements TerminalInfoAuditLogDao {
    /**
     * 查询所有盒子日志
     *
     * @param qc
     * @param page
     * @return
     */
    @Override
    public ListResult<TerminalInfoAuditLog> readList(TerminalInfoAuditLogQueryCondition qc, PageCondition page) {

        // The builder from getInstance is released in the finally block below, so it is handed
        // back on every exit, including a failed execute.
        HibernetQueryImpl hql = HibernetQueryImpl.getInstance();
        hql.addTable("TBL_TERMINAL_INFO_AUDIT_LOG", "tia");
        hql.addColumn("TBL_TERMINAL_INFO_AUDIT_LOG", "ID");
        hql.addColumn("TBL_TERMINAL_INFO_AUDIT_LOG", "MAC");
        hql.addColumn("TBL_TERMINAL_INFO_AUDIT_LOG", "INSERT_TIME");
        hql.addColumn("TBL_TERMINAL_INFO_AUDIT_LOG", "USER_ID");
        hql.addColumn("TBL_TERMINAL_INFO_AUDIT_LOG", "USER_NAME");
        hql.addColumn("TBL_TERMINAL_INFO_AUDIT_LOG", "LOGIN_NAME");

        if (qc != null) {
            // A null or whitespace-only MAC adds no filter, and a non-blank MAC is passed on
            // untrimmed.
            if (qc.getMac()!= null && !qc.getMac().trim().equals("")) {
                hql.addCondition("TBL_TERMINAL_INFO_AUDIT_LOG", "MAC", String.class, (byte) 1, qc.getMac(), true);
            }
            // Each date bound is added on its own, so either, both or neither may limit
            // INSERT_TIME.
            if (qc.getEndLogDate() != null) {
                hql.addCondition("TBL_TERMINAL_INFO_AUDIT_LOG", "INSERT_TIME", Date.class, (byte) 7, qc.getEndLogDate());
            }
            if (qc.getStartLogDate() != null) {
                hql.addCondition("TBL_TERMINAL_INFO_AUDIT_LOG", "INSERT_TIME", Date.class, (byte) 5, qc.getStartLogDate());
            }
        }

        // Without page settings every row is returned from position zero, and no sort column is
        // added.
        if (page == null) {
            hql.setMaxItems(Integer.MAX_VALUE);
            hql.setStartPos(0);
        } else {
            hql.setMaxItems(page.getCount());
            hql.setStartPos(page.getStartIndex());

            // A null sort field, or a name other than these four, adds no sort column.
            String sortField = page.getSortField() == null ? "" : page.getSortField().trim();
            // For example, a sort field of " insertTime " is trimmed to "insertTime" and sorts on
            // INSERT_TIME; the names are matched case-sensitively.
            if (!sortField.equals("")) {
                if (sortField.equals("mac")) {
                    hql.addSortColumn("MAC");
                }
                if (sortField.equals("insertTime")) {
                    hql.addSortColumn("INSERT_TIME");
                }
                if (sortField.equals("userName")) {
                    hql.addSortColumn("USER_NAME");
                }
                if (sortField.equals("loginName")) {
                    hql.addSortColumn("LOGIN_NAME");
                }
            }

            // Only a descending request changes the sort order; an ascending one keeps the
            // builder's default.
            if (!page.isAscend()) {
                hql.setSortOrder((byte) 1);
            }
        }

        hql.setEntityClass(TerminalInfoAuditLog.class);
        // Keys are result column positions in the order the columns were added above, 0 for ID
        // through 5 for LOGIN_NAME, so adding or reordering a column needs the same change here.
        LinkedHashMap<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        resultMap.put(0, "setId");
        resultMap.put(1, "setMac");
        resultMap.put(2, "setInsertTime");
        resultMap.put(3, "setUserId");
        resultMap.put(4, "setUserName");
        resultMap.put(5, "setLoginName");
        hql.setConvert(false);
        hql.setResultMap(resultMap);
        try {
            return (ListResult<TerminalInfoAuditLog>) getHibernateTemplate().execute(hql);
        } finally {
            hql.release();
        }
    }

    /**
     * 查询指定的盒子日志
     *
     * @param id 盒子日志id
     * @return
     */
    @Override
    @SuppressWarnings("unchecked")
    public TerminalInfoAuditLog readById(Long id) {
        // Hibernate's get returns null when no row has this id; the manager turns that null into
        // an error.
        return getHibernateTemplate().get(TerminalInfoAuditLog.class, id);
    }
}
