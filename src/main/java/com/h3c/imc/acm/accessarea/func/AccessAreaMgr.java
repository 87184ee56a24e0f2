package com.h3c.imc.acm.accessarea.func;

import com.h3c.imc.acm.entity.AccessArea;
import com.h3c.imc.acm.entity.AccessAreaQueryCondition;
import com.h3c.imc.acm.entity.AccessAreaStrategy;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * Access area strategies and their device bindings. Device operations take the device's IPv4 and
 * IPv6 address; strategy add, modify and delete take the acting user name and an address.
 */
public abstract interface AccessAreaMgr
{
  public abstract List<AccessArea> queryAllAccessAreaDevice();

  /**
   * strategyId is a primitive long and can never be null, while nasIp is boxed and may be.
   */
  public abstract void addAccessAreaDevice(long strategyId, Long nasIp, String nasIpv6);

  public abstract void deleteAccessAreaDevice(Long nasIp, String nasIpv6);

  public abstract AccessAreaStrategy queryAccessAreaByNasIp(Long nasIp, String nasIpv6);

  public abstract void addAccessArea(AccessAreaStrategy accessArea, String username, String ipAddr);

  public abstract void modifyAccessArea(AccessAreaStrategy accessArea, String username, String ipAddr);

  public abstract void deleteAccessArea(AccessAreaStrategy accessArea, String username, String ipAddr);

  public abstract AccessAreaStrategy queryAccessAreaById(long id);

  public abstract List<AccessAreaStrategy> queryAllAccessArea();

  public abstract List<AccessAreaStrategy> queryAllAccessArea(AccessAreaQueryCondition condition);

  public abstract List<AccessAreaStrategy> queryAccessAreaByServGrpId(Long serviceGroupId);

  /**
   * Overload of the single-argument lookup that also takes a query condition.
   */
  public abstract List<AccessAreaStrategy> queryAccessAreaByServGrpId(AccessAreaQueryCondition condition, Long serviceGroupId);

  public abstract ServiceGroup queryServiceGroupIdByAccessAreaId(Long accessAreaId);

  public abstract ListResult<AccessAreaStrategy> queryAccessAreaStrategyByCondition(QueryInfo queryInfo);

  public abstract boolean moveDeviceAccessArea(long serviceStrategyId, Long nasIp, String nasIpv6);

  public abstract List<AccessAreaStrategy> queryAccessAreaBySrvGrpId(Long serviceGroupId, boolean containOrphanServiceGroup);
}
