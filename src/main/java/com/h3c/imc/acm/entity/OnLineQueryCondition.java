package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.common.CommonUtils;

import java.util.Date;

import javax.persistence.Column;

/**
 * 在线查询条件
 * 
 */
public class OnLineQueryCondition
{
	/**
	 * Plain holder of online-user filter values. Strings and boxed numbers stay null until set.
	 * userGroupId, servTmpId, safeState and fluxStatus start at -1, and audit starts at false.
	 */
	private String						userName;
	private Long						userId;
	private String						framedIp;
	private String						fullName;
	/**
	 * A caller that never sets this reads -1, not null. The same holds for servTmpId below.
	 */
	private Long						userGroupId	= -1L;
	private String						userGroupName;
	/**
	 * The four Date fields (online and customerized start and end) pass through
	 * CommonUtils.cloneDate in both setter and getter. Every other field is stored and returned as
	 * given.
	 */
	private Date						onlineTimeStart;
	private Date						onlineTimeEnd;
	private Long						servTmpId	= -1L;
	/**
	 * NAS, user, NAT and proxy addresses are held as plain strings. Nothing here parses them or
	 * checks that a From value lies below its To value.
	 */
	private String						nasIpFrom;
	private String						nasIpTo;
	private String						nasIPv6From;
	private String						nasIPv6To;
	/**
	 * nasPort, vlanId, vlanId2, offlineTime, protocolType, proxyType and feeType have no starting
	 * value and stay null until set.
	 */
	private Integer						nasPort;
	private String						deviceSn;                                         // 设备SN

	/**
	 * 终端信息
	 */
	private String						terminalType;
	private String						terminalVendor;
	private String						terminalOs;

	/**
	 *  IMSI(International Mobile Subscriber Identification Number)
	 *
	 */
	@Column(name = "IMSI_CODE")
	private String						imsiCode;

	private String						userIpFrom;
	private String						userIpTo;
	private String						userMac;
	private String						userIpv6;
	private String						natIpFrom;
	private String						natIpTo;
	private Integer						vlanId;
	private Integer						vlanId2;
	private Integer						offlineTime;
	/**
	 * safeState and fluxStatus start at -1 rather than null, unlike the other Integer filters.
	 */
	private Integer						safeState	= -1;
	private String						acl;
	private String						deployVlan;
	private String						clientVer;
	private String						clientLang;
	private String						wlanSsid;
	private String						computerName;
	private String						boundDomainName;
	private Integer						protocolType;
	private Integer						fluxStatus	= -1;

	private Integer						proxyType;
	private String						proxyIpSrc;
	private String						proxyIpDes;
	private String						proxyIPv6Src;
	private String						proxyIPv6Des;
	private String						proxyUser;
	/**
	 * Here the filter is a QueryCondition object, not a String as in NoLdapUserQueryCondition. The
	 * setter keeps the caller's reference and the getter hands back that same reference, so later
	 * changes the caller makes to it show through this holder.
	 */
	private QueryCondition				extendFilter;
	private Integer						feeType;

	private String						osVersion;
	/**
	 * Primitive boolean, so it can never be null and reads false until set.
	 */
	private boolean						audit		= false;
	private String						osKernelVersion;

	// 定制查询条件
	private Date						customerizedTimeStart;
	private Date						customerizedTimeEnd;

	/**
	 *  网络接入设备的ID
	 */
	private String						nasId;
	
