/*
 * Handles an action that forces one online session offline and reports the outcome as a localized
 * result. actionHandle reads the session ID from "uamOnlineId" and parses it to a Long. It queries
 * onlineMgr with an ID filter, copies the matched rows into a list and passes that list to
 * onlineMgr.kickoffOnlineUser. The first row supplies the user name and IP for the message. Error
 * codes from AcmException select between failure texts, and any other exception gives a generic
 * failure.
 */
package com.h3c.imc.acm.commoninterface;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.rf.entity.RFAction;
import com.h3c.imc.rf.entity.RFActionPara;
import com.h3c.imc.rf.entity.RFActionResult;
import com.h3c.imc.rf.func.ActionHandleMgr;

import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * <b>功能描述：</b><br/>
 * 实现ActionHandleMgr的接口，通过其调用踢用户下线的接口。
 * </p>
 * 
 * <br/>
 */
public class KickoffOnlineUserMgrImpl implements ActionHandleMgr
{

    /*
     * 用于在线用户的查询和踢下线操作
     */
    private OnlineMgr onlineMgr;

    /**
     * 经典的日志处理类
     */
    private static Log log = LogFactory.getLog(KickoffOnlineUserMgrImpl.class);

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
        // Filled in and returned on every path, with state 1 for failure and 0 for success.
        RFActionResult actionResult = new RFActionResult();

        // An empty default means a missing "uamOnlineId" parameter fails at the parse below.
        String onlineId = "";

        if (action == null)
        {
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.action.null"));
            return actionResult;
        }
        // Attached before the parameter checks so that failure results still carry the action.
        actionResult.setAction(action);

        if (action.getParas().size() == 0)
        {
            log.error("DeployMsgActionHandleMgrImpl: the Paras of the action size is 0!");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.paras.size.zero"));
            return actionResult;
        }

        actionResult.setAction(action);  

        if (action.getParas().size() == 0)
        {
            log.error("KickoffOnlineUserMgrImpl: the Paras of the action size is 0!");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.paras.size.zero"));
            return actionResult;
        }

        // Raw-Set cast so the parameter collection can be iterated as RFActionPara; parameters
        // with other names are only logged.
        for (RFActionPara param : (Set<RFActionPara>) (Set) action.getParas())
        {
            log.info("one parameter name is :" + param.getName() + "  ,and its value is :" + param.getValue());

            // The trimmed name is matched case-insensitively; a blank value ends the call with the
            // ipaddress.null text.
            if (param.getName().trim().equalsIgnoreCase("uamOnlineId"))
            {
                onlineId = param.getValue();
                if (onlineId == null || onlineId.trim().equals(""))
                {
                    log.error("actionHandle(): can not get the ip address from the action parameter.");
                    actionResult.setState(1);
                    actionResult
                            .setDesc(stringManager.getString("commoninterface.actionHandle.ipaddress.null"));
                    return actionResult;
                }
            }
        }

        Long id;
        try
        {
            // The value is parsed without trimming, so "9" is accepted and "", " 9" or "9a" return
            // the ipaddress.null failure.
            id = Long.valueOf(onlineId);
        }
        catch (NumberFormatException e)
        {
            log.error("actionHandle(): the online ID from the action parameter is invalid: " + onlineId);
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.ipaddress.null"));
            return actionResult;
        }

        // Two clauses on the "id" field, both using the parsed id, are set as the extended filter,
        // the same way as in the message-sending handler.
        OnLineQueryCondition condition = new OnLineQueryCondition();
        QueryCondition cond = new QueryCondition();
        cond.addClauseCondition(new QueryCondition.ClauseCondition("id", 2, id));
        cond.addClauseCondition(new QueryCondition.ClauseCondition("id", 4, id));
        condition.setExtendFilter(cond);

        ListResult onlineResult = onlineMgr.queryList(condition, null);

        // If nothing matched, the call stops before any kick-off attempt.
        if (onlineResult == null || onlineResult.getData().size() == 0)
        {
            log.error("actionHandle(): can not query the online user from the online ID: " + onlineId);
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.getOnline.byId.null"));
            return actionResult;
        }

        // Each matched row is cast to Online and copied into a new ArrayList, and that list is
        // what gets passed to kickoffOnlineUser.
        int size = onlineResult.getData().size();
        ArrayList onlineUsers = new ArrayList();
        for (int i = 0; i < size; i++)
        {
            Online o = (Online) onlineResult.getData().get(i);
            onlineUsers.add(o);
        }

        // The first matched session names the user in every message that follows.
        Online u = (Online) onlineUsers.get(0);
        // 在线用户的IP地址，用于结果描述
        String ip = "";
        // The IP part is "(a.b.c.d)" built from framedIp, or "" when the session has no framed IP.
        if (null != u.getFramedIp())
        {
            String temp = IpMacUtils.convertLongToIpV4(u.getFramedIp());
            ip = "(" + temp + ")";
        }

        // Success state and text are set only when kickoffOnlineUser and the message lookup both
        // return normally.
        try
        {
            // 将查询到的在线用户踢下线
            onlineMgr.kickoffOnlineUser(onlineUsers);
            actionResult.setDesc(stringManager.getString("KickoffOnlineUserMgrImpl.actionHandle.result.success",
                    new Object[]
                    {u.getUserName(), ip }));
            actionResult.setState(0);
        }
        catch (AcmException e)
        {
            log.error("actionHandle(): when kickoff  the user, error exists.Its ip is: " + onlineId, e);
            // The outcome depends on the exception's error code, and every branch sets state 1.
            switch (e.getErrorCode())
            {
            case 61403:
                actionResult.setState(1);
                actionResult.setDesc(stringManager.getString("online.manage.kickOff.failure", new Object[]
                {u.getUserName() }));
            // Two strings are joined here: the kick-off failure text, then a text looked up by
            // building a key from the code, "errorCode.61408", formatted with the user name.
            case 61408:
                actionResult.setState(1);
                actionResult.setDesc(stringManager.getString("online.manage.kickOff.failure", new Object[]
                {u.getUserName() })
                        + stringManager
                                .getString("errorCode." + e.getErrorCode(), new Object[]
                                { u.getUserName() }));
                break;
            // Any other AcmException code gets just the kick-off failure text formatted with the
            // user name, with no IP.
            default:
                actionResult.setState(1);
                actionResult.setDesc(stringManager
                        .getString("online.manage.kickOff.failure", new Object[]
                        { u.getUserName() }));
                break;
            }
        }
        catch (Exception e)
        {
            // Exceptions that are not AcmException use this handler's own failure key, which takes
            // both the user name and the IP part.
            log.error("actionHandle(): when kickoff  the user, unknown error exists.Its ip is: " + onlineId, e);

            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString(
                    "KickoffOnlineUserMgrImpl.actionHandle.result.failure", new Object[]
                    {u.getUserName(), ip }));
        }
        return actionResult;
    }

    /**
     * @return the onlineMgr
     */
    public OnlineMgr getOnlineMgr()
    {
        return onlineMgr;
    }

    /**
     * @param onlineMgr
     *            the onlineMgr to set
     */
    public void setOnlineMgr(OnlineMgr onlineMgr)
    {
        // Stored as given; actionHandle calls queryList and kickoffOnlineUser on it, so it must be
        // set before the first action.
        this.onlineMgr = onlineMgr;
    }

}
