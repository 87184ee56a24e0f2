/*
 * Service contract for listing, adding, deleting, modifying and fetching by id the RealmConf
 * roaming configuration entries.
 */
package com.h3c.imc.acm.realmconfig.func;

import com.h3c.imc.acm.entity.RealmConf;

import java.util.List;

public interface RealmConfMgr {
    
    public List<RealmConf> queryAllRealmConf();

    public void addRealmConf(RealmConf realmConf);
    
    public void deleteRealmConf(RealmConf realmConf);
    
    public void modifyRealmConf(RealmConf realmConf);
    
    public RealmConf queryById(Long id);
}
