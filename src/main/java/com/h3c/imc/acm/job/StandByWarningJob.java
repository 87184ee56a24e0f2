/*
 * Warns a syslog server when a backup host has users online, and sends that warning only once
 * while users stay online. execute checks the host type from the license, asks onlineMgr for a
 * small page of online users, and calls sendStandbyWarning only when users exist and the
 * sendStatus field is not already SENDED. sendStandbyWarning sets the field to SENDED only after a
 * successful send. A run that finds no users resets it to NOSEND, so the next time users appear
 * another warning goes out. The field is per instance, so each job bean keeps its own state.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.SysLogUtil;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.license.control.LicenseAccess;
import com.h3c.imc.license.entity.HardwareInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeansException;

public class StandByWarningJob
{
    /**
     * Injected through setOnlineMgr and must be set before execute runs on a backup host, because
     * it is used there without a null check.
     */
    private OnlineMgr onlineMgr;
    
    private static Log log = LogFactory.getLog(UamLicenseDayJob.class);
    
    /**
     * 是否已经发送日志,1表示已经发送,0表示未发送
     * 有在线用户,就只需要发送一次
     * 没有在线用户时,重置为0
     */
    private int sendStatus = 0;
    
    /**
     * 已经发送备机日志
     */
    public static final int SENDED = 1; 
    
    /**
     * 未发送备机日志
     */
    public static final int NOSEND = 0;
    
    /**
     * Prefix that starts every standby warning, placed before the timestamp.
     */
    private static final String syslogPriority = "<180>";
    
    private static StringManager stringManager = 
        StringManager.getManager("com.h3c.imc.acm");

    public StandByWarningJob()
    {
        super();
    }

    /**
     * Called by the scheduler. Every branch ends by returning or logging, and only the backup
     * branch reads or changes sendStatus.
     */
    public void execute()
    {
        LicenseAccess licenseAccess = LicenseAccess.getLicenseAccess();
        
        // A null host type means the license is missing or the host is the main one, as the debug
        // text says. Nothing is queried and sendStatus is left as it is.
        if (licenseAccess.queryHostType() == null)
        {
            if (log.isDebugEnabled())
            {
                log.debug("UAM_SYSLOG: the license of host is unexist or it is a main host.");
            }
            return;
        }
        
        // queryHostType is called again here and, if needed, once more for the final log line.
        // Each call goes back to LicenseAccess.
        if (licenseAccess.queryHostType() == HardwareInfo.HostType.BACKUP)
        {
            if (log.isDebugEnabled())
            {
                log.debug("UAM_SYSLOG: the license of host is BACKUP.");
            }
            // 取在线用户,5行
            OnLineQueryCondition onLineQueryCondition = new OnLineQueryCondition();
            // Five rows from index 0 are enough, because the code only needs to know whether any
            // online user exists, not how many.
            PageCondition pageCondition = new PageCondition();
            pageCondition.setCount(5);
            pageCondition.setStartIndex(0);
            pageCondition.setDirection(false);
            ListResult list = this.onlineMgr.queryList(onLineQueryCondition, pageCondition);
            // 有在线用户
            if (list.getRowCount() > 0)
            {
                if (log.isDebugEnabled())
                {
                    log.debug("UAM_SYSLOG: has online users, "
                        + " and the sendStatus is " + sendStatus);
                }
                // An earlier successful send blocks repeats. A send that failed left the status at
                // NOSEND, so the next run tries again.
                if (sendStatus != StandByWarningJob.SENDED)
                { 
                    this.sendStandbyWarning();
                }
            }
            else
            {
                if (log.isDebugEnabled())
                {
                    log.debug("UAM_SYSLOG: has no online users.");
                }
                // Re-arms the warning, so the next run that finds users online sends once more.
                sendStatus = StandByWarningJob.NOSEND;
            }
            return;
        }
        // Every other host type only produces a debug line and no syslog.
        if (log.isDebugEnabled())
        {
            log.debug("UAM_SYSLOG: "
                    + "the license of host is "
                    + licenseAccess.queryHostType()
                    + ". ");
        }
    }
    
    
    /**
     * 
     * 向syslog发送备机使用日志
     */
    private void sendStandbyWarning()
    {
        // Errors are logged and never rethrown, and sendStatus stays NOSEND on every path except a
        // successful send.
        try
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd "
                    + "HH:mm:ss yyyy", Locale.US);
            String syslogServerIp = FuncUtil.retrieveSysLogServerIp();
            // When no syslog server is configured, it returns without sending. The status stays
            // unsent, so each later run with users online looks up the address again.
            if (null == syslogServerIp)
            {
                return;
            }
            List<String> list = new ArrayList<String>();
            // The message is the prefix, then a US-locale "MMM dd HH:mm:ss yyyy" time, then the
            // localized server text, "%%UAM/4/", the localized standby label with ":", and the
            // localized in-use text. Everything goes in one list entry.
            StringBuffer sb = new StringBuffer(syslogPriority);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            sb.append(simpleDateFormat.format(calendar.getTime()));
            sb.append(stringManager.getString("acm.syslog.server"));
            sb.append("%%UAM");
            sb.append("/");
            sb.append(4);
            sb.append("/");
            sb.append(stringManager.getString("acm.syslog.standby") + ":");
            sb.append(stringManager.getString("acm.syslog.standby.using"));
            list.add(sb.toString());
            // This local boolean hides the field of the same name, so the field below has to be
            // written as this.sendStatus.
            boolean sendStatus = SysLogUtil.sendSysLog(list, syslogServerIp);
            if (sendStatus)
            {
                if (log.isInfoEnabled())
                {
                    log.info("standby warning sended successfully.");
                }
                // 已经发送,保存状态
                this.sendStatus = StandByWarningJob.SENDED;
            }
            else
            {
                if (log.isErrorEnabled())
                {
                    log.error("standby warning sended failed.");
                }
            }
        }
        catch (BeansException e)
        {
            if (log.isErrorEnabled())
            {
                log.error(e);
            }
        }
        catch (Exception e)
        {
            // Any other failure, for example while building or sending, is logged the same way and
            // leaves the status unchanged.
            if (log.isErrorEnabled())
            {
                log.error(e);
            }
        }
    }
    
    public OnlineMgr getOnlineMgr()
    {
        return onlineMgr;
    }

    
    public void setOnlineMgr(OnlineMgr onlineMgr)
    {
        this.onlineMgr = onlineMgr;
    }

}
