/*
 * Declares the service operations on smart terminal entries that sit above the DAO: listing,
 * adding, modifying and deleting entries, sorted queries, a name check, and the distinct OS and
 * browser version values.
 */
package com.h3c.imc.portal.smartterminal.func;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalSmartTerminal;

import java.util.List;

public abstract interface PortalSmartTerminalMgr
{
  public abstract List<PortalSmartTerminal> queryAllSmartTerminal();

  public abstract void add(PortalSmartTerminal terminal);

  public abstract void modify(PortalSmartTerminal terminal);

  public abstract void delete(Long id);

  public abstract PortalSmartTerminal queryById(long id);

  public abstract ListResult<PortalSmartTerminal> queryByPageCondition(PageCondition pageCondition);

  public abstract boolean isExistByName(String name);
  
  /**
   * Both return distinct, sorted column values.
   */
  public abstract List<String> queryOsVersions();
  public abstract List<String> queryBrowserVersions();
}
