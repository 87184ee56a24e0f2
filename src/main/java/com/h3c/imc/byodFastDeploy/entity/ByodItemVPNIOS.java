/*
 * Stores an iOS VPN profile item as a JPA entity and, through getter annotations, supplies its
 * values to the vpn.mobileconfig template that is embedded at payloadArray of basic.mobileconfig.
 * Plain getters give values for their bindings. The Action annotations declare which template
 * entries are removed or emptied, or handed to a do* method, depending on the property's value, so
 * the VPN type, user identification and proxy type select which parts of the template stay. The
 * do* methods rewrite values that XmlHelper finds by key text: they copy the HTTP proxy and port
 * into their HTTPS counterparts, turn the encryption level into three CCP flags, and build the
 * local identifier text. The transient *Str and *Confirm fields are not columns, and their getters
 * are marked XmlTransient.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Convertor;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ConvertorType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.PropertyState;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;
import com.h3c.imc.byodFastDeploy.autotemplate.process.XmlHelper;

import java.io.Serializable;
import java.util.UUID;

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

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.AccessType;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * AccessType "field" makes Hibernate read and write the fields directly, so the annotations on the
 * getters below steer only the template output, not persistence.
 */
@Entity
@XmlEntity(template = "vpn.mobileconfig", parent = "basic.mobileconfig", embeddingId = "payloadArray")
@AccessType(value = "field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_VPN_IOS")
@Table(name = "TBL_BYOD_ITEM_VPN_IOS")
public class ByodItemVPNIOS implements Serializable {

	private static final long serialVersionUID = 6813642648140513978L;

    /**
     * These exact strings are stored in VPN_TYPE and matched by the customValues conditions on
     * getVpnType, so changing one changes which template parts are removed for stored rows.
     */
    public static final String VPN_TYPE_L2TP = "L2TP";
	public static final String VPN_TYPE_PPTP = "PPTP";
	public static final String VPN_TYPE_IPSEC = "IPSec";

	/**
	 * Matched by the two removal actions on getUserIdentify.
	 */
	public static final String USER_IDENTIFY_PASSWORD = "password";
	public static final String USER_IDENTIFY_RSA = "RSA SecurID";

	/**
	 * The "no" value is the same string as ENCRYPTION_LEVEL_NO, but each is compared only against
	 * its own field.
	 */
	public static final String PROXY_TYPE_NO = "no";
	public static final String PROXY_TYPE_AUTO = "auto";
	public static final String PROXY_TYPE_HAND = "hand";

	/**
	 * doEncryptionLevel maps these levels onto the three CCP flags.
	 */
	public static final String ENCRYPTION_LEVEL_NO = "no";
	public static final String ENCRYPTION_LEVEL_AUTO = "auto";
	public static final String ENCRYPTION_LEVEL_MAX = "max";

	
	/**
	 * Filled from the SEQ_BYOD_ITEM_VPN_IOS sequence through the SEQ_GEN generator declared on the
	 * class.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "USER_DEFINED_NAME")
	private String userDefinedName;

	/**
	 * A new instance starts as L2TP, so the L2TP removal rules apply until another type is set.
	 */
	@Column(name = "VPN_TYPE")
	private String vpnType = VPN_TYPE_L2TP;
	
	@Transient
	private String vpnTypeStr;

	@Column(name = "COMM_REMOTE_ADDRESS")
	private String commRemoteAddress;

	@Column(name = "REMOTE_ADDRESS")
	private String remoteAddress;

	@Column(name = "AUTH_NAME")
	private String authName;

	@Column(name = "XAUTH_NAME")
	private String xAuthName;

	@Column(name = "USER_IDENTIFY")
	private String userIdentify = USER_IDENTIFY_PASSWORD;

	@Transient
	private String userIdentifyStr;

	@Column(name = "OVERRIDE_PRIMARY")
	private Boolean overridePrimary;

	@Column(name = "AUTH_PASSWORD")
	private String authPassword;

	@Column(name = "XAUTH_PASSWORD")
	private String xAuthPassword;

