/*
 * Adjusts each eligible user's accepted service templates so they match the templates of the
 * user's current user group, and only runs when automatic service acceptance is enabled. execute
 * loads candidate user ids and builds a map from LDAP config id to the sync type of that config's
 * server. It skips users excluded by that map, by their status or by their name, then compares the
 * group's templates with the user's current ones and marks each template as add, keep or cancel.
 * Each changed user is forced offline, updated through one batchModifyService call and logged, and
 * a single sendMessage call and a summary log with success and failure counts follow the loop. All
 * collaborators arrive through setters and must be set before execute runs.
 */
package com.h3c.imc.acm.job;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapServer;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.ldap.dao.LdapServerDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapConfigDao;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.dao.AcmUserServiceDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.usergroupservice.func.UserGroupServiceMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 用户绑定的用户组发生变化时调整用户已受理的服务模板
 */
public class ChangeUserServByUserGrpJob
{
    private static Log LOG = LogFactory.getLog(ChangeUserServByUserGrpJob.class);
    /**
     * Starts null and is used at the start of execute, so setOperationLogMgr must be called before
     * the job runs.
     */
    private OperationLogMgr opLogMgr = null;
    private AcmUserDao acmUserDao;
    
    private UserGroupServiceMgr userGroupServiceMgr;
    private AcmUserMgr acmUserMgr;
    private AcmUserServiceDao acmUserServiceDao;
    private OnlineMgr onlineMgr;
    
    private LdapConfigDao ldapConfigDao;
    
    private LdapServerDao ldapServerDao;
    
    private LdapUserDao ldapUserDao;
    
    /**
     * 操作员为系统$SYSTEM
     */
    private static final String SYSTEM_OPERATOR = "$SYSTEM";
    
    /**
     * 本机IP地址127.0.0.1
     */
    private static final String LOCAL_IP = "127.0.0.1";
    
