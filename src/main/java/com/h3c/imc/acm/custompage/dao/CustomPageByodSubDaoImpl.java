/*
 * Implements CustomPageByodSubDao with the CommonDaoSupport id lookup and a Hibernate merge, which
 * copies the passed state onto a managed instance.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomPageByodSub;
import com.h3c.imc.common.CommonDaoSupport;

public class CustomPageByodSubDaoImpl extends CommonDaoSupport
  implements CustomPageByodSubDao
{
  public CustomPageByodSub queryById(Long id)
  {
    return (CustomPageByodSub)readById(CustomPageByodSub.class, id);
  }

  public void update(CustomPageByodSub pageByodSub) {
    getHibernateTemplate().merge(pageByodSub);
  }
}
