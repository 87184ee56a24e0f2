/*
 * Holds an Android password policy, persisted through JPA in TBL_BYOD_ITEM_PASSWORD_ANDROID and
 * rendered through the passwordAndroid.xml template with single-element binding, embedded under
 * android.xml at embeddingId. Each bound getter names its target element through elemName, and all
 * but requireAlphanumeric also carry a REMOVE action. The PIN age is stored in days and converted
 * to minutes only for the maxPINAgeInMinutes element. requireAlphanumeric passes through a
 * boolean-to-integer convertor. Field access keeps the converted getter out of the database
 * mapping.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.BindingType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Convertor;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ConvertorType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.XmlEntity;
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

import org.hibernate.annotations.AccessType;

@Entity
@XmlEntity(template = "passwordAndroid.xml", bindingType = BindingType.SINGLE_ELEMENT, parent = "android.xml", embeddingId = "embeddingId")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_PASSWORD_ANDROID")
@Table(name = "TBL_BYOD_ITEM_PASSWORD_ANDROID")
public class ByodItemPasswordAndroid implements Serializable {

    private static final long serialVersionUID = 6630034642922234234L;

    @Id
    @Column(name = "ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long id;

    @Column(name = "FORCEPIN")
    private Boolean forcePin = false;

    @Column(name = "REQUIRE_ALPHANUMERIC")
    private Boolean requireAlphaNumeric;

    /**
     * Defaults to 4, so a new policy stores and binds a minimum length of 4 until it is set
     * otherwise.
     */
    @Column(name = "MINLENGTH")
    private Integer minLength = 4;

    @Column(name = "MAXPINAGEINDAYS")
    private Integer maxPinAgeinDays;

    @Column(name = "MAXINACTIVITY")
    private Integer maxInactivity;

    @Column(name = "PINHISTORY")
    private Integer pinHistory;

    @Column(name = "MAXFAILEDATTEMPTS")
    private Integer maxFailedAttempts;

    /**
     * Unlike the eager link in the iOS email entity, the owning item here is fetched lazily on
     * first access, which needs an open persistence session.
     */
    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "ITEM_ID")
    private ByodItem byodItem;

    @XmlTransient
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Binding(elemName = "minLength")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public Integer getMinLength() {
        return minLength;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    /**
     * Raw day count, hidden from the template; only the minute value below is bound.
     */
    @XmlTransient
    public Integer getMaxPinAgeinDays() {
        return maxPinAgeinDays;
    }

    /**
     * Converts days to minutes by multiplying by 60 and 24, so 7 days gives 10080, and null stays
     * null; the product is int arithmetic and is exact only up to 1,491,308 days.
     */
    @Binding(elemName = "maxPINAgeInMinutes")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public Integer getMaxPinAgeInMinutes() {
        if(maxPinAgeinDays != null){
            return maxPinAgeinDays * 60 * 24;
        }else{
            return null;
        }
    }

    public void setMaxPinAgeinDays(Integer maxPinAgeinDays) {
        this.maxPinAgeinDays = maxPinAgeinDays;
    }

    @Binding(elemName = "maxInactivity")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public Integer getMaxInactivity() {
        return maxInactivity;
    }

    public void setMaxInactivity(Integer maxInactivity) {
        this.maxInactivity = maxInactivity;
    }

    @Binding(elemName = "pinHistory")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public Integer getPinHistory() {
        return pinHistory;
    }

    public void setPinHistory(Integer pinHistory) {
        this.pinHistory = pinHistory;
    }

    @Binding(elemName = "maxFailedAttempts")
    @Actions(actions = { @Action(actionType = ActionType.REMOVE) })
    public Integer getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public void setMaxFailedAttempts(Integer maxFailedAttempts) {
        this.maxFailedAttempts = maxFailedAttempts;
    }

    @XmlTransient
    public Boolean getForcePin() {
        return forcePin;
    }

    public void setForcePin(Boolean forcePin) {
        this.forcePin = forcePin;
    }

    /**
     * The BOOLEAN_INTEGER convertor turns the stored Boolean into an integer for the
     * requireAlphanumeric element; this is the only bound getter without a REMOVE action.
     */
    @Binding(elemName = "requireAlphanumeric")
    @Convertor(type = ConvertorType.BOOLEAN_INTEGER)
    public Boolean getRequireAlphaNumeric() {
        return requireAlphaNumeric;
    }

    public void setRequireAlphaNumeric(Boolean requireAlphaNumeric) {
        this.requireAlphaNumeric = requireAlphaNumeric;
    }

    @XmlTransient
    public ByodItem getByodItem() {
        return byodItem;
    }

    public void setByodItem(ByodItem byodItem) {
        this.byodItem = byodItem;
    }

}
