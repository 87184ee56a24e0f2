package com.h3c.imc.acm.accessipgroup.func;

import com.h3c.imc.acm.entity.AccessIpGroup;
import com.h3c.imc.acm.entity.AccessIpGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * 接入IP分组管理接口
 * 
 */
public interface AccessIpGroupMgr
{
    /**
     * 添加接入IP分组，
     * 
     * @param accessIpGroup
     *            AccessIpGroup
     * @param userName
     *            操作员
     * @param userIp
     *            操作员IP
     */
    void addAccessIpGroup(AccessIpGroup accessIpGroup, String userName,
            String userIp);
    
    /**
     * 删除接入IP分组
     * 
     * @param ipGroupId
     *            ID
     * @param userName
     *            操作员
     * @param userIp
     *            操作员IP
     */
    void deleteAccessIpGroup(Long ipGroupId, String userName, String userIp);
    
    /**
     * 修改接入IP分组
     * 
     * @param accessIpGroup
     *            AccessIpGroup
     * @param userName
     *            操作员
     * @param userIp
     *            操作员IP
     */
    void modifyAccessIpGroup(AccessIpGroup accessIpGroup, String userName,
            String userIp);
    
    /**
     * 查询接入IP列表
     * 
     * @param condition
     *            AccessIpGroupQueryCondition
     * @param pageCondition
     *            PageCondition
     * @param sortColumn
     *            排序字段
     * @return ListResult
     */
    ListResult queryList(AccessIpGroupQueryCondition condition,
            PageCondition pageCondition, String sortColumn);
    
    /**
     * 根据id查询接入IP分组
     * 
     * @param id
     * @return
     */
    AccessIpGroup queryAccessIpGroupById(long id);
}
