/*
 * Declares persistence operations for device deployment data: deploy status, deploy config with
 * its domains, port config, CLI config and sync status. Records can be read by device id or by
 * record id, saved through insert-or-update methods, and deleted per device or by ids. It also
 * declares sending a sync request built from an AsnDevSymbolInfo, and registering or unregistering
 * a Receiver for broadcasts. The interface carries no behavior of its own, so results on missing
 * rows or null ids depend on the implementing class.
 */
package com.h3c.imc.acm.accessdevice.dao;

import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployConfig;
import com.h3c.imc.acm.entity.AccessDeviceDeployDomain;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.common.Receiver;

import java.util.Date;
import java.util.List;

public interface AccessDeviceDeployDao
{
    
    List<AccessDeviceDeployStatus> readDeployStatusByDeviceId(Long deviceId);
    
    AccessDeviceDeployStatus readDeployStatusByType(Long deviceId, String type);
    
    Object readCliProcessByStatusId(Long statusId);
    
    AccessDeviceDeployStatus readDeployStatusById(Long statusId);
    
    AccessDeviceDeployConfig readDeployConfigById(Long deployConfigId);
    
    AccessDeviceDeployConfig readDeployConfigByDeviceId(Long deviceId);
    
    /**
     * Takes the whole config object rather than its id, as deleteDeployDomain does.
     */
    List<AccessDeviceDeployDomain> readNormalDomainsByConfigId(AccessDeviceDeployConfig aaaDeployConfig);
    
    List<AccessDevicePortConfig> readPortDeployByDeviceId(Long deviceId);
    
    AccessDevicePortConfig readPortDeployById(Long id);
    
    AccessDeviceDeployCLI readDeployCLIByDeviceId(Long deviceId);
    
    void insertOrUpdateDeployStatus(AccessDeviceDeployStatus status);
    
    void insertOrUpdateDeployConfig(AccessDeviceDeployConfig aaaDeployConfig);
    
    void insertOrUpdatePortConfig(AccessDevicePortConfig aaaPortConfig);
    
    void insertOrUpdateCliConfig(AccessDeviceDeployCLI cliConfig);
    
    void deleteAllDeployConfig(Long deviceId);
    
    AsnCommonResult sendSyncReq(AsnDevSymbolInfo symbolInfo);
    
    void registerBroadcast(Receiver receiver);
    
    void unregisterBroadcast(Receiver receiver);
    
    AccessDeviceSyncStatus readSyncStatusByDeviceId(Long deviceId);
    
    void insertOrUpdateSyncStatus(AccessDeviceSyncStatus syncStatus);
    
    /**
     * Overload of readPortDeployByDeviceId that also takes an interface description and returns a
     * single config instead of a list.
     */
    AccessDevicePortConfig readPortDeployByDeviceId(Long deviceId, String ifDesc);
    
    void deleteAAADeployConfig(Long deviceId);
    
    void deletePortDeployConfig(Long deviceId);
    
    void deleteDeployCli(Long id);
    
    /**
     * The ids arrive as one String, unlike the Long keys used by the other deletes.
     */
    void deleteDeployConfig(String ids);
    
    void deleteDeployDomain(AccessDeviceDeployConfig conf); 
   
    /**
     * The final modifiers on these parameters do not bind implementing methods, which may declare
     * theirs without final.
     */
    void updateDeployResult(final String oldDeployResult, final Date deployTime , final String newDeployResult, final String failMessage);
    
    void updateSyncResult(final String oldSyncResult, final Date syncTime, final String newSyncResult, final String failMessage);
}
