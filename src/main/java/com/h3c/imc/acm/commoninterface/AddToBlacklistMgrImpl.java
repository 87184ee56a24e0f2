/*
 * Handles an action that puts one user on the blacklist and turns the outcome into a localized
 * result. actionHandle checks the action and its parameters, then reads the user ID from
 * "uamUserId" and an optional reason from "rfEventDesc". It looks the user up through acmUserMgr
 * so that messages show the user name, then calls blackListMgr.addBlacklist with the operator.
 * Error codes from AcmException are mapped to specific result texts. Both collaborators come in
 * through setters and must be set before actionHandle runs.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.blacklist.func.BlackListMgr;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionPara;
import com.h3c.imc.rf.entity.RFActionResult;
import com.h3c.imc.rf.func.ActionHandleMgr;

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * <b>功能描述：</b><br/>
 * 实现ActionHandleMgr的接口，通过其调用加入蓝名单的接口。
 * </p>
 * 
 * <br/>
 */
public class AddToBlacklistMgrImpl implements ActionHandleMgr
{

    /**
     * Does the blacklist write; actionHandle calls addBlacklist on it without a null check, so it
     * must be injected first.
     */
    private BlackListMgr blackListMgr;

    /*
     * 用于查询acmUser对象
     */
    private AcmUserMgr acmUserMgr;

    /**
     * 经典的日志处理类
     */
    private static Log log = LogFactory.getLog(AddToBlacklistMgrImpl.class);

    /**
     * 国际化类
     */
    private static StringManager stringManager = StringManager.getManager("com.h3c.imc.acm");

