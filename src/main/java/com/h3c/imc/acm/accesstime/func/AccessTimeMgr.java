/*
 * Declares the operations on access time strategies. Adding, modifying and deleting a strategy
 * each take the operator's user name and host IP. The rest look strategies up by id, by service
 * group or by application type, or return them as Long-to-String maps.
 */
package com.h3c.imc.acm.accesstime.func;

import com.h3c.imc.acm.entity.AccessStrategy;
import com.h3c.imc.acm.entity.ServiceGroup;

import java.util.List;
import java.util.Map;

/**
 * The mutating methods return void, so a failing add, modify or delete can only show up to the
 * caller as an exception. isExists and both map queries also take an appType.
 */
public interface AccessTimeMgr {
	
	/*
	 * 增加认证时段
	 */
	void addAccessTime(AccessStrategy  ast,String userNameStr, String hostIp);
	/*
	 * 修改认证时段
	 */
	void modifyAccessTime(AccessStrategy  ast,String userNameStr, String hostIp);
	/*
	 * 删除认证时段
	 */
	void deleteAccessTime(AccessStrategy  ast,String userNameStr, String hostIp);
	/*
	 * 查询组中的某条认证时段
	 */
	AccessStrategy  queryAccessTimeById(Long id);
	/*
	 * 查询系统中的所有认证时段
	 */
	List<AccessStrategy>  queryAllAccessTime();
	/*
	 * 查询组中的认证时段
	 */
	List<AccessStrategy>  queryAccessTimeByServGrpId(Long servGrpId);
	/*
	 * 根据服务策略查询所在的服务组
	 */
	ServiceGroup queryServiceGroupIdByAccessTimeId(Long accessTimeId);
	/*
	 * 判断组中的某认证时段是够存在
	 */
	boolean isExists(Long accessTimeId, Integer appType);
	/**
	 * 根据设备类型查询服务组下的所有时间策略
	 * @param servGrpId
	 * @param appType
	 * @return
	 */
	List<AccessStrategy>  queryAccessTimeByServGrpIdAndAppType(Long servGrpId,Integer appType);
	/**
	 * 查询对点字段下拉列表的Map
	 * @param servGrpId
	 * @return
	 */
	Map<Long, String> queryAccessStrategyMapByServGrpId(Long servGrpId, Integer appType);
	/**
	 * 根据类型 获得所有时间策略
	 * @param appType
	 * @return
	 */
	Map<Long, String> queryAccessStrategyMap(Integer appType);
}
