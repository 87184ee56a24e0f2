/*
 * Declares the service operations on online sessions: queries by id, user, user name, NAS IP, MAC,
 * framed IP and condition; deletion and kick-off of sessions singly, in lists, by user or by NAS
 * IP with user groups; pushing notices, as plain text or UserNotify, to sessions; and statistics
 * mirroring those of OnlineDao. Several delete and kick-off overloads take the operator name and
 * its IP address as trailing parameters. Only queryUserGroupId carries a transaction annotation
 * here.
 */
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

public abstract interface OnlineMgr
{
  /**
   * Two int constants, 1 and 2, inherited by every implementer; none of the methods declared here
   * takes them as a parameter.
   */
  public static final int DEVICE_DEPENDENT = 1;
  public static final int DEVICE_INDEPENDENT = 2;

  public abstract void deleteOnline(Online online, String operator, String ipAddr);

  public abstract void deleteOnline(List<Online> onlines, String operator, String ipAddr);

  public abstract void deleteOnline(Long userId, String operator, String ipAddr);

  public abstract void deleteOnlineByNasIp(Object nasIps, Set<UserGroup> userGroups, String operator, String ipAddr);

  public abstract void modifyOnline(Online online);

  public abstract Online queryOnlineById(Long onlineId);

  /**
   * SUPPORTS joins a caller's transaction when one exists and otherwise runs without one; readOnly
   * marks the call as a pure read.
   */
  @Transactional(propagation=Propagation.SUPPORTS, readOnly=true)
  public abstract Long queryUserGroupId(Long onlineId);

  public abstract List<Online> queryOnlineByUserId(Long userId);

  public abstract List<Online> queryOnlineByUserName(String userName);

  public abstract boolean isOnlineByUserId(Long userId);

  public abstract ListResult queryOnlineByNasIp(Long nasIp, PageCondition pageCondition);

  public abstract Online queryByEventSequenceId(String eventSequenceId);

  public abstract ListResult queryList(OnLineQueryCondition condition, PageCondition pageCondition);

  /**
   * Has the same parameters as queryList and a different name, so callers must pick one of the two
   * explicitly.
   */
  public abstract ListResult queryListForMssql(OnLineQueryCondition condition, PageCondition pageCondition);

  public abstract void kickoffOnlineUser(List<Online> onlines);

  /**
   * Unlike the void overloads, this one returns a Long array, as kickoffByNasIp does.
   */
  public abstract Long[] kickoffOnlineUser(List<Online> onlines, String operator, String ipAddr);

  public abstract void kickoffOnlineUser(Online online);

  public abstract void kickoffByUserId(Long userId);

  /**
   * nasIps is typed Object, leaving the shape of the address argument to the implementation.
   */
  public abstract Long[] kickoffByNasIp(Object nasIps, Set<UserGroup> userGroups, String operator, String ipAddr);

  /**
   * The four batch-flag overloads cross single session or list with UserNotify or plain text; the
   * userId overload takes no flag.
   */
  public abstract void deployInfo(Online online, UserNotify userNotify, boolean batch);

  public abstract void deployInfo(Online online, String info, boolean batch);

  public abstract void deployInfo(List<Online> onlines, String info, boolean batch);

  public abstract void deployInfo(List<Online> onlines, UserNotify userNotify, boolean batch);

  public abstract void deployInfo(Long userId, UserNotify userNotify);

  public abstract void deployInfoByNasIp(Object nasIp, String info, Set<UserGroup> userGroups);

  public abstract List<Online> queryOnlineListForDeployInfoByNasIp(Object nasIp, String info, Set<UserGroup> userGroups);

  public abstract List<String> queryClientVersion();

  public abstract List<String> queryClientLang();

  public abstract Map<String, String[]> dmaCheck(Online online, String checkItemIds);

  public abstract ListResult statisticByNasIPAndSafeState(AccessDeviceQueryCondition condition, PageCondition pageCondition);

  public abstract OnlineStatistics statisticSecurity();

  public abstract OnlineStatistics statisticSecurity(Set<UserGroup> userGroups);

  /**
   * This overload takes only the group scope, without count, isAdv flag or service group ids.
   */
  public abstract List<OnlineStatistics> statisticTopListByNasIP(Set<UserGroup> userGroups);

  public abstract List<OnlineStatistics> statisticTopListByNasIP(int count, Set<UserGroup> userGroups, boolean isAdv, Long[] serviceGroupIds);

  public abstract OnlineStatistics statisticByNasIP(Long nasIp);

  public abstract List<OnlineStatistics> statisticByNasIP(Object[] nasAddrs, Set<UserGroup> userGroups);

  public abstract List<OnlineStatistics> statisticByUserGrpId(Set<UserGroup> userGroups);

  public abstract Map<String, String[]> remoteConnection(Online online);

  public abstract boolean hasOnlineUser(Object nasIp);

  public abstract List<Object[]> queryOnlineClientVersionData(List<UserGroup> userGroups);

  /**
   * Returns counts keyed by string; KeyComparator.sortMap can order such a map by count, highest
   * first, since each Long value parses back from its toString.
   */
  public abstract Map<String, Long> queryOnlineClientOSData(List<UserGroup> userGroups);

  public abstract List queryOnlineInfoByframedIp(Long framedIp);

  /**
   * Differs from queryOnlineInfoByframedIp only in declaring a wildcard list type.
   */
  public abstract List<?> queryOnlineByframedIp(Long framedIp);

  public abstract void deleteByUserIdAndServTmpId(String userId, Long servTmpId);

  public abstract long queryOnlineGuestCount();

  public abstract Online queryOnlineByIpOrMac(Long ip, String mac);

  public abstract List<Online> queryOnlineByMac(String mac);

  /**
   * Takes a single condition string, while OnlineDao.readByUserIdCondition also takes a boolean
   * flag.
   */
  public abstract List<Online> queryUserIdCondition(String userIdCondition);
}
