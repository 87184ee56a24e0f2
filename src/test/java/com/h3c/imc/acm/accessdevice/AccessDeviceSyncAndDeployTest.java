package com.h3c.imc.acm.accessdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h3c.imc.TestContext;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceDeployMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceSyncMgr;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceTypeMgr;
import com.h3c.imc.acm.stub.PolicyServerStandIn;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.MsgComm;

import java.math.BigInteger;
import java.util.Collections;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Access devices: port sync and configuration deploy of a device that the platform does not manage and of the
 * platform's devices that the device adapter file serves, and the policy server told to reload the devices.
 */
public class AccessDeviceSyncAndDeployTest
{
    /** A platform device with its device symbol and one interface, as the platform's resource pages write them. */
    private static long platformDevice(String ip, String sysoid)
    {
        JdbcTemplate jdbc = new JdbcTemplate(TestContext.<DataSource>bean("dataSource"));
        // The id adds the low 24 bits of the clock to 5,000,000, so it lies between 5,000,000 and
        // 21,777,215 and changes between runs; the same number also forms the device label and
        // symbol name.
        long id = 5000000L + (System.nanoTime() & 0xFFFFFFL);
        jdbc.update("INSERT INTO TBL_DEV (DEV_ID, DEV_LABEL, DEV_IP, DEV_RUN_STATE, SYSOID) VALUES (?,?,?,1,?)", id,
            "dev" + id, ip, sysoid);
        jdbc.update("INSERT INTO TBL_SYMBOL (SYMBOL_TYPE, PHY_ID, SYMBOL_NAME) VALUES (3,?,?)", id, "dev" + id);
        jdbc.update("INSERT INTO TBL_DEV_IF (DEV_ID, IF_INDEX, IF_DESC) VALUES (?,1,'port1')", id);
        return id;
    }

    /**
     * Polls the device's sync status every 100 ms while it reads "synchronizing", for at most 100
     * tries (about ten seconds), and returns the last value, which is still "synchronizing" if the
     * sync has not finished by then.
     */
    private static String syncResult(AccessDevice device) throws InterruptedException
    {
        AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        String result = "synchronizing";
        for (int i = 0; i < 100 && "synchronizing".equals(result); i++)
        {
            Thread.sleep(100);
            result = deployMgr.querySyncStatusByDeviceId(device.getId()).getSyncResult();
        }
        return result;
    }

