/*
 * Handles guest self-registration and portal login that binds a user account to a terminal's MAC
 * registration record. addGuest first normalizes the request through checkByodUser. It then finds
 * or creates the platform user and creates a guest account whose expiry comes from system
 * parameters. It can send the password by SMS or email, and when the guest typed a password it
 * binds the requesting terminal's MAC record. onLoginAndReturnMacInfo checks credentials against
 * an LDAP record, a third-party source or the locally stored password, and finds the MAC record
 * through queryByodOnlineInfo or the client IP. It then applies the per-user and per-area limits,
 * enables the record and kicks the MAC's current sessions. onLogin runs the same credential logic
 * without touching any MAC record, and every collaborator is an injected field shared by all the
 * methods.
 */
package com.h3c.imc.acm.macbound.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.blacklist.func.BlackListMgr;
import com.h3c.imc.acm.common.BaseMgr;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.custompage.func.CustomPageByodMgr;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.ByodAcmUser;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ThirdPartyConfig;
import com.h3c.imc.acm.ldap.func.LdapServerMgr;
import com.h3c.imc.acm.ldapconfig.func.LdapConfigMgr;
import com.h3c.imc.acm.ldapconfig.func.LdapUserMgr;
import com.h3c.imc.acm.ldapconfig.func.PreCreateLdapUserMgr;
import com.h3c.imc.acm.note.func.NoteMgr;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.thirdPartconfig.func.ThirdPartMgr;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.acm.user.func.AcmUserServiceMgr;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.plat.usergroup.func.UserGroupBaseMgr;
import com.h3c.imc.res.mail.func.MailServerCfgMgr;
import com.h3c.imc.usr.UserException;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendInfo;
import com.h3c.imc.usr.preuser.func.PreUserMgr;
import com.h3c.imc.usr.user.func.UserBasicMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.faces.validator.ValidatorException;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.stereotype.Component;

/**
 * Collaborators arrive through the setters below, and the methods use them without null checks, so
 * each manager a method touches must be injected before that method is called.
 */
@Component
public class CommonMacRegistInfoMgrImpl implements CommonMacRegistInfoMgr {
	/**
	 * Three bundles with the same base name and different locales; addGuest formats each result
	 * message once per bundle and stores the three variants on the returned user.
	 */
	private static StringManager defaultStrings = StringManager
			.getManager("com.h3c.imc.acm");

	private static StringManager chineseStrings = StringManager.getManager(
			"com.h3c.imc.acm", Locale.SIMPLIFIED_CHINESE);

	private static StringManager rootStrings = StringManager.getManager(
			"com.h3c.imc.acm", new Locale("", "", ""));
	/**
	 * 自助申请guest后默认的过期天数
	 */
	public static final int ADD_DATE_7 = 7;
	/**
	 * 密码校验不通过
	 */
	public static final int RTN_INCORRECT_PASSWORD_ERROR = 30;
	/**
	 * ldap用户登录的未启用状态
	 */
	public static final int LDAP_STATUS_DISABLED = -1;
	private static Log log = LogFactory
			.getLog(CommonMacRegistInfoMgrImpl.class);
	private BaseMgr baseMgr;
	/**
	 * 未分组
	 */
	public static final Long UNGROUPED = -1L;
	
	/** 
	 * 自助登录mac认证成功，对应的操作员，系统操作
	 */
	public static final String OPERATOR = "$SYSTEM";

	/**
	 * 天
	 */
	public static final int TIME_UNIT_DAY = 1;

	/**
	 * 小时
	 */
	public static final int TIME_UNIT_HOUR = 2;

	/**
	 * 分
	 */
	public static final int TIME_UNIT_MIN = 3;
	/**
	 * guest注册设置发送通知短信
	 */
	public static final int TYPE_REGISTER_GUEST_NOTIFYPWD = 1;

	/**
	 * 平台用户名和证件号码已存在
	 */
	public static final int PLAT_USER_NAME_AND_CERTIFICATION_EXIST = 50611;

	/**
	 * Looks up online sessions, by framed IP in queryByodOnlineInfo and by MAC before each
	 * kick-off.
	 */
	private OnlineMgr onlineMgr;
	private AcmUserMgr acmUserMgr;
	/**
	 * Reads, updates and counts MAC registration records and kicks sessions off the network.
	 */
	private MacBoundMgr macBoundMgr;
	private UserBasicMgr userBasicMgr;

	private UserAppendDefineMgr userAppendDefineMgr;
	private LdapUserMgr ldapUserMgr;
	private LdapConfigMgr ldapConfigMgr;
	private LdapServerMgr ldapServerMgr;
	private AcmUserServiceMgr acmUserServiceMgr;

	private PreCreateLdapUserMgr preCreateLdapUserMgr;
	private AcmServiceMgr acmServiceMgr;
	private CustomPageByodMgr pageByodMgr;
	/**
	 * Reads system parameters by name; values are strings that each caller parses itself.
	 */
	private ParameterMgr parameterMgr;
	private UserGroupBaseMgr userGroupBaseMgr;

	private OperationLogMgr operationLogMgr;
	private PreUserMgr platPreUserMgr;
	private MailServerCfgMgr mailServerCfgMgr;
	private NoteMgr noteMgr;
	private ThirdPartMgr thirdPartMgr;
	private BlackListMgr blackListMgr;

