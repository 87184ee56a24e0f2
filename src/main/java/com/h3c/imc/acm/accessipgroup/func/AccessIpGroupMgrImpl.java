/*
 * Manages access IP groups. Add, modify and delete each check the input against AccessIpGroupDao,
 * and add also checks it against ServiceGroupMgr. The first failed check throws an AcmException
 * with a numeric code; otherwise the change is written through the DAO and a success entry is
 * recorded through OperationLogMgr. Overlap between IP ranges is decided by isIpConflict, which
 * builds an HQL query from the group's range and asks the DAO whether any stored group matches.
 * The DAO, log manager and service group manager are injected through setters and must be set
 * before any write method runs.
 */
package com.h3c.imc.acm.accessipgroup.func;

import com.h3c.imc.acm.AcmException;
import com.h3c.imc.acm.accessipgroup.dao.AccessIpGroupDao;
import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AccessIpGroupQueryCondition;
import com.h3c.imc.acm.parameter.func.ParameterMgr;
import com.h3c.imc.acm.servicegroup.func.ServiceGroupMgr;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.StringManager;
import com.h3c.imc.plat.operlog.func.OperationLogMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * 接入IP分组功能实现类
 * 
 */
public class AccessIpGroupMgrImpl implements AccessIpGroupMgr
{
    
    /**
     * IP无冲突
     */
    public static final int IP_GROUP_UNCONFLICT = 0;
    
    /**
     * Shared resource bundle for the acm package; its keys supply the localized operation-log
     * texts, each filled with the group name.
     */
    private static StringManager stringManager = StringManager
            .getManager("com.h3c.imc.acm");
    
    private OperationLogMgr optLog;
    
    private AccessIpGroupDao accessIpGroupDao;
    
    private ParameterMgr parameterMgr;
    
    /**
     * Used only by addAccessIpGroup, to confirm that the referenced service group exists.
     */
    private ServiceGroupMgr serviceGroupMgr;
    
    public void setParameterMgr(ParameterMgr parameterMgr)
    {
    }
    
    public void setOptLog(OperationLogMgr logMgr)
    {
        this.optLog = logMgr;
    }
    
