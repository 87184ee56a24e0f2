/*
 * Reads and merges anti-proxy configuration through the Spring Hibernate template.
 */
package com.h3c.imc.acm.antiProxy.dao;

import com.h3c.imc.acm.entity.AntiProxyConfig;
import com.h3c.imc.common.CommonDaoSupport;

public class AntiProxyConfigDaoImpl extends CommonDaoSupport implements AntiProxyConfigDao{    //接口实现类
        public AntiProxyConfig readById(Long id){
            AntiProxyConfig obj = getHibernateTemplate().get(AntiProxyConfig.class, id);
            if (obj != null) {
                // Pending changes are flushed before eviction so they are not lost; the returned
                // object is then detached, and edits to it persist only through update.
                getHibernateTemplate().flush();
                getHibernateTemplate().evict(obj);
            }
            return obj;
        }
        
        public void update(AntiProxyConfig antiProxyConfig){
            getHibernateTemplate().merge(antiProxyConfig);
        }
}
