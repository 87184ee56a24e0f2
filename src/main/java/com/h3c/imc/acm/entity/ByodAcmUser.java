/*
 * Carries a user record exchanged as XML under the root element byodAcmUser. Field-level JAXB
 * access maps each annotated field to an element of the same name, so renaming a field changes the
 * XML. The record holds account values, guest-related values (manager name and id, department,
 * host), contact details and three success-message strings. Getters and setters only copy
 * references in and out, with no checks or conversion.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.usr.entity.UserAppendInfo;

import java.io.Serializable;

import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Under FIELD access JAXB binds the fields directly, so the getters and setters play no part in
 * the XML. The class declares no constructor, which leaves the implicit no-argument one that JAXB
 * needs to create instances.
 */
@XmlRootElement(name = "byodAcmUser")
@XmlAccessorType(XmlAccessType.FIELD)
public class ByodAcmUser implements Serializable{
    private static final long serialVersionUID = -1698946551805066016L;
    
    @XmlElement
    private String userName;
    
    /**
     * The password is stored and written to XML exactly as given; this class applies no
     * transformation to it.
     */
    @XmlElement
    private String userPassword;
    
    @XmlElement
    private String fullName;
    
    @XmlElement
    private String certification;
    
    /**
     * The guest manager is held twice, by name here and by guestManagerId below; nothing in this
     * class keeps the two consistent.
     */
    @XmlElement
    private String guestManagerName;

    @XmlElement
    private Long guestManagerId;
    
    @XmlElement
    private String guestDepartment;
    
    @XmlElement
    private String guestHost;
    
    @XmlElement
    private String phone;
    
    @XmlElement
    private String email;
    
    /**
     * Three success-message variants are kept side by side, a general one and ones suffixed Zh and
     * En. Nothing in this class chooses among them; a caller must pick the one it needs.
     */
    @XmlElement
    private String successMsg;
    
    @XmlElement
    private String successMsgZh;
    
    @XmlElement
    private String successMsgEn;
    
    @XmlElement
    private String address;

    @Transient
    private UserAppendInfo userAppend;
    
    
    public UserAppendInfo getUserAppend() {
		return userAppend;
	}

	public void setUserAppend(UserAppendInfo userAppend) {
		this.userAppend = userAppend;
	}

	/**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the userPassword
     */
    public String getUserPassword() {
        return userPassword;
    }

    /**
     * @param userPassword the userPassword to set
     */
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    /**
     * @return the fullName
     */
    public String getFullName() {
        return fullName;
    }

    /**
     * @param fullName the fullName to set
     */
    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    /**
     * @return the certification
     */
    public String getCertification() {
        return certification;
    }

    /**
     * @param certification the certification to set
     */
    public void setCertification(String certification) {
        this.certification = certification;
    }

    /**
     * @return the guestManagerName
     */
    public String getGuestManagerName() {
        return guestManagerName;
    }

    /**
     * @param guestManagerName the guestManagerName to set
     */
    public void setGuestManagerName(String guestManagerName) {
        this.guestManagerName = guestManagerName;
    }

    /**
     * @return the guestDepartment
     */
    public String getGuestDepartment() {
        return guestDepartment;
    }

    /**
     * @param guestDepartment the guestDepartment to set
     */
    public void setGuestDepartment(String guestDepartment) {
        this.guestDepartment = guestDepartment;
    }

    /**
     * @return the guestHost
     */
    public String getGuestHost() {
        return guestHost;
    }

    /**
     * @param guestHost the guestHost to set
     */
    public void setGuestHost(String guestHost) {
        this.guestHost = guestHost;
    }

    /**
     * @return the guestManagerId
     */
    public Long getGuestManagerId() {
        return guestManagerId;
    }

    /**
     * @param guestManagerId the guestManagerId to set
     */
    public void setGuestManagerId(Long guestManagerId) {
        this.guestManagerId = guestManagerId;
    }

    /**
     * phone, email and address are passed through as given, with no format checks.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public String getSuccessMsgZh() {
        return successMsgZh;
    }

    public void setSuccessMsgZh(String successMsgZh) {
        this.successMsgZh = successMsgZh;
    }

    public String getSuccessMsgEn() {
        return successMsgEn;
    }

    public void setSuccessMsgEn(String successMsgEn) {
        this.successMsgEn = successMsgEn;
    }

    /**
     * @return the address
     */
    public String getAddress() {
        return address;
    }

    /**
     * @param address the address to set
     */
    public void setAddress(String address) {
        this.address = address;
    }

}
