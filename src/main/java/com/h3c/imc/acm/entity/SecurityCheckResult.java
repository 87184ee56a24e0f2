/*
 * Holds one host's security check result for display: user, host and OS text, the check time as a
 * string, and password and screensaver settings as strings. Six JSF DataModel tables hold the
 * software, patches, processes, services, shares and partitions. It is not a persistent entity,
 * and every accessor just reads or writes its field. The system type is a bare int, with the
 * OPERTAT_SYSTEM_TYPE values 1, 2 and 3 beside it, and winNtFlag is kept separately.
 */
package com.h3c.imc.acm.entity;

import javax.faces.model.DataModel;

public class SecurityCheckResult {


	private static final long serialVersionUID = 1788954862385633472L;
	private String userName;
	private String checkTime;
	private String hostName;
	private String fullName;
	private String os;
	/**
	 * Each DataModel wraps the rows of one result table; the getters return the model as set, and
	 * null until it is set.
	 */
	private DataModel softData;
	private DataModel patchData;
	private DataModel processData;
	private DataModel serviceData;
	private DataModel shareData;
	private DataModel partitionData;
	private String screenSaversEnable;
	private String passwordEnable;
	/**
	 * Password length and screensaver timeout stay as strings; nothing in this class parses or
	 * validates them.
	 */
	private  String passwordLen;
	private String scrSavTimeOut;
	private boolean winNtFlag;
	private int systemTypeFlag;
	/**
	 * Candidate values for systemTypeFlag; setSystemTypeFlag accepts any int without checking it
	 * against these.
	 */
	public static int OPERTAT_SYSTEM_TYPE_9X=1;
	public static int OPERTAT_SYSTEM_TYPE_NT=2;
	public static int OPERTAT_SYSTEM_TYPE_OTHER=3;
	
	public String getCheckTime() {
		return checkTime;
	}
	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public DataModel getPartitionData() {
		return partitionData;
	}
	public void setPartitionData(DataModel partitionData) {
		this.partitionData = partitionData;
	}
	public DataModel getPatchData() {
		return patchData;
	}
	public void setPatchData(DataModel patchData) {
		this.patchData = patchData;
	}
	public DataModel getProcessData() {
		return processData;
	}
	public void setProcessData(DataModel processData) {
		this.processData = processData;
	}
	public DataModel getServiceData() {
		return serviceData;
	}
	public void setServiceData(DataModel serviceData) {
		this.serviceData = serviceData;
	}
	public DataModel getShareData() {
		return shareData;
	}
	public void setShareData(DataModel shareData) {
		this.shareData = shareData;
	}
	public DataModel getSoftData() {
		return softData;
	}
	public void setSoftData(DataModel softData) {
		this.softData = softData;
	}
	public String getFullName() {
		return fullName;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public String getHostName() {
		return hostName;
	}
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
	public String getOs() {
		return os;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getPasswordEnable() {
		return passwordEnable;
	}
	public void setPasswordEnable(String passwordEnable) {
		this.passwordEnable = passwordEnable;
	}
	public String getPasswordLen() {
		return passwordLen;
	}
	public void setPasswordLen(String passwordLen) {
		this.passwordLen = passwordLen;
	}
	public String getScreenSaversEnable() {
		return screenSaversEnable;
	}
	public void setScreenSaversEnable(String screenSaversEnable) {
		this.screenSaversEnable = screenSaversEnable;
	}
	public String getScrSavTimeOut() {
		return scrSavTimeOut;
	}
	public void setScrSavTimeOut(String scrSavTimeOut) {
		this.scrSavTimeOut = scrSavTimeOut;
	}
	public int getSystemTypeFlag() {
		return systemTypeFlag;
	}
	public void setSystemTypeFlag(int systemTypeFlag) {
		this.systemTypeFlag = systemTypeFlag;
	}
	public boolean isWinNtFlag() {
		return winNtFlag;
	}
	public void setWinNtFlag(boolean winNtFlag) {
		this.winNtFlag = winNtFlag;
	}
	
}