    /**
     * 用到国际化资源文件的部分
     */
    private static final StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /**
     * Runs one pass of the job: a start entry, the per-user work, then a summary entry. Its counts
     * cover only users whose services actually changed.
     */
    public void execute()
    {
        
        // 非自动受理服务时不需要执行
        if (!FuncUtil.isAutoApplyService())
        {
            return;
        }
        // The start entry is written only after the auto-accept check passes, so nothing at all is
        // logged while the feature is disabled.
        String start = stringManager.getString("changeUserServByUserGrp.job.start");
        opLogMgr.insertLog(SYSTEM_OPERATOR,
                           LOCAL_IP,
                           43,
                           OperationLogMgr.OperationResult.SUCCESS,
                           start,
                           start);
        int successNum = 0;
        int failNum = 0;
        // 查询所有可以下发服务的用户id列表
        List<Long> userIds = acmUserDao.queryAllCanChangeServUserId();
        // With no candidate users the job writes a success summary with count 0 and returns before
        // sendMessage is called.
        if (userIds == null || userIds.size() == 0)
        {
            String msg = stringManager.getString("changeUserServByUserGrp.job.end.success", new Object[]{0});
            opLogMgr.insertLog(SYSTEM_OPERATOR,
                               LOCAL_IP,
                               43,
                               OperationLogMgr.OperationResult.SUCCESS,
                               msg,
                               msg);
            return;
        }
        
        //查询所有ldap配置
        List<LdapServer> servers = ldapServerDao.readAll();
        // Maps LDAP config id to the sync type of its server. The value is null when the config's
        // server id is not among the servers read. The map stays empty when no servers exist, and
        // the LDAP check in the user loop is then skipped.
        Map<Long, Integer> configs = new HashMap<Long, Integer>();
        if(servers!=null && servers.size()>0)
        {
            // Keying by server id lets each config find its server's sync type with one lookup
            // instead of scanning the server list.
            Map<Long,Integer> serverMap = new HashMap<Long, Integer>();
            for(LdapServer server : servers)
            {
                serverMap.put(server.getServerId(), server.getSyncType());
            }
            
            List<LdapConfig> confs = ldapConfigDao.readAll();
            if(confs!=null && confs.size()>0)
            {
                for(LdapConfig conf : confs)
                {
                    Integer value = serverMap.get(conf.getServerId());
                    
                    configs.put(conf.getId(), value);
                }
            }
        }
        
        for (Long userId : userIds)
        {
            // 如果是ldap同步的用户，并且该ldap服务器的同步类型为2，
            // 则不做用户组变更时的服务同步
            LdapUser ldapUser = ldapUserDao.readByUserId(userId);
            // Users with no LDAP record, or whose config has no server sync type, go on to normal
            // processing.
            if(ldapUser!=null && configs.size()> 0)
            {
                Integer type = configs.get(ldapUser.getConfigId());
                if(type != null && 2==type.intValue())
                {
                    continue;
                }
            }
            
            // Users that are missing, have status 2 or are named exactly "computer" are skipped
            // without being counted. These lookups sit above the try block, so an exception here
            // is not caught by it and leaves execute without the summary entry.
            AcmUser user = acmUserDao.readBasicInfoByUserId(userId);
            if (user == null || user.getStatus().intValue() == 2
                || user.getUserName().equals("computer"))
            {
                continue;
            }
            // 当前用户绑定的用户组的受理的服务模板
            List<AcmServiceTemplate> userGrpServList = userGroupServiceMgr.queryAcmServTmpByUserGrpId(user.getUserGroupId());
            // 当前用户已经受理的服务
            List<AcmServiceTemplate> servList = acmUserServiceDao.readServTempByUserId(user.getUserId());
            // 要下发的受理的服务的集合
            Set<AcmServiceTemplate> servSet = new HashSet<AcmServiceTemplate>();
            // 当前用户已经受理的服务
            Map<Long, AcmServiceTemplate> servMap = new HashMap<Long, AcmServiceTemplate>();
            // Indexes the user's current templates by template id. Entries are removed as group
            // templates match them, so whatever remains after the group loop is to be cancelled.
            if (servList != null)
            {
                for (AcmServiceTemplate serv : servList)
                {
                    servMap.put(serv.getServiceTemplateId(), serv);
                }
            }
            // Becomes true only when at least one template is added or cancelled. Kept templates
            // alone never trigger an update.
            boolean flag = false;
            StringBuilder addBuffer = new StringBuilder();

            if (userGrpServList != null && userGrpServList.size() > 0)
            {
                // Example: the group has A and B and the user has B and C. A is marked add; B is
                // marked default and removed from servMap, leaving only C, which the next loop
                // marks cancel. servSet ends as A, B, C and flag is true.
                for (AcmServiceTemplate serv : userGrpServList)
                {
                    // 如果用户组绑定的服务模板用户还没有申请，则该模板为新增
                    if (!servMap.containsKey(serv.getServiceTemplateId()))
                    {
                        serv.setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
                        flag = true;
                        addBuffer.append(stringManager.getString("preservice.log.name",
                                                                 new Object[]{serv.getServiceTemplateName()}));
                    }
                    else
                    {
                        serv.setOperatorType(AcmServiceTemplate.SERV_OPER_DEFAULT);
                        servMap.remove(serv.getServiceTemplateId());
                    }
                    // Kept templates also go into servSet, so batchModifyService receives the full
                    // target set with an operator type on every entry, not only the changes.
                    servSet.add(serv);
                }
            }

            StringBuilder cancelBuffer = new StringBuilder();
            // 要取消服务的服务模板
            if (servMap.size() > 0)
            {
                // Every template the user holds that the group no longer has is marked cancel and
                // added to the set. Its name is appended to the cancel list for the log text.
                for (Long s : servMap.keySet())
                {
                    servMap.get(s).setOperatorType(AcmServiceTemplate.SERV_OPER_CANCEL);
                    flag = true;
                    servSet.add(servMap.get(s));
                    cancelBuffer.append(stringManager.getString("preservice.log.name",
                                                                new Object[]{servMap.get(s)
                                                                    .getServiceTemplateName()}));
                }
            }

            // 调整用户受理服务
            try
            {
                // Users with nothing to add or cancel are not touched, logged or counted.
                if (flag)
                {
                    // 如果用户在线需要先将用户踢下线
                    if (onlineMgr.isOnlineByUserId(userId))
                    {
                        onlineMgr.deleteOnline(userId, SYSTEM_OPERATOR, LOCAL_IP);
                    }
                    // The user is forced offline before this call, so if it throws, the user stays
                    // offline with no service change. successNum grows only after the call
                    // returns.
                    acmUserMgr.batchModifyService(user, servSet, SYSTEM_OPERATOR, LOCAL_IP);
                    successNum++;
                    StringBuilder msg = new StringBuilder(
                                                          stringManager.getString("changeUserServByUserGrp.job.user.title",
                                                                                  new Object[]{user.getUserName()}));
                    // The cancel list has its last character replaced by the semicolon text. The
                    // deleteCharAt before the end text then removes the last character of whatever
                    // was appended last: the add list if there is one, otherwise that semicolon
                    // text.
                    if (cancelBuffer.length() > 0)
                    {
                        msg.append(stringManager.getString("changeUserServByUserGrp.job.cancelService"));
                        msg.append(cancelBuffer);
                        msg.deleteCharAt(msg.length() - 1).append(stringManager.getString("user.preservice.log.semicolon"));
                    }
                    if (addBuffer.length() > 0)
                    {
                        msg.append(stringManager.getString("changeUserServByUserGrp.job.addService"));
                        msg.append(addBuffer);
                    }
                    msg.deleteCharAt(msg.length() - 1).append(stringManager.getString("preservice.log.end"));
                    opLogMgr.insertLog(SYSTEM_OPERATOR,
                                       LOCAL_IP,
                                       43,
                                       OperationLogMgr.OperationResult.SUCCESS,
                                       msg.toString(),
                                       msg.toString());
                }
            }
            catch (AcmException ex)
            {
                // AcmException codes 60102, 61000 and 62002 are dropped silently, counted as
                // neither success nor failure and not logged. Any other code counts as a failure
                // and writes a FAILURE entry with the user title and the exception message.
                switch (ex.getErrorCode())
                {
                    case 60102:
                        break;
                    case 61000:
                        break;
                    case 62002:
                        break;
                    default:
                        failNum++;
                        String msg = stringManager.getString("changeUserServByUserGrp.job.user.title",
                                                             new Object[]{user.getUserName()});
                        opLogMgr.insertLog(SYSTEM_OPERATOR,
                                           LOCAL_IP,
                                           43,
                                           OperationLogMgr.OperationResult.FAILURE,
                                           msg,
                                           ex.getErrorMsg());
                        break;
                }
            }
            catch (Exception ex)
            {
                // Any other exception counts as a failure but goes only to the application log,
                // not the operation log.
                failNum++;
                LOG.error(stringManager.getString("changeUserServByUserGrp.job.user.error"), ex);
            }
        }
        // 下发服务
        try
        {
            // Called once after all users, even when no user changed. A failure is logged but does
            // not alter the counts or the SUCCESS result of the summary.
            acmUserMgr.sendMessage(72, null);
        }
        catch (AcmException e)
        {
            opLogMgr.insertLog(SYSTEM_OPERATOR, LOCAL_IP, 43,
                               OperationLogMgr.OperationResult.FAILURE, e.getErrorMsg(), e.getErrorMsg());
        }
        String msg = "";
        // The success-only text carries one count; the partial text carries success and failure
        // counts. Both are logged with a SUCCESS result.
        if (failNum == 0)
        {
            msg = stringManager.getString("changeUserServByUserGrp.job.end.success", new Object[]{successNum});
        }
        else
        {
            msg = stringManager.getString("changeUserServByUserGrp.job.end.part.success",
                                          new Object[]{successNum,
                                          failNum});
        }
        opLogMgr.insertLog(SYSTEM_OPERATOR,
                           LOCAL_IP,
                           43,
                           OperationLogMgr.OperationResult.SUCCESS,
                           msg,
                           msg);
    }

