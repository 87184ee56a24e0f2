/*
 * Declares the persistence operations on PortalSmartTerminal records that the manager layer relies
 * on: reads by id, name or field values, existence checks, queries built from a QueryInfo, and the
 * distinct values of one column.
 */
package com.h3c.imc.portal.smartterminal.dao;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.portal.entity.PortalSmartTerminal;

import java.util.List;

public abstract interface PortalSmartTerminalDao
{
  public abstract void insert(PortalSmartTerminal terminal);

  public abstract void update(PortalSmartTerminal terminal);

  public abstract PortalSmartTerminal readById(Long id);

  public abstract boolean isExist(String[] fields, Object[] values);

  /**
   * Fields and values are paired by index; the implementation returns the first match, or null
   * when nothing matches.
   */
  public abstract PortalSmartTerminal readByFields(String[] fields, Object[] values);

  public abstract void delete(PortalSmartTerminal terminal);

  public abstract ListResult<?> readByQueryInfo(QueryInfo queryInfo);

  public abstract List<String> readByField(String field);

  public abstract PortalSmartTerminal readByName(String name);
}
