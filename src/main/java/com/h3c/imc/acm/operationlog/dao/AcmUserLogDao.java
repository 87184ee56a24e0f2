/*
 * Declares read access to user operation logs: a filtered, sorted, paged query limited to given
 * group ids, and lookup of one entry by id.
 */
package com.h3c.imc.acm.operationlog.dao;

import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.acm.operationlog.dto.AcmUserLogSearchDTO;
import com.h3c.imc.common.ListResult;

public abstract interface AcmUserLogDao
{
  public abstract ListResult<UamUserLog> queryLogList(Long[] groupIds, AcmUserLogSearchDTO searchDTO, int start, int limit, String sort, boolean dir);

  public abstract UamUserLog readById(Long id);
}