	/**
	 * Registers a self-service guest and returns the same object that was passed in, now
	 * normalized and carrying three success messages and possibly a generated password. Any
	 * validation or creation failure throws AcmException, and a platform user created during this
	 * call is cancelled again if account creation fails. Sending SMS or email never fails the
	 * call; it only changes the result text.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ByodAcmUser addGuest(ByodAcmUser guestUser,
			HttpServletRequest request) {
		// The client IP comes from the remoteIP request parameter; it is recorded with the new
		// account and later parsed as IPv4 to find the terminal.
		String userIp = request.getParameter("remoteIP");
		// Becomes true only when the request carries a non-blank password; a guest given a
		// generated password is registered without binding any terminal.
		boolean registMacEndpoint = false;// 是否需要注册mac终端，随机生成密码不注册，手动输入密码则注册mac
		// checkByodUser mutates its argument and returns it, so byodAcmUser and guestUser are the
		// same instance from here on.
		ByodAcmUser byodAcmUser = checkByodUser(guestUser);
		// Both switches count as on only when the parameter value is exactly "1"; a missing
		// parameter or any other value turns that channel off.
		boolean ifSendPwdByEmail = "1".equals(parameterMgr
				.queryParameterValByName("SEND_EMAIL_AFTER_CREATE_GUEST"));
		boolean ifSendPwdByPhone = "1".equals(parameterMgr
				.queryParameterValByName("SEND_SMS_AFTER_CREATE_GUEST"));
		// With neither channel on and no typed password, a generated password could not be
		// delivered to the guest, so the request fails with 80001 before anything is written.
		if (!ifSendPwdByEmail && !ifSendPwdByPhone
				&& (byodAcmUser.getUserPassword() == null || byodAcmUser
						.getUserPassword().length() == 0)) {// 如果没有配置短信发送，也没有配置邮箱发送，并且页面没有输入密码，后台直接返回错误
			throw new AcmException(80001);
		} else {
			// isBlank also treats a password made only of spaces as missing, even though the check
			// above only tests for null or empty. Such a password passes that check and is then
			// replaced by a generated one.
			if (StringUtils.isBlank(byodAcmUser.getUserPassword())) {
				registMacEndpoint = false;
				// 自动生成密码
				byodAcmUser.setUserPassword(baseMgr.confirmGuestPwdForAuto());
			} else {
				registMacEndpoint = true;
			}
			byodAcmUser.setUserName(byodAcmUser.getUserName().toLowerCase());
			AcmUser acmUser = new AcmUser();
			acmUser.setUserName(byodAcmUser.getUserName().toLowerCase());
			acmUser.setUserPassword(byodAcmUser.getUserPassword());
			acmUser.setFullName(byodAcmUser.getFullName());
			acmUser.setGuestDepartment(byodAcmUser.getGuestDepartment());//单位
			acmUser.setGuestHost(byodAcmUser.getGuestHost());//被访人
			acmUser.setGuestManagerName(byodAcmUser.getGuestManagerName());//被访人姓名
			acmUser.setGuestManagerId(byodAcmUser.getGuestManagerId());//被访人ID
			
			// The platform record is keyed by full name and certification; checkByodUser defaults
			// both to the user name when blank, so neither is blank here.
			User platUserBasicInfo = new User();
			platUserBasicInfo.setUserName(byodAcmUser.getFullName());
			platUserBasicInfo.setCertification(byodAcmUser.getCertification());
			platUserBasicInfo.setPhone(byodAcmUser.getPhone());
			platUserBasicInfo.setEmail(byodAcmUser.getEmail());
			platUserBasicInfo.setAddress(byodAcmUser.getAddress());

			boolean isAddPlatUser = false;

			// An existing platform record with the same name and certification is reused, and only
			// the first match is taken when there are several.
			List<User> platUserList = userBasicMgr
					.queryBasicInfoByNameAndIdentity(
							platUserBasicInfo.getUserName(),
							platUserBasicInfo.getCertification());
			if (platUserList == null || platUserList.size() == 0) {

				// The group is the one whose id is stored in PUB_SELF_GUEST_USER_GROUP if that id
				// resolves; otherwise it is the UNGROUPED group with id -1. A non-numeric value
				// makes Long.valueOf throw NumberFormatException.
				Parameter param = parameterMgr
						.queryParameterByName("PUB_SELF_GUEST_USER_GROUP");
				if (param != null) {// 有配置的组id
					UserGroup userGroup = userGroupBaseMgr.queryById(Long
							.valueOf(param.getValue()));
					if (userGroup != null) {
						platUserBasicInfo.setUserGroup(userGroup);
					} else {
						platUserBasicInfo
								.setUserGroup(userGroupBaseMgr
										.queryById(CommonMacRegistInfoMgrImpl.UNGROUPED));
					}
				} else {
					platUserBasicInfo
							.setUserGroup(userGroupBaseMgr
									.queryById(CommonMacRegistInfoMgrImpl.UNGROUPED));

				}

				// Only required append fields are copied. For each one, the getter and setter
				// names are built from the lowercased column id, so a column id of "COL1" gives
				// getCol1 and setCol1. When the request's value is null, or the reflective call
				// fails and returns null, the definition's default value is stored instead.
				List<UserAppendDefine> userAppendDefines = userAppendDefineMgr
						.queryAllUserAppends();
				UserAppendInfo userAppendInfo = new UserAppendInfo(
						platUserBasicInfo);
				UserAppendInfo destUserAppendInfo = byodAcmUser.getUserAppend();
				for (UserAppendDefine define : userAppendDefines) {
					if (define.getRequired()) {
						String methodGetName = "get"
								+ StringUtils.capitalize(define.getColumnId()
										.toLowerCase());
						Object ret = CommonMacRegistInfoMgrImpl.invokeMethod(
								destUserAppendInfo, methodGetName);
						if (ret != null) {
							// The cast assumes every required append getter returns a String.
							String val = (String) ret;
							methodGetName = "set"
									+ StringUtils.capitalize(define
											.getColumnId().toLowerCase());
							CommonMacRegistInfoMgrImpl.invokeMethod(
									userAppendInfo, methodGetName, val);
						} else {
							// 如果未填且为必填项目需要给其赋默认值
							methodGetName = "set"
									+ StringUtils.capitalize(define
											.getColumnId().toLowerCase());
							CommonMacRegistInfoMgrImpl.invokeMethod(
									userAppendInfo, methodGetName,
									define.getDefaultValue());
						}
					}
				}
				platUserBasicInfo.setUserAppend(userAppendInfo);
				// isAddPlatUser records that this call created the platform user, so the catch
				// blocks around account creation know to cancel it.
				try {
					userBasicMgr.addBasicUser(platUserBasicInfo);
					isAddPlatUser = true;
				} catch (UserException ue) {
					log.error(ue.getMessage());
					// When the add reports that the name and certification already exist, the
					// record is queried again and reused. If it still cannot be found, the request
					// fails with 61023; any other UserException propagates unchanged.
					if (ue.getErrorCode() == PLAT_USER_NAME_AND_CERTIFICATION_EXIST) {
						List<User> platUserList2 = userBasicMgr
								.queryBasicInfoByNameAndIdentity(
										platUserBasicInfo.getUserName(),
										platUserBasicInfo.getCertification());
						if (platUserList2 == null
								|| platUserList2.size() == 0) {
							throw new AcmException(61023);
						} else {
							platUserBasicInfo = platUserList2.get(0);
						}
					} else {
						throw ue;
					}
				}
			} else {
				platUserBasicInfo = platUserList.get(0);
			}
			// Links the new account to the platform record, whether it was created here or reused.
			acmUser.setPlatUserId(platUserBasicInfo.getId());
			// 取有效时间天数
			int effectiveDate = CommonMacRegistInfoMgrImpl.ADD_DATE_7;
			// 默认单位
			int effectiveDateUnit = CommonMacRegistInfoMgrImpl.TIME_UNIT_DAY;
			// Expiry amount and unit default to 7 days. A parameter whose value does not parse is
			// logged, and the default is kept.
			Parameter regDayParameter = this.parameterMgr
					.queryParameterByName("PRE_GUEST_AUTO_REG_DAY");
			if (regDayParameter != null) {
				try {
					effectiveDate = Integer.valueOf(regDayParameter.getValue());
				} catch (Exception e) {
					log.error("PRE_GUEST_AUTO_REG_DAY value is invalid", e);
				}
			}

			Parameter unitParameter = this.parameterMgr
					.queryParameterByName("PRE_GUEST_AUTO_REG_DAY_UNIT");
			if (unitParameter != null) {
				try {
					effectiveDateUnit = Integer.valueOf(unitParameter
							.getValue());
				} catch (Exception e) {
					log.error(
							"UAM_PRE_GUEST_AUTO_REG_DAY_UNIT value is invalid",
							e);
				}
			}
			Calendar calendar = Calendar.getInstance();

			// The sponsor's account is looked up only when checkByodUser resolved a guest manager
			// id. Its maximum date, computed relative to now, later caps the guest's expiry.
			AcmUser preAcmUser = null != byodAcmUser.getGuestManagerId() ? acmUserMgr
					.querBasicInfoById(byodAcmUser.getGuestManagerId()) : null;
			Date preUserMaxDate = null != preAcmUser ? preAcmUser
					.getInvdLimitMaxDate(calendar.getTime()) : null;

			Date invalidTimeDate;
			// The amount is added in the chosen unit; an unknown unit adds nothing, which leaves
			// the expiry at the current minute. For example, amount 3 with unit 2 at 10:15:42
			// gives 13:15:42.
			switch (effectiveDateUnit) {
			case TIME_UNIT_DAY:
				calendar.add(Calendar.DAY_OF_YEAR, effectiveDate);
				break;
			case TIME_UNIT_HOUR:
				calendar.add(Calendar.HOUR_OF_DAY, effectiveDate);
				break;
			case TIME_UNIT_MIN:
				calendar.add(Calendar.MINUTE, effectiveDate);
				break;
			default:
				break;
			}
			// Formatting and re-parsing with a minute pattern drops seconds and milliseconds, so
			// 13:15:42 becomes 13:15:00. If parsing fails, 7 more days are added to the unrounded
			// time instead.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				invalidTimeDate = df.parse(df.format(calendar.getTime()));
			} catch (ParseException e1) {
				log.error("", e1);
				calendar.add(Calendar.DAY_OF_MONTH,
						CommonMacRegistInfoMgrImpl.ADD_DATE_7);
				invalidTimeDate = new Date(calendar.getTimeInMillis());
			}
			// The guest never outlives the sponsor's limit: the earlier of the two dates is kept.
			if (null != preUserMaxDate) {
				invalidTimeDate = preUserMaxDate.before(invalidTimeDate) ? preUserMaxDate
						: invalidTimeDate;
			}
			// The trimmed value is applied only when it is between 0 and 5 inclusive. For example,
			// " 3 " sets 3, while "8" or a non-number leaves the account's own default untouched.
			Parameter preParam = parameterMgr
					.queryParameterByName("AUTO_REG_FAST_AUTH_MAC_LIMIT");
			if (preParam != null) {
				try {
					Integer fastAuthMacLimitCfg = Integer.valueOf(preParam
							.getValue().trim());
					if(fastAuthMacLimitCfg>=0 && fastAuthMacLimitCfg<=5){
						acmUser.setFastAuthMacLimit(fastAuthMacLimitCfg);
					}
				} catch (Exception e) {
					log.error(
							"UAM_PRE_GUEST_AUTO_REG_FAST_AUTH_MAC_LIMIT value is invalid",
							e);
				}
			}

			acmUser.setInvalidTime(invalidTimeDate);
			// The guest's group is the platform record's group, which for a reused record is that
			// record's existing group.
			acmUser.setUserGropuId(platUserBasicInfo.getUserGroup().getId());
			acmUser.setUserType(AcmUser.USERTYPE_GUEST);
			// Guests are limited to one simultaneous online session.
			acmUser.setOnlineLimit(1);
			Set<AcmServiceTemplate> templates = new HashSet<AcmServiceTemplate>();
			// 默认guest服务模板
			AcmServiceTemplate acmServiceTemplate = acmServiceMgr
					.queryDefaultGuestServiceTemplate(1);

			// When no default guest template exists, the account is created with an empty template
			// set.
			if (acmServiceTemplate != null) {
				templates.add(acmServiceTemplate);
			}
			// The phone-uniqueness check and the account creation share this try block, so a
			// failure in either cancels a platform user created earlier in this call.
			try {
				Parameter allowMultiTelParam = this.parameterMgr
						.queryParameterByName("GUEST_ALLOW_MULTI_TEL");
				// When multiple phones are disallowed ("0"), any platform user with this phone
				// that already owns an account causes 62495. The request's phone, email and
				// address are copied onto the platform record, and modifyBasicUser runs only if at
				// least one of them was non-blank. A throw from the phone check happens before
				// that save.
				if ("0".equals(allowMultiTelParam.getValue())) {
					boolean modifyPlatUser = false;
					if (StringUtils.isNotBlank(byodAcmUser.getPhone())) {
						platUserBasicInfo.setPhone(byodAcmUser.getPhone());
						modifyPlatUser = true;
						List<User> pubUserList = FuncUtil
								.getPlatUserBasicInfoByPhone(byodAcmUser
										.getPhone());
						if (pubUserList != null) {
							for (User pubPlatUserBasicInfo : pubUserList) {
								List<AcmUser> pubAcmUserList = acmUserMgr
										.queryAcmUserByPlatId(pubPlatUserBasicInfo
												.getId());
								if (pubAcmUserList != null
										&& pubAcmUserList.size() != 0) {
									throw new AcmException(
											62495,
											AcmErrorCodes
													.getErrorMsg(62495));
								}
							}
						}
					}
					if (StringUtils.isNotBlank(byodAcmUser.getEmail())) {
						platUserBasicInfo.setEmail(byodAcmUser.getEmail());
						modifyPlatUser = true;
					}
					if (StringUtils.isNotBlank(byodAcmUser.getAddress())) {
						platUserBasicInfo.setAddress(byodAcmUser.getAddress());
						modifyPlatUser = true;
					}
					if (modifyPlatUser) {
						userBasicMgr.modifyBasicUser(platUserBasicInfo);
					}
				}
				// Creates the account with "$SYSTEM" as the operator and the client IP. The MAC
				// binding further down reads the user id from acmUser after this call.
				acmUserMgr.addAcmUser(acmUser, templates,
						CommonMacRegistInfoMgrImpl.OPERATOR, userIp);

				log.info("The Method addGuest is successed add guest........");
			} catch (AcmException ae) {
				// Failures while cancelling the platform user are only logged, so the original
				// exception is the one that surfaces.
				if (isAddPlatUser) {
					// 如果用户基本信息表是本次新增的，则回退之
					try {
						userBasicMgr.cancelBasicUser(platUserBasicInfo);
					} catch (Exception e) {
						log.error("", e);
					}
				}
				// Error 61005 is rethrown as 62403, the same code checkByodUser uses for a name
				// that is already taken; every other code is rethrown as it is.
				switch (ae.getErrorCode()) {
				case 61005:
					log.error(AcmErrorCodes.getErrorMsg(61005));
					throw new AcmException(62403);
				default:
					log.error("", ae);
					throw ae;
				}
			} catch (DataIntegrityViolationException de) {
				if (isAddPlatUser) {
					// 如果用户基本信息表是本次新增的，则回退之
					try {
						userBasicMgr.cancelBasicUser(platUserBasicInfo);
					} catch (Exception e) {
						log.error("", e);
					}
				}
				// A database constraint violation during creation is also reported as 62403.
				throw new AcmException(62403);
			}
			// When SMS is off, these stay empty and fill the SMS slot of the final messages.
			String smsResult = "";
			String smsDescription = "";
			String smsDescriptionEN = "";
			// The SMS is addressed by user name. Error 67001 leaves all three results empty. Any
			// other AcmException takes its default text from the exception and its localized texts
			// from errorCode.<code> with the user name as argument. Non-AcmException failures are
			// only logged.
			if (ifSendPwdByPhone) {// 发送密码短信
				try {
					noteMgr.sendNotifyPwdNote(byodAcmUser.getUserName(), null,
							null,
							CommonMacRegistInfoMgrImpl.TYPE_REGISTER_GUEST_NOTIFYPWD);
					smsResult = defaultStrings.getString("sendNote.success");
					smsDescription = chineseStrings
							.getString("sendNote.success");
					smsDescriptionEN = rootStrings
							.getString("sendNote.success");
				} catch (AcmException ae) {
					if (67001 != ae
							.getErrorCode()) {
						smsResult = ae.getErrorMsg();
						smsDescription = chineseStrings.getString(
								"errorCode." + ae.getErrorCode(),
								new Object[] { byodAcmUser.getUserName() });
						smsDescriptionEN = rootStrings.getString("errorCode."
								+ ae.getErrorCode(),
								new Object[] { byodAcmUser.getUserName() });
					}
				} catch (Exception e) {
					log.error("", e);
				}

			}
			String emailResult = "";
			String emailDescription = "";
			String emailDescriptionEN = "";
			// Email is sent only when the channel is on and the guest gave an address.
			if (ifSendPwdByEmail
					&& StringUtils.isNotBlank(byodAcmUser.getEmail())) {
				try {
					String emailTitle = defaultStrings
							.getString("get_guest_add_mail_subject");
					// Template arguments in order: 0 user name, 1 certification, 2 address, 3
					// phone, 4 email, 5 user name, 6 expiry text, 7 password, 8 department, 9
					// host. Blank optional values become "", and a change to this order must match
					// the bundle text.
					String emailBody = defaultStrings.getString(
							"get_guest_add_mail_content",
							new Object[] {
									byodAcmUser.getUserName(),//用户名、
									byodAcmUser.getCertification(),//证件号码、
									StringUtils.isNotBlank(platUserBasicInfo.getAddress())?platUserBasicInfo.getAddress():"",//地址
									StringUtils.isNotBlank(byodAcmUser
											.getPhone()) ? byodAcmUser
											.getPhone() : "",//电话
			                        byodAcmUser.getEmail(),//邮箱、
									byodAcmUser.getUserName(),//用户名
									acmUser.getInvalidTimeStr(),//超期时间、
									byodAcmUser.getUserPassword(),//密码
			                       StringUtils.isNotBlank(byodAcmUser
									.getGuestDepartment()) ? byodAcmUser
									.getGuestDepartment() : "",
							       StringUtils.isNotBlank(byodAcmUser
									.getGuestHost()) ? byodAcmUser.getGuestHost() : ""
							});
					mailServerCfgMgr.sendMail(byodAcmUser.getEmail(),
							emailTitle, emailBody);

					emailResult = defaultStrings
							.getString("sendEmail.success");
					emailDescription=chineseStrings.getString("sendEmail.success");
					emailDescriptionEN=rootStrings.getString("sendEmail.success");
				} catch (Exception e) {
					emailResult = defaultStrings
							.getString("errorCode.67102");
					emailDescription = chineseStrings
							.getString("errorCode.67102");
					emailDescriptionEN = rootStrings
							.getString("errorCode.67102");
					log.error("", e);

				}
			}
			// Each bundle's message receives the user name, the SMS result and the email result,
			// with an empty string for a channel that was not used.
			String successMsgCN = defaultStrings
					.getString("preguest.register.result.success",
							new Object[] { byodAcmUser.getUserName(),
									smsResult, emailResult });
			String successMsgZH = chineseStrings.getString(
					"preguest.register.result.success",
					new Object[] { byodAcmUser.getUserName(), smsDescription,
							emailDescription });
			String successMsgEN = rootStrings.getString(
					"preguest.register.result.success",
					new Object[] { byodAcmUser.getUserName(),
							smsDescriptionEN, emailDescriptionEN });
			byodAcmUser.setSuccessMsg(successMsgCN);
			byodAcmUser.setSuccessMsgZh(successMsgZH);
			byodAcmUser.setSuccessMsgEn(successMsgEN);
			// The terminal is found by the MAC of the online session at the client IP, or else by
			// the registration record for that IPv4 address. A missing record is only logged and
			// the guest is still returned.
			if (registMacEndpoint) {
				ByodOnlineInfo byodOnlineInfo = queryByodOnlineInfo(userIp);
				MacRegistInfo macBoundInfo = null;
				if (byodOnlineInfo != null) {
					macBoundInfo = macBoundMgr.queryMacBoundByMac(byodOnlineInfo
							.getMacAddress());
				} else {
					macBoundInfo = macBoundMgr.queryMacBoundByIp(IpMacUtils
							.convertIpV4ToLong(userIp));
				}
				if (macBoundInfo == null) {
					log.error("can not find user endpoint, ip is " + userIp);
				} else {
					// The record is bound to the new account, enabled and saved. Then every online
					// session on that MAC is kicked off, addressed by NAS IPv4 or by NAS IPv6 when
					// IPv4 is absent.
					macBoundInfo.setUamUserId(acmUser.getUserId());
					macBoundInfo.setEnableOnline(MacRegistInfo.ENABLE_ONLINE_YES);
					macBoundInfo.setCheckPwdTime(new Date());
					macBoundInfo.setBoundTime(new Date());
					macBoundInfo
							.setObtainedByUserAgent(MacRegistInfo.OBTAINED_BY_UA_YES);
					macBoundInfo.setStatus(MacRegistInfo.STATUS_ENABLE);
					macBoundMgr.update(macBoundInfo);
                    //会话
					List<Online> onlinelist = this.onlineMgr.queryOnlineByMac(macBoundInfo.getMac());
					if (onlinelist != null && onlinelist.size() > 0) {
						for (Online online : onlinelist) {
							this.macBoundMgr.kickOffLine(
									online.getId(),
									null != online.getNasIp() ? online.getNasIp()
											: online.getNasIPv6());
						}
					}
				}
			}

			// This is the same object the caller passed in.
			return byodAcmUser;
		}

	}

	/**
	 * 验证guest基本信息
	 * 
	 * @param prestrUser
	 */
	public ByodAcmUser checkByodUser(ByodAcmUser prestrUser) {
		// 校验用户名,必须符合规定
		String userName = prestrUser.getUserName().trim().toLowerCase();
		// The name is trimmed and lowercased before validation, so " Guest01 " is checked and
		// stored as "guest01".
		if (!FuncUtil.isValidAccountName(userName)) {
			throw new AcmException(60172);
		}
		// Three reserved names are refused; the compare ignores case although the name is already
		// lowercase.
		if ("anonymous".equalsIgnoreCase(userName)
				|| "computer".equalsIgnoreCase(userName)
				|| "byodanonymous".equalsIgnoreCase(userName)) {
			throw new AcmException(60174, AcmErrorCodes.getErrorMsg(60174,
					userName));
		}
		// An existing account with the same name blocks registration with 62403 unless its status
		// equals 2; a null status also blocks.
		AcmUser currentAcmUser = this.acmUserMgr
				.queryAcmUserBasicInfoByName(userName);
		if (currentAcmUser == null
				|| Integer.valueOf(2).equals(currentAcmUser.getStatus())) {
			// 不存在同名用户，或同名用户状态为2，允许继续
		} else {
			throw new AcmException(62403);
		}
		prestrUser.setUserName(userName);
		// A named guest manager must resolve to an account whose manage type is not
		// MANAGE_TYPE_ACCOUNT, otherwise 62480. Its user id is kept for addGuest's expiry cap.
		if (null != prestrUser.getGuestManagerName()) {
			AcmUser IsGuestManager = acmUserMgr.queryAcmUserByName(prestrUser
					.getGuestManagerName());
			if (null == IsGuestManager
					|| IsGuestManager.getIfManageGuest().equals(
							AcmUser.MANAGE_TYPE_ACCOUNT)) {
				throw new AcmException(
						62480,
						AcmErrorCodes.getErrorMsg(62480,
								prestrUser.getGuestManagerName()));
			} else {
				prestrUser.setGuestManagerId(IsGuestManager.getUserId());
			}
		}
		// 验证单位、访问人
		if (StringUtils.isBlank(prestrUser.getFullName())) {
			prestrUser.setFullName(prestrUser.getUserName());//姓名，默认取用户名
		} else {
			prestrUser.setFullName(prestrUser.getFullName().trim());
		}

		if (StringUtils.isBlank(prestrUser.getCertification())) {
			prestrUser.setCertification(prestrUser.getUserName());//证件号码，默认取用户名
		} else {
			prestrUser.setCertification(prestrUser.getCertification().trim());
		}

		// Optional fields are trimmed only when non-blank; null or whitespace-only values are left
		// as they are.
		if (StringUtils.isNotBlank(prestrUser.getGuestDepartment())) {
			prestrUser.setGuestDepartment(prestrUser.getGuestDepartment()
					.trim());//单位
		}
		if (StringUtils.isNotBlank(prestrUser.getGuestHost())) {
			prestrUser.setGuestHost(prestrUser.getGuestHost().trim());//被访人
		}

		if (StringUtils.isNotBlank(prestrUser.getPhone())) {
			prestrUser.setPhone(prestrUser.getPhone().trim());//电话
		}
		if (StringUtils.isNotBlank(prestrUser.getEmail())) {
			prestrUser.setEmail(prestrUser.getEmail().trim());//邮箱
		}
		
		return prestrUser;

	}

