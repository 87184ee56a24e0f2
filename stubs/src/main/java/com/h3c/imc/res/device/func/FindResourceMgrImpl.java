/*
 * Stand-in for the host platform's service that finds its managed resources: TBL_DEV, TBL_DEV_TYPE, TBL_SYMBOL and
 * TBL_DEV_IF read through Hibernate.
 */
package com.h3c.imc.res.device.func;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.h3c.imc.acm.common.QueryCondition;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.res.entity.Device;
import com.h3c.imc.res.entity.DeviceType;
import com.h3c.imc.res.entity.IfInfo;
import com.h3c.imc.res.entity.ModifiableSymbolInfo;
import com.h3c.imc.res.entity.Symbol;
import com.h3c.imc.res.entity.SymbolInfo;

/**
 * 资源查询实现
 */
public class FindResourceMgrImpl extends CommonDaoSupport implements FindResourceMgr
{
    /** The device record's columns, by the names a QueryCondition uses, and the properties holding them. */
    private static final Map<String, String> DEVICE_COLUMNS = new HashMap<String, String>();

    /** The relation of a condition that QueryCondition.addEqual adds. */
    private static final int RELATION_EQUAL = 1;

    static
    {
        DEVICE_COLUMNS.put("dev_id", "id");
        DEVICE_COLUMNS.put("dev_label", "label");
        DEVICE_COLUMNS.put("dev_ip", "ip");
        DEVICE_COLUMNS.put("dev_ip_mask", "ipMask");
        DEVICE_COLUMNS.put("dev_run_state", "runState");
        DEVICE_COLUMNS.put("dev_type_id", "typeId");
        DEVICE_COLUMNS.put("sysoid", "sysoid");
        DEVICE_COLUMNS.put("dev_group_id", "groupId");
    }

