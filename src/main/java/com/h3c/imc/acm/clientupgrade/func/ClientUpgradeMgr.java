/*
 * Service contract for client upgrade tasks. It covers adding, updating and deleting tasks
 * together with user lists and the acting user name and IP, plus lookups by id, type, conditions,
 * user group, paging window or user.
 */
package com.h3c.imc.acm.clientupgrade.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ClientUpgrade;
import com.h3c.imc.common.ListResult;

import java.util.HashMap;
import java.util.List;

public interface ClientUpgradeMgr {
    public void addClintUpgrade(ClientUpgrade clientUpgrade, List<AcmUser> list,
            String userName, String ip);

    public void deleteClintUpgrade(ClientUpgrade clientUpgrade, 
            String userName, String ip);

    public void update(ClientUpgrade clientUpgrade, List<AcmUser> list,
    		String userName, String ip);

    public void add(ClientUpgrade clientUpgrade);

    public void deleteById(Long id);

    public ClientUpgrade getById(Long id, boolean queryAcmUsers);
    
    public AcmUser queryAcmUserById(Long id);

    public ListResult<ClientUpgrade> getAll();

    public ListResult<ClientUpgrade> getAllByType(Integer type);

    public ListResult<ClientUpgrade> getAllByCondition(Integer type, HashMap<String, String> conditions);

    public Long getClientUpgradeIdByUserGroupId(Long id);

    public ListResult<ClientUpgrade> getByParameter(ClientUpgrade clientUpgrade,
            int start, int limit); 
    
    /**
     * ClientUpdateManager passes a null acmUser for names with no user record, with conditions
     * keyed clientFileType and, for MC requests, clientFileSubType.
     */
    public List<ClientUpgrade> getByAcmUser(AcmUser acmUser, HashMap<String, String> conditions);
}
