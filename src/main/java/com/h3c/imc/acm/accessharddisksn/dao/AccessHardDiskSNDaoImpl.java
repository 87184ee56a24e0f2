/*
 * Reads and writes AccessHDSN rows through Spring's HibernateTemplate, which the class gets from
 * CommonDaoSupport. Single-row operations call the template directly. readByCondition builds two
 * HQL queries inside one session callback: a row query and a count query that share one where
 * clause and one list of positional parameters. It returns both results together as a ListResult.
 * Lookup by serial number uses an exact equality match, while the paged search uses like.
 */
package com.h3c.imc.acm.accessharddisksn.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessHDSN;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 内网硬盘序列号数据库操作类
 *
 */
public class AccessHardDiskSNDaoImpl extends CommonDaoSupport implements
        AccessHardDiskSNDao {

    @Override
    public void insert(AccessHDSN accessHDSN) {
        this.getHibernateTemplate().save(accessHDSN);
    }

    @Override
    public void update(AccessHDSN accessHDSN) {
        // merge copies the given object's state onto the persistent instance with the same id
        // rather than attaching the object itself, so a detached AccessHDSN from the caller can be
        // passed in.
        this.getHibernateTemplate().merge(accessHDSN);
    }

    @Override
    public void delete(AccessHDSN accessHDSN) {
        this.getHibernateTemplate().delete(accessHDSN);
    }

    @Override
    public List<AccessHDSN> readAll() {
        // Unlike readByCondition, this returns every row with no paging, ordered by id ascending.
        return this.getHibernateTemplate().find("from AccessHDSN d order by d.id asc");
    }

    @Override
    public AccessHDSN readById(Long id) {
        return (AccessHDSN) super.readById(AccessHDSN.class, id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<AccessHDSN> readByCondition(final Map<String, Object> params) {
        return (ListResult<AccessHDSN>) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                List<Object> paramValues = new ArrayList<Object>();

                StringBuilder queryPrefix = new StringBuilder("select new com.h3c.imc.acm.entity.AccessHDSN(hdsn.id ,hdsn.hardDiskSN, hdsn.description)");
                StringBuilder totalQueryPrefix = new StringBuilder("select count(hdsn.id) ");
                // The where 1 = 1 lets every filter be appended with a leading and, whether or not
                // an earlier filter was added.
                StringBuilder queryRear = new StringBuilder("from AccessHDSN hdsn where 1 = 1 ");

                if (params != null && params.size() > 0) {
                    
                    String hardDiskSN = (String) params.get("hardDiskSN");
                    if (StringUtils.isNotEmpty(hardDiskSN)) {
                        queryRear.append("and hdsn.hardDiskSN like ? "
                                + FuncUtil.getEscapeDiagonal());
                        // The search text is uppercased before it goes through
                        // CommonUtils.transformLikeCondition; the manager's add and modify paths
                        // store serial numbers uppercased, so a lowercase search still matches
                        // them.
                        paramValues.add(CommonUtils.transformLikeCondition(hardDiskSN.toUpperCase()));
                    }

                }

                /*
                 * 建立Query, 进行绑定值
                 */
                Query totalQuery = session.createQuery(totalQueryPrefix.append(queryRear.toString()).toString());

                // The count query was created just above, before any order by is appended, so it
                // counts all matches and only the row query below is sorted.
                StringBuilder sortClause = new StringBuilder();
                if (params != null && params.size() > 0) {
                    String sortableColumn = (String) params.get("sortableColumn");

                    Boolean ascending = (Boolean) params.get("ascending");
                    // A sort is applied only when both keys are present; the value of
                    // sortableColumn is checked only for emptiness.
                    if ((StringUtils.isNotEmpty(sortableColumn)) && (ascending != null)) {
                        sortClause.append(buildSortClause(ascending));
                        queryRear.append(sortClause.toString());
                    }
                }
                Query query = session.createQuery(queryPrefix.append(queryRear.toString()).toString());

                int paramSize = paramValues.size();
                // Both queries get the same values at the same positional indexes, which holds
                // because they share queryRear's where clause; index 0 is the serial-number
                // pattern when a search text was given.
                if (paramSize > 0) {
                    for (int i = 0; i < paramSize; i++) {
                        Object param = paramValues.get(i);
                        query.setParameter(i, param);
                        totalQuery.setParameter(i, param);
                    }
                }

                // maxItems and startRowIndex limit only the row query, so the count still reports
                // all matches; for example, 35 matches with maxItems 10 and startRowIndex 20 give
                // rows 21 to 30 and a total of 35.
                if (params != null) {
                    Integer maxItems = (Integer) params.get("maxItems");
                    if (maxItems != null) {
                        query.setMaxResults(maxItems.intValue());
                    }

                    Integer startRowIndex = (Integer) params.get("startRowIndex");
                    // A negative startRowIndex is ignored, so the query starts at the first row.
                    if ((startRowIndex != null) && (startRowIndex.intValue() >= 0)) {
                        int from = startRowIndex.intValue() == 0 ? 0 : startRowIndex.intValue();

                        query.setFirstResult(from);
                    }
                }

                List<AccessHDSN> dataList = query.list();
                Long totalNum = (Long) totalQuery.uniqueResult();
                return new ListResult<AccessHDSN>(dataList, totalNum.longValue());
            }
        });
    }

    // 排序始终按硬盘序列号进行
    private static String buildSortClause(Boolean ascending) {
        StringBuilder sortClause = new StringBuilder();
        sortClause.append(" order by hdsn.hardDiskSN ");
        sortClause.append(ascending.booleanValue() ? " asc " : " desc ");

        return sortClause.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    public AccessHDSN readAccessHDSNByhardDiskSN(String hardDiskSN) {
        // Matches the given text exactly with no case change, and the manager passes it
        // uppercased; with several matching rows the first in list order is returned, and with
        // none the result is null.
        List<AccessHDSN> accessHDSNList = this.getHibernateTemplate().find("from AccessHDSN d where d.hardDiskSN=?", hardDiskSN);
        if(accessHDSNList.size() > 0){
            return accessHDSNList.get(0);
        }

        return null;
    }

}
