/*
 * Implements UserGatewayDao with Spring's HibernateTemplate. Reads use HQL, single saves, merges
 * and deletes use template calls, and removal by device runs as one bulk HQL delete.
 */
package com.h3c.imc.acm.arp.dao;

import com.h3c.imc.acm.entity.UserGateway;
import com.h3c.imc.common.CommonDaoSupport;

import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class UserGatewayDaoImpl extends CommonDaoSupport implements UserGatewayDao {

    public List<UserGateway> readAll() {
        return getHibernateTemplate().executeFind(new HibernateCallback() {

            // Runs inside the template's session and returns every UserGateway entity, with no
            // filter or ordering.
            public final Object doInHibernate(Session session) {

                Query q = null;

                List userGateway = null;

                q = session.createQuery("select ug from UserGateway ug ");

                userGateway = q.list();
                return userGateway;
            }
        });
    }

    @Override
    public void insert(UserGateway userGateway) {
        getHibernateTemplate().save(userGateway);
    }

    public UserGateway queryUserGatewayById(Long id) {
        // Evicts the loaded entity, so the caller gets a detached object, and edits to it reach
        // the database only through modifyUserGateway.
        UserGateway u = super.getHibernateTemplate().get(UserGateway.class, id);
        super.getHibernateTemplate().evict(u);
        return u;
    }

    public void modifyUserGateway(UserGateway userGateway) {
        // merge copies the detached object's state onto the persistent instance, which fits the
        // detached objects that queryUserGatewayById returns.
        getHibernateTemplate().merge(userGateway);
    }

    public void deleteUserGateway(UserGateway userGateway) {
        getHibernateTemplate().delete(userGateway);
    }

    @Override
    public void deleteByDeviceId(Long deviceId) {
        String ql = "delete from UserGateway gateway where gateway.accessDeviceId=" + deviceId;
        // Bulk HQL delete, so matching rows are removed in one statement without loading them.
        this.getHibernateTemplate().bulkUpdate(ql);
    }

	@Override
	public List<UserGateway> queryUserGatewayByDevId(Long deviceId) {
		// Binds the device id to the single positional parameter.
		return this.getHibernateTemplate().find("from UserGateway t where t.accessDeviceId = ?", deviceId);
	}
}