    @Override
    public SymbolInfo queryDeviceByDevId(BigInteger devId)
    {
        List<BigInteger> ids = new ArrayList<BigInteger>();
        ids.add(devId);
        List<SymbolInfo> infos = queryDeviceByDevIds(ids);
        return infos.isEmpty() ? null : infos.get(0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<SymbolInfo> queryDeviceByDevIds(List<BigInteger> devIds)
    {
        if (devIds == null || devIds.isEmpty())
        {
            return new ArrayList<SymbolInfo>();
        }
        return toInfos(getHibernateTemplate().findByNamedParam("from Device d where d.id in (:ids) order by d.id",
            "ids", devIds));
    }

    @SuppressWarnings("unchecked")
    @Override
    public SymbolInfo queryDeviceBySymId(BigInteger symbolId)
    {
        List<BigInteger> devIds = getHibernateTemplate().find(
            "select s.phyId from Symbol s where s.id = ? and s.symbolType = ?",
            new Object[] {symbolId, Integer.valueOf(Symbol.TYPE_DEVICE)});
        return devIds.isEmpty() ? null : queryDeviceByDevId(devIds.get(0));
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, List<SymbolInfo>> querySymbolInfosByDevIps(List<String> devIps)
    {
        Map<String, List<SymbolInfo>> byIp = new LinkedHashMap<String, List<SymbolInfo>>();
        if (devIps == null || devIps.isEmpty())
        {
            return byIp;
        }
        List<Device> devices = getHibernateTemplate().findByNamedParam(
            "from Device d where d.ip in (:ips) order by d.id", "ips", devIps);
        for (SymbolInfo info : toInfos(devices))
        {
            List<SymbolInfo> infos = byIp.get(info.getIpAddress());
            if (infos == null)
            {
                infos = new ArrayList<SymbolInfo>();
                byIp.put(info.getIpAddress(), infos);
            }
            infos.add(info);
        }
        return byIp;
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<Number> queryDevIds(Map<Integer, Set<Number>> devGroups)
    {
        if (devGroups == null)
        {
            return getHibernateTemplate().find("select d.id from Device d order by d.id");
        }
        Set<Long> groupIds = groupIds(devGroups);
        if (groupIds.isEmpty())
        {
            return new ArrayList<Number>();
        }
        return getHibernateTemplate().findByNamedParam(
            "select d.id from Device d where d.groupId in (:groupIds) order by d.id", "groupIds", groupIds);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ListResult<SymbolInfo> queryDevice(QueryCondition condition, Map<Integer, Set<Number>> devGroups,
        PageCondition pageCondition)
    {
        StringBuilder hql = new StringBuilder("from Device d where 1 = 1");
        List<String> names = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        if (condition != null)
        {
            for (QueryCondition.ClauseCondition equal : condition.getConditionList())
            {
                String property = DEVICE_COLUMNS.get(equal.getKey().toLowerCase());
                if (property == null || equal.getRelation() != RELATION_EQUAL)
                {
                    throw new IllegalArgumentException("Unsupported device condition on " + equal.getKey());
                }
                String name = "p" + names.size();
                hql.append(" and d.").append(property).append(" = :").append(name);
                names.add(name);
                values.add(equal.getValue());
            }
        }
        if (devGroups != null)
        {
            Set<Long> groupIds = groupIds(devGroups);
            if (groupIds.isEmpty())
            {
                return new ListResult<SymbolInfo>(new ArrayList<SymbolInfo>(), 0L);
            }
            hql.append(" and d.groupId in (:groupIds)");
            names.add("groupIds");
            values.add(groupIds);
        }
        hql.append(" order by d.id");
        List<Device> devices = getHibernateTemplate().findByNamedParam(hql.toString(),
            names.toArray(new String[names.size()]), values.toArray());
        List<SymbolInfo> infos = toInfos(devices);
        long count = infos.size();
        if (pageCondition != null)
        {
            int from = Math.min(Math.max(pageCondition.getStartIndex(), 0), infos.size());
            int to = pageCondition.getCount() < 0 ? infos.size() : Math.min(from + pageCondition.getCount(),
                infos.size());
            infos = new ArrayList<SymbolInfo>(infos.subList(from, to));
        }
        return new ListResult<SymbolInfo>(infos, count);
    }

    @SuppressWarnings("unchecked")
    @Override
    public List<IfInfo> queryAllInterface(BigInteger devId)
    {
        return getHibernateTemplate().find("from IfInfo i where i.devId = ? order by i.ifIndex", devId);
    }

    private static Set<Long> groupIds(Map<Integer, Set<Number>> devGroups)
    {
        Set<Long> groupIds = new HashSet<Long>();
        for (Set<Number> ids : devGroups.values())
        {
            if (ids != null)
            {
                for (Number id : ids)
                {
                    groupIds.add(Long.valueOf(id.longValue()));
                }
            }
        }
        return groupIds;
    }

    /**
     * @return one view per device, with its type's name and its device symbol (when it has one)
     */
    @SuppressWarnings("unchecked")
    private List<SymbolInfo> toInfos(List<Device> devices)
    {
        List<SymbolInfo> infos = new ArrayList<SymbolInfo>();
        if (devices.isEmpty())
        {
            return infos;
        }
        List<BigInteger> devIds = new ArrayList<BigInteger>();
        for (Device device : devices)
        {
            devIds.add(device.getId());
        }
        Map<BigInteger, Symbol> symbols = new HashMap<BigInteger, Symbol>();
        for (Symbol symbol : (List<Symbol>) getHibernateTemplate().findByNamedParam(
            "from Symbol s where s.symbolType = :type and s.phyId in (:ids) order by s.id desc",
            new String[] {"type", "ids"}, new Object[] {Integer.valueOf(Symbol.TYPE_DEVICE), devIds}))
        {
            symbols.put(symbol.getPhyId(), symbol);
        }
        Map<BigInteger, String> typeNames = new HashMap<BigInteger, String>();
        for (DeviceType type : (List<DeviceType>) getHibernateTemplate().find("from DeviceType"))
        {
            typeNames.put(type.getId(), type.getName());
        }
        for (Device device : devices)
        {
            ModifiableSymbolInfo info = new ModifiableSymbolInfo();
            Symbol symbol = symbols.get(device.getId());
            if (symbol != null)
            {
                info.setSymbolID(symbol.getId());
                info.setParentID(symbol.getParentSymbolId());
                info.setSymbolName(symbol.getName());
                info.setSymbolDescriber(symbol.getDesc());
            }
            else
            {
                info.setSymbolName(device.getLabel());
            }
            info.setSymbolType(Symbol.TYPE_DEVICE);
            info.setDeviceID(device.getId());
            info.setDeviceType(device.getTypeId());
            info.setDeviceTypeName(typeNames.get(device.getTypeId()));
            info.setRunStatus(device.getRunState() == null ? 0 : device.getRunState().intValue());
            info.setIpAddress(device.getIp());
            info.setIpaddressMask(device.getIpMask());
            info.setDevName(device.getLabel());
            info.setSysoid(device.getSysoid());
            infos.add(info);
        }
        return infos;
    }
}
