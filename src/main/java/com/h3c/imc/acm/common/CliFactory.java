/*
 * Base for device configuration deployers. Static getInstance overloads pick a concrete subclass
 * by argument type, and each subclass implements deployConfig and supplies per-action parameters
 * through createParameterByAction. createReq wraps the chosen actions into a component
 * configuration request, asking the subclass for each action's parameters. The send methods pass
 * requests to MsgComm synchronously, each with a fixed message id and target and with
 * CONFIG_ATTR_DEFAULT_TIMEOUT. changeForNameValueList and the two change*ForStr helpers turn maps,
 * lists and arrays into the name/value byte pairs these requests carry.
 */
package com.h3c.imc.acm.common;

import com.h3c.imc.acm.accessdevice.func.AccessDeviceCliDeploy;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceDeployAAACli;
import com.h3c.imc.acm.accessdevice.func.AccessDevicePortDeploy;
import com.h3c.imc.acm.accessdevice.func.AccessDeviceShowCli;
import com.h3c.imc.acm.accessdevice.func.SyncDevicePortCli;
import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployConfig;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigAction;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigReq;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigReqSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValue;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.asn1msg.qvcfgfile.AsnDevFileType;
import com.h3c.imc.asn1msg.qvcfgfile.AsnFileSource;
import com.h3c.imc.asn1msg.qvcfgfile.AsnGetCfgFileReq;
import com.h3c.imc.asn1msg.qvcfgfile.AsnGetCfgFileResp;
import com.h3c.imc.asn1msg.qvresource.AsnCommonResult;
import com.h3c.imc.asn1msg.qvresource.AsnDevSymbolInfo;
import com.h3c.imc.common.MsgComm;
import com.h3c.imc.res.entity.SymbolInfo;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang.StringUtils;

public abstract class CliFactory
{
    /**
     * Obtained when the instance is created and used by all three send methods.
     */
    private MsgComm msgComm = MsgComm.getMsgComm();

    /**
     * Subclasses decide what to send and what to return; the varargs are action names such as
     * those in CliConstant.
     */
    public abstract Object deployConfig(String... actions);

    /**
     * Called once per action by buildComponentActions, in the order the actions are given.
     */
    protected abstract AsnNameValueList createParameterByAction(String action);

    protected AsnDevComponentConfigResp sendConfigReq(
            AsnDevComponentConfigReq req)
    {
        AsnDevComponentConfigResp resp = new AsnDevComponentConfigResp();
        // The empty response object is handed to sendSyncMsg together with the message id, target
        // process and timeout, and that same object is returned.
        msgComm.sendSyncMsg(29507,
                CliConstant.PROCESS_ID_CMDLINE, req, resp, CliConstant.CONFIG_ATTR_DEFAULT_TIMEOUT);
        return resp;
    }

    protected AsnGetCfgFileResp sendGetCfgReq(AsnGetCfgFileReq req)
    {
        AsnGetCfgFileResp resp = new AsnGetCfgFileResp();
        // Targets the configuration-management node rather than the command-line process.
        msgComm.sendSyncMsg(3006, CliConstant.ICC_CFG_DM_ID, req,
                resp, CliConstant.CONFIG_ATTR_DEFAULT_TIMEOUT);
        return resp;
    }
    protected AsnCommonResult sendSyncReq(AsnDevSymbolInfo dsi){
        AsnCommonResult car = new AsnCommonResult();
        // Targets the platform process, using the same timeout as the other send methods.
        this.msgComm.sendSyncMsg(1011, CliConstant.PROCESS_ID_PLAT, dsi, car, CliConstant.CONFIG_ATTR_DEFAULT_TIMEOUT);
        return car;
    }
    /**
     * 转换Map为AsnNameValueList
     */
    protected AsnNameValueList changeForNameValueList(Map<String, Object> actionParam)
    {
        AsnNameValueList paramNameValueList = new AsnNameValueList();
        Iterator<Entry<String, Object>> paramItr = actionParam.entrySet()
                .iterator();
        while (paramItr.hasNext())
        {
            Entry<String, Object> entry = paramItr.next();
            AsnNameValue asnNameValue = new AsnNameValue();
            // Names and values are encoded with the platform default charset, and entries follow
            // the map's iteration order.
            asnNameValue.strName = entry.getKey().getBytes();
            // A null value is sent as an empty byte string rather than skipped.
            if (null == entry.getValue())
            {
                asnNameValue.strValue = "".getBytes();
            }
            else
            {
                if (entry.getValue() instanceof List)
                {
                    // A list becomes a braced list; for example, [a, null, [b, c]] turns into {a
                    // "" {b c}}.
                    asnNameValue.strValue = (changeParamListForStr(entry.getValue(),
                            new StringBuilder())).getBytes();
                }
                else if (entry.getValue() instanceof Object[])
                {
                    // An array is only joined with spaces, without braces.
                    asnNameValue.strValue = changeParamArrayForStr(entry.getValue(),
                            new StringBuilder()).getBytes();
                }
                else
                {
                    asnNameValue.strValue = entry.getValue().toString().getBytes();
                }
            }
            paramNameValueList.add(asnNameValue);
        }
        return paramNameValueList;
    }

