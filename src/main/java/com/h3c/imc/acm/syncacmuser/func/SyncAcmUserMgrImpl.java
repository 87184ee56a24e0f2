/*
 * Synchronises accounts between a staging sync table and the platform and ACM user stores.
 * addAcmUsers creates a platform user and an ACM account for each pending name. deleteAcmUsers
 * cancels ACM accounts, and then cancels platform users that have no ACM account left. updateUsers
 * replaces services after user-type changes and then refreshes platform user details. The add and
 * delete passes write per-account error text to the caller's Writer through writeLine and log each
 * step under the fixed system operator and IP. isExcute checks a parameter flag and the staging
 * table counts.
 */
package com.h3c.imc.acm.syncacmuser.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserTemp;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.UserException;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.syncacmuser.dao.SyncAcmUserDao;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendInfo;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * SyncAcmUserMgr的实现类
 * 
 */
public class SyncAcmUserMgrImpl implements SyncAcmUserMgr
{
    
    /**
     * 同步账号时的操作用户名称
     */
    public static final String OPERATORNAME = "$SYSTEM";
    
    /**
     * 同步账号时的IP
     */
    public static final String OPERATORIP = "127.0.0.1";
    
    /**
     * 默认的用户组ID
     */
    public static final Long DEFAULT_USERGROUPID = 1L;
    
    /**
     * sysacmuser同步账号长度最大值
     */
    public static final int USER_NAME_MAX_LENGTH = 32;
    
    /**
     * 日志
     */
    private static Log logger = LogFactory.getLog(SyncAcmUserMgrImpl.class);
    
    /**
     * 国际化操作类
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");
    
    /**
     * Password given to every ACM account that addAcmUsers creates.
     */
    public static final String USER_PASSWORD = "CHANGE_ME";
    
    /**
     * The collaborators below are set only through the setters at the end of the class and are
     * used without null checks, so each must be wired before any sync method runs.
     */
    private OperationLogMgr operationLogMgr;
    
    /**
     * Reads the staging table: names to add, ids to delete, ids whose user type changed, and the
     * counts for isExcute; it also runs the bulk platform updates.
     */
    private SyncAcmUserDao syncAcmUserDao;
    
    private AcmUserMgr acmUserMgr;
    
    /**
     * Maps a user type to service template ids and an SSID.
     */
    private UserTypeServiceMgr userTypeServiceMgr;
    
    private UserBasicMgr userBasicMgr;
    
    private AcmServiceDao acmServiceDao;
    
    private UserAppendDefineMgr userAppendDefineMgr;
    
    private AcmUserDao acmUserDao;
    
    private ParameterMgr parameterMgr;
    

