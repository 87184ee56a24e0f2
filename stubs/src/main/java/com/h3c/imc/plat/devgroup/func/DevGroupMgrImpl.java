/*
 * Stand-in for the host platform's service of device groups: the devices of TBL_DEV by their DEV_GROUP_ID,
 * through Hibernate.
 */
package com.h3c.imc.plat.devgroup.func;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.h3c.imc.common.CommonDaoSupport;

/**
 * 设备分组管理实现
 */
public class DevGroupMgrImpl extends CommonDaoSupport implements DevGroupMgr
{
    @Override
    public List queryAllDevice(Map<Integer, Set<Number>> devGroups)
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
        List<BigInteger> devIds = new ArrayList<BigInteger>();
        if (!groupIds.isEmpty())
        {
            @SuppressWarnings("unchecked")
            List<BigInteger> found = getHibernateTemplate().findByNamedParam(
                "select d.id from Device d where d.groupId in (:groupIds)", "groupIds", groupIds);
            devIds.addAll(found);
        }
        return devIds;
    }
}
