/*
 * Maps one row of TBL_ACM_SERVICE: a service held by an AcmUser, with its template id, status,
 * static IP, fee settings and per-cycle processing result. The persistence provider reads and
 * writes the persistent columns. Fields marked @Transient are never stored; callers fill them to
 * carry display data such as current cycle dates, a refund, a Bill and the resolved
 * AcmServiceTemplate. The *Str getters turn these values into display text, using the shared
 * StringManager, yyyy-MM-dd date formatting and CamsUtils fee formatting.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.time.DateFormatUtils;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_ACM_SERVICE")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SERVICE")
public class AcmService implements Serializable {

    /**
     * Values stored in STATUS; getStatusStr turns each of these two into a label, and any other
     * value, or null, into an empty string.
     */
    public static final int SERVICE_STATUS_NORMAL = 1; // 服务的状态，正常
    public static final int SERVICE_STATUS_CANCEL = 2; // 服务的状态，已取消
    //service的改变是否已得到响应，需要等待改变，但是改变未响应的情况，因为上一次无效
    public static final int NEED_CHANGE_SERVICE = 1; 
    /**
     * Values of IF_CHANGE_SERVICE; a new instance starts at NOT_NEED_CHANGE_SERVICE (0) through
     * its field initializer.
     */
    public static final int NOT_NEED_CHANGE_SERVICE = 0; 
    /**
     * Values of CYCLE_PROCESS_STATUS; a new instance starts at CYCLE_PROCESS_STATUS_VALID through
     * its field initializer.
     */
    public static final int CYCLE_PROCESS_STATUS_VALID = 1; // 用户周期性操作，生效，也表是新生成的服务，也是生效的
    public static final int CYCLE_PROCESS_STATUS_INVALID = 2; // 用户周期性操作失败
    /**
     * Values of FEE_MODEL_TYPE; getFeeModelTypeStr does not switch on them but appends the raw
     * number to a message key, so any other value still produces a key.
     */
    public static final int FEE_MODEL_TYPE_QOS = 1; // QOS计费模式
    public static final int FEE_MODEL_TYPE_IP = 2; // 固定IP计费模式
    /**
     * Values of FEE_TYPE; FEETYPE_TIMES is 0, so a zero here is a real fee type and getFeeTypeStr
     * builds a key for it like any other.
     */
    public static final int FEETYPE_TIMES = 0;
    public static final int FEETYPE_HOURS = 1; // 按小时计费
    public static final int FEETYPE_FLUX = 2; // 按流量计费

    /**
     * Static, so one manager for the "com.h3c.imc.acm" bundle serves every instance and every
     * label getter.
     */
    private static StringManager sm = StringManager
            .getManager("com.h3c.imc.acm");

    private static final long serialVersionUID = 8565268507465354104L;
    /**
     * Primary key drawn from sequence SEQ_ACM_SERVICE through the generator named SEQ_GEN. It is
     * null until persisted, and there is no setter, so only the provider assigns it.
     */
    @Id
    @Column(name = "SERVICE_ID")
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
    private Long serviceId;
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USER_ID")
    private AcmUser acmUser;
    
    /**
     * Template id held as a plain column value; the transient acmServiceTemplate is not derived
     * from it, and nothing here keeps the two in step.
     */
    @Column(name = "SERVICE_TEMPLATE_ID")
    private Long servTemplateId;
    @Column(name = "SERVICE_NAME")
    private String serviceName;
    @Column(name = "SERVICE_CREATE_TIME")
    private Date servCreateTime = null;
    @Column(name = "SERVICE_CANCLE_TIME")
    private Date servCancleTime = null;
    @Column(name = "STATUS")
    private Integer status;
    /**
     * 分配给用户的静态IP地址
     */
    @Column(name = "FRAMED_IP_ADDRESS")
    private Long framedIp;  
    @Column(name = "CHECKSUM")
    private Long checkSum;
    @Column(name = "RAND_KEY")
    private String randKey;
    /**
     * 是否当前周期操作成功标志
     */
    @Column(name = "CYCLE_PROCESS_STATUS")
    private Integer cycleProcessStatus = CYCLE_PROCESS_STATUS_VALID;
    @Column(name = "CYCLE_FAIL_TIMES")
    private Integer cycleFailTimes;
    @Column(name = "FEE_MODEL_TYPE")
    private Integer feeModelType;
    @Column(name = "FEE_TYPE")
    private Integer feeType;
    @Column(name = "IF_CHANGE_SERVICE")
    private Integer ifChageService = NOT_NEED_CHANGE_SERVICE;

    /**
     * Transient fields from here on are never written to the table; each stays null (selected
     * stays false) until a caller sets it, and is lost when the entity is reloaded.
     */
    @Transient
    private Date curCycleStartTime; // 当前计费周期开始日期
    @Transient
    private Date curCycleEndTime;// 当前计费周期结束日期
    @Transient
    private BigDecimal withdrawalFee;// 退款(退费)
    @Transient
    private Bill bill;// 账单对象
    @Transient
    private String serviceUsage;
    @Transient
    private boolean selected = false;

    @Transient
    private AcmServiceTemplate acmServiceTemplate;
  

    public AcmService() {
        super();
    }

    public Long getCheckSum() {
        return checkSum;
    }

    public void setCheckSum(Long checkSum) {
        this.checkSum = checkSum;
    }

    public Long getFramedIp() {
        return framedIp;
    }

    public void setFramedIp(Long framedIp) {
        this.framedIp = framedIp;
    }

    public String getRandKey() {
        return randKey;
    }

    public void setRandKey(String randKey) {
        this.randKey = randKey;
    }

    public Date getServCancleTime() {
        // Getter and setter both pass the value through CommonUtils.cloneDate, whereas the
        // transient cycle dates below are handed over as is.
        return CommonUtils.cloneDate(servCancleTime);
    }

    public void setServCancleTime(Date servCancleTime) {
        this.servCancleTime = CommonUtils.cloneDate(servCancleTime);
    }

    public Date getServCreateTime() {
        return CommonUtils.cloneDate(servCreateTime);
    }

    public void setServCreateTime(Date servCreateTime) {
        this.servCreateTime = CommonUtils.cloneDate(servCreateTime);
    }

    public Long getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }
    public String getServiceNameStr(){
    	// Reads the name from the transient acmServiceTemplate, not from serviceName, and
    	// dereferences it unchecked, so setAcmServiceTemplate must be called first or this throws
    	// NullPointerException.
    	return  getAcmServiceTemplate().getServiceTemplateName();
    };

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public Long getServTemplateId() {
        return servTemplateId;
    }

    public void setServTemplateId(Long servTemplateId) {
        this.servTemplateId = servTemplateId;
    }

    public Integer getStatus() {
        return status;
    }

    public String getStatusStr() {
        // A null status returns "" before the switch unboxes it; otherwise status 2 yields the
        // bundle text for "user.cancelServiceList.status.cancel" and status 3 yields "".
        if (status != null) {
            switch (status) {
                case SERVICE_STATUS_NORMAL:
                    return sm.getString("user.cancelServiceList.status.normal");
                case SERVICE_STATUS_CANCEL:
                    return sm.getString("user.cancelServiceList.status.cancel");
                default:
                    return "";
            }
        }
        return "";
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public AcmUser getAcmUser() {
        return acmUser;
    }

    public void setAcmUser(AcmUser acmUser) {
        this.acmUser = acmUser;
    }

    public Integer getCycleProcessStatus() {
        return cycleProcessStatus;
    }

    public void setCycleProcessStatus(Integer cycleProcessStatus) {
        this.cycleProcessStatus = cycleProcessStatus;
    }

    public Integer getCycleFailTimes() {
        return cycleFailTimes;
    }

    public void setCycleFailTimes(Integer cycleFailTimes) {
        this.cycleFailTimes = cycleFailTimes;
    }

    /**
     * 获取 计费模式
     * 
     * @return Integer
     */
    public Integer getFeeModelType() {
        return feeModelType;
    }

    public void setFeeModelType(Integer feeModelType) {
        this.feeModelType = feeModelType;
    }

    /**
     * 获取 计费类型
     * 
     * @return Integer
     */
    public Integer getFeeType() {
        return feeType;
    }

    public void setFeeType(Integer feeType) {
        this.feeType = feeType;
    }

    /**
     * 获取当前计费周期的开始时间
     */
    public Date getCurCycleStartTime() {
        // Returns the stored Date itself, so the caller and this entity share one mutable object.
        return curCycleStartTime;
    }

    public void setCurCycleStartTime(Date curCycleStartTime) {
        this.curCycleStartTime = curCycleStartTime;
    }

    /**
     * 获取当前计费周期开始时间的显示字符串
     * 
     * @return String
     */
    public String getCurCycleStartTimeStr() {
        String cycleStartTime = "";
        // A null start date gives ""; otherwise DateFormatUtils formats it in the JVM default time
        // zone with a four-digit year and a zero-padded month and day.
        if (curCycleStartTime != null)
            cycleStartTime = DateFormatUtils.format(curCycleStartTime,
                    "yyyy-MM-dd");
        return cycleStartTime;
    }

    /**
     * 获取当前计费周期的结束时间
     */
    public Date getCurCycleEndTime() {
        return curCycleEndTime;
    }

    public void setCurCycleEndTime(Date curCycleEndTime) {
        this.curCycleEndTime = curCycleEndTime;
    }

    /**
     * 获取当前计费周期结束时间的显示字符串
     * 
     * @return String
     */
    public String getCurCycleEndTimeStr() {
        String cycleEndTime = "";
        if (curCycleEndTime != null)
            cycleEndTime = DateFormatUtils.format(curCycleEndTime, "yyyy-MM-dd");
        return cycleEndTime;
    }

    /**
     * 获取退款(退费)的BigDecimal格式
     * 
     * @return BigDecimal
     */
    public BigDecimal getWithdrawalFee() {
        return withdrawalFee;
    }

    public void setWithdrawalFee(BigDecimal withdrawalFee) {
        this.withdrawalFee = withdrawalFee;
    }

    /**
     * 获取退款(退费)的字符串格式，可以显示货币符
     * 
     * @return String
     */
    public String getWithdrawalFeeStr() {
        // No null check here: withdrawalFee goes to CamsUtils as is, with false as the second
        // argument and the current currency info, and its result is returned unchanged.
        String withdrawalFeeStr = CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo(
                withdrawalFee, false, CamsUtils.getCurrencyInfoInstance());
        return withdrawalFeeStr;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 获取 业务模版的对象
     * 
     * @return AcmServiceTemplate
     */
    public AcmServiceTemplate getAcmServiceTemplate() {
        return acmServiceTemplate;
    }

    public void setAcmServiceTemplate(AcmServiceTemplate acmServiceTemplate) {
        this.acmServiceTemplate = acmServiceTemplate;
    }

    /**
     * 获取 计费模式的显示字符串
     * 
     * @return String
     */
    public String getFeeModelTypeStr() {
    	String feeModelTypeStr = "";
        // A null fee model gives ""; otherwise the key is "user.service.feeModel." plus the
        // number, so FEE_MODEL_TYPE_IP (2) looks up "user.service.feeModel.2".
        if (feeModelType != null) {
        	feeModelTypeStr = sm.getString(new StringBuilder(
                "user.service.feeModel.").append(feeModelType).toString());
        }
        return feeModelTypeStr;
    }

    /**
     * 获取 计费类型：按次，按小时，按流量
     * 
     * @return String
     */
    public String getFeeTypeStr() {
    	String feeTypeStr="";
        // A null fee type gives ""; otherwise FEETYPE_FLUX (2) looks up "user.service.feeType.2"
        // and FEETYPE_TIMES (0) looks up "user.service.feeType.0".
        if (this.feeType != null) {
            feeTypeStr = sm.getString(new StringBuilder(
                "user.service.feeType.").append(this.feeType).toString());
        }
		return feeTypeStr;
    }

    /**
     * 获取 账单对象
     * 
     * @return Bill
     */
    public Bill getBill() {
        return bill;
    }

    public void setBill(Bill bill) {
        this.bill = bill;
    }

    public String getServiceUsage() {
        return serviceUsage;
    }

    public void setServiceUsage(String serviceUsage) {
        this.serviceUsage = serviceUsage;
    }

	public Integer getIfChageService() {
		return ifChageService;
	}

	public void setIfChageService(Integer ifChageService) {
		this.ifChageService = ifChageService;
	}

}
