/*
 * Records one payment against a user in TBL_INCIDENTAL_PAYMENT: the amount, time, mode, type, flow
 * number, operator and operator address, description and counteract flag. Alongside the persisted
 * columns it carries transient user details and preformatted *Str text that are not saved. Those
 * are filled only through the constructor or the setters and are never computed here. The int
 * constants name payment type values, with -1 meaning all, and the opening-account payment mode.
 */
package com.h3c.imc.cams.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * The key paymentId comes from sequence SEQ_INCIDENTAL_PAYMENT through SEQ_GEN, and field access
 * lets Hibernate read and write the fields without calling the accessors.
 */
@Entity
@AccessType("field")
@Table(name = "TBL_INCIDENTAL_PAYMENT")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_INCIDENTAL_PAYMENT")
public class IncidentalPayment implements Serializable {

	/**
	 * @see java.io.Serializable
	 */
	private static final long serialVersionUID = 2691303649055061303L;
	@Id
	@Column(name = "PAYMENT_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long paymentId;	//缴费ID

	@Column(name = "USER_ID")
	private Long userId;	//用户ID

	@Column(name = "PAYMENT_DATE")
	private Date paymentDate;	//缴费时间

	/**
	 * BigDecimal keeps the amount exact, without binary floating-point rounding.
	 */
	@Column(name = "PAY_AMOUNT")
	private BigDecimal payAmount;	//缴费金额

	/**
	 * The field is a Long, while PAYMENT_MODE_OPEN_ACCOUNT is an int. Compare by value, as in
	 * paymentMode.longValue() == 0, because paymentMode.equals(0) boxes the 0 as an Integer and is
	 * always false.
	 */
	@Column(name = "PAYMENT_MODE")
	private Long paymentMode;	//缴费方式

	@Column(name = "PAYMENT_TYPE")
	private Integer paymentType;	//缴费类型

	@Column(name = "FLOW_ID")
	private String flowId;	//流水号码

	@Column(name = "OPERATOR")
	private String operatorName;	//操作员

	@Column(name = "OPERATOR_IP")
	private Long operatorIp;	//操作员IP

	@Column(name = "DESCRIPTION")
	private String description;	//描述信息

	@Column(name = "COUNTERACT")
	private Long counteract;	//冲正标志
	/**
	 * Transient, so it is neither loaded from nor saved to the table. After a load it stays null
	 * until it is set.
	 */
	@Transient
	private String userName;	//用户名

	@Transient
	private String fullName;	//全名

	@Transient
	private Integer userStatus;	//用户状态

	/**
	 * The *Str fields hold display text supplied by callers. Nothing in this class derives them
	 * from paymentDate, payAmount, paymentMode, paymentType or operatorIp.
	 */
	@Transient
	private String paymentDateStr;

	@Transient
	private String payAmountStr;

	@Transient
	private String paymentModeStr;

	@Transient
	private String paymentTypeStr;

	@Transient
	private String operatorIpStr;

	/**
	 * 缴费类型:全部
	 */
	public static final int PAYMENT_ALL = -1;
	/**
	 * 缴费类型:现金
	 */
	public static final int PAYMENT_TYPE_CASH = 1;
	/**
	 * 缴费类型:充值卡
	 */
	public static final int PAYMENT_TYPE_CHARGE_CARD = 2;
	/**
	 * 缴费类型：银行卡
	 */
	public static final int PAYMENT_TYPE_BANK_CARD = 7;
	/**
	 * 交费方式:开户时
	 */
	public static final int PAYMENT_MODE_OPEN_ACCOUNT = 0;

	/**
	 * JPA needs a no-argument constructor to create instances when it loads rows.
	 */
	public IncidentalPayment() {
	}

	/**
	 * Fills the eleven persisted fields plus the transient userName, fullName and userStatus, and
	 * leaves every *Str field null. The paymentDate and payAmount arguments are kept by reference.
	 */
	public IncidentalPayment(Long paymentId, Long userId, Date paymentDate,
			BigDecimal payAmount, Long paymentMode, String flowId,
			String operatorName, Long operatorIp, String description,
			String userName, String fullName, Integer userStatus,
			Integer paymentType, Long counteract) {
		super();
		this.paymentId = paymentId;
		this.userId = userId;
		this.paymentDate = paymentDate;
		this.payAmount = payAmount;
		this.paymentMode = paymentMode;
		this.flowId = flowId;
		this.operatorName = operatorName;
		this.operatorIp = operatorIp;
		this.description = description;
		this.userName = userName;
		this.fullName = fullName;
		this.userStatus = userStatus;
		this.paymentType = paymentType;
		this.counteract = counteract;
	}

	public String getOperatorIpStr() {
		return operatorIpStr;
	}

	public void setOperatorIpStr(String operatorIpStr) {
		this.operatorIpStr = operatorIpStr;
	}

	public String getPayAmountStr() {
		return payAmountStr;
	}

	public void setPayAmountStr(String payAmountStr) {
		this.payAmountStr = payAmountStr;
	}

	public String getPaymentModeStr() {
		return paymentModeStr;
	}

	public void setPaymentModeStr(String paymentModeStr) {
		this.paymentModeStr = paymentModeStr;
	}

	public String getPaymentTypeStr() {
		return paymentTypeStr;
	}

	public void setPaymentTypeStr(String paymentTypeStr) {
		this.paymentTypeStr = paymentTypeStr;
	}

	public String getPaymentDateStr() {
		return paymentDateStr;
	}

	public void setPaymentDateStr(String paymentDateStr) {
		this.paymentDateStr = paymentDateStr;
	}

	public void setPaymentId(Long paymentId) {
		this.paymentId = paymentId;
	}

	public Long getPaymentId() {
		return this.paymentId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getUserId() {
		return this.userId;
	}

	/**
	 * The Date is stored as passed and not copied, so a caller that later changes it also changes
	 * this payment's time.
	 */
	public void setPaymentDate(Date paymentDate) {
		this.paymentDate = paymentDate;
	}

	/**
	 * Returns the stored Date itself, so modifying the result changes the entity.
	 */
	public Date getPaymentDate() {
		return this.paymentDate;
	}

	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}

	public BigDecimal getPayAmount() {
		return this.payAmount;
	}

	public void setPaymentMode(Long paymentMode) {
		this.paymentMode = paymentMode;
	}

	public Long getPaymentMode() {
		return this.paymentMode;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getFlowId() {
		return this.flowId;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getOperatorName() {
		return this.operatorName;
	}

	public void setOperatorIp(Long operatorIp) {
		this.operatorIp = operatorIp;
	}

	public Long getOperatorIp() {
		return this.operatorIp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return this.description;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return this.userName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFullName() {
		return this.fullName;
	}

	public Integer getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(Integer userStatus) {
		this.userStatus = userStatus;
	}

	public void setPaymentType(Integer paymentType) {
		this.paymentType = paymentType;
	}

	public Integer getPaymentType() {
		return this.paymentType;
	}

	public void setCounteract(Long counteract) {
		this.counteract = counteract;
	}

	public Long getCounteract() {
		return this.counteract;
	}
}
