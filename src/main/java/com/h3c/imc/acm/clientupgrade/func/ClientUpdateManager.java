/*
 * Answers client upgrade queries that arrive as ASN.1 messages. init registers a receiver for one
 * message code. The receiver decodes the user name, device type and sub type, and
 * buildRespMsgToDif looks up the user, fetches matching tasks from ClientUpgradeMgr and converts
 * each one to an AsnClientUpgradeInfo. Base download links come from the self-service IPv4 and
 * IPv6 addresses and port, and are stored on each task before initClientUpgrade reads them back,
 * so that order matters.
 */
package com.h3c.imc.acm.clientupgrade.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MsgUtil;
import com.h3c.imc.acm.dif.asnmsg.asndiferrcode.AsnDifErrCode;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnClientUpgradeInfo;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnGetClientUpgradeReq;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnGetClientUpgradeResp;
import com.h3c.imc.acm.dif.asnmsg.difcommon.AsnGetClientUpgradeRespSeqOf;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ClientUpgrade;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.common.RequestReceiver;
import com.ibm.asn1.ASN1Type;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClientUpdateManager {

	/**
	 * Source of the tasks a user may receive; it must be set before the first request is handled.
	 */
	private ClientUpgradeMgr clientUpgradeMgr;
	private ParameterMgr parameterMgr;
	private AcmUserMgr acmUserMgr;

	private static Log log = LogFactory.getLog(ClientUpdateManager.class);

	/**
	 * Registration happens only here, so this class answers no requests until init has run.
	 */
	public void init() {
		log.debug("init the ClientUpdateManager.");
		this.registerClientUpgradeReqMsg();
	}

	public void registerClientUpgradeReqMsg() {
		MsgUtil.registerRequestMsg(
				21523,
				new AsnGetClientUpgradeReq(), new RequestReceiver() {
					public final ASN1Type handleRequestReceiver(int msgCode,
							int protocolCode, ASN1Type req) {
						// Prefilled with empty user name and extended info, an empty task list and
						// error code 65007; this is the reply when req is not an
						// AsnGetClientUpgradeReq.
						AsnGetClientUpgradeResp asnResp = new AsnGetClientUpgradeResp();
						log.debug("msgCode is:" + msgCode + " " + req.toString());
						asnResp.userName = "".getBytes();
						asnResp.extendedInfo = "".getBytes();
						asnResp.clientUpgradeList = new AsnGetClientUpgradeRespSeqOf();
						asnResp.errorCode = new AsnDifErrCode(65007);

						if (req instanceof AsnGetClientUpgradeReq) {
							log.debug("the req is AsnGetClientUpgradeReq.");
							AsnGetClientUpgradeReq reqObj = (AsnGetClientUpgradeReq) req;
							// Decodes the name with the platform default charset, then keeps only
							// the part before the first "@", e.g. "user1@domain" becomes "user1".
							String userName = new String(
									reqObj.userName);
							userName = StringUtils.substringBefore(userName, "@");
							boolean isMC = false;
							Integer clientFileSubType = null;
							// Only deviceType 1 marks an MC request, and then clientFileSubType
							// must be present because intValue is called on it; any other device
							// type leaves the sub type null.
							if(reqObj.deviceType != null && reqObj.deviceType.longValue() == 1L) {
								isMC = true;
								clientFileSubType = reqObj.clientFileSubType.intValue();
							}
							// vpnFlag decides whether a name with no user record may still receive
							// tasks.
							boolean unKnownUser = reqObj.vpnFlag;
							log.debug("is MC ? :" + isMC);
							asnResp = buildRespMsgToDif(userName, isMC, clientFileSubType, unKnownUser);
						}
						if (log.isDebugEnabled()) {
							log.debug("the resp is:" + asnResp);
						}
						return asnResp;
					}
				});

	}

	/**
	 * Replies with error code 65001 and one entry per task when tasks are found, otherwise with
	 * 65002 and an empty list.
	 */
	public AsnGetClientUpgradeResp buildRespMsgToDif(String userName, boolean isMC, Integer clientFileSubType, boolean unKnownUser) {
		AsnGetClientUpgradeResp asnResp = new AsnGetClientUpgradeResp();
		if (StringUtils.isNotBlank(userName)) {
			asnResp.userName = userName.getBytes();
		} else {
			asnResp.userName = "".getBytes();
		}
		// MC requests filter on CLIENT_FILE_TYPE_2 plus the sub type, and others on
		// CLIENT_FILE_TYPE_1 only. A null sub type is passed as the string "null" by
		// String.valueOf.
		HashMap<String, String> conditions = new HashMap<String, String>();
		if(isMC) {
			conditions.put("clientFileType",
					String.valueOf(ClientUpgrade.CLIENT_FILE_TYPE_2));
			conditions.put("clientFileSubType",
					String.valueOf(clientFileSubType));
		} else {
			conditions.put("clientFileType",
					String.valueOf(ClientUpgrade.CLIENT_FILE_TYPE_1));
		}
		
		
		// An unknown name receives tasks only when unKnownUser is set, queried with a null user;
		// otherwise the list stays null and the no-task branch answers.
		AcmUser acmUser = acmUserMgr.queryAcmUserBasicInfoByName(userName);
		List<ClientUpgrade> clientUpgradeList = null;
		if (acmUser == null) {
			//匿名用户请求
			if(unKnownUser) {
				clientUpgradeList = clientUpgradeMgr.getByAcmUser(null, conditions);
			}
		} else {
			clientUpgradeList = clientUpgradeMgr.getByAcmUser(acmUser, conditions);
		}
		if (clientUpgradeList != null && clientUpgradeList.size() > 0) {
			log.debug("find clientUpgrade task.");
			String viscusIPv4 = FuncUtil.retrieveSelfserviceIPValue();
			String viscusIPv6 = FuncUtil.retrieveSelfserviceIPv6Value();
			String port = FuncUtil.retrieveSelfservicePortValue();
			String downloadUrl = "http://" + viscusIPv4 + ":" + port;
			String downloadIPv6 = "http://[" + viscusIPv6 + "]:" + port;
			
			if(isMC) {
				downloadUrl += "/selfservice/clientUpgrade/";
				if (StringUtils.isNotBlank(viscusIPv6)) {
					downloadIPv6 += "/selfservice/clientUpgrade/";
				} else {
					downloadIPv6 = "";
				}
			}else {
				downloadUrl += "/selfservice/1xdl?userName=" + userName;
				if (StringUtils.isNotBlank(viscusIPv6)) {
					downloadIPv6 += "/selfservice/1xdl?userName=" + userName;
				} else {
					downloadIPv6 = "";
				}
			}
			
			// The shared bases are written onto each entity first, because initClientUpgrade reads
			// them back from the entity when composing the per-task link.
			for (ClientUpgrade clientUpgradeEntity : clientUpgradeList) {
				AsnClientUpgradeInfo asnClientUpgradeInfo = new AsnClientUpgradeInfo();
				clientUpgradeEntity.setDownloadUrl(downloadUrl);
				clientUpgradeEntity.setDownloadUrlIPv6(downloadIPv6);
				this.initClientUpgrade(asnClientUpgradeInfo, clientUpgradeEntity);
				asnResp.clientUpgradeList.add(asnClientUpgradeInfo);
			}

			asnResp.errorCode = new AsnDifErrCode(65001);
			if (clientUpgradeList == null || clientUpgradeList.size() == 0) {
				asnResp.clientUpgradeList = new AsnGetClientUpgradeRespSeqOf();
				asnResp.errorCode = new AsnDifErrCode(65002);
			}

			asnResp.extendedInfo = "".getBytes();
			return asnResp;
		} else {
			log.debug("find no clientUpgrade.");
			asnResp.errorCode = new AsnDifErrCode(65002);
			asnResp.clientUpgradeList = new AsnGetClientUpgradeRespSeqOf();
			asnResp.extendedInfo = "".getBytes();
			return asnResp;
		}

	}

	/**
	 * Copies one task into its ASN.1 form. A missing sub type becomes -1, a missing speed 0, and
	 * missing optional text empty bytes. File type, edition update type, file length, file name,
	 * taskDefault, update type and version are read without null checks, so they must be set. Only
	 * a taskDefault of exactly 1 maps to true.
	 */
	public void initClientUpgrade(AsnClientUpgradeInfo asnClientUpgradeInfo, ClientUpgrade cu) {
		if(cu.getClientFileSubType() != null) {
			asnClientUpgradeInfo.clientFileSubType = BigInteger.valueOf(cu.getClientFileSubType().intValue());
		} else {
			asnClientUpgradeInfo.clientFileSubType = BigInteger.valueOf(-1);
		}
		asnClientUpgradeInfo.clientFileType = BigInteger.valueOf(cu
				.getClientFileType().intValue());
		asnClientUpgradeInfo.editionUpdateType = BigInteger.valueOf(cu
				.getEditionUpdateType().intValue());
		if (cu.getDownloadSpeed() != null) {
			asnClientUpgradeInfo.downloadSpeed = BigInteger.valueOf(cu
					.getDownloadSpeed());
		} else {
			asnClientUpgradeInfo.downloadSpeed = BigInteger.valueOf(0);
		}
		if (cu.getTime_fmt() != null) {
			asnClientUpgradeInfo.timeFmt = cu.getTime_fmtStr().getBytes();
		} else {
			asnClientUpgradeInfo.timeFmt = "".getBytes();
		}
		asnClientUpgradeInfo.extendedInfo = "".getBytes();
		asnClientUpgradeInfo.fileLength = BigInteger.valueOf(cu.getFileLength()
				.intValue());
		asnClientUpgradeInfo.fileName = cu.getFileName().getBytes();
		if (StringUtils.isNotBlank(cu.getMd5Code())) {
			asnClientUpgradeInfo.md5Code = cu.getMd5Code().getBytes();
		} else {
			asnClientUpgradeInfo.md5Code = "".getBytes();
		}
		asnClientUpgradeInfo.taskDefault = cu.getTaskDefault().intValue() == 1 ? true
				: false;
		asnClientUpgradeInfo.updateType = BigInteger.valueOf(cu.getUpdateType()
				.intValue());
		asnClientUpgradeInfo.version = cu.getVersion().getBytes();
		asnClientUpgradeInfo.desc = cu.getDescription() == null ? "".getBytes()
				: cu.getDescription().getBytes();
		
		// Type 2 with sub type 0 links to the file itself, sub types 1 to 3 link to an
		// install.html page, sub type 4 gets no link, and any other type gets the buildParamString
		// text. A type 2 task with another sub type keeps both links empty, and a configured URL
		// replaces the built path for sub types 0 to 3.
		String downloadUrl = "";
		String downloadIPv6Url = "";
		boolean isUrl = StringUtils.isNotBlank(cu.getURL());
		if (ClientUpgrade.CLIENT_FILE_TYPE_2.equals(cu.getClientFileType())
				&& ClientUpgrade.CLIENT_FILE_SUB_TYPE_0.equals(cu
						.getClientFileSubType())) {
			if (isUrl) {
				downloadUrl = cu.getURL();
				downloadIPv6Url = cu.getURL();
			} else {
				// For example, base .../selfservice/clientUpgrade/, id 12 and file a.zip give
				// .../selfservice/clientUpgrade/12/a.zip.
				downloadUrl = cu.getDownloadUrl() + cu.getId() + "/"
						+ cu.getFileName();
				if (StringUtils.isNotBlank(cu.getDownloadUrlIPv6())) {
					downloadIPv6Url = cu.getDownloadUrlIPv6() + cu.getId() + "/"
							+ cu.getFileName();
				}
			}
		} else if (ClientUpgrade.CLIENT_FILE_TYPE_2.equals(cu
				.getClientFileType())
				&& (ClientUpgrade.CLIENT_FILE_SUB_TYPE_1.equals(cu
						.getClientFileSubType())
						|| ClientUpgrade.CLIENT_FILE_SUB_TYPE_2.equals(cu
								.getClientFileSubType()) || ClientUpgrade.CLIENT_FILE_SUB_TYPE_3
							.equals(cu.getClientFileSubType()))) {
			if (isUrl) {
				downloadUrl = cu.getURL();
				downloadIPv6Url = cu.getURL();
			} else {
				downloadUrl = cu.getDownloadUrl() + cu.getId() + "/"
						+ "install.html";
				if (StringUtils.isNotBlank(cu.getDownloadUrlIPv6())) {
					downloadIPv6Url = cu.getDownloadUrlIPv6() + cu.getId() + "/"
							+ "install.html";
				}
			}
		} else if (ClientUpgrade.CLIENT_FILE_TYPE_2.equals(cu
				.getClientFileType())
				&& ClientUpgrade.CLIENT_FILE_SUB_TYPE_4.equals(cu
						.getClientFileSubType())) {
			downloadUrl = "";
			downloadIPv6Url = "";
		} else if (!ClientUpgrade.CLIENT_FILE_TYPE_2.equals(cu
				.getClientFileType())) {
			downloadUrl = buildParamString(cu, cu.getDownloadUrl(), isUrl);
			// The IPv6 text is built only when an IPv6 base was stored on the entity; otherwise it
			// stays empty.
			if (!StringUtils.isBlank(cu.getDownloadUrlIPv6())) {
				downloadIPv6Url = buildParamString(cu, cu.getDownloadUrlIPv6(), isUrl);
			}
		}

		asnClientUpgradeInfo.downloadUrl = downloadUrl.getBytes();
		asnClientUpgradeInfo.downloadUrlIPv6 = downloadIPv6Url.getBytes();
	}
	
	/**
	 * Builds "T=<updateType>;V=<version>;U=<link>;L=<length>", for example
	 * "T=1;V=2.0;U=<base>&fileName=a.exe;L=100". ";M=", ";S=", ";E=" and ";A=" are appended only
	 * when the MD5, a non-zero speed, newVersion and the time format are set.
	 */
	private static String buildParamString(ClientUpgrade cu, String downloadUrl, boolean isUrl) {
		String urlMsg = "T=" + cu.getUpdateType();
		urlMsg += ";";
		urlMsg += "V=";
		urlMsg += cu.getVersion();
		urlMsg += ";";
		urlMsg += "U=";
		if (isUrl) {
			urlMsg += cu.getURL();
			if(cu.getURL().contains("?")){
				urlMsg += "&fileName=" + cu.getFileName();
			}else{
				urlMsg += "?fileName=" + cu.getFileName();	
			}
		} else {
			urlMsg += downloadUrl + "&fileName=" + cu.getFileName();
		}
		urlMsg += ";";
		urlMsg += "L=";
		urlMsg += cu.getFileLength();
		if (cu.getMd5Code() != null && !"".equals(cu.getMd5Code())) {
			urlMsg += ";";
			urlMsg += "M=";
			urlMsg += cu.getMd5Code();
		}
		if (cu.getDownloadSpeed() != null && cu.getDownloadSpeed().longValue() != 0L) {
			urlMsg += ";";
			urlMsg += "S=";
			urlMsg += cu.getDownloadSpeed();
		}
		if (cu.getNewVersion() != null && !"".equals(cu.getNewVersion())) {
			urlMsg += ";";
			urlMsg += "E=";
			urlMsg += cu.getNewVersion();
		}
		if (null != cu.getTime_fmtStr() && !"".equals(cu.getTime_fmtStr())) {
			urlMsg += ";";
			urlMsg += "A=";
			urlMsg += cu.getTime_fmtStr();
		}
		return urlMsg;
	}

	public ClientUpgradeMgr getClientUpgradeMgr() {
		return clientUpgradeMgr;
	}

	public void setClientUpgradeMgr(ClientUpgradeMgr clientUpgradeMgr) {
		this.clientUpgradeMgr = clientUpgradeMgr;
	}

	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	public AcmUserMgr getAcmUserMgr() {
		return acmUserMgr;
	}

	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}

}
