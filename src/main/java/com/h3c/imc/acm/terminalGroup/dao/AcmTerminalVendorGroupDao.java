/*
 * Contract for storing and querying terminal vendor groups and their vendor sub rows, plus a paged
 * listing of terminal vendors. It offers entity create, read, update and delete, a paged group
 * list limited by a service group id string, a name clash lookup that takes an id, and a check on
 * sub membership for each group.
 */
package com.h3c.imc.acm.terminalGroup.dao;

import com.h3c.imc.acm.entity.AcmTerminalVendorGroup;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupQueryCondition;
import com.h3c.imc.acm.entity.AcmTerminalVendorGroupSub;
import com.h3c.imc.acm.entity.AcmVendorQueryCondition;
import com.h3c.imc.acm.entity.TerminalVendor;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.List;

public interface AcmTerminalVendorGroupDao {
    void insert(AcmTerminalVendorGroup type);

    void delete(AcmTerminalVendorGroup type);

    void update(AcmTerminalVendorGroup type);

    AcmTerminalVendorGroup readById(Long id);

    /**
     * 检查是否存在
     * 
     * @param cls
     *            类的Class对象
     * @param fieldName
     *            字段名
     * @param obj
     *            字段值
     */
    boolean isExists(Class<?> cls, String fieldName, Object obj);

    /**
     * serviceGroupIds is passed as one String rather than a list of ids.
     */
    ListResult<AcmTerminalVendorGroup> readList(
            AcmTerminalVendorGroupQueryCondition condition, PageCondition page,
            String serviceGroupIds);

    List<Object> readNameAndIdByServiceGrp(Long serviceGroupId);

    List<AcmTerminalVendorGroupSub> readAllVendorSubs();

    void deleteSubsByTerminalVendorGrp(AcmTerminalVendorGroup acmTerminalTypeGrp);

    /**
     * 根据名称查找终端厂商组
     */
    AcmTerminalVendorGroup readByNameAndId(String name, Long axId);

    boolean isExistsForVendorGroup(String typeName,
            AcmTerminalVendorGroup group);

    /**
     * Pages terminal vendors themselves, not vendor groups, by a vendor query condition.
     */
    ListResult<TerminalVendor> readByCondition(
            AcmVendorQueryCondition condition, PageCondition page);

}
