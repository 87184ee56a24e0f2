/*
 * Synchronizes all access devices in one batch: execute fetches the full list from AccessDeviceMgr
 * and passes it in a single call to AccessDeviceSyncMgr.syncDevList, along with the operator name
 * and IP. The two managers and both operator fields are injected through the setters and must be
 * set before execute runs.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceSyncMgr;

import java.util.List;

public class AutoSyncPortsDayJob
{
    private AccessDeviceMgr accessDeviceMgr;

    private AccessDeviceSyncMgr accessDeviceSyncMgr;

    private String operatorName;

    private String operatorIp;

    public void execute()
    {
        List accessList = accessDeviceMgr.getAllAccessDeviceList();
        // The list goes through as fetched, so an empty list still reaches syncDevList. The
        // operator fields stay null unless their setters were called.
        accessDeviceSyncMgr.syncDevList(accessList, true,  operatorName, operatorIp);
    }

    public AccessDeviceMgr getAccessDeviceMgr()
    {
        return accessDeviceMgr;
    }

    public void setAccessDeviceMgr(AccessDeviceMgr accessDeviceMgr)
    {
        this.accessDeviceMgr = accessDeviceMgr;
    }

    public AccessDeviceSyncMgr getAccessDeviceSyncMgr()
    {
        return accessDeviceSyncMgr;
    }

    public void setAccessDeviceSyncMgr(AccessDeviceSyncMgr accessDeviceSyncMgr)
    {
        this.accessDeviceSyncMgr = accessDeviceSyncMgr;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    public String getOperatorIp()
    {
        return operatorIp;
    }

    public void setOperatorIp(String operatorIp)
    {
        this.operatorIp = operatorIp;
    }
}
