/*
 * Persists and queries access SSID entities through Hibernate for the SSID manager. Saves, deletes
 * and merges go straight to the template. Name lookups lowercase both the column and the argument,
 * so matching ignores case. readByCondition builds a paged, optionally filtered and sorted query
 * with the shared query builder, maps each row onto AccessSSID setters, then releases the builder.
 */
package com.h3c.imc.acm.accessSSID.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.AccessSSID;
import com.h3c.imc.acm.entity.AccessSSIDCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 接入SSID功能
 * 
 * 
 */
public class AccessSSIDDaoImpl extends CommonDaoSupport implements
		AccessSSIDDao {
    
    private static Log log = LogFactory.getLog(AccessSSIDDaoImpl.class);

	public void delete(AccessSSID accessSSID) {
		getHibernateTemplate().delete(accessSSID);

	}

	public void insert(AccessSSID accessSSID) {
		getHibernateTemplate().save(accessSSID);
	}

	@SuppressWarnings("unchecked")
	public List<AccessSSID> readAll() {
		return getHibernateTemplate().find(" from AccessSSID");
	}

	public Long getTotalCount() {
        String hql = "from AccessSSID";
        // Counts the rows of the unfiltered AccessSSID query; the manager compares this count
        // against its 64-entry cap.
        return super.getRecordCount(hql);
	}

    @SuppressWarnings("unchecked")
    public AccessSSID readById(Long id) {
        return (AccessSSID)super.readById(AccessSSID.class, id);
    }

    public void update(AccessSSID accessSSID) {
		// merge copies the given object's state onto the persistent row, so a detached instance
		// built by the caller can be passed in without reattaching it.
		getHibernateTemplate().merge(accessSSID);
	}

    @SuppressWarnings("unchecked")
    public List<AccessSSID> readByNameQueryCond(String ssid) {

        // A blank or null name means no filter, so every SSID is returned rather than an empty
        // list.
        if ((ssid == null) || ((ssid != null) && ssid.trim().equals(""))) {
            // 参数为NULL或空时返回所有的ssid
            return getHibernateTemplate().find(" from AccessSSID");
        }

        // 转义字符串中的通配符
        return getHibernateTemplate().find(
                new StringBuilder(" from AccessSSID accessSSID where lower(accessSSID.SSID) like ? ")
                    .append(FuncUtil.getEscapeDiagonal()).toString(),
                CommonUtils.transformLikeCondition(ssid.toLowerCase()));
    }

    @SuppressWarnings("unchecked")
	public AccessSSID readByName(String ssid) {
		// Returns the first case-insensitive exact match; for example, a stored "Guest" is found
		// by "GUEST". A blank or null name returns null, so the manager's duplicate check lets
		// such names through.
		if ((ssid == null) || ((ssid != null) && ssid.trim().equals(""))) {
			// 参数为NULL或空时返回NULL
			return null;
		}

		List list = getHibernateTemplate().find(
				" from AccessSSID accessSSID where lower(accessSSID.SSID) = ? ",
				ssid.toLowerCase());
		if (list.size() > 0) {
			return (AccessSSID) list.get(0);
		}

		return null;

	}

    public ListResult<AccessSSID> readByCondition(AccessSSIDCondition condition) {
        HibernetQueryImpl hql = HibernetQueryImpl.getInstance();

        hql.addTable("TBL_ACCESS_SSID", "accessSSID");
        hql.addColumn("TBL_ACCESS_SSID", "accessSSID.ID");
        hql.addColumn("TBL_ACCESS_SSID", "accessSSID.SSID");
        hql.addColumn("TBL_ACCESS_SSID", "accessSSID.DESCRIPTION");

        if (condition.getSSID() != null && !condition.getSSID().trim().equals("")) {
            // 按SSID模糊匹配
            hql.addCondition("TBL_ACCESS_SSID",
                    "SSID",
                    String.class,
                    (byte) 1,
                    condition.getSSID(),
                    true);
        }

        PageCondition pageCdtn = condition.getPageCondition();

        // Without a page condition the query starts at row 0 with no practical row limit.
        if (null == pageCdtn) {
            hql.setMaxItems(Integer.MAX_VALUE);
            hql.setStartPos(0);
        } else {
            hql.setMaxItems(pageCdtn.getCount());
            hql.setStartPos(pageCdtn.getStartIndex());
            String sortColumn = pageCdtn.getSortField();
            // A sort column is added only when the requested field is SSID; any other field adds
            // no sort column.
            if (sortColumn != null && sortColumn.trim().equals("SSID")) {
                hql.addSortColumn("SSID");
            }
            
            // The descending flag is set whenever isAscend is false, even if no sort column was
            // added.
            if (!pageCdtn.isAscend()) {
                // 降序
                hql.setSortOrder((byte) 1);
            }
        }

        hql.setEntityClass(AccessSSID.class);
        hql.setEntityAlias("accessSSID");

        // 接口返回的是AccessSSID对象
        Map<Integer, String> resultMap = new LinkedHashMap<Integer, String>();
        // Keys 0, 1 and 2 follow the order of the addColumn calls above: ID feeds setId, SSID
        // feeds setSSID and DESCRIPTION feeds setDescription. Adding a column means adding its
        // setter at the matching index.
        int fieldId = 0;
        resultMap.put(fieldId++, "setId");
        resultMap.put(fieldId++, "setSSID");
        resultMap.put(fieldId++, "setDescription");

        hql.setConvert(true);
        hql.setResultMap(resultMap);

        ListResult<AccessSSID> list = (ListResult<AccessSSID>) getHibernateTemplate().execute(hql);

        // The query text is logged before release() is called on the builder.
        log.debug("AccessSSIDDaoImpl::readList:sql=" + hql.getHsql());

        hql.release();

        return list;
	}

}
