/*
 * Declares queries and deletions for authentication failure data. Paged list queries return a
 * ListResult and take a condition map, a start index, a page size, a sort column and a sort
 * direction.
 */
package com.h3c.imc.acm.authfail.dao;

import com.h3c.imc.acm.entity.AuthFail;
import com.h3c.imc.acm.entity.ErrorCode;
import com.h3c.imc.common.ListResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface AuthFailDao {
    /**
     * 查询认证失败汇总表
     * @param conditionMap 查询条件
     * @param maxRow 每页最大条数(用于分页)
     * @param startIndex 开始位置
     */
	public ListResult<AuthFail> queryList(Map<String, Object> conditionMap, int startIndex, int maxRow, String sortCol, boolean isAscending);
	
	/**
	 * Takes the same parameters, in the same order, as queryList.
	 */
	public ListResult<AuthFail> queryAllList(Map<String, Object> conditionMap, int startIndex, int maxRow, String sortCol, boolean isAscending);

	/**
	 * Adds a getTotal flag, which lets the caller say whether a total count is wanted.
	 */
	public ListResult<AuthFail> queryAllListNolimit(Map<String, Object> conditionMap,
			int startIndex, int maxRow, String sortCol, boolean isAscending,boolean getTotal);
	/**
	 * 查询认证失败明细表
	 * @param conditionMap 查询条件
	 * @param authFailId 认证失败汇总表id
	 * @param maxRow 每页最大条数(用于分页)
     * @param startIndex 开始位置
	 */
	public ListResult<AuthFail> queryListByUser(Map<String, Object> conditionMap, Long authFailId, int startIndex, int maxRow, String sortCol, boolean isAscending);
	
	/**
	 * 删除认证失败明细
	 */
	public void delete(AuthFail authFail);
	
	/**
	 * 删除认证失败明细和汇总
	 */
	public void deleteByUser(Long userId);
	/**
	 * 根据userId查询
	 */
	public List<AuthFail> readByUserId(Long userId);
	
	
	/**
	 * Reads one record by its primary key.
	 */
	public AuthFail readById(Long id);
	
	/**
	 * Takes both time bounds as java.util.Date.
	 */
	public List<AuthFail> readByOccureTime(Date beginTime , Date endTime);
	
	/**
	 * Returns the full ErrorCode list, with no filter.
	 */
	public abstract List<ErrorCode> readAllErrorCode();
}
