package com.h3c.imc.acm.authfail.func;

import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.common.ListResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** 认证错误日志接口 */
public interface AuthFailMgr {
    /**
     * 根据查询条件分页查询认证错误日志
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
     * @return {@link ListResult<AuthFail>}
     */
    ListResult<AuthFail> queryList(Map<String, Object> queryParam, int start, int limit,
            String orderBy, boolean isDesc);

    /**
     * 根据查询条件查询认证错误日志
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
     * @return {@link ListResult<AuthFail>}
     */
    ListResult<AuthFail> queryListForBatch(Map<String, Object> queryParam, int start, int limit,
            String orderBy, boolean isDesc);

    /**
     * 查询认证错误日志
     * 
     * @param queryParam
     *            查询条件
     * @param userId
     *            用户id
     * @param start
     *            查询起始位置
     * @param limit
     *            查询数量
     * @param orderBy
     *            排序列
     * @param isDesc
     *            升序、降序
     * @return {@link ListResult<AuthFail>}
     */
    ListResult<AuthFail> queryListByUser(Map<String, Object> queryParam, Long userId, int start,
            int limit, String orderBy, boolean isDesc);

    /**
     * 删除认证错误日志
     * 
     * @param authFail
     *            认证错误日志
     */
    void deleteAuthFail(AuthFail authFail);

    /**
     * 删除认证错误日志
     * 
     * @param userId
     *            用户Id
     */
    void deleteAuthFailByUser(Long userId);

    /**
     * 查询认证错误日志
     * 
     * @param userId
     *            用户Id
     * @return {@link AuthFail}
     */
    List<AuthFail> queryByUser(Long userId);

    /**
     * 查询认证错误日志
     * 
     * @param id
     *            认证错误日志Id
     * @return {@link AuthFail}
     */
    AuthFail queryAuthFailById(long id);

    /**
     * 查询发生时间在指定范围内的认证错误日志
     * 
     * @param beginTime
     *            发生最小时间
     * @param endTime
     *            发生最大时间
     * @return {@link AuthFail}
     */
    List<AuthFail> queryAuthFailByOccureTime(Date beginTime, Date endTime);

    /**
     * 查询所有错误码
     * 
     * @return 错误码
     */
    Map<Long, String> queryAllErrorCode();
}
