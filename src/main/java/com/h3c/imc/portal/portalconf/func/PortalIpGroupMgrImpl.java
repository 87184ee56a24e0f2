/*
 * Validates and stores portal IP address groups. Add and modify reject a duplicate name, then run
 * checkConflict, which returns an empty string for no conflict or the name of the conflicting
 * group; only then do they write through PortalIpGroupDao and log the change. IPv6 groups are
 * checked for plain range overlap with every stored IPv6 group. IPv4 groups go through a matrix
 * keyed on the isNat and isIP2 flags of both groups, which decides which address and NAT ranges
 * must not overlap. Stored groups with the same name or id as the input are skipped, so editing a
 * group never conflicts with its own stored row.
 */
package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalIpGroup;
import com.h3c.imc.portal.entity.PortalIpGroupQueryCondition;
import com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao;

import java.util.List;
import java.util.Map;

/**
 * 类功能描述: IPV4地址组、IPV6地址组处理类实现 */
public class PortalIpGroupMgrImpl implements PortalIpGroupMgr {

	public static final int IP_GROUP_UNCONFLICT = 0;

	private static StringManager stringManager = StringManager
			.getManager("com.h3c.imc.portal");

	private OperationLogMgr optLog;

	/**
	 * Single source for name lookups, conflict scans, paged reads and writes.
	 */
	private PortalIpGroupDao portalIpGroupDao;

	public void setPortalIpGroupDao(PortalIpGroupDao portalIpGroupDao) {
		this.portalIpGroupDao = portalIpGroupDao;
	}

	/**
	 * 添加IP地址组*/

	public void addPortalIpGroup(PortalIpGroup ipGroup, String userAccount,
			String userIp) {
		// 检测IP地址名称是否重复
		if (this.portalIpGroupDao.readByIpGroupName(ipGroup.getIpGroupName()) != null) {
			// A name already returned by the DAO lookup rejects the add with 70202 before the
			// range check runs.
			throw new PortalException(70202);
		}
		String result = checkConflict(ipGroup);
		// Any non-empty result is a conflict. isSameGroup skips stored groups whose name equals
		// this one ignoring case, so a result equal to this group's own name can only come from
		// the self check in checkIpv4Conflict. That case maps to 70206, and any other name is
		// passed into 70201.
		boolean isConflict = !result.equals("");
		// 如果冲突
		if (isConflict) {
			// 与自身冲突
			if (result.equals(ipGroup.getIpGroupName())) {
				throw new PortalException(70206);
			}
			// 与另一个IP地址组冲突
			throw new PortalException(70201, result);
		}
		portalIpGroupDao.insert(ipGroup);
		// 插入一条操作日志
		this.optLog.insertLog(userAccount, userIp,
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
						.getString("portalIpGroup.log.add",
								new Object[] { ipGroup.getIpGroupName() }),
				null);
	}

	/**
	 * 删除IP地址组*/
	public void deletePortalIpGroup(Long ipGroupId, String userAccount,
			String userIp) {
		// 查询IP地址组
		PortalIpGroup ipGroup = this.portalIpGroupDao
				.readByIpGroupId(ipGroupId);
		// A missing group gives 70204; its name is kept for the log entry.
		if (ipGroup == null) {
			// PORTAL IP地址组已不存在
			throw new PortalException(70204);
		}
		portalIpGroupDao.delete(ipGroup);
		// 插入一条操作日志
		this.optLog.insertLog(userAccount, userIp,
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
						.getString("portalIpGroup.log.delete",
								new Object[] { ipGroup.getIpGroupName() }),
				null);
	}

	/**
	 * 修改IP地址组*/
	public void modifyPortalIpGroup(PortalIpGroup ipGroup, String userAccount,
			String userIp) {
		// 查询IP地址组
		PortalIpGroup dbIpGroup = this.portalIpGroupDao
				.readByIpGroupId(ipGroup.getIpGroupId());
		if (dbIpGroup == null) {
			// PORTAL IP地址组已不存在
			throw new PortalException(70204);
		}
		// 检测IP地址名称是否与其他地址组重复
		if (!dbIpGroup.getIpGroupName().equalsIgnoreCase(ipGroup.getIpGroupName())
				&& this.portalIpGroupDao.readByIpGroupName(ipGroup.getIpGroupName()) != null) {
			// The name is looked up only when it differs, ignoring case, from the stored name, so
			// keeping the current name or changing only its case is allowed.
			throw new PortalException(70202);
		}
		String result = checkConflict(ipGroup);
		boolean isConflict = !result.equals("");
		// 如果冲突
		if (isConflict) {
			// 与自身冲突
			if (result.equals(ipGroup.getIpGroupName())) {
				throw new PortalException(70206);
			}
			// 与另一个IP地址组冲突
			throw new PortalException(70201, result);
		}
		// The name is checked against other groups, and the range conflict check skips the
		// stored row of this same group.
		portalIpGroupDao.update(ipGroup);
		// 插入一条操作日志
		this.optLog.insertLog(userAccount, userIp,
				43,
				OperationLogMgr.OperationResult.SUCCESS, stringManager
						.getString("portalIpGroup.log.modify",
								new Object[] { ipGroup.getIpGroupName() }),
				null);
	}

