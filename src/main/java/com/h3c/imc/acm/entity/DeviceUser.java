/*
 * Maps a device user row in TBL_DEVICE_USER and also serves as the JAXB root element device-user.
 * Stored columns hold the account, login service, execution priority, FTP directory and LDAP link
 * data. Transient fields carry display strings, a confirmation password, a role summary and
 * per-field LDAP attribute bindings that default to -1. IP entries and roles are child entities
 * loaded eagerly and saved by cascade. Because JAXB uses field access, every field not marked
 * XmlTransient is written out, including the unsaved createTimeStr, ldapStatusStr and
 * ldapConfigIdStr.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.OrderBy;

/**
 * 设备用户
 * 
 */
@Entity
@AccessType("field")
@Table(name = "TBL_DEVICE_USER")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_USER")
@XmlType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "device-user")
public class DeviceUser implements Serializable {

    private static final long serialVersionUID = -1564050977691871861L;

    // 判断是否为LDAP认证前置用户，
    // 如果是，则为不确定（后面需要根据用户DN查询一次是否为LDAP用户）
    public static final int LDAP_STATUS_NON = -1;
    /**
     * These are the values of ldapStatus. getLdapStatusStr turns 1 and 2 into display text and
     * treats -1 as having no LDAP status.
     */
    public static final int LDAP_STATUS_UNSURE = 1;
    public static final int LDAP_STATUS_NORMAL = 2;

