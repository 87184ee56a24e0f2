/*
 * Declares lookup by id and a merge-style update for CustomPageByodSub records.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomPageByodSub;

public abstract interface CustomPageByodSubDao
{
  public abstract CustomPageByodSub queryById(Long id);

  public abstract void update(CustomPageByodSub pageByodSub);
}