    @Test
    public void deploysToAndSyncsPlatformDevicesOfTheAdapterFile() throws Exception
    {
        AccessDeviceMgr mgr = TestContext.bean("acmAccessDeviceMgr");
        AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        AccessDeviceSyncMgr syncMgr = TestContext.bean("acmAccessDeviceSyncMgr");
        AccessDeviceType type = AccessDeviceMgrTest.deviceType(TestContext.unique("vendor"));
        TestContext.<AccessDeviceTypeMgr>bean("acmAccessDeviceTypeMgr").addDeviceType(type, null);
        // The offset is even and at most 65,534, so ip and ip + 1 stay within one 16-bit block and
        // the two devices of a run get adjacent addresses.
        long ip = 0x7F030000L + (System.nanoTime() & 0x7FFF) * 2;
        // a switch and a router of the shipped adapter file
        String[] sysoids = {"1.3.6.1.4.1.32473.1.1", "1.3.6.1.4.1.32473.1.3"};
        AccessDevice[] devices = new AccessDevice[2];
        for (int i = 0; i < 2; i++)
        {
            // The platform row gets the access device's address, and its id is the target that the
            // deploy calls below take.
            long platId = platformDevice(CommonUtils.convertLongToHostIp(ip + i), sysoids[i]);
            devices[i] = AccessDeviceMgrTest.device(ip + i, type);
            mgr.addAccessDevice(devices[i]);
            AccessDeviceDeployCLI cli = new AccessDeviceDeployCLI();
            cli.setCliContent("display version\r\nsave " + i);
            cli.setDeviceId(devices[i].getId());
            deployMgr.insertOrUpdateCliConfig(cli, platId);
            AccessDevicePortConfig port = new AccessDevicePortConfig();
            port.setIfDesc("port" + i);
            port.setIfDot1xAuth(true);
            port.setIfHandshakeSecurity(false);
            port.setIfMacAuthen(true);
            port.setIfWebAuthen(false);
            port.setDot1xGuestVlan(10 + i);
            deployMgr.deployPortConfig(devices[i].getId(), Collections.singletonList(port), platId,
                new StringBuffer());

            // the platform's command-line process got the configuration computed from the input
            String config = MsgComm.getMsgComm().getDeviceConfig(BigInteger.valueOf(platId));
            // The CRLF inside the CLI text comes back as "?", with CRLF ending the line; for i = 0
            // the expected text is "display version?save 0" followed by CRLF.
            assertTrue(config, config.contains("display version?save " + i + "\r\n"));
            // The description comes first, then dot1x, handshake, MAC and web authentication as 1
            // or 0 in setter order, then the guest VLAN; for i = 1 the line is ports {port1 1 0 1
            // 0 11 "" "" current}.
            assertTrue(config, config.contains("ports {port" + i + " 1 0 1 0 " + (10 + i) + " \"\" \"\" current}\r\n"));
            int succeeded = 0;
            // Only cli and port entries count; each must read "succeed" and exactly two must be
            // found, so a missing or repeated entry fails.
            for (AccessDeviceDeployStatus status : deployMgr.queryDeployStatusByDeviceId(devices[i].getId()))
            {
                if ("cli".equals(status.getDeployType()) || "port".equals(status.getDeployType()))
                {
                    assertEquals(status.getDeployType(), "succeed", status.getDeployResult());
                    succeeded++;
                }
            }
            assertEquals(2, succeeded);
        }

        // the switch's ports are synced; a router has none to sync
        for (AccessDevice device : devices)
        {
            syncMgr.syncDev(device.getId(), CommonUtils.convertLongToHostIp(device.getNasIp()), "admin", "127.0.0.1");
        }
        // Index 0 holds the switch sysoid and index 1 the router's, so only the switch may
        // succeed.
        assertEquals("succeed", syncResult(devices[0]));
        assertEquals("needless", syncResult(devices[1]));
    }

    @Test
    public void syncIsNeedlessAndDeployIsRefusedForADeviceThePlatformLacks() throws Exception
    {
        final AccessDeviceMgr mgr = TestContext.bean("acmAccessDeviceMgr");
        final AccessDeviceDeployMgr deployMgr = TestContext.bean("acmAccessDeviceDeployMgr");
        AccessDeviceSyncMgr syncMgr = TestContext.bean("acmAccessDeviceSyncMgr");
        // No platform row is written for this address, unlike in the first test.
        long ip = 0x7F020000L + (System.nanoTime() & 0x7FFF);
        final AccessDevice device = AccessDeviceMgrTest.device(ip, null);
        mgr.addAccessDevice(device);

        syncMgr.syncDev(device.getId(), CommonUtils.convertLongToHostIp(ip), "admin", "127.0.0.1");
        assertEquals("needless", syncResult(device));

        // a deploy to a device that is not there, or that the platform does not manage, is refused
        final AccessDeviceDeployCLI cli = new AccessDeviceDeployCLI();
        cli.setCliContent("display version");
        cli.setDeviceId(-1L);
        // Device id -1 matches no access device; the refusal must surface as an AcmException with
        // this code.
        assertEquals(60300, AccessDeviceMgrTest.code(new Runnable()
        {
            public void run()
            {
                deployMgr.insertOrUpdateCliConfig(cli, 5L);
            }
        }));
        cli.setDeviceId(device.getId());
        // For an existing device, platform id 0 and an id no platform row uses are refused with
        // the same code.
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
        // The refused deploys leave the first deploy status at "init".
        assertEquals("init", deployMgr.queryDeployStatusByDeviceId(device.getId()).get(0).getDeployResult());

        PolicyServerStandIn policyServer = TestContext.bean("policyServerStandIn");
        int before = policyServer.getReceived().size();
        assertTrue(mgr.sendUpdateMessageToStrategy());
        assertEquals(40, policyServer.getReceived().get(before).getMsgType());
    }
}
