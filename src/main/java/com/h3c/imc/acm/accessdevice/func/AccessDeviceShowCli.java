/*
 * Fetches a device's current configuration and turns the reply into an AccessDeviceDeployStatus.
 * deployConfig checks whether the "iMC-ICC" component is deployed. If it is, it sends a
 * config-file request for platDeviceId and parseCfgFileResult reads the reply. If not, it sends a
 * "get_curr_config" component request and parseConfigResp looks for the cleanConfig entry. Both
 * parsers set deployResult to "succeed" or "failed", put the configuration text into cliProcess,
 * and turn failure codes into messages through CmdCommException.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.CmdCommException;
import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResult;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResultSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigRespSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValue;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.asn1msg.qvcfgfile.AsnCfgBakOprResult;
import com.h3c.imc.asn1msg.qvcfgfile.AsnCfgFileContent;
import com.h3c.imc.asn1msg.qvcfgfile.AsnCfgFileInfoContent;
import com.h3c.imc.asn1msg.qvcfgfile.AsnGetCfgFileResp;
import com.h3c.imc.common.ComponentsInfo;
import com.h3c.imc.common.StringManager;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import org.apache.commons.lang.StringUtils;

public class AccessDeviceShowCli extends CliFactory {
    private static StringManager stringManager =
            StringManager.getManager("com.h3c.imc.acm");

    /**
     * Name of the name/value entry in a component reply whose value holds the configuration text.
     */
    private static final String CLEAN_CONFIG_KEY = "cleanConfig";

    private BigInteger platDeviceId;

    @Override
    public Object deployConfig(String... ips) {
        // The ICC check runs on every call, so the request path follows whatever ComponentsInfo
        // reports at that moment.
        if (isIccDeployed()) {
            AsnGetCfgFileResp backupResTmp =
                    sendGetCfgReq(createCfgReq(platDeviceId));
            return parseCfgFileResult(backupResTmp);
        } else {
            return this.parseConfigResp(sendConfigReq(createReq(
                    platDeviceId, "get_curr_config")));
        }

    }

    @Override
    protected AsnNameValueList createParameterByAction(String strCmdAction) {
        // No parameters are added for any action, so the name/value list is built from an empty
        // map.
        return this.changeForNameValueList(new LinkedHashMap<String, Object>());
    }

    private static AccessDeviceDeployStatus parseCfgFileResult(
            AsnGetCfgFileResp asnReply) {
        AccessDeviceDeployStatus returnInfo = new AccessDeviceDeployStatus();
        // Only the first entry of resultList is read; a nonzero code marks failure and returns
        // before fileList is touched.
        AsnCfgBakOprResult result =
                (AsnCfgBakOprResult) asnReply.resultList.get(0);
        if (result.result.value != 0) {
            returnInfo.setDeployResult("failed");
            String failMessage =
                    new CmdCommException(result.result.value)
                            .getErrorMsg();
            returnInfo.setFailMessage(failMessage);
            return returnInfo;
        }

        AsnCfgFileInfoContent fileInfoContent =
                (AsnCfgFileInfoContent) asnReply.fileList.get(0);
        AsnCfgFileContent fileContent = fileInfoContent.content;
        returnInfo.setDeployResult("succeed");
        // The buffer is stored as cliProcess only when it holds non-blank text; otherwise
        // cliProcess is left unset even though the result is "succeed".
        if (StringUtils.isNotBlank(new String(fileContent.cfgFileBuffer))) {
            returnInfo.setCliProcess(new String(fileContent.cfgFileBuffer));
        }
        return returnInfo;
    }

    private AccessDeviceDeployStatus parseConfigResp(
            AsnDevComponentConfigResp asnReply) {
        AccessDeviceDeployStatus returnInfo = new AccessDeviceDeployStatus();

        // Reply-level code 82511 counts as failure at once, before the component result list is
        // read.
        if (asnReply.iResult.value == 82511) {
            String failMessage =
                    new CmdCommException(asnReply.iResult.value)
                            .getErrorMsg();
            returnInfo.setFailMessage(failMessage);
            returnInfo.setDeployResult("failed");
            return returnInfo;
        }

        AsnDevComponentConfigRespSeqOf resultSeqOf =
                asnReply.oComponentActionResultList;
        Enumeration<?> resultSeqOfEnumeration = resultSeqOf.elements();

        // Only the first component result is examined; an empty list returns a status with neither
        // deployResult nor failMessage set.
        if (resultSeqOfEnumeration.hasMoreElements()) {
            AsnComponentConfigResult result =
                    (AsnComponentConfigResult) resultSeqOfEnumeration
                            .nextElement();
            AsnComponentConfigResultSeqOf resultRaraList =
                    result.oResultRaraList;

            Enumeration<?> resultRaraListEnumeration =
                    resultRaraList.elements();
            // Each name/value list is scanned; break leaves only the current list, so a
            // cleanConfig entry in a later list overwrites an earlier one.
            while (resultRaraListEnumeration.hasMoreElements()) {
                AsnNameValueList nameValueList =
                        (AsnNameValueList) resultRaraListEnumeration
                                .nextElement();
                for (Object obj : nameValueList) {
                    AsnNameValue nameValue = (AsnNameValue) obj;
                    String nameValueName = new String(nameValue.strName);
                    if (CLEAN_CONFIG_KEY.equals(nameValueName)) {
                        returnInfo.setCliProcess(new String(nameValue.strValue));
                        break;
                    }
                }
            }

            // Code 82501 is the only success code and returns at once, skipping the error-text
            // parsing below.
            if (result.iResult.value == 82501) {
                returnInfo.setDeployResult("succeed");
                return returnInfo;
            } else {
                returnInfo.setDeployResult("failed");
                String failMessage =
                        new CmdCommException(result.iResult.value)
                                .getErrorMsg();
                returnInfo.setFailMessage(failMessage);
            }

            // The first line of the error text is the message, the following lines are the details
            if (result.strErrorMessage != null
                    && StringUtils.isNotBlank(new String(result.strErrorMessage))) {
                String cmdLog = new String(result.strErrorMessage);
                // For "Login failed\r\ntimeout\r\nretry", strTemp[0] is "Login failed" and
                // detailsMsg becomes "timeoutretry", joined with no separator; text with a single
                // line leaves detailsMsg empty, so the CmdCommException message stays.
                String[] strTemp = cmdLog.split("\r\n");
                StringBuffer detailsMsg = new StringBuffer();
                for (int i = 1; i < strTemp.length; i++) {
                    if (StringUtils.isNotBlank(strTemp[i])) {
                        detailsMsg.append(strTemp[i]);
                    }

                }
                if (detailsMsg.length() > 0) {
                    String failMessage =
                            this.getErrorMessage(strTemp[0],
                                    detailsMsg.toString());
                    returnInfo.setFailMessage(failMessage);
                }
            }

        }
        return returnInfo;
    }

    /**
     * Picks a resource message by the header line. "^|^" formats only the detail, "unknow error."
     * formats header and detail joined as one argument, and any other header is passed with the
     * detail as two arguments. If either part is blank, detail is returned unformatted, which may
     * be null or blank.
     */
    public String getErrorMessage(String msg, String detail) {
        if (StringUtils.isNotBlank(msg) && StringUtils.isNotBlank(detail)) {
            if (msg.equals("^|^")) {
                return stringManager.getString("acm.deployResult.login.error",
                        new Object[]{detail});
            } else if (msg.equals("unknow error.")) {
                return stringManager.getString(
                        "acm.deployResult.cli.unknow.error", new Object[]{msg + detail});
            } else {
                return stringManager.getString("acm.deployResult.cli.error",
                        new Object[]{msg, detail});
            }
        } else {
            return detail;
        }
    }

    public BigInteger getPlatDeviceId() {
        return platDeviceId;
    }

    public void setPlatDeviceId(BigInteger platDeviceId) {
        this.platDeviceId = platDeviceId;
    }

    public AccessDeviceShowCli(BigInteger platDeviceId) {
        this.platDeviceId = platDeviceId;
    }

    /**
     * A component that isn't registered counts as not deployed, which sends deployConfig down the
     * component-request path.
     */
    private static boolean isIccDeployed() {
        ComponentsInfo instance = ComponentsInfo.getInstance();
        ComponentsInfo.Component component = instance.getComponent("iMC-ICC");
        if (component == null) {
            return false;
        }
        return component.isDeployed();
    }
}
