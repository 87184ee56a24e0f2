/*
 * Forwards device refresh broadcasts to the sync task that registered it, passing the symbol ID
 * and result code to onDeviceRefresh; other message types are ignored.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.asn1msg.qvresource.AsnDeviceRefreshResult;
import com.h3c.imc.common.Receiver;
import com.ibm.asn1.ASN1Type;

/**
 * 处理异步消息的receive消息.
 * 
 */
final class SyncReceiver implements Receiver
{
    private AccessDeviceSyncMgrImpl.SyncTask task;

    SyncReceiver(final AccessDeviceSyncMgrImpl.SyncTask task,
            final AccessDeviceSyncMgrImpl.SyncTask task2)
    {
        // Only the second argument is kept; createReceiver passes the same task for both.
        this.task = task2;
    }

    /**
     * {@inheritDoc}
     */
    public final void handleMsg(final ASN1Type msg)
    {
        if (msg instanceof AsnDeviceRefreshResult)
        {
            final AsnDeviceRefreshResult res = (AsnDeviceRefreshResult) msg;
            task.onDeviceRefresh(res.symbolID, res.result.value);
        }
    }
}
