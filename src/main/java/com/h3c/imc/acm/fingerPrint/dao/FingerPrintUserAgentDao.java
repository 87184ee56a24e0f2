/*
 * Declares the persistence operations for user agent fingerprints: lookup by id, full and paged
 * listing, insert, update, delete, and duplicate-name checks. In the implementation shown,
 * ifNameRepeat returns an empty string when there is no clash and a non-empty one otherwise.
 * readNameByName returns the stored spelling of a name matched case-insensitively.
 */
package com.h3c.imc.acm.fingerPrint.dao;

import com.h3c.imc.acm.entity.FingerPrintUserAgent;
import com.h3c.imc.acm.entity.FingerPrintUserAgentQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public abstract interface FingerPrintUserAgentDao {
	public abstract List<FingerPrintUserAgent> readAll();

	public abstract FingerPrintUserAgent readByFingerPrintUserAgentId(
			long fingerPrintUserAgentId);

	public abstract ListResult<FingerPrintUserAgent> readList(
			FingerPrintUserAgentQueryCondition queryCondition,
			PageCondition pageCondition);

	public abstract void insert(FingerPrintUserAgent fingerPrintUserAgent);

	public abstract void delete(FingerPrintUserAgent fingerPrintUserAgent);

	public abstract void update(FingerPrintUserAgent fingerPrintUserAgent);

	public abstract String ifNameRepeat(FingerPrintUserAgent fuser);

	/**
	 * 校验是否重名
	 */
	public boolean isExists(Class<?> clazz, String propertyName, Object value);

	public abstract String readNameByName(String name, String tableName);
}
