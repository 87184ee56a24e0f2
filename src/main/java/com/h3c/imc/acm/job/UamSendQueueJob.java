package com.h3c.imc.acm.job;

import com.h3c.imc.acm.authfail.func.AuthFailMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.common.ListResult;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.TransportMapping;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Title: Job --> UamSendQueueJob
 * <p>
 * Description: 
 * <p>
 * Checks for authentication queue failures in the last minute and, if any were found,
 * sends an SNMP v1 trap to the configured fault server.
 * <p>
 */

public class UamSendQueueJob {

	private AuthFailMgr authFailMgr;

	private ParameterMgr parameterMgr;

	private static Log log = LogFactory.getLog(UamSendQueueJob.class);

	/**
	 * Only authentication-failure records with this error code count toward the queue alarm.
	 */
	private static final Long queueAlarmErrorCode = 63700L;

	/**
	 * <p>
	 * Description	    :  execute the job.
	 * </p>
	 * <p>
	 * com.h3c.imc.acm.job.UamSendQueueJob.execute(void)
	 * </p>
	 * 
	 * @return: void
	 */
	public void execute() {
		if (log.isDebugEnabled()) {
			log.debug("Begin to execute UamSendQueueJob .");
		}

		// The alarm is opt-in. If the parameter is missing, or its value is anything other than 1,
		// nothing is sent. A non-numeric value makes parseInt throw, and that exception is not
		// caught here.
		Parameter parameter = this.parameterMgr
				.queryParameterByName("ENABLE_AUTH_QUEUE_ALARM");
		
		if (parameter != null) {
			if (Integer.parseInt(parameter.getValue()) == 1) {
				// Index 0 holds the host and index 1 holds the port. Both must be non-blank, or
				// the job only logs and sends no trap.
				String[] serverAddress = FuncUtil
						.retrieveFaultServerIpAndPort(); // retrieve the SNMP fault server
		
		
				if (log.isDebugEnabled()) {
					log.debug("The fault server IP is: " + serverAddress[0]
							+ "the fault server port is:" + serverAddress[1]);
				}

				// Find the proper address of the server
				if (StringUtils.isBlank(serverAddress[0]) || StringUtils.isBlank(serverAddress[1])) {
					if (log.isInfoEnabled()) {
						log.info("The fault server ip or fault server port is null.");
					}
				} else {
					// The query window is the last minute, ending now. For example, a run at
					// 10:05:30 covers 10:04:30 to 10:05:30. Failures older than that are not seen
					// by this run.
					Calendar start = Calendar.getInstance();
					start.add(Calendar.MINUTE, -1); // querying the last minute
		
					Calendar end = Calendar.getInstance();
					ListResult result = null;
		
		
					Date startTime = start.getTime();
					Date endTime = end.getTime();
					Map<String, Object> map = new LinkedHashMap<String, Object>();
					map.put("startTime", startTime);
					map.put("endTime", endTime);
					map.put("errorCode", this.queueAlarmErrorCode);
					try {
						// Only presence matters, so a single row is fetched (offset 0, size 1). If
						// the query fails, the error is logged and result stays null, so no trap
						// is sent.
						result = authFailMgr.queryList(map, 0, 1, null, true);
					} catch (Throwable e) {
						if (log.isErrorEnabled()) {
							log.error(e, e);
						}
					}
		
					if (result != null) {
						if (result.getData().size() > 0) {
		
							Address targetAddress = GenericAddress.parse("udp:"
									+ serverAddress[0] + "/"
									+ serverAddress[1]);
							log
									.info("sendSnmpTrap ,the ip and port is: udp:udp:"
											+ serverAddress[0]
											+ "/"
											+ serverAddress[1]);
							this.sendSnmpTrap(targetAddress); // send SNMP trap
						}
					}
				}
			} else {
				if (log.isDebugEnabled()) {
					log.debug("The uam system has not enable alarm sending.");
				}
			}
		} else {
			if (log.isDebugEnabled()) {
				log.debug("has not find alarm sending para.");
			}
		}
	}

