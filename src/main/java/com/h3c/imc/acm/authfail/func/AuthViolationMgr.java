package com.h3c.imc.acm.authfail.func;

import com.h3c.imc.acm.entity.AuthViolation;
import com.h3c.imc.common.ListResult;

import java.util.Map;

/** 违例认证日志接口 */
public interface AuthViolationMgr {
    /**
     * 根据查询条件分页查询违例认证日志
     * 
     * @param queryParam
     *            查询条件
     * @param start
     *            查询起始位置
     * @param limit
     *            查询数量
     * @param orderBy
     *            排序列
     * @param isDesc
     *            升序、降序
     * @return {@link ListResult<AuthViolation>}
     */
    ListResult<AuthViolation> queryList(Map<String, Object> queryParam, int start, int limit,
            String orderBy, boolean isDesc);

    /**
     * 查询违例认证日志
     * 
     * @param id
     *            违例认证日志Id
     * @return {@link AuthViolation}
     */
    AuthViolation queryAuthFailById(long id);

}
