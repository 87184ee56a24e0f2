package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

@SuppressWarnings("serial")
@Entity
@AccessType("field")
@Table(name = "TBL_ACM_DETAIL")
public class AcmDetail extends ComPageEntity implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = -1849034538315064289L;

	/** String manager configure file. */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

	/**
	 * Negative, so it cannot clash with UNKNOWN (0) or any of the positive cause codes below.
	 */
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_ALL = -1;
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_1 = Integer.valueOf(1);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_2 = Integer.valueOf(2);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_3 = Integer.valueOf(3);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_4 = Integer.valueOf(4);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_5 = Integer.valueOf(5);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_6 = Integer.valueOf(6);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_7 = Integer.valueOf(7);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_8 = Integer.valueOf(8);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_9 = Integer.valueOf(9);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_10 = Integer.valueOf(10);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_11 = Integer.valueOf(11);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_12 = Integer.valueOf(12);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_13 = Integer.valueOf(13);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_14 = Integer.valueOf(14);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_15 = Integer.valueOf(15);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_16 = Integer.valueOf(16);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_17 = Integer.valueOf(17);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_18 = Integer.valueOf(18);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_22 = Integer.valueOf(22);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_52 = Integer.valueOf(52);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_54 = Integer.valueOf(54);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_55 = Integer.valueOf(55);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_56 = Integer.valueOf(56);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_57 = Integer.valueOf(57);

	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_255 = Integer.valueOf(255);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_256 = Integer.valueOf(256);
	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_257 = Integer.valueOf(257);

	public static final Integer ACM_DETAIL_OFFLINE_CAUSE_UNKNOWN = Integer.valueOf(0);

	/** the key for stringManager */
	private static StringManager SM = StringManager.getManager("com.h3c.imc.acm");

	/**
	 * Compared with protocolType in getTotalInOctets and getTotalOutOctets. This value hides the
	 * byte counts behind "-".
	 */
	public static final int PROTOCOL_TYPE_NONSTANDARD = 0;

	public static final int PROTOCOL_TYPE_STANDARD = 1;

	public static final int FEE_TYPE_MONTH = 1; // 包月

	public static final int FEE_TYPE_ONLINE = 2; // 在线时长

	public static final int FEE_TYPE_BONUS = 3; // 赠送时长

	public static final int USER_FEETYPE_FREE = 1; // 免费

	public static final int USER_FEETYPE_PRE = 2; // 预付费
	
	public static final int USER_FEETYPE_AFTER = 3; // 后付费

	/** The detail ID. */
	@Id
	@Column(name = "ID")
	private Long detailId;

	/** The user ID. */
	@Column(name = "USER_ID")
	private Long userId;

	/** The service ID. */
	@Column(name = "SERVICE_ID")
	private Long serviceId;

	/** The event sequence ID. */
	@Column(name = "EVENT_SEQ_ID")
	private String eventSeqId;

	/** The Nas IP. */
	@Column(name = "NAS_IP")
	private Long nasIp;

	/** The Nas IPv6. */
	@Column(name = "NAS_IPV6")
	private String nasIPv6;

	/** The Nat IP. */
	@Column(name = "NAT_IP")
	private Long natIp;

	/** The Nas port. */
	@Column(name = "NAS_PORT")
	private Integer nasPort;

	/** The Nas slot. */
	@Column(name = "NAS_SLOT")
	private Integer nasSlot;

	/** The Nas sub slot. */
	@Column(name = "NAS_SUB_SLOT")
	private Integer nasSubSlot;

	/** The device SN. */
	@Column(name = "DEVICE_SN")
	private String deviceSn;

	/** The IMSI code. */
	@Column(name = "IMSI_CODE")
	private String imsiCode;

	/** The valan ID. */
	@Column(name = "VLAN_ID")
	private Integer valanId;

	/** The second VLAN ID. */
	@Column(name = "VLAN_ID2")
	private Integer vlanId2;

	/** The access start time. */
	@Column(name = "ACCESS_START_TIME")
	private Date accessStartTime;

	/** The access end time. */
	@Column(name = "ACCESS_END_TIME")
	private Date accessEndTime;

	/** The access session time. */
	@Column(name = "ACCESS_SESSION_TIME")
	private Integer accessSessionTime;

	/** The in octets. */
	@Column(name = "IN_OCTETS")
	private Long inOctets;

	/** The out octets. */
	@Column(name = "OUT_OCTETS")
	private Long outOctets;

	/** The in gigaWords. */
	@Column(name = "IN_GIGAWORDS")
	private Long inGigaWords;

	/** The out gigaWords. */
	@Column(name = "OUT_GIGAWORDS")
	private Long outGigaWords;

	/** The offline cause. */
	@Column(name = "OFFLINE_CAUSE")
	private Integer offlineCause;

	/** The offline cause string. */
	@Transient
	private String offlineCauseStr;

	/** The image source of icon view detail. */
	@Transient
	private String detailImgSrc;

	/** The tip string of icon view detail. */
	@Transient
	private String detailDesc;

	@Transient
	private String accessSessionTimeStr;

	@Transient
	private String detailStr;

	/**
	 * The Framed IP address.
	 */
	@Column(name = "FRAMED_IP_ADDRESS")
	private Long framedIpAddress;

	/**
	 * The MAC address.
	 */
	@Column(name = "MAC_ADDRESS")
	private String macAddress;

	/** The ipv6. */
	@Column(name = "FRAMED_IP_V6")
	private String ipv6;

	@Column(name = "WLAN_SSID")
	private String wlanSsid;

	@Column(name = "BOUND_DOMAIN_NAME")
	private String boundDomainName;

	@Column(name = "PROTOCOL_TYPE")
	private Integer protocolType;

	@Transient
	private String protocolTypeStr;

	@Column(name = "PROXY_USER")
	private String proxyuser;
	@Column(name = "PROXY_TYPE")
	private Integer proxytype;
	@Column(name = "CLIENT_VERSION")
	private String clientVersion;

	/** The user name. */
	@Column(name = "USER_NAME")
	private String userName;

	/** The full name. */
	@Column(name = "Full_NAME")
	private String fullName;

	/** The service name. */
	@Column(name = "SERVICE_NAME")
	private String serviceName;

	/** The user group ID. */
	@Column(name = "USER_GROUP_ID")
	private Long userGroupId;

	@Transient
	private String userGroupIdStr;

	/** The user group name. */
	@Transient
	private String userGroupName;

	/** The service template ID. */
	@Column(name = "SERVICE_TEMPLATE_ID")
	private Long serviceTemplateId;

	/** The service template name. */
	@Transient
	private String serviceTemplateName;

	/** The nas IP address string */
	@Transient
	private String nasIpStr;

	@Transient
	private String natIpStr;

	/** The framed IP address string. */
	@Transient
	private String framedIpAddressStr;

	/** The string of access start time. */
	@Transient
	private String accessStartTimeStr;

	/** The string of access start time. */
	@Transient
	private String aStartTimeStr;

	/** The string of access end time. */
	@Transient
	private String aEndTimeStr;

	/** The string of access end time. */
	@Transient
	private String accessEndTimeStr;

	/** The string of in octets. */
	@Transient
	private String totalInOctets;

	/** The string of out octets. */
	@Transient
	private String totalOutOctets;

	/** The name of offline cause. */
	@Transient
	private String offlineCauseName;

	/** The plat user ID. */
	@Transient
	private Long platUserId;

	@Transient
	private String totalOctets;

	/** The user fee type. */
	@Transient
	private Integer userFeeType;

	/** The bill ID. */
	@Column(name = "BILL_ID")
	private Long billId;

	/** The fee type. */
	@Column(name = "FEE_TYPE")
	private Integer feeType;

	/** The in cash used. */
	@Column(name = "IN_CASH_USED")
	private BigDecimal inCashUsed;

	/** The out cash used. */
	@Column(name = "OUT_CASH_USED")
	private BigDecimal outCashUsed;

	/** The cash used. */
	@Column(name = "CASH_USED")
	private BigDecimal cashUsed;

	/** The cash used string. */
	@Transient
	private String cashUsedStr;

	/** The bonus cash. */
	@Column(name = "BONUS_CASH")
	private BigDecimal bonusCash;

	/** The bonus cash string. */
	@Transient
	private String bonusCashStr;

	/** The bonus cashused. */
	@Column(name = "BONUS_CASH_USED")
	private BigDecimal bonusCashUsed;

	/** The bonus cash used string. */
	@Transient
	private String bonusCashUsedStr;

	/** The bonus time. */
	@Column(name = "BONUS_TIME")
	private Long bonusTime;

	/** The bonus octets. */
	@Column(name = "BONUS_OCTETS")
	private BigDecimal bonusOctets;

	/** The bonus per. */
	@Column(name = "BONUS_PER")
	private Long bonusPer;

	/** The acct session Id. */
	@Column(name = "ACCT_SESSION_ID")
	private String acctSessionId;

	@Column(name = "EVENT_ID")
	private Long eventId;

	@Column(name = "TERMINAL_TYPE")
	private String terminalType;

	@Column(name = "TERMINAL_VENDOR")
	private String terminalVendor;

	@Column(name = "TERMINAL_OS")
	private String terminalOs;

	@Column(name = "NAS_ID")
	private String nasId;

	/**
	 * @param accessSessionTimeStr
	 *            the accessSessionTimeStr to set
	 */
	public void setAccessSessionTimeStr(String accessSessionTimeStr) {
		this.accessSessionTimeStr = accessSessionTimeStr;

	}

	/**
	 * @return the detailStr
	 */
	public String getDetailStr() {
		return detailStr;
	}

	/**
	 * @param detailStr
	 *            the detailStr to set
	 */
	public void setDetailStr(String detailStr) {
		this.detailStr = detailStr;
	}

	/**
	 * Get the offline cause string.
	 * 
	 * @return the offline cause string
	 */
	public String getOfflineCauseStr() {

		// A null name is turned into "" and written back into offlineCauseName. After this getter
		// runs, getOfflineCauseName returns "" instead of null. Any value given to
		// setOfflineCauseStr is replaced here.
		offlineCauseName = offlineCauseName == null ? "" : offlineCauseName;

		this.offlineCauseStr = offlineCauseName;

		return this.offlineCauseStr;
	}

	/**
	 * Set the offline cause string.
	 * 
	 * @param offlineCauseStr
	 *            the offline cause string
	 */
	public void setOfflineCauseStr(String offlineCauseStr) {
		this.offlineCauseStr = offlineCauseStr;
	}

	public String getProtocolTypeStr() {
		// Rebuilt from protocolType on every read. For example, protocolType 1 looks up the key
		// "accessDevice.protocolType.1". A null type gives "", and the value from
		// setProtocolTypeStr is overwritten.
		this.protocolTypeStr = protocolType == null ? ""
				: sm.getString("accessDevice.protocolType." + protocolType.intValue());
		return this.protocolTypeStr;
	}

	public void setProtocolTypeStr(String protocolTypeStr) {
		this.protocolTypeStr = protocolTypeStr;
	}

	/**
	 * @return the userGroupIdStr
	 */
	public String getUserGroupIdStr() {

		// Returns the group name, not the group ID. Whatever setUserGroupIdStr stored is replaced
		// on each call.
		this.userGroupIdStr = this.userGroupName;
		return this.userGroupIdStr;
	}

	/**
	 * @param userGroupIdStr
	 *            the userGroupIdStr to set
	 */

	public void setUserGroupIdStr(String userGroupIdStr) {
		this.userGroupIdStr = userGroupIdStr;
	}

	/**
	 * @return the cashUsedStr
	 */
	public String getCashUsedStr() {

		CurrencyInfo cf = CamsUtils.getCurrencyInfoInstance();
		if (cashUsed != null) {
			// The stored amount is divided by the currency conversion factor and rounded half up
			// to the configured number of decimals. For example, conversion 100, decimals 2 and
			// cashUsed 12346 give "123.46".
			return cashUsed.divide(new BigDecimal(String.valueOf(cf.getConversion())), cf.getDecimals(),
					BigDecimal.ROUND_HALF_UP).toString();
		}
		// With no amount, a zero of the same width is cut from the template. Decimals 0 gives "0"
		// and decimals 2 gives "0.00". The template has ten fractional digits, so decimals above
		// 10 make substring throw.
		return "0.0000000000".substring(0, cf.getDecimals() == 0 ? 1 : cf.getDecimals() + 2);
	}

	/**
	 * @param cashUsedStr
	 *            the cashUsedStr to set
	 */
	public void setCashUsedStr(String cashUsedStr) {
		this.cashUsedStr = cashUsedStr;
	}

	/**
	 * @return the bonusCashStr
	 */
	public String getBonusCashStr() {
		CurrencyInfo cf = CamsUtils.getCurrencyInfoInstance();
		if (bonusCash != null) {
			// Same conversion and rounding as getCashUsedStr, applied to bonusCash.
			return bonusCash.divide(new BigDecimal(String.valueOf(cf.getConversion())), cf.getDecimals(),
					BigDecimal.ROUND_HALF_UP).toString();
		}
		// Same zero placeholder as getCashUsedStr, with the same limit of ten decimals.
		return "0.0000000000".substring(0, cf.getDecimals() == 0 ? 1 : cf.getDecimals() + 2);
	}

	/**
	 * @param bonusCashStr
	 *            the bonusCashStr to set
	 */
	public void setBonusCashStr(String bonusCashStr) {
		this.bonusCashStr = bonusCashStr;
	}

	/**
	 * Get the access end time.
	 * 
	 * @return the accessEndTime
	 */
	public Date getAccessEndTime() {

		return CommonUtils.cloneDate(this.accessEndTime);
	}

	/**
	 * Set the access end time.
	 * 
	 * @param accessEndTime
	 *            the accessEndTime to set
	 */
	public void setAccessEndTime(Date accessEndTime) {

		this.accessEndTime = CommonUtils.cloneDate(accessEndTime);
	}

	/**
	 * Get the access session time.
	 * 
	 * @return the accessSessionTime
	 */
	public Integer getAccessSessionTime() {

		return accessSessionTime;
	}

	/**
	 * Get the formatted access session time.
	 * 
	 * @return the formatted accessSessionTime
	 */
	public String getAccessSessionTimeStr() {

		// A missing session time gives "" rather than reaching FuncUtil. The value stored by
		// setAccessSessionTimeStr is never returned by this getter.
		if (accessSessionTime == null) {

			return "";
		}

		return FuncUtil.parseTime(accessSessionTime.longValue());
	}

	/**
	 * Set the access session time.
	 * 
	 * @param accessSessionTime
	 *            the accessSessionTime to set
	 */
	public void setAccessSessionTime(Integer accessSessionTime) {

		this.accessSessionTime = accessSessionTime;
	}

	/**
	 * Get the access start time.
	 * 
	 * @return the accessStartTime
	 */
	public Date getAccessStartTime() {

		return CommonUtils.cloneDate(this.accessStartTime);
	}

	/**
	 * Set the access start time.
	 * 
	 * @param accessStartTime
	 *            the accessStartTime to set
	 */
	public void setAccessStartTime(Date accessStartTime) {

		this.accessStartTime = CommonUtils.cloneDate(accessStartTime);
	}

	/**
	 * Get the detail ID.
	 * 
	 * @return the detailId
	 */
	public Long getDetailId() {

		return detailId;
	}

	/**
	 * Set the detail ID.
	 * 
	 * @param detailId
	 *            the detailId to set
	 */
	public void setDetailId(Long detailId) {

		this.detailId = detailId;
	}

	/**
	 * Get the event sequence ID.
	 * 
	 * @return the eventSeqId
	 */
	public String getEventSeqId() {

		return eventSeqId;
	}

	/**
	 * Set the event sequence ID.
	 * 
	 * @param eventSeqId
	 *            the eventSeqId to set
	 */
	public void setEventSeqId(String eventSeqId) {

		this.eventSeqId = eventSeqId;
	}

	/**
	 * Get the framed IP address.
	 * 
	 * @return the framedIpAddress
	 */
	public Long getFramedIpAddress() {

		return framedIpAddress;
	}

	/**
	 * Set the framed IP address.
	 * 
	 * @param framedIpAddress
	 *            the framedIpAddress to set
	 */
	public void setFramedIpAddress(Long framedIpAddress) {

		this.framedIpAddress = framedIpAddress;
	}

	/**
	 * Get the in octets.
	 * 
	 * @return the inOctets
	 */
	public Long getInOctets() {

		return inOctets;
	}

	/**
	 * Set the in octets.
	 * 
	 * @param inOctets
	 *            the inOctets to set
	 */
	public void setInOctets(Long inOctets) {

		this.inOctets = inOctets;
	}

	/**
	 * Get the MAC address.
	 * 
	 * @return the macAddress
	 */
	public String getMacAddress() {

		return macAddress;
	}

	/**
	 * Set the MAC address.
	 * 
	 * @param macAddress
	 *            the macAddress to set
	 */
	public void setMacAddress(String macAddress) {

		this.macAddress = macAddress;
	}

	/**
	 * Get the nas IP.
	 * 
	 * @return the nasIp
	 */
	public Long getNasIp() {

		return nasIp;
	}

	/**
	 * Set the nas IP.
	 * 
	 * @param nasIp
	 *            the nasIp to set
	 */
	public void setNasIp(Long nasIp) {

		this.nasIp = nasIp;
	}

	/**
	 * Get the nas slot.
	 * 
	 * @return the nasSlot
	 */
	public Integer getNasSlot() {

		return nasSlot;
	}

	/**
	 * Set the nas slot.
	 * 
	 * @param nasSlot
	 *            the nasSlot to set
	 */
	public void setNasSlot(Integer nasSlot) {

		this.nasSlot = nasSlot;
	}

	/**
	 * Get the nas sub slot.
	 * 
	 * @return the nasSubSlot
	 */
	public Integer getNasSubSlot() {

		return nasSubSlot;
	}

	/**
	 * Set the nas sub slot.
	 * 
	 * @param nasSubSlot
	 *            the nasSubSlot to set
	 */
	public void setNasSubSlot(Integer nasSubSlot) {

		this.nasSubSlot = nasSubSlot;
	}

	/**
	 * Get the offline cause.
	 * 
	 * @return the offlineCause
	 */
	public Integer getOfflineCause() {

		return offlineCause;
	}

	/**
	 * Set the offline cause.
	 * 
	 * @param offlineCause
	 *            the offlineCause to set
	 */
	public void setOfflineCause(Integer offlineCause) {

		this.offlineCause = offlineCause;
	}

	/**
	 * Get the out octets.
	 * 
	 * @return the outOctets
	 */
	public Long getOutOctets() {

		return outOctets;
	}

	/**
	 * Set the out octets.
	 * 
	 * @param outOctets
	 *            the outOctets to set
	 */
	public void setOutOctets(Long outOctets) {

		this.outOctets = outOctets;
	}

	/**
	 * Get the service ID.
	 * 
	 * @return the serviceId
	 */
	public Long getServiceId() {

		return serviceId;
	}

	/**
	 * Set the service ID.
	 * 
	 * @param serviceId
	 *            the serviceId to set
	 */
	public void setServiceId(Long serviceId) {

		this.serviceId = serviceId;
	}

	/**
	 * Get the user ID.
	 * 
	 * @return the userId
	 */
	public Long getUserId() {

		return userId;
	}

	/**
	 * Set the user ID.
	 * 
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(Long userId) {

		this.userId = userId;
	}

	/**
	 * Get the valan ID.
	 * 
	 * @return the valanId
	 */
	public Integer getValanId() {

		return valanId;
	}

	/**
	 * Set the valan ID.
	 * 
	 * @param valanId
	 *            the valanId to set
	 */
	public void setValanId(Integer valanId) {

		this.valanId = valanId;
	}

	/**
	 * Get the user full name.
	 * 
	 * @return the fullName
	 */
	public String getFullName() {

		return fullName;
	}

	/**
	 * Set the user full name.
	 * 
	 * @param fullName
	 *            the fullName to set
	 */
	public void setFullName(String fullName) {

		this.fullName = fullName;
	}

	/**
	 * Get the user name.
	 * 
	 * @return the userName
	 */
	public String getUserName() {

		return userName;
	}

	/**
	 * Set the user name.
	 * 
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {

		this.userName = userName;
	}

	/**
	 * Get the service name.
	 * 
	 * @return the serviceName
	 */
	public String getServiceName() {

		// Only the text before the first '#' is returned. For example, "Gold#3" gives "Gold",
		// while the stored value keeps the suffix. Null values and names without '#' are returned
		// unchanged.
		if (serviceName != null && serviceName.contains("#")) {
			return serviceName.substring(0, serviceName.indexOf("#"));
		}

		return serviceName;
	}

	/**
	 * Set the service name.
	 * 
	 * @param serviceName
	 *            the serviceName to set
	 */
	public void setServiceName(String serviceName) {

		this.serviceName = serviceName;
	}

	/**
	 * Get the in giga words.
	 * 
	 * @return the inGigaWords
	 */
	public Long getInGigaWords() {

		return inGigaWords;
	}

	/**
	 * Set the in giga words.
	 * 
	 * @param inGigaWords
	 *            the inGigaWords to set
	 */
	public void setInGigaWords(Long inGigaWords) {

		this.inGigaWords = inGigaWords;
	}

	/**
	 * Get the out giga words.
	 * 
	 * @return the outGigaWords
	 */
	public Long getOutGigaWords() {

		return outGigaWords;
	}

	/**
	 * Set the out giga words.
	 * 
	 * @param outGigaWords
	 *            the outGigaWords to set
	 */
	public void setOutGigaWords(Long outGigaWords) {

		this.outGigaWords = outGigaWords;

	}

	/**
	 * Get the in octets.
	 * 
	 * @return the totalInOctets
	 */
	public String getTotalInOctets() {
		// Records with the non-standard protocol show "-" instead of a byte count. A null
		// protocolType is not treated as non-standard.
		if (protocolType != null && protocolType.intValue() == PROTOCOL_TYPE_NONSTANDARD) {
			return "-";
		} else {
			return totalInOctets;
		}
	}

	/**
	 * Get the out octets.
	 * 
	 * @return the totalOutOctets
	 */
	public String getTotalOutOctets() {
		// Same rule as getTotalInOctets. Non-standard protocol shows "-", and a null protocolType
		// does not.
		if (protocolType != null && protocolType.intValue() == PROTOCOL_TYPE_NONSTANDARD) {
			return "-";
		} else {
			return totalOutOctets;
		}
	}

	/**
	 * Set the in octets.
	 * 
	 * @param totalInOctets
	 *            the totalInOctets to set
	 */
	public void setTotalInOctets(String totalInOctets) {

		this.totalInOctets = totalInOctets;
	}

	/**
	 * Set the out octets.
	 * 
	 * @param totalOutOctets
	 *            the totalOutOctets to set
	 */
	public void setTotalOutOctets(String totalOutOctets) {

		this.totalOutOctets = totalOutOctets;
	}

	/**
	 * Get the service template name.
	 * 
	 * @return the serviceTemplateName
	 */
	public String getServiceTemplateName() {

		// A template name containing '#' gets the localized "detail.lbl.logout" label appended.
		// Unlike getServiceName, the text after '#' is kept.
		if (serviceTemplateName != null) {
			if (serviceTemplateName.contains("#")) {
				return this.serviceTemplateName + sm.getString("detail.lbl.logout");
			}
		}

		return this.serviceTemplateName;
	}

	/**
	 * Set the service template name.
	 * 
	 * @param serviceTemplateName
	 *            the serviceTemplateName to set
	 */
	public void setServiceTemplateName(String serviceTemplateName) {

		this.serviceTemplateName = serviceTemplateName;
	}

	/**
	 * Get the user group ID.
	 * 
	 * @return the userGroupId
	 */
	public Long getUserGroupId() {

		return userGroupId;
	}

	/**
	 * Set the user group ID.
	 * 
	 * @param userGroupId
	 *            the userGroupId to set
	 */
	public void setUserGroupId(Long userGroupId) {

		this.userGroupId = userGroupId;
	}

	/**
	 * Get the user group name.
	 * 
	 * @return the userGroupName
	 */
	public String getUserGroupName() {

		return userGroupName;
	}

	/**
	 * Set the user group name.
	 * 
	 * @param userGroupName
	 *            the userGroupName to set
	 */
	public void setUserGroupName(String userGroupName) {

		this.userGroupName = userGroupName;
	}

	/**
	 * Get the nas port.
	 * 
	 * @return the nasPort
	 */
	public Integer getNasPort() {

		return nasPort;
	}

	/**
	 * Set the nas port.
	 * 
	 * @param nasPort
	 *            the nasPort to set
	 */
	public void setNasPort(Integer nasPort) {

		this.nasPort = nasPort;
	}

	/**
	 * Get the string of framed IP address.
	 * 
	 * @return the framedIpAddressStr
	 */
	public String getFramedIpAddressStr() {

		// Recomputed from framedIpAddress on every read and cached into the field. Null gives "".
		this.framedIpAddressStr = framedIpAddress == null ? "" : FuncUtil
				.convertLongValueToStringIP(framedIpAddress.longValue());
		return this.framedIpAddressStr;
	}

	/**
	 * Set the string of framed IP address.
	 * 
	 * @param framedIpAddressStr
	 *            the framedIpAddressStr to set
	 */
	public void setFramedIpAddressStr(String framedIpAddressStr) {

		this.framedIpAddressStr = framedIpAddressStr;
	}

	/**
	 * @return the nasIpStr
	 */
	public String getNasIpStr() {
		// The order of precedence is an explicitly set nasIpStr, then the IPv6 text, then the IPv4
		// number converted to text. Blank strings count as unset. When none is present the result
		// is null, not "" as in the other *Str getters.
		if (StringUtils.isNotBlank(this.nasIpStr)) {
			return this.nasIpStr;
		}
		if (StringUtils.isNotBlank(this.nasIPv6)) {
			return this.nasIPv6;
		}
		if (this.nasIp != null) {
			return FuncUtil.convertLongValueToStringIP(this.nasIp);
		}
		return null;
	}

	public void setNasIpStr(String nasIpStr) {
		this.nasIpStr = nasIpStr;
	}

	/**
	 * @return the accessEndTimeStr
	 */
	public String getAccessEndTimeStr() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
		// text always comes from accessEndTime in the default time zone, never from
		// accessEndTimeStr, so accessEndTime must be non-null.
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return myFmt.format(accessEndTime);
	}

	/**
	 * @param accessEndTimeStr
	 *            the accessEndTimeStr to set
	 */
	public void setAccessEndTimeStr(String accessEndTimeStr) {
		this.accessEndTimeStr = accessEndTimeStr;
	}

	/**
	 * @return the accessStartTimeStr
	 */
	public String getAccessStartTimeStr() {
		// Formats accessStartTime the same way as getAccessEndTimeStr, so accessStartTime must be
		// non-null. The stored accessStartTimeStr is not read.
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return myFmt.format(accessStartTime);
	}

	/**
	 * @param accessStartTimeStr
	 *            the accessStartTimeStr to set
	 */
	public void setAccessStartTimeStr(String accessStartTimeStr) {
		this.accessStartTimeStr = accessStartTimeStr;
	}

	/**
	 * 
	 * @return the serviceTemplateId
	 */
	public Long getServiceTemplateId() {
		return serviceTemplateId;
	}

	/**
	 * 
	 * @param serviceTemplateId
	 *            the serviceTemplateId to set
	 */
	public void setServiceTemplateId(Long serviceTemplateId) {
		this.serviceTemplateId = serviceTemplateId;
	}

	/**
	 * 
	 * @return the offlineCauseName
	 */
	public String getOfflineCauseName() {
		return offlineCauseName;
	}

	/**
	 * 
	 * @param offlineCauseName
	 *            the offlineCauseName to set
	 */
	public void setOfflineCauseName(String offlineCauseName) {
		this.offlineCauseName = offlineCauseName;
	}

	public Integer getVlanId2() {
		return vlanId2;
	}

	public void setVlanId2(Integer vlanId2) {
		this.vlanId2 = vlanId2;
	}

	public String getWlanSsid() {
		return wlanSsid;
	}

	public void setWlanSsid(String wlanSsid) {
		this.wlanSsid = wlanSsid;
	}

	public String getBoundDomainName() {
		return boundDomainName;
	}

	public void setBoundDomainName(String boundDomainName) {
		this.boundDomainName = boundDomainName;
	}

	public Integer getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(Integer protocolType) {
		this.protocolType = protocolType;
	}

	/**
	 * 
	 * @return totalOctets
	 */
	public String getTotalOctets() {
		return totalOctets;
	}

	/**
	 * 
	 * set totalOctets
	 */
	public void setTotalOctets(String totalOctets) {
		this.totalOctets = totalOctets;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public Integer getFeeType() {
		return feeType;
	}

	public void setFeeType(Integer feeType) {
		this.feeType = feeType;
	}

	public BigDecimal getInCashUsed() {
		return inCashUsed;
	}

	public void setInCashUsed(BigDecimal inCashUsed) {
		this.inCashUsed = inCashUsed;
	}

	public BigDecimal getOutCashUsed() {
		return outCashUsed;
	}

	public void setOutCashUsed(BigDecimal outCashUsed) {
		this.outCashUsed = outCashUsed;
	}

	public BigDecimal getCashUsed() {
		return cashUsed;
	}

	public void setCashUsed(BigDecimal cashUsed) {
		this.cashUsed = cashUsed;
	}

	public BigDecimal getBonusCash() {
		return bonusCash;
	}

	public void setBonusCash(BigDecimal bonusCash) {
		this.bonusCash = bonusCash;
	}

	public BigDecimal getBonusOctets() {
		return bonusOctets;
	}

	public void setBonusOctets(BigDecimal bonusOctets) {
		this.bonusOctets = bonusOctets;
	}

	public String getAcctSessionId() {
		return acctSessionId;
	}

	public void setAcctSessionId(String acctSessionId) {
		this.acctSessionId = acctSessionId;
	}

	public Long getBonusTime() {
		return bonusTime;
	}

	public void setBonusTime(Long bonusTime) {
		this.bonusTime = bonusTime;
	}

	public Long getBonusPer() {
		return bonusPer;
	}

	public void setBonusPer(Long bonusPer) {
		this.bonusPer = bonusPer;
	}

	public BigDecimal getBonusCashUsed() {
		return bonusCashUsed;
	}

	public void setBonusCashUsed(BigDecimal bonusCashUsed) {
		this.bonusCashUsed = bonusCashUsed;
	}

	/**
	 * get user fee type
	 * 
	 * @return the userFeeType
	 */
	public Integer getUserFeeType() {
		return userFeeType;
	}

	/**
	 * set user fee type
	 * 
	 * @param userFeeType
	 *            the userFeeType to set
	 */
	public void setUserFeeType(Integer userFeeType) {
		this.userFeeType = userFeeType;
	}

	/**
	 * @return the platUserId
	 */
	public Long getPlatUserId() {
		return platUserId;
	}

	/**
	 * @param platUserId
	 *            the platUserId to set
	 */
	public void setPlatUserId(Long platUserId) {
		this.platUserId = platUserId;
	}

	/**
	 * @return the ipv6
	 */
	public String getIpv6() {
		return ipv6;
	}

	/**
	 * @param ipv6
	 *            the ipv6 to set
	 */
	public void setIpv6(String ipv6) {
		this.ipv6 = ipv6;
	}

	/**
	 * @return the natIp
	 */
	public Long getNatIp() {
		return natIp;
	}

	/**
	 * @param natIp
	 *            the natIp to set
	 */
	public void setNatIp(Long natIp) {
		this.natIp = natIp;
	}

	/**
	 * @return the nat IP as a dotted IPv4 string, or empty when not set
	 */
	public String getNatIpStr() {
		// Always derived from natIp, so the value from setNatIpStr is not returned here. Null
		// gives "".
		return natIp == null ? "" : IpMacUtils.convertLongToIpV4(natIp.longValue());
	}

	/**
	 * @param natIpStr
	 *            the natIpStr to set
	 */
	public void setNatIpStr(String natIpStr) {
		this.natIpStr = natIpStr;
	}

	/**
	 * @return the proxyuser
	 */
	public String getProxyuser() {
		return proxyuser;
	}

	/**
	 * @param proxyuser
	 *            the proxyuser to set
	 */
	public void setProxyuser(String proxyuser) {
		this.proxyuser = proxyuser;
	}

	/**
	 * @return the proxytype
	 */
	public Integer getProxytype() {
		return proxytype;
	}

	/**
	 * @param proxytype
	 *            the proxytype to set
	 */
	public void setProxytype(Integer proxytype) {
		this.proxytype = proxytype;
	}

	public Long getEventId() {
		return eventId;
	}

	public void setEventId(Long eventId) {
		this.eventId = eventId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getNasIPv6() {
		return nasIPv6;
	}

	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}

	public String getDeviceSn() {
		return deviceSn;
	}

	public void setDeviceSn(String deviceSn) {
		this.deviceSn = deviceSn;
	}

	public String getTerminalType() {
		return terminalType;
	}

	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	public String getTerminalVendor() {
		return terminalVendor;
	}

	public void setTerminalVendor(String terminalVendor) {
		this.terminalVendor = terminalVendor;
	}

	public String getTerminalOs() {
		return terminalOs;
	}

	public void setTerminalOs(String terminalOs) {
		this.terminalOs = terminalOs;
	}

	public String getImsiCode() {
		return imsiCode;
	}

	public void setImsiCode(String imsiCode) {
		this.imsiCode = imsiCode;
	}

	/**
	 * return whether showing the link or not.
	 * 
	 * @return true for showing else false
	 */
	public boolean isShowServiceTemplateNameLink() {
		boolean showLink = true;

		// Uses the same '#' test as getServiceTemplateName and linkDisabled. Keep the three in
		// step so a labelled template name is never shown as a link.
		if (serviceTemplateName != null && serviceTemplateName.contains("#")) {
			showLink = false;
		}

		return showLink;
	}

	/**
	 * @return the aStartTimeStr
	 */
	public String getaStartTimeStr() {
		return aStartTimeStr;
	}

	/**
	 * Formats the access start time into aStartTimeStr.
	 * 
	 * @param aStartTimeStr
	 *            ignored
	 */
	public void setaStartTimeStr(String aStartTimeStr) {
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The argument is ignored and the text is taken from accessStartTime at the moment of the
		// call. Set the start time first, because a later change to it is not reflected here.
		this.aStartTimeStr = myFmt.format(accessStartTime);
	}

	/**
	 * @return the aEndTimeStr
	 */
	public String getaEndTimeStr() {
		return aEndTimeStr;
	}

	/**
	 * Formats the access end time into aEndTimeStr.
	 * 
	 * @param aEndTimeStr
	 *            ignored
	 */
	public void setaEndTimeStr(String aEndTimeStr) {
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The argument is ignored and the text is taken from accessEndTime at the moment of the
		// call. Set the end time first.
		this.aEndTimeStr = myFmt.format(accessEndTime);
	}

	/**
	 * @return the detailImgSrc
	 */
	public String getDetailImgSrc() {
		// A fixed icon path. The detailImgSrc field is not consulted.
		return "common/icon_view_detail_16x16.png";
	}

	/**
	 * @return the detailDesc
	 */
	public String getDetailDesc() {
		// Always the localized "button.detail" text. The detailDesc field is not consulted.
		return SM.getString("button.detail");
	}

	/**
	 * This method is used to determine whether the specified link is enabled or
	 * not.
	 * 
	 * @param parentName
	 *            the name of parent
	 * @return <code>true</code> for disabled, <code>false</code> for enabled
	 */
	public boolean linkDisabled(String parentName) {
		boolean result = false;

		// Only the "serviceTemplateName" column can be disabled, and only when the name holds '#'.
		// Every other parent name gives false, meaning enabled.
		if ("serviceTemplateName".equals(parentName) && serviceTemplateName != null
				&& serviceTemplateName.contains("#")) {
			result = true;
		}

		return result;
	}

	/**
	 * @return the bonusCashUsedStr
	 */
	public String getBonusCashUsedStr() {

		CurrencyInfo cf = CamsUtils.getCurrencyInfoInstance();
		if (bonusCashUsed != null) {
			// Same conversion and rounding as getCashUsedStr, applied to bonusCashUsed.
			return bonusCashUsed.divide(new BigDecimal(String.valueOf(cf.getConversion())), cf.getDecimals(),
					BigDecimal.ROUND_HALF_UP).toString();
		}
		// Same zero placeholder as getCashUsedStr, with the same limit of ten decimals.
		return "0.0000000000".substring(0, cf.getDecimals() == 0 ? 1 : cf.getDecimals() + 2);
	}

	/**
	 * @param bonusCashUsedStr
	 *            the bonusCashUsedStr to set
	 */
	public void setBonusCashUsedStr(String bonusCashUsedStr) {
		this.bonusCashUsedStr = bonusCashUsedStr;
	}

	public void setNasId(String nasId) {
		this.nasId = nasId;
	}

	public String getNasId() {
		return nasId;
	}
}
