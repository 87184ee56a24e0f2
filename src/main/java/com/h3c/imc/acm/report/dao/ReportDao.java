package com.h3c.imc.acm.report.dao;

import com.h3c.imc.acm.entity.AcmServiceStatistics;
import com.h3c.imc.acm.entity.OnlineStat;
import com.h3c.imc.acm.entity.SafeInsecurityStat;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Methods taking topNGroup are limited to those user groups; their counterparts take no group
 * argument.
 */
public interface ReportDao {
	/**
	 * 业务统计
	 * @param topNGroup
	 * @return
	 */
	public List<AcmServiceStatistics> countService(List<UserGroup> topNGroup);
	
	/**
	 * 业务统计
	 * @param groups
	 * @return
	 */
	public List<AcmServiceStatistics> countService(List<Long> services,List<Long> groups);
	
	/**
	 * 业务统计
	 * @return
	 */
	public List<AcmServiceStatistics> countServiceTopN();
	
	/**
	 * 根据业务参数统计在线用户数
	 * @param topNGroup
	 * @param servTmpIds
	 * @return
	 */
	public Map<Long,Long> countOnlineUserByServTmp(List<UserGroup> topNGroup,long[] servTmpIds);
	/**
	 * 根据业务参数统计在线用户数
	 * @param servTmpIds
	 * @return
	 */
	public Map<Long,Long> countOnlineUserByServTmp(long[] servTmpIds);
	
	/**
	 * 安全风险
	 * @param startTime
	 * @param endTime
	 * @param countNo
	 * @return
	 */
	public List<SafeInsecurityStat> statSafeInsecurity(List<UserGroup> topNGroup,Date startTime,Date endTime,int countNo);
	/**
	 * 安全风险
	 * @param startTime
	 * @param endTime
	 * @param countNo
	 * @return
	 */
	public List<SafeInsecurityStat> statSafeInsecurity(Date startTime,Date endTime,int countNo);
	
	/**
	 * 在线率统计
	 * @param topNGroup
	 * @param startTime
	 * @param endTime
	 * @param countNo
	 * @return
	 */
	public List<OnlineStat> statOnline(List<UserGroup> topNGroup,Date startTime,Date endTime,int countNo);
	
	/**
	 * 在线率统计
	 * @param startTime
	 * @param endTime
	 * @param countNo
	 * @return
	 */
	public List<OnlineStat> statOnline(Date startTime,Date endTime,int countNo);
	
	/**
	 * 根据用户群组统计用户总数
	 * @param topNGroup
	 * @return
	 */
	public long countTotalAcmUserNo(List<UserGroup> topNGroup);
	/**
	 * Same user total as above, with no group argument.
	 */
	public long countTotalAcmUserNo();
	
	/**
	 * 统计所有的黑名单人数
	 * @return
	 */
	public long countTotalBlackNo();
	/**
	 * 按用户群组统计黑名单
	 * @param topNGroup
	 * @return
	 */
	public long countTotalBlackNo(List<UserGroup> topNGroup);
	
	/**
	 * 群组黑名单统计
	 * @param topNGroup
	 * @return
	 */
	public Map<Long,Long> statUserGroupBlack(List<UserGroup> topNGroup);
	/**
	 * Black list counts per group, with no group argument.
	 */
	public Map<Long,Long> statUserGroupBlack();
	
	/**
	 * 按用户群组统计用户数
	 * @param topNGroup
	 * @return
	 */
	public Map<Long,Long> statUserNoByGroup(List<UserGroup> topNGroup);
	/**
	 * User counts per group, with no group argument.
	 */
	public Map<Long,Long> statUserNoByGroup();
	/**
	 * 统计排名前列的用户群组
	 * @param topN
	 * @param userGroups
	 * @return
	 */
	public List<Long> statisticTopListUsergroup(Integer topN,List<UserGroup> userGroups);
	/**
	 * 按用户群组统计接入用户数
	 * @param topNGroup
	 * @return
	 */
	public Map<Long,Long> statAccessUserByGroup(List<UserGroup> topNGroup);
}
