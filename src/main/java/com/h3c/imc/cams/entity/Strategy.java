/*
 * Holds one row of TBL_RATE_POLICY through JPA/Hibernate field mapping, together with in-memory
 * form fields that Hibernate neither reads nor writes and a nested Discount type for time-period
 * discounts. Persisted values come in through the constructors, the copy constructor or the
 * setters, and for callers the three dates are cloned on every way in and out. reset() puts the
 * form fields back to fixed starting values and empties the discount list in place. The methods
 * that turn integer codes into display text go through one shared StringManager and fall back to
 * the "common.value.invalid" key for null or unknown codes. Discount keeps its start and end
 * points as string maps keyed by its YEAR…SECOND constants and turns them into Calendars or into
 * text laid out for the default locale.
 */
package com.h3c.imc.cams.entity;

import com.h3c.imc.cams.strategymng.func.StrategyHelper;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.annotations.AccessType;

@Entity
@AccessType("field")
@Table(name = "TBL_RATE_POLICY")
@SequenceGenerator(name = "seq_gen", sequenceName = "SEQ_RATE_POLICY")
public class Strategy implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the field layout stays compatible.
     */
    private static final long serialVersionUID = -2726650527815300793L;

    /**
     * One StringManager is shared by every Strategy and every Discount. Each description method
     * passes it a message key and returns the text it gives back.
     */
    private static StringManager sm = StringManager.getManager("com.h3c.imc.cams");

    /**
     * Static logger, also used by Discount's static helpers to report unknown discount types,
     * weekdays and months.
     */
    private static Log log = LogFactory.getLog(Strategy.class);

    public static final long UNCHARGE_ID = -1;

    // 计费类型
    /**
     * 一次性分段资费
     */
    public static final int CHARGE_TYPE_ONETIME_SEGMENT = 1;
    /**
     * 周期分段资费
     */
    public static final int CHARGE_TYPE_PERIODIC_SEGMENT = 2;
    /**
     * 周期递增资费型
     */
    public static final int CHARGE_TYPE_PERIODIC_BONUS = 3;

    /**
     * 不包月资费
     */
    public static final int CHARGE_TYPE_NORMAL = 4;

    /**
     * 包月型
     */
    public static final int CHARGE_TYPE_MONTHLY = 5;

    // 计费模式
    /**
     * 按时长
     */
    public static final int CHARGE_MODE_DURATION = 1;

    /**
     * 按流量
     */
    public static final int CHARGE_MODE_TRAFFIC = 2;

    // 周期类型
    public static final int CYCLE_TYPE_NONE = 0;

    /**
     * Cycle codes stored in CYCLE_TYPE. getCycleTypeDesc names each of them, including
     * CYCLE_TYPE_NONE, and shows any other stored value as the invalid text. reset() starts a new
     * policy at CYCLE_TYPE_MONTHLY.
     */
    public static final int CYCLE_TYPE_MONTHLY = 1;

    public static final int CYCLE_TYPE_BIMONTHLY = 2;

    public static final int CYCLE_TYPE_QUARTERLY = 3;

    public static final int CYCLE_TYPE_SEMIYEAR = 6;

    public static final int CYCLE_TYPE_ANNUAL = 12;

    public static final int CYCLE_TYPE_DAY = 7;

    // 资费模板
    public static final int TEMPLATE_UNIVERSAL = 1;

    /**
     * reset() assigns TEMPLATE_NOARMAL, cast to long because templateId is a Long. getTemplateName
     * compares templateId.intValue() against these five codes.
     */
    public static final int TEMPLATE_NOARMAL = 5;

    public static final int TEMPLATE_MONTHLY = 2;

    public static final int TEMPLATE_PERIODIC_SEG_RATE = 3;

    public static final int TEMPLATE_PERIODIC_BONUS = 4;

    // 计费单位
    public static final int CHARGE_UNIT_SECOND = 1;

    /**
     * Each CHARGE_UNIT_* value equals the SEG_UNIT_* value of the same name (second 1, byte 2, KB
     * 3, MB 4, minute 5, hour 6, GB 7). That is what lets describeUnit serve both families with
     * one switch.
     */
    public static final int CHARGE_UNIT_MINUTE = 5;

    public static final int CHARGE_UNIT_HOUR = 6;

    public static final int CHARGE_UNIT_BYTE = 2;

    public static final int CHARGE_UNIT_KB = 3;

    public static final int CHARGE_UNIT_MB = 4;

    public static final int CHARGE_UNIT_GB = 7;

    // 资费段单位
    public static final int SEG_UNIT_CURRENCY = 860;

    /**
     * SEG_UNIT_CURRENCY is the one segment unit outside the charge-unit range, and describeUnit
     * takes its text from StrategyHelper's currency info rather than from a message key. reset()
     * gives segmentUnit this currency code and gives limitUnit SEG_UNIT_SECOND.
     */
    public static final int SEG_UNIT_SECOND = 1;

    public static final int SEG_UNIT_MINUTE = 5;

    public static final int SEG_UNIT_HOUR = 6;

    public static final int SEG_UNIT_BYTE = 2;

    public static final int SEG_UNIT_KB = 3;

    public static final int SEG_UNIT_MB = 4;

    public static final int SEG_UNIT_GB = 7;

    // 圆整方式
    public static final int ROUND_TYPE_OFF = 0;

    /**
     * Rounding codes for roundingMode. UP is 2 and DOWN is 1, so their numeric order is not their
     * declaration order. reset() selects ROUND_TYPE_UP.
     */
    public static final int ROUND_TYPE_UP = 2;

    public static final int ROUND_TYPE_DOWN = 1;

    // 适用时段生效时间点
    public static final int TIME_POINT_TYPE_START_TIME = 0;

    /**
     * Time-point codes for timePointType. There is no code 1, and getTimePointTypeDesc shows any
     * value other than 0 or 2 as invalid. reset() selects TIME_POINT_TYPE_EXACT.
     */
    public static final int TIME_POINT_TYPE_EXACT = 2;

    //周期递增的赠送类型：在指定周期内、指定资费段后
    public static final int BONUS_TYPE_CYCLE = 1;

    /**
     * reset() selects BONUS_TYPE_CYCLE. getBonusTypeDesc names only 0 and 1 and shows any other
     * value as invalid.
     */
    public static final int BONUS_TYPE_SEGMENT = 0;

    // 是否有效
    public static final int IF_EFFECTIVE_YES = 1;

    /**
     * Values for the IF_EFFECTIVE column held in ifEffective. reset() leaves that field untouched,
     * so a reset policy keeps its current flag.
     */
    public static final int IF_EFFECTIVE_NO = 0;

    /**
     * The primary key is a primitive long, so an unsaved instance holds 0 rather than null. getId
     * boxes it, and the constructors and setter that take a Long id unbox it.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "seq_gen")
    @Column(name = "RATE_POLICY_ID")
    private long id;

    /**
     * Set through setName, which folds tabs and runs of spaces. Values loaded by Hibernate arrive
     * as stored, because of field access.
     */
    @Column(name = "RATE_POLICY_NAME")
    private String name;

    @Column(name = "RATE_POLICY_DESC")
    private String desc;

    /**
     * Id of the service group. Its display name lives in the transient serviceGrpName, which is
     * set only by the two constructors that take it, by the copy constructor or by
     * setServiceGrpName.
     */
    @Column(name = "SERVICE_GROUP_ID")
    private Long serviceGrpId;

    @Column(name = "CHARGE_TYPE")
    private Integer chargeType;

    @Column(name = "CHARGE_MODE")
    private Integer chargeMode;

    @Column(name = "CYCLE_TYPE")
    private Integer cycleType;

    /**
     * Persisted fixed fee per cycle. cycleFixFeeStr below is a separate text form, and nothing in
     * this class converts between the two, so they change independently.
     */
    @Column(name = "CYCLE_FIXED_FEE")
    private Long cycleFixFee;

    @Transient
    private String cycleFixFeeStr;

    /**
     * Constructors, setters and getters all clone createTime, startTime and endTime. A Date passed
     * in or handed out can therefore be changed without changing the entity.
     */
    @Column(name = "CREATE_TIME")
    private Date createTime;

    @Column(name = "START_DATE")
    private Date startTime;

    @Column(name = "END_DATE")
    private Date endTime;

    @Column(name = "IF_EFFECTIVE")
    private Integer ifEffective; // 是否有效的标记

    /**
     * The whole XML document is stored in a large-object column. It is set by the constructor that
     * takes it, by the copy constructor and by setXmlDoc; reset() leaves it as it is.
     */
    @Lob
    @Column(name = "XML_DOC")
    private String xmlDoc;

    @Column(name = "PRODUCT_ID")
    private Long productId; // 所属产品

    /**
     * Template code, compared against the TEMPLATE_* constants. reset() sets it to
     * TEMPLATE_NOARMAL.
     */
    @Column(name = "TMPL_ID")
    private Long templateId;

    //周期天数，cycleType为7时，取该字段的值，为其他值时，取默认值1。
    @Column(name = "CYCLE_DAYS_INTERVAL")
    private Integer cycleDaysInterval = 1;

    // 以下属性不会映射到数据库中

    @Transient
    private boolean selected; // 用于在表格中显示是否选中的标志

    /**
     * The defaults of 1 and 3 come from the field initialisers. reset() leaves serviceType and
     * subType alone and the copy constructor does not carry them, so a copy gets these defaults
     * back.
     */
    @Transient
    private Integer serviceType = 1;

    @Transient
    private Integer subType = 3;

    @Transient
    private String serviceGrpName;

    /**
     * Unit code, shown through describeUnit. reset() sets it to CHARGE_UNIT_SECOND.
     */
    @Transient
    private Integer chargeUnit;

    @Transient
    private Integer minQuantity;

    @Transient
    private Integer invalidQuantity;

    @Transient
    private Integer roundingMode;

    @Transient
    private Integer incrQuantity;

    /**
     * maxCash and maxCashStr are independent numeric and text forms. reset() sets only the text,
     * to "20", and leaves maxCash as it was.
     */
    @Transient
    private Long maxCash;

    @Transient
    private String maxCashStr;

    @Transient
    private Integer timePointType;

    @Transient
    private Integer monthAmount;

    @Transient
    private Integer limitUnit;

    /**
     * Numeric rate and its text form rateStr; reset() sets both to null.
     */
    @Transient
    private Long rate;

    @Transient
    private String rateStr;

    @Transient
    private Integer unitAmount;

    @Transient
    private Integer segmentUnit;

    @Transient
    private String segment;

    @Transient
    private Integer bonusType; //赠送类型-1,周期；0分段

    @Transient
    private Integer bonusPoint; //指定资费段，递增是在指定分段后赠送多少，类型为0时用到

    /**
     * bonusAmount and bonusAmountStr are independent numeric and text forms. reset() sets both to
     * null, along with bonusPoint.
     */
    @Transient
    private Long bonusAmount;

    @Transient
    private String bonusAmountStr;

    @Transient
    private String accuBonus;

    @Transient
    private String unitStr;

    /**
     * Starts true and is touched neither by reset() nor by the copy constructor, so a new copy
     * always has it true.
     */
    @Transient
    private boolean ifShowModify = true;

    /**
     * Initialised to an empty list so that reset() can clear it without a null check. getDiscounts
     * hands out this same list, so edits made through it change the policy's discounts.
     */
    @Transient
    private List<Discount> discounts = new ArrayList<Discount>();

    /**
     * JPA requires a no-argument constructor so that Hibernate can create the entity before
     * filling its fields.
     */
    public Strategy() {
    }

    /**
     * Builds a policy from column values. id must be non-null, because it is unboxed into the
     * primitive field. The three dates are cloned so the caller's Date objects stay separate, and
     * the transient form fields keep their initialiser values.
     */
    public Strategy(Long id, String name, String desc, Long serviceGrpId, Integer chargeType,
            Integer chargeMode, Integer cycleType, Long cycleFixFee, Date createDate, Date startDate,
            Date endDate, Integer ifEffective, Long productId, Long templateId) {
        super();
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.serviceGrpId = serviceGrpId;
        this.chargeType = chargeType;
        this.chargeMode = chargeMode;
        this.cycleType = cycleType;
        this.cycleFixFee = cycleFixFee;
        this.createTime = createDate == null ? null : (Date) createDate.clone();
        this.startTime = startDate == null ? null : (Date) startDate.clone();
        this.endTime = endDate == null ? null : (Date) endDate.clone();
        this.ifEffective = ifEffective;
        this.productId = productId;
        this.templateId = templateId;
    }

    /**
     * Delegates to the constructor without serviceGrpName, then sets the group's display name.
     */
    public Strategy(Long id, String name, String desc, Long serviceGrpId, String serviceGrpName,
            Integer chargeType, Integer chargeMode, Integer cycleType, Long cycleFixFee,
            Date createDate, Date startDate, Date endDate, Integer ifEffective, Long productId,
            Long templateId) {
        this(id, name, desc, serviceGrpId, chargeType, chargeMode, cycleType, cycleFixFee,
                createDate, startDate, endDate, ifEffective, productId, templateId);
        this.serviceGrpName = serviceGrpName;
    }

    /**
     * Delegates the same way, then sets serviceGrpName and stores xmlDoc as given.
     */
    public Strategy(Long id, String name, String desc, Long serviceGrpId, String serviceGrpName,
            Integer chargeType, Integer chargeMode, Integer cycleType, Long cycleFixFee,
            Date createDate, Date startDate, Date endDate, Integer ifEffective, Long productId,
            Long templateId, String xmlDoc) {
        this(id, name, desc, serviceGrpId, chargeType, chargeMode, cycleType, cycleFixFee,
                createDate, startDate, endDate, ifEffective, productId, templateId);
        this.serviceGrpName = serviceGrpName;
        this.xmlDoc = xmlDoc;
    }

    /**
     * Copies the persisted columns plus serviceGrpName and xmlDoc, cloning the three dates.
     * Transient form fields, selected, cycleDaysInterval and the discount list are not copied, so
     * the new object has its own empty discount list and initialiser defaults for the rest.
     */
    public Strategy(Strategy aStrategy) {
        super();
        // A null source leaves the new instance just as the no-argument constructor would, rather
        // than throwing.
        if (aStrategy != null) {
            this.id = aStrategy.id;
            this.name = aStrategy.name;
            this.desc = aStrategy.desc;
            this.serviceGrpId = aStrategy.serviceGrpId;
            this.chargeType = aStrategy.chargeType;
            this.chargeMode = aStrategy.chargeMode;
            this.cycleType = aStrategy.cycleType;
            this.cycleFixFee = aStrategy.cycleFixFee;
            this.createTime = aStrategy.createTime == null ? null : (Date) aStrategy.createTime.clone();
            this.startTime = aStrategy.startTime == null ? null : (Date) aStrategy.startTime.clone();
            this.endTime = aStrategy.endTime == null ? null : (Date) aStrategy.endTime.clone();
            this.ifEffective = aStrategy.ifEffective;
            this.productId = aStrategy.productId;
            this.templateId = aStrategy.templateId;
            this.serviceGrpName = aStrategy.serviceGrpName;
            this.xmlDoc = aStrategy.xmlDoc;
        }
    }

    /**
     * Returns the form to starting values for a new entry. It clears name, group and description,
     * picks the normal template and charge type, a monthly cycle and duration mode in seconds, and
     * empties the discounts. It does not assign id, the dates, ifEffective, xmlDoc, productId,
     * cycleFixFee, maxCash or serviceGrpName, so those keep whatever they held.
     */
    public void reset() {
        this.name = null;
        this.serviceGrpId = null;
        // The int constant is widened to long and boxed to fit the Long field.
        this.templateId = (long) Strategy.TEMPLATE_NOARMAL;
        this.desc = null;

        // 以下是初始值
        this.chargeMode = Strategy.CHARGE_MODE_DURATION;
        this.chargeUnit = Strategy.CHARGE_UNIT_SECOND;
        this.minQuantity = 0;
        this.invalidQuantity = 0;
        this.maxCashStr = "20";
        this.timePointType = Strategy.TIME_POINT_TYPE_EXACT;
        this.roundingMode = Strategy.ROUND_TYPE_UP;
        this.incrQuantity = 0;

        this.chargeType = Strategy.CHARGE_TYPE_NORMAL;
        this.cycleType = Strategy.CYCLE_TYPE_MONTHLY;
        // String.valueOf given a String returns that same text, so this just sets "0"; cycleFixFee
        // itself is not reset.
        this.cycleFixFeeStr = String.valueOf("0");
        // Restores the one-day interval that the field initialiser also gives.
        this.cycleDaysInterval = 1;

        this.monthAmount = null;
        this.limitUnit = Strategy.SEG_UNIT_SECOND;
        this.rate = null;
        this.rateStr = null;
        this.unitAmount = null;
        this.segmentUnit = Strategy.SEG_UNIT_CURRENCY;
        this.segment = null;
        this.bonusType = BONUS_TYPE_CYCLE;
        this.bonusPoint = null;
        this.bonusAmount = null;
        this.bonusAmountStr = null;

        //清空子模型集合
        this.discounts.clear();
    }

    public boolean isIfShowModify() {
        return ifShowModify;
    }

    public void setIfShowModify(boolean ifShowModify) {
        this.ifShowModify = ifShowModify;
    }

    /**
     * @return the unitStr
     */
    public String getUnitStr() {
        return unitStr;
    }

    /**
     * @param unitStr
     *            the unitStr to set
     */
    public void setUnitStr(String unitStr) {
        this.unitStr = unitStr;
    }

    /**
     * @return the id
     */
    public Long getId() {
        // Boxes the primitive id, so an unsaved policy returns 0, never null.
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        // Unboxes the argument, so a null Long throws NullPointerException. A call with a
        // primitive long binds to the setId(long) overload further down instead.
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        // Whitespace is normalised only for non-blank input; null, empty and all-whitespace names
        // are stored exactly as passed.
        if (StringUtils.isNotBlank(name)) {
            // Runs of tabs become one space, then runs of spaces become one space, then the ends
            // are trimmed. For example, "  a<TAB><TAB>b   c " becomes "a b c". Newlines inside the
            // name are left in place.
            this.name = name.replaceAll("\\x09+", " ").replaceAll("\\x20+", " ").trim();
        } else {
            this.name = name;
        }
    }

    /**
     * @return the desc
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @param desc
     *            the desc to set
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @return the chargeMode
     */
    public Integer getChargeMode() {
        return chargeMode;
    }

    /**
     * @param chargeMode
     *            the chargeMode to set
     */
    public void setChargeMode(Integer chargeMode) {
        this.chargeMode = chargeMode;
    }

    /**
     * @return the chargeUnit
     */
    public Integer getChargeUnit() {
        return chargeUnit;
    }

    /**
     * @param chargeUnit
     *            the chargeUnit to set
     */
    public void setChargeUnit(Integer chargeUnit) {
        this.chargeUnit = chargeUnit;
    }

    /**
     * @return the minQuantity
     */
    public Integer getMinQuantity() {
        return minQuantity;
    }

    /**
     * @param minQuantity
     *            the minQuantity to set
     */
    public void setMinQuantity(Integer minQuantity) {
        this.minQuantity = minQuantity;
    }

    /**
     * @return the invalidQuantity
     */
    public Integer getInvalidQuantity() {
        return invalidQuantity;
    }

    /**
     * @param invalidQuantity
     *            the invalidQuantity to set
     */
    public void setInvalidQuantity(Integer invalidQuantity) {
        this.invalidQuantity = invalidQuantity;
    }

    /**
     * @return the roundingMode
     */
    public Integer getRoundingMode() {
        return roundingMode;
    }

    /**
     * @param roundingMode
     *            the roundingMode to set
     */
    public void setRoundingMode(Integer roundingMode) {
        this.roundingMode = roundingMode;
    }

    /**
     * @return the incrQuantity
     */
    public Integer getIncrQuantity() {
        return incrQuantity;
    }

    /**
     * @param incrQuantity
     *            the incrQuantity to set
     */
    public void setIncrQuantity(Integer incrQuantity) {
        this.incrQuantity = incrQuantity;
    }

    /**
     * @return the timePointType
     */
    public Integer getTimePointType() {
        return timePointType;
    }

    /**
     * @param timePointType
     *            the timePointType to set
     */
    public void setTimePointType(Integer timePointType) {
        this.timePointType = timePointType;
    }

    /**
     * @return the monthAmount
     */
    public Integer getMonthAmount() {
        return monthAmount;
    }

    /**
     * @param monthAmount
     *            the monthAmount to set
     */
    public void setMonthAmount(Integer monthAmount) {
        this.monthAmount = monthAmount;
    }

    /**
     * @return the limitUnit
     */
    public Integer getLimitUnit() {
        return limitUnit;
    }

    /**
     * @param limitUnit
     *            the limitUnit to set
     */
    public void setLimitUnit(Integer limitUnit) {
        this.limitUnit = limitUnit;
    }

    /**
     * @return the unitAmount
     */
    public Integer getUnitAmount() {
        return unitAmount;
    }

    /**
     * @param unitAmount
     *            the unitAmount to set
     */
    public void setUnitAmount(Integer unitAmount) {
        this.unitAmount = unitAmount;
    }

    /**
     * @return the segment
     */
    public String getSegment() {
        return segment;
    }

    /**
     * @param segment
     *            the segment to set
     */
    public void setSegment(String segment) {
        this.segment = segment;
    }

    /**
     * @return the bonusPoint
     */
    public Integer getBonusPoint() {
        return bonusPoint;
    }

    /**
     * @param bonusPoint
     *            the bonusPoint to set
     */
    public void setBonusPoint(Integer bonusPoint) {
        this.bonusPoint = bonusPoint;
    }

    /**
     * @return the discounts
     */
    public List<Discount> getDiscounts() {
        // Returns the live list, not a copy. Changes made through it change this policy, and
        // reset() empties that same list.
        return discounts;
    }

    /**
     * @param discounts
     *            the discounts to set
     */
    public void setDiscounts(List<Discount> discounts) {
        // Replaces the list reference, so a later reset() clears the caller's list object itself.
        this.discounts = discounts;
    }

    /**
     * @return the chargeType
     */
    public Integer getChargeType() {
        return chargeType;
    }

    /**
     * @param chargeType
     *            the chargeType to set
     */
    public void setChargeType(Integer chargeType) {
        this.chargeType = chargeType;
    }

    /**
     * @return the cycleType
     */
    public Integer getCycleType() {
        return cycleType;
    }

    /**
     * @param cycleType
     *            the cycleType to set
     */
    public void setCycleType(Integer cycleType) {
        this.cycleType = cycleType;
    }

    /**
     * @return the segmentUnit
     */
    public Integer getSegmentUnit() {
        return segmentUnit;
    }

    /**
     * @param segmentUnit
     *            the segmentUnit to set
     */
    public void setSegmentUnit(Integer segmentUnit) {
        this.segmentUnit = segmentUnit;
    }

    /**
     * @return the bonusType
     */
    public Integer getBonusType() {
        return bonusType;
    }

    /**
     * @param bonusType
     *            the bonusType to set
     */
    public void setBonusType(Integer bonusType) {
        this.bonusType = bonusType;
    }

    /**
     * @return the serviceGrpId
     */
    public Long getServiceGrpId() {
        return serviceGrpId;
    }

    /**
     * @param serviceGrpId
     *            the serviceGrpId to set
     */
    public void setServiceGrpId(Long serviceGrpId) {
        this.serviceGrpId = serviceGrpId;
    }

    /**
     * @return the cycleFixFee
     */
    public Long getCycleFixFee() {
        return cycleFixFee;
    }

    /**
     * @param cycleFixFee
     *            the cycleFixFee to set
     */
    public void setCycleFixFee(Long cycleFixFee) {
        this.cycleFixFee = cycleFixFee;
    }

    /**
     * @return the createTime
     */
    public Date getCreateTime() {
        // Returns a clone, so the stored creation time cannot be changed through the result; null
        // stays null.
        if (createTime == null) {
            return null;
        }
        return (Date) createTime.clone();
    }

    /**
     * @param createDate
     *            the createTime to set
     */
    public void setCreateTime(Date createDate) {
        this.createTime = createDate == null ? null : (Date) createDate.clone();
    }

    /**
     * @return the startTime
     */
    public Date getStartTime() {
        if (startTime == null) {
            return null;
        }
        return (Date) startTime.clone();
    }

    /**
     * @param startDate
     *            the startTime to set
     */
    public void setStartTime(Date startDate) {
        this.startTime = startDate == null ? null : (Date) startDate.clone();
    }

    /**
     * @return the endTime
     */
    public Date getEndTime() {
        if (endTime == null) {
            return null;
        }
        return (Date) endTime.clone();
    }

    /**
     * @param endDate
     *            the endTime to set
     */
    public void setEndTime(Date endDate) {
        this.endTime = endDate == null ? null : (Date) endDate.clone();
    }

    /**
     * @return the ifEffective
     */
    public Integer getIfEffective() {
        return ifEffective;
    }

    /**
     * @param ifEffective
     *            the ifEffective to set
     */
    public void setIfEffective(Integer ifEffective) {
        this.ifEffective = ifEffective;
    }

    /**
     * @return the xmlDoc
     */
    public String getXmlDoc() {
        return xmlDoc;
    }

    /**
     * @param xmlDoc
     *            the xmlDoc to set
     */
    public void setXmlDoc(String xmlDoc) {
        this.xmlDoc = xmlDoc;
    }

    /**
     * @return the productId
     */
    public Long getProductId() {
        return productId;
    }

    /**
     * @param productId
     *            the productId to set
     */
    public void setProductId(Long productId) {
        this.productId = productId;
    }

    /**
     * @return the templateId
     */
    public Long getTemplateId() {
        return templateId;
    }

    /**
     * @param templateId
     *            the templateId to set
     */
    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * @return the accuBonus
     */
    public String getAccuBonus() {
        return accuBonus;
    }

    /**
     * @param accuBonus
     *            the accuBonus to set
     */
    public void setAccuBonus(String accuBonus) {
        this.accuBonus = accuBonus;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected
     *            the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return the cycleFixFeeStr
     */
    public String getCycleFixFeeStr() {
        return cycleFixFeeStr;
    }

    /**
     * @param cycleFixFeeStr
     *            the cycleFixFeeStr to set
     */
    public void setCycleFixFeeStr(String cycleFixFeeStr) {
        this.cycleFixFeeStr = cycleFixFeeStr;
    }

    public String getMaxCashStr() {
        return maxCashStr;
    }

    public void setMaxCashStr(String maxCashStr) {
        this.maxCashStr = maxCashStr;
    }

    public String getRateStr() {
        return rateStr;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public String getServiceGrpName() {
        return serviceGrpName;
    }

    public void setServiceGrpName(String serviceGrpName) {
        this.serviceGrpName = serviceGrpName;
    }

    /**
     * Maps templateId to display text through a switch on its int value. For example, 5 gives the
     * normal-template text and 6 gives the invalid text, as do null and any other code outside the
     * five TEMPLATE_* constants.
     */
    public String getTemplateName() {
        if (templateId == null) {
            return sm.getString("common.value.invalid");
        }
        switch (templateId.intValue()) {
            case Strategy.TEMPLATE_UNIVERSAL:
                return sm.getString("feeStrategy.attr.templ.universal");
            case Strategy.TEMPLATE_MONTHLY:
                return sm.getString("feeStrategy.attr.templ.monthly");
            case Strategy.TEMPLATE_PERIODIC_SEG_RATE:
                return sm.getString("feeStrategy.attr.templ.periodicSeg");
            case Strategy.TEMPLATE_PERIODIC_BONUS:
                return sm.getString("feeStrategy.attr.templ.periodicBonus");
            case Strategy.TEMPLATE_NOARMAL:
                return sm.getString("feeStrategy.attr.templ.normal");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    public String getBonusAmountStr() {
        return bonusAmountStr;
    }

    public void setBonusAmountStr(String bonusAmountStr) {
        this.bonusAmountStr = bonusAmountStr;
    }

    public Long getMaxCash() {
        return maxCash;
    }

    public void setMaxCash(Long maxCash) {
        this.maxCash = maxCash;
    }

    public Long getRate() {
        return rate;
    }

    public void setRate(Long rate) {
        this.rate = rate;
    }

    public Long getBonusAmount() {
        return bonusAmount;
    }

    public void setBonusAmount(Long bonusAmount) {
        this.bonusAmount = bonusAmount;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public Integer getSubType() {
        return subType;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    /**
     * Returns the text for chargeType. The null check comes first because the switch unboxes the
     * Integer, which throws on null. Codes outside 1 to 5 give the invalid text.
     */
    public String getChargeTypeDesc() {
        if (chargeType == null) {
            return sm.getString("common.value.invalid");
        }
        switch (chargeType) {
            case Strategy.CHARGE_TYPE_ONETIME_SEGMENT:
                return sm.getString("feeStrategy.attr.chargeType.oneTimeSeg");
            case Strategy.CHARGE_TYPE_PERIODIC_SEGMENT:
                return sm.getString("feeStrategy.attr.chargeType.periodicSeg");
            case Strategy.CHARGE_TYPE_PERIODIC_BONUS:
                return sm.getString("feeStrategy.attr.chargeType.periodicBonus");
            case Strategy.CHARGE_TYPE_NORMAL:
                return sm.getString("feeStrategy.attr.chargeType.normal");
            case Strategy.CHARGE_TYPE_MONTHLY:
                return sm.getString("feeStrategy.attr.chargeType.monthly");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * Only duration (1) and traffic (2) are named; null or any other code gives the invalid text.
     */
    public String getChargeModeDesc() {
        if (chargeMode == null) {
            return sm.getString("common.value.invalid");
        }
        switch (chargeMode) {
            case Strategy.CHARGE_MODE_DURATION:
                return sm.getString("feeStrategy.attr.chargeMode.duration");
            case Strategy.CHARGE_MODE_TRAFFIC:
                return sm.getString("feeStrategy.attr.chargeMode.traffic");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * Names the seven cycle codes 0, 1, 2, 3, 6, 7 and 12. Values such as 4 or 5 fall through to
     * the invalid text.
     */
    public String getCycleTypeDesc() {
        if (cycleType == null) {
            return sm.getString("common.value.invalid");
        }
        switch (cycleType) {
            case Strategy.CYCLE_TYPE_NONE:
                return sm.getString("feeStrategy.attr.cycleType.none");
            case Strategy.CYCLE_TYPE_MONTHLY:
                return sm.getString("feeStrategy.attr.cycleType.monthly");
            case Strategy.CYCLE_TYPE_BIMONTHLY:
                return sm.getString("feeStrategy.attr.cycleType.bimonthly");
            case Strategy.CYCLE_TYPE_QUARTERLY:
                return sm.getString("feeStrategy.attr.cycleType.quarterly");
            case Strategy.CYCLE_TYPE_SEMIYEAR:
                return sm.getString("feeStrategy.attr.cycleType.semiyearly");
            case Strategy.CYCLE_TYPE_ANNUAL:
                return sm.getString("feeStrategy.attr.cycleType.annual");
            case Strategy.CYCLE_TYPE_DAY:
                return sm.getString("feeStrategy.attr.cycleType.day");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * chargeUnit, limitUnit and segmentUnit all go through describeUnit, so any of them may hold
     * SEG_UNIT_CURRENCY and get the currency text.
     */
    public String getChargeUnitDesc() {
        return describeUnit(chargeUnit);
    }

    public String getLimitUnitDesc() {
        return describeUnit(limitUnit);
    }

    public String getSegmentUnitDesc() {
        return describeUnit(segmentUnit);
    }

    /**
     * The start-time point (0) and the exact point (2) are named; anything else, including 1,
     * shows as invalid.
     */
    public String getTimePointTypeDesc() {
        if (timePointType == null) {
            return sm.getString("common.value.invalid");
        }
        switch (timePointType) {
            case Strategy.TIME_POINT_TYPE_START_TIME:
                return sm.getString("feeStrategy.attr.timePointType.startTime");
            case Strategy.TIME_POINT_TYPE_EXACT:
                return sm.getString("feeStrategy.attr.timePointType.exact");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * Maps the three rounding codes 0, 1 and 2; null or any other value gives the invalid text.
     */
    public String getRoundingModeDesc() {
        if (roundingMode == null) {
            return sm.getString("common.value.invalid");
        }
        switch (roundingMode) {
            case Strategy.ROUND_TYPE_OFF:
                return sm.getString("feeStrategy.attr.roundMode.roundOff");
            case Strategy.ROUND_TYPE_DOWN:
                return sm.getString("feeStrategy.attr.roundMode.roundDown");
            case Strategy.ROUND_TYPE_UP:
                return sm.getString("feeStrategy.attr.roundMode.roundUp");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * Formats createTime with a 24-hour clock in the JVM default time zone. For example, a
     * creation at half past two in the afternoon prints its date followed by 14:30:00.
     */
    public String getCreateTimeDesc() {
        return DateFormatUtils.format(createTime, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * BONUS_TYPE_SEGMENT is 0 and BONUS_TYPE_CYCLE is 1; any other value gives the invalid text.
     */
    public String getBonusTypeDesc() {
        if (bonusType == null) {
            return sm.getString("common.value.invalid");
        }
        switch (bonusType) {
            case Strategy.BONUS_TYPE_SEGMENT:
                return sm.getString("feeStrategy.attr.bonusType.segment");
            case Strategy.BONUS_TYPE_CYCLE:
                return sm.getString("feeStrategy.attr.bonusType.cycle");
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * 计费单位或资费段单位的显示名称
     */
    private static String describeUnit(Integer aUnit) {
        // A null unit code gives the invalid text before the switch can unbox it.
        if (aUnit == null) {
            return sm.getString("common.value.invalid");
        }
        // Every case label is a CHARGE_UNIT_* constant, and the SEG_UNIT_* codes with equal values
        // reach the same labels. A separate SEG_UNIT_* case with one of those values would not
        // compile, as a duplicate label.
        switch (aUnit) {
            case Strategy.CHARGE_UNIT_SECOND:
                return sm.getString("feeStrategy.attr.chargeUnit.second");
            case Strategy.CHARGE_UNIT_MINUTE:
                return sm.getString("feeStrategy.attr.chargeUnit.minute");
            case Strategy.CHARGE_UNIT_HOUR:
                return sm.getString("feeStrategy.attr.chargeUnit.hour");
            case Strategy.CHARGE_UNIT_BYTE:
                return sm.getString("feeStrategy.attr.chargeUnit.Byte");
            case Strategy.CHARGE_UNIT_KB:
                return sm.getString("feeStrategy.attr.chargeUnit.KB");
            case Strategy.CHARGE_UNIT_MB:
                return sm.getString("feeStrategy.attr.chargeUnit.MB");
            case Strategy.CHARGE_UNIT_GB:
                return sm.getString("feeStrategy.attr.chargeUnit.GB");
            // Currency text comes from StrategyHelper.getCurrencyInfo().getDisUnit() rather than
            // from the message bundle, and it is looked up afresh on every call.
            case Strategy.SEG_UNIT_CURRENCY:
                return StrategyHelper.getCurrencyInfo().getDisUnit();
            default:
                return sm.getString("common.value.invalid");
        }
    }

    /**
     * 时段优惠
     */
    public static class Discount implements Serializable {
        /**
         * 固定时间(年月日...)
         */
        public static final int TYPE_FIXED = 1;

        /**
         * 每年(月日...)
         */
        public static final int TYPE_ANNUAL = 2;

        /**
         * 每月(日...)
         */
        public static final int TYPE_MONTHLY = 3;

        /**
         * 每星期(周...)
         */
        public static final int TYPE_WEEKLY = 4;

        /**
         * 每天(...)
         */
        public static final int TYPE_DAILY = 5;

        /**
         * Weekday codes as stored under the DAYOFWEEK key, running from 2 (Sunday) to 8
         * (Saturday). dayOfWeekName maps only these seven values.
         */
        public static final int WEEK_SUNDAY = 2;

        public static final int WEEK_MONDAY = 3;

        public static final int WEEK_TUESDAY = 4;

        public static final int WEEK_WEDNESDAY = 5;

        public static final int WEEK_THURSDAY = 6;

        public static final int WEEK_FRIDAY = 7;

        public static final int WEEK_SARTURDAY = 8;

        /**
         * Keys of the startTime and endTime maps, whose values are decimal text. The month is
         * stored zero-based, as the +1 in the formatters and the direct Calendar.MONTH assignment
         * in buildCalendar show.
         */
        public static final String YEAR = "year";

        public static final String MONTH = "month";

        public static final String DAY = "day";

        public static final String DAYOFWEEK = "dayOfWeek";

        public static final String HOUR = "hour";

        public static final String MINUTE = "minute";

        public static final String SECOND = "second";

        /**
         * name
         */
        private String name;

        /**
         * 类型
         */
        private Integer type;

        /**
         * 折扣
         */
        private Integer discount;

        /**
         * 优先级
         */
        private Integer priority;

        /**
         * 生效日期
         */
        private Date effectDate;

        /**
         * 生效时间(时)
         */
        private Integer effectHour;

        /**
         * 失效日期
         */
        private Date invalidDate;

        /**
         * 失效时间(时)
         */
        private Integer invalidHour;

        /**
         * 起始 year/month/day/dayOfWeek/hour/minute/second
         */
        private Map<String, String> startTime = new HashMap<String, String>();

        /**
         * 终止 year/month/day/dayOfWeek/hour/minute/second
         */
        private Map<String, String> endTime = new HashMap<String, String>();

        /**
         * 是否被选中
         */
        private boolean selected;

        /**
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * @param name
         *            the name to set
         */
        public void setName(String name) {
            this.name = name;
        }

        /**
         * @return the type
         */
        public Integer getType() {
            return type;
        }

        /**
         * @param type
         *            the type to set
         */
        public void setType(Integer type) {
            // type decides which map keys buildCalendar and the formatters read, so set it before
            // the start and end maps are turned into calendars or text.
            this.type = type;
        }

        /**
         * @return the discount
         */
        public Integer getDiscount() {
            return discount;
        }

        /**
         * Appends a percent sign to the stored integer, so 85 gives "85%"; a null discount gives
         * null, not "null%".
         */
        public String getDiscountStr() {
            if (discount != null) {
                return discount + "%";
            }
            return null;
        }

        /**
         * @param discount
         *            the discount to set
         */
        public void setDiscount(Integer discount) {
            this.discount = discount;
        }

        /**
         * @return the priority
         */
        public Integer getPriority() {
            return priority;
        }

        /**
         * @param priority
         *            the priority to set
         */
        public void setPriority(Integer priority) {
            this.priority = priority;
        }

        /**
         * @return the effectDate
         */
        public Date getEffectDate() {
            // Both dates are cloned by their getters and setters, so outside Date objects never
            // share state with the stored ones; copy() assigns them directly instead.
            if (effectDate == null) {
                return null;
            }
            return (Date) effectDate.clone();
        }

        /**
         * Checks only effectDate; effectHour then goes to calendarAtHour, so both must be set. The
         * result has zero minutes and seconds, so effectHour 8 prints the date followed by
         * 08:00:00.
         */
        public String getEffectDateStr() {
            if (effectDate != null) {
                return DateFormatUtils.format(getEffectDateTime(), "yyyy-MM-dd HH:mm:ss");
            }
            return null;
        }

        /**
         * @param effectDate
         *            the effectDate to set
         */
        public void setEffectDate(Date effectDate) {
            this.effectDate = effectDate == null ? null : (Date) effectDate.clone();
        }

        /**
         * @return the effectHour
         */
        public Integer getEffectHour() {
            return effectHour;
        }

        /**
         * @param effectHour
         *            the effectHour to set
         */
        public void setEffectHour(Integer effectHour) {
            this.effectHour = effectHour;
        }

        /**
         * @return the invalidDate
         */
        public Date getInvalidDate() {
            if (invalidDate == null) {
                return null;
            }
            return (Date) invalidDate.clone();
        }

        /**
         * 失效日期的时间补全 “24:00:00”
         */
        public String getInvalidDateStr() {
            // Only the date part of getInvalidDateTime() is printed. The fixed 24:00:00 suffix
            // marks the end of that day on screen, while getInvalidDateTime itself stops at
            // 23:59:59.
            if (invalidDate != null) {
                return DateFormatUtils.format(getInvalidDateTime(), "yyyy-MM-dd") + " 24:00:00";
            }
            return null;
        }

        /**
         * @param invalidDate
         *            the invalidDate to set
         */
        public void setInvalidDate(Date invalidDate) {
            this.invalidDate = invalidDate == null ? null : (Date) invalidDate.clone();
        }

        /**
         * @return the invalidHour
         */
        public Integer getInvalidHour() {
            return invalidHour;
        }

        /**
         * @param invalidHour
         *            the invalidHour to set
         */
        public void setInvalidHour(Integer invalidHour) {
            this.invalidHour = invalidHour;
        }

        /**
         * @return the startTime
         */
        public Map<String, String> getStartTime() {
            // Returns the live map, so edits made through it change this discount's start point.
            return startTime;
        }

        /**
         * @param startTime
         *            the startTime to set
         */
        public void setStartTime(Map<String, String> startTime) {
            // The map must be non-null before getStartDateTime or getStartTimeDesc is called,
            // because both read keys from it.
            this.startTime = startTime;
        }

        /**
         * @return the endTime
         */
        public Map<String, String> getEndTime() {
            return endTime;
        }

        /**
         * @param endTime
         *            the endTime to set
         */
        public void setEndTime(Map<String, String> endTime) {
            this.endTime = endTime;
        }

        /**
         * Copies every field of aDiscount except selected into this one. aDiscount must not be
         * null.
         */
        public void copy(Discount aDiscount) {
            this.name = aDiscount.name;
            this.type = aDiscount.type;
            // The two Dates are assigned by reference, not cloned, so afterwards this discount and
            // aDiscount share the same Date objects.
            this.effectDate = aDiscount.effectDate;
            this.effectHour = aDiscount.effectHour;
            this.invalidDate = aDiscount.invalidDate;
            this.invalidHour = aDiscount.invalidHour;
            this.discount = aDiscount.discount;
            this.priority = aDiscount.priority;
            // putAll merges into the existing map: keys from aDiscount overwrite, and keys that
            // only this discount had stay. For example, copying a daily discount onto one that had
            // a month key leaves that month key in place.
            if (aDiscount.startTime != null) {
                this.startTime.putAll(aDiscount.startTime);
            } else {
                // A null source map makes this map null as well, rather than empty.
                this.startTime = null;
            }

            if (aDiscount.endTime != null) {
                this.endTime.putAll(aDiscount.endTime);
            } else {
                this.endTime = null;
            }
        }

        /**
         * Names the five discount types 1 to 5; null or any other value gives the invalid text.
         */
        public String getTypeDesc() {
            if (type == null) {
                return sm.getString("common.value.invalid");
            }
            switch (type) {
                case Discount.TYPE_FIXED:
                    return sm.getString("feeStrategy.attr.discount.type.fixed");
                case Discount.TYPE_ANNUAL:
                    return sm.getString("feeStrategy.attr.discount.type.annual");
                case Discount.TYPE_MONTHLY:
                    return sm.getString("feeStrategy.attr.discount.type.monthly");
                case Discount.TYPE_WEEKLY:
                    return sm.getString("feeStrategy.attr.discount.type.weekly");
                case Discount.TYPE_DAILY:
                    return sm.getString("feeStrategy.attr.discount.type.daily");
                default:
                    return sm.getString("common.value.invalid");
            }
        }

        public String getStartTimeDesc() {
            // Text for the start point, in the Chinese or the English layout according to the JVM
            // default locale.
            return describeTimeLocalized(getStartTime());
        }

        public String getEndTimeDesc() {
            return describeTimeLocalized(getEndTime());
        }

        /**
         * Combines effectDate's calendar day with effectHour, at minute, second and millisecond
         * zero.
         */
        public Calendar getEffectDateTime() {
            return calendarAtHour(effectDate, effectHour);
        }

        /**
         * 失效日期当天 23:59:59
         */
        public Calendar getInvalidDateTime() {
            // invalidDate must be set, because Calendar.setTime reads it. Calendar.getInstance()
            // uses the default time zone, so the day is taken in that zone. Milliseconds are not
            // reset and keep invalidDate's own value.
            Calendar result = Calendar.getInstance();
            result.setTime(invalidDate);
            result.set(Calendar.HOUR_OF_DAY, 23);
            result.set(Calendar.MINUTE, 59);
            result.set(Calendar.SECOND, 59);
            return result;
        }

        public Calendar getStartDateTime() {
            // Calendar for the start map, built by buildCalendar according to type.
            return buildCalendar(startTime);
        }

        public Calendar getEndDateTime() {
            return buildCalendar(endTime);
        }

        /**
         * @return the selected
         */
        public boolean isSelected() {
            return selected;
        }

        /**
         * @param selected
         *            the selected to set
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Turns a time map into a Calendar. TYPE_FIXED uses the stored year, month and day; the
         * recurring types are pinned to year 2000, and to January where the month does not recur,
         * so only the recurring fields and the time of day vary. type must be set, since the
         * switch unboxes it, and the type's date keys must hold integer text, or Integer.valueOf
         * throws NumberFormatException. For example, TYPE_ANNUAL with month "1", day "14" and hour
         * "8" gives month index 1, day 14, 08:00:00.000 in 2000.
         */
        private Calendar buildCalendar(Map<String, String> aTimeMap) {
            // Starts from the current instant, so for an unknown type the date fields keep today's
            // values.
            Calendar result = Calendar.getInstance();
            switch (type) {
                case Discount.TYPE_FIXED:
                    // The month text goes straight into Calendar.MONTH, which counts from 0, so
                    // "0" means January.
                    result.set(Calendar.YEAR, Integer.valueOf(aTimeMap.get(Discount.YEAR)));
                    result.set(Calendar.MONTH, Integer.valueOf(aTimeMap.get(Discount.MONTH)));
                    result.set(Calendar.DATE, Integer.valueOf(aTimeMap.get(Discount.DAY)));

                    break;
                case Discount.TYPE_ANNUAL:
                    // Year 2000 is a leap year, so an annual point on the 29th of February stays
                    // in February.
                    result.set(Calendar.YEAR, 2000);
                    result.set(Calendar.MONTH, Integer.valueOf(aTimeMap.get(Discount.MONTH)));
                    result.set(Calendar.DATE, Integer.valueOf(aTimeMap.get(Discount.DAY)));
                    break;
                case Discount.TYPE_MONTHLY:
                    result.set(Calendar.YEAR, 2000);
                    result.set(Calendar.MONTH, 0);
                    result.set(Calendar.DATE, Integer.valueOf(aTimeMap.get(Discount.DAY)));
                    break;
                case Discount.TYPE_WEEKLY:
                    result.set(Calendar.YEAR, 2000);
                    result.set(Calendar.MONTH, 0);
                    // The weekday code (2 to 8) becomes a day of January 2000, so weekly points
                    // order by their codes first and then by time.
                    result.set(Calendar.DATE, Integer.valueOf(aTimeMap.get(Discount.DAYOFWEEK)));
                    break;
                case Discount.TYPE_DAILY:
                    result.set(Calendar.YEAR, 2000);
                    result.set(Calendar.MONTH, 0);
                    // Daily points all share one fixed day, so only the time of day differs
                    // between them.
                    result.set(Calendar.DATE, 1);
                    break;
                default:
                    // Unknown types are logged, and the calendar keeps the current date while the
                    // time is still set below.
                    log.error("Illegal type of discount: " + type);
            }
            // A blank or missing hour, minute or second defaults to 0. Calendar is lenient by
            // default, so an out-of-range value such as hour 24 rolls into the next day instead of
            // throwing.
            if (StringUtils.isNotBlank(aTimeMap.get(Discount.HOUR))) {
                result.set(Calendar.HOUR_OF_DAY, Integer.valueOf(aTimeMap.get(Discount.HOUR)));
            } else {
                result.set(Calendar.HOUR_OF_DAY, 0);
            }
            if (StringUtils.isNotBlank(aTimeMap.get(Discount.MINUTE))) {
                result.set(Calendar.MINUTE, Integer.valueOf(aTimeMap.get(Discount.MINUTE)));
            } else {
                result.set(Calendar.MINUTE, 0);
            }
            if (StringUtils.isNotBlank(aTimeMap.get(Discount.SECOND))) {
                result.set(Calendar.SECOND, Integer.valueOf(aTimeMap.get(Discount.SECOND)));
            } else {
                result.set(Calendar.SECOND, 0);
            }
            // Milliseconds are cleared so that calendars built from equal maps of a known type
            // compare equal, instead of differing by the milliseconds of the moment they were
            // created.
            result.set(Calendar.MILLISECOND, 0);
            return result;
        }

        /**
         * 根据语言环境输出时间描述
         */
        private String describeTimeLocalized(Map<String, String> aTimeMap) {
            // Any Chinese locale, whatever its country, takes the Chinese layout; every other
            // language gets the English one.
            if ("zh".equals(Locale.getDefault().getLanguage())) {
                return formatChineseDescription(aTimeMap);
            } else {
                return formatEnglishDescription(aTimeMap);
            }
        }

        /**
         * 指定日期的整点时间
         */
        private static Calendar calendarAtHour(Date aDate, Integer aAmHour) {
            // aDate and aAmHour must not be null. Calendar.HOUR_OF_DAY is the 24-hour field, so the
            // hour replaces aDate's time of day whatever its AM/PM half. For example, aDate at
            // 00:00 with aAmHour 14 gives 14:00, and aDate at 13:00 with aAmHour 9 gives 09:00.
            Calendar result = Calendar.getInstance();
            result.setTime(aDate);
            result.set(Calendar.HOUR_OF_DAY, aAmHour);
            result.set(Calendar.MINUTE, 0);
            result.set(Calendar.SECOND, 0);
            result.set(Calendar.MILLISECOND, 0);
            return result;
        }

        /**
         * 依中文习惯格式化，包括年月日、星期几等
         */
        private String formatChineseDescription(Map<String, String> aTimeMap) {
            StringBuilder result = new StringBuilder();
            // Comparing through Integer.valueOf(...).equals(type) copes with a null type: no
            // branch matches, and only the time of day is written.
            if (Integer.valueOf(Discount.TYPE_FIXED).equals(type)) {
                result.append(aTimeMap.get(Discount.YEAR)).append(sm.getString("common.lbl.year"));
                // Adds 1 to the zero-based stored month, so "0" prints as 1 followed by the month
                // label. The day is written without padding.
                result.append(Integer.valueOf(aTimeMap.get(Discount.MONTH)) + 1).append(
                        sm.getString("common.lbl.month"));
                result.append(aTimeMap.get(Discount.DAY)).append(sm.getString("common.lbl.day"));

            } else if (Integer.valueOf(Discount.TYPE_ANNUAL).equals(type)) {
                result.append(sm.getString("feeStrategy.lbl.discount.annual"));
                result.append(Integer.valueOf(aTimeMap.get(Discount.MONTH)) + 1).append(
                        sm.getString("common.lbl.month"));
                result.append(aTimeMap.get(Discount.DAY)).append(sm.getString("common.lbl.day"));

            } else if (Integer.valueOf(Discount.TYPE_MONTHLY).equals(type)) {
                result.append(sm.getString("feeStrategy.lbl.discount.monthly"));
                result.append(aTimeMap.get(Discount.DAY)).append(sm.getString("common.lbl.day"));

            } else if (Integer.valueOf(Discount.TYPE_WEEKLY).equals(type)) {
                result.append(sm.getString("feeStrategy.lbl.discount.weekly"));
                // dayOfWeekName gives an empty string for codes outside 2 to 8, and the time then
                // follows the weekly label directly.
                result.append(dayOfWeekName(Integer.valueOf(aTimeMap.get(Discount.DAYOFWEEK))));

            } else if (Integer.valueOf(Discount.TYPE_DAILY).equals(type)) {
                result.append(sm.getString("feeStrategy.lbl.discount.daily"));
            }
            // The time of day is always appended, each part padded to two digits, with missing
            // parts shown as 00. For example, a TYPE_MONTHLY map with day "5", hour "9", minute
            // "30" and no second gives the monthly label, 5, the day label and " 09:30:00".
            result.append(" ");
            result.append(padTwoDigits(aTimeMap.get(Discount.HOUR))).append(":");
            result.append(padTwoDigits(aTimeMap.get(Discount.MINUTE))).append(":");
            result.append(padTwoDigits(aTimeMap.get(Discount.SECOND)));
            return result.toString();
        }

        /**
         * 依照英文输出习惯，包括月份英文名称、星期
         */
        private String formatEnglishDescription(Map<String, String> aTimeMap) {
            StringBuilder result = new StringBuilder();
            // Daily points return early with the time first. For example, hour "7" and no other
            // keys give "07:00:00, (" plus the daily label and ")".
            if (Integer.valueOf(Discount.TYPE_DAILY).equals(type)) {
                result.append(padTwoDigits(aTimeMap.get(Discount.HOUR))).append(":");
                result.append(padTwoDigits(aTimeMap.get(Discount.MINUTE))).append(":");
                result.append(padTwoDigits(aTimeMap.get(Discount.SECOND)));
                result.append(", (").append(sm.getString("feeStrategy.lbl.discount.daily"))
                        .append(")");
                return result.toString();
            } else if (Integer.valueOf(Discount.TYPE_FIXED).equals(type)) {
                // Month name from the 1-based month, then the day padded to two digits, then the
                // year as stored. For example, month "0" and day "7" give the January text, " 07 "
                // and the year.
                result.append(monthName(Integer.valueOf(aTimeMap.get(Discount.MONTH)) + 1))
                        .append(" ");
                result.append(padTwoDigits(aTimeMap.get(Discount.DAY))).append(" ");
                result.append(aTimeMap.get(Discount.YEAR));

            } else if (Integer.valueOf(Discount.TYPE_ANNUAL).equals(type)) {
                result.append(monthName(Integer.valueOf(aTimeMap.get(Discount.MONTH)) + 1))
                        .append(" ");
                result.append(padTwoDigits(aTimeMap.get(Discount.DAY))).append(" (");
                result.append(sm.getString("feeStrategy.lbl.discount.annual")).append(")");

            } else if (Integer.valueOf(Discount.TYPE_MONTHLY).equals(type)) {
                result.append(padTwoDigits(aTimeMap.get(Discount.DAY))).append(" (");
                result.append(sm.getString("feeStrategy.lbl.discount.monthly")).append(")");

            } else if (Integer.valueOf(Discount.TYPE_WEEKLY).equals(type)) {
                result.append(dayOfWeekName(Integer.valueOf(aTimeMap.get(Discount.DAYOFWEEK))));
                result.append(" (").append(sm.getString("feeStrategy.lbl.discount.weekly"))
                        .append(")");
            }
            // Every other type, including an unknown or null type, ends with ", " and the padded
            // time, so an unknown type yields only ", HH:mm:ss".
            result.append(", ");
            result.append(padTwoDigits(aTimeMap.get(Discount.HOUR))).append(":");
            result.append(padTwoDigits(aTimeMap.get(Discount.MINUTE))).append(":");
            result.append(padTwoDigits(aTimeMap.get(Discount.SECOND)));
            return result.toString();
        }

        /**
         * Maps codes 2 to 8 to weekday texts. Any other code is logged and gives an empty string,
         * so the caller's description simply lacks the name.
         */
        private static String dayOfWeekName(int aDayOfWeek) {
            switch (aDayOfWeek) {
                case Discount.WEEK_SUNDAY:
                    return sm.getString("feeStrategy.attr.discount.week.sunday");
                case Discount.WEEK_MONDAY:
                    return sm.getString("feeStrategy.attr.discount.week.monday");
                case Discount.WEEK_TUESDAY:
                    return sm.getString("feeStrategy.attr.discount.week.tuesday");
                case Discount.WEEK_WEDNESDAY:
                    return sm.getString("feeStrategy.attr.discount.week.wednesday");
                case Discount.WEEK_THURSDAY:
                    return sm.getString("feeStrategy.attr.discount.week.thursday");
                case Discount.WEEK_FRIDAY:
                    return sm.getString("feeStrategy.attr.discount.week.friday");
                case Discount.WEEK_SARTURDAY:
                    return sm.getString("feeStrategy.attr.discount.week.sarturday");
                default:
                    log.error("Error day of week: " + aDayOfWeek);
                    return "";
            }
        }

        /**
         * Expects the month as 1 to 12, so callers add 1 to the stored zero-based value first.
         * Anything else is logged and gives an empty string.
         */
        private static String monthName(int aMonth) {
            switch (aMonth) {
                case 1:
                    return sm.getString("feeStrategy.attr.discount.month.january");
                case 2:
                    return sm.getString("feeStrategy.attr.discount.month.february");
                case 3:
                    return sm.getString("feeStrategy.attr.discount.month.march");
                case 4:
                    return sm.getString("feeStrategy.attr.discount.month.april");
                case 5:
                    return sm.getString("feeStrategy.attr.discount.month.may");
                case 6:
                    return sm.getString("feeStrategy.attr.discount.month.june");
                case 7:
                    return sm.getString("feeStrategy.attr.discount.month.july");
                case 8:
                    return sm.getString("feeStrategy.attr.discount.month.august");
                case 9:
                    return sm.getString("feeStrategy.attr.discount.month.september");
                case 10:
                    return sm.getString("feeStrategy.attr.discount.month.october");
                case 11:
                    return sm.getString("feeStrategy.attr.discount.month.november");
                case 12:
                    return sm.getString("feeStrategy.attr.discount.month.december");
                default:
                    log.error("Error month: " + aMonth);
                    return "";
            }

        }

        /**
         * 补足两位，null 时为 "00"
         */
        private static String padTwoDigits(String aText) {
            if (aText == null) {
                return "00";
            }
            // Pads only text shorter than two characters, so "5" becomes "05". "12" and longer
            // text such as "123" pass unchanged, and the text is not checked to be numeric.
            if (aText.length() < 2) {
                return "0" + aText;
            } else {
                return aText;
            }
        }
    }

    /**
     * @return the cycleDaysInterval
     */
    public Integer getCycleDaysInterval() {
        return cycleDaysInterval;
    }

    /**
     * @param cycleDaysInterval the cycleDaysInterval to set
     */
    public void setCycleDaysInterval(Integer cycleDaysInterval) {
        // Accepts any value, null included; reset() puts it back to 1.
        this.cycleDaysInterval = cycleDaysInterval;
    }

}
