/*
 * Manages access-device records: filtered and paged queries over the device table, adding and
 * deleting devices along with their deploy and sync status rows, and enriching results with
 * labels, models and sysoids from the resource module and online-user counts from the online
 * module. Query methods first build a database condition, either a QueryInfo for the DAO or a raw
 * where clause for readBySql. Filtering by label, adapter type or excluded IPs then runs in
 * memory, followed by paging by start and items and a second fillDeviceInfo pass over the page.
 * Collaborators are injected through setters. Setting the device DAO immediately runs initDbData,
 * which reads and rewrites device rows, so that DAO must be usable when it is injected.
 * setGroupMgr registers this object with the group manager as the "accessDevice" view extension,
 * while setGroupMgrCpy is what stores the reference.
 */
package com.h3c.imc.acm.accessdevice.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDao;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceDeployDao;
import com.h3c.imc.acm.accessdevice.dao.AccessDeviceTypeDao;
import com.h3c.imc.acm.arp.dao.UserGatewayDao;
import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.ParseDeviceAdapter;
import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.acm.entity.AccessDeviceDeployStatus;
import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.AccessDeviceSyncStatus;
import com.h3c.imc.acm.entity.AccessDeviceType;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.acm.entity.Parameter;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.systemconfig.func.SystemConfigMgr;
import com.h3c.imc.common.CommonUtils;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.entity.UserGroup;
import com.h3c.imc.res.device.func.FindResourceMgr;
import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.res.entity.SymbolInfo;
import com.h3c.imc.res.group.func.DeviceViewExtInterface;
import com.h3c.imc.res.group.func.GroupMgr;

import java.math.BigInteger;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no per-request state apart from the shared date format. The date-formatting query works on
 * a clone of that format, so concurrent calls never use one SimpleDateFormat instance at the same
 * time.
 */
