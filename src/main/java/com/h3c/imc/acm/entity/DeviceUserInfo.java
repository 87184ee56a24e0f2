package com.h3c.imc.acm.entity;

/**
 * Plain holder for one device's id, IP, display name and online user value. It has no mapping
 * annotations, so none of its fields map to a table column by themselves.
 */
public class DeviceUserInfo {
	private Long deviceId;
	private Long onlineUser;
	private String displayName;
	private String deviceIp;

	/**
	 * @return the displayname
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * @param displayname
	 *            the displayname to set
	 */
	public void setDisplayName(String displayname) {
		this.displayName = displayname;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @return the onlineUser
	 */
	public Long getOnlineUser() {
		return onlineUser;
	}

	/**
	 * @param onlineUser
	 *            the onlineUser to set
	 */
	public void setOnlineUser(Long onlineUser) {
		this.onlineUser = onlineUser;
	}

	public String getDeviceIp() {
		return deviceIp;
	}

	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}

}
