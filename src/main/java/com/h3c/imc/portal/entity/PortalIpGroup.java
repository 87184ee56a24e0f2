/*
 * Persists a named IP address group in TBL_PORTAL_IP_GROUP: an IPv4 range kept as decimal integer
 * strings, an optional IPv6 range, a NAT range kept as longs, a type code and a service group
 * link. The getters ending in Str derive readable text from the stored fields on each call. They
 * convert numbers through FuncUtil and CommonUtils and pick labels from the com.h3c.imc.portal
 * message bundle. Their setters fill transient fields that those getters, apart from getTypeStr,
 * never read. Selection and service group match flags are transient state for callers.
 */
package com.h3c.imc.portal.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_IP_GROUP")
@Table(name = "TBL_PORTAL_IP_GROUP")
public class PortalIpGroup implements Serializable
{
	
	public static final int IPV6_FLAG_NO = 0;
	
	public static final int IPV6_FLAG_YES = 1;
	
	private static final long serialVersionUID = 4063233560045926988L;
	
	/**
	 * Shared by all instances to look up the localized labels for group types.
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.portal");

	/**
	 * Codes held in the TYPE column and mapped to labels by getTypeStr.
	 */
	public static final int COMMON = 0;

	public static final int NAT = 1;

	public static final int REALLOCATE = 2;