	/**
	 * mac认证登录
	 * 
	 * @param request
	 * @return
	 */
	@Override
	public MacRegistInfo onLoginAndReturnMacInfo(ByodAcmUser user,
			HttpServletRequest request) {
		// The client IP comes from remoteIP and is used to find the terminal after the credentials
		// are checked. On success the MAC record is returned; every failure throws AcmException or
		// ValidatorException.
		String userIP = request.getParameter("remoteIP");
		try {
			AcmUser acmUser = this.acmUserMgr
					.queryAcmUserBasicInfoByName(user.getUserName());
			
			// When no third-party configuration exists, third-party login counts as disabled.
			boolean thirdUser = this.thirdPartMgr.ifThirdUser(user.getUserName());
			
			ThirdPartyConfig tpc = thirdPartMgr.queryConfig();
			boolean ifThirdEnable = false;
			if(tpc!=null){
				ifThirdEnable = tpc.getEnabled();
			}
			
			// For an existing account the checks run in this order: expiry before now (60476),
			// status not 1 (60478), blacklisted (61454), then the credential check. The credential
			// check uses the LDAP record if there is one, then third-party login, then the local
			// password.
			if (acmUser != null) {
				// 用户存在
				if (null != acmUser.getInvalidTime()
						&& acmUser.getInvalidTime().compareTo(new Date()) < 0) {
					// 该用户超期了
					throw new AcmException(60476);
				}
				if (!acmUser.getStatus().equals(1)) {
					throw new AcmException(60478);
				}
				// 校验黑名单，对于在黑名单里面的用户，不允许登录
				if (this.blackListMgr.queryByUser(acmUser
						.getUserId()) != null) {
					throw new AcmException(61454);
				}
				// 其他登录方式，比如ldap,本地防伪用户
				LdapUser ldapUser = this.ldapUserMgr
						.queryLdapUserById(acmUser.getUserId());
				// 判断是否是ldap用户
				if (ldapUser != null) {
					// The LDAP user record must have ifExist equal to 2, otherwise 60477.
					if (!ldapUser.getIfExist().equals(2)) {
						// 该ldap用户在ldap服务器不存在
						throw new AcmException(60477);
					}
					// 如果是ldap用户，处理LDAP用户登陆及操作日志问题
					int rtn = this.ldapUserMgr.loginAsLdapAcmUser(
							user.getUserName(), user.getUserPassword());
					// A non-zero LDAP result becomes an error code through mapLoginErrorCode.
					if (rtn != 0) {
						throw new AcmException(
								CommonMacRegistInfoMgrImpl.mapLoginErrorCode(rtn));
					}
				} else if (thirdUser) {
					// 第三方用户
					int rtn = thirdPartMgr
							.loginAsThirdAcmUser(user.getUserName(),
									user.getUserPassword(), tpc);
					if (rtn != 0) {
						// A non-zero third-party result is used directly as the error code.
						throw new AcmException(rtn);
					}
				} else {
					// 本地认证用户
					String password = FuncUtil.decryptData(acmUser
							.getUserPassword());
					if (!password.equals(user.getUserPassword())) {
						log.error("user password is error!");
						throw new AcmException(62435);
					}
				}
			} else {
				// With no account, the credentials go to third-party login when it is enabled,
				// otherwise to changeLdapTempUser with the encrypted password. A result of 0
				// creates the account (third-party only), refreshes platform user info and
				// re-reads the account, which the MAC steps below need. Each known non-zero result
				// maps to its own code, and any other result gives 60171.
				log.info("The User is NeedUsers or has not exits.");
				int result;
				if (ifThirdEnable) {
					//第三方认证
					result = thirdPartMgr.loginAsThirdAcmUser(user.getUserName(),
						user.getUserPassword(), tpc);
				} else {
					result = this.ldapUserMgr.changeLdapTempUser(
							user.getUserName(),
							FuncUtil.encryptData(user.getUserPassword()));
				}
				
				switch (result) {
				case LDAP_STATUS_DISABLED:
					throw new AcmException(60473);
				case 0:
					if(ifThirdEnable){
						thirdPartMgr.createAcmUser(user.getUserName(),
								FuncUtil.encryptData(user.getUserPassword()), tpc);
					}
					this.preCreateLdapUserMgr.updatePlatUserInfo();
					log.info("The changeLdapTempUser Userresult is : " + result);
					acmUser = this.acmUserMgr
							.queryAcmUserBasicInfoByName(user.getUserName());
					break;
				case RTN_INCORRECT_PASSWORD_ERROR:
					throw new AcmException(62435);
				case 61541:
					throw new AcmException(61541, defaultStrings
							.getString("licence.total.unavliable"));
				case 61543:
					throw new AcmException(61543, defaultStrings
							.getString("uam.licence.total.unavliable"));
				case 61545:
					throw new AcmException(61545, defaultStrings
							.getString("cams.licence.total.unavliable"));
				case 61542:
					throw new AcmException(61542, defaultStrings
							.getString("licence.exceed.maxnum"));
				case 61544:
					throw new AcmException(61544, defaultStrings
							.getString("uam.licence.exceed.maxnum"));
				case 61546:
					throw new AcmException(61546, defaultStrings
							.getString("cams.licence.exceed.maxnum"));
				case 2:
					throw new AcmException(60406, defaultStrings
							.getString("code.ldap.protocol.error"));
				case 12:
					throw new AcmException(60407, defaultStrings
							.getString("code.ldap.cannot.connect"));
				case 4:
					throw new AcmException(60408, defaultStrings
							.getString("code.base.dn.error"));
				case 10:
					throw new AcmException(60410, defaultStrings
							.getString("code.ldap.operation.error"));
				case 64000:
					throw new AcmException(64000);
				case 64001:
					throw new AcmException(64001);
				case 64002:
					throw new AcmException(64002);
				case 64003:
					throw new AcmException(64003);
				case 64004:
					throw new AcmException(64004);
				case 64005:
					throw new AcmException(64005);
				default:
					log.error("user not exist!");
					throw new AcmException(60171);

				}

			}

			// With an online session, its service template's suffix must equal, ignoring case, the
			// suffix of at least one of the user's services, otherwise 60299. The record is then
			// found by the session's MAC. With no usable session, the record is found by the
			// client's IPv4 address.
			ByodOnlineInfo byodOnlineInfo = queryByodOnlineInfo(userIP);
			MacRegistInfo macBoundInfo = null;

			if (byodOnlineInfo != null) {
				AcmServiceTemplate serviceTemplate = acmServiceMgr
						.queryAcmServiceTemplateById(byodOnlineInfo
								.getServiceTemplateId());
				String serviceSuffix = serviceTemplate.getServiceSuffix();

				List<AcmService> acmServiceList = acmUserServiceMgr
						.queryByUser(acmUser);
				boolean ifAllowAuth = false;
				for (AcmService as : acmServiceList) {
					AcmServiceTemplate serviceTemp = acmServiceMgr
							.queryAcmServiceTemplateById(as.getServTemplateId());
					if (serviceSuffix.equalsIgnoreCase(serviceTemp
							.getServiceSuffix())) {
						ifAllowAuth = true;
						break;
					}
				}
				if (!ifAllowAuth) {
					throw new AcmException(60299, defaultStrings
							.getString("errorCode.60299"));
				}
				macBoundInfo = macBoundMgr.queryMacBoundByMac(byodOnlineInfo
						.getMacAddress());
			} else {
				macBoundInfo = macBoundMgr.queryMacBoundByIp(IpMacUtils
						.convertIpV4ToLong(userIP));
			}
			// A missing record gives 60168. A record bound to another user, or to no user because
			// the id comparison then fails, must pass the per-user count (60180) and then the
			// per-area count (80014). A record already bound to this user skips both limits.
			if (macBoundInfo == null) {
				log.error("can not find user endpoint, ip is " + userIP);
				throw new AcmException(60168);
			} else if (!acmUser.getUserId().equals(macBoundInfo.getUamUserId())
					&& !ifAllowRegistMacForOneUser(acmUser.getUserId())) {
				throw new AcmException(60180);
			} else if (!acmUser.getUserId().equals(macBoundInfo.getUamUserId())
					&& !ifCurAreaAllowRegistMacForOneUser(acmUser.getUserId(),
					macBoundInfo)) {
				throw new AcmException(80014);
			} else {
				// 获取请求参数，判断是否为ios自动部署，自动部署的设备在认证成功后认证结果web端需要进行跳转
				String autoDeploy = request.getParameter("autoDeploy");
				if (null == macBoundInfo.getResultUrl()
						&& StringUtils.isNotBlank(autoDeploy)) {
					macBoundInfo.setResultUrl("iosThrid");
				}

				macBoundInfo.setUamUserId(acmUser.getUserId());
				macBoundInfo.setEnableOnline(MacRegistInfo.ENABLE_ONLINE_YES);
				macBoundInfo.setCheckPwdTime(new Date());
				macBoundInfo.setBoundTime(new Date());
				macBoundInfo
						.setObtainedByUserAgent(MacRegistInfo.OBTAINED_BY_UA_YES);
				macBoundInfo.setStatus(MacRegistInfo.STATUS_ENABLE);
				macBoundMgr.update(macBoundInfo);
				// Blank vendor, type and OS get the unknown placeholder after update is called,
				// for display in the returned object.
				if (StringUtils.isBlank(macBoundInfo.getTerminalVendor())) {
					macBoundInfo.setTerminalVendor(defaultStrings
							.getString("user.index.client.os.unkonwn.stat"));
				}
				if (StringUtils.isBlank(macBoundInfo.getTerminalType())) {
					macBoundInfo.setTerminalType(defaultStrings
							.getString("user.index.client.os.unkonwn.stat"));
				}
				if (StringUtils.isBlank(macBoundInfo.getTerminalOs())) {
					macBoundInfo.setTerminalOs(defaultStrings
							.getString("user.index.client.os.unkonwn.stat"));
				}
				//会话
				List<Online> onlinelist = this.onlineMgr.queryOnlineByMac(macBoundInfo.getMac());
				if (onlinelist != null && onlinelist.size() > 0) {
					for (Online online : onlinelist) {
						this.macBoundMgr.kickOffLine(
								online.getId(),
								null != online.getNasIp() ? online.getNasIp()
										: online.getNasIPv6());
					}
				}
				return macBoundInfo;
			}
		} catch (ValidatorException e) {
			throw e;
		} catch (AcmException e) {
			throw e;
		}
	}

