/*
 * Stand-in for the host platform's service of device groups (an operator's device scope).
 */
package com.h3c.imc.plat.devgroup.func;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 设备分组管理
 */
public interface DevGroupMgr
{
    /**
     * @param devGroups device group ids (the union of the map's sets counts)
     * @return a new list of the ids (BigInteger) of the devices in those groups
     */
    List queryAllDevice(Map<Integer, Set<Number>> devGroups);
}
