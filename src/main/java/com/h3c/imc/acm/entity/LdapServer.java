/*
 * Maps one LDAP server's configuration to a row of TBL_LDAP_SERVER. Hibernate reads and writes the
 * fields directly, not through the accessors. Persistent columns hold the connection settings, the
 * primary and standby addresses, switching, sync and domain-division options. @Transient fields
 * carry in-memory state that is never stored, such as labels, selection and display flags. The
 * label getters for detect, server type, sync type and user-group sync type fetch text from one
 * shared StringManager on every call, and the disconnection time is formatted into a string when
 * it is read.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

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
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Ids come from the SEQ_LDAP_SERVER sequence through the SEQ_GEN generator. With field access,
 * values loaded from the table reach the fields without passing through the setters. So the
 * trimming and lower-casing done by setServerName, setDivision and setPrefix apply only to values
 * set from code, not to rows read back.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_LDAP_SERVER")
@Table(name = "TBL_LDAP_SERVER")
public class LdapServer implements Serializable {

    /**
     * Fixed serialization id; changing it stops instances serialized earlier from being read back
     * into this class.
     */
    private static final long serialVersionUID = -6700306156231375751L;

    /**
     * Ldap服务器状态
     */
	//异常
	public static final int STATUS_ABNORMITY = 0;//异常
	//正常
	public static final int STATUS_NORMAL_AND_CONNECTED = 1;//正常并且已连接
	public static final int STATUS_NORMAL_AND_UNCONNECTED = 2;//正常未连接
	
    /**
     * Ldap服务器用户组同步方式
     */
	public static final int USER_GROUP_SYNC_BY_OU = 1;//使用服务器的OU作为用户组
	/**
	 * getUserGroupSyncTypeStr compares against these values.
	 */
	public static final int USER_GROUP_SYNC_BY_HAND = 2;//手动选择用户组
	
	/**
     * Ldap服务器类型
     */
	public static final int AD_SERVER = 1;//active directory
	/**
	 * getServerTypeStr compares against these values.
	 */
	public static final int OTHER_SERVER = 0;//其他类型的服务器

    public static final int PASSWD_POLICY_MAX_LENGTH = 512;

    /**
     * Integer flag pair, 1 on and 0 off; ifRealTimeAuth has no initializer, so a new instance
     * holds null rather than either value.
     */
    public static final int REAL_TIME_AUTH = 1; // 实时认证
    
    public static final int REAL_TIME_AUTH_NOT = 0;
    
    /**
     * Initial value of switchInterval for every new instance.
     */
    public static final int SWITCH_INTERVAL_TIME = 24; // 前后切换时间间隔
    
    /**
     * Protocol version numbers 2 and 3; serverVersion has no initializer and stays null until set
     * or loaded.
     */
    public static final int SERVER_VAR_V2 = 2; // ldap server版本号
    public static final int SERVER_VAR_V3 = 3;
    /**
     * standStatus starts at SERVER_MASTER (1) on a new instance; SERVER_SLAVE (0) is the other
     * value.
     */
    public static final int SERVER_MASTER = 1;
    public static final int SERVER_SLAVE = 0;
    /**
     * getSyncTypeStr compares against these values.
     */
    public static final int SERVER_SYNCOU = 1;
    public static final int SERVER_SYNCAD = 2;
    
    /**
     * 域分割常量
     */
    public static final int DIVIDE_PREFIX = 1; // prefix分域
    public static final int DIVIDE_POSTFIX = 2; // postfix分域
    public static final int ADD_PREFIX = 3;// 给ldap用户添加前缀标志
    /**
     * DIVIDE_NO (0) is the initial divideType, and getDivideType also returns it when the field is
     * null, for example when a loaded row has no DIVIDE_TYPE value.
     */
    public static final int DIVIDE_NO = 0; // 不分域
    
    
    @Transient
    private boolean selected;
    
    /**
     * Filled from SEQ_GEN when the entity is persisted; until then getServerId returns null unless
     * setServerId was called.
     */
    @Id
    @Column(name = "SERVER_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long serverId;

    @Column(name = "SERVER_NAME")
    private String serverName;

    @Column(name = "SERVER_VERSION")
    private Integer serverVersion;

    /**
     * String column SERVER_IP_OR_NAME. The Long masterIp below is the field mapped to SERVER_IP,
     * so field names and column names do not line up one to one here.
     */
    @Column(name = "SERVER_IP_OR_NAME")
    private String serverIp;

    @Column(name = "SERVER_IP")
    private Long masterIp;

    /**
     * New instances start at port 389; a loaded row replaces this with its stored value.
     */
    @Column(name = "SERVER_PORT")
    private Integer serverPort = 389;

    @Column(name = "BASE_DN")
    private String baseDn;

    @Column(name = "MANAGER_DN")
    private String managerDn;

    /**
     * Stored and returned exactly as passed; the accessors apply no transformation to it.
     */
    @Column(name = "MANAGER_PASSWD")
    private String managerPasswd;

    /**
     * getServerTypeStr compares this with OTHER_SERVER (0) and AD_SERVER (1). A null value makes
     * that getter throw NullPointerException on intValue().
     */
    @Column(name = "SERVER_TYPE")
    private Integer serverType;

    /*
     * Server 的连接状态
     */	
    @Column(name = "STATUS")
    private Boolean status = true;

    @Column(name = "RECONN_INTERVAL")
    private Integer reconnInterval;

    /**
     * Initial attribute names for new instances: cn for user names here, and userPassword for
     * passwords below.
     */
    @Column(name = "USER_NAME_ATTR")
    private String userNameAttr = "cn";

    @Column(name = "USER_PASSWD_ATTR")
    private String userPWDAttr = "userPassword";

    /*
     * Ldap Server用户密码策略
     */
    @Column(name = "USER_PASSWD_POLICY")
    private String userPwdPolicy;

    /**
     * Reached only through CommonUtils.cloneDate in both accessors, and read by
     * getDisconnTimeAsString to build its string.
     */
    @Column(name = "DISCONN_TIME")
    private Date disconnTime;

    /**
     * getUserGroupSyncTypeStr compares this with USER_GROUP_SYNC_BY_OU (1) and
     * USER_GROUP_SYNC_BY_HAND (2). It must be non-null before that getter runs.
     */
    @Column(name = "USER_GROUP_SYNC_TYPE")
    private Integer userGroupSyncType;

    @Column(name = "PARENT_USER_GROUP_ID")
    private Long parentUserGroupId;

    /*
     * 数据库中没有此字段
     */
    @Transient
    private String disconnTimeAsString;

    /**
     * Display-only group name; never stored, and no code here derives it from parentUserGroupId.
     */
    @Transient
    private String userGroupName;

    /*******************************************************************************************************************
     * 以下为主备服务器切换相关字段
     */
    @Column(name = "STANDBY_IP_OR_NAME")
    private String standByIP; // 备用ip

    /**
     * Long column STANDBY_IP. It pairs with the String standByIP in STANDBY_IP_OR_NAME the same
     * way masterIp pairs with serverIp.
     */
    @Column(name = "STANDBY_IP")
    private Long backupIP;

    /**
     * New instances start as SERVER_MASTER (1).
     */
    @Column(name = "STANDBY_STATUS")
    private Integer standStatus = SERVER_MASTER; // 连接状态

    /**
     * New instances start at SWITCH_INTERVAL_TIME (24).
     */
    @Column(name = "SWITCH_INTERVAL")
    private Integer switchInterval = SWITCH_INTERVAL_TIME; // 切换时间间隔

    /**
     * Automatic switching is off (false) on new instances.
     */
    @Column(name = "IF_SWITCH")
    private Boolean autoSwitch = false; // 启动自动切换

    /**
     * Unlike disconnTime, stored and returned directly, without going through
     * CommonUtils.cloneDate.
     */
    @Column(name = "SWITCH_TIME")
    private Date switchTime;

    @Column(name = "IF_STANDBY")
    private Integer ifStandBy;
	/****************************************************************************************/
	
    @Column(name = "IF_REALTIME_AUTH")
    private Integer ifRealTimeAuth;
	
    /**
     * getSyncTypeStr compares this with SERVER_SYNCOU (1) and SERVER_SYNCAD (2). A null value
     * makes it throw NullPointerException.
     */
    @Column(name = "SYN_TYPE")
    private Integer syncType;
    /**
     * Initial waits: 30 for connecting here and 0 for syncing below.
     */
    @Column(name = "CONNECT_WAIT_TIME")
    private Integer connectWaitTime = 30;
    @Column(name = "SYNC_WAIT_TIME")
    private Integer syncWaitTime = 0;
	
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGroupId;

    @Column(name = "DIVIDE_TYPE")
    private Integer divideType = DIVIDE_NO;
    /**
     * division and prefix start as empty strings, and their setters turn null into an empty
     * string. Only a loaded row can leave either one null.
     */
    @Column(name = "DIVISION")
    private String division = "";
    @Column(name = "PREFIX")
    private String prefix = "";
    /**
     * New instances do not use SSL (false) until set.
     */
    @Column(name = "IF_SSL")
    private Boolean ifSSL = false;  //是否使用SSL连接server
	
    /**
     * StringManager object
     */
    private static StringManager sm = null;
    
    static {
        // Static and shared by every instance. It is set once when the class loads, and all label
        // getters read their text through it.
        sm = StringManager.getManager("com.h3c.imc.acm");
    }
	
    @Transient
    private String serviceGroupName;
    @Transient
    private String filter;
    @Transient
    private String serverTypeStr;
    @Transient
    private String userGroupSyncTypeStr;
    @Transient
    private String syncTypeStr;
    @Transient
    private String detectStr;
    /**
     * Transient display flags: existConfig starts false and ifShowModify starts true.
     */
    @Transient
    private boolean existConfig = false;
    @Transient
    private boolean ifShowModify = true;
    
    public String getDetectStr() {
        // Any value from setDetectStr is ignored. Each call overwrites detectStr with the
        // ldap.server.detect text from sm.
        detectStr = sm.getString("ldap.server.detect");
        return detectStr;
    }

    public void setDetectStr(String detectStr) {
        this.detectStr = detectStr;
    }
    
    public String getSyncTypeStr() {
    	// Rewrites syncTypeStr with the label for SERVER_SYNCOU (1) or SERVER_SYNCAD (2). For any
    	// other value the field keeps whatever setSyncTypeStr or an earlier call left. For
    	// example, syncType 3 returns the previous label, or null if none was ever set.
    	if(syncType.intValue() == SERVER_SYNCOU) {
    		syncTypeStr = sm.getString("ldap.server.syncou");
    	}else if(syncType.intValue() == SERVER_SYNCAD) {
    		syncTypeStr = sm.getString("ldap.server.syncad");
    	}
		return syncTypeStr;
	}
	
	public void setSyncTypeStr(String syncTypeStr) {
		this.syncTypeStr = syncTypeStr;
	}
	
	public String getServerTypeStr() {
		// Same scheme as getSyncTypeStr. A serverType of 0 or 1 replaces serverTypeStr with type_0
		// or type_1 text; any other number returns the last stored string.
		if(serverType.intValue() == OTHER_SERVER) {
			serverTypeStr = sm.getString("ldap.server.type_0");
		}else if(serverType.intValue() == AD_SERVER) {
			serverTypeStr = sm.getString("ldap.server.type_1");
		}
        return serverTypeStr;
	}
	
	public void setServerTypeStr(String serverTypeStr) {
		this.serverTypeStr = serverTypeStr;
	}
	
	public String getUserGroupSyncTypeStr() {
		// A userGroupSyncType of 2 selects the syncbyhand label and 1 selects syncbyOU. Other
		// numbers leave userGroupSyncTypeStr as it was, and null throws NullPointerException.
		if(userGroupSyncType.intValue() == USER_GROUP_SYNC_BY_HAND) {
			userGroupSyncTypeStr = sm.getString("user.group.syncbyhand");
		}else if(userGroupSyncType.intValue() == USER_GROUP_SYNC_BY_OU) {
			userGroupSyncTypeStr = sm.getString("user.group.syncbyOU");
		}
		return userGroupSyncTypeStr;
	}
	
	public void setUserGroupSyncTypeStr(String userGroupSyncTypeStr) {
		this.userGroupSyncTypeStr = userGroupSyncTypeStr;
	}

    public boolean isExistConfig() {
        return existConfig;
    }

    public void setExistConfig(boolean existConfig) {
        this.existConfig = existConfig;
    }

    public Integer getStandStatus() {
        return standStatus;
    }

    public void setStandStatus(Integer standStatus) {
        this.standStatus = standStatus;
    }

    public Integer getSwitchInterval() {
        return switchInterval;
    }

    public void setSwitchInterval(Integer switchInterval) {
        this.switchInterval = switchInterval;
    }
	
    public Integer getDivideType() {
        // Null-safe read: a null field, such as one loaded from an empty column, comes back as
        // DIVIDE_NO (0). The field itself stays null.
        return divideType == null ? DIVIDE_NO:divideType;
    }

    public void setDivideType(Integer divideType) {
        this.divideType = divideType;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        // Lower-cases without trimming. For example, "Corp.Example" is stored as "corp.example",
        // and null is stored as "".
        this.division = division == null ? "" : division.toLowerCase();
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        // Lower-cases and trims. For example, " ABC " is stored as "abc", and null becomes "".
        this.prefix = prefix == null ? "" : prefix.toLowerCase().trim();
    }

    public boolean isIfShowModify() {
        return ifShowModify;
    }

    public void setIfShowModify(boolean ifShowModify) {
        this.ifShowModify = ifShowModify;
    }
    
    public Date getSwitchTime() {
        Date switchTime;
        return switchTime = this.switchTime;
    }

    public void setSwitchTime(Date switchTime) {
        this.switchTime = switchTime;
    }

    public String getUserPwdPolicy() {
        return userPwdPolicy;
    }

    public void setUserPwdPolicy(String userPwdPolicy) {
        this.userPwdPolicy = userPwdPolicy;
    }

    public String getBaseDn() {
        return baseDn;
    }

    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    public Long getServerId() {
        return serverId;
    }

    public String getManagerDn() {
        return managerDn;
    }

    public void setManagerDn(String managerDn) {
        this.managerDn = managerDn;
    }

    public String getManagerPasswd() {
        return managerPasswd;
    }

    public void setManagerPasswd(String managerPasswd) {
        this.managerPasswd = managerPasswd;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        // Trims surrounding spaces, so "  srv1 " is stored as "srv1". A null argument throws
        // NullPointerException.
        this.serverName = serverName.trim();
    }

    public Integer getServerPort() {
        return serverPort;
    }

    public void setServerPort(Integer serverPort) {
        this.serverPort = serverPort;
    }

    public Integer getServerType() {
        return serverType;
    }

    public void setServerType(Integer serverType) {
        this.serverType = serverType;
    }

    public Integer getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(Integer serverVersion) {
        this.serverVersion = serverVersion;
    }

    /**
     * @return Returns the serialVersionUID.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * @return Returns the reconnInterval.
     */
    public Integer getReconnInterval() {
        return reconnInterval;
    }

    /**
     * @param reconnInterval
     *            The reconnInterval to set.
     */
    public void setReconnInterval(Integer reconnInterval) {
        this.reconnInterval = reconnInterval;
    }

    /**
     * @return Returns the userNameAttr.
     */
    public String getUserNameAttr() {
        return userNameAttr;
    }

    /**
     * @param userNameAttr
     *            The userNameAttr to set.
     */
    public void setUserNameAttr(String userNameAttr) {
        this.userNameAttr = userNameAttr;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Date getDisconnTime() {
        // The value passes through CommonUtils.cloneDate on read, just as it does in
        // setDisconnTime on write.
        return CommonUtils.cloneDate(disconnTime);
    }

    /**
     * 拷贝传入的参数，以保证对象的成员变量不能被修改
     */
    public void setDisconnTime(Date date) {
        disconnTime = CommonUtils.cloneDate(date);
    }

    /**
     * @return 断开时间的格式化字符串
     */
    public String getDisconnTimeAsString() {
        // While disconnTime is set, every call rebuilds the string as year-month-day and 24-hour
        // time. It uses a new SimpleDateFormat in the JVM's default time zone. When disconnTime is
        // null, the value last given to setDisconnTimeAsString is returned, possibly null.
        if (disconnTime != null) {
            disconnTimeAsString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(disconnTime);
        }
        return disconnTimeAsString;
    }

    /**
     * @param disconnTimeAsString
     */
    public void setDisconnTimeAsString(String disconnTimeAsString) {
        // The stored value is only returned while disconnTime is null; otherwise the next
        // getDisconnTimeAsString call overwrites it.
        this.disconnTimeAsString = disconnTimeAsString;
    }

    public Integer getIfRealTimeAuth() {
        return ifRealTimeAuth;
    }

    public void setIfRealTimeAuth(Integer ifRealTimeAuth) {
        this.ifRealTimeAuth = ifRealTimeAuth;
    }

    /**
     * @return Returns the userPWDAttr.
     */
    public String getUserPWDAttr() {
        return userPWDAttr;
    }

    /**
     * @param userPWDAttr
     *            The userPWDAttr to set.
     */
    public void setUserPWDAttr(String userPWDAttr) {
        this.userPWDAttr = userPWDAttr;
    }
	
    /**
     * @return Returns the ifStandBy.
     */
    public Integer getIfStandBy() {
        return ifStandBy;
    }
    
    /**
     * @param ifStandBy The ifStandBy to set.
     */
    public void setIfStandBy(Integer ifStandBy) {
        this.ifStandBy = ifStandBy;
    }
    /**
     * @return Returns the autoSwitch.
     */
    public Boolean getAutoSwitch() {
        return autoSwitch;
    }
    
    /**
     * @param autoSwitch The autoSwitch to set.
     */
    public void setAutoSwitch(Boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }
	
    /**
     * @return Returns the syncType.
     */
    public Integer getSyncType() {
        return syncType;
    }
    
    /**
     * @param syncType The syncType to set.
     */
    public void setSyncType(Integer syncType) {
        this.syncType = syncType;
    }
    
    public Integer getConnectWaitTime() {
		return connectWaitTime;
	}

	public void setConnectWaitTime(Integer connectWaitTime) {
		this.connectWaitTime = connectWaitTime;
	}

	public Integer getSyncWaitTime() {
		return syncWaitTime;
	}

	public void setSyncWaitTime(Integer syncWaitTime) {
		this.syncWaitTime = syncWaitTime;
	}
	/**
	 * @return Returns the serviceGroupId.
	 */
	public Long getServiceGroupId() {
		return serviceGroupId;
	}
	
/**
	 * @param serviceGroupId The serviceGroupId to set.
	 */
	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}
	/**
	 * @return Returns the serviceGroupName.
	 */
	public String getServiceGroupName() {
		return serviceGroupName;
	}
	
	/**
	 * @param serviceGroupName The serviceGroupName to set.
	 */
	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}
    public boolean isSelected() {
        return selected;
    }
	
	public void setSelected(boolean selected) {
        this.selected = selected;
    }
    /**
     * @return Returns the ifSSL.
     */
    public Boolean getIfSSL() {
        return ifSSL;
    }
    /**
     * @param ifSSL The ifSSL to set.
     */
    public void setIfSSL(Boolean ifSSL) {
        this.ifSSL = ifSSL;
    }
    public Integer getUserGroupSyncType() {
		return userGroupSyncType;
	}

	public void setUserGroupSyncType(Integer userGroupSyncType) {
		this.userGroupSyncType = userGroupSyncType;
	}

	public Long getParentUserGroupId() {
		return parentUserGroupId;
	}

	public void setParentUserGroupId(Long parentUserGroupId) {
		this.parentUserGroupId = parentUserGroupId;
	}

	public String getUserGroupName() {
		return userGroupName;
	}

	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	/**
     * @param serverId The serverId to set.
     */
    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }
	
    /**
     * @return Returns the serverIp.
     */
    public String getServerIp() {
        return serverIp;
    }
	
    /**
     * @param serverIp The serverIp to set.
     */
    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }
	
    /**
     * @return Returns the standByIP.
     */
    public String getStandByIP() {
        return standByIP;
    }
	
    /**
     * @param standByIP The standByIP to set.
     */
    public void setStandByIP(String standByIP) {
        this.standByIP = standByIP;
    }
	
    /**
     * @return Returns the backupIP.
     */
    public Long getBackupIP() {
        return backupIP;
    }
	
    /**
     * @param backupIP The backupIP to set.
     */
    public void setBackupIP(Long backupIP) {
        this.backupIP = backupIP;
    }
	
    /**
     * @return Returns the masterIp.
     */
    public Long getMasterIp() {
        // Returns the Long held in column SERVER_IP, not the String that getServerIp returns.
        return masterIp;
    }
	
    /**
     * @param masterIp The masterIp to set.
     */
    public void setMasterIp(Long masterIp) {
        this.masterIp = masterIp;
    }

}
