package com.h3c.imc.acm.entity;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.common.Base64;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.common.StringManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.AccessType;

/**
 * @ClassName: LdapConfig
 * @Description:ACM添加ldap配置CM
 * 
 */
@Entity
@AccessType("field")
@SequenceGenerator(name = "SEQ_GEN", sequenceName = "SEQ_LDAP_CONFIG")
@Table(name = "TBL_LDAP_CONFIG")
public class LdapConfig implements Serializable, Comparable<LdapConfig> {
	/**
	 * @Field: serialVersionUID
	 */
	private static final long serialVersionUID = -8157871505790902705L;
	/**
	 * 配置状态状态:生效
	 */
	public static final Integer CONFIG_STATUS_VALID = 1;
	/**
	 * 配置状态状态:失效
	 */
	public static final Integer CONFIG_STATUS_INVALID = 0;
	/**
	 * 定时任务 扩展业务：是
	 */
	public static final Integer EXTENDS_SERVICE = 1;
	
	/**
	 * 定时任务 扩展业务：否
	 */
	public static final Integer NOT_EXTENDS_SERVICE = 0;
	
	/**
	 * 是标志 1
	 */
	public static final Integer TRUE_YES = 1;
	/**
	 * 否标志 0
	 */
	public static final Integer FALSE_NO = 0;
	/**
	 * 当前正在同步，字段ifSyncing值
	 */
	public static final int IF_SYNCING_START = 1;
	/**
	 * 同步完成，任务结束 字段ifSyncing值
	 */
	public static final int IF_SYNCING_END = 0;
	/**
	 * 配置未被编辑 ,字段ifEdited值
	 */
	public static final int IF_EDITED_FINISH = 0;
	/**
	 * 接入用户
	 */
	public static final int SYNC_USER_TYPE_ACCESSUSER = 1;
	/**
	 * 设备用户
	 */
	public static final int SYNC_USER_TYPE_DEVICEUSER = 2;
	/**
	 * 支持的日期格式数组
	 */
	public static final String[] USER_INVALID_DATE_ARRAY = { "yyMMdd",
			"MMddyy", "ddMMyy", "yy-MM-dd", "dd-MM-yy", "MM-dd-yy", "yy/MM/dd",
			"MM/dd/yy", "dd/MM/yy", "yy.MM.dd", "MM.dd.yy", "dd.MM.yy",
			"yyyyMMdd", "MMddyyyy", "ddMMyyyy", "yyyy-MM-dd", "dd-MM-yyyy",
			"MM-dd-yyyy", "yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy",
			"yyyy.MM.dd", "MM.dd.yyyy", "dd.MM.yyyy", "dd MMM yyyy" };
	/**
	 * The id.
	 */
	@Id
	@Column(name = "ID")
	@GeneratedValue(strategy = GenerationType.AUTO, generator = "SEQ_GEN")
	private Long id;

	/**
	 * ldap配置名称
	 */
	@Column(name = "NAME")
	private String name;

	/**
	 * ldap服务器配置的id,前台不会显示这个字段
	 */
	@Column(name = "SERVER_ID")
	private Long serverId;
	/**
	 * 配置状态状态:生效valid,失效invalid
	 */
	@Column(name = "STATE")
	private Integer state;
	/**
	 * 是否定时同步 手动同步为false true定时同步 false 手动同步
	 */
	@Column(name = "IF_AUTO_SYN")
	private Boolean ifSynType;
	/**
	 * 是否同步新用户信息 接入用户 是否同步新用户:true 表示同步接入新用户 否则不同步接入新用户
	 */
	@Column(name = "IF_SYN_NEW_USER")
	private Boolean ifSynNewUser;
	/**
	 * 是否同步已存在用户信息 接入用戶 是否同步已存在用户:true 表示同步接入已存在用户 否则不同步接入已存在用户
	 */
	@Column(name = "IF_SYN_EXIST_USER")
	private Boolean ifSynExistUser;
	/**
	 * 用户查询过滤条件
	 */
	@Column(name = "FILTER")
	private String filter;
	/**
	 * 动态xml 配置 base64格式(包含不勾选的项目，用于回显)
	 */
	@Lob
	@Column(name = "CONFIG_XML")
	private String configXml;
	/**
	 * 默认的用户组
	 */
	@Column(name = "USER_GROUP_ID")
	private Long userGroupId;
	/**
	 * 默认的服务
	 */
	@Column(name = "SERVICE_TEMPLATE_ID")
	private Long defaultServiceId;
	/**
	 * 查找命名服务器级数
	 */
	@Column(name = "FIND_SERVICE_LEVEL")
	private Integer level;
	/**
	 * 根据需要随时同步
	 */
	@Column(name = "IF_SYN_ACCORDING_NEED")
	private Boolean ifSynAccordingNeed;
	/**
	 * 服务辅助组ID
	 */
	@Column(name = "SERVICE_GROUP_ID")
	private Long serviceGroupId = 1L;

