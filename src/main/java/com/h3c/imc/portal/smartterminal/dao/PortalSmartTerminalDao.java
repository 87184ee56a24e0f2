package com.h3c.imc.portal.smartterminal.dao;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.portal.entity.PortalSmartTerminal;

import java.util.List;

/**
 * Persistence operations for PortalSmartTerminal records.
 */
public abstract interface PortalSmartTerminalDao
{
  public abstract void insert(PortalSmartTerminal paramPortalSmartTerminal);

  public abstract void update(PortalSmartTerminal paramPortalSmartTerminal);

  public abstract PortalSmartTerminal readById(Long paramLong);

  /**
   * Fields and values are paired by index, so both arrays must have the same length.
   */
  public abstract boolean isExist(String[] paramArrayOfString, Object[] paramArrayOfObject);

  public abstract PortalSmartTerminal readByFields(String[] paramArrayOfString, Object[] paramArrayOfObject);

  public abstract void delete(PortalSmartTerminal paramPortalSmartTerminal);

  public abstract ListResult<?> readByQueryInfo(QueryInfo paramQueryInfo);

  /**
   * Returns the distinct values of one property across all records, in sorted order.
   */
  public abstract List<String> readByField(String paramString);

  public abstract PortalSmartTerminal readByName(String paramString);
}
