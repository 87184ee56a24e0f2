package com.h3c.imc.acm.ssid.dao;

import com.h3c.imc.acm.entity.SsidGroup;
import com.h3c.imc.acm.entity.SsidGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

/**
 * Data access for SSID groups. readNameAndIdByServiceGrp and readSsidGrpByServGroupId return the
 * given service group's groups together with the ungrouped ones. readList uses serviceGroupKeyword
 * only when the condition has no service group id.
 */
public interface SsidGroupDao {

    /**
     * 根据ID查找组
     * @param id
     * @return
     */
    SsidGroup readByGroupId(Long id);

    /**
     * 根据服务组查询组id和组名
     * @param serviceGroupId 服务组id，为null时加载全部SsidGroup
     * @return List<Object> 每项为Object[]{组id, 组名}
     */
    List<Object> readNameAndIdByServiceGrp(Long serviceGroupId);

    /**
     * 根据服务组查询组(包括未分组的组)
     * @param serviceGroupId 服务组id
     * @return 组
     */
    List<SsidGroup> readSsidGrpByServGroupId(Long serviceGroupId);

    /**
     * @param queryCondition SsidGroupQueryCondition 查询条件
     * @param pageCondition PageCondition 分页条件
     * @return ListResult<SsidGroup> 查询结果
     */
    ListResult<SsidGroup> readList(SsidGroupQueryCondition queryCondition, PageCondition pageCondition,
                                   String serviceGroupKeyword);

    /**
     * 新增组
     * @param ssidGroup
     */
    void insert(SsidGroup ssidGroup);

    /**
     * 删除组
     * @param ssidGroup
     */
    void delete(SsidGroup ssidGroup);

    /**
     * 修改组
     * @param ssidGroup
     */
    void update(SsidGroup ssidGroup);

    /**
     * 根据组名和id查找Group
     * @param name
     * @param id
     * @return
     */
    SsidGroup readByNameAndId(String name, Long id);

    /**
     * Reports whether any row of clazz has propertyName equal to value. The manager uses this for
     * group, SSID and service strategy checks.
     */
    public boolean isExists(Class<?> clazz, String propertyName, Object value);

    /**
     * 删除Ssid
     * @param ssidGroup
     */
    void deleteSsidBySsidGroup(SsidGroup ssidGroup);

    /**
     * 判断ssid是否已经关联了portal页面
     */
    boolean isPortalLoginPageUsed(Long ssidId);

}
