/*
 * Implements the upgrade-task DAO on Spring's HibernateTemplate. Typed deletes and saves pass
 * straight to the template. Parametrised HQL reads and bulk updates run inside HibernateCallback
 * instances so the Query can be built by hand, with values bound by position from 0 and optional
 * paging. Counting rewrites a query into a count over the same from clause. Two methods run a
 * native SQL string exactly as given, and the existence checks compare a single count row with
 * zero.
 */
package com.h3c.imc.acm.clientupgrade.dao;

import com.h3c.imc.acm.entity.ClientUpgrade;
import com.h3c.imc.acm.entity.ClientUpgradeAcmUser;
import com.h3c.imc.acm.entity.ClientUpgradeGroup;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.Collection;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ClientUpgradeDaoImpl extends CommonDaoSupport implements ClientUpgradeDao {

    @Override
    public void delete(ClientUpgrade entity) {
        this.getHibernateTemplate().delete(entity);
    }

    @Override
    public void delete(ClientUpgradeGroup entity) {
        this.getHibernateTemplate().delete(entity);
    }

    @Override
    public int update(final String hql, final Object[] values) {
        // Binds each value to positional parameter i in array order, so the array must line up
        // with the ? marks in hql; a null array binds nothing. Returns the number of rows the bulk
        // statement changed.
        return (Integer) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);

                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        query.setParameter(i, values[i]);
                    }
                }
                return query.executeUpdate();
            }
        });
    }

    @Override
    public List read(String hql, Object[] values) {
        // Passing 0 for both bounds means no offset and no row limit, so every matching row is
        // returned.
        return this.read(hql, values, 0, 0);
    }

    @Override
    public List read(final String hql, final Object[] values, final int min, final int max) {
        return (List) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);

                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        query.setParameter(i, values[i]);
                    }
                }
                // Only positive bounds are applied: min is the zero-based first row and max the
                // row cap, so min 20 and max 10 returns rows 20 through 29.
                if (min > 0) {
                    query.setFirstResult(min);
                }
                if (max > 0) {
                    query.setMaxResults(max);
                }

                return query.list();
            }
        });
    }

    @Override
    public long queryCount(String hql, Object[] values) {
        // Keeps hql from the first lowercase "from" onward, so "select c from ClientUpgrade c
        // where c.id > ?" becomes "select count(*) from ClientUpgrade c where c.id > ?"; hql must
        // contain "from", or substring receives -1 and throws.
        String sql = new StringBuilder("select count(*) ").append(hql.substring(hql.indexOf("from")))
                .toString();
        List list = this.getHibernateTemplate().find(sql, values);
        long count = 0;
        // A count query yields a single Long row, which is unboxed here.
        count = (Long) list.get(0);
        return count;
    }

    @Override
    public void saveOrUpdate(ClientUpgrade entity) {
        this.getHibernateTemplate().saveOrUpdate(entity);
    }

    @Override
    public void saveOrUpdate(ClientUpgradeGroup entity) {
        this.getHibernateTemplate().saveOrUpdate(entity);
    }

    @Override
    public void saveOrUpdate(ClientUpgradeAcmUser entity) {
        this.getHibernateTemplate().saveOrUpdate(entity);
    }

    @Override
    public void saveOrUpdateAll(Collection<ClientUpgradeAcmUser> c) {
        this.getHibernateTemplate().saveOrUpdateAll(c);
    }

    private List readPage(final String hql, final Object[] values, final int min, final int max) {
        return (List) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);

                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        query.setParameter(i, values[i]);
                    }
                }
                if (min > 0) {
                    query.setFirstResult(min);
                }
                if (max > 0) {
                    query.setMaxResults(max);
                }

                return query.list();
            }
        });
    }

    private int executeUpdate(final String hql, final Object[] values) {
        return (Integer) this.getHibernateTemplate().execute(new HibernateCallback() {
            public final Object doInHibernate(Session session) {
                Query query = session.createQuery(hql);

                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        query.setParameter(i, values[i]);
                    }
                }

                return query.executeUpdate();
            }
        });
    }

    @Override
    public boolean isExistent(String taskName) {
        // Counts tasks whose taskName equals the argument exactly, bound as the only positional
        // parameter.
        String hql = new StringBuilder("select count(*) from ").append(ClientUpgrade.class.getSimpleName())
                .append(" c where c.taskName = ?").toString();

        List list = super.getHibernateTemplate().find(hql, taskName);
        // Any result other than exactly one row counts as not existing; otherwise a count above
        // zero means the name is taken.
        if (list != null && list.size() == 1) {
            if (((Long) list.get(0)) > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * if there is a default upgrade task with the same fileType and fileSubType
     * as the new upgrade task, return true.
     */
    @Override
    public boolean isExistDefaultTask(ClientUpgrade clientUpgrade) {
        // Returns false at once for CLIENT_FILE_TYPE_1 tasks without querying.
        if(ClientUpgrade.CLIENT_FILE_TYPE_1.equals(clientUpgrade.getClientFileType())) {
            return false;
        }
        // Counts default tasks (taskDefault = 1) of CLIENT_FILE_TYPE_2 with the same sub type,
        // excluding the task itself by appending its id, e.g. id 7 adds "and c.id<>7".
        String hql = new StringBuilder()
                .append("select count(*) ")
                .append(" from ClientUpgrade c where ")
                .append("c.clientFileType = ? ")
                .append("and c.clientFileSubType = ? ")
                .append("and c.taskDefault = 1 ")
                .append("and c.id<>")
                .append(clientUpgrade.getId())
                .toString();
        
        long count;
        
        count = (Long) this.getHibernateTemplate().find(
                hql,new Object[]{ClientUpgrade.CLIENT_FILE_TYPE_2, clientUpgrade.getClientFileSubType()}).get(0);
        
        if(count > 0){
            return true;
        }
        return false;
    }


    @Override
    public int updateByType(final String sql) {
        // Runs sql as a native statement with no parameters and returns the affected row count.
        return (Integer) this.getHibernateTemplate().execute(new HibernateCallback() {

            public final Object doInHibernate(Session session) {
                int result;

                SQLQuery query = session.createSQLQuery(sql);
                result = query.executeUpdate();

                return result;
            }
        });
    }

    @Override
    public List<Object> queryBySql(final String sql) {
        List<Object> result;

        // Returns Hibernate's raw native rows: one Object per row for a single selected column, an
        // Object[] per row for several.
        result = (List<Object>) this.getHibernateTemplate().execute(new HibernateCallback() {

            public final Object doInHibernate(Session session) {
                List<Object> list;

                SQLQuery query = session.createSQLQuery(sql);
                list = query.list();

                return list;
            }
        });

        return result;
    }
}