    /* (non-Javadoc)
     * @see com.h3c.imc.acm.syncacmuser.func.SyncAcmUserMgr#addAcmUsers(java.io.Writer)
     */
    @Override
    public List<Integer> addAcmUsers(Writer writer)
    {
        // Result list: index 0 is the number of candidate names and index 1 the number of ACM
        // accounts created; e.g. 3 names with one invalid and two added give [3, 2].
        List<Integer> syncAcmUserInfo = new ArrayList<Integer>();
        // successNum counts platform users added and is reported only in the operation log, not in
        // the returned list.
        Integer successNum = 0;
        Integer successNumAcm = 0;
        List<String> syncAcmUsers = syncAcmUserDao.queryInsertAcmUsers();
        Integer accountNum = syncAcmUsers.size();
        syncAcmUserInfo.add(accountNum);
        // Append field definitions are read once and reused for every name.
        List<UserAppendDefine> userAppendDefineList = userAppendDefineMgr.queryAllUserAppends();
        for (String userName : syncAcmUsers)
        {
            String errorMsg = null;
            
            // A name that fails the account-name check gets a failure log entry and is skipped
            // without touching the Writer or any counter.
            if(!FuncUtil.isValidAccountName(userName)){
                String value = stringManager.getString("synacmuser.addacmuser.failure", new Object[]{userName,
                        stringManager.getString("errorCode.60452")});
                operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                        SyncAcmUserMgrImpl.OPERATORIP,
                        43,
                        OperationLogMgr.OperationResult.FAILURE, value,null);
                continue;
            }
            // The staging row for this name supplies both the platform user details and the ACM
            // account fields.
            AcmUserTemp acmUserTemp = syncAcmUserDao.readByUserName(userName);
            // 操作平台用户
            User user = new User();
            user.setUserName(acmUserTemp.getFullName());
            user.setCertification(acmUserTemp.getCertification());
            user.setEmail(acmUserTemp.getEmail());
            user.setPhone(acmUserTemp.getPhone());
            try
            {
                // Each append definition fills one UserAppendInfo property, named by its column id
                // trimmed and lower-cased, through BeanUtils reflection.
                UserAppendInfo userAppend = new UserAppendInfo();
                for (UserAppendDefine userAppendDefine : userAppendDefineList)
                {
                    // Field names are matched case-insensitively against localized labels: the
                    // ywgw label takes the row's Dwh value, the bmmc label its Gwdm value, and any
                    // other field gets its configured default.
                    if (userAppendDefine.getFieldName().trim()
                            .equalsIgnoreCase(stringManager
                                    .getString("sysacmuser.usertypeservice.usertype.ywgw")))
                    {
                        BeanUtils.setProperty(userAppend, userAppendDefine
                                .getColumnId().trim().toLowerCase(), acmUserTemp
                                .getDwh());
                    }
                    else if (userAppendDefine.getFieldName().trim()
                            .equalsIgnoreCase(stringManager
                                    .getString("sysacmuser.usertypeservice.usertype.bmmc")))
                    {
                        BeanUtils.setProperty(userAppend, userAppendDefine
                                .getColumnId().trim().toLowerCase(), acmUserTemp
                                .getGwdm());
                    }
                    else
                    {
                        BeanUtils.setProperty(userAppend, userAppendDefine
                                .getColumnId().trim().toLowerCase(), userAppendDefine.getDefaultValue());
                    }
                }
                // Every synced platform user is placed in group 1.
                UserGroup userGroup = new UserGroup();
                userGroup.setId(DEFAULT_USERGROUPID);
                // User and append info are linked both ways before the add.
                userAppend.setUser(user);
                user.setUserAppend(userAppend);
                user.setUserGroup(userGroup);
                // A failure in this block is only logged by the catch below, and the loop still
                // goes on to the ACM account step.
                userBasicMgr.addBasicUser(user);
                successNum ++ ;
                operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                        SyncAcmUserMgrImpl.OPERATORIP,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        stringManager.getString("synacmuser.addplatuser.success",
                                new Object[]{user.getUserName()}),null);
            }
            catch (Exception e)
            {
                logger.error("SynAcmUserMgrImpl::addPlateUsers", e);
            }
            // Created before the try so the failure log can read its name; the name is still unset
            // when 61020 is thrown.
            AcmUser acmUser = new AcmUser();
            
