/*
 * Carries one bill line for display, built through a sixteen-argument constructor from ids, dates,
 * BigDecimal amounts and status codes. Most String getters work out their text on each call
 * instead of returning a stored field: dates are formatted as yyyy-MM-dd, money amounts are
 * divided by the currency conversion factor from CamsUtils and rounded half-up, usage becomes a
 * duration, kilobytes or a count, and status codes become localized labels read through the shared
 * StringManager. The class carries no @Entity, so its @Transient marks have no mapping role here.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Transient;

public class SimpleBill {
    public static final Integer PAY_TYPE = 1;
    public static final Integer MANUAL_SETTLE_TYPE = 2;
    public static final Integer QUERY_CHARGE_TYPE = 3;
    public static final Integer QUERY_PAYMENTRECORD_TYPE = 4;
    
    public static final String SERVICE_ID = "serviceId";
    public static final String PAYMENT_ID = "paymentId";
    public static final String ACTION_TYPE = "actionType";
    public static final String SIMPLEBILLLIST = "simpleBillList";
    public static final String TOTALCHARGE = "totalCharge";
    public static final String UNBILLED_TOTALCHARGE = "unBilledTotalCharge";
    public static final String BILLED_TOTALCHARGE = "billedTotalCharge";
    public static final String UNPAID_TOTALCHARGE = "unPaidTotalCharge";
    
    //账单ID
    private Long billId;
    //用户ID
    private Long userId;
    //serviceId
    private Long serviceId;
    //业务订购的模板名称
    private String serviceTemplateName;
    //业务订购状态--user 还是 cancel
    private Integer status;
    //开始时间（订购时间）
    private Date startTime;
    /**开始时间（订购时间）字符串化*/
    @Transient
    private String startTimeStr;
    /**结束时间（退订时间）*/
    private Date endTime;    
    @Transient
    private String endTimeStr;
    //固定金额
    private BigDecimal fixedAmount;
    @Transient
    private String fixedAmountStr;
    //使用量
    private BigDecimal usedAmount;
    /**语音的使用量是秒，上网的使用量是Byte，还有计时等*/
    @Transient
    private String usedAmountStr;
    //使用量的单位
    //Usage Unit:0-Times 1-Second 2-Byte
    private Integer usageUnit;
    //上网账户消耗
    private BigDecimal cashUsed;
    //上网展示
    @Transient
    private String cashUsedStr;
    //赠送金额
    private BigDecimal bonusCash;
    @Transient
    private String bonusCashStr;
    //赠送金额消耗
    private BigDecimal bonusCashUsed;
    @Transient
    private String bonusCashUsedStr;
    //账单构造时间
    private Date billCreateTime;
    //账单退订时间
    private Date billTime;
    //账单状态
    private Integer billStatus;
    
    /**资源文件管理类*/
    protected static final StringManager sm = StringManager
            .getManager("com.h3c.imc.cams");
    @Transient
    private String billStatusStr;
    
    /**
     * Checks the unbilled, billed and unpaid codes from Bill in that order; any other value, null
     * included, falls through to the paid label, since calling equals on the constant does not
     * throw on a null billStatus.
     */
    public String getBillStatusStr() {
        if(Bill.STATUS_UNBILLED.equals(billStatus)){
            return sm.getString("userCharge.UserSimpleBillListBean.billStatus.unbilled");
        }else if(Bill.STATUS_BILLED.equals(billStatus)){
            return sm.getString("userCharge.UserSimpleBillListBean.billStatus.billed");
        }else if(Bill.STATUS_UNPAID.equals(billStatus)){
            return sm.getString("userCharge.UserSimpleBillListBean.billStatus.unpaid");
        }else {
            return sm.getString("userCharge.UserSimpleBillListBean.billStatus.paid");
        }
    }
    
    /**
     * BigDecimal is immutable, so the amounts are kept as given; only the four Date arguments pass
     * through CommonUtils.cloneDate, as they also do in the Date getters and setters.
     */
    public SimpleBill(Long billId, Long userId, Long serviceId,
            String serviceTemplateName, Integer status, Date startTime, Date endTime,
            BigDecimal fixedAmount, BigDecimal usedAmount, Integer usageUnit,
            BigDecimal cashUsed, BigDecimal bonusCash,
            BigDecimal bonusCashUsed, Date billCreateTime, Date billTime,
            Integer billStatus) {
        this.billId = billId;
        this.userId = userId;
        this.serviceId = serviceId;
        this.serviceTemplateName = serviceTemplateName;
        this.status = status; 
        this.startTime = CommonUtils.cloneDate(startTime);
        this.endTime = CommonUtils.cloneDate(endTime);
        this.fixedAmount = fixedAmount;
        this.usedAmount = usedAmount;
        this.usageUnit = usageUnit;
        this.cashUsed = cashUsed;
        this.bonusCash = bonusCash;
        this.bonusCashUsed = bonusCashUsed;
        this.billCreateTime = CommonUtils.cloneDate(billCreateTime);
        this.billTime = CommonUtils.cloneDate(billTime);
        this.billStatus = billStatus;
    }
    public Long getBillId() {
        return billId;
    }
    public void setBillId(Long billId) {
        this.billId = billId;
    }
    public Long getUserId() {
        return userId;
    }
    public void setUserId(Long userId) {
        this.userId = userId;
    }
    public Long getServiceId() {
        return serviceId;
    }
    public void setServiceId(Long serviceId) {
        this.serviceId = serviceId;
    }
    public String getServiceTemplateName() {
        // Integer.valueOf(2).equals(status) is false for null rather than throwing; with status 2,
        // a name "Basic" comes back as "Basic" followed by the common.lbl.cancel.bracket text.
        if(Integer.valueOf(2).equals(status)){
            return serviceTemplateName + sm.getString("common.lbl.cancel.bracket");
        }
        return serviceTemplateName;
    }
    public void setServiceTemplateName(String serviceTemplateName) {
        this.serviceTemplateName = serviceTemplateName;
    }
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }
    public Date getStartTime() {
        return CommonUtils.cloneDate(startTime);
    }
    public void setStartTime(Date startTime) {
        this.startTime = CommonUtils.cloneDate(startTime);
    }
    public Date getEndTime() {
        return CommonUtils.cloneDate(endTime);
    }
    public void setEndTime(Date endTime) {
        this.endTime = CommonUtils.cloneDate(endTime);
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
    public Integer getUsageUnit() {
        return usageUnit;
    }
    public void setUsageUnit(Integer usageUnit) {
        this.usageUnit = usageUnit;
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
    public Date getBillCreateTime() {
        return CommonUtils.cloneDate(billCreateTime);
    }
    public void setBillCreateTime(Date billCreateTime) {
        this.billCreateTime = CommonUtils.cloneDate(billCreateTime);
    }
    public Date getBillTime()  {
        return CommonUtils.cloneDate(billTime);        
    }
    public void setBillTime(Date billTime) {
        this.billTime = CommonUtils.cloneDate(billTime);
    }
    public Integer getBillStatus() {
        return billStatus;
    }
    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }
    public String getStartTimeStr() {
        // A new SimpleDateFormat is made on each call because that class is not thread-safe and
        // must not be shared; startTime must be non-null here, since format throws on null,
        // whereas getEndTimeStr returns "" for a missing end time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(startTime);
    }
    public String getEndTimeStr() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if(endTime == null){
            return "";
        }
        return sdf.format(endTime);
    }
    public String getFixedAmountStr() {
        // Divides by the conversion factor and rounds half-up to the currency's decimal count:
        // 12345 with factor 100 and 2 decimals gives "123.45", and 12355 with 1 decimal gives
        // "123.6". fixedAmount must be non-null, and a zero factor makes divide throw
        // ArithmeticException.
        return fixedAmount.divide(
                new BigDecimal(String.valueOf(CamsUtils
                        .getCurrencyInfoInstance().getConversion())),
                CamsUtils.getCurrencyInfoInstance().getDecimals().intValue(),
                BigDecimal.ROUND_HALF_UP).toString();
    }
    public String getCashUsedStr() {
        // Uses the same conversion as getFixedAmountStr, but the result is also stored in
        // cashUsedStr, so a value passed to setCashUsedStr is replaced on the next read.
        cashUsedStr =  cashUsed.divide(
                new BigDecimal(String.valueOf(CamsUtils
                        .getCurrencyInfoInstance().getConversion())),
                CamsUtils.getCurrencyInfoInstance().getDecimals().intValue(),
                BigDecimal.ROUND_HALF_UP).toString();
        return cashUsedStr;
    }
    public void setCashUsedStr(String cashUsedStr) {
        this.cashUsedStr = cashUsedStr;
    }
    
    public String getUsedAmountStr() {
        // Null and zero both map to "0"; otherwise trailing zeros are stripped so that a value
        // such as 3600.00 becomes "3600", which Long.parseLong below accepts. The seconds and byte
        // branches need a whole number, because a fraction such as 1.5 makes the parse throw
        // NumberFormatException.
        String tmpStr = usedAmount != null && usedAmount.signum() != 0
                ? usedAmount.stripTrailingZeros().toPlainString() : "0";
        
        
        // Seconds are split into hours, minutes and seconds: 3725 gives 3725/3600 = 1 hour,
        // (3725%3600)/60 = 2 minutes and 3725%60 = 5 seconds.
        if(Integer.valueOf(1).equals(usageUnit)){
            return (Long.parseLong(tmpStr)/3600)+ 
                    sm.getString("common.lbl.hours") +
                    (Long.parseLong(tmpStr)%3600)/60 + 
                    sm.getString("common.lbl.minutes") +
                    (Long.parseLong(tmpStr)%60) +
                    sm.getString("common.lbl.seconds");
        }else if(Integer.valueOf(2).equals(usageUnit)){
            // Bytes are rounded up to whole kilobytes by adding 1023 before dividing: 1025 bytes
            // gives 2048/1024 = 2, 1024 gives 1, and 0 stays 0.
            return ((Long.parseLong(tmpStr) + 1023)/ 1024)
                    + " " + sm.getString("common.lbl.kb");
        }else{
            // Every other unit, null included, shows the plain number followed by the count label;
            // this branch does not parse, so fractions pass through.
            return tmpStr + sm.getString("common.lbl.times");
        }
    }
    public String getBonusCashStr() {
        // Same conversion and rounding as getFixedAmountStr; bonusCash must be non-null.
        return bonusCash.divide(
                new BigDecimal(String.valueOf(CamsUtils
                        .getCurrencyInfoInstance().getConversion())),
                CamsUtils.getCurrencyInfoInstance().getDecimals().intValue(),
                BigDecimal.ROUND_HALF_UP).toString();
    }
    public String getBonusCashUsedStr() {
        // Same conversion again, applied to bonusCashUsed, which must be non-null.
        return bonusCashUsed.divide(
                new BigDecimal(String.valueOf(CamsUtils
                        .getCurrencyInfoInstance().getConversion())),
                CamsUtils.getCurrencyInfoInstance().getDecimals().intValue(),
                BigDecimal.ROUND_HALF_UP).toString();
    }
}
