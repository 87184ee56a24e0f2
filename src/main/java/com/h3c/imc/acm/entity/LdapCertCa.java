/*
 * JPA entity for TBL_LDAP_SSL_CERT, holding a CA certificate tied to an LDAP server: issuer, the
 * certificate content as a large text object, the server IP or name, a numeric server address, the
 * subject CN and the validity dates. The transient fields carry upload input (name, description,
 * file name, stream, serial number) and formatted validity strings, and none of them is stored.
 * The two formatted-date getters rebuild their string from the stored Date on each call through
 * CertiUtility.formatCalendar.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.certiconfig.func.CertiUtility;

import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Field access; ids come from sequence SEQ_LDAP_SSL_CERT.
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_LDAP_SSL_CERT")
@Table(name = "TBL_LDAP_SSL_CERT")
public class LdapCertCa{
    
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "CERTI_ISSUSER")
    private String certiIssuser;
    
    @Lob
    @Column(name = "CERTI_CONTENT")
    private String certiContent;
    
    /**
     * Column SERVER_IP_OR_NAME maps to ldapServerIp, a free-form String. Column LDAP_SERVER_IP
     * maps to the Long masterIp below, so the two names do not line up with their columns.
     */
    @Column(name = "SERVER_IP_OR_NAME")
    private String ldapServerIp;
    
    @Column(name = "LDAP_SERVER_IP")
    private Long masterIp;
    
    @Column(name = "CERTI_SUBJECT_CN")
    private String certiSubject;
    
    @Column(name = "VALIDITY_NOT_BEFORE")
    private Date validBegin;
    
    @Column(name = "VALIDITY_NOT_AFTER")
    private Date validEnd;
    
    @Transient
    private String strValidBegin;
    
    @Transient
    private String strValidEnd;
    
    @Transient
    private String name;
    
    @Transient
    private String description;

    @Transient
    private String fileName;

    /**
     * Transient stream; this class never reads or closes it, so the caller who sets it must close
     * it.
     */
    @Transient
    private InputStream ins;

    /**
     * Not persisted; it exists only while the object is in memory.
     */
    @Transient
    private Long caSerialNumber;
    
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCertiIssuser() {
        return certiIssuser;
    }

    public void setCertiIssuser(String certiIssuser) {
        this.certiIssuser = certiIssuser;
    }

    public String getCertiContent() {
        return certiContent;
    }

    public void setCertiContent(String certiContent) {
        this.certiContent = certiContent;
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
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public InputStream getIns() {
        return ins;
    }

    public void setIns(InputStream ins) {
        this.ins = ins;
    }

    public Long getCaSerialNumber() {
        return caSerialNumber;
    }

    public void setCaSerialNumber(Long caSerialNumber) {
        this.caSerialNumber = caSerialNumber;
    }

    public String getLdapServerIp() {
        return ldapServerIp;
    }

    public void setLdapServerIp(String ldapServerIp) {
        this.ldapServerIp = ldapServerIp;
    }

    public String getCertiSubject() {
        return certiSubject;
    }

    public void setCertiSubject(String certiSubject) {
        this.certiSubject = certiSubject;
    }

    public Date getValidBegin() {
        return validBegin;
    }

    public void setValidBegin(Date validBegin) {
        this.validBegin = validBegin;
    }

    public Date getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(Date validEnd) {
        this.validEnd = validEnd;
    }

    /**
     * Whenever validBegin is non-null, this overwrites any string passed to setStrValidBegin and
     * formats the date in the default time zone. Only when validBegin is null is the value from
     * the setter, or null, returned.
     */
    public String getStrValidBegin() {
    	if (this.validBegin != null){
    		Calendar ca = Calendar.getInstance();
    		ca.setTime(this.validBegin);
    		this.strValidBegin = CertiUtility.formatCalendar(ca,false);
    	}
        return strValidBegin;
    }

    public void setStrValidBegin(String strValidBegin) {
        this.strValidBegin = strValidBegin;
    }

    /**
     * Same rule as getStrValidBegin: a non-null validEnd is reformatted on each call and replaces
     * whatever setStrValidEnd stored.
     */
    public String getStrValidEnd() {
    	if (this.validEnd != null){
    		Calendar ca = Calendar.getInstance();
    		ca.setTime(this.validEnd);
    		this.strValidEnd = CertiUtility.formatCalendar(ca,false);
    	} 
        return strValidEnd;
    }

    public void setStrValidEnd(String strValidEnd) {
        this.strValidEnd = strValidEnd;
    }

	/**
	 * Numeric server address read from column LDAP_SERVER_IP.
	 */
	public Long getMasterIp() {
		return masterIp;
	}

	public void setMasterIp(Long masterIp) {
		this.masterIp = masterIp;
	}
   
}
