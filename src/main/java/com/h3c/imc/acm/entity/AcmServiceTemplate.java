/*
 * Maps one service template row of TBL_ACM_SERVICE_TEMPLATE, with its id drawn from sequence
 * SEQ_ACM_SERVICE_TEMPLATE, and carries many @Transient fields that callers fill for display and
 * that are never stored. Name and suffix setters normalise whitespace, and getStatusStr and
 * getAutoregistservice turn codes into localised text through strMng. The strategy entries are
 * loaded with the template and cascade every persistence operation. getDefaultAcmServiceStrategy
 * picks and caches one entry, and isUsedSafeStrategy checks that cached entry first before
 * scanning the whole set.
 */
package com.h3c.imc.acm.entity;

import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.common.ComPageEntity;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;
import org.hibernate.annotations.OrderBy;

/**
 * Title: 服务模板类
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_ACM_SERVICE_TEMPLATE")
@Table(name = "TBL_ACM_SERVICE_TEMPLATE")
public class AcmServiceTemplate extends ComPageEntity implements Serializable
{
	/**
	 * Row-selection state for a list view; transient, so it starts at 0 on every load and is never
	 * written to the table.
	 */
	@Transient
	private Long selectedRow = 0L;

	public Long getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(Long selectedRow) {
		this.selectedRow = selectedRow;
	}

	private static final long serialVersionUID = 3939721798285932680L;
    
    // 服务状态
	public static final Integer STATUS_NORMAL = 1;
	/**
	 * Status codes held in the STATUS column; getStatusStr has text only for 1, 2 and 4, so
	 * STATUS_CANCELED (3) yields no text.
	 */
	public static final Integer STATUS_CANNOT_APPLY = 2;
    public static final Integer STATUS_CANCELED = 3;			// 取消
	public static final Integer STATUS_INVLID = 4;			// 无效

	/**
	 * Shared lookup for localised strings under the com.h3c.imc.acm bundle, used by getStatusStr
	 * and getAutoregistservice.
	 */
	private static StringManager strMng = StringManager.getManager("com.h3c.imc.acm");
	// 服务周期 周期开始日类型
	public final static int ACCT_CYCLE_START_TYPE_FIX = 2;
	/**
	 * Cycle-start type codes for acctCycleStartType, whose default is ACCT_CYCLE_START_TYPE_ADAPT
	 * (4).
	 */
	public final static int ACCT_CYCLE_START_TYPE_ADAPT = 4;	// 适应停机收费
	public final static int ACCT_CYCLE_START_TYPE_CURRENT = 6;
	// 服务周期 首次周期类型
	public final static int FIRST_FEECYCLE_TYPE_ALL = 0;		// 整周期
	/**
	 * First-cycle charging codes for firstFeeCycleType, which has no default and stays null until
	 * set or loaded.
	 */
	public final static int FIRST_FEECYCLE_TYPE_DAY = 1;		// 按天
	public final static int FIRST_FEECYCLE_TYPE_FREE = 2;		// 免费
	
	// 账户周期开始日
	public final static int ACCTCYCLE_STARTDATE_ALL = 0;	// 给当前周期开始日
	/**
	 * Values for the TYPE column; new templates start as TYPE_NORMAL (1).
	 */
	public final static Integer TYPE_NORMAL = 1;	// 普通服务模板
	public final static Integer TYPE_GUEST = 2;	// 来宾服务模板

	// 固定mac不托管注册开关
	public final static int DC_DISABLE = 0;	// 申请操作GW不处理固定mac
	public final static int DC_ENABEL = 1;	// 申请操作IMC透传给GW时带上固定mac，由GW注册mac

	// 来宾注册服务是否自动注册服务
	public final static int AUTO_REG_GUEST_SERVICE = 1;		// 不用审批，自动开户
	/**
	 * getAutoregistservice shows "yes" only for AUTO_REG_GUEST_SERVICE (1); the field defaults to
	 * AUTO_REG_GUEST_SERVICE_NO (0).
	 */
	public final static int AUTO_REG_GUEST_SERVICE_NO = 0;	// 需要审批，不能自动开户
	
	// 来宾注册服务返回用户值：1：开户成功；2：不能申请；3：已经存在；4：用户名缀重复；5：无效；
	public final static int REG_GUEST_SERVICE_SUCCESS = 1;
	/**
	 * Result codes for a guest registration request, listed in the comment above; nothing shown in
	 * this class returns them.
	 */
	public final static int REG_GUEST_SERVICE_CANNOTAPPLY = 2;
	public final static int REG_GUEST_SERVICE_EXIST = 3;
	public final static int REG_GUEST_SERVICE_SUFFIX_DUPLICATE = 4;
	public final static int REG_GUEST_SERVICE_INVLID = 5;
	
	/**
	 * Values for ifGuestFastDeploy: 0 means no fast deploy and is the default, and 1 to 5 name the
	 * kind of auto-registered service.
	 */
	public final static Integer IF_GUEST_FAST_DEPLOY_NO = 0;	// 否
	public final static Integer GUEST_MAC_ANONYMOUS_SERVICE = 1;	// 自动注册-匿名审批服务
	public final static Integer GUEST_MAC_GUEST_SERVICE = 2;		// 自动注册-定制来宾服务									
	public final static Integer EMPLOYEE_MAC_ANONYMOUS_SERVICE = 3;	// 自动注册-免认证服务
	public final static Integer EMPLOYEE_MAC_AUTHENTICATION_SERVICE = 4;	// 自动注册-普通员工服务
	public final static Integer EMPLOYEE_8021X_AUTHENTICATION_SERVICE = 5;	// 自动注册-认证上网服务

	/**
	 * Primary key, assigned from the SEQ_GEN generator when the entity is first persisted, so it
	 * is null on a new, unsaved template.
	 */
	@Id
	@Column(name = "SERVICE_TEMPLATE_ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long serviceTemplateId;

	@Column(name = "SERVICE_TEMPLATE_NAME")
	private String serviceTemplateName; 
	
	@Column(name = "SERVICE_SUFFIX")
	private String serviceSuffix; 
	
	@Column(name = "DESCRIPTION")
	private String description;
	
	@Column(name = "STATUS")
	private Integer status;
	
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId;
	
	@Transient
    private String serviceGroupName;
	
	/**
	 * Transient, starts at 1 on each new or loaded instance.
	 */
	@Transient
	private Integer ldapPriority = 1;
	
	/**
	 * Stored in ACCT_STRATEGY_ID; a new template points at StrategyConstants.FREE_USER_FLAG until
	 * a fee strategy is chosen.
	 */
	@Column(name = "ACCT_STRATEGY_ID")
	private Long feeStrategyId = StrategyConstants.FREE_USER_FLAG;

	// 以下字段为账户周期基本设置
	@Column(name = "ACCT_CYCLE_START_TYPE")
	private Integer acctCycleStartType = ACCT_CYCLE_START_TYPE_ADAPT;

	/**
	 * Day of cycle start, defaulting to 0, the value of ACCTCYCLE_STARTDATE_ALL.
	 */
	@Column(name = "ACCT_CYCLE_START_DATE")
	private Integer acctCycleStartDate = 0;
	
	@Column(name = "IF_FEE_BY_DAY")
	private Integer firstFeeCycleType;
	
	/** 适应停机收费 */
	@Column(name = "ADAPT_STOP_FEE")
	private Boolean ifAdaptStopFee = false;

	/** 是否漫游服务 */
	@Column(name = "IF_ROAMING_SERVICE")
	private Boolean ifRoamingService = false;

	/** 是否开启来宾注册自动开户 */
	@Column(name = "IF_AUTOREGGUEST_SERVICE")
	private Integer ifAutoRegGuestService = AUTO_REG_GUEST_SERVICE_NO;

	/**
	 * Text for the current cycle range, set by callers; it is never derived from curCycleStartTime
	 * and curCycleEndTime here.
	 */
	@Transient
	private String curCycleScope;
	

	/** 是否下发用户IP */
	@Column(name = "IF_DEPLOY_IP_ADDRESS")
	private Boolean ifDeployIpAddress = false;
	
	// 是否开启来宾快速部署
	@Column(name = "IF_GUEST_FAST_DEPLOY")
	private Integer ifGuestFastDeploy = IF_GUEST_FAST_DEPLOY_NO;
	
	@Column(name = "TYPE")
	private Integer type = TYPE_NORMAL;
	
	/**
	 * Display-only name, filled by callers and not stored.
	 */
	@Transient
	private String areaAccessStrategyName;
	
	@Transient
	private boolean selected;
	
	@Transient
	private boolean enabled;
	
	@Transient
	private String feeStrategyName;
	
	@Transient
	private Strategy strategy;
	
	public static final Integer SERV_OPER_DEFAULT = 0;
	public static final Integer SERV_OPER_MODIFY = 1;
    public static final Integer SERV_OPER_CANCEL = 2;			// 取消
    public static final Integer SERV_OPER_ADD = 3;		// 新开户
	
	/**
	 * Transient marker the back end reads to tell create, modify, cancel or add apart; it resets
	 * to SERV_OPER_DEFAULT (0) on every new or loaded instance.
	 */
	@Transient
	private Integer operatorType = SERV_OPER_DEFAULT; // 用于后台判断录入操作（服务模板创建/修改/删除）
	
	// 服务激活后是否有在线用户
	@Transient
	private boolean online;
	
	/**
	 * Cache for getStatusStr; once it holds text, later changes to status do not change what is
	 * returned until this is set to null.
	 */
	@Transient
    private String statusStr;
	
	
	// 服务是否匹配Service Group
	@Transient
    private boolean matchServiceGroup = true;
	
	// 当前周期开始/结束时间
	@Transient
	private Date curCycleStartTime;
	@Transient
	private Date curCycleEndTime;
	
	/**
	 * Returns a page path ending in "servTmpId="; callers append the template id to it to get a
	 * detail link.
	 */
	public static String getDetailUrl()
	{
		return "/imc/acm/acmservice/acmServiceTemplateDetail.jsf?servTmpId=";
	}

	public Long getServiceTemplateId()
	{
		return serviceTemplateId;
	}

	public void setServiceTemplateId(Long serviceTemplateId)
	{
		this.serviceTemplateId = serviceTemplateId;
	}

	public String getServiceTemplateName()
	{
        // Trims again on read, so values loaded from the database with padding come back trimmed;
        // null passes through.
        if (serviceTemplateName != null) {
            return serviceTemplateName.trim();
        } else {
            return serviceTemplateName;
        }
	}

	public void setServiceTemplateName(String serviceTemplateName)
	{
        // A null argument is ignored and the old name is kept. Otherwise each run of tabs becomes
        // one space, then each run of spaces becomes one space, and the result is trimmed, e.g.
        // "a\t\tb   c " becomes "a b c".
        if (serviceTemplateName != null) {
            serviceTemplateName = serviceTemplateName.replaceAll("\\x09+", " ").replaceAll("\\x20+", " ");
            this.serviceTemplateName = serviceTemplateName.trim();
        }
	}

	public String getServiceSuffix()
	{
		// Null is reported as "", so callers can use the result without a null check, though the
		// stored field may still be null.
		if(serviceSuffix != null) {
			return serviceSuffix;
		}else {
			return "";
		}
	}

	public void setServiceSuffix(String serviceSuffix)
	{
        // Unlike setServiceTemplateName, a null argument clears the suffix.
        if (serviceSuffix != null) {
            this.serviceSuffix = serviceSuffix.trim();
        } else {
            this.serviceSuffix = null;
        }
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getAreaAccessStrategyName()
	{
		return areaAccessStrategyName;
	}

	public void setAreaAccessStrategyName(String areaAccessStrategyName)
	{
		this.areaAccessStrategyName = areaAccessStrategyName;
	}

	public boolean isSelected()
	{
		return selected;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public Integer getStatus()
	{
		return status;
	}

	public void setStatus(Integer status)
	{
		this.status = status;
	}

	public Integer getOperatorType()
	{
		return operatorType;
	}

	public void setOperatorType(Integer operatorType)
	{
		this.operatorType = operatorType;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}
	
	/**
	 * Returns the cached text if present; otherwise it maps status 1, 2 or 4 to a bundle string
	 * and caches it. Any other code leaves the cache null, so each later call looks the status up
	 * again. When no text is cached, status is unboxed and must be non-null.
	 */
	public String getStatusStr()
	{
	    if (statusStr != null){
	        return statusStr;
	    }else if (status.intValue() == STATUS_NORMAL)
	    {
	        statusStr = strMng.getString("acmServiceTemplate.manage.status.valid");
	    }else if (status.intValue() == STATUS_CANNOT_APPLY)
        {
            statusStr = strMng.getString("acmServiceTemplate.manage.status.invalid");
        }else if(status.intValue() == STATUS_INVLID){
        	statusStr = strMng.getString("acmServiceTemplate.manage.status2.invalid");
        }
		return statusStr;
	}

	public void setStatusStr(String statusStr)
	{
		this.statusStr = statusStr;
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

	public boolean isMatchServiceGroup() {
		return matchServiceGroup;
	}

	public void setMatchServiceGroup(boolean matchServiceGroup) {
		this.matchServiceGroup = matchServiceGroup;
	}
	
	/**
	 * 周期开始日类型   1:      不设置      2: 固定日期       4: 适应停机收费  6: 当前周期
	 */
	public Integer getAcctCycleStartType()
	{
		// Default is ACCT_CYCLE_START_TYPE_ADAPT (4) on a new instance.
		return acctCycleStartType;
	}

	public void setAcctCycleStartType(Integer acctCycleStartType)
	{
		this.acctCycleStartType = acctCycleStartType;
	}

	/**
	 * 周期开始日(acctCycleStartType为2时有效)
	 */
	public Integer getAcctCycleStartDate()
	{
		// Only meaningful when the start type is fixed (2), per the note above.
		return acctCycleStartDate;
	}

	public void setAcctCycleStartDate(Integer acctCycleStartDate)
	{
		this.acctCycleStartDate = acctCycleStartDate;
	}

	/**
	 * 首周期类型 0: 整周期  1: 按天  2: 免费
	 */
	public Integer getFirstFeeCycleType()
	{
		return firstFeeCycleType;
	}

	public void setFirstFeeCycleType(Integer firstFeeCycleType)
	{
		this.firstFeeCycleType = firstFeeCycleType;
	}

	/**
	 * Stored in ADAPT_STOP_FEE, false by default.
	 */
	public Boolean getIfAdaptStopFee()
	{
		return ifAdaptStopFee;
	}

	public void setIfAdaptStopFee(Boolean ifAdaptStopFee)
	{
		this.ifAdaptStopFee = ifAdaptStopFee;
	}

	public Long getFeeStrategyId() {
		return feeStrategyId;
	}

	public void setFeeStrategyId(Long feeStrategyId) {
		this.feeStrategyId = feeStrategyId;
	}

	public String getFeeStrategyName() {
		return feeStrategyName;
	}

	public void setFeeStrategyName(String feeStrategyName) {
		this.feeStrategyName = feeStrategyName;
	}
	
	public Strategy getStrategy() {
		return strategy;
	}

	public void setStrategy(Strategy strategy) {
		this.strategy = strategy;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
	
	public String getCurCycleScope()
	{
		return curCycleScope;
	}

	public void setCurCycleScope(String curCycleScope)
	{
		this.curCycleScope = curCycleScope;
	}
	
	@Transient
	private String safeStrategyDefaultName;

	public String getSafeStrategyDefaultName() {
		return safeStrategyDefaultName;
	}

	public void setSafeStrategyDefaultName(String safeStrategyDefaultName) {
		this.safeStrategyDefaultName = safeStrategyDefaultName;
	}

	public Date getCurCycleEndTime() {
		return curCycleEndTime;
	}

	public void setCurCycleEndTime(Date curCycleEndTime) {
		this.curCycleEndTime = curCycleEndTime;
	}

	public Date getCurCycleStartTime() {
		return curCycleStartTime;
	}

	public void setCurCycleStartTime(Date curCycleStartTime) {
		this.curCycleStartTime = curCycleStartTime;
	}
	
	/**
	 * Set: 是否启用漫游功能
	 * @param    ifRoamingService
	 */
	public void setIfRoamingService(Boolean ifRoamingService)
	{
	    this.ifRoamingService = ifRoamingService;
	}
	
	/**
	 * Get: 是否启用漫游功能 
	 * @return Boolean ifRoamingService
	 */
	public Boolean getIfRoamingService()
	{
	    // False by default, stored in IF_ROAMING_SERVICE.
	    return ifRoamingService;
	}

	public Integer getIfAutoRegGuestService() {
		return ifAutoRegGuestService;
	}

	public void setIfAutoRegGuestService(Integer ifAutoRegGuestService) {
		this.ifAutoRegGuestService = ifAutoRegGuestService;
	}

	public Integer getLdapPriority() {
		return ldapPriority;
	}

	public void setLdapPriority(Integer ldapPriority) {
		this.ldapPriority = ldapPriority;
	}

	public Boolean getIfPortalFastAuth() {
		return ifPortalFastAuth;
	}
	public void setIfPortalFastAuth(Boolean ifPortalFastAuth) {
		this.ifPortalFastAuth = ifPortalFastAuth;
	}
	
	/**
	 * Stored in IF_PORTAL_FAST_AUTH, false by default; declared after its accessors, which read it
	 * the same way.
	 */
	@Column(name = "IF_PORTAL_FAST_AUTH")
	private Boolean ifPortalFastAuth = false;
	
	/**
	 * 服务对应策略 策略模版定义的策略类型分别对应： 
	 * 		1：安全策略； 
	 * 		2：接入控制策略； 
	 * 		3：属性分组 
	 * （仅适用于服务开户发放属性）； 
	 * 		4：IMC外部策略（TAC影射策略、VLAN影射策略） 
	 * 		5：移动办公策略组 
	 */
	@OneToMany(mappedBy = "acmServiceTemplate", fetch = FetchType.EAGER, cascade = CascadeType.ALL)
	@OrderBy(clause = "PRIORITY")
	private Set<AcmServiceStrategy> acmServiceStrategys;

	/**
	 * Loaded together with the template and ordered by the PRIORITY column, and all persistence
	 * operations cascade to the entries. A set passed to the setter keeps its own iteration order,
	 * which changes which entry getDefaultAcmServiceStrategy picks.
	 */
	public Set<AcmServiceStrategy> getAcmServiceStrategys() {
		return acmServiceStrategys;
	}

	public void setAcmServiceStrategys(Set<AcmServiceStrategy> acmServiceStrategys) {
		this.acmServiceStrategys = acmServiceStrategys;
	}
	
	/**
	 * Cache for getDefaultAcmServiceStrategy; isUsedSafeStrategy reads and fills it.
	 */
	@Transient
	private AcmServiceStrategy defaultAcmServiceStrategy;
	
	@Transient
	private String defaultAccessRuleName;
	
	@Transient
	private String defaultAttrDeployName;
	
	@Transient
	private String defaultMobileOfficeName;
	
	@Transient
	private String inOuterPolicyDefaultName;
	
	@Transient
	private String defaultCustomPageName;
	
	@Transient
	private String deployIpLine;
	
	/**
	 * Display text for ifDeployIpAddress, filled by callers.
	 */
	@Transient
	private String ifDeployIpAddressName;
	
	public String getDefaultAccessRuleName() {
		return defaultAccessRuleName;
	}

	public void setDefaultAccessRuleName(String defaultAccessRuleName) {
		this.defaultAccessRuleName = defaultAccessRuleName;
	}

	public String getDefaultAttrDeployName() {
		return defaultAttrDeployName;
	}

	public void setDefaultAttrDeployName(String defaultAttrDeployName) {
		this.defaultAttrDeployName = defaultAttrDeployName;
	}
	
	/**
	 * True if the cached default entry has a safe strategy id other than
	 * AcmServiceStrategy.SAFE_STRATEGY_NOT_USE, or else if any entry in the set has a safe
	 * strategy id greater than 0. For example, with a default id of null and entries holding null
	 * and 7, the scan finds 7 and returns true.
	 */
	public boolean isUsedSafeStrategy() {
		
		boolean result = false;
		
		// getDefaultAcmServiceStrategy never returns null, so the dereference below is always on
		// an object.
		if(defaultAcmServiceStrategy == null){
			defaultAcmServiceStrategy = getDefaultAcmServiceStrategy();
		}
		
		// A null id gives no answer here, and the scan of the full set decides instead.
		if(null != defaultAcmServiceStrategy.getSafeStrategyId()){
			result = defaultAcmServiceStrategy.getSafeStrategyId().longValue() != AcmServiceStrategy.SAFE_STRATEGY_NOT_USE.longValue();
		}
		
		if(!result) {
			// With no set attached, nothing else can mark a safe strategy as used.
			if(acmServiceStrategys == null){
				return false;
			}
			Iterator<AcmServiceStrategy> iterator = acmServiceStrategys.iterator();
			// The loop does not stop at the first match; result can only change from false to
			// true.
			while(iterator.hasNext()) {
				AcmServiceStrategy strategy = iterator.next();
				if(strategy.getSafeStrategyId() != null && strategy.getSafeStrategyId() > 0) {
					result = true;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * On first call this copies the set into a list only to take the first element in iteration
	 * order, and caches it. With a null or empty set it caches a new, unsaved AcmServiceStrategy
	 * instead. Entries added to the set later are ignored until the cache is reset with
	 * setDefaultAcmServiceStrategy(null).
	 */
	public AcmServiceStrategy getDefaultAcmServiceStrategy() {
		if(defaultAcmServiceStrategy == null){
			List list = new ArrayList();
			if(acmServiceStrategys != null && acmServiceStrategys.size() > 0){
				list.addAll(acmServiceStrategys);
				defaultAcmServiceStrategy = (AcmServiceStrategy)list.get(0);
			}else {
				defaultAcmServiceStrategy = new AcmServiceStrategy();
			}
		}
		return defaultAcmServiceStrategy;
	}

	/**
	 * Passing null makes the next getDefaultAcmServiceStrategy call pick again from the current
	 * set.
	 */
	public void setDefaultAcmServiceStrategy(
			AcmServiceStrategy defaultAcmServiceStrategy) {
		this.defaultAcmServiceStrategy = defaultAcmServiceStrategy;
	}

	public String getDeployIpLine() {
		return deployIpLine;
	}
	
	public void setDeployIpLine(String deployIpLine) {
		this.deployIpLine = deployIpLine;
	}
	
	public String getIfDeployIpAddressName() {
		return ifDeployIpAddressName;
	}
	
	public void setIfDeployIpAddressName(String ifDeployIpAddressName) {
		this.ifDeployIpAddressName = ifDeployIpAddressName;
	}

	/**
	 * Stored in IF_DEPLOY_IP_ADDRESS, false by default.
	 */
	public Boolean getIfDeployIpAddress() {
		return ifDeployIpAddress;
	}

	public void setIfDeployIpAddress(Boolean ifDeployIpAddress) {
		this.ifDeployIpAddress = ifDeployIpAddress;
	}

	public String getInOuterPolicyDefaultName() {
		return inOuterPolicyDefaultName;
	}

	public void setInOuterPolicyDefaultName(String inOuterPolicyDefaultName) {
		this.inOuterPolicyDefaultName = inOuterPolicyDefaultName;
	}

	/**
	 * The Integer field is unboxed and compared by value with 1, so it must be non-null; any other
	 * value, including 0, gives the "no" text.
	 */
	public String getAutoregistservice(){
		if(getIfAutoRegGuestService() == AUTO_REG_GUEST_SERVICE){
			return strMng.getString("acmSystemConfig.item.yes");
		}else{
			return strMng.getString("acmSystemConfig.item.no");
		}
	}

	@Transient
	private String defaultSafeStrategyName;
	
	public String getDefaultSafeStrategyName() {
		return defaultSafeStrategyName;
	}

	public void setDefaultSafeStrategyName(String defaultSafeStrategyName) {
		this.defaultSafeStrategyName = defaultSafeStrategyName;
	}
	
	/**
	 * Display flags for whether each strategy link is disabled; like the ones below, they are
	 * transient, false on each new instance, and set only by callers.
	 */
	@Transient
	private boolean safeStrategyLinkDisabled;
	public boolean isSafeStrategyLinkDisabled() {
		return safeStrategyLinkDisabled;
	}

	public void setSafeStrategyLinkDisabled(boolean safeStrategyLinkDisabled) {
		this.safeStrategyLinkDisabled = safeStrategyLinkDisabled;
	}
	
	@Transient
	private boolean accessRuleLinkDisabled;

	public boolean isAccessRuleLinkDisabled() {
		return accessRuleLinkDisabled;
	}

	public void setAccessRuleLinkDisabled(boolean accessRuleLinkDisabled) {
		this.accessRuleLinkDisabled = accessRuleLinkDisabled;
	}

	@Transient
	private boolean attrDeployLinkDisabled;
	public boolean isAttrDeployLinkDisabled() {
		return attrDeployLinkDisabled;
	}

	public void setAttrDeployLinkDisabled(boolean attrDeployLinkDisabled) {
		this.attrDeployLinkDisabled = attrDeployLinkDisabled;
	}

	@Transient
	private boolean outerPolicyLinkDisabled;
	public boolean isOuterPolicyLinkDisabled() {
		return outerPolicyLinkDisabled;
	}

	public void setOuterPolicyLinkDisabled(boolean outerPolicyLinkDisabled) {
		this.outerPolicyLinkDisabled = outerPolicyLinkDisabled;
	}

	@Transient
	private boolean feeStrategyLinkDisabled;
	public boolean isFeeStrategyLinkDisabled() {
		return feeStrategyLinkDisabled;
	}

	public void setFeeStrategyLinkDisabled(boolean feeStrategyLinkDisabled) {
		this.feeStrategyLinkDisabled = feeStrategyLinkDisabled;
	}

	public String getDefaultCustomPageName() {
		return defaultCustomPageName;
	}

	public void setDefaultCustomPageName(String defaultCustomPageName) {
		this.defaultCustomPageName = defaultCustomPageName;
	}

	/**
	 * Same kind of transient link flag as the others above, for the mobile office entry.
	 */
	@Transient
	private boolean mobileOfficeLinkDisabled;
	
	public boolean isMobileOfficeLinkDisabled() {
		return mobileOfficeLinkDisabled;
	}

	public void setMobileOfficeLinkDisabled(boolean mobileOfficeLinkDisabled) {
		this.mobileOfficeLinkDisabled = mobileOfficeLinkDisabled;
	}

	public String getDefaultMobileOfficeName() {
		return defaultMobileOfficeName;
	}

	public void setDefaultMobileOfficeName(String defaultMobileOfficeName) {
		this.defaultMobileOfficeName = defaultMobileOfficeName;
	}

	/**
	 * Defaults to IF_GUEST_FAST_DEPLOY_NO (0); stored in IF_GUEST_FAST_DEPLOY.
	 */
	public Integer getIfGuestFastDeploy() {
		return ifGuestFastDeploy;
	}

	public void setIfGuestFastDeploy(Integer ifGuestFastDeploy) {
		this.ifGuestFastDeploy = ifGuestFastDeploy;
	}
}
