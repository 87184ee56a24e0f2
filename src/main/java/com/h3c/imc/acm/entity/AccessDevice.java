/*
 * Maps one access-device row of TBL_ACCESS_DEVICE and adds display-only values for device list
 * pages. Stored fields carry the device identity, a numeric IPv4 or text IPv6 NAS address, RADIUS
 * ports and keys, and SOAP login data. The share key and SOAP password setters encrypt plaintext
 * before storing it, and their getters hand back the decrypted form, so callers work with
 * plaintext while the column keeps the encrypted value. Transient fields are filled by callers and
 * turned into labels through a StringManager and static lookup maps built once at class load.
 * Several getters compute their value on each call and also overwrite the backing field.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Ids come from the SEQ_ACCESS_DEVICE sequence, and field access means Hibernate reads and writes
 * fields directly, so the encrypting setters and decrypting getters below are bypassed when rows
 * are loaded or saved.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_DEVICE")
@Table(name = "TBL_ACCESS_DEVICE")
public class AccessDevice extends ComPageEntity{
	
	
	public static final String defaultServiceType = "LAN";
	public static final String DEV_SERVICE_TYPE = "MNG";
	public static final String defaultDeviceType = "H3C";
	/**
	 * 1812 and 1813 are the standard RADIUS authentication and accounting ports, given here as
	 * Long to match authPort and acctPort.
	 */
	public static final Long DEFAULT_AUTH_PORT = 1812l;
	public static final Long DEFAULT_ACCT_PORT = 1813l;
	
	/**
	 * Shared across all instances to resolve localized labels for the static maps and for
	 * getStrDeployResult.
	 */
	private static StringManager sm = StringManager
	.getManager("com.h3c.imc.acm");
	/**
	 * These maps are filled once in the static block below and keyed by raw status codes.
	 * LinkedHashMap keeps insertion order, so a walk over deviceSyncResultMap always visits init,
	 * succeed, failed, synchronizing, needless in that order.
	 */
	private static Map<String, String> deviceDeployResultMap = null;
	private static Map<String, String> deviceSyncResultMap = null;
	private static Map<String, String> deviceDeployConfigTypeMap = null;
	public static final String DEPLOY_CONFIG_TYPE_H3CYX="H3CYX";
	
	//华3易行，华3无线，惠普易行，惠普网行等多种配置样式
	public static final String DEPLOY_CONFIG_TYPE_H3CWX="H3CWX";
	public static final String DEFAULT_IPV4 = "0.0.0.0";
	public static final String DEPLOY_CONFIG_TYPE_HPComwareYX="HPComwareYX";
	public static final String DEPLOY_CONFIG_TYPE_HPProCurveYX="HPProCurveYX";
	public static final String DEPLOY_CONFIG_TYPE_HPWX="HPWX";
	static{
		// Labels are looked up at class load, so the text stays in the locale the StringManager
		// resolved at that moment for the life of the class.
		deviceDeployResultMap = new LinkedHashMap<String, String>();
		deviceDeployResultMap.put("init", sm.getString("acm.deployStatus.deployResult.init"));
		deviceDeployResultMap.put("succeed", sm.getString("acm.deployStatus.deployResult.succeed"));
		deviceDeployResultMap.put("failed",  sm.getString("acm.deployStatus.deployResult.failed"));
		deviceDeployResultMap.put("deploying", sm.getString("acm.deployStatus.deployResult.deploying"));
		
		deviceSyncResultMap = new LinkedHashMap<String, String>();
		deviceSyncResultMap.put("init", sm.getString("acm.syncStatus.syncResult.init"));
		deviceSyncResultMap.put("succeed", sm.getString("acm.syncStatus.syncResult.succeed"));
		deviceSyncResultMap.put("failed",  sm.getString("acm.syncStatus.syncResult.failed"));
		deviceSyncResultMap.put("synchronizing", sm.getString("acm.syncStatus.syncResult.synchronousing"));
	    deviceSyncResultMap.put("needless", sm.getString("acm.syncStatus.syncResult.needless"));
	    
	    deviceDeployConfigTypeMap=new LinkedHashMap<String, String>();
	    // Each config-type key is built by appending the constant to a common prefix, so adding a
	    // type needs both a new constant and a matching resource entry.
	    deviceDeployConfigTypeMap.put(DEPLOY_CONFIG_TYPE_H3CYX, sm.getString("accessDevice.deployConfigType."+DEPLOY_CONFIG_TYPE_H3CYX));
	    
	    //华3易行，华3无线，惠普易行，惠普网行等多种配置样式
	    deviceDeployConfigTypeMap.put(DEPLOY_CONFIG_TYPE_H3CWX, sm.getString("accessDevice.deployConfigType."+DEPLOY_CONFIG_TYPE_H3CWX));
	    deviceDeployConfigTypeMap.put(DEPLOY_CONFIG_TYPE_HPComwareYX, sm.getString("accessDevice.deployConfigType."+DEPLOY_CONFIG_TYPE_HPComwareYX));
	    deviceDeployConfigTypeMap.put(DEPLOY_CONFIG_TYPE_HPProCurveYX, sm.getString("accessDevice.deployConfigType."+DEPLOY_CONFIG_TYPE_HPProCurveYX));
	    deviceDeployConfigTypeMap.put(DEPLOY_CONFIG_TYPE_HPWX, sm.getString("accessDevice.deployConfigType."+DEPLOY_CONFIG_TYPE_HPWX));
	}
	
	/**
	 * Codes kept in protocolType, and used by getStrProtocolType to build its resource key.
	 */
	public static final Integer PROTOCOL_TYPE_NONSTANDARD=0;
	public static final Integer PROTOCOL_TYPE_STANDARD=1;
	public static final Integer DEFAULT_SOAP_TCP_PORT=448;
	
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;
	@Column(name="DEVICE_ID")
	private Long deviceId;
	@Column(name="SYSOID")
	private String sysoid;
	/**
	 * IPv4 NAS address kept as a number. Every conversion to text here goes through
	 * CommonUtils.convertLongToHostIp.
	 */
	@Column(name="NAS_IP")
	private Long nasIp;
	
	@Column(name = "SOAP_USER_NAME")
	private String soapUserName;
	/**
	 * Holds the encrypted form once it has passed through setSoapPassword.
	 */
	@Column(name = "SOAP_PASSWORD")
	private String soapPassword;
	@Transient
	private String soapPasswordConfirm;
	/**
	 * Starts at 448, the same value as DEFAULT_SOAP_TCP_PORT, so a new object has a port before
	 * any setter runs.
	 */
	@Column(name = "SOAP_TCP_PORT")
	private Integer soapTcpPort=448;
	
	
	//增加一个NasIP成员变量
	@Transient 
	private String nasIpStr;
	/**
	 * Rebuilds nasIpStr from nasIp on every call, so a value passed to setNasIpStr is overwritten
	 * the next time this getter runs; a null nasIp gives an empty string.
	 */
	public String getNasIpStr() {
		nasIpStr = (nasIp == null) ? "" : CommonUtils.convertLongToHostIp(nasIp);
		return nasIpStr;
	}
	public void setNasIpStr(String nasIpStr) {
		this.nasIpStr = nasIpStr;
	}
	
	//存放IPv6型的NAS IP地址，nasIp变量存放的是IPv4型的NAS IP地址。
	@Column(name = "NAS_IPV6")
	private String nasIPv6;
	
	/**
	 * Stored encrypted by setAuthShareKey. acctShareKey is always set to the same stored value.
	 */
	@Column(name="AUTH_SHARE_KEY")
	private String authShareKey;
	@Column(name="ACCT_SHARE_KEY")
	private String acctShareKey;
	
	@Transient
	private String shareKeyConfirm;
	
	@Column(name="SERVICE_TYPE")
	private String serviceType;
	@Column(name="AUTH_PORT")
	private Long authPort;
	@Column(name="ACCT_PORT")
	private Long acctPort;
	/**
	 * Loaded eagerly, and a DEVICE_TYPE_ID that matches no row leaves this null instead of failing
	 * the load, which isCanConfigGateway allows for.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@NotFound(action = NotFoundAction.IGNORE)
	@JoinColumn(name = "DEVICE_TYPE_ID")
	private AccessDeviceType accessDeviceType;
	
	//指配置具体类型，非标准(0)，标准(1)。
	@Column(name="PROTOCOL_TYPE")
	private Integer protocolType;
	@Column(name="SERVICE_GROUP_ID")
	private Long serviceGroupId;
	//增加一个服务组ID成员变量
	@Transient
	private String serviceGroupIdStr;
	
	@Column(name="NAS_COMMENT")
	private String comment;

	//界面字段
	@Transient
	private String serviceGroupName;
	/**
	 * Display IP; getStrDeviceIp fills it from the NAS addresses when it is empty or 0.0.0.0.
	 */
	@Transient
	private String strDeviceIp;
	@Transient
	private String strDeviceLabel;
	@Transient
	private String strDeviceModel;
	@Transient
	private String deployType;
	@Transient
	private Date theLastDeployTime;
	@Transient
	private String strTheLastDeployTime;
	@Transient
	private String deployResult;
	@Transient
	private String strDeployResult;
	@Transient
	private String deployFailMessage;
	@Transient
	private Date theLastSynchronousTime;
	@Transient
	private String strTheLastSynchronousTime;
	@Transient
	private String synchronousResult;
	@Transient
	private String strSynchronousResult;
	@Transient
	private String syncFailMessage;
	@Transient
	private String deployConfigType;
	
	@Transient
	private boolean selected;
	/**
	 * 总用户数
	 */
	@Transient
	private Long strUserTotal;
	
	//roam用户数
	@Transient
	private Long strRoamUserTotal;
	/**
	 * 安全用户数
	 */
	@Transient
	private Long strSafeUserNum;
	/**
	 * 不安全用户数
	 */
	@Transient
	private Long strUnsafeUserNum;
	/**
	 * 未检测用户数
	 */
	@Transient
	private Long strUncheckUserNum;
	/**
	 * 设备类型名称
	 */
	@Transient
	private String strDeviceTypeName;
	/**
	 * 接入类型
	 */
	@Transient
	private String strServiceTypeName;
	/**
	 * 协议。
	 */
	@Transient
	private String strProtocolType;
	
	/**
	 * 服务组名称
	 */
	@Transient
	private String strServiceGroupName;

	/**
	 * 配置选项标记
	 * （此成员变量根据设备类型和设备IP来判断）
	 * true：可以配置网关地址。
	 * false：不可以配置网关地址。
	 */
	@Transient
	private boolean canConfigGateway;
	
	/**
	 * 配置选项标记
	 * 根据SysOID来判断此设备下发新配置功能是否可用。
	 */
	@Transient
	private boolean canDeployConfig;
	
	public String getStrServiceGroupName() {
		return strServiceGroupName;
	}
	public void setStrServiceGroupName(String strServiceGroupName) {
		this.strServiceGroupName = strServiceGroupName;
	}
	/**
     * 可用情况标记
     */
	@Transient
    private boolean modifyEnabled = true;
	@Transient
    private boolean deleteEnabled = true;
	@Transient
    private boolean selectEnabled = true;
	@Transient
	private Map<String, Boolean> linkDisabled = new HashMap<String, Boolean>();

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long getNasIp() {
		return nasIp;
	}

	public void setNasIp(Long nasIp) {
		this.nasIp = nasIp;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	/**
     * 获取认证共享密匙，并对共享密匙进行解密处理
     * 
     * @return
     */
    public String getAuthShareKey() {
        // A stored value that does not decrypt to a non-blank string is returned unchanged, so
        // rows holding plaintext still come back readable.
        if (authShareKey != null) {
            String decryptData = FuncUtil.decryptData(authShareKey);
            if (!StringUtils.isBlank(decryptData)) {
                return decryptData;
            }
        }
        return authShareKey;
    }

    /**
     * 设置认证共享密匙，并对共享密匙进行加密处理
     * 
     * @param authShareKey
     */
    public void setAuthShareKey(String authShareKey) {
        // Treats any input that already decrypts to non-blank text as ciphertext and stores it
        // unchanged; anything else is taken as plaintext and encrypted. Passing a getter's own
        // stored value back in therefore does not encrypt it twice.
        String result = FuncUtil.decryptData(authShareKey);
        if(StringUtils.isBlank(result)){
        	this.authShareKey = FuncUtil.encryptData(authShareKey);
        }else{
        	this.authShareKey = authShareKey;
        }
        // Accounting always uses the authentication key, so the two columns hold the same value.
        this.acctShareKey = this.authShareKey;
    }


    /**
     * 获取计费共享密匙，即认证共享密匙
     * 
     * @return
     */
    public String getAcctShareKey() {
        // Decrypts through the authentication key, so the result is the same whatever acctShareKey
        // holds.
        return getAuthShareKey();
    }

    /**
     * 计费共享密匙随认证共享密匙一起设置，此处不做处理
     * 
     * @param acctShareKey
     */
    public void setAcctShareKey(String acctShareKey) {
    }

	public Long getAuthPort() {
		return authPort;
	}

	public void setAuthPort(Long authPort) {
		this.authPort = authPort;
	}

	public Long getAcctPort() {
		return acctPort;
	}

	public void setAcctPort(Long acctPort) {
		this.acctPort = acctPort;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getStrDeviceIp() {
		//若设备IP为空或为"0.0.0.0"，则显示NasIpv6，若NasIpv6也为空，则显示NasIpv4
		if (StringUtils.isEmpty(strDeviceIp) || AccessDevice.DEFAULT_IPV4.equalsIgnoreCase(strDeviceIp)) {
			if (StringUtils.isNotBlank(nasIPv6)){
				strDeviceIp = nasIPv6;
			}else if(nasIp != null){
				strDeviceIp = CommonUtils.convertLongToHostIp(this.nasIp);
			}
		}
		return strDeviceIp;
	}

	public void setStrDeviceIp(String strDeviceIp) {
		this.strDeviceIp = strDeviceIp;
	}

	public String getStrDeviceLabel() {
		return strDeviceLabel;
	}

	public void setStrDeviceLabel(String strDeviceLabel) {
		this.strDeviceLabel = strDeviceLabel;
	}

	public String getStrDeviceModel() {
		return strDeviceModel;
	}

	public void setStrDeviceModel(String strDeviceModel) {
		this.strDeviceModel = strDeviceModel;
	}

	/**
	 * A null total is stored and returned as 0, so this getter never returns null.
	 */
	public Long getStrUserTotal() {
		if(strUserTotal==null){
			strUserTotal = (long) 0;
		}
		return strUserTotal;
	}

	public void setStrUserTotal(Long strUserTotal) {
		this.strUserTotal = strUserTotal;
	}

	public Long getStrSafeUserNum() {
		return strSafeUserNum;
	}

	public void setStrSafeUserNum(Long strSafeUserNum) {
		this.strSafeUserNum = strSafeUserNum;
	}

	public Long getStrUnsafeUserNum() {
		return strUnsafeUserNum;
	}

	public void setStrUnsafeUserNum(Long strUnsafeUserNum) {
		this.strUnsafeUserNum = strUnsafeUserNum;
	}

	public Long getStrUncheckUserNum() {
		return strUncheckUserNum;
	}

	public void setStrUncheckUserNum(Long strUncheckUserNum) {
		this.strUncheckUserNum = strUncheckUserNum;
	}

	public String getStrDeviceTypeName() {
		return strDeviceTypeName;
	}

	public void setStrDeviceTypeName(String strDeviceTypeName) {
		this.strDeviceTypeName = strDeviceTypeName;
	}

	public String getStrServiceTypeName() {
		return strServiceTypeName;
	}

	public void setStrServiceTypeName(String strServiceTypeName) {
		this.strServiceTypeName = strServiceTypeName;
	}

	public Integer getProtocolType() {
		return protocolType;
	}

	public void setProtocolType(Integer protocolType) {
		this.protocolType = protocolType;
	}
	
	/**
	 * 将协议类型的数字编号，转换为对应的显示字符串。
	 * @return
	 */
	public String getStrProtocolType(){
		// The key is the prefix plus the Integer's text. For example, protocolType 1 gives
		// accessDevice.protocolType.1, and a null protocolType gives
		// accessDevice.protocolType.null.
		StringManager sm = StringManager.getManager("com.h3c.imc.acm");
		strProtocolType=sm.getString("accessDevice.protocolType."+protocolType);
		return strProtocolType;
	}
	
	public void setStrProtocolType(String strProtocolType) {
		this.strProtocolType = strProtocolType;
	}
	/**
	 * 获取能否配置网关标志。
	 * @return
	 */
	public boolean isCanConfigGateway() {
		//只有特定的设备类型才支持配置网关
		String adpName=(accessDeviceType == null) ? null : accessDeviceType.getDeviceType();
		// The match ignores case. A null accessDeviceType makes adpName null, no name equals it,
		// and the result is false. For one of the four named types, the result depends on whether
		// the display IP from getStrDeviceIp is legal IPv4. That call may also fill strDeviceIp as
		// a side effect.
		if((!"H3C(General)".equalsIgnoreCase(adpName))&&(!"HUAWEI(General)".equalsIgnoreCase(adpName))
				&&(!"HP(A-Series)".equalsIgnoreCase(adpName))&&(!"3COM(General)".equalsIgnoreCase(adpName))){
			canConfigGateway=false;
		}else{
			//若设备类型支持，则判断IP地址是否为IPv4
			if(IpMacUtils.isLegalIpV4(getStrDeviceIp())){
				canConfigGateway = true;
			}else{
				canConfigGateway = false;
			}
		}
		return canConfigGateway;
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

	public AccessDeviceType getAccessDeviceType() {
		return accessDeviceType;
	}

	public void setAccessDeviceType(AccessDeviceType accessDeviceType) {
		this.accessDeviceType = accessDeviceType;
	}

	public String getNasIPv6() {
		return nasIPv6;
	}

	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}
	
	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Date getTheLastDeployTime() {
		return theLastDeployTime;
	}

	public void setTheLastDeployTime(Date theLastDeployTime) {
		this.theLastDeployTime = theLastDeployTime;
	}

	public String getDeployResult() {
		return deployResult;
	}

	public void setDeployResult(String deployResult) {
		this.deployResult = deployResult;
	}

	public Date getTheLastSynchronousTime() {
		return theLastSynchronousTime;
	}

	public void setTheLastSynchronousTime(Date theLastSynchronousTime) {
		this.theLastSynchronousTime = theLastSynchronousTime;
	}

	public String getSynchronousResult() {
		return synchronousResult;
	}

	public void setSynchronousResult(String synchronousResult) {
		this.synchronousResult = synchronousResult;
	}
	public String getSysoid() {
		return sysoid;
	}

	public void setSysoid(String sysoid) {
		this.sysoid = sysoid;
	}
	public String getDeployType() {
		return deployType;
	}

	public void setDeployType(String deployType) {
		this.deployType = deployType;
	}

	public String getDeployFailMessage() {
		return deployFailMessage;
	}

	public void setDeployFailMessage(String deployFailMessage) {
		this.deployFailMessage = deployFailMessage;
	}

	public String getSyncFailMessage() {
		return syncFailMessage;
	}

	public void setSyncFailMessage(String syncFailMessage) {
		this.syncFailMessage = syncFailMessage;
	}
	/**
	 * One SimpleDateFormat shared by all instances. That class is not thread-safe, so both time
	 * getters lock on it while formatting.
	 */
	private static DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static DateFormat getDateFormat() {
		return dateFormat;
	}
	/**
	 * Replacing the formatter changes the output of every instance's time strings.
	 */
	public static void setDateFormat(DateFormat dateFormat) {
		AccessDevice.dateFormat = dateFormat;
	}
	public String getStrTheLastDeployTime() {
		if(theLastDeployTime!=null){
			// Reads the static field once so the object that is locked is also the one that
			// formats, even if setDateFormat swaps the field at the same time.
			DateFormat df = dateFormat;
			synchronized (df) {
				return df.format(theLastDeployTime);
			}
		}
		return null;
	}

	public void setStrTheLastDeployTime(String strTheLastDeployTime) {
		this.strTheLastDeployTime = strTheLastDeployTime;
	}

	public String getStrTheLastSynchronousTime() {
		if(theLastSynchronousTime!=null){
			DateFormat df = dateFormat;
			synchronized (df) {
				return df.format(theLastSynchronousTime);
			}
		}
		return null;
	}

	public void setStrTheLastSynchronousTime(String strTheLastSynchronousTime) {
		this.strTheLastSynchronousTime = strTheLastSynchronousTime;
	}

	public String getDeployConfigType() {
		return deployConfigType;
	}
	public void setDeployConfigType(String deployConfigType) {
		this.deployConfigType = deployConfigType;
	}

	/**
	 * 是否可以配置设备
	 * @return
	 */
	public boolean isCanDeployConfig() {
		// Recomputed on every call. The result is true only when sysoid is non-blank and
		// FuncUtil.getAdapter finds an adapter for it.
		canDeployConfig = true;
		if(StringUtils.isBlank(sysoid) || (null == FuncUtil.getAdapter(sysoid))){
			canDeployConfig = false;
		}
		return canDeployConfig;
	}
	
	public boolean linkDisabled(String key) {
		return false;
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

	public void setLinkDisabled(Map<String, Boolean> linkDisabled) {
		this.linkDisabled = linkDisabled;
	}
	
	/**
	 * Builds the label from deployResult and deployType each time and ignores the strDeployResult
	 * field. init maps to its label whatever the type. deploying, succeed or failed pick a message
	 * only with deployType aaa, cli or port. For example, failed with cli gives
	 * acm.deployCLIConfigFailed.
	 */
	public String getStrDeployResult() {
		//若部署设备的结果为初始化，则显示初始状态
		if ("init".equals(deployResult)) {
			return deviceDeployResultMap.get("init");
		}
		//根据部署结果和部署类型，显示不同的字符
		if ("deploying".equals(deployResult)) {
			if("aaa".equals(deployType)){
				return sm.getString("acm.AAAConfigDeploying");
			}else if("cli".equals(deployType)){
				return sm.getString("acm.CLIConfigDeploying");
			}else if("port".equals(deployType)){
		        return sm.getString("acm.PortConfigDeploying");
		    }
		}else if("succeed".equals(deployResult)){
			if("aaa".equals(deployType)){
				return sm.getString("acm.deployAAAConfigSucceeded");
			}else if("cli".equals(deployType)){
				return sm.getString("acm.deployCLIConfigSucceeded");
			}else if("port".equals(deployType)){
				return sm.getString("acm.deployPortConfigSucceeded");
			}
		}else if("failed".equals(deployResult)){
			if("aaa".equals(deployType)){
				return sm.getString("acm.deployAAAConfigFailed");
			}else if("cli".equals(deployType)){
				return sm.getString("acm.deployCLIConfigFailed");
			}else if("port".equals(deployType)){
				return sm.getString("acm.deployPortConfigFailed");
			}
		}
		// Reached for a null or unknown result, or a known result paired with an unknown or null
		// deployType.
		return null;
	}

	public void setStrDeployResult(String strDeployResult) {
		this.strDeployResult = strDeployResult;
	}

	public String getStrSynchronousResult() {
		// Returns the label whose key equals synchronousResult. A null or unlisted code finds no
		// key and yields null.
		Set<String> set= deviceSyncResultMap.keySet();
		for(String key : set){
			if(key.equals(synchronousResult)){
				return deviceSyncResultMap.get(key);
			}
		}
		return null;
	}

	public void setStrSynchronousResult(String strSynchronousResult) {
		this.strSynchronousResult = strSynchronousResult;
	}
	
	public String getOperExtClickUrl() {
		// Builds a JavaScript call that opens the operation menu for this row. A null id or sysoid
		// is concatenated as the text null.
		operExtClickUrl = "imc_openMenuPageTip(this,'accessDeviceOperateMenu.xhtml?uuid=" + id + "&sysoid=" + sysoid + "',250,300);";
		return operExtClickUrl;
    }
	
	public String getSoapUserName() {
		return soapUserName;
	}
	public void setSoapUserName(String soapUserName) {
		this.soapUserName = soapUserName;
	}
	/**
	 * Decrypts like getAuthShareKey and returns the result; the field keeps the stored value.
	 */
	public String getSoapPassword() {
		if (soapPassword != null) {
            String decryptData = FuncUtil.decryptData(soapPassword);
            if (!StringUtils.isBlank(decryptData)) {
                return decryptData;
            }
        }
		return soapPassword;
	}
	public void setSoapPassword(String soapPassword) {
		// Applies the same rule as setAuthShareKey: input that already decrypts to non-blank text
		// is stored as given, and anything else is encrypted first.
		String result = FuncUtil.decryptData(soapPassword);
        if(StringUtils.isBlank(result)){
        	this.soapPassword = FuncUtil.encryptData(soapPassword);
        }else{
        	this.soapPassword = soapPassword;
        }
	}
	
	public Integer getSoapTcpPort() {
		return soapTcpPort;
	}
	public void setSoapTcpPort(Integer soapTcpPort) {
		this.soapTcpPort = soapTcpPort;
	}
	public Long getStrRoamUserTotal() {
		return strRoamUserTotal;
	}
	public void setStrRoamUserTotal(Long strRoamUserTotal) {
		this.strRoamUserTotal = strRoamUserTotal;
	}
	public String getShareKeyConfirm() {
		return shareKeyConfirm;
	}
	public void setShareKeyConfirm(String shareKeyConfirm) {
		this.shareKeyConfirm = shareKeyConfirm;
	}
	public String getSoapPasswordConfirm() {
		return soapPasswordConfirm;
	}
	public void setSoapPasswordConfirm(String soapPasswordConfirm) {
		this.soapPasswordConfirm = soapPasswordConfirm;
	}
	
	
	
}