	/**
	 * 上次编辑的时间(用于同步任务判断任务结束的时间计算)
	 */
	@Column(name = "LAST_EDIT_TIME")
	private Date lastEditTime;
	/**
	 * 该配置是否被编辑过(用于同步任务判断任务结束) 默认值是true
	 */
	@Column(name = "IF_EDITED")
	private Boolean ifEdited = true;
	/**
	 * 该配置是否处于预创建状态 默认值是false 可能取值:true false
	 */
	@Column(name = "IF_PRECREATING")
	private Boolean ifPreCreating = false;
	/**
	 * 配置是否正在被同步(1 正在同步), 初始状态为NOT 同步，完成后，更改为 NOT 同步,同步完成后 由同步方法更改值
	 */
	@Column(name = "IF_SYNCING")
	private Boolean ifSyncing = false;
	/**
	 * 是否 同步同步临时用戶 (根据响应字段)
	 */
	@Column(name = "IF_SYNING_LDAP_TMP_USER")
	private Boolean ifSyncingLdapTmpUser = false;

	/**
	 * 是否同步一级命名服务节点分组 true 一级子节点分组 false 不同步一级子节点分
	 */
	@Column(name = "IF_SYNING_ONLY_ONE_LEVEL")
	private Boolean ifSyncingOnlyOneLevel = false;

	/**
	 * 业务分配：是/否
	 */
	@Column(name = "IF_EXTENDS_SERVICE")
	private Boolean ifExtendsService = false;

	/**
	 * 子树baseDN
	 */
	@Column(name = "SUB_BASE_DN")
	private String subBaseDn;

	/**
	 * ldap同步优先级
	 */
	@Column(name = "SYNC_PRIORITY")
	private Integer priority = 1;

	@Column(name = "INVALID_TIME_ATTR")
	private String InvalidTimeAttr;

	/**
	 * The same naming rule applies to InvalidTimeFormat.
	 */
	@Column(name = "INVALID_TIME_FORMAT")
	private String InvalidTimeFormat;

	/**
	 * 同步接入用户还是设备用户
	 */
	@Column(name = "SYNC_USER_TYPE")
	private Integer syncUserType = SYNC_USER_TYPE_ACCESSUSER;// 1接入用户 2设备用户
	
	/**
	 * 状态显示字段
	 */
	@Transient
	private String syncUserTypeStr;
	
	/**
	 * The base dn. 同步起始节点信息
	 */
	@Transient
	private String baseDN;

	/**
	 * The server name. ldap 服务器名称(不缓存)
	 */
	@Transient
	private String serverName;
	/**------------------------------------------列表删除，编辑 按钮控制----------------------------------*/
	@Transient
	private boolean selected;

	@Transient
	private Integer ldapSynCount = 0;// 该配置同步经过的次数

	@Transient
	private Boolean ldapSynHasFailure = false;// 该配置同步过程中是否出现过失败 false null 正常
	// 否则是 true

	@Transient
	private String ldapSynResult;// 同步的结果

	@Transient
	private Integer ldapSynSuccessCount = 0;// 同步成功的用户集
	@Transient
	private Integer ldapSynSuccessNewUserCount = 0;// 同步成功的新用户集

	@Transient
	private Integer ldapSynSuccessStateNoExistCount = 0;// 同步成功，状态变成不存在的用户集

	@Transient
	private List<UserException> acmUserExceptions = new LinkedList<UserException>();// 同步过程中用户异常信息

	@Transient
	private List<AcmException> acmExceptions = new ArrayList<AcmException>();// acm同步阶段错误信息

	/**
	 * The sm.
	 */
	private static StringManager sm = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * The operator ip address.
	 */
	@Transient
	private String operatorIpAddress;

