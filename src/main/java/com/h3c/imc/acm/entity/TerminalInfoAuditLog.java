package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.AccessType;

/**
 * One audit row per recorded terminal-info change for a MAC. Vendor, OS and type each keep the
 * previous and the current value, plus how each was obtained.
 */
@Entity
@Table(name = "TBL_TERMINAL_INFO_AUDIT_LOG")
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_TERMINAL_INFO_AUDIT_LOG")
public class TerminalInfoAuditLog implements Serializable {
	private static final long serialVersionUID = -3944433611282323160L;

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * Stored as given, with no MAC format normalization. The same address written in a different
	 * form gives a different value.
	 */
	@Column(name = "MAC")
	private String mac;

	/**
	 * The getter returns the stored Date itself, not a copy, so changing it changes this entity.
	 */
	@Column(name = "INSERT_TIME")
	private Date insertTime;

	/** 获取方式-厂商 */
	@Column(name = "OBTAIN_MODE_VENDOR")
	private String obtainModeVendor;

	/** 获取方式-操作系统 */
	@Column(name = "OBTAIN_MODE_OS")
	private String obtainModeOS;

	/** 获取方式-类型 */
	@Column(name = "OBTAIN_MODE_TYPE")
	private String obtainModeType;

	/** 上一次终端信息-厂商 */
	@Column(name = "LAST_TERMINAL_VENDOR")
	private String lastTerminalVendor;

	/** 当前终端信息-厂商 */
	@Column(name = "TERMINAL_VENDOR")
	private String terminalVendor;

	/** 上一次终端信息-操作系统 */
	@Column(name = "LAST_TERMINAL_OS")
	private String lastTerminalOS;

	/** 当前终端信息-操作系统 */
	@Column(name = "TERMINAL_OS")
	private String terminalOS;

	/** 上一次终端信息-类型 */
	@Column(name = "LAST_TERMINAL_TYPE")
	private String lastTerminalType;

	/** 当前终端信息-类型 */
	@Column(name = "TERMINAL_TYPE")
	private String terminalType;

	/** 用户名称 */
	@Column(name = "USER_NAME")
	private String userName;
	



	/** 登录名 */
	@Column(name = "LOGIN_NAME")
	private String loginName;
	/** 用户名ID */
	@Column(name = "USER_ID")
	private Long userId;
	
	
	
	/**
	 * Builds a new formatter on every call, because SimpleDateFormat is not thread-safe and must
	 * not be shared. Output is 19 characters on a 24-hour clock, in the JVM default time zone.
	 * insertTime must be set, since formatting a null date throws NullPointerException.
	 */
	public String getInsertTimeStr() {
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return d.format(insertTime); 
	}
	

	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the mac
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @param mac
	 *            the mac to set
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * @return the insertTime
	 */
	public Date getInsertTime() {
		return insertTime;
	}

	/**
	 * @param insertTime
	 *            the insertTime to set
	 */
	public void setInsertTime(Date insertTime) {
		this.insertTime = insertTime;
	}

	/**
	 * @return the obtainModeVendor
	 */
	public String getObtainModeVendor() {
		return obtainModeVendor;
	}

	/**
	 * @param obtainModeVendor
	 *            the obtainModeVendor to set
	 */
	public void setObtainModeVendor(String obtainModeVendor) {
		this.obtainModeVendor = obtainModeVendor;
	}

	/**
	 * @return the obtainModeOS
	 */
	public String getObtainModeOS() {
		return obtainModeOS;
	}

	/**
	 * @param obtainModeOS
	 *            the obtainModeOS to set
	 */
	public void setObtainModeOS(String obtainModeOS) {
		this.obtainModeOS = obtainModeOS;
	}

	/**
	 * @return the obtainModeType
	 */
	public String getObtainModeType() {
		return obtainModeType;
	}

	/**
	 * @param obtainModeType
	 *            the obtainModeType to set
	 */
	public void setObtainModeType(String obtainModeType) {
		this.obtainModeType = obtainModeType;
	}

	/**
	 * @return the lastTerminalVendor
	 */
	public String getLastTerminalVendor() {
		return lastTerminalVendor;
	}

	/**
	 * @param lastTerminalVendor
	 *            the lastTerminalVendor to set
	 */
	public void setLastTerminalVendor(String lastTerminalVendor) {
		this.lastTerminalVendor = lastTerminalVendor;
	}

	/**
	 * @return the terminalVendor
	 */
	public String getTerminalVendor() {
		return terminalVendor;
	}

	/**
	 * @param terminalVendor
	 *            the terminalVendor to set
	 */
	public void setTerminalVendor(String terminalVendor) {
		this.terminalVendor = terminalVendor;
	}

	/**
	 * @return the lastTerminalOS
	 */
	public String getLastTerminalOS() {
		return lastTerminalOS;
	}

	/**
	 * @param lastTerminalOS
	 *            the lastTerminalOS to set
	 */
	public void setLastTerminalOS(String lastTerminalOS) {
		this.lastTerminalOS = lastTerminalOS;
	}

	/**
	 * @return the terminalOS
	 */
	public String getTerminalOS() {
		return terminalOS;
	}

	/**
	 * @param terminalOS
	 *            the terminalOS to set
	 */
	public void setTerminalOS(String terminalOS) {
		this.terminalOS = terminalOS;
	}

	/**
	 * @return the lastTerminalType
	 */
	public String getLastTerminalType() {
		return lastTerminalType;
	}

	/**
	 * @param lastTerminalType
	 *            the lastTerminalType to set
	 */
	public void setLastTerminalType(String lastTerminalType) {
		this.lastTerminalType = lastTerminalType;
	}

	/**
	 * @return the terminalType
	 */
	public String getTerminalType() {
		return terminalType;
	}

	/**
	 * @param terminalType
	 *            the terminalType to set
	 */
	public void setTerminalType(String terminalType) {
		this.terminalType = terminalType;
	}

	/**
	 * @return the serialversionuid
	 */
	public static long getSerialversionuid() {
		// Static accessor for the serialization id. Changing that constant makes older serialized
		// instances fail to deserialize.
		return serialVersionUID;
	}


	/**
	 * userName, loginName and userId are independent columns. Nothing here keeps them consistent
	 * with each other.
	 */
	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}


	public String getUserName() {
		return userName;
	}


	public void setUserName(String userName) {
		this.userName = userName;
	}

}
