package com.h3c.imc.acm.blacklist.func;

import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.plat.entity.UserGroup;

import java.util.List;
import java.util.Map;

/**
 * 黑名单的接口.
 */
public interface BlackListMgr {
	/**
	 * 获取特定条件下的黑名单列表.
	 * 
	 * @param searchValues
	 *            查询条件值域
	 * @param firstResult
	 *            (-1代表无此查询条件)
	 * @param maxResults
	 *            (-1代表无此查询条件)
	 * @param orderBy
	 * @param asc
	 * @return
	 */
	public ListResult<BlackList> queryList(Map<String, Object> searchValues, int firstResult, int maxResults,
			String orderBy, boolean asc);

	/**
	 * 删除指定blackList.
	 * 
	 * @param blackList
	 */
	public void deleteBlacklist(BlackList blackList);

	/**
	 * 根据用户id删除该用户在黑名单中的记录.
	 * 
	 * @param userId
	 */
	public void deleteByUser(Long userId);

	/**
	 * 根据用户id获取该用户在黑名单中的一条记录.
	 * 
	 * @param userId
	 * @return
	 */
	public BlackList queryByUser(Long userId);

	/**
	 * 添加黑名单.
	 * 
	 * @param userId
	 * @param reason
	 * @param optrName
	 */
	public void addBlacklist(Long userId, String reason, String optrName);

	/**
	 * 释放黑名单.
	 * 
	 * @param userId
	 */
	public void releaseBlacklist(Long userId);

	/**
	 * 按用户id list添加黑名单.
	 * 
	 * @param userIdList
	 * @param description
	 * @param optrName
	 * @return
	 */
	public int addBlacklists(List<Long> userIdList, String description, String optrName);

	/**
	 * 是否该用户已经被加入黑名单.
	 * 
	 * @param userId
	 * @return
	 */
	public boolean isBlacklist(Long userId);

	/**
	 * 根据id查询blackList.
	 * 
	 * @param id
	 * @return
	 */
	public BlackList queryBlackListById(long id);

	/**
	 * 按黑名单类型返回相应各类型的记录数.
	 * 
	 * @param groups
	 * @return
	 */
	public Map<Integer, Long> queryBlackByType(List<UserGroup> groups);
}
