/*
 * Stand-in for the host platform's service of device views.
 */
package com.h3c.imc.res.group.func;

/**
 * 设备视图管理
 */
public interface GroupMgr
{
    /**
     * Registers a component that takes part in the device views; registering it again changes nothing.
     */
    void addExtMgr(DeviceViewExtInterface extMgr);
}
