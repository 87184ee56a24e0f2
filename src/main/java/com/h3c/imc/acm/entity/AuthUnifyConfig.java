/*
 * A JPA entity for TBL_ENTRANCE_PORTAL that holds one unified-authentication setting of a given
 * numeric type. Its ids come from the SEQ_ENTRANCE_PORTAL sequence. The type constructor presets
 * check and display options for some types. The shared key is kept in the field in encrypted form
 * by setShareKey and handed back decrypted by getShareKey, both through FuncUtil. Transient string
 * fields carry form input that is not persisted.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;

import java.io.Serializable;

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
 * 统一认证配置
 *
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ENTRANCE_PORTAL")
@Table(name = "TBL_ENTRANCE_PORTAL")
public class AuthUnifyConfig implements Serializable
{
	private static final long serialVersionUID = -2419682440223043050L;
	
	/**
	 * Codes stored in the TYPE column. The constructor gives special presets only to codes 2 and
	 * 3.
	 */
	public static final int AUTH_UNIFY_TYPE_IT_PORTAL = 1;
	public static final int AUTH_UNIFY_TYPE_IT_SELFSERVICE = 2;
	public static final int AUTH_UNIFY_TYPE_PORTAL_IT = 3;
	public static final int AUTH_UNIFY_TYPE_INODE_IT = 4;
    public static final int AUTH_UNIFY_TYPE_PORTAL_IT_COMPATIBLE = 5;

	public static final boolean CHECK_MODE_FALSE = false;
	public static final boolean CHECK_MODE_TRUE = true;

	/**
	 * Values for the Integer PORTAL_ONLY_DEFAULT column. The type-3 constructor path selects the
	 * unchecked value, 0.
	 */
	public static final int PORTAL_ONLY_DEFAULT_CHECKED = 1;
	public static final int PORTAL_ONLY_DEFAULT_UNCHECKED = 0;
	
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * A new instance is disabled until setIfEnable changes it.
	 */
	@Column(name = "ENABLE")
	private Boolean ifEnable = false;
	
	@Column(name = "SHARE_KEY")
	private String shareKey;

	@Transient
	private String shareKeyConf;

	@Column(name = "TIMESTAMP_INTERVAL")
	private Integer validInterval;
			
	@Column(name = "TYPE")
	private Integer type;
	
	@Column(name = "URL_PORTAL_LOGIN")
	private String afAuthUrl;
	
	@Column(name = "URL_PORTAL_LOGOUT")
	private String afOfflineUrl;

	@Column(name = "AUTH_PASSWORD")
	private Boolean checkModePassword;

	@Column(name = "AUTH_TIMESTAMP")
	private Boolean checkModeTime;
	
	@Column(name = "PORTAL_ONLY")
	private Boolean ifDispPortalOnly;
	
	@Column(name = "PORTAL_ONLY_DEFAULT")
	private Integer portalOnlyDefault;
	
	@Transient
	private String validIntervalStr;
	
	/**    
	 * 默认构造函数    
	 */
	public AuthUnifyConfig()
	{
	}
	
	/**
	 * Type 2 turns on password checking. Type 3 sets portal-only display to false with an
	 * unchecked default. Any other type leaves those fields null.
	 */
	public AuthUnifyConfig(Integer type)
	{
		this.type = type;
		// type is unboxed for the int comparison, so a null type throws NullPointerException here.
		if (AUTH_UNIFY_TYPE_IT_SELFSERVICE == type)
		{
			this.setCheckModePassword(CHECK_MODE_TRUE);
		}
		else if (AUTH_UNIFY_TYPE_PORTAL_IT == type)
		{
			this.ifDispPortalOnly = false;
			this.portalOnlyDefault = PORTAL_ONLY_DEFAULT_UNCHECKED;
		}
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getIfEnable() {
		return ifEnable;
	}

	public void setIfEnable(Boolean ifEnable) 
	{
		this.ifEnable = ifEnable;
	}

	/**
	 * Returns the decrypted key when FuncUtil.decryptData yields non-blank text. Otherwise it
	 * returns the stored text unchanged. The field keeps its stored form.
	 */
	public String getShareKey()
	{
		if (shareKey != null)
		{
			String tempShareKey = FuncUtil.decryptData(shareKey);
			if (!StringUtils.isBlank(tempShareKey))
			{
				return tempShareKey;
			}
		}
		return shareKey;
	}

	/**
	 * The raw argument is assigned first, so a null key stays null. A non-null key is trimmed and
	 * then normalised to encrypted form.
	 */
	public void setShareKey(String shareKey)
	{
		this.shareKey = shareKey;
		if (shareKey != null)
		{
			String tempShareKey = FuncUtil.decryptData(shareKey.trim());
			// Text that does not decrypt to non-blank output is treated as plain and encrypted.
			// Text that does decrypt is taken as already encrypted and stored trimmed, so passing
			// back a stored value does not encrypt it twice.
			if (StringUtils.isBlank(tempShareKey))
			{
				this.shareKey = FuncUtil.encryptData(shareKey.trim());
			}
			else
			{
				this.shareKey = shareKey.trim();
			}
		}
	}

	public Integer getValidInterval() 
	{
		return validInterval;
	}

	public void setValidInterval(Integer validInterval) {
		this.validInterval = validInterval;
	}
	public Integer getType() 
	{
		return type;
	}

	public void setType(Integer type) 
	{
		this.type = type;
	}

	public String getAfAuthUrl() 
	{
		return afAuthUrl;
	}

	/**
	 * Trims the login URL, so a null argument throws NullPointerException. The logout URL setter
	 * stores its value without trimming.
	 */
	public void setAfAuthUrl(String afAuthUrl)
	{
		this.afAuthUrl = afAuthUrl.trim();
	}

	public String getAfOfflineUrl()
	{
		return afOfflineUrl;
	}

	public void setAfOfflineUrl(String afOfflineUrl) 
	{
		this.afOfflineUrl = afOfflineUrl;
	}
	public Boolean getIfDispPortalOnly()
	{
		return ifDispPortalOnly;
	}
	public void setIfDispPortalOnly(Boolean ifDispPortalOnly) 
	{
		this.ifDispPortalOnly = ifDispPortalOnly;
	}

	public Integer getPortalOnlyDefault()
	{
		return portalOnlyDefault;
	}

	public void setPortalOnlyDefault(Integer portalOnlyDefault)
	{
		this.portalOnlyDefault = portalOnlyDefault;
	}

	/**
	 * @return the validIntervalStr
	 */
	public String getValidIntervalStr() 
	{
		return validIntervalStr;
	}

	/**
	 * @param validIntervalStr the validIntervalStr to set
	 */
	public void setValidIntervalStr(String validIntervalStr) {
		this.validIntervalStr = validIntervalStr;
	}

	public void setCheckModePassword(Boolean checkModePassword)
	{
		this.checkModePassword = checkModePassword;
	}

	public Boolean getCheckModePassword()
	{
		return this.checkModePassword;
	}

	public void setCheckModeTime(Boolean checkModeTime)
	{
		this.checkModeTime = checkModeTime;
	}

	public Boolean getCheckModeTime()
	{
		return this.checkModeTime;
	}

	public String getShareKeyConf() {
		return shareKeyConf;
	}

	public void setShareKeyConf(String shareKeyConf) {
		this.shareKeyConf = shareKeyConf;
	}
}
