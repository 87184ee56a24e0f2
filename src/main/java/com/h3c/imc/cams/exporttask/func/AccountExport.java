/*
 * Exports account records for an export task one page at a time. getData builds an account query
 * from the task's filters and fetches up to 20000 rows, with passwords decrypted. getFieldName
 * lists the columns, and getColumnName and getColumnValue turn each column into a header and a
 * cell. Cells for user group, platform user details, access services, IP/MAC, VLAN, SSID and
 * access device addresses come from per-batch maps that transition fills. transition must
 * therefore run over a batch before its rows are read, or those cells come out empty. Cached
 * calendars and formatters are shared across calls.
 */
package com.h3c.imc.cams.exporttask.func;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.AcmUserQueryCondition;
import com.h3c.imc.acm.user.dao.AcmUserServiceDao;
import com.h3c.imc.acm.user.func.AcmUserMgr;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.cams.common.CamsUtils;
import com.h3c.imc.cams.sysinfo.func.CurrencyInfo;
import com.h3c.imc.cams.sysinfo.func.SysParaMngMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.usr.entity.User;
import com.h3c.imc.usr.entity.UserAppendDefine;
import com.h3c.imc.usr.user.func.UserBaseMgr;
import com.h3c.imc.usr.userappenddefine.func.UserAppendDefineMgr;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 账户导出类
 * 
 */
public class AccountExport extends ExportFactory {
	/**
	 * 字符串管理器
	 */
	private static StringManager acmStringManager = StringManager.getManager("com.h3c.imc.acm");

	/**
	 * 时间格式化类
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Formats pauseStartDate, validTime and invalidTime to the minute, while dateFormat gives
	 * userCreateTime a date only.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Platform users keyed by platform user id and refilled per batch by transition. The group
	 * name and extended column lookups read from this map.
	 */
	private Map<Long, User> users = new HashMap<Long, User>();
	/**
	 * This and the maps below are keyed by account userId and hold display strings from
	 * acmUserServiceDao for one batch. A missing key exports as an empty cell.
	 */
	private Map<Long, String> acmServices = new HashMap<Long, String>();
	private Map<Long, String> ipV4s = new HashMap<Long, String>();
	private Map<Long, String> macs = new HashMap<Long, String>();
	private Map<Long, String> ipV6s = new HashMap<Long, String>();
	private Map<Long, String> multiVlanIds = new HashMap<Long, String>();
	private Map<Long, String> wlanSsids = new HashMap<Long, String>();
	private Map<Long, String> nasIps = new HashMap<Long, String>();
	private Map<Long, String> nasIpv6s = new HashMap<Long, String>();

	/**
	 * 多个参数时的分隔标记1
	 */
	public static final String SEPARATE_1 = "|";

	/**
	 * 多个参数时的分隔标记2
	 */
	public static final String SEPARATE_2 = "/";

	// 有效时间
	private Calendar invalidTimeCalendar;
	/**
	 * Scratch calendar reused for every validTime cell; invalidTimeCalendar does the same for
	 * invalidTime.
	 */
	private Calendar validTimeCalendar;
	/**
	 * Fixed cutoff built in the constructor. Any valid or invalid time at or after it is written
	 * as an empty cell instead of a formatted time.
	 */
	private Calendar farFutureLimit;
	private UserBaseMgr userBaseMgr;
	/**
	 * Custom user field definitions, loaded once in the constructor. Their field names are
	 * accepted as columns and mapped to appendInfoColumnN values on the platform user.
	 */
	private List<UserAppendDefine> userAppendDefines;

	/**
	 * 货币信息
	 */
	private CurrencyInfo currencyInfo;

	/**
	 * 认证服务模板
	 */
	private AcmUserServiceDao acmUserServiceDao;

