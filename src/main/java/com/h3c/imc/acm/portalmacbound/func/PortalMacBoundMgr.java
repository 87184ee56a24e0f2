/*
 * Declares the service operations for portal MAC binding records: add, update and delete single
 * records; bulk deletion by service, user or service template id; and lookups by id, user id, MAC
 * address or query condition.
 */
package com.h3c.imc.acm.portalmacbound.func;

import com.h3c.imc.acm.entity.PortalMacBound;
import com.h3c.imc.acm.entity.PortalMacBoundQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * queryByCondition takes a typed condition plus a PageCondition, while queryMacInfos takes a
 * generic QueryInfo and returns an untyped ListResult.
 */
public interface PortalMacBoundMgr {

    /**
     * MAC用户服务信息增加
     */
    void insert(PortalMacBound portalMacBound);

    /**
     * MAC用户服务信息更新
     */
    void update(PortalMacBound portalMacBound);

    /**
     * MAC用户服务信息删除
     */
    void release(PortalMacBound portalMacBound);

    /*
     * 根据id获取MAC用户服务信息
     */
    PortalMacBound queryById(Long id);

    /**
     * //通过AcService删除MacBound表
     */
    void deleteMacBoundByServiceId(Long serviceId);

    /**
     * //通过AcUser删除MacBound表
     */
    void deleteMacBoundByUserId(Long userId);

    /**
     * 通过AcServiceTemplate删除MacBound表
     */
    void deleteMacBoundByServiceTemplateId(Long serviceTemplateId);

    /**
     * 根据条件查询MacBound信息，IMC列表
     */
    ListResult<PortalMacBound> queryByCondition(PortalMacBoundQueryCondition portalMacBoundQueryCondition, PageCondition pageCondition);

    /**
     * 根据用户id,获得Mac绑定的信息
     */
    List<PortalMacBound> queryByUserId(Long id);

    /**
     * 在IMC中查询Mac绑定信息
     */
    ListResult<?> queryMacInfos(QueryInfo qi);

    /**
     * 根据mac地址查询绑定信息
     */
    PortalMacBound queryPortalMacBoundByMac(String macAddress);

    /**
     * 根据用户id获取Portal 用户的Mac 绑定信息
     */
    List<PortalMacBound> queryPortalMacBoundByUserId(Long userId);

}
