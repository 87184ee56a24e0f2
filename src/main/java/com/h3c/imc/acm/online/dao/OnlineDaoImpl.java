/*
 * Reads, updates and deletes the Online records of users who are on the network now, and computes
 * counts of those users for each access device, user group and safe state. All work goes through
 * the Hibernate template inherited from CommonDaoSupport. readList builds one WHERE fragment and
 * one map of named parameters, then uses both for a paged list query and a matching count query
 * inside a single Hibernate callback. The statistics methods run grouped native SQL over
 * TBL_ONLINE, joined to TBL_ACM_USER and TBL_ACCESS_DEVICE where needed, and fold each row into
 * OnlineStatistics totals: safe state 2 counts as secure, 3 through 8 as insecure, and 0, 1 or
 * null as sealed. The per-device statistics pass one mixed array of Long IPv4 and String IPv6
 * addresses to queryNasSafeStateCounts and queryRoamingRecordsByNas, then match each returned row
 * back to a device entry.
 */
package com.h3c.imc.acm.online.dao;

import com.h3c.imc.acm.common.DBUtilDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.bootstrap.ServerContext;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.orm.hibernate3.HibernateCallback;

public class OnlineDaoImpl extends CommonDaoSupport implements OnlineDao {
	private static Log log = LogFactory.getLog(OnlineDaoImpl.class);

	/**
	 * Appended directly after every LIKE predicate that readList builds; the value is read once
	 * from FuncUtil when the DAO instance is created.
	 */
	private String escapeDiagonal = FuncUtil.getEscapeDiagonal();

	@Override
	public void delete(Online online) {
		getHibernateTemplate().delete(online);
	}

	/**
	 * Returns every Online row whose nasIp equals the argument, using the generic single-field
	 * lookup from the base class.
	 */
	@Override
	public List<Online> readByNasIp(Long nasIp) {
		List<Online> onlineList = readByField(Online.class, "nasIp", nasIp);
		return onlineList;
	}

	@Override
	public List<Online> readByUserId(Long userId) {
		List<Online> onlineList = (List<Online>) readByField(Online.class, "userId", userId);
		return onlineList;
	}

	/**
	 * When several rows share the event sequence id, only the first one in the returned list is
	 * given back; null means no row matched.
	 */
	@Override
	public Online readByEventSequenceId(String eventSequenceId) {
		Online onlineRtn = null;
		List<Online> onlineList = readByField(Online.class, "eventSeqId", eventSequenceId);
		if (onlineList != null && onlineList.size() > 0) {
			onlineRtn = onlineList.get(0);
		}
		return onlineRtn;
	}

