/*
 * Stand-in for the host platform's service that finds its managed resources: devices with their symbols and
 * interfaces.
 */
package com.h3c.imc.res.device.func;

import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.res.entity.IfInfo;
import com.h3c.imc.res.entity.SymbolInfo;

/**
 * 资源查询
 */
public interface FindResourceMgr
{
    /**
     * @return the device, or null
     */
    SymbolInfo queryDeviceByDevId(BigInteger devId);

    /**
     * @return the devices of those ids that exist
     */
    List<SymbolInfo> queryDeviceByDevIds(List<BigInteger> devIds);

    /**
     * @return the device that the device symbol shows, or null
     */
    SymbolInfo queryDeviceBySymId(BigInteger symbolId);

    /**
     * @return the devices of each of those addresses that has any, by address
     */
    Map<String, List<SymbolInfo>> querySymbolInfosByDevIps(List<String> devIps);

    /**
     * @param devGroups device group ids (the union of the map's sets counts), null for every device
     * @return the ids of the devices in those groups
     */
    List<Number> queryDevIds(Map<Integer, Set<Number>> devGroups);

    /**
     * @param condition     equal conditions (addEqual) on columns of the device record, e.g. "dev_id"
     * @param devGroups     device group ids as for queryDevIds, null for every device
     * @param pageCondition the page to read, null for all
     * @return the devices (SymbolInfo) found
     */
    ListResult<SymbolInfo> queryDevice(QueryCondition condition, Map<Integer, Set<Number>> devGroups,
        PageCondition pageCondition);

    /**
     * @return the device's interfaces
     */
    List<IfInfo> queryAllInterface(BigInteger devId);
}