	/**
	 * 判断一个用户是否还可以注册mac
	 * 
	 * @param userId
	 * @return ture可以注册， false 不可以注册
	 */
	public boolean ifAllowRegistMacForOneUser(Long userId) {
		// Counts all records bound to the user against MAC_REGIST_MAX_COUNT, which must exist and
		// be numeric. For example, a limit of 3 with 3 records returns false, and 2 records return
		// true.
		List<MacRegistInfo> existMacList = macBoundMgr
				.queryMacBoundByUserId(userId);
		Integer existNum = 0;
		if (existMacList != null) {
			existNum = existMacList.size();
		}
		Parameter maxCountPara = parameterMgr
				.queryParameterByName("MAC_REGIST_MAX_COUNT");
		Integer maxCount = Integer.valueOf(maxCountPara.getValue());
		return existNum != null && existNum < maxCount;
	}

	/**
	 * 判断一个用户在当前接入区域是否还可以注册mac
	 * 
	 * @param userId
	 * @param macBoundInfo
	 * @return ture可以注册， false 不可以注册
	 */
	public boolean ifCurAreaAllowRegistMacForOneUser(Long userId,
			MacRegistInfo macBoundInfo) {
		// A record without a service strategy is always allowed. A strategy limit of 0 means no
		// limit. Otherwise the user's records under that strategy must be fewer than the limit, so
		// limit 2 with 1 record returns true.
		boolean result = true;
		Long serviceStrId = macBoundInfo.getServiceStrategyId();
		if (serviceStrId != null) {
			Integer maxCount = acmServiceMgr
					.queryBoundMaxNumByStrategyId(serviceStrId);
			if (maxCount.equals(0)) {
				result = true;
			} else {
				List<MacRegistInfo> existMacList = macBoundMgr
						.queryMacBoundByServiceStrategyId(userId, serviceStrId);
				Integer existNum = 0;
				if (existMacList != null) {
					existNum = existMacList.size();
				}
				result = existNum != null && existNum < maxCount;
			}
		}
		return result;
	}