	/**
	 * Writes only the fields named below; StringBuilder prints "null" for any unset one. framedIp,
	 * deviceSn, imsiCode, extendFilter, userGroupName, vlanId2, wlanSsid, computerName, the IPv6
	 * NAS bounds and the proxy fields are not printed. A new field shows up here only if it is
	 * appended by hand.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("{userName:").append(userName);
		sb.append(",userId:").append(userId);
		sb.append(",fullName:").append(fullName);
		sb.append(",userGroupId:").append(userGroupId);
		sb.append(",onlineTimeStart:").append(onlineTimeStart);
		sb.append(",onlineTimeEnd:").append(onlineTimeEnd);
		sb.append(",servTmpId:").append(servTmpId);
		sb.append(",nasIpFrom:").append(nasIpFrom);
		sb.append(",nasIpTo:").append(nasIpTo);
		sb.append(",nasPort:").append(nasPort);
		sb.append(",userIpFrom:").append(userIpFrom);
		sb.append(",userIpTo:").append(userIpTo);
		sb.append(",userMac:").append(userMac);
		sb.append(",vlanId:").append(vlanId);
		sb.append(",offlineTime:").append(offlineTime);
		sb.append(",safeState:").append(safeState);
		sb.append(",acl:").append(acl);
		sb.append(",fluxStatus:").append(fluxStatus);
		sb.append(",clientVer:").append(clientVer);
		sb.append(",clientLang:").append(clientLang);
		sb.append(",boundDomainName:").append(boundDomainName);
		sb.append(",audit:").append(audit);
		sb.append(",userIpv6:").append(userIpv6);
		sb.append(",natIpFrom:").append(natIpFrom);
		sb.append(", natIpTo:").append(natIpTo);
		sb.append(",osVersion:").append(osVersion);
		sb.append(", osKernelVersion:").append(osKernelVersion);
		sb.append(", customerizedTimeStart:").append(customerizedTimeStart);
		sb.append(", customerizedTimeEnd:").append(customerizedTimeEnd);
		sb.append(", terminalType:").append(terminalType);
		sb.append(", terminalVendor:").append(terminalVendor);
		sb.append(", terminalOs:").append(terminalOs);
		sb.append(", nasId:").append(nasId).append("}");
		return sb.toString();
	}

	/**
	 * @return the acl
	 */
	public String getAcl()
	{
		return acl;
	}

	/**
	 * @param acl the acl to set
	 */
	public void setAcl(String acl)
	{
		this.acl = acl;
	}

	/**
	 * @return the clientLang
	 */
	public String getClientLang()
	{
		return clientLang;
	}

	/**
	 * @param clientLang the clientLang to set
	 */
	public void setClientLang(String clientLang)
	{
		this.clientLang = clientLang;
	}

	/**
	 * @return the clientVer
	 */
	public String getClientVer()
	{
		return clientVer;
	}

	/**
	 * @param clientVer the clientVer to set
	 */
	public void setClientVer(String clientVer)
	{
		this.clientVer = clientVer;
	}

	/**
	 * @return the onlineTimeEnd
	 */
	public Date getOnlineTimeEnd()
	{
		return CommonUtils.cloneDate(onlineTimeEnd);
	}

	/**
	 * @param onlineTimeEnd the onlineTimeEnd to set
	 */
	public void setOnlineTimeEnd(Date onlineTimeEnd)
	{
		this.onlineTimeEnd = CommonUtils.cloneDate(onlineTimeEnd);
	}

	/**
	 * @return the onlineTimeStart
	 */
	public Date getOnlineTimeStart()
	{
		return CommonUtils.cloneDate(onlineTimeStart);
	}

	/**
	 * @param onlineTimeStart the onlineTimeStart to set
	 */
	public void setOnlineTimeStart(Date onlineTimeStart)
	{
		this.onlineTimeStart = CommonUtils.cloneDate(onlineTimeStart);
	}

	/**
	 * @return the fullName
	 */
	public String getFullName()
	{
		return fullName;
	}

	/**
	 * @param fullName the fullName to set
	 */
	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	/**
	 * @return the nasPort
	 */
	public Integer getNasPort()
	{
		return nasPort;
	}

	/**
	 * @param nasPort the nasPort to set
	 */
	public void setNasPort(Integer nasPort)
	{
		this.nasPort = nasPort;
	}

	/**
	 * @return the offlineTime
	 */
	public Integer getOfflineTime()
	{
		return offlineTime;
	}

	/**
	 * @param offlineTime the offlineTime to set
	 */
	public void setOfflineTime(Integer offlineTime)
	{
		this.offlineTime = offlineTime;
	}

	/**
	 * @return the safeState
	 */
	public Integer getSafeState()
	{
		return safeState;
	}

	/**
	 * @param safeState the safeState to set
	 */
	public void setSafeState(Integer safeState)
	{
		this.safeState = safeState;
	}

	/**
	 * @return the servTmpId
	 */
	public Long getServTmpId()
	{
		return servTmpId;
	}

