/*
 * Contract for keeping MAC-binding records (MacRegistInfo): insert, update and release them, and
 * look them up by id, MAC, IP, user, or service template and strategy. It also covers binding the
 * current endpoint to an online user, changing a binding's users or addresses, and kicking an
 * online user.
 */
package com.h3c.imc.acm.macbound.func;

import com.h3c.imc.acm.entity.AcmUser;
import com.h3c.imc.acm.entity.MacRegistInfo;
import com.h3c.imc.acm.entity.MacRegistInfoQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;
import com.h3c.imc.common.QueryInfo;

import java.util.List;

/**
 * 描述：mac绑定管理
 */
public interface MacBoundMgr {
	public void insert(MacRegistInfo registInfo);

	public void update(MacRegistInfo registInfo);
	
	public void release(MacRegistInfo oldRegistInfo) ;
	
	public void bindCurrentEndpoint(MacRegistInfo registInfo, Long onlineUserId);
	
	public MacRegistInfo queryById(Long macBoundId);
	
	/**
	 * Results are paged by PageCondition and come back wrapped in a ListResult.
	 */
	public ListResult<MacRegistInfo> queryByCondition(MacRegistInfoQueryCondition condition, PageCondition page) ;

	public ListResult<?> queryMacInfos(QueryInfo query) ;

	public MacRegistInfo queryMacBoundByMac(String mac) ;
	/**
	 * The IP is passed as a Long, the same numeric form ByodOnlineInfo uses for its addresses.
	 */
	public MacRegistInfo queryMacBoundByIp(Long ip);
	public List<MacRegistInfo> queryMacBoundByUserId(Long userId);
	public List<MacRegistInfo> queryMacBoundByUserIdSort(Long userId);
	/**
	 * deviceIp is typed Object, so callers may pass the address in whatever form the
	 * implementation accepts.
	 */
	public void kickOffLine(Long onlineUserId, Object deviceIp);
	
	public AcmUser queryAcmUserById(Long onlineUserId);
	public void modifyMacBoundUser(MacRegistInfo macBound, List<AcmUser> acmUserList);
	public void modifyMacInfo(MacRegistInfo macBound, String ipv6, String unName);
	public List<MacRegistInfo> queryByMac(MacRegistInfo old);
	/**
	 * Both ids are passed together to narrow the search to one template and strategy pair.
	 */
	public List<MacRegistInfo> queryMacBoundByServiceStrategyId(Long serviceTemplateId,Long serviceStrategyId);
}