	/**
	 * 根据IP地址组id查询IP地址组*/
	public PortalIpGroup queryPortalIpGroupById(long ipGroupId) {
		// 查询IP地址组
		PortalIpGroup ipGroup = this.portalIpGroupDao
				.readByIpGroupId(ipGroupId);
		if (ipGroup == null) {
			// PORTAL IP地址组已不存在
			throw new PortalException(70204);
		}
		return ipGroup;
	}

	/**
	 * 分页查询IP地址组*/
	@SuppressWarnings("rawtypes")
	public ListResult queryList(PortalIpGroupQueryCondition condition,
			PageCondition pageCondition, Map<String, Long> serviceNameMap,
			Map<Long, String> serviceIdMap) {
		QueryInfo queryinfo = new QueryInfo(PortalDevice.class, -1, -1);
		// 根据选取的业务组获取能够查看的业务组列表作为条件
		Long serviceGroupId = condition.getServiceGroupId();
		if (serviceGroupId == null
				|| serviceGroupId.longValue() == ServiceGroup.INIT_ALLGROUP_ID
						.longValue()) {
			queryinfo.addIn("serviceGroupId", serviceIdMap.keySet());
		} else {
			queryinfo.addEq("serviceGroupId", serviceGroupId);
		}
		// The DAO does the paging and permission filtering from the condition and both maps.
		return portalIpGroupDao.readList(condition, pageCondition,
				serviceNameMap, serviceIdMap);
	}

	public OperationLogMgr getOptLog() {
		return optLog;
	}

	public void setOptLog(OperationLogMgr optLog) {
		this.optLog = optLog;
	}


	// 下面是比较两个IP地址组冲突的函数

	// 检测两个区间是否冲突
	private static boolean isRangeConflict(Long firstBegin, Long firstEnd,
			Long secondBegin, Long secondEnd) {

		// 包含
		if ((firstBegin <= secondBegin) && (secondEnd <= firstEnd)) {
			// Bounds are inclusive and unboxed, so every argument must be non-null. The three
			// tests cover first containing second, first's end inside second, and first's begin
			// inside second. For example, 10-20 against 15-30 fails the containment test but
			// passes the second (20>=15 and 30>=20). 10-20 against 20-30 also conflicts because
			// touching ends count. 10-20 against 21-30 passes none of the tests and returns false.
			return true;
		}

		// 相交
		if ((firstEnd >= secondBegin) && (secondEnd >= firstEnd)) {
			return true;
		}

		// 相交
		if ((firstBegin >= secondBegin) && (secondEnd >= firstBegin)) {
			return true;
		}
		return false;
	}

	// 判断是否为同一个IP地址组（同名或同ID）
	private static boolean isSameGroup(PortalIpGroup first, PortalIpGroup second) {
		// Names match ignoring case. Ids are compared as strings, so two null ids both become
		// "null" and count as the same group, while a null id never matches a stored non-null id.
		if (first.getIpGroupName().equalsIgnoreCase(second.getIpGroupName())) {
			return true;
		}
		return String.valueOf(first.getIpGroupId()).equals(
				String.valueOf(second.getIpGroupId()));
	}

	// isNat与isip2都为0
	private static boolean isNatNone(int isNat, int isip2) {

		// When both flags are 0 or 1 and not both 1, exactly one of these three helpers holds. Any
		// other pair, such as 1 and 1, matches none of them.
		if ((isNat == 0) && (isip2 == 0)) {
			return true;
		}
		return false;
	}

	// 仅isNat为1
	private static boolean isNatFirstOnly(int isNat, int isip2) {

		if ((isNat == 1) && (isip2 == 0)) {
			return true;
		}
		return false;
	}

