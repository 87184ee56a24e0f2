/*
 * JPA entity for TBL_DEVICE_USER_LOG, one row per login record: user name, login service,
 * occurrence time, framed IP, NAS IP and port, VLAN, error code and status. Each coded or numeric
 * column that needs a readable form (login service, time, both IPs, status) has a transient String
 * partner that this class never fills; callers set it for display. The transient description has
 * no column at all.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Field access; ids come from sequence SEQ_DEVICE_USER_LOG.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_USER_LOG")
@Table(name = "TBL_DEVICE_USER_LOG")
public class DeviceUserLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive long, so an unsaved instance reports 0 rather than null.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private long id;

	@Column(name = "USER_NAME")
	private String userName;

	@Column(name = "LOGIN_SERVICE")
	private Integer loginService; // 登录类型
	@Transient
	private String loginServiceStr;

	/**
	 * Not persisted; set only by callers.
	 */
	@Transient
	private String description;

	@Column(name = "OCCURE_TIME")
	private Date occureTime;
	@Transient
	private String occureTimeStr;

	/**
	 * Address held as a Long number; framedIPStr holds the text form once a caller fills it.
	 */
	@Column(name = "FRAMED_IP")
	private Long framedIP;
	@Transient
	private String framedIPStr;

	/**
	 * Numeric NAS address, paired with nasIPStr the same way as framedIP.
	 */
	@Column(name = "NAS_IP")
	private Long nasIP;
	@Transient
	private String nasIPStr;

	@Column(name = "NAS_PORT")
	private Integer nasPort;

	@Column(name = "VLAN")
	private Integer vlan;

	@Column(name = "ERROR_CODE")
	private Integer errorCode;

	@Column(name = "STATUS")
	private Integer status;
	@Transient
	private String statusStr;

	/**
	 * No-argument constructor required by JPA to build instances from rows.
	 */
	public DeviceUserLog() {

	}

	/**
	 * Sets the ten persisted fields in argument order. The description and all Str fields stay
	 * null. Several arguments share a type, so two swapped Integer or Long arguments still
	 * compile.
	 */
	public DeviceUserLog(long id, String userName,
			Integer loginService, Date occureTime, Long framedIP, Long nasIP,
			Integer nasPort, Integer vlan, Integer errorCode, Integer status) {
		this.id = id;
		this.userName = userName;
		this.loginService = loginService;
		this.occureTime = occureTime;
		this.framedIP = framedIP;
		this.nasIP = nasIP;
		this.nasPort = nasPort;
		this.vlan = vlan;
		this.errorCode = errorCode;
		this.status = status;
	}

	public Long getFramedIP() {
		return framedIP;
	}

	public void setFramedIP(Long framedIP) {
		this.framedIP = framedIP;
	}

	public Long getNasIP() {
		return nasIP;
	}

	public void setNasIP(Long nasIP) {
		this.nasIP = nasIP;
	}

	public Integer getLoginService() {
		return loginService;
	}

	public void setLoginService(Integer loginService) {
		this.loginService = loginService;
	}

	public Date getOccureTime() {
		return occureTime;
	}

	public void setOccureTime(Date occureTime) {
		this.occureTime = occureTime;
	}

	public Integer getNasPort() {
		return nasPort;
	}

	public void setNasPort(Integer nasPort) {
		this.nasPort = nasPort;
	}

	public Integer getVlan() {
		return vlan;
	}

	public void setVlan(Integer vlan) {
		this.vlan = vlan;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLoginServiceStr() {
		return loginServiceStr;
	}

	public void setLoginServiceStr(String loginServiceStr) {
		this.loginServiceStr = loginServiceStr;
	}

	public String getFramedIPStr() {
		return framedIPStr;
	}

	public void setFramedIPStr(String framedIPStr) {
		this.framedIPStr = framedIPStr;
	}

	public String getNasIPStr() {
		return nasIPStr;
	}

	public void setNasIPStr(String nasIPStr) {
		this.nasIPStr = nasIPStr;
	}

	public String getOccureTimeStr() {
		return occureTimeStr;
	}

	public void setOccureTimeStr(String occureTimeStr) {
		this.occureTimeStr = occureTimeStr;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getStatusStr() {
		return statusStr;
	}

	public void setStatusStr(String statusStr) {
		this.statusStr = statusStr;
	}

}
