/*
 * Reads and writes unified-authentication configurations and the single enhanced iNode strategy
 * through Hibernate, running HQL inside HibernateTemplate callbacks. Reads detach their result
 * from the session and return a new unsaved default object when nothing is stored, so callers test
 * getId() for null instead of checking for a null result. Disabling is done with bulk HQL updates
 * that only clear ifEnable and leave the other stored fields as they were. Strategy updates use
 * merge, while configuration updates use update.
 */
package com.h3c.imc.acm.authunifyconfig.dao;

import com.h3c.imc.acm.entity.AuthUnifyConfig;
import com.h3c.imc.acm.entity.InodeUnifyItStrategy;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 统一认证dao实现
 */
public class AuthUnifyConfigDaoImpl extends CommonDaoSupport implements AuthUnifyConfigDao {

    /**
     * Expects at most one row per type; uniqueResult throws if the query matches more than one.
     */
    @Override
    public AuthUnifyConfig readByType(final Integer type) {
        return (AuthUnifyConfig) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                AuthUnifyConfig result =
                        (AuthUnifyConfig) session
                                .createQuery(
                                        "from AuthUnifyConfig config where config.type = :type")
                                .setInteger("type", type).uniqueResult();
                // Evicting detaches the loaded config, so changes the caller makes to it are not
                // flushed automatically and must be saved through insert or update.
                session.evict(result);
                if (result != null) {
                    return result;
                } else {
                    // A missing type yields a new AuthUnifyConfig built from the type with no id,
                    // which the manager's configure treats as not yet stored.
                    return new AuthUnifyConfig(type);
                }
            }
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<AuthUnifyConfig> readAll() {
        return (List<AuthUnifyConfig>) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                // Rows come back in ascending type order, the HQL default for order by.
                return session.createQuery("from AuthUnifyConfig config order by config.type")
                        .list();
            }
        });
    }

    @Override
    public InodeUnifyItStrategy readInodeUnifyItStrategy() {
        return (InodeUnifyItStrategy) getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                // The left join fetch loads the web-site program configs together with the
                // strategy so they are usable after eviction; uniqueResult fails if more than one
                // distinct strategy is stored.
                InodeUnifyItStrategy result =
                        (InodeUnifyItStrategy) session
                                .createQuery(
                                        "from InodeUnifyItStrategy strategy left join fetch strategy.webSiteProgramConfigs ")
                                .uniqueResult();
                session.evict(result);
                if (result != null) {
                    return result;
                } else {
                    // With no stored strategy, a blank one without an id is returned.
                    return new InodeUnifyItStrategy();
                }
            }
        });
    }

    @Override
    public void insert(AuthUnifyConfig authUnifyConfig) {
        getHibernateTemplate().save(authUnifyConfig);
    }

    @Override
    public void update(AuthUnifyConfig authUnifyConfig) {
        getHibernateTemplate().update(authUnifyConfig);
    }

    @Override
    public void updateConfigUnenabled(final Integer type) {
        getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                // The bulk HQL update does not refresh objects already in the session; only
                // ifEnable changes in the database, and the result is the affected row count.
                return session
                        .createQuery(
                                "update AuthUnifyConfig config set config.ifEnable = :unenable "
                                        + "where config.type = :type")
                        .setBoolean("unenable", false).setInteger("type", type).executeUpdate();
            }
        });
    }

    @Override
    public void insert(InodeUnifyItStrategy strategy) {
        getHibernateTemplate().save(strategy);
    }

    @Override
    public void update(InodeUnifyItStrategy strategy) {
        // merge copies the detached strategy's state onto a persistent instance, which suits the
        // evicted object returned by readInodeUnifyItStrategy even when another copy is already in
        // the session.
        getHibernateTemplate().merge(strategy);
    }

    @Override
    public void updateStrategyUnenabled() {
        getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                // There is no where clause, so every strategy row is disabled.
                return session
                        .createQuery(
                                "update InodeUnifyItStrategy strategy set strategy.ifEnable = :unenable ")
                        .setBoolean("unenable", false).executeUpdate();
            }
        });
    }

    @Override
    public void deleteWebSiteProgramConfigs(final Long strategyId) {
        getHibernateTemplate().execute(new HibernateCallback() {
            @Override
            public final Object doInHibernate(Session session) {
                // Bulk-deletes all program configs linked to the given strategy id; the strategy
                // row itself is not touched.
                return session
                        .createQuery(
                                "delete from WebSiteProgramConfig config "
                                        + "where config.inodeUnifyItStrategy.id = :strategyId")
                        .setLong("strategyId", strategyId).executeUpdate();
            }
        });
    }
}
