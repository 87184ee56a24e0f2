/*
 * Stand-in for the host platform's service of device views: keeps the components registered with it.
 */
package com.h3c.imc.res.group.func;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备视图管理实现
 */
public class GroupMgrImpl implements GroupMgr
{
    private final List<DeviceViewExtInterface> extMgrs = new ArrayList<DeviceViewExtInterface>();

    @Override
    public synchronized void addExtMgr(DeviceViewExtInterface extMgr)
    {
        if (!extMgrs.contains(extMgr))
        {
            extMgrs.add(extMgr);
        }
    }
}
