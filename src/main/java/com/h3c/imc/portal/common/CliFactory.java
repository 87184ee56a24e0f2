/*
 * Builds component-configuration requests for a portal device and sends them synchronously over
 * MsgComm. Callers get the concrete builder from getInstance and call deployConfig. A subclass
 * builds a request with createReq, which adds one action per name and asks createParameterByAction
 * for each action's parameters, then sends it with sendConfigReq. changeForNameValueList turns a
 * parameter map into byte name/value pairs, writing lists as "{a b}" and arrays as "a b", with
 * nesting handled recursively.
 */
package com.h3c.imc.portal.common;

import com.h3c.imc.acm.common.CliConstant;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigAction;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigReq;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigReqSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValue;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;
import com.h3c.imc.portal.portalconf.func.PortalDeviceDeployCli;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

public abstract class CliFactory
{
    /**
     * One MsgComm is obtained per builder instance and is used by both send methods.
     */
    private MsgComm msgComm = MsgComm.getMsgComm();
    
    public static CliFactory getInstance(PortalDeviceDeploy pdp, PortalDevice portalDevice)
    {
        // Every call returns a new PortalDeviceDeployCli; no other subclass is chosen here.
        return new PortalDeviceDeployCli(pdp, portalDevice);
    }

    public abstract Object deployConfig(String... actionNames);

    /**
     * Hook called by createComponentActions once per action name, in order, while a request is
     * being built.
     */
    protected abstract AsnNameValueList createParameterByAction(String action);

    /**
     * The empty response object is handed to sendSyncMsg as the target for the reply and is
     * returned after the call, with CONFIG_ATTR_DEFAULT_TIMEOUT as the timeout.
     */
    protected AsnDevComponentConfigResp sendConfigReq(AsnDevComponentConfigReq oConfigReq)
    {
        AsnDevComponentConfigResp resp = new AsnDevComponentConfigResp();
        msgComm.sendSyncMsg(29507, CliConstant.PROCESS_ID_CMDLINE, oConfigReq, resp, CliConstant.CONFIG_ATTR_DEFAULT_TIMEOUT);
        return resp;
    }

    /**
     * Follows the same pattern as sendConfigReq, but sends device symbol info to the platform
     * process under a different message code.
     */
    protected AsnCommonResult sendSyncReq(AsnDevSymbolInfo info)
    {
        AsnCommonResult resp = new AsnCommonResult();
        msgComm.sendSyncMsg(1011, CliConstant.PROCESS_ID_PLAT, info, resp, CliConstant.CONFIG_ATTR_DEFAULT_TIMEOUT);
        return resp;
    }

    /**
     * Produces one name/value pair per map entry, in the map's iteration order. Names and values
     * are encoded with the platform default charset through getBytes().
     */
    protected AsnNameValueList changeForNameValueList(Map<String, Object> paramItemSet)
    {
        AsnNameValueList asnParamItemList = new AsnNameValueList();
        Iterator<Entry<String, Object>> iter = paramItemSet.entrySet().iterator();
        while (iter.hasNext())
        {
            Entry<String, Object> entry = iter.next();
            AsnNameValue oParamItem = new AsnNameValue();
            oParamItem.strName = entry.getKey().getBytes();
            if (null == entry.getValue())
            {
                // A null value is kept as an empty value rather than dropped.
                oParamItem.strValue = "".getBytes();
            }
            else if (entry.getValue() instanceof List)
            {
                
                // For example, a list of "a", null and "b" becomes {a "" b}.
                oParamItem.strValue = changeParamListForStr(entry.getValue(),
                                                            new StringBuilder()).getBytes();
            }
            else if (entry.getValue() instanceof Object[])
            {
                // Arrays get no braces, so an array of "a" and "b" becomes a b.
                oParamItem.strValue = changeParamArrayForStr(entry.getValue(),
                                                             new StringBuilder()).getBytes();
            }
            else
            {
                oParamItem.strValue = entry.getValue().toString().getBytes();
            }
            asnParamItemList.add(oParamItem);
        }
        return asnParamItemList;
    }

