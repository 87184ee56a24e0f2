/*
 * Maps one payment or balance movement of a user to a row of TBL_PAYMENT_RECORD, with the id drawn
 * from sequence SEQ_PAYMENT_RECORD. It also carries transient user, group and display data that
 * the table does not hold. Money is kept in BigDecimal columns, and each paired String field is a
 * display copy that its getter rebuilds through CamsUtils currency formatting. As a result, a
 * value set on such a string is replaced or ignored the next time its getter runs, except
 * paymentDateStr while paymentDate is null. Payment mode and fee type codes become localized
 * labels through the shared SM bundle, and dates go in and out through CommonUtils.cloneDate.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;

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

@Entity
@AccessType("field")
@Table(name = "TBL_PAYMENT_RECORD")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_PAYMENT_RECORD")
public class PaymentRecord implements Serializable {
	
	private static final long serialVersionUID = -6700306154631375751L;
	
	/**
	 * Codes held in undoStatus: 0 while the payment stands and 1 once it has been undone, with
	 * undoTime and undoOperatorName recording when and by whom.
	 */
	public static final int UNDO_STATUS_OFF = 0; 		//没有撤销
	public static final int UNDO_STATUS_ON = 1; 		//已经撤销

	//所有付款方式
	public static final int PAYMENT_ALL = -1;
	//开户付款
	public static final int PAYMENT_MODE_OPEN_ACCOUNT = 0;
	//用户现金付款
	public static final int PAYMENT_MODE_CASH = 1;
	//用户充值卡付款
	public static final int PAYMENT_MODE_CHARGE_CARD = 2;
	//用户自助充值付款
	public static final int PAYMENT_MODE_SELF = 3;
	//强制回收上一结算周期余额
	public static final int PAYMENT_MODE_RECEDE_CYCLE = 4;
	//用户注销强制回收余额
	public static final int PAYMENT_MODE_CANCEL_ACCOUNT = 5;
	//从外部系统导入账户，外部系统记载的余额
	public static final int PAYMENT_MODE_EXTERNAL_CHARGE= 6;
	//用户银行卡付款
	public static final int PAYMENT_MODE_BANK_CARD = 7;
	//用户退款
	public static final int PAYMENT_MODE_REFUND = 8;
	//用户在使用长期服务的情况下，当月到期退订费用
	public static final int PAYMENT_MODE_COUNTERACT = 9;
	
	/**
	 * Values for the ifRollback column.
	 */
	public static final int ROLLBACK_ON = 1;
	public static final int ROLLBACK_OFF = 0;
	
	/**
	 * Shared localized-text lookup for the com.h3c.imc.cams bundle; getPrintImage,
	 * getPaymentModeStr and getFeeTypeStr read all their labels from it.
	 */
	protected static final StringManager SM = StringManager.getManager("com.h3c.imc.cams");
	public static final long PAYCHARGE_MAX = 10000000L;//最大限定，用于比较
	public static final String PAYCHARGE_FORMAT = "0.0000000000";
	/**
	 * Key produced by generator SEQ_GEN, which is declared on the class over sequence
	 * SEQ_PAYMENT_RECORD; it stays null on a record built with the no-argument constructor until
	 * the record is persisted.
	 */
	@Id
	@Column(name = "PAYMENT_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long paymentId;//id
	@Column(name = "USER_ID")
	private Long userId;//用户id
	@Column(name = "PAYMENT_DATE")
	private Date paymentDate;//记录产生的时间
	/**
	 * Display form of paymentDate; getPaymentDateStr overwrites it only when paymentDate is
	 * non-null, so a value set here survives only while there is no date.
	 */
	@Transient
	private String paymentDateStr;
	@Column(name = "PAY_AMOUNT")
	private BigDecimal payAmount;//付款的金额
	/**
	 * Like the other amount strings below, this is rebuilt from its BigDecimal on each getter
	 * call, so a setter value does not outlast the next read.
	 */
	@Transient
	private String payAmountStr;
	@Column(name = "CHANGE_IN")
	private BigDecimal changeIn;//用户的余额转入的金额
	@Transient
	private String changeInStr;
	@Column(name = "CHANGE_OUT")
	private BigDecimal changeOut;//用户余额转出的金额
	@Transient
	private String changeOutStr;
	@Column(name = "BALANCE")
	private BigDecimal balance;//付款后的余额
	@Transient
	private String balanceStr;
	@Column(name = "UNDO_STATUS")
	private Integer undoStatus;//撤销状态
	@Column(name = "UNDO_TIME")
	private Date undoTime;//撤销时间
	@Column(name = "UNDO_OPERATOR")
	private String undoOperatorName;//撤销操作员
	/**
	 * Holds one of the PAYMENT_MODE_ codes 0 to 9; getPaymentModeStr labels any other value with
	 * the paymentRecord.colName.free text.
	 */
	@Column(name = "PAYMENT_MODE")
	private Integer paymentMode;//付款方式,开户付款0   用户现金付款1  用户充值卡付款2 用户自助充值付款3
	@Column(name = "LAST_BALANCE")
	private BigDecimal lastBalance;//当前结算周期余额
	@Transient
	private String[] printImage;
	@Transient
	private String lastBalanceStr;
	@Column(name = "IF_ROLLBACK")
	private Integer ifRollback;//是否参与当前结算周期的回滚操作 1 参与，0不参与
	@Column(name = "FLOW_ID")
	private String flowId;//扣费流水号
	@Column(name = "OPERATOR")
	private String operatorName;//操作人员名称
	/**
	 * Operator IPv4 address held as a number; getOperatorIpStr turns it back into text and treats
	 * both null and 0 as no address.
	 */
	@Column(name = "OPERATOR_IP")
	private Long operatorIp;//ip地址
	@Transient
	private String operatorIpStr;
	@Column(name = "TOTAL_AMOUNT")
	private BigDecimal totalAmount;//付款金额＋合计金额（转入／转出）
	@Transient
	private String totalAmountStr;
	@Column(name = "CHARGE_CARD_NO")
	private String cardId;	//付款方式为充值卡时的卡ID
	@Column(name = "DESCRIPTION")
	private String description; //缴费记录的备注
	//用户业务计费到期后，当月用户包月退订付款
	@Column(name = "COUNTERACT")
	private Long counteract;
	@Transient
	private String userName;//用户名称，关联用户表
	@Transient
	private String fullName;//用户全名，关联用户用户表
	@Transient
	private Integer feeType;//费用类型
	@Transient
	private Long userGroupId;//用户组id
	@Transient
	private String feeTypeStr;//费用类型中文
	@Transient
	private String paymentModeStr;//付款方式类型中文
	/**
	 * Set only by the first two constructors; the third leaves it null.
	 */
	@Transient
	private Integer userStatus;
	/**
	 * Transient flag read through isSelected and set through setSelected; it is never written to
	 * the table.
	 */
	@Transient
	protected boolean selected;
	/**
	 * Transient total settable through setNeedTotalPay; getNeedTotalPayStr computes its text from
	 * five stored amounts instead of reading this field.
	 */
	@Transient
	protected BigDecimal needTotalPay;
	@Transient
	protected String needTotalPayStr;
	
	/**
	 * No-argument constructor that JPA needs to instantiate the entity when loading rows.
	 */
	public PaymentRecord() {
	}
	
	/**
	 * Fills the identity, user, fee, amount and operator fields plus userStatus; the undo fields,
	 * ifRollback, userGroupId and counteract stay null.
	 */
	public PaymentRecord(Long paymentId,Long userId,String flowId,String userName,
			String fullName,Integer feeType,String cardId,BigDecimal payAmount,
			Date date,Integer paymentMode,String operatorName,
			BigDecimal balance,Long operatorIp,BigDecimal totalAmount,BigDecimal changeIn,
			BigDecimal changeOut,BigDecimal lastBalance,Integer userStatus,
			String description) {
		this.paymentId = paymentId;
		this.userId = userId;
		this.flowId = flowId;
		this.userName = userName;
		this.fullName = fullName;
		this.feeType = feeType;
		this.cardId = cardId;
		this.payAmount = payAmount;
		this.paymentDate = CommonUtils.cloneDate(date);
		this.paymentMode = paymentMode;
		this.operatorName = operatorName;
		this.balance = balance;
		this.operatorIp = operatorIp;
		this.totalAmount = totalAmount;
		this.changeIn = changeIn;
		this.changeOut = changeOut;
		this.lastBalance = lastBalance;
		this.userStatus = userStatus;
		this.description = description;
	}
	
	/**
	 * Same assignments as the previous constructor, with counteract added as the last parameter.
	 */
	public PaymentRecord(Long paymentId,Long userId,String flowId,String userName,
			String fullName,Integer feeType,String cardId,BigDecimal payAmount,
			Date date,Integer paymentMode,String operatorName,
			BigDecimal balance,Long operatorIp,BigDecimal totalAmount,BigDecimal changeIn,
			BigDecimal changeOut,BigDecimal lastBalance,Integer userStatus,
			String description,Long counteract) {
		this.paymentId = paymentId;
		this.userId = userId;
		this.flowId = flowId;
		this.userName = userName;
		this.fullName = fullName;
		this.feeType = feeType;
		this.cardId = cardId;
		this.payAmount = payAmount;
		this.paymentDate = CommonUtils.cloneDate(date);
		this.paymentMode = paymentMode;
		this.operatorName = operatorName;
		this.balance = balance;
		this.operatorIp = operatorIp;
		this.totalAmount = totalAmount;
		this.changeIn = changeIn;
		this.changeOut = changeOut;
		this.lastBalance = lastBalance;
		this.userStatus = userStatus;
		this.description = description;
		this.counteract = counteract;
	}
	
	/**
	 * Parameter order differs from the other two: userGroupId follows fullName, and the undo
	 * fields, ifRollback and lastBalance come before paymentDate. This constructor sets the undo
	 * and rollback data and userGroupId, but leaves userStatus and counteract null.
	 */
	public PaymentRecord(Long paymentId,Long userId,
			String flowId,String userName,
			String fullName,Long userGroupId,Integer feeType,
			String cardId,BigDecimal payAmount,
			BigDecimal changeIn,BigDecimal changeOut,
			BigDecimal balance,
			Integer undoStatus,Date undoDate,String undoOperatorName,Integer ifRollback,BigDecimal lastBalance,
			Date paymentDate,Integer paymentMode,String operatorName,
			Long operatorIp,BigDecimal totalAmount,String description) {
		this.paymentId = paymentId;
		this.userId = userId;
		this.flowId = flowId;
		this.userName = userName;
		this.fullName = fullName;
		this.feeType = feeType;
		this.cardId = cardId;
		this.payAmount = payAmount;
		this.changeIn = changeIn;
		this.changeOut = changeOut;
		this.balance = balance;
		this.undoStatus = undoStatus;
		// Both dates pass through CommonUtils.cloneDate, as they do in the date setters.
		this.undoTime = CommonUtils.cloneDate(undoDate);
		this.undoOperatorName = undoOperatorName;
		this.ifRollback = ifRollback;
		this.lastBalance = lastBalance;
		this.paymentDate = CommonUtils.cloneDate(paymentDate);
		this.paymentMode = paymentMode;
		this.operatorName = operatorName;
		this.operatorIp = operatorIp;
		this.totalAmount = totalAmount;
		this.userGroupId = userGroupId;
		this.description = description;
	}
	
	/**
	 * Formats paymentDate with CamsUtils.formatDateLong and stores the result before returning it;
	 * with a null date it returns whatever was last set.
	 */
	public String getPaymentDateStr() {
		if(paymentDate != null) {
			paymentDateStr = CamsUtils.formatDateLong(paymentDate);
		}
		return paymentDateStr;
	}
	public void setPaymentDateStr(String paymentDateStr) {
		this.paymentDateStr = paymentDateStr;
	}
	
	/**
	 * Formats changeIn with the currency settings from CamsUtils.getCurrencyInfoInstance, passing
	 * false as every amount getter here does, and caches the text in changeInStr.
	 */
	public String getChangeInStr() {
		changeInStr = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(changeIn, 
				false, CamsUtils.getCurrencyInfoInstance());
		return changeInStr;
	}
	public void setChangeInStr(String changeInStr) {
		this.changeInStr = changeInStr;
	}
	public String getChangeOutStr() {
		changeOutStr = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(changeOut, 
				false, CamsUtils.getCurrencyInfoInstance());
		return changeOutStr;
	}
	public void setChangeOutStr(String changeOutStr) {
		this.changeOutStr = changeOutStr;
	}
	
	/**
	 * 打印配置按钮的图片和提示文字
	 */
	public String[] getPrintImage() {
		// Builds a new two-element array on every call: index 0 holds the image path and index 1
		// holds the text for key print.config.btn.useConfig.
		String[] printImage = new String[2];
		printImage[0] = "/cams/images/printConfig-16.gif";
		printImage[1] = SM.getString("print.config.btn.useConfig");
		
		return printImage;
	}
	public void setPrintImage(String[] printImage) {
		this.printImage = printImage;
	}
	
	public String getLastBalanceStr() {
		lastBalanceStr = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(lastBalance, 
				false, CamsUtils.getCurrencyInfoInstance());
		return lastBalanceStr;
	}
	public void setLastBalanceStr(String lastBalanceStr) {
		this.lastBalanceStr = lastBalanceStr;
	}
	
	/**
	 * Null and 0 both give an empty string; any other value goes through
	 * IpMacUtils.convertLongToIpV4, and the result is cached in operatorIpStr.
	 */
	public String getOperatorIpStr() {
		operatorIpStr = (operatorIp != null && operatorIp != 0) ? 
				IpMacUtils.convertLongToIpV4(operatorIp) : "";
		return operatorIpStr;
	}
	public void setOperatorIpStr(String operatorIpStr) {
		this.operatorIpStr = operatorIpStr;
	}
	
	/**
	 * Unlike the sibling getters, returns the formatted totalAmount without storing it in
	 * totalAmountStr.
	 */
	public String getTotalAmountStr() {
		return CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(totalAmount, 
				false, CamsUtils.getCurrencyInfoInstance());
	}
	public void setTotalAmountStr(String totalAmountStr) {
		this.totalAmountStr = totalAmountStr;
	}
	
	/**
	 * Computes payAmount + changeOut - changeIn - balance + lastBalance and formats the result; if
	 * any of the five is null, the sum is skipped and zero is formatted. For example, 100 + 20 -
	 * 30 - 50 + 10 gives 50.
	 */
	public String getNeedTotalPayStr() {
		BigDecimal bd = BigDecimal.ZERO;
		if(this.payAmount != null && this.changeOut != null && this.changeIn != null
				&& this.balance != null && this.lastBalance != null) {
			bd = this.payAmount.add(this.changeOut).subtract(this.changeIn)
					.subtract(this.balance).add(this.lastBalance);
		}
		return CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(bd, 
				false, CamsUtils.getCurrencyInfoInstance());
	}
	public void setNeedTotalPayStr(String needTotalPayStr) {
		this.needTotalPayStr = needTotalPayStr;
	}
	
	/**
	 * Resets the cached label to empty first, so a null mode yields an empty string. Codes 0 to 9
	 * map to their own bundle keys, and any other value, including PAYMENT_ALL (-1), falls to the
	 * default branch. For example, mode 7 gives the bankCard text.
	 */
	public String getPaymentModeStr() {
		paymentModeStr = "";
		if(paymentMode!= null) {
			switch (paymentMode) {
			case PAYMENT_MODE_OPEN_ACCOUNT:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.openAccount");
				break;
			case PAYMENT_MODE_CASH:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.cash");
				break;
			case PAYMENT_MODE_CHARGE_CARD:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.chargeCard");
				break;
			case PAYMENT_MODE_SELF:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.self");
				break;
			case PAYMENT_MODE_RECEDE_CYCLE:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.recedeCycle");
				break;
			case PAYMENT_MODE_CANCEL_ACCOUNT:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.cancelAccount");
				break;
			case PAYMENT_MODE_EXTERNAL_CHARGE:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.externalSystem");
				break;
			case PAYMENT_MODE_BANK_CARD:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.bankCard");
				break;
			case PAYMENT_MODE_REFUND:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.refund");
				break;
			case PAYMENT_MODE_COUNTERACT:
				paymentModeStr =  SM.getString("paymentRecord.payModeList.counteractPayment");
				break;
			default:
				paymentModeStr =  SM.getString("paymentRecord.colName.free");
			}
		}
		return paymentModeStr;
	}
	
	/**
	 * Only fee types 2 and 3 have their own labels (prePay and nextPay); any other non-null value
	 * shares the free label, and null gives an empty string.
	 */
	public String getFeeTypeStr() {
		feeTypeStr = "";
		if(feeType!= null) {
			switch (feeType) {
			case 2:
				feeTypeStr =  SM.getString("paymentRecord.colName.prePay");
				break;
			case 3:
				feeTypeStr =  SM.getString("paymentRecord.colName.nextPay");
				break;
			default:
				feeTypeStr =  SM.getString("paymentRecord.colName.free");
			}
		}
		return feeTypeStr;
	}
	
	public Long getPaymentId() {
		return paymentId;
	}
	public void setPaymentId(Long paymentId) {
		this.paymentId = paymentId;
	}
	public Long getUserId() {
		return userId;
	}
	public void setUserId(Long userId) {
		this.userId = userId;
	}
	/**
	 * Returns the stored date through CommonUtils.cloneDate; undoTime below is handled the same
	 * way on both get and set.
	 */
	public Date getPaymentDate() {
		return CommonUtils.cloneDate(paymentDate);
	}
	public void setPaymentDate(Date date) {
		this.paymentDate = CommonUtils.cloneDate(date);
	}
	public Date getUndoTime() {
		return CommonUtils.cloneDate(undoTime);
	}
	public void setUndoTime(Date date) {
		this.undoTime = CommonUtils.cloneDate(date);
	}
	public String getUndoOperatorName() {
		return undoOperatorName;
	}
	public void setUndoOperatorName(String undoOperatorName) {
		this.undoOperatorName = undoOperatorName;
	}
	public String getOperatorName() {
		return operatorName;
	}
	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}
	public BigDecimal getPayAmount() {
		return payAmount;
	}
	public void setPayAmount(BigDecimal payAmount) {
		this.payAmount = payAmount;
	}
	public BigDecimal getChangeIn() {
		return changeIn;
	}
	public void setChangeIn(BigDecimal changeIn) {
		this.changeIn = changeIn;
	}
	public BigDecimal getChangeOut() {
		return changeOut;
	}
	public void setChangeOut(BigDecimal changeOut) {
		this.changeOut = changeOut;
	}
	public BigDecimal getBalance() {
		return balance;
	}
	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}
	public Integer getUndoStatus() {
		return undoStatus;
	}
	public void setUndoStatus(Integer undoStatus) {
		this.undoStatus = undoStatus;
	}
	public Integer getPaymentMode() {
		return paymentMode;
	}
	public void setPaymentMode(Integer paymentMode) {
		this.paymentMode = paymentMode;
	}
	public BigDecimal getLastBalance() {
		return lastBalance;
	}
	public void setLastBalance(BigDecimal lastBalance) {
		this.lastBalance = lastBalance;
	}

	public Integer getIfRollback() {
		return ifRollback;
	}

	public void setIfRollback(Integer ifRollback) {
		this.ifRollback = ifRollback;
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public Long getOperatorIp() {
		return operatorIp;
	}

	public void setOperatorIp(Long operatorIp) {
		this.operatorIp = operatorIp;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public Integer getFeeType() {
		return feeType;
	}

	public void setFeeType(Integer feeType) {
		this.feeType = feeType;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setFeeTypeStr(String feeTypeStr) {
		this.feeTypeStr = feeTypeStr;
	}

	public void setPaymentModeStr(String paymentModeStr) {
		this.paymentModeStr = paymentModeStr;
	}

	public Long getUserGroupId() {
		return userGroupId;
	}

	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	public Integer getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(Integer userStatus) {
		this.userStatus = userStatus;
	}

	public String getCardId() {
		return cardId;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
	
	public BigDecimal getNeedTotalPay() {
		return needTotalPay;
	}

	public void setNeedTotalPay(BigDecimal needTotalPay) {
		this.needTotalPay = needTotalPay;
	}

	public void setCounteract(Long counteract) {
		this.counteract = counteract;
	}

	public Long getCounteract() {
		return counteract;
	}

	
	/**
	 * Same formatting path as the other amount strings, recomputed from balance on every call and
	 * cached in balanceStr.
	 */
	public String getBalanceStr() {
		balanceStr = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(
				balance, false,
				CamsUtils.getCurrencyInfoInstance());
		return balanceStr;
	}

	public void setBalanceStr(String balanceStr) {
		this.balanceStr = balanceStr;
	}

	public String getPayAmountStr() {
		payAmountStr = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(
				payAmount, false,
				CamsUtils.getCurrencyInfoInstance());
		return payAmountStr;
	}

	public void setPayAmountStr(String payAmountStr) {
		this.payAmountStr = payAmountStr;
	}
}
