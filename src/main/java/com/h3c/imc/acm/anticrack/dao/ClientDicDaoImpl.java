/*
 * Stores client manage IP records with the Spring Hibernate template. Single-record lookups use
 * HQL finds and return the first match, or null if none. readByCondition maps TBL_CLIENT_MANAGE_IP
 * columns to entity setters by position and applies paging and sorting from the page condition. It
 * executes through the template and releases the query helper whether or not execution fails.
 */
package com.h3c.imc.acm.anticrack.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.ClientDicQueryCondition;
import com.h3c.imc.acm.entity.ClientDictionry;
import com.h3c.imc.acm.entity.ClientManageIP;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientDicDaoImpl extends CommonDaoSupport implements ClientDicDao {
	private static Log log = LogFactory.getLog(ClientDicDaoImpl.class);
	
	public void delete(ClientManageIP clientDic){
		getHibernateTemplate().delete(clientDic);
	}

	public void insert(ClientManageIP clientDic){
		getHibernateTemplate().save(clientDic);
	}

	public void modify(ClientManageIP clientDic){
		getHibernateTemplate().update(clientDic);
	}
	
	public List<ClientDictionry> readAll(){
		return getHibernateTemplate().find("from ClientDictionry c order by c.id asc");
	}
	
	public ClientManageIP queryClientManageIPByIP(Long ip){
		List<ClientManageIP> list = getHibernateTemplate().find("from ClientManageIP c where c.clientIP=? ",new Object[]{ip});
		// If several rows share the IP, the first one returned is used, and the query sets no
		// order.
		if (list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	public ClientManageIP queryClientManageIPByID(Long id){
		List<ClientManageIP> list = getHibernateTemplate().find("from ClientManageIP c where c.id=? ",new Object[]{id});
		if (list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	public ListResult<ClientManageIP> readByCondition(
			ClientDicQueryCondition condition) {
		// The helper obtained here is released in the finally block, so it must not be kept or
		// used after the method returns.
		HibernetQueryImpl query = HibernetQueryImpl.getInstance();
		query.addTable("TBL_CLIENT_MANAGE_IP", "clientDic");
		query.addColumn("TBL_CLIENT_MANAGE_IP",
				"clientDic.ID");
		query.addColumn("TBL_CLIENT_MANAGE_IP",
				"clientDic.IP");
		query.addColumn("TBL_CLIENT_MANAGE_IP",
				"clientDic.REMARK");
		query.addColumn("TBL_CLIENT_MANAGE_IP",
				"clientDic.STATE");
		query.addColumn("TBL_CLIENT_MANAGE_IP",
				"clientDic.TIMESTAMP");
		//分页设置
		PageCondition pc = condition.getPageCondition();
		query.setMaxItems(pc.getCount());
		query.setStartPos(pc.getStartIndex());
		
		
		// Ascending is the default, and only a descending request sets sort order 1.
		if (!pc.isAscend()) {
			// 降序
			query.setSortOrder((byte) 1);
		}
		// A sort field not in this list adds no sort column, so no column is sorted for it.
		if (pc.getSortField() != null) {
			if ("clientIPStr".equals(pc.getSortField())) {
				query.addSortColumn("IP");
			}else if ("stateStr".equals(pc.getSortField())) {
				query.addSortColumn("STATE");
			}else if ("remark".equals(pc.getSortField())) {
				query.addSortColumn("REMARK");
			}
		}
		query.setEntityClass(ClientManageIP.class);
		query.setEntityAlias("clientDic");
		// Keys are result column positions in addColumn order: 0 is ID, 1 is IP, 2 is REMARK, 3 is
		// STATE and 4 is TIMESTAMP.
		Map<Integer, String> propNames = new LinkedHashMap<Integer, String>();
		propNames.put(0, "setId");
		propNames.put(1, "setClientIP");
		propNames.put(2, "setRemark");
		propNames.put(3, "setState");
		propNames.put(4, "setTimeStamp");
		query.setConvert(true);
		query.setResultMap(propNames);	
		try {
			@SuppressWarnings("unchecked")
			ListResult<ClientManageIP> result = (ListResult<ClientManageIP>) getHibernateTemplate()
					.execute(query);
			// The query text is logged only after execution succeeds, because an exception skips
			// this line.
			log.debug("ClientDicDaoImpl::readList:sql="
					+ query.getHsql());
			return result;
		} finally {
			query.release();
		}
	}
}
