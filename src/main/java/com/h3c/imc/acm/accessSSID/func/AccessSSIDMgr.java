package com.h3c.imc.acm.accessSSID.func;

import com.h3c.imc.acm.entity.AccessSSID;
import com.h3c.imc.acm.entity.AccessSSIDCondition;
import com.h3c.imc.common.ListResult;

import java.util.List;

/**
 * 接入SSID功能
 * 
 */
public interface AccessSSIDMgr {

	/**
	 * 添加SSID
	 * 
	 * @param accessSSID
	 *            待添加的SSID
	 * @param logonUser
	 *            会话用户
	 * @param loginIp
	 *            客户端IP
	 */
	public void addAccessSSID(AccessSSID accessSSID, String logonUser,
			String loginIp);

	/**
	 * 删除接入SSID
	 * 
	 * @param accessSSID
	 *            删除的接入SSID
	 * @param logonUser
	 *            会话用户
	 * @param loginIp
	 *            客户端IP
	 */
	public void deleteAccessSSID(AccessSSID accessSSID, String logonUser,
			String loginIp);

	/**
	 * 更新接入SSID
	 * 
	 * @param accessSSID
	 *            更新的接入SSID
	 * @param logonUser
	 *            会话用户
	 * @param loginIp
	 *            客户端IP
	 */
	public void modifyAccessSSID(AccessSSID accessSSID, String logonUser,
			String loginIp);

	/**
	 * 根据SSID名字查找接入SSID
	 * 
	 * @return 查找到的SSID
	 */
	public ListResult<AccessSSID> queryByName(String name);
	
	/**
	 * 根据分页条件和查询条件取接入SSID列表
	 * 
	 * @param condition
	 * @return
	 */
	public ListResult<AccessSSID> queryByCondition(AccessSSIDCondition condition);

	/**
	 * 根据SSID Id查找接入SSID
	 * 
	 * @return 查找到的SSID
	 */
	public AccessSSID queryAccessSSIDById(long id);

	/**
	 * 查找所有的所有接入SSID
	 * 
	 * @return 所有的接入SSID
	 */
	public List<AccessSSID> queryAll();

}
