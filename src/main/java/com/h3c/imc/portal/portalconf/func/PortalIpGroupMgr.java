package com.h3c.imc.portal.portalconf.func;

import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.portal.entity.PortalIpGroup;
import com.h3c.imc.portal.entity.PortalIpGroupQueryCondition;

import java.util.List;
import java.util.Map;

/**
 * 类功能描述: IPV4地址组、IPV6地址组处理类 */
public interface PortalIpGroupMgr {

	/**
	 * 添加IP地址组 */
	public void addPortalIpGroup(PortalIpGroup ipGroup, String userAccount,
			String userIp);

	/**
	 * 删除IP地址组 */
	public void deletePortalIpGroup(Long ipGroupId, String userAccount,
			String userIp);

	/**
	 * 修改IP地址组 */
	public void modifyPortalIpGroup(PortalIpGroup ipGroup, String userAccount,
			String userIp);

	/**
	 * 根据IP地址组id查询IP地址组 */
	public PortalIpGroup queryPortalIpGroupById(long ipGroupId);

	/**
	 * 分页查询IP地址组列表 */
	public ListResult queryList(PortalIpGroupQueryCondition condition,
			PageCondition pageCondition, Map<String, Long> permitedDeviceMap,
			Map<Long, String> permitedMap);

	/**
	 * 检测IP地址组是否冲突 */
	public String checkConflict(PortalIpGroup ipGroup);

	/**
	 * 查询端口组上已应用的IP地址组*/
	List<PortalIpGroup> queryAvailablePortalIpGroups(Long portalPortGroupId);

}
