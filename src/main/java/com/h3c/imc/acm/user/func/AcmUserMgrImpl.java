/*
 * Manages network-access user accounts through their whole life: creating, modifying, cancelling,
 * deleting, suspending and resuming them, and building display views of them. A typical write
 * first checks the stored account and its linked platform user, then fills defaults for expiry,
 * idle timeout and password-policy deadlines. It then applies or returns licence counts through
 * licenceMgr and writes the account through acmUserDao. When the billing module is installed, it
 * also keeps balances, payment records and billing cycles in step. Per-template service rows are
 * handled by acmUserServiceMgr, and the static importingAcmUser flag blocks edits to
 * extended-field definitions while it is set.
 */
package com.h3c.imc.acm.user.func;

import com.h3c.imc.acm.AcmErrorCodes;
import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.func.ConfigDatagramImpl;
import com.h3c.imc.acm.acmservice.dao.AcmServiceDao;
import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.authfail.func.AuthFailMgr;
import com.h3c.imc.acm.blacklist.dao.BlackListDao;
import com.h3c.imc.acm.blacklist.func.BlackListMgr;
import com.h3c.imc.acm.common.Communicator;
import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.MultiIpUtil;
import com.h3c.imc.acm.common.MultiVlanIDUtil;
import com.h3c.imc.acm.common.WlanSsidUtil;
import com.h3c.imc.acm.entity.AcmService;
import com.h3c.imc.acm.entity.AcmServicePre;
import com.h3c.imc.acm.entity.AcmServiceStrategy;
import com.h3c.imc.acm.entity.AcmServiceTemplate;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.acm.entity.LdapConfig;
import com.h3c.imc.acm.entity.LdapUser;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.PasswordPolicy;
import com.h3c.imc.acm.entity.UserIPMACInfo;
import com.h3c.imc.acm.ldapconfig.dao.LdapUserDao;
import com.h3c.imc.acm.ldapconfig.func.LdapUserMgr;
import com.h3c.imc.acm.ldapconfig.func.LdapUserMgrImpl;
import com.h3c.imc.acm.licence.func.LicenceMgr;
import com.h3c.imc.acm.licence.func.LicenceMgrImpl;
import com.h3c.imc.acm.macbound.dao.MacBoundDao;
import com.h3c.imc.acm.online.dao.OnlineDao;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.passwordpolicy.func.PasswordPolicyMgr;
import com.h3c.imc.acm.portalmacbound.func.PortalMacBoundMgr;
import com.h3c.imc.acm.preregister.dao.PregisterUserDao;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgr;
import com.h3c.imc.acm.user.dao.AcmUserDao;
import com.h3c.imc.acm.user.dao.AcmUserNasIpDao;
import com.h3c.imc.acm.user.dao.AcmUserWlanSsidDao;
import com.h3c.imc.acm.user.dao.PlatUserDao;
import com.h3c.imc.acm.user.dao.UserIPMacInfoDao;
import com.h3c.imc.acm.user.dao.UserMultiVlanIDDao;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.byodFastDeploy.byodDeployLog.dao.ByodDeployLogDao;
import com.h3c.imc.byodFastDeploy.byodpolicy.dao.ByodPolicyDao;
import com.h3c.imc.cams.CamsException;
import com.h3c.imc.cams.bill.func.UserBillMgr;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.entity.Bill;
import com.h3c.imc.cams.entity.PaymentRecord;
import com.h3c.imc.cams.entity.Strategy;
import com.h3c.imc.cams.entity.UserBalance;
import com.h3c.imc.cams.entity.UserProduct;
import com.h3c.imc.cams.paymentrecord.func.PaymentRecordMgr;
import com.h3c.imc.cams.strategymng.func.StrategyConstants;
import com.h3c.imc.cams.strategymng.func.StrategyMngMgr;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.usercharge.dao.UserChargeDao;
import com.h3c.imc.cams.usercharge.func.UserChargeMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.ComponentsInfo;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.common.ex.ApplicationException;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.usr.entity.PreUser;
import com.h3c.imc.usr.entity.PreUserAppendInfo;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.entity.UserAppendOptions;
import com.h3c.imc.usr.preuser.func.PreUserMgr;
import com.h3c.imc.usr.user.func.UserBaseMgr;
import com.h3c.imc.usr.user.func.UserBasicMgr;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.SocketException;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.springframework.dao.DataAccessException;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implements AcmUserMgr and also receives platform-user callbacks (modifyUser, cancelUser,
 * modifyUserGroup, deleteUsers) once setUserBaseMgr has registered it. Every collaborator is held
 * in an instance field, and most of them are filled through the setters below.
 */
public class AcmUserMgrImpl implements AcmUserMgr
{
	private AcmUserDao acmUserDao;

	private PregisterUserDao pregisterUserDao;

	private ByodDeployLogDao deployLogDao;

	private OnlineMgr onlineMgr;

	private OnlineDao onlineDao;

	private BlackListDao blackListDao;

	private LdapUserDao ldapUserDao;

	private UserIPMacInfoDao userIpMacInfoDao;

	private AcmUserServiceMgr acmUserServiceMgr;

	private UserMultiVlanIDDao userMultiVlanIDDao;

	private AcmUserWlanSsidDao acmUserWlanSsidDao;

	private AcmUserNasIpDao acmUserNasIpDao;

	private MacBoundDao macBoundDao;

	private AuthFailMgr authFailMgr;

	private AcmServiceDao acmServiceDao;

	private PortalMacBoundMgr portalMacBoundMgr;

	private UserBaseMgr userBaseMgr;

	private AcmServiceMgr acmServiceMgr;

	private BlackListMgr blackListMgr;

	private PasswordPolicyMgr pwdPolicyMgr;

	private LdapUserMgr ldapUserMgr;

	/**
	 * Resolves localized message templates by key and fills their placeholders, for example
	 * "errorCode.61005" with the duplicate user name; it is static, so all instances share it.
	 */
	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.acm");

	private OperationLogMgr operationLogMgr;

	private LicenceMgr licenceMgr;

	private ParameterMgr parameterMgr;

	private UserChargeMgr userChargeMgr;

	private UserBillMgr userBillMgr;

	private DBUtilDao dbUtilDao;

	//strategy management mgr
	private StrategyMngMgr strategyMngMgr;

	//payment record management mgr
	private PaymentRecordMgr paymentRecordMgr;

	private AcmUserServicePreMgr acmUserServicePreMgr;

	private PlatUserDao platUserDao;

	private UserBasicMgr userBasicMgr;

	private static Log log = LogFactory.getLog(AcmUserMgrImpl.class);

	private static SimpleDateFormat defaultDateFormat;

	private ByodPolicyDao byodPolicyDao;

	/**
	 * Fixed plaintext that addAcmUser encrypts as the initial password of the account named
	 * anonymous; such accounts also lose the right to change their own password.
	 */
	private static final String anonymousPassword = "<ANONYMOUS_PASSWORD>";

	/**
	 * Fixed plaintext encrypted as the initial password when the caller marks the new account as
	 * BYOD through isByod.
	 */
	private static final String byodPassword = "<BYOD_PASSWORD>";

	/**
	 * Fixed plaintext encrypted as the initial password of the account named computer.
	 */
	private static final String computerPassword = "<COMPUTER_PASSWORD>";

	/**
	 * The three values returned by querySuspendButton: 1 offers a suspend action, 2 offers a
	 * cancel-suspend action and 3 offers neither; suspendUser refuses with 62871 when the result
	 * is 3.
	 */
	private int suspendButtonNormal = 1;

	private int suspendButtonCancel = 2;

	private int suspendButtonNone = 3;

	/**
	 * Cycle type that getUserFeeCycleInterval and suspendUser treat as day-based: the period
	 * length is then read from the product's day interval, while any other type is multiplied into
	 * calendar months.
	 */
	private static final int dayCycleType = 7;

	/**
	 * Static, so it is shared across every instance in the JVM; while it is true, the add, modify
	 * and delete append-define methods throw before they touch any configuration.
	 */
	private static boolean importingAcmUser = false;

	private static String errorCodePrefix = "errorCode.";

	private UserChargeDao camsUserChargeDao;
	
	public AcmUserDao getAcmUserDao() {
		return acmUserDao;
	}

	public void setAcmUserDao(AcmUserDao acmUserDao) {
		this.acmUserDao = acmUserDao;
	}

	public OnlineMgr getOnlineMgr() {
		return onlineMgr;
	}

	public void setOnlineMgr(OnlineMgr onlineMgr) {
		this.onlineMgr = onlineMgr;
	}

	/**
	 * Accepts one or more letters, digits, underscores, hyphens (written as \x2d) or dots.
	 */
	private static Pattern namePattern = Pattern
			.compile("[a-zA-Z0-9_\\x2d.]+");

	public UserBasicMgr getPlatUserBasicMgr() {
		return userBasicMgr;
	}

	public void setPlatUserBasicMgr(UserBasicMgr platUserBasicMgr) {
		this.userBasicMgr = platUserBasicMgr;
	}

	/**
	 * add the added acm user to database.
	 * 
	 * @param acmUser
	 *            : the added acm user
	 */
	@Override
	@Transactional
	public void addAcmUser(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, String createrName,
			String createrIp) {
		// Passes flag=true, so the linked platform user must exist and must not have status 1
		// before the account is created.
		this.addAcmUser(acmUser, servTmpSet, true, createrName, createrIp);
	}

	@Override
	public void addAcmUser(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, boolean flag, String createrName,
			String createrIp) {
		// Creates the account without immediate deployment (deployNow=false).
		this.addAcmUser(acmUser, servTmpSet, flag, createrName, createrIp, false);
	}

	@Override
	public void addAcmUser(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, boolean flag, String createrName,
			String createrIp, boolean deployNow) {
		// 所有都转成小写
		acmUser.setUserName(acmUser.getUserName().toLowerCase());
		// Used only to build the 2038-01-01 cap for the account's invalid time below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 验证该关联UIS用户是否存在

		if (flag) {
			// With flag set, a missing platform user gives 61020 and a platform user with status 1
			// gives 61021; otherwise the platform user's name becomes the account's full name.
			User u = null;
			if ((u = queryPlatUserById(acmUser.getPlatUserId())) == null) {
				throw new AcmException(61020,
						AcmErrorCodes.getErrorMsg(61020));
			} else {
				// 验证该关联UIS用户状态
				if (u.getStatus() == 1) {
					throw new AcmException(61021,
							AcmErrorCodes.getErrorMsg(61021));
				} else {
					acmUser.setFullName(u.getUserName());
				}
			}
		}

		// 检查用户名是否与已存在的acm用户重复
		if (acmUserDao.exists(acmUser.getUserName().trim().toLowerCase())) {
			// The name was lowercased before this check, so "Alice" and "alice" count as the same
			// account.
			throw new AcmException(61005,
					stringManager.getString("errorCode.61005",
							new Object[]
							{ acmUser.getUserName() }));
		}

		//如果填写了手机号，判断手机号是否已被绑定
		if (StringUtils.isNotBlank(acmUser.getCellphone())) {
			// The trimmed number must not already belong to another account, or 61110 is thrown;
			// on success the bind time is set to now.
			acmUser.setCellphone(acmUser.getCellphone().trim());
			if (acmUserDao.readByCellphoneAndId(acmUser.getCellphone(),
				acmUser.getUserId()) != null) {
				throw new AcmException(61110,
					stringManager.getString("errorCode.61110",
							new Object[] {acmUser.getCellphone()}));
			}
			acmUser.setCellphoneBindTime(new Date());
		}

		// New accounts default to one fast-authentication MAC when the caller leaves the limit
		// unset.
		if (acmUser.getFastAuthMacLimit() == null) {
			acmUser.setFastAuthMacLimit(1);
		}

		//有效期
		if (acmUser.getInvalidTime() == null) {
			// A missing invalid time becomes 2038-01-01. The literal always matches the pattern,
			// so the catch only logs.
			try {
				acmUser.setInvalidTime(sdf.parse("2038-01-01"));
			} catch (ParseException e) {
				if (log.isDebugEnabled())
					log.debug("AcmUserMgrImpl::addAcmUser", e);
			}
		} else {
			// Any expiry in 2038 or later is clamped to the same cap; for example, a requested
			// year of 2040 is stored as 2038-01-01.
			Calendar cal = Calendar.getInstance();
			cal.setTime(acmUser.getInvalidTime());
			int year = cal.get(Calendar.YEAR);
			if (year >= 2038) {
				try {
					acmUser.setInvalidTime(sdf.parse("2038-01-01"));
				} catch (ParseException e) {
					if (log.isDebugEnabled())
						log.debug("AcmUserMgrImpl::addAcmUser", e);
				}
			}
		}

		// Accounts default to normal status; the licence block below skips all licence work for
		// status values 5 and 8.
		if ( acmUser.getStatus() == null) {
			acmUser.setStatus(AcmUser.USER_STATUS_NORMAL);
		}

		// The text value is multiplied by 60 before storing; for example, "5" gives 300. An empty
		// value gives 0, and non-numeric text is only logged, which leaves the timeout null.
		if (acmUser.getIdleTimeout() == null) {
			try {
				if (!StringUtils.isEmpty(acmUser.getIdleTimeoutStrEx())) {
				    Integer idleTimeout = Integer.valueOf(
				    		acmUser.getIdleTimeoutStrEx());
				    acmUser.setIdleTimeout(idleTimeout * 60);
				} else {
					acmUser.setIdleTimeout(0);
				}
			} catch (Exception e) {
				if (log.isDebugEnabled())
					log.debug("AcmUserMgrImpl::addAcmUser", e);
			}
		}

		//密码策略
		Date now = new Date();
		// When the password policy is on, ticking "change at next login" sets the deadline to now.
		// Otherwise the deadline is now plus the policy's invalidDays when the policy's time limit
		// is enabled, and null in every other case.
		if (acmUser.getIfPsdPolicy()) {
			if (acmUser.getIfNeedChangeNext()) {
				acmUser.setNextLoginModifyPsd(now);
			} else {
				PasswordPolicy policy = pwdPolicyMgr.queryById(
						PasswordPolicy.PASSWORD_POLICY_ID);
				if (policy != null) {
					if (policy.getTimeLimitEnable()) {
						acmUser.setNextLoginModifyPsd(FuncUtil.addDay(now,
								policy.getInvalidDays()));
					} else {
						acmUser.setNextLoginModifyPsd(null);
					}
				} else {
					acmUser.setNextLoginModifyPsd(null);
				}
			}
		} else {
			acmUser.setNextLoginModifyPsd(null);
		}

		// Creation time and last-use time share one timestamp, and the name is trimmed and
		// lowercased once more before it is stored.
		Date date = new Date();
		acmUser.setUserCreateTime(date);
		acmUser.setLastUsingTime(date);
		acmUser.setUserName(acmUser.getUserName().trim().toLowerCase());

		// Amounts are kept in minor units; they stay 0 when billing is absent or no text was
		// given.
		Long cardAmount = 0L;
		Long incidentalAmount = 0L;
		if (CamsUtils.camsInstalled()) {
			CurrencyInfo currencyInfo = CamsUtils
			.getCurrencyInfoInstance();
			Integer conversion = currencyInfo.getConversion();

			String cardStr = acmUser.getCardPrepayStr();
			String incidentalStr = acmUser.getIncidentalFee();

			// The prepaid card text is scaled by the currency conversion and rounded; for example,
			// "12.345" with conversion 100 gives Math.round(1234.5) = 1235. Text that does not
			// parse aborts with 62610.
			if ((conversion != null) && (cardStr != null)) {
				try {
					cardAmount = Math.round(
							Double.parseDouble(cardStr) * conversion);
				} catch (NumberFormatException e) {
					throw new AcmException(62610);
				}
				acmUser.setCardPrepay(BigDecimal
						.valueOf(cardAmount));
			}

			if ((conversion != null) && (!StringUtils.isBlank(incidentalStr))) {
				try {
					incidentalAmount = Math.round(
							Double.parseDouble(incidentalStr) * conversion);
				} catch (NumberFormatException e) {
					throw new AcmException(62610);
				}
			}

		}

		// Licence work runs only when the status is neither 5 nor 8.
		if ((5 != acmUser.getStatus().intValue())
				&& (8 != acmUser.getStatus().intValue())) {
			// Set when any requested template uses a safety strategy; it only feeds the
			// onlineLimit check just below.
			boolean safeServiceTmp = false;

			for (AcmServiceTemplate serviceTmp : servTmpSet) {
				if (serviceTmp.isUsedSafeStrategy()) {
					safeServiceTmp = true;
					break;
				}
			}

			// The name is already lowercase here, so only the exact names anonymous and computer
			// set these flags; they later decide the fixed password and the licence counts.
			if ("anonymous".equalsIgnoreCase(
					acmUser.getUserName())) {
				acmUser.setAnonymous(true);
			}

			if ("computer".equalsIgnoreCase(
					acmUser.getUserName())) {
				acmUser.setComputer(true);
			}

			//申请的data license次数
			int applyCount = 0;

			if (safeServiceTmp && acmUser.isAnonymous()
					&& (acmUser.getOnlineLimit() != null)
					&& (acmUser.getOnlineLimit() != 0)) {
				applyCount = acmUser.getOnlineLimit();
			}

			// Without the licence that isRegEIALicense checks, and outside OEM builds, guest
			// accounts use no access licence but are capped at 100000 in total (61548 when
			// reached). Every other account applies one licence.
			if (!LicenceMgrImpl.isRegEIALicense()
					&& (AcmUser.USERTYPE_GUEST == acmUser.getUserType().intValue())
					&& !CommonUtils.isOEMVersion()) {
				long count = acmUserDao.readGuestCount();
				if (count >= 100000L) {
					log.warn("guest reach max, can not continue to add.");
					throw new AcmException(61548,
							AcmErrorCodes.getErrorMsg(61548));
				}
			} else {
				//Data license加载
				int value = 1;
				// 普通用户，license不需要*n,匿名*n
				if (!LicenceMgrImpl.isRegEIALicense()
						&& acmUser.isAnonymous()) {
					if ((acmUser.getOnlineLimit() != null)
						&& (acmUser.getOnlineLimit() != 0)) {
						value = acmUser.getOnlineLimit();
					} else {
						value = 255;
					}
				}
				// The anonymous account applies its onlineLimit instead of 1 when the
				// isRegEIALicense licence is missing, or 255 when the limit is 0 or null; for
				// example, a limit of 20 applies 20.
				licenceMgr.applyUamLicence(value);
			}

			// A billing licence is applied only if at least one requested template has a fee
			// strategy other than the free flag; the count is 1, or the anonymous limit (255 when
			// unlimited).
			if (CamsUtils.camsInstalled()) {
				boolean feeStrategy = false;

				for (AcmServiceTemplate serviceTmp : servTmpSet) {
					if (!StrategyConstants.FREE_USER_FLAG
							.equals(serviceTmp.getFeeStrategyId())) {
						feeStrategy = true;
						break;
					}
				}
				if (feeStrategy) {
					//计费license加载
					int camsApplyCount = 1;
					if (acmUser.isAnonymous()) {
						if ((acmUser.getOnlineLimit() != null)
								&& (acmUser.getOnlineLimit() != 0)) {
							camsApplyCount = acmUser.getOnlineLimit();
						} else {
							camsApplyCount = 255;
						}
					}
					licenceMgr.applyCamsLicence(camsApplyCount);
				}
			}
		}

		//设置初始密码
		if (acmUser.isAnonymous()) {
			// The initial password is chosen in this order: anonymous, computer, BYOD, then the
			// caller's plaintext. Only the last case lets the user keep the self-change setting
			// the caller gave.
			acmUser.setUserPassword(FuncUtil
					.encryptData(anonymousPassword));
			acmUser.setIfSelfModifyPsd(false);
		} else if (acmUser.isComputer()) {
			acmUser.setUserPassword(FuncUtil.encryptData(computerPassword));
			acmUser.setIfSelfModifyPsd(false);
		} else if(acmUser.isByod()){
			acmUser.setUserPassword(FuncUtil
					.encryptData(byodPassword));
			acmUser.setIfSelfModifyPsd(false);
		} else {
			acmUser.setUserPassword(FuncUtil.encryptData(acmUser
					.getUserPassword()));
		}

		//手机短信密码
		if (StringUtils.isNotEmpty(acmUser.getCellphonePassword())) {
			// An SMS password given by the caller is stored in encrypted form, just like the main
			// password.
			acmUser.setCellphonePassword(FuncUtil
					.encryptData(acmUser.getCellphonePassword()));
		}

		//判断散客管理员是否可用
		if (AcmUser.USERTYPE_GUEST == acmUser.getUserType().intValue()) {
			// A guest account must point at an existing account whose manage type is guest manager
			// or guest super-manager, or creation fails with 62480.
			AcmUser guestAdmin = queryAcmUserBasicInfoById(acmUser
					.getGuestManagerId());
			if ((guestAdmin == null)
				|| ((!AcmUser.MANAGE_TYPE_GUEST_MANAGER.equals(guestAdmin
						.getIfManageGuest()))
					&& (!AcmUser.MANAGE_TYPE_GUEST_SUPER_MANAGER
			.equals(guestAdmin.getIfManageGuest())))) {
				throw new AcmException(62480,
					AcmErrorCodes.getErrorMsg(62480));
			}

			//需要根据参数计算结束时间
			Calendar expiredTime = Calendar.getInstance();
			// The guest password end time is the creation time plus
			// PUB_GUEST_PASSWORD_EXPIRE_TIME, counted in the unit from
			// GUEST_PASSWORD_EXPIRE_TIME_UNIT (1 days, 2 hours, 3 minutes). For example, a value
			// of 3 with unit 2 on an account created at 10:00 gives 13:00.
			expiredTime.setTime(acmUser.getUserCreateTime());
			//参数：散客有效时间
			Parameter time = parameterMgr.queryParameterByName(
					"PUB_GUEST_PASSWORD_EXPIRE_TIME");
			int expiretime = Integer.valueOf(time.getValue());
			time = parameterMgr.queryParameterByName(
					"GUEST_PASSWORD_EXPIRE_TIME_UNIT");
			int timeUnit = Integer.valueOf(time.getValue());
			// A period of 0 leaves pEndTime as the caller set it.
			if (expiretime != 0) {
				switch (timeUnit) {
				case 1:
					expiredTime.add(Calendar.DAY_OF_YEAR, expiretime);
					break;
				case 2:
					expiredTime.add(Calendar.HOUR_OF_DAY, expiretime);
					break;
				case 3:
					expiredTime.add(Calendar.MINUTE, expiretime);
					break;
				// An unknown unit adds nothing, so pEndTime becomes equal to the creation time.
				default:
					break;
				}
				acmUser.setpEndTime(expiredTime.getTime());
			}
		}

		//同时在线用户数
		if (acmUser.getOnlineLimit() == null) {
			// A limit of 0 is read throughout this class as unlimited, and it counts as 255
			// licences for the anonymous account.
			acmUser.setOnlineLimit(0);
		}

		// The billing rows below read getUserId only after this insert, so the insert has to come
		// before them.
		acmUserDao.insert(acmUser);

		if (CamsUtils.camsInstalled()) {
			Long userId = acmUser.getUserId();
			BigDecimal prePay = acmUser.getCardPrepay();
			Integer userType = acmUser.getUserType();
			if (userType == null) {
				userType = 1;
			}
			// One balance row per account, keyed by SERVICE_ALL and RESOURCE_CHINA, opened with
			// the prepaid card value, which stays null when no card text was given.
			UserBalance userBalance = new UserBalance();
			UserBalance.Id id = new UserBalance.Id(userId,
					UserBalance.SERVICE_ALL, UserBalance.RESOURCE_CHINA);
			userBalance.setId(id);
			userBalance.setCurBalance(prePay);
			Integer feeType = acmUser.getFeeType();
			if (feeType == null) {
				feeType = 2;
			}
			// Null types default to user type 1 and fee type 2; a zero credit limit is set for
			// type 1 with fee type 2, and for every account of type 2.
			if ((1 == userType.intValue()
					&& 2 == feeType.intValue())
					|| 2 == userType.intValue()) {
				BigDecimal creditLimit = BigDecimal.ZERO;
				userBalance.setCreditLimit(creditLimit);
			}
			userChargeMgr.addUserBalance(userBalance);

			// A payment record is written only for user type 1 with a positive prepaid amount; the
			// payment, the balance and the total all equal that amount, and the previous balance
			// is recorded as zero.
			if ((1 == userType.intValue())
					&& (prePay != null)
					&& (prePay.compareTo(BigDecimal.ZERO) > 0)) {
				PaymentRecord paymentRecord = new PaymentRecord();
				paymentRecord.setUserId(userId);
				paymentRecord.setPaymentDate(new Date());
				paymentRecord.setPayAmount(prePay);
				paymentRecord.setChangeIn(BigDecimal.ZERO);
				paymentRecord.setChangeOut(BigDecimal.ZERO);
				paymentRecord.setBalance(prePay);
				paymentRecord.setUndoStatus(0);
				paymentRecord.setOperatorName(createrName);
				paymentRecord.setOperatorIp(CamsUtils
						.convertStringToIP(createrIp));
				paymentRecord.setPaymentMode(0);
				paymentRecord.setLastBalance(BigDecimal.ZERO);
				paymentRecord.setIfRollback(0);
				paymentRecord.setTotalAmount(prePay);
				userChargeMgr.addPaymentRecord(paymentRecord);
			}

			// The incidental fee is charged only when both its type and its scaled amount are
			// positive.
			if ((acmUser.getIncidentalType() != null)
				&& (acmUser.getIncidentalType() > 0L)
				&& (incidentalAmount > 0L)) {
				userChargeMgr.payIncidental(userId, BigDecimal
						.valueOf(incidentalAmount), Integer.valueOf(0), acmUser
						.getIncidentalType(), createrName,
						createrIp, "");
			}
		} else {
			// Without the billing module, every account still gets a balance row, with a zero
			// balance and a zero credit limit.
			UserBalance userBalance = new UserBalance();
			Long userId = acmUser.getUserId();
			UserBalance.Id id = new UserBalance.Id(userId,
					UserBalance.SERVICE_ALL, UserBalance.RESOURCE_CHINA);
			userBalance.setId(id);
			BigDecimal preCardPay = BigDecimal.ZERO;
			userBalance.setCurBalance(preCardPay);
			userBalance.setCreditLimit(preCardPay);
			userChargeMgr.addUserBalance(userBalance);
		}

		// Service rows are added last, after the account and its balance exist, and each one is
		// created with the caller's deployNow choice.
		for (AcmServiceTemplate serviceTmp : servTmpSet) {
			acmUserServiceMgr.addUserService(acmUser, serviceTmp, deployNow);
		}

	}