	/**
	 * Builds terminal session info for an IPv4 address from the first online row with that framed
	 * IP. It returns null when there is no row, when the MAC column is null, or when the MAC is
	 * all zeros after dashes become colons. For example, "AA-BB-CC-DD-EE-FF" is stored as
	 * "AA:BB:CC:DD:EE:FF".
	 */
	public ByodOnlineInfo queryByodOnlineInfo(String userIP) {
		ByodOnlineInfo byodOnlineInfo = new ByodOnlineInfo();
		Long userLongIp = IpMacUtils.convertIpV4ToLong(userIP);
		byodOnlineInfo.setFramedIp(userLongIp);
		List<Object[]> onlineList = onlineMgr
				.queryOnlineInfoByframedIp(userLongIp);
		if (onlineList != null && onlineList.size() != 0) {
			// Row columns in order: session id, NAS IPv4, NAS IPv6, user id, MAC, user name,
			// service template id, service name, register page.
			Object[] obj = onlineList.get(0);
			byodOnlineInfo.setId((Long) obj[0]);
			byodOnlineInfo.setNasIp(null != obj[1] ? (Long) obj[1] : null);
			byodOnlineInfo.setNasIPv6(null != obj[2] ? (String) obj[2] : null);
			byodOnlineInfo.setUserId((Long) obj[3]);
			String mac = null != obj[4] ? (String) obj[4] : null;
			if (mac == null) {
				return null;
			}
			if (mac.contains("-")) {
				mac = mac.replace("-", ":");
			}
			if (mac != null && !mac.equalsIgnoreCase("00:00:00:00:00:00")) {
				byodOnlineInfo.setMacAddress(mac);
			} else {
				return null;
			}
			byodOnlineInfo.setUserName((String) obj[5]);
			byodOnlineInfo.setServiceTemplateId(null != obj[6] ? (Long) obj[6]
					: null);
			byodOnlineInfo.setServiceName((String) obj[7]);
			byodOnlineInfo.setRegisterPage(null != obj[8] ? (String) obj[8]
					: null);
		} else {
			log.error("can not find online user, userIp is " + userIP);
			return null;
		}
		return byodOnlineInfo;
	}

