/*
 * Maps one row of TBL_CHARGE_CARD to a persistent card whose id comes from sequence
 * SEQ_CHARGE_CARD, and adds transient display text and a selection flag. The validTime, createTime
 * and chargedTime accessors copy with Date.clone on get and set, so a caller never holds the
 * entity's own Date, while Hibernate, using field access, reads and writes the fields directly.
 * The validTimeStr and ...Dtl getters rebuild their text from these dates on each call through
 * CamsUtils short or long formatting, using -- for a missing date where they check for one.
 * Weekday names come from the static StringManager, keyed by the Calendar day of week.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.Calendar;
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
 * 充值卡实体
 */
@Entity
@org.hibernate.annotations.Entity(mutable = true)
@AccessType("field")
@Table(name = "TBL_CHARGE_CARD")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_CHARGE_CARD")
public class ChargeCard extends ComPageEntity implements Serializable {
    /**
     * Fixed serialization version for cards; changing it breaks reading cards serialized with the
     * old value.
     */
    private static final long serialVersionUID = -5840427434456689784L;
    
    /** 卡回收类型：已经使用的记录 */
    public static final int RECYCLETYPE_USED = 1;
    
    /** 卡回收类型：已经过期的记录 */
    public static final int RECYCLETYPE_VALID = 3;
    
    /** 卡回收类型：按批次删除 */
    public static final int RECYCLETYPE_BATCHNO = 2;
    
    /** 卡账户状态：0:已使用 */
    public static final int CARDSTATUS_INUSED = 0;
    
 
    /** 卡账户状态：1:未使用 */
    public static final int CARDSTATUS_UNUSED = 1;
    
    /** 卡账户状态：2:已失效 */
    public static final int CARDSTATUS_INVALID = 2;

    
    /** 卡账户状态：3:全部 */
    public static final int CARDSTATUS_ALL = 3;
    
    /** 生产随机数：生成全由数字组成的字符串 */
    public static final int RANDOM_STR_ALL_NUMBER = 1;
    
    /** 生产随机数：生成由数字和字母组成的字符串 */
    public static final int RANDOM_STR_CHARACTER = 2;
    
