/*
 * Reads and writes TerminalVendor records through Spring's HibernateTemplate, inherited from
 * CommonDaoSupport. Name checks and paged listing build a HibernetQueryImpl over
 * TBL_TERMINAL_VENDOR, map its ID, NAME and DESCRIPTION columns by position onto TerminalVendor
 * setters, run it through the template and release it in finally. Single-row lookups use HQL
 * callbacks that return the first row or null. Insert, update, delete, readById and readAll
 * delegate directly to the template.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.acm.entity.TerminalVendorQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class TerminalVendorDaoImpl extends CommonDaoSupport implements
        TerminalVendorDao {

    public void insert(TerminalVendor terminalVendor) {
        getHibernateTemplate().save(terminalVendor);
    }

    public void delete(TerminalVendor terminalVendor) {
        super.delete(terminalVendor);
    }

    /**
     * Returns true when the query finds at least one row. A null or blank name adds no condition,
     * so the result then only tells whether any vendor exists; otherwise the name is trimmed
     * before matching.
     */
    public Boolean readByName(String vendorName) {
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        query.addTable("TBL_TERMINAL_VENDOR", "av");
        query.addColumn("TBL_TERMINAL_VENDOR", "ID");
        query.addColumn("TBL_TERMINAL_VENDOR", "NAME");
        query.addColumn("TBL_TERMINAL_VENDOR", "DESCRIPTION");
        if (vendorName != null && !"".equals(vendorName.trim())) {
            query.addCondition("TBL_TERMINAL_VENDOR", "NAME", String.class,
                    (byte) 0, vendorName.trim(), true);
        }
        query.setEntityClass(TerminalVendor.class);
        // Keys are the positions of the columns added above, so adding or reordering columns means
        // changing this map too.
        LinkedHashMap<Integer, String> convertMap = new LinkedHashMap<Integer, String>();
        convertMap.put(0, "setId");
        convertMap.put(1, "setName");
        convertMap.put(2, "setDescription");

        query.setConvert(true);
        query.setResultMap(convertMap);
        ListResult<TerminalVendor> result;
        try {
            result = (ListResult<TerminalVendor>) getHibernateTemplate()
                    .execute(query);
        } finally {
            // Releasing in finally returns the query even when execute throws; result is then
            // never read, because the exception propagates.
            query.release();
        }
        return result.getRowCount() != 0L;
    }

    /**
     * Unlike readByName, this does not trim the name, and it returns the entity itself: the first
     * matching row, or null when none matches.
     */
    public TerminalVendor readObjByName(final String vendorName) {
        return (TerminalVendor) getHibernateTemplate().execute(
                new HibernateCallback() {
                    public final Object doInHibernate(Session session) {
                        Query query = session.createQuery(" from TerminalVendor o where o.name = :name");
                        query.setParameter("name", vendorName);
                        if (query.list().size() > 0) {
                            return query.list().get(0);
                        }
                        return null;
                    }
                });
    }

    public List<TerminalVendor> readAll() {
        return getHibernateTemplate().find(" from TerminalVendor order by name");
    }

    /**
     * HibernateTemplate.get returns null when no row has this id.
     */
    public TerminalVendor readById(final Long id) {
        return getHibernateTemplate().get(
                TerminalVendor.class, id);
    }

    public ListResult<TerminalVendor> readList(
            final TerminalVendorQueryCondition condition,
            final PageCondition pageCondition) {
        // A null condition becomes a fresh TerminalVendorQueryCondition, so the name lookup below
        // needs no null check.
        TerminalVendorQueryCondition tmp = condition == null ? new TerminalVendorQueryCondition()
                : condition;
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        query.addTable("TBL_TERMINAL_VENDOR", "av");
        query.addColumn("TBL_TERMINAL_VENDOR", "ID");
        query.addColumn("TBL_TERMINAL_VENDOR", "NAME");
        query.addColumn("TBL_TERMINAL_VENDOR", "DESCRIPTION");
        String vendorName = tmp.getName();
        if (vendorName != null && !"".equals(vendorName.trim())) {
            query.addCondition("TBL_TERMINAL_VENDOR", "NAME", String.class,
                    (byte) 1, vendorName.trim(), true);
        }
        // Without paging, every row is returned from position 0, and no sort column or sort order
        // is set.
        if (pageCondition == null) {
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            query.setMaxItems(pageCondition.getCount());
            query.setStartPos(pageCondition.getStartIndex());
            // Only "name" and "description" (trimmed, case-sensitive) pick a sort column; any
            // other field adds none, but the descending flag is still applied.
            String sortName = pageCondition.getSortField();
            if (sortName != null) {
                sortName = sortName.trim();
                if (sortName.equals("name")) {
                    query.addSortColumn("NAME");
                } else if (sortName.equals("description")) {
                    query.addSortColumn("DESCRIPTION");
                }
            }
            if (!pageCondition.isAscend()) {
                query.setSortOrder((byte) 1);
            }
        }
        query.setEntityClass(TerminalVendor.class);
        LinkedHashMap<Integer, String> convertMap = new LinkedHashMap<Integer, String>();
        convertMap.put(0, "setId");
        convertMap.put(1, "setName");
        convertMap.put(2, "setDescription");

        query.setConvert(true);
        query.setResultMap(convertMap);
        try {
            return (ListResult<TerminalVendor>) getHibernateTemplate()
                    .execute(query);
        } finally {
            query.release();
        }
    }

    /**
     * Selects only the name column; returns null when no vendor has this id.
     */
    public String readNameById(final Long id) {
        return (String) getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery("select o.name from TerminalVendor o where o.id = :id");
                query.setParameter("id", id);
                if (query.list().size() > 0) {
                    return query.list().get(0);
                }
                return null;
            }
        });
    }

    public void update(TerminalVendor terminalVendor) {
        getHibernateTemplate().update(terminalVendor);
    }
}
