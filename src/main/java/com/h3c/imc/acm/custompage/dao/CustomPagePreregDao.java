/*
 * Declares data access for pre-registration custom pages, their sub pages and their
 * CustomPreregProperty fields, plus CustomPreregPropertyTmp records read by page type. Pages and
 * properties each have insert, update and delete. Lookups are by id, field, column name, or
 * service group and terminal type.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomPagePrereg;
import com.h3c.imc.acm.entity.CustomPagePreregSub;
import com.h3c.imc.acm.entity.CustomPreregProperty;
import com.h3c.imc.acm.entity.CustomPreregPropertyTmp;

import java.util.List;

public abstract interface CustomPagePreregDao
{
  public abstract List<CustomPagePrereg> readAll();

  public abstract CustomPagePrereg readById(Long id);

  public abstract List<CustomPagePrereg> readByField(String fieldName, String fieldValue);

  public abstract List<CustomPreregProperty> readPropertyByField(String fieldName, String fieldValue);

  public abstract List<CustomPreregProperty> readPreregPropertyByColumnName(String columnName);

  public abstract List<CustomPagePrereg> readByTerminalType(Long customServiceGroupId, String terminalType);

  /**
   * Returns a bare Object, so the value's type is left to the implementation and callers convert
   * it.
   */
  public abstract Object readMaxFiledIndexByColumnId(Long customId);

  public abstract void insert(CustomPagePrereg prereg);

  public abstract void insertPreregProperty(CustomPreregProperty property);

  public abstract void modifyPreregProperty(CustomPreregProperty property);

  public abstract void deletePreregProperty(CustomPreregProperty property);

  /**
   * Takes a property id rather than a property object, unlike deletePreregProperty.
   */
  public abstract void deletePropertyOpt(Long propertyId);

  public abstract void update(CustomPagePrereg prereg);

  public abstract void updatePreregProp(CustomPreregProperty property);

  /**
   * The list form of updatePreregProp, taking many properties in one call.
   */
  public abstract void updatePreregProps(List<CustomPreregProperty> properties);

  public abstract void delete(CustomPagePrereg prereg);

  public abstract void deletePropertyOptByColumnName(String columnName);

  public abstract List<CustomPreregPropertyTmp> readAllPropertyTmp(String pageType);

  public abstract List<CustomPreregProperty> readAllProperty(CustomPagePrereg prereg);

  public abstract CustomPagePreregSub readCustomPagePreregSubByID(Long id);
}
