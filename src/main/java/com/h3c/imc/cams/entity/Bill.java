/*
 * Maps one row of TBL_BILL to a persistent bill whose id comes from sequence SEQ_BILL_ID, and
 * carries a second set of @Transient fields that callers fill with display text, names and a
 * selection flag. With the field access type, Hibernate reads and writes the persisted columns
 * through the fields themselves, so the getters and setters serve application code only. The four
 * persisted Date fields pass through CommonUtils.cloneDate in both getter and setter, while the
 * BigDecimal, Long and Integer fields are stored and returned as given. The STATUS_ and TYPE_
 * constants are the Integer codes held in billStatus and billType; being boxed, they are compared
 * with equals rather than ==.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.common.CommonUtils;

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
 * 账单
 *
 */
@Entity
@AccessType("field")
@Table(name = "TBL_BILL")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_BILL_ID")
public class Bill implements Serializable {

    /**
     * Fixed stream version for Java serialization of bills; changing it makes bills serialized
     * under the old value fail to deserialize.
     */
    private static final long serialVersionUID = -7334275923065807005L;
    /** 生成中 */
    public static final Integer STATUS_CREATING = 0;
	
    /** 未出账 */
    public static final Integer STATUS_UNBILLED = 1;

    /** 未缴费 */
    public static final Integer STATUS_BILLED = 2;

    /** 欠费 */
    public static final Integer STATUS_UNPAID = 3;

    /** 已缴费 */
    public static final Integer STATUS_PAID = 4;
    /** 已取消 */
    public static final Integer STATUS_CANCEL = 5;
    /** 手动出账 */
    public static final Integer TYPE_MANUAL = 1;

    /** 自动出账 */
    public static final Integer TYPE_AUTO = 2;

    /**
     * Primary key drawn from sequence SEQ_BILL_ID through the SEQ_GEN generator declared on the
     * class; a new bill keeps it null until Hibernate persists it and assigns the next sequence
     * value.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    @Column(name = "BILL_ID")
    private Long billId;
    
    @Column(name = "USER_ID")
    private Long userId;
    
    @Column(name = "SERVICE_ID")
    private Long serviceId;
    
    /**
     * serviceType and subServiceType are plain Integer codes; nothing in this class checks them
     * against a range or against each other.
     */
    @Column(name = "SERVICE_TYPE")
    private Integer serviceType;
    
    @Column(name = "SUB_SERVICE_TYPE")
    private Integer subServiceType;
    
    @Column(name = "MULTICAST_GROUP_ID")
    private Long multicastGroupId;
    
    @Column(name = "DEST_IP_ID")
    private Long destIpId;
    
    /**
     * Because the class uses field access, Hibernate loads and saves startTime and endTime
     * straight through these fields, bypassing the CommonUtils.cloneDate calls in the accessors
     * below.
     */
    @Column(name = "START_TIME")
    private Date startTime;    
    
    @Column(name = "END_TIME")
    private Date endTime;
    
    /**
     * Every money-like column from here on is BigDecimal, so its scale is whatever the caller or
     * the database supplies; no setter in this class rounds, checks the sign or rejects null.
     */
    @Column(name = "FIXED_AMOUNT")
    private BigDecimal fixedAmount;
    @Column(name = "USED_AMOUNT")
    private BigDecimal usedAmount;
    @Column(name = "CALC_AMOUNT")
    private BigDecimal calcAmount;
    /**
     * usageUnit is an Integer code stored as given; nothing in this class applies it to usedAmount
     * or any other amount.
     */
    @Column(name = "USAGE_UNIT")
    private Integer usageUnit;
    @Column(name = "CASH_USED")
    private BigDecimal cashUsed;
    @Column(name = "BONUS_CASH")
    private BigDecimal bonusCash;
    @Column(name = "BONUS_CASH_USED")
    private BigDecimal bonusCashUsed;
    /**
     * bonusTime/bonusTimeUsed and bonusPer/bonusPerUsed are Long, unlike the BigDecimal cash and
     * octet pairs; no code in this class relates a value to its used counterpart.
     */
    @Column(name = "BONUS_TIME")
    private Long bonusTime;
    @Column(name = "BONUS_TIME_USED")
    private Long bonusTimeUsed;
    @Column(name = "BONUS_OCTETS")
    private BigDecimal bonusOctets;
    @Column(name = "BONUS_OCTETS_USED")
    private BigDecimal bonusOctetsUsed;
    @Column(name = "BONUS_PER")
    private Long bonusPer;
    @Column(name = "BONUS_PER_USED")
    private Long bonusPerUsed;
    /**
     * billCreateTime and billTime are separate columns, each with its own transient text field
     * (billCreateTimeStr, billTimeStr) that is not derived from it.
     */
    @Column(name = "BILL_CREATE_TIME")
    private Date billCreateTime;
    @Column(name = "BILL_TIME")
    private Date billTime;
    /**
     * Expected to hold TYPE_MANUAL or TYPE_AUTO; the setter stores any Integer, including null.
     */
    @Column(name = "BILL_TYPE")
    private Integer billType;
    /**
     * Expected to hold one of the STATUS_ codes 0 to 5; this class has no transition logic, so
     * callers decide which status may follow which.
     */
    @Column(name = "BILL_STATUS")
    private Integer billStatus;
    @Column(name = "PAYMENT_ID")
    private Long paymentId;
    /**
     * Persisted template id; the matching serviceTemplateName is transient and must be filled
     * separately by the caller.
     */
    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long serviceTemplateId;
	
