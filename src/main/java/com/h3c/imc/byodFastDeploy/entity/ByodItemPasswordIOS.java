/*
 * Holds an iOS passcode policy both as a row of TBL_BYOD_ITEM_PASSWORD_IOS and as the data for the
 * pass.mobileconfig template, which names basic.mobileconfig as its parent and payloadArray as its
 * embedding id. The getters carry the template mapping: @Binding gives the key each value fills,
 * @Actions attaches a REMOVE action, and @XmlTransient keeps a getter out of the template. Setters
 * only store values, and the owning ByodItem is linked one-to-one through the ITEM_ID column.
 */
package com.h3c.imc.byodFastDeploy.entity;

import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Action;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ActionType;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Actions;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Binding;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.Condition;
import com.h3c.imc.byodFastDeploy.autotemplate.annotation.ContentOrKey;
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
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * Field access means Hibernate reads and writes the fields directly, so the template annotations
 * on the getters play no part in persistence; ids come from the SEQ_BYOD_ITEM_PASSWORD_IOS
 * sequence through the SEQ_GEN generator.
 */
@Entity
@XmlEntity(template = "pass.mobileconfig", parent = "basic.mobileconfig", embeddingId = "payloadArray")
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BYOD_ITEM_PASSWORD_IOS")
@Table(name = "TBL_BYOD_ITEM_PASSWORD_IOS")
public class ByodItemPasswordIOS implements Serializable {

	private static final long serialVersionUID = -2159385405592840077L;

	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * The three Boolean flags start at false rather than null, so a new policy persists false for
	 * any flag the caller never sets.
	 */
	@Column(name = "FORCEPIN")
	private Boolean forcePin = false;

	@Column(name = "ALLOWSIMPLE")
	private Boolean allowSimple = false;

	@Column(name = "REQUIRE_ALPHANUMERIC")
	private Boolean requireAlphaNumeric = false;

	@Column(name = "MINLENGTH")
	private Integer minLength;

	@Column(name = "MINCOMPLEXCHARS")
	private Integer minComplexChars;

	/**
	 * The field spelling differs from the template key maxPINAgeInDays set on its getter; the
	 * binding name, not the field name, decides the key written.
	 */
	@Column(name = "MAXPINAGEINDAYS")
	private Integer maxPinAgeinDays;

	@Column(name = "MAXINACTIVITY")
	private Integer maxInactivity;

	@Column(name = "PINHISTORY")
	private Integer pinHistory;

	@Column(name = "MAXGRACEPERIOD")
	private Integer maxGracePeriod;

	@Transient
	private String maxGracePeriodStr;

	@Column(name = "MAXFAILEDATTEMPTS")
	private Integer maxFailedAttempts;

	@XmlTransient
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * The seven Integer limits share this pattern of a binding plus a REMOVE action with no
	 * condition; they have no initial value, so any limit never set stays null.
	 */
	@Binding(bindingName = "minLength")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getMinLength() {
		return minLength;
	}

	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}

	@Binding(bindingName = "minComplexChars")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getMinComplexChars() {
		return minComplexChars;
	}

	public void setMinComplexChars(Integer minComplexChars) {
		this.minComplexChars = minComplexChars;
	}

	@Binding(bindingName = "maxPINAgeInDays")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getMaxPinAgeinDays() {
		return maxPinAgeinDays;
	}

	public void setMaxPinAgeinDays(Integer maxPinAgeinDays) {
		this.maxPinAgeinDays = maxPinAgeinDays;
	}

	@Binding(bindingName = "maxInactivity")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getMaxInactivity() {
		return maxInactivity;
	}

	public void setMaxInactivity(Integer maxInactivity) {
		this.maxInactivity = maxInactivity;
	}

	@Binding(bindingName = "pinHistory")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getPinHistory() {
		return pinHistory;
	}

	public void setPinHistory(Integer pinHistory) {
		this.pinHistory = pinHistory;
	}

	@Binding(bindingName = "maxGracePeriod")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getMaxGracePeriod() {
		return maxGracePeriod;
	}

	public void setMaxGracePeriod(Integer maxGracePeriod) {
		this.maxGracePeriod = maxGracePeriod;
	}

	@Binding(bindingName = "maxFailedAttempts")
	@Actions(actions = @Action(actionType = ActionType.REMOVE))
	public Integer getMaxFailedAttempts() {
		return maxFailedAttempts;
	}

	public void setMaxFailedAttempts(Integer maxFailedAttempts) {
		this.maxFailedAttempts = maxFailedAttempts;
	}

	/**
	 * forcePin is stored in FORCEPIN but excluded from the template, so changing it alters the
	 * database row and not the rendered keys.
	 */
	@XmlTransient
	public Boolean getForcePin() {
		return forcePin;
	}

	public void setForcePin(Boolean forcePin) {
		this.forcePin = forcePin;
	}

	/**
	 * Bound with ContentOrKey.KEY, unlike the Integer limits, and it carries no REMOVE action.
	 */
	@Binding(bindingName = "allowSimple", contentOrKey = ContentOrKey.KEY)
	public Boolean getAllowSimple() {
		return allowSimple;
	}

	public void setAllowSimple(Boolean allowSimple) {
		this.allowSimple = allowSimple;
	}

	/**
	 * Uses the same KEY binding as allowSimple, but its REMOVE action is conditioned on the custom
	 * value "false", the single conditional action in this class.
	 */
	@Binding(bindingName = "requireAlphanumeric", contentOrKey = ContentOrKey.KEY)
	@Actions(actions = @Action(actionType = ActionType.REMOVE, condition = @Condition(customValues = { "false" })))
	public Boolean getRequireAlphaNumeric() {
		return requireAlphaNumeric;
	}

	public void setRequireAlphaNumeric(Boolean requireAlphaNumeric) {
		this.requireAlphaNumeric = requireAlphaNumeric;
	}

	@XmlTransient
	public String getMaxGracePeriodStr() {
		return maxGracePeriodStr;
	}

	public void setMaxGracePeriodStr(String maxGracePeriodStr) {
		this.maxGracePeriodStr = maxGracePeriodStr;
	}

	/**
	 * Loaded lazily, so touching it outside an open Hibernate session can fail when the proxy is
	 * first read.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "ITEM_ID")
	private ByodItem byodItem;

	@XmlTransient
	public ByodItem getByodItem() {
		return byodItem;
	}

	public void setByodItem(ByodItem byodItem) {
		this.byodItem = byodItem;
	}

}
