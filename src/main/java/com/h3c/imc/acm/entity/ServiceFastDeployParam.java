/*
 * Carries the inputs of a fast service-deployment form between layers: target device and port,
 * account credentials, service naming, authentication and portal settings, an IP range, and the
 * security, anti-virus and process-check choices with their on/off flags. It is a plain bean
 * extending ComPageEntity with no entity mapping of its own, so nothing here is persisted
 * directly. Each accessor reads or writes one field with no validation or conversion. Four fields
 * marked @Transient hold per-row UI switches: three booleans that start as true and a
 * key-to-Boolean map.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.res.entity.IfInfo;
import com.h3c.imc.res.entity.SymbolInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Transient;

public class ServiceFastDeployParam extends ComPageEntity implements Serializable{
	/**
	 * Fixed so that serialized instances stay readable after the class changes; altering it makes
	 * previously serialized copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -2519418694245456443L;
	private String deviceName;
	private String deviceIp;
	private String ifDesc;//端口名称
	private String ifAlias;//端口别名
	private String ifIp;
	private String userName;
	/**
	 * Initialised to false explicitly, the same value a boolean field gets by default, so a fresh
	 * object does not ask for device configuration until setConfigDevice(true) is called.
	 */
	private boolean configDevice=false;
	private String password;
	/**
	 * Stored independently of password; nothing in this class compares the two, so any match check
	 * has to happen where the form is handled.
	 */
	private String passwordConf;
	private String serviceName;
	private String serviceSuffix;
	/**
	 * Boxed Integer, so it is null until set; callers that unbox it into an int get a
	 * NullPointerException on an unset value. The same holds for portalAuthType.
	 */
	private Integer authType;//认证方式
	private Integer portalAuthType;
	private String ipGroupName;
	private String portalDeviceName;
	private String portGroupName;
	private Long customId;
	private String netDistrict;
	/**
	 * Both ends of the IP range are kept as raw strings; no parsing, address check or
	 * start-not-after-end check is done here.
	 */
	private String ipGroupStart;
	private String ipGroupEnd;
	/**
	 * The four Long ids are null until set, unlike the boolean switches below, which default to
	 * false.
	 */
	private Long safeStrategyId;
	private Long antiVirusPolicyId;
	private Long controlGroupId;
	private Long safeLevelId;
	/**
	 * Plain booleans, false by default; the matching name and id fields are set separately and are
	 * not cleared or checked when a flag is false.
	 */
	private boolean ifEADInstalled;
	private boolean ifPortalInstalled;
	private boolean ifSafeStrategy;
	private boolean ifAntiVirus;
	private boolean ifCheckProc;
	private String antiVirusPolicyName;
	private String checkProcName;
	private String safeStrategyName;
	private String defaultProcName;
	private boolean configIfInfo;
	private String ssid;
	
	private SymbolInfo symbol;
	/**
	 * Kept side by side with the single ifInfo; the setter stores the list reference as passed, so
	 * later changes the caller makes to that list are seen through getIfInfoList.
	 */
	private List<IfInfo> ifInfoList;
	private IfInfo ifInfo;
	/**
	 * Starts as true, so a new instance is modifiable until setModifyEnabled(false) is called;
	 * deleteEnabled and selectEnabled below follow the same pattern.
	 */
	@Transient
	private boolean modifyEnabled = true;
	@Transient
	private boolean deleteEnabled = true;
	@Transient
	private boolean selectEnabled=true;
	/**
	 * Created empty with each instance, so getLinkDisabled returns null only after
	 * setLinkDisabled(null); the getter hands out the live map, so callers edit it in place.
	 */
	@Transient
	private Map<String,Boolean> linkDisabled= new HashMap<String,Boolean>();
	
	
	/**
	 * Returns false for every key, including null; it does not look up the linkDisabled map, so
	 * entries put there do not change this result.
	 */
	public boolean linkDisabled(String key) {
        return false;
    }
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getServiceSuffix() {
		return serviceSuffix;
	}
	public void setServiceSuffix(String serviceSuffix) {
		this.serviceSuffix = serviceSuffix;
	}
	public boolean isConfigDevice() {
		return configDevice;
	}
	public void setConfigDevice(boolean configDevice) {
		this.configDevice = configDevice;
	}
	public Integer getAuthType() {
		return authType;
	}
	public void setAuthType(Integer authType) {
		this.authType = authType;
	}
	public Integer getPortalAuthType() {
		return portalAuthType;
	}
	public void setPortalAuthType(Integer portalAuthType) {
		this.portalAuthType = portalAuthType;
	}
	public String getIpGroupName() {
		return ipGroupName;
	}
	public void setIpGroupName(String ipGroupName) {
		this.ipGroupName = ipGroupName;
	}
	public String getPortalDeviceName() {
		return portalDeviceName;
	}
	public void setPortalDeviceName(String portalDeviceName) {
		this.portalDeviceName = portalDeviceName;
	}
	public String getPortGroupName() {
		return portGroupName;
	}
	public void setPortGroupName(String portGroupName) {
		this.portGroupName = portGroupName;
	}
	public String getNetDistrict() {
		return netDistrict;
	}
	public void setNetDistrict(String netDistrict) {
		this.netDistrict = netDistrict;
	}
	public String getIpGroupStart() {
		return ipGroupStart;
	}
	public void setIpGroupStart(String ipGroupStart) {
		this.ipGroupStart = ipGroupStart;
	}
	public String getIpGroupEnd() {
		return ipGroupEnd;
	}
	public void setIpGroupEnd(String ipGroupEnd) {
		this.ipGroupEnd = ipGroupEnd;
	}
	public String getDeviceName() {
		return deviceName;
	}
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceIp() {
		return deviceIp;
	}
	public void setDeviceIp(String deviceIp) {
		this.deviceIp = deviceIp;
	}
	public String getIfDesc() {
		return ifDesc;
	}
	public void setIfDesc(String ifDesc) {
		this.ifDesc = ifDesc;
	}
	public String getIfAlias() {
		return ifAlias;
	}
	public void setIfAlias(String ifAlias) {
		this.ifAlias = ifAlias;
	}
	public String getIfIp() {
		return ifIp;
	}
	public void setIfIp(String ifIp) {
		this.ifIp = ifIp;
	}

	public Long getSafeStrategyId() {
		return safeStrategyId;
	}

	public void setSafeStrategyId(Long safeStrategyId) {
		this.safeStrategyId = safeStrategyId;
	}

	public boolean isIfEADInstalled() {
		return ifEADInstalled;
	}

	public void setIfEADInstalled(boolean ifEADInstalled) {
		this.ifEADInstalled = ifEADInstalled;
	}

	public boolean isIfPortalInstalled() {
		return ifPortalInstalled;
	}

	public void setIfPortalInstalled(boolean ifPortalInstalled) {
		this.ifPortalInstalled = ifPortalInstalled;
	}

	public boolean isIfSafeStrategy() {
		return ifSafeStrategy;
	}

	public void setIfSafeStrategy(boolean ifSafeStrategy) {
		this.ifSafeStrategy = ifSafeStrategy;
	}

	public boolean isIfAntiVirus() {
		return ifAntiVirus;
	}

	public void setIfAntiVirus(boolean ifAntiVirus) {
		this.ifAntiVirus = ifAntiVirus;
	}

	public boolean isIfCheckProc() {
		return ifCheckProc;
	}

	public void setIfCheckProc(boolean ifCheckProc) {
		this.ifCheckProc = ifCheckProc;
	}

	public String getAntiVirusPolicyName() {
		return antiVirusPolicyName;
	}

	public void setAntiVirusPolicyName(String antiVirusPolicyName) {
		this.antiVirusPolicyName = antiVirusPolicyName;
	}

	public String getCheckProcName() {
		return checkProcName;
	}

	public void setCheckProcName(String checkProcName) {
		this.checkProcName = checkProcName;
	}

	public String getSafeStrategyName() {
		return safeStrategyName;
	}

	public void setSafeStrategyName(String safeStrategyName) {
		this.safeStrategyName = safeStrategyName;
	}

	public String getDefaultProcName() {
		return defaultProcName;
	}

	public void setDefaultProcName(String defaultProcName) {
		this.defaultProcName = defaultProcName;
	}

	public Long getSafeLevelId() {
		return safeLevelId;
	}

	public void setSafeLevelId(Long safeLevelId) {
		this.safeLevelId = safeLevelId;
	}

	public boolean isConfigIfInfo() {
		return configIfInfo;
	}

	public void setConfigIfInfo(boolean configIfInfo) {
		this.configIfInfo = configIfInfo;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public Long getAntiVirusPolicyId() {
		return antiVirusPolicyId;
	}

	public void setAntiVirusPolicyId(Long antiVirusPolicyId) {
		this.antiVirusPolicyId = antiVirusPolicyId;
	}

	public Long getControlGroupId() {
		return controlGroupId;
	}

	public void setControlGroupId(Long controlGroupId) {
		this.controlGroupId = controlGroupId;
	}

	public SymbolInfo getSymbol() {
		return symbol;
	}

	public void setSymbol(SymbolInfo symbol) {
		this.symbol = symbol;
	}

	public List<IfInfo> getIfInfoList() {
		return ifInfoList;
	}

	public void setIfInfoList(List<IfInfo> ifInfoList) {
		this.ifInfoList = ifInfoList;
	}

	public IfInfo getIfInfo() {
		return ifInfo;
	}

	public void setIfInfo(IfInfo ifInfo) {
		this.ifInfo = ifInfo;
	}

	public boolean isModifyEnabled() {
		return modifyEnabled;
	}

	public void setModifyEnabled(boolean modifyEnabled) {
		this.modifyEnabled = modifyEnabled;
	}

	public boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	public void setDeleteEnabled(boolean deleteEnabled) {
		this.deleteEnabled = deleteEnabled;
	}

	public boolean isSelectEnabled() {
		return selectEnabled;
	}

	public void setSelectEnabled(boolean selectEnabled) {
		this.selectEnabled = selectEnabled;
	}

	public Map<String, Boolean> getLinkDisabled() {
		return linkDisabled;
	}

	/**
	 * Replaces the map reference wholesale rather than copying entries; passing null makes
	 * getLinkDisabled return null afterwards.
	 */
	public void setLinkDisabled(Map<String, Boolean> linkDisabled) {
		this.linkDisabled = linkDisabled;
	}

	public Long getCustomId() {
		return customId;
	}

	public void setCustomId(Long customId) {
		this.customId = customId;
	}

	public String getPasswordConf() {
		return passwordConf;
	}

	public void setPasswordConf(String passwordConf) {
		this.passwordConf = passwordConf;
	}
	
	
}