    @Transient
    private String billStatusStr;
    @Transient
    private String billCreateTimeStr;
    @Transient
	private String billTimeStr;
    @Transient
    private String userName;
    @Transient
    private String fullName;
    @Transient
    private String serviceTemplateName;
    @Transient
    private boolean selected;
    @Transient
    private String usedAmountStr;
    /**
     * Although it is an id, acctStrategyId is transient, so it is lost whenever the bill is
     * reloaded.
     */
    @Transient
    private Long acctStrategyId;
    @Transient
    private String cashUsedStr;
    @Transient
    private String fixedAmountStr;
    @Transient
    private String timeScope;
    @Transient
    private String bonusCashStr;
    @Transient
    private String bonusCashUsedStr;
    @Transient
    private String bonusOctetsStr;
    @Transient
    private String bonusOctetsUsedStr;
    @Transient
    private String bonusTimeStr;
    @Transient
    private String startTimeStr;
    @Transient
    private String endTimeStr;
    @Transient
    private String bonusTimeUsedStr;
    
    /**
     * The ...Str getters and setters only return and store text; none formats or parses the
     * related persisted field, so the two can disagree until a caller refreshes the text.
     */
    public String getBillCreateTimeStr() {
		return billCreateTimeStr;
	}

	public void setBillCreateTimeStr(String billCreateTimeStr) {
		this.billCreateTimeStr = billCreateTimeStr;
	}

	public String getBillTimeStr() {
		return billTimeStr;
	}

	public void setBillTimeStr(String billTimeStr) {
		this.billTimeStr = billTimeStr;
	}

	public String getUsedAmountStr() {
		return usedAmountStr;
	}

	public void setUsedAmountStr(String usedAmountStr) {
		this.usedAmountStr = usedAmountStr;
	}

	public String getBillStatusStr() {
        return billStatusStr;
    }

    /**
     * Setting the status text leaves billStatus unchanged, and setBillStatus below does not update
     * this text.
     */
    public void setBillStatusStr(String billStatusStr) {
        this.billStatusStr = billStatusStr;
    }

    public Long getBillId() {
        return this.billId;
    }

    public void setBillId(Long billId) {
        this.billId = billId;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }

	public Integer getServiceType() {
		return serviceType;
	}

	public void setServiceType(Integer serviceType) {
		this.serviceType = serviceType;
	}
	
	public Integer getSubServiceType() {
		return subServiceType;
	}

	public void setSubServiceType(Integer subServiceType) {
		this.subServiceType = subServiceType;
	}
	
	public Long getMulticastGroupId() {
		return multicastGroupId;
	}

	public void setMulticastGroupId(Long multicastGroupId) {
		this.multicastGroupId = multicastGroupId;
	}

	public Long getDestIpId() {
		return destIpId;
	}

	public void setDestIpId(Long destIpId) {
		this.destIpId = destIpId;
	}

	/**
	 * Returns whatever CommonUtils.cloneDate gives for the field instead of the field itself; the
	 * setter below passes its argument through the same call before storing it.
	 */
	public Date getStartTime() {
		return CommonUtils.cloneDate(startTime);
	}


	public void setStartTime(Date startTime) {
		this.startTime =  CommonUtils.cloneDate(startTime);
	}


	public Date getEndTime() {
		return CommonUtils.cloneDate(endTime);
	}


	public void setEndTime(Date endTime) {
		this.endTime =  CommonUtils.cloneDate(endTime);
	}


    public BigDecimal getFixedAmount() {
        return fixedAmount;
    }

    public void setFixedAmount(BigDecimal fixedAmount) {
        this.fixedAmount = fixedAmount;
    }

    public BigDecimal getUsedAmount() {
        return usedAmount;
    }

    public void setUsedAmount(BigDecimal usedAmount) {
        this.usedAmount = usedAmount;
    }
	
	public BigDecimal getCalcAmount() {
        return calcAmount;
    }

    public void setCalcAmount(BigDecimal calcAmount) {
        this.calcAmount = calcAmount;
    }    
    
    public BigDecimal getCashUsed() {
		return cashUsed;
	}

	public void setCashUsed(BigDecimal cashUsed) {
		this.cashUsed = cashUsed;
	}

	public BigDecimal getBonusCash() {
		return bonusCash;
	}

	public void setBonusCash(BigDecimal bonusCash) {
		this.bonusCash = bonusCash;
	}

	public BigDecimal getBonusCashUsed() {
		return bonusCashUsed;
	}

	public void setBonusCashUsed(BigDecimal bonusCashUsed) {
		this.bonusCashUsed = bonusCashUsed;
	}