	/**
	 * @param servTmpId the servTmpId to set
	 */
	public void setServTmpId(Long servTmpId)
	{
		this.servTmpId = servTmpId;
	}

	/**
	 * @return the userGroupId
	 */
	public Long getUserGroupId()
	{
		return userGroupId;
	}

	/**
	 * @param userGroupId the userGroupId to set
	 */
	public void setUserGroupId(Long userGroupId)
	{
		this.userGroupId = userGroupId;
	}

	/**
	 * @return the userMac
	 */
	public String getUserMac()
	{
		return userMac;
	}

	/**
	 * @param userMac the userMac to set
	 */
	public void setUserMac(String userMac)
	{
		this.userMac = userMac;
	}

	/**
	 * @return the userName
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * @return the vlanId
	 */
	public Integer getVlanId()
	{
		return vlanId;
	}

	/**
	 * @param vlanId the vlanId to set
	 */
	public void setVlanId(Integer vlanId)
	{
		this.vlanId = vlanId;
	}

	/**
	 * @return the extendFilter
	 */
	public QueryCondition getExtendFilter()
	{
		return extendFilter;
	}

	/**
	 * @param extendFilter the extendFilter to set
	 */
	public void setExtendFilter(QueryCondition extendFilter)
	{
		this.extendFilter = extendFilter;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId()
	{
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId)
	{
		this.userId = userId;
	}

	/**
	 * @return the nasIpFrom
	 */
	public String getNasIpFrom()
	{
		return nasIpFrom;
	}

	/**
	 * @param nasIpFrom the nasIpFrom to set
	 */
	public void setNasIpFrom(String nasIpFrom)
	{
		this.nasIpFrom = nasIpFrom;
	}

	/**
	 * @return the nasIpTo
	 */
	public String getNasIpTo()
	{
		return nasIpTo;
	}

	/**
	 * @param nasIpTo the nasIpTo to set
	 */
	public void setNasIpTo(String nasIpTo)
	{
		this.nasIpTo = nasIpTo;
	}

	/**
	 * @return the userIpFrom
	 */
	public String getUserIpFrom()
	{
		return userIpFrom;
	}

	/**
	 * @param userIpFrom the userIpFrom to set
	 */
	public void setUserIpFrom(String userIpFrom)
	{
		this.userIpFrom = userIpFrom;
	}

	/**
	 * @return the userIpTo
	 */
	public String getUserIpTo()
	{
		return userIpTo;
	}

	/**
	 * @param userIpTo the userIpTo to set
	 */
	public void setUserIpTo(String userIpTo)
	{
		this.userIpTo = userIpTo;
	}

	/**
	 * @return the computerName
	 */
	public String getComputerName()
	{
		return computerName;
	}

	/**
	 * @param computerName the computerName to set
	 */
	public void setComputerName(String computerName)
	{
		this.computerName = computerName;
	}

	/**
	 * @return the vlanId2
	 */
	public Integer getVlanId2()
	{
		return vlanId2;
	}

	/**
	 * @param vlanId2 the vlanId2 to set
	 */
	public void setVlanId2(Integer vlanId2)
	{
		this.vlanId2 = vlanId2;
	}

	/**
	 * @return the wlanSsid
	 */
	public String getWlanSsid()
	{
		return wlanSsid;
	}

	/**
	 * @param wlanSsid the wlanSsid to set
	 */
	public void setWlanSsid(String wlanSsid)
	{
		this.wlanSsid = wlanSsid;
	}

	/**
	 * @return the fluxStatus
	 */
	public Integer getFluxStatus()
	{
		return fluxStatus;
	}

	/**
	 * @param fluxStatus the fluxStatus to set
	 */
	public void setFluxStatus(Integer fluxStatus)
	{
		this.fluxStatus = fluxStatus;
	}

	/**
	 * @return the audit
	 */
	public boolean isAudit()
	{
		// The is- prefix on a boolean getter lets JavaBeans tools see this as the property audit.
		return audit;
	}

	/**
	 * @param audit the audit to set
	 */
	public void setAudit(boolean audit)
	{
		this.audit = audit;
	}

	/**
	 * @return the boundDomainName
	 */
	public String getBoundDomainName()
	{
		return boundDomainName;
	}

	/**
	 * @param boundDomainName the boundDomainName to set
	 */
	public void setBoundDomainName(String boundDomainName)
	{
		this.boundDomainName = boundDomainName;
	}

	/**
	 * @return the proxyType
	 */
	public Integer getProxyType()
	{
		return proxyType;
	}

	/**
	 * @param proxyType the proxyType to set
	 */
	public void setProxyType(Integer proxyType)
	{
		this.proxyType = proxyType;
	}

	/**
	 * @return the proxyUser
	 */
	public String getProxyUser()
	{
		return proxyUser;
	}

	/**
	 * @param proxyUser the proxyUser to set
	 */
	public void setProxyUser(String proxyUser)
	{
		this.proxyUser = proxyUser;
	}

	/**
	 * @return the proxyIpSrc
	 */
	public String getProxyIpSrc()
	{
		return proxyIpSrc;
	}

	/**
	 * @param proxyIpSrc the proxyIpSrc to set
	 */
	public void setProxyIpSrc(String proxyIpSrc)
	{
		this.proxyIpSrc = proxyIpSrc;
	}

	/**
	 * @return the proxyIpDes
	 */
	public String getProxyIpDes()
	{
		return proxyIpDes;
	}

	/**
	 * @param proxyIpDes the proxyIpDes to set
	 */
	public void setProxyIpDes(String proxyIpDes)
	{
		this.proxyIpDes = proxyIpDes;
	}

	/**
	 * @return the protocolType
	 */
	public Integer getProtocolType()
	{
		return protocolType;
	}

	public Integer getFeeType()
	{
		return feeType;
	}

	/**
	 * @param protocolType the protocolType to set
	 */
	public void setProtocolType(Integer protocolType)
	{
		this.protocolType = protocolType;
	}

	/**
	 * @param feeType the feeType to set
	 */
	public void setFeeType(Integer feeType)
	{
		this.feeType = feeType;
	}

	/**
	 * @return the userIpv6
	 */
	public String getUserIpv6()
	{
		return userIpv6;
	}

	/**
	 * @param userIpv6 the userIpv6 to set
	 */
	public void setUserIpv6(String userIpv6)
	{
		this.userIpv6 = userIpv6;
	}

	/**
	 * @return the natIpFrom
	 */
	public String getNatIpFrom()
	{
		return natIpFrom;
	}

	/**
	 * @param natIpFrom the natIpFrom to set
	 */
	public void setNatIpFrom(String natIpFrom)
	{
		this.natIpFrom = natIpFrom;
	}

	/**
	 * @return the natIpTo
	 */
	public String getNatIpTo()
	{
		return natIpTo;
	}

	/**
	 * @param natIpTo the natIpTo to set
	 */
	public void setNatIpTo(String natIpTo)
	{
		this.natIpTo = natIpTo;
	}

	/**
	 * @return the userGroupName
	 */
	public String getUserGroupName()
	{
		return userGroupName;
	}

	/**
	 * @param userGroupName the userGroupName to set
	 */
	public void setUserGroupName(String userGroupName)
	{
		this.userGroupName = userGroupName;
	}

	/**
	 * @return the osVersion
	 */
	public String getOsVersion()
	{
		return osVersion;
	}

	/**
	 * @param osVersion the osVersion to set
	 */
	public void setOsVersion(String osVersion)
	{
		this.osVersion = osVersion;
	}

	/**
	 * @return the osKernelVersion
	 */
	public String getOsKernelVersion()
	{
		return osKernelVersion;
	}

	/**
	 * @param osKernelVersion the osKernelVersion to set
	 */
	public void setOsKernelVersion(String osKernelVersion)
	{
		this.osKernelVersion = osKernelVersion;
	}

	/**
	 * @return the deployVlan
	 */
	public String getDeployVlan()
	{
		return deployVlan;
	}

	/**
	 * @param deployVlan the deployVlan to set
	 */
	public void setDeployVlan(String deployVlan)
	{
		this.deployVlan = deployVlan;
	}

	/**
	 * @return the customerizedTimeStart
	 */
	public Date getCustomerizedTimeStart()
	{
		return CommonUtils.cloneDate(customerizedTimeStart);
	}

	/**
	 * @param customerizedTimeStart the customerizedTimeStart to set
	 */
	public void setCustomerizedTimeStart(Date customerizedTimeStart)
	{
		this.customerizedTimeStart = CommonUtils.cloneDate(customerizedTimeStart);
	}

	/**
	 * @return the customerizedTimeEnd
	 */
	public Date getCustomerizedTimeEnd()
	{
		return CommonUtils.cloneDate(customerizedTimeEnd);
	}

	/**
	 * @param customerizedTimeEnd the customerizedTimeEnd to set
	 */
	public void setCustomerizedTimeEnd(Date customerizedTimeEnd)
	{
		this.customerizedTimeEnd = CommonUtils.cloneDate(customerizedTimeEnd);
	}

	/**
	 * @return the nasIPv6From
	 */
	public String getNasIPv6From()
	{
		return nasIPv6From;
	}

	/**
	 * @param nasIPv6From the nasIPv6From to set
	 */
	public void setNasIPv6From(String nasIPv6From)
	{
		this.nasIPv6From = nasIPv6From;
	}

	/**
	 * @return the nasIPv6To
	 */
	public String getNasIPv6To()
	{
		return nasIPv6To;
	}

	/**
	 * @param nasIPv6To the nasIPv6To to set
	 */
	public void setNasIPv6To(String nasIPv6To)
	{
		this.nasIPv6To = nasIPv6To;
	}

	/**
	 * @return the proxyIPv6Src
	 */
	public String getProxyIPv6Src()
	{
		return proxyIPv6Src;
	}

	/**
	 * @param proxyIPv6Src the proxyIPv6Src to set
	 */
	public void setProxyIPv6Src(String proxyIPv6Src)
	{
		this.proxyIPv6Src = proxyIPv6Src;
	}

	/**
	 * @return the proxyIPv6Des
	 */
	public String getProxyIPv6Des()
	{
		return proxyIPv6Des;
	}

	/**
	 * @param proxyIPv6Des the proxyIPv6Des to set
	 */
	public void setProxyIPv6Des(String proxyIPv6Des)
	{
		this.proxyIPv6Des = proxyIPv6Des;
	}

	/**
	 * @return the deviceSn
	 */
	public String getDeviceSn()
	{
		return deviceSn;
	}

	/**
	 * @param deviceSn the deviceSn to set
	 */
	public void setDeviceSn(String deviceSn)
	{
		this.deviceSn = deviceSn;
	}

	/**
	 * @return the terminalType
	 */
	public String getTerminalType()
	{
		return terminalType;
	}

	/**
	 * @param terminalType the terminalType to set
	 */
	public void setTerminalType(String terminalType)
	{
		this.terminalType = terminalType;
	}

	/**
	 * @return the terminalVendor
	 */
	public String getTerminalVendor()
	{
		return terminalVendor;
	}

	/**
	 * @param terminalVendor the terminalVendor to set
	 */
	public void setTerminalVendor(String terminalVendor)
	{
		this.terminalVendor = terminalVendor;
	}

	/**
	 * @return the terminalOs
	 */
	public String getTerminalOs()
	{
		return terminalOs;
	}

	/**
	 * @param terminalOs the terminalOs to set
	 */
	public void setTerminalOs(String terminalOs)
	{
		this.terminalOs = terminalOs;
	}

	/**
	 * getter method
	 * @return the imsiCode
	 */

	public String getImsiCode()
	{
		return imsiCode;
	}

	/**
	 * setter method
	 * @param imsiCode the imsiCode to set
	 */

	public void setImsiCode(String imsiCode)
	{
		this.imsiCode = imsiCode;
	}

	/**
	 * @return the framedIp
	 */
	public String getFramedIp()
	{
		return framedIp;
	}

	/**
	 * @param framedIp the framedIp to set
	 */
	public void setFramedIp(String framedIp)
	{
		this.framedIp = framedIp;
	}

	/**
	 * 设置 网络接入设备的ID
	 * 
	 * @desc nasId的 setter 方法
	 * @param nasId
	 */
	 

	public void setNasId(String nasId)
	{
		this.nasId = nasId;
	}

	/**
	 * 获取 网络接入设备的ID
	 * 
	 * @desc nasId的 getter 方法
	 */
	 

	public String getNasId()
	{
		return nasId;
	}
}
