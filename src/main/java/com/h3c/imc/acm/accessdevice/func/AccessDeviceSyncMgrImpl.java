/*
 * Synchronizes access devices' port authentication settings into local storage, running each
 * request on its own thread so callers return at once. syncDev and syncDevList each start a
 * SyncTask. Its run method marks every device "synchronizing", drops devices that need no sync,
 * and sends one request per remaining device to the resource platform. It then polls until every
 * device is settled. Settlement happens through platform broadcasts, which SyncReceiver routes to
 * onDeviceRefresh. onDeviceRefresh reads the port configuration over the command-line channel and
 * replaces the stored rows. Results go to the per-device sync status table and the operation log,
 * and the static syncProcessing flag is shared by all instances.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.ParseDeviceAdapter;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.acm.job.AutoSyncPortsDayJob;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResult;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigRespSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValue;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.Receiver;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.operlog.func.OperationLogMgr.OperationResult;
import com.h3c.imc.res.device.func.FindResourceMgr;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 实现设备端口同步相关的逻辑.
 * 
 */
public class AccessDeviceSyncMgrImpl implements AccessDeviceSyncMgr
{
    /**
     * Device lookup DAO, injected through its setter. The task uses it only to check whether a
     * device still exists before and after the platform replies.
     */
    private AccessDeviceDao accessDeviceDao;

    /**
     * DAO for sync status rows, stored port configs, sending sync requests and registering
     * broadcast receivers. It must be set before any task runs.
     */
    private AccessDeviceDeployDao accessDeviceDeployDao;

    /**
     * Operation log writer. Every per-device outcome and every batch start, end and summary is
     * written through it with operation code 43.
     */
    private OperationLogMgr optLog;

    /**
     * Resource lookup used to resolve device IPs and symbol IDs to platform symbols and to list a
     * device's interfaces.
     */
    private FindResourceMgr findRes;

    /**
     * Message bundle for log and status texts. Keys with arguments are formatted with the device
     * IP or the batch counts.
     */
    private final StringManager strings = StringManager
            .getManager("com.h3c.imc.acm");

    /**
     * Separate bundle whose keys are "errorCode." followed by a numeric result code. For example,
     * code 3005 is looked up as "errorCode.3005".
     */
    private final StringManager errorCodeStrings = StringManager.getManager(
            "com.h3c.imc.acm", "cmd_error_code");

    /**
     * 5 * 60 * 1000 = 300000 ms. It is measured from the last broadcast received, not from task
     * start, so a steady flow of broadcasts keeps extending it.
     */
    private static final Long SYNC_TIMEOUT_MS = 5 * 60 * 1000L;

    /**
     * Static, so it is shared by every instance and every task. Only manual batch tasks set and
     * clear it, and isManualSync and isSyncProcessing both read it.
     */
    private static boolean syncProcessing = false; // 是否有手工触发的批量同步任务正在进行

