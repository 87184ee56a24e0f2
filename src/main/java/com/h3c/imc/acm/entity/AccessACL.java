/*
 * Hibernate entity for an access control strategy stored in TBL_ACCESS_ACL_STRATEGY, owning an
 * ordered list of AccessACLRule rows. Persistent state is read by field access. Several transient
 * fields hold display text that getters rebuild on every call from the com.h3c.imc.acm resource
 * bundle. getDefaultAclAction fills in a deny action when none is set, and the display getter
 * relies on that default.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.Cascade;

/**
 *准入控制策略类
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACCESS_ACL_RULE")
@Table(name = "TBL_ACCESS_ACL_STRATEGY")
public class AccessACL implements Serializable{

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = -4514818332266335745L;

	/**
	 * 是否计费
	 */
	public static final Integer IF_ACC = 1;
	public static final Integer IF_NOT_ACC = 0;
	 
	/**
	 * ID
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long aclId;

	/**
	 * 策略名
	 */
	@Column(name = "NAME")
	private String aclName;
	
	/**
	 * 描述
	 */
	@Column(name = "DESCRIPTION")
	private String aclDesp;
	
	/**
	 * 策略所包含的自主实例组ID
	 */
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;
	
	/**
	 * 策略所包含的自主实例组名
	 */
	@Transient
	private String serviceGroupName;
	
	/**
	 * 默认策略动作
	 */
	@Column(name = "DEFAULT_ACL_ACTION")
	private Integer defaultAclAction;
	/**
	 * 创建时间
	 */
	@Column(name = "INSERT_TIME")
	private Date aclCreateTime;
	
	/**
	 * 是否验证计费
	 */
	@Column(name = "IF_ACCOUNTING")
	private boolean ifAccounting;

	/**
	 * Rules are loaded with the strategy, kept in ascending priority order, and receive every
	 * cascaded operation. With DELETE_ORPHAN, a rule removed from this list is deleted from the
	 * database on flush. The rule side owns the link through its accessACL field.
	 */
	@OneToMany(mappedBy = "accessACL", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
	@Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
	@OrderBy(value = "priority ASC")
	private List<AccessACLRule> accessACLRules = new ArrayList<AccessACLRule>();
	/**
	 * 默认策略动作
	 */
	@Transient
	private String defaultAclActionStr;
	/**
	 * 是否计费的显示文字
	 */
	@Transient
	private String ifAccountingStr;

	/**
	 * Shared bundle for the display getters; being static, it is not part of the serialized state.
	 */
	private static StringManager sm = StringManager.getManager("com.h3c.imc.acm");
	
	public Long getAclId() {
		return aclId;
	}

	public void setAclId(Long aclId) {
		this.aclId = aclId;
	}

	public Date getAclCreateTime() {
		return aclCreateTime;
	}

	public void setAclCreateTime(Date aclCreateTime) {
		this.aclCreateTime = aclCreateTime;
	}


	
	public String getAclDesp() {
		return aclDesp;
	}

	public void setAclDesp(String aclDesp) {
		this.aclDesp = aclDesp;
	}

	public String getAclName() {
		return aclName;
	}

	public void setAclName(String aclName) {
		// Names are stored trimmed; a null name throws a NullPointerException here.
		this.aclName = aclName.trim();
	}

	public Integer getDefaultAclAction() {
		// A null action is replaced by ACTION_DENY and written back to the field, so under field
		// access a later flush of a managed entity persists the deny value.
		if(defaultAclAction == null)
			defaultAclAction = AccessACLRule.ACTION_DENY;
		return defaultAclAction;
	}

	public void setDefaultAclAction(Integer defaultAclAction) {
		this.defaultAclAction = defaultAclAction;
	}

	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	public String getServiceGroupName() {
		return serviceGroupName;
	}

	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

	public String getDefaultAclActionStr() {
		// Any action other than ACTION_ALLOW, including the defaulted null, yields the deny text;
		// the computed string overwrites whatever setDefaultAclActionStr stored.
		if (getDefaultAclAction().intValue() == AccessACLRule.ACTION_ALLOW.intValue()) {
			defaultAclActionStr = sm.getString("accessACL.default.action.allow");
		} else {
			defaultAclActionStr = sm.getString("accessACL.default.action.deny");
		}
		return defaultAclActionStr;
	}

	public void setDefaultAclActionStr(String defaultAclActionStr) {
		this.defaultAclActionStr = defaultAclActionStr;
	}
	
	public List<AccessACLRule> getAccessACLRules() {
		return accessACLRules;
	}

	public void setAccessACLRules(List<AccessACLRule> accessACLRules) {
		this.accessACLRules = accessACLRules;
	}
	
	public boolean getIfAccounting() {
		return ifAccounting;
	}

	public void setIfAccounting(boolean ifAccounting) {
		this.ifAccounting = ifAccounting;
	}

	public String getIfAccountingStr() {
		// The text comes from the bundle key if_acc_yes or if_acc_no, chosen by the boolean flag;
		// a value set through setIfAccountingStr is replaced on each call.
		if (ifAccounting) {
			ifAccountingStr = sm.getString("if_acc_yes");
		}
		else if (!ifAccounting) {
			ifAccountingStr = sm.getString("if_acc_no");
		}
		else {
			ifAccountingStr = "";
		}
		return ifAccountingStr;
	}

	public void setIfAccountingStr(String ifAccountingStr) {
		this.ifAccountingStr = ifAccountingStr;
	}
}
