package com.h3c.imc.acm.accessarea.func;

import com.h3c.imc.acm.entity.AccessArea;
import com.h3c.imc.acm.entity.AccessAreaQueryCondition;
import com.h3c.imc.acm.entity.AccessAreaStrategy;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * Access area strategies and their device bindings. Device operations take the acting user name;
 * strategy add, modify and delete also take an address.
 */
public abstract interface AccessAreaMgr
{
  public abstract List<AccessArea> queryAllAccessAreaDevice();

  /**
   * deviceId is a primitive long and can never be null, while accessAreaId is boxed and may be.
   */
  public abstract void addAccessAreaDevice(long deviceId, Long accessAreaId, String username);

  public abstract void deleteAccessAreaDevice(Long deviceId, String username);

  public abstract AccessAreaStrategy queryAccessAreaByNasIp(Long id, String nasIp);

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

  public abstract boolean moveDeviceAccessArea(long deviceId, Long accessAreaId, String username);

  public abstract List<AccessAreaStrategy> queryAccessAreaBySrvGrpId(Long serviceGroupId, boolean includeSubGroups);
}