	/**
	 * 构造函数
	 */
	public AccountExport() {
		super();
		// Page size for each getData call; the page start comes from getDataIndex.
		getDataCount = 20000;
		this.validTimeCalendar = Calendar.getInstance();
		this.invalidTimeCalendar = Calendar.getInstance();
		farFutureLimit = Calendar.getInstance();
		// Calendar months start at 0, so this is the first instant of that year. Milliseconds are
		// cleared so compareTo against the cell calendars, which are also cleared, is exact.
		farFutureLimit.set(2038, 0, 1, 0, 0, 0);
		farFutureLimit.set(Calendar.MILLISECOND, 0);
		// Beans are looked up when the exporter is built, so the custom field definitions and
		// currency info are snapshots taken at that moment.
		userBaseMgr = (UserBaseMgr) ServerContext.getRootAppContext().getBean("platUserBaseMgr");
		UserAppendDefineMgr userAppendDefineMgr = (UserAppendDefineMgr) ServerContext.getRootAppContext().getBean("userAppendDefineMgr");
		userAppendDefines = userAppendDefineMgr.queryAllUserAppends();
		SysParaMngMgr sysParaMngMgr = (SysParaMngMgr) ServerContext.getRootAppContext().getBean("camsSysParaMngMgr");
		currencyInfo = sysParaMngMgr.queryCurrencyInfo();
		acmUserServiceDao = (AcmUserServiceDao) ServerContext.getRootAppContext().getBean("acmUserServiceDao");
	}

	@Override
	protected Object getColumnValue(Object object, String fieldName) {
		// Only fields declared directly on the row's class are searched. A column with no such
		// field goes to getExtendValue for platform user details and custom fields.
		Class clazz = object.getClass();
		Field field = null;
		Field[] fs = clazz.getDeclaredFields();
		for (Field f : fs) {
			if (StringUtils.equals(f.getName(), fieldName)) {
				field = f;
				break;
			}
		}
		Object value;
		try {
			if (field == null) {
				return getExtendValue(object, fieldName);
			}
			field.setAccessible(true);
			value = field.get(object);
			// 用户组
			if (StringUtils.equals("userGroupName", fieldName)) {
				User user = users.get(this.getValue(object, "platUserId"));
				if (user == null) {
					return "";
				}
				if (user.getGroupName() == null) {
					return "";
				} else {
					return user.getGroupName();
				}
			}
			// The balance is formatted with the configured currency info. A null balance falls
			// through to the empty-cell return below.
			if (StringUtils.equals("currentBalance", fieldName) && field != null && value != null) {
				return CamsUtils.convertBigDecimalFeeToStringByCurrencyInfo((BigDecimal) value, false, currencyInfo);
			} else if (StringUtils.equals("multiVlanID", fieldName)) {
				String multiVlanIdString = multiVlanIds.get(this.getValue(object, "userId"));
				if (multiVlanIdString == null) {
					return "";
				}
				return multiVlanIdString;
			} else if (StringUtils.equals("wlanSsid", fieldName)) {
				String wlanSsid = wlanSsids.get(this.getValue(object, "userId"));
				if (wlanSsid == null) {
					return "";
				}
				return wlanSsid;

			} else if (StringUtils.equals("ipV4", fieldName)) {
				String ipV4 = ipV4s.get(this.getValue(object, "userId"));
				if (ipV4 == null) {
					return "";
				}
				return ipV4;
			}

			else if (StringUtils.equals("mac", fieldName)) {
				String mac = macs.get(this.getValue(object, "userId"));
				if (mac == null) {
					return "";
				}
				return mac;
			} else if (StringUtils.equals("ipV6", fieldName)) {
				String ipv6 = ipV6s.get(this.getValue(object, "userId"));
				if (ipv6 == null) {
					return "";
				}
				return ipv6;
			} else if (StringUtils.equals("nasIp", fieldName)) {
				String nasIp = nasIps.get(this.getValue(object, "userId"));
				if (nasIp == null) {
					return "";
				}
				return nasIp;
			} else if (StringUtils.equals("nasIpv6", fieldName)) {
				String nasIpv6 = nasIpv6s.get(this.getValue(object, "userId"));
				if (nasIpv6 == null) {
					return "";
				}
				return nasIpv6;
			}

			// From here on, a null field value exports as an empty cell.
			if (value == null) {
				return "";
			}
			if (StringUtils.equals("acmServices", fieldName)) {
				String acmService = acmServices.get(this.getValue(object, "userId"));
				if (acmService == null) {
					return "";
				}
				return acmService;
			} else {
				// 在线数默认值不是空
				if (StringUtils.equals("onlineLimit", fieldName)) {
					// A limit of 0 is written as blank, not as 0.
					if (value.equals(0)) {
						return "";
					}
				} else if (StringUtils.equals("idleTimeout", fieldName)) {
					if (value.equals(0)) {

						return "";
					} else {
						// Divided by 60 with integer division, so 300 becomes 5 and 90 becomes 1.
						value = (Integer) value / 60;
					}
				} else {
					// 扣费模式
					if (StringUtils.equals("feeType", fieldName)) {

						// The numeric code becomes a localized label through the key
						// user.batch.export.feeType.N; a key with no entry gives an empty cell.
						// status below works the same way.
						String feeType = acmStringManager.getString("user.batch.export.feeType." + Integer.valueOf(value.toString()));
						if (feeType == null) {
							return "";
						} else {
							return feeType;
						}
					}
					// 状态
					else if (StringUtils.equals("status", fieldName)) {
						String status = acmStringManager.getString("user.batch.export.status." + Integer.valueOf(value.toString()));
						if (status == null) {
							return "";
						} else {
							return status;
						}
					}
					// 报装时间
					else if (StringUtils.equals("userCreateTime", fieldName)) {
						return dateFormat.format(value);
					} else if (StringUtils.equals("pauseStartDate", fieldName)) {
						return dateTimeFormat.format(value);
					} else if (StringUtils.equals("validTime", fieldName)) {
						// Milliseconds are cleared before comparing with the cutoff. A time on or
						// after the cutoff gives a blank cell; otherwise it is formatted to the
						// minute.
						validTimeCalendar.setTime((Date) value);
						validTimeCalendar.set(Calendar.MILLISECOND, 0);
						if (farFutureLimit.compareTo(validTimeCalendar) <= 0) {
							return "";
						}
						return dateTimeFormat.format(validTimeCalendar.getTime());
					} else if (StringUtils.equals("invalidTime", fieldName)) {
						invalidTimeCalendar.setTime((Date) value);
						invalidTimeCalendar.set(Calendar.MILLISECOND, 0);
						if (farFutureLimit.compareTo(invalidTimeCalendar) <= 0) {
							return "";
						}
						return dateTimeFormat.format(invalidTimeCalendar.getTime());
					} else if (StringUtils.equals("imsiCode", fieldName)) {
						return (String) value;
					} else {
						return value;
					}
				}
			}

		} catch (Exception e) {
			// Any reflection or cast failure is logged with the column name, and the cell becomes
			// empty, so the export is not stopped.
			log.error("AccountExport: getColumnValue(), fieldName:" + fieldName, e);
			return "";
		}
		// Reached only for a non-zero onlineLimit, returned as it is, and for idleTimeout after
		// division by 60.
		return value;
	}