	/**
	 * The confirmation copies exist only in memory, and their getters are XmlTransient, so they
	 * reach neither the table nor the profile.
	 */
	@Transient
	private String authPasswordConfirm;

	@Column(name = "SHARED_SECRET")
	private String sharedSecret;

	@Transient
	private String sharedSecretConfirm;

	@Column(name = "PROXY_TYPE")
	private String proxyType = PROXY_TYPE_NO;

	@Transient
	private String proxyTypeStr;

	@Column(name = "HTTP_PROXY")
	private String httpProxyStr;

	@Column(name = "HTTP_PORT")
	private Integer httpPort;

	@Column(name = "HTTP_PROXY_USERNAME")
	private String httpProxyUsername;

	@Column(name = "HTTP_PROXY_PASSWORD")
	private String httpProxyPassword;

	@Transient
	private String httpProxyPasswordConfirm;

	@Column(name = "PROXY_AUTOCONFIG_URL")
	private String proxyAutoConfigUrl;

	/**
	 * The default "no" leads doEncryptionLevel to write 0 into all three CCP flags.
	 */
	@Column(name = "ENCRYPTION_LEVEL")
	private String encryptionLevel = ENCRYPTION_LEVEL_NO;

	@Transient
	private String encryptionLevelStr;

	@Column(name = "LOCAL_IDENTIFIER")
	private String localIdentifier;

	@Column(name = "HYBRID")
	private Boolean hybrid;

	@Column(name = "XAUTH_PASSWORD_ENCRYPTION")
	private Boolean xAuthPasswordEncryption;