	/**
	 * Kicks off every online session for the mac request parameter. It never throws: AcmException
	 * is logged at info level and anything else at error level.
	 */
	@Override
	public void onKickOff(HttpServletRequest request) {
		try {
			String mac = request.getParameter("mac");
			List<Online> onlinelist = onlineMgr.queryOnlineByMac(mac);
			if (onlinelist != null && onlinelist.size() > 0) {
				for (Online online : onlinelist) {
					this.macBoundMgr
							.kickOffLine(
									online.getId(),
									null != online.getNasIp() ? online
											.getNasIp() : online.getNasIPv6());
				}
			}
		} catch (AcmException e) {
			log.info("", e);
		} catch (Exception e) {
			log.error("", e);
		}
	}

	/**
	 * Turns an LDAP login result into an error code: 2 gives 60406, 10 gives 60410, 11 and 12 give
	 * 60407, 24 gives 60472 and 30 gives 62435. Any other value is returned unchanged, so a result
	 * of 7 becomes error code 7.
	 */
	private static int mapLoginErrorCode(int rtn) {
		int errorCode = rtn;
		switch (rtn) {
		case 2:
			errorCode = 60406;
			break;
		case 10:
			errorCode = 60410;
			break;
		case 11:
			errorCode = 60407;
			break;
		case 12:
			errorCode = 60407;
			break;
		case 24:
			errorCode = 60472;
			break;
		case 30:
			errorCode = 62435;
		}
		return errorCode;
	}

