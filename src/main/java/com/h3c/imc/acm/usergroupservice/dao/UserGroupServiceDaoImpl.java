/*
 * Implements the link-row persistence with the Spring Hibernate template inherited from
 * CommonDaoSupport. Single inserts and deletes go through the template's save and delete. The
 * delete-by-group and delete-by-template methods run an HQL bulk delete inside a
 * HibernateCallback, so matching rows are removed in the database without loading each entity.
 * Reads use the inherited readByField helper, which filters on one mapped property.
 */
package com.h3c.imc.acm.usergroupservice.dao;

import com.h3c.imc.acm.entity.UserGroupService;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserGroupServiceDaoImpl extends CommonDaoSupport implements UserGroupServiceDao {

    @Override
    public void insert(UserGroupService userGroupService) {
        getHibernateTemplate().save(userGroupService);
    }

    @Override
    public void delete(UserGroupService userGroupService) {
        getHibernateTemplate().delete(userGroupService);
    }

    @Override
    public void deleteByUserGroupId(final Long userGroupId) {
        HibernateCallback action = new HibernateCallback() {
            @Override
            public final Object doInHibernate(final Session session) {
                Query query = session.createQuery("delete from UserGroupService where userGroupId = :userGroupId");
                query.setLong("userGroupId", userGroupId);
                // executeUpdate returns the number of rows removed, but this method discards that
                // count.
                return query.executeUpdate();
            }
        };
        getHibernateTemplate().execute(action);
    }

    @Override
    public Integer deleteByServiceTemplateId(final Long servTmpID) {
        HibernateCallback action = new HibernateCallback() {
            @Override
            public final Object doInHibernate(final Session session) {
                Query query = session.createQuery("delete from UserGroupService where serviceTemplateId = :servID");
                query.setLong("servID", servTmpID);
                return query.executeUpdate();
            }
        };
        // The callback returns the executeUpdate row count, which is an int boxed as Integer, so
        // the cast holds. Zero means no link matched the template id.
        return (Integer) getHibernateTemplate().execute(action);
    }

    @Override
    public List<UserGroupService> readByServTmpId(Long servTmpID) {
        // A null id returns a new empty list without running a query, so callers can iterate the
        // result directly.
        if (servTmpID == null) {
            return new ArrayList<UserGroupService>();
        }
        return (List<UserGroupService>) readByField(UserGroupService.class, "serviceTemplateId", servTmpID);
    }

    @Override
    public List<UserGroupService> readByUserGroupId(Long userGrpID) {
        return (List<UserGroupService>) readByField(UserGroupService.class, "userGroupId", userGrpID);
    }

}