    /**
     * 创建读取文件请求
     * @param devID
     * @return
     */
    protected AsnGetCfgFileReq createCfgReq(BigInteger devID){
        AsnGetCfgFileReq req = new AsnGetCfgFileReq();
        req.fileFrom = new AsnFileSource(0);
        req.devID = devID;
        req.cfgFileID = new BigInteger("-1");
        req.fileType = new AsnDevFileType(0);
        req.unitID = new BigInteger("-1");
        return req;
    }
    /**
     * 构造Req
     * @param devID
     * @param actions
     * @return
     */
    protected AsnDevComponentConfigReq createReq(BigInteger devID, String... actions)
    {
        AsnDevComponentConfigReq req = new AsnDevComponentConfigReq();
        req.iSessionID = CliConstant.CONFIG_ATTR_SESSION_ID;
        req.iComponentID = CliConstant.COMPONENT_ID;
        req.iDevID = devID;
        // Built before the remaining fields are set, and this is where createParameterByAction
        // runs for each action.
        req.oComponentActionList = buildComponentActions(actions);
        req.iExecMode = CliConstant.ASNEXECMODE;
        req.iStopExecFlag = CliConstant.STOP_EXEC_FLAG;
        return req;
    }


    /**
     * 创建端口同步对象
     * @param si
     * @return
     */
    public static CliFactory getInstance(SymbolInfo si){
        // Each overload returns a new object; nothing is cached or shared between instances.
        return new SyncDevicePortCli(si);
    }
    /**
     * aaa下发
     * @param config
     * @return
     */
    public static CliFactory getInstance(AccessDeviceDeployConfig config){
        return new AccessDeviceDeployAAACli(config);
    }
    /**
     * cli下发
     * @param cli
     * @return
     */
    public static CliFactory getInstance(AccessDeviceDeployCLI cli){
        return new AccessDeviceCliDeploy(cli);
    }
    /**
     * 端口配置下发
     * @param devId
     * @param keywork
     * @param cmds
     * @param apcl
     * @return
     */
    public static CliFactory getInstance(BigInteger devId,String keywork,String cmds, List<AccessDevicePortConfig> apcl){
    	
    	return new AccessDevicePortDeploy(devId,cmds, apcl);
    }
    public static CliFactory getInstance(BigInteger devId){
    	return new AccessDeviceShowCli(devId);
    }
    /**
     * 转化集合参数
     * @param actionParam 参数集合对象
     * @param sb 结果缓冲
     */
    protected String changeParamListForStr(Object actionParam,
            StringBuilder sb)
    {
        List<?> actionParamL = (List<?>) actionParam;
        sb.append("{");
        Iterator<?> itr = actionParamL.iterator();
        while (itr.hasNext())
        {
            Object obj = itr.next();
            // Null, empty or whitespace-only elements become a quoted empty string "". The test
            // uses toString, so an empty nested ArrayList, whose toString is [], is not blank and
            // becomes {}.
            if ((null != obj) && StringUtils.isNotBlank(obj.toString()))
            {
                if (obj instanceof List)
                {
                    sb.append(changeParamListForStr(obj,
                            new StringBuilder()));
                    sb.append(" ");
                }
                else if (obj instanceof Object[])
                {
                    sb.append(changeParamArrayForStr(obj,
                            new StringBuilder()));
                    sb.append(" ");
                }
                else
                {
                    sb.append(obj.toString());
                    sb.append(" ");
                }
            }
            else
            {
                sb.append("\"\"");
                sb.append(" ");
            }
        }
        // Removes the space after the last element. The length test protects the opening brace, so
        // an empty list yields {}.
        if (1 < sb.length())
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        sb.append("}");
        return sb.toString();
    }
    /**
     * 转化数组参数
     * @param actionParam 参数数组对象
     * @param sb 结果缓冲
     */
    protected String changeParamArrayForStr(Object actionParam,
            StringBuilder sb)
    {
        // A nested array inside an array is flattened without delimiters, so {p, {q, r}} yields p
        // q r, while a nested list keeps its braces.
        Object[] actionParamA = (Object[]) actionParam;
        for (Object obj : actionParamA)
        {
            if ((null == obj) || StringUtils.isBlank(obj.toString()))
            {
                sb.append("\"\"");
                sb.append(" ");
            }
            else
            {
                if (obj instanceof Object[])
                {
                    sb.append(changeParamArrayForStr(obj,
                            new StringBuilder()));
                    sb.append(" ");
                }
                else if (obj instanceof List)
                {
                    sb.append(changeParamListForStr(obj,
                            new StringBuilder()));
                    sb.append(" ");
                }
                else
                {
                    sb.append(obj.toString());
                    sb.append(" ");
                }
            }
        }
        // For an empty array the buffer is empty and nothing is removed, which gives an empty
        // string.
        if (1 < sb.length())
        {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    /**
     * 构建组建动作
     *
     * @param actions
     * @return
     */
    private AsnDevComponentConfigReqSeqOf buildComponentActions(
            String... actions)
    {
        AsnDevComponentConfigReqSeqOf seqOf = new AsnDevComponentConfigReqSeqOf();

        // One action entry is added per name, in argument order. Repeated names produce repeated
        // entries, and no names yield an empty sequence.
        for (String action : actions)
        {
            AsnComponentConfigAction config = new AsnComponentConfigAction();
            config.strComponentName = CliConstant.COMPONENT_NAME;
            // An action missing from DEPLOY_SERVICE_NAME_MAP gets a null service name.
            config.strServiceName = CliConstant.DEPLOY_SERVICE_NAME_MAP.get(action);
            config.strActionName = action.getBytes();
            config.oParaList = createParameterByAction(action);
            config.iTransProtocol = CliConstant.TRANS_PROTOCOL;
            config.iTimeOut = CliConstant.REQUEST_TIME_OUT;

            seqOf.addElement(config);
        }

        return seqOf;
    }

}
