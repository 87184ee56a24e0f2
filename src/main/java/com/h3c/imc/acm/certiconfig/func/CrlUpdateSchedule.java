/*
 * Keeps one recurring CRL download per key. Each download is a CrlUpdateJob run at a fixed rate of
 * whole days on a single-threaded scheduled executor, starting at a given hour. init builds tasks
 * for the root CAs whose CRL type is 2 or 4, and createSchedule can be called later to replace a
 * task. Both rely on certiCaMgr, configParaMgr and operationLogMgr being set first, because these
 * are copied into each job's data map. Running tasks are tracked in a static key-to-future map
 * that all instances share.
 */
package com.h3c.imc.acm.certiconfig.func;

import com.h3c.imc.acm.entity.CertiCa;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.sysparameter.func.ConfigParaMgr;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CrlUpdateSchedule {

    /**
     * 成功
     */
    public static final int SUCCESS = 0;
    /**
     * 解析错误
     */
    public static final int ERROR_PARSE = -1;
    /**
     * 创建定时任务错误
     */
    public static final int ERROR_CREATE = -2;
    /**
     * 停止定时任务错误
     */
    public static final int ERROR_STOP = -3;

    /**
     * Static, so every instance and getSchMap see the same entries; a key holds only its latest
     * future.
     */
    private static Map<String, ScheduledFuture> scheduleMap = new HashMap<String, ScheduledFuture>();

    /**
     * With one thread, downloads due at the same moment run one after another, and a slow download
     * delays the others.
     */
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);

    private CertiCaMgr certiCaMgr = null;

    private ConfigParaMgr configParaMgr = null;

    private OperationLogMgr operationLogMgr;

    public OperationLogMgr getOperationLogMgr() {
        return operationLogMgr;
    }

    public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * Does nothing while certiCaMgr is unset or when the query returns null. The key passed on is
     * the CA's certificate type, so of two CAs with the same type only the later one stays
     * scheduled.
     */
    public void init() {
        if (this.certiCaMgr != null) {
            // 获取所有CA机构
            ListResult listResult = certiCaMgr.queryRootCertiCaList();
            if (listResult == null) {
                return;
            }
            List<CertiCa> list = (List<CertiCa>) listResult.getData();
            for (CertiCa certiCa : list) {
                // 找出更新类型为2或4的crl
                if (certiCa.getCrlType().intValue() == 2 || certiCa.getCrlType().intValue() == 4) {
                    // 创建定时任务，定时更新CRL
                    createSchedule(certiCa, this.certiCaMgr, String.valueOf(certiCa.getCertiType()), "", "");

                }
            }
        }
    }

    /**
     * 创建定时下载定时任务
     * 
     * @param certiCa CA机构
     * @param certiCaMgr
     * @param dn 定时任务的key
     * @param loginName 登录名
     * @param loginIp 登录IP
     * @return 成功返回0
     */
    public int createSchedule(CertiCa certiCa, CertiCaMgr certiCaMgr, String dn, String loginName, String loginIp) {
        // 先停止之前相同key对应的定时任务
        ScheduledFuture scheduledFuture0 = scheduleMap.get(dn);
        // cancel(true) interrupts a download that is already running. This happens before the
        // start hour and interval are checked, so a call that then returns ERROR_CREATE leaves the
        // old task cancelled.
        if (scheduledFuture0 != null) {
            scheduledFuture0.cancel(true);
        }
        Integer crlBegin = certiCa.getCrlBegin();
        Integer crlInterval = certiCa.getCrlInterval();
        Integer crlType = certiCa.getCrlType();
        Map jobDataMap0 = new HashMap();
        jobDataMap0.put("configParaMgr", this.configParaMgr);
        jobDataMap0.put("type", crlType);
        jobDataMap0.put("interval", crlInterval);
        jobDataMap0.put("time", crlBegin);
        jobDataMap0.put("optLogInterface", this.operationLogMgr);
        jobDataMap0.put("caId", certiCa.getId());
        jobDataMap0.put("Issuser", certiCa.getCertiIssuser());
        jobDataMap0.put("interface", certiCaMgr);
        jobDataMap0.put("url", certiCa.getCrlUri());
        jobDataMap0.put("loginname", loginName);
        jobDataMap0.put("loginip", loginIp);
        if (crlBegin == null || crlInterval == null) {
            return ERROR_CREATE;
        }
        // 获取当前时间之后的延迟
        long delay = secondsUntilHour(crlBegin);
        // 计算间隔的时间，间隔天*24*3600
        long peri = crlInterval * (long) 24 * 60 * 60;
        // The period is computed as a long to avoid int overflow: an interval of 7 gives 7 ×
        // 86,400 = 604,800 seconds. An interval of 0 or less makes scheduleAtFixedRate throw,
        // which returns ERROR_CREATE and adds no map entry.
        try {
            CrlUpdateJob job = new CrlUpdateJob(jobDataMap0);

            // 创建定时任务
            ScheduledFuture scheFuture = executor.scheduleAtFixedRate(job, delay, peri, TimeUnit.SECONDS);
            // 将key所对应的定时任务放入schedule
            scheduleMap.put(dn, scheFuture);
            return 0;
        }
        catch (Exception e) {
            return ERROR_CREATE;
        }
    }

    // 计算距离下一个指定整点的秒数
    private static long secondsUntilHour(Integer hour) {
        // Example: at 14:30:00 with hour 16, the target is today's 16:00:00, which is 5,400
        // seconds away. With hour 2, today's 02:00 has passed, so a day is added, giving 41,400
        // seconds. Milliseconds are not cleared, and the division by 1000 truncates.
        Calendar base = Calendar.getInstance();
        // 得到当前的系统时间
        Date nowDate = base.getTime();
        Calendar later = Calendar.getInstance();
        // 将Calendar 的时间对象设置当此刻，后面只设置小时、分钟和秒
        later.set(Calendar.HOUR_OF_DAY, hour);
        later.set(Calendar.MINUTE, 0);
        later.set(Calendar.SECOND, 0);
        // 根据上面的小时，分钟，秒的内容得到date类型时间
        Date laterDate = later.getTime();
        long delaySeconds;
        if (laterDate.after(nowDate)) {
            // 判断是否在当前时间之后
            delaySeconds = (later.getTimeInMillis() - base.getTimeInMillis()) / 1000;
        }
        else {
            // 相差的一天的
            later.set(Calendar.DAY_OF_YEAR, later.get(Calendar.DAY_OF_YEAR) + 1);
            // Adding to DAY_OF_YEAR relies on the lenient Calendar rolling over into the next
            // month or year, for example from 31 December.
            delaySeconds = (later.getTimeInMillis() - base.getTimeInMillis()) / 1000;
        }
        return delaySeconds;
    }

    public CertiCaMgr getCertiCaMgr() {
        return certiCaMgr;
    }

    public void setCertiCaMgr(CertiCaMgr certiCaMgr) {
        this.certiCaMgr = certiCaMgr;
    }

    public void setConfigParaMgr(ConfigParaMgr configParaMgr) {
        this.configParaMgr = configParaMgr;
    }

    /**
     * Returns the shared map itself, so callers can look up or cancel tasks by key.
     */
    public static Map<String, ScheduledFuture> getSchMap() {
        return scheduleMap;
    }
}
