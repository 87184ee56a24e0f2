/*
 * Pushes refresh and validation notices from the configuration side to other servers, and reports
 * whether each one answered or accepted the send. It uses UDP datagrams through Communicator,
 * PktBuilder, ConfigDatagramImpl and DamControlDatagramImpl, and plain HTTP GET requests to the
 * self-service, mobile self-service, portal web and BYOD servers. Target addresses come from
 * FuncUtil. Ports and log levels come from the parameter table, through the injected parameterDao
 * and parameterMgr, which must be set before any method that reads them. The static LDAP page size
 * is shared by every instance and is reloaded whenever the DAO is injected and before each
 * validateSystemConfig call. Portal refreshes first send datagrams to each portal server and then
 * notify the portal web servers over HTTP.
 */
package com.h3c.imc.acm.systemconfig.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.ConfigDatagramImpl;
import com.h3c.imc.acm.common.Communicator;
import com.h3c.imc.acm.common.DamControlDatagramImpl;
import com.h3c.imc.acm.common.DaoBaseSupport;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.PktBuilder;
import com.h3c.imc.acm.common.SpringUtil;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.parameter.dao.ParameterDao;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.cams.entity.ExportTask;
import com.h3c.imc.cams.exporttask.func.ExportTaskConfigMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.portal.entity.PortalWebServer;
import com.h3c.imc.portal.portalconf.func.PortalServerParameterMgr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SystemConfigMgrImpl extends DaoBaseSupport implements SystemConfigMgr{
	/**
	 * Read for CAMS_SERVER_PORT, PUB_SELFSERVICE_PORT and LDAP_SEARCH_SIZE; injecting it through
	 * setParameterDao also reloads the LDAP page size.
	 */
	private ParameterDao parameterDao;
	/**
	 * Supplies the EAD port and log level and the MSCHAPV2_LCS_PORT port; updateJServerHttpPort
	 * also writes a parameter back through it.
	 */
	private ParameterMgr parameterMgr;
	/**
	 * Source of the portal web server list used by sendUpdateMessageToPortalWeb.
	 */
	private PortalServerParameterMgr portalServerParameterMgr;
	/** 日志操作类 */
	private Log log4 = LogFactory.getLog(this.getClass());

	
	/**
	 * Command codes that callers pass as the short code to portalRefreshSystem or
	 * portalRefreshCustomPage. The literals are hexadecimal, so 0x99 is 153 and 0x100 is 256.
	 */
	public static final short CODE_PP_UPDATEUSER = 0x89;
	public static final short CODE_PP_UPDATEUSER_RESPONSE = 0x90;
	public static final short CODE_PP_REFRESH = 0x91;
	public static final short CODE_PP_REFRESH_RESPONES = 0x92;
	public static final short CODE_PP_REFRESH_SERVER = 0x93;
	public static final short CODE_PP_REFRESH_SERVER_RESPONES = 0x94;
	public static final short CODE_PP_REFRESH_LOGLEVEL = 0x95;
	public static final short CODE_PP_REFRESH_LOGLEVEL_RESPONES = 0x96;
	public static final short CODE_PP_REFRESH_DEVICE = 0x97;
	public static final short CODE_PP_REFRESH_DEVICE_RESPONES = 0x98;
	public static final short CODE_PP_UPDATESTRATEGY = 0x99;
	public static final short CODE_PP_UPDATESTRATEGY_RESPONES = 0x100;
	public static final short VALIDATE_SYNC_TASK = 0x101;
	public static final short REFRESH_TIMER_TASK_TIME = 0x103;
	public static final short REFRESH_AUTH_UNIFY_CONFIG = 0x107;
	public static final short REFRESH_AUTH_UNIFY_CONFIG_RESPONSE = 0x108;
	//portal智能终端的刷新命令字
	public static final short CODE_PP_REFRESH_SMART_TERMINAL = 0x0110;//272
	public static final short CODE_PP_REFRESH_SMART_TERMINAL_RESPONSE = 0x0111;//273
	public static final short CODE_PP_REFRESH_USER_AGENT_FINGER_PRINT = 0x0113;//275
	//portal接入控制指纹策略刷新命令字
	public static final short CODE_PP_REFRESH_SUBOSPARENTOS = 0x0131;//305 OS父子操作系统刷新命令
	public static final short CODE_PP_REFRESH_TYPENAMETYPEMAP = 0x0132;//306 DEVICE表里几种设备类型的刷新命令
	public static final short CODE_PP_PORTALPAGE = 0x0115;//277―发送customPage时刷新的消息命令字
	public static final short CODE_PP_PORTALPAGE_RESPONSE = 0x0116;//278―发送customPage时刷新的返回消息命令字
	//portal MAC 指纹刷新命令字
	public static final short CODE_PP_REFRESH_MAC_FINGER_PRINT = 0x0129;

	/**
	 * Error numbers appended to "errorCode." to look up a user message in stringManager when the
	 * self-service server cannot be reached or is not deployed.
	 */
	public static final int REQUEST_UAM_SSV_TIMEOUT = 68013;
	public static final int UAM_SSV_UNDEPLOY = 68014;

	/**
	 * UDP destination port used for every portal server in portalRefreshSystem and
	 * portalRefreshCustomPage; uamJobPort below is used only by sendMessageToUamjob.
	 */
	private int portalPort = 50900;
	private int uamJobPort = 60900;
	public static final String PORTAL_PROP_FILE = "portal/conf/portal.properties";
	public static final String PORTAL_SERVER_PROCESS_NAME = "portalserver";
	public static final String UAMJOB_SERVER_PROCESS_NAME = "uamjob";
	public static final String PROCESS_LOCAL_ADDRESS = "localhost";
	public static final int KEY_LENGTH = 12;

	private Log logger = LogFactory.getLog(SystemConfigMgrImpl.class);
	
	/**
	 * Resolves the message keys used in the result maps, filling in the given argument arrays such
	 * as the joined server IP lists.
	 */
	private static final StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");
	
	/**
	 * BYOD error numbers, also looked up as "errorCode." plus the number;
	 * REQUEST_NOTHING_FROM_BYOD covers a reply that lacks a resultKey field.
	 */
	public static final int REQUEST_UAM_BYOD_TIMEOUT = 68021;
	public static final int REQUEST_NOTHING_FROM_BYOD = 68023;
	public static final int UAM_BYOD_UNDEPLOY = 68022;

	//byod over http default port
	public static String BYOD_SERVER_PORT = "80";
	//ExportTask
	private ExportTask exportTask;
	//ExportTaskConfigMgr
	private ExportTaskConfigMgr exportTaskConfigMgr;

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	public ExportTask getExportTask() {
		return exportTask;
	}

	public void setExportTask(ExportTask exportTask) {
		this.exportTask = exportTask;
	}
	public ExportTaskConfigMgr getExportTaskConfigMgr() {
		return exportTaskConfigMgr;
	}

	public void setExportTaskConfigMgr(ExportTaskConfigMgr exportTaskConfigMgr) {
		this.exportTaskConfigMgr = exportTaskConfigMgr;
	}

	/**
	 * LDAP单页大小，默认值为1000
	 */
	private static int ldapSizePerPage = 1000;

	/**
	 * Static, so every instance sees the value last loaded by any instance.
	 */
	public static int getLdapSizePerPage(){
		return ldapSizePerPage;
	}
	
	/**
	 * The stored value lasts only until the next loadLdapSizePerPage call, which overwrites it
	 * from the database.
	 */
	public static void setLdapSizePerPage(int ldapSize){
		ldapSizePerPage = ldapSize;
	}

	/**
	 * 从数据库加载LDAP单页大小至全局变量
	 */
	private void loadLdapSizePerPage(){
		// The value is reset to 1000 before the read, so a missing LDAP_SEARCH_SIZE row or an
		// unparsable value such as "abc" leaves 1000, while "500" gives 500. There is no range
		// check, so 0 or a negative number is stored as it is.
		Parameter ldapSizePerPageParameter;

		ldapSizePerPage = 1000; //如果参数为空的话，设置为1000
		
		ldapSizePerPageParameter = parameterDao.readByName("LDAP_SEARCH_SIZE");

		if(ldapSizePerPageParameter != null){
			try {
				ldapSizePerPage = Integer.parseInt(ldapSizePerPageParameter.getValue());
			} catch(Exception e){
				logger.error("",e);
			}
		}
	}
	
	/**
	 * Sends a validation request to every UAM server and needs a well-formed reply from each one.
	 * Configuration problems throw AcmException instead of returning false.
	 */
	@Override
	public boolean validateSystemConfig() {

		//每次验证前，重新读取LDAP单页大小值
		loadLdapSizePerPage();

		String[] serverIPs = FuncUtil.retrieveUamServerIPValue();
		Parameter param;

		// A missing CAMS_SERVER_PORT row gives error 60201; a value that does not parse, or that
		// parses to 0, gives 60202.
		if ((param = parameterDao.readByName("CAMS_SERVER_PORT")) == null) {
			throw new AcmException(60201);
		}
		int port;
		try {
			port = Integer.parseInt(param.getValue());
		} catch (Exception e) {
			throw new AcmException(60202);
		}
		if (port == 0) {
			throw new AcmException(60202);
		}
		String sCamsServerIP, sCamsServerIPs = "";
		try {
			// sequence,packet type,command code,error code
			Communicator comm = new Communicator(64, 9000);
			byte[][] recvBuffer = new byte[serverIPs.length][];
			for( int k=0; k< serverIPs.length; k++ ) {
				sCamsServerIP = serverIPs[k];
				sCamsServerIPs += sCamsServerIP + ",";
				// The final true asks the call to return the server's reply, which the check below
				// inspects; the notify-only methods pass false.
				recvBuffer[k] = comm.sendMessagePacket(sCamsServerIP, port,
						null, (byte) 2,
						(byte) 1, 0,
						(short) 0, "operator", null, true);
			}

			log4.info("send validate packet, server ip is " + sCamsServerIPs + ", port is "
					+ port);
			// Sent after all validation packets and before the replies are checked; its boolean
			// result does not affect what this method returns.
			sendUpdateMessageToPeapAuthServer();

			// Each reply must be at least 52 bytes long with byte 22 equal to 2 and byte 23 equal
			// to 3. One null, short or mismatched reply fails the whole validation. With no
			// servers configured, the loop is skipped and the method returns true.
			for (int i = 0; i < recvBuffer.length; i++) {
				byte[] buffer = recvBuffer[i];
				if (buffer == null || buffer.length < 52) {
					return false;
				} else if (buffer[22] != 2 
						|| buffer[23] != 3) {
					return false;
				}
			}
			return true;
		} catch (SocketException ex) {
			throw new AcmException(60215);
		} catch (SecurityException ex) {
			throw new AcmException(60215);
		} catch (IllegalArgumentException ex) {
			throw new AcmException(60215);
		} catch (NoSuchAlgorithmException e) {
			throw new AcmException(60215);
		}
	}
	
	/**
	 * 通知UAM服务器重新加载LDAP临时用户(tmpuser)
	 */
	@Override
	public void sendUpdateLdapTmpUserPkt(){
		
		// Unlike validateSystemConfig, this method logs and returns when the port row is missing
		// or cannot be parsed, instead of throwing. It sends packet type 3 with command 2 and asks
		// for no reply, so recvBuffer is not inspected. Any failure during sending is logged and
		// swallowed.
		String[] serverIPs = FuncUtil.retrieveUamServerIPValue();
		Parameter param;

		if ((param = parameterDao.readByName("CAMS_SERVER_PORT")) == null) {
			log4.error("parameter CAMS_SERVER_PORT is null.");
			return;
		}
		int port=0;
		try {
			port = Integer.parseInt(param.getValue());
		} catch (Exception e) {
			log4.error("",e);
			return;
		}
		if (port == 0) {
			log4.error("parameter CAMS_SERVER_PORT is 0.");
		}
		String sCamsServerIP, sCamsServerIPs = "";
		try {
			// sequence,packet type,command code,error code
			Communicator comm = new Communicator(64, 9000);
			byte[][] recvBuffer = new byte[serverIPs.length][];
			for( int k=0; k< serverIPs.length; k++ ) {
				sCamsServerIP = serverIPs[k];
				sCamsServerIPs += sCamsServerIP + ",";
				recvBuffer[k] = comm.sendMessagePacket(sCamsServerIP, port,
						null, (byte) 3,
						(byte) 2, 0,
						(short) 0, "operator", null, false);
			}

		
			log4.info("send update ldapTmpUser packet success, sCamsServerIP is " + sCamsServerIPs + ", nCamsPort is "
					+ port);

		} catch (Exception e) {
			log4.error("",e);
		}
	}
	
	/**
	 * Sends a config renewal with mode 16 to the EAD server port, then a log-level update. Both
	 * EAD parameters must exist and be numeric; otherwise a NullPointerException or
	 * NumberFormatException escapes before anything is sent.
	 */
	@Override
	public boolean sendUpdateMessageToStrategy(){
		String EADServerip = FuncUtil.retrieveEADServerIPValue();
		Parameter param = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		Parameter loglevel = parameterMgr.queryParameterByName("EAD_LOG_LEVEL");
		int port = Integer.parseInt(param.getValue());
		String logLevel = "info";
		// Maps the stored level to a name, so "2" gives "warn". Any value outside 0 to 4 keeps the
		// default "info".
		switch (Integer.parseInt(loglevel.getValue())) {
		case 0:
			logLevel = "fatal";
 			break;
		case 1:
			logLevel = "error";
			break;
		case 2:
			logLevel = "warn";
			break;
		case 3:
			logLevel = "info";
			break;
		case 4:
			logLevel = "debug";
			break;
		default:
			break;
		}
		ConfigDatagramImpl configDatagramImpl = new ConfigDatagramImpl(EADServerip,port);
		// The log level always goes to the fixed port 8026 under code 0x2001, regardless of
		// EAD_SERVER_PORT.
		ConfigDatagramImpl configLogLevelImpl = new ConfigDatagramImpl(EADServerip, 8026);
		boolean isSuccess = false;
		try {
			// If the first renewal throws AcmException, the log-level packet is never sent. The
			// result is true only when both calls return normally, and exceptions other than
			// AcmException propagate.
			configDatagramImpl.renewConfig(16);
			configLogLevelImpl.renewConfigLogLevel(0x2001,logLevel);
			isSuccess = true;
		} catch (AcmException e) {
			log4.info("",e);
		}
		return isSuccess;
	}
	/**
	 * 与其他send重命,谨慎使用
	 * @return
	 */
	@Override
	public boolean sendUpdateMessageToStrategy(int mode){
		// Sends only the renewal for the caller's mode, with no log-level packet. Because
		// Throwable is caught, only a missing or unparsable port can throw out of this method.
		String EADServerip = FuncUtil.retrieveEADServerIPValue();
		Parameter param = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		int port = Integer.parseInt(param.getValue());
		ConfigDatagramImpl configDatagramImpl = new ConfigDatagramImpl(EADServerip,port);
		boolean isSuccess = false;
		try {
			configDatagramImpl.renewConfig(mode);
			isSuccess = true;
		} catch (AcmException e) {
			log4.info("",e);
		} catch (Throwable ex) {
			log4.info(ex, ex);
		}
		return isSuccess;
	}
	//增加对Ssv更新的支持
	@Override
	public boolean sendUpdateMessageToSSv(){
		// Asks the self-service server to reload its cache with an HTTP GET to
		// /selfservice/updateCache, using 5-second connect and read timeouts. When
		// PUB_SELFSERVICE_PORT is missing, the address ends in a bare colon. The result is true
		// only when the whole body equals "success" ignoring case, so "Success" passes but
		// "success" followed by a newline does not. Any exception returns false.
		Parameter param;
		InputStream in = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String resultIndex = "";// 0,success, 1,fail,
		try {
			String SSvIp1 = FuncUtil.retrieveSelfserviceIPValue();
			param = parameterDao.readByName( "PUB_SELFSERVICE_PORT" );
			String addr = SSvIp1 + ":"
					+ (param!=null? param.getValue() : "");

			URL url = new URL("http://" + addr + "/selfservice/updateCache");
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(false);
			in = connection.getInputStream();
			byte[] buff = new byte[256];
			int len;
			while ((len = in.read(buff)) != -1) {
				bytes.write(buff, 0, len);
			}

			// Decodes the body with the platform default charset.
			String res = bytes.toString();
			if ("success".equalsIgnoreCase(res))
				resultIndex = "0";
			else
				resultIndex = "1";
		} catch (Exception e) {
			log4.warn(" update selfservice cache failed: ", e);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log4.error("",e);
				}
			}
		}
		return "0".equals(resultIndex);
	}

	/**
	 * 增加对MSsv更新的支持(MobileSelfService, MSelfservice)
	 * @return
	 */
	@Override
	public boolean sendUpdateMessageToMSSv(){
		// Same request pattern and success test as sendUpdateMessageToSSv, but the host comes from
		// retrieveMSsvIPValue and the path is /mselfservice/changeConfig. It still uses the
		// PUB_SELFSERVICE_PORT parameter for the port.
		InputStream in = null;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		String resultIndex = "";
		try {
			Parameter param;
			String SSvIp1 = FuncUtil.retrieveMSsvIPValue();
			param = parameterDao.readByName( "PUB_SELFSERVICE_PORT" );
			String addr = SSvIp1 + ":"
					+ (param!=null? param.getValue() : "");
			
			URL url = new URL("http://" + addr + "/mselfservice/changeConfig");
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setDoOutput(false);
			in = connection.getInputStream();
			byte[] buff = new byte[256];
			int len;
			while ((len = in.read(buff)) != -1) {
				bytes.write(buff, 0, len);
			}

			String res = bytes.toString();
			if ("success".equalsIgnoreCase(res))
				resultIndex = "0";
			else
				resultIndex = "1";
		} catch (Exception e) {
			log4.warn(" update MobileSelfService cache failed: ", e);
			return false;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					log4.error("",e);
				}
			}
		}
		return "0".equals(resultIndex);
	}

	/**
	 * Looks up the bean named damParameterMgr and returns false when it is absent. It then calls
	 * getDamServerPort and getDamLogLevel by reflection, so the bean's type is never referenced
	 * here. Any lookup or parse failure is logged and returns false before any packet is sent.
	 */
	@Override
	public boolean sendUpdateMessageToDAMStrategy(){
		Object damparam = null;
		Object param = null;
		Object loglevel = null;
		Method mtdparam = null;
		Method mtdloglevel = null;
		String logLevel = "info";
		if (null == (damparam = SpringUtil.findBean("damParameterMgr"))) {
			return false;
		}
		String DAMServerip;
		int port;
		try {
			DAMServerip = FuncUtil.retrieveDAMServerIPValue();
			mtdparam = damparam.getClass().getMethod("getDamServerPort");
			if (null == mtdparam) {
				return false;
			}
			param = mtdparam.invoke(damparam);
			port = Integer.parseInt(param.toString());
			mtdloglevel = damparam.getClass().getMethod("getDamLogLevel");
			if (null == mtdloglevel) {
				return false;
			}
			loglevel = mtdloglevel.invoke(damparam);
			// Here level 2 maps to "warning", whereas the EAD methods map it to "warn"; other
			// values outside 0 to 4 keep "info".
			switch (Integer.parseInt(loglevel.toString())) { 
			case 0:
				logLevel = "fatal";
 				break;
			case 1:
				logLevel = "error";
				break;
			case 2:
				logLevel = "warning";
				break;
			case 3:
				logLevel = "info";
				break;
			case 4:
				logLevel = "debug";
				break;
			default:
				break;
			}
		} catch (Exception e) {
			log4.info("", e);
			return false;
		}
		DamControlDatagramImpl damImpl = new DamControlDatagramImpl();
		boolean isSuccess = false;
		try {
			// The first packet carries code 0x2011 with empty content to the configured port, and
			// the second carries code 0x2001 with the level to the fixed port 8027. The &=
			// operator still runs the second call when the first returns false.
			isSuccess = damImpl.updateServerCache(DAMServerip,port, (short) 0x2011, "");
			isSuccess &= damImpl.updateServerCache(DAMServerip, 8027, (short)0x2001, logLevel);
			log4.info("send packet to dam success, server ip is "
					+ DAMServerip + ", port is " + port);
		} catch (AcmException e) {
			log4.info("", e);
		}
		return isSuccess;
	}

	/**
	 * Only the first address in the UAM server list receives the message, so an empty list throws
	 * ArrayIndexOutOfBoundsException. The return value is updateServerCache's result, and any
	 * AcmException it throws reaches the caller.
	 */
	@Override
	public boolean sendMessageToUamjob(short code, String content) {
		DamControlDatagramImpl damImpl = new DamControlDatagramImpl();
		String[] uamjobServerIps = FuncUtil.retrieveUamServerIPValue();
		String jobserver = uamjobServerIps[0];
		log4.info("uamjob server ip is :" + jobserver);
		return damImpl.updateServerCache(jobserver, uamJobPort, code, content);
	}

	/**
	 * Sends the code and content to every portal server on portalPort. It returns a one-entry map
	 * whose key is false when any server failed and true otherwise, and whose value joins a
	 * success sentence and a failure sentence built from the IP lists.
	 */
	@Override
	public Map<Boolean, String> portalRefreshSystem(short code, String content) {
		DamControlDatagramImpl damImpl = new DamControlDatagramImpl();
		StringBuilder ips = new StringBuilder();
		StringBuilder failureips = new StringBuilder();
		Map<String, String> allips = FuncUtil.queryPortalIpInfo();
		boolean isSuccess = false;
		Map<Boolean, String> resultMap = new HashMap<Boolean, String>();
		// An AcmException from one server marks only that server as failed, and the loop moves on
		// to the next one.
		for (String portalserverip : allips.keySet()) {
			log4.info("portal server ip is :" + portalserverip);
			try {
				isSuccess = damImpl.updateServerCache(portalserverip,
						portalPort, code, content);
				if (isSuccess) {
					ips.append(portalserverip).append(",");
				} else {
					failureips.append(portalserverip).append(",");
				}
			} catch (AcmException e) {
				log4.error("", e);
			    failureips.append(portalserverip).append(",");
			}
		}
		String allips1 = ips.toString();
		String disips = failureips.toString();
		boolean flag1 = true;
		StringBuilder message = new StringBuilder();
		if (StringUtils.isNotBlank(allips1)) {
			// Drops the trailing comma, so "a,b," becomes "a,b" before it is placed in the
			// message.
			allips1 = allips1.substring(0, allips1.lastIndexOf(","));
			message.append(stringManager.getString(
					"send.packet.to.portal.success", new Object[]{allips1}));
		}
		if (StringUtils.isNotBlank(disips)) {
			flag1 = false;
			disips = disips.substring(0, disips.lastIndexOf(","));
			message.append(stringManager.getString(
 					"send.packet.to.portal.failed", new Object[]{disips}));
		}
		// The message is still empty only when no portal server was queried, so an empty server
		// list reports full success under the key true.
		if (StringUtils.isBlank(message.toString())) {
			message.append(stringManager
					.getString("send.packet.to.all.portal.success"));
		}
		resultMap.put(flag1, message.toString());
		// The portal web refresh with type "rci" is always sent after the datagrams, and its
		// result map is discarded.
		sendUpdateMessageToPortalWeb("rci");
		return resultMap;
	}
	
	/**
	 * P机自定义页面->接口->刷新portalWeb服务
	 * 
	 *  返回信息key=PortalWebServer的IPv4地址,value boolean[0]  ApachSvr 刷新是否有成功; value boolean[1] iMCWeb 刷新是否有成功
	 */
	public Map<String, Boolean[]> sendUpdateMessageToPortalWeb(String msgType) {

		// 查询所有远程portal关联的AportalWeb信息
		List<PortalWebServer> listPws = portalServerParameterMgr.queryAllPortalWebServer();
		// For each portal web server, sends two GET requests, "pws?t=" plus msgType appended to
		// the Aportal URL and then to the Iportal URL, with each URL used exactly as stored. The
		// result maps each server's IPv4 address to two flags, which later servers overwrite when
		// they share that address. A null list gives an empty map.
		if( listPws==null ) {
			return new HashMap<String, Boolean[]>();
		}
		
		InputStream in = null;
		ByteArrayOutputStream bytes = null;
		
		Map<String, Boolean[]> mapResultPws = new HashMap<String, Boolean[]>();
		
		for( PortalWebServer pws: listPws ) {
			// Both flags start false, and the array goes into the map before the requests run, so
			// a failed request leaves its flag false.
			Boolean[] portalWebFlag = new Boolean[]{false, false};
			mapResultPws.put(pws.getIpv4(), portalWebFlag);
			
			//apache webserver超时时间为2秒
			try {
				String addr = pws.getAportalWebHttpUrl()  + "pws?t="+msgType;
				log4.info("the url is:["+addr+"]");

				URL url = new URL( addr );
				URLConnection connection = url.openConnection();
				// The first server gets 2-second connect and read timeouts, the second 3-second
				// ones.
				connection.setConnectTimeout(2000);
				connection.setReadTimeout(2000);
				connection.setDoOutput(false);
				in = connection.getInputStream();
				byte[] buff = new byte[256];
				int len;
				
				bytes = new ByteArrayOutputStream();
				while ((len = in.read(buff)) != -1) {
					bytes.write(buff, 0, len);
				}
				
				
				String res = bytes.toString();
				log4.info("the response is:["+res+"]");
				// Only a body of exactly "1" sets the flag; anything else, including "1" followed
				// by a newline, leaves it false.
				portalWebFlag[0] = "1".equalsIgnoreCase(res);
				bytes.close();
				in.close();
			} catch (Exception e) {
				log4.warn(" update portal web Apache Http Server cache failed: ", e);
			}finally {
				if (bytes != null) {
					try {
						bytes.close();
					} catch (IOException e) {
						log4.error("",e);
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						log4.error("",e);
					}
				}
				
			}
			
			// Runs even when the first request failed, because each request has its own try block.
			try {
				String addr = pws.getIportalWebHttpUrl()  + "pws?t="+msgType;
				log4.info("the url is:["+addr+"]");

				URL url = new URL( addr );
				URLConnection connection = url.openConnection();
				
				connection.setConnectTimeout(3000);
				connection.setReadTimeout(3000);
				connection.setDoOutput(false);
				in = connection.getInputStream();
				byte[] buff = new byte[256];
				int len;
				
				bytes = new ByteArrayOutputStream();
				while ((len = in.read(buff)) != -1) {
					bytes.write(buff, 0, len);
				}
				
				String res = bytes.toString();
				log4.info("the response is:["+res+"]");
				portalWebFlag[1] = "1".equalsIgnoreCase(res);
				bytes.close();
				in.close();
			} catch (Exception e) {
				log4.warn(" update portal web iMC Web Server cache failed: ", e);
			}finally {
				if (bytes != null) {
					try {
						bytes.close();
					} catch (IOException e) {
						log4.error("",e);
					}
				}
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						log4.error("",e);
					}
				}
			}
			
		}
		return mapResultPws;

	}
	
	
	
	/**
	 * Refreshes user information on every portal server with code 0x89 and empty content.
	 */
	@Override
	public Map<Boolean, String> portalRefreshUserInfo() {
		return portalRefreshSystem(CODE_PP_UPDATEUSER, "");
	}

	@Override
	public Map<Boolean, String> portalRefreshSystem() {
		return portalRefreshSystem(CODE_PP_REFRESH, "");
	}
	
	@Override
	public Map<Integer, String> onPortalServerValidate(String operate, String pageId, String pageType) {
		// Only empty strings are replaced with defaults, so operate "", pageId "5" and pageType ""
		// produce the content "operate/5/pageType".
		operate  = !"".equals(operate)?operate:"operate";
		pageId  = !"".equals(pageId)?pageId:"0";
		pageType = !"".equals(pageType)?pageType:"pageType";
		String content = operate+"/"+pageId+"/"+pageType;
		
		//P机自定义页面->接口->刷新portalWeb服务
		sendUpdateMessageToPortalWeb("rcpi");
		// The portal web servers are notified with type "rcpi" first; only the datagram result
		// from portalRefreshCustomPage is returned.
		return portalRefreshCustomPage(content);
	}
	
	/**
	 * Asks the self-service server to refresh a custom page and returns a one-entry map of success
	 * flag to message. When self-service is not installed, no request is made and the key is
	 * false.
	 */
	@Override
	public Map<Boolean, String> onSSVCustomValidate(String operate, String pageId, String pageType) {
		Map<Boolean,String> ret = new HashMap<Boolean, String>();
		InputStream in = null;
		if (!FuncUtil.uamSsvInstalled()) {
			ret.put(false, stringManager.getString("errorCode."+UAM_SSV_UNDEPLOY));
		} else {
			//刷新自定义页面
			String params = "?operate=" + operate + "&pageId=" + pageId + "&pageType=" + pageType;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				String SSvIp1 = FuncUtil.retrieveSelfserviceIPValue();
				Parameter param = parameterDao.readByName( "PUB_SELFSERVICE_PORT" );
				String addr = SSvIp1 + ":"	+ (param!=null? param.getValue() : "");
				URL url = new URL("http://" + addr + "/selfservice/pageCustom"+params);
				URLConnection connection = url.openConnection();
				connection.setConnectTimeout(5000);
				connection.setReadTimeout(5000);
				connection.setDoOutput(false);
				in = connection.getInputStream();
				byte[] buff = new byte[256];
				int len;
				while ((len = in.read(buff)) != -1) {
					bytes.write(buff, 0, len);
				}
				String res = bytes.toString();
				String resultKey = "false";
				String msg = "";
				// Expects a body such as {"resultKey":"false","resultStr":"N"}. Adding 12 to the
				// index skips the 9 letters of resultKey plus the three characters ":", and the
				// value runs up to the first "," marker. On failure, the same offset from
				// resultStr up to "} gives code N, which is then looked up as errorCode.N.
				if (res.indexOf("resultKey") != -1) { // 返回中包含resultKey
					resultKey = res.substring(res.indexOf("resultKey") + 12,
							res.indexOf("\","));
					if (!Boolean.valueOf(resultKey)) {// 返回失败，包含错误码
						String code = res.substring(res.indexOf("resultStr") + 12, res.indexOf("\"}"));
						msg = stringManager.getString("errorCode." + code);
					}
				}
				// A body without resultKey stores false with an empty message.
				ret.put(Boolean.valueOf(resultKey), msg);
			} catch (Exception e) {
				log4.warn(" update ssv custompage failed: ", e);
				// Every failure, including a body whose markers make substring throw, is reported
				// with the self-service timeout message.
				ret.put(false, stringManager.getString("errorCode."+REQUEST_UAM_SSV_TIMEOUT));
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						log4.error("",e);
					}
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Sends the page refresh to every BYOD server, each on its own port or BYOD_SERVER_PORT, and
	 * collects the servers that succeeded and failed. When BYOD is not installed, no request is
	 * made and the key is false.
	 */
	@Override
	public Map<Boolean, String> sendBYODMessage(String operate, String pageId, String pageType) {
		Map<Boolean,String> ret = new HashMap<Boolean, String>();
		InputStream in = null;
		Locale locale = Locale.getDefault();
		StringBuilder allips = new StringBuilder();
		StringBuilder disips = new StringBuilder();
		String msg = "";
		if (!FuncUtil.uamByodInstalled()) {
			ret.put(false, stringManager.getString("errorCode."+UAM_BYOD_UNDEPLOY));
		} else {
			//刷新自定义页面
			String params = "?operate=" + operate + "&pageId=" + pageId + "&pageType=" + pageType;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			Map<String, String> allips1 = FuncUtil.queryByodIpInfo();
			for (String byodserverip : allips1.keySet()) {
				String port = allips1.get(byodserverip);
				// The one buffer is reused for every server, so it must be cleared or the previous
				// reply would prefix this one.
				bytes.reset();
				// A blank port falls back to BYOD_SERVER_PORT, which this method does not change.
				String serverPort = StringUtils.isBlank(port) ? BYOD_SERVER_PORT
						: port;
				log4.info("send message to BYOD server: " + "http://"
						+ byodserverip + ":" + serverPort + "/byod/pageByod"
						+ params);
				try {
					URL url = new URL("http://" + byodserverip + ":"
							+ serverPort + "/byod/pageByod" + params);
					URLConnection connection = url.openConnection();
					connection.setConnectTimeout(5000);
					connection.setReadTimeout(5000);
					// The header follows the JVM default locale: only zh_CN sends zh-cn, and every
					// other locale sends en-us.
					if ("zh_CN".equalsIgnoreCase(locale.toString())) {
						connection.addRequestProperty("Accept-Language", "zh-cn");
					} else {
						connection.addRequestProperty("Accept-Language", "en-us");
					}
					in = connection.getInputStream();
					byte[] buff = new byte[256];
					int len;
					while ((len = in.read(buff)) != -1) {
						bytes.write(buff, 0, len);
					}
					String res = bytes.toString();
					String resultKey = "false";
					// The value is cut between the first ":" and the first ",", so
					// {"resultKey":false,"resultStr":N} yields "false". The error code is then cut
					// between the last ":" and the first "}", which yields N.
					if (res.indexOf("resultKey") != -1) { // 返回中包含resultKey
						resultKey = res.substring(res.indexOf(":") + 1,
								res.indexOf(","));
						if (!Boolean.valueOf(resultKey)) {// 返回失败，包含错误码

							String code = res.substring(res.lastIndexOf(":") + 1,
									res.indexOf("}"));
							msg = stringManager.getString("errorCode." + code);
							// 错误提示信息显示被哪台服务器返回
							disips.append(byodserverip).append(",");// 返回失败的ip
							log4.info("BYOD server: " + byodserverip
									+ " return failed message :" + msg);
						} else {
							allips.append(byodserverip).append(",");// 返回成功的ip
							log4.info("Success,BYOD server: " + byodserverip
									+ " return message :" + res);
						}
					} else {
						msg = stringManager.getString("errorCode."
								+ REQUEST_NOTHING_FROM_BYOD);
						disips.append(byodserverip).append(",");// 返回失败的ip
						log4.info("Failed,BYOD server: " + byodserverip
								+ " response nothing ");
					}
					// Each server's outcome is stored under the shared true or false key, so a
					// later server or the final summary replaces it.
					ret.put(Boolean.valueOf(resultKey), msg);
				} catch (Exception e) {
					log4.warn(" update BYOD custompage failed: ", e);
					disips.append(byodserverip).append(",");// 返回失败的ip
					ret.put(false, stringManager.getString("errorCode."
							+ REQUEST_UAM_BYOD_TIMEOUT));
					// A connection or read failure returns at once with the timeout message, so
					// the remaining servers are not contacted and no summary is written.
					return ret;
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							log4.error("", e);
						}
					}
				}
			}
			String allips2 = allips.toString();
			String disips2 = disips.toString();
			// The summary goes in last. It is true with the success list when no server failed,
			// and false with the failure list otherwise; Math.max keeps the substring valid when
			// no servers were listed.
			if (StringUtils.isBlank(disips2)) {
				ret.put(true, stringManager.getString(
						"send.packet.to.all.byod.success",
						new Object[]{allips2.substring(0, Math.max(0, allips2.length() - 1))}));
			} else {
				ret.put(false, stringManager.getString(
						"send.packet.to.all.byod.failed",
						new Object[]{disips2.substring(0, disips2.length() - 1)}));
			}
	} 
		return ret;
	}
	
	@Override
	public Map<Integer, String> portalRefreshCustomPage(String content) {
		return portalRefreshCustomPage(CODE_PP_PORTALPAGE, content);
	}
	
	/**
	 * Sends the custom-page content to every portal server and reads each reply as a number, where
	 * 0 means success. The single map key is 0 when all succeeded or no server is listed, 1 when
	 * portal is not installed or every server failed, and -1 when the results are mixed.
	 */
	@Override
	public Map<Integer, String> portalRefreshCustomPage(short code, String content) {
		StringBuilder logMessage = new StringBuilder();
		Map<Integer, String> resultMap = new HashMap<Integer, String>();
		DamControlDatagramImpl damImpl = new DamControlDatagramImpl();
		int flag = 0;
		StringBuilder allips1 = new StringBuilder();
		StringBuilder failureips1 = new StringBuilder();
		String responseMsg = "";
		if (!FuncUtil.isPortalInstalled()) {
			flag = 1;
			responseMsg = stringManager.getString("send.packet.to.portal.pc.failed");
			log4.info(stringManager.getString("send.packet.to.all.portal.pc.unDeploy"));
		} else {
			//刷新自定义页面
			String separator = ",";
			// The IP separator comes from the message bundle so it can vary by language; a blank
			// entry falls back to a comma.
			String splitChar = stringManager.getString("send.packet.to.all.portal.pc.separator");
			if(StringUtils.isBlank(splitChar)){
				splitChar = separator;
			}
			Map<String, String> portalIpMap = FuncUtil.queryPortalIpInfo();
			for (String portalserverip : portalIpMap.keySet()) {
				log4.info("portal server ip is :" + portalserverip);
				try {
					// A reply other than 0 is logged with the message for errorCode plus that
					// reply. An AcmException marks only that server as failed.
					String msg = damImpl.receiveMessageContent(portalserverip,portalPort, code, content);
					//msg成功返回值为0
					if (0==Integer.parseInt(msg)) {
						allips1.append(portalserverip).append(splitChar);
					} else {
						failureips1.append(portalserverip).append(splitChar);
						log4.info(stringManager.getString(
								"send.packet.to.portal.pc.log.failed",
								new Object[]{portalserverip,
								stringManager.getString("errorCode." + msg)}));
					}
				} catch (AcmException e) {
					failureips1.append(portalserverip).append(splitChar);
					log4.error(stringManager.getString(
							"send.packet.to.portal.pc.failed", new Object[]{portalserverip,
							e.getErrorMsg()}), e);
				}
			}
			
			String allips = allips1.toString();
			String disips = failureips1.toString();
			if (StringUtils.isNotBlank(allips)) {
				flag = 0;
				allips = allips
						.substring(0, allips.lastIndexOf(splitChar));
				logMessage.append(stringManager.getString(
						"send.packet.to.all.portal.pc.success", new Object[]{allips}));
			}
			if (StringUtils.isNotBlank(disips)) {
				flag = 1;
				disips = disips
						.substring(0, disips.lastIndexOf(splitChar));
				logMessage.append(stringManager.getString(
						"send.packet.to.all.portal.pc.failed", new Object[]{disips}));
			}
			// The flag is set to 0 by any success and then to 1 by any failure; with one success
			// and one failure it ends at -1, and the joined log message becomes the response.
			if(StringUtils.isNotBlank(allips) && StringUtils.isNotBlank(disips)){
				//部分成功,部分失败
				flag = -1;
			}
			if(flag == 0){
				responseMsg = stringManager.getString("send.packet.to.portal.pc.success");
			} else {
				responseMsg = logMessage.toString();
			}
		}

		resultMap.put(flag, responseMsg);
		return resultMap;
	}
	
	/**
	 * Refreshes smart-terminal data on every portal server, using code 0x0110 through
	 * portalRefreshSystem.
	 */
	@Override
	public Map<Boolean, String> portalRefreshSmartTerminal(){
		return portalRefreshSystem(CODE_PP_REFRESH_SMART_TERMINAL,"");
	}

	public ParameterDao getParameterDao() {
		return parameterDao;
	}

	/**
	 * Setting the DAO reloads the static LDAP page size at once, so the value is ready as soon as
	 * injection happens.
	 */
	public void setParameterDao(ParameterDao parameterDao) {
		this.parameterDao = parameterDao;

		//每次设置DAO值之后，重新读取LDAP单页大小值
		loadLdapSizePerPage();
	}
	
	/**
	 * Sends one UDP packet to each UAM server on MSCHAPV2_LCS_PORT. It returns true only when
	 * every address resolved and every send succeeded. A missing or non-numeric port parameter
	 * throws before any packet is sent.
	 */
	@Override
	public boolean sendUpdateMessageToPeapAuthServer() {
		String[] MSChap2Serverip = FuncUtil.retrieveUamServerIPValue();
		Parameter param = parameterMgr.queryParameterByName("MSCHAPV2_LCS_PORT");

		int port = Integer.parseInt(param.getValue());

		boolean[] isSuccess = new boolean[MSChap2Serverip.length];

		for( int k=0; k < MSChap2Serverip.length; k++ ) {
			log4.info("send packet to MSChapV2 JServer success, server ip is "
					+ MSChap2Serverip[k] + ", port is " + port);

			PktBuilder pktBuilder = new PktBuilder();
			// The head is written in two setHead calls, each passing a pair of byte values, before
			// the destination is set.
			pktBuilder.setHead((byte) 1, (byte) 0);
			pktBuilder.setHead((byte) 2, (byte) 4);
			pktBuilder.setDestinePort(port);
			try {
				pktBuilder.setDestineAddress(InetAddress.getByName( MSChap2Serverip[k] ));
			} catch (Exception e) {
				logger.error("",e);
				isSuccess[k] = false;
				continue;
			}

			DatagramSocket socket = null;
			try {
				socket = new DatagramSocket();
				// The packet is sent without waiting for a reply. A new socket is opened for each
				// server and closed in the finally block even when the send fails.
				socket.send(pktBuilder.composePacket());
			} catch (Exception e) {
				log4.error("",e);
				isSuccess[k] = false;
				continue;
			} finally {
				if (socket != null) {
					socket.close();
				}
			}
			isSuccess[k] = true;		
		}

		// One failed server makes the result false; an empty server list leaves the loop empty and
		// returns true.
		for( boolean sendSuccFlag: isSuccess ) {
			if( sendSuccFlag==false ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Follows the same steps as sendUpdateMessageToStrategy, but the renewal uses mode 96 and each
	 * step is logged.
	 */
	@Override
	public boolean sendUpdateAntiProxyMessage() {
		log4.info("begin update antiproxy.");
		String EADServerip = FuncUtil.retrieveEADServerIPValue();
		Parameter param = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		Parameter loglevel = parameterMgr.queryParameterByName("EAD_LOG_LEVEL");
		int port = Integer.parseInt(param.getValue());
		String logLevel = "info";
		switch (Integer.parseInt(loglevel.getValue())) {
		case 0:
			logLevel = "fatal";
 			break;
		case 1:
			logLevel = "error";
			break;
		case 2:
			logLevel = "warn";
			break;
		case 3:
			logLevel = "info";
			break;
		case 4:
			logLevel = "debug";
			break;
		default:
			break;
		}
		ConfigDatagramImpl configDatagramImpl = new ConfigDatagramImpl(EADServerip,port);
		ConfigDatagramImpl configLogLevelImpl = new ConfigDatagramImpl(EADServerip, 8026);
		boolean isSuccess = false;
		try {
			log4.info("begin sending antiproxy packet.");
			configDatagramImpl.renewConfig(96);
			log4.info("begin update loglevel.");
			configLogLevelImpl.renewConfigLogLevel(0x2001,logLevel);
			isSuccess = true;
			log4.info("end update antiproxy.");
		} catch (AcmException e) {
			log4.info("",e);
		}
		return isSuccess;
	}
	
	@Override
	public boolean sendUpdateWSMMessage(){
		// Sends the WSM renewal without the extra account update.
		return sendUpdateWSMMessage(false);
	}
	
	/**
	 * Sends a renewal with mode 26 and the log-level packet to port 8026. When isUpdateAccount is
	 * set, it also sends a mode 70 renewal with an empty list through a new ConfigDatagramImpl. An
	 * AcmException at any step skips the steps after it and returns false.
	 */
	@Override
	public boolean sendUpdateWSMMessage(boolean isUpdateAccount){
		log4.info("begin update wsm.");
		String EADServerip = FuncUtil.retrieveEADServerIPValue();
		Parameter param = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		Parameter loglevel = parameterMgr.queryParameterByName("EAD_LOG_LEVEL");
		int port = Integer.parseInt(param.getValue());
		String logLevel = "info";
		switch (Integer.parseInt(loglevel.getValue())) {
		case 0:
			logLevel = "fatal";
 			break;
		case 1:
			logLevel = "error";
			break;
		case 2:
			logLevel = "warn";
			break;
		case 3:
			logLevel = "info";
			break;
		case 4:
			logLevel = "debug";
			break;
		default:
			break;
		}
		ConfigDatagramImpl configDatagramImpl = new ConfigDatagramImpl(EADServerip,port);
		ConfigDatagramImpl configLogLevelImpl = new ConfigDatagramImpl(EADServerip, 8026);
		boolean isSuccess = false;
		try {
			log4.info("begin sending wsm packet.");
			configDatagramImpl.renewConfig(26);
			log4.info("begin update loglevel.");
			configLogLevelImpl.renewConfigLogLevel(0x2001,logLevel);
			if(isUpdateAccount){
				//更新uam账号信息
				ConfigDatagramImpl configDatagramImpl1 = new ConfigDatagramImpl(EADServerip,port);
				log4.info("begin update uam account.");
				configDatagramImpl1.renewConfig(70,new ArrayList());
			}
			isSuccess = true;
			log4.info("end update wsm.");
		} catch (AcmException e) {
			log4.info("",e);
		}
		return isSuccess;
	}
	
	/**
	 * Notifies every UAM server of a change using packet type 3 and command 7, without asking for
	 * replies. Unlike validateSystemConfig, configuration errors are logged as AcmException 60201
	 * or 60202 and the method returns false, and any sending failure also returns false instead of
	 * throwing.
	 */
	@Override
	public boolean sendAttrChangedNotifyMessageToCamsServer() {
		String[] serverIPs = FuncUtil.retrieveUamServerIPValue();
		Parameter param;

		if ((param = parameterDao.readByName("CAMS_SERVER_PORT")) == null) {
			log4.error("Error", new AcmException(60201));
			return false;
		}
		int port;
		try {
			port = Integer.parseInt(param.getValue());
		} catch (Exception e) {
			log4.error("Error", new AcmException(60202));
			return false;
		}
		if (port == 0) {
			log4.error("Error", new AcmException(60202));
			return false;
		}

		String sCamsServerIP, sCamsServerIPs = "";
		try {
			// sequence type,command code,error code
			Communicator comm = new Communicator(64, 9000);
			byte[] content = null;
			byte[][] recvBuffer = new byte[serverIPs.length][];
			for (int k = 0; k < serverIPs.length; k++) {
				sCamsServerIP = serverIPs[k];
				sCamsServerIPs += sCamsServerIP + ',';

				content = null;
				recvBuffer[k] = comm.sendMessagePacket(sCamsServerIP, port,
						null, (byte) 3,
						(byte) 7, 0,
						(short) 0, "operator", content, false/* needReply */);
			}

			log4.info("Send notify message packets successfully, server ip is " + sCamsServerIPs + ", port is " + port);
		} catch (Exception e) {
			log4.error("Error", new AcmException(60215));
			return false;
		}

		return true;
	}

    /**
     * Sends the certificate serial to every UAM server using packet type 3 and command 9, without
     * asking for replies, and then sends the PEAP notice. Configuration errors throw 60201 or
     * 60202, and the four send exceptions throw 60215.
     */
    @Override
    public boolean sendCertChangedMsgToUam(String cerSN) {
        String[] serverIPs = FuncUtil.retrieveUamServerIPValue();

        Parameter param;
        if ((param = parameterDao.readByName("CAMS_SERVER_PORT")) == null) {
            throw new AcmException(60201);
        }

        int port;
        try {
            port = Integer.parseInt(param.getValue());
        } catch (Exception e) {
            throw new AcmException(
                    60202);
        }

        if (port == 0) {
            throw new AcmException(
                    60202);
        }

        // The serial is encoded with the platform default charset, and a null cerSN throws
        // NullPointerException before anything is sent.
        byte[] content = cerSN.getBytes();

        String sCamsServerIP, sCamsServerIPs = "";
        try {
            // sequence,packet type,command code,error code
            Communicator comm = new Communicator(64, 9000);
            byte[][] recvBuffer = new byte[serverIPs.length][];
            for (int k = 0; k < serverIPs.length; k++) {
                sCamsServerIP = serverIPs[k];
                sCamsServerIPs += sCamsServerIP + ",";
                recvBuffer[k] = comm
                        .sendMessagePacket(sCamsServerIP, port, null,
                                (byte) 3,
                                (byte) 9, 0,
                                (short) 0, "operator", content, false);
            }

            log4.info("send validate packet success, server ip is " + sCamsServerIPs + ", port is " + port);

            // The PEAP notice's result is ignored, so true is returned once every UAM packet has
            // been sent.
            sendUpdateMessageToPeapAuthServer();

        } catch (SocketException ex) {
            throw new AcmException(60215);
        } catch (SecurityException ex) {
            throw new AcmException(60215);
        } catch (IllegalArgumentException ex) {
            throw new AcmException(60215);
        } catch (NoSuchAlgorithmException e) {
            throw new AcmException(60215);
        }

        return true;
    }
	
    private static byte[] intToBytes(int value) {
        byte[] retValue = new byte[4];
        retValue[3] = (byte) value;
        retValue[2] = (byte) (value >>> 8);
        retValue[1] = (byte) (value >>> 16);
        retValue[0] = (byte) (value >>> 24);
        return retValue;
    }

	/**
	 * Checks the stored web port and keeps it when it parses to a non-negative integer. Otherwise
	 * it writes back the first port from CommonUtils.getWebServerPort and saves it.
	 */
	@Override
	public void updateJServerHttpPort() {
		//get jserver http port from ead-db
		String alreadyHttpPortStr;
		Parameter destParamter = parameterMgr.queryParameterByName("iMC_SERVER_WEB_PORT");
		alreadyHttpPortStr = destParamter.getValue();
		log4.info("get iMC JServer Http Port from ead-db: " + alreadyHttpPortStr);
		//convert to number(integer)
		int alreadyHttpPort;
		alreadyHttpPort = -1;
		boolean isNumber;
		try{
			alreadyHttpPort = Integer.valueOf(alreadyHttpPortStr);
			// "8080" is kept and the method returns. Both "-1" and "abc" fall through to the
			// replacement.
			isNumber = alreadyHttpPort >= 0 ? true : false;
		}catch(Exception e){
			isNumber = false;
		}
		if(isNumber){
			//do nothing.
			log4.info("skip modify.");
			return;
		}
		//alreadyHttpPortStr is invalid
		int newHttpPort;
		// Only the first entry of the returned array is used.
		newHttpPort = CommonUtils.getWebServerPort()[0];
		log4.info("newHttpPort is: " + newHttpPort + " , to modify.");
		//set to string type
		String newHttpPortStr;
		newHttpPortStr = newHttpPort + "";
		//modify
		destParamter.setValue(newHttpPortStr);
		// Saves the changed value through modifyParameter.
		parameterMgr.modifyParameter(destParamter);
	}

	public PortalServerParameterMgr getPortalServerParameterMgr() {
		return portalServerParameterMgr;
	}

	public void setPortalServerParameterMgr(
			PortalServerParameterMgr portalServerParameterMgr) {
		this.portalServerParameterMgr = portalServerParameterMgr;
	}

}
