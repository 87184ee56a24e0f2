/*
 * Declares a paged, filtered query of authentication violations and a lookup by id.
 */
package com.h3c.imc.acm.authfail.dao;

import com.h3c.imc.acm.entity.AuthViolation;
import com.h3c.imc.common.ListResult;

import java.util.Map;

public interface AuthViolationDao {
	public ListResult<AuthViolation> queryList(Map<String, Object> conditionMap, int start, int limit, String sortCol, boolean isAscending);
	public AuthViolation readById(Long id);
}