    /**
     * Only the device ID and the actions vary; session, component, execution mode and stop flag
     * all come from CliConstant.
     */
    protected AsnDevComponentConfigReq createReq(BigInteger oDevInstID, String... actionNames)
    {
        AsnDevComponentConfigReq oConfigReq = new AsnDevComponentConfigReq();
        oConfigReq.iSessionID = CliConstant.CONFIG_ATTR_SESSION_ID;
        oConfigReq.iComponentID = CliConstant.COMPONENT_ID;
        oConfigReq.iDevID = oDevInstID;
        oConfigReq.oComponentActionList = createComponentActions(actionNames);
        oConfigReq.iExecMode = CliConstant.ASNEXECMODE;
        oConfigReq.iStopExecFlag = CliConstant.STOP_EXEC_FLAG;
        return oConfigReq;
    }

    /**
     * Appends "{", then each element followed by a space, then removes the last space and closes
     * the brace. Tracing a list of "x", a list of 1 and 2, and a blank string gives "{x {1 2} \"\"
     * ", which becomes "{x {1 2} \"\"}". An empty list leaves only "{", so the length test skips
     * the removal and the result is "{}".
     */
    protected String changeParamListForStr(Object paramValue, StringBuilder builder)
    {
        @SuppressWarnings("unchecked")
        List<Object> paramValueList = (List<Object>) paramValue;
        builder.append("{");
        for (Object temp : paramValueList)
        {
            if (temp == null || StringUtils.isBlank(temp.toString()))
            {
                //如果当前属性值为空，用两个英文双引号代替，如：   ""
                builder.append("\"\"").append(" ");
                continue;
            }
            // Nested collections are formatted with fresh builders, so their braces and
            // trailing-space removal stay separate from this builder.
            if (temp instanceof List)
            {
                builder.append(changeParamListForStr(temp, new StringBuilder())).append(" ");
            }
            else if (temp instanceof Object[])
            {
                builder.append(changeParamArrayForStr(temp, new StringBuilder())).append(" ");
            }
            else
            {
                builder.append(temp.toString()).append(" ");
            }
        }
        //如果不是空集合时删除最后一个空格
        if (1 < builder.length())
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Uses the same element rules as changeParamListForStr but adds no braces, so an array nested
     * in a list flattens into its parent: a list holding an array of "a" and "b" followed by "c"
     * gives "{a b c}". An empty array returns "".
     */
    protected String changeParamArrayForStr(Object paramValueArray, StringBuilder builder)
    {
        Object[] paramValugeArray = (Object[]) paramValueArray;

        for (Object temp : paramValugeArray)
        {
            if (temp == null || StringUtils.isBlank(temp.toString()))
            {
                //如果当前属性值为空，用两个英文双引号代替，如：   ""
                builder.append("\"\"").append(" ");
                continue;
            }
            if (temp instanceof Object[])
            {
                builder.append(changeParamArrayForStr(temp, new StringBuilder())).append(" ");
            }
            else if (temp instanceof List)
            {
                builder.append(changeParamListForStr(temp, new StringBuilder())).append(" ");
            }
            else
            {
                builder.append(temp.toString()).append(" ");
            }
        }
        //如果不是空集合时删除最后一个空格
        if (1 < builder.length())
        {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Builds the action sequence in the order of actionNames; a name given twice yields two
     * actions.
     */
    private AsnDevComponentConfigReqSeqOf createComponentActions(String... actionNames)
    {
        AsnDevComponentConfigReqSeqOf oActionSeqOf = new AsnDevComponentConfigReqSeqOf();
        for (String actionName : actionNames)
        {
            AsnComponentConfigAction oAction = new AsnComponentConfigAction();
            oAction.strComponentName = CliConstant.COMPONENT_NAME;
            // The service name is looked up by action name in DEPLOY_SERVICE_NAME_MAP.
            oAction.strServiceName = CliConstant.DEPLOY_SERVICE_NAME_MAP.get(actionName);
            oAction.strActionName = actionName.getBytes();
            oAction.oParaList = createParameterByAction(actionName);
            oAction.iTransProtocol = CliConstant.TRANS_PROTOCOL;
            oAction.iTimeOut = CliConstant.REQUEST_TIME_OUT;
            oActionSeqOf.addElement(oAction);
        }
        return oActionSeqOf;
    }
}
