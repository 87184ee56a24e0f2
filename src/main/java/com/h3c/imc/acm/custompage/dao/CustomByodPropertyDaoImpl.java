/*
 * Implements CustomByodPropertyDao on the Hibernate template from CommonDaoSupport. It mixes
 * entity saves and merges with an HQL bulk delete and one native SQL aggregate. Properties are
 * grouped by SUB_ID, which both the bulk delete and the max field index query filter on.
 */
package com.h3c.imc.acm.custompage.dao;

import com.h3c.imc.acm.entity.CustomByodProperty;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class CustomByodPropertyDaoImpl extends CommonDaoSupport
  implements CustomByodPropertyDao
{
  public void insert(List<CustomByodProperty> properList)
  {
    for (CustomByodProperty proper : properList) {
        getHibernateTemplate().save(proper);
    }
  }
  
  public void delete(Long subId)
  {
    String hql = "delete from CustomByodProperty where sub_id = ?";
    // The HQL bulk delete runs straight against the database, so CustomByodProperty objects
    // already loaded into the session are not removed from it.
    getHibernateTemplate().bulkUpdate(hql, subId);
  }

  public void deleteProperty(CustomByodProperty preproperty)
  {
    getHibernateTemplate().delete(preproperty);
  }

  public void updateSomeProp(List<CustomByodProperty> propertys)
  {
    for(CustomByodProperty propty:propertys){	//循环去掉不存在的数据
    	// Merging a detached object whose id no longer exists would save a copy as a new row, so
    	// each id is loaded first.
    	if (null != readPropertyById(propty.getId())) {
    		getHibernateTemplate().merge(propty);
        }
    }
  }

  public void updateProp(CustomByodProperty property)
  {
    getHibernateTemplate().merge(property);
  }

  public CustomByodProperty readPropertyById(Long id) {
    return (CustomByodProperty)readById(CustomByodProperty.class, id);
  }

  public Object readMaxFiledIndexByColumnId(Long columnId)
  {
    final String sql = "select max(FIELD_INDEX) from TBL_CUSTOM_BYOD_PROPERTY where SUB_ID = '" + columnId + "'";
    return getHibernateTemplate().execute(
      new HibernateCallback()
      {
        public final Object doInHibernate(Session session) {
          // max over no rows yields a single NULL, so this returns null for a sub id with no
          // properties. Otherwise it returns the value in whatever numeric type the driver gives,
          // for the caller to convert.
          return session.createSQLQuery(sql).uniqueResult();
        }
      });
  }

  public void insert(CustomByodProperty property)
  {
    getHibernateTemplate().persist(property);
  }

  public List<CustomByodProperty> readPropertyByColumnName(String columnName) {
    return getHibernateTemplate().find("from CustomByodProperty where columnName = ?", columnName);
  }
}