	/**
	 * Decides whether a phone number may be given to the named guest account.
	 */
	private boolean isPhoneAvailable(boolean isNeedCheckPlatUser, String phone,
			Long platUserId, String userName) {

		try {
			//获取参数：GUEST_ALLOW_MULTI_TEL是否允许多个用户使用同一个手机号
			if (isNeedCheckPlatUser
					&& "1".equals(parameterMgr.queryParameterByName(
							"GUEST_ALLOW_MULTI_TEL").getValue())) {
				// Returns true at once when the caller asks for the check and
				// GUEST_ALLOW_MULTI_TEL is "1"; any failure reading the parameter makes the number
				// unavailable.
				return true;
			}
		} catch (Exception e1) {
			log.error(e1, e1);
			return false;
		}

		// A blank phone falls back to the linked platform user's phone; when neither has one, the
		// number counts as available.
		if (StringUtils.isBlank(phone)) {
			User u = queryPlatUserById(platUserId);
			if ((u == null) || StringUtils.isBlank(u.getPhone())) {
				log.info("platUser==null?" + (u == null));
				return true;
			}
			phone = u.getPhone();

		}
		if (StringUtils.isBlank(phone)) {
			return true;
		}

		boolean isAvailable = false;

		AcmUserQueryCondition queryCond = new AcmUserQueryCondition();
		queryCond.setPhone(phone);
		queryCond.setUserType(4);

		PageCondition pageCond = new PageCondition();
		pageCond.setStartIndex(0);
		pageCond.setCount(Integer.MAX_VALUE);

		// Reads every guest (type 4) account holding this phone in one page of up to
		// Integer.MAX_VALUE rows.
		ListResult rs = acmUserDao.readListByAdvance(queryCond, pageCond);

		// The number is available when no account holds it, or when one of the holders is this
		// same user name; otherwise it is taken.
		if ((rs != null) && (rs.getRowCount() >= 1)) {
			for (Object object : rs.getData()) {
				AcmUser acmUser = (AcmUser) object;
				if (StringUtils.equals(acmUser.getUserName(), userName)) {
					return true;
				}
			}
		} else {
			isAvailable = true;
		}
		return isAvailable;
	}

	/**
	 * send packet to ead server.
	 * 
	 * @param messageType
	 * @param messageContent
	 */
	@Override
	public void sendMessage(int messageType, String messageContent) {
		// Reads the server address and the EAD_SERVER_PORT parameter on every call; a non-numeric
		// port makes Integer.parseInt throw NumberFormatException to the caller.
		String ip = FuncUtil.retrieveEADServerIPValue();

		Parameter param = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		String portstr = param.getValue();

		ConfigDatagramImpl confDgram = new ConfigDatagramImpl(ip, Integer
				.parseInt(portstr));
		confDgram.renewConfig(messageType, messageContent);
	}

	/**
	 * Same target as the method above, but sends the ids as decimal strings; for example, [7, 12]
	 * is sent as "7" and "12".
	 */
	public void sendMessage(int messageType, List<Long> idList) {
		String ip = FuncUtil.retrieveEADServerIPValue();

		Parameter param = parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		String portstr = param.getValue();

		ConfigDatagramImpl confDgram = new ConfigDatagramImpl(ip, Integer
				.parseInt(portstr));
		List<String> tmpIdList = new ArrayList<String>();
		for (Long id : idList) {
			tmpIdList.add(String.valueOf(id));
		}
		confDgram.renewConfig(messageType, tmpIdList);
	}

