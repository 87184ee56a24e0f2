/*
 * Holds the Wi-Fi and proxy settings an iOS device receives, persisted as a JPA entity in
 * TBL_BYOD_ITEM_WIFI_IOS and also rendered into the wifiIOS.mobileconfig template, which is
 * embedded at payloadArray in basic.mobileconfig. Getters carry @Binding annotations that tie
 * values to template elements. @Actions annotations either remove template nodes or call a method
 * of this class, chosen by condition methods. Those methods are named only in annotation strings
 * (doEncryptionType, doEnterprise, doNone, doPerson, isEnterprise, doAcceptEapType,
 * doInnerAuthentication), so renaming one breaks the link without a compile error. @Transient
 * fields hold form-only values such as display strings and confirmations.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.PropertyState;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;
import com.h3c.imc.byodFastDeploy.autotemplate.process.XmlHelper;
import com.h3c.imc.common.IpMacUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.xpath.XPathExpressionException;

import org.hibernate.annotations.AccessType;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
* 终端快速部署：Entity.ByodItemWifiIOS
*
*/
@Entity
@XmlEntity(bindingType = BindingType.KEYVALUEPAIR, contentOrKey = ContentOrKey.CONTENT, template = "wifiIOS.mobileconfig", parent = "basic.mobileconfig", embeddingId = "payloadArray")
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_WIFI_IOS")
@Table(name = "TBL_BYOD_ITEM_WIFI_IOS")
public class ByodItemWifiIOS implements Serializable {

    private static final long serialVersionUID = -5878821620222227909L;

    /**
     * Maps the numeric security type to the text doEncryptionType writes into the EncryptionType
     * value. Personal and enterprise codes share text, so 3 and 6 both give "WPA", and 4 and 7
     * both give "Any".
     */
    public static final Map<Integer, String> ENCRYPTION_TYPE_MAP;

    /**
     * Code 1 is none, 2 to 4 are personal and 5 to 7 are enterprise. doPerson and isEnterprise
     * test these ranges, so new codes must keep that order.
     */
    public static final int ENCRYPTION_TYPE_NO = 1;
    public static final int ENCRYPTION_TYPE_PERSON_WEP = 2;
    public static final int ENCRYPTION_TYPE_PERSON_WEPWAP2 = 3;
    public static final int ENCRYPTION_TYPE_PERSON_ANY = 4;
    public static final int ENCRYPTION_TYPE_ENTERPRISE_WEP = 5;
    public static final int ENCRYPTION_TYPE_ENTERPRISE_WEPWAP2 = 6;
    public static final int ENCRYPTION_TYPE_ENTERPRISE_ANY = 7;

    /**
     * These strings are stored in proxyType as they are, and the customValues conditions on
     * getProxyType compare against them.
     */
    public static final String PROXY_TYPE_NO = "None";
    public static final String PROXY_TYPE_HAND = "Manual";
    public static final String PROXY_TYPE_AUTO = "Auto";

    @Transient
    // 该设备类型是否启用
    private boolean isEnableIOS;

    // 记录ID号
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    // 网络接入名称
    @Column(name = "SSID_STR")
    private String ssidStr;

    // 自动加入无线网络
    @Column(name = "AUTOJOIN")
    private Boolean autoJoin;

    // 是否隐藏网络
    @Column(name = "HIDDEN_NETWORK")
    private Boolean hiddenNetwork;

    //　安全类型
    @Column(name = "ENCRYPTIONTYPE")
    private Integer encryptionType;

    @Transient
    // 显示用安全类型
    private String encryptionTypeStr;

    // 密码或无线网络认证密码
    @Column(name = "PASSWORD")
    private String password;

    /**
     * Confirmation copy of the password, used only on the form and never saved or written to XML.
     */
    @Transient
    // 密码确认
    private String passwordConfirm;

    //　协议
    @Column(name = "ACCEPT_EAPTYPE")
    private Integer acceptEapType;

    @Transient
    // 显示用协议
    private String acceptEapTypeStr;

    // 内部认证
    @Column(name = "INNER_AUTHENTICATION")
    private String innerAuthentication = "MSCHAPv2";

    // 代理类型
    @Column(name = "PROXYTYPE")
    private String proxyType;

    @Transient
    // 显示用代理类型
    private String proxyTypeStr;

    // 代理服务器主机映射后IP
    @Column(name = "PROXYSERVER")
    private Long proxyServer;

    // 端口号
    @Column(name = "PROXYSERVERPORT")
    private Integer proxyServerPort;

    // 用户名
    @Column(name = "PROXYUSERNAME")
    private String proxyUserName;

