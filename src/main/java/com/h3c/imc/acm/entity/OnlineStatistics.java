package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * 在线统计关键信息
 * 
 */
@Entity
public class OnlineStatistics implements Serializable
{
	/**
	 * Fixed serialVersionUID. Changing it makes forms serialized earlier unreadable, so keep it
	 * when fields change.
	 */
	private static final long	serialVersionUID	= 8711742696702920909L;
	@Id
	private Long				nasIp;
	private String				nasIPv6;
	@Transient
	private Long				deviceId;
	@Transient
	private Long				onlineNumber		= 0L;
	@Transient
	private Long				securityAmount		= 0L;
	@Transient
	private Long				insecurityAmount	= 0L;
	@Transient
	private Long				sealedAmount		= 0L;
	@Transient
	private Long				roamAmount			= 0L;
	@Transient
	private Long				userGroupId;
	@Transient
	private String				userGroupName;

	public OnlineStatistics()
	{}

	/**
	 * @param nasIp
	 * @param nasIPv6
	 * @param deviceId
	 * @param onlineNumber
	 * @param securityAmount
	 * @param insecurityAmount
	 * @param sealedAmount
	 */
	public OnlineStatistics(Long nasIp, String nasIPv6, Long deviceId, Long onlineNumber, Long securityAmount,
			Long insecurityAmount, Long sealedAmount)
	{
		// Counts passed as null are stored as null, replacing the 0L starting values. roamAmount
		// and userGroupId are not taken here, so roamAmount stays 0L and userGroupId stays null.
		this.nasIp = nasIp;
		this.nasIPv6 = nasIPv6;
		this.deviceId = deviceId;
		this.onlineNumber = onlineNumber;
		this.securityAmount = securityAmount;
		this.insecurityAmount = insecurityAmount;
		this.sealedAmount = sealedAmount;
	}

	/**
	 * @param nasIp
	 * @param deviceId
	 */
	public OnlineStatistics(Long nasIp, Long deviceId)
	{
		// nasIPv6 is left null, so getNasIPv4v6 falls back to the IPv4 text of nasIp.
		this.nasIp = nasIp;
		this.deviceId = deviceId;
		this.onlineNumber = 0L;
		this.securityAmount = 0L;
		this.insecurityAmount = 0L;
		this.sealedAmount = 0L;
	}
	
	/**
	 * Same as the two-argument form but also keeps an IPv6 address, which getNasIPv4v6 then
	 * prefers.
	 */
	public OnlineStatistics(Long nasIp, String nasIPv6, Long deviceId)
	{
		this.nasIp = nasIp;
		this.nasIPv6 = nasIPv6;
		this.deviceId = deviceId;
		this.onlineNumber = 0L;
		this.securityAmount = 0L;
		this.insecurityAmount = 0L;
		this.sealedAmount = 0L;
	}

	/**
	 * @return the insecurityAmount
	 */
	public Long getInsecurityAmount()
	{
		return insecurityAmount;
	}

	/**
	 * @param insecurityAmount the insecurityAmount to set
	 */
	public void setInsecurityAmount(Long insecurityAmount)
	{
		this.insecurityAmount = insecurityAmount;
	}

	/**
	 * @return the nasIp
	 */
	public Long getNasIp()
	{
		return nasIp;
	}

	/**
	 * @param nasIp the nasIp to set
	 */
	public void setNasIp(Long nasIp)
	{
		this.nasIp = nasIp;
	}

	/**
	 * @return the onlineNumber
	 */
	public Long getOnlineNumber()
	{
		return onlineNumber;
	}

	/**
	 * @param onlineNumber the onlineNumber to set
	 */
	public void setOnlineNumber(Long onlineNumber)
	{
		this.onlineNumber = onlineNumber;
	}

	/**
	 * @return the sealedAmount
	 */
	public Long getSealedAmount()
	{
		return sealedAmount;
	}

	/**
	 * @param sealedAmount the sealedAmount to set
	 */
	public void setSealedAmount(Long sealedAmount)
	{
		this.sealedAmount = sealedAmount;
	}

	/**
	 * @return the securityAmount
	 */
	public Long getSecurityAmount()
	{
		return securityAmount;
	}

	/**
	 * @param securityAmount the securityAmount to set
	 */
	public void setSecurityAmount(Long securityAmount)
	{
		this.securityAmount = securityAmount;
	}

	/**
	 * @return the deviceId
	 */
	public Long getDeviceId()
	{
		return deviceId;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(Long deviceId)
	{
		this.deviceId = deviceId;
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
	 * @return the nasIPv6
	 */
	public String getNasIPv6() {
		return nasIPv6;
	}

	/**
	 * @param nasIPv6 the nasIPv6 to set
	 */
	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}

	/**
	 * 获取NAS IP的显示，优先显示V6的地址
	 * 
	 * @return
	 */
	public String getNasIPv4v6()
	{
		// IPv6 wins whenever it is non-null, even when it is an empty string. Otherwise the
		// numeric nasIp is turned into text by FuncUtil. The result is null when both are null.
		String nasIp = null;
		if (nasIPv6 != null)
		{
			nasIp = nasIPv6;
		}
		else if (this.nasIp != null)
		{
			nasIp = FuncUtil.convertLongValueToStringIP(this.nasIp);
		}
		return nasIp;
	}

	/**
	 * @return the roamAmount
	 */
	public Long getRoamAmount() {
		return roamAmount;
	}

	/**
	 * @param vistorCount the roamAmount to set
	 */
	public void setRoamAmount(Long vistorCount) {
		this.roamAmount = vistorCount;
	}
}