    public void setOperationLogMgr(OperationLogMgr opLogMgr)
    {
        this.opLogMgr = opLogMgr;
    }

    public void setAcmUserDao(AcmUserDao acmUserDao)
    {
        this.acmUserDao = acmUserDao;
    }

    /**
     * The property name userGrpServMgr differs from the field name, so configuration that injects
     * by property name has to use userGrpServMgr.
     */
    public void setUserGrpServMgr(UserGroupServiceMgr userGroupServiceMgr)
    {
        this.userGroupServiceMgr = userGroupServiceMgr;
    }

    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        this.acmUserMgr = acmUserMgr;
    }

    public void setOnlineMgr(OnlineMgr onlineMgr)
    {
        this.onlineMgr = onlineMgr;
    }

    public void setAcmUserServiceDao(AcmUserServiceDao acmUserServiceDao)
    {
        this.acmUserServiceDao = acmUserServiceDao;
    }

    public void setLdapConfigDao(LdapConfigDao ldapConfigDao)
    {
        this.ldapConfigDao = ldapConfigDao;
    }

    public void setLdapUserDao(LdapUserDao ldapUserDao)
    {
        this.ldapUserDao = ldapUserDao;
    }

    public LdapServerDao getLdapServerDao()
    {
        return ldapServerDao;
    }

    public void setLdapServerDao(LdapServerDao ldapServerDao)
    {
        this.ldapServerDao = ldapServerDao;
    }

}
