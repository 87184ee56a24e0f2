/*
 * Builds and sends the configuration request for one access device, described by an
 * AccessDeviceDeployConfig, and turns the reply into an AccessDeviceDeployStatus. deployConfig
 * forwards its actions to the inherited createReq. createParameterByAction supplies the two scheme
 * names for every action, plus the full set from buildAaaParameters for the action "aaa" alone.
 * The CAMS server IP is read once in the constructor and goes into every scheme, profile and
 * server name.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.CmdCommException;
import com.h3c.imc.acm.common.CliFactory;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDeviceDeployConfig;
import com.h3c.imc.acm.entity.AccessDeviceDeployDomain;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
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

public class AccessDeviceDeployAAACli extends CliFactory {
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");
	private String camsServerIp;
	private AccessDeviceDeployConfig config;

	public AccessDeviceDeployAAACli(AccessDeviceDeployConfig config) {
		super();
		this.config = config;
		this.camsServerIp = FuncUtil.retrieveCAMSServerIPValue();
	}

	@Override
	public Object deployConfig(String... actions) {
		// The caller's actions are forwarded unchanged, and the platform id is widened straight
		// into a BigInteger.
		AsnDevComponentConfigResp dccr = sendConfigReq(createReq(BigInteger
				.valueOf(config.getPlatDeviceId()), actions));
		return toDeployStatus(dccr);
	}

	@Override
	protected AsnNameValueList createParameterByAction(String action) {
		Map<String, Object> parameterObject = new LinkedHashMap<String, Object>();
		boolean equals = "aaa".equals(action);
		// The names are "scheme-with-" or "scheme-without-" plus the CAMS IP, the same strings
		// buildAaaParameters uses, so domain entries can refer to schemes by name.
		parameterObject.put("scheme_name1", "scheme-with-" + this.camsServerIp);
		parameterObject
				.put("scheme_name2", "scheme-without-" + this.camsServerIp);
		if (equals) {
			Map<String, Object> aaa = buildAaaParameters();
			parameterObject.putAll(aaa);
		}
		return changeForNameValueList(parameterObject);
	}

	/**
	 * Builds an insertion-ordered map whose values are strings, lists or arrays; each boolean
	 * setting becomes "1" or "0".
	 */
	private Map<String, Object> buildAaaParameters() {
		Map<String, Object> aaaMap = new LinkedHashMap<String, Object>();

		// The two scheme entries share every server setting and differ only in name and in the
		// "with-domain" or "without-domain" marker.
		Object schemes[] = new Object[2];
		schemes[0] = buildRadiusServerEntry("scheme-with-" + this.camsServerIp,
				"with-domain");
		schemes[1] = buildRadiusServerEntry(
				"scheme-without-" + this.camsServerIp, "without-domain");
		aaaMap.put("schemes", schemes);

		aaaMap.put("profile", "profile" + this.camsServerIp);

		List<Object> radius_server = buildRadiusServerEntry("server-"
				+ this.camsServerIp, "with-domain");
		aaaMap.put("radius_server", radius_server);

		List<AccessDeviceDeployDomain> domains = config.getDeployDomains();
		if (domains != null && domains.size() > 0) {
			Object[] sobjs = new Object[domains.size()];

			for (int i = 0; i < domains.size(); i++) {
				AccessDeviceDeployDomain domain = domains.get(i);
				List<Object> list = new ArrayList<Object>();
				list.add(domain.getDomainName());
				// Each domain becomes a five-element list: name, scheme name, default flag,
				// MAC-domain flag and status. A domain flagged without suffix points at the
				// scheme-without scheme, any other at the scheme-with scheme.
				list.add(domain.getIfWithoutSuffix() ? "scheme-without-"
						+ this.camsServerIp : "scheme-with-"
						+ this.camsServerIp);
				list.add(domain.getIfDefault() ? "1" : "0");
				list.add(domain.getIfMacDomain() ? "1" : "0");
				list.add(domain.getStatus());
				sobjs[i] = list;
			}
			aaaMap.put("domains", sobjs);
		} else {
			// With a null or empty domain list, an empty byte array is stored, so the "domains"
			// key is still present.
			aaaMap.put("domains", "".getBytes());
		}
		aaaMap.put("ead_quick_ips", config.getFreeIp());

		aaaMap.put("ead_quick_url", config.getRedirectUrl());
		aaaMap.put("mac_format", config.getMacFormat());

		aaaMap.put("mac_domain", config.getMacDomainName());

		aaaMap.put("enable_802", config.getIfDot1xAuthen() ? "1" : "0");

		aaaMap.put("enable_mac", config.getIfMacAuth() ? "1" : "0");

		aaaMap.put("enable_port_security", config.getIfPortSecurity() ? "1"
				: "0");

		aaaMap.put("auth_method", config.getAuthMethod());

		return aaaMap;
	}

	/**
	 * Handles results like AccessDeviceCliDeploy.toDeployStatus, except that the transcript is
	 * stored without the cleanup patterns.
	 */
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
		if (enums.hasMoreElements()) {
			AsnComponentConfigResult cResult = (AsnComponentConfigResult) enums
					.nextElement();
			status.setCliProcess(new String(cResult.strResp));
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
	 * Both deployers map error types to messages through this same duplicated logic.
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

	/**
	 * Returns an eleven-element list in fixed order: scheme name, CAMS IP, getAuthPort,
	 * getAccPort, getKey, the domain marker, getDeviceIp, getAccountIntervalUI, a one-element list
	 * holding the EAD server IP, the standby flag as "1" or "0", and getStandbyIp. The entries
	 * carry no names, so only their position identifies them.
	 */
	private List<Object> buildRadiusServerEntry(String schemeName,
			String domainSuffix) {
		List<Object> list = new ArrayList<Object>();
		list.add(schemeName);
		list.add(this.camsServerIp);
		list.add(config.getAuthPort());
		list.add(config.getAccPort());
		list.add(config.getKey());

		list.add(domainSuffix);
		list.add(config.getDeviceIp());
		list.add(config.getAccountIntervalUI());

		List<Object> ipList = new ArrayList<Object>();
		ipList.add(FuncUtil.retrieveEADServerIPValue());
		list.add(ipList);
		list.add(config.getIfStandby() ? "1" : "0");

		list.add(config.getStandbyIp());
		return list;
	}
}