	/**
	 * Page null means the whole result from index 0 with no sort; otherwise the page gives the
	 * start index, row count, direction and a sort field that is checked against a whitelist
	 * further down.
	 */
	@Override
	public ListResult readList(OnLineQueryCondition queryCondition, PageCondition page) {
		// Declared final so the anonymous HibernateCallback at the end can read them.
		final int startIndex, maxResults;
		String _sortField = "";
		boolean _isAscend = true;
		if (page == null) {
			startIndex = 0;
			maxResults = Integer.MAX_VALUE;
		} else {
			startIndex = page.getStartIndex();
			maxResults = page.getCount();
			_isAscend = page.isAscend();
			_sortField = page.getSortField().trim();
		}
		// The HQL constructor expression builds Online objects directly, so the column order here
		// must match an Online constructor argument for argument; adding or moving a column means
		// changing that constructor too.
		StringBuffer selectHql = new StringBuffer(); // select 条件
		selectHql.append("select new Online(");
		selectHql.append("o.id,o.userId,o.userName,o.fullName,o.serviceId,");
		selectHql.append("o.serviceName,o.servTempId,");
		selectHql.append("o.beginTime,o.framedIp,o.macAddress,o.nasStartTime,o.nasIp,o.backupNasIp,"
				+ "o.natIp,o.nasPort,");
		selectHql.append("o.deviceSn,o.imsiCode,");
		selectHql.append("o.nasSlot,o.nasSubSlot,o.vlan,o.timestamp,o.connectId,o.acctSessionId,");
		selectHql.append("o.updateTime,o.sessionTime,o.eventSeqId,");
		selectHql.append("o.ifDeviceIndependent,o.safeState,o.clientLang,");
		selectHql.append("o.clientVersion,o.clientPort,o.acl,o.promptInfo,");
		selectHql.append("o.inOctets,o.outOctets,o.inGigaWords,o.outGigaWords,");
		selectHql.append("o.fluxStatus,o.clientId, ");
		selectHql.append("o.vlan2,o.wlanSsid,o.nasId,o.computerName,");
		selectHql.append("o.proxyType,o.proxyIpSrc,o.proxyIpDes,o.proxyUser,");
		selectHql.append("o.boundDomainName,o.protocolType,");
		selectHql.append("o.framedIPv6,");
		selectHql.append("o.osType, o.clientAcl,");
		selectHql.append("o.osVersion,");
		selectHql.append("o.osKernelVersion,");
		selectHql.append("o.deployVlan,");
		selectHql.append("o.clientType,");
		selectHql.append("o.customerizedTime,");
		selectHql.append("o.nasIPv6,");
		selectHql.append("o.proxyIPv6Src,");
		selectHql.append("o.proxyIPv6Des,");
		selectHql.append("o.terminalType,o.terminalVendor,o.terminalOs,");
		selectHql.append("o.safeStrategyId,o.accessRuleId,o.attrPolicyId , o.inOuterPolicyId, o.mobileOfficeId");
		selectHql.append(") from Online o ");
		// Stays true until the first condition is written; each later condition first appends "
		// and ", so the fragment never starts with a dangling connector.
		boolean flip = true;
		StringBuffer where = new StringBuffer();
		// Named parameters collected here are bound to both the list query and the count query, so
		// the two always filter the same rows.
		final LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
		// A null condition becomes an empty one, so each getter below returns its unset value and
		// adds no filter.
		queryCondition = (queryCondition == null) ? new OnLineQueryCondition() : queryCondition;
		String userName;
		// The user name filter wins: userId is used only when the name is empty. Both sides are
		// lowercased, so "Alice" matches a stored "alice".
		if (!StringUtils.isEmpty((userName = queryCondition.getUserName()))) {
			userName = CommonUtils.transformLikeCondition(userName.toLowerCase(), true);
			where.append("LOWER(o.userName) like :userName").append(escapeDiagonal);
			params.put("userName", userName);
			flip = false;
		} else if (queryCondition.getUserId() != null) {
			where.append("o.userId = ").append(queryCondition.getUserId());
			flip = false;
		}
		String fullname;
		if (!StringUtils.isEmpty((fullname = queryCondition.getFullName()))) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			fullname = CommonUtils.transformLikeCondition(fullname.toLowerCase(), true);
			where.append("LOWER(o.fullName) like :fullName").append(escapeDiagonal);
			params.put("fullName", fullname);
		}
		Long userGroupId;
		// -1 is read as "any group", the same as null.
		if ((userGroupId = queryCondition.getUserGroupId()) != null && userGroupId != -1L) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.userGroupId = ").append(userGroupId);
		}
		// Audit mode adds a time filter only when both bounds are set. With start 10:00 and end
		// 12:00, a session begun at 11:00 matches the first branch, one begun at 09:00 matches the
		// second, and one begun at 13:00 matches neither.
		if (queryCondition.isAudit()) {
			Date onlineTimeStart, onlineTimeEnd;
			if ((onlineTimeStart = queryCondition.getOnlineTimeStart()) != null && (onlineTimeEnd = queryCondition.getOnlineTimeEnd()) != null) {
				if (flip)
					flip = false;
				else
					where.append(" and ");
				where.append("(");
				where.append("o.beginTime >= :beginTimeStart");
				params.put("beginTimeStart", onlineTimeStart);
				where.append(" and ");
				where.append("o.beginTime <= :endTimeStart");
				params.put("endTimeStart", onlineTimeEnd);
				where.append(" or ");
				where.append("o.beginTime <= :beginTimeStart2");
				params.put("beginTimeStart2", onlineTimeStart);
				where.append(")");
			}
		} else {
			// Outside audit mode each bound is applied on its own, so a single bound is enough to
			// add a filter.
			Date onlineTimeStart;
			if ((onlineTimeStart = queryCondition.getOnlineTimeStart()) != null) {
				if (flip)
					flip = false;
				else
					where.append(" and ");
				where.append("o.beginTime >= :beginTimeStart");
				params.put("beginTimeStart", onlineTimeStart);
			}
			Date onlineTimeEnd;
			if ((onlineTimeEnd = queryCondition.getOnlineTimeEnd()) != null) {
				if (flip)
					flip = false;
				else
					where.append(" and ");
				where.append("o.beginTime <= :beginTimeEnd");
				params.put("beginTimeEnd", onlineTimeEnd);
			}
		}
		// The customized time filter takes the closed range when both ends are given and a
		// one-sided comparison when only one end is given; the parameter names startTime and
		// endTime are shared between the branches because only one branch runs.
		Date startTime = queryCondition.getCustomerizedTimeStart();
		Date endTime = queryCondition.getCustomerizedTimeEnd();
		if (startTime != null && endTime != null) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("(");
			where.append("o.customerizedTime >= :startTime");
			params.put("startTime", startTime);
			where.append(" and ");
			where.append("o.customerizedTime <= :endTime");
			params.put("endTime", endTime);
			where.append(")");
		} else if (startTime != null && endTime == null) {
			Date onlineTimeStart;
			if ((onlineTimeStart = queryCondition.getCustomerizedTimeStart()) != null) {
				if (flip)
					flip = false;
				else
					where.append(" and ");
				where.append("o.customerizedTime >= :startTime");
				params.put("startTime", onlineTimeStart);
			}
		} else if (startTime == null && endTime != null) {
			Date onlineTimeEnd;
			if ((onlineTimeEnd = queryCondition.getCustomerizedTimeEnd()) != null) {
				if (flip)
					flip = false;
				else
					where.append(" and ");
				where.append("o.customerizedTime <= :endTime");
				params.put("endTime", onlineTimeEnd);
			}
		}
		Long servTmpId;
		// -1 is read as "any service template", the same as null.
		if ((servTmpId = queryCondition.getServTmpId()) != null && servTmpId != -1L) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.servTempId = ").append(servTmpId);
		}
		Integer nasPort;
		if ((nasPort = queryCondition.getNasPort()) != null) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.nasPort = ").append(nasPort);
		}
		String deviceSn;
		// isNotBlank skips whitespace-only input, and the value is trimmed before it becomes a
		// LIKE pattern.
		if (StringUtils.isNotBlank((deviceSn = queryCondition.getDeviceSn()))) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			deviceSn = CommonUtils.transformLikeCondition((deviceSn = deviceSn.trim()), true);
			where.append(" o.deviceSn like :deviceSn ").append(escapeDiagonal);
			params.put("deviceSn", deviceSn);
		}
		String imsiCode;
		if (StringUtils.isNotBlank((imsiCode = queryCondition.getImsiCode()))) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			imsiCode = CommonUtils.transformLikeCondition((imsiCode = imsiCode.trim()), true);
			where.append(" o.imsiCode like :imsiCode ").append(escapeDiagonal);
			params.put("imsiCode", imsiCode);
		}
		String macAddress;
		if (StringUtils.isNotBlank(macAddress = queryCondition.getUserMac())) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			// The MAC text is first normalized by FuncUtil.getMACInfo, then lowercased to match
			// the LOWER() applied to the column.
			macAddress = FuncUtil.getMACInfo(macAddress.trim());
			macAddress = CommonUtils.transformLikeCondition(macAddress.toLowerCase(), true);
			where.append(" LOWER(o.macAddress) like :macAddress1 ").append(escapeDiagonal);
			params.put("macAddress1", macAddress);
		}
		Integer vlanId;
		if ((vlanId = queryCondition.getVlanId()) != null) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.vlan = :vlanId");
			params.put("vlanId", vlanId);
		}
		Integer vlanId2;
		if ((vlanId2 = queryCondition.getVlanId2()) != null) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.vlan2 = :vlanId2");
			params.put("vlanId2", vlanId2);
		}
		Integer offlineTime;
		// offlineTime is in minutes and 0 means no filter. The cutoff comes from the database
		// clock, not the JVM clock: with database time 10:30 and offlineTime 20, only rows with
		// updateTime at or before 10:10 match.
		if ((offlineTime = queryCondition.getOfflineTime()) != null && offlineTime != 0) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.updateTime <= :updateTime");
			Calendar c = Calendar.getInstance();
			DBUtilDao dbUtilDao = (DBUtilDao) ServerContext.getRootAppContext().getBean("dbUtilDao");
			Timestamp ts = dbUtilDao.getDbCurDate();
			c.setTime(new Date(ts.getTime()));
			c.add(Calendar.MINUTE, -offlineTime);
			params.put("updateTime", c.getTime());
		}
		Integer safeState;
		// -1 means no filter. 10 expands to the range 3 through 8, which the statistics below
		// count as insecure, 9 expands to 0 or 1, and any other value is matched exactly.
		if ((safeState = queryCondition.getSafeState()) != null && safeState != -1) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			if (safeState == 10) {
				where.append("o.safeState >= 3");// 不安全
				where.append(" and ");
				where.append("o.safeState <= 8");
			} else if (safeState == 9) {
				where.append("(");
				where.append("o.safeState = 0");// 封堵
				where.append(" or ");
				where.append("o.safeState = 1)");
			} else
				where.append("o.safeState = ").append(safeState);
		}
		String acl;
		// Only null and "" are skipped here, so a whitespace-only ACL still becomes a pattern; the
		// same test is used for the text filters that follow, up to the OS fields.
		if ((acl = queryCondition.getAcl()) != null && !"".equals(acl)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			acl = CommonUtils.transformLikeCondition(acl.toLowerCase(), true);
			where.append(" LOWER(o.acl) like :acl ").append(escapeDiagonal);
			params.put("acl", acl);
		}
		String clientVersion;
		if ((clientVersion = queryCondition.getClientVer()) != null && !"".equals(clientVersion)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			clientVersion = CommonUtils.transformLikeCondition(clientVersion.toLowerCase(), true);
			where.append("LOWER(o.clientVersion) like :clientVersion ").append(escapeDiagonal);
			params.put("clientVersion", clientVersion);
		}
		String clientLang;
		if ((clientLang = queryCondition.getClientLang()) != null && !"".equals(clientLang)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			clientLang = CommonUtils.transformLikeCondition(clientLang.toLowerCase(), true);
			where.append("LOWER(o.clientLang) like :clientLang ").append(escapeDiagonal);
			params.put("clientLang", clientLang);
		}
		Integer fluxStatus;
		if ((fluxStatus = queryCondition.getFluxStatus()) != null && fluxStatus != -1) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.fluxStatus = :fluxStatus");
			params.put("fluxStatus", fluxStatus);
		}
		String computerName;
		if ((computerName = queryCondition.getComputerName()) != null && !"".equals(computerName)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			computerName = CommonUtils.transformLikeCondition(computerName.toLowerCase(), true);
			where.append("LOWER(o.computerName) like :computerName ").append(escapeDiagonal);
			params.put("computerName", computerName);
		}
		String boundDomainName;
		if ((boundDomainName = queryCondition.getBoundDomainName()) != null && !"".equals(boundDomainName)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			boundDomainName = CommonUtils.transformLikeCondition(boundDomainName.toLowerCase(), true);
			where.append("LOWER(o.boundDomainName) like :boundDomainName ").append(escapeDiagonal);
			params.put("boundDomainName", boundDomainName);
		}
		String wlanSsid;
		if ((wlanSsid = queryCondition.getWlanSsid()) != null && !"".equals(wlanSsid)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			wlanSsid = CommonUtils.transformLikeCondition(wlanSsid.toLowerCase(), true);
			where.append("LOWER(o.wlanSsid) like :wlanSsid ").append(escapeDiagonal);
			params.put("wlanSsid", wlanSsid);
		}
		String nasId;
		if ((nasId = queryCondition.getNasId()) != null && !"".equals(nasId)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			nasId = CommonUtils.transformLikeCondition(nasId.toLowerCase(), true);
			where.append("LOWER(o.nasId) like :nasId ").append(escapeDiagonal);
			params.put("nasId", nasId);
		}
		Integer protocolType;
		if ((protocolType = queryCondition.getProtocolType()) != null && protocolType != -1) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.protocolType = :protocolType");
			params.put("protocolType", protocolType);
		}
		String natIpFrom;
		// Dotted IPv4 text is converted to its long form and written into the query as a number,
		// so the NAT range compares numerically.
		if ((natIpFrom = queryCondition.getNatIpFrom()) != null && !"".equals(natIpFrom)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.natIp >= ").append(IpMacUtils.convertIpV4ToLong(natIpFrom.trim()));
		}
		String natIpTo;
		if ((natIpTo = queryCondition.getNatIpTo()) != null && !"".equals(natIpTo)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			where.append("o.natIp <= ").append(IpMacUtils.convertIpV4ToLong(natIpTo.trim()));
		}

		// IPv6 bounds are normalized by FuncUtil.convertIPv6Addr and written as quoted literals,
		// so the range test uses the string order of the normalized form.
		String nasIpv6From = queryCondition.getNasIPv6From();
		if (nasIpv6From != null && !"".equals(nasIpv6From)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			nasIpv6From = FuncUtil.convertIPv6Addr(nasIpv6From.trim());
			where.append("o.nasIPv6 >= ").append("'" + nasIpv6From + "'");
		}

		String nasIpv6To = queryCondition.getNasIPv6To();
		if (nasIpv6To != null && !"".equals(nasIpv6To)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			nasIpv6To = FuncUtil.convertIPv6Addr(nasIpv6To.trim());
			where.append("o.nasIPv6 <= ").append("'" + nasIpv6To + "'");
		}

		String ipv6;
		if ((ipv6 = queryCondition.getUserIpv6()) != null && !"".equals(ipv6)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			// IPv6 text is matched in upper case on both sides.
			ipv6 = CommonUtils.transformLikeCondition(ipv6.toUpperCase(), true);
			where.append("UPPER(o.framedIPv6) like :framedIPv6 ").append(escapeDiagonal);
			params.put("framedIPv6", ipv6);
		}

		String version;
		if (!StringUtils.isEmpty((version = queryCondition.getOsVersion()))) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			version = CommonUtils.transformLikeCondition(version.toUpperCase(), true);
			where.append("UPPER(o.osVersion) like :osVersion ").append(escapeDiagonal);
			params.put("osVersion", version);
		}

		String kernelVersion;
		if (!StringUtils.isEmpty((kernelVersion = queryCondition.getOsKernelVersion()))) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			kernelVersion = CommonUtils.transformLikeCondition(kernelVersion.toUpperCase(), true);
			where.append("UPPER(o.osKernelVersion) like :osKernelVersion ").append(escapeDiagonal);
			params.put("osKernelVersion", kernelVersion);
		}

		String deployVlan;
		if ((deployVlan = queryCondition.getDeployVlan()) != null && !"".equals(deployVlan)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			deployVlan = CommonUtils.transformLikeCondition(deployVlan.toLowerCase(), true);
			where.append(" LOWER(o.deployVlan) like :deployVlan ").append(escapeDiagonal);
			params.put("deployVlan", deployVlan);
		}

		// The terminal filters use isBlank, so whitespace-only values are ignored just as null is.
		String terminalType = queryCondition.getTerminalType();
		if (!StringUtils.isBlank(terminalType)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			terminalType = CommonUtils.transformLikeCondition(terminalType.toLowerCase(), true);
			where.append(" LOWER(o.terminalType) like :terminalType ").append(escapeDiagonal);
			params.put("terminalType", terminalType);
		}

		String terminalVendor = queryCondition.getTerminalVendor();
		if (!StringUtils.isBlank(terminalVendor)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			terminalVendor = CommonUtils.transformLikeCondition(terminalVendor.toLowerCase(), true);
			where.append(" LOWER(o.terminalVendor) like :terminalVendor ").append(escapeDiagonal);
			params.put("terminalVendor", terminalVendor);
		}

		String terminalOs = queryCondition.getTerminalOs();
		if (!StringUtils.isBlank(terminalOs)) {
			if (flip)
				flip = false;
			else
				where.append(" and ");
			terminalOs = CommonUtils.transformLikeCondition(terminalOs.toLowerCase(), true);
			where.append(" LOWER(o.terminalOs) like :terminalOs ").append(escapeDiagonal);
			params.put("terminalOs", terminalOs);
		}

		// Extended filter clauses keyed "nasIp" (in any case) are not written directly; they only
		// set the bounds applied below. Other keys are written through FuncUtil.parseClause only
		// when they name a field of Online, and unknown keys are dropped.
		String nasIpFrom = null, nasIpTo = null;
		QueryCondition filter = queryCondition.getExtendFilter();
		if (filter != null && !filter.isEmpty()) {
			List<QueryCondition.ClauseCondition> list = filter.getConditionList();
			String key;
			for (QueryCondition.ClauseCondition one : list) {
				key = one.getKey();
				// The connector is added only for keys that will actually write a clause, which
				// keeps flip in step with the text.
				if (!"nasIp".equalsIgnoreCase(key) && FuncUtil.isClassField(Online.class, key)) {
					if (flip)
						flip = false;
					else
						where.append(" and ");
				}
				if ("nasIp".equalsIgnoreCase(key)) {
					String value = FuncUtil.getStringValue(one.getValue());
					// Long.valueOf normalizes the bound, for example " 0123" becomes "123"; text
					// that is not a number throws NumberFormatException.
					if (value != null)
						value = Long.valueOf(value.trim()).toString();
					// 2: 下限, 4: 上限, 1: 相等
					int relation = one.getRelation();
					// When several nasIp clauses set the same bound, the last one wins; relation 1
					// sets both bounds to one value.
					if (relation == 2) {
						nasIpFrom = value;
					} else if (relation == 4) {
						nasIpTo = value;
					} else if (relation == 1) {
						nasIpFrom = value;
						nasIpTo = value;
					}
				} else {
					if (FuncUtil.isClassField(Online.class, key)) {
						where.append(FuncUtil.parseClause("o", one));
					}
				}
			}
		}
		// The NAS address bounds are tested against either nasIp or natIp. From 100 to 200 gives
		// ((o.nasIp >= 100 and o.nasIp <= 200) or (o.natIp >= 100 and o.natIp <= 200)).
		if (nasIpFrom != null || nasIpTo != null) {
			if (!flip)
				where.append(" and ");
			if (nasIpFrom != null && nasIpTo != null) {
				where.append("(");
				StringBuffer tempone = new StringBuffer();
				tempone.append("(o.nasIp >= ").append(nasIpFrom).append(" and o.nasIp <= ").append(nasIpTo).append(")");
				StringBuffer tempTwo = new StringBuffer();
				tempTwo.append("(o.natIp >= ").append(nasIpFrom).append(" and o.natIp <= ").append(nasIpTo).append(")");
				where.append(tempone);
				where.append(" or ");
				where.append(tempTwo);
				where.append(") ");
			} else if (nasIpFrom != null) {
				where.append("(");
				StringBuffer tempone = new StringBuffer();
				tempone.append("(o.nasIp >= ").append(nasIpFrom).append(")");
				StringBuffer tempTwo = new StringBuffer();
				tempTwo.append("(o.natIp >= ").append(nasIpFrom).append(")");
				where.append(tempone);
				where.append(" or ");
				where.append(tempTwo);
				where.append(") ");
			} else if (nasIpTo != null) {
				where.append("(");
				StringBuffer tempone = new StringBuffer();
				tempone.append("(o.nasIp <= ").append(nasIpTo).append(")");
				StringBuffer tempTwo = new StringBuffer();
				tempTwo.append("(o.natIp <= ").append(nasIpTo).append(")");
				where.append(tempone);
				where.append(" or ");
				where.append(tempTwo);
				where.append(") ");
			}
		}
		// Sorting is only allowed on a fixed list of names or on a real Online field; any other
		// name is dropped and the list comes back in database order.
		String whereClause = where.toString().trim();
		if (_sortField.length() > 0) {
			if ("nasIP".equalsIgnoreCase(_sortField) || "nasPort".equalsIgnoreCase(_sortField)
					|| "vlan".equalsIgnoreCase(_sortField) || "vlan2".equalsIgnoreCase(_sortField) || "wlanSsid".equalsIgnoreCase(_sortField)
					|| "nasId".equalsIgnoreCase(_sortField) || "computerName".equalsIgnoreCase(_sortField) || "boundDomainName".equalsIgnoreCase(_sortField)) {
				_sortField = new StringBuilder(" order by o.").append(_sortField).toString();
				_sortField = _sortField + ((_isAscend) ? " asc" : " desc");
			} else if ("framedIp".equalsIgnoreCase(_sortField)) {
				_sortField = new StringBuilder(" order by o.").append(_sortField).toString();
				_sortField = _sortField + ((_isAscend) ? " asc" : " desc");
			} else if ("beginTime".equalsIgnoreCase(_sortField)) {
				// A sort on beginTime is done on o.id instead, so the order follows the ids.
				_sortField = " order by o.id" + ((_isAscend) ? " asc" : " desc");
			} else if (FuncUtil.isClassField(Online.class, _sortField)) {
				_sortField = new StringBuilder(" order by o.").append(_sortField).toString();
				_sortField = _sortField + ((_isAscend) ? " asc" : " desc");
			} else
				_sortField = "";
		}
		// Rows with userId -1 are always left out; queryRoamingRecordsByNas reads exactly those
		// rows as roaming records.
		selectHql.append(" where  o.userId != -1 ");
		selectHql.append(whereClause.length() > 0 ? " and " : "");
		selectHql.append(whereClause).append(_sortField);
		final String listSql = selectHql.toString();
		// The buffer is reused for the count query, which shares the WHERE fragment but has no
		// ORDER BY, so its total covers every matching row, not just the page.
		selectHql.delete(0, selectHql.length());
		selectHql.append("select count(*) from Online o");
		selectHql.append(" where o.userId != -1 ");
		selectHql.append(whereClause.length() > 0 ? " and " : "");
		selectHql.append(whereClause);
		final String countSql = selectHql.toString();
		if (log.isDebugEnabled()) {
			log.debug(new StringBuilder("readList ============").append(listSql).toString());
		}
		// Both queries run in one session. A negative start becomes 0 and a negative count means
		// unlimited: start -5 with count 20 returns the first 20 rows.
		return (ListResult) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery(listSql);
				FuncUtil.associateVariables(query, params);
				query.setFirstResult((startIndex < 0) ? 0 : startIndex);
				query.setMaxResults((maxResults < 0) ? Integer.MAX_VALUE : maxResults);
				List list = query.list();
				query = session.createQuery(countSql);
				FuncUtil.associateVariables(query, params);
				Long rcount = Long.class.cast(query.uniqueResult());
				if (log.isDebugEnabled()) {
					log.debug(new StringBuilder("Method readList Record Count : ").append(rcount).toString());
				}
				return new ListResult(list, rcount.longValue());
			}
		});
	}

	/**
	 * The entity is evicted from the session, so changes made to the returned object are not
	 * flushed by themselves; update merges them back.
	 */
	@Override
	public Online readById(Long id) {
		Online onlineTemp = getHibernateTemplate().get(Online.class, id);
		getHibernateTemplate().evict(onlineTemp);
		return onlineTemp;
	}

	/**
	 * merge copies the given object's state onto the session's persistent instance, so it also
	 * works for objects detached by readById.
	 */
	@Override
	public void update(Online online) {
		getHibernateTemplate().merge(online);
	}

	/**
	 * True when the user has at least one Online row.
	 */
	@Override
	public boolean isOnlineByUserId(Long userId) {
		List<Online> onlineList = readByField(Online.class, "userId", userId);
		if (onlineList.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Returns each distinct client version. The extra record count query always runs, but its
	 * result is used only for the debug log.
	 */
	@Override
	public List<String> queryClientVersion() {
		List ll = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery("select distinct o.clientVersion from Online o");
				return query.list();
			}
		});
		Long rcount = getRecordCount("select distinct o.clientVersion from Online o");
		log.debug(new StringBuilder("Method queryClientVersion Record Count : ").append(rcount).toString());
		return (List<String>) ll;
	}

	/**
	 * Same pattern as queryClientVersion, applied to the client language column.
	 */
	@Override
	public List<String> queryClientLang() {
		List ll = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery("select distinct o.clientLang from Online o");
				return query.list();
			}
		});
		Long rcount = getRecordCount("select distinct o.clientLang from Online o");
		log.debug(new StringBuilder("Method queryClientVersion Record Count : ").append(rcount).toString());
		return (List<String>) ll;
	}

	/**
	 * Pages AccessDevice rows filtered by an IPv4 range and a device type, then fills each row's
	 * totals with statisticByNasIP(Long). The count query reuses the filter text without the ORDER
	 * BY.
	 */
	@Override
	public ListResult statisticByNasIPAndSafeState(final AccessDeviceQueryCondition queryCondition, PageCondition page) {
		final int startIndex, maxResults;
		String _sortField = "";
		boolean _isAscend = true;
		if (page == null) {
			startIndex = 0;
			maxResults = Integer.MAX_VALUE;
		} else {
			startIndex = page.getStartIndex();
			maxResults = page.getCount();
			_isAscend = page.isAscend();
			_sortField = page.getSortField().trim();
		}
		boolean flip = true;
		String whereClause = "";
		String deviceIp;
		Long id;
		if (queryCondition != null) {
			if ((deviceIp = queryCondition.getDeviceIp()) != null && !"".equals(deviceIp)) {
				// The first and second elements of the parsed range become the lower and upper
				// nasIp bounds, both converted to long.
				String[] ipRange = FuncUtil.parseIPString(deviceIp);
				whereClause = new StringBuilder(" where a.nasIp>=").append(IpMacUtils.convertIpV4ToLong(ipRange[0])).toString();
				whereClause = whereClause + " and a.nasIp<=" + IpMacUtils.convertIpV4ToLong(ipRange[1]);
				flip = false;
			}
			if ((id = queryCondition.getDeviceTypeId()) != null) {
				// The device type test opens the clause with " where " when no IP range was given,
				// otherwise it joins with " and ".
				whereClause = whereClause + (flip ? " where " : " and ");
				whereClause = whereClause + " a.accessDeviceType.id = " + id;
			}
		}
		final String countWhere = whereClause;
		// The sort field is used only if isPropertyPath accepts it: "accessDeviceType.id" passes,
		// but "id desc" fails because of the space.
		if (_sortField.length() > 0 && isPropertyPath(_sortField)) {
			whereClause = whereClause + " order by a." + _sortField;
			whereClause = whereClause + (_isAscend ? " asc" : " desc");
		}
		final String sql = new StringBuilder("select new OnlineStatistics( a.nasIp,a.deviceId)  from AccessDevice a").append(whereClause)
				.toString();
		List resultList = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery(sql);
				query.setFirstResult((startIndex < 0) ? 0 : startIndex);
				query.setMaxResults((maxResults < 0) ? Integer.MAX_VALUE : maxResults);
				return query.list();
			}
		});
		if (resultList != null) {
			for (Object obj : resultList) {
				OnlineStatistics os = (OnlineStatistics) obj;
				// Each device on the page costs four count queries through statisticByNasIP, one
				// for the total and one for each safe state group.
				OnlineStatistics stat = statisticByNasIP(os.getNasIp());
				os.setInsecurityAmount(stat.getInsecurityAmount());
				os.setOnlineNumber(stat.getOnlineNumber());
				os.setSealedAmount(stat.getSealedAmount());
				os.setSecurityAmount(stat.getSecurityAmount());
			}
		}
		// countWhere was captured before the ORDER BY was appended, so the count query gets the
		// filter only.
		Long rcount = (Long) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery("select count(*) from AccessDevice a" + countWhere);
				return query.uniqueResult();
			}
		});
		return new ListResult(resultList, rcount.longValue());
	}

	/**
	 * A non-null empty group set returns an empty list, while null means every group. maxCount 0
	 * or below falls back to 5. The result is the top devices by number of online users, largest
	 * first.
	 */
	@Override
	public List<OnlineStatistics> statisticTopListByNasIP(int maxCount, Set<UserGroup> userGroup, final Long[] serviceGroupId, boolean isAdv) {
		if (userGroup != null && userGroup.size() == 0)
			return new ArrayList<OnlineStatistics>(); // 无用户组,无数据
		final int maxResult = maxCount <= 0 ? 5 : maxCount;
		Long[] nasIpParms;
		String userGroupCond = "";
		if (userGroup != null && userGroup.size() > 0) {
			// The array is filled with user group ids and written inline into an IN clause.
			nasIpParms = new Long[userGroup.size()];
			int index = 0;
			for (UserGroup ug : userGroup) {
				nasIpParms[index++] = ug.getId();
			}
			userGroupCond = new StringBuilder(" AND u.USER_GROUP_ID IN ").append(FuncUtil.formatInClause(nasIpParms)).toString();
		}
		if (serviceGroupId != null && serviceGroupId.length > 0) {
			// The service group ids are bound as a named list parameter; the callback repeats the
			// same null and length test so the parameter is set exactly when the placeholder
			// exists.
			userGroupCond += " AND d.SERVICE_GROUP_ID IN(:serviceGroupIds) ";
		}
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT o.NAS_IP,o.NAT_IP,COUNT(*) c,o.nas_ipv6 FROM TBL_ONLINE o,TBL_ACM_USER u,TBL_ACCESS_DEVICE d ");
		sbSql.append("WHERE o.USER_ID=u.USER_ID ");
		// Rows without NAT_IP join to a device by NAS_IP and nas_ipv6; rows with NAT_IP join when
		// NAT_IP equals the device's NAS_IP.
		sbSql.append(
				"AND (o.NAT_IP is NULL AND o.NAS_IP=d.NAS_IP and o.nas_ipv6=d.nas_ipv6 or o.NAT_IP is not NULL AND o.NAT_IP=d.NAS_IP) ");

		sbSql.append(userGroupCond);
		sbSql.append(" GROUP BY o.nas_ipv6, o.NAS_IP, o.NAT_IP ORDER BY c DESC");
		final String sql = sbSql.toString();
		List countList = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				if (serviceGroupId != null && serviceGroupId.length > 0) {
					query.setParameterList("serviceGroupIds", serviceGroupId);
				}
				query.setFirstResult(0);
				query.setMaxResults(maxResult);
				return query.list();
			}
		});
		if (countList == null || countList.size() == 0)
			return new ArrayList<OnlineStatistics>();
		// Holds one address per result row: the IPv6 string when there is one, otherwise NAS_IP as
		// a Long. queryNasSafeStateCounts later splits this array by runtime type.
		Object[] nasAddrs = new Object[countList.size()];
		int index = 0;
		for (Object[] obj : (List<Object[]>) countList) {
			if (obj[3] != null)
				nasAddrs[index++] = (String) obj[3];
			else
				nasAddrs[index++] = Long.valueOf(obj[0].toString());
		}
		List<OnlineStatistics> statList = new ArrayList<OnlineStatistics>();
		Map<String, OnlineStatistics> statMap = new HashMap<String, OnlineStatistics>();
		// Each entry's map key is NAT_IP when present, else the IPv6 address, else NAS_IP. A row
		// (NAS_IP 11, NAT_IP 22, count 7, no IPv6) is stored under "22" with nasIp 22 and
		// onlineNumber 7.
		for (Object[] obj : (List<Object[]>) countList) {
			OnlineStatistics online = new OnlineStatistics();
			if (obj[1] != null) {
				// ipv4 统计时：natIp不为空，则使用NATIP. 否则使用nasIp
				Long nasIp = Long.valueOf(obj[1].toString());
				online.setNasIp(nasIp);
				statMap.put(nasIp.toString(), online);
			} else if (obj[3] != null) {
				String nasIPv6 = obj[3].toString();
				online.setNasIPv6(nasIPv6);
				statMap.put(nasIPv6, online);
			} else {
				Long nasIp = Long.valueOf(obj[0].toString());
				online.setNasIp(nasIp);
				statMap.put(nasIp.toString(), online);
			}
			online.setOnlineNumber(Long.valueOf(obj[2].toString()));
			statList.add(online);
		}
		// Advanced mode adds per-state totals to the entries above. Rows are matched by IPv6
		// address or by a positive NAT address and all other rows are skipped; onlineNumber keeps
		// the value taken from the top-list query.
		if (isAdv == true) {// 高级
			Integer safeState = null;
			List groupCountList = queryNasSafeStateCounts(nasAddrs, userGroup);
			for (Object[] obj : (List<Object[]>) groupCountList) {
				OnlineStatistics stat = null;
				if (obj[4] != null)// nasIPv6不为空
					stat = statMap.get(((String) obj[4]).toString());
				else if (obj[1] != null && FuncUtil.getLongValue(obj[1]) > 0)
					stat = statMap.get(FuncUtil.getLongValue(obj[1]).toString());
				else
					continue;
				// Rows with no safe state are added to the sealed total.
				if (obj[2] == null) {
					Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
					stat.setSealedAmount(stat.getSealedAmount() + rcount);
					continue;
				}
				safeState = Integer.valueOf(obj[2].toString());
				switch (safeState) {
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
						stat.setInsecurityAmount(stat.getInsecurityAmount() + rcount);
						break;
					}
					case 2: {
						Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
						stat.setSecurityAmount(stat.getSecurityAmount() + rcount);
						break;
					}
					default: {
						Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
						stat.setSealedAmount(stat.getSealedAmount() + rcount);
						break;
					}
				}
			}
		}
		return statList;
	}

	/**
	 * Null groups means every online row; a non-null empty set returns all-zero totals without
	 * running a query.
	 */
	@Override
	public OnlineStatistics statisticSecurity(Set<UserGroup> userGroup) {
		OnlineStatistics stat = new OnlineStatistics();
		// Starting with 1=1 lets every later condition begin with AND, whether or not a group
		// filter is added.
		String whereClause = " WHERE 1=1";
		if (userGroup != null) {
			if (userGroup.size() == 0)
				return stat;
			else {
				Long[] ugIds = new Long[userGroup.size()];
				int index = 0;
				for (UserGroup ug : userGroup) {
					ugIds[index++] = ug.getId();
				}
				whereClause = whereClause + " AND o.USER_GROUP_ID IN " + FuncUtil.formatInClause(ugIds);
			}
		}
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT SAFE_STATE,COUNT(*) RecNum FROM TBL_ONLINE o ");
		sbSql.append(whereClause);
		// Rows whose proxy type is 2 or 4 are not counted.
		sbSql.append(" AND o.proxy_Type ").append(" not in (2").append(",4").append(")");
		sbSql.append(" GROUP BY o.SAFE_STATE");
		sbSql.append(" ORDER BY o.SAFE_STATE");
		final String sql = sbSql.toString();
		log.debug(sql);
		List countList = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		Integer safeState;
		for (Object[] obj : (List<Object[]>) countList) {
			// Each grouped row adds its count to the total and to the sealed, insecure or secure
			// bucket according to its safe state.
			if (obj[0] == null) {// 未进行安全检查的用户数量,定义为封堵
				Long rcount = Long.valueOf(obj[1] == null ? "0" : obj[1].toString());
				stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
				stat.setSealedAmount(stat.getSealedAmount() + rcount);
				continue;
			}
			safeState = Integer.valueOf(obj[0].toString());
			switch (safeState) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8: {
					Long rcount = Long.valueOf(obj[1] == null ? "0" : obj[1].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setInsecurityAmount(stat.getInsecurityAmount() + rcount);
					break;
				}
				case 2: {
					Long rcount = Long.valueOf(obj[1] == null ? "0" : obj[1].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSecurityAmount(stat.getSecurityAmount() + rcount);
					break;
				}
				case 0:
				case 1:
				default: {
					Long rcount = Long.valueOf(obj[1] == null ? "0" : obj[1].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSealedAmount(stat.getSealedAmount() + rcount);
					break;
				}
			}
		}
		return stat;
	}

	/**
	 * Runs three counts, secure, insecure and sealed, and sets the total to their sum.
	 */
	@Override
	public OnlineStatistics statisticSecurity() {
		OnlineStatistics stat = new OnlineStatistics();
		// countBySafeState groups by state, so it returns one count per distinct state that must
		// be added up. States 3 with 4 rows and 5 with 6 rows give the list [4, 6], so the
		// insecure total is 10.
		List rcount = countBySafeState("=2");// 安全
		long sCount = 0;
		for (Object obj : rcount) {
			sCount += Long.valueOf(obj.toString());
		}
		stat.setSecurityAmount(sCount);
		stat.setOnlineNumber(sCount);
		rcount = countBySafeState(" in (3,4,5,6,7,8)");// 不安全
		sCount = 0;
		for (Object obj : rcount) {
			sCount += Long.valueOf(obj.toString());
		}
		stat.setInsecurityAmount(sCount);
		stat.setOnlineNumber(stat.getOnlineNumber() + sCount);
		// countBySafeState wraps the operator in parentheses, so the OR on null stays inside the
		// state test.
		rcount = countBySafeState(" in (0,1)" + " or o.SAFE_STATE is null ");// 封堵(包含安全状态未知)
		sCount = 0;
		for (Object obj : rcount) {
			sCount += Long.valueOf(obj.toString());
		}
		stat.setSealedAmount(sCount);
		stat.setOnlineNumber(stat.getOnlineNumber() + sCount);
		return stat;
	}

	/**
	 * Four HQL counts over rows whose nasIp or natIp equals the argument: one with no state filter
	 * for the total, then one for each state group.
	 */
	@Override
	public OnlineStatistics statisticByNasIP(Long nasIp) {
		OnlineStatistics stat = new OnlineStatistics();
		stat.setOnlineNumber(this.countByNasIpOrNatIp(nasIp, null).longValue());
		stat.setSecurityAmount(this.countByNasIpOrNatIp(nasIp, "=2").longValue());
		stat.setInsecurityAmount(this.countByNasIpOrNatIp(nasIp, " in (3,4,5,6,7,8)").longValue());
		stat.setSealedAmount(this.countByNasIpOrNatIp(nasIp, " in (0,1)" + " or o.safeState is null ").longValue());
		return stat;
	}

	/**
	 * Loads the devices for the given addresses, then adds per-state counts from
	 * queryNasSafeStateCounts and roaming counts from queryRoamingRecordsByNas to each device's
	 * entry.
	 */
	@Override
	public List<OnlineStatistics> statisticByNasIP(Object[] nasAddrs, Set<UserGroup> userGroup) {
		List<OnlineStatistics> statList = new ArrayList<OnlineStatistics>();
		// Devices are read 800 addresses at a time: 1700 addresses give the slices 0–800, 800–1600
		// and 1600–1700.
		for (int i = 0; i < nasAddrs.length; i += 800) { // 每次处理800条记录
			int currentEnd = i + 800 > nasAddrs.length ? nasAddrs.length : i + 800;
			StringBuilder sb = new StringBuilder();
			sb.append("select new OnlineStatistics( a.nasIp,a.nasIPv6,a.deviceId) from AccessDevice a" + " where ");
			Object[] sub = ArrayUtils.subarray(nasAddrs, i, currentEnd);
			// Long entries are IPv4 NAS addresses and String entries are IPv6 addresses; entries
			// of any other type are ignored.
			List<Long> ipv4List = new ArrayList<Long>();
			List<String> ipv6List = new ArrayList<String>();
			for (Object o : sub) {
				if (o instanceof Long) {
					ipv4List.add((Long) o);
				} else if (o instanceof String) {
					ipv6List.add((String) o);
				}
			}
			if (ipv4List.size() > 0) {
				sb.append(" a.nasIp in ");
				sb.append(FuncUtil.formatInClause(ipv4List.toArray(new Long[0])));
				if (ipv6List.size() > 0) {
					sb.append(" or a.nasIPv6 in ");
					sb.append(FuncUtil.formatInClause(ipv6List.toArray(new String[0])));
				}
			} else if (ipv6List.size() > 0) {
				sb.append(" a.nasIPv6 in ");
				sb.append(FuncUtil.formatInClause(ipv6List.toArray(new String[0])));
			}
			statList.addAll(getHibernateTemplate().find(sb.toString()));
		}

		// The keys are mixed: a Long nasIp when it is positive, otherwise the IPv6 string. Lookups
		// must use the same type, because a String "123" never finds the Long key 123.
		Map<Object, OnlineStatistics> map = new HashMap<Object, OnlineStatistics>();
		for (OnlineStatistics o : statList) {
			if (o.getNasIp() != null && o.getNasIp() > 0)
				map.put(o.getNasIp(), o);
			else if (o.getNasIPv6() != null)
				map.put(o.getNasIPv6(), o);
		}
		Integer safeState = null;
		// Past 800 addresses this query has no device filter, so rows for devices that are not in
		// the map find no entry and are skipped by the null check.
		List groupCountList = queryNasSafeStateCounts(nasAddrs, userGroup);
		for (Object[] obj : (List<Object[]>) groupCountList) {
			OnlineStatistics stat = null;
			// An IPv6 address takes priority, then a positive NAT_IP, then NAS_IP; the numeric
			// columns go through FuncUtil.getLongValue so they match the Long keys.
			if (obj[4] != null)// nasIPv6不为空
				stat = map.get(((String) obj[4]));
			else if (obj[1] != null && FuncUtil.getLongValue(obj[1]) > 0)
				stat = map.get(FuncUtil.getLongValue(obj[1]));
			else if (obj[0] != null)
				stat = map.get(FuncUtil.getLongValue(obj[0]));
			else
				continue;
			if (stat == null)
				continue;
			// Unlike the top-list method, here each state row also adds to onlineNumber.
			if (obj[2] == null) {// 未进行安全检查的用户数量,定义为封堵
				Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
				stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
				stat.setSealedAmount(stat.getSealedAmount() + rcount);
				continue;
			}
			safeState = Integer.valueOf(obj[2].toString());
			switch (safeState) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8: {
					Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setInsecurityAmount(stat.getInsecurityAmount() + rcount);
					break;
				}
				case 2: {
					Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSecurityAmount(stat.getSecurityAmount() + rcount);
					break;
				}
				case 0:
				case 1:
				default: {
					Long rcount = Long.valueOf(obj[3] == null ? "0" : obj[3].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSealedAmount(stat.getSealedAmount() + rcount);
					break;
				}
			}
		}
		// 统计漫游在线用户
		List roamingList = queryRoamingRecordsByNas(nasAddrs);
		for (Object[] obj : (List<Object[]>) roamingList) {
			OnlineStatistics stat = null;
			if (obj[3] != null)// nasIPv6不为空
				stat = map.get(((String) obj[3]));
			else if (obj[1] != null && FuncUtil.getLongValue(obj[1]) > 0)
				stat = map.get(FuncUtil.getLongValue(obj[1]));
			else if (obj[0] != null)
				stat = map.get(FuncUtil.getLongValue(obj[0]));
			else
				continue;
			if (stat == null)
				continue;
			// A roaming row raises roamAmount and one state bucket but not onlineNumber. A null
			// state is treated as 0, so it lands in sealed.
			stat.setRoamAmount(stat.getRoamAmount() + 1);
			switch (obj[2] == null ? 0 : Integer.valueOf(obj[2].toString())) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8: {
					stat.setInsecurityAmount(stat.getInsecurityAmount() + 1);
					break;
				}
				case 2: {
					stat.setSecurityAmount(stat.getSecurityAmount() + 1);
					break;
				}
				case 0:
				case 1:
				default: {
					stat.setSealedAmount(stat.getSealedAmount() + 1);
					break;
				}
			}
		}
		return statList;
	}

	/**
	 * Null groups means every group. Given groups get an entry up front with id and name, so
	 * groups with no online users still come back with zeros. Groups that appear only in the
	 * results are added with an id but no name.
	 */
	@Override
	public List<OnlineStatistics> statisticByUserGrpId(Set<UserGroup> userGroup) {
		Map<Long, OnlineStatistics> statMap = new HashMap<Long, OnlineStatistics>();
		Long[] userGrpIds = null;
		List<OnlineStatistics> statList = new ArrayList<OnlineStatistics>();
		if (userGroup != null) {
			if (userGroup.size() == 0)
				return new ArrayList<OnlineStatistics>();
			userGrpIds = new Long[userGroup.size()];
			int i = 0;
			for (UserGroup ug : userGroup) {
				OnlineStatistics os = new OnlineStatistics();
				os.setUserGroupId(ug.getId());
				os.setUserGroupName(ug.getName());
				userGrpIds[i++] = ug.getId();
				statList.add(os);
				statMap.put(ug.getId(), os);
			}
		}
		List<Object[]> statResult;
		if (userGrpIds != null && userGrpIds.length == 0)
			statResult = new ArrayList<Object[]>();
		else {
			final String sql;
			StringBuilder sbSql = new StringBuilder();
			sbSql.append("SELECT u.USER_GROUP_ID,o.SAFE_STATE,COUNT(*) RECCOUNT ");
			sbSql.append(" FROM TBL_ONLINE o,TBL_ACM_USER u ");
			sbSql.append(" WHERE o.USER_ID=u.USER_ID ");
			if (userGrpIds != null && userGrpIds.length > 0) {
				sbSql.append("  AND u.USER_GROUP_ID IN");
				sbSql.append(FuncUtil.formatInClause(userGrpIds));
			}
			sbSql.append(" GROUP BY u.USER_GROUP_ID,o.SAFE_STATE ");
			sbSql.append(" ORDER BY u.USER_GROUP_ID,o.SAFE_STATE");

			sql = sbSql.toString();
			log.debug(sql);
			statResult = getHibernateTemplate().executeFind(new HibernateCallback() {
				public final Object doInHibernate(Session session) {
					SQLQuery query = session.createSQLQuery(sql);
					return query.list();
				}
			});
		}
		Integer safeState;
		// obj holds USER_GROUP_ID, SAFE_STATE and the count, in that order.
		for (Object[] obj : statResult) {
			Long grpId = Long.valueOf(obj[0].toString());
			OnlineStatistics stat = statMap.get(grpId);
			if (stat == null) {
				stat = new OnlineStatistics();
				stat.setUserGroupId(grpId);
				statList.add(stat);
				statMap.put(grpId, stat);
			}
			if (obj[1] == null) { // 未进行安全检查的用户数量,定义为封堵
				Long rcount = Long.valueOf(obj[2] == null ? "0" : obj[2].toString());
				stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
				stat.setSealedAmount(stat.getSealedAmount() + rcount);
				continue;
			}
			safeState = Integer.valueOf(obj[1].toString());
			switch (safeState) {
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8: {
					Long rcount = Long.valueOf(obj[2] == null ? "0" : obj[2].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setInsecurityAmount(stat.getInsecurityAmount() + rcount);
					break;
				}
				case 2: {
					Long rcount = Long.valueOf(obj[2] == null ? "0" : obj[2].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSecurityAmount(stat.getSecurityAmount() + rcount);
					break;
				}
				case 0:
				case 1: {
					Long rcount = Long.valueOf(obj[2] == null ? "0" : obj[2].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSealedAmount(stat.getSealedAmount() + rcount);
					break;
				}
				default: {
					Long rcount = Long.valueOf(obj[2] == null ? "0" : obj[2].toString());
					stat.setOnlineNumber(stat.getOnlineNumber() + rcount);
					stat.setSealedAmount(stat.getSealedAmount() + rcount);
					break;
				}
			}
		}
		return statList;
	}

	/**
	 * A Long argument is matched against the IPv4 columns and a String against the IPv6 columns;
	 * null or any other type returns null without a query.
	 */
	@Override
	public Long readCountNumberOfOnlineUser(Object nasIp) {
		if (nasIp == null)
			return null;
		final Object[] params = new Object[1];
		StringBuilder hql = new StringBuilder("select count(*) from Online o where ");
		if (nasIp instanceof Long) {
			params[0] = (Long) nasIp;
			// AND binds tighter than OR, so this reads as (proxyType in (?,?) and (proxyIpSrc=? or
			// nasIp=?)) or (proxyType in (?,?) and proxyIpSrc=?).
			hql.append(
					" o.proxyType in(?,?) and ( o.proxyIpSrc=? or o.nasIp=? )  or o.proxyType in(?,?) and o.proxyIpSrc=?");
		} else if (nasIp instanceof String) {
			params[0] = (String) nasIp;
			hql.append(
					" o.proxyType in(?,?) and ( o.proxyIPv6Src=? or o.nasIPv6=? )"
							+ "  or o.proxyType in(?,?) and o.proxyIPv6Src=?");
		} else {
			return null;
		}

		final String sql = hql.toString();
		Long uniqueResult = (Long) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery(sql);
				// The positional indexes follow placeholder order: 0 and 1 get proxy types 1 and
				// 2, 4 and 5 get 4 and 3, and 2, 3 and 6 get the address. Any change to the query
				// text must keep this order.
				query.setParameter(0, 1);
				query.setParameter(1, 2);
				query.setParameter(2, params[0]);
				query.setParameter(3, params[0]);
				query.setParameter(4, 4);
				query.setParameter(5, 3);
				query.setParameter(6, params[0]);
				return query.uniqueResult();
			}
		});
		return uniqueResult;
	}

	/**
	 * Accepts dotted Java identifiers. Tracing "a..b": 'a' clears start, the first '.' sets it
	 * again, and the second '.' is not an identifier start, so it returns false. "a." and "" also
	 * return false, because start is still true at the end.
	 */
	private static boolean isPropertyPath(String name) {
		boolean start = true;
		for (int i = 0; i < name.length(); i++) {
			char ch = name.charAt(i);
			if (start ? Character.isJavaIdentifierStart(ch) : (ch == '.' || Character.isJavaIdentifierPart(ch))) {
				start = ch == '.';
			} else {
				return false;
			}
		}
		return !start;
	}

	/**
	 * The address is written into the query as a number and matched against nasIp or natIp. A null
	 * operator counts every state; otherwise the operator text follows safeState inside
	 * parentheses.
	 */
	private Long countByNasIpOrNatIp(Long nasIp, String operator) {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select count(*) from Online o where (o.nasIp=").append(nasIp).append(" or o.natIp=").append(nasIp).append(")");
		if (operator != null) {
			sbSql.append(" and (o.safeState ").append(operator).append(")");
		}
		final String sql = sbSql.toString();
		Long rcount = (Long) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				Query query = session.createQuery(sql);
				return query.uniqueResult();
			}
		});
		return rcount;
	}

	private List countByNasIpGroup(Long[] nasIpList, String operator) {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT o.NAS_IP,COUNT(*) FROM TBL_ONLINE o WHERE o.NAS_IP IN ").append(FuncUtil.formatInClause(nasIpList));
		if (operator != null) {
			sbSql.append(" AND (o.SAFE_STATE ").append(operator).append(")");
		}
		sbSql.append(" GROUP BY o.NAS_IP");
		final String sql = sbSql.toString();
		log.debug(sql);
		List rcount = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return rcount;
	}

	/**
	 * 实时统计所选设备上各安全状态的在线用户数
	 */
	private List queryNasSafeStateCounts(final Object[] nasAddrs, Set<UserGroup> userGroup) {
		// Null groups adds no group filter, and an empty set returns an empty list without a
		// query. Each row is NAS_IP, NAT_IP, SAFE_STATE, RECCOUNT, NAS_IPV6, and callers read them
		// by these indexes.
		String ugClause = "";
		if (userGroup != null) {
			if (userGroup.size() == 0)
				return new ArrayList();
			Long[] ugIdArr = new Long[userGroup.size()];
			int index = 0;
			for (UserGroup ug : userGroup) {
				ugIdArr[index++] = ug.getId();
			}
			ugClause = new StringBuilder(" AND u.USER_GROUP_ID IN ").append(FuncUtil.formatInClause(ugIdArr)).toString();
		}
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT o.NAS_IP,o.NAT_IP,o.SAFE_STATE,COUNT(*) RECCOUNT,o.NAS_IPV6 ");
		sbSql.append(" FROM TBL_ONLINE o,TBL_ACM_USER u ");
		sbSql.append(" WHERE o.USER_ID=u.USER_ID ");
		// 地址超过800个时不加设备IN条件
		if (nasAddrs.length <= 800) {
			// Long addresses are matched against either NAS_IP or NAT_IP, with IPv6 strings ORed
			// into the same parentheses. With no Long present only the IPv6 test is added, and
			// with neither type there is no device filter.
			List<Long> ipv4List = new ArrayList<Long>();
			List<String> ipv6List = new ArrayList<String>();
			for (Object o : nasAddrs) {
				if (o instanceof Long) {
					ipv4List.add((Long) o);
				} else if (o instanceof String) {
					ipv6List.add((String) o);
				}
			}
			if (ipv4List.size() > 0) {
				sbSql.append(" AND (o.NAS_IP IN ");
				sbSql.append(FuncUtil.formatInClause(ipv4List.toArray(new Long[0])));
				sbSql.append(" OR o.NAT_IP IN ");
				sbSql.append(FuncUtil.formatInClause(ipv4List.toArray(new Long[0])));
				if (ipv6List.size() > 0) {
					sbSql.append(" or o.nas_ipv6 in ");
					sbSql.append(FuncUtil.formatInClause(ipv6List.toArray(new String[0])));
				}
				sbSql.append(")");
			} else if (ipv6List.size() > 0) {
				sbSql.append(" and o.nas_ipv6 in ");
				sbSql.append(FuncUtil.formatInClause(ipv6List.toArray(new String[0])));
			}
		}
		sbSql.append(ugClause);
		// One row for each combination of address and safe state, so a device with users in three
		// states gives three rows.
		sbSql.append(" GROUP BY o.NAS_IPV6,o.NAS_IP,o.NAT_IP,o.SAFE_STATE ");
		sbSql.append(" ORDER BY o.NAS_IPV6,o.NAS_IP,o.NAT_IP,o.SAFE_STATE ");

		final String sql = sbSql.toString();
		log.debug(sql);
		List rcount = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return rcount;
	}

	/**
	 * 查询在接入设备上的漫游用户，返回sql查询结果
	 */
	private List queryRoamingRecordsByNas(final Object[] nasAddrs) {
		// Selects every record with USER_ID -1, one row per record with no grouping and no user
		// group filter. Columns are NAS_IP, NAT_IP, SAFE_STATE, NAS_IPV6, PROXY_TYPE, PROXY_IP_S
		// and PROXY_IPV6_S.
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT o.NAS_IP,o.NAT_IP,o.SAFE_STATE,o.NAS_IPV6,o.PROXY_TYPE,o.PROXY_IP_S,o.PROXY_IPV6_S ");
		sbSql.append(" FROM TBL_ONLINE o WHERE o.USER_ID = -1 ");
		// 地址超过800个时不加设备IN条件
		if (nasAddrs.length <= 800) {
			// Addresses are split by type and filtered the same way as in queryNasSafeStateCounts.
			List<Long> ipv4List = new ArrayList<Long>();
			List<String> ipv6List = new ArrayList<String>();
			for (Object o : nasAddrs) {
				if (o instanceof Long) {
					ipv4List.add((Long) o);
				} else if (o instanceof String) {
					ipv6List.add((String) o);
				}
			}
			if (ipv4List.size() > 0) {
				sbSql.append("AND (o.NAS_IP IN ");
				sbSql.append(FuncUtil.formatInClause(ipv4List.toArray(new Long[0])));
				sbSql.append(" OR o.NAT_IP IN ");
				sbSql.append(FuncUtil.formatInClause(ipv4List.toArray(new Long[0])));
				if (ipv6List.size() > 0) {
					sbSql.append(" or o.nas_ipv6 in ");
					sbSql.append(FuncUtil.formatInClause(ipv6List.toArray(new String[0])));
				}
				sbSql.append(")");
			} else if (ipv6List.size() > 0) {
				sbSql.append(" and o.nas_ipv6 in ");
				sbSql.append(FuncUtil.formatInClause(ipv6List.toArray(new String[0])));
			}
		}
		final String sql = sbSql.toString();
		log.debug(sql);
		List rs = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return rs;
	}

	private List countByUserGroup(Long[] userGroupId, String operator) {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT u.USER_GROUP_ID,COUNT(*) FROM TBL_ONLINE o,TBL_ACM_USER u ");
		sbSql.append(" WHERE o.USER_ID=u.USER_ID ");
		if (userGroupId != null && userGroupId.length > 0) {
			sbSql.append(" AND u.USER_GROUP_ID IN");
			sbSql.append(FuncUtil.formatInClause(userGroupId));
		}
		if (operator != null) {
			sbSql.append(" AND (o.SAFE_STATE ").append(operator).append(")");
		}
		sbSql.append(" GROUP BY u.USER_GROUP_ID");
		final String sql = sbSql.toString();
		log.debug(sql);
		List rcount = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return rcount;
	}

	/**
	 * 查询各用户组关联的在线用户数
	 */
	private List queryUserGroupSafeStateCounts(final Long[] userGrpIds) {
		if (userGrpIds != null && userGrpIds.length == 0)
			return new ArrayList();
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT u.USER_GROUP_ID,o.SAFE_STATE,COUNT(*) RECCOUNT ");
		sbSql.append(" FROM TBL_ONLINE o,TBL_ACM_USER u ");
		sbSql.append(" WHERE o.USER_ID=u.USER_ID ");
		if (userGrpIds != null && userGrpIds.length > 0) {
			sbSql.append("  AND u.USER_GROUP_ID IN");
			sbSql.append(FuncUtil.formatInClause(userGrpIds));
		}
		sbSql.append(" GROUP BY u.USER_GROUP_ID,o.SAFE_STATE ");
		sbSql.append(" ORDER BY u.USER_GROUP_ID,o.SAFE_STATE");

		final String sql = sbSql.toString();
		log.debug(sql);
		List rcount = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return rcount;
	}

	/**
	 * Returns one count for each distinct safe state that passes the operator, or for every state
	 * when the operator is null; statisticSecurity() adds these counts up.
	 */
	private List countBySafeState(String operator) {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("SELECT COUNT(*) FROM TBL_ONLINE o ");
		if (operator != null) {
			sbSql.append(" WHERE (o.SAFE_STATE ").append(operator).append(" )");
		}
		sbSql.append(" GROUP BY o.SAFE_STATE");
		final String sql = sbSql.toString();
		log.debug(sql);
		List rcount = getHibernateTemplate().executeFind(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return query.list();
			}
		});
		return rcount;
	}

	/**
	 * Each row is user group id, client version and number of online rows.
	 */
	@Override
	public List readUserCountByClientVersion() {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select  o.userGroupId,o.clientVersion,count(*) from Online o group by o.userGroupId,o.clientVersion");
		return getHibernateTemplate().find(sbSql.toString());
	}

	/**
	 * Each row is user group id, OS type and number of online rows.
	 */
	@Override
	public List readUserCountByOS() {
		StringBuilder sbSql = new StringBuilder();
		sbSql.append("select  o.userGroupId,o.osType,count(*) from Online o group by o.userGroupId,o.osType");
		return getHibernateTemplate().find(sbSql.toString());
	}

	/**
	 * Returns arrays of the listed columns rather than Online objects, newest beginTime first; the
	 * address is written into the query as a number.
	 */
	@Override
	public List readOnlineInfoByframedIp(Long framedIp) {
		StringBuilder sbSql = new StringBuilder();
		StringBuilder hql = sbSql.append(
						"select o.id,o.natIp,o.nasIPv6,o.userId,o.macAddress,o.userName,o.servTempId,o.serviceName,o.registerPage")
				.append(" from Online o where o.framedIp= " + framedIp + " order by beginTime desc");
		return getHibernateTemplate().find(hql.toString());
	}

	/**
	 * 删除该用户列表中使用该套餐模板的数据
	 */
	@Override
	public void deleteByUserIdAndServTmpId(String delStr, Long servTmpId) {
		// delStr is placed inside IN (...) as given, so it must be a comma-separated id list such
		// as "1,2,3". The delete runs as one bulk statement, so Online objects already loaded in a
		// session are not changed by it.
		String hql = "DELETE FROM Online o WHERE o.userId in (" + delStr + ") AND o.servTempId=" + servTmpId;
		getHibernateTemplate().bulkUpdate(hql);
	}

	@Override
	public long readOnlineGuestCount() {
		StringBuffer sqlBuffer = new StringBuffer();
		// Counts online rows whose user has user_type 4; the result goes through
		// FuncUtil.getLongValue before it is cast to Long.
		sqlBuffer.append("select count(a.id) from ead.tbl_online a, ead.tbl_acm_user b ");
		sqlBuffer.append(" where a.user_id = b.user_id and b.user_type = 4");
		final String sql = sqlBuffer.toString();
		long rcount = (Long) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				SQLQuery query = session.createSQLQuery(sql);
				return FuncUtil.getLongValue(query.uniqueResult());
			}
		});
		return rcount;
	}

	/**
	 * 查询该Ip的MAC地址或者该Mac地址的Ip地址
	 */
	@Override
	public Online ReadOnlineByIpOrMac(final Long framedIp, final String macAddress) {
		// framedIp takes priority over macAddress; when both are null the method returns null
		// without a query. Only the first row of an unordered list is returned.
		final StringBuilder hql = new StringBuilder("from Online");
		if (framedIp != null) {
			hql.append(" where framedIp = :framedIp");
		} else if (macAddress != null) {
			hql.append(" where macAddress = :macAddress");
		} else {
			return null;
		}
		return (Online) getHibernateTemplate().execute(new HibernateCallback() {
			public final Object doInHibernate(Session session) {
				List result = null;
				if (framedIp != null) {
					result = session.createQuery(hql.toString()).setLong("framedIp", framedIp).list();
					if (result.size() != 0) {
						return result.get(0);
					}
				} else if (macAddress != null) {
					result = session.createQuery(hql.toString()).setString("macAddress", macAddress).list();
					if (result.size() != 0) {
						return result.get(0);
					}
				}
				return null;
			}
		});
	}

	@Override
	public List<Online> readByMac(String macAddress) {
		// The MAC is bound as a positional parameter; matches are returned newest beginTime first.
		String hql = "from Online o where o.macAddress = ?  order by beginTime desc";
		return getHibernateTemplate().find(hql, macAddress);
	}

	/**
	 * userIds goes directly after in or not in, so it must already be in parentheses. With
	 * in=false and "(5)", every record except those of user 5 is returned.
	 */
	@Override
	public List<Online> readByUserIdCondition(String userIds, boolean in) {
		String hql = null;
		if (in) {
			hql = "from Online o where o.userId in " + userIds;
		} else {
			hql = "from Online o where o.userId not in " + userIds;
		}
		return getHibernateTemplate().find(hql);
	}

	@Override
	public List<Online> queryOnlineByFramIp(Long framIp) {
		// Returns every record with this framed IP, newest beginTime first.
		String hql = "from Online where framedIp = ?  order by beginTime desc";
		return getHibernateTemplate().find(hql, framIp);
	}

}
