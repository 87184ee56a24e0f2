/*
 * Declares the AP group operations: create, modify and delete, each taking the acting user's id
 * and name; paged listing; lookup by id; id-to-name maps, either for all groups or for one service
 * group; and existence checks for an AP NAS id or for any group property.
 */
package com.h3c.imc.acm.ap.func;

import com.h3c.imc.acm.entity.ApGroup;
import com.h3c.imc.acm.entity.ApGroupQueryCondition;
import com.h3c.imc.common.ListResult;
import com.h3c.imc.common.PageCondition;

import java.util.Map;

public interface ApGroupMgr {

	public void addApGroup(ApGroup apGroup, String userId, String userName);

	public ListResult<ApGroup> queryList(ApGroupQueryCondition queryCondition,
			PageCondition page, String sortInfo);

	public boolean isApExist(String apNasId);

	public ApGroup queryApGroupById(long apId);
	
	public void deleteApGroup(Long id, String userId, String userName);
	
	public void modifyApGroup(ApGroup apGroup, String userId,String userName);
	
	public abstract Map<Long, String> queryAllAPGroupMap();
	
	public abstract Map<Long, String> queryAPGroupMapByServGrpId(Long servGrpId);
	
	public boolean isExists(String propertyName, Object value);
}
