package com.h3c.imc.acm.online.func;

import com.h3c.imc.acm.entity.AccessDeviceQueryCondition;
import com.h3c.imc.acm.entity.OnLineQueryCondition;
import com.h3c.imc.acm.entity.Online;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.acm.entity.UserNotify;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Service operations on online users: deletion, kick-off, message deployment and statistics.
 */
public abstract interface OnlineMgr
{
  public static final int DEVICE_DEPENDENT = 1;
  public static final int DEVICE_INDEPENDENT = 2;

  /**
   * The three deleteOnline overloads take a single record, a list or an id, and all end with the
   * same two strings, so keep their order consistent.
   */
  public abstract void deleteOnline(Online paramOnline, String paramString1, String paramString2);

  public abstract void deleteOnline(List<Online> paramList, String paramString1, String paramString2);

  public abstract void deleteOnline(Long paramLong, String paramString1, String paramString2);

  /**
   * The NAS argument is an untyped Object and also takes a UserGroup set, as do kickoffByNasIp and
   * deployInfoByNasIp.
   */
  public abstract void deleteOnlineByNasIp(Object paramObject, Set<UserGroup> paramSet, String paramString1, String paramString2);

  public abstract void modifyOnline(Online paramOnline);

  public abstract Online queryOnlineById(Long paramLong);

  /**
   * Only this method declares a transaction. It joins an existing transaction if there is one,
   * runs without one otherwise, and is read-only.
   */
  @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
  public abstract Long queryUserGroupId(Long paramLong);

  public abstract List<Online> queryOnlineByUserId(Long paramLong);

  public abstract List<Online> queryOnlineByUserName(String paramString);

  public abstract boolean isOnlineByUserId(Long paramLong);

  public abstract ListResult queryOnlineByNasIp(Long paramLong, PageCondition paramPageCondition);

  public abstract Online queryByEventSequenceId(String paramString);

  public abstract ListResult queryList(OnLineQueryCondition paramOnLineQueryCondition, PageCondition paramPageCondition);

  /**
   * This is a separate entry point for MSSQL and takes the same arguments as queryList.
   */
  public abstract ListResult queryListForMssql(OnLineQueryCondition paramOnLineQueryCondition, PageCondition paramPageCondition);

  public abstract void kickoffOnlineUser(List<Online> paramList);

  /**
   * Unlike the void overloads, this one takes two strings and returns a Long array.
   */
  public abstract Long[] kickoffOnlineUser(List<Online> paramList, String paramString1, String paramString2);

  public abstract void kickoffOnlineUser(Online paramOnline);

  public abstract void kickoffByUserId(Long paramLong);

  public abstract Long[] kickoffByNasIp(Object paramObject, Set<UserGroup> paramSet, String paramString1, String paramString2);

  /**
   * The deployInfo overloads take either a UserNotify or a plain String, for one Online or a list.
   */
  public abstract void deployInfo(Online paramOnline, UserNotify paramUserNotify, boolean paramBoolean);

  public abstract void deployInfo(Online paramOnline, String paramString, boolean paramBoolean);

  public abstract void deployInfo(List<Online> paramList, String paramString, boolean paramBoolean);

  public abstract void deployInfo(List<Online> paramList, UserNotify paramUserNotify, boolean paramBoolean);

  public abstract void deployInfo(Long paramLong, UserNotify paramUserNotify);

  public abstract void deployInfoByNasIp(Object paramObject, String paramString, Set<UserGroup> paramSet);

  public abstract List<Online> queryOnlineListForDeployInfoByNasIp(Object paramObject, String paramString, Set<UserGroup> paramSet);

  public abstract List<String> queryClientVersion();

  public abstract List<String> queryClientLang();

  public abstract Map<String, String[]> dmaCheck(Online paramOnline, String paramString);

  public abstract ListResult statisticByNasIPAndSafeState(AccessDeviceQueryCondition paramAccessDeviceQueryCondition, PageCondition paramPageCondition);

  public abstract OnlineStatistics statisticSecurity();

  public abstract OnlineStatistics statisticSecurity(Set<UserGroup> paramSet);

  public abstract List<OnlineStatistics> statisticTopListByNasIP(Set<UserGroup> paramSet);

  /**
   * The boolean comes before the Long array here, the reverse of
   * OnlineDao.statisticTopListByNasIP.
   */
  public abstract List<OnlineStatistics> statisticTopListByNasIP(int paramInt, Set<UserGroup> paramSet, boolean paramBoolean, Long[] paramArrayOfLong);

  public abstract OnlineStatistics statisticByNasIP(Long paramLong);

  public abstract List<OnlineStatistics> statisticByNasIP(Object[] paramArrayOfObject, Set<UserGroup> paramSet);

  public abstract List<OnlineStatistics> statisticByUserGrpId(Set<UserGroup> paramSet);

  public abstract Map<String, String[]> remoteConnection(Online paramOnline);

  public abstract boolean hasOnlineUser(Object paramObject);

  public abstract List<Object[]> queryOnlineClientVersionData(List<UserGroup> paramList);

  public abstract Map<String, Long> queryOnlineClientOSData(List<UserGroup> paramList);

  public abstract List queryOnlineInfoByframedIp(Long paramLong);

  public abstract List<?> queryOnlineByframedIp(Long paramLong);

  public abstract void deleteByUserIdAndServTmpId(String paramString, Long paramLong);

  public abstract long queryOnlineGuestCount();

  public abstract Online queryOnlineByIpOrMac(Long paramLong, String paramString);

  public abstract List<Online> queryOnlineByMac(String paramString);

  /**
   * Takes only the user id string, while the DAO counterpart also needs a boolean flag.
   */
  public abstract List<Online> queryUserIdCondition(String paramString);
}