    /**
     * Static, so one manager is shared by all cards and is not part of a card's serialized state;
     * the day-name keys used below are looked up in it.
     */
    private static StringManager sm =
        StringManager.getManager("com.h3c.imc.cams");
    /**
     * Key from sequence SEQ_CHARGE_CARD via the SEQ_GEN generator on the class; null on a new card
     * until it is persisted.
     */
    @Id
    @Column(name = "CARD_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long cardId;
    
    @Column(name = "BATCH_NO")
    private String batchNo;
 
    @Column(name = "CARD_PREFIX")
    private String cardPrefix;
    
    @Column(name = "CARD_NO")
    private String cardNo;
    
    @Column(name = "CARD_PASSWD")
    private String cardPassWd;
    
    /**
     * A whole-number Long amount, so no fractional part can be stored.
     */
    @Column(name = "MONEY")
    private Long money;
    
    @Column(name = "VALID_FLAG")
    private Integer validFlag;
    
    @Column(name = "VALID_TIME")
    private Date validTime;
    
    @Column(name = "POSTPONE_MONTH")
    private Integer postponeMonth;
    
    @Column(name = "FAIL_TIMES")
    private Integer failTimes;
    
    @Column(name = "CREATE_TIME")
    private Date createTime;
    
    @Column(name = "CHARGED_USER_ID")
    private Long chargedUserId;
    @Column(name = "CHARGED_TIME")
    private Date chargedTime;

    /**
     * The three ...Dtl fields are overwritten by their getters on every call, so a value given to
     * setChargedTimeDtl, setCreateTimeDtl or setInvalidTimeDtl is replaced on the next read.
     */
    @Transient
    private String chargedTimeDtl;
    
    @Transient
    private String createTimeDtl;
    
    @Transient
    private String invalidTimeDtl;

    @Transient
    private boolean selected;
    
    @Transient
    private String validTimeStr;

    public void setValidTimeStr(String validTimeStr) {
		this.validTimeStr = validTimeStr;
	}

	/**
	 * Derived from validTime through getValidTime on each call, giving its short date or -- when
	 * unset; the validTimeStr field does not feed this result.
	 */
	public String getValidTimeStr() {
		if(getValidTime()!=null){
			return CamsUtils.formatDateShort(getValidTime());
		}
		return "--";
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public String getCardPrefix() {
		return cardPrefix;
	}

	public void setCardPrefix(String cardPrefix) {
		this.cardPrefix = cardPrefix;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardPassWd() {
		return cardPassWd;
	}

	public void setCardPassWd(String cardPassWd) {
		this.cardPassWd = cardPassWd;
	}

	public Long getCardId() {
        return cardId;
    }

    public void setCardId(Long cardId) {
        this.cardId = cardId;
    }

    public Long getMoney() {
        return money;
    }

    public void setMoney(Long money) {
        this.money = money;
    }

    public Integer getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(Integer validFlag) {
        this.validFlag = validFlag;
    }

    /**
     * Returns a clone, so changing the returned Date leaves the card untouched; null stays null.
     */
    public Date getValidTime() {
    	if(validTime!=null){
    		return (Date) validTime.clone();
    	}
    
        return null;
    }

    /**
     * Stores a clone, so later changes to the caller's Date do not reach the card; null clears the
     * field.
     */
    public void setValidTime(Date validTime) {
    	if(validTime!=null){
    		this.validTime = (Date) validTime.clone();
    	}else{
    		this.validTime = null;
    	}
    }

    public Integer getPostponeMonth() {
        return postponeMonth;
    }

    public void setPostponeMonth(Integer postponeMonth) {
        this.postponeMonth = postponeMonth;
    }

    public Integer getFailTimes() {
        return failTimes;
    }

    public void setFailTimes(Integer failTimes) {
        this.failTimes = failTimes;
    }

   

    public Date getCreateTime() {
    	if(createTime!=null){
    		return (Date) createTime.clone();
    	}
    	    		
        return null;
    }

    public void setCreateTime(Date createTime) {
    	if(createTime!=null){
    		this.createTime = (Date) createTime.clone();
    	}else{
    		this.createTime = null;
    	}
    }

    public Long getChargedUserId() {
        return chargedUserId;
    }

    public void setChargedUserId(Long chargedUserId) {
        this.chargedUserId = chargedUserId;
    }

    public Date getChargedTime() {
    	if(chargedTime!=null){
    		
    		return (Date) chargedTime.clone();
    	}
        return null;
    }

    public void setChargedTime(Date chargedTime) {
    	if(chargedTime!=null){
    		this.chargedTime = (Date) chargedTime.clone();
    	}else{
    		this.chargedTime = null;
    	}
    }

	/**
	 * Builds the short date of createTime, a space, then a day name from key bill.lbl.week_N.
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a Monday gives
	 * bill.lbl.week_2. This getter has no null branch, so createTime must be set first, because
	 * Calendar.setTime reads the Date it is given.
	 */
	public String getCreateTimeDtl() {
		StringBuffer temp = new StringBuffer();
    	// Calendar.getInstance uses the default time zone, so the weekday is the one in that zone
    	// for the stored instant.
    	Calendar createCal = Calendar.getInstance();
    	createCal.setTime(createTime);
    	String createDay = sm.getString("bill.lbl.week_" + createCal.get(Calendar.DAY_OF_WEEK));
        createTimeDtl = temp.append(CamsUtils.formatDateShort(createTime)).append(" ").append(createDay).toString();
		return createTimeDtl;
	}

	public void setCreateTimeDtl(String createTimeDtl) {
		this.createTimeDtl = createTimeDtl;
	}

	/**
	 * Same format and key lookup as getCreateTimeDtl, applied to validTime; with no validTime it
	 * stores and returns --.
	 */
	public String getInvalidTimeDtl() {
		if(validTime==null){
			invalidTimeDtl="--";
			return invalidTimeDtl;
		}
		StringBuffer temp = new StringBuffer();
    	Calendar validCal = Calendar.getInstance();
    	validCal.setTime(validTime);
    	String invalidDay = sm.getString("bill.lbl.week_" + validCal.get(Calendar.DAY_OF_WEEK));
    	invalidTimeDtl = temp.append(CamsUtils.formatDateShort(validTime)).append(" ").append(invalidDay).toString();
		return invalidTimeDtl;
	}

	public void setInvalidTimeDtl(String invalidTimeDtl) {
		this.invalidTimeDtl = invalidTimeDtl;
	}

	/**
	 * Uses the long date format and no day name, and gives -- when the card has no charged time.
	 */
	public String getChargedTimeDtl() {
    	if(chargedTime==null){
    		chargedTimeDtl="--";
    	}else{
    		chargedTimeDtl=CamsUtils.formatDateLong(chargedTime);
    	}
		return chargedTimeDtl;
	}

	public void setChargedTimeDtl(String chargedTimeDtl) {
		this.chargedTimeDtl = chargedTimeDtl;
	}

	public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
