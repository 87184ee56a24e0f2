/*
 * Keeps one device's access-deployment settings in TBL_ACM_DEVICE_DEPLOY_CONFIG and owns the
 * domain rows that point back to it. Persisted fields hold the accounting interval, MAC format
 * code, standby and authentication switches, the free IP list and the redirect URL. Fields marked
 * transient, such as the device IP, key and ports, are filled by callers and never stored. Some
 * getters derive display values: getFreeIp turns freeIpList into a braced, space-separated string,
 * getStrMacFormat turns the MAC format code into a localized label, and the accountInterval2 pair
 * reads and writes the interval scaled by 60.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_DEPLOY_CONFIG")
@Table(name = "TBL_ACM_DEVICE_DEPLOY_CONFIG")
public class AccessDeviceDeployConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The codes stored in macFormat; getStrMacFormat maps each one to its own message key and
     * gives null for any other value.
     */
    public static final String MAC_FORMAT_CURRENT = "current";
    public static final String MAC_FORMAT_WITH = "with-sep";
    public static final String MAC_FORMAT_WITHOUT = "without-sep";

    /**
     * Defaults only: 720 starts the persisted accountInterval, and 3 starts the transient
     * accountIntervalUI.
     */
    public static final int H3C_ACCOUNT_INTERVAL = 720;
    public static final int HP_ACCOUNT_INTERVAL = 3;

    /**
     * The key comes from the sequence behind SEQ_GEN, here SEQ_DEVICE_DEPLOY_CONFIG; the same
     * generator name in AccessDeviceDeployDomain maps to a different sequence.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "DEVICE_ID")
    private Long deviceId;

    /**
     * Starts at 720, so getAccountInterval2 on a new instance returns 720 / 60 = 12.
     */
    @Column(name = "ACCOUNT_INTERVAL")
    private Integer accountInterval = H3C_ACCOUNT_INTERVAL;

    /**
     * This field is not stored and never derived from accountInterval; it keeps its default of 3
     * until setAccountIntervalUI changes it.
     */
    @Transient
    private Integer accountIntervalUI = HP_ACCOUNT_INTERVAL;

    @Column(name = "MAC_FORMAT")
    private String macFormat = MAC_FORMAT_CURRENT;

    @Column(name = "IF_STANDBY")
    private Boolean ifStandby = false;

    @Column(name = "STANDBY_IP")
    private String standbyIp;
    
    @Column(name = "IF_PORT_SECURITY")
    private Boolean ifPortSecurity = false;
    
    @Column(name = "IF_DOT1X_AUTH")
    private Boolean ifDot1xAuthen = true;

    @Column(name = "IF_MAC_AUTH")
    private Boolean ifMacAuth = true;

    @Column(name = "FREE_IP_LIST")
    private String freeIpList;

    @Column(name = "REDIRECT_URL")
    private String redirectUrl;
    
    @Column(name = "AUTH_METHOD")
    private String authMethod;
    
    /**
     * updatable = false puts the column in the INSERT only, so a later setInsertTime on a
     * persisted row is not written by updates.
     */
    @Column(name = "INSERT_TIME", updatable = false)
    private Date insertTime;
    
    /**
     * This is the inverse side: the CONFIG_ID column is written from each domain's own
     * deployConfig field, so a domain added here also needs setDeployConfig(this). CascadeType.ALL
     * saves and deletes domains with this config, DELETE_ORPHAN deletes domains removed from the
     * list, and EAGER loads them together with the config.
     */
    @OneToMany(mappedBy = "deployConfig", cascade = { CascadeType.ALL }, fetch = FetchType.EAGER)
    @Cascade(value = org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    private List<AccessDeviceDeployDomain> deployDomains = new ArrayList<AccessDeviceDeployDomain>();

    /**
     * The transient fields from here to accPort are not stored; they stay null unless a caller
     * sets them.
     */
    @Transient
    private String macDomainName;

    @Transient
    private String deviceIp;

    @Transient
    private Long platDeviceId;

    @Transient
    private String key;

    @Transient
    private String authPort;

    @Transient
    private String deployCliProcess;

    @Transient
    private String accPort;

    /**
     * Shared by all instances; getStrMacFormat looks up its labels through it.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<AccessDeviceDeployDomain> getDeployDomains() {
        return deployDomains;
    }

    /**
     * On a loaded entity, Hibernate tracks orphans through the list it loaded, so changing the
     * contents of the list from getDeployDomains keeps delete-orphan working, while swapping the
     * reference can make Hibernate reject the flush.
     */
    public void setDeployDomains(List<AccessDeviceDeployDomain> deployDomains) {
        this.deployDomains = deployDomains;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAuthPort() {
        return authPort;
    }

    public void setAuthPort(String authPort) {
        this.authPort = authPort;
    }

    public String getAccPort() {
        return accPort;
    }

    public void setAccPort(String accPort) {
        this.accPort = accPort;
    }

    public String getFreeIp() {
        if (freeIpList != null && !"".equals(freeIpList)) {
            StringBuffer str = new StringBuffer("");
            String[] strs = FuncUtil.convertIpMacs(freeIpList);
            if (strs != null && strs.length > 0) {
                for (String s : strs) {
                    str.append("{");
                    str.append(s.replace("/", " "));
                    str.append("}");
                    str.append(" ");
                }
            }
            // Removes the trailing space added after the last entry; the guard is needed because
            // str stays empty when convertIpMacs returns null or no entries.
            if (str.length() > 0) {
                str.deleteCharAt(str.length() - 1);
            }
            return str.toString();
        } else {
            return "";
        }
    }

    /**
     * A null or unknown macFormat falls through to null rather than to a label.
     */
    public String getStrMacFormat() {
        if (MAC_FORMAT_CURRENT.equals(macFormat))
            return sm.getString("acm.deployAAAH3CYXconfig.MacFormat.0");
        else if (MAC_FORMAT_WITHOUT.equals(macFormat))
            return sm.getString("acm.deployAAAH3CYXconfig.MacFormat.1");
        else if (MAC_FORMAT_WITH.equals(macFormat))
            return sm.getString("acm.deployAAAH3CYXconfig.MacFormat.2");
        else
            return null;
    }

    public Long getPlatDeviceId() {
        return platDeviceId;
    }

    public void setPlatDeviceId(Long platDeviceId) {
        this.platDeviceId = platDeviceId;
    }

    public String getMacDomainName() {
        return macDomainName;
    }

    public void setMacDomainName(String macDomainName) {
        this.macDomainName = macDomainName;
    }

    public Integer getAccountInterval() {
        return accountInterval;
    }

    public void setAccountInterval(Integer accountInterval) {
        this.accountInterval = accountInterval;
    }

    public Integer getAccountIntervalUI() {
        return accountIntervalUI;
    }

    public void setAccountIntervalUI(Integer accountIntervalUI) {
        this.accountIntervalUI = accountIntervalUI;
    }

    /**
     * Integer division drops the remainder, so 750 reads as 12; accountInterval must be non-null,
     * because unboxing null throws NullPointerException.
     */
    public Integer getAccountInterval2() {
        return accountInterval / 60;
    }

    /**
     * Stores the argument multiplied by 60 in accountInterval, the inverse of the getter's division.
     */
    public void setAccountInterval2(Integer accountInterval) {
        // Null stays null, and 12 is stored as 720; a read-then-write round trip loses the
        // remainder, so 750 becomes 720.
        this.accountInterval = accountInterval == null ? null : accountInterval * 60;
    }

    public String getMacFormat() {
        return macFormat;
    }

    public void setMacFormat(String macFormat) {
        this.macFormat = macFormat;
    }

    public String getFreeIpList() {
        return freeIpList;
    }

    public void setFreeIpList(String freeIpList) {
        this.freeIpList = freeIpList;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Boolean getIfStandby() {
        return ifStandby;
    }

    public void setIfStandby(Boolean ifStandby) {
        this.ifStandby = ifStandby;
    }

    public String getStandbyIp() {
        return standbyIp;
    }

    public void setStandbyIp(String standbyIp) {
        this.standbyIp = standbyIp;
    }

    public Boolean getIfDot1xAuthen() {
        return ifDot1xAuthen;
    }

    public void setIfDot1xAuthen(Boolean ifDot1xAuthen) {
        this.ifDot1xAuthen = ifDot1xAuthen;
    }

    public Boolean getIfMacAuth() {
        return ifMacAuth;
    }

    public void setIfMacAuth(Boolean ifMacAuth) {
        this.ifMacAuth = ifMacAuth;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Date getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(Date insertTime) {
        this.insertTime = insertTime;
    }

    public Boolean getIfPortSecurity() {
        return ifPortSecurity;
    }

    public void setIfPortSecurity(Boolean ifPortSecurity) {
        this.ifPortSecurity = ifPortSecurity;
    }

    public String getAuthMethod() {
        return authMethod;
    }

    public void setAuthMethod(String authMethod) {
        this.authMethod = authMethod;
    }

    public String getDeployCliProcess() {
        return deployCliProcess;
    }

    public void setDeployCliProcess(String deployCliProcess) {
        this.deployCliProcess = deployCliProcess;
    }

}
