/*
 * Forwards recent authentication-failure records to a syslog server in windows that move forward
 * only after a successful send. execute runs only when the ENABLE_AUTH_FAIL_SYSLOG parameter is 1
 * and a syslog server IP is set. It reads the stored job record with id 1 for the last window end,
 * queries failures from there up to two minutes before now, and formats one message per record
 * with buildAuthFailSyslogMessages. It sends them all in one batch and saves the new window only
 * when SysLogUtil reports success. Any failed, empty or broken run leaves the stored window as it
 * was, so the next run covers the same start again.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.authfail.func.AuthFailMgr;
import com.h3c.imc.acm.authfail.func.SysLogJobMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.SysLogUtil;
import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.SysLogJob;
import com.h3c.imc.acm.parameter.func.ParameterMgr;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Description: uam系统发送认证失败日志syslog
 */

public class SyslogMinJob
{
    /**
     * The three managers are injected through their setters and are used without null checks.
     */
    private SysLogJobMgr sysLogJobMgr;

    private AuthFailMgr authFailMgr;

    private ParameterMgr parameterMgr;

    private static Log log = LogFactory.getLog(SyslogMinJob.class);

    /**
     * 此函数由定时器定时执行.如果已经开启了发送认证失败日志,则第一次开始执行发送任务
     * 
     */
    public void execute()
    {

        if (log.isDebugEnabled())
        {
            log.debug("Begin to execute authfail syslog.");
        }

        // 是否开启了发送认证失败日志,解析
        Parameter syslogServicePara = this.parameterMgr
                .queryParameterByName("ENABLE_AUTH_FAIL_SYSLOG");

        if (null != syslogServicePara)
        {
            // 是否发送认证失败日志
            boolean sendAuthFailSyslog = false;

            // Any value other than 1 disables sending. A non-numeric value throws
            // NumberFormatException out of execute, because nothing here catches it.
            if (Integer.parseInt(syslogServicePara.getValue()) == 1)
            {
                sendAuthFailSyslog = true;
            }
            else
            {
                sendAuthFailSyslog = false;
            }

            if (sendAuthFailSyslog)
            {

                String syslogServerIp = FuncUtil.retrieveSysLogServerIp();

                if (log.isDebugEnabled())
                {
                    log.debug("The syslog server IP is: " + syslogServerIp);
                }
                // A missing server IP ends the run before any query, so the stored window does not
                // move.
                if (null == syslogServerIp)
                {
                    if (log.isInfoEnabled())
                    {
                        log.info("The server ip is null.");
                    }
                    return;
                }

                // The window end is set two minutes before now. A run at 10:05 queries up to
                // 10:03.
                Calendar calendar = Calendar.getInstance();

                // 为实时查询,所以将查询结束时间提前两分钟
                calendar.add(Calendar.MINUTE, -2);

                List<AuthFail> authFailList = null;

                // Only the job record with id 1 is read. Without it, nothing is queried or sent.
                SysLogJob sysLogJob = this.sysLogJobMgr
                        .querySysLogJob(1);
                if (sysLogJob != null)
                {

                    // 查询开始时间,这里要保存以前的结束时间
                    Date occurTimeStart = sysLogJob.getStartTime();
                    // 用来保存日志任务上次执行的结束时间,做为本次查询的开始时间
                    Date occurTimeEnd = sysLogJob.getEndTime();
                    // A stored end time takes over as the start. A job that has never succeeded
                    // keeps its stored start time, which may itself be null.
                    if (null != occurTimeEnd)
                    {
                        occurTimeStart = occurTimeEnd;
                    }

                    // 去数据库搜索相关的认证失败日志
                    try
                    {
                        // A RuntimeException is logged and leaves authFailList null, which then
                        // follows the same path as an empty result.
                        authFailList = this.authFailMgr.queryAuthFailByOccureTime(occurTimeStart,
                                calendar.getTime());
                    }
                    catch (RuntimeException e)
                    {
                        if (log.isErrorEnabled())
                        {
                            log.error(e, e);
                        }
                    }

                    // 开始发送syslog
                    if (null != authFailList && authFailList.size() > 0)
                    { // 拼装syslog字符串

                        // Built before sending, in the same order as the query result.
                        List<String> resultMessages = buildAuthFailSyslogMessages(authFailList);// 认证失败信息

                        if (log.isInfoEnabled())
                        {
                            log.info("The uam system find authfail list for syslogjob, and the "
                                    + "list is : " + authFailList.size());
                        }
                        
                        // All messages go in one call with one success flag, so a partial failure
                        // cannot be seen here and nothing moves unless the whole call reports
                        // true.
                        boolean sendedStatus = SysLogUtil.sendSysLog(resultMessages, syslogServerIp);                        

                        if (sendedStatus)
                        {
                            // 发送成功只要保存发送的结束时间,因为下面的是查询时间的结束时间,也就是下面的开始时间
                            sysLogJob.setStartTime(occurTimeStart);
                            // The end saved here becomes the next start. Last end 10:00 and a run
                            // at 10:05 save 10:00 to 10:03, and the next run queries from 10:03.
                            sysLogJob.setEndTime(calendar.getTime());

                            //更新执行结果
                            this.sysLogJobMgr.saveSysLogJob(sysLogJob);

                        }
                        else
                        {
                            // On failure nothing is saved, so the next run queries from the same
                            // start to a later end and resends these records along with newer
                            // ones.
                            if (log.isDebugEnabled())
                            {
                                log.debug("The uam authfail syslog func "
                                        + "SysLogUtil: return false.");
                            }
                        }
                    }
                    else
                    {
                        // An empty window is not saved either, so the start stays put and the next
                        // window grows to cover this stretch again.
                        if (log.isInfoEnabled())
                        {
                            log.info("The uam system find authfail list for syslogjob, but the "
                                    + "list is null or the size is 0.");
                        }
                    }
                }
                else
                {
                    // 未找到认证失败日志发送任务
                    if (log.isInfoEnabled())
                    {
                        log.info("The Uam system did not find the authfail syslog "
                                + "sending job.");
                    }
                }
            }
            else
            {

                if (log.isDebugEnabled())
                {
                    log.debug("has not enable auth fail log " + "sending.");
                }
            }
        }
        else
        {
            if (log.isDebugEnabled())
            {
                log.debug("syslogServicePara is null.");
            }
        }

    }

