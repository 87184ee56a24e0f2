/*
 * Plain unmapped holder for one share entry: its name, local path, share type, access-control
 * settings and two password-size values, each exposed through a getter and setter that copy the
 * value unchanged.
 */
package com.h3c.imc.acm.entity;

/**
 * 共享信息类
 *
 */

public class ShareInfo {
	/**
	 * Primitive int, so an unset entry reads as 0 rather than null.
	 */
	private int serialNo;
	private String shareName;
	private String localPath;
	private String shareType; // 共享类型
	/**
	 * Kept apart from contrlObj and the obj* fields; the class does not tie their values together,
	 * so filling them consistently is up to the caller.
	 */
	private String contrlType; // 控制类型
	private String contrlObj; // 域控制或者用户控制的值
	private String objDomain; // 域控制名称
	private String objType; // 用户控制类型
	private String objLimit; // 控制权限
	/**
	 * Held as strings rather than numbers, with no parsing or range check here.
	 */
	private String readonlyPwdSize;
	private String controlPwdSize;
	
	public String getReadonlyPwdSize() {
		return readonlyPwdSize;
	}
	public void setReadonlyPwdSize(String readonlyPwdSize) {
		this.readonlyPwdSize = readonlyPwdSize;
	}
	public String getControlPwdSize() {
		return controlPwdSize;
	}
	public void setControlPwdSize(String controlPwdSize) {
		this.controlPwdSize = controlPwdSize;
	}
	public String getContrlObj() {
		return contrlObj;
	}
	public void setContrlObj(String contrlObj) {
		this.contrlObj = contrlObj;
	}
	public String getContrlType() {
		return contrlType;
	}
	public void setContrlType(String contrlType) {
		this.contrlType = contrlType;
	}
	public String getLocalPath() {
		return localPath;
	}
	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}
	public String getObjDomain() {
		return objDomain;
	}
	public void setObjDomain(String objDomain) {
		this.objDomain = objDomain;
	}
	public String getObjLimit() {
		return objLimit;
	}
	public void setObjLimit(String objLimit) {
		this.objLimit = objLimit;
	}
	public String getObjType() {
		return objType;
	}
	public void setObjType(String objType) {
		this.objType = objType;
	}
	public int getSerialNo() {
		return serialNo;
	}
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}
	public String getShareName() {
		return shareName;
	}
	public void setShareName(String shareName) {
		this.shareName = shareName;
	}
	public String getShareType() {
		return shareType;
	}
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
}
