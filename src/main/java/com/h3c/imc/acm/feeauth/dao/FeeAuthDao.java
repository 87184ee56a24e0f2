/*
 * Declares the lookup that turns a map of filter values and a page number into fee-authentication
 * log records.
 */
package com.h3c.imc.acm.feeauth.dao;

import com.h3c.imc.acm.entity.FeeAuth;

import java.util.List;
import java.util.Map;

public interface FeeAuthDao {
	/**
	 * 根据查询条件查询数据<br/>
	 */
	public List<FeeAuth> queryList(Map<String, Object> params, Integer page);
}
