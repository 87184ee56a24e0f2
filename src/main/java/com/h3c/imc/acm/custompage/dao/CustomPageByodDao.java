/*
 * Declares data access for CustomPageByod pages: reading all pages, reading by id, by field, or by
 * service group and terminal type. It also covers insert, update and delete, removal of a page's
 * sub pages, and reads of the CustomByodProperty rows of one sub page or matching one field.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.acm.entity.CustomPageByod;
import com.h3c.imc.acm.entity.CustomPageByodSub;

import java.util.List;

public abstract interface CustomPageByodDao
{
  public abstract List<CustomPageByod> readAll();

  public abstract CustomPageByod readById(Long id);

  public abstract List<CustomPageByod> readByField(String fieldName, String fieldValue);

  public abstract List<CustomPageByod> readByTerminalType(Long customServiceGroupId, String terminalType);

  public abstract void insert(CustomPageByod byod);

  public abstract void update(CustomPageByod byod);

  public abstract void delete(CustomPageByod byod);

  public abstract void deletePageSub(CustomPageByod byod);

  public abstract List<CustomByodProperty> readAllProperty(CustomPageByodSub pageByodSub);

  public abstract List<CustomByodProperty> readPropertyByField(String fieldName, String fieldValue);
}
