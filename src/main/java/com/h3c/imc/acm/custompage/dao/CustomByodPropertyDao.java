/*
 * Declares persistence for CustomByodProperty rows: single and batch insert, deletion of one
 * property or of every property under a sub id, merge-style updates, a lookup of the highest field
 * index for one sub id, and a search by column name.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomByodProperty;

import java.util.List;

public abstract interface CustomByodPropertyDao
{
  public abstract void insert(List<CustomByodProperty> properList);

  public abstract void insert(CustomByodProperty property);

  public abstract void delete(Long subId);

  public abstract void deleteProperty(CustomByodProperty property);

  public abstract void updateSomeProp(List<CustomByodProperty> propertys);

  public abstract void updateProp(CustomByodProperty property);

  public abstract Object readMaxFiledIndexByColumnId(Long columnId);

  public abstract List<CustomByodProperty> readPropertyByColumnName(String columnName);
}
