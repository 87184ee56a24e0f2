/*
 * Declares the service operations behind access-device deployment. They read and save deploy
 * configs and their domains, port and CLI configs, and sync and deploy status records, and they
 * send sync and port-deploy requests. Lookups are keyed either by the record's own id or by the
 * device id, and several write methods take platDeviceId alongside the record.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployConfig;
import com.h3c.imc.acm.entity.AccessDeviceDeployDomain;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.common.Receiver;

import java.math.BigInteger;
import java.util.List;

public interface AccessDeviceDeployMgr {
    AccessDeviceDeployConfig queryDeployConfigById(Long id);

    AccessDeviceSyncStatus querySyncStatusByDeviceId(Long deviceId);

    /**
     * Takes the symbol id as a BigInteger, unlike the Long ids used elsewhere, and returns the
     * AsnCommonResult as it is.
     */
    AsnCommonResult sendSyncReq(BigInteger symbolId);

    void registerBroadcast(Receiver receiver);

    void deleteDeployDomain(AccessDeviceDeployConfig config);

    List<AccessDeviceDeployDomain> queryNormalDomainsByConfigId(
            AccessDeviceDeployConfig config);

    AccessDeviceDeployConfig queryDeployConfigByDeviceId(Long deviceId);

    List<AccessDevicePortConfig> queryPortDeployByDeviceId(Long deviceId);

    AccessDevicePortConfig queryPortDeployById(Long configPortId);

    AccessDeviceDeployCLI queryDeployCLIByDeviceId(Long deviceId);

    String queryDeviceCLI(Long deviceId, Long platDeviceId);

    void addOrModifySyncStatus(AccessDeviceSyncStatus status);

    /**
     * Returns the single port configuration matching ifDesc, where the one-argument form returns
     * every port of the device.
     */
    AccessDevicePortConfig queryPortDeployByDeviceId(Long deviceId,
            String ifDesc);

    void insertOrUpdateDeployConfig(AccessDeviceDeployConfig config,
            Long platDeviceId);

    /**
     * cliProcess is a buffer the caller supplies, so an implementation can append text to it and the
     * caller sees it after the call.
     */
    void deployPortConfig(Long deviceId, List<AccessDevicePortConfig> portList,
            Long platDeviceId, StringBuffer cliProcess);

    void insertOrUpdateCliConfig(AccessDeviceDeployCLI cliConfig, Long platDeviceId);

    void deleteAllDeployConfig(Long deviceId);

    /**
     * A device can have several deploy status records. queryDeployStatusById and
     * queryCliProcessByStatusId each reach one of them by its status id.
     */
    List<AccessDeviceDeployStatus> queryDeployStatusByDeviceId(Long deviceId);

    String queryCliProcessByStatusId(Long configStatusId);

    AccessDeviceDeployStatus queryDeployStatusById(Long statusId);
}
