/*
 * JPA entity for a portal device row in TBL_PORTAL_DEVICE, with its ID drawn from the
 * SEQ_PORTAL_DEVICE sequence. Persistent columns sit alongside @Transient fields that carry
 * display text and deploy status. A few getters derive text and store it back in their fields.
 * getVersionStr and getDeployResultStr look up localized strings through the shared StringManager,
 * and getDeployTimeStr formats deployTime with the shared formatter. The share key is held in the
 * field in its encrypted form, while getShareKey hands out the decrypted form.
 */
package com.h3c.imc.portal.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.Date;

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

/**
 * With field access, Hibernate reads and writes the fields directly, so the logic in setShareKey
 * and getShareKey does not run on load or save. The column holds whatever the field holds, which
 * is the encrypted form when the key was set through setShareKey.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PORTAL_DEVICE")
@Table(name = "TBL_PORTAL_DEVICE")
public class PortalDevice implements Serializable {
	/**
	 * getVersionStr maps 1, 2, 3 and 18 to text; -1 and any other value give "".
	 */
	public static final int PORTAL_VERSION_ALL        = -1;
	public static final int PORTAL_VERSION_ONE        = 1;
	public static final int PORTAL_VERSION_TWO        = 2;
	public static final int PORTAL_VERSION_THREE      = 3;
	
	/** 本地不质询 */
	public static final int LOCAL_CHALLENGE_NO        = 0;
	/** 本地质询 */
	public static final int LOCAL_CHALLENGE_YES       = 1;
	
	/** 不同设备使用不同部分报文源IP地址 */
	public static final int IP2_FLAG_THREE            = 3;
	public static final int IP2_FLAG_SECOND           = 2;
	public static final int IP2_FLAG_FIRST            = 1;
	
	/** 服务器端不启用心跳 */
	public static final int IF_SERVER_HEARTBEAT_NO    = 0;
	/** 服务器端启用心跳 */
	public static final int IF_SERVER_HEARTBEAT_YES   = 1;
	
	/** 用户不启用心跳 */
	public static final int IF_USER_HEARTBEAT_NO      = 0;
	/** 用户启用心跳 */
	public static final int IF_USER_HEARTBEAT_YES     = 1;
	
	/** 单机模式 */
	public static final int RUNNING_MODE_SINGLE       = 0;
	/** 双机模式 */
	public static final int RUNNING_MODE_DOUBLE       = 1;
	
	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 7727110214927174413L;
	
	/**
	 * deviceId stays null until the entity is persisted and SEQ_GEN assigns it.
	 */
	@Id
	@Column(name = "DEVICE_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long deviceId;
	
	@Column(name = "DEVICE_NAME")
	private String deviceName;
	
	@Column(name = "SYSOID")
    private String sysoid;
	
	@Column(name = "RUNNING_MODE")
	private Integer runningMode;
	
	@Column(name = "PRI_IP_ADDRESS")
	private Long priIpAddress;
	
	@Column(name = "SEC_IP_ADDRESS")
	private Long secIpAddress;
	
	@Column(name = "VERSION")
	private Integer version;
	
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;
	
	@Column(name = "SHARE_KEY")
	private String shareKey;
	
	/**
	 * Transient, and not touched by the encryption logic applied to shareKey.
	 */
	@Transient
	private String  shareKeyConf;	
	
	@Column(name = "PORT")
	private Integer port;
	
	@Column(name = "LOCAL_CHALLENGE")
	private Integer localChallenge;
	
	/**
	 * Field initializers give new objects these defaults: 2 login repeats, IP2 flag 3, a renew-IP
	 * timeout of 15, 2 renew-IP times and both heartbeats off. Loaded rows overwrite them with
	 * column values, including nulls.
	 */
	@Column(name = "LOGIN_REPEAT_TIME")
	private Integer loginRepeatTime = 2;
	
	@Column(name = "LOGOUT_REPEAT_TIME")
	private Integer logoutRepeatTime;
	
	@Column(name = "IP2_FLAG")
	private Integer ip2Flag = IP2_FLAG_THREE;
	
	@Column(name = "RENEWIP_TIMEOUT")
	private Integer renewipTimeout = 15;
	
	@Column(name = "RENEWIP_TIMES")
	private Integer renewipTimes = 2;
	
	@Column(name = "DESCRIPTION")
	private String description;
	
	@Column(name = "IP_V6_ADDRESS")
	private String ipv6AddrStr;

	
	/** 非DB字段 */
	@Transient
	private String runningModeStr;
	
	@Transient
	private String ipAddressStr;
	
	@Column(name = "IF_SERVER_HEARTBEAT")
	private Integer ifServerHeartbeat = IF_SERVER_HEARTBEAT_NO;
	
	@Column(name = "IF_USER_HEARTBEAT")
	private Integer ifUserHeartbeat = IF_USER_HEARTBEAT_NO;
	
	/**
	 * Shared by all instances; every key looked up here starts with "portalDevice.".
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.portal");
	
	/**
	 * One formatter is shared by all instances. getDeployTimeStr formats deployTime with it,
	 * holding its lock, since SimpleDateFormat is not thread-safe.
	 */
	private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Transient
	private String versionStr;
	
	@Transient
	private String localChallengeStr;
	
	@Transient
	private String ifServerHeartbeatStr;
	
	@Transient
	private String ifUserHeartbeatStr;
	
	@Transient
	private String redhcpStr;
	
	@Transient
    private String serviceGroupName;
	
	@Transient
	private boolean  matchServiceGroup;
	
	/**
	 * deployTime and the deploy fields after it are transient, so they are never persisted and are
	 * set only by callers.
	 */
	@Transient
	private Date deployTime;
	
	@Transient
	private String deployTimeStr;
	
	@Transient
	private String deployResult;
	
	@Transient
	private String deployResultStr;
	
	@Transient
	private String failMessage;
	
	@Transient
	private BigInteger platDeviceId;
	
	/**
	 * Deprecated and transient, and separate from deviceId, which is the mapped key.
	 */
	@Transient
	@Deprecated
	private Long     id;
	
	/**
	 * Recomputes and overwrites the field on each call, so a value passed to setDeployResultStr is
	 * replaced. A deployResult of "1" yields the key "portalDevice.deploy.tbl.deployResult.1", and
	 * a null deployResult yields the suffix "null".
	 */
	public String getDeployResultStr() {
		this.deployResultStr = sm.getString("portalDevice.deploy.tbl.deployResult."+this.deployResult);
		return deployResultStr;
	}
	
	public void setDeployResultStr(String deployResultStr) {
		this.deployResultStr = deployResultStr;
	}
	
	/**
	 * When deployTime is null, returns the value last set by setDeployTimeStr. Otherwise it
	 * overwrites that value with deployTime in the pattern yyyy-MM-dd HH:mm:ss.
	 */
	public String getDeployTimeStr() {
		if(deployTime != null)
		{
			synchronized (simpleDateFormat)
			{
				deployTimeStr = simpleDateFormat.format(deployTime);
			}
		}
		
		return deployTimeStr;
	}

	public void setDeployTimeStr(String deployTimeStr) {
		this.deployTimeStr = deployTimeStr;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}
	
	public Long getDeviceId() {
		return deviceId;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDeviceName() {
		return deviceName;
	}
	
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}
	
	public Integer getIp2Flag() {
		return ip2Flag;
	}
	
	public void setIp2Flag(Integer ip2Flag) {
		this.ip2Flag = ip2Flag;
	}
	
	public Integer getRunningMode() {
		return runningMode;
	}
	
	public void setRunningMode(Integer runningMode) {
		this.runningMode = runningMode;
	}
	
	public Long getPriIpAddress() {
		return priIpAddress;
	}
	
	public void setPriIpAddress(Long priIpAddress) {
		this.priIpAddress = priIpAddress;
	}
	
	public Long getSecIpAddress() {
		return secIpAddress;
	}
	
	public void setSecIpAddress(Long secIpAddress) {
		this.secIpAddress = secIpAddress;
	}

	public Integer getLocalChallenge() {
		return localChallenge;
	}
	
	public void setLocalChallenge(Integer localChallenge) {
		this.localChallenge = localChallenge;
	}
	
	public Integer getLoginRepeatTime() {
		return loginRepeatTime;
	}
	
	public void setLoginRepeatTime(Integer loginRepeatTime) {
		this.loginRepeatTime = loginRepeatTime;
	}
	
	public Integer getLogoutRepeatTime() {
		return logoutRepeatTime;
	}
	
	public void setLogoutRepeatTime(Integer logoutRepeatTime) {
		this.logoutRepeatTime = logoutRepeatTime;
	}
	
	public Integer getPort() {
		return port;
	}
	
	public void setPort(Integer port) {
		this.port = port;
	}
	
	public Integer getRenewipTimeout() {
		return renewipTimeout;
	}
	
	public void setRenewipTimeout(Integer renewipTimeout) {
		this.renewipTimeout = renewipTimeout;
	}
	
	public Integer getRenewipTimes() {
		return renewipTimes;
	}
	
	public void setRenewipTimes(Integer renewipTimes) {
		this.renewipTimes = renewipTimes;
	}
	
	/**
	 * If shareKey decrypts to non-blank text, that plaintext is returned and the field keeps its
	 * stored form. Otherwise the stored value comes back unchanged.
	 */
	public String getShareKey() {
		String str;
		if(null != shareKey && !StringUtils.isBlank(str = FuncUtil.decryptData(shareKey)))
		{
			return str;
		}
		return shareKey;
	}
	/**
	 * Input that already decrypts to non-blank text is treated as encrypted and stored unchanged;
	 * any other input is encrypted first.
	 */
	public void setShareKey(String shareKey) {
		String str;
		if(StringUtils.isBlank(str = FuncUtil.decryptData(shareKey)))
		{
			this.shareKey = FuncUtil.encryptData(shareKey);
		}
		else
		{
			this.shareKey = shareKey;
		}
	}
	
	public Integer getVersion() {
		return version;
	}
	
	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getIpAddressStr() {
		return ipAddressStr;
	}

	public void setIpAddressStr(String ipAddressStr) {
		this.ipAddressStr = ipAddressStr;
	}

	/**
	 * Overwrites versionStr only when version is non-null; when version is null, returns whatever
	 * setVersionStr stored last.
	 */
	public String getVersionStr() {
		if(version != null)
		{
			switch(version)
			{
				case PORTAL_VERSION_ONE:
					versionStr = sm.getString("portalDevice.info.version.one");
					break;
				case PORTAL_VERSION_TWO:
					versionStr = sm.getString("portalDevice.info.version.two");
					break;
				case PORTAL_VERSION_THREE:
					versionStr = sm.getString("portalDevice.info.version.three");
					break;
				// PORTAL_VERSION_THREE + 15 is 18, which has no named constant and gets its own
				// text.
				case PORTAL_VERSION_THREE + 15:
					versionStr = sm.getString("portalDevice.info.version.add");
					break;
				default:
					versionStr = "";
			}
		}
		
		return versionStr;
	}

	public void setVersionStr(String versionStr) {
		this.versionStr = versionStr;
	}

	public String getRedhcpStr() {
		return redhcpStr;
	}

	public void setRedhcpStr(String redhcpStr) {
		this.redhcpStr = redhcpStr;
	}

	/**
	 * Plain holder: nothing here derives it from localChallenge, unlike getVersionStr.
	 */
	public String getLocalChallengeStr() {
		return localChallengeStr;
	}

	public void setLocalChallengeStr(String localChallengeStr) {
		this.localChallengeStr = localChallengeStr;
	}

	public Integer getIfServerHeartbeat() {
		return ifServerHeartbeat;
	}

	public void setIfServerHeartbeat(Integer ifServerHeartbeat) {
		this.ifServerHeartbeat = ifServerHeartbeat;
	}

	public Integer getIfUserHeartbeat() {
		return ifUserHeartbeat;
	}

	public void setIfUserHeartbeat(Integer ifUserHeartbeat) {
		this.ifUserHeartbeat = ifUserHeartbeat;
	}

	/**
	 * The heartbeat text fields are likewise set by callers only.
	 */
	public String getIfServerHeartbeatStr() {
		return ifServerHeartbeatStr;
	}

	public void setIfServerHeartbeatStr(String ifServerHeartbeatStr) {
		this.ifServerHeartbeatStr = ifServerHeartbeatStr;
	}

	public String getIfUserHeartbeatStr() {
		return ifUserHeartbeatStr;
	}

	public void setIfUserHeartbeatStr(String ifUserHeartbeatStr) {
		this.ifUserHeartbeatStr = ifUserHeartbeatStr;
	}

	/**
	 * runningModeStr holds only what setRunningModeStr stored; nothing derives it from
	 * runningMode.
	 */
	public String getRunningModeStr() {
		return runningModeStr;
	}

	public void setRunningModeStr(String runningModeStr) {
		this.runningModeStr = runningModeStr;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public String getServiceGroupName() {
		return serviceGroupName;
	}

	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

	/**
	 * Transient flag set by callers, so it is not persisted.
	 */
	public boolean isMatchServiceGroup()
	{
		return matchServiceGroup;
	}

	public void setMatchServiceGroup(boolean matchServiceGroup)
	{
		this.matchServiceGroup = matchServiceGroup;
	}

	public void setIpv6AddrStr(String ipv6AddrStr) {
		this.ipv6AddrStr = ipv6AddrStr;
	}

	public String getIpv6AddrStr() {
		return ipv6AddrStr;
	}
	public Date getDeployTime() {
		return deployTime;
	}

	public void setDeployTime(Date deployTime) {
		this.deployTime = deployTime;
	}

	public String getDeployResult() {
		return deployResult;
	}

	public void setDeployResult(String deployResult) {
		this.deployResult = deployResult;
	}
	
	public String getFailMessage() {
		return failMessage;
	}

	public void setFailMessage(String failMessage) {
		this.failMessage = failMessage;
	}

	/**
	 * Transient BigInteger ID kept separate from deviceId, so it is not persisted.
	 */
	public BigInteger getPlatDeviceId() {
		return platDeviceId;
	}

	public void setPlatDeviceId(BigInteger platDeviceId) {
		this.platDeviceId = platDeviceId;
	}

	public String getSysoid()
	{
		return sysoid;
	}

	public void setSysoid(String sysoid)
	{
		this.sysoid = sysoid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

    /**
     * Returned and stored as given, with no encryption step.
     */
    public String getShareKeyConf()
    {
        return shareKeyConf;
    }

    public void setShareKeyConf(String shareKeyConf)
    {
        this.shareKeyConf = shareKeyConf;
    }
}
