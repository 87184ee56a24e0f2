/*
 * Stores one access-device port's authentication settings as a row of TBL_ACM_DEVICE_PORT_CONFIG,
 * and carries extra page state that is never saved. The column-mapped fields are the device id,
 * the port description, four on/off authentication switches, the bound SSID name and id, and two
 * guest VLAN numbers. The @Transient fields hold port status, alias, MAC format, deployment
 * progress text and the enabled state of each page control, so they have to be filled again after
 * every load. Because Hibernate is told to use field access, it reads and writes the fields
 * directly and skips the accessors, which only copy values in and out.
 */
package com.h3c.imc.acm.entity;

import java.io.Serializable;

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
 * @描述：接入设备端口配置
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_DEVICE_DEPLOY_PORT")
@Table(name = "TBL_ACM_DEVICE_PORT_CONFIG")
public class AccessDevicePortConfig implements Serializable {

    /**
     * A fixed version id keeps instances serialized under this class shape readable; changing it
     * makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The id comes from the SEQ_DEVICE_DEPLOY_PORT sequence through the SEQ_GEN generator. On a
     * new instance it stays null until the entity is saved or setId is called.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "ID")
    private Long id; // 唯一ID
    @Column(name = "DEVICE_ID")
    private Long deviceId; // 设备ID
    @Column(name = "IF_DESC")
    private String ifDesc; // 端口描述
    /**
     * The four switches are Boolean wrappers that start at false, so a new row stores false rather
     * than NULL. A setter can still store null, and the getter then returns null.
     */
    @Column(name = "IF_DOT1X_AUTH")
    private Boolean ifDot1xAuth = false; // 是否启用802.1X
    @Column(name = "IF_HANDSHAKE_SECURITY")
    private Boolean ifHandshakeSecurity = false; // 是否启用握手
    @Column(name = "IF_MAC_AUTH")
    private Boolean ifMacAuthen = false; // 是否启用MAC认证
    @Column(name = "IF_WEB_AUTH")
    private Boolean ifWebAuthen = false; // 是否启用Web认证
    @Column(name = "WLAN_SSID")
    private String ssid; // 绑定SSID名称
    @Column(name = "WLAN_SRV_ID")
    private Integer wlanSrvId; // 绑定SSID ID
    /**
     * Both guest VLANs are nullable Integers, and no range is checked here.
     */
    @Column(name = "DOT1X_GUEST_VLAN")
    private Integer dot1xGuestVlan; // 802.1X Guest Vlan
    @Column(name = "MAC_GUEST_VLAN")
    private Integer macGuestVlan; // MAC认证 Guest Vlan
    @Transient
    private Integer manageStatus = 0; // 端口管理状态
    @Transient
    private Integer operStatus = 0; // 端口操作状态
    @Transient
    private String portAlias; // 端口名称
    @Transient
    private String macFormat; // 摘要MAC格式
    @Transient
    private String deployCliProcess; // 部署过程页面显示
    /**
     * Each "Disabled" flag starts true, so its control stays off until code sets the flag to false
     * for this port.
     */
    @Transient
    private boolean if8021xDisabled = true; // 802.1x复选框是否可用
    @Transient
    private boolean ifDot1xGuestVlanDisabled = true; // 802.1X Guest
                                                      // Vlan输入框是否可用
    @Transient
    private boolean ifHandshakeSecurityDisabled = true; // 握手复选框是否可用
    @Transient
    private boolean ifMacAuthenDisabled = true; // MAC认证复选框是否可用
    @Transient
    private boolean ifMacGuestVlanDisabled = true; // MAC认证 Guest VLan输入框是否可用
    @Transient
    private boolean ifWebAuthenDisabled = true; // web认证复选框是否可用
    /**
     * The select-all state is also transient and starts false.
     */
    @Transient
    private boolean selectAllCheckBox = false;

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

    public String getIfDesc() {
        return ifDesc;
    }

    public void setIfDesc(String ifDesc) {
        this.ifDesc = ifDesc;
    }

    /**
     * The authentication getters return the wrapper itself, so a stored null reaches the caller,
     * and unboxing it there would throw.
     */
    public Boolean getIfDot1xAuth() {
        return ifDot1xAuth;
    }