    public void setAcmAccessIpGroupDao(AccessIpGroupDao accessIpGroupDao)
    {
        this.accessIpGroupDao = accessIpGroupDao;
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.h3c.imc.acm.accessipgroup.func.AccessIpGroupMgr#addAccessIpGroup(com.h3c.imc.acm
     * .entity.AccessIpGroup, java.lang.String, java.lang.String)
     */
    public void addAccessIpGroup(AccessIpGroup accessIpGroup, String userName,
            String userIp)
    {
        // Checks run in a fixed order: missing service group, then duplicate name, then
        // overlapping range. Only the first failing check is reported, and nothing is inserted.
        if (serviceGroupMgr
                .queryServiceGroupById(accessIpGroup.getServiceGroupId()) == null)
        {
            throw new AcmException(61700);
        }
        
        if (accessIpGroupDao.readByIpGroupName(accessIpGroup.getName()) != null)
        {
            throw new AcmException(60027);
        }
        
        if (isIpConflict(accessIpGroup))
        {
            throw new AcmException(60026);
        }
        accessIpGroupDao.insert(accessIpGroup);
        
        optLog.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                        "accessIpGroup.log.add", new Object[] {accessIpGroup.getName()}), null);
        
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.h3c.imc.acm.accessipgroup.func.AccessIpGroupMgr#deleteAccessIpGroup(java.lang.Long,
     * java.lang.String, java.lang.String)
     */
    public void deleteAccessIpGroup(Long ipGroupId, String userName,
            String userIp)
    {
        AccessIpGroup group = accessIpGroupDao.readByIpGroupId(ipGroupId);
        if (group == null)
        {
            throw new AcmException(60028);
        }
        
        // A group still referenced by a service template cannot be removed. The existence check
        // runs first, so a missing id is reported with its own code instead of this one.
        if (accessIpGroupDao.isUsedByServiceTemplate(ipGroupId))
        {
            throw new AcmException(60029);
        }
        
        accessIpGroupDao.delete(group);
        
        optLog.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                        "accessIpGroup.log.delete", new Object[] {group.getName()}), null);
        
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.h3c.imc.acm.accessipgroup.func.AccessIpGroupMgr#modifyAccessIpGroup(com.h3c.imc
     * .acm.entity.AccessIpGroup, java.lang.String, java.lang.String)
     */
    public void modifyAccessIpGroup(AccessIpGroup conditionGroup,
            String userName, String userIp)
    {
        // The conflict query excludes the group's own id, so an unchanged range does not clash
        // with its stored self. The range is checked before the id is confirmed to exist.
        if (isIpConflict(conditionGroup))
        {
            throw new AcmException(60026);
        }
        
        AccessIpGroup group = accessIpGroupDao.readByIpGroupId(conditionGroup
                .getId());
        if (group == null)
        {
            throw new AcmException(60028);
        }
        
        accessIpGroupDao.update(conditionGroup);
        
        optLog.insertLog(userName, userIp, 43,
                OperationLogMgr.OperationResult.SUCCESS, stringManager.getString(
                        "accessIpGroup.log.modify", new Object[] {conditionGroup.getName()}), null);
        
    }
    
    /*
     * (non-Javadoc)
     * @see
     * com.h3c.imc.acm.accessipgroup.func.AccessIpGroupMgr#queryList(com.h3c.imc.acm.
     * entity.AccessIpGroupQueryCondition, com.h3c.imc.common.PageCondition, java.lang.String)
     */
    public ListResult queryList(AccessIpGroupQueryCondition condition,
            PageCondition page, String sortColumn)
    {
        
        return accessIpGroupDao.readList(condition, page, sortColumn);
        
    }
    
    /**
     * 根据IP地址分组id查询，IPV4和IPV6的都可以去查询
     */
    public AccessIpGroup queryAccessIpGroupById(long id)
    {
        AccessIpGroup result = accessIpGroupDao.readByIpGroupId(id);
        
        if (result == null)
        {
            throw new AcmException(60028);
        }
        
        // 如果IP地址类型是IPv6的话需要显示开始IP与结束IP
        if (AccessIpGroup.IP_TYPE_V6.equals(result.getIpType()))
        {
            // For IPv6 groups, the strings from getBeginIpStr and getEndIpStr are copied into the
            // IPv6 fields of the returned object; IPv4 groups are returned as read.
            result.setBeginIPv6(result.getBeginIpStr());
            result.setEndIPv6(result.getEndIpStr());
        }
        
        return result;
    }
    
    /**
     * 判断新增或修改接入ip分组时，ip地址是否与已已经存在的分组冲突
     */
    public boolean isIpConflict(AccessIpGroup accessIpGroup)
    {
        StringBuilder hql = new StringBuilder("from AccessIpGroup a");
        
        // 用于保存hql语句where之后的条件
        List<String> hqlCondition = new ArrayList<String>();
        if (accessIpGroup.getId() != null)
        {
            // When the group already has an id, as on modify, that id is excluded so it cannot
            // conflict with itself. On add the id is null and every stored group is compared.
            hqlCondition.add("id!=" + accessIpGroup.getId().longValue());
        }
        if (AccessIpGroup.IP_TYPE_V4.equals(accessIpGroup.getIpType()))
        {

            // Three alternatives cover an overlap: a stored start inside the new range, a stored
            // end inside it, or a stored range enclosing it. The loop below wraps this string in
            // parentheses so the or terms stay grouped. Example: a new range 10 to 20 against a
            // stored 5 to 15 matches the second term, because 15 lies between 10 and 20.
            hqlCondition.add("a.beginIp>=" + accessIpGroup.getBeginIp()
                    + " and a.beginIp<=" + accessIpGroup.getEndIp()
                    + " or a.endIp>=" + accessIpGroup.getBeginIp()
                    + " and a.endIp<=" + accessIpGroup.getEndIp()
                    + " or a.beginIp<=" + accessIpGroup.getBeginIp()
                    + " and a.endIp>=" + accessIpGroup.getEndIp());
        }
        else if (AccessIpGroup.IP_TYPE_V6.equals(accessIpGroup.getIpType()))
        {
            // The IPv6 bounds are spliced into quoted HQL literals, so single quotes are doubled
            // first. The same three overlap terms are then applied to the IPv6 columns.
            String beginIPv6 = escapeHqlLiteral(accessIpGroup.getBeginIPv6());
            String endIPv6 = escapeHqlLiteral(accessIpGroup.getEndIPv6());
            hqlCondition.add("a.beginIPv6>='" + beginIPv6
                    + "' and a.beginIPv6<='" + endIPv6
                    + "' or a.endIPv6>='" + beginIPv6
                    + "' and a.endIPv6<='" + endIPv6
                    + "' or a.beginIPv6<='" + beginIPv6
                    + "' and a.endIPv6>='" + endIPv6 + "'");
            
        }
        else
        {
            // 如果不属于IPV4, IPV6的话直接返回
            return true;
        }
        hql.append(" where ");
        for (String str : hqlCondition)
        {
            hql.append(" (");
            hql.append(str);
            hql.append(") and ");
        }
        // Each condition was followed by "and", so the constant 1=1 closes the chain. With id 7
        // and an IPv4 range, the text becomes " where  (id!=7) and  (...) and  1=1 ".
        hql.append(" 1=1 ");
        
        // 返回条件的ip集合
        List ipGroupList = accessIpGroupDao.readByHql(hql.toString());
        // A null or empty result means no stored group overlaps; any returned row counts as a
        // conflict.
        if (ipGroupList != null && ipGroupList.size() > 0)
        {
            return true;
        }
        return false;
        
    }
    
    /**
     * 转义HQL字符串常量中的单引号
     */
    private static String escapeHqlLiteral(String value)
    {
        // Doubling a quote keeps it inside the literal, so ab'c becomes ab''c; null is passed
        // through unchanged.
        return value == null ? null : value.replace("'", "''");
    }
    
    public ServiceGroupMgr getServiceGroupMgr()
    {
        return serviceGroupMgr;
    }
    
    public void setServiceGroupMgr(ServiceGroupMgr serviceGroupMgr)
    {
        this.serviceGroupMgr = serviceGroupMgr;
    }
    
}
