/*
 * Stores a BYOD policy with its linked items, user groups and users, and turns the enabled items
 * into deployment templates for each platform. generateTemplate first validates the iOS and
 * Android item sets. For each platform that passes, it collects one config object per matching
 * item and hands the set to TemplateGenerator. The XML setters then store the result zipped and
 * Base64-encoded, or an empty string. Broken configurations throw AcmException with a localized
 * message naming the policy, while a platform with nothing to deploy gets an empty template. The
 * SCEP template is built on every call that gets past both checks.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.byodFastDeploy.autotemplate.process.TemplateGenerator;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.SneakyThrows;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

@Entity
@Table(name = "TBL_BYOD_POLICY")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_POLICY")
public class ByodPolicy implements Serializable {
	private static final long serialVersionUID = -8878728677155411421L;

	/**
	 * These keys are only compared with equals in this class, so what matters is that they differ,
	 * not how they are spelled. The SCEP key is accepted by getPlatformConfigs, but
	 * isItemEnabledOnPlatform throws 67531 for it.
	 */
	private static final String TEMPLATE_PLATFORM_IOS = "TEMPLATE_PLATFORM_IOS";
	private static final String TEMPLATE_PLATFORM_ANDROID = "TEMPLATE_PLATFORM__ANDROID";
	private static final String TEMPLATE_PLATFORM_WINDOWS = "TEMPLATE_PLATFORM__WINDOWS";
	private static final String TEMPLATE_PLATFORM_ALL_SCEP = "TEMPLATE_PLATFORM__ALL_SCEP";

	/**
	 * Transient, so it is not persisted. It formats the byod.policy.item message from the policy
	 * name and the text of the error code being thrown.
	 */
	@Transient
	private StringManager sm = StringManager.getManager("com.h3c.imc.acm");

	/**
	 * equals and hashCode depend on this value, so they behave differently before and after the
	 * first save.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	@Column(name = "NAME")
	private String name;

	@Column(name = "DESCRIPTION")
	private String description;

	/**
	 * The three template columns hold zipped, Base64-encoded text or an empty string, never plain
	 * XML, because the setters encode on write.
	 */
	@Lob
	@Column(name = "IOS_XML")
	private String iOSXml;

	@Lob
	@Column(name = "ANDROID_XML")
	private String androidXml;

	@Lob
	@Column(name = "SCEP_XML")
	private String scepXml;

	/**
	 * Every validation and config builder scans this set. Items are linked through
	 * TBL_BYOD_POLICY_ITEM and loaded eagerly.
	 */
	@ManyToMany(fetch = FetchType.EAGER)
	@JoinTable(name = "TBL_BYOD_POLICY_ITEM", joinColumns = @JoinColumn(name = "POLICY_ID"), inverseJoinColumns = @JoinColumn(name = "ITEM_ID"))
	@OrderBy("name")
	private Set<ByodItem> byodItems = new HashSet<ByodItem>();

	/**
	 * The child's byodPolicy field owns the foreign key, so a child added here must also point
	 * back to this policy before saving. Cascade ALL saves and deletes children together with the
	 * policy.
	 */
	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "byodPolicy")
	@Fetch(FetchMode.JOIN)
	private Set<ByodPolicyUserGroup> byodPolicyUserGroups = new HashSet<ByodPolicyUserGroup>();

	@OneToMany(fetch = FetchType.EAGER, cascade = CascadeType.ALL, mappedBy = "byodPolicy")
	@Fetch(FetchMode.JOIN)
	@OrderBy("byodPolicyUserName")
	private Set<ByodPolicyAcmUser> byodPolicyAcmUser = new HashSet<ByodPolicyAcmUser>();

	/**
	 * 生成模板需要各项配置完整
	 */
	public void generateTemplate(boolean allowSingleWifi) {
		TemplateGenerator generator = new TemplateGenerator();

		// With allowSingleWifi true, a lone iOS WiFi item with no basic item makes the check
		// return false instead of throwing, so iOSXml is cleared.
		if (checkEnableAndIntegrityForIOS(allowSingleWifi)) {
			setiOSXml(generator.generate(getIosConfigs()));
		} else {
			setiOSXml("");
		}

		if (checkEnableAndIntegrityForAndroid()) {
			Set<Object> android = getAndroidConfigs();
			// The parent config is added only after the Android check passes, alongside the
			// per-item configs.
			android.add(new ByodItemParentAndroid());
			setAndroidXml(generator.generate(android));
		} else {
			setAndroidXml("");
		}
		// Its result is not used, because the method returns false and no Windows template field
		// exists.
		checkEnableAndIntegrityForWindows();
		// scep不管什么情况下都有
		setScepXml(generator.generate(getScepConfigs()));
	}

	/**
	 * 生成模板需要各项配置完整
	 */
	public void generateTemplate() {
		generateTemplate(false);
	}

	/**
	 * Windows暂不使用
	 */
	public boolean checkEnableAndIntegrityForWindows() {
		return false;
	}

	/**
	 * 检查各项信息的合法性 Android
	 */
	public boolean checkEnableAndIntegrityForAndroid() {
		// The three lists hold only items of each type that are flagged for Android.
		List<ByodItem> enableItemsOfBasic = findItemsByTypeAndPlatform(ByodItem.TYPE_BASIC, TEMPLATE_PLATFORM_ANDROID);
		List<ByodItem> enableItemsOfWifi = findItemsByTypeAndPlatform(ByodItem.TYPE_WIFI, TEMPLATE_PLATFORM_ANDROID);
		List<ByodItem> enableItemOfPwd = findItemsByTypeAndPlatform(ByodItem.TYPE_PASSWORD, TEMPLATE_PLATFORM_ANDROID);

		// Traced outcomes: basic 1 with WiFi 0 and password 0 throws 67518, and basic 0 with WiFi
		// 0 and password 0 returns false. Two WiFi items with no single password item also return
		// false.
		if (enableItemsOfBasic.size() == 1) {
			if (enableItemsOfWifi.size() == 0 && enableItemOfPwd.size() == 0) {
				throw new AcmException(67518,
				        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67518") }));
			} else if (enableItemsOfWifi.size() == 1) {
				ByodItem wifi = enableItemsOfWifi.get(0);
				ByodItemWifiAndroid wifiAndroid = wifi.getByodItemWifiAndroid();
				// Encryption above PERSON_ANY with TLS or TTLS needs certificates, so at least one
				// SCEP item must exist. The null platform counts a SCEP item whatever its platform
				// flags.
				if (wifiAndroid.getEncryptionType().intValue() > ByodItemWifiAndroid.ENCRYPTION_TYPE_PERSON_ANY
				        && (ByodItemWifiAndroid.CA_TYPE_TLS == wifiAndroid.getAcceptEapType().intValue() || ByodItemWifiAndroid.CA_TYPE_TTLS == wifiAndroid.getAcceptEapType().intValue())) {
					if (findItemsByTypeAndPlatform(ByodItem.TYPE_SCEP, null).size() == 0) {
						throw new AcmException(67515,
						        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67515") }));
					}
				}
				return true;
			} else if (enableItemOfPwd.size() == 1) {
				return true;
			}
		} else {
			// Without exactly one basic item, the WiFi and password rules are the same, but having
			// neither returns false instead of throwing.
			if (enableItemsOfWifi.size() == 1) {
				ByodItem wifi = enableItemsOfWifi.get(0);
				ByodItemWifiAndroid wifiAndroid = wifi.getByodItemWifiAndroid();
				if (wifiAndroid.getEncryptionType().intValue() > ByodItemWifiAndroid.ENCRYPTION_TYPE_PERSON_ANY
				        && (ByodItemWifiAndroid.CA_TYPE_TLS == wifiAndroid.getAcceptEapType().intValue() || ByodItemWifiAndroid.CA_TYPE_TTLS == wifiAndroid.getAcceptEapType().intValue())) {
					if (findItemsByTypeAndPlatform(ByodItem.TYPE_SCEP, null).size() == 0) {
						throw new AcmException(67515,
						        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67515") }));
					}
				}
				return true;
			} else if (enableItemOfPwd.size() == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 下发模板时，不允许只配一条wifi
	 */
	public boolean checkEnableAndIntegrityForIOS() {
		return checkEnableAndIntegrityForIOS(false);
	}

	/**
	 * 检查各项信息的合法性 IOS
	 */
	public boolean checkEnableAndIntegrityForIOS(boolean allowSingleWifi) {
		Map<Integer, List<ByodItem>> enables = new HashMap<Integer, List<ByodItem>>();
		enables.put(ByodItem.TYPE_EMAIL, findItemsByTypeAndPlatform(ByodItem.TYPE_EMAIL, TEMPLATE_PLATFORM_IOS));
		List<ByodItem> pwds = findItemsByTypeAndPlatform(ByodItem.TYPE_PASSWORD, TEMPLATE_PLATFORM_IOS);
		// Only password items with forcePin set count. The i-- is needed because remove shifts the
		// next element into slot i. The list is fresh, so byodItems is not changed.
		for (int i = 0; i < pwds.size(); i++) {
			if (!pwds.get(i).getByodItemPasswordIOS().getForcePin()) {//基本密码设置是密码使能，高级密码设置不使能密码进行丢弃
				pwds.remove(i);
				i--;
			}
		}
		enables.put(ByodItem.TYPE_PASSWORD, pwds);
		enables.put(ByodItem.TYPE_VPN, findItemsByTypeAndPlatform(ByodItem.TYPE_VPN, TEMPLATE_PLATFORM_IOS));
		enables.put(ByodItem.TYPE_WIFI, findItemsByTypeAndPlatform(ByodItem.TYPE_WIFI, TEMPLATE_PLATFORM_IOS));

		boolean emailPasswordVPNEnabled = enables.get(ByodItem.TYPE_EMAIL).size() > 0 ||
		        enables.get(ByodItem.TYPE_PASSWORD).size() > 0 || enables.get(ByodItem.TYPE_VPN).size() > 0;

		// Example: basic 0, WiFi 1, email, password and VPN 0. With allowSingleWifi false this
		// throws 67516, and with true it returns false.
		if (findItemsByTypeAndPlatform(ByodItem.TYPE_BASIC, TEMPLATE_PLATFORM_IOS).size() == 0) {// 基本配置是否使能

			if (emailPasswordVPNEnabled) {
				throw new AcmException(67516,
				        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67516") }));
			}
			// 特殊情况下，只有1个wifi不下发直接返回
			if (enables.get(ByodItem.TYPE_WIFI).size() == 0) {
				return false;
			} else {
				if (allowSingleWifi && enables.get(ByodItem.TYPE_WIFI).size() == 1) {
					return false;
				} else {
					throw new AcmException(67516,
					        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67516") }));
				}
			}
		} else if (emailPasswordVPNEnabled == false && enables.get(ByodItem.TYPE_WIFI).size() == 0) {

			// A basic item with no email, password, VPN or WiFi item has nothing to deploy.
			throw new AcmException(67517,
			        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67517") }));
		}

		// Unlike Android, every successful iOS check needs a SCEP item enabled for iOS, whatever
		// the WiFi settings.
		if (findItemsByTypeAndPlatform(ByodItem.TYPE_SCEP, TEMPLATE_PLATFORM_IOS).size() == 0) {
			throw new AcmException(67515,
			        sm.getString("byod.policy.item", new Object[] { this.name, sm.getString("errorCode.67515") }));
		}
		return true;
	}

	/**
	 * 遍历itemList，根据type和platform选出有效的项
	 */
	private List<ByodItem> findItemsByTypeAndPlatform(Integer type, String platform) {
		List<ByodItem> results = new ArrayList<ByodItem>();
		for (ByodItem item : getByodItems()) {
			// The check sits inside the loop, so an empty byodItems returns an empty list even
			// when both arguments are null.
			if (type == null && platform == null) {
				throw new IllegalArgumentException("Both of type and platform is null");
			} else if (type != null && !item.getType().equals(type)) {
				continue;
			} else if (platform != null && !isItemEnabledOnPlatform(platform, item)) {
				continue;
			}

			results.add(item);
		}

		return results;
	}

	/**
	 * Only the iOS, Android and Windows keys are accepted; any other key throws 67531.
	 */
	private static boolean isItemEnabledOnPlatform(String platform, ByodItem item) {
		if (platform.equals(TEMPLATE_PLATFORM_IOS)) {
			return item.getIfIOS();
		} else if (platform.equals(TEMPLATE_PLATFORM_ANDROID)) {
			return item.getIfAndroid();
		} else if (platform.equals(TEMPLATE_PLATFORM_WINDOWS)) {
			return item.getIfWindows();
		}
		throw new AcmException(67531);
	}

	private Set<Object> getPlatformConfigs(String templatePlatform) {
		Set<Object> configs = new HashSet<Object>();
		// Each item adds at most one config object, the first non-null one in the order checked.
		// For example, an iOS item whose password config has forcePin false but which has a WiFi
		// config adds the WiFi config.
		for (ByodItem item : byodItems) {
			if (templatePlatform.equals(TEMPLATE_PLATFORM_IOS)) {
				if (!item.getIfIOS()) {
					continue;
				}
				ByodItemBasicIOS iosItemBasic = item.getByodItemBasicIOS();
				if (iosItemBasic != null) {
					configs.add(iosItemBasic);
					continue;
				}
				ByodItemEmailIOS iosItemEmail = item.getByodItemEmailIOS();
				if (iosItemEmail != null) {
					configs.add(iosItemEmail);
					continue;
				}

				ByodItemPasswordIOS iosItemPwd = item.getByodItemPasswordIOS();
				if (iosItemPwd != null && item.getByodItemPasswordIOS().getForcePin()) {
					configs.add(iosItemPwd);
					continue;
				}

				ByodItemVPNIOS iosItemVpn = item.getByodItemVPNIOS();
				if (iosItemVpn != null) {
					configs.add(iosItemVpn);
					continue;
				}

				ByodItemWifiIOS iosItemWifi = item.getByodItemWifiIOS();
				if (iosItemWifi != null) {
					configs.add(iosItemWifi);
					continue;
				}

			} else if (templatePlatform.equals(TEMPLATE_PLATFORM_ANDROID)) {
				if (!item.getIfAndroid()) {
					continue;
				}
				ByodItemWifiAndroid wifiAndroid = item.getByodItemWifiAndroid();
				if (wifiAndroid != null) {
					configs.add(wifiAndroid);
					continue;
				}

				ByodItemBasicAndroid basicAndroid = item.getByodItemBasicAndroid();
				if (basicAndroid != null) {
					configs.add(basicAndroid);
					continue;
				}
				ByodItemPasswordAndroid pwdAndroid = item.getByodItemPasswordAndroid();
				if (pwdAndroid != null) {
					configs.add(pwdAndroid);
					continue;
				}
			} else if (templatePlatform.equals(TEMPLATE_PLATFORM_WINDOWS)) {
				// TODO 添加Windows平台信息
				continue;
			} else if (templatePlatform.equals(TEMPLATE_PLATFORM_ALL_SCEP)) {
				// Only the first SCEP item the iterator yields is used, its platform flags are not
				// checked, and the loop then stops.
				if (item.getType().equals(ByodItem.TYPE_SCEP)) {
					configs.add(item.getByodItemSCEPAll());
					break;
				} else {
					continue;
				}
			}
		}

		return configs;
	}

	private Set<Object> getAndroidConfigs() {
		return getPlatformConfigs(TEMPLATE_PLATFORM_ANDROID);
	}

	private Set<Object> getScepConfigs() {
		return getPlatformConfigs(TEMPLATE_PLATFORM_ALL_SCEP);
	}

	private Set<Object> getIosConfigs() {
		return getPlatformConfigs(TEMPLATE_PLATFORM_IOS);
	}

	@SuppressWarnings("unused")
	private Set<Object> getWindowsConfigs() {
		return getPlatformConfigs(TEMPLATE_PLATFORM_WINDOWS);
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Set<ByodPolicyUserGroup> getByodPolicyUserGroups() {
		return byodPolicyUserGroups;
	}

	public void setByodPolicyUserGroups(Set<ByodPolicyUserGroup> byodPolicyUserGroups) {
		this.byodPolicyUserGroups = byodPolicyUserGroups;
	}

	public Set<ByodPolicyAcmUser> getByodPolicyAcmUser() {
		return byodPolicyAcmUser;
	}

	public void setByodPolicyAcmUser(Set<ByodPolicyAcmUser> byodPolicyAcmUser) {
		this.byodPolicyAcmUser = byodPolicyAcmUser;
	}

	public Set<ByodItem> getByodItems() {
		return byodItems;
	}

	public void setByodItems(Set<ByodItem> byodItems) {
		this.byodItems = byodItems;
	}

	public void setAndroidXml(String androidXml) {
		// Null or blank input is stored as an empty string, which is how generateTemplate clears a
		// platform that failed its check.
		if (androidXml == null || androidXml.trim().equals("")) {
			this.androidXml = "";
		} else {
			this.androidXml = zipAndEncode(androidXml);
		}
	}

	public void setiOSXml(String iOSXml) {
		if (iOSXml == null || iOSXml.trim().equals("")) {
			this.iOSXml = "";
		} else {
			this.iOSXml = zipAndEncode(iOSXml);
		}
	}

	public void setScepXml(String scepXml) {
		if (scepXml == null || scepXml.trim().equals("")) {
			this.scepXml = "";
		} else {
			this.scepXml = zipAndEncode(scepXml);
		}
	}

	@SneakyThrows
	private static String zipAndEncode(String xml) {
		if (xml == null || xml.trim().equals("")) {
			return "";
		} else {
			byte[] b = xml.getBytes("UTF-8");
			byte[] zip = FuncUtil.zipCompress(b);
			return new String(Base64.encode(zip), "ASCII");
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof ByodPolicy)) {
			return false;
		}
		ByodPolicy castOther = (ByodPolicy) obj;
		// Two unsaved instances are equal only if they are the same object.
		return this == castOther || (this.id != null && this.id.equals(castOther.getId()));
	}

	@Override
	public int hashCode() {
		// An unsaved instance uses its identity hash, so the value changes once an id is assigned.
		return this.id == null ? System.identityHashCode(this) : this.id.hashCode();
	}
}
