package com.h3c.imc.byodFastDeploy.byodDeployLog.dao;

import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistory;
import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistoryQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

/**
 * Reads and deletes deploy history records. readByCondition filters, sorts and pages through its
 * two conditions, and deleteByUserId removes every record of one user.
 */
public interface ByodDeployLogDao {
    /**
     * 按条件查询部署历史
     *@param condition 查询条件
     *@param pageCondition 分页排序绑定查询条件
     */
    ListResult<ByodDeployHistory> readByCondition(ByodDeployHistoryQueryCondition condition, PageCondition pageCondition);

    /**
     * 根据ID在数据库中查找记录
     *@param id 记录ID
     */
    ByodDeployHistory readById(Long id);

    /**
     * 删除用户在数据库中相关的记录
     *@param id 用户ID
     */
    void deleteByUserId(Long id);
}
