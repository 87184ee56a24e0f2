/*
 * Maps one row of TBL_BLACK_LIST: a user id, the reason code it was blacklisted for, the insert
 * time, an authentication-failure count, and the NAS and login addresses involved. Persisted
 * columns sit beside @Transient fields that JPA never stores: user name, full name, a selected
 * flag and display strings. getTypeStr and getLoginIpStr rebuild their transient field from the
 * persisted value on every call, so a value passed to the matching setter lasts only until the
 * next get. Dates pass through CommonUtils.cloneDate both in and out. IPv4 addresses are held as
 * Long and turned into text by CommonUtils.convertLongToHostIp.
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

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;

/**
 * Ids come from the database sequence SEQ_BLACK_LIST through the generator named SEQ_GEN, which
 * the id field refers to. Field access means JPA reads and writes the fields directly, not through
 * these accessors.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_BLACK_LIST")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BLACK_LIST")
public class BlackList implements Serializable
{
    /**
     * 用户加入黑名单原因-管理员操作
     */
    public static final Integer ADD_BY_OPERATOR = Integer.valueOf(1);

    /**
     * 用户加入黑名单原因-认证失败
     */
    public static final Integer AUTH_FAILED = Integer.valueOf(3);

    /**
     * 用户加入黑名单原因-充值失败
     */
    public static final Integer ADD_BY_RECHARGE_FAIL = Integer.valueOf(4);
    
    /**
	 * 用户加入黑名单原因-欠费
	 */
	public static final Integer ADD_BY_FEE = Integer.valueOf(0);
    
    /**
     * 用户加入黑名单原因-异常登录
     */
    public static final Integer UNFRIENDLY_LOGIN = Integer.valueOf(2);
    
    /**
     * 无效客户端接入
     */
    public static final Integer INVALID_CLIENT = Integer.valueOf(10);
	
	private static final long serialVersionUID = -6843941619742735203L;

	@Id
	@Column(name = "BLACK_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "USER_ID")
	private Long userId;
	
	/**
	 * Not stored in the table. Only the full constructor or the setter fills it, so a row loaded
	 * by JPA alone leaves it null; the same holds for fullName.
	 */
	@Transient
	private String userName;
	
	@Transient
	private String fullName;
	
	/**
	 * Holds one of the reason codes declared above (0 fee, 1 operator, 2 abnormal login, 3 auth
	 * failure, 4 recharge failure, 10 invalid client); getTypeStr turns it into a label.
	 */
	@Column(name = "TYPE")
	private Integer type;
	
	@Transient
	private String typeStr;

	@Column(name = "DESCRIPTION")
	private String description;
	
	
	@Column(name = "INSERT_TIME")
	private Date insertTime;
	
	@Column(name = "AUTH_FAIL_COUNT")
	private Integer faultCount;
	
	@Column(name = "NAS_IP")
	private Long nasIp;
	
	/**
	 * Text form of the NAS address; when it is not blank, getNasIpDis shows it in place of nasIp.
	 */
	@Column(name = "NAS_IPV6")
	private String nasIPv6;
	
	@Column(name = "NAS_PORT")
	private Integer nasPort;
	
	@Column(name = "LOGIN_IP")
	private Long loginIp;
	
	@Transient
	private String loginIpStr;
	
	@Column(name = "LOGIN_MAC")
	private String loginMac;
	
	@Column(name = "LOGIN_IPv6")
	private String loginIPv6;
	
	@Column(name="OPERATOR_NAME")
	private String operatorName;
	
	/**
	 * Transient flag with only a getter and setter here; it is never persisted.
	 */
	@Transient
	private boolean selected;
	
	
	
	/**
	 * JPA builds loaded rows through this no-argument constructor, so it has to stay.
	 */
	public BlackList() {}

	/**
	 * Parameter order differs from field order (nasIp, nasPort, faultCount and nasIPv6 come after
	 * the login fields), so callers must match it by position. description and operatorName are
	 * not parameters and stay null.
	 */
	public BlackList(Long id, Long userId, String userName, String fullName, Integer type, Date insertTime, 
			Long loginIp, String loginMac, String loginIPv6, Long nasIp, Integer nasPort, 
			Integer faultCount, String nasIPv6) {
		super();
		this.id = id;
		this.userId = userId;
		this.userName = userName;
		this.fullName = fullName;
		this.type = type;
		// The date goes through CommonUtils.cloneDate, the same route the insertTime getter and
		// setter use.
		this.insertTime = CommonUtils.cloneDate(insertTime);
		this.loginIp = loginIp;
		this.loginMac = loginMac;
		this.loginIPv6 = loginIPv6;
		this.nasIp = nasIp;
		this.nasPort = nasPort;
		this.faultCount = faultCount;
		this.nasIPv6 = nasIPv6;
	}

	public String getTypeStr()
    {
        
        // Labels come from the message bundle registered under com.h3c.imc.acm and are looked up
        // again on every call.
        StringManager sm = StringManager.getManager("com.h3c.imc.acm");
        // type must not be null, because the first two checks call type.equals while the later
        // ones call equals on the constant.
        if (type.equals(ADD_BY_OPERATOR))
        {
            typeStr = sm.getString("user.blackList.common.reason.operatorLock");
        }
        else if (type.equals(UNFRIENDLY_LOGIN))
        {
            typeStr = sm.getString("user.blackList.common.reason.unfriendlyLogin");
        }
        else if (ADD_BY_RECHARGE_FAIL.equals(type))
        {
            typeStr = sm.getString("user.blackList.common.reason.recharge");
        }
        else if(ADD_BY_FEE.equals(type)){
        	typeStr = sm.getString("user.blackList.common.reason.noMoney");	
        }
        else if(INVALID_CLIENT.equals(type)){
            typeStr = sm.getString("user.blackList.common.reason.invalidClient");   
        }
        else
        {
            // Any code not matched above ends here, so AUTH_FAILED (3) and an unknown code such as
            // 7 both get the authentication-failure label.
            typeStr = sm.getString("user.blackList.common.reason.authFailed");
        }

        // The label is also stored in typeStr, which replaces any value set through setTypeStr.
        return typeStr;
    }

    public void setTypeStr(String typeStr)
    {
        this.typeStr = typeStr;
    }
    
    
    
    public String getLoginIpStr() {
        // A missing address gives an empty string, unlike getLoginIpDis, which returns null.
        if(loginIp == null){
            loginIpStr = "";
        }
        else{
            loginIpStr = CommonUtils.convertLongToHostIp(loginIp.longValue());
        }
		return loginIpStr;
	}

	public void setLoginIpStr(String loginIpStr) {
		this.loginIpStr = loginIpStr;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Long getId()
	{
		return id;
	}


	public Long getLoginIp()
    {
        return loginIp;
    }

    public void setLoginIp(Long loginIp)
    {
        this.loginIp = loginIp;
    }
    
    /**
     * Display form of the IPv4 login address only; loginIPv6 is not consulted and loginIpStr is
     * not updated.
     */
    public String getLoginIpDis()
    {
        if (loginIp != null)
        {
            return CommonUtils.convertLongToHostIp(loginIp);
        }
        
        return null;
    }

    public String getLoginMac()
    {
        return loginMac;
    }

    public void setLoginMac(String loginMac)
    {
        this.loginMac = loginMac;
    }

    public Long getNasIp()
    {
        return nasIp;
    }

    public void setNasIp(Long nasIp)
    {
        this.nasIp = nasIp;
    }
    
    public String getNasIpDis()
    {
    	// isNotBlank rejects null, empty and whitespace-only strings, so an IPv6 value of a single
    	// space falls through to the IPv4 address. With neither address present the result is
    	// null.
    	if (StringUtils.isNotBlank(nasIPv6)){
    		return nasIPv6;
    	}
        if (nasIp != null)
        {
            return CommonUtils.convertLongToHostIp(nasIp);
        }
        
        return null;
    }
    
    public Integer getType()
    {
        return type;
    }

    public void setType(Integer type)
    {
        this.type = type;
    }

    public Long getUserId()
    {
        return userId;
    }

    public void setUserId(Long userId)
    {
        this.userId = userId;
    }

    
    /**
     * Both accessors pass the date through CommonUtils.cloneDate.
     */
    public Date getInsertTime() {
		return CommonUtils.cloneDate(insertTime);
	}

	public void setInsertTime(Date insertTime) {
		this.insertTime = CommonUtils.cloneDate(insertTime);
	}

    public String getInsertTimeAsString()
    {
        if (insertTime != null)
        {
            // A fresh formatter is built per call because SimpleDateFormat is not thread-safe. It
            // formats in the JVM default time zone, and a null insertTime yields an empty string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return sdf.format(insertTime);
        }
        
        return "";
    }
    
    public Integer getNasPort()
    {
        return nasPort;
    }

    public void setNasPort(Integer nasPort)
    {
        this.nasPort = nasPort;
    }



    public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

    public Integer getFaultCount() {
		return faultCount;
	}

	public void setFaultCount(Integer faultCount) {
		this.faultCount = faultCount;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getLoginIPv6() {
		return loginIPv6;
	}

	public void setLoginIPv6(String loginIPv6) {
		this.loginIPv6 = loginIPv6;
	}

	public String getNasIPv6() {
		return nasIPv6;
	}

	public void setNasIPv6(String nasIPv6) {
		this.nasIPv6 = nasIPv6;
	}

}