	/**
	 * The operator login name.
	 */
	@Transient
	private String operatorLoginName;

	/**
	 * The bind user. ldap 绑定用户dn ldap服务器配置 proxy user(代理用户 绑定用户 如 cn=sds)
	 */
	@Transient
	private String bindUser;

	/**
	 * 同步接入用戶 对应响应页面勾选框 ，返回值内容
	 */
	@Transient
	private String syncUser;

	/** The sync according need. */
	@Transient
	private String synAccordingNeedStr;

	/** The state str. */
	@Transient
	private String stateStr;

	/** The user group name. */
	@Transient
	private String userGroupName;

	/** The if show user group. */
	@Transient
	private boolean ifShowUserGroup;

	/** The if show extend serv. */
	@Transient
	private boolean ifShowExtendServ;

	/**
	 * 服务辅助组名称（非持久化字段）
	 */
	@Transient
	private String serviceGroupName;

	/**
	 * 是否同步一级命名服务节点分组 true 一级子节点分组 false 不同步一级子节点分
	 */
	@Transient
	private boolean showSyncOneLevel;

	/**
	 * @description 判断是否生效
	 * @return the state str(String)
	 */
	public String getStateStr() {
		// state must be non-null, since intValue() on null throws NullPointerException. Only 0
		// (CONFIG_STATUS_INVALID) reads as invalid; 1 and any other number get the valid text.
		if (state.intValue() == CONFIG_STATUS_INVALID) {
			stateStr = sm.getString("ldap.config.state.invalid");
		} else {
			stateStr = sm.getString("ldap.config.state.valid");
		}
		// The text is rebuilt and written into stateStr on every call, so a value passed to
		// setStateStr is never returned from here.
		return stateStr;
	}