	/**
	 * 获取数据
	 * 
	 * @return 账户列表
	 */
	@Override
	public List getData() {

		List<AcmUser> acms = new ArrayList<AcmUser>();
		// With no task set, an empty list is returned and no rows are produced.
		if (exportTask == null) {
			return acms;
		}
		AcmUserMgr acmUserMgr = (AcmUserMgr) ServerContext.getRootAppContext().getBean("acmUserMgr");
		AcmUserQueryCondition condition = new AcmUserQueryCondition();
		condition.setFeeType(exportTask.getPayType());
		condition.setBalanceFrom(exportTask.getCurrentBalMin());
		condition.setBalanceTo(exportTask.getCurrentBalMax());
		// The cycle start is widened to 00:00:00.000 of its day and the cycle end to 23:59:59.999
		// of its day, so both bound days are fully included.
		if (null != exportTask.getCurCycleStart()) {
			Calendar start = Calendar.getInstance();
			start.setTime(exportTask.getCurCycleStart());
			start.set(Calendar.HOUR_OF_DAY, 0);
			start.set(Calendar.MINUTE, 0);
			start.set(Calendar.SECOND, 0);
			start.set(Calendar.MILLISECOND, 0);
			condition.setServiceCycleStart(start.getTime());
		}
		if (null != exportTask.getCurCycleEnd()) {
			Calendar end = Calendar.getInstance();
			end.setTime(exportTask.getCurCycleEnd());
			end.set(Calendar.HOUR_OF_DAY, 23);
			end.set(Calendar.MINUTE, 59);
			end.set(Calendar.SECOND, 59);
			end.set(Calendar.MILLISECOND, 999);
			condition.setServiceCycleEnd(end.getTime());
		}
		// 根据时间类型设置时间条件
		if (4 != exportTask.getExportDateType().intValue()) {
			condition.setCreateTimeStart(exportTask.getLastExportTime());
			condition.setCreateTimeEnd(getQueryEndTime().getTime());
		}
		// 账户类型
		if (exportTask.getAcctType() != null) {
			condition.setUserType(exportTask.getAcctType());
		}
		PageCondition pageCondition = new PageCondition();
		pageCondition.setCount(getDataCount);
		pageCondition.setStartIndex(getDataIndex);
		// Fetches one page of getDataCount rows, starting at getDataIndex.
		List<AcmUser> temp = acmUserMgr.queryExportList(condition, pageCondition);
		if (temp != null && 0 < temp.size()) {
			for (AcmUser u : temp) {
				// Passwords are decrypted in place on the returned objects. The cellphone password
				// is decrypted only when it is not blank.
				u.setUserPassword(FuncUtil.decryptData(u.getUserPassword()));
				if (StringUtils.isNotBlank(u.getCellphonePassword())) {
					u.setCellphonePassword(FuncUtil.decryptData(u.getCellphonePassword()));
				}
			}
		}
		// Returns the manager's list itself, which may be null, unlike the empty list returned
		// when there is no task.
		return temp;
	}

