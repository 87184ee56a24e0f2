package com.h3c.imc.acm.macbound.func;

import com.procurve_mobility_msm.www.SOAP.API._1_7.soapapi_wsdl.PROCURVE_MOBILITY_MSMPortType;
import com.procurve_mobility_msm.www.SOAP.API._1_7.soapapi_wsdl.SoapapiLocator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 通过设备SOAP接口将无线终端踢下线。
 */
public class SoapUtils {
	private static Log log = LogFactory.getLog(SoapUtils.class);

	public static void kickOffOnlineUser(String deviceIp, String clientMac,
			String userName, String password, int port) {
		log.info("invoke method kickOffOnlineUser ");

		SoapapiLocator locator = new SoapapiLocator();
		// A null or empty user name leaves credentials out of the URL. When credentials are used,
		// the logged URL shows "***" in place of the password.
		if ((userName == null) || ("".equals(userName))) {
			log.info("setsoapapiEndpointAddress " + "http://" + deviceIp + ":"
					+ port + "/SOAP");
			locator.setsoapapiEndpointAddress("http://" + deviceIp + ":" + port
					+ "/SOAP");
		} else {
			log.info("setsoapapiEndpointAddress " + "http://" + userName
					+ ":***@" + deviceIp + ":" + port + "/SOAP");

			locator.setsoapapiEndpointAddress("http://" + userName + ":"
					+ password + "@" + deviceIp + ":" + port + "/SOAP");
		}

		PROCURVE_MOBILITY_MSMPortType soapapi = locator.getsoapapi();
		log.info("send message start");
		soapapi.executeControlledWirelessDisassociateClient(clientMac);
		log.info("send message end");
	}
}
