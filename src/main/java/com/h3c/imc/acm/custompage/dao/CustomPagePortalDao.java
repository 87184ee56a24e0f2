/*
 * Declares data access for CustomPagePortal pages: reads filtered by service group, by id, by
 * field or by terminal type. It also covers insert, update and delete, removal of a page's sub
 * pages, and an update of the login page stored against a custom page id.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomPagePortal;

import java.util.List;

public abstract interface CustomPagePortalDao
{
  public abstract List<CustomPagePortal> readAll(Long serviceGroupId);

  public abstract CustomPagePortal readById(Long id);

  public abstract List<CustomPagePortal> readByField(String fieldName, String fieldValue);

  public abstract List<CustomPagePortal> readByTerminalType(Long customServiceGroupId, String terminalType);

  public abstract void insert(CustomPagePortal portal);

  public abstract void update(CustomPagePortal portal);

  public abstract void delete(CustomPagePortal portal);

  public abstract void deletePageSub(CustomPagePortal portal);

  public abstract void updatePortal(Long customId, String loginPage);
}
