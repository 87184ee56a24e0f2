/*
 * Sends a device's stored CLI text to the device through the config request inherited from
 * CliFactory, and turns the reply into an AccessDeviceDeployStatus. The constructor fixes the CLI
 * record and the CAMS server IP. createParameterByAction packs them into a name/value list, and
 * deployConfig builds and sends the request for the device's platform id. toDeployStatus reads
 * only the first component result, strips noise from the CLI transcript and turns any device error
 * text into a localized message.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.CmdCommException;
import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDeviceDeployCLI;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResult;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigRespSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.common.StringManager;

import java.math.BigInteger;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AccessDeviceCliDeploy extends CliFactory {
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * Read once in the constructor, so every scheme name built later uses the IP as it was when
	 * this object was created.
	 */
	private String camsServerIp;

	private AccessDeviceDeployCLI deployCli;

	public AccessDeviceCliDeploy(AccessDeviceDeployCLI deployCli) {
		super();
		this.deployCli = deployCli;
		this.camsServerIp = FuncUtil.retrieveCAMSServerIPValue();
	}

	@Override
	protected AsnNameValueList createParameterByAction(String action) {
		Map<String, Object> parameterObject = new LinkedHashMap<String, Object>();
		// The action argument is not consulted, so every action gets the same three entries in
		// this insertion order.
		parameterObject.put("scheme_name1", "scheme-with" + this.camsServerIp);
		parameterObject
				.put("scheme_name2", "scheme-without" + this.camsServerIp);
		parameterObject.put("cli", deployCli.getContent());
		return changeForNameValueList(parameterObject);
	}

	@Override
	public AccessDeviceDeployStatus deployConfig(String... actions) {
		// The varargs actions are ignored and the single action "cli" is sent; the platform id
		// goes through its string form into a BigInteger.
		AsnDevComponentConfigResp dccr = sendConfigReq(createReq(new BigInteger(
				deployCli.getPlatDeviceId().toString()), "cli"));
		return toDeployStatus(dccr);
	}

	private AccessDeviceDeployStatus toDeployStatus(
			AsnDevComponentConfigResp dccr) {
		AccessDeviceDeployStatus status = new AccessDeviceDeployStatus();

		// the whole request failed; no per-component results are read
		if (dccr.iResult.value == 82511) {
			status.setFailMessage(new CmdCommException(dccr.iResult.value)
					.getErrorMsg());
			status.setDeployResult("failed");
			return status;
		}
		AsnDevComponentConfigRespSeqOf oComponentActionResultList = dccr.oComponentActionResultList;
		Enumeration enums = oComponentActionResultList.elements();
		// Only the first component result is read. An empty result list leaves the status with no
		// deploy result and no fail message.
		if (enums.hasMoreElements()) {
			AsnComponentConfigResult cResult = (AsnComponentConfigResult) enums
					.nextElement();
			String cliProcess = new String(cResult.strResp);
			if (StringUtils.isNotBlank(cliProcess)) {
				// Each pattern from FuncUtil.getCleanMoreReg is removed in list order, so a later
				// pattern sees text already stripped by the earlier ones. A blank transcript is
				// stored as it is.
				List<String> cleanRegs = FuncUtil.getCleanMoreReg();
				for (String cleanReg : cleanRegs) {
					cliProcess = cliProcess.replaceAll(cleanReg, "");
				}
			}

			status.setCliProcess(cliProcess);
			// 82501 marks a successfully configured component
			if (cResult.iResult.value == 82501) {
				status.setDeployResult("succeed");
			} else {
				status.setDeployResult("failed");
				status
						.setFailMessage(new CmdCommException(cResult.iResult.value)
								.getErrorMsg());

				if (cResult.strErrorMessage != null
						&& StringUtils
								.isNotBlank(new String(cResult.strErrorMessage))) {
					// The first CRLF-separated line is taken as the error type, and the other
					// non-blank lines are joined without separators as the detail. For "^|^\r\nbad
					// password\r\n" the type is "^|^" and the detail is "bad password". With only
					// one line the detail is empty, so the CmdCommException text set above is
					// kept.
					String[] errorMsg = new String(cResult.strErrorMessage)
							.split("\r\n");

					StringBuffer str = new StringBuffer();
					for (int i = 1; i < errorMsg.length; i++) {
						String tmp = errorMsg[i];
						if (StringUtils.isNotBlank(tmp)) {
							str.append(tmp);
						}
					}

					if (str.length() > 0) {
						status.setFailMessage(getErrorMessage(errorMsg[0], str
								.toString()));
					}
				}
			}
		}
		return status;
	}

	/**
	 * Returns msg unchanged when either argument is blank. Otherwise it picks a resource key by
	 * type: "unknow error." is joined straight onto msg as one argument, and any other type is
	 * passed with msg as two arguments.
	 */
	public String getErrorMessage(String type, String msg) {
		String errorMessage = msg;
		if (StringUtils.isNotBlank(type) && StringUtils.isNotBlank(msg)) {
			if (type.equals("^|^")) {
				errorMessage = stringManager.getString(
						"acm.deployResult.login.error", new Object[] { msg });
			} else if (type.equals("unknow error.")) {
				errorMessage = stringManager.getString(
						"acm.deployResult.cli.unknow.error",
						new Object[] { type + msg });
			} else {
				errorMessage = stringManager.getString(
						"acm.deployResult.cli.error", new Object[] { type, msg });
			}
		}
		return errorMessage;
	}

	public AccessDeviceDeployCLI getAccessDeviceDeployCLI() {
		return deployCli;
	}

	public void setAccessDeviceDeployCLI(AccessDeviceDeployCLI deployCli) {
		this.deployCli = deployCli;
	}
}
