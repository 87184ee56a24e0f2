/*
 * Applies reserved service changes. For each pending record read with a cutoff at the end of
 * today, it cancels the user's current service and accepts the template stored in the matching
 * pre-configured record. execute runs only when CamsUtils.camsInstalled() is true. Each record
 * goes through changeSingleUserService inside its own TransactionTemplate transaction, and records
 * that throw get exactly one retry pass, in which some error codes are not counted as failures.
 * After both passes, sendMessage is called once and a summary operation log with success and
 * failure counts is written.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmCycleServiceInfo;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServicePre;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.dao.AcmUserServicePreDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.user.func.AcmUserServiceMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ChangeUserServiceJob
{
    private static Log LOG = LogFactory.getLog(ChangeUserServiceJob.class);
    private AcmUserServicePreDao acmUserServicePreDao;
    private OperationLogMgr opLogMgr = null;
    private AcmUserDao acmUserDao;
    private AcmUserMgr acmUserMgr;
    private AcmServiceMgr acmServiceMgr;
    private AcmUserServiceMgr acmUserServiceMgr;
    private OnlineMgr onlineMgr;
    /**
     * Gives each record its own transaction. It is injected through setTransTempl, which execute
     * depends on.
     */
    private TransactionTemplate transactionTemplate;

    /**
     * 操作员为admin
     */
    private static final String ADMIN_OPERATOR = "admin";

    /**
     * 本机IP地址127.0.0.1
     */
    private static final String LOCAL_IP = "127.0.0.1";

    /**
     * 错误码前缀
     */
    private static final String ERROR_CODE_PREFIX = "errorCode.";

    /**
     * 用到国际化资源文件的部分
     */
    private static final StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    public void execute()
    {
        if (!CamsUtils.camsInstalled())
        {
            return;
        }
        String msg = stringManager.getString("changeUserService.job.start");
        opLogMgr.insertLog("$SYSTEM",
                           LOCAL_IP,
                           43,
                           OperationLogMgr.OperationResult.SUCCESS,
                           msg,
                           msg);
        // now becomes the last second of the current day in the default time zone: today's date is
        // formatted, " 23:59:59" is appended, and the string is parsed back with the full
        // date-time pattern.
        SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd ");
        Date now = null;
        try
        {
            now = dtFormat.parse(sdFormat.format(new Date()) + " 23:59:59");
        }
        catch (ParseException e)
        {
            // The start entry has already been written at this point, so a parse failure ends the
            // run with no summary entry.
            throw new AcmException(61103);

        }
        int successCount = 0;
        int failCount = 0;
        // 查询当前的需变换预配的列表
        final List<AcmCycleServiceInfo> list = acmUserServicePreDao.readNeedChangeService(now);
        // With no due records the job logs a success summary with count 0 and returns before
        // sendMessage is called.
        if (list == null || list.size() == 0)
        {
            String endMes = stringManager.getString("changeUserService.job.end.success", new Object[]{0});
            opLogMgr.insertLog("$SYSTEM",
                               LOCAL_IP,
                               43,
                               OperationLogMgr.OperationResult.SUCCESS,
                               endMes,
                               endMes);
            return;
        }
        List<AcmCycleServiceInfo> retryList = new ArrayList<AcmCycleServiceInfo>();
        for (AcmCycleServiceInfo serviceInfo : list)
        {
            try
            {
                // A final copy so the anonymous callback can capture the current record.
                final AcmCycleServiceInfo serviceInfo1 = serviceInfo;
                // AcmException is thrown without a throws clause, so it is unchecked.
                // TransactionTemplate rolls back on a runtime exception from the callback and
                // rethrows it, so the failing record's transaction is rolled back and the record
                // lands in retryList.
                transactionTemplate.execute(new TransactionCallback()
                {
                    @Override
                    public final Object doInTransaction(TransactionStatus status)
                    {
                        changeSingleUserService(serviceInfo1);
                        return null;
                    }
                });
                successCount++;
            }
            catch (Exception e)
            {
                // 忽略异常加入重试队列
                retryList.add(serviceInfo);
                // First-pass failures are logged but not counted. Each such record is counted once
                // in the retry pass, as success, as failure or as neither.
                LOG.error(stringManager.getString("changeUserService.job.change.user.error"), e);
            }
        }
        // 重试
        if (retryList.size() > 0)
        {
            // Reset at the start of each iteration so one record's outcome never carries over to
            // the next.
            boolean isException = false;
            for (AcmCycleServiceInfo serviceInfo : retryList)
            {
                isException = false;
                try
                {
                    final AcmCycleServiceInfo serviceInfo1 = serviceInfo;
                    transactionTemplate.execute(new TransactionCallback()
                    {
                        @Override
                        public final Object doInTransaction(TransactionStatus status)
                        {
                            changeSingleUserService(serviceInfo1);
                            return null;
                        }
                    });
                    successCount++;
                }
                catch (AcmException e)
                {
                    // changeSingleUserService itself throws 61000 for a missing user, 62002 for a
                    // missing service and 60102 for a missing template or pre record. These codes
                    // add no failure and no operation log entry, though they still reach LOG.error
                    // below.
                    switch (e.getErrorCode())
                    {
                        case 60102:
                            break;
                        case 61000:
                            break;
                        case 62002:
                            break;
                        default:
                            isException = true;
                            break;
                    }
                    if(isException)
                    {
                        failCount++;
                        // The user name is the text before the first '@' when that '@' is past the
                        // first character; otherwise the whole service name is used. Example:
                        // "u1@isp" gives "u1", while "@isp" stays whole.
                        String serviceName = serviceInfo.getServiceName();
                        String userName = serviceName;
                        int pos = serviceName.indexOf("@");
                        if(pos>0)
                        {
                            userName = serviceName.substring(0, serviceName.indexOf("@"));     
                        }
                        opLogMgr.insertLog("$SYSTEM",
                                           LOCAL_IP,
                                           43,
                                           OperationLogMgr.OperationResult.FAILURE,
                                           stringManager.getString("changeUserService.job.change.user.title",
                                                                   new Object[]{userName}),
                                           e.getErrorMsg());
                    }
                    // Runs for every AcmException in the retry pass, including the skipped codes,
                    // and logs only the message without a stack trace.
                    LOG.error(stringManager.getString("changeUserService.job.change.user.error")
                              + e.getErrorMsg());
                }
                catch (Exception e)
                {
                    // Non-AcmException failures count as failures but go only to the application
                    // log.
                    failCount++;
                    LOG.error(stringManager.getString("changeUserService.job.change.user.error"), e);
                }
            }
        }
        String errorMsg = null;
        try
        {
            // Called once after both passes, even when nothing changed. A failure produces its own
            // FAILURE entry, but the summary below is still logged as SUCCESS.
            this.acmUserMgr.sendMessage(72, null);
        }
        catch (AcmException e)
        {
            errorMsg = e.getErrorMsg();
        }
        if(null!=errorMsg)
        {
            opLogMgr.insertLog("$SYSTEM",
                    LOCAL_IP,
                    43,
                    OperationLogMgr.OperationResult.FAILURE,
                    errorMsg,
                    errorMsg);
        }
        String endMes = "";
        // The success-only text takes one count; the partial text takes success and failure
        // counts.
        if (failCount == 0)
        {
            endMes = stringManager.getString("changeUserService.job.end.success", new Object[]{successCount});
        }
        else
        {
            endMes = stringManager.getString("changeUserService.job.end.part.success",
                                             new Object[]{successCount,
                                             failCount});
        }
        opLogMgr.insertLog("$SYSTEM",
                           LOCAL_IP,
                           43,
                           OperationLogMgr.OperationResult.SUCCESS,
                           endMes,
                           endMes);
    }

    /**
     * 调整单个用户
     */
    public void changeSingleUserService(AcmCycleServiceInfo serviceInfo)
    {
        // 判断用户是否存在
        AcmUser acmUser = acmUserDao.readById(serviceInfo.getUserId());
        // Every check that can reject the user runs before the user is forced offline, so rejected
        // users keep their session.
        if (acmUser == null)
        {
            throw new AcmException(61000);
        }
        // Status 4 is rejected with code 62602 and the user name in the message.
        if (acmUser.getStatus().intValue() == 4)
        {
            String userName = acmUser.getUserName();
            throw new AcmException(62602,
                                   stringManager.getString(ERROR_CODE_PREFIX
                                                                   + 62602,
                                                           new Object[]{userName}));
        }

        // 判断用户是否处于暂停状态，如果暂停则抛出异常
        if (acmUser.getStatus().intValue() == 1 && acmUser.getPauseStartDate() != null)
        {
            // Status 1 with a pause start date is rejected. The code stays 62602, while the text
            // comes from the 62861 resource, filled with the user name and the pause start date as
            // yyyy-MM-dd.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            String userName = acmUser.getUserName();
            throw new AcmException(62602,
                                   stringManager.getString(ERROR_CODE_PREFIX
                                                                   + 62861,
                                                           new Object[]{userName,
                                                           sf.format(acmUser.getPauseStartDate())}));

        }
        // 如果用户在线需要先将用户踢下线
        if (onlineMgr.isOnlineByUserId(acmUser.getUserId()))
        {
            // Here the operator is admin, while the operation log entries in this class use
            // $SYSTEM.
            onlineMgr.deleteOnline(acmUser.getUserId(), ADMIN_OPERATOR, LOCAL_IP);
        }

        // Resets the withdrawal type on the in-memory user that cancelUserService and
        // addUserService then receive.
        acmUser.setWithdrawalType(0);
        // 取消正使用的服务
        AcmServiceTemplate acmServiceTemplate = acmServiceMgr.queryAcmServiceTemplateById(serviceInfo.getServiceTemplateId());
        // The current template, the service and the pre record are all loaded before
        // cancelUserService, so a missing one throws before anything is cancelled.
        if (acmServiceTemplate == null)
        {
            throw new AcmException(60102);
        }

        AcmService acmService = acmUserServiceMgr.readById(serviceInfo.getServiceId());
        if (acmService == null)
        {
            throw new AcmException(62002);
        }
        // The pre record is matched by the record's service name, not by an id.
        AcmServicePre acmServicePre = acmUserServicePreDao.readByServiceName(serviceInfo.getServiceName());
        if (acmServicePre == null)
        {
            throw new AcmException(60102);
        }
        acmUserServiceMgr.cancelUserService(acmUser,
                                            acmServiceTemplate,
                                            acmService,
                                            ADMIN_OPERATOR,
                                            LOCAL_IP);

        // This lookup happens after the cancellation. If it throws 60102, the enclosing
        // transaction rolls back when the method was called from execute.
        AcmServiceTemplate newServiceTemplate = acmServiceMgr.queryAcmServiceTemplateById(acmServicePre.getServTemplateId());
        if (newServiceTemplate == null)
        {
            throw new AcmException(60102);
        }
        // A non-blank framed IP string is copied onto the new template before it is added. Empty
        // or whitespace-only strings are ignored.
        if (!StringUtils.isBlank(acmServicePre.getFramedIpStr()))
        {
            newServiceTemplate.setIfDeployIpAddressName(acmServicePre.getFramedIpStr());
        }
        acmUserServiceMgr.addUserService(acmUser, newServiceTemplate);
        // 记录预约生效成功日志
        String msg = stringManager.getString("changeUserService.job.change.user.success",
                                             new Object[]{acmUser.getUserName(),
                                             acmServiceTemplate.getServiceTemplateName(),
                                             newServiceTemplate.getServiceTemplateName()});
        // A per-record success entry, written in addition to execute's summary and inside the same
        // transaction callback.
        opLogMgr.insertLog("$SYSTEM",
                           LOCAL_IP,
                           43,
                           OperationLogMgr.OperationResult.SUCCESS,
                           msg,
                           msg);
    }

    public void setAcmUserServicePreDao(AcmUserServicePreDao acmUserServicePreDao)
    {
        this.acmUserServicePreDao = acmUserServicePreDao;
    }

    public void setOperationLogMgr(OperationLogMgr opLogMgr)
    {
        this.opLogMgr = opLogMgr;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao)
    {
        this.acmUserDao = acmUserDao;
    }

    public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr)
    {
        this.acmServiceMgr = acmServiceMgr;
    }

    public void setAcmUserServiceMgr(AcmUserServiceMgr acmUserServiceMgr)
    {
        this.acmUserServiceMgr = acmUserServiceMgr;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr)
    {
        this.onlineMgr = onlineMgr;
    }

    public void setTransTempl(TransactionTemplate transactionTemplate)
    {
        this.transactionTemplate = transactionTemplate;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        this.acmUserMgr = acmUserMgr;
    }
}