	// 仅isip2为1
	private static boolean isNatSecondOnly(int isNat, int isip2) {

		if ((isNat == 0) && (isip2 == 1)) {
			return true;
		}
		return false;
	}

	/**
	 * 检测IP地址组是否冲突*/
	public String checkConflict(PortalIpGroup ipGroup) {

		String result = "";

		// Only getIfIpv6 equal to IPV6_FLAG_NO selects the IPv4 check; every other value is
		// handled as IPv6.
		if (ipGroup.getIfIpv6() == PortalIpGroup.IPV6_FLAG_NO) {
			// IPV4
			result = checkIpv4Conflict(ipGroup);
		} else {
			// IPV6
			result = checkIpv6Conflict(ipGroup);
		}
		return result;
	}

	// 比较两个IP地址组的IPV6地址是否冲突
	public String checkIpv6Conflict(PortalIpGroup ipGroup) {

		String result = "";
		// An empty stored list leaves the result empty, which means no conflict.
		List<PortalIpGroup> dbIpGroupList = portalIpGroupDao.readAllIpv6();
		if (dbIpGroupList.size() > 0) {

			String beginIpv6 = ipGroup.getBeginIpv6AddrStr();
			String endIpv6 = ipGroup.getEndIpv6AddrStr();

			for (int i = 0; i < dbIpGroupList.size(); i++) {
				PortalIpGroup dbIpGroup = dbIpGroupList.get(i);

				// 修改自身没有冲突，如果不是修改自身则对各种情况的可能进行比较
				if (!isSameGroup(dbIpGroup, ipGroup)) {

					// 如果不是修改自身，检测两个IP地址是否重合
					String dbBeginIpv6 = dbIpGroup.getBeginIpv6AddrStr();
					String dbEndIpv6 = dbIpGroup.getEndIpv6AddrStr();
					// Two inclusive ranges overlap when each begins no later than the other ends,
					// as ordered by compareIpV6. For example, input 2001::10 to 2001::20 overlaps
					// stored 2001::20 to 2001::30 because the ends touch.
					if (!((IpMacUtils.compareIpV6(endIpv6, dbBeginIpv6) >= 0) && (IpMacUtils
							.compareIpV6(dbEndIpv6, beginIpv6) >= 0))) {
						continue;
					}
					// Returns on the first overlapping group, so only one name is reported even
					// when several groups overlap.
					return dbIpGroup.getIpGroupName();
				}
			}
		}
		return result;
	}