public class AccessDeviceMgrImpl implements AccessDeviceMgr,
		DeviceViewExtInterface {
	private AccessDeviceDao accessDeviceDao;
	private AccessDeviceDeployDao accessDeviceDeployDao;
	private AccessDeviceTypeDao accessDeviceTypeDao;
	private UserGatewayDao userGatewayDao;
	private GroupMgr groupMgr;
	private OnlineMgr onlineMgr;
	private ParameterMgr parameterMgr;
	private SystemConfigMgr systemConfigMgr;
	private FindResourceMgr findResourceMgr;
	
	/**
	 * Minute-precision pattern for deploy and sync time bounds in SQL literals; each caller
	 * appends the seconds (":00" or ":59") itself.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Lowest device ID the queries accept: methods that add this bound, or the equivalent "h.ID >=
	 * 10" text, never return rows with a smaller ID.
	 */
	private final static Long minValidId = 10L;

	private static Log log = LogFactory.getLog(AccessDeviceMgrImpl.class);

	private static StringManager sm = StringManager
			.getManager("com.h3c.imc.acm");

	/**
	 * Lists devices for an access area through a QueryInfo condition, then drops every device
	 * whose IP string is a key in excludeSet. The start and items arguments are not read, so the
	 * whole filtered list is returned with its own size as the total.
	 */
	@Override
	public ListResult<AccessDevice> queryAccessAreaNas(
			AccessDeviceQueryCondition condition, int start, int items,
			String orderByColumn, boolean isAsc, Map<Integer, Set<Number>> orgMap,
			Map<Long, String> existGroup, Map<String, String> excludeSet) {
		QueryInfo queryInfo = new QueryInfo(AccessDevice.class, -1, -1);
		queryInfo.setEntityClass(AccessDevice.class);
		queryInfo.addGe("id", minValidId);

		boolean existNasIps = false;
		boolean existNasIpe = false;
		String nasIps = condition.getIpFrom();
		String nasIpe = condition.getIpTo();

		existNasIps = (!StringUtils.isEmpty(nasIps));
		existNasIpe = (!StringUtils.isEmpty(nasIpe));
		if (existNasIps && existNasIpe) {
			queryInfo.addGe("nasIp", IpMacUtils.convertIpV4ToLong(nasIps));
			queryInfo.addLe("nasIp", IpMacUtils.convertIpV4ToLong(nasIpe));
		} else if (existNasIps) {
			queryInfo.addGe("nasIp", IpMacUtils.convertIpV4ToLong(nasIps));
		} else if (existNasIpe) {
			queryInfo.addLe("nasIp", IpMacUtils.convertIpV4ToLong(nasIpe));
		}
		
		boolean existNasIPv6 = false;
		String deviceIPv6 = condition.getDeviceIPv6();
		// The IPv6 text is matched as a LIKE pattern, not as an exact address.
		if (!StringUtils.isEmpty(deviceIPv6)) {
			queryInfo.addLike("nasIPv6",  deviceIPv6);
			existNasIPv6 = true;
		}

		Long deviceTypeId = condition.getDeviceTypeId();
		if (deviceTypeId != null) {
			queryInfo.addEq("accessDeviceType", new AccessDeviceType(
					deviceTypeId));
		}

		Integer protocolType = condition.getProtocolType();
		if ((protocolType != null) && protocolType != -1) {
			queryInfo.addEq("protocolType", protocolType);
		}

		// Three cases: the ungrouped ID matches only ungrouped devices; null or the "unselected"
		// ID limits results to the caller's visible groups (existGroup keys); any other ID matches
		// that group plus the ungrouped devices.
		Long serviceGroupId = condition.getServiceGroupId();
		if ((serviceGroupId != null)
				&& (serviceGroupId.longValue() == ServiceGroup.INIT_UNGROUP_ID)) {
			queryInfo.addEq("serviceGroupId", serviceGroupId);
		} else if ((serviceGroupId == null)
				|| (serviceGroupId.longValue() == ServiceGroup.INIT_UNSELECT_ID)) {
			queryInfo.addIn("serviceGroupId", existGroup.keySet());
		} else {
			queryInfo.addIn("serviceGroupId", new Long[] {
					ServiceGroup.INIT_UNGROUP_ID, serviceGroupId });
		}

		// Sorting by device type orders first by manufacturer short name, then by type. Unknown or
		// null columns fall back to newest ID first.
		if ((orderByColumn != null) && (orderByColumn.equalsIgnoreCase("serviceGroupId"))) {
			queryInfo.addSortField("serviceGroupId", isAsc);
		} else if ((orderByColumn != null)
				&& (orderByColumn.equalsIgnoreCase("accessDeviceType.deviceType"))) {
			queryInfo.addSortField("accessDeviceType.manufacturerForShort",
					isAsc);
			queryInfo.addSortField("accessDeviceType.type", isAsc);
		} else if ((orderByColumn != null) && (orderByColumn.equalsIgnoreCase("nasIp"))) {
			queryInfo.addSortField("nasIp", isAsc);
		} else {
			queryInfo.addSortField("id", false);
		}

		List<AccessDevice> listResult = accessDeviceDao
				.readByCondtion(queryInfo);
		// The loop walks backwards so removing an element does not shift the positions still to be
		// visited.
		for (int i = listResult.size() - 1; i >= 0; --i) {
			AccessDevice temp = listResult.get(i);
			if (excludeSet.get(temp.getStrDeviceIp()) == null)
				continue;
			listResult.remove(temp);
		}
		// The total equals the size of the list after exclusion, because no paging is applied
		// here.
		ListResult rt = new ListResult(listResult, listResult.size());
		return rt;
	}

	/**
	 * Builds a raw SQL where clause over table alias h and reads all matching rows. It then fills
	 * resource labels, filters by device label and deploy adapter type in memory, and slices out
	 * the page starting at start with at most items rows. The returned total counts every match
	 * before paging.
	 */
	@Override
	public ListResult<AccessDevice> queryAccessDeviceByCondition(
			AccessDeviceQueryCondition condition, int start, int items,
			String orderByColumn, boolean isAsc, Map<Integer, Set<Number>> orgMap,
			Map<Long, String> existGroup) {
		// SimpleDateFormat is not thread-safe, so this call formats with its own clone of the
		// shared instance.
		DateFormat dateFormat = (DateFormat) this.dateFormat.clone();
		StringBuilder hql = new StringBuilder();
		// Condition values are concatenated into the SQL text. IPs are converted to their numeric
		// long form first, and free text goes through escapeSqlLiteral.
		hql.append(" where h.ID >= 10");

		if (StringUtils.isNotBlank(condition.getIpFrom())) {
			Long nas_ip1 = IpMacUtils.convertIpV4ToLong(condition.getIpFrom());
			hql.append(" and h.NAS_IP >= " + nas_ip1);
		}
		if (StringUtils.isNotBlank(condition.getIpTo())) {
			Long nas_ip2 = IpMacUtils.convertIpV4ToLong(condition.getIpTo());
			hql.append(" and h.NAS_IP <= " + nas_ip2);
		}
		if (null != condition.getDeviceTypeId()) {
			hql.append(" and h.DEVICE_TYPE_ID = " + condition.getDeviceTypeId());
		}
		if (null != condition.getProtocolType()
				&& condition.getProtocolType() != -1) {
			hql.append(" and h.PROTOCOL_TYPE = " + condition.getProtocolType());
		}
		// An explicit group other than the "unselected" ID is matched exactly. Otherwise results
		// are limited to the existGroup keys. If existGroup is empty, no group clause is added at
		// all.
		if (null != condition.getServiceGroupId()
				&& condition.getServiceGroupId() != ServiceGroup.INIT_UNSELECT_ID) {
			hql.append(" and h.SERVICE_GROUP_ID = "
					+ condition.getServiceGroupId());
		} else if (existGroup.size() > 0) {
			StringBuffer groupIdBuffer = new StringBuffer("");
			for (Iterator<Long> i = existGroup.keySet().iterator(); i.hasNext();) {
				Long groupId = i.next();
				groupIdBuffer.append(groupId);
				groupIdBuffer.append(",");
			}

			// Removes the trailing comma the loop leaves behind; keys 3 and 7 give "in (3,7)".
			groupIdBuffer.deleteCharAt(groupIdBuffer.length() - 1);
			hql.append(" and h.SERVICE_GROUP_ID in ("
					+ groupIdBuffer.toString() + ")");
		}

		Date lastDeployTimeBegin = condition.getTheLastDeployTimeBegin();
		//时间格式化成字符串，精确到分，秒一直为00
		if (lastDeployTimeBegin != null) {
			String forShow = dateFormat.format(lastDeployTimeBegin) + ":00";
			String forSQLServer = forShow + ".000";
			// The time bound is written per database. MySQL and SQL Server compare the column with
			// a literal, while Oracle compares a to_char string of the column. If none of the
			// three databases is detected, no clause is added.
			if (FuncUtil.isMySQL()) {
				hql.append(" and h.DEPLOY_TIME >= '"+forShow+"'");
			} else if (FuncUtil.isOracle()) {
				hql.append(" and to_char(h.DEPLOY_TIME, 'yyyy-MM-dd hh24:mi:ss') >= '" + forShow + "'");
			} else if (FuncUtil.isSqlServer()) {
				hql.append(" and h.DEPLOY_TIME >= '" + forSQLServer + "'");
			}
		}
		//查询结束时间补到所选分钟的第59秒，比如选择的是09:00，实际查询到09:00:59
		Date lastDeployTimeEnd = condition.getTheLastDeployTimeEnd();
		if (lastDeployTimeEnd != null) {
			String forShow = dateFormat.format(lastDeployTimeEnd) + ":59";
			// On SQL Server the end bound also gets ".999", so a chosen minute of 09:00 covers up
			// to 09:00:59.999.
			String forSQLServer = forShow + ".999";
			if (FuncUtil.isMySQL()) {
				hql.append(" and h.DEPLOY_TIME <= '" + forShow + "'");
			} else if (FuncUtil.isOracle()) {
				hql.append(" and to_char(h.DEPLOY_TIME, 'yyyy-MM-dd hh24:mi:ss') <= '" + forShow + "'");
			} else if (FuncUtil.isSqlServer()) {
				hql.append(" and h.DEPLOY_TIME <= '" + forSQLServer + "'");
			}
		}
		//以下内容意义同上
		Date syncTimeBegin = condition.getTheLastSynchronousTimeBegin();
		if (syncTimeBegin != null) {
			String forShow = dateFormat.format(syncTimeBegin)+":00";
			String forSQLServer = forShow + ".000";
			if (FuncUtil.isMySQL()) {
				hql.append(" and h.SYNC_TIME >= '" + forShow + "'");
			} else if (FuncUtil.isOracle()) {
				hql.append(" and to_char(h.SYNC_TIME, 'yyyy-MM-dd hh24:mi:ss') >= '" + forShow + "'");
			} else if (FuncUtil.isSqlServer()) {
				hql.append(" and h.SYNC_TIME >= '" + forSQLServer + "'");
			}
		}

		Date syncTimeEnd = condition.getTheLastSynchronousTimeEnd();
		if (syncTimeEnd != null) {
			String forShow = dateFormat.format(syncTimeEnd)+":59";
			String forSQLServer = forShow + ".999";
			if (FuncUtil.isMySQL()) {
				hql.append(" and h.SYNC_TIME <= '" + forShow + "'");
			} else if (FuncUtil.isOracle()) {
				hql.append(" and to_char(h.SYNC_TIME, 'yyyy-MM-dd hh24:mi:ss') <= '" + forShow + "'");
			} else if (FuncUtil.isSqlServer()) {
				hql.append(" and h.SYNC_TIME <= '" + forSQLServer + "'");
			}
		}

		// Deploy and sync results must match exactly; only the quoting is escaped.
		if (StringUtils.isNotBlank(condition.getDeployResult())) {
			hql.append(" and h.DEPLOY_RESULT = '"
					+ escapeSqlLiteral(condition.getDeployResult()) + "' ");
		}
		if (StringUtils.isNotBlank(condition.getSynchronousResult())) {
			hql.append(" and h.SYNC_RESULT = '"
					+ escapeSqlLiteral(condition.getSynchronousResult()) + "' ");
		}

		// Both sides are upper-cased, so the comment match is a case-insensitive substring match
		// on the trimmed input.
		if (StringUtils.isNotBlank(condition.getComment())) {
			hql.append(" and upper(h.NAS_COMMENT) like '%"
					+ escapeSqlLiteral(condition.getComment().trim().toUpperCase()) + "%' ");
		}

		if (StringUtils.isNotBlank(condition.getDeviceIPv6())) {
			hql.append(" and upper(h.NAS_IPV6) like '%"
					+ escapeSqlLiteral(condition.getDeviceIPv6().trim().toUpperCase()) + "%' ");
		}
		
		// The default order treats a missing IPv6 as '0' so those rows sort together, then orders
		// by nas_ip. Any orderByColumn other than the two time columns adds no order by.
		if (StringUtils.isEmpty(orderByColumn)) {
			hql.append(" order by case when nas_ipv6 is null then '0'");
			hql.append(" else nas_ipv6 end,nas_ip");
		} else {
			if (orderByColumn.equalsIgnoreCase("theLastDeployTime")) {
				if (isAsc) {
					hql.append(" order by h.DEPLOY_TIME asc, h.ID desc ");
				} else {
					hql.append(" order by h.DEPLOY_TIME desc, h.ID desc ");
				}
			} else if (orderByColumn.equalsIgnoreCase("theLastSynchronousTime")) {
				if (isAsc) {
					hql.append(" order by h.SYNC_TIME asc, h.ID desc ");
				} else {
					hql.append(" order by h.SYNC_TIME desc, h.ID desc ");
				}
			}
		}

		String query = hql.toString();

		// fillDeviceInfo sets labels on these same objects before the label filter runs, because
		// labels come from the resource module and not from the table.
		List<AccessDevice> wholelistResultWithoutLabel = accessDeviceDao.readBySql(query);
		//填充有关拓扑等信息
		ListResult wholelistResult = fillDeviceInfo(wholelistResultWithoutLabel, orgMap);

		List<AccessDevice> wholelistResultFinal = new ArrayList<AccessDevice>();
		//根据设备名进行过滤，如果没有选择设备名，那么wholelistResultFinal就和原先的wholeListResult相同。
		if (StringUtils.isBlank(condition.getDeviceLabel())
				|| condition.getDeviceLabel().equals("*")) {
			// This reuses the list fillDeviceInfo has just updated in place, so its devices
			// already carry labels, models and sysoids.
			wholelistResultFinal = wholelistResultWithoutLabel;
		} else {
			//如果输入了设备label的搜索条件，那么就在查找出来的结果中查找有无满足条件的
			for (AccessDevice accessDevice : (List<AccessDevice>) wholelistResult.getData()) {
				// Devices without a label never match. Otherwise the match is a case-insensitive
				// substring test against the trimmed search text.
				if (StringUtils.isNotBlank(accessDevice.getStrDeviceLabel()) 
						&& accessDevice.getStrDeviceLabel().toLowerCase().contains(condition.getDeviceLabel().trim().toLowerCase())) {
					wholelistResultFinal.add(accessDevice);
				}
			}
		}

		// With a deploy config type given, a device stays only if its sysoid maps to an adapter
		// whose name equals that type. Devices with a blank sysoid or no adapter are dropped.
		if (StringUtils.isNotBlank(condition.getDeployConfigType())) {
			List<AccessDevice> remove = new ArrayList<AccessDevice>();
			for (AccessDevice device : wholelistResultFinal) {
				if (StringUtils.isBlank(device.getSysoid())) {
					remove.add(device);
				} else {
					ParseDeviceAdapter.DeviceAdapter adapter = FuncUtil.getAdapter(device
							.getSysoid());
					if (adapter == null) {
						remove.add(device);
					} else {
						if (adapter != null
								&& !condition.getDeployConfigType().equals(adapter.getAdapter()))
							remove.add(device);
					}
				}
			}
			// Removal happens after the loop, because removing from the list while iterating over
			// it would throw ConcurrentModificationException.
			wholelistResultFinal.removeAll(remove);
		}
	
		// Paging example: with 35 matches, start 20 and items 10, elements 20 to 29 are returned
		// and the total is 35. A start past the end yields an empty page.
		List<AccessDevice> finalList = new ArrayList<AccessDevice>();
		int total = wholelistResultFinal.size();
		for (int i = start; i < wholelistResultFinal.size(); i++) {
			finalList.add(wholelistResultFinal.get(i));
			if (finalList.size() == items) {
				break;
			}
		}

		//查询资源拓扑部分
		String deviceLabel = condition.getDeviceLabel();
		if (deviceLabel != null)
			deviceLabel = deviceLabel.trim();

		ListResult resultSet = null;
		// The page is filled again only when it is non-empty. An empty page returns an empty list
		// that still carries the full total.
		if (finalList.size() > 0) {
			resultSet = fillDeviceInfo(finalList, orgMap);
		}

		List<AccessDevice> wholeListResultForReturn = (resultSet == null) ? new ArrayList<AccessDevice>()
				: resultSet.getData();

		ListResult rt = new ListResult(wholeListResultForReturn, total);
		return rt;
	}

	/**
	 * Like queryAccessDeviceByCondition, but it uses a QueryInfo condition and adds online-user
	 * statistics per device. Those come from onlineMgr for the groups in groupSet. In-memory
	 * sorting is used for every order column except device type, which is sorted by the database.
	 */
	@Override
	public ListResult<AccessDevice> queryAccessDeviceUserByCondition(
			AccessDeviceQueryCondition condition, int start, int items,
			String orderByColumn, boolean isAsc, Set<UserGroup> groupSet,
			Map<Integer, Set<Number>> orgMap, Map<Long, String> existGroup) {
		QueryInfo queryInfo = new QueryInfo(AccessDevice.class, -1, -1);
		queryInfo.setEntityClass(AccessDevice.class);
		queryInfo.addGe("id", minValidId);
		String nasIps = condition.getIpFrom();
		String nasIpe = condition.getIpTo();

		boolean existNasIps = !StringUtils.isEmpty(nasIps);
		boolean existNasIpe = !StringUtils.isEmpty(nasIpe);
		if (existNasIps && existNasIpe) {
			queryInfo.addGe("nasIp", IpMacUtils.convertIpV4ToLong(nasIps));
			queryInfo.addLe("nasIp", IpMacUtils.convertIpV4ToLong(nasIpe));
		} else if (existNasIps) {
			queryInfo.addGe("nasIp", IpMacUtils.convertIpV4ToLong(nasIps));
		} else if (existNasIpe) {
			queryInfo.addLe("nasIp", IpMacUtils.convertIpV4ToLong(nasIpe));
		}
		
		String deviceIPv6 = condition.getDeviceIPv6();
		// The trimmed IPv6 and comment values are passed to addLike together with an extra match
		// argument.
		if (StringUtils.isNotBlank(deviceIPv6)) {
			deviceIPv6=deviceIPv6.trim();
			queryInfo.addLike("nasIPv6", deviceIPv6, Integer.valueOf(15));
		}
		
		Long deviceTypeId = condition.getDeviceTypeId();
		if (deviceTypeId != null) {
			queryInfo.addEq("accessDeviceType", new AccessDeviceType(
					deviceTypeId));
		}

		Integer protocolType = condition.getProtocolType();
		if ((protocolType != null) && protocolType != -1) {
			queryInfo.addEq("protocolType", protocolType);
		}

		String comment = condition.getComment();
		if (StringUtils.isNotBlank(comment)) {
			queryInfo.addLike("comment", comment.trim(), Integer.valueOf(15));
		}
		// Unlike the area query, an explicit group matches only that group, with no ungrouped
		// devices added.
		Long serviceGroupId = condition.getServiceGroupId();
		if ((serviceGroupId == null)
				|| (serviceGroupId.longValue() == ServiceGroup.INIT_UNSELECT_ID)) {
			queryInfo.addIn("serviceGroupId", existGroup.keySet());
		} else {
			queryInfo.addEq("serviceGroupId", serviceGroupId);
		}

		// Only the device-type order goes to the database. Other columns are sorted later with
		// AccessDeviceComparator after the statistics are filled.
		if ((orderByColumn != null)
				&& (orderByColumn.equalsIgnoreCase("accessDeviceType.deviceType"))) {
			queryInfo.addSortField("accessDeviceType.manufacturerForShort",
					isAsc);
			queryInfo.addSortField("accessDeviceType.type", isAsc);
		} else {
			queryInfo.addSortField("id", false);
		}
		List<AccessDevice> wholelistResult = accessDeviceDao
				.readByCondtion(queryInfo);
		wholelistResult = fillDeviceInfo(wholelistResult, orgMap).getData();
		
		List<AccessDevice> wholelistResultFinal = new ArrayList();
		if (StringUtils.isBlank(condition.getDeviceLabel())
				|| condition.getDeviceLabel().equals("*")) {
			wholelistResultFinal = wholelistResult;
		} else {
			for (AccessDevice accessDevice : wholelistResult) {
				if (StringUtils.isNotBlank(accessDevice.getStrDeviceLabel()) &&
						accessDevice.getStrDeviceLabel().toLowerCase()
						.contains(condition.getDeviceLabel().trim().toLowerCase())) {
					wholelistResultFinal.add(accessDevice);
				}
			}
		}
		
		// Each device is keyed by its IPv6 string if it has one, otherwise by its numeric IPv4
		// value. The array is index-aligned with wholelistResultFinal.
		Object[] array = new Object[wholelistResultFinal.size()];
		for (int j = 0; j < wholelistResultFinal.size(); ++j) {
			AccessDevice temp = wholelistResultFinal.get(j);
			if (temp.getNasIPv6() != null) {
				array[j] = temp.getNasIPv6();
				continue;
			}
			array[j] = temp.getNasIp();
		}
		
		List<OnlineStatistics> list = onlineMgr.statisticByNasIP(array, groupSet);
		// The statistics are keyed by their nasIPv4v6 text and looked up with getStrDeviceIp, so
		// both must render the same address the same way for counts to attach.
		Map map = new HashMap();
		for (OnlineStatistics statistics : list) {
			map.put(statistics.getNasIPv4v6(), statistics);
		}

		// Devices with no statistics entry keep null counts here; the page loop below turns some
		// of those nulls into zero.
		for (int i = 0; i < wholelistResultFinal.size(); ++i) {
			AccessDevice temp = wholelistResultFinal.get(i);
			if (map.containsKey(temp.getStrDeviceIp())) {
				OnlineStatistics tep = (OnlineStatistics) map.get(temp
						.getStrDeviceIp());
				temp.setStrUserTotal(tep.getOnlineNumber());
				temp.setStrSafeUserNum(tep.getSecurityAmount());
				temp.setStrUnsafeUserNum(tep.getInsecurityAmount());
				temp.setStrUncheckUserNum(tep.getSealedAmount());
				temp.setStrRoamUserTotal(tep.getRoamAmount());
			}
		}

		String deviceLabel = condition.getDeviceLabel();
		if (deviceLabel != null) {
			deviceLabel = deviceLabel.trim();
		}

		ListResult resultSet = null;

		// The sort runs before paging, so the page boundaries follow the requested order.
		if (!StringUtils.isEmpty(orderByColumn)
				&& !orderByColumn.equalsIgnoreCase("accessDeviceType.deviceType")) {
			Collections.sort(wholelistResultFinal, new AccessDeviceComparator(orderByColumn, isAsc));
		}

		List<AccessDevice> wholeList = new ArrayList();
		// The total counts every match after the label filter but before slicing the page.
		int total = wholelistResultFinal.size();
		for (int i = start; i < wholelistResultFinal.size(); ++i) {
			wholeList.add(wholelistResultFinal.get(i));
			if (wholeList.size() == items) {
				break;
			}
		}

		if (wholeList.size() > 0) {
			resultSet = fillDeviceInfo(wholeList, orgMap);
		}

		List wholeListResultForReturn = (resultSet != null) ? resultSet
				.getData() : new ArrayList();

		// Only the total, unsafe and unchecked counts default to zero; the safe and roaming counts
		// stay null when no statistics matched.
		Long zeroLong = Long.valueOf(0L);
		for (int i = 0; i < wholeListResultForReturn.size(); ++i) {
			AccessDevice temp = (AccessDevice) wholeListResultForReturn.get(i);
			if (temp.getStrUserTotal() == null) {
				temp.setStrUserTotal(zeroLong);
			}
			if (temp.getStrUnsafeUserNum() == null) {
				temp.setStrUnsafeUserNum(zeroLong);
			}
			if (temp.getStrUncheckUserNum() == null) {
				temp.setStrUncheckUserNum(zeroLong);
			}

		}

		ListResult rt = new ListResult(wholeListResultForReturn, total);
		return rt;
	}
	
	/**
	 * escapeSql doubles single quotes. On MySQL backslashes are doubled as well, because MySQL
	 * treats a backslash in a string literal as an escape character by default.
	 */
	private static String escapeSqlLiteral(String value) {
		String escaped = StringEscapeUtils.escapeSql(value);
		if (FuncUtil.isMySQL()) {
			escaped = StringUtils.replace(escaped, "\\", "\\\\");
		}
		return escaped;
	}

	/**
	 * Labels devices by matching each device's numeric IPv4 against every resource symbol visible
	 * under orgMap. A device takes the name, model and ID of the first matching symbol. A
	 * non-matching symbol met before any match resets those fields, so a device with no match ends
	 * with all three null.
	 */
	private void fillDeviceLabels(List<AccessDevice> listResultForShow, Map<Integer, Set<Number>> orgMap) {
		QueryCondition condition = new QueryCondition();
		ListResult result = findResourceMgr.queryDevice(condition, orgMap, null);
		for (AccessDevice device : listResultForShow) {
			for(SymbolInfo symbol : (List<SymbolInfo>)result.getData()) {
				if (device.getNasIp() != null && device.getNasIp().longValue() == IpMacUtils.convertIpV4ToLong(symbol.getIpAddress())) {
					device.setStrDeviceLabel(symbol.getDevName());
					device.setStrDeviceModel(symbol.getDeviceTypeName());
					device.setDeviceId(symbol.getDeviceID().longValue());
					break;
				} else {
					device.setStrDeviceLabel(null);
					device.setStrDeviceModel(null);
					device.setDeviceId(null);
				}
			}
		}
	}
	
	/**
	 * Looks up resource symbols for the devices' nonzero platform device IDs, limited to IDs
	 * visible under acctMap when that map is given. It then copies name, model and sysoid onto
	 * each matching device in place. The returned ListResult wraps the same list with its size as
	 * total.
	 */
	private ListResult<AccessDevice> fillDeviceInfo(List<AccessDevice> listResultForShow, Map<Integer, Set<Number>> acctMap) {
		List<Number> devIDs = null;
		// A null acctMap leaves devIDs null, which disables the visibility check below.
		if (acctMap != null) {
			devIDs = findResourceMgr.queryDevIds(acctMap);
		}

		List<BigInteger> deviceIdList = new ArrayList<BigInteger>();
		for (AccessDevice accessDevice : listResultForShow) {
			if (accessDevice.getDeviceId() != null
					&& accessDevice.getDeviceId() != 0L
					&& (devIDs == null || devIDs.contains(accessDevice.getDeviceId()))) {
				deviceIdList.add(BigInteger.valueOf(accessDevice.getDeviceId()));
			}
		}

		List<SymbolInfo> symbolInfoList = findResourceMgr.queryDeviceByDevIds(deviceIdList);
		for (AccessDevice accessDevice : listResultForShow) {
			for (SymbolInfo symbolInfo : symbolInfoList) {
				// IDs are compared as BigInteger, because symbols carry BigInteger device IDs
				// while devices hold Long.
				if (accessDevice.getDeviceId() == null
						|| !BigInteger.valueOf(accessDevice.getDeviceId()).equals(symbolInfo.getDeviceID()))
					continue;
				accessDevice.setStrDeviceLabel(symbolInfo.getDevName());
				accessDevice.setStrDeviceModel(symbolInfo.getDeviceTypeName());
				accessDevice.setSysoid(symbolInfo.getSysoid());
			}
		}
		return new ListResult(listResultForShow, listResultForShow.size());
	}

	/**
	 * Inserts the device, then creates its three deploy status rows (aaa, port, cli) and one sync
	 * status row, all in state "init" with no time or message.
	 */
	@Override
	public void addAccessDevice(AccessDevice accessDevice) {
		accessDevice.setAuthShareKey(accessDevice.getAuthShareKey());
		accessDeviceDao.insert(accessDevice);
		// The ID is read after insert, because the status rows need the ID the insert assigns.
		Long deviceId = accessDevice.getId();
		AccessDeviceDeployStatus aaaStatus = new AccessDeviceDeployStatus();
		aaaStatus.setDeviceId(deviceId);
		aaaStatus.setDeployType("aaa");
		aaaStatus.setDeployResult("init");
		aaaStatus.setDeployTime(null);
		aaaStatus.setFailMessage(null);
		AccessDeviceDeployStatus portStatus = new AccessDeviceDeployStatus();
		portStatus.setDeviceId(deviceId);
		portStatus.setDeployType("port");
		portStatus.setDeployResult("init");
		portStatus.setDeployTime(null);
		portStatus.setFailMessage(null);
		AccessDeviceDeployStatus cliStatus = new AccessDeviceDeployStatus();
		cliStatus.setDeviceId(deviceId);
		cliStatus.setDeployType("cli");
		cliStatus.setDeployResult("init");
		cliStatus.setDeployTime(null);
		cliStatus.setFailMessage(null);
		AccessDeviceSyncStatus syncStatus = new AccessDeviceSyncStatus();
		syncStatus.setDeviceId(deviceId);
		syncStatus.setSyncResult("init");
		syncStatus.setSyncTime(null);
		syncStatus.setFailMessage(null);
		accessDeviceDeployDao.insertOrUpdateDeployStatus(aaaStatus);
		accessDeviceDeployDao.insertOrUpdateDeployStatus(portStatus);
		accessDeviceDeployDao.insertOrUpdateDeployStatus(cliStatus);
		accessDeviceDeployDao.insertOrUpdateSyncStatus(syncStatus);
	}

	/**
	 * Each device is added separately with its status rows. A failure part way leaves the earlier
	 * devices inserted unless a surrounding transaction rolls them back.
	 */
	@Override
	public void addAccessDeviceList(List<AccessDevice> accessDeviceList) {
		for (int i = 0; i < accessDeviceList.size(); ++i)
			addAccessDevice(accessDeviceList.get(i));
	}

	/**
	 * Adds the minimum-ID bound to the caller's QueryInfo, so the passed object is changed.
	 */
	@Override
	public List<AccessDevice> queryAccessDeviceByAcCondition(QueryInfo queryInfo) {
		queryInfo.addGe("id", minValidId);
		return accessDeviceDao.readByCondtion(queryInfo);
	}
	
	/**
	 * Refuses with 65701 if any deploy status is "deploying", and with 65702 if the sync status is
	 * "synchronizing". Otherwise it removes deploy configuration, the device, then its user
	 * gateways, all in one transaction.
	 */
	@Override
	@Transactional
	public void deleteAccessDevice(AccessDevice accessDevice) {
		Long deviceId = accessDevice.getId();
		List<AccessDeviceDeployStatus> statusList = accessDeviceDeployDao.readDeployStatusByDeviceId(deviceId);
		for (AccessDeviceDeployStatus statusTmp : statusList) {
			if ("deploying".equals(statusTmp.getDeployResult())) {
				throw new AcmException(65701);
			}
		}
		AccessDeviceSyncStatus accessDeviceSyncStatus = accessDeviceDeployDao.readSyncStatusByDeviceId(deviceId);
		if ("synchronizing".equals(accessDeviceSyncStatus.getSyncResult()))
			throw new AcmException(65702);

		// Dependent deploy configuration is removed before the device row it refers to.
		accessDeviceDeployDao.deleteAllDeployConfig(deviceId);
		accessDeviceDao.delete(accessDevice);
		userGatewayDao.deleteByDeviceId(accessDevice.getId());
	}

	@Override
	public void modifyAccessDevice(AccessDevice accessDevice) {
		accessDevice.setAuthShareKey(accessDevice.getAuthShareKey());
		accessDeviceDao.update(accessDevice);
	}

	/**
	 * Updates each device in list order through its own DAO call.
	 */
	@Override
	public void modifyAccessDeviceList(List<AccessDevice> accessDeviceList) {
		for (int i = 0; i < accessDeviceList.size(); ++i) {
			AccessDevice accessDevice = accessDeviceList.get(i);
			accessDevice.setAuthShareKey(accessDevice.getAuthShareKey());
			accessDeviceDao.update(accessDeviceList.get(i));
		}
	}

	@Override
	public List<AccessDeviceType> queryAccessDeviceType() {
		return accessDeviceTypeDao.readALL();
	}

	/**
	 * Deletes only entries flagged as selected, re-reading each by ID first.
	 */
	@Override
	public void deleteAccessDeviceList(List<AccessDevice> accessDeviceList) {
		for (int i = 0; i < accessDeviceList.size(); ++i) {
			AccessDevice tmpAccessDevice = accessDeviceList
					.get(i);
			if (!(tmpAccessDevice.isSelected()))
				continue;
			// A device that is no longer found raises AcmException. It is caught right here, so
			// the loop goes on with the remaining devices and the caller gets no error.
			try {
				AccessDevice tmp = accessDeviceDao
						.readById(tmpAccessDevice.getId());
				if (tmp == null) {
					throw new AcmException(0, "fail to delete access device");
				}

				accessDeviceDao.delete(tmp);
			} catch (AcmException ex) {
			}
		}
	}

	public AccessDeviceDao getAccessDeviceDao() {
		return accessDeviceDao;
	}

	/**
	 * Setting the DAO immediately runs initDbData, so key encryption happens as part of wiring
	 * this object.
	 */
	public void setAccessDeviceDao(AccessDeviceDao accessDeviceDao) {
		this.accessDeviceDao = accessDeviceDao;
		initDbData();
	}

	/**
	 * Encrypts stored shared keys that are still in plain text. A non-blank key whose decryption
	 * comes back blank is taken as unencrypted. It is then encrypted and written to both the auth
	 * and accounting key fields.
	 */
	public void initDbData() {
		log.info("encrypt device's key start.");
		List<AccessDevice> allDeviceList = accessDeviceDao
				.readALLWithNoLimit();

		for (AccessDevice device : allDeviceList) {
			if (StringUtils.isNotBlank(device.getAuthShareKey())
					&& StringUtils.isBlank(FuncUtil.decryptData(device
							.getAuthShareKey()))) {
				String encrptedPass = FuncUtil.encryptData(device
						.getAuthShareKey());
				// A blank encryption result leaves the row untouched.
				if (StringUtils.isNotBlank(encrptedPass)) {
					device.setAuthShareKey(encrptedPass);
					device.setAcctShareKey(encrptedPass);
					// An update failure is logged with the device IP, and the loop goes on with
					// the other devices.
					try {
						accessDeviceDao.update(device);
					} catch (Exception e) {
						log.error("", e);
						log.info(new StringBuilder()
								.append("Fail to encrypt password. ERROR::")
								.append(device.getStrDeviceIp()).toString());
					}
				}

			}

		}

		log.info("encrypt device's key end.");
	}

	public AccessDeviceTypeDao getAccessDeviceTypeDao() {
		return accessDeviceTypeDao;
	}

	public void setAccessDeviceTypeDao(AccessDeviceTypeDao accessDeviceTypeDao) {
		this.accessDeviceTypeDao = accessDeviceTypeDao;
	}

	@Override
	public List<AccessDevice> getAllAccessDeviceList() {
		return accessDeviceDao.readALL();
	}

	/**
	 * Returns up to topAmount devices ranked by online user count. The statistics cover the given
	 * user groups, or all groups when userGroups is null, within existGroupSet. Devices with no
	 * online users fill the list when too few have users.
	 */
	@Override
	public List<AccessDevice> queryTopXAccessDeviceInfo(
			List<UserGroup> userGroups, int topAmount,
			Map<Integer, Set<Number>> orgMap, Long[] existGroupSet) {
		LinkedHashSet set = null;
		if (userGroups != null) {
			set = new LinkedHashSet(userGroups);
		}

		List<OnlineStatistics> topDeviceList = onlineMgr
				.statisticTopListByNasIP(topAmount, set, false, existGroupSet);

		List<AccessDevice> listResultForShow = loadTopDevices(topDeviceList, topAmount, existGroupSet);
		fillDeviceLabels(listResultForShow, orgMap);

		// Sorted by total online users in descending order, so the most-used devices come first.
		Collections.sort(listResultForShow, new AccessDeviceComparator(
				"strUserTotal", false));

		// For example, with topAmount 5 and 8 loaded devices only the first 5 are returned; with 3
		// loaded devices all 3 are returned.
		int count = (listResultForShow.size() >= topAmount) ? topAmount
				: listResultForShow.size();
		List returnList = new ArrayList();
		for (int i = 0; i < count; ++i) {
			returnList.add(listResultForShow.get(i));
		}
		return returnList;
	}

	/**
	 * Loads the devices named by the statistics, split into IPv4 and IPv6 lookups. When fewer than
	 * topAmount are found, it pads with other devices in the allowed groups. It then copies the
	 * statistics onto each device, or zero counts when none match.
	 */
	private List<AccessDevice> loadTopDevices(List<OnlineStatistics> topDeviceList, int topAmount, Long[] existGroupSet) {
		List<AccessDevice> devices = new ArrayList();
		List<Long> ip4s = new ArrayList();
		List<String> ip6s = new ArrayList();
		
		for (OnlineStatistics temp : topDeviceList) {
			String nasIP = temp.getNasIPv4v6();
			
			// Each statistics address is sorted into the IPv4 or the IPv6 list by whether it
			// parses as a legal address of that kind.
			if (IpMacUtils.isLegalIpV4(nasIP)) {
				ip4s.add(FuncUtil.convertStringToIP(nasIP));
			}
			if (IpMacUtils.isLegalIpV6( nasIP)) {
				ip6s.add(nasIP);
			}
		}
		Long[] excludeIPs4 = null;
		String[] excludeIPs6 = null;
		
		if (ip4s.size() > 0) {
			excludeIPs4 = ip4s.toArray(new Long[0]);
			QueryInfo queryInfo = new QueryInfo(AccessDevice.class, true);
			queryInfo.addIn("nasIp", excludeIPs4);
			List<AccessDevice> deviceTmp = accessDeviceDao.readByCondtion(queryInfo);
			devices.addAll(deviceTmp);
		}
		
		if (ip6s.size() > 0) {
			excludeIPs6	= ip6s.toArray(new String[0]);
			QueryInfo queryInfo = new QueryInfo(AccessDevice.class, true);
			queryInfo.addIn("nasIPv6", excludeIPs6);
			List<AccessDevice> deviceTmp = accessDeviceDao.readByCondtion(queryInfo);
			devices.addAll(deviceTmp);
		}
		
		// The padding query excludes the IPv4 devices already loaded but cannot exclude IPv6 ones.
		// It therefore asks for extra rows, one per IPv6 address, and removes those devices
		// afterwards.
		if (devices.size() < topAmount) {
			QueryInfo queryInfo = new QueryInfo(AccessDevice.class, true);
			queryInfo.addNotIn("nasIp", excludeIPs4);
			queryInfo.addIn("serviceGroupId", existGroupSet);
			int number = 0;
			// Example: topAmount 10 with 4 devices found, one of them by IPv6, requests 10 - 4 + 1
			// = 7 rows. The IPv6 device that may come back among them is removed below.
			if (excludeIPs6 != null) {
				number = topAmount - devices.size() + excludeIPs6.length;
			} else {
				number = topAmount - devices.size();
			}
			queryInfo.setMaxItems(number);
			List<AccessDevice> deviceTmp = accessDeviceDao.readByCondtion(queryInfo);
			//从deviceTmp中去除已按IPv6地址查出的设备
			if (excludeIPs6 != null && excludeIPs6.length > 0) {
				// At most one device is removed per IPv6 address. The break is needed because the
				// for-each cannot continue after the list has been changed.
				for (int m = 0; m < excludeIPs6.length; ++m) {
					for (AccessDevice accessDevice : deviceTmp) {
						if (null == accessDevice.getNasIPv6() || !accessDevice.getNasIPv6().equalsIgnoreCase(excludeIPs6[m])) {
							continue;
						}
						deviceTmp.remove(accessDevice);
						break;
					}
				}
			}
			
			devices.addAll(deviceTmp);
		}
		
		if (devices.size() == 0) {
			return devices;
		}

		// The device's address text must equal the statistics' nasIPv4v6 text for its counts to be
		// copied. Roaming counts are not copied here.
		for (AccessDevice currDevice : devices) {
			boolean onlineUserExist = false;
			for (OnlineStatistics temp : topDeviceList) {
				if (!currDevice.getStrDeviceIp().equals(temp.getNasIPv4v6())) {
					continue;
				}
				currDevice.setStrUserTotal(temp.getOnlineNumber());
				currDevice.setStrSafeUserNum(temp.getSecurityAmount());
				currDevice.setStrUnsafeUserNum(temp.getInsecurityAmount());
				currDevice.setStrUncheckUserNum(temp.getSealedAmount());
				onlineUserExist = true;
				break;
			}

			if (onlineUserExist)
				continue;
			currDevice.setStrUserTotal(Long.valueOf(0L));
			currDevice.setStrSafeUserNum(Long.valueOf(0L));
			currDevice.setStrUnsafeUserNum(Long.valueOf(0L));
			currDevice.setStrUncheckUserNum(Long.valueOf(0L));
		}

		return devices;
	}

	public OnlineMgr getOnlineMgr() {
		return onlineMgr;
	}

	public void setOnlineMgr(OnlineMgr onlineMgr) {
		this.onlineMgr = onlineMgr;
	}

	public FindResourceMgr getFindResourceMgr() {
		return findResourceMgr;
	}

	public void setFindResourceMgr(FindResourceMgr findResourceMgr) {
		this.findResourceMgr = findResourceMgr;
	}

	/**
	 * True when at least one device row is found for the given IP value.
	 */
	@Override
	public Boolean isExistAccessDevice(Object objDeviceIp) {
		List accessDeviceList = accessDeviceDao.readByDeviceIp(objDeviceIp);
		if (accessDeviceList.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * A null IP returns an empty list without querying.
	 */
	@Override
	public List<AccessDevice> queryAccessDeviceByDeviceIp(Long trIp) {
		if (trIp == null) {
			return new ArrayList<AccessDevice>();
		}
		List<AccessDevice> devices = accessDeviceDao.readByDeviceIp(trIp);
		return devices;
	}
	
	/**
	 * Matches the exact IPv4/IPv6 pair; a side passed as null must also be null in the stored row.
	 * Both null gives an empty list.
	 */
	@Override
	public List<AccessDevice> queryAccessDeviceByDeviceIp(Long ipV4, String ipV6) {
		if (ipV4 == null && ipV6 == null) {
			return new ArrayList<AccessDevice>();
		}
		if (ipV4 != null && ipV6 != null) {
			QueryInfo queryInfo = new QueryInfo(AccessDevice.class, true);
			queryInfo.addEq("nasIp", ipV4);
			queryInfo.addEq("nasIPv6", ipV6);
			List<AccessDevice> devices = accessDeviceDao.readByCondtion(queryInfo);
			return devices;
		} else if (ipV4 != null && ipV6 == null) {
			QueryInfo queryInfo = new QueryInfo(AccessDevice.class, true);
			queryInfo.addEq("nasIp", ipV4);
			queryInfo.addNull("nasIPv6");
			List<AccessDevice> devices = accessDeviceDao.readByCondtion(queryInfo);
			return devices;
		} else if (ipV4 == null && ipV6 != null) {
			QueryInfo queryInfo = new QueryInfo(AccessDevice.class, true);
			queryInfo.addNull("nasIp");
			queryInfo.addEq("nasIPv6", ipV6);
			List<AccessDevice> devices = accessDeviceDao.readByCondtion(queryInfo);
			return devices;
		} else {
			return new ArrayList<AccessDevice>();
		}
	}
	
	/**
	 * Reads one device through raw SQL. An ID below 10 or an unknown ID returns null; if several
	 * rows match, the first is used.
	 */
	@Override
	public AccessDevice readById(Long id) {
		String hql = new StringBuilder(" where h.ID >= 10 and h.ID = ").append(id).toString();

		List<AccessDevice> listResult = accessDeviceDao.readBySql(hql);

		if (listResult == null || listResult.size() == 0) {
			return null;
		}
		return listResult.get(0);
	}

	public ParameterMgr getParameterMgr() {
		return parameterMgr;
	}

	public void setParameterMgr(ParameterMgr parameterMgr) {
		this.parameterMgr = parameterMgr;
	}

	/**
	 * Sends a configuration renewal datagram to the EAD server at the configured address and
	 * EAD_SERVER_PORT. It returns false when renewConfig throws AcmException.
	 */
	@Override
	public boolean sendUpdateMessageToStrategy() {
		// 设备更新同步到Strategy
		String address = FuncUtil.retrieveEADServerIPValue();
		Parameter parameter = this.parameterMgr.queryParameterByName("EAD_SERVER_PORT");
		// The parameter value must be numeric; parseInt throws NumberFormatException otherwise,
		// and that exception is not caught here.
		int port = Integer.parseInt(parameter.getValue());
		ConfigDatagramImpl configDatagram = new ConfigDatagramImpl(address,
				port);
		boolean success = true;
		try {
			configDatagram.renewConfig(40);
		} catch (AcmException e) {
			success = false;
			log.error("", e);
		}
		return success;
	}

	/**
	 * Reports the result of system config validation. It returns false when no SystemConfigMgr was
	 * injected or validation throws AcmException.
	 */
	@Override
	public boolean sendUpdateMessageToRadius() {
		// 设备更新同步到Radius
		boolean flgRs = false;
		if (this.systemConfigMgr != null) {
			try {
				flgRs = this.systemConfigMgr.validateSystemConfig();
			} catch (AcmException e) {
				log.error("", e);
			}
		}

		return flgRs;
	}

	public SystemConfigMgr getSystemConfigMgr() {
		return systemConfigMgr;
	}

	public void setSystemConfigMgr(SystemConfigMgr systemConfigMgr) {
		this.systemConfigMgr = systemConfigMgr;
	}

	/**
	 * Maps each device's dotted IPv4 string to the online-list page URL filtered by that IP.
	 * Devices sharing an IPv4 collapse into one entry.
	 */
	public Map<String, String> getDevices() {
		List<AccessDevice> list = accessDeviceDao.readALL();
		Map map = new HashMap();
		String url = "/acm/online/onlineList.jsf?nasIp=";
		for (int i = 0; i < list.size(); ++i) {
			AccessDevice temp = list.get(i);
			String ip = IpMacUtils.convertLongToIpV4(temp.getNasIp());
			String urlTemp = url + ip;
			map.put(ip, urlTemp);
		}
		return map;
	}

	/**
	 * Name under which this object is registered as a device view extension.
	 */
	public String getExtName() {
		return "accessDevice";
	}

	public GroupMgr getGroupMgr() {
		return groupMgr;
	}

	/**
	 * Registers this object with the given manager but does not store it; getGroupMgr only returns
	 * a value after setGroupMgrCpy.
	 */
	public void setGroupMgr(GroupMgr groupMgr) {
		groupMgr.addExtMgr(this);
	}

	public void setGroupMgrCpy(GroupMgr groupMgr) {
		this.groupMgr = groupMgr;
	}

	/**
	 * Converts each dotted IPv4 string to its numeric form and returns the devices whose nasIp is
	 * in that set. A null array throws before querying.
	 */
	@Override
	public List<AccessDevice> queryAccessDeviceByIp(String[] ips) {
		QueryInfo queryInfo = new QueryInfo(AccessDevice.class, -1, -1);
		queryInfo.setEntityClass(AccessDevice.class);
		Long[] newips = new Long[ips.length];
		for (int i = 0; i < ips.length; ++i) {
			newips[i] = IpMacUtils.convertIpV4ToLong(ips[i]);
		}
		queryInfo.addIn("nasIp", newips);
		List<AccessDevice> deviceList = accessDeviceDao
				.readByCondtion(queryInfo);
		return deviceList;
	}

	/**
	 * Deletes nothing and always reports false.
	 */
	@Override
	public boolean delAccessDeviceByNasIp(Long nasIp) {
		return false;
	}

	@Override
	public SymbolInfo querySymbolByDevId(BigInteger devId) {
        SymbolInfo symbolById = findResourceMgr.queryDeviceByDevId(devId);
		return symbolById;
	}
	
	/**
	 * Returns the first device bound to the platform device ID, or null if none.
	 */
	@Override
	public AccessDevice queryAccessDeviceByDevId(Long devId) {
		List<AccessDevice> deviceList = accessDeviceDao.readByDeviceId(devId);
		if (deviceList != null && deviceList.size() > 0) {
			return deviceList.get(0);
		}
		return null;
	}

	/**
	 * Exposes the minimum valid device ID to other classes.
	 */
	public static Long getImportant() {
		return minValidId;
	}

	public  UserGatewayDao getUserGatewayDao() {
		return userGatewayDao;
	}

	public  void setUserGatewayDao(UserGatewayDao userGatewayDao) {
		this.userGatewayDao = userGatewayDao;
	}

	/**
	 * Passes both address arrays straight to the DAO.
	 */
	@Override
	public  List<AccessDevice> queryAccessDevice(Long ipV4s[], Long ipV6s[]) {
		return accessDeviceDao.readAccessDeviceList(ipV4s, ipV6s);
	}

	public AccessDeviceDeployDao getAccessDeviceDeployDao() {
		return accessDeviceDeployDao;
	}

	public void setAccessDeviceDeployDao(
			AccessDeviceDeployDao accessDeviceDeployDao) {
		this.accessDeviceDeployDao = accessDeviceDeployDao;
	}

	public static StringManager getSm() {
		return sm;
	}

	public static void setSm(StringManager sm) {
		AccessDeviceMgrImpl.sm = sm;
	}
	
	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public void setDateFormat(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	/**
	 * Re-links devices to platform resources by IP. A device whose IP has symbols gets the first
	 * symbol's device ID, but only if that ID is visible under orgMap. Devices whose IP has no
	 * symbol get their device ID set to null. Devices with a symbol whose ID is not visible are
	 * left unchanged.
	 */
	@Override
	public void syncPlatResource(List<AccessDevice> deviceList, Map<Integer, Set<Number>> orgMap) {
		//find device in plat
		if (deviceList == null || deviceList.size() == 0) {
			return;
		}
		List<String> devIps = new ArrayList<String>(deviceList.size());
		for(AccessDevice accessDevice : deviceList) {
			devIps.add(accessDevice.getStrDeviceIp());
		}
		List<Long> notExistsDevices = new ArrayList<Long>(deviceList.size());
		Map<String, List<SymbolInfo>> symbolInfos = findResourceMgr.querySymbolInfosByDevIps(devIps);
		// With no symbols found at all, every device counts as missing and is cleared.
		if (symbolInfos == null || symbolInfos.size() <= 0) {
			for (String ip : devIps) {
				notExistsDevices.add(CommonUtils.convertHostIpToLong(ip));
			}
		} else {
			//有效DeviceID
			List<Number> devIDs = findResourceMgr.queryDevIds(orgMap);
			// Only the first symbol listed for an IP is used.
			for (String ip : devIps) {
				List<SymbolInfo> list = symbolInfos.get(ip);
				if (null != list && list.size() > 0) {
					//更新
					BigInteger devId = list.get(0).getDeviceID();
					//有效的deviceId才会更新，防止更新时进来的id为null或者找不到的
					if (devIDs.contains(devId)) {
						// The update is keyed by numeric nasIp, so every device row with that IPv4
						// gets the new ID.
						accessDeviceDao.updateByHQL("update AccessDevice set deviceId=? where nasIp=?", 
								new Long[]{devId.longValue(), CommonUtils.convertHostIpToLong(ip)});
					}
				} else {
					//找不到对应的设备了
					notExistsDevices.add(CommonUtils.convertHostIpToLong(ip));
				}
			}
		}
		
		//将找不到的更新为空，一个sql更新
		if (notExistsDevices.size() > 0) {
			// Builds one OR-joined update. Two IPs give " nasIp=? or nasIp=? or", and the trailing
			// "or" is then cut, leaving one placeholder per entry in notExistsDevices.
			StringBuilder sb = new StringBuilder("update AccessDevice set deviceId=null where ");
			for (int i = 0; i < notExistsDevices.size(); i++) {
				sb.append(" nasIp=? or");
			}
			//去除末尾的"or"
			sb.delete(sb.length()-2, sb.length());
			accessDeviceDao.updateByHQL(sb.toString(), notExistsDevices.toArray(new Long[0]));
		}

		return;
	}
	
}
