/*
 * Implements the user agent fingerprint DAO on the inherited Hibernate template. readList builds a
 * distinct, filtered, paged and sorted query on a HibernetQueryImpl instance and maps each row's
 * columns to FingerPrintUserAgent setters by position. ifNameRepeat compares a candidate name
 * against every other stored agent, while isExists and readNameByName match names
 * case-insensitively.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.FingerPrintUserAgentQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FingerPrintUserAgentDaoImpl extends CommonDaoSupport implements
		FingerPrintUserAgentDao {

	public FingerPrintUserAgentDaoImpl() {
	}

	public List<FingerPrintUserAgent> readAll() {
		return this.getHibernateTemplate().loadAll(FingerPrintUserAgent.class);
	}

	public FingerPrintUserAgent readByFingerPrintUserAgentId(
			long fingerPrintUserAgentId) {
		// The primitive id is boxed to a Long key for Hibernate's get, which returns null when no
		// row matches.
		return this.getHibernateTemplate().get(
				FingerPrintUserAgent.class, Long.valueOf(fingerPrintUserAgentId));
	}

	/**
	 * 分页查询
	 */
	public ListResult<FingerPrintUserAgent> readList(
			FingerPrintUserAgentQueryCondition inCondition,
			PageCondition pageInfo) {
		HibernetQueryImpl q = HibernetQueryImpl.getInstance();
		q.addTable("TBL_FINGERPRINT_USERAGENT", "fua");
		q.setDistinct(true);
		q.addColumn("TBL_FINGERPRINT_USERAGENT", "ID");
		q.addColumn("TBL_FINGERPRINT_USERAGENT", "NAME");
		q.addColumn("TBL_FINGERPRINT_USERAGENT", "TERMINAL_VENDOR");
		q.addColumn("TBL_FINGERPRINT_USERAGENT", "TERMINAL_TYPE");
		q.addColumn("TBL_FINGERPRINT_USERAGENT", "TERMINAL_OS");
		q.addColumn("TBL_FINGERPRINT_USERAGENT", "DESCRIPTION");

		// A null condition is replaced by an empty one, so the filter getters below can be called
		// directly.
		FingerPrintUserAgentQueryCondition qc = null;
		if (inCondition == null) {
			qc = new FingerPrintUserAgentQueryCondition();
		} else {
			qc = inCondition;
		}

		// Each filter is added only for a non-blank value, which is trimmed first; a blank field
		// leaves its column unfiltered.
		String agentName = qc.getName();
		if (agentName != null && !"".equals(agentName.trim())) {
			agentName = agentName.trim();
			q.addCondition("TBL_FINGERPRINT_USERAGENT", "NAME", String.class,
					(byte) 1, agentName, true);
		}

		String vendor = qc.getTerminalVendor();
		if (vendor != null && !"".equals(vendor.trim())) {
			vendor = vendor.trim();
			q.addCondition("TBL_FINGERPRINT_USERAGENT", "TERMINAL_VENDOR",
					String.class, (byte) 1, vendor, true);
		}

		String type = qc.getTerminalType();
		if (type != null && !"".equals(type.trim())) {
			type = type.trim();
			q.addCondition("TBL_FINGERPRINT_USERAGENT", "TERMINAL_TYPE",
					String.class, (byte) 1, type, true);
		}

		String terminalOs = qc.getTerminalOs();
		if (terminalOs != null && !"".equals(terminalOs.trim())) {
			terminalOs = terminalOs.trim();
			q.addCondition("TBL_FINGERPRINT_USERAGENT", "TERMINAL_OS",
					String.class, (byte) 1, terminalOs, true);
		}
		// Null page info returns every row from position 0. A sort field not among the five listed
		// names adds no sort column, and only a descending request changes the order.
		if (pageInfo == null) {
			q.setMaxItems(Integer.MAX_VALUE);
			q.setStartPos(0);
		} else {
			q.setMaxItems(pageInfo.getCount());
			q.setStartPos(pageInfo.getStartIndex());
			String sortField = pageInfo.getSortField();
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("name")) {
					q.addSortColumn("NAME");
				} else if (sortField.equals("terminalVendor")) {
					q.addSortColumn("TERMINAL_VENDOR");
				} else if (sortField.equals("terminalType")) {
					q.addSortColumn("TERMINAL_TYPE");
				} else if (sortField.equals("terminalOs")) {
					q.addSortColumn("TERMINAL_OS");
				} else if (sortField.equals("description")) {
					q.addSortColumn("DESCRIPTION");
				}
			}
			if (!pageInfo.isAscend()) {
				q.setSortOrder((byte) 1);
			}
		}
		q.setEntityClass(FingerPrintUserAgent.class);
		// Position keys follow the addColumn order: 0 (ID) goes to setId, 1 (NAME) to setName, and
		// so on through 5 (DESCRIPTION) to setDescription.
		Map fields = new LinkedHashMap();
		fields.put(0, "setId");
		fields.put(1, "setName");
		fields.put(2, "setTerminalVendor");
		fields.put(3, "setTerminalType");
		fields.put(4, "setTerminalOs");
		fields.put(5, "setDescription");
		q.setConvert(true);
		q.setResultMap(fields);
		ListResult result = (ListResult) this.getHibernateTemplate()
				.execute(q);
		q.release();

		return result;
	}

	/**
	 * Returns an empty string when the trimmed name clashes with no other agent, and a non-empty
	 * string at the first clash found. Every stored agent except the one with this id is loaded
	 * and compared in turn.
	 */
	public String ifNameRepeat(FingerPrintUserAgent fUserAgent) {
		String name = fUserAgent.getName().trim();
		StringBuilder sb = new StringBuilder("from FingerPrintUserAgent a");
		if (null != fUserAgent.getId()) {
			sb.append(" where a.id != " + fUserAgent.getId());
		}
		List result = this.readByHql(sb.toString());

		// 这里 有一个 名为“All”的userAgent
		for (int i = 0; i < result.size(); i++) {
			String temp = ((FingerPrintUserAgent) result.get(i)).getName();
			if ("All".equalsIgnoreCase(temp)
					&& "All".equalsIgnoreCase(name)) {
				return fUserAgent.getName().trim();

			}
			// Any non-blank result from validateUserAgent is treated as a clash and returned
			// unchanged.
			String flag = ValidateUserAgent.validateUserAgent(name, temp);
			if (StringUtils.isNotBlank(flag)) {
				return flag;
			}
		}
		return "";
	}

	/**
	 * 插入数据
	 */
	public void insert(FingerPrintUserAgent fingerPrintUserAgent) {
		this.getHibernateTemplate().save(fingerPrintUserAgent);
	}

	/**
	 * 删除数据
	 */
	public void delete(FingerPrintUserAgent fingerPrintUserAgent) {
		super.delete(fingerPrintUserAgent);
	}

	/**
	 * 更新数据
	 */
	public void update(FingerPrintUserAgent fingerPrintUserAgent) {
		super.update(fingerPrintUserAgent);
	}

	/**
	 * Lowercases both sides for the match and returns the first stored name found.
	 */
	public String readNameByName(String name, String tableName) {
		String hql = "select name from " + tableName
				+ " where lower(name) = ?";
		List list = this.getHibernateTemplate().find(hql, name.toLowerCase());
		return (String) list.get(0);
	}

	/**
	 * 校验是存在重名
	 */
	public boolean isExists(Class<?> clazz, String propertyName, Object value) {
		// The entity name is the simple class name, taken after the last dot of Class.toString.
		String tempStr = clazz.toString();
		String tableName = tempStr.substring(tempStr.lastIndexOf(".") + 1);
		// A null or blank value returns false without a query. Any other value must be a String,
		// and it is trimmed and lowercased before comparison.
		if (value == null || "".equals(((String) value).trim())) {
			return false;
		}
		String valuestr = ((String) value).trim();
		String hql = "from " + tableName + " where lower(" + propertyName
				+ ") = ?";
		List list = getHibernateTemplate()
				.find(hql, valuestr.toLowerCase());
		if (list != null && list.size() > 0) {
			return true;
		} else
			return false;
	}
}
