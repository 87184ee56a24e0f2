/*
 * Builds the name-value parameters sent to a managed device for portal deployment, and records the
 * device's reply on a shared deploy record. deployConfig first sends a get_portal_config query and
 * keeps the text after the DEVICE_PORTAL_CONFIG marker in perlPortalInfos. If that query marks the
 * deploy failed it stops; otherwise it sends the requested commands and turns the reply into a
 * result. For the portal action, createParameterByAction merges global settings from
 * buildPortalParams and per-interface settings from buildPortBasedParams. Both the query and the
 * final reply write the result, failure message and CLI text into the same deploy object the
 * caller passed in.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.acm.CmdCommException;
import com.h3c.imc.acm.common.CliConstant;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResult;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigRespSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.portal.common.CliFactory;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalDeviceDeploy;
import com.h3c.imc.portal.entity.PortalFreeRule;
import com.h3c.imc.portal.entity.PortalPortConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PortalDeviceDeployCli extends CliFactory {

    private static final String EMPTY_STRING = "";

    private static final String DOT          = ".";

    private static final String SLASH        = "/";

    private static final String CRLF         = "\r\n";

    /**
     * Removed from an interface description to leave the bare VLAN number, e.g. "Vlan-interface10"
     * becomes "10".
     */
    private static final String VLAN_INTERFACE_PREFIX = "Vlan-interface";

    /**
     * Used as the mask of a free-ip rule whose destination has no "/mask" part, so a single
     * address is sent as a host entry.
     */
    private static final String HOST_MASK             = "255.255.255.255";

    /**
     * Shared message source for the portal package, used for the "any" label and for error texts.
     */
    protected static StringManager sm = StringManager
                                                         .getManager("com.h3c.imc.portal");

    /**
     * Read for the deployment settings and written with the result, failure message and CLI
     * response; callers get this same object back.
     */
    private PortalDeviceDeploy deploy;

    /**
     * Supplies the share key, portal method flag, primary IP and the platform device id that
     * requests are sent to.
     */
    private PortalDevice device;
    
    /**
     * Localized "any" label; a free-rule field that matches it, ignoring case, is sent in lower
     * case instead of being split as address/mask.
     */
    private String anyItemLabel = sm.getString("portalDevice.deploy.item.any");

    /**
     * Device's existing portal configuration, set by deployConfig's query; it stays null before
     * that and after a failed or marker-less query, and is sent as perl_portal_infos.
     */
    private String perlPortalInfos = null;

    public PortalDeviceDeployCli(PortalDeviceDeploy deploy, PortalDevice device) {
        this.deploy = deploy;
        this.device = device;
    }

    @Override
    public AsnNameValueList createParameterByAction(String action) {
        // The configuration query takes no parameters, so it gets an empty list.
        if ("get_portal_config".equals(action)) {//查询Portal配置
            return new AsnNameValueList();
        }
        // LinkedHashMap keeps the keys in the order they are put.
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        String serverIp = FuncUtil.retrieveCAMSServerIPValue();
        paramMap.put("scheme_name1", "scheme-with-" + serverIp);
        paramMap.put("scheme_name2", "scheme-without-" + serverIp);
        paramMap.put("perl_portal_infos", perlPortalInfos);

        if ("portal".equals(action)) {//部署Portal配置
            // The two builders use different keys, so neither putAll overwrites the other's
            // entries.
            paramMap.putAll(this.buildPortalParams());
            paramMap.putAll(this.buildPortBasedParams());
        }
        return changeForNameValueList(paramMap);
    }

    /**
     * 构造全局配置信息的参数Map
     */
    private Map<String, Object> buildPortalParams() {
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        paramMap.put("portal_server_name",
                "server" + deploy.getPortalServerIp().replace(DOT, EMPTY_STRING));
        paramMap.put("portalserver_ip", deploy.getPortalServerIp());
        paramMap.put("portal_key", device.getShareKey());
        paramMap.put("portal_url", deploy.getRedirectUrlBefore());
        paramMap.put("redirect_url", deploy.getRedirectUrlAfter());
        paramMap.put("portal_method", device.getIp2Flag());

        // Deploy Authendication Network配置
        List<List<?>> portalIpListParamList = new ArrayList<List<?>>();
        // Only interfaces flagged for deployment are sent. Each entry is ordered as VLAN number,
        // list of [address, mask] pairs, full interface description, then the portal-auth flag.
        for (PortalPortConfig p : deploy.getPortConfigs()) {
            if (!p.isIfDeploy()) {
                continue;
            }
            List<Object> portalIpListParams = new ArrayList<Object>();
            portalIpListParams.add(p.getInterfaceDesc().replace(VLAN_INTERFACE_PREFIX, ""));
            List<List<String>> portalIpList = new ArrayList<List<String>>();
            if (StringUtils.isNotBlank(p.getAuthNetwork())) {
                String[] authNetworks = p.getAuthNetwork().split(CRLF);
                for (String authNetwork : authNetworks) {
                    if (StringUtils.isNotBlank(authNetwork)) {
                        List<String> network = new ArrayList<String>();
                        network.add(authNetwork.trim().split(SLASH)[0]);
                        network.add(authNetwork.trim().split(SLASH)[1]);
                        portalIpList.add(network);
                    }
                }
            }
            portalIpListParams.add(portalIpList);
            portalIpListParams.add(p.getInterfaceDesc());
            portalIpListParams.add(p.isIfPortalAuth());

            portalIpListParamList.add(portalIpListParams);
        }
        // Each list is turned into an Object array before it goes into the map.
        paramMap.put("auth_networks", portalIpListParamList.toArray());

        // Deploy Portal Free Rule
        List<List<Object>> freeRuleList = new ArrayList<List<Object>>();
        List<List<Object>> freeUserList = new ArrayList<List<Object>>();
        List<List<Object>> freeIpList = new ArrayList<List<Object>>();
        // Rules are sorted by type into three lists. A rule whose type is none of free-ip,
        // free-user or free-rule is not sent.
        for (PortalFreeRule rule : deploy.getFreeRules()) {
            List<Object> singleIpList = new ArrayList<Object>();
            if ("free-ip".equals(rule.getType())) {
                String[] ips = rule.getDestinationIpMask().split(SLASH);
                singleIpList.add(ips[0]);
                singleIpList.add(ips.length > 1 ? ips[1] : HOST_MASK);
                singleIpList.add(rule.getInterfaceDesc());
                singleIpList.add(rule.getStatus());
                freeIpList.add(singleIpList);
            } else if ("free-user".equals(rule.getType())) {
                // Free-user entries keep the source IP/mask as one unsplit string.
                singleIpList.add(rule.getSourceMac());
                singleIpList.add(rule.getSourceIpMask());
                singleIpList.add(rule.getVlanId());
                singleIpList.add(rule.getInterfaceDesc());
                singleIpList.add(rule.getStatus());
                freeUserList.add(singleIpList);
            } else if ("free-rule".equals(rule.getType())) {
                // Free-rule entries have nine fields: index, interface, source address, source
                // mask, MAC, VLAN, destination address, destination mask, status. A source or
                // destination that isn't the "any" label must be in address/mask form, since both
                // split parts are read.
                singleIpList.add(rule.getIndex());
                singleIpList.add(anyItemLabel.equalsIgnoreCase(rule.getInterfaceDesc()) ? anyItemLabel.toLowerCase() : rule.getInterfaceDesc());
                singleIpList.add(anyItemLabel.equalsIgnoreCase(rule.getSourceIpMask()) ? anyItemLabel.toLowerCase() : rule.getSourceIpMask().split(SLASH)[0]);
                singleIpList.add(anyItemLabel.equalsIgnoreCase(rule.getSourceIpMask()) ? anyItemLabel.toLowerCase() : rule.getSourceIpMask().split(SLASH)[1]);
                singleIpList.add(rule.getSourceMac());
                singleIpList.add(rule.getVlanId());
                singleIpList.add(anyItemLabel.equalsIgnoreCase(rule.getDestinationIpMask()) ? anyItemLabel.toLowerCase() : rule.getDestinationIpMask().split(SLASH)[0]);
                singleIpList.add(anyItemLabel.equalsIgnoreCase(rule.getDestinationIpMask()) ? anyItemLabel.toLowerCase() : rule.getDestinationIpMask().split(SLASH)[1]);
                singleIpList.add(rule.getStatus());
                freeRuleList.add(singleIpList);
            }
        }
        paramMap.put("free_rules", freeRuleList.toArray());
        paramMap.put("free_ips", freeIpList.toArray());
        paramMap.put("free_users", freeUserList.toArray());

        return paramMap;
    }

    /**
     * 构造接口配置信息的参数Map
     * 
     */
    private Map<String, Object> buildPortBasedParams() {
        // One entry per deployed interface, in this order: description, device primary IP, auth
        // networks, portal-auth flag, server name, portal method, MAC quick-auth flag, trigger
        // threshold, trigger period.
        Map<String, Object> paramMap = new LinkedHashMap<String, Object>();
        List<List<?>> portInfoParamList = new ArrayList<List<?>>();
        for (PortalPortConfig p : deploy.getPortConfigs()) {
            if (!p.isIfDeploy()) {
                continue;
            }
            List<Object> portInfoParams = new ArrayList<Object>();
            portInfoParams.add(p.getInterfaceDesc());
            portInfoParams
                    .add(FuncUtil.convertLongToHostIp(device.getPriIpAddress().longValue()));

            // Deploy Authendication Network配置
            if (StringUtils.isNotBlank(p.getAuthNetwork())) {
                List<List<String>> portalIpList = new ArrayList<List<String>>();
                String[] authNetworks = p.getAuthNetwork().split(CRLF);
                for (String authNetwork : authNetworks) {
                    if (StringUtils.isNotBlank(authNetwork)) {
                        List<String> network = new ArrayList<String>();
                        network.add(authNetwork.trim().split(SLASH)[0]);
                        network.add(authNetwork.trim().split(SLASH)[1]);
                        portalIpList.add(network);
                    }
                }
                portInfoParams.add(portalIpList);
            } else {
                // A blank auth network still adds an empty list, so the later fields keep their
                // fixed positions.
                portInfoParams.add(new ArrayList<String>());
            }

            // Deploy Portal Server, Portal Method, QuickAuth, TriggerThreshold, TriggerPeriod配置
            portInfoParams.add(p.isIfPortalAuth());
            // Same derivation as portal_server_name in buildPortalParams, so the per-interface
            // entries name the same server.
            portInfoParams.add("server" + deploy.getPortalServerIp().replace(DOT, EMPTY_STRING));
            portInfoParams.add(device.getIp2Flag());
            portInfoParams.add(p.isIfMacQuickAuth());
            portInfoParams.add(p.getTriggerThreshold());
            portInfoParams.add(p.getTriggerPeriod());

            portInfoParamList.add(portInfoParams);
        }

        paramMap.put("portal_port_infos", portInfoParamList.toArray());
        return paramMap;
    }

    @Override
    public Object deployConfig(String... commands) {
        AsnDevComponentConfigResp resp = null;

        //查询设备原有Portal配置信息
        perlPortalInfos = this.queryDeployConfig(device.getPlatDeviceId());

        // The query marks the deploy failed on a timeout or an error reply, and the record is then
        // returned without sending any commands. A marker-less or empty reply leaves the result
        // alone, so deployment goes on with perlPortalInfos null.
        if ("failed".equals(deploy.getDeployResult())) {
            return deploy;
        }

        // The commands go to the device's platform id, and the reply decides the outcome.
        resp = this.sendConfigReq(createReq(device.getPlatDeviceId(), commands));
        return this.changeRespForResult(resp);
    }

    /**
     * A whole-request timeout marks the deploy failed with the timeout code's message. Otherwise
     * only the first component result is read, because the loop breaks after one: its response
     * text becomes the CLI output, and its code sets succeed or failed. An empty result list
     * leaves the deploy result unchanged.
     */
    public PortalDeviceDeploy changeRespForResult(AsnDevComponentConfigResp resp) {
        if (CliConstant.DEPLOY_EXEC_TIMEOUT_CODE == resp.iResult.value) {
            deploy.setDeployResult("failed");
            deploy.setFailMessage(new CmdCommException(resp.iResult.value).getErrorMsg());
            return deploy;
        }
        AsnDevComponentConfigRespSeqOf oComponentActionResultList = resp.oComponentActionResultList;
        for (Enumeration<?> enumeration = oComponentActionResultList.elements(); enumeration
                .hasMoreElements();) {
            AsnComponentConfigResult result = (AsnComponentConfigResult) enumeration.nextElement();
            deploy.setCliDeploy(new String(result.strResp));
            if (result.iResult.value == CliConstant.SUCCEED_CODE) {
                deploy.setDeployResult("succeed");
            } else {
                deploy.setDeployResult("failed");
                deploy.setFailMessage(this.getResultErrorMessage(result));
            }
            break;
        }
        return deploy;
    }

    /**
     * @param deviceId
     */
    private String queryDeployConfig(BigInteger deviceId) {
        AsnDevComponentConfigResp resp;
        // Returns the device's current portal configuration text, or null.
        resp = this.sendConfigReq(createReq(deviceId, "get_portal_config"));
        if (CliConstant.DEPLOY_EXEC_TIMEOUT_CODE == resp.iResult.value) {
            deploy.setDeployResult("failed");
            deploy.setFailMessage(new CmdCommException(resp.iResult.value).getErrorMsg());
            return null;
        }

        //获取数据成功
        AsnDevComponentConfigRespSeqOf oComponentActionResultList = resp.oComponentActionResultList;
        for (Enumeration<?> enumeration = oComponentActionResultList.elements(); enumeration
                .hasMoreElements();) {
            AsnComponentConfigResult result = (AsnComponentConfigResult) enumeration.nextElement();
            String strResp = new String(result.strResp);
            if (result.iResult.value == CliConstant.SUCCEED_CODE) {
                // The marker "DEVICE_PORTAL_CONFIG: " is 22 characters long, so markerIndex + 22
                // is the first character after it; e.g. "...DEVICE_PORTAL_CONFIG:  abc \r\n"
                // yields "abc" after trimming. A reply without the marker gives null but does not
                // mark the deploy failed.
                int markerIndex = strResp.indexOf("DEVICE_PORTAL_CONFIG: ");
                if (markerIndex < 0) {
                    return null;
                }
                String perlPortalInfos = strResp.substring(markerIndex + 22);
                if (perlPortalInfos != null)
                    perlPortalInfos = perlPortalInfos.trim();
                return perlPortalInfos;
            } else {
                deploy.setDeployResult("failed");
                deploy.setFailMessage(this.getResultErrorMessage(result));
                return null;
            }
        }
        // Reached only when the reply has no component results; the deploy is not marked failed in
        // that case.
        return null;
    }

    /**
     * 构造错误详细信息
     * 
     */
    public String getErrorMessage(String str, String commResultStrMsg) {
        // If either part is blank, the detail is returned as it is. A first line of "^|^" gives
        // the login-error text. "unknow error." is joined with the detail into one argument. Any
        // other first line is passed with the detail as two arguments.
        if (StringUtils.isNotBlank(str) && StringUtils.isNotBlank(commResultStrMsg)) {
            if (str.equals("^|^")) {
                return sm.getString("portal.deployResult.login.error",
                        new Object[] { commResultStrMsg });
            } else if (str.equals("unknow error.")) {
                return sm.getString("portal.deployResult.cli.unknow.error",
                        new Object[] { str + commResultStrMsg });
            } else {
                return sm.getString("portal.deployResult.cli.error", new Object[] { str,
                        commResultStrMsg });
            }
        }
        return commResultStrMsg;
    }

    /**
     * 构造错误详细信息
     * 
     */
    private String getResultErrorMessage(AsnComponentConfigResult result) {
        // When the device sent no error text, or only blank text, the message for the result code
        // is used.
        if (result.strErrorMessage == null
                || StringUtils.isBlank(new String(result.strErrorMessage))) {
            CmdCommException cmdCom = new CmdCommException(result.iResult.value);
            return cmdCom.getErrorMsg();
        }
        String commResultStrMsg = new String(result.strErrorMessage);
        // The first CRLF line is the error kind. The other non-blank lines are joined without
        // separators as the detail, e.g. "unknow error.\r\na\r\n\r\nb" gives kind "unknow error."
        // and detail "ab". When there is no detail, the result code's message is used instead.
        String[] strCliError = commResultStrMsg.split(CRLF);
        StringBuffer cliMessage = new StringBuffer();
        for (int i = 1; i < strCliError.length; i++) {
            if (StringUtils.isNotBlank(strCliError[i])) {
                cliMessage.append(strCliError[i]);
            }
        }
        if (cliMessage.length() > 0) {
            return getErrorMessage(strCliError[0], cliMessage.toString());
        }
        CmdCommException cmdCom = new CmdCommException(result.iResult.value);
        return cmdCom.getErrorMsg();
    }

}
