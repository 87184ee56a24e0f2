/*
 * Handles an action that sends a text message to one online session and reports the outcome as a
 * localized result. actionHandle reads the session ID from "uamOnlineId" and the text from
 * "uamDeployMsg", and rejects either one when it is blank or missing. It queries onlineMgr for
 * sessions matching that ID, uses the first row for the user name and IP in the message, and
 * passes the whole matched list to onlineMgr.deployInfo. The single collaborator, onlineMgr, is
 * injected through its setter.
 */
package com.h3c.imc.acm.commoninterface;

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

import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * <b>功能描述：</b><br/>
 * 实现ActionHandleMgr的接口，通过其调用下发消息的接口。
 * </p>
 * 
 * <br/>
 */
public class DeployMsgActionHandleMgrImpl implements ActionHandleMgr
{

    /*
     * 用于在线用户的查询和下发消息操作
     */
    private OnlineMgr onlineMgr;

    /**
     * 经典的日志处理类
     */
    private static Log log = LogFactory.getLog(DeployMsgActionHandleMgrImpl.class);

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
        RFActionResult actionResult = new RFActionResult();

        // Both start as "", so a missing parameter is caught later: onlineId by the parse, uamMsg
        // by the blank check after it.
        String onlineId = "";
        String uamMsg = "";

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

        // Raw-Set cast so the parameter collection can be iterated as RFActionPara.
        for (RFActionPara param : (Set<RFActionPara>) (Set) action.getParas())
        {
            log.info("one parameter name is :" + param.getName() + "  ,and its value is :" + param.getValue());

            // The trimmed name is compared without case; a blank value stops processing at once
            // with the onlineId.null text.
            if (param.getName().trim().equalsIgnoreCase("uamOnlineId"))
            {
                onlineId = param.getValue();
                if (onlineId == null || onlineId.trim().equals(""))
                {
                    log.error("actionHandle(): can not get the online ID from the action parameter.");
                    actionResult.setState(1);
                    actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.onlineId.null"));
                    return actionResult;
                }
            }
            // This is a separate if rather than an else-if, so each parameter is checked against
            // both names in turn.
            if (param.getName().trim().equalsIgnoreCase("uamDeployMsg"))
            {
                uamMsg = param.getValue();
                if (uamMsg == null || uamMsg.trim().equalsIgnoreCase(""))
                {
                    log.error("actionHandle(): can not get the deployed msg  from the action parameter.");
                    actionResult.setState(1);
                    actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.uammsg.null"));
                    return actionResult;
                }
            }
        }

        Long onlineIdValue;
        try
        {
            // The untrimmed value must parse as a long: "15" works, while "" (missing) or " 15"
            // yields the onlineId.null result.
            onlineIdValue = Long.valueOf(onlineId);
        }
        catch (NumberFormatException e)
        {
            log.error("actionHandle(): can not get the online ID from the action parameter.");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.onlineId.null"));
            return actionResult;
        }

        // This catches the case where no "uamDeployMsg" parameter was sent at all, since uamMsg
        // then keeps its "" default and the loop check never ran.
        if (uamMsg.trim().equals(""))
        {
            log.error("actionHandle(): can not get the deployed msg  from the action parameter.");
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.uammsg.null"));
            return actionResult;
        }

        // Two clauses on the "id" field, both using the parsed value, are wrapped in a
        // QueryCondition and set as the extended filter of the online query.
        OnLineQueryCondition condition = new OnLineQueryCondition();
        QueryCondition cond = new QueryCondition();
        cond.addClauseCondition(new QueryCondition.ClauseCondition("id", 2, onlineIdValue));
        cond.addClauseCondition(new QueryCondition.ClauseCondition("id", 4, onlineIdValue));
        condition.setExtendFilter(cond);

        // The second argument is passed as null.
        ListResult onlineResult = onlineMgr.queryList(condition, null);

        // A null result or an empty data list means no session matched, and the action fails
        // before anything is sent.
        if (onlineResult == null || onlineResult.getData().size() == 0)
        {
            log.error("actionHandle(): can not query the online user from the online ID: " + onlineId);
            actionResult.setState(1);
            actionResult.setDesc(stringManager.getString("commoninterface.actionHandle.getOnline.byId.null"));
            return actionResult;
        }
        // Only the first matched row supplies the name and IP for the message, even though the
        // send below targets every row.
        Online user = (Online) onlineResult.getData().get(0);
        String ip = "";
        if (null != user.getFramedIp())
        {
            String temp = IpMacUtils.convertLongToIpV4(user.getFramedIp());
            ip = "(" + temp + ")";
        }

        // The full matched data list, not just the first row, is handed to deployInfo along with
        // the message and a false flag.
        try
        {
            // 向查询到的在线用户下发消息
            onlineMgr.deployInfo(onlineResult.getData(), uamMsg, false);
            actionResult.setDesc(stringManager.getString("DeployMsgActionHandleMgrImpl.actionHandle.result.success",
                    new Object[]
                    {user.getUserName(), ip }));
            // Success state is set only after deployInfo and message formatting have returned
            // normally.
            actionResult.setState(0);
        }
        catch (Exception e)
        {
            log.error("actionHandle(): when deploy msg to the user, unknown error exists.Its online ID is: " + onlineId,
                    e);
            actionResult.setState(1);
            // The failure text takes the same two arguments as the success text: the user name and
            // the bracketed IP or "".
            actionResult.setDesc(stringManager.getString("DeployMsgActionHandleMgrImpl.actionHandle.result.failure",
                    new Object[]
                    {user.getUserName(), ip }));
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
        // Stored as given; actionHandle calls queryList and deployInfo on it, so it must be
        // injected first.
        this.onlineMgr = onlineMgr;
    }
}