            try
            {
                // If the add left no id on user, for example because it threw, an existing
                // platform user with the same full name and certification is used instead, taking
                // the first match.
                if (null == user.getId())
                {
                    List<User> userList = userBasicMgr.queryBasicInfoByNameAndIdentity(
                            acmUserTemp.getFullName(), acmUserTemp.getCertification());
                    if (null != userList && userList.size() > 0)
                    {
                        user = userList.get(0);
                    }
                }
                // The ACM account is built only when a platform user id is known; otherwise error
                // 61020 goes through the same failure path as any other AcmException.
                if (null != user && null != user.getId())
                {
                    acmUser.setUserName(acmUserTemp.getUserName());
                    acmUser.setPlatUserId(user.getId());
                    acmUser.setUserPassword(USER_PASSWORD);
                    acmUser.setStatus(acmUserTemp.getStatus());
                    acmUser.setUserGropuId(DEFAULT_USERGROUPID);
                    acmUser.setCustomType(acmUserTemp.getUserType());
                    // Marks the account as created by synchronisation.
                    acmUser.setIfSync(1);
                    // 查询用户类型对应的服务模板
                    List<Long> ids = userTypeServiceMgr.queryIdByUserType(acmUserTemp
                            .getUserType());
                    // Holds the templates mapped to the staging row's user type; the set stays
                    // empty when the type maps to no ids.
                    Set<AcmServiceTemplate> set = new HashSet<AcmServiceTemplate>();
                    if (ids != null && ids.size() > 0)
                    {
                        set.addAll(acmServiceDao.readByIdList(ids.toArray(new Long[ids.size()])));
                    }
                    
                    // 设置SSID字段
                    String ssid = userTypeServiceMgr.querySsidByUserType(acmUserTemp
                            .getUserType());
                    // The SSID is set only when the user type has one and is left unset here
                    // otherwise.
                    if (ssid != null)
                    {
                        acmUser.setWlanSsid(ssid);
                    }
                    acmUserMgr.addAcmUser(acmUser, set, true,
                            SyncAcmUserMgrImpl.OPERATORNAME,
                            SyncAcmUserMgrImpl.OPERATORIP,
                            true);
                    // Counted only after addAcmUser returns without an exception.
                    successNumAcm ++;
                    operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                            SyncAcmUserMgrImpl.OPERATORIP,
                            43,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("synacmuser.addacmuser.sussess",
                                    new Object[]{acmUser.getUserName()}),null);
                    logger.info(stringManager.getString("synacmuser.addacmuser.sussess",
                            new Object[]{acmUser.getUserName()}));
                }
                else
                {
                    throw new AcmException(61020);
                }
            }
            catch (AcmException e)
            {
                // Only AcmException is caught here, including the 61020 thrown above. It is logged
                // and recorded as a failure, and its message is written to the Writer. Any other
                // exception leaves the method.
                errorMsg = e.getErrorMsg();
                logger.error("SynAcmUserMgrImpl::addAcmUsers", e);
                operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                        SyncAcmUserMgrImpl.OPERATORIP,
                        43,
                        OperationLogMgr.OperationResult.FAILURE,
                        stringManager.getString("synacmuser.addacmuser.failure", new Object[]{acmUser
                                .getUserName(), errorMsg}),null);
                writeLine(writer, e.getMessage());
            }
        }
        // This is the second result item; the platform count goes only into the log entries below.
        syncAcmUserInfo.add(successNumAcm);
        operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                SyncAcmUserMgrImpl.OPERATORIP,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("synacmuser.addplatuser.sussess.num",new Object[]{accountNum,successNum}),null);
        operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                SyncAcmUserMgrImpl.OPERATORIP,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("synacmuser.addacmuser.sussess.num",new Object[]{accountNum,successNumAcm}),null);
        return syncAcmUserInfo;
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.acm.syncacmuser.func.SyncAcmUserMgr#deleteAcmUsers(java.io.Writer)
     */
    @Override
    public List<Integer> deleteAcmUsers(Writer writer)
    {
        // Same result shape as addAcmUsers: index 0 is the candidate id count and index 1 the
        // number of ACM accounts cancelled.
        List<Integer> syncPlatUserInfo = new ArrayList<Integer>();
        Integer successNum = 0;
        Integer successNumAcm = 0;
        List<Long> userIds = syncAcmUserDao.queryDeleteAcmUsers();
        Integer accountNum = userIds.size();
        syncPlatUserInfo.add(accountNum);
        for (Long id : userIds)
        {
            // Declared outside the try so the AcmException handler can name the account.
            AcmUser acmUser = null;
            try
            {  
                // 操作用户
                acmUser = acmUserDao.readBasicInfoByUserId(id);
                // An id with no ACM account is skipped without logging or counting.
                if (null != acmUser)
                {
                    // The platform id is taken before the cancel so that the follow-up lookup can
                    // find the owner's other ACM accounts.
                    Long platId = acmUser.getPlatUserId();
                    acmUserMgr.cancelAcmUser(acmUser, SyncAcmUserMgrImpl.OPERATORNAME,
                            SyncAcmUserMgrImpl.OPERATORIP);
                    // Counted as soon as cancelAcmUser returns, so a later failure on the platform
                    // side does not undo the count.
                    successNumAcm ++;
                    operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                            SyncAcmUserMgrImpl.OPERATORIP,
                            43,
                            OperationLogMgr.OperationResult.SUCCESS,
                            stringManager.getString("synacmuser.addacmuser.sussess",
                                    new Object[]{acmUser.getUserName()}),null);
                    // The platform user is cancelled only when queryAcmUserByPlatId returns an
                    // empty list for it.
                    List<AcmUser> list = acmUserMgr.queryAcmUserByPlatId(platId);
                    if (list.size() == 0)
                    {
                        // The platform user is read once to get its name for the log entry and
                        // again for the cancel call.
                        String userName = userBasicMgr.queryBasicInfoById(platId).getUserName();
                        userBasicMgr.cancelBasicUser(userBasicMgr.queryBasicInfoById(platId));
                        successNum ++;
                        operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                                SyncAcmUserMgrImpl.OPERATORIP,
                                43,
                                OperationLogMgr.OperationResult.SUCCESS,
                                stringManager.getString("synacmuser.deleteplatuser.success",
                                        new Object[]{userName}),null);
                    }
                }
                else
                {
                    continue;
                }
            }
            catch (UserException ue)
            {
                // A UserException is only logged: nothing goes to the Writer, and the ACM
                // cancellation already counted stays counted.
                logger.error("SynAcmUserMgrImpl::deleteAcmUsers  when cancel platUser occur ex");
            }
            catch (AcmException me)
            {
                // Every AcmException is recorded as a failure in the operation log before the code
                // decides whether to report it.
                operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                        SyncAcmUserMgrImpl.OPERATORIP,
                        43,
                        OperationLogMgr.OperationResult.FAILURE,
                        stringManager.getString("synacmuser.deleteacmuser.failure", new Object[]{acmUser
                                .getUserName(),me.getErrorMsg() }),null);
                switch (me.getErrorCode())
                {
                    // Error 61001 ends handling for this id without writing to the Writer; every
                    // other code writes the failure text and then the exception message.
                    case 61001:
                        continue;
                    default:
                        logger.error("SynAcmUserMgrImpl::deleteAcmUsers  when delete acmUser occur ex");
                        writeLine(writer, stringManager.getString("synacmuser.deleteacmuser.failure",
                                new Object[]{acmUser.getUserName()}));
                        writeLine(writer, me.getMessage());
                }
            }
        }
        syncPlatUserInfo.add(successNumAcm);
        operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                SyncAcmUserMgrImpl.OPERATORIP,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("synacmuser.deleteacmuser.sussess.num",
                        new Object[]{accountNum,successNumAcm}),null);
        operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                SyncAcmUserMgrImpl.OPERATORIP,
                43,
                OperationLogMgr.OperationResult.SUCCESS,
                stringManager.getString("synacmuser.deleteplatuser.sussess.num",
                        new Object[]{accountNum,successNum}),null);
        return syncPlatUserInfo;
    }
    /* (non-Javadoc)
     * @see com.h3c.imc.acm.syncacmuser.func.SyncAcmUserMgr#updateUsers()
     */
    @Override
    public void updateUsers()
    {
        // One try covers the whole pass, so an exception on any account stops the loop and also
        // skips the platform info updates that follow it.
        try
        {
            // 用户类型变化,需要修改用户的服务
            List<Long> allUserId = syncAcmUserDao.queryCustomTypeChanges();
            for (Long id : allUserId)
            {
                // Ids from the type-change query are read as ACM user ids; any with no ACM record
                // are skipped.
                AcmUser acmUser = acmUserDao.readById(id);
                if (null == acmUser)
                {
                    continue;
                }
                // 同步表中的账号信息
                AcmUserTemp acmUserTemp = syncAcmUserDao.readByUserName(acmUser.getUserName());
                // Templates for the user type now in the staging row are marked as services to
                // add.
                List<Long> ids = userTypeServiceMgr
                        .queryIdByUserType(acmUserTemp.getUserType());
                Set<AcmServiceTemplate> set = new HashSet<AcmServiceTemplate>();
                if (ids != null && ids.size() > 0)
                {
                    List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
                            .readByIdList(ids.toArray(new Long[ids.size()]));
                    
                    for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList)
                    {
                        acmServiceTemplate
                                .setOperatorType(AcmServiceTemplate.SERV_OPER_ADD);
                    }
                    
                    set.addAll(acmServiceTemplateList);
                }
                // Every service currently in normal status is marked for cancellation, so cancels
                // and adds reach modifyAcmUser together in one set.
                Set<AcmService> acmServices = acmUser.getAcmServices();
                List<Long> needCanceledList = new LinkedList<Long>();
                if (acmServices != null && acmServices.size() > 0)
                {
                    for (AcmService acmService : acmServices)
                    {
                        // 服务已开通
                        if (acmService.getStatus().intValue() == AcmService.SERVICE_STATUS_NORMAL)
                        {
                            needCanceledList.add(acmService.getServTemplateId());
                        }
                    }
                }
                
                // The cancel list is read back as templates, marked as cancel, and merged into the
                // same set as the additions.
                if (needCanceledList.size() > 0)
                {
                    List<AcmServiceTemplate> acmServiceTemplateList = acmServiceDao
                            .readByIdList(needCanceledList.toArray(new Long[needCanceledList
                                    .size()]));
                    for (AcmServiceTemplate acmServiceTemplate : acmServiceTemplateList)
                    {
                        acmServiceTemplate
                                .setOperatorType(AcmServiceTemplate.SERV_OPER_CANCEL);
                    }
                    set.addAll(acmServiceTemplateList);
                }
                // The custom type is set before modifyAcmUser so that the call receives the new
                // type together with the service set.
                acmUser.setCustomType(acmUserTemp.getUserType());
                acmUserMgr.modifyAcmUser(acmUser, set, SyncAcmUserMgrImpl.OPERATORNAME,
                        SyncAcmUserMgrImpl.OPERATORIP);
                operationLogMgr.insertLog(SyncAcmUserMgrImpl.OPERATORNAME,
                        SyncAcmUserMgrImpl.OPERATORIP,
                        43,
                        OperationLogMgr.OperationResult.SUCCESS,
                        stringManager.getString("synacmuser.updateacmuser.sussess",
                                new Object[]{acmUser.getUserName()}),null);
            }
           
            //更新平台用户基本信息
            syncAcmUserDao.updatePlatUserInfo();
            // Each column id stays null if no append definition matches its label, and the last
            // match wins if several do.
            String deptColumnId = null;
            String postColumnId = null;
            //获取ywgw和bmmc 对应的列名
            List<UserAppendDefine> userAppendDefines = userAppendDefineMgr.queryAllUserAppends();
            // Labels are matched the same way as in addAcmUsers, but the column ids are passed on
            // as stored, without trimming or lower-casing.
            for(UserAppendDefine userAppendDefine : userAppendDefines){
                if (userAppendDefine.getFieldName().trim()
                        .equalsIgnoreCase(stringManager
                                .getString("sysacmuser.usertypeservice.usertype.bmmc")))
                {
                    deptColumnId = userAppendDefine.getColumnId();
                }
                else if (userAppendDefine.getFieldName().trim()
                        .equalsIgnoreCase(stringManager
                                .getString("sysacmuser.usertypeservice.usertype.ywgw")))
                {
                    postColumnId = userAppendDefine.getColumnId();
                }
            }
            //更新平台用户扩展信息
            syncAcmUserDao.updatePlatUserAppendInfo(deptColumnId,postColumnId);
        }
        catch (Exception e)
        {
            logger.error("SynAcmUserMgrImpl::updateAcmUsersPlateUsers  when update acmUser occur ex",e);
        }
    }

    /**
     * Writes one message followed by CRLF; an IOException is logged and swallowed, so a failed
     * write does not interrupt a sync loop.
     */
    private static void writeLine(Writer writer, String errorMsg)
    {
        try
        {
            writer.write(errorMsg);
            writer.write("\r\n");
        }
        catch (IOException e)
        {
            logger.error("LdapConfigBean::writeln", e);
        }
    }

    /* (non-Javadoc)
     * @see com.h3c.imc.acm.syncacmuser.func.SyncAcmUserMgr#isExcute()
     */
    @Override
    public boolean isExcute()
    {
        // True only when the IF_ENABLE_SYNC_ACMUSER parameter is "1", the staging table is not
        // empty, and every row in it needs adding; e.g. 10 rows all pending gives true, while 10
        // rows with 9 pending, or 0 rows, gives false.
        boolean isExcute = false;
        
        Parameter parameter = parameterMgr.queryParameterByName("IF_ENABLE_SYNC_ACMUSER");
        if(parameter.getValue().equals("1")
                && syncAcmUserDao.queryAllCount() != 0L 
                && syncAcmUserDao.queryAllCount() == syncAcmUserDao.queryNeedAddCount()){
            isExcute = true;
        }
        return isExcute;
    }
    
    /**
     * @param acmUserMgr
     *            the acmUserMgr to set
     */
    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        this.acmUserMgr = acmUserMgr;
    }

    /**
     * @param userTypeServiceMgr
     *            the userTypeServiceMgr to set
     */
    public void setUserTypeServiceMgr(UserTypeServiceMgr userTypeServiceMgr)
    {
        this.userTypeServiceMgr = userTypeServiceMgr;
    }

    /**
     * @param userBasicMgr
     *            the userBasicMgr to set
     */
    public void setPlatUserBasicMgr(UserBasicMgr userBasicMgr)
    {
        // The bean property name here is platUserBasicMgr, not the field name userBasicMgr, so
        // setter injection must use that name.
        this.userBasicMgr = userBasicMgr;
    }

    /**
     * @param acmServiceDao
     *            the acmServiceDao to set
     */
    public void setAcmServiceDao(AcmServiceDao acmServiceDao)
    {
        this.acmServiceDao = acmServiceDao;
    }

    /**
     * @param acmUserDao
     *            the acmUserDao to set
     */
    public void setAcmUserDao(AcmUserDao acmUserDao)
    {
        this.acmUserDao = acmUserDao;
    }

    /**
     * @param userAppendDefineMgr
     *            the userAppendDefineMgr to set
     */
    public void setUserAppendDefineMgr(UserAppendDefineMgr userAppendDefineMgr)
    {
        this.userAppendDefineMgr = userAppendDefineMgr;
    }

    /**
     * @param operationLogMgr
     *            the operationLogMgr to set
     */
    public void setOperationLogMgr(OperationLogMgr operationLogMgr)
    {
        this.operationLogMgr = operationLogMgr;
    }

    /**
     * @param syncAcmUserDao
     *            the syncAcmUserDao to set
     */
    public void setSyncAcmUserDao(SyncAcmUserDao syncAcmUserDao)
    {
        this.syncAcmUserDao = syncAcmUserDao;
    }

    /**
     * @param parameterMgr
     *            the parameterMgr to set
     */
    public void setParameterMgr(ParameterMgr parameterMgr)
    {
        this.parameterMgr = parameterMgr;
    }
}