    @Id
    @Column(name = "USER_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @XmlTransient
    private Long userId;

    /**
     * Excluded from XML, so the exported element carries no user name.
     */
    @Column(name = "USER_NAME")
    @XmlTransient
    private String userName;

    /**
     * Exported as an XML attribute, unlike ldapUserPassword, which is kept out of XML.
     */
    @Column(name = "USER_PASSWORD")
    @XmlAttribute
    private String userPassWord;

    /**
     * Holds form input only; it is neither stored nor exported.
     */
    @Transient
    @XmlTransient
    private String confirmUserPassWord;

    /**
     * 代表该属性是否绑定LDAP属性， 不保存到数据库
     */
    @Transient
    @XmlAttribute
    private String userPassWordLdapAttrName = "-1";

    @Column(name = "LOGIN_SERVICE")
    @XmlAttribute
    private Integer loginService;

    @Transient
    @XmlTransient
    private String loginServiceStr;

    @Column(name = "EXEC_PRIORITY")
    @XmlAttribute
    private Integer execPriority;

    /**
     * 代表该属性是否绑定LDAP属性， 不保存到数据库
     */
    @Transient
    @XmlAttribute
    private String execPriorityLdapAttrName = "-1";

    @Column(name = "FTP_DIRECTORY")
    @XmlAttribute
    private String ftpDirectory;

    /**
     * 代表该属性是否绑定LDAP属性， 不保存到数据库
     */
    @Transient
    @XmlAttribute
    private String ftpDirectoryLdapAttrName = "-1";

    @Column(name = "CREATE_TIME")
    @XmlTransient
    private Date createTime;

    /**
     * It has no XmlTransient, so with field access JAXB exports it as an element even though the
     * database never stores it.
     */
    @Transient
    private String createTimeStr;

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    /**
     * mappedBy makes DeviceUserIp the owning side, so each added IP must point back to this user
     * or the link is not written. Cascade ALL saves and deletes IPs together with the user.
     */
    @OneToMany(mappedBy = "deviceUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
    @XmlElementRef
    private Set<DeviceUserIp> deviceUserIp = new HashSet<DeviceUserIp>();

    /**
     * Hibernate's OrderBy sorts loaded roles by the USER_ROLE column, and the LinkedHashSet keeps
     * that order when iterating. As with the IPs, each role must reference this user to be linked.
     */
    @OneToMany(mappedBy = "deviceUser", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
    @OrderBy(clause = "USER_ROLE")
    @XmlTransient
    private Set<DeviceUserMultiRole> multiRole = new LinkedHashSet<DeviceUserMultiRole>();

    @Transient
    @XmlTransient
    private String roles;

    @Column(name = "LDAP_STATUS")
    @XmlTransient
    private Integer ldapStatus = LDAP_STATUS_NON;

    @Transient
    private String ldapStatusStr;

    /**
     * Recomputes the cached text on each call. A status of -1 gives null, and any other value
     * looks up the key acm.devMngUser.col.ldapStatus. plus the number, so 2 reads
     * acm.devMngUser.col.ldapStatus.2. A value passed to setLdapStatusStr is overwritten by the
     * next call.
     */
    public String getLdapStatusStr() {
        StringManager sm = StringManager.getManager("com.h3c.imc.acm");
        if (LDAP_STATUS_NON == ldapStatus) {
            ldapStatusStr = null;
        } else {
            ldapStatusStr = sm.getString("acm.devMngUser.col.ldapStatus." + ldapStatus);
        }
        return ldapStatusStr;
    }

    public void setLdapStatusStr(String ldapStatusStr) {
        this.ldapStatusStr = ldapStatusStr;
    }

    public String getLdapConfigIdStr() {
        return ldapConfigIdStr;
    }

    public void setLdapConfigIdStr(String ldapConfigIdStr) {
        this.ldapConfigIdStr = ldapConfigIdStr;
    }

    @Column(name = "CONFIG_ID")
    @XmlTransient
    private Long ldapConfigId;

    @Transient
    private String ldapConfigIdStr;

    // 用户DN
    @Column(name = "USER_DN")
    @XmlTransient
    private String userDn;

    @Column(name = "LAST_SYN_DATE")
    @XmlTransient
    private Date lastSynTime;

    // 用户在LDAP服务器上配置的密码
    @Column(name = "LDAP_USER_PASSWORD")
    @XmlTransient
    private String ldapUserPassword;

    // 用户在LDAP服务器上配置的域名
    @Column(name = "LDAP_USER_DOMAIN_NAME")
    @XmlTransient
    private String ldapUserDomainName;

    /**
     * This is a selection flag for lists, excluded from both the database and XML.
     */
    @Transient
    @XmlTransient
    private boolean selected;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassWord() {
        return userPassWord;
    }

    public void setUserPassWord(String userPassWord) {
        this.userPassWord = userPassWord;
    }

    public Integer getLoginService() {
        return loginService;
    }

    public void setLoginService(Integer loginService) {
        this.loginService = loginService;
    }

    public Integer getExecPriority() {
        return execPriority;
    }

    public void setExecPriority(Integer execPriority) {
        this.execPriority = execPriority;
    }

    public String getFtpDirectory() {
        return ftpDirectory;
    }

    public void setFtpDirectory(String ftpDirectory) {
        this.ftpDirectory = ftpDirectory;
    }

    public Date getCreateTime() {
        // Copies the Date on the way in and out, so callers cannot change the stored time through
        // a shared reference.
        return this.createTime != null ? (Date) this.createTime.clone() : null;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime != null ? (Date) createTime.clone() : null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Set<DeviceUserIp> getDeviceUserIp() {
        return deviceUserIp;
    }

    public void setDeviceUserIp(Set<DeviceUserIp> deviceUserIp) {
        this.deviceUserIp = deviceUserIp;
    }

    public String getUserDn() {
        return userDn;
    }

    public void setUserDn(String userDn) {
        this.userDn = userDn;
    }

    public Date getLastSynTime() {
        // Returns the stored Date itself, so unlike getCreateTime, changes made by the caller
        // reach this entity.
        return lastSynTime;
    }

    public void setLastSynTime(Date lastSynTime) {
        this.lastSynTime = lastSynTime;
    }

    public Integer getLdapStatus() {
        return ldapStatus;
    }

    public void setLdapStatus(Integer ldapStatus) {
        this.ldapStatus = ldapStatus;
    }

    public String getLdapUserPassword() {
        return ldapUserPassword;
    }

    public void setLdapUserPassword(String ldapUserPassword) {
        this.ldapUserPassword = ldapUserPassword;
    }

    public String getUserPassWordLdapAttrName() {
        return userPassWordLdapAttrName;
    }

    public void setUserPassWordLdapAttrName(String userPassWordLdapAttrName) {
        this.userPassWordLdapAttrName = userPassWordLdapAttrName;
    }

    public String getExecPriorityLdapAttrName() {
        return execPriorityLdapAttrName;
    }

    public void setExecPriorityLdapAttrName(String execPriorityLdapAttrName) {
        this.execPriorityLdapAttrName = execPriorityLdapAttrName;
    }

    public String getFtpDirectoryLdapAttrName() {
        return ftpDirectoryLdapAttrName;
    }

    public void setFtpDirectoryLdapAttrName(String ftpDirectoryLdapAttrName) {
        this.ftpDirectoryLdapAttrName = ftpDirectoryLdapAttrName;
    }

    public String getLdapUserDomainName() {
        return ldapUserDomainName;
    }

    public void setLdapUserDomainName(String ldapUserDomainName) {
        this.ldapUserDomainName = ldapUserDomainName;
    }

    public String getLoginServiceStr() {
        return loginServiceStr;
    }

    public void setLoginServiceStr(String loginServiceStr) {
        this.loginServiceStr = loginServiceStr;
    }

    public String getConfirmUserPassWord() {
        return confirmUserPassWord;
    }

    public void setConfirmUserPassWord(String confirmUserPassWord) {
        this.confirmUserPassWord = confirmUserPassWord;
    }

    public Long getLdapConfigId() {
        return ldapConfigId;
    }

    public void setLdapConfigId(Long ldapConfigId) {
        this.ldapConfigId = ldapConfigId;
    }

    public Set<DeviceUserMultiRole> getMultiRole() {
        return multiRole;
    }

    public void setMultiRole(Set<DeviceUserMultiRole> multiRole) {
        this.multiRole = multiRole;
    }

    public String getRoles() {
        // This is a plain holder that nothing here derives from multiRole, so callers must fill it
        // themselves.
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

}
