/*
 * Declares the service-layer reads of deploy history: a single record by ID, and a filtered, paged
 * and sorted list driven by a query condition and a page condition.
 */
package com.h3c.imc.byodFastDeploy.byodDeployLog.func;

import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistory;
import com.h3c.imc.byodFastDeploy.entity.ByodDeployHistoryQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

public interface ByodDeployLogMgr {
    
    /**
     * 根据ID查询部署历史
     *@param id
     */
    ByodDeployHistory queryById(Long id);
    
    /**
     * 根据查询条件查询部署历史列表
     *@param queryCondition
     *@param pageCondition
     */
    ListResult<ByodDeployHistory> queryByCondition(ByodDeployHistoryQueryCondition queryCondition, PageCondition pageCondition);
}
