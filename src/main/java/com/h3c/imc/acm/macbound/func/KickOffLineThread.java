/*
 * Kicks an online user offline after a configured delay, on its own thread. The constructor copies
 * the NAT IP, MAC and device data out of the Online record and then starts the thread itself.
 * run() sleeps, then, if asked, sends a SOAP kick to the device. After that it always removes the
 * user through OnlineMgr. A failure in either step is only logged, and the second step runs even
 * when the first fails.
 */
package com.h3c.imc.acm.macbound.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.common.IpMacUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 描述：在单独线程中等待一段时间后踢下在线用户
 */
public class KickOffLineThread extends Thread {
	private static Log log = LogFactory.getLog(KickOffLineThread.class);

	private String nasIp;
	private String macAddress;
	private OnlineMgr onlineMgr;
	private Boolean kickOffBySoap;
	private Online online;
	private AccessDevice accessDevice;
	
	/**
	 * online must be non-null, because it is dereferenced at once. Because start() runs here, a
	 * caller that calls start() again gets IllegalThreadStateException. When natIp is null, nasIp
	 * stays null and is passed on as null.
	 */
	public KickOffLineThread(OnlineMgr onlineMgr, AccessDevice accessDevice,Online online, boolean kickOffBySoap) {
		this.online = online;
		if (null != online.getNatIp()) {
			this.nasIp = IpMacUtils.convertLongToIpV4(online.getNatIp());
		}
		this.onlineMgr = onlineMgr;
		this.accessDevice = accessDevice;
		this.kickOffBySoap = kickOffBySoap;
		this.macAddress = online.getMacAddress();
		this.start();
	}

	@Override
	public void run() {
		log.info("kick off online user, nasIp is " + nasIp + " and mac is " + macAddress);
		try {
			// 等待一段时间后再进行踢线
			sleep(FuncUtil.readKickOffSleepTime().intValue());
			
			// kick off online user by soap
			if (this.kickOffBySoap) {
				// Without an access device, the SOAP call goes out with empty credentials and port
				// 448.
				String soapUserName = "";
				String soapPassword = "";
				int soapTcpPort = 448;
				if(accessDevice != null){
					soapUserName = accessDevice.getSoapUserName();
					soapPassword = accessDevice.getSoapPassword();
					soapTcpPort = accessDevice.getSoapTcpPort();
				}
				SoapUtils.kickOffOnlineUser(nasIp, macAddress, soapUserName, soapPassword, soapTcpPort);
				log.info("kick off online user success by soap");
			}
		} catch (AcmException e) {
			log.error("", e);
		} catch (Throwable t) {
			// Catching Throwable keeps any error from ending the thread before the second kick is
			// tried.
			log.error("", t);
		}
		
		// 下线用户
		try{
			// Runs whatever the SOAP step did, so the online record is removed even if the device
			// could not be reached.
			onlineMgr.kickoffOnlineUser(online);
			log.info("kick off online user success by uam");
		}catch(AcmException e){
			log.error("", e);
		}catch(Throwable t){
			log.error("", t);
		}
	}

}
