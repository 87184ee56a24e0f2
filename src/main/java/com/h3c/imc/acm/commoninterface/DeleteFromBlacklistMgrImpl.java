/*
 * Handles an action that removes one user from the blacklist and reports the outcome as a
 * localized result. actionHandle checks the action, reads the user ID from the "uamUserId"
 * parameter and parses it to a Long. It looks the user up through acmUserMgr so the message can
 * name the user, then calls blackListMgr.deleteByUser. Any exception from the delete step becomes
 * a generic failure result. Both collaborators are supplied through setters before use.
 */
package com.h3c.imc.acm.commoninterface;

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
 * 实现ActionHandleMgr的接口，通过其调用删除蓝名单的接口。
 * </p>
 * 
 * <br/>
 */
public class DeleteFromBlacklistMgrImpl implements ActionHandleMgr
{

    /*
     * 用于查询acmUser对象
     */
    private AcmUserMgr acmUserMgr;

    /*
     * 用于蓝名单的操作
     */
    private BlackListMgr blackListMgr;

    /**
     * 经典的日志处理类
     */
    private static Log log = LogFactory.getLog(DeleteFromBlacklistMgrImpl.class);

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
        // Returned on every path, with state 1 for failure and 0 for success, plus a localized
        // desc.
        RFActionResult actionResult = new RFActionResult();

        // An empty default means a missing "uamUserId" parameter reaches the parse below as "" and
        // is rejected there as a NumberFormatException.
        String userId = "";

        if (action == null)
        {
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.action.null"));
            return actionResult;
        }
        // Set before the other checks so that each result after this point refers back to its
        // action.
        actionResult.setAction(action);

        if (action.getParas().size() == 0)
        {
            log.error("DeleteFromBlacklistMgrImpl: the Paras of the action size is 0!");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.paras.size.zero"));
            return actionResult;
        }

        // The double cast through a raw Set lets the parameters be iterated as RFActionPara; an
        // element of any other type would throw ClassCastException here.
        for (RFActionPara param : (Set<RFActionPara>) (Set) action.getParas())
        {
            log.info("one parameter name is :" + param.getName() + "  ,and its value is :" + param.getValue());

            // The trimmed name is matched case-insensitively, and any parameter not named
            // uamUserId is only logged and ignored.
            if (param.getName().trim().equalsIgnoreCase("uamUserId"))
            {
                userId = param.getValue();
                if (userId == null || userId.trim().equals(""))
                {
                    log.error("actionHandle(): can not get the userId from the action parameter.");
                    actionResult.setState(1);
                    actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.userId.null"));
                    return actionResult;
                }
            }
        }

        // 查询出要从蓝名单删除的用户对象，以便在结果描述中显示该用户的用户名而不是该用户的userId
        Long uamUserId;
        try
        {
            // No trimming is done before parsing, so "7" parses while " 7" or "x7" lead to the
            // userId.null failure result.
            uamUserId = Long.valueOf(userId);
        }
        catch (NumberFormatException e)
        {
            log.error("actionHandle(): can not get the userId from the action parameter.");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.userId.null"));
            return actionResult;
        }
        // The lookup runs outside the try below, so an exception it throws is not turned into a
        // result and leaves this method.
        AcmUser user = acmUserMgr.queryAcmUserById(uamUserId);

        try
        {
            // Only the user ID is passed; unlike the add handler, neither the operator nor a
            // reason takes part in the delete.
            blackListMgr.deleteByUser(Long.valueOf(userId));
            actionResult.setDesc(stringManager.getString("DeleteFromBlacklistMgrImpl.actionHandle.result.success",
                    new Object[]
                    {user.getUserName() }));
            // State is set to success only after the delete and the message lookup have both
            // completed without an exception.
            actionResult.setState(0);
        }
        catch (Exception e)
        {
            // Every exception type is handled alike here: logged with the raw ID and reported with
            // the generic failure text.
            log.error("actionHandle(): when delete the user from blacklist, unknown error exists.Its user ID is: "
                    + userId, e);
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("DeleteFromBlacklistMgrImpl.actionHandle.result.failure",
                    new Object[]
                    {user.getUserName() }));
        }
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
        // Stored as given; actionHandle calls deleteByUser on it, so it must be set first.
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
        // Must be set before actionHandle, which calls queryAcmUserById on it.
        this.acmUserMgr = acmUserMgr;
    }

}