	/**
	 * Loaded eagerly with this row through the ITEM_ID join column.
	 */
	@OneToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "ITEM_ID")
	private ByodItem byodItem;

	
	// -------------------------------- Special procedure ---------------------------------
	@Binding(bindingName = "HTTPProxy")
	@Actions(actions = {
			@Action(actionType = ActionType.REMOVE, condition = @Condition(innerValues = { PropertyState.DEFAULT }), xmlTarget = @XmlTarget(bindings = { @Binding(bindingName = "HTTPEnable"),
					@Binding(bindingName = "HTTPProxy"), @Binding(bindingName = "HTTPSEnable"), @Binding(bindingName = "HTTPSProxy") })),
			@Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = { PropertyState.STRING }), xmlTarget = @XmlTarget(customMethod = "doHttpsProxyStr")) })
	public String getHttpProxyStr() {
		return httpProxyStr;
	}
	
	/**
	 * Copies the HTTP proxy address into the value node of the HTTPSProxy key-value pair, so both
	 * schemes point at the same proxy; nodes[1] is used as the value half of the pair found by its
	 * key text. If the pair is absent, nothing is written. The method is triggered by the STRING
	 * condition declared on getHttpProxyStr.
	 */
	public void doHttpsProxyStr(Document document) throws XPathExpressionException {
		Node[] nodes = XmlHelper.getNodeByElemContent("HTTPSProxy", BindingType.KEYVALUEPAIR);
		if (nodes != null)
			nodes[1].setTextContent(getHttpProxyStr().toString());
	}
	
	public void setHttpProxyStr(String httpProxyStr) {
		this.httpProxyStr = httpProxyStr;
	}
	// -------------------------------- Special procedure ---------------------------------
	
	
	@XmlTransient
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	
	// ----------------------------------begin common tag -----------------------//
	public String getPayloadUUID() {
		// A fresh random UUID is returned on every call, so the value is not tied to id and
		// differs between two generations of the same item.
		return UUID.randomUUID().toString();
	}
	
	public String getPayloadIdentifier() {
		return UUID.randomUUID().toString();
	}

	
	/**
	 * The payload display name is simply the user-defined name.
	 */
	public String getPayloadDisplayName() {
		return getUserDefinedName();
	}
	
	
	@Actions(actions = { @Action(actionType = ActionType.EMPTY) })
	public String getUserDefinedName() {
		return userDefinedName;
	}

	public void setUserDefinedName(String userDefinedName) {
		this.userDefinedName = userDefinedName;
	}

	/**
	 * Each VPN type removes what only the other types use. PPTP drops the IPSec entry. L2TP drops
	 * the XAuth name and password references plus the CCP, local identifier, remote address and
	 * XAuth entries. IPSec drops the EAP and PPP blocks. If the CCP entries are already gone when
	 * doEncryptionLevel runs, its null checks simply skip them.
	 */
	@Binding(bindingName = "VPNType")
	@Actions(actions = { 
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = VPN_TYPE_PPTP), xmlTarget = @XmlTarget(bindings = { @Binding(elemContent = "IPSec") })),
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = VPN_TYPE_L2TP), xmlTarget = @XmlTarget(bindingRef = { 
			"XAuthPassword", "XAuthName" 
		}, bindings = {
			@Binding(bindingName = "CCPEnabled"), @Binding(bindingName = "CCPMPPE128Enabled"), @Binding(bindingName = "CCPMPPE40Enabled"), @Binding(bindingName = "LocalIdentifier"),
			@Binding(bindingName = "LocalIdentifierType"), @Binding(bindingName = "RemoteAddress"), @Binding(bindingName = "XAuthEnabled"), @Binding(bindingName = "XAuthPasswordEncryption") 
		})),
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = VPN_TYPE_IPSEC), xmlTarget = @XmlTarget(simpleBindingNames = { 
			"EAP", "PPP" 
		})) 
	})
	public String getVpnType() {
		return vpnType;
	}

	public void setVpnType(String vpnType) {
		this.vpnType = vpnType;
	}

	public String getCommRemoteAddress() {
		return commRemoteAddress;
	}

	public void setCommRemoteAddress(String commRemoteAddress) {
		this.commRemoteAddress = commRemoteAddress;
	}

	/**
	 * Declared with an unconditional REMOVE action.
	 */
	@Actions(actions = { @Action(actionType = ActionType.REMOVE) })
	public String getRemoteAddress() {
		return remoteAddress;
	}

	public void setRemoteAddress(String remoteAddress) {
		this.remoteAddress = remoteAddress;
	}

	public String getAuthName() {
		return authName;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

	/**
	 * The binding name XAuthName is what the L2TP removal on getVpnType refers to through
	 * bindingRef.
	 */
	@Binding(bindingName = "XAuthName")
	public String getxAuthName() {
		return xAuthName;
	}

	public void setxAuthName(String xAuthName) {
		this.xAuthName = xAuthName;
	}

    /**
     * The value itself is not written. RSA SecurID removes the AuthPassword reference, and
     * password removes the AuthEAPPlugins, AuthProtocol and TokenCard entries.
     */
    @XmlTransient
	@Actions(actions = { 
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = ByodItemVPNIOS.USER_IDENTIFY_RSA), xmlTarget = @XmlTarget(bindingRef = "AuthPassword")), 
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = ByodItemVPNIOS.USER_IDENTIFY_PASSWORD), xmlTarget = @XmlTarget(bindings = {
				@Binding(bindingName = "AuthEAPPlugins"), @Binding(bindingName = "AuthProtocol"), @Binding(bindingName = "TokenCard") }))
	})
	public String getUserIdentify() {
		return userIdentify;
	}

	public void setUserIdentify(String userIdentify) {
		this.userIdentify = userIdentify;
	}

	@Convertor(type = ConvertorType.BOOLEAN_INTEGER)
	public Boolean getOverridePrimary() {
		return overridePrimary;
	}

	public void setOverridePrimary(Boolean overridePrimary) {
		this.overridePrimary = overridePrimary;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	/**
	 * Referenced by name from the L2TP removal on getVpnType.
	 */
	@Binding(bindingName = "XAuthPassword")
	public String getxAuthPassword() {
		return xAuthPassword;
	}

	public void setxAuthPassword(String xAuthPassword) {
		this.xAuthPassword = xAuthPassword;
	}

	@XmlTransient
	public String getAuthPasswordConfirm() {
		return authPasswordConfirm;
	}

	public void setAuthPasswordConfirm(String authPasswordConfirm) {
		this.authPasswordConfirm = authPasswordConfirm;
	}

	@XmlTransient
	public String getSharedSecret() {
		return sharedSecret;
	}

	public void setSharedSecret(String sharedSecret) {
		this.sharedSecret = sharedSecret;
	}

	/**
	 * The SharedSecret element receives this encoded form rather than the raw secret, whose getter
	 * is XmlTransient.
	 */
	@Binding(elemId = "SharedSecret")
	@Actions(actions = { @Action(actionType = ActionType.REMOVE) })
	public String getSharedSecretBase64() {
		// Null and "" both yield "". Otherwise the bytes of the secret, taken in the platform
		// default charset, are passed to Base64.encode and wrapped back into a String.
		if (StringUtils.isNotEmpty(this.sharedSecret))
			return new String(Base64.encode(this.sharedSecret.getBytes()));
		return "";
	}

	@XmlTransient
	public String getSharedSecretConfirm() {
		return sharedSecretConfirm;
	}

	public void setSharedSecretConfirm(String sharedSecretConfirm) {
		this.sharedSecretConfirm = sharedSecretConfirm;
	}

	@XmlTransient
	@Actions(actions = {
		@Action(actionType = ActionType.EMPTY, condition = @Condition(customValues = PROXY_TYPE_NO), xmlTarget = @XmlTarget(bindings = { @Binding(bindingName = "Proxies") })),
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = PROXY_TYPE_AUTO), xmlTarget = @XmlTarget(bindings = { @Binding(bindingName = "HTTPEnable"),
				@Binding(bindingName = "HTTPProxy"), @Binding(bindingName = "HTTPSEnable"), @Binding(bindingName = "HTTPSProxy"),
				@Binding(bindingName = "HTTPPort"), @Binding(bindingName = "HTTPSPort"), @Binding(bindingName = "HTTPProxyUsername") }, bindingRef = "HTTPProxyPassword")),
		@Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = PROXY_TYPE_HAND), xmlTarget = @XmlTarget(bindings = { @Binding(elemContent = "ProxyAutoConfigEnable"),
				@Binding(bindingName = "ProxyAutoConfigURLString"), @Binding(bindingName = "ProxyAutoDiscoveryEnable") })) 
	})
	public String getProxyType() {
		return proxyType;
	}

	public void setProxyType(String proxyType) {
		this.proxyType = proxyType;
	}

	@Binding(bindingName = "HTTPPort")
	@Actions(actions = { @Action(actionType = ActionType.REMOVE, condition = @Condition(innerValues = { PropertyState.DEFAULT }), xmlTarget = @XmlTarget(bindingRef = "@this", bindings = { @Binding(bindingName = "HTTPSPort") })),
				@Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = { PropertyState.NON_NULL }), xmlTarget = @XmlTarget(customMethod = "doHttpsPort")) })
	public Integer getHttpPort() {
		return httpPort;
	}
	
	/**
	 * Mirrors the HTTP port into the HTTPSPort value node, so a port of 8080 gives 8080 for both.
	 * Nothing is written if the pair is absent.
	 */
	public void doHttpsPort(Document document) throws XPathExpressionException {
		Node[] nodes = XmlHelper.getNodeByElemContent("HTTPSPort", BindingType.KEYVALUEPAIR);
		if (nodes != null)
			nodes[1].setTextContent(getHttpPort().toString());
	}

	public void setHttpPort(Integer httpPort) {
		this.httpPort = httpPort;
	}

	@Binding(bindingName = "HTTPProxyUsername")
	@Actions(actions = { @Action(actionType = ActionType.REMOVE) })
	public String getHttpProxyUsername() {
		return httpProxyUsername;
	}

	public void setHttpProxyUsername(String httpProxyUsername) {
		this.httpProxyUsername = httpProxyUsername;
	}

	@Binding(bindingName = "HTTPProxyPassword")
	@Actions(actions = { @Action(actionType = ActionType.REMOVE) })
	public String getHttpProxyPassword() {
		return httpProxyPassword;
	}

	public void setHttpProxyPassword(String httpProxyPassword) {
		this.httpProxyPassword = httpProxyPassword;
	}

	/**
	 * A default value removes ProxyAutoConfigEnable and this entry. A string value removes
	 * ProxyAutoDiscoveryEnable instead, so setting a URL keeps auto-config and drops discovery.
	 */
	@Binding(bindingName = "ProxyAutoConfigURLString")
	@Actions(actions = {
		@Action(actionType = ActionType.REMOVE, condition = @Condition(innerValues = { PropertyState.DEFAULT }), xmlTarget = @XmlTarget(bindings = { @Binding(elemContent = "ProxyAutoConfigEnable") }, bindingRef = "@this")),
		@Action(actionType = ActionType.REMOVE, condition = @Condition(innerValues = { PropertyState.STRING }), xmlTarget = @XmlTarget(bindings = { @Binding(elemContent = "ProxyAutoDiscoveryEnable") })) 
	})
	public String getProxyAutoConfigUrl() {
		return proxyAutoConfigUrl;
	}

	public void setProxyAutoConfigUrl(String proxyAutoConfigUrl) {
		this.proxyAutoConfigUrl = proxyAutoConfigUrl;
	}

	/**
	 * Only a string value is acted on, through doEncryptionLevel; the level itself is not written.
	 */
	@XmlTransient
	@Actions(actions = {
		@Action(condition = @Condition(innerValues = { PropertyState.STRING }), actionType = ActionType.METHOD, xmlTarget = @XmlTarget(customMethod = "doEncryptionLevel")) })
	public String getEncryptionLevel() {
		return encryptionLevel;
	}
	// Writes the CCP / MPPE-128 / MPPE-40 flags according to the encryption level
	public void doEncryptionLevel(Document document) throws XPathExpressionException {
		// The slots are CCPEnabled, CCPMPPE128Enabled and CCPMPPE40Enabled, all starting at 0.
		// "auto" gives 1,1,1. "max" gives 1,1,0, leaving only 128-bit enabled. "no" or any other
		// string leaves 0,0,0. A null level writes nothing at all.
		Integer[] temp = { 0, 0, 0 };
		String str;
		if ((str = getEncryptionLevel()) != null) {
			if (str.equals(ENCRYPTION_LEVEL_AUTO))
				temp[0] = temp[1] = temp[2] = 1;
			else if (str.equals(ENCRYPTION_LEVEL_MAX))
				temp[0] = temp[1] = 1;
			// Each flag's pair is looked up and written on its own, so a missing entry does not
			// stop the others.
			Node[] nodes = XmlHelper.getNodeByElemContent("CCPEnabled", BindingType.KEYVALUEPAIR);
			if (nodes != null)
				nodes[1].setTextContent(temp[0].toString());
			if ((nodes = XmlHelper.getNodeByElemContent("CCPMPPE128Enabled", BindingType.KEYVALUEPAIR)) != null)
				nodes[1].setTextContent(temp[1].toString());
			if ((nodes = XmlHelper.getNodeByElemContent("CCPMPPE40Enabled", BindingType.KEYVALUEPAIR)) != null)
				nodes[1].setTextContent(temp[2].toString());
		}
	}

	public void setEncryptionLevel(String encryptionLevel) {
		this.encryptionLevel = encryptionLevel;
	}

	/**
	 * A default value removes the LocalIdentifierType, LocalIdentifier and XAuthPasswordEncryption
	 * elements. A string value triggers doLocalIdentifier.
	 */
	@XmlTransient
	@Actions(actions = {
		@Action(actionType = ActionType.REMOVE, condition = @Condition(innerValues = { PropertyState.DEFAULT }), xmlTarget = @XmlTarget(bindings = { @Binding(elemContent = "LocalIdentifierType"),
				@Binding(elemContent = "LocalIdentifier"), @Binding(elemContent = "XAuthPasswordEncryption") })),
		@Action(actionType = ActionType.METHOD, condition = @Condition(innerValues = { PropertyState.STRING }), xmlTarget = @XmlTarget(customMethod = "doLocalIdentifier")) 
	})
	public String getLocalIdentifier() {
		return localIdentifier;
	}
	/**
	 * Prepends the identifier to the existing value text. With "grp" and existing text "T", the
	 * value becomes "grpT".
	 */
	public void doLocalIdentifier(Document document) throws XPathExpressionException {
		Node node = XmlHelper.getNodeByElemContent("LocalIdentifier", BindingType.KEYVALUEPAIR)[1];
		node.setTextContent(getLocalIdentifier() + node.getTextContent());
	}

	public void setLocalIdentifier(String localIdentifier) {
		this.localIdentifier = localIdentifier;
	}

	/**
	 * Only a value matching "true" triggers doHybrid.
	 */
	@XmlTransient
	@Actions(actions = { @Action(condition = @Condition(customValues = "true"), actionType = ActionType.METHOD, xmlTarget = @XmlTarget(customMethod = "doHybrid")) })
	public Boolean getHybrid() {
		return hybrid;
	}
		
	/**
	 * Appends "[hybrid]" to the LocalIdentifier value. Because doLocalIdentifier prepends, "grp"
	 * with existing text "T" ends as "grpT[hybrid]" whichever method runs first. Nothing is
	 * written if the pair is absent.
	 */
	public void doHybrid(Document document) throws XPathExpressionException {
		Node[] nodes = XmlHelper.getNodeByElemContent("LocalIdentifier", BindingType.KEYVALUEPAIR);
		if (nodes != null)
			nodes[1].setTextContent(nodes[1].getTextContent() + "[hybrid]");
	}
	
	public void setHybrid(Boolean hybrid) {
		this.hybrid = hybrid;
	}

	/**
	 * The XAuthPasswordEncryption entry stays only when the flag is true; FALSE and NULL both
	 * remove it.
	 */
	@XmlTransient
	@Actions(actions = { @Action(actionType = ActionType.REMOVE, condition = @Condition(innerValues = { PropertyState.FALSE, PropertyState.NULL }),
			xmlTarget = @XmlTarget(bindings = { @Binding(bindingName = "XAuthPasswordEncryption") })) })
	public Boolean getxAuthPasswordEncryption() {
		return xAuthPasswordEncryption;
	}

	public void setxAuthPasswordEncryption(Boolean xAuthPasswordEncryption) {
		this.xAuthPasswordEncryption = xAuthPasswordEncryption;
	}

	@XmlTransient
	public ByodItem getByodItem() {
		return byodItem;
	}

	public void setByodItem(ByodItem byodItem) {
		this.byodItem = byodItem;
	}

	/**
	 * The *Str values are XmlTransient and not persisted. The template actions match the coded
	 * fields such as vpnType, not these.
	 */
	@XmlTransient
	public String getVpnTypeStr() {
		return vpnTypeStr;
	}

	public void setVpnTypeStr(String vpnTypeStr) {
		this.vpnTypeStr = vpnTypeStr;
	}

	@XmlTransient
	public String getUserIdentifyStr() {
		return userIdentifyStr;
	}

	public void setUserIdentifyStr(String userIdentifyStr) {
		this.userIdentifyStr = userIdentifyStr;
	}

	@XmlTransient
	public String getProxyTypeStr() {
		return proxyTypeStr;
	}

	public void setProxyTypeStr(String proxyTypeStr) {
		this.proxyTypeStr = proxyTypeStr;
	}

	@XmlTransient
	public String getEncryptionLevelStr() {
		return encryptionLevelStr;
	}

	public void setEncryptionLevelStr(String encryptionLevelStr) {
		this.encryptionLevelStr = encryptionLevelStr;
	}

	@XmlTransient
	public String getHttpProxyPasswordConfirm() {
		return httpProxyPasswordConfirm;
	}

	public void setHttpProxyPasswordConfirm(String httpProxyPasswordConfirm) {
		this.httpProxyPasswordConfirm = httpProxyPasswordConfirm;
	}

}