	@Override
	protected Object getExtendValue(Object object, String column) {
		User user;
		try {
			// Every extended column needs the platform user that transition loaded; without it the
			// cell is blank.
			user = users.get(this.getValue(object, "platUserId"));
			if (user == null) {
				return "";
			}
			if (StringUtils.equals("certification", column)) {
				if (user.getCertification() == null) {
					return "";
				} else {
					return user.getCertification();
				}
			} else if (StringUtils.equals("address", column)) {
				if (user.getAddress() == null) {
					return "";
				} else {
					return user.getAddress();
				}
			} else if (StringUtils.equals("phone", column)) {
				if (user.getPhone() == null) {
					return "";
				} else {
					return user.getPhone();
				}
			} else if (StringUtils.equals("email", column)) {
				if (user.getEmail() == null) {
					return "";
				} else {
					return user.getEmail();
				}
			} else {
				for (UserAppendDefine userAppendDefine : userAppendDefines) {
					if (StringUtils.equals(userAppendDefine.getFieldName(), column)) {
						Object value = null;
						// The part of columnId after the first underscore is parsed as a number.
						// For example, a columnId of column_05 reads appendInfoColumn5 from the
						// user.
						value = getValue(user, "appendInfoColumn" + Integer.valueOf(userAppendDefine.getColumnId().split("_")[1]));
						if (value == null) {
							return "";
						}
						return value.toString();
					}
				}
			}
		} catch (SecurityException e) {
			// Each reflection failure gives an empty cell, and a column matching nothing ends at
			// the empty return below.
			return "";
		} catch (NoSuchFieldException e) {
			return "";
		} catch (IllegalArgumentException e) {
			return "";
		} catch (IllegalAccessException e) {
			return "";
		}
		return "";
	}

	@Override
	public List<String> getFieldName() {
		List<String> list = new ArrayList<String>();
		// These five columns always come first, in this order, before any task-specific ones.
		list.add("userName");
		list.add("fullName");
		list.add("userGroupName");
		list.add("validTime");
		list.add("invalidTime");
		// specialOutput为以逗号相隔的指定字段名
		String specialOutResult;
		// specialOutput is split on commas and each name is kept exactly as written, with no
		// trimming, so a space after a comma becomes part of the name.
		if (exportTask != null && StringUtils.isNotBlank(specialOutResult = exportTask.getSpecialOutput())) {
			String[] fieldName = specialOutResult.split(",");
			for (String s : fieldName) {
				list.add(s);
			}
		}

		return list;
	}

	/**
	 * 获取文件名
	 */
	@Override
	public String getFileName() {
		if (exportTask == null || null == exportTask.getFileNamePre()) {
			// When there is no task or no prefix, the name falls back to the prefix account with
			// the TXT type.
			return "account" + getFileNameBack("TXT");
		}
		return exportTask.getFileNamePre() + getFileNameBack(exportTask.getExportType());
	}

	/**
	 * 获取文件存放路径
	 */
	@Override
	public String getFilePath() {
		return TEMPORARY_PATH;
	}

	@Override
	protected String getTaskFilePath() {
		// Task files go under the account download folder of the export task root, while
		// getFilePath gives the temporary path.
		return EXPORT_TASK_PATH_UAM + DOWNLOAD_EXPORT_ACCOUNT_FILE_PATH;
	}

