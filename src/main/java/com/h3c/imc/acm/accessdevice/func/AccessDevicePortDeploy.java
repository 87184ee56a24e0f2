/*
 * Builds and sends the port-enable command for one platform device and turns the reply into a
 * deploy status. deployConfig asks the inherited createReq for a "port_enable" request. That
 * request's parameters come from createParameterByAction: scheme and profile names plus one
 * nine-field row per port config. sendConfigReq delivers the request, and parseDeployResponse
 * reads the reply, taking the result and transcript from the first component only.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.CmdCommException;
import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDevicePortConfig;
import com.h3c.imc.asn1msg.imccmdline.AsnComponentConfigResult;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigResp;
import com.h3c.imc.asn1msg.imccmdline.AsnDevComponentConfigRespSeqOf;
import com.h3c.imc.asn1msg.imccmdline.AsnNameValueList;
import com.h3c.imc.common.StringManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class AccessDevicePortDeploy extends CliFactory {
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");
	private BigInteger platDeviceId;
	private String macFormat;
	private List<AccessDevicePortConfig> portConfigs;

	public AccessDevicePortDeploy(BigInteger platDeviceId, String macFormat,
			List<AccessDevicePortConfig> portConfigs) {
		this.platDeviceId = platDeviceId;
		this.macFormat = macFormat;
		this.portConfigs = portConfigs;
	}

	public AccessDeviceDeployStatus deployConfig(String... actions) {
		AsnDevComponentConfigResp resp = sendConfigReq(createReq(
				this.platDeviceId, "port_enable"));
		return parseDeployResponse(resp);
	}

	private AccessDeviceDeployStatus parseDeployResponse(
			AsnDevComponentConfigResp resp) {
		AccessDeviceDeployStatus result = new AccessDeviceDeployStatus();
		// Reply code 82511 marks the whole request as failed before any component is read, with
		// the message that CmdCommException gives for that code.
		if (resp.iResult.value == 82511) {
			result.setFailMessage(new CmdCommException(resp.iResult.value)
					.getErrorMsg());
			result.setDeployResult("failed");
		} else {
			AsnDevComponentConfigRespSeqOf comps = resp.oComponentActionResultList;
			Enumeration em = comps.elements();
			// Only the first component is examined; an empty list leaves result, message and
			// transcript all unset.
			if (em.hasMoreElements()) {
				AsnComponentConfigResult comp = (AsnComponentConfigResult) em
						.nextElement();
				result.setCliProcess(new String(comp.strResp));
				// 82501 is the only component code treated as success.
				if (comp.iResult.value == 82501) {
					result.setDeployResult("succeed");
				} else {
					result.setDeployResult("failed");
					result.setFailMessage(new CmdCommException(
							comp.iResult.value).getErrorMsg());
					if ((comp.strErrorMessage != null)
							&& (StringUtils.isNotBlank(new String(
									comp.strErrorMessage)))) {
						// The error text is split on CRLF. The first line is passed to
						// getErrorMessage as the code, and the remaining non-blank lines are
						// joined with no separator. For example, "X\r\na\r\n\r\nb" gives code "X"
						// and text "ab". With nothing after the first line, the CmdCommException
						// message is kept.
						String[] msg = new String(comp.strErrorMessage)
								.split("\r\n");
						StringBuffer failMsg = new StringBuffer();
						for (int i = 1; i < msg.length; i++) {
							String m1 = msg[i];
							if (StringUtils.isNotBlank(m1)) {
								failMsg.append(m1);
							}
						}
						if (failMsg.length() > 0) {
							result.setFailMessage(getErrorMessage(msg[0],
									failMsg.toString()));
						}
					}
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Formats a device error with a localized template. Either of the two marker codes selects its
	 * own template; any other code fills the general template with code and text. If either part
	 * is blank, the text is returned unchanged.
	 */
	public String getErrorMessage(String code, String msg) {
		if (StringUtils.isNotBlank(code) && StringUtils.isNotBlank(msg)) {
			if (code.equals("^|^")) {
				return stringManager.getString("acm.deployResult.login.error",
						new Object[] { msg });
			}
			if (code.equals("unknow error.")) {
				return stringManager.getString(
						"acm.deployResult.cli.unknow.error",
						new Object[] { code + msg });
			}
			return stringManager.getString("acm.deployResult.cli.error",
					new Object[] { code, msg });
		}
		return msg;
	}

	/**
	 * LinkedHashMap keeps the keys in insertion order, so the scheme and profile names come before
	 * the port list. Each name is a fixed prefix followed by the server IP value from FuncUtil.
	 */
	protected AsnNameValueList createParameterByAction(String action) {
		Map property = new LinkedHashMap();
		String nasIp = FuncUtil.retrieveCAMSServerIPValue();
		property.put("scheme_name1", "scheme-with" + nasIp);
		property.put("scheme_name2", "scheme-without" + nasIp);
		property.put("profile", "profile" + nasIp);
		List ports = new ArrayList();
		// Each port row has nine fields in a fixed order. First comes the interface description,
		// then the dot1x, handshake security, MAC authen and web authen flags as "1" or "0". Next
		// are the three guest VLAN and WLAN values from valueOrEmptyQuotes, then the MAC format
		// shared by every row. A null flag Boolean throws NullPointerException here.
		for (AccessDevicePortConfig portConfig : portConfigs) {
			List port = new ArrayList();
			port.add(portConfig.getIfDesc());
			port.add(portConfig.getIfDot1xAuth().booleanValue() ? "1" : "0");
			port.add(portConfig.getIfHandshakeSecurity().booleanValue() ? "1"
					: "0");
			port.add(portConfig.getIfMacAuthen().booleanValue() ? "1" : "0");
			port.add(portConfig.getIfWebAuthen().booleanValue() ? "1" : "0");
			port.add(valueOrEmptyQuotes(portConfig.getDot1xGuestVlan()));
			port.add(valueOrEmptyQuotes(portConfig.getMacGuestVlan()));
			port.add(valueOrEmptyQuotes(portConfig.getWlanSrvId()));
			port.add(this.macFormat);
			ports.add(port);
		}
		// The rows are passed as an array of lists under "ports".
		property.put("ports", ports.toArray());
		return changeForNameValueList(property);
	}

	/**
	 * Null or blank values become the two-character text of a pair of double quotes, e.g. null or
	 * "  " both give it. Any other value passes through unchanged and untrimmed.
	 */
	private static Object valueOrEmptyQuotes(Object value) {
		if ((value == null) || (StringUtils.isBlank(value.toString()))) {
			return "\"\"";
		}
		return value;
	}

	public BigInteger getPlatDeviceId() {
		return this.platDeviceId;
	}

	public void setPlatDeviceId(BigInteger platDeviceId) {
		this.platDeviceId = platDeviceId;
	}

	public List<AccessDevicePortConfig> getPortConfigs() {
		return this.portConfigs;
	}

	public void setPortConfigs(List<AccessDevicePortConfig> portConfigs) {
		this.portConfigs = portConfigs;
	}

	public String getMacFormat() {
		return this.macFormat;
	}

	public void setMacFormat(String macFormat) {
		this.macFormat = macFormat;
	}
}
