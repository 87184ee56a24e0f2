/*
 * Declares persistence for access devices. Reads select by query info, id, device id, device IP,
 * property maps with orderings, raw SQL, or arrays of NAS addresses and service group ids. Writes
 * cover insert, update, delete and an HQL bulk update that returns an Integer.
 */
package com.h3c.imc.acm.accessdevice.dao;

import com.h3c.imc.acm.entity.AccessDevice;
import com.h3c.imc.common.QueryInfo;

import java.util.List;
import java.util.Map;

public abstract interface AccessDeviceDao
{
  /**
   * Returns an untyped List, so callers must cast its elements.
   */
  public abstract List readByCondtion(QueryInfo queryInfo);

  public abstract AccessDevice readById(Long id);

  public abstract List<AccessDevice> readByDeviceId(Long deviceId);

  public abstract List<AccessDevice> readALL();

  public abstract List<AccessDevice> readALLWithNoLimit();

  public abstract void insert(AccessDevice accessDevice);

  public abstract void update(AccessDevice accessDevice);

  public abstract void delete(AccessDevice accessDevice);

  public abstract List<AccessDevice> readByDeviceIp(Object deviceIp);

  /**
   * The excluded addresses here are typed Object[], while readAccessDeviceList takes its addresses
   * as Long[].
   */
  public abstract List<AccessDevice> readOtherAccessDeviceByHQL(Object[] excludeNasIps, int startIndex, int maxCount, Long[] serviceGroupIds);

  public abstract List<AccessDevice> readAccessDeviceList(Long[] nasIps, Long[] serviceGroupIds);

  public abstract List<AccessDevice> readByProperties(Map<String, Object> properties, Map<String, Boolean> orders);

  public abstract List<AccessDevice> readBySql(String sql);

  public abstract Integer updateByHQL(String hql, Object[] values);
}
