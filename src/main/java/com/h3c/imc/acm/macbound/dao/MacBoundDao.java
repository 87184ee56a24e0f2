/*
 * Declares persistence operations for MacRegistInfo records, which link a MAC address to a user
 * id, status and bound time: single-record reads and writes, bulk deletes keyed by service, user
 * or service template, a paged listing, lookups by MAC, IPv4, user or service strategy, and bulk
 * reassignment of one user's records.
 */
package com.h3c.imc.acm.macbound.dao;

import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.entity.MacRegistInfoQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

public abstract interface MacBoundDao
{
  public abstract void insert(MacRegistInfo macBound);

  public abstract void update(MacRegistInfo macBound);

  public abstract void delete(MacRegistInfo macBound);

  public abstract MacRegistInfo readById(Long id);

  public abstract void deleteMacBoundByServiceId(Long serviceId);

  public abstract void deleteMacBoundByUserId(Long userId);

  public abstract void deleteMacBoundByServiceTemplateId(Long serviceTemplateId);

  public abstract ListResult<MacRegistInfo> readList(
    MacRegistInfoQueryCondition queryCondition,
    PageCondition pageCondition);

  public abstract ListResult<?> queryList(QueryInfo queryInfo);

  public abstract MacRegistInfo readMacRegistInfoByMac(String mac);

  public abstract MacRegistInfo readMacRegistInfoByIp(Long userIpv4);

  /**
   * In the implementation, this read and readMacRegistInfoByServiceStrategyId return null rather
   * than an empty list when nothing matches.
   */
  public abstract List<MacRegistInfo> readMacRegistInfoByUserId(Long userId);

  public abstract List<MacRegistInfo> readMacBoundByUserIdSort(Long userId);

  public abstract void updateMacRegistInfoUserId(Long userId);

  /**
   * Moves every record of userId over to byodnonymousUserId.
   */
  public abstract void updateMacRegistInfoToByodnonymous(Long userId,
    Long byodnonymousUserId);

  public abstract MacRegistInfo queryById(Long id);

  public abstract void deleteUserByMacInfo(
    MacRegistInfo macRegistInfo);

  public abstract void deleteMacAcmUserByUserId(Long userId);

  public abstract List<MacRegistInfo> readByMac(
    MacRegistInfo macRegistInfo);

  public abstract List<MacRegistInfo> readMacRegistInfoByServiceStrategyId(
    Long userId, Long serviceStrategyId);
}
