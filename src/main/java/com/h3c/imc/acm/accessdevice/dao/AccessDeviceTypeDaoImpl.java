/*
 * Implements the access device type DAO. Plain CRUD calls go straight to CommonDaoSupport.
 * Property-map lookup, the max-priority query and the bulk priority shift run inside Hibernate
 * callbacks through Criteria or HQL.
 */
package com.h3c.imc.acm.accessdevice.dao;

import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.orm.hibernate3.HibernateCallback;

public class AccessDeviceTypeDaoImpl extends CommonDaoSupport
  implements AccessDeviceTypeDao
{
  @Override
  public void delete(AccessDeviceType entity)
  {
    super.delete(entity);
  }

  @Override
  public void insert(AccessDeviceType entity) {
    super.insert(entity);
  }

  @Override
  public List<AccessDeviceType> readALL() {
    return super.readAll(AccessDeviceType.class);
  }

  @Override
  public AccessDeviceType readById(long id) {
    return (AccessDeviceType)super.readById(AccessDeviceType.class, Long.valueOf(id));
  }

  @Override
  public void update(AccessDeviceType entity) {
    super.update(entity);
  }

  @Override
  public List<AccessDeviceType> readByProperties(final Map<String, Object> conditions, final Map<String, String> orders)
  {
    // Each condition key becomes one restriction. displayMode matches greater-or-equal, so
    // {displayMode: 2} also returns mode 3. manufacturerForShort and type match
    // case-insensitively, and any other key matches exactly. Orders are added in map iteration
    // order, so sort precedence follows that order. Values other than asc or desc, in any case,
    // and null values are skipped. Null or empty maps return every type unsorted.
    return this.getHibernateTemplate().executeFind(
      new HibernateCallback<Object>() {
        public final Object doInHibernate(Session session) {
          Criteria c = session.createCriteria(AccessDeviceType.class);
          if ((conditions != null) && (conditions.size() > 0)) {
            Set<String> keys = conditions.keySet();
            for (String key : keys) {
              if ("displayMode".equals(key))
                c.add(Restrictions.ge(key, conditions.get(key)));
              else if ("manufacturerForShort".equals(key))
                c.add(Restrictions.eq(key, conditions.get(key)).ignoreCase());
              else if ("type".equals(key)) {
                c.add(Restrictions.eq(key, conditions.get(key)).ignoreCase());
              }
              else
                c.add(Restrictions.eq(key, conditions.get(key)));
            }
          }
          if ((orders != null) && (orders.size() > 0)) {
            Set<String> orderFields = orders.keySet();
            for (String orderField : orderFields) {
              String value = orders.get(orderField);
              if (value != null) {
                if ("asc".equalsIgnoreCase(value))
                  c.addOrder(Order.asc(orderField));
                else if ("desc".equalsIgnoreCase(value)) {
                  c.addOrder(Order.desc(orderField));
                }
              }
            }
          }
          return c.list();
        }
      });
  }

  @Override
  public Integer readMaxPriority(final int displayMode)
  {
    // Takes the highest priority among types whose displayMode is at or above the argument. The
    // result is null when no type matches.
    return (Integer)this.getHibernateTemplate().execute(
      new HibernateCallback<Object>() {
        public final Object doInHibernate(Session session) {
          Criteria c = session.createCriteria(AccessDeviceType.class);
          c.add(Restrictions.ge("displayMode", Integer.valueOf(displayMode)));
          c.setProjection(Projections.max("priority"));
          return c.uniqueResult();
        }
      });
  }

  /**
   * Lowers by one the priority of every type ranked above the given entity's priority, across all
   * display modes. With priorities 1 to 5 and an entity at 3, rows 4 and 5 become 3 and 4. The
   * entity's own row is left unchanged. Returns the number of rows shifted.
   */
  @Override
  public int updatePriority(AccessDeviceType entity)
  {
    final AccessDeviceType device = entity;

    return ((Integer)this.getHibernateTemplate().execute(
      new HibernateCallback<Object>() {
        public final Object doInHibernate(Session session) {
          return Integer.valueOf(session.createQuery("update AccessDeviceType a set a.priority = a.priority -1 where a.priority > :priority").setParameter("priority", Integer.valueOf(device.getPriority())).executeUpdate());
        }
      })
    ).intValue();
  }
}
