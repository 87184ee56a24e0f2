/*
 * JPA entity holding one Android Wi-Fi profile for the table TBL_BYOD_ITEM_WIFI_ANDROID, linked
 * one-to-one to a ByodItem, that is also bound to the XML template wifiAndroid.xml, which is
 * embedded in android.xml. Each getter marked with Binding supplies one XML element, and getters
 * marked XmlTransient stay out of the XML. The REMOVE actions name the boolean methods doNone,
 * doPerson, doEnterprise and doAcceptEapSubType as strings in their conditions. Renaming these
 * methods therefore breaks the annotations without any compile error. The Transient fields live
 * only in memory, next to the stored codes.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Convertor;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ConvertorType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTarget;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlTransient;

import java.io.Serializable;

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

import org.hibernate.annotations.AccessType;

/**
 * Wifi项实体
 * 
 */
@Entity
@XmlEntity(template = "wifiAndroid.xml", bindingType = BindingType.SINGLE_ELEMENT, parent = "android.xml", embeddingId = "embeddingId")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_WIFI_ANDROID")
@Table(name = "TBL_BYOD_ITEM_WIFI_ANDROID")
public class ByodItemWifiAndroid implements Serializable
{
    private static final long serialVersionUID = 4672071476890177697L;

    /**
     * Encryption codes are ordered so the condition methods can test ranges: 1 means none, 2 to 4
     * are personal variants and 5 to 7 are enterprise variants. Putting a new code between these
     * groups would change which template elements get removed.
     */
    public static final int ENCRYPTION_TYPE_NO = 1;

    public static final int ENCRYPTION_TYPE_PERSON_WEP = 2;

    public static final int ENCRYPTION_TYPE_PERSON_WEPWAP2 = 3;

    public static final int ENCRYPTION_TYPE_PERSON_ANY = 4;

    public static final int ENCRYPTION_TYPE_ENTERPRISE_WEP = 5;

    public static final int ENCRYPTION_TYPE_ENTERPRISE_WEPWAP2 = 6;

    public static final int ENCRYPTION_TYPE_ENTERPRISE_ANY = 7;

    /**
     * Of the EAP type and subtype codes, only CA_TYPE_TLS is compared inside this class, in
     * doAcceptEapSubType.
     */
    public static final int CA_TYPE_TLS = 13;

    public static final int CA_TYPE_TTLS = 21;

    public static final int CA_TYPE_PEAP = 25;

    public static final int CA_SUB_TYPE_CHAPV2 = 26;

    public static final int CA_SUB_TYPE_GTC = 6;

    /**
     * Field access is set for Hibernate, so persistence reads and writes these fields directly and
     * not through the getters. The id comes from sequence SEQ_BYOD_ITEM_WIFI_ANDROID through
     * generator SEQ_GEN.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "SSID_STR")
    private String ssidStr;

    @Column(name = "HIDDEN_NETWORK")
    private Boolean hiddenNetwork;

    @Column(name = "ENCRYPTIONTYPE")
    private Integer encryptionType;

    /**
     * The string companions of the integer codes are transient and their getters are XmlTransient,
     * so they are neither stored nor written to XML.
     */
    @Transient
    private String encryptionTypeStr;
    
    @Column(name = "PASSWORD")
    private String password;

    /**
     * Transient and kept only in memory beside password; it never reaches the table or the
     * template.
     */
    @Transient
    private String passwordConfirm;

    @Column(name = "ACCEPT_EAPTYPE")
    private Integer acceptEapType;

    @Transient
    private String acceptEapTypeStr;

    @Column(name = "ACCEPT_EAPSUBTYPE")
    private Integer acceptEapSubType;

    @Transient
    private String acceptEapSubTypeStr;

    /**
     * Owning side of the link: the ITEM_ID column of this table refers to the parent ByodItem,
     * which loads lazily.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ITEM_ID")
    private ByodItem byodItem;
    
    @Transient
    private boolean isEnableAndroid;
    
    @XmlTransient
    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    @Binding(elemName = "ssid")
    public String getSsidStr()
    {
        return ssidStr;
    }

    public void setSsidStr(String ssidStr)
    {
        this.ssidStr = ssidStr;
    }

    /**
     * Passed through the BOOLEAN_INTEGER convertor before it is bound to the hiddenNetwork
     * element.
     */
    @Binding(elemName = "hiddenNetwork")
    @Convertor(type = ConvertorType.BOOLEAN_INTEGER)
    public Boolean getHiddenNetwork()
    {
        return hiddenNetwork;
    }

    public void setHiddenNetwork(Boolean hiddenNetwork)
    {
        this.hiddenNetwork = hiddenNetwork;
    }