    // 密码
    @Column(name = "PROXYPASSWORD")
    private String proxyPassword;

    @Transient
    // 代理确认密码
    private String proxyPasswordConfirm;

    //URL
    @Column(name = "PROXYPACURL")
    private String proxyPacUrl;

    /**
     * 
     * 快速部署包-ItemIOS设备详细信息
     */
    @OneToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "ITEM_ID")
    private ByodItem byodItem;

    static {
        ENCRYPTION_TYPE_MAP = new HashMap<Integer, String>();
        // The "no encryption" code reuses the "None" text of PROXY_TYPE_NO rather than a separate
        // literal.
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_NO, PROXY_TYPE_NO);
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_PERSON_WEP, "WEP");
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_PERSON_WEPWAP2, "WPA");
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_PERSON_ANY, "Any");
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_ENTERPRISE_WEP, "WEP");
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_ENTERPRISE_WEPWAP2, "WPA");
        ENCRYPTION_TYPE_MAP.put(ENCRYPTION_TYPE_ENTERPRISE_ANY, "Any");
    }

    /**
     * The database id is excluded from the generated profile.
     */
    @XmlTransient
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Fills the template element whose content is SSID_STR with the network name.
     */
    @Binding(elemContent = "SSID_STR")
    public String getSsidStr() {
        return ssidStr;
    }

    public void setSsidStr(String ssidStr) {
        this.ssidStr = ssidStr;
    }

    // 安全类型
    @XmlTransient
    @Actions(actions = {@Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = PropertyState.ALWAYS),
            xmlTarget = @XmlTarget(customMethod = "doEncryptionType")),
            // 无
            @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doNone"),
                    xmlTarget = @XmlTarget(bindingRef = "personWifiPassword", bindings = {@Binding(elemId = "personWifiPassword", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemId = "TLSClientCertPayload", type = BindingType.SINGLE_ELEMENT),
                            @Binding(elemId = "TLSRootCACertPayload", type = BindingType.SINGLE_ELEMENT),
                            @Binding(elemContent = "EAPClientConfiguration", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemId = "PayloadCertificateAnchorUUID_Key", type = BindingType.KEYVALUEPAIR)})),
            // 个人
            @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doPerson"),
                    xmlTarget = @XmlTarget(bindings = {@Binding(elemId = "TLSClientCertPayload", type = BindingType.SINGLE_ELEMENT), @Binding(elemId = "TLSRootCACertPayload", type = BindingType.SINGLE_ELEMENT),
                            @Binding(elemContent = "EAPClientConfiguration", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemId = "PayloadCertificateAnchorUUID_Key", type = BindingType.KEYVALUEPAIR)})),
            // 企业
            @Action(actionType = ActionType.METHOD, condition = @Condition(stateMethod = "isEnterprise"), xmlTarget = @XmlTarget(customMethod = "doEnterprise"))})
    public Integer getEncryptionType() {
        // The annotated actions on this getter always run doEncryptionType. For code 1 they remove
        // the password, certificate, EAP configuration and anchor nodes. For codes 2 to 4 they
        // remove only the certificate, EAP and anchor nodes and keep the personal password. For
        // enterprise codes they call doEnterprise.
        return encryptionType;
    }

    /**
     * Runs only for enterprise codes. It reads acceptEapType without a null check, so a null EAP
     * type throws NullPointerException here. The node lookups go through XmlHelper, not the
     * document argument.
     */
    public void doEnterprise(Document document) throws XPathExpressionException {
        Node[] nodes;
        // For EAP type 13, the UserPassword pair is dropped when the template has one. Other EAP
        // types keep it.
        if (getAcceptEapType().equals(13) && (nodes = XmlHelper.getNodeByElemContent("UserPassword", BindingType.KEYVALUEPAIR)) != null) {
            // 两个都删除
            XmlHelper.removeNode(nodes[0]);
            // Each lookup returns the key node at [0] and the value node at [1]. Both are removed
            // so the plist dictionary keeps matching key and value entries.
            XmlHelper.removeNode(nodes[1]);
        }
        // Enterprise profiles never carry the personal password, whatever the EAP type.
        if ((nodes = XmlHelper.getNodeById("personWifiPassword", BindingType.KEYVALUEPAIR)) != null) {
            // 两个都删除
            XmlHelper.removeNode(nodes[0]);
            XmlHelper.removeNode(nodes[1]);
        }
    }

    public void doEncryptionType(Document document) throws XPathExpressionException {
        // Writes into the value node ([1]) of the EncryptionType pair. For example, a code of 6
        // looks up "WPA" in the map.
        XmlHelper.getNodeByElemContent("EncryptionType", BindingType.KEYVALUEPAIR)[1].setTextContent(ENCRYPTION_TYPE_MAP.get(getEncryptionType()));
    }

    public boolean doNone() {
        // True only for code 1. A null encryptionType throws NullPointerException on unboxing.
        if (ENCRYPTION_TYPE_NO == getEncryptionType().intValue()) {
            return true;
        }
        return false;
    }

    public boolean doPerson() {
        int encryptionType = getEncryptionType().intValue();
        // Accepts codes 2, 3 and 4. Code 1 fails the lower bound and enterprise codes fail the
        // upper one.
        if (encryptionType > ENCRYPTION_TYPE_NO && encryptionType <= ENCRYPTION_TYPE_PERSON_ANY) {
            return true;
        }
        return false;
    }

    public boolean isEnterprise() {
        // True for 5, 6 and 7, and for any code above 4, even one missing from the map.
        if (getEncryptionType().intValue() > ENCRYPTION_TYPE_PERSON_ANY) {
            return true;
        }
        return false;
    }

    public void setEncryptionType(Integer encryptionType) {
        this.encryptionType = encryptionType;
    }

    // 密码内容
    @Binding(elemId = "personWifiPassword")
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Only the action whose customValues equals the current proxyType applies. "None" removes all
     * five proxy pairs, "Manual" removes only ProxyPACURL, and "Auto" removes server, port, user
     * name and password but keeps ProxyPACURL.
     */
    @Actions(actions = {
            // 无代理
            @Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = {PROXY_TYPE_NO}),
                    xmlTarget = @XmlTarget(bindings = {@Binding(elemContent = "ProxyPACURL", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyPassword", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyServer", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyServerPort", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyUsername", type = BindingType.KEYVALUEPAIR)})),
            // 手动配置
            @Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = {PROXY_TYPE_HAND}), xmlTarget = @XmlTarget(bindings = @Binding(elemContent = "ProxyPACURL", type = BindingType.KEYVALUEPAIR))),
            // 自动配置
            @Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = {PROXY_TYPE_AUTO}),
                    xmlTarget = @XmlTarget(bindings = {@Binding(elemContent = "ProxyPassword", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyServer", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyServerPort", type = BindingType.KEYVALUEPAIR),
                            @Binding(elemContent = "ProxyUsername", type = BindingType.KEYVALUEPAIR)}))})
    // 代理类型
    public String getProxyType() {
        return proxyType;
    }

    public void setProxyType(String proxyType) {
        this.proxyType = proxyType;
    }

    /**
     * The stored form is a numeric IPv4 address. The profile gets its dotted form from
     * getProxyServerStr.
     */
    @XmlTransient
    public Long getProxyServer() {
        return proxyServer;
    }

    public void setProxyServer(Long proxyServer) {
        this.proxyServer = proxyServer;
    }

    // 端口号
    public Integer getProxyServerPort() {
        return proxyServerPort;
    }

    public void setProxyServerPort(Integer proxyServerPort) {
        this.proxyServerPort = proxyServerPort;
    }

    // 用户名
    @Binding(bindingName = "ProxyUsername")
    @Actions(actions = {@Action(actionType = ActionType.REMOVE)})
    public String getProxyUserName() {
        return proxyUserName;
    }

    public void setProxyUserName(String proxyUserName) {
        this.proxyUserName = proxyUserName;
    }

    // 密码
    @Actions(actions = {@Action(actionType = ActionType.REMOVE)})
    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    /**
     * The binding name ProxyPACURL matches the element the "None" and "Manual" proxy actions
     * remove.
     */
    @Binding(bindingName = "ProxyPACURL")
    public String getProxyPacUrl() {
        return proxyPacUrl;
    }

    public void setProxyPacUrl(String proxyPacUrl) {
        this.proxyPacUrl = proxyPacUrl;
    }

    /**
     * When doAcceptEapType is true (EAP type 25), the TLS client and root certificate payloads,
     * the PayloadCertificateUUID pair and the anchor pair are removed.
     */
    @Actions(actions = {@Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doAcceptEapType"),
            xmlTarget = @XmlTarget(bindings = {@Binding(elemId = "TLSClientCertPayload", type = BindingType.SINGLE_ELEMENT), @Binding(elemId = "TLSRootCACertPayload", type = BindingType.SINGLE_ELEMENT),
                    @Binding(elemContent = "PayloadCertificateUUID", type = BindingType.KEYVALUEPAIR),
                    @Binding(elemId = "PayloadCertificateAnchorUUID_Key", type = BindingType.KEYVALUEPAIR)}))})
    @Binding(elemId = "AcceptEAPTypes", type = BindingType.SINGLE_ELEMENT)
    public Integer getAcceptEapType() {
        return acceptEapType;
    }

    public boolean doAcceptEapType() {
        Integer acceptEapType;
        // Null-checked, so a missing EAP type simply yields false.
        if (null != (acceptEapType = getAcceptEapType()) && 25 == acceptEapType.intValue()) {
            return true;
        }
        return false;
    }

    public void setAcceptEapType(Integer acceptEapType) {
        this.acceptEapType = acceptEapType;
    }

    /**
     * The TTLSInnerAuthentication element is removed whenever doInnerAuthentication returns true.
     */
    @Actions(actions = {@Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doInnerAuthentication"))})
    @Binding(elemContent = "TTLSInnerAuthentication")
    public String getInnerAuthentication() {
        // Returns the constant, not the field, so whatever setInnerAuthentication stored has no
        // effect on the profile.
        return "MSCHAPv2";
    }

    public boolean doInnerAuthentication() {
        Integer acceptEapType;
        // The result is inverted: only EAP type 21 keeps the inner-authentication element, and
        // null or any other type removes it.
        if (null != (acceptEapType = getAcceptEapType()) && 21 == acceptEapType.intValue()) {
            return false;
        }
        return true;
    }

    public void setInnerAuthentication(String innerAuthentication) {
        this.innerAuthentication = innerAuthentication;
    }

    /**
     * AutoJoin is bound by key rather than by element content.
     */
    @Binding(contentOrKey = ContentOrKey.KEY)
    public Boolean getAutoJoin() {
        return autoJoin;
    }

    public void setAutoJoin(Boolean autoJoin) {
        this.autoJoin = autoJoin;
    }

    /**
     * HIDDEN_NETWORK is bound by key, in the same way as autoJoin.
     */
    @Binding(bindingName = "HIDDEN_NETWORK", contentOrKey = ContentOrKey.KEY)
    public Boolean getHiddenNetwork() {
        return hiddenNetwork;
    }

    public void setHiddenNetwork(Boolean hiddenNetwork) {
        this.hiddenNetwork = hiddenNetwork;
    }

    @XmlTransient
    public String getEncryptionTypeStr() {
        return encryptionTypeStr;
    }

    public void setEncryptionTypeStr(String encryptionTypeStr) {
        this.encryptionTypeStr = encryptionTypeStr;
    }

    @XmlTransient
    public String getProxyTypeStr() {
        return proxyTypeStr;
    }

    public void setProxyTypeStr(String proxyTypeStr) {
        this.proxyTypeStr = proxyTypeStr;
    }

    @XmlTransient
    public String getAcceptEapTypeStr() {
        return acceptEapTypeStr;
    }

    public void setAcceptEapTypeStr(String acceptEapTypeStr) {
        this.acceptEapTypeStr = acceptEapTypeStr;
    }

    @Binding(bindingName = "ProxyServer")
    public String getProxyServerStr() {
        if (null == proxyServer || 0 == proxyServer) {
            return "";
        }
        // IpMacUtils turns the stored long into dotted IPv4 text, and the binding name ProxyServer
        // puts it into the proxy server element.
        return IpMacUtils.convertLongToIpV4(this.proxyServer);
    }

    public void setProxyServerStr(String proxyServerStr) {
        // A null input clears the stored address. Any other string is parsed into a long by
        // IpMacUtils.
        if (null == proxyServerStr) {
            this.proxyServer = null;
            return;
        }
        this.proxyServer = IpMacUtils.convertIpV4ToLong(proxyServerStr);
    }

    @XmlTransient
    public boolean getIsEnableIOS() {
        return isEnableIOS;
    }

    public void setIsEnableIOS(boolean isEnable) {
        this.isEnableIOS = isEnable;
    }

    /**
     * The owning ByodItem is excluded from the generated profile.
     */
    @XmlTransient
    public ByodItem getByodItem() {
        return byodItem;
    }

    public void setByodItem(ByodItem byodItem) {
        this.byodItem = byodItem;
    }

    @XmlTransient
    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
    }

    /**
     * The proxy password confirmation is used only on the form. It is neither persisted nor
     * written to XML.
     */
    @XmlTransient
    public String getProxyPasswordConfirm() {
        return proxyPasswordConfirm;
    }

    public void setProxyPasswordConfirm(String proxyPasswordConfirm) {
        this.proxyPasswordConfirm = proxyPasswordConfirm;
    }


}