	/**
	 * 比较两个IP地址组的IPV4地址是否冲突*/
	public String checkIpv4Conflict(PortalIpGroup ipGroup) {
		String result = "";
		// Begin and end are converted to Long, with null kept as null; the NAT bounds are used as
		// stored.
		Long beginIp = ipGroup.getBeginIp() == null ? null : Long.valueOf(ipGroup.getBeginIp());
		Long endIp = ipGroup.getEndIp() == null ? null : Long.valueOf(ipGroup.getEndIp());
		int isNat = ipGroup.getIsNat();
		int isip2 = ipGroup.getIsIP2();
		Long beginNatIp = ipGroup.getBeginNatIp();
		Long endNatIp = ipGroup.getEndNatIp();

		// 自身IP地址与自身NAT IP地址不能冲突
		if ((isNatFirstOnly(isNat, isip2) || isNatSecondOnly(isNat, isip2))
				&& isRangeConflict(beginNatIp, endNatIp, beginIp, endIp)) {
			// A group with exactly one NAT flag set must not have its NAT range overlap its own
			// address range. The result is then its own name, which callers turn into 70206.
			return ipGroup.getIpGroupName();
		}

		List<PortalIpGroup> dbIpGroupList = portalIpGroupDao.readAllIpv4();

		if (dbIpGroupList.size() > 0) {
			for (int i = 0; i < dbIpGroupList.size(); i++) {
				PortalIpGroup dbIpGroup = dbIpGroupList.get(i);

				// 同名或同ID不比较，以避免自身与自身进行比较
				if (!isSameGroup(dbIpGroup, ipGroup)) {
					Long dbBeginIp = dbIpGroup.getBeginIp() == null ? null : Long.valueOf(dbIpGroup.getBeginIp());
					Long dbEndIp = dbIpGroup.getEndIp() == null ? null : Long.valueOf(dbIpGroup.getEndIp());
					int dbIsNat = dbIpGroup.getIsNat();
					int dbIsip2 = dbIpGroup.getIsIP2();
					Long dbBeginNatIp = dbIpGroup.getBeginNatIp();
					Long dbEndNatIp = dbIpGroup.getEndNatIp();

					if (dbBeginNatIp == null) {
						// A stored NAT bound that is null is treated as 0, so such a group's NAT
						// range becomes 0 to 0 and overlaps only ranges that include 0.
						dbBeginNatIp = 0L;
					}
					if (dbEndNatIp == null) {
						dbEndNatIp = 0L;
					}

					// 下面无db前缀的变量为“自身”，db前缀的为“他人”

					// 检测自身与他人的IP地址组是否重合
					// 如果自身没有NAT
					if (isNatNone(isNat, isip2)) {
						// 他人没有NAT的情况
						if (isNatNone(dbIsNat, dbIsip2)) {

							// When neither group uses NAT, only the two address ranges are
							// compared.
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
						// 他人isNat为1的情况
						else if (isNatFirstOnly(dbIsNat, dbIsip2)) {

							// 自身IP与他人IP、NAT IP比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							// Against a group with NAT, this group's addresses must overlap
							// neither the other group's addresses nor its NAT range.
							if (isRangeConflict(beginIp, endIp, dbBeginNatIp,
									dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
						// 他人isip2为1的情况
						else if (isNatSecondOnly(dbIsNat, dbIsip2)) {

							// 自身IP与他人IP、NAT IP比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginIp, endIp, dbBeginNatIp,
									dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
					}
					// 自身isNat为1
					else if (isNatFirstOnly(isNat, isip2)) {

						// 他人没有NAT的情况
						if (isNatNone(dbIsNat, dbIsip2)) {
							// 自身IP地址和NAT的IP地址都要跟他人IP比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							// When this group has NAT and the other does not, both this group's
							// address range and its NAT range are checked against the other
							// group's addresses.
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginIp, dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
						// 他人isNat为1的情况
						else if (isNatFirstOnly(dbIsNat, dbIsip2)) {
							// IP与NAT IP都重合才算冲突
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)
									&& isRangeConflict(beginNatIp, endNatIp,
											dbBeginNatIp, dbEndNatIp)) {
								// When both groups have only isNat set, a conflict needs both the
								// address ranges and the NAT ranges to overlap. For example,
								// overlapping addresses with NAT ranges 100-110 and 200-210 do not
								// conflict.
								return dbIpGroup.getIpGroupName();
							}
						}
						// 他人isip2为1的情况
						else if (isNatSecondOnly(dbIsNat, dbIsip2)) {
							// 自身IP、NAT IP与他人IP、NAT IP互相比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							// With mixed flags (one group isNat, the other isIP2), all four
							// pairings of address and NAT ranges are compared, and any single
							// overlap is a conflict.
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginNatIp, dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginIp, endIp, dbBeginNatIp,
									dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginIp, dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
					}
					// 自身isip2为1
					else if (isNatSecondOnly(isNat, isip2)) {

						// 他人没有NAT的情况
						if (isNatNone(dbIsNat, dbIsip2)) {
							// 自身IP、NAT IP都与他人IP比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginIp, dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
						// 他人isNat为1的情况
						else if (isNatFirstOnly(dbIsNat, dbIsip2)) {
							// 自身IP、NAT IP与他人IP、NAT IP互相比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginNatIp, dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginIp, endIp, dbBeginNatIp,
									dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginIp, dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
						// 他人isip2为1的情况
						else if (isNatSecondOnly(dbIsNat, dbIsip2)) {
							// 自身IP、NAT IP与他人IP、NAT IP互相比较
							if (isRangeConflict(beginIp, endIp, dbBeginIp,
									dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
							// When both groups have only isIP2 set, all four pairings are compared
							// as well, unlike the both-isNat case, which needs two overlaps.
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginNatIp, dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginIp, endIp, dbBeginNatIp,
									dbEndNatIp)) {
								return dbIpGroup.getIpGroupName();
							}
							if (isRangeConflict(beginNatIp, endNatIp,
									dbBeginIp, dbEndIp)) {
								return dbIpGroup.getIpGroupName();
							}
						}
					}

				}
			}
		}
		// Reached with the empty string when no compared group conflicts. A pair in which either
		// group's flags match none of the three helpers is never compared.
		return result;
	}

	@Override
	public List<PortalIpGroup> queryAvailablePortalIpGroups(Long portalPortGroupId) {

		// Returns the DAO's list for the given port group as is.
		return portalIpGroupDao.readAvailablePortalIpGroups(portalPortGroupId);
	}


}
