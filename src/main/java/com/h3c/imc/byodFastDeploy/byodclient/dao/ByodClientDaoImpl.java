/*
 * Stores and reads BYOD client configurations through Spring's HibernateTemplate. Saves and
 * deletes hand the entity to Hibernate directly. read and update run caller-supplied HQL inside a
 * callback that binds an array of positional parameters. The lookups by ID and by file name use a
 * constructor expression, so only id, fileName, type and destFileName are loaded rather than the
 * whole entity.
 */
package com.h3c.imc.byodFastDeploy.byodclient.dao;

import com.h3c.imc.byodFastDeploy.entity.ByodClient;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class ByodClientDaoImpl extends CommonDaoSupport implements ByodClientDao {
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void saveOrUpdate(ByodClient byodClient) {
        getHibernateTemplate().saveOrUpdate(byodClient);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(ByodClient byodClient) {
        getHibernateTemplate().delete(byodClient);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<?> read(String hql, Object[] inputs) {
        // Binds inputs[i] to positional parameter i in array order, so the array must list values
        // in the order their placeholders appear in hql. A null array binds nothing.
        return (List<?>) getHibernateTemplate().execute(
                new HibernateCallback<Object>() {
                    @Override
                    public final Object doInHibernate(
                            final Session sss)
                    {
                        Query query = sss.createQuery(hql);
                        if (inputs != null) {
                            for (int i = 0; i < inputs.length; i++) {
                                query.setParameter(i, inputs[i]);
                            }
                        }
                        return query.list();
                    }
                });
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int update(String hql, Object[] inputs) {
        // Returns the number of rows the HQL update or delete affected, unboxed from the Integer
        // that the callback returns.
        return (Integer) getHibernateTemplate().execute(
                new HibernateCallback<Object>() {
                    @Override
                    public final Object doInHibernate(
                            final Session sss)
                    {
                        Query query = sss.createQuery(hql);
                        if (inputs != null) {
                            for (int i = 0; i < inputs.length; i++) {
                                query.setParameter(i, inputs[i]);
                            }
                        }
                        return query.executeUpdate();
                    }
                });
    }
    
    private int executeUpdate(String hql, Object[] inputs) {
        return (Integer) getHibernateTemplate().execute(
                new HibernateCallback<Object>() {
                    @Override
                    public final Object doInHibernate(
                            final Session sss)
                    {
                        Query query = sss.createQuery(hql);
                        if (inputs != null) {
                            for (int i = 0; i < inputs.length; i++) {
                                query.setParameter(i, inputs[i]);
                            }
                        }
                        return query.executeUpdate();
                    }
                });
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ByodClient readByIdWithoutFile(Long id) {
        // Builds a ByodClient with the four-argument constructor, leaving the binary file
        // unloaded. Returns the first match, or null when no row has this ID.
        List<?> list = getHibernateTemplate().find("select new ByodClient(id, fileName, type, destFileName) from ByodClient b"
                                                                            +" where b.id=?", id);
        if(list.size() != 0){
            return (ByodClient) list.get(0);
        }else{
            return null;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ByodClient readByFileNameWithoutFile(String fileName) {
        // Works like readByIdWithoutFile but matches on fileName. If several rows share the name,
        // only the first one returned is used.
        List<?> list = getHibernateTemplate()
                .find("select new ByodClient(id, fileName, type, destFileName) "
                        + "from ByodClient b where b.fileName=?", fileName);
        if(list.size() != 0){
            return (ByodClient) list.get(0);
        }else{
            return null;
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<ByodClient> readWithType() {
        // Loads only the id and type of every configuration, through the two-argument constructor,
        // and returns an empty list when there are none.
        List<ByodClient> list = (List<ByodClient>) getHibernateTemplate().find("select new ByodClient(id, type)"
                                                                                    + " from ByodClient");
        return list;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isExistById(Long id)
    {
        // count(*) yields a single Long row. For example, a count of 1 gives true and 0 gives
        // false; any result that is not exactly one row also gives false.
        List<?> list = getHibernateTemplate().find("select count(*) " +
                "from ByodClient b where b.id=?", id);
        if(list == null || list.size()!=1){
            return false;
        }else{
            long count = ((Long)list.get(0)).longValue();
            if(count>0){
                return true;
            }else{
                return false;
            }
        }
    }

}
