package com.h3c.imc.acm.operationlog.func;

import com.h3c.imc.acm.entity.UamUserLog;
import com.h3c.imc.acm.operationlog.dto.AcmUserLogSearchDTO;
import com.h3c.imc.common.ListResult;

/**
 * <p>
 * 日志管理。
 * </p>
 * 
 */
public interface AcmUserLogMgr
{
    /**
     * <p>
     * 分页【查询用户日志】
     * </p>
     * 
     * @param ids id列表
     * @param searchDto 查询条件
     * @param page 页码
     * @param pageSize 每页显示的行数
     * @param sortColumn 排序字段
     * @param ascending 是否为升序
     * @return ListResult<UamUserLog>分页结果
     */
    ListResult<UamUserLog> queryLogList(Long[] ids,AcmUserLogSearchDTO searchDto,
                                        int page,
                                        int pageSize,
                                        String sortColumn,
                                        boolean ascending);
    
    /**
     * <p>
     * 根据日志id【查询日志信息】
     * </p>
     * 
     * @param id 日志id
     * @return UamUserLog 日志
     */
    UamUserLog queryLogById(long id);
}
