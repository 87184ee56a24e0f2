/*
 * Persistence contract for client upgrade tasks and their group and user links. It offers typed
 * deletes and saves, generic HQL reads, updates and counts with positional parameters, raw SQL
 * execution, and existence checks by task name and for a conflicting default task.
 */
package com.h3c.imc.acm.clientupgrade.dao;

import com.h3c.imc.acm.entity.ClientUpgrade;
import com.h3c.imc.acm.entity.ClientUpgradeAcmUser;
import com.h3c.imc.acm.entity.ClientUpgradeGroup;

import java.util.Collection;
import java.util.List;

public interface ClientUpgradeDao {
    public void delete(ClientUpgrade entity);

    public void delete(ClientUpgradeGroup entity);

    public int update(String hql, Object[] values);

    public List read(String hql, Object[] values);

    /**
     * min is the first row offset and max the row cap; a value of zero or less applies neither.
     */
    public List read(String hql, Object[] values, int min, int max);

    public long queryCount(String hql, Object[] values);

    public void saveOrUpdate(ClientUpgrade entity);

    public void saveOrUpdate(ClientUpgradeGroup entity);

    public void saveOrUpdate(ClientUpgradeAcmUser entity);

    public void saveOrUpdateAll(Collection<ClientUpgradeAcmUser> c);

    public boolean isExistent(String taskName);

    public boolean isExistDefaultTask(ClientUpgrade clientUpgrade);

    public int updateByType(final String sql);

    public List<Object> queryBySql(final String sql);

}