    /*
     * (non-Javadoc)
     * @see com.h3c.imc.rf.func.ActionHandleMgr#actionHandle(com.h3c.imc.rf.entity.RFAction,
     * java.lang.String)
     */
    @Override
    public RFActionResult actionHandle(RFAction action, String operator)
    {
        // One result object is filled and returned on every path: state 1 means failure and state
        // 0 means success, and desc holds a localized message.
        RFActionResult actionResult = new RFActionResult();

        // Starts empty, so if no "uamUserId" parameter arrives, parsing "" below throws
        // NumberFormatException and yields the userId.null result.
        String userId = "";
        // Stays null when no "rfEventDesc" parameter is present, and is passed to addBlacklist as
        // it is.
        String reason = null;

        if (action == null)
        {
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.action.null"));
            return actionResult;
        }
        // Attached before the remaining checks, so every later result, failures included, carries
        // the originating action.
        actionResult.setAction(action);

        // An action with an empty parameter collection is rejected before any lookup or blacklist
        // call.
        if (action.getParas().size() == 0)
        {
            log.error("AddToBlacklistMgrImpl: the Paras of the action size is 0!");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.paras.size.zero"));
            return actionResult;
        }

        /* 参数uamUserId为加蓝名单的用户ID，参数rfEventDesc为加蓝名单的处理原因 */
        for (RFActionPara param : (Set<RFActionPara>) (Set) action.getParas())
        {
            // Every parameter is logged at info level before it is matched.
            log.info("one parameter name is :" + param.getName() + "  ,and its value is :" + param.getValue());

            // Names are trimmed and compared without case, so " UAMUSERID" matches; if the name
            // repeats, the last one iterated wins, unless a blank value returns first.
            if (param.getName().trim().equalsIgnoreCase("uamUserId"))
            {
                userId = param.getValue();
                if (userId == null || userId.trim().equals(""))
                {
                    actionResult.setState(1);
                    log.error("actionHandle(): can not get the user id from the action parameter.");
                    actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.userId.null"));
                    return actionResult;
                }
            }
            else if (param.getName().trim().equalsIgnoreCase("rfEventDesc"))
            {
                reason = param.getValue();
            }
        }

        // 查询出要加入到蓝名单的用户对象，以便在结果描述中显示该用户的用户名而不是该用户的userId
        AcmUser user;
        try
        {
            // The value is not trimmed before parsing: " 42 " passes the blank check above but
            // throws here, and so does "abc"; both give the same userId.null result as a missing
            // ID.
            user = acmUserMgr.queryAcmUserById(Long.valueOf(userId));
        }
        catch (NumberFormatException e)
        {
            actionResult.setState(1);
            log.error("actionHandle(): can not get the user id from the action parameter.", e);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.userId.null"));
            return actionResult;
        }
        try
        {
            // Parsing the same string again cannot fail here, because the earlier parse already
            // succeeded.
            blackListMgr.addBlacklist(Long.valueOf(userId), reason, operator);
            // The message is built from the looked-up user name, not from the numeric ID.
            actionResult.setDesc(stringManager.getString("AddToBlacklistMgrImpl.actionHandle.result.success", new Object[]
            {user.getUserName() }));
            actionResult.setState(0);
        }
        catch (AcmException acmException)
        {
            // 将用户加入到蓝名单的时候发送下发包的部分出错
            if (acmException.getErrorCode() == 60117)
            {
                // For this error code the outcome is still reported as success (state 0, success
                // text), and it is only logged at info level.
                actionResult.setDesc(stringManager.getString("AddToBlacklistMgrImpl.actionHandle.result.success",
                        new Object[]
                        {user.getUserName() }));
                actionResult.setState(0);
                log.info("actionHandle(): send packet to policy server faild. Its user ID is: " + userId,
                        acmException);
            }
            else if (acmException.getErrorCode() == 61452)
            {
                // 该用户不存在
                log.info("actionHandle(): when add the user to blacklist, the user does not exist.Its user ID is: "
                        + userId, acmException);
                // The userNotExist text is used, but it is still formatted with the user name from
                // the earlier lookup.
                actionResult.setState(1);
                actionResult.setDesc(stringManager.getString(
                        "AddToBlacklistMgrImpl.actionHandle.result.failure.userNotExist", new Object[]
                        {user.getUserName() }));
            }
            else if (acmException.getErrorCode() == 61454)
            {
                // 该用户已经被添加进蓝名单了
                log.info("actionHandle(): when add the user to blacklist, unknown error exists.Its user ID is: "
                        + userId, acmException);
                // This code maps to the userHasAdded text and a failure state.
                actionResult.setState(1);
                actionResult.setDesc(stringManager.getString(
                        "AddToBlacklistMgrImpl.actionHandle.result.failure.userHasAdded", new Object[]
                        {user.getUserName() }));
            }
            else
            {
                // Any other AcmException code falls back to the generic failure text and is logged
                // at error level.
                log.error("actionHandle(): when add the user to blacklist, unknown error exists.Its user ID is: "
                        + userId, acmException);
                actionResult.setState(1);
                actionResult.setDesc(stringManager.getString("AddToBlacklistMgrImpl.actionHandle.result.failure",
                        new Object[]
                        {user.getUserName() }));
            }
        }
        catch (Exception e)
        {
            // Non-AcmException failures from the blacklist call or from building the message get
            // the same generic failure text.
            log.error("actionHandle(): when add the user to blacklist, unknown error exists.Its user ID is: "
                    + userId, e);
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("AddToBlacklistMgrImpl.actionHandle.result.failure",
                    new Object[]
                    {user.getUserName() }));
        }
        // Reached after the try block, with state and desc set by the success path or by one catch
        // branch.
        return actionResult;
    }

    /**
     * @return the blackListMgr
     */
    public BlackListMgr getBlackListMgr()
    {
        return blackListMgr;
    }

    /**
     * @param blackListMgr
     *            the blackListMgr to set
     */
    public void setBlackListMgr(BlackListMgr blackListMgr)
    {
        // Setter injection point; the value is stored as given.
        this.blackListMgr = blackListMgr;
    }

    /**
     * @return the acmUserMgr
     */
    public AcmUserMgr getAcmUserMgr()
    {
        return acmUserMgr;
    }

    /**
     * @param acmUserMgr
     *            the acmUserMgr to set
     */
    public void setAcmUserMgr(AcmUserMgr acmUserMgr)
    {
        // actionHandle calls queryAcmUserById on this field, so it must be set before the first
        // action is handled.
        this.acmUserMgr = acmUserMgr;
    }

}