    @Binding(elemName = "password")
    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    @Binding(elemName = "acceptEapType")
    public Integer getAcceptEapType()
    {
        return acceptEapType;
    }

    public void setAcceptEapType(Integer acceptEapType)
    {
        this.acceptEapType = acceptEapType;
    }

    @XmlTransient
    public String getEncryptionTypeStr()
    {
        return encryptionTypeStr;
    }

    public void setEncryptionTypeStr(String encryptionTypeStr)
    {
        this.encryptionTypeStr = encryptionTypeStr;
    }

    @XmlTransient
    public String getAcceptEapTypeStr()
    {
        return acceptEapTypeStr;
    }

    public void setAcceptEapTypeStr(String acceptEapTypeStr)
    {
        this.acceptEapTypeStr = acceptEapTypeStr;
    }

    @Binding(elemName = "acceptEapSubType")
    @Actions(actions = {
            @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doAcceptEapSubType"), xmlTarget = @XmlTarget(bindingRef = "@this")), })
    public Integer getAcceptEapSubType()
    {
        return acceptEapSubType;
    }

    public boolean doAcceptEapSubType()
    {
        // The assignment inside the condition calls the getter once, and a null acceptEapType
        // short-circuits to false, so the subtype element is kept.
        Integer eapType;
        //检测acceptEapType参数的值
        if ((eapType = this.getAcceptEapType()) != null && eapType.intValue() == CA_TYPE_TLS)
        {
            return true;
        }
        return false;
    }

    /**
     * Each REMOVE action trims the output for one encryption class. None drops acceptEapType,
     * acceptEapSubType and password, personal drops both EAP elements, and enterprise drops
     * password. For example, encryptionType 6 makes only doEnterprise true, so only password is
     * removed.
     */
    @Binding(elemName = "encryptionType")
    @Actions(actions = {
        @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doNone"), xmlTarget = @XmlTarget(bindingRef = { "acceptEapType", "acceptEapSubType", "password" })),
        @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doPerson"), xmlTarget = @XmlTarget(bindingRef = { "acceptEapType", "acceptEapSubType" })),
        @Action(actionType = ActionType.REMOVE, condition = @Condition(stateMethod = "doEnterprise"), xmlTarget = @XmlTarget(bindingRef = { "password" }))})
    public Integer getEncryptionType()
    {
        return encryptionType;
    }

    public boolean doNone()
    {
        // Comparing an int with an Integer unboxes it, so a null encryptionType throws
        // NullPointerException here, and likewise in doPerson and doEnterprise.
        if (ENCRYPTION_TYPE_NO == this.getEncryptionType())
        {
            return true;
        }
        return false;
    }

    public boolean doPerson()
    {
        Integer encryType = this.getEncryptionType();
        // Exclusive lower bound and inclusive upper bound: 2, 3 and 4 pass, 1 is left to doNone,
        // and 5 and above are left to doEnterprise.
        if (ENCRYPTION_TYPE_NO < encryType && encryType <= ENCRYPTION_TYPE_PERSON_ANY)
        {
            return true;
        }
        return false;
    }

    public boolean doEnterprise()
    {
        // Any value above 4 counts as enterprise, including codes beyond 7. Values of 0 or below
        // make all three conditions false, so no element is removed.
        if (this.getEncryptionType() > ENCRYPTION_TYPE_PERSON_ANY)
        {
            return true;
        }
        return false;
    }

    public void setEncryptionType(Integer encryptionType)
    {
        this.encryptionType = encryptionType;
    }

    public void setAcceptEapSubType(Integer acceptEapSubType)
    {
        this.acceptEapSubType = acceptEapSubType;
    }

    /**
     * Transient flag kept out of the XML; its getter keeps the get prefix together with the
     * is-named field.
     */
    @XmlTransient
    public boolean getIsEnableAndroid() {
        return isEnableAndroid;
    }

    public void setIsEnableAndroid(boolean isEnableAndroid) {
        this.isEnableAndroid = isEnableAndroid;
    }

    @XmlTransient
    public ByodItem getByodItem()
    {
        return byodItem;
    }

    public void setByodItem(ByodItem byodItem)
    {
        this.byodItem = byodItem;
    }

    @XmlTransient
    public String getAcceptEapSubTypeStr()
    {
        return acceptEapSubTypeStr;
    }

    public void setAcceptEapSubTypeStr(String acceptEapSubTypeStr)
    {
        this.acceptEapSubTypeStr = acceptEapSubTypeStr;
    }

    @XmlTransient
    public String getPasswordConfirm()
    {
        return passwordConfirm;
    }

    public void setPasswordConfirm(String passwordConfirm)
    {
        this.passwordConfirm = passwordConfirm;
    }
}
