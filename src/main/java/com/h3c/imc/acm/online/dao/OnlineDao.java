/*
 * Declares the persistence operations for online-session records (Online): lookups keyed by NAS
 * IP, user id, event sequence id, MAC, framed IP or IP-or-MAC, a paged condition query returning
 * ListResult, update and delete, and aggregate queries returning OnlineStatistics. Several
 * aggregate methods take a Set of UserGroup to scope the result, alongside overloads without it.
 * OnlineMgr declares parallel service methods with matching names.
 */
package com.h3c.imc.acm.online.dao;

import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.List;
import java.util.Set;

public abstract interface OnlineDao
{
  public abstract void delete(Online online);

  public abstract List<Online> readByNasIp(Long nasIp);

  public abstract List<Online> readByUserId(Long userId);

  /**
   * Unlike the user id and NAS IP lookups, an event sequence id yields a single Online rather than
   * a list.
   */
  public abstract Online readByEventSequenceId(String eventSequenceId);

  public abstract ListResult readList(OnLineQueryCondition queryCondition, PageCondition page);

  public abstract Online readById(Long id);

  public abstract void update(Online online);

  public abstract boolean isOnlineByUserId(Long userId);

  public abstract List<String> queryClientVersion();

  public abstract List readUserCountByClientVersion();

  public abstract List readUserCountByOS();

  public abstract List<String> queryClientLang();

  public abstract ListResult statisticByNasIPAndSafeState(AccessDeviceQueryCondition queryCondition, PageCondition page);

  public abstract OnlineStatistics statisticSecurity();

  public abstract OnlineStatistics statisticSecurity(Set<UserGroup> userGroup);

  /**
   * Parameters run row cap, group scope, service group ids, then isAdv; OnlineMgr's four-argument
   * overload puts isAdv before the service group ids, so arguments must be reordered when passed
   * through.
   */
  public abstract List<OnlineStatistics> statisticTopListByNasIP(int maxCount, Set<UserGroup> userGroup, Long[] serviceGroupId, boolean isAdv);

  public abstract OnlineStatistics statisticByNasIP(Long nasIp);

  public abstract List<OnlineStatistics> statisticByNasIP(Object[] nasAddrs, Set<UserGroup> userGroup);

  public abstract List<OnlineStatistics> statisticByUserGrpId(Set<UserGroup> userGroup);

  /**
   * nasIp is typed Object, so the form of the address is left to the caller.
   */
  public abstract Long readCountNumberOfOnlineUser(Object nasIp);

  public abstract List readOnlineInfoByframedIp(Long framedIp);

  public abstract void deleteByUserIdAndServTmpId(String userId, Long servTmpId);

  public abstract long readOnlineGuestCount();

  public abstract Online ReadOnlineByIpOrMac(Long ip, String mac);

  public abstract List<Online> readByMac(String mac);

  public abstract List<Online> readByUserIdCondition(String userId, boolean conditionFlag);

  public abstract List<Online> queryOnlineByFramIp(Long framIp);
}
