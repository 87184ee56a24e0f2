/*
 * Stores and reads portal IP address groups (PortalIpGroup) through the Hibernate template
 * inherited from CommonDaoSupport. Single-row writes and lookups go straight to the template or to
 * readByField. The paged list and the per-device list instead build a HibernetQueryImpl step by
 * step: first the table and selected columns, then the filter conditions, paging and sort, and
 * finally a position-to-setter map that turns each result row into a PortalIpGroup. In both
 * queries the order of the addColumn calls and the map's indexes must stay in step, and the query
 * object is released in a finally block after it runs.
 */
package com.h3c.imc.portal.portalconf.dao;

import com.h3c.imc.acm.common.FuncUtil;
import com.h3c.imc.acm.common.HibernetQueryImpl;
import com.h3c.imc.acm.entity.ServiceGroup;
import com.h3c.imc.common.CommonDaoSupport;
import com.h3c.imc.common.IpMacUtils;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.PortalException;
import com.h3c.imc.portal.entity.PortalDevice;
import com.h3c.imc.portal.entity.PortalIpGroup;
import com.h3c.imc.portal.entity.PortalIpGroupQueryCondition;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PortalIpGroupDaoImpl extends CommonDaoSupport implements
        PortalIpGroupDao {
    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#insert(com.h3c.imc
     * .portal.entity.PortalIpGroup)
     */
    @Override
    public void insert(PortalIpGroup ipGroup) {
        getHibernateTemplate().save(ipGroup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#delete(com.h3c.imc
     * .portal.entity.PortalIpGroup)
     */
    @Override
    public void delete(PortalIpGroup ipGroup) {
        super.delete(ipGroup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#update(com.h3c.imc
     * .portal.entity.PortalIpGroup)
     */
    @Override
    public void update(PortalIpGroup ipGroup) {
        super.update(ipGroup);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#readAll()
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PortalIpGroup> readAll() {
        return getHibernateTemplate().loadAll(PortalIpGroup.class);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#readAllIpv4()
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PortalIpGroup> readAllIpv4() {
        // Selects the rows whose ifIpv6 property is 0, which are the IPv4 groups; readAllIpv6
        // passes 1 for the IPv6 ones, the same flag that readAvailablePortalIpGroups filters on.
        return (List<PortalIpGroup>) super.readByField(PortalIpGroup.class,
                "ifIpv6", 0);


    }

    /*
     * (non-Javadoc)
     * 
     * @see com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#readAllIpv6()
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<PortalIpGroup> readAllIpv6() {
        return (List<PortalIpGroup>) super.readByField(PortalIpGroup.class,
                "ifIpv6", 1);
    }

    @Override
    public PortalIpGroup readByIpGroupId(Long ipGroupId) {
        // Hibernate's get returns null rather than throwing when no row has this id.
        return getHibernateTemplate().get(PortalIpGroup.class,
                ipGroupId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public PortalIpGroup readByIpGroupName(String ipGroupName) {
        // If several groups share the name, the first element of readByField's list is returned;
        // an empty list yields null instead of an exception.
        List<PortalIpGroup> list = (List<PortalIpGroup>) super.readByField(
                PortalIpGroup.class, "ipGroupName", ipGroupName);
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    @Override
    public ListResult readList(PortalIpGroupQueryCondition condition,
            PageCondition pageCondition, Map<String, Long> filterMap,
            Map<Long, String> groupNameMap) {
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        query.addTable("TBL_PORTAL_IP_GROUP", "pig");
        query.setDistinct(true);// 去掉重复数据

        // The order of these thirteen addColumn calls fixes each column's position in a result
        // row. convertMap below keys the setters by that position, so adding, removing or moving a
        // column means renumbering the map.
        query.addColumn("TBL_PORTAL_IP_GROUP", "IPGROUP_ID");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IPGROUP_NAME");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IF_IP_V6");
        query.addColumn("TBL_PORTAL_IP_GROUP", "BEGIN_IP_V6");
        query.addColumn("TBL_PORTAL_IP_GROUP", "END_IP_V6");

        query.addColumn("TBL_PORTAL_IP_GROUP", "BEGIN_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "END_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "TYPE");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IS_NAT");
        query.addColumn("TBL_PORTAL_IP_GROUP", "BEGIN_NAT_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "END_NAT_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "SERVICE_GROUP_ID");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IS_IP2");

        // A null condition is replaced by an empty one so that the getters below can be called
        // without a null check.
        if (condition == null) {
            condition = new PortalIpGroupQueryCondition();
        }

        // IP地址组名称
        String ipGroupName = condition.getIpGroupName();
        // StringUtils.isEmpty treats both null and "" as absent, but a name made only of spaces
        // still adds a LIKE condition.
        if (!StringUtils.isEmpty(ipGroupName)) {
            query.addCondition("TBL_PORTAL_IP_GROUP", "IPGROUP_NAME",
                    String.class, HibernetQueryImpl.CONDITION_LIKE, ipGroupName,
                    true);
        }

        // 输入的IP可以是IPV4或IPV6
        String ip = condition.getBeginIp();
        // A single address is matched against a stored range: a row qualifies when BEGIN <= ip <=
        // END, expressed as END >= ip and BEGIN <= ip. Any text accepted by
        // FuncUtil.isValidPartOfIPv6 is handled as IPv6, and everything else as IPv4.
        if (ip != null && !"".equals(ip.trim())) {
            ip = ip.trim();
            if (FuncUtil.isValidPartOfIPv6(ip)) {
                // BEGIN_IP_V6 and END_IP_V6 are compared as strings, so the input is converted
                // first; the ordering only holds if the converted text has the same form as the
                // stored values.
                String ipv6 = FuncUtil.convertIPv6Addr(ip);
                query.addCondition("TBL_PORTAL_IP_GROUP", "END_IP_V6",
                        String.class, HibernetQueryImpl.CONDITION_LARGE_EQUAL, ipv6);
                query.addCondition("TBL_PORTAL_IP_GROUP", "BEGIN_IP_V6",
                        String.class, HibernetQueryImpl.CONDITION_LESS_EQUAL, ipv6);
            } else {
                // The numeric IPv4 value is bound as a number, so the stored text is compared by
                // value: as text, "16777217" would sort between "167772160" and "167772180".
                Long ipv4 = FuncUtil.convertStringToIP(ip);
                query.addCondition("TBL_PORTAL_IP_GROUP", "END_IP",
                        Long.class, HibernetQueryImpl.CONDITION_LARGE_EQUAL, ipv4);
                query.addCondition("TBL_PORTAL_IP_GROUP", "BEGIN_IP",
                        Long.class, HibernetQueryImpl.CONDITION_LESS_EQUAL, ipv4);

            }
        }

        // nat ip(只能查询IPV4)
        ip = condition.getBeginNatIp();
        if (ip != null && !"".equals(ip.trim())) {
            ip = ip.trim();
            Long ipv4Value = IpMacUtils.convertIpV4ToLong(ip);
            query.addCondition("TBL_PORTAL_IP_GROUP", "END_NAT_IP",
                    Long.class, HibernetQueryImpl.CONDITION_LARGE_EQUAL, ipv4Value);
        }
        // This block re-tests the same trimmed ip, so the two NAT bounds are either both added or
        // both left out.
        if (ip != null && !"".equals(ip.trim())) {
            ip = ip.trim();
            Long ipv4Value = IpMacUtils.convertIpV4ToLong(ip);

            query.addCondition("TBL_PORTAL_IP_GROUP", "BEGIN_NAT_IP",
                    Long.class, HibernetQueryImpl.CONDITION_LESS_EQUAL, ipv4Value);

        }
        // 业务组ID
        Long serviceGroupId = condition.getServiceGroupId();
        
        // A concrete group id other than -1 restricts the list to that group. A null id or -1
        // instead restricts it to every id among groupNameMap's keys, so groupNameMap must be
        // non-null on that path.
        if(serviceGroupId != null && !serviceGroupId.equals(-1L)){
        	query.addCondition("TBL_PORTAL_IP_GROUP", "SERVICE_GROUP_ID",
                    Long.class, HibernetQueryImpl.CONDITION_EQUAL, serviceGroupId);
        }else{
        	// The IN value is built from the key set's toString. For keys 3 and 7 this reads "[3,
        	// 7]"; the brackets are cut off and parentheses added, giving "(3, 7)".
        	query.addCondition("TBL_PORTAL_IP_GROUP", "SERVICE_GROUP_ID",
                Long.class, HibernetQueryImpl.CONDITION_IN, "("+groupNameMap.keySet().toString().substring(1, groupNameMap.keySet().toString().length()-1)+")");
        }

        // Without a page condition, all matching rows are returned starting at position 0 and no
        // sort column is added.
        if (pageCondition == null) {
            // 把页面条目和起始位置设为缺省值
            query.setMaxItems(Integer.MAX_VALUE);
            query.setStartPos(0);
        } else {
            // IP地址组页面条目
            query.setMaxItems(pageCondition.getCount());
            // IP地址组起始位置
            query.setStartPos(pageCondition.getStartIndex());
            // 排序
            String sortedColumn = pageCondition.getSortField();
            // Only the UI field names listed here map to columns, and an unknown field adds no
            // sort column. Note that "beginIp" and "endIp" sort on the numeric IPv4 columns, not
            // the IPv6 ones.
            if (sortedColumn != null) {
                sortedColumn = sortedColumn.trim();
                if (sortedColumn.equals("ipGroupName")) {
                    query.addSortColumn("IPGROUP_NAME");
                } else if (sortedColumn.equals("beginIp")) {
                    query.addSortColumn("BEGIN_IP");
                } else if (sortedColumn.equals("endIp")) {
                    query.addSortColumn("END_IP");
                } else if (sortedColumn.equals("beginNatIp")) {
                    query.addSortColumn("BEGIN_NAT_IP");
                } else if (sortedColumn.equals("endNatIp")) {
                    query.addSortColumn("END_NAT_IP");
                } else if (sortedColumn.equals("beginIpv6AddrStr")) {
                    query.addSortColumn("BEGIN_IP_V6");
                } else if (sortedColumn.equals("endIpv6AddrStr")) {
                    query.addSortColumn("END_IP_V6");
                } else if (sortedColumn.equals("serviceGroupId")) {
                    query.addSortColumn("SERVICE_GROUP_ID");
                } else if (sortedColumn.equals("type")) {
                    query.addSortColumn("TYPE");
                }
            }
            // A descending request sets the reverse sort order whether or not a sort column was
            // added above.
            if (pageCondition.isAscend() == false) {
                query.setSortOrder(HibernetQueryImpl.SORT_ORDER_REVERSE);
            }
        }

        query.setEntityClass(PortalIpGroup.class);
        // Index n receives the value of the n-th column added above. For example, index 3 holds
        // BEGIN_IP_V6 and is passed to setBeginIpv6AddrStr, and index 12 holds IS_IP2 for
        // setIsIP2.
        LinkedHashMap<Integer, String> convertMap = new LinkedHashMap<Integer, String>();
        convertMap.put(0, "setIpGroupId");
        convertMap.put(1, "setIpGroupName");
        convertMap.put(2, "setIfIpv6");
        convertMap.put(3, "setBeginIpv6AddrStr");
        convertMap.put(4, "setEndIpv6AddrStr");
        convertMap.put(5, "setBeginIp");
        convertMap.put(6, "setEndIp");
        convertMap.put(7, "setType");
        convertMap.put(8, "setIsNat");
        convertMap.put(9, "setBeginNatIp");
        convertMap.put(10, "setEndNatIp");
        convertMap.put(11, "setServiceGroupId");
        convertMap.put(12, "setIsIP2");
        query.setConvert(true);
        query.setResultMap(convertMap);

        ListResult result;
        try {
            // Because release runs in finally, the query object is handed back even when execute
            // throws; in that case the exception propagates and nothing is returned.
            result = (ListResult) getHibernateTemplate().execute(query);
        } finally {
            query.release();
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.h3c.imc.portal.portalconf.dao.PortalIpGroupDao#readAvailablePortalIpGroups
     * (java.lang.Long)
     */
    @Override
    public List<PortalIpGroup> readAvailablePortalIpGroups(Long deviceId) {
        // 查询得到设备
        PortalDevice device = (PortalDevice) super.readById(PortalDevice.class,
                deviceId);
        // A missing device ends the call with PortalException(70002) before any query is built.
        if (device == null) {
            throw new PortalException(70002);
        }
        HibernetQueryImpl query = HibernetQueryImpl.getInstance();
        query.addTable("TBL_PORTAL_IP_GROUP", "pig");
        query.setDistinct(true);
        query.addColumn("TBL_PORTAL_IP_GROUP", "IPGROUP_ID");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IPGROUP_NAME");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IF_IP_V6");
        query.addColumn("TBL_PORTAL_IP_GROUP", "BEGIN_IP_V6");
        query.addColumn("TBL_PORTAL_IP_GROUP", "END_IP_V6");
        query.addColumn("TBL_PORTAL_IP_GROUP", "BEGIN_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "END_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "TYPE");
        // Unlike readList, this query also selects DEVICE_NAME, so from position 8 onward every
        // index in the map below is one higher than in readList's map.
        query.addColumn("TBL_PORTAL_IP_GROUP", "DEVICE_NAME");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IS_NAT");
        query.addColumn("TBL_PORTAL_IP_GROUP", "BEGIN_NAT_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "END_NAT_IP");
        query.addColumn("TBL_PORTAL_IP_GROUP", "SERVICE_GROUP_ID");
        query.addColumn("TBL_PORTAL_IP_GROUP", "IS_IP2");

        // 添加设备属于业务组或初始化业务组条件
        query.addCondition("TBL_PORTAL_IP_GROUP", "SERVICE_GROUP_ID",
                String.class, HibernetQueryImpl.CONDITION_IN,
                "(" + device.getServiceGroupId().toString()+",1)");
        // The IN condition just above admits the device's own service group plus group id 1; for a
        // device in group 5 it reads "(5,1)". Rows are then sorted by group name in natural order.
        query.addSortColumn("IPGROUP_NAME");
        query.setSortOrder(HibernetQueryImpl.SORT_ORDER_NATURAL);

        // IF_IP_V6 always receives an equality filter: 1 when the device has any IPv6 address
        // string, otherwise 0. As a result, a device only ever lists groups of a single address
        // family.
        Integer ifipv6 = 0;
        // 设备有IPv6地址时，只查询IPv6的地址组
        if (device.getIpv6AddrStr() != null) {
            ifipv6 = 1;
        }
        query.addCondition("TBL_PORTAL_IP_GROUP", "IF_IP_V6", Long.class,
                HibernetQueryImpl.CONDITION_EQUAL, ifipv6);

        query.setEntityClass(PortalIpGroup.class);
        // Uses the same position-to-setter scheme as readList, with index 8 going to
        // setDeviceName.
        LinkedHashMap<Integer, String> convertMap = new LinkedHashMap<Integer, String>();
        convertMap.put(0, "setIpGroupId");
        convertMap.put(1, "setIpGroupName");
        convertMap.put(2, "setIfIpv6");
        convertMap.put(3, "setBeginIpv6AddrStr");
        convertMap.put(4, "setEndIpv6AddrStr");
        convertMap.put(5, "setBeginIp");
        convertMap.put(6, "setEndIp");
        convertMap.put(7, "setType");
        convertMap.put(8, "setDeviceName");
        convertMap.put(9, "setIsNat");
        convertMap.put(10, "setBeginNatIp");
        convertMap.put(11, "setEndNatIp");
        convertMap.put(12, "setServiceGroupId");
        convertMap.put(13, "setIsIP2");
        query.setResultMap(convertMap);
        ListResult result;
        try {
            result = (ListResult) getHibernateTemplate().execute(query);
        } finally {
            query.release();
        }
        // No paging is set here, so the data list holds every matching row.
        return result.getData();
    }

    /**
     * A null service group falls back to INIT_UNGROUP_ID. Rows in the given group or in the
     * ungrouped id are included. IP groups carry no status, so both values of isTemplate read
     * the same rows.
     */
    @SuppressWarnings("unchecked")
    public List<PortalIpGroup> readList(Long serviceGroupId, boolean isTemplate) {
        if (serviceGroupId == null) {
            serviceGroupId = ServiceGroup.INIT_UNGROUP_ID;
        }
        // Both positional parameters are bound in order, so a group id equal to INIT_UNGROUP_ID
        // simply matches the same rows twice in the OR and yields no duplicates.
        List<PortalIpGroup> temp = (List<PortalIpGroup>) getHibernateTemplate().find(
                "from PortalIpGroup where serviceGroupId=? or serviceGroupId=?",
                new Object[] { serviceGroupId, ServiceGroup.INIT_UNGROUP_ID });
        if (temp != null)
        {
            // Each returned entity is evicted from the session. Changes a caller makes to these
            // objects are therefore not flushed back automatically; the list itself stays usable.
            for (Object obj : (List<?>) temp) {
                getHibernateTemplate().evict(obj);
            }
        }
        return temp;
    }

}
