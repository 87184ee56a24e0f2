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

/**
 * Data access for online session records. Single-record reads return one Online, list reads return
 * a List, and paged queries return a ListResult.
 */
public abstract interface OnlineDao
{
  public abstract void delete(Online paramOnline);

  public abstract List<Online> readByNasIp(Long paramLong);

  public abstract List<Online> readByUserId(Long paramLong);

  public abstract Online readByEventSequenceId(String paramString);

  /**
   * Filters come from the condition object and paging from PageCondition; the result is a
   * ListResult rather than a plain list.
   */
  public abstract ListResult readList(OnLineQueryCondition paramOnLineQueryCondition, PageCondition paramPageCondition);

  public abstract Online readById(Long paramLong);

  public abstract void update(Online paramOnline);

  public abstract boolean isOnlineByUserId(Long paramLong);

  public abstract List<String> queryClientVersion();

  public abstract List readUserCountByClientVersion();

  public abstract List readUserCountByOS();

  public abstract List<String> queryClientLang();

  public abstract ListResult statisticByNasIPAndSafeState(AccessDeviceQueryCondition paramAccessDeviceQueryCondition, PageCondition paramPageCondition);

  public abstract OnlineStatistics statisticSecurity();

  public abstract OnlineStatistics statisticSecurity(Set<UserGroup> paramSet);

  /**
   * Here the Long array comes before the boolean, while OnlineMgr's overload puts the boolean
   * first, so keep argument order straight when delegating.
   */
  public abstract List<OnlineStatistics> statisticTopListByNasIP(int paramInt, Set<UserGroup> paramSet, Long[] paramArrayOfLong, boolean paramBoolean);

  public abstract OnlineStatistics statisticByNasIP(Long paramLong);

  public abstract List<OnlineStatistics> statisticByNasIP(Object[] paramArrayOfObject, Set<UserGroup> paramSet);

  public abstract List<OnlineStatistics> statisticByUserGrpId(Set<UserGroup> paramSet);

  public abstract Long readCountNumberOfOnlineUser(Object paramObject);

  public abstract List readOnlineInfoByframedIp(Long framedIp);

  public abstract void deleteByUserIdAndServTmpId(String userId, Long servTmpId);

  public abstract long readOnlineGuestCount();

  /**
   * Takes both an IP and a MAC and returns at most one Online.
   */
  public abstract Online ReadOnlineByIpOrMac(Long ip, String mac);

  public abstract List<Online> readByMac(String mac);

  /**
   * The boolean flag has no counterpart in OnlineMgr.queryUserIdCondition, so the service layer
   * must choose its value.
   */
  public abstract List<Online> readByUserIdCondition(String userId, boolean conditionFlag);

  public abstract List<Online> queryOnlineByFramIp(Long framIp);
}
