/*
 * Declares online-session statistics without user-group parameters: a NAS-IP and security-state
 * statistic driven by a QueryInfo, top lists by NAS IP and by service, per-group counts, and
 * figures for one NAS IP or one device id.
 */
package com.h3c.imc.acm.online.func;

import com.h3c.imc.acm.entity.AcmServiceStatistics;
import com.h3c.imc.acm.entity.OnlineStatistics;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

public abstract interface OnlineStatisticsMgr
{
  public abstract ListResult statisticByNasIPAndSafeState(QueryInfo queryInfo);

  public abstract List<OnlineStatistics> statisticByUserGroupId();

  public abstract List<AcmServiceStatistics> statisticTopListByServId();

  public abstract List<OnlineStatistics> statisticTopListByNasIP();

  public abstract OnlineStatistics statisticByNasIP(Long nasIp);

  public abstract OnlineStatistics statisticByDeviceId(long deviceId);
}