    /**
     * {@inheritDoc}
     */
    public void syncDev(Long deviceId, String deviceIp, String operatorName,
            String operatorIp)
    {
        // Single-device task: the device list is null and batch is false. run builds a one-element
        // list from the id and IP, and writes no start, end or summary logs.
        SyncTask task = new SyncTask(deviceId, deviceIp, null, false, false,
                operatorName, operatorIp);
        // The work runs on a new thread, so this call returns before any sync happens. Outcomes
        // are visible only through the stored status and the operation log.
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * {@inheritDoc}
     */
    public void syncDevList(List<AccessDevice> devices, boolean autoSync,
            String operatorName, String operatorIp)
    {
        // Batch task over the given list. autoSync picks the start and end messages, and only a
        // manual batch (autoSync false) sets syncProcessing.
        SyncTask task = new SyncTask(null, null, devices, true, autoSync,
                operatorName, operatorIp);
        Thread t = new Thread(task);
        t.start();
    }

    /**
     * Flattens the CLI response into one AccessDevicePortConfig per port. Each component result
     * holds a list of name/value lists, and each inner list describes one port of deviceId.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static List<AccessDevicePortConfig> parsePortConfigs(
            AsnDevComponentConfigRespSeqOf o, Long deviceId)
    {
        List<AccessDevicePortConfig> configs = new ArrayList<AccessDevicePortConfig>();

        Enumeration e = o.elements();
        while (e.hasMoreElements())
        {
            AsnComponentConfigResult result = (AsnComponentConfigResult) e
                    .nextElement();
            Enumeration portEle = result.oResultRaraList.elements();
            while (portEle.hasMoreElements())
            {
                AccessDevicePortConfig config = new AccessDevicePortConfig();
                config.setDeviceId(deviceId);
                AsnNameValueList list = (AsnNameValueList) portEle
                        .nextElement();
                // One map per port. If a name repeats within a port's list, the last value wins.
                Map<String, String> ifConfig = new HashMap<String, String>();
                for (Object item : list)
                {
                    AsnNameValue ele = (AsnNameValue) item;
                    // Name and value are copied into Strings so they can serve as map keys and
                    // values.
                    ifConfig.put(new String(ele.strName), new String(
                            ele.strValue));
                }
                config.setIfDesc(ifConfig.get("Interface"));
                // A flag is set only when the value is exactly "true". A missing entry, or any
                // other text such as "TRUE", gives false.
                config.setIfDot1xAuth("true".equals(ifConfig.get("Dot1x")));
                config.setIfMacAuthen("true".equals(ifConfig.get("Mac")));
                config.setIfHandshakeSecurity("true".equals(ifConfig
                        .get("Handshake")));
                config.setIfWebAuthen("true".equals(ifConfig.get("Web")));
                // A missing "Srv" gives null. A non-numeric value throws NumberFormatException,
                // which reaches the RuntimeException handler in onDeviceRefresh and is recorded as
                // notSupported.
                config.setWlanSrvId(ifConfig.get("Srv") != null ? Integer
                        .parseInt(ifConfig.get("Srv")) : null);
                // Equivalent to a plain get, since a missing key already yields null.
                config.setSsid(ifConfig.get("Ssid") != null ? ifConfig
                        .get("Ssid") : null);
                // Guest VLAN values are parsed the same way as "Srv": absent gives null, and
                // non-numeric text throws.
                config.setDot1xGuestVlan(ifConfig.get("Dot1xVlan") != null ? Integer
                        .parseInt(ifConfig.get("Dot1xVlan")) : null);
                config.setMacGuestVlan(ifConfig.get("MacVlan") != null ? Integer
                        .parseInt(ifConfig.get("MacVlan")) : null);
                configs.add(config);
            }
        }
        return configs;
    }

    /**
     * 任务形式处理设备同步任务.
     */
    class SyncTask implements Runnable
    {
        /**
         * Set only for single-device tasks. run uses it together with deviceIp to build the
         * one-device list.
         */
        private Long deviceId; // 需要同步的设备id

        private String deviceIp; // 需要同步的设备IP

        /**
         * Devices still unsettled. Each device is removed once its outcome is logged, and run's
         * wait loop ends when the list is empty.
         */
        private List<AccessDevice> devices; // 详细同步任务的同步设备

        /**
         * Created lazily when the first request is about to be sent, and unregistered after the
         * wait loop. It stays null if no device reaches the send step.
         */
        private Receiver receiver = null;

        /**
         * Needless, success and total counters feed the batch summary. Failures are derived as
         * total minus success minus needless.
         */
        private int needlessCount = 0;

        private int successCount = 0;

        /**
         * Set only for batch tasks, so single-device tasks never produce a summary log.
         */
        private int totalCount = 0;

        private boolean batch = false; // 是否是批量同步任务，=false单设备同步

        private boolean autoSync = false; // 批量同步任务，自动同步任务=true，手动设备=false

        private String operatorName; // 操作人用户名

        private String operatorIp; // 操作人IP

        /**
         * Written by onDeviceRefresh on the receiver's thread and read by run's polling thread.
         * volatile makes each new timestamp visible to the poller.
         */
        private volatile Long lastResponseTime; // 最终一次资源平台的响应时间

        /**
         * Devices whose request was accepted and whose broadcast has not yet been handled. A
         * successful remove acts as a claim: whichever of the send-failure branch, onDeviceRefresh
         * or the timeout loop removes a device first owns its outcome.
         */
        private List<AccessDevice> pendingDevices; // 待同步的设备

        /**
         * Lets onDeviceRefresh ignore broadcasts for symbols this task did not request. Entries
         * are added before sending and are never removed during the task.
         */
        private Map<BigInteger, AccessDevice> devicesBySymbolId = Collections
                .synchronizedMap(new HashMap<BigInteger, AccessDevice>());

        private Log log = LogFactory.getLog(SyncTask.class);

        /**
         * 详细同步任务的构造函数.
         * 
         * @param deviceId :
         *            需要同步的设备id
         * @param deviceIp :
         *            需要同步的设备IP
         * @param devices :
         *            详细同步任务的同步设备
         * @param batch :
         *            是否是批量同步任务，=false单设备同步
         * @param autoSync :
         *            批量同步任务，自动同步任务=true，手动设备=false
         * @param operatorName :
         *            操作人用户名
         * @param operatorIp :
         *            操作人IP
         */
        public SyncTask(Long deviceId, String deviceIp,
                List<AccessDevice> devices, boolean batch, boolean autoSync,
                String operatorName, String operatorIp)
        {
            // The constructor only stores the arguments. All DAO work happens in run on the new
            // thread.
            this.deviceId = deviceId;
            this.deviceIp = deviceIp;
            this.devices = devices;
            this.batch = batch;
            this.autoSync = autoSync;
            this.operatorName = operatorName;
            this.operatorIp = operatorIp;
            // Starting the clock here means a task that receives no broadcast at all times out
            // about 300000 ms after construction.
            this.lastResponseTime = System.currentTimeMillis();
            // Synchronized because run's thread and the receiver's thread both remove from it.
            this.pendingDevices = Collections
                    .synchronizedList(new ArrayList<AccessDevice>());
        }

        /**
         * 调度执行设备同步任务.
         */
        public void run()
        {
            // Start logging for batch tasks only. The matching end logging is at the bottom of
            // run.
            if (batch)
            {
                if (autoSync)
                {
                    // Uses the daily auto-sync job's logger, so automatic runs show start and end
                    // lines in that job's log.
                    Log autoSyncLog = LogFactory
                            .getLog(AutoSyncPortsDayJob.class);
                    autoSyncLog.info(strings
                            .getString("accessDevice.portSync.autoSync.log.start"));
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings
                                            .getString("accessDevice.portSync.autoSync.log.start"),
                                    null);
                }
                else
                {
                    // Marks a manual batch as running for isManualSync. The flag is cleared after
                    // the end log at the bottom of run.
                    syncProcessing = true;
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings
                                            .getString("accessDevice.portSync.manual.task.start"),
                                    null);
                }
            }

            if (!batch)
            {
                // The placeholder device carries the id and the IP converted to a long. Later
                // steps read the device back by id only to check that it exists.
                AccessDevice dev = new AccessDevice();
                dev.setId(deviceId);
                dev.setNasIp(CommonUtils.convertHostIpToLong(deviceIp));
                devices = new ArrayList<AccessDevice>();
                devices.add(dev);
            }
            else
            {
                // Counts every device passed in, including ones later skipped as already
                // synchronizing. For example, 5 devices with 1 skipped, 3 succeeded and 1 needless
                // gives 5 - 3 - 1 = 1 failure in the summary.
                totalCount = devices.size();
            }

            // The wrapper is a view backed by the passed list, so removals also shrink the
            // caller's list. Removals come from both this thread and the receiver thread.
            devices = Collections.synchronizedList(devices);
            // The copy is iterated so that removing from devices inside the loops cannot disturb
            // iteration.
            List<AccessDevice> deviceListCopy = new ArrayList<AccessDevice>();
            deviceListCopy.addAll(devices);
            // First pass: every device is marked "synchronizing" before any request goes out, so
            // another task started meanwhile sees the mark and drops the device.
            for (AccessDevice device : deviceListCopy)
            {
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                // No status row yet, so a fresh one is created for this device and inserted below.
                if (status == null)
                {
                    status = new AccessDeviceSyncStatus();
                    status.setDeviceId(device.getId());
                }
                else if ("synchronizing".equals(status.getSyncResult()))
                {
                    // 正在同步
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { device.getStrDeviceIp() }),
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.fail.synchronizing",
                                                    new Object[] { device.getStrDeviceIp() }));
                    // A device already marked by another task is removed from this task with a
                    // failure log. Its status row is left unchanged.
                    devices.remove(device);
                    log.info("access device is synchronizing. access device id: "
                            + device.getId());
                    continue;
                }
                // Marks the start time and clears any earlier failure message. The row is inserted
                // or updated in place.
                status.setSyncTime(new Date());
                status.setSyncResult("synchronizing");
                status.setFailMessage(null);
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
            }

            // Second pass: each surviving device is checked and, if eligible, sent a sync request.
            for (AccessDevice device : deviceListCopy)
            {
                // Skips devices removed in the first pass, whose status belongs to another task.
                if (!devices.contains(device))
                {
                    continue;
                }
                // Only the null check uses this result. A device deleted since the task began is
                // failed with notExist.
                AccessDevice dev = accessDeviceDao.readById(device.getId());
                if (dev == null)
                {
                    // 设备已经被删除了
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { device.getStrDeviceIp() }),
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.fail.notExist",
                                                    new Object[] { device.getStrDeviceIp() }));
                    devices.remove(device);
                    log.info("access device not exist. access device id: "
                            + device.getId());
                    continue;
                }

                String ip = device.getStrDeviceIp();
                // The row was written in the first pass, so it is re-read here to update it for
                // this device's outcome.
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());

                List<String> ipList = new ArrayList<String>();
                ipList.add(ip);
                // Looks up platform symbols for this single IP. The result map is keyed by IP.
                Map<String, List<SymbolInfo>> infoMap = findRes
                        .querySymbolInfosByDevIps(ipList);

                if (infoMap == null || infoMap.isEmpty())
                {
                    // Needless clears the sync time as well as the message, and each needless case
                    // adds one to needlessCount.
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("access device not exist on plat, no symbol. not need to sync for access device "
                                    + device.getId());
                    continue;
                }

                // Also needless when there is no entry for this IP, the entry is empty, or the
                // first symbol's run status is -1.
                if (infoMap.get(ip) == null || infoMap.get(ip).isEmpty()
                        || -1 == infoMap.get(ip).get(0).getRunStatus())
                {
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("access device not exists on plat. not need to sync for access device "
                                    + device.getId());
                    continue;
                }

                // The adapter is chosen from the first symbol's sysoid. An unknown sysoid yields
                // null and the device is marked needless.
                ParseDeviceAdapter.DeviceAdapter adapter = FuncUtil.getAdapter(infoMap.get(ip)
                        .get(0).getSysoid());
                if (null == adapter)
                {
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("not supported access device sysoid. not need to sync for access device "
                                    + device.getId());
                    continue;
                }

                // 路由器不需要同步，直接跳过
                if ("2".equals(adapter.getType())
                        || "H3CWX".equals(adapter.getAdapter()))
                {
                    // Adapter type "2" or adapter name "H3CWX" is treated as needless too. These
                    // count toward the "withrouter" wording of the batch summary.
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("not need to sync for rounter. access device id: "
                                    + device.getId());
                    continue;
                }

                // The first symbol found for the IP is the one synchronized. The request carries
                // only its symbol ID.
                SymbolInfo info = infoMap.get(ip).get(0);
                AsnDevSymbolInfo request = new AsnDevSymbolInfo();
                request.symbolID = info.getSymbolID();

                // The device is registered in pending and in the symbol map before sending. A
                // broadcast that arrives right after the send can then already find and claim it.
                pendingDevices.add(device);
                devicesBySymbolId.put(info.getSymbolID(), device);
                // One receiver per task, registered once on the first send and shared by all of
                // the task's devices.
                if (receiver == null)
                {
                    receiver = createReceiver(this);
                    accessDeviceDeployDao.registerBroadcast(receiver);
                }
                AsnCommonResult syncRes = null;
                try
                {
                    // Returns the platform's immediate acknowledgement. The actual refresh result
                    // arrives later as a broadcast handled by onDeviceRefresh.
                    syncRes = accessDeviceDeployDao.sendSyncReq(request);
                }
                catch (ApplicationException e)
                {
                    // If the remove fails, onDeviceRefresh already claimed and settled this
                    // device, so nothing more is logged here.
                    if (!pendingDevices.remove(device))
                    {
                        continue;
                    }
                    // A send exception is recorded with the platform-timeout message and the
                    // device leaves the task.
                    status.setSyncResult("failed");
                    status.setSyncTime(new Date());
                    status
                            .setFailMessage(strings
                                    .getString("accessDevice.portSync.fail.platOutTime"));
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { ip }),
                                    strings
                                            .getString("accessDevice.portSync.fail.platOutTime"));
                    devices.remove(device);
                    log
                            .info("resource plat returns applicationException. access device id: "
                                    + device.getId());
                    continue;
                }


                // Only 2001 counts as accepted. On 2001 the device stays in pending and devices
                // until its broadcast or the timeout settles it.
                if (syncRes.result.value != 2001)
                {
                    // The same claim check as the exception branch, so a broadcast that already
                    // settled the device is not logged twice.
                    if (!pendingDevices.remove(device))
                    {
                        continue;
                    }
                    status.setSyncResult("failed");
                    status.setSyncTime(new Date());
                    // The failure text comes from the error-code bundle keyed by the returned
                    // code.
                    status.setFailMessage(errorCodeStrings.getString(
                            "errorCode." + syncRes.result.value));
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { ip }),
                                    errorCodeStrings.getString("errorCode."
                                            + syncRes.result.value));
                    log
                            .info("resource plat synchronous responses failed. access device id: "
                                    + device.getId()
                                    + ". result code: "
                                    + syncRes.result.value);
                    devices.remove(device);
                }
            }

            // Polls every 10 s until every device is settled by some path. With no broadcasts,
            // pending devices fail on the first check after 300000 ms have passed since the last
            // response, so the wait is at most about 310 s beyond that.
            while (!devices.isEmpty())
            {
                try
                {
                    Thread.sleep(10 * 1000);
                }
                catch (InterruptedException e)
                {
                    // Interruption is printed and otherwise ignored. The loop keeps waiting.
                    e.printStackTrace();
                }

                // lastResponseTime is refreshed by any broadcast this receiver gets, including
                // ones for other symbols. A busy platform can therefore keep postponing the
                // timeout.
                boolean isTimeOut = System.currentTimeMillis()
                        - lastResponseTime > SYNC_TIMEOUT_MS;
                if (isTimeOut && !pendingDevices.isEmpty())
                {
                    // 同步超时
                    synchronized (pendingDevices)
                    {
                    // Holding the list's lock while iterating keeps onDeviceRefresh's remove
                    // waiting. After the clear that remove returns false, so a late reply is
                    // ignored.
                    for (AccessDevice device : pendingDevices)
                    {
                        String ip = device.getStrDeviceIp();
                        // Each timed-out device gets a failed status with the platform-timeout
                        // message and is removed from devices, which lets the loop end.
                        AccessDeviceSyncStatus status = accessDeviceDeployDao
                                .readSyncStatusByDeviceId(device.getId());
                        status.setSyncResult("failed");
                        status.setSyncTime(new Date());
                        status
                                .setFailMessage(strings
                                        .getString("accessDevice.portSync.fail.platOutTime"));
                        accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                        optLog
                                .insertLog(
                                        operatorName,
                                        operatorIp,
                                        43,
                                        OperationResult.FAILURE,
                                        strings
                                                .getString(
                                                        "accessDevice.portSync.device.log",
                                                        new Object[] { ip }),
                                        strings
                                                .getString("accessDevice.portSync.fail.platOutTime"));
                        devices.remove(device);
                        log
                                .info("resource plat broadcast outtime. access device id: "
                                        + device.getId());
                    }
                    // Clears the claims so later broadcasts for these devices are treated as
                    // overdue.
                    pendingDevices.clear();
                    }
                }
            }

            // Stops broadcast delivery to this task. After this point onDeviceRefresh is no longer
            // called for it.
            if (receiver != null)
            {
                accessDeviceDeployDao.unregisterBroadcast(receiver);
                receiver = null;
            }

            // Summary only for batch tasks with at least one device. For example, total 10,
            // success 6 and needless 2 format "withrouter" with 10, 6, 2, 2. With needless 0 it
            // becomes "withoutrouter" with 10, 6, 4.
            if (batch && totalCount != 0)
            {
                String result = "";
                if (needlessCount > 0)
                {
                    result = strings
                            .getString(
                                    "accessDevice.portSync.batch.result.withrouter",
                                    new Object[] { totalCount, successCount, totalCount
                                            - successCount - needlessCount,
                                    needlessCount });
                }
                else
                {
                    result = strings
                            .getString(
                                    "accessDevice.portSync.batch.result.withoutrouter",
                                    new Object[] { totalCount, successCount, totalCount
                                            - successCount });
                }


                String detail = null;
                OperationResult optResult = null;
                // SUCCESS when every device succeeded or was needless, and then no detail is
                // written. FAILURE when none did. Otherwise PARTIAL_SUCCESS. Both non-success
                // cases repeat the summary as detail.
                if (totalCount == successCount + needlessCount)
                {
                    optResult = OperationResult.SUCCESS;
                }
                else if (0 == successCount + needlessCount)
                {
                    optResult = OperationResult.FAILURE;
                    detail = result;
                }
                else
                {
                    optResult = OperationResult.PARTIAL_SUCCESS;
                    detail = result;
                }

                optLog.insertLog(operatorName, operatorIp,
                        43,
                        optResult, result, detail);
                // The counters are reset after the summary is logged.
                totalCount = 0;
                successCount = 0;
                needlessCount = 0;
            }

            // End logging mirrors the start. For a manual batch the shared flag is cleared only
            // after the end log is written.
            if (batch)
            {
                if (autoSync)
                {
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings
                                            .getString("accessDevice.portSync.autoSync.log.end"),
                                    null);
                    Log autoSyncLog = LogFactory
                            .getLog(AutoSyncPortsDayJob.class);
                    autoSyncLog
                            .info(strings
                                    .getString("accessDevice.portSync.autoSync.log.end"));
                }
                else
                {
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings
                                            .getString("accessDevice.portSync.manual.task.end"),
                                    null);
                    syncProcessing = false;
                }
            }
        }

        /**
         * Repeats run's marking and sending passes without the wait loop, the summary or start and
         * end logging. It differs from run in that devices is not wrapped and the second pass does
         * not check whether the first pass removed a device.
         */
        private void syncDevices()
        {
            // Builds the one-device list from deviceId and deviceIp, as run does.
            if (!batch)
            {
                AccessDevice dev = new AccessDevice();
                dev.setId(deviceId);
                dev.setNasIp(CommonUtils.convertHostIpToLong(deviceIp));
                devices = new ArrayList<AccessDevice>();
                devices.add(dev);
            }
            else
            {
                // In batch mode totalCount is the full size of the list passed in.
                totalCount = devices.size();
            }

            List<AccessDevice> deviceListCopy = new ArrayList<AccessDevice>();
            deviceListCopy.addAll(devices);
            // Same first pass as run: devices already marked "synchronizing" are removed, and the
            // others are marked and saved.
            for (AccessDevice device : deviceListCopy)
            {
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                if (status == null)
                {
                    status = new AccessDeviceSyncStatus();
                    status.setDeviceId(device.getId());
                }
                else if ("synchronizing".equals(status.getSyncResult()))
                {
                    // 正在同步
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { device.getStrDeviceIp() }),
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.fail.synchronizing",
                                                    new Object[] { device.getStrDeviceIp() }));
                    devices.remove(device);
                    log.info("access device is synchronizing. access device id: "
                            + device.getId());
                    continue;
                }
                status.setSyncTime(new Date());
                status.setSyncResult("synchronizing");
                status.setFailMessage(null);
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
            }

            // Every entry of the copy goes through these checks, including devices removed in the
            // first pass.
            for (AccessDevice device : deviceListCopy)
            {
                AccessDevice dev = accessDeviceDao.readById(device.getId());
                if (dev == null)
                {
                    // 设备已经被删除了
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { device.getStrDeviceIp() }),
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.fail.notExist",
                                                    new Object[] { device.getStrDeviceIp() }));
                    devices.remove(device);
                    log.info("access device not exist. access device id: "
                            + device.getId());
                    continue;
                }

                String ip = device.getStrDeviceIp();
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());

                List<String> ipList = new ArrayList<String>();
                ipList.add(ip);
                Map<String, List<SymbolInfo>> infoMap = findRes
                        .querySymbolInfosByDevIps(ipList);

                if (infoMap == null || infoMap.isEmpty())
                {
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("access device not exist on plat, no symbol. not need to sync for access device "
                                    + device.getId());
                    continue;
                }

                if (infoMap.get(ip) == null || infoMap.get(ip).isEmpty()
                        || -1 == infoMap.get(ip).get(0).getRunStatus())
                {
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("access device not exists on plat. not need to sync for access device "
                                    + device.getId());
                    continue;
                }


                ParseDeviceAdapter.DeviceAdapter adapter = FuncUtil.getAdapter(infoMap.get(ip)
                        .get(0).getSysoid());
                if (null == adapter)
                {
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("not supported access device sysoid. not need to sync for access device "
                                    + device.getId());
                    continue;
                }

                // 路由器不需要同步，直接跳过
                if ("2".equals(adapter.getType())
                        || "H3CWX".equals(adapter.getAdapter()))
                {
                    status.setSyncResult("needless");
                    status.setSyncTime(null);
                    status.setFailMessage(null);
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.SUCCESS,
                                    strings.getString(
                                            "accessDevice.portSync.needless",
                                            new Object[] { ip }), null);
                    needlessCount++;
                    devices.remove(device);
                    log
                            .info("not need to sync for rounter. access device id: "
                                    + device.getId());
                    continue;
                }

                SymbolInfo info = infoMap.get(ip).get(0);
                AsnDevSymbolInfo request = new AsnDevSymbolInfo();
                request.symbolID = info.getSymbolID();

                // As in run, pending and the symbol map are filled before the receiver is
                // registered and the request sent.
                pendingDevices.add(device);
                devicesBySymbolId.put(info.getSymbolID(), device);
                if (receiver == null)
                {
                    receiver = createReceiver(this);
                    accessDeviceDeployDao.registerBroadcast(receiver);
                }
                AsnCommonResult syncRes = null;
                try
                {
                    syncRes = accessDeviceDeployDao.sendSyncReq(request);
                }
                catch (ApplicationException e)
                {
                    // On a send exception this branch fails the device and removes it from
                    // devices. It stays in pendingDevices and the symbol map.
                    status.setSyncResult("failed");
                    status.setSyncTime(new Date());
                    status
                            .setFailMessage(strings
                                    .getString("accessDevice.portSync.fail.platOutTime"));
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { ip }),
                                    strings
                                            .getString("accessDevice.portSync.fail.platOutTime"));
                    devices.remove(device);
                    log
                            .info("resource plat returns applicationException. access device id: "
                                    + device.getId());
                    continue;
                }

                // A non-2001 acknowledgement fails the device here, again without removing it from
                // pendingDevices.
                if (syncRes.result.value != 2001)
                {
                    status.setSyncResult("failed");
                    status.setSyncTime(new Date());
                    status.setFailMessage(errorCodeStrings.getString(
                            "errorCode." + syncRes.result.value));
                    accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                    optLog
                            .insertLog(
                                    operatorName,
                                    operatorIp,
                                    43,
                                    OperationResult.FAILURE,
                                    strings
                                            .getString(
                                                    "accessDevice.portSync.device.log",
                                                    new Object[] { ip }),
                                    errorCodeStrings.getString("errorCode."
                                            + syncRes.result.value));
                    log
                            .info("resource plat synchronous responses failed. access device id: "
                                    + device.getId()
                                    + ". result code: "
                                    + syncRes.result.value);
                    devices.remove(device);
                }
            }
        }

        /**
         * Wraps this task in a SyncReceiver, which calls back into the same task.
         */
        private Receiver createReceiver(final SyncTask task)
        {
            // Both constructor arguments are this same task.
            Receiver received = new SyncReceiver(this, task);

            return received;
        }

        /**
         * Runs on the receiver's delivery thread once per broadcast. Being synchronized on the
         * task, broadcasts are handled one at a time. The device is claimed from pending, checked
         * for existence and result code, and then its ports are read and stored.
         */
        public final synchronized void onDeviceRefresh(final BigInteger symId, final int result)
        {

            // Updated before the symbol filter, so a broadcast for any symbol resets the timeout.
            lastResponseTime = System.currentTimeMillis();
            AccessDevice device = this.devicesBySymbolId.get(symId);
            if (device == null)
            {
                // 不属于本任务的设备，忽略
                return;
            }
            // The remove fails if the timeout loop or a send-failure branch already settled the
            // device, and the late broadcast is then only logged.
            if (!this.pendingDevices.remove(device))
            {
                log
                        .info("resource plat broadcast outtime, ignore plat's overdue response. access device id: "
                                + device.getId());
                return;
            }

            // The device may have been deleted while the platform worked. That case is logged as
            // notExist and the device leaves the task.
            AccessDevice dev = accessDeviceDao.readById(device.getId());
            if (dev == null)
            {
                // 设备已经被删除了
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                strings
                                        .getString(
                                                "accessDevice.portSync.fail.notExist",
                                                new Object[] { device.getStrDeviceIp() }));
                devices.remove(device);
                log
                        .info("access device not exist, after plat's response. access device id: "
                                + device.getId());
                return;
            }

            AccessDeviceSyncStatus status = accessDeviceDeployDao
                    .readSyncStatusByDeviceId(device.getId());
            // The broadcast result uses the same success code as the immediate acknowledgement.
            if (result != 2001)
            {
                status.setSyncResult("failed");
                status.setSyncTime(new Date());
                status.setFailMessage(errorCodeStrings.getString("errorCode."
                        + result));
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                errorCodeStrings.getString("errorCode."
                                        + result));
                devices.remove(device);
                log
                        .info("resource plat asynchronous responses failed. access device id: "
                                + device.getId() + ". result code: " + result);
                return;
            }

            try
            {
                // The symbol is re-read by ID after the refresh. syncPorts then gathers interfaces
                // and the CLI config from it.
                SymbolInfo info = findRes.queryDeviceBySymId(symId);
                syncPorts(info, device);
            }
            catch (RuntimeException e)
            {
                status.setSyncResult("failed");
                status.setSyncTime(new Date());
                status.setFailMessage(strings.getString(
                        "accessDevice.portSync.fail.notSupported",
                        new Object[] { device.getStrDeviceIp() }));
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                strings
                                        .getString(
                                                "accessDevice.portSync.fail.notSupported",
                                                new Object[] { device.getStrDeviceIp() }));
                devices.remove(device);
                log.info("access device sync ports failed. access device id: "
                        + device.getId() + " exception : " + e);
            }
        }

        /**
         * Reads the device's current port configuration over the CLI and replaces the stored rows.
         * Each exit path writes the status and op log and removes the device from devices.
         */
        @SuppressWarnings("rawtypes")
        private void syncPorts(SymbolInfo info, AccessDevice device)
        {
            QueryCondition cond = new QueryCondition();
            cond.addEqual("dev_id", info.getDeviceID());
            // Lists the platform's interfaces for the device. A null or empty result fails the
            // device before the CLI is contacted.
            List pList = findRes.queryAllInterface(info
                    .getDeviceID());
            if (pList == null || pList.size() == 0)
            {
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                status.setSyncResult("failed");
                status.setSyncTime(new Date());
                status
                        .setFailMessage(strings
                                .getString("accessDevice.portSync.fail.notIfInfo",
                                        new Object[] { device.getStrDeviceIp() }));
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                strings
                                        .getString(
                                                "accessDevice.portSync.fail.notSupported",
                                                new Object[] { device.getStrDeviceIp() }));
                devices.remove(device);
                log.info("access device has no ports. access device id: "
                        + device.getId());
                return;
            }

            // The factory is obtained for this symbol, and the fixed request type
            // "get_port_config" asks for port settings.
            CliFactory factory = CliFactory.getInstance(info);
            AsnDevComponentConfigResp cliRes = null;
            String type = "get_port_config";
            try
            {
                // The reply is cast to the component config response. A reply of another type
                // throws ClassCastException, which onDeviceRefresh catches.
                cliRes = (AsnDevComponentConfigResp) factory.deployConfig(type);
            }
            catch (ApplicationException e)
            {
                // A CLI exception is recorded with the device-timeout message.
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                status.setSyncResult("failed");
                status.setSyncTime(new Date());
                status
                        .setFailMessage(strings
                                .getString("accessDevice.portSync.fail.devOutTime"));
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                strings
                                        .getString("accessDevice.portSync.fail.devOutTime"));
                devices.remove(device);
                log
                        .info("cli plat returns applicationException. access device id: "
                                + device.getId()
                                + " exception : "
                                + e.getErrorMsg());
                return;
            }

            // 获取设备的目前的配置出现异常了 返回cliRes = null
            if (cliRes == null)
            {
                // A null reply is treated the same way as an exception: failed, with the
                // device-timeout message.
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                status.setSyncResult("failed");
                status.setSyncTime(new Date());
                status
                        .setFailMessage(strings
                                .getString("accessDevice.portSync.fail.devOutTime"));
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                strings
                                        .getString("accessDevice.portSync.fail.devOutTime"));
                devices.remove(device);
                log.info("cli plat response outtime. access device id: "
                        + device.getId());
                return;
            }
            else if (cliRes.iResult.value != 82501)
            {
                // Any result other than 82501 fails the device, with text taken from the
                // error-code bundle.
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                status.setSyncResult("failed");
                status.setSyncTime(new Date());
                status.setFailMessage(errorCodeStrings.getString(
                        "errorCode." + cliRes.iResult.value));
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.FAILURE,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }),
                                errorCodeStrings.getString("errorCode."
                                        + cliRes.iResult.value));
                devices.remove(device);
                log.info("cli plat responses failed. access device id: "
                        + device.getId() + ". result code: " + cliRes.iResult.value);
                return;
            }
            else
            {
                // Parsing happens before the delete, so a parse error leaves the stored config
                // untouched. After that, every stored port row is deleted and replaced, and ports
                // no longer reported disappear.
                List<AccessDevicePortConfig> configList = parsePortConfigs(
                        cliRes.oComponentActionResultList, device.getId());
                accessDeviceDeployDao.deletePortDeployConfig(device.getId());
                for (AccessDevicePortConfig config : configList)
                {
                    accessDeviceDeployDao.insertOrUpdatePortConfig(config);
                }
                AccessDeviceSyncStatus status = accessDeviceDeployDao
                        .readSyncStatusByDeviceId(device.getId());
                // A stored "succeed" status and successCount both record the success, and the
                // counter is read by run's summary.
                status.setSyncResult("succeed");
                status.setSyncTime(new Date());
                status.setFailMessage(null);
                accessDeviceDeployDao.insertOrUpdateSyncStatus(status);
                optLog
                        .insertLog(
                                operatorName,
                                operatorIp,
                                43,
                                OperationResult.SUCCESS,
                                strings
                                        .getString(
                                                "accessDevice.portSync.device.log",
                                                new Object[] { device.getStrDeviceIp() }), null);
                successCount++;
                devices.remove(device);
                log.info("access device sync ports successful. access device id: "
                        + device.getId());
                return;
            }
        }

    }

    /**
     * 是否有正在同步中的任务.
     * 
     * @return boolean
     */
    public boolean isManualSync()
    {
        // Reads the static flag, which is true only while a manual batch task is between its start
        // and end logs.
        return syncProcessing;
    }

    /**
     * @return the accessDeviceDao
     */
    public AccessDeviceDao getAccessDeviceDao()
    {
        return accessDeviceDao;
    }

    /**
     * @param accessDeviceDao
     *            the accessDeviceDao to set
     */
    public void setAccessDeviceDao(AccessDeviceDao accessDeviceDao)
    {
        this.accessDeviceDao = accessDeviceDao;
    }

    /**
     * @return the accessDeviceDeployDao
     */
    public AccessDeviceDeployDao getAccessDeviceDeployDao()
    {
        return accessDeviceDeployDao;
    }

    /**
     * @param accessDeviceDeployDao
     *            the accessDeviceDeployDao to set
     */
    public void setAccessDeviceDeployDao(
            AccessDeviceDeployDao accessDeviceDeployDao)
    {
        this.accessDeviceDeployDao = accessDeviceDeployDao;
    }

    /**
     * @return the optLog
     */
    public OperationLogMgr getOptLog()
    {
        return optLog;
    }

    /**
     * @param optLog
     *            the optLog to set
     */
    public void setOptLog(OperationLogMgr optLog)
    {
        this.optLog = optLog;
    }

    /**
     * @return the findRes
     */
    public FindResourceMgr getFindRes()
    {
        return findRes;
    }

    /**
     * @param findRes
     *            the findRes to set
     */
    public void setFindRes(FindResourceMgr findRes)
    {
        this.findRes = findRes;
    }

    /**
     * @return Returns the syncProcessing.
     */
    public static boolean isSyncProcessing()
    {
        // Static accessor for the same shared flag, usable without an instance.
        return syncProcessing;
    }

    /**
     * @param syncProcessing
     *            The syncProcessing to set.
     */
    public static void setSyncProcessing(boolean syncProcessing)
    {
        // Writes the shared flag directly, affecting every instance's isManualSync.
        AccessDeviceSyncMgrImpl.syncProcessing = syncProcessing;
    }
}
