/*
 * Persists one RADIUS proxy device in TBL_RADIUS_PROXY_DEVICE: the NAS_IP value as a number,
 * authentication and accounting ports as text, a shared key, a status flag and three suffix
 * strings. getShareKey returns the key through FuncUtil.decryptData, but the key is stored exactly
 * as set. Because of field access, Hibernate persists that stored form and not the getter's
 * result. confirmSharekey and paramIp are transient and are never written to the table.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.common.FuncUtil;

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

@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_RADIUS_PROXY_DEVICE")
@Table(name = "TBL_RADIUS_PROXY_DEVICE")
public class RadiusProxyDevice
{
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;
    
    //NAS_IP
    @Column(name = "NAS_IP")
    private Long nasIp;
    
    /**
     * Ports are kept as strings, so no numeric range is checked here.
     */
    @Column(name = "AUTH_PORT")
    private String authPort;
    
    @Column(name = "ACCT_PORT")
    private String acctPort;
    
    //共享密钥
    @Column(name = "SHARE_KEY")
    private String shareKey;
    
    @Column(name = "STATUS")
    private Boolean status;
    
    @Column(name = "INNER_SUFFIX")
    private String innerSuffix;
    
    @Column(name = "OUTER_SUFFIX")
    private String outerSuffix;
    
    @Column(name = "INTERNET_SUFFIX")
    private String internetSuffix;
    
    /**
     * Transient, so it is neither written to nor loaded from the table.
     */
    @Transient
    private String confirmSharekey;		//确认密钥
    
    @Transient
    private String paramIp;    //Ip参数
    
    public String getParamIp() {
		return paramIp;
	}



	public void setParamIp(String paramIp) {
		this.paramIp = paramIp;
	}



	public RadiusProxyDevice()
    {
    }



	public String getConfirmSharekey() {
		return confirmSharekey;
	}



	public void setConfirmSharekey(String confirmSharekey) {
		this.confirmSharekey = confirmSharekey;
	}



	public Long getId() {
		return id;
	}



	public void setId(Long id) {
		this.id = id;
	}



	public Long getNasIp() {
		return nasIp;
	}



	public void setNasIp(Long nasIp) {
		this.nasIp = nasIp;
	}



	public String getAuthPort() {
		return authPort;
	}



	public void setAuthPort(String authPort) {
		this.authPort = authPort;
	}



	public String getAcctPort() {
		return acctPort;
	}



	public void setAcctPort(String acctPort) {
		this.acctPort = acctPort;
	}



	/**
	 * When decryptData yields non-blank text, that text is returned. The field itself keeps
	 * its stored form. Null, or a value whose decryption is
	 * blank, is returned as stored.
	 */
	public String getShareKey() {
		String decrypted;
		// The null check runs first, so decryptData is never called on null; the assignment inside
		// the condition keeps the result for the return.
		if (null != shareKey && !StringUtils.isBlank(decrypted = FuncUtil.decryptData(shareKey)))
	    {
	    	return decrypted;
	    }
		return shareKey;
	}



	/**
	 * Stores the value unchanged; unlike RealmConf.setShareKey, no encryption happens here.
	 */
	public void setShareKey(String shareKey) {
		this.shareKey = shareKey;
	}



	public Boolean getStatus() {
		return status;
	}



	public void setStatus(Boolean status) {
		this.status = status;
	}



	public String getInnerSuffix() {
		return innerSuffix;
	}



	public void setInnerSuffix(String innerSuffix) {
		this.innerSuffix = innerSuffix;
	}



	public String getOuterSuffix() {
		return outerSuffix;
	}



	public void setOuterSuffix(String outerSuffix) {
		this.outerSuffix = outerSuffix;
	}



	public String getInternetSuffix() {
		return internetSuffix;
	}



	public void setInternetSuffix(String internetSuffix) {
		this.internetSuffix = internetSuffix;
	}	
}
