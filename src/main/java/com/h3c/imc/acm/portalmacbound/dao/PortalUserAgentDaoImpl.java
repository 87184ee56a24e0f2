/*
 * Reads and writes PortalUserAgent records through the Hibernate template inherited from
 * CommonDaoSupport. readList builds a distinct ID/NAME/DESCRIPTION query with an optional name
 * filter, paging and sorting, and maps each row back onto an entity by setter name. ifNameRepeat
 * scans the other stored records and returns a message on the first name conflict, or an empty
 * string when there is none; the manager layer rejects any non-blank result.
 */
package com.h3c.imc.acm.portalmacbound.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.PortalUserAgent;
import com.h3c.imc.acm.entity.PortalUserAgentQueryCondition;
import com.h3c.imc.acm.fingerPrint.dao.ValidateUserAgent;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PortalUserAgentDaoImpl extends CommonDaoSupport implements PortalUserAgentDao {

    /**
     * 读 ALL
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PortalUserAgent> readAll() {
        return getHibernateTemplate().loadAll(PortalUserAgent.class);
    }

    /**
     * 读指定Id
     */
    @SuppressWarnings("unchecked")
    @Override
    public PortalUserAgent readByPortalUserAgentId(long portalUserAgentId) {
        return getHibernateTemplate().get(PortalUserAgent.class, portalUserAgentId);
    }

    /**
     * 读   List
     */
    @SuppressWarnings("unchecked")
    @Override
    public ListResult<PortalUserAgent> readList(PortalUserAgentQueryCondition queryCondition, PageCondition pageCondition) {
        // The query object is released in the finally block below, so it must not be used after
        // execute returns.
        HibernetQueryImpl hql = HibernetQueryImpl.getInstance();
        hql.addTable("TBL_PORTAL_USERAGENT", "fua");
        //去重
        hql.setDistinct(true);
        hql.addColumn("TBL_PORTAL_USERAGENT", "ID");
        hql.addColumn("TBL_PORTAL_USERAGENT", "NAME");
        hql.addColumn("TBL_PORTAL_USERAGENT", "DESCRIPTION");

        if (queryCondition == null) {
            queryCondition = new PortalUserAgentQueryCondition();
        }

        String name = queryCondition.getName();
        // A null or whitespace-only name adds no filter; otherwise the trimmed value is used, so "
        // Chrome " filters on "Chrome".
        if (name != null && !"".equals(name.trim())) {
            name = name.trim();
            hql.addCondition("TBL_PORTAL_USERAGENT", "NAME", String.class, (byte) 1, name, true);
        }

        if (pageCondition == null) {
            // Without a page condition the query starts at row 0, allows up to Integer.MAX_VALUE
            // rows and applies no sort column or order.
            hql.setMaxItems(Integer.MAX_VALUE);
            hql.setStartPos(0);
        } else {
            hql.setMaxItems(pageCondition.getCount());
            hql.setStartPos(pageCondition.getStartIndex());
            String sortColumn = pageCondition.getSortField();
            if (sortColumn != null) {
                sortColumn = sortColumn.trim();
                // Only the sort fields name and description map to columns; any other value leaves
                // the query without a sort column.
                if (sortColumn.equals("name")) {
                    sortColumn = "NAME";
                    hql.addSortColumn(sortColumn);
                } else if (sortColumn.equals("description")) {
                    sortColumn = "DESCRIPTION";
                    hql.addSortColumn(sortColumn);
                }
            }
            if (pageCondition.isAscend() == false) {
                // 降序
                hql.setSortOrder((byte) 1);
            }
        }
        hql.setEntityClass(PortalUserAgent.class);

        LinkedHashMap<Integer, String> map = new LinkedHashMap<Integer, String>();

        // Keys are column positions in the order the columns were added above: 0 (ID) feeds setId,
        // 1 (NAME) setName and 2 (DESCRIPTION) setDescription, so adding or reordering a column
        // needs a matching entry here.
        map.put(0, "setId");
        map.put(1, "setName");
        map.put(2, "setDescription");

        hql.setConvert(true);
        hql.setResultMap(map);

        ListResult<PortalUserAgent> ret;
        try {
            ret = (ListResult<PortalUserAgent>) getHibernateTemplate().execute(hql);
        } finally {
            hql.release();
        }
        return ret;
    }

    /**
     * 唯一性
     * 利用白名单用户属性名称
     */
    @SuppressWarnings("unchecked")
    @Override
    public String ifNameRepeat(PortalUserAgent portalUserAgent) {
        //传入的实体用户名
        String nameVal = portalUserAgent.getName().trim();
        // The entity's name must be non-null, because it is trimmed before any lookup.
        StringBuilder hqlStr = new StringBuilder();
        hqlStr.append("from PortalUserAgent a");
        // An entity that already has an id has its own row left out, so an update that keeps its
        // name is not reported as conflicting with itself.
        if (null != portalUserAgent.getId()) {
            hqlStr.append(new StringBuilder(" where a.id != ").append(portalUserAgent.getId()).toString());
        }
        List<PortalUserAgent> list = (List<PortalUserAgent>) readByHql(hqlStr.toString());
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            //传入的各自是All和数据库的各自相同，这是返回错误
            if ("All".equalsIgnoreCase(name) && "All".equalsIgnoreCase(nameVal)) {
                // Two names equal to All, ignoring case, conflict directly; for example, stored
                // "all" and input " ALL " return "ALL".
                return portalUserAgent.getName().trim();
            }
            String retStr = "";
            // Other comparisons are delegated to ValidateUserAgent, and the first non-blank
            // message ends the scan.
            if (StringUtils.isNotBlank((retStr = ValidateUserAgent.validateUserAgent(nameVal, name)))) {
                return retStr;
            }
        }
        return "";
    }

    /**
     * 新增
     */
    @Override
    public void insert(PortalUserAgent portalUserAgent) {
        // Saves directly through the template, while delete and update go through the
        // CommonDaoSupport methods.
        getHibernateTemplate().save(portalUserAgent);
    }

    /**
     * 删除
     */
    @Override
    public void delete(PortalUserAgent portalUserAgent) {
        super.delete(portalUserAgent);
    }

    /**
     * 修改
     */
    @Override
    public void update(PortalUserAgent portalUserAgent) {
        super.update(portalUserAgent);
    }
}
