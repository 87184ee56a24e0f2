/*
 * Reads ACM view data for the topology layer through Hibernate. Generic symbol queries go through
 * the inherited QueryInfo support, while readAllSymbolInfo runs a native SQL join and copies each
 * row into a ModifiableSymbolInfo. Both device-scoped reads take an optional list of permitted
 * device ids: null means no filter, and a list adds an IN condition on the symbol's physical id.
 */
package com.h3c.imc.acm.top.dao;

import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.res.entity.ModifiableSymbolInfo;
import com.h3c.imc.res.entity.Symbol;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.math.NumberUtils;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 资源视图操作类
 * 
 */
public class AcmTopoViewDaoImpl extends CommonDaoSupport implements AcmTopoViewDao {

    @Override
    public List<Symbol> readByQueryInfo(QueryInfo queryInfo) {
        return super.queryByQueryInfo(queryInfo);
    }

    /**
     * Loads every symbol of type ACM_SYMBOL_TYPE or 3 with its device and device-type columns in
     * one query. The left joins keep symbols that have no device row, leaving their device columns
     * null.
     */
    @Override
    public List<SymbolInfo> readAllSymbolInfo(final List<BigInteger> devIdList) {
        final Integer[] symbolTypes = new Integer[] {AcmTopoViewDao.ACM_SYMBOL_TYPE, 3};
        StringBuilder sb = new StringBuilder();
        sb.append("select s.symbol_id,")
                .append("       s.symbol_type,")
                .append("       s.parent_symbol_id,")
                .append("       s.symbol_name,")
                .append("       s.symbol_desc,")
                .append("       d.dev_id,")
                .append("       d.dev_type_id,")
                .append("       t.dev_type_name,")
                .append("       d.dev_run_state,")
                .append("       d.dev_ip,")
                .append("       d.dev_ip_mask from tbl_symbol s ")
                .append("left join tbl_dev d on d.dev_id = s.phy_id left join tbl_dev_type t on t.dev_type_id = d.dev_type_id ")
                .append("where s.symbol_type in (:symbolType) ");
        // The IN clause is added only when a list is given, and the same null check guards
        // setParameterList below, so the SQL text and the bound parameters always match.
        if (devIdList != null) {
            sb.append("and s.phy_id in (:accessableDevIdList) ");
        }
        // Ascending type order puts the type-3 rows before the ACM_SYMBOL_TYPE rows.
        sb.append("order by s.symbol_type asc ");
        final String sql = sb.toString();
        @SuppressWarnings("unchecked")
        List<Object[]> results = getHibernateTemplate().executeFind(new HibernateCallback() {

            @Override
            public final Object doInHibernate(Session session) {
                SQLQuery query = session.createSQLQuery(sql);
                query.setParameterList("symbolType", symbolTypes);
                if (devIdList != null) {
                    query.setParameterList("accessableDevIdList", devIdList);
                }
                return query.list();
            }

        });

        List<SymbolInfo> symbolInfos = new ArrayList<SymbolInfo>();
        for (Object[] arrs : results) {
            ModifiableSymbolInfo info = new ModifiableSymbolInfo();
            info.setSymbolID(NumberUtils.createBigInteger(String.valueOf(arrs[0])));
            // The native query can return a numeric column as BigDecimal or as Integer, so the
            // class is checked before converting; the run state below is handled the same way.
            if (arrs[1].getClass() == BigDecimal.class) {
                info.setSymbolType(((BigDecimal) arrs[1]).intValue());
            } else {
                info.setSymbolType((Integer) arrs[1]);
            }
            info.setParentID(NumberUtils.createBigInteger(String.valueOf(arrs[2])));
            info.setSymbolName(String.valueOf(arrs[3]));
            info.setSymbolDescriber(String.valueOf(arrs[4]));
            // Device columns are null for symbols with no matching device and stay null here; a
            // null run state becomes 0 below.
            info.setDeviceID(arrs[5] != null ? NumberUtils.createBigInteger(String.valueOf(arrs[5])) : null);
            info.setDeviceType(arrs[6] != null ? NumberUtils.createBigInteger(String.valueOf(arrs[6])) : null);
            info.setDeviceTypeName(String.valueOf(arrs[7]));
            info.setRunStatus(arrs[8] != null ? (arrs[8].getClass() == BigDecimal.class ? ((BigDecimal) arrs[8])
                    .intValue() : (Integer) arrs[8]) : 0);
            info.setIpAddress(arrs[9] != null ? String.valueOf(arrs[9]) : null);
            info.setIpaddressMask(arrs[10] != null ? String.valueOf(arrs[10]) : null);
            symbolInfos.add(info);
        }
        return symbolInfos;
    }

    @Override
    public List<BigInteger> readDeviceIdList(BigInteger parentId, List<BigInteger> devIdList) {
        @SuppressWarnings("unchecked")
        QueryInfo queryInfo = new QueryInfo(Symbol.class);
        // Only the phyId property is selected, so the result is a list of device ids rather than
        // Symbol objects, taken from the type-3 children of parentId.
        queryInfo.addQueryField("phyId");

        queryInfo.addEq("parentSymbolId", parentId);
        queryInfo.addEq("symbolType", 3);
        if (devIdList != null) {
            queryInfo.addIn("phyId", devIdList);
        }
        return super.queryByQueryInfo(queryInfo);
    }

}