    /**
     * 获取认证失败信息
     * @param authFailList
     * @return
     */
    private static List<String> buildAuthFailSyslogMessages(List<AuthFail> authFailList)
    {

        // syslog时间格式
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd "
                + "HH:mm:ss yyyy", Locale.US);

        // 发生时间格式
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Each failure becomes "<180>", then the US-locale "MMM dd HH:mm:ss yyyy" occurrence time,
        // then "UAM SERVER%%UAM/4/AUTHFAIL:" and four "key=value; " fields. The last field has no
        // trailing separator. New formatters are made on each call, so calls share no formatter.
        List<String> resultMessages = new ArrayList<String>();

        for (AuthFail authFail : authFailList)
        {

            StringBuffer resultBuffer = new StringBuffer(
                    "<180>");

            // When there is no occurrence time, the header timestamp is left out and "UAM SERVER"
            // follows the prefix directly.
            if (authFail.getOccureTime() != null)
            {
                resultBuffer.append(simpleDateFormat.format(authFail.getOccureTime()));
            }
            resultBuffer.append("UAM SERVER");
            resultBuffer.append("%%UAM");
            resultBuffer.append("/");
            resultBuffer.append(4);
            resultBuffer.append("/");
            // 告警
            resultBuffer.append("AUTHFAIL:");

            resultBuffer.append("loginName=")
                    .append(authFail.getLoginName() == null ? "" : authFail.getLoginName())
                    .append("; ");

            // A code is prefixed with E, so code 23 becomes "E23". A null code gives an empty
            // value, not "E".
            resultBuffer.append("errorCode=")
                    .append(authFail.getErrorCode() == null ? "" : new StringBuffer("E").append(
                            authFail.getErrorCode()).toString()).append("; ");

            resultBuffer.append("errorDesc=")
                    .append(authFail.getErrorDesc() == null ? "" : authFail.getErrorDesc())
                    .append("; ");
            // The body repeats the occurrence time in the numeric "yyyy-MM-dd HH:mm:ss" form, or
            // leaves it empty when it is null.
            resultBuffer.append("occureTime=")
                    .append(
                            authFail.getOccureTime() == null ? "" : simpleDateFormat2
                                    .format(authFail.getOccureTime()));

            // One message per record, in input order. An empty input list gives an empty result.
            resultMessages.add(resultBuffer.toString());
        }
        return resultMessages;
    }

    public SysLogJobMgr getSysLogJobMgr()
    {
        return sysLogJobMgr;
    }

    public void setSysLogJobMgr(SysLogJobMgr sysLogJobMgr)
    {
        this.sysLogJobMgr = sysLogJobMgr;
    }

    public AuthFailMgr getAuthFailMgr()
    {
        return authFailMgr;
    }

    public void setAuthFailMgr(AuthFailMgr authFailMgr)
    {
        this.authFailMgr = authFailMgr;
    }

    public ParameterMgr getParameterMgr()
    {
        return parameterMgr;
    }

    public void setParameterMgr(ParameterMgr parameterMgr)
    {
        this.parameterMgr = parameterMgr;
    }

}