	/**
	 * 
	 * <p>Description	    : send snmp trap message.</p>
	 * <p>com.h3c.imc.acm.job.UamSendQueueJob.sendSnmpTrap(Address targetAddress)</p>
	 * @param targetAddress
	 * @return: void 
	 */
	public void sendSnmpTrap(Address targetAddress) {
		Snmp snmp = null;
		try {
			// Sends one SNMP v1 trap with community "public". Every failure is logged and
			// swallowed, so the caller never sees an exception and cannot tell whether the trap
			// was sent.
			TransportMapping transport = new DefaultUdpTransportMapping();

			// create a new insance of the snmp v1
			snmp = new Snmp(transport);

			// create a snmpv1 community target
			CommunityTarget cTarget = new CommunityTarget();
			cTarget.setCommunity(new OctetString("public"));
			cTarget.setAddress(targetAddress);
			cTarget.setVersion(SnmpConstants.version1);

			// create a new pdu
			PDUv1 pdu = new PDUv1();
			if (log.isDebugEnabled()) {
				log.debug("sendSnmpTrap: begin to construce pdu.");
			}
			pdu.setEnterprise(new OID(new int[] { 1, 3, 6, 1, 4, 1, 25506, 4,
					2, 5, 2 }));
			// Generic trap 6 is enterprise-specific in SNMP v1. Receivers tell the event apart by
			// the enterprise OID together with the specific trap number.
			pdu.setGenericTrap(6);
			pdu.setSpecificTrap(7);

			if (log.isDebugEnabled()) {
				log.debug("sendSnmpTrap, the pdu is : " + pdu);
			}

			pdu.setType(PDU.V1TRAP);
			log.info("sendSnmpTrap, will send snmp v1 trap .");
			snmp.trap(pdu, cTarget);
			log.info("sendSnmpTrap, finish sending snmp v1 trap .");

		} catch (IOException e) {
			log.error(e, e);
		} catch (Exception e) {
			log.error(" Unknown error", e);
		} catch (Throwable e) {
			log.error(" Unknown error", e);
		} finally {
			if (snmp != null) {
				try {
					snmp.close();
				} catch (IOException e) {
					log.error(e, e);
				}
			}
		}

	}


	/**
	 * 
	 * <p>
	 * Description      :  Getter for property authFailMgr.
	 * </p>
	 * <p>
	 * com.h3c.imc.acm.job.UamSendQueueJob.getAuthFailMgr
	 * </p>
	 * 
	 * @return: Returns the authFailMgr.
	 */
	public AuthFailMgr getAuthFailMgr() {
		return authFailMgr;
	}

	/**
	 * 
	 * <p>
	 * Description	    : Setter for property authFailMgr.
	 * </p>
	 * <p>
	 * com.h3c.imc.acm.job.UamSendQueueJob.setAuthFailMgr(AuthFailMgr authFailMgr)
	 * </p>
	 * 
	 * @param authFailMgr
	 *            The authFailMgr to set.
	 * @return: void
	 */
	public void setAuthFailMgr(AuthFailMgr authFailMgr) {
		this.authFailMgr = authFailMgr;
	}


	/**
	 * 
	 * <p>
	 * Description	    : Getter for property parameterMgr.
	 * </p>
	 * <p>
	 * com.h3c.imc.acm.job.UamSendQueueJob.getParameterMgr()
	 * </p>
	 * 
	 * @return parameterMgr.
	 */
	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}

	/**
	 * 
	 * <p>
	 * Description	    : Setter for property parameterMgr.
	 * </p>
	 * <p>
	 * com.h3c.imc.acm.job.UamSendQueueJob.setParameterMgr(ParameterMgr parameterMgr)
	 * </p>
	 * 
	 * @param parameterMgr.
	 *            The parameterMgr to set.
	 * @return: void
	 */
	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}
}