	/**
	 * delete the selected user.
	 * 
	 * @param acmUser
	 */
	@Override
	@Transactional
	public void deleteAcmUser(AcmUser acmUser, int isDisconnect,
			String createrName, String createrIp) {
		// A null argument is ignored; a missing account gives 61000 and an already cancelled
		// account (status 2) gives 61001.
		if (acmUser == null) {
			return;
		}
		long acmUserId = acmUser.getUserId();

		AcmUser oldAcmUser = acmUserDao.readById(acmUserId);
		if (oldAcmUser == null) {
			throw new AcmException(61000);
		}
		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001);
		}
		// An online account is forced offline only when isDisconnect is 1, after which the method
		// waits one second; a failed kick-off becomes 61013, and any other isDisconnect value
		// refuses with 61003.
		if (onlineDao.isOnlineByUserId(acmUserId)) {
			if (isDisconnect == 1) {
				try {
					onlineMgr.deleteOnline(oldAcmUser.getUserId(), createrName,
							createrIp);
					Thread.sleep(1000);
				} catch (AcmException e) {
					throw new AcmException(61013,
							stringManager.getString("errorCode.61013",
									new Object[]
									{ oldAcmUser.getUserName() }));
				} catch (InterruptedException e) {
					if (log.isDebugEnabled()) {
						log.debug("AcmUserMgrImpl::deleteAcmUser", e);
					}
				}
			} else {
				throw new AcmException(61003);
			}
		}
		// The account is renamed through userNameHistoryHandle and each of its services through
		// serviceNameHistoryHandle before deletion, so the stored names no longer collide with new
		// accounts that reuse them.
		oldAcmUser.setStatus(AcmUser.USER_STATUS_CANCEL);
		oldAcmUser.setUserName(acmUserDao.userNameHistoryHandle(acmUserId));
		boolean safeTmpExist = false;

		Iterator<AcmService> serviceIterator = oldAcmUser.getAcmServices()
				.iterator();
		if (serviceIterator != null) {
			while (serviceIterator.hasNext()) {
				AcmService acmService = serviceIterator.next();
				acmService.setStatus(AcmService.SERVICE_STATUS_CANCEL);
				acmService.setServiceName(acmUserDao
						.serviceNameHistoryHandle(
						acmService.getServiceId()));

				if (!safeTmpExist) {
					AcmServiceTemplate tmp = acmServiceMgr
					.queryAcmServiceTemplateById(acmService
							.getServTemplateId());

					if (tmp.isUsedSafeStrategy()) {
						safeTmpExist = true;
					}
				}
			}
		}

		// 授权license处理
		int value = 1;
		// Returns one access licence, or the anonymous account's onlineLimit (255 when unlimited),
		// mirroring what addAcmUser applied.
		if (oldAcmUser.isAnonymous()) {
			if ((oldAcmUser.getOnlineLimit() != null)
				&& (oldAcmUser.getOnlineLimit() != 0)) {
				value = oldAcmUser.getOnlineLimit();
			} else {
				value = 255;
			}
		}
		licenceMgr.withdrawUamLicence(value);
		acmUserDao.delete(oldAcmUser);

		//该用户还可以使用黑名单用户名，应将对应黑名单记录删除
		blackListDao.deleteByUser(acmUserId);

		// Most accounts have no LDAP binding, so the 60405 thrown in that case is only logged and
		// the deletion still succeeds.
		try {
			deleteLdapUser(acmUserId, null);
		} catch (AcmException e) {
			if (log.isDebugEnabled())
				log.debug("AcmUserMgrImpl::deleteAcmUser", e);
		}
	}

	/**
	 * Removes the LDAP binding of an account and throws 60405 when none exists.
	 */
	public void deleteLdapUser(Long acmUserId, String createGroupId) {
		LdapUser ldapUser = ldapUserDao.readByUserId(acmUserId);
		if (ldapUser == null) {
			throw new AcmException(60405);
		}
		// With an operator group given, the account must exist (61000), its platform user must not
		// be in the pre-create state (60453), and its group must fall under the operator's group
		// (61017). A null group skips all three checks.
		if (createGroupId != null) {
			// ldap绑定用户的账号组
			AcmUser acmUser = acmUserDao.readById(ldapUser.getUserId());
			if (acmUser == null) {
				throw new AcmException(61000);
			}
			User plat = platUserDao.readById(acmUser.getPlatUserId());
			if (plat.getStatus() == LdapUserMgrImpl.PLAT_USER_STATUS_PRECREATE.intValue()) {
				throw new AcmException(60453);
			}
			// 操作员可管理的账号组
			Boolean isParent = FuncUtil.checkUserGroup(acmUser.getUserGroupId()
					.toString(), createGroupId);
			if (!isParent) {
				throw new AcmException(61017);
			}
		}
		ldapUserDao.delete(ldapUser);
	}

	@Override
	public boolean exists(String acmUserName) {
		// Looks the name up as given, with no lowercasing, unlike addAcmUser and
		// queryAcmUserByName.
		return acmUserDao.exists(acmUserName);

	}

	@Override
	public boolean ifLdapUserBind(AcmUser acmUser) {
		LdapUser ldapUser = ldapUserDao.readByUserId(acmUser.getUserId());
		if (ldapUser != null) {
			return true;
		}
		return false;
	}

	/**
	 * 修改 acm user，返回退费金额和余额
	 * 
	 * @param aUser
	 */
	@Override
	@Transactional
	public BigDecimal[] modifyAcmUserWS(AcmUser aUser,
			Set<AcmServiceTemplate> servTmpSet, String ip,
			String mac) {

		// 为退费过程中退费部分赋初始值
		Long userId = aUser.getUserId();
		// Returns {refund, balance} in currency units. The refund starts at zero so that later
		// steps only add to it, and the balance is read before the modification.
		aUser.setReturnMoney(BigDecimal.ZERO);

		BigDecimal balance = userChargeMgr.queryUserBalance(userId);
		aUser.setCurrentBalance(balance);

		//退订的收费服务模板
		Map<Long, AcmServiceTemplate> denonimousServTemplateMap = new HashMap<Long, AcmServiceTemplate>();
		// Collects the templates being cancelled that carry a real fee strategy, keyed by template
		// id.
		for (AcmServiceTemplate servTmp : servTmpSet) {
			if (AcmServiceTemplate.SERV_OPER_CANCEL.equals(servTmp
					.getOperatorType())) {
				if (!StrategyConstants.FREE_USER_FLAG.equals(servTmp
						.getFeeStrategyId())) {
					denonimousServTemplateMap.put(servTmp
							.getServiceTemplateId(), servTmp);
				}
			}
		}

		//find cancelled acm services
		Map<Long, AcmService> possibleWithdrawService = new HashMap<Long, AcmService>();
		Set<Long> keySet = denonimousServTemplateMap.keySet();
		Set<AcmService> acmServiceSet = aUser.getAcmServices();
		for (Iterator<AcmService> it = acmServiceSet.iterator(); it
				.hasNext();) {
			AcmService acmService = it.next();
			Long serviceTmpId = acmService.getServTemplateId();

			// Only services in status 1 that match a collected template become withdrawal
			// candidates; cancelUserService later reads them from withdrawServiceMap.
			if (keySet.contains(serviceTmpId)
					&& Integer.valueOf(1)
					.equals(acmService.getStatus())) {
				acmService
				.setAcmServiceTemplate(denonimousServTemplateMap
						.get(serviceTmpId));
				possibleWithdrawService.put(serviceTmpId, acmService);
			}
		}
		aUser.setWithdrawServiceMap(possibleWithdrawService);

		// The four-argument overload passes ip and mac on as the creator name and address, and it
		// clears IP/MAC bindings.
		modifyAcmUser(aUser, servTmpSet, ip, mac);
		CurrencyInfo currencyInfo = CamsUtils.getCurrencyInfoInstance();
		BigDecimal conversion = BigDecimal.valueOf(currencyInfo.getConversion()
				.intValue());
		Integer decimals = currencyInfo.getDecimals();
		//计算返回金额和余额
		BigDecimal returnAmount;
		// A withdrawal type of 0 means nothing is refunded. Otherwise the minor-unit refund is
		// divided by the conversion factor and rounded half-up to the currency's decimals; for
		// example, 1234 with conversion 100 and 2 decimals gives 12.34.
		if (Integer.valueOf(0).equals(
				aUser.getWithdrawalType())) {
			returnAmount = BigDecimal.ZERO;
		} else {
			BigDecimal returnMoney = aUser.getReturnMoney();
			returnAmount = (returnMoney == null) ? BigDecimal.ZERO
					: returnMoney.divide(conversion, decimals.intValue(),
							BigDecimal.ROUND_HALF_UP);
		}
		BigDecimal returnBalance = (balance == null) ? BigDecimal.ZERO
				: balance.divide(conversion, decimals.intValue(),
						BigDecimal.ROUND_HALF_UP);
		//update uamlic and eadlic
		FuncUtil.updateUamLicense();
		FuncUtil.updateEadLicense();
		FuncUtil.updateCamsLicense();
		return new BigDecimal[]
		{ returnAmount, returnBalance };
	}

	@Override
	@Transactional
	public void modifyAcmUser(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, String ip,
			String mac, boolean clearIpMac) {
		// Keeps deployment deferred (deployNow=false).
		modifyAcmUser(acmUser, servTmpSet, ip, mac, clearIpMac, false);
	}

	@Override
	@Transactional
	public void modifyAcmUser(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, String ip,
			String mac, boolean clearIpMac, boolean deployNow) {
		//获取原有的用户信息
		AcmUser oldAcmUser = acmUserDao.readById(acmUser.getUserId());
		// The stored copy is the reference for the status, the existing services and the old
		// onlineLimit used in the licence arithmetic below.
		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ acmUser.getUserName() }));
		}

		// An account that manages guests may only be turned into a plain account when it manages
		// no guests; otherwise 61015 is thrown.
		if (!AcmUser.MANAGE_TYPE_ACCOUNT
				.equals(oldAcmUser.getIfManageGuest())
				&& AcmUser.MANAGE_TYPE_ACCOUNT.equals(acmUser
						.getIfManageGuest())) {
			Long cnt = acmUserDao.readManagedGuestCount(oldAcmUser.getUserId());
			if (cnt > 0L) {
				throw new AcmException(61015,
						stringManager.getString("errorCode.61015",
								new Object[]
								{ acmUser.getUserName() }));
			}
		}

		// The cellphone must not belong to another account; the bind time is refreshed only when
		// the number actually changes.
		if (StringUtils.isNotBlank(acmUser.getCellphone())) {
			acmUser.setCellphone(acmUser.getCellphone().trim());
			if (acmUserDao.readByCellphoneAndId(acmUser.getCellphone(),
					acmUser.getUserId()) != null) {
				throw new AcmException(61110);
			}
			if (!acmUser.getCellphone().equals(oldAcmUser.getCellphone())) {
				acmUser.setCellphoneBindTime(new Date());
			}
		}

		// With billing installed, adding or cancelling services is refused for status 4 (62602),
		// and for normal accounts that already have a pause start date (62861).
		if (CamsUtils.camsInstalled()) {
			boolean existServTmp = false;

			if (servTmpSet != null) {
				for (AcmServiceTemplate servTmp : servTmpSet) {
					Integer operatorTmp = servTmp.getOperatorType();
					if (AcmServiceTemplate.SERV_OPER_ADD.equals(operatorTmp)
							|| AcmServiceTemplate.SERV_OPER_CANCEL
							.equals(operatorTmp)) {
						existServTmp = true;
						break;
					}
				}
			}

			if (existServTmp) {
				if (Integer.valueOf(4).equals(
						oldAcmUser.getStatus())) {
					throw new AcmException(62602, stringManager
								.getString("errorCode.62602",
								new Object[]
								{ oldAcmUser.getUserName() }));
				} else if (Integer.valueOf(1).equals(
						oldAcmUser.getStatus())
						&& (oldAcmUser.getPauseStartDate() != null)) {
					throw new AcmException(62861,
						stringManager
								.getString("errorCode.62861",
										new Object[]
										{
												oldAcmUser.getUserName(),
												new SimpleDateFormat("yyyy-MM-dd")
														.format(oldAcmUser
																.getPauseStartDate()) }));
				}
			}
		}

		// Cancelled accounts (status 2) cannot be modified.
		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ acmUser.getUserName() }));
		}
		//不对状态做修改，只改下面的数值
		acmUser.setStatus(oldAcmUser.getStatus());
		// Pause start and fee type are also copied from the stored record, so this path never
		// changes them.
		acmUser.setPauseStartDate(oldAcmUser.getPauseStartDate());
		acmUser.setFeeType(oldAcmUser.getFeeType());

		// Records whether the stored active services use a safety or a fee strategy before the
		// change; the fee flag drives the billing-licence delta below, and the loop stops once
		// both flags are set.
		boolean hasSafeStrategy = false;
		boolean hasFeeStrategy = false;
		Set<AcmService> acmServSet = oldAcmUser.getAcmServices();
		for (AcmService acmServ : acmServSet) {
			if (acmServ.getStatus().intValue() != AcmService.SERVICE_STATUS_NORMAL) {
				continue;
			}
			AcmServiceTemplate tmp = acmServiceMgr
					.queryAcmServiceTemplateById(acmServ.getServTemplateId());
			if (tmp.isUsedSafeStrategy()) {
				hasSafeStrategy = true;
			}
			if (!StrategyConstants.FREE_USER_FLAG.equals(tmp
					.getFeeStrategyId())) {
				hasFeeStrategy = true;
			}
			if (hasSafeStrategy && hasFeeStrategy) {
				break;
			}
		}
		//处理修改有效期时间
		if (acmUser.getInvalidTime() == null) {
			// Only a missing invalid time is defaulted here; unlike addAcmUser, years after 2038
			// are not clamped.
			try {
				acmUser.setInvalidTime(
						new SimpleDateFormat("yyyy-MM-dd").parse(
						"2038-01-01"));
			} catch (ParseException e) {
				if (log.isDebugEnabled())
					log.debug("AcmUserMgrImpl::modifyAcmUser", e);
			}
		}

		//密码政策
		if ((acmUser.getIfPsdPolicy() != null) && acmUser.getIfPsdPolicy()) {
			// A null ifPsdPolicy leaves the caller's deadline untouched.
			Date now = new Date();
			if (acmUser.getIfNeedChangeNext()) {
				acmUser.setNextLoginModifyPsd(now);
			} else {
				//没有勾选“下次登录需修改密码”,有效性是否过期
				if ((acmUser.getNextLoginModifyPsd() == null)
						|| acmUser.getNextLoginModifyPsd().before(now)) {
					// The deadline is recomputed only when it is missing or already past; for
					// example, a deadline still in the future is kept, while one from yesterday
					// becomes now plus invalidDays.
					PasswordPolicy pwdPolicy = pwdPolicyMgr
							.queryById(PasswordPolicy.PASSWORD_POLICY_ID);
					if (pwdPolicy != null) {
						if (pwdPolicy.getTimeLimitEnable()) {
							acmUser.setNextLoginModifyPsd(FuncUtil.addDay(
									now, pwdPolicy.getInvalidDays()));
						} else {
							acmUser.setNextLoginModifyPsd(null);
						}
					} else {
						acmUser.setNextLoginModifyPsd(null);
					}
				}
			}
		} else if ((acmUser.getIfPsdPolicy() != null)
				&& !acmUser.getIfPsdPolicy()) {
			acmUser.setNextLoginModifyPsd(null);
		}

		// Non-empty numeric text is stored times 60, an empty string stores 0, null keeps the
		// caller's value, and unparsable text is only logged.
		try {
			if (!StringUtils.isEmpty(acmUser.getIdleTimeoutStrEx())) {
			    Integer idleTimeout = Integer.valueOf(
			    		acmUser.getIdleTimeoutStrEx());
			    acmUser.setIdleTimeout(idleTimeout * 60);
			} else if ("".equals(acmUser.getIdleTimeoutStrEx())) {
				acmUser.setIdleTimeout(0);
			}
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("AcmUserMgrImpl::modifyAcmUser", e);
		}

		// IP/MAC rows go only when clearIpMac is set, but VLAN IDs, SSIDs and NAS IPv4/IPv6 rows
		// are deleted on every call before the update.
		if (clearIpMac) {
			//清除ipmac对应列表
			userIpMacInfoDao.deleteByUser(acmUser);
		}
		userMultiVlanIDDao.deleteByUser(acmUser);
		this.acmUserWlanSsidDao.deleteByUser(acmUser);
		//删除TBL_ACM_USER_NAS_IP表中的IPv4和IPv6地址
		this.acmUserNasIpDao.deleteIpv4ByUser(acmUser);
		this.acmUserNasIpDao.deleteIpv6ByUser(acmUser);

		boolean modifyHandleSafeStrategy = false;
		boolean modifyHandleFeeStrategy = false;
		// The first pass modifies services (only when the IP-deploy flag is on) and cancels
		// services, forcing users offline first. It also records whether any selected template
		// will carry a safety or fee strategy afterwards.
		if (servTmpSet != null) {
			Map<Long, AcmService> possibleWithdrawService = acmUser
					.getWithdrawServiceMap();
			for (AcmServiceTemplate servTmp : servTmpSet) {
				if (servTmp.getOperatorType().equals(
						AcmServiceTemplate.SERV_OPER_MODIFY)
						&& servTmp.getIfDeployIpAddress()) {
					acmUserServiceMgr.modifyUserService(acmUser, servTmp);
				} else if (servTmp.getOperatorType().equals(
						AcmServiceTemplate.SERV_OPER_CANCEL)) {
					// Passes deploy=false, so after the kick-off the online records for this
					// template are also removed.
					kickOffOnlineUserByService(oldAcmUser, servTmp, ip, mac,
							false);
					AcmService withdrawService = possibleWithdrawService
							.get(servTmp.getServiceTemplateId());
					acmUserServiceMgr.cancelUserService(acmUser, servTmp,
							withdrawService, ip, mac);
				}
				// 授权告警 && 计费授权
				if (!modifyHandleSafeStrategy && servTmp.isSelected()
						&& servTmp.isUsedSafeStrategy()) {
					modifyHandleSafeStrategy = true;
				}
				if (!modifyHandleFeeStrategy
						&& servTmp.isSelected()
						&& !StrategyConstants.FREE_USER_FLAG
						.equals(servTmp.getFeeStrategyId())) {
					modifyHandleFeeStrategy = true;
				}
			}
			// Additions run in a second pass, so every cancellation of the first pass has finished
			// before new services are added.
			for (AcmServiceTemplate servTmp : servTmpSet) {
				if (servTmp.getOperatorType().equals(
						AcmServiceTemplate.SERV_OPER_ADD)) {
					acmUserServiceMgr.addUserService(acmUser, servTmp,
							deployNow);
				}
			}
		}

		// Billing-licence delta from the fee state before and after the change: none→fee gives +1,
		// fee→none gives -1, fee→fee gives 0, and none→none leaves status -255 with value 0.
		int changeStatusForLicence = -255;
		int value = 0;
		if (!hasFeeStrategy && modifyHandleFeeStrategy) {
			changeStatusForLicence = 1;
			value = 1;
		} else if (hasFeeStrategy && !modifyHandleFeeStrategy) {
			changeStatusForLicence = -1;
			value = -1;
		} else if (hasFeeStrategy && modifyHandleFeeStrategy) {
			changeStatusForLicence = 0;
		}

		if ("anonymous".equalsIgnoreCase(acmUser.getUserName())) {
			acmUser.setAnonymous(true);
		}

		if ("computer".equalsIgnoreCase(acmUser.getUserName())) {
			acmUser.setComputer(true);
		}

		//同时在线用户数
		if (acmUser.isAnonymous()) {
			//计算修改前后该用户申请的license
			int newCount = 1;
			// For the anonymous account, the unit deltas are replaced by onlineLimit counts, where
			// 0 or null counts as 255. For example, fee→fee with the limit changed from 0 to 50
			// gives 50 - 255 = -205.
			if ((acmUser.getOnlineLimit() != null)
					&& (acmUser.getOnlineLimit() != 0)) {
				newCount = acmUser.getOnlineLimit();
			} else {
				newCount = 255;
			}

			int oldCount = 1;
			if ((oldAcmUser.getOnlineLimit() != null)
					&& (oldAcmUser.getOnlineLimit() != 0)) {
				oldCount = oldAcmUser.getOnlineLimit();
			} else {
				oldCount = 255;
			}

			if (changeStatusForLicence == 1) {
				value = newCount;
			} else if (changeStatusForLicence == -1) {
				value = -oldCount;
			} else if (changeStatusForLicence == 0) {
				value = (newCount - oldCount);
			}

			// The access licence follows the change in the online limit whether or not fees are
			// involved.
			licenceMgr.dealUamLicence(newCount - oldCount);

		}

		//计费license处理
		if (acmUser.getStatus().intValue() != AcmUser.USER_STATUS_PRE_ADD) {
			// No billing-licence change is made for accounts still in the pre-add status.
			if (log.isDebugEnabled()) {
				log.debug("deal cams licence for "
						+ oldAcmUser.getUserName() + " (" + value
						+ ")");
			}
			licenceMgr.dealCamsLicence(value);
		}

		// Null becomes 0 (unlimited) before saving.
		if (acmUser.getOnlineLimit() == null) {
			acmUser.setOnlineLimit(0);
		}
		acmUserDao.update(acmUser);
	}

	/**
	 * modify the information of selected acm user;
	 * 
	 * @param acmUser
	 */
	@Override
	@Transactional
	public void modifyAcmUser(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, String createrName,
			String createrIp) {
		modifyAcmUser(acmUser, servTmpSet, createrName, createrIp, true);
	}

	@Override
	@Transactional
	public void batchModifyService(AcmUser acmUser,
			Set<AcmServiceTemplate> servTmpSet, String createrName,
			String createrIp) {
		//获取原有的用户信息
		AcmUser oldAcmUser = acmUserDao.readBasicInfoByUserId(acmUser
				.getUserId());
		// Reads only the basic record, so the existing services are fetched separately below.
		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ acmUser.getUserName() }));
		}

		// Applies the same suspended and pending-pause refusals as modifyAcmUser, but reports the
		// caller's user name in the messages.
		if (CamsUtils.camsInstalled()) {
			boolean existServTmp = false;

			if (servTmpSet != null) {
				for (AcmServiceTemplate servTmp : servTmpSet) {
					Integer operatorTmp = servTmp.getOperatorType();
					if (AcmServiceTemplate.SERV_OPER_ADD.equals(operatorTmp)
							|| AcmServiceTemplate.SERV_OPER_CANCEL
							.equals(operatorTmp)) {
						existServTmp = true;
						break;
					}
				}
			}

			if (existServTmp) {
				if (Integer.valueOf(4).equals(
						oldAcmUser.getStatus())) {
					throw new AcmException(62602, stringManager
								.getString("errorCode.62602",
										new Object[]
										{ acmUser.getUserName() }));
				} else if (Integer.valueOf(1).equals(
						oldAcmUser.getStatus())
						&& (oldAcmUser.getPauseStartDate() != null)) {
					throw new AcmException(62861,
						stringManager
								.getString("errorCode.62861",
										new Object[]
										{
												acmUser.getUserName(),
												new SimpleDateFormat("yyyy-MM-dd")
														.format(oldAcmUser
																.getPauseStartDate()) }));
				}
			}
		}

		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ acmUser.getUserName() }));
		}
		boolean hasSafeStrategy = false;
		boolean hasFeeStrategy = false;
		// Existing services are inspected only when the billing or safety module is installed;
		// otherwise both "before" flags stay false.
		if (CamsUtils.camsInstalled() || CamsUtils.eadInstalled()) {
			List<AcmService> serviceList = acmUserServiceMgr
					.queryByUser(acmUser);

			for (AcmService acmServ : serviceList) {
				if (acmServ.getStatus().intValue() != AcmService.SERVICE_STATUS_NORMAL) {
					continue;
				}
				AcmServiceTemplate tmp = acmServiceMgr
						.queryAcmServiceTemplateById(acmServ
								.getServTemplateId());
				if (tmp.isUsedSafeStrategy()) {
					hasSafeStrategy = true;
				}
				if (!StrategyConstants.FREE_USER_FLAG.equals(tmp
						.getFeeStrategyId())) {
					hasFeeStrategy = true;
				}
				if (hasSafeStrategy && hasFeeStrategy) {
					break;
				}
			}
		}
		boolean modifyHandleSafeStrategy = false;
		boolean modifyHandleFeeStrategy = false;

		if (servTmpSet != null) {
			Map<Long, AcmService> possibleWithdrawService = acmUser
					.getWithdrawServiceMap();
			for (AcmServiceTemplate servTmp : servTmpSet) {
				if (servTmp.getOperatorType().equals(
						AcmServiceTemplate.SERV_OPER_MODIFY)
						&& servTmp.getIfDeployIpAddress()) {
					acmUserServiceMgr.modifyUserService(acmUser, servTmp);
				} else if (servTmp.getOperatorType().equals(
						AcmServiceTemplate.SERV_OPER_CANCEL)) {
					// Passes deploy=true, so the kick-off skips the two-second wait and the
					// removal of online records.
					kickOffOnlineUserByService(oldAcmUser, servTmp,
							createrName, createrIp, true);
					AcmService withdrawService = possibleWithdrawService
							.get(servTmp.getServiceTemplateId());
					acmUserServiceMgr.cancelUserService(acmUser, servTmp,
							withdrawService, createrName, createrIp);
				}
				// 授权告警 && 计费授权
				if (!modifyHandleSafeStrategy && servTmp.isSelected()
						&& servTmp.isUsedSafeStrategy()) {
					modifyHandleSafeStrategy = true;
				}
				if (!modifyHandleFeeStrategy
						&& servTmp.isSelected()
						&& !StrategyConstants.FREE_USER_FLAG
						.equals(servTmp.getFeeStrategyId())) {
					modifyHandleFeeStrategy = true;
				}
			}
			// Adds services without the deployNow argument.
			for (AcmServiceTemplate servTmp : servTmpSet) {
				if (servTmp.getOperatorType().equals(
						AcmServiceTemplate.SERV_OPER_ADD)) {
					acmUserServiceMgr.addUserService(acmUser, servTmp);
				}
				// 授权告警
				if (!hasSafeStrategy && servTmp.isSelected()
						&& servTmp.isUsedSafeStrategy()) {
					modifyHandleSafeStrategy = true;
				}
				// With any template in the set, an account that already had a fee service ends
				// with modifyHandleFeeStrategy true, so the -1 branch below is reached only with a
				// null or empty set.
				if (hasFeeStrategy
						|| (servTmp.isSelected() && !StrategyConstants.FREE_USER_FLAG
						.equals(servTmp.getFeeStrategyId()))) {
					modifyHandleFeeStrategy = true;
				}
			}
		}

		// Same delta table and anonymous substitution as in modifyAcmUser.
		int changeStatusForLicence = -255;
		int value = 0;
		if (!hasFeeStrategy && modifyHandleFeeStrategy) {
			changeStatusForLicence = 1;
			value = 1;
		} else if (hasFeeStrategy && !modifyHandleFeeStrategy) {
			changeStatusForLicence = -1;
			value = -1;
		} else if (hasFeeStrategy && modifyHandleFeeStrategy) {
			changeStatusForLicence = 0;
		}

		if ("anonymous".equalsIgnoreCase(acmUser.getUserName())) {
			acmUser.setAnonymous(true);
		}

		if ("computer".equalsIgnoreCase(acmUser.getUserName())) {
			acmUser.setComputer(true);
		}

		//同时在线用户数
		if (acmUser.isAnonymous()) {
			//计算修改前后该用户申请的license
			int newCount = 1;
			if ((acmUser.getOnlineLimit() != null)
					&& (acmUser.getOnlineLimit() != 0)) {
				newCount = acmUser.getOnlineLimit();
			} else {
				newCount = 255;
			}

			int oldCount = 1;
			if ((oldAcmUser.getOnlineLimit() != null)
					&& (oldAcmUser.getOnlineLimit() != 0)) {
				oldCount = oldAcmUser.getOnlineLimit();
			} else {
				oldCount = 255;
			}

			if (changeStatusForLicence == 1) {
				value = newCount;
			} else if (changeStatusForLicence == -1) {
				value = -oldCount;
			} else if (changeStatusForLicence == 0) {
				value = (newCount - oldCount);
			}

			licenceMgr.dealUamLicence(newCount - oldCount);

		}

		//计费license处理
		if (log.isDebugEnabled()) {
			log.debug("deal cams licence for "
					+ oldAcmUser.getUserName() + " (" + value + ")");
		}
		// Unlike modifyAcmUser, the billing licence is adjusted here regardless of the account's
		// status.
		licenceMgr.dealCamsLicence(value);

	}

	@Override
	public void modifyInvalidTime(Long userId, Date invalidTime) {
		acmUserDao.updateInvalidTime(userId, invalidTime);
	}

	@Override
	@Transactional
	public void modifyAcmUser(AcmUser acmUser) {
		// Clears the IP/MAC rows by default.
		modifyAcmUser(acmUser, true);
	}

	@Override
	@Transactional
	public void modifyAcmUser(AcmUser acmUser, boolean clearIpMac) {
		//获取原有的用户信息
		AcmUser oldAcmUser = acmUserDao.readById(acmUser.getUserId());
		// Updates account attributes only; services and licences are left alone.
		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ acmUser.getUserName() }));
		}

		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ acmUser.getUserName() }));
		}

		if (!AcmUser.MANAGE_TYPE_ACCOUNT
				.equals(oldAcmUser.getIfManageGuest())
				&& AcmUser.MANAGE_TYPE_ACCOUNT.equals(acmUser
						.getIfManageGuest())) {
			Long count = acmUserDao.readManagedGuestCount(oldAcmUser
					.getUserId());
			if (count > 0L) {
				throw new AcmException(61015,
						stringManager.getString("errorCode.61015",
								new Object[]
								{ acmUser.getUserName() }));
			}
			// After an account stops managing guests, pre-registered users that referenced it as
			// their guest manager are detached.
			pregisterUserDao.deleteGuestManagerReference(acmUser
					.getUserId());
		}

		//同时在线用户数
		if (acmUser.getOnlineLimit() == null) {
			// Null becomes 0 (unlimited).
			acmUser.setOnlineLimit(0);
		}
		//有效期
		if (acmUser.getInvalidTime() == null) {
			// Only a missing expiry is defaulted, with no 2038 clamp.
			try {
				acmUser.setInvalidTime(
						new SimpleDateFormat("yyyy-MM-dd").parse(
						"2038-01-01"));
			} catch (ParseException e) {
				if (log.isDebugEnabled())
					log.debug("AcmUserMgrImpl::modifyAcmUser", e);
			}
		}

		//密码政策
		if ((acmUser.getIfPsdPolicy() != null) && acmUser.getIfPsdPolicy()) {
			// Follows the same password-deadline rules as modifyAcmUser: ticking the box sets now,
			// and otherwise the deadline is refreshed only when it is missing or past.
			Date now = new Date();
			if (acmUser.getIfNeedChangeNext()) {
				acmUser.setNextLoginModifyPsd(now);
			} else {
				//没有勾选“下次登录需修改密码”,有效性是否过期
				if ((acmUser.getNextLoginModifyPsd() == null)
						|| acmUser.getNextLoginModifyPsd().before(now)) {
					PasswordPolicy pwdPolicy = pwdPolicyMgr
							.queryById(PasswordPolicy.PASSWORD_POLICY_ID);
					if (pwdPolicy != null) {
						if (pwdPolicy.getTimeLimitEnable()) {
							acmUser.setNextLoginModifyPsd(FuncUtil.addDay(
									now, pwdPolicy.getInvalidDays()));
						} else {
							acmUser.setNextLoginModifyPsd(null);
						}
					} else {
						acmUser.setNextLoginModifyPsd(null);
					}
				}
			}
		} else if ((acmUser.getIfPsdPolicy() != null)
				&& !acmUser.getIfPsdPolicy()) {
			acmUser.setNextLoginModifyPsd(null);
		}

		//如果填写了手机号，判断手机号是否已被绑定
		if (StringUtils.isNotBlank(acmUser.getCellphone())) {
			acmUser.setCellphone(acmUser.getCellphone().trim());
			if (acmUserDao.readByCellphoneAndId(acmUser.getCellphone(),
				acmUser.getUserId()) != null) {
				throw new AcmException(61110,
					stringManager.getString("errorCode.61110",
							new Object[] {acmUser.getCellphone()}));
			}
			if (!acmUser.getCellphone().equals(oldAcmUser.getCellphone())) {
				acmUser.setCellphoneBindTime(new Date());
			}
		}

		// Applies the same minutes-to-seconds rule: a value times 60, "" gives 0, null leaves the
		// value unchanged.
		try {
			if (!StringUtils.isEmpty(acmUser.getIdleTimeoutStrEx())) {
				Integer idleTimeout = Integer.valueOf(
						acmUser.getIdleTimeoutStrEx());
				acmUser.setIdleTimeout(idleTimeout * 60);
			} else if ("".equals(acmUser.getIdleTimeoutStrEx())) {
				acmUser.setIdleTimeout(0);
			}
		} catch (Exception e) {
			if (log.isDebugEnabled())
				log.debug("AcmUserMgrImpl::modifyAcmUser", e);
		}
		//判断散客管理员是否可用
		if (AcmUser.USERTYPE_GUEST == acmUser.getUserType().intValue()) {
			// Guest accounts must still point at an active guest manager or super-manager (62480).
			AcmUser guestAdmin = queryAcmUserBasicInfoById(acmUser
					.getGuestManagerId());
			if ((guestAdmin == null)
				|| ((!AcmUser.MANAGE_TYPE_GUEST_MANAGER.equals(guestAdmin
						.getIfManageGuest())) && (!AcmUser.MANAGE_TYPE_GUEST_SUPER_MANAGER
						.equals(guestAdmin.getIfManageGuest())))) {
				throw new AcmException(62480,
					AcmErrorCodes.getErrorMsg(62480));
			}
		}
		// 增加历史密码字段处理 ***************************** begin
		String oldPsdHistory = oldAcmUser.getPsdHistory();
		// The submitted password arrives encrypted; it is decrypted and encrypted again, and the
		// result is appended to the history on every call, even when it did not change.
		String passwordUser = FuncUtil.decryptData(acmUser
				.getUserPassword());
		String passwordLast = FuncUtil.encryptData(passwordUser);
		String psdHistory = "";
		// The history is stored as ";"-separated encrypted values, and blank entries from an empty
		// old history are not carried over.
		if (passwordLast != null) {
			String[] tmp = null;
			List<String> psdList = new LinkedList<String>();
			if ((oldPsdHistory != null) && !oldPsdHistory.trim().equals("")) {
				tmp = oldPsdHistory.split(";");
				for (String tt : tmp) {
					psdList.add(tt.trim());
				}
			}
			psdHistory = joinPsdHistory(psdList, passwordLast);
			acmUser.setPsdHistory(psdHistory);
		}
		// 增加历史密码字段处理 ***************************** end
		if (clearIpMac) {
			//清除ipmac对应列表
			userIpMacInfoDao.deleteByUser(acmUser);
		}
		// Multi-value rows for VLAN IDs, SSIDs and NAS addresses are always dropped before the
		// update.
		userMultiVlanIDDao.deleteByUser(acmUser);
		this.acmUserWlanSsidDao.deleteByUser(acmUser);
		//删除TBL_ACM_USER_NAS_IP表中的IPv4和IPv6地址
		this.acmUserNasIpDao.deleteIpv4ByUser(acmUser);
		this.acmUserNasIpDao.deleteIpv6ByUser(acmUser);
		acmUserDao.update(acmUser);
	}

	/**
	 * Trims the list from the front until fewer than five entries remain, then appends the new
	 * entry. For example, a;b;c;d;e plus f becomes b;c;d;e;f, and an empty list plus f becomes f.
	 */
	private static String joinPsdHistory(List<String> psdList, String newPsd) {
		StringBuilder sb = new StringBuilder();
		//历史记录只保存最近5次使用过的密码
		while (psdList.size() >= 5) {
			psdList.remove(0);
		}
		psdList.add(newPsd);

		int len = psdList.size();
		for (int i = 0; i < len; i++) {
			sb.append(psdList.get(i));
			if (i != (len - 1)) {
				sb.append(";");
			}
		}
		return sb.toString();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public AcmUser queryAcmUserById(Long acmUserId) {
		// Returns null when the id is unknown; otherwise it loads the account and fills in
		// display-only fields for an edit page.
		AcmUser acmUser = acmUserDao.readById(acmUserId);
		if (acmUser != null) {
			if ("anonymous".equalsIgnoreCase(acmUser.getUserName())) {
				acmUser.setAnonymous(true);
			}

			if ("computer".equalsIgnoreCase(acmUser.getUserName())) {
				acmUser.setComputer(true);
			}

			/**
			 * BYOD策略添加
			 */
			if ("byodanonymous".equalsIgnoreCase(acmUser.getUserName())) {
				// Flags are derived from fixed names: anonymous, computer, and byodanonymous for
				// BYOD.
				acmUser.setByod(true);
			}
			// 设置业务模板
			List<Online> onlineList = onlineMgr.queryOnlineByUserId(acmUser
					.getUserId());
			// Each active (status 1) service is matched to its template. The template is then
			// enriched with the framed IP, an online flag, strategy names and, with billing, the
			// current cycle, and it is added to servModel.
			List<AcmServiceTemplate> availableServiceTmp = new ArrayList<AcmServiceTemplate>();
			List<AcmServiceTemplate> tmpAcmServiceList = acmServiceMgr
					.queryAllAcmServiceTemplate();
			List<AcmServiceTemplate> preTmpSerList = new ArrayList<AcmServiceTemplate>();
			//安全策略
			Map<Long, String> safeMap = acmServiceMgr
					.queryAllSafeStrategyMap();
			//计费策略
			Map<Long, String> feeMap = null;
			if (CamsUtils.camsInstalled()) {
				feeMap = acmServiceMgr.queryAllFeeStrategyMap();
			}

			for (AcmService acmService : acmUser.getAcmServices()) {
				for (AcmServiceTemplate tmpAcmService : tmpAcmServiceList) {
					//用于查询状态正常的acmServiceTemplate只对模板进行初始化
					if (tmpAcmService.getServiceTemplateId().equals(
							acmService.getServTemplateId())
							&& acmService.getStatus().equals(1)) {
						//同时设置模板的strategy
						AcmServiceStrategy strategy = tmpAcmService
								.getDefaultAcmServiceStrategy();

						if (acmService.getFramedIp() != null) {
							tmpAcmService
									.setIfDeployIpAddressName(CommonUtils
											.convertLongToHostIp(acmService
													.getFramedIp()));
						}

						// The template is marked online when any online session of this account
						// was opened under it.
						for (Online online : onlineList) {
							if (online.getServTempId().equals(
									tmpAcmService
											.getServiceTemplateId())) {
								tmpAcmService.setOnline(true);
							}
						}
						strategy.setSafeStrategyName(safeMap
								.get(strategy.getSafeStrategyId()));

						if (CamsUtils.camsInstalled()) {
							tmpAcmService.setFeeStrategyName(feeMap
							.get(tmpAcmService.getFeeStrategyId()));

							Long userId = acmUser.getUserId();
							Long serviceId = acmService.getServiceId();
							// Cycle dates are formatted as yyyy-MM-dd and joined with the
							// localized "common.to" text; a missing side becomes an empty string,
							// and with both missing the scope is empty.
							UserProduct userProduct = camsUserChargeDao.readUserProduct(
									userId, serviceId);
							if (userProduct != null) {
								Date curStart = userProduct
										.getCurCycleStartTime();
								Date curEnd = userProduct.getCurCycleEndTime();
								String formatStart = (curStart == null) ? ""
										: DateFormatUtils.format(curStart,
												"yyyy-MM-dd");
								String formatEnd = (curEnd == null) ? ""
										: DateFormatUtils.format(curEnd,
												"yyyy-MM-dd");
								String scope = formatStart
										+ stringManager
												.getString("common.to")
										+ formatEnd;
								tmpAcmService
										.setCurCycleStartTime(curStart);
								tmpAcmService.setCurCycleEndTime(curEnd);
								if (curStart == null && curEnd == null) {
									tmpAcmService.setCurCycleScope("");
								} else {
									tmpAcmService.setCurCycleScope(scope);
								}
							}
						}
						availableServiceTmp.add(tmpAcmService);
					}
				}

			}

			acmUser.setServModel(availableServiceTmp);

			// Pre-services match only their first template, because of the break below. A missing
			// or unused safety strategy is shown with the localized "no strategy" text.
			if (CamsUtils.camsInstalled()) {
				List<AcmServicePre> userPreServieList = acmUserServicePreMgr
						.queryUserPreService(acmUser);
				if ((userPreServieList != null)
						&& (userPreServieList.size() > 0)) {

					for (AcmServicePre servicePre : userPreServieList) {
						for (AcmServiceTemplate tmpAcmService :
							tmpAcmServiceList) {
							if (tmpAcmService.getServiceTemplateId().equals(
									servicePre.getServTemplateId())) {
								AcmServiceStrategy strategy = tmpAcmService
								.getDefaultAcmServiceStrategy();

								if (servicePre.getFramedIp() != null) {
									tmpAcmService
									.setIfDeployIpAddressName(
									CommonUtils
									.convertLongToHostIp(servicePre
									.getFramedIp()));
								}

								if ((null != strategy.getSafeStrategyId())
								&& !strategy.getSafeStrategyId().equals(
								AcmServiceStrategy.SAFE_STRATEGY_NOT_USE)) {
									strategy.setSafeStrategyName(
											safeMap.get(strategy
													.getSafeStrategyId()));
								} else {
									strategy
											.setSafeStrategyName(stringManager
													.getString("acmServiceTemplate.safestrategy.no"));
								}
								tmpAcmService.setFeeStrategyName(feeMap
										.get(tmpAcmService.getFeeStrategyId()));

								preTmpSerList.add(tmpAcmService);
								break;
							}
						}
					}
					acmUser.setServPreModel(preTmpSerList);
				}
			}

			// 格式化多个VLANId为文本区域格式
			Set userMultiVlanIDSet = acmUser.getMultiVlanID();
			// VLAN IDs, SSIDs and NAS IPv4/IPv6 sets are turned into multi-line text for text
			// areas, and only when non-empty.
			if (userMultiVlanIDSet.size() > 0) {
				String multiVlanID = MultiVlanIDUtil
						.divideMultiVlanForArea(userMultiVlanIDSet);
				acmUser.setVlanID(multiVlanID);
			}
			//格式化多个Ssid为文本区域格式
			Set wlanSsidSet = acmUser.getWlanSsidSet();
			if (wlanSsidSet.size() > 0) {
				String wlanSsidStr = WlanSsidUtil
						.divideWlanSsidForArea(wlanSsidSet);
				acmUser.setWlanSsid(wlanSsidStr);
			}
			// 格式化多个NasIp为文本区域格式
			Set nasIpSet = acmUser.getNasIpSet();
			if (nasIpSet.size() > 0) {
				String ipV4Str = MultiIpUtil.divideIpv4ForArea(nasIpSet);
				acmUser.setNasIp(ipV4Str);
			}
			boolean ipv6enabled = FuncUtil.isEnabledIPv6();
			Set ipv6Set = acmUser.getNasIpv6Set();
			if (ipv6Set.size() > 0) {
				String ipV6Str = MultiIpUtil.divideIpv6ForArea(ipv6Set);
				acmUser.setNasIpv6(ipV6Str);
			}
			//格式化ipmac信息
			Set<UserIPMACInfo> userIPMacInfoSet = acmUser.getIpMacInfos();
			StringBuilder ipV4sb = new StringBuilder(); //ipv4
			StringBuilder macsb = new StringBuilder(); //mac
			StringBuilder ipV6sb = new StringBuilder(); //ipv6
			// Builds one CRLF-terminated line per binding. A range shows as "start-end" only when
			// the end differs from the start, so a single address prints once. IPv6 lines are
			// added only when IPv6 is enabled.
			for (UserIPMACInfo userIPMACInfo : userIPMacInfoSet) {
				if (!((userIPMACInfo.getIp() == null) || userIPMACInfo.getIp()
						.toString().trim().equals(""))) {
					String ipTmp = CommonUtils.convertLongToHostIp(userIPMACInfo
							.getIp().longValue());
					ipV4sb.append(ipTmp);
					if ((userIPMACInfo.getIpEnd() != null)
							&& !userIPMACInfo.getIpEnd().toString().trim()
									.equals("")
							&& !userIPMACInfo.getIpEnd().equals(
									userIPMACInfo.getIp())) {
						ipV4sb.append("-");
						ipV4sb.append(CommonUtils
								.convertLongToHostIp(userIPMACInfo
										.getIpEnd().longValue()));
					}
					ipV4sb.append("\r\n");
				}
				if (!((userIPMACInfo.getMacAddress() == null) || userIPMACInfo
						.getMacAddress().toString().trim().equals(""))) {
					String macTmp = userIPMACInfo.getMacAddress();
					macsb.append(macTmp);
					macsb.append("\r\n");
				}
				if (ipv6enabled
						&& !((userIPMACInfo.getIpv6() == null) || userIPMACInfo
								.getIpv6().toString().trim().equals(""))) {
					String ipv6Tmp = userIPMACInfo.getIpv6();
					ipV6sb.append(ipv6Tmp);
					ipV6sb.append("\r\n");
				}
			}
			acmUser.setIpV4(ipV4sb.toString());
			acmUser.setMac(macsb.toString());
			acmUser.setIpV6(ipV6sb.toString());
			// 格式化Macbound 信息
			List macBoundList = this.portalMacBoundMgr
					.queryByUserId(acmUser.getUserId());
			// MAC bound records are set only when the list is non-empty, so an account with none
			// keeps its previous value.
			if ((macBoundList != null) && (macBoundList.size() > 0)) {
				acmUser.setMacBounds(macBoundList);
			}
			//黑名单
			BlackList blacklist = this.blackListMgr.queryByUser(acmUser
					.getUserId());
			if (blacklist != null) {
				acmUser.setBlackState(true);
			} else {
				acmUser.setBlackState(false);
			}

			//ldap用户
			LdapUser tmp = ldapUserDao.readByUserId(acmUser.getUserId());
			if (tmp != null) {
				acmUser.setLdapState(true);
			} else {
				acmUser.setLdapState(false);
			}
			// ifNeedChangeNext is true when the deadline is now or already past, and false when
			// the deadline is in the future or missing.
			if (acmUser.getNextLoginModifyPsd() != null) {
				Date now = new Date();
				if (acmUser.getNextLoginModifyPsd().after(now)) {
					acmUser.setIfNeedChangeNext(false);
				} else {
					acmUser.setIfNeedChangeNext(true);
				}
			} else {
				acmUser.setIfNeedChangeNext(false);
			}

			// An online limit of 0 shows the localized "unlimited" text; a fast-authentication
			// limit of 0 or less shows the "not supported" text.
			if (acmUser.getOnlineLimit().equals(0)) {
				acmUser.setOnlineLimitDis(stringManager
						.getString("common.unlimit"));
			} else {
				acmUser.setOnlineLimitDis(acmUser.getOnlineLimit().toString());
			}

			if (acmUser.getFastAuthMacLimit().intValue() > 0) {
				acmUser.setFastAuthMacLimitDis(acmUser.getFastAuthMacLimit()
						.toString());
			} else {
				acmUser.setFastAuthMacLimitDis(stringManager.getString("user.accessConfig.edit.field.macBind.noSupport"));
			}

			// An idle timeout of 0 or null is shown as an empty string.
			if ((acmUser.getIdleTimeout() != null)
					&& !acmUser.getIdleTimeout().equals(0)) {
				acmUser.setIdleTimeoutStr(acmUser.getIdleTimeout().toString());
			} else {
				acmUser.setIdleTimeoutStr("");
			}

			// With billing installed, the balance is loaded and, for fee type 3 only, the owe flag
			// is computed through ifOwe.
			if (CamsUtils.camsInstalled()) {
				Long userId = acmUser.getUserId();
				BigDecimal balance = userChargeMgr.queryUserBalance(userId);

				acmUser.setCurrentBalance(balance);
				if (Integer.valueOf(3).equals(
						acmUser.getFeeType())) {
					boolean owe = ifOwe(userId);
					acmUser.setIfOwe(owe);
				}
			}

			// Marks the account when the component returned by getComponent is present and
			// deployed.
			ComponentsInfo componentsInfo = ComponentsInfo.getInstance();
			ComponentsInfo.Component component = componentsInfo
					.getComponent("iMC-EAD");
			if ((component != null) && component.isDeployed()) {
				acmUser.setIfEADInstall(true);
			}
		}
		return acmUser;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public AcmUser queryAcmUserByName(String userName) {
		// Lowercases the name first, matching how addAcmUser stores names.
		String lowCaseUserName = userName.toLowerCase();
		return acmUserDao.readByUserName(lowCaseUserName);
	}

	/**
	 * query a list of acm user according to name.
	 * 
	 * @param pageCond
	 * @return listResult
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult queryList(AcmUserQueryCondition queryCond,
			PageCondition pageCond) {
		// Returns the DAO page unchanged.
		ListResult list = acmUserDao.readList(queryCond, pageCond);
		return list;
	}

	/**
	 * query a list of acm user according to name.
	 * 
	 * @param pageCond
	 * @return listResult
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult advanceQueryList(AcmUserQueryCondition queryCond,
			PageCondition pageCond) {
		// Advanced search; returns the DAO page unchanged.
		ListResult list = acmUserDao.readListByAdvance(queryCond, pageCond);
		return list;
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult advanceQueryList(AcmUserQueryCondition queryCond,
			PageCondition pageCond, boolean queryManagerGuest) {
		// The same search, with a flag that the DAO uses to decide whether the guests of managers
		// are included.
		ListResult list = acmUserDao.readListByAdvance(queryCond, pageCond,
				queryManagerGuest);
		return list;
	}
	
	/*
	 * 根据输入条件，查询平台(uims)用户数据列表
	 */
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult<?> advanceQueryPlatUserList(
			AcmUserQueryCondition queryCond, PageCondition pageCond) {
		// Searches platform users rather than access accounts.
		return acmUserDao.readPlatUserListByAdvance(queryCond, pageCond);
	}
	

	@Override
	public List<AcmUser> queryExportList(AcmUserQueryCondition queryCond,
			PageCondition pageCond) {
		// Passes no preselected list, so the condition is used.
		return queryExportList(queryCond, pageCond, null);
	}

	@Override
	public List<AcmUser> queryExportList(AcmUserQueryCondition queryCond,
			PageCondition pageCond, List<AcmUser> listParam) {
		List<AcmUser> result = new ArrayList<AcmUser>();
		if ((listParam != null) && (listParam.size() > 0)) {
			// A preselected list is exported in chunks of 1000 without a condition; for example,
			// 2500 accounts take three queries of 1000, 1000 and 500.
			List<List<AcmUser>> list = FuncUtil.splitList(listParam, 1000);
			if ((list != null) && (list.size() > 0)) {
				for (List<AcmUser> tmpList : list) {
					ListResult tmpLr = acmUserDao.readExportList(null,
							pageCond, tmpList);
					result.addAll((List<AcmUser>) tmpLr.getData());
				}
			}
		} else {
			// Without a list, a single query by condition is run.
			ListResult lr = acmUserDao.readExportList(queryCond, pageCond, null);
			result.addAll((List<AcmUser>) lr.getData());
		}

		return result;
	}

	@Override
	@Transactional
	public void applyService(Long userId, Long serviceTempId) {

	}

	@Override
	@Transactional
	public void canceledService(Long userId, Long serviceTempId) {

	}

	public OnlineDao getOnlineDao() {
		return onlineDao;
	}

	public void setOnlineDao(OnlineDao onlineDao) {
		this.onlineDao = onlineDao;
	}

	public BlackListDao getBlackListDao() {
		return blackListDao;
	}

	public void setBlackListDao(BlackListDao blackListDao) {
		this.blackListDao = blackListDao;
	}

	public void setAcmUserServiceMgr(AcmUserServiceMgr acmUserServiceMgr) {
		this.acmUserServiceMgr = acmUserServiceMgr;
	}

	public void setUserIPMacInfoDao(UserIPMacInfoDao userIPMacInfoDao) {
		this.userIpMacInfoDao = userIPMacInfoDao;
	}

	public UserMultiVlanIDDao getUserMultiVlanIDDao() {
		return userMultiVlanIDDao;
	}

	public void setUserMultiVlanIDDao(UserMultiVlanIDDao userMultiVlanIDDao) {
		this.userMultiVlanIDDao = userMultiVlanIDDao;
	}

	@Override
	public BigDecimal[] cancelAcmUserWS(AcmUser aUser, String createrName,
			String createrIp) {

		// Returns {refund, payment} in currency units, where the payment is negated.
		Long userId = aUser.getUserId();
		Integer feeType = aUser.getFeeType();
		BigDecimal curBalance = BigDecimal.ZERO;
		BigDecimal latestCharge = BigDecimal.ZERO;
		//判断欠费的金额
		if (Integer.valueOf(3).equals(feeType)) {
			// For fee type 3, the balance and the latest charge come from the last undone payment
			// record and stay zero when there is none; other fee types read the live balance.
			PaymentRecord paymenetRecord = paymentRecordMgr
					.queryLastUndoPaymentRecordByUserId(userId);
			if (paymenetRecord != null) {
				curBalance = paymenetRecord.getBalance();
				latestCharge = paymenetRecord.getChangeOut();
			}
		} else {
			curBalance = userChargeMgr.queryUserBalance(userId);
		}

		aUser.setCurrentBalance(curBalance);

		BigDecimal totalPayment = BigDecimal.ZERO;

		if (Integer.valueOf(3).equals(feeType)) {
			// Fee type 3 sums the fixed and cash-used amounts of unbilled, billed and unpaid
			// bills.
			List<Bill> billList = userBillMgr.queryBillsByStutas(userId,
					Bill.STATUS_UNBILLED, Bill.STATUS_BILLED,
					Bill.STATUS_UNPAID);
			for (Bill b : billList) {
				BigDecimal cycleFee = b.getFixedAmount();
				BigDecimal incidentalFee = b.getCashUsed();
				totalPayment = totalPayment.add(cycleFee).add(
						incidentalFee);
			}
		}

		CurrencyInfo currencyInfo = CamsUtils.getCurrencyInfoInstance();
		BigDecimal conversion = BigDecimal.valueOf(currencyInfo.getConversion()
				.intValue());
		Integer decimals = currencyInfo.getDecimals();
		BigDecimal returnMoney = BigDecimal.ZERO;

		// Cancel type 3 refunds the unused cycle cash, truncated to whole minor units; for
		// example, 1234.9 becomes 1234.
		if (Integer.valueOf(3).equals(
				aUser.getCancelType())) {
			returnMoney = acmUserServiceMgr.getRtnCycleCash(aUser);
			returnMoney = returnMoney.setScale(0, BigDecimal.ROUND_DOWN);
			aUser.setReturnMoney(returnMoney);
		}

		// Amount still owed: bill total minus balance plus latest charge. For example, bills of
		// 500, a balance of -200 and a latest charge of 100 give 500 + 200 + 100 = 800.
		totalPayment = (totalPayment.subtract(curBalance)).add(latestCharge);
		aUser.setPaymentMoney(totalPayment);

		// cancelAcmUser reads the refund and payment set above and may lower the payment by the
		// refund.
		cancelAcmUser(aUser, createrName, createrIp);

		//计算返回金额和支付金额
		BigDecimal returnAmount = (returnMoney.equals(BigDecimal.ZERO)) ? BigDecimal.ZERO
				: returnMoney.divide(conversion, decimals.intValue(),
						BigDecimal.ROUND_HALF_UP);
		// Both results are divided by the conversion factor and rounded half-up to the currency
		// decimals.
		BigDecimal paymentAmount = (totalPayment == null) ? BigDecimal.ZERO
				: totalPayment.divide(conversion, decimals.intValue(),
						BigDecimal.ROUND_HALF_UP).negate();
		return new BigDecimal[]
		{ returnAmount, paymentAmount };
	}

	/**
	 * 删除相关信息，包括：在线用户信息、业务信息、黑名单、账户余额以及相关用户的数据，并设置为注销状态。
	 */
	@Override
	@Transactional
	public void cancelAcmUser(AcmUser acmUser, String createrName,
			String createrIp) {
		// Calls the four-argument form with needUamLicReleased set to false.
		this.cancelAcmUser(acmUser, createrName, createrIp, false);
	}

	@Override
	@Transactional
	public void cancelAcmUser(AcmUser acmUser, String createrName,
			String createrIp, boolean needUamLicReleased) {

		// The checks below run in order, and the first failure aborts with no changes made.
		AcmUser oldAcmUser = acmUserDao.readById(acmUser.getUserId());

		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ acmUser.getUserName() }));
		}

		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ acmUser.getUserName() }));
		}

		// Any online session with USER_ID -1 whose proxy user equals one of the account's service
		// names blocks cancellation with 61111.
		if (oldAcmUser.getAcmServices().size() > 0) {
			Set<AcmService> servSet = oldAcmUser.getAcmServices();
			StringBuffer servicenames = new StringBuffer();
			for (Iterator<AcmService> it = servSet.iterator(); it.hasNext();) {
				AcmService acmService = it.next();
				// Service names are quoted and embedded single quotes doubled; for example, names
				// a and o'b become 'a','o''b'.
				servicenames.append("'")
						.append(StringUtils.replace(acmService.getServiceName(), "'", "''"))
						.append("'");
				if (it.hasNext()) {
					servicenames.append(",");
				}
			}

			String sql = "SELECT * FROM TBL_ONLINE TB WHERE TB.USER_ID = -1 AND TB.PROXY_USER IN ("
					+ servicenames + ")";
			List list = acmServiceDao.readBySql(sql);
			if (list.size() > 0) {
				//存在的会话记录
				throw new AcmException(61111,
						stringManager.getString("errorCode.61111",
								new Object[]
								{ acmUser.getUserName() }));
			}
		}

		// An account that is online cannot be cancelled (61003).
		if (onlineDao.isOnlineByUserId(oldAcmUser.getUserId())) {
			throw new AcmException(61003, stringManager
							.getString("errorCode.61003",
									new Object[]
									{ acmUser.getUserName() }));
		}

		//如果有一个acmUser为guest有效管理员，则不能被删除，一个acmUser可被多个acmUser管理
		if (!AcmUser.MANAGE_TYPE_ACCOUNT.equals(oldAcmUser
				.getIfManageGuest())) {
			// A guest manager that still manages guests cannot be cancelled (61014). Otherwise its
			// references from pre-registered users are removed, and a failure there is only
			// logged.
			Long count = acmUserDao.readManagedGuestCount(oldAcmUser
					.getUserId());
			if (count > 0L) {
				throw new AcmException(61014,
						stringManager.getString("errorCode.61014",
								new Object[]
								{ acmUser.getUserName() }));
			} else {
				try {
					pregisterUserDao.deleteGuestManagerReference(oldAcmUser
							.getUserId());
				} catch (Exception e) {
					log.error("*** delete the reference to guest manager error. ***", e);
				}
			}
		}

		// Billing checks: cycle bills still unbilled (62666), a non-negative fixed cycle amount
		// unless cancel type is 1 (62604), suspended or pending-pause status, abnormal bills, and
		// debt when CAMS_IF_ENABLE_CANCEL_USER is "0".
		if (CamsUtils.camsInstalled()) {

			//注销用户时候检查是否还有账单处于creating状态，如果有，则不允许作销户操作
			Long cycledBillNum = acmUserServiceMgr
					.queryCycleUnBilledNumByUser(oldAcmUser.getUserId());
			if (cycledBillNum > 0L) {
				throw new AcmException(62666,
					stringManager.getString("cams.bill.handlling.error"));
			}

			if (!Integer.valueOf(1).equals(
					acmUser.getCancelType())) {
				BigDecimal fixedAmount = queryFixedAmountFromCycleBill(acmUser
						.getUserId());
				if ((fixedAmount != null)
						&& (fixedAmount.compareTo(BigDecimal.ZERO)) >= 0) {
					throw new AcmException(62604,
						stringManager.getString("errorCode.62604"));
				}
			}

			if (Integer.valueOf(4).equals(
					oldAcmUser.getStatus())) {
				throw new AcmException(62606, stringManager
							.getString("user.cancel.info.suspend",
									new Object[]
									{ acmUser.getUserName() }));
			} else if (Integer.valueOf(1).equals(
					oldAcmUser.getStatus())
					&& (oldAcmUser.getPauseStartDate() != null)) {
				throw new AcmException(62878, stringManager
							.getString("errorCode.62878",
									new Object[]
									{ oldAcmUser.getUserName(),
										new SimpleDateFormat("yyyy-MM-dd").format(oldAcmUser
												.getPauseStartDate()) }));
			}

			if (userBillMgr.isAbnormalByUserId(oldAcmUser.getUserId())) {
				throw new AcmException(62604,
					stringManager.getString("errorCode.62604"));
			}

			Parameter par = parameterMgr
					.queryParameterByName("CAMS_IF_ENABLE_CANCEL_USER");
			if (ifOwe(oldAcmUser.getUserId()) && par.getValue().equals("0")) {
				throw new AcmException(62667,
						stringManager.getString("user.accessConfig.acmUser.cannotCancel",
								new Object[]
								{ acmUser.getUserName() }));
			}

			// 处理注销用户的时候的延迟扣费
			userChargeMgr.manualSettle(acmUser.getUserId(), null);

			// After settling deferred charges, cancel types 2 and 3 finish the account's payments
			// through payOnDelete.
			Integer cancelType = acmUser.getCancelType();
			if (Integer.valueOf(2).equals(cancelType)
					|| Integer.valueOf(3).equals(
							cancelType)) {
				// 得到退还的费用
				BigDecimal cashUsed = acmUser.getReturnMoney();
				// For cancel type 3 with a positive refund, the refund is paid back with payment
				// mode 4 and the record is locked against rollback. The amount owed is then
				// lowered by the refund before payOnDelete.
				if (Integer.valueOf(3).equals(
						cancelType) && (cashUsed != null)
						&& (cashUsed.compareTo(BigDecimal.ZERO) > 0)) {
					userChargeMgr.pay(acmUser.getUserId(), cashUsed,
							Integer.valueOf(4), createrName,
							createrIp, false, false);
					paymentRecordMgr.forbidRollbackPaymentRecord(acmUser
							.getUserId());
					//在这里需要更新PaymentMoney的数值，表示减去销户用户当前应该退还的数值
					if (acmUser.getPaymentMoney() != null) {
						acmUser.setPaymentMoney(acmUser.getPaymentMoney()
								.subtract(cashUsed));
					}
				}

				userChargeMgr.payOnDelete(acmUser.getUserId(), acmUser
						.getFeeType(), acmUser.getPaymentMoney(),
						createrName, createrIp);

			}
		}

		// The original status is captured before the change, because licence withdrawal depends on
		// it.
		int origStatus = oldAcmUser.getStatus();
		oldAcmUser.setStatus(AcmUser.USER_STATUS_CANCEL);
		oldAcmUser.setUserCancleTime(new Date());

		String userName = oldAcmUser.getUserName();

		// Finds earlier cancelled copies named "<name>#delete<n>#" and takes the highest n through
		// lookupNumber. For example, bob#delete0# and bob#delete3# lead to bob#delete4#; with none
		// found, count stays -1 and the new name is bob#delete0#.
		List<String> userNames = acmUserDao.readListByLikeCond(userName
				+ "#delete%");
		int count = -1;
		for (String name : userNames) {
			int count2 = FuncUtil.lookupNumber(name);
			if (count < count2) {
				count = count2;
			}
		}

		// The billing licence to return is 1 (or the anonymous limit, 255 when unlimited) if an
		// active service has a fee strategy other than null, 0 or -1; otherwise it is 0.
		boolean safeTmpExist = false;
		boolean feeTmpExist = false;

		int value = 0;
		Set<AcmService> services = oldAcmUser.getAcmServices();
		for (AcmService acmServ : services) {
			if (acmServ.getStatus().intValue() != AcmService.SERVICE_STATUS_NORMAL) {
				continue;
			}
			AcmServiceTemplate tmpTemp = acmServiceMgr
					.queryAcmServiceTemplateById(acmServ.getServTemplateId());
			if (tmpTemp.isUsedSafeStrategy()) {
				safeTmpExist = true;
			}

			if (CamsUtils.camsInstalled()
					&& (tmpTemp.getFeeStrategyId() != null)
					&& (tmpTemp.getFeeStrategyId().longValue() != 0L)
					&& (tmpTemp.getFeeStrategyId().longValue() != -1L)) {
				if (userName.trim().equalsIgnoreCase("anonymous")) {
					if ((oldAcmUser.getOnlineLimit() != null)
							&& (oldAcmUser.getOnlineLimit() != 0)) {
						value = oldAcmUser.getOnlineLimit();
					} else {
						value = 255;
					}
				} else {
					value = 1;
				}
				feeTmpExist = true;
			}
			if ((safeTmpExist && feeTmpExist)
					|| (safeTmpExist && !CamsUtils.camsInstalled())) {
				break;
			}
		}

		// 授权告警license处理
		int uamLicValue = 1;
		// The access licence to return follows the same anonymous rule.
		if (userName.trim().equalsIgnoreCase("anonymous")) {
			if ((oldAcmUser.getOnlineLimit() != null)
					&& (oldAcmUser.getOnlineLimit() != 0)) {
				uamLicValue = oldAcmUser.getOnlineLimit();
			} else {
				uamLicValue = 255;
			}
		}

		// 处理其它信息
		acmUserServiceMgr.cancelUserService(oldAcmUser);

		//重命名：用户历史处理
		oldAcmUser.setUserName(userName + "#delete" + (count + 1) + "#");

		// The status change and the new name are saved only after the services have been
		// cancelled.
		acmUserDao.update(oldAcmUser);

		//该用户还可以使用黑名单用户名，应将对应黑名单记录删除
		blackListDao.deleteByUser(oldAcmUser.getUserId());

		//清空认证失败记录
		authFailMgr.deleteAuthFailByUser(oldAcmUser.getUserId());

		//删除该用户的部署日志记录
		deployLogDao.deleteByUserId(oldAcmUser.getUserId());

		// Most accounts have no LDAP binding, so the 60405 error is only logged.
		try {
			deleteLdapUser(oldAcmUser.getUserId(), null);
		} catch (AcmException e) {
			if (log.isDebugEnabled())
				log.debug("AcmUserMgrImpl::cancelAcmUser", e);
		}

		//delete macbound record
		this.portalMacBoundMgr.deleteMacBoundByUserId(acmUser.getUserId());

		if (log.isDebugEnabled()) {
			log.debug("withdraw cams licence for "
					+ oldAcmUser.getUserName());
		}

		//非预注册时才退license
		if (origStatus != 8) {
			// Accounts whose original status was 8 return no licence. The access licence is
			// returned for non-guest accounts, and for every account in OEM builds.
			licenceMgr.withdrawCamsLicence(value, needUamLicReleased);
			//非散客或OEM版本时退授权告警许可
			if (AcmUser.USERTYPE_GUEST != oldAcmUser.getUserType().intValue() || CommonUtils.isOEMVersion()) {
				// needUamLicReleased is passed on to both withdrawals.
				licenceMgr.withdrawUamLicence(uamLicValue, needUamLicReleased);
			}
		}

		//byod策略中删除
		byodPolicyDao.deleteByodPolicyAcmUserByUserId(acmUser.getUserId());

		// 匿名用户更新为默认的BYOD匿名用户
		AcmUser hasByodAninomousUser = acmUserDao
				.isHaveByodnonymous();
		// MAC registrations move to the BYOD anonymous account when one exists; otherwise their
		// user id is cleared to -1.
		if (hasByodAninomousUser != null) {
			macBoundDao
					.updateMacRegistInfoToByodnonymous(
							acmUser.getUserId(), hasByodAninomousUser
									.getUserId());
		} else {
			// 在删除用户时候将Tbl_MacBound 中基于该用户的 mac地址绑定策略中userid的置为-1
			macBoundDao
					.updateMacRegistInfoUserId(acmUser.getUserId());
		}
	}

	public void setAuthFailMgr(AuthFailMgr authFailMgr) {
		this.authFailMgr = authFailMgr;
	}

	public void initUser(User user) {

	}

	public void addUser(User user, String createrName, String createrIp) {
		//do nothing
	}

	//UIMS修改用户名称
	@Override
	@Transactional
	public void modifyUser(User user, String createrName, String createrIp) {

		//acmUser中冗余数据修改
		acmUserDao.batchUpdateAcmUserFullNameByPlatId(user.getId(),
				user.getUserName());
	}

	//UIMS注销用户
	@Override
	@Transactional
	public void cancelUser(User user, String createrName, String createrIp) {
		// Maps template id to template name so the log lines can show service names.
		Map<Long, String> map = new HashMap<Long, String>();
		List<AcmUser> acmUserList = queryAcmUserByPlatId(user.getId());
		for (AcmUser acmUser : acmUserList) {
			if (acmUser == null) {
				continue;
			}
			String acmUserName = acmUser.getUserName();
			// The template map is reloaded for every account, with each template name overwriting
			// the previous one by id.
			List<AcmServiceTemplate> templates = acmServiceMgr.queryAllAcmServiceTemplate();
			for (AcmServiceTemplate template : templates) {
				map.put(template.getServiceTemplateId(), template
						.getServiceTemplateName());
			}
			// Names of services not yet cancelled (status other than 2) and of pre-services are
			// captured before cancelAcmUser changes them.
			List<String> acmUserServiceList = new ArrayList<String>();
			for (AcmService service : acmUser.getAcmServices()) {
				if (!service.getStatus().equals(2)) {
					acmUserServiceList.add(map.get(service
							.getServTemplateId()));
				}
			}
			List<AcmServicePre> prepareserviceList = acmUserServicePreMgr
					.queryUserPreService(acmUser);

			// Cancels through the default path, so no access licence release is forced.
			cancelAcmUser(acmUser, createrName, createrIp);

			if (acmUser.getUserType().intValue() == AcmUser.USERTYPE_GUEST) {
				operationLogMgr
						.insertLog("$SYSTEM", "127.0.0.1",
								43,
								OperationLogMgr.OperationResult.SUCCESS, stringManager
								.getString("acmGuet.opt.cancel.operator",
												new Object[]
								{ acmUserName }), null);
			} else {
				operationLogMgr
						.insertLog(createrName, createrIp,
								43,
								OperationLogMgr.OperationResult.SUCCESS, stringManager
								.getString("user.accessConfig.cancel.operator",
										new Object[]
								{ acmUserName }), null);
			}
			// One log entry is written per cancelled service and per removed pre-service.
			for (String current : acmUserServiceList) {
				operationLogMgr
						.insertLog(createrName, createrIp,
								43,
								OperationLogMgr.OperationResult.SUCCESS, stringManager
								.getString("user.accessConfig.cancelService.operator",
										new Object[] 
								{ acmUserName, current }), null);
			}
			for (AcmServicePre current : prepareserviceList) {
				operationLogMgr
						.insertLog(createrName, createrIp,
								43,
								OperationLogMgr.OperationResult.SUCCESS, stringManager
								.getString("preservice.delete.success",
												new Object[] 
								{ acmUserName,
									map.get(current.getServTemplateId()) }), null);
			}
		}
	}

	public User queryExtendInfo(User user) {
		//不需要设置用户的相应的业务信息
		return user;
	}

	@Override
	public List<AcmUser> queryTop10AcmUserList(User bean) {
		// Returns up to 10 accounts of the platform user, decorated like queryAcmUserById but
		// without billing details or pre-services.
		List<AcmUser> afterTop10 = this.queryTopNAcmUserByPlatId(bean.getId(),
				10);

		for (AcmUser acmUser : afterTop10) {
			if ("anonymous".equalsIgnoreCase(acmUser.getUserName())) {
				acmUser.setAnonymous(true);
			}

			if ("computer".equalsIgnoreCase(acmUser.getUserName())) {
				acmUser.setComputer(true);
			}
			// 设置业务模板
			List<Online> onlineList = onlineMgr.queryOnlineByUserId(acmUser
					.getUserId());
			List<AcmServiceTemplate> availableServiceTmp = new ArrayList<AcmServiceTemplate>();
			List<AcmServiceTemplate> tmpAcmServiceList = new ArrayList<AcmServiceTemplate>();
			// 用户原有业务的服务模板进行设置
			if (bean.getUserGroup() != null) {
				// Templates come only from the platform user's group, so an ungrouped user gets an
				// empty servModel.
				tmpAcmServiceList = acmServiceMgr.queryAcmServTmpByUserGrpId(bean.getUserGroup().getId());
			}
			//安全策略
			Map<Long, String> safeMap = acmServiceMgr
					.queryAllSafeStrategyMap();
			for (AcmService acmService : acmUser.getAcmServices()) {
				for (AcmServiceTemplate tmpAcmService : tmpAcmServiceList) {
					//用于查询状态正常的acmServiceTemplate只对模板进行初始化
					if (tmpAcmService.getServiceTemplateId().equals(
							acmService.getServTemplateId())
							&& acmService.getStatus().equals(1)) {
						//同时设置模板的strategy
						AcmServiceStrategy strategy = tmpAcmService
								.getDefaultAcmServiceStrategy();

						if (acmService.getFramedIp() != null) {
							tmpAcmService
									.setIfDeployIpAddressName(CommonUtils
											.convertLongToHostIp(acmService
													.getFramedIp()));
						}

						for (Online online : onlineList) {
							if (online.getServTempId().equals(
									tmpAcmService
											.getServiceTemplateId())) {
								tmpAcmService.setOnline(true);
							}
						}

						strategy.setSafeStrategyName(safeMap
								.get(strategy.getSafeStrategyId()));

						availableServiceTmp.add(tmpAcmService);
					}
				}
			}
			// 关联模板
			acmUser.setServModel(availableServiceTmp);
			Set<UserIPMACInfo> userIPMacInfoSet = acmUser.getIpMacInfos();
			boolean ipv6enabled = FuncUtil.isEnabledIPv6();
			StringBuilder ipV4sb = new StringBuilder();
			StringBuilder macsb = new StringBuilder();
			StringBuilder ipV6sb = new StringBuilder();
			for (UserIPMACInfo userIPMACInfo : userIPMacInfoSet) {
				if (!((userIPMACInfo.getIp() == null) || userIPMACInfo.getIp()
						.toString().trim().equals(""))) {
					String ipTmp = CommonUtils.convertLongToHostIp(userIPMACInfo
							.getIp().longValue());
					ipV4sb.append(ipTmp);
					if ((userIPMACInfo.getIpEnd() != null)
							&& !userIPMACInfo.getIpEnd().toString().trim()
									.equals("")
							&& !userIPMACInfo.getIpEnd().equals(
									userIPMACInfo.getIp())) {
						ipV4sb.append("-");
						ipV4sb.append(CommonUtils
								.convertLongToHostIp(userIPMACInfo
										.getIpEnd().longValue()));
					}
					ipV4sb.append("\r\n");
				}
				if (!((userIPMACInfo.getMacAddress() == null) || userIPMACInfo
						.getMacAddress().toString().trim().equals(""))) {
					String macTmp = userIPMACInfo.getMacAddress();
					macsb.append(macTmp);
					macsb.append("\r\n");
				}
				if (ipv6enabled) {
					if (!((userIPMACInfo.getIpv6() == null) || userIPMACInfo
							.getIpv6().toString().trim().equals(""))) {
						String ipv6Tmp = userIPMACInfo.getIpv6();
						ipV6sb.append(ipv6Tmp);
						ipV6sb.append("\r\n");
					}
				}
			}
			// IP, IPv6 and MAC text is built the same way as in queryAcmUserById.
			acmUser.setIpV4(ipV4sb.toString());
			acmUser.setIpV6(ipV6sb.toString());
			acmUser.setMac(macsb.toString());
			//黑名单
			BlackList blacklist = this.blackListMgr.queryByUser(acmUser
					.getUserId());
			if (blacklist != null) {
				acmUser.setBlackState(true);
			} else {
				acmUser.setBlackState(false);
			}

			//ldap用户
			LdapUser tmp = ldapUserDao.readByUserId(acmUser.getUserId());
			if (tmp != null) {
				acmUser.setLdapState(true);
			} else {
				acmUser.setLdapState(false);
			}
			if (acmUser.getNextLoginModifyPsd() != null) {
				Date now = new Date();
				if (acmUser.getNextLoginModifyPsd().after(now)) {
					acmUser.setIfNeedChangeNext(false);
				} else {
					acmUser.setIfNeedChangeNext(true);
				}
			} else {
				acmUser.setIfNeedChangeNext(false);
			}

			if (acmUser.getOnlineLimit().equals(0)) {
				acmUser.setOnlineLimitDis(stringManager
						.getString("common.unlimit"));
			} else {
				acmUser.setOnlineLimitDis(acmUser.getOnlineLimit().toString());
			}
			if ((acmUser.getIdleTimeout() != null)
					&& !acmUser.getIdleTimeout().equals(0)) {
				acmUser.setIdleTimeoutStr(acmUser.getIdleTimeout().toString());
			} else {
				acmUser.setIdleTimeoutStr("");
			}
			ComponentsInfo componentsInfo = ComponentsInfo.getInstance();
			ComponentsInfo.Component component = componentsInfo
					.getComponent("iMC-EAD");
			if ((component != null) && component.isDeployed()) {
				acmUser.setIfEADInstall(true);
			}
		}
		return afterTop10;
	}

	/**
	 * Moves every account of a platform user into that user's group.
	 */
	public void modifyUserGroup(User user, String createrName, String createrIp) {
		List<AcmUser> list = acmUserDao.readByPlatId(user.getId());
		if (list.size() == 0) {
			//UIMS对用户修改时都会通知acm，acm没有用户时直接跳过
			return;
		}
		List<Long> userIds = new ArrayList<Long>();
		List<String> userNames = new ArrayList<String>();
		for (AcmUser tmp : list) {
			userIds.add(tmp.getUserId());
			userNames.add(tmp.getUserName());
		}

		// A platform user without a group sends its accounts to the ungrouped id.
		Long userGroupId = UserGroup.UNGROUPED_ID;
		if (user.getUserGroup() != null) {
			userGroupId = user.getUserGroup().getId();
		}

		// Updates run in batches of 1000 ids. Each batch is also announced with message type 60
		// when the component is deployed and the caller is not "$LDAP_SYNC"; a send failure is
		// only logged.
		List<List<Long>> list2 = FuncUtil.splitList(userIds, 1000);
		for (List<Long> tmpList : list2) {
			acmUserDao.batchUpdateAcmUserGroupInfo(tmpList, userGroupId);
			//EAD已经部署时下发消息
			ComponentsInfo componentsInfo = ComponentsInfo.getInstance();
			ComponentsInfo.Component component = componentsInfo
					.getComponent("iMC-EAD");
			boolean isEadInstalled = (component == null) ? false : component
					.isDeployed();
			if (isEadInstalled && !"$LDAP_SYNC".equals(createrName)) {
				try {
					this.sendMessage(60, tmpList);
				} catch (AcmException e) {
					log.error("AcmUserMgrImpl::modifyUserGroup", e);
				}
			}
		}
	}

	@Transactional
	public void deleteUsers(List<User> users, String createrName,
			String createrIp) {
		// A null list is ignored. Each linked account is deleted outright, with no licence,
		// billing or rename work.
		if (users != null) {
			for (User user : users) {
				List<AcmUser> acmUserList = queryAcmUserByPlatId(user.getId());
				for (AcmUser acmUser : acmUserList) {
					if (acmUser == null) {
						continue;
					}
					acmUserDao.delete(acmUser);
				}
			}
		}
	}

	/**
	 * Does not store the manager; it only registers this object with it under the key "acmUser".
	 */
	public void setUserBaseMgr(UserBaseMgr userBaseMgr) {
		userBaseMgr.registerExtendMgr("acmUser", this);
	}

	@Override
	public List<AcmUser> queryAcmUserByPlatId(Long platId) {
		return acmUserDao.readByPlatId(platId);
	}

	public BlackListMgr getBlackListMgr() {
		return blackListMgr;
	}

	public void setBlackListMgr(BlackListMgr blackListMgr) {
		this.blackListMgr = blackListMgr;
	}

	public void setAcmServiceMgr(AcmServiceMgr acmServiceMgr) {
		this.acmServiceMgr = acmServiceMgr;
	}

	public void refreshData(User bean) {

	}

	@Override
	public List<AcmUser> queryAllUser() {
		return acmUserDao.readAll();
	}

	@Override
	public List<AcmUser> queryUserByStatus() {
		return acmUserDao.readUserByStatus();
	}

	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public AcmUser queryAcmUserByAcmUserId(Long acmUserId) {
		// Missing accounts give 61000 and cancelled accounts give 61001.
		AcmUser acmUser = this.queryAcmUserById(acmUserId);
		if (acmUser == null) {
			throw new AcmException(61000);
		}

		if (Integer.valueOf(2).equals(
				acmUser.getStatus())) {
			throw new AcmException(61001);
		}

		// Fee strategies are cached by id, so a strategy that was found is queried only once; for
		// example, ten templates sharing two fee ids need two lookups.
		List<AcmServiceTemplate> tmpAcmServiceList = this.acmServiceMgr
				.queryAllAcmServiceTemplate();
		Map<Long, AcmServiceTemplate> tempMap = new HashMap<Long, AcmServiceTemplate>();
		Map<Long, Strategy> feeMap = new HashMap<Long, Strategy>();
		for (AcmServiceTemplate acmServiceTemplate : tmpAcmServiceList) {
			Long feeId = acmServiceTemplate.getFeeStrategyId();
			Strategy st = feeMap.get(feeId);
			if (st == null) {
				st = strategyMngMgr.queryStrategyById(feeId);
				feeMap.put(feeId, st);
			}
			acmServiceTemplate.setStrategy(st);
			tempMap.put(acmServiceTemplate.getServiceTemplateId(),
					acmServiceTemplate);
		}

		// Templates are attached to every service, whatever the service's status, but only when
		// the account itself has status 1.
		for (AcmService service : acmUser.getAcmServices()) {
			//1代表正常的
			if (Integer.valueOf(1).equals(
					acmUser.getStatus())) {
				service.setAcmServiceTemplate(tempMap
						.get(service.getServTemplateId()));
			}
		}

		return acmUser;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean ifOwe(Long userId) {
		// A null balance means the account has no balance row and so owes nothing.
		BigDecimal curBalance = userChargeMgr.queryUserBalance(userId);
		//如果curBalance为null，说明该用户没有账户
		if (curBalance == null) {
			return false;
		}
		// Sums the cash-used and fixed amounts of unpaid bills, skipping nulls.
		BigDecimal totalPayment = BigDecimal.ZERO;
		List<Bill> billList = userBillMgr.queryBillsByStutas(userId,
				Bill.STATUS_UNPAID);
		for (Bill b : billList) {
			if (b.getCashUsed() != null) {
				totalPayment = totalPayment.add(b.getCashUsed());
			}
			if (b.getFixedAmount() != null) {
				totalPayment = totalPayment.add(b.getFixedAmount());
			}
		}
		// The account owes only when unpaid bills exist and the balance is negative; for example,
		// bills of 300 with a balance of -50 give true, and the same bills with a balance of 0
		// give false.
		if ((totalPayment.compareTo(BigDecimal.ZERO) > 0)
				&& (curBalance.compareTo(BigDecimal.ZERO) < 0)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean ifLdapUser(Long userId) {
		LdapUser ldapUser = ldapUserDao.readByUserId(userId);
		if (ldapUser != null) {
			return true;
		}
		return false;
	}

	@Override
	public List<LdapUser> queryAllLdapUser() {
		List<LdapUser> users = ldapUserDao.readAllLdapUser();
		return users;
	}

	public void setOperationLogMgr(OperationLogMgr operationLogMgr) {
		this.operationLogMgr = operationLogMgr;
	}

	public PasswordPolicyMgr getPwdPolicyMgr() {
		return pwdPolicyMgr;
	}

	public void setPwdPolicyMgr(PasswordPolicyMgr pwdPolicyMgr) {
		this.pwdPolicyMgr = pwdPolicyMgr;
	}

	public void setLdapUserDao(LdapUserDao ldapUserDao) {
		this.ldapUserDao = ldapUserDao;
	}

	public LicenceMgr getLicenceMgr() {
		return licenceMgr;
	}

	public void setLicenceMgr(LicenceMgr licenceMgr) {
		this.licenceMgr = licenceMgr;
	}

	@Override
	@Transactional
	public int changeStatus(AcmUser acmUser) {
		return acmUserDao.changeStatus(acmUser);
	}

	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	@Override
	public long countUamLicense() {
		// Returns 0 when the licence checked by isRegEIALicense is registered.
		if (LicenceMgrImpl.isRegEIALicense())
			return 0;
		// The anonymous account counts as its onlineLimit (255 when unlimited) instead of 1. For
		// example, 100 accounts with an anonymous limit of 0 give 100 + 255 - 1 = 354; with no
		// anonymous account the raw count is returned.
		long count = acmUserDao.countUsers();
		//预注册用户已被排除，只需排除一个匿名即可
		if (count > 0) {
			AcmUser anonymous = acmUserDao.readByUserName("anonymous");
			if (anonymous == null) {
				return count;
			}
			int amount = (anonymous.getOnlineLimit() != null && anonymous.getOnlineLimit() != 0) ? anonymous.getOnlineLimit() : 255;
			count = count + amount - 1;
			return count;
		}
		return 0L;
	}

	@Override
	public long countUamUser() {
		long count = acmUserDao.countUsers();
		return count;
	}

	@Override
	public long countEadLicense() {
		// The anonymous account adds onlineLimit - 1 only when one of its active services uses a
		// safety strategy; for example, a count of 40 with an anonymous limit of 20 gives 59.
		long count = acmUserDao.countEadLicense();
		log.info("before count anonymous: eadCount = " + count);
		if (count > 0) {
			AcmUser anonymous = acmUserDao.readByUserName("anonymous");
			if (anonymous == null) {
				return count;
			}
			boolean exist = false;
			int licenceAmount = 0;
			//申请过EAD业务
			if (anonymous.getAcmServices() != null) {
				for (AcmService _as : anonymous.getAcmServices()) {
					if (_as.getStatus().intValue() == AcmService.SERVICE_STATUS_NORMAL) {
						if (_as.getServTemplateId() != null
								&& _as.getServTemplateId() > 0l) {
							AcmServiceTemplate tmpAcmServiceList = acmServiceMgr
									.queryAcmServiceTemplateById(_as
											.getServTemplateId());
							if (tmpAcmServiceList.isUsedSafeStrategy()) {
								exist = true;
								break;
							}
						}
					}
				}
			}
			// The amount is 255 when the limit is 0 or null.
			if (exist) {
				int amount = (anonymous.getOnlineLimit() != null && anonymous.getOnlineLimit() != 0) ? anonymous.getOnlineLimit() : 255;
				licenceAmount = amount - 1;
			}
			log.info(" count anonymous: anonymousEadCount = " + licenceAmount);
			count += licenceAmount;
			log.info(" After count anonymous: eadCount = " + count);
			return count;
		}

		return 0L;
	}

	//计费license统计
	@Override
	public long countCamsLicense() {
		// Same adjustment as countEadLicense, but triggered by an active anonymous service whose
		// fee strategy id is positive.
		long count = acmUserDao.countCamsLicense();
		log.info("before count anonymous: camsCount = " + count);
		if (count > 0) {
			AcmUser anonymous = acmUserDao.readByUserName("anonymous");
			if (anonymous == null) {
				return count;
			}
			boolean exist = false;
			int licenceAmount = 0;
			//申请过计费业务
			if (anonymous.getAcmServices() != null) {
				for (AcmService _as : anonymous.getAcmServices()) {
					if (_as.getStatus().intValue() == AcmService.SERVICE_STATUS_NORMAL) {
						if (_as.getServTemplateId() != null
								&& _as.getServTemplateId() > 0l) {
							AcmServiceTemplate tmpAcmServiceList = acmServiceMgr
									.queryAcmServiceTemplateById(_as
											.getServTemplateId());
							if (!(tmpAcmServiceList.getFeeStrategyId() == null || tmpAcmServiceList
									.getFeeStrategyId() <= 0l)) {
								exist = true;
								break;
							}
						}
					}
				}
			}

			if (exist) {
				int amount = (anonymous.getOnlineLimit() != null && anonymous.getOnlineLimit() != 0) ? anonymous.getOnlineLimit() : 255;
				licenceAmount = amount - 1;
			}

			log.info(" count anonymous: anonymousEadCount = " + licenceAmount);
			count += licenceAmount;
			log.info(" After count anonymous: eadCount = " + count);
			return count;
		}
		return 0L;
	}

	public UserChargeMgr getUserChargeMgr() {
		return userChargeMgr;
	}

	public void setUserChargeMgr(UserChargeMgr userChargeMgr) {
		this.userChargeMgr = userChargeMgr;
	}

	public UserChargeDao getCamsUserChargeDao() {
		return camsUserChargeDao;
	}

	public void setCamsUserChargeDao(UserChargeDao camsUserChargeDao) {
		this.camsUserChargeDao = camsUserChargeDao;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor =
	{ CamsException.class, SQLException.class, HibernateException.class,
			DataAccessException.class, ParseException.class })
	public void redeemUser(Long userId, Integer redeemDay) {
		// 判断用户是否存在且未注销
		AcmUser user = camsUserChargeDao.readLockAcmUser(userId);
		// Reads the account through readLockAcmUser; unknown accounts give 62853 and cancelled
		// accounts give 62859.
		if (user == null) {
			throw new CamsException(62853);
		}
		if (Integer.valueOf(2).equals(user.getStatus())) {
			throw new CamsException(62859);
		}

		// 延长计费周期
		List<UserProduct> userProductList = acmUserDao
				.readUserProduct(userId);
		// Each product's current cycle end moves forward by redeemDay days; a product with no
		// current record aborts with 62852.
		for (UserProduct userProduct : userProductList) {
			Long serviceId = userProduct.getServiceId();
			UserProduct curUserProduct = camsUserChargeDao
					.readUserProduct(userId, serviceId);
			if (curUserProduct == null) {
				throw new CamsException(62852);
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(curUserProduct.getCurCycleEndTime());
			calendar.add(Calendar.DAY_OF_MONTH, redeemDay);
			curUserProduct.setCurCycleEndTime(calendar.getTime());
		}
	}

	public void setUserBillMgr(UserBillMgr userBillMgr) {
		this.userBillMgr = userBillMgr;
	}

	public void setDbUtilDao(DBUtilDao dbUtilDao) {
		this.dbUtilDao = dbUtilDao;
	}

	/**
	 * @return the paymentRecordMgr
	 */
	public PaymentRecordMgr getPaymentRecordMgr() {
		return paymentRecordMgr;
	}

	/**
	 * @param paymentRecordMgr
	 *            the paymentRecordMgr to set
	 */
	public void setPaymentRecordMgr(PaymentRecordMgr paymentRecordMgr) {
		this.paymentRecordMgr = paymentRecordMgr;
	}

	static {
		// Runs once when the class loads.
		defaultDateFormat = new SimpleDateFormat("yyyy-MM-dd");
	}

	@Override
	public Date getDBCurrDate() {
		return dbUtilDao.getDbCurDate();
	}

	@Override
	public List<UserProduct> queryUserProductByUserId(Long userId) {
		return acmUserDao.readUserProductByUserId(userId);
	}

	@Override
	public String[] getUserFeeCycleInterval(Long userId) {
		// Slots: [0] periodic-service count code, [1] cycle type, [2] formatted cycle end, [3]
		// formatted cycle start, [4] first-cycle flag, [5] day interval. Slots 4 and 5 default to
		// "0".
		String[] userFeeCycles = new String[6];
		userFeeCycles[4] = "0"; //默认不存在第一周期
		userFeeCycles[5] = "0";
		List<UserProduct> products = queryUserProductByUserId(userId);
		boolean inited = true;
		int serviceCount = 0; //有效服务数
		// Products with a null or non-positive cycle type are skipped entirely.
		for (UserProduct product : products) {
			Integer cycleType = product.getCycleType();
			if ((cycleType == null) || (cycleType <= 0)) {
				continue;
			}
			// Slots 1, 2, 3 and 5 come only from the first periodic product.
			if (inited) {
				userFeeCycles[1] = cycleType.toString(); //周期类型
				if (cycleType == AcmUserMgrImpl.dayCycleType) {
					Integer dayInterval = product.getCycleDaysInterval();
					userFeeCycles[5] = dayInterval.toString();
				}
				Date start = product.getCurCycleStartTime();
				if (start != null) {
					userFeeCycles[3] = CamsUtils.formatDateLong(start);
				} //周期始
				Date end = product.getCurCycleEndTime();
				if (end != null) {
					userFeeCycles[2] = CamsUtils.formatDateLong(end);
				}
				inited = false;
			}
			serviceCount++;
			// Slot 4 becomes "1" if any periodic product is in its first cycle.
			Integer ifFirstCycle = product.getIfFirstCycle();
			if (ifFirstCycle.intValue() == 1) {
				userFeeCycles[4] = "1"; //第一个周期
			}
		}
		// More than one periodic product gives MORE, none gives NO, and exactly one gives ONE.
		if (serviceCount > 1) {
			userFeeCycles[0] = AcmUser.MORE_CYCLE_SERVICE_COUNT;
		} else if (serviceCount <= 0) {
			userFeeCycles[0] = AcmUser.NO_CYCLE_SERVICE_COUNT;
		} else {
			userFeeCycles[0] = AcmUser.ONE_CYCLE_SERVICE_COUNT;
		}
		return userFeeCycles;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, rollbackFor =
	{ CamsException.class, SQLException.class, HibernateException.class,
			DataAccessException.class })
	public void suspendUser(Long userId, Date pauseStartDate,
			Integer suspendType, Integer days) {
		// A null suspend type gives 62864. Types other than 0 and 1 pass every check and then
		// return without changes.
		if (suspendType == null) {
			throw new CamsException(62864);
		}
		// 1 判断用户的状态
		AcmUser user = camsUserChargeDao.readLockAcmUser(userId);
		// The account must exist (62853), be of user type 1 (62858), and be neither cancelled
		// (62859), pre-cancelled (61030, status 7) nor already suspended (62860).
		if (user == null) {
			throw new CamsException(62853);
		}

		if (!Integer.valueOf(1).equals(
				user.getUserType())) {
			throw new CamsException(62858);
		}

		if (Integer.valueOf(2).equals(user.getStatus())) {
			throw new CamsException(62859);
		}

		if (Integer.valueOf(7).equals(user.getStatus())) {
			throw new CamsException(61030, stringManager.getString(
					"errorCode.61030", new Object[]
					{ user.getUserName() }));
		}

		if (Integer.valueOf(4).equals(
				user.getStatus())) {
			throw new CamsException(62860);
		}

		// 2 已设置暂停开始时间的用户不能再暂停
		Date pauseendDate = user.getPauseStartDate();
		// An account that already has a pause start date cannot be suspended again.
		if (pauseendDate != null) {
			throw new CamsException(62860);
		}

		// Suspension also needs querySuspendButton to offer an action; a result of 3 gives 62871.
		int suspendFlag = querySuspendButton(user);
		if (suspendButtonNone == suspendFlag) {
			throw new CamsException(62871);
		}

		// 3 判断用户的服务是否全部退订，如果是则不允许暂停
		Set<AcmService> serSet = user.getAcmServices();
		// At least one service must not be cancelled (status 2), otherwise 62855.
		if ((serSet == null) || (serSet.size() == 0)) {
			throw new CamsException(62855);
		}

		boolean set = false;
		for (AcmService acmService : serSet) {
			if (!Integer.valueOf(2).equals(
					acmService.getStatus())) {
				set = true;
				break;
			}
		}

		if (!set) {
			throw new CamsException(62855);
		}

		// 4 有正在生成的账单时不能暂停
		boolean exist = queryBillByUserId(userId, Bill.STATUS_CREATING);
		// Bills still being created block suspension (62862), and so does being online (62863).
		if (exist) {
			throw new CamsException(62862);
		}

		// 5 判断用户的当前状态是否在线，是则不能暂停
		boolean isOnline = onlineDao.isOnlineByUserId(userId);
		if (isOnline) {
			throw new CamsException(62863);
		}

		// 6 长期暂停
		if (Integer.valueOf(0).equals(suspendType)) {
			// The pause start is truncated to midnight for the checks below, but the original
			// value is what gets stored.
			Calendar cal = Calendar.getInstance();
			cal.setTime(pauseStartDate);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date pauseStartDay = cal.getTime();

			// 暂停日期不能是当前周期结束日或其前一天
			List<UserProduct> products = queryUserProduct(userId);
			if ((products != null) && (products.size() > 0)) {
				for (UserProduct product : products) {
					if (null != product.getCurCycleEndTime()) {
						Calendar endCal = Calendar.getInstance();
						endCal.setTime(product.getCurCycleEndTime());
						endCal.set(Calendar.HOUR_OF_DAY, 0);
						endCal.set(Calendar.MINUTE, 0);
						endCal.set(Calendar.SECOND, 0);
						endCal.set(Calendar.MILLISECOND, 0);

						Date resultDate = endCal.getTime();
						// The pause day must not be a product's cycle end day or the day before
						// it; for example, with the cycle ending on the 20th, a start on the 19th
						// or 20th gives 62877.
						if ((resultDate.getTime() - pauseStartDay.getTime()) == 86400000L
								|| (resultDate.getTime() - pauseStartDay
										.getTime()) == 0L) {
							throw new CamsException(62877);
						}
					}

				}
			}

			// The status switches to suspended now only when the pause day is not after the
			// current time; otherwise just the future start date is recorded.
			Date currentDate = new Date();
			if (!pauseStartDay.after(currentDate)) {
				user.setStatus(AcmUser.USER_STATUS_SUSPENDED);
			}

			user.setPauseStartDate(pauseStartDate);
			acmUserDao.update(user);
			return;
		}

		// 7 周期性暂停
		if (Integer.valueOf(1).equals(suspendType)) {
			// Periodic suspension needs exactly one periodic product: more than one gives 62865
			// and none gives 62872.
			String[] userFeeCycles = getUserFeeCycleInterval(userId);

			if ((userFeeCycles == null)
					|| AcmUser.MORE_CYCLE_SERVICE_COUNT
							.equals(userFeeCycles[0])) {
				throw new CamsException(62865);
			}
			if (AcmUser.NO_CYCLE_SERVICE_COUNT.equals(userFeeCycles[0])) {
				throw new CamsException(62872);
			}

			if ((userFeeCycles[1] == null) || "0".equals(userFeeCycles[1])) {
				//周期类型为空
				throw new CamsException(62866);
			}
			if ((userFeeCycles[2] == null) || (StringUtils.isBlank(userFeeCycles[1].trim()))) {
				//周期结束时间为空
				throw new CamsException(62867);
			}

			// The formatted cycle end must contain a date and a time separated by a space,
			// otherwise 62868; only the date part is used.
			String[] cycleTimes = userFeeCycles[2].split(" ");
			if ((cycleTimes == null) || (cycleTimes.length < 2)
					|| (cycleTimes[1] == null)
					|| StringUtils.isBlank(cycleTimes[1])) {
				throw new CamsException(62868);
			}

			int type = Integer.parseInt(userFeeCycles[1]);

			try {

				// The pause starts at midnight of the cycle end date. For day cycles, the end adds
				// days times the day interval in days; otherwise it adds days times the cycle type
				// in months, so type 3 with days 2 gives 6 months.
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Date startDate = dateTimeFormat.parse(cycleTimes[0] + " "
						+ "00:00:00");
				Date now = new Date();

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(startDate.getTime());

				if (AcmUserMgrImpl.dayCycleType == type) {
					int unit = Integer.parseInt(userFeeCycles[5]);
					calendar.add(Calendar.DAY_OF_MONTH, days.intValue() * unit);
				} else {
					calendar.add(Calendar.MONTH, days.intValue() * type);
				}

				Timestamp stamp = new Timestamp(calendar.getTimeInMillis());
				if (startDate.before(now)) {
					user.setStatus(AcmUser.USER_STATUS_SUSPENDED);
				}

				// The status becomes suspended at once when the start is already past.
				user.setPauseStartDate(startDate);
				user.setPauseEndDate(stamp);
				acmUserDao.update(user);
				return;
			} catch (ParseException e) {
				throw new CamsException(62869);
			}
		}
	}

	@Override
	public void cancelSuspendUser(Long userId, boolean sendMsg) {
		// Unknown accounts give 62853 and cancelled accounts give 62859. A normal account with no
		// pause start has nothing to cancel (62870), and pre-cancelled accounts give 61030.
		AcmUser user = acmUserDao.readById(userId);
		if (user == null) {
			throw new CamsException(62853);
		}
		if (Integer.valueOf(2).equals(user.getStatus())) {
			throw new CamsException(62859);
		}
		if (Integer.valueOf(1).equals(user.getStatus())
				&& (user.getPauseStartDate() == null)) {
			throw new CamsException(62870);
		}
		
		if (Integer.valueOf(7).equals(user.getStatus())) {
			throw new CamsException(61030,
					AcmErrorCodes.getErrorMsg(61030,
							user.getUserName()));
		}

		if (sendMsg) {
			//通知服务器取消用户暂停
			long userIdLong = userId;
			//将userId字节数组化
			byte[] userIdBytes = new byte[8];
			// Encodes the id as 8 bytes, most significant byte first; for example, 258 becomes 00
			// 00 00 00 00 00 01 02.
			userIdBytes[0] = (byte) ((userIdLong & 0xff00000000000000L) >>> 56);
			userIdBytes[1] = (byte) ((userIdLong & 0xff000000000000L) >>> 48);
			userIdBytes[2] = (byte) ((userIdLong & 0xff0000000000L) >>> 40);
			userIdBytes[3] = (byte) ((userIdLong & 0xff00000000L) >>> 32);
			userIdBytes[4] = (byte) ((userIdLong & 0xff000000L) >>> 24);
			userIdBytes[5] = (byte) ((userIdLong & 0xff0000L) >>> 16);
			userIdBytes[6] = (byte) ((userIdLong & 0xff00L) >>> 8);
			userIdBytes[7] = (byte) (userIdLong & 0xffL);

			try {
				// A missing address list gives 60202, a missing CAMS_SERVER_PORT parameter gives
				// 60201, and a port of 0 gives 60202.
				String[] ipList = FuncUtil.retrieveUamServerIPValue();
				if (ipList == null) {
					throw new AcmException(60202);
				}

				Parameter bossServerPortParameter = parameterMgr
						.queryParameterByName("CAMS_SERVER_PORT");
				if (bossServerPortParameter == null) {
					throw new AcmException(60201);
				}
				int bossServerPort = Integer.parseInt(bossServerPortParameter
						.getValue());
				if (0 == bossServerPort) {
					throw new AcmException(60202);
				}
				// Sends the same packet to every address and keeps each reply in address order.
				Communicator communicator = new Communicator(64, 9000);
				byte[][] respPkgs = new byte[ipList.length][];
				for (int i = 0; i < ipList.length; i++) {
					respPkgs[i] = communicator
							.sendMessagePacket(
									ipList[i],
									bossServerPort,
									null,
									(byte) 5,
									(byte) 1, 0,
									(short) 0,
									"operator", userIdBytes, true);
				}
				// With several addresses (or none), every reply must be at least 52 bytes with
				// byte 22 equal to 5 and byte 23 equal to 2. An empty address list leaves nothing
				// to check and returns.
				if (respPkgs.length != 1) {
					for (int i = 0; i < respPkgs.length; i++) {
						byte[] bs = respPkgs[i];
						if ((bs == null) || (bs.length < 52)
								|| (bs[22] != 5)
								|| (bs[23] != 2)) {
							throw new AcmException(60202);
						}
					}
					return;
				}
				// With one address, the single reply is checked against the same length and byte
				// 22/23 values.
				byte[] packet = respPkgs[0];
				//未收到响应包，或者响应包不完整
				if ((packet == null) || (packet.length < 52)) {
					throw new AcmException(60202);
				}
				byte msgType = packet[22];
				byte numAttr = packet[23];
				if (!((msgType == 5) && (numAttr == 2))) {
					throw new AcmException(60202);
				}
				// A successful exchange returns here, so the local status reset below runs only
				// when sendMsg is false.
				return;
			} catch (SocketException e) {
				// Socket, security, argument and algorithm failures map to 60215, AcmException
				// passes through unchanged, and anything else becomes 60202.
				throw new AcmException(60215);
			} catch (SecurityException e) {
				throw new AcmException(60215);
			} catch (IllegalArgumentException e) {
				throw new AcmException(60215);
			} catch (NoSuchAlgorithmException e) {
				throw new AcmException(60215);
			} catch (AcmException e) {
				throw e;
			} catch (Exception e) {
				throw new AcmException(60202);
			}
		}

		// Clears the pause and restores normal status locally, without notifying any server.
		user.setStatus(AcmUser.USER_STATUS_NORMAL);
		user.setPauseStartDate(null);
		acmUserDao.update(user);
	}

	@Override
	public void cancelSuspendUser(Long userId) {
		// Notifies the servers by default.
		this.cancelSuspendUser(userId, true);
	}

	public boolean queryBillByUserId(Long userId, int status) {
		// True when at least one bill of this account has the given status.
		List list = acmUserDao.readBillByUserId(userId,
				status);

		if ((list == null) || (list.size() == 0)) {
			return false;
		}

		return true;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int querySuspendButton(AcmUser user) {
		// A null or cancelled account gets 3, so no button is shown.
		if (user == null) {
			return suspendButtonNone;
		}

		if (user.getStatus().intValue() == AcmUser.USER_STATUS_CANCEL) {
			return suspendButtonNone;
		}

		Date now = new Date();

		boolean isHoliday = false;
		//两种情况(1、状态不是暂停，但是有暂停开始日且未到 2、直接是暂停状态)

		if (Integer.valueOf(4).equals(user.getStatus())
				|| ((user.getPauseStartDate() != null) && user
						.getPauseStartDate().after(now))) {
			isHoliday = true;
		}

		boolean ifServiceExist = false;

		List<UserProduct> userProducts = queryUserProductByUserId(user
				.getUserId());
		// A billed service exists when any product has a positive cycle type and a current cycle
		// start.
		if ((userProducts != null) && (userProducts.size() > 0)) {
			out: for (UserProduct userProduct : userProducts) {
				Integer cycleType = userProduct.getCycleType();
				if ((cycleType != null) && (cycleType > 0)) {
					Date curStartDate = userProduct.getCurCycleStartTime();
					if (curStartDate != null) {
						ifServiceExist = true;
						break out;
					}
				}
			}
		}

		//暂停开始时间
		String ifCurPauseStartDate = null;

		Date pauseStartDate = user.getPauseStartDate();

		// A future pause start is recorded only for accounts not in status 4.
		if (!Integer.valueOf(4).equals(user.getStatus())
				&& (pauseStartDate != null) && pauseStartDate.after(now)) {
			ifCurPauseStartDate = DateFormatUtils.format(pauseStartDate,
					"yyyy-MM-dd");
		}

		//正常且有计费业务
		if (Integer.valueOf(1).equals(user.getStatus())
				&& ifServiceExist) {
			// Normal accounts with a billed service get 1 (suspend) when no pause is pending and 2
			// (cancel) when one is. Status 4 always gets 2. Other cases get 3 unless a pause is
			// pending, in which case they get 2.
			if (ifCurPauseStartDate == null) {
				return suspendButtonNormal;
			}
		} else if (!Integer.valueOf(4).equals(
				user.getStatus())
				&& (ifCurPauseStartDate == null)) {
			return suspendButtonNone;
		}
		return suspendButtonCancel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public BigDecimal queryFixedAmountFromCycleBill(Long userId) {
		// Returns whatever the DAO returns; cancelAcmUser treats a null result as no fixed amount.
		return acmUserDao.readFixedAmountFromCycleBill(userId);
	}

	/**
	 * 匿名用户申请EAD业务时需要额外申请的eadLicense额度
	 * 
	 * @return 需要申请的额度
	 */
	@Override
	public int applyEadLicenseByAnonymousUser(Long servTempId) {
		// Returns 0 when no anonymous account exists.
		AcmUser anonymous = acmUserDao.readByUserName("anonymous");
		if (anonymous == null) {
			return 0;
		}
		// newSafa is set when the anonymous account already has an active service for servTempId.
		boolean newSafa = false;
		boolean otherSafe = false;
		if (anonymous.getAcmServices() != null) {
			for (AcmService _as : anonymous.getAcmServices()) {
				if (_as.getStatus().intValue() == AcmService.SERVICE_STATUS_NORMAL) {
					if (_as.getServTemplateId() != null
							&& _as.getServTemplateId() > 0l) {
						if (_as.getServTemplateId().longValue() == servTempId
								.longValue()) {
							newSafa = true;
							break;
						}
					}
				}
			}
			// otherSafe is set when any other active service of the anonymous account uses a
			// safety strategy.
			for (AcmService _as : anonymous.getAcmServices()) {
				if (_as.getStatus().intValue() == AcmService.SERVICE_STATUS_NORMAL) {
					if (_as.getServTemplateId() != null
							&& _as.getServTemplateId() > 0l) {
						if (_as.getServTemplateId().longValue() == servTempId
								.longValue()) {
							continue;
						}
						AcmServiceTemplate tmpAcmServiceList = acmServiceMgr
								.queryAcmServiceTemplateById(_as
										.getServTemplateId());
						if (tmpAcmServiceList.isUsedSafeStrategy()) {
							otherSafe = true;
							break;
						}
					}
				}
			}
		}

		int licenceAmount = 0;
		// Extra licences are needed only when the given template is present and no other safety
		// service already covers the account: onlineLimit - 1, or 254 when unlimited; for example,
		// a limit of 30 gives 29.
		if (newSafa && !otherSafe) {
			int amount = (anonymous.getOnlineLimit() != null && anonymous.getOnlineLimit() != 0) ? anonymous.getOnlineLimit() : 255;
			licenceAmount = amount - 1;
		}

		return licenceAmount;
	}

	@Override
	@Transactional
	public List<String> batchUpdateAcmUser(AcmUserQueryCondition queryCond,
			Map<String, ?> params, String createrName) {
		// Returns the list the DAO returns from the batch update.
		return acmUserDao.batchUpdateAcmUserBaseInfo(queryCond, params,
				 createrName);
	}

	@Override
	public AcmUser queryAcmUserBasicInfoByName(String userName) {
		return acmUserDao.readAcmUserBasicInfoByUserName(userName);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AcmUser querBasicInfoByName(String userName) {
		// Returns the account only when exactly one normal (status 1) account has the name; zero
		// or several matches give null.
		List<AcmUser> acmUserList = acmUserDao.readByHql(
				"from AcmUser a where a.userName=? and a.status=?", new Object[]
		{ userName, Integer.valueOf(1) });
		if ((acmUserList != null) && (acmUserList.size() == 1)) {
			return acmUserList.get(0);
		}
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public AcmUser querBasicInfoById(Long userId) {
		// Same single-match rule, by id.
		List<AcmUser> acmUserList = acmUserDao.readByHql(
				"from AcmUser a where a.id=? and a.status=?", new Object[]
		{ userId, Integer.valueOf(1) });
		if ((acmUserList != null) && (acmUserList.size() == 1)) {
			return acmUserList.get(0);
		}
		return null;
	}

	@Override
	public User queryPlatUserByNameAndCertification(String userName,
			String idCardNumber) {
		// Looks up a platform user by name and ID card number.
		return platUserDao.readByNameAndCertification(userName, idCardNumber);
	}

	@Override
	public User queryPlatUserById(Long platUserId) {
		return platUserDao.readById(platUserId);
	}

	@Override
	public User queryPlatUserByIdNameAndCertification(Long platUserId,
			String userName, String idCardNumber) {
		return platUserDao.readByIdNameAndCertification(platUserId, userName,
				idCardNumber);
	}

	@Override
	public int updateAcmUserBasicInfo(AcmUser acmUser, Map<String, Integer> map) {
		// Licence work happens only for the account named exactly "anonymous" (trimmed,
		// case-sensitive), and only when the map's onlineLimit entry parses to more than -2.
		AcmUser basicInfo = null;
		if (acmUser.getUserName().trim().equals("anonymous")
				&& (map.get("onlineLimit") != null)
				&& (FuncUtil.parseMapInteger(map.get("onlineLimit"))
						.intValue() > -2)) {
			basicInfo = this.queryAcmUserById(acmUser.getUserId());
			boolean exist = false;
			//该用户下的业务是否有计费
			boolean feeExist = false;
			// Checks whether any active service carries a fee strategy; only then does the billing
			// licence follow the limit change.
			Set<AcmService> acmServSet = basicInfo.getAcmServices();
			for (AcmService acmServ : acmServSet) {
				if (acmServ.getStatus().intValue() != AcmService.SERVICE_STATUS_NORMAL) {
					continue;
				}
				AcmServiceTemplate tmp = acmServiceMgr
						.queryAcmServiceTemplateById(acmServ.getServTemplateId());
				if (tmp.isUsedSafeStrategy()) {
					exist = true;
				}
				if (!StrategyConstants.FREE_USER_FLAG.equals(tmp
						.getFeeStrategyId())) {
					feeExist = true;
				}
				if (exist && feeExist) {
					break;
				}
			}
			int changeLicenceStatus = -255;
			int camsValue = 0;
			if (feeExist) {
				changeLicenceStatus = 0;
			}

			//计算修改前后该用户申请的license
			int newCount;
			// The new count comes from acmUser itself, not from the map; for example, a new limit
			// of 100 against an old 0 gives 100 - 255 = -155 for both licences.
			if ((acmUser.getOnlineLimit() != null)
					&& (acmUser.getOnlineLimit() != 0)) {
				newCount = acmUser.getOnlineLimit();
			} else {
				newCount = 255;
			}

			int oldCount;
			if ((basicInfo.getOnlineLimit() != null)
					&& (basicInfo.getOnlineLimit() != 0)) {
				oldCount = basicInfo.getOnlineLimit();
			} else {
				oldCount = 255;
			}

			if (changeLicenceStatus == 0) {
				camsValue = newCount - oldCount;
			}
			licenceMgr.dealUamLicence(newCount - oldCount);
			if (log.isDebugEnabled()) {
				log.debug("deal cams licence for "
						+ acmUser.getUserName() + " (" + camsValue + ")");
			}
			licenceMgr.dealCamsLicence(camsValue);
		}
		// The DAO update runs in every case, whether or not licences were touched.
		return acmUserDao.updateAcmUserBasicInfo(acmUser, map);
	}

	public StrategyMngMgr getStrategyMngMgr() {
		return strategyMngMgr;
	}

	public void setStrategyMngMgr(StrategyMngMgr strategyMngMgr) {
		this.strategyMngMgr = strategyMngMgr;
	}

	public PregisterUserDao getPregisterUserDao() {
		return pregisterUserDao;
	}

	public void setPregisterUserDao(PregisterUserDao pregisterUserDao) {
		this.pregisterUserDao = pregisterUserDao;
	}

	@Override
	public List<AcmUser> queryTopNAcmUserByPlatId(Long userId, int top) {
		// Returns the first top accounts linked to the platform user, as ordered by the DAO.
		return acmUserDao.readTopNAcmUserByPlatId(userId, top);
	}

	public void setAcmUserServicePreMgr(
			AcmUserServicePreMgr acmUserServicePreMgr) {
		this.acmUserServicePreMgr = acmUserServicePreMgr;
	}

	public void setPlatUserDao(PlatUserDao platUserDao) {
		this.platUserDao = platUserDao;
	}

	/*
	 * 扩展信息更新后，要进行ldapconfig状态的置无效。
	 */
	public void addUserAppendDefine(UserAppendDefine userAppend) {

		// Refused with 61025 while an import is in progress.
		if (importingAcmUser) {
			throw new AcmException(61025,
					AcmErrorCodes.getErrorMsg(61025));
		}

		// Marks every active third-party configuration as edited, invalidates every LDAP
		// configuration, and tells the servers through sendUpdateLdapTmpUserPkt.
		String sql = "UPDATE TBL_THIRD_PARTY_CONFIG SET IF_EDITED = 1 WHERE STATUS = 1";
		dbUtilDao.updateBySql(sql);
		log.info("after modify append info, change the field of ifEdited to 1.");

		sql = "UPDATE TBL_LDAP_CONFIG SET STATE=" + LdapConfig.CONFIG_STATUS_INVALID;
		dbUtilDao.updateBySql(sql);
		log.info("after add append info, change the state of all ldap config to invalid.");

		SystemConfigMgr systemConfigMgr = (SystemConfigMgr) ServerContext
				.getRootAppContext().getBean("acmSystemConfigMgr");

		systemConfigMgr.sendUpdateLdapTmpUserPkt();

		// A required field gets its trimmed default written into the extended info of every
		// pre-registered user that has one.
		if (userAppend.getRequired()) {
			String columnId = userAppend.getColumnId().toLowerCase();
			String defaultValue = userAppend.getDefaultValue();
			PreUserMgr platPreUserMgr = (PreUserMgr) ServerContext.getRootAppContext().getBean("platPreUserMgr");
			List<PreUser> preUserList = platPreUserMgr.queryAllPreUsers();
			PreUserAppendInfo preUserAppendInfo = null;
			for (PreUser tmpPreuser : preUserList) {
				preUserAppendInfo = tmpPreuser.getPreuserAppend();
				if (preUserAppendInfo != null) {
					setPreUserAppendField(preUserAppendInfo, columnId, defaultValue
						.trim());
					platPreUserMgr.modifyPreUser(tmpPreuser);
				}
			}
		}
		
		// The self-service component is notified only when deployed, and the outcome is only
		// logged.
		ComponentsInfo componentsInfo = ComponentsInfo.getInstance();
		ComponentsInfo.Component componentSSV = componentsInfo.getComponent("iMC-UAM-SSV");
		boolean isSelfServiceInstalled = (componentSSV == null) ? false : componentSSV.isDeployed();
		boolean sendSuccess = false;
		if (isSelfServiceInstalled) {
			sendSuccess=systemConfigMgr.sendUpdateMessageToSSv();
			log.info("after add append info, send packet to selfservice, result is "+((sendSuccess)? "success.": "failed."));
		}
		

	}

	public void deleteUserAppendDefine(UserAppendDefine userAppend) {

		// Refused with 61027 while an import is in progress.
		if (importingAcmUser) {
			throw new AcmException(61027,
					AcmErrorCodes.getErrorMsg(61027));
		}

		String sql = "UPDATE TBL_THIRD_PARTY_CONFIG SET IF_EDITED = 1 WHERE STATUS = 1";
		dbUtilDao.updateBySql(sql);
		log.info("after modify append info, change the field of ifEdited to 1.");

		sql = "UPDATE TBL_LDAP_CONFIG SET STATE=" + LdapConfig.CONFIG_STATUS_INVALID;
		dbUtilDao.updateBySql(sql);
		log.info("after delete append info, change the state of all ldap config to invalid.");

		SystemConfigMgr systemConfigMgr = (SystemConfigMgr) ServerContext
				.getRootAppContext().getBean("acmSystemConfigMgr");

		systemConfigMgr.sendUpdateLdapTmpUserPkt();

		// The removed column is set to null in every pre-registered user's extended info.
		String columnId = userAppend.getColumnId().toLowerCase();

		PreUserMgr platPreUserMgr = (PreUserMgr) ServerContext
				.getRootAppContext().getBean("platPreUserMgr");
		List<PreUser> preUserList = platPreUserMgr.queryAllPreUsers();
		PreUserAppendInfo preUserAppendInfo = null;
		for (PreUser tmpPreuser : preUserList) {
			preUserAppendInfo = tmpPreuser.getPreuserAppend();
			if (preUserAppendInfo != null) {
				setPreUserAppendField(preUserAppendInfo, columnId, null);
				platPreUserMgr.modifyPreUser(tmpPreuser);
			}
		}
		
		ComponentsInfo componentsInfo = ComponentsInfo.getInstance();
		ComponentsInfo.Component componentSSV = componentsInfo.getComponent("iMC-UAM-SSV");
		boolean isSelfServiceInstalled = (componentSSV == null) ? false : componentSSV.isDeployed();
		boolean sendSuccess = false;
		if (isSelfServiceInstalled) {
			sendSuccess=systemConfigMgr.sendUpdateMessageToSSv();
			log.info("after delete append info, send packet to selfservice, result is "+((sendSuccess)? "success.": "failed."));
	  }

	}

	public void modifyUserAppendDefine(UserAppendDefine userAppend) {
		// Refused with 61026 while an import is in progress.
		if (importingAcmUser) {
			throw new AcmException(61026,
					AcmErrorCodes.getErrorMsg(61026));
		}

		String sql = "UPDATE TBL_THIRD_PARTY_CONFIG SET IF_EDITED = 1 WHERE STATUS = 1";
		dbUtilDao.updateBySql(sql);
		log.info("after modify append info, change the field of ifEdited to 1.");

		sql = "UPDATE TBL_LDAP_CONFIG SET STATE=" + LdapConfig.CONFIG_STATUS_INVALID;
		dbUtilDao.updateBySql(sql);
		log.info("after modify append info, change the state of all ldap config to invalid.");

		SystemConfigMgr systemConfigMgr = (SystemConfigMgr) ServerContext
				.getRootAppContext().getBean("acmSystemConfigMgr");

		systemConfigMgr.sendUpdateLdapTmpUserPkt();
		
		// Re-validates stored pre-user values against the new definition; any failure is only
		// logged, so the notifications below still go out.
		try {
			checkPreUserAppend(userAppend);
		} catch (Exception e) {
			log.error("", e);
		}
		ComponentsInfo componentsInfo = ComponentsInfo.getInstance();
		ComponentsInfo.Component componentSSV = componentsInfo.getComponent("iMC-UAM-SSV");
		boolean isSelfServiceInstalled = (componentSSV == null) ? false : componentSSV.isDeployed();
		boolean sendSuccess = false;
		if (isSelfServiceInstalled) {
			sendSuccess=systemConfigMgr.sendUpdateMessageToSSv();
			log.info("after modify append info, send packet to selfservice, result is "+((sendSuccess)? "success.": "failed."));
		}
	}

	/*
	 * 校验预注册用户扩展信息
	 */
	private void checkPreUserAppend(UserAppendDefine userAppend) {
		// Checks each pre-registered user's stored value for this column against the definition's
		// type and limits.
		String columnId = userAppend.getColumnId().toLowerCase();
		Integer fieldType = userAppend.getFieldType();
		String fieldMax = userAppend.getFieldMax();
		String fieldMin = userAppend.getFieldMin();
		PreUserMgr platPreUserMgr = (PreUserMgr) ServerContext.getRootAppContext().getBean("platPreUserMgr");
		List<PreUser> preUserList = platPreUserMgr.queryAllPreUsers();
		PreUserAppendInfo preUserAppendInfo = null;
		for (PreUser tmpPreuser : preUserList) {
			preUserAppendInfo = tmpPreuser.getPreuserAppend();
			if (preUserAppendInfo != null) {
				String queryValue = null;
				// The getter is found by capitalizing the column id, so "field3" becomes
				// getField3. If reflection fails, the value stays null.
				try {
					String gorS = columnId.charAt(0) + "";
					gorS = gorS.toUpperCase() + columnId.substring(1, columnId.length());
					Method m = preUserAppendInfo.getClass().getMethod("get" + gorS, new Class[] {});
					queryValue = (String) m.invoke(preUserAppendInfo, new Object[] {});
				} catch (Exception e) {
					log.info("The append info of preuser not found.", e);
				}

				// A missing value is filled with the trimmed default only when the field is
				// required.
				if (queryValue == null) {
					if (userAppend.getRequired()) {
						setPreUserAppendField(preUserAppendInfo, columnId, userAppend.getDefaultValue().trim());
						platPreUserMgr.modifyPreUser(tmpPreuser);
					}
				} else {
					// Integers must parse and lie within [min, max]; for example, "12" with min 1
					// and max 10 is reset. Unparsable values are reset as well.
					if (UserAppendDefine.FIELD_TYPE_INTEGER.equals(fieldType)) {
						try {
							int queryInt = Integer.parseInt(queryValue);
							int maxInt = Integer.parseInt(fieldMax);
							int minInt = Integer.parseInt(fieldMin);
							if (!(queryInt >= minInt && queryInt <= maxInt)) {
								updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
							}
						} catch (NumberFormatException e) {
							updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
						}

					} else if (UserAppendDefine.FIELD_TYPE_DECIMAL.equals(fieldType)) {
						// Decimals must lie within [min, max] and have at most 5 decimal places;
						// for example, "1.123456" has 6 and is reset.
						try {
							BigDecimal queryBigDecimal = new BigDecimal(queryValue);
							BigDecimal maxBigDecimal = new BigDecimal(fieldMax);
							BigDecimal minBigDecimal = new BigDecimal(fieldMin);
							if (!(queryBigDecimal.compareTo(minBigDecimal) >= 0
									&& queryBigDecimal.compareTo(maxBigDecimal) <= 0 && queryBigDecimal.scale() <= 5)) {
								updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
							}
						} catch (NumberFormatException e) {
							updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
						}
					} else if (UserAppendDefine.FIELD_TYPE_LETTER_OR_NUMBER.equals(fieldType)) {
						// Letter-or-number fields allow only -, _, ., @, letters and digits, up to
						// the field length.
						Pattern pattern = Pattern.compile("[-_.@a-zA-Z0-9]*");
						if (!(pattern.matcher(queryValue).matches() && queryValue.length() <= userAppend
								.getFieldLen().intValue())) {
							updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
						}
					} else if (UserAppendDefine.FIELD_TYPE_CHARACTER.equals(fieldType)) {
						// Character fields only enforce the maximum length.
						if (queryValue.length() > userAppend.getFieldLen().intValue()) {
							updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
						}
					} else if (UserAppendDefine.FIELD_TYPE_OPTION.equals(fieldType)) {
						// Option fields keep the value only when its trimmed form equals one of
						// the option values.
						Set<UserAppendOptions> userAppendOptions = (Set<UserAppendOptions>) (Set) userAppend.getOptions();
						boolean found = false;
						for (UserAppendOptions userAppendOption : userAppendOptions) {
							if (queryValue.trim().equals(userAppendOption.getOptionsValue())) {
								found = true;
								break;
							}
						}
						if (!found) {
							updatePreUserAppendField(preUserAppendInfo, columnId, userAppend, tmpPreuser);
						}
					}
				}
			}
		}
	}

	/**
	 * Forces offline the sessions of an account that use a template being cancelled, then
	 * optionally removes their online records.
	 */
	public void kickOffOnlineUserByService(AcmUser aUser,
			AcmServiceTemplate serTmp, String ip, String mac, boolean deploy) {
		// Nothing happens unless CANCEL_ONLINE_USER_SERVICE is "1".
		Parameter param = parameterMgr.queryParameterByName("CANCEL_ONLINE_USER_SERVICE");
		//1 为自动下线，获取是否自动下线的参数
		String value = param.getValue();
		if ("1".equals(value)) {
			List<Online> onlines = onlineMgr.queryOnlineByUserId(aUser
					.getUserId());
			for (Iterator<Online> iterator = onlines.iterator(); iterator
					.hasNext();) {
				Online online = iterator.next();

				// Only sessions opened under this template are affected.
				if (online.getServTempId().longValue() == serTmp
						.getServiceTemplateId().longValue()) {
					//删除在线用户
					try {
						// With billing installed, a live session makes the cancel fail with 62605,
						// naming the user and the template. Without billing, the session is
						// deleted, and any other failure becomes 61411.
						if (CamsUtils.camsInstalled()) {
							throw new AcmException(62605);
						} else {
							onlineMgr.deleteOnline(online, ip, mac);
						}
					} catch (AcmException e) {
						if (62605 == e.getErrorCode()) {
							throw new AcmException(62605,
									stringManager
											.getString("errorCode.62605",
													new Object[]
													{ aUser.getUserName(),
														serTmp.getServiceTemplateName() }));
						} else {
							log.info(e, e);
							throw new AcmException(61411,
									stringManager
											.getString("online.manage.kickOff.failure.unkonwn.reason",
													new Object[]
													{ aUser.getUserName() }));
						}
					}
				}
			}

			// With deploy false, the method waits two seconds and then removes the online records
			// for this account and template; any failure there becomes 61411.
			if (!deploy) {
				try {
					//等待下线处理完成后再删除在线记录
					Thread.sleep(2000L);
					onlineMgr.deleteByUserIdAndServTmpId(aUser.getUserId()
							.toString(), serTmp.getServiceTemplateId());
				} catch (Exception e) {
					throw new AcmException(61411,
							stringManager
									.getString("online.manage.kickOff.failure.unkonwn.reason",
											new Object[]
											{ aUser.getUserName() }));
				}
			}
		}
	}

	/*
	 * 服务变更后删除在线用户
	 */
	@Override
	public void deleteOnlineUserByService(List<AcmUser> acmUsers, Long tmpId) {
		// Acts only when automatic offline is on ("1") and billing is not installed.
		Parameter param = parameterMgr.queryParameterByName("CANCEL_ONLINE_USER_SERVICE");
		//1 为自动下线，获取是否自动下线的参数
		String value = param.getValue();
		if ("1".equals(value) && !CamsUtils.camsInstalled()) {
			String userIds = "";

			for (AcmUser user : acmUsers) {
				userIds += user.getUserId() + ",";
			}

			// Builds a comma list such as "5,9" for ids 5 and 9. The list must not be empty,
			// because the trailing-comma cut calls substring(0, -1) on an empty string.
			userIds = userIds.substring(0, userIds.length() - 1);
			onlineMgr.deleteByUserIdAndServTmpId(userIds, tmpId);
		}
	}

	/**
	 * Resets an invalid stored value: to the trimmed default when the field is required, otherwise
	 * to null, and then saves the pre-registered user.
	 */
	private void updatePreUserAppendField(PreUserAppendInfo preUserAppendInfo, String columnId,
			UserAppendDefine userAppend, PreUser preUser) {
		PreUserMgr platPreUserMgr = (PreUserMgr) ServerContext.getRootAppContext().getBean("platPreUserMgr");
		if (userAppend.getRequired()) {
			setPreUserAppendField(preUserAppendInfo, columnId, userAppend.getDefaultValue().trim());
		} else {
			setPreUserAppendField(preUserAppendInfo, columnId, null);
		}
		platPreUserMgr.modifyPreUser(preUser);
	}

	/**
	 * Calls the setter named from the column id with one String argument; for example, "field3"
	 * calls setField3. Failures are only logged and leave the value unchanged.
	 */
	private static void setPreUserAppendField(PreUserAppendInfo preUserAppendInfo, String columnId, String value) {
		try {
			String gorS = columnId.charAt(0) + "";
			gorS = gorS.toUpperCase() + columnId.substring(1, columnId.length());
			Method m = preUserAppendInfo.getClass().getMethod("set" + gorS, new Class[]
			{ String.class });
			m.invoke(preUserAppendInfo, new Object[]
			{ value });
		} catch (Exception e) {
			log.error("", e);
		}
	}

	@Override
	public AcmUser queryAcmUserBasicInfoById(Long acmUserId) {
		// Plain read without the display decoration that queryAcmUserById adds.
		return acmUserDao.readById(acmUserId);
	}

	@Override
	public List<UserProduct> queryUserProduct(Long userId) {
		return acmUserDao.readUserProduct(userId);
	}

	/**
	 * Reads the static import flag shared by all instances.
	 */
	public static boolean isImportingAcmUser() {
		return importingAcmUser;
	}

	/**
	 * Sets the static flag; while it is true, the three append-define methods refuse to run.
	 */
	public static void setImportingAcmUser(boolean importingAcmUser) {
		AcmUserMgrImpl.importingAcmUser = importingAcmUser;
	}

	/**
	 * 把预注册用户转换为普通用户
	 */
	@Override
	@Transactional
	public void preUser2Normal(AcmUser user) {

		// Missing accounts give 61000, cancelled ones give 61001, and accounts not in the pre-add
		// status give 61029.
		AcmUser oldAcmUser = acmUserDao.readById(user.getUserId());
		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ user.getUserName() }));
		}

		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ user.getUserName() }));
		}

		if (oldAcmUser.getStatus().intValue() != AcmUser.USER_STATUS_PRE_ADD) {
			throw new AcmException(61029,
					stringManager.getString("errorCode.61029",
							new Object[]
							{ user.getUserName() }));
		}

		// Collects the template ids of active (status 1) services, so only those templates affect
		// the licence decision.
		List<Long> serviceTemplateIdList = new LinkedList<Long>();
		for (AcmService service : oldAcmUser.getAcmServices()) {
			if (service.getStatus().equals(1)) {
				serviceTemplateIdList.add(service.getServTemplateId());
			}
		}
		List<AcmServiceTemplate> templateList = null;
		if (serviceTemplateIdList.size() > 0) {
			Long[] ints = new Long[serviceTemplateIdList.size()];
			templateList = acmServiceMgr.queryAcmServTmpByIdList(serviceTemplateIdList
					.toArray(ints));
		}

		// 计算该用户申请的license
		int value = 1;
		// Applies one access licence, or the anonymous count (limit, or 255 when unlimited) when
		// the licence checked by isRegEIALicense is missing.
		if ((!LicenceMgrImpl.isRegEIALicense())
				&& (user.isAnonymous() || user.getUserName()
						.equalsIgnoreCase("anonymous"))) {
			if ((user.getOnlineLimit() != null)
					&& (user.getOnlineLimit() != 0)) {
				value = user.getOnlineLimit();
			} else {
				value = 255;
			}
		}

		licenceMgr.applyUamLicence(value);

		if (templateList != null && templateList.size() > 0) {
			boolean safeexist = false;
			for (AcmServiceTemplate template : templateList) {
				if (template.isUsedSafeStrategy()) {
					safeexist = true;
					break;
				}
			}

			//申请计费的license
			if (CamsUtils.camsInstalled()) {
				// A billing licence of the same size is applied only when some active template has
				// a non-free fee strategy.
				boolean hasFee = false;
				for (AcmServiceTemplate serviceTmp : templateList) {
					if (!StrategyConstants.FREE_USER_FLAG
							.equals(serviceTmp.getFeeStrategyId())) {
						hasFee = true;
						break;
					}
				}
				if (hasFee) {
					licenceMgr.applyCamsLicence(value);
				}
			}
		}

		//变为正常用户
		acmUserDao.changeUserStatus(user.getUserId(), 1);

		// With billing installed, product cycles that fell behind while the account waited are
		// brought forward to the present.
		if (CamsUtils.camsInstalled()) {

			List<UserProduct> userProductList = camsUserChargeDao
					.readNormalUserProductList(oldAcmUser.getUserId());

			//判断用户是否包含服务
			if ((userProductList == null) || (userProductList.size() == 0)) {
				// An account with no normal products needs no synchronization.
				return;
			}

			//循环查询每个产品的变更情况
			Calendar curEndCal = Calendar.getInstance();

			// Today at midnight is the reference point for every product.
			Calendar nowDate = Calendar.getInstance();

			nowDate.setTime(new Date());
			nowDate.set(Calendar.HOUR_OF_DAY, 0);
			nowDate.set(Calendar.MINUTE, 0);
			nowDate.set(Calendar.SECOND, 0);
			nowDate.set(Calendar.MILLISECOND, 0);

			AcmServiceTemplate serviceTmp = null;
			for (UserProduct userProduct : userProductList) {
				//暂停中（或者从未被启动）的周期性服务不需要同步相关信息
				if (null == userProduct.getCurCycleStartTime()) {
					// Products with no current cycle start (paused or never started) are skipped.
					continue;
				}

				// The service template decides the first-cycle fee mode, and mode 2 takes the
				// branch below.
				serviceTmp = acmServiceDao
						.readByServiceId(userProduct.getServiceId());
				//判断首周期计费模式
				if ((null != serviceTmp.getFirstFeeCycleType())
						&& (serviceTmp.getFirstFeeCycleType().intValue() == 2)) {

					curEndCal.setTime(userProduct.getCurCycleEndTime());
					curEndCal.set(Calendar.HOUR_OF_DAY, 0);
					curEndCal.set(Calendar.MINUTE, 0);
					curEndCal.set(Calendar.SECOND, 0);
					curEndCal.set(Calendar.MILLISECOND, 0);

					//说明需要同步日期
					if (curEndCal.before(nowDate)) {

						// Mode 2 moves a cycle whose end (at midnight) is before today by the
						// month difference, plus one when the end's day-of-month is not after
						// today's. For example, an end three months back on the 10th with today
						// the 15th moves 4 months.
						int months = (nowDate.get(Calendar.YEAR) * 12 - curEndCal
								.get(Calendar.YEAR) * 12)
								+ (nowDate.get(Calendar.MONTH) - curEndCal
										.get(Calendar.MONTH));
						if (curEndCal.get(Calendar.DAY_OF_MONTH) <= nowDate
								.get(Calendar.DAY_OF_MONTH)) {
							months++;
						}
						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleEndTime(curEndCal.getTime());
						// The start, truncated to midnight, moves by the same number of months
						// before the product is saved.
						curEndCal.setTime(userProduct.getCurCycleStartTime());
						curEndCal.set(Calendar.HOUR_OF_DAY, 0);
						curEndCal.set(Calendar.MINUTE, 0);
						curEndCal.set(Calendar.SECOND, 0);
						curEndCal.set(Calendar.MILLISECOND, 0);

						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleStartTime(curEndCal.getTime());
						//执行更新
						camsUserChargeDao
								.updateUserProduct(userProduct);
					}

				} else {
					//计算相差的整月数，相差一个月以上则同步用户周期
					curEndCal.setTime(userProduct.getCurCycleEndTime());

					// Other modes count whole months elapsed, minus one when the end's
					// day-of-month is after today's, and move only when the result is positive.
					// For example, an end two months back on the 20th with today the 15th moves 1
					// month.
					int months = (nowDate.get(Calendar.YEAR) * 12 - curEndCal
							.get(Calendar.YEAR) * 12)
							+ (nowDate.get(Calendar.MONTH) - curEndCal
									.get(Calendar.MONTH));
					if (curEndCal.get(Calendar.DAY_OF_MONTH) > nowDate
							.get(Calendar.DAY_OF_MONTH)) {
						months--;
					}

					// In this branch the end keeps its time of day, while the start is truncated
					// to midnight before moving.
					if (months > 0) {
						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleEndTime(curEndCal.getTime());
						curEndCal.setTime(userProduct.getCurCycleStartTime());
						curEndCal.set(Calendar.HOUR_OF_DAY, 0);
						curEndCal.set(Calendar.MINUTE, 0);
						curEndCal.set(Calendar.SECOND, 0);
						curEndCal.set(Calendar.MILLISECOND, 0);

						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleStartTime(curEndCal.getTime());
						//执行更新
						camsUserChargeDao
								.updateUserProduct(userProduct);
					}
				}

			}
		}

	}

	@Override
	public void preCancel(AcmUser user) {
		// Missing accounts give 61000 and cancelled ones give 61001.
		AcmUser oldAcmUser = acmUserDao.readById(user.getUserId());
		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ user.getUserName() }));
		}

		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ user.getUserName() }));
		}

		// Online accounts cannot be pre-cancelled (62605).
		if (onlineDao.isOnlineByUserId(oldAcmUser.getUserId())) {
			throw new AcmException(62605, stringManager
							.getString("user.accessConfig.preCancel.fail",
									new Object[]
									{ user.getUserName() }));
		}

		// As in cancelAcmUser, online sessions under the account's service names block the
		// operation, here with 62607.
		if (oldAcmUser.getAcmServices().size() > 0) {
			Set<AcmService> servSet = oldAcmUser.getAcmServices();
			StringBuffer servicenames = new StringBuffer();
			for (Iterator<AcmService> it = servSet.iterator(); it.hasNext();) {
				AcmService acmService = it.next();
				servicenames.append("'")
						.append(StringUtils.replace(acmService.getServiceName(), "'", "''"))
						.append("'");
				if (it.hasNext()) {
					servicenames.append(",");
				}
			}

			String sql = "SELECT * FROM TBL_ONLINE TB WHERE TB.USER_ID = -1 AND TB.PROXY_USER IN ("
					+ servicenames + ")";
			List list = acmServiceDao.readBySql(sql);
			if (list.size() > 0) {
				//存在的会话记录
				throw new AcmException(62607,
						stringManager.getString("errorCode.62607",
								new Object[]
								{ user.getUserName() }));
			}
		}

		// Already pre-cancelled accounts give 61030. Any other non-normal status gives 61031,
		// naming the localized status through "user.query.status.<status>".
		if (oldAcmUser.getStatus().intValue() == AcmUser.USER_STATUS_PRE_CANCEL) {
			throw new AcmException(61030,
					stringManager.getString("user.accessConfig.preCancel.userPreCancel",
							new Object[]
							{ user.getUserName() }));
		}

		if (oldAcmUser.getStatus().intValue() != AcmUser.USER_STATUS_NORMAL) {
			throw new AcmException(61031,
					stringManager.getString("user.accessConfig.preCancel.userNotNormal",
							new Object[]
							{
								user.getUserName(),
								stringManager.getString("user.query.status."
										+ oldAcmUser.getStatus()) }));
		}

		// A pending pause is checked on the caller's object, not on the stored record.
		if (Integer.valueOf(1).equals(user.getStatus())
				&& (user.getPauseStartDate() != null)) {
			throw new AcmException(61031,
					stringManager.getString("errorCode.61320",
							new Object[]
							{
								user.getUserName(),
								new SimpleDateFormat("yyyy-MM-dd").format(user
										.getPauseStartDate()) }));

		}

		// Deferred charges are settled before the status changes.
		if (CamsUtils.camsInstalled()) {
			//处理预销户的时候的延迟扣费
			userChargeMgr.manualSettle(user.getUserId(), null);
		}

		// Status 7 is the status that preCancel2Normal expects to find.
		acmUserDao.changeUserStatus(oldAcmUser.getUserId(), 7);
		// 将Tbl_MacBound 中基于该用户的 mac地址绑定转给BYOD匿名用户或将userid置为-1
		AcmUser hasByodAninomousUser = acmUserDao.isHaveByodnonymous();
		// MAC registrations move to the BYOD anonymous account when one exists; otherwise their
		// user id becomes -1.
		if (hasByodAninomousUser != null) {
			macBoundDao
					.updateMacRegistInfoToByodnonymous(
							user.getUserId(), hasByodAninomousUser
									.getUserId());
		} else {
			macBoundDao
					.updateMacRegistInfoUserId(user.getUserId());
		}

	}

	/**
	 * 把预销户用户恢复为正常用户，并同步计费周期。
	 */
	@Override
	@Transactional
	public void preCancel2Normal(AcmUser user) {
		// Missing accounts give 61000, cancelled ones 61001, and anything other than pre-cancelled
		// gives 61033.
		AcmUser oldAcmUser = acmUserDao.readById(user.getUserId());
		if (oldAcmUser == null) {
			throw new AcmException(61000, stringManager
							.getString("errorCode.61000",
									new Object[]
									{ user.getUserName() }));
		}

		if (oldAcmUser.getStatus().equals(2)) {
			throw new AcmException(61001, stringManager
							.getString("errorCode.61001",
									new Object[]
									{ user.getUserName() }));
		}

		if (oldAcmUser.getStatus().intValue() != AcmUser.USER_STATUS_PRE_CANCEL) {
			throw new AcmException(61033,
					stringManager.getString("errorCode.61033",
							new Object[]
							{ user.getUserName() }));
		}

		//变为正常用户
		acmUserDao.changeUserStatus(user.getUserId(), 1);

		// No licences are applied here. With billing installed, behind-schedule product cycles are
		// shifted forward just as in preUser2Normal.
		if (CamsUtils.camsInstalled()) {

			List<UserProduct> userProductList = camsUserChargeDao
					.readNormalUserProductList(oldAcmUser.getUserId());

			//判断用户是否包含服务
			if ((userProductList == null) || (userProductList.size() == 0)) {
				return;
			}

			//循环查询每个产品的变更情况
			Calendar curEndCal = Calendar.getInstance();

			Calendar nowDate = Calendar.getInstance();

			nowDate.setTime(new Date());
			nowDate.set(Calendar.HOUR_OF_DAY, 0);
			nowDate.set(Calendar.MINUTE, 0);
			nowDate.set(Calendar.SECOND, 0);
			nowDate.set(Calendar.MILLISECOND, 0);

			AcmServiceTemplate serviceTmp = null;
			// Skips products with no current cycle start; for each other product, the template's
			// first-cycle mode picks the rule used below.
			for (UserProduct userProduct : userProductList) {
				//暂停中（或者从未被启动）的周期性服务不需要同步相关信息
				if (null == userProduct.getCurCycleStartTime()) {
					continue;
				}

				serviceTmp = acmServiceDao
						.readByServiceId(userProduct.getServiceId());
				//判断首周期计费模式
				if ((null != serviceTmp.getFirstFeeCycleType())
						&& (serviceTmp.getFirstFeeCycleType().intValue() == 2)) {

					// Mode 2: if the midnight-truncated end is already past, both dates move by
					// the month gap plus one when the end's day-of-month is not after today's.
					curEndCal.setTime(userProduct.getCurCycleEndTime());
					curEndCal.set(Calendar.HOUR_OF_DAY, 0);
					curEndCal.set(Calendar.MINUTE, 0);
					curEndCal.set(Calendar.SECOND, 0);
					curEndCal.set(Calendar.MILLISECOND, 0);

					//说明需要同步日期
					if (curEndCal.before(nowDate)) {

						int months = (nowDate.get(Calendar.YEAR) * 12 - curEndCal
								.get(Calendar.YEAR) * 12)
								+ (nowDate.get(Calendar.MONTH) - curEndCal
										.get(Calendar.MONTH));
						if (curEndCal.get(Calendar.DAY_OF_MONTH) <= nowDate
								.get(Calendar.DAY_OF_MONTH)) {
							months++;
						}
						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleEndTime(curEndCal.getTime());
						curEndCal.setTime(userProduct.getCurCycleStartTime());
						curEndCal.set(Calendar.HOUR_OF_DAY, 0);
						curEndCal.set(Calendar.MINUTE, 0);
						curEndCal.set(Calendar.SECOND, 0);
						curEndCal.set(Calendar.MILLISECOND, 0);

						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleStartTime(curEndCal.getTime());
						//执行更新
						camsUserChargeDao
								.updateUserProduct(userProduct);
					}

				} else {
					//计算相差的整月数，相差一个月以上则同步用户周期
					curEndCal.setTime(userProduct.getCurCycleEndTime());

					// Other modes move both dates by the whole months elapsed, and only when that
					// number is positive.
					int months = (nowDate.get(Calendar.YEAR) * 12 - curEndCal
							.get(Calendar.YEAR) * 12)
							+ (nowDate.get(Calendar.MONTH) - curEndCal
									.get(Calendar.MONTH));
					if (curEndCal.get(Calendar.DAY_OF_MONTH) > nowDate
							.get(Calendar.DAY_OF_MONTH)) {
						months--;
					}

					if (months > 0) {
						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleEndTime(curEndCal.getTime());
						curEndCal.setTime(userProduct.getCurCycleStartTime());
						curEndCal.set(Calendar.HOUR_OF_DAY, 0);
						curEndCal.set(Calendar.MINUTE, 0);
						curEndCal.set(Calendar.SECOND, 0);
						curEndCal.set(Calendar.MILLISECOND, 0);

						curEndCal.add(Calendar.MONTH, months);
						userProduct.setCurCycleStartTime(curEndCal.getTime());
						//执行更新
						camsUserChargeDao
								.updateUserProduct(userProduct);
					}
				}

			}
		}
	}

	@Override
	public void transUserGroup(User bean, UserGroup toUserGroup,
			String createrName, String createrIp) {
		// Transfer failures are only logged, so the caller gets no signal that the group did not
		// change.
		try {
			userBasicMgr.transferUser(bean, toUserGroup.getId(),
					 createrName, createrIp);
		} catch (ApplicationException e) {
			log.error("AcmUserMgrImpl::transUserGroup", e);
		} catch (Exception e) {
			log.error("AcmUserMgrImpl::transUserGroup", e);
		}

	}

	@Override
	public List<Object[]> readDevIm() {
		// Returns the DAO's raw rows.
		return acmUserDao.queryDevSnImsi();
	}

	@Override
	public Map<Long, Long> queryUserIpMap(Long userId) {
		// Returns the DAO's map for this account.
		return acmUserDao.readUserIpMap(userId);
	}

	@Override
	public boolean cellphoneHasBind(String cellphone, Long userId) {
		// True when another account already holds this cellphone.
		AcmUser acmUser = acmUserDao.readByCellphoneAndId(cellphone, userId);
		if (acmUser != null) {
			return true;
		}
		return false;
	}

	public void setAcmServiceDao(AcmServiceDao acmServiceDao) {
		this.acmServiceDao = acmServiceDao;
	}

	public void setAcmUserWlanSsidDao(AcmUserWlanSsidDao acmUserWlanSsidDao) {
		this.acmUserWlanSsidDao = acmUserWlanSsidDao;
	}

	public void setAcmUserNasIpDao(AcmUserNasIpDao acmUserNasIpDao) {
		this.acmUserNasIpDao = acmUserNasIpDao;
	}

	public ByodDeployLogDao getDeployLogDao() {
		return deployLogDao;
	}

	public void setDeployLogDao(ByodDeployLogDao deployLogDao) {
		this.deployLogDao = deployLogDao;
	}

	public void setMacBoundDao(MacBoundDao macBoundDao) {
		this.macBoundDao = macBoundDao;
	}

	
	@Override
	@Transactional
	public int defaultGuestManager(AcmUser acmUser) {
		// Returns -1 for missing or cancelled accounts, -2 for plain accounts, -3 for any other
		// flag value, and 1 after updating.
		AcmUser acmUserOld = this.queryAcmUserBasicInfoById(acmUser
				.getUserId());
		if (acmUserOld == null || acmUserOld.getStatus().equals(2)) {
			return -1;
		}
		//非散客管理员
		if (AcmUser.MANAGE_TYPE_ACCOUNT.equals(
				acmUserOld.getIfManageGuest())) {
			return -2;
		}

		StringBuilder hql = new StringBuilder();
		if (AcmUser.DEFAULT_GUEST_ADMIN_YES
				.equals(acmUser.getIfDefGuestAdmin())) {
			// When the caller sends DEFAULT_GUEST_ADMIN_YES, this account's default flag is reset
			// to 0.
			hql.delete(0, hql.length());
			hql.append(
					"update AcmUser set ifDefGuestAdmin=0  where userId=")
					.append(acmUser.getUserId()).append(" and ifManageGuest<>")
					.append(AcmUser.MANAGE_TYPE_ACCOUNT);
			acmUserDao.executeHQL(hql.toString());
		} else if (AcmUser.DEFAULT_GUEST_ADMIN_NO
				.equals(acmUser.getIfDefGuestAdmin())) {
			// When the caller sends DEFAULT_GUEST_ADMIN_NO, every other manager's default flag is
			// cleared first and this account's is set to 1, leaving it as the only default.
			hql.delete(0, hql.length());
			hql.append("update AcmUser set ifDefGuestAdmin=0  where userId<>")
					.append(acmUser.getUserId()).append(" and ifManageGuest<>")
					.append(AcmUser.MANAGE_TYPE_ACCOUNT);
			acmUserDao.executeHQL(hql.toString());
			hql.delete(0, hql.length());
			hql.append(
					"update AcmUser set ifDefGuestAdmin=1  where userId=")
					.append(acmUser.getUserId()).append(" and ifManageGuest<>")
					.append(AcmUser.MANAGE_TYPE_ACCOUNT);
			acmUserDao.executeHQL(hql.toString());
		} else {
			return -3;
		}
		return 1;
	}

	@Override
	public ListResult queryExpoundUser(AcmUserQueryCondition query,
			Integer inCondition, Integer queryInfo, Long managerUserId,
			PageCondition pageCond) {
		// Passes every argument straight through to the DAO.
		return acmUserDao.queryExpoundUser(query, inCondition, queryInfo,
				managerUserId,
				pageCond);
	}

	@Override
	public void modifyAcmUserNoPasswordTime(Date date) {
		SimpleDateFormat sdf;
		String dataStr = "";
		// Fills PASSWORD_END_TIME for guest (type 4) accounts that lack one. SQL Server and MySQL
		// bind the Date directly; other databases bind formatted text to to_date.
		if (FuncUtil.isSqlServer() || FuncUtil.isMySQL()) {
			String sqlUpdatePSDtime = "UPDATE TBL_ACM_USER SET PASSWORD_END_TIME= ? WHERE USER_TYPE =4 AND PASSWORD_END_TIME IS NULL";
			dbUtilDao.updateBySql(sqlUpdatePSDtime, date);
		} else {
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				dataStr = sdf.format(date);
			} catch (Exception e) {
				log.error(e, e);
			}
			String sqlUpdatePSDtime = "UPDATE TBL_ACM_USER SET PASSWORD_END_TIME = to_date(?,'YYYY-MM-DD HH24:MI:SS') WHERE USER_TYPE =4 AND PASSWORD_END_TIME IS NULL";
			dbUtilDao.updateBySql(sqlUpdatePSDtime, dataStr);
		}
	}

	@Override
	public List<AcmUser> queryUserList(Date lastLoginTime, Date verifyPeriod) {
		// Passes both dates straight to the DAO.
		return acmUserDao.readUserList(lastLoginTime, verifyPeriod);
	}

	@Override
	public ListResult advanceQueryListForNotify(AcmUserQueryCondition query,
			PageCondition pageCond) {
		// Search used for notifications.
		ListResult list = acmUserDao
				.readListByAdvanceForNotify(query, pageCond);
		return list;
	}
	
	/**
	 * 无线控制器Id号更新
	 */
	@Override
	public void updateIfWsmEnable(List wsmId, Integer ifWsmEnable) {
		 // Sets ifWsmEnable for the given controller ids.
		 acmUserDao.updateIfWsmEnable(wsmId,ifWsmEnable);
	}

	public void setPortalMacBoundMgr(PortalMacBoundMgr portalMacBoundMgr) {
		this.portalMacBoundMgr = portalMacBoundMgr;
	}

	@Override
	public ListResult advanceQueryListForByodPolicy(
			AcmUserQueryCondition query, PageCondition pageCond,String pName) {
		// Search filtered through the given policy name.
		ListResult list = acmUserDao
				.readListByAdvanceForByodPolicy(query, pageCond,pName);
		return list;
	}
	
	@Override
	public ListResult advanceQueryListForMac(AcmUserQueryCondition query,
			PageCondition pageCond) {
		// MAC-oriented search.
		ListResult list = acmUserDao.readListByAdvanceForMac(query, pageCond);
		return list;
	}

	public void setByodPolicyDao(ByodPolicyDao byodPolicyDao) {
		this.byodPolicyDao = byodPolicyDao;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Long confirmDefaultGuestManagerId() {
		// Returns the id only when exactly one normal guest manager is marked as default; zero or
		// several give null.
		List list = acmUserDao
				.readByHql(
						"select userId from AcmUser where ifManageGuest<>? and ifDefGuestAdmin=? and status=?",
						new Object[]
				{ AcmUser.MANAGE_TYPE_ACCOUNT,
					AcmUser.DEFAULT_GUEST_ADMIN_YES,
					Integer.valueOf(1) });
		if ((list != null) && (list.size() == 1) && (list.get(0) != null)) {
			return (Long) list.get(0);
		}
		return null;
	}

	@Override
	public boolean ifSuperGuestManager(Long managerUserId) {
		// True only for a normal account whose manage type is super guest manager.
		return acmUserDao.isExists(
				AcmUser.class, new String[]
				{ "status", "ifManageGuest", "userId" },
				new Object[]
				{
						Integer.valueOf(1),
						AcmUser.MANAGE_TYPE_GUEST_SUPER_MANAGER,
						managerUserId });
	}

	@Override
	@SuppressWarnings("unchecked")
	public AcmUser login(String userName, String password) {
		// Blank name or password gives null without any lookup.
		if (StringUtils.isBlank(userName) || StringUtils.isBlank(password)) {
			return null;
		}

		// LDAP is tried first. Any error, including the 62853 thrown when the LDAP account has no
		// single normal local match, is only logged, and the local password check runs next.
		try {
			int errorCode = ldapUserMgr.loginAsLdapAcmUser(userName, password);
			if (errorCode == 0) {
				List acmUserList = acmUserDao.readByHql(
						"from AcmUser a where a.userName=? and a.status=?", new Object[]
				{ userName, Integer.valueOf(1) });
				if ((acmUserList != null) && (acmUserList.size() == 1)) {
					return (AcmUser) acmUserList.get(0);
				}
				throw new AcmException(62853);
			} else {
				if (log.isDebugEnabled()) {
					log.debug("failed to login as ldap-user, errorCode:"
							+ errorCode);
				}
			}
		} catch (AcmException e) {
			log.info(e);
			if (log.isDebugEnabled()) {
				log.debug(e, e);
			}
		} catch (Throwable e) {
			log.error(e, e);
		}

		// The local check compares the encrypted password against normal accounts; exactly one
		// match is returned, and anything else gives 62853.
		List acmUserList = acmUserDao.readByHql(
				"from AcmUser a where a.userName=? and a.userPassword=? and a.status=?",
				new Object[]
				{ userName, FuncUtil.encryptData(password),
					Integer.valueOf(1) });
		if ((acmUserList != null) && (acmUserList.size() == 1)) {
			return (AcmUser) acmUserList.get(0);
		}

		throw new AcmException(62853);
	}

	@Override
	public AcmUser login(String userIp) {
		// A blank address gives null.
		if (StringUtils.isBlank(userIp)) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("select a ").append("from AcmUser a, Online b ").append(
				"where a.userId=b.userId ");

		List<Object> params = new ArrayList<Object>();
		// IPv4 is matched as a number; other text is normalized as IPv6, and text that is neither
		// gives null.
		if (IpMacUtils.isLegalIpV4(userIp)) {
			long ipLong = FuncUtil.convertStringToIP(userIp);
			sb.append(" and b.framedIp=? ");
			params.add(ipLong);
		} else {
			String ipv6 = FuncUtil.fillIPv6Str(userIp);
			if (ipv6 == null) {
				log.warn("userip neither ipv4 nor ipv6, return.");
				return null;
			}
			sb.append(" and b.framedIPv6=? ");
			params.add(ipv6);
		}
		// The newest session comes first, so its account is returned; no matching session gives
		// 62853.
		sb.append(" order by timestamp desc ");

		List acmUserList = acmUserDao.readByHql(sb.toString(), params.toArray());

		if ((acmUserList != null) && (acmUserList.size() > 0)) {
			return (AcmUser) acmUserList.get(0);
		}
		throw new AcmException(62853);
	}

	@Override
	public void modifyBasicUserName(Long userId, String userName) {
		// Writes the new name through the DAO without the lowercasing that addAcmUser applies.
		acmUserDao.modifyBasicUserName(userId, userName);
	}

	public LdapUserMgr getLdapUserMgr() {
		return ldapUserMgr;
	}

	public void setLdapUserMgr(LdapUserMgr ldapUserMgr) {
		this.ldapUserMgr = ldapUserMgr;
	}

	@Override
	@SuppressWarnings("unchecked")
	public int ifSendPreRegAppNotify(Object userObj) {
		// A Long is looked up as the pre-registered user id and a String as its name; any other
		// type gives 0.
		List acmUserList;
		if (userObj instanceof Long) {
			acmUserList = acmUserDao.readByHql("select a from AcmUser a, PregisterUser b where a.userId=b.guestManagerId and a.status=1 and b.userType=4 and b.userId=?",
					new Object[]
			{ userObj });
		} else {
			if (!(userObj instanceof String)) {
				return 0;
			}
			acmUserList = acmUserDao.readByHql("select a from AcmUser a, PregisterUser b where a.userId=b.guestManagerId and a.status=1 and b.userType=4 and b.userName=?",
					new Object[]
			{ userObj });
		}

		// Uses the first matching guest manager: 1 for SMS only, 2 for email only, 3 for both, and
		// 0 for neither or no match.
		if ((acmUserList != null) && (acmUserList.size() > 0)) {
			AcmUser acmUser = (AcmUser) acmUserList.get(0);
			if (acmUser.isIfSendSMSAppNotify()
					&& !acmUser.isIfSendEmailAppNotify()) {
				return 1;
			}
			if (!acmUser.isIfSendSMSAppNotify()
					&& acmUser.isIfSendEmailAppNotify()) {
				return 2;
			}
			if (acmUser.isIfSendSMSAppNotify()
					&& acmUser.isIfSendEmailAppNotify()) {
				return 3;
			}
		}
		return 0;
	}
	
	@Override
	@Transactional(propagation = Propagation.SUPPORTS, readOnly = true)
	public ListResult advanceQueryListExact(AcmUserQueryCondition queryCond,
			PageCondition pageCond) {
		// Exact-match search; the page is returned unchanged.
		ListResult list = acmUserDao.readListByAdvanceExact(queryCond, pageCond);
		return list;
	}
}