	@Id
	@Column(name = "IPGROUP_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long ipGroupId;

	@Column(name = "IPGROUP_NAME")
	private String ipGroupName;

	@Column(name = "IF_IP_V6")
	private Integer ifIpv6 = IPV6_FLAG_NO;

	@Column(name = "BEGIN_IP_V6")
	private String beginIpv6AddrStr;

	@Column(name = "END_IP_V6")
	private String endIpv6AddrStr;

	@Column(name = "BEGIN_IP")
	private String beginIp;

	@Column(name = "END_IP")
	private String endIp;

	/**
	 * With both flags at their default 0, getIsNatStr returns the normal label.
	 */
	@Column(name = "IS_NAT")
	private Integer isNat = 0;

	@Column(name = "IS_IP2")
	private Integer isIP2 = 0;

	@Column(name = "BEGIN_NAT_IP")
	private Long beginNatIp;

	@Column(name = "END_NAT_IP")
	private Long endNatIp;

	@Column(name = "TYPE")
	private Integer type;

	@Column(name = "DEVICE_NAME")
	private String deviceName;

	@Transient
	private boolean selected;

	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;
	
	@Transient
	private String serviceGroupName;
	
	@Transient
	private boolean matchServiceGroup;
	
	@Transient
	private String beginIpStr;

	@Transient
	private String endIpStr;

	@Transient
	private String beginNatIpStr;

	@Transient
	private String endNatIpStr;

	@Transient
	private String typeStr;

	/**
	 * Compares the boxed type against the codes, so a null type throws NullPointerException. A
	 * matching code stores its label in typeStr and returns it. Any other code leaves typeStr as
	 * last set, for example by setTypeStr, and returns that value, which is null if it was never
	 * set.
	 */
	public String getTypeStr()
	{
		if (type == COMMON)
		{
			typeStr= sm.getString("portalIpGroup.isNormal");
		}else if(type == NAT)
		{
			typeStr= sm.getString("portalIpGroup.isNat");
		}else if(type == REALLOCATE)
		{
			typeStr= sm.getString("portalIpGroup.isIP2");
		}
		return typeStr;
	}

	public void setTypeStr(String typeStr)
	{
		this.typeStr = typeStr;
	}

	public void setBeginIpStr(String beginIpStr)
	{
		this.beginIpStr = beginIpStr;
	}

	public void setEndIpStr(String endIpStr)
	{
		this.endIpStr = endIpStr;
	}

	public void setBeginNatIpStr(String beginNatIpStr)
	{
		this.beginNatIpStr = beginNatIpStr;
	}

	public void setEndNatIpStr(String endNatIpStr)
	{
		this.endNatIpStr = endNatIpStr;
	}

	public String getBeginIp()
	{
		return beginIp;
	}

	public void setBeginIp(String beginIp)
	{
		this.beginIp = beginIp;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public String getEndIp()
	{
		return endIp;
	}

	public void setEndIp(String endIp)
	{
		this.endIp = endIp;
	}

	public Long getIpGroupId()
	{
		return ipGroupId;
	}

	public void setIpGroupId(Long ipGroupId)
	{
		this.ipGroupId = ipGroupId;
	}

	public String getIpGroupName()
	{
		return ipGroupName;
	}

	public void setIpGroupName(String ipGroupName)
	{
		this.ipGroupName = ipGroupName;
	}

	public Integer getType()
	{
		return type;
	}

	public void setType(Integer type)
	{
		this.type = type;
	}

	/**
	 * Parses beginIp as a BigInteger on every call, so a value that is not a decimal integer
	 * throws NumberFormatException, and null gives null. The stored digits, not the field set by
	 * setBeginIpStr, decide the result.
	 */
	public String getBeginIpStr()
	{
		if (this.beginIp != null)
		{
			return FuncUtil.convertBigIntToHostIp(new BigInteger(beginIp));
		}
		return null;
	}

	public String getEndIpStr()
	{
		if (this.endIp != null)
		{
			return FuncUtil.convertBigIntToHostIp(new BigInteger(endIp));
		}
		return null;
	}

	/**
	 * Converts the stored long through CommonUtils on each call; a null NAT address gives null.
	 */
	public String getBeginNatIpStr()
	{
		if (this.beginNatIp != null)
		{
			return CommonUtils.convertLongToHostIp(beginNatIp);
		}
		return null;
	}

	public String getEndNatIpStr()
	{
		if (this.endNatIp != null)
		{
			return CommonUtils.convertLongToHostIp(endNatIp);
		}
		return null;
	}

	/**
	 * Derives the label from the two flags rather than from type. 0 and 0 give the normal label, 1
	 * and 0 the NAT label, and every other pair, such as 1 and 1 or 0 and 1, the IP2 label. Either
	 * flag being null throws NullPointerException on unboxing.
	 */
	public String getIsNatStr()
	{
		if(isNat == 0 && isIP2 == 0)
		{
			return sm.getString("portalIpGroup.isNormal");
		}else if(isNat == 1 && isIP2 == 0)
		{
			return sm.getString("portalIpGroup.isNat");
		}
		return sm.getString("portalIpGroup.isIP2");
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public Integer getIsNat()
	{
		return isNat;
	}

	public void setIsNat(Integer isNat)
	{
		this.isNat = isNat;
	}

	public Long getBeginNatIp()
	{
		return beginNatIp;
	}

	public void setBeginNatIp(Long beginNatIp)
	{
		this.beginNatIp = beginNatIp;
	}

	public Long getEndNatIp()
	{
		return endNatIp;
	}

	public void setEndNatIp(Long endNatIp)
	{
		this.endNatIp = endNatIp;
	}

	public Long getServiceGroupId()
	{
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId)
	{
		this.serviceGroupId = serviceGroupId;
	}

	public String getServiceGroupName()
	{
		return serviceGroupName;
	}

	public void setServiceGroupName(String serviceGroupName)
	{
		this.serviceGroupName = serviceGroupName;
	}

	public boolean isMatchServiceGroup()
	{
		return matchServiceGroup;
	}

	public void setMatchServiceGroup(boolean matchServiceGroup)
	{
		this.matchServiceGroup = matchServiceGroup;
	}

	public Integer getIsIP2()
	{
		return isIP2;
	}

	public void setIsIP2(Integer isIP2)
	{
		this.isIP2 = isIP2;
	}

	public Integer getIfIpv6()
	{
		return ifIpv6;
	}

	public void setIfIpv6(Integer ifIpv6)
	{
		this.ifIpv6 = ifIpv6;
	}

	/**
	 * A null, empty or whitespace-only stored address returns null; any other value goes through
	 * FuncUtil.simpleIpv6Addr, so the raw column text is never returned.
	 */
	public String getBeginIpv6AddrStr()
	{
		if (StringUtils.isNotBlank(this.beginIpv6AddrStr))
		{
			return FuncUtil.simpleIpv6Addr(this.beginIpv6AddrStr);
		}
		return null;
	}

	public void setBeginIpv6AddrStr(String beginIpv6AddrStr)
	{
		this.beginIpv6AddrStr = beginIpv6AddrStr;
	}

	public String getEndIpv6AddrStr()
	{
		if (StringUtils.isNotBlank(this.endIpv6AddrStr))
		{
			return FuncUtil.simpleIpv6Addr(this.endIpv6AddrStr);
		}
		return null;
	}

	public void setEndIpv6AddrStr(String endIpv6AddrStr)
	{
		this.endIpv6AddrStr = endIpv6AddrStr;
	}
}
