/*
 * Builds access-control report figures by combining stored statistics from ReportDao with live
 * online counts from OnlineMgr. The service ranking methods load per-service totals, attach each
 * service's online count, sort and cut to topN. The daily security total sums one batch of stored
 * rows, and the per-group status merges three count maps with per-group online statistics. Both
 * reportDao and onlineMgr must be set through their setters before any report call, since every
 * method uses them directly.
 */
package com.h3c.imc.acm.report.func;

import com.h3c.imc.acm.acmservice.func.AcmServiceMgr;
import com.h3c.imc.acm.entity.AcmServiceStatistics;
import com.h3c.imc.acm.entity.OnlineStat;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.acm.entity.SafeInsecurityStat;
import com.h3c.imc.acm.entity.UserGroupStatus;
import com.h3c.imc.acm.online.func.OnlineMgr;
import com.h3c.imc.acm.report.dao.ReportDao;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportMgrImpl implements ReportMgr {

	public static final int REPORT_STAT_MINUTE = 5;

	/**
	 * Source of all stored report queries; must be injected before use.
	 */
	private ReportDao reportDao;

	private AcmServiceMgr serviceMgr;
	
	/**
	 * Supplies live online and security counts per user group.
	 */
	private OnlineMgr onlineMgr;

	public List<AcmServiceStatistics> countServiceTopN(List<UserGroup> userGroups, int topN) {
		
		// An empty group list means "no scope", so nothing is returned, while null is passed on to
		// query across all groups.
		if (userGroups != null && userGroups.size() == 0) {
			return new ArrayList<AcmServiceStatistics>();
		}
		
		
		// 取出用户组里边使用服务的所有服务（参数为空，则默认查询所有服务）
		List<AcmServiceStatistics> services = reportDao.countService(userGroups);
		// Template ids are collected in the same order as services, so that one online-count query
		// covers them all.
		long[] serviceTmpIds = new long[services.size()];
		for (int i = 0; i < services.size(); i++) {
			serviceTmpIds[i] = services.get(i).getServiceTemplateId();
		}
		
		// 取出在线人数
		Map<Long, Long> serviceOUNum = reportDao.countOnlineUserByServTmp(userGroups, serviceTmpIds);
		// A template with no entry in the online map gets 0 rather than null, so the comparator
		// below can compare plain numbers.
		for (int i = 0; i < services.size(); i++) {
			AcmServiceStatistics service = services.get(i);
			Long onlineNum = serviceOUNum.get(service.getServiceTemplateId());
			long num = (onlineNum == null) ? 0 : onlineNum.longValue();
			service.setOnlineNumber(num);
		}
		
		// 按使用人数降序，相同时按在线人数降序
		Collections.sort(services, new Comparator() {
			private int compareStatistics(AcmServiceStatistics o1, AcmServiceStatistics o2) {
				if (o1.getUsedAmount() > o2.getUsedAmount()) {
					return -1;
				} else if (o1.getUsedAmount() < o2.getUsedAmount()) {
					return 1;
				} else if (o1.getOnlineNumber() > o2.getOnlineNumber()) {
					return -1;
				} else if (o1.getOnlineNumber() < o2.getOnlineNumber()) {
					return 1;
				} else {
					return 0;
				}
			}
			public final int compare(Object o1, Object o2) {
				AcmServiceStatistics s1 = (AcmServiceStatistics) o1;
				AcmServiceStatistics s2 = (AcmServiceStatistics) o2;
				if (s1.getUsedAmount() > s2.getUsedAmount()) {
					return -1;
				} else if (s1.getUsedAmount() < s2.getUsedAmount()) {
					return 1;
				} else if (s1.getOnlineNumber() > s2.getOnlineNumber()) {
					return -1;
				} else if (s1.getOnlineNumber() < s2.getOnlineNumber()) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		// The result is a view backed by the sorted list, holding only its first topN entries;
		// with 7 services and topN 5, entries 0 to 4 are returned.
		if (services.size() > topN) {
			return services.subList(0, topN);
		}
		return services;
	}
	
	public List<AcmServiceStatistics> countServiceTopN(List<UserGroup> userGroups, List<Long> accessTimes, int topN) {
			
		
		// An empty accessTimes list means no time condition can match, so nothing is returned;
		// null is passed on unchanged.
		if (accessTimes != null && accessTimes.isEmpty()) {
			// 服务时间查询条件模板id为空，则返回
			return new ArrayList<AcmServiceStatistics>();
		}
		
		// The DAO here takes group ids rather than UserGroup objects; a null group list stays
		// null.
		List<Long> userGroupIdsInScope = null;
		if (userGroups != null) {
			userGroupIdsInScope = new ArrayList<Long>(); 
			for (UserGroup userGroup : userGroups) {
				userGroupIdsInScope.add(userGroup.getId());
			}
		}
		// 取出满足用户组范围条件和服务时间条件的服务汇总信息列表
		List<AcmServiceStatistics> services = reportDao.countService(
					userGroupIdsInScope, accessTimes);
		long[] serviceTmpIds = new long[services.size()];
		for (int i = 0; i < services.size(); i++) {
			serviceTmpIds[i] = services.get(i).getServiceTemplateId();
		}
		
		// 取出在线人数
		Map<Long, Long> serviceOUNum = reportDao.countOnlineUserByServTmp(userGroups, serviceTmpIds);
		for (int i = 0; i < services.size(); i++) {
			AcmServiceStatistics service = services.get(i);
			Long onlineNum = serviceOUNum.get(service.getServiceTemplateId());
			long num = (onlineNum == null) ? 0 : onlineNum.longValue();
			service.setOnlineNumber(num);
		}
		
		// 按使用人数降序，相同时按在线人数降序
		Collections.sort(services, new Comparator() {
			private int compareStatistics(AcmServiceStatistics o1, AcmServiceStatistics o2) {
				if (o1.getUsedAmount() > o2.getUsedAmount()) {
					return -1;
				} else if (o1.getUsedAmount() < o2.getUsedAmount()) {
					return 1;
				} else if (o1.getOnlineNumber() > o2.getOnlineNumber()) {
					return -1;
				} else if (o1.getOnlineNumber() < o2.getOnlineNumber()) {
					return 1;
				} else {
					return 0;
				}
			}
			public final int compare(Object o1, Object o2) {
				AcmServiceStatistics s1 = (AcmServiceStatistics) o1;
				AcmServiceStatistics s2 = (AcmServiceStatistics) o2;
				if (s1.getUsedAmount() > s2.getUsedAmount()) {
					return -1;
				} else if (s1.getUsedAmount() < s2.getUsedAmount()) {
					return 1;
				} else if (s1.getOnlineNumber() > s2.getOnlineNumber()) {
					return -1;
				} else if (s1.getOnlineNumber() < s2.getOnlineNumber()) {
					return 1;
				} else {
					return 0;
				}
			}
		});

		if (services.size() > topN) {
			return services.subList(0, topN);
		}
		return services;
	}

	// 统计在线用户数 返回各种类型在线用户数
	public UserGroupStatus statNowOnlineUser(List<UserGroup> userGroupIdList) {
		UserGroupStatus stat = new UserGroupStatus();
		// The set removes duplicate groups while keeping their order; a null list stays null.
		Set<UserGroup> userGroupIds = null;
		if (userGroupIdList != null) {
			userGroupIds = new LinkedHashSet<UserGroup>(userGroupIdList);
		}
		OnlineStatistics os = onlineMgr.statisticSecurity(userGroupIds);
		stat.setSafeUserNo(os.getSecurityAmount());
		stat.setUnSafeUserNo(os.getInsecurityAmount());
		// The sealed count from the online statistics is stored as the unknown-user count.
		stat.setUnkonwnUserNo(os.getSealedAmount());
		return stat;
	}

	// 统计今日安全响应
	public SafeInsecurityStat statTodaySafeStatus(List<UserGroup> userGroupIdList) {
		SafeInsecurityStat stat = new SafeInsecurityStat();
		// 统计时间区间：今天00:00:00 到 当前整点
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		Date to = cal.getTime();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		Date from = cal.getTime();
		List<SafeInsecurityStat> allStats = reportDao.statSafeInsecurity(userGroupIdList, from, to, 2);

		Date statTime = null;
		int soft = 0;
		int virus = 0;
		int patch = 0;
		int other = 0;
		// Only the first run of rows sharing one stat time is summed; the loop stops at the first
		// row whose time differs, so any later rows are ignored.
		for (SafeInsecurityStat sis : allStats) {
			if (statTime != null) {
				// 已统计结束
				if (sis.getStatTime().compareTo(statTime) != 0) {
					break;
				}
			}
			soft += sis.getSoftCount().intValue();
			virus += sis.getVirusCount().intValue();
			patch += sis.getPatchCount().intValue();
			other += sis.getOtherCount().intValue();
			// Set after summing, so the first row is always counted before any time check applies.
			statTime = sis.getStatTime(); // 记录这次的统计时间
		}
		stat.setPatchCount(patch);
		stat.setVirusCount(virus);
		stat.setSoftCount(soft);
		stat.setOtherCount(other);
		return stat;
	}

	// 查询一段时间内，总、在线用户数据趋势
	public List<OnlineStat> statUserTrend(Date startTime, Date endTime, List<UserGroup> userGroupIdList) {
		// The final argument is passed unchanged to the DAO query.
		return reportDao.statOnline(userGroupIdList, startTime, endTime, 2);
	}

	// 查询一段时间内，安全、不安全、隔离用户数据趋势
	public List<SafeInsecurityStat> statSafeTrend(Date fromTime, Date toTime, List<UserGroup> userGroupIdList) {
		return reportDao.statSafeInsecurity(userGroupIdList, fromTime, toTime, 1);
	}

	// 获得各个用户组中各种类型用户数据
	public List<UserGroupStatus> statOnlineStatus(List<UserGroup> userGroupIdList) {
		
		// An empty scope gives an empty result, while null asks for all groups.
		if (userGroupIdList != null && userGroupIdList.size() == 0) {
			return new ArrayList<UserGroupStatus>();
		}
		List<UserGroupStatus> list = new ArrayList<UserGroupStatus>();

		Map<Long, Long> usergroupBlackList = reportDao.statUserGroupBlack(userGroupIdList);
		Map<Long, Long> totalUserList = reportDao.statUserNoByGroup(userGroupIdList);
		Map<Long, Long> accessUserList = reportDao.statAccessUserByGroup(userGroupIdList);

		List<OnlineStatistics> statisticList = onlineMgr.statisticByUserGrpId(
				userGroupIdList == null ? null : new LinkedHashSet<UserGroup>(userGroupIdList));
		// One status row is built for each group reported by onlineMgr; a group missing from any
		// of the three DAO maps gets null for that count.
		for (OnlineStatistics statistic : statisticList) {
			UserGroupStatus stat = new UserGroupStatus();
			stat.setUserGroupId(statistic.getUserGroupId());
			stat.setUserGroupName(statistic.getUserGroupName());
			stat.setBlackListUserNo(usergroupBlackList.get(statistic.getUserGroupId()));
			stat.setTotalUserNo(totalUserList.get(statistic.getUserGroupId()));
			stat.setOnlineUserNo(statistic.getOnlineNumber());
			stat.setUnSafeUserNo(statistic.getInsecurityAmount());
			stat.setUnkonwnUserNo(statistic.getSealedAmount());
			stat.setSafeUserNo(statistic.getSecurityAmount());
			stat.setAccessUserNo(accessUserList.get(statistic.getUserGroupId()));
			list.add(stat);
		}
		return list;
	}

	/**
	 * The report DAO does the ranking; this call only forwards its arguments.
	 */
	public List<Long> queryTopListUsergroup(Integer topN, List<UserGroup> userGroups) {
		return reportDao.statisticTopListUsergroup(topN, userGroups);	
	}
	
	public Map<Long, Long> queryTotalBlackList(List<UserGroup> userGroups) {
		// Each map from here on is keyed by user group id, with that group's count as the value.
		Map<Long, Long> usergroupBlackList = reportDao.statUserGroupBlack(userGroups);
		return usergroupBlackList;
	}
	
	public Map<Long, Long> queryTotalUser(List<UserGroup> userGroups) {
		Map<Long, Long> usergroupUserList = reportDao.statUserNoByGroup(userGroups);
		return usergroupUserList;
	}
	
	public Map<Long, Long> queryAccessUser(List<UserGroup> userGroups) {
		Map<Long, Long> accessUserList = reportDao.statAccessUserByGroup(userGroups);
		
		
		return accessUserList;
	}
	
	
	public ReportDao getReportDao() {
		return reportDao;
	}

	public void setReportDao(ReportDao reportDao) {
		this.reportDao = reportDao;
	}

	public AcmServiceMgr getServiceMgr() {
		return serviceMgr;
	}

	public void setServiceMgr(AcmServiceMgr serviceMgr) {
		this.serviceMgr = serviceMgr;
	}

	public OnlineMgr getOnlineMgr() {
		return onlineMgr;
	}

	public void setOnlineMgr(OnlineMgr onlineMgr) {
		this.onlineMgr = onlineMgr;
	}

}
