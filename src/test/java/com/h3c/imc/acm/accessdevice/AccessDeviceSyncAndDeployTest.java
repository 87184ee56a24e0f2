package com.h3c.imc.acm.accessdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceDeployMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceSyncMgr;
import com.h3c.imc.acm.stub.PolicyServerStandIn;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.common.CommonUtils;

import org.junit.Test;

/**
 * Access devices (J5): port sync and configuration deploy of a device that the platform does not manage, and the
 * policy server told to reload the devices.
 */
public class AccessDeviceSyncAndDeployTest
{
    @Test
    public void syncIsNeedlessAndDeployIsRefusedForADeviceThePlatformLacks() throws Exception
    {
        final AccessDeviceMgr mgr = TestContext.bean("acmAccessDeviceMgr");
        final AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        AccessDeviceSyncMgr syncMgr = TestContext.bean("acmAccessDeviceSyncMgr");
        long ip = 0x7F020000L + (System.nanoTime() & 0x7FFF);
        final AccessDevice device = AccessDeviceMgrTest.device(ip, null);
        mgr.addAccessDevice(device);

        syncMgr.syncDev(device.getId(), CommonUtils.convertLongToHostIp(ip), "admin", "127.0.0.1");
        String result = "synchronizing";
        for (int i = 0; i < 100 && !"needless".equals(result); i++)
        {
            Thread.sleep(100);
            result = deployMgr.querySyncStatusByDeviceId(device.getId()).getSyncResult();
        }
        assertEquals("needless", result);

        // a deploy to a device that is not there, or that the platform does not manage, is refused
        final AccessDeviceDeployCLI cli = new AccessDeviceDeployCLI();
        cli.setCliContent("display version");
        cli.setDeviceId(-1L);
        assertEquals(60300, AccessDeviceMgrTest.code(new Runnable()
        {
            public void run()
            {
                deployMgr.insertOrUpdateCliConfig(cli, 5L);
            }
        }));
        cli.setDeviceId(device.getId());
        assertEquals(65504, AccessDeviceMgrTest.code(new Runnable()
        {
            public void run()
            {
                deployMgr.insertOrUpdateCliConfig(cli, 0L);
            }
        }));
        assertEquals(65504, AccessDeviceMgrTest.code(new Runnable()
        {
            public void run()
            {
                deployMgr.insertOrUpdateCliConfig(cli, 987654321L);
            }
        }));
        assertEquals("init", deployMgr.queryDeployStatusByDeviceId(device.getId()).get(0).getDeployResult());

        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        int before = policyServer.getReceived().size();
        assertTrue(mgr.sendUpdateMessageToStrategy());
        assertEquals(40, policyServer.getReceived().get(before).getMsgType());
    }
}
