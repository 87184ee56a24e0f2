/*
 * A JPA entity for TBL_AUTH_VIOLATION that records one authentication violation: user, time,
 * client MAC and IP addresses, event id, violation type code and action code. The class also
 * builds a static, deprecated map from each violation type code to a localized label. The labels
 * are read once from the "com.h3c.imc.acm" string bundle in a static block. Transient string
 * fields carry display text that callers fill in. getFramedIPDis and getTimeStampAsString derive
 * text from the stored columns.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_AUTH_VIOLATION")
public class AuthViolation implements Serializable 
{

	private static final long serialVersionUID = -1546226001272613961L;

	/**
	 * Must stay above the static block. Static initializers run in source order, so moving this
	 * below the block would leave acmSM null when the labels are loaded.
	 */
	private static StringManager acmSM = StringManager.getManager("com.h3c.imc.acm");
	
	@Id
	@Column(name = "ID")
	private Long id;

	@Column(name = "USER_ID")
	private Long userId;
	
	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "LOGIN_NAME")
	private String loginName;

	@Column(name = "TIMESTAMP")
	private Date timeStamp;

	@Column(name = "MAC_ADDRESS")
	private String macAddress;
	
	@Column(name = "FRAMED_IP")
	private Long framedIP;
	
	@Column(name = "FRAMED_IP_V6")
	private String framedIPv6;
	
	@Column(name = "EVENT_SEQ_ID")
	private String eventId;


	/**
	 * Codes stored in the VIOLATION_TYPE column. They are also the keys of authViolationTypeMap.
	 */
	public static final String VIOLATION_TYPE_ANTIAGENT         = "antiAgent";
	public static final String VIOLATION_TYPE_ANTIPROXY          = "antiProxy";
	public static final String VIOLATION_TYPE_ANTIDUALNETCARD   = "antiDualNetcard";
	public static final String VIOLATION_TYPE_IPSETMODE         = "ipSetMode";
	public static final String VIOLATION_TYPE_MACCHECK          = "macCheck";
	public static final String VIOLATION_TYPE_SAMEMACCHECK       = "sameMacCheck";
	public static final String VIOLATION_TYPE_ANTIMULTIIP        = "antiMultiip";
	public static final String VIOLATION_TYPE_ANTIMULTIOS        = "antiMultiOS";
	public static final String VIOLATION_TYPE_ANTIVMNATSRV       = "antiVMNATSrv";
	public static final String VIOLATION_TYPE_ANTIVMUSBSRV       = "antiVMUSBSrv";
	public static final String VIOLATION_TYPE_ANTIEXECINVM       = "antiRunUnVm";
	
	@Column(name = "VIOLATION_TYPE")
	private String violationType;

	/**
	 * Defaults to VIOLATION_ACTION_MONITOR_INT (0). The constructor never sets this field, so new
	 * instances keep 0 until setViolationAction is called.
	 */
	@Column(name="VIOLATION_ACTION")
	private Integer violationAction = VIOLATION_ACTION_MONITOR_INT;

	public static final int VIOLATION_ACTION_MONITOR_INT = 0;
	public static final int VIOLATION_ACTION_OFFLINE_INT = 1;
	/**
	 * A shared static map filled once when the class loads. LinkedHashMap keeps insertion order,
	 * so iteration follows the order of the puts in the static block.
	 */
	@Deprecated
	public static Map<String, String> authViolationTypeMap = new LinkedHashMap<String, String>();

	

	/**
	 * Display strings that nothing in this class computes. Callers set them. framedIPStr is
	 * separate from the text getFramedIPDis derives from framedIP.
	 */
	@Transient
	private String framedIPStr;
	
	@Transient
	private String violationTypeStr;
	
	@Transient
	private String violationActionStr;
	@Transient
	private boolean selected;
	
	/**
	 * @return the violationAction
	 */
	public Integer getViolationAction() {
		return violationAction;
	}

	/**
	 * @param violationAction the violationAction to set
	 */
	public void setViolationAction(Integer violationAction) {
		this.violationAction = violationAction;
	}
	/**
	 * @return the violationActionStr
	 */
	public String getViolationActionStr() {
		return violationActionStr;
	}

	/**
	 * @param violationActionStr the violationActionStr to set
	 */
	public void setViolationActionStr(String violationActionStr) {
		this.violationActionStr = violationActionStr;
	}
	

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getFramedIPStr() {
		return framedIPStr;
	}

	public void setFramedIPStr(String framedIPStr) {
		this.framedIPStr = framedIPStr;
	}

	public String getViolationTypeStr() {
		return violationTypeStr;
	}

	public void setViolationTypeStr(String violationTypeStr) {
		this.violationTypeStr = violationTypeStr;
	}

	/**
	 * Loads one localized label per violation type code. A bundle lookup that fails here fails
	 * class initialization.
	 */
	static
	{
		authViolationTypeMap.put(VIOLATION_TYPE_ANTIAGENT, 	   acmSM.getString("auth.violation.type.antiAgent"));
        authViolationTypeMap.put(VIOLATION_TYPE_ANTIPROXY, 	   acmSM.getString("auth.violation.type.antiProxy"));
        authViolationTypeMap.put(VIOLATION_TYPE_ANTIDUALNETCARD, acmSM.getString("auth.violation.type.antiDualNetcard"));
        authViolationTypeMap.put(VIOLATION_TYPE_IPSETMODE,     acmSM.getString("auth.violation.type.ipSetMode"));
        authViolationTypeMap.put(VIOLATION_TYPE_MACCHECK,      acmSM.getString("auth.violation.type.macCheck"));
        authViolationTypeMap.put(VIOLATION_TYPE_SAMEMACCHECK,  acmSM.getString("auth.violation.type.sameMacCheck"));
        authViolationTypeMap.put(VIOLATION_TYPE_ANTIMULTIIP,   acmSM.getString("auth.violation.type.antiMultiip"));
        authViolationTypeMap.put(VIOLATION_TYPE_ANTIMULTIOS,   acmSM.getString("auth.violation.type.antiMultiOS"));
		// These two labels come from service-template keys, not from the auth.violation.type keys
		// used for the other entries.
		authViolationTypeMap.put(VIOLATION_TYPE_ANTIVMNATSRV,  acmSM.getString("acmServiceTemplate.ifLimitVMWareNAT"));
		authViolationTypeMap.put(VIOLATION_TYPE_ANTIVMUSBSRV,  acmSM.getString("acmServiceTemplate.ifLimitVMWareUSB"));
		authViolationTypeMap.put(VIOLATION_TYPE_ANTIEXECINVM,  acmSM.getString("auth.violation.type.antiExecInVM"));
	}

	public AuthViolation()
	{
	}

	/**
	 * Stores timeStamp as given, whereas setTimeStamp passes its argument through
	 * CommonUtils.cloneDate. violationAction keeps its field default.
	 */
	public AuthViolation(Long id, Long userId, String userName,
			String loginName, Date timeStamp, String macAddress,
			Long framedIP, String framedIPv6, String eventId,  String violationType)
	{
		this.id = id;
		this.userId = userId;
		this.userName = userName;
		this.loginName = loginName;
		this.timeStamp = timeStamp;
		this.macAddress = macAddress;
		this.framedIP = framedIP;
		this.framedIPv6 = framedIPv6;
		this.eventId = eventId;
		this.violationType = violationType;
	}

	/**
	 * @return the framedIP
	 */
	public Long getFramedIP() 
	{
		return framedIP;
	}
	
	/**
	 * Returns null when framedIP is unset. Otherwise it returns the host-address text from
	 * CommonUtils.convertLongToHostIp.
	 */
	public String getFramedIPDis()
	{
		if (framedIP != null)
		{
			return CommonUtils.convertLongToHostIp(framedIP);
		}
		else
		{
			return null;
		}
	}

	/**
	 * @param framedIP the framedIP to set
	 */
	public void setFramedIP(Long framedIP) 
	{
		this.framedIP = framedIP;
	}

	/**
	 * @return the id
	 */
	public Long getId() 
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(Long id) 
	{
		this.id = id;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() 
	{
		return loginName;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) 
	{
		this.loginName = loginName;
	}

	/**
	 * @return the macAddress
	 */
	public String getMacAddress() 
	{
		return macAddress;
	}

	/**
	 * @param macAddress the macAddress to set
	 */
	public void setMacAddress(String macAddress) 
	{
		this.macAddress = macAddress;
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
	 * @return the timeStamp
	 */
	public Date getTimeStamp() 
	{
		return CommonUtils.cloneDate(timeStamp);
	}

	/**
	 * @param timeStamp the timeStamp to set
	 */
	public void setTimeStamp(Date timeStamp) 
	{
		this.timeStamp = CommonUtils.cloneDate(timeStamp);
	}

	/**
	 * Returns "" when no time is set. A new SimpleDateFormat is built per call because the class
	 * is not thread-safe, and it formats in the JVM default time zone.
	 */
	public String getTimeStampAsString() 
	{
		if (timeStamp != null) 
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			return sdf.format(timeStamp);
		} 
		else 
		{
			return "";
		}
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getFramedIPv6() {
		return framedIPv6;
	}

	public void setFramedIPv6(String framedIPv6) {
		this.framedIPv6 = framedIPv6;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public String getViolationType() {
		return violationType;
	}

	public void setViolationType(String violationType) {
		this.violationType = violationType;
	}

}
