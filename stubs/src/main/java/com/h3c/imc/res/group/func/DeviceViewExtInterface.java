/*
 * Stand-in for the host platform's interface of the components that take part in its device views; a component
 * registers itself with GroupMgr.addExtMgr.
 */
package com.h3c.imc.res.group.func;

/**
 * 设备视图扩展接口
 */
public interface DeviceViewExtInterface
{
}