	/**
	 * @param stateStr
	 *            the state str to set
	 */
	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}

	/**
	 * @description 返回是否根据需要实时同步configuration信息
	 * @return the sync according need str(String)
	 */
	public String getSynAccordingNeedStr() {
		// ifSynAccordingNeed is unboxed, so a null value throws NullPointerException; true gives
		// the yes text and false gives the no text.
		if (ifSynAccordingNeed) {
			synAccordingNeedStr = sm.getString("ldap.server.yes");
		} else {
			synAccordingNeedStr = sm.getString("ldap.server.no");
		}

		// As in getStateStr, each call overwrites whatever setSynAccordingNeedStr stored.
		return synAccordingNeedStr;
	}

	/**
	 * @param synAccordingNeedStr
	 *            the sync according need str to set
	 */
	public void setSynAccordingNeedStr(String synAccordingNeedStr) {
		this.synAccordingNeedStr = synAccordingNeedStr;
	}

	/**
	 * @return the server name(String)
	 * @description 返回该ldap配置关联的server名称
	 */
	public String getServerName() {
		return serverName;
	}

	/**
	 * @param serverName
	 *            the server name to set
	 */
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * @return the id(Long)
	 * @description ldap配置id 
	 */
	public Long getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * @return the name(String)
	 * @description ldap配置名称 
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
	 * @return the filter(String)
	 * @description ldap获取用户过滤条件 
	 */
	public String getFilter() {
		return filter;
	}

	/**
	 * @param filter
	 *            the filter to set
	 */
	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * @return the server id(Long)
	 * @description ldap配置关联的server id
	 */
	public Long getServerId() {
		return serverId;
	}

	/**
	 * @param serverId
	 *            the server id to set
	 */
	public void setServerId(Long serverId) {
		this.serverId = serverId;
	}

	/**
	 * @return the state(Integer)
	 * @description ldap配置是否生效
	 */
	public Integer getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(Integer state) {
		this.state = state;
	}

	/**
	 * @return the long(long)
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * @return the selected(boolean)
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
	 * @return the if syn exist user(Boolean)
	 * @description 是否同步已经存在用户
	 */
	public Boolean getIfSynExistUser() {
		return ifSynExistUser;
	}

	/**
	 * @param ifSynExistUser
	 *            the if syn exist user to set
	 */
	public void setIfSynExistUser(Boolean ifSynExistUser) {
		this.ifSynExistUser = ifSynExistUser;
	}

	/**
	 * @return the if syn new user(Boolean)
	 * @description 是否同步新用户
	 */
	public Boolean getIfSynNewUser() {
		return ifSynNewUser;
	}

	/**
	 * @param ifSynNewUser
	 *            the if syn new user to set
	 */
	public void setIfSynNewUser(Boolean ifSynNewUser) {
		this.ifSynNewUser = ifSynNewUser;
	}

	/**
	 * @return the config xml(String)
	 * @description 配置xml(采用base64压缩存储)
	 */
	public String getConfigXml() {
		// Text starting with '<' is taken as plain XML and returned as is. Anything else is read
		// as Base64 of zip-compressed XML, and the decompressed bytes become text with the
		// platform default charset. A null configXml throws NullPointerException here.
		if (!configXml.startsWith("<")) {
			// 解码
			byte[] originalbyte = Base64.decode(configXml.getBytes());
			// 解压
			configXml = new String(FuncUtil.zipDecompress(originalbyte));
		}
		// The decoded XML has replaced the field, so later calls skip decoding. Because the
		// mapping uses field access, flushing this entity while it is managed after this call
		// writes the plain XML to CONFIG_XML, not the encoded form.
		return configXml;
	}

	/**
	 * @param configXml
	 *            the config xml to set
	 */
	public void setConfigXml(String configXml) {
		this.configXml = configXml;
	}

	/**
	 * @return the acm user exceptions(List<UserException>)
	 * @description 用户异常信息集
	 */
	public List<UserException> getAcmUserExceptions() {
		return acmUserExceptions;
	}

	/**
	 * @param acmUserExceptions
	 *            the acm user exceptions to set
	 */
	public void setAcmUserExceptions(List<UserException> acmUserExceptions) {
		// The given list is stored itself, not copied, so the caller and this config share one
		// list afterwards. A null argument replaces the empty default list.
		this.acmUserExceptions = acmUserExceptions;
	}

	/**
	 * @return the ldap syn count(Integer)
	 * @description ldap 同步此标记
	 */
	public Integer getLdapSynCount() {
		return ldapSynCount;
	}

	/**
	 * @param ldapSynCount
	 *            the ldap syn count to set
	 */
	public void setLdapSynCount(Integer ldapSynCount) {
		this.ldapSynCount = ldapSynCount;
	}

	/**
	 * @return the ldap syn has failure(Boolean)
	 * @description ldap 同步过程中是否发生了异常 true 发生异常 false 没有
	 */
	public Boolean getLdapSynHasFailure() {
		return ldapSynHasFailure;
	}

	/**
	 * @param ldapSynHasFailure
	 *            the ldap syn has failure to set
	 */
	public void setLdapSynHasFailure(Boolean ldapSynHasFailure) {
		this.ldapSynHasFailure = ldapSynHasFailure;
	}

	/**
	 * @return the ldap syn result(String)
	 * @description ldap同步结果 回显信息 返回同步结果 同步返回的错误与异常使用
	 */
	public String getLdapSynResult() {
		return ldapSynResult;
	}

	/**
	 * @param ldapSynResult
	 *            the ldap syn result to set
	 */
	public void setLdapSynResult(String ldapSynResult) {
		this.ldapSynResult = ldapSynResult;
	}

	/**
	 * @return the ldap syn success count(Integer)
	 * @description 临时记录成功同步的用户信息
	 */
	public Integer getLdapSynSuccessCount() {
		return ldapSynSuccessCount;
	}

	/**
	 * @param ldapSynSuccessCount
	 *            the ldap syn success count to set
	 */
	public void setLdapSynSuccessCount(Integer ldapSynSuccessCount) {
		this.ldapSynSuccessCount = ldapSynSuccessCount;
	}

	/**
	 * @return the if syn type(Boolean)
	 * @description 是否定时同步
	 */
	public Boolean getIfSynType() {
		return ifSynType;
	}

	/**
	 * @param ifSynType
	 *            the if syn type to set
	 */
	public void setIfSynType(Boolean ifSynType) {
		this.ifSynType = ifSynType;
	}

	/**
	 * @return the operator ip address(String)
	 * @description 操作者ip地址
	 */
	public String getOperatorIpAddress() {
		if (operatorIpAddress == null || operatorIpAddress.equals("")) {
			return "127.0.0.1";
		}
		return operatorIpAddress;
	}

	/**
	 * @param operatorIpAddress
	 *            the operator ip address to set
	 */
	public void setOperatorIpAddress(String operatorIpAddress) {
		this.operatorIpAddress = operatorIpAddress;
	}

	/**
	 * @return the operator login name(String)
	 * @description 操作者登录名称
	 */
	public String getOperatorLoginName() {
		// Null or empty falls back to the literal $SYSTEM, so callers always get a non-empty
		// operator name.
		if (operatorLoginName == null || operatorLoginName.equals("")) {
			return "$SYSTEM";
		}
		return operatorLoginName;
	}

	/**
	 * @param operatorLoginName
	 *            the operator login name to set
	 */
	public void setOperatorLoginName(String operatorLoginName) {
		this.operatorLoginName = operatorLoginName;
	}

	/**
	 * @return the user group id(Long)
	 * @description 用户组id
	 */
	public Long getUserGroupId() {
		return userGroupId;
	}

	/**
	 * @param userGroupId
	 *            the user group id to set
	 */
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	/**
	 * @return the default service id(Long)
	 * @description 服务id
	 */
	public Long getDefaultServiceId() {
		return defaultServiceId;
	}

	/**
	 * @param defaultServiceId
	 *            the default service id to set
	 */
	public void setDefaultServiceId(Long defaultServiceId) {
		this.defaultServiceId = defaultServiceId;
	}

	/**
	 * @return the level(Integer)
	 */
	public Integer getLevel() {
		return level;
	}

	/**
	 * @param level
	 *            the level to set
	 */
	public void setLevel(Integer level) {
		this.level = level;
	}

	/**
	 * @return the ldap syn success new user count(Integer)
	 * @description 最近一次同步成功的新用户的统计
	 */
	public Integer getLdapSynSuccessNewUserCount() {
		return ldapSynSuccessNewUserCount;
	}

	/**
	 * @param ldapSynSuccessNewUserCount
	 *            the ldap syn success new user count to set
	 */
	public void setLdapSynSuccessNewUserCount(
			Integer ldapSynSuccessNewUserCount) {
		this.ldapSynSuccessNewUserCount = ldapSynSuccessNewUserCount;
	}

	/**
	 * @return the ldap syn success state no exist count(Integer)
	 * @description 上次同步成功状态变成不存在的用户集合数量
	 */
	public Integer getLdapSynSuccessStateNoExistCount() {
		return ldapSynSuccessStateNoExistCount;
	}

	/**
	 * @param ldapSynSuccessStateNoExistCount
	 *            the ldap syn success state no exist count to set
	 */
	public void setLdapSynSuccessStateNoExistCount(
			Integer ldapSynSuccessStateNoExistCount) {
		this.ldapSynSuccessStateNoExistCount = ldapSynSuccessStateNoExistCount;
	}

	/**
	 * @return the bind user(String)
	 * @description 管理员的dn
	 */
	public String getBindUser() {
		return bindUser;
	}

	/**
	 * @param bindUser
	 *            the bind user to set
	 */
	public void setBindUser(String bindUser) {
		this.bindUser = bindUser;
	}

	/**
	 * @return the sync user(String)
	 * @description 同步用户
	 */
	public String getSyncUser() {
		return syncUser;
	}

	/**
	 * @param syncUser
	 *            the sync user to set
	 */
	public void setSyncUser(String syncUser) {
		this.syncUser = syncUser;
	}

	/**
	 * @return the if sync according need(Boolean)
	 * @description 是否根据需要随时同步
	 */
	public Boolean getIfSynAccordingNeed() {
		return ifSynAccordingNeed;
	}

	/**
	 * @param ifSynAccordingNeed
	 *            the if sync according need to set
	 */
	public void setIfSynAccordingNeed(Boolean ifSynAccordingNeed) {
		this.ifSynAccordingNeed = ifSynAccordingNeed;
	}

	/**
	 * @return the service group id(Long)
	 * @description 服务辅助组ID
	 */
	public Long getServiceGroupId() {
		return serviceGroupId;
	}

	/**
	 * @param serviceGroupId
	 *            the service group id to set
	 */
	public void setServiceGroupId(Long serviceGroupId) {
		this.serviceGroupId = serviceGroupId;
	}

	/**
	 * @return the service group name(String)
	 * @description 服务辅助组名称
	 */
	public String getServiceGroupName() {
		return serviceGroupName;
	}

	/**
	 * @param serviceGroupName
	 *            the service group name to set
	 */
	public void setServiceGroupName(String serviceGroupName) {
		this.serviceGroupName = serviceGroupName;
	}

	/**
	 * @return the last edit time(Date)
	 * @description 最近一次编辑的时间
	 */
	public Date getLastEditTime() {
		return lastEditTime;
	}

	/**
	 * @param lastEditTime
	 *            the last edit time to set
	 */
	public void setLastEditTime(Date lastEditTime) {
		this.lastEditTime = lastEditTime;
	}

	/**
	 * @return the if edited(Boolean)
	 * @description ldap配置是否被被编辑
	 */
	public Boolean getIfEdited() {
		return ifEdited;
	}

	/**
	 * @param ifEdited
	 *            the if edited to set
	 */
	public void setIfEdited(Boolean ifEdited) {
		this.ifEdited = ifEdited;
	}

	/**
	 * @return the if pre creating(Boolean)
	 * @description 预创建状态是否生效
	 */
	public Boolean getIfPreCreating() {
		return ifPreCreating;
	}

	/**
	 * @param ifPreCreating
	 *            the if pre creating to set
	 */
	public void setIfPreCreating(Boolean ifPreCreating) {
		this.ifPreCreating = ifPreCreating;
	}

	/**
	 * @return the sub base dn(String)
	 * @description 子树baseDN
	 */
	public String getSubBaseDn() {
		// Never returns null: null reads as an empty string and other values come back trimmed.
		// The setter stores the raw text, so the field itself may keep surrounding spaces. For
		// example, " ou=a " is returned as "ou=a".
		if (subBaseDn == null) {
			return "";
		}
		return subBaseDn.trim();
	}

	/**
	 * @param subBaseDn
	 *            the sub base dn to set
	 */
	public void setSubBaseDn(String subBaseDn) {
		this.subBaseDn = subBaseDn;
	}

	/**
	 * 获取ldap 同步起始节点
	 * 
	 * @return baseDN
	 */
	public String getBaseDN() {
		// The rule from getSubBaseDn applies here too: null reads as "" and values come back
		// trimmed, while setBaseDN keeps the raw string.
		if (baseDN == null) {
			return "";
		}
		return baseDN.trim();
	}

	/**
	 * 设置ldap 同步起始节点(baseDN)非当前对象持久化字段
	 * 
	 * @param baseDN
	 */
	public void setBaseDN(String baseDN) {
		this.baseDN = baseDN;
	}

	/**
	 * @return the if syncing(Boolean)
	 * @description 是否同步过程中
	 */
	public Boolean getIfSyncing() {
		return ifSyncing;
	}

	/**
	 * @param ifSyncing
	 *            the if syncing to set
	 */
	public void setIfSyncing(Boolean ifSyncing) {
		this.ifSyncing = ifSyncing;
	}

	/**
	 * @return the show sync one level(boolean)
	 */
	public boolean isShowSyncOneLevel() {
		return showSyncOneLevel;
	}

	/**
	 * @param showSyncOneLevel
	 *            the show sync one level to set
	 */
	public void setShowSyncOneLevel(boolean showSyncOneLevel) {
		this.showSyncOneLevel = showSyncOneLevel;
	}

	/**
	 * @return the if syncing ldap tmp user(Boolean)
	 * @description 是否 同步同步临时用戶 (根据响应字段)
	 */
	public Boolean getIfSyncingLdapTmpUser() {
		return ifSyncingLdapTmpUser;
	}

	/**
	 * @param ifSyncingLdapTmpUser
	 *            the if syncing ldap tmp user to set
	 */
	public void setIfSyncingLdapTmpUser(Boolean ifSyncingLdapTmpUser) {
		this.ifSyncingLdapTmpUser = ifSyncingLdapTmpUser;
	}

	/**
	 * @return the if syncing only one level(Boolean)
	 * @description 是否同步一级命名服务节点分组 (根据响应字段)
	 */
	public Boolean getIfSyncingOnlyOneLevel() {
		return ifSyncingOnlyOneLevel;
	}

	/**
	 * @param ifSyncingOnlyOneLevel
	 *            the if syncing only one level to set
	 */
	public void setIfSyncingOnlyOneLevel(Boolean ifSyncingOnlyOneLevel) {
		this.ifSyncingOnlyOneLevel = ifSyncingOnlyOneLevel;
	}

	/**
	 * @return the sync user type(Integer)
	 */
	public Integer getSyncUserType() {
		return syncUserType;
	}

	/**
	 * @param syncUserType
	 *            the sync user type to set
	 */
	public void setSyncUserType(Integer syncUserType) {
		this.syncUserType = syncUserType;
	}
	
	/**
	 * @return the syncUserTypeStr(String)
	 * @description 同步接入用户还是设备用户
	 */
	public String getSyncUserTypeStr() {
		// syncUserType is unboxed for the comparison, so null throws NullPointerException. Only 1
		// (SYNC_USER_TYPE_ACCESSUSER) maps to the access user text; 2 and any other value get the
		// device user text. The result overwrites syncUserTypeStr on every call.
		if (syncUserType == SYNC_USER_TYPE_ACCESSUSER)
			syncUserTypeStr = sm.getString("ldapsync.usertype.acmuser");// 接入用户
		else
			syncUserTypeStr = sm.getString("ldapsync.usertype.deviceuser");// 设备用户
		return syncUserTypeStr;
	}
	
	/**
	 * @param syncUserTypeStr
	 *            the sync user type str to set
	 */
	public void setSyncUserTypeStr(String syncUserTypeStr) {
		this.syncUserTypeStr = syncUserTypeStr;
	}

	/**
	 * @return the acm exceptions(List<AcmException>)
	 * @description acm错误信息
	 */
	public List<AcmException> getAcmExceptions() {
		return acmExceptions;
	}

	/**
	 * @param acmExceptions
	 *            the acm exceptions to set
	 */
	public void setAcmExceptions(List<AcmException> acmExceptions) {
		// As with setAcmUserExceptions, the caller's list is shared rather than copied, and null
		// replaces the empty default.
		this.acmExceptions = acmExceptions;
	}

	/**
	 * @return the if extends service(Boolean)
	 * @description 对应界面是否 业务变更静态设置：0 :否 1: 是
	 */
	public Boolean getIfExtendsService() {
		return ifExtendsService;
	}

	/**
	 * @param ifExtendsService
	 *            the if extends service to set
	 */
	public void setIfExtendsService(Boolean ifExtendsService) {
		this.ifExtendsService = ifExtendsService;
	}

	/**
	 * @return the user group name(String)
	 * @description 用户组名称
	 */
	public String getUserGroupName() {
		return userGroupName;
	}

	/**
	 * @param userGroupName
	 *            the user group name to set
	 */
	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}

	/**
	 * @return the if show user group(boolean)
	 */
	public boolean isIfShowUserGroup() {
		return ifShowUserGroup;
	}

	/**
	 * @param ifShowUserGroup
	 *            the if show user group to set
	 */
	public void setIfShowUserGroup(boolean ifShowUserGroup) {
		this.ifShowUserGroup = ifShowUserGroup;
	}

	/**
	 * @return the if show extend serv(boolean)
	 */
	public boolean isIfShowExtendServ() {
		return ifShowExtendServ;
	}

	/**
	 * @param ifShowExtendServ
	 *            the if show extend serv to set
	 */
	public void setIfShowExtendServ(boolean ifShowExtendServ) {
		this.ifShowExtendServ = ifShowExtendServ;
	}

	/**
	 * @return the priority(Integer)
	 */
	public Integer getPriority() {
		return priority;
	}

	/** 
	 * 
	 * @param priority
	 * @description setPriority
	 */
	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	/**
	 * @param ldapConfig(LdapConfig)
	 * @return the int(int)
	 * @description 优先级数值大于对方时排在前面
	 */
	@Override
	public int compareTo(LdapConfig ldapConfig) {
		// Sorts higher priority first: priority 3 against 1 returns -1, so 3 comes first, and 1
		// against 3 returns 1. Equal priorities return 0. Both
		// sides are unboxed, so a null priority on either side throws NullPointerException.
		if (priority > ldapConfig.getPriority()) {
			return -1;
		}
		if (priority < ldapConfig.getPriority()) {
			return 1;
		}
		return 0;
	}
	
	public String getInvalidTimeAttr() {
		return InvalidTimeAttr;
	}

	public void setInvalidTimeAttr(String invalidTimeAttr) {
		InvalidTimeAttr = invalidTimeAttr;
	}

	public String getInvalidTimeFormat() {
		return InvalidTimeFormat;
	}

	public void setInvalidTimeFormat(String invalidTimeFormat) {
		InvalidTimeFormat = invalidTimeFormat;
	}

}