	public BigDecimal getBonusOctets() {
		return bonusOctets;
	}

	public void setBonusOctets(BigDecimal bonusOctets) {
		this.bonusOctets = bonusOctets;
	}

	public BigDecimal getBonusOctetsUsed() {
		return bonusOctetsUsed;
	}

	public void setBonusOctetsUsed(BigDecimal bonusOctetsUsed) {
		this.bonusOctetsUsed = bonusOctetsUsed;
	}



    
    /**
     * billCreateTime and billTime use the same cloneDate pattern on get and set as startTime and
     * endTime.
     */
    public Date getBillCreateTime() {
		return CommonUtils.cloneDate(billCreateTime);
	}


	public void setBillCreateTime(Date billCreateTime) {
		this.billCreateTime =  CommonUtils.cloneDate(billCreateTime);
	}


	public Date getBillTime() {
		return CommonUtils.cloneDate(billTime);
	}


	public void setBillTime(Date billTime) {
		this.billTime =  CommonUtils.cloneDate(billTime);
	}


	public Integer getBillType() {
		return billType;
	}


	public void setBillType(Integer billType) {
		this.billType = billType;
	}

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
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

    public String getServiceTemplateName() {
        return serviceTemplateName;
    }

    public void setServiceTemplateName(String serviceTemplateName) {
        this.serviceTemplateName = serviceTemplateName;
    }

    /**
     * selected is the only primitive transient field, so it cannot be null and defaults to false
     * on every new or loaded bill.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

	public Integer getUsageUnit() {
		return usageUnit;
	}

	public void setUsageUnit(Integer usageUnit) {
		this.usageUnit = usageUnit;
	}

	public Long getBonusTime() {
		return bonusTime;
	}

	public void setBonusTime(Long bonusTime) {
		this.bonusTime = bonusTime;
	}

	public Long getBonusTimeUsed() {
		return bonusTimeUsed;
	}

	public void setBonusTimeUsed(Long bonusTimeUsed) {
		this.bonusTimeUsed = bonusTimeUsed;
	}

	public Long getBonusPer() {
		return bonusPer;
	}

	public void setBonusPer(Long bonusPer) {
		this.bonusPer = bonusPer;
	}

	public Long getBonusPerUsed() {
		return bonusPerUsed;
	}

	public void setBonusPerUsed(Long bonusPerUsed) {
		this.bonusPerUsed = bonusPerUsed;
	}

	public Long getAcctStrategyId() {
		return acctStrategyId;
	}

	public void setAcctStrategyId(Long acctStrategyId) {
		this.acctStrategyId = acctStrategyId;
	}

	public String getCashUsedStr() {
		return cashUsedStr;
	}

	public void setCashUsedStr(String cashUsedStr) {
		this.cashUsedStr = cashUsedStr;
	}

	public String getFixedAmountStr() {
		return fixedAmountStr;
	}

	public void setFixedAmountStr(String fixedAmountStr) {
		this.fixedAmountStr = fixedAmountStr;
	}

	public String getTimeScope() {
		return timeScope;
	}

	public void setTimeScope(String timeScope) {
		this.timeScope = timeScope;
	}

	public String getBonusCashStr() {
		return bonusCashStr;
	}

	public void setBonusCashStr(String bonusCashStr) {
		this.bonusCashStr = bonusCashStr;
	}

	public String getBonusCashUsedStr() {
		return bonusCashUsedStr;
	}

	public void setBonusCashUsedStr(String bonusCashUsedStr) {
		this.bonusCashUsedStr = bonusCashUsedStr;
	}

	public String getBonusOctetsStr() {
		return bonusOctetsStr;
	}

	public void setBonusOctetsStr(String bonusOctetsStr) {
		this.bonusOctetsStr = bonusOctetsStr;
	}

	public String getBonusOctetsUsedStr() {
		return bonusOctetsUsedStr;
	}

	public void setBonusOctetsUsedStr(String bonusOctetsUsedStr) {
		this.bonusOctetsUsedStr = bonusOctetsUsedStr;
	}

	public String getBonusTimeStr() {
		return bonusTimeStr;
	}

	public void setBonusTimeStr(String bonusTimeStr) {
		this.bonusTimeStr = bonusTimeStr;
	}
	
	public String getBonusTimeUsedStr() {
		return bonusTimeUsedStr;
	}

	public void setBonusTimeUsedStr(String bonusTimeUsedStr) {
		this.bonusTimeUsedStr = bonusTimeUsedStr;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public void setStartTimeStr(String startTimeStr) {
		this.startTimeStr = startTimeStr;
	}


	public String getEndTimeStr() {
		return endTimeStr;
	}


	public void setEndTimeStr(String endTimeStr) {
		this.endTimeStr = endTimeStr;
	}

	public Long getServiceTemplateId() {
		return serviceTemplateId;
	}

	/**
	 * Changing the id does not clear serviceTemplateName, which can then name a different
	 * template.
	 */
	public void setServiceTemplateId(Long serviceTemplateId) {
		this.serviceTemplateId = serviceTemplateId;
	}

}