    public void setIfDot1xAuth(Boolean ifDot1xAuth) {
        this.ifDot1xAuth = ifDot1xAuth;
    }

    public Boolean getIfHandshakeSecurity() {
        return ifHandshakeSecurity;
    }

    public void setIfHandshakeSecurity(Boolean ifHandshakeSecurity) {
        this.ifHandshakeSecurity = ifHandshakeSecurity;
    }

    public Boolean getIfMacAuthen() {
        return ifMacAuthen;
    }

    public void setIfMacAuthen(Boolean ifMacAuthen) {
        this.ifMacAuthen = ifMacAuthen;
    }

    public Boolean getIfWebAuthen() {
        return ifWebAuthen;
    }

    public void setIfWebAuthen(Boolean ifWebAuthen) {
        this.ifWebAuthen = ifWebAuthen;
    }

    public Integer getWlanSrvId() {
        return wlanSrvId;
    }

    public void setWlanSrvId(Integer wlanSrvId) {
        this.wlanSrvId = wlanSrvId;
    }

    public Integer getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(Integer manageStatus) {
        this.manageStatus = manageStatus;
    }

    public Integer getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(Integer operStatus) {
        this.operStatus = operStatus;
    }

    public String getPortAlias() {
        return portAlias;
    }

    public void setPortAlias(String portAlias) {
        this.portAlias = portAlias;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMacFormat() {
        return macFormat;
    }

    public void setMacFormat(String macFormat) {
        this.macFormat = macFormat;
    }

    public Integer getDot1xGuestVlan() {
        return dot1xGuestVlan;
    }

    public void setDot1xGuestVlan(Integer dot1xGuestVlan) {
        this.dot1xGuestVlan = dot1xGuestVlan;
    }

    public Integer getMacGuestVlan() {
        return macGuestVlan;
    }

    public void setMacGuestVlan(Integer macGuestVlan) {
        this.macGuestVlan = macGuestVlan;
    }

    public String getDeployCliProcess() {
        return deployCliProcess;
    }

    public void setDeployCliProcess(String deployCliProcess) {
        this.deployCliProcess = deployCliProcess;
    }

    /**
     * The primitive boolean flags use the JavaBeans "is" prefix, so bean tools see properties
     * named after the fields, for example if8021xDisabled.
     */
    public boolean isIf8021xDisabled() {
        return if8021xDisabled;
    }

    public void setIf8021xDisabled(boolean if8021xDisabled) {
        this.if8021xDisabled = if8021xDisabled;
    }

    public boolean isIfDot1xGuestVlanDisabled() {
        return ifDot1xGuestVlanDisabled;
    }

    public void setIfDot1xGuestVlanDisabled(boolean ifDot1xGuestVlanDisabled) {
        this.ifDot1xGuestVlanDisabled = ifDot1xGuestVlanDisabled;
    }

    public boolean isIfHandshakeSecurityDisabled() {
        return ifHandshakeSecurityDisabled;
    }

    public void setIfHandshakeSecurityDisabled(boolean ifHandshakeSecurityDisabled) {
        this.ifHandshakeSecurityDisabled = ifHandshakeSecurityDisabled;
    }

    public boolean isIfMacAuthenDisabled() {
        return ifMacAuthenDisabled;
    }

    public void setIfMacAuthenDisabled(boolean ifMacAuthenDisabled) {
        this.ifMacAuthenDisabled = ifMacAuthenDisabled;
    }

    public boolean isIfMacGuestVlanDisabled() {
        return ifMacGuestVlanDisabled;
    }

    public void setIfMacGuestVlanDisabled(boolean ifMacGuestVlanDisabled) {
        this.ifMacGuestVlanDisabled = ifMacGuestVlanDisabled;
    }

    public boolean isSelectAllCheckBox() {
        return selectAllCheckBox;
    }

    public void setSelectAllCheckBox(boolean selectAllCheckBox) {
        this.selectAllCheckBox = selectAllCheckBox;
    }

    public boolean isIfWebAuthenDisabled() {
        return ifWebAuthenDisabled;
    }

    public void setIfWebAuthenDisabled(boolean ifWebAuthenDisabled) {
        this.ifWebAuthenDisabled = ifWebAuthenDisabled;
    }

}
