/*
 * Declares reads for access area strategies: an existence test by id, and a paged list with its
 * total count built from a query description.
 */
package com.h3c.imc.acm.accessarea.dao;

import com.h3c.imc.acm.entity.AccessAreaStrategy;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

public abstract interface AccessAreaStrategyDao
{
  public abstract boolean isExistent(final Long id);

  public abstract ListResult<AccessAreaStrategy> readListByCondition(QueryInfo queryInfo);
}