	@Override
	protected Object getColumnName(String column) {
		if (StringUtils.equals("currentBalance", column)) {
			// The balance header carries the currency display unit in parentheses after its label;
			// idleTimeout below does the same with the time unit.
			return acmStringManager.getString("user.batch.export.currentBalance") + acmStringManager.getString("detail.lbl.parenthesis.left") + currencyInfo.getDisUnit()
					+ acmStringManager.getString("detail.lbl.parenthesis.right");
		} else if (StringUtils.equals("userName", column)) {
			return acmStringManager.getString("user.batch.export.accountName");
		} else if (StringUtils.equals("userPassword", column)) {
			return acmStringManager.getString("user.batch.export.password");
		} else if (StringUtils.equals("certification", column)) {
			return acmStringManager.getString("user.batch.export.cert");
		} else if (StringUtils.equals("nasIp", column)) {
			return acmStringManager.getString("user.batch.export.accessDevIp");
		} else if (StringUtils.equals("nasIpv6", column)) {
			return acmStringManager.getString("user.batch.export.accessDevIpv6");
		} else if (StringUtils.equals("nasPort", column)) {
			return acmStringManager.getString("user.batch.export.accessDevPort");
		} else if (StringUtils.equals("multiVlanID", column)) {
			return acmStringManager.getString("user.batch.export.innerVlan");
		} else if (StringUtils.equals("vlan2", column)) {
			return acmStringManager.getString("user.batch.export.outerVlan");
		} else if (StringUtils.equals("onlineLimit", column)) {
			return acmStringManager.getString("user.batch.export.onlineTimeLimit");
		} else if (StringUtils.equals("acmServices", column)) {
			return acmStringManager.getString("user.batch.export.accessSerList");
		} else if (StringUtils.equals("userGroupName", column)) {
			return acmStringManager.getString("user.batch.export.userGroup");
		} else if (StringUtils.equals("wlanSsid", column)) {
			return acmStringManager.getString("user.batch.export.wlanSSID");
		} else if (StringUtils.equals("idleTimeout", column)) {
			return acmStringManager.getString("user.batch.export.idleTimeOut") + acmStringManager.getString("detail.lbl.parenthesis.left") + acmStringManager.getString("common.time.unit")
					+ acmStringManager.getString("detail.lbl.parenthesis.right");

		} else if (StringUtils.equals("promptInfo", column)) {
			return acmStringManager.getString("user.batch.export.promptInfo");
		} else if (StringUtils.equals("autoCancelReason", column)) {
			return acmStringManager.getString("system.conf.acct.aotu.cancel.reason");
		} else if (StringUtils.equals("imsiCode", column)) {
			return acmStringManager.getString("user.query.imsi");
		} else if (StringUtils.equals("cellphonePassword", column)) {
			return acmStringManager.getString("user.accessConfig.edit.field.telpwd");
		} else {
			// Custom field columns use their own field name as the header. Any other column looks
			// up user.batch.export plus the column name.
			for (UserAppendDefine userAppendDefine : userAppendDefines) {
				if (StringUtils.equals(userAppendDefine.getFieldName(), column)) {
					return column;
				}
			}
			return acmStringManager.getString("user.batch.export." + column);
		}

	}

