/*
 * Reads, writes and range-checks MAC address fingerprint records through the Hibernate template
 * inherited from CommonDaoSupport. readList builds a filtered, paged and sorted query on a
 * HibernetQueryImpl instance, maps each result row onto FingerPrintMac setters by column position,
 * and then releases the instance. isMacConflict reports whether a start-end range overlaps any
 * stored range, and isExists tests for a case-insensitive value match on any mapped entity.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.FingerPrintMac;
import com.h3c.imc.acm.entity.FingerPrintMacQueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FingerPrintMacDaoImpl extends CommonDaoSupport implements
		FingerPrintMacDao {

	@Override
	public List<FingerPrintMac> readAll() {
		return this.getHibernateTemplate().loadAll(FingerPrintMac.class);
	}

	/**
	 * Hibernate's get returns null when no row has this id, so callers must handle a null result.
	 */
	public FingerPrintMac readByFingerPrintMacId(Long fingerPrintMacId) {
		return this.getHibernateTemplate().get(
				FingerPrintMac.class, fingerPrintMacId);
	}

	/**
	 * The query is built in a fixed order: columns, then filters from the condition, then paging
	 * and sorting, then the row-to-setter map, whose indices must follow the column order given
	 * here.
	 */
	public ListResult<FingerPrintMac> readList(
			FingerPrintMacQueryCondition inCondition, PageCondition pageInfo) {
		HibernetQueryImpl q = HibernetQueryImpl.getInstance();
		q.addTable("TBL_FINGERPRINT_MAC", "fm");
		q.addColumn("TBL_FINGERPRINT_MAC", "ID");
		q.addColumn("TBL_FINGERPRINT_MAC", "START_MAC_ADDRESS");
		q.addColumn("TBL_FINGERPRINT_MAC", "END_MAC_ADDRESS");
		q.addColumn("TBL_FINGERPRINT_MAC", "TERMINAL_VENDOR");
		q.addColumn("TBL_FINGERPRINT_MAC", "TERMINAL_TYPE");
		q.addColumn("TBL_FINGERPRINT_MAC", "DESCRIPTION");

		// A null condition is replaced by an empty one, so the filter steps below can call its
		// getters without a null check.
		FingerPrintMacQueryCondition qc = null;
		if (inCondition == null) {
			qc = new FingerPrintMacQueryCondition();
		} else {
			qc = inCondition;
		}
		String macAddress = qc.getMacAddress();
		if (macAddress != null) {
			String mac = FuncUtil.getMACInfo(macAddress);
			if (mac != null && !"".equals(mac.trim())) {
				mac = mac.trim();
				// The trimmed, uppercased address becomes a condition on both the start and the
				// end column; if getMACInfo yields a blank value, neither condition is added.
				q.addCondition("TBL_FINGERPRINT_MAC", "START_MAC_ADDRESS",
						String.class, (byte) 7, mac.toUpperCase(), true);
				q.addCondition("TBL_FINGERPRINT_MAC", "END_MAC_ADDRESS",
						String.class, (byte) 5, mac.toUpperCase(), true);
			}
		}
		String vendor = qc.getTerminalVendor();
		if (vendor != null && !"".equals(vendor.trim())) {
			vendor = vendor.trim();
			vendor = FuncUtil.getMACInfo(vendor) + "";
			q.addCondition("TBL_FINGERPRINT_Mac", "TERMINAL_VENDOR",
					String.class, (byte) 1, vendor, true);
		}

		String type = qc.getTerminalType();
		if (type != null && !"".equals(type.trim())) {
			type = type.trim();
			q.addCondition("TBL_FINGERPRINT_Mac", "TERMINAL_TYPE", String.class,
					(byte) 1, type, true);
		}
		// Without page info, every matching row is returned from position 0. A sort field outside
		// the five listed names adds no sort column, and only a descending request changes the
		// sort order.
		if (pageInfo == null) {
			q.setMaxItems(Integer.MAX_VALUE);
			q.setStartPos(0);
		} else {
			q.setMaxItems(pageInfo.getCount());
			q.setStartPos(pageInfo.getStartIndex());
			String sortField = pageInfo.getSortField();
			if (sortField != null) {
				sortField = sortField.trim();
				if (sortField.equals("startMacAddress")) {
					q.addSortColumn("START_MAC_ADDRESS");
				} else if (sortField.equals("endMacAddress")) {
					q.addSortColumn("END_MAC_ADDRESS");
				} else if (sortField.equals("terminalVendor")) {
					q.addSortColumn("TERMINAL_VENDOR");
				} else if (sortField.equals("terminalType")) {
					q.addSortColumn("TERMINAL_TYPE");
				} else if (sortField.equals("description")) {
					q.addSortColumn("DESCRIPTION");
				}
			}
			if (!pageInfo.isAscend()) {
				q.setSortOrder((byte) 1);
			}
		}
		q.setEntityClass(FingerPrintMac.class);
		// Keys are result column positions: position 0 (ID) goes to setId, 1 to
		// setStartMacAddress, and so on, following the addColumn order above.
		Map fields = new LinkedHashMap();
		fields.put(0, "setId");
		fields.put(1, "setStartMacAddress");
		fields.put(2, "setEndMacAddress");
		fields.put(3, "setTerminalVendor");
		fields.put(4, "setTerminalType");
		fields.put(5, "setDescription");
		q.setConvert(true);
		q.setResultMap(fields);
		ListResult result;
		// release sits in finally, so it is called even when execute throws.
		try {
			result = (ListResult) this.getHibernateTemplate().execute(q);
		} finally {
			q.release();
		}

		return result;
	}

	public void insert(FingerPrintMac fingerPrintMac) {
		this.getHibernateTemplate().save(fingerPrintMac);
	}

	public void delete(FingerPrintMac fingerPrintMac) {
		super.delete(fingerPrintMac);
	}

	public void update(FingerPrintMac fingerPrintMac) {
		super.update(fingerPrintMac);
	}

	/**
	 * Returns true when a stored start or end falls inside [start, end], or a stored range
	 * encloses it. For example, a new range 00:10-00:20 against a stored 00:15-00:30 matches,
	 * because 00:15 lies between the bounds. Bounds are uppercased and compared as strings.
	 */
	public boolean isMacConflict(FingerPrintMac fingerPrintMac) {
		StringBuilder sqlhql = new StringBuilder("from FingerPrintMac a");
		List hinfo = new ArrayList();
		String startMac = fingerPrintMac.getStartMacAddress().toUpperCase();
		String endMac = fingerPrintMac.getEndMacAddress().toUpperCase();
		sqlhql.append(" where ");
		// A record that already has an id is excluded, so updating a range does not conflict with
		// its own stored row.
		if (fingerPrintMac.getId() != null) {
			sqlhql.append("id!=" + fingerPrintMac.getId() + " and");
		}
		hinfo
				.add("a.startMacAddress>=?"
						+ " and a.startMacAddress<=?"
						+ " or a.endMacAddress>=?"
						+ " and a.endMacAddress<=?"
						+ " or a.startMacAddress<=?"
						+ " and a.endMacAddress>=?");
		for (Iterator it = hinfo.iterator(); it.hasNext();) {
			String hql = (String) it.next();
			sqlhql.append(" (" + hql + ")");
		}

		List list = this.getHibernateTemplate().find(sqlhql.toString(),
				new Object[] { startMac, endMac, startMac, endMac, startMac,
						endMac });
		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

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
		// Class.toString yields text such as "class a.b.FingerPrintMac", so the part after the
		// last dot serves as the HQL entity name.
		String tempStr = clazz.toString();
		String tableName = tempStr.substring(tempStr.lastIndexOf(".") + 1);
		// A null or blank value counts as absent and runs no query. Any other value must be a
		// String, and it is trimmed and lowercased before the comparison.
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
