/*
 * Saves, lists, deletes and looks up serial-number records through the inherited Hibernate
 * template. The detail lookup returns one record or null, and it filters by serial number only
 * when one is given.
 */
package com.h3c.imc.acm.shortmsgseri.dao;

import com.h3c.imc.acm.entity.ShortMsgSeriService;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

/**
 * 软件序列号Dao
 */
public class ShortMsgSeriServiceDaoImpl extends CommonDaoSupport
        implements ShortMsgSeriServiceDao {
    public void addShortMsgSeriService(ShortMsgSeriService shortMsgSeriService) {
        getHibernateTemplate().save(shortMsgSeriService);
    }

    @SuppressWarnings("unchecked")
    public List<ShortMsgSeriService> queryShortMsgSeriService() {
        // There is no order by clause, so the list comes back in whatever order the database
        // returns it.
        return (List<ShortMsgSeriService>) super.readByHql(" from ShortMsgSeriService ");
    }
    
    public void deleteShortMsgSeriService(ShortMsgSeriService shortMsgSeriService) {
        getHibernateTemplate().delete(shortMsgSeriService);
    }

    @SuppressWarnings("unchecked")
    public ShortMsgSeriService queryShortMsgSeriServiceDtl(final String serialNo) {
        List<ShortMsgSeriService> lst = null;
        
        // A null serial number means no filter: the first record of the unfiltered list is
        // returned, which is the stored record when only one exists.
        if (serialNo == null) {
            lst = queryShortMsgSeriService();
        } else {
            lst = (List<ShortMsgSeriService>) getHibernateTemplate().execute(new HibernateCallback() {
                public Object doInHibernate(Session session) {
                    // The serial number is bound as a named string parameter and matched against
                    // the serno property.
                    return session.createQuery("from ShortMsgSeriService smss " + " where smss.serno=:serno ")
                            .setString("serno", serialNo)
                            .list();
                }
            });

        }
        // If several records share a serial number, only the first is returned. No match gives
        // null.
        if (null != lst && !lst.isEmpty()) {
            return lst.get(0);
        }
        return null;
    }
}