	/**
	 * 账户扩充信息的映射
	 * 
	 * @param acmUsers
	 *            账户列表
	 * @param bAcmFlag
	 *            是否查询接入服务
	 * @param bIpMacFlag
	 *            是否查询IP/MAC信息
	 * @param bVlanFlag
	 *            是否查询VLAN
	 * @param bWlanSsidFlag
	 *            是否查询WLAN SSID
	 * @param bNasIpFlag
	 *            是否查询接入设备IP
	 * @param bNasIpv6Flag
	 *            是否查询接入设备IPv6
	 */
	protected void transition(List<AcmUser> acmUsers, boolean bAcmFlag, boolean bIpMacFlag, boolean bVlanFlag,

	boolean bWlanSsidFlag, boolean bNasIpFlag, boolean bNasIpv6Flag) {
		// 对原有数据进行清除
		users.clear();
		// Every map is cleared first, so values from the previous batch never show up in this one.
		acmServices.clear();
		multiVlanIds.clear();
		wlanSsids.clear();
		nasIps.clear();
		nasIpv6s.clear();
		ipV4s.clear();
		macs.clear();
		ipV6s.clear();
		// 收集平台用户id和账户id
		List<Long> platUsers = new ArrayList<Long>();
		List<Long> userIds = new ArrayList<Long>();
		for (AcmUser acmUser : acmUsers) {
			platUsers.add(acmUser.getPlatUserId());
			userIds.add(acmUser.getUserId());
		}
		// 获取用户组列表，1000条做为一个分界点
		List<List<Long>> userSplitLists = FuncUtil.splitList(platUsers, 1000);
		for (List<Long> userIdList : userSplitLists) {
			ListResult list = userBaseMgr.queryUsersByCondition(buildUserQueryInfo(userIdList));
			if (list != null && null != list.getData()) {
				// 用户放入map中，用户id作为key值
				for (User user : (List<User>) list.getData()) {
					users.put(user.getId(), user);
				}
			}
		}
		// 获取用户列表，1000条做为一个分界点
		List<List<Long>> userIdSplitLists = FuncUtil.splitList(userIds, 1000);
		for (List<Long> userIdList : userIdSplitLists) {
			// Each flag enables one extra query per chunk. A map whose flag is off stays empty, so
			// its cells export blank.
			if (bAcmFlag) {
				Map<Long, String> result = acmUserServiceDao.readUserServiceTemplateName(userIdList);
				acmServices.putAll(result);
			}
			if (bIpMacFlag) {
				List<Map<Long, String>> result = acmUserServiceDao.readUserIpMacInfo(userIdList);
				// result中依次保存了ipV4s，macs，ipV6s的数值
				ipV4s.putAll(result.get(0));
				macs.putAll(result.get(1));
				ipV6s.putAll(result.get(2));
			}
			if (bVlanFlag) {
				Map<Long, String> multiVlanIdTemp = acmUserServiceDao.readUserVlanID(userIdList);
				multiVlanIds.putAll(multiVlanIdTemp);
			}
			if (bWlanSsidFlag) {
				Map<Long, String> wlanSsidTemp = acmUserServiceDao.readUserWlanSsid(userIdList);
				wlanSsids.putAll(wlanSsidTemp);
			}
			if (bNasIpFlag) {
				Map<Long, String> nasIpTemp = acmUserServiceDao.readUserNasIp(userIdList);
				nasIps.putAll(nasIpTemp);
			}
			if (bNasIpv6Flag) {
				Map<Long, String> nasIpv6Temp = acmUserServiceDao.readUserNasIpv6(userIdList);
				nasIpv6s.putAll(nasIpv6Temp);
			}
		}
	}

	/**
	 * Selects only the listed user, group and custom column fields, for users whose id is in the
	 * given chunk. The later group name and custom column lookups read these fields.
	 */
	private static QueryInfo buildUserQueryInfo(List<Long> userIdList) {
		QueryInfo queryInfo = new QueryInfo(User.class, true);
		queryInfo.addQueryField("id");
		queryInfo.addQueryField("userName");
		queryInfo.addQueryField("certification");
		queryInfo.addQueryField("address");
		queryInfo.addQueryField("phone");
		queryInfo.addQueryField("email");
		queryInfo.addQueryField("status");
		queryInfo.addQueryField("userCreateTime");
		queryInfo.addQueryField("userCancelTime");

		// 查询用户组信息
		queryInfo.addQueryField("userGroup.id");
		queryInfo.addQueryField("userGroup.name");
		queryInfo.addQueryField("userGroup.desc");

		// 查询扩展数据信息
		queryInfo.addQueryField("userAppend.id");
		queryInfo.addQueryField("userAppend.column_01");
		queryInfo.addQueryField("userAppend.column_02");
		queryInfo.addQueryField("userAppend.column_03");
		queryInfo.addQueryField("userAppend.column_04");
		queryInfo.addQueryField("userAppend.column_05");
		queryInfo.addQueryField("userAppend.column_06");
		queryInfo.addQueryField("userAppend.column_07");
		queryInfo.addQueryField("userAppend.column_08");
		queryInfo.addQueryField("userAppend.column_09");
		queryInfo.addQueryField("userAppend.column_10");
		queryInfo.addQueryField("userAppend.column_11");
		queryInfo.addQueryField("userAppend.column_12");
		queryInfo.addQueryField("userAppend.column_13");
		queryInfo.addQueryField("userAppend.column_14");
		queryInfo.addQueryField("userAppend.column_15");
		queryInfo.addQueryField("userAppend.column_16");
		queryInfo.addQueryField("userAppend.column_17");
		queryInfo.addQueryField("userAppend.column_18");
		queryInfo.addQueryField("userAppend.column_19");
		queryInfo.addQueryField("userAppend.column_20");
		queryInfo.addIn("id", userIdList);
		return queryInfo;
	}
}
