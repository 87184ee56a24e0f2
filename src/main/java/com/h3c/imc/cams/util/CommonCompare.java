/*
 * Orders arbitrary beans by one named property, read through commons-beanutils PropertyUtils.
 * Strings compare case-insensitively by upper-casing, and Integer, Boolean, Long, Date and
 * BigDecimal use their natural order when both sides share that type. The ascending flag negates
 * the result afterwards.
 */
package com.h3c.imc.cams.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

import org.apache.commons.beanutils.PropertyUtils;

public class CommonCompare implements Serializable, Comparator<Object> {
	private static final long serialVersionUID = 5241527669356816658L;

	/**
	 * Bean property to read; null or empty makes every comparison return 1.
	 */
	private String property;

	private boolean ascending;

	/**
	 * Leaves property null, so setProperty must be called before sorting or compare returns 1 for
	 * all pairs.
	 */
	public CommonCompare() {
	}

	/**
	 * @param _property
	 *            需要排序的Ojbect中指定的属性
	 * @param _ascending
	 *            是否为升序排列
	 */
	public CommonCompare(String _property, boolean _ascending) {
		property = _property;
		ascending = _ascending;
	}

	@Override
	public int compare(Object bean0, Object bean1) {
		String member0;
		String member1;
		member0 = member1 = "";
		if (!(property == null || property.equals(""))) {
			Object tmp0 = null;
			Object tmp1 = null;
			try {
				tmp0 = PropertyUtils.getProperty(bean0, property);
				tmp1 = PropertyUtils.getProperty(bean1, property);
			} catch (Exception ex) {
				return 0;
			}

			int result = 0;
			if (tmp0 instanceof String && tmp1 instanceof String) {
				member0 = ((String) tmp0).toUpperCase();
				member1 = ((String) tmp1).toUpperCase();
				result = member0.compareTo(member1);
			} else if (tmp0 instanceof Integer && tmp1 instanceof Integer) {
				result = ((Integer) tmp0).compareTo((Integer) tmp1);
			} else if (tmp0 instanceof Boolean && tmp1 instanceof Boolean) {
				result = ((Boolean) tmp0).compareTo((Boolean) tmp1);
			} else if (tmp0 instanceof Long && tmp1 instanceof Long) {
				result = ((Long) tmp0).compareTo((Long) tmp1);
			} else if (tmp0 instanceof Date && tmp1 instanceof Date) {
				result = ((Date) tmp0).compareTo((Date) tmp1);
			} else if (tmp0 instanceof BigDecimal && tmp1 instanceof BigDecimal) {
				result = ((BigDecimal) tmp0).compareTo((BigDecimal) tmp1);
			} else {
				if (tmp0 == null || tmp1 == null) {
					if (tmp0 == null && tmp1 == null) {
						result = 0;
					} else if (tmp0 == null) {
						result = -1;
					} else {
						result = 1;
					}
				}
			}

			if (!ascending) {
				result = -1 * result;
			}
			return result;

		} else {
			// This answer does not depend on argument order, so compare(a, b) and compare(b, a)
			// are both 1.
			return 1;
		}
	}

	public void setAscending(boolean _ascending) {
		ascending = _ascending;
	}

	/**
	 * A null argument is ignored and keeps the current property.
	 */
	public void setProperty(String pty) {
		if (pty != null)
			this.property = pty;
	}

	/**
	 * Applies the same type rules and ascending flip as compare, but to two values given directly.
	 */
	private int compareValues(Object value1, Object value2) {
		int result = 0;
		if (value1 instanceof String && value2 instanceof String)
			result = ((String) value1).toUpperCase().compareTo(
					((String) value2).toUpperCase());
		else if (value1 instanceof Integer && value2 instanceof Integer)
			result = ((Integer) value1).compareTo((Integer) value2);
		else if (value1 instanceof Boolean && value2 instanceof Boolean)
			result = ((Boolean) value1).compareTo((Boolean) value2);
		else if (value1 instanceof Long && value2 instanceof Long)
			result = ((Long) value1).compareTo((Long) value2);
		else if (value1 instanceof Date && value2 instanceof Date)
			result = ((Date) value1).compareTo((Date) value2);
		else if (value1 instanceof BigDecimal && value2 instanceof BigDecimal)
			result = ((BigDecimal) value1).compareTo(((BigDecimal) value2));
		else {
			if (value1 == null || value2 == null) {
				if (value1 == null && value2 == null)
					result = 0;
				else if (value1 == null)
					result = -1;
				else
					result = 1;
			}
		}
		if (!ascending) {
			result = -1 * result;
		}
		return result;
	}

}
