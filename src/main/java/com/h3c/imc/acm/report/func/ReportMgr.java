package com.h3c.imc.acm.report.func;

import com.h3c.imc.acm.entity.AcmServiceStatistics;
import com.h3c.imc.acm.entity.OnlineStat;
import com.h3c.imc.acm.entity.SafeInsecurityStat;
import com.h3c.imc.acm.entity.UserGroupStatus;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Report queries scoped by user groups. In the shown implementation a null group list is passed on
 * as null; the services topN and per-group status methods return an empty list for an empty group
 * list without querying. The topN overload that takes access times returns empty only when that
 * list is empty. Map results are keyed by user group id.
 */
public interface ReportMgr {
	// 统计在线用户数 返回各种类型在线用户数
	UserGroupStatus statNowOnlineUser(List<UserGroup> userGroupIdList);

	// 统计今日安全响应
	SafeInsecurityStat statTodaySafeStatus(List<UserGroup> userGroupIdList);

	// 查询一段时间内，安全、不安全、隔离用户数据趋势
	List<SafeInsecurityStat> statSafeTrend(Date from, Date to, List<UserGroup> userGroupIdList);

	// 查询一段时间内，总、在线用户数据趋势
	List<OnlineStat> statUserTrend(Date from, Date to, List<UserGroup> userGroupIdList);

	// 获得服务使用人数前N个
	List<AcmServiceStatistics> countServiceTopN(List<UserGroup> userGroupIdList,
			int topN);

	// 获得各个用户组中各种类型用户数据
	List<UserGroupStatus> statOnlineStatus(List<UserGroup> userGroupIdList);
	
	/**
	 * 查询前topN用户组,访问用户数最多的topN用户组, 如果userGroups为null, 则在整个网络中查询
	 * @param topN
	 * @param userGroups 查询范围
	 * @return 用户组id列表
	 */
	List<Long> queryTopListUsergroup(Integer topN, List<UserGroup> userGroups);
	
	
	/**
	 * 根据用户组id列表查询启用的用户总数列表
	 * @param userGroups
	 * @return Map<Long, Long>
	 * 该map的第一个元素为用户组id, 第二个元素为该组总数
	 */
	Map<Long, Long> queryTotalUser(List<UserGroup> userGroups);
	
	/** 
	 * 根据用户组id列表查询启用的用户黑名单总数
	 * @param userGroups
	 * @return Map<Long, Long>
	 * 该map的第一个元素为用户组id, 第二个元素为该组总数
	 */
	Map<Long, Long> queryTotalBlackList(List<UserGroup> userGroups);

	/** 
	 * 根据用户组id列表查询某段时间内的用户
	 * @param userGroups
	 * @return Map<Long, Long>
	 * 该map的第一个元素为用户组id, 第二个元素为该组总数
	 */
	Map<Long, Long> queryAccessUser(List<UserGroup> userGroups);
	/**
	 * 获得服务使用人数前N个
	 * @param userGroupIdList
	 * @param accessTime
	 * @param topN
	 * @return 按使用人数、在线人数排序的服务汇总信息
	 */
	List<AcmServiceStatistics> countServiceTopN(List<UserGroup> userGroupIdList,
			List<Long> accessTime, int topN);
}
