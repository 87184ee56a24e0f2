package com.h3c.imc.acm.blacklist.dao;

import com.h3c.imc.acm.entity.BlackList;
import com.h3c.imc.common.ListResult;

import java.util.List;
import java.util.Map;

/**
 * 黑名单的DAO类.
 */
public interface BlackListDao {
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
	public void delete(BlackList blackList);

	/**
	 * 根据用户id获取该用户在黑名单中的一条记录.
	 * 
	 * @param userId
	 * @return
	 */
	public BlackList readByUser(Long userId);

	/**
	 * 根据用户id获取该用户的所有黑名单记录.
	 * 
	 * @param userId
	 * @return
	 */
	public List<BlackList> readListByUser(Long userId);

	/**
	 * 根据用户id和黑名单类型获取该用户在黑名单中的一条记录.
	 * 
	 * @param userId
	 * @return
	 */
	public BlackList readByIdType(Long userId);

	/**
	 * 根据用户id删除该用户在黑名单中的记录.
	 * 
	 * @param userId
	 */
	void deleteByUser(Long userId);

	/**
	 * 插入数据库.
	 * 
	 * @param blackList
	 */
	void insert(BlackList blackList);

	/**
	 * 是否该用户已经被加入黑名单.
	 * 
	 * @param userId
	 * @return
	 */
	public boolean exists(Long userId);

	/**
	 * 根据id查询黑名单信息.
	 * 
	 * @param id
	 * @return
	 */
	public BlackList readById(Long id);

	/**
	 * 根据用户id列表判断是否存在黑名单用户.
	 * 
	 * @param inClauseUnlockUserIdsStr
	 *            id列表
	 * @return key=userId, value=true
	 */
	public Map<Long, Boolean> queryByUserIdList(String inClauseUnlockUserIdsStr, Object... objs);

	/**
	 * 根据用户组和黑名单类型查询.
	 * 
	 * @return
	 */
	public List readByGroupAndType();

	/**
	 * 根据黑名单类型查询.
	 * 
	 * @return
	 */
	public List readByType();
}
