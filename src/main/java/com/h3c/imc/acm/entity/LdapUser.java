/*
 * Maps one synchronized LDAP user to a row of TBL_LDAP_USER. Hibernate accesses the fields
 * directly and draws ids from the SEQ_LDAP_USER sequence. Persistent columns tie the user's DN to
 * a user id, a sync configuration, a user group and a domain name, along with the sync date,
 * password, existence and sync-flag values. userName, selected and the *Str fields are transient
 * and never stored. The accessors pass values through unchanged, except that getUserGroupIdStr
 * reads groupName and the sync date goes through CommonUtils.cloneDate.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.CommonUtils;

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
 * 一个ldap用户在db中被同步的具体信息
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_LDAP_USER")
@Table(name = "TBL_LDAP_USER")
public class LdapUser implements Serializable {
    private static final long serialVersionUID = -6700306156231375751L;
	
	/**
	 * ldap服务器上用户在db中被同步的状态
	 */
	public static final int INVALID = 5;//从未同步过
	public static final int PREUSER = 4;//预处理的ldapuser用户
	public static final int INEXISTENCE = 3;//此用户被同步到db中不存在
	public static final int EXISTENCE = 2;//此用户被同步到db中存在
	public static final int UNKNOWN = 1;//状态未知
	/**
	 * 1:同步过,0:未同步过
	 */
	public static final Integer SYNFLAG_YES = 1;
	/**
	 * These are Integer objects, as is synFlag. Compare them with equals rather than ==, which
	 * compares references.
	 */
	public static final Integer SYNFLAG_NO = 0;
	
	
	/**
	 * Filled from SEQ_GEN on persist; null before then unless setId was called.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;		// 表中的主键ID
	
	@Column(name = "USER_ID")
	private Long userId;		// (用户在DB中被指定的ID)
	
	@Column(name = "USER_DN")
	private String userDn;		// (用户dn)
	
	@Column(name = "SUMMARY")
	private String summary;		// 概要
	
	/**
	 * New instances start at 1; a loaded row replaces it with the stored IF_EXIST value.
	 */
	@Column(name = "IF_EXIST")
	private Integer ifExist = 1;   // (用户是否存在(同步前))

	/**
	 * Display-only text that is never stored. The field name begins with a capital letter, and
	 * setIfExistStr assigns it without this.
	 */
	@Transient
	private String IfExistStr;
	
	@Column(name = "CONFIG_ID")
	private Long configId;         // (对应同步配置的id)
	
	@Transient
	private String configIdStr;
	
	@Column(name = "SYN_DATE")
	private Date synDate;          // (同步执行时间)
	
	@Column(name = "USER_PASSWORD")
	private String userPassword;      //用户密码
	
	/***
	 * 用户是否从ldapUserInfo表中同步完成 
	 * 0：用户未从ldapUserInfo表中同步过 
	 * 1：按照服务器的OU同步过 
	 * 2：按照用户选择手动同步过
	 */
	@Column(name = "SYN_FLAG")
	private Integer  synFlag;
	
	/**
	 * Also the source of getUserGroupIdStr, which copies this value on every call.
	 */
	@Column(name = "GROUP_NAME")
	private String groupName;      // 用户组名称
	
	@Column(name = "USER_GROUP_ID")
	private Long userGroupId;      // (用户所属组在DB中的ID)
	
	@Transient
	private String userGroupIdStr;
	
	@Column(name = "USER_DOMAIN_NAME")
	private String userDomainName; // 用户来自ldap的域名
	
	@Transient
	private String userName;	// 非数据库字段

	/**
	 * A Boolean object that starts null, unlike the primitive flag in LdapServer. Callers that
	 * unbox it must handle null first.
	 */
	@Transient
	private Boolean selected;	// 非数据库字段
	

	public LdapUser() {
		super();
	}
	
    /**
	 * @return Returns the IfExistStr.
	 */
	public String getIfExistStr() {
		return IfExistStr;
	}
	/**
	 * @param ifExistStr The IfExistStr to set.
	 */
	public void setIfExistStr(String ifExistStr) {
		IfExistStr = ifExistStr;
	}
	
    /**
	 * @return Returns the configIdStr.
	 */
	public String getConfigIdStr() {
		return configIdStr;
	}
	
	/**
	 * @param configIdStr The configIdStr to set.
	 */
	public void setConfigIdStr(String configIdStr) {
		this.configIdStr = configIdStr;
	}
	
    /**
	 * @return Returns the userGroupIdStr.
	 */
	public String getUserGroupIdStr() {
		// Overwrites userGroupIdStr with groupName on every call. So a value from
		// setUserGroupIdStr is lost at the next read, and a null groupName returns null.
		userGroupIdStr = groupName;
		return userGroupIdStr;
	}
	
	/**
	 * @param userGroupIdStr The userGroupIdStr to set.
	 */
	public void setUserGroupIdStr(String userGroupIdStr) {
		this.userGroupIdStr = userGroupIdStr;
	}
	
    public Long getId() {
        return id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Integer getIfExist() {
        return ifExist;
    }
    public void setIfExist(Integer ifExist) {
        this.ifExist = ifExist;
    }
    public String getUserDn() {
        return userDn;
    }
    public void setUserDn(String userDn) {
        this.userDn = userDn;
    }
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public Long getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}
	public String getUserName() {
        return userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /**
     * @return Returns the configId.
     */
    public Long getConfigId() {
        return configId;
    }
    /**
     * @param configId The configId to set.
     */
    public void setConfigId(Long configId) {
        this.configId = configId;
    }
    
    public Date getSynDate() {
        // Goes through CommonUtils.cloneDate on read, just as setSynDate does on write.
        return CommonUtils.cloneDate(synDate);
    }
    /**
     * 拷贝传入的参数，以保证对象的成员变量不能被修改
     */
    public void setSynDate(Date date) {
        this.synDate = CommonUtils.cloneDate(date);
    }
    
    public String getUserPassword() {
        return userPassword;
    }
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
    
    public Boolean getSelected() {
        return selected;
    }
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
    /**
     * There is no initializer, so this is null until set or loaded.
     */
    public Integer getSynFlag() {
		return synFlag;
	}

	public void setSynFlag(Integer synFlag) {
		this.synFlag = synFlag;
	}
	/**
	 * 获得用户所属域名的get和set方法
	 */
	public String getUserDomainName() {
		return userDomainName;
	}
	
	public void setUserDomainName(String userDomainName) {
		this.userDomainName=userDomainName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