	/**
	 * Checks credentials only and returns true or throws AcmException. The account is queried by
	 * name when the caller passes null. Unlike onLoginAndReturnMacInfo, it skips the expiry,
	 * status and blacklist checks and detects LDAP accounts through ifLdapUser.
	 */
	@Override
	public boolean onLogin(String userName, String password, AcmUser acmUser) {
		try {
			if (acmUser == null) {
				acmUser = this.acmUserMgr.queryAcmUserBasicInfoByName(userName);
			}
			
			boolean thirdUser = this.thirdPartMgr.ifThirdUser(userName);
			
			ThirdPartyConfig tpc = thirdPartMgr.queryConfig();
			boolean ifThirdEnable = false;
			if(tpc!=null){
				ifThirdEnable = tpc.getEnabled();
			}
			
			if (acmUser != null) {
				// 用户存在

				String password2 = FuncUtil.decryptData(acmUser
						.getUserPassword());
				// 其他登录方式，比如ldap,本地防伪用户
				boolean ldapUser = this.acmUserMgr.ifLdapUser(acmUser
						.getUserId());
				// 判断是否是ldap用户
				if (ldapUser) {
					// 如果是ldap用户，处理LDAP用户登陆及操作日志问题
					int rtn = this.ldapUserMgr.loginAsLdapAcmUser(userName,
							password);
					if (rtn != 0) {
						throw new AcmException(
								CommonMacRegistInfoMgrImpl.mapLoginErrorCode(rtn));
					}
				} else if (thirdUser) {
					// 第三方用户
					int rtn = thirdPartMgr
							.loginAsThirdAcmUser(userName,
									password, tpc);
					if (rtn != 0) {
						throw new AcmException(rtn);
					}
				} else {
					if (!password2.equals(password)) {
						log.error("user password is error!");
						throw new AcmException(62435);
					}
				}
				return true;
			}
			// With no account, the same third-party or LDAP temporary-user path runs. On success
			// the account is not re-read and true is returned.
			log.info("The user is a NeedUser or doesn't exist.");
			int result;
			if (ifThirdEnable) {
				// 第三方认证用户
				result = thirdPartMgr.loginAsThirdAcmUser(userName,
						password, tpc);
			} else {
				// LDAP认证用户
				result = this.ldapUserMgr.changeLdapTempUser(userName,
						FuncUtil.encryptData(password));
			}
			
			switch (result) {
			case 0:
				if(ifThirdEnable){
					thirdPartMgr.createAcmUser(userName,
							FuncUtil.encryptData(password), tpc);
				}
				this.preCreateLdapUserMgr.updatePlatUserInfo();
				log.info("The changeLdapTempUser Userresult is : " + result);
				break;
			case RTN_INCORRECT_PASSWORD_ERROR:
				throw new AcmException(62435);
			case 61541:
				throw new AcmException(61541,
						defaultStrings.getString("licence.total.unavliable"));
			case 61543:
				throw new AcmException(61543, defaultStrings
						.getString("uam.licence.total.unavliable"));
			case 61545:
				throw new AcmException(61545, defaultStrings
						.getString("cams.licence.total.unavliable"));
			case 61542:
				throw new AcmException(61542,
						defaultStrings.getString("licence.exceed.maxnum"));
			case 61544:
				throw new AcmException(61544, defaultStrings
						.getString("uam.licence.exceed.maxnum"));
			case 61546:
				throw new AcmException(61546, defaultStrings
						.getString("cams.licence.exceed.maxnum"));
			case 2:
				throw new AcmException(60406, defaultStrings
						.getString("code.ldap.protocol.error"));
			case 12:
				throw new AcmException(60455, defaultStrings
						.getString("code.ldap.cannot.connect"));
			case 4:
				throw new AcmException(60408, defaultStrings
						.getString("code.base.dn.error"));
			case 10:
				throw new AcmException(60410, defaultStrings
						.getString("code.ldap.operation.error"));
			case 64000:
				throw new AcmException(64000);
			case 64001:
				throw new AcmException(64001);
			case 64002:
				throw new AcmException(64002);
			case 64003:
				throw new AcmException(64003);
			case 64004:
				throw new AcmException(64004);
			case 64005:
				throw new AcmException(64005);
			default:
				log.error("user not exist!");
				throw new AcmException(60171);
			}
			return true;
		} catch (AcmException e) {
			throw e;
		}
	}

	/**
	 * 反射方法调用
	 * 
	 * @param obj
	 *            对象
	 * @param methodName
	 *            类里面的方法
	 * @return
	 */
	public static Object invokeMethod(Object obj, String methodName,
			Object... args) {
		Object ret = null;
		try {
			// Parameter types are the runtime classes of the arguments, and getDeclaredMethod
			// searches only the object's own class. A String argument therefore finds set(String)
			// but not set(Object), and inherited methods are not found. Any exception is logged
			// and yields null, the same value a getter returning null gives.
			Class<? extends Object> clazz = obj.getClass();
			Class[] classArgs = null;
			if (args != null) {
				classArgs = new Class[args.length];

				for (int i = 0; i < args.length; i++) {
					classArgs[i] = args[i].getClass();
				}
			}
			Method method = clazz.getDeclaredMethod(methodName, classArgs);
			method.setAccessible(true);
			ret = method.invoke(obj, args);
		} catch (Exception e) {
			log.error("", e);
		}
		return ret;
	}

	public OnlineMgr getOnlineMgr() {
		return onlineMgr;
	}

	public void setOnlineMgr(OnlineMgr onlineMgr) {
		this.onlineMgr = onlineMgr;
	}

	public AcmUserMgr getAcmUserMgr() {
		return acmUserMgr;
	}

	public void setAcmUserMgr(AcmUserMgr acmUserMgr) {
		this.acmUserMgr = acmUserMgr;
	}

	/**
	 * The property name platUserBasicMgr differs from the field name userBasicMgr, so injection by
	 * property must use the accessor names.
	 */
	public UserBasicMgr getPlatUserBasicMgr() {
		return userBasicMgr;
	}

	public void setPlatUserBasicMgr(UserBasicMgr userBasicMgr) {
		this.userBasicMgr = userBasicMgr;
	}

	public UserAppendDefineMgr getUserAppendDefineMgr() {
		return userAppendDefineMgr;
	}

	public void setUserAppendDefineMgr(
			UserAppendDefineMgr userAppendDefineMgr) {
		this.userAppendDefineMgr = userAppendDefineMgr;
	}

	public AcmServiceMgr getAcmServiceMgr() {
		return acmServiceMgr;
	}

	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
		this.acmServiceMgr = acmServiceMgr;
	}

	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	public UserGroupBaseMgr getUserGroupBaseMgr() {
		return userGroupBaseMgr;
	}

	public void setUserGroupBaseMgr(UserGroupBaseMgr userGroupBaseMgr) {
		this.userGroupBaseMgr = userGroupBaseMgr;
	}

	public OperationLogMgr getOperationLogMgr() {
		return operationLogMgr;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	public PreUserMgr getPlatPreUserMgr() {
		return platPreUserMgr;
	}

	public void setPlatPreUserMgr(PreUserMgr platPreUserMgr) {
		this.platPreUserMgr = platPreUserMgr;
	}

	public MacBoundMgr getMacBoundMgr() {
		return macBoundMgr;
	}

	public void setMacBoundMgr(MacBoundMgr macBoundMgr) {
		this.macBoundMgr = macBoundMgr;
	}

	/**
	 * The accessors use the name pageByodmgr, which differs from the field name pageByodMgr.
	 */
	public CustomPageByodMgr getPageByodmgr() {
		return this.pageByodMgr;
	}

	public void setPageByodmgr(CustomPageByodMgr pageByodmgr) {
		this.pageByodMgr = pageByodmgr;
	}

	public LdapUserMgr getLdapUserMgr() {
		return ldapUserMgr;
	}

	public void setLdapUserMgr(LdapUserMgr ldapUserMgr) {
		this.ldapUserMgr = ldapUserMgr;
	}

	public LdapConfigMgr getLdapConfigMgr() {
		return ldapConfigMgr;
	}

	public void setLdapConfigMgr(LdapConfigMgr ldapConfigMgr) {
		this.ldapConfigMgr = ldapConfigMgr;
	}

	public LdapServerMgr getLdapServerMgr() {
		return ldapServerMgr;
	}

	public void setLdapServerMgr(LdapServerMgr ldapServerMgr) {
		this.ldapServerMgr = ldapServerMgr;
	}

	public PreCreateLdapUserMgr getPreCreateLdapUserMgr() {
		return preCreateLdapUserMgr;
	}

	public void setPreCreateLdapUserMgr(
			PreCreateLdapUserMgr preCreateLdapUserMgr) {
		this.preCreateLdapUserMgr = preCreateLdapUserMgr;
	}

	public void setMailServerCfgMgr(MailServerCfgMgr mailServerCfgMgr) {
		this.mailServerCfgMgr = mailServerCfgMgr;
	}

	public void setNoteMgr(NoteMgr noteMgr) {
		this.noteMgr = noteMgr;
	}

	public void setThirdPartMgr(ThirdPartMgr thirdPartMgr) {
		this.thirdPartMgr = thirdPartMgr;
	}

	public void setBlackListMgr(BlackListMgr blackListMgr) {
		this.blackListMgr = blackListMgr;
	}

	/**
	 * The property name acmBaseMgr maps to the baseMgr field that addGuest uses for generated
	 * passwords.
	 */
	public BaseMgr getAcmBaseMgr() {
		return baseMgr;
	}

	public void setAcmBaseMgr(BaseMgr acmBaseMgr) {
		this.baseMgr = acmBaseMgr;
	}

	public AcmUserServiceMgr getAcmUserServiceMgr() {
		return acmUserServiceMgr;
	}

	public void setAcmUserServiceMgr(AcmUserServiceMgr acmUserServiceMgr) {
		this.acmUserServiceMgr = acmUserServiceMgr;
	}
	
}
